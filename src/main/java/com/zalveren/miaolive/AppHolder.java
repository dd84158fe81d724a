package com.zalveren.miaolive;

import android.app.Activity;
import android.app.Application;

import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.KickedOutInfo;
import com.zalveren.miaolive.model.MbMessageInfo;
import com.zalveren.miaolive.model.SplashAd;
import com.zalveren.miaolive.model.VIPExpired;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.subscriber.SubscriberIndex;
import app.util3.FrescoImages;
import app.util3.PrefsUtils;

/**
 * The Application: holds the app-wide login, room and language state and tracks the activities
 * through ActivityTracker.
 */
public class AppHolder extends Application {

    /**
     * Set while the process has not been started through the splash: ActivityTracker relaunches
     * the app for any other activity created meanwhile, and the splash clears it.
     */
    public static boolean enabled = true;

    private static AppHolder instance;

    /** Room messages loaded by HomeActivity. */
    public final List<MbMessageInfo> messageList = new ArrayList<>();

    private final ActivityTracker activityTracker = new ActivityTracker();
    private final List<KickedOutInfo> kickedOutList = new ArrayList<>();
    private boolean living;
    private boolean inRoom;
    private boolean roomExited;
    private boolean muted;
    private int auditStatus;
    private Integer languageType;
    private Anchor currentAnchor;
    private long currentAnchorIdx;
    private long timestamp;
    private String account;
    private String userId;
    private VIPExpired vipExpired;
    /** The splash ad the user tapped (one with a link or a room). */
    private SplashAd splashAd;

    public static AppHolder getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(activityTracker);
        try {
            EventBus.builder().addIndex(new SubscriberIndex()).installDefaultEventBus();
        } catch (EventBusException installedByAnEarlierApplication) {
            // One bus per process: a host that creates the Application again (as Robolectric does
            // for every test) keeps the first one.
        }
        FrescoImages.initialize(this);
    }

    public Activity getCurrentActivity() {
        return activityTracker.getCurrentActivity();
    }

    /** Finishes the room and every activity opened above it. */
    public void finishRoom() {
        activityTracker.finishActivitiesAboveRoom();
    }

    public boolean isLiving() {
        return living;
    }

    public void setLiving(boolean living) {
        this.living = living;
    }

    public boolean isInRoom() {
        return inRoom;
    }

    public void setInRoom(boolean inRoom) {
        this.inRoom = inRoom;
    }

    public void setRoomExited(boolean roomExited) {
        this.roomExited = roomExited;
    }

    public boolean isMuted() {
        return muted;
    }

    public Anchor getAnchor() {
        return currentAnchor;
    }

    public void setCurrentAnchor(Anchor anchor) {
        this.currentAnchor = anchor;
    }

    public void setCurrentAnchorIdx(long currentAnchorIdx) {
        this.currentAnchorIdx = currentAnchorIdx;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void addKickedOut(KickedOutInfo info) {
        kickedOutList.add(info);
    }

    public void removeKickedOut(long idx) {
        for (Iterator<KickedOutInfo> it = kickedOutList.iterator(); it.hasNext(); ) {
            if (it.next().getIdx() == idx) {
                it.remove();
            }
        }
    }

    /** The audit status from the server's hidden-game switch: 1 marks the app as logged in. */
    public boolean isLoggedIn() {
        return auditStatus == 1;
    }

    public void setLoggedIn(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSplashAd(SplashAd splashAd) {
        this.splashAd = splashAd;
    }

    public VIPExpired getVipExpired() {
        return vipExpired;
    }

    public void setVipExpired(VIPExpired vipExpired) {
        this.vipExpired = vipExpired;
    }

    /** 0 for Chinese, the default language, 1 for any other: sent as the "isEnglish" parameter. */
    public int detectLangType() {
        languageType = Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage()) ? 0 : 1;
        return languageType;
    }

    public Integer getLanguageType() {
        return languageType == null ? detectLangType() : languageType;
    }

    /** True while the language is the default one (Chinese). */
    public boolean isLangUnset() {
        return getLanguageType() == 0;
    }

    /** True once the user's area is known ("area_id" saved and not 0). */
    public boolean hasArea() {
        return !"0".equals(PrefsUtils.getString2("area_id", "0"));
    }
}
