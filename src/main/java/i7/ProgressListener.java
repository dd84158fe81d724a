package i7;

public interface ProgressListener {
    /**
     * type: 0 while a request body (an upload) is sent.
     */
    void onProgress(int type, long current, long total);
}
