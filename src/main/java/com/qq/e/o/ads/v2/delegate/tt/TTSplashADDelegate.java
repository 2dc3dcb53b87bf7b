/*
 * Loads a TT SDK splash ad and places its view in the given container. Request, show, click and
 * error events are reported to the base delegate's tracking calls and to a SplashADListener. The
 * constructor starts the work: it checks the ad info and ad type, logs the request, then runs a
 * main-thread runnable that builds the loader and calls loadSplashAd with this object as the
 * callback. The SDK then answers through onSplashAdLoad, onError or onTimeout.
 */
package com.qq.e.o.ads.v2.delegate.tt;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.base.BaseSplashADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.ISplashAD;
import com.qq.e.o.d.m.AdInfo;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;
import com.qq.e.o.utils.TInfoUtil;

public class TTSplashADDelegate extends BaseSplashADDelegate implements ISplashAD, TTAdNative.SplashAdListener{

    /**
     * Passed to loadSplashAd as the load time limit in milliseconds, which makes three seconds.
     */
    private static final int AD_TIME_OUT = 3000;
    /**
     * This is set only after the sdt and ad-type checks pass, so it stays null if the request
     * ends early.
     */
    private String mOrderId;

    private TTAdNative mTTAdNative;
    private TTSplashAd ttSplashAd;

    public TTSplashADDelegate(AdInfo adInfo, int adType, String orderId,Activity activity, ViewGroup adContainer,
                              SplashADListener listener, int adIndex) {
        super(adInfo, activity, adContainer, listener, adIndex);
        // orderId is handled here rather than by the base constructor, which takes no order id.
        handleAdInfo(adInfo, adType, orderId);
    }

    private void handleAdInfo(AdInfo adInfo, int adType, String orderId) {
        // 3 = TT sdk type
        if(adInfo.getSdt() != 3){
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo TT splash AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType, orderId);
    }

    private void handleAdParams(AdInfo adInfo, int adType, String orderId) {
        // 3 = splash type
        if(adType != 3){
            handleAdReqError();
            return;
        }
        mOrderId = orderId;
        final String appId = adInfo.getAi();
        final String posId = adInfo.getAdpi();
        // An empty app id or position id ends the request before it is logged.
        if(TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)){
            handleAdReqError();
            return;
        }
        adReq(mActivity.getApplicationContext(), 3, 3, mOrderId);
        final String realAppName = TInfoUtil.getAPPRealName(mActivity.getApplicationContext());
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // mTTAdNative is assigned only inside this main-thread runnable, so loadSplashAd
                // always runs after it is set.
                TTAdManager ttAdManager = TTAdManagerHolder.getInstance(mActivity, appId, realAppName);
                mTTAdNative = ttAdManager.createAdNative(mActivity);
                loadSplashAd(posId);
            }
        });
    }

    private void loadSplashAd(String posId) {
        // The slot asks the SDK for an image sized 1080 by 1920.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setImageAcceptedSize(1080,1920)
                .build();
        mTTAdNative.loadSplashAd(adSlot, TTSplashADDelegate.this, AD_TIME_OUT);
    }

    @Override
    public void destroy() {
        // Only the stored references are dropped, and the container keeps whatever view
        // onSplashAdLoad added.
        if(ttSplashAd != null){
            ttSplashAd = null;
        }
        if (mTTAdNative != null){
            mTTAdNative = null;
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Load errors and timeouts both go through adError and end in onNoAD, the listener's
        // failure callback.
        adError(mActivity.getApplicationContext(), 3, 3, mOrderId, String.valueOf(errorCode));
        if (mADListener != null){
            mADListener.onNoAD(new AdError(errorCode, errorMessage));
        }
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        this.ttSplashAd = ad;
        View splashView = ad.getSplashView();
        // Earlier children are removed so the splash view is the container's only child, and
        // onADPresent is sent before the interaction listener is even attached.
        mAdContainer.removeAllViews();
        mAdContainer.addView(splashView);
        if (mADListener != null){
            mADListener.onADPresent();
        }

        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (mADListener != null){
                    mADListener.onADClicked();
                }
                // A click notifies the listener before it is logged.
                adClick(mActivity.getApplicationContext(), 3, 3, mOrderId);
            }

            @Override
            public void onAdShow(View view, int type) {
                // onAdShow only logs and sends nothing to the listener.
                adShow(mActivity.getApplicationContext(), 3, 3, mOrderId);
            }

            @Override
            public void onAdSkip() {
                if (mADListener != null){
                    mADListener.onADSkip();
                }
            }

            @Override
            public void onAdTimeOver() {
                if (mADListener != null){
                    mADListener.onADTimeOver();
                }
            }
        });
    }

    @Override
    public void onTimeout() {
        // The tracking call carries a fixed text reason instead of an SDK code, while the listener
        // gets its own fixed code and message.
        adError(mActivity.getApplicationContext(), 3, 3, mOrderId, "超时");
        if (mADListener != null){
            mADListener.onNoAD(new AdError(200004, "time out."));
        }
    }
}
