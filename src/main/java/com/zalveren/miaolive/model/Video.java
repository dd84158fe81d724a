/*
 * Holds a video URL and a float ratio, both fixed at construction because there are no setters.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

public class Video implements Serializable {

    private String url;
    private float ratio;

    public Video(String url, float ratio) {
        this.url = url;
        this.ratio = ratio;
    }

    public float getRatio() {
        return ratio;
    }

    public String getUrl() {
        return url;
    }
}
