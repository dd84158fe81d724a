package app.util3;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Cache folders and file operations.
 */
public class FileUtils {

    /**
     * The folder name under the app's external cache (the internal cache when there is no external
     * storage), created when missing.
     */
    public static File getExternalCacheFile(Context context, String name) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The app's own pictures folder (type 1) or downloads folder (any other type). */
    public static String getPublicDirPath(Context context, int type) {
        String kind = type == 1 ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_DOWNLOADS;
        File dir = context.getExternalFilesDir(kind);
        if (dir == null) {
            dir = new File(context.getFilesDir(), kind);
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** A new file in dir named prefix + yyyyMMdd_HHmmss_SSS + suffix. */
    public static File createTimestampedFile(File dir, String prefix, String suffix) {
        dir.mkdirs();
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(dir, prefix + stamp + suffix);
    }

    /** The total size in bytes of the files under folder; 0 when it does not exist. */
    public static long getFolderSize(File folder) {
        if (folder == null || !folder.exists()) {
            return 0L;
        }
        if (folder.isFile()) {
            return folder.length();
        }
        long size = 0L;
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                size += getFolderSize(file);
            }
        }
        return size;
    }

    /** "0B", "512B", "1.5KB", "2.25MB", "1.01GB". */
    public static String formatFileSize(long bytes) {
        DecimalFormat df = new DecimalFormat("#.##");
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            return df.format(bytes / 1024.0) + "KB";
        } else if (bytes < 1024 * 1024 * 1024) {
            return df.format(bytes / (1024.0 * 1024)) + "MB";
        }
        return df.format(bytes / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** Clears a cache folder: deletes everything in it and keeps the folder itself. */
    public static void hideFile(File folder) {
        if (folder == null || !folder.exists()) {
            return;
        }
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteRecursively(file);
            }
        }
    }

    public static void ensureDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** Creates the file (and its folders) when it does not exist yet. */
    public static void ensureFileExistsAt(String path) {
        File file = new File(path);
        if (file.exists()) {
            return;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            DebugLog.logError("FileUtils", "create " + path + ": " + e);
        }
    }

    /**
     * Copies everything under src into dest (merging into existing folders, replacing files).
     * False when src is not a folder or a copy fails.
     */
    public static boolean copyDirectory(String src, String dest) {
        File from = new File(src);
        if (!from.isDirectory()) {
            return false;
        }
        File to = new File(dest);
        to.mkdirs();
        File[] files = from.listFiles();
        if (files == null) {
            return false;
        }
        for (File file : files) {
            File target = new File(to, file.getName());
            if (file.isDirectory()) {
                if (!copyDirectory(file.getPath(), target.getPath())) {
                    return false;
                }
            } else if (!copyFile(file, target)) {
                return false;
            }
        }
        return true;
    }

    /** Deletes the folder and everything in it; true when it is gone. */
    public static boolean deleteDirectory(String path) {
        File dir = new File(path);
        deleteRecursively(dir);
        return !dir.exists();
    }

    public static void deleteFileIfExists(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /** Renames (moves) from to to, replacing an existing to. */
    public static boolean renameFile(String from, String to) {
        File target = new File(to);
        if (target.exists()) {
            target.delete();
        }
        return new File(from).renameTo(target);
    }

    private static boolean copyFile(File from, File to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            IoUtils.copy(in, out);
            return true;
        } catch (IOException e) {
            DebugLog.logError("FileUtils", "copy " + from + ": " + e);
            return false;
        } finally {
            IoUtils.closeAndLogErrors(in, out);
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
