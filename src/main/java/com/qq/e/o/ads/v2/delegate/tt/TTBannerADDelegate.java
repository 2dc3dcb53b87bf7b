/*
 * Loads and shows one banner through the ad SDK, and reports each stage to a BannerADListener and
 * to the base class's tracking calls. The constructor checks the AdInfo. If the AdInfo is valid,
 * it sends a request event and posts SDK setup and loading to the main thread.
 * onNativeExpressAdLoad keeps the first ad, reports success and attaches listeners. showAD then
 * renders the ad, and onRenderSuccess puts its view into the container. Load and render failures
 * go to onFailed, and choosing a dislike reason empties the container and reports a close.
 */
package com.qq.e.o.ads.v2.delegate.tt;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.o.ads.v2.ads.banner.BannerADListener;
import com.qq.e.o.ads.v2.base.BaseBannerADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IBannerAD;
import com.qq.e.o.ads.v2.widget.DislikeDialog;
import com.qq.e.o.d.m.AdInfo;
import com.qq.e.o.utils.DisplayUtil;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;
import com.qq.e.o.utils.TInfoUtil;

import java.util.List;

public class TTBannerADDelegate extends BaseBannerADDelegate implements IBannerAD, TTAdNative.NativeExpressAdListener {
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;
    private String mOrderId;
    /**
     * Height passed to the SDK as the accepted express view height; the width is the screen width
     * in dp.
     */
    private int mAdHeight;

    public TTBannerADDelegate(AdInfo adInfo, int adType, int adIndex, int adHeight,
                              String orderId, Activity activity, ViewGroup adContainer, BannerADListener adListener,
                              int componentType) {
        super(adInfo, adIndex, activity, adContainer, adListener, componentType);
        this.mAdHeight = adHeight;
        // Validation runs inside the constructor, so a rejected AdInfo reaches handleAdReqError
        // before the constructor returns.
        handleAdInfo(adInfo, adType, orderId);
    }

    @Override
    public void loadAD() {

    }

    private void handleAdInfo(AdInfo adInfo, int adType, String orderId) {
        // An sdt other than 3 is rejected before any logging or loading.
        if (adInfo.getSdt() != 3) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo TT banner AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType, orderId);
    }

    private void handleAdParams(AdInfo adInfo, int adType, String orderId) {
        // Loading goes ahead only when adType is 1 and both the app id and position id are
        // non-empty; every other case ends in handleAdReqError.
        if (adType == 1) {
            mOrderId = orderId;
            final String appId = adInfo.getAi();
            final String posId = adInfo.getAdpi();
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(posId)) {
                // The request event is sent before the SDK is set up, so it is counted even if the
                // load later fails.
                adReq(mActivity.getApplicationContext(), 3, 1, mOrderId);
                final String realAppName = TInfoUtil.getAPPRealName(mActivity.getApplicationContext());
                // SDK setup and ad creation run on the main thread; the ids are captured as final
                // locals for the Runnable.
                RunUtil.get().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The first delegate to reach this point initialises the shared manager
                        // with its app id; later delegates reuse that manager whatever their own
                        // ids are.
                        TTAdManager ttAdManager = TTAdManagerHolder.getInstance(mActivity, appId, realAppName);
                        mTTAdNative = ttAdManager.createAdNative(mActivity);
                        loadBannerAd(posId);
                    }
                });
            } else {
                handleAdReqError();
            }
        } else {
            handleAdReqError();
        }
    }

    private void loadBannerAd(String posId) {
        // Example: on a 360 dp wide screen with mAdHeight 60, the slot requests a 360 by 60
        // express view.
        float expressViewWidth = DisplayUtil.getScreenWidthDp(mActivity);
        ILog.e("tt banner expressViewWidth:" + expressViewWidth);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, mAdHeight)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, this);
    }

    @Override
    public void onError(int code, String msg) {
        // The SDK error code goes to tracking as a string, so the no-fill case below is sent as
        // "0".
        adError(mActivity.getApplicationContext(), 3, 1, mOrderId, "" + code);
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(code, msg));
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // An empty or null list (no fill) is reported as an error, like a failed load.
        if (list == null || list.size() == 0) {
            onError(0, "no ad.");
            return;
        }
        // Only one ad is requested, so just the first entry is kept; mTTAd is the object that
        // showAD and destroy act on.
        mTTAd = list.get(0);
        // The slide interval is given in milliseconds, so 30 * 1000 sets 30 seconds.
        mTTAd.setSlideIntervalTime(30 * 1000);
        // Success fires at load time, before anything is rendered; the view only reaches the
        // container, and present is sent, after showAD renders it.
        if (mADListener != null) {
            mADListener.onSuccess(mAdIndex);
        }
        // Clicks and impressions go both to the listener and to tracking; dismissal goes to the
        // listener only.
        mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (mADListener != null) {
                    mADListener.onADClicked();
                }
                adClick(mActivity.getApplicationContext(), 3, 1, mOrderId);
            }

            @Override
            public void onAdDismiss() {
                if (mADListener != null) {
                    mADListener.onADClosed();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                adShow(mActivity.getApplicationContext(), 3, 1, mOrderId);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure reaches onFailed, but unlike onError it sends no tracking error
                // event.
                if (mADListener != null) {
                    mADListener.onFailed(mAdIndex, new AdError(code, msg));
                }
            }

            @Override
            public void onRenderSuccess(final View view, float width, float height) {
                ILog.i("tt banner ad onRender success");
                ILog.i("width : " + width + " | height : " + height);
                if (mAdContainer != null) {
                    // The container is emptied first so that only the newly rendered banner sits
                    // in it.
                    mAdContainer.removeAllViews();
                    mAdContainer.addView(view);
                }
                if (mADListener != null) {
                    mADListener.onADPresent();
                }
            }
        });
        // Passing false selects the SDK's own dislike callback instead of the DislikeDialog
        // branch.
        bindDislike(mTTAd, false);
    }

    @Override
    public void showAD() {
        if (mTTAd != null) {
            // Does nothing until a load has succeeded; rendering leads to onRenderSuccess or
            // onRenderFail.
            mTTAd.render();
        }
    }

    @Override
    public void destroy() {
        // Releases the loaded ad and drops the native loader; the container is left as it is.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        if (mTTAdNative != null) {
            mTTAdNative = null;
        }
    }

    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // In the custom style, an ad that offers no filter words gets no dislike handling at all.
        if (customStyle) {
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(mActivity, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    if (mAdContainer != null) {
                        mAdContainer.removeAllViews();
                    }
                    if (mADListener != null) {
                        mADListener.onADClosed();
                    }
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        ad.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                // Choosing a dislike reason removes the banner and reports it as closed;
                // cancelling or refusing changes nothing.
                if (mAdContainer != null) {
                    mAdContainer.removeAllViews();
                }
                if (mADListener != null) {
                    mADListener.onADClosed();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {
            }
        });
    }
}
