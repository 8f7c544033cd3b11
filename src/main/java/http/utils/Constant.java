/*
 * Static fields shared across the app, written and read without synchronisation: the context,
 * session, notification store and app version, two storage folders and the last location. The
 * folder paths are computed once, when the class is first loaded, from the external storage
 * directory.
 */
package http.utils;

import android.content.Context;
import android.os.Environment;

import app.notification.NotificationDao;
import app.util.PreferenceManager2;

/**
 * The app's shared state, set at start (FactoryApplication) and by the location client.
 */
public class Constant {

    /** The application. */
    public static Context mContext;
    /** The user session. */
    public static PreferenceManager2 mPreManager;
    /** The notification store. */
    public static NotificationDao ndbUtil;

    /** Sent with every request as "appVersion"; the manifest's versionName. */
    public static String appVersion = "1.0.0";

    /** Folder of crash.log (ends with a separator). */
    public static String CARSH_DIR = Environment.getExternalStorageDirectory().getPath() + "/freight/crash/";
    /** Folder of the photos taken (ends with a separator). */
    public static String PICTURE_DIR = Environment.getExternalStorageDirectory().getPath() + "/freight/picture/";

    /** The last location fix (an AMapLocation). */
    public static Object lastLocation;
    /** Where the position was last uploaded; 0 before the first upload. */
    public static double upLat;
    /**
     * Longitude paired with upLat; both are doubles and read 0 until they are first written.
     */
    public static double upLon;
}
