/*
 * Stand-in for the OneWay ad network's full-screen video ad (mobi.oneway.export.Ad), written from
 * its callers in this project. Not the network's code.
 */
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWInterstitialAdListener;

/** A full-screen placeholder video (see OWFullScreenAd). */
public class OWInterstitialAd extends OWFullScreenAd {

    public OWInterstitialAd(Activity activity, String placementId, OWInterstitialAdListener listener) {
        super(placementId, listener, true);
    }
}
