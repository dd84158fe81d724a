/*
 * Reads a week-star record from a byte array as a user id followed by a gift id, then builds that
 * gift's icon URL from the gift id.
 */
package com.zalveren.miaolive.model;

import java.util.Locale;

import app.util3.ByteUtil;

public class WeekStar {

    public static final String WEEK_STAR_ICON_URL = "https://liveimg.example/giftstar/%1$d.webp";

    private long userId;
    private int giftId;

    // Layout: user id (8 bytes) followed by gift id at offset 8
    public void fillBuffer(byte[] bytes) {
        userId = ByteUtil.readLong64(bytes, 0);
        giftId = ByteUtil.readMedium(bytes, 8);
    }

    public int getGiftId() {
        return giftId;
    }

    public long getUserId() {
        return userId;
    }

    public String getIconUrl() {
        // Locale.US keeps the number in ASCII digits on any device; for example, giftId 42 gives a
        // URL ending in 42.webp.
        return String.format(Locale.US, WEEK_STAR_ICON_URL, giftId);
    }
}
