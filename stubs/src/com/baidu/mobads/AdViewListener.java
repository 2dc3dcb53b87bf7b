/*
 * Stand-in for the Baidu ad network's banner listener (com.baidu.mobads), written from its callers
 * in this project. Not the network's code.
 */
package com.baidu.mobads;

import org.json.JSONObject;

/** Events of an {@link AdView}. */
public interface AdViewListener {

    void onAdSwitch();

    void onAdShow(JSONObject info);

    void onAdReady(AdView adView);

    void onAdFailed(String reason);

    void onAdClick(JSONObject info);

    void onAdClose(JSONObject info);
}
