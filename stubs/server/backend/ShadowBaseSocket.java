/*
 * Each shadowed method packs its arguments into a JSON array and POSTs it with a random
 * per-instance session id. Byte arrays are sent as Base64, numbers and booleans as JSON values,
 * anything else as a string, and null as an empty string. The reply's ret field becomes the int or
 * String result. Any events in the reply are queued on the main looper. Each event is invoked on
 * the first public method of the real object whose name and argument count match, with its JSON
 * values converted to that method's parameter types; an event with no match is skipped. A failed
 * request gives -1 to the int methods and an empty string to the token getters.
 */
package backend;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Stand-in for libRoomSock.so, the native library behind com.zalveren.miaolive.net.BaseSocket:
 * a Robolectric shadow (registered in robolectric.properties) of each native method. A call goes
 * to the backend stand-in at the system property app.server (path /sock/&lt;method&gt;), and the
 * callbacks it answers with run on the main looper through BaseSocket's own onXxx methods, as
 * the native library would call them. Without app.server a call returns -1 and nothing follows.
 */
@Implements(className = "com.zalveren.miaolive.net.BaseSocket", isInAndroidSdk = false)
public class ShadowBaseSocket {
    @RealObject
    private Object socket;
    private final String sid = Long.toHexString(Double.doubleToLongBits(Math.random()));

