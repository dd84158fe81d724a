package listener;

import com.zalveren.miaolive.model.GameBean;

/**
 * The live set-up screen's outcome: leave, or start the live with the chosen channel, location
 * on or off, and the game (null for none).
 */
public interface LivePreviewListener {
    void onExit();

    void onStartLive(int channel, boolean locationEnabled, GameBean game);
}
