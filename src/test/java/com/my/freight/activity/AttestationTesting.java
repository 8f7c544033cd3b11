/*
 * Static helpers that drive the attestation screens: they read and type into page rows, click with
 * the main looper drained before and after, and find dialogs and their views by text or type with
 * a depth-first search. takePhoto chains them: it grants the permissions, opens and cancels the
 * photo source sheet, writes a picture with AppRule.cameraPhoto and feeds the result back through
 * onActivityResult.
 */
package com.my.freight.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.my.freight.AppRule;
import com.my.freight.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import view.tableview.TitleRowEditText;

/** Drives the attestation screens, as the user does. */
class AttestationTesting {

    static View page(AttestationPagerActivity host, int index) {
        // pages[index] is a fragment; getView is null until its view exists, so pages are read
        // after the screen is set up.
        return host.pages[index].getView();
    }

    /** The text of a row's value or of a text view. */
    static String text(View page, int id) {
        View view = page.findViewById(id);
        // A view that is neither a TitleRowEditText nor a TextView fails the cast with
        // ClassCastException.
        return (view instanceof TitleRowEditText ? ((TitleRowEditText) view).getValueView() : (TextView) view)
                .getText().toString();
    }

    static void type(View page, int id, String text) {
        ((TitleRowEditText) page.findViewById(id)).getValueView().setText(text);
    }

    static void click(View view) {
        // Idling before the click lets posted work, such as clicks being enabled again, run first;
        // idling after runs what the click posted.
        idle();
        view.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The photo view opens the sheet (camera and storage granted); the camera's picture comes back
     * to the screen.
     */
    static void takePhoto(AttestationPagerActivity host, View photo) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(photo);
        clickText("取消");
        AppRule.cameraPhoto();
        // Request code 1000 and a null Intent are passed; the picture is found through
        // PhotoSourceDialog.photoPath, set just before.
        host.onActivityResult(1000, Activity.RESULT_OK, null);
    }

    /** Taps the view showing text in the latest dialog. */
    static void clickText(String text) {
        // If no view shows that text, find returns null and click throws NullPointerException.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    /** The first view of that type in the latest dialog. */
    static <T> T inDialog(Class<T> type) {
        return type.cast(find(latestDialog().getWindow().getDecorView(), type));
    }

    /** The title of the dialog on screen, "" when none is. */
    static String title() {
        // The latest dialog may already be dismissed, so it counts only while isShowing.
        return latestDialog() == null || !latestDialog().isShowing() ? ""
                : text(latestDialog().getWindow().getDecorView(), R.id.tv_dialog_title);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The first view showing text (a String) or of that type (a Class). */
    private static View find(View view, Object what) {
        // A Class matches by isInstance; anything else matches a TextView whose text equals it
        // exactly.
        if (what instanceof Class ? ((Class<?>) what).isInstance(view)
                : view instanceof TextView && ((TextView) view).getText().toString().equals(what)) return view;
        // Depth-first with children in index order, so the first match in that order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), what);
            if (found != null) return found;
        }
        return null;
    }
}
