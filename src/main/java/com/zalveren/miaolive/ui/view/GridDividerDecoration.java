package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.shejiao.liveup.R;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public GridDividerDecoration(Context context) {
        divider = context.getResources().getDrawable(R.drawable.divider);
    }


    private int getSpanCount(RecyclerView parent) {
        // Stays -1 for any other layout manager.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    private boolean isLastColumn(RecyclerView parent, int pos, int
            spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Counts every spanCount-th position, e.g. 2, 5 and 8 when spanCount is 3, as last
            // column; the grid's orientation is not checked.
            if ((pos + 1) % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int layoutDirection = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (layoutDirection == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                // For a horizontal staggered grid, rounds the count down to a multiple of
                // spanCount and treats positions from there on as last column; 7 items with
                // spanCount 3 gives 6, so only position 6 qualifies.
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isLastRow(RecyclerView parent, int pos, int
            spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Removes the partial final row, or one whole row when the count divides evenly: 7
            // items with spanCount 3 leave 6, so position 6 is last row; 6 items leave 3, so
            // positions 3 to 5 are.
            int remainder = childCount % spanCount;
            childCount = childCount - (remainder != 0 ? remainder : spanCount);
            if (pos >= childCount) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int layoutDirection = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (layoutDirection == StaggeredGridLayoutManager.VERTICAL) {
                // Rounds down to a multiple of spanCount, so 7 items with spanCount 3 mark
                // position 6, while 6 items mark none.
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount) {
                    return true;
                }
            } else {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();
        // isLastRow is tested first, so an item in both the last row and the last column gets only
        // the right offset. The last-row case drops the bottom offset, and the last-column case
        // drops the right one.
        if (isLastRow(parent, pos, spanCount, childCount)) {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else if (isLastColumn(parent, pos, spanCount, childCount)) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Both passes run over every attached child, whatever offsets were reserved for it.
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }

    public void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            // The extra divider width makes the bar under a child also cover the gap to its right,
            // filling the corner where a vertical divider meets it.
            int right = child.getRight() + params.rightMargin +
                    divider.getIntrinsicWidth();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawVerticalDividers(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // Starts just past the child's right margin, in the space getItemOffsets reserves on
            // the right.
            int left = child.getRight() + params.rightMargin;
            int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
