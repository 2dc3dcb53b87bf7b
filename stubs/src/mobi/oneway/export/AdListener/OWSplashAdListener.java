/*
 * Stand-in for the OneWay ad network's splash listener (mobi.oneway.export.AdListener), written
 * from its callers in this project. Not the network's code.
 */
package mobi.oneway.export.AdListener;

import mobi.oneway.export.enums.OnewaySdkError;

/** Events of an OWSplashAd. */
public interface OWSplashAdListener {

    void onAdShow();

    void onAdError(OnewaySdkError error, String message);

    /** The splash ended: skipped or its time over. */
    void onAdFinish();

    void onAdClick();
}
