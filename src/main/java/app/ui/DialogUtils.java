package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Messages to the user: a short toast, or a dialog to acknowledge.
 */
public class DialogUtils {

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** A dialog with the message and an OK button; title and icon only when given (iconRes -1: none). */
    public static void showMessageDialog(Activity activity, String title, String message, int iconRes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null);
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        if (iconRes > 0) builder.setIcon(iconRes);
        builder.show();
    }
}
