/*
 * Serves room-socket calls one JSON request at a time: call locks on the backend object, finds or
 * creates the Session for the request's sid, and lets handle answer by method name, or more for
 * the names its switch lacks. The answer is a String or a number put in ret, and that session's
 * queued events are then moved into the reply. Handlers read and change the backend's JSON user
 * records and db, and queue events in three ways: emit for the caller, toRoom for every logged-in
 * session in a room, and coinsChanged for every session of one user. A session other than the
 * caller gets its queued events only on its own next call. Binary event arguments are
 * little-endian fixed-offset records built with Packet and sent as base64, and text arguments
 * arrive as base64 and are read with text. Many calls return -1 until startServer, after login has
 * stored the account and password, sets the session's user; entering a room sets the non-zero room
 * that chat, gifts, barrages, likes and red packets require.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.str;

/**
 * The room-socket side of the backend stand-in, in place of the server behind libRoomSock.so.
 * The BaseSocket shadow posts each native call to /sock/&lt;method&gt; as {"sid", "args"} and
 * gets back {"ret", "events"}: the onXxx callbacks of BaseSocket to run, each {"m": name,
 * "a": args}, byte arrays as base64, laid out as BaseSocket's parsing code reads them.
 * Events for other clients (a chat in their room, say) wait in their session until their
 * next call.
 */
class RoomSocket {
    static final int USER_LEN = 448, MIC_LEN = 584, LOGIN_LEN = 1072, TASK_LEN = 480, RANK_LEN = 76, MESSAGE_LEN = 536;
    private final Backend b;
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final List<JsonObject> packets = new ArrayList<>();

    static class Session {
        String account, pwd;
        JsonObject user;
        long room;
        List<JsonObject> events = new ArrayList<>();
    }

    RoomSocket(Backend backend) {
        this.b = backend;
    }

    JsonObject call(String method, JsonObject req) {
        synchronized (b) {
            Session s = sessions.computeIfAbsent(str(req, "sid"), k -> new Session());
            JsonArray a = req.has("args") ? req.getAsJsonArray("args") : new JsonArray();
            JsonObject out = new JsonObject();
            Object ret = handle(s, method, a);
            if (ret instanceof String) out.addProperty("ret", (String) ret);
            else out.addProperty("ret", (Number) ret);
            JsonArray events = new JsonArray();
            s.events.forEach(events::add);
            s.events.clear();
            out.add("events", events);
            return out;
        }
    }

    private Object handle(Session s, String m, JsonArray a) {
        JsonObject me = s.user;
        switch (m) {
            case "login":
                s.account = a.get(0).getAsString();
                s.pwd = a.get(1).getAsString();
                return 0;
            case "startServer": return login(s);
            case "exitLogin":
                leave(s);
                s.user = null;
                return 0;
            case "getToken": return me == null ? "" : str(me, "token");
            case "getWebToken": return me == null ? "" : str(me, "webToken");
            case "getPushToken": return me == null ? "" : str(me, "pushToken");
            case "setPushToken":
                if (me != null) me.addProperty("pushToken", text(a.get(0)));
                return me == null ? -1 : 0;
            case "getAllowLiveLevel": return 1;
            case "setNetOperator":
                if (me != null) me.addProperty("operator", a.get(0).getAsString());
                return me == null ? -1 : 0;
            case "changeNotifyLiveStatus":
                if (me == null) return -1;
                me.addProperty("notifyLive", a.get(0).getAsBoolean());
                emit(s, "onSetNotifyLiveStatus", a.get(0).getAsBoolean());
                return 0;
            case "enterRoom": return enter(s, a.get(0).getAsLong());
            case "exitRoom":
                leave(s);
                return 0;
            case "downPhone": return endLive(s);
            case "chat": return chat(s, a.get(0).getAsLong(), text(a.get(2)));
            case "sendGift": return gift(s, a.get(0).getAsLong(), a.get(1).getAsInt(), a.get(2).getAsInt());
            case "like": return like(s, a.get(0).getAsLong(), a.get(1).getAsInt());
            case "shotBarrage": return barrage(s, a.get(0).getAsLong(), text(a.get(1)), 1, "onNotifyShotBarrage");
            case "sendFullServerMsg": return barrage(s, 0, text(a.get(0)), 4, "onNotifyFullServerMsg");
            case "kickOutUser": return kick(s, a.get(0).getAsLong());
            case "blockChat": return blockChat(s, a.get(0).getAsLong());
            case "shareLiveSuccess": return shared(s);
            case "buyLiveAlbum": return buyAlbum(s, a.get(0).getAsLong());
            case "attentionUser":
                if (me == null || b.user(a.get(0).getAsLong()) == null) return -1;
                if (b.setFollow(me, a.get(0).getAsLong(), a.get(1).getAsBoolean()) && a.get(1).getAsBoolean()) {
                    message(a.get(0).getAsLong(), 0, str(me, "nick") + " followed you");
                }
                emit(s, "onNotifyAttentionPreside", a.get(0).getAsLong(), b.follows(me, a.get(0).getAsLong()) ? 1 : 0);
                return 0;
            case "resetRoomCoin":
                if (me == null) return -1;
                coinsChanged(me);
                return 0;
            case "modifyNickName": return modify(s, "nick", text(a.get(0)), 20, "onFeedback4ModifyNickName");
            case "modifySignature": return modify(s, "sign", text(a.get(0)), 60, "onFeedback4ModifySignature");
            case "updateHeadPhoto": return modify(s, "photo", a.get(0).getAsString(), 200, "onFeedback4ModifyHead");
            case "changeUserGender":
                if (me == null || a.get(0).getAsInt() < 0 || a.get(0).getAsInt() > 1) return -1;
                me.addProperty("sex", a.get(0).getAsInt());
                emit(s, "onFeedback4ModifySex", a.get(0).getAsInt());
                return 0;
            case "setUserPosition":
                if (me == null) return -1;
                me.addProperty("city", a.get(2).getAsString());
                return 0;
            case "updateCash4Charge":
                if (me == null) return -1;
                coinsChanged(me);
                return 0;
            case "changeAudioStatus": return anchorEvent(s, "onNotifyAudioStatusChanged", a.get(0).getAsBoolean());
            case "pauseLive": return anchorEvent(s, "onNotifyPauseLive");
            case "resumeLive": return anchorEvent(s, "onNotifyResumeLive");
            case "dismissManager": return dismissManager(s, a.get(0).getAsLong(), a.get(1).getAsLong());
            case "sendRedPackage": return sendPacket(s, a.get(0).getAsLong());
            case "unpackRedPackage": return unpack(s, a.get(0).getAsInt(), a.get(1).getAsInt());
            case "getRedPackageResult": return packetResult(s);
            case "endUnPackRedPackage":
                // The rain is over for this user: the packet's ranking follows.
                if (s.user == null || packet(a.get(0).getAsInt()) == null) return -1;
                s.user.addProperty("lastPacket", a.get(0).getAsInt());
                return packetResult(s);
            case "getTaskInfo": return taskInfo(s);
            case "getTaskWard": return taskReward(s, a.get(0).getAsInt());
            case "userSign": return sign(s);
            case "getFamilyInfo": return familyInfo(s, a.get(0).getAsInt(), a.get(1).getAsInt());
            case "getClanDetail": return clanDetail(s, a.get(0).getAsLong());
            default:
                return more(s, m, a);
        }
    }

