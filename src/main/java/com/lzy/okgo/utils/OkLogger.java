/*
 * Gates logging behind one static switch: verbose messages go to android.util.Log, and throwables
 * go to printStackTrace.
 */
package com.lzy.okgo.utils;

import android.util.Log;

public class OkLogger {
    /**
     * When false, both methods log nothing.
     */
    private static boolean isLogEnable = true;
    private static String tag = "OkGo";

    public static void v(String tag, String msg){
        if (isLogEnable) {
            Log.v(tag, msg);
        }
    }

    /**
     * Null throwables are ignored.
     */
    public static void printStackTrace(Throwable e) {
        if (isLogEnable && e != null) {
            // Prints to standard error, which Android routes to logcat.
            e.printStackTrace();
        }
    }
}
