/*
 * Loads an H5 page in a WebView and exposes a JS bridge to it. The static open methods put the
 * page choice into intent extras. onCreate resolves those extras to url and title through
 * resolvePage, then sets up the WebView and loads url. Page scripts call JsBridge methods on a
 * WebView background thread, and six of the seven pass their work to runOnUiThread. The share
 * dialog the bridge creates is kept in shareDialog, closed by the EventShare subscriber once a
 * share reports back, and dismissed in onDestroy along with the WebView.
 */
package com.zalveren.miaolive.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.event.EventChangeRoom;
import com.zalveren.miaolive.model.event.EventShare;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.ui.fragment.UserDialogFragment;
import com.zalveren.miaolive.ui.view.RoomPanelView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.http.HttpRequest;
import app.manager.ActivityStack;

import app.manager.GameLauncher;
import app.manager.UserManager;
import app.util3.NetworkUtils;
import app.util3.ToastUtil;
import title.PageTitle;

/**
 * An H5 page of the app in a WebView: a page by address ("web_url", "web_title") or one of the
 * app's own pages by "web_type" (web_level: VIP privileges, web_grade: the user's level,
 * web_iron_fans: an anchor's guards, web_user_agreement). The page's JS bridge ("android") can
 * enter a room or an agent's room, show a user card, open a game, share the page and go back, as
 * WebFragment's does.
 */
public class WebActivity extends BaseActivity {

    /**
     * This is the base of every built-in page address and of the pay-advice request.
     */
    private static final String H5_HOST = "http://www.videohub.example";

    private WebView webView;
    /**
     * Set by the share bridge call; onEvent and onDestroy check it for null because no share may
     * have happened.
     */
    private RoomPanelView shareDialog;
    private String url;
    private String title;

    public static void openUrl(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        // An empty web_type makes resolvePage fall through to web_url and web_title.
        intent.putExtra("web_type", "");
        intent.putExtra("web_url", url);
        intent.putExtra("web_title", title);
        context.startActivity(intent);
    }

    /** A link followed from another page: opened by its address alone. */
    public static void openType(Context context, String url) {
        // Passes an empty title, so createTitle shows a blank title.
        openUrl(context, url, "");
    }

    /** One of the app's own pages, named by its web type. */
    public static void openType2(Context context, String webType) {
        Intent intent = new Intent(context, WebActivity.class);
        // No url extra is needed because resolvePage builds the address from the type; an unknown
        // type falls through to web_url, which is absent, so nothing loads.
        intent.putExtra("web_type", webType);
        context.startActivity(intent);
    }

