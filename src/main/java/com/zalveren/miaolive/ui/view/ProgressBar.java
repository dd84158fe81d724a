/*
 * Custom horizontal bar that draws a rounded track, a secondary progress and a main progress, each
 * as a fraction of max across the measured width. The constructor reads the colors, values and bar
 * height from attributes. onMeasure stores the width and height in fields that onDraw uses to
 * center the bar vertically. The setters redraw through postInvalidate, except setMax, which shows
 * on the next draw.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.subscriber.StyleableAttrs;

public class ProgressBar extends View {
    private static final int DEFAULT_PROGRESS_COLOR = Color.parseColor("#ffff0000");
    private static final int DEFAULT_SECOND_COLOR = Color.parseColor("#99ffffff");
    private static final int DEFAULT_TRACK_COLOR = Color.parseColor("#4cffffff");
    protected Paint paint;
    protected long max;
    private long progress;
    private long secondProgress;
    private int progressColor;
    private int secondColor;
    private int trackColor;
    private int barHeight;
    protected RectF rect;
    protected int viewWidth;
    protected int viewHeight;

    public ProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.ProgressBar);
        // Attributes are read by index; max defaults to 100, both progress values to 0.
        max = ta.getInt(2, 100);
        progress = ta.getInt(0, 0);
        secondProgress = ta.getInt(3, 0);
        progressColor = ta.getColor(1, DEFAULT_PROGRESS_COLOR);
        secondColor = ta.getColor(4, DEFAULT_SECOND_COLOR);
        trackColor = ta.getColor(6, DEFAULT_TRACK_COLOR);
        // The bar height defaults to 2 dp, converted with the rounding in dpToPx.
        barHeight = ta.getDimensionPixelOffset(5, dpToPx(context, 2.0f));
        ta.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(trackColor);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
        // Screen width by 20 dp is used until the first measure replaces these values.
        viewWidth = getResources().getDisplayMetrics().widthPixels;
        viewHeight = dpToPx(getContext(), 20);
        rect = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each measure starts from the screen-width by 20 dp default, and the result is stored
        // in these fields for drawing.
        viewWidth = measureSize(getResources().getDisplayMetrics().widthPixels, widthMeasureSpec);
        viewHeight = measureSize(dpToPx(getContext(), 20), heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * For example, with a default of 1080 an AT_MOST spec of 600 gives 600, EXACTLY 600 gives 600,
     * and UNSPECIFIED gives 1080.
     */
    public int measureSize(int defaultSize, int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                // AT_MOST takes the smaller value; UNSPECIFIED keeps the preferred size.
                defaultSize = Math.min(defaultSize, specSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.EXACTLY:
                defaultSize = specSize;
                break;
        }
        return defaultSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The subtraction and halving use integers before the float conversion; a 60 px view with
        // a 6 px bar gives a top of 27, and a 5 px bar gives a radius of 2.
        float top = (viewHeight - barHeight) / 2;
        float radius = barHeight / 2;

        // The same rect is reused for all three layers, so each draw first resets it to the full
        // track.
        rect.set(0, top, viewWidth, top + barHeight);
        //背景
        paint.setColor(trackColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        //second
        paint.setColor(secondColor);
        // The float cast makes the division fractional; secondProgress 30 of max 100 on a 1000 px
        // view ends at 300 px.
        rect.right = (float) secondProgress * 1 / max * viewWidth;
        canvas.drawRoundRect(rect, radius, radius, paint);
        //progress
        paint.setColor(progressColor);
        // Drawn last so the main progress sits on top of the secondary layer.
        rect.right = (float) progress * 1 / max * viewWidth;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    public void setProgress(long progress) {
        this.progress = progress;
        // postInvalidate lets this setter be called from threads other than the UI thread.
        postInvalidate();
    }

    public void setSecondProgress(long secondProgress) {
        this.secondProgress = secondProgress;
        postInvalidate();
    }

    public void setSecondProgress(float per) {
        // Takes a fraction of max; 0.25 with a max of 200 sets 50.
        setSecondProgress((long) (per * max));
    }

    public int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel; 2 dp at density 2.75 gives 5.5 + 0.5 = 6.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setMax(long max) {
        // No redraw is requested here, so a new max shows only after the next progress change or
        // other invalidation.
        this.max = max;
    }

    public long getMax() {
        return max;
    }

    public long getProgress() {
        return progress;
    }

    public long getSecondProgress() {
        return secondProgress;
    }
}
