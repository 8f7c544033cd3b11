package com.support.compat.common.runtime.error.util;

/**
 * The one stack-trace printer of the app (also stands for the desugar ThrowableExtension calls).
 */
public class ThrowableHelper {

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
