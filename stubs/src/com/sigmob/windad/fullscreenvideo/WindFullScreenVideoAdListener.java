/*
 * Stand-in for the SigMob ad network's full-screen video listener
 * (com.sigmob.windad.fullscreenvideo), written from its callers in this project. Not the network's
 * code.
 */
package com.sigmob.windad.fullscreenvideo;

import com.sigmob.windad.WindAdError;

/** Events of {@link WindFullScreenVideoAd}, each with the placement id. */
public interface WindFullScreenVideoAdListener {

    void onFullScreenVideoAdLoadSuccess(String placementId);

    void onFullScreenVideoAdPreLoadSuccess(String placementId);

    void onFullScreenVideoAdPreLoadFail(String placementId);

    void onFullScreenVideoAdLoadError(WindAdError error, String placementId);

    void onFullScreenVideoAdPlayError(WindAdError error, String placementId);

    void onFullScreenVideoAdPlayStart(String placementId);

    void onFullScreenVideoAdPlayEnd(String placementId);

    void onFullScreenVideoAdClicked(String placementId);

    void onFullScreenVideoAdClosed(String placementId);
}
