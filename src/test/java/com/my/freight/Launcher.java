/*
 * main() starts a FreightServer on the seed given as its first argument or on the default one,
 * sets freight.server, then has JUnitCore run start() under Robolectric and turns any failure into
 * exit code 1. start() signs in, sets up MainActivity and polls with TestServer.runUntil until the
 * first tab's list has items and the session holds a real name. It then prints the visible text
 * and draws the decor view into target/start-screen.png. signIn() and screenText() are static so
 * AppRule and the tests reuse them.
 */
package com.my.freight;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.util.PreferenceManager2;
import backend.FreightServer;
import http.TestServer;

/**
 * The start command's host (README, Start): the backend stand-in with its seed file, then the app
 * in Robolectric, the real FactoryApplication and MainActivity with freight.server pointing at the
 * stand-in; it prints the text on the screen and saves a PNG of it. Not a test (surefire runs the
 * *Test classes): main() runs it. The tests use its helpers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class Launcher {

    public static void main(String[] args) throws Exception {
        FreightServer server = FreightServer.start(0, args.length > 0 ? args[0] : "stubs/backend/seed.json");
        // Set before runClasses so the app created inside the run talks to this server.
        System.setProperty("freight.server", server.url());
        Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        server.stop();
        // System.exit ends the JVM even if threads the app started are still running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        PreferenceManager2 session = PreferenceManager2.getInstance(RuntimeEnvironment.getApplication());
        signIn(session);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list sits in the fragment tagged "tab0", the tag AppRule.tab also uses.
        RecyclerView goods = activity.getSupportFragmentManager().findFragmentByTag("tab0").getView().findViewById(R.id.rlv);
        // Both conditions are polled so the saved picture shows the filled list and the loaded
        // profile.
        TestServer.runUntil(() -> goods.getAdapter().getItemCount() > 0 && !session.getUserRealName().isEmpty());
        View screen = activity.getWindow().getDecorView();
        System.out.println(screenText(screen));
        // The bitmap takes the decor view's laid-out size, which the class's qualifiers and native
        // graphics mode decide.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Relative to the working directory; if target/ does not exist, FileOutputStream throws.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + png.getAbsolutePath());
    }

    /** What a login stores for the seeded driver 1001; the rest MainActivity loads from the server (2008). */
    public static void signIn(PreferenceManager2 session) {
        // Only id, user name and token are written; the real name is not, so code waiting on
        // getUserRealName sees it arrive from the server.
        session.setUserId(1001);
        session.setUserName("13800138000");
        session.setToken("token-1001-driver");
    }

    /** The text of every TextView on the screen, a line each, in layout order. */
    public static String screenText(View view) {
        // A hidden view, or one with no visible rectangle, adds nothing, and neither do its
        // children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return "";
        }
        if (view instanceof TextView) {
            // Empty text adds no blank line; TextView subclasses such as buttons and edit fields
            // are printed too.
            return ((TextView) view).getText().length() == 0 ? "" : ((TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            // Depth-first, children in index order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(screenText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
