/*
 * Wraps one Facebook AppEventsLogger, created lazily for the whole app from AppHolder's context,
 * behind named methods. Nearly every method ends in logEventName, which logs a bare event name.
 * Only logLevelAchieved and logPurchase attach a Bundle of parameters, and logPurchase also sends
 * a numeric value. Most fixed names are the same strings AnalyticsEvents sends to AppsFlyer.
 */
package analytics;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.zalveren.miaolive.AppHolder;

public class FbEventLogger {
    private static FbEventLogger instance;
    /**
     * Set once in the private constructor and used by every logging method.
     */
    private AppEventsLogger eventLogger;

    // 级别
    public void logLevelAchieved(int level) {
        Bundle parameters = new Bundle();
        parameters.putInt("LEVEL", level);
        // The level travels under the "LEVEL" key of the standard level-achieved event.
        eventLogger.logEvent("fb_mobile_level_achieved", parameters);
    }

    // 登录
    public void logLogin(int level) {
        // Logs two events in order: a plain "login" event, then a level-achieved event for the
        // given level.
        logEventName("login");
        logLevelAchieved(level);
    }

    // 付费
    public void logPurchase(int purchaseAmount, String productId, String currency) {
        Bundle parameters = new Bundle();
        parameters.putString("fb_currency", currency);
        parameters.putString("fb_content_type", "coin");
        parameters.putString("contentId", productId);
        // The integer amount becomes the event's double value; the product id goes under
        // "contentId", not under an fb_ key.
        instance.getEventLogger().logEvent("fb_mobile_purchase",
                (double) purchaseAmount,
                parameters);
    }

    /**
     * 自定义事件
     */
    public void logCustomEvent(String eventName) {
        logEventName(eventName);
    }

    // 今日签到
    public void logTaskSign() {
        logEventName("task_sign");
    }

    // 个人页提示点击
    public void logTipsClick() {
        logEventName("personal_tipsMiaocoin_click");
    }

    // 初始化，并启动应用
    public void logActivateApp() {
        logEventName("fb_mobile_activate_app");
    }

    // 添加金币失败
    public void logAddCoinFailed() {
        logEventName("add_coin_failed");
    }

    // 取消授权
    public void logRawEvent(String eventName) {
        logEventName(eventName);
    }

    // 点击退出登录的时候，取消退出登录的操作
    public void logCancelLoginOut() {
        logEventName("cancel_login_out");
    }

    // 登录
    public void logSessionEvent(String eventName) {
        logEventName(eventName);
    }

    // 点击退出登录
    public void logClickLoginOut() {
        logEventName("click_login_out");
    }

    /**
     * Common sink: every method that takes nothing beyond a name ends here, with an event that has
     * no parameters.
     */
    public void logEventName(String s) {
        eventLogger.logEvent(s);
    }

    // 首次充值
    public void logFirstRecharge() {
        logEventName("task_first_recharge");
    }

    // follow
    public void logFollow() {
        logEventName("follow");
    }

    // 获取订单失败
    public void logGetOrderFailed() {
        logEventName("get_order_failed");
    }

    // 支付成功
    public void logPaySuccess() {
        logEventName("pay_success");
    }

    public void logCompleteRegistration() {
        // Uses the standard Facebook registration name, unlike the "af_complete_registration" name
        // AnalyticsEvents sends to AppsFlyer.
        logEventName("fb_mobile_complete_registration");
    }

    // 送礼
    public void logSendGift() {
        logEventName("send_gift");
    }

    public void logSendGiftLuck() {
        logEventName("task_send_gift_luck");
    }

    public void logSendGiftSpree() {
        logEventName("task_send_gift_spree");
    }

    // 默认
    public void logStringEvent(String eventName) {
        logEventName(eventName);
    }

    // 分享直播间
    public void logShareRoom() {
        logEventName("share_room");
    }

    // 请求接口失败
    public void logInterConFailed() {
        logEventName("inter_con_failed");
    }

    // 购买订单失败
    public void logOrderCreateFailed() {
        logEventName("order_create_failed");
    }

    // 私聊
    public void logPrivateChat() {
        logEventName("private_chat");
    }

    // 公聊
    public void logPublicChat() {
        logEventName("public_chat");
    }

    /**
     * Private, so getInstance is the only way to obtain a logger.
     */
    private FbEventLogger() {
        eventLogger = AppEventsLogger.newLogger(AppHolder.getInstance());
    }

    public static FbEventLogger getInstance() {
        // The test outside the lock skips locking once the instance exists. The test inside the
        // lock stops a second construction when two threads pass the first test together.
        if (instance == null) {
            synchronized (FbEventLogger.class) {
                if (instance == null) {
                    instance = new FbEventLogger();
                }
            }
        }
        return instance;
    }

    /**
     * Used by logPurchase to reach the logEvent overload that carries a value.
     */
    public AppEventsLogger getEventLogger() {
        return eventLogger;
    }
}
