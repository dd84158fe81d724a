/*
 * Models one live-stream anchor that arrives in JSON and is passed between Android components as a
 * Parcelable. Several fields accept two JSON keys through @SerializedName alternates. Some getters
 * normalize on read: empty picture and stream strings become "", a missing big picture falls back
 * to the small one, and the name and signature are rewritten through TextFormatter on each read.
 * Both equals and isLegal rest on the user index, room id and server id. writeToParcel and the
 * parcel constructor must keep one shared field order.
 */
package com.zalveren.miaolive.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zalveren.miaolive.model.mytask.Advertisement;

import app.util3.TextFormatter;

public class Anchor implements Parcelable {
    @SerializedName("roomid")
    private long roomId;
    private String userId;
    @SerializedName("useridx")
    private long userIdx;
    /**
     * Gson accepts either gender or sex for this field; if both keys appear, the value read last
     * wins.
     */
    @SerializedName(value = "gender", alternate = "sex")
    private int gender;
    @SerializedName("pos")
    private int order;
    @SerializedName("signatures")
    private String sign;
    /**
     * The area comes from either gps or position.
     */
    @SerializedName(value = "gps", alternate = "position")
    private String area;
    @SerializedName("allnum")
    private int totalNum;
    private int gameid;
    /**
     * The name comes from either myname or nickname.
     */
    @SerializedName(value = "myname", alternate = "nickname")
    private String anchorName;
    @SerializedName("serverid")
    private int serverId;
    private String nation;
    private String nationFlag;
    @SerializedName("bigpic")
    private String bigPic;
    @SerializedName(value = "smallpic", alternate = "photo")
    private String smallPic;
    /**
     * The two level fields differ only in letter case, so the JSON keys anchorLevel and
     * anchorlevel land in separate fields; getAnchorLevel prefers the first one when it is
     * nonzero.
     */
    private int anchorLevel;
    private int anchorlevel;
    @SerializedName(value = "flevel")
    private int familyLevel;
    @SerializedName("starlevel")
    private int starLevel;
    private String familyName;
    private String flv;
    private Advertisement advertisement;
    private int isSign;
    /**
     * Unannotated fields such as distance use their own names as JSON keys.
     */
    private float distance;

    @SerializedName(value = "level")
    private int level;

    /**
     * The JSON key is new, which is a Java keyword, so the value is held under newFlag.
     */
    @SerializedName(value = "new")
    private int newFlag;

    private int theVoice;
    private boolean isLiveManager;

