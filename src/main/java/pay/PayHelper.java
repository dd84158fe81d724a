package pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts a WeChat payment for the recharge page (RechargeDialog): "hcpay" hands an order (JSON) to
 * WeChat Pay, "ulopay" opens the pay link the page gives.
 */
public class PayHelper {

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /** json: the order's appid, partnerid, prepayid, package, noncestr, timestamp and sign. */
    public static void startHcPay(Activity activity, String json) {
        JSONObject order;
        try {
            order = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        PayReq req = new PayReq();
        req.appId = order.optString("appid", WECHAT_APP_ID);
        req.partnerId = order.optString("partnerid");
        req.prepayId = order.optString("prepayid");
        req.packageValue = order.optString("package", "Sign=WXPay");
        req.nonceStr = order.optString("noncestr");
        req.timeStamp = order.optString("timestamp");
        req.sign = order.optString("sign");
        IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId, true);
        api.registerApp(req.appId);
        api.sendReq(req);
    }

    /** pay: the pay link (already decoded), opened by the app that handles it. */
    public static void startUloPay(Activity activity, String pay) {
        if (TextUtils.isEmpty(pay)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pay));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
