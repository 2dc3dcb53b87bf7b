/*
 * Stand-in for the TT ad network's SDK entry point (com.bytedance.sdk.openadsdk), written from its
 * callers in this project. Not the network's code.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Starts the SDK: one manager per call, holding the config. */
public class TTAdSdk {

    public static TTAdManager init(Context context, TTAdConfig config) {
        // The context is ignored in this stub; the real SDK starts up with it.
        return new TTAdManager(config);
    }
}
