/*
 * Stand-in for the SigMob ad network's full-screen video request (com.sigmob.windad.fullscreenvideo),
 * written from its callers in this project. Not the network's code.
 */
package com.sigmob.windad.fullscreenvideo;

import java.util.Map;

/** Which full-screen video to fetch, for whom. */
public class WindFullScreenAdRequest {

    private final String placementId;
    final String userId;
    final Map<String, Object> options;

    public WindFullScreenAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public String getPlacementId() {
        return placementId;
    }
}
