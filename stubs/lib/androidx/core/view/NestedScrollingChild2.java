// Stand-in for androidx.core.view.NestedScrollingChild2 (AndroidX core AAR is not served here): a
// nested-scrolling child that tells touch scrolls from fling (non-touch) scrolls.
package androidx.core.view;

public interface NestedScrollingChild2 extends NestedScrollingChild {

    boolean startNestedScroll(int axes, int type);

    void stopNestedScroll(int type);

    boolean hasNestedScrollingParent(int type);

    boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
            int[] offsetInWindow, int type);

    boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type);
}
