/*
 * Stand-in for the OneWay ad network's rewarded video listener (mobi.oneway.export.AdListener),
 * written from its callers in this project. Not the network's code.
 */
package mobi.oneway.export.AdListener;

/** Events of an OWRewardedAd. */
public interface OWRewardedAdListener extends OWAdListener {
}
