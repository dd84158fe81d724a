/*
 * Keeps a single float position measured in items. Drawing lays out visibleItems+1 rows starting
 * at floor(position), shifted up by the fraction, so a fractional position shows a roll in
 * progress. setCurrentItem jumps to an item, and scrollToDigit animates the position with a
 * ValueAnimator whose updates redraw the view. Text size, and with it the row height and the
 * measured size, come from the adapter, so setAdapter has to be called before scrollToDigit.
 */
package com.zalveren.miaolive.ui.view.wheelview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.Interpolator;

import adapter.DigitWheelAdapter;

/**
 * A vertical wheel of the adapter's items that shows visibleItems of them and rolls from one
 * item to another, like one digit of an odometer.
 */
public class WheelView extends View {

    private static final long ROLL_DURATION = 400;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DigitWheelAdapter adapter;
    private boolean cyclic;
    /**
     * The number of rows the view is measured to hold; drawing adds one more so the incoming item
     * shows during a roll.
     */
    private int visibleItems = 1;
    private Interpolator interpolator;
    private ValueAnimator animator;
    /** Position in items; the fraction is how far the next item has rolled in. */
    private float position;

    public WheelView(Context context) {
        super(context);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFFFFD54F);
        strokePaint.set(textPaint);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        strokePaint.setColor(0xFFE65100);
    }

    public void setAdapter(DigitWheelAdapter adapter) {
        this.adapter = adapter;
        textPaint.setTextSize(adapter.getTextSize());
        strokePaint.setTextSize(adapter.getTextSize());
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
        requestLayout();
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public int getCurrentItem() {
        // Rounds to the nearest item and wraps by the item count: 12.6 with 10 items gives 13 % 10
        // = 3. The max(1, ...) keeps the modulo off zero before an adapter is set.
        return Math.round(position) % Math.max(1, itemCount());
    }

    /** Shows the item at once, stopping a roll. */
    public void setCurrentItem(int index) {
        if (animator != null) {
            animator.cancel();
        }
        // After cyclic rolls the position may have grown past the item count; this brings it back
        // to the plain index.
        position = index;
        invalidate();
    }

    /**
     * Brings the digit into view: at once without animate; otherwise rolled, forward past the
     * last item and round again when rollUp (as a count going up), else straight to it.
     */
    public void scrollToDigit(int digit, boolean animate, boolean rollUp) {
        // Returns early when the adapter has no item for the digit.
        int target = adapter.indexOf(digit);
        if (target < 0) {
            return;
        }
        if (!animate) {
            setCurrentItem(target);
            return;
        }
        int count = itemCount();
        int current = getCurrentItem();
        // Starts from the rounded current item, so a roll that was cut short snaps to the nearest
        // item before the new roll begins.
        float from = current;
        // With rollUp on a cyclic wheel the distance is taken forward, modulo the count: from 8 to
        // 2 with 10 items gives (2-8+10)%10 = 4, rolling 8, 9, 0, 1, 2. Otherwise it is the plain
        // difference, here -6, which rolls backward.
        float distance = rollUp && cyclic ? (target - current + count) % count : target - current;
        if (distance == 0) {
            setCurrentItem(target);
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        // The end value may pass the item count; onDraw and getCurrentItem wrap it back into
        // range.
        animator = ValueAnimator.ofFloat(from, from + distance);
        animator.setDuration(ROLL_DURATION);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(a -> {
            // Each animation frame stores the new position and redraws the view.
            position = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * Rows are 1.2 times the text size tall; onMeasure and onDraw both use this height.
     */
    private float itemHeight() {
        return textPaint.getTextSize() * 1.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width defaults to 0.8 of the text size, enough for one digit, unless the parent's
        // spec says otherwise.
        int width = resolveSize((int) (textPaint.getTextSize() * 0.8f), widthMeasureSpec);
        int height = resolveSize((int) Math.ceil(itemHeight() * visibleItems), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemCount();
        if (count == 0) {
            return;
        }
        float itemHeight = itemHeight();
        int first = (int) Math.floor(position);
        float offset = position - first;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Centres the text in its row: ascent is negative, so (h - ascent - descent) / 2 puts the
        // middle of the glyphs at h / 2.
        float baseline = (itemHeight - metrics.ascent - metrics.descent) / 2;
        float x = getWidth() / 2f;
        // Row k=0 is at the top; the extra row fills the space uncovered as the rows shift up by
        // the fraction.
        for (int k = 0; k <= visibleItems; k++) {
            int index = first + k;
            if (cyclic) {
                // The double modulo keeps negative indexes in range: -1 with 10 items gives 9.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItemText(index);
            // With position 3.25, item 3 is drawn a quarter row above its slot and item 4 follows
            // right below it.
            float y = (k - offset) * itemHeight + baseline;
            // The stroke is drawn first and the fill on top of it, which gives the text an
            // outline.
            canvas.drawText(text, x, y, strokePaint);
            canvas.drawText(text, x, y, textPaint);
        }
    }
}
