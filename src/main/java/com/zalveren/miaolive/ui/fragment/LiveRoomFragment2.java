/*
 * Builds the overlay of a room screen, for a room being watched or the user's own live broadcast:
 * anchor header, watcher strip, public chat list, barrages, gift and firework effects, lucky box,
 * notices and web-game controls. Most updates arrive through dispatchMessage, which switches on an
 * integer code and routes the payload to one handler. It ignores everything until initMessageList
 * has set listReady, and also while the fragment has no activity. EventBus subscriptions cover
 * gift rain, big gifts, task rewards and the level-39 entry effect; they are registered in
 * onCreate and unregistered in onDestroy. Optional overlays are ViewStubs inflated on first use
 * and kept in fields. onDestroy and resetRoomView cancel handler tasks, timers and effects so
 * nothing from the previous room keeps running.
 */
package com.zalveren.miaolive.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.manager.BarragePhotoCache;
import app.manager.ConfigManager;
import app.manager.GiftCache;
import app.manager.SelectedGiftCache;
import app.manager.UserManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.googleRecharge.GoogleRechargeActivity;
import com.zalveren.miaolive.model.AlbumListBean;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.Barrage;
import com.zalveren.miaolive.model.BarrageLimit;
import com.zalveren.miaolive.model.BarragePhotoInfo;
import com.zalveren.miaolive.model.BaseConfig;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.Firework;
import com.zalveren.miaolive.model.FireworkFirecracker;
import com.zalveren.miaolive.model.FireworkTransfer;
import com.zalveren.miaolive.model.GameBarrage;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.GiftRain;
import com.zalveren.miaolive.model.HotRank;
import com.zalveren.miaolive.model.Like;
import com.zalveren.miaolive.model.LuckyBox;
import com.zalveren.miaolive.model.LuckyWin;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomGame;
import com.zalveren.miaolive.model.RoomGameList;
import com.zalveren.miaolive.model.RoomNotice;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserEnterInfo;
import com.zalveren.miaolive.model.WinBigPrize;
import com.zalveren.miaolive.model.event.ChatFollowEvent;
import com.zalveren.miaolive.model.event.EnterRoom39;
import com.zalveren.miaolive.model.event.EventChangeRoom;
import com.zalveren.miaolive.model.mytask.Accomplish;
import com.zalveren.miaolive.model.mytask.Reward;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.PreviewPhotoActivity;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.ui.adapter.MessageAdapter;
import com.zalveren.miaolive.ui.adapter.RoomUserHeadAdapter;
import com.zalveren.miaolive.ui.view.BarrageControlLayout;
import com.zalveren.miaolive.ui.view.BarrageLayout;
import com.zalveren.miaolive.ui.view.EnterRoomAnimationView;
import com.zalveren.miaolive.ui.view.FireworkView;
import com.zalveren.miaolive.ui.view.GiftChannelLayout;
import com.zalveren.miaolive.ui.view.GiftControlLayout;
import com.zalveren.miaolive.ui.view.GiftRainLayout;
import com.zalveren.miaolive.ui.view.LuckyBoxView;
import com.zalveren.miaolive.ui.view.PublicMessageRecyclerView;
import com.zalveren.miaolive.ui.view.RoomNoticeView;
import com.zalveren.miaolive.ui.view.RoomPhotoView;
import com.zalveren.miaolive.ui.view.SbLayout;
import com.zalveren.miaolive.ui.view.ShowFullEnterView;
import com.zalveren.miaolive.ui.view.SpaceItemDecoration;
import com.zalveren.miaolive.ui.view.WrapContentLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.listener.UserActionListener;

import app.fragment.GameAwardDialog;
import app.fragment.GiftAnimationFragment;
import app.fragment.RedPacketSplitFragment;
import app.mall.JackpotFreeTimeDialog;
import app.mall.JackpotResetCoinDialog;

import app.util3.DebugLog;
import app.util3.DeviceUtils;
import app.util3.FileUtils;
import app.util3.FrescoImages;
import app.util3.KeyboardUtil;
import app.util3.PrefsUtils;
import app.util3.SoundPlayer;
import app.util3.TextFormatter;
import app.util3.ToastUtil;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 房间页 Fragment
 */

