/*
 * Shows a splash ad from the JyAd SDK inside the host container, with its own five-second skip
 * countdown drawn on top. The constructor checks three things: the AdInfo's sdt must be 11, the ad
 * type must be 3, and both app id and placement id must be present. If any check fails it reports
 * a request error; otherwise it reports the request, builds a full-size FrameLayout plus a skip
 * overlay, and adds the SDK view. SDK callbacks go to SplashAdListener, which forwards them to
 * mADListener and the base class's reporting calls. Exposure starts the countdown through showAD,
 * and destroy stops the timer and the SDK view on the main thread.
 */
package com.qq.e.o.ads.v2.delegate.jt;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.imeiadx.jsdk.jy.mob.JyAd;
import cn.imeiadx.jsdk.jy.mob.JyAdListener2;
import cn.imeiadx.jsdk.jy.mob.JyAdView;

import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.base.BaseSplashADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.ISplashAD;
import com.qq.e.o.d.m.AdInfo;
import com.qq.e.o.utils.DisplayUtil;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;

import java.util.Locale;

public class JTSplashADDelegate extends BaseSplashADDelegate implements ISplashAD {

    private FrameLayout mFrameLayout;

    private JyAdView splashView;

    private TextView skipView;

    /**
     * Label format whose %d is filled with the seconds left on each countdown tick in showAD,
     * using the default locale.
     */
    private static final String SKIP_TEXT = "点击跳过 %d";
    /**
     * 点击跳过
     */
    private View.OnClickListener mSkipViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mADListener != null) {
                mADListener.onADSkip();
                mCountDownTimer.cancel();
            }
        }
    };

    /**
     * Order id attached to every adReq, adShow, adClick and adError report this delegate makes; it
     * is stored in handleAdParams once the type check passes.
     */
    private String mOrderId;

    private CountDownTimer mCountDownTimer;

    /**
     * Whole seconds left, rounded from the timer's remaining milliseconds; written only by onTick.
     */
    private int mCountDownTime;

    public JTSplashADDelegate(AdInfo ad, final int adType, String orderId, Activity activity, ViewGroup container, SplashADListener listener, int index) {
        super(ad, activity, container, listener, index);
        this.handleAdInfo(ad, adType, orderId);
    }

    /**
     * First gate: an AdInfo with any sdt other than 11 ends setup through handleAdReqError without
     * any SDK call.
     */
    private void handleAdInfo(AdInfo adInfo, final int adType, String orderId) {
        if (adInfo.getSdt() != 11) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo JT splash AdInfo : " + adInfo.toString());
        this.handleAdParams(adInfo, adType, orderId);
    }

    private void handleAdParams(AdInfo ad, int adType, String orderId) {
        // adType must be 3 (splash), or nothing is requested.
        if (adType != 3) {
            handleAdReqError();
            return;
        }
        mOrderId = orderId;
        final String appId = ad.getAi();

        final String placementId = ad.getAdpi();
        // A null or empty app id or placement id fails the request. The app id is only checked
        // here, because the SDK view is created from the placement id alone.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            this.handleAdReqError();
            return;
        }
        // The request is reported before the view is built, so it is counted even if the SDK later
        // answers with onNoAD.
        adReq(mActivity.getApplicationContext(), 11, 3, mOrderId);

        if (splashView != null) {
            splashView = null;
        }
        // The container has to exist first because the SDK view is added into mFrameLayout, which
        // initAdContainerView creates.
        initAdContainerView(mActivity);

                // The SDK view gets this delegate's SplashAdListener for its callbacks and is laid
                // out to fill the frame.
                splashView = JyAd.initNormalAdView(mActivity, placementId, -1, -1, new SplashAdListener());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mFrameLayout.addView(splashView, params);

    }

    /**
     * Clears mAdContainer, then adds the ad frame first and the skip overlay second, so the
     * overlay draws above the ad. The label sits top-right with 8dp margins, 8dp horizontal and
     * 2dp vertical padding, on a half-transparent rounded background.
     */
    private void initAdContainerView(Activity context) {
        RelativeLayout skipOverlay = new RelativeLayout(context);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        skipOverlay.setLayoutParams(containerParams);

        skipView = new TextView(context);

        // The starting text matches the five-second countdown until the first tick replaces it.
        skipView.setText("点击跳过 5");
        skipView.setTextColor(Color.parseColor("#ffffffff"));
        skipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        skipView.setGravity(Gravity.CENTER);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#80000000"));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(35);
        skipView.setBackground(gradientDrawable);
        int padding_2dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, DisplayUtil.getDisplayMetrics(context));
        int padding_8dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, DisplayUtil.getDisplayMetrics(context));
        RelativeLayout.LayoutParams skipParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        skipParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        skipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        skipParams.setMargins(padding_8dp, padding_8dp, padding_8dp, padding_8dp);
        skipView.setPadding(padding_8dp, padding_2dp, padding_8dp, padding_2dp);
        skipOverlay.addView(skipView, skipParams);

        mFrameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With a null mAdContainer the views are still built but never attached, and the SDK view
        // ends up in a detached frame.
        if (mAdContainer != null) {
            mAdContainer.removeAllViews();
            mAdContainer.addView(mFrameLayout, layoutParams);
            mAdContainer.addView(skipOverlay);
        }


        // The label stays hidden until exposure triggers showAD.
        skipView.setVisibility(View.GONE);

        // The click listener is set on the whole overlay that wraps the label, not on the label
        // alone.
        skipOverlay.setOnClickListener(mSkipViewOnClickListener);
    }

    /**
     * Runs on exposure. It reports the show, reveals the label, and starts a 5000 ms timer that
     * ticks every 1000 ms.
     */
    private void showAD() {
        adShow(mActivity.getApplicationContext(), 11, 3, mOrderId);
        skipView.setVisibility(View.VISIBLE);
        mCountDownTimer = new CountDownTimer(5000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounding maps, for example, 4980 ms to 5 and 3990 ms to 4, so small tick delays
                // do not make the label skip a number.
                mCountDownTime = Math.round(millisUntilFinished / 1000f);
                skipView.setText(String.format(Locale.getDefault(), SKIP_TEXT, mCountDownTime));
            }

            @Override
            public void onFinish() {
                // When the timer runs out, the label hides and onADTimeOver fires; a skip that
                // cancelled the timer prevents both.
                skipView.setVisibility(View.GONE);
                if (mADListener != null) {
                    mADListener.onADTimeOver();
                }
            }

        };
        mCountDownTimer.start();
    }

    @Override
    public void destroy() {
        // The work is posted to the main thread because the timer and SDK view are UI objects;
        // either may still be null if setup stopped early.
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                if (splashView != null) {
                    splashView.destroy();
                }
            }
        });

    }

    /**
     * Each callback that touches the listener or the views posts that work to the main thread
     * through RunUtil.
     */
    private final class SplashAdListener extends JyAdListener2 {

        public void onADReceive() {
            RunUtil.get().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    if (mADListener != null) {
                            mADListener.onADPresent();
                    }
                }
            });


        }

        /**
         * Exposure, not receipt, starts the countdown and the show report.
         */
        public void onADExposure() {
           RunUtil.get().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    showAD();
                }
            });

        }

        public void onADClicked() {

            RunUtil.get().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    if (mADListener != null) {
                        mADListener.onADClicked();
                    }
                }
            });

            // The click report runs outside the posted task, on whatever thread delivered the
            // callback.
            adClick(mActivity.getApplicationContext(), 11, 3, mOrderId);
        }

        public void onNoAD(final String err) {
            // The "" + err concatenation turns a null message into the text null for the report;
            // the listener gets the raw err with code 0.
            adError(mActivity.getApplicationContext(), 11, 3, mOrderId,"" + err);
            RunUtil.get().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    if (mADListener != null) {
                        mADListener.onNoAD(new AdError(0, err));
                    }
                }
            });
        }

    }

}
