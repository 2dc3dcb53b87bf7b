package com.qq.e.o.ads.v2.ads.video;

import android.app.Activity;

import com.qq.e.o.ads.v2.base.BaseRewardVideoADDelegate;
import com.qq.e.o.ads.v2.base.WaterfallAD;
import com.qq.e.o.ads.v2.delegate.bd.BDRewardVideoADDelegate;
import com.qq.e.o.ads.v2.delegate.inmobi.InMobiRewardVideoADDelegate;
import com.qq.e.o.ads.v2.delegate.ow.OWRewardVideoADDelegate;
import com.qq.e.o.ads.v2.delegate.plb.PLBRewardVideoADDelegate;
import com.qq.e.o.ads.v2.delegate.sigmob.SigMobRewardVideoADDelegate;
import com.qq.e.o.ads.v2.delegate.tt.TTRewardVideoADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.d.m.AdInfo;

/**
 * Reward video ad (apt 5): preloadAD loads it for a later showAD, loadAD loads and shows it.
 */
public class RewardVideoAD extends WaterfallAD<BaseRewardVideoADDelegate> {

    private final RewardVideoADListener mListener;
    private boolean mShown;

    public RewardVideoAD(Activity activity, RewardVideoADListener listener, int componentType) {
        super(activity, componentType);
        mListener = listener;
    }

    public void loadAD() {
        mShown = false;
        mShowWhenLoaded = true;
        fetch(5, 0);
    }

    public void preloadAD() {
        mShown = false;
        mShowWhenLoaded = false;
        fetch(5, 0);
    }

    /** A video has loaded and was not shown yet. */
    public boolean isPreloaded() {
        return isLoaded() && !mShown;
    }

    public void showAD(final Activity activity) {
        if (isPreloaded()) {
            mShown = true;
            final BaseRewardVideoADDelegate delegate = mDelegate;
            onMainThread(new Runnable() {
                @Override
                public void run() {
                    delegate.showAD(activity);
                }
            });
        }
    }

    @Override
    protected BaseRewardVideoADDelegate create(AdInfo info) {
        RewardVideoADListener l = relay(RewardVideoADListener.class, mListener);
        switch (info.getSdt()) {
            case 2:
                return new BDRewardVideoADDelegate(info, 5, 0, mOid, mActivity, l, i_component_type);
            case 3:
                return new TTRewardVideoADDelegate(info, 5, 0, mOid, mActivity, l, i_component_type);
            case 5:
                return new OWRewardVideoADDelegate(info, 5, 0, mOid, mActivity, l, i_component_type);
            case 6:
                return new SigMobRewardVideoADDelegate(info, 5, 0, mOid, mActivity, l, i_component_type);
            case 12:
                return new InMobiRewardVideoADDelegate(info, 5, 0, mOid, mActivity, l, i_component_type);
            case 15:
                return new PLBRewardVideoADDelegate(info, 5, 0, mOid, mActivity, l, i_component_type);
            default:
                return null;
        }
    }

    @Override
    protected void showDelegate(BaseRewardVideoADDelegate delegate) {
        showAD(mActivity);
    }

    @Override
    protected void failed(int index, AdError error) {
        if (mListener != null) {
            mListener.onFailed(index, error);
        }
    }
}
