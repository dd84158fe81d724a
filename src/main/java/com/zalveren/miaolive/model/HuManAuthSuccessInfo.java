package com.zalveren.miaolive.model;

/**
 * Posted when the real-name verification was sent; true closes the first verification step.
 */
public class HuManAuthSuccessInfo {

    private boolean flag;

    public HuManAuthSuccessInfo(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
