/*
 * Stand-in for the PLB ad network's interstitial listener (com.pw.us), written from its callers in
 * this project. Not the network's code.
 */
package com.pw.us;

/** Events of an interstitial (Setting type 2). */
public interface IInterstitialAdListener extends IAdListener {

    void onLoaded(Setting setting);

    void onClosed();
}
