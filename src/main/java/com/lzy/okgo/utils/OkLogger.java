package com.lzy.okgo.utils;

import android.util.Log;

public class OkLogger {
    /**
     * When false, both methods log nothing.
     */
    private static boolean a = true;
    private static String b = "OkGo";

    public static void v(String tag, String msg){
        if (a) {
            Log.v(tag, msg);
        }
    }

    /**
     * Null throwables are ignored.
     */
    public static void printStackTrace(Throwable e) {
        if (a && e != null) {
            e.printStackTrace();
        }
    }
}
