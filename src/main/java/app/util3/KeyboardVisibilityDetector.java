/*
 * Detects the soft keyboard on every global layout of a root view. It compares the view's height
 * with the bottom of the visible window frame and treats a gap above 50 dp as an open keyboard.
 * The listener is notified when either the open state or the measured height changes. Registration
 * happens in the constructor, and release undoes it.
 */
package app.util3;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardVisibilityDetector implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View rootView;
    private int thresholdPx;
    private boolean keyboardOpen;
    private int lastKeyboardHeight;
    private VisibilityCallback listener;

    public KeyboardVisibilityDetector(View view, boolean isActivity) {
        if (!isActivity) {
            // Views other than an activity's own are replaced by their root, so the height
            // compared below covers the whole window.
            view = view.getRootView();
        }
        rootView = view;
        thresholdPx = DeviceUtils.dpToPx(rootView.getContext(), 50f);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void notifyListener(boolean keyboardOpen, int keyboardHeight) {
        if (listener != null) {
            listener.onVisibilityChanged(keyboardOpen, keyboardHeight);
        }
    }

    public void resetState() {
        if (!keyboardOpen) return;
        // lastKeyboardHeight is left unchanged, so the next layout with the keyboard still up
        // reports it open again.
        keyboardOpen = false;
        notifyListener(keyboardOpen, 0);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        // A root height of 2000 px with a frame bottom of 1200 px gives 800 px, which counts as
        // open when it exceeds thresholdPx.
        int keyboardHeight = rootView.getHeight() - r.bottom;
        boolean showing = keyboardHeight > thresholdPx;
        if (keyboardOpen != showing || lastKeyboardHeight != keyboardHeight) {
            keyboardOpen = showing;
            lastKeyboardHeight = keyboardHeight;
            notifyListener(showing, keyboardHeight);
        }
    }

    public interface VisibilityCallback {
        void onVisibilityChanged(boolean visible, int keyboardHeightPx);
    }

    public void setListener(VisibilityCallback listener) {
        this.listener = listener;
    }

    /** Stops watching the root view's layouts and drops the listener. */
    public void release() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        listener = null;
    }
}
