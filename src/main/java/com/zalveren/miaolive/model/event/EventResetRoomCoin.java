/*
 * Decodes one long, stored in loginType, from offset 0 of a byte buffer using readLong64.
 */
package com.zalveren.miaolive.model.event;

import app.util3.ByteUtil;

//收到数据，重置房间当前金币余额
public class EventResetRoomCoin{
    private long loginType;//账户余额

    public EventResetRoomCoin(byte[] data) {
        loginType = ByteUtil.readLong64(data,0);
    }

    public long getLoginType() {
        return loginType;
    }
}
