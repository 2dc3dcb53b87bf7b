/*
 * Loads an InMobi native ad for one slot and places its view, with a small close button, into a
 * container the caller supplies. The constructor checks the AdInfo: sdt must be 12, the ad type
 * must be 4, and the ids must be non-empty. It then reports the request, builds the wrapper frame
 * and the close button, and starts the SDK load. Results reach the NativeADListener through the
 * inner NativeAdListener. showAD asks the loaded ad for its primary view at screen width and adds
 * that view and the close button to mAdContainer once. Tapping the close button, or calling
 * destroy, frees the SDK ad and empties the container.
 */
package com.qq.e.o.ads.v2.delegate.inmobi;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.ads.listeners.VideoEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.qq.e.o.ads.v2.ads.nativ.NativeADListener;
import com.qq.e.o.ads.v2.base.BaseNativeADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.INativeAD;
import com.qq.e.o.d.m.AdInfo;
import com.qq.e.o.utils.DisplayUtil;
import com.qq.e.o.utils.ILog;

/**
 * 信息流广告代理类
 */
public class InMobiNativeADDelegate extends BaseNativeADDelegate implements INativeAD {
    /**
     * Requested width in dp. Zero or less means no width cap (see getNativeLayoutParams).
     */
    private int mAdWidth;
    /**
     * Requested height in dp. Zero or less means no height cap.
     */
    private int mAdHeight;
    private InMobiNative mInMobiNative;
    private String mOrderId;
    /**
     * Parent frame passed to getPrimaryViewOfWidth. Its layout params come from
     * getNativeLayoutParams.
     */
    private FrameLayout mFrameLayout;
    /**
     * Holder for the close icon, pinned top-right. A null parent tells showAD that the ad views
     * have not been added yet.
     */
    private RelativeLayout rlClose;

    // 在构造器中处理
    public InMobiNativeADDelegate(AdInfo adInfo, int adType, int adIndex,
                                  int adWidth, int adHeight, String orderId,
                                  Activity activity, ViewGroup adContainer,
                                  NativeADListener adListener, int componentType) {
        super(adInfo, adIndex, activity, adContainer, adListener, componentType);
        // These are set before handleAdInfo because initCloseView, reached from it, sizes the
        // frame from them.
        this.mAdWidth = adWidth;
        this.mAdHeight = adHeight;
        handleAdInfo(adInfo, adType, orderId);
    }

    /**
     * The width is the screen width, capped by the requested width in px. The height is 16:9 of
     * that width, capped by the requested height. Example: a 1080 px screen at density 3 with 300
     * by 150 dp gives width 900, then height round(900*9/16f) = 506, capped to 450.
     */
    private RelativeLayout.LayoutParams getNativeLayoutParams() {
        int screenWidth = DisplayUtil.getScreenWidth(mActivity);
        int displayAdWidth = DisplayUtil.dp2px(mActivity, mAdWidth);
        if (screenWidth >= displayAdWidth && displayAdWidth > 0) {
            screenWidth = displayAdWidth;
        }
        // screenWidth * 9 is integer math. The result is then divided as a float and rounded.
        int adHeight = Math.round(screenWidth * 9 / 16f);
        if (mAdHeight > 0) {
            // The height is converted by multiplying by the density and rounding, while the width
            // above uses dp2px.
            int displayAdHeight = Math.round(mAdHeight * DisplayUtil.getDisplayDensity(mActivity));
            if (adHeight >= displayAdHeight && displayAdHeight > 0) {
                adHeight = displayAdHeight;
            }
        }
        return new RelativeLayout.LayoutParams(screenWidth, adHeight);
    }

