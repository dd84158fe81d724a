package com.zalveren.miaolive.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.GameBean;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomGame;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.ui.adapter.MessageAdapter;
import com.zalveren.miaolive.ui.view.EnterRoomAnimationView;
import com.zalveren.miaolive.ui.view.GiftChannelLayout;
import com.zalveren.miaolive.ui.view.GiftControlLayout;
import com.zalveren.miaolive.ui.view.PublicMessageRecyclerView;
import com.zalveren.miaolive.ui.view.RoomPanelView;

import app.util3.KeyboardUtil;
import listener.OnFollowGiftListener;

/**
 * The room's top layer over the video: the room, its views (message list, bottom buttons, input
 * bar, game web view) and the listener that MainDialogFragment gives it. The game, input and room
 * fragments below it build on these. The user card (UserActionListener) and the chat user picker
 * (LiveRoomEventListener) report to the room through the callbacks declared here.
 */
public abstract class RoomTopLayerFragment extends Fragment implements OnFollowGiftListener {

    /**
     * Told the height the web game takes at the bottom of the room (0 when it is gone).
     */
    public interface RoomEventListener {
        void onAnchorPageChanged(int curPosition);
    }

    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected Context appContext;
    protected RoomEventListener eventListener;
    protected Room room;
    protected View rootView;

    protected boolean keyboardShown;

    protected RoomGame currentGame;
    protected GameBean currentGameBean;
    protected JsonObject json;
    protected RoomUser roomUser;
    protected RoomUser currentUser;
    protected String lastText = "";
    protected int itemWidth, itemHeight;

    protected PublicMessageRecyclerView messageList;
    protected MessageAdapter messageAdapter;
    protected TextView statusText;
    protected GiftControlLayout giftControl;
    protected GiftChannelLayout giftChannel;
    protected EnterRoomAnimationView enterAnimationView;
    protected RoomPanelView roomPanel;

    protected View bottomLayout;
    protected View bottomButtonLayout;
    protected LinearLayout bottomBar;
    protected EditText inputEdit;
    protected View sendButton;
    protected View coverIcon;
    protected View icon;

    protected WebView webView;
    protected FrameLayout overlayLayout;
    protected SimpleDraweeView avatarView;
    protected View closeButton;

    public void setEventListener(RoomEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Finds the views of the room page in rootView.
     */
    protected void initViews() {
        bottomLayout = rootView.findViewById(R.id.layout_bottom);
        bottomButtonLayout = rootView.findViewById(R.id.ll_bottom_buttons);
        statusText = rootView.findViewById(R.id.tv_unread);
        icon = rootView.findViewById(R.id.iv_follow);
        avatarView = rootView.findViewById(R.id.iv_game);
        closeButton = rootView.findViewById(R.id.iv_game_close);
    }

    /**
     * Shows or hides the whole layer (hidden while the anchor list is slid in).
     */
    public void setPanelVisible(boolean visible) {
        if (rootView != null) {
            rootView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public boolean isWebViewShowing() {
        return webView != null && webView.getVisibility() == View.VISIBLE;
    }

    protected boolean isGameRoom() {
        return currentGame != null;
    }

    protected MainDialogFragment getMainDialogFragment() {
        return ((RoomActivity) getActivity()).getMainDialog();
    }

    protected void hideKeyboard() {
        if (inputEdit != null) {
            KeyboardUtil.hideKeyboardFor(inputEdit);
        }
    }

    /**
     * Stops the web game: the page is blanked, and the game counts as not loaded.
     */
    public void stopGame() {
        if (webView != null) {
            webView.stopLoading();
            webView.loadUrl("about:blank");
        }
        if (currentGame != null) {
            currentGame.setLoadSuccess(false);
        }
    }

    /* The room's own callbacks, which the fragments below implement. */

    public abstract void onAtUserSelected(RoomUser user);

    public abstract void onReplyToUser(RoomUser user);

    public abstract void onUserGiftSelected(RoomUser user);

    public abstract void onKickOutRequest(RoomUser user);

    public abstract void onAnchorChanged(long anchorId);

    public abstract void onUserSelected(long userIdx);

    public abstract void onGiftPanelHeightChanged(int height);

    public abstract void clearMentionAt();

    public abstract void onInterceptGift(Gift gift);

    /* User card (UserActionListener): follow, @, gift, kick. */

    public void onFollowChanged(long idx) {
        onAnchorChanged(idx);
    }

    public void onAtUser(RoomUser user) {
        onAtUserSelected(user);
    }

    public void onSendGift(RoomUser user) {
        onUserGiftSelected(user);
    }

    public void onKickOut(RoomUser user) {
        onKickOutRequest(user);
    }

    /* Chat user picker (LiveRoomEventListener). */

    public void onUserPicked(RoomUser user) {
        onReplyToUser(user);
    }

    public void onChatPicked(RoomUser user) {
        onAtUserSelected(user);
    }

    public void onRoomUserPicked(RoomUser user) {
        onUserGiftSelected(user);
    }

    public void onSelectCancelled() {
        clearMentionAt();
    }
}
