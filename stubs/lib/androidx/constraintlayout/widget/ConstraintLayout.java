// Stand-in for androidx.constraintlayout.widget.ConstraintLayout (AndroidX constraintlayout AAR is
// not served here): places each child by its layout_constraint* anchors (to the parent or to a
// sibling), centring with a bias between two anchors and stretching a 0dp side between them.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike AndroidX ConstraintLayout, which runs a full constraint solver, this stub places children
 * with a few fixed passes over the edge and bias attributes it reads; chains, guidelines,
 * barriers, dimension ratios, baselines and gone margins have no effect.
 */
public class ConstraintLayout extends ViewGroup {

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public static final int PARENT_ID = 0;
        public static final int UNSET = -1;

        public int leftToLeft = UNSET, leftToRight = UNSET, rightToLeft = UNSET, rightToRight = UNSET;
        public int topToTop = UNSET, topToBottom = UNSET, bottomToTop = UNSET, bottomToBottom = UNSET;
        public float horizontalBias = 0.5f, verticalBias = 0.5f;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if (name == null || !name.startsWith("layout_constraint")) continue;
                switch (name) {
                    case "layout_constraintHorizontal_bias":
                        horizontalBias = attrs.getAttributeFloatValue(i, 0.5f);
                        continue;
                    case "layout_constraintVertical_bias":
                        verticalBias = attrs.getAttributeFloatValue(i, 0.5f);
                        continue;
                }
                int id = anchor(attrs, i);
                switch (name) {
                    case "layout_constraintLeft_toLeftOf":
                    // Start and End are read as Left and Right whatever the layout direction,
                    // whereas AndroidX swaps them for right-to-left layouts.
                    case "layout_constraintStart_toStartOf":
                        leftToLeft = id;
                        break;
                    case "layout_constraintLeft_toRightOf":
                    case "layout_constraintStart_toEndOf":
                        leftToRight = id;
                        break;
                    case "layout_constraintRight_toLeftOf":
                    case "layout_constraintEnd_toStartOf":
                        rightToLeft = id;
                        break;
                    case "layout_constraintRight_toRightOf":
                    case "layout_constraintEnd_toEndOf":
                        rightToRight = id;
                        break;
                    case "layout_constraintTop_toTopOf":
                        topToTop = id;
                        break;
                    case "layout_constraintTop_toBottomOf":
                        topToBottom = id;
                        break;
                    case "layout_constraintBottom_toTopOf":
                        bottomToTop = id;
                        break;
                    case "layout_constraintBottom_toBottomOf":
                        bottomToBottom = id;
                        break;
                }
            }
        }

        private static int anchor(AttributeSet attrs, int i) {
            int res = attrs.getAttributeResourceValue(i, 0);
            if (res != 0) return res;
            String v = attrs.getAttributeValue(i);
            if (v == null || "parent".equals(v) || "0".equals(v)) return PARENT_ID;
            try {
                return v.startsWith("@") ? Integer.parseInt(v.substring(1)) : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                return UNSET;
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /** Solved child edges, relative to this layout: left, top, right, bottom. */
    private final Map<View, int[]> mBounds = new HashMap<>();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // A 0dp side is first measured as wrap_content; solve() re-measures it exactly to the
            // span between its anchors, but only when both anchors on that axis exist.
            int ws = lp.width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.width;
            int hs = lp.height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
            child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, ws),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, hs));
        }
        int width = provisional(widthMeasureSpec, true);
        int height = provisional(heightMeasureSpec, false);
        solve(width, height);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY
                || MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int maxRight = 0, maxBottom = 0;
            for (Map.Entry<View, int[]> e : mBounds.entrySet()) {
                LayoutParams lp = (LayoutParams) e.getKey().getLayoutParams();
                maxRight = Math.max(maxRight, e.getValue()[0] + e.getKey().getMeasuredWidth() + lp.rightMargin);
                maxBottom = Math.max(maxBottom, e.getValue()[1] + e.getKey().getMeasuredHeight() + lp.bottomMargin);
            }
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
                width = resolveSize(Math.max(maxRight + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec);
            }
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = resolveSize(Math.max(maxBottom + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec);
            }
            solve(width, height);
        }
        setMeasuredDimension(width, height);
    }

    private int provisional(int spec, boolean horizontal) {
        if (MeasureSpec.getMode(spec) != MeasureSpec.UNSPECIFIED) return MeasureSpec.getSize(spec);
        int max = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            max = Math.max(max, horizontal ? c.getMeasuredWidth() + lp.leftMargin + lp.rightMargin
                    : c.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        return max + (horizontal ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom());
    }

    private void solve(int width, int height) {
        mBounds.clear();
        // Two passes in child index order: a child anchored to a later sibling takes that
        // sibling's first-pass position, so longer backward chains of anchors may not settle,
        // unlike AndroidX.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) continue;
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int[] h = axis(lp.leftToLeft, lp.leftToRight, lp.rightToLeft, lp.rightToRight, true,
                        lp.leftMargin, lp.rightMargin, lp.width, child.getMeasuredWidth(), lp.horizontalBias, width);
                int[] v = axis(lp.topToTop, lp.topToBottom, lp.bottomToTop, lp.bottomToBottom, false,
                        lp.topMargin, lp.bottomMargin, lp.height, child.getMeasuredHeight(), lp.verticalBias, height);
                if (h[1] != child.getMeasuredWidth() || v[1] != child.getMeasuredHeight()) {
                    child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, h[1]), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(Math.max(0, v[1]), MeasureSpec.EXACTLY));
                }
                mBounds.put(child, new int[]{h[0], v[0]});
            }
        }
    }

    /** Returns {start, size} along one axis. */
    private int[] axis(int startToStart, int startToEnd, int endToStart, int endToEnd, boolean horizontal,
            int startMargin, int endMargin, int dim, int measured, float bias, int parentSize) {
        Integer a = edge(startToStart, false, horizontal, parentSize);
        if (a == null) a = edge(startToEnd, true, horizontal, parentSize);
        Integer b = edge(endToEnd, true, horizontal, parentSize);
        if (b == null) b = edge(endToStart, false, horizontal, parentSize);
        int size = measured;
        if (a != null && b != null) {
            int from = a + startMargin, to = b - endMargin;
            if (dim == 0) return new int[]{from, Math.max(0, to - from)};
            return new int[]{from + (int) ((to - from - size) * bias), size};
        }
        if (a != null) return new int[]{a + startMargin, size};
        if (b != null) return new int[]{b - endMargin - size, size};
        return new int[]{(horizontal ? getPaddingLeft() : getPaddingTop()) + startMargin, size};
    }

    /** The position of the start (or end) edge of the anchor view, or null when there is none. */
    private Integer edge(int id, boolean endEdge, boolean horizontal, int parentSize) {
        if (id == LayoutParams.UNSET) return null;
        if (id == LayoutParams.PARENT_ID) {
            if (horizontal) return endEdge ? parentSize - getPaddingRight() : getPaddingLeft();
            return endEdge ? parentSize - getPaddingBottom() : getPaddingTop();
        }
        View target = null;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == id) target = getChildAt(i);
        }
        if (target == null) return null;
        int[] at = mBounds.get(target);
        int start = at != null ? (horizontal ? at[0] : at[1]) : (horizontal ? getPaddingLeft() : getPaddingTop());
        // A GONE anchor acts as a point at its start edge, and the layout_goneMargin attributes
        // that AndroidX would apply in this case are not read.
        if (target.getVisibility() == GONE) return start;
        return endEdge ? start + (horizontal ? target.getMeasuredWidth() : target.getMeasuredHeight()) : start;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int[] at = mBounds.get(child);
            if (at == null) at = new int[]{getPaddingLeft(), getPaddingTop()};
            child.layout(at[0], at[1], at[0] + child.getMeasuredWidth(), at[1] + child.getMeasuredHeight());
        }
    }
}
