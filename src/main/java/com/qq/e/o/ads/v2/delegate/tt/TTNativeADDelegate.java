/*
 * Loads one native express ad through the ad SDK and puts its view into the host's container,
 * reporting each stage with the order id. The constructor keeps the requested width and the
 * auto-render flag, then checks the delivered AdInfo for SDK type 3, ad type 4 and non-empty app
 * and position ids, sending any failure to handleAdReqError. Valid input is reported as a request,
 * after which a main-thread task creates mTTAdNative and loads an ad whose width is fitted to the
 * screen. On load the first ad is rendered at once, its view is stored in adView and passed to
 * onSuccess, and interaction and dislike callbacks are attached; showAD later places adView into
 * mAdContainer.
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
import com.qq.e.o.ads.v2.ads.nativ.NativeADListener;
import com.qq.e.o.ads.v2.base.BaseNativeADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.INativeAD;
import com.qq.e.o.ads.v2.widget.DislikeDialog;
import com.qq.e.o.d.m.AdInfo;
import com.qq.e.o.utils.DisplayUtil;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;
import com.qq.e.o.utils.TInfoUtil;

import java.util.List;

public class TTNativeADDelegate extends BaseNativeADDelegate implements
        INativeAD, TTAdNative.NativeExpressAdListener {

    /**
     * When true, exposure is reported from the SDK's onAdShow callback; the public onAdShow method
     * reports it whatever this flag holds.
     */
    private boolean mAutoRender;
    /**
     * Wanted width in dp; zero or less, or wider than the screen, means the full screen width is
     * used.
     */
    private int mAdWidth;
    private TTAdNative mTTAdNative;
    private String mOrderId;
    /**
     * Express view of the loaded ad; null until a load succeeds, and returned as is by getAdView.
     */
    private View adView;
    private TTNativeExpressAd mTTAd;

    public TTNativeADDelegate(AdInfo adInfo, int adType, int adIndex, int adWidth, int adHeight, String orderId,
                              Activity activity, ViewGroup adContainer, NativeADListener listener, boolean autoRender, int componentType) {
        super(adInfo, adIndex, activity, adContainer, listener, componentType);
        mAdWidth = adWidth;
        mAutoRender = autoRender;
        handleAdInfo(adInfo, adType, orderId);
    }

    /**
     * Clicks are only reported to the server, not passed to the listener; a render failure goes to
     * onFailed and dismissal to onADClosed.
     */
    private void bindAdListener(final TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                adClick(mActivity.getApplicationContext(), 3, 4, mOrderId);
            }

            @Override
            public void onAdShow(View view, int type) {
                //开启了自动渲染时，在此触发 onADPresent 和展示上报
                if (mAutoRender) {
                    if (null != mADListener) {
                        mADListener.onADPresent();
                    }
                    adShow(mActivity.getApplicationContext(), 3, 4, mOrderId);
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if (null != mADListener) {
                    mADListener.onFailed(mAdIndex, new AdError(code, msg));
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                ILog.i("tt native ad delegate onRender success");
                ILog.i("width : " + width + " | height : " + height);
            }

            @Override
            public void onAdDismiss() {
                if (null != mADListener) {
                    mADListener.onADClosed();
                }
            }
        });

        // Passes false, so the SDK's own dislike callback is used rather than DislikeDialog.
        bindDislike(mTTAd, false);
    }

    /**
     * With customStyle, a DislikeDialog listing the ad's filter words is attached, or nothing at
     * all when the ad has no filter words; otherwise the SDK dislike callback is registered on
     * mActivity. Either way a chosen reason closes the ad through onADClosed, while cancelling or
     * refusing does nothing.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            DislikeDialog dislikeDialog = new DislikeDialog(mActivity, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后，通知广告关闭
                    if (null != mADListener) {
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
                //用户选择不喜欢原因后，通知广告关闭
                if (null != mADListener) {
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

        ILog.i("handleAdInfo TT native AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType, orderId);
    }

    /**
     * 检查广告类型和所需的广告参数
     */
    private void handleAdParams(AdInfo adInfo, int adType, String orderId) {
        // 原生广告类型为 4
        if (adType != 4) {
            handleAdReqError();
            return;
        }

        mOrderId = orderId;

        final String appId = adInfo.getAi();
        final String posId = adInfo.getAdpi();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            handleAdReqError();
            return;
        }

        //开始请求广告
        adReq(mActivity.getApplicationContext(), 3, 4, mOrderId);

        final String realAppName = TInfoUtil.getAPPRealName(mActivity.getApplicationContext());
        // The loader is created on the main thread after handleAdParams returns, and
        // loadTTNativeAd needs mTTAdNative set on the line before it.
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                TTAdManager ttAdManager = TTAdManagerHolder.getInstance(mActivity, appId, realAppName);
                mTTAdNative = ttAdManager.createAdNative(mActivity);
                loadTTNativeAd(posId);
            }
        });
    }

    private void loadTTNativeAd(String codeId) {
        // Screen width in pixels is the upper bound for the ad width.
        int arrangedWidth = DisplayUtil.getScreenWidth(mActivity);

        //根据开发者设置的宽度，调整广告的宽度，不能大于屏幕宽度
        int expect = DisplayUtil.dp2px(mActivity, mAdWidth);
        // Example: at density 3, mAdWidth 300 gives expect 900 px; on a 1080 px screen the width
        // becomes 900, sent as 300 dp. With mAdWidth 400 (1200 px) or 0, the 1080 px screen width
        // stays.
        if (arrangedWidth >= expect && expect > 0) {
            arrangedWidth = expect;
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(DisplayUtil.px2dp(mActivity, arrangedWidth), 0)
                .build();

        // Results come back to onNativeExpressAdLoad or onError on this object.
        mTTAdNative.loadNativeExpressAd(adSlot, this);
    }

    @Override
    public void destroy() {
        if (null != mTTAd) {
            mTTAd.destroy();
        }

        if (mTTAdNative != null) {
            mTTAdNative = null;
        }

        if (null != mAdContainer) {
            // Also removes adView if showAD placed it in the container.
            mAdContainer.removeAllViews();
        }
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void loadAD() {
    }

    /**
     * Reports exposure to the listener and the server without checking mAutoRender.
     */
    @Override
    public void onAdShow() {
        if (null != mADListener) {
            mADListener.onADPresent();
        }
        adShow(mActivity.getApplicationContext(), 3, 4, mOrderId);
    }

    @Override
    public void onError(int code, String msg) {
        // The SDK error code is sent as text in the error report before the listener hears of the
        // failure.
        adError(mActivity.getApplicationContext(), 3, 4, mOrderId, "" + code);
        if (null != mADListener) {
            mADListener.onFailed(mAdIndex, new AdError(code, msg));
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list (no fill) is reported as an error, like a failed load.
        if (ads == null || ads.size() == 0) {
            onError(0, "no ad.");
            return;
        }

        // Only the first ad is used, since the slot asks for one.
        mTTAd = ads.get(0);
        // Rendered straight after load, so the view handed to the listener is already being
        // rendered before showAD is called.
        mTTAd.render();

        adView = mTTAd.getExpressAdView();

        //成功回调
        if (null != mADListener) {
            mADListener.onSuccess(mAdIndex, adView);
        }

        // Interaction and dislike listeners are attached after the listener's onSuccess has run.
        bindAdListener(mTTAd);
    }

    @Override
    public void preloadAD() {
    }

    @Override
    public void showAD() {
        // Replaces whatever the container holds. Before a successful load adView is null and
        // nothing is shown.
        if (null != mAdContainer && null != adView) {
            mAdContainer.removeAllViews();
            mAdContainer.addView(adView);
        }
    }
}
