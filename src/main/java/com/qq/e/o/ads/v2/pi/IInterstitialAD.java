/*
 * Interstitial delegate contract: show, close and destroy; loading is not part of it.
 */
package com.qq.e.o.ads.v2.pi;

public interface IInterstitialAD {

    void showAD();

    void closeAD();

    void destroy();
}
