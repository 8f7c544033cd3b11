/*
 * Installs itself as the process default uncaught-exception handler, first saving the handler it
 * replaces. On a crash it appends the error to the crash log through CrashLogger, finishes every
 * activity tracked by ActivityStack, then passes the throwable on to the saved handler from a new
 * thread, or ends the process when there was none. init must run before a crash for any of this to
 * take effect.
 */
package app.util;

import android.content.Context;
import android.os.Looper;

/**
 * 全局异常捕捉者
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance = new CrashHandler();
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The application context is kept, so this long-lived singleton never holds on to an
        // activity.
        this.context = context.getApplicationContext();
        // Saved before being replaced, so the previous handler can still run after this one has
        // done its work.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable throwable) {
        // The log is written first, so the record is on disk before activities close and the
        // process goes away.
        CrashLogger.saveExceptionToFile(throwable);
        ActivityStack.getInstance().finishAll();

        throwable.printStackTrace();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Gives the new thread its own Looper; the matching Looper.loop at the end blocks
                // this thread once the handoff returns.
                Looper.prepare();
                try {
                    if (defaultHandler != null) {
                        defaultHandler.uncaughtException(thread, throwable);
                    } else {
                        // With no previous handler to defer to, the process is ended directly.
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Looper.loop();
            }
        }).start();
    }
}
