// Stand-in for androidx.core.view.NestedScrollingChildHelper (AndroidX core AAR is not served here):
// does a nested-scrolling child's work - finds an ancestor that takes the nested scroll and passes
// it the child's scrolls and flings, one parent for touch scrolls and one for flings.
package androidx.core.view;

import android.view.View;
import android.view.ViewParent;

public class NestedScrollingChildHelper {

    private final View mView;
    private ViewParent mParentTouch;
    private ViewParent mParentNonTouch;
    private boolean mEnabled;
    private int[] mTempOffset;

    public NestedScrollingChildHelper(View view) {
        mView = view;
    }

    public void setNestedScrollingEnabled(boolean enabled) {
        if (mEnabled) stopNestedScroll(ViewCompat.TYPE_TOUCH);
        mEnabled = enabled;
    }

    public boolean isNestedScrollingEnabled() {
        return mEnabled;
    }

    public boolean hasNestedScrollingParent() {
        return hasNestedScrollingParent(ViewCompat.TYPE_TOUCH);
    }

    public boolean hasNestedScrollingParent(int type) {
        return getParent(type) != null;
    }

    public boolean startNestedScroll(int axes) {
        return startNestedScroll(axes, ViewCompat.TYPE_TOUCH);
    }

    public boolean startNestedScroll(int axes, int type) {
        if (hasNestedScrollingParent(type)) return true;
        if (!mEnabled) return false;
        ViewParent p = mView.getParent();
        View child = mView;
        while (p != null) {
            // Both touch and non-touch scrolls are offered through the framework ViewParent
            // methods, which take no type; AndroidX passes the type only to NestedScrollingParent2
            // parents and lets no other parent take a non-touch scroll.
            if (p.onStartNestedScroll(child, mView, axes)) {
                setParent(type, p);
                p.onNestedScrollAccepted(child, mView, axes);
                return true;
            }
            if (p instanceof View) child = (View) p;
            p = p.getParent();
        }
        return false;
    }

    public void stopNestedScroll() {
        stopNestedScroll(ViewCompat.TYPE_TOUCH);
    }

    public void stopNestedScroll(int type) {
        ViewParent parent = getParent(type);
        if (parent != null) {
            parent.onStopNestedScroll(mView);
            setParent(type, null);
        }
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
            int[] offsetInWindow) {
        return dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow,
                ViewCompat.TYPE_TOUCH);
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
            int[] offsetInWindow, int type) {
        ViewParent parent = getParent(type);
        if (!mEnabled || parent == null) return false;
        if (dxConsumed == 0 && dyConsumed == 0 && dxUnconsumed == 0 && dyUnconsumed == 0) {
            if (offsetInWindow != null) offsetInWindow[0] = offsetInWindow[1] = 0;
            return false;
        }
        int startX = 0, startY = 0;
        if (offsetInWindow != null) {
            mView.getLocationInWindow(offsetInWindow);
            startX = offsetInWindow[0];
            startY = offsetInWindow[1];
        }
        // The parent gets no scroll type here, so it cannot tell a fling's scroll from a touch
        // scroll, as an AndroidX NestedScrollingParent2 can.
        parent.onNestedScroll(mView, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (offsetInWindow != null) {
            mView.getLocationInWindow(offsetInWindow);
            offsetInWindow[0] -= startX;
            offsetInWindow[1] -= startY;
        }
        return true;
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, ViewCompat.TYPE_TOUCH);
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        ViewParent parent = getParent(type);
        if (!mEnabled || parent == null) return false;
        if (dx == 0 && dy == 0) {
            if (offsetInWindow != null) offsetInWindow[0] = offsetInWindow[1] = 0;
            return false;
        }
        int startX = 0, startY = 0;
        if (offsetInWindow != null) {
            mView.getLocationInWindow(offsetInWindow);
            startX = offsetInWindow[0];
            startY = offsetInWindow[1];
        }
        if (consumed == null) {
            if (mTempOffset == null) mTempOffset = new int[2];
            consumed = mTempOffset;
        }
        consumed[0] = consumed[1] = 0;
        parent.onNestedPreScroll(mView, dx, dy, consumed);
        if (offsetInWindow != null) {
            mView.getLocationInWindow(offsetInWindow);
            offsetInWindow[0] -= startX;
            offsetInWindow[1] -= startY;
        }
        return consumed[0] != 0 || consumed[1] != 0;
    }

    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        ViewParent parent = getParent(ViewCompat.TYPE_TOUCH);
        return mEnabled && parent != null && parent.onNestedFling(mView, velocityX, velocityY, consumed);
    }

    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        ViewParent parent = getParent(ViewCompat.TYPE_TOUCH);
        return mEnabled && parent != null && parent.onNestedPreFling(mView, velocityX, velocityY);
    }

    private ViewParent getParent(int type) {
        return type == ViewCompat.TYPE_TOUCH ? mParentTouch : mParentNonTouch;
    }

    private void setParent(int type, ViewParent parent) {
        if (type == ViewCompat.TYPE_TOUCH) mParentTouch = parent;
        else mParentNonTouch = parent;
    }
}
