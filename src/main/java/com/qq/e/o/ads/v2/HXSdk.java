/*
 * Starts the SDK by posting the device's terminal info, tagged with the caller's ch and cid, to
 * the server's "init" endpoint and copying the parsed answer into HXADConfig's static fields.
 * initSDK stores the application context and sets INIT_STATE to 1 before the request goes out. The
 * callback sets INIT_STATE to 2 on a parsed answer, or to -1 on a parse or network failure. Either
 * way complete() then runs the one-shot initCallback and clears it, so that field must be set
 * before the answer arrives.
 */
package com.qq.e.o.ads.v2;

import android.content.Context;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.HXADManager;
import com.qq.e.o.d.m.AdConfig;
import com.qq.e.o.d.m.TerminalInfo;
import com.qq.e.o.data.HttpUtils;
import com.qq.e.o.data.HttpUtilsCallback;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK start: fetches the ad configuration from the ad server into HXADConfig.
 */
public class HXSdk {

    /** Run (and cleared) when the init in progress ends, also when it fails. */
    public static InitCallback initCallback;

    /** The ad server's answer to "init". */
    private static class InitResp {
        /**
         * Filled by JsonUtil from the answer body; any of the three lists may come out null, which
         * orEmpty turns into an empty list.
         */
        int errCode;
        String errMsg;
        boolean novel;
        List<AdConfig> aics;
        List<AdConfig> nads;
        List<AdConfig> gads;
    }

    /**
     * Posts the terminal info to the ad server and fills HXADConfig from the answer. INIT_STATE is
     * 1 while this runs, then 2, or -1 when it fails. The answer always arrives later on the main
     * thread, never inside this call.
     */
    public static void initSDK(Context context, String ch, String cid) {
        // The static field keeps the long-lived application context, not the passed one.
        HXADManager.CONTEXT = context.getApplicationContext();
        HXADConfig.INIT_STATE = 1;
        TerminalInfo ti = TInfoUtil.getTInfo(context);
        ti.setCh(ch);
        ti.setCid(cid);
        HttpUtils.post("init", ti, new HttpUtilsCallback() {
            @Override
            public void onSuccess(int statusCode, String body) {
                try {
                    // If parsing fails, or parseObject returns null so that resp.errCode throws a
                    // NullPointerException, the catch sets INIT_STATE to -1.
                    InitResp resp = JsonUtil.parseObject(body, InitResp.class);
                    HXADConfig.ERR_CODE = resp.errCode;
                    HXADConfig.ERR_MSG = resp.errMsg;
                    HXADConfig.IS_NOVEL = resp.novel;
                    HXADConfig.aicsList = orEmpty(resp.aics);
                    HXADConfig.nadsList = orEmpty(resp.nads);
                    HXADConfig.gadsList = orEmpty(resp.gads);
                    // Set last, so code that reads 2 on this thread finds all the lists already in
                    // place.
                    HXADConfig.INIT_STATE = 2;
                } catch (RuntimeException e) {
                    ILog.p(e);
                    HXADConfig.INIT_STATE = -1;
                }
                // Runs after both outcomes, so the callback must read INIT_STATE to tell success
                // (2) from failure (-1).
                complete();
            }

            @Override
            public void onFailed(int statusCode, Throwable error) {
                ILog.e("ad SDK init failed: " + error);
                HXADConfig.INIT_STATE = -1;
                complete();
            }
        });
    }

    private static List<AdConfig> orEmpty(List<AdConfig> list) {
        return list != null ? list : new ArrayList<AdConfig>();
    }

    private static void complete() {
        // Read and cleared before the call, so each callback runs at most once and one set during
        // initComplete for a new init is not wiped.
        InitCallback cb = initCallback;
        initCallback = null;
        if (cb != null) {
            cb.initComplete();
        }
    }
}
