/*
 * Draws the view's drawable clipped to a circle (shape type 1) or a rounded rectangle (type 2),
 * optionally ringed by a stroked border drawn inside or outside the image. Style attributes and
 * the border setters fill the shared fields: paints, border width and color, corner radius and
 * shape type. onMeasure fixes the circle diameter, and onSizeChanged derives imageBounds,
 * borderBounds and circleRadius from the laid-out size. onDraw rebuilds the bitmap shader on each
 * pass, paints the image shape, then strokes the border over it. Shape type and radius survive
 * state save and restore through a Bundle.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;

import app.subscriber.StyleableAttrs;

/**
 * Display a circular or rounded image.
 */
public class CircleImageView extends PhotoView1 {

    /**
     * imagePaint carries the bitmap shader that fills the shape; borderPaint strokes the ring.
     */
    private Paint imagePaint, borderPaint;

    /**
     * Border width and radius are in pixels; in circle mode onMeasure overwrites borderRadius with
     * half the diameter.
     */
    private int borderWidth = 0, borderColor = Color.BLACK, borderRadius;

    private Matrix shaderMatrix;

    /**
     * imageBounds is the rectangle the image shape is drawn in, used only in round-rectangle mode;
     * borderBounds is the square the border stroke is centered on.
     */
    private RectF imageBounds, borderBounds;

    private BitmapShader imageShader;

