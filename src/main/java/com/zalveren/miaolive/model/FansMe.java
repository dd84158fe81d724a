package com.zalveren.miaolive.model;

import java.util.List;

/**
 * One page of my fans: the page count and the fans on this page.
 */
public class FansMe {

    private int counts;

    private List<Fans> list;

    public int getCounts() {
        return counts;
    }

    public List<Fans> getList() {
        return list;
    }
}
