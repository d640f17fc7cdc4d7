/*
 * Thin wrappers over android.util.Log that drop every message unless the isDeBug flag is true.
 */
package com.evvibex.util;

import android.util.Log;

public class LogUtil {
    /**
     * Package-private and false by default, so nothing is logged until code in this package sets
     * it.
     */
    static boolean isDeBug;

    public static void v(String tag, String msg) {
        if (isDeBug) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isDeBug) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDeBug) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isDeBug) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDeBug) {
            Log.e(tag, msg);
        }
    }
}
