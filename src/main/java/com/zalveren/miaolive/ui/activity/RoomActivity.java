/*
 * Runs a live-streaming room screen that either watches other broadcasters or runs the user's own
 * broadcast, and swaps video, push, dialog and end-of-live fragments inside it. Socket traffic
 * arrives as EventRoomMessage on the EventBus. The large onEvent handler updates the shared Room
 * model (users, anchors, chats, red packets, gifts) and forwards UI work to MainDialogFragment
 * through sendToMain, which drops events while that fragment is absent. Going live runs in this
 * order: prepareLive, the camera and audio request with code 103, then setupOwnRoom,
 * addLiveFragments, and finally startLive when the live dialog reports a start. Leaving goes
 * through exitRoom or changeRoom, which both report watch time from the timestamp stored in
 * onCreate. onDestroy unregisters the bus and the network receiver.
 */
package com.zalveren.miaolive.ui.activity;

import analytics.AnalyticsEvents;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.mall.ClanInviteDialog;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.googleRecharge.GoogleRechargeActivity;
import com.zalveren.miaolive.model.AdInfo;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.AnchorSendPushInfo;
import com.zalveren.miaolive.model.AnchorUpInfo;
import com.zalveren.miaolive.model.ChangeCdnInfo;
import com.zalveren.miaolive.model.ChannelUserEnter;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.DialogDataBean;
import com.zalveren.miaolive.model.ExperienceInfo;
import com.zalveren.miaolive.model.GameBean;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.InviteInfo;
import com.zalveren.miaolive.model.InviteLiveInfo;
import com.zalveren.miaolive.model.KickedOutInfo;
import com.zalveren.miaolive.model.LeaveInfo;
import com.zalveren.miaolive.model.LiveChange;
import com.zalveren.miaolive.model.RecvAlterRtmpInfo;
import com.zalveren.miaolive.model.RedPacketRank;
import com.zalveren.miaolive.model.RedPacketRanks;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomGame;
import com.zalveren.miaolive.model.RoomServerInfo;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.Share;
import com.zalveren.miaolive.model.Tourist;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserEnterInfo;
import com.zalveren.miaolive.model.event.AccountBind;
import com.zalveren.miaolive.model.event.EventChangeRoom;
import com.zalveren.miaolive.model.event.EventExInfo;
import com.zalveren.miaolive.model.event.EventExitRoom;
import com.zalveren.miaolive.model.event.EventGameInfo;
import com.zalveren.miaolive.model.event.EventLive;
import com.zalveren.miaolive.model.event.EventRedPacket;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.model.event.EventRtmpInfo;
import com.zalveren.miaolive.model.event.EventShare;
import com.zalveren.miaolive.model.event.KickOut;
import com.zalveren.miaolive.model.event.Parameter;
import com.zalveren.miaolive.model.event.PlatformAccountBind;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.google.android.gms.plus.PlusShare;
import com.zalveren.miaolive.third.share.FacebookShare;
import com.zalveren.miaolive.ui.fragment.UserSelectFragment;
import com.zalveren.miaolive.ui.fragment.EndLiveFragment;
import com.zalveren.miaolive.ui.fragment.LiveDialogFragment;
import com.zalveren.miaolive.ui.fragment.MainDialogFragment;
import com.zalveren.miaolive.ui.fragment.PublicDF;
import com.zalveren.miaolive.ui.view.ShareDialogFragment;
import com.zalveren.miaolive.ui.fragment.VideoFragment;
import com.zalveren.miaolive.ui.fragment.WatchEndFragment;
import com.zalveren.miaolive.ui.view.ReportDialog;
import com.zalveren.miaolive.ui.view.RoomSlideLayout;

import app.chat.ChatDatabase;

import app.fragment.AdDialogFragment;
import app.fragment.JackPotDialogFragment;
import dialog.LiveTipDialog;
import app.fragment.RedPacketDialog;
import app.listener.RedPacketDialogListener;
import app.fragment.RedPacketRankDialog;
import app.fragment.RedPacketSplitFragment;
import app.fragment.WaitDialog;

import app.http.HttpRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import listener.LivePreviewListener;

import live.LivePushFragment;

import app.manager.ShareTaskHolder;
import app.manager.UserListManager;
import app.manager.RequestThrottle;
import app.manager.FansManager;
import app.manager.GiftCache2;
import app.manager.VideoListHolder;
import app.manager.RedPackageManager;
import app.manager.UserManager;
import app.manager.DailyTaskManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permission.PermissionUtils;

import app.crypto.Md5Utils;

import share.LinkShareHelper;
import share.ShareDialogHelper;

import app.util3.FragmentUtil;
import app.util3.ClickTimer;
import app.util3.DateFormatter;
import util.DialogUtil;
import app.util3.KeyboardVisibilityDetector;
import app.util3.DeviceCapability;
import app.util3.NetworkUtils;
import util.PopupUtil;
import app.util3.PrefsUtils;
import app.util3.DeviceUtils;
import app.util3.PromoApi;
import app.util3.StatusBarUtil;
import app.util3.ToastUtil;
import util.UrlUtil;

