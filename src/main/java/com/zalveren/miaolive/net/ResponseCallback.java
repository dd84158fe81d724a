package com.zalveren.miaolive.net;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads the answer {"code": int, "msg": text, "data": ...}, turns data into T with parse (Gson by
 * the subclass's type argument, a String as it stands) and hands code and T to onResponse on the
 * main thread. onResponse, onResult, onSuccess and onData are one answer under the names
 * subclasses use: each passes it on to the next, so a subclass overrides the one it uses.
 */
public abstract class ResponseCallback<T> extends MainThreadCallback {
    private static final Gson GSON = new Gson();

    /** The answer's "msg". */
    protected String message;

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (!response.isSuccessful()) {
                if (response.body() != null) {
                    response.body().close();
                }
                throw new IOException(String.valueOf(response.code()));
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("response empty");
            }
            final JsonObject root = JsonParser.parseString(body.string()).getAsJsonObject();
            final int code = root.get("code").getAsInt();
            JsonElement msg = root.get("msg");
            final String text = msg == null || msg.isJsonNull() ? null : msg.getAsString();
            JsonElement data = root.get("data");
            final T result = data == null || data.isJsonNull() ? null
                    : parse(data.isJsonPrimitive() ? data.getAsString() : data.toString());
            HttpCallback.MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    message = text;
                    onResponse(code, result);
                }
            });
        } catch (IOException e) {
            onFailure(call, e);
        } catch (RuntimeException e) {
            onFailure(call, new IOException(e.toString(), e));
        }
    }

    @SuppressWarnings("unchecked")
    public T parse(String s) {
        Type type = getSuperclassTypeParameter(getClass());
        if (type == String.class) {
            return (T) s;
        }
        return GSON.fromJson(s, type);
    }

    public void onResponse(int code, T data) {
        onResult(code, data);
    }

    public void onResult(int code, T data) {
        onSuccess(code, data);
    }

    public void onSuccess(int code, T data) {
        onData(code, data);
    }

    public void onData(int code, T data) {
    }

    @Override
    public void onFailure(String msg) {
    }

    public String getMsg() {
        return message;
    }
}