public class LiveRoomFragment2 extends LiveRoomFragment implements GiftChannelLayout.GiftActionListener,
        ShowFullEnterView.ShowFullListener, BarrageLayout.OnBarrageListener, UserActionListener {

    private RoomPhotoView roomPhotoView;
    private RoomNoticeView roomNoticeView;
    private RedPacketSplitFragment redPackDialog;
    private LiveRoomFragment.FavorTimer likeCountDown;
    public CountDownTimer exitCountDown;
    private FireworkView fireworkView;
    /**
     * Cash count last seen for the watched anchor. updateCatFoodFloat shows the increase over this
     * value, and updateAnchorList resets it to the anchor's current count so only later gains are
     * shown.
     */
    private long lastCashCount;
    private RelativeLayout fireworkBoxLayout;
    private LinearLayout watchRewardLayout;
    private GiftRainLayout giftRainLayout;
    private RoomUserHeadAdapter watcherAdapter;
    private BarrageControlLayout barrageControlLayout;
    private SbLayout sbLayout;
    private AnimatorSet enterAnimatorSet;
    private RelativeLayout enterRoom39Layout;
    /**
     * Filled by showEnterRoom39 in the order left, top, right, bottom. playEnterRoomAnimations
     * addresses the images by these indexes, so the order must match the layout ids used there.
     */
    private ImageView[] enterRoomImages = new ImageView[4];
    private JackpotResetCoinDialog rechargeDialog;
    private JackpotFreeTimeDialog leaveRoomDialog;
    private View topLayout;
    /**
     * Set only by initMessageList once the watcher and message adapters exist. dispatchMessage
     * drops every message until then, because its handlers use those adapters and the message
     * list.
     */
    private boolean listReady;
    /**
     * Zero means the live timer has not started. Case 4 of dispatchMessage sets it only while it
     * is zero, so repeated "Live" messages do not restart the elapsed-time count.
     */
    private long livingStartTime = 0L;
    /**
     * Seconds of free time left. Message 2903 sets it, and each tick of exitCountDown shows and
     * then decrements it; the value is not derived from the timer's remaining milliseconds.
     */
    private int countdownSeconds = 0;

    /**
     * Posted 2400 ms after a big-prize animation starts. It is removed when a running prize
     * animation is restarted and in onDestroy.
     */
    Runnable hidePrizeTask = this::hidePrizeView;

    /**
     * Hides the reward tip 10 s after showRewardTip last showed it. The null check covers a reward
     * stub that was never inflated.
     */
    Runnable hideRewardTask = new Runnable() {

        @Override
        public void run() {
            if (watchRewardLayout == null) {
                return;
            }
            watchRewardLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Alternates between 0 and 1 on every cash increase. This lets consecutive "+n" floats use the
     * two TextViews and the two cached AnimationSets in turn, so a new float can start while the
     * previous one is still fading.
     */
    private int floatIndex = 0;
    private AnimationSet[] floatAnimations;
    /**
     * False while the keyboard is up (moveLayoutsAside) and true again after restoreLayouts. While
     * false, updateCatFoodFloat skips the float animation but still advances floatIndex and
     * lastCashCount.
     */
    private boolean effectsEnabled = true;

    // 直播计时，每分钟刷新一次
    Runnable livingTimeTask = new Runnable() {

        @Override
        public void run() {
            // Whole minutes since livingStartTime; integer division truncates. For example, 125
            // minutes gives hours 125 / 60 = 2 and minutes 125 % 60 = 5, shown as "02" and "05".
            // The task reposts itself every 60 s until onDestroy removes it.
            int minutes = (int) ((System.currentTimeMillis() - livingStartTime) / 60000L);
            livingTimeText.setText(getString(R.string.living_time, twoDigits(minutes / 60), twoDigits(minutes % 60)));
            handler.postDelayed(this, 60000L);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the root view first. bindRoomInfo and initMessageList then read
        // view fields such as nicknameView and userList, which must already be bound.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        bindRoomInfo();
        initMessageList();
        return rootView;
    }

    /**
     * 绑定房间数据
     */
    private void bindRoomInfo() {
        // room stays null when the arguments lacked "live_room" (onCreate returns early). In that
        // case the header is left unbound.
        if (room == null) {
            return;
        }
        Anchor anchor = room.getAnchor();
        // 初始化主播信息 进入房间
        if (anchor != null && !AppHolder.getInstance().isMuted() && !room.isLive()) {
            DebugLog.logError("roomId", anchor.getRoomId() + "," + anchor.getServerId());
            BaseSocket.getInstance().enterRoom(anchor.getRoomId(), anchor.getServerId());
        }
        if (anchor != null) {
            String anchorName = anchor.getAnchorName();
            // During the user's own broadcast the name slot shows the go_live string instead of
            // the anchor's name.
            nicknameView.setText(room.isLive() ? getString(R.string.go_live) : anchorName);
            Uri uri = Uri.parse(anchor.getSmallPic());
            playerHeadView.setImageURI(uri);
            if (getActivity() != null) {
                // The watcher count comes from the room user list size and is formatted compactly.
                // The online-count view copies the same text, and both are refreshed later by
                // message 20023.
                followCountView.setText(getString(R.string.room_people,
                        TextFormatter.formatCompactCount(getActivity(), room.getRoomUserList().size())));
                onlineNumView.setText(followCountView.getText());
            }
            // Seeds the food counter for the anchor currently being watched, looked up among the
            // room's anchors.
            RoomUser user = room.findAnchorById(room.getWatchAnchorId());
            if (user != null && getActivity() != null) {
                updateCatFoodFlow(user);
            }
        }

        updateLiveInfoStyle();

        // 自己信息
        User user = UserManager.getInstance().copyUser();
        // Copies the current user's grade level, level and cash into the base fields
        // sendGiftTimes, rechargeTimes and userCoin. Those base fields are used by the gift logic.
        sendGiftTimes = user.getGradeLevel();
        rechargeTimes = user.getLevel();
        userCoin = user.getCash();
    }

    private void initMessageList() {
        listReady = true;
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so watcher avatars scroll sideways.
        // Faded edges of 50 px soften the strip's ends.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(0);
        userList.setLayoutManager(linearLayoutManager);
        userList.setHorizontalFadingEdgeEnabled(true);
        userList.setFadingEdgeLength(50);
        userList.addItemDecoration(new SpaceItemDecoration(1));
        watcherAdapter = new RoomUserHeadAdapter(getActivity(), room.getRoomUserList());
        userList.setAdapter(watcherAdapter);
        // 头像点击
        watcherAdapter.setOnItemClickListener(this);

        PublicMessageRecyclerView messageList = (PublicMessageRecyclerView) rootView.findViewById(R.id.recycler_message);
        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity());
        // Reverse layout together with stackFromEnd puts adapter index 0 at the bottom. The newest
        // chat therefore sits at position 0, and refreshChatList relies on this when it inserts at
        // 0 and scrolls to 0.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);
        messageAdapter = new MessageAdapter(getActivity(), room.getPublicChatList());
        // -1 means no font size was saved. Otherwise the list's extra height is (fontSize - 45) *
        // 5; for example, 51 gives 30 and 40 gives -25, alongside the adapter's text size.
        int fontSize = PrefsUtils.getInt2("font_size", -1);
        if (fontSize != -1) {
            messageList.setExtraHeight((fontSize - 45) * 5);
            messageAdapter.setTextSize(fontSize);
        }
        messageList.setVerticalFadingEdgeEnabled(true);
        messageList.setFadingEdgeLength(50);
        messageList.setAdapter(messageAdapter);
        messageList.scrollToPosition(0);
        messageAdapter.setOnItemClickListener(this::onChatMessageClick);
        // Keeps the unread counter in step with scrolling. Reaching position 0 (the newest chat)
        // clears it. Scrolling toward the newest messages lowers it to the first visible position;
        // for example, with 7 unread and position 4 now visible, the counter becomes 4.
        messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Reads the messageList field, which is assigned after this listener is
                // registered. Scroll callbacks only arrive once the list is laid out and scrolled,
                // and by then the field is set.
                int currentPosition = ((LinearLayoutManager) LiveRoomFragment2.this.messageList.getLayoutManager()).findFirstVisibleItemPosition();
                if (currentPosition == 0) {
                    sendGiftCount = 0;
                    statusText.setVisibility(View.GONE);
                } else if (currentPosition < sendGiftCount) {
                    sendGiftCount = currentPosition;
                    statusText.setText(getString(R.string.num, currentPosition));
                }
            }
        });
        this.messageList = messageList;

        // setCompoundDrawables draws nothing unless the drawable has bounds. The clock icon is
        // therefore sized to 18 dp square at the origin before being attached.
        Drawable imgTime = appContext.getResources().getDrawable(R.drawable.icon_time);
        imgTime.setBounds(DeviceUtils.dpToPx(appContext, 0.0F),
                DeviceUtils.dpToPx(appContext, 0.0F), DeviceUtils.dpToPx(appContext, 18.0F),
                DeviceUtils.dpToPx(appContext, 18.0F));
        freeTimeText.setCompoundDrawables(imgTime, null, null, null);
    }

    /**
     * 进房间动画
     */
    private void startEnterRoomAnimation() {
        // Every image starts hidden. Each image's animator listener shows it only while its own
        // leg of the sequence runs.
        for (ImageView img : enterRoomImages) {
            img.setVisibility(View.GONE);
        }
        enterRoom39Layout.setVisibility(View.VISIBLE);
        // Fraction of the screen height covered by the chat list plus 30 dp. For example, a 600 px
        // list, 90 px for 30 dp and a 1920 px screen give 690 / 1920 ≈ 0.36. The first and last
        // legs of the sequence split 500 ms by this fraction.
        float percent = (messageList.getHeight() + DeviceUtils.dpToPx(getContext(), 30.0F)) / (float) screenHeight;
        playEnterRoomAnimations(500, percent);
    }

    @Override
    public void onDetach() {
        // User dialogs are closed while the fragment is still attached, before super.onDetach
        // runs.
        closeUserDialogs();
        super.onDetach();
    }

    @Override
    public void onShowFullClick() {
        // The switch config's data is used as the page URL and its name as the title. Nothing
        // opens when the config is missing or its data is empty.
        BaseConfig config = ConfigManager.getInstance().getSwitchConfig(SwitchId.HOME_ML);
        if (config != null && !TextUtils.isEmpty(config.getData())) {
            WebActivity.openUrl(getActivity(), config.getData(), config.getName());
        }
    }

    /**
     * 显示特殊礼物
     */
    private void showSpecialGift() {
        // Hands room.addBigGift a gift that has only a fixed id and type 2 set. Message 26
        // triggers this.
        Gift gift = new Gift();
        gift.setGiftId(10002);
        gift.setGiftType(2);
        room.addBigGift(gift);
    }

    @Override
    public void onGiftRemoved(Gift gift) {
    }

    /**
     * 弹幕点击，传送到其他房间
     *
     * @param barrage 弹幕
     */
    @Override
    public void onBarrageClick(Barrage barrage) {
        // The keyboard is hidden before any check, so a barrage tap always closes the input even
        // when the tap leads nowhere.
        KeyboardUtil.hideKeyboardFor(inputEdit);
        if (room.isLive()) {
            return;
        }
        if (barrage == null) {
            return;
        }
        if (!barrage.isFullServer()) {
            return;
        }
        // Only full-server barrages of type 3 with a positive room id can move the user, and only
        // while watching. A barrage for the room already open shows a toast instead of the
        // confirmation dialog.
        if (barrage.getType() == 3) {
            if (barrage.getRoomId() > 0) {
                // 传送弹幕
                if (barrage.getRoomId() == room.getAnchor().getRoomId()) {
                    ToastUtil.showResToast(R.string.live_already_in);
                    return;
                }
                showTransportDialog(getString(R.string.transport_msg, barrage.getFromName()),
                        (dialog, which) -> enterTransportRoom(barrage, dialog, which));
            }
        }
    }

    /**
     * 传送到其他房间
     *
     * @param barrage 传送信息
     */
    private static void enterTransportRoom(Barrage barrage,
                                           DialogInterface dialog, int which) {
        // Static because it needs only the barrage and the dialog result. Any button other than
        // positive does nothing. The target anchor is built from the barrage's room, server and
        // anchor ids, and the change-room event carries the sender's idx.
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        Anchor anchor = new Anchor();
        anchor.setRoomId(barrage.getRoomId());
        anchor.setServerId(barrage.getServerId());
        anchor.setUserIdx(barrage.getAnchorId());
        EventBus.getDefault().post(new EventChangeRoom(barrage.getFromIdx(), anchor));
    }

    @Override
    public void onGiftAdded(Gift gift) {
        // Every gift that enters a gift channel is also echoed as a chat line. The list refreshes
        // only when room.addChat reports that it added the line.
        Chat chat = new Chat(gift);
        if (room.addChat(getContext(), chat)) {
            refreshChatList(messageAdapter);
        }
    }

    @Override
    public void onChannelReady(GiftChannelLayout channel) {
        // Stores the channel so moveLayoutsAside and restoreLayouts can record its Y position
        // after the top bar moves.
        giftChannel = channel;
        // Effects run when watching, or during the user's own broadcast when the effects switch
        // (default true) is on. Only then are the channel position recorded and the SbLayout
        // shown.
        if (!room.isLive() || PrefsUtils.getBoolean3("room_effects_switch", true)) {
            recordGiftChannelY(channel);
            showSbLayout();
        }
    }

    @Override
    public void onGiftUserClick(Gift gift) {
        // The sender may have left the room. In that case a centered toast replaces the user card.
        RoomUser user = room.findRoomUserById(gift.getFromUserIdx());
        if (user == null) {
            Toast toast = Toast.makeText(getContext(),
                    getResources().getString(R.string.user_leave),
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            showUserCard(user.getIdx(), user);
        }
    }

    @Override
    public void onBarrageUserClick(Barrage barrage) {
        // Full-server barrages can come from users who are not in this room. Their card is opened
        // by idx with no RoomUser, while a local barrage from an absent user only shows the toast.
        RoomUser user = room.findRoomUserById(barrage.getFromIdx());
        if (user == null) {
            if (barrage.isFullServer()) {
                showUserCard(barrage.getFromIdx(), null);
            } else {
                Toast toast = Toast.makeText(getContext(),
                        getResources().getString(R.string.user_leave),
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else {
            showUserCard(user.getIdx(), user);
        }
    }

    /**
     * 停留到一定程度 离开房间
     */
    public void showLeaveRoomDialog() {
        // The dialog is created only while the field is null, so repeated triggers (countdown
        // finish, zero free time) do not stack dialogs. Both outcomes end the room through
        // RoomActivity.onExit and finish; onWin opens the recharge screen first. Both casts assume
        // the host is RoomActivity.
        if (leaveRoomDialog == null) {
            leaveRoomDialog = new JackpotFreeTimeDialog(getContext());
            leaveRoomDialog.setListener(new JackpotFreeTimeDialog.JackpotFreeTimeListener() {
                @Override
                public void onReset() {
                    ((RoomActivity) getActivity()).onExit();
                    getActivity().finish();
                    leaveRoomDialog = null;
                }

                @Override
                public void onWin() {
                    GoogleRechargeActivity.start(getActivity(), 0);
                    ((RoomActivity) getActivity()).onExit();
                    getActivity().finish();
                    leaveRoomDialog = null;
                }
            });
            leaveRoomDialog.showDialog();
        }

    }

    /**
     * 免费金币用完，充值金币弹框
     */
    public void showRechargeDialog() {

        // Any dialog already showing is dismissed and replaced, so only the latest one stays up.
        // onReset asks the socket to reset the user's room coins to the fixed amount passed. onWin
        // opens recharge and leaves the room.
        if (rechargeDialog != null) {
            rechargeDialog.dismissDialog();
        }
        rechargeDialog = new JackpotResetCoinDialog(getContext());
        rechargeDialog.setListener(new JackpotResetCoinDialog.JackpotResetCoinListener() {
            @Override
            public void onReset() {
                rechargeDialog = null;
                BaseSocket.getInstance().resetRoomCoin(UserManager.getInstance().getUserId(), 5000000L);
            }

            @Override
            public void onWin() {
                rechargeDialog = null;
                GoogleRechargeActivity.start(getActivity(), 0);
                ((RoomActivity) getActivity()).onExit();
                getActivity().finish();
            }
        });
        rechargeDialog.showDialog();
    }


    /**
     * 显示奖励
     */
    public void showRewardTip(String rewardTip) {
        // findViewById finds the stub only until it is inflated, because inflation replaces it.
        // Later calls reuse watchRewardLayout.
        ViewStub rewardTipViewStub = (ViewStub) rootView.findViewById(R.id.vs_room_watch_reward);
        if (rewardTipViewStub != null) {
            watchRewardLayout = (LinearLayout) rewardTipViewStub.inflate();
        }
        if (watchRewardLayout == null) {
            return;
        }
        watchRewardLayout.setVisibility(View.VISIBLE);
        TextView tvReward = (TextView) watchRewardLayout.findViewById(R.id.tv_reward);
        tvReward.setText(rewardTip);
        // Removing before reposting makes the tip stay up 10 s after the latest call rather than
        // after the first.
        handler.removeCallbacks(hideRewardTask);
        handler.postDelayed(hideRewardTask, 10 * 1000);
    }

    @Override
    public void onGameBarrageClick(Barrage barrage) {
        // A game id of 0 means the barrage refers to no game. showOnce is left to guard against
        // duplicate dialogs.
        if (barrage.getGameId() == 0) {
            return;
        }
        GameAwardDialog.newInstance(barrage).showOnce(getChildFragmentManager());
    }

    /**
     * 免费限制时间 倒计时
     */
    public void startCountDown() {

        freeTimeLayout.setVisibility(View.VISIBLE);
        if (countdownSeconds > 0) {
            // One extra second is added. With countdownSeconds 3, for example, the 4000 ms timer
            // ticks at 1 s steps, showing 3, 2, 1 and 0, before onFinish opens the leave dialog.
            // Any earlier timer is cancelled first so two timers never decrement the same field.
            int totalTime = countdownSeconds * 1000 + 1000;
            if (exitCountDown != null) {
                exitCountDown.cancel();
            }
            exitCountDown = new CountDownTimer(totalTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    freeTimeText.setText(TextFormatter.formatMinutesSeconds(countdownSeconds));
                    countdownSeconds--;
                }

                @Override
                public void onFinish() {
                    showLeaveRoomDialog();
                }
            };
            exitCountDown.start();
        } else {
            // Zero or negative free time shows the leave dialog at once, stops any running timer
            // and displays zero.
            showLeaveRoomDialog();
            if (exitCountDown != null) {
                exitCountDown.cancel();
            }
            freeTimeText.setText(TextFormatter.formatMinutesSeconds(0L));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister at the start of onDestroy. The static
        // lastLayoutMode is reset to -1, the value other code treats as the default layout where
        // overlays such as the unread counter and lucky box may appear.
        EventBus.getDefault().register(this);
        BaseGameFragment.lastLayoutMode = -1;
        Bundle args = getArguments();
        if (args == null) return;
        // The room arrives as the "live_room" argument. Without arguments it stays null.
        room = (Room) args.get("live_room");
    }

    @Override
    public void onDestroy() {
        // Handler callbacks are removed because each posted runnable touches views of this
        // fragment. GiftCache and SelectedGiftCache are singletons that outlive the fragment, so
        // they are cleared here, and both countdown timers are cancelled so no tick runs after
        // destruction.
        EventBus.getDefault().unregister(this);
        hidePrizeView();
        clearFireworkEffect();
        handler.removeCallbacks(hidePrizeTask);
        handler.removeCallbacks(showGameRunnable);
        handler.removeCallbacks(hideRewardTask);
        handler.removeCallbacks(hideTipTask);
        handler.removeCallbacks(livingTimeTask);

        if (sbLayout != null) {
            sbLayout.clear();
        }
        if (giftRainLayout != null) {
            giftRainLayout.stopRain();
        }
        GiftCache.getInstance().clear();
        SelectedGiftCache.getInstance().clear();
        hideRoomNotice();
        handler.removeCallbacks(delayedTask);
        if (exitCountDown != null) {
            exitCountDown.cancel();
        }
        if (likeCountDown != null) {
            likeCountDown.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The follow tip is refreshed on every resume for the watched anchor, which may have
        // changed while the fragment was in the background.
        updateFollowTip(room.getWatchAnchorId());
    }

    /**
     * 显示大奖
     */
    public void showBigPrize(WinBigPrize bigPrize) {
        SimpleDraweeView prizeImage = (SimpleDraweeView) rootView.findViewById(R.id.sd_win_big_prize);
        DraweeController controller = prizeImage.getController();
        // When a prize animation is already on screen, its running animation is stopped and the
        // pending hide is removed. If a new prize arrives and the current controller has an
        // animatable, that animation is restarted in place and hidden again after 2400 ms, without
        // reloading.
        if (prizeImage.getVisibility() == View.VISIBLE && controller != null) {
            Animatable animatable = controller.getAnimatable();
            if (animatable != null && animatable.isRunning()) {
                animatable.stop();
                handler.removeCallbacks(hidePrizeTask);
            }
            if (bigPrize != null && animatable != null) {
                animatable.start();
                handler.postDelayed(hidePrizeTask, 2400);
                return;
            }
        }

        // A null prize therefore only stops the current animation.
        if (bigPrize == null) {
            return;
        }

        // A copy of the animation in the external cache's big_gift folder is preferred. Otherwise
        // the prize's own animation URL is loaded.
        File animFile = new File(FileUtils.getExternalCacheFile(getActivity(), "big_gift"), "10311.webp");
        String fileUri;
        if (animFile.exists() && animFile.isFile()) {
            fileUri = "file://" + animFile.getAbsolutePath();
        } else {
            fileUri = bigPrize.getAnimUrl();
        }
        prizeImage.setVisibility(View.VISIBLE);

        // setOldController lets Fresco reuse the existing controller. Auto-play starts the
        // animated image as soon as it loads.
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(fileUri)
                .setAutoPlayAnimations(true)
                .setOldController(controller)
                .build();
        prizeImage.setController(draweeController);

        handler.postDelayed(hidePrizeTask, 2400);
    }

    /**
     * 隐藏大奖区域
     */
    public void hidePrizeView() {
        // Acts only when the prize view is visible with a controller. Any running animation is
        // stopped before the view is hidden.
        SimpleDraweeView prizeImage = (SimpleDraweeView) rootView.findViewById(R.id.sd_win_big_prize);
        DraweeController controller = prizeImage.getController();
        if (prizeImage.getVisibility() == View.VISIBLE && controller != null) {
            Animatable animatable = controller.getAnimatable();
            if (animatable != null && animatable.isRunning()) {
                animatable.stop();
            }
            prizeImage.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EnterRoom39 room) {
        // The parameter shadows the room field, so inside this method room is the event. Only
        // level 39 events act: a stop event cancels the effect and any other starts it.
        if (room.getLevel() != 39) {
            return;
        }
        if (room.isStop()) {
            cancelEnterRoom39();
        } else {
            showEnterRoom39();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatFollowEvent event) {
        // A follow from a chat item hides the follow icon.
        icon.setVisibility(View.GONE);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Reward event) {
        // Any open red-packet dialog is dismissed first. For types other than 13, 14 and 15,
        // nothing replaces it.
        if (redPackDialog != null) {
            if (redPackDialog.getDialog() != null && redPackDialog.getDialog().isShowing()) {
                redPackDialog.dismiss();
            }
        }
        if (event.getType() == 13 || event.getType() == 14 || event.getType() == 15) {
            redPackDialog = new RedPacketSplitFragment();
            Bundle bundle = new Bundle();
            // The arguments carry the coin amount, an empty message, the cash type and the task
            // type as task id. The dialog is shown on the activity's fragment manager.
            bundle.putSerializable("redpack_info", 1);
            bundle.putInt("redpack_money", event.getCoin());
            bundle.putString("redpack_message", "");
            bundle.putInt("redpack_cashtype", event.getCashType());
            bundle.putInt("redpack_taskid", event.getType());
            redPackDialog.setArguments(bundle);
            redPackDialog.show(getActivity().getSupportFragmentManager());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Accomplish event) {
        // Completing task type 13, 14 or 15 asks the socket for that task's reward. These are the
        // same types the Reward handler shows.
        if (event.getType() == 13 || event.getType() == 14 || event.getType() == 15) {
            BaseSocket.getInstance().getTaskWard(event.getType());
        }
    }

    /**
     * 礼物雨 / 大礼物
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Map<String, Object> map) {
        // The map holds either a gift-rain entry or a big-gift entry. Room.ShowGiftRain is checked
        // first.
        if (map.containsKey(Room.ShowGiftRain)) {
            // 礼物雨
            ViewStub giftRainView = (ViewStub) rootView.findViewById(R.id.vs_gift_rain);
            if (giftRainView != null) {
                giftRainLayout = (GiftRainLayout) giftRainView.inflate();
            }
            if (giftRainLayout == null) {
                return;
            }

            GiftRain rain = (GiftRain) map.get(Room.ShowGiftRain);
            // The rain icon is read from the gift cache folder as "<giftId>.png"; for example,
            // gift id 12 gives ".../gift/12.png".
            String fileName = FileUtils.getExternalCacheFile(getActivity(), "gift").
                    getAbsolutePath() + File.separator + rain.getGiftId() + ".png";

            giftRainLayout.setGiftIcon(fileName);
            giftRainLayout.startRain();
        } else if (map.containsKey(Room.ShowBigGift)) {
            // 大礼物
            Gift gift = (Gift) map.get(Room.ShowBigGift);
            // 收礼物是否是自己
            boolean receiver = gift.getToUserIdx() == UserManager.getInstance().getUserId();
            if (room.isLive() && !receiver) {
                if (!PrefsUtils.getBoolean3("room_effects_switch", true)) {
                    Chat chat = new Chat(gift);
                    if (room.addChat(getContext(), chat)) {
                        refreshChatList(messageAdapter);
                    }
                    return;
                }
            }
            showGiftCartoon(gift);
        }
    }

    private void showGiftCartoon(Gift gift) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        FragmentManager manager = activity.getSupportFragmentManager();
        // No gift animation plays while the watch-end or end-live page is present.
        if (manager.findFragmentByTag(WatchEndFragment.class.getSimpleName()) != null
                || manager.findFragmentByTag(EndLiveFragment.class.getSimpleName()) != null) {
            // 结束页面显示时不播放
            return;
        }
        if (TextUtils.isEmpty(gift.getGiftCartoonURL())) {
            return;
        }
        // Only one animation fragment exists at a time. If one is already added, it is left to
        // play, and this gift starts no new fragment.
        GiftAnimationFragment fragment = (GiftAnimationFragment)
                manager.findFragmentByTag(GiftAnimationFragment.class.getSimpleName());
        if (fragment != null) {
            return;
        }
        fragment = GiftAnimationFragment.newInstance(room);
        fragment.setListener(this);
        // Added over the whole activity content. commitAllowingStateLoss keeps the commit from
        // throwing when the activity has already saved its state.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                fragment, GiftAnimationFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * 烟花弹框
     */
    private void handleFirework(FireworkTransfer launcher) {
        // The firework view is inflated on first use. Clicking a firework opens that user's card.
        if (fireworkView == null) {
            ViewStub fireworkStub = (ViewStub) rootView.findViewById(R.id.vs_firework_view);
            if (fireworkStub != null) {
                fireworkView = (FireworkView) fireworkStub.inflate();
                fireworkView.setOnFireworkClickListener(this::onFireworkClick);
            }
        }
        if (fireworkView == null) {
            return;
        }

        // A fromIdx of -1 means the transfer has no sender to announce, so no chat line is added.
        if (launcher.getFromIdx() != -1L) {
            Chat chat = new Chat(launcher);
            if (room.addChat(getActivity(), chat)) {
                refreshChatList(messageAdapter);
            }
        }
        fireworkView.showTransfer(launcher);
    }

    /**
     * 显示烟花礼盒
     */
    private void showFireworkBox() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        int topTemp = DeviceUtils.dpToPx(activity, 100);
        int bottomTemp = DeviceUtils.dpToPx(activity, 280);
        int statusHeight = DeviceUtils.getScreenHeight(activity);
        // The box lands at random between 100 dp from the top and 280 dp above the bottom of the
        // screen. For example, at density 3 on a 1920 px screen, top is 300, bottom 1080 and
        // fallRange 780.
        int top = topTemp, bottom = statusHeight - bottomTemp, fallRange = bottom - top;

        int leftTemp = DeviceUtils.dpToPx(activity, 170);
        int rightTemp = DeviceUtils.getScreenWidth(activity);
        // Horizontally the range runs from 0 to the screen width minus 170 dp. For example, on a
        // 1080 px screen at density 3, right is 570, so dropLeft falls in [0, 570).
        int left = 0, right = rightTemp - leftTemp, dropRange = right - left;

        int dropLeft = (int) ((Math.random() * dropRange) + left);
        int dropTop = (int) ((Math.random() * fallRange) + top);

        View rootView = this.rootView;
        if (fireworkBoxLayout == null) {
            ViewStub fireworkBoxStub = (ViewStub) rootView.findViewById(R.id.vs_firework_box);
            if (fireworkBoxStub != null) {
                fireworkBoxLayout = (RelativeLayout) fireworkBoxStub.inflate();
            }
        }
        if (fireworkBoxLayout == null) {
            return;
        }
        RelativeLayout.LayoutParams boxParam = (RelativeLayout.LayoutParams) fireworkBoxLayout.getLayoutParams();
        boxParam.setMargins(dropLeft, dropTop, 0, 0);
        fireworkBoxLayout.setLayoutParams(boxParam);
        fireworkBoxLayout.setVisibility(View.VISIBLE);
        // Clicks on the box go to this fragment's click handler.
        fireworkBoxLayout.setOnClickListener(this);

        final View coinImage = rootView.findViewById(R.id.iv_firework_coin);
        RelativeLayout.LayoutParams coinParams = (RelativeLayout.LayoutParams) coinImage.getLayoutParams();
        // The coin sits 29 dp right of and 16 dp below the box's corner. It is INVISIBLE rather
        // than GONE so it keeps its laid-out position, which playFireworkAnimation reads with
        // getLeft and getTop.
        coinParams.setMargins(dropLeft + DeviceUtils.dpToPx(getActivity(), 29),
                dropTop + DeviceUtils.dpToPx(getActivity(), 16),
                0, 0);
        coinImage.setLayoutParams(coinParams);
        coinImage.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示 SbLayout
     */
    private void showSbLayout() {
        // The stub is found only before its first inflation. Later calls reuse sbLayout and show
        // it again with the current itemHeight.
        ViewStub sbStub = (ViewStub) rootView.findViewById(R.id.vs_sb_layout);
        if (sbStub != null) {
            sbLayout = (SbLayout) sbStub.inflate();
        }
        if (sbLayout == null) {
            return;
        }
        sbLayout.show(itemHeight);
    }

    /**
     * 隐藏礼物提示
     */
    private void hideGiftTip() {
        // roomPanel may not exist yet, so the tip is hidden only when it does.
        if (roomPanel != null) {
            roomPanel.hideTip();
        }
    }

    /**
     * 烟花点击
     */
    private void onFireworkClick(long idx) {
        showUserCard(idx, null);
    }

    /**
     * 聊天信息点击
     */
    private void onChatMessageClick(ViewGroup parent, View item, Chat chat, int position) {
        // Only the position is used. The base class's onChatItemClick decides what the tap does.
        onChatItemClick(position);
    }

    /**
     * 显示照片弹框
     */
    private void previewRoomPhoto(BarragePhotoInfo photoInfo) {
        List<AlbumListBean> photoList = new ArrayList<>();
        photoList.add(new AlbumListBean(photoInfo));
        // The first preview ever shows BuyPhotosDialog, and the preview opens after confirmation.
        // The flag is cleared before showing, so the dialog appears only once even if the user
        // dismisses it.
        if (PrefsUtils.getBoolean3("photo_win", true)) {
            PrefsUtils.putBoolean3("photo_win", false);
            BuyPhotosDialog dialog = new BuyPhotosDialog();
            dialog.showOnce(getFragmentManager());
            dialog.setConfirmListener(() -> previewPhotos(photoList));
        } else {
            previewPhotos(photoList);
        }
    }

    private void previewPhotos(List<AlbumListBean> photoList) {
        // The preview starts at index 0 of the single-photo list. The remaining numbers are passed
        // to the activity unchanged.
        startActivity(PreviewPhotoActivity.createIntent(getActivity(), photoList, 0, 5, 104));
    }

    /**
     * Handles message 17 after the web game is hidden and stopped. It returns chat, gift, prize,
     * firework and game state to rest, then applies the panel state to the open room panel and
     * dialogs.
     */
    private void resetRoomState() {
        // 公屏观看按钮
        publicTalkButton.setImageResource(R.drawable.room_public_chat);
        // 恢复礼物控制界面
        giftControl.setAnim(true);
        // 关闭礼物动画
        hideGiftDialog();
        // 停止动画
        stopAnimation();
        // 移除大奖
        hidePrizeView();
        // 烟花效果
        clearFireworkEffect();
        // 清除游戏状态
        handler.removeCallbacks(showGameRunnable);
        // The pending show-game task is removed before clearGameState so it cannot show the game
        // again afterwards.
        clearGameState();
        // 应用状态
        applyPanelState(roomPanel, chatUserListDialog, userCardDialog);
    }

    /**
     * 隐藏烟花盒子
     */
    private void hideFireworkBox() {
        // Only hides the box. The layout stays inflated for the next showFireworkBox.
        if (fireworkBoxLayout != null) {
            fireworkBoxLayout.setVisibility(View.GONE);
        }
    }

    private void clearFireworkEffect() {
        // The firework sound is stopped and released. The effect view is cleared and hidden, which
        // is also done on destroy and room switch.
        SoundPlayer.stopAndRelease();
        SimpleDraweeView effect = (SimpleDraweeView) rootView.findViewById(R.id.iv_firework_effect);
        effect.setImageDrawable(null);
        effect.setVisibility(View.GONE);
    }

    private void refreshAnchorHeader() {
        // The header is rebuilt from the room's user list. When the watched anchor is not in it,
        // the header is left unchanged.
        RoomUser user = room.findRoomUserById(room.getWatchAnchorId());
        if (user == null) return;
        String nickName = user.getNickname();
        nicknameView.setText(room.isLive() ? getString(R.string.go_live) : nickName);
        Uri uri = Uri.parse(user.getPhoto());
        playerHeadView.setImageURI(uri);
        updateLiveInfoStyle();
    }

    private void handleChatMessage(Object data) {
        if (data instanceof Chat) {
            Chat chat = (Chat) data;
            // A type 274 chat whose text contains the fireworks string also flies the firework
            // coin. The list is refreshed for every message.
            if (chat.getType() == 274 && chat.getContent().contains(getString(R.string.fireworks)))
                playFireworkAnimation();
        }
        refreshChatList(messageAdapter);
    }

    /**
     * 刷新公屏消息，不在底部时累计未读条数
     */
    private void refreshChatList(MessageAdapter adapter) {
        if (adapter == null) {
            return;
        }
        // -1 means no item is visible (empty or not yet laid out) and is treated like being at the
        // newest message.
        int firstPosition = ((LinearLayoutManager) messageList.getLayoutManager()).findFirstVisibleItemPosition();
        TextView statusText = this.statusText;
        List<Chat> chatList = room.getPublicChatList();
        boolean itemChanged = chatList.size() > 0 && chatList.get(0).isItemChanged();
        // The reader has scrolled back. A changed top item (a merged entry line) is redrawn in
        // place, and a new item bumps the unread count and shows it. For example, with 2 unread,
        // one more chat displays 3. The count is hidden outside the default layout mode.
        if (firstPosition != 0 && firstPosition != -1) {
            if (itemChanged) {
                adapter.notifyItemChanged(0);
            } else {
                sendGiftCount++;
                adapter.notifyItemInserted(0);
                statusText.setText(getString(R.string.num, sendGiftCount));
                statusText.setVisibility(BaseGameFragment.lastLayoutMode != -1 ? View.GONE : View.VISIBLE);
            }
        } else {
            // At the newest message the counter is cleared, and the list scrolls to position 0 so
            // the new or changed item stays in view.
            sendGiftCount = 0;
            statusText.setVisibility(View.GONE);
            if (itemChanged) {
                adapter.notifyItemChanged(0);
            } else {
                adapter.notifyItemInserted(0);
            }
            messageList.scrollToPosition(0);
        }
    }

    private void playFireworkAnimation() {
        // Runs only after showFireworkBox has inflated the box layout.
        RelativeLayout topLayout = fireworkBoxLayout;
        if (topLayout == null) {
            return;
        }
        View rootView = this.rootView;

        ImageView anim = (ImageView) topLayout.findViewById(R.id.iv_firework_box);
        final AnimationDrawable animationDrawable = (AnimationDrawable) anim.getDrawable();
        animationDrawable.start();
        ImageView giftImage = (ImageView) rootView.findViewById(R.id.iv_gift);
        final View coinImage = rootView.findViewById(R.id.iv_firework_coin);
        coinImage.setVisibility(View.VISIBLE);
        final float toX = coinImage.getLeft();
        float endX = giftImage.getLeft() + DeviceUtils.dpToPx(getActivity(), 7);
        float toY = coinImage.getTop();
        float endY = bottomLayout.getTop() + DeviceUtils.dpToPx(getActivity(), 3);

        // Each axis animator moves the coin from its spot to the gift button (7 dp right of its
        // left edge) and the bottom bar (3 dp below its top). The 100 ms run repeats 11 times, 12
        // runs or 1.2 s in all, restarting from the start each time.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(coinImage, "TranslationX", 0.0f, endX - toX);
        animatorX.setDuration(100);
        animatorX.setRepeatMode(ValueAnimator.RESTART);
        animatorX.setRepeatCount(11);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(coinImage, "TranslationY", 0.0f, endY - toY);
        animatorY.setDuration(100);
        animatorY.setRepeatMode(ValueAnimator.RESTART);
        animatorY.setRepeatCount(11);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.start();
        // The listener is added after start, which still catches the end because the end arrives
        // later on the main thread. The end restarts the box drawable from its first frame and
        // hides the coin and the box.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationDrawable.setVisible(true, true);
                coinImage.setVisibility(View.GONE);
                fireworkBoxLayout.setVisibility(View.GONE);
            }
        });
    }

    private void playFireworkEffect(Object firework) {
        final SimpleDraweeView effect = (SimpleDraweeView) rootView.findViewById(R.id.iv_firework_effect);
        effect.setVisibility(View.VISIBLE);
        // A copy of the effect in the external cache's big_gift folder is used when present.
        // Otherwise a fixed remote file is loaded.
        File animFile = new File(FileUtils.getExternalCacheFile(getActivity(),
                "big_gift"), "10107.webp");
        String fileUri;
        if (animFile.exists() && animFile.isFile()) {
            fileUri = "file://" + animFile.getAbsolutePath();
        } else {
            fileUri = "http://img.media.example/Gift/firework_anim.webp";
        }

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(fileUri)
                .setAutoPlayAnimations(true)
                .setOldController(effect.getController())
                .build();
        effect.setController(controller);

        // Message 40004 hides the firework gift and the box while the effect plays. When the sound
        // ends, hideFireworkEffect sends 40005, which drops a new box at a random spot and hides
        // the firecracker.
        dispatchMessage(40004, firework);
        SoundPlayer.play(getActivity(), R.raw.yanhua, () -> hideFireworkEffect(effect));
    }

    private void hideFireworkEffect(SimpleDraweeView effect) {
        effect.setVisibility(View.GONE);
        dispatchMessage(40005, null);
    }

    private void handleGiftNumber(String num) {
        // num must be a decimal integer, or Long.valueOf throws NumberFormatException. The gift
        // panel gets the balance, and the quick-send control gets it only while its progress is
        // above zero.
        long ownCash = Long.valueOf(num);
        if (giftPanel != null) {
            giftPanel.updateCash(ownCash);
        }
        if (quickSendGift != null && quickSendGift.getCurrentProgress() > 0) {
            quickSendGift.updateCash(num);
        }
        updateCoinBalance();
    }

    private void showEnterRoom39() {
        // Any running effect is cancelled first. The stub is inflated only once, and later calls
        // reuse the four images found then.
        this.cancelEnterRoom39();
        ViewStub enterRoomViewStub = (ViewStub) rootView.findViewById(R.id.enter_room_39);
        if (enterRoomViewStub != null) {
            enterRoom39Layout = (RelativeLayout) enterRoomViewStub.inflate();
            enterRoomImages[0] = (ImageView) enterRoom39Layout.findViewById(R.id.enter_room_left);
            enterRoomImages[1] = (ImageView) enterRoom39Layout.findViewById(R.id.enter_room_top);
            enterRoomImages[2] = (ImageView) enterRoom39Layout.findViewById(R.id.enter_room_right);
            enterRoomImages[3] = (ImageView) enterRoom39Layout.findViewById(R.id.enter_room_bottom);
        }
        // Posting to the message list runs the animation after layout, when messageList.getHeight
        // used for the percent is measured.
        messageList.post(this::startEnterRoomAnimation);
    }

    /**
     * 弹幕
     */
    private void handleBarrage(Barrage barrage) {
        if (barrage == null) {
            return;
        }
        RoomUser roomUser = room.findRoomUserById(barrage.getFromIdx());
        RoomUser toRoomUser = room.findRoomUserById(barrage.getToIdx());
        // A barrage needs a sender who is in this room unless it is full-server.
        if (!(roomUser != null || barrage.isFullServer())) {
            return;
        }
        // Sender level, name, grand level and photo are taken from the room's user entry,
        // overriding what the barrage carried. The target name is filled only when the target is
        // in the room.
        if (roomUser != null) {
            barrage.setFromLevel(roomUser.getLevel());
            barrage.setFromName(roomUser.getNickname());
            barrage.setFromGrandLevel(roomUser.getGrandLevel());
            barrage.setFromHead(roomUser.getPhoto());
            if (toRoomUser != null) {
                barrage.setToName(toRoomUser.getNickname());
            }
        }

        int type = barrage.getType();
        // Local barrages of any type except 5, 6 and 7 are also echoed as a chat line. Message 5
        // then refreshes the list through handleChatMessage.
        if (type != 5
                && type != 6
                && type != 7
                && !barrage.isFullServer()) {
            Chat chat = new Chat();
            chat.setContent(barrage.getContent());
            chat.setFromUserIdx(barrage.getFromIdx());
            chat.setToUserIdx(barrage.getToIdx());
            chat.setFromGrandLevel(barrage.getFromGrandLevel());
            if (roomUser != null) {
                chat.setFromUserName(roomUser.getNickname());
                chat.setFromLevel(roomUser.getLevel());
                chat.setFromGrandLevel(roomUser.getGrandLevel());
            }
            if (room.addChat(getActivity(), chat)) {
                dispatchMessage(5, null);
            }
        }

        BarrageControlLayout layout = barrageControlLayout;
        if (layout == null) {
            // The barrage layout is inflated on the first barrage, and this fragment listens for
            // its clicks. The stub lookup assumes it has not been inflated before, which holds
            // because the field is set right after.
            ViewStub stub = (ViewStub) rootView.findViewById(R.id.vs_barrage_control_layout);
            barrageControlLayout = (BarrageControlLayout) stub.inflate();
            layout = barrageControlLayout;
            layout.setOnBarrageListener(this);
        }
        layout.addBarrage(barrage);
    }

    @Override
    protected void initViews() {
        super.initViews();
        View rootView = this.rootView;
        topLayout = rootView.findViewById(R.id.linearLayout_top);
        // The top bar gets a top margin equal to the status bar height so it sits below it.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) topLayout.getLayoutParams();
        params.topMargin = DeviceUtils.getStatusBarHeight(getActivity());
        topLayout.setLayoutParams(params);
        giftControl = (GiftControlLayout) rootView.findViewById(R.id.rl_gift_container);
        boolean isEffectsPref = PrefsUtils.getBoolean3("room_effects_switch", true);
        // Gift animations are on when watching, or during the user's own broadcast when the
        // effects switch (default true) is on. Message 275 can change this later during a
        // broadcast.
        boolean live = isEffectsPref || !room.isLive();
        giftControl.setAnim(live);
        giftControl.setOnCurrentListener(this);
        hideGiftTip();
    }

    /**
     * 主播信息样式更新
     */
    private void updateLiveInfoStyle() {
        // During the user's own broadcast the food area loses its left margin, gets the live
        // background and shows the live-info layout. When watching, it gets a 5 dp margin, the
        // head background and the anchor-info layout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) foodBabyLayout.getLayoutParams();
        if (room.isLive()) {
            layoutParams.leftMargin = 0;
            foodBabyLayout.setBackground(getResources().getDrawable(R.drawable.bg_room_liveinfo));
            anchorInfoLayout.setVisibility(View.GONE);
            liveInfoLayout.setVisibility(View.VISIBLE);
        } else {
            layoutParams.leftMargin = DeviceUtils.dpToPx(getContext(), 5);
            foodBabyLayout.setBackground(getResources().getDrawable(R.drawable.bg_room_head));
            anchorInfoLayout.setVisibility(View.VISIBLE);
            liveInfoLayout.setVisibility(View.GONE);
        }
        foodBabyLayout.setLayoutParams(layoutParams);
    }

    /**
     * 显示动画 += 数字
     */
    private void updateCatFoodFloat(RoomUser user) {
        View rootView = this.rootView;
        // Leaves early when the view or activity is gone, since the float views are looked up in
        // rootView.
        if (rootView == null || getActivity() == null) {
            return;
        }
        updateCatFoodFlow(user);

        TextView catFoodFloat1 = (TextView) rootView.findViewById(R.id.tv_catFoodFloat1);
        TextView catFoodFloat2 = (TextView) rootView.findViewById(R.id.tv_catFoodFloat2);

        long currentCashCount = user.getCashCount();
        // Only increases are shown. For example, lastCashCount 100 and a new count of 130 float
        // "+30". A count of 130 again, or a drop, shows nothing and leaves the baseline unchanged.
        long catFoodCount = currentCashCount - lastCashCount;
        if (catFoodCount < 1) {
            return;
        }
        lastCashCount = user.getCashCount();
        if (effectsEnabled) {
            // floatIndex picks the TextView, and getFloatAnimation returns the AnimationSet with
            // the same index, so each view always runs its own animation object.
            if (floatIndex == 0) {
                catFoodFloat1.setText("+" + catFoodCount);
                catFoodFloat1.startAnimation(getFloatAnimation());
            } else {
                catFoodFloat2.setText("+" + catFoodCount);
                catFoodFloat2.startAnimation(getFloatAnimation());
            }
        }
        floatIndex = (floatIndex + 1) % 2;
    }

    /**
     * 发公屏消息
     */
    private void sendRoomChat(String content) {
        // Sends the content as a public message with no extra data.
        sendMessage(content, null);
    }

    private void moveLayoutsAside() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        // Called when the keyboard opens. It disables cash floats, slides the food area 150 dp
        // left and the top bar 70 dp up, and records the gift channel's new Y once the top bar has
        // moved.
        effectsEnabled = false;
        float travelXDistance = DeviceUtils.dpToPx(activity, -150);
        foodBabyLayout.animate().translationX(travelXDistance).setDuration(300).start();

        float moveYDistance = DeviceUtils.dpToPx(activity, -70);
        topLayout.animate().translationY(moveYDistance).setDuration(140)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        recordGiftChannelY(giftChannel);
                    }
                }).start();

        if (barrageControlLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) barrageControlLayout.getLayoutParams();
            // Passing 0 as the anchor removes the BELOW rule, so the barrage and gift layouts are
            // no longer pinned under the food area while the keyboard is up.
            params.addRule(RelativeLayout.BELOW, 0);
            barrageControlLayout.setLayoutParams(params);
        }

        if (giftControl == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) giftControl.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, 0);
        giftControl.setLayoutParams(params);
    }

    private void restoreLayouts() {
        // Reverses moveLayoutsAside: the translations return to 0, the gift channel Y is recorded
        // again after the top bar settles, and the layouts are pinned back below the food area.
        effectsEnabled = true;
        foodBabyLayout.animate().translationX(0).setDuration(300).start();
        topLayout.animate().translationY(0).setDuration(140).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                recordGiftChannelY(giftChannel);
            }
        }).start();
        if (barrageControlLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) barrageControlLayout.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.ll_food_baby);
            barrageControlLayout.setLayoutParams(params);
        }
        if (giftControl == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) giftControl.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, R.id.ll_food_baby);
        giftControl.setLayoutParams(params);
    }

    private void notifyAdapter(RecyclerView.Adapter adapter) {
        // Full refresh of a possibly absent adapter, used when a room switch or message 20003
        // replaces the chat data.
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    private void handleChat(Chat chat) {
    }

    private AnimationSet getFloatAnimation() {
        // Two sets are built once and reused. Each fades from opaque to clear while rising 1.5
        // times its own height over 1 s with a decelerating curve. fillAfter keeps the text in its
        // faded end state until the next start.
        if (floatAnimations == null) {
            floatAnimations = new AnimationSet[2];
            for (int i = 0; i < 2; i++) {
                floatAnimations[i] = new AnimationSet(true);

                AlphaAnimation alpha = new AlphaAnimation(1, 0);
                alpha.setDuration(1000);
                // 向上移动
                TranslateAnimation translate = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, -1.5f);
                translate.setDuration(1000);
                Interpolator interpolator = new DecelerateInterpolator(2.0f);

                floatAnimations[i].addAnimation(alpha);
                floatAnimations[i].addAnimation(translate);
                floatAnimations[i].setInterpolator(interpolator);
                floatAnimations[i].setFillAfter(true);
            }
        }
        return floatAnimations[floatIndex];
    }

    /**
     * 停止礼物动画
     */
    private void hideGiftDialog() {
        // Stops the current gift animation fragment if one is added. It assumes the fragment is
        // still attached to an activity.
        FragmentManager manager = getActivity().getSupportFragmentManager();
        GiftAnimationFragment fragment = (GiftAnimationFragment) manager.findFragmentByTag(GiftAnimationFragment.class.getSimpleName());
        if (fragment != null) {
            fragment.stopAnimation();
        }
    }

    private void playEnterRoomAnimations(long duration, float percent) {
        ImageView enterRoomLeft = enterRoomImages[0];
        // First leg: the left image rises from the chat top (-H·p) to 100 px above the screen top,
        // taking 500 × (1 - p) ms. The five legs run in sequence and total 4 × duration, 2000 ms
        // for 500. For example, with p 0.36 the first leg takes 320 ms and the last 180 ms.
        ObjectAnimator animatorToTopEnd = ObjectAnimator.ofFloat(enterRoomLeft,
                "translationY", -screenHeight * percent, -screenHeight * (1 - percent) - 100);
        animatorToTopEnd.setDuration((long) (duration * (1 - percent)));
        animatorToTopEnd.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                enterRoomImages[0].setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                enterRoomImages[0].setVisibility(View.VISIBLE);
            }
        });

        // The top image crosses left to right, from 200 px off-screen to 100 px past the right
        // edge.
        ObjectAnimator animatorTop = ObjectAnimator.ofFloat(enterRoomImages[1],
                "translationX", -200, screenWidth + 100);
        animatorTop.setDuration(duration);
        animatorTop.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                enterRoomImages[1].setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                enterRoomImages[1].setVisibility(View.VISIBLE);
            }
        });
        // The right image falls from 200 px above to 100 px below the screen height.
        ObjectAnimator animatorTopRight = ObjectAnimator.ofFloat(enterRoomImages[2],
                "translationY", -200, screenHeight + 100);
        animatorTopRight.setDuration(duration);
        animatorTopRight.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                enterRoomImages[2].setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                enterRoomImages[2].setVisibility(View.VISIBLE);
            }
        });
        // The bottom image crosses right to left, from 200 px in to 100 px past the left edge.
        ObjectAnimator animatorBottom = ObjectAnimator.ofFloat(enterRoomImages[3],
                "translationX", 200, -screenWidth - 100);
        animatorBottom.setDuration(duration);
        animatorBottom.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                enterRoomImages[3].setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                enterRoomImages[3].setVisibility(View.VISIBLE);
            }
        });

        // 从底反向出现
        ObjectAnimator reverseLeft = ObjectAnimator.ofFloat(enterRoomImages[0],
                "translationY", 200, -screenHeight * percent + 200);
        // Last leg: the left image again rises from 200 px down to the chat top, taking the
        // remaining 500 × p ms.
        reverseLeft.setDuration((long) (duration * percent));
        reverseLeft.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                enterRoomImages[0].setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                enterRoomImages[0].setVisibility(View.VISIBLE);
            }
        });
        if (enterAnimatorSet == null) {
            enterAnimatorSet = new AnimatorSet();
            enterAnimatorSet
                    .playSequentially(animatorToTopEnd, animatorTop, animatorTopRight, animatorBottom, reverseLeft);
        }
        enterAnimatorSet.start();
    }

    /**
     * 取消直接进39动画
     */
    public void cancelEnterRoom39() {
        // Cancelling the set stops the current leg. The layout is hidden only when it is showing.
        if (enterAnimatorSet != null) {
            enterAnimatorSet.cancel();
        }
        if (enterRoom39Layout != null && enterRoom39Layout.getVisibility() == View.VISIBLE) {
            enterRoom39Layout.setVisibility(View.GONE);
        }
    }

    private String twoDigits(int value) {
        // Pads values below 10, so 7 gives "07" and 12 gives "12". Negative values are returned
        // unpadded.
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * 播放全服进场特效
     */
    private void playFullEnterAnimation() {
        // The view's queue is prepared before the next entry is played.
        enterAnimationView.prepareAnimations();
        enterAnimationView.playNext();
    }

    /**
     * 全服进场用户
     */
    private void showFullEnter(RoomUser user) {
        if (enterAnimationView == null) {
            ViewStub stub = (ViewStub) rootView.findViewById(R.id.vs_full_enter);
            if (stub != null) {
                enterAnimationView = (EnterRoomAnimationView) stub.inflate();
            }
        }
        // The user is queued for the full-server entry effect. Playback starts only in the default
        // layout mode and when no entry effect is already showing, and it is posted so a freshly
        // inflated view is laid out first.
        enterAnimationView.enqueueUser(user);
        EnterRoomAnimationView enterView = enterAnimationView;
        if (enterView == null) {
            return;
        }
        if (BaseGameFragment.lastLayoutMode == -1 && !enterView.isShowing()) {
            enterAnimationView.post(this::playFullEnterAnimation);
        }
    }

    /**
     * 热销排名变化
     */
    private void handleHotRank(HotRank rank) {
        // Only ranks for the anchor being watched count, and an unchanged rank is ignored.
        if (rank != null && rank.getUserIdx() == room.getWatchAnchorId()) {
            int newRank = rank.getRank();
            HotRank oldHotRank = hotRank;
            if (oldHotRank != null) {
                int lastRank = oldHotRank.getRank();
                if (lastRank == newRank) {
                    return;
                }
                // Leaving first place queues a fixed big gift and does not show the new rank; for
                // example, moving from 1 to 4 queues that gift. Reaching first place queues a gift
                // built from the rank; for example, 3 to 1. Rank 0 hides the badge, and any other
                // rank is shown.
                if (lastRank == 1) {
                    Gift gift = new Gift();
                    gift.setGiftId(10001);
                    gift.setGiftType(2);
                    room.addBigGift(gift);
                } else if (newRank == 1) {
                    Gift gift = new Gift(rank);
                    room.addBigGift(gift);
                } else if (newRank == 0) {
                    hideHotRank();
                } else {
                    showHotRank(newRank);
                }
                hotRank = rank;
            } else if (newRank != 0) {
                if (newRank == 1) {
                    Gift gift = new Gift(rank);
                    room.addBigGift(gift);
                } else {
                    showHotRank(rank.getRank());
                }
                hotRank = rank;
            }
        }
    }

    /**
     * 开播前引导游客打开礼物面板，并刷新当前主播信息
     */
    private void updateAnchorList() {
        // Opens the gift panel once for a tourist who is watching a room without a game (game id 0
        // or less). The preference flag is then cleared so it never opens automatically again.
        if (UserManager.getInstance().isTourist() && PrefsUtils.getBoolean3("tourist_first_open_gift_panel", true)
                && !room.isLive() && room.getAnchor().getGameid() <= 0) {
            showGiftPanel();
            PrefsUtils.putBoolean3("tourist_first_open_gift_panel", false);
        }
        updateFollowTip(room.getAnchor().getUserIdx());
        // Finds the watched anchor in the anchor list and refreshes the header from it.
        // lastCashCount is reset to the anchor's count so the next float shows only new gains.
        for (RoomUser user : room.getAnchorList()) {
            if (user.getIdx() != room.getWatchAnchorId()) {
                continue;
            }
            playerHeadView.setImageURI(Uri.parse(user.getPhoto()));
            nicknameView.setText(room.isLive() ? getString(R.string.go_live) : user.getNickname());
            updateCatFoodFlow(user);
            lastCashCount = user.getCashCount();
            updateLiveInfoStyle();
            break;
        }
    }

    /**
     * 点赞倒计时，最多 5 秒
     */
    private void startLikeCountDown(int count) {
        int millis;
        // Under 5 likes, the timer runs one second per like with 1 s ticks. From 5 up it runs 5 s,
        // split into count ticks with integer division. For example, 3 likes give 3500 ms at 1000
        // ms, 20 likes give 5500 ms at 250 ms, and 7 likes give 714 ms ticks. Zero likes give a
        // 500 ms timer.
        if (count < 5) {
            millis = count * 1000;
        } else {
            millis = 5000;
        }
        long interval = count < 5 ? 1000L : millis / count;
        CountDownTimer timer = likeCountDown;
        // The previous like timer is cancelled so only one runs at a time.
        if (timer != null) {
            timer.cancel();
        }
        (likeCountDown = new LiveRoomFragment.FavorTimer(millis + 500, interval)).start();
    }

    /**
     * 切换房间时重置界面
     */
    private void resetRoomView(Anchor anchor) {
        if (anchor == null) {
            return;
        }
        // Handles message 16 on a room switch. It stops games, effects, timers and overlays left
        // from the previous room and blanks the header until the new room's data arrives.
        handler.removeCallbacks(showGameRunnable);
        dismissChildDialog(RoomMenuDialog.class.getSimpleName());
        if (sbLayout != null) {
            sbLayout.clear();
        }
        // itemWidth is the watcher count used by the strip. Message 3 then refreshes the strip
        // with it set to 0.
        itemWidth = 0;
        stopGame();
        hideWebGame();
        gameButton.setVisibility(View.GONE);
        gameCloseButton.setVisibility(View.GONE);
        gameCloseButton.setBackgroundResource(R.drawable.game_close);
        FrescoImages.loadResource(gameButton, R.drawable.icon_game_01);
        dispatchMessage(3, null);
        hidePrizeView();
        clearFireworkEffect();
        notifyAdapter(messageAdapter);
        EnterRoomAnimationView enterView = enterAnimationView;
        if (enterView != null) {
            enterView.clearAll();
            if (enterView.isShowing()) {
                enterView.stopAnimations();
                enterView.setVisibility(View.GONE);
            }
        }
        hideRoomNotice();
        clearRoomState();
        cachedState = null;
        if (watchRewardLayout != null) {
            watchRewardLayout.setVisibility(View.GONE);
            handler.removeCallbacks(hideRewardTask);
        }
        if (tipText != null && tipText.getVisibility() == View.VISIBLE) {
            tipText.setVisibility(View.GONE);
            handler.removeCallbacks(hideTipTask);
        }
        // An open input bar is closed and the bottom bar shown again. The text is cleared, and the
        // keyboard is hidden only if it is up.
        if (inputLayout != null && inputLayout.getVisibility() == View.VISIBLE) {
            inputLayout.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
            EditText edit = inputEdit;
            if (edit != null) {
                edit.setText("");
                if (keyboardShown) {
                    KeyboardUtil.hideKeyboardFor(edit);
                }
            }
        }
        TextView statusText = this.statusText;
        // The unread counter is cleared only when it shows something.
        if (sendGiftCount > 0 && statusText != null) {
            sendGiftCount = 0;
            statusText.setVisibility(View.GONE);
        }
        if (quickSendGift != null && quickSendGift.getCurrentProgress() > 0) {
            quickSendGift.stop();
        }
        LuckyBoxView luckyBox = luckyBoxView;
        if (luckyBox != null) {
            luckyBox.release();
            luckyBox.setVisibility(View.GONE);
        }
        hideHotRank();
        clearEffects();
        if (giftRainLayout != null) {
            giftRainLayout.stopRain();
        }
        hideFireworkBox();
        if (fireworkView != null) {
            fireworkView.hideTransfer();
            fireworkView.hideGift();
            fireworkView.hideFirecracker();
        }
        if (giftControl != null) {
            giftControl.clearAll();
        }
        // The header is cleared and the counts read "0" until message 20023 brings the new count.
        playerHeadView.setImageURI("");
        updateFollowTip(room.getWatchAnchorId());
        followCountView.setText(getString(R.string.room_people, "0"));
        onlineNumView.setText(followCountView.getText());
        nicknameView.setText("");
        anchorInfoText.setText("");
        hideFireworkSpark();
        hideGiftDialog();
        if (barrageControlLayout != null) {
            // Barrages tied to the given anchor's user id are removed from the barrage layout.
            barrageControlLayout.clearBarragesForAnchor(anchor.getUserIdx());
        }
        // With the web game enabled, the game is stopped and hidden, the game entry is shown and
        // currentGame is cleared so the next room starts fresh.
        if (webView != null && isWebGameEnabled()) {
            stopGame();
            hideWebGame();
            gameEntryView.setVisibility(View.VISIBLE);
            currentGame = null;
        }
        if (followSendGift != null) {
            followSendGift.reset();
        }
        if (interceptSendGift != null) {
            interceptSendGift.clearGift();
        }
    }

    protected void hideRoomNotice() {
        // The notice view exists only after message 40015 inflated it.
        if (roomNoticeView == null) {
            return;
        }
        roomNoticeView.cancelScroll();
        roomNoticeView.setVisibility(View.GONE);
    }

    /**
     * 监听消息转发
     *
     * @param what   标志位
     * @param object 数据
     */
    public void dispatchMessage(int what, Object object) {
        // Messages before initMessageList, or while detached, are dropped. Several cases cast the
        // payload without checking, so for those codes the sender must pass the matching type or
        // the cast throws ClassCastException.
        if (!listReady) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        switch (what) {
            case 1:
                refreshAnchorHeader();
                break;
            case 3:
            case 20004:
                if (watcherAdapter != null) {
                    watcherAdapter.refresh(room.getRoomUserList(), itemWidth);
                }
                break;
            case 4:
                // Only the "Live" payload acts. The first one during the user's own broadcast
                // starts the elapsed-time timer, whose first update comes after 60 s, and every
                // such message refreshes the info style.
                if (object != null && object.equals("Live")) {
                    if (room.isLive() && livingStartTime == 0L) {
                        // 直播计时
                        livingStartTime = System.currentTimeMillis();
                        handler.removeCallbacks(livingTimeTask);
                        handler.postDelayed(livingTimeTask, 60000L);
                    }
                    updateLiveInfoStyle();
                }
                break;
            case 5:
                handleChatMessage(object);
                break;
            case 7:
                if (!(object instanceof Chat)) {
                    return;
                }
                handleChat((Chat) object);
                break;
            case 8:
                if (!(object instanceof RoomUser)) {
                    return;
                }
                updateCatFoodFloat((RoomUser) object);
                break;
            case 11:
                if (!(object instanceof Chat)) {
                    return;
                }
                showRewardTip(((Chat) object).getContent());
                break;
            case 13:
                showFullEnter((RoomUser) object);
                break;
            case 15:
                if (!(object instanceof String)) {
                    return;
                }
                sendRoomChat((String) object);
                break;
            case 16:
                if (!(object instanceof Anchor)) {
                    return;
                }
                resetRoomView((Anchor) object);
                break;
            case 17:
                hideWebGame();
                stopGame();
                resetRoomState();
                break;
            case 26:
                showSpecialGift();
                break;
            case 33: {
                // 键盘弹出
                keyboardShown = true;
                moveLayoutsAside();
                if (isWebGameVisible() && isWebGameEnabled()) {
                    hideWebGame();
                }
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomLayout.getLayoutParams();
                // The payload is the new bottom margin as an Integer, so the bottom bar sits above
                // the keyboard. The chat layout is adjusted after the bar moves.
                layoutParams.bottomMargin = (Integer) object;
                bottomLayout.setLayoutParams(layoutParams);
                adjustChatLayout();
                break;
            }
            case 34: {
                // 键盘收起
                keyboardShown = false;
                restoreLayouts();
                // With no input bar showing, a web game that loaded, is ready, is enabled and is
                // in the default layout is shown again. The bottom bar is re-anchored above it,
                // and the anchor page and game height are told its height.
                if (inputLayout == null || inputLayout.getVisibility() != View.VISIBLE) {
                    WebView webGame = this.webView;
                    if (webGame != null && webGame.getVisibility() != View.VISIBLE && isWebGameEnabled()
                            && currentGame != null && currentGame.isLoadSuccess() && gameReady
                            && BaseGameFragment.lastLayoutMode == -1) {
                        webGame.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                        params.addRule(RelativeLayout.ABOVE, R.id.web_game);
                        bottomLayout.setLayoutParams(params);
                        int height = webGame.getLayoutParams().height;
                        if (eventListener != null) {
                            eventListener.onAnchorPageChanged(height);
                        }
                        updateGameHeight(height);
                    }
                }
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomLayout.getLayoutParams();
                int bottomMargin = (Integer) object;
                // A negative margin from the keyboard message is clamped to 0.
                layoutParams.bottomMargin = bottomMargin >= 0 ? bottomMargin : 0;
                bottomLayout.setLayoutParams(layoutParams);
                break;
            }
            case 40:
                updateAnchorList();
                break;
            case 275:
                if (room.isLive()) {
                    // During the user's own broadcast the payload Boolean switches gift animations
                    // on or off.
                    giftControl.setAnim((Boolean) object);
                }
                break;
            case 2105:
                stopGame();
                hideWebGame();
                break;
            case 2107: {
                BaseConfig config = ConfigManager.getInstance().getConfig(SwitchId.GAME_SWITCH);
                // The game button appears only when the game switch data is "1" and the list has
                // at least one game id. The list is stored in gameList either way once those
                // checks pass.
                if (config != null && config.getData().equals("1") && object instanceof RoomGameList) {
                    RoomGameList list = (RoomGameList) object;
                    gameList = list;
                    if (list != null && list.getGame_id().size() > 0) {
                        gameButton.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case 2119:
                if (object instanceof GameBarrage) {
                    showGameBarrage((GameBarrage) object);
                }
                break;
            case 2903:
                // The payload is the free time in seconds, and the countdown restarts from it.
                countdownSeconds = (Integer) object;
                startCountDown();
                break;
            case 8000:
                hideGiftPanel();
                break;
            case 20003: {
                notifyAdapter(messageAdapter);
                EnterRoomAnimationView enterView = enterAnimationView;
                if (enterView != null) {
                    enterView.clearAll();
                }
                break;
            }
            case 20009:
                giftControl.addGift((Gift) object);
                break;
            case 20011:
                if (!(object instanceof String)) {
                    return;
                }
                handleGiftNumber((String) object);
                break;
            case 20014:
                giftControl.addLuckyWin((LuckyWin) object);
                break;
            case 20020:
                if (!(object instanceof Like)) {
                    return;
                }
                // Likes start the countdown unless it is the user's own broadcast with the effects
                // switch off.
                if (!(room.isLive() && !PrefsUtils.getBoolean3("room_effects_switch", true))) {
                    startLikeCountDown(((Like) object).getCount());
                }
                break;
            case 20023:
                // itemWidth holds the count from this message. It feeds the people-count text here
                // and watcherAdapter.refresh in cases 3 and 20004.
                itemWidth = (Integer) object;
                followCountView.setText(getString(R.string.room_people, TextFormatter.formatCompactCount(getActivity(), itemWidth)));
                onlineNumView.setText(followCountView.getText());
                break;
            case 20039:
                handleBarrage((Barrage) object);
                break;
            case 20078:
                giftControl.addGiftRain((GiftRain) object);
                break;
            case 20079:
                barrageLimit = (BarrageLimit) object;
                break;
            case 30000:
                hideGiftTip();
                break;
            case 40000:
                if (!(object instanceof FireworkTransfer)) {
                    return;
                }
                handleFirework((FireworkTransfer) object);
                break;
            case 40001:
                if (fireworkView == null) {
                    return;
                }
                fireworkView.hideTransfer();
                break;
            case 40002:
                if (!(object instanceof FireworkFirecracker)) {
                    return;
                }
                if (fireworkView == null) {
                    return;
                }
                fireworkView.showFirecracker((FireworkFirecracker) object);
                break;
            case 40003:
                hideFireworkSpark();
                if (!(object instanceof Firework)) {
                    return;
                }
                if (fireworkView == null) {
                    return;
                }
                Firework firework = (Firework) object;
                fireworkView.showGift(firework);
                playFireworkEffect(firework);
                break;
            case 40004:
                if (fireworkView == null) {
                    return;
                }
                fireworkView.hideGift();
                hideFireworkBox();
                break;
            case 40005:
                showFireworkBox();
                if (fireworkView == null) {
                    return;
                }
                fireworkView.hideFirecracker();
                break;
            case 40006:
                hideFireworkBox();
                break;
            case 40010:
                if (!(object instanceof HotRank)) {
                    return;
                }
                handleHotRank((HotRank) object);
                break;
            case 40012: {
                if (!(object instanceof RoomGame)) {
                    return;
                }
                // The incoming game is marked loaded before any comparison. A different id
                // restarts the game, and the same id only replaces the stored game. With no
                // current game, the game is stored and its page loaded with the launch parameters.
                RoomGame newGame = (RoomGame) object;
                newGame.setLoadSuccess(true);
                if (currentGame != null) {
                    if (currentGame.getGameId() != newGame.getGameId()) {
                        startGame(false, newGame);
                    }
                } else {
                    setGame(newGame);
                    sendGameLaunchParams();
                }
                setGame(newGame);
                break;
            }
            case 40014:
                showBigPrize((WinBigPrize) object);
                break;
            case 40015: {
                if (object == null) {
                    return;
                }
                if (UserManager.getInstance().copyUser().getLed() == 100) {
                    return;
                }
                // Notices are skipped for a user whose led value is 100. Otherwise the notice view
                // is inflated on first use and scrolls the notice.
                RoomNotice notice = (RoomNotice) object;
                ViewStub noticeView = (ViewStub) rootView.findViewById(R.id.vs_room_notice);
                if (noticeView != null) {
                    roomNoticeView = (RoomNoticeView) noticeView.inflate();
                }
                if (roomNoticeView == null) {
                    return;
                }
                roomNoticeView.setRoomNoticeData(notice);
                roomNoticeView.startScroll();
                break;
            }
            case 40019:
                // The box is shown only in the default layout mode, but its data is bound in every
                // mode.
                if (BaseGameFragment.lastLayoutMode == -1) {
                    luckyBoxView.setVisibility(View.VISIBLE);
                }
                luckyBoxView.bindLuckyBox((LuckyBox) object);
                break;
            case 40020:
                luckyBoxView.setLuckyBox((LuckyBox) object);
                break;
            case 40022:
                // A remaining-time update before any box is bound first shows the default box so
                // the time has somewhere to appear.
                if (!luckyBoxView.isBoxBound()) {
                    luckyBoxView.setVisibility(View.VISIBLE);
                    luckyBoxView.bindLuckyBox(LuckyBoxView.DEFAULT_BOX);
                }
                luckyBoxView.setRemainTime((Long) object);
                break;
            case 40023:
                luckyBoxView.setState((Integer) object);
                break;
            case 40024: {
                if (object == null) {
                    return;
                }
                // Nothing shows unless the photo cache holds photos. Tapping a scrolling photo
                // opens previewRoomPhoto.
                if (BarragePhotoCache.getInstance().getPhotos().size() == 0) {
                    return;
                }
                ViewStub photoStub = (ViewStub) rootView.findViewById(R.id.vs_room_photo);
                if (photoStub != null) {
                    roomPhotoView = (RoomPhotoView) photoStub.inflate();
                }
                if (roomPhotoView == null) {
                    return;
                }
                roomPhotoView.setOnClickListener((RoomPhotoView.PhotoClickListener) this::previewRoomPhoto);
                roomPhotoView.startScroll();
                break;
            }
            case 40030:
                handleGameStatus((Integer) object);
                break;
            case 40031:
                handleGameResult((Integer) object);
                break;
            case 40032:
                handleGameProgress((Integer) object);
                break;
            case 40033:
                handleGameClose((Integer) object);
                break;
            case 40034: {
                if (!(object instanceof RoomGame)) {
                    return;
                }
                RoomGame game = (RoomGame) object;
                // Auto-play is turned off and the game selection dialog is moved to 217 dp, with
                // width and height kept (-1) and forced update.
                autoPlayEnabled = false;
                // 位置变化刷新
                gameSelectDialog.update(0, DeviceUtils.dpToPx(getActivity(), 217.0F), -1, -1, true);
                break;
            }
            case 666666:
                // Opens the coin reset / recharge dialog.
                showRechargeDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onUserEnter(RoomUser user) {
        // 进房间
        if (getActivity() == null) {
            return;
        }
        // Three entry texts are possible. If the entering user's next anchor is the current user,
        // the "entered for you" line is used. If their previous anchor is the current user and
        // they are someone else, the "left you" line is used. Anyone else gets the plain entry
        // line.
        long userIdx = UserManager.getInstance().getUserId();
        UserEnterInfo info = user.getEnterInfo();
        Chat chat = new Chat();
        if (info.getNextAnchorId() == userIdx) {
            chat.setType(275);
            chat.setFromChannel(user.getFromChannel());
            chat.setToUserIdx(info.getNextAnchorId());
            chat.setContent(getString(R.string.live_enter_for_you));
        } else if (info.getPreviousAnchorId() == userIdx
                && info.getUserIdx() != userIdx) {
            chat.setContent(getString(R.string.live_leave_you,
                    user.getNickname()));
        } else {
            chat.setType(275);
            chat.setContent(getResources().getString(R.string.user_enter));
        }
        chat.setFromUserIdx(user.getIdx());
        chat.setFromUserName(user.getNickname());
        chat.setFromLevel(user.getLevel());
        chat.setFromGrandLevel(user.getGrandLevel());
        List<Chat> chatList = room.getPublicChatList();

        // Only entry lines (type 275) are added. When the newest chat is also an entry line, it is
        // removed and the new one is flagged itemChanged, so refreshChatList redraws position 0
        // instead of inserting. A stream of arrivals therefore shows one line.
        if (chatList.size() > 0 && chat.getType() == 275) {
            // 连续的进场消息只保留最新一条
            Chat chatTemp = chatList.get(0);
            if (chatTemp.getType() == 275) {
                chat.setItemChanged(true);
                chatList.remove(chatTemp);
            }
            if (room.addChat(getContext(), chat)) {
                refreshChatList(messageAdapter);
            }

            // Each entry line also advances the full-server entry effect in the default layout
            // mode.
            if (BaseGameFragment.lastLayoutMode == -1 && enterAnimationView != null) {
                enterAnimationView.playNext();
            }
        }
    }

    public void dismissPopup2() {
        // Hides the keyboard and closes the user card if it is showing.
        KeyboardUtil.hideKeyboardFor(inputEdit);
        if (userCardDialog != null && userCardDialog.isShowing()) {
            userCardDialog.dismiss();
        }
    }

    /**
     * Exposes the game currently stored by message 40012 or the game-start logic. It is null when
     * none is running or after a room switch cleared it.
     */
    public RoomGame getCurrentGame() {
        return currentGame;
    }

}
