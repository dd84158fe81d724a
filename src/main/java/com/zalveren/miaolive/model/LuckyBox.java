/*
 * Tracks lucky-box progress for a user: experience, keys and cash pool. It is filled from two
 * different server layouts, through the byte[] constructor or through fillBuffer, and travels
 * between Android components as a Parcelable.
 */
package com.zalveren.miaolive.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.util3.ByteUtil;

/**
 * 幸运宝箱
 *
 */

public class LuckyBox implements Parcelable {

    private long userIdx;
    private int addKeyNum;
    private int curExp;
    private int totalExp;
    private int keyCount;
    private long cashPoolCount;

    public LuckyBox() {
    }

    /**
     * Layout: userIdx at 0, curExp at 8, addKeyNum at 12, keyCount at 16, and cashPoolCount as a
     * long at 20. totalExp keeps whatever value it had before.
     */
    public void fillBuffer(byte[] buffer) {
        userIdx = ByteUtil.readLong64(buffer, 0);
        curExp = ByteUtil.readMedium(buffer, 8);
        addKeyNum = ByteUtil.readMedium(buffer, 12);
        keyCount = ByteUtil.readMedium(buffer, 16);
        cashPoolCount = ByteUtil.readLong64(buffer, 20);
    }

    /**
     * Copies only curExp, keyCount and cashPoolCount from the given box. userIdx, addKeyNum and
     * totalExp keep this instance's values, which lets a fresh update be merged into an existing
     * box.
     */
    public void set(LuckyBox box) {
        curExp = box.getCurExp();
        keyCount = box.getKeyCount();
        cashPoolCount = box.getCashPoolCount();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes a long, four ints and a long in this exact order. The Parcel constructor must read
     * them back in the same order, or every field after the first mismatch shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.userIdx);
        dest.writeInt(this.addKeyNum);
        dest.writeInt(this.curExp);
        dest.writeInt(this.totalExp);
        dest.writeInt(this.keyCount);
        dest.writeLong(this.cashPoolCount);
    }

    protected LuckyBox(Parcel in) {
        this.userIdx = in.readLong();
        this.addKeyNum = in.readInt();
        this.curExp = in.readInt();
        this.totalExp = in.readInt();
        this.keyCount = in.readInt();
        this.cashPoolCount = in.readLong();
    }

    public static final Parcelable.Creator<LuckyBox> CREATOR = new Parcelable.Creator<LuckyBox>() {
        @Override
        public LuckyBox createFromParcel(Parcel source) {
            return new LuckyBox(source);
        }

        @Override
        public LuckyBox[] newArray(int size) {
            return new LuckyBox[size];
        }
    };

    /**
     * A second layout with no user idx: curExp at 0, totalExp at 4, keyCount at 8, and
     * cashPoolCount as a long at 12. userIdx and addKeyNum stay 0.
     */
    public LuckyBox(byte[] buffer) {
        curExp = ByteUtil.readMedium(buffer, 0);
        totalExp = ByteUtil.readMedium(buffer, 4);
        keyCount = ByteUtil.readMedium(buffer, 8);
        cashPoolCount = ByteUtil.readLong64(buffer, 12);
    }

    public long getCashPoolCount() {
        return cashPoolCount;
    }

    public int getCurExp() {
        return curExp;
    }

    public int getKeyCount() {
        return keyCount;
    }

    public int getTotalExp() {
        return totalExp;
    }

    public void setCashPoolCount(long cashPoolCount) {
        this.cashPoolCount = cashPoolCount;
    }

    public void setKeyCount(int keyCount) {
        this.keyCount = keyCount;
    }

    public void setTotalExp(int totalExp) {
        this.totalExp = totalExp;
    }
}
