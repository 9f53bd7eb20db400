/*
 * Writes the library's log lines to Logcat under one tag, gated by a single static flag that init
 * sets for every caller.
 */
package com.fenneto.okhttp.util;

import android.util.Log;

/**
 * The library's own log, on until init(false).
 */
public class OkHttpLog {

    private static final String TAG = "OkHttp";
    private static boolean isLog = true;

    public static void init(boolean log) {
        isLog = log;
    }

    public static void d(String msg) {
        // String.valueOf logs a null message as "null".
        if (isLog) Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (isLog) Log.e(TAG, String.valueOf(msg));
    }
}
