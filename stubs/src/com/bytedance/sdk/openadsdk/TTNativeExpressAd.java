/*
 * Stand-in for the TT ad network's express ad (com.bytedance.sdk.openadsdk), written from its
 * callers in this project. Not the network's code.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import adstandin.Placeholder;

/**
 * One placeholder express ad, sized as the slot asked (a height of 0 or less gives 16:9). Banner
 * and native ones carry a close control that is the dislike: the app's dislike dialog when set,
 * else the dislike callback picks the only reason, else the ad removes itself (onAdDismiss).
 * An interstitial one shows in a dialog, and closing that dialog is onAdDismiss.
 */
public class TTNativeExpressAd {

    private static final List<FilterWord> REASONS = Collections.singletonList(new FilterWord("Not interested"));

    private final View view;
    private final float widthDp;
    private final float heightDp;
    private AdInteractionListener listener;
    private TTDislikeDialogAbstract dislikeDialog;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    /** Rotation interval; the placeholder is the slot's only ad, so it has nothing to rotate to. */
    private int slideIntervalMs;
    private Dialog dialog;
    private boolean destroyed;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }

    TTNativeExpressAd(Context context, AdSlot slot, boolean interaction) {
        float screenDp = context.getResources().getDisplayMetrics().widthPixels
                / context.getResources().getDisplayMetrics().density;
        widthDp = slot.expressWidth > 0 ? slot.expressWidth : screenDp;
        heightDp = slot.expressHeight > 0 ? slot.expressHeight : widthDp * 9 / 16;
        View ad = Placeholder.ad(context, TTAdNative.COLOR, new Placeholder.Events() {
            @Override
            public void onClicked() {
                if (listener != null && !destroyed) {
                    listener.onAdClicked(view, TTAdNative.INTERACTION_TYPE);
                }
            }
        });
        view = interaction ? ad : Placeholder.closable(context, ad, v -> dislike());
        view.setLayoutParams(new ViewGroup.LayoutParams(Placeholder.dp(context, widthDp),
                Placeholder.dp(context, heightDp)));
        Placeholder.whenShown(view, () -> {
            if (listener != null && !destroyed) {
                listener.onAdShow(view, TTAdNative.INTERACTION_TYPE);
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    /** Lays the ad out; onRenderSuccess follows with its size in dp. */
    public void render() {
        Placeholder.post(() -> {
            if (listener != null && !destroyed) {
                listener.onRenderSuccess(view, widthDp, heightDp);
            }
        });
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setSlideIntervalTime(int intervalMs) {
        slideIntervalMs = intervalMs;
    }

    public List<FilterWord> getFilterWords() {
        // This stub always returns the same single reason, while the real ad gives the dislike
        // reasons the network sent with it.
        return REASONS;
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        dislikeDialog = dialog;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    /** Shows an interstitial express ad in a dialog; once per ad. */
    public void showInteractionExpressAd(Activity activity) {
        if (destroyed || dialog != null) {
            return;
        }
        dialog = Placeholder.dialog(activity, view, false, new Placeholder.Events() {
            @Override
            public void onClosed(boolean played) {
                if (listener != null && !destroyed) {
                    listener.onAdDismiss();
                }
            }
        });
    }

    /**
     * No more callbacks; the ad view leaves the screen and a showing dialog closes. May be called
     * from any thread: off the main thread, the view leaves the screen on it.
     */
    public void destroy() {
        destroyed = true;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            takeOffScreen();
        } else {
            Placeholder.post(this::takeOffScreen);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void dislike() {
        if (destroyed) {
            return;
        }
        if (dislikeDialog != null) {
            dislikeDialog.show();
        } else if (dislikeCallback != null) {
            // This stub picks the first reason at once, with no dialog, and ignores the activity
            // passed to setDislikeCallback. The real SDK shows its own dislike dialog in that
            // activity and calls onSelected only after the user picks.
            dislikeCallback.onSelected(0, REASONS.get(0).getName());
        } else {
            takeOffScreen();
            if (listener != null) {
                listener.onAdDismiss();
            }
        }
    }

    private void takeOffScreen() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
