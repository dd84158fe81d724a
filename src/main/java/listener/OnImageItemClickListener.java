package listener;

import android.view.View;

import com.zalveren.miaolive.model.ImageItem;

/**
 * Click on a picture in the image grid.
 */
public interface OnImageItemClickListener {
    void onImageItemClick(View view, ImageItem item, int position);
}
