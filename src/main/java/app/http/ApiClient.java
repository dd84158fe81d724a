/*
 * Sends HttpRequest objects over HTTP with OkHttp. A single lazily built client applies timeouts
 * and rewrites each request's scheme, host and port through toServer. GET puts the request's
 * parameters in the query. POST sends them as a form, or as a multipart body when files are
 * present. When the callback is a ProgressListener, upload wraps the multipart body in
 * ProgressBody, which reports bytes sent on the main thread.
 */
package app.http;

import com.zalveren.miaolive.net.FileResponseCallback;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.zalveren.miaolive.net.HttpCallback;
import com.zalveren.miaolive.net.ProgressListener;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Sends HttpRequests with one shared OkHttpClient. When the system property "app.server" is set
 * (for example http://127.0.0.1:8090), every request goes to that server instead of the host
 * written in its URL; path and query stay as they are.
 */
public class ApiClient {
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");
    /**
     * Built on first use and then shared by every call through getOkHttpClient.
     */
    private static OkHttpClient client;

    /**
     * Synchronized so that concurrent first calls still build a single client.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        // The interceptor runs for each call and toServer reads the property each
                        // time, so a change to "app.server" takes effect without rebuilding the
                        // client.
                        Request request = chain.request();
                        return chain.proceed(request.newBuilder().url(toServer(request.url())).build());
                    })
                    .build();
        }
        return client;
    }

    public static OkHttpClient getClient() {
        return getOkHttpClient();
    }

    static HttpUrl toServer(HttpUrl url) {
        String server = System.getProperty("app.server");
        // A missing, empty or unparseable property leaves the URL unchanged.
        HttpUrl base = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (base == null) {
            return url;
        }
        // Only scheme, host and port are replaced; path and query are kept. A base without an
        // explicit port gets the default port of its scheme, for example 80 for http.
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    /** GET with the request's parameters in the query. */
    public static void get(HttpRequest request, Callback callback) {
        // Parameters are added to any query already present in the URL, not put in its place.
        HttpUrl.Builder url = HttpUrl.get(request.getUrl()).newBuilder();
        for (Map.Entry<String, String> entry : request.entrySet()) {
            url.addQueryParameter(entry.getKey(), entry.getValue());
        }
        // Unlike getUrl, this form sends the request's headers.
        enqueue(newRequest(url.build().toString(), request.getHeaders()).get().build(), callback);
    }

    public static void get(String url, Callback callback) {
        getUrl(url, callback);
    }

    public static void getUrl(String url, Callback callback) {
        // Sent with no headers and no parameters.
        enqueue(new Request.Builder().url(url).get().build(), callback);
    }

    /** POST, form-encoded, or multipart when the request has files. */
    public static void post(HttpRequest request, Callback callback) {
        // The multipart form here gets no progress listener; only upload reports progress.
        RequestBody body = request.getFiles().isEmpty() ? formBody(request) : multipartBody(request, null);
        post(request.getUrl(), request.getHeaders(), body, callback, true);
    }

    /**
     * async: true enqueues the call and answers on OkHttp's thread; false runs it on this thread.
     */
    public static void post(String url, Map<String, String> headers, RequestBody body, Callback callback, boolean async) {
        Call call = getOkHttpClient().newCall(newRequest(url, headers).post(body).build());
        if (async) {
            call.enqueue(callback);
            return;
        }
        // In the synchronous path the response is closed once onResponse returns, so the body must
        // be read inside the callback. An IOException from the call, from onResponse or from
        // closing goes to onFailure.
        try (Response response = call.execute()) {
            callback.onResponse(call, response);
        } catch (IOException e) {
            callback.onFailure(call, e);
        }
    }

    /** POST, form-encoded. */
    public static void request(HttpRequest request, Callback callback) {
        // Always form-encoded; the request's files are not sent.
        post(request.getUrl(), request.getHeaders(), formBody(request), callback, true);
    }

    /**
     * POST, multipart. A callback that is a ProgressListener hears the bytes sent.
     */
    public static void upload(HttpRequest request, Callback callback) {
        // Progress reporting is chosen by the callback's type, so the callback object also serves
        // as the listener.
        ProgressListener listener = callback instanceof ProgressListener ? (ProgressListener) callback : null;
        post(request.getUrl(), request.getHeaders(), multipartBody(request, listener), callback, true);
    }

    public static void download(String url, FileResponseCallback callback) {
        getUrl(url, callback);
    }

    private static void enqueue(Request request, Callback callback) {
        getOkHttpClient().newCall(request).enqueue(callback);
    }

    private static Request.Builder newRequest(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // header replaces any earlier value for the same name, so each header name is sent
            // once.
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    private static RequestBody formBody(HttpRequest request) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : request.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        return form.build();
    }

    private static RequestBody multipartBody(HttpRequest request, ProgressListener listener) {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : request.entrySet()) {
            multipart.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, File> entry : request.getFiles().entrySet()) {
            File file = entry.getValue();
            multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(file, FILE_TYPE));
        }
        MultipartBody body = multipart.build();
        // Without a listener the plain multipart body is sent, without the counting wrapper.
        return listener == null ? body : new ProgressBody(body, listener);
    }

    /**
     * Hands type and length to the wrapped body and counts the bytes as they pass to the network
     * sink.
     */
    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final ProgressListener listener;

        ProgressBody(RequestBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long sent;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    sent += byteCount;
                    // Heard on the main thread (the callers update views), as the percent sent.
                    final long now = sent;
                    // For a 2000-byte body, 500 bytes sent gives 25. An unknown length, which is
                    // -1, gives 0 instead of dividing by it.
                    final int percent = total > 0 ? (int) (now * 100 / total) : 0;
                    // Copies of the count and percent are posted, so a report already queued does
                    // not change when later writes add to sent.
                    HttpCallback.MAIN_HANDLER.post(() -> listener.onProgress(percent, now, total));
                }
            });
            body.writeTo(counting);
            // The flush pushes the last buffered bytes through the counting sink, so the final
            // report reaches 100 percent.
            counting.flush();
        }
    }
}
