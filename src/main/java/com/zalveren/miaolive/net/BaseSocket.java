/*
 * Bridges the app and the native RoomSock library. The native methods send requests such as login,
 * room entry, chat, gifts, red packets and tasks. The public on* callbacks take the replies as
 * primitives or raw byte buffers. Each callback decodes its input through TextFormatter, ByteUtil,
 * JsonUtils or a model's byte constructor or fillBuffer, then posts the result on the default
 * EventBus, often wrapped in an EventRoomMessage whose integer code tells subscribers what the
 * payload is. Some callbacks also write state held by shared singletons such as UserManager,
 * DailyTaskManager, ShareTaskHolder, WeekStarManager, LiveParameter and AppHolder, so readers of
 * those objects see the change without any event.
 */
package com.zalveren.miaolive.net;

import android.text.TextUtils;
import android.util.Log;

import app.chat.ChatDatabase;
import app.manager.BarragePhotoCache;
import app.manager.DailyTaskManager;
import app.manager.ShareTaskHolder;
import app.manager.UserManager;
import app.manager.WeekStarManager;
import app.util3.ByteUtil;
import app.util3.ChannelUtil;
import app.util3.JsonUtils;
import app.util3.TextFormatter;
import app.util3.ToastUtil;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.AnchorSendPushInfo;
import com.zalveren.miaolive.model.AnchorUpInfo;
import com.zalveren.miaolive.model.Barrage;
import com.zalveren.miaolive.model.BarrageLimit;
import com.zalveren.miaolive.model.BarragePhotoInfo;
import com.zalveren.miaolive.model.ChangeCdnInfo;
import com.zalveren.miaolive.model.ChannelUserEnter;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.EventCoinRefresh;
import com.zalveren.miaolive.model.ExperienceInfo;
import com.zalveren.miaolive.model.Firework;
import com.zalveren.miaolive.model.FireworkFirecracker;
import com.zalveren.miaolive.model.FireworkTransfer;
import com.zalveren.miaolive.model.FollowedUpPhone;
import com.zalveren.miaolive.model.GameBarrage;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.GiftRain;
import com.zalveren.miaolive.model.HotRank;
import com.zalveren.miaolive.model.IP;
import com.zalveren.miaolive.model.InviteInfo;
import com.zalveren.miaolive.model.LeaveInfo;
import com.zalveren.miaolive.model.Like;
import com.zalveren.miaolive.model.LiveBuyAlbum;
import com.zalveren.miaolive.model.LiveChange;
import com.zalveren.miaolive.model.LiveParameter;
import com.zalveren.miaolive.model.LuckyBox;
import com.zalveren.miaolive.model.LuckyBoxRollList;
import com.zalveren.miaolive.model.LuckyBoxWin;
import com.zalveren.miaolive.model.LuckyWin;
import com.zalveren.miaolive.model.MessageInfo;
import com.zalveren.miaolive.model.RealNameAuth;
import com.zalveren.miaolive.model.RecvAlterRtmpInfo;
import com.zalveren.miaolive.model.RedPacketRank;
import com.zalveren.miaolive.model.RedPacketRanks;
import com.zalveren.miaolive.model.RoomADHtml;
import com.zalveren.miaolive.model.RoomADScheme;
import com.zalveren.miaolive.model.RoomGame;
import com.zalveren.miaolive.model.RoomGameList;
import com.zalveren.miaolive.model.RoomNotice;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.ShareTask;
import com.zalveren.miaolive.model.StarAnchor;
import com.zalveren.miaolive.model.SuperGetAnchorPushInfo;
import com.zalveren.miaolive.model.SuperTubeKitInfo;
import com.zalveren.miaolive.model.Tourist;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserEnterInfo;
import com.zalveren.miaolive.model.VIPExpired;
import com.zalveren.miaolive.model.WeekStar;
import com.zalveren.miaolive.model.WinBigPrize;
import com.zalveren.miaolive.model.event.EventAccountFreeze;
import com.zalveren.miaolive.model.event.EventBindPhone;
import com.zalveren.miaolive.model.event.EventClanDetail;
import com.zalveren.miaolive.model.event.EventDismiss;
import com.zalveren.miaolive.model.event.EventEditHead;
import com.zalveren.miaolive.model.event.EventEditNick;
import com.zalveren.miaolive.model.event.EventEditSex;
import com.zalveren.miaolive.model.event.EventEditSign;
import com.zalveren.miaolive.model.event.EventExInfo;
import com.zalveren.miaolive.model.event.EventFamilyInfo;
import com.zalveren.miaolive.model.event.EventGameInfo;
import com.zalveren.miaolive.model.event.EventLevelRefresh;
import com.zalveren.miaolive.model.event.EventLiveTime;
import com.zalveren.miaolive.model.event.EventLoginCash;
import com.zalveren.miaolive.model.event.EventLoginFail;
import com.zalveren.miaolive.model.event.EventLoginNotifyLive;
import com.zalveren.miaolive.model.event.EventLoginOnline;
import com.zalveren.miaolive.model.event.EventModifyGender;
import com.zalveren.miaolive.model.event.EventRedPacket;
import com.zalveren.miaolive.model.event.EventRedPacketCash;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.model.event.EventRtmpInfo;
import com.zalveren.miaolive.model.event.EventSharRedPkg;
import com.zalveren.miaolive.model.event.EventStepInfo;
import com.zalveren.miaolive.model.event.EventUserHeadFrame;
import com.zalveren.miaolive.model.event.KickOut;
import com.zalveren.miaolive.model.event.Parameter;
import com.zalveren.miaolive.model.event.PhoneBindInfo;
import com.zalveren.miaolive.model.event.RedDot;
import com.zalveren.miaolive.model.mytask.Accomplish;
import com.zalveren.miaolive.model.mytask.MyTask;
import com.zalveren.miaolive.model.mytask.Reward;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

/**
 * 与RoomSock.so对应
 */

public class BaseSocket {
    /**
     * Created on the first getInstance call and then reused; the private constructor keeps other
     * code in this class's package from making a second instance.
     */
    private static BaseSocket instance = null;

    private BaseSocket() {
    }

