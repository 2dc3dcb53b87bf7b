/*
 * Stand-in for the OneWay ad network's rewarded video ad (mobi.oneway.export.Ad), written from its
 * callers in this project. Not the network's code.
 */
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWRewardedAdListener;

/** A full-screen placeholder video; played to the end (COMPLETED) it earns the reward (see OWFullScreenAd). */
public class OWRewardedAd extends OWFullScreenAd {

    public OWRewardedAd(Activity activity, String placementId, OWRewardedAdListener listener) {
        super(placementId, listener, true);
    }
}
