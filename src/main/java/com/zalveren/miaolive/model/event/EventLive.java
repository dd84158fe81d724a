/*
 * Carries an action code plus two flags for live-room switches. The constants name the codes 0x110
 * to 0x115.
 */
package com.zalveren.miaolive.model.event;

public class EventLive {
    private int action;//操作
    public static final int SWITCH_AUDIO = 0x111;//声音
    public static final int SWITCH_BEAUTY = 0x114;//美颜
    public static final int SWITCH_CAMERA = 0x110;//前后摄像头
    public static final int SWITCH_LIGHT = 0x112;//闪光灯
    public static final int SWITCH_MIRROR = 0x115;//镜像
    public static final int SWITCH_ROOM_EFFECTS = 0x113;//显示房间设置效果
    private boolean isSwitchLight;//是否切换闪关灯
    private boolean showRoomEffects;//是否显示房间设置效果

    /**
     * Stores any action as given, without checking it against the constants. isSwitchLight and
     * showRoomEffects stay false.
     */
    public EventLive(int action) {
        this.action = action;
    }

    /**
     * The only constructor that sets isSwitchLight, for example new EventLive(SWITCH_LIGHT, true).
     */
    public EventLive(int action, boolean isSwitchLight) {
        this.action = action;
        this.isSwitchLight = isSwitchLight;
    }

    public int getAction() {
        return action;
    }

    public boolean isShowRoomEffects() {
        return showRoomEffects;
    }

    public boolean isSwitchLight() {
        return isSwitchLight;
    }

    /**
     * The only way to set showRoomEffects, since no constructor takes it.
     */
    public void setShowRoomEffects(boolean showRoomEffects) {
        this.showRoomEffects = showRoomEffects;
    }
}
