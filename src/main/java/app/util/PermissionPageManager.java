/*
 * Holds a context and a package name for later use; the shown code only stores the context it is
 * given.
 */
package app.util;

import android.content.Context;

public class PermissionPageManager {

    private final String TAG = "PermissionPageManager";
    private String packageName = "com.example.demo";
    private Context context;

    public PermissionPageManager(Context context) {
        this.context = context;
    }
}
