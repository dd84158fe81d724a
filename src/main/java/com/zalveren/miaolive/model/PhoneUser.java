package com.zalveren.miaolive.model;

/**
 * Account created by RegisterPhone: the login id and password, and the user's idx.
 */
public class PhoneUser {

    private String userId;

    private String password;

    private long idx;

    public String getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }

    public long getIdx() {
        return idx;
    }
}
