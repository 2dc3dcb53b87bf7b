/*
 * Sends SDK messages to logcat under the single tag "HXAD".
 */
package com.qq.e.o.utils;

import android.util.Log;

/**
 * The SDK's log.
 */
public class ILog {

    private static final String TAG = "HXAD";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void p(Throwable t) {
        // String.valueOf turns a null message into "null", and the stack trace is logged along
        // with it.
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }
}
