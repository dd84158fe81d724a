/*
 * Decodes a 12-byte reply with three 4-byte slots at offsets 0, 4 and 8, so data must hold at
 * least 12 bytes; values are exposed only through getters, and the no-argument constructor leaves
 * all three at 0.
 */
package com.zalveren.miaolive.model;

import app.util3.ByteUtil;

public class SplitPackInviteRedInfo {

    private int nPkgID;
    private long nUserIDx;
    private int nRet;

    public SplitPackInviteRedInfo(byte[] data) {
        nPkgID = ByteUtil.readMedium(data, 0);
        nUserIDx = ByteUtil.readMedium(data, 4);
        nRet = ByteUtil.readMedium(data, 8);
    }

    public SplitPackInviteRedInfo() {

    }

    public int getnPkgID() {
        return nPkgID;
    }

    public int getnRet() {
        return nRet;
    }

    public long getnUserIDx() {
        return nUserIDx;
    }


}
