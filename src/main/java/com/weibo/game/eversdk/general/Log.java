/*
 * Passes messages to android.util.Log's d, e and i under the fixed tag "DEBUG", and drops every
 * message while the static debug flag is false.
 */
package com.weibo.game.eversdk.general;

/**
 * 工具类，主要用于控制是否输出Log
 */
public class Log {
    public static final String TAG = "DEBUG";
    // debug开关
    public static boolean debug = true;

    public static void d(String msg) {
        // debug is public and mutable, so clearing it anywhere silences all three methods at once.
        if (debug) {
            android.util.Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (debug) {
            android.util.Log.e(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (debug) {
            android.util.Log.i(TAG, msg);
        }

    }
}
