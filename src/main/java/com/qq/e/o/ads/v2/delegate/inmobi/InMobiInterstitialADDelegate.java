/*
 * Loads and shows an InMobi interstitial for one ad slot and forwards the SDK's callbacks to the
 * slot's InterstitialADListener. The constructor checks the AdInfo: sdt must be 12, the ad type
 * must be 2, and the app and placement ids must be non-empty. It then reports the request,
 * initializes the SDK and starts the load right away, so the caller hears onSuccess or onFailed
 * later through the inner listener. showAD shows the ad only once the SDK reports it ready.
 * Clicks, displays and failures are reported through the base class under the order id kept in
 * mOrderId.
 */
package com.qq.e.o.ads.v2.delegate.inmobi;

import android.app.Activity;
import android.text.TextUtils;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.base.BaseInterstitialADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.d.m.AdInfo;
import com.qq.e.o.utils.ILog;

import java.util.Map;

/**
 * 插屏广告事件转发、处理一些错误情况
 */
public class InMobiInterstitialADDelegate extends BaseInterstitialADDelegate {

    // 广告实例
    private InMobiInterstitial mInterstitialAd;
    /**
     * Order id passed to the adReq, adClick, adShow and adError reports here. It is set only after
     * the ad type check passes, so it stays null when handleAdParams rejects the request early.
     */
    private String mOrderId;

    // 在构造器中处理
    public InMobiInterstitialADDelegate(AdInfo adInfo, int adType, int adIndex, String orderId, Activity activity,
                                        InterstitialADListener adListener, int componentType) {
        super(adInfo, adIndex, activity, adListener, componentType);
        // The load starts as soon as the delegate is constructed. A rejected AdInfo ends in
        // handleAdReqError, and no SDK object is created.
        handleAdInfo(adInfo, adType, orderId);
    }

    private void handleAdInfo(AdInfo adInfo, int adType, String orderId) {
        // 12 为 InMobi 的 sdt
        if (adInfo.getSdt() != 12) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo InMobi fullscreen video AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType, orderId);
    }

    /**
     * Requires adType 2 and a non-empty app id and placement id. Long.parseLong below throws
     * NumberFormatException if the placement id is not numeric.
     */
    private void handleAdParams(AdInfo adInfo, int adType, String orderId) {
        // 2 为插屏广告类型
        if (adType != 2){
            handleAdReqError();
            return;
        }

        this.mOrderId = orderId;
        String appId = adInfo.getAi();
        String placementId = adInfo.getAdpi();

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            handleAdReqError();
            return;
        }

        // The request is reported before SDK init and load, so it is counted even if the load
        // later fails.
        adReq(mActivity.getApplicationContext(), 12, 2,mOrderId);

        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
        InMobiSdk.init(mActivity, appId);
        // The listener is an inner-class instance, so its callbacks read this delegate's current
        // mOrderId, mAdIndex and mADListener when they fire.
        mInterstitialAd = new InMobiInterstitial(mActivity, Long.parseLong(placementId),
                new InMobiInterstitialADDelegate.InMobiInterstitialListener());
        mInterstitialAd.load();
    }

    // 展示广告
    @Override
    public void showAD() {
        // isReady keeps show from running before the load completes. A call made too early is
        // ignored and is not retried.
        if (mInterstitialAd != null && mInterstitialAd.isReady()){
            mInterstitialAd.show();
        }
    }

    // 关闭广告
    @Override
    public void closeAD() {

    }

    // 销毁广告
    @Override
    public void destroy() {
        // Only the reference is cleared. Any later showAD call then does nothing.
        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
    }

    private class InMobiInterstitialListener extends InterstitialAdEventListener {

        @Override
        public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            super.onAdClicked(inMobiInterstitial, map);
            adClick(mActivity.getApplicationContext(),
                    12, 2,mOrderId);
            if (mADListener != null) {
                mADListener.onADClicked();
            }
        }

        @Override
        public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
            // A dismissal is forwarded as onADClosed, with no report sent.
            super.onAdDismissed(inMobiInterstitial);
            if (mADListener != null) {
                mADListener.onADClosed();
            }
        }

        @Override
        public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
            super.onAdDisplayFailed(inMobiInterstitial);
            // A display failure has no SDK status, so a fixed code of 0 is used in both the report
            // and the AdError.
            adError(mActivity.getApplicationContext(),
                    12, 2,mOrderId,"0");
            if (mADListener != null) {
                mADListener.onFailed(mAdIndex, new AdError(0,"onAdDisplayFailed"));
            }
        }

        @Override
        public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
            super.onAdDisplayed(inMobiInterstitial);
            // The impression report and onADExposure come from the SDK's displayed callback, not
            // from the showAD call itself.
            adShow(mActivity.getApplicationContext(),
                    12, 2,mOrderId);
            if (mADListener != null) {
                mADListener.onADExposure();
            }
        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
            super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
            // The report gets the status code's string form, while the listener gets the enum's
            // ordinal as a numeric code plus the SDK message.
            adError(mActivity.getApplicationContext(),
                    12, 2,mOrderId,
                    inMobiAdRequestStatus.getStatusCode()+"");
            if (mADListener != null) {
                mADListener.onFailed(mAdIndex,
                        new AdError(inMobiAdRequestStatus.getStatusCode().ordinal(),
                                inMobiAdRequestStatus.getMessage()));
            }
        }

        @Override
        public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
            // onSuccess carries only the slot index mAdIndex, which tells the caller which
            // delegate finished loading.
            super.onAdLoadSucceeded(inMobiInterstitial);
            if (mADListener != null) {
                mADListener.onSuccess(mAdIndex);
            }
        }

        @Override
        public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
            super.onAdReceived(inMobiInterstitial);
        }

        @Override
        public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
            super.onAdWillDisplay(inMobiInterstitial);
        }

        @Override
        public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            super.onRewardsUnlocked(inMobiInterstitial, map);
        }

        @Override
        public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
            super.onUserLeftApplication(inMobiInterstitial);
        }
    }
}
