/*
 * Starts a local HTTP server that decrypts the posted body with Encryptor2, reads its page
 * parameter and answers a JSON envelope whose data is that page plus one. The app.server property
 * points the app's requests at this server, and the test checks that postEncrypted delivers code
 * and data to a callback running on the main looper.
 */
package com.zalveren.miaolive.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import app.crypto.Encryptor2;
import app.http.HttpRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest {
    private HttpServer server;

    @After
    public void tearDown() {
        System.clearProperty("app.server");
        server.stop(0);
    }

    @Test
    public void encryptedPostIsDecodedAndItsAnswerReachesTheMainThread() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from getAddress() for the
        // property below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/Fans/getMyFansList.aspx", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            JsonObject params = JsonParser.parseString(
                    Encryptor2.getInstance().decrypt("<ENCRYPTION_KEY>".getBytes(), body)).getAsJsonObject();
            // With page 4 sent, data comes back as 5 and code as 100, the values asserted below.
            byte[] out = ("{\"code\":100,\"msg\":\"ok\",\"data\":" + (params.get("page").getAsInt() + 1) + "}").getBytes();
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        System.setProperty("app.server", "http://127.0.0.1:" + server.getAddress().getPort());

        // The host in this URL is not the one contacted: the assertions only pass if the request
        // reaches the local server named in app.server.
        HttpRequest request = new HttpRequest("http://api.example/Fans/getMyFansList.aspx");
        request.putInt("page", 4);
        final Object[] got = new Object[3];
        RequestHelper.postEncrypted(request, new ResponseCallback<Integer>() {
            @Override
            public void onResponse(int code, Integer data) {
                got[0] = code;
                got[1] = data;
                got[2] = Looper.myLooper() == Looper.getMainLooper();
            }
        });
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each round so
        // the posted callback can run.
        for (int i = 0; i < 500 && got[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(100, got[0]);
        assertEquals(5, got[1]);
        assertEquals(true, got[2]);
    }
}
