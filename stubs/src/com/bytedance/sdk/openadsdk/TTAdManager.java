/*
 * Stand-in for the TT ad network's ad manager (com.bytedance.sdk.openadsdk), written from its
 * callers in this project. Not the network's code.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

/** Made by {@link TTAdSdk#init}; makes the loaders. */
public class TTAdManager {

    private final TTAdConfig config;

    TTAdManager(TTAdConfig config) {
        this.config = config;
    }

    /** A loader whose ads show in context (an Activity for the dialog kinds). */
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context, this);
    }

    void log(String msg) {
        if (config.debug) {
            Log.d("TTAdStandIn", config.appId + " (" + config.appName + "): " + msg);
        }
    }
}
