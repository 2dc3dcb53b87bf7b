/*
 * Callbacks of an interstitial or banner: shown, failed with an index and an AdError, clicked, and
 * closed.
 */
package com.qq.e.o.game.interfaces;

import com.qq.e.o.ads.v2.error.AdError;

/**
 * Callbacks of an interstitial or banner ad shown for a game (HXADManager).
 */
public interface HXADInterfaceInsert {

    void onSuccess();

    void onFailed(int adIndex, AdError adError);

    void onClicked();

    void onADClosed();
}
