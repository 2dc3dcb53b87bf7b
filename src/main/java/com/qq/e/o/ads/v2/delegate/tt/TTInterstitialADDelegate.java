/*
 * Loads and shows one interstitial express ad through the ad SDK for the host's interstitial API,
 * reporting each stage with the order id. The constructor checks the delivered AdInfo for SDK type
 * 3, ad type 2 and non-empty app and position ids, and any failed check goes to handleAdReqError
 * so nothing is loaded. Otherwise it reports the request, then a main-thread task obtains the SDK
 * manager, creates mTTAdNative and starts the load with this object as load listener. A loaded ad
 * is kept in mTTInteractionAd and success is reported, but the ad is rendered only when showAD
 * runs, and it is shown on the activity once rendering succeeds.
 */
package com.qq.e.o.ads.v2.delegate.tt;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.base.BaseInterstitialADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IInterstitialAD;
import com.qq.e.o.d.m.AdInfo;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;
import com.qq.e.o.utils.TInfoUtil;

import java.util.List;

public class TTInterstitialADDelegate extends BaseInterstitialADDelegate implements
        IInterstitialAD, TTAdNative.NativeExpressAdListener {

    /**
     * Created inside the main-thread task just before loading; destroy sets it back to null.
     */
    private TTAdNative mTTAdNative;
    /**
     * Order id sent with every request, show, click and error report.
     */
    private String mOrderId;
    /**
     * First ad of the last successful load; null until then, so showAD and destroy skip it before
     * any load.
     */
    private TTNativeExpressAd mTTInteractionAd;


    public TTInterstitialADDelegate(AdInfo adInfo, int adType, int adIndex, String orderId, Activity activity,
                                    InterstitialADListener listener, int componentType) {
        super(adInfo, adIndex, activity, listener, componentType);
        // Runs the whole check and load chain from construction, so the load starts without a
        // separate call.
        handleAdInfo(adInfo, adType, orderId);
    }

    /**
     * 处理下发数据
     */
    private void handleAdInfo(AdInfo adInfo, int adType, String orderId) {
        int sdkType = adInfo.getSdt();
        // 3 = 穿山甲 SDK
        if (sdkType != 3) {
            handleAdReqError();
            return;
        }

        ILog.i("handleAdInfo TT interstitial AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType, orderId);
    }

    /**
     * 检查广告类型和所需的广告参数
     */
    private void handleAdParams(AdInfo adInfo, int adType, String orderId) {
        // 插屏广告类型为 2
        if (adType != 2) {
            handleAdReqError();
            return;
        }

        // Stored before the request report below, so that report and all later ones carry it.
        mOrderId = orderId;

        final String appId = adInfo.getAi();
        final String posId = adInfo.getAdpi();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            handleAdReqError();
            return;
        }

        //开始请求广告
        adReq(mActivity.getApplicationContext(), 3, 2, mOrderId);

        final String realAppName = TInfoUtil.getAPPRealName(mActivity.getApplicationContext());
        // The manager and loader are created in a main-thread task, so the load starts after
        // handleAdParams returns; loadInteractionAd relies on mTTAdNative having been set on the
        // line above its call.
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                TTAdManager ttAdManager = TTAdManagerHolder.getInstance(mActivity, appId, realAppName);
                mTTAdNative = ttAdManager.createAdNative(mActivity);

                loadInteractionAd(posId);
            }
        });
    }

    private void loadInteractionAd(String codeId) {
        // Asks for a single ad, with deep links allowed and an express view size of 300 by 300.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 300)
                .build();

        mTTAdNative.loadInteractionExpressAd(adSlot, this);
    }

    @Override
    public void closeAD() {
    }

    @Override
    public void destroy() {
        if (null != mTTInteractionAd) {
            mTTInteractionAd.destroy();
        }

        if (mTTAdNative != null) {
            mTTAdNative = null;
        }
    }

    @Override
    public void onError(int code, String msg) {
        // The SDK error code is sent as text in the error report before the listener hears of the
        // failure.
        adError(mActivity.getApplicationContext(), 3, 2, mOrderId, "" + code);
        if (null != mADListener) {
            mADListener.onFailed(mAdIndex, new AdError(code, msg));
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.size() == 0) {
            return;
        }
        // Only the first ad is used, since the slot asks for one.
        mTTInteractionAd = ads.get(0);

        //成功回调
        if (null != mADListener) {
            mADListener.onSuccess(mAdIndex);
        }

        // The listener is attached after onSuccess; no callback here fires until showAD starts
        // rendering.
        mTTInteractionAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (null != mADListener) {
                    mADListener.onADClicked();
                }
                adClick(mActivity.getApplicationContext(), 3, 2, mOrderId);
            }

            @Override
            public void onAdShow(View view, int type) {
                if (null != mADListener) {
                    mADListener.onADExposure();
                }
                adShow(mActivity.getApplicationContext(), 3, 2, mOrderId);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if (null != mADListener) {
                    mADListener.onFailed(mAdIndex, new AdError(code, msg));
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                ILog.i("tt interstitialAD onRender success");
                ILog.i("width : " + width + " | height : " + height);

                if (null != mTTInteractionAd) {
                    // Showing is driven by render success: showAD only calls render, and the ad
                    // appears here over mActivity.
                    mTTInteractionAd.showInteractionExpressAd(mActivity);
                }
            }

            @Override
            public void onAdDismiss() {
                if (null != mADListener) {
                    mADListener.onADClosed();
                }
            }
        });
    }

    @Override
    public void showAD() {
        if (null != mTTInteractionAd) {
            // Starts rendering; the result arrives in onRenderSuccess, which shows the ad, or
            // onRenderFail, which reports onFailed.
            mTTInteractionAd.render();
        }
    }
}
