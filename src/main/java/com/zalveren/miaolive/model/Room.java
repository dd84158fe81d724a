/*
 * Holds the in-memory state of one live room: its viewer list, anchor list, chat feed, a queue of
 * big-gift animations, a queue of red-packet events and the live flag. Viewer lists are re-sorted
 * on every add so the current user comes first, then by level. Chats pass through a
 * preference-driven filter before being pushed to the head of the feed. Big gifts are looked up in
 * the gift cache, may wait for avatar downloads, and only then are queued and announced on the
 * EventBus. Lists are created lazily, so every accessor and mutator treats null as empty.
 */
package com.zalveren.miaolive.model;

import android.content.Context;

import app.manager.GiftCache2;
import app.manager.UserManager;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.event.EventRedPacket;
import com.zalveren.miaolive.net.FileResponseCallback;
import com.zalveren.miaolive.net.UserApi;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.util3.FileUtils;
import app.util3.PrefsUtils;

import static app.util3.FragmentUtil.allEmptyText;
import static app.util3.FragmentUtil.isEmptyList;
import static app.util3.FragmentUtil.isEmptyText;
import static app.util3.FragmentUtil.isNotEmptyList;
import static app.util3.FragmentUtil.isNotEmptyText;

public class Room implements Serializable {

    public static final int HOME_LIVE_TYPE = 1;
    public static final int HOME_INVITE_TYPE = 2;
    public static final int HOME_MANAGE_TYPE = 3;
    /**
     * Key of the single-entry map posted on the EventBus once a big gift is queued and ready to
     * show.
     */
    public static String ShowBigGift = "showBigGift";
    public static String ShowGiftRain = "showGiftRain";
    private RoomUser publicAnchor;

    private ArrayList<RoomUser> roomUserList;//房间用户列表
    private ArrayList<RoomUser> anchorList;  //房间主播列表
    /**
     * Newest chat is kept at index 0; a LinkedList makes these head inserts cheap.
     */
    private List<Chat> publicChatList = new LinkedList<>();
    /**
     * FIFO queue: addBigGift appends, getFirstBigGift peeks and takeOutFirstBigGift pops the head.
     */
    private List<Gift> bigGiftList;          //大礼物列表
    private List<EventRedPacket> redPacketList;  //红包消息列表

    /**
     * Id of the anchor being watched; addChat keeps filtered chats sent from or to this id.
     */
    private long watchAnchorId;
    private boolean isLive;
    private Anchor anchor;
    private List<RoomUser> chatUserList;

    //直播类型
    private int liveType = 0;

    /**
     * Signalled by downloadUserHeads when the gift's avatars are ready, after which addBigGift
     * queues and announces it.
     */
    private interface OnDownListener {
        void onDownFinish();
    }

    //设置当前房间为正在直播状态
    public void setLive(boolean live) {
        // Mirrors the flag into the app-wide holder so code outside this room sees the same live
        // state.
        AppHolder.getInstance().setLiving(live);
        isLive = live;
    }

    public boolean isLive() {
        return isLive;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public Anchor getAnchor() {
        return anchor;
    }

    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
    }

    public RoomUser getPublicAnchor() {
        return publicAnchor;
    }

    public void setPublicAnchor(RoomUser publicAnchor) {
        this.publicAnchor = publicAnchor;
    }

    /**
     * Sets the process-wide system property before sorting, so the setting stays in force for
     * every later sort in the process as well.
     */
    public void sortAnchorList() {
        if (anchorList != null && anchorList.size() > 0) {
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            Collections.sort(anchorList, RoomUser::compare);
        }
    }

    public void clearRoomData() {
        clearList(roomUserList, anchorList, publicChatList, bigGiftList);
    }

    public long getWatchAnchorId() {
        return watchAnchorId;
    }

    public void setWatchAnchorId(long watchAnchorId) {
        this.watchAnchorId = watchAnchorId;
    }

    /**
     * Appends all given users, duplicates included, then re-sorts the whole list with sortUserList
     * so the current user stays first.
     */
    public boolean addRoomUser(List<RoomUser> roomUserList) {
        if (this.roomUserList == null)
            this.roomUserList = new ArrayList<>();
        boolean add = this.roomUserList.addAll(roomUserList);
        if (add) {
            sortUserList();
        }
        return add;
    }

