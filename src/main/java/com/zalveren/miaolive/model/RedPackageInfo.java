/*
 * Decodes one red-packet claim record from a fixed byte layout in its constructor. The package id
 * is read at offset 0, the user id at 4, mark at 12, cash as a string at 16, and the nickname at
 * 28 with spaces stripped through TextFormatter. After construction only isShow can change, and it
 * starts false.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

import app.util3.ByteUtil;
import app.util3.TextFormatter;

public class RedPackageInfo implements Serializable {
    private int pkgID;
    /**
     * 拆包人的编号
     */
    private long userIDx;
    /**
     * 拆包人的等级
     */
    private int mark;
    /**
     * 钱数量
     */
    private String cash;
    /**
     * 拆包人的昵称
     */
    private String nickName;
    private boolean isShow;

    /**
     * 构造方法
     *
     * @param readBuffer 缓冲区
     */
    public RedPackageInfo(byte[] readBuffer) {
        pkgID = ByteUtil.readMedium(readBuffer, 0);
        userIDx = ByteUtil.readLong64(readBuffer, 4);
        mark = ByteUtil.readMedium(readBuffer, 12);
        // cash stays a string as read from the buffer; no number is parsed.
        cash = ByteUtil.readString(readBuffer, 16, 12);
        nickName = TextFormatter.stripAllSpaces(ByteUtil.readString(readBuffer, 28, 64));
        isShow = false;
    }

    public String getCash() {
        return cash;
    }

    public int getMark() {
        return mark;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPkgID() {
        return pkgID;
    }

    public long getUserIDx() {
        return userIDx;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

}
