/*
 * Describes one country entry (name, code, flag) for an index bar list built on
 * BaseIndexPinyinBean. getTarget supplies the text the base class converts to pinyin. An entry
 * marked top skips both pinyin conversion and the floating section header. itemType separates
 * CONTENT rows from TOP rows.
 */
package com.zalveren.miaolive.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

//全球漫游
public class GloalRoam extends BaseIndexPinyinBean {
    private String pinyin;
    //国家名
    private String gloalName;
    //国家代号
    private String gloalNum;
    //国旗
    private String flagName;

    public static final int CONTENT = 0;
    public static final int TOP = 1;

    /**
     * Expose with both flags false keeps this field out of Gson output and input when Gson is set
     * to honour Expose annotations.
     */
    @Expose(serialize = false,deserialize = false)
    private int itemType = CONTENT;

    @Expose(serialize = false,deserialize = false)
    private boolean isTop;

    public GloalRoam(String gloalName, String gloalNum, String flagName) {
        this.gloalName = gloalName;
        this.gloalNum = gloalNum;
        this.flagName = flagName;
    }

    public String getGloalName() {
        return gloalName;
    }

    public void setGloalName(String gloalName) {
        this.gloalName = gloalName;
    }

    public String getGloalNum() {
        return gloalNum;
    }

    public void setGloalNum(String gloalNum) {
        this.gloalNum = gloalNum;
    }

    public String getFlagName() {
        return flagName;
    }

    public int getItemType() {
        return itemType;
    }

    public GloalRoam setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public boolean isTop() {
        return isTop;
    }

    /**
     * Returns this so calls can be chained, as setItemType does.
     */
    public GloalRoam setTop(boolean top) {
        isTop = top;
        return this;
    }

    @Override
    public String getTarget() {
        // Both branches yield gloalName, so an empty or null name is returned unchanged.
        if (TextUtils.isEmpty(gloalName)) {
            return getGloalName();
        }
        return gloalName;
    }

    @Override
    public boolean isNeedToPinyin() {
        return !isTop();
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public boolean isShowSuspension() {
        return !isTop();
    }
}
