/*
 * Stand-in for the OneWay ad network's common ad listener (mobi.oneway.export.AdListener), written
 * from its callers in this project. Not the network's code.
 */
package mobi.oneway.export.AdListener;

import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

/** Events shared by the full-screen ads (video, image, rewarded), each with the placement id. */
public interface OWAdListener {

    void onAdReady();

    void onAdShow(String placementId);

    void onAdClick(String placementId);

    /** The ad ended; info: how long it was on screen, in ms. */
    void onAdFinish(String placementId, OnewayAdCloseType type, String info);

    void onAdClose(String placementId, OnewayAdCloseType type);

    void onSdkError(OnewaySdkError error, String message);
}
