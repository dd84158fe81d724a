package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.str;

/**
 * The HTTP paths of the backend stand-in. Each answer is computed from the request's parameters
 * and the server's state, in the app's own envelope ({@link #ok}, {@link #fail}): code 100 is
 * success, and data holds the value the caller's ResponseCallback type reads.
 */
class Api {
    static final int OK = 100;
    private final Backend b;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Long, JsonObject> orders = new HashMap<>();
    /** The day of each user's last lottery draw. */
    private final Map<Long, String> lotteryDays = new HashMap<>();
    final List<String> feedback = new ArrayList<>();
    /** Promotion reports (opens, sign-ups, shares...) counted by report and device. */
    final Map<String, Integer> promoCounts = new HashMap<>();

    Api(Backend backend) {
        this.b = backend;
    }

    // ---------------------------------------------------------------- envelope

    static String ok(Object data) {
        return envelope(OK, "", data);
    }

    static String fail(int code, String msg) {
        return envelope(code, msg, null);
    }

    static String envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data instanceof JsonElement ? (JsonElement) data
                : data == null ? null : data instanceof Number ? new JsonPrimitive((Number) data) : new JsonPrimitive(data.toString()));
        return o.toString();
    }

    // ---------------------------------------------------------------- routing

    /**
     * The answer for a lower-cased path, or null (404) for a path the backend does not have. The
     * caller is the user whose socket token the request carries, else the one its useridx names.
     */
    Object answer(String path, Map<String, String> p) {
        Long session = b.tokens.get(p.getOrDefault("token", ""));
        JsonObject me = b.user(session != null ? session : num(p, "useridx", num(p, "userIdx", num(p, "curuseridx", -1))));
        switch (path) {
            case "/user/getguestid.aspx": return guest();
            case "/about/getappversion.aspx": return appVersion(p);
            case "/about/appconfig.aspx": return appConfig();
            case "/living/getserverinfo.aspx": return serverInfo(p);
            case "/about/ishidden.aspx": return hidden(p);
            case "/living/getad.aspx": return ads((int) num(p, "type", 0));
            case "/user/senduserinfo.aspx": return thirdPartyLogin(p);
            case "/user/getuserinfo.aspx": return userInfo(num(p, "touseridx", -1), me);
            case "/home/gethomelist.aspx": return (int) num(p, "type", 1) == 98 ? homeList((int) num(p, "pges", 1), (int) num(p, "pageSize", 20))
                    : hotList((int) num(p, "type", 1), me, (int) num(p, "pges", 1), (int) num(p, "pageSize", 20));
            case "/account/checkmobile.aspx": return checkMobile(p);
            case "/account/verifysmscode.aspx": return smsOk(p.get("tel"), p.get("smsCode")) ? ok("") : fail(104, "Wrong verification code");
            case "/account/registerphone.aspx": return registerPhone(p);
            case "/account/bindmobile.aspx": return bindMobile(p);
            case "/account/resetpwd.aspx": return resetPassword(p);
            case "/about/officialinfo.aspx": return officialInfo();
            case "/static/getcity.txt": return b.db.getAsJsonArray("cities").toString();
            case "/room/getroommessage.aspx": return roomMessages();
            case "/living/getgamepersimmonandroid.aspx":
                return ok(b.config(8).equals("1") && b.db.getAsJsonArray("games").size() > 0 && me != null ? "1" : "0");
            case "/userinfo/searchuser.aspx": return search(p.getOrDefault("where", ""), (int) num(p, "page", 1));
            case "/room/getonlineuserinfo.aspx": return online(b.user(num(p, "useridx", -1)));
            case "/room/gethotcity.aspx": return hotCities();
            case "/room/searchbyposition.aspx": return byCity(p.getOrDefault("where", ""), (int) num(p, "page", 1));
            case "/room/getpayadviceroom.aspx": return payAdviceRooms();
            case "/living/checkroomexist.aspx": return checkRoom(me);
            case "/share/index.aspx": return share(me, num(p, "idx", 0));
            case "/home/getgiftlist.aspx": return giftList();
            case "/newapi/props/getpropsconfig": return ok(mall(null));
            case "/newapi/props/buyprofileframe": return buy(me, num(p, "ProfileFrameID", -1));
            case "/newapi/props/buymountoranimation": return buy(me, num(p, "MountOrAnimationID", -1));
            case "/newapi/props/buylimitvip": return buy(me, num(p, "LimitVIPID", -1));
            case "/newapi/props/userchangeprops": return useProp(me, num(p, "PropsID", -1), num(p, "IsUse", 0) == 1);
            case "/newapi/props/getuserprops": return me == null ? fail(106, "No such user") : ok(mall(me));
            case "/newapi/props/getlotteryconfig": return ok(b.db.getAsJsonArray("lottery"));
            case "/newapi/props/getnextlotterycoin": return me == null ? fail(106, "No such user") : ok(lotteryCost(me));
            case "/newapi/props/userlottery": return lottery(me);
            case "/userinfo/upload.aspx": return uploadHead(me, p);
            case "/user/myroommanage.aspx": return clanPage(me);
            case "/userinfo/myward.aspx": return wards(num(p, "useridx", -1));
            case "/userinfo/uploadalbum.aspx": return uploadAlbum(me, p);
            case "/userinfo/getalbumlist.aspx": return albums(me, b.user(num(p, "touseridx", -1)), (int) num(p, "albumtype", 1), (int) num(p, "page", 1));
            case "/passport/humanauth.aspx": return humanAuth(me, p);
            case "/userinfo/familyinfoview.aspx": return familyPage(num(p, "roomid", 0));
            case "/fans/getmyfanslist.aspx": return fans(num(p, "userIdx", -1), (int) num(p, "page", 1));
            case "/fans/getmyallfriendslist.aspx": return followList(b.user(num(p, "userIdx", -1)), (int) num(p, "page", 1));
            case "/fans/setfollowing.aspx": return setFollowing(b.user(num(p, "fuserIdx", -1)), num(p, "userIdx", -1), (int) num(p, "type", 1));
            case "/room/getmyliveroom.aspx": return myLiveRoom(me);
            case "/room/getmyroomadmin.aspx": return roomAdmins(me);
            case "/living/feedback.aspx": return feedback(me, p);
            case "/googlepay/createorderbygooglepay": return createOrder(me, p);
            case "/googlepay/googlepaynotify": return payNotify(p);
            case "/newapi/game/getgameconfig": return gameConfig();
            case "/gamecenter/getgameinfo.aspx": return gameInfo((int) num(p, "gameid", -1));
            case "/home/nonetwork": feedback.add("noNetwork " + p); return ok("");
            default:
                if (path.startsWith("/promo/")) return promo(path.substring(7), p);
                if (path.endsWith("/file_list.json")) return ok(gameFileList());
                if (path.startsWith("/update/") && path.endsWith("/index.html")) return ok(str(b.db.getAsJsonObject("appVersion"), "version"));
                if (path.startsWith("/update/") && b.db.getAsJsonObject("gameFiles").has(path.substring(path.lastIndexOf('/') + 1))) {
                    return str(b.db.getAsJsonObject("gameFiles"), path.substring(path.lastIndexOf('/') + 1));
                }
                if (path.startsWith("/h5/") || path.startsWith("/privilege") || path.startsWith("/rank/")) return webPage(path, me);
                return null;
        }
    }

    static long num(Map<String, String> p, String key, long dflt) {
        try {
            String v = p.get(key);
            return v == null || v.isEmpty() ? dflt : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    // ---------------------------------------------------------------- start-up and login

    private String guest() {
        String pwd = Long.toString((long) (Math.random() * 1e12), 36);
        JsonObject u = b.newUser(pwd, null, 0, true);
        JsonObject o = new JsonObject();
        o.addProperty("idx", u.get("idx").getAsLong());
        o.addProperty("pwd", pwd);
        o.addProperty("areaid", 0);
        return o.toString();
    }

    static int compareVersions(String a, String c) {
        String[] x = a.split("\\."), y = c.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0,
                    i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    /** 100 with the update when a newer version is out; 101 when the caller is up to date. */
    private String appVersion(Map<String, String> p) {
        JsonObject v = b.db.getAsJsonObject("appVersion");
        if (compareVersions(p.getOrDefault("curVersion", "0"), str(v, "version")) >= 0) {
            return fail(101, "Already the latest version");
        }
        return ok(v);
    }

    private String appConfig() {
        JsonObject c = new JsonObject();
        c.addProperty("giftVer", b.db.get("giftVer").getAsInt());
        JsonArray games = new JsonArray();
        for (JsonElement g : b.db.getAsJsonArray("games")) {
            if (!g.getAsJsonObject().get("room").getAsBoolean()) games.add(g);
        }
        c.add("gameCenter", games);
        c.add("liveConfig", b.db.getAsJsonArray("liveConfig"));
        return ok(c);
    }

    /** The room-socket servers: this server itself, which also answers the socket. */
    private String serverInfo(Map<String, String> p) {
        JsonArray list = new JsonArray();
        JsonObject s = new JsonObject();
        s.addProperty("ip", "127.0.0.1");
        s.addProperty("port", Integer.parseInt(b.url().substring(b.url().lastIndexOf(':') + 1)));
        s.addProperty("servertype", num(p, "servertype", 0));
        list.add(s);
        return ok(list);
    }

    /** A version newer than the released one is under review: the audit switch is on for it. */
    private String hidden(Map<String, String> p) {
        JsonObject o = new JsonObject();
        boolean inReview = compareVersions(p.getOrDefault("curVersion", "0"), str(b.db.getAsJsonObject("appVersion"), "version")) > 0;
        o.addProperty("auditStatus", inReview ? 1 : b.db.get("auditStatus").getAsInt());
        return ok(o);
    }

    private String ads(int type) {
        JsonArray list = new JsonArray();
        for (JsonElement e : b.db.getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject();
            JsonObject anchor = b.user(ad.get("useridx").getAsLong());
            if (ad.get("type").getAsInt() == type && anchor != null) {
                JsonObject a = ad.deepCopy();
                a.addProperty("roomid", anchor.get("roomid").getAsLong());
                a.addProperty("serverid", anchor.get("serverid").getAsInt());
                a.addProperty("imageUrl", str(ad, "bigpic"));
                a.addProperty("link", b.url() + "/share/room?roomId=" + anchor.get("roomid").getAsLong());
                list.add(a);
            }
        }
        return list.size() == 0 ? fail(106, "No ads") : ok(list);
    }

    /** Third-party sign-in: 100 and a new account the first time an id is seen, 200 after. */
    private String thirdPartyLogin(Map<String, String> p) {
        String uid = p.getOrDefault("type", "") + ":" + p.getOrDefault("userId", "");
        if (p.getOrDefault("userId", "").isEmpty()) return fail(101, "No user id");
        JsonObject u = b.findAccount(uid);
        int code = 200;
        if (u == null) {
            u = b.newUser("", p.get("myname"), 0, false);
            u.addProperty("uid", uid);
            code = OK;
        }
        String token = Long.toString((long) (Math.random() * 1e12), 36);
        u.addProperty("pwd", token);
        JsonObject o = new JsonObject();
        o.addProperty("uIdx", u.get("idx").getAsLong());
        o.addProperty("pwd", token);
        o.addProperty("uid", uid);
        o.addProperty("areaid", 0);
        o.addProperty("ret", code);
        return envelope(code, "", o);
    }

    private String userInfo(long idx, JsonObject viewer) {
        JsonObject u = b.user(idx);
        if (u == null) return fail(106, "No such user");
        JsonObject base = new JsonObject();
        base.addProperty("useridx", idx);
        base.addProperty("myname", str(u, "nick"));
        base.addProperty("level", u.get("level").getAsInt());
        base.addProperty("gender", u.get("sex").getAsInt());
        base.addProperty("ProfileFrameID", usedProp(u, "ProfileFrame"));
        base.addProperty("smallpic", str(u, "photo"));
        base.addProperty("bigpic", u.has("bigpic") ? str(u, "bigpic") : str(u, "photo"));
        base.addProperty("grade", u.get("grade").getAsInt());
        base.addProperty("curexp", u.get("hot").getAsLong());
        base.addProperty("realuidx", idx);
        base.addProperty("signatures", str(u, "sign"));
        base.addProperty("userId", String.valueOf(idx));
        JsonObject other = new JsonObject();
        other.addProperty("owncash", u.get("coins").getAsLong());
        other.addProperty("starlevel", u.get("level").getAsInt());
        other.addProperty("anchorLevel", u.get("led").getAsInt() == 50 ? u.get("level").getAsInt() : 0);
        other.addProperty("friendnum", u.getAsJsonArray("follows").size());
        other.addProperty("fansnum", b.fansCount(idx));
        other.addProperty("sendgift", u.has("sent") ? u.get("sent").getAsLong() : 0);
        other.addProperty("catfood", u.get("hot").getAsLong());
        other.addProperty("isFollow", viewer != null && b.follows(viewer, idx) ? 1 : 0);
        other.addProperty("hufan", viewer != null && b.follows(viewer, idx) && b.follows(u, viewer.get("idx").getAsLong()) ? 1 : 0);
        other.addProperty("areaid", 0);
        other.addProperty("nation", str(u, "city"));
        JsonObject o = new JsonObject();
        o.add("baseInfo", base);
        o.add("otherInfo", other);
        // Always there: a user in no clan has a family of leader 0 (as UserCenterActivity reads it).
        JsonObject clan = clanOf(u);
        JsonObject f = new JsonObject();
        f.addProperty("useridx", clan == null ? 0 : clan.get("leader").getAsLong());
        f.addProperty("familyName", clan == null ? "" : str(clan, "name"));
        f.addProperty("familyNum", clan == null ? 0 : members(clan).size());
        f.addProperty("roomid", clan == null ? 0 : clan.get("roomid").getAsLong());
        o.add("familyInfo", f);
        o.addProperty("userLabel", str(u, "sign"));
        return ok(o);
    }

    private List<JsonObject> liveAnchors() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : b.users.values()) {
            if (u.get("live").getAsBoolean()) list.add(u);
        }
        list.sort((x, y) -> Long.compare(y.get("hot").getAsLong(), x.get("hot").getAsLong()));
        return list;
    }

    /**
     * The home lists as HotFragment reads them (totalPage and list of anchor rows): type 1 featured
     * (with an ad card for the first shown game, when games are on), 2 nearby (same city first),
     * 3 the live anchors the caller follows.
     */
    private String hotList(int type, JsonObject me, int page, int size) {
        JsonArray all = new JsonArray();
        String city = me == null ? "" : str(me, "city");
        for (JsonObject u : liveAnchors()) {
            if (type == 3 && (me == null || !b.follows(me, u.get("idx").getAsLong()))) continue;
            JsonObject a = anchorRow(u);
            if (type == 2) a.addProperty("distance", str(u, "city").equals(city) ? 1 : 50);
            all.add(a);
        }
        if (type == 2) {
            List<JsonElement> sorted = new ArrayList<>();
            all.forEach(sorted::add);
            sorted.sort((x, y) -> Float.compare(x.getAsJsonObject().get("distance").getAsFloat(), y.getAsJsonObject().get("distance").getAsFloat()));
            all = new JsonArray();
            for (JsonElement e : sorted) all.add(e);
        }
        if (type == 1 && all.size() > 0 && b.config(8).equals("1")) {
            for (JsonElement g : b.db.getAsJsonArray("games")) {
                if (g.getAsJsonObject().get("isShow").getAsInt() != 1) continue;
                JsonObject ad = new JsonObject();
                ad.addProperty("id", g.getAsJsonObject().get("gameid").getAsInt());
                ad.addProperty("adTitle", str(g.getAsJsonObject(), "gameName"));
                ad.addProperty("gameid", g.getAsJsonObject().get("gameid").getAsInt());
                ad.addProperty("smallPic", str(g.getAsJsonObject(), "url").replace("index.html", "cover.png"));
                JsonObject card = new JsonObject();
                card.add("advertisement", ad);
                all.add(card);
                break;
            }
        }
        if (all.size() == 0) return fail(106, "Nobody is live");
        return ok(page(all, page, size));
    }

    private String homeList(int page, int size) {
        List<JsonObject> live = liveAnchors();
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(live.size(), page * size); i++) {
            JsonObject u = live.get(i);
            // The live lists (HotFragment) read the room's card fields from the same rows.
            JsonObject e = anchorRow(u);
            e.addProperty("useridx", u.get("idx").getAsLong());
            e.addProperty("myname", str(u, "nick"));
            e.addProperty("signatures", str(u, "sign"));
            e.addProperty("starLevel", u.get("level").getAsInt());
            e.addProperty("onlineState", 1);
            JsonArray photos = new JsonArray();
            for (JsonElement a : u.getAsJsonArray("albums")) {
                if (a.getAsJsonObject().get("type").getAsInt() == 1) {
                    JsonObject ph = new JsonObject();
                    ph.addProperty("imgUrl", str(a.getAsJsonObject(), "url"));
                    ph.addProperty("useridx", u.get("idx").getAsLong());
                    ph.addProperty("isShow", 1);
                    photos.add(ph);
                }
            }
            e.add("AlbumList", photos);
            list.add(e);
        }
        if (live.isEmpty()) return fail(106, "Nobody is live");
        JsonObject o = new JsonObject();
        o.addProperty("count", live.size());
        o.add("list", list);
        return ok(o);
    }

    /** sendType 1 registers (the number must be free), 2 binds, 3 resets (the number must exist). */
    private String checkMobile(Map<String, String> p) {
        String tel = p.getOrDefault("tel", "");
        if (!tel.matches("\\d{5,15}")) return fail(102, "Invalid phone number");
        boolean taken = b.findAccount(tel) != null;
        int sendType = (int) num(p, "sendType", 1);
        if ((sendType == 1 || sendType == 2) && taken) return fail(103, "This number is already registered");
        if (sendType == 3 && !taken) return fail(106, "This number is not registered");
        smsCodes.put(tel, str(b.db, "smsCode"));
        return ok("");
    }

    private boolean smsOk(String tel, String code) {
        return tel != null && code != null && code.equals(smsCodes.get(tel));
    }

    private String registerPhone(Map<String, String> p) {
        String tel = p.getOrDefault("tel", "");
        if (!smsOk(tel, p.get("smsCode"))) return fail(104, "Wrong verification code");
        if (b.findAccount(tel) != null) return fail(103, "This number is already registered");
        if (p.getOrDefault("pwd", "").length() < 6) return fail(105, "The password needs at least 6 characters");
        JsonObject u = b.newUser(p.get("pwd"), p.get("nickName"), (int) num(p, "gender", 0), false);
        u.addProperty("phone", Long.parseLong(tel));
        smsCodes.remove(tel);
        JsonObject o = new JsonObject();
        o.addProperty("idx", u.get("idx").getAsLong());
        o.addProperty("userId", String.valueOf(u.get("idx").getAsLong()));
        o.addProperty("password", p.get("pwd"));
        return ok(o);
    }

    private String resetPassword(Map<String, String> p) {
        String tel = p.getOrDefault("tel", "");
        JsonObject u = b.findAccount(tel);
        if (u == null || tel.isEmpty()) return fail(106, "This number is not registered");
        if (!smsOk(tel, p.get("smsCode"))) return fail(104, "Wrong verification code");
        if (p.getOrDefault("pwd", "").length() < 6) return fail(105, "The password needs at least 6 characters");
        u.addProperty("pwd", p.get("pwd"));
        smsCodes.remove(tel);
        return ok("");
    }

    private String bindMobile(Map<String, String> p) {
        JsonObject u = b.user(num(p, "userIdx", -1));
        String tel = p.getOrDefault("phone", "");
        if (u == null) return fail(106, "No such user");
        if (!smsOk(tel, p.get("verify"))) return fail(104, "Wrong verification code");
        u.addProperty("phone", Long.parseLong(tel));
        smsCodes.remove(tel);
        return ok("");
    }

    private String officialInfo() {
        JsonObject o = new JsonObject();
        JsonArray contact = new JsonArray();
        JsonObject c = new JsonObject();
        c.addProperty("name", "Support");
        c.addProperty("weiXin", "support_" + b.db.get("nextIdx").getAsLong() % 97);
        contact.add(c);
        o.add("contact", contact);
        return ok(o);
    }

    private String roomMessages() {
        JsonArray list = new JsonArray();
        for (JsonElement e : b.db.getAsJsonArray("roomMessages")) {
            JsonObject m = new JsonObject();
            m.addProperty("messContent", str(e.getAsJsonObject(), "title") + ": " + str(e.getAsJsonObject(), "content"));
            m.addProperty("messUrl", b.url() + "/H5/Message.aspx?id=" + str(e.getAsJsonObject(), "id"));
            list.add(m);
        }
        return ok(list);
    }

    // ---------------------------------------------------------------- discovery and rooms

    private JsonObject searchRow(JsonObject u) {
        JsonObject s = new JsonObject();
        s.addProperty("userIdx", u.get("idx").getAsLong());
        s.addProperty("userId", String.valueOf(u.get("idx").getAsLong()));
        s.addProperty("nickName", str(u, "nick"));
        s.addProperty("signatures", str(u, "sign"));
        s.addProperty("smallpic", str(u, "photo"));
        s.addProperty("gender", u.get("sex").getAsInt());
        s.addProperty("level", u.get("level").getAsInt());
        s.addProperty("grade", u.get("grade").getAsInt());
        s.addProperty("fansNum", b.fansCount(u.get("idx").getAsLong()));
        s.addProperty("friendNum", u.getAsJsonArray("follows").size());
        s.addProperty("livetype", u.get("live").getAsBoolean() ? 1 : 0);
        return s;
    }

    private String search(String where, int page) {
        JsonArray all = new JsonArray();
        for (JsonObject u : b.users.values()) {
            if (!where.isEmpty() && (str(u, "idx").equals(where) || str(u, "nick").toLowerCase().contains(where.toLowerCase()))) {
                all.add(searchRow(u));
            }
        }
        if (all.size() == 0) return fail(106, "No results");
        return ok(page(all, page, 20));
    }

    private static JsonObject page(JsonArray all, int page, int size) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("totalPage", (all.size() + size - 1) / size);
        o.addProperty("count", all.size());
        o.add("list", list);
        return o;
    }

    private String online(JsonObject u) {
        if (u == null || !u.get("live").getAsBoolean()) return fail(106, "Not live");
        JsonObject o = new JsonObject();
        o.addProperty("useridx", u.get("idx").getAsLong());
        o.addProperty("roomid", u.get("roomid").getAsLong());
        o.addProperty("serverid", u.get("serverid").getAsInt());
        o.addProperty("position", str(u, "city"));
        o.addProperty("flv", "rtmp://127.0.0.1/live/" + u.get("idx").getAsLong());
        o.addProperty("lrid", u.get("roomid").getAsLong());
        return ok(o);
    }

    JsonObject anchorRow(JsonObject u) {
        JsonObject a = new JsonObject();
        a.addProperty("useridx", u.get("idx").getAsLong());
        a.addProperty("roomid", u.get("roomid").getAsLong());
        a.addProperty("serverid", u.get("serverid").getAsInt());
        a.addProperty("myname", str(u, "nick"));
        a.addProperty("smallpic", str(u, "photo"));
        a.addProperty("bigpic", str(u, "photo"));
        a.addProperty("signatures", str(u, "sign"));
        a.addProperty("gender", u.get("sex").getAsInt());
        a.addProperty("level", u.get("level").getAsInt());
        a.addProperty("starlevel", u.get("level").getAsInt());
        a.addProperty("gps", str(u, "city"));
        a.addProperty("allnum", b.socket.roomSize(u.get("idx").getAsLong()));
        a.addProperty("flv", "rtmp://127.0.0.1/live/" + u.get("idx").getAsLong());
        return a;
    }

    private String hotCities() {
        JsonArray list = new JsonArray();
        for (JsonElement c : b.db.getAsJsonArray("cities")) {
            int n = 0;
            for (JsonObject u : liveAnchors()) {
                if (str(u, "city").equals(str(c.getAsJsonObject(), "name"))) n++;
            }
            JsonObject h = new JsonObject();
            h.addProperty("position", str(c.getAsJsonObject(), "name"));
            h.addProperty("num", n);
            if (n > 0) list.add(h);
        }
        return ok(list);
    }

    private String byCity(String where, int page) {
        JsonArray all = new JsonArray();
        for (JsonObject u : liveAnchors()) {
            if (where.isEmpty() || !str(u, "city").toLowerCase().contains(where.toLowerCase())) continue;
            JsonObject a = anchorRow(u);
            a.addProperty("nickname", str(u, "nick"));
            a.addProperty("photo", str(u, "photo"));
            a.addProperty("sex", u.get("sex").getAsInt());
            a.addProperty("position", str(u, "city"));
            all.add(a);
        }
        return all.size() == 0 ? fail(106, "Nobody is live there") : ok(page(all, page, 20));
    }

    private String payAdviceRooms() {
        JsonArray list = new JsonArray();
        for (JsonObject u : liveAnchors()) {
            if (b.fansCount(u.get("idx").getAsLong()) > 0) list.add(anchorRow(u));
        }
        return list.size() == 0 ? fail(106, "No agent room is open") : ok(list);
    }

    /** The caller's own room; a user without one gets the next free room id. */
    private String checkRoom(JsonObject me) {
        if (me == null) return fail(106, "No such user");
        if (me.get("roomid").getAsLong() == 0) {
            long max = 500;
            for (JsonObject u : b.users.values()) max = Math.max(max, u.get("roomid").getAsLong());
            me.addProperty("roomid", max + 1);
            me.addProperty("serverid", 1);
        }
        JsonObject o = new JsonObject();
        o.addProperty("roomid", me.get("roomid").getAsLong());
        o.addProperty("serverid", me.get("serverid").getAsInt());
        return ok(o);
    }

    private String share(JsonObject me, long roomId) {
        JsonObject anchor = null;
        for (JsonObject u : b.users.values()) {
            if (u.get("roomid").getAsLong() == roomId && roomId != 0) anchor = u;
        }
        if (anchor == null) return fail(106, "No such room");
        JsonObject o = new JsonObject();
        o.addProperty("roomid", roomId);
        o.addProperty("useridx", anchor.get("idx").getAsLong());
        o.addProperty("user", str(anchor, "nick"));
        o.addProperty("photo", str(anchor, "photo"));
        o.addProperty("desc", str(anchor, "nick") + " is live: " + str(anchor, "sign"));
        o.addProperty("linkURL", b.url() + "/share/room?roomId=" + roomId + "&userIdx=" + anchor.get("idx").getAsLong()
                + (me == null ? "" : "&from=" + me.get("idx").getAsLong()));
        return ok(o);
    }

    private String giftList() {
        JsonObject o = new JsonObject();
        JsonArray gifts = new JsonArray();
        for (JsonElement g : b.db.getAsJsonArray("gifts")) {
            JsonObject gift = g.getAsJsonObject().deepCopy();
            gift.addProperty("giftOrder", gifts.size() + 1);
            // The gift grid shows the "hoticon" picture.
            gift.addProperty("hoticon", str(gift, "icon"));
            gifts.add(gift);
        }
        o.add("giftList", gifts);
        o.add("tabList", b.db.getAsJsonArray("tabs"));
        o.addProperty("giftVer", b.db.get("giftVer").getAsInt());
        return ok(o);
    }

    // ---------------------------------------------------------------- mall and props

    JsonObject prop(long id) {
        for (JsonElement e : b.db.getAsJsonArray("props")) {
            if (e.getAsJsonObject().get("ID").getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static int usedProp(JsonObject u, String kind) {
        for (JsonElement e : u.getAsJsonArray("props")) {
            JsonObject owned = e.getAsJsonObject();
            if (str(owned, "kind").equals(kind) && owned.get("IsUse").getAsInt() == 1
                    && owned.get("expires").getAsLong() > System.currentTimeMillis()) {
                return owned.get("ID").getAsInt();
            }
        }
        return 0;
    }

    /** The mall (owner null) or what owner holds, expired or not, by kind. */
    private JsonObject mall(JsonObject owner) {
        JsonObject o = new JsonObject();
        for (String kind : new String[]{"ProfileFrame", "MountOrAnimation", "LimitVIP", "Title"}) o.add(kind, new JsonArray());
        JsonArray items = owner == null ? b.db.getAsJsonArray("props") : owner.getAsJsonArray("props");
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject row = (owner == null ? item : prop(item.get("ID").getAsLong())).deepCopy();
            if (owner != null) {
                row.addProperty("IsUse", item.get("IsUse").getAsInt());
                // Seconds left; 0 or less is expired.
                row.addProperty("ExpireTime", (item.get("expires").getAsLong() - System.currentTimeMillis()) / 1000);
            }
            o.getAsJsonArray(str(row, "kind")).add(row);
        }
        return o;
    }

    /** Buys a mall item for its price: the answer is 1 (bought); the coins left go out on the room socket. */
    private String buy(JsonObject me, long id) {
        JsonObject item = prop(id);
        if (me == null) return fail(106, "No such user");
        if (item == null) return fail(107, "No such item");
        if (me.get("vip").getAsInt() < item.get("VIPLevel").getAsInt()) return fail(108, "VIP level too low");
        if (!b.spend(me, item.get("Price").getAsLong())) return fail(105, "Not enough coins");
        long days = item.get("Days").getAsLong() * 86_400_000L;
        JsonObject owned = null;
        for (JsonElement e : me.getAsJsonArray("props")) {
            if (e.getAsJsonObject().get("ID").getAsLong() == id) owned = e.getAsJsonObject();
        }
        if (owned == null) {
            owned = new JsonObject();
            owned.addProperty("ID", id);
            owned.addProperty("kind", str(item, "kind"));
            owned.addProperty("IsUse", 0);
            owned.addProperty("expires", System.currentTimeMillis());
            me.getAsJsonArray("props").add(owned);
        }
        owned.addProperty("expires", Math.max(owned.get("expires").getAsLong(), System.currentTimeMillis()) + days);
        if (str(item, "kind").equals("LimitVIP")) me.addProperty("vip", Math.max(1, me.get("vip").getAsInt()));
        b.socket.coinsChanged(me);
        return ok(1);
    }

    /** Uses (or stops using) an owned, unexpired item; one item of a kind is in use at a time. */
    private String useProp(JsonObject me, long id, boolean use) {
        if (me == null) return fail(106, "No such user");
        JsonObject owned = null;
        for (JsonElement e : me.getAsJsonArray("props")) {
            if (e.getAsJsonObject().get("ID").getAsLong() == id) owned = e.getAsJsonObject();
        }
        if (owned == null || owned.get("expires").getAsLong() < System.currentTimeMillis()) return fail(109, "The item has expired");
        for (JsonElement e : me.getAsJsonArray("props")) {
            if (use && str(e.getAsJsonObject(), "kind").equals(str(owned, "kind"))) e.getAsJsonObject().addProperty("IsUse", 0);
        }
        owned.addProperty("IsUse", use ? 1 : 0);
        return ok(use ? 1 : 0);
    }

    /** The first draw of a day is free; later ones cost lotteryCost. */
    private int lotteryCost(JsonObject me) {
        return java.time.LocalDate.now().toString().equals(lotteryDays.get(me.get("idx").getAsLong())) ? b.db.get("lotteryCost").getAsInt() : 0;
    }

    private String lottery(JsonObject me) {
        if (me == null) return fail(106, "No such user");
        if (!b.spend(me, lotteryCost(me))) return fail(105, "Not enough coins");
        JsonArray prizes = b.db.getAsJsonArray("lottery");
        JsonObject prize = prizes.get((int) (Math.random() * prizes.size())).getAsJsonObject();
        if (prize.get("PrizeType").getAsInt() == 1) me.addProperty("coins", me.get("coins").getAsLong() + prize.get("PrizeValue").getAsLong());
        lotteryDays.put(me.get("idx").getAsLong(), java.time.LocalDate.now().toString());
        b.socket.coinsChanged(me);
        return ok(prize.get("ID").getAsInt());
    }

    // ---------------------------------------------------------------- profile, photos, clan

    private String uploadHead(JsonObject me, Map<String, String> p) {
        if (me == null) return fail(106, "No such user");
        if (!p.containsKey("file:picture")) return fail(101, "No picture");
        int n = me.has("heads") ? me.get("heads").getAsInt() + 1 : 1;
        me.addProperty("heads", n);
        String small = b.url() + "/img/head/" + me.get("idx").getAsLong() + "_" + n + "_s.jpg";
        me.addProperty("photo", small);
        me.addProperty("bigpic", small.replace("_s.jpg", "_b.jpg"));
        JsonObject o = new JsonObject();
        o.addProperty("smallpic", small);
        o.addProperty("bigpic", str(me, "bigpic"));
        return ok(o);
    }

    JsonObject clanOf(JsonObject u) {
        for (JsonElement c : b.db.getAsJsonArray("clans")) {
            if (c.getAsJsonObject().get("id").getAsInt() == u.get("clan").getAsInt()) return c.getAsJsonObject();
        }
        return null;
    }

    List<JsonObject> members(JsonObject clan) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : b.users.values()) {
            if (u.get("clan").getAsInt() == clan.get("id").getAsInt()) list.add(u);
        }
        return list;
    }

    private String clanPage(JsonObject me) {
        if (me == null) return fail(106, "No such user");
        JsonObject clan = clanOf(me);
        return ok(clan == null ? "" : b.url() + "/H5/Clan.aspx?clanid=" + clan.get("id").getAsInt() + "&useridx=" + me.get("idx").getAsLong());
    }

    /** The guards of a user: who sent them the most coins in gifts, most first. */
    private String wards(long idx) {
        JsonObject to = b.db.has("wards") ? b.db.getAsJsonObject("wards").getAsJsonObject(String.valueOf(idx)) : null;
        if (to == null) return fail(106, "No guards yet");
        List<Map.Entry<String, JsonElement>> rows = new ArrayList<>(to.entrySet());
        rows.sort((x, y) -> Long.compare(y.getValue().getAsLong(), x.getValue().getAsLong()));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> r : rows) {
            JsonObject u = b.user(Long.parseLong(r.getKey()));
            JsonObject g = new JsonObject();
            g.addProperty("useridx", u.get("idx").getAsLong());
            g.addProperty("myname", str(u, "nick"));
            g.addProperty("smallpic", str(u, "photo"));
            g.addProperty("bigpic", str(u, "photo"));
            g.addProperty("gender", u.get("sex").getAsInt());
            g.addProperty("level", u.get("level").getAsInt());
            g.addProperty("grade", u.get("grade").getAsInt());
            g.addProperty("total", r.getValue().getAsLong());
            g.addProperty("rowNo", list.size() + 1);
            list.add(g);
        }
        return ok(list);
    }

    private String uploadAlbum(JsonObject me, Map<String, String> p) {
        if (me == null) return fail(106, "No such user");
        int type = (int) num(p, "albumtype", num(p, "type", 1));
        int done = 0;
        JsonArray failed = new JsonArray();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().startsWith("file:")) continue;
            JsonArray albums = me.getAsJsonArray("albums");
            // An empty file, or one beyond the user's album space (albumLimit, when set), fails.
            if (Long.parseLong(e.getValue()) == 0 || me.has("albumLimit") && albums.size() >= me.get("albumLimit").getAsInt()) {
                failed.add(p.get("filename:" + e.getKey().substring(5)));
                continue;
            }
            JsonObject a = new JsonObject();
            a.addProperty("id", me.get("idx").getAsLong() * 1000 + albums.size() + 1);
            a.addProperty("type", type);
            a.addProperty("url", b.url() + "/img/album/" + me.get("idx").getAsLong() + "_" + (albums.size() + 1) + ".jpg");
            a.addProperty("price", type == 2 ? Long.parseLong(b.config(105)) : 0);
            albums.add(a);
            done++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("successNum", done);
        o.add("failFile", failed);
        return ok(o);
    }

    /**
     * Public (1) or private (2) photos; private ones show only when bought or to their owner.
     * The list goes out encrypted with the key of the screen that asks: own albums, another
     * user's private ones, another user's public ones.
     */
    private String albums(JsonObject me, JsonObject owner, int type, int pageNo) {
        if (owner == null) return fail(106, "No such user");
        JsonArray list = new JsonArray();
        int priv = 0;
        long income = 0;
        for (JsonElement e : owner.getAsJsonArray("albums")) {
            JsonObject a = e.getAsJsonObject();
            int buyers = a.has("buyers") ? a.getAsJsonArray("buyers").size() : 0;
            income += buyers * a.get("price").getAsLong();
            if (a.get("type").getAsInt() == 2) priv++;
            if (a.get("type").getAsInt() != type) continue;
            boolean mine = me != null && me == owner;
            boolean bought = me != null && a.has("buyers") && a.getAsJsonArray("buyers").contains(me.get("idx"));
            JsonObject row = new JsonObject();
            row.addProperty("albumid", a.get("id").getAsLong());
            row.addProperty("imgURL", type == 1 || mine || bought ? str(a, "url") : "");
            row.addProperty("buyNumber", buyers);
            row.addProperty("isBought", mine || bought ? 1 : 0);
            row.addProperty("useridx", owner.get("idx").getAsLong());
            row.addProperty("albumType", type);
            list.add(row);
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalIncome", income);
        o.addProperty("totalCount", list.size());
        JsonObject paged = page(list, pageNo, 20);
        o.addProperty("totalPage", Math.max(1, paged.get("totalPage").getAsInt()));
        o.addProperty("privatePhotos", priv);
        o.add("albumList", paged.get("list"));
        boolean own = me != null && me == owner;
        return ok(own ? Crypto.encryptAlbum(o.toString(), "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER")
                : type == 2 ? Crypto.encryptAlbum(o.toString(), "AES_KEY_16_BYTES", "AES_IV_16_BYTES_")
                : Crypto.encryptAlbum(o.toString(), "ALBUM_KEY_PH_16B", "ALBUM_IV_PH_16B_"));
    }

    private String humanAuth(JsonObject me, Map<String, String> p) {
        if (me == null) return fail(106, "No such user");
        if (p.getOrDefault("realname", "").isEmpty() || p.getOrDefault("certno", "").isEmpty()) return fail(101, "Name and ID number are needed");
        for (String photo : new String[]{"file:photo0", "file:photo1", "file:photo2"}) {
            if (!p.containsKey(photo)) return fail(102, "Three photos are needed");
        }
        me.addProperty("auth", 0);
        return ok("");
    }

    private String familyPage(long roomId) {
        for (JsonElement c : b.db.getAsJsonArray("clans")) {
            JsonObject clan = c.getAsJsonObject();
            if (clan.get("roomid").getAsLong() == roomId) {
                StringBuilder html = new StringBuilder("<html><body><h1>" + str(clan, "name") + "</h1><ul>");
                for (JsonObject m : members(clan)) html.append("<li>").append(str(m, "nick")).append("</li>");
                return html.append("</ul></body></html>").toString();
            }
        }
        return "<html><body>No clan</body></html>";
    }

    private String webPage(String path, JsonObject me) {
        StringBuilder html = new StringBuilder("<html><body><h1>" + path + "</h1><ol>");
        for (JsonObject u : liveAnchors()) html.append("<li>").append(str(u, "nick")).append(" ").append(u.get("hot").getAsLong()).append("</li>");
        html.append("</ol>");
        if (me != null) html.append("<p>").append(str(me, "nick")).append(": ").append(me.get("coins").getAsLong()).append("</p>");
        return html.append("</body></html>").toString();
    }

    // ---------------------------------------------------------------- fans and follows

    private JsonObject fansRow(JsonObject u, JsonObject viewer) {
        long idx = u.get("idx").getAsLong();
        JsonObject f = new JsonObject();
        f.addProperty("useridx", idx);
        f.addProperty("userId", String.valueOf(idx));
        f.addProperty("myname", str(u, "nick"));
        f.addProperty("smallpic", str(u, "photo"));
        f.addProperty("bigpic", str(u, "photo"));
        f.addProperty("signatures", str(u, "sign"));
        f.addProperty("gender", u.get("sex").getAsInt());
        f.addProperty("level", u.get("level").getAsInt());
        f.addProperty("starlevel", u.get("level").getAsInt());
        f.addProperty("grade", u.get("grade").getAsInt());
        f.addProperty("fansnum", b.fansCount(idx));
        f.addProperty("friendnum", u.getAsJsonArray("follows").size());
        f.addProperty("hufan", b.follows(viewer, idx) && b.follows(u, viewer.get("idx").getAsLong()) ? 1 : 0);
        return f;
    }

    private String fans(long idx, int page) {
        JsonObject me = b.user(idx);
        if (me == null) return fail(106, "No such user");
        JsonArray all = new JsonArray();
        for (JsonObject u : b.users.values()) {
            if (b.follows(u, idx)) all.add(fansRow(u, me));
        }
        JsonObject o = page(all, page, 20);
        o.addProperty("counts", all.size());
        return ok(o);
    }

    private String followList(JsonObject me, int page) {
        if (me == null) return fail(106, "No such user");
        JsonArray all = new JsonArray();
        for (JsonElement e : me.getAsJsonArray("follows")) all.add(fansRow(b.user(e.getAsLong()), me));
        JsonObject o = page(all, page, 20);
        o.addProperty("counts", all.size());
        return ok(o);
    }

    /** type 1 follows, any other type unfollows; the answer counts the follows and the target's fans. */
    private String setFollowing(JsonObject me, long target, int type) {
        if (me == null || b.user(target) == null) return fail(106, "No such user");
        if (target == me.get("idx").getAsLong()) return fail(110, "You cannot follow yourself");
        if (b.setFollow(me, target, type == 1) && type == 1) b.socket.message(target, 0, str(me, "nick") + " followed you");
        JsonObject o = new JsonObject();
        o.addProperty("followNum", me.getAsJsonArray("follows").size());
        o.addProperty("_fansNum", b.fansCount(target));
        o.addProperty("shortidx", target);
        return ok(o);
    }

    // ---------------------------------------------------------------- room management, feedback

    private JsonObject liveRoom(JsonObject u) {
        JsonObject r = new JsonObject();
        r.addProperty("roomid", u.get("roomid").getAsLong());
        r.addProperty("useridx", u.get("idx").getAsLong());
        r.addProperty("nickname", str(u, "nick"));
        r.addProperty("serverId", u.get("serverid").getAsInt());
        r.addProperty("level", u.get("level").getAsInt());
        r.addProperty("gender", u.get("sex").getAsInt());
        r.addProperty("photo", str(u, "photo"));
        return r;
    }

    private String myLiveRoom(JsonObject me) {
        if (me == null) return fail(106, "No such user");
        JsonObject o = new JsonObject();
        if (me.get("roomid").getAsLong() != 0) o.add("myRoom", liveRoom(me));
        for (JsonObject u : b.users.values()) {
            if (u.has("admins") && u.getAsJsonArray("admins").contains(me.get("idx"))) o.add("myManageRoom", liveRoom(u));
        }
        return o.size() == 0 ? fail(106, "No rooms") : ok(o);
    }

    private String roomAdmins(JsonObject me) {
        if (me == null) return fail(106, "No such user");
        JsonArray list = new JsonArray();
        if (me.has("admins")) {
            for (JsonElement e : me.getAsJsonArray("admins")) list.add(liveRoom(b.user(e.getAsLong())));
        }
        return list.size() == 0 ? fail(106, "No admins") : ok(list);
    }

    private String feedback(JsonObject me, Map<String, String> p) {
        if (p.getOrDefault("content", "").trim().isEmpty()) return fail(101, "Empty feedback");
        feedback.add((me == null ? "?" : str(me, "idx")) + ": " + p.get("content"));
        return ok("");
    }

    /** Counts a promotion report; the answer is how many of that report the device has sent. */
    private String promo(String report, Map<String, String> p) {
        String key = report + " " + p.getOrDefault("deviceid", "") + " " + p.getOrDefault("promouseridx", "0");
        return ok(promoCounts.merge(key, 1, Integer::sum));
    }

    // ---------------------------------------------------------------- payment, games

    private String createOrder(JsonObject me, Map<String, String> p) {
        if (me == null) return fail(106, "No such user");
        JsonObject goods = null;
        for (JsonElement e : b.db.getAsJsonArray("goods")) {
            if (str(e.getAsJsonObject(), "goodsId").equals(p.getOrDefault("goodsId", ""))) goods = e.getAsJsonObject();
        }
        if (goods == null) return fail(111, "No such product");
        long id = 900000 + orders.size() + 1;
        JsonObject order = goods.deepCopy();
        order.addProperty("orderid", id);
        order.addProperty("useridx", me.get("idx").getAsLong());
        order.addProperty("paid", false);
        orders.put(id, order);
        return ok(order);
    }

    /** Credits an order once, and only when the store's data names that order. */
    private String payNotify(Map<String, String> p) {
        JsonObject order = orders.get(num(p, "orderid", -1));
        if (order == null || order.get("paid").getAsBoolean()) return fail(112, "Unknown or settled order");
        if (!p.getOrDefault("gg_data", "").contains(str(order, "orderid")) || p.getOrDefault("gg_sign", "").isEmpty()) {
            return fail(113, "Purchase not verified");
        }
        order.addProperty("paid", true);
        JsonObject u = b.user(order.get("useridx").getAsLong());
        u.addProperty("coins", u.get("coins").getAsLong() + order.get("coins").getAsLong());
        b.socket.coinsChanged(u);
        return ok(u.get("coins").getAsLong());
    }

    private String gameConfig() {
        JsonObject o = new JsonObject();
        JsonArray room = new JsonArray(), center = new JsonArray();
        for (JsonElement e : b.db.getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject(), r = new JsonObject();
            r.addProperty("GameID", g.get("gameid").getAsInt());
            r.addProperty("gameType", g.get("room").getAsBoolean() ? 1 : 2);
            r.addProperty("GameName", str(g, "gameName"));
            r.addProperty("GameUrl", str(g, "url"));
            r.addProperty("GameIcon", str(g, "url").replace("index.html", "icon.png"));
            (g.get("room").getAsBoolean() ? room : center).add(r);
        }
        o.add("roomgame", room);
        o.add("gamecenter", center);
        return ok(o);
    }

    /** The game bundle's files: name (n), length (s) and md5 of each. */
    private JsonArray gameFileList() {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> f : b.db.getAsJsonObject("gameFiles").entrySet()) {
            byte[] bytes = f.getValue().getAsString().getBytes(StandardCharsets.UTF_8);
            JsonObject o = new JsonObject();
            o.addProperty("n", f.getKey());
            o.addProperty("s", bytes.length);
            try {
                o.addProperty("md5", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes))));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            list.add(o);
        }
        return list;
    }

    private String gameInfo(int id) {
        JsonArray list = new JsonArray();
        for (JsonElement g : b.db.getAsJsonArray("games")) {
            if (g.getAsJsonObject().get("gameid").getAsInt() == id) list.add(g);
        }
        return list.size() == 0 ? fail(106, "No such game") : ok(list);
    }
}
