/*
 * Shows long toasts from any thread by running on the main looper, reusing one static Toast so a
 * new message replaces the one on screen. Centring is chosen per call, and switching between
 * centred and default placement discards the cached toast so it is rebuilt with the right gravity.
 */
package app.util3;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.zalveren.miaolive.AppHolder;

public class ToastUtil {
    private static Toast toast;
    private static boolean toastCentered;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    private static void showToastNow(CharSequence text) {
        // The first call creates the toast; later calls reuse it and only update duration and
        // text.
        if (toast == null)
            toast = Toast.makeText(AppHolder.getInstance(), text, Toast.LENGTH_LONG);
        else {
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setText(text);
        }
        toast.show();
    }

    /**
     * 当前线程为主线程时直接运行，否则发送到主线程去运行
     */
    private static void runOnUiThread(Runnable r) {
        if (Looper.getMainLooper() == Looper.myLooper())
            r.run();
        else
            handler.post(r);
    }

    public static void showResToast(int resId) {
        showResToastWithOption(resId, false);
    }

    public static void show(int resId) {
        showResToast(resId);
    }

    public static void showResToastWithOption(int resId, boolean centerVertical) {
        showToastWithOption(AppHolder.getInstance().getString(resId), centerVertical);
    }

    public static void showToast(final CharSequence text) {
        showToastWithOption(text, false);
    }

    public static void showToastWithOption(final CharSequence text, final boolean centerVertical) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Gravity is set only when a toast is created, so a change of placement cancels
                // and recreates it.
                if (toast != null && toastCentered != centerVertical) {
                    toast.cancel();
                    toast = null;
                }
                toastCentered = centerVertical;
                if (toast == null) {
                    toast = Toast.makeText(AppHolder.getInstance(), text, Toast.LENGTH_LONG);
                    if (centerVertical)
                        toast.setGravity(Gravity.CENTER, 0, 0);
                }
                // Sets the text again and shows the toast; on a toast made just above, this only
                // repeats the same text.
                showToastNow(text);
            }
        });
    }

}
