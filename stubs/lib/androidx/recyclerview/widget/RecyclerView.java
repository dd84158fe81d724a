// Stand-in for androidx.recyclerview.widget.RecyclerView (AndroidX recyclerview AAR is not served
// here): a list whose rows its Adapter creates and binds, one view holder per item, placed by its
// LayoutManager; notify calls rebind the rows; it scrolls by drag or by call and tells its scroll
// listeners; item decorations add offsets and draw.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.view.ScrollingView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup implements ScrollingView {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    Adapter mAdapter;
    LayoutManager mLayout;
    final ArrayList<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final List<OnScrollListener> mScrollListeners = new ArrayList<>();
    /** Bound holders, in adapter order (child views are kept in the same order). */
    final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private final SparseArray<ArrayList<ViewHolder>> mPool = new SparseArray<>();
    private final Recycler mRecycler = new Recycler();
    final State mState = new State();
    private final Observer mObserver = new Observer();
    private boolean mStructureChanged = true;
    private final ArrayList<int[]> mChangedRanges = new ArrayList<>();
    private int mScrollState = SCROLL_STATE_IDLE;
    /** Scroll distance from the edge the layout is anchored to. */
    int mScrollFromAnchor;
    private int mLastFirstVisible = NO_POSITION;
    private int mLastItemCount = -1;
    private final int mTouchSlop;
    private float mLastTouch;
    private float mDownTouch;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (attrs != null) {
            String lm = null;
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("layoutManager".equals(attrs.getAttributeName(i))) lm = attrs.getAttributeValue(i);
            }
            if (lm != null) setLayoutManager(createLayoutManager(context, lm, attrs));
        }
    }

    private LayoutManager createLayoutManager(Context context, String name, AttributeSet attrs) {
        String cls = name.startsWith(".") ? context.getPackageName() + name
                : name.contains(".") ? name : RecyclerView.class.getPackage().getName() + "." + name;
        try {
            Class<?> c = Class.forName(cls, false, context.getClassLoader());
            try {
                return (LayoutManager) c.getConstructor(Context.class, AttributeSet.class, int.class, int.class)
                        .newInstance(context, attrs, 0, 0);
            } catch (NoSuchMethodException e) {
                return (LayoutManager) c.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to create LayoutManager " + cls, e);
        }
    }

    // ---- adapter and layout manager ----

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        removeAllHolders(false);
        mPool.clear();
        mAdapter = adapter;
        mScrollFromAnchor = 0;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        markStructureChanged();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) mLayout.mRecyclerView = null;
        mLayout = layout;
        if (layout != null) {
            if (layout.mRecyclerView != null && layout.mRecyclerView != this) {
                throw new IllegalArgumentException("LayoutManager " + layout + " is already attached to a RecyclerView");
            }
            layout.mRecyclerView = this;
        }
        markStructureChanged();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void addItemDecoration(ItemDecoration decor) {
        mItemDecorations.add(decor);
        requestLayout();
        invalidate();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        mScrollListeners.remove(listener);
    }

    void markStructureChanged() {
        mStructureChanged = true;
        requestLayout();
        invalidate();
    }

    private void markItemsChanged(int start, int count) {
        mChangedRanges.add(new int[]{start, count});
        requestLayout();
        invalidate();
    }

    private final class Observer extends AdapterDataObserver {
        @Override
        public void onChanged() {
            markStructureChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            markItemsChanged(positionStart, itemCount);
        }

        /**
         * An insertion is handled like a full data set change, so every row is rebound and nothing
         * is animated. The library instead shifts the existing holders and animates the new item
         * in.
         */
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            markStructureChanged();
        }
    }

    // ---- creating and binding rows ----

    @SuppressWarnings("unchecked")
    void processAdapterUpdates() {
        if (mAdapter == null || mLayout == null) {
            if (!mHolders.isEmpty()) removeAllHolders(true);
            mStructureChanged = false;
            mChangedRanges.clear();
            return;
        }
        // A structure change drops all holders and binds one child for every adapter position,
        // reusing the old holder at the same index when its view type matches. The library creates
        // and binds only the rows its layout manager asks for.
        if (mStructureChanged) {
            mStructureChanged = false;
            mLayout.mPendingMeasure = true;
            mChangedRanges.clear();
            ArrayList<ViewHolder> old = new ArrayList<>(mHolders);
            removeAllHolders(true);
            int count = mAdapter.getItemCount();
            mState.mItemCount = count;
            for (int pos = 0; pos < count; pos++) {
                int type = mAdapter.getItemViewType(pos);
                ViewHolder holder = null;
                if (pos < old.size() && old.get(pos).mItemViewType == type) {
                    holder = old.get(pos);
                    ArrayList<ViewHolder> scrap = mPool.get(type);
                    if (scrap != null) scrap.remove(holder);
                }
                if (holder == null) holder = obtainHolder(type);
                holder.mPosition = pos;
                holder.mOwnerRecyclerView = this;
                mAdapter.onBindViewHolder(holder, pos);
                addHolderView(holder);
            }
        } else if (!mChangedRanges.isEmpty()) {
            mLayout.mPendingMeasure = true;
            ArrayList<int[]> ranges = new ArrayList<>(mChangedRanges);
            mChangedRanges.clear();
            for (int[] r : ranges) {
                for (int pos = r[0]; pos < r[0] + r[1] && pos < mHolders.size(); pos++) {
                    ViewHolder holder = mHolders.get(pos);
                    int type = mAdapter.getItemViewType(pos);
                    if (holder.mItemViewType != type) {
                        removeViewInLayout(holder.itemView);
                        recycle(holder);
                        holder = obtainHolder(type);
                        holder.mPosition = pos;
                        holder.mOwnerRecyclerView = this;
                        mHolders.set(pos, holder);
                        addViewInLayout(holder.itemView, pos, layoutParamsFor(holder), true);
                    }
                    mAdapter.onBindViewHolder(holder, pos);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private ViewHolder obtainHolder(int type) {
        ArrayList<ViewHolder> scrap = mPool.get(type);
        if (scrap != null && !scrap.isEmpty()) return scrap.remove(scrap.size() - 1);
        ViewHolder holder = mAdapter.onCreateViewHolder(this, type);
        if (holder == null) throw new IllegalStateException("onCreateViewHolder returned null");
        if (holder.itemView.getParent() != null) {
            throw new IllegalStateException("ViewHolder views must not be attached when created.");
        }
        holder.mItemViewType = type;
        return holder;
    }

    private LayoutParams layoutParamsFor(ViewHolder holder) {
        ViewGroup.LayoutParams p = holder.itemView.getLayoutParams();
        LayoutParams lp;
        if (p == null) lp = (LayoutParams) generateDefaultLayoutParams();
        else if (p instanceof LayoutParams) lp = (LayoutParams) p;
        else lp = (LayoutParams) generateLayoutParams(p);
        lp.mViewHolder = holder;
        return lp;
    }

    private void addHolderView(ViewHolder holder) {
        mHolders.add(holder);
        addViewInLayout(holder.itemView, -1, layoutParamsFor(holder), true);
    }

    @SuppressWarnings("unchecked")
    private void recycle(ViewHolder holder) {
        holder.mPosition = NO_POSITION;
        ArrayList<ViewHolder> scrap = mPool.get(holder.mItemViewType);
        if (scrap == null) mPool.put(holder.mItemViewType, scrap = new ArrayList<>());
        scrap.add(holder);
    }

    private void removeAllHolders(boolean toPool) {
        for (ViewHolder h : mHolders) {
            removeViewInLayout(h.itemView);
            if (toPool) recycle(h);
            else h.mPosition = NO_POSITION;
        }
        mHolders.clear();
    }

    // ---- measure, layout, draw ----

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mLayout == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        processAdapterUpdates();
        int[] content = mLayout.measureContent(widthSpec, heightSpec);
        setMeasuredDimension(resolve(content[0] + getPaddingLeft() + getPaddingRight(), widthSpec),
                resolve(content[1] + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    private static int resolve(int size, int spec) {
        int mode = MeasureSpec.getMode(spec);
        int specSize = MeasureSpec.getSize(spec);
        if (mode == MeasureSpec.EXACTLY) return specSize;
        if (mode == MeasureSpec.AT_MOST) return Math.min(size, specSize);
        return size;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout == null) return;
        processAdapterUpdates();
        if (mLayout.mPendingMeasure) {
            mLayout.measureContent(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
        }
        mLayout.onLayoutChildren(mRecycler, mState);
        int first = mLayout.firstVisiblePosition(false);
        int count = mAdapter == null ? 0 : mHolders.size();
        if (first != mLastFirstVisible || count != mLastItemCount) {
            mLastFirstVisible = first;
            mLastItemCount = count;
            dispatchOnScrolled(0, 0);
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration d : mItemDecorations) d.onDraw(c, this, mState);
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        for (ItemDecoration d : mItemDecorations) d.onDrawOver(c, this, mState);
    }

    void getItemDecorInsets(View child, Rect out) {
        out.set(0, 0, 0, 0);
        Rect tmp = new Rect();
        for (ItemDecoration d : mItemDecorations) {
            tmp.set(0, 0, 0, 0);
            d.getItemOffsets(tmp, child, this, mState);
            out.left += tmp.left;
            out.top += tmp.top;
            out.right += tmp.right;
            out.bottom += tmp.bottom;
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        if (mLayout != null) return mLayout.generateDefaultLayoutParams();
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) return new LayoutParams((MarginLayoutParams) p);
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    // ---- scrolling ----

    void setScrollState(int state) {
        if (state == mScrollState) return;
        mScrollState = state;
        for (OnScrollListener l : new ArrayList<>(mScrollListeners)) l.onScrollStateChanged(this, state);
    }

    /**
     * This only sets the state to idle. The stub has no fling or smooth scroll that would need
     * stopping.
     */
    public void stopScroll() {
        setScrollState(SCROLL_STATE_IDLE);
    }

    public void scrollToPosition(int position) {
        if (mLayout == null) return;
        mLayout.scrollToPosition(position);
    }

    @Override
    public void scrollBy(int x, int y) {
        if (mLayout == null) return;
        int consumed = mLayout.scrollBy(mLayout.canScrollVertically() ? y : x);
        if (consumed != 0) {
            if (mLayout.canScrollVertically()) dispatchOnScrolled(0, consumed);
            else dispatchOnScrolled(consumed, 0);
        }
    }

    /**
     * Absolute scrolling does nothing here. The library does not support it either, but it logs a
     * warning.
     */
    @Override
    public void scrollTo(int x, int y) {
    }

    void dispatchOnScrolled(int dx, int dy) {
        for (OnScrollListener l : new ArrayList<>(mScrollListeners)) l.onScrolled(this, dx, dy);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return mLayout != null && mLayout.canScrollVertically() && mLayout.canScroll(direction);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return mLayout != null && mLayout.canScrollHorizontally() && mLayout.canScroll(direction);
    }

    @Override
    public int computeVerticalScrollOffset() {
        return mLayout != null && mLayout.canScrollVertically() ? mLayout.scrollOffset() : 0;
    }

    /**
     * When the list does not scroll vertically this returns the view height, where the library
     * returns 0. The horizontal range below does the same with the width.
     */
    @Override
    public int computeVerticalScrollRange() {
        return mLayout != null && mLayout.canScrollVertically() ? mLayout.contentLength() : getHeight();
    }

    /**
     * This is always the full view height, whatever the layout manager is. The library asks the
     * layout manager and returns 0 when the list cannot scroll this way; the horizontal extent
     * below does the same with the width.
     */
    @Override
    public int computeVerticalScrollExtent() {
        return getHeight();
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return mLayout != null && mLayout.canScrollHorizontally() ? mLayout.scrollOffset() : 0;
    }

    @Override
    public int computeHorizontalScrollRange() {
        return mLayout != null && mLayout.canScrollHorizontally() ? mLayout.contentLength() : getWidth();
    }

    @Override
    public int computeHorizontalScrollExtent() {
        return getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (mLayout == null) return false;
        float pos = mLayout.canScrollVertically() ? e.getY() : e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownTouch = mLastTouch = pos;
                return mScrollState == SCROLL_STATE_SETTLING;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(pos - mDownTouch) > mTouchSlop) {
                    mLastTouch = pos;
                    setScrollState(SCROLL_STATE_DRAGGING);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLayout == null) return false;
        float pos = mLayout.canScrollVertically() ? e.getY() : e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownTouch = mLastTouch = pos;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScrollState != SCROLL_STATE_DRAGGING && Math.abs(pos - mDownTouch) > mTouchSlop) {
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    int delta = (int) (mLastTouch - pos);
                    mLastTouch = pos;
                    if (mLayout.canScrollVertically()) scrollBy(0, delta);
                    else scrollBy(delta, 0);
                }
                break;
            // Release goes straight to idle with no velocity tracking and no fling. The library
            // flings on release and reports the settling state meanwhile.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_IDLE);
                break;
        }
        return true;
    }

    // ---- nested classes ----

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType = 0;
        RecyclerView mOwnerRecyclerView;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return mOwnerRecyclerView == null ? NO_POSITION : mPosition;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }
    }

    abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> mObservers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        void registerAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.add(observer);
        }

        void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onChanged();
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1);
        }

        /**
         * This is package-private here, while the library makes it public to adapters.
         */
        final void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onItemRangeChanged(positionStart, itemCount);
        }

        public final void notifyItemInserted(int position) {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onItemRangeInserted(position, 1);
        }

    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public static class State {
        int mItemCount;

        public int getItemCount() {
            return mItemCount;
        }
    }

    /**
     * Empty here. The library's Recycler hands views to the layout manager and takes back scrapped
     * ones, which this stub does inside RecyclerView itself.
     */
    public final class Recycler {
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        ViewHolder mViewHolder;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public int getViewLayoutPosition() {
            return mViewHolder == null ? NO_POSITION : mViewHolder.mPosition;
        }

    }

    /**
     * Places a RecyclerView's rows. Subclasses say how rows share the cross axis (spans) and how
     * they stack along the scrolling axis.
     */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;
        boolean mPendingMeasure = true;

        public abstract ViewGroup.LayoutParams generateDefaultLayoutParams();

        public boolean canScrollVertically() {
            return false;
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        public int getItemCount() {
            return mRecyclerView == null || mRecyclerView.mAdapter == null ? 0 : mRecyclerView.mAdapter.getItemCount();
        }

        public int getChildCount() {
            return mRecyclerView == null ? 0 : mRecyclerView.getChildCount();
        }

        public View getChildAt(int index) {
            return mRecyclerView == null ? null : mRecyclerView.getChildAt(index);
        }

        public void requestLayout() {
            if (mRecyclerView != null) mRecyclerView.requestLayout();
        }

        public void onLayoutChildren(Recycler recycler, State state) {
        }

        public void scrollToPosition(int position) {
        }

        int[] measureContent(int widthSpec, int heightSpec) {
            return new int[]{0, 0};
        }

        int scrollBy(int delta) {
            return 0;
        }

        boolean canScroll(int direction) {
            return false;
        }

        int scrollOffset() {
            return 0;
        }

        int contentLength() {
            return 0;
        }

        int firstVisiblePosition(boolean completely) {
            return NO_POSITION;
        }
    }
}
