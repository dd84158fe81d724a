/*
 * Bridges OkHttp failures onto the main thread. onFailure posts to the shared MAIN_HANDLER, reacts
 * to the exception type, then hands the message to the subclass's onFailure(String). An unknown
 * host shows a toast only when the device reports no connectivity, and a SessionExpiredException
 * runs the account's session-expired handling.
 */
package com.zalveren.miaolive.net;

import com.google.gson.internal.$Gson$Types;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.UnknownHostException;

import okhttp3.Call;

import app.fragment.AccountHelper;

import app.util3.NetworkUtils;
import app.util3.ToastUtil;

public abstract class MainThreadCallback implements HttpCallback{

    /**
     * Reads the first type argument of the subclass's generic superclass and canonicalizes it
     * through Gson. For example, an anonymous subclass of ResponseCallback<String> yields String.
     * If the superclass carries no type argument, a RuntimeException is thrown.
     */
    Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    @Override
    public final void onFailure(Call call, final IOException e) {
        HttpCallback.MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                //如果是没网，就弹吐司
                if (e instanceof UnknownHostException) {
                    if (!NetworkUtils.isNetworkAvailable(AppHolder.getInstance())) {
                        ToastUtil.show(R.string.network_error);
                    }
                } else if (e instanceof SessionExpiredException) {
                    //会话过期
                    AccountHelper.onSessionExpired();
                }
                // Runs for every exception type, after any toast or session handling.
                onFailure(e.getMessage());
            }
        });
    }
}
