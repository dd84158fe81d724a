/*
 * Keeps one shared, mutable set of values reached through getInstance: a tourist flag, area id,
 * idx, pwd and a bind flag. Every caller reading or writing through that instance sees the same
 * state. Fields start at false, 0 or null until set.
 */
package com.zalveren.miaolive.model;

public class Tourist {

    private static Tourist tourist;

    private boolean isTourist;

    private int areaid;

    private long idx;

    private String pwd;

    private boolean isBind;

    /**
     * Creates the instance on first call. The null check is repeated inside the lock so that two
     * threads which both pass the outer check still create only one object.
     */
    public static Tourist getInstance() {
        if (tourist == null) {
            synchronized (Tourist.class) {
                if (tourist == null) {
                    tourist = new Tourist();
                }
            }
        }
        return tourist;
    }

    public int getAreaid() {
        return areaid;
    }

    public long getIdx() {
        return idx;
    }

    public String getPwd() {
        return pwd;
    }

    public boolean isBind() {
        return isBind;
    }

    public boolean isTourist() {
        return isTourist;
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public void setIdx(long idx) {
        this.idx = idx;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setTourist(boolean tourist) {
        isTourist = tourist;
    }
}
