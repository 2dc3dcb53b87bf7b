/*
 * Stand-in for the SigMob ad network's splash listener (com.sigmob.windad.Splash), written from its
 * callers in this project. Not the network's code.
 */
package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdError;

/** Events of a {@link WindSplashAD}. */
public interface WindSplashADListener {

    void onSplashAdSuccessPresentScreen();

    void onSplashAdFailToPresent(WindAdError error, String placementId);

    void onSplashAdClicked();

    /** The splash ended: skipped or its time over. */
    void onSplashClosed();
}
