/*
 * Stand-in for the SigMob ad network's reward outcome (com.sigmob.windad.rewardedVideo), written
 * from its callers in this project. Not the network's code.
 */
package com.sigmob.windad.rewardedVideo;

/** How a reward video ended. */
public class WindRewardInfo {

    private final boolean complete;

    WindRewardInfo(boolean complete) {
        this.complete = complete;
    }

    /** Whether the video was watched to its end (the reward is earned). */
    public boolean isComplete() {
        return complete;
    }
}
