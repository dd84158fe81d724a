// Stand-in for Fresco's com.facebook.drawee.view.SimpleDraweeView: an ImageView that shows the
// image its controller loads, over a placeholder. Layout attributes read: placeholderImage,
// roundAsCircle, roundedCornerRadius, roundingBorderWidth, roundingBorderColor.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;

public class SimpleDraweeView extends ImageView {
    private GenericDraweeHierarchy hierarchy;
    private DraweeController controller;

    public SimpleDraweeView(Context context) {
        this(context, null);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hierarchy = new GenericDraweeHierarchy(getResources(), this::showTopLevel);
        if (attrs != null) {
            readAttributes(attrs);
        }
    }

    /**
     * Attributes are matched here by bare name and read from their raw values, not through
     * Fresco's styleable attributes, and the rounding read here is only stored: showTopLevel never
     * draws corners, circles or borders as Fresco would.
     */
    private void readAttributes(AttributeSet attrs) {
        RoundingParams rounding = null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("placeholderImage".equals(name)) {
                int resId = attrs.getAttributeResourceValue(i, 0);
                if (resId != 0) {
                    hierarchy.setPlaceholderImage(getResources().getDrawable(resId, getContext().getTheme()));
                }
            } else if ("roundAsCircle".equals(name)) {
                rounding = rounding == null ? new RoundingParams() : rounding;
                rounding.setRoundAsCircle(attrs.getAttributeBooleanValue(i, false));
            } else if ("roundedCornerRadius".equals(name) || "roundingBorderWidth".equals(name)) {
                rounding = rounding == null ? new RoundingParams() : rounding;
                float px = dimension(attrs.getAttributeValue(i));
                if (name.equals("roundedCornerRadius")) {
                    rounding.setCornersRadius(px);
                } else {
                    rounding.setBorderWidth(px);
                }
            } else if ("roundingBorderColor".equals(name)) {
                rounding = rounding == null ? new RoundingParams() : rounding;
                int resId = attrs.getAttributeResourceValue(i, 0);
                rounding.setBorderColor(resId != 0 ? getContext().getColor(resId)
                        : attrs.getAttributeIntValue(i, 0));
            }
        }
        if (rounding != null) {
            hierarchy.setRoundingParams(rounding);
        }
    }

    /**
     * Any suffix but px counts as density-independent, so at density 2 "8dp", "8sp", "8mm" and a
     * bare "8" all give 16, while "8px" gives 8; Android's own dimension parsing converts each
     * unit differently.
     */
    private float dimension(String value) {
        if (value == null) {
            return 0;
        }
        float density = getResources().getDisplayMetrics().density;
        String number = value.replaceAll("[a-z]+$", "");
        try {
            float v = Float.parseFloat(number);
            return value.endsWith("px") ? v : v * density;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public GenericDraweeHierarchy getHierarchy() {
        return hierarchy;
    }

    public void setController(DraweeController draweeController) {
        controller = draweeController;
        if (draweeController instanceof AbstractDraweeController) {
            ((AbstractDraweeController) draweeController).onAttach(getContext(), hierarchy);
        } else {
            hierarchy.reset();
        }
    }

    public DraweeController getController() {
        return controller;
    }

    @Override
    public void setImageURI(Uri uri) {
        setController(Fresco.newDraweeControllerBuilder().setUri(uri).setOldController(controller).build());
    }

    public void setImageURI(String uriString) {
        setImageURI(uriString == null ? null : Uri.parse(uriString));
    }

    private void showTopLevel() {
        Drawable drawable = hierarchy.getTopLevelDrawable();
        super.setImageDrawable(drawable);
        applyScaleType();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyScaleType();
    }

    /**
     * Fresco scales inside its own drawable hierarchy, but this stub forces the ImageView into
     * MATRIX mode, overriding any scale type set on the view, with the focus point fixed at the
     * center.
     */
    private void applyScaleType() {
        Drawable drawable = getDrawable();
        ScalingUtils.ScaleType scaleType = hierarchy.getTopLevelScaleType();
        if (drawable == null || scaleType == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        Rect parent = new Rect(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        Matrix matrix = scaleType.getTransform(new Matrix(), parent, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), 0.5f, 0.5f);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }
}
