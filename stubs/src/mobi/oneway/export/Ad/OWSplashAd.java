/*
 * Stand-in for the OneWay ad network's splash ad (mobi.oneway.export.Ad), written from its callers
 * in this project. Not the network's code.
 */
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.view.ViewGroup;

import adstandin.Placeholder;
import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

/**
 * A splash for a placement. show fetches a placeholder into the container: onAdShow once on
 * screen, onAdClick on a tap, onAdFinish when skipped or its time is over; no placement id:
 * onAdError.
 */
public class OWSplashAd {

    private final String placementId;

    public OWSplashAd(String placementId) {
        this.placementId = placementId;
    }

    /** The placeholder is there at once, so timeoutMs never runs out. */
    public void show(final Activity activity, final ViewGroup container, final OWSplashAdListener listener,
                     long timeoutMs) {
        Placeholder.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onAdError(OnewaySdkError.INVALID_PLACEMENT, "no placement id");
                return;
            }
            container.removeAllViews();
            container.addView(Placeholder.splash(activity, OWFullScreenAd.COLOR, new Placeholder.Events() {
                @Override
                public void onShown() {
                    listener.onAdShow();
                }

                @Override
                public void onClicked() {
                    listener.onAdClick();
                }

                @Override
                public void onSkip() {
                    listener.onAdFinish();
                }

                @Override
                public void onTimeOver() {
                    listener.onAdFinish();
                }
            }));
        });
    }
}
