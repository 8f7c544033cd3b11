package com.lzy.okgo.k;

import android.util.Log;

public class d_2 {
    /**
     * When false, both methods log nothing.
     */
    private static boolean a = true;
    private static String b = "OkGo";

    public static void a(String tag, String msg){
        if (a) {
            Log.v(tag, msg);
        }
    }

    /**
     * Null throwables are ignored.
     */
    public static void a(Throwable e) {
        if (a && e != null) {
            e.printStackTrace();
        }
    }
}
