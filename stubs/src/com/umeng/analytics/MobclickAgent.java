/*
 * Stand-in for Umeng analytics' MobclickAgent (com.umeng.umsdk:analytics). The served package
 * needs Umeng's common SDK, which is not served, so this stand-in keeps the page session itself:
 * which page is open and since when, written to the log. It sends nothing over the network.
 */
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private static String page;
    private static long since;

    /** A page comes to the front: its session starts. */
    public static void onResume(Context context) {
        // Unlike Umeng's agent, which records sessions for upload, this stub holds just one open
        // page; a later onResume overwrites it.
        page = context.getClass().getName();
        since = SystemClock.elapsedRealtime();
        Log.i(TAG, "session start: " + page);
    }

    /** The page leaves the front: its session ends with the time it was shown. */
    public static void onPause(Context context) {
        String name = context.getClass().getName();
        if (name.equals(page)) {
            Log.i(TAG, "session end: " + name + " after " + (SystemClock.elapsedRealtime() - since) + " ms");
            page = null;
        } else {
            Log.i(TAG, "session end: " + name + " (no session started)");
        }
    }
}
