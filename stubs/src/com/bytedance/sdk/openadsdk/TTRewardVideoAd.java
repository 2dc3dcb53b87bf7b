/*
 * Stand-in for the TT ad network's reward video ad (com.bytedance.sdk.openadsdk), written from its
 * callers in this project. Not the network's code.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstandin.Placeholder;

/**
 * A placeholder video shown full screen, once. It plays for a few seconds: then onVideoComplete
 * and onRewardVerify; closing it earlier is onSkippedVideo. A tap is onAdVideoBarClick.
 */
public class TTRewardVideoAd {

    /** What watching to the end earns. */
    private static final int REWARD_AMOUNT = 1;
    private static final String REWARD_NAME = "reward";

    private RewardAdInteractionListener listener;
    /** Placeholders start no download, so this hears nothing. */
    private TTAppDownloadListener downloadListener;
    private boolean shown;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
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

    public void showRewardVideoAd(Activity activity) {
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
                    // This stub always reports the reward as verified, with a fixed amount and
                    // name. The real SDK reports the result of its own reward check.
                    listener.onRewardVerify(true, REWARD_AMOUNT, REWARD_NAME);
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
