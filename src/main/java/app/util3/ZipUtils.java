/*
 * Extracts a zip stored in the app's assets into a folder, entry by entry. Read and write errors
 * are thrown to the caller, and the archive stream is closed whether or not extraction finishes.
 */
package app.util3;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip archives.
 */
public class ZipUtils {

    /**
     * Unpacks the asset zip into destDir, creating folders as needed and replacing existing files.
     */
    public static void unzipAsset(Context context, String assetName, String destDir) throws IOException {
        File root = new File(destDir);
        root.mkdirs();
        ZipInputStream zip = new ZipInputStream(context.getAssets().open(assetName));
        try {
            ZipEntry entry;
            // getNextEntry positions the stream at the next entry, and copy reads it only until
            // that entry ends.
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(root, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    target.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(target);
                    try {
                        IoUtils.copy(zip, out);
                    } finally {
                        out.close();
                    }
                }
                // Closing the entry skips any unread bytes, so the next getNextEntry starts
                // cleanly.
                zip.closeEntry();
            }
        } finally {
            IoUtils.closeQuietly(zip);
        }
    }
}
