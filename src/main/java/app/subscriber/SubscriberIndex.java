/*
 * Gives EventBus a fixed table of which classes receive events, which event types their onEvent
 * methods take, and on which thread each is called, so that an EventBus given this index can skip
 * scanning those classes by reflection. The static initializer builds one SimpleSubscriberInfo per
 * subscriber class and stores it through putIndex into a shared class-keyed map. getSubscriberInfo
 * only reads that map, so all writes are done during class initialization, before any lookup can
 * run. Each entry passes true as the check-superclass flag, so EventBus goes on to the superclass
 * after reading an entry.
 */
package app.subscriber;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** EventBus subscriber index: maps each subscriber class to its onEvent methods. */
public class SubscriberIndex implements SubscriberInfoIndex {
    /**
     * Holds one SubscriberInfo per subscriber class, keyed by that class object, so a lookup is a
     * single hash get. It is written only while the class is being initialized and only read
     * afterwards, which is why a plain HashMap with no synchronization is used.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // The map must exist before the first putIndex call below, because putIndex writes
        // straight into this field; moving this assignment after any entry would throw a
        // NullPointerException during class initialization.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The boolean true tells EventBus to also look at the superclass of DiscoveryMallFragment
        // after using this entry. Inherited onEvent methods are then found through that
        // superclass's own entry or by reflection. ThreadMode.MAIN makes EventBus deliver
        // EventMallList to this method on the Android main thread, whichever thread posted it.
        putIndex(new SimpleSubscriberInfo(app.fragment.DiscoveryMallFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventMallList.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(app.fragment.MallFragment2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.EventMallFragmentBean.class, ThreadMode.MAIN),
        }));

        // A SubscriberMethodInfo with no ThreadMode gets EventBus's default, POSTING, so
        // onEvent(EventLoginCash) runs on whatever thread called post. Code in it that touches
        // views is only valid when the poster is on the main thread.
        putIndex(new SimpleSubscriberInfo(com.zalveren.miaolive.googleRecharge.GoogleRechargeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventLoginCash.class),
        }));

        // A class may list several methods with the same name. EventBus tells them apart by event
        // type, so these are two onEvent overloads, and each one keeps its own thread mode.
        putIndex(new SimpleSubscriberInfo(com.zalveren.miaolive.ui.activity.TAPrivatePhotoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventStartPhoto.class),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.LiveBuyAlbum.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zalveren.miaolive.ui.fragment.ModifySexDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventEditSex.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zalveren.miaolive.ui.view.ShareDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventShare.class),
        }));

        // The entry only declares the method name and parameter type. EventBus still resolves
        // onEvent(Action) on VideoFragment at registration time, so renaming the method or
        // changing its parameter type there without changing this line breaks delivery.
        putIndex(new SimpleSubscriberInfo(com.zalveren.miaolive.ui.fragment.VideoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.Action.class, ThreadMode.MAIN),
        }));

        // HomeActivity subscribes to four event types. EventRoomMessage is also listed for
        // MeFragment and RoomActivity, and a single post of it reaches every one of those that is
        // registered at that moment.
        putIndex(new SimpleSubscriberInfo(com.zalveren.miaolive.ui.activity.HomeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.FollowedUpPhone.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventRoomMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventShowPop.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventKickLogin.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(app.mall.SvgaAnimPlayFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventSvgaDownLoadSuc.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zalveren.miaolive.ui.activity.MyPackageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventRefreshHaveMall.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zalveren.miaolive.ui.activity.LiveRoomManagerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventDismiss.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zalveren.miaolive.ui.activity.PhoneActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.PhoneAction.class, ThreadMode.MAIN),
        }));

        // The java.util.Map parameter type means that, with EventBus's default event inheritance,
        // any posted Map implementation, such as a HashMap, reaches this onEvent method on the
        // main thread. That holds whoever posted it.
        putIndex(new SimpleSubscriberInfo(com.zalveren.miaolive.ui.fragment.LiveRoomFragment2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.mytask.Reward.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.mytask.Accomplish.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", java.util.Map.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.ChatFollowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EnterRoom39.class, ThreadMode.MAIN),
        }));

        // Registering for java.lang.String makes MeFragment receive every String posted on the
        // bus, on the main thread. A String posted for any other purpose still lands here.
        putIndex(new SimpleSubscriberInfo(com.zalveren.miaolive.ui.fragment.MeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", java.lang.String.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventEditHead.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventRoomMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventUserHeadFrame.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventLevelRefresh.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.EventCoinRefresh.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(app.fragment.MallFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventMallList.class, ThreadMode.MAIN),
        }));

        // LoginManager2 has the largest list of event types. Most of its methods carry no
        // ThreadMode and so run on the posting thread. For example, a UserInfoPacket posted from a
        // network thread is handled on that same network thread, while EventLoginFail and
        // EventAccountFreeze are moved to the main thread.
        putIndex(new SimpleSubscriberInfo(app.manager.LoginManager2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.net.UserInfoPacket.class),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventLoginFail.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventAccountFreeze.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventLoginCash.class),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventLiveTime.class),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.RealNameAuth.class),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.StarAnchor.class),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventLoginOnline.class),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventLoginNotifyLive.class),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventRtmpInfo.class),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventEditFans.class),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventEditFollow.class),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventExInfo.class),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.PhoneBindInfo.class),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.Tourist.class),
        }));

        putIndex(new SimpleSubscriberInfo(app.fragment.RedPacketDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventRedPacketCash.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(app.mall.MallDetailDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.EventCoinRefresh.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zalveren.miaolive.ui.activity.SplashActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventCheckUpdate.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventFlow.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventStepInfo.class, ThreadMode.MAIN),
        }));

        // RoomActivity mixes three delivery modes. AnchorSendPushInfo uses BACKGROUND, so a post
        // from the main thread is handed to EventBus's background thread, while a post from
        // another thread runs directly on that thread. EventExitRoom and EventShare use the
        // default posting thread, and the rest go to the main thread.
        putIndex(new SimpleSubscriberInfo(com.zalveren.miaolive.ui.activity.RoomActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventChangeRoom.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventExitRoom.class),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventRoomMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.ChangeCdnInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.RecvAlterRtmpInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.AnchorSendPushInfo.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.PlatformAccountBind.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.Tourist.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.AccountBind.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventShare.class),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventLive.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.RoomGame.class, ThreadMode.MAIN),
        }));

        // EditProfileFragment listens for every profile field edit event and for the real-name and
        // phone-binding results, all on the main thread. This lets it update its views straight
        // from the handler.
        putIndex(new SimpleSubscriberInfo(com.zalveren.miaolive.ui.fragment.EditProfileFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.RealNameAuth.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.PhoneBindInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventEditNick.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventEditHead.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventEditSex.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventEditSign.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventExInfo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zalveren.miaolive.ui.activity.MeClanActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventFamilyInfo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(app.fragment.SvgaGiftPlayFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventSvgaDownLoadSuc.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zalveren.miaolive.ui.fragment.RoomTaskDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.mytask.Reward.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventBindPhone.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(app.fragment.RechargeDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventPayResult.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(app.fragment.ManMadeAuthFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.HuManAuthSuccessInfo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zalveren.miaolive.ui.activity.PreviewPhotoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventShare.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventEndPhoto.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.LiveBuyAlbum.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zalveren.miaolive.ui.activity.MeClanDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventClanDetail.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(app.fragment.SelectChatFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.KickOut.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(app.fragment.RedPacketSplitFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.SplitPackInviteRedInfo.class, ThreadMode.MAIN),
        }));

        // TAPhotoActivity, TAPrivatePhotoActivity, LatestAlbumFragment and AlbumListFragment all
        // subscribe to EventStartPhoto without a ThreadMode. Each of them receives the same posted
        // object on the poster's thread.
        putIndex(new SimpleSubscriberInfo(com.zalveren.miaolive.ui.activity.TAPhotoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventStartPhoto.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.zalveren.miaolive.ui.activity.SettingManagerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventDismiss.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(app.fragment.WebFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventShare.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(app.fragment.LatestAlbumFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventStartPhoto.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.zalveren.miaolive.ui.activity.WebActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventShare.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(app.fragment.DiscoveryMallFragment2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventMallList.class, ThreadMode.MAIN),
        }));

        // AlbumListFragment's three photo events all run on the posting thread, since none of them
        // names a ThreadMode.
        putIndex(new SimpleSubscriberInfo(app.fragment.AlbumListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventDeltePhoto.class),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventStartPhoto.class),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.event.EventUpdatePhoto.class),
        }));

        // The event type here is a nested class, SendAuth.Resp, from the WeChat SDK package this
        // project imports. It is delivered on the posting thread because no ThreadMode is given.
        putIndex(new SimpleSubscriberInfo(app.wxapi.WXEntryActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.tencent.mm.opensdk.modelmsg.SendAuth.Resp.class),
        }));

        // Using java.util.List as an event type means any posted List, of any element type,
        // reaches SuperTubeKitDialogFragment on the main thread. Generic element types play no
        // part in EventBus matching.
        putIndex(new SimpleSubscriberInfo(com.zalveren.miaolive.ui.fragment.SuperTubeKitDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.SuperTubeKitInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", java.util.List.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.SuperGetAnchorPushInfo.class, ThreadMode.MAIN),
        }));

        // LuckyBoxDialog is the last entry. It takes LuckyBoxWin and LuckyBoxRollList on the main
        // thread, and adding a new subscriber class means adding another putIndex block like this
        // inside the static initializer.
        putIndex(new SimpleSubscriberInfo(app.fragment.LuckyBoxDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.LuckyBoxWin.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.zalveren.miaolive.model.LuckyBoxRollList.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Stores an entry under the class the SubscriberInfo reports, not under a separately passed
     * key, so the key always matches the entry's subscriber. A second entry for the same class
     * would replace the first one. Each class appears once above, so nothing is overwritten today.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus calls this while registering a subscriber, first with the subscriber's own class.
     * Because every entry sets the check-superclass flag, it is called again for each superclass
     * up the chain.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class that has no entry, such as a superclass of one of the listed subscribers, yields
        // null here. EventBus then falls back to finding that class's subscriber methods by
        // reflection.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches return the value just read from the map, so the result is exactly the map
        // lookup: the stored SubscriberInfo for a listed class, or null for any other class.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
