/*
 * Starts an HTTP server on a free local port, points the app.server property at it, and sends a
 * GET through ApiClient for an address on another host. The server records the request URI, which
 * must keep the original path and query and have the added parameter appended. A latch waits for
 * either callback, so the assert still runs after a failure.
 */
package app.http;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;

public class ApiClientTest {
    private HttpServer server;

    @After
    public void tearDown() {
        System.clearProperty("app.server");
        server.stop(0);
    }

    @Test
    public void appServerTakesEveryRequestKeepingPathAndQuery() throws Exception {
        // A one-slot array lets the handler lambda, which can only capture effectively final
        // variables, store what it saw.
        final String[] seen = new String[1];
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen[0] = exchange.getRequestURI().toString();
            // A length of -1 sends the 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("app.server", "http://127.0.0.1:" + server.getAddress().getPort());

        HttpRequest request = new HttpRequest("http://api.example/Fans/getList.aspx?a=1");
        // useridx=7 is appended after the existing a=1, as the expected URI shows.
        request.putLong("useridx", 7);
        final CountDownLatch done = new CountDownLatch(1);
        ApiClient.get(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done.countDown();
            }

            @Override
            public void onResponse(Call call, Response response) {
                done.countDown();
            }
        });
        // Waits up to 10 seconds; the result of await is not checked, so a timeout shows up as a
        // failed comparison.
        done.await(10, TimeUnit.SECONDS);
        assertEquals("/Fans/getList.aspx?a=1&useridx=7", seen[0]);
    }
}
