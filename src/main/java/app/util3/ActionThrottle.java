/*
 * Static rate limiter that lets an action fire at most once per 500 ms, with one timestamp shared
 * by all callers.
 */
package app.util3;

public class ActionThrottle {

    private static long lastActionTime;

    private static final long INTERVAL_MILLIS = 500;

    public static boolean canTriggerNow() {
        long now = System.currentTimeMillis();

        if (now - lastActionTime < INTERVAL_MILLIS)
            return false;
        lastActionTime = now;
        return true;
    }

}
