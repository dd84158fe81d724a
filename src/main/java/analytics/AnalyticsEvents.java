/*
 * Fans app events out to two analytics back ends: AppsFlyer through trackAppsFlyerEvent, and the
 * Facebook logger held in FbEventLogger. Most methods fix an event name, pass it to
 * logEventWithQuantity with a quantity of 1, and then call the matching FbEventLogger method, so
 * one user action becomes one event in each back end. AppsFlyer calls go out only when ChannelUtil
 * reports channel "M00002" or a special channel. Methods that check that condition themselves also
 * skip the Facebook call, while the rest send to Facebook on every channel. Both logger instances
 * are fetched once, when the class is first used.
 */
package analytics;

import app.manager.DailyTaskManager;
import app.util3.ChannelUtil;

import com.appsflyer.AppsFlyerLib;
import com.zalveren.miaolive.AppHolder;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsEvents {
    /**
     * Set during class initialization, so the first use of this class also creates the
     * FbEventLogger singleton, which reads AppHolder.getInstance() at that moment.
     */
    private static volatile AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
    private static volatile FbEventLogger fbLogger = FbEventLogger.getInstance();

    /**
     * This is the only path to AppsFlyer in this class. The event goes out only for channel
     * "M00002" or when isSpecialChannel() is true, and is dropped without notice otherwise.
     * AppHolder.getInstance() is passed as the context.
     */
    public static void trackAppsFlyerEvent(String eventValue, Map<String, Object> eventValues) {
        if (ChannelUtil.isChannel("M00002") || ChannelUtil.isSpecialChannel()) {
            appsFlyer.trackEvent(AppHolder.getInstance(), eventValue, eventValues);
        }
    }

    // 添加金币失败
    public static void logAddCoinFailed() {
        // The AppsFlyer half is gated inside logEventWithQuantity, but the Facebook call below
        // runs on every channel; each method built this way splits the same way.
        String eventValue = "add_coin_failed";
        logEventWithQuantity(eventValue, 1);
        fbLogger.logAddCoinFailed();
    }

    // 取消授权
    public static void logCancelAuth(int way) {
        if (ChannelUtil.isChannel("M00002") || ChannelUtil.isSpecialChannel()) {
            String eventValue;
            // Login way codes 6 and 7 get their own names, and every other code shares
            // "other_cancel_auth"; the chosen name goes unchanged to both back ends.
            switch (way) {
                case 6:
                    eventValue = "cancel_facebook_authorization";
                    break;
                case 7:
                    eventValue = "cancel_twitter_authorization";
                    break;
                default:
                    eventValue = "other_cancel_auth";
                    break;
            }
            logEventWithQuantity(eventValue, 1);
            fbLogger.logRawEvent(eventValue);
        }
    }

    // 点击退出登录的时候，取消退出登录的操作
    public static void logCancelLoginOut() {
        String eventValue = "cancel_login_out";
        logEventWithQuantity(eventValue, 1);
        fbLogger.logCancelLoginOut();
    }

    // 登录
    public static void logLoginClick(boolean isSuccess, int loginWay) {
        if (ChannelUtil.isChannel("M00002") || ChannelUtil.isSpecialChannel()) {
            String eventValue;
            // The name encodes the way and the outcome. For example, loginWay 6 with isSuccess
            // false gives "click_facebook_login_button". For any way other than 0, 6 or 7 the
            // outcome is ignored, and the click name is logged even on success.
            if (loginWay == 0) {
                eventValue = isSuccess ? "mobile_login_success" : "click_mobile_login_button";
            } else if (loginWay == 6) {
                eventValue = isSuccess ? "facebook_login_success" : "click_facebook_login_button";
            } else if (loginWay == 7) {
                eventValue = isSuccess ? "twitter_login_success" : "click_twitter_login_button";
            } else {
                eventValue = "click_other_login_button";
            }
            logEventWithQuantity(eventValue, 1);
            fbLogger.logSessionEvent(eventValue);
        }
    }

    // 点击退出登录
    public static void logClickLoginOut() {
        String eventValue = "click_login_out";
        logEventWithQuantity(eventValue, 1);
        fbLogger.logClickLoginOut();
    }

    // follow
    public static void logFollow(long idx, int type) {
        if (ChannelUtil.isChannel("M00002") || ChannelUtil.isSpecialChannel()) {
            // Only type 1 produces events; any other type returns without logging. The user index
            // is sent as a string under "followUserIdx", and this AppsFlyer event carries no
            // quantity.
            if (type == 1) {
                Map<String, Object> eventValues = new HashMap<>();
                eventValues.put("followUserIdx", String.valueOf(idx));
                trackAppsFlyerEvent("follow", eventValues);
                fbLogger.logFollow();
            }
        }
    }

    // 获取订单失败
    public static void logGetOrderFailed() {
        String eventValue = "get_order_failed";
        logEventWithQuantity(eventValue, 1);
        fbLogger.logGetOrderFailed();
    }

    // 默认
    public static void logNamedEvent(String eventValue) {
        // Accepts any name from the caller, sent to AppsFlyer with quantity 1 and to Facebook
        // through logStringEvent.
        logEventWithQuantity(eventValue, 1);
        fbLogger.logStringEvent(eventValue);
    }

    // 请求接口失败
    public static void logInterConFailed() {
        String eventValue = "inter_con_failed";
        logEventWithQuantity(eventValue, 1);
        fbLogger.logInterConFailed();
    }

    // 购买订单失败
    public static void logOrderCreateFailed() {
        String eventValue = "order_create_failed";
        logEventWithQuantity(eventValue, 1);
        fbLogger.logOrderCreateFailed();
    }

    // 私聊
    public static void logPrivateChat() {
        String eventValue = "private_chat";
        logEventWithQuantity(eventValue, 1);
        fbLogger.logPrivateChat();
    }

    // 公聊
    public static void logPublicChat() {
        String eventValue = "public_chat";
        logEventWithQuantity(eventValue, 1);
        fbLogger.logPublicChat();
    }

    // 支付
    public static void logPurchase(int purchaseAmount, String productId, String currency) {
        if (ChannelUtil.isChannel("M00002") || ChannelUtil.isSpecialChannel()) {
            // The first-recharge check runs before the purchase events and only inside the channel
            // gate, so on other channels no recharge event is logged either.
            logFirstRecharge();
            Map<String, Object> eventValues = new HashMap<>();
            // AppsFlyer receives the amount as an Integer under the af_ keys, while Facebook
            // receives the same amount converted to double.
            eventValues.put("af_revenue", purchaseAmount);
            eventValues.put("af_content_type", "coin");
            eventValues.put("af_content_id", productId);
            eventValues.put("af_currency", currency);
            fbLogger.logPurchase(purchaseAmount, productId, currency);
            trackAppsFlyerEvent("af_purchase", eventValues);
        }
    }

    // 支付成功
    public static void logPaySuccess() {
        String eventValue = "pay_success";
        logEventWithQuantity(eventValue, 1);
        fbLogger.logPaySuccess();
    }

    // 注册
    public static void logRegistrationByType(int registerWay) {
        if (ChannelUtil.isChannel("M00002") || ChannelUtil.isSpecialChannel()) {
            String way;
            // Codes 1 to 4 and 6 to 9 map to a method name; code 5 and any unknown code fall
            // through to "other".
            switch (registerWay) {
                case 1:
                    way = "qq";
                    break;
                case 2:
                    way = "wechat";
                    break;
                case 3:
                    way = "sina";
                    break;
                case 4:
                    way = "phone";
                    break;
                case 9:
                    way = "huawei";
                    break;
                case 6:
                    way = "facebook";
                    break;
                case 7:
                    way = "twitter";
                    break;
                case 8:
                    way = "google";
                    break;
                default:
                    way = "other";
                    break;
            }
            // logCompleteRegistration repeats the channel check with the same result, so that
            // check only matters when the method is called directly with a free-form string.
            logCompleteRegistration(way);
        }
    }

    // 按注册方式记录注册
    public static void logCompleteRegistration(String way) {
        if (ChannelUtil.isChannel("M00002") || ChannelUtil.isSpecialChannel()) {
            Map<String, Object> registrationEventValue = new HashMap<>();
            registrationEventValue.put("af_registration_method", way);
            // AppsFlyer gets its registration event with the method string, while Facebook gets
            // only its own registration event, without the method.
            trackAppsFlyerEvent("af_complete_registration", registrationEventValue);
            fbLogger.logCompleteRegistration();
        }
    }

    // 送礼
    public static void logSendGift() {
        String eventValue = "send_gift";
        logEventWithQuantity(eventValue, 1);
        fbLogger.logSendGift();
    }

    // 分享直播间
    public static void logShareRoom(String shareType) {
        if (ChannelUtil.isChannel("M00002") || ChannelUtil.isSpecialChannel()) {
            Map<String, Object> eventValues = new HashMap<>();
            eventValues.put("shareType", shareType);
            // shareType reaches AppsFlyer only; the Facebook event carries no share type.
            trackAppsFlyerEvent("share_room", eventValues);
            fbLogger.logShareRoom();
        }
    }

    /**
     * Same pattern as logNamedEvent, except that the Facebook side goes through logCustomEvent.
     */
    public static void logTaskEvent(String eventValue) {
        logEventWithQuantity(eventValue, 1);
        fbLogger.logCustomEvent(eventValue);
    }

    // 领取任务奖励 (task types 3 and 6)
    public static void onTaskThreeReward() {
        logTaskEvent("task_three_reward");
    }

    public static void onTaskSixReward() {
        logTaskEvent("task_six_reward");
    }

    // 房间内点击充值
    public static void logRechargeClick() {
        // Routed through logNamedEvent, so the AppsFlyer side is channel-gated and the Facebook
        // side is not.
        logNamedEvent("room_recharge_click");
    }

    /***
     * 检查是否是第一次充值
     * 这里如果是非第一次充值，值不需要处理了
     */
    private static void logFirstRecharge() {
        // Called only from logPurchase; the value returned by the task object's
        // firstRechargeTask() decides whether the extra "task_first_recharge" event is sent.
        if (DailyTaskManager.getInstance().getTask().firstRechargeTask()) {
            String eventValue = "task_first_recharge";
            logEventWithQuantity(eventValue, 1);
            fbLogger.logFirstRecharge();
        }
    }

    public static void logSendGiftLuck() {
        String eventValue = "task_send_gift_luck";
        logEventWithQuantity(eventValue, 1);
        fbLogger.logSendGiftLuck();
    }

    public static void logSendGiftSpree() {
        String eventValue = "task_send_gift_spree";
        logEventWithQuantity(eventValue, 1);
        fbLogger.logSendGiftSpree();
    }

    // 今日签到
    public static void logTaskSign() {
        String eventValue = "task_sign";
        logEventWithQuantity(eventValue, 1);
        fbLogger.logTaskSign();
    }

    public static void logTipsClick() {
        String eventValue = "personal_tipsMiaocoin_click";
        logEventWithQuantity(eventValue, 1);
        fbLogger.logTipsClick();
    }

    /**
     * AppsFlyer-only counterpart of logEventWithQuantity with the quantity fixed at 1; nothing is
     * sent to Facebook.
     */
    public static void logQuantityEvent(String eventValue) {
        if (ChannelUtil.isChannel("M00002") || ChannelUtil.isSpecialChannel()) {
            Map<String, Object> eventValues = new HashMap<>();
            eventValues.put("af_quantity", 1);
            trackAppsFlyerEvent(eventValue, eventValues);
        }
    }

    /**
     * Shared helper behind most methods here. It wraps the quantity under "af_quantity" and
     * applies the channel gate before calling trackAppsFlyerEvent; every caller in this class
     * passes 1.
     */
    public static void logEventWithQuantity(String eventValue, int quantity) {
        if (ChannelUtil.isChannel("M00002") || ChannelUtil.isSpecialChannel()) {
            Map<String, Object> eventValues = new HashMap<>();
            eventValues.put("af_quantity", quantity);
            trackAppsFlyerEvent(eventValue, eventValues);
        }
    }
}
