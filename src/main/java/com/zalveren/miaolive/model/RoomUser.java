/*
 * Holds one user for room lists and profiles. It can be filled from a 448-byte binary record by
 * the byte[] constructor, or from a 584-byte record by fillBuffer, and setters cover fields
 * neither parser reads. Only idx, nickname, level, photo, isPublicMic and grandLevel are filled by
 * both parsers, so which path built the object decides which fields hold data. compare orders
 * users for a list, while equals and hashCode identify a user by idx alone.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;
import java.util.Date;

import app.util3.TextFormatter;
import app.util3.ByteUtil;

public class RoomUser implements Serializable {
	/**
	 * Byte length of the record the byte[] constructor reads: 8 + 64 + 4 + 128 + 4 + 4 + 200 + 4 +
	 * 4 + 4 + 12 + 4 + 4 + 4 = 448; fillBuffer reads a different layout of 584 bytes.
	 */
	public static final int bufferLen = 448;
	/**
	 * USERIDX
	 */
	private long idx;
	/**
	 * 呢称
	 */
	private String nickname;

	/**
	 * 等级
	 */
	private int level;

	/**
	 * 头像
	 */
	private String photo;

	/**
	 * 是否在麦上 0.在麦上 1.公麦下
	 */
	private boolean isPublicMic;

	/**
	 * Read only by the byte[] constructor, from offset 420; fillBuffer leaves it as it was.
	 */
	private int led;

	/**
	 * 贵族等级
	 */
	private int grandLevel;

	/**
	 * 麦上效果
	 */
	private int effectId;
	/**
	 * 头像框
	 */
	private int headIcon;

	/**
	 * 出栏等级
	 */
	private int sellerLevel;

	/**
	 * userIdx, recentContent and fromChannel, like enterInfo, unreadCount, babyCount and chatTime
	 * below, are set only through setters; neither byte parser fills them.
	 */
	private long userIdx;
	private String recentContent;
	private String liveFlv;
	private String fromChannel;

	//friend
	private int fansNum;//粉丝数
	private int followNum;//关注数
    private String sign;//签名：

	/**
	 * dwtime, online, audioOn, cashCount, starLevel, isSignedAnchor, hot and liveFlv are filled
	 * only by fillBuffer, so they keep their defaults on objects built by the byte[] constructor.
	 */
	private long dwtime;
	private UserEnterInfo enterInfo;
	private int unreadCount;
	private int babyCount;
	private int sex;
	private boolean isSignedAnchor;
	private Date chatTime;
	private int starLevel;
	private long hot;
	private int online;
	private boolean audioOn;
	private long cashCount;

	/**
	 * A negative result puts this user first; roomUser must not be null. Keys in turn: online (any
	 * nonzero value) before offline, public mic before not, then starLevel, level and grandLevel,
	 * each descending because the other user's value is compared against this one's, and finally
	 * idx ascending. Example: both online and on the mic, this starLevel 3, other 5: 5 compareTo 3
	 * gives 1, so this user sorts after. It returns 0 only when idx matches too.
	 */
	public int compare(RoomUser roomUser) {

		int id1 = 0, id2 = 0;
		if (online != 0) {
			id1 = 1;
		}
		if (roomUser.getOnline() != 0) {
			id2 = 1;
		}
		if (id1 == 1 && id2 == 0) {
			return -1;
		} else if (id1 == 0 && id2 == 1) {
			return 1;
		}


		if (isPublicMic && !roomUser.isPublicMic) {
			return -1;
		} else if (!isPublicMic && roomUser.isPublicMic) {
			return 1;
		}

		int compareTo = Integer.valueOf(roomUser.getStarLevel()).compareTo(starLevel);
		if (compareTo != 0) {
			return compareTo;
		}
		//比较级别
		compareTo = Integer.valueOf(roomUser.getLevel()).compareTo(level);
		if (compareTo != 0) {
			return compareTo;
		}

		//等级相同比贵族等级
		compareTo = Integer.valueOf(roomUser.getGrandLevel()).compareTo(grandLevel);
		if (compareTo != 0) {
			return compareTo;
		}

		//最后比用户ID
		return Long.valueOf(idx).compareTo(roomUser.getIdx());
	}

	/**
	 * Only an object of exactly this class can match, and identity is idx alone, matching
	 * hashCode, which also uses only idx.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		RoomUser roomUser = (RoomUser) obj;
		return getIdx() == roomUser.getIdx();
	}

	@Override
	public int hashCode() {
		// Folds the high 32 bits of idx into the low 32 so both halves affect the hash; e.g. idx
		// 0x100000001 gives 0x100000000, which casts to int 0.
		return (int) (idx ^ (idx >>> 32));
	}

	public RoomUser() {
	}

	/**
	 * Reads the 448-byte layout in sequence from index 0, advancing offset by each field's width,
	 * so inBuff must hold at least bufferLen bytes. Ints take 4-byte slots and strings fixed slots
	 * (64 nickname, 128 sign, 200 photo).
	 */
	public RoomUser(byte[] inBuff) {
		int offset = 0;
		idx = ByteUtil.readLong64(inBuff, offset);
		offset += 8;
		// Runs stripAllSpaces and then removeBismillahMarks; fillBuffer applies the same two in
		// the opposite order.
		nickname = TextFormatter.stripAllSpaces(ByteUtil.readString(inBuff, offset, 64));
		nickname = TextFormatter.removeBismillahMarks(nickname);
		offset += 64;
		level = ByteUtil.readMedium(inBuff, offset);
		offset += 4;
		sign = ByteUtil.readString(inBuff, offset, 128);
		offset += 128;
		fansNum = ByteUtil.readMedium(inBuff, offset);
		offset += 4;
		followNum = ByteUtil.readMedium(inBuff, offset);
		offset += 4;
		photo = ByteUtil.readString(inBuff, offset, 200);
		offset += 200;
		sex = ByteUtil.readMedium(inBuff, offset);
		offset += 4;
		// A wire value of 0 means on the mic here, so any nonzero value yields false.
		isPublicMic = ByteUtil.readMedium(inBuff, offset) == 0;
		offset += 4;
		led = ByteUtil.readMedium(inBuff, offset);
		offset += 4;
		grandLevel = ByteUtil.readMedium(inBuff, offset);
		// Advances 12 bytes: grandLevel's slot at 424 plus 8 bytes that are not read, so effectId
		// starts at offset 436.
		offset += 12;
		effectId = ByteUtil.readMedium(inBuff, offset);
		offset += 4;
		headIcon = ByteUtil.readMedium(inBuff, offset);
		offset += 4;
		sellerLevel = ByteUtil.readMedium(inBuff, offset);
	}


	/**
	 * Reads a second, 584-byte layout from outBuff into this object and writes nothing to the
	 * array. Fields this layout lacks, such as sign, fansNum, led and effectId, keep their
	 * previous values, so calling it on a constructor-built object merges both.
	 */
	public void fillBuffer(byte[] outBuff) {
		int offset = 0;
		idx = ByteUtil.readLong64(outBuff, offset);
		offset += 8;
		level = ByteUtil.readMedium(outBuff, offset);
		offset += 4;
		photo = ByteUtil.readString(outBuff, offset, 200);
		offset += 200;
		// Kept in a local only to derive isPublicMic after online has been read.
		int pushTemp = ByteUtil.readMedium(outBuff, offset);
		offset += 4;
		dwtime = ByteUtil.readLong64(outBuff, offset);
		offset += 8;
		nickname = ByteUtil.readString(outBuff, offset, 64);
		nickname = TextFormatter.removeBismillahMarks(nickname);
		nickname = TextFormatter.stripAllSpaces(nickname);
		offset += 64;
		liveFlv = ByteUtil.readString(outBuff, offset, 256);
		offset += 256;
		online = ByteUtil.readMedium(outBuff, offset);
		offset += 4;
		// Only exactly 1 turns audio on; 0 or any other value leaves it off.
		audioOn = ByteUtil.readMedium(outBuff, offset) == 1;
		offset += 4;
		cashCount = ByteUtil.readLong64(outBuff, offset);
		offset += 8;
		starLevel = ByteUtil.readMedium(outBuff, offset);
		offset += 4;
        grandLevel = ByteUtil.readMedium(outBuff, offset);
		offset += 4;
		ByteUtil.readMedium(outBuff, offset);
		offset += 4;
		// Same rule: only 1 marks a signed anchor.
		isSignedAnchor = ByteUtil.readMedium(outBuff, offset) == 1;
		offset += 4;
		hot = ByteUtil.readLong64(outBuff, offset);

		// Computed last because it needs online, read at offset 548. True only when pushTemp is 0
		// and online is exactly 1: pushTemp 0 with online 2 gives false, although compare counts
		// online 2 as online.
		isPublicMic = pushTemp == 0 && online == 1;
	}

	//------------ getter || setter --------------------

	public int getBabyCount() {
		return babyCount;
	}

	public long getCashCount() {
		return cashCount;
	}

	public Date getChatTime() {
		return chatTime;
	}

	public long getDwtime() {
		return dwtime;
	}

	public int getEffectId() {
		return effectId;
	}

	public UserEnterInfo getEnterInfo() {
		return enterInfo;
	}

	public int getFansNum() {
		return fansNum;
	}

	public int getFollowNum() {
		return followNum;
	}

	public String getFromChannel() {
		return fromChannel;
	}

	public int getGrandLevel() {
		return grandLevel;
	}

	public int getHeadIcon() {
		return headIcon;
	}

	public long getHot() {
		return hot;
	}

	public long getIdx() {
		return idx;
	}

	public int getLed() {
		return led;
	}

	public int getLevel() {
		return level;
	}

	public String getLiveFlv() {
		return liveFlv;
	}

	/**
	 * Strips spaces again on read, because setNickname only removes marks and a nickname set that
	 * way may still contain spaces.
	 */
	public String getNickname() {
		return TextFormatter.stripAllSpaces(nickname);
	}

	public int getOnline() {
		return online;
	}

	public String getPhoto() {
		return photo;
	}

	public String getRecentContent() {
		return recentContent;
	}

	public int getSellerLevel() {
		return sellerLevel;
	}

	public int getSex() {
		return sex;
	}

	public String getSign() {
		return sign;
	}

	public int getStarLevel() {
		return starLevel;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public long getUserIdx() {
		return userIdx;
	}

	public boolean isAudioOn() {
		return audioOn;
	}

	public boolean isPublicMic() {
		return isPublicMic;
	}

	public boolean isSignedAnchor() {
		return isSignedAnchor;
	}

	public void setAudioOn(boolean audioOn) {
		this.audioOn = audioOn;
	}

	public void setBabyCount(int babyCount) {
		this.babyCount = babyCount;
	}

	public void setCashCount(long cashCount) {
		this.cashCount = cashCount;
	}

	public void setChatTime(Date chatTime) {
		this.chatTime = chatTime;
	}

	public void setDwtime(long dwtime) {
		this.dwtime = dwtime;
	}

	public void setEnterInfo(UserEnterInfo enterInfo) {
		this.enterInfo = enterInfo;
	}

	public void setFansNum(int fansNum) {
		this.fansNum = fansNum;
	}

	public void setFollowNum(int followNum) {
		this.followNum = followNum;
	}

	public void setFromChannel(String fromChannel) {
		this.fromChannel = fromChannel;
	}

	public void setGrandLevel(int grandLevel) {
		this.grandLevel = grandLevel;
	}

	public void setHot(long hot) {
		this.hot = hot;
	}

	public void setIdx(long idx) {
		this.idx = idx;
	}

	public void setLed(int led) {
		this.led = led;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setLiveFlv(String liveFlv) {
		this.liveFlv = liveFlv;
	}

	public void setNickname(String nickname) {
		this.nickname = TextFormatter.removeBismillahMarks(nickname);
	}

	public void setOnline(int online) {
		this.online = online;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	/**
	 * Replaces whatever value either parser derived; compare uses it as its second sort key.
	 */
	public void setPublicMic(boolean publicMic) {
		isPublicMic = publicMic;
	}

	public void setRecentContent(String recentContent) {
		this.recentContent = recentContent;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setStarLevel(int starLevel) {
		this.starLevel = starLevel;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public void setUserIdx(long userIdx) {
		this.userIdx = userIdx;
	}
}
