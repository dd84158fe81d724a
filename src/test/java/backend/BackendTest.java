/*
 * Exercises the backend's login, gift, mall and red packet rules through the app's own request
 * helper and room socket. Each test starts a new backend and registers on the default EventBus,
 * and the subscribers write what arrives as short strings into heard, so assertions can compare
 * both order and content. HTTP answers are delivered on the main looper, so tests poll it with
 * await, while socket work is flushed with idle calls. Teardown unregisters, stops the backend and
 * clears the app.server system property.
 */
package backend;

import android.os.Looper;

import app.http.HttpRequest;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalveren.miaolive.model.event.EventLoginCash;
import com.zalveren.miaolive.model.event.EventLoginFail;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.net.StringResponseCallback;
import com.zalveren.miaolive.net.UserInfoPacket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The backend stand-in's rules, met through the app's request code and its room socket. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    private Backend backend;
    /**
     * JUnit makes a new test instance for each test, so each test starts with an empty log.
     */
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void start() throws Exception {
        backend = Backend.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        backend.stop();
        System.clearProperty("app.server");
    }

    @Subscribe
    public void onEvent(UserInfoPacket packet) {
        heard.add("login " + packet.userIdx);
    }

    @Subscribe
    public void onEvent(EventLoginFail fail) {
        heard.add("refused " + fail.getContent());
    }

    @Subscribe
    public void onEvent(EventLoginCash cash) {
        heard.add("coins " + cash.getCash());
    }

    @Subscribe
    public void onEvent(EventRoomMessage message) {
        heard.add("room " + message.getMsgType());
    }

    /** Lets the main looper run until the app's callback has filled answer[0]. */
    private static void await(Object[] answer) throws InterruptedException {
        // At most 100 rounds of 20 ms, about two seconds; if no callback came, answer[0] is still
        // null when the caller reads it.
        for (int i = 0; i < 100 && answer[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void login(String account, String password) {
        // The credentials are given to the socket before startServer runs; the idle call then
        // delivers events that were posted to the main thread.
        BaseSocket.getInstance().login(account, password, 0);
        BaseSocket.getInstance().startServer();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void guestCreatedThenLogsInWithItsPassword() throws Exception {
        final String[] answer = new String[1];
        RequestHelper.send(new HttpRequest("http://api.streaming.example/User/getguestid.aspx?chk=1&timestamp=1"), new StringResponseCallback() {
            @Override
            public void onSuccess(String content) {
                answer[0] = content;
            }
        });
        await(answer);
        JsonObject guest = JsonParser.parseString(answer[0]).getAsJsonObject();
        login(guest.get("idx").getAsString(), guest.get("pwd").getAsString());
        // The first event heard must be the login packet carrying the idx of the guest just
        // created.
        assertEquals("login " + guest.get("idx").getAsLong(), heard.get(0));
    }

    @Test
    public void wrongPasswordRefused() {
        login("10003", "nope");
        // A wrong password yields exactly one refusal event and no login packet.
        assertEquals("[refused Wrong password]", heard.toString());
    }

    @Test
    public void giftTakesCoinsAndIsRefusedWithoutThem() {
        login("10003", "secret");
        BaseSocket.getInstance().enterRoom(501, 1);
        BaseSocket.getInstance().sendGift(10001, 3, 3, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The first gift's events are discarded; the second gift must then produce only a room
        // message of type 20012 and leave the sender with 100 coins.
        heard.clear();
        BaseSocket.getInstance().sendGift(10001, 3, 1, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[room 20012]", heard.toString());
        assertEquals(100, backend.user(10003).get("coins").getAsLong());
    }

    @Test
    public void mallItemTakesItsPriceAndIsRefusedWithoutCoins() throws Exception {
        login("10002", "anchor2");
        final Object[] answer = new Object[1];
        List<Object> answers = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Reset each round so that await waits for this purchase's callback and does not see
            // the previous answer.
            answer[0] = null;
            HttpRequest request = new HttpRequest("https://api.streaming.example/NewAPI/Props/BuyProfileFrame");
            request.addParam("ProfileFrameID", 11);
            RequestHelper.postEncrypted(request, new ResponseCallback<Integer>() {
                @Override
                public void onResult(int code, Integer balance) {
                    answer[0] = code + ":" + balance;
                }
            });
            await(answer);
            answers.add(answer[0]);
        }
        // The first two buys answer code 100 with value 1, the third code 105 with no balance, and
        // a coin event of 0 is heard along the way.
        assertEquals("[100:1, 100:1, 105:null]", answers.toString());
        assertTrue(heard.contains("coins 0"));
    }

    @Test
    public void redPacketIsPaidBySenderAndGivesOneShareEach() {
        login("10002", "anchor2");
        BaseSocket.getInstance().enterRoom(501, 1);
        BaseSocket.getInstance().sendRedPackage(100);
        BaseSocket.getInstance().unpackRedPackage(1, 0);
        // The balance after the first share; a second unpack must leave it unchanged, so each user
        // gets only one share.
        long afterShare = backend.user(10002).get("coins").getAsLong();
        BaseSocket.getInstance().unpackRedPackage(1, 0);
        // The share leaves the sender above 100 and at most 200 coins.
        assertTrue(afterShare > 100 && afterShare <= 200);
        assertEquals(afterShare, backend.user(10002).get("coins").getAsLong());
    }
}
