/*
 * Stand-in for the InMobi ad network's native ad (com.inmobi.ads), written from its callers in
 * this project. Not the network's code.
 */
package com.inmobi.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.ads.listeners.VideoEventListener;
import com.inmobi.sdk.InMobiSdk;

import adstandin.Placeholder;

/**
 * A native placeholder for a placement: load gives onAdLoadSucceeded (or onAdLoadFailed for a
 * placement id of 0 or less); its primary view reports onAdImpressed once on screen and
 * onAdClicked on a tap. Placeholders are still pictures, not videos.
 */
public class InMobiNative {

    private final long placementId;
    private final NativeAdEventListener listener;
    /** Whether media may be fetched ahead; a placeholder has none to fetch. */
    private boolean downloaderEnabled;
    private VideoEventListener videoListener;
    private boolean loaded;
    private boolean destroyed;
    private View primaryView;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setDownloaderEnabled(boolean enabled) {
        downloaderEnabled = enabled;
    }

    public void load() {
        InMobiSdk.log("load native " + placementId);
        Placeholder.post(() -> {
            if (destroyed) {
                return;
            }
            if (placementId <= 0) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(
                        InMobiAdRequestStatus.StatusCode.INVALID_PLACEMENT_ID, "invalid placement id " + placementId));
                return;
            }
            loaded = true;
            listener.onAdLoadSucceeded(this);
        });
    }

    /**
     * Always false in this stub, so native video handling never runs here; in the InMobi SDK,
     * isVideo reports whether the loaded ad carries a video.
     */
    public boolean isVideo() {
        return false;
    }

    /**
     * This stub stores the listener but never calls it, so onAudioStateChanged, onVideoCompleted
     * and onVideoSkipped never fire; InMobi calls them for native video ads.
     */
    public void setVideoEventListener(VideoEventListener listener) {
        videoListener = listener;
    }

    /**
     * The ad's view, width px wide (16:9). A ViewGroup convertView is reused: the placeholder
     * fills it, and it keeps the size its owner gave it. Null before the ad has loaded.
     */
    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        if (!loaded || destroyed) {
            return null;
        }
        final InMobiNative ad = this;
        View placeholder = Placeholder.ad(context, InMobiInterstitial.COLOR, new Placeholder.Events() {
            @Override
            public void onClicked() {
                if (!destroyed) {
                    listener.onAdClicked(ad);
                }
            }
        });
        if (convertView instanceof ViewGroup) {
            ViewGroup frame = (ViewGroup) convertView;
            frame.removeAllViews();
            frame.addView(placeholder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (frame.getLayoutParams() == null) {
                frame.setLayoutParams(new ViewGroup.LayoutParams(width, width * 9 / 16));
            }
            primaryView = frame;
        } else {
            placeholder.setLayoutParams(new ViewGroup.LayoutParams(width, width * 9 / 16));
            primaryView = placeholder;
        }
        final View shown = primaryView;
        Placeholder.whenShown(shown, () -> {
            if (!destroyed && shown == primaryView) {
                listener.onAdImpressed(ad);
            }
        });
        return primaryView;
    }

    /** No more events. */
    public void destroy() {
        destroyed = true;
        primaryView = null;
    }
}
