/*
 * Holds one game entry: its id, game name, separate Android and iOS names, an active picture and
 * an isShow flag kept as an int. It offers plain getters and setters with no parsing or checks.
 */
package com.zalveren.miaolive.model;

public class GameBean {
    private String activePic;
    private String androidName;
    private String gameName;
    private int gameid;
    private String iosName;
    private int isShow;

    public String getActivePic() {
        return activePic;
    }

    public String getAndroidName() {
        return androidName;
    }

    public String getGameName() {
        return gameName;
    }

    public int getGameid() {
        return gameid;
    }

    public String getIosName() {
        return iosName;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setActivePic(String activePic) {
        this.activePic = activePic;
    }

    public void setAndroidName(String androidName) {
        this.androidName = androidName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameid(int gameid) {
        this.gameid = gameid;
    }

    public void setIosName(String iosName) {
        this.iosName = iosName;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