    public boolean addRoomUser(RoomUser roomUser) {
        if (roomUserList == null) {
            roomUserList = new ArrayList<>();
        }
        boolean add = roomUserList.add(roomUser);
        if (add) {
            sortUserList();
        }
        return add;
    }

    /**
     * Appends without the duplicate check the single-item overload makes and without sorting;
     * order is left to sortAnchorList.
     */
    public boolean addAnchor(List<RoomUser> anchorList) {
        if (this.anchorList == null)
            this.anchorList = new ArrayList<>();
        return this.anchorList.addAll(anchorList);
    }

    public boolean addAnchor(RoomUser anchor) {
        if (anchorList == null) {
            anchorList = new ArrayList<>();
        }
        if (anchorList.contains(anchor)) {
            return false;
        }
        return anchorList.add(anchor);
    }

    /**
     * Returns true only when the chat was stored. The filter preference defaults to on while
     * broadcasting and off while watching. With filtering on, the listed types are always kept,
     * and 277 is kept only for gift type 4. Any other chat is kept only if its sender or receiver
     * is the current user or the watched anchor. Example: current user 5, watchAnchorId 9, a chat
     * from 7 to 9 is kept, and one from 7 to 8 is dropped.
     */
    public boolean addChat(Context context, Chat chat) {
        boolean flag = false;

        boolean filterFlag;
        if (isLive) {
            filterFlag = PrefsUtils.getBoolean("message_filter_live", true);
        } else {
            filterFlag = PrefsUtils.getBoolean("message_filter", false);
        }

        if (filterFlag) {
            long uIdx = UserManager.getInstance().getUserId();
            boolean isPublic = false;

            int giftType = 0;
            // 这些类型的消息不过滤
            switch (chat.getType()) {
                case 274:
                case 276:
                case 278:
                case 279:
                case 281:
                    isPublic = true;
                    break;
                case 277:
                    giftType = chat.getGiftType();
                    if (giftType == 4) {
                        isPublic = true;
                    }
                    break;
            }
            if (isPublic) {
                publicChatList.add(0, chat);
                flag = true;
            } else {
                long fromIdx = chat.getFromUserIdx();
                long toIdx = chat.getToUserIdx();
                if (fromIdx == uIdx || fromIdx == watchAnchorId
                        || toIdx == uIdx || toIdx == watchAnchorId) {
                    publicChatList.add(0, chat);
                    flag = true;
                }
            }
        } else {
            publicChatList.add(0, chat);
            flag = true;
        }

        return flag;
    }

    /**
     * Creates the list on first use and returns it directly, so edits made by the caller change
     * this room's state.
     */
    public ArrayList<RoomUser> getAnchorList() {
        if (anchorList == null)
            anchorList = new ArrayList<>();
        return anchorList;
    }

    public ArrayList<RoomUser> getRoomUserList() {
        if (roomUserList == null)
            roomUserList = new ArrayList<>();
        return roomUserList;
    }

    public List<Chat> getPublicChatList() {
        return publicChatList;
    }

    /**
     * Scans the feed from newest to oldest, so when two type-281 chats share a packet index the
     * most recent one is returned; null if none match.
     */
    public Chat getUserIdxFromPacketIndex(int packetIndex) {
        List<Chat> chats = publicChatList;
        if (isEmptyList(chats)) {
            return null;
        }
        for (Chat chat: chats) {
            if (chat.getType() == 281) {
                if (chat.getRedPacketIndex() == packetIndex) {
                    return chat;
                }
            }
        }
        return null;
    }

    /**
     * Gifts missing from GiftCache2 are dropped silently. Only types 2 and 4 are queued, and only
     * after downloadUserHeads reports completion. That may happen later, from a network response,
     * so the gift reaches bigGiftList and the EventBus asynchronously.
     */
    public void addBigGift(Gift bigGift) {
        Gift giftInfo = GiftCache2.getInstance(AppHolder.getInstance()).findGift(bigGift.getGiftId());
        if (giftInfo == null)   // 没找到礼物
            return;

        bigGift.setGiftCartoonURL(giftInfo.getGiftCartoonURL());

        // Created before the callback is registered, so the lambda can append to it whenever it
        // runs.
        if (bigGiftList == null)
            bigGiftList = new ArrayList<>();

        int giftType = bigGift.getGiftType();
        switch (giftType) {
            case 4:
            case 2:
                downloadUserHeads(bigGift, () -> {
                    bigGiftList.add(bigGift);
                    Map<String, Gift> map = new HashMap<>();
                    map.put(Room.ShowBigGift, bigGift);
                    EventBus.getDefault().post(map);
                });
                break;
            default:
                break;
        }
    }

