/*
 * Tagged logging wrappers gated by isDebug; because isDebug returns false, logError and logInfo
 * never write anything. When enabled, each tag names the calling class, method and line.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {

    public static String tag = "x_log";

    public static boolean isDebug() {
        return false;
    }

    private static String getCallerTag() {
        // Index 2 skips getCallerTag itself and the logError or logInfo wrapper, reaching their
        // caller; calling getCallerTag any other way would tag the wrong frame.
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String clsName = caller.getClassName();
        // The package is dropped, so app.util.CrashLogger becomes CrashLogger and the tag reads
        // like x_log:CrashLogger.reportLog(L:10).
        clsName = clsName.substring(clsName.lastIndexOf(".") + 1);
        String callerTag = String.format("%s.%s(L:%d)", clsName, caller.getMethodName(),
                caller.getLineNumber());
        if (!TextUtils.isEmpty(tag)) {
            callerTag = tag + ":" + callerTag;
        }
        return callerTag;
    }

    public static void logError(String log) {
        if (isDebug()) {
            Log.e(getCallerTag(), log);
        }
    }

    public static void logInfo(String log) {
        if (isDebug()) {
            Log.i(getCallerTag(), log);
        }

    }
}
