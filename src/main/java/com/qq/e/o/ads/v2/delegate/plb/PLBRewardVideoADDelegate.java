/*
 * Loads a PLB rewarded video through WinLib and maps its callbacks to the RewardVideoADListener
 * and to base-class reports with sdt 15 and type 5. As with the interstitial, the constructor
 * checks the AdInfo, reports the request, initialises PLBManager and starts WinLib.load with a new
 * Setting. The Setting that onLoaded returns is stored, and showAD then passes it to WinLib.show.
 * Reward and completion come in as separate callbacks, onRewarded and onVideoComplete.
 */
package com.qq.e.o.ads.v2.delegate.plb;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.pw.WinLib;
import com.pw.us.IRewardAdListener;
import com.pw.us.Setting;
import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.base.BaseRewardVideoADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IRewardVideoAD;
import com.qq.e.o.d.m.AdInfo;
import com.qq.e.o.utils.ILog;

public class PLBRewardVideoADDelegate extends BaseRewardVideoADDelegate implements IRewardVideoAD, IRewardAdListener {

    /**
     * Null until onLoaded and again after destroy; showAD only calls WinLib.show while it is set.
     */
    private Setting mSetting;
    private String mOrderId;

    public PLBRewardVideoADDelegate(AdInfo adInfo, int adType, int adIndex, String orderId,
                                    Activity activity, RewardVideoADListener listener, int componentType) {
        super(activity, adInfo, adIndex, orderId, listener, componentType);
        // Set before handleAdInfo, because handleAdParams reads mOrderId for the request report.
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
        // The activity argument is not used; WinLib.show takes only the stored Setting.
        if (mSetting != null) {
            WinLib.show(mSetting);
        }
    }

    @Override
    public void destroy() {
        // Only clears the reference; no WinLib call is made.
        if(mSetting != null) {
            mSetting = null;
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
     * Thirty minutes past the current elapsedRealtime on every call: at 5,000 ms it returns
     * 1,805,000.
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

    private void handleAdInfo(AdInfo adInfo, int adType) {

        // 15: PLB
        if (adInfo.getSdt() != 15) {
            handleAdReqError();
            return;
        }

        ILog.i("handleAdInfo Plb reward video AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType);
    }

    /**
     * Rejects any expected type other than 5 and any empty ai or adpi before a request is
     * reported.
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
                15,
                5,
                mOrderId);

        // Init
        PLBManager.init(mActivity, ai);

        // load ad
        WinLib.load(new Setting(mActivity, 3, adpi, this));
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
     * Stores the Setting before notifying the listener. Load, success and cached then follow in
     * order, and the cached report is sent even when there is no listener.
     */
    @Override
    public void onLoaded(Setting setting) {
        this.mSetting = setting;
        if (mADListener != null) {
            mADListener.onADLoad();
            mADListener.onSuccess(mAdIndex);
            mADListener.onVideoCached();
        }
        adVideoCached(mActivity.getApplicationContext(),
                15,
                5,
                mOrderId);
    }

    @Override
    public void onRewarded() {
        if (mADListener != null) {
            mADListener.onReward();
            adVideoReward(mActivity.getApplicationContext(),
                    15,
                    5,
                    mOrderId);
        }

    }

    /**
     * The listener hears first, then the completion report is sent whether or not a listener is
     * set.
     */
    @Override
    public void onVideoComplete() {
        if (mADListener != null) {
            mADListener.onVideoComplete();
        }
        adVideoComplete(mActivity.getApplicationContext(),
                15,
                5,
                mOrderId);
    }

    @Override
    public void onShowed() {
        adShow(mActivity.getApplicationContext(),
                15,
                5,
                mOrderId);
        if (mADListener != null) {
            mADListener.onADShow();
        }
    }

    /**
     * Only a message is available, so the failure code is 0.
     */
    @Override
    public void onError(String s) {
        adError(mActivity.getApplicationContext(),
                15,
                5,
                mOrderId, s);
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(0, s));
        }
    }

    /**
     * The click is reported before the listener is told.
     */
    @Override
    public void onClicked() {
        adClick(mActivity.getApplicationContext(),
                15,
                5,
                mOrderId);
        if (mADListener != null) {
            mADListener.onADClicked();
        }
    }

    @Override
    public void onClosed() {
        if (mADListener != null) {
            mADListener.onADClosed();
        }
    }
}
