/*
 * Hosts a WebView page whose URL and title come from the fragment arguments. For the "web_rank"
 * type, it instead builds a fixed ranking URL from the current user's id and URL-encoded photo.
 * The page can call into the app through the JsBridge object exposed as "android": to open games,
 * enter live rooms, request a suggested paid room, share through RoomPanelView, or show a user
 * card. The root view is kept across onCreateView calls, and isNewView limits WebView setup to the
 * first inflation. An EventShare event completes and closes the share panel if it is showing.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.manager.ActivityStack;
import app.manager.GameLauncher;
import app.manager.UserManager;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventChangeRoom;
import com.zalveren.miaolive.model.event.EventShare;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.ui.fragment.UserDialogFragment;
import com.zalveren.miaolive.ui.view.RoomPanelView;

import app.http.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util3.DeviceUtils;
import app.util3.NetworkUtils;
import app.util3.ToastUtil;

import androidx.core.content.ContextCompat;

public class WebFragment extends Fragment {


    /**
     * Set by resolveTitle in onCreate and read later in onViewCreated and by the WebViewClient, so
     * resolveTitle must run first.
     */
    protected String webType;
    protected WebView webView;
    private View rootView;
    /**
     * Together with title, this is also passed to the share panel built in JsBridge.
     */
    private String url;
    private String title;
    /**
     * Kept in a field so that onEvent can complete and close the panel once a share succeeds.
     */
    private RoomPanelView shareDialog;

    /**
     * True only when onCreateView has just inflated a new root view; false when the cached one is
     * returned.
     */
    private boolean isNewView = true;


    /**
     * Asks the server for suggested rooms. Code 100 enters one chosen at random, code 106 loads
     * the privilege page into this WebView, and any other code does nothing.
     */
    private void requestPayAdviceRoom() {

        String url = "http://www.videohub.example/room/GetPayAdviceRoom.aspx";

        HttpRequest request = new HttpRequest(url);

        RequestHelper.getWithCommonParams(request, new ResponseCallback<String>() {
            @Override
            public void onResponse(int code, String data) {

                // The response can arrive after the fragment has detached, so a missing activity
                // ends the callback.
                FragmentActivity activity = getActivity();

                if (activity == null) {
                    return;
                }


                if (code == 100) {
                    try {

                        JSONArray jsonArray = new JSONArray(data);
                        int length = jsonArray.length();

                        // pick one of the suggested rooms at random
                        int random = (int) (Math.random() * length);

                        // The index lies in 0 to length-1; for example, length 4 and Math.random
                        // 0.9 give 3. An empty array makes getJSONObject throw a JSONException,
                        // which the catch below handles.
                        JSONObject jsonObject = jsonArray.getJSONObject(random);
                        Anchor anchor = new Anchor();
                        // optInt yields 0 for missing keys, and isLegal then decides whether the
                        // anchor can be used.
                        anchor.setRoomId(jsonObject.optInt("roomid"));
                        anchor.setServerId(jsonObject.optInt("serverid"));
                        anchor.setUserIdx(jsonObject.optInt("useridx"));

                        if (!anchor.isLegal()) {
                            return;
                        }

                        Anchor oldAncor = AppHolder.getInstance().getAnchor();

                        // Same room already open shows a toast. A different open room posts
                        // EventChangeRoom and finishes the activities in ActivityStack. No open
                        // room starts RoomActivity directly.
                        if (oldAncor != null && oldAncor.getRoomId() == anchor.getRoomId()) {
                            ToastUtil.showResToast(R.string.already_in_current_room);
                        } else if (oldAncor != null) {
                            EventBus.getDefault().post(new EventChangeRoom(anchor));
                            ActivityStack.finishAll();
                        } else {
                            startActivity(RoomActivity.createIntent(getActivity(), anchor));
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (code == 106) {
                    // The page is loaded into the existing WebView with the user's id and layer 0,
                    // replacing the current page.
                    String url = "http://www.videohub.example/Privilege?useridx=" +
                            UserManager.getInstance().getUserId() + "&layer=0";
                    webView.loadUrl(url);
                }
            }
        });
    }


    public class JsBridge {

        @JavascriptInterface
        public void showGame(int giftid) {
            GameLauncher.openGame(getActivity(), giftid);
        }

        @JavascriptInterface
        public void enterRoom(int roomId, int serverId, int userIdx) {
            Anchor anchor = new Anchor();
            // The stream address is cleared; the room is identified only by the three ids from the
            // page.
            anchor.setFlv("");
            anchor.setRoomId(roomId);
            anchor.setServerId(serverId);
            anchor.setUserIdx(userIdx);
            getActivity().startActivity(RoomActivity.createIntent(getActivity(), anchor));
        }

        @JavascriptInterface
        public void enterAgentRoom() {
            // The page only triggers the request; the room choice and navigation happen in
            // requestPayAdviceRoom's callback.
            requestPayAdviceRoom();
        }

        @JavascriptInterface
        public void goBackAPP() {

        }

        @JavascriptInterface
        public void closeGame() {

        }

        @JavascriptInterface
        public void share() {
            // The call is posted to the root view because bridge calls arrive off the UI thread,
            // and the panel must be created and shown on it.
            rootView.post(this::showShareDialog);
        }

        private void showShareDialog() {
            long userIdx = UserManager.getInstance().getUserId();
            // The panel is built from the url and title that resolveTitle set, with the current
            // user's id.
            shareDialog = new RoomPanelView(getActivity(), userIdx, 2, url, title);
            shareDialog.show();
        }

        @JavascriptInterface
        public void showUserCard(int userId) {
            UserDialogFragment dialogFragment = new UserDialogFragment();
            Bundle bundle = new Bundle();
            // No user object is passed; the dialog receives only the id below, outside room mode.
            bundle.putSerializable("dialog_user", null);
            bundle.putLong("dialog_idx", userId);
            bundle.putBoolean("dialog_is_room", false);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(getActivity().getSupportFragmentManager(), "dialog_user_fragment");
        }
    }


    /**
     * Sets webType, url and title as side effects and returns the title. It expects the arguments
     * bundle to exist, because it reads web_type from it directly.
     */
    public String resolveTitle() {
        Bundle bundle = getArguments();
        webType = bundle.getString("web_type");
        if ("web_rank".equals(webType)) {
            User user = UserManager.getInstance().copyUser();
            long userIdx = user.getIdx();
            String photo = user.getPhoto();
            try {
                // Encoding keeps characters such as spaces or & in the photo address from breaking
                // the query string. If encoding fails, the raw value is used.
                photo = URLEncoder.encode(photo, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            url = "http://www.videohub.example/Rank/giftStarRank.aspx?showtype=hall&useridx=" + userIdx + "&photo=" + photo;
            return title = getString(R.string.rank);
        } else {
            url = bundle.getString("web_url");
            return title = bundle.getString("web_title");
        }
    }


    public boolean isMusicPlaying() {
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // A missing audio service counts as no music playing.
        return audioManager != null && audioManager.isMusicActive();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Running here means url and webType are ready before onViewCreated loads the page.
        resolveTitle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached root view is returned again when the fragment's view is recreated, for
        // example when it comes back from the back stack, so the loaded page survives.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResId(), container, false);
            isNewView = true;
        } else {
            isNewView = false;
        }
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventShare event) {
        // The event is ignored unless the panel exists and is currently visible.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.onShareSuccess();
            shareDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // cycle the WebView while other audio is playing
        if (isMusicPlaying() && webView != null) {
            webView.onPause();
            webView.onResume();
        }
    }

    /**
     * Subclasses can swap the layout, but it must contain R.id.web, and R.id.web_frame for rank
     * pages.
     */
    protected int getLayoutResId() {
        return R.layout.web_fragment;

    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // A reused root view already has a configured WebView, so setup and the page load are
        // skipped entirely, including the super call.
        if (!isNewView) {
            return;
        }

        super.onViewCreated(view, savedInstanceState);

        // Without a network connection, only a toast is shown and no WebView is set up.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtil.showResToast(R.string.network_error);
            return;
        }

        webView = (WebView) view.findViewById(R.id.web);
        final int flag = getActivity().getApplicationInfo().flags;
        // Remote debugging of page contents is turned on only for debuggable builds.
        if (0 != (flag & ApplicationInfo.FLAG_DEBUGGABLE)) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        // Pages are always fetched from the network, never from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.addJavascriptInterface(new JsBridge(), "android");
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // "http" also matches https. Any other scheme is handed to an app that can view
                // it, if one exists, and is never loaded in the WebView.
                if (!url.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    return true;
                } else if (webType.equals("web_rank")) {
                    // Rank pages let the WebView follow http links itself.
                    return super.shouldOverrideUrlLoading(view, url);

                }

                // For other pages, the WebView never follows http links. A link that differs from
                // the initial web_url opens in a new WebActivity, and one equal to it is simply
                // consumed.
                String front_url = getArguments().getString("web_url");
                if (!url.equals(front_url)) {
                    WebActivity.openType(getActivity(), url);
                }
                return true;
            }
        });

        // Rank pages get a strip as tall as the status bar, in the primary dark color, inserted at
        // the top of web_frame so the content starts below the status bar.
        if (webType.equals("web_rank")) {
            LinearLayout llChild = (LinearLayout) view.findViewById(R.id.web_frame);
            LinearLayout llStatusBar = new LinearLayout(getActivity());
            final int statusBarHeight = DeviceUtils.getStatusBarHeight(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            llStatusBar.setOrientation(LinearLayout.HORIZONTAL);
            llStatusBar.setLayoutParams(layoutParams);
            llStatusBar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_primary_dark));
            llChild.addView(llStatusBar, 0);
        }
    }
}
