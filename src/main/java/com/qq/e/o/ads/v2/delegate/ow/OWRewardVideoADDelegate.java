/*
 * Bridges one OneWay rewarded video slot to the app's RewardVideoADListener and to the base
 * class's reporting calls. The constructor checks the AdInfo (sdt 5, expected ad type 5, non-empty
 * ai and adpi), reports the request, initialises OneWayManager and starts loading, so the load
 * begins at construction and not in loadAD. After that the SDK drives everything through the
 * OWRewardedAdListener callbacks. Each callback forwards to the listener and reports with sdt 5,
 * type 5 and the stored order id. showAD works only once the OWRewardedAd exists and says it is
 * ready.
 */
package com.qq.e.o.ads.v2.delegate.ow;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.base.BaseRewardVideoADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IRewardVideoAD;
import com.qq.e.o.d.m.AdInfo;
import com.qq.e.o.utils.ILog;

import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWRewardVideoADDelegate extends BaseRewardVideoADDelegate implements IRewardVideoAD, OWRewardedAdListener {

    /**
     * Created only after every check in handleAdParams passes; it stays null for a rejected
     * AdInfo, and then showAD and destroy do nothing.
     */
    private OWRewardedAd owRewardedAd;
    /**
     * Every report in this class passes this same order id.
     */
    private String mOrderId;

    public OWRewardVideoADDelegate(AdInfo adInfo, int adType, int adIndex, String orderId,
                                   Activity activity, RewardVideoADListener listener, int componentType) {
        super(activity, adInfo, adIndex, orderId, listener, componentType);
        // Must be assigned before handleAdInfo runs, because handleAdParams reads mOrderId for the
        // request report.
        mOrderId = orderId;
        handleAdInfo(adInfo, adType);
    }

    /**
     * Empty, because the constructor has already started the load.
     */
    @Override
    public void loadAD() {

    }

    @Override
    public void showAD(Activity activity) {

        // If the ad is not ready yet, the call does nothing and raises no callback.
        if (owRewardedAd != null && owRewardedAd.isReady()) {
            owRewardedAd.show(activity);
        }
    }

    @Override
    public void destroy() {

        if (owRewardedAd != null) {
            owRewardedAd.destory();
        }
    }

    /**
     * Always false, even after an ad has played.
     */
    @Override
    public boolean hasShown() {
        return false;
    }

    /**
     * Thirty minutes ahead of the device's uptime clock, worked out fresh on each call: at
     * elapsedRealtime 10,000 ms it returns 10,000 + 1,800,000 = 1,810,000.
     */
    @Override
    public long getExpireTimestamp() {
        return SystemClock.elapsedRealtime() + 30 * 60 * 1000;
    }


    /**
     * Empty, like loadAD.
     */
    @Override
    public void preloadAD() {

    }

    /**
     * Rejects an AdInfo meant for another SDK before anything is logged or requested.
     */
    private void handleAdInfo(AdInfo adInfo, int adType) {

        // 5: OneWay
        if (adInfo.getSdt() != 5) {
            handleAdReqError();
            return;
        }

        ILog.i("handleAdInfo OneWay reward video AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType);
    }

    /**
     * The request is reported before the SDK is initialised and the ad object is built, so a
     * request report exists even when loading later ends in onSdkError.
     */
    private void handleAdParams(AdInfo adInfo, int adType) {

        // 检查 sdk 返回的广告类型与期望的广告类型是否一致，不一致则回调广告错误
        if (adType != 5) {
            handleAdReqError();
            return;
        }

        // 获取当前媒体号、广告位 id
        String ai = adInfo.getAi();
        String adpi = adInfo.getAdpi();

        if (TextUtils.isEmpty(ai) || TextUtils.isEmpty(adpi)) {
            handleAdReqError();
            return;
        }

        // 请求广告
        adReq(mActivity.getApplicationContext(),
                5,
                5,
                mOrderId);

        // Init
        OneWayManager.init(mActivity, ai);

        // load ad
        owRewardedAd = new OWRewardedAd(mActivity, adpi, this);
        owRewardedAd.loadAd();
    }

    /**
     * The listener hears load, then success with this slot's index, then cached, in that order.
     * The cached report is sent even when there is no listener.
     */
    @Override
    public void onAdReady() {
        if (mADListener != null) {
            mADListener.onADLoad();
            mADListener.onSuccess(mAdIndex);
            mADListener.onVideoCached();
        }
        adVideoCached(mActivity.getApplicationContext(),
                5,
                5,
                mOrderId);
    }

    @Override
    public void onAdClose(String placementId, OnewayAdCloseType onewayAdCloseType) {
        if (mADListener != null) {
            mADListener.onADClosed();
        }
    }

    /**
     * Acts on how playback ended. ERROR reports an error and fails the slot, using the type's
     * ordinal as the code. COMPLETED grants the reward and then signals completion. SKIPPED only
     * tells the listener. Any other type does nothing here.
     */
    @Override
    public void onAdFinish(String placementId, OnewayAdCloseType onewayAdCloseType, String info) {
        if (onewayAdCloseType == OnewayAdCloseType.ERROR) {
            adError(mActivity.getApplicationContext(),
                    5,
                    5,
                    mOrderId, onewayAdCloseType.toString());
            if (mADListener != null) {
                mADListener.onFailed(mAdIndex, new AdError(onewayAdCloseType.ordinal(), onewayAdCloseType.toString()));
            }
        }
        if (onewayAdCloseType == OnewayAdCloseType.COMPLETED) {
            if (mADListener != null) {
                mADListener.onReward();
                adVideoReward(mActivity.getApplicationContext(),
                        5,
                        5,
                        mOrderId);
            }
            if (mADListener != null) {
                mADListener.onVideoComplete();
            }
            adVideoComplete(mActivity.getApplicationContext(),
                    5,
                    5,
                    mOrderId);
        }
        if (onewayAdCloseType == OnewayAdCloseType.SKIPPED) {
            if (mADListener != null) {
                mADListener.onSkippedVideo();
            }
        }
    }

    @Override
    public void onAdShow(String placementId) {
        adShow(mActivity.getApplicationContext(),
                5,
                5,
                mOrderId);
        if (mADListener != null) {
            mADListener.onADShow();
        }
    }

    /**
     * The report gets the error's ordinal as text, while the listener gets that ordinal as the
     * code plus the SDK's message.
     */
    @Override
    public void onSdkError(OnewaySdkError onewaySdkError, String message) {
        adError(mActivity.getApplicationContext(),
                5,
                5,
                mOrderId, "" + onewaySdkError.ordinal());
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(onewaySdkError.ordinal(), message));
        }
    }

    @Override
    public void onAdClick(String placementId) {
        adClick(mActivity.getApplicationContext(),
                5,
                5,
                mOrderId);
        if (mADListener != null) {
            mADListener.onADClicked();
        }
    }
}
