/*
 * Base for the live room screen, built on AbstractLiveInputFragment. onCreateView inflates the
 * room layout, records the screen size and calls initViews, which looks up the header, bottom bar
 * and overlay views and sends the bottom buttons' clicks to onClick. Callbacks from the room's
 * gift, barrage and entrance views are forwarded here to abstract handlers that the concrete room
 * implements. The inherited H5 game WebView is driven by running page functions through callGame
 * and is paused or resumed with the game. The clear and stop methods reset chat targets, the game,
 * hot rank and animations.
 */
package com.zalveren.miaolive.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.Barrage;
import com.zalveren.miaolive.model.BaseConfig;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.GameBarrage;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.HotRank;
import com.zalveren.miaolive.model.RoomGameList;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.ui.view.ChatUserListPopup;
import com.zalveren.miaolive.ui.view.FavorLayout;
import com.zalveren.miaolive.ui.view.GiftChannelLayout;
import com.zalveren.miaolive.ui.view.RoomPanelView;
import com.zalveren.miaolive.ui.view.UserCardPopup;

import java.util.List;

import app.adapter.ItemClickListener;
import app.fragment.GiftAnimationFragment;
import app.manager.ConfigManager;
import app.util3.TextFormatter;

/**
 * The live room page: inflates the room layout, holds the anchor header, likes, hot rank and
 * the bottom buttons, and turns the room views' callbacks into the room's own events.
 */
