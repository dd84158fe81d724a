/*
 * Gson model of one page of a room listing: the anchors, the total page count and a few config
 * values.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Hot {

    /**
     * Read from the key hotswitch2.
     */
    @SerializedName("hotswitch2")
    private List<HotSwitch> hotSwitch;

    /**
     * Filled from either list or roomList, so both response shapes land in the same field; when
     * neither key appears, getList returns null.
     */
    @SerializedName(value = "list", alternate = "roomList")
    private List<Anchor> list;
    private int totalPage;
    private int hotConfig;
    @SerializedName("samecity")
    private int sameCity;

    public int getHotConfig() {
        return hotConfig;
    }

    public List<HotSwitch> getHotSwitch() {
        return hotSwitch;
    }

    public List<Anchor> getList() {
        return list;
    }

    public int getSameCity() {
        return sameCity;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setHotConfig(int hotConfig) {
        this.hotConfig = hotConfig;
    }

    public void setHotSwitch(List<HotSwitch> hotSwitch) {
        this.hotSwitch = hotSwitch;
    }

    public void setList(List<Anchor> list) {
        this.list = list;
    }

    public void setSameCity(int sameCity) {
        this.sameCity = sameCity;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
