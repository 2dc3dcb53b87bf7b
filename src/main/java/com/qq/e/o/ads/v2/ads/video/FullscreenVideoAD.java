/*
 * Full-screen video front on VideoAD, built with apt 7. create maps sdt 3, 5 or 6 to a delegate
 * with the caller's component type. play shows the loaded video in whichever activity showAD was
 * given. A final failure reaches onFailed.
 */
package com.qq.e.o.ads.v2.ads.video;

import android.app.Activity;

import com.qq.e.o.ads.v2.base.BaseFullscreenVideoADDelegate;
import com.qq.e.o.ads.v2.base.VideoAD;
import com.qq.e.o.ads.v2.delegate.ow.OWFullscreenVideoADDelegate;
import com.qq.e.o.ads.v2.delegate.sigmob.SigMobFullscreenVideoADDelegate;
import com.qq.e.o.ads.v2.delegate.tt.TTFullscreenVideoADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.d.m.AdInfo;

/**
 * Full-screen video ad (apt 7): preloadAD loads it for a later showAD, loadAD loads and shows it.
 */
public class FullscreenVideoAD extends VideoAD<BaseFullscreenVideoADDelegate> {

    private final FullscreenVideoADListener mListener;

    public FullscreenVideoAD(Activity activity, FullscreenVideoADListener listener, int componentType) {
        super(activity, 7, componentType);
        mListener = listener;
    }

    @Override
    protected BaseFullscreenVideoADDelegate create(AdInfo info) {
        // Through the relay, onSuccess marks the source loaded; a failure before that moves on to
        // the next source.
        FullscreenVideoADListener l = relay(FullscreenVideoADListener.class, mListener);
        switch (info.getSdt()) {
            case 3:
                return new TTFullscreenVideoADDelegate(info, 7, 0, mOid, mActivity, l, i_component_type);
            case 5:
                return new OWFullscreenVideoADDelegate(info, 7, 0, mOid, mActivity, l, i_component_type);
            case 6:
                return new SigMobFullscreenVideoADDelegate(info, 7, 0, mOid, mActivity, l,
                        i_component_type);
            default:
                return null;
        }
    }

    @Override
    protected void play(BaseFullscreenVideoADDelegate delegate, Activity activity) {
        // Runs on the main thread from VideoAD.showAD, with the activity given to showAD rather
        // than the one the ad was built with.
        delegate.showAD(activity);
    }

    @Override
    protected void failed(int index, AdError error) {
        if (mListener != null) {
            mListener.onFailed(index, error);
        }
    }
}
