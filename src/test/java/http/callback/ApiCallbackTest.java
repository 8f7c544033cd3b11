/*
 * Runs the app's OkGo callbacks against a local TestServer under Robolectric. Each check sets
 * server.answer to a canned MockResponse, sends a request through OkGo, waits with runUntil until
 * a callback marks the end, and compares the hooks that ran, recorded as strings. The tests cover
 * how answer codes map to hooks, the fixed texts reported for HTTP errors, timeouts and failed
 * lookups, the three hooks of ResultCallback, the Authorization header and the params added to
 * every request, and multipart upload with progress.
 */
package http.callback;

import static http.TestServer.json;
import static http.TestServer.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import common.EventMessage2;
import http.TestServer;
import http.callback2.ResultCallback;
import http.model.QueryMsg;
import http.utils.Constant;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * RobolectricTestRunner gives the Android classes the callbacks use (Activity, Context) a working
 * form inside a plain JVM test.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest {

    /**
     * A path whose requests carry the Bearer token, as the last case in authorizationFollowsTheUrl
     * shows. answer() posts to it.
     */
    private static final String URL = "http://app-server.example/order/v1/order/list";

    private TestServer server;
    private Activity activity;

    /** Notes each hook that runs. */
    static class Hooks extends ApiCallback<QueryMsg<Object>> {
        /**
         * Entries have the form "hook:args", for example "data:ok:x" or "code:5:msg". An empty
         * list means only onFinish ran, as for code 10010.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Set only in onFinish. answer() waits on it, so the calls list is read only after the
         * request has ended.
         */
        boolean finished;

        Hooks(Context context) {
            super(context);
        }

        @Override public void onSuccessWithData(Response<QueryMsg<Object>> response, String msg) {
            // The data is appended after the message, so code 1 with message "ok" and data "x"
            // gives "data:ok:x".
            calls.add("data:" + msg + ":" + response.body().getData());
        }

        @Override public void onSuccessNoData(Response<QueryMsg<Object>> response, String msg) {
            calls.add("nodata:" + msg);
        }

        @Override public void onFailCode(int code, String msg) {
            calls.add("code:" + code + ":" + msg);
        }

        @Override public void onFailMessage(String msg) {
            calls.add("message:" + msg);
        }

        @Override public void onFinish() {
            finished = true;
        }
    }

    /**
     * Has no finish flag, so resultCallbackHandsOnToItsThreeHooks waits for its list to grow
     * instead.
     */
    static class Results extends ResultCallback<QueryMsg<Object>> {
        final List<String> calls = new ArrayList<>();

        Results(Context context) {
            super(context);
        }

        @Override public void onSuccess(Response<QueryMsg<Object>> response, String msg) {
            calls.add("success:" + msg);
        }

        @Override public void onFail(int code, String msg) {
            calls.add("fail:" + code + ":" + msg);
        }

        @Override public void onError(String msg) {
            calls.add("error:" + msg);
        }
    }

    public static class Relogin {
        int code;

        @Subscribe
        public void on(EventMessage2 event) {
            code = event.getCode();
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // A created Activity supplies the Context each callback is built with. A new one is made
        // for every test.
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Each call uses a fresh Hooks, so entries from an earlier request never mix in. It returns
     * the hooks in the order they ran, joined with commas.
     */
    private String answer(MockResponse response) throws Exception {
        server.answer = response;
        final Hooks hooks = new Hooks(activity);
        OkGo.<QueryMsg<Object>>post(URL).execute(hooks);
        runUntil(() -> hooks.finished);
        return String.join(",", hooks.calls);
    }

    @Test
    public void answersGoToTheHookOfTheirCode() throws Exception {
        // Code 1 with data goes to onSuccessWithData, carrying the server's message.
        assertEquals("data:ok:x", answer(json("{\"code\":1,\"message\":\"ok\",\"data\":\"x\"}")));
        // Code 1 with neither message nor data goes to onSuccessNoData with an empty message, not
        // "null".
        assertEquals("nodata:", answer(json("{\"code\":1}")));
        // Any other code goes to onFailCode with the server's own message.
        assertEquals("code:5:无此运单", answer(json("{\"code\":5,\"message\":\"无此运单\"}")));
        // A body that is JSON null goes to onFailMessage with a fixed text.
        assertEquals("message:服务器异常请稍后再试", answer(json("null")));

        // Code 10010 calls no data or fail hook and posts an EventMessage2 with that code on the
        // default EventBus. The subscriber is unregistered in finally, so it does not stay
        // registered after the test.
        Relogin relogin = new Relogin();
        EventBus.getDefault().register(relogin);
        try {
            assertEquals("", answer(json("{\"code\":10010,\"message\":\"登录失效\"}")));
            assertEquals(10010, relogin.code);
        } finally {
            EventBus.getDefault().unregister(relogin);
        }
    }

    @Test
    public void failedRequestsAreToldInWords() throws Exception {
        // An HTTP 500 is reported through onFailMessage with a fixed text, not through onFailCode.
        assertEquals("message:服务器繁忙，请稍后重试！", answer(new MockResponse().setResponseCode(500)));

        // A 300 ms read timeout, against a server set to NO_RESPONSE, makes the read fail quickly.
        // The client replaces OkGo's for the rest of this test.
        OkGo.getInstance().setOkHttpClient(new OkHttpClient.Builder().readTimeout(300, TimeUnit.MILLISECONDS).build());
        assertEquals("message:网络请求超时", answer(json("{}").setSocketPolicy(SocketPolicy.NO_RESPONSE)));

        // A Dns that rejects every host throws UnknownHostException before any connection is made.
        // The callback reports that as the connection-failed text.
        OkGo.getInstance().setOkHttpClient(new OkHttpClient.Builder().dns(new Dns() {
            @Override
            public List<java.net.InetAddress> lookup(String hostname) throws UnknownHostException {
                throw new UnknownHostException(hostname);
            }
        }).build());
        assertEquals("message:网络连接失败，请连接网络！", answer(json("{}")));
    }

    @Test
    public void resultCallbackHandsOnToItsThreeHooks() throws Exception {
        // One Results is reused for all four bodies. Each round waits until the list has grown by
        // one before sending the next, so the entries follow the order of the bodies.
        final Results results = new Results(activity);
        for (String body : new String[]{"{\"code\":1,\"message\":\"ok\",\"data\":1}", "{\"code\":1}", "{\"code\":7,\"message\":\"停用\"}", "null"}) {
            server.answer = json(body);
            final int before = results.calls.size();
            OkGo.<QueryMsg<Object>>post(URL).execute(results);
            runUntil(() -> results.calls.size() > before);
        }
        // "{\"code\":1}" gives "success:" with an empty message. A null body reaches onError with
        // the same text that Hooks receives in onFailMessage.
        assertEquals("[success:ok, success:, fail:7:停用, error:服务器异常请稍后再试]", results.calls.toString());
    }

    @Test
    public void authorizationFollowsTheUrl() throws Exception {
        // The expected headers below are "Bearer" followed directly by this token, with no space.
        Constant.mPreManager.setToken("tk");
        // Each case is a URL and the Authorization header it must carry, where null means no
        // header. Token paths get a fixed Basic value; the SMS code, password-by-code and carOwner
        // register paths get none; the rest get the Bearer token.
        String[][] cases = {
                {"http://auth.example/auth/v1/username/token", "Basic YXBwOmFwcA=="},
                {"http://auth.example/auth/v1/mobile/token", "Basic YXBwOmFwcA=="},
                {"http://auth.example/auth/v1/sms/code", null},
                {"http://app-server.example/user/v1/tmsUser/updateUserLoginPwdByCode", null},
                {"http://app-server.example/user/v1/register/carOwner", null},
                {"http://app-server.example/user/v1/register/carOwnerAuth", "Bearertk"},
                {URL, "Bearertk"},
        };
        for (String[] c : cases) {
            // Only page=1 is given. The expected body shows appVersion and linkType appended after
            // the caller's params in form encoding.
            OkGo.<QueryMsg<Object>>post(c[0]).params("page", 1).execute(new Hooks(activity));
            RecordedRequest request = server.take();
            // The URL is the assertion message, so a failure names the case.
            assertEquals(c[0], c[1], request.getHeader("Authorization"));
            assertEquals("page=1&appVersion=1.0.0&linkType=1", request.getBody().readUtf8());
        }
        // For a GET, the same two params go into the query string instead of a body, and the
        // Bearer header is still sent.
        OkGo.<QueryMsg<Object>>get(URL).execute(new Hooks(activity));
        RecordedRequest get = server.take();
        assertEquals("/order/v1/order/list?appVersion=1.0.0&linkType=1", get.getPath());
        assertEquals("Bearertk", get.getHeader("Authorization"));
    }

    @Test
    public void fileUploadIsMultipartWithProgress() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        RandomAccessFile content = new RandomAccessFile(file, "rw");
        // The file is 300 × 1024 = 307200 bytes, so a request body larger than that shows the
        // whole file was sent.
        content.setLength(300 * 1024);
        content.close();
        // A synchronized list, so adding from the callback and reading here need no other lock.
        final List<Float> fractions = Collections.synchronizedList(new ArrayList<Float>());
        // A one-element array lets the anonymous callback set the flag, because captured locals
        // must be effectively final.
        final boolean[] done = {false};
        OkGo.<QueryMsg<Object>>post("http://app-server.example/file/upLoadImg").params("file", file)
                .execute(new LoadingCallback<QueryMsg<Object>>(activity, false) {
                    @Override public void uploadProgress(Progress progress) {
                        fractions.add(progress.fraction);
                    }

                    @Override public void onSuccess(Response<QueryMsg<Object>> response, String msg) {
                        done[0] = true;
                    }
                });
        runUntil(() -> done[0]);

        RecordedRequest request = server.take();
        // Giving a File as a param makes the request multipart/form-data.
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("name=\"file\"; filename=\"" + file.getName() + "\""));
        // The common params, such as linkType, are sent as form parts next to the file.
        assertTrue(body.contains("name=\"linkType\"") && request.getBodySize() > 300 * 1024);
        // The last progress fraction must be exactly 1, meaning the upload reported completion.
        assertEquals(1f, fractions.get(fractions.size() - 1), 0f);
        file.delete();
    }
}
