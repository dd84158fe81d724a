// Stand-in for WeChat OpenSDK's com.tencent.mm.opensdk.openapi.WXAPIFactory. WeChat counts as
// installed when the device has its package (com.tencent.mm); opening it starts its launcher, and
// a request is sent to it as that launch with the request's fields.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class WXAPIFactory {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private WXAPIFactory() {
    }

    /**
     * appId and checkSignature are ignored in this stub, unlike the SDK, which keeps the app id
     * and can check WeChat's signature.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                // Here the id is ignored and only installation is reported; the real SDK registers
                // the app id with WeChat.
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean openWXApp() {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
                if (intent == null) {
                    return false;
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
                if (intent == null) {
                    return false;
                }
                Bundle bundle = new Bundle();
                req.toBundle(bundle);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public int getWXAppSupportAPI() {
                // A fixed level whenever WeChat is installed, in this stub; the real SDK reports
                // the level that the installed WeChat supports.
                return isWXAppInstalled() ? 0x27000D00 : 0;
            }
        };
    }
}
