/*
 * Stand-in for the PLB ad network's ad request (com.pw.us), written from its callers in this
 * project. Not the network's code.
 */
package com.pw.us;

import android.app.Activity;

/** One ad: its kind, placement and listener; WinLib loads and shows it. */
public class Setting {

    public static final int INTERSTITIAL = 2;
    public static final int REWARD = 3;
    public static final int SPLASH = 5;

    public final Activity activity;
    public final int adType;
    public final String placementId;
    public final IAdListener listener;
    /** Set by WinLib: loaded and not yet shown. */
    public boolean ready;

    public Setting(Activity activity, int adType, String placementId, IAdListener listener) {
        this.activity = activity;
        this.adType = adType;
        this.placementId = placementId;
        this.listener = listener;
    }
}
