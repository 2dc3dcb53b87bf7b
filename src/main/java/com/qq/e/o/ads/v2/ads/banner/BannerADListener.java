/*
 * Callbacks of a banner request, passed through WaterfallAD.relay; adIndex is the answering
 * source's position.
 */
package com.qq.e.o.ads.v2.ads.banner;

import com.qq.e.o.ads.v2.error.AdError;

public interface BannerADListener {

    void onSuccess(int adIndex);

    void onFailed(int adIndex, AdError error);

    void onADPresent();

    void onADClicked();

    void onADClosed();
}
