/*
 * Each share call creates and registers a WeChat API handle. It then wraps the bitmap, title and
 * description kept since construction in an image message and sends it. If registration fails or
 * the bitmap is null, share returns false before any request is built; otherwise it returns the
 * result of sendReq.
 */
package share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares an image to WeChat: to a chat (scene 0) or to Moments (scene 1). Returns false when
 * WeChat is not there to take it.
 */
public class WeixinShareHelper {

    /**
     * The same id goes to createWXAPI and to registerApp, so both calls name one app.
     */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    private final Activity activity;
    private final String title;
    private final String description;
    private final Bitmap image;

    public WeixinShareHelper(Activity activity, String title, String description, String url,
                             String thumbUrl, Bitmap image) {
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.image = image;
    }

    public boolean share(int scene, int type) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WECHAT_APP_ID, true);
        // The check short-circuits: if registration fails, the image is not looked at. Either
        // failure returns false with nothing sent.
        if (!api.registerApp(WECHAT_APP_ID) || image == null) {
            return false;
        }
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(image));
        message.title = title;
        message.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Each request gets its own tag, "img" followed by the current millisecond count, so two
        // shares at least a millisecond apart differ.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        // Only scene 1 goes to Moments (timeline). Any other value, not just 0, sends to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }
}
