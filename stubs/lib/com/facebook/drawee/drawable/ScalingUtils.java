// Stand-in for Fresco's com.facebook.drawee.drawable.ScalingUtils: how an image is scaled into
// its view.
package com.facebook.drawee.drawable;

import android.graphics.Matrix;
import android.graphics.Rect;

public class ScalingUtils {
    /**
     * Only CENTER_CROP and CENTER_INSIDE exist in this stub; Fresco's ScaleType also offers
     * FIT_XY, FIT_CENTER, FOCUS_CROP and others.
     */
    public interface ScaleType {
        Matrix getTransform(Matrix outTransform, Rect parentBounds, int childWidth, int childHeight,
                float focusX, float focusY);

        ScaleType CENTER_CROP = (out, parent, w, h, fx, fy) -> {
            float scale = Math.max(parent.width() / (float) w, parent.height() / (float) h);
            out.setScale(scale, scale);
            out.postTranslate(parent.left + (parent.width() - w * scale) * 0.5f,
                    parent.top + (parent.height() - h * scale) * 0.5f);
            return out;
        };

        ScaleType CENTER_INSIDE = (out, parent, w, h, fx, fy) -> {
            float scale = Math.min(1f, Math.min(parent.width() / (float) w, parent.height() / (float) h));
            out.setScale(scale, scale);
            out.postTranslate(parent.left + (parent.width() - w * scale) * 0.5f,
                    parent.top + (parent.height() - h * scale) * 0.5f);
            return out;
        };
    }
}
