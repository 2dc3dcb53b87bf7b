/*
 * A singleton that builds the SDK's ad objects for the game part and reduces their full listeners
 * to the game's smaller callbacks: success, failure with index and error, click and close, plus
 * reward for reward videos. Events the game interfaces lack, such as load, cache, show, exposure,
 * video complete and skip, are left empty. The two video ads are created, preloaded and returned
 * for the caller to show. The interstitial is only loaded and not returned, and the banner is
 * returned after loading into its container.
 */
package com.qq.e.o;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.o.ads.v2.ads.banner.BannerAD;
import com.qq.e.o.ads.v2.ads.banner.BannerADListener;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialAD;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoAD;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoADListener;
import com.qq.e.o.ads.v2.ads.video.RewardVideoAD;
import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.game.interfaces.HXADInterfaceFullscreen;
import com.qq.e.o.game.interfaces.HXADInterfaceInsert;
import com.qq.e.o.game.interfaces.HXADInterfaceReward;

/**
 * The ads of the game part, with the game's simpler callbacks.
 */
public class HXADManager {

    /** The application context, set by HXSdk.initSDK. */
    public static Context CONTEXT;

    /**
     * Created when the class loads; the class holds no instance fields, so one instance serves
     * every caller.
     */
    private static final HXADManager INSTANCE = new HXADManager();

    public static HXADManager getInstance() {
        return INSTANCE;
    }

    /** Creates a full-screen video ad and preloads it. */
    public FullscreenVideoAD loadFullScreenAD(Activity activity, final HXADInterfaceFullscreen cb,
            int componentType) {
        // The listener calls cb directly on every forwarded event, so cb must not be null.
        FullscreenVideoAD ad = new FullscreenVideoAD(activity, new FullscreenVideoADListener() {
            @Override
            public void onADLoad() {
            }

            @Override
            public void onSuccess(int adIndex) {
                // adIndex is dropped here, so the game callback hears only that a success
                // happened.
                cb.onSuccess();
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADClicked() {
                cb.onClicked();
            }

            @Override
            public void onADClosed() {
                cb.onADClosed();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onFailed(int adIndex, AdError error) {
                // Failure keeps the SDK's index and AdError, unlike success.
                cb.onFailed(adIndex, error);
            }
        }, componentType);
        // Preloading right after construction means the ad is already loading when the caller
        // receives it.
        ad.preloadAD();
        return ad;
    }

    /** Creates a reward video ad and preloads it. */
    public RewardVideoAD loadRewardAD(Activity activity, final HXADInterfaceReward cb,
            int componentType) {
        // The same adaptation as the full-screen ad, plus onReward.
        RewardVideoAD ad = new RewardVideoAD(activity, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
            }

            @Override
            public void onSuccess(int adIndex) {
                cb.onSuccess();
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADClicked() {
                cb.onClicked();
            }

            @Override
            public void onADClosed() {
                cb.onADClosed();
            }

            @Override
            public void onReward() {
                // This is the one event the reward interface has beyond the full-screen one.
                cb.onReward();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onFailed(int adIndex, AdError error) {
                cb.onFailed(adIndex, error);
            }
        }, componentType);
        ad.preloadAD();
        return ad;
    }

    /** Loads an interstitial, which shows once loaded. */
    public void showInsertAD(Activity activity, final HXADInterfaceInsert cb, int componentType) {
        // No reference to the ad is kept or returned, so the listener is the caller's only way to
        // hear how it went.
        new InterstitialAD(activity, new InterstitialADListener() {
            @Override
            public void onSuccess(int adIndex) {
                cb.onSuccess();
            }

            @Override
            public void onFailed(int adIndex, AdError error) {
                cb.onFailed(adIndex, error);
            }

            @Override
            public void onADReceive() {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClicked() {
                cb.onClicked();
            }

            @Override
            public void onADClosed() {
                cb.onADClosed();
            }
        }, componentType).loadAD();
    }

    /** Loads a banner of adHeightDp (0: the default height) into adContainer. */
    public BannerAD loadBannerAD(Activity activity, ViewGroup adContainer, int adHeightDp,
            final HXADInterfaceInsert cb, int componentType) {
        // The banner takes its container and height in the constructor; the component type is not
        // a constructor argument here.
        BannerAD ad = new BannerAD(activity, adContainer, adHeightDp, new BannerADListener() {
            @Override
            public void onSuccess(int adIndex) {
                cb.onSuccess();
            }

            @Override
            public void onFailed(int adIndex, AdError error) {
                cb.onFailed(adIndex, error);
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {
                cb.onClicked();
            }

            @Override
            public void onADClosed() {
                cb.onADClosed();
            }
        });
        // Assigned on the public field before loadAD runs, the way the other ads receive it at
        // construction.
        ad.i_component_type = componentType;
        ad.loadAD();
        return ad;
    }
}
