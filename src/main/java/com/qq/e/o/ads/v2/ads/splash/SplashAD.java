/*
 * Splash front on WaterfallAD. The constructor itself starts the request with apt 3, and create
 * maps sdt 3, 5, 6, 11 or 15 to a splash delegate. mShowWhenLoaded stays false, so showDelegate is
 * never called and the delegates present the ad themselves. A final failure reaches onNoAD.
 */
package com.qq.e.o.ads.v2.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.o.ads.v2.base.BaseSplashADDelegate;
import com.qq.e.o.ads.v2.base.WaterfallAD;
import com.qq.e.o.ads.v2.delegate.jt.JTSplashADDelegate;
import com.qq.e.o.ads.v2.delegate.ow.OWSplashADDelegate;
import com.qq.e.o.ads.v2.delegate.plb.PLBSplashADDelegate;
import com.qq.e.o.ads.v2.delegate.sigmob.SigMobSplashADDelegate;
import com.qq.e.o.ads.v2.delegate.tt.TTSplashADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.d.m.AdInfo;

/**
 * Splash ad (apt 3) in adContainer; it starts loading when made and shows itself.
 */
public class SplashAD extends WaterfallAD<BaseSplashADDelegate> {

    private final ViewGroup mAdContainer;
    private final SplashADListener mListener;

    public SplashAD(Activity activity, ViewGroup adContainer, SplashADListener listener) {
        super(activity, 0);
        mAdContainer = adContainer;
        mListener = listener;
        // Called last in the constructor, so mAdContainer and mListener are set before any answer
        // can reach create.
        fetch(3, 0);
    }

    @Override
    protected BaseSplashADDelegate create(AdInfo info) {
        SplashADListener l = relay(SplashADListener.class, mListener);
        switch (info.getSdt()) {
            case 3:
                return new TTSplashADDelegate(info, 3, mOid, mActivity, mAdContainer, l, 0);
            case 5:
                return new OWSplashADDelegate(info, 3, mOid, mActivity, mAdContainer, l, 0);
            case 6:
                return new SigMobSplashADDelegate(info, 3, mOid, mActivity, mAdContainer, l, 0);
            case 11:
                return new JTSplashADDelegate(info, 3, mOid, mActivity, mAdContainer, l, 0);
            case 15:
                return new PLBSplashADDelegate(info, 3, mOid, mActivity, mAdContainer, l, 0);
            default:
                // Any other sdt yields no delegate, and next() tries the next queued source.
                return null;
        }
    }

    @Override
    protected void failed(int index, AdError error) {
        if (mListener != null) {
            // The index is dropped because onNoAD takes only the error.
            mListener.onNoAD(error);
        }
    }
}
