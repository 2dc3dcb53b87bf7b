/*
 * Full-screen video delegate: load or preload, show on an activity, check expiry and shown state,
 * destroy.
 */
package com.qq.e.o.ads.v2.pi;

import android.app.Activity;

public interface IFullscreenVideoAD {

    void loadAD();

    void preloadAD();

    void showAD(Activity activity);

    long getExpireTimestamp();

    boolean hasShown();

    void destroy();
}
