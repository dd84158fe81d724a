// Stand-in for Glide's com.bumptech.glide.RequestManager: starts loads for one context and runs
// them on the main thread, holding them back while paused.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestManager {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Runnable> pending = new ArrayList<>();
    private boolean paused;

    /**
     * The manager is not tied to any lifecycle, so unlike Glide's it is never paused or cleared on
     * its own.
     */
    RequestManager(Context context) {
        this.context = context;
    }

    public <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new RequestBuilder<>(this, context, resourceClass);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return as(Bitmap.class);
    }

    public RequestBuilder<Drawable> asDrawable() {
        return as(Drawable.class);
    }

    public RequestBuilder<Drawable> load(String string) {
        return asDrawable().load(string);
    }

    public RequestBuilder<Drawable> load(Uri uri) {
        return asDrawable().load(uri);
    }

    public RequestBuilder<Drawable> load(Integer resourceId) {
        return asDrawable().load(resourceId);
    }

    public RequestBuilder<Drawable> load(File file) {
        return asDrawable().load(file);
    }

    /**
     * Loads already posted still run, whereas Glide also stops requests in progress.
     */
    public synchronized void pauseRequests() {
        paused = true;
    }

    public synchronized void resumeRequests() {
        paused = false;
        for (Runnable r : pending) {
            main.post(r);
        }
        pending.clear();
    }

    synchronized void enqueue(Runnable load) {
        if (paused) {
            pending.add(load);
        } else {
            main.post(load);
        }
    }
}
