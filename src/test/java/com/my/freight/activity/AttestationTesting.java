package com.my.freight.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.FreightServer;
import com.my.freight.R;
import com.my.freight.newactivity.PhotoSourceDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import view.tableview.TitleRowEditText;

/** Drives the attestation screens, as the user does, against the backend stand-in. */
class AttestationTesting {

    static final String SEED = "stubs/backend/seed.json";
    FreightServer server;

    /** The backend with the seed, the first replace[i] text changed into replace[i + 1]. */
    void serve(String... replace) throws Exception {
        String seed = new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8);
        for (int i = 0; i < replace.length; i += 2) seed = seed.replaceFirst(replace[i], replace[i + 1]);
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.getBytes(StandardCharsets.UTF_8));
        server = FreightServer.start(0, file.getPath());
        System.setProperty("freight.server", server.url());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    void stop() {
        // Lets the click debouncing (static in ButterKnife) take clicks again for the next test.
        idle();
        System.clearProperty("freight.server");
        server.stop();
    }

    /** The last request sent to path, "" when none was. */
    String sent(String path) {
        List<String> requests = server.requests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).contains(path + " ")) return requests.get(i);
        }
        return "";
    }

    /** Starts the screen the way a caller does, through its start method. */
    static <A extends Activity> A open(Class<A> screen, Consumer<Activity> start) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(caller);
        A host = Robolectric.buildActivity(screen, shadowOf(caller).getNextStartedActivity()).setup().get();
        idle();
        return host;
    }

    static View page(AttestationPagerActivity host, int index) {
        return host.pages[index].getView();
    }

    /** The text of a row's value or of a text view. */
    static String text(View page, int id) {
        View view = page.findViewById(id);
        return (view instanceof TitleRowEditText ? ((TitleRowEditText) view).getValueView() : (TextView) view)
                .getText().toString();
    }

    static void type(View page, int id, String text) {
        ((TitleRowEditText) page.findViewById(id)).getValueView().setText(text);
    }

    static void click(View view) {
        idle();
        view.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The photo view opens the sheet; the camera's picture comes back to the screen (the camera
     * app itself is not started here).
     */
    static void takePhoto(AttestationPagerActivity host, View photo) throws Exception {
        click(photo);
        clickText("取消");
        File picture = File.createTempFile("photo", ".png");
        picture.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoSourceDialog.photoPath = picture.getPath();
        host.onActivityResult(1000, Activity.RESULT_OK, null);
    }

    /** Taps the view showing text in the latest dialog. */
    static void clickText(String text) {
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    /** The first view of that type in the latest dialog. */
    static <T> T inDialog(Class<T> type) {
        return type.cast(find(latestDialog().getWindow().getDecorView(), type));
    }

    /** The title of the dialog on screen, "" when none is. */
    static String title() {
        return latestDialog() == null || !latestDialog().isShowing() ? ""
                : text(latestDialog().getWindow().getDecorView(), R.id.tv_dialog_title);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The first view showing text (a String) or of that type (a Class). */
    private static View find(View view, Object what) {
        if (what instanceof Class ? ((Class<?>) what).isInstance(view)
                : view instanceof TextView && ((TextView) view).getText().toString().equals(what)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), what);
            if (found != null) return found;
        }
        return null;
    }
}
