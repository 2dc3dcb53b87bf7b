/*
 * Callbacks of a full-screen video request, passed through WaterfallAD.relay; onSuccess marks the
 * source loaded.
 */
package com.qq.e.o.ads.v2.ads.video;

import com.qq.e.o.ads.v2.error.AdError;

public interface FullscreenVideoADListener {

    void onADLoad();

    void onSuccess(int adIndex);

    void onVideoCached();

    void onADShow();

    void onADClicked();

    void onADClosed();

    void onVideoComplete();

    void onSkippedVideo();

    void onFailed(int adIndex, AdError error);
}
