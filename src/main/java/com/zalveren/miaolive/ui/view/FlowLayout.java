/*
 * Lays children out left to right and starts a new row when the next child, margins included,
 * would pass the width inside the padding. onMeasure adds up row widths and heights to report a
 * size and uses the spec size in EXACTLY mode. onLayout splits the rows again from measured sizes
 * and the real width, then places each child. generateLayoutParams supplies MarginLayoutParams
 * because both passes cast each child's params to that type.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    /**
     * Rebuilt on every layout pass; rowHeights matches it by index and holds each row's tallest
     * child, margins included.
     */
    private List<ArrayList<View>> rows = new ArrayList<>();
    private List<Integer> rowHeights = new ArrayList<>();
    private ArrayList<View> currentRow = new ArrayList<>();

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        rows.clear();
        currentRow.clear();
        rowHeights.clear();
        int parentWidth = 0;
        int lineHeight = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // With width 100, children 40, 50 and 30 wide form rows [40, 50] and [30], since 90 +
            // 30 is over 100.
            int parentSpecWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            // If the first child is wider than the space, the empty current row is committed as a
            // row of height 0 before it.
            if (parentWidth + childWidth > parentSpecWidth) {
                rows.add(currentRow);
                rowHeights.add(lineHeight);
                currentRow = new ArrayList<>();
                lineHeight = childHeight;
                parentWidth = 0;
            }
            parentWidth += childWidth;
            currentRow.add(child);
            lineHeight = Math.max(lineHeight, childHeight);
        }
        rows.add(currentRow);
        rowHeights.add(lineHeight);
        l = getPaddingLeft();
        t = getPaddingTop();

        int rowSize = rows.size();
        for (int i = 0; i < rowSize; i++) {
            ArrayList<View> row = rows.get(i);
            lineHeight = rowHeights.get(i);
            for (int j = 0; j < row.size(); j++) {
                View child = rows.get(i).get(j);
                // GONE children still count toward row width in the split above but are not
                // placed.
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int lc = l + lp.leftMargin;
                int tc = t + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                // The left margin was added to lc, so only width and right margin move the cursor
                // on.
                l += child.getMeasuredWidth() + lp.rightMargin;
            }
            l = getPaddingLeft();
            // Each row starts below the previous one by that row's tallest child.
            t += lineHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = 0;
        int parentHeight = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int tempWidth = 0;
        int tempHeight = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // Children are measured against the parent's own specs before their sizes are read.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrap rule as onLayout, but against the spec width; a wrap commits the finished
            // row and opens a new one with this child.
            if (tempWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                parentWidth = Math.max(parentWidth, tempWidth);
                parentHeight += tempHeight;
                tempWidth = childWidth;
                tempHeight = childHeight;
            } else {
                tempWidth += childWidth;
                tempHeight = Math.max(tempHeight, childHeight);

            }
            // The last child commits the final row; with no children the size is just the padding.
            // With spec width 200, children 80 wide and 30, 40 and 20 high give rows 160 by 40 and
            // 80 by 20, so 160 by 60.
            if (i == childCount - 1) {
                parentWidth = Math.max(parentWidth, tempWidth);
                parentHeight += tempHeight;
            }
        }
        // In EXACTLY mode the spec size is used; otherwise the content size plus padding.
        parentWidth = widthMode == MeasureSpec.EXACTLY ? widthSize : parentWidth + getPaddingLeft() + getPaddingRight();
        parentHeight = heightMode == MeasureSpec.EXACTLY ? heightSize : parentHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(parentWidth, parentHeight);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
