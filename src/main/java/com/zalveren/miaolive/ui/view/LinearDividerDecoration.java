package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义分隔线
 */
public class LinearDividerDecoration extends RecyclerView.ItemDecoration {
    private Paint dividerPaint;
    private int orientation;
    /**
     * Replaced in the constructor by 1 dp converted to pixels; setDividerSize later takes raw
     * pixels.
     */
    private int dividerSize = 1;
    private boolean drawLast = true;
    /** Pixels by which each divider starts later than the list's padding. */
    private int dividerInset;

    public LinearDividerDecoration(Context context, int orientation) {
        this.orientation = orientation;

        // 1 = vertical list, 0 = horizontal list
        if (orientation != 1 && orientation != 0) {
            throw new IllegalArgumentException("wrong params");
        }

        // Rounded down by the int cast, so at density 1.5 this becomes 1 pixel.
        dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1, context.getResources().getDisplayMetrics());

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(Color.parseColor("#1affffff"));
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    private void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop() + dividerInset;
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        // Counts attached child views, not adapter items, so with drawLast off the line after the
        // last visible child is skipped even if more items follow; with no children the loop does
        // not run.
        final int size = drawLast ? childSize : childSize - 1;

        for (int i = 0; i < size; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams layoutParams =
                    (RecyclerView.LayoutParams) child.getLayoutParams();

            // Each vertical line sits just past a child's right margin and spans the list's padded
            // height, starting dividerInset below the top padding.
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + dividerSize;
            canvas.drawRect(left, top, right, bottom, dividerPaint);
        }
    }

    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft() + dividerInset;
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        final int childSize = parent.getChildCount();
        final int size = drawLast ? childSize : childSize - 1;

        for (int i = 0; i < size; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams layoutParams =
                    (RecyclerView.LayoutParams) child.getLayoutParams();

            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + dividerSize;
            canvas.drawRect(left, top, right, bottom, dividerPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                  RecyclerView.State state) {
        if (orientation == 1) {
            // Only the side matching the line direction is offset, for every item, including the
            // last one even when drawLast is false.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent,
                                   RecyclerView.State state) {
        if (orientation == 1) {
            drawHorizontalDividers(c, parent);
        } else {
            drawVerticalDividers(c, parent);
        }
    }

    public void setDividerSize(int dividerSize) {
        this.dividerSize = dividerSize;
    }

    public void setDrawLast(boolean drawLast) {
        this.drawLast = drawLast;
    }

    public void setDividerInset(int dividerInset) {
        this.dividerInset = dividerInset;
    }
}