    public static BaseSocket getInstance() {
        // The outer null test skips the lock once the instance exists. The inner test, run under
        // the class lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (BaseSocket.class) {
                if (instance == null) {
                    instance = new BaseSocket();
                }
            }

        }
        return instance;
    }

    static {
        // Runs once, when the class is first initialized, so the library is bound before any
        // native method here can run; if it cannot be loaded, class initialization fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("RoomSock");
    }

    /**
     * 服务端提示：前4字节为0时，其后为提示文字
     */
    private void showServerTip(byte[] content) {
        // Only a buffer whose leading int at offset 0 is zero carries text; any other value
        // returns without a toast.
        if (ByteUtil.readMedium(content, 0) == 0) {
            // The tip is everything after the 4-byte header, e.g. a 36-byte buffer gives a 32-byte
            // tip taken from offsets 4 to 35.
            int nLen = content.length - 4;
            byte[] tip = new byte[nLen];
            // If ByteUtil reports that the copy could not be made, the method stops, so no toast
            // is built from a partial array.
            if (!ByteUtil.copyBytes(content, 4, tip, 0, nLen)) {
                return;
            }
            String tipMsg = TextFormatter.bytesToTrimmedString(tip);
            // Text that is empty after trimming is dropped, so an empty toast is never shown.
            if (TextUtils.isEmpty(tipMsg)) {
                return;
            }
            ToastUtil.showToast(tipMsg);
        }
    }

    //由native层回调，通过EventBus发送
    public void onFeedback4ModifyHead(boolean successFlag, byte[] content) {
        // Posts on failure as well; subscribers read the success flag and take the trimmed bytes
        // as the head value in both cases.
        EventEditHead eventMessage = new EventEditHead();
        eventMessage.setSuccess(successFlag);
        eventMessage.setHead(TextFormatter.bytesToTrimmedString(content));
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * 修改昵称
     */
    public native int modifyNickName(byte[] content);

    public void onFeedback4ModifyNickName(boolean successFlag, byte[] content) {
        // Same shape as the head callback: the flag and the trimmed text go into one
        // EventEditNick, and no shared state is touched.
        EventEditNick eventMessage = new EventEditNick();
        eventMessage.setIsSuccess(successFlag);
        eventMessage.setNick(TextFormatter.bytesToTrimmedString(content));
        EventBus.getDefault().post(eventMessage);
    }

    public native int changeAudioStatus(boolean audioStatus);

    /**
     * 修改个性签名
     */
    public native int modifySignature(byte[] content);

    public void onFeedback4ModifySignature(boolean successFlag, byte[] content) {
        // Follows the nick callback's pattern, with the trimmed text stored as the signature.
        EventEditSign eventMessage = new EventEditSign();
        eventMessage.setIsSuccess(successFlag);
        eventMessage.setSign(TextFormatter.bytesToTrimmedString(content));
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * 修改性别
     */
    public native int changeUserGender(int sex);

    public void onFeedback4ModifySex(int sex) {
        // Only the gender integer is forwarded; this callback carries no success flag.
        EventEditSex t = new EventEditSex();
        t.setSex(sex);
        EventBus.getDefault().post(t);
    }

    public native int changeOnFrontState(boolean isOnLive);

    public native int changeNotifyLiveStatus(boolean isNotify);

    public native int lookupServerIP(long userIDX);


    public native int addIP(String ip, int status);

    public void onNotifyEveryDayTask(int type, int step, int isReceive) {
        // Stores the sign-in type, step and receive flag in DailyTaskManager without posting
        // anything; subscribers see them later through the task object.
        DailyTaskManager.getInstance().setSignInfo(type, step, isReceive);
    }

    public void onNotifyUserNormalTaskInfo(byte[] buffer, int slen) {
        // Each call parses one task record and adds it to DailyTaskManager, so a full list is
        // built up over many calls.
        MyTask.EveryDayTask task = new MyTask.EveryDayTask();
        task.fillBuffer(buffer);
        DailyTaskManager.getInstance().addTask(task);

        // Only a record whose startTime equals 100 triggers posting the whole task object gathered
        // so far; any other record is just stored, so subscribers see the list once such a record
        // arrives.
        if (task.startTime == 100) {
            EventBus.getDefault().post(DailyTaskManager.getInstance().getTask());
        }
    }

    public void onNotifyUserNormalTaskTitle(int type, byte[] buffer, int slen) {
        // Saves the trimmed title under its type in DailyTaskManager; nothing is posted.
        DailyTaskManager.getInstance().setTaskTitle(type, TextFormatter.bytesToTrimmedString(buffer));
    }


    public native int getAllowLiveLevel();

    /**
     * 获取token
     */
    public native String getToken();

    /**
     * 获取Web token
     */
    public native String getWebToken();

    public native String getPushToken();

    /**
     * 退出登陆
     */
    public native int exitLogin();

    public native int setUserPosition(double longitude, double latitude, String city, String address);

    public native int setAppInfo(String app, String chl, String ver, String deviceid, boolean screen_modify);

    public native int setNetOperator(String operator);

    public native int setPushToken(byte[] deviceToken);

    public native int setSystemLang(int lang);

    /**
     * 启动服务
     */
    public native int startServer();

    /**
     * 用户登陆
     */
    public native int login(String phoneNum, String passWord, int versionType);

    /**
     * 进入房间
     */
    public native int enterRoom(long presideIDX, int enterType);

    /**
     * 退出房间
     */
    public native int exitRoom();

    public native int enterVoiceTab(int tab);

    /**
     * 发送聊天
     */
    public native int chat(long color, int fontSize, byte[] chatMsg);

    public native int blockChat(long userIDX);

    public native int requestAlterRTMPLine(long fromIdx, byte[] content);


    public native int endCurrentWatchTask();

    /**
     * 下麦
     */
    public native int downPhone();

    public native int kickOutPhone(long userIDX);

    public native int inviteUpPhone(long userIDX, int nIndex, int cameraIndex, byte[] content);

    public native int replyUpPhone(long userIDX, int nIndex, int cameraIndex, int replay, byte[] content);

    public native int buyLiveAlbum(long lLiveidx, int spend);

    public native int operateViceOwner(long userIDX, int operate);

    public native int dismissManager(long userIDX, long roomIDX);

    public native int requestGame(long userIDX);

    public native int selectGame(int gameTypeId, long ladyRoomIdx);

    /**
     * 结束游戏
     */
    public native int stopGame(int gameTypeId, long ladyRoomIdx);

    /**
     * 更改CDN线路
     */
    public native int changeCDNLine(long lUserIdx, int nLine);

    /**
     * 更改主麦
     */
    public native int changeMajorMic(long majorUserIdx, long micUserIdx);

    /**
     * 送礼物
     */
    public native int sendGift(long lStarIDX, int gift_id, int nNum, int nSize);

    public native int interceptHotGift(long lStarIDX, int gift_id, int nNum, int nSize);

    public native int followHotGift(long lStarIDX, int gift_id, int response, int nSize);

    /**
     * 更新充值金额
     */
    public native int updateCash4Charge();

    /**
     * 点赞
     */
    public native int like(long userIDX, int likeTimes);

    public native int sendFullServerMsg(byte[] content);

    public native int shotBarrage(long userIDX, byte[] content);

    public native int userSign();

    /**
     * 更改头像
     */
    public native int updateHeadPhoto(String userIDX);

    /**
     * 改变直播线路
     */
    public native int changeLiveLine(int msgsize, byte[] data);

    public native int getFireworkReward(int index, byte[] content);

    public native int getStarLiveInfo(long userIDX);

    public native int pauseLive();


    public native int resumeLive();

    public native int resetRoomCoin(long starIDX, long coin);

    /**
     * 踢出房间
     */
    public native int kickOutUser(long userIDX);


    public native int sendRedPackage(int nCashType);

    /**
     * 拆红包
     */
    public native int unpackRedPackage(int nCashType, int nIndex);

    /**
     * 获取红包结果
     */
    public native int getRedPackageResult(int nCount);


    public native int endUnPackRedPackage(int nIndex);

    public native int unpackInviteRedPkg(int nIndex);

    /**
     * 发送传送门
     */
    public native int sendWormhole(byte[] roomName);

    /**
     * 传送
     */
    public native int travelWormhole(long roomID);

    /**
     * 发烟花
     */
    public native int sendFirework(long starIDX, long roomIdx, int fireWorkID);

    public native int getFamilyInfo(int type, int familyId);

    public native int getClanDetail(long clanId);

    public native int getTaskInfo();

    public native int getTaskWard(int taskId);

    public native int lookupRTMPInfo(long userIDX);

    public native int pullCashBoxRollList();

    public void onNotifyKickOutUser(long userIDX, long roomIDX) {
        // The same KickOut object is posted twice: bare for subscribers of that type, and wrapped
        // under code 20027 for room-message subscribers.
        KickOut info = new KickOut(userIDX, roomIDX);
        EventBus.getDefault().post(info);
        EventBus.getDefault().post(new EventRoomMessage(20027, info));
    }

    public void onNotifySystemMsg(int type, byte[] content, int nLen) {
        Chat msg = new Chat();
        msg.setContent(TextFormatter.bytesToTrimmedString(content));

        // The type picks both the Chat type and the room code. 102 gives chat type 278 under
        // 20013, 200 gives 273 under 20007, and any other value gives 274 under 20013.
        if (type == 102) {
            msg.setType(278);
        } else if (type == 200) {
            msg.setType(273);
            EventRoomMessage eventMessage = new EventRoomMessage(20007, msg);
            EventBus.getDefault().post(eventMessage);
            // The early return keeps a type-200 message from also being posted under 20013 below.
            return;
        } else {
            msg.setType(274);

        }
        EventBus.getDefault().post(new EventRoomMessage(20013, msg));
    }

    public void onNotifyRoomADHtml(byte[] content, int nLen) {
        String chatMsg = TextFormatter.bytesToTrimmedString(content);
        // Empty text, or a null result from JsonUtils.fromJsonOrNull, ends the method without
        // posting.
        if (TextUtils.isEmpty(chatMsg)) return;

        RoomADHtml roomADInfo = JsonUtils.fromJsonOrNull(chatMsg, RoomADHtml.class);
        if (roomADInfo == null) return;

        Chat msg = new Chat(roomADInfo);
        EventBus.getDefault().post(new EventRoomMessage(20013, msg));
    }

    public void onNotifyRoomADScheme(byte[] content, int nLen) {
        String chatMsg = TextFormatter.bytesToTrimmedString(content);
        if (TextUtils.isEmpty(chatMsg)) return;

        // Mirrors onNotifyRoomADHtml but parses into RoomADScheme. Both become a Chat posted under
        // 20013, the code that system messages use too.
        RoomADScheme roomADInfo = JsonUtils.fromJsonOrNull(chatMsg, RoomADScheme.class);
        if (roomADInfo == null) return;

        Chat msg = new Chat(roomADInfo);
        EventBus.getDefault().post(new EventRoomMessage(20013, msg));
    }

    public void onNotifySignSuccess(int iDate, int iSuccess, int iFailedRs) {

    }

    public void onNotifyUserRecvGift(byte[] content, int nLen) {
        String giftMsg = TextFormatter.bytesToTrimmedString(content);
        // Empty text is dropped before Gift parses it; Gift's constructor reads the whole string.
        if (TextUtils.isEmpty(giftMsg)) return;

        Gift gift = new Gift(giftMsg);
        EventBus.getDefault().post(new EventRoomMessage(20009, gift));
    }

    /**
     * 全服礼物
     */
    public void onNotifyFullServerGift(byte[] content, int nLen) {
        // Same as onNotifyUserRecvGift except for code 20043, which lets subscribers tell
        // server-wide gifts from room gifts.
        String giftMsg = TextFormatter.bytesToTrimmedString(content);
        if (TextUtils.isEmpty(giftMsg)) return;
        Gift gift = new Gift(giftMsg);
        EventBus.getDefault().post(new EventRoomMessage(20043, gift));
    }

    public void onNotifyFullServerMsg(byte[] content, int nLen) {
        // Posted as a Barrage under 20039. Game luck, shot barrages, upgrade tips and the follow
        // and intercept win barrages in onDefaultMessage share this code, so subscribers tell them
        // apart by how the Barrage was built.
        String barrage = TextFormatter.bytesToTrimmedString(content);
        if (TextUtils.isEmpty(barrage)) return;
        Barrage barrageInfo = new Barrage(barrage);
        EventBus.getDefault().post(new EventRoomMessage(20039, barrageInfo));
    }


    public void onNotifyGameLucky(byte[] content, int nLen) {
        String chatMsg = TextFormatter.bytesToTrimmedString(content);
        if (TextUtils.isEmpty(chatMsg)) return;
        // Uses the Barrage constructor with true; upgrade tips below pass false, so both land
        // under 20039 but are built differently.
        Barrage barrageInfo = new Barrage(chatMsg, true);
        EventBus.getDefault().post(new EventRoomMessage(20039, barrageInfo));
    }

    public void onChat(byte[] content, int nLen) {
        String chatMsg = TextFormatter.bytesToTrimmedString(content);
        if (TextUtils.isEmpty(chatMsg)) return;

        // Plain chat text goes under 20007, the same code as type-200 system messages in
        // onNotifySystemMsg.
        Chat msg = new Chat(chatMsg);
        EventBus.getDefault().post(new EventRoomMessage(20007, msg));
    }

    //房间内进入特效推送
    public void onNotifyEnterRoomEffect(long userIDX, byte[] content, int nLen) {
        // Pairs the user index with the trimmed effect text in one Parameter posted under 20049.
        Parameter groupIdx_EffectUrl = new Parameter(userIDX, TextFormatter.bytesToTrimmedString(content));
        EventBus.getDefault().post(new EventRoomMessage(20049, groupIdx_EffectUrl));
    }

    public void onNotifyErrorMsg(int nErrCode, byte[] content, int nLen) {
        // The error code and its trimmed message travel together in a Parameter under 20012.
        EventRoomMessage evMsg = new EventRoomMessage(20012, new Parameter(nErrCode, TextFormatter.bytesToTrimmedString(content)));
        EventBus.getDefault().post(evMsg);
    }


    public void onNotifyKickLogin() {
        // Posts code 10021 with no payload; onNotifyBlockUser posts the same code and payload, so
        // subscribers cannot tell the two apart.
        EventBus.getDefault().post(new EventRoomMessage(10021, null));
    }


    /**
     * 当前用户在别处登录
     */
    public void onRemoteLogin() {
        // Carries no payload; code 20022 alone tells subscribers that a remote login happened.
        EventBus.getDefault().post(new EventRoomMessage(20022, null));
    }

    public void onInitCash(long lCash) {
        // Unlike onCashChanged, no type is set, no room message is posted and UserManager is left
        // unchanged.
        EventLoginCash object = new EventLoginCash();
        object.setCash(lCash);
        EventBus.getDefault().post(object);
    }

    /**
     * 金币变化，type为0时同时刷新用户金币
     */
    public void onCashChanged(long lCash, int type) {
        EventLoginCash object = new EventLoginCash();
        object.setCash(lCash);
        object.setType(type);
        EventBus.getDefault().post(object);
        // Type 0 does four things in order: it posts EventLoginCash, posts the amount as text
        // under 20011, stores it in UserManager and posts EventCoinRefresh. Any other type posts
        // the text under 20079 instead and leaves UserManager alone. For example, lCash 500 with
        // type 0 posts "500" and sets the stored cash to 500.
        if (type == 0) {
            // The amount is sent as a String built by concatenation, e.g. 1200 becomes "1200", so
            // subscribers of 20011 receive text rather than a number.
            EventRoomMessage eventMessage = new EventRoomMessage(20011, "" + lCash);
            EventBus.getDefault().post(eventMessage);
            UserManager.getInstance().setCash(lCash);
            EventCoinRefresh refresh = new EventCoinRefresh();
            refresh.setCoin(lCash);
            EventBus.getDefault().post(refresh);
        } else {
            EventRoomMessage eventMessage = new EventRoomMessage(20079, "" + lCash);
            EventBus.getDefault().post(eventMessage);
        }
    }

    /**
     * 登陆成功
     */
    public void onLoginSuccess(byte[] content, int nLen) {
        UserInfoPacket loginPacket = new UserInfoPacket();
        // UserInfoPacket.parse fills the packet from the whole buffer, and the packet itself, not
        // a room message, is posted.
        loginPacket.parse(content);
        EventBus.getDefault().post(loginPacket);
    }

    public void onNotifyExtraLoginInfo(byte[] content, int nLen) {
        // The raw buffer goes to EventExInfo's constructor, which does all the decoding.
        EventExInfo pack = new EventExInfo(content);
        EventBus.getDefault().post(pack);
    }

    public void onSetPresideOnline(int nNum) {
        EventLoginOnline loginOnline = new EventLoginOnline();
        // Only the online count is set on the event before it is posted.
        loginOnline.setOnline(nNum);

        EventBus.getDefault().post(loginOnline);
    }

    public void onLoginFailed(byte[] content, int nLen) {
        EventLoginFail event = new EventLoginFail();
        // String.trim is applied on top of bytesToTrimmedString before the text is stored as the
        // failure reason.
        event.setContent(TextFormatter.bytesToTrimmedString(content).trim());
        EventBus.getDefault().post(event);
    }

    public void onLuckyWin(byte[] content, int nLen) {
        // LuckyWin decodes the buffer in its constructor; the result is posted under 20014.
        EventRoomMessage evMsg = new EventRoomMessage(20014, new LuckyWin(content));
        EventBus.getDefault().post(evMsg);
    }

    public void onNotifyBlockChat(long userIDX, long isBlock) {

    }

    public void onEnterRoomSuccess() {
        // Success and failure share code 20003. Success carries 0 and failure carries the error
        // code, so a payload of 0 means the room was entered.
        EventBus.getDefault().post(new EventRoomMessage(20003, 0));
    }

    public void onEnterRoomFailed(int nErrCode) {
        EventBus.getDefault().post(new EventRoomMessage(20003, nErrCode));
    }


    public void onSetRTMPServer(byte[] content, int nLen) {
        // The URL is posted twice, bare as EventRtmpInfo and wrapped under 20080, and both posts
        // carry the same object.
        EventRtmpInfo ev = new EventRtmpInfo();
        ev.setLiveUrl(TextFormatter.bytesToTrimmedString(content));
        EventBus.getDefault().post(ev);
        EventRoomMessage eventMessage = new EventRoomMessage(20080, ev);
        EventBus.getDefault().post(eventMessage);
    }

    public void onInitUserList(int nCount, byte[] content, int nLen) {
        byte[] userInfo;

        ArrayList<RoomUser> roomUsers = new ArrayList<RoomUser>();
        // The buffer is split into nCount equal slots of nLen / nCount bytes, and at most 448
        // bytes of each slot go to a RoomUser. For example, nLen 4600 and nCount 10 give 460-byte
        // slots of which the first 448 bytes are read, while 400-byte slots are read whole. nCount
        // must be positive, since zero makes this integer division throw ArithmeticException.
        int nItemSize = nLen / nCount;
        int nUserInfoSize = 448;
        nUserInfoSize = (nUserInfoSize <= nItemSize ? nUserInfoSize : nItemSize);

        for (int i = 0; i < nCount; ++i) {
            userInfo = new byte[nUserInfoSize];
            // A slot the copy cannot fill is skipped, so the list can hold fewer than nCount
            // users.
            if (ByteUtil.copyBytes(content, i * nItemSize, userInfo, 0, nUserInfoSize)) {
                roomUsers.add(new RoomUser(userInfo));
            }
        }
        EventBus.getDefault().post(new EventRoomMessage(20004, roomUsers));
    }

    public void onInitPhoneList(int nCount, byte[] content, int nLen) {
        byte[] phoneInfo;
        ArrayList<RoomUser> phoneInfos = new ArrayList<RoomUser>();
        // Same slot split as onInitUserList, with the same need for a positive nCount, but the
        // whole slot goes to RoomUser.fillBuffer with no 448-byte cap, and the list is posted
        // under 20016.
        int nItemSize = nLen / nCount;
        for (int i = 0; i < nCount; ++i) {
            phoneInfo = new byte[nItemSize];
            if (ByteUtil.copyBytes(content, i * nItemSize, phoneInfo, 0, nItemSize)) {
                RoomUser SuperInfo = new RoomUser();
                SuperInfo.fillBuffer(phoneInfo);
                phoneInfos.add(SuperInfo);
            }
        }
        EventBus.getDefault().post(new EventRoomMessage(20016, phoneInfos));
    }

    public void onNotifyChangeMajorMic(long userIDX, long micIDX) {
        // Only the mic index is posted under 20036; userIDX is not passed on.
        EventBus.getDefault().post(new EventRoomMessage(20036, micIDX));
    }

    public void onRecLiveTime(long liveTime) {
        EventLiveTime ev = new EventLiveTime();
        ev.setLiveTime(liveTime);
        EventBus.getDefault().post(ev);
    }

    public void onRecvOnlineNum(int nUser) {
        EventBus.getDefault().post(new EventRoomMessage(20023, nUser));
    }

    public void onLightPreside(long times, long userIDX) {
        // Only the times value is posted under 20026; the user index is not passed on.
        EventBus.getDefault().post(new EventRoomMessage(20026, times));
    }

    public void onLike(byte[] content, int nLen) {
        Like like = new Like();
        // The layout is two 8-byte longs at offsets 0 and 8 for the sender and receiver, then the
        // count at offset 16.
        like.setFromUserIdx(ByteUtil.readLong64(content, 0));
        like.setToUserIdx(ByteUtil.readLong64(content, 8));
        like.setCount(ByteUtil.readMedium(content, 16));
        // 自己点的赞不再重复处理
        if (like.getFromUserIdx() == UserManager.getInstance().getIdx()) {
            return;
        }
        // Likes from other users go out under 20020.
        EventBus.getDefault().post(new EventRoomMessage(20020, like));
    }

    public void onNotifyUpMicSuccess(byte[] content, int nLen) {
        AnchorUpInfo SuperInfo = new AnchorUpInfo(content);
        EventBus.getDefault().post(new EventRoomMessage(20010, SuperInfo));
    }

    public void onNotifySendRedPackage(long nUserIdx, int nNum) {
        // The sender index and number are packed into an event flagged as a red packet, then
        // posted under 20040.
        EventRedPacket redPacket = new EventRedPacket();
        redPacket.setIdx(nUserIdx);
        redPacket.setIndex(nNum);
        redPacket.setRedPacket(true);


        EventBus.getDefault().post(new EventRoomMessage(20040, redPacket));
    }

    public void onNotifyUnpackRedPackage(int nCash) {
        // The opened amount is posted bare as EventRedPacketCash, with no room code.
        EventRedPacketCash cash = new EventRedPacketCash();
        cash.setCash(nCash);
        EventBus.getDefault().post(cash);
    }

    public void onNotifyRedPackageResult(int nOwnCash, int nIndex, int nCount, byte[] content, int nLen) {
        ArrayList<RedPacketRank> ranks = new ArrayList<>();
        // Unlike the other list callbacks, this one checks for a zero length or count first, so it
        // still posts an empty rank list together with the own cash and index.
        if (nLen > 0 && nCount > 0) {
            int nItemSize = nLen / nCount;
            int bufferLen = RedPacketRank.bufferLen;
            // Reads no more than one slot, e.g. slots of 32 bytes with a larger
            // RedPacketRank.bufferLen copy only 32 bytes, so a read never runs into the next slot.
            if (bufferLen > nItemSize) {
                bufferLen = nItemSize;
            }
            for (int i = 0; i < nCount; ++i) {
                byte[] rankInfo = new byte[bufferLen];
                if (ByteUtil.copyBytes(content, nItemSize * i, rankInfo, 0, bufferLen)) {
                    ranks.add(new RedPacketRank(rankInfo));
                }
            }
        }
        RedPacketRanks packetRanks = new RedPacketRanks();
        packetRanks.setIndex(nIndex);
        packetRanks.setOwnCash(nOwnCash);
        packetRanks.setRanks(ranks);
        // All rank data goes out together as one RedPacketRanks under 30001.
        EventBus.getDefault().post(new EventRoomMessage(30001, packetRanks));
    }

    public void onNotifyDownMicSuccess(byte[] content, int nLen) {
        LeaveInfo SuperInfo = new LeaveInfo(content);
        EventBus.getDefault().post(new EventRoomMessage(20015, SuperInfo));
    }

    public void onNotifyCancelStarHotRank(byte[] content, int nLen) {
        // Same code 40010 as onNotifyStarHotRank, so the HotRank content alone tells subscribers
        // whether a rank was set or cancelled.
        HotRank rank = new HotRank();
        rank.fillBuffer(content);
        EventBus.getDefault().post(new EventRoomMessage(40010, rank));
    }

    public void onNotifyStarHotRank(byte[] content, int nLen) {
        HotRank rank = new HotRank();
        rank.fillBuffer(content);
        EventBus.getDefault().post(new EventRoomMessage(40010, rank));
    }

    public void onNotifyVipDeadline(int nDays, int nStatue) {
        VIPExpired vipExpired = new VIPExpired();
        vipExpired.setLevel(nStatue);
        vipExpired.setDay(nDays);
        vipExpired.setNotify(true);
        // The VIP notice is stored on AppHolder rather than posted, so it is read later by
        // whatever consults AppHolder.
        AppHolder.getInstance().setVipExpired(vipExpired);
    }

    public void onNotifyVipOverdue() {
        // Overdue is recorded as level 0 and 0 days with the notify flag on, in the same AppHolder
        // slot as onNotifyVipDeadline.
        VIPExpired vipExpired = new VIPExpired();
        vipExpired.setLevel(0);
        vipExpired.setDay(0);
        vipExpired.setNotify(true);
        AppHolder.getInstance().setVipExpired(vipExpired);
    }

    public void onNotifyChangeIDx(int nOldIDx, int nNewIdx) {
        // Changes the shared User from UserManager in place; nothing is posted, so views see the
        // new index only when they next read the user.
        User user = UserManager.getInstance().getUser();
        user.setNewIdx(nNewIdx);
        user.setOldIdx(nOldIDx);
    }

    /**
     * 主播恢复直播
     *
     * @param userIDX
     */
    public void onNotifyResumeLive(long userIDX) {
        // Resume and pause share code 20031; the second Parameter value is 0 here and 1 in
        // onNotifyPauseLive.
        Parameter param = new Parameter(userIDX, 0);
        EventBus.getDefault().post(new EventRoomMessage(20031, param));
    }

    public void onNotifyPresideFoodChanged(long lMicIdx, long bFood) {
        // The mic index and food flag are posted together under 20032.
        Parameter param = new Parameter(lMicIdx, bFood);
        EventBus.getDefault().post(new EventRoomMessage(20032, param));
    }

    public void onNotifyWeiXinShareInfo(byte[] content, int nLen) {
        ShareTask info = new ShareTask();
        // Four ints at offsets 0, 4, 8 and 12 fill the shared count, total count, next share time
        // and result.
        info.setSharedCount(ByteUtil.readMedium(content, 0));
        info.setTotalCount(ByteUtil.readMedium(content, 4));
        info.setNextShareTime(ByteUtil.readMedium(content, 8));
        info.setResult(ByteUtil.readMedium(content, 12));
        // The ShareTask is stored in ShareTaskHolder before the post under 30000, so subscribers
        // can also read it back from the holder.
        ShareTaskHolder.getInstance().setShareTask(info);
        EventBus.getDefault().post(new EventRoomMessage(30000, info));
    }

    public void onNotifyShareLive(byte[] content, int nLen) {
        // Two ints at offsets 0 and 4 are forwarded as a Parameter under 20052.
        int first = ByteUtil.readMedium(content, 0);
        int second = ByteUtil.readMedium(content, 4);
        Parameter param = new Parameter(first, second);
        EventBus.getDefault().post(new EventRoomMessage(20052, param));
    }

    public void onRecvUpMicRequest(byte[] content, int nLen) {
        // InviteInfo decodes the request buffer in its constructor; it is posted under 20017.
        EventBus.getDefault().post(new EventRoomMessage(20017, new InviteInfo(content)));
    }

    public void onNotifyGiftRain(byte[] content, int nLen) {
        GiftRain rain = new GiftRain();
        // GiftRain fills itself from the buffer and is posted under 20078.
        rain.fillBuffer(content);
        EventBus.getDefault().post(new EventRoomMessage(20078, rain));
    }

    public void onNotifyUnpackInviteRedPkg(byte[] content, int nLen) {

    }

    public void onNotifyRecvInviteRedPkg(int type, byte[] content, int nLen) {

    }

    public void onNotifyRoomActive(byte[] content, int nLen) {
    }

    public void onNotifyPrepareChangeVideoLine(byte[] content, int nLen) {


    }

    public void onNotifyReadyChangeVideoLine(byte[] content, int nLen) {

    }

    public void onNotifyVideoInfo(byte[] content, int nLen) {
        // Loads the LiveParameter singleton from the buffer; nothing is posted, so readers pick up
        // the values on their next access.
        LiveParameter.getInstance().init(content);
    }


    public void onNotifyFollowedStarUpPhone(byte[] content, int nLen) {
        FollowedUpPhone phone = new FollowedUpPhone();
        phone.fillBuffer(content);
        // Posted bare, not as a room message, so only FollowedUpPhone subscribers receive it.
        EventBus.getDefault().post(phone);
    }

    public void onNotifyPresideBabyChanged(int dwIntercept, int dwResponded) {
        // Both the intercept and responded counts go out together under 20033.
        Parameter params = new Parameter(dwIntercept, dwResponded);
        EventBus.getDefault().post(new EventRoomMessage(20033, params));
    }

    //主播暂停直播
    public void onNotifyPauseLive(long userIDX) {
        Parameter param = new Parameter(userIDX, 1);
        EventBus.getDefault().post(new EventRoomMessage(20031, param));
    }

    public void onNotifyLookupRTMPInfo(long SuperIDx) {
        AnchorSendPushInfo info = new AnchorSendPushInfo();
        // Only the index is set before the bare post.
        info.setSuperIdx(SuperIDx);
        EventBus.getDefault().post(info);

    }

    public void onNotifyRecvRTMPInfo(long SuperIDx, byte[] content, int nLen) {
        SuperGetAnchorPushInfo SuperInfo = new SuperGetAnchorPushInfo();
        // Only the trimmed text is stored as the result and posted.
        SuperInfo.setReslut(TextFormatter.bytesToTrimmedString(content));
        EventBus.getDefault().post(SuperInfo);
    }

    public void onNotifyAttentionPreside(long SuperIDXID, long param) {
        // The index and value are posted together under 20035.
        Parameter ev = new Parameter(SuperIDXID, param);
        EventBus.getDefault().post(new EventRoomMessage(20035, ev));
    }


    public void onNotifyDismissManager2Room(long roomLower, long roomUnsign) {
        // The room-side dismissal posts a Parameter under 20029, while the lobby-side callback
        // below posts an EventDismiss.
        Parameter ev = new Parameter(roomLower, roomUnsign);
        EventBus.getDefault().post(new EventRoomMessage(20029, ev));
    }

    public void onNotifyDismissManager2Lobby(boolean isSuccess, String errMsg) {
        EventDismiss info = new EventDismiss();
        info.setIsSuccess(isSuccess);
        info.setErrMsg(errMsg);
        EventBus.getDefault().post(info);
    }

    public void onNotifyRoomGameID(byte[] content, int nLen) {
        // The game is posted under 40012 only when all three ChannelUtil checks come back false:
        // the listed channels are not enabled, the user is not low grade, and the channel is not a
        // low-grade special channel.
        if (!ChannelUtil.isChannelEnabled("M00156","M00123") && !ChannelUtil.isLowGradeUser() && !ChannelUtil.isLowGradeSpecialChannel()) {
            RoomGame game = new RoomGame(content);
            EventBus.getDefault().post(new EventRoomMessage(40012, game));
        }
    }



    public void onNotifyBlockUser() {
        // Same code 10021 and null payload as onNotifyKickLogin.
        EventBus.getDefault().post(new EventRoomMessage(10021, null));
    }


    public void onNotifyAudioStatusChanged(long coinLeft, boolean coinRight) {
        // A Parameter holding a long and a boolean is posted under 20030.
        Parameter ev = new Parameter(coinLeft, coinRight);
        EventBus.getDefault().post(new EventRoomMessage(20030, ev));
    }


    public void onNotifyChangeStar(int userIDX) {

        // The int index is turned into its decimal String, e.g. 12345 becomes "12345", before the
        // post under 20045.
        EventBus.getDefault().post(new EventRoomMessage(20045, String.valueOf(userIDX)));
    }

    public void onNotifySendBroadcastLimit(byte[] content, int nLen) {
        String result = TextFormatter.bytesToTrimmedString(content);
        if (TextUtils.isEmpty(result)) return;

        // Empty text or a null parse result ends the method early.
        BarrageLimit info = JsonUtils.fromJsonOrNull(result, BarrageLimit.class);
        if (info == null) return;

        // Uses code 20079, as the non-zero branch of onCashChanged does, but the payload here is a
        // BarrageLimit rather than a String, so subscribers must check the payload's class.
        EventBus.getDefault().post(new EventRoomMessage(20079, info));
    }


    public void onNotifyShotBarrage(byte[] content, int start) {
        String shotContent = TextFormatter.bytesToTrimmedString(content);
        if (TextUtils.isEmpty(shotContent)) return;

        // Uses the one-argument Barrage constructor, distinct from the boolean variants, and posts
        // under 20039.
        Barrage shotBarrage = new Barrage(shotContent);
        EventRoomMessage message = new EventRoomMessage(20039, shotBarrage);
        EventBus.getDefault().post(message);
    }

    public void onNotifyUpgradeTip(byte[] content, int start) {
        String shotContent = TextFormatter.bytesToTrimmedString(content);
        if (TextUtils.isEmpty(shotContent)) return;

        // The false variant of the Barrage constructor marks this apart from onNotifyGameLucky,
        // though both use 20039.
        Barrage shotBarrage = new Barrage(shotContent, false);
        EventRoomMessage message = new EventRoomMessage(20039, shotBarrage);
        EventBus.getDefault().post(message);
    }

    public void onNotifyRoomGameShotbarrage(byte[] content, int start) {
    }

    public void onNotifyRoomGameChampion(byte[] content, int start) {
    }

    public void onNotifyRoomCaptureVideoWhiteList(byte[] content, int nLen) {

    }

    public void onNotifyRoomWatchTaskTime(int time) {

    }

    public void onNotifyUpdateUserExp(byte[] content, int nLen) {
        // ExperienceInfo decodes the buffer and is posted under 20047.
        ExperienceInfo SuperInfo = new ExperienceInfo(content);
        EventBus.getDefault().post(new EventRoomMessage(20047, SuperInfo));
    }

    public void onNotifyUpdateHeadPhoto(int userIdx, int nCheckStatus, byte[] content, int nLen) {
        // Only the head check status is set on a fresh EventExInfo; the user index and buffer are
        // not passed on.
        EventExInfo info = new EventExInfo();
        info.setnCheckHeadStatus(nCheckStatus);
        EventBus.getDefault().post(info);
    }

    public void onNotifySysModuleMsg(int nLen, byte[] content, int nNum) {
        // Here nLen is the message count and nNum the total byte length, so each record is nNum /
        // nLen bytes; e.g. nNum 600 and nLen 3 give three 200-byte MessageInfo records.
        int nItemSize = nNum / nLen;
        byte[] message;
        List<MessageInfo> messages = new ArrayList<>();
        for (int i = 0; i < nLen; ++i) {
            message = new byte[nItemSize];
            if (ByteUtil.copyBytes(content, i * nItemSize, message, 0, nItemSize)) {
                messages.add(new MessageInfo(message));
            }
        }

        // Nothing is saved or posted when no record could be copied.
        if (messages.size() == 0) return;

        // Messages are saved in ChatDatabase before RedDot(0) is posted, so a subscriber reacting
        // to the dot can already read them.
        ChatDatabase.getInstance(AppHolder.getInstance()).saveSystemMessages(messages);
        EventBus.getDefault().post(new RedDot(0));
    }

    public void onNotifyMiaoPaiMsg(byte[] content, int nLen) {
        // The int at offset 0 is read and its value discarded; only the count at offset 4 is used.
        ByteUtil.readMedium(content, 0);
        int count = ByteUtil.readMedium(content, 4);
        // The dot value is the count plus one, e.g. a count of 4 posts RedDot(5).
        EventBus.getDefault().post(new RedDot(count + 1));
    }


    public void onNotifyTaskCompleted(int dailyType, int completion, int allCpt, int task_status) {

        // Types 13, 14 and 15 also post an Accomplish, before the shared task list is updated.
        if (dailyType==13 || dailyType==14 || dailyType==15) {
            Accomplish accomplish = new Accomplish(dailyType, completion, allCpt, task_status);
            EventBus.getDefault().post(accomplish);
        }

        // Walks every list in DailyTaskManager's task map and updates the first task whose id
        // equals dailyType in place, then posts 8000 and returns. If no task matches, nothing else
        // is posted.
        Map<String, List<MyTask.EveryDayTask>> tasks = DailyTaskManager.getInstance().getTask().getTaskMap();
        for (Map.Entry<String, List<MyTask.EveryDayTask>> entry : tasks.entrySet()) {
            List<MyTask.EveryDayTask> tasks1 = entry.getValue();
            for (MyTask.EveryDayTask iteTask : tasks1) {
                if (iteTask.id == dailyType) {
                    iteTask.task_status = task_status;
                    iteTask.completion = completion;
                    iteTask.allCpt = allCpt;
                    EventBus.getDefault().post(new EventRoomMessage(8000, null));
                    return;
                }
            }
        }
    }

    public void onNotifyTaskReward(int nFlag, int nErrCode, int cost) {
        // Flag 0 sets the shared sign state to 1 before the Reward is posted; any other flag only
        // posts the Reward.
        if (nFlag == 0) {
            DailyTaskManager.getInstance().getTask().getSignInfo().setSignState(1);
        }
        Reward reward = new Reward(nFlag, nErrCode, cost);
        EventBus.getDefault().post(reward);
    }

    public void onNotifyLiveChangeLine(byte[] content, int nLen) {
        // LiveChange decodes the buffer and is posted under 40013.
        LiveChange liveChange = new LiveChange(content);
        EventBus.getDefault().post(new EventRoomMessage(40013, liveChange));
    }

    public void onNotifyUserLeaveRoom(long userIDX) {
        // The leaving user's index is the whole payload under 20006.
        EventBus.getDefault().post(new EventRoomMessage(20006, userIDX));
    }

    public void onNotifyUserEnterRoom(byte[] content, int nLen) {
        byte[] userInfo;
        int nUserInfoSize = 448;
        // The same 448-byte cap as onInitUserList applies to a single user, e.g. nLen 300 gives a
        // 300-byte copy.
        nUserInfoSize = (nUserInfoSize <= nLen ? nUserInfoSize : nLen);
        userInfo = new byte[nUserInfoSize];
        // If the copy fails, nothing is posted.
        if (!ByteUtil.copyBytes(content, 0, userInfo, 0, nUserInfoSize)) return;
        RoomUser roomUser = new RoomUser(userInfo);
        EventBus.getDefault().post(new EventRoomMessage(20005, roomUser));
    }

    public void onNotifyUserEnterLiveRoomEx(byte[] content, int nLen) {
        UserEnterInfo info = new UserEnterInfo();
        info.fillBuffer(content);
        // UserEnterInfo fills itself from the buffer and is posted under 20038.
        EventBus.getDefault().post(new EventRoomMessage(20038, info));
    }


    public void onNotifyFireworkSuccessed(long userIDX, long roomIDX, int giftID) {

    }

    public void onNotifyFadeFireworkWormhole() {
        // Code 40001 with no payload.
        EventBus.getDefault().post(new EventRoomMessage(40001, null));
    }

    public void onSetNotifyLiveStatus(boolean isNotifyLive) {
        EventLoginNotifyLive objLiveStatus = new EventLoginNotifyLive();
        // Only the notify flag is set before the bare post.
        objLiveStatus.setIsNotifyLive(isNotifyLive);
        EventBus.getDefault().post(objLiveStatus);
    }

    public void onSetBindPhoneStatus(boolean isBind) {
    }

    public void onNotifyLuckyWinAnimation(byte[] content, int nLen) {
        // WinBigPrize decodes the buffer and is posted under 40014.
        WinBigPrize winBigPrize = new WinBigPrize(content);
        EventBus.getDefault().post(new EventRoomMessage(40014, winBigPrize));
    }


    public void onRecVipDays(int dwDays) {
        // Stores the VIP days in UserManager without posting.
        UserManager.getInstance().setVipDays(dwDays);
    }

    public void onNotifyCertification(int userIdx, int errorCode, byte[] content, int nLen) {
        // Whether userIdx equals 1 decides the boolean given to RealNameAuth; the error code
        // becomes its status before fillBuffer decodes the buffer.
        RealNameAuth auth = new RealNameAuth(userIdx==1);
        auth.setStatus(errorCode);
        auth.fillBuffer(content);
        EventBus.getDefault().post(auth);
    }

    public void onNotifyRecvAlterRTMPLine(long userIdx, byte[] content, int nLen) {
        // The trimmed text and nLen both go to RecvAlterRtmpInfo, which is posted bare.
        RecvAlterRtmpInfo rtmpInfo = new RecvAlterRtmpInfo(userIdx, TextFormatter.bytesToTrimmedString(content), nLen);
        EventBus.getDefault().post(rtmpInfo);
    }

    public void onNotifyStarExtraInfo(byte[] content, int nLen) {
        // StarAnchor decodes the buffer and is posted bare.
        StarAnchor starAnchor = new StarAnchor(content);
        EventBus.getDefault().post(starAnchor);
    }

    public void onNotifyRecvFirework(byte[] content, int nLen) {
        Firework recvFireworkInfo = new Firework();
        // The three firework callbacks share one pattern, fill from buffer then post, under codes
        // 40003, 40002 and 40000.
        recvFireworkInfo.fillBuffer(content);
        EventBus.getDefault().post(new EventRoomMessage(40003, recvFireworkInfo));
    }

    public void onNotifyRecvFireworkBroadcast(byte[] content, int nLen) {
        FireworkFirecracker objSendFirework = new FireworkFirecracker();
        objSendFirework.fillBuffer(content);
        EventBus.getDefault().post(new EventRoomMessage(40002, objSendFirework));
    }

    public void onNotifyRecvFireworkWormhole(byte[] content, int nLen) {
        FireworkTransfer objFirewokWormhole = new FireworkTransfer();
        objFirewokWormhole.fillBuffer(content);
        EventBus.getDefault().post(new EventRoomMessage(40000, objFirewokWormhole));
    }

    public void onNotifyRoomNotice(byte[] content, int nLen) {
        String notice = TextFormatter.bytesToTrimmedString(content);
        if (TextUtils.isEmpty(notice)) return;

        RoomNotice roomNoticeInfo = JsonUtils.fromJsonOrNull(notice, RoomNotice.class);
        // A notice whose content is blank after trimming is dropped; getContent must not return
        // null here, since trim is called on it directly.
        if (roomNoticeInfo == null || TextUtils.isEmpty(roomNoticeInfo.getContent().trim())) return;

        EventBus.getDefault().post(new EventRoomMessage(40015, roomNoticeInfo));
    }

    public void onNotifyStarLiveInfo(int nvalidTime, int nTime) {
        // Both durations go into a SuperTubeKitInfo posted bare.
        SuperTubeKitInfo info = new SuperTubeKitInfo();
        info.setValidDuration(nvalidTime);
        info.setTotalDuration(nTime);
        EventBus.getDefault().post(info);
    }

    public void onNotifyWeekStars(int nCount, byte[] content, int nLen) {
        List<WeekStar> stars = new ArrayList<>();
        // The slots are nLen / nCount bytes as in onInitPhoneList, with the same need for a
        // positive nCount. The parsed stars replace WeekStarManager's list and nothing is posted.
        int nItemSize = nLen / nCount;
        for (int i = 0; i < nCount; ++i) {
            byte[] starInfo = new byte[nItemSize];
            if (ByteUtil.copyBytes(content, nItemSize * i, starInfo, 0, nItemSize)) {
                WeekStar star = new WeekStar();
                star.fillBuffer(starInfo);
                stars.add(star);
            }
        }
        WeekStarManager.getInstance().setWeekStars(stars);
    }

    public void onNotifyInviteRedPkgEntry(byte[] userFrontJson, int nLen) {

    }


    public void onNotifyUserEnterLiveRoom(long userIdx, long nLevel, long nResult) {
    }

    /**
     * 未单独回调的消息，按消息号分发
     */
    public void onDefaultMessage(int msgType, byte[] content, int nLen) {
        // Each case decodes its own layout and picks its own output; any code not listed falls to
        // default and is ignored.
        switch (msgType) {
            case 1012: {
                EventFamilyInfo info = new EventFamilyInfo();
                // The family info is passed on as trimmed text; the clan case below does the same
                // with EventClanDetail.
                info.setInfo(TextFormatter.bytesToTrimmedString(content));
                EventBus.getDefault().post(info);
                break;
            }
            case 1013: {
                EventClanDetail detail = new EventClanDetail();
                detail.setInfo(TextFormatter.bytesToTrimmedString(content));
                EventBus.getDefault().post(detail);
                break;
            }
            case 1027: {
                // 前4字节为数量，之后每条92字节
                int count = Math.min(ByteUtil.readMedium(content, 0), (content.length - 4) / 92);
                // One 92-byte array is overwritten on every pass, so LuckyBoxWin has to finish
                // with the bytes in its constructor.
                byte[] winInfo = new byte[92];
                List<LuckyBoxWin> wins = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ByteUtil.copyBytes(content, i * 92 + 4, winInfo, 0, 92);
                    wins.add(new LuckyBoxWin(winInfo));
                }
                EventBus.getDefault().post(new LuckyBoxRollList(wins));
                break;
            }
            case 2104: {
                // The game start and end cases only decode and log; nothing is posted.
                EventGameInfo info = new EventGameInfo(content);
                Log.e("===", "\u4e0b\u53d1\u6e38\u620f=" + info.getFromIdx() + "," + info.getGameid());
                break;
            }
            case 2105: {
                EventGameInfo info = new EventGameInfo(content);
                Log.e("===", "\u7ed3\u675f\u6e38\u620f=" + info.getFromIdx() + "," + info.getGameid());
                break;
            }
            case 2107: {
                String result = TextFormatter.bytesToTrimmedString(content);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // Only the gameList array is kept, and it is turned back into text for
                        // RoomGameList. A missing key or bad JSON is caught and printed, and
                        // nothing is posted.
                        JSONArray jsonArray = new JSONObject(result).getJSONArray("gameList");
                        RoomGameList gameList = new RoomGameList(jsonArray.toString());
                        EventBus.getDefault().post(new EventRoomMessage(2107, gameList));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 2108: {
                // Codes 2108 and 2109 share output code 2119 and differ only by reward type, 0 and
                // 1.
                GameBarrage barrage = new GameBarrage(content);
                barrage.setRewardType(0);
                EventBus.getDefault().post(new EventRoomMessage(2119, barrage));
                break;
            }
            case 2109: {
                GameBarrage barrage = new GameBarrage(content);
                barrage.setRewardType(1);
                EventBus.getDefault().post(new EventRoomMessage(2119, barrage));
                break;
            }
            case 2901: {
                // Reads an 8-byte coin value, stores it in UserManager and posts it as text under
                // 20011, like type 0 of onCashChanged but without EventLoginCash or
                // EventCoinRefresh.
                long coin = ByteUtil.readLong64(content, 0);
                UserManager.getInstance().setCash(coin);
                EventRoomMessage eventMessage = new EventRoomMessage(20011, "" + coin);
                EventBus.getDefault().post(eventMessage);
                break;
            }
            case 2903: {
                // A single int at offset 0 is posted back under the same code, 2903.
                int value = ByteUtil.readMedium(content, 0);
                EventBus.getDefault().post(new EventRoomMessage(2903, value));
                break;
            }
            case 3019:
                // The trimmed text is wrapped in EventBindPhone and posted bare.
                EventBus.getDefault().post(new EventBindPhone(TextFormatter.bytesToTrimmedString(content)));
                break;
            case 3032:
                // The raw buffer goes to EventSharRedPkg's constructor unparsed.
                EventBus.getDefault().post(new EventSharRedPkg(content));
                break;
            case 3115: {
                LiveBuyAlbum album = new LiveBuyAlbum(content);
                EventBus.getDefault().post(album);
                break;
            }
            case 5001: {
                // 5001 sets both the bind and tourist flags, while 10035 below sets only the
                // tourist flag.
                Tourist tourist = new Tourist();
                tourist.setBind(true);
                tourist.setTourist(true);
                EventBus.getDefault().post(tourist);
                break;
            }
            case 5005: {
                EventStepInfo info = new EventStepInfo();
                info.fillBuffer(content);
                EventBus.getDefault().post(info);
                break;
            }
            case 5018: {
                EventUserHeadFrame frame = new EventUserHeadFrame(content);
                // Type 2 is posted as is. Type 3 for the current user updates the stored level and
                // posts EventLevelRefresh. Any other type, or type 3 for another user, is dropped.
                if (frame.getType() == 2) {
                    EventBus.getDefault().post(frame);
                    break;
                }
                if (frame.getType() == 3 && frame.getUserIdx() == UserManager.getInstance().getIdx()) {
                    UserManager.getInstance().setLevel(frame.getValue());
                    EventLevelRefresh refresh = new EventLevelRefresh();
                    refresh.setLevel(frame.getValue());
                    EventBus.getDefault().post(refresh);
                }
                break;
            }
            case 9999:
                // Delegates to showServerTip, which shows a toast only for a zero header.
                showServerTip(content);
                break;
            case 10035: {
                Tourist tourist = new Tourist();
                tourist.setTourist(true);
                EventBus.getDefault().post(tourist);
                break;
            }
            case 10038: {
                // EventModifyGender decodes the buffer in its constructor and is posted bare.
                EventModifyGender gender = new EventModifyGender(content);
                EventBus.getDefault().post(gender);
                break;
            }
            case 10039: {
                PhoneBindInfo info = new PhoneBindInfo(content);
                EventBus.getDefault().post(info);
                break;
            }
            case 20081: {
                // 前4字节为数量，之后每条28字节
                List<IP> ips = new ArrayList<>();
                // The same header-capped layout as 1027 with 28-byte records, e.g. a header of 5
                // and a 60-byte buffer give min(5, 56 / 28) = 2. Unlike 1027, each record gets a
                // fresh array.
                int count = Math.min(ByteUtil.readMedium(content, 0), (content.length - 4) / 28);
                for (int i = 0; i < count; i++) {
                    byte[] ipInfo = new byte[28];
                    ByteUtil.copyBytes(content, i * 28 + 4, ipInfo, 0, 28);
                    ips.add(new IP(ipInfo));
                }
                // The whole IP list is posted bare, so subscribers must accept a List payload.
                EventBus.getDefault().post(ips);
                break;
            }
            case 20414: {
                ChangeCdnInfo info = new ChangeCdnInfo(content);
                EventBus.getDefault().post(info);
                break;
            }
            case 20417: {
                // An 8-byte value at offset 0 is posted under 40022.
                long value = ByteUtil.readLong64(content, 0);
                EventBus.getDefault().post(new EventRoomMessage(40022, value));
                break;
            }
            case 20418:
                // 20418 wraps a decoded LuckyBox under 40019, while 20419 posts the decoded
                // LuckyBoxWin bare.
                EventBus.getDefault().post(new EventRoomMessage(40019, new LuckyBox(content)));
                break;
            case 20419:
                EventBus.getDefault().post(new LuckyBoxWin(content));
                break;
            case 20421: {
                // Only logged; nothing is posted.
                Log.e("TAG", "onDefaultMessage=" + msgType);
                break;
            }
            case 20422: {
                int value = ByteUtil.readMedium(content, 0);
                // This LuckyBoxWin is built from an int value rather than from bytes.
                EventBus.getDefault().post(new LuckyBoxWin(value));
                break;
            }
            case 20423: {
                LuckyBox box = new LuckyBox();
                // LuckyBox fills itself from the buffer and is posted under 40020.
                box.fillBuffer(content);
                EventBus.getDefault().post(new EventRoomMessage(40020, box));
                break;
            }
            case 20424: {
                String result = TextFormatter.bytesToTrimmedString(content);
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                // The parsed info goes into BarragePhotoCache before 40024 is posted with the
                // value 1.
                BarragePhotoInfo info = JsonUtils.fromJsonOrNull(result, BarragePhotoInfo.class);
                BarragePhotoCache.getInstance().addPhoto(info);
                EventBus.getDefault().post(new EventRoomMessage(40024, 1));
                break;
            }
            case 20502: {
                // ChannelUserEnter decodes the buffer and is posted under 20037.
                ChannelUserEnter enter = new ChannelUserEnter(content);
                EventBus.getDefault().post(new EventRoomMessage(20037, enter));
                break;
            }
            case 20503:
                // Four codes each post the int at offset 0 under their own code: 20503 to 40030,
                // 20504 to 40031, 20507 to 40032 and 20508 to 40033.
                EventBus.getDefault().post(new EventRoomMessage(40030, ByteUtil.readMedium(content, 0)));
                break;
            case 20504:
                EventBus.getDefault().post(new EventRoomMessage(40031, ByteUtil.readMedium(content, 0)));
                break;
            case 20506: {
                // Barrage mode 1 builds a follow-win barrage, and the message is dropped when it
                // is null; 20510 does the same with mode 2 and the intercept-win barrage.
                Barrage barrage = new Barrage(content, 1);
                if (barrage.getFollowWinBarrage() == null) {
                    return;
                }
                EventBus.getDefault().post(new EventRoomMessage(20039, barrage));
                break;
            }
            case 20507:
                EventBus.getDefault().post(new EventRoomMessage(40032, ByteUtil.readMedium(content, 0)));
                break;
            case 20508:
                EventBus.getDefault().post(new EventRoomMessage(40033, ByteUtil.readMedium(content, 0)));
                break;
            case 20510: {
                Barrage barrage = new Barrage(content, 2);
                if (barrage.getInterceptWinBarrage() == null) {
                    return;
                }
                EventBus.getDefault().post(new EventRoomMessage(20039, barrage));
                break;
            }
            default:
                break;
        }
    }

    public native int attentionUser(long userIdx, boolean operate);

    public native int showEnterLiveRoom(long userIdx, long nRoomIdx, long nRankLevel);

    public native int shareLiveSuccess(long directorIdx);

    public native int sendRTMPInfo(long typeFlag, byte[] data);

    public native int drawCashBox();

    public void onNotifyAccountFreezed(int date){
        // The freeze date goes out bare in EventAccountFreeze, with no room code.
        EventBus.getDefault().post(new EventAccountFreeze(date));
    }


}
