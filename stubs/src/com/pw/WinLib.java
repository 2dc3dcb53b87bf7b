/*
 * Stand-in for the PLB ad network's library entry point (com.pw), written from its callers in this
 * project. Not the network's code.
 */
package com.pw;

import com.pw.us.IAdListener;
import com.pw.us.IInterstitialAdListener;
import com.pw.us.IRewardAdListener;
import com.pw.us.ISplashAdListener;
import com.pw.us.Setting;

import adstandin.Placeholder;

/**
 * Loads and shows placeholder ads. load: onLoaded (a splash with its view, which reports onShowed
 * once on screen, onClicked, then onTimeOver or onSkip), or onError for an empty placement id or a
 * type its listener does not fit. show (once per load): an interstitial in a dialog, a reward video
 * full screen that plays a few seconds (onVideoComplete, onRewarded); onShowed, onClicked, onClosed.
 */
public class WinLib {

    /** Colour of PLB placeholders. */
    private static final int COLOR = 0xFF00897B;

    public static void load(final Setting s) {
        Placeholder.post(() -> {
            IAdListener l = s.listener;
            if (s.placementId == null || s.placementId.isEmpty()) {
                l.onError("no placement id");
            } else if (s.adType == Setting.INTERSTITIAL && l instanceof IInterstitialAdListener) {
                s.ready = true;
                ((IInterstitialAdListener) l).onLoaded(s);
            } else if (s.adType == Setting.REWARD && l instanceof IRewardAdListener) {
                s.ready = true;
                ((IRewardAdListener) l).onLoaded(s);
            } else if (s.adType == Setting.SPLASH && l instanceof ISplashAdListener) {
                final ISplashAdListener splash = (ISplashAdListener) l;
                splash.onLoaded(Placeholder.splash(s.activity, COLOR, new Placeholder.Events() {
                    @Override
                    public void onShown() {
                        splash.onShowed();
                    }

                    @Override
                    public void onClicked() {
                        splash.onClicked();
                    }

                    @Override
                    public void onSkip() {
                        splash.onSkip();
                    }

                    @Override
                    public void onTimeOver() {
                        splash.onTimeOver();
                    }
                }), s);
            } else {
                l.onError("ad type " + s.adType + " does not fit its listener");
            }
        });
    }

    public static void show(Setting s) {
        if (!s.ready) {
            return;
        }
        s.ready = false;
        final boolean reward = s.adType == Setting.REWARD;
        final IAdListener l = s.listener;
        Placeholder.Events events = new Placeholder.Events() {
            @Override
            public void onShown() {
                l.onShowed();
            }

            @Override
            public void onClicked() {
                l.onClicked();
            }

            @Override
            public void onPlayed() {
                ((IRewardAdListener) l).onVideoComplete();
                ((IRewardAdListener) l).onRewarded();
            }

            @Override
            public void onClosed(boolean played) {
                if (reward) {
                    ((IRewardAdListener) l).onClosed();
                } else {
                    ((IInterstitialAdListener) l).onClosed();
                }
            }
        };
        Placeholder.dialog(s.activity, Placeholder.ad(s.activity, COLOR, events), reward, events);
    }
}
