/*
 * An OkHttp Callback with a text failure hook and MAIN_HANDLER, a Handler on the main looper that
 * callbacks post their results to.
 */
package com.zalveren.miaolive.net;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Callback;

public interface HttpCallback extends Callback {
    Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    void onFailure(String msg);
}
