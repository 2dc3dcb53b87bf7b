/*
 * Stand-in for the SigMob ad network's SDK entry point (com.sigmob.windad), written from its
 * callers in this project. Not the network's code.
 */
package com.sigmob.windad;

import android.content.Context;
import android.util.Log;

/** The SDK, one per process: started with the app's options; logs when debug is on. */
public class WindAds {

    /** Colour of SigMob placeholders. */
    public static final int COLOR = 0xFF43A047;

    private static final WindAds SHARED = new WindAds();

    private boolean debug;
    private WindAdOptions options;

    public static WindAds sharedAds() {
        return SHARED;
    }

    public void setDebugEnable(boolean debug) {
        this.debug = debug;
    }

    /** Starts (or restarts) with options; false without an app id. */
    public boolean startWithOptions(Context context, WindAdOptions options) {
        this.options = options;
        log("start");
        return options.appId != null && !options.appId.isEmpty();
    }

    /** Logs msg when debug is on (used by the stand-in's ads). */
    public void log(String msg) {
        if (debug) {
            Log.d("SigMobStandIn", (options == null ? null : options.appId) + ": " + msg);
        }
    }
}
