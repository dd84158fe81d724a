/*
 * Decodes a server red-packet invite notice into two 0/1 flags and a hint text.
 */
package com.zalveren.miaolive.model;

import app.util3.ByteUtil;

/**
 * 服务器通知邀请红包消息
 *
 */

public class InviteRedPkgInfo {

    private int show;
    private int privlilege;
    private String hint;

    public InviteRedPkgInfo() {
    }

    public String getSzHint() {
        return hint;
    }

    /**
     * Only the exact value 1 counts as true; isShow works the same way.
     */
    public boolean isPrivlilege() {
        return privlilege == 1;
    }

    public boolean isShow() {
        return show == 1;
    }

    /**
     * The hint text takes up to 128 bytes, starting at offset 8.
     */
    public InviteRedPkgInfo(byte[] buffer) {
        show = ByteUtil.readMedium(buffer, 0);
        privlilege=ByteUtil.readMedium(buffer, 4);
        String temp = ByteUtil.readString(buffer, 8, 128);
        hint = temp;
    }
}