    /** A page that plays video (the ML room page): its media may start without a tap. */
    public static void openUrlWithMlVideo(Context context, String url, String title, boolean autoPlay) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("web_type", "");
        intent.putExtra("web_url", url);
        intent.putExtra("web_title", title);
        intent.putExtra("web_auto_play", autoPlay);
        context.startActivity(intent);
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so url and title are set before any base-class setup and
        // before createTitle is asked.
        resolvePage(getIntent());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_fragment);
        EventBus.getDefault().register(this);

        // Only warns; the page is still set up and loaded.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showResToast(R.string.network_error);
        }
        webView = findViewById(R.id.web);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Pages are always fetched fresh and never taken from the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The setting is the inverse of the extra: web_auto_play true lets media start unprompted,
        // while an absent or false extra requires a gesture.
        settings.setMediaPlaybackRequiresUserGesture(!getIntent().getBooleanExtra("web_auto_play", false));
        // Registered under "android", the name the page's scripts use, as in android.share().
        webView.addJavascriptInterface(new JsBridge(), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Other schemes go to the app that handles them; web links stay in this page.
                if (!link.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    // Checking for a handler first means a scheme no app handles is dropped rather
                    // than causing ActivityNotFoundException; in either case returning true stops
                    // the WebView from loading it.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    return true;
                }
                // false lets the WebView load http and https links itself.
                return false;
            }
        });
        // A null or empty url leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /** Picks the address and title from the intent's web type, or its web_url and web_title. */
    private void resolvePage(Intent intent) {
        String webType = intent.getStringExtra("web_type");
        // The built-in pages carry the current user's id in their query, read from UserManager
        // when the page opens.
        long userIdx = UserManager.getInstance().getUserId();
        // Read first so that web_level below can override it; the other types keep the extra's
        // title, which openType2 never sets, so their title is null.
        title = intent.getStringExtra("web_title");
        if ("web_level".equals(webType)) {
            url = H5_HOST + "/Privilege?useridx=" + userIdx + "&layer=0";
            title = getString(R.string.vip_flag);
        } else if ("web_grade".equals(webType)) {
            url = H5_HOST + "/H5/Grade.aspx?useridx=" + userIdx;
        } else if ("web_iron_fans".equals(webType)) {
            // A missing anchor_idx or show_type becomes 0 in the query, giving anchoridx=0 and
            // showtype=0.
            url = H5_HOST + "/H5/IronFans.aspx?useridx=" + userIdx
                    + "&anchoridx=" + intent.getIntExtra("anchor_idx", 0)
                    + "&showtype=" + intent.getIntExtra("show_type", 0);
        } else if ("web_user_agreement".equals(webType)) {
            url = H5_HOST + "/H5/Agreement.aspx";
        } else {
            url = intent.getStringExtra("web_url");
        }
    }

    @Override
    protected PageTitle createTitle() {
        // A null title, as for the web types opened through openType2 other than web_level,
        // becomes an empty string.
        return new PageTitle(title == null ? "" : title);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page's own history, and the activity closes only when that history
        // is empty.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the EventShare subscription made in onCreate.
        EventBus.getDefault().unregister(this);
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        if (webView != null) {
            // Frees the WebView's resources once the activity is gone.
            webView.destroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventShare event) {
        // Only a share whose dialog is still open is completed; an event that arrives with no open
        // dialog is ignored.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.onShareSuccess();
            shareDialog.dismiss();
        }
    }

    /**
     * Enters one of the recharge agents' rooms, picked at random; without any, shows the VIP
     * privileges page instead.
     */
    private void enterPayAdviceRoom() {
        HttpRequest request = new HttpRequest(H5_HOST + "/room/GetPayAdviceRoom.aspx");
        RequestHelper.getWithCommonParams(request, new ResponseCallback<String>() {
            @Override
            public void onResponse(int code, String data) {
                // The reply can arrive after the page has closed, and in that case nothing is
                // done.
                if (isFinishing()) {
                    return;
                }
                // Code 100 carries a JSON array of rooms, code 106 loads the VIP privileges page
                // in this WebView, and any other code is ignored.
                if (code == 100) {
                    try {
                        JSONArray rooms = new JSONArray(data);
                        // Math.random()*length truncates to 0..length-1, so three rooms give index
                        // 0, 1 or 2; an empty array makes getJSONObject(0) throw JSONException,
                        // which is caught below.
                        JSONObject room = rooms.getJSONObject((int) (Math.random() * rooms.length()));
                        Anchor anchor = new Anchor();
                        anchor.setRoomId(room.optInt("roomid"));
                        anchor.setServerId(room.optInt("serverid"));
                        anchor.setUserIdx(room.optInt("useridx"));
                        // A room that fails isLegal is dropped without a message.
                        if (!anchor.isLegal()) {
                            return;
                        }
                        Anchor current = AppHolder.getInstance().getAnchor();
                        // There are three cases: already in that room shows a toast; in another
                        // room posts EventChangeRoom for the open room to handle and finishes the
                        // stacked activities; not in any room starts RoomActivity.
                        if (current != null && current.getRoomId() == anchor.getRoomId()) {
                            ToastUtil.showResToast(R.string.already_in_current_room);
                        } else if (current != null) {
                            EventBus.getDefault().post(new EventChangeRoom(anchor));
                            ActivityStack.finishAll();
                        } else {
                            startActivity(RoomActivity.createIntent(WebActivity.this, anchor));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (code == 106) {
                    webView.loadUrl(H5_HOST + "/Privilege?useridx=" + UserManager.getInstance().getUserId() + "&layer=0");
                }
            }
        });
    }

    public class JsBridge {

        @JavascriptInterface
        public void showGame(int gameId) {
            runOnUiThread(() -> GameLauncher.openGame(WebActivity.this, gameId));
        }

        @JavascriptInterface
        public void enterRoom(int roomId, int serverId, int userIdx) {
            Anchor anchor = new Anchor();
            // Only the ids come from the page, and flv starts empty.
            anchor.setFlv("");
            anchor.setRoomId(roomId);
            anchor.setServerId(serverId);
            anchor.setUserIdx(userIdx);
            startActivity(RoomActivity.createIntent(WebActivity.this, anchor));
        }

        @JavascriptInterface
        public void enterAgentRoom() {
            runOnUiThread(WebActivity.this::enterPayAdviceRoom);
        }

        @JavascriptInterface
        public void goBackAPP() {
            // goBackAPP and closeGame both just close this screen, so a game page in
            // WebGameActivity ends either way.
            runOnUiThread(WebActivity.this::finish);
        }

        @JavascriptInterface
        public void closeGame() {
            runOnUiThread(WebActivity.this::finish);
        }

        @JavascriptInterface
        public void share() {
            runOnUiThread(() -> {
                // Each call creates a new dialog for the current url and title and replaces any
                // earlier reference.
                shareDialog = new RoomPanelView(WebActivity.this, UserManager.getInstance().getUserId(), 2, url, title);
                shareDialog.show();
            });
        }

        @JavascriptInterface
        public void showUserCard(int userId) {
            runOnUiThread(() -> {
                UserDialogFragment dialogFragment = new UserDialogFragment();
                Bundle bundle = new Bundle();
                // The card receives only the id: dialog_user is null and dialog_is_room is false.
                bundle.putSerializable("dialog_user", null);
                bundle.putLong("dialog_idx", userId);
                bundle.putBoolean("dialog_is_room", false);
                dialogFragment.setArguments(bundle);
                dialogFragment.show(getSupportFragmentManager(), "dialog_user_fragment");
            });
        }
    }
}
