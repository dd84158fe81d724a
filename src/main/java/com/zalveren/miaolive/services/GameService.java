/*
 * Keeps a game's local files in step with a version named by a server. onCreate unpacks the
 * bundled inside.zip on first run and seeds curVersion.txt. Each start asks the server for the
 * version name; if it differs from curVersion.txt, that version's file_list.json is fetched and
 * diffed by name and md5 against the local list. Changed files are then downloaded one at a time
 * into a staging directory named after the version. When none are left, staging is copied over the
 * game directory and the version and file list are rewritten. The steps share gameVersion,
 * fileListJson, updateDir and pendingFiles.
 */
package com.zalveren.miaolive.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.HotUpdateBean;
import com.zalveren.miaolive.net.FileResponseCallback;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.StringResponseCallback;

import app.http.ApiClient;
import app.http.HttpRequest;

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
import app.util3.IoUtils;
import app.util3.ZipUtils;
import app.util3.FileUtils;

public class GameService extends Service {

    private final String TAG = "GameService";
    private final String fileListName = "file_list.json";
    private final String defaultVersion = "update_pack_20210625_114100";
    private final String baseUrl = "http://hotupdate.example/update";
    /**
     * Evaluated when the service object is constructed, before onCreate runs.
     */
    private final String gameDir = "/data/data/" + AppHolder.getInstance().getPackageName() + File.separator + "game";
    private final String versionFile = gameDir + File.separator + "curVersion.txt";
    private final String fileListPath = gameDir + "/file_list.json";

    /**
     * The version name returned by the server in onStartCommand; it names both the remote folder
     * and the local staging directory.
     */
    private String gameVersion;

    private String updateDir;
    private String fileListJson;

    /**
     * Files still to fetch, in server order. The head is the one being downloaded, and both
     * downloadNext and DownloadTask read and remove entries only at index 0.
     */
    private List<HotUpdateBean> pendingFiles;

    private int status = 0;

    private ThreadPoolExecutor executor;

    /**
     * If the saved local list parses to null, every server file counts as changed. The staging
     * path is checked to stay under gameDir, so a version name such as "../x" stops the update
     * before anything is written.
     */
    private void applyFileList(List<HotUpdateBean> fileList) {
        String fileListContent = IoUtils.readTextFileByPath(fileListPath);
        HotUpdateBean[] curList = new Gson().fromJson(fileListContent, HotUpdateBean[].class);
        List<HotUpdateBean> hotUpdateBeanList;

        if (curList == null) {
            hotUpdateBeanList = new ArrayList<>();
            Log.e("===", "inside.zip 解压失败");
        } else {
            hotUpdateBeanList = Arrays.asList(curList);
        }

        pendingFiles = diffFiles(fileList, hotUpdateBeanList);

        updateDir = gameDir + File.separator + gameVersion;

        if (!isInside(gameDir, updateDir)) {
            Log.e("===", "invalid version directory: " + gameVersion);
            return;
        }

        // Made even when nothing differs, so the empty copy succeeds and the version is recorded.
        FileUtils.ensureDirectory(updateDir);

        // downloadNext starts on its own thread rather than inside the HTTP callback that calls
        // this method.
        new Thread() {
            @Override
            public void run() {
                downloadNext();
            }
        }.start();
    }

    /**
     * Only the version names are compared; equal names end the update here without looking at any
     * file.
     */
    private void checkVersion() {

        String curVersionContent = IoUtils.readTextFileByPath(versionFile);

        Log.e("===", "curVersion=" + curVersionContent + ",serVersion=" + gameVersion);

        if (!curVersionContent.equals(gameVersion)) { // 只检查版本是否相同，不用遍历所有文件
            fetchFileList();
        }
    }

    /**
     * Copying staging over gameDir replaces only the downloaded files and leaves the rest. If the
     * copy fails, curVersion.txt keeps the old name, so the next start runs the whole update
     * again. On success, the server's list is saved as the local list for the next diff.
     */
    private void finishUpdate() {

        boolean result = FileUtils.copyDirectory(gameDir + File.separator + gameVersion, gameDir + "/");

        Log.e("===", "复制完成");

        if (result) {
            IoUtils.writeStreamToPath(new ByteArrayInputStream(gameVersion.getBytes()), versionFile);
            FileUtils.deleteDirectory(updateDir);
            IoUtils.writeStreamToPath(new ByteArrayInputStream(fileListJson.getBytes()), fileListPath);
        }

    }

    /**
     * Entries whose name would resolve outside updateDir are dropped without downloading. The
     * head's URL is baseUrl + gameVersion + "/" + name, saved under updateDir with the same
     * relative path (for example, "res/a.png" becomes updateDir/res/a.png). An empty queue goes to
     * finishUpdate.
     */
    private void downloadNext() {
        Log.e("===", "需要更新文件的数量=" + pendingFiles.size());
        while (pendingFiles.size() > 0 && !isInside(updateDir, updateDir + "/" + pendingFiles.get(0).getN())) {
            Log.e("===", "invalid file name: " + pendingFiles.get(0).getN());
            pendingFiles.remove(0);
        }
        if (pendingFiles.size() > 0) {
            enqueueDownload(baseUrl + gameVersion + "/" + pendingFiles.get(0).getN(), updateDir + "/" + pendingFiles.get(0).getN());
        } else {
            Log.e("===", "更新文件完成");
            finishUpdate();
        }
    }

