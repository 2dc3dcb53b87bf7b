/*
 * Stand-in for the JT ad network's entry point (cn.imeiadx.jsdk.jy.mob), written from its callers
 * in this project. Not the network's code.
 */
package cn.imeiadx.jsdk.jy.mob;

import android.content.Context;

/** Makes ad views. */
public class JyAd {

    /** A view for placementId, width x height px (0 or less: as big as its parent lets it be). */
    public static JyAdView initNormalAdView(Context context, String placementId, int width, int height,
                                            JyAdListener2 listener) {
        return new JyAdView(context, placementId, width, height, listener);
    }
}
