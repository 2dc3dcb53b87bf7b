/*
 * Shows a OneWay splash ad in the given container and turns its callbacks into SplashADListener
 * calls and base-class reports with sdt 5 and type 3. The constructor checks the AdInfo, reports
 * the request, initialises OneWayManager, asks the SDK to show into mAdContainer, and then starts
 * a 3000 ms local timer. The first of onAdShow, onAdError or onAdFinish cancels that timer. If
 * none of them arrives in time, the timer reports onNoAD itself.
 */
package com.qq.e.o.ads.v2.delegate.ow;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.base.BaseSplashADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.ISplashAD;
import com.qq.e.o.d.m.AdInfo;
import com.qq.e.o.utils.ILog;

import java.util.Locale;

import mobi.oneway.export.Ad.OWSplashAd;
import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWSplashADDelegate extends BaseSplashADDelegate implements ISplashAD, OWSplashAdListener {

    /**
     * Set only after the ad type check passes, so it is null for a rejected AdInfo. The callbacks
     * that read it can only fire after the show request, which comes after it is set.
     */
    private String mOrderId;

    /**
     * Field initialisers run before the constructor body, so this timer exists by the time
     * handleAdParams starts it. It runs for 3000 ms and ticks every 1000 ms.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long l) {
            ILog.e("onTick: " + l);
        }

        @Override
        public void onFinish() {
            // On timeout only the listener is told, with the fixed timeout code. Nothing is
            // reported through the base class, and the container is left as it is.
            if (mADListener != null) {
                int code = 200004;
                String msg = "time out.";
                ILog.e(String.format(Locale.getDefault(), "onNoAD code=%s, msg=%s", code, msg));
                mADListener.onNoAD(new AdError(code, msg));
            }
        }
    };

    public OWSplashADDelegate(AdInfo adInfo, int adType, String orderId,
                              Activity activity, ViewGroup adContainer, SplashADListener adListener, int adIndex) {
        super(adInfo, activity, adContainer, adListener, adIndex);
        handleAdInfo(adInfo, adType, orderId);
    }


    /**
     * Cancels the timer first so a timeout cannot fire after destroy, then makes the container
     * visible again and empties it.
     */
    @Override
    public void destroy() {
        cancelCountDown();
        if (mAdContainer != null) {
            mAdContainer.setVisibility(View.VISIBLE);
            mAdContainer.removeAllViews();
        }
    }

    private void cancelCountDown() {
        mCountDownTimer.cancel();
    }

    /**
     * The same sdt guard as the other OneWay delegate, here for the splash slot.
     */
    private void handleAdInfo(AdInfo adInfo, int adType, String orderId) {
        // 5: OneWay
        if (adInfo.getSdt() != 5) {
            handleAdReqError();
            return;
        }

        ILog.i("handleAdInfo OneWay splash AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType, orderId);
    }

    private void handleAdParams(AdInfo adInfo, int adType, String orderId) {

        // 检查 sdk 返回的广告类型与期望的广告类型是否一致，不一致则回调广告错误
        if (adType != 3) {
            handleAdReqError();
            return;
        }

        mOrderId = orderId;
        // 获取当前媒体号、广告位 id
        String ai = adInfo.getAi();
        String adpi = adInfo.getAdpi();

        if (TextUtils.isEmpty(ai) || TextUtils.isEmpty(adpi)) {
            handleAdReqError();
            return;
        }

        adReq(mActivity.getApplicationContext(),
                5,
                3,
                orderId);

        // Init
        OneWayManager.init(mActivity, ai);

        // 请求广告
        OWSplashAd owSplashAd = new OWSplashAd(adpi);
        // The SDK gets the container and this listener directly; the timer starts only after the
        // show request has been made.
        owSplashAd.show(mActivity, mAdContainer, this, 2000);
        mCountDownTimer.start();

    }


    /**
     * Cancels the timer first so that no timeout follows an ad that has been presented.
     */
    @Override
    public void onAdShow() {
        cancelCountDown();
        if (mADListener != null) {
            mADListener.onADPresent();
        }
        adShow(mActivity.getApplicationContext(), 5,
                3, mOrderId);
    }

    @Override
    public void onAdError(OnewaySdkError onewaySdkError, String message) {
        cancelCountDown();
        adError(mActivity.getApplicationContext(), 5,
                3, mOrderId, "" + onewaySdkError.ordinal());
        if (mADListener != null) {
            mADListener.onNoAD(new AdError(onewaySdkError.ordinal(), message));
        }

    }

    /**
     * The SDK's finish is passed on as onADSkip, with no report.
     */
    @Override
    public void onAdFinish() {
        cancelCountDown();
        if (mADListener != null) {
            mADListener.onADSkip();
        }
    }

    /**
     * Leaves the timer running, unlike the show, error and finish callbacks.
     */
    @Override
    public void onAdClick() {
        if (mADListener != null) {
            mADListener.onADClicked();
        }
        adClick(mActivity.getApplicationContext(), 5,
                3, mOrderId);
    }

}
