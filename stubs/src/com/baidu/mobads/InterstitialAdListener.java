/*
 * Stand-in for the Baidu ad network's interstitial listener (com.baidu.mobads), written from its
 * callers in this project. Not the network's code.
 */
package com.baidu.mobads;

/** Events of an {@link InterstitialAd}. */
public interface InterstitialAdListener {

    void onAdReady();

    void onAdPresent();

    void onAdClick(InterstitialAd ad);

    void onAdDismissed();

    void onAdFailed(String reason);
}
