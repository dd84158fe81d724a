/*
 * Pages PhotoViews over a list of ImageItems. Each page gets a new PhotoView, which is removed
 * when the pager destroys that page. Images are loaded at screen size through the
 * ImageLoaderManager's loader, and photo taps go to an optional PhotoTapListener.
 */
package com.zalveren.miaolive.ui.adapter;

import listener.PhotoTapListener;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.util3.DeviceUtils;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.ImageItem;

import java.util.ArrayList;

import imagepicker.ImageLoaderManager;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPagerAdapter extends PagerAdapter {

    private ArrayList<ImageItem> items = new ArrayList<>();

    private Activity activity;
    private PhotoTapListener listener;
    private int screenWidth;
    private int screenHeight;
    private ImageLoaderManager config;

    public PhotoPagerAdapter(Activity activity, ArrayList<ImageItem> items) {
        this.activity = activity;
        this.items = items;
        screenWidth = DeviceUtils.getScreenWidth(activity);
        screenHeight = DeviceUtils.getScreenHeight(this.activity);
        config = ImageLoaderManager
                .getInstance();

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {

        PhotoView photoView = new PhotoView(activity);
        ImageItem item = items.get(position);

        // An image larger than the manager's maximum size shows a default placeholder instead of
        // being loaded.
        if (item.size > config.getMaxSize()) {
            photoView.setImageResource(R.drawable.grid_default_image);
        } else {
            config.getImageLoader()
                    .displayImage(activity,
                            item.path, photoView, screenWidth,
                            screenHeight);
        }
        photoView.setOnPhotoTapListener(new PhotoViewAttacher
                .OnPhotoTapListener() {
            // Taps outside the photo are ignored.
            @Override
            public void onOutsidePhotoTap() {

            }

            @Override
            public void onPhotoTap(View tappedView, float x, float y) {
                if(listener != null) {
                    listener.onPhotoTap(tappedView, x, y);
                }
            }
        });

        view.addView(photoView);

        // The PhotoView itself is the page key, which isViewFromObject compares by identity.
        return photoView;

    }

    public void setTapListener(PhotoTapListener listener) {
        this.listener = listener;
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so list
        // changes always show.
        return POSITION_NONE;
    }

}
