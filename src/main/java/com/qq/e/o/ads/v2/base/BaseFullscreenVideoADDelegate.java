/*
 * Base of full-screen video delegates; it has no container, keeps the order id, and sends a
 * request error to onFailed with this source's index.
 */
package com.qq.e.o.ads.v2.base;

import android.app.Activity;

import com.qq.e.o.ads.v2.ads.video.FullscreenVideoADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IFullscreenVideoAD;
import com.qq.e.o.d.m.AdInfo;

public abstract class BaseFullscreenVideoADDelegate extends BaseADDelegate<FullscreenVideoADListener>
        implements IFullscreenVideoAD {

    /** Order id of the request this source serves. */
    protected String mOrderId;

    /**
     * Takes the activity first, unlike the banner, interstitial and native bases.
     */
    public BaseFullscreenVideoADDelegate(Activity activity, AdInfo adInfo, int adIndex, String oid,
            FullscreenVideoADListener listener, int componentType) {
        super(adIndex, activity, null, listener);
        mOrderId = oid;
    }

    @Override
    void notifyReqError(AdError error) {
        mADListener.onFailed(mAdIndex, error);
    }
}
