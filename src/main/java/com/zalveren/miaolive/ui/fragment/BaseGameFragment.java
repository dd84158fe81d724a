/*
 * Runs the top-layer UI of a live room: an embedded HTML game in a WebView, plus the gift,
 * user-card, chat-list, font-size, game-selector and room panels shown over it. Most panels call
 * applyLayoutMode with a mode number when they open, which hides the chat, bottom bar, side
 * widgets and game. Their dismiss listeners call resetLayout (restoreGameView for the font popup)
 * to bring these back. A game starts with sendGameLaunchParams building a JSON payload for
 * loadGame. loadGame inflates the WebView, serves game files from app storage, then pushes the
 * payload and start_game into the page. The page calls back through GameJsBridge. Views and state
 * such as webView, currentGame and room come from the parent fragment, and currentGame must be set
 * before loadGame runs.
 */
package com.zalveren.miaolive.ui.fragment;

import app.listener.GameStateListener;
import app.listener.GiftSectionListener;
import app.listener.UserActionListener;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import app.crypto.Encryptor2;
import app.fragment.BaseDialogFragment;
import app.manager.FansManager;
import app.manager.GiftCache;
import app.manager.SelectedGiftCache;
import app.manager.UserManager;

import com.google.gson.JsonObject;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.googleRecharge.GoogleRechargeActivity;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomGame;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.view.ChatUserListPopup;
import com.zalveren.miaolive.ui.view.FollowSendGift;
import com.zalveren.miaolive.ui.view.FontSizePopup;
import com.zalveren.miaolive.ui.view.GiftPanelView;
import com.zalveren.miaolive.ui.view.InterceptSendGift;
import com.zalveren.miaolive.ui.view.LiveControllerPopup;
import com.zalveren.miaolive.ui.view.LuckyBoxView;
import com.zalveren.miaolive.ui.view.QuickSendGift;
import com.zalveren.miaolive.ui.view.RoomPanelView;
import com.zalveren.miaolive.ui.view.UserCardPopup;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.util3.DeviceUtils;
import app.util3.FragmentUtil;
import app.util3.FrescoImages;
import app.util3.KeyboardUtil;
import app.util3.PrefsUtils;
import app.util3.VibrateUtil;

