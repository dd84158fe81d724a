package app.listener;

/**
 * Told when the lucky wheel has stopped spinning.
 */
public interface LuckPanCallback {
    void onAnimationFinished();
}
