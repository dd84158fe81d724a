package listener;

import android.view.View;

/**
 * Tap on a photo; x and y are fractions of the photo's width and height.
 */
public interface PhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
