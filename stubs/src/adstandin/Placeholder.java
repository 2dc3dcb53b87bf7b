/*
 * Stand-in helper, shared by the ad-network stand-ins under stubs/src (TT, Baidu, InMobi, SigMob,
 * OneWay, PLB, JT): the plain placeholder ad they all show. Not part of any ad network's SDK.
 */
package adstandin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A placeholder ad is a solid-colour block with the word "Ad". A tap on it is a click; a "video"
 * plays for {@link #PLAY_MS}; a splash counts down {@link #SPLASH_MS}. Every callback runs on the
 * main thread, posted, so it never arrives inside the call that started it.
 */
public final class Placeholder {

    /** How long a placeholder video "plays". */
    public static final long PLAY_MS = 3000L;
    /** How long a placeholder splash stays before its time is over. */
    public static final long SPLASH_MS = 3000L;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Placeholder() {
    }

    /** What happens to one placeholder ad; each network passes on the events it reports. */
    public abstract static class Events {
        public void onShown() {
        }

        public void onClicked() {
        }

        /** A video ran to its end. */
        public void onPlayed() {
        }

        /** The splash skip control was tapped. */
        public void onSkip() {
        }

        /** The splash countdown ran out. */
        public void onTimeOver() {
        }

        /** The dialog was closed (close control or back); played tells whether the video ended. */
        public void onClosed(boolean played) {
        }
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static int dp(Context c, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                c.getResources().getDisplayMetrics()));
    }

    /** The placeholder itself; a tap reports {@link Events#onClicked()}. */
    public static TextView ad(Context c, int color, final Events e) {
        TextView v = label(c, "Ad", 28);
        v.setTypeface(Typeface.DEFAULT_BOLD);
        v.setBackgroundColor(color);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                e.onClicked();
            }
        });
        return v;
    }

    /** Runs r once (posted) when v is first attached to a window, i.e. when it is on screen. */
    public static void whenShown(final View v, final Runnable r) {
        if (v.isAttachedToWindow()) {
            post(r);
            return;
        }
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                v.removeOnAttachStateChangeListener(this);
                post(r);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    /** content with a close control on its top right corner. */
    public static FrameLayout closable(Context c, View content, View.OnClickListener onClose) {
        FrameLayout frame = new FrameLayout(c);
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = control(c, "\u00d7", "Close");
        close.setOnClickListener(onClose);
        frame.addView(close, corner(c));
        return frame;
    }

    /**
     * A splash: the placeholder with a skip control. Once on screen it reports onShown and counts
     * down; it ends with onTimeOver, or onSkip when the skip control is tapped first.
     */
    public static FrameLayout splash(Context c, int color, final Events e) {
        final FrameLayout frame = new FrameLayout(c);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(ad(c, color, e), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final TextView skip = control(c, "Skip " + SPLASH_MS / 1000, "Skip");
        frame.addView(skip, corner(c));
        // left[0]: milliseconds still to count; 0 once the splash has ended either way.
        final long[] left = {SPLASH_MS};
        final Runnable tick = new Runnable() {
            @Override
            public void run() {
                left[0] -= 1000L;
                if (left[0] > 0) {
                    skip.setText("Skip " + left[0] / 1000);
                    MAIN.postDelayed(this, 1000L);
                } else {
                    left[0] = 0;
                    e.onTimeOver();
                }
            }
        };
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (left[0] > 0) {
                    left[0] = 0;
                    MAIN.removeCallbacks(tick);
                    e.onSkip();
                }
            }
        });
        whenShown(frame, new Runnable() {
            @Override
            public void run() {
                e.onShown();
                MAIN.postDelayed(tick, 1000L);
            }
        });
        frame.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Taken off screen: the countdown stops and reports nothing more.
                MAIN.removeCallbacks(tick);
            }
        });
        return frame;
    }

    /** {@link #dialog(Activity, View, boolean, boolean, Events)}: a video is full screen. */
    public static Dialog dialog(Activity a, View content, boolean video, Events e) {
        return dialog(a, content, video, video, e);
    }

    /**
     * Shows content in a dialog with a close control, full screen or at content's own size (300 dp
     * square when it has none). Reports onShown, then for a video onPlayed after PLAY_MS, and
     * onClosed on the close control or back.
     */
    public static Dialog dialog(Activity a, View content, boolean fullScreen, final boolean video, final Events e) {
        final Dialog d = fullScreen ? new Dialog(a, android.R.style.Theme_Black_NoTitleBar_Fullscreen) : new Dialog(a);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(a);
        int side = dp(a, 300);
        ViewGroup.LayoutParams own = content.getLayoutParams();
        FrameLayout.LayoutParams lp = fullScreen
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                : new FrameLayout.LayoutParams(own != null ? own.width : side, own != null ? own.height : side);
        lp.gravity = Gravity.CENTER;
        root.addView(content, lp);
        TextView close = control(a, "\u00d7", "Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });
        root.addView(close, corner(a));
        d.setContentView(root);
        final boolean[] played = {false};
        final Runnable end = new Runnable() {
            @Override
            public void run() {
                played[0] = true;
                e.onPlayed();
            }
        };
        d.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                e.onShown();
                if (video) {
                    MAIN.postDelayed(end, PLAY_MS);
                }
            }
        });
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MAIN.removeCallbacks(end);
                e.onClosed(played[0]);
            }
        });
        d.show();
        return d;
    }

    private static TextView label(Context c, String text, int sp) {
        TextView v = new TextView(c);
        v.setText(text);
        v.setContentDescription(text);
        v.setTextColor(Color.WHITE);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        v.setGravity(Gravity.CENTER);
        return v;
    }

    private static TextView control(Context c, String text, String description) {
        TextView v = label(c, text, 14);
        v.setContentDescription(description);
        v.setBackgroundColor(0x99000000);
        int p = dp(c, 6);
        v.setPadding(2 * p, p, 2 * p, p);
        return v;
    }

    private static FrameLayout.LayoutParams corner(Context c) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        int m = dp(c, 8);
        lp.setMargins(m, m, m, m);
        return lp;
    }
}
