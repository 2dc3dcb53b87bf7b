/*
 * Loads a Baidu rewarded video and reports its lifecycle. The constructor checks the AdInfo: sdt
 * must be 2, the ad type 5, and both ids non-empty. It then reports the request with the inherited
 * order id and, on the main thread, registers the app id and creates and loads a RewardVideoAd
 * with this delegate as its listener. The ad counts as loaded once the video download succeeds.
 * showAD plays it only when the SDK reports it ready, and completing playback triggers the reward.
 */
package com.qq.e.o.ads.v2.delegate.bd;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.base.BaseRewardVideoADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IRewardVideoAD;
import com.qq.e.o.d.m.AdInfo;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;

public class BDRewardVideoADDelegate extends BaseRewardVideoADDelegate implements
        IRewardVideoAD, RewardVideoAd.RewardVideoAdListener {

    private RewardVideoAd mRewardVideoAd;

    public BDRewardVideoADDelegate(AdInfo adInfo, int adType, int adIndex, String oid, Activity activity,
            RewardVideoADListener listener, int componentType) {
        super(activity, adInfo,adIndex, oid, listener, componentType);
        handleAdInfo(adInfo, adType);
    }

    /**
     * Loading starts in the constructor, so loadAD and preloadAD do nothing.
     */
    @Override
    public void loadAD() {

    }

    @Override
    public void preloadAD() {

    }

    @Override
    public void showAD(Activity activity) {

        // Does nothing, with no callback, when there is no ad or the SDK does not yet report it
        // ready.
        if (mRewardVideoAd != null && mRewardVideoAd.isReady()) {
            mRewardVideoAd.show();
        }
    }

    @Override
    public long getExpireTimestamp() {
        return SystemClock.elapsedRealtime() + 30 * 60 * 1000;
    }

    @Override
    public boolean hasShown() {
        return false;
    }

    @Override
    public void destroy() {

        if (null != mRewardVideoAd) {
            mRewardVideoAd = null;
        }
    }

    private void handleAdInfo(AdInfo adInfo, int adType) {

        if (adInfo.getSdt() == 2) {
            ILog.i("handleAdInfo BD reward video AdInfo : " + adInfo.toString());
            handleAdParams(adInfo, adType);
        } else {
            handleAdReqError();
        }
    }

    private void handleAdParams(AdInfo adInfo, int adType) {
        // Only ad type 5 is handled.
        if (adType != 5) {
            handleAdReqError();
            return;
        }

        final String appId = adInfo.getAi();
        final String posId = adInfo.getAdpi();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            handleAdReqError();
            return;
        }

        // mOrderId is inherited and is never set in this class.
        adReq(mActivity.getApplicationContext(), 2, 5,
                mOrderId);

        if (mRewardVideoAd != null) {
            mRewardVideoAd = null;
        }

        RunUtil.get().mainThread().execute(
                new Runnable() {
                    public void run() {
                        AdSettings.setSupportHttps(true);

                        AdView.setAppSid(mActivity, appId);
                        loadRewardAd(posId);
                    }
                });
    }

    private void loadRewardAd(String posId) {
        // 初始化激励视频广告
        mRewardVideoAd = new RewardVideoAd(mActivity, posId, this, true);
        // 加载激励视频广告
        mRewardVideoAd.load();
    }

    @Override
    public void onAdShow() {

        if (mADListener != null) {
            mADListener.onADShow();
        }

        adShow(mActivity.getApplicationContext(), 2, 5, mOrderId);
    }

    @Override
    public void onAdClick() {

        if (mADListener != null) {
            mADListener.onADClicked();
        }

        adClick(mActivity.getApplicationContext(), 2, 5, mOrderId);
    }

    @Override
    public void onAdClose(float playScale) {

        if (mADListener != null) {
            mADListener.onADClosed();
        }
    }

    @Override
    public void onAdFailed(String reason) {

        adError(mActivity.getApplicationContext(), 2, 5, mOrderId, "0");
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(0, reason));
        }
    }

    @Override
    public void playCompletion() {

        if (mADListener != null) {
            mADListener.onReward();
            adVideoReward(mActivity.getApplicationContext(), 2, 5, mOrderId);
            mADListener.onVideoComplete();
        }
        adVideoComplete(mActivity.getApplicationContext(), 2, 5, mOrderId);
    }

    @Override
    public void onVideoDownloadSuccess() {

        if (mADListener != null) {
            mADListener.onADLoad();
            mADListener.onSuccess(mAdIndex);
            mADListener.onVideoCached();
        }

        adVideoCached(mActivity.getApplicationContext(), 2, 5, mOrderId);
    }

    @Override
    public void onVideoDownloadFailed() {

        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(0, "onVideoDownloadFailed"));
        }
    }
}
