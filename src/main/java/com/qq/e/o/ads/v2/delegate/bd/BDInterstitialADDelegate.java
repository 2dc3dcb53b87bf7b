/*
 * Loads a Baidu interstitial ad and lets the host show, close and destroy it. The constructor
 * checks the AdInfo: sdt must be 2, the ad type 2, and both ids non-empty. It then reports the
 * request and, on the main thread, registers the app id and starts loading. On Android 9 (API 28)
 * and later, the Timer reloads the same ad once after 1.5 s. InterstitialAdListener callbacks
 * forward ready, exposure, click, dismiss and failure to the InterstitialADListener, and send
 * tracking tagged with the order id.
 */
package com.qq.e.o.ads.v2.delegate.bd;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.base.BaseInterstitialADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IInterstitialAD;
import com.qq.e.o.d.m.AdInfo;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;

import java.util.Timer;
import java.util.TimerTask;

public class BDInterstitialADDelegate extends BaseInterstitialADDelegate implements
        IInterstitialAD, InterstitialAdListener {

    private String mOrderId;

    private InterstitialAd mInterstitialAD;

    private Timer mTimer;

    /**
     * A TimerTask can be scheduled only once; this one is scheduled only from handleAdParams,
     * which runs once per instance from the constructor.
     */
    private TimerTask reloadTask = new TimerTask() {
        @Override
        public void run() {

            if (mInterstitialAD!=null){
                mInterstitialAD.loadAd();
            }
            // The reload is the Timer's only task, so its thread ends here.
            mTimer.cancel();
        }
    };

    public BDInterstitialADDelegate(AdInfo adInfo, int adType, int adIndex, String oid, Activity activity,
            InterstitialADListener listener, int componentType) {
        super(adInfo,adIndex, activity, listener, componentType);
        handleAdInfo(adInfo, adType, oid);
    }

    @Override
    public void closeAD() {

        if (null != mInterstitialAD) {
            mInterstitialAD.destroy();
        } else if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(200006, "iad null."));
        }
    }

    @Override
    public void showAD() {

        // Does nothing when there is no ad (not loaded yet, rejected params, destroyed) or it is
        // not ready yet; no callback is sent.
        if (mInterstitialAD != null && mInterstitialAD.isAdReady()) {
            mInterstitialAD.showAd(mActivity);
        }
    }

    @Override
    public void destroy() {

        if (null != mInterstitialAD) {
            mInterstitialAD.destroy();
            mInterstitialAD = null;
        } else if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(200006, "iad null."));
        }
    }

    private void handleAdInfo(AdInfo adInfo, int adType, String oid) {

        if (adInfo.getSdt() == 2) {
            ILog.i("handleAdInfo BD interstitial AdInfo : " + adInfo.toString());

            handleAdParams(adInfo, adType, oid);
        } else {
            handleAdReqError();
        }
    }

    private void handleAdParams(AdInfo adInfo, int adType, String oid) {

        // Only ad type 2 is handled; anything else is rejected.
        if (adType != 2) {
            handleAdReqError();
            return;
        }

        mOrderId = oid;

        final String appId = adInfo.getAi();
        final String posId = adInfo.getAdpi();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            handleAdReqError();
            return;
        }

        // The request is tracked with 2 and 2, the same pair used by the show, click and error
        // reports below.
        adReq(mActivity.getApplicationContext(), 2, 2,
                mOrderId);

        if (mInterstitialAD != null) {
            mInterstitialAD = null;
        }

        RunUtil.get().mainThread().execute(
                new Runnable() {
                    public void run() {
                        AdSettings.setSupportHttps(true);

                        AdView.setAppSid(mActivity, appId);
                        loadInterstitialAd(posId);

                        // Android 9 及以上 1.5 秒后再次加载
                        if (Build.VERSION.SDK_INT >=28) {
                            mTimer = new Timer();
                            mTimer.schedule(reloadTask, 1500);
                        }
                    }
                });
    }

    /**
     * Called on the main thread from handleAdParams; the delegate itself receives the SDK
     * callbacks.
     */
    private void loadInterstitialAd(String posId) {
        // 初始化插屏广告
        mInterstitialAD = new InterstitialAd(mActivity, posId);
        // 设置广告监听器
        mInterstitialAD.setListener(this);
        // 加载插屏广告
        mInterstitialAD.loadAd();
    }

    @Override
    public void onAdReady() {

        if (mADListener != null) {
            mADListener.onSuccess(mAdIndex);
            mADListener.onADReceive();
        }
    }

    @Override
    public void onAdPresent() {

        if (mADListener != null) {
            mADListener.onADExposure();
        }

        adShow(mActivity.getApplicationContext(), 2, 2, mOrderId);
    }

    @Override
    public void onAdClick(InterstitialAd interstitialAD) {

        if (mADListener != null) {
            mADListener.onADClicked();
        }

        adClick(mActivity.getApplicationContext(), 2, 2, mOrderId);
    }

    @Override
    public void onAdDismissed() {

        if (mADListener != null) {
            mADListener.onADClosed();
        }
    }

    @Override
    public void onAdFailed(String reason) {

        adError(mActivity.getApplicationContext(), 2, 2, mOrderId, "0");
       if (mADListener != null) {
           mADListener.onFailed(mAdIndex, new AdError(0, reason));
       }
    }
}
