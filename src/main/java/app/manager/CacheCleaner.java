/*
 * Clears the app's disk caches and Fresco's image caches, then shows a toast with the total size
 * found. The first getInstance call stores the context used for every later path lookup and
 * string, so it must come before clearCache.
 */
package app.manager;

import android.content.Context;
import android.os.Environment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.shejiao.liveup.R;

import java.io.File;

import app.util3.FileUtils;
import app.util3.ToastUtil;

public class CacheCleaner {

    private static Context appContext;
    private static CacheCleaner instance;

    private CacheCleaner() {

    }

    private void clearImageCaches() {
        Fresco.getImagePipeline().clearCaches();
    }

    public static CacheCleaner getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheCleaner.class) {
                if (instance == null) {
                    instance = new CacheCleaner();
                    // Only the context from the first call is kept; contexts passed on later calls
                    // are ignored.
                    appContext = context;
                }
            }
        }
        return instance;
    }

    public void clearCache() {
        // Both sizes are measured before hiding, so the toast reports what was there. For example,
        // 3 MB of video cache plus 2 MB of app cache is formatted as 5 MB.
        final long fileSize = FileUtils.getFolderSize(new File(Environment.getExternalStorageDirectory() + "/VideoCache"));
        final long dataSize = FileUtils.getFolderSize(FileUtils.getExternalCacheFile(appContext, "/"));
        final String str = FileUtils.formatFileSize(dataSize + fileSize);

        // File work and the gift cache reset are skipped when both folders are empty, but Fresco
        // is still cleared and the toast still shows.
        if (dataSize > 0 || fileSize > 0) {
            FileUtils.hideFile(FileUtils.getExternalCacheFile(appContext, "/"));
            FileUtils.hideFile(new File(Environment.getExternalStorageDirectory() + "/VideoCache"));
            GiftCache2.getInstance(appContext).reset();
        }
        clearImageCaches();
        ToastUtil.showToast(appContext.getString(R.string.clear_success, str));
    }
}
