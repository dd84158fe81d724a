// Stand-in for Fresco's com.facebook.drawee.generic.GenericDraweeHierarchy: the placeholder, the
// loaded image and how each is scaled and rounded. The view that owns it is told of each change.
package com.facebook.drawee.generic;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchy {
    private final Resources resources;
    private final Runnable onChange;
    private Drawable placeholder;
    private ScalingUtils.ScaleType placeholderScaleType = ScalingUtils.ScaleType.CENTER_INSIDE;
    private ScalingUtils.ScaleType actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP;
    private RoundingParams roundingParams;
    private Drawable image;

    public GenericDraweeHierarchy(Resources resources, Runnable onChange) {
        this.resources = resources;
        this.onChange = onChange;
    }

    public void setPlaceholderImage(int resourceId, ScalingUtils.ScaleType scaleType) {
        placeholderScaleType = scaleType;
        setPlaceholderImage(resources.getDrawable(resourceId, null));
    }

    public void setPlaceholderImage(Drawable drawable) {
        placeholder = drawable;
        onChange.run();
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        actualImageScaleType = scaleType;
        onChange.run();
    }

    public RoundingParams getRoundingParams() {
        return roundingParams;
    }

    public void setRoundingParams(RoundingParams roundingParams) {
        this.roundingParams = roundingParams;
        onChange.run();
    }

    /** Shows the loaded image in place of the placeholder. */
    public void setImage(Drawable drawable, float progress, boolean immediate) {
        image = drawable;
        onChange.run();
    }

    /** The image could not be loaded: the placeholder shows. */
    public void setFailure(Throwable throwable) {
        image = null;
        onChange.run();
    }

    public void reset() {
        image = null;
        onChange.run();
    }

    /** The drawable on top: the image once set, else the placeholder. */
    public Drawable getTopLevelDrawable() {
        return image != null ? image : placeholder;
    }

    /** The scale type of what {@link #getTopLevelDrawable()} shows. */
    public ScalingUtils.ScaleType getTopLevelScaleType() {
        return image != null ? actualImageScaleType : placeholderScaleType;
    }
}
