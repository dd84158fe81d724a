package share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares to WeChat: to a chat (scene 0) or to Moments (scene 1), as a picture (type 3: the given
 * image, else the picture at imagePath) or as a link to url with its title and description.
 */
public class WeixinShareHelper {

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final int TYPE_IMAGE = 3;

    private final Activity activity;
    private final String title;
    private final String description;
    private final String url;
    private final String imagePath;
    private final Bitmap image;

    public WeixinShareHelper(Activity activity, String title, String description, String url, String imagePath, Bitmap image) {
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.url = url;
        this.imagePath = imagePath;
        this.image = image;
    }

    /** False when WeChat is missing or the share could not be sent. */
    public boolean share(int scene, int type) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WECHAT_APP_ID, true);
        if (!api.isWXAppInstalled() || !api.registerApp(WECHAT_APP_ID)) {
            return false;
        }
        WXMediaMessage message;
        if (type == TYPE_IMAGE) {
            Bitmap bitmap = image != null ? image
                    : TextUtils.isEmpty(imagePath) ? null : BitmapFactory.decodeFile(imagePath);
            if (bitmap == null) {
                return false;
            }
            message = new WXMediaMessage(new WXImageObject(bitmap));
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            message = new WXMediaMessage(webpage);
        }
        message.title = title;
        message.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }
}
