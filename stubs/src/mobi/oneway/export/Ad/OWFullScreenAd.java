/*
 * Stand-in for the OneWay ad network's full-screen ads (mobi.oneway.export.Ad), written from its
 * callers in this project. Not the network's code.
 */
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;

import adstandin.Placeholder;
import mobi.oneway.export.AdListener.OWAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

/**
 * Common part of the full-screen ads: loadAd fetches a placeholder (onAdReady; no placement id:
 * onSdkError); show puts it up once (onAdShow). A video plays for a few seconds, then onAdFinish
 * COMPLETED; closing it earlier is onAdFinish SKIPPED. An image ends COMPLETED when closed. Then
 * onAdClose with that kind. A tap is onAdClick. After destory nothing more is reported.
 */
abstract class OWFullScreenAd {

    /** Colour of OneWay placeholders. */
    static final int COLOR = 0xFF8E24AA;

    private final String placementId;
    private final OWAdListener listener;
    private final boolean video;
    private boolean ready;
    private boolean destroyed;
    private Dialog dialog;

    OWFullScreenAd(String placementId, OWAdListener listener, boolean video) {
        this.placementId = placementId;
        this.listener = listener;
        this.video = video;
    }

    public void loadAd() {
        Placeholder.post(() -> {
            if (destroyed) {
                return;
            }
            if (placementId == null || placementId.isEmpty()) {
                listener.onSdkError(OnewaySdkError.INVALID_PLACEMENT, "no placement id");
                return;
            }
            ready = true;
            listener.onAdReady();
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void show(Activity activity) {
        if (!isReady()) {
            return;
        }
        ready = false;
        final long[] start = {0};
        Placeholder.Events events = new Placeholder.Events() {
            @Override
            public void onShown() {
                start[0] = SystemClock.uptimeMillis();
                if (!destroyed) {
                    listener.onAdShow(placementId);
                }
            }

            @Override
            public void onClicked() {
                if (!destroyed) {
                    listener.onAdClick(placementId);
                }
            }

            @Override
            public void onPlayed() {
                if (!destroyed) {
                    listener.onAdFinish(placementId, OnewayAdCloseType.COMPLETED, time());
                }
            }

            @Override
            public void onClosed(boolean played) {
                if (destroyed) {
                    return;
                }
                OnewayAdCloseType type = played || !video ? OnewayAdCloseType.COMPLETED : OnewayAdCloseType.SKIPPED;
                if (!played) {
                    listener.onAdFinish(placementId, type, time());
                }
                listener.onAdClose(placementId, type);
            }

            private String time() {
                return String.valueOf(SystemClock.uptimeMillis() - start[0]);
            }
        };
        dialog = Placeholder.dialog(activity, Placeholder.ad(activity, COLOR, events), video, events);
    }

    public void destory() {
        destroyed = true;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
