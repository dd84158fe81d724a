/*
 * Groups one JSON shop response into three lists of DiscoveryMallBean and a list of MallTagsBean
 * title tags, each filled by Gson from its annotated key. Two field names differ from their keys:
 * mount reads "MountOrAnimation" and mTagsBeans reads "Title". A list whose key is absent from the
 * JSON stays null.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiscoveryMallListBean  {

    @SerializedName("LimitVIP")
    private List<DiscoveryMallBean> limitVIP;
    /**
     * The accessors keep the shorter name, getMount and setMount, even though the key also covers
     * animations.
     */
    @SerializedName("MountOrAnimation")
    private List<DiscoveryMallBean> mount;
    @SerializedName("Title")
    private List<MallTagsBean> mTagsBeans;
    @SerializedName("ProfileFrame")
    private List<DiscoveryMallBean> profileFrame;

    public List<DiscoveryMallBean> getLimitVIP() {
        return limitVIP;
    }

    public List<DiscoveryMallBean> getMount() {
        return mount;
    }

    public List<DiscoveryMallBean> getProfileFrame() {
        return profileFrame;
    }

    public List<MallTagsBean> getTagsBeans() {
        return mTagsBeans;
    }

    public void setLimitVIP(List<DiscoveryMallBean> limitVIP) {
        this.limitVIP = limitVIP;
    }

    public void setMount(List<DiscoveryMallBean> mount) {
        this.mount = mount;
    }

    public void setProfileFrame(List<DiscoveryMallBean> profileFrame) {
        this.profileFrame = profileFrame;
    }

    public void setTagsBeans(List<MallTagsBean> tagsBeans) {
        mTagsBeans = tagsBeans;
    }
}