    // ---------------------------------------------------------------- events

    static JsonObject event(String name, Object... args) {
        JsonObject e = new JsonObject();
        e.addProperty("m", name);
        JsonArray a = new JsonArray();
        for (Object o : args) {
            if (o instanceof byte[]) a.add(Base64.getEncoder().encodeToString((byte[]) o));
            else if (o instanceof Boolean) a.add((Boolean) o);
            else if (o instanceof Number) a.add((Number) o);
            else a.add(String.valueOf(o));
        }
        e.add("a", a);
        return e;
    }

    private static void emit(Session s, String name, Object... args) {
        s.events.add(event(name, args));
    }

    private void toRoom(long room, String name, Object... args) {
        for (Session o : sessions.values()) {
            if (o.user != null && o.room == room) o.events.add(event(name, args));
        }
    }

    /** Tells every session of the user its coin balance (after a purchase, a gift, a reward). */
    void coinsChanged(JsonObject u) {
        for (Session o : sessions.values()) {
            if (o.user == u) emit(o, "onCashChanged", u.get("coins").getAsLong(), 0);
        }
    }

    int roomSize(long anchorIdx) {
        JsonObject anchor = b.user(anchorIdx);
        int n = 0;
        for (Session o : sessions.values()) {
            if (anchor != null && o.user != null && o.room == anchor.get("roomid").getAsLong()) n++;
        }
        return n;
    }

