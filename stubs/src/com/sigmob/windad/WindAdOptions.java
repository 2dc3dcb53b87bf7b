/*
 * Stand-in for the SigMob ad network's start options (com.sigmob.windad), written from its callers
 * in this project. Not the network's code.
 */
package com.sigmob.windad;

/** The app's id and key with the network. */
public class WindAdOptions {

    final String appId;
    final String appKey;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
