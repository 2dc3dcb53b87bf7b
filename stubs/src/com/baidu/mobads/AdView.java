/*
 * Stand-in for the Baidu ad network's banner view (com.baidu.mobads), written from its callers in
 * this project. Not the network's code.
 */
package com.baidu.mobads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

import adstandin.Placeholder;

/**
 * A banner view that loads a placeholder for its ad place id once made: onAdReady and onAdSwitch
 * (the placeholder is in), onAdShow once on screen, onAdClick on a tap; onAdFailed for an empty
 * ad place id.
 */
public class AdView extends FrameLayout {

    /** Colour of Baidu placeholders. */
    static final int COLOR = 0xFFE53935;

    /** The app's id with the network, set before any ad view or ad is made. */
    static String appSid;

    private final String adPlaceId;
    private AdViewListener listener;
    private boolean destroyed;

    public AdView(Context context, String adPlaceId) {
        super(context);
        this.adPlaceId = adPlaceId;
        Placeholder.post(this::load);
    }

    public static void setAppSid(Context context, String appSid) {
        AdView.appSid = appSid;
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    /** No more ads or events. */
    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    private void load() {
        if (destroyed || listener == null) {
            return;
        }
        if (adPlaceId == null || adPlaceId.isEmpty()) {
            listener.onAdFailed("no ad place id");
            return;
        }
        addView(Placeholder.ad(getContext(), COLOR, new Placeholder.Events() {
            @Override
            public void onClicked() {
                if (!destroyed) {
                    listener.onAdClick(info());
                }
            }
        }), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdReady(this);
        listener.onAdSwitch();
        Placeholder.whenShown(this, () -> {
            if (!destroyed) {
                listener.onAdShow(info());
            }
        });
    }

    private JSONObject info() {
        try {
            return new JSONObject().put("adPlaceId", adPlaceId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
