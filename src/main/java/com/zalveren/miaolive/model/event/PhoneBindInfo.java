/*
 * Holds whether a phone is bound and the phone number, either set directly or decoded from a
 * buffer.
 */
package com.zalveren.miaolive.model.event;

import app.util3.ByteUtil;

public class PhoneBindInfo {

    private boolean isBind;
    private String phoneNum;

    public PhoneBindInfo() {
    }

    public PhoneBindInfo(byte[] buf) {
        // Only a value of exactly 1 counts as bound, so 0, 2 or -1 all give false. The number is
        // then read from offset 4 with length 12.
        isBind = ByteUtil.readMedium(buf, 0) == 1;
        phoneNum = ByteUtil.readString(buf, 4, 12);
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
