/*
 * Draws a circular progress ring: a full track circle with a gradient arc on top that starts at
 * the top of the circle. The caller sets maxStepNum, then animateTo stores the current step and
 * starts AngleAnimation, whose frames update sweepAngle and request layout so onMeasure and onDraw
 * run again. Stroke width and arc bounds scale with the measured square size.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.shejiao.liveup.R;

import java.text.DecimalFormat;

public class CircleProgressView extends View {

    private Paint progressPaint;
    private RectF arcBounds = new RectF();
    private float strokeWidth;
    private float arcInset;
    private int currentStep;
    private int maxStepNum;
    private AngleAnimation animation;

    /**
     * Static, so the last setMaxStepNum call on any instance sets it for all instances.
     */
    public static String maxStepText;
    private Paint trackPaint;
    private DecimalFormat decimalFormat = new DecimalFormat("#.0");

    /**
     * Degrees of the progress arc, written by AngleAnimation each frame and read by onDraw.
     */
    private float sweepAngle;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(attrs, defStyle);
    }

    private void initPaints(AttributeSet attrs, int defStyle) {

        progressPaint = new Paint();
        progressPaint.setColor(Color.rgb(0, 0, 0));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setAntiAlias(true);

        trackPaint = new Paint();
        trackPaint.setColor(getResources().getColor(R.color.black_20));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setAntiAlias(true);

        animation = new AngleAnimation();
    }

    /**
     * The step is stored before the animation starts because applyTransformation reads it on every
     * frame; each run starts again from a sweep of 0.
     */
    public void animateTo(int currentStep, int animationTime) {
        this.currentStep = currentStep;
        animation.setDuration(animationTime);
        startAnimation(animation);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track spans 0 to 359 degrees; the progress arc starts at 270, the top of the circle,
        // and sweeps clockwise.
        canvas.drawArc(arcBounds, 0, 359, false, trackPaint);
        // The gradient built after this arc is attached to progressPaint, so it takes effect from
        // the next draw on.
        canvas.drawArc(arcBounds, 270, sweepAngle, false, progressPaint);
        // 创建扫描渐变
        SweepGradient gradient = new SweepGradient(arcBounds.centerX(), arcBounds.centerY(), new int[]{getResources().getColor(R.color.end_color), getResources().getColor(R.color.start_color),
                getResources().getColor(R.color.start_color), getResources().getColor(R.color.end_color)}, null);
        // 将扫描渐变添加到画笔
        progressPaint.setShader(gradient);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
        // Sizes scale against a 500-pixel reference: a 200-pixel view gets a stroke of 25 / 500 *
        // 200 = 10, and arcInset is always 0.
        strokeWidth = scaleToSize(25f, size);
        arcInset = scaleToSize(0f, size);
        // Insetting by the full stroke width leaves half a stroke of margin outside the ring,
        // since strokes are centered on the arc.
        arcBounds.set(
                arcInset + strokeWidth,
                arcInset + strokeWidth,
                size - strokeWidth - arcInset,
                size - strokeWidth - arcInset
        );

        progressPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeWidth(strokeWidth);
    }


    public class AngleAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Integer arithmetic gives the final angle, which is scaled by interpolatedTime on each
            // frame. Example: step 3 of 12 ends at 270. maxStepNum must be non-zero before
            // animating.
            sweepAngle = interpolatedTime * (360 - currentStep * 360 / maxStepNum);
            // Requesting layout makes the view measure and redraw with the new angle.
            requestLayout();
        }
    }

    public float scaleToSize(float value, float size) {
        return value / 500f * size;
    }

    public void setAnimationTime(int animationTime) {
        // Scales the duration by the step fraction in integer arithmetic. Example: 1000 at step 3
        // of 12 gives 250 ms. maxStepNum must be non-zero.
        animation.setDuration(animationTime * currentStep / maxStepNum);
    }

    public void setMaxStepNum(int maxStepNum) {
        this.maxStepNum = maxStepNum;
        maxStepText = String.valueOf(maxStepNum);
    }

    public void setColor(int color) {
        progressPaint.setColor(color);
    }

}
