/*
 * Stand-in for the InMobi ad network's native video listener (com.inmobi.ads.listeners), written
 * from its callers in this project. Not the network's code.
 */
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiNative;

/** Video events of a native ad that carries a video (placeholders carry none). */
public abstract class VideoEventListener {

    public void onAudioStateChanged(InMobiNative ad, boolean muted) {
    }

    public void onVideoCompleted(InMobiNative ad) {
    }

    public void onVideoSkipped(InMobiNative ad) {
    }
}
