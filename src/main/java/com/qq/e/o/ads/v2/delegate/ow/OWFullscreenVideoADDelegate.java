/*
 * Loads and shows a fullscreen video ad through the OneWay SDK's OWInterstitialAd and passes its
 * callbacks on to FullscreenVideoADListener and the base class's reporting calls. The constructor
 * needs sdt 5, ad type 7 and non-empty app and placement ids. It then reports the request,
 * initialises OneWayManager with the app id and starts loading, with the delegate itself acting as
 * the SDK listener. Playback only starts when showAD is called after the SDK says it is ready, and
 * finish callbacks split into error, completion and skip paths.
 */
package com.qq.e.o.ads.v2.delegate.ow;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.o.ads.v2.ads.video.FullscreenVideoADListener;
import com.qq.e.o.ads.v2.base.BaseFullscreenVideoADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IFullscreenVideoAD;
import com.qq.e.o.d.m.AdInfo;
import com.qq.e.o.utils.ILog;

import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWFullscreenVideoADDelegate extends BaseFullscreenVideoADDelegate implements IFullscreenVideoAD, OWInterstitialAdListener {

    private OWInterstitialAd owInterstitialAd;

    private String mOrderId;

    /**
     * adType must equal 7.
     */
    public OWFullscreenVideoADDelegate(AdInfo ad, int adType, int adIndex, String orderId, Activity activity, FullscreenVideoADListener listener, int componentType) {
        super(activity, ad, adIndex, orderId, listener, componentType);
        this.handleAdInfo(ad, adType, orderId);
    }

    private void handleAdInfo(AdInfo adInfo, int adType, String orderId) {
        // Any AdInfo whose sdt is not 5 is rejected before the type or ids are looked at.
        if (adInfo.getSdt() != 5) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo OneWay fullscreen video AdInfo : " + adInfo.toString());
        this.handleAdParams(adInfo, adType, orderId);
    }

    private void handleAdParams(AdInfo ad, int adType, String orderId) {
        if (adType != 7) {
            handleAdReqError();
            return;
        }
        mOrderId = orderId;
        String appId = ad.getAi();

        String placementId = ad.getAdpi();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            handleAdReqError();
            return;
        }
        // The request is reported before loading, so it is counted even when loading later fails
        // through onSdkError.
        adReq(mActivity.getApplicationContext(), 5, 7, orderId);
        OneWayManager.init(mActivity, appId);
        owInterstitialAd = new OWInterstitialAd(mActivity, placementId, this);
        owInterstitialAd.loadAd();

    }

    /**
     * Loading already starts in the constructor, so preloadAD and loadAD do nothing.
     */
    @Override
    public void preloadAD() {

    }

    @Override
    public void loadAD() {

    }

    @Override
    public void showAD(Activity activity) {
        // If the ad is null or not ready, showing is skipped silently and no listener call reports
        // it.
        if (owInterstitialAd != null && owInterstitialAd.isReady()) {
            owInterstitialAd.show(activity);
        }
    }

    @Override
    public void destroy() {

        if (owInterstitialAd != null) {
            owInterstitialAd.destory();
        }
    }

    /**
     * These two getters always return false and 0, whatever state the SDK ad is in.
     */
    @Override
    public boolean hasShown() {
        return false;
    }

    @Override
    public long getExpireTimestamp() {
        return 0;
    }

    /**
     * Readiness fires three listener calls in order (onADLoad, onSuccess with this index,
     * onVideoCached), then reports the cache event even when no listener is set.
     */
    public void onAdReady() {

        if (mADListener != null) {
            mADListener.onADLoad();
            mADListener.onSuccess(mAdIndex);
            mADListener.onVideoCached();
        }
        adVideoCached(mActivity.getApplicationContext(), 5, 7, mOrderId);

    }

    public void onAdShow(String placementId) {

        if (mADListener != null) {
            mADListener.onADShow();
        }

        adShow(mActivity.getApplicationContext(), 5, 7, mOrderId);
    }

    /**
     * Closing only notifies the listener; nothing is reported through the base class.
     */
    public void onAdClose(String placementId, OnewayAdCloseType type) {

        if (mADListener != null) {
            mADListener.onADClosed();
        }
    }

    public void onAdClick(String placementId) {

        if (mADListener != null) {
            mADListener.onADClicked();
        }


        adClick(mActivity.getApplicationContext(), 5, 7, mOrderId);
    }

    /**
     * Each close type is checked separately. ERROR reports a failure whose code is the enum
     * ordinal, COMPLETED tells both the listener and the completion report, and SKIPPED only tells
     * the listener; any other type does nothing.
     */
    public void onAdFinish(String placementId, OnewayAdCloseType type, String info) {

        if (type == OnewayAdCloseType.ERROR) {

            adError(mActivity.getApplicationContext(), 5, 7, mOrderId,"" + type.toString());

            if (mADListener != null) {
                mADListener.onFailed(mAdIndex, new AdError(type.ordinal(), type.toString()));
            }
        }
        if (type == OnewayAdCloseType.COMPLETED) {
            if (mADListener != null) {
                mADListener.onVideoComplete();
            }

            adVideoComplete(mActivity.getApplicationContext(), 5, 7, mOrderId);
        }
        if (type == OnewayAdCloseType.SKIPPED) {
            if (mADListener != null) {
                mADListener.onSkippedVideo();
            }
        }
    }

    /**
     * The error report carries only the enum ordinal as text, while the listener gets that ordinal
     * as the code and the SDK's info as the message.
     */
    public void onSdkError(OnewaySdkError error, String info) {

        adError(mActivity.getApplicationContext(), 5, 7, mOrderId,"" + error.ordinal());

        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(error.ordinal(), info));
        }
    }
}
