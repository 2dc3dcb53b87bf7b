/*
 * Loads an InMobi rewarded video, which the SDK serves through an InMobiInterstitial, and forwards
 * its callbacks to a RewardVideoADListener. The constructor checks the AdInfo: sdt must be 12, the
 * ad type must be 5, and the ids must be non-empty. It then reports the request, initializes the
 * SDK and starts the load. The inner listener turns SDK events into onADLoad, onSuccess, onADShow,
 * onReward, onADClicked, onADClosed and onFailed. Clicks, displays and failures are reported under
 * the base class's mOrderId. showAD plays the ad only once the SDK says it is ready.
 */
package com.qq.e.o.ads.v2.delegate.inmobi;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.base.BaseRewardVideoADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IRewardVideoAD;
import com.qq.e.o.d.m.AdInfo;
import com.qq.e.o.utils.ILog;

import java.util.Map;

/**
 * 激励视频事件转发、处理一些错误情况
 */
public class InMobiRewardVideoADDelegate extends BaseRewardVideoADDelegate implements IRewardVideoAD {

    // 广告实例
    // Reward Video使用InMobiInterstitial实例
    private InMobiInterstitial mInterstitialAd;

    public InMobiRewardVideoADDelegate(AdInfo adInfo, int adType, int adIndex,
                                       String orderId, Activity activity,
                                       RewardVideoADListener adListener, int componentType) {
        // The order id goes to the base class, which provides the mOrderId used in the reports
        // here.
        super(activity, adInfo, adIndex, orderId, adListener, componentType);
        // The load starts during construction, after super has received the order id.
        handleAdInfo(adInfo, adType);
    }

    private void handleAdInfo(AdInfo adInfo, int adType) {
        // 12 为 InMobi 的 sdt
        if (adInfo.getSdt() != 12) {
            handleAdReqError();

            return;
        }

        ILog.i("handleAdInfo InMobi reward video AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType);
    }

    /**
     * Requires adType 5 and a non-empty app id and placement id. Long.parseLong throws on a
     * placement id that is not numeric.
     */
    private void handleAdParams(AdInfo adInfo, int adType) {
        // 5 为激励视频广告类型
        if (adType != 5){
            handleAdReqError();
            return;
        }

        String appId = adInfo.getAi();
        String placementId = adInfo.getAdpi();

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            handleAdReqError();
            return;
        }

        // Reached only when every check passes. A rejected AdInfo goes through handleAdReqError
        // without this request report.
        adReq(mActivity.getApplicationContext(), 12, 5, mOrderId);

        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
        InMobiSdk.init(mActivity, appId);
        // The inner listener reads mOrderId, mAdIndex and mADListener at the moment each callback
        // fires.
        mInterstitialAd = new InMobiInterstitial(mActivity, Long.parseLong(placementId),
                new InMobiRewardVideoListener());
        mInterstitialAd.load();
    }

    // 展示前加载广告逻辑
    @Override
    public void loadAD() {

    }

    // 展示广告
    @Override
    public void showAD(Activity activity) {
        // The activity argument is not used; the ad is shown through the instance built with the
        // constructor's activity. A call made before the ad is ready does nothing.
        if (mInterstitialAd != null && mInterstitialAd.isReady()){
            mInterstitialAd.show();
        }
    }

    // 销毁广告
    @Override
    public void destroy() {
        // Only the reference is cleared, so a later showAD does nothing.
        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
    }

    @Override
    public boolean hasShown() {
        return false;
    }

    @Override
    public long getExpireTimestamp() {
        // Computed on each call as the current elapsed-realtime millis plus 30 * 60 * 1000 =
        // 1,800,000 ms. The value depends on when it is called, not on when the ad loaded.
        return SystemClock.elapsedRealtime() + 30 * 60 * 1000;
    }

    @Override
    public void preloadAD() {

    }

    private class InMobiRewardVideoListener extends InterstitialAdEventListener {

        @Override
        public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            super.onAdClicked(inMobiInterstitial, map);
            adClick(mActivity.getApplicationContext(),
                    12, 5, mOrderId);
            if (mADListener != null) {
                mADListener.onADClicked();
            }
        }

        @Override
        public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
            super.onAdDismissed(inMobiInterstitial);
            if (mADListener != null) {
                mADListener.onADClosed();
            }
        }

        @Override
        public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
            super.onAdDisplayFailed(inMobiInterstitial);
            // A display failure has no SDK status, so code 0 goes to both the report and the
            // AdError.
            adError(mActivity.getApplicationContext(),
                    12, 5, mOrderId, "0");
            if (mADListener != null) {
                mADListener.onFailed(mAdIndex, new AdError(0, "onAdDisplayFailed"));
            }
        }

        @Override
        public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
            super.onAdDisplayed(inMobiInterstitial);
            adShow(mActivity.getApplicationContext(),
                    12, 5,mOrderId);
            if (mADListener != null) {
                // In this delegate a display is forwarded as onADShow, after the impression
                // report.
                mADListener.onADShow();
            }
        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
            super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
            // The report gets the status code's string, while the listener gets the enum ordinal
            // and the SDK message.
            adError(mActivity.getApplicationContext(),
                    12, 5, mOrderId,
                    inMobiAdRequestStatus.getStatusCode() + "");
            if (mADListener != null) {
                mADListener.onFailed(mAdIndex, new AdError(inMobiAdRequestStatus.getStatusCode().ordinal(),
                        inMobiAdRequestStatus.getMessage()));
            }
        }

        @Override
        public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
            super.onAdLoadSucceeded(inMobiInterstitial);
            if (mADListener != null) {
                // Load success gives the listener onSuccess with the slot index, separate from the
                // onADLoad sent from onAdReceived.
                mADListener.onSuccess(mAdIndex);
            }
        }

        @Override
        public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
            super.onAdReceived(inMobiInterstitial);
            if (mADListener != null) {
                // Receipt of the ad is forwarded as onADLoad, without any report.
                mADListener.onADLoad();
            }
        }

        @Override
        public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
            super.onAdWillDisplay(inMobiInterstitial);
        }

        @Override
        public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            // The SDK's reward map is not passed on; the listener only learns that a reward was
            // unlocked.
            super.onRewardsUnlocked(inMobiInterstitial, map);
            if (mADListener != null) {
                mADListener.onReward();
            }
        }

        @Override
        public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
            super.onUserLeftApplication(inMobiInterstitial);
        }
    }
}
