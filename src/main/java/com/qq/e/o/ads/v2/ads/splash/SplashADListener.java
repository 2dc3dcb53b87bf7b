/*
 * Splash callbacks: onNoAD serves as both a source's failure and the final one, and onADPresent
 * marks loaded.
 */
package com.qq.e.o.ads.v2.ads.splash;

import com.qq.e.o.ads.v2.error.AdError;

public interface SplashADListener {

    void onNoAD(AdError error);

    void onADPresent();

    void onADSkip();

    void onADTimeOver();

    void onADClicked();
}
