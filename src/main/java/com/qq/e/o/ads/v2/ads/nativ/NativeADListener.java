/*
 * Callbacks of a native request, passed through WaterfallAD.relay; onSuccess also hands over the
 * ad's view.
 */
package com.qq.e.o.ads.v2.ads.nativ;

import android.view.View;

import com.qq.e.o.ads.v2.error.AdError;

public interface NativeADListener {

    void onSuccess(int adIndex, View adView);

    void onFailed(int adIndex, AdError error);

    void onADPresent();

    void onADClicked();

    void onADClosed();
}