    public String getAnchorName() {
        // Overwrites the stored name with the processed text on every call, so once this getter
        // has run, the parcel carries the processed name.
        anchorName = TextFormatter.removeBismillahMarks(anchorName);
        anchorName = TextFormatter.stripAllSpaces(anchorName);
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    /**
     * No-argument constructor for Gson and for callers that fill the fields through setters.
     */
    public Anchor() {
    }

    /**
     * True only when the room id, server id and user index are all nonzero; a single zero among
     * them fails the check.
     */
    public boolean isLegal() {
        return roomId != 0 && serverId != 0 && userIdx != 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Two anchors are equal when user index, room id and server id all match; the name,
        // pictures and levels are ignored.
        if (null != obj && obj instanceof Anchor) {
            Anchor anchor = (Anchor) obj;
            return anchor.getUserIdx() == getUserIdx() && anchor.getRoomId() == getRoomId() && anchor.getServerId() == getServerId();
        }
        return false;
    }

    public int getGameid() {
        return gameid;
    }

    public void setGameid(int gameid) {
        this.gameid = gameid;
    }

    public boolean isLiveManager() {
        return isLiveManager;
    }

    public void setLiveManager(boolean liveManager) {
        isLiveManager = liveManager;
    }

    public int getNewFlag() {
        return newFlag;
    }


    public int getTheVoice() {
        return theVoice;
    }

    public void setTheVoice(int theVoice) {
        this.theVoice = theVoice;
    }

    public int getAnchorLevel() {
        // For example, anchorLevel 0 with anchorlevel 5 gives 5, while anchorLevel 3 gives 3
        // whatever anchorlevel holds.
        if (0 == anchorLevel) {
            return anchorlevel;
        } else {
            return anchorLevel;
        }
    }

    public void setAnchorLevel(int anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    public int getFamilyLevel() {
        return familyLevel;
    }

    public void setFamilyLevel(int familyLevel) {
        this.familyLevel = familyLevel;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getNationFlag() {
        return nationFlag;
    }

    public void setNationFlag(String nationFlag) {
        this.nationFlag = nationFlag;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getBigPic() {
        // An empty or null bigPic falls back to getSmallPic, which returns "" rather than null, so
        // this getter returns "" when neither picture is set.
        if (TextUtils.isEmpty(bigPic)) {
            return getSmallPic();
        }
        return bigPic;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    /**
     * True whenever an Advertisement object is attached, regardless of the other fields.
     */
    public boolean isAdvertisement() {
        return advertisement != null;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(long userIdx) {
        this.userIdx = userIdx;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getSmallPic() {
        return TextUtils.isEmpty(smallPic) ? "" : smallPic;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getSign() {
        // Like getAnchorName, this stores the processed signature back into the field on each
        // call.
        sign = TextFormatter.removeBismillahMarks(sign);
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getFlv() {
        // Returns "" for a null or empty stream address, so callers need no null check.
        return TextUtils.isEmpty(flv) ? "" : flv;
    }

    public void setFlv(String flv) {
        this.flv = flv;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel format; the parcel constructor reads the same
        // sequence, and a new field must go at the same position in both.
        dest.writeLong(this.userIdx);
        dest.writeString(this.userId);
        dest.writeInt(this.gender);
        dest.writeString(this.anchorName);
        dest.writeString(this.sign);
        dest.writeString(this.smallPic);
        dest.writeString(this.bigPic);
        dest.writeInt(this.totalNum);
        dest.writeLong(this.roomId);
        dest.writeInt(this.serverId);
        dest.writeInt(this.order);
        dest.writeString(this.flv);
        dest.writeInt(this.anchorLevel);
        dest.writeInt(this.anchorlevel);
        dest.writeInt(this.starLevel);
        dest.writeString(this.familyName);
        // writeParcelable records the class name along with the data and accepts null, so an
        // anchor without an advertisement still makes the round trip.
        dest.writeParcelable(this.advertisement, flags);
        dest.writeInt(this.isSign);
        dest.writeString(this.nation);
        dest.writeString(this.nationFlag);
        dest.writeFloat(this.distance);
        dest.writeInt(this.newFlag);
        dest.writeString(this.area);
        dest.writeInt(this.theVoice);
        // The flag travels as byte 1 or 0 and is read back as true for any nonzero byte.
        dest.writeByte(this.isLiveManager ? (byte) 1 : (byte) 0);
        dest.writeInt(this.gameid);
        dest.writeInt(this.familyLevel);
        dest.writeInt(this.level);
    }

    protected Anchor(Parcel in) {
        this.userIdx = in.readLong();
        this.userId = in.readString();
        this.gender = in.readInt();
        this.anchorName = in.readString();
        this.sign = in.readString();
        this.smallPic = in.readString();
        this.bigPic = in.readString();
        this.totalNum = in.readInt();
        this.roomId = in.readLong();
        this.serverId = in.readInt();
        this.order = in.readInt();
        this.flv = in.readString();
        this.anchorLevel = in.readInt();
        this.anchorlevel = in.readInt();
        this.starLevel = in.readInt();
        this.familyName = in.readString();
        // Passing Advertisement's class loader lets readParcelable instantiate the class named in
        // the parcel.
        this.advertisement = in.readParcelable(Advertisement.class.getClassLoader());
        this.isSign = in.readInt();
        this.nation = in.readString();
        this.nationFlag = in.readString();
        this.distance = in.readFloat();
        this.newFlag = in.readInt();
        this.area = in.readString();
        this.theVoice = in.readInt();
        this.isLiveManager = in.readByte() != 0;
        this.gameid = in.readInt();
        this.familyLevel = in.readInt();
        this.level = in.readInt();
    }

    public static final Parcelable.Creator<Anchor> CREATOR = new Parcelable.Creator<Anchor>() {
        @Override
        public Anchor createFromParcel(Parcel source) {
            return new Anchor(source);
        }

        @Override
        public Anchor[] newArray(int size) {
            return new Anchor[size];
        }
    };
}
