/*
 * Stand-in for the SigMob ad network's splash ad (com.sigmob.windad.Splash), written from its
 * callers in this project. Not the network's code.
 */
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import adstandin.Placeholder;

/**
 * Made, it fetches a placeholder splash into the container: onSplashAdSuccessPresentScreen once on
 * screen, onSplashAdClicked on a tap, onSplashClosed when skipped or its time is over (then taken
 * out of the container unless the request disables that). No placement id: onSplashAdFailToPresent.
 */
public class WindSplashAD {

    public WindSplashAD(final Activity activity, final ViewGroup container, final WindSplashAdRequest request,
                        final WindSplashADListener listener) {
        WindAds.sharedAds().log("load splash " + request.placementId);
        Placeholder.post(() -> {
            if (request.placementId == null || request.placementId.isEmpty()) {
                listener.onSplashAdFailToPresent(new WindAdError(WindAdError.NO_PLACEMENT_ID, "no placement id"),
                        request.placementId);
                return;
            }
            final View[] view = new View[1];
            view[0] = Placeholder.splash(activity, WindAds.COLOR, new Placeholder.Events() {
                @Override
                public void onShown() {
                    listener.onSplashAdSuccessPresentScreen();
                }

                @Override
                public void onClicked() {
                    listener.onSplashAdClicked();
                }

                @Override
                public void onSkip() {
                    end();
                }

                @Override
                public void onTimeOver() {
                    end();
                }

                private void end() {
                    if (!request.disableAutoHideAd) {
                        container.removeView(view[0]);
                    }
                    listener.onSplashClosed();
                }
            });
            container.removeAllViews();
            container.addView(view[0]);
        });
    }
}
