package com.zalveren.miaolive.model;

/**
 * Gson-mapped room ad that links to a web page: the text, the link's label and its url.
 */
public class RoomADHtml {

    private String desc;

    private String linkHint;

    private String url;

    public String getDesc() {
        return desc;
    }

    public String getLinkHint() {
        return linkHint;
    }

    public String getUrl() {
        return url;
    }
}
