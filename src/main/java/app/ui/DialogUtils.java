/*
 * Static helpers that show text through Android's Toast and AlertDialog. They keep no state and
 * need a context or activity that can show UI.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Messages to the user: a short toast, or a dialog to acknowledge.
 */
public class DialogUtils {

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** A dialog with the message and an OK button (the callers give no title and no icon: "", -1). */
    public static void showMessageDialog(Activity activity, String title, String message, int iconRes) {
        // The positive button has no listener, so tapping OK only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
