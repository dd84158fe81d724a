/*
 * Keeps one Matrix that maps bitmap pixels to view coordinates: layoutFrame resets it so the
 * picture fills the frame, drags and pinches edit it, and keepFrameCovered pulls it back after
 * each change. getOutput runs the same matrix backwards to find the bitmap pixels under the frame.
 * The request returned by of writes straight into this view's fields. withAspect must come before
 * initialize, or before a size change, to shape the frame, while withOutputSize is read only by
 * getOutput. Every size change lays the frame out again, which drops any zoom or pan.
 */
package com.zalveren.miaolive.third.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Picture cropper: a frame of the requested aspect sits in the middle of the view, the picture
 * under it can be dragged and pinched (it always covers the frame), and getOutput cuts out what
 * the frame shows, no larger than the requested output size.
 * Use: {@code cropView.of(uri).withAspect(1, 1).withOutputSize(800, 800).initialize(context)}.
 */
public class CropView extends ImageView {

    /**
     * Maps bitmap pixels to view coordinates and is handed to the ImageView with setImageMatrix.
     */
    private final Matrix imageMatrix = new Matrix();
    /**
     * In view coordinates; stays empty until layoutFrame finds room for it.
     */
    private final RectF frame = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dimPath = new Path();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private int aspectX = 1;
    private int aspectY = 1;
    /**
     * A value of 0 or less means no limit in that direction.
     */
    private int outputWidth;
    private int outputHeight;
    /**
     * Position of the pointer at the last event, used to turn moves into drag deltas.
     */
    private float lastX;
    private float lastY;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type makes the ImageView draw through the matrix set with setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        dimPaint.setColor(0x99000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(0xFFFFFFFF);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales around the fingers' focus; keepFrameCovered then undoes any zoom-out that
                // would leave the picture smaller than the frame.
                imageMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                return true;
            }
        });
    }

    public CropRequest of(Uri source) {
        return new CropRequest(source);
    }

    /** What the frame shows, or null when there is no picture (or nothing to cut). */
    public Bitmap getOutput() {
        if (bitmap == null || frame.isEmpty()) {
            return null;
        }
        // The inverse maps the frame back into bitmap pixels: with scale 2 and translate (10, 20),
        // a frame left of 110 gives (110 - 10) / 2 = 55.
        Matrix inverse = new Matrix();
        imageMatrix.invert(inverse);
        RectF source = new RectF(frame);
        inverse.mapRect(source);
        // Rounding can reach a fraction past the bitmap's edges, so the rectangle is clamped to
        // its bounds.
        int left = Math.max(0, Math.round(source.left));
        int top = Math.max(0, Math.round(source.top));
        int width = Math.min(bitmap.getWidth(), Math.round(source.right)) - left;
        int height = Math.min(bitmap.getHeight(), Math.round(source.bottom)) - top;
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height);
        float scale = 1f;
        // Keeps the aspect while fitting both limits: a 1600x1200 cut with limits 800x800 gives
        // min(0.5, 0.667) = 0.5, so 800x600.
        if (outputWidth > 0 && width > outputWidth) scale = Math.min(scale, (float) outputWidth / width);
        if (outputHeight > 0 && height > outputHeight) scale = Math.min(scale, (float) outputHeight / height);
        if (scale < 1f) {
            // Math.max keeps each side at least one pixel.
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
        }
        return cropped;
    }

    private void setPicture(Bitmap picture) {
        bitmap = picture;
        setImageBitmap(picture);
        layoutFrame();
    }

    /**
     * Runs again on every resize, resetting the picture to fill the new frame.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutFrame();
    }

    /** The largest frame of the aspect that fits with a 16dp margin; the picture covers it. */
    private void layoutFrame() {
        float margin = 16 * getResources().getDisplayMetrics().density;
        float availableW = getWidth() - 2 * margin;
        float availableH = getHeight() - 2 * margin;
        // Before the first measure the size is 0, so it returns and onSizeChanged lays out later.
        if (availableW <= 0 || availableH <= 0) {
            return;
        }
        // Starts at full width and fits the height if it is too tall: a 1080x1920 view at density
        // 3 leaves 984x1824, so a 1:1 frame is 984x984 at left 48, top 468.
        float frameW = availableW;
        float frameH = frameW * aspectY / aspectX;
        if (frameH > availableH) {
            frameH = availableH;
            frameW = frameH * aspectX / aspectY;
        }
        float left = (getWidth() - frameW) / 2;
        float top = (getHeight() - frameH) / 2;
        frame.set(left, top, left + frameW, top + frameH);
        if (bitmap != null) {
            // The larger ratio makes the short side fill the frame: a 2000x1000 bitmap in a 984
            // square gets 0.984, so 1968x984, shifted to x = 540 - 984 = -444 to centre it.
            float scale = Math.max(frameW / bitmap.getWidth(), frameH / bitmap.getHeight());
            imageMatrix.setScale(scale, scale);
            imageMatrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2,
                    frame.centerY() - bitmap.getHeight() * scale / 2);
            setImageMatrix(imageMatrix);
        }
        invalidate();
    }

    /** Scales up and moves the picture back so the frame never shows an edge. */
    private void keepFrameCovered() {
        if (bitmap == null) {
            return;
        }
        // The picture's current rectangle on screen.
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageMatrix.mapRect(shown);
        // grow is above 1 when the picture is narrower or shorter than the frame; scaling around
        // the frame centre fixes that.
        float grow = Math.max(frame.width() / shown.width(), frame.height() / shown.height());
        if (grow > 1f) {
            imageMatrix.postScale(grow, grow, frame.centerX(), frame.centerY());
            // Mapped again because the shift below needs the edges after scaling.
            shown.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            imageMatrix.mapRect(shown);
        }
        float dx = 0;
        float dy = 0;
        // The picture is at least as large as the frame, so at most one side per axis can be
        // inside it; the shift moves that edge back onto the frame.
        if (shown.left > frame.left) dx = frame.left - shown.left;
        else if (shown.right < frame.right) dx = frame.right - shown.right;
        if (shown.top > frame.top) dy = frame.top - shown.top;
        else if (shown.bottom < frame.bottom) dy = frame.bottom - shown.bottom;
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a picture, touches are left to other views.
        if (bitmap == null) {
            return false;
        }
        // The detector sees every event so it can track pinches alongside drags.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only with a single finger and no pinch running, so the picture doesn't
                // jump when a second finger joins.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepFrameCovered();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of the first two fingers lifts, the other one's position becomes the
                // drag start, so the next move doesn't jump.
                lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                break;
            default:
                break;
        }
        // Consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame.isEmpty()) {
            return;
        }
        dimPath.reset();
        // EVEN_ODD with the view and frame rectangles fills only the area between them, leaving
        // the frame undimmed.
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        dimPath.addRect(frame, Path.Direction.CW);
        canvas.drawPath(dimPath, dimPaint);
        canvas.drawRect(frame, framePaint);
    }

    /** The settings of one crop, applied by initialize. */
    public class CropRequest {

        private final Uri source;

        CropRequest(Uri source) {
            this.source = source;
        }

        /** Non-positive values keep a square frame. */
        public CropRequest withAspect(int x, int y) {
            // Both must be positive; otherwise the aspect fields stay as they were.
            if (x > 0 && y > 0) {
                aspectX = x;
                aspectY = y;
            }
            return this;
        }

        public CropRequest withOutputSize(int width, int height) {
            outputWidth = width;
            outputHeight = height;
            return this;
        }

        /** Loads the picture; one that can't be read leaves the view empty (getOutput gives null). */
        public void initialize(Context context) {
            // Stays null when the stream can't be opened or decoded; setPicture(null) then clears
            // the image, and getOutput returns null.
            Bitmap picture = null;
            try (InputStream in = context.getContentResolver().openInputStream(source)) {
                picture = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // layoutFrame fits the picture only if the view already has a size; otherwise
            // onSizeChanged does it later.
            setPicture(picture);
        }
    }
}
