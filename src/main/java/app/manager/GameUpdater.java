/*
 * Hot-updates game files kept under the app's private livegame directory. On first run init seeds
 * that directory from the bundled inside.zip and a version file, then fetches the server's version
 * name; checkVersion compares the two and, if they differ, fetchFileList downloads that version's
 * file list. startUpdate compares it with the local list by name and md5 and downloads the pending
 * files one at a time into a staging directory, each verified download starting the next. When the
 * queue is empty, finishUpdate copies the staging directory over the game directory and only then
 * records the new version and file list. gameVersion, remoteFileList, pendingFiles and versionDir
 * carry state across this chain of callbacks and threads.
 */
package app.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.HotUpdateBean;
import com.zalveren.miaolive.net.FileResponseCallback;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.crypto.Md5Utils;
import app.http.ApiClient;
import app.http.HttpRequest;
import app.util3.DebugLog;
import app.util3.FileUtils;
import app.util3.IoUtils;
import app.util3.ZipUtils;

public class GameUpdater {


    /**
     * Set from the server's reply in init and used in every version URL and in the staging
     * directory name.
     */
    private String gameVersion;
    /**
     * Raw server file list, written out as the local list only after the copy succeeds.
     */
    private String remoteFileList;
    private ThreadPoolExecutor executor;

    private final String logTag = "GameService";
    private final String fileListFileName = "file_list.json";
    /**
     * Queue of files still to fetch; its head is the file being downloaded and is removed only
     * after its md5 checks out.
     */
    private List<HotUpdateBean> pendingFiles;

    private final String gameDir = "/data/data/" + AppHolder.getInstance().getPackageName() + File.separator + "livegame";
    private final String versionFile = gameDir + File.separator + "curVersion.txt";
    /**
     * Recorded as the current version when no version file exists yet.
     */
    private final String bundledVersion = "update_pack_20210625_114100";
    private final String baseUrl = "http://updates.example/update/";
    /**
     * Staging directory named after the server version, inside the game directory.
     */
    private String versionDir;
    private final String fileListPath = gameDir + "/file_list.json";

    private int attempts = 0;

    private static GameUpdater instance;

    public GameUpdater() {

    }

    /**
     * When the local list cannot be parsed, Gson yields null (for example for empty text), the
     * local list stays empty, and every server file is queued.
     */
    private void startUpdate(List<HotUpdateBean> serior) {

        String fileList = IoUtils.readTextFileByPath(fileListPath);

        List<HotUpdateBean> localList = new ArrayList<>();
        HotUpdateBean[] beans = new Gson().fromJson(fileList, HotUpdateBean[].class);
        if (beans == null) {
            DebugLog.logError("game=", "inside.zip 解压失败");
        } else {
            localList = Arrays.asList(beans);
        }
        pendingFiles = diffFiles(serior, localList);

        versionDir = gameDir + File.separator + gameVersion;
        // Made even when nothing differs, so the empty copy succeeds and the version is recorded.
        FileUtils.ensureDirectory(versionDir);

        // The chain starts on a new thread; each later step runs on the callback thread of the
        // previous download.
        new Thread() {
            @Override
            public void run() {
                downloadNextFile();
            }
        }.start();
    }

    /**
     * Any difference in the version name, higher or lower, starts a fetch of the file list; equal
     * names stop here.
     */
    private void checkVersion() {
        String curVersion = IoUtils.readTextFileByPath(versionFile);
        DebugLog.logError("game=", "curVersion=" + curVersion + ",serVersion=" + gameVersion);
        if (!curVersion.equals(gameVersion)) {
            fetchFileList();
        }
    }

    /**
     * If the copy fails, the staging directory and the old version record are kept, so the next
     * start compares and downloads again.
     */
    private void finishUpdate() {
        boolean copy = FileUtils.copyDirectory(versionDir, gameDir + "/");
        DebugLog.logError("game=", "复制完成");
        if (copy) {
            FileUtils.deleteDirectory(versionDir);
            // The version and file list are written last, so they change only after the new files
            // are in place.
            IoUtils.writeStreamToPath(new ByteArrayInputStream(gameVersion.getBytes()), versionFile);
            IoUtils.writeStreamToPath(new ByteArrayInputStream(remoteFileList.getBytes()), fileListPath);
        }
    }

    private void downloadNextFile() {
        DebugLog.logError("game=", "需要更新文件的数量=" + pendingFiles.size());
        // Drops queued names that resolve outside the staging directory, such as
        // ../curVersion.txt, without downloading them, so they never stall the queue.
        while (pendingFiles.size() > 0
                && !isInsideDirectory(versionDir, versionDir + "/" + pendingFiles.get(0).getN())) {
            DebugLog.logError("game=", "skip file=" + pendingFiles.get(0).getN());
            pendingFiles.remove(0);
        }
        if (pendingFiles.size() > 0) {
            // Each file is fetched from the version folder on the server and saved under the same
            // relative name in the staging directory.
            String url = baseUrl + gameVersion + "/" + pendingFiles.get(0).getN();
            String path = versionDir + "/" + pendingFiles.get(0).getN();
            downloadFile(url, path);
        } else {
            DebugLog.logError("game=", "更新文件完成");
            finishUpdate();
        }
    }

