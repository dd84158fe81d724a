/*
 * Streams a downloaded OkHttp body into a file in 8 KB chunks, reporting a percent after each
 * chunk. Any failure (an HTTP error status, no body, or an IOException while writing) deletes the
 * partial file and goes through onFailure, so subclasses see one path for every failure. Progress
 * and the final result both go through runOnMain; on the main handler they are posted in order, so
 * every progress post runs before the result.
 */
package com.zalveren.miaolive.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves a response body to savePath and answers onResponse(true, savePath), or
 * onResponse(false, null) when the download fails. runOnMain (default true) answers on the main
 * thread, otherwise on the download's thread. onProgress hears the download's progress there.
 */
public abstract class FileResponseCallback implements Callback {
    private final String savePath;
    private final boolean runOnMain;

    public FileResponseCallback(String savePath) {
        this(savePath, true);
    }

    public FileResponseCallback(String savePath, boolean runOnMain) {
        this.savePath = savePath;
        this.runOnMain = runOnMain;
    }

    public abstract void onResponse(boolean success, String filePath);

    public void onProgress(int progress, long current, long total) {
    }

    @Override
    public void onFailure(Call call, IOException e) {
        deliver(false, null);
    }

    @Override
    public void onResponse(Call call, Response response) {
        File file = new File(savePath);
        try {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                // A non-2xx status or a missing body becomes an IOException, so it gets the same
                // cleanup as a write error.
                throw new IOException(String.valueOf(response.code()));
            }
            // Parent folders are created first; if that fails, opening the FileOutputStream throws
            // and the download fails.
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            long total = body.contentLength();
            long current = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    // contentLength is -1 when unknown, which reports 0; for example 250 of 1000
                    // bytes gives 25.
                    progress(total > 0 ? (int) (current * 100 / total) : 0, current, total);
                }
            }
        } catch (IOException e) {
            // Deletes whatever was written so far before reporting failure.
            file.delete();
            onFailure(call, e);
            return;
        } finally {
            // Closes the response on every path, including the early failure return.
            response.close();
        }
        deliver(true, savePath);
    }

    private void progress(final int progress, final long current, final long total) {
        if (runOnMain) {
            HttpCallback.MAIN_HANDLER.post(() -> onProgress(progress, current, total));
        } else {
            onProgress(progress, current, total);
        }
    }

    private void deliver(final boolean success, final String filePath) {
        if (runOnMain) {
            HttpCallback.MAIN_HANDLER.post(() -> onResponse(success, filePath));
        } else {
            onResponse(success, filePath);
        }
    }
}
