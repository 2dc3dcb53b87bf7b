/*
 * Loads a PLB splash view through WinLib, places it in the container, and maps its callbacks to
 * SplashADListener calls and base-class reports with sdt 15 and type 3. The constructor checks the
 * AdInfo, reports the request, initialises PLBManager, starts the load and then starts a 3000 ms
 * timer. onLoaded adds the view to the container, and onShowed, onTimeOver, onSkip and onError
 * each cancel the timer. If the timer finishes first, it sets mTimedOut, clears the container and
 * reports onNoAD, and from then on mTimedOut keeps any later view out.
 */
package com.qq.e.o.ads.v2.delegate.plb;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pw.WinLib;
import com.pw.us.ISplashAdListener;
import com.pw.us.Setting;
import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.base.BaseSplashADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.ISplashAD;
import com.qq.e.o.d.m.AdInfo;
import com.qq.e.o.utils.ILog;

import java.util.Locale;

public class PLBSplashADDelegate extends BaseSplashADDelegate implements ISplashAD, ISplashAdListener {

    /**
     * Set only once the type check passes, and read by the show, error and click reports.
     */
    private String mOrderId;

    /** Set when the local timeout has reported onNoAD: a later load is not shown. */
    private boolean mTimedOut;

    /**
     * Created by a field initialiser before the constructor body runs, so it exists when
     * handleAdParams starts it. It runs for 3000 ms and ticks every 1000 ms.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long l) {
            ILog.e("onTick: " + l);
        }

        @Override
        public void onFinish() {
            // A view that loaded but has not shown is taken off, so it can't show after onNoAD.
            mTimedOut = true;
            if (mAdContainer != null) {
                mAdContainer.removeAllViews();
            }
            if (mADListener != null) {
                int code = 200004;
                String msg = "time out.";
                ILog.e(String.format(Locale.getDefault(), "onNoAD code=%s, msg=%s", code, msg));
                mADListener.onNoAD(new AdError(code, msg));
            }
        }
    };

    public PLBSplashADDelegate(AdInfo adInfo, int adType, String orderId,
                               Activity activity, ViewGroup adContainer, SplashADListener adListener, int adIndex) {
        super(adInfo, activity, adContainer, adListener, adIndex);
        handleAdInfo(adInfo, adType, orderId);
    }


    /**
     * Cancels the timer before clearing the container; mTimedOut is left unchanged.
     */
    @Override
    public void destroy() {
        cancelCountDown();
        if (mAdContainer != null) {
            mAdContainer.removeAllViews();
        }
    }

    private void cancelCountDown() {
        mCountDownTimer.cancel();
    }

    /**
     * Rejects an AdInfo meant for another SDK before logging it.
     */
    private void handleAdInfo(AdInfo adInfo, int adType, String orderId) {
        // 15: PLB
        if (adInfo.getSdt() != 15) {
            handleAdReqError();
            return;
        }

        ILog.i("handleAdInfo Plb splash AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType, orderId);
    }

    /**
     * Any failed check ends in handleAdReqError before a request is reported, so no timer starts.
     */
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
                15,
                3,
                orderId);

        // Init
        PLBManager.init(mActivity, ai);

        // 请求广告
        WinLib.load(new Setting(mActivity, 5, adpi, this));
        // The timer is cancelled by onShowed, onTimeOver, onSkip, onError or destroy, but not by
        // onLoaded. A view that loads but does not show within 3000 ms still times out, and one
        // that loads after that is not added.
        mCountDownTimer.start();
    }

    @Override
    public void onDownloadStarted(String s) {

    }

    @Override
    public void onInstalled(String s, String s1) {

    }

    @Override
    public void onDownloadFinished(String s, String s1) {

    }

    /**
     * Replaces whatever the container holds, so it ends up with just this view. Nothing is
     * reported here; the listener hears only at onShowed.
     */
    @Override
    public void onLoaded(View view, Setting setting) {
        if (mTimedOut) {
            return;
        }
        mAdContainer.removeAllViews();
        mAdContainer.addView(view);
    }

    @Override
    public void onShowed() {
        cancelCountDown();
        if (mADListener != null) {
            mADListener.onADPresent();
        }
        adShow(mActivity.getApplicationContext(), 15,
                3, mOrderId);
    }

    /**
     * The countdown ending inside the ad is passed on as onADTimeOver, which is separate from this
     * class's own timeout.
     */
    @Override
    public void onTimeOver() {
        cancelCountDown();
        if (mADListener != null) {
            mADListener.onADTimeOver();
        }
    }

    /**
     * Cancels the timer so that a skip cannot be followed by onNoAD.
     */
    @Override
    public void onSkip() {
        cancelCountDown();
        if (mADListener != null) {
            mADListener.onADSkip();
        }
    }

    /**
     * The message becomes the error text with code 0, and the listener gets onNoAD rather than a
     * failure callback.
     */
    @Override
    public void onError(String s) {
        cancelCountDown();
        adError(mActivity.getApplicationContext(), 15,
                3, mOrderId, s);
        if (mADListener != null) {
            mADListener.onNoAD(new AdError(0, s));
        }

    }

    /**
     * Leaves the timer running, unlike onShowed, onTimeOver, onSkip and onError.
     */
    @Override
    public void onClicked() {
        if (mADListener != null) {
            mADListener.onADClicked();
        }
        adClick(mActivity.getApplicationContext(), 15,
                3, mOrderId);
    }

}
