/*
 * Stand-in for the InMobi ad network's SDK entry point (com.inmobi.sdk), written from its callers
 * in this project. The served 7.2.7 jar lacks a member the app calls, so all of InMobi is stood in.
 * Not the network's code.
 */
package com.inmobi.sdk;

import android.content.Context;
import android.util.Log;

/** SDK-wide state: the account and how much to log. */
public class InMobiSdk {

    public enum LogLevel { NONE, DEBUG }

    private static LogLevel logLevel = LogLevel.NONE;
    private static String accountId;

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public static void init(Context context, String accountId) {
        InMobiSdk.accountId = accountId;
        log("init");
    }

    /** Logs msg when the level is DEBUG (used by the stand-in's ads). */
    public static void log(String msg) {
        if (logLevel == LogLevel.DEBUG) {
            Log.d("InMobiStandIn", accountId + ": " + msg);
        }
    }
}
