/*
 * Carries one advertisement entry, its ids, position, type, title, text, link, room and related
 * ids, loop state and two picture links, and lets it pass between Android components through
 * Parcelable. writeToParcel and the Parcel constructor move the fields in one fixed order, so the
 * two must always change together. CREATOR is what Android uses to rebuild instances from a
 * Parcel, and the remaining members are plain getters and setters.
 */
package com.zalveren.miaolive.model.mytask;

import android.os.Parcel;
import android.os.Parcelable;

public class Advertisement implements Parcelable {
    /**
     * Android looks this static field up by name when unparcelling; createFromParcel hands the
     * Parcel to the protected constructor, and newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Creator<Advertisement> CREATOR = new Creator<Advertisement>() {
        @Override
        public Advertisement createFromParcel(Parcel in) {
            return new Advertisement(in);
        }

        @Override
        public Advertisement[] newArray(int size) {
            return new Advertisement[size];
        }
    };

    //轮播广告id
    private int id;
    //广告位置
    private int position;
    //广告类别
    private String adType;
    //广告标题
    private String adTitle;
    //广告内容
    private String adContent;
    //广告链接
    private String adLink;
    private int useridx;
    //房间号
    private int roomid;
    private int gameid;
    private int serverid;
    //轮播状态
    private int loopStatus;
    //图片链接
    private String smallPic;
    private String bigPic;

    public Advertisement() {
    }


    /**
     * Returns 0 because no field holds a file descriptor, the only special content this flag
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the thirteen fields in declaration order, mixing ints and strings. Adding, removing
     * or reordering a field here without the same change in the Parcel constructor shifts every
     * later read onto the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.position);
        dest.writeString(this.adType);
        dest.writeString(this.adTitle);
        dest.writeString(this.adContent);
        dest.writeString(this.adLink);
        dest.writeInt(this.useridx);
        dest.writeInt(this.roomid);
        dest.writeInt(this.gameid);
        dest.writeInt(this.serverid);
        dest.writeInt(this.loopStatus);
        dest.writeString(this.smallPic);
        dest.writeString(this.bigPic);
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them; a Parcel stores no
     * field names, so position alone ties each value to its field, and strings written as null
     * come back as null.
     */
    protected Advertisement(Parcel in) {
        this.id = in.readInt();
        this.position = in.readInt();
        this.adType = in.readString();
        this.adTitle = in.readString();
        this.adContent = in.readString();
        this.adLink = in.readString();
        this.useridx = in.readInt();
        this.roomid = in.readInt();
        this.gameid = in.readInt();
        this.serverid = in.readInt();
        this.loopStatus = in.readInt();
        this.smallPic = in.readString();
        this.bigPic = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public int getUseridx() {
        return useridx;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public int getServerid() {
        return serverid;
    }

    public void setServerid(int serverid) {
        this.serverid = serverid;
    }

    public int getLoopStatus() {
        return loopStatus;
    }

    public void setLoopStatus(int loopStatus) {
        this.loopStatus = loopStatus;
    }

    public String getSmallPic() {
        return smallPic;
    }


    /**
     * Unlike the other getters, turns a null big picture link into the empty string so callers can
     * use it without a null check; smallPic is returned as stored and may be null.
     */
    public String getBigPic() {
        return bigPic==null?"":bigPic;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public String getAdTitle() {
        return adTitle;
    }


    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdContent() {
        return adContent;
    }

    public void setAdContent(String adContent) {
        this.adContent = adContent;
    }

    public String getAdLink() {
        return adLink;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }


    public int getGameid() {
        return gameid;
    }

    public void setGameid(int gameid) {
        this.gameid = gameid;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

}
