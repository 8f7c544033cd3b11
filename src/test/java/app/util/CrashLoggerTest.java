/*
 * Drives CrashHandler and CrashLogger end to end against a TestServer. A crash is written to
 * crash.log in a temporary crash directory, and the next start uploads that file as multipart. A
 * successful answer carrying a path triggers a second form post reporting that path with the user
 * and group ids, after which the directory is emptied. Other tests cover a failed or data-less
 * upload and a crash closing every open screen. Each test restores the default uncaught handler so
 * one test's handler cannot leak into the next.
 */
package app.util;

import static http.TestServer.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.my.freight.AppRule;
import com.my.freight.MainActivity;
import com.my.freight.activity.AttestationIdActivity;
import com.my.freight.text.TextCarryActivity;

import http.TestServer;
import http.utils.Constant;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashLoggerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private TestServer server;
    /**
     * The JVM-wide default handler present before the test, put back in tearDown.
     */
    private Thread.UncaughtExceptionHandler before;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        before = Thread.getDefaultUncaughtExceptionHandler();
        // Sends crash files into the per-test temporary folder, so each test starts without a
        // leftover log.
        Constant.CARSH_DIR = folder.getRoot() + "/crash/";
        // These ids appear in the report form as userId=7 and userGroupId=3.
        Constant.mPreManager.setUserId(7);
        Constant.mPreManager.setGroupId(3);
    }

    @After
    public void tearDown() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(before);
        server.stop();
    }

    @Test
    public void aCrashIsWrittenThenUploadedReportedAndDeleted() throws Exception {
        // The handler found at init gets the crash next; here it ends the thread's looper.
        final CountDownLatch handedOn = new CountDownLatch(1);
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                // The latch lets the test wait for the hand-off before it reads the log.
                handedOn.countDown();
                Looper.myLooper().quit();
            }
        });
        CrashHandler.getInstance().init(Constant.mContext);
        // Called directly on the test thread with a constructed exception; nothing is actually
        // thrown.
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("运单为空"));
        assertTrue(handedOn.await(10, TimeUnit.SECONDS));

        File log = new File(Constant.CARSH_DIR, "crash.log");
        String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        // The log must start with the fixed header and carry the exception class and message.
        assertTrue(text, text.startsWith("Android_ERROR:崩溃,App版本:1.0.0") && text.contains("ERROR:崩溃!!!")
                && text.contains("IllegalStateException: 运单为空"));

        // A successful answer whose data is the stored log path, which the report must echo back.
        server.answer = TestServer.json("{\"code\":1,\"message\":\"ok\",\"data\":\"/logs/crash-7.log\"}");
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        CrashLogger.checkUnsentLogs(activity);
        RecordedRequest upload = server.take();
        assertEquals("/user/v1/applog/uploadAppLogging", upload.getPath());
        assertTrue(upload.getHeader("Content-Type").startsWith("multipart/form-data"));
        // The multipart body contains the log text, and therefore the exception message.
        assertTrue(upload.getBody().readUtf8().contains("运单为空"));

        // The report is a second request that follows the upload's answer; runUntil is given the
        // request count reaching 2 before take is called.
        runUntil(() -> server.server.getRequestCount() == 2);
        RecordedRequest report = server.take();
        String form = report.getBody().readUtf8();
        assertEquals("/user/v1/applog/saveAppLogging", report.getPath());
        // The form is URL-encoded, so the slashes of the path arrive as %2F.
        assertTrue(form, form.startsWith("userGroupId=3&terminalType=1&terminalInfo=Android_ERROR")
                && form.contains("userId=7") && form.contains("logPath=%2Flogs%2Fcrash-7.log"));
        // The crash directory ends up with no files once the report has been sent.
        runUntil(() -> log.getParentFile().list().length == 0);
    }

    @Test
    public void aFailedUploadKeepsTheLogForTheNextStartAndAnAnswerWithoutDataReportsNothing() throws Exception {
        File log = new File(Constant.CARSH_DIR, "crash.log");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "Android_ERROR:崩溃\n".getBytes("UTF-8"));
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // code 0 marks the upload as failed.
        server.answer = TestServer.json("{\"code\":0,\"message\":\"上传失败\"}");
        CrashLogger.checkUnsentLogs(activity);
        server.take();
        // The log must still be there for the next start.
        runUntil(log::exists);

        // Success without data: the upload is accepted, but there is no path to report.
        server.answer = TestServer.json("{\"code\":1,\"message\":\"ok\"}");
        CrashLogger.checkUnsentLogs(activity);
        server.take();
        runUntil(() -> log.getParentFile().list().length == 0);
        // Two uploads in total and no report request.
        assertEquals(2, server.server.getRequestCount());
    }

    @Test
    public void aCrashFinishesTheOpenScreens() {
        // Quits the looper instead of ending the process when CrashHandler passes the crash on.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> Looper.myLooper().quit());
        CrashHandler.getInstance().init(Constant.mContext);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextCarryActivity screen = AppRule.open(TextCarryActivity.class, TextCarryActivity::start);
        AttestationIdActivity id = AppRule.open(AttestationIdActivity.class, AttestationIdActivity::start);
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException());
        // A single crash must finish the main screen and each screen opened after it.
        assertTrue(main.isFinishing() && screen.isFinishing() && id.isFinishing());
    }
}
