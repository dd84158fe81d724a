package com.zalveren.miaolive.net;

public interface ProgressListener {
    /**
     * For an upload: the percent of the request body sent so far, on the main thread.
     */
    void onProgress(int type, long current, long total);
}
