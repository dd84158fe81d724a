// Stand-in for Qiniu PLDroidPlayer's com.pili.pldroid.player.AVOptions: named player options.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    public static final String KEY_PREPARE_TIMEOUT = "timeout";
    public static final String KEY_LIVE_STREAMING = "live-streaming";
    public static final String KEY_MEDIACODEC = "mediacodec";
    public static final String KEY_LOG_LEVEL = "log-level";

    private final Map<String, Integer> integers = new HashMap<>();

    /**
     * Values are stored but never read, so options change nothing here, unlike the real player,
     * which applies them.
     */
    public void setInteger(String key, int value) {
        integers.put(key, value);
    }
}
