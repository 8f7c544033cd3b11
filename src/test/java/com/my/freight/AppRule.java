/*
 * JUnit rule that gives each test its own in-process FreightServer on the seed JSON, a signed-in
 * session and an EventBus subscription that counts user reloads. before() starts the server and
 * puts its URL in the freight.server property before signing in. after() drains the main looper,
 * tears down the launched MainActivity, stops the server, clears the property and unregisters.
 * reseed() rewrites one seed table into a temp file and restarts the server on it, so it must run
 * before the screen under test sends its requests. start() snapshots the reload count and polls
 * until reloaded() raises it.
 */
package com.my.freight;

import static http.TestServer.runUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.my.freight.newactivity.PhotoSourceDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import app.util.PreferenceManager2;
import backend.FreightServer;
import common.EventMessage;
import http.utils.Constant;

/**
 * For each test: the backend stand-in in-process with the seed data (freight.server points at it)
 * and the seeded driver 1001 signed in (Launcher.signIn); start() opens the app's MainActivity,
 * which loads the rest of the user from the stand-in, open() a screen the way its callers do.
 */
public class AppRule extends ExternalResource {

    /**
     * Read from disk on every reseed(), so a second reseed in one test starts again from the
     * unedited seed and drops the first one's edits.
     */
    private static final String SEED = "stubs/backend/seed.json";

    /**
     * serve() replaces this on every reseed, so tests read it when they use it instead of keeping
     * an earlier instance.
     */
    public FreightServer server;
    public PreferenceManager2 session;
    /**
     * Only grows; start() compares it against a snapshot taken before the launch.
     */
    private int reloads;
    /**
     * Null until the first launch(); close() tears it down before the next launch and at the end
     * of the test.
     */
    private ActivityController<MainActivity> launched;

    @Override
    protected void before() throws Throwable {
        // The server starts first so its URL is in freight.server before the session and the app
        // are touched.
        serve(SEED);
        Constant.upLat = 0; // as after a fresh start: no position uploaded yet
        Constant.upLon = 0;
        session = PreferenceManager2.getInstance(RuntimeEnvironment.getApplication());
        Launcher.signIn(session);
        // Registered for the whole test so reloaded() sees every reload, including those caused by
        // start().
        EventBus.getDefault().register(this);
    }

    @Override
    protected void after() {
        // Runs what clicks left queued (ButterKnife enables clicks again by a posted task).
        shadowOf(Looper.getMainLooper()).idle();
        close();
        server.stop();
        // Clearing the property stops a later test from reaching this stopped server's URL.
        System.clearProperty("freight.server");
        EventBus.getDefault().unregister(this);
    }

    private void serve(String seed) throws Exception {
        server = FreightServer.start(0, seed);
        // The URL comes from the running server, not from the 0 passed to start.
        System.setProperty("freight.server", server.url());
    }

    /** Serves the seed data again with the rows of table changed by edit. */
    public void reseed(String table, UnaryOperator<List<JsonObject>> edit) throws Exception {
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(SEED)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        List<JsonObject> rows = new ArrayList<>();
        // An unknown table name gives a null array, and the loop then throws NullPointerException.
        for (JsonElement row : seed.getAsJsonArray(table)) {
            rows.add(row.getAsJsonObject());
        }
        JsonArray edited = new JsonArray();
        // Whatever list edit returns replaces the table, so edit may drop, add or reorder rows, as
        // the subList and empty-list edits in the tests do.
        edit.apply(rows).forEach(edited::add);
        seed.add(table, edited);
        // Each reseed writes a new temp file, removed when the JVM exits.
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // The old server stops before serve() starts the new one and rewrites freight.server, so
        // later requests see the edited data.
        server.stop();
        serve(file.getPath());
    }

    /** Serves the seed data again with driver 1001's field key set to value. */
    public void reseedUser(String key, Object value) throws Exception {
        reseed("users", users -> {
            // Edits the first users row, which the doc comment takes to be driver 1001; toJsonTree
            // keeps value's JSON kind, so 0 is stored as a number.
            users.get(0).add(key, new Gson().toJsonTree(value));
            return users;
        });
    }

    /** The last request sent to path, "" when none was. */
    public String sent(String path) {
        List<String> requests = server.requests();
        // Scans newest first and matches the path followed by a space, so "/a" does not match a
        // request for "/a/b".
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).contains(path + " ")) return requests.get(i);
        }
        return "";
    }

    /** Opens MainActivity and waits until it has reloaded the user (2009). */
    public MainActivity start() throws Exception {
        // Taken before launch(), because the reload can finish while setup() is still running.
        int before = reloads;
        MainActivity activity = launch();
        // launch() alone returns before the user data is back; this blocks until a new 2009 event
        // has been counted.
        runUntil(() -> reloads > before);
        return activity;
    }

    /** Opens MainActivity, closing the one opened before (the app runs one). */
    public MainActivity launch() {
        close();
        // setup() takes the activity through create, start and resume and makes it visible.
        launched = Robolectric.buildActivity(MainActivity.class).setup();
        return launched.get();
    }

    private void close() {
        if (launched != null) {
            // Runs the full teardown so MainActivity's own cleanup is done before another one
            // opens.
            launched.pause().stop().destroy();
        }
    }

    @Subscribe
    public void reloaded(EventMessage message) {
        // Every EventMessage arrives here; only code 2009 adds to the count.
        reloads += message.getCode() == 2009 ? 1 : 0;
    }

    /** Starts the screen the way a caller does, through its start method. */
    public static <A extends Activity> A open(Class<A> screen, Consumer<Activity> start) {
        // A plain Activity acts as caller so the screen's own start method builds the Intent,
        // extras included.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(caller);
        // The Intent recorded by the caller's start is the one the screen is built from; if start
        // started nothing, it is null.
        A host = Robolectric.buildActivity(screen, shadowOf(caller).getNextStartedActivity()).setup().get();
        // Runs the work the screen posted during setup before the test looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** The screen activity started next, which must be screen. */
    public static Intent next(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A different screen fails the assertion; when nothing was started, the intent is null and
        // getComponent throws.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The fragment of tab index (0 home, 1 waybills, 2 mine). */
    @SuppressWarnings("unchecked")
    public static <T> T tab(MainActivity activity, int index) {
        // The cast is unchecked, so a wrong T fails only where the caller assigns the result.
        return (T) activity.getSupportFragmentManager().findFragmentByTag("tab" + index);
    }

    /** A picture where the camera puts it, PhotoSourceDialog.photoPath (the camera app is not started here). */
    public static void cameraPhoto() throws Exception {
        File picture = File.createTempFile("photo", ".png");
        picture.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40 by 30 PNG, so code that decodes the picture taken in onActivityResult gets
            // a valid image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoSourceDialog.photoPath = picture.getPath();
    }
}
