/*
 * Shows short toasts on the main thread over the current activity when there is one. The same text
 * is suppressed within one second of the last recorded time. Shared static state holds that time
 * and the last text shown.
 */
package app.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalveren.miaolive.AppHolder;

import threads.ThreadUtils;

public class ToastUtils {
    private static long lastToastTime;
    private static volatile String lastToastMessage;

    /**
     * 判断距上次记录的时间是否不足1秒，不足时不更新记录的时间
     *
     * @return true 表示不足1秒，false 表示已超过并更新了时间
     */
    public static synchronized boolean isDuplicateToast() {
        long currentTimeMillis = System.currentTimeMillis();
        // With lastToastTime at 5000, a call at 5600 returns true and keeps 5000, so a call at
        // 6100 returns false and stores 6100.
        if (currentTimeMillis - lastToastTime < 1000) {
            return true;
        }
        lastToastTime = currentTimeMillis;
        return false;
    }

    /**
     * 显示 Toast 消息
     *
     * @param context 上下文
     * @param text    要显示的消息
     */
    public static void showToast(final Context context, final String text) {
        // 1秒内与上一条相同的消息不再显示
        if (isDuplicateToast() && TextUtils.equals(text, lastToastMessage)) {
            return;
        }
        // isDuplicateToast runs first, so any call outside the window records a new time whatever
        // its text; a different text inside the window is shown without moving the time.
        Context topContext = AppHolder.getInstance().getCurrentActivity();
        if (topContext == null) {
            topContext = context.getApplicationContext();
        }
        final Context finalContext = topContext;
        // 如果已经在主线程，直接显示
        if (ThreadUtils.isMainThread()) {
            Toast.makeText(finalContext, text, Toast.LENGTH_SHORT).show();
            // Recorded only after showing, so the duplicate check compares against the last text
            // actually shown; volatile lets other threads read it.
            lastToastMessage = text;
        } else {
            // 切换到主线程显示
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The top activity is looked up again when the Runnable runs, as it may differ
                    // from the one seen when posting.
                    Context topContext = AppHolder.getInstance().getCurrentActivity();
                    if (topContext == null) {
                        topContext = context.getApplicationContext();
                    }
                    Toast.makeText(topContext, text, Toast.LENGTH_SHORT).show();
                    lastToastMessage = text;
                }
            });
        }
    }
}