    /**
     * Canonical paths resolve ".." and links, and the trailing separator rejects the base itself
     * and siblings sharing its prefix (for example, base /d/game rejects /d/game2 and
     * /d/game/../x). An IOException yields false.
     */
    private static boolean isInside(String base, String path) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns each server entry whose name is missing locally or whose md5 differs by exact string
     * comparison; entries present only locally are ignored. Example: server {a:1, b:2, c:3} and
     * local {a:1, b:9} give [b, c]. The result is a new ArrayList, so entries can be removed from
     * it.
     */
    private static List<HotUpdateBean> diffFiles(List<HotUpdateBean> serList, List<HotUpdateBean> curList) {
        List<HotUpdateBean> result = new ArrayList<HotUpdateBean>();

        if (curList.size() == 0) {
            result.addAll(serList);
        } else {
            for (int index = 0; index < serList.size(); ++index) {
                boolean found = false;
                for (int index1 = 0; index1 < curList.size(); ++index1) {
                    if (serList.get(index).getN().equals(curList.get(index1).getN())) {
                        found = true;
                        if (!serList.get(index).getMd5().equals(curList.get(index1).getMd5())) {
                            result.add(serList.get(index));
                        }
                    }
                }
                if (!found) {
                    result.add(serList.get(index));
                }
            }
        }

        return result;
    }

    private void fetchFileList() {

        HttpRequest request = new HttpRequest(baseUrl + gameVersion + "/file_list.json");

        RequestHelper.getWithCommonParams(request, new StringResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // The raw response is kept so finishUpdate can save it unchanged as the new local
                // list.
                fileListJson = response;
                List<HotUpdateBean> fileList = Arrays.asList(new Gson().fromJson(response, HotUpdateBean[].class));

                applyFileList(fileList);
            }
        });
    }


    @Override
    public void onCreate() {
        Log.e(TAG, "onCreate - Thread ID = " + Thread.currentThread().getId());
        super.onCreate();

        File fileDir = new File(gameDir);

        int processors = Runtime.getRuntime().availableProcessors();
        // The processor count is clamped to between 2 and 8 threads: 1 core gives 2, 4 gives 4 and
        // 12 gives 8. Idle core threads also end after 30 seconds.
        int threads = Math.max(2, Math.min(processors, 8));

        executor = new ThreadPoolExecutor(
                threads,
                threads,
                30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>()
        );
        executor.allowCoreThreadTimeOut(true);

        // The bundled asset is unpacked only when gameDir does not exist yet; a failure is printed
        // and the service carries on.
        if (!fileDir.exists()) {
            try {
                ZipUtils.unzipAsset(getApplicationContext(), "inside.zip", gameDir);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        File file = new File(versionFile);
        // When no version has been recorded yet, defaultVersion is written so checkVersion has a
        // name to compare against the server's.
        if (!file.exists()) {
            FileUtils.ensureFileExistsAt(versionFile);
            IoUtils.writeStreamToPath(new ByteArrayInputStream(defaultVersion.getBytes()), versionFile);
        }

    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy - Thread ID = " + Thread.currentThread().getId());
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand - Thread ID = " + Thread.currentThread().getId());

        // The base URL answers with the current version name as plain text; every start command
        // triggers a fresh check.
        HttpRequest request = new HttpRequest(baseUrl);

        RequestHelper.getWithCommonParams(request, new StringResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("====", "getGameConfig Success=" + response);
                gameVersion = response;
                checkVersion();
            }
        });

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "onBind - Thread ID = " + Thread.currentThread().getId());
        return null;
    }

    /**
     * Downloads one file to filePath on a pool thread and, on a verified result, moves the queue
     * on.
     */
    private class DownloadTask implements Runnable {
        private String url;
        private String filePath;
        private String extra;

        DownloadTask(String url, String filePath, String extra) {
            this.url = url;
            this.extra = extra;
            this.filePath = filePath;
        }

        @Override
        public void run() {
            ApiClient.download(url, new FileResponseCallback(filePath, false) {
                @Override
                public void onProgress(int progress, long current, long total) {
                    super.onProgress(progress, current, total);
                    Log.e("===onProgress", "progress=" + progress + ",currentSize=" + current + ",totalSize=" + total);
                }

                @Override
                public void onResponse(boolean success, String filePath) {
                    // A file whose md5 is not the file list's is not installed, as a failed download.
                    if (!success || !pendingFiles.get(0).getMd5().equalsIgnoreCase(Md5Utils.fileMd5(filePath))) {
                        Log.e("===onResponse", "download failed, filePath=" + filePath);
                        return;
                    }
                    // The verified head is removed before downloadNext runs, so the next entry
                    // becomes the head; each download is queued from the previous one's callback,
                    // and only one is in flight at a time.
                    pendingFiles.remove(0);
                    downloadNext();
                    Log.e("===onResponse", "filePath=" + filePath);
                }
            });
        }
    }

    private void enqueueDownload(String url, String filePath) {
        executor.execute(new DownloadTask(url, filePath, ""));
    }
}
