/*
 * Stand-in for the TT ad network's ad loader (com.bytedance.sdk.openadsdk), written from its
 * callers in this project. Not the network's code.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import adstandin.Placeholder;

/**
 * Loads placeholder ads: any slot with a non-empty code id gets one (or adCount express ads);
 * an empty code id gets onError. Results arrive on the main thread, after the load call returns.
 */
public class TTAdNative {

    /** Colour of TT placeholders. */
    static final int COLOR = 0xFF1E88E5;
    /** What a tap on a placeholder leads to (passed as the interaction type): nothing further. */
    static final int INTERACTION_TYPE = 0;
    /** onError code for a slot without a code id. */
    static final int ERROR_NO_CODE_ID = 1;

    private final Context context;
    private final TTAdManager manager;

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    TTAdNative(Context context, TTAdManager manager) {
        this.context = context;
        this.manager = manager;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress("banner", slot, false, listener);
    }

    /** Interstitial: the express ad shows in a dialog (showInteractionExpressAd). */
    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress("interstitial", slot, true, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress("native", slot, false, listener);
    }

    private void loadExpress(final String kind, final AdSlot slot, final boolean interaction,
                             final NativeExpressAdListener listener) {
        Placeholder.post(() -> {
            if (failed(kind, slot, listener::onError)) {
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            // Every load here is filled with max(1, adCount) ads, so an adCount of 3 gives three
            // and an adCount of 0 still gives one. The real network can return fewer ads than
            // asked for, or none, and then reports an error.
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new TTNativeExpressAd(context, slot, interaction));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        Placeholder.post(() -> {
            if (!failed("reward video", slot, listener::onError)) {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                Placeholder.post(listener::onRewardVideoCached);
            }
        });
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        Placeholder.post(() -> {
            if (!failed("full-screen video", slot, listener::onError)) {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                Placeholder.post(listener::onFullScreenVideoCached);
            }
        });
    }

    /** The placeholder is there at once, so timeoutMs never runs out and onTimeout never comes. */
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeoutMs) {
        Placeholder.post(() -> {
            if (!failed("splash", slot, listener::onError)) {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }

    private interface ErrorSink {
        void onError(int code, String message);
    }

    private boolean failed(String kind, AdSlot slot, ErrorSink sink) {
        manager.log("load " + kind + " for code id '" + slot.codeId + "'");
        if (slot.codeId == null || slot.codeId.isEmpty()) {
            sink.onError(ERROR_NO_CODE_ID, "no code id");
            return true;
        }
        return false;
    }
}
