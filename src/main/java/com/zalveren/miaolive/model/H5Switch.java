/*
 * Holds three 0/1 switches read as plain ints, for whether the contribution list, the exchange
 * entry and the anchor income are shown; no helper turns them into booleans.
 */
package com.zalveren.miaolive.model;

/**
 * H5跳转Switch
 */
public class H5Switch {
    private int isShowDevote;//是否显示贡献榜，0：不显示，1显示

    private int isShowExChange;//是否显示兑换,0:不显示，1：显示

    private int isShowMyIncome;//是否显示主播收入,0：不显示，1：显示

    public int getIsShowDevote() {
        return isShowDevote;
    }

    public int getIsShowExChange() {
        return isShowExChange;
    }

    public int getIsShowMyIncome() {
        return isShowMyIncome;
    }

    public void setIsShowDevote(int isShowDevote) {
        this.isShowDevote = isShowDevote;
    }

    public void setIsShowExChange(int isShowExChange) {
        this.isShowExChange = isShowExChange;
    }

    public void setIsShowMyIncome(int isShowMyIncome) {
        this.isShowMyIncome = isShowMyIncome;
    }
}
