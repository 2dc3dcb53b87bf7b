/*
 * Loads a PLB interstitial through WinLib and forwards its callbacks to the InterstitialADListener
 * and to base-class reports with sdt 15 and type 2. The constructor checks the AdInfo, reports the
 * request, initialises PLBManager and hands WinLib.load a new Setting with this as its listener.
 * onLoaded hands back a Setting, which is kept in mSetting. showAD later passes that Setting to
 * WinLib.show, so an ad can only be shown after the load has finished.
 */
package com.qq.e.o.ads.v2.delegate.plb;

import android.app.Activity;
import android.text.TextUtils;

import com.pw.WinLib;
import com.pw.us.IInterstitialAdListener;
import com.pw.us.Setting;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.base.BaseInterstitialADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IInterstitialAD;
import com.qq.e.o.d.m.AdInfo;
import com.qq.e.o.utils.ILog;

public class PLBInterstitialADDelegate extends BaseInterstitialADDelegate implements IInterstitialAD, IInterstitialAdListener {

    /**
     * Null until onLoaded and again after destroy; showAD does nothing while it is null.
     */
    private Setting mSetting;
    private String mOrderId;

    public PLBInterstitialADDelegate(AdInfo adInfo, int adType, int adIndex, String orderId,
                                     Activity activity, InterstitialADListener listener, int componentType) {
        super(adInfo, adIndex, activity, listener, componentType);
        handleAdInfo(adInfo, adType, orderId);
    }

    /**
     * Does nothing before onLoaded or after destroy.
     */
    @Override
    public void showAD() {
        if (mSetting != null) {
            WinLib.show(mSetting);
        }
    }

    /**
     * Empty; the only close signal forwarded to the listener is onClosed.
     */
    @Override
    public void closeAD() {

    }

    /**
     * Only drops the stored Setting; no WinLib call is made here.
     */
    @Override
    public void destroy() {
        mSetting = null;
    }

    private void handleAdInfo(AdInfo adInfo, int adType, String orderId) {

        // 15: PLB
        if (adInfo.getSdt() != 15) {
            handleAdReqError();
            return;
        }

        ILog.i("handleAdInfo Plb interstitial AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType, orderId);
    }

    private void handleAdParams(AdInfo adInfo, int adType, String orderId) {

        // 检查 sdk 返回的广告类型与期望的广告类型是否一致，不一致则回调广告错误
        if (adType != 2) {
            handleAdReqError();
            return;
        }
        // Assigned only after the type check, so the request report and all later reports share
        // the same value.
        this.mOrderId = orderId;
        // 获取当前媒体号、广告位 id
        String ai = adInfo.getAi();
        String adpi = adInfo.getAdpi();

        if (TextUtils.isEmpty(ai) || TextUtils.isEmpty(adpi)) {
            handleAdReqError();
            return;
        }

        // 请求广告
        adReq(mActivity.getApplicationContext(),
                15,
                2,
                orderId);

        // Init
        PLBManager.init(mActivity, ai);

        // load ad
        WinLib.load(new Setting(mActivity, 2, adpi, this));
    }

    /**
     * Download and install events are ignored.
     */
    @Override
    public void onDownloadStarted(String s) {

    }

    @Override
    public void onInstalled(String s, String s1) {

    }

    @Override
    public void onDownloadFinished(String s, String s1) {

    }

    @Override
    public void onClicked() {
        if (mADListener != null) {
            mADListener.onADClicked();
        }
        adClick(mActivity.getApplicationContext(),
                15,
                2,
                mOrderId);
    }

    @Override
    public void onClosed() {
        if (mADListener != null) {
            mADListener.onADClosed();
        }
    }

    @Override
    public void onLoaded(Setting setting) {
        // Stored before the listener is told, so showAD called from inside onADReceive or
        // onSuccess already has it.
        this.mSetting = setting;
        if (mADListener != null) {
            mADListener.onADReceive();
            mADListener.onSuccess(mAdIndex);
        }
    }

    /**
     * The listener hears about the exposure before the show report is sent.
     */
    @Override
    public void onShowed() {
        if (mADListener != null) {
            mADListener.onADExposure();
        }
        adShow(mActivity.getApplicationContext(),
                15,
                2,
                mOrderId);
    }

    /**
     * The SDK supplies only a message, so the AdError code is always 0.
     */
    @Override
    public void onError(String s) {
        adError(mActivity.getApplicationContext(),
                15,
                2,
                mOrderId, s);
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(0, s));
        }
    }
}
