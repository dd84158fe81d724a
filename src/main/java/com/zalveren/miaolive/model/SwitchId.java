/*
 * Names numeric switch ids. id() returns the number given to each constant, not its ordinal, since
 * the constants are neither consecutive nor in numeric order (IOS_PAY_TYPE is 11, PHOTO_COINS 105,
 * HOME_SHOW_ML 31).
 */
package com.zalveren.miaolive.model;

public enum SwitchId {
	BARRAGE_PRICE(1), GIFT_NUM(2), BIG_GIFT_FILE(3), FULL_BARRAGE_PRICE(4), RED_PACKET_PRICE(5),
	TRANSFER_PRICE(6), PREVIEW_VIP(7), PREVIEW_GRADE(8), IOS_PAY_TYPE(11),CONTRIBUTION(12),
	EARN(13), FINANCIAL(14),GUIDE_AUTO_ROOM(15),WE_CHAT_PAY(16),REAL_NAME_AUTH(18),
	HOME_GAME_OR_RANK(24),VIDEO_RED_SWITCH(27),MESSAGE_NEED_BIND_PHONE(29),
	SHOW_PUBLIC_ANCHOR(30),PHOTO_COINS(105),HOME_SHOW_ML(31),HOME_ML(114),
	ROOM_ML(115),GAME_SWITCH(8);

	public int id() {
		return id;
	}

	private int id;

	SwitchId(int id) {
		this.id = id;
	}
}
