package com.zalveren.miaolive.model;

/**
 * One entry of the Discover events page, shown by its picture.
 */
public class DiscoveryEventsData {

    private String picture;

    public String getPicture() {
        return picture;
    }
}
