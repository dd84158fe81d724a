package com.zalveren.miaolive.model.event;

/**
 * The SVGA file of this url has been downloaded.
 */
public class EventSvgaDownLoadSuc {

    private String url;

    public EventSvgaDownLoadSuc(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
