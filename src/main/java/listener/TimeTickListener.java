package listener;

/**
 * Each tick of a countdown, with the time left (0 when it ends).
 */
public interface TimeTickListener {
    void onTick(long millisUntilFinished);
}
