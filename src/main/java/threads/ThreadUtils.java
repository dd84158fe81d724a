package threads;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread checks and hand-off.
 */
public class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Posts the runnable to the main thread's queue. */
    public static void runOnMainThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
