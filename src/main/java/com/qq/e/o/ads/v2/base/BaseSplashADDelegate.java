/*
 * Base of splash delegates; a request error goes to onNoAD, which has no index, and adIndex comes
 * last here.
 */
package com.qq.e.o.ads.v2.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.ISplashAD;
import com.qq.e.o.d.m.AdInfo;

public abstract class BaseSplashADDelegate extends BaseADDelegate<SplashADListener> implements ISplashAD {

    public BaseSplashADDelegate(AdInfo adInfo, Activity activity, ViewGroup adContainer,
            SplashADListener listener, int adIndex) {
        super(adIndex, activity, adContainer, listener);
    }

    @Override
    void notifyReqError(AdError error) {
        mADListener.onNoAD(error);
    }
}
