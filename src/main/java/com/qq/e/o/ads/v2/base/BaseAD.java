/*
 * Picks the stored ad-slot config that matches a requested ad type, passes it to the subclass and
 * sends one ad request for it. If SDK initialization has not finished, the request waits for it.
 * fetchADParams is the entry point; it calls requestAD either directly or from an init callback.
 * requestAD reports a missing config or a stored init error through handleAdReqError, and a match
 * through handleAdInfo. Subclasses turn a config's ad groups into a queue of JSON strings with
 * addAll or addAllGroups, then take them one at a time with poll.
 */
package com.qq.e.o.ads.v2.base;

import android.content.Context;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.HXSdk;
import com.qq.e.o.ads.v2.InitCallback;
import com.qq.e.o.d.a.AdRequest;
import com.qq.e.o.d.m.AdConfig;
import com.qq.e.o.d.m.AdInfo;
import com.qq.e.o.d.m.TerminalInfo;
import com.qq.e.o.data.HttpUtils;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.Utils;

import java.util.ArrayDeque;
import java.util.List;

public abstract class BaseAD {

    /**
     * Queue of serialized ad entries, built by addAll or addAllGroups and drained by poll; it
     * stays null until one of them sees a non-empty group list.
     */
    private ArrayDeque<String> mADTask;

    public int i_component_type = 0;


    private void requestAD(Context context, int apt, int iat, int componentType) {

        // A nonzero stored init error goes straight to the subclass, and no request is sent.
        if (HXADConfig.ERR_CODE != 0) {
            handleAdReqError(HXADConfig.ERR_CODE, HXADConfig.ERR_MSG);
            return;
        }

        boolean matched = false;

        // 调用广告位配置
        List<AdConfig> adConfigs;
        // Component type 2 always uses gadsList; otherwise IS_NOVEL chooses nadsList over
        // aicsList.
        if (componentType ==2){
            adConfigs = HXADConfig.gadsList;
        }
        else {
            if(HXADConfig.IS_NOVEL) {
                adConfigs = HXADConfig.nadsList;
            }
            else {
                adConfigs = HXADConfig.aicsList;
            }

        }

        for (AdConfig ad : adConfigs) {

            // Only the first config whose apt matches is used, because of the break below; for apt
            // 4 its iat must match too, so several apt 4 entries can share one list.
            if (ad.getApt() == apt) {
                if (apt == 4 && ad.getIat()!= iat) {
                    continue ;
                }

                // The same fresh id goes to handleAdInfo and to the outgoing request.
                String oid = Utils.getUuid();
                matched = true;

                handleAdInfo(ad, oid);
                AdRequest adRequest = new AdRequest();
                int aps;
                // For example, apt 1 with IS_NOVEL false and component type 0 gives aps 1;
                // IS_NOVEL makes it 8, and component type 2 overrides both to 9.
                if (HXADConfig.IS_NOVEL) {
                    aps = 8;
                }
                else {
                    aps = apt;
                }
                if(componentType ==2){
                    aps = 9;
                }

                TerminalInfo ti = TInfoUtil.getTInfo(context);
                ti.setAps(aps);
                adRequest.setTerminalInfo(ti);
                adRequest.setOid(oid);

                // 发送广告请求
                HttpUtils.sendAdReq(adRequest, null);
                break;
            }
        }

        // With no matching config, the subclass gets error 8 and SDK initialization is started
        // again with this device's ch and cid.
        if (!matched) {
            ILog.e("广告位没有配置");
            handleAdReqError(8, "没有广告配置");
            TerminalInfo ti = TInfoUtil.getTInfo(context);
            HXSdk.initSDK(context, ti.getCh(),ti.getCid());
        }

    }


    protected void fetchADParams(final Context context, final int apt, final int iat, final int componentType) {

        // State 2 requests at once and state 0 only logs. State -1 starts initialization first,
        // and any other state just registers the callback.
        if (HXADConfig.INIT_STATE == 2) {
            requestAD(context, apt, iat, componentType);
        } else if (HXADConfig.INIT_STATE == 0) {
            ILog.e("广告SDK未初始化");
        } else {

            //加载配置
            if (HXADConfig.INIT_STATE == -1) {
                TerminalInfo ti = TInfoUtil.getTInfo(context);
                HXSdk.initSDK(context, ti.getCh(), ti.getCid());
            }

            // The field holds a single callback, so a later fetch made before init completes
            // replaces this one.
            HXSdk.initCallback = new InitCallback() {
                @Override
                public void initComplete() {
                    // Cleared before requestAD so the callback fires only once.
                    HXSdk.initCallback = null;
                    requestAD(context, apt, iat, componentType);
                }
            };

        }

    }

    /**
     * Flattens every group so each AdInfo becomes its own JSON string, queued in order; any
     * previous queue is replaced.
     */
    protected void addAll(AdConfig ads) {

        if (null != ads.getAcls() && !ads.getAcls().isEmpty()) {
            ILog.i("make ad add all aics.getAcls().size() =  " + ads.getAcls().size());
            mADTask = new ArrayDeque<String>(ads.getAcls().size());

            try {

                for (List<AdInfo> adInfos : ads.getAcls()) {
                    for (AdInfo info : adInfos) {
                        String aiString = JsonUtil.toJSON(info);
                        ILog.i("aiString : " + aiString);
                        mADTask.offer(aiString);
                    }
                }

            } catch (Exception e) {
                // A serialization failure stops the filling, but strings already queued stay.
                ILog.p(e);
            }

        } else {
            ILog.i("ad resp error");
        }
    }

    /**
     * Queues one JSON array string per group rather than per AdInfo, replacing any previous queue.
     */
    protected void addAllGroups(AdConfig ads) {

        if (null != ads.getAcls() && !ads.getAcls().isEmpty()) {
            ILog.i("make ad add all aics.getAcls().size() =  " + ads.getAcls().size());
            mADTask = new ArrayDeque<String>(ads.getAcls().size());
            try {
                for (List<AdInfo> adInfos : ads.getAcls()) {
                    String aiString = JsonUtil.toJSON(adInfos);
                    ILog.i("aiString : " + aiString);
                    mADTask.offer(aiString);
                }
            } catch (Exception e) {
                ILog.p(e);
            }

        } else {
            ILog.i("ad resp error");
        }
    }

    /**
     * Returns null both before any queue was built and once the queue is empty.
     */
    protected String poll() {
        if (mADTask == null) {
            return null;
        } else {
            return mADTask.poll();
        }
    }

    public void clear() {
        if (mADTask != null) {
            mADTask.clear();
        }
    }

    public abstract void handleAdReqError(int code, String msg);

    public abstract void handleAdInfo(AdConfig adConfig, String oid);
}
