/*
 * Stand-in for the SigMob ad network's splash request (com.sigmob.windad.Splash), written from its
 * callers in this project. Not the network's code.
 */
package com.sigmob.windad.Splash;

import java.util.Map;

/** Which splash to fetch, and how to end it. */
public class WindSplashAdRequest {

    final String placementId;
    final String userId;
    final Map<String, Object> options;
    /** When true the ad stays in its container after it ends; else it is taken out. */
    boolean disableAutoHideAd;
    /** Seconds to wait for the ad; the placeholder is there at once, so it never runs out. */
    int fetchDelay;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public void setDisableAutoHideAd(boolean disable) {
        disableAutoHideAd = disable;
    }

    public void setFetchDelay(int seconds) {
        fetchDelay = seconds;
    }
}
