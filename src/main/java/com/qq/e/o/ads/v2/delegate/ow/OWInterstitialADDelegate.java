/*
 * Loads an interstitial image ad through the OneWay SDK and reports it through
 * InterstitialADListener and the base class's reporting calls, with a two-second load timeout. The
 * constructor needs sdt 5, ad type 2 and non-empty app and placement ids. It then reports the
 * request, initialises OneWayManager, starts loading and starts the timer. Readiness, show, close,
 * SDK errors, destroy and a successful showAD cancel the timer. If none of them comes first, the
 * timer reports a failure with code 200004.
 */
package com.qq.e.o.ads.v2.delegate.ow;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.base.BaseInterstitialADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IInterstitialAD;
import com.qq.e.o.d.m.AdInfo;
import com.qq.e.o.utils.ILog;

import java.util.Locale;

import mobi.oneway.export.Ad.OWInterstitialImageAd;
import mobi.oneway.export.AdListener.OWInterstitialImageAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWInterstitialADDelegate extends BaseInterstitialADDelegate implements IInterstitialAD, OWInterstitialImageAdListener {

    private OWInterstitialImageAd owInterstitialImageAd;

    private String mOrderId;

    /**
     * Timeout of 2000 ms whose 1000 ms ticks only log. If it is not cancelled, it fails this ad
     * index with code 200004 and message time out, but only when a listener is set.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(2000L, 1000L) {
        @Override
        public void onTick(long l) {
            ILog.e("onTick: " + l);
        }

        @Override
        public void onFinish() {
            if (mADListener != null) {
                ILog.e(String.format(Locale.getDefault(), "OWInterstitialADDelegate onFailed code=%s, msg=%s", 200004, "time out."));
                mADListener.onFailed(mAdIndex, new AdError(200004, "time out."));
            }
        }
    };

    public OWInterstitialADDelegate(AdInfo ad, int adType, int adIndex, String orderId, Activity activity, InterstitialADListener listener, int componentType) {
        super(ad, adIndex, activity, listener, componentType);
        this.handleAdInfo(ad, adType, orderId);
    }

    private void cancelCountDown() {
        // Every exit path calls this, whether or not the timer is still running.
        mCountDownTimer.cancel();
    }

    private void handleAdInfo(AdInfo adInfo, int adType, String orderId) {
        // Any AdInfo whose sdt is not 5 is rejected before the type or ids are looked at.
        if (adInfo.getSdt() != 5) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo OneWay interstitial AdInfo : " + adInfo.toString());
        this.handleAdParams(adInfo, adType, orderId);
    }

    private void handleAdParams(AdInfo ad, int adType, String orderId) {
        // adType must equal 2.
        if (adType != 2) {
            handleAdReqError();
            return;
        }
        mOrderId = orderId;
        String appId = ad.getAi();

        String placementId = ad.getAdpi();
        // A null or empty app id or placement id stops setup before anything is reported or
        // loaded, so the timer never starts.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            handleAdReqError();
            return;
        }
        adReq(mActivity.getApplicationContext(), 5, 2, orderId);
        OneWayManager.init(mActivity, appId);
        owInterstitialImageAd = new OWInterstitialImageAd(mActivity, placementId, this);
        owInterstitialImageAd.loadAd();
        // The timer starts right after loadAD, so the two seconds cover the load alone.
        mCountDownTimer.start();

    }

    @Override
    public void showAD() {
        // When the ad is not ready nothing is shown and the timer keeps running, so the timeout
        // can still fire.
        if (owInterstitialImageAd != null && owInterstitialImageAd.isReady()) {
            owInterstitialImageAd.show(mActivity);
            cancelCountDown();
        }
    }


    @Override
    public void closeAD() {

    }

    @Override
    public void destroy() {
        cancelCountDown();
        if (owInterstitialImageAd != null) {
            owInterstitialImageAd.destory();
        }
    }

    /**
     * Ready stops the timeout and tells the listener, so the ad can be shown.
     */
    public void onAdReady() {

        cancelCountDown();
        if (mADListener != null) mADListener.onSuccess(mAdIndex);

    }

    /**
     * A show both stops the timeout and reports exposure, through onADExposure and adShow.
     */
    public void onAdShow(String placementId) {
        cancelCountDown();
        if (mADListener != null) {
            mADListener.onADExposure();
        }

        adShow(mActivity.getApplicationContext(), 5, 2, mOrderId);
    }

    /**
     * An ERROR close reports a failure first and then still fires onADClosed, so the listener sees
     * onFailed followed by onADClosed.
     */
    public void onAdClose(String placementId, OnewayAdCloseType type) {
        cancelCountDown();
        if (type == OnewayAdCloseType.ERROR) {
            adError(mActivity.getApplicationContext(), 5, 2, mOrderId,"" + type.toString());

            if (mADListener != null) {
                mADListener.onFailed(mAdIndex, new AdError(type.ordinal(), type.toString()));
            }
        }

        if (mADListener != null) {
            mADListener.onADClosed();
        }
    }

    public void onAdClick(String placementId) {

        if (mADListener != null) {
            mADListener.onADClicked();
        }

        adClick(mActivity.getApplicationContext(), 5, 2, mOrderId);
    }

    /**
     * Finish events are ignored here; close and error outcomes are handled in onAdClose and
     * onSdkError.
     */
    public void onAdFinish(String placementId, OnewayAdCloseType type, String info) {

    }

    /**
     * The error report carries only the enum ordinal as text, while the listener gets that ordinal
     * as the code and the SDK's info as the message.
     */
    public void onSdkError(OnewaySdkError error, String info) {

        cancelCountDown();
        adError(mActivity.getApplicationContext(), 5, 2, mOrderId, "" + error.ordinal());

        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(error.ordinal(), info));
        }
    }

}
