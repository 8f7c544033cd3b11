/*
 * Wraps an okhttp MockWebServer and publishes its base URL in the freight.server system property
 * between construction and stop. Tests can replace answer to change every later reply and use take
 * to read recorded requests in arrival order. Each test must call stop so the property does not
 * outlive the server. runUntil is the shared wait for asynchronous work that reports back through
 * the Robolectric main looper.
 */
package http;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A local server that the OkGo stand-in sends every request to (freight.server), answering each
 * with the response of answer() (by default {"code":1,"message":"ok","data":"x"}).
 */
public class TestServer {

    public final MockWebServer server = new MockWebServer();
    /**
     * This field is volatile because the dispatcher reads it on the server's threads while tests
     * assign it on the test thread.
     */
    public volatile MockResponse answer = json("{\"code\":1,\"message\":\"ok\",\"data\":\"x\"}");

    public TestServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every path gets the same reply; the request itself is only recorded for take.
                return answer;
            }
        });
        server.start();
        // The published address ends with a slash because it is the URL of path "/".
        System.setProperty("freight.server", server.url("/").toString());
    }

    public static MockResponse json(String body) {
        return new MockResponse().setBody(body);
    }

    public RecordedRequest take() throws InterruptedException {
        // Blocks for up to 10 s. A timeout returns null, which is turned into a test failure here.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        if (request == null) throw new AssertionError("no request arrived");
        return request;
    }

    public void stop() throws IOException {
        // Removes the address published by the constructor before the server is shut down and its
        // port released.
        System.clearProperty("freight.server");
        server.shutdown();
    }

    /** Runs the main looper until done holds (callbacks arrive there), for at most 10 s. */
    public static void runUntil(Callable<Boolean> done) throws Exception {
        // The deadline is wall-clock time, so slow background work counts against the same 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // idle runs only tasks already due on the main looper. The short sleep gives
            // background threads time to post more before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
