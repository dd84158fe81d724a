/*
 * Draggable progress bar that draws a round thumb on top of the inherited ProgressBar drawing and
 * turns the touch position into progress. The constructor reads the thumb radius and colour from
 * styled attributes. onDraw places the thumb at the inherited rect's right edge. onTouchEvent maps
 * each touch x onto 0..max, calls setProgress, and then reports the gesture phase to the listener
 * if one is set.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.subscriber.StyleableAttrs;

/**
 * - 可拖拽SeekBar
 */
public class SeekBar extends ProgressBar {
    private int radius;
    private int color;
    private OnSeekBarChangeListener listener;

    public SeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 1 gives the thumb radius in pixels (6dp if unset); index 0 gives the thumb colour
        // (opaque white if unset).
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.loaderAttrs);
        radius = array.getDimensionPixelOffset(1, dpToPx(context, 6.0F));
        color = array.getColor(0, 0Xffffffff);
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The thumb centre follows the right edge but is pulled in so the circle stays whole: with
        // radius 18 and width 300, an edge at 5 draws at 18 and an edge at 290 draws at 282.
        float cx = rect.right;
        if (cx < radius) {
            cx = radius;
        }
        if (viewWidth - rect.right < radius) {
            cx = viewWidth - radius;
        }
        paint.setColor(color);
        canvas.drawCircle(cx, viewHeight / 2, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps parent containers from taking over the drag partway through the gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        float x = event.getX();
        x = x < 0 ? 0 : x;
        x = x > viewWidth ? viewWidth : x;
        // x is clamped to 0..viewWidth first, so progress stays within 0..max; for example x 150
        // on width 300 with max 1000 gives 500.
        long progress = (long) (x / viewWidth * max);
        setProgress(progress);
        if (listener == null) return true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The thumb grows by 2dp on down and shrinks back on up or cancel.
                radius += dpToPx(getContext(), 2.0F);
                listener.onStartTrackingTouch(this);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                radius -= dpToPx(getContext(), 2.0F);
                listener.onStopTrackingTouch(this);
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onProgressChanged(this, progress, true);
                break;
            default:
                break;
        }
        return true;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSeekBarChangeListener {
        void onProgressChanged(SeekBar seekBar, long progress, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }
}
