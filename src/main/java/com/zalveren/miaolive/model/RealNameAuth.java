/*
 * Holds real-name verification state. The constructor flag decides how fillBuffer reads a raw byte
 * body. When the flag is true, fillBuffer takes the id card and real name strings starting at
 * offsets 0 and 16. Otherwise it reads isForce and residueNum from offsets 16 and 20. status is
 * never read from the buffer and is set only through setStatus.
 */
package com.zalveren.miaolive.model;

import app.util3.ByteUtil;

/**
 * 实名认证
 */
public class RealNameAuth {

    private String idCard;
    private String realName;//主播实名
    private int status;  //认证状态
    private boolean isRealNameAuth; //是否是实名认证
    private int isForce;
    private int residueNum;

    public RealNameAuth(String idCard, boolean isRealNameAuth) {
        this.idCard = idCard;
        this.isRealNameAuth = isRealNameAuth;
    }

    public RealNameAuth(boolean isRealNameAuth) {
        this.isRealNameAuth = isRealNameAuth;
    }

    public void fillBuffer(byte[] body) {
        if (isRealNameAuth) {
            idCard = ByteUtil.readString(body, 0, 16);
            realName = ByteUtil.readString(body, 16, 32);
        } else {
            isForce = ByteUtil.readMedium(body, 16);
            residueNum = ByteUtil.readMedium(body, 20);
        }
    }

    public String getIdCard() {
        return idCard;
    }

    public String getRealName() {
        return realName;
    }

    public int getResidueNum() {
        return residueNum;
    }

    public int getStatus() {
        return status;
    }

    /**
     * True only when the value read from the buffer is 1.
     */
    public boolean isForce() {
        return isForce == 1;
    }

    public boolean isRealNameAuth() {
        return isRealNameAuth;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
