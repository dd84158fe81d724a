// Stand-in for Glide's com.bumptech.glide.Glide: hands out the request manager of a context, view
// or activity (one per application context).
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class Glide {
    private static final Map<Context, RequestManager> MANAGERS = new WeakHashMap<>();

    private Glide() {
    }

    /**
     * All callers share one manager per application context, whereas Glide ties a manager to an
     * activity's or fragment's lifecycle.
     */
    public static RequestManager with(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (MANAGERS) {
            RequestManager manager = MANAGERS.get(app);
            if (manager == null) {
                manager = new RequestManager(app);
                MANAGERS.put(app, manager);
            }
            return manager;
        }
    }

    public static RequestManager with(Activity activity) {
        return with((Context) activity);
    }

    public static RequestManager with(View view) {
        return with(view.getContext());
    }
}
