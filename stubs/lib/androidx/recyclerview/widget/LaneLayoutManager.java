// Part of the stand-in for androidx.recyclerview.widget (AndroidX recyclerview AAR is not served
// here): the shared row placement behind LinearLayoutManager, GridLayoutManager and
// StaggeredGridLayoutManager - rows stacked along one axis in lanes of spans, optionally reversed or
// stacked from the end, and scrolled.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

abstract class LaneLayoutManager extends RecyclerView.LayoutManager {

    int mOrientation = RecyclerView.VERTICAL;
    boolean mReverseLayout;
    boolean mStackFromEnd;
    private int mPendingScrollPosition = RecyclerView.NO_POSITION;

    /** Per child (adapter order): start and size along the scrolling axis, start along the other. */
    private int[] mMainStart = new int[0];
    private int[] mMainSize = new int[0];
    private int[] mCrossStart = new int[0];
    private int mContentLength;
    /** Scrolled distance from the top (or left) of the content. */
    private int mTopOffset;

    void readAttributes(AttributeSet attrs) {
        if (attrs == null) return;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("orientation".equals(name)) {
                String v = attrs.getAttributeValue(i);
                setOrientation("horizontal".equals(v) || "0".equals(v) ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL);
            } else if ("reverseLayout".equals(name)) {
                setReverseLayout(attrs.getAttributeBooleanValue(i, false));
            } else if ("stackFromEnd".equals(name)) {
                setStackFromEnd(attrs.getAttributeBooleanValue(i, false));
            }
        }
    }

    public void setOrientation(int orientation) {
        if (orientation != RecyclerView.HORIZONTAL && orientation != RecyclerView.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        mOrientation = orientation;
        requestLayout();
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setReverseLayout(boolean reverseLayout) {
        mReverseLayout = reverseLayout;
        requestLayout();
    }

    public void setStackFromEnd(boolean stackFromEnd) {
        mStackFromEnd = stackFromEnd;
        requestLayout();
    }

    /**
     * Every subclass gets rows that fill the cross axis and wrap along the scrolling axis. In the
     * library only the grid managers do this, while LinearLayoutManager defaults to wrap_content
     * in both directions.
     */
    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return mOrientation == RecyclerView.VERTICAL
                ? new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == RecyclerView.VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == RecyclerView.HORIZONTAL;
    }

    // ---- lanes: one for a plain list; the grid and staggered grid have more ----

    int laneCount() {
        return 1;
    }

    int laneSpan(int position) {
        return 1;
    }

    /** Whether an item always starts in the lowest lane after the previous one (rows), or in the
     *  shortest lane (staggered). */
    boolean staggered() {
        return false;
    }

    private boolean vertical() {
        return mOrientation == RecyclerView.VERTICAL;
    }

    @Override
    int[] measureContent(int widthSpec, int heightSpec) {
        RecyclerView rv = mRecyclerView;
        boolean v = vertical();
        int crossSpec = v ? widthSpec : heightSpec;
        int mainSpec = v ? heightSpec : widthSpec;
        int crossPad = v ? rv.getPaddingLeft() + rv.getPaddingRight() : rv.getPaddingTop() + rv.getPaddingBottom();
        int mainPad = v ? rv.getPaddingTop() + rv.getPaddingBottom() : rv.getPaddingLeft() + rv.getPaddingRight();
        boolean crossKnown = View.MeasureSpec.getMode(crossSpec) != View.MeasureSpec.UNSPECIFIED;
        int crossAvail = Math.max(0, View.MeasureSpec.getSize(crossSpec) - crossPad);
        boolean mainExact = View.MeasureSpec.getMode(mainSpec) == View.MeasureSpec.EXACTLY;
        int mainAvail = Math.max(0, View.MeasureSpec.getSize(mainSpec) - mainPad);
        int lanes = Math.max(1, laneCount());
        int n = rv.getChildCount();
        mMainStart = new int[n];
        mMainSize = new int[n];
        mCrossStart = new int[n];
        int[] laneEnd = new int[lanes];
        int rowStart = 0, rowEnd = 0, lane = 0;
        int maxCross = 0;
        Rect insets = new Rect();
        // Every child is measured and given a place here, because the RecyclerView holds a view
        // for each adapter item. The library's managers measure only the rows they lay out in or
        // near the viewport.
        for (int k = 0; k < n; k++) {
            int i = mReverseLayout ? n - 1 - k : k;
            View child = rv.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            rv.getItemDecorInsets(child, insets);
            int span = Math.min(lanes, Math.max(1, laneSpan(lp.getViewLayoutPosition())));
            // Integer division drops the remainder: 100 px over 3 lanes gives 33 px per lane and
            // leaves 1 px unused. The library's GridLayoutManager spreads such leftover pixels
            // over the spans.
            int laneSize = crossKnown ? crossAvail / lanes : 0;
            int crossMargins = v ? lp.leftMargin + lp.rightMargin + insets.left + insets.right
                    : lp.topMargin + lp.bottomMargin + insets.top + insets.bottom;
            int mainMargins = v ? lp.topMargin + lp.bottomMargin + insets.top + insets.bottom
                    : lp.leftMargin + lp.rightMargin + insets.left + insets.right;
            int crossDim = v ? lp.width : lp.height;
            int mainDim = v ? lp.height : lp.width;
            int crossChildSpec;
            if (crossDim >= 0) {
                crossChildSpec = View.MeasureSpec.makeMeasureSpec(crossDim, View.MeasureSpec.EXACTLY);
            } else if (!crossKnown) {
                crossChildSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            } else {
                int size = Math.max(0, laneSize * span - crossMargins);
                crossChildSpec = View.MeasureSpec.makeMeasureSpec(size,
                        crossDim == ViewGroup.LayoutParams.MATCH_PARENT || lanes > 1
                                ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
            }
            int mainChildSpec;
            if (mainDim >= 0) {
                mainChildSpec = View.MeasureSpec.makeMeasureSpec(mainDim, View.MeasureSpec.EXACTLY);
            } else if (mainDim == ViewGroup.LayoutParams.MATCH_PARENT && mainExact) {
                mainChildSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, mainAvail - mainMargins), View.MeasureSpec.EXACTLY);
            } else {
                mainChildSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }
            if (v) child.measure(crossChildSpec, mainChildSpec);
            else child.measure(mainChildSpec, crossChildSpec);
            int childMain = (v ? child.getMeasuredHeight() : child.getMeasuredWidth()) + mainMargins;
            int childCross = (v ? child.getMeasuredWidth() : child.getMeasuredHeight()) + crossMargins;
            maxCross = Math.max(maxCross, childCross);
            int chosen;
            if (staggered()) {
                chosen = 0;
                for (int l = 1; l < lanes; l++) if (laneEnd[l] < laneEnd[chosen]) chosen = l;
                mMainStart[i] = laneEnd[chosen];
                laneEnd[chosen] += childMain;
            } else {
                if (lane + span > lanes) {
                    rowStart = rowEnd;
                    lane = 0;
                }
                chosen = lane;
                lane += span;
                mMainStart[i] = rowStart;
                rowEnd = Math.max(rowEnd, rowStart + childMain);
            }
            mMainSize[i] = childMain;
            mCrossStart[i] = chosen * laneSize;
        }
        int length = rowEnd;
        for (int e : laneEnd) length = Math.max(length, e);
        mContentLength = length;
        mPendingMeasure = false;
        int cross = crossKnown ? crossAvail : maxCross * (lanes > 1 ? lanes : 1);
        return v ? new int[]{cross, length} : new int[]{length, cross};
    }

    private int viewport() {
        RecyclerView rv = mRecyclerView;
        return vertical() ? rv.getHeight() - rv.getPaddingTop() - rv.getPaddingBottom()
                : rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight();
    }

    private boolean alignEnd() {
        return mReverseLayout ^ mStackFromEnd;
    }

    private int maxTopOffset() {
        return Math.max(0, mContentLength - viewport());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        RecyclerView rv = mRecyclerView;
        if (rv == null) return;
        int n = Math.min(rv.getChildCount(), mMainStart.length);
        int viewport = viewport();
        int range = maxTopOffset();
        int base;
        if (mContentLength <= viewport) {
            mTopOffset = 0;
            base = alignEnd() ? viewport - mContentLength : 0;
        } else {
            int s = Math.max(0, Math.min(rv.mScrollFromAnchor, range));
            mTopOffset = alignEnd() ? range - s : s;
            base = -mTopOffset;
        }
        boolean v = vertical();
        Rect insets = new Rect();
        for (int i = 0; i < n; i++) {
            View child = rv.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            rv.getItemDecorInsets(child, insets);
            int main = base + mMainStart[i];
            int left, top;
            if (v) {
                left = rv.getPaddingLeft() + mCrossStart[i] + lp.leftMargin + insets.left;
                top = rv.getPaddingTop() + main + lp.topMargin + insets.top;
            } else {
                left = rv.getPaddingLeft() + main + lp.leftMargin + insets.left;
                top = rv.getPaddingTop() + mCrossStart[i] + lp.topMargin + insets.top;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        if (mPendingScrollPosition != RecyclerView.NO_POSITION && mPendingScrollPosition < n) {
            int pos = mPendingScrollPosition;
            mPendingScrollPosition = RecyclerView.NO_POSITION;
            int target = mMainStart[pos];
            int newTop = mTopOffset;
            if (target < mTopOffset) newTop = target;
            else if (target + mMainSize[pos] > mTopOffset + viewport) newTop = target + mMainSize[pos] - viewport;
            scrollBy(newTop - mTopOffset);
        }
        mPendingScrollPosition = RecyclerView.NO_POSITION;
    }

    @Override
    public void scrollToPosition(int position) {
        mPendingScrollPosition = position;
        requestLayout();
    }

    @Override
    int scrollBy(int delta) {
        RecyclerView rv = mRecyclerView;
        int range = maxTopOffset();
        int newTop = Math.max(0, Math.min(range, mTopOffset + delta));
        int consumed = newTop - mTopOffset;
        if (consumed == 0) return 0;
        mTopOffset = newTop;
        rv.mScrollFromAnchor = alignEnd() ? range - newTop : newTop;
        // Scrolling only shifts the children that already exist; no row is attached, detached or
        // recycled. The library fills and recycles rows at the edges as they scroll past.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (vertical()) rv.getChildAt(i).offsetTopAndBottom(-consumed);
            else rv.getChildAt(i).offsetLeftAndRight(-consumed);
        }
        rv.invalidate();
        return consumed;
    }

    @Override
    boolean canScroll(int direction) {
        return direction > 0 ? mTopOffset < maxTopOffset() : mTopOffset > 0;
    }

    @Override
    int scrollOffset() {
        return mTopOffset;
    }

    @Override
    int contentLength() {
        return mContentLength;
    }

    @Override
    int firstVisiblePosition(boolean completely) {
        return findVisible(true, completely);
    }

    private int findVisible(boolean first, boolean completely) {
        RecyclerView rv = mRecyclerView;
        if (rv == null) return RecyclerView.NO_POSITION;
        int start = vertical() ? rv.getPaddingTop() : rv.getPaddingLeft();
        int end = start + viewport();
        int found = RecyclerView.NO_POSITION;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View c = rv.getChildAt(i);
            int a = vertical() ? c.getTop() : c.getLeft();
            int b = vertical() ? c.getBottom() : c.getRight();
            boolean visible = completely ? a >= start && b <= end : b > start && a < end;
            if (!visible) continue;
            int pos = ((RecyclerView.LayoutParams) c.getLayoutParams()).getViewLayoutPosition();
            if (found == RecyclerView.NO_POSITION || (first ? pos < found : pos > found)) found = pos;
        }
        return found;
    }

    public int findFirstVisibleItemPosition() {
        return findVisible(true, false);
    }

    public int findFirstCompletelyVisibleItemPosition() {
        return findVisible(true, true);
    }

    public int findLastCompletelyVisibleItemPosition() {
        return findVisible(false, true);
    }
}
