/*
 * Holds one gift event between a sender and a receiver, together with the gift's catalogue data
 * (price, name, icons, animation links, rates) that Gson or the setters fill in. An event can be
 * built from a binary packet with fixed offsets, from a JSON message with fromUser, toUser and
 * gift objects, or from a HotRank. Both parsing constructors seed endNum with count. mergeGift
 * then grows endNum and folds lucky-win records into luckyWinList through addWins. equals treats
 * two gifts as the same when sender, receiver and gift id match.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.util3.ByteUtil;
import app.util3.TextFormatter;

public class Gift implements Serializable {
    private long fromUserIdx;//礼物发送者userIDX
    private String fromName;//礼物发送者昵称
    private int fromSex;//发送者性别
    private String headUrl;//送礼者头像路径
    private long toUserIdx;//礼物接收者userIDX
    private String toName;//礼物接收者昵称
    private int toSex;
    private String toHeadUrl;//被送礼者头像路径
    private String resource;
    private int tabid;
    private int giftId;//礼物ID
    private int count;//礼物数量
    private int giftType;//礼物类型
    /**
     * Read from the JSON key svga when deserialized by Gson.
     */
    @SerializedName("svga")
    private String giftCartoonURL;//卡通动画地址
    private int price;//礼物单价
    private String name;//礼物名称
    private String icon;
    private String unit;
    private String content;
    private String rate;//兑换比率
    private String roomRate;//房间兑换比率
    private int giftOrder;

    private GiftRain giftRain;

    private int isReward;//是否可以中奖
    /**
     * Kept null until addWins or getLuckyWinList creates it; addWins decides whether an incoming
     * win becomes a new entry or is summed into the last one.
     */
    private List<LuckyWin> luckyWinList;

    private int combos;//是否为连击礼物
    /**
     * Running total for repeated sends: the byte and JSON constructors start it at count, and each
     * mergeGift adds the merged gift's count.
     */
    private int endNum;
    private long lastShowTime;//最后一次显示的时间

    private int fromLevel;
    private int toLevel;

    private int bigGiftType;

    private int fromGrandLevel;
    private int toGrandLevel;

    /**
     * Read from the JSON key iconCartoon.
     */
    @SerializedName("iconCartoon")
    private String webpIcon;//webp动画

    /**
     * Read from the JSON key hoticon.
     */
    @SerializedName("hoticon")
    private String hotIcon;//礼物图标

    private boolean autoSelect;//自动选中

    private String localHeadPath;
    private String toLocalHeadPath;


    public Gift() {

    }

    // 两条中奖记录都不足500且相加达到500时另起一条，否则累加到最后一条
    public void addWins(List<LuckyWin> wins) {
        // Null or empty input returns at once, without creating the list.
        if (null == wins || wins.size() == 0) return;

        if (null == luckyWinList) {
            luckyWinList = new ArrayList<>();
        }

        // The first batch is copied whole; its own entries are not summed with each other.
        if (luckyWinList.size() == 0) {
            luckyWinList.addAll(wins);
        } else {
            // tail moves forward whenever a new entry is appended, so later wins in the same batch
            // compare against that entry.
            LuckyWin tail = luckyWinList.get(luckyWinList.size() - 1);
            for (LuckyWin luckyWin : wins) {
                // Example: tail 300 and incoming 300 are both under 500 and sum to 600, so the
                // incoming win becomes a new entry. Tail 100 with incoming 200 sums to only 300
                // and is added into tail. Tail 600 with incoming 100 fails the first test, so tail
                // becomes 700.
                if (tail.getWinCount() < 500 && luckyWin.getWinCount() < 500
                        && tail.getWinCount() + luckyWin.getWinCount() >= 500) {
                    luckyWinList.add(luckyWin);
                    tail = luckyWin;
                } else {
                    // Changes the tail object in place, and that object may be one handed in by an
                    // earlier call; the incoming object itself is then not stored.
                    tail.setWinCount(tail.getWinCount() + luckyWin.getWinCount());
                }
            }
        }
    }

    /**
     * Creates the list on first use, so the result is never null and mergeGift can pass it
     * straight to addWins.
     */
    public List<LuckyWin> getLuckyWinList() {
        if (null == luckyWinList) {
            luckyWinList = new ArrayList<>();
        }
        return luckyWinList;
    }

    /**
     * Adds the other gift's count rather than its endNum, then carries over its lucky-win records;
     * gift must not be null.
     */
    public void mergeGift(Gift gift) {
        endNum += gift.getCount();
        addWins(gift.getLuckyWinList());
    }

    /**
     * Reads sender id at offset 0 and receiver id at offset 8 as 64-bit values, then gift id,
     * count and type at offsets 16, 20 and 24 through ByteUtil.readMedium; all other fields stay
     * at their defaults.
     */
    public Gift(byte[] gifts) {
        fromUserIdx = ByteUtil.readLong64(gifts, 0);
        toUserIdx = ByteUtil.readLong64(gifts, 8);
        giftId = ByteUtil.readMedium(gifts, 16);
        count = ByteUtil.readMedium(gifts, 20);
        giftType = ByteUtil.readMedium(gifts, 24);
        endNum = count;

    }

    public Gift(String json) {
        try {
            JSONObject root = new JSONObject(json);
            // getJSONObject throws when fromUser, toUser or gift is absent. All three are fetched
            // before any field is set, so that failure leaves every field at its default after the
            // catch below prints the stack trace.
            JSONObject from = root.getJSONObject("fromUser");
            JSONObject to = root.getJSONObject("toUser");
            JSONObject gift = root.getJSONObject("gift");
            fromUserIdx = from.optLong("idx");
            fromName = from.optString("name");
            fromLevel = from.optInt("level");
            fromSex = from.optInt("sex");
            // Sender and receiver grade fall back to 1 when the key is missing, while level and
            // sex fall back to 0.
            fromGrandLevel = from.optInt("grade", 1);
            headUrl = from.optString("photo");
            toUserIdx = to.optLong("idx");
            toName = to.optString("name");
            toLevel = to.optInt("level");
            toSex = to.optInt("sex");
            toHeadUrl = to.optString("photo");
            toGrandLevel = to.optInt("grade", 1);
            count = gift.optInt("num");
            giftId = gift.optInt("id");
            // The type comes from the root object, not from the gift object.
            giftType = root.optInt("type");
            endNum = count;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets only type and id: type 2, and id 10001 when the rank is 0, otherwise 10000. Sender and
     * receiver ids stay 0.
     */
    public Gift(HotRank hotRank) {
        this.giftType = 2;
        this.giftId = hotRank.getRank() == 0 ? 10001 : 10000;
    }


    @Override
    public boolean equals(Object object) {
        // Only sender id, receiver id and gift id are compared, so two events with different
        // counts or names are still equal.
        if (object != null && object instanceof Gift) {
            Gift gift = (Gift) object;
            return fromUserIdx == gift.getFromUserIdx()
                    && toUserIdx == gift.getToUserIdx()
                    && giftId == gift.getGiftId();
        }
        return false;
    }

    /**
     * The three ids are added as numbers before the empty string turns the sum into text; for
     * example 100, 200 and 5 give "305".
     */
    public String getGiftKey() {
        return fromUserIdx + toUserIdx + giftId + "";
    }


    public int getBigGiftType() {
        return bigGiftType;
    }

    public void setBigGiftType(int bigGiftType) {
        this.bigGiftType = bigGiftType;
    }

    public String getHotIcon() {
        return hotIcon;
    }

    public void setHotIcon(String hotIcon) {
        this.hotIcon = hotIcon;
    }

    public int getTabid() {
        return tabid;
    }

    public void setTabid(int tabid) {
        this.tabid = tabid;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    /**
     * True only when the stored flag is exactly 1.
     */
    public boolean isReward() {
        return isReward == 1;
    }

    public void setReward(int isReward) {
        this.isReward = isReward;
    }

    public long getFromUserIdx() {
        return fromUserIdx;
    }

    public void setFromUserIdx(long fromUserIdx) {
        this.fromUserIdx = fromUserIdx;
    }

    /**
     * Returns the stored name passed through TextFormatter.stripAllSpaces rather than the raw
     * value; getToName does the same for the receiver.
     */
    public String getFromName() {
        return TextFormatter.stripAllSpaces(fromName);
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    /**
     * Returns an empty string in place of null; getToHeadUrl has no such fallback.
     */
    public String getHeadUrl() {
        return null == headUrl ? "" : headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public long getToUserIdx() {
        return toUserIdx;
    }

    public void setToUserIdx(long toUserIdx) {
        this.toUserIdx = toUserIdx;
    }

    public String getToName() {
        return TextFormatter.stripAllSpaces(toName);
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getToHeadUrl() {
        return toHeadUrl;
    }

    public void setToHeadUrl(String toHeadUrl) {
        this.toHeadUrl = toHeadUrl;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public String getGiftCartoonURL() {
        return giftCartoonURL;
    }

    public void setGiftCartoonURL(String giftCartoonURL) {
        this.giftCartoonURL = giftCartoonURL;
    }

    public String getWebpIcon() {
        return webpIcon;
    }

    public void setWebpIcon(String webpIcon) {
        this.webpIcon = webpIcon;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRoomRate() {
        return roomRate;
    }

    public void setRoomRate(String roomRate) {
        this.roomRate = roomRate;
    }

    public int getGiftOrder() {
        return giftOrder;
    }

    public void setGiftOrder(int giftOrder) {
        this.giftOrder = giftOrder;
    }

    public GiftRain getGiftRain() {
        return giftRain;
    }

    public void setGiftRain(GiftRain giftRain) {
        this.giftRain = giftRain;
    }

    public void setLuckyWinList(List<LuckyWin> luckyWinList) {
        this.luckyWinList = luckyWinList;
    }

    public int getCombos() {
        return combos;
    }

    public void setCombos(int combos) {
        this.combos = combos;
    }

    public int getEndNum() {
        return endNum;
    }

    public void setEndNum(int endNum) {
        this.endNum = endNum;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public int getFromLevel() {
        return fromLevel;
    }

    public void setFromLevel(int fromLevel) {
        this.fromLevel = fromLevel;
    }

    public int getFromGrandLevel() {
        return fromGrandLevel;
    }

    public void setFromGrandLevel(int fromGrandLevel) {
        this.fromGrandLevel = fromGrandLevel;
    }

    public boolean isAutoSelect() {
        return autoSelect;
    }

    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
    }

    public String getLocalHeadPath() {
        return localHeadPath;
    }

    public void setLocalHeadPath(String localHeadPath) {
        this.localHeadPath = localHeadPath;
    }

    public String getToLocalHeadPath() {
        return toLocalHeadPath;
    }

    public void setToLocalHeadPath(String toLocalHeadPath) {
        this.toLocalHeadPath = toLocalHeadPath;
    }
}
