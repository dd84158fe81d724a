// Stand-in for androidx.core.view.VelocityTrackerCompat (AndroidX core AAR is not served here).
package androidx.core.view;

import android.view.VelocityTracker;

public final class VelocityTrackerCompat {

    private VelocityTrackerCompat() {
    }

    public static float getYVelocity(VelocityTracker tracker, int pointerId) {
        return tracker.getYVelocity(pointerId);
    }
}
