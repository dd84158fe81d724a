package app.chat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Tables behind ChatDatabase. The unique keys are what its replaceOrThrow calls replace on.
 */
class ChatDatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "chat.db";
    private static final int DB_VERSION = 1;

    private static final String[] TABLES = {"login", "chat_list", "chat_content", "system_message",
            "sysmessage_reddot", "black_list", "city"};

    ChatDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table login (id integer primary key, uid text, password text,"
                + " idx integer, type integer, time integer)");
        db.execSQL("create table chat_list (from_id integer, from_name text, from_head text,"
                + " from_sex integer, from_level integer, content text, time integer,"
                + " unread integer, user_id integer, unique (from_id, user_id))");
        db.execSQL("create table chat_content (id integer primary key autoincrement, from_id integer,"
                + " to_id integer, content text, time integer, tab_time integer)");
        db.execSQL("create table system_message (idx integer, contentType integer, time text,"
                + " content text, imgurl text, url text, roomId integer, serverId integer,"
                + " userIdx integer, insertTime integer, unique (idx, time, content))");
        db.execSQL("create table sysmessage_reddot (idx integer primary key, sysFlag integer,"
                + " commentFlag integer, praiseFlag integer)");
        db.execSQL("create table black_list (useridx integer, blackidx integer, name text, head text,"
                + " time integer, unique (useridx, blackidx))");
        db.execSQL("create table city (suggest_text_1 text, suggest_text_2 text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            db.execSQL("drop table if exists " + table);
        }
        onCreate(db);
    }
}
