/*
 * Decodes a user id, a gender and a request status from a byte buffer: three numeric fields on a
 * four-byte stride at offsets 0, 4 and 8.
 */
package com.zalveren.miaolive.model.event;

import app.util3.ByteUtil;

//修改性别
public class EventModifyGender {
    private int nUserIDx;//用户ID
    private int nGender;//用户性别
    private int nStatus;//请求处理状态

    /**
     * Field order follows the buffer layout, so swapping two offsets would silently mix up the
     * gender and status values.
     */
    public EventModifyGender(byte[] buffer) {
        nUserIDx = ByteUtil.readMedium(buffer, 0);
        nGender = ByteUtil.readMedium(buffer, 4);
        nStatus = ByteUtil.readMedium(buffer, 8);
    }

    public int getnGender() {
        return nGender;
    }

    public int getnStatus() {
        return nStatus;
    }

    public int getnUserIDx() {
        return nUserIDx;
    }

    public void setnGender(int nGender) {
        this.nGender = nGender;
    }

    public void setnStatus(int nStatus) {
        this.nStatus = nStatus;
    }

    public void setnUserIDx(int nUserIDx) {
        this.nUserIDx = nUserIDx;
    }
}
