/*
 * Holds a reply mapped by Gson: the JSON key uIdx fills idx and pwd fills token, while areaid, ret
 * and uid map by field name. Getters and setters do nothing more.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class ThirdUser {

    private int areaid;
    @SerializedName("uIdx")
    private long idx;
    private int ret;
    /**
     * The JSON key stays pwd whatever the field is called, and getToken returns the value that
     * arrived under it.
     */
    @SerializedName("pwd")
    private String token;
    private String uid;

    public int getAreaid() {
        return areaid;
    }

    public long getIdx() {
        return idx;
    }

    public int getRet() {
        return ret;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }

    public void setIdx(long idx) {
        this.idx = idx;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
