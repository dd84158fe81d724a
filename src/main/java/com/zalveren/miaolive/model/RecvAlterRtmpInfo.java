/*
 * Groups a user id, a push node string and a length value, all set by the constructor and
 * changeable later through setters.
 */
package com.zalveren.miaolive.model;

public class RecvAlterRtmpInfo {
    private long nSuperIDx;
    private String pushNode;
    /**
     * len is stored as given and is not checked against the length of pushNode.
     */
    private int len;

    public RecvAlterRtmpInfo(long nSuperIDx, String pushNode, int len) {
        this.nSuperIDx = nSuperIDx;
        this.pushNode = pushNode;
        this.len = len;
    }

    public int getLen() {
        return len;
    }

    public String getPushNode() {
        return pushNode;
    }

    public long getnSuperIDx() {
        return nSuperIDx;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public void setPushNode(String pushNode) {
        this.pushNode = pushNode;
    }

    public void setnSuperIDx(long nSuperIDx) {
        this.nSuperIDx = nSuperIDx;
    }
}
