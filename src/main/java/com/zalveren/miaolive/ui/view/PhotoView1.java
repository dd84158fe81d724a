/*
 * Image view that loads avatars through AvatarLoader with placeholder, error and fallback images
 * read from XML, and plays animated WebP from a resource or a URL through Glide. setImageURI is
 * routed to the same avatar path, so images set by URI get the same options.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.shejiao.liveup.R;

import app.subscriber.StyleableAttrs;

import app.util3.AvatarLoader;

/**
 * 统一封装的图片加载view
 */
public class PhotoView1 extends AppCompatImageView {

    private int errorId;
    private int placeholderId;
    private int fallbackId;
    private boolean usePlaceholder;

    public PhotoView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attributes are read by index from the PhotoView1 styleable: 3 for placeholder and 0 for
        // error, both defaulting to default_head, and 2 for whether to use a placeholder,
        // defaulting to true.
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.PhotoView1);
        placeholderId = ta.getResourceId(3, R.drawable.default_head);
        errorId = ta.getResourceId(0, R.drawable.default_head);
        errorId = ta.getResourceId(0, R.drawable.default_head);
        // fallbackId is not assigned here, so it stays 0 when setImage uses it.
        usePlaceholder = ta.getBoolean(2, true);
        ta.recycle();
    }

    public void loadWebpRes(int res, int fallbackResId) {
        Glide.with(this)
                .as(WebpDrawable.class)
                .listener(createListener(fallbackResId))
                .load(res)
                .into(this);
    }

    public void loadWebpUrl(String url, int fallbackResId) {
        Glide.with(this)
                .as(WebpDrawable.class)
                .listener(createListener(fallbackResId))
                .load(url)
                .into(this);
    }

    public void setImage(String url) {
        // A placeholder of 0 is used when usePlaceholder is false.
        RequestOptions options = new RequestOptions().placeholder(usePlaceholder
                ? placeholderId : 0).error(errorId).fallback(fallbackId);
        AvatarLoader.loadAvatarWithOptions(url, this, options);
    }

    public void setWebpAnim(int res) {
        loadWebpRes(res, -1);
    }

    public void setWebpAnim(String url) {
        loadWebpUrl(url, -1);
    }

    private RequestListener<WebpDrawable> createListener(int fallbackResId) {
        return new RequestListener<WebpDrawable>() {
            @Override
            public boolean onResourceReady(WebpDrawable resource, Object model, Target<WebpDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // The value passed as fallbackResId becomes the animation's loop count;
                // setWebpAnim passes -1.
                resource.setLoopCount(fallbackResId);
                // Returning false lets Glide go on and put the drawable into the view.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<WebpDrawable> target, boolean isFirstResource) {
                return false;
            }
        };
    }

    @Override
    public void setImageURI(Uri uri) {
        // A null URI leaves the current image unchanged.
        if (uri == null) return;
        String path = uri.toString();
        setImage(path);
    }
}
