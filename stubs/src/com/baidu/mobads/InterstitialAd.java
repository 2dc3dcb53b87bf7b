/*
 * Stand-in for the Baidu ad network's interstitial ad (com.baidu.mobads), written from its callers
 * in this project. Not the network's code.
 */
package com.baidu.mobads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import adstandin.Placeholder;

/**
 * One interstitial: loadAd (from any thread) fetches a placeholder, onAdReady; showAd shows it in a
 * dialog, onAdPresent; a tap is onAdClick, closing is onAdDismissed. An empty ad place id gets
 * onAdFailed. An object carries one ad: loadAd while it has one is ignored.
 */
public class InterstitialAd {

    private final String adPlaceId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean ready;
    private Dialog dialog;
    private boolean destroyed;

    public InterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Placeholder.post(() -> {
            if (destroyed || loaded || listener == null) {
                return;
            }
            if (adPlaceId == null || adPlaceId.isEmpty()) {
                listener.onAdFailed("no ad place id");
                return;
            }
            loaded = true;
            ready = true;
            listener.onAdReady();
        });
    }

    public boolean isAdReady() {
        return ready && !destroyed;
    }

    public void showAd(Activity activity) {
        if (!isAdReady()) {
            return;
        }
        ready = false;
        final InterstitialAd ad = this;
        Placeholder.Events events = new Placeholder.Events() {
            @Override
            public void onShown() {
                if (!destroyed) {
                    listener.onAdPresent();
                }
            }

            @Override
            public void onClicked() {
                if (!destroyed) {
                    listener.onAdClick(ad);
                }
            }

            @Override
            public void onClosed(boolean played) {
                if (!destroyed) {
                    listener.onAdDismissed();
                }
            }
        };
        dialog = Placeholder.dialog(activity, Placeholder.ad(activity, AdView.COLOR, events), false, events);
    }

    /** No more events; a showing ad closes. */
    public void destroy() {
        destroyed = true;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