    /**
     * circleRadius is the path radius of the circular border; diameter is the square side chosen
     * in onMeasure.
     */
    private float circleRadius;
    // 1 = circle, 2 = round rectangle
    private int shapeType;
    private int diameter;
    /**
     * When true the border overlaps the image edge; when false the image shrinks by the border
     * width so the ring surrounds it.
     */
    private boolean borderInside;

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        borderBounds = new RectF();
        // Created before init, which sets this paint's style, color and stroke width.
        borderPaint = new Paint();
        init(context, attrs);
    }

    /**
     * Returns the largest square centered in the padded content area. Example: a 200x100 view with
     * no padding gives side 100, left 50 and top 0, so (50,0,150,100).
     */
    private RectF getSquareBounds() {
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        int squareWidth = Math.min(availableWidth, availableHeight);
        float left = getPaddingLeft() + (availableWidth - squareWidth) / 2f;
        float top = getPaddingTop() + (availableHeight - squareWidth) / 2f;

        return new RectF(left, top, left + squareWidth, top + squareWidth);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attributes are read by index: 6 corner radius (default 10dp), 7 shape type (default 1),
        // 2 border width, 0 border color, 1 border-inside flag. After recycle no more reads may
        // follow.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.textInputAttrs);
        borderRadius = a.getDimensionPixelSize(6, dpToPx(10));
        shapeType = a.getInt(7, 1);
        borderWidth = a.getDimensionPixelSize(2, 0);
        borderColor = a.getColor(0, Color.BLACK);
        borderInside = a.getBoolean(1, false);
        a.recycle();
        shaderMatrix = new Matrix();
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
    }

    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    public void updateBorder(int borderWidth, int borderColor) {

        // Returns early when nothing changed; a width change rebuilds the geometry as
        // onSizeChanged does, a color change only updates the paint, and either ends in a redraw.
        if (this.borderWidth == borderWidth && this.borderColor == borderColor) {
            return;
        }

        if (this.borderWidth != borderWidth) {
            this.borderWidth = borderWidth;
            borderPaint.setStrokeWidth(this.borderWidth);
            circleRadius = Math.min((borderBounds.height() - this.borderWidth) / 2f,
                    (borderBounds.width() - this.borderWidth) / 2f);
            imageBounds = new RectF(0f, 0f, getWidth(), getHeight());
            if (this.borderWidth > 0 && !borderInside) {
                // Inset then offset by the border width b leaves a (w - 2b) x (h - 2b) rect at the
                // origin, which onDraw translates by b. Example: w = 100 and b = 4 give
                // (0,0,92,92), drawn at 4..96.
                imageBounds.inset(this.borderWidth, this.borderWidth);
                imageBounds.offset(-this.borderWidth, -this.borderWidth);
            }
            borderBounds.set(getSquareBounds());
            // A stroke is centered on its path, so insetting by half the width keeps the whole
            // ring inside the square; odd widths lose half a pixel to integer division.
            borderBounds.inset(this.borderWidth / 2, this.borderWidth / 2);
        }

        if (this.borderColor != borderColor) {
            this.borderColor = borderColor;
            borderPaint.setColor(borderColor);
        }

        invalidate();
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable hands back its own bitmap; any other drawable is rendered at its
        // intrinsic size, which must be positive or createBitmap throws.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        return bitmap;
    }

    private void updateShader() {
        Drawable drawable = getDrawable();

        if (drawable == null) {
            return;
        }

        // Runs on every onDraw, so a non-bitmap drawable is rendered into a fresh bitmap each
        // frame.
        Bitmap bitmap = drawableToBitmap(drawable);
        imageShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        float scale = 1f;

        if (shapeType == 1) {
            // Fits the bitmap's shorter side to the circle. Example: a 400x300 bitmap, diameter
            // 150 and a border of 5 drawn outside give viewSize 140 and scale 140/300, about 0.47.
            int bitmapSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            int viewSize = borderInside ? diameter : diameter - borderWidth * 2;
            scale = 1f * viewSize / bitmapSize;
        } else if (shapeType == 2) {
            if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
                int bounds1 = borderInside ? getWidth() : getWidth() - borderWidth * 2;
                int bounds2 = borderInside ? getHeight() : getHeight() - borderWidth * 2;
                // The larger ratio makes the image cover both sides, anchored at the top-left.
                // Example: a 100x100 bitmap in a 200x100 view scales by max(2, 1) = 2.
                scale = Math.max(1f * bounds1 / bitmap.getWidth(),
                        1f * bounds2 / bitmap.getHeight());
            }
        }

        // Uniform scale with no translation; REPEAT tiling shows only where the scaled bitmap
        // falls short of the shape.
        shaderMatrix.setScale(scale, scale);
        imageShader.setLocalMatrix(shaderMatrix);
        imagePaint.setShader(imageShader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        updateShader();
        if (shapeType == 2) {
            if (borderWidth > 0) {
                if (borderInside) {
                    canvas.drawRoundRect(imageBounds, borderRadius, borderRadius, imagePaint);
                    // With the border inside, the stroke's path radius is pulled in by half the
                    // width so its outer edge follows the image corner.
                    int radius = borderRadius - borderWidth / 2;
                    canvas.drawRoundRect(borderBounds, radius, radius, borderPaint);
                } else {
                    canvas.save();
                    canvas.translate(borderWidth, borderWidth);
                    // The image is smaller by the border on each side, so its corner radius
                    // shrinks by the full width to stay concentric with the border.
                    int radius = borderRadius - borderWidth;
                    canvas.drawRoundRect(imageBounds, radius, radius, imagePaint);
                    canvas.restore();
                    radius = borderRadius - borderWidth / 2;
                    canvas.drawRoundRect(borderBounds, radius, radius, borderPaint);
                }
            } else {
                canvas.drawRoundRect(imageBounds, borderRadius, borderRadius, imagePaint);
            }
        } else {
            canvas.save();
            float radius = borderWidth;
            // Integer division drops half a pixel on odd diameters; r starts at borderRadius,
            // which onMeasure set to diameter / 2.
            float cx = diameter / 2;
            float cy = diameter / 2;
            float r = borderRadius;
            if (!borderInside && radius > 0) {
                // Translating by the border width while pulling center and radius back by it keeps
                // the circle centered on screen, and the shader, which follows the canvas, shifts
                // to match the smaller scale from updateShader. Example: diameter 100 and border 4
                // draw the image with radius 46 centered at 50.
                canvas.translate(radius, radius);
                cx -= radius;
                cy -= radius;
                r -= radius;
            }
            canvas.drawCircle(cx, cy, r, imagePaint);
            canvas.restore();
            if (radius > 0) {
                float cx1 = borderBounds.centerX();
                float cy1 = borderBounds.centerY();
                // circleRadius is half the square minus the border width: for diameter 100 and
                // border 4 the path sits at 48 and the stroke covers 46 to 50.
                canvas.drawCircle(cx1, cy1, circleRadius, borderPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (shapeType == 1) {
            // Only circle mode forces a square of the smaller measured side; a zero side keeps the
            // superclass measurement and leaves borderRadius unchanged.
            diameter = Math.min(getMeasuredWidth(), getMeasuredHeight());
            if (diameter == 0) {
                return;
            }
            borderRadius = diameter / 2;
            setMeasuredDimension(diameter, diameter);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Only a Bundle from onSaveInstanceState carries shape and radius; any other state
            // goes straight to the superclass.
            super.onRestoreInstanceState(bundle.getParcelable("state_instance"));
            shapeType = bundle.getInt("state_type");
            borderRadius = bundle.getInt("state_border_radius");
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("state_instance", super.onSaveInstanceState());
        bundle.putInt("state_type", shapeType);
        bundle.putInt("state_border_radius", borderRadius);
        return bundle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (shapeType == 2) {
            // Same geometry as updateBorder; circle mode skips imageBounds because its drawing
            // path does not read it.
            imageBounds = new RectF(0f, 0f, w, h);
            if (borderWidth > 0 && !borderInside) {
                imageBounds.inset(borderWidth, borderWidth);
                imageBounds.offset(-borderWidth, -borderWidth);
            }

            borderBounds.set(getSquareBounds());
            borderBounds.inset(borderWidth / 2, borderWidth / 2);
        } else {
            borderBounds.set(getSquareBounds());
            circleRadius = Math.min((borderBounds.height() - borderWidth) / 2f,
                    (borderBounds.width() - borderWidth) / 2f);
        }
    }

    public void setRadius(int radius) {
        // Ignored in circle mode, where onMeasure derives the radius; the argument is in dp and
        // converted to pixels.
        if (shapeType == 1) {
            return;
        }
        radius = dpToPx(radius);
        if (borderRadius != radius) {
            borderRadius = radius;
            invalidate();
        }
    }

    public void setType(int type) {
        if (shapeType != type) {
            shapeType = type;
            // Any value other than 1 or 2 falls back to circle; requestLayout reruns onMeasure,
            // which depends on the shape.
            if (shapeType != 2
                    && shapeType != 1) {
                shapeType = 1;
            }
            requestLayout();
        }
    }

    public void setBorderWidth(int borderWidth) {
        updateBorder(borderWidth, borderColor);
    }

    public void setBorderColor(int borderColor) {
        updateBorder(borderWidth, borderColor);
    }

    public int getBorderWidth() {
        return borderWidth;
    }
}
