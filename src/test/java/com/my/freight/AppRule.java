package com.my.freight;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import app.util.PreferenceManager2;
import backend.FreightServer;

/**
 * For each test: the backend stand-in in-process with the seed data (freight.server points at it)
 * and the seeded driver 1001 signed in (Launcher.signIn); start() opens the app's MainActivity.
 */
public class AppRule extends ExternalResource {

    public FreightServer server;
    public PreferenceManager2 session;

    @Override
    protected void before() throws Throwable {
        serve("stubs/backend/seed.json");
        session = PreferenceManager2.getInstance(RuntimeEnvironment.getApplication());
        Launcher.signIn(session);
    }

    @Override
    protected void after() {
        // Runs what clicks left queued (ButterKnife enables clicks again by a posted task).
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        System.clearProperty("freight.server");
    }

    private void serve(String seed) throws Exception {
        server = FreightServer.start(0, seed);
        System.setProperty("freight.server", server.url());
    }

    /** Serves the seed data again with the rows of table changed by edit. */
    public void reseed(String table, UnaryOperator<List<JsonObject>> edit) throws Exception {
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : seed.getAsJsonArray(table)) {
            rows.add(row.getAsJsonObject());
        }
        JsonArray edited = new JsonArray();
        edit.apply(rows).forEach(edited::add);
        seed.add(table, edited);
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        serve(file.getPath());
    }

    public MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The fragment of tab index (0 home, 1 waybills, 2 mine). */
    @SuppressWarnings("unchecked")
    public static <T> T tab(MainActivity activity, int index) {
        return (T) activity.getSupportFragmentManager().findFragmentByTag("tab" + index);
    }
}
