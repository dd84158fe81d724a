/*
 * Holds one web activity entry that Gson fills from JSON using the SerializedName mappings.
 * Identity is activeId alone: equals and hashCode both use it, so hash-based collections treat
 * entries with the same activeId as one. Strings are returned as stored, with no decoding.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class WebAct {
    @SerializedName("activeid")
    private int activeId;
    /**
     * Filled from the JSON key adress, spelled as shown. Changing the annotation value would leave
     * this field null.
     */
    @SerializedName("adress")
    private String address;
    @SerializedName("gamename")
    private String gameName;
    private String html;
    @SerializedName("useridx")
    private long userIdx;
    private int x;
    private int y;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        } else {
            WebAct webAct = (WebAct) o;
            return webAct.getActiveId() == this.activeId;
        }
    }

    @Override
    public int hashCode() {
        // Returning activeId keeps hashCode consistent with equals; for example, two entries with
        // activeId 7 both hash to 7.
        return activeId;
    }

    public int getActiveId() {
        return activeId;
    }

    public String getAddress() {
        return address;
    }

    public String getGameName() {
        return gameName;
    }

    public String getHtml() {
        return html;
    }

    public long getUserIdx() {
        return userIdx;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setActiveId(int activeId) {
        this.activeId = activeId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setUserIdx(long userIdx) {
        this.userIdx = userIdx;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
}
