/*
 * Stand-in for the SigMob ad network's reward video listener (com.sigmob.windad.rewardedVideo),
 * written from its callers in this project. Not the network's code.
 */
package com.sigmob.windad.rewardedVideo;

import com.sigmob.windad.WindAdError;

/** Events of {@link WindRewardedVideoAd}, each with the placement id. */
public interface WindRewardedVideoAdListener {

    void onVideoAdLoadSuccess(String placementId);

    void onVideoAdPreLoadSuccess(String placementId);

    void onVideoAdPreLoadFail(String placementId);

    void onVideoAdLoadError(WindAdError error, String placementId);

    void onVideoAdPlayError(WindAdError error, String placementId);

    void onVideoAdPlayStart(String placementId);

    void onVideoAdPlayEnd(String placementId);

    void onVideoAdClicked(String placementId);

    void onVideoAdClosed(WindRewardInfo info, String placementId);
}
