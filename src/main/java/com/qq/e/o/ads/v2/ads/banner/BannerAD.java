/*
 * Banner front on WaterfallAD. loadAD requests the configuration with apt 1 and iat 0, and create
 * maps each source's sdt to a delegate built with this container and height. Because
 * mShowWhenLoaded is set, the first source that loads is shown through showAD. A final failure
 * reaches the listener's onFailed.
 */
package com.qq.e.o.ads.v2.ads.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.o.ads.v2.base.BaseBannerADDelegate;
import com.qq.e.o.ads.v2.base.WaterfallAD;
import com.qq.e.o.ads.v2.delegate.bd.BDBannerADDelegate;
import com.qq.e.o.ads.v2.delegate.tt.TTBannerADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.d.m.AdInfo;

/**
 * Banner ad (apt 1) in adContainer, adHeight dp high; it shows as soon as it has loaded.
 */
public class BannerAD extends WaterfallAD<BaseBannerADDelegate> {

    private final ViewGroup mAdContainer;
    private final int mAdHeight;
    private final BannerADListener mListener;

    public BannerAD(Activity activity, ViewGroup adContainer, int adHeight, BannerADListener listener) {
        super(activity, 0);
        mAdContainer = adContainer;
        mAdHeight = adHeight;
        mListener = listener;
        // Makes sourceLoaded post showDelegate as soon as a relay sees onSuccess or onADPresent.
        mShowWhenLoaded = true;
    }

    public void loadAD() {
        fetch(1, 0);
    }

    @Override
    protected BaseBannerADDelegate create(AdInfo info) {
        // The delegate gets the relay, not mListener, so its early failures move the waterfall on
        // instead of reaching the caller.
        BannerADListener l = relay(BannerADListener.class, mListener);
        switch (info.getSdt()) {
            case 2:
                return new BDBannerADDelegate(info, 1, 0, mAdHeight, mOid, mActivity, mAdContainer, l,
                        i_component_type);
            case 3:
                return new TTBannerADDelegate(info, 1, 0, mAdHeight, mOid, mActivity, mAdContainer, l,
                        i_component_type);
            default:
                // A null delegate makes next() log this source and try the following one.
                return null;
        }
    }

    @Override
    protected void showDelegate(BaseBannerADDelegate delegate) {
        delegate.showAD();
    }

    @Override
    protected void failed(int index, AdError error) {
        if (mListener != null) {
            mListener.onFailed(index, error);
        }
    }
}