public class RoomActivity extends FragmentActivity implements UserSelectFragment.UserSelectListener, RedPacketDialogListener,
        PermissionUtils.PermissionCallbacks, LivePreviewListener {
    /**
     * Filled only when this user accepts an invitation to go live, from onInviteReply or the clan
     * dialog's accept path; other code reads it back through getInviteLiveInfo.
     */
    private InviteLiveInfo inviteLiveInfo;
    private RoomSlideLayout roomSlideLayout;
    /**
     * Game attached to the current broadcast. onStartLive sets it from the chosen GameBean and
     * message 2104 replaces it, and showLiveEnd stops it on the socket when it is non-null.
     */
    private RoomGame roomGame;
    private Room room;
    private VideoFragment videoFragment;
    private LivePushFragment livePushFragment;
    private LiveDialogFragment liveDialogFragment;
    private MainDialogFragment mainDialogFragment;
    /**
     * End-of-live screen, either EndLiveFragment or WatchEndFragment. While it is set, showLiveEnd
     * will not add a second one, red packets are ignored, and incoming invitations are declined
     * automatically; onUserSelected and changeRoom remove it.
     */
    private UserSelectFragment endFragment;
    private RedPacketDialog redPacketDialog;
    private RedPacketRankDialog redPacketRankDialog;
    /**
     * Lets the permission request or gift-config fetch in onResume run on the first resume only,
     * not on every return to the screen.
     */
    private boolean firstResumeDone;
    /**
     * Guard for addLiveFragments. onCreate calls setupOwnRoom before any permission is granted, so
     * the push fragment is added only after onLivePermissionGranted sets this to true and calls
     * setupOwnRoom again.
     */
    private boolean permissionGranted;
    /**
     * Source room of a transfer, read from the intent or from EventChangeRoom. After a successful
     * room entry (message 20003) it is sent once through travelWormhole and then reset to 0, so a
     * later re-entry does not repeat it.
     */
    private long transferFromIdx;
    /**
     * Built once in handleErrorCode and shown again on later insufficient-currency errors instead
     * of stacking new dialogs.
     */
    private AlertDialog rechargeDialog;
    private NetworkReceiver networkReceiver;
    private KeyboardVisibilityDetector keyboardDetector;
    /**
     * The first connected broadcast arrives as soon as the receiver is registered. This flag makes
     * NetworkReceiver skip that one so the video does not reload on entry.
     */
    boolean ignoreNetworkChange = true;
    /**
     * Posted 1.5 s after the broadcaster confirms ending the live. The anchor-leave message
     * (20015) for the watched anchor removes it, so the end screen shows instead of leaving at
     * once.
     */
    Runnable exitRoomRunnable = () -> exitRoom();
    /**
     * Push address: the user's live URL template with every "%s" replaced by streamKey.
     * buildLiveUrl rebuilds it and startPush publishes to it.
     */
    private String liveUrl = null;
    /**
     * MD5 key used in the push URL and sent as bytes in invite replies and inviteUpPhone.
     * buildLiveUrl and inviteToLive (when empty) generate it.
     */
    private String streamKey = null;
    private AlertDialog inviteDialog = null;
    private ClanInviteDialog clanInviteDialog = null;
    /**
     * Entry image parameter stored by message 20049 and used by the next user-enter message
     * (20038). That next enter clears it whether or not the user matches.
     */
    private Parameter enterImageParam = null;
    /**
     * Set by prepareLive. addLiveFragments then skips the LiveDialogFragment and calls onStartLive
     * directly, and startLive rewrites the room anchor to the current user.
     */
    private boolean startedLive = false;
    /**
     * True while an external share launched before going live is pending. onResume then calls
     * startLive, and a failed or foreign share event clears it so the live does not start.
     */
    private boolean shareStarted = false;
    /**
     * True from EventChangeRoom until the delayed enterRoom runs. While it is set, messages 40000
     * to 40003 from the old room are dropped instead of reaching the main dialog.
     */
    private boolean changingRoom = false;
    /**
     * Created during construction on the main thread, so every delayed runnable here (exit,
     * enterRoom, changeLiveLine) runs on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Anchors the user can swipe between. Built from the intent's follow list without
     * advertisements, so slide positions index straight into it.
     */
    private ArrayList<Anchor> followAnchors = new ArrayList<>();

    /**
     * Builds a fresh key from the user's idx concatenated with the current millis, so each call
     * gives a different key even for the same user. When the user has no URL template, liveUrl
     * keeps its previous value.
     */
    private void buildLiveUrl() {
        User user = UserManager.getInstance().getUser();
        streamKey = Md5Utils.md5("" + user.getIdx() + System.currentTimeMillis());
        if (user.getLiveUrl() != null) {
            liveUrl = user.getLiveUrl().replace("%s", streamKey);
        }
    }

    /**
     * The "enter_room" extra makes onCreate take the viewer path. Starting the activity without it
     * takes the own-broadcast path.
     */
    public static Intent createIntent(Context context, Anchor anchor) {
        Intent intent = new Intent(context, RoomActivity.class);
        intent.putExtra("enter_room", anchor);
        return intent;
    }

    /**
     * Builds an Anchor for the current user and installs it as the room anchor, the watched id and
     * the app-wide current anchor. The room-existence request runs asynchronously, so the user's
     * own room and server ids stay in place until the response arrives.
     */
    private void setupOwnRoom() {
        User user = UserManager.getInstance().getUser();
        Anchor anchor = new Anchor();
        anchor.setRoomId(user.getRoomId());
        anchor.setServerId(user.getServerId());
        HttpRequest request = new HttpRequest("http://api.roomhost.example/living/CheckRoomExist.aspx");
        request.add("useridx", UserManager.getInstance().getIdx());
        RequestHelper.get(request, new ResponseCallback<RoomServerInfo>() {
            @Override
            public void onResponse(int code, RoomServerInfo info) {
                // Updates the same Anchor object that room.setAnchor receives below, so later
                // readers of room.getAnchor see the server's ids once the response lands.
                anchor.setRoomId(info.getRoomid());
                anchor.setServerId(info.getServerid());
            }

            @Override
            public void onFailure(String message) {
                // On failure only the base handling runs, and the anchor keeps the room and server
                // ids copied from the user.
                super.onFailure(message);
            }
        });
        anchor.setAnchorName(user.getNickname());
        anchor.setBigPic(user.getPhoto());
        anchor.setSmallPic(user.getPhoto());
        anchor.setUserIdx(user.getIdx());
        room.setAnchor(anchor);
        room.setWatchAnchorId(user.getIdx());
        AppHolder.getInstance().setCurrentAnchor(anchor);
        AppHolder.getInstance().setCurrentAnchorIdx(anchor.getUserIdx());
        // When called from onCreate this returns at once because permissionGranted is still false.
        // The real fragment setup happens on the second call from onLivePermissionGranted.
        addLiveFragments();
    }

    /**
     * Handles error message 20012. The Parameter's first value is an Integer code and the second a
     * message string. Code 4 opens the recharge dialog (or forwards 666666 in room 9999), 129
     * forwards type 15, and 150 shows the limit dialog. Any other code toasts the text, and code
     * 1000 also exits the room first.
     */
    private void handleErrorCode(Parameter parameter) {
        int code = (Integer) parameter.getFirst();
        if (code == 4) {
            if (room.getWatchAnchorId() == 9999L) {
                sendToMain(666666, null);
            } else {
                // The dialog is built once. Later code-4 errors only re-show it if it is hidden
                // and then return, which keeps the existing button handler.
                if (rechargeDialog != null) {
                    if (!rechargeDialog.isShowing()) {
                        rechargeDialog.show();
                    }
                    return;
                }
                (rechargeDialog = new AlertDialog.Builder(this).setMessage(getString(R.string.live_no_enough_currency))
                        .setNegativeButton(R.string.live_no_money, null)
                        .setPositiveButton(R.string.live_go_charge, (dialog, which) -> onRechargeClick(dialog, which)).create())
                        .setCanceledOnTouchOutside(false);
                rechargeDialog.show();
            }
        } else if (code == 129) {
            sendToMain(15, (String) parameter.getSecond());
        } else if (code == 150) {
            DialogUtil.showLimitDialog(getSupportFragmentManager(), this);
        } else {
            if (code == 1000) {
                // exitRoom runs before the toast, so the message is still shown while the room
                // finishes.
                exitRoom();
            }
            String text = (String) parameter.getSecond();
            showShortToast(text);
            // A text containing the chest_no string also sends 40006 to the main dialog. A null
            // text skips this check.
            if (text != null && text.contains(getString(R.string.chest_no))) {
                sendToMain(40006, null);
            }
        }
    }

    /**
     * Positive button of the recharge dialog. Tourists are sent to live settings, room 9999 gets
     * its coin balance reset to 5,000,000 on the socket, and everyone else is logged and sent to
     * the recharge screen.
     */
    private void onRechargeClick(DialogInterface dialog, int which) {
        if (UserManager.getInstance().isTourist()) {
            mainDialogFragment.openLiveSettings();
        } else if (room.getWatchAnchorId() == 9999L) {
            BaseSocket.getInstance().resetRoomCoin(UserManager.getInstance().getIdx(), 5000000L);
        } else {
            AnalyticsEvents.logRechargeClick();
            GoogleRechargeActivity.start(this, 0);
        }
    }

    /**
     * Confirm handler for ending the user's own live. It tells the socket, clears the live flag
     * and stops the push at once, but delays exitRoom 1.5 s. If the leave message for the watched
     * anchor arrives first, that branch removes the runnable and shows the end screen.
     */
    private void onConfirmEndLive(DialogInterface dialog, int which) {
        BaseSocket.getInstance().downPhone();
        room.setLive(false);
        if (livePushFragment != null) {
            livePushFragment.stopByUser();
        }
        handler.postDelayed(exitRoomRunnable, 1500L);
    }

    /**
     * Shared by both buttons of the invitation dialog. A throttled click returns before anything
     * changes, including clearing inviteDialog. The positive button starts a type-2 live unless
     * the device check fails, and for either button inviteLiveInfo is recorded with reply result
     * 1.
     */
    private void onInviteReply(long fromIdx, int inviteType, int liveId, DialogInterface dialog, int which) {
        if (ClickTimer.isThrottledDefault()) {
            return;
        }
        inviteDialog = null;
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (DeviceUtils.isDisabled()) {
                ToastUtil.show(R.string.sdk_error);
                return;
            }
            room.setLiveType(2);
            prepareLive();
        }
        (inviteLiveInfo = new InviteLiveInfo(fromIdx, inviteType, liveId, streamKey)).setReplyRet(1);
    }

    /**
     * Shown after the camera and audio permissions are denied. For request 103 the activity
     * finishes, and the no-permission toast appears in every case.
     */
    private void onPermissionDialogClick(int requestCode, DialogInterface dialog, int which) {
        if (requestCode == 103) {
            finish();
        }
        ToastUtil.show(R.string.no_permission);
    }

    /**
     * Runs 400 ms after changeRoom. Clearing changingRoom here lets the 40000 to 40003 messages
     * reach the main dialog again once the new room is joined.
     */
    private void enterRoom(Anchor anchor) {
        BaseSocket.getInstance().enterRoom(anchor.getRoomId(), anchor.getServerId());
        changingRoom = false;
    }

    /**
     * Sets permissionGranted before setupOwnRoom so that its addLiveFragments call adds the push
     * fragment this time. Location is then checked: if already granted the live dialog is told
     * true, otherwise the rationale dialog is shown.
     */
    private void onLivePermissionGranted() {
        permissionGranted = true;
        setupOwnRoom();
        if (PermissionUtils.hasPermissions(this, "android.permission.ACCESS_FINE_LOCATION")) {
            if (liveDialogFragment != null) {
                liveDialogFragment.onLocationResult(true);
            }
        } else {
            requestLocationPermission();
        }
    }

    /**
     * Appends the share type and the share time in whole seconds. Integer division drops the
     * milliseconds, so 5,250 ms becomes 5.
     */
    private String appendShareParams(String url, String shareType) {
        return url + "&sharetype=" + shareType + "&sharetime="
                + DateFormatter.toMillis(new Date(System.currentTimeMillis())) / 1000L;
    }

    /**
     * Sends the time since the stored enter timestamp, in milliseconds, narrowed to int. For
     * example, 90 s in the room sends 90000. It does nothing when the difference is not positive
     * or when there is no room or anchor.
     */
    private void reportWatchTime() {
        long enterTime = PrefsUtils.getLong("enter_room_time", 0L);
        long duration = System.currentTimeMillis() - enterTime;
        if (duration <= 0L) {
            return;
        }
        if (room == null) {
            return;
        }
        Anchor anchor = room.getAnchor();
        if (anchor == null) {
            return;
        }
        PromoApi.reportWatchTime(this, UserManager.getInstance().getIdx(), anchor.getRoomId(), anchor.getUserIdx(),
                (int) duration);
    }

    /**
     * Builds the room link from the share URL, room id, the user's idx (as both viewer and sharer)
     * and server id, then opens the chosen channel. Platform 1 opens FacebookShare with extra
     * share params, 2 and 3 use the dialog and link helpers, and 4 builds a PlusShare intent. Any
     * other value does nothing.
     */
    private void shareTo(int platform, Share share) {
        long idx = UserManager.getInstance().getIdx();
        String url = share.getLinkURL() + "?Idx=" + room.getAnchor().getRoomId() + "&UserIdx=" + idx + "&shareuseridx="
                + idx + "&serverid=" + room.getAnchor().getServerId();
        // Links ending in this host suffix are shared as they are, without the room query string.
        if (share.getLinkURL().endsWith("www.roomhost.example")) {
            url = share.getLinkURL();
        }
        if (platform == 1) {
            Intent intent = new Intent(this, FacebookShare.class);
            intent.putExtra("type", 1);
            intent.putExtra("share_url", appendShareParams(url, getString(R.string.share_fb)));
            intent.putExtra("desc", share.getDesc());
            intent.putExtra("title", share.getUser());
            intent.putExtra("photo", share.getPhoto());
            startActivity(intent);
        } else if (platform == 2) {
            ShareDialogHelper.share(this, share);
        } else if (platform == 3) {
            LinkShareHelper.share(this, url, share.getPhoto(), share.getDesc());
        } else if (platform == 4) {
            // Building or starting the PlusShare intent can throw when the app is missing. Any
            // exception is caught and turned into a toast instead of a crash.
            try {
                startActivityForResult(new PlusShare.Builder(this).setType("text/plain").setText(share.getDesc()).setContentUrl(Uri.parse(url)).getIntent(),
                        0);
            } catch (Exception e) {
                ToastUtil.showToast("You haven't installed google+ on your device");
            }
        }
    }

    /**
     * Shows the grab ranking for one red packet. It finds the packet's announcing chat by index
     * (the type-281 chat added in onRainEnd) for the sender's name and photo. Without that chat
     * nothing is shown. The ranking list is sorted in place by RedPacketRank's natural order.
     */
    private void showRedPacketRank(RedPacketRanks ranks) {
        int index = ranks.getIndex();
        int ownCash = ranks.getOwnCash();
        ArrayList rankList = ranks.getRanks();
        Collections.sort(rankList);
        Chat packetChat = room.getUserIdxFromPacketIndex(index);
        if (packetChat != null) {
            String fromUserName = packetChat.getFromUserName();
            String fromHead = packetChat.getFromHead();
            // Only one ranking dialog is attached at a time. A second ranking while one is open is
            // dropped, not queued.
            if (getSupportFragmentManager().findFragmentByTag(RedPacketRankDialog.class.getSimpleName()) != null) {
                return;
            }
            redPacketRankDialog = new RedPacketRankDialog();
            Bundle bundle = new Bundle();
            bundle.putString("nickname", fromUserName);
            bundle.putString("photo", fromHead);
            bundle.putInt("red_packet_own_cash", ownCash);
            bundle.putInt("red_packet_index", index);
            // Each rank gets the photo of the matching room user. Users who already left get an
            // empty string so the dialog never receives a null photo.
            for (RedPacketRank rank : (ArrayList<RedPacketRank>) rankList) {
                RoomUser rankUser = room.findRoomUserById(rank.getUserIdx());
                rank.setPhoto(rankUser != null ? rankUser.getPhoto() : "");
            }
            bundle.putParcelableArrayList("red_packet_rank_list", rankList);
            redPacketRankDialog.setArguments(bundle);
            redPacketRankDialog.show(getSupportFragmentManager(), RedPacketRankDialog.class.getSimpleName());
        }
    }

    /**
     * Centers the toast with zero offsets. Callers pass 0 for a short toast and 1 for a long one,
     * the Toast LENGTH_SHORT and LENGTH_LONG values.
     */
    private void showCenterToast(String text, int duration) {
        Toast toast = Toast.makeText(this, text, duration);
        toast.setGravity(17, 0, 0);
        toast.show();
    }

    /**
     * Closes the pre-live dialog and, only when the push fragment exists, generates a new stream
     * key and adds the main dialog. Nothing is pushed here; publishing starts later through
     * startPush when message 20080 delivers the push URL.
     */
    private void startLive(RoomGame game) {
        if (liveDialogFragment != null) {
            liveDialogFragment.dismissAllowingStateLoss();
            liveDialogFragment = null;
        }
        if (livePushFragment != null) {
            buildLiveUrl();
            // After prepareLive the room anchor may still describe the anchor being watched, so
            // its name, pictures and idx are rewritten to the current user before the main dialog
            // reads them.
            if (startedLive) {
                User user = UserManager.getInstance().getUser();
                room.setWatchAnchorId(user.getIdx());
                Anchor anchor = room.getAnchor();
                anchor.setAnchorName(user.getNickname());
                anchor.setBigPic(user.getPhoto());
                anchor.setSmallPic(user.getPhoto());
                anchor.setUserIdx(user.getIdx());
            }
            addMainDialog();
        }
    }

    /**
     * Shows at most one red packet at a time; later ones wait in the room queue until
     * onRainEnd calls this again.
     */
    private void showNextRedPacket() {
        if (getSupportFragmentManager().findFragmentByTag(RedPacketDialog.class.getSimpleName()) != null) {
            return;
        }
        EventRedPacket nextRedPacket = room.getNextRedPacket();
        if (nextRedPacket == null) {
            return;
        }
        if (mainDialogFragment != null) {
            // The content is refreshed before each packet is shown, including packets skipped
            // because their sender left.
            mainDialogFragment.refreshLiveContent();
        }
        RoomUser sender = room.findRoomUserById(nextRedPacket.getIdx());
        if (sender != null) {
            nextRedPacket.setNickname(sender.getNickname());
            nextRedPacket.setPhoto(sender.getPhoto());
            // The dialog goes to whichever activity AppHolder reports as current, so it can appear
            // over another screen. If that activity is not a FragmentActivity, this packet gets no
            // dialog.
            Activity activity = AppHolder.getInstance().getCurrentActivity();
            if (activity instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                (redPacketDialog = RedPacketDialog.newInstance(nextRedPacket)).setListener(this);
                redPacketDialog.show(fragmentActivity.getSupportFragmentManager(), RedPacketDialog.class.getSimpleName());
            }
        } else {
            // sender already left the room, try the next packet
            showNextRedPacket();
        }
    }

    /**
     * Single route for UI events to the main dialog. Events are dropped while that fragment is
     * null, for example between removeMainDialog in prepareLive and addMainDialog in startLive.
     */
    private void sendToMain(int type, Object data) {
        if (mainDialogFragment == null) {
            return;
        }
        mainDialogFragment.handleRoomEvent(type, data);
    }

    /**
     * Adds the push fragment into the video container, then either starts the live at once
     * (startedLive, share type 0, no game) or opens the LiveDialogFragment with the anchor and
     * this activity as listener. Both transactions allow state loss, so they can run after the
     * state is saved.
     */
    private void addLiveFragments() {
        if (!permissionGranted) {
            return;
        }
        if (room != null && room.getAnchor() != null) {
            livePushFragment = new LivePushFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.video_container, livePushFragment, LivePushFragment.class.getSimpleName()).commitAllowingStateLoss();
            if (startedLive) {
                onStartLive(0, true, null);
            } else {
                liveDialogFragment = new LiveDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("anchor", room.getAnchor());
                liveDialogFragment.setArguments(bundle);
                liveDialogFragment.setListener(this);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(liveDialogFragment, LiveDialogFragment.class.getSimpleName());
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Idempotent: a second call while the dialog exists does nothing. The fragment receives the
     * room through its arguments and attaches to main_container.
     */
    private void addMainDialog() {
        if (mainDialogFragment != null) {
            return;
        }
        mainDialogFragment = new MainDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("live_room", room);
        mainDialogFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.main_container, mainDialogFragment, MainDialogFragment.class.getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Adds the player without a tag, so callers must keep the returned field to remove it. Callers
     * that replace the video remove the old fragment first so two players do not stack.
     */
    private void addVideoFragment(Anchor anchor) {
        videoFragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("anchor", anchor);
        videoFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.video_container, videoFragment).commitAllowingStateLoss();
    }

    /**
     * Updates the play URL of the first anchor whose idx matches the change, and restarts playback
     * only when that anchor is the one being watched. Unknown anchors are ignored.
     */
    private void onLiveChange(LiveChange change) {
        for (RoomUser anchorUser : room.getAnchorList()) {
            long anchorIdx = change.getAnchorIDx();
            if (anchorUser.getIdx() != anchorIdx) {
                continue;
            }
            anchorUser.setLiveFlv(change.getLiveUrl());
            if (anchorIdx == room.getWatchAnchorId()) {
                playAnchorVideo(anchorUser);
            }
            break;
        }
    }

    /**
     * Switches the screen from watching to broadcasting. It closes the tip dialog, marks the room
     * live, removes the player and the main dialog, then asks for camera and audio permission; the
     * push UI is built in onLivePermissionGranted.
     */
    private void prepareLive() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(LiveTipDialog.class.getSimpleName());
        if (fragment instanceof LiveTipDialog) {
            ((LiveTipDialog) fragment).dismissAllowingStateLoss();
        }
        startedLive = true;
        room.setLive(true);
        if (videoFragment != null) {
            removeFragment(videoFragment);
            videoFragment = null;
        }
        removeMainDialog();
        requestLivePermission();
        // Runs after requestLivePermission, which only starts the request, so the live-manager
        // flag is cleared before any permission result comes back.
        room.getAnchor().setLiveManager(false);
    }

    /**
     * Request code 103. The result goes through onRequestPermissionsResult to PermissionUtils,
     * which calls back onPermissionsGranted or onPermissionsDenied.
     */
    private void requestLivePermission() {
        PermissionUtils.with(this).requestCode(103).permissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                .rationale(getString(R.string.live_permission_explanation)).request();
    }

    private void dismissReportWindow() {
        // Looks the dialog up by tag and casts it to ReportDialog. A missing dialog gives null and
        // nothing is dismissed.
        DialogFragment reportWindow = (ReportDialog) getSupportFragmentManager().findFragmentByTag("reportPopupWindow");
        if (reportWindow != null) {
            reportWindow.dismissAllowingStateLoss();
        }
    }

    /**
     * Leaves the current room in this order: clear the live flag, report watch time, leave on the
     * socket, update app flags, stop the red-packet rain and the video, log, and let AppHolder
     * finish the room.
     */
    private void exitRoom() {
        room.setLive(false);
        reportWatchTime();
        BaseSocket.getInstance().exitRoom();
        AppHolder.getInstance().setInRoom(false);
        AppHolder.getInstance().setRoomExited(true);
        if (redPacketDialog != null) {
            redPacketDialog.releaseRain();
        }
        if (videoFragment != null) {
            videoFragment.stopVideo();
        }
        AnalyticsEvents.logNamedEvent("user_exit_live_room");
        AppHolder.getInstance().finishRoom();
    }

    /**
     * Cleanup called from onDestroy: clears the live flag and the global current-anchor state,
     * unregisters this activity from the EventBus, and unregisters the network receiver registered
     * in onCreate.
     */
    private void releaseRoom() {
        if (room != null) {
            room.setLive(false);
        }
        if (endFragment != null) {
            endFragment = null;
        }
        AppHolder.getInstance().setInRoom(false);
        AppHolder.getInstance().setCurrentAnchor(null);
        AppHolder.getInstance().setCurrentAnchorIdx(0L);
        EventBus.getDefault().unregister(this);
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    private void removeMainDialog() {
        if (mainDialogFragment != null) {
            removeFragment(mainDialogFragment);
            mainDialogFragment = null;
        }
    }

    /**
     * Stops the rain animation before dismissing and clears the field, so the next packet can be
     * shown once the tagged dialog is gone.
     */
    public void dismissRedPacketDialog() {
        if (redPacketDialog != null) {
            redPacketDialog.releaseRain();
            redPacketDialog.dismissAllowingStateLoss();
            redPacketDialog = null;
        }
    }

    /**
     * Switches the viewer to another anchor in the same room. It removes the push and end
     * fragments, closes any split dialog, and rewrites the shared room Anchor with the chosen
     * user's data including its play URL. A new player is added only when none exists; otherwise a
     * live-manager anchor has its player reset.
     */
    @Override
    public void onUserSelected(RoomUser user) {
        if (livePushFragment != null) {
            removeFragment(livePushFragment);
            livePushFragment = null;
        }
        if (endFragment != null) {
            removeFragment(endFragment);
            endFragment = null;
        }
        RedPacketSplitFragment splitFragment = (RedPacketSplitFragment) getSupportFragmentManager()
                .findFragmentByTag("redPacketSplitDialogFragment");
        if (splitFragment != null) {
            splitFragment.dismiss();
        }
        Anchor anchor = room.getAnchor();
        anchor.setUserIdx(user.getIdx());
        anchor.setAnchorName(user.getNickname());
        anchor.setSmallPic(user.getPhoto());
        anchor.setBigPic(user.getPhoto());
        anchor.setFlv(user.getLiveFlv());
        mainDialogFragment.onAnchorSelected(user);
        if (videoFragment == null) {
            addVideoFragment(anchor);
        } else if (anchor.isLiveManager()) {
            videoFragment.resetManagerState();
        }
    }

    @Override
    public void onStartLive(int shareType, boolean checked, GameBean bean) {
        if (bean != null) {
            roomGame = new RoomGame(bean.getGameid());
        }
        if (shareType == 0) {
            startLive(roomGame);
        } else {
            HttpRequest request = new HttpRequest("http://api.roomhost.example/share/index.aspx");
            request.add("idx", room.getAnchor().getRoomId());
            request.add("useridx", UserManager.getInstance().getIdx());
            request.put("type", "1");
            request.add("shareuseridx", UserManager.getInstance().getIdx());
            RequestHelper.post(request, new ResponseCallback<Share>() {
                @Override
                public void onResponse(int code, Share share) {
                    // Code 100 launches the share and leaves the start to onResume, through
                    // shareStarted, when the user returns. Any other code shows a network error
                    // and starts the live without sharing.
                    if (code == 100) {
                        shareStarted = true;
                        RoomActivity.this.shareTo(shareType, share);
                    } else {
                        ToastUtil.show(R.string.network_error);
                        RoomActivity.this.startLive(roomGame);
                    }
                }
            });
        }
    }

    /**
     * Asks the socket to invite a user on mic. The public flag is 0 when a public anchor already
     * exists and 1 otherwise. If no stream key exists yet, one is derived from the invited user's
     * idx and the time.
     */
    public void inviteToLive(RoomUser user) {
        int publicState = room.getPublicAnchor() != null ? 0 : 1;
        if (TextUtils.isEmpty(streamKey)) {
            streamKey = Md5Utils.md5("" + user.getIdx() + System.currentTimeMillis());
        }
        BaseSocket.getInstance().inviteUpPhone(user.getIdx(), publicState, UserManager.getInstance().getUser().getLiveId(),
                streamKey.getBytes());
    }

    /**
     * When location is missing, shows a rationale dialog whose confirm button requests code 106,
     * and at once reports false to the live dialog. The real grant result arrives later in
     * onRequestPermissionsResult.
     */
    public void requestLocationPermission() {
        if (!PermissionUtils.hasPermissions(this, "android.permission.ACCESS_FINE_LOCATION")) {
            PublicDF.newInstance().setTitleData(new DialogDataBean(getString(R.string.live_location_permission_explanation), null, 0))
                    .setContentData(new DialogDataBean(getString(R.string.location_get_success_tip1), null, 0))
                    .setLeftData(new DialogDataBean(getString(R.string.cancel), null, 0))
                    .setRightData(new DialogDataBean(getString(R.string.ok), "#F9D845", 15))
                    .setListener(new PublicDF.DialogButtonListener() {
                        @Override
                        public void onRightClick() {
                            PermissionUtils.with(RoomActivity.this).requestCode(106)
                                    .permissions("android.permission.ACCESS_FINE_LOCATION").request();
                        }

                        @Override
                        public void onLeftClick() {}
                    }).showOnce(getSupportFragmentManager());
            if (liveDialogFragment != null) {
                liveDialogFragment.onLocationResult(false);
            }
        }
    }

    /**
     * Starts a public-mic live of type 3 after clearing the public chat list. The check groups as
     * (brand is none of the three listed AND API 23 or above) OR (both camera and audio probes
     * succeed). For example, a listed brand on API 30 passes only when both probes succeed;
     * failing devices get the settings dialog with code 16062.
     */
    public void startPublicMic() {
        if (DeviceUtils.isDisabled()) {
            ToastUtil.show(R.string.sdk_error);
            return;
        }
        room.getPublicChatList().clear();
        String brand = Build.BRAND;
        if (!brand.equals("vivo") && !brand.equals("OPPO") && !brand.equals("htc") && Build.VERSION.SDK_INT >= 23
                || DeviceCapability.canOpenCamera() && DeviceCapability.canRecordAudio()) {
            room.setLiveType(3);
            prepareLive();
            return;
        }
        PermissionUtils.showSettingsDialog(this, R.string.live_permission_explanation, R.string.setting, R.string.cancel,
                null, 16062);
    }

    /**
     * Ends the live view. It stops the game, notifies the main dialog (2105 then 17), closes
     * dialogs and tells the player the anchor is leaving. It returns before adding a second end
     * screen, but the dismissals above still run each time.
     */
    public void showLiveEnd(LeaveInfo info) {
        if (roomGame != null) {
            BaseSocket.getInstance().stopGame(roomGame.getGameId(), room.getAnchor().getUserIdx());
        }
        sendToMain(2105, null);
        DialogUtil.dismissAll(getSupportFragmentManager());
        DialogUtil.dismiss(inviteDialog, rechargeDialog);
        if (clanInviteDialog != null) {
            clanInviteDialog.dismissDialog();
        }
        sendToMain(17, info);
        if (videoFragment != null) {
            videoFragment.onAnchorLeaving();
        }
        if (endFragment != null) {
            return;
        }
        room.setLive(false);
        // The broadcaster's own end gets EndLiveFragment. Viewers get WatchEndFragment with the
        // anchor list so they can pick another anchor through onUserSelected.
        if (room.getWatchAnchorId() == UserManager.getInstance().getIdx()) {
            endFragment = EndLiveFragment.newInstance(room, info);
        } else {
            endFragment = WatchEndFragment.newInstance(room.getAnchorList(), room.getWatchAnchorId(), info);
        }
        endFragment.setListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Committed now rather than scheduled, so endFragment is attached before any following
        // message checks for the end screen.
        transaction.add(R.id.main_container, endFragment, endFragment.getClass().getSimpleName()).commitNowAllowingStateLoss();
    }

    /**
     * Selects the first anchor with a non-zero online value, in the order sortAnchorList left the
     * list. It returns false for a null room, an empty list, or when no anchor is online.
     */
    public boolean switchToOnlineAnchor(Room liveRoom) {
        if (liveRoom == null) {
            return false;
        }
        ArrayList<RoomUser> anchorList = liveRoom.getAnchorList();
        if (FragmentUtil.isEmptyList(anchorList)) {
            return false;
        }
        for (RoomUser anchorUser : anchorList) {
            if (anchorUser.getOnline() == 0) {
                continue;
            }
            onUserSelected(anchorUser);
            return true;
        }
        return false;
    }

    /**
     * Moves to another room. The new player is added before the old room is left on the socket.
     * Room data is cleared and the watched id reset, and entry into the new room is posted 400 ms
     * later. A null anchor leaves everything unchanged.
     */
    public void changeRoom(Anchor anchor) {
        if (anchor == null) {
            return;
        }
        if (videoFragment != null) {
            removeFragment(videoFragment);
            videoFragment = null;
        }
        addVideoFragment(anchor);
        if (endFragment != null) {
            removeFragment(endFragment);
            endFragment = null;
        }
        BaseSocket.getInstance().exitRoom();
        reportWatchTime();
        room.clearRoomData();
        room.setAnchor(anchor);
        room.setPublicAnchor(null);
        room.setWatchAnchorId(anchor.getUserIdx());
        // Only an attached main dialog gets event 16, so a dialog that was created but not yet
        // added is not touched.
        if (mainDialogFragment != null && mainDialogFragment.isAdded()) {
            mainDialogFragment.handleRoomEvent(16, anchor);
        }
        AppHolder.getInstance().setCurrentAnchor(anchor);
        AppHolder.getInstance().setCurrentAnchorIdx(anchor.getUserIdx());
        handler.postDelayed(() -> enterRoom(anchor), 400L);
    }

    @Override
    public void onRainEnd(EventRedPacket packet) {
        if (packet != null) {
            Chat chat = new Chat(281);
            chat.setFromUserIdx(packet.getIdx());
            chat.setFromHead(packet.getPhoto());
            chat.setFromUserName(packet.getNickname());
            chat.setRedPacketIndex(packet.getIndex());
            chat.setContent(getString(R.string.packet_message, packet.getNickname()));
            if (room.addChat(this, chat)) {
                sendToMain(5, null);
            }
        }
        dismissRedPacketDialog();
        showNextRedPacket();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 16061) {
            if (PermissionUtils.hasPermissions(this, "android.permission.CAMERA", "android.permission.RECORD_AUDIO")) {
                onLivePermissionGranted();
            } else {
                ToastUtil.show(R.string.setting_permission_fail);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Stays false until the socket confirms entry with message 20003, which sets it true on
        // success.
        AppHolder.getInstance().setInRoom(false);
        // Registered before any room setup so socket events raised during setup are not missed.
        // releaseRoom unregisters it.
        EventBus.getDefault().register(this);
        // FLAG_SECURE
        getWindow().addFlags(8192);
        StatusBarUtil.setTransparentStatusBar(getWindow());
        setContentView(R.layout.room_activity);
        roomSlideLayout = (RoomSlideLayout) findViewById(R.id.room_root);
        (keyboardDetector = new KeyboardVisibilityDetector(roomSlideLayout, true))
                .setListener((shown, height) -> onKeyboardChanged(shown, height));
        networkReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, filter);
        (room = new Room()).setChatUserList(ChatDatabase.getInstance(this).getRecentChats());
        PrefsUtils.putLong("enter_room_time", System.currentTimeMillis());
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("enter_room")) {
            Anchor enterAnchor = (Anchor) intent.getParcelableExtra("enter_room");
            room.setAnchor(enterAnchor);
            // Extra read in the viewer path; a missing or empty list leaves followAnchors empty.
            ArrayList<Anchor> followList = intent.getParcelableArrayListExtra("follow_list");
            if (FragmentUtil.isNotEmptyList(followList)) {
                for (Anchor anchor : followList) {
                    // Null entries and advertisements are skipped, so slide positions match real
                    // anchors only.
                    if (anchor != null && !anchor.isAdvertisement()) {
                        followAnchors.add(anchor);
                    }
                }
            }
            room.setWatchAnchorId(room.getAnchor().getUserIdx());
            AppHolder.getInstance().setCurrentAnchor(room.getAnchor());
            AppHolder.getInstance().setCurrentAnchorIdx(room.getAnchor().getUserIdx());
            // The transfer id is read as an int extra and widened to long, with 0 meaning no
            // transfer.
            transferFromIdx = intent.getIntExtra("room_from_transfer", 0);
            AnalyticsEvents.logNamedEvent("enter_live_room");
        } else {
            // Own-broadcast path. setupOwnRoom runs before the room is marked live, and its
            // addLiveFragments call returns at once because permission is requested later in
            // onResume.
            setupOwnRoom();
            room.setLive(true);
            room.setLiveType(1);
            AnalyticsEvents.logNamedEvent(
                    UserManager.getInstance().getUser().getLed() == 50 ? "anchor_start_live_room" : "user_start_live_room");
        }
        // Only viewers get the player and main dialog here. Broadcasters get the main dialog from
        // startLive.
        if (!room.isLive()) {
            addVideoFragment(room.getAnchor());
            addMainDialog();
        }
        roomSlideLayout.setAnchors(followAnchors);
        // indexOf relies on Anchor equality and gives -1 when the entered anchor is not in the
        // follow list.
        roomSlideLayout.setAnchorIndex(followAnchors.indexOf(room.getAnchor()));
        // Room 9999 turns off sliding between anchors.
        if (room.getWatchAnchorId() == 9999L) {
            roomSlideLayout.setCanScoll(false);
        }
        roomSlideLayout.setOnSlideListener(position -> onRoomSlide(position));
    }

    @Override
    protected void onDestroy() {
        keyboardDetector.release();
        releaseRoom();
        PrefsUtils.putLong("enter_room_time", 0L);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventChangeRoom event) {
        if (room.isLive()) {
            ToastUtil.show(R.string.live_no_skip);
        } else {
            if (event == null) {
                return;
            }
            if (changingRoom) {
                handler.removeMessages(0);
            }
            changingRoom = true;
            transferFromIdx = event.getFromIdx();
            changeRoom(event.getAnchor());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (PrefsUtils.getBoolean("show_jack_pot_exit", true)) {
                JackPotDialogFragment.newInstance().showOnce(getSupportFragmentManager());
                PrefsUtils.putBoolean("show_jack_pot_exit", false);
            } else {
                onEvent(new EventExitRoom());
            }
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("enter_room")) {
            Anchor enterAnchor = (Anchor) intent.getParcelableExtra("enter_room");
            if (enterAnchor.getUserIdx() == room.getWatchAnchorId()) {
                return;
            }
            onEvent(new EventChangeRoom(enterAnchor));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 103) {
            PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        } else if (requestCode == 106) {
            if (liveDialogFragment != null) {
                liveDialogFragment.onLocationResult(
                        grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstResumeDone) {
            if (room.isLive()) {
                requestLivePermission();
            } else {
                GiftCache2.getInstance(this).requestConfig();
            }
            firstResumeDone = true;
        }
        if (shareStarted) {
            shareStarted = false;
            startLive(roomGame);
        }
    }

    /**
     * Replaces the player with one built from a fresh Anchor holding only the user's photo and
     * play URL; the room's Anchor is not changed.
     */
    public void playAnchorVideo(RoomUser user) {
        if (videoFragment != null) {
            removeFragment(videoFragment);
            videoFragment = null;
        }
        Anchor anchor = new Anchor();
        anchor.setBigPic(user.getPhoto());
        anchor.setFlv(user.getLiveFlv());
        addVideoFragment(anchor);
    }

    @Subscribe
    public void onEvent(EventExitRoom event) {
        if (room.isLive() && AppHolder.getInstance().isInRoom()) {
            new AlertDialog.Builder(this).setMessage(getString(R.string.live_end_live)).setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, (dialog, which) -> onConfirmEndLive(dialog, which)).show();
        } else {
            exitRoom();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRoomMessage message) {
        AppHolder application = (AppHolder) getApplication();
        // Messages that arrive with no logged-in user are dropped before any cast.
        User user = UserManager.getInstance().getUser(false);
        if (user == null) {
            return;
        }
        int msgType = message.getMsgType();
        Object msgContent = message.getMsgContent();
        if (msgType != 20009) {
            // Only the invitation branch assigns this, and that branch always returns, so on the
            // 20010 path it is still null when passed to the main dialog.
            String text = null;
            if (msgType != 20010) {
                if (msgType != 20012) {
                    if (msgType != 20013) {
                        if (msgType == 20026) {
                            // Content is the sender idx. A type-276 chat is added only when the
                            // sender is in the room user list; otherwise nothing happens.
                            long fromIdx = (Long) msgContent;
                            RoomUser sender = room.findRoomUserById(fromIdx);
                            if (sender != null) {
                                Chat chat = new Chat(276);
                                chat.setFromLevel(sender.getLevel());
                                chat.setFromUserIdx(sender.getIdx());
                                chat.setFromUserName(sender.getNickname());
                                chat.setContent(getResources().getString(R.string.love_press));
                                chat.setFromGrandLevel(sender.getGrandLevel());
                                if (room.addChat(this, chat)) {
                                    sendToMain(5, null);
                                    return;
                                }
                            }
                            return;
                        }
                        if (msgType == 20027) {
                            KickOut out = (KickOut) msgContent;
                            long fromIdx = out.getFromIdx();
                            long kickOutIdx = out.getKickOutIdx();
                            // If the kicked user is this user, a long toast names the kicker with
                            // name and idx (empty if the kicker already left) and the room is
                            // exited. For anyone else, popups close and the user list refreshes
                            // only if that user was in the room.
                            if (kickOutIdx == user.getIdx()) {
                                RoomUser kicker = room.findRoomUserById(fromIdx);
                                String kickerName = kicker != null ? kicker.getNickname() + "(idx:" + kicker.getIdx() + ")" : "";
                                showCenterToast(getResources().getString(R.string.out_home, kickerName), 1);
                                exitRoom();
                                return;
                            }
                            if (room.removeRoomUser(kickOutIdx)) {
                                PopupUtil.closeAll(this);
                                sendToMain(3, null);
                            }
                            return;
                        }
                        switch (msgType) {
                            case 2104:
                                {
                                    EventGameInfo info = (EventGameInfo) msgContent;
                                    // Stores the game announced by the message and forwards it to
                                    // the main dialog as event 40012.
                                    sendToMain(40012, roomGame = new RoomGame(info.getGameid(), info.getFromIdx()));
                                    return;
                                }
                            case 10021:
                                exitRoom();
                                return;
                            case 20022:
                                showShortToast(getResources().getString(R.string.account_relogin));
                                PopupUtil.closeAll(this);
                                exitRoom();
                                return;
                            case 20040:
                                {
                                    // Red packets arriving after the end screen is shown are
                                    // dropped. Otherwise they are queued, and showNextRedPacket
                                    // shows one only if no packet dialog is open.
                                    if (endFragment != null) {
                                        return;
                                    }
                                    EventRedPacket packet = (EventRedPacket) msgContent;
                                    room.addRedPacket(packet);
                                    showNextRedPacket();
                                    return;
                                }
                            case 20047:
                                {
                                    ExperienceInfo info = (ExperienceInfo) msgContent;
                                    // Updates the stored grand level of the user. For this user it
                                    // also posts EventExInfo with current and next experience.
                                    // Users not in the room are ignored.
                                    RoomUser roomUser = room.findRoomUserById(info.getUserIdx());
                                    if (roomUser != null) {
                                        roomUser.setGrandLevel(info.getGradeLevel());
                                        if (user.getIdx() == roomUser.getIdx()) {
                                            EventExInfo exInfo = new EventExInfo();
                                            exInfo.setGradeLevel(roomUser.getGrandLevel());
                                            exInfo.setCurExp(info.getCurExp());
                                            exInfo.setNextExp(info.getNextExp());
                                            EventBus.getDefault().post(exInfo);
                                            return;
                                        }
                                    }
                                    return;
                                }
                            case 20049:
                                enterImageParam = (Parameter) msgContent;
                                return;
                            case 20052:
                                {
                                    Parameter parameter = (Parameter) msgContent;
                                    // The first value is the receiving idx and the second the
                                    // sharer. A type-0 share chat is added only when this user is
                                    // the receiver and both users are in the room.
                                    int first = (Integer) parameter.getFirst();
                                    int second = (Integer) parameter.getSecond();
                                    long toIdx = first;
                                    if (toIdx == UserManager.getInstance().getIdx()) {
                                        RoomUser receiver = room.findRoomUserById(toIdx);
                                        long sharerIdx = second;
                                        RoomUser sharer = room.findRoomUserById(sharerIdx);
                                        if (receiver != null && sharer != null) {
                                            Chat chat = new Chat();
                                            chat.setFromUserIdx(sharerIdx);
                                            chat.setFromUserName(sharer.getNickname());
                                            chat.setFromLevel(sharer.getLevel());
                                            chat.setFromGrandLevel(sharer.getGrandLevel());
                                            chat.setToUserIdx(toIdx);
                                            chat.setContent(getString(R.string.live_share_you));
                                            if (room.addChat(this, chat)) {
                                                sendToMain(5, null);
                                            }
                                            return;
                                        }
                                        return;
                                    }
                                    return;
                                }
                            case 20080:
                                {
                                    EventRtmpInfo info = (EventRtmpInfo) msgContent;
                                    // Saves the new push URL template, builds a fresh key and URL
                                    // from it, and starts publishing. startPush returns false
                                    // without a push fragment.
                                    UserManager.getInstance().getUser().setLiveUrl(info.getLiveUrl());
                                    buildLiveUrl();
                                    startPush();
                                    return;
                                }
                            case 30001:
                                showRedPacketRank((RedPacketRanks) message.getMsgContent());
                                return;
                            case 40013:
                                // Content of any other type is ignored instead of throwing a
                                // ClassCastException.
                                if (!(msgContent instanceof LiveChange)) {
                                    return;
                                }
                                onLiveChange((LiveChange) msgContent);
                                return;
                            case 40016:
                                return;
                            case 40018:
                                inviteToLive((RoomUser) msgContent);
                                return;
                            default:
                                switch (msgType) {
                                    case 20003:
                                        {
                                            // Entry result. The ad and coin reset happen only for
                                            // room 9999 before entry has been confirmed. Result 4
                                            // records a kick for this anchor with the current time
                                            // and finishes the room, result 2 shows the end screen
                                            // for viewers, and any other result marks the user in
                                            // the room.
                                            if (!application.isInRoom() && room.getWatchAnchorId() == 9999L) {
                                                AdInfo adInfo = new AdInfo();
                                                adInfo.setIsHideClose(1);
                                                adInfo.setImageUrl("res:///2131231373");
                                                AdDialogFragment.newInstance(adInfo).showOnce(getSupportFragmentManager());
                                                BaseSocket.getInstance().resetRoomCoin(UserManager.getInstance().getIdx(), 5000000L);
                                            }
                                            int result = (Integer) msgContent;
                                            if (result == 4) {
                                                AppHolder.getInstance()
                                                        .addKickedOut(new KickedOutInfo(room.getAnchor().getUserIdx(),
                                                        System.currentTimeMillis()));
                                                showShortToast(getResources().getString(R.string.is_kicked_out));
                                                AppHolder.getInstance().finishRoom();
                                            } else if (result == 2 && !room.isLive()) {
                                                showLiveEnd(null);
                                            } else {
                                                application.setInRoom(true);
                                                if (transferFromIdx > 0L) {
                                                    BaseSocket.getInstance().travelWormhole(transferFromIdx);
                                                    transferFromIdx = 0L;
                                                }
                                            }
                                            // When the watched anchor is among this user's fans
                                            // list, event 26 goes to the main dialog.
                                            if (FansManager.getInstance().containsUser(room.getWatchAnchorId())) {
                                                sendToMain(26, null);
                                            }
                                            room.isLive();
                                            return;
                                        }
                                    case 20004:
                                        {
                                            // Adds the whole user list. The entry for this user,
                                            // if present, refreshes the stored led value before
                                            // the list event is forwarded.
                                            List list = (List) msgContent;
                                            room.addRoomUser(list);
                                            for (RoomUser roomUser : (List<RoomUser>) list) {
                                                if (roomUser.getIdx() == user.getIdx()) {
                                                    UserManager.getInstance().setLed(roomUser.getLed());
                                                    break;
                                                }
                                            }
                                            sendToMain(msgType, null);
                                            return;
                                        }
                                    case 20005:
                                        {
                                            RoomUser roomUser = (RoomUser) msgContent;
                                            // The list event is forwarded only when addRoomUser
                                            // reports a change, so repeated joins do not redraw
                                            // the list.
                                            if (room.addRoomUser(roomUser)) {
                                                sendToMain(3, roomUser);
                                            }
                                            return;
                                        }
                                    case 20006:
                                        {
                                            // Content is the idx of the leaving user. The list
                                            // refreshes only when that user was removed.
                                            long leaveIdx = (Long) msgContent;
                                            if (room.removeRoomUser(leaveIdx)) {
                                                sendToMain(3, null);
                                            }
                                            return;
                                        }
                                    case 20007:
                                        // Leaves this switch and falls through to the chat
                                        // handling shared with 20013.
                                        break;
                                    default:
                                        switch (msgType) {
                                            case 20015:
                                                {
                                                    // An anchor left the mic. The owner sees a toast
                                                    // when someone else ended it. Users whose led is 50,
                                                    // 60 or 100, or whose level is 130, keep the anchor
                                                    // marked offline and muted; others have it removed.
                                                    // A matching public anchor is cleared, and if it was
                                                    // the watched anchor the end screen replaces the
                                                    // pending delayed exit.
                                                    LeaveInfo info = (LeaveInfo) msgContent;
                                                    long anchorId = info.getAnchorId();
                                                    if (anchorId == user.getIdx() && anchorId != info.getFromIdx()) {
                                                        showShortToast(getString(R.string.live_end_by_room_owner));
                                                    }
                                                    RoomUser anchorUser = room.findAnchorById(anchorId);
                                                    if (anchorUser != null) {
                                                        int led = user.getLed();
                                                        if (led != 50 && led != 60 && led != 100
                                                                && user.getLevel() != 130) {
                                                            room.removeAnchor(anchorUser);
                                                        } else {
                                                            anchorUser.setOnline(0);
                                                            anchorUser.setAudioOn(false);
                                                            room.sortAnchorList();
                                                        }
                                                        sendToMain(4, null);
                                                    }
                                                    RoomUser publicAnchor = room.getPublicAnchor();
                                                    if (publicAnchor != null && publicAnchor.getIdx() == anchorId) {
                                                        publicAnchor.setPublicMic(false);
                                                        room.setPublicAnchor(null);
                                                        room.sortAnchorList();
                                                        if (mainDialogFragment != null) {
                                                            mainDialogFragment.updateAnchorView(null);
                                                        }
                                                    }
                                                    if (anchorId == room.getWatchAnchorId()) {
                                                        showLiveEnd(info);
                                                        handler.removeCallbacks(exitRoomRunnable);
                                                    }
                                                    dismissReportWindow();
                                                    return;
                                                }
                                            case 20016:
                                                {
                                                    // Anchor list message. It first clears any kick
                                                    // record for this room's anchor. A broadcaster who
                                                    // is not a live manager re-sends its own mic-up with
                                                    // publicOnline set to 1 when the public anchor is
                                                    // online and 0 otherwise.
                                                    AppHolder.getInstance().removeKickedOut(room.getAnchor().getUserIdx());
                                                    if (!room.getAnchor().isLiveManager() && room.isLive()) {
                                                        RoomUser publicAnchor = room.getPublicAnchor();
                                                        int publicOnline;
                                                        if (publicAnchor != null && publicAnchor.getOnline() > 0) {
                                                            publicOnline = 1;
                                                        } else {
                                                            publicOnline = 0;
                                                        }
                                                        if (publicOnline != 0) {
                                                            showShortToast(getString(R.string.live_public_online));
                                                        }
                                                        BaseSocket.getInstance()
                                                                .inviteUpPhone(user.getIdx(), publicOnline, user.getLiveId(),
                                                                streamKey.getBytes());
                                                    }
                                                    // Merges the list, marks its public-mic anchor, and
                                                    // notes the watched anchor if it appears in this
                                                    // message as online. Anchors held from earlier
                                                    // messages are not checked by this loop.
                                                    List list = (List) msgContent;
                                                    room.addAnchor(list);
                                                    RoomUser watchedAnchor = null;
                                                    for (RoomUser anchorUser : (List<RoomUser>) list) {
                                                        if (anchorUser.isPublicMic()) {
                                                            room.setPublicAnchor(anchorUser);
                                                        }
                                                        if (anchorUser.getIdx() == room.getWatchAnchorId()
                                                                && anchorUser.getOnline() != 0) {
                                                            watchedAnchor = anchorUser;
                                                        }
                                                    }
                                                    room.sortAnchorList();
                                                    // Viewer whose watched anchor is missing: switch to
                                                    // the first online anchor, or show the end screen if
                                                    // none exists. The anchor-left toast appears only
                                                    // when a positive anchor idx was being watched
                                                    // before.
                                                    if (!room.getAnchor().isLiveManager()) {
                                                        if (!room.isLive()) {
                                                            if (watchedAnchor == null) {
                                                                long watchAnchorId = room.getWatchAnchorId();
                                                                if (!switchToOnlineAnchor(room)) {
                                                                    showLiveEnd(null);
                                                                } else if (watchAnchorId > 0L) {
                                                                    showShortToast(getResources().getString(R.string.anchor_left));
                                                                }
                                                                return;
                                                            }
                                                            // Online value 2 puts the player in its leaving
                                                            // state, but the code below still updates the play
                                                            // URL and the watched id.
                                                            if (watchedAnchor.getOnline() == 2) {
                                                                if (videoFragment != null) {
                                                                    videoFragment.onAnchorLeaving();
                                                                }
                                                            }
                                                            String newFlv = UrlUtil.trimUrl(watchedAnchor.getLiveFlv());
                                                            String currentFlv = UrlUtil.trimUrl(room.getAnchor().getFlv());
                                                            // Playback restarts only when the trimmed new URL is
                                                            // non-empty and differs from the trimmed current
                                                            // one, so repeated list messages do not reload the
                                                            // stream.
                                                            if (FragmentUtil.isNotEmptyText(newFlv) && !newFlv.equals(currentFlv)) {
                                                                playAnchorVideo(watchedAnchor);
                                                            }
                                                            room.setWatchAnchorId(watchedAnchor.getIdx());
                                                            BaseSocket.getInstance()
                                                                    .showEnterLiveRoom(-1L, watchedAnchor.getIdx(),
                                                                    user.getIdx());
                                                        }
                                                    } else if (!room.isLive()) {
                                                        // A live manager who is not broadcasting also jumps
                                                        // to the first online anchor, but gets no end screen
                                                        // or toast when none is online.
                                                        switchToOnlineAnchor(room);
                                                    }
                                                    sendToMain(40, null);
                                                    return;
                                                }
                                            case 20017:
                                                {
                                                    // Invitation to go on mic. It is ignored while
                                                    // broadcasting, while another invite dialog is open,
                                                    // or when addressed to someone else. A new stream
                                                    // key is built before replying. With the end screen
                                                    // shown the invite is declined at once with result
                                                    // 0. The inviter must be in the room user list.
                                                    if (room.isLive()) {
                                                        return;
                                                    }
                                                    InviteInfo info = (InviteInfo) msgContent;
                                                    if (info != null && inviteDialog == null) {
                                                        if (info.getToIdx() != user.getIdx()) {
                                                            return;
                                                        }
                                                        buildLiveUrl();
                                                        long fromIdx = info.getFromIdx();
                                                        int inviteType = info.getInviteType();
                                                        int liveId = user.getLiveId();
                                                        if (endFragment != null) {
                                                            BaseSocket.getInstance()
                                                                    .replyUpPhone(fromIdx, inviteType, 0, liveId, streamKey.getBytes());
                                                            return;
                                                        }
                                                        RoomUser inviter = room.findRoomUserById(fromIdx);
                                                        if (inviter == null) {
                                                            return;
                                                        }
                                                        RoomUser invitedAnchor = room.findAnchorById(info.getToIdx());
                                                        String nickname = inviter.getNickname();
                                                        // When the invited user is not in the anchor list,
                                                        // the clan dialog handles the invitation instead of
                                                        // the plain accept and ignore dialog.
                                                        if (invitedAnchor == null) {
                                                            (clanInviteDialog = new ClanInviteDialog(this, info.getResult(), nickname))
                                                                    .setListener(new ClanInviteDialog.ClanInviteListener() {
                                                                // Runs from the confirm dialog after acceptance.
                                                                // Throttled clicks are dropped. It starts a type-2
                                                                // live and records the invite with the chosen role
                                                                // as the reply result.
                                                                private void acceptInvite(long inviterIdx, int type,
                                                                        int ownLiveId, int replyRet, DialogInterface dialog,
                                                                        int which) {
                                                                    if (ClickTimer.isThrottledDefault()) {
                                                                        return;
                                                                    }
                                                                    inviteDialog = null;
                                                                    room.setLiveType(2);
                                                                    prepareLive();
                                                                    inviteLiveInfo = new InviteLiveInfo(inviterIdx, type,
                                                                            ownLiveId, streamKey);
                                                                    inviteLiveInfo.setReplyRet(replyRet);
                                                                }

                                                                @Override
                                                                public void onIgnore() {
                                                                    // Sends reply result 0 with the current stream key,
                                                                    // then closes and forgets the clan dialog.
                                                                    BaseSocket.getInstance()
                                                                            .replyUpPhone(fromIdx, inviteType, 0, liveId,
                                                                            streamKey.getBytes());
                                                                    clanInviteDialog.dismissDialog();
                                                                    clanInviteDialog = null;
                                                                    showShortToast("You have rejected this invitation");
                                                                }

                                                                @Override
                                                                public void onAccept(int role) {
                                                                    clanInviteDialog.dismissDialog();
                                                                    clanInviteDialog = null;
                                                                    if (DeviceUtils.isDisabled()) {
                                                                        ToastUtil.show(R.string.sdk_error);
                                                                        return;
                                                                    }
                                                                    String tip = role == 1
                                                                            ? "Now, after starting the live broadcast, you will join the clan as a member."
                                                                            : "Now, after starting the live broadcast, you will join the clan as a broadcaster.";
                                                                    DialogInterface.OnClickListener listener = (dialog, which) -> acceptInvite(
                                                                            fromIdx, inviteType, liveId, role, dialog, which);
                                                                    inviteDialog = new AlertDialog.Builder(RoomActivity.this)
                                                                            .setMessage(tip).setCancelable(false)
                                                                            .setPositiveButton(R.string.invite_go, listener).create();
                                                                    inviteDialog.setCanceledOnTouchOutside(false);
                                                                    inviteDialog.show();
                                                                }
                                                            });
                                                            clanInviteDialog.showDialog();
                                                            return;
                                                        }
                                                        // Result 2 and result 1 pick different texts, and
                                                        // result 1 uses the plain invite text for users with
                                                        // led 100 or 50. Any other result leaves text null,
                                                        // so no dialog appears.
                                                        if (info.getResult() == 2) {
                                                            text = getString(R.string.live_invite_with_room, nickname);
                                                        } else if (info.getResult() == 1) {
                                                            text = getString(R.string.live_invite_with_no_room, nickname);
                                                            int led = user.getLed();
                                                            if (led == 100 || led == 50) {
                                                                text = getString(R.string.live_invite, nickname);
                                                            }
                                                        }
                                                        if (TextUtils.isEmpty(text)) {
                                                            return;
                                                        }
                                                        DialogInterface.OnClickListener listener = (dialog, which) -> onInviteReply(
                                                                fromIdx, inviteType, liveId, dialog, which);
                                                        (inviteDialog = new AlertDialog.Builder(this).setMessage(text).setCancelable(false)
                                                                .setNegativeButton(R.string.live_invite_ignore, listener)
                                                                .setPositiveButton(R.string.live_invite_accept, listener).create())
                                                                .setCanceledOnTouchOutside(false);
                                                        inviteDialog.show();
                                                        // Resets the slide layout so a half-finished swipe
                                                        // does not move rooms behind the dialog.
                                                        roomSlideLayout.resetPosition();
                                                        return;
                                                    }
                                                    return;
                                                }
                                            default:
                                                switch (msgType) {
                                                    case 20029:
                                                        {
                                                            // The second value is an Integer anchor idx, widened
                                                            // to long. A known anchor is removed, with a toast
                                                            // when it was the one being watched.
                                                            long anchorIdx = ((Integer) ((Parameter) msgContent).getSecond())
                                                                    .intValue();
                                                            RoomUser anchorUser = room.findAnchorById(anchorIdx);
                                                            if (anchorUser != null) {
                                                                if (anchorIdx == room.getWatchAnchorId()) {
                                                                    ToastUtil.show(R.string.TT_live);
                                                                }
                                                                room.removeAnchor(anchorUser);
                                                                sendToMain(4, null);
                                                            }
                                                            return;
                                                        }
                                                    case 20030:
                                                        {
                                                            Parameter parameter = (Parameter) msgContent;
                                                            // The first value is the anchor idx and the second a
                                                            // Boolean audio state. The list is re-sorted after
                                                            // the change.
                                                            long anchorIdx = (Long) parameter.getFirst();
                                                            RoomUser anchorUser = room.findAnchorById(anchorIdx);
                                                            if (anchorUser != null) {
                                                                anchorUser.setAudioOn((Boolean) parameter.getSecond());
                                                                room.sortAnchorList();
                                                                sendToMain(4, null);
                                                            }
                                                            return;
                                                        }
                                                    case 20031:
                                                        // Only acted on while a player exists and no end
                                                        // screen is shown, and only for the watched anchor.
                                                        // State 1 puts the player in leaving state and every
                                                        // other state reloads it.
                                                        if (videoFragment != null && endFragment == null) {
                                                            Parameter parameter = (Parameter) msgContent;
                                                            int state = (Integer) parameter.getSecond();
                                                            if (((Long) parameter.getFirst()).longValue()
                                                                    == room.getWatchAnchorId()) {
                                                                if (state == 1) {
                                                                    videoFragment.onAnchorLeaving();
                                                                    return;
                                                                }
                                                                videoFragment.startLoading();
                                                            }
                                                            return;
                                                        }
                                                        return;
                                                    case 20032:
                                                    case 20033:
                                                        {
                                                            // Two message types share this block. 20032 stores a
                                                            // Long cash count and 20033 an Integer baby count,
                                                            // and only changes for the watched anchor refresh
                                                            // the main dialog with event 8.
                                                            Parameter parameter = (Parameter) msgContent;
                                                            long anchorIdx = (Long) parameter.getFirst();
                                                            RoomUser anchorUser = room.findAnchorById(anchorIdx);
                                                            if (anchorUser != null) {
                                                                if (message.getMsgType() == 20032) {
                                                                    anchorUser.setCashCount((Long) parameter.getSecond());
                                                                } else {
                                                                    anchorUser.setBabyCount((Integer) parameter.getSecond());
                                                                }
                                                                if (anchorIdx == room.getWatchAnchorId()) {
                                                                    sendToMain(8, anchorUser);
                                                                    return;
                                                                }
                                                            }
                                                            return;
                                                        }
                                                    default:
                                                        switch (msgType) {
                                                            case 20035:
                                                                {
                                                                    // The second value is the followed idx and the first
                                                                    // the follower. A type-280 follow chat is added only
                                                                    // when this user was followed and the follower is
                                                                    // still in the room.
                                                                    Parameter parameter = (Parameter) msgContent;
                                                                    long followedIdx = (Long) parameter.getSecond();
                                                                    if (followedIdx == user.getIdx()) {
                                                                        long followerIdx = (Long) parameter.getFirst();
                                                                        RoomUser follower = room.findRoomUserById(followerIdx);
                                                                        if (follower == null) {
                                                                            return;
                                                                        }
                                                                        Chat chat = new Chat(280);
                                                                        chat.setFromUserIdx(followerIdx);
                                                                        chat.setFromUserName(follower.getNickname());
                                                                        chat.setFromLevel(follower.getLevel());
                                                                        chat.setFromGrandLevel(follower.getGrandLevel());
                                                                        chat.setContent(getResources()
                                                                                .getString(R.string.attention_you));
                                                                        chat.setToUserIdx(followedIdx);
                                                                        if (room.addChat(this, chat)) {
                                                                            sendToMain(5, null);
                                                                            return;
                                                                        }
                                                                    }
                                                                    return;
                                                                }
                                                            case 20036:
                                                                {
                                                                    // Moves the public mic to the given anchor. While
                                                                    // broadcasting, this user gets a toast if they are
                                                                    // the new anchor or the old public anchor. Nothing
                                                                    // changes when the anchor already holds the public
                                                                    // mic (by equals), so a repeat message does not
                                                                    // re-sort the list.
                                                                    RoomUser anchorUser = room.findAnchorById(((Integer) message.getMsgContent())
                                                                            .intValue());
                                                                    if (anchorUser == null) {
                                                                        return;
                                                                    }
                                                                    RoomUser publicAnchor = room.getPublicAnchor();
                                                                    if (room.isLive()) {
                                                                        if (anchorUser.getIdx() == user.getIdx()) {
                                                                            ToastUtil.show(R.string.main_live);
                                                                        } else if (publicAnchor != null
                                                                                && publicAnchor.getIdx()
                                                                                == user.getIdx()) {
                                                                            ToastUtil.show(R.string.down_public_anchor);
                                                                        }
                                                                    }
                                                                    if (!anchorUser.equals(publicAnchor)) {
                                                                        anchorUser.setPublicMic(true);
                                                                        if (publicAnchor != null) {
                                                                            publicAnchor.setPublicMic(false);
                                                                        }
                                                                        room.setPublicAnchor(anchorUser);
                                                                        if (mainDialogFragment != null) {
                                                                            mainDialogFragment.updateAnchorView(anchorUser);
                                                                        }
                                                                        room.sortAnchorList();
                                                                        sendToMain(4, null);
                                                                    }
                                                                    return;
                                                                }
                                                            case 20037:
                                                                {
                                                                    // Stores which channel a user came from. Enter chats
                                                                    // addressed to this user read it back later.
                                                                    ChannelUserEnter enter = (ChannelUserEnter) msgContent;
                                                                    RoomUser roomUser = room.findRoomUserById(enter.getUserIdx());
                                                                    if (roomUser == null) {
                                                                        return;
                                                                    }
                                                                    roomUser.setFromChannel(enter.getFromChannel());
                                                                    return;
                                                                }
                                                            case 20038:
                                                                {
                                                                    UserEnterInfo info = (UserEnterInfo) msgContent;
                                                                    RoomUser roomUser = room.findRoomUserById(info.getUserIdx());
                                                                    if (roomUser == null) {
                                                                        return;
                                                                    }
                                                                    // The stored entry image applies only to the user it
                                                                    // names, but any enter message consumes it.
                                                                    Parameter imageParam = enterImageParam;
                                                                    if (imageParam != null) {
                                                                        if (((Long) imageParam.getFirst()).longValue()
                                                                                == roomUser.getIdx()) {
                                                                            info.setImgUrl((String) enterImageParam.getSecond());
                                                                        }
                                                                        enterImageParam = null;
                                                                    }
                                                                    // Users with an entry effect get event 14.
                                                                    // Otherwise, for users below level 130, the enter
                                                                    // animation (event 13) plays for viewers, for enters
                                                                    // aimed at this user, or while the room-effects
                                                                    // switch is on (default true).
                                                                    if (roomUser.getEffectId() > 0) {
                                                                        sendToMain(14, roomUser);
                                                                    } else if (roomUser.getLevel() != 130
                                                                            && (!room.isLive()
                                                                            || info.getNextAnchorId() == UserManager.getInstance().getIdx()
                                                                            || PrefsUtils.getBoolean("room_effects_switch", true))) {
                                                                        roomUser.setEnterInfo(info);
                                                                        sendToMain(13, roomUser);
                                                                    }
                                                                    long userIdx = info.getUserIdx();
                                                                    // RequestThrottle limits repeated enter chats from
                                                                    // the same user and anchor pair; this user's own
                                                                    // enter always passes.
                                                                    if (!RequestThrottle.allowRequest(userIdx, info.getNextAnchorId())
                                                                            && userIdx != user.getIdx()) {
                                                                        return;
                                                                    }
                                                                    Chat chat = new Chat(275);
                                                                    chat.setFromUserIdx(roomUser.getIdx());
                                                                    chat.setFromUserName(roomUser.getNickname());
                                                                    chat.setFromLevel(roomUser.getLevel());
                                                                    chat.setFromGrandLevel(roomUser.getGrandLevel());
                                                                    // An enter addressed to this user gets a targeted
                                                                    // message, with the sharer's nickname when the share
                                                                    // idx is not -1.
                                                                    if (info.getNextAnchorId() == user.getIdx()) {
                                                                        chat.setFromChannel(roomUser.getFromChannel());
                                                                        chat.setToUserIdx(info.getNextAnchorId());
                                                                        if (info.getShareUserIdx() == -1L) {
                                                                            chat.setContent(getString(R.string.live_enter_for_you));
                                                                        } else {
                                                                            chat.setContent(getString(R.string.from_share_to_room_boost,
                                                                                    roomUser.getNickname(),
                                                                                    info.getShareNickName()));
                                                                        }
                                                                    } else {
                                                                        chat.setContent(getResources()
                                                                                .getString(R.string.user_enter));
                                                                        // keep only the latest enter notice at the top
                                                                        List<Chat> publicChatList = room.getPublicChatList();
                                                                        // If the first public chat is already an enter
                                                                        // notice, it is removed and the new one is flagged
                                                                        // as an item change, so repeated joins replace one
                                                                        // line instead of adding many.
                                                                        if (publicChatList.size() > 0) {
                                                                            Chat firstChat = publicChatList.get(0);
                                                                            if (firstChat.getType() == 275) {
                                                                                chat.setItemChanged(true);
                                                                                publicChatList.remove(firstChat);
                                                                            }
                                                                        }
                                                                    }
                                                                    if (room.addChat(this, chat)) {
                                                                        sendToMain(5, null);
                                                                    }
                                                                    return;
                                                                }
                                                            default:
                                                                switch (msgType) {
                                                                    case 20043:
                                                                        {
                                                                            Gift gift = (Gift) msgContent;
                                                                            // Big gifts take the cached name when known and go
                                                                            // to the big-gift queue without a chat line.
                                                                            Gift cachedGift = GiftCache2.getInstance(this).findGift(gift.getGiftId());
                                                                            if (cachedGift != null) {
                                                                                gift.setName(cachedGift.getName());
                                                                            }
                                                                            room.addBigGift(gift);
                                                                            return;
                                                                        }
                                                                    case 20044:
                                                                        return;
                                                                    case 20045:
                                                                        {
                                                                            // The content is a decimal string; Integer.valueOf
                                                                            // throws NumberFormatException for any other text.
                                                                            // The main dialog switches to the anchor only if it
                                                                            // is online and the dialog exists.
                                                                            int anchorIdx = Integer.valueOf((String) message.getMsgContent());
                                                                            RoomUser anchorUser = room.findAnchorById(anchorIdx);
                                                                            if (anchorUser != null && anchorUser.getOnline() != 0) {
                                                                                if (mainDialogFragment != null) {
                                                                                    mainDialogFragment.onAnchorSelected(anchorUser);
                                                                                    return;
                                                                                }
                                                                            }
                                                                            return;
                                                                        }
                                                                    default:
                                                                        switch (msgType) {
                                                                            case 40000:
                                                                            case 40001:
                                                                            case 40002:
                                                                                // These types are dropped while a room change is
                                                                                // pending, so data from the old room does not reach
                                                                                // the main dialog.
                                                                                if (changingRoom) {
                                                                                    return;
                                                                                }
                                                                                sendToMain(msgType, message.getMsgContent());
                                                                                return;
                                                                            case 40003:
                                                                                if (mainDialogFragment != null && !changingRoom) {
                                                                                    sendToMain(msgType, message.getMsgContent());
                                                                                    return;
                                                                                }
                                                                                return;
                                                                            default:
                                                                                // Any type not matched above goes to the main dialog
                                                                                // with its raw content.
                                                                                sendToMain(message.getMsgType(),
                                                                                        message.getMsgContent());
                                                                                return;
                                                                        }
                                                                }
                                                        }
                                                }
                                        }
                                }
                                break;
                        }
                    }
                    // 20007 and 20013: chat messages
                    Chat chat = (Chat) msgContent;
                    // Type 273 is a private chat. Senders in UserListManager's list are dropped,
                    // sender 0 is shown as the system and addressed to this user, other senders
                    // must be in the room, and this user's own messages need the receiver in the
                    // room. The result goes to the main dialog as event 7 without being stored in
                    // the room chat list.
                    int type = chat.getType();
                    if (type == 273) {
                        if (UserListManager.getInstance().containsUser(chat.getFromUserIdx())) {
                            return;
                        }
                        if (chat.getFromUserIdx() == 0L) {
                            chat.setFromUserName(getString(R.string.system_name));
                            chat.setToUserIdx(user.getIdx());
                        } else if (chat.getFromUserIdx() != user.getIdx()) {
                            RoomUser sender = room.findRoomUserById(chat.getFromUserIdx());
                            if (sender == null) {
                                return;
                            }
                            chat.setFromUserName(sender.getNickname());
                            chat.setFromHead(sender.getPhoto());
                            chat.setFromSex(sender.getSex());
                            chat.setFromLevel(sender.getLevel());
                            chat.setFromGrandLevel(sender.getGrandLevel());
                        } else {
                            chat.setFromHead(UserManager.getInstance().getUser().getPhoto());
                            RoomUser receiver = room.findRoomUserById(chat.getToUserIdx());
                            if (receiver == null) {
                                return;
                            }
                            chat.setToUserName(receiver.getNickname());
                            chat.setToHead(receiver.getPhoto());
                            chat.setToSex(receiver.getSex());
                            chat.setToLevel(receiver.getLevel());
                            chat.setFromGrandLevel(receiver.getGrandLevel());
                        }
                        sendToMain(7, chat);
                    } else {
                        // Type 272 needs its sender in the room for name and levels. Type 278 goes
                        // straight to event 11; every other type goes through addChat and is
                        // forwarded only when stored.
                        if (type == 272) {
                            RoomUser sender = room.findRoomUserById(chat.getFromUserIdx());
                            if (sender == null) {
                                return;
                            }
                            chat.setFromUserName(sender.getNickname());
                            chat.setFromLevel(sender.getLevel());
                            chat.setFromGrandLevel(sender.getGrandLevel());
                        }
                        if (type == 278) {
                            sendToMain(11, chat);
                        } else if (room.addChat(this, chat)) {
                            sendToMain(5, chat);
                        }
                    }
                } else {
                    // Content for this type is the (code, text) Parameter read by handleErrorCode.
                    handleErrorCode((Parameter) msgContent);
                }
            } else {
                // Someone went on mic. A room user missing from the anchor list is added to it,
                // otherwise the anchor's led is copied from the room user. This user sees a
                // congratulations dialog when their invitation to another user succeeded with a
                // positive result.
                AnchorUpInfo info = (AnchorUpInfo) msgContent;
                RoomUser anchorUser = room.findAnchorById(info.getToIdx());
                RoomUser roomUser = room.findRoomUserById(info.getToIdx());
                if (roomUser != null) {
                    if (anchorUser != null) {
                        anchorUser.setLed(roomUser.getLed());
                    } else {
                        room.addAnchor(roomUser);
                        anchorUser = roomUser;
                    }
                }
                if (anchorUser != null) {
                    if (info.getToIdx() != user.getIdx() && info.getFromIdx() == user.getIdx()
                            && info.getFromIdx() != info.getToIdx() && info.getRet() > 0) {
                        DialogInterface.OnClickListener listener = (dialog, which) -> onInviteAcceptedConfirm(dialog, which);
                        (inviteDialog = new AlertDialog.Builder(this).setMessage("Congrats! The user accepted your invitation")
                                .setCancelable(false).setPositiveButton(R.string.invite_lucky, listener).create()).setCanceledOnTouchOutside(false);
                        inviteDialog.show();
                    }
                    anchorUser.setOnline(1);
                    anchorUser.setLiveFlv(info.getPlayFlv());
                    anchorUser.setAudioOn(true);
                    // A led of 0 is raised to 50 so a new mic anchor is treated like a regular
                    // anchor.
                    if (anchorUser.getLed() == 0) {
                        anchorUser.setLed(50);
                    }
                    if (info.isPublic()) {
                        anchorUser.setPublicMic(true);
                        room.setPublicAnchor(anchorUser);
                        if (mainDialogFragment != null) {
                            mainDialogFragment.updateAnchorView(anchorUser);
                        }
                    } else {
                        anchorUser.setPublicMic(false);
                    }
                    room.sortAnchorList();
                    // This user's own mic-up sends the text "Live"; anyone else's sends null.
                    sendToMain(4, info.getToIdx() == user.getIdx() ? "Live" : text);
                }
            }
        } else {
            // Gift message. It is dropped when the sender idx is not positive, the gift id is not
            // cached, the sender left, or a named receiver left. Gift types 2 and 4 go to the
            // big-gift queue; all others go to the main dialog with this message type.
            Gift gift = (Gift) msgContent;
            if (gift.getFromUserIdx() <= 0L) {
                return;
            }
            Gift cachedGift = GiftCache2.getInstance(this).findGift(gift.getGiftId());
            if (cachedGift == null) {
                return;
            }
            gift.setName(cachedGift.getName());
            gift.setUnit(cachedGift.getUnit());
            RoomUser sender = room.findRoomUserById(gift.getFromUserIdx());
            if (sender == null) {
                return;
            }
            gift.setFromName(sender.getNickname());
            gift.setFromLevel(sender.getLevel());
            gift.setFromGrandLevel(sender.getGrandLevel());
            gift.setHeadUrl(sender.getPhoto());
            if (gift.getToUserIdx() > 0L) {
                RoomUser receiver = room.findRoomUserById(gift.getToUserIdx());
                if (receiver == null) {
                    return;
                }
                gift.setToName(receiver.getNickname());
            }
            int giftType = gift.getGiftType();
            if (giftType != 2 && giftType != 4) {
                sendToMain(msgType, gift);
            } else {
                room.addBigGift(gift);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeCdnInfo info) {
        String key = streamKey;
        String url = info.getRtmpUrl().replace("%s", key);
        info.setRtmpUrl(key);
        handler.postDelayed(() -> changeLiveLine(info), 4000L);
        livePushFragment.changeUrl(url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecvAlterRtmpInfo info) {
        String pushNode = info.getPushNode();
        if (livePushFragment != null) {
            livePushFragment.setPushNode(pushNode);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(AnchorSendPushInfo info) {
        String networkInfo = NetworkUtils.getNetworkInfo(this);
        List<String> list = NetworkUtils.resolveHost("push.roomhost.example");
        if (list == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (String address : list) {
            builder.append(address);
            builder.append(";");
        }
        String pushInfo = "0,0,0,0,0,0," + networkInfo + ",3.3.2," + builder.substring(0, builder.length() - 1);
        BaseSocket.getInstance().sendRTMPInfo(info.getSuperIdx(), pushInfo.getBytes());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlatformAccountBind bind) {
        exitRoom();
        long idx = UserManager.getInstance().getIdx();
        PromoApi.reportLogout(this, idx);
        ChatDatabase.getInstance(this).deleteLogin(idx);
        ChatDatabase.getInstance(this).setRecentChats(null);
        RedPackageManager.getInstance().clear();
        DailyTaskManager.getInstance().clearTasks();
        ShareTaskHolder.getInstance().setShareTask(null);
        UserManager.getInstance().clear();
        UserListManager.getInstance().clearUsers();
        VideoListHolder.getInstance().setVideos(null);
        AppHolder.getInstance().setAccount(null);
        BaseSocket.getInstance().exitLogin();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("isFlagBack", false);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Tourist tourist) {
        if (tourist == null) {
            return;
        }
        if (tourist.isBind()) {
            mainDialogFragment.openLiveSettings();
        }
    }

    @Subscribe
    public void onEvent(EventShare share) {
        if (ShareDialogFragment.shareFrom != 6) {
            return;
        }
        if (room != null && share != null && share.isSuccess()) {
            if (mainDialogFragment != null) {
                mainDialogFragment.refreshLiveContent();
            }
            BaseSocket.getInstance().shareLiveSuccess(room.getWatchAnchorId());
            Anchor anchor = room.getAnchor();
            PromoApi.reportShare(this, UserManager.getInstance().getIdx(), anchor.getRoomId(), anchor.getUserIdx(),
                    share.getResult(), share.getType(), -1);
            return;
        }
        shareStarted = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLive live) {
        switch (live.getAction()) {
            case 272:
                livePushFragment.switchCamera();
                break;
            case 273:
                livePushFragment.toggleMirror();
                break;
            case 274:
                livePushFragment.setTorch(live.isSwitchLight());
                break;
            case 275:
                sendToMain(live.getAction(), live.isShowRoomEffects());
                break;
            case 276:
                livePushFragment.toggleBeauty();
                break;
            case 277:
                livePushFragment.toggleMute();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomGame game) {
        game.setFromIdx(room.getAnchor().getUserIdx());
        sendToMain(40034, game);
    }

    /**
     * Shown and hidden map to events 33 and 34, each carrying the keyboard height.
     */
    private void onKeyboardChanged(boolean shown, int height) {
        sendToMain(shown ? 33 : 34, height);
    }

    /**
     * The slide position indexes followAnchors directly, which holds no advertisements.
     */
    private void onRoomSlide(int position) {
        changeRoom(followAnchors.get(position));
    }

    /**
     * Clearing the field lets the next invitation open a dialog, since the invitation branch
     * returns while one is set.
     */
    private void onInviteAcceptedConfirm(DialogInterface dialog, int which) {
        inviteDialog = null;
    }

    /**
     * Static so the delayed runnable holds only the info; it sends the line id and the key stored
     * in the info by the CDN handler.
     */
    private static void changeLiveLine(ChangeCdnInfo info) {
        BaseSocket.getInstance().changeLiveLine(info.getRtmpId(), info.getRtmpUrl().getBytes());
    }

    private void showShortToast(String text) {
        showCenterToast(text, 0);
    }

    /**
     * Null until an invitation is accepted or ignored.
     */
    public InviteLiveInfo getInviteLiveInfo() {
        return inviteLiveInfo;
    }

    public LivePushFragment getVideoPlayer() {
        return livePushFragment;
    }

    public MainDialogFragment getMainDialog() {
        return mainDialogFragment;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        if (requestCode == 103) {
            onLivePermissionGranted();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        if (requestCode == 103) {
            PermissionUtils.showDeniedDialog(this, getString(R.string.live_permission_explanation), R.string.setting,
                    R.string.cancel, (dialog, which) -> onPermissionDialogClick(requestCode, dialog, which), list);
        }
    }

    /**
     * Null-safe, and allows state loss so it works from socket callbacks after the state is saved.
     */
    public void removeFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    @Override
    public void onClose() {
        finish();
    }

    /**
     * Returns false when there is no push fragment; otherwise it returns the result of publishing
     * to liveUrl.
     */
    public boolean startPush() {
        return livePushFragment != null && livePushFragment.startPublish(liveUrl);
    }

    /**
     * Unlike onClose, this goes through the full exitRoom steps.
     */
    @Override
    public void onExit() {
        exitRoom();
    }

    @Override
    public void onRedPacketClose() {
        // Listener hook from the packet dialog. It only dismisses; the next packet is shown by
        // onRainEnd.
        dismissRedPacketDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccountBind bind) {}

    // room state is not saved
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle bundle) {}

    /**
     * Reacts to connectivity broadcasts. A reconnect (after the first) reloads the player. A
     * disconnect shows an error and closes any WaitDialog in the main dialog's live fragment and
     * in its nested video play dialog, so no spinner is left waiting for the network.
     */
    private class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Connected states reload and return; the code below runs only when the network is
            // down.
            if (NetworkUtils.isConnected(context)) {
                // the first broadcast arrives right after registration
                if (ignoreNetworkChange) {
                    ignoreNetworkChange = false;
                    return;
                }
                if (videoFragment != null) {
                    videoFragment.startLoading();
                }
                return;
            }
            ToastUtil.show(R.string.network_error);
            // The main dialog must be attached for its live fragment and child managers to be
            // looked up.
            if (mainDialogFragment != null && mainDialogFragment.isAdded()) {
                Fragment fragment = mainDialogFragment.getLiveFragment();
                if (fragment == null) {
                    return;
                }
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                Fragment waitDialog = childFragmentManager.findFragmentByTag("WaitDialog");
                if (waitDialog instanceof WaitDialog) {
                    ((WaitDialog) waitDialog).dismissAllowingStateLoss();
                }
                // Without the nested video play dialog, only the outer WaitDialog is closed.
                Fragment videoPlayDialog = childFragmentManager.findFragmentByTag("VideoPlayDialogFragment");
                if (videoPlayDialog == null) {
                    return;
                }
                Fragment innerWaitDialog = videoPlayDialog.getChildFragmentManager().findFragmentByTag("WaitDialog");
                if (innerWaitDialog instanceof WaitDialog) {
                    ((WaitDialog) innerWaitDialog).dismissAllowingStateLoss();
                }
            }
        }
    }
}
