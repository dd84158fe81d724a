/*
 * Pairs a counts number with a list of Fans entries. Both are stored independently, so counts is
 * not derived from the list's size.
 */
package com.zalveren.miaolive.model;

import java.util.List;

public class FollowMe {

    private int counts;
    private List<Fans> list;

    public int getCounts() {
        return counts;
    }

    public List<Fans> getList() {
        return list;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public void setList(List<Fans> list) {
        this.list = list;
    }
}
