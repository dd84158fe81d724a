/*
 * Records a red-dot type and, at construction, sets the matching preference flag to true through
 * PrefsUtils.
 */
package com.zalveren.miaolive.model.event;

import app.util3.PrefsUtils;

public class RedDot {
    private int type; // 0:系统消息 1：关注 2：点赞

    public RedDot(int type) {
        this.type = type;
        // Types 0, 1 and 2 set "system_reddot", "follow_reddot" and "praise_reddot" in turn. Any
        // other type sets no flag.
        switch (type) {
            case 0:
                PrefsUtils.putBoolean3("system_reddot", true);
                break;
            case 1:
                PrefsUtils.putBoolean3("follow_reddot", true);
                break;
            case 2:
                PrefsUtils.putBoolean3("praise_reddot", true);
                break;
        }
    }

    public int getType() {
        return type;
    }

    /**
     * Changes only the field and writes no preference flag, unlike the constructor.
     */
    public void setType(int type) {
        this.type = type;
    }
}
