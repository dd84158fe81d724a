/*
 * Bottom-anchored dialog hosting a WebView recharge page, whose script drives payments and room
 * entry through a bridge object named "android". The page address comes from the "url" argument.
 * Links that do not start with "http" are handed to other apps, while any http link closes the
 * dialog. Through the bridge the page can resize the WebView by an aspect ratio, start hcpay or
 * ulopay payments once the IWXAPI checks pass, or ask to enter a random room fetched from the
 * server. Payment outcomes arrive as EventPayResult events (registered in onCreate, unregistered
 * in onDestroy); on success they refresh the cash and close the dialog.
 */
package app.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.manager.UserManager;
import app.util3.DeviceUtils;
import app.util3.ToastUtil;

import com.shejiao.liveup.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.event.EventPayResult;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.ui.activity.RoomActivity;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.http.HttpRequest;
import pay.PayHelper;

public class RechargeDialog extends BaseDialogFragment {

    private WebView webView;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments that carry the "url" key.
        url = getArguments().getString("url");
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_recharge_dialog_fragment, container, false);
        webView = view.findViewById(R.id.webView);
        // Only methods marked @JavascriptInterface on JsBridge can be called by page scripts,
        // under the name "android".
        webView.addJavascriptInterface(new JsBridge(), "android");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Every load goes to the network instead of the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url1) {
                // Non-http schemes are opened with ACTION_VIEW only when some activity can handle
                // them; in either case the WebView itself does not load them.
                if (!url1.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url1));
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    return true;
                }
                // Any http or https navigation started from the page closes the dialog instead of
                // loading inside it; the first loadUrl call does not pass through here.
                dismiss();
                return true;
            }
        });
        webView.loadUrl(url);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPayResult payResult) {
        // Success updates the cash through the socket, shows a toast and dismisses; failure shows
        // the event's message and leaves the dialog open.
        if (payResult.isSuccess()) {
            BaseSocket.getInstance().updateCash4Charge();
            ToastUtil.showResToast(R.string.pay_success);
            dismiss();
        } else {
            ToastUtil.showToast(payResult.getMsg());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Either the dialog or its window may be null, and in that case the default window layout
        // is kept.
        final Dialog dialog = getDialog();
        if (dialog == null)
            return;
        final Window window = dialog.getWindow();
        if (window == null)
            return;
        final WindowManager.LayoutParams params = window.getAttributes();
        // Full width, content height, pinned to the bottom and using the popup animation style.
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.PopupWindowAnimStyle;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }


    /**
     * Bridge methods run on a WebView background thread, not the UI thread, so any view changes
     * must be posted to the UI thread.
     */
    public class JsBridge {

        @JavascriptInterface
        public void aspectRatio(final float value) {
            Activity currentActivity = getActivity();
            // Null once the fragment is detached; the call is then ignored.
            if (currentActivity == null) {
                return;
            }
            currentActivity.runOnUiThread(() -> applyAspectRatio(currentActivity, value));
        }

        private void applyAspectRatio(Activity activity, final float value) {
            ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
            // Height is the screen width divided by the ratio; for example a width of 1080 px and
            // a value of 1.5 give a height of 720 px.
            layoutParams.height = (int) (DeviceUtils.getScreenWidth(activity) / value);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            webView.setLayoutParams(layoutParams);
        }

        /**
         * JS中调用支付方法
         *
         * @param type 支付方式: hcpay和ulopay
         * @param json 订单数据Json格式字符串
         */
        @JavascriptInterface
        public void onPay(String type, String json) {
            // hcpay takes the order json as it is, while ulopay expects Base64 (NO_WRAP) that is
            // decoded into the order string; any other type is ignored.
            if ("hcpay".equals(type)) {
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                // Payment starts only if isWeixinPayAvailable passes; that check shows its own
                // toast when it fails.
                if (isWeixinPayAvailable()) {
                    PayHelper.startHcPay(getActivity(), json);
                }
            } else if ("ulopay".equals(type)) {
                byte[] buffer = Base64.decode(json, Base64.NO_WRAP);
                String pay = new String(buffer);
                if (TextUtils.isEmpty(pay)) {
                    return;
                }
                if (isWeixinPayAvailable()) {
                    PayHelper.startUloPay(getActivity(), pay);
                }
            }
        }

        /**
         * JS 调用该方法随机进入房间
         */
        @JavascriptInterface
        public void enterAgentRoom() {
            joinRandomPayRoom();
        }
    }

    /**
     * Requests the candidate rooms with the common parameters and enters one of them at random.
     */
    private void joinRandomPayRoom() {
        HttpRequest request = new HttpRequest("http://api.example/room/GetPayAdviceRoom.aspx");
        RequestHelper.getWithCommonParams(request, new ResponseCallback<String>() {
            @Override
            public void onResponse(int code, String data) {
                if (code == 100) {
                    try {
                        // On code 100 the data is a JSON array of rooms and one index is picked
                        // uniformly; for example 4 rooms with Math.random() of 0.6 give index 2.
                        // An empty array makes getJSONObject throw JSONException, which is caught
                        // and printed, so nothing else happens.
                        JSONArray rooms = new JSONArray(data);
                        int rand = (int) (Math.random() * rooms.length());
                        JSONObject jsonObject = rooms.getJSONObject(rand);
                        Anchor anchor = new Anchor();
                        // optInt yields 0 for a missing field, and isLegal decides whether the
                        // anchor can be used; if not, the response is dropped silently.
                        anchor.setRoomId(jsonObject.optInt("roomid"));
                        anchor.setServerId(jsonObject.optInt("serverid"));
                        anchor.setUserIdx(jsonObject.optInt("useridx"));
                        if (!anchor.isLegal()) {
                            return;
                        }
                        Anchor currentAnchor = AppHolder.getInstance().getAnchor();
                        // If the picked room is the one AppHolder already holds, only a toast is
                        // shown; any other room starts RoomActivity and closes this dialog.
                        if (currentAnchor != null && currentAnchor.getRoomId() == anchor.getRoomId()) {
                            ToastUtil.showResToast(R.string.already_in_current_room);
                        } else {
                            startActivity(RoomActivity.createIntent(getActivity(), anchor));
                            dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (code == 106) {
                    // On code 106 a privilege page for the current user id is loaded into the same
                    // WebView instead of entering a room; other codes are ignored.
                    String privilegeUrl = "http://api.example/Privilege?useridx="
                            + UserManager.getInstance().getUserId()
                            + "&layer=0";
                    webView.loadUrl(privilegeUrl);
                }
            }
        });
    }

    /**
     * Returns true only when the app is installed and reports a supported API level at or above
     * the threshold; each failing check shows its own toast and returns false.
     */
    private boolean isWeixinPayAvailable() {
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
        if (!api.isWXAppInstalled()) {
            ToastUtil.showResToast(R.string.register_weixin_fail);
            return false;
        } else {
            // Registration happens only after the install check passes, and before the supported
            // API level is read.
            api.registerApp("YOUR_WECHAT_APP_ID");
        }
        int wxSdkVersion = api.getWXAppSupportAPI();
        if (wxSdkVersion < 570425345) {
            ToastUtil.showResToast(R.string.wx_pay_not_support);
            return false;
        }
        return true;
    }
}
