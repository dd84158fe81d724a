/*
 * Parses a fixed record: an 8-byte idx at offset 0, a star level at 8, and a flag at 12 that is
 * true only when it reads exactly 1. Values are read once and only exposed through getters.
 */
package com.zalveren.miaolive.model;

import app.util3.ByteUtil;

public class StarAnchor {
	private long idx;

	private int starLevel;
	private boolean isElectronicSigned;

	public StarAnchor(byte[] inBuff) {
		int offset = 0;
		idx = ByteUtil.readLong64(inBuff, offset);
		offset += 8;
		starLevel = ByteUtil.readMedium(inBuff, offset);
		offset += 4;
		isElectronicSigned = ByteUtil.readMedium(inBuff, offset) == 1;
	}


	public long getIdx() {
		return idx;
	}

	public int getStarLevel() {
		return starLevel;
	}

	public boolean isElectronicSigned() {
		return isElectronicSigned;
	}

}
