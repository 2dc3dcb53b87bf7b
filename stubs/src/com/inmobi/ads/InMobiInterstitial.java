/*
 * Stand-in for the InMobi ad network's interstitial / rewarded ad (com.inmobi.ads), written from
 * its callers in this project. Not the network's code.
 */
package com.inmobi.ads;

import android.app.Activity;
import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;
import java.util.Map;

import adstandin.Placeholder;

/**
 * A full-screen placeholder for a placement: load gives onAdReceived and onAdLoadSucceeded (or
 * onAdLoadFailed for a placement id of 0 or less); show (once, on the Activity it was made with)
 * gives onAdWillDisplay and onAdDisplayed; it plays for a few seconds, then onRewardsUnlocked;
 * a tap is onAdClicked, closing it onAdDismissed.
 */
public class InMobiInterstitial {

    /** Colour of InMobi placeholders. */
    static final int COLOR = 0xFFFB8C00;

    private final Context context;
    private final long placementId;
    private final InterstitialAdEventListener listener;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        InMobiSdk.log("load interstitial " + placementId);
        Placeholder.post(() -> {
            if (placementId <= 0) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(
                        InMobiAdRequestStatus.StatusCode.INVALID_PLACEMENT_ID, "invalid placement id " + placementId));
                return;
            }
            ready = true;
            listener.onAdReceived(this);
            listener.onAdLoadSucceeded(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            listener.onAdDisplayFailed(this);
            return;
        }
        final InMobiInterstitial ad = this;
        final Map<Object, Object> about = new HashMap<>();
        about.put("placementId", placementId);
        Placeholder.Events events = new Placeholder.Events() {
            @Override
            public void onShown() {
                listener.onAdDisplayed(ad);
            }

            @Override
            public void onClicked() {
                listener.onAdClicked(ad, about);
            }

            @Override
            public void onPlayed() {
                Map<Object, Object> rewards = new HashMap<>();
                rewards.put("reward", 1);
                listener.onRewardsUnlocked(ad, rewards);
            }

            @Override
            public void onClosed(boolean played) {
                listener.onAdDismissed(ad);
            }
        };
        listener.onAdWillDisplay(this);
        Activity activity = (Activity) context;
        Placeholder.dialog(activity, Placeholder.ad(activity, COLOR, events), true, events);
    }
}
