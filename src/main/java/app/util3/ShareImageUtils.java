package app.util3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Locale;

/**
 * Pictures attached to shared links.
 */
public class ShareImageUtils {

    /** Side of the shared thumbnail, in pixels. */
    private static final int SIZE = 150;

    /** The thumbnail scaled to the share size; null while there is no thumbnail. */
    public static Bitmap createShareImage(Context context, Bitmap thumbnail) {
        if (thumbnail == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(thumbnail, SIZE, SIZE, true);
    }

    /**
     * The share thumbnail with the red-packet amount ("12.50") written across its bottom; null
     * while there is no thumbnail.
     */
    public static Bitmap createMoneyShareImage(Context context, Bitmap thumbnail, float money) {
        Bitmap image = createShareImage(context, thumbnail);
        if (image == null) {
            return null;
        }
        image = image.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(image);
        Paint band = new Paint();
        band.setColor(0xCCE53935);
        canvas.drawRect(0, SIZE * 2 / 3f, SIZE, SIZE, band);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        text.setTextSize(SIZE / 5f);
        text.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.format(Locale.US, "%.2f", money), SIZE / 2f, SIZE - SIZE / 10f, text);
        return image;
    }
}
