/*
 * Keeps an in-memory set of fan entries, each pairing two ids, in the single instance returned by
 * getInstance. loadFans asks UserApi for the friends list; result code 100 replaces the whole set
 * through setFans, and code 106 empties it. addFan, removeFan and containsUser then edit and query
 * that set, treating an entry as a match when either of its two ids equals the one given. Only
 * addFan, removeFan and setFans take the instance lock; the other methods and the load callback do
 * not.
 */
package app.manager;

import com.zalveren.miaolive.model.Fans;
import com.zalveren.miaolive.model.FollowMe;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.net.UserApi;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 互相关注的用户记录。
 */
public class FansManager {

    /**
     * FanEntry does not override equals or hashCode, so the set compares by identity and the same
     * id pair added twice gives two entries.
     */
    private Set<FanEntry> entries;

    private static FansManager instance;

    private FansManager() {
        entries = new HashSet<>();
    }

    /**
     * Lazy creation, checked again under the class lock so two racing first calls still build one
     * instance.
     */
    public static FansManager getInstance() {

        if (instance == null) {
            synchronized (FansManager.class) {
                if (instance == null) {
                    instance = new FansManager();
                }
            }
        }
        return instance;
    }

    /**
     * Rewrites the first entry that holds userIdx but not realuIdx; otherwise it adds a new entry.
     * With (5, 9) stored, addFan(7, 9) turns it into (7, 9), while addFan(5, 9) matches both ids
     * and adds a second (5, 9).
     */
    public synchronized void addFan(long realuIdx, long userIdx) {

        for (FanEntry entry : entries) {
            if (entry.matches(userIdx) && !entry.matches(realuIdx)) {
                entry.update(realuIdx, userIdx);
                return;
            }
        }

        entries.add(new FanEntry(realuIdx, userIdx));
    }

    public boolean containsUser(long userId) {
        for (FanEntry entry : entries) {
            if (entry.matches(userId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Removes only the first entry holding userId on either side; returning straight after the
     * remove keeps the for-each loop from going on over a changed set.
     */
    public synchronized void removeFan(long userId) {
        for (FanEntry entry : entries) {
            if (entry.matches(userId)) {
                entries.remove(entry);
                return;
            }
        }
    }

    /**
     * A null list leaves the current entries unchanged; any other list, even an empty one,
     * replaces them all.
     */
    public synchronized void setFans(List<Fans> fansList) {
        if (fansList == null) {
            return;
        }

        entries.clear();
        for (Fans fans : fansList) {
            entries.add(new FanEntry(fans.getRealuIdx(), fans.getUserIdx()));
        }
    }

    public int getFanCount() {
        return entries == null ? 0 : entries.size();
    }

    /**
     * Result codes other than 100 and 106 leave the set as it was.
     */
    public void loadFans(long userId) {
        UserApi.getInstance().getAllFriendsList(userId, 1,
                new ResponseCallback<FollowMe>() {
                    @Override
                    public void onResult(int code, FollowMe followMe) {
                        if (code == 100) {
                            List<Fans> lists = followMe.getList();
                            setFans(lists);
                        } else if (code == 106) {
                            entries.clear();
                        }
                    }
                });
    }

    public void clear() {
        entries.clear();
    }

    private class FanEntry {

        private long realuIdx;

        private long userIdx;

        public FanEntry(long realuIdx, long userIdx) {
            this.realuIdx = realuIdx;
            this.userIdx = userIdx;
        }

        public void update(long realuIdx, long userIdx) {
            this.realuIdx = realuIdx;
            this.userIdx = userIdx;
        }


        boolean matches(long idx) {
            return idx == realuIdx || idx == userIdx;
        }
    }
}
