package app.listener;

/**
 * Told when the room's game becomes visible (resumed) or hidden (stopped).
 */
public interface GameStateListener {
    void onGameStateChanged(boolean visible);
}