public abstract class BaseGameFragment extends RoomTopLayerFragment implements GiftPanelView.OnGiftListener,
        ChatUserListPopup.OnChatUserListener, UserCardPopup.OnUserCardListener,
        UserActionListener, LiveControllerPopup.OnSelectListener, GameStateListener, GiftSectionListener {

    /**
     * Static, so every instance shares one value. It holds the mode last passed to
     * applyLayoutMode, and -1 means no panel layout is active; resetLayout and restoreGameView set
     * it back to -1.
     */
    public static int lastLayoutMode = -1;

    protected UserDialogFragment userDialog;
    protected UserCardPopup userCardDialog;
    protected ChatUserListPopup chatUserListDialog;
    protected LiveControllerPopup gameSelectDialog;
    protected FontSizePopup fontSizeDialog;
    protected QuickSendGift quickSendGift;
    protected FollowSendGift followSendGift;
    protected InterceptSendGift interceptSendGift;
    protected LuckyBoxView luckyBoxView;
    protected GiftPanelView giftPanel;

    /**
     * resetLayout shows this count in statusText only when it is above zero.
     */
    protected int sendGiftCount;
    /**
     * Passed to each new ChatUserListPopup as its starting position, and set back to -1 when that
     * list is dismissed.
     */
    protected int chatUserPosition = -1;
    /**
     * Read with userCoin in showGiftPanel to decide whether the one-time send prompt fires; both
     * must be at most 1.
     */
    protected int sendGiftTimes, rechargeTimes;
    protected long userCoin;

    /**
     * Gates re-showing the game WebView in restoreGameView and resetLayout, and gates pushing coin
     * changes to the page.
     */
    protected boolean gameReady = true;

    /**
     * Dismiss listener of the font-size popup. It undoes the 100dp message-list margin that
     * showFontSizePanel set. It re-shows the game only when it is hidden, the room is a game room,
     * the game was marked loaded and gameReady is true. Only lastLayoutMode is reset when the room
     * is not live.
     */
    private void restoreGameView() {
        lastLayoutMode = -1;
        if (room.isLive()) {
            if (fontSizeDialog != null && fontSizeDialog.isShowing()) {
                fontSizeDialog.dismiss();
            }
            RelativeLayout.LayoutParams messageParams = (RelativeLayout.LayoutParams) messageList.getLayoutParams();
            messageParams.bottomMargin = DeviceUtils.dpToPx(getActivity(), 0);
            messageList.setLayoutParams(messageParams);
            WebView web_game = webView;
            if (web_game != null && web_game.getVisibility() != View.VISIBLE) {
                if (isGameRoom() && currentGame.isLoadSuccess() && gameReady) {
                    web_game.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
                    // A verb of 0 removes the rule, so the bottom bar stops pinning to the parent
                    // bottom and sits above the game; hideWebGame does the reverse.
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                    params.addRule(RelativeLayout.ABOVE, R.id.web_game);
                    bottomLayout.setLayoutParams(params);
                    int height = web_game.getLayoutParams().height;
                    // Reports the game height so the listener can make room for it.
                    if (eventListener != null)
                        eventListener.onAnchorPageChanged(height);
                }
            }
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the card's own soft input first, then restores the layout. The main input's keyboard
     * is hidden after a 100 ms delay.
     */
    private void onUserCardDismiss() {
        userCardDialog.hideSoftInput();
        resetLayout();
        KeyboardUtil.hideKeyboardDelayed(inputEdit, 100);
    }

    private void onChatListDismiss() {
        resetLayout();
        chatUserPosition = -1;
    }

    protected void dismissPopup() {
        if (roomPanel != null && roomPanel.isShowing()) {
            roomPanel.dismiss();
        }
    }

    public void closeUserDialogs() {
        dismissUserDialog();
        if (userCardDialog != null) {
            KeyboardUtil.hideKeyboardFor(userCardDialog.getInputEdit());
        }
    }

    /**
     * dismiss dialog
     */
    protected void dismissUserDialog() {
        // dismissAllowingStateLoss lets this run even after the fragment state has been saved.
        // Nulling the field lets showUserCard create a fresh dialog next time.
        if (userDialog != null) {
            userDialog.dismissAllowingStateLoss();
            userDialog = null;
        }
    }

    protected void updateFollowSendGift(int position) {
        if (followSendGift != null) {
            followSendGift.onGiftChanged(position);
        }
    }

    /**
     * 隐藏游戏
     */
    public void hideWebGame() {
        // The page is only hidden, not unloaded, so showWebGame can bring it back as it was.
        // Listeners are told the game height is now 0, and the close button is switched to its
        // open icon.
        WebView web_game = webView;
        if (null == web_game)
            return;
        FrescoImages.loadResource(avatarView, R.drawable.icon_game_02);
        web_game.setVisibility(View.GONE);
        web_game.setFocusable(false);
        overlayLayout.setVisibility(View.GONE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ABOVE, 0);
        bottomLayout.setLayoutParams(params);

        if (eventListener != null)
            eventListener.onAnchorPageChanged(0);

        closeButton.setBackgroundResource(R.drawable.game_open);
    }

    public boolean hideGiftPanel() {
        if (giftPanel != null && giftPanel.isPanelShown()) {
            giftPanel.hide();
            return true;
        }
        return false;
    }

    /**
     * Takes the position away from the intercept view first. It returns early when the
     * selected-gift cache has entries and uses the general gift cache only when that one is empty.
     * The view is inflated on first use and calls showGift for each cached gift; later calls only
     * turn its animation back on.
     */
    protected void showFollowGiftPanel(int position) {
        if (interceptSendGift != null) {
            interceptSendGift.onGiftRemoved(position);
        }

        List<Gift> gifts;
        if (!FragmentUtil.isEmptyList(SelectedGiftCache.getInstance().getGifts())) {
            return;
        } else {
            gifts = GiftCache.getInstance().getGifts();

        }
        FollowSendGift followSendGift2 = followSendGift;
        if (FragmentUtil.isEmptyList(gifts)) {
            return;
        }

        if (followSendGift2 == null) {
            // ViewStub.inflate works once and the stub leaves the hierarchy afterwards, so the
            // inflated view must be kept in the field.
            followSendGift2 = (FollowSendGift) ((ViewStub) rootView.findViewById(R.id.vs_follow_send_gift)).inflate();
            followSendGift = followSendGift2;
            followSendGift2.setFollowGiftListener(this);
            for (Gift gift : gifts) {
                followSendGift2.showGift(position);
            }
        } else {
            followSendGift2.setAnimationVisible(true);
        }
    }

    /**
     * Entered whenever a panel opens. Modes used here are 1 game selector, 2 chat list, 3 user
     * card, 4 gift panel and 6 room panel. For example, mode 4 sets the gift control's bottom
     * margin to 110dp, then hides the chat, status, bottom bar and quick-send view. The lucky box
     * is hidden only if it holds a box, and the game only if it is showing in a game room.
     * resetLayout undoes all of this.
     */
    protected void applyLayoutMode(int mode) {
        updateBottomMargin(mode);

        lastLayoutMode = mode;
        // Called before the views are hidden.
        getMainDialogFragment().onAnchorHidden(mode);

        if (enterAnimationView != null) {
            if (enterAnimationView.isShowing()) {
                enterAnimationView.setVisibility(View.GONE);
            }
        }

        messageList.setVisibility(View.INVISIBLE);
        statusText.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.INVISIBLE);

        QuickSendGift quickSendGift2 = quickSendGift;
        if (quickSendGift2 != null) {
            quickSendGift2.setVisibility(View.GONE);
        }

        LuckyBoxView luckyBoxView2 = luckyBoxView;
        if (luckyBoxView2 != null && luckyBoxView2.getLuckyBox() != null) {
            luckyBoxView2.setVisibility(View.GONE);
        }

        if (isWebViewShowing() && isGameRoom()) {
            hideWebGame();
        }

        onLayoutChanged();
    }

    /**
     * Empty hook for subclasses; it runs last in applyLayoutMode, after all views are hidden.
     */
    protected void onLayoutChanged() {

    }

    /**
     * 发送游戏参数
     */
    public void sendGameLaunchParams() {
        // Builds the token as "useridx=<idx>|token=<password>"; for user 42 that is
        // "useridx=42|token=" followed by the password. The token is encrypted, then
        // Base64-encoded without line breaks. If encrypt returns null, the token field is an empty
        // string.
        User user = UserManager.getInstance().copyUser();
        String token = "useridx" + "=" + user.getIdx() + "|" + "token" + "=" + user.getPassword();
        byte[] encrypt = Encryptor2.getInstance().encrypt("YOUR_32_CHARACTER_ENCRYPTION_KEY".getBytes(), token);
        String tokenEncrypt = "";
        if (encrypt != null) {
            tokenEncrypt = Base64.encodeToString(encrypt, Base64.NO_WRAP);
        }

        try {
            // Percent-encodes the Base64 characters +, / and =. If encoding throws, the plain
            // Base64 text is kept.
            tokenEncrypt = URLEncoder.encode(tokenEncrypt, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        int userType = 0;
        Room liveRoom = room;
        // user_type becomes 1 when the watched anchor is the current user, and stays 0 otherwise.
        if (liveRoom.getWatchAnchorId() == UserManager.getInstance().getUserId())
            userType = 1;

        // Replaces the inherited json field on every call. loadGame passes this text to the page's
        // update_user_info once the page has finished loading.
        json = new JsonObject();
        json.addProperty("user_id", Long.valueOf(UserManager.getInstance().copyUser().getIdx()));
        json.addProperty("room_id", Long.valueOf(liveRoom.getAnchor().getRoomId()));
        json.addProperty("user_type", Integer.valueOf(userType));
        json.addProperty("token", tokenEncrypt);// token = useridx|token 接口加密
        json.addProperty("anchorid", Long.valueOf(liveRoom.getWatchAnchorId()));
        json.addProperty("language", "en");
        json.addProperty("uname", UserManager.getInstance().copyUser().getNickname());
        json.addProperty("photo", UserManager.getInstance().copyUser().getPhoto());
        json.addProperty("versionName", "3.3.2");
        json.addProperty("versionCode", Integer.valueOf(351));
        loadGame(json.toString());
    }

    /**
     * 显示游戏
     */
    public void showWebGame() {

        // Sizes the game from a 750-unit-wide design where the game is 528 units high. On a
        // 1080px-wide screen, scale is 1.44 and the height is (int) 760.32 = 760px. webView must
        // already exist here; loadGame inflates it before calling this method.
        FrescoImages.loadResource(avatarView, R.drawable.icon_game_03);

        closeButton.setBackgroundResource(R.drawable.game_close);
        FrameLayout frameLayout = overlayLayout;
        if (frameLayout != null) {
            RoomGame roomGame = currentGame;
            // The loading overlay shows only while a game exists and its loading has not been
            // closed; GameJsBridge.onChangeSuc sets that closed flag.
            if (!(roomGame == null || roomGame.isCloseLoading())) {
                frameLayout.setVisibility(View.VISIBLE);
            }
        }

        WebView web_game = webView;
        float width = (float) DeviceUtils.getScreenWidth(getActivity());
        float scale = width / 750;

        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) web_game.getLayoutParams();

        int webViewHeight = (int) (528 * scale);
        param.height = webViewHeight;

        web_game.setLayoutParams(param);

        if (frameLayout != null) {
            RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
            // The overlay gets the same height so that it covers the game exactly.
            param2.height = webViewHeight;
            frameLayout.setLayoutParams(param2);
        }
        web_game.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        params.addRule(RelativeLayout.ABOVE, R.id.web_game);
        bottomLayout.setLayoutParams(params);

        int height = web_game.getLayoutParams().height;
        if (eventListener != null)
            eventListener.onAnchorPageChanged(height);
    }

    /**
     * Pushes the user's cash into the page as coinchange(<cash>), and only in a game room with
     * gameReady true.
     */
    protected void updateCoinBalance() {
        WebView web_game = webView;
        if (web_game != null && isGameRoom()) {
            if (gameReady)
                web_game.loadUrl("javascript:" + "coinchange(" + UserManager.getInstance().copyUser().getCash() + ")");
        }
    }

    /**
     * 弹出人物信息框
     */
    protected void showUserCardDialog(RoomUser roomUser, int sex) {
        // Creates a new popup on each call. Dismissing it runs onUserCardDismiss, which undoes
        // layout mode 3.
        userCardDialog = new UserCardPopup(getActivity(), rootView, roomUser, sex);
        userCardDialog.setListener(this);
        userCardDialog.show();
        userCardDialog.setOnDismissListener(this::onUserCardDismiss);
        applyLayoutMode(3);
    }

    /**
     * Inflates the follow view on first use and reuses it afterwards, then shows the gift at the
     * given position.
     */
    protected void showFollowGift(int position) {
        FollowSendGift followSendGift2 = followSendGift;
        if (followSendGift2 == null) {
            followSendGift2 = (FollowSendGift) ((ViewStub) rootView.findViewById(R.id.vs_follow_send_gift)).inflate();
            followSendGift = followSendGift2;
            followSendGift2.setFollowGiftListener(this);
        }
        followSendGift2.showGift(position);
    }

    /**
     * Does nothing outside live rooms. The popup is built once, seeded with the size saved under
     * "font_size" if one was stored. Unlike the other panels, it lifts the message list by 100dp
     * and keeps it visible instead of calling applyLayoutMode.
     */
    protected void showFontSizePanel() {
        if (!room.isLive()) return;

        if (fontSizeDialog == null) {
            (fontSizeDialog = new FontSizePopup(getActivity()) {
                @Override
                public void onFontSizeChanged(float size) {// 改变大小
                    PrefsUtils.putInt2("font_size", (int) size);
                    messageAdapter.setTextSize(size);
                    messageAdapter.notifyDataSetChanged();
                    // The cast applies to (size - 45) before multiplying. Size 50 gives 25, size
                    // 47.6 gives (int) 2.6 * 5 = 10, and size 40 gives -25.
                    messageList.setExtraHeight((int) (size - 45) * 5);
                }
            }).setOnDismissListener(this::restoreGameView);
            int fontSize = PrefsUtils.getInt2("font_size", -1);
            if (fontSize != -1) {
                fontSizeDialog.setFontSize(fontSize);
            }
        }
        fontSizeDialog.show(rootView);

        RelativeLayout.LayoutParams messageParams = (RelativeLayout.LayoutParams) messageList.getLayoutParams();
        messageParams.bottomMargin = DeviceUtils.dpToPx(getActivity(), 100);
        messageList.setLayoutParams(messageParams);
        messageList.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.INVISIBLE);

        QuickSendGift quickSendGift2 = quickSendGift;
        if (quickSendGift2 != null)
            quickSendGift2.setVisibility(View.GONE);
    }

    /**
     * Requires currentGame to be non-null, since its URL is read without a check. Each stub is
     * inflated only when its field is still null. The loading animation starts as soon as its
     * overlay exists.
     */
    public void loadGame(final String params) {

        if (webView == null) {
            ViewStub viewStub = rootView.findViewById(R.id.vs_web_game);
            if (viewStub != null) {
                webView = (WebView) viewStub.inflate();
            }
        }

        if (overlayLayout == null) {
            ViewStub viewStub = rootView.findViewById(R.id.vs_web_game_loading);
            if (viewStub != null) {
                overlayLayout = (FrameLayout) viewStub.inflate();
                ImageView iv_waiting = overlayLayout.findViewById(R.id.iv_waiting);
                AnimationDrawable animationDrawable = (AnimationDrawable) iv_waiting.getDrawable();
                animationDrawable.start();
            }
        }

        final WebView gameView = webView;
        // Requests under the game URL are served from this app-storage folder. The request suffix
        // is appended directly: GAME_URL followed by "/js/main.js" maps to this folder plus
        // "/js/main.js".
        String fileDir = "/data/data/" + AppHolder.getInstance().getPackageName() + File.separator + "livegame";
        final String filesDirs = fileDir;
        final String GAME_URL = currentGame.getUrl();

        // shouldInterceptRequest runs on a WebView worker thread, not the UI thread. Keys are
        // matched case-sensitively, so a "PNG" suffix finds no type and the request goes to the
        // network.
        final Map<String, String> mimeTypes = new ConcurrentHashMap<>();
        mimeTypes.put("js", "application/x-javascript");
        mimeTypes.put("png", "image/png");
        mimeTypes.put("jpg", "image/jpeg");
        mimeTypes.put("jpeg", "image/jpeg");
        mimeTypes.put("ico", "application/octet-stream");
        mimeTypes.put("xml", "text/xml");
        mimeTypes.put("css", "text/css");
        mimeTypes.put("html", "text/html");
        mimeTypes.put("vsh", "text/plain");
        mimeTypes.put("fsh", "text/plain");
        mimeTypes.put("txt", "text/plain");
        mimeTypes.put("atlas", "\u221A");
        mimeTypes.put("json", "application/json");
        mimeTypes.put("tmx", "text/plain");
        mimeTypes.put("ExportJson", "application/json");
        mimeTypes.put("plist", "text/xml");
        mimeTypes.put("mp3", "audio/x-mpeg");
        mimeTypes.put("wav", "audio/x-wav");
        mimeTypes.put("mp4", "video/mp4");
        gameView.setBackgroundColor(Color.parseColor("#00000000"));

        final WebSettings webSettings = gameView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        gameView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // The page reaches GameJsBridge as the global object sgame_inside.
        gameView.addJavascriptInterface(new GameJsBridge(), "sgame_inside");
        gameView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // escape for a single-quoted JavaScript string literal
                String escapedParams = params.replace("\\", "\\\\").replace("'", "\\'");
                // onPageFinished fires for each finished page load in this WebView, so both calls
                // repeat on every reload. start_game is sent with the first-launch flag.
                gameView.loadUrl("javascript:update_user_info('" + escapedParams + "');");
                startGame(true, currentGame);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                WebResourceResponse response = null;
                String url2 = request.getUrl().toString();
                Log.i("url", url2);
                if (url2.startsWith(GAME_URL)) {
                    try {
                        String subPath = url2.substring(GAME_URL.length(), url2.length());
                        subPath = URLDecoder.decode(subPath, "UTF-8");
                        // lastIndexOf takes the final suffix, so "a.b.js" yields "js". A query
                        // string stays attached: "main.js?v" yields "js?v", finds no type, and
                        // falls back to default loading.
                        int split = subPath.lastIndexOf(".");
                        // serve only files inside the local game directory
                        if (split > 0 && !subPath.contains("..")) {
                            String subHead = subPath.substring(split + 1, subPath.length());
                            String mimeType = (String) mimeTypes.get(subHead);

                            if (mimeType != null) {
                                String filePath = filesDirs + subPath;
                                Log.i("success==", filePath);
                                // A missing file makes FileInputStream throw. The catch block then
                                // hands the request to default WebView loading.
                                response = new WebResourceResponse(mimeType, "UTF-8", new FileInputStream(filePath));
                            }
                        }
                    } catch (Exception e) {
                        return super.shouldInterceptRequest(view, request);
                    }
                }
                if (response == null)
                    return super.shouldInterceptRequest(view, request);
                return response;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

        RoomGame currentGame2 = currentGame;
        if (currentGame2 != null) {
            // The game is marked loaded before the page has loaded. restoreGameView reads this
            // flag to decide whether the game may be re-shown.
            currentGame2.setLoadSuccess(true);
        }
        gameView.loadUrl(currentGame.getUrl());

        closeButton.setVisibility(View.VISIBLE);
        showWebGame();
    }

    /**
     * When no recipient is set, it uses the watched anchor, or the current user if the watched id
     * is -1. It returns false if no user is found, no panel can be inflated, or the panel is
     * already open.
     */
    protected boolean showGiftPanel() {
        if (roomUser == null) {
            roomUser = room.findAnchorById(room.getWatchAnchorId() == -1 ? UserManager.getInstance().getUserId() : room.getWatchAnchorId());
        }
        if (roomUser == null) {
            return false;
        }
        if (giftPanel == null) {
            final ViewStub viewStub = rootView.findViewById(R.id.vs_gift_panel);
            if (viewStub != null) {
                final GiftPanelView panelView = (GiftPanelView) viewStub.inflate();
                panelView.setOnGiftListener(this);
                giftPanel = panelView;
            }
        }

        // This anchor id switches the panel's recharge button to the reset-coin text.
        if (room.getWatchAnchorId() == 9999) {
            giftPanel.setTvrechargeText(getString(R.string.reset_coin));
        }

        GiftPanelView giftPanelView = this.giftPanel;
        if (giftPanelView == null || giftPanelView.isPanelShown()) {
            return false;
        }
        applyLayoutMode(4);
        GiftPanelView giftPanelView2 = this.giftPanel;
        giftPanelView2.setUser(roomUser);
        giftPanelView2.show();

        // One-time prompt: with userCoin 40 and sendGiftTimes 0, event 6 fires and the flag is
        // stored as false, so it never fires again.
        if (PrefsUtils.getBoolean3("PrefsFile_send", true) && userCoin >= 40 && sendGiftTimes <= 1 && rechargeTimes <= 1) {
            PrefsUtils.putBoolean3("PrefsFile_send", false);
            onGiftPanelEvent(6);
        }

        // One-time low-balance prompt for fewer than 40 coins. The flag is cleared only if the
        // panel is actually showing.
        if (PrefsUtils.getBoolean3("PrefsFile_Recharge", true) && userCoin < 40) {
            if (giftPanel.isPanelShown()) {
                onGiftPanelEvent(4);

                PrefsUtils.putBoolean3("PrefsFile_Recharge", false);
            }
        }

        return true;
    }

    /**
     * Empty hook for subclasses. Here it receives 6 for the send prompt and 4 for the recharge
     * prompt.
     */
    protected void onGiftPanelEvent(int event) {

    }

    /**
     * Pauses the follow view's animation while an intercept gift appears. showFollowGiftPanel
     * later removes the same position from the intercept view.
     */
    protected void showInterceptGift(int position) {

        FollowSendGift followSendGift2 = followSendGift;
        if (followSendGift2 != null && followSendGift2.getVisibility() == View.VISIBLE) {
            followSendGift2.setAnimationVisible(false);
        }

        InterceptSendGift interceptSendGift2 = interceptSendGift;
        if (interceptSendGift2 == null) {
            interceptSendGift2 = (InterceptSendGift) ((ViewStub) rootView.findViewById(R.id.vs_intercept_send_gift)).inflate();
            interceptSendGift = interceptSendGift2;
            interceptSendGift2.setSectionGiftListener(this);
        }
        interceptSendGift2.onGiftAdded(position);
    }

    /**
     * Built once and reused. A second call while it is open does nothing; otherwise it marks the
     * current game id, or 0 when there is none.
     */
    protected void showGameSelector() {
        if (gameSelectDialog == null) {
            gameSelectDialog = new LiveControllerPopup(getActivity());
            gameSelectDialog.setOnSelectListener(this);
        }

        if (gameSelectDialog.isShowing())
            return;
        gameSelectDialog.setGameId(currentGame == null ? 0 : currentGame.getGameId());
        hideKeyboard();
        gameSelectDialog.loadGameSwitch();
        gameSelectDialog.showAtGravity(rootView, Gravity.BOTTOM);

        applyLayoutMode(1);
    }

    protected void showChatUserList() {
        Room room2 = room;
        // Returns without showing anything if the watched anchor is not in the room's user list.
        final RoomUser roomUser2 = room2.findRoomUserById(room2.getWatchAnchorId());
        if (roomUser2 == null)
            return;
        chatUserListDialog = new ChatUserListPopup(getActivity(), rootView, room2.getChatUserList(), chatUserPosition, roomUser2, room2.isLive());
        chatUserListDialog.setListener(this);
        chatUserListDialog.show();
        chatUserListDialog.setOnDismissListener(this::onChatListDismiss);

        applyLayoutMode(2);
    }

    /**
     * Storing the panel lets dismissPopup close it. resetLayout clears the field when the panel is
     * dismissed.
     */
    protected void showPopupWindow(RoomPanelView roomPanel) {
        if (roomPanel == null)
            return;

        roomPanel.show();
        roomPanel.setOnDismissListener(this::resetLayout);
        this.roomPanel = roomPanel;
        applyLayoutMode(6);
    }

    protected void showUserCard(long userIdx, RoomUser user) {
        if (user == null)
            return;

        // While the gift panel is open, tapping a user changes the gift recipient instead of
        // opening a dialog.
        GiftPanelView giftPanelView = giftPanel;
        if (giftPanelView != null && giftPanelView.isPanelShown()) {
            roomUser = user;
            giftPanelView.setUser(user);
        } else {
            BaseDialogFragment userDialog2 = userDialog;
            // Opens a new dialog only when none is currently showing, so repeated taps do not
            // stack dialogs.
            if (userDialog2 == null || !userDialog2.isDialogShowing()) {
                userDialog = new UserDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("dialog_idx", userIdx);
                bundle.putSerializable("dialog_user", user);
                bundle.putSerializable("dialog_room_user_list", room.getRoomUserList());
                userDialog.setArguments(bundle);
                userDialog.setListener(this);
                userDialog.showOnce(getChildFragmentManager());
            }
        }
    }

    /**
     * Undoes applyLayoutMode after any panel closes. An enter animation already showing is made
     * visible again; otherwise the next queued one is played.
     */
    protected void resetLayout() {
        lastLayoutMode = -1;
        updateBottomMargin(-1);
        getMainDialogFragment().refreshPublicAnchor();
        if (enterAnimationView != null) {
            if (enterAnimationView.isShowing()) {
                enterAnimationView.setVisibility(View.VISIBLE);
            } else {
                enterAnimationView.playNext();
            }
        }

        messageList.setVisibility(View.VISIBLE);
        if (sendGiftCount > 0) {
            statusText.setText(getString(R.string.num, sendGiftCount));
            statusText.setVisibility(View.VISIBLE);
        }
        LuckyBoxView luckyBoxView2 = luckyBoxView;
        if (luckyBoxView2 != null && luckyBoxView2.getLuckyBox() != null) {
            luckyBoxView2.setVisibility(View.VISIBLE);
        }
        QuickSendGift quickSendGift2 = quickSendGift;
        // The quick-send view returns only if it has progress. The lucky box is then placed above
        // it so the two do not overlap.
        if (quickSendGift2 != null && quickSendGift2.getCurrentProgress() > 0) {
            quickSendGift2.setVisibility(View.VISIBLE);
            if (luckyBoxView2 != null && luckyBoxView2.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams luckLayout = (RelativeLayout.LayoutParams) luckyBoxView2.getLayoutParams();
                luckLayout.addRule(RelativeLayout.ABOVE, R.id.quick_send_gift);
                luckyBoxView2.setLayoutParams(luckLayout);
            }
        }

        bottomLayout.setVisibility(View.VISIBLE);

        roomPanel = null;

        // The game is re-shown only when the bottom buttons are visible, the WebView exists,
        // gameReady is true and a game is set.
        if (bottomButtonLayout.getVisibility() == View.VISIBLE) {
            WebView web_game = webView;
            if (web_game != null) {
                if (gameReady) {
                    RoomGame roomGame = currentGame;
                    if (roomGame != null) {
                        web_game.setVisibility(View.VISIBLE);

                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                        params.addRule(RelativeLayout.ABOVE, R.id.web_game);
                        bottomLayout.setLayoutParams(params);

                        int height = web_game.getLayoutParams().height;
                        if (eventListener != null)
                            eventListener.onAnchorPageChanged(height);
                    }
                }
            }

            if ((web_game != null)
                    && AppHolder.getInstance().isLiving()) {

                web_game.getVisibility();
            }
        }
    }

    /**
     * The first argument is 0 for a first launch and 1 otherwise. For game id 7 and isFirst true,
     * the page runs "start_game(0, 7);". Nothing happens without a WebView or a game.
     */
    public void startGame(boolean isFirst, RoomGame roomGame) {
        WebView web_game = webView;
        if (web_game != null) {
            if (roomGame != null) {
                if (isFirst)
                    web_game.loadUrl("javascript:" + "start_game(" + 0 + ", " + roomGame.getGameId() + ");");
                else
                    web_game.loadUrl("javascript:" + "start_game(" + 1 + ", " + roomGame.getGameId() + ");");
            }
        }
    }


    /**
     * Runs when the fragment becomes invisible to the user: it closes the keyboard if it is shown,
     * then the gift panel.
     */
    public void pauseGameVisibility() {
        if (keyboardShown) {
            KeyboardUtil.hideKeyboardFor(inputEdit);
        }
        hideGiftPanel();
    }


    /**
     * Sets the gift control's bottom margin in dp by layout mode. Modes 2, 3, 5 and 7 give 70,
     * mode 4 gives 110 and mode 6 gives 40. Any other value, including -1 from resetLayout, gives
     * 20.
     */
    protected void updateBottomMargin(int mode) {
        int margin;
        switch (mode) {
            case 2:
            case 3:
            case 5:
            case 7:
                margin = 70;
                break;
            case 4:
                margin = 110;
                break;
            case 6:
                margin = 40;
                break;
            default:
                margin = 20;
                break;
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) giftControl.getLayoutParams();
        params.bottomMargin = DeviceUtils.dpToPx(appContext, margin);
        giftControl.setLayoutParams(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the game as active on resume; onStop reports it inactive.
        onGameStateChanged(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        onGameStateChanged(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            pauseGameVisibility();
        }
    }

    protected void markGameCloseTip(int showGameIcon) {
        PrefsUtils.getBoolean3("tip_game_close", true);
    }

    /**
     * Must be called before loadGame or showWebGame, since both read currentGame.
     */
    public void setGame(RoomGame currentGame) {
        this.currentGame = currentGame;
    }

    class GameJsBridge {

        @JavascriptInterface
        public void onChangeSuc() {
            Log.e("===", "关闭loading");
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Hides the loading overlay and marks the game's loading as closed, so
                    // showWebGame will not show the overlay again.
                    overlayLayout.setVisibility(View.GONE);
                    if (null != currentGame) {
                        currentGame.setCloseLoading(true);
                    }
                }
            });
        }

        @JavascriptInterface
        public void onCloseGame(final int result) {
            Log.e("===", "关闭游戏");
            // Cleared at once on the bridge thread, before the UI-thread close runs.
            currentGameBean = null;
            getActivity().runOnUiThread(() -> closeGameAndRefresh());
        }

        @JavascriptInterface
        public void showChargePage() {
            GoogleRechargeActivity.start(getActivity(), 0);
        }

        @JavascriptInterface
        public void vibratePhone(long s) {
            VibrateUtil.vibrateDevice(getActivity(), s);
        }

        /**
         * Stops the game, hides the WebView and restores the layout, then sets the idle game icon.
         */
        private void closeGameAndRefresh() {
            stopGame();
            hideWebGame();
            FrescoImages.loadResource(avatarView, R.drawable.icon_game_01);
        }
    }

    /**
     * Prompts the user to follow the watched anchor. It does nothing if the anchor is not found,
     * is already followed, or a follow dialog with this tag is already showing.
     */
    protected Runnable showGameRunnable = new Runnable() {
        @Override
        public void run() {
            RoomUser roomUser = room.findRoomUserById(room.getWatchAnchorId());
            if (roomUser == null || FansManager.getInstance().containsUser(roomUser.getIdx())) {
                return;
            }
            FollowDialogFragment followDialog = (FollowDialogFragment) getChildFragmentManager().findFragmentByTag(FollowDialogFragment.class.getSimpleName());
            if (followDialog != null && followDialog.isDialogShowing()) {
                return;
            }
            followDialog = new FollowDialogFragment();
            // After a follow, it hides the follow icon and refreshes the follow state in any open
            // user dialog or card.
            followDialog.setFollowListener(idx -> {
                icon.setVisibility(View.GONE);
                if (userDialog != null && userDialog.isDialogShowing())
                    userDialog.refreshFollowIcon(idx);
                if (userCardDialog != null)
                    userCardDialog.updateFollowState();
            });
            Bundle bundle = new Bundle();
            bundle.putSerializable("roomUser", roomUser);
            followDialog.setArguments(bundle);
            FragmentTransaction sfm = getChildFragmentManager().beginTransaction();
            sfm.add(followDialog, FollowDialogFragment.class.getSimpleName());
            // Allows the commit even if the fragment state has already been saved when this
            // runnable runs.
            sfm.commitAllowingStateLoss();
        }
    };
}
