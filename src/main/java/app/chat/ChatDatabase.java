/*
 * Keeps the app's local chat, login, notification, blacklist and city-search data in one SQLite
 * database, reached through a lazily created singleton. Public methods wrap their work in
 * acquireDatabase and releaseDatabase, which share a reference count: the writable connection
 * opens on the first acquire and closes when the count falls back to zero. Recent conversations
 * are also cached in memory. getRecentChats loads them from chat_list once, and the update and
 * mark-read methods then change both the cached list and the table. Many queries limit rows to the
 * signed-in user's id, read from UserManager on each call.
 */
package app.chat;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;

import app.manager.UserManager;

import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.CityInfo;
import com.zalveren.miaolive.model.MessageInfo;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.SysMessageRedDot;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ChatDatabase {
    /**
     * Creates and opens the database; queryCity reads through it directly instead of using the
     * counted connection.
     */
    private ChatDatabaseHelper dbHelper;
    /**
     * Shared connection that is valid only while openCount is above zero; acquireDatabase assigns
     * it and releaseDatabase closes it.
     */
    private SQLiteDatabase database;
    /**
     * Counts acquire calls not yet matched by a release, so every public method must pair the two
     * or the connection stays open or closes under another caller.
     */
    private AtomicInteger openCount = new AtomicInteger();
    /**
     * Static and filled once inside getInstance, so queryCity depends on getInstance having run
     * first.
     */
    private static HashMap<String, String> cityProjectionMap;

    /**
     * volatile so a thread that sees a non-null instance in the unlocked check also sees its fully
     * built state.
     */
    private static volatile ChatDatabase instance;

    /**
     * Cached recent conversations, newest first; null until getRecentChats loads them or
     * setRecentChats supplies a list, and while null updateRecentChat writes only to the table.
     */
    private List<RoomUser> recentChats = null;

    private ChatDatabase(Context context) {
        dbHelper = new ChatDatabaseHelper(context);
    }

    /**
     * Double-checked locking: only the first call's context is used to build the helper, and
     * contexts passed on later calls are ignored.
     */
    public static ChatDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (ChatDatabase.class) {
                if (instance == null) {
                    // Built under the lock before the instance is published, so any caller that
                    // obtains the instance also finds the map ready.
                    cityProjectionMap = buildCityProjectionMap();
                    instance = new ChatDatabase(context);
                }
            }
        }
        return instance;
    }


    /**
     * Only the transition to a count of 1 opens the connection; for example, nested acquires raise
     * the count to 1 and then 2, and the inner one reuses the open database.
     */
    private synchronized void acquireDatabase() {
        int count = openCount.incrementAndGet();
        if (count == 1) {
            database = dbHelper.getWritableDatabase();
        }
    }

    /**
     * Must follow a matching acquire; the connection closes only when the last outstanding user
     * releases, as when the count goes from 2 to 1 and then to 0.
     */
    private synchronized void releaseDatabase() {
        if (openCount.decrementAndGet() == 0) {
            database.close();
        }
    }

    /**
     * Moves the peer to the head of the cached list, or inserts it there, with new content and
     * time, then writes the chat_list row whose unread value is the stored count plus one when
     * bRead is false.
     */
    public void updateRecentChat(RoomUser chatUser, String recentMsg, boolean bRead) {
        // 查看是否已经在最近聊天列表中
        boolean isExisted = false;
        long useridx = UserManager.getInstance().getUserId();

        if (recentChats != null) {
            for (RoomUser user : recentChats) {
                if (user.getIdx() == chatUser.getIdx()) {
                    recentChats.remove(user);
                    user.setRecentContent(recentMsg);
                    user.setChatTime(new Date(System.currentTimeMillis()));
                    if (!bRead)
                        user.setUnreadCount(user.getUnreadCount() + 1);
                    recentChats.add(0, user);
                    isExisted = true;
                    // The break is required because the list was changed inside a for-each loop,
                    // and continuing the iteration would throw ConcurrentModificationException.
                    break;
                }
            }

            if (!isExisted) {
                chatUser.setRecentContent(recentMsg);
                chatUser.setChatTime(new Date(System.currentTimeMillis()));
                // A new entry starts at one unread message; when bRead is true, whatever count the
                // object already carries is kept.
                if (!bRead)
                    chatUser.setUnreadCount(1);
                recentChats.add(0, chatUser);
            }
        }

        acquireDatabase();

        // 获取之前的未读数
        String sql = " select unread from chat_list where from_id = " + chatUser.getIdx() + " ; ";
        // With no matching row the cursor is empty, isAfterLast is already true, and unreadCount
        // stays 0; otherwise the break makes the loop read only the first row.
        Cursor cursor = database.rawQuery(sql, null);
        int unreadCount = 0;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            unreadCount = cursor.getInt(0);
            break;
        }
        cursor.close();

        // Example: a stored count of 3 becomes 4 for an unread message and stays 3 when bRead is
        // true.
        if (!bRead)
            unreadCount += 1;

        ContentValues cv = new ContentValues();
        cv.put("from_id", chatUser.getIdx());
        cv.put("from_name", chatUser.getNickname());
        // A null photo is stored as an empty string rather than left out of the row.
        if (chatUser.getPhoto() == null)
            cv.put("from_head", "");
        else
            cv.put("from_head", chatUser.getPhoto());
        cv.put("from_sex", chatUser.getSex());
        cv.put("from_level", chatUser.getLevel());
        cv.put("content", recentMsg);
        cv.put("time", System.currentTimeMillis());
        cv.put("unread", unreadCount);
        cv.put("user_id", useridx);

        // replaceOrThrow issues INSERT OR REPLACE, so a row that conflicts on a unique constraint
        // is replaced instead of duplicated, and an SQLException is thrown on failure.
        database.replaceOrThrow("chat_list", null, cv);
        releaseDatabase();
    }

    /**
     * After the first load, every call returns the same cached list object, so the expiry purge
     * below runs only when nothing is cached.
     */
    public List<RoomUser> getRecentChats() {
        if (recentChats != null) {
            return recentChats;
        }

        // Purges chat rows older than three days before reading, so expired conversations never
        // enter the cache.
        clearExpiredChats();
        long userIdx = UserManager.getInstance().getUserId();

        acquireDatabase();

        // 显示各人最新的一条信息
        String sql = " select * from chat_list where user_id = " + userIdx + " order by time desc ; ";
        Cursor cursor = database.rawQuery(sql, null);
        recentChats = new ArrayList<RoomUser>();
        while (cursor.moveToNext()) {
            RoomUser user = new RoomUser();
            user.setUserIdx(cursor.getLong(cursor.getColumnIndexOrThrow("user_id")));
            user.setIdx(cursor.getLong(cursor.getColumnIndexOrThrow("from_id")));
            user.setNickname(cursor.getString(cursor.getColumnIndexOrThrow("from_name")));
            // 扩散头像地址
            user.setPhoto(cursor.getString(cursor.getColumnIndexOrThrow("from_head")));
            user.setSex(cursor.getInt(cursor.getColumnIndexOrThrow("from_sex")));
            user.setLevel(cursor.getInt(cursor.getColumnIndexOrThrow("from_level")));
            user.setRecentContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
            user.setUnreadCount(cursor.getInt(cursor.getColumnIndexOrThrow("unread")));
            // 时间转换
            long time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
            user.setChatTime(new Date(time));
            // Every entry loaded from the table gets a grand level of 1, whatever was shown
            // before.
            user.setGrandLevel(1);
            recentChats.add(user);
        }
        cursor.close();
        releaseDatabase();
        return recentChats;
    }

    /**
     * Replaces the cache; passing null makes the next getRecentChats reload from the table and run
     * the expiry purge again.
     */
    public void setRecentChats(List<RoomUser> recentChats) {
        this.recentChats = recentChats;
    }

    /**
     * 保存聊天信息
     */
    public void saveChat(Chat chat) {
        acquireDatabase();

        // 获取数据库中最近一次聊天的时间
        long times = queryLastChatTime(chat);
        Date now = new Date(System.currentTimeMillis());
        long nowtime = now.getTime();

        ContentValues cv = new ContentValues();
        cv.put("from_id", chat.getFromUserIdx());
        cv.put("to_id", chat.getToUserIdx());
        cv.put("content", chat.getContent());
        cv.put("time", nowtime);
        // 如果与上次聊天间隔时间小于5分钟，则不需展示时间
        if (times == 0 || nowtime - times >= 5 * 60 * 1000) {
            // Reached when no earlier flagged message exists (times is 0) or at least 300000 ms
            // have passed. For example, a flagged message at 10:00 and a new one at 10:06 differ
            // by 360000 and get a time label, while 10:03 gives 180000 and falls to the else
            // branch.
            cv.put("tab_time", 1);
        } else {
            cv.put("tab_time", 0);
        }

        database.replaceOrThrow("chat_content", null, cv);
        releaseDatabase();
    }

    /**
     * 保存通知消息
     */
    public void saveSystemMessages(List<MessageInfo> sysMsgList) {
        acquireDatabase();

        for(MessageInfo minfo : sysMsgList) {
            ContentValues cv = new ContentValues();
            cv.put("idx", UserManager.getInstance().getUserId());
            cv.put("contentType", minfo.getContentType());
            cv.put("time", minfo.getTime());
            cv.put("content", minfo.getContent());
            cv.put("imgurl", minfo.getImgurl());
            cv.put("url", minfo.getUrl());
            cv.put("roomId", minfo.getRoomId());
            cv.put("serverId", minfo.getServerId());
            cv.put("userIdx", minfo.getUserIdx());
            cv.put("insertTime", System.currentTimeMillis());

            database.replaceOrThrow("system_message", null, cv);
        }

        releaseDatabase();
    }

    /**
     * Returns the current user's saved messages, most recently saved first, or an empty list when
     * there are none.
     */
    public List<MessageInfo> getSystemMessages() {
        acquireDatabase();

        List<MessageInfo> sysMsgList = new ArrayList<>();
        String sql = " select * from system_message where idx=" + UserManager.getInstance().getUserId() + " ORDER BY insertTime DESC";
        Cursor cursor = database.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            MessageInfo msgInfo = new MessageInfo();

            msgInfo.setContentType(cursor.getInt(cursor.getColumnIndexOrThrow("contentType")));
            // time is stored as given by MessageInfo and read back as a string.
            msgInfo.setTime(cursor.getString(cursor.getColumnIndexOrThrow("time")));
            msgInfo.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
            msgInfo.setImgurl(cursor.getString(cursor.getColumnIndexOrThrow("imgurl")));
            msgInfo.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
            msgInfo.setRoomId(cursor.getLong(cursor.getColumnIndexOrThrow("roomId")));
            msgInfo.setServerId(cursor.getInt(cursor.getColumnIndexOrThrow("serverId")));
            msgInfo.setUserIdx(cursor.getLong(cursor.getColumnIndexOrThrow("userIdx")));

            sysMsgList.add(msgInfo);
        }

        cursor.close();
        releaseDatabase();

        return sysMsgList;
    }

    /**
     * 保存通知红点信息
     */
    public void saveRedDot(SysMessageRedDot sysMessageRedDot) {
        acquireDatabase();

        ContentValues cv = new ContentValues();
        cv.put("idx", UserManager.getInstance().getUserId());
        cv.put("sysFlag", sysMessageRedDot.getSysFlag());
        cv.put("commentFlag", sysMessageRedDot.getCommentFlag());
        cv.put("praiseFlag", sysMessageRedDot.getPraiseFlag());

        database.replaceOrThrow("sysmessage_reddot", null, cv);

        releaseDatabase();
    }

    /**
     * 获取聊天记录
     */
    public List<Chat> getChatHistory(RoomUser user, User fri) {
        List<Chat> chats = new ArrayList<>();
        acquireDatabase();

        String sql = " select * from chat_content where (from_id = '" + user.getIdx() + "' and to_id = '" + fri.getIdx() + "')" +
                " or (to_id = '" + user.getIdx() + "' and from_id = '" + fri.getIdx() + "') order by time asc";
        Cursor cursor = database.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            Chat chat = new Chat();
            chat.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
            long from_idx = cursor.getLong(cursor.getColumnIndexOrThrow("from_id"));
            chat.setFromUserIdx(from_idx);

            if (chat.getFromUserIdx() == user.getIdx()) {
                chat.setFromHead(user.getPhoto());
            } else if (chat.getFromUserIdx() == fri.getIdx()) {
                chat.setFromHead(fri.getPhoto());
            }


            long time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
            chat.setTime(new Date(time));

            long to_idx = cursor.getLong(cursor.getColumnIndexOrThrow("to_id"));
            chat.setToUserIdx(to_idx);
            int showTime = cursor.getInt(cursor.getColumnIndexOrThrow("tab_time"));
            chat.setTab_time(showTime);
            chats.add(chat);
        }
        cursor.close();
        releaseDatabase();
        return chats;
    }

    /**
     * 标记聊天消息为已读
     */
    public void markChatRead(long userid) {
        if (recentChats != null) {
            for (RoomUser user : recentChats) {
                if (user.getIdx() == userid) {
                    user.setUnreadCount(0);
                    break;
                }
            }
        }
        // 标记为已读
        acquireDatabase();

        ContentValues cv = new ContentValues();
        cv.put("unread", 0);

        String sql = "from_id=?";
        String[] arg = {String.valueOf(userid)};
        database.update("chat_list", cv, sql, arg);
        releaseDatabase();
    }

    /**
     * Unlike markChatRead, this clears every matching cached entry and limits the table update to
     * rows owned by the current account, whose id comes from copyUser.
     */
    public void markConversationRead(long userid) {
        if (recentChats != null) {
            for (RoomUser user : recentChats) {
                if (user.getIdx() == userid) {
                    user.setUnreadCount(0);
                }
            }
        }
        // 标记为已读
        acquireDatabase();
        long useridx = UserManager.getInstance().copyUser().getIdx();

        ContentValues cv = new ContentValues();
        cv.put("unread", 0);

        String sql = "from_id=? and user_id=?";
        String[] arg = {String.valueOf(userid), String.valueOf(useridx)};
        database.update("chat_list", cv, sql, arg);
        releaseDatabase();
    }

    /**
     * Deletes the conversation's summary row and the messages sent in both directions. The cached
     * recentChats list is not touched here, so an entry already in it remains until the cache is
     * replaced through setRecentChats.
     */
    public void deleteConversation(long userid) {
        acquireDatabase();

        String sql = "from_id=? and user_id=?";
        String[] arg = {String.valueOf(userid), String.valueOf(UserManager.getInstance().getUserId())};
        database.delete("chat_list", sql, arg);

        String sql2 = "(from_id=? and to_id=?) or (from_id=? and to_id=?)";
        String[] arg2 = {String.valueOf(userid),
                String.valueOf(UserManager.getInstance().getUserId()),
                String.valueOf(UserManager.getInstance().getUserId()), String.valueOf(userid)};
        database.delete("chat_content", sql2, arg2);

        releaseDatabase();
    }

    /**
     * 保存用户登陆信息
     */
    public void saveLogin(String uid, String password, long id, int type, long time) {
        acquireDatabase();

        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("uid", uid);
        cv.put("password", password);
        cv.put("idx", id);
        cv.put("type", type);
        cv.put("time", time);

        database.replaceOrThrow("login", null, cv);
        releaseDatabase();
    }

    /**
     * 删除最近登陆的信息
     */
    public void deleteLogin(long id) {
        acquireDatabase();
        String sql = "id=?";
        String[] arg = {String.valueOf(id)};
        database.delete("login", sql, arg);
        releaseDatabase();
    }

    /**
     * 获得上一个登陆用户信息
     *
     * @return User
     */
    public User getLastLogin() {
        acquireDatabase();
        Cursor cursor = database.rawQuery(" select * from login order by time desc ; ", null);
        cursor.moveToFirst();
        User user = null;
        while (!cursor.isAfterLast()) {
            String uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
            String password = cursor.getString(cursor.getColumnIndexOrThrow("password"));
            long idx = cursor.getLong(cursor.getColumnIndexOrThrow("idx"));
            int type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
            user = new User();
            user.setIdx(idx);
            user.setUid(uid);
            user.setPassword(password);
            user.setLoginType(type);
            break;
        }
        cursor.close();
        releaseDatabase();
        return user;
    }

    /**
     * Finds the newest time-labelled message in either direction and returns 0 when there is none.
     * It does not acquire the connection itself, so the caller must already hold it.
     */
    private long queryLastChatTime(Chat chat) {
        String sql = " select * from chat_content where ((from_id = '" + chat.getToUserIdx() + "' and to_id = '" + chat.getFromUserIdx() + "')" +
                " or (to_id = '" + chat.getToUserIdx() + "' and from_id = '" + chat.getFromUserIdx() + "')) and tab_time=1 order by time desc limit 0,1";
        Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();
        long time = 0L;
        while (!cursor.isAfterLast()) {
            time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
            cursor.moveToNext();
        }
        cursor.close();
        return time;
    }

    /**
     * Returns the newest message between the chat's two users in either direction, or null when
     * none exist. The sender's head comes from user, or from the current account when the sender
     * is the signed-in user.
     */
    public Chat getLastChat(Chat chat, RoomUser user) {
        acquireDatabase();
        String sql = " select * from chat_content where (from_id = '" + chat.getToUserIdx() + "' and to_id = '" + chat.getFromUserIdx() + "')"
                + " or (to_id = '" + chat.getToUserIdx() + "' and from_id = '" + chat.getFromUserIdx() + "') order by time desc limit 0,1";
        Cursor cursor = database.rawQuery(sql, null);

        cursor.moveToFirst();
        Chat chat2 = null;
        while (!cursor.isAfterLast()) {
            chat2 = new Chat();
            chat2.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
            chat2.setFromUserIdx(cursor.getLong(cursor.getColumnIndexOrThrow("from_id")));
            if (chat2.getFromUserIdx() == user.getIdx()) {

                chat2.setFromHead(user.getPhoto());
            } else if (chat2.getFromUserIdx() == UserManager.getInstance().copyUser().getIdx()) {
                chat2.setFromHead(UserManager.getInstance().copyUser().getPhoto());
            }
            long time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
            chat2.setTime(new Date(time));

            long to_idx = cursor.getLong(cursor.getColumnIndexOrThrow("to_id"));
            chat2.setToUserIdx(to_idx);
            int showTime = cursor.getInt(cursor.getColumnIndexOrThrow("tab_time"));
            chat2.setTab_time(showTime);
            cursor.moveToNext();
        }
        cursor.close();
        releaseDatabase();
        return chat2;
    }

    /**
     * Three days is 259200000 ms, which still fits in an int before being subtracted from the long
     * clock; rows in both chat tables with a time at or before the cutoff are deleted.
     */
    private void clearExpiredChats() {
        // 如果聊天记录超过3天，则该清空
        long expiredTime = System.currentTimeMillis() - (3 * 24 * 3600 * 1000);

        acquireDatabase();
        String[] whereArgs = {String.valueOf(expiredTime)};
        database.delete("chat_list", "time<=?", whereArgs);
        database.delete("chat_content", "time<=?", whereArgs);
        releaseDatabase();
    }

    /**
     * Fifteen days is 1296000000 ms, below the int maximum of 2147483647, so the int arithmetic
     * does not overflow.
     */
    private void clearExpiredBlacklist() {
        // 如果黑名单记录超过15天，则该清空
        long expiredTime = System.currentTimeMillis() - (15 * 24 * 3600 * 1000);

        acquireDatabase();
        String[] whereArgs = {String.valueOf(expiredTime)};
        database.delete("black_list", "time<=?", whereArgs);

        releaseDatabase();
    }

    /**
     * Purges entries older than fifteen days, then returns the current user's remaining blocked
     * users, mapping blackidx, name and head into each UserInfo's base.
     */
    public List<UserInfo> getBlacklist() {
        clearExpiredBlacklist();

        acquireDatabase();

        List<UserInfo> blackList = new ArrayList<>();
        String sql = " select * from black_list where useridx=" + UserManager.getInstance().getUserId();
        Cursor cursor = database.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            UserInfo userInfo = new UserInfo();
            userInfo.getUserBase().setUserIdx(cursor.getLong(cursor.getColumnIndexOrThrow("blackidx")));
            userInfo.getUserBase().setAnchorName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            userInfo.getUserBase().setSmallPic(cursor.getString(cursor.getColumnIndexOrThrow("head")));
            blackList.add(userInfo);
        }
        cursor.close();
        releaseDatabase();
        return blackList;
    }

    /**
     * The saved time starts the fifteen-day period after which clearExpiredBlacklist removes the
     * entry.
     */
    public void addToBlacklist(UserInfo userInfo) {
        acquireDatabase();

        ContentValues cv = new ContentValues();
        cv.put("useridx", UserManager.getInstance().getUserId());
        cv.put("blackidx", userInfo.getUserBase().getUserIdx());
        cv.put("name", userInfo.getUserBase().getAnchorName());
        cv.put("head", userInfo.getUserBase().getSmallPic());
        cv.put("time", System.currentTimeMillis());

        database.replaceOrThrow("black_list", null, cv);
        releaseDatabase();
    }

    /**
     * Removes the blocked user only from the current account's list.
     */
    public void removeFromBlacklist(long blackidx) {
        acquireDatabase();

        String sql = "blackidx=? and useridx=?";
        String[] arg = {String.valueOf(blackidx), String.valueOf(UserManager.getInstance().getUserId())};
        database.delete("black_list", sql, arg);

        releaseDatabase();
    }

    /**
     * The last path segment of the suggestion URI is used as the city rowid.
     */
    public Cursor querySuggestionByUri(Uri suggestUri, String[] projection) {
        String selection = "rowid = ?";
        String[] selectionArgs = {suggestUri.getLastPathSegment()};
        return queryCity(selection, selectionArgs, projection);
    }

    /**
     * Wrapping the text in % makes LIKE match it anywhere in either the name column or the pinyin
     * column.
     */
    public Cursor searchCity(String query, String[] projection) {
        // Use the query as the search string for matching the name of the
        // city
        query = "%" + query + "%";
        String selection = "suggest_text_1 like ? or suggest_text_2 like ?";
        String[] selectionArgs = {query, query};
        return queryCity(selection, selectionArgs, projection);
    }

    /**
     * Maps the column names that callers request to the SQL expressions used for them, so _id and
     * the intent data id are both taken from rowid.
     */
    private static HashMap<String, String> buildCityProjectionMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(BaseColumns._ID, "rowid AS " +
                BaseColumns._ID);
        map.put(SearchManager.SUGGEST_COLUMN_TEXT_1,
                SearchManager.SUGGEST_COLUMN_TEXT_1);
        map.put(SearchManager.SUGGEST_COLUMN_TEXT_2,
                SearchManager.SUGGEST_COLUMN_TEXT_2);
        // Query: SELECT rowid AS suggest_intent_data_id
        map.put(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, "rowid AS " +
                SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID);

        // Built as a quoted literal, so every row returns the same drawable URI as its icon.
        map.put(SearchManager.SUGGEST_COLUMN_ICON_1, "'" + Uri.parse
                ("android.resource://com.shejiao.liveup/drawable/dot_search")
                + "' AS " +
                SearchManager.SUGGEST_COLUMN_ICON_1);
        return map;
    }

    /**
     * Reads through getReadableDatabase outside the reference count. It returns a cursor already
     * positioned on its first row, and the caller must close it.
     */
    private Cursor queryCity(String selection,
                             String[] selectionArgs, String[] columns) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("city");
        builder.setProjectionMap(cityProjectionMap);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = builder.query(
                db,
                columns,
                selection,
                selectionArgs,
                null,
                null,
                null
        );

        if (c == null) {
            c.close();
            return null;
        } else if (!c.moveToFirst()) {
            // An empty result is closed here and returned as null, so callers can treat null as no
            // match.
            c.close();
            return null;
        }
        return c;
    }

    /**
     * Empties the city table, then inserts each city. The single ContentValues is reused safely
     * because both keys are overwritten on every pass.
     */
    public void saveCities(List<CityInfo> list) {
        acquireDatabase();
        database.delete("city", null, null);
        ContentValues cv = new ContentValues();
        for (CityInfo city : list) {
            cv.put("suggest_text_1", city.getName());
            cv.put("suggest_text_2", city.getPinyin());
            database.replaceOrThrow("city", null, cv);
        }
        releaseDatabase();
    }
}
