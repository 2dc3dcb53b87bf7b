/*
 * Connects the shared SigMob rewarded video ad to this SDK's reward delegate contract. The
 * constructor checks the AdInfo: SDK type 6, target type 5, and a non-empty app id and placement
 * id. It then reports the request, starts the SDK through SigMobManager, makes itself the shared
 * instance's listener and posts loadAd to the main thread. SDK callbacks go to mADListener and to
 * the base-class reporting helpers, keyed by 6, 5 and mOrderId. A reward is granted only when the
 * closed ad reports a complete view. The static sListening tracks which delegate holds the shared
 * listener slot, so destroy clears it only for its own registration.
 */
package com.qq.e.o.ads.v2.delegate.sigmob;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.base.BaseRewardVideoADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IRewardVideoAD;
import com.qq.e.o.d.m.AdInfo;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

public class SigMobRewardVideoADDelegate extends BaseRewardVideoADDelegate implements
        IRewardVideoAD,
        WindRewardedVideoAdListener {

    /**
     * Built in handleAdParams; showAD uses it for the ready check and for playback, and destroy
     * clears it.
     */
    private WindRewardAdRequest rewardAdRequest;
    /** The delegate that the shared instance's listener slot holds. */
    private static SigMobRewardVideoADDelegate sListening;

    /**
     * Loading starts inside the constructor; invalid input goes to handleAdReqError rather than
     * throwing.
     */
    public SigMobRewardVideoADDelegate(AdInfo adInfo, int targetAdType, int adIndex, String oid,
            Activity activity,
            RewardVideoADListener adListener, int componentType) {
        super(activity, adInfo, adIndex, oid, adListener, componentType);
        handleAdInfo(adInfo, targetAdType);
    }

    @Override
    public void loadAD() {

    }

    private void handleAdInfo(AdInfo adInfo, int targetAdType) {

        // 6 = SigMob SDK type
        if (adInfo.getSdt() != 6) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo SigMob reward video AdInfo : " + adInfo.toString());

        handleAdParams(adInfo, targetAdType);
    }

    /**
     * Only appId and placementId are required; an empty appKey still reaches initSDK.
     */
    private void handleAdParams(AdInfo adInfo, int targetAdType) {

        // 5 = reward video ad type
        if (targetAdType != 5) {
            handleAdReqError();
            return;
        }

        String appId = adInfo.getAi();
        String appKey = adInfo.getAk();
        String placementId = adInfo.getAdpi();

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            handleAdReqError();
            return;
        }

        // Unlike the fullscreen delegate, the request is reported before the SDK is started.
        adReq(mActivity.getApplicationContext(),
                6, 5, mOrderId);

        SigMobManager.getInstance().initSDK(mActivity, appId, appKey);

        final WindRewardedVideoAd windRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
        rewardAdRequest = new WindRewardAdRequest(placementId, appId, null);
        // Registering here replaces whatever delegate the shared instance was calling. Recording
        // this delegate in sListening lets a replaced delegate's destroy skip clearing the slot.
        windRewardedVideoAd.setWindRewardedVideoAdListener(this);
        sListening = this;

        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // The rewardAdRequest field is read when the runnable runs on the main thread.
                windRewardedVideoAd.loadAd(rewardAdRequest);
            }
        });
    }

    @Override
    public long getExpireTimestamp() {
        // The result is 30 minutes ahead on the elapsedRealtime clock: 1000 * 60 * 30 = 1,800,000
        // ms. It is computed at each call, so a call at 10,000 ms returns 1,810,000.
        return SystemClock.elapsedRealtime() + 1000 * 60 * 30;
    }

    @Override
    public void destroy() {
        if (rewardAdRequest != null) {
            rewardAdRequest = null;
        }
        // This empties the shared listener slot only while it holds this delegate.
        if (sListening == this) {
            sListening = null;
            WindRewardedVideoAd.sharedInstance().setWindRewardedVideoAdListener(null);
        }
    }

    @Override
    public boolean hasShown() {
        return false;
    }

    @Override
    public void preloadAD() {
        //doNothing
    }

    @Override
    public void showAD(Activity activity) {
        WindRewardedVideoAd windRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
        try {
            // The ad plays only when the SDK reports the placement ready. SDK exceptions are
            // printed and not passed to the caller.
            if (windRewardedVideoAd.isReady(rewardAdRequest.getPlacementId())) {
                windRewardedVideoAd.show(activity, rewardAdRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoAdLoadSuccess(String placementId) {
        if (mADListener != null) {
            mADListener.onADLoad();
            mADListener.onSuccess(mAdIndex);
        }
    }

    @Override
    public void onVideoAdPreLoadSuccess(String placementId) {
        if (mADListener != null) {
            mADListener.onVideoCached();
        }
        adVideoCached(mActivity.getApplicationContext(),
                6, 5, mOrderId);
    }

    @Override
    public void onVideoAdPreLoadFail(String placementId) {
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(0, placementId));
        }
    }

    @Override
    public void onVideoAdLoadError(WindAdError windAdError, String placementId) {
        adError(mActivity.getApplicationContext(),
                6, 5, mOrderId,
                "" + windAdError.getErrorCode());

        if (mADListener != null) {
            mADListener.onFailed(mAdIndex,
                    new AdError(windAdError.getErrorCode(), windAdError.toString()));
        }
    }

    @Override
    public void onVideoAdPlayError(WindAdError windAdError, String placementId) {
        adError(mActivity.getApplicationContext(),
                6, 5, mOrderId,
                "" + windAdError.getErrorCode());

        if (mADListener != null) {
            mADListener.onFailed(mAdIndex,
                    new AdError(windAdError.getErrorCode(), windAdError.toString()));
        }
    }

    @Override
    public void onVideoAdPlayStart(String placementId) {
        adShow(mActivity.getApplicationContext(), 6,
                5,
                mOrderId);

        if (mADListener != null) {
            mADListener.onADShow();
        }
    }

    @Override
    public void onVideoAdPlayEnd(String placementId) {
        if (mADListener != null) {
            mADListener.onVideoComplete();
        }
        adVideoComplete(mActivity.getApplicationContext(), 6,
                5,
                mOrderId);
    }

    @Override
    public void onVideoAdClicked(String placementId) {
        if (mADListener != null) {
            mADListener.onADClicked();
        }
        adClick(mActivity.getApplicationContext(),
                6, 5, mOrderId);
    }

    @Override
    public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placementId) {
        if (mADListener != null) {
            if (windRewardInfo.isComplete()) {
                mADListener.onReward();
                adVideoReward(mActivity.getApplicationContext(),
                        6,
                        5, mOrderId);
            }
            mADListener.onADClosed();
        }
    }
}
