/*
 * Reward video front on VideoAD, built with apt 5. create maps sdt 2, 3, 5, 6, 12 or 15 to a
 * reward delegate with the caller's component type. The caller picks preloadAD then showAD, or
 * loadAD, which shows the video once it has loaded. A final failure reaches onFailed with the last
 * failing source's index.
 */
package com.qq.e.o.ads.v2.ads.video;

import android.app.Activity;

import com.qq.e.o.ads.v2.base.BaseRewardVideoADDelegate;
import com.qq.e.o.ads.v2.base.VideoAD;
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
public class RewardVideoAD extends VideoAD<BaseRewardVideoADDelegate> {

    private final RewardVideoADListener mListener;

    public RewardVideoAD(Activity activity, RewardVideoADListener listener, int componentType) {
        super(activity, 5, componentType);
        mListener = listener;
    }

    @Override
    protected BaseRewardVideoADDelegate create(AdInfo info) {
        // Through the relay, onSuccess marks the source loaded. A failure before that is swallowed
        // and moves the waterfall on; one after it reaches mListener.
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
                // Any other sdt yields no delegate; next() logs it and moves on.
                return null;
        }
    }

    @Override
    protected void play(BaseRewardVideoADDelegate delegate, Activity activity) {
        // Runs on the main thread from VideoAD.showAD, with the activity given to showAD.
        delegate.showAD(activity);
    }

    @Override
    protected void failed(int index, AdError error) {
        if (mListener != null) {
            mListener.onFailed(index, error);
        }
    }
}
