package com.zalveren.miaolive.model;

import java.util.List;

/**
 * Answer of OfficialInfo: the official contacts for appeals.
 */
public class Custom {

    private List<CustomContact> contact;

    public List<CustomContact> getContact() {
        return contact;
    }
}
