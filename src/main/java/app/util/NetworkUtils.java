/*
 * Reports whether the system has an active network marked available, asked through the application
 * context's ConnectivityManager.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * Check if there is any connectivity
     *
     * @param context the context
     * @return boolean
     */
    public static boolean isNetworkAvailable(final Context context) {
        boolean result;
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline, just as having no active network does.
        if (manager == null) {
            result = false;
        } else {
            NetworkInfo info = manager.getActiveNetworkInfo();
            result = info != null && info.isAvailable();
        }
        return result;
    }
}
