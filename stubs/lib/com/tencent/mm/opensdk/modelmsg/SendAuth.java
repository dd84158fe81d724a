// Stand-in for WeChat OpenSDK's com.tencent.mm.opensdk.modelmsg.SendAuth (the sign-in answer).
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {
    private SendAuth() {
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;
    }
}
