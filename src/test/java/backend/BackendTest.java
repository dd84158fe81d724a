package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import android.os.Looper;

import app.http.ApiClient;
import app.http.HttpRequest;

import com.zalveren.miaolive.net.StringResponseCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The backend stand-in's rules, asked through the app's HTTP layer and the socket's paths. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = Backend.start();
    }

    @After
    public void stop() {
        backend.stop();
    }

    private String http(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private JsonArray sock(String sid, String method, Object... args) throws Exception {
        JsonObject req = new JsonObject();
        req.addProperty("sid", sid);
        req.add("args", RoomSocket.event("", args).getAsJsonArray("a"));
        return JsonParser.parseString(http("/sock/" + method, req.toString())).getAsJsonObject().getAsJsonArray("events");
    }

    private JsonArray login(String sid, String account, String pwd) throws Exception {
        sock(sid, "login", account, pwd, 0);
        return sock(sid, "startServer");
    }

    @Test
    public void guestCreatedThenLogsInWithItsPassword() throws Exception {
        final String[] answer = new String[1];
        ApiClient.get(new HttpRequest("http://api.streaming.example/User/getguestid.aspx?chk=1&timestamp=1"), new StringResponseCallback() {
            @Override
            public void onSuccess(String content) {
                answer[0] = content;
            }
        });
        for (int i = 0; i < 100 && answer[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JsonObject guest = JsonParser.parseString(answer[0]).getAsJsonObject();
        JsonArray events = login("a", guest.get("idx").getAsString(), guest.get("pwd").getAsString());
        assertEquals("onLoginSuccess", events.get(0).getAsJsonObject().get("m").getAsString());
    }

    @Test
    public void wrongPasswordRefused() throws Exception {
        assertEquals("onLoginFailed", login("a", "10003", "nope").get(0).getAsJsonObject().get("m").getAsString());
    }

    @Test
    public void giftTakesCoinsAndIsRefusedWithoutThem() throws Exception {
        login("a", "10003", "secret");
        sock("a", "enterRoom", 501, 1);
        JsonArray sent = sock("a", "sendGift", 10001, 3, 3, 2);
        assertTrue(sent.toString().contains("onNotifyUserRecvGift"));
        assertTrue(sent.toString().contains("[100,0]"));
        assertTrue(sock("a", "sendGift", 10001, 3, 1, 2).toString().contains("onNotifyErrorMsg\",\"a\":[105"));
        assertEquals(100, backend.user(10003).get("coins").getAsLong());
    }
}
