/*
 * Holds one user's profile, account, wallet, level and live-room state as mutable fields with
 * plain accessors. Two setters filter text on the way in: the nickname loses Bismillah marks and
 * line breaks, and the signature loses only Bismillah marks, both through TextFormatter. A few
 * boolean checks derive their answer from stored fields without changing them. clone makes a
 * shallow copy, so the copy shares its StarAnchor, RealNameAuth and String objects with the
 * original.
 */
package com.zalveren.miaolive.model;

import app.util3.TextFormatter;

/**
 * Implements Cloneable so that Object.clone, called from clone(), copies the fields instead of
 * throwing.
 */
public class User implements Cloneable{

    /**
     * isLogin treats only positive values as a logged-in user, so the default 0 means not logged
     * in.
     */
    private long idx;
    private long oldIdx;
    private int newIdx;
    private String uid;
    private String nickname;
    private String photo;
    private String phoneNum;
    private String password;
    private String sign;
    private int online;
    private int sex;
    private int level;
    private long liveTime;
    private long roomId;
    private long hot;
    private long cash;
    private long jackpotcash;
    private long historyCash;
    private long historyHot;
    private int fansNum;
    private int followNum;
    private int nextExp;
    private int curExp;
    private int led;
    private int phoneType;
    private int serverId;
    private int liveId;
    private String liveKey;
    /**
     * A reference that a clone shares with its original rather than copies.
     */
    private StarAnchor starAnchor;
    private int vipDays;
    private boolean isNotifyLive;
    private boolean isTourist;
    private boolean isGameBlack;
    /**
     * Also shared, not copied, between a User and its clone.
     */
    private RealNameAuth realNameAuth;
    private boolean isBindPhone;
    private String bigPic;
    private int gradeLevel;
    private int headFrameid;
    private String webToken;
    private int loginType;
    private String liveUrl;
    /**
     * Explicitly false, the same as the default; it changes only through setNewUser.
     */
    private boolean isNewUser = false;


    private int nCanModGender;
    private int nCheckHeadStatus;
    private int nRegion;

    /**
     * 过滤换行符和 Bismillah_ir_ram 字符
     */
    public void setNickname(String nickname) {
        // Bismillah marks are removed first and line breaks are then stripped from that result, so
        // the stored nickname has neither and getNickname returns it unchanged.
        this.nickname = TextFormatter.stripLineBreaks(TextFormatter.removeBismillahMarks(nickname));
    }

    /**
     * 过滤 Bismillah_ir_ram 字符
     */
    public void setSign(String sign) {
        // Unlike setNickname, line breaks are kept here, so a signature can span several lines.
        this.sign = TextFormatter.removeBismillahMarks(sign);
    }

    @Override
    public User clone() {
        // Starts as null so the return after the catch always has a value; it stays null only if
        // super.clone throws.
        User user = null;
        try {
            // Object.clone copies each field by value: primitive counters such as cash become
            // independent, while strings and the StarAnchor and RealNameAuth references point to
            // the same objects as the original.
            user = (User) super.clone();
        } catch (CloneNotSupportedException e) {
            // super.clone declares a checked exception, so it must be caught here; because User
            // implements Cloneable, this branch returns null.
            e.printStackTrace();
        }
        return user;
    }

    /**
     * 是否可以跳转到主页
     *
     * @return 可以跳转到
     */
    public boolean canGoToHome() {
        // Returns true for every user, whatever the fields hold.
        return true;
    }

    public String getBigPic() {
        return bigPic;
    }

    public long getCash() {
        return cash;
    }

