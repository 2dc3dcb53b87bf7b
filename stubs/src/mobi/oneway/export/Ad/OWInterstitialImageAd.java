/*
 * Stand-in for the OneWay ad network's interstitial image ad (mobi.oneway.export.Ad), written from
 * its callers in this project. Not the network's code.
 */
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWInterstitialImageAdListener;

/** A placeholder image in a dialog (see OWFullScreenAd). */
public class OWInterstitialImageAd extends OWFullScreenAd {

    public OWInterstitialImageAd(Activity activity, String placementId, OWInterstitialImageAdListener listener) {
        super(placementId, listener, false);
    }
}
