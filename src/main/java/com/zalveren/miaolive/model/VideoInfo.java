/*
 * Holds one video entry together with its uploader's profile fields. Most String fields keep the
 * Base64 text they were given, and their getters decode it on every call. The class is a
 * Parcelable, so it can move between Android components, and writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. Two copy methods overwrite this
 * object from another instance: one copies a subset of the fields and the other copies every
 * field. Equality depends only on vid.
 */
package com.zalveren.miaolive.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class VideoInfo implements Parcelable {

    /**
     * The video's identity. equals compares only this value, so two instances with the same vid
     * are equal whatever their other fields hold.
     */
    private int vid;
    private long uidx;
    private String videoUrl;
    private String videoPicUrl;
    private int playNum;
    private int goodNum;
    private int cNum;
    private int sNum;
    private String tags;
    private String nickname;
    /**
     * Kept separate from nickname. Each has its own getter, setter and parcel slot, and both are
     * Base64-decoded when read.
     */
    private String nickName;
    private String headphoto;
    private String phonebrand;
    private String descriptions;
    private int isFollow;
    private double longitude;
    private double latitude;
    private int signatures;
    private String signature;
    private String states;
    private String createTime;
    private String zbtime;

    private int praiseCount;
    private String videoSize;
    private String imgScale;
    private long seekOnStart;
    private int vType;
    private float awardAmount;

    private VideoType videoType;
    private boolean isChangeVideo;
    /**
     * The explicit 0 applies after the no-arg constructor. The Parcel constructor overwrites it
     * with the value that was parceled.
     */
    private int isFlagCityWide = 0;
    private int position;

    public VideoInfo() {
    }

    /**
     * Only vid is compared, so a refreshed copy of a video matches the older instance in lookups
     * such as List.indexOf or contains.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        } else {
            VideoInfo videoInfo = (VideoInfo) o;
            return videoInfo.getVid() == this.getVid();
        }
    }

    /**
     * Null or empty input gives "" without calling Base64. Otherwise the NO_WRAP Base64 bytes
     * become a String in the platform default charset; for example, "YWJj" gives "abc". Malformed
     * Base64 makes Base64.decode throw IllegalArgumentException, which neither this method nor the
     * getters built on it catch.
     */
    public String getDecode(String str) {
        String result = "";
        if (str != null && !str.equals("")) {
            result = new String(Base64.decode(str, Base64.NO_WRAP));
        }
        return result;
    }

    public String getDescriptions() {
        String result = null;
        try {
            // Descriptions are encoded twice, so the Base64 result then goes through URLDecoder.
            // URLDecoder turns '+' into a space and %XX escapes into UTF-8 bytes; for example, a
            // decoded "a+b%21" becomes "a b!". A null field decodes to "" and stays "".
            String base64 = getDecode(descriptions);
            result = URLDecoder.decode(base64, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    // An empty scale falls back to a square ratio
    public float getRatio() {
        // getImgScale Base64-decodes first, so a null field also gives "" and takes this branch.
        // Any other text goes to Float.valueOf; for example, "0.75" gives 0.75f, and non-numeric
        // text throws NumberFormatException.
        if (getImgScale().equals("")){
            return 1;
        } else {
            return Float.valueOf(getImgScale());
        }
    }

    /**
     * Copies the raw, still-encoded values from another instance. It leaves descriptions,
     * praiseCount, vType, videoType, isChangeVideo, isFlagCityWide and position as they were,
     * which is the difference from setVideoInfoNew.
     */
    public void setVideoInfo(VideoInfo videoInfo) {
        this.vid = videoInfo.vid;
        this.uidx = videoInfo.uidx;
        this.videoUrl = videoInfo.videoUrl;
        this.videoPicUrl = videoInfo.videoPicUrl;
        this.playNum = videoInfo.playNum;
        this.goodNum = videoInfo.goodNum;
        this.cNum = videoInfo.cNum;
        this.sNum = videoInfo.sNum;
        this.tags = videoInfo.tags;

        this.nickname = videoInfo.nickname;
        this.nickName = videoInfo.nickName;
        this.headphoto = videoInfo.headphoto;
        this.phonebrand = videoInfo.phonebrand;
        this.isFollow = videoInfo.isFollow;

        this.longitude = videoInfo.longitude;
        this.latitude = videoInfo.latitude;

        this.signatures = videoInfo.signatures;
        this.signature = videoInfo.signature;
        this.states = videoInfo.states;
        this.createTime = videoInfo.createTime;
        this.zbtime = videoInfo.zbtime;

        this.videoSize = videoInfo.videoSize;
        this.imgScale = videoInfo.imgScale;
        this.seekOnStart = videoInfo.seekOnStart;

        this.awardAmount = videoInfo.awardAmount;
    }

    /**
     * Overwrites every field from the other instance. videoType is assigned by reference, so
     * afterwards both objects share one VideoType.
     */
    public void setVideoInfoNew(VideoInfo videoInfo) {
        this.vid = videoInfo.vid;
        this.uidx = videoInfo.uidx;
        this.videoUrl = videoInfo.videoUrl;
        this.videoPicUrl = videoInfo.videoPicUrl;
        this.playNum = videoInfo.playNum;
        this.goodNum = videoInfo.goodNum;
        this.cNum = videoInfo.cNum;
        this.sNum = videoInfo.sNum;
        this.tags = videoInfo.tags;

        this.nickname = videoInfo.nickname;
        this.nickName = videoInfo.nickName;
        this.headphoto = videoInfo.headphoto;
        this.phonebrand = videoInfo.phonebrand;
        this.descriptions = videoInfo.descriptions;
        this.isFollow = videoInfo.isFollow;

        this.longitude = videoInfo.longitude;
        this.latitude = videoInfo.latitude;

        this.signatures = videoInfo.signatures;
        this.signature = videoInfo.signature;
        this.states = videoInfo.states;
        this.createTime = videoInfo.createTime;
        this.zbtime = videoInfo.zbtime;

        this.praiseCount = videoInfo.praiseCount;

        this.videoSize = videoInfo.videoSize;
        this.imgScale = videoInfo.imgScale;
        this.seekOnStart = videoInfo.seekOnStart;
        this.vType = videoInfo.vType;
        this.awardAmount = videoInfo.awardAmount;

        this.videoType = videoInfo.getVideoType();
        this.isChangeVideo = videoInfo.isChangeVideo;

        this.isFlagCityWide = videoInfo.isFlagCityWide;
        this.position = videoInfo.position;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.vid);
        dest.writeLong(this.uidx);
        dest.writeString(this.videoUrl);
        dest.writeString(this.videoPicUrl);
        dest.writeInt(this.playNum);
        dest.writeInt(this.goodNum);
        dest.writeInt(this.cNum);
        dest.writeInt(this.sNum);
        dest.writeString(this.tags);
        dest.writeString(this.nickname);
        dest.writeString(this.nickName);
        dest.writeString(this.headphoto);
        dest.writeString(this.phonebrand);
        dest.writeString(this.descriptions);
        dest.writeInt(this.isFollow);

        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeInt(this.signatures);
        dest.writeString(this.signature);
        dest.writeString(this.states);
        dest.writeString(this.createTime);
        dest.writeString(this.zbtime);

        dest.writeInt(this.praiseCount);
        dest.writeString(this.videoSize);
        dest.writeString(this.imgScale);

        dest.writeLong(this.seekOnStart);
        dest.writeInt(this.vType);
        dest.writeFloat(this.awardAmount);

        // The nested VideoType is written through its own writeToParcel. A null videoType is
        // written as null and read back as null.
        dest.writeParcelable(this.videoType, flags);
        // The flag is sent as one byte, 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(this.isChangeVideo ? (byte) 1 : (byte) 0);

        dest.writeInt(this.isFlagCityWide);
        dest.writeInt(this.position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in the same order and with the same types that writeToParcel wrote them.
     */
    protected VideoInfo(Parcel in) {
        this.vid = in.readInt();
        this.uidx = in.readLong();
        this.videoUrl = in.readString();
        this.videoPicUrl = in.readString();
        this.playNum = in.readInt();
        this.goodNum = in.readInt();
        this.cNum = in.readInt();
        this.sNum = in.readInt();
        this.tags = in.readString();
        this.nickname = in.readString();
        this.nickName = in.readString();
        this.headphoto = in.readString();
        this.phonebrand = in.readString();
        this.descriptions = in.readString();
        this.isFollow = in.readInt();
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.signatures = in.readInt();
        this.signature = in.readString();
        this.states = in.readString();
        this.createTime = in.readString();
        this.zbtime = in.readString();

        this.praiseCount = in.readInt();
        this.videoSize = in.readString();
        this.imgScale = in.readString();

        this.seekOnStart = in.readLong();
        this.vType = in.readInt();
        this.awardAmount = in.readFloat();
        // VideoType's class loader lets readParcelable find that class's CREATOR when it
        // unmarshals the nested object.
        this.videoType = in.readParcelable(VideoType.class.getClassLoader());
        this.isChangeVideo = in.readByte() != 0;

        this.isFlagCityWide = in.readInt();
        this.position = in.readInt();
    }

    /**
     * Android's Parcelable machinery uses this static CREATOR to rebuild single instances and
     * arrays when a VideoInfo is read from a Parcel or Bundle.
     */
    public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {
        public VideoInfo createFromParcel(Parcel source) {
            return new VideoInfo(source);
        }

        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    public float getAwardAmount() {
        return awardAmount;
    }

    public void setAwardAmount(float awardAmount) {
        this.awardAmount = awardAmount;
    }

    public int getCNum() {
        return cNum;
    }

    /**
     * Like most String getters here, it returns the Base64-decoded form of the stored value, or ""
     * when nothing is stored.
     */
    public String getCreateTime() {
        return getDecode(createTime);
    }

    public int getGoodNum() {
        return goodNum;
    }

    public String getHeadphoto() {
        return getDecode(headphoto);
    }

    public String getImgScale() {
        return getDecode(imgScale);
    }

    public int getIsFlagCityWide() {
        return isFlagCityWide;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getNickName() {
        return getDecode(nickName);
    }

    public String getNickname() {
        return getDecode(nickname);
    }

    public String getPhonebrand() {
        return getDecode(phonebrand);
    }

    public int getPlayNum() {
        return playNum;
    }

    public int getPosition() {
        return position;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public int getSNum() {
        return sNum;
    }

    public long getSeekOnStart() {
        return seekOnStart;
    }

    public String getSignature() {
        return getDecode(signature);
    }

    public int getSignatures() {
        return signatures;
    }

    public String getStates() {
        return getDecode(states);
    }

    /**
     * Unlike the neighbouring String getters, this returns tags exactly as stored, without Base64
     * decoding.
     */
    public String getTags() {
        return tags;
    }

    /**
     * Exposes vType under the name type. setType writes the same field.
     */
    public int getType() {
        return vType;
    }

    public long getUidx() {
        return uidx;
    }

    /**
     * An alias of getVideoUrl, so it also returns the decoded URL.
     */
    public String getUrl() {
        return getVideoUrl();
    }

    public int getVid() {
        return vid;
    }

    public String getVideoPicUrl() {
        return getDecode(videoPicUrl);
    }

    public String getVideoSize() {
        return getDecode(videoSize);
    }

    public VideoType getVideoType() {
        return videoType;
    }

    public String getVideoUrl() {
        return getDecode(videoUrl);
    }

    public String getZbtime() {
        return getDecode(zbtime);
    }

    public boolean isChangeVideo() {
        return isChangeVideo;
    }

    /**
     * Derived from praiseCount: 0 gives false and 3 gives true. A negative count also gives false.
     */
    public boolean isPraise() {
        return praiseCount > 0;
    }

    /**
     * True once a VideoType has been attached by setVideoType, setVideoInfoNew or the parcel.
     */
    public boolean isVideoType() {
        return videoType != null;
    }

    public void setCNum(int cNum) {
        this.cNum = cNum;
    }

    public void setChangeVideo(boolean changeVideo) {
        isChangeVideo = changeVideo;
    }

    /**
     * Stores the value as given. getCreateTime Base64-decodes whatever is here, so the value must
     * be Base64 text for the getter to return readable text.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Expects the double encoding that getDescriptions undoes: URL-encoded text, then Base64 on
     * top.
     */
    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public void setImgScale(String imgScale) {
        this.imgScale = imgScale;
    }

    public void setIsFlagCityWide(int isFlagCityWide) {
        this.isFlagCityWide = isFlagCityWide;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhonebrand(String phonebrand) {
        this.phonebrand = phonebrand;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setSNum(int sNum) {
        this.sNum = sNum;
    }

    public void setSeekOnStart(long seekOnStart) {
        this.seekOnStart = seekOnStart;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSignatures(int signatures) {
        this.signatures = signatures;
    }

    public void setStates(String states) {
        this.states = states;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setType(int type) {
        this.vType = type;
    }

    public void setUidx(long uidx) {
        this.uidx = uidx;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public void setVideoPicUrl(String videoPicUrl) {
        this.videoPicUrl = videoPicUrl;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoType(VideoType videoType) {
        this.videoType = videoType;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setZbtime(String zbtime) {
        this.zbtime = zbtime;
    }


}
