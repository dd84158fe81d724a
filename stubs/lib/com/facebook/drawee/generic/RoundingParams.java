// Stand-in for Fresco's com.facebook.drawee.generic.RoundingParams: the circle/corner rounding
// and border of an image.
package com.facebook.drawee.generic;

public class RoundingParams {
    private boolean roundAsCircle;
    private float cornersRadius;
    private int borderColor;
    private float borderWidth;

    public RoundingParams setRoundAsCircle(boolean roundAsCircle) {
        this.roundAsCircle = roundAsCircle;
        return this;
    }

    public RoundingParams setCornersRadius(float radius) {
        cornersRadius = radius;
        return this;
    }

    public RoundingParams setBorder(int color, float width) {
        borderColor = color;
        borderWidth = width;
        return this;
    }

    public RoundingParams setBorderColor(int color) {
        borderColor = color;
        return this;
    }

    public RoundingParams setBorderWidth(float width) {
        borderWidth = width;
        return this;
    }

    /**
     * Only the border width has a getter here; Fresco's RoundingParams also returns the circle
     * flag, corner radii and border color.
     */
    public float getBorderWidth() {
        return borderWidth;
    }
}