    public int getCurExp() {
        return curExp;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public int getHeadFrameid() {
        return headFrameid;
    }

    public long getHistoryCash() {
        return historyCash;
    }

    public long getHistoryHot() {
        return historyHot;
    }

    public long getHot() {
        return hot;
    }

    public long getIdx() {
        return idx;
    }

    public long getJackpotcash() {
        return jackpotcash;
    }

    public int getLed() {
        return led;
    }

    public int getLevel() {
        return level;
    }

    public int getLiveId() {
        return liveId;
    }

    public String getLiveKey() {
        return liveKey;
    }

    public long getLiveTime() {
        return liveTime;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public int getLoginType() {
        return loginType;
    }

    public int getNewIdx() {
        return newIdx;
    }

    public int getNextExp() {
        return nextExp;
    }

    public String getNickname() {
        return nickname;
    }

    public long getOldIdx() {
        return oldIdx;
    }

    public int getOnline() {
        return online;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public int getPhoneType() {
        return phoneType;
    }

    public String getPhoto() {
        return photo;
    }

    public RealNameAuth getRealNameAuth() {
        return realNameAuth;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getServerId() {
        return serverId;
    }

    public int getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public StarAnchor getStarAnchor() {
        return starAnchor;
    }

    public String getUid() {
        return uid;
    }

    public int getVipDays() {
        return vipDays;
    }

    public String getWebToken() {
        return webToken;
    }

    public int getnCanModGender() {
        return nCanModGender;
    }

    public int getnCheckHeadStatus() {
        return nCheckHeadStatus;
    }

    public int getnRegion() {
        return nRegion;
    }

    public boolean isBindPhone() {
        return isBindPhone;
    }

    public boolean isBoy() {
        // Only sex value 1 gives true; 0, 2 or any other value gives false.
        return sex == 1;
    }

    public boolean isGameBlack() {
        return isGameBlack;
    }

    public boolean isLogin() {
        // Derived from idx, not stored: idx 0 (the default) or -5 gives false, while idx 1 gives
        // true.
        return idx > 0;
    }

    public boolean isLoginType() {
        // True only when loginType is 0, which is the field's default, so a new User reports true
        // until setLoginType changes it.
        return loginType == 0;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public boolean isNotifyLive() {
        return isNotifyLive;
    }

    public boolean isSuperUser() {
        // Matches exactly those two level values; a level between them, such as 36, gives false.
        return level == 35 || level == 39;
    }

    public boolean isTourist() {
        return isTourist;
    }


    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public void setCash(long cash) {
        this.cash = cash;
    }

    public void setCurExp(int curExp) {
        this.curExp = curExp;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public void setGameBlack(boolean gamBlack) {
        isGameBlack = gamBlack;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public void setHeadFrameid(int headFrameid) {
        this.headFrameid = headFrameid;
    }

    public void setHistoryCash(long historyCash) {
        this.historyCash = historyCash;
    }

    public void setHistoryHot(long historyHot) {
        this.historyHot = historyHot;
    }

    public void setHot(long hot) {
        this.hot = hot;
    }

    /**
     * Setting a positive value makes isLogin return true.
     */
    public void setIdx(long idx) {
        this.idx = idx;
    }

    public void setIsBindPhone(boolean isBindPhone) {
        this.isBindPhone = isBindPhone;
    }

    public void setIsNotifyLive(boolean isNotifyLive) {
        this.isNotifyLive = isNotifyLive;
    }

    public void setJackpotcash(long jackpotcash) {
        this.jackpotcash = jackpotcash;
    }

    public void setLed(int led) {
        this.led = led;
    }

    /**
     * Also changes what isSuperUser returns.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setLiveKey(String liveKey) {
        this.liveKey = liveKey;
    }

    public void setLiveTime(long liveTime) {
        this.liveTime = liveTime;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    /**
     * Drives isLoginType.
     */
    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setNewIdx(int newIdx) {
        this.newIdx = newIdx;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public void setNextExp(int nextExp) {
        this.nextExp = nextExp;
    }

    /**
     * Takes an int while oldIdx is a long, so the argument is widened on assignment and only
     * int-range values can be stored through this setter.
     */
    public void setOldIdx(int oldIdx) {
        this.oldIdx = oldIdx;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setPhoneType(int phoneType) {
        this.phoneType = phoneType;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setRealNameAuth(RealNameAuth realNameAuth) {
        this.realNameAuth = realNameAuth;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    /**
     * Drives isBoy.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStarAnchor(StarAnchor starAnchor) {
        this.starAnchor = starAnchor;
    }

    public void setTourist(boolean tourist) {
        isTourist = tourist;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVipDays(int vipDays) {
        this.vipDays = vipDays;
    }

    public void setWebToken(String webToken) {
        this.webToken = webToken;
    }

    public void setnCanModGender(int nCanModGender) {
        this.nCanModGender = nCanModGender;
    }

    public void setnCheckHeadStatus(int nCheckHeadStatus) {
        this.nCheckHeadStatus = nCheckHeadStatus;
    }

    public void setnRegion(int nRegion) {
        this.nRegion = nRegion;
    }
}
