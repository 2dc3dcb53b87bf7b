/*
 * Read-only Gson bean pairing a game centre ad position with the ad kind shown at that position.
 */
package com.qq.e.o.game.data;

/**
 * Ad position (glal, one of HXADGameH5.AD_POS) and the ad kind shown there (glat: 2 interstitial,
 * 7 full-screen video).
 */
public class Glas {

    private int glal;
    private int glat;

    public int getGlal() {
        return glal;
    }

    public int getGlat() {
        return glat;
    }
}
