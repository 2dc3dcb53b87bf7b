/*
 * Interstitial front on WaterfallAD. loadAD requests the configuration with apt 2, and create
 * builds one of five delegate classes for sdt 2, 3, 5, 12 or 15, passing the caller's component
 * type. The first source that loads is shown at once because mShowWhenLoaded is set. closeAD
 * forwards to the current delegate only while one exists.
 */
package com.qq.e.o.ads.v2.ads.interstitial;

import android.app.Activity;

import com.qq.e.o.ads.v2.base.BaseInterstitialADDelegate;
import com.qq.e.o.ads.v2.base.WaterfallAD;
import com.qq.e.o.ads.v2.delegate.bd.BDInterstitialADDelegate;
import com.qq.e.o.ads.v2.delegate.inmobi.InMobiInterstitialADDelegate;
import com.qq.e.o.ads.v2.delegate.ow.OWInterstitialADDelegate;
import com.qq.e.o.ads.v2.delegate.plb.PLBInterstitialADDelegate;
import com.qq.e.o.ads.v2.delegate.tt.TTInterstitialADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.d.m.AdInfo;

/**
 * Interstitial ad (apt 2); it shows as soon as it has loaded.
 */
public class InterstitialAD extends WaterfallAD<BaseInterstitialADDelegate> {

    private final InterstitialADListener mListener;

    public InterstitialAD(Activity activity, InterstitialADListener listener) {
        // Uses component type 0; WaterfallAD keeps it in i_component_type for the fetch and for
        // every delegate.
        this(activity, listener, 0);
    }

    public InterstitialAD(Activity activity, InterstitialADListener listener, int componentType) {
        super(activity, componentType);
        mListener = listener;
        mShowWhenLoaded = true;
    }

    public void loadAD() {
        fetch(2, 0);
    }

    public void closeAD() {
        // mDelegate is null before the first source is built and after destroy or a final failure,
        // and then closeAD does nothing.
        if (mDelegate != null) {
            mDelegate.closeAD();
        }
    }

    @Override
    protected BaseInterstitialADDelegate create(AdInfo info) {
        InterstitialADListener l = relay(InterstitialADListener.class, mListener);
        switch (info.getSdt()) {
            case 2:
                return new BDInterstitialADDelegate(info, 2, 0, mOid, mActivity, l, i_component_type);
            case 3:
                return new TTInterstitialADDelegate(info, 2, 0, mOid, mActivity, l, i_component_type);
            case 5:
                return new OWInterstitialADDelegate(info, 2, 0, mOid, mActivity, l, i_component_type);
            case 12:
                return new InMobiInterstitialADDelegate(info, 2, 0, mOid, mActivity, l, i_component_type);
            case 15:
                return new PLBInterstitialADDelegate(info, 2, 0, mOid, mActivity, l, i_component_type);
            default:
                // Any other sdt yields no delegate; next() logs it and moves on to the next queued
                // source.
                return null;
        }
    }

    @Override
    protected void showDelegate(BaseInterstitialADDelegate delegate) {
        delegate.showAD();
    }

    @Override
    protected void failed(int index, AdError error) {
        if (mListener != null) {
            mListener.onFailed(index, error);
        }
    }
}
