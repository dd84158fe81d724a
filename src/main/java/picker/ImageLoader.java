package picker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import app.util3.BitmapUtils;

/**
 * Shows a picture file from the device in an image view, decoded at about the size it is shown.
 */
public class ImageLoader {

    /** A file that can't be decoded leaves the view's current picture. */
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Bitmap bitmap = BitmapUtils.decodeScaledBitmap(path, width, height);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
