/*
 * Callbacks of an interstitial request, passed through WaterfallAD.relay; adIndex is the answering
 * source's position.
 */
package com.qq.e.o.ads.v2.ads.interstitial;

import com.qq.e.o.ads.v2.error.AdError;

public interface InterstitialADListener {

    void onSuccess(int adIndex);

    void onFailed(int adIndex, AdError error);

    void onADReceive();

    void onADExposure();

    void onADClicked();

    void onADClosed();
}
