/*
 * Stand-in for the JT ad network's ad view (cn.imeiadx.jsdk.jy.mob), written from its callers in
 * this project. Not the network's code.
 */
package cn.imeiadx.jsdk.jy.mob;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adstandin.Placeholder;

/**
 * A view that fetches a placeholder for its placement once made: onADReceive when it is in,
 * onADExposure once on screen, onADClicked on a tap; onNoAD for an empty placement id. It has no
 * countdown or skip of its own.
 */
public class JyAdView extends FrameLayout {

    /** Colour of JT placeholders. */
    private static final int COLOR = 0xFF6D4C41;

    private boolean destroyed;

    JyAdView(Context context, final String placementId, final int width, final int height,
             final JyAdListener2 listener) {
        super(context);
        Placeholder.post(() -> {
            if (destroyed) {
                return;
            }
            if (placementId == null || placementId.isEmpty()) {
                listener.onNoAD("no placement id");
                return;
            }
            addView(Placeholder.ad(getContext(), COLOR, new Placeholder.Events() {
                @Override
                public void onClicked() {
                    if (!destroyed) {
                        listener.onADClicked();
                    }
                }
            }), new LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                    height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADReceive();
            Placeholder.whenShown(this, () -> {
                if (!destroyed) {
                    listener.onADExposure();
                }
            });
        });
    }

    /** No more events; the ad is taken out. */
    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
