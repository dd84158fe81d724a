/*
 * Keeps max and progress as plain ints and redraws after every change. onDraw derives the arc's
 * sweep from their ratio, and insets the oval by half the stroke so the ring stays inside the
 * padding. QuickSendGift sets max to 100 and drives the progress from its animator.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.util3.DeviceUtils;

/**
 * Ring that shows progress as an arc from twelve o'clock, clockwise, over a faint full ring
 * (the splash countdown, the week-star frame).
 */
public class RoundProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Defaults to 100; a max of 0 or less draws only the track.
     */
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = DeviceUtils.dpToPx(context, 2);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFFFF4081);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** Clamped to 0..max. */
    public void setProgress(int progress) {
        // The clamp uses the max current at the time, so set the max first: with max 100,
        // setProgress(150) stores 100.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so insetting by half the stroke keeps the ring from
        // being cut off at the view's edges.
        float half = trackPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        if (max > 0) {
            // An angle of -90 degrees is the top of the ring, and the sweep is 360 times progress
            // over max: 25 of 100 gives 90 degrees, a quarter turn.
            canvas.drawArc(oval, -90, 360f * progress / max, false, progressPaint);
        }
    }
}
