package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;

import app.util3.DebugLog;
import app.util3.IoUtils;

/**
 * Writes bitmaps to content or file URIs.
 */
public class BitmapSaver {

    /** Writes the bitmap as a JPEG of the given quality (0-100) to uri; false when that fails. */
    public static boolean save(Context context, Uri uri, Bitmap bitmap, int quality) {
        OutputStream out = null;
        try {
            out = context.getContentResolver().openOutputStream(uri);
            if (out == null) {
                return false;
            }
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return written;
        } catch (IOException | SecurityException e) {
            DebugLog.logError("BitmapSaver", "save " + uri + ": " + e);
            return false;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }
}