    private void handleAdInfo(AdInfo adInfo, int adType, String orderId) {
        // 12 为 InMobi 的 sdt
        if (adInfo.getSdt() != 12) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo InMobi native AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType, orderId);
    }

    /**
     * Requires adType 4 and a non-empty app id and placement id. Long.parseLong throws on a
     * placement id that is not numeric.
     */
    private void handleAdParams(AdInfo adInfo, int adType, String orderId) {
        // 4 为信息流广告类型
        if (adType != 4){
            handleAdReqError();
            return;
        }

        this.mOrderId = orderId;
        String appId = adInfo.getAi();
        String placementId = adInfo.getAdpi();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            handleAdReqError();
            return;
        }

        // The request is reported only after every check has passed.
        adReq(mActivity.getApplicationContext(), 12,
                4, mOrderId);
        // The close view is built before the load, so rlClose already exists when showAD can run.
        initCloseView(mActivity);
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
        InMobiSdk.init(mActivity, appId);
        // The inner listener may later replace mInMobiNative with the instance passed to
        // onAdLoadSucceeded.
        mInMobiNative = new InMobiNative(mActivity, Long.parseLong(placementId), new InMobiNativeADDelegate.NativeAdListener());
        // 用于设置一个信息流广告媒体文件是否可以下载
        mInMobiNative.setDownloaderEnabled(true);
        mInMobiNative.load();
    }

    private void initCloseView(Activity activity) {
        mFrameLayout = new FrameLayout(activity);
        mFrameLayout.setLayoutParams(getNativeLayoutParams());
        // 设置关闭图按按钮等等
        rlClose = new RelativeLayout(activity);
        // The icon is 24 dp with a 4 dp margin on each side, converted to px with the display
        // metrics. The float size is truncated to int below.
        float closeWH = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, DisplayUtil.getDisplayMetrics(activity));
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, DisplayUtil.getDisplayMetrics(activity));
        RelativeLayout.LayoutParams layoutParamsClose = new RelativeLayout.LayoutParams((int) closeWH, (int) closeWH);
        layoutParamsClose.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParamsClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParamsClose.setMargins(margin, margin, margin, margin);
        ImageView imageView = new ImageView(activity);
        // The drawable is looked up by name at runtime. If the app has no drawable with that name,
        // getIdentifier returns 0.
        imageView.setImageResource(mActivity.getResources()
                .getIdentifier("hx_dislike_icon", "drawable", mActivity.getApplicationContext().getPackageName()));
        imageView.setOnClickListener(mCloseViewOnClickListener);

        rlClose.addView(imageView, layoutParamsClose);


    }

    /**
     * The close is reported first. destroy then removes every view from mAdContainer, so the ad
     * and the button disappear together.
     */
    private View.OnClickListener mCloseViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mADListener != null) {
                mADListener.onADClosed();
            }
            destroy();
        }
    };

    @Override
    public void preloadAD() {

    }

    // 展示前加载广告逻辑
    @Override
    public void loadAD() {

    }

    // 展示广告
    @Override
    public void showAD() {
        // Does nothing without a loaded ad (before the load, rejected ad params, after destroy) or
        // once shown.
        View adView = mInMobiNative == null ? null
                : mInMobiNative.getPrimaryViewOfWidth(mActivity, mFrameLayout, mAdContainer, DisplayUtil.getScreenWidth(mActivity));
        // A second showAD adds nothing, because rlClose already has a parent. After destroy
        // empties the container, adView is null, so nothing is re-added.
        if(mAdContainer != null && adView != null && rlClose.getParent() == null) {
            mAdContainer.addView(adView);
            mAdContainer.addView(rlClose);
        }
    }

    // 销毁广告
    @Override
    public void destroy() {
        // The SDK ad is destroyed and the reference cleared, so showAD afterwards finds no ad.
        if (mInMobiNative != null){
            mInMobiNative.destroy();
            mInMobiNative = null;
        }

        // removeAllViews clears every child of the container, including any views the caller
        // placed there besides the ad.
        if (mAdContainer != null){
            mAdContainer.removeAllViews();
        }
    }

    // 获取广告视图
    @Override
    public View getAdView() {
        return null;
    }

    @Override
    public void onAdShow() {

    }

    private final class NativeAdListener extends NativeAdEventListener {

        public void onAdClicked(@NonNull InMobiNative inMobiNative) {
            if (mADListener != null) {
                mADListener.onADClicked();
            }
            adClick(mActivity.getApplicationContext(),
                    12, 4, mOrderId);
        }

        /**
         * Closing the full-screen view reports onADClosed but neither destroys the ad nor clears
         * the container.
         */
        public void onAdFullScreenDismissed(InMobiNative inMobiNative) {
            if (mADListener != null) {
                mADListener.onADClosed();
            }
        }

        public void onAdFullScreenDisplayed(InMobiNative inMobiNative) {

        }

        public void onAdFullScreenWillDisplay(InMobiNative inMobiNative) {

        }

        /**
         * onADPresent is sent here and also on load success, so the listener can receive it twice
         * for one ad.
         */
        public void onAdImpressed(@NonNull InMobiNative inMobiNative) {
            if (mADListener != null) {
                mADListener.onADPresent();
            }
            adShow(mActivity.getApplicationContext(),
                    12, 4,mOrderId);
        }

        /**
         * The report gets the status code's string, while the listener gets the enum ordinal and
         * the SDK message.
         */
        public void onAdLoadFailed(@NonNull InMobiNative inMobiNative, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
            adError(mActivity.getApplicationContext(),
                    12, 4, mOrderId,
                    inMobiAdRequestStatus.getStatusCode() + "");
            if (mADListener != null) {
                mADListener.onFailed(mAdIndex, new AdError(inMobiAdRequestStatus.getStatusCode().ordinal(),
                        inMobiAdRequestStatus.getMessage()));
            }
        }

        public void onAdLoadSucceeded(@NonNull InMobiNative inMobiNative) {
            // Keeps the instance the SDK delivered, which showAD later reads.
            mInMobiNative = inMobiNative;
            if (mADListener != null){
                mADListener.onADPresent();
            }
            // Video ads also get a video listener. Completing or skipping the video is forwarded
            // as onADClosed, while an audio change only reaches the super method.
            if (mInMobiNative.isVideo()){
                mInMobiNative.setVideoEventListener(new VideoEventListener() {
                    @Override
                    public void onAudioStateChanged(InMobiNative inMobiNative, boolean b) {
                        super.onAudioStateChanged(inMobiNative, b);
                    }

                    @Override
                    public void onVideoCompleted(InMobiNative inMobiNative) {
                        super.onVideoCompleted(inMobiNative);
                        if (mADListener != null){
                            mADListener.onADClosed();
                        }
                    }

                    @Override
                    public void onVideoSkipped(InMobiNative inMobiNative) {
                        super.onVideoSkipped(inMobiNative);
                        if (mADListener != null){
                            mADListener.onADClosed();
                        }
                    }
                });
            }
        }

        public void onAdReceived(InMobiNative inMobiNative) {

        }

        public void onAdStatusChanged(@NonNull InMobiNative inMobiNative) {

        }

        public void onUserWillLeaveApplication(InMobiNative inMobiNative) {

        }
    }
}
