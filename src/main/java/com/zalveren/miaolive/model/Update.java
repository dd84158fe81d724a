package com.zalveren.miaolive.model;

/**
 * Answer of getAppVersion: whether the update is forced, where to get it and what it brings.
 */
public class Update {

    private int isForceUpdate;

    private String androidUrl;

    private String updateInfo;

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }
}
