/*
 * Shows a SigMob splash ad inside the given container. The constructor checks for SDK type 6,
 * target type 3, and a non-empty app id and placement id. It then stores the order id, reports the
 * request, starts the SDK and creates a WindSplashAD with this delegate as listener. Present,
 * fail, click and close callbacks go to mADListener, and all except close are also reported with
 * 6, 3 and mOrderId. destroy makes the container visible again and empties it.
 */
package com.qq.e.o.ads.v2.delegate.sigmob;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.base.BaseSplashADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.ISplashAD;
import com.qq.e.o.d.m.AdInfo;
import com.qq.e.o.utils.ILog;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;

public class SigMobSplashADDelegate extends BaseSplashADDelegate implements ISplashAD,
        WindSplashADListener {

    /**
     * Set only after the SDK-type and target-type checks pass, so a request that fails those
     * checks leaves it null.
     */
    private String mOrderId;

    public SigMobSplashADDelegate(AdInfo adInfo, int targetAdType, String oid, Activity activity,
            ViewGroup adContainer, SplashADListener adListener, int adIndex) {
        super(adInfo, activity, adContainer, adListener, adIndex);
        handleAdInfo(adInfo, targetAdType, oid);
    }

    private void handleAdInfo(AdInfo adInfo, int targetAdType, String oid) {

        // 6 = SigMob SDK type
        if (adInfo.getSdt() != 6) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo SigMob splash AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, targetAdType, oid);
    }

    private void handleAdParams(AdInfo adInfo, int targetAdType, String oid) {

        // 3 = splash ad type
        if (targetAdType != 3) {
            handleAdReqError();
            return;
        }
        mOrderId = oid;
        String appId = adInfo.getAi();
        String appKey = adInfo.getAk();
        String placementId = adInfo.getAdpi();

        // Only appId and placementId must be non-empty; an empty appKey still goes to initSDK.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            handleAdReqError();
            return;
        }

        adReq(mActivity.getApplicationContext(),
                6, 3, mOrderId);

        SigMobManager.getInstance().initSDK(mActivity, appId, appKey);
        WindSplashAdRequest windSplashAdRequest = new WindSplashAdRequest(placementId, appId, null);
        // Turns off the SDK's automatic hiding of the ad and sets the fetch delay of 5 on the
        // request before it is used.
        windSplashAdRequest.setDisableAutoHideAd(true);
        windSplashAdRequest.setFetchDelay(5);

        // The created WindSplashAD is not stored; later events reach this delegate only through
        // its listener methods.
        new WindSplashAD(mActivity, mAdContainer, windSplashAdRequest, this);
    }

    @Override
    public void destroy() {
        if (mAdContainer != null) {
            mAdContainer.setVisibility(View.VISIBLE);
            mAdContainer.removeAllViews();
        }
    }

    @Override
    public void onSplashAdSuccessPresentScreen() {
        if (mADListener != null) {
            mADListener.onADPresent();
        }
        adShow(mActivity.getApplicationContext(), 6, 3, mOrderId);
    }

    @Override
    public void onSplashAdFailToPresent(WindAdError windAdError, String placementId) {
        adError(mActivity.getApplicationContext(),
                6, 3, mOrderId, "" + windAdError.getErrorCode());
        if (mADListener != null) {
            mADListener
                    .onNoAD(new AdError(windAdError.getErrorCode(), windAdError.toString()));
        }
    }

    @Override
    public void onSplashAdClicked() {
        if (mADListener != null) {
            mADListener.onADClicked();
        }
        adClick(mActivity.getApplicationContext(),
                6, 3, mOrderId);
    }

    @Override
    public void onSplashClosed() {
        if (mADListener != null) {
            mADListener.onADSkip();
        }
    }


}
