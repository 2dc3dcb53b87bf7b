/*
 * Base of reward video delegates; it has no container, keeps the order id, and sends a request
 * error to onFailed with this source's index.
 */
package com.qq.e.o.ads.v2.base;

import android.app.Activity;

import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IRewardVideoAD;
import com.qq.e.o.d.m.AdInfo;

public abstract class BaseRewardVideoADDelegate extends BaseADDelegate<RewardVideoADListener>
        implements IRewardVideoAD {

    /** Order id of the request this source serves. */
    protected String mOrderId;

    /**
     * Takes the activity first and the order id as oid, like the full-screen video base.
     */
    public BaseRewardVideoADDelegate(Activity activity, AdInfo adInfo, int adIndex, String oid,
            RewardVideoADListener listener, int componentType) {
        super(adIndex, activity, null, listener);
        mOrderId = oid;
    }

    @Override
    void notifyReqError(AdError error) {
        mADListener.onFailed(mAdIndex, error);
    }
}
