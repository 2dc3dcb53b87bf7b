/*
 * Records which PLB app ids have been started and logs each id only on its first init call; later
 * calls with the same id do nothing, and the context is not used.
 */
package com.qq.e.o.ads.v2.delegate.plb;

import android.content.Context;

import com.qq.e.o.utils.ILog;

import java.util.HashSet;
import java.util.Set;

/**
 * Start of the PLB network, once per app id (its library here needs no start call of its own).
 */
public class PLBManager {

    private static final Set<String> sAppIds = new HashSet<>();

    public static synchronized void init(Context context, String appId) {
        if (sAppIds.add(appId)) {
            ILog.i("PLB started for app id " + appId);
        }
    }
}
