// Stand-in for androidx.core.view.MotionEventCompat (AndroidX core AAR is not served here).
package androidx.core.view;

import android.view.MotionEvent;

public final class MotionEventCompat {

    public static final int ACTION_POINTER_DOWN = MotionEvent.ACTION_POINTER_DOWN;
    public static final int ACTION_POINTER_UP = MotionEvent.ACTION_POINTER_UP;

    private MotionEventCompat() {
    }

    public static int getActionIndex(MotionEvent event) {
        return event.getActionIndex();
    }
}
