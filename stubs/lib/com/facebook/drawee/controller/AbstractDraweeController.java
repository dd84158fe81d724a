// Stand-in for Fresco's com.facebook.drawee.controller.AbstractDraweeController: loads its image
// into the hierarchy it is attached to. Local images (res:///<id>, android.resource://, file://,
// a plain path, content://, asset:///) are decoded for real; a network image is not fetched, so
// the placeholder stays and the listener hears of a failure.
package com.facebook.drawee.controller;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractDraweeController implements DraweeController {
    private static final AtomicInteger IDS = new AtomicInteger();

    private final String id = "controller_" + IDS.incrementAndGet();
    private final ImageRequest imageRequest;
    private final boolean autoPlayAnimations;
    private final BaseControllerListener<? super ImageInfo> controllerListener;
    private Drawable drawable;

    protected AbstractDraweeController(ImageRequest imageRequest, boolean autoPlayAnimations,
            BaseControllerListener<? super ImageInfo> controllerListener) {
        this.imageRequest = imageRequest;
        this.autoPlayAnimations = autoPlayAnimations;
        this.controllerListener = controllerListener;
    }

    @Override
    public Animatable getAnimatable() {
        return drawable instanceof Animatable ? (Animatable) drawable : null;
    }

    /** Loads the image into the hierarchy of the view this controller is set on. */
    public void onAttach(Context context, GenericDraweeHierarchy hierarchy) {
        // With no request the hierarchy is reset and the listener is not called; Fresco reports a
        // failure for a missing request.
        if (imageRequest == null || imageRequest.getSourceUri() == null) {
            hierarchy.reset();
            return;
        }
        Uri uri = imageRequest.getSourceUri();
        try {
            // Decoding runs on the caller's thread, where Fresco loads in the background, so the
            // listener is called before onAttach returns.
            drawable = load(context, uri, imageRequest.getResizeOptions());
        } catch (IOException | RuntimeException e) {
            drawable = null;
            hierarchy.setFailure(e);
            if (controllerListener != null) {
                controllerListener.onFailure(id, e);
            }
            return;
        }
        hierarchy.setImage(drawable, 1f, true);
        final int width = drawable.getIntrinsicWidth();
        final int height = drawable.getIntrinsicHeight();
        Animatable animatable = getAnimatable();
        if (animatable != null && autoPlayAnimations) {
            animatable.start();
        }
        // Only onFailure and onFinalImageSet are ever called here; Fresco also calls onSubmit when
        // the request starts.
        if (controllerListener != null) {
            controllerListener.onFinalImageSet(id, new ImageInfo() {
                @Override
                public int getWidth() {
                    return width;
                }

                @Override
                public int getHeight() {
                    return height;
                }
            }, animatable);
        }
    }

    /**
     * Only a running animation is stopped; the drawable stays referenced, whereas Fresco's release
     * also lets go of the loaded image.
     */
    public void release() {
        Animatable animatable = getAnimatable();
        if (animatable != null && animatable.isRunning()) {
            animatable.stop();
        }
    }

    private static Drawable load(Context context, Uri uri, ResizeOptions resize) throws IOException {
        Resources res = context.getResources();
        String scheme = uri.getScheme();
        if ("res".equals(scheme)) {
            int resId = Integer.parseInt(uri.getPath().replace("/", ""));
            return res.getDrawable(resId, context.getTheme());
        }
        if ("android.resource".equals(scheme)) {
            java.util.List<String> segments = uri.getPathSegments();
            int resId = segments.size() == 1 ? Integer.parseInt(segments.get(0))
                    : res.getIdentifier(segments.get(1), segments.get(0), uri.getAuthority());
            return res.getDrawable(resId, context.getTheme());
        }
        if (scheme == null || "file".equals(scheme)) {
            // Resize sampling applies only to files here; Fresco's resize options also reach JPEGs
            // from other local sources.
            return decode(res, BitmapFactory.decodeFile(uri.getPath(), options(resize, uri)), uri);
        }
        if ("asset".equals(scheme)) {
            try (InputStream in = context.getAssets().open(uri.getPath().substring(1))) {
                return decode(res, BitmapFactory.decodeStream(in), uri);
            }
        }
        if ("content".equals(scheme)) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return decode(res, BitmapFactory.decodeStream(in), uri);
            }
        }
        throw new IOException("not fetched here: " + uri);
    }

    private static BitmapFactory.Options options(ResizeOptions resize, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (resize != null && resize.width > 0 && resize.height > 0) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(uri.getPath(), bounds);
            int sample = 1;
            while (bounds.outWidth / (sample * 2) >= resize.width && bounds.outHeight / (sample * 2) >= resize.height) {
                sample *= 2;
            }
            options.inSampleSize = sample;
        }
        return options;
    }

    private static Drawable decode(Resources res, Bitmap bitmap, Uri uri) throws IOException {
        if (bitmap == null) {
            throw new IOException("cannot decode " + uri);
        }
        return new BitmapDrawable(res, bitmap);
    }
}
