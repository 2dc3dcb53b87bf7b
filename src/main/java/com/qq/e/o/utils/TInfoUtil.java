/*
 * Fills a TerminalInfo from string resources, the package manager, Build and the display metrics.
 * A new one is built on each call, so the values reflect the moment of the request or report.
 */
package com.qq.e.o.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.qq.e.R;
import com.qq.e.o.d.m.TerminalInfo;

/**
 * Builds the terminal info: channel and client id from the string resources hx_ch and hx_cid,
 * and the app and device fields.
 */
public class TInfoUtil {

    public static TerminalInfo getTInfo(Context context) {
        TerminalInfo ti = new TerminalInfo();
        ti.setCh(context.getString(R.string.hx_ch));
        ti.setCid(context.getString(R.string.hx_cid));
        ti.setPackageName(context.getPackageName());
        ti.setAppName(getAPPRealName(context));
        // A failed lookup is only logged; appVersion stays null and the rest of the info is still
        // filled.
        try {
            ti.setAppVersion(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            ILog.p(e);
        }
        ti.setOsVersion(Build.VERSION.RELEASE);
        ti.setModel(Build.MODEL);
        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(context);
        // Current display size in pixels, so width and height swap when the device rotates.
        ti.setScreenWidth(dm.widthPixels);
        ti.setScreenHeight(dm.heightPixels);
        return ti;
    }

    /** The app's label as the launcher shows it. */
    public static String getAPPRealName(Context context) {
        // loadLabel resolves the label resource of the application, or falls back to the package
        // name when there is no label.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
