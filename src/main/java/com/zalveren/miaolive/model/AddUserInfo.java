/*
 * Stores a user, a password and a creation time, and sorts instances by creation time through
 * compareTo.
 */
package com.zalveren.miaolive.model;

public class AddUserInfo implements Comparable<AddUserInfo> {

    private String pwd;
    private String user;
    private long createTime;

    @Override
    public int compareTo(AddUserInfo o) {//自定义的比较方法
        // Compares the int from getCreateTime, which keeps only the low 32 bits of the long; for
        // example, 4294967297 becomes 1.
        return this.getCreateTime().compareTo(o.getCreateTime());
    }

    public Integer getCreateTime() {
        return (int) createTime;
    }

    public String getPwd() {
        return pwd;
    }

    public String getUser() {
        return user;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
