/*
 * At launch, reads the TerminalInfo for this application through TInfoUtil and passes its getCh()
 * and getCid() values to HXSdk.initSDK, before any screen starts.
 */
package com.belbeza.exercises;

import android.app.Application;

import com.qq.e.o.ads.v2.HXSdk;
import com.qq.e.o.d.m.TerminalInfo;
import com.qq.e.o.utils.TInfoUtil;

/**
 * The application: starts the bundled ad SDK at launch.
 */
public class ExercisesApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        TerminalInfo ti = TInfoUtil.getTInfo(this);
        HXSdk.initSDK(this, ti.getCh(), ti.getCid());
    }
}
