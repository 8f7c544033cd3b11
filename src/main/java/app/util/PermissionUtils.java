/*
 * Checks a list of runtime permissions and asks the user only for the ones not yet granted,
 * reporting whether the caller may go ahead now.
 */
package app.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * True when every permission is granted. Otherwise the missing ones are requested from the
     * user and false is returned; the caller asks again on the next tap.
     */
    public static boolean checkPermissions(Activity activity, ArrayList<String> permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty input list also reaches this point and returns true.
        if (missing.isEmpty()) {
            return true;
        }
        // With request code 0, the answer arrives in the activity's onRequestPermissionsResult
        // under that code. The system dialog is asynchronous, so false is returned before the user
        // answers.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 0);
        return false;
    }
}
