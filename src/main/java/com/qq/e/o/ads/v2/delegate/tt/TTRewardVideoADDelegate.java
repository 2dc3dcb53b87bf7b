/*
 * Loads and shows a reward video ad through the TT ad SDK for one ad slot. Each stage is reported
 * both to the base delegate's tracking calls and to a RewardVideoADListener. The request starts in
 * the constructor. It checks the ad info and ad type, logs the request, then on the main thread
 * builds an ad manager and a native loader and sends the load with this object as the load
 * callback. A successful load stores the ad for showAD and attaches the play and download
 * listeners, and destroy drops both references.
 */
package com.qq.e.o.ads.v2.delegate.tt;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.base.BaseRewardVideoADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IRewardVideoAD;
import com.qq.e.o.d.m.AdInfo;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;
import com.qq.e.o.utils.TInfoUtil;

/**
 * Because this class is both the public reward ad handle and the SDK's load callback, onError,
 * onRewardVideoAdLoad and onRewardVideoCached all arrive on this same object.
 */
public class TTRewardVideoADDelegate extends BaseRewardVideoADDelegate implements IRewardVideoAD, TTAdNative.RewardVideoAdListener {

    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Set true on the first download-progress callback and cleared again when the download goes
     * idle.
     */
    private boolean mHasShowDownloadActive = false;

    public TTRewardVideoADDelegate(AdInfo adInfo, int adType, int adIndex, String orderId, Activity activity, RewardVideoADListener listener, int componentType) {
        super(activity, adInfo, adIndex, orderId, listener, componentType);
        // The ad begins loading here, before any caller reaches loadAD.
        handleAdInfo(adInfo, adType);
    }

    private void handleAdInfo(AdInfo adInfo, int adType) {
        // 3 = TT sdk type
        if (adInfo.getSdt() != 3) {
            // Every failed check ends through handleAdReqError, with no SDK request and no adReq
            // log.
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo TT reward video AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType);
    }

    private void handleAdParams(AdInfo adInfo, int adType) {
        // 5 = reward video type
        if (adType != 5) {
            handleAdReqError();
            return;
        }
        final String appId = adInfo.getAi();
        final String posId = adInfo.getAdpi();
        // Both ids must be non-empty, so an empty app id or position id stops before the request
        // is logged.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            handleAdReqError();
            return;
        }
        // The request is logged here, before the SDK load is queued on the main thread.
        adReq(mActivity.getApplicationContext(), 3, 5, mOrderId);
        final String realAppName = TInfoUtil.getAPPRealName(mActivity.getApplicationContext());
        // The manager and loader are created on the main thread, and mTTAdNative is set only when
        // this runnable runs, so loadAd must stay inside it.
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                TTAdManager ttAdManager = TTAdManagerHolder.getInstance(mActivity, appId, realAppName);
                mTTAdNative = ttAdManager.createAdNative(mActivity);
                // Only landscape and portrait map to a slot orientation, and any other
                // configuration value returns without calling loadAd.
                int orientation = mActivity.getResources().getConfiguration().orientation;
                int orientationParams;
                // 2 = landscape, 1 = portrait
                if (orientation == 2){
                    orientationParams = 2;
                } else if (orientation == 1){
                    orientationParams = 1;
                } else {
                    return;
                }
                loadAd(posId, orientationParams);
            }
        });
    }

    private void loadAd(String posId, int orientation) {
        // The slot asks for deep-link support, an empty user id and the orientation found above,
        // and the result comes back through this class's callbacks.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setUserID("")
                .setOrientation(orientation)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, TTRewardVideoADDelegate.this);
    }

    @Override
    public void loadAD() {
        //由于代码设计问题 这里不统一在该阶段实际请求广告 TT sdk在本init中实现请求
    }


    @Override
    public void preloadAD() {
    }

    @Override
    public long getExpireTimestamp() {
        // The expiry is 1800000 ms, or 30 minutes, after this call on the boot-time clock; for
        // elapsedRealtime 10000 it returns 1810000, and each later call moves it forward.
        return SystemClock.elapsedRealtime() + 1800000L;
    }

    @Override
    public boolean hasShown() {
        return false;
    }

    @Override
    public void showAD(Activity activity) {
        // Before onRewardVideoAdLoad has run, or after destroy, this does nothing.
        if (mttRewardVideoAd != null){
            mttRewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    public void destroy() {
        // Clearing both references makes later showAD calls do nothing.
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd = null;
        }
        if (mTTAdNative != null){
            mTTAdNative = null;
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // The SDK code is logged as a string, then passed to the listener with this delegate's ad
        // index so the caller can tell which slot failed.
        adError(mActivity.getApplicationContext(), 3, 5, mOrderId, String.valueOf(errorCode));
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(errorCode, errorMessage));
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // The ad is stored before the callbacks so that showAD works as soon as onSuccess arrives,
        // while the interaction listener is attached only after those callbacks return.
        this.mttRewardVideoAd = ad;
        //视频加载成功 先回调onSuccess
        if (mADListener != null) {
            mADListener.onADLoad();
            mADListener.onSuccess(mAdIndex);
        }
        mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
                // Show, click and completion log their tracking event before notifying the
                // listener, whereas close only notifies the listener.
                adShow(mActivity.getApplicationContext(), 3, 5, mOrderId);
                //方法被调用  广告展示出现
                if (mADListener != null) {
                    mADListener.onADShow();
                }
            }

            @Override
            public void onAdVideoBarClick() {
                adClick(mActivity.getApplicationContext(), 3, 5, mOrderId);
                //激励广告点击看
                if (mADListener != null) {
                    mADListener.onADClicked();
                }
            }

            @Override
            public void onAdClose() {
                //广告关闭
                if (mADListener != null) {
                    mADListener.onADClosed();
                }
            }


            //视频播发完成
            @Override
            public void onVideoComplete() {
                adVideoComplete(mActivity.getApplicationContext(), 3, 5, mOrderId);

                //激励广告视频播放完毕
                if (mADListener != null) {
                    mADListener.onVideoComplete();
                }
            }

            //视频播放出错
            @Override
            public void onVideoError() {
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                //方法在用户完成了广告所要求的所有操作后被调用  获得奖励

                if (rewardVerify && mADListener != null) {
                    // Only a verified reward is reported, whatever rewardAmount and rewardName
                    // hold. It is logged only when a listener is set.
                    mADListener.onReward();
                    adVideoReward(mActivity.getApplicationContext(), 3, 5,
                            mOrderId);
                }
            }

            //激励广告跳过验证Skip Verify
            @Override
            public void onSkippedVideo() {
                if (mADListener != null) {
                    mADListener.onSkippedVideo();

                }
            }
        });
        // 4 = download interaction type
        if (mttRewardVideoAd.getInteractionType() == 4) {
            //回调app下载回调相关信息
            mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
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

                @Override
                public void onIdle() {
                    mHasShowDownloadActive = false;
                }
            });
        }
    }

    @Override
    public void onRewardVideoCached() {
       if (mADListener != null){
           mADListener.onVideoCached();
       }
       // The listener hears first and the cache event is logged after, which is the reverse of the
       // show and click handlers.
       adVideoCached(mActivity.getApplicationContext(), 3, 5, mOrderId);
    }
}
