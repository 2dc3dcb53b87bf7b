/*
 * A single SigMobManager, created by the JVM's class initialization of Holder on the first
 * getInstance call, starts the SigMob SDK for the ad delegates.
 */
package com.qq.e.o.ads.v2.delegate.sigmob;

import android.content.Context;

import com.qq.e.o.HXADConfig;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;

public class SigMobManager {

    private SigMobManager() {
    }

    public static SigMobManager getInstance() {
        return Holder.instance;
    }

    /**
     * Each call starts the SDK again with the given id and key, and sets debug output from
     * HXADConfig.IS_LOG.
     */
    public void initSDK(Context context, String appId, String appKey) {
        WindAds windAds = WindAds.sharedAds();
        windAds.setDebugEnable(HXADConfig.IS_LOG);
        windAds.startWithOptions(context, new WindAdOptions(appId, appKey));
    }


    private static class Holder {
        private static SigMobManager instance = new SigMobManager();
    }
}
