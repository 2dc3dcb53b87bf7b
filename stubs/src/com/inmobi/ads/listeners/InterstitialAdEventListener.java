/*
 * Stand-in for the InMobi ad network's interstitial listener (com.inmobi.ads.listeners), written
 * from its callers in this project. Not the network's code.
 */
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

import java.util.Map;

/** Events of an {@link InMobiInterstitial}; override those wanted. */
public abstract class InterstitialAdEventListener {

    public void onAdReceived(InMobiInterstitial ad) {
    }

    public void onAdLoadSucceeded(InMobiInterstitial ad) {
    }

    public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
    }

    public void onAdWillDisplay(InMobiInterstitial ad) {
    }

    public void onAdDisplayed(InMobiInterstitial ad) {
    }

    public void onAdDisplayFailed(InMobiInterstitial ad) {
    }

    public void onAdClicked(InMobiInterstitial ad, Map<Object, Object> params) {
    }

    public void onRewardsUnlocked(InMobiInterstitial ad, Map<Object, Object> rewards) {
    }

    public void onAdDismissed(InMobiInterstitial ad) {
    }

    /**
     * Never called in this stub; InMobi calls it when the user leaves the app from the ad.
     */
    public void onUserLeftApplication(InMobiInterstitial ad) {
    }
}
