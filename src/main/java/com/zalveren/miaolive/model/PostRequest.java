/*
 * Bundles the URL, the content string, the UA string and the key bytes for an upload request into
 * one mutable holder.
 */
package com.zalveren.miaolive.model;

/**
 * 用于UpLoadFile的内容
 */
public class PostRequest {
    private String url;
    /**
     * The key array is stored and returned by reference, so changes to it by either side show
     * through.
     */
    private byte[] key;
    private String content;
    private String UA;

    public String getContent() {
        return content;
    }

    public byte[] getKey() {
        return key;
    }

    public String getUA() {
        return UA;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    public void setUA(String UA) {
        this.UA = UA;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
