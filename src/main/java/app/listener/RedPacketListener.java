package app.listener;

/**
 * Red packet rain: the rain has ended, or a bomb was tapped.
 */
public interface RedPacketListener {
    void onRainEnd();

    void onBombClick();
}