    /**
     * Canonical paths resolve dot segments and links, and the added separator keeps a sibling such
     * as /a/v10/x from counting as inside /a/v1. An IOException counts as outside.
     */
    private static boolean isInsideDirectory(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * compare file_list.json
     *
     * @param list1 the server list.
     * @param list2 the local list.
     * @return the server entries whose md5 differs, or all of list1 when list2 is empty.
     */
    private static List<HotUpdateBean> diffFiles(List<HotUpdateBean> list1,
                                                 List<HotUpdateBean> list2) {

        // Example: server a:1, b:2, c:3 against local a:1, b:9 gives b:2 and c:3. Local-only files
        // are left alone, and a name listed twice locally with other md5s queues its server entry
        // once for each mismatch.
        List<HotUpdateBean> pending = new ArrayList<>();
        if (list2.size() == 0) {
            pending.addAll(list1);
            return pending;
        }
        for (int i = 0; i < list1.size(); i++) {
            boolean found = false;
            for (int k = 0; k < list2.size(); k++) {
                if (list1.get(i).getN().equals(list2.get(k).getN())) {
                    found = true;
                    if (!list1.get(i).getMd5().equals(list2.get(k).getMd5())) {
                        pending.add(list1.get(i));
                    }
                }
            }
            if (!found) {
                pending.add(list1.get(i));
            }
        }
        return pending;
    }


    /**
     * download file_list.json
     */
    private void fetchFileList() {

        HttpRequest builder = new HttpRequest(baseUrl + gameVersion + "/" + fileListFileName);
        RequestHelper.getWithCommonParams(builder, new ResponseCallback<String>() {
            @Override
            public void onResult(int resultCode, String serverFileList) {
                // A null or empty body, or a code other than 100, ends the update without starting
                // any download.
                if (serverFileList == null) {
                    return;
                }

                if (resultCode == 100) {
                    DebugLog.logError("game=", serverFileList + "");
                    if (!TextUtils.isEmpty(serverFileList)) {
                        remoteFileList = serverFileList;
                        HotUpdateBean[] beans = new Gson().fromJson(serverFileList, HotUpdateBean[].class);
                        List<HotUpdateBean> list2 = Arrays.asList(beans);
                        startUpdate(list2);
                    }
                }
            }
        });
    }

    public static GameUpdater getInstance() {
        if (instance == null) {
            synchronized (FansManager.class) {
                if (instance == null) {
                    instance = new GameUpdater();
                }
            }
        }

        return instance;
    }

    public void init() {

        File gameWorkspace = new File(gameDir);

        // The pool size is clamped to 2 through 8: one core gives 2, four give 4, twelve give 8.
        // Core and maximum are equal and the queue is unbounded, so the pool stays at that size
        // and idle threads exit after 30 seconds.
        int corePoolSize = Math.min(Runtime.getRuntime().availableProcessors(), 8);
        corePoolSize = Math.max(2, corePoolSize);
        executor = new ThreadPoolExecutor(corePoolSize, corePoolSize,
                30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);

        // The zip is unpacked only when the directory is missing; a failed unpack is logged and
        // init goes on.
        if (!gameWorkspace.exists()) {
            try {
                ZipUtils.unzipAsset(AppHolder.getInstance(), "inside.zip", gameDir);
                DebugLog.logError("game==", "不存在开始解压");
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.logError("game=", "inside.zip 解压失败");
            }
        }

        File ff = new File(versionFile);
        // Seeding the version file gives checkVersion a recorded version to compare against.
        if (!ff.exists()) {
            FileUtils.ensureFileExistsAt(versionFile);

            IoUtils.writeStreamToPath(new ByteArrayInputStream(bundledVersion.getBytes()), versionFile);

        }

        RequestHelper.getWithCommonParams(new HttpRequest(baseUrl + "index.html"), new ResponseCallback<String>() {

            @Override
            public void onResult(int resultCode, String version) {
                if (version == null) {
                    return;
                }

                // An empty body keeps the previous gameVersion, which is null on the first call,
                // yet checkVersion still runs.
                if (resultCode == 100) {
                    DebugLog.logError("game==", "getGameConfig Success=" + version);
                    if (!TextUtils.isEmpty(version)) {
                        gameVersion = version;

                    }
                    checkVersion();
                }

            }
        });


    }

    private void downloadFile(String url, String savePath) {
        // One task per call, but only one is ever queued at a time, because the next file is
        // requested from the previous one's callback.
        executor.execute(new FileDownloadTask(url, savePath, ""));
    }


    private class FileDownloadTask implements Runnable {

        private String url;
        private String tag;
        private String savePath;

        FileDownloadTask(String url, String path, String caller) {
            this.url = url;
            this.tag = caller;
            this.savePath = path;
        }

        @Override
        public void run() {
            ApiClient.download(url, new FileResponseCallback(savePath, false) {
                @Override
                public void onProgress(int progress, long currentSize, long totalSize) {
                    super.onProgress(progress, currentSize, totalSize);
                    DebugLog.logError("game=onProgress", "progress=" + progress + ",currentSize=" + currentSize + ",totalSize=" + totalSize);
                }

                @Override
                public void onResponse(boolean isCache, String absolutePath) {
                    // A failed download, or a file whose md5 is not the file list's, stops the
                    // update unrecorded, so the next start tries again.
                    if (!isCache || !pendingFiles.get(0).getMd5().equalsIgnoreCase(Md5Utils.fileMd5(absolutePath))) {
                        DebugLog.logError("game=onResponse", "rejected filePath=" + absolutePath);
                        return;
                    }
                    // Removing the head only after it checks out keeps pendingFiles.get(0)
                    // pointing at the file just saved until then.
                    pendingFiles.remove(0);
                    downloadNextFile();
                    DebugLog.logError("game=onResponse", "filePath=" + absolutePath);
                }
            });
        }
    }
}
