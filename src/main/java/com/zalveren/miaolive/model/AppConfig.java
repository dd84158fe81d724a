/*
 * Exposes a gift version, a big-gift config, a game list and a live-config list through getters
 * only; no code in this class sets them.
 */
package com.zalveren.miaolive.model;

import java.util.List;

public class AppConfig {

    private int giftVer;

    private BigGiftConfig bigGift;

    private List<Game> gameCenter;

    public BigGiftConfig getBigGift() {
        return bigGift;
    }

    public List<Game> getGameCenter() {
        return gameCenter;
    }

    public int getGiftVer() {
        return giftVer;
    }

    public List<BaseConfig> getLiveConfig() {
        return liveConfig;
    }

    private List<BaseConfig> liveConfig;
}
