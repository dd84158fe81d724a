/*
 * Plain holder for one update package's name, length and md5 string, set and read through
 * accessors with no checks of its own.
 */
package com.zalveren.miaolive.model;

/**
 * 热更新
 */
public class HotUpdateBean {

    private String n;//更新包名称
    private int s;//更新包长度
    private String md5;//更新包md5码

    public String getMd5() {
        return md5;
    }

    public String getN() {
        return n;
    }

    public int getS() {
        return s;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setN(String n) {
        this.n = n;
    }

    public void setS(int s) {
        this.s = s;
    }
}
