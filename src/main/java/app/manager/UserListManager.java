/*
 * Keeps an in-memory copy of the blacklist stored in ChatDatabase, and writes each add or remove
 * through to the database before changing memory. reloadUsers replaces the list from the database.
 * containsUser answers from memory only, so it matches the database only after a reload or through
 * changes made by this class.
 */
package app.manager;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import app.chat.ChatDatabase;

public class UserListManager {

    private static UserListManager instance;

    private List<UserInfo> users = new ArrayList<>();

    public static UserListManager getInstance() {
        if (instance == null) {
            synchronized (UserListManager.class) {
                if (instance == null) {
                    instance = new UserListManager();
                }
            }
        }
        return instance;
    }

    public void addUser(UserInfo userInfo) {
        // There is no duplicate check, so adding the same user twice leaves two entries in memory.
        ChatDatabase.getInstance(AppHolder.getInstance()).addToBlacklist(userInfo);
        users.add(userInfo);
    }

    public void removeUser(long userIdx) {
        ChatDatabase.getInstance(AppHolder.getInstance()).removeFromBlacklist(userIdx);
        // Only the first entry with a matching index is removed from memory.
        for (UserInfo info : users) {
            if (info.getUserBase().getUserIdx() == userIdx) {
                users.remove(info);
                break;
            }
        }
    }

    public boolean containsUser(long userIdx) {

        for (UserInfo t : users) {
            if (t.getUserBase().getUserIdx() == userIdx) {
                return true;
            }
        }
        return false;
    }

    public void reloadUsers() {
        users.clear();
        users.addAll(ChatDatabase.getInstance(AppHolder.getInstance()).getBlacklist());
    }

    public void clearUsers() {
        users.clear();
    }
}
