/*
 * Native front on WaterfallAD. loadAD requests the configuration with apt 4 and iat 1, and create
 * builds a delegate for sdt 3 or 12 that draws into adContainer. Since mShowWhenLoaded is set, the
 * first source that loads is shown through showAD. A final failure reaches onFailed with the last
 * failing source's index.
 */
package com.qq.e.o.ads.v2.ads.nativ;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.o.ads.v2.base.BaseNativeADDelegate;
import com.qq.e.o.ads.v2.base.WaterfallAD;
import com.qq.e.o.ads.v2.delegate.inmobi.InMobiNativeADDelegate;
import com.qq.e.o.ads.v2.delegate.tt.TTNativeADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.d.m.AdInfo;

/**
 * Native ad (apt 4, iat 1) at full width in adContainer; it shows as soon as it has loaded.
 */
public class NativeAD extends WaterfallAD<BaseNativeADDelegate> {

    private final ViewGroup mAdContainer;
    private final NativeADListener mListener;

    public NativeAD(Activity activity, ViewGroup adContainer, NativeADListener listener) {
        super(activity, 0);
        mAdContainer = adContainer;
        mListener = listener;
        mShowWhenLoaded = true;
    }

    public void loadAD() {
        // Unlike the other fronts, this passes iat 1 rather than 0.
        fetch(4, 1);
    }

    @Override
    protected BaseNativeADDelegate create(AdInfo info) {
        // Through the relay, onSuccess (which also carries the ad view) marks the source loaded
        // and triggers the show.
        NativeADListener l = relay(NativeADListener.class, mListener);
        switch (info.getSdt()) {
            case 3:
                return new TTNativeADDelegate(info, 4, 0, 0, 0, mOid, mActivity, mAdContainer, l, true,
                        i_component_type);
            case 12:
                return new InMobiNativeADDelegate(info, 4, 0, 0, 0, mOid, mActivity, mAdContainer, l,
                        i_component_type);
            default:
                // Any other sdt yields no delegate, and next() skips this source.
                return null;
        }
    }

    @Override
    protected void showDelegate(BaseNativeADDelegate delegate) {
        delegate.showAD();
    }

    @Override
    protected void failed(int index, AdError error) {
        if (mListener != null) {
            mListener.onFailed(index, error);
        }
    }
}