public abstract class LiveRoomFragment extends AbstractLiveInputFragment implements GiftAnimationFragment.GiftAnimationListener,
        ItemClickListener<RoomUser> {

    /**
     * The display's pixel size, read once in onCreateView.
     */
    protected int screenWidth, screenHeight;

    protected View foodBabyLayout;
    protected View anchorInfoLayout;
    protected View liveInfoLayout;
    protected SimpleDraweeView playerHeadView;
    protected TextView nicknameView;
    protected TextView anchorInfoText;
    protected TextView followCountView;
    protected TextView onlineNumView;
    protected TextView livingTimeText;
    protected View freeTimeLayout;
    protected TextView freeTimeText;
    protected TextView tipText;
    protected View inputLayout;
    protected RecyclerView userList;
    protected ImageView publicTalkButton;
    protected SimpleDraweeView gameButton;
    protected View gameCloseButton;
    protected View gameEntryView;
    protected TextView hotRankView;
    protected TextView catFoodView;
    protected FavorLayout favorLayout;

    /**
     * Reset to null by clearRoomState.
     */
    protected HotRank hotRank;
    protected RoomGameList gameList;
    protected Object cachedState;
    protected boolean autoPlayEnabled = true;
    protected Runnable delayedTask;
    protected Runnable hideTipTask;

    /**
     * Likes: one heart rises per tick until the timer ends.
     */
    public class FavorTimer extends CountDownTimer {

        /**
         * For example, new FavorTimer(3000, 500) adds a heart about every half second for three
         * seconds.
         */
        public FavorTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The null check turns a tick that fires with no layout into a no-op.
            if (favorLayout != null) {
                favorLayout.addLikeView();
            }
        }

        @Override
        public void onFinish() {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_room, container, false);
        // The application context is kept instead of the activity, so it stays valid after the
        // fragment detaches.
        appContext = inflater.getContext().getApplicationContext();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // initViews needs rootView to be set first, because every lookup goes through it.
        initViews();
        return rootView;
    }

    @Override
    protected void initViews() {
        // super.initViews runs first because avatarView, closeButton and luckyBoxView's container
        // views used below are not looked up here and must already be set.
        super.initViews();
        foodBabyLayout = rootView.findViewById(R.id.ll_food_baby);
        anchorInfoLayout = rootView.findViewById(R.id.ll_anchor_info);
        liveInfoLayout = rootView.findViewById(R.id.ll_live_info);
        playerHeadView = rootView.findViewById(R.id.sd_player_head);
        nicknameView = rootView.findViewById(R.id.tv_nickname);
        anchorInfoText = rootView.findViewById(R.id.tv_anchor_info);
        followCountView = rootView.findViewById(R.id.tv_follow_count);
        onlineNumView = rootView.findViewById(R.id.tv_online_num);
        livingTimeText = rootView.findViewById(R.id.tv_living_time);
        freeTimeLayout = rootView.findViewById(R.id.ll_free_time);
        freeTimeText = rootView.findViewById(R.id.tv_free_time);
        userList = rootView.findViewById(R.id.rv_room_users);
        publicTalkButton = rootView.findViewById(R.id.iv_public_chat);
        // The game button, game entry and game close controls are aliases of the base's avatar and
        // close views, not separate views.
        gameButton = avatarView;
        gameEntryView = avatarView;
        gameCloseButton = closeButton;
        hotRankView = rootView.findViewById(R.id.tv_hot_rank);
        catFoodView = rootView.findViewById(R.id.tv_cat_food);
        favorLayout = rootView.findViewById(R.id.favor_layout);
        luckyBoxView = rootView.findViewById(R.id.lucky_box);

        // Every id here must exist in the room layout, because a null from findViewById would
        // throw at setOnClickListener.
        int[] clickIds = {R.id.iv_chat, R.id.iv_gift_button, R.id.iv_game, R.id.iv_game_close,
                R.id.iv_public_chat, R.id.iv_room_menu, R.id.iv_follow, R.id.sd_player_head, R.id.tv_unread};
        for (int id : clickIds) {
            rootView.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Sends the typed text addressed to currentUser, then clears both the field and the target
        // so the next message has no target.
        if (id == R.id.bt_send) {
            sendMessage(inputEdit.getText().toString(), currentUser);
            inputEdit.setText("");
            currentUser = null;
        } else if (id == R.id.iv_barrage) {
            // The icon's selected state serves as the barrage on/off flag; toggling it and passing
            // the new value keeps the two in step.
            coverIcon.setSelected(!coverIcon.isSelected());
            setBarrageEnabled(coverIcon.isSelected());
        } else if (id == R.id.tv_barrage_room) {
            // The three barrage tabs map to modes 1, 2 and 3 in the order room, whole, transfer.
            updateBarrageMode(1);
        } else if (id == R.id.tv_barrage_whole) {
            updateBarrageMode(2);
        } else if (id == R.id.tv_barrage_transfer) {
            updateBarrageMode(3);
        } else if (id == R.id.iv_chat) {
            onSelect(272);
        } else if (id == R.id.iv_gift_button) {
            showGiftPanel();
        } else if (id == R.id.iv_game) {
            showGameSelector();
        } else if (id == R.id.iv_game_close) {
            // The same button toggles the game: it hides a showing web game, or shows it again
            // when a WebView exists and the room is a game room.
            if (isWebViewShowing()) {
                hideWebGame();
            } else if (webView != null && isGameRoom()) {
                showWebGame();
            }
        } else if (id == R.id.iv_public_chat) {
            showChatUserList();
        } else if (id == R.id.iv_room_menu) {
            // The menu is built for the room's live state and reports its choice back to this
            // fragment.
            RoomMenuDialog menu = RoomMenuDialog.newInstance(room.isLive());
            menu.setListener(this);
            menu.show(getChildFragmentManager(), RoomMenuDialog.class.getSimpleName());
        } else if (id == R.id.iv_follow) {
            showGameRunnable.run();
        } else if (id == R.id.sd_player_head) {
            // Opens the card of the anchor being watched, with their room-user record when the
            // room has one.
            showUserCard(room.getWatchAnchorId(), room.findRoomUserById(room.getWatchAnchorId()));
        } else if (id == R.id.tv_unread) {
            // Jumps the message list back to position 0, the same place adjustChatLayout scrolls
            // to.
            messageList.scrollToPosition(0);
        }
    }

    /**
     * showGameBarrage calls this with code 20039 and a Barrage built from a GameBarrage.
     */
    public abstract void dispatchMessage(int what, Object object);

    public abstract void onShowFullClick();

    public abstract void onGiftAdded(Gift gift);

    public abstract void onGiftRemoved(Gift gift);

    public abstract void onBarrageClick(Barrage barrage);

    public abstract void onBarrageUserClick(Barrage barrage);

    public abstract void onGameBarrageClick(Barrage barrage);

    public abstract void onChannelReady(GiftChannelLayout channel);

    public abstract void onGiftUserClick(Gift gift);

    /* The room views' callbacks (GiftChannelLayout, BarrageLayout, ShowFullEnterView). */

    public void onHeadClick(Gift gift) {
        // These adapters only forward: onHeadClick to onGiftUserClick, onLuckyStart to
        // onChannelReady, onBarrageShown to onBarrageClick, onBarrageDismissed to
        // onBarrageUserClick, onGameClick to onGameBarrageClick, onMaoliaoClick to onShowFullClick
        // and onEnterFinished to onUserEnter.
        onGiftUserClick(gift);
    }

    public void onLuckyStart(GiftChannelLayout channelLayout) {
        onChannelReady(channelLayout);
    }

    public void onBarrageShown(Barrage barrage) {
        onBarrageClick(barrage);
    }

    public void onBarrageDismissed(Barrage barrage) {
        onBarrageUserClick(barrage);
    }

    public void onGameClick(Barrage barrage) {
        onGameBarrageClick(barrage);
    }

    public void onMaoliaoClick() {
        onShowFullClick();
    }

    public void onEnterFinished(RoomUser user) {
        onUserEnter(user);
    }

    public abstract void onUserEnter(RoomUser user);

    /**
     * A watcher's avatar in the top list: their card opens.
     */
    @Override
    public void onItemClick(ViewGroup parent, View view, RoomUser user, int position) {
        // Passes both the idx and the RoomUser record to showUserCard.
        showUserCard(user.getIdx(), user);
    }

    public void onGiftSelected(Gift gift) {
        // A gift chosen in the panel goes through onInterceptGift.
        onInterceptGift(gift);
    }

    public void onGameStateChanged(boolean resumed) {
        // Without a game WebView there is nothing to pause or resume.
        if (webView == null) {
            return;
        }
        // Mirrors the game's lifecycle onto the WebView, so its scripts and media stop while the
        // game is paused.
        if (resumed) {
            webView.onResume();
        } else {
            webView.onPause();
        }
    }

    /**
     * Watches another anchor of the room: gifts and the follow button go to them.
     */
    public void switchToUserChecked(RoomUser anchor) {
        // roomUser becomes the new target, and the follow tip and cat-food count are refreshed for
        // that anchor.
        roomUser = anchor;
        updateFollowTip(anchor.getIdx());
        updateCatFoodFlow(anchor);
    }

    protected void updateCatFoodFlow(RoomUser user) {
        // Skipped when the fragment is detached, because formatting needs the activity.
        if (catFoodView != null && getActivity() != null) {
            catFoodView.setText(TextFormatter.formatCompactCount(getActivity(), user.getCashCount()));
        }
    }

    protected void showHotRank(int rank) {
        // Shows the localized rank label followed by a space and the number, so rank 3 appears as
        // the label then " 3".
        hotRankView.setText(getString(R.string.rank) + " " + rank);
        hotRankView.setVisibility(View.VISIBLE);
    }

    protected void hideHotRank() {
        hotRankView.setVisibility(View.GONE);
    }

    protected void onChatItemClick(int position) {
        List<Chat> chats = room.getPublicChatList();
        // The bounds check keeps a stale position from indexing past the chat list.
        if (position < 0 || position >= chats.size()) {
            return;
        }
        long idx = chats.get(position).getFromUserIdx();
        // An idx of 0 or below opens no card.
        if (idx > 0) {
            showUserCard(idx, room.findRoomUserById(idx));
        }
    }

    protected void showTransportDialog(String message, DialogInterface.OnClickListener listener) {
        // Both buttons share one listener, which tells them apart by its which argument,
        // BUTTON_POSITIVE or BUTTON_NEGATIVE.
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(R.string.confirm, listener)
                .setNegativeButton(R.string.cancel, listener)
                .show();
    }

    protected void showGameBarrage(GameBarrage gameBarrage) {
        dispatchMessage(20039, new Barrage(gameBarrage));
    }

    protected boolean isWebGameEnabled() {
        BaseConfig config = ConfigManager.getInstance().getConfig(SwitchId.GAME_SWITCH);
        // Web games are on only when the GAME_SWITCH config exists and its data is exactly "1"; a
        // missing config counts as off.
        return config != null && "1".equals(config.getData());
    }

    protected boolean isWebGameVisible() {
        return isWebViewShowing();
    }

    protected void updateGameHeight(int height) {
        // Only the height changes; without an overlay layout the call does nothing.
        if (overlayLayout != null) {
            ViewGroup.LayoutParams params = overlayLayout.getLayoutParams();
            params.height = height;
            overlayLayout.setLayoutParams(params);
        }
    }

    /**
     * Keeps the newest message in sight while the keyboard is up.
     */
    protected void adjustChatLayout() {
        messageList.scrollToPosition(0);
    }

    protected void handleGameStatus(Integer status) {
        callGame("game_status", status);
    }

    protected void handleGameResult(Integer result) {
        callGame("game_result", result);
    }

    protected void handleGameProgress(Integer progress) {
        callGame("game_progress", progress);
    }

    protected void handleGameClose(Integer result) {
        stopGame();
        hideWebGame();
    }

    private void callGame(String function, Integer value) {
        // Calls go through only in a game room with a WebView while gameReady is set, and earlier
        // calls are dropped, not queued; handleGameResult(2) runs javascript:game_result(2), and a
        // null value is written as null.
        if (webView != null && isGameRoom() && gameReady) {
            webView.loadUrl("javascript:" + function + "(" + value + ")");
        }
    }

    protected void clearGameState() {
        // The order is stop the game, hide its view, then forget currentGame.
        stopGame();
        hideWebGame();
        currentGame = null;
    }

    protected void clearRoomState() {
        // Drops the watched and addressed users, the last text and the hot rank.
        roomUser = null;
        currentUser = null;
        lastText = "";
        hotRank = null;
    }

    protected void clearEffects() {
        if (favorLayout != null) {
            favorLayout.clearAnimations();
        }
    }

    public void stopAnimation() {
        // Stops the entrance animations and then the heart animations; each part is skipped when
        // its view is missing.
        if (enterAnimationView != null) {
            enterAnimationView.stopAnimations();
        }
        clearEffects();
    }

    protected void hideFireworkSpark() {
        View spark = rootView.findViewById(R.id.iv_firework_coin);
        if (spark != null) {
            // The running animation is cleared before hiding, so it does not keep running on a
            // view that is gone.
            spark.clearAnimation();
            spark.setVisibility(View.GONE);
        }
    }

    protected void dismissChildDialog(String tag) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        // Only DialogFragments are dismissed, and dismissAllowingStateLoss lets this run even
        // after the state has been saved.
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    protected void applyPanelState(RoomPanelView panel, ChatUserListPopup chatUsers, UserCardPopup userCard) {
        // Each popup is dismissed only when it is non-null and showing; any of them may be null.
        if (panel != null && panel.isShowing()) {
            panel.dismiss();
        }
        if (chatUsers != null && chatUsers.isShowing()) {
            chatUsers.dismiss();
        }
        if (userCard != null && userCard.isShowing()) {
            userCard.dismiss();
        }
    }
}
