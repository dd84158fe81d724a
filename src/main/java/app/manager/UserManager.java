/*
 * Holds the one User for the signed-in account and routes every change to it through null-checked
 * setters. LoginManager2 installs a fresh User with setUser after each login and updates fields
 * from later events. Other code reads through copyUser, getUser, getUserId or the tourist checks.
 * With no user set, writes are dropped and readers return null, 0 or false.
 */
package app.manager;

import com.zalveren.miaolive.model.RealNameAuth;
import com.zalveren.miaolive.model.StarAnchor;
import com.zalveren.miaolive.model.User;

public class UserManager {

    private static UserManager instance;

    /**
     * Null before login and after clear. Every setter checks it and drops the value when it is
     * null.
     */
    private User user;

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    public void setVipDays(int vipDays) {
        // Each setter reads the field once into a local, so the null check and the write use the
        // same reference even if the field changes between them.
        User user = this.user;
        if (user != null) {
            user.setVipDays(vipDays);
        }
    }

    public void setLevel(int level) {
        User user = this.user;
        if (user != null) {
            user.setLevel(level);
        }
    }

    /**
     * After this, isLoggedIn and isTourist are false, getUserId returns 0, and every setter is
     * ignored.
     */
    public void clear() {
        this.user = null;
    }

    /**
     * 获取当前User的副本.
     */
    public User copyUser() {
        return getUser(true);
    }

    /**
     * 获取当前User, isClone 为 true 时返回副本.
     */
    public User getUser(boolean isClone) {
        // Copies come from User.clone, so edits to a copy do not reach the stored user. With
        // isClone false, the live object is returned and edits to it do.
        User user = this.user;
        if (user == null) {
            return null;
        }
        return isClone ? user.clone() : user;
    }

    /**
     * 是否是试玩模式
     */
    public boolean isGuestMode() {
        return isTourist();
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    public long getUserId() {
        User user = this.user;
        // 0 stands for no user.
        return user != null ? user.getIdx() : 0L;
    }

    /**
     * getIdx and getUserIdx are aliases of getUserId.
     */
    public long getIdx() {
        return getUserId();
    }

    public long getUserIdx() {
        return getUserId();
    }

    public User getUser() {
        return getUser(false);
    }

    /**
     * False when no user is set; isGuestMode returns the same result.
     */
    public boolean isTourist() {
        User user = this.user;
        return user != null && user.isTourist();
    }

    public void setBigPic(String bigPic) {
        User user = this.user;
        if (user == null) {
            return;
        }
        user.setBigPic(bigPic);
    }

    /**
     * The package-private setters in this class are all fed by LoginManager2's event handlers.
     */
    void setBindPhone(boolean bindPhone) {
        User user = this.user;
        if (user == null) {
            return;
        }
        user.setIsBindPhone(bindPhone);
    }

    public void setCash(long cash) {
        User user = this.user;
        if (user == null) {
            return;
        }
        user.setCash(cash);
    }

    void setCurExp(int curExp) {
        User user = this.user;
        if (user == null) {
            return;
        }
        user.setCurExp(curExp);
    }

    void setFansNum(int num) {
        User user = this.user;
        if (user == null) {
            return;
        }
        user.setFansNum(num);
    }

    void setFollowNum(int num) {
        User user = this.user;
        if (user == null) {
            return;
        }
        user.setFollowNum(num);
    }

    public void setGameBlack(boolean gameBlack) {
        User user = this.user;
        if (user != null) {
            user.setGameBlack(gameBlack);
        }
    }

    void setGradeLevel(int gradeLevel) {
        User user = this.user;
        if (user == null) {
            return;
        }
        user.setGradeLevel(gradeLevel);
    }

    public void setHistoryCash(long historyCash) {
        User user = this.user;
        if (user == null) {
            return;
        }
        user.setHistoryCash(historyCash);
    }

    /**
     * Also receives the amount from login cash events whose type is not 0.
     */
    void setHot(long hot) {
        User user = this.user;
        if (user == null) {
            return;
        }
        user.setHot(hot);
    }

    public void setJackpotCash(long jackpotCash) {
        User user = this.user;
        if (user == null) {
            return;
        }
        user.setJackpotcash(jackpotCash);
    }

    public void setLed(int led) {
        User user = this.user;
        if (user == null) {
            return;
        }
        user.setLed(led);
    }

    /**
     * LoginManager2 passes the current server id here when RTMP info arrives.
     */
    void setLiveId(int id) {
        User user = this.user;
        if (user == null) {
            return;
        }
        user.setLiveId(id);
    }

    void setLiveTime(long liveTime) {
        User user = this.user;
        if (user == null) {
            return;
        }
        user.setLiveTime(liveTime);
    }

    void setLiveUrl(String liveUrl) {
        User user = this.user;
        if (user == null) {
            return;
        }
        user.setLiveUrl(liveUrl);
    }

    void setNextExp(int exp) {
        User user = this.user;
        if (user == null) {
            return;
        }
        user.setNextExp(exp);
    }

    public void setNickname(String nickname) {
        User user = this.user;
        if (user == null) {
            return;
        }
        user.setNickname(nickname);
    }

    void setNotifyLive(boolean notifyLive) {
        User user = this.user;
        if (user == null) {
            return;
        }
        user.setIsNotifyLive(notifyLive);
    }

    public void setPhoneNum(String phoneNum) {
        User user = this.user;
        if (user == null) {
            return;
        }
        user.setPhoneNum(phoneNum);
    }

    public void setPhoto(String photo) {
        User user = this.user;
        if (user == null) {
            return;
        }
        user.setPhoto(photo);
    }

    public void setHeadFrameId(int id){
        User user = this.user;
        if (user == null) {
            return;
        }
        user.setHeadFrameid(id);
    }

    void setRealNameAuth(RealNameAuth auth) {
        User user = this.user;
        if (user == null) {
            return;
        }
        user.setRealNameAuth(auth);
    }

    public void setSex(int sex) {
        User user = this.user;
        if (user != null) {
            user.setSex(sex);
        }
    }

    public void setSign(String sign) {
        User user = this.user;
        if (user == null) {
            return;
        }
        user.setSign(sign);
    }

    void setStarAnchor(StarAnchor starAnchor) {
        User user = this.user;
        if (user == null) {
            return;
        }
        user.setStarAnchor(starAnchor);
    }

    /**
     * Changes the stored user's tourist flag, which isTourist and isGuestMode read.
     */
    void setTourist(boolean tourist) {
        User user = this.user;
        if (user == null) {
            return;
        }
        user.setTourist(tourist);
    }

    public void setGenderModifiable(int canModGender) {
        User user = this.user;
        if (user != null) {
            user.setnCanModGender(canModGender);
        }
    }

    public void setHeadStatus(int headStatus) {
        User user = this.user;
        if (user != null) {
            user.setnCheckHeadStatus(headStatus);
        }
    }

    public void setRegion(int region) {
        User user = this.user;
        if (user != null) {
            user.setnRegion(region);
        }
    }

    void setOnline(int online) {
        User user = this.user;
        if (user == null) {
            return;
        }
        user.setOnline(online);
    }

    /**
     * Replaces the whole user, so clones taken earlier keep the old values; passing null acts like
     * clear.
     */
    void setUser(User user) {
        this.user = user;
    }

    void setOldIdx(int oldIdx) {
        User user = this.user;
        if (user != null) {
            user.setOldIdx(oldIdx);
        }
    }
}
