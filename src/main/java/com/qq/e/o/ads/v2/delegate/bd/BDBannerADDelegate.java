/*
 * Shows a Baidu banner inside the host container, with its own close button laid over it. The
 * constructor checks the AdInfo: sdt must be 2, the ad type 1, and the app and position ids
 * non-empty. It then reports the request through adReq and, on the main thread, registers the app
 * id and builds an AdView. That AdView goes into the container, which is kept INVISIBLE. showAD
 * later adds the close overlay and reveals the container. Baidu's AdViewListener callbacks forward
 * success, show, click, failure and close to the BannerADListener and to tracking calls, all
 * tagged with the same order id.
 */
package com.qq.e.o.ads.v2.delegate.bd;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.qq.e.o.ads.v2.ads.banner.BannerADListener;
import com.qq.e.o.ads.v2.base.BaseBannerADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IBannerAD;
import com.qq.e.o.d.m.AdInfo;
import com.qq.e.o.utils.DisplayUtil;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;

import org.json.JSONObject;

public class BDBannerADDelegate extends BaseBannerADDelegate implements
        IBannerAD, AdViewListener {

    private AdView bannerView;

    /**
     * Requested banner height in dp; 0 or less falls back to the screen-width ratio in
     * getBannerLayoutParams.
     */
    private int mAdHeight;
    private String mOrderId;

    /**
     * The 24 dp close icon; rlClose is the RelativeLayout overlay that holds it and is added to
     * the container by showAD.
     */
    private ImageView ivClose;
    private RelativeLayout rlClose;

    public BDBannerADDelegate(AdInfo adInfo, int adType, int adIndex, int adHeight, String oid, Activity activity,
                              ViewGroup adContainer, BannerADListener listener, int componentType) {
        super(adInfo, adIndex,activity, adContainer, listener, componentType);
        this.mAdHeight = adHeight;
        handleAdInfo(adInfo, adType, oid);
    }

    /**
     * Loading already starts in the constructor, so this does nothing.
     */
    @Override
    public void loadAD() {

    }

    @Override
    public void showAD() {
        // Adds the close-button overlay, once, and reveals the container that loadBannerAd left
        // INVISIBLE. Without an overlay (rejected ad params) nothing is shown.
        if (mAdContainer != null && rlClose != null && rlClose.getParent() == null) {
            mAdContainer.addView(rlClose);
            mAdContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void destroy() {
        if(ivClose != null) {
            ViewGroup vg = (ViewGroup)ivClose.getParent();
            if(vg!=null) {
                vg.removeView(ivClose);
            }
            ivClose = null;
        }
        mAdContainer.setVisibility(View.VISIBLE);
        destroyBannerView();
    }

    /**
     * Detaches the AdView from its parent before destroying it; exceptions are only logged, so
     * destroy can still finish.
     */
    private void destroyBannerView() {
        if (null != bannerView) {
            try {
                ViewGroup vg = (ViewGroup) bannerView.getParent();
                if (vg != null) {
                    vg.removeView(bannerView);
                }
                bannerView.removeAllViews();
                bannerView.destroy();
                bannerView = null;
            } catch (Exception e) {
                ILog.p(e);
            }
        }
    }

    /**
     * The width is the screen width, and the height is the smaller of width / 6.4 and the
     * requested height in pixels. On a 1080 px screen the ratio height is 169. mAdHeight 50 at
     * density 3 gives 150, which is kept, while 0 or 60 (180 px) falls back to 169.
     */
    private RelativeLayout.LayoutParams getBannerLayoutParams() {
        int width = DisplayUtil.getScreenWidth(mActivity);
        int height = Math.round(width / 6.4f);
        int adCanvasHeight = Math.round(mAdHeight * DisplayUtil.getDisplayDensity(mActivity));
        if (height < adCanvasHeight || adCanvasHeight <= 0) {
            adCanvasHeight = height;
        }
        return new RelativeLayout.LayoutParams(width, adCanvasHeight);
    }

    private void handleAdInfo(AdInfo adInfo, int adType, String oid) {
        // Only sdt 2 is accepted; any other value goes to the base error path.
        if (adInfo.getSdt() == 2) {
            ILog.i("handleAdInfo BD banner AdInfo : " + adInfo.toString());
            handleAdParams(adInfo, adType, oid);
        } else {
            handleAdReqError();
        }
    }

    private void handleAdParams(AdInfo adInfo, int adType, String oid) {
        // This delegate only serves ad type 1.
        if (adType != 1) {
            handleAdReqError();
            return;
        }
        mOrderId = oid;
        final String appId = adInfo.getAi();
        final String posId = adInfo.getAdpi();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            handleAdReqError();
            return;
        }

        // The request is tracked with the same 2 and 1 that the show, click and error reports
        // below use, under this order id.
        adReq(mActivity.getApplicationContext(), 2, 1, mOrderId);

        if (bannerView != null) {
            bannerView = null;
        }

        // The close overlay is built on the calling thread, before the AdView exists.
        initCloseView(mActivity);

        // App id registration and AdView creation run on the main thread.
        RunUtil.get().mainThread().execute(
                new Runnable() {
                    public void run() {
                        AdSettings.setSupportHttps(true);

                        AdView.setAppSid(mActivity, appId);
                        loadBannerAd(posId);
                    }
                });
    }

    private void initCloseView(Activity activity) {
        if (ivClose != null) {
            ViewGroup vg = (ViewGroup)ivClose.getParent();
            if (vg != null) {
                vg.removeView(ivClose);
            }
        }

        rlClose  = new RelativeLayout(activity);

        // The icon is 24 dp square with 4 dp margins, pinned to the top-right corner of the
        // overlay.
        float ivSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                24, DisplayUtil.getDisplayMetrics(activity));
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                4, DisplayUtil.getDisplayMetrics(activity));

        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams((int) ivSize, (int) ivSize);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rllp.setMargins(margin, margin, margin, margin);

        ivClose = new ImageView(activity);
        // The icon drawable is looked up by the name hx_dislike_icon in the host app's package.
        ivClose.setImageResource(mActivity.getResources().getIdentifier("hx_dislike_icon","drawable", mActivity.getApplicationContext().getPackageName()));
        ivClose.setOnClickListener(mCloseViewOnClickListener);

        rlClose.addView(ivClose, rllp);
    }

    /**
     * Removes the container's earlier children so that only this banner remains; the container
     * stays INVISIBLE until showAD.
     */
    private void loadBannerAd(String posId) {
        bannerView = new AdView(mActivity, posId);
        bannerView.setListener(BDBannerADDelegate.this);
        bannerView.setLayoutParams(getBannerLayoutParams());

        if (mAdContainer != null) {
            mAdContainer.removeAllViews();
            mAdContainer.addView(bannerView);
            mAdContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAdSwitch() {
        if (mADListener != null) {
            mADListener.onSuccess(mAdIndex);
            mADListener.onADPresent();
        }
    }

    @Override
    public void onAdShow(JSONObject jsonObject) {
        adShow(mActivity.getApplicationContext(), 2, 1, mOrderId);
    }

    @Override
    public void onAdReady(AdView adView) {
    }

    @Override
    public void onAdFailed(String reason) {
        mAdContainer.setVisibility(View.VISIBLE);

        adError(mActivity.getApplicationContext(), 2, 1, mOrderId, "0");
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(0, reason));
        }
    }

    @Override
    public void onAdClick(JSONObject jsonObject) {
        if (mADListener != null) {
            mADListener.onADClicked();
        }

        adClick(mActivity.getApplicationContext(), 2, 1, mOrderId);
    }

    @Override
    public void onAdClose(JSONObject jsonObject) {
        if (mAdContainer != null) {
            mAdContainer.removeAllViews();
        }

        if (bannerView != null) {
            bannerView.destroy();
        }

        if (mADListener != null) {
            mADListener.onADClosed();
        }
    }

    /**
     * The close icon notifies the listener first, then runs destroy.
     */
    private View.OnClickListener mCloseViewOnClickListener =  new  View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mADListener != null) {
                mADListener.onADClosed();
            }
            destroy();
        }
    };
}
