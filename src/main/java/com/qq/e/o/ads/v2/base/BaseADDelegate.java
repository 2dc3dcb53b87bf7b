/*
 * Base of every delegate. It holds the activity, container, listener and index that the fronts
 * pass in. It turns an unusable source into the kind's failure callback through notifyReqError.
 * Each ad* method posts a map of type, sdt, apt and oid, plus errCode for errors, to "report" with
 * no callback, so its result is never seen.
 */
package com.qq.e.o.ads.v2.base;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.data.HttpUtils;
import com.qq.e.o.utils.ILog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What every ad delegate (one ad source of one network) shares: its activity, container and
 * listener, and the reports to the ad server.
 *
 * @param <L> the listener type of the ad kind
 */
public abstract class BaseADDelegate<L> {

    protected Activity mActivity;
    /** Where banner, native and splash ads go; null for the other kinds. */
    protected ViewGroup mAdContainer;
    /** Always checked for null before use. */
    protected L mADListener;
    /** Position of this source in its group, echoed in onSuccess / onFailed. */
    protected int mAdIndex;

    /**
     * Package-private, so only the Base*ADDelegate classes in this package can extend it directly.
     */
    BaseADDelegate(int adIndex, Activity activity, ViewGroup adContainer, L listener) {
        mAdIndex = adIndex;
        mActivity = activity;
        mAdContainer = adContainer;
        mADListener = listener;
    }

    public abstract void destroy();

    /** The source cannot be used (wrong network or kind, missing ids): tells the listener. */
    protected void handleAdReqError() {
        ILog.e(getClass().getSimpleName() + ": ad source not usable");
        if (mADListener != null) {
            // The null check matters because every notifyReqError override calls mADListener
            // without one; with a relay listener, this moves the waterfall to the next source.
            notifyReqError(new AdError(200002, "ad params error."));
        }
    }

    /** Calls the kind's failure callback of mADListener. */
    abstract void notifyReqError(AdError error);

    /**
     * The context argument is not used by any of these report methods.
     */
    protected void adReq(Context context, int sdt, int adType, String oid) {
        report("req", sdt, adType, oid, null);
    }

    protected void adShow(Context context, int sdt, int adType, String oid) {
        report("show", sdt, adType, oid, null);
    }

    protected void adClick(Context context, int sdt, int adType, String oid) {
        report("click", sdt, adType, oid, null);
    }

    protected void adError(Context context, int sdt, int adType, String oid, String errCode) {
        report("error", sdt, adType, oid, errCode);
    }

    protected void adVideoCached(Context context, int sdt, int adType, String oid) {
        report("cached", sdt, adType, oid, null);
    }

    protected void adVideoComplete(Context context, int sdt, int adType, String oid) {
        report("complete", sdt, adType, oid, null);
    }

    protected void adVideoReward(Context context, int sdt, int adType, String oid) {
        report("reward", sdt, adType, oid, null);
    }

    /** Fire-and-forget POST to the ad server's "report". */
    private static void report(String type, int sdt, int apt, String oid, String errCode) {
        // A LinkedHashMap keeps the keys in the order they are put when it is iterated.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("type", type);
        body.put("sdt", sdt);
        body.put("apt", apt);
        body.put("oid", oid);
        // Only "error" reports carry errCode; the others leave the key out rather than sending
        // null.
        if (errCode != null) {
            body.put("errCode", errCode);
        }
        HttpUtils.post("report", body, null);
    }
}