    private static String text(JsonElement bytes) {
        return new String(Base64.getDecoder().decode(bytes.getAsString()), StandardCharsets.UTF_8).trim();
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- packets (little-endian, fixed offsets)

    static class Packet {
        final ByteBuffer buf;

        Packet(int len) {
            buf = ByteBuffer.allocate(len).order(ByteOrder.LITTLE_ENDIAN);
        }

        Packet i32(int at, long v) {
            buf.putInt(at, (int) v);
            return this;
        }

        Packet i64(int at, long v) {
            buf.putLong(at, v);
            return this;
        }

        Packet text(int at, int len, String s) {
            byte[] t = utf8(s == null ? "" : s);
            buf.position(at);
            buf.put(t, 0, Math.min(t.length, len - 1));
            return this;
        }

        byte[] bytes() {
            return buf.array();
        }
    }

    /** The room-user record the app reads with RoomUser(byte[]). */
    static byte[] roomUser(JsonObject u) {
        return new Packet(USER_LEN).i64(0, u.get("idx").getAsLong()).text(8, 64, str(u, "nick")).i32(72, u.get("level").getAsInt())
                .text(76, 128, str(u, "sign")).i32(204, 0).i32(208, u.getAsJsonArray("follows").size())
                .text(212, 200, str(u, "photo")).i32(412, u.get("sex").getAsInt()).i32(416, u.get("live").getAsBoolean() ? 0 : 1)
                .i32(420, u.get("led").getAsInt()).i32(424, u.get("grade").getAsInt()).bytes();
    }

    /** The mic (anchor) record the app reads with RoomUser.fillBuffer. */
    private byte[] micUser(JsonObject u) {
        return new Packet(MIC_LEN).i64(0, u.get("idx").getAsLong()).i32(8, u.get("level").getAsInt()).text(12, 200, str(u, "photo"))
                .i32(212, 0).i64(216, System.currentTimeMillis() / 1000).text(224, 64, str(u, "nick"))
                .text(288, 256, "rtmp://127.0.0.1/live/" + u.get("idx").getAsLong()).i32(544, 1).i32(548, 1)
                .i64(552, u.get("coins").getAsLong()).i32(560, u.get("level").getAsInt()).i32(564, u.get("grade").getAsInt())
                .i32(572, u.get("led").getAsInt() == 50 ? 1 : 0).i64(576, u.get("hot").getAsLong()).bytes();
    }

    /**
     * The login record. Its offsets are those of UserInfoPacket.parse, filled with the values
     * LoginManager2 takes from each (the same layout as the room-user record up to 420).
     */
    private byte[] loginPacket(JsonObject u) {
        long idx = u.get("idx").getAsLong();
        return new Packet(LOGIN_LEN).i64(0, idx).text(8, 64, str(u, "nick")).i32(72, u.get("level").getAsInt())
                .text(76, 128, str(u, "sign")).i32(204, b.fansCount(idx)).i32(208, u.getAsJsonArray("follows").size())
                .text(212, 200, str(u, "photo")).i32(412, u.get("sex").getAsInt()).i32(416, 2)
                .i64(420, u.get("coins").getAsLong()).text(428, 64, String.valueOf(idx))
                .text(500, 200, u.has("bigpic") ? str(u, "bigpic") : str(u, "photo")).i32(700, u.get("grade").getAsInt())
                .text(704, 256, str(u, "nick") + "'s room").i32(964, 0).i32(968, 0).text(972, 33, str(u, "webToken"))
                .i64(1008, u.get("phone").getAsLong()).i64(1016, u.get("hot").getAsLong()).i32(1024, u.get("serverid").getAsInt())
                .i64(1028, u.get("roomid").getAsLong()).i64(1040, u.get("hot").getAsLong())
                .i64(1048, u.has("sent") ? u.get("sent").getAsLong() : 0)
                .i32(1056, u.has("guest") && u.get("guest").getAsBoolean() ? 1 : 0).i32(1060, u.get("led").getAsInt())
                .i32(1064, 0).bytes();
    }

    // ---------------------------------------------------------------- login

    private Object login(Session s) {
        JsonObject u = s.account == null ? null : b.findAccount(s.account);
        if (u == null || !str(u, "pwd").equals(s.pwd) || s.pwd.isEmpty()) {
            byte[] why = utf8(u == null ? "No such account" : "Wrong password");
            emit(s, "onLoginFailed", why, why.length);
            return -1;
        }
        if (u.has("frozenUntil") && u.get("frozenUntil").getAsLong() > System.currentTimeMillis() / 1000) {
            emit(s, "onNotifyAccountFreezed", u.get("frozenUntil").getAsInt());
            return -1;
        }
        for (Session o : sessions.values()) {
            if (o != s && o.user == u) {
                leave(o);
                o.user = null;
                emit(o, "onRemoteLogin");
            }
        }
        s.user = u;
        b.issueToken(u);
        u.addProperty("webToken", Long.toHexString(Double.doubleToLongBits(Math.random())));
        byte[] packet = loginPacket(u);
        emit(s, "onLoginSuccess", packet, packet.length);
        emit(s, "onInitCash", u.get("coins").getAsLong());
        // The real-name state: no account here is verified; the status is its review's (0 under review) or -1 (none).
        emit(s, "onNotifyCertification", 0, u.has("auth") ? u.get("auth").getAsInt() : -1, new byte[24], 24);
        if (u.get("vip").getAsInt() > 0) emit(s, "onRecVipDays", u.has("vipDays") ? u.get("vipDays").getAsInt() : 30);
        // A VIP ending within a week, or ended, is noticed at login.
        if (u.has("vipDays") && u.get("vipDays").getAsInt() <= 0) emit(s, "onNotifyVipOverdue");
        else if (u.has("vipDays") && u.get("vipDays").getAsInt() <= 7) emit(s, "onNotifyVipDeadline", u.get("vipDays").getAsInt(), u.get("vip").getAsInt());
        deliverMessages(u);
        return 0;
    }

    /** The operators block an account until a time (epoch seconds): each of its sessions is told and logged out. */
    void block(long idx, long until) {
        synchronized (b) {
            JsonObject u = b.user(idx);
            u.addProperty("frozenUntil", until);
            for (Session o : sessions.values()) {
                if (o.user != u) continue;
                leave(o);
                o.user = null;
                emit(o, "onNotifyBlockUser");
            }
        }
    }

    /** Adds a system message for one user (to 0: everyone), then hands out what is unread. */
    void message(long to, int type, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("to", to);
        m.addProperty("type", type);
        m.addProperty("time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        m.addProperty("content", content);
        b.db.getAsJsonArray("systemMessages").add(m);
        for (JsonObject u : b.users.values()) {
            if (to == 0 || u.get("idx").getAsLong() == to) deliverMessages(u);
        }
    }

    /** The system messages a user has not had yet, as MessageInfo records, to the user's sessions. */
    private void deliverMessages(JsonObject u) {
        Session to = null;
        for (Session o : sessions.values()) {
            if (o.user == u) to = o;
        }
        JsonArray all = b.db.getAsJsonArray("systemMessages");
        int from = u.has("messagesRead") ? u.get("messagesRead").getAsInt() : 0;
        if (to == null || from >= all.size()) return;
        List<byte[]> records = new ArrayList<>();
        for (int i = from; i < all.size(); i++) {
            JsonObject m = all.get(i).getAsJsonObject();
            long target = m.get("to").getAsLong();
            if (target == 0 || target == u.get("idx").getAsLong()) {
                records.add(new Packet(MESSAGE_LEN).i32(0, m.get("type").getAsInt()).text(4, 20, str(m, "time"))
                        .text(24, 512, str(m, "content")).bytes());
            }
        }
        u.addProperty("messagesRead", all.size());
        if (records.isEmpty()) return;
        ByteBuffer buf = ByteBuffer.allocate(records.size() * MESSAGE_LEN);
        records.forEach(buf::put);
        emit(to, "onNotifySysModuleMsg", records.size(), buf.array(), buf.capacity());
    }

    // ---------------------------------------------------------------- rooms

    private JsonObject anchorOfRoom(long room) {
        for (JsonObject u : b.users.values()) {
            if (room != 0 && u.get("roomid").getAsLong() == room) return u;
        }
        return null;
    }

    /** Entering one's own room starts one's live; leaving it ends it. */
    private Object enter(Session s, long room) {
        JsonObject anchor = anchorOfRoom(room);
        if (s.user == null) return -1;
        if (anchor == null || (!anchor.get("live").getAsBoolean() && anchor != s.user)) {
            emit(s, "onEnterRoomFailed", anchor == null ? 1 : 2);
            return -1;
        }
        if (anchor.has("kicked") && anchor.getAsJsonArray("kicked").contains(s.user.get("idx"))) {
            emit(s, "onEnterRoomFailed", 3);
            return -1;
        }
        leave(s);
        if (anchor == s.user) {
            // What the live's end record counts from: its start, the heat and the fans then.
            JsonObject start = new JsonObject();
            start.addProperty("time", System.currentTimeMillis());
            start.addProperty("hot", anchor.get("hot").getAsLong());
            start.addProperty("fans", b.fansCount(anchor.get("idx").getAsLong()));
            anchor.add("liveStart", start);
        }
        if (anchor == s.user) anchor.addProperty("live", true);
        byte[] mine = roomUser(s.user);
        toRoom(room, "onNotifyUserEnterRoom", mine, mine.length);
        s.room = room;
        List<JsonObject> inRoom = new ArrayList<>();
        // A live anchor is in her own room even without a client of hers here.
        if (anchor.get("live").getAsBoolean()) inRoom.add(anchor);
        for (Session o : sessions.values()) {
            if (o.user != null && o.room == room && !inRoom.contains(o.user)) inRoom.add(o.user);
        }
        ByteBuffer all = ByteBuffer.allocate(inRoom.size() * USER_LEN);
        inRoom.forEach(u -> all.put(roomUser(u)));
        emit(s, "onEnterRoomSuccess");
        emit(s, "onInitUserList", inRoom.size(), all.array(), all.capacity());
        if (anchor.get("live").getAsBoolean()) {
            byte[] mic = micUser(anchor);
            emit(s, "onInitPhoneList", 1, mic, mic.length);
        }
        toRoom(room, "onRecvOnlineNum", inRoom.size());
        progress(s, 13, 1);
        extras(s, anchor);
        return 0;
    }

    private void leave(Session s) {
        if (s.room == 0 || s.user == null) return;
        long room = s.room;
        s.room = 0;
        if (anchorOfRoom(room) == s.user) s.user.addProperty("live", false);
        toRoom(room, "onNotifyUserLeaveRoom", s.user.get("idx").getAsLong());
    }

    /**
     * The anchor ends her live (down from the mic): the room is told with the live's record
     * (message 20015: who ended it, whose live, the heat it earned, her heat, its viewers, its
     * seconds and the fans it won), and she stays off the live list until she enters her room again.
     */
    private Object endLive(Session s) {
        JsonObject anchor = anchorOfRoom(s.room);
        if (s.user == null || anchor != s.user || !anchor.get("live").getAsBoolean()) return -1;
        long idx = anchor.get("idx").getAsLong(), hot = anchor.get("hot").getAsLong();
        JsonObject start = anchor.has("liveStart") ? anchor.getAsJsonObject("liveStart") : new JsonObject();
        long since = start.has("time") ? start.get("time").getAsLong() : System.currentTimeMillis();
        byte[] info = new Packet(40).i64(0, idx).i64(8, idx).i32(20, hot - (start.has("hot") ? start.get("hot").getAsLong() : hot))
                .i32(24, hot).i32(28, roomSize(idx) - 1).i32(32, (System.currentTimeMillis() - since) / 1000)
                .i32(36, b.fansCount(idx) - (start.has("fans") ? start.get("fans").getAsInt() : b.fansCount(idx))).bytes();
        anchor.addProperty("live", false);
        toRoom(s.room, "onNotifyDownMicSuccess", info, info.length);
        return 0;
    }

    private Object chat(Session s, long to, String text) {
        if (s.user == null || s.room == 0 || text.isEmpty()) return -1;
        if (s.user.has("muted") && s.user.get("muted").getAsLong() == s.room) {
            byte[] why = utf8("You are muted in this room");
            emit(s, "onNotifyErrorMsg", 2, why, why.length);
            return -1;
        }
        JsonObject c = new JsonObject();
        c.addProperty("type", 272);
        c.addProperty("fidx", s.user.get("idx").getAsLong());
        c.addProperty("fname", str(s.user, "nick"));
        c.addProperty("flevel", s.user.get("level").getAsInt());
        c.addProperty("fgrade", s.user.get("grade").getAsInt());
        c.addProperty("fhead", str(s.user, "photo"));
        c.addProperty("tidx", to);
        c.addProperty("content", text);
        byte[] msg = utf8(c.toString());
        toRoom(s.room, "onChat", msg, msg.length);
        progress(s, 15, 1);
        return 0;
    }

    private static JsonObject party(JsonObject u) {
        JsonObject p = new JsonObject();
        p.addProperty("idx", u.get("idx").getAsLong());
        p.addProperty("name", str(u, "nick"));
        p.addProperty("level", u.get("level").getAsInt());
        p.addProperty("sex", u.get("sex").getAsInt());
        p.addProperty("grade", u.get("grade").getAsInt());
        p.addProperty("photo", str(u, "photo"));
        return p;
    }

    /** A gift costs price x count coins: refused (error 4, which the room reads as "recharge") when the sender has too few. */
    private Object gift(Session s, long to, int giftId, int count) {
        JsonObject target = b.user(to);
        JsonObject gift = null;
        for (JsonElement g : b.db.getAsJsonArray("gifts")) {
            if (g.getAsJsonObject().get("giftId").getAsInt() == giftId) gift = g.getAsJsonObject();
        }
        if (s.user == null || s.room == 0 || target == null || gift == null || count <= 0) {
            byte[] why = utf8("This gift cannot be sent");
            if (s.user != null) emit(s, "onNotifyErrorMsg", 106, why, why.length);
            return -1;
        }
        long cost = gift.get("price").getAsLong() * count;
        if (!b.spend(s.user, cost)) {
            byte[] why = utf8("Not enough coins");
            emit(s, "onNotifyErrorMsg", 4, why, why.length);
            return -1;
        }
        target.addProperty("hot", target.get("hot").getAsLong() + cost);
        s.user.addProperty("sent", (s.user.has("sent") ? s.user.get("sent").getAsLong() : 0) + cost);
        if (!b.db.has("wards")) b.db.add("wards", new JsonObject());
        JsonObject wards = b.db.getAsJsonObject("wards");
        if (!wards.has(String.valueOf(to))) wards.add(String.valueOf(to), new JsonObject());
        JsonObject mine = wards.getAsJsonObject(String.valueOf(to));
        String from = str(s.user, "idx");
        mine.addProperty(from, (mine.has(from) ? mine.get(from).getAsLong() : 0) + cost);
        JsonObject msg = new JsonObject();
        msg.add("fromUser", party(s.user));
        msg.add("toUser", party(target));
        JsonObject g = new JsonObject();
        g.addProperty("id", giftId);
        g.addProperty("num", count);
        msg.add("gift", g);
        msg.addProperty("type", gift.get("giftType").getAsInt());
        byte[] bytes = utf8(msg.toString());
        toRoom(s.room, "onNotifyUserRecvGift", bytes, bytes.length);
        luckyBox(s.room, cost);
        coinsChanged(s.user);
        progress(s, 14, 1);
        return 0;
    }

    /**
     * A barrage (to the room) or a full-server message (to every room) costs the price the live
     * config names for it (switch 1 or 4).
     */
    private Object barrage(Session s, long to, String text, int priceSwitch, String callback) {
        if (s.user == null || s.room == 0 || text.isEmpty()) return -1;
        if (!b.spend(s.user, Long.parseLong(b.config(priceSwitch)))) {
            byte[] why = utf8("Not enough coins");
            emit(s, "onNotifyErrorMsg", 4, why, why.length);
            return -1;
        }
        JsonObject anchor = anchorOfRoom(s.room);
        JsonObject msg = new JsonObject();
        msg.addProperty("msgtype", priceSwitch == 1 ? 0 : 1);
        msg.addProperty("roomid", s.room);
        msg.addProperty("serverid", anchor.get("serverid").getAsInt());
        msg.addProperty("anchorid", anchor.get("idx").getAsLong());
        msg.add("fromUser", party(s.user));
        msg.addProperty("toidx", to);
        msg.addProperty("content", text);
        byte[] bytes = utf8(msg.toString());
        for (Session o : sessions.values()) {
            if (o.user != null && (o.room == s.room || (priceSwitch == 4 && o.room != 0))) emit(o, callback, bytes, bytes.length);
        }
        coinsChanged(s.user);
        return 0;
    }

    private Object like(Session s, long to, int times) {
        if (s.user == null || s.room == 0 || times <= 0) return -1;
        byte[] like = new Packet(20).i64(0, s.user.get("idx").getAsLong()).i64(8, to).i32(16, times).bytes();
        toRoom(s.room, "onLike", like, like.length);
        return 0;
    }

    /** The room's anchor, or one of her admins on anyone but her. */
    private boolean manages(Session s, JsonObject anchor, long who) {
        return s.user != null && anchor != null && who != s.user.get("idx").getAsLong() && (anchor == s.user
                || (who != anchor.get("idx").getAsLong() && anchor.has("admins") && anchor.getAsJsonArray("admins").contains(s.user.get("idx"))));
    }

    /** Only the room's anchor and admins may kick; the user leaves and may not come back. */
    private Object kick(Session s, long who) {
        JsonObject anchor = anchorOfRoom(s.room);
        if (!manages(s, anchor, who)) {
            byte[] why = utf8("Only the anchor and admins can kick users out");
            if (s.user != null) emit(s, "onNotifyErrorMsg", 3, why, why.length);
            return -1;
        }
        if (!anchor.has("kicked")) anchor.add("kicked", new JsonArray());
        anchor.getAsJsonArray("kicked").add(who);
        toRoom(s.room, "onNotifyKickOutUser", s.user.get("idx").getAsLong(), who);
        for (Session o : sessions.values()) {
            if (o.user != null && o.user.get("idx").getAsLong() == who && o.room == s.room) o.room = 0;
        }
        return 0;
    }

    /** The room's anchor or an admin silences a user in the room (again: lets them speak). */
    private Object blockChat(Session s, long who) {
        JsonObject target = b.user(who);
        if (target == null || !manages(s, anchorOfRoom(s.room), who)) return -1;
        boolean block = !target.has("muted");
        if (block) target.addProperty("muted", s.room);
        else target.remove("muted");
        toRoom(s.room, "onNotifyBlockChat", who, block ? 1 : 0);
        return 0;
    }

    /**
     * Buys a private photo for its price: ret 0 bought, -3 had it already, -1 too few coins,
     * -2 no such photo, told as the LiveBuyAlbum record (message 3115).
     */
    private Object buyAlbum(Session s, long albumId) {
        if (s.user == null) return -1;
        JsonObject album = null, owner = null;
        for (JsonObject u : b.users.values()) {
            for (JsonElement e : u.getAsJsonArray("albums")) {
                if (e.getAsJsonObject().get("id").getAsLong() == albumId) {
                    album = e.getAsJsonObject();
                    owner = u;
                }
            }
        }
        int ret;
        if (album == null) {
            ret = -2;
        } else if (owner == s.user || (album.has("buyers") && album.getAsJsonArray("buyers").contains(s.user.get("idx")))) {
            ret = -3;
        } else if (!b.spend(s.user, album.get("price").getAsLong())) {
            ret = -1;
        } else {
            if (!album.has("buyers")) album.add("buyers", new JsonArray());
            album.getAsJsonArray("buyers").add(s.user.get("idx"));
            owner.addProperty("hot", owner.get("hot").getAsLong() + album.get("price").getAsLong());
            coinsChanged(s.user);
            ret = 0;
        }
        byte[] rec = new Packet(24).i64(0, s.user.get("idx").getAsLong()).i64(8, owner == null ? 0 : owner.get("idx").getAsLong())
                .i32(16, albumId).i32(20, ret).bytes();
        emit(s, "onDefaultMessage", 3115, rec, rec.length);
        return ret;
    }

    /** Up to three rewarded shares a day, shareReward coins each. */
    private Object shared(Session s) {
        if (s.user == null) return -1;
        JsonObject state = taskState(s.user);
        int count = state.has("shares") ? state.get("shares").getAsInt() : 0;
        boolean rewarded = count < 3;
        if (rewarded) {
            state.addProperty("shares", ++count);
            s.user.addProperty("coins", s.user.get("coins").getAsLong() + b.db.get("shareReward").getAsLong());
            coinsChanged(s.user);
        }
        byte[] info = new Packet(16).i32(0, count).i32(4, 3).i32(8, 0).i32(12, rewarded ? 0 : 1).bytes();
        emit(s, "onNotifyWeiXinShareInfo", info, info.length);
        return rewarded ? 0 : -1;
    }

    private Object modify(Session s, String field, String value, int max, String callback) {
        if (s.user == null) return -1;
        boolean ok = !value.isEmpty() && value.length() <= max;
        if (ok) s.user.addProperty(field, value);
        byte[] now = utf8(ok ? value : str(s.user, field));
        emit(s, callback, ok, now);
        return ok ? 0 : -1;
    }

    /** What the anchor of the room does to the live (pause, resume, mute), told to the room. */
    private Object anchorEvent(Session s, String callback, Object... extra) {
        if (s.user == null || s.room == 0 || anchorOfRoom(s.room) != s.user) return -1;
        Object[] args = new Object[extra.length + 1];
        args[0] = s.user.get("idx").getAsLong();
        System.arraycopy(extra, 0, args, 1, extra.length);
        toRoom(s.room, callback, args);
        return 0;
    }

    /** The room's owner dismisses one of its admins, or an admin resigns. */
    private Object dismissManager(Session s, long who, long room) {
        JsonObject owner = anchorOfRoom(room);
        boolean allowed = s.user != null && owner != null && (owner == s.user || s.user.get("idx").getAsLong() == who)
                && owner.has("admins") && owner.getAsJsonArray("admins").contains(new JsonPrimitive(who));
        if (s.user == null) return -1;
        if (!allowed) {
            emit(s, "onNotifyDismissManager2Lobby", false, "Not an admin of this room");
            return -1;
        }
        owner.getAsJsonArray("admins").remove(new JsonPrimitive(who));
        emit(s, "onNotifyDismissManager2Lobby", true, "");
        toRoom(room, "onNotifyDismissManager2Room", who, room);
        return 0;
    }

    // ---------------------------------------------------------------- red packets

    /** The sender pays the whole packet, at least the red-packet price; it splits into up to five shares. */
    private Object sendPacket(Session s, long coins) {
        if (s.user == null || s.room == 0 || coins < Long.parseLong(b.config(5)) || !b.spend(s.user, coins)) {
            byte[] why = utf8(coins < Long.parseLong(b.config(5)) ? "Below the least red packet" : "Not enough coins");
            if (s.user != null) emit(s, "onNotifyErrorMsg", 4, why, why.length);
            return -1;
        }
        JsonObject p = new JsonObject();
        p.addProperty("index", packets.size() + 1);
        p.addProperty("from", s.user.get("idx").getAsLong());
        p.addProperty("room", s.room);
        p.addProperty("left", coins);
        p.addProperty("shares", (int) Math.min(5, coins));
        p.add("taken", new JsonObject());
        packets.add(p);
        coinsChanged(s.user);
        toRoom(s.room, "onNotifySendRedPackage", s.user.get("idx").getAsLong(), p.get("index").getAsInt());
        return 0;
    }

    private JsonObject packet(int index) {
        return index >= 1 && index <= packets.size() ? packets.get(index - 1) : null;
    }

    /** One share per user: the last share takes what is left, the others a random part. */
    private Object unpack(Session s, int first, int second) {
        JsonObject p = packet(first) != null ? packet(first) : packet(second);
        if (s.user == null || p == null || p.get("room").getAsLong() != s.room) return -1;
        JsonObject taken = p.getAsJsonObject("taken");
        String me = str(s.user, "idx");
        long share = 0;
        if (!taken.has(me) && taken.size() < p.get("shares").getAsInt() && p.get("left").getAsLong() > 0) {
            long left = p.get("left").getAsLong();
            int sharesLeft = p.get("shares").getAsInt() - taken.size();
            share = sharesLeft == 1 ? left : Math.max(1, (long) (Math.random() * 2 * left / sharesLeft));
            share = Math.min(share, left - (sharesLeft - 1));
            p.addProperty("left", left - share);
            taken.addProperty(me, share);
            s.user.addProperty("coins", s.user.get("coins").getAsLong() + share);
            coinsChanged(s.user);
        }
        s.user.addProperty("lastPacket", p.get("index").getAsInt());
        emit(s, "onNotifyUnpackRedPackage", (int) share);
        return 0;
    }

    private Object packetResult(Session s) {
        JsonObject p = s.user == null || !s.user.has("lastPacket") ? null : packet(s.user.get("lastPacket").getAsInt());
        if (p == null) return -1;
        JsonObject taken = p.getAsJsonObject("taken");
        ByteBuffer ranks = ByteBuffer.allocate(taken.size() * RANK_LEN);
        for (Map.Entry<String, JsonElement> e : taken.entrySet()) {
            JsonObject u = b.user(Long.parseLong(e.getKey()));
            ranks.put(new Packet(RANK_LEN).i64(0, u.get("idx").getAsLong()).text(8, 64, str(u, "nick")).i32(72, e.getValue().getAsLong()).bytes());
        }
        String me = str(s.user, "idx");
        emit(s, "onNotifyRedPackageResult", taken.has(me) ? taken.get(me).getAsInt() : 0, p.get("index").getAsInt(), taken.size(),
                ranks.array(), ranks.capacity());
        return 0;
    }

    // ---------------------------------------------------------------- daily tasks and sign-in

    private JsonObject taskState(JsonObject u) {
        String today = LocalDate.now().toString();
        if (!u.has("tasks") || !str(u.getAsJsonObject("tasks"), "day").equals(today)) {
            JsonObject t = new JsonObject();
            t.addProperty("day", today);
            u.add("tasks", t);
        }
        return u.getAsJsonObject("tasks");
    }

    private JsonObject task(int id) {
        for (JsonElement e : b.db.getAsJsonArray("tasks")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private void progress(Session s, int id, int step) {
        JsonObject t = task(id);
        if (t == null) return;
        JsonObject state = taskState(s.user);
        int all = t.get("allCpt").getAsInt();
        int done = Math.min(all, (state.has("c" + id) ? state.get("c" + id).getAsInt() : 0) + step);
        state.addProperty("c" + id, done);
        emit(s, "onNotifyTaskCompleted", id, done, all, status(state, id, all));
    }

    /** 0 under way, 1 done and reward waiting, 2 reward taken. */
    private static int status(JsonObject state, int id, int all) {
        if (state.has("r" + id)) return 2;
        return (state.has("c" + id) ? state.get("c" + id).getAsInt() : 0) >= all ? 1 : 0;
    }

    private Object taskInfo(Session s) {
        if (s.user == null) return -1;
        JsonObject state = taskState(s.user);
        emit(s, "onNotifyEveryDayTask", 1, s.user.has("signDays") ? s.user.get("signDays").getAsInt() : 0, state.has("signed") ? 1 : 0);
        emit(s, "onNotifyUserNormalTaskTitle", 1, utf8("Daily tasks"), utf8("Daily tasks").length);
        JsonArray tasks = b.db.getAsJsonArray("tasks");
        for (int i = 0; i < tasks.size(); i++) {
            JsonObject t = tasks.get(i).getAsJsonObject();
            int id = t.get("id").getAsInt(), all = t.get("allCpt").getAsInt();
            byte[] rec = new Packet(TASK_LEN).i32(0, id).i32(4, state.has("c" + id) ? state.get("c" + id).getAsInt() : 0).i32(8, all)
                    .i32(12, status(state, id, all)).i32(16, i == tasks.size() - 1 ? 100 : 0).text(20, 128, str(t, "content"))
                    .text(148, 64, str(t, "name")).text(412, 64, "Daily tasks").i32(476, t.get("type").getAsInt()).bytes();
            emit(s, "onNotifyUserNormalTaskInfo", rec, rec.length);
        }
        return 0;
    }

    private Object taskReward(Session s, int id) {
        JsonObject t = task(id);
        if (s.user == null) return -1;
        JsonObject state = taskState(s.user);
        if (t == null || status(state, id, t.get("allCpt").getAsInt()) != 1) {
            emit(s, "onNotifyTaskReward", 1, t == null ? 1 : 2, 0);
            return -1;
        }
        state.addProperty("r" + id, true);
        s.user.addProperty("coins", s.user.get("coins").getAsLong() + t.get("reward").getAsLong());
        emit(s, "onNotifyTaskReward", 0, 0, t.get("reward").getAsInt());
        coinsChanged(s.user);
        emit(s, "onNotifyTaskCompleted", id, t.get("allCpt").getAsInt(), t.get("allCpt").getAsInt(), 2);
        return 0;
    }

    /** One sign-in a day, for signReward coins. */
    private Object sign(Session s) {
        if (s.user == null) return -1;
        JsonObject state = taskState(s.user);
        int today = Integer.parseInt(str(state, "day").replace("-", ""));
        if (state.has("signed")) {
            emit(s, "onNotifySignSuccess", today, 0, 1);
            emit(s, "onNotifyTaskReward", 1, 3, 0);
            return -1;
        }
        state.addProperty("signed", true);
        s.user.addProperty("signDays", (s.user.has("signDays") ? s.user.get("signDays").getAsInt() : 0) + 1);
        int reward = b.db.get("signReward").getAsInt();
        s.user.addProperty("coins", s.user.get("coins").getAsLong() + reward);
        emit(s, "onNotifySignSuccess", today, 1, 0);
        emit(s, "onNotifyTaskReward", 0, 0, reward);
        coinsChanged(s.user);
        return 0;
    }

    // ---------------------------------------------------------------- clan

    private JsonObject memberRow(JsonObject u, JsonObject clan) {
        JsonObject r = new JsonObject();
        r.addProperty("useridx", u.get("idx").getAsLong());
        r.addProperty("lead", clan.get("leader").getAsLong() == u.get("idx").getAsLong() ? 100 : 0);
        r.addProperty("photo", str(u, "photo"));
        long charm = 0;
        JsonArray days = clan.getAsJsonObject("charm").getAsJsonArray(str(u, "idx"));
        if (days != null) {
            for (JsonElement d : days) charm += Long.parseLong(str(d.getAsJsonObject(), "charm"));
        }
        r.addProperty("cash", charm);
        r.addProperty("grade", u.get("grade").getAsInt());
        r.addProperty("level", u.get("level").getAsInt());
        r.addProperty("myname", str(u, "nick"));
        r.addProperty("gender", u.get("sex").getAsInt());
        r.addProperty("anchorlevel", u.get("led").getAsInt() == 50 ? u.get("level").getAsInt() : 0);
        return r;
    }

    /** Page (from 1) of the caller's clan, pageSize members a page; leaders on every answer. */
    private Object familyInfo(Session s, int page, int pageSize) {
        JsonObject clan = s.user == null ? null : b.api.clanOf(s.user);
        if (clan == null) return -1;
        JsonArray leaders = new JsonArray(), rows = new JsonArray();
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject m : b.api.members(clan)) {
            if (clan.get("leader").getAsLong() == m.get("idx").getAsLong()) leaders.add(memberRow(m, clan));
            else others.add(m);
        }
        int size = Math.max(1, pageSize);
        for (int i = (Math.max(1, page) - 1) * size; i < Math.min(others.size(), Math.max(1, page) * size); i++) {
            rows.add(memberRow(others.get(i), clan));
        }
        JsonObject o = new JsonObject();
        o.add("leaderData", leaders);
        o.add("pageData", rows);
        byte[] bytes = utf8(o.toString());
        emit(s, "onDefaultMessage", 1012, bytes, bytes.length);
        return 0;
    }

    private Object clanDetail(Session s, long member) {
        JsonObject clan = s.user == null ? null : b.api.clanOf(s.user);
        JsonObject u = b.user(member);
        if (clan == null || u == null || u.get("clan").getAsInt() != clan.get("id").getAsInt()) return -1;
        JsonArray days = clan.getAsJsonObject("charm").getAsJsonArray(String.valueOf(member));
        JsonObject o = new JsonObject();
        o.add("memberInfo", days == null ? new JsonArray() : days);
        byte[] bytes = utf8(o.toString());
        emit(s, "onDefaultMessage", 1013, bytes, bytes.length);
        return 0;
    }

    // ---------------------------------------------------------------- room games, jackpot, clan invites

    /** What a viewer entering the anchor's room meets besides its users: its game, lucky box and private photos. */
    private void extras(Session s, JsonObject anchor) {
        roomGame(s, anchor);
        JsonObject box = b.db.has("luckyBoxes") ? b.db.getAsJsonObject("luckyBoxes").getAsJsonObject(str(anchor, "roomid")) : null;
        if (box != null) {
            byte[] body = new Packet(20).i32(0, box.get("exp").getAsInt()).i32(4, box.get("totalExp").getAsInt())
                    .i32(8, box.get("keys").getAsInt()).i64(12, box.get("pool").getAsLong()).bytes();
            emit(s, "onDefaultMessage", 20418, body, body.length);
        }
        // A room with free watching time (data "freeTime": room id to seconds) tells it to a viewer who enters.
        JsonObject free = b.db.getAsJsonObject("freeTime");
        if (free != null && free.has(str(anchor, "roomid"))) {
            byte[] body = new Packet(4).i32(0, free.get(str(anchor, "roomid")).getAsInt()).bytes();
            emit(s, "onDefaultMessage", 2903, body, body.length);
        }
        // The anchor's private photos scroll by as photo barrages (message 20424), priced by config 105.
        for (JsonElement e : anchor.getAsJsonArray("albums")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("type").getAsInt() != 2) continue;
            JsonObject info = new JsonObject();
            info.addProperty("albumid", a.get("id").getAsInt());
            info.addProperty("buynumber", a.has("buyers") ? a.getAsJsonArray("buyers").size() : 0);
            info.addProperty("content", str(anchor, "nick") + "'s private photo");
            info.addProperty("imgurl", str(a, "url"));
            info.addProperty("name", str(anchor, "nick"));
            info.addProperty("photo", str(anchor, "photo"));
            info.addProperty("useridx", anchor.get("idx").getAsLong());
            byte[] bytes = utf8(info.toString());
            emit(s, "onDefaultMessage", 20424, bytes, bytes.length);
        }
    }

    /**
     * Gifts in a room with a lucky box fill its jackpot pool and its experience; each full bar
     * of experience adds a key. The room hears the box (message 20423).
     */
    private void luckyBox(long room, long cost) {
        JsonObject box = b.db.has("luckyBoxes") ? b.db.getAsJsonObject("luckyBoxes").getAsJsonObject(String.valueOf(room)) : null;
        if (box == null) return;
        long exp = box.get("exp").getAsLong() + cost, total = box.get("totalExp").getAsLong();
        box.addProperty("keys", box.get("keys").getAsLong() + exp / total);
        box.addProperty("exp", exp % total);
        box.addProperty("pool", box.get("pool").getAsLong() + cost);
        byte[] body = new Packet(28).i64(0, anchorOfRoom(room).get("idx").getAsLong()).i32(8, exp % total)
                .i32(12, exp / total).i32(16, box.get("keys").getAsLong()).i64(20, box.get("pool").getAsLong()).bytes();
        toRoom(room, "onDefaultMessage", 20423, body, body.length);
    }

    /** A room whose anchor plays a game (data "roomGames": room id to game id) tells each viewer who enters it. */
    private void roomGame(Session s, JsonObject anchor) {
        JsonObject games = b.db.getAsJsonObject("roomGames");
        if (games == null || !games.has(str(anchor, "roomid"))) return;
        int id = games.get(str(anchor, "roomid")).getAsInt();
        for (JsonElement g : b.db.getAsJsonArray("games")) {
            if (g.getAsJsonObject().get("gameid").getAsInt() != id) continue;
            byte[] body = new Packet(140).i64(0, anchor.get("idx").getAsLong()).i32(8, id)
                    .text(12, 128, str(g.getAsJsonObject(), "url")).bytes();
            emit(s, "onNotifyRoomGameID", body, body.length);
        }
    }

    /** Calls handled below the switch of handle. */
    private Object more(Session s, String m, JsonArray a) {
        switch (m) {
            case "inviteUpPhone": return invite(s, a.get(0).getAsLong(), a.get(1).getAsInt());
            case "sendFirework": return firework(s, a.get(0).getAsLong(), a.get(1).getAsLong());
            case "changeCDNLine": return cdnLine(s, a.get(0).getAsLong(), a.get(1).getAsInt());
            case "setLevel": return level(a.get(0).getAsLong(), a.get(1).getAsInt());
            case "getStarLiveInfo": return liveTimes(s, b.user(a.get(0).getAsLong()));
            default:
                return 0;
        }
    }

    /**
     * An invitation to go live with the inviter (onRecvUpMicRequest to the invitee in the same
     * room): result 2 when the invitee has a room of their own, else 1.
     */
    private Object invite(Session s, long to, int type) {
        JsonObject u = b.user(to);
        if (s.user == null || s.room == 0 || u == null) return -1;
        byte[] body = new Packet(24).i64(0, s.user.get("idx").getAsLong()).i64(8, to).i32(16, type)
                .i32(20, u.get("roomid").getAsLong() > 0 ? 2 : 1).bytes();
        for (Session o : sessions.values()) {
            if (o.user == u && o.room == s.room) emit(o, "onRecvUpMicRequest", body, body.length);
        }
        return 0;
    }

    /**
     * A firework (gift 107, at its price) fired in a room for its anchor: every client, in any
     * room, hears it (onNotifyRecvFireworkWormhole) and may follow it there.
     */
    private Object firework(Session s, long room, long anchorIdx) {
        JsonObject to = b.user(anchorIdx), gift = null;
        for (JsonElement g : b.db.getAsJsonArray("gifts")) {
            if (g.getAsJsonObject().get("giftId").getAsInt() == 107) gift = g.getAsJsonObject();
        }
        if (s.user == null || to == null || gift == null || to.get("roomid").getAsLong() != room) return -1;
        if (!b.spend(s.user, gift.get("price").getAsLong())) {
            byte[] why = utf8("Not enough coins");
            emit(s, "onNotifyErrorMsg", 4, why, why.length);
            return -1;
        }
        to.addProperty("hot", to.get("hot").getAsLong() + gift.get("price").getAsLong());
        JsonObject f = s.user;
        byte[] body = new Packet(688).i64(0, f.get("idx").getAsLong()).text(8, 64, str(f, "nick")).text(72, 256, str(f, "photo"))
                .i32(328, f.get("level").getAsInt()).i32(332, f.get("grade").getAsInt()).i32(336, f.get("sex").getAsInt())
                .i64(340, anchorIdx).text(348, 64, str(to, "nick")).text(412, 256, str(to, "photo"))
                .i32(668, to.get("level").getAsInt()).i32(672, to.get("grade").getAsInt()).i32(676, to.get("sex").getAsInt())
                .i32(680, room).i32(684, to.get("serverid").getAsInt()).bytes();
        for (Session o : sessions.values()) {
            if (o.user != null) emit(o, "onNotifyRecvFireworkWormhole", body, body.length);
        }
        coinsChanged(s.user);
        return 0;
    }

    /**
     * An admin moves an anchor's push to CDN line n: the anchor's clients hear message 20414 with
     * the line's id and push address (%s stands for the stream key).
     */
    private Object cdnLine(Session s, long anchorIdx, int line) {
        JsonObject to = b.user(anchorIdx);
        if (s.user == null || to == null) return -1;
        byte[] body = new Packet(264).i32(0, anchorIdx).i32(4, line).text(8, 256, "rtmp://cdn" + line + ".example/live/%s").bytes();
        for (Session o : sessions.values()) {
            if (o.user == to) emit(o, "onDefaultMessage", 20414, body, body.length);
        }
        return 0;
    }

    /**
     * The operators' console sets a user's level (130 makes a super admin): the user's clients
     * hear message 5018 of type 3 with the new level.
     */
    private Object level(long idx, int level) {
        JsonObject u = b.user(idx);
        if (u == null) return -1;
        u.addProperty("level", level);
        byte[] body = new Packet(16).i32(0, 3).i32(4, level).i64(8, idx).bytes();
        for (Session o : sessions.values()) {
            if (o.user == u) emit(o, "onDefaultMessage", 5018, body, body.length);
        }
        return 0;
    }

    /** A super admin asks for an anchor's valid and total live time (seconds): onNotifyStarLiveInfo. */
    private Object liveTimes(Session s, JsonObject anchor) {
        if (s.user == null || anchor == null || !anchor.has("liveTime")) return -1;
        emit(s, "onNotifyStarLiveInfo", anchor.get("validTime").getAsInt(), anchor.get("liveTime").getAsInt());
        return 0;
    }
}
