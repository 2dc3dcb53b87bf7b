/*
 * Stand-in for the Baidu ad network's reward video ad (com.baidu.mobads.rewardvideo), written from
 * its callers in this project. Not the network's code.
 */
package com.baidu.mobads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import adstandin.Placeholder;

/**
 * One reward video: load fetches a placeholder (onVideoDownloadSuccess, or onAdFailed for an empty
 * position id); show plays it once (onAdShow), playCompletion at its end, onAdClose with the share
 * played; a tap is onAdClick. Shown over the whole screen, or in a window when fullScreen is false.
 */
public class RewardVideoAd {

    /** Colour of Baidu placeholders (as com.baidu.mobads.AdView's). */
    private static final int COLOR = 0xFFE53935;

    private final Context context;
    private final String posId;
    private final RewardVideoAdListener listener;
    private final boolean fullScreen;
    private boolean ready;

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        /** playScale: the share of the video played, 0 to 1. */
        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();
    }

    public RewardVideoAd(Context context, String posId, RewardVideoAdListener listener, boolean fullScreen) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        this.fullScreen = fullScreen;
    }

    public void load() {
        Placeholder.post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onAdFailed("no position id");
                return;
            }
            ready = true;
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Plays on the Activity the ad was made with. */
    public void show() {
        if (!ready || !(context instanceof Activity)) {
            return;
        }
        ready = false;
        final long[] start = {0};
        Placeholder.Events events = new Placeholder.Events() {
            @Override
            public void onShown() {
                start[0] = SystemClock.uptimeMillis();
                listener.onAdShow();
            }

            @Override
            public void onClicked() {
                listener.onAdClick();
            }

            @Override
            public void onPlayed() {
                listener.playCompletion();
            }

            @Override
            public void onClosed(boolean played) {
                float scale = played ? 1f
                        : Math.min(1f, (SystemClock.uptimeMillis() - start[0]) / (float) Placeholder.PLAY_MS);
                listener.onAdClose(scale);
            }
        };
        Activity activity = (Activity) context;
        Placeholder.dialog(activity, Placeholder.ad(activity, COLOR, events), fullScreen, true, events);
    }
}
