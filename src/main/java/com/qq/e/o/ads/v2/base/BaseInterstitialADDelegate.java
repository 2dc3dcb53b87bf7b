/*
 * Base of interstitial delegates; it has no container and sends a request error to onFailed with
 * this source's index.
 */
package com.qq.e.o.ads.v2.base;

import android.app.Activity;

import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IInterstitialAD;
import com.qq.e.o.d.m.AdInfo;

public abstract class BaseInterstitialADDelegate extends BaseADDelegate<InterstitialADListener>
        implements IInterstitialAD {

    public BaseInterstitialADDelegate(AdInfo adInfo, int adIndex, Activity activity,
            InterstitialADListener listener, int componentType) {
        super(adIndex, activity, null, listener);
    }

    @Override
    void notifyReqError(AdError error) {
        mADListener.onFailed(mAdIndex, error);
    }
}
