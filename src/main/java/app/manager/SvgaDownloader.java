/*
 * Downloads SVGA files over OkHttp into the app's external SVGA cache folder and reports progress
 * to an RxJava observer on the main thread. download skips a URL already registered in tasks,
 * builds a DownloadInfo with its size from a first request and its temporary and final file names,
 * then streams the body into the temporary file and renames it to the final name. tasks maps each
 * URL to its running Call, so cancel can abort it and a repeat request is skipped; every access
 * locks on tasks.
 */
package app.manager;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import app.cache.FileNameEncoder;
import app.util3.AbstractDownloadObserver;
import app.util3.FileUtils;
import app.util3.IoUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SvgaDownloader {

    private HashMap<String, Call> tasks;

    private OkHttpClient client;

    private static final AtomicReference<SvgaDownloader> instance = new AtomicReference<>();

    private SvgaDownloader() {
        tasks = new HashMap<>();
        client = new OkHttpClient.Builder().build();
    }

    /**
     * If several threads race, each builds an instance but only the one that wins compareAndSet is
     * kept; the others loop and return it.
     */
    public static SvgaDownloader getInstance() {
        SvgaDownloader rd;
        while (true) {
            rd = instance.get();
            if (rd != null) {
                break;
            }
            rd = new SvgaDownloader();
            if (instance.compareAndSet(null, rd)) {
                break;
            }
        }
        return rd;
    }

    /**
     * Cancelling makes the running download throw, so its observer gets an error and no rename
     * takes place.
     */
    public void cancel(String url) {
        synchronized (tasks) {
            Call call = tasks.get(url);
            if (call != null) {
                call.cancel();
            }

            tasks.remove(url);
        }

    }

    /**
     * subscribeOn puts the filter, the size request and the blocking download on an io thread,
     * while observeOn delivers events on the main thread. A URL that is filtered out just
     * completes with no items.
     */
    public void download(final String url, AbstractDownloadObserver observer) {
        Observable.just(url)
                .filter(url1 -> isNotDownloading(url1))
                .flatMap(url1 -> prepareDownload(url1))
                .flatMap(info -> startDownload(info))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    private boolean isNotDownloading(String url) throws Exception {
        synchronized (tasks) {
            return !tasks.containsKey(url);
        }
    }

    private ObservableSource<DownloadInfo> prepareDownload(String url) throws Exception {
        DownloadInfo info = buildDownloadInfo(url);
        return Observable.just(info);
    }

    private ObservableSource<DownloadInfo> startDownload(DownloadInfo info) throws Exception {
        return Observable.create(new DownloadTask(info));
    }

    /**
     * The final name depends only on the URL, so each fetch of it replaces the same file; the temp
     * name adds the current milliseconds, as in folder/abc1700.svga before becoming
     * folder/abc.svga.
     */
    private DownloadInfo buildDownloadInfo(String url) {
        DownloadInfo info = new DownloadInfo(url);
        long total = fetchContentLength(url);
        info.setTotal(total);

        String fileName = FileNameEncoder.DEFAULT.encode(url);
        File cacheFile = FileUtils.getExternalCacheFile(AppHolder.getInstance(), "SVGA");
        String folder = cacheFile.getAbsolutePath();
        String fileTempName = folder + "/" + fileName + System.currentTimeMillis() + ".svga";
        String saveName = folder + "/" + fileName + ".svga";


        info.setFileName(saveName);
        info.setFileTempName(fileTempName);
        return info;
    }

    /**
     * Executes a full GET and reads only the body's length before closing; a length of 0, a failed
     * response or an IOException all give -1.
     */
    private long fetchContentLength(String url) {
        Request request = new Request.Builder().url(url).build();
        try {
            Response response = client.newCall(request).execute();

            if (response != null && response.isSuccessful()) {
                long total = response.body().contentLength();
                response.close();
                return total != 0 ? total : -1;
            }
            if (response != null) {
                response.close();
            }


        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }


        return -1;

    }

    private class DownloadTask implements ObservableOnSubscribe<DownloadInfo> {

        private DownloadInfo info;

        public DownloadTask(DownloadInfo info) {
            this.info = info;
        }

        @Override
        public void subscribe(ObservableEmitter<DownloadInfo> emitter) throws Exception {
            InputStream in = null;
            FileOutputStream out = null;
            String url = info.getUrl();
            long current = info.getProgress();
            long total = info.getTotal();
            // Emits once before connecting, so the observer sees the total before any bytes
            // arrive.
            emitter.onNext(info);
            Request request = new Request.Builder().url(url).build();
            Call call = client.newCall(request);
            // Registered before execute, so cancel can abort the connection as well as the body
            // read.
            synchronized (tasks) {
                tasks.put(url, call);
            }
            Response response = null;
            File tempFile = new File(info.getFileTempName());
            try {
                response = call.execute();
                // A non-success response throws, so the finally unregisters the URL and the
                // exception reaches the observer as an error.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected response code " + response.code());
                }
                in = response.body().byteStream();
                // Append mode adds to whatever the temp file already holds; the timestamped name
                // normally means it starts empty.
                out = new FileOutputStream(tempFile, true);
                byte[] bytes = new byte[2048];
                int read = -1;
                while ((read = in.read(bytes)) != -1) {
                    out.write(bytes, 0, read);
                    current += read;
                    info.setProgress(current);
                    // The same DownloadInfo object is emitted for each 2048-byte chunk, with its
                    // progress updated in place.
                    emitter.onNext(info);
                }
                out.flush();
            } finally {
                synchronized (tasks) {
                    tasks.remove(url);
                }
                IoUtils.closeAndLogErrors(in, out);
            }
            // Reached only when no exception was thrown, so a failed or cancelled download leaves
            // the temp file and never replaces the final one.
            FileUtils.renameFile(info.getFileTempName(), info.getFileName());
            emitter.onComplete();

        }
    }
}
