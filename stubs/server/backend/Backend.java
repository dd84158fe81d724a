package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend, on loopback only. It answers the HTTP paths the app calls
 * (see {@link Api}) and the room-socket messages of {@link RoomSocket} (path /sock/...), each
 * computed from the request and from the state it holds, which starts from data.json beside it.
 * {@link #start()} picks a free port and sets the system property app.server to its address.
 */
public class Backend {
    static final Gson GSON = new Gson();

    final JsonObject db;
    final Map<Long, JsonObject> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Api api = new Api(this);
    final RoomSocket socket = new RoomSocket(this);
    private final HttpServer http;

    private Backend(JsonObject db) throws IOException {
        this.db = db;
        for (JsonElement u : db.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            users.put(user.get("idx").getAsLong(), user);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a fresh server from data.json and points the app at it (system property app.server). */
    public static Backend start() throws IOException {
        Backend backend = new Backend(loadData());
        System.setProperty("app.server", backend.url());
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The operators block an account (see RoomSocket.block); it hears of it on its next socket call. */
    public void block(long idx, long until) {
        socket.block(idx, until);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("backend stand-in at " + start().url());
    }

    private static JsonObject loadData() throws IOException {
        InputStream in = Backend.class.getResourceAsStream("data.json");
        if (in == null) {
            in = Files.newInputStream(Paths.get("stubs/server/backend/data.json"));
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    // ---------------------------------------------------------------- state

    public JsonObject user(long idx) {
        return users.get(idx);
    }

    /** An account is found by its idx, its phone number or its third-party id. */
    JsonObject findAccount(String account) {
        for (JsonObject u : users.values()) {
            if (account.equals(str(u, "idx")) || account.equals(str(u, "phone")) || account.equals(str(u, "uid"))) {
                return u;
            }
        }
        return null;
    }

    JsonObject newUser(String pwd, String nick, int sex, boolean guest) {
        long idx = db.get("nextIdx").getAsLong();
        db.addProperty("nextIdx", idx + 1);
        JsonObject u = new JsonObject();
        u.addProperty("idx", idx);
        u.addProperty("pwd", pwd);
        u.addProperty("nick", nick == null || nick.isEmpty() ? (guest ? "Guest" : "User") + idx : nick);
        u.addProperty("sex", sex);
        u.addProperty("level", 1);
        u.addProperty("grade", 1);
        u.addProperty("sign", "");
        u.addProperty("photo", "");
        u.addProperty("coins", 0);
        u.addProperty("hot", 0);
        u.addProperty("vip", 0);
        u.addProperty("phone", 0);
        u.addProperty("led", 0);
        u.addProperty("city", "");
        u.addProperty("roomid", 0);
        u.addProperty("serverid", 0);
        u.addProperty("live", false);
        u.addProperty("clan", 0);
        u.addProperty("guest", guest);
        u.add("follows", new JsonArray());
        u.add("props", new JsonArray());
        u.add("albums", new JsonArray());
        db.getAsJsonArray("users").add(u);
        users.put(idx, u);
        return u;
    }

    String issueToken(JsonObject u) {
        String token = Long.toHexString(Double.doubleToLongBits(Math.random())) + u.get("idx").getAsLong();
        tokens.put(token, u.get("idx").getAsLong());
        u.addProperty("token", token);
        return token;
    }

    boolean follows(JsonObject u, long other) {
        return u.getAsJsonArray("follows").contains(new JsonPrimitive(other));
    }

    /** Follows (type 1) or unfollows (any other type); returns false if nothing changed. */
    boolean setFollow(JsonObject u, long other, boolean follow) {
        JsonArray list = u.getAsJsonArray("follows");
        JsonPrimitive p = new JsonPrimitive(other);
        if (follow == list.contains(p) || user(other) == null || other == u.get("idx").getAsLong()) {
            return false;
        }
        if (follow) {
            list.add(p);
        } else {
            list.remove(p);
        }
        return true;
    }

    int fansCount(long idx) {
        int n = 0;
        for (JsonObject u : users.values()) {
            if (follows(u, idx)) n++;
        }
        return n;
    }

    /** Takes coins when the account holds enough; false (and no change) otherwise. */
    boolean spend(JsonObject u, long coins) {
        long have = u.get("coins").getAsLong();
        if (coins < 0 || have < coins) {
            return false;
        }
        u.addProperty("coins", have - coins);
        return true;
    }

    /** The data of a live-config switch (its id as SwitchId numbers it), "0" when there is none. */
    String config(int id) {
        for (JsonElement e : db.getAsJsonArray("liveConfig")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject().get("data").getAsString();
        }
        return "0";
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        byte[] answer;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/sock/")) {
                answer = socket.call(path.substring(6), JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject())
                        .toString().getBytes(StandardCharsets.UTF_8);
            } else {
                Map<String, String> params = new LinkedHashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), params);
                parseBody(ex.getRequestHeaders().getFirst("Content-Type"), body, params);
                Object result;
                synchronized (this) {
                    result = api.answer(path.toLowerCase(), params);
                }
                if (result == null) {
                    ex.sendResponseHeaders(404, -1);
                    ex.close();
                    return;
                }
                if (result instanceof String) {
                    type = "text/plain; charset=utf-8";
                }
                answer = result.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = ("{\"error\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(500, answer.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(answer);
            }
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, answer.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Form, multipart (text parts; a file part gives "file:" + name = its size, "filename:" + name), JSON, or the app's encrypted JSON. */
    private static void parseBody(String contentType, byte[] body, Map<String, String> into) {
        if (body.length == 0) return;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        if (contentType != null && contentType.startsWith("multipart/")) {
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int headEnd = part.indexOf("\r\n\r\n");
                int nameAt = part.indexOf("name=\"");
                if (headEnd < 0 || nameAt < 0 || nameAt > headEnd) continue;
                String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                String value = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
                int fileAt = part.substring(0, headEnd).indexOf("filename=\"");
                if (fileAt >= 0) {
                    into.put("file:" + name, String.valueOf(value.length()));
                    into.put("filename:" + name, part.substring(fileAt + 10, part.indexOf('"', fileAt + 10)));
                } else {
                    into.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
            return;
        }
        // Encrypted when it decrypts to JSON: raw AES bytes may themselves start with '{'.
        String json = Crypto.decrypt(body);
        if (json == null || !json.trim().startsWith("{")) json = new String(body, StandardCharsets.UTF_8);
        if (json.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                into.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), into);
        }
    }
}
