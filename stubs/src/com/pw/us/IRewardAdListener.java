/*
 * Stand-in for the PLB ad network's reward video listener (com.pw.us), written from its callers in
 * this project. Not the network's code.
 */
package com.pw.us;

/** Events of a reward video (Setting type 3). */
public interface IRewardAdListener extends IAdListener {

    void onLoaded(Setting setting);

    void onVideoComplete();

    void onRewarded();

    void onClosed();
}
