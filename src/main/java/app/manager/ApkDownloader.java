/*
 * Downloads an update apk through the system DownloadManager into an "update" folder under the
 * external cache, and installs it when the download finishes. download deletes any old file with
 * the same version name, registers the completion receiver on the application context, builds the
 * request and stores the enqueue id. The receiver then checks that the broadcast carries that id
 * and that DownloadManager reports success before installing apkFile. apkFile and downloadId are
 * written in download and read in the receiver, so one instance tracks one download.
 */
package app.manager;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import com.zalveren.miaolive.AppHolder;

import java.io.File;

import app.util3.AppUtils;
import app.util3.FileUtils;

public class ApkDownloader {

    /**
     * Set by setDestination during download; the receiver installs this file.
     */
    private File apkFile;

    /**
     * -1 means nothing has been enqueued yet; enqueue replaces it with the system's id.
     */
    private long downloadId = -1;

    /**
     * Looks up the download row by id and returns true only if a row exists and its status column
     * equals STATUS_SUCCESSFUL. A null cursor counts as not successful, and the cursor is closed
     * on every path.
     */
    private boolean isSuccessful(Context context, long id) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
        } finally {
            cursor.close();
        }
    }

    /**
     * The file is named by the version string alone, so an earlier download of that version is
     * removed before a fresh one is written to the same path. mkdirs makes sure the folder exists
     * for the later request.
     */
    private void deleteOldApk(String version) {
        File folder = FileUtils.getExternalCacheFile(AppHolder.getInstance(), "update");
        folder.mkdirs();
        File file = new File(folder, version);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    private void setDestination(DownloadManager.Request request, String version) {
        File folder = FileUtils.getExternalCacheFile(AppHolder.getInstance(), "update");
        apkFile = new File(folder, version);
        Uri uri = Uri.fromFile(apkFile);
        request.setDestinationUri(uri);
    }

    private void configureNotification(DownloadManager.Request request, String name) {
        request.setTitle(name);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    }

    /**
     * The receiver is registered before enqueue, so it is already listening by the time the
     * download can complete.
     */
    public void download(Activity activity, String url, String name, String version) {
        deleteOldApk(version);

        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        AppHolder.getInstance().registerReceiver(downloadReceiver, filter);

        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        // Allows both mobile and Wi-Fi networks, including roaming.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(true);
        configureNotification(request, name);
        setDestination(request, version);
        request.setVisibleInDownloadsUi(true);
        downloadId = manager.enqueue(request);
    }

    // Installs the downloaded apk once and stops listening.
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Completion broadcasts arrive for every download in the system, so other ids are
            // ignored and the receiver stays registered.
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action) && id == downloadId) {
                if (isSuccessful(context, id)) {
                    AppUtils.installApk(context, apkFile);
                }
                // Unregisters after the matching broadcast whether or not the download succeeded,
                // so a failed download is neither installed nor watched later.
                AppHolder.getInstance().unregisterReceiver(this);
            }
        }
    };
}
