/*
 * Loads and shows a full-screen video ad through the ad SDK, passing its events to a
 * FullscreenVideoADListener and to the base class's tracking calls. The constructor validates the
 * AdInfo and posts SDK setup to the main thread. There, the current screen orientation picks the
 * slot orientation before loading starts. onFullScreenVideoAdLoad stores the ad and attaches
 * interaction listeners, plus download listeners for download ads. onFullScreenVideoCached reports
 * when the video is ready, and the caller then plays it with showAD, passing the Activity to play
 * over.
 */
package com.qq.e.o.ads.v2.delegate.tt;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoADListener;
import com.qq.e.o.ads.v2.base.BaseFullscreenVideoADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IFullscreenVideoAD;
import com.qq.e.o.d.m.AdInfo;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;
import com.qq.e.o.utils.TInfoUtil;

public class TTFullscreenVideoADDelegate extends BaseFullscreenVideoADDelegate implements IFullscreenVideoAD,
        TTAdNative.FullScreenVideoAdListener {

    private TTAdNative mTTAdNative;
    private TTFullScreenVideoAd mttFullScreenAd;
    /**
     * Set when a download first reports activity, and cleared when the download goes idle.
     */
    private boolean mHasShowDownloadActive = false;

    public TTFullscreenVideoADDelegate(AdInfo adInfo, int adType, int adIndex, String orderId,
                                       Activity activity, FullscreenVideoADListener listener,
                                       int componentType) {
        super(activity, adInfo, adIndex, orderId, listener, componentType);
        // Validation and loading start inside the constructor, so an invalid AdInfo reaches
        // handleAdReqError before the constructor returns.
        handleAdInfo(adInfo, adType);
    }

    @Override
    public void loadAD() {

    }

    private void handleAdInfo(AdInfo adInfo, int adType) {
        if (adInfo.getSdt() != 3) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo TT fullscreen video AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType);
    }

    private void handleAdParams(AdInfo adInfo, int adType) {
        // Loading goes ahead only when adType is 7 and both ids are non-empty; all other
        // cases end in handleAdReqError.
        if (adType == 7) {
            final String appId = adInfo.getAi();
            final String posId = adInfo.getAdpi();
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(posId)) {
                // mOrderId is a base-class field. The request event goes out before setup, so it
                // is counted even when the load fails.
                adReq(mActivity.getApplicationContext(), 3, 7, mOrderId);
                final String realAppName = TInfoUtil.getAPPRealName(mActivity.getApplicationContext());
                RunUtil.get().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Shares the process-wide manager; if a banner initialised it first, that
                        // banner's app id stays in effect.
                        TTAdManager ttAdManager = TTAdManagerHolder.getInstance(mActivity, appId, realAppName);
                        mTTAdNative = ttAdManager.createAdNative(mActivity);
                        int configOrientation = mActivity.getResources().getConfiguration().orientation;
                        int orientation;
                        // The slot orientation comes from the activity's configuration: landscape
                        // becomes 2 and portrait becomes 1.
                        switch (configOrientation) {
                            case Configuration.ORIENTATION_LANDSCAPE:
                                orientation = 2;
                                break;
                            case Configuration.ORIENTATION_PORTRAIT:
                                orientation = 1;
                                break;
                            default:
                                return;
                        }
                        loadAd(posId, orientation);
                    }
                });
            } else {
                handleAdReqError();
            }
        } else {
            handleAdReqError();
        }
    }

    /**
     * codeId is the position id from AdInfo; unlike the banner, this slot sets no size and no ad
     * count.
     */
    private void loadAd(String codeId, int orientation) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setOrientation(orientation)
                .build();

        // The delegate itself is the listener, so the result arrives in onError,
        // onFullScreenVideoAdLoad and onFullScreenVideoCached below.
        mTTAdNative.loadFullScreenVideoAd(adSlot, TTFullscreenVideoADDelegate.this);
    }

    @Override
    public void preloadAD() {

    }

    @Override
    public void showAD(Activity activity) {
        // Before a successful load this does nothing, and no callback fires.
        if (mttFullScreenAd != null) {
            mttFullScreenAd.showFullScreenVideoAd(activity);
        }
    }

    @Override
    public void destroy() {
        // Drops both references without calling destroy on the ad object, unlike the banner
        // delegate.
        if (mttFullScreenAd != null) {
            mttFullScreenAd = null;
        }
        if (mTTAdNative != null) {
            mTTAdNative = null;
        }
    }

    @Override
    public boolean hasShown() {
        return false;
    }

    @Override
    public long getExpireTimestamp() {
        return 0;
    }

    @Override
    public void onError(int code, String msg) {
        // Failures are tracked with type 7 and the SDK code as a string, then passed on with the
        // same code and message.
        adError(mActivity.getApplicationContext(), 3, 7, mOrderId, "" + code);
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(code, msg));
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
        mttFullScreenAd = ttFullScreenVideoAd;
        // onADLoad and onSuccess fire together at load time; onVideoCached arrives separately
        // through onFullScreenVideoCached.
        if (mADListener != null) {
            mADListener.onADLoad();
            mADListener.onSuccess(mAdIndex);
        }
        // These callbacks fire while the video plays after showAD. Show, click and completion
        // events are also tracked; close and skip are not.
        mttFullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd
                .FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                if (mADListener != null) {
                    mADListener.onADShow();
                }
                adShow(mActivity.getApplicationContext(), 3, 7, mOrderId);
            }

            @Override
            public void onAdVideoBarClick() {
                if (mADListener != null) {
                    mADListener.onADClicked();
                }
                adClick(mActivity.getApplicationContext(), 3, 7, mOrderId);
            }

            @Override
            public void onAdClose() {
                if (mADListener != null) {
                    mADListener.onADClosed();
                }
            }

            @Override
            public void onVideoComplete() {
                // Completion is tracked before the listener hears of it.
                adVideoComplete(mActivity.getApplicationContext(), 3, 7, mOrderId);
                if (mADListener != null) {
                    mADListener.onVideoComplete();
                }
            }

            @Override
            public void onSkippedVideo() {
                if (mADListener != null) {
                    mADListener.onSkippedVideo();
                }
            }
        });

        // Interaction type 4: the ad leads to an app download
        if (mttFullScreenAd.getInteractionType() == 4) {
            mttFullScreenAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                    mHasShowDownloadActive = false;
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    // Until an idle report resets the flag, only the first active report sets it;
                    // later progress updates leave it true.
                    if (!mHasShowDownloadActive) {
                        mHasShowDownloadActive = true;
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                }

                @Override
                public void onInstalled(String fileName, String appName) {

                }
            });
        }
    }

    @Override
    public void onFullScreenVideoCached() {
        // Caching is reported to the listener first and then tracked.
        if (mADListener != null) {
            mADListener.onVideoCached();
        }
        adVideoCached(mActivity.getApplicationContext(), 3, 7, mOrderId);
    }
}
