/*
 * Stand-in for the SigMob ad network's reward video player (com.sigmob.windad.rewardedVideo),
 * written from its callers in this project. Not the network's code.
 */
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.HashSet;
import java.util.Set;

import adstandin.Placeholder;

/**
 * One player per process with one listener slot. loadAd fetches a placeholder video for the
 * placement (onVideoAdLoadSuccess, then onVideoAdPreLoadSuccess; no placement id:
 * onVideoAdLoadError). show plays it full screen once: onVideoAdPlayStart, onVideoAdPlayEnd after
 * a few seconds, onVideoAdClicked on a tap, onVideoAdClosed (complete if it played to the end).
 * Events go to whichever listener holds the slot at that moment.
 */
public class WindRewardedVideoAd {

    private static final WindRewardedVideoAd SHARED = new WindRewardedVideoAd();

    private final Set<String> ready = new HashSet<>();
    private WindRewardedVideoAdListener listener;

    public static WindRewardedVideoAd sharedInstance() {
        return SHARED;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final WindRewardAdRequest request) {
        final String id = request.getPlacementId();
        WindAds.sharedAds().log("load reward video " + id);
        Placeholder.post(() -> {
            if (id == null || id.isEmpty()) {
                if (listener != null) {
                    listener.onVideoAdLoadError(new WindAdError(WindAdError.NO_PLACEMENT_ID, "no placement id"), id);
                }
                return;
            }
            ready.add(id);
            if (listener != null) {
                listener.onVideoAdLoadSuccess(id);
            }
            Placeholder.post(() -> {
                if (listener != null) {
                    listener.onVideoAdPreLoadSuccess(id);
                }
            });
        });
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public void show(Activity activity, WindRewardAdRequest request) {
        final String id = request.getPlacementId();
        if (!ready.remove(id)) {
            if (listener != null) {
                listener.onVideoAdPlayError(new WindAdError(WindAdError.NOT_READY, "no ad loaded"), id);
            }
            return;
        }
        Placeholder.Events events = new Placeholder.Events() {
            @Override
            public void onShown() {
                if (listener != null) {
                    listener.onVideoAdPlayStart(id);
                }
            }

            @Override
            public void onClicked() {
                if (listener != null) {
                    listener.onVideoAdClicked(id);
                }
            }

            @Override
            public void onPlayed() {
                if (listener != null) {
                    listener.onVideoAdPlayEnd(id);
                }
            }

            @Override
            public void onClosed(boolean played) {
                if (listener != null) {
                    listener.onVideoAdClosed(new WindRewardInfo(played), id);
                }
            }
        };
        Placeholder.dialog(activity, Placeholder.ad(activity, WindAds.COLOR, events), true, events);
    }
}
