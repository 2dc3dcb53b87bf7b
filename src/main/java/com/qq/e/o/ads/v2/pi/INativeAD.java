/*
 * Native delegate contract: preload or load, show, destroy, and hand out its view.
 */
package com.qq.e.o.ads.v2.pi;

import android.view.View;

public interface INativeAD {

    void preloadAD();

    void loadAD();

    void showAD();

    void destroy();

    View getAdView();

    /** Exposure hook for callers that render the ad view themselves. */
    void onAdShow();
}