    //下载用户头像
    private void downloadUserHeads(Gift gift, OnDownListener onDownListener) {
        if (gift.getGiftType() == 2) {
            onDownListener.onDownFinish();
            return;
        }

        String downloadDirPath = getGiftHeadPath();

        String headUrl = gift.getHeadUrl();
        String toHeadUrl = gift.getToHeadUrl();
        if (allEmptyText(headUrl, toHeadUrl)) {
            onDownListener.onDownFinish();
            return;
        }

        if (isNotEmptyText(headUrl)) {
            String absolutePath = downloadDirPath + "/" + headUrl.substring(headUrl.lastIndexOf("/") + 1);
            // When both URLs are the same, one file serves both sides, so the receiver path is
            // filled now and only one download runs.
            if (headUrl.equals(toHeadUrl)) {
                gift.setToLocalHeadPath(absolutePath);
            } else if (isEmptyText(toHeadUrl)) {
                gift.setToLocalHeadPath("");
            }
            File file = new File(absolutePath);
            if (file.exists() && file.isFile() && file.length() > 0) {    //本地已存在
                gift.setLocalHeadPath(absolutePath);
                if (gift.getLocalHeadPath() != null && gift.getToLocalHeadPath() != null) {
                    onDownListener.onDownFinish();
                    return;
                }
            } else {     //本地文件不存在，去网络下载
                UserApi.getInstance().requestRaw(headUrl, new FileResponseCallback(absolutePath) {
                    @Override
                    public void onResponse(boolean success, String filePath) {
                        gift.setLocalHeadPath(filePath);
                        if (gift.getLocalHeadPath() != null && gift.getToLocalHeadPath() != null) {
                            onDownListener.onDownFinish();
                        }
                    }
                });
            }
        }

        // The second URL is handled only when it differs from the first; equal URLs were covered
        // above.
        if (isNotEmptyText(toHeadUrl) && !toHeadUrl.equals(headUrl)) {
            // An empty sender URL gets "" so the both-paths-set check can pass on the receiver
            // path alone.
            if (isEmptyText(headUrl)) {
                gift.setLocalHeadPath("");
            }

            String absolutePath = downloadDirPath + "/" + toHeadUrl.substring(toHeadUrl.lastIndexOf("/") + 1);
            File file = new File(absolutePath);
            if (file.exists() && file.isFile() && file.length() > 0) {    //本地已存在
                gift.setToLocalHeadPath(absolutePath);
                if (gift.getLocalHeadPath() != null && gift.getToLocalHeadPath() != null) {
                    onDownListener.onDownFinish();
                    return;
                }
            } else {     //本地文件不存在，去网络下载
                UserApi.getInstance().requestRaw(toHeadUrl, new FileResponseCallback(absolutePath) {
                    @Override
                    public void onResponse(boolean success, String filePath) {
                        // Whichever of the two downloads finishes second sees both paths set and
                        // fires the listener.
                        gift.setToLocalHeadPath(filePath);
                        if (gift.getLocalHeadPath() != null && gift.getToLocalHeadPath() != null) {
                            onDownListener.onDownFinish();
                        }
                    }
                });
            }
        }
    }

    private String getGiftHeadPath() {
        return FileUtils.getExternalCacheFile(AppHolder.getInstance(), "gift_head")
                .getAbsolutePath();
    }

    public Gift getFirstBigGift() {
        if (isNotEmptyList(bigGiftList)) {
            return bigGiftList.get(0);
        } else {
            return null;
        }
    }

    /**
     * Removes and returns the oldest queued big gift, or null when none is queued.
     */
    public Gift takeOutFirstBigGift() {
        if (isNotEmptyList(bigGiftList)) {
            return bigGiftList.remove(0);
        } else {
            return null;
        }
    }

    public void addRedPacket(EventRedPacket eventRedPacket) {
        if (redPacketList == null)
            redPacketList = new ArrayList<>();
        redPacketList.add(eventRedPacket);
    }

