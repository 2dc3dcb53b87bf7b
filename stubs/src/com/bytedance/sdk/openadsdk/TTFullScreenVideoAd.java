/*
 * Stand-in for the TT ad network's full-screen video ad (com.bytedance.sdk.openadsdk), written
 * from its callers in this project. Not the network's code.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstandin.Placeholder;

/**
 * A placeholder video shown full screen, once. It plays for a few seconds, then onVideoComplete;
 * closing it earlier is onSkippedVideo. A tap is onAdVideoBarClick.
 */
public class TTFullScreenVideoAd {

    private FullScreenVideoAdInteractionListener listener;
    /** Placeholders start no download, so this hears nothing. */
    private TTAppDownloadListener downloadListener;
    private boolean shown;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public int getInteractionType() {
        // This stub returns the same constant for every ad, while the real ad reports its own
        // interaction type.
        return TTAdNative.INTERACTION_TYPE;
    }

    public void showFullScreenVideoAd(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        Placeholder.Events events = new Placeholder.Events() {
            @Override
            public void onShown() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onClicked() {
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
            }

            @Override
            public void onPlayed() {
                if (listener != null) {
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onClosed(boolean played) {
                if (listener != null) {
                    if (!played) {
                        listener.onSkippedVideo();
                    }
                    listener.onAdClose();
                }
            }
        };
        Placeholder.dialog(activity, Placeholder.ad(activity, TTAdNative.COLOR, events), true, events);
    }
}
