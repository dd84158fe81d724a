/*
 * Holds a user and room profile decoded from a fixed-layout binary record. parse reads each field
 * from a constant byte offset with ByteUtil. 64-bit values are spaced 8 bytes apart and int fields
 * 4 apart, and strings come from fixed-width slots of a given byte length.
 */
package com.zalveren.miaolive.net;

import app.util3.ByteUtil;

public class UserInfoPacket {

	/**
	 * 用户Idx
	 */
	public long userIdx;

	/**
	 * 用户名称
	 */
	public String nickname;

	/**
	 * 用户性别
	 */
	public int sex;

	public String avatar;

	/**
	 * 用户等级
	 */
	public int level;

	/**
	 * 粉丝数量
	 */
	public int fansCount;

	/**
	 * 签名
	 */
	public String signature;

	/**
	 * 关注数量
	 */
	public int followCount;

	/**
	 * 访客数量
	 */
	public int visitorCount;

	// not filled by parse
	public int reserved;

	/**
	 * 妙币数量
	 */
	public long coins;

	/**
	 * 地址
	 */
	public String city;

	/**
	 * 年龄
	 */
	public int age;

	/**
	 * 身高
	 */
	public int height;

	/**
	 * 爱好
	 */
	public String hobby;

	/**
	 * vip等级
	 */
	public int vipLevel;

	/**
	 * 房间名称
	 */
	public String roomTitle;

	/**
	 * 在线数量
	 */
	public int onlineCount;

	/**
	 * 房间类型
	 */

	public int roomType;
	/**
	 * 用户状态
	 */
	public int status;

	/**
	 * 房间号码
	 */
	public String roomCode;

	/**
	 * 开始时间
	 */
	public long startTime;

	/**
	 * 结束时间
	 */
	public long endTime;

	/**
	 * 排名
	 */
	public int rank;

	/**
	 * 用户积分
	 */
	public long score;

	/**
	 * 频道Id
	 */
	public int channelId;

    /**
     * Read as 64-bit values at offsets 1040 and 1048, after channelId at 1036.
     */
    public long income;
    public long expense;
    public boolean isOnline;

    public int led;
    public int likeCount;

	public int guildLevel;

	/**
	 * The offsets follow on from each other: nickname spans 64 bytes from offset 8, so sex starts
	 * at 72. The array must reach past offset 1068 for the last read.
	 */
	public void parse(byte[] bytes) {
		userIdx = ByteUtil.readLong64(bytes, 0);
		nickname = ByteUtil.readString(bytes, 8, 64);
		sex = ByteUtil.readMedium(bytes, 72);
		avatar = ByteUtil.readString(bytes, 76, 128);
		level = ByteUtil.readMedium(bytes, 204);
		fansCount = ByteUtil.readMedium(bytes, 208);
		signature = ByteUtil.readString(bytes, 212, 200);
		followCount = ByteUtil.readMedium(bytes, 412);
		visitorCount = ByteUtil.readMedium(bytes, 416);
		coins = ByteUtil.readLong64(bytes, 420);
		city = ByteUtil.readString(bytes, 428, 64);
		age = ByteUtil.readMedium(bytes, 492);
		height = ByteUtil.readMedium(bytes, 496);
		hobby = ByteUtil.readString(bytes, 500, 200);
		vipLevel = ByteUtil.readMedium(bytes, 700);
		roomTitle = ByteUtil.readString(bytes, 704, 256);
		onlineCount = ByteUtil.readMedium(bytes, 960);
		roomType = ByteUtil.readMedium(bytes, 964);
		status = ByteUtil.readMedium(bytes, 968);
		// The 33-byte slot ends at 1005 and the next read starts at 1008, so bytes 1005 to 1007
		// are not read.
		roomCode = ByteUtil.readString(bytes, 972, 33);
		startTime = ByteUtil.readLong64(bytes, 1008);
		endTime = ByteUtil.readLong64(bytes, 1016);
		rank = ByteUtil.readMedium(bytes, 1024);
		score = ByteUtil.readLong64(bytes, 1028);
		channelId = ByteUtil.readMedium(bytes, 1036);
        income = ByteUtil.readLong64(bytes, 1040);
        expense = ByteUtil.readLong64(bytes, 1048);
        // Only a stored value of exactly 1 counts as online; 0, 2 or any other value gives false.
        isOnline = ByteUtil.readMedium(bytes, 1056) == 1;
        led = ByteUtil.readMedium(bytes, 1060);
        likeCount = ByteUtil.readMedium(bytes, 1064);
		guildLevel = ByteUtil.readMedium(bytes, 1068);
	}

}
