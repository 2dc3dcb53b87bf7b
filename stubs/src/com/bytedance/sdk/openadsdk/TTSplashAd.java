/*
 * Stand-in for the TT ad network's splash ad (com.bytedance.sdk.openadsdk), written from its
 * callers in this project. Not the network's code.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import adstandin.Placeholder;

/**
 * A placeholder splash with a skip control. Put on screen, it reports onAdShow and counts down:
 * onAdTimeOver at the end, or onAdSkip when skipped; a tap is onAdClicked.
 */
public class TTSplashAd {

    private final View view;
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        view = Placeholder.splash(context, TTAdNative.COLOR, new Placeholder.Events() {
            @Override
            public void onShown() {
                if (listener != null) {
                    listener.onAdShow(view, TTAdNative.INTERACTION_TYPE);
                }
            }

            @Override
            public void onClicked() {
                if (listener != null) {
                    listener.onAdClicked(view, TTAdNative.INTERACTION_TYPE);
                }
            }

            @Override
            public void onSkip() {
                if (listener != null) {
                    listener.onAdSkip();
                }
            }

            @Override
            public void onTimeOver() {
                if (listener != null) {
                    listener.onAdTimeOver();
                }
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
