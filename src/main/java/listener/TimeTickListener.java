package listener;

/**
 * Told the time left on each tick of a countdown, and 0 when it ends.
 */
public interface TimeTickListener {
    void onTick(long millisUntilFinished);
}
