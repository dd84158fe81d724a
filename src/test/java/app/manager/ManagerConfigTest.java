/*
 * Runs GiftCache2 and PropsManager against a local server that answers from a path-to-body map.
 * app.server points at the server before each test and is cleared after. Each test fills the map,
 * asks a manager to request its config, then polls until the data appears. A path not in the map
 * gets a 404 with no body, so an unplanned request brings no data.
 */
package app.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zalveren.miaolive.model.Gift;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Configs the managers load from the server, answered by a tiny local server. */
@RunWith(RobolectricTestRunner.class)
public class ManagerConfigTest {
    /**
     * A concurrent map, because the server's handler thread reads it while the test thread writes
     * to it.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private HttpServer server;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String answer = answers.get(exchange.getRequestURI().getPath());
            byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
            // An empty body is sent with length -1, meaning no body; a found answer is sent with
            // its exact byte length.
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("app.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stop() {
        System.clearProperty("app.server");
        server.stop(0);
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 seconds), idling the main looper so callbacks
     * posted there run. On timeout it returns quietly and leaves the asserts to fail.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void newerGiftVersionInAppConfigLoadsTheGiftList() throws Exception {
        // The app config answer carries giftVer 3. The gift list is served only at its own path,
        // so finding gift 9 shows the cache went on to make that request.
        answers.put("/about/AppConfig.aspx", "{\"code\":100,\"data\":{\"giftVer\":3}}");
        answers.put("/Home/GetGiftList.aspx", "{\"code\":100,\"data\":{\"giftList\":"
                + "[{\"giftId\":9,\"name\":\"Rose\",\"tabid\":1}],\"tabList\":[{\"tabid\":1}]}}");
        GiftCache2 gifts = GiftCache2.getInstance(RuntimeEnvironment.getApplication());
        gifts.requestConfig();
        await(() -> gifts.findGift(9) != null);

        Gift rose = gifts.findGift(9);
        assertEquals("Rose", rose.getName());
        // Gifts are grouped by tab id; the one tab, tabid 1, holds the one gift.
        assertEquals(1, gifts.getGiftsByTab().values().iterator().next().size());
    }

    @Test
    public void propsConfigGivesFrameImageAndEntranceSvga() throws Exception {
        answers.put("/NewAPI/Props/GetPropsConfig", "{\"code\":100,\"data\":{"
                + "\"ProfileFrame\":[{\"ID\":5,\"BigPhoto\":\"http://img.example/f5.png\"}],"
                + "\"MountOrAnimation\":[{\"ID\":7,\"Svga\":\"http://img.example/m7.svga\"}]}}");
        PropsManager props = PropsManager.getInstance();
        props.requestConfig();
        // A non-null getMallData marks the props config as parsed.
        await(() -> props.getMallData() != null);

        assertEquals("http://img.example/f5.png", props.getProfileFrameUrl(5));
        assertEquals("http://img.example/m7.svga", props.getSvgaUrl(7));
        // Id 0 is not in the config, so no frame address comes back.
        assertNull(props.getProfileFrameUrl(0));
    }
}
