/*
 * Connects the shared SigMob full-screen video ad to this SDK's fullscreen delegate contract. The
 * constructor checks the AdInfo: SDK type 6, target type 7, and a non-empty app id and placement
 * id. It then starts the SDK through SigMobManager, reports the request, makes itself the shared
 * instance's listener and posts loadAd to the main thread. SDK callbacks then go to mADListener
 * and to the base-class reporting helpers, keyed by 6, 7 and mOrderId. The static sListening
 * records which delegate owns the shared instance's single listener slot, so destroy leaves a
 * newer delegate's registration in place.
 */
package com.qq.e.o.ads.v2.delegate.sigmob;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.o.ads.v2.ads.video.FullscreenVideoADListener;
import com.qq.e.o.ads.v2.base.BaseFullscreenVideoADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IFullscreenVideoAD;
import com.qq.e.o.d.m.AdInfo;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.fullscreenvideo.WindFullScreenAdRequest;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAdListener;

public class SigMobFullscreenVideoADDelegate extends BaseFullscreenVideoADDelegate implements
        IFullscreenVideoAD, WindFullScreenVideoAdListener {
    /**
     * Built in handleAdParams; showAD reuses it for the ready check and for playback, and destroy
     * clears it.
     */
    private WindFullScreenAdRequest windFullScreenAdRequest;
    /** The delegate that the shared instance's listener slot holds. */
    private static SigMobFullscreenVideoADDelegate sListening;

    /**
     * All loading starts here through handleAdInfo, so a delegate begins loading as soon as it is
     * built; a failed check goes to handleAdReqError instead of throwing.
     */
    public SigMobFullscreenVideoADDelegate(AdInfo adInfo, int targetAdType, int adIndex,
            String oid, Activity activity, FullscreenVideoADListener adListener, int componentType) {
        super(activity, adInfo, adIndex, oid, adListener, componentType);
        handleAdInfo(adInfo, targetAdType);
    }

    @Override
    public void loadAD() {

    }

    /**
     * Rejects any AdInfo whose SDK type is not SigMob before it logs or touches the SDK.
     */
    private void handleAdInfo(AdInfo adInfo, int targetAdType) {

        // 6 = SigMob SDK type
        if (adInfo.getSdt() != 6) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo SigMob fullscreen video AdInfo : " + adInfo.toString());

        handleAdParams(adInfo, targetAdType);
    }

    /**
     * Only appId and placementId must be non-empty; an empty appKey is still passed to initSDK and
     * the load goes ahead.
     */
    private void handleAdParams(AdInfo adInfo, int targetAdType) {

        // 7 = fullscreen video ad type
        if (targetAdType != 7) {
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

        // Runs on every load with this ad's app id and key, before the request object is built.
        SigMobManager.getInstance().initSDK(mActivity, appId, appKey);

        // The request is reported before the load is posted, so a later load error follows a
        // recorded request.
        adReq(mActivity.getApplicationContext(),
                6, 7, mOrderId);

        final WindFullScreenVideoAd windFullScreenVideoAd = WindFullScreenVideoAd.sharedInstance();
        windFullScreenAdRequest = new WindFullScreenAdRequest(placementId, appId, null);
        // The shared instance has one listener slot: if delegate A registers and then B registers,
        // B gets every callback and sListening is B, so A.destroy() later leaves B registered.
        windFullScreenVideoAd.setWindFullScreenVideoAdListener(this);
        sListening = this;
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // The runnable reads the windFullScreenAdRequest field when it runs on the main
                // thread, not when it is posted.
                windFullScreenVideoAd.loadAd(windFullScreenAdRequest);
            }
        });
    }

    @Override
    public long getExpireTimestamp() {
        return 0;
    }

    @Override
    public void destroy() {
        if (windFullScreenAdRequest != null) {
            windFullScreenAdRequest = null;
        }

        // This clears the shared instance's single listener slot only while it holds this delegate.
        if (sListening == this) {
            sListening = null;
            WindFullScreenVideoAd.sharedInstance().setWindFullScreenVideoAdListener(null);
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
        WindFullScreenVideoAd windFullScreenVideoAd = WindFullScreenVideoAd.sharedInstance();
        try {
            // Playback starts only if the SDK reports this placement ready; otherwise showAD does
            // nothing. Any exception from the SDK is printed and swallowed, so it never reaches
            // the caller.
            if (windFullScreenVideoAd.isReady(windFullScreenAdRequest.getPlacementId())) {
                windFullScreenVideoAd.show(activity, windFullScreenAdRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFullScreenVideoAdLoadSuccess(String placementId) {
        if (mADListener != null) {
            mADListener.onADLoad();
            mADListener.onSuccess(mAdIndex);
        }
    }

    @Override
    public void onFullScreenVideoAdPreLoadSuccess(String placementId) {
        if (mADListener != null) {
            mADListener.onVideoCached();
        }
        adVideoCached(mActivity.getApplicationContext(),
                6, 7, mOrderId);
    }

    @Override
    public void onFullScreenVideoAdPreLoadFail(String placementId) {
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(0, placementId));
        }
    }

    @Override
    public void onFullScreenVideoAdLoadError(WindAdError windAdError, String placementId) {
        adError(mActivity.getApplicationContext(),
                6, 7, mOrderId, ""
                        + windAdError.getErrorCode());
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex,
                    new AdError(windAdError.getErrorCode(), windAdError.toString()));
        }
    }

    @Override
    public void onFullScreenVideoAdPlayError(WindAdError windAdError, String placementId) {
        adError(mActivity.getApplicationContext(),
                6, 7, mOrderId, ""
                        + windAdError.getErrorCode());
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex,
                    new AdError(windAdError.getErrorCode(), windAdError.toString()));
        }
    }

    @Override
    public void onFullScreenVideoAdPlayStart(String placementId) {
        if (mADListener != null) {
            mADListener.onADShow();
        }
        adShow(mActivity.getApplicationContext(), 6, 7,
                mOrderId);
    }

    @Override
    public void onFullScreenVideoAdPlayEnd(String placementId) {
        if (mADListener != null) {
            mADListener.onVideoComplete();
        }
        adVideoComplete(mActivity.getApplicationContext(), 6,
                7, mOrderId);
    }

    @Override
    public void onFullScreenVideoAdClicked(String placementId) {
        if (mADListener != null) {
            mADListener.onADClicked();
        }
        adClick(mActivity.getApplicationContext(),
                6, 7, mOrderId);
    }

    @Override
    public void onFullScreenVideoAdClosed(String placementId) {
        if (mADListener != null) {
            mADListener.onADClosed();
        }
    }
}
