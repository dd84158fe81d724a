package app.util3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap sizing, watermarking and saving.
 */
public class BitmapUtils {

    /** The bytes the bitmap's pixels take in memory. */
    public static int getBitmapSize(Bitmap bitmap) {
        return bitmap.getByteCount();
    }

    /**
     * Scales the bitmap down, keeping its proportions, until its pixels take at most maxBytes.
     * A bitmap already small enough comes back as is.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, double maxBytes) {
        int size = getBitmapSize(bitmap);
        if (size <= maxBytes) {
            return bitmap;
        }
        double scale = Math.sqrt(maxBytes / size);
        int width = Math.max(1, (int) (bitmap.getWidth() * scale));
        int height = Math.max(1, (int) (bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Draws the view, at its laid-out size, into a new bitmap. */
    public static Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A copy of src with the watermark drawn across its bottom, scaled to src's width with its
     * proportions kept.
     */
    public static Bitmap addWatermark(Bitmap src, Bitmap watermark) {
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        if (watermark == null) {
            return result;
        }
        Canvas canvas = new Canvas(result);
        int width = result.getWidth();
        int height = (int) ((long) watermark.getHeight() * width / watermark.getWidth());
        Rect dst = new Rect(0, result.getHeight() - height, width, result.getHeight());
        canvas.drawBitmap(watermark, null, dst, null);
        return result;
    }

    /** Saves the bitmap as a JPEG at path (creating its folder); null when the write fails. */
    public static File saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
            out.flush();
            return file;
        } catch (IOException e) {
            DebugLog.logError("BitmapUtils", "save " + path + ": " + e);
            return null;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    /** Decodes the image file at width x height, sampling down first; null when it can't be read. */
    public static Bitmap decodeScaledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
