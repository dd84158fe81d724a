/*
 * Decodes a server message record into a time string, a type, and content whose meaning depends on
 * the type. Type 0 is plain text. Every other type carries a JSON object whose extra keys fill in
 * room and user ids, an image URL or a link URL.
 */
package com.zalveren.miaolive.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.util3.ByteUtil;

public class MessageInfo {

    private String time;

    private int contentType;

    private String content;

    private String url;

    private String imgurl;

    private long userIdx;
    private int serverId;
    private long roomId;

    public MessageInfo() {
    }

    /**
     * Layout: type int at 0, a time string of up to 20 bytes at 4, and content of up to 512 bytes
     * at 24.
     */
    public MessageInfo(byte[] buffer) {
        contentType = ByteUtil.readMedium(buffer, 0);
        time = ByteUtil.readString(buffer, 4, 20);
        String szContent = ByteUtil.readString(buffer, 24, 512);
        if (contentType == 0) {//系统
            content = szContent;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(szContent);
                content = jsonObject.getString("content");

                // Type 2 fills roomId, serverId and userIdx; type 5 fills imgurl and url; type 3
                // fills only imgurl. Types 1, 4 or any other non-zero value fall through to url
                // alone.
                if (contentType == 2) {//跳转主播
                    roomId = jsonObject.getLong("roomId");
                    serverId = jsonObject.getInt("serverId");
                    userIdx = jsonObject.getLong("useridx");
                } else if (contentType == 5) {//私密相册
                    imgurl = jsonObject.getString("imgurl");
                    url = jsonObject.getString("url");
                } else if (contentType == 3) {//图片
                    imgurl = jsonObject.getString("imgurl");
                } else {//网址
                    url = jsonObject.getString("url");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public String getImgurl() {
        return imgurl;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getServerId() {
        return serverId;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public long getUserIdx() {
        return userIdx;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserIdx(long userIdx) {
        this.userIdx = userIdx;
    }
}
