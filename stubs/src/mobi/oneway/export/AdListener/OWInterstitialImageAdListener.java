/*
 * Stand-in for the OneWay ad network's interstitial image listener
 * (mobi.oneway.export.AdListener), written from its callers in this project. Not the network's
 * code.
 */
package mobi.oneway.export.AdListener;

/** Events of an OWInterstitialImageAd. */
public interface OWInterstitialImageAdListener extends OWAdListener {
}
