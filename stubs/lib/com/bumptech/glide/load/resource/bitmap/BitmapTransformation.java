// Stand-in for Glide's com.bumptech.glide.load.resource.bitmap.BitmapTransformation.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public abstract class BitmapTransformation implements Transformation<Bitmap> {
    @Override
    public Bitmap transform(Bitmap resource, int outWidth, int outHeight) {
        // Any non-positive size falls back; Glide throws except for SIZE_ORIGINAL.
        int w = outWidth > 0 ? outWidth : resource.getWidth();
        int h = outHeight > 0 ? outHeight : resource.getHeight();
        return transform(resource, w, h, true);
    }

    protected abstract Bitmap transform(Bitmap toTransform, int outWidth, int outHeight, boolean sized);
}