    /** The library is not loaded: this shadow stands in for it. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected int modifyNickName(byte[] content) { return (int) number(call("modifyNickName", content)); }
    @Implementation
    protected int changeAudioStatus(boolean audioStatus) { return (int) number(call("changeAudioStatus", audioStatus)); }
    @Implementation
    protected int modifySignature(byte[] content) { return (int) number(call("modifySignature", content)); }
    @Implementation
    protected int changeUserGender(int sex) { return (int) number(call("changeUserGender", sex)); }
    @Implementation
    protected int changeOnFrontState(boolean isOnLive) { return (int) number(call("changeOnFrontState", isOnLive)); }
    @Implementation
    protected int changeNotifyLiveStatus(boolean isNotify) { return (int) number(call("changeNotifyLiveStatus", isNotify)); }
    @Implementation
    protected int lookupServerIP(long userIDX) { return (int) number(call("lookupServerIP", userIDX)); }
    @Implementation
    protected int addIP(String ip, int status) { return (int) number(call("addIP", ip, status)); }
    @Implementation
    protected int getAllowLiveLevel() { return (int) number(call("getAllowLiveLevel")); }
    @Implementation
    protected String getToken() { return text(call("getToken")); }
    @Implementation
    protected String getWebToken() { return text(call("getWebToken")); }
    @Implementation
    protected String getPushToken() { return text(call("getPushToken")); }
    @Implementation
    protected int exitLogin() { return (int) number(call("exitLogin")); }
    @Implementation
    protected int setUserPosition(double longitude, double latitude, String city, String address) { return (int) number(call("setUserPosition", longitude, latitude, city, address)); }
    @Implementation
    protected int setAppInfo(String app, String chl, String ver, String deviceid, boolean screen_modify) { return (int) number(call("setAppInfo", app, chl, ver, deviceid, screen_modify)); }
    @Implementation
    protected int setNetOperator(String operator) { return (int) number(call("setNetOperator", operator)); }
    @Implementation
    protected int setPushToken(byte[] deviceToken) { return (int) number(call("setPushToken", deviceToken)); }
    @Implementation
    protected int setSystemLang(int lang) { return (int) number(call("setSystemLang", lang)); }
    @Implementation
    protected int startServer() { return (int) number(call("startServer")); }
    @Implementation
    protected int login(String phoneNum, String passWord, int versionType) { return (int) number(call("login", phoneNum, passWord, versionType)); }
    @Implementation
    protected int enterRoom(long presideIDX, int enterType) { return (int) number(call("enterRoom", presideIDX, enterType)); }
    @Implementation
    protected int exitRoom() { return (int) number(call("exitRoom")); }
    @Implementation
    protected int enterVoiceTab(int tab) { return (int) number(call("enterVoiceTab", tab)); }
    @Implementation
    protected int chat(long color, int fontSize, byte[] chatMsg) { return (int) number(call("chat", color, fontSize, chatMsg)); }
    @Implementation
    protected int blockChat(long userIDX) { return (int) number(call("blockChat", userIDX)); }
    @Implementation
    protected int requestAlterRTMPLine(long fromIdx, byte[] content) { return (int) number(call("requestAlterRTMPLine", fromIdx, content)); }
    @Implementation
    protected int endCurrentWatchTask() { return (int) number(call("endCurrentWatchTask")); }
    @Implementation
    protected int downPhone() { return (int) number(call("downPhone")); }
    @Implementation
    protected int kickOutPhone(long userIDX) { return (int) number(call("kickOutPhone", userIDX)); }
    @Implementation
    protected int inviteUpPhone(long userIDX, int nIndex, int cameraIndex, byte[] content) { return (int) number(call("inviteUpPhone", userIDX, nIndex, cameraIndex, content)); }
    @Implementation
    protected int replyUpPhone(long userIDX, int nIndex, int cameraIndex, int replay, byte[] content) { return (int) number(call("replyUpPhone", userIDX, nIndex, cameraIndex, replay, content)); }
    @Implementation
    protected int buyLiveAlbum(long lLiveidx, int spend) { return (int) number(call("buyLiveAlbum", lLiveidx, spend)); }
    @Implementation
    protected int operateViceOwner(long userIDX, int operate) { return (int) number(call("operateViceOwner", userIDX, operate)); }
    @Implementation
    protected int dismissManager(long userIDX, long roomIDX) { return (int) number(call("dismissManager", userIDX, roomIDX)); }
    @Implementation
    protected int requestGame(long userIDX) { return (int) number(call("requestGame", userIDX)); }
    @Implementation
    protected int selectGame(int gameTypeId, long ladyRoomIdx) { return (int) number(call("selectGame", gameTypeId, ladyRoomIdx)); }
    @Implementation
    protected int stopGame(int gameTypeId, long ladyRoomIdx) { return (int) number(call("stopGame", gameTypeId, ladyRoomIdx)); }
    @Implementation
    protected int changeCDNLine(long lUserIdx, int nLine) { return (int) number(call("changeCDNLine", lUserIdx, nLine)); }
    @Implementation
    protected int changeMajorMic(long majorUserIdx, long micUserIdx) { return (int) number(call("changeMajorMic", majorUserIdx, micUserIdx)); }
    @Implementation
    protected int sendGift(long lStarIDX, int gift_id, int nNum, int nSize) { return (int) number(call("sendGift", lStarIDX, gift_id, nNum, nSize)); }
    @Implementation
    protected int interceptHotGift(long lStarIDX, int gift_id, int nNum, int nSize) { return (int) number(call("interceptHotGift", lStarIDX, gift_id, nNum, nSize)); }
    @Implementation
    protected int followHotGift(long lStarIDX, int gift_id, int response, int nSize) { return (int) number(call("followHotGift", lStarIDX, gift_id, response, nSize)); }
    @Implementation
    protected int updateCash4Charge() { return (int) number(call("updateCash4Charge")); }
    @Implementation
    protected int like(long userIDX, int likeTimes) { return (int) number(call("like", userIDX, likeTimes)); }
    @Implementation
    protected int sendFullServerMsg(byte[] content) { return (int) number(call("sendFullServerMsg", content)); }
    @Implementation
    protected int shotBarrage(long userIDX, byte[] content) { return (int) number(call("shotBarrage", userIDX, content)); }
    @Implementation
    protected int userSign() { return (int) number(call("userSign")); }
    @Implementation
    protected int updateHeadPhoto(String userIDX) { return (int) number(call("updateHeadPhoto", userIDX)); }
    @Implementation
    protected int changeLiveLine(int msgsize, byte[] data) { return (int) number(call("changeLiveLine", msgsize, data)); }
    @Implementation
    protected int getFireworkReward(int index, byte[] content) { return (int) number(call("getFireworkReward", index, content)); }
    @Implementation
    protected int getStarLiveInfo(long userIDX) { return (int) number(call("getStarLiveInfo", userIDX)); }
    @Implementation
    protected int pauseLive() { return (int) number(call("pauseLive")); }
    @Implementation
    protected int resumeLive() { return (int) number(call("resumeLive")); }
    @Implementation
    protected int resetRoomCoin(long starIDX, long coin) { return (int) number(call("resetRoomCoin", starIDX, coin)); }
    @Implementation
    protected int kickOutUser(long userIDX) { return (int) number(call("kickOutUser", userIDX)); }
    @Implementation
    protected int sendRedPackage(int nCashType) { return (int) number(call("sendRedPackage", nCashType)); }
    @Implementation
    protected int unpackRedPackage(int nCashType, int nIndex) { return (int) number(call("unpackRedPackage", nCashType, nIndex)); }
    @Implementation
    protected int getRedPackageResult(int nCount) { return (int) number(call("getRedPackageResult", nCount)); }
    @Implementation
    protected int endUnPackRedPackage(int nIndex) { return (int) number(call("endUnPackRedPackage", nIndex)); }
    @Implementation
    protected int unpackInviteRedPkg(int nIndex) { return (int) number(call("unpackInviteRedPkg", nIndex)); }
    @Implementation
    protected int sendWormhole(byte[] roomName) { return (int) number(call("sendWormhole", roomName)); }
    @Implementation
    protected int travelWormhole(long roomID) { return (int) number(call("travelWormhole", roomID)); }
    @Implementation
    protected int sendFirework(long starIDX, long roomIdx, int fireWorkID) { return (int) number(call("sendFirework", starIDX, roomIdx, fireWorkID)); }
    @Implementation
    protected int getFamilyInfo(int type, int familyId) { return (int) number(call("getFamilyInfo", type, familyId)); }
    @Implementation
    protected int getClanDetail(long clanId) { return (int) number(call("getClanDetail", clanId)); }
    @Implementation
    protected int getTaskInfo() { return (int) number(call("getTaskInfo")); }
    @Implementation
    protected int getTaskWard(int taskId) { return (int) number(call("getTaskWard", taskId)); }
    @Implementation
    protected int lookupRTMPInfo(long userIDX) { return (int) number(call("lookupRTMPInfo", userIDX)); }
    @Implementation
    protected int pullCashBoxRollList() { return (int) number(call("pullCashBoxRollList")); }
    @Implementation
    protected int attentionUser(long userIdx, boolean operate) { return (int) number(call("attentionUser", userIdx, operate)); }
    @Implementation
    protected int showEnterLiveRoom(long userIdx, long nRoomIdx, long nRankLevel) { return (int) number(call("showEnterLiveRoom", userIdx, nRoomIdx, nRankLevel)); }
    @Implementation
    protected int shareLiveSuccess(long directorIdx) { return (int) number(call("shareLiveSuccess", directorIdx)); }
    @Implementation
    protected int sendRTMPInfo(long typeFlag, byte[] data) { return (int) number(call("sendRTMPInfo", typeFlag, data)); }
    @Implementation
    protected int drawCashBox() { return (int) number(call("drawCashBox")); }

    private static String text(Object ret) {
        return ret instanceof String ? (String) ret : "";
    }

    private static long number(Object ret) {
        return ret instanceof Number ? ((Number) ret).longValue() : -1;
    }

    private Object call(String method, Object... args) {
        String server = System.getProperty("app.server");
        if (server == null) return -1;
        JsonArray a = new JsonArray();
        for (Object o : args) {
            if (o instanceof byte[]) a.add(Base64.getEncoder().encodeToString((byte[]) o));
            else if (o instanceof Number) a.add((Number) o);
            else if (o instanceof Boolean) a.add((Boolean) o);
            else a.add(o == null ? "" : o.toString());
        }
        JsonObject req = new JsonObject();
        req.addProperty("sid", sid);
        req.add("args", a);
        JsonObject answer;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server + "/sock/" + method).openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(5000);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(req.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            return -1;
        }
        JsonArray events = answer.getAsJsonArray("events");
        if (events.size() > 0) {
            new Handler(Looper.getMainLooper()).post(() -> deliver(events));
        }
        JsonElement ret = answer.get("ret");
        return ret.getAsJsonPrimitive().isNumber() ? (Object) ret.getAsLong() : ret.getAsString();
    }

    /** Runs each {"m": callback, "a": args} on BaseSocket, the arguments typed as the callback declares. */
    private void deliver(JsonArray events) {
        for (JsonElement e : events) {
            String name = e.getAsJsonObject().get("m").getAsString();
            JsonArray a = e.getAsJsonObject().getAsJsonArray("a");
            for (Method m : socket.getClass().getMethods()) {
                if (!m.getName().equals(name) || m.getParameterCount() != a.size()) continue;
                Object[] args = new Object[a.size()];
                Class<?>[] types = m.getParameterTypes();
                for (int i = 0; i < args.length; i++) {
                    JsonElement v = a.get(i);
                    if (types[i] == byte[].class) args[i] = Base64.getDecoder().decode(v.getAsString());
                    else if (types[i] == int.class) args[i] = v.getAsInt();
                    else if (types[i] == long.class) args[i] = v.getAsLong();
                    else if (types[i] == boolean.class) args[i] = v.getAsBoolean();
                    else args[i] = v.getAsString();
                }
                try {
                    m.invoke(socket, args);
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException(name, ex.getCause());
                }
                break;
            }
        }
    }
}
