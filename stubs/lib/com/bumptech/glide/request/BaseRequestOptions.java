// Stand-in for Glide's com.bumptech.glide.request.BaseRequestOptions: the placeholder, error and
// fallback drawables, the size and the transformations of a load.
package com.bumptech.glide.request;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("unchecked")
public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> {
    protected int placeholderId;
    protected int errorId;
    protected int fallbackId;
    protected int overrideWidth = -1;
    protected int overrideHeight = -1;
    protected float sizeMultiplier = 1f;
    protected boolean animate = true;
    protected List<Transformation<Bitmap>> transformations = new ArrayList<>();

    private T self() {
        return (T) this;
    }

    public T placeholder(int resourceId) {
        placeholderId = resourceId;
        return self();
    }

    public T error(int resourceId) {
        errorId = resourceId;
        return self();
    }

    public T fallback(int resourceId) {
        fallbackId = resourceId;
        return self();
    }

    public T override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return self();
    }

    public T override(int size) {
        return override(size, size);
    }

    public T sizeMultiplier(float sizeMultiplier) {
        if (sizeMultiplier < 0f || sizeMultiplier > 1f) {
            throw new IllegalArgumentException("sizeMultiplier must be between 0 and 1");
        }
        this.sizeMultiplier = sizeMultiplier;
        return self();
    }

    @SafeVarargs
    public final T transform(Transformation<Bitmap>... transformations) {
        this.transformations = new ArrayList<>(Arrays.asList(transformations));
        return self();
    }

    public T centerCrop() {
        return transform(new CenterCrop());
    }

    public T dontAnimate() {
        animate = false;
        return self();
    }

    /**
     * Only values that differ from this stub's defaults are copied, so an option set back to its
     * default (placeholder 0, override -1, multiplier 1, animate true) does not carry over; Glide
     * tracks which options were set and copies those.
     */
    public T apply(BaseRequestOptions<?> o) {
        if (o.placeholderId != 0) {
            placeholderId = o.placeholderId;
        }
        if (o.errorId != 0) {
            errorId = o.errorId;
        }
        if (o.fallbackId != 0) {
            fallbackId = o.fallbackId;
        }
        if (o.overrideWidth != -1) {
            overrideWidth = o.overrideWidth;
            overrideHeight = o.overrideHeight;
        }
        if (o.sizeMultiplier != 1f) {
            sizeMultiplier = o.sizeMultiplier;
        }
        if (!o.animate) {
            animate = false;
        }
        if (!o.transformations.isEmpty()) {
            transformations = new ArrayList<>(o.transformations);
        }
        return self();
    }
}
