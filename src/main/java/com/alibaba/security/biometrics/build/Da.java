/*
 * Reads an int from the app's default SharedPreferences under a key built from the caller's key.
 * The stored key is the hex form of prefix field a followed by the hex form of the key. If that
 * encoding throws, the plain concatenation of the two is used instead. A null key maps to
 * StringUtil.EMPTY.
 */
package com.alibaba.security.biometrics.build;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alibaba.security.biometrics.service.util.StringUtil;

/**
 * SharedPreferences 工具类
 */
public class Da {
    
    // 键名前缀
    public static String a = "FaceLivenessSDK";
    // 宽度
    public static String b = "KEY_EXPECTWIDTH";
    // 高度
    public static String c = "KEY_EXPECTHEIGHT";
    
    /**
     * 获取 SharedPreferences 中存储的值，若不存在则返回默认值。
     *
     * @param key          Key 值
     * @param defaultValue 如果没有查询到key值，返回的默认值
     */
    public static int a(Context context, String key, int defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String realKey;
        if (null == key) {
            realKey = StringUtil.EMPTY;
        } else {
            try {
                // getBytes uses the platform default charset, so the derived key depends on it for
                // any non-ASCII key.
                realKey = StringUtil.toHexString(a.getBytes()) +
                    StringUtil.toHexString(key.getBytes());
            } catch (Throwable e) {
                e.printStackTrace();
                realKey = a + key;
            }
        }
        // getInt throws ClassCastException if a non-int value is stored under the derived key, and
        // returns defaultValue if nothing is stored there.
        return prefs.getInt(realKey, defaultValue);
    }
}
