/*
 * Stand-in for the SigMob ad network's full-screen video player (com.sigmob.windad.fullscreenvideo),
 * written from its callers in this project. Not the network's code.
 */
package com.sigmob.windad.fullscreenvideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.HashSet;
import java.util.Set;

import adstandin.Placeholder;

/**
 * One player per process with one listener slot. loadAd fetches a placeholder video for the
 * placement (onFullScreenVideoAdLoadSuccess, then ...PreLoadSuccess; no placement id:
 * ...LoadError). show plays it full screen once: ...PlayStart, ...PlayEnd after a few seconds,
 * ...Clicked on a tap, ...Closed. Events go to whichever listener holds the slot at that moment.
 */
public class WindFullScreenVideoAd {

    private static final WindFullScreenVideoAd SHARED = new WindFullScreenVideoAd();

    private final Set<String> ready = new HashSet<>();
    private WindFullScreenVideoAdListener listener;

    public static WindFullScreenVideoAd sharedInstance() {
        return SHARED;
    }

    public void setWindFullScreenVideoAdListener(WindFullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final WindFullScreenAdRequest request) {
        final String id = request.getPlacementId();
        WindAds.sharedAds().log("load full-screen video " + id);
        Placeholder.post(() -> {
            if (id == null || id.isEmpty()) {
                if (listener != null) {
                    listener.onFullScreenVideoAdLoadError(
                            new WindAdError(WindAdError.NO_PLACEMENT_ID, "no placement id"), id);
                }
                return;
            }
            ready.add(id);
            if (listener != null) {
                listener.onFullScreenVideoAdLoadSuccess(id);
            }
            Placeholder.post(() -> {
                if (listener != null) {
                    listener.onFullScreenVideoAdPreLoadSuccess(id);
                }
            });
        });
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public void show(Activity activity, WindFullScreenAdRequest request) {
        final String id = request.getPlacementId();
        if (!ready.remove(id)) {
            if (listener != null) {
                listener.onFullScreenVideoAdPlayError(new WindAdError(WindAdError.NOT_READY, "no ad loaded"), id);
            }
            return;
        }
        Placeholder.Events events = new Placeholder.Events() {
            @Override
            public void onShown() {
                if (listener != null) {
                    listener.onFullScreenVideoAdPlayStart(id);
                }
            }

            @Override
            public void onClicked() {
                if (listener != null) {
                    listener.onFullScreenVideoAdClicked(id);
                }
            }

            @Override
            public void onPlayed() {
                if (listener != null) {
                    listener.onFullScreenVideoAdPlayEnd(id);
                }
            }

            @Override
            public void onClosed(boolean played) {
                if (listener != null) {
                    listener.onFullScreenVideoAdClosed(id);
                }
            }
        };
        Placeholder.dialog(activity, Placeholder.ad(activity, WindAds.COLOR, events), true, events);
    }
}
