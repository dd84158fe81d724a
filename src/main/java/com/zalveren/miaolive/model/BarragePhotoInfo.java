/*
 * Plain data holder for a photo entry tied to a barrage: an album id, a buy count, text content,
 * an image URL, and the user's name, photo and id. It has getters and setters and no other logic.
 */
package com.zalveren.miaolive.model;

public class BarragePhotoInfo {

    /**
     * albumid : 0
     * buynumber : 0
     * content : string
     * imgurl : string
     * name : string
     * photo : string
     * useridx : 0
     */

    private int albumid;
    private int buynumber;
    private String content;
    private String imgurl;
    private String name;
    private String photo;
    /**
     * The user id is a long, while albumid and buynumber are ints.
     */
    private long useridx;

    public int getAlbumid() {
        return albumid;
    }

    public void setAlbumid(int albumid) {
        this.albumid = albumid;
    }

    /**
     * getBuyNumber/setBuyNumber and getBuynumber/setBuynumber read and write the same buynumber
     * field, so either pair gives the same value.
     */
    public int getBuyNumber() {
        return buynumber;
    }

    public void setBuyNumber(int buynumber) {
        this.buynumber = buynumber;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public long getUseridx() {
        return useridx;
    }

    public void setUseridx(long useridx) {
        this.useridx = useridx;
    }

    public int getBuynumber() {
        return buynumber;
    }

    public void setBuynumber(int buynumber) {
        this.buynumber = buynumber;
    }
}
