package app.util3;

import android.content.Context;

import com.zalveren.miaolive.net.StringResponseCallback;

import app.http.ApiClient;
import app.http.HttpRequest;

/**
 * Reports promotion and usage statistics (app opens, sign-ups, logins, ads, shares, watch time) to
 * the stats service. Reports are fire-and-forget: the answer is not used and a failure is only
 * logged.
 */
public class PromoApi {

    private static final String BASE = "http://api.streamhost.example/Promo/";

    private static Context appContext;

    /** Keeps the application context for the reports sent without one. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** An app start, by device. */
    public static void trackOpen(Context context) {
        HttpRequest request = request("Open.aspx", context);
        send(request);
    }

    /** Binds this device to the user: later reports from it carry the user's idx. */
    public static void setUserIdx(Context context, long userIdx) {
        PrefsUtils.putLong("promo_user_idx", userIdx);
        HttpRequest request = request("BindUser.aspx", context);
        send(request);
    }

    /** A new account: the user registered or first signed in with a third-party account. */
    public static void reportUserInfo(Context context, long userIdx) {
        HttpRequest request = request("Register.aspx", context);
        request.putLong("useridx", userIdx);
        send(request);
    }

    public static void reportLoginFailure(Context context, String account, int loginType, int errorCode) {
        HttpRequest request = request("LoginFail.aspx", context);
        request.put("account", account);
        request.putInt("logintype", loginType);
        request.putInt("errcode", errorCode);
        send(request);
    }

    /** The splash ad was shown. */
    public static void reportOpenAppAd(Context context, String link, String imageUrl) {
        HttpRequest request = request("OpenAd.aspx", context);
        request.put("link", link);
        request.put("image", imageUrl);
        send(request);
    }

    /** A VIP user signed in (for the VIP promotion). */
    public static void reportVipPromo(long userIdx) {
        HttpRequest request = request("VipPromo.aspx", appContext);
        request.putLong("useridx", userIdx);
        send(request);
    }

    public static void reportAdClick(Context context, long userIdx, int adId) {
        HttpRequest request = request("AdClick.aspx", context);
        request.putLong("useridx", userIdx);
        request.putInt("adid", adId);
        send(request);
    }

    public static void reportLogout(Context context, long userIdx) {
        HttpRequest request = request("Logout.aspx", context);
        request.putLong("useridx", userIdx);
        send(request);
    }

    /** A share made for a task: who shared, whose content, the result, the platform and the task. */
    public static void reportShareTask(Context context, long userIdx, long roomId, long anchorIdx,
                                       String result, String platform, int taskId) {
        HttpRequest request = request("ShareTask.aspx", context);
        request.putLong("useridx", userIdx);
        request.putLong("roomid", roomId);
        request.putLong("anchoridx", anchorIdx);
        request.put("result", result);
        request.put("platform", platform);
        request.putInt("taskid", taskId);
        send(request);
    }

    /** A room share; taskId -1 when it was not made for a task. */
    public static void reportShare(Context context, long userIdx, long roomId, long anchorIdx,
                                   String result, String platform, int taskId) {
        reportShareTask(context, userIdx, roomId, anchorIdx, result, platform, taskId);
    }

    /** How long (ms) the user watched the anchor's room. */
    public static void reportWatchTime(Context context, long userIdx, long roomId, long anchorIdx, int durationMs) {
        HttpRequest request = request("WatchTime.aspx", context);
        request.putLong("useridx", userIdx);
        request.putLong("roomid", roomId);
        request.putLong("anchoridx", anchorIdx);
        request.putInt("duration", durationMs);
        send(request);
    }

    private static HttpRequest request(String path, Context context) {
        HttpRequest request = new HttpRequest(BASE + path);
        Context ctx = context != null ? context : appContext;
        if (ctx != null) {
            request.put("deviceid", DeviceUtils.getHashedDeviceId(ctx));
        }
        request.putLong("promouseridx", PrefsUtils.getLong("promo_user_idx", 0L));
        return request;
    }

    private static void send(HttpRequest request) {
        ApiClient.get(request, new StringResponseCallback(false) {
            @Override
            public void onSuccess(String str) {
            }

            @Override
            public void onFailure(String message) {
                DebugLog.logError("PromoApi", request.getUrl() + ": " + message);
            }
        });
    }
}
