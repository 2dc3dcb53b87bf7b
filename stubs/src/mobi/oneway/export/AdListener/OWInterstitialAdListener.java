/*
 * Stand-in for the OneWay ad network's full-screen video listener (mobi.oneway.export.AdListener),
 * written from its callers in this project. Not the network's code.
 */
package mobi.oneway.export.AdListener;

/** Events of an OWInterstitialAd (full-screen video). */
public interface OWInterstitialAdListener extends OWAdListener {
}
