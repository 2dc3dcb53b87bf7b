/*
 * Base of native delegates; it keeps the container and sends a request error to onFailed with this
 * source's index.
 */
package com.qq.e.o.ads.v2.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.o.ads.v2.ads.nativ.NativeADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.INativeAD;
import com.qq.e.o.d.m.AdInfo;

public abstract class BaseNativeADDelegate extends BaseADDelegate<NativeADListener> implements INativeAD {

    public BaseNativeADDelegate(AdInfo adInfo, int adIndex, Activity activity, ViewGroup adContainer,
            NativeADListener listener, int componentType) {
        super(adIndex, activity, adContainer, listener);
    }

    @Override
    void notifyReqError(AdError error) {
        mADListener.onFailed(mAdIndex, error);
    }
}
