package app.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.model.Ad;

import app.util3.FrescoImages;

/**
 * One banner page: a full-size picture showing the ad's image.
 */
public class BannerHolder {

    private SimpleDraweeView imageView;

    public View createView(Context context) {
        imageView = new SimpleDraweeView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    public void updateUI(Context context, int position, Object item) {
        if (item instanceof Ad) {
            FrescoImages.loadUrl(((Ad) item).getImageUrl(), imageView);
        }
    }
}
