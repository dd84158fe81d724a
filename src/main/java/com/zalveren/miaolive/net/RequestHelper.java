/*
 * Builds API requests and sends them through ApiClient. The GET helpers add a shared set of app,
 * device and user parameters. postEncrypted adds a larger base set, puts every parameter into one
 * JSON object, encrypts it for most URLs and posts it as the body. postWithUserKey signs the
 * request with an MD5 of its path and a timestamp. Values come from AppHolder, UserManager,
 * ChannelUtil, preferences and the BaseSocket tokens.
 */
package com.zalveren.miaolive.net;

import android.os.Build;
import android.text.TextUtils;

import app.manager.UserManager;

import com.google.gson.JsonObject;
import com.zalveren.miaolive.AppHolder;

import app.crypto.Encryptor2;
import app.crypto.Md5Utils;

import app.http.ApiClient;
import app.http.HttpRequest;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.Map;

import app.util3.ChannelUtil;
import app.util3.DeviceUtils;
import app.util3.PrefsUtils;

public class RequestHelper {
    /**
     * Content type of the body that postEncrypted builds from the bytes of buildEncryptedBody.
     */
    static MediaType formMediaType = MediaType.parse("application/x-www-form-urlencoded");
    
    /**
     * Adds the parameters that every getWithCommonParams call carries. areaid falls back to "0"
     * when no area_id preference is stored.
     */
    private static void addCommonParams(HttpRequest request) {
        request.addParam("isEnglish", String.valueOf(AppHolder.getInstance().detectLangType()));
        request.addParam("bundleid", "com.shejiao.liveup");
        request.addParam("appid", String.valueOf(ChannelUtil.getChannelCode()));
        request.addParam("areaid", PrefsUtils.getString2("area_id","0"));
        request.addParam("deviceType","android");
        request.addParam("useridx", UserManager.getInstance().getUserId()+"");
        request.addParam("channelId", ChannelUtil.getChannel());
        request.addParam("version","3.3.2");
        request.addParam("deviceId",DeviceUtils.getHashedDeviceId(AppHolder.getInstance()));
    }

    /**
     * Fills the fields that buildEncryptedBody turns into JSON, using both put and addParam. time
     * is in whole seconds, so 12345 ms becomes 12. token comes from BaseSocket.
     */
    private static void addBaseParams(HttpRequest request) {
        AppHolder appHolder = AppHolder.getInstance();
        request.put("deviceType", "android");
        request.put("channelId", ChannelUtil.getChannel());
        request.put("version", "3.3.2");
        request.put("deviceId", DeviceUtils.getHashedDeviceId(appHolder));
        request.put("token", BaseSocket.getInstance().getToken());
        request.putLong("time", System.currentTimeMillis() / 1000);
        request.put("systemVersion", Build.VERSION.RELEASE);
        String auditStatus="";
        request.putInt("isEnglish", appHolder.detectLangType());
        request.put("bundleid", "com.shejiao.liveup");
        request.putInt("appid", ChannelUtil.getChannelCode());
        request.addParam("auditStatu", auditStatus);
        request.addParam("useridx", UserManager.getInstance().getUserId()+"");
        request.addParam("appid", String.valueOf(ChannelUtil.getChannelCode()));
        request.addParam("areaid", PrefsUtils.getString2("area_id","0"));
        request.addParam("bundleid", "");
        request.addParam("channelId", ChannelUtil.getChannel());
        request.addParam("deviceType","android");
        request.addParam("version","3.3.2");
    }

    /**
     * Adds the common parameters to the caller's own request object, then issues a GET.
     */
    public static void getWithCommonParams(HttpRequest request, Callback callback) {
        addCommonParams(request);
        ApiClient.get(request, callback);
    }

    /**
     * send, requestList and requestValue all just delegate to getWithCommonParams.
     */
    public static void send(HttpRequest request, Callback callback) {
        getWithCommonParams(request, callback);
    }

    public static void requestList(HttpRequest request, Callback callback) {
        getWithCommonParams(request, callback);
    }

    public static void requestValue(HttpRequest request, Callback callback) {
        getWithCommonParams(request, callback);
    }

    /**
     * Unlike getWithCommonParams, get and post send the request with no added parameters.
     */
    public static void get(HttpRequest request, Callback callback) {
        ApiClient.get(request, callback);
    }

    public static void post(HttpRequest request, Callback callback) {
        ApiClient.post(request, callback);
    }

    //加密请求。
    public static void postEncrypted(HttpRequest request, Callback callback) {
        // Base parameters must be added before buildEncryptedBody runs, because it copies the
        // request's entries into the body at that moment. The final true flag is passed through to
        // ApiClient.
        addBaseParams(request);
        byte[] params = buildEncryptedBody(request);
        RequestBody body = RequestBody.create(formMediaType, params);
        ApiClient.post(request.getUrl(), request.getHeaders(), body, callback, true);
    }

    /**
     * Adds fixed client parameters, then a millisecond timestamp and a userkey signature, and
     * sends through ApiClient.request.
     */
    public static void postWithUserKey(HttpRequest request, Callback callback) {
        request.addParam("devicetype", "android");
        request.addParam("channelid", ChannelUtil.getChannel());
        request.addParam("auditstatus", "0");
        request.addParam("miaoliao", AppHolder.getInstance().isLoggedIn() ? "1" : "0");
        request.addParam("packageid", "com.shejiao.liveup");
        request.addParam("appversion", "3.3.2");
        request.addParam("lang", String.valueOf(AppHolder.getInstance().detectLangType()));

        long timestamp = System.currentTimeMillis();
        request.addParam("timestamp", String.valueOf(timestamp));
        String[] urls = request.getUrl().toString().split("\\?");
        if (urls.length != 0) {
            String userKey = Md5Utils.md5((urls[0]).toLowerCase() + timestamp + "<USER_KEY_SALT>");
            request.addParam("userkey", userKey);
        }

        ApiClient.request(request, callback);
    }
    
    
    /**
     * Copies each request entry into a flat JSON object of string properties. URLs containing
     * /User/SendUserInfo.aspx get the JSON as plain bytes in the platform default charset. Every
     * other URL gets it encrypted by Encryptor2 with a constant key.
     */
    private static byte[] buildEncryptedBody(HttpRequest request) {
        JsonObject jsonObject = new JsonObject();

        for (Map.Entry<String, String> entry : request.entrySet()) {
            jsonObject.addProperty(entry.getKey(), entry.getValue());
        }

        byte[] bytes;
        String webToken = BaseSocket.getInstance().getWebToken();

        String url = request.getUrl();
        // the result of this check is not used
        TextUtils.isEmpty(url.endsWith("/Account/CheckMobile.aspx") || url.endsWith("/Account/VerifySmsCode.aspx")
                || url.endsWith("/Account/RegisterPhone.aspx") ? "<ENCRYPTION_KEY>" : webToken);
        if (url.contains("/User/SendUserInfo.aspx")) {
            bytes = jsonObject.toString().getBytes();
        } else {
            bytes = Encryptor2.getInstance().encrypt("<ENCRYPTION_KEY>".getBytes(), jsonObject.toString());
        }
        return bytes;
    }


    /**
     * Fires a GET to the fixed no-network endpoint. The response data is ignored, and failures
     * only reach the base ResponseCallback handler.
     */
    public static void requestNoNetwork(String key) {
        ApiClient.getUrl("http://api.example/Home/noNetwork", new ResponseCallback<String>() {
            @Override
            public void onData(int total, String bean) {
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }
        });
    }

}
