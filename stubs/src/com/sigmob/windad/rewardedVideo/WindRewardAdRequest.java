/*
 * Stand-in for the SigMob ad network's reward video request (com.sigmob.windad.rewardedVideo),
 * written from its callers in this project. Not the network's code.
 */
package com.sigmob.windad.rewardedVideo;

import java.util.Map;

/** Which reward video to fetch, for whom. */
public class WindRewardAdRequest {

    private final String placementId;
    final String userId;
    final Map<String, Object> options;

    public WindRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public String getPlacementId() {
        return placementId;
    }
}
