/*
 * Keeps one process-wide ad SDK manager. Both init and getInstance run doInit, which builds the
 * config and initialises the SDK only while sInit is false, then stores the manager in a static
 * field. After that, every call reuses the stored manager, and the context, app id and app name it
 * is given are ignored.
 */
package com.qq.e.o.ads.v2.delegate.tt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.o.HXADConfig;

public class TTAdManagerHolder {

    private static boolean sInit;
    private static TTAdManager ttAdManager;

    private static TTAdConfig buildConfig(String appId, String appName) {
        // Debug logging follows HXADConfig.IS_LOG, and multi-process support is switched on.
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName(appName)
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(HXADConfig.IS_LOG)
                .directDownloadNetworkType(new int[]{4, 3})
                .supportMultiProcess(true)
                .needClearTaskReset(new String[0])
                .build();
    }

    private static void doInit(Context context, String appId, String appName) {
        if (!sInit) {
            ttAdManager = TTAdSdk.init(context, buildConfig(appId, appName));
            sInit = true;
        }
    }

    public static TTAdManager getInstance(Context context, String appId, String appName) {
        // Once a manager has been stored, this check lets later calls skip the lock.
        if (!sInit || ttAdManager == null) {
            synchronized (TTAdManagerHolder.class) {
                init(context, appId, appName);
            }
        }
        return ttAdManager;
    }

    public static void init(Context context, String appId, String appName) {
        doInit(context, appId, appName);
    }
}
