package com.zalveren.miaolive.model;

/**
 * An anchor's push (RTMP) info as answered to a super admin's lookup.
 */
public class SuperGetAnchorPushInfo {

    private String reslut;

    public void setReslut(String reslut) {
        this.reslut = reslut;
    }

    public String getReslut() {
        return reslut;
    }
}
