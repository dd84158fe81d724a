/*
 * Two independent static debounce timers: isRepeatedTap uses a fixed 2000 ms window and
 * isThrottled a caller-given one, defaulting to 600 ms. The timestamp is refreshed only when a tap
 * is allowed, so rapid taps don't extend the window, and Math.abs also blocks taps when the clock
 * moved backwards by less than the window.
 */
package app.util3;

public class ClickTimer {

    private static long lastClickTime;
    private static long lastTapTime;

    public static boolean isRepeatedTap() {
        long now = System.currentTimeMillis();
        boolean repeated = Math.abs(now - lastClickTime) < 2000;
        if (!repeated) {
            lastClickTime = now;
        }
        return repeated;
    }

    public static boolean isThrottled(long intervalMs) {
        long now = System.currentTimeMillis();
        boolean throttled = Math.abs(now - lastTapTime) < intervalMs;
        if (!throttled) {
            lastTapTime = now;
        }
        return throttled;
    }

    public static boolean isThrottledDefault() {
        return isThrottled(600L);
    }
}