    /**
     * Pops the oldest red packet. remove(Object) deletes the first equal element, which is index 0
     * itself; returns null when the queue is empty or was never created.
     */
    public EventRedPacket getNextRedPacket() {
        List<EventRedPacket> redPacket = this.redPacketList;
        EventRedPacket eventRedPacket = null;
        if (isNotEmptyList(redPacket)) {
            eventRedPacket = redPacket.get(0);
            redPacket.remove(eventRedPacket);
        }
        return eventRedPacket;
    }

    /**
     * Orders by converted level descending, then grandLevel descending, then idx ascending. The
     * current user is scored 10000, which levelConvert leaves unchanged, so they sort first.
     * Example: self at level 5 and another user at level 36 (converted to 10) compare 10000
     * against 10, so self comes first.
     */
    private void sortUserList() {
        long myIdx = UserManager.getInstance().getUserId();
        if (roomUserList != null && roomUserList.size() > 0) {
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            Collections.sort(roomUserList, (user1, user2) -> {
                //将用户自己默认位置提到用户等级最高的前面
                int level1 = user1.getIdx() == myIdx ? 10000 : user1.getLevel();
                int level2 = user2.getIdx() != myIdx ? user2.getLevel() : 10000;
                level1 = levelConvert(level1);
                level2 = levelConvert(level2);
                Integer level2Int = level2;
                int result = level2Int.compareTo(level1);
                if (result == 0) {
                    result = Integer.valueOf(user2.getGrandLevel()).compareTo(user1.getGrandLevel());
                    if (result == 0) {
                        return Long.valueOf(user1.getIdx()).compareTo(Long.valueOf(user2.getIdx()));
                    }
                }
                return result;
            });
        }
    }

    // 房管级别转换
    private int levelConvert(int level) {
        if (level == 36 || level == 130) {
            level = 10;
        } else if (level == 35) {
            level = 37;
        } else if (level == 31) {
            level = 35;
        }
        return level;
    }

    /**
     * Stops at the first user with this idx and removes one element, so duplicated idx entries
     * leave later copies in place.
     */
    public boolean removeRoomUser(long idx) {
        if (roomUserList == null) {
            return false;
        }
        for (int i = 0, length = roomUserList.size(); i < length; i++) {
            RoomUser user = roomUserList.get(i);
            long userIdx = user.getIdx();
            if (userIdx == idx) {
                return roomUserList.remove(user);
            }
        }
        return false;
    }

    public RoomUser findRoomUserById(long idx) {
        if (roomUserList == null) {
            return null;
        }
        for (int i = 0, length = roomUserList.size(); i < length; i++) {
            RoomUser user = roomUserList.get(i);
            if (user.getIdx() != idx) {
                continue;
            }
            return user;
        }
        return null;
    }

    public RoomUser findAnchorById(long idx) {
        if (anchorList == null)
            return null;
        for (RoomUser user : anchorList) {
            if (user.getIdx() == idx)
                return user;
        }
        return null;
    }

    public boolean removeAnchor(RoomUser user) {
        return anchorList != null && anchorList.remove(user);
    }

    /**
     * The int argument is widened to long for the comparison, and only the first match is removed.
     */
    public boolean removeAnchor(int idx) {
        if (anchorList == null) {
            return false;
        }
        for (int i = 0; i < anchorList.size(); i++) {
            RoomUser user = anchorList.get(i);
            if (user.getIdx() != idx) {
                continue;
            }
            return anchorList.remove(user);
        }
        return false;
    }

    public int getAnchorCount() {
        return anchorList == null ? 0 : anchorList.size();
    }

    /**
     * Clears each list in place and skips null entries, so lists never created stay null.
     */
    private void clearList(List... list) {
        if (list == null) {
            return;
        }
        int length = list.length;
        for (int i = 0; i < length; i++) {
            List l = list[i];
            if (l != null) {
                l.clear();
            }
        }
    }

    private void clearMap(Map... maps) {
        if (maps == null) {
            return;
        }
        for (Map map : maps) {
            if (map != null) {
                map.clear();
            }
        }
    }

    public List<RoomUser> getChatUserList() {
        if (chatUserList == null)
            chatUserList = new ArrayList<>();
        return chatUserList;
    }

    public void setChatUserList(List<RoomUser> chatUserList) {
        this.chatUserList = chatUserList;
    }

}
