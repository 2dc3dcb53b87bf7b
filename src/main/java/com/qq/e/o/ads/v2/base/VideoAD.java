/*
 * Video base that lets a loaded video play at most once per load.
 */
package com.qq.e.o.ads.v2.base;

import android.app.Activity;

/**
 * What the two video fronts share: preloadAD loads a video for a later showAD, loadAD loads and
 * shows it.
 *
 * @param <D> the delegate base of the video kind
 */
public abstract class VideoAD<D extends BaseADDelegate<?>> extends WaterfallAD<D> {

    private final int mApt;
    /**
     * Set when showAD plays the loaded video and reset by every load, so a second showAD does
     * nothing.
     */
    private boolean mShown;

    protected VideoAD(Activity activity, int apt, int componentType) {
        super(activity, componentType);
        mApt = apt;
    }

    /** Plays the loaded video of delegate. */
    protected abstract void play(D delegate, Activity activity);

    public void loadAD() {
        mShown = false;
        mShowWhenLoaded = true;
        fetch(mApt, 0);
    }

    public void preloadAD() {
        mShown = false;
        mShowWhenLoaded = false;
        fetch(mApt, 0);
    }

    /** A video has loaded and was not shown yet. */
    public boolean isPreloaded() {
        return isLoaded() && !mShown;
    }

    public void showAD(final Activity activity) {
        if (isPreloaded()) {
            // Set before posting, so a second showAD before the post runs finds isPreloaded false.
            mShown = true;
            // Captured now, so the posted play uses this delegate even if mDelegate changes first.
            final D delegate = mDelegate;
            onMainThread(new Runnable() {
                @Override
                public void run() {
                    play(delegate, activity);
                }
            });
        }
    }

    @Override
    protected void showDelegate(D delegate) {
        // Reached only through loadAD's mShowWhenLoaded, and plays in the front's own activity.
        showAD(mActivity);
    }
}
