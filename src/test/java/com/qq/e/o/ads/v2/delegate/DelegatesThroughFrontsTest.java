/*
 * Checks each (apt, sdt) pair in PAIRS by building the front class for that apt over a one-source
 * config written as JSON. For each pair it finds the placeholder view by content description in
 * the container or in a newly shown dialog, taps it, runs the clock on, and closes it or lets it
 * time out. Failed checks in the main test are collected in faults and asserted together at the
 * end, so one run reports every failing pair. The other tests build delegates directly from AdInfo
 * parsed from the same JSON. host must run before start or shownIn, because it resets calls, the
 * activity, the container and the dialog baseline.
 */
package com.qq.e.o.ads.v2.delegate;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.banner.BannerAD;
import com.qq.e.o.ads.v2.ads.banner.BannerADListener;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialAD;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.ads.nativ.NativeAD;
import com.qq.e.o.ads.v2.ads.nativ.NativeADListener;
import com.qq.e.o.ads.v2.ads.splash.SplashAD;
import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoAD;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoADListener;
import com.qq.e.o.ads.v2.ads.video.RewardVideoAD;
import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.base.WaterfallAD;
import com.qq.e.o.ads.v2.delegate.bd.BDBannerADDelegate;
import com.qq.e.o.ads.v2.delegate.bd.BDInterstitialADDelegate;
import com.qq.e.o.ads.v2.delegate.inmobi.InMobiNativeADDelegate;
import com.qq.e.o.ads.v2.delegate.jt.JTSplashADDelegate;
import com.qq.e.o.ads.v2.delegate.ow.OWInterstitialADDelegate;
import com.qq.e.o.ads.v2.delegate.plb.PLBInterstitialADDelegate;
import com.qq.e.o.ads.v2.delegate.plb.PLBSplashADDelegate;
import com.qq.e.o.ads.v2.delegate.tt.TTNativeADDelegate;
import com.qq.e.o.d.m.AdConfig;
import com.qq.e.o.d.m.AdInfo;
import com.qq.e.o.utils.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every (kind, network) pair a front class serves, through the front and its delegate to the
 * network's placeholder ad: it shows where its kind shows, a tap is a click, and it ends (closed,
 * rewarded, played or timed out) as its kind does. Plus the waterfall past a source without a slot id,
 * and delegates used on their own: shown without an ad or twice, shown from their load callback, and
 * splashes that end.
 */
@RunWith(RobolectricTestRunner.class)
public class DelegatesThroughFrontsTest {

    /** {apt, sdt}: ads.md 7.7. */
    private static final int[][] PAIRS = {{1, 2}, {1, 3}, {2, 2}, {2, 3}, {2, 5}, {2, 12}, {2, 15},
            {3, 3}, {3, 5}, {3, 6}, {3, 11}, {3, 15}, {4, 3}, {4, 12},
            {5, 2}, {5, 3}, {5, 5}, {5, 6}, {5, 12}, {5, 15}, {7, 3}, {7, 5}, {7, 6}};

    private final List<String> calls = new ArrayList<>();
    /**
     * Messages of failed check calls, each prefixed with "apt/sdt: " and the calls seen so far.
     */
    private final List<String> faults = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;
    /**
     * Latest dialog when the current host was built; shownIn counts only a dialog opened after it.
     */
    private Dialog before;

    @Test
    public void eachNetworkServesEachOfItsKinds() {
        awaitAppInit();
        for (int[] p : PAIRS) {
            int apt = p[0];
            // Prefix for messages; for example, the pair {2, 3} gives "2/3: ".
            String at = apt + "/" + p[1] + ": ";
            WaterfallAD<?> front = start(apt, source(p[1], "1001"));
            View where = shownIn(apt);
            // With no place to show, or no placeholder in it, ad is null, and the "placeholder
            // shown" check records a fault.
            View ad = where == null ? null : find(where, "Ad");
            check(at + "placeholder shown", ad != null);
            check(at + "success or present heard " + calls,
                    calls.contains("onSuccess") || calls.contains("onADPresent"));
            // Nothing to tap or close: the front is destroyed and the loop moves to the next pair,
            // with the fault already noted.
            if (ad == null) {
                front.destroy();
                continue;
            }
            ad.performClick();
            // 100 ms of looper time let the click callback arrive.
            idle(Duration.ofMillis(100));
            // the TT native delegate reports clicks, but tells its listener nothing
            check(at + "click heard " + calls, calls.contains("onADClicked") || apt == 4 && p[1] == 3);
            idle(Duration.ofSeconds(6)); // videos play out, splashes time out
            if (apt == 3) {
                // Splashes (apt 3) have no close control; ending by time-over or by skip both
                // count.
                check(at + "splash ended " + calls, calls.contains("onADTimeOver") || calls.contains("onADSkip"));
            } else {
                View close = closeControl(where);
                check(at + "close control", close != null);
                if (close != null) {
                    // Only tapped when found; a missing control is already a fault, and the closed
                    // check below will then fail too.
                    close.performClick();
                }
                idle(Duration.ofMillis(100));
                check(at + "closed " + calls, calls.contains("onADClosed"));
            }
            // Reward is required only of apt 5 and completed play only of apt 7; every other kind
            // passes these two checks.
            check(at + "rewarded " + calls, apt != 5 || calls.contains("onReward"));
            check(at + "played " + calls, apt != 7 || calls.contains("onVideoComplete"));
            check(at + "no failure " + calls, !calls.contains("onFailed") && !calls.contains("onNoAD"));
            // Destroyed so the front's timers and views do not run into the next pair's host.
            front.destroy();
        }
        // Comparing against an empty list puts every collected fault into the failure message.
        assertEquals(new ArrayList<String>(), faults);
    }

    @Test
    public void aSourceWithoutSlotIdHandsOverToTheNext() {
        awaitAppInit();
        // The joined text closes the first group and opens a second, so the config's acls becomes
        // two one-source groups: the first without a slot id, the second with "1001".
        start(2, source(2, "") + "],[" + source(3, "1001"));
        assertTrue(calls.toString(), calls.contains("onSuccess") && !calls.contains("onFailed"));
        View where = shownIn(2);
        assertNotNull(where);
        assertNotNull(find(where, "Ad"));
    }

    @Test
    public void showWithoutALoadedAdOrASecondTimeDoesNothing() {
        // Delegates are built without a front; they still need a live activity and container.
        host();
        // none of these throws
        BDBannerADDelegate banner = new BDBannerADDelegate(info(2, "1001"), 1, 1, 60, "o", activity, container,
                listener(BannerADListener.class), 0);
        InMobiNativeADDelegate inMobi = new InMobiNativeADDelegate(info(12, "1001"), 4, 0, 0, 0, "o", activity,
                new FrameLayout(activity), listener(NativeADListener.class), 0);
        // Shown before its load has had any looper time to run.
        inMobi.showAD(); // before its load
        new TTNativeADDelegate(info(3, "1001"), 4, 0, 0, 0, "o", activity, new FrameLayout(activity),
                listener(NativeADListener.class), true, 0).showAD();
        // 500 ms of looper time for the loads started in the constructors above.
        idle(Duration.ofMillis(500));
        banner.showAD(); // as its front does once loaded
        // A second showAD on an ad already shown must also pass without throwing.
        banner.showAD();
        inMobi.showAD();
        inMobi.showAD();
        // Delegates whose source has an empty adpi have nothing to show; showAD must still return
        // quietly.
        new BDBannerADDelegate(info(2, ""), 1, 1, 60, "o", activity, container, listener(BannerADListener.class), 0).showAD();
        new BDInterstitialADDelegate(info(2, ""), 2, 2, "o", activity, listener(InterstitialADListener.class), 0).showAD();
        new InMobiNativeADDelegate(info(12, ""), 4, 0, 0, 0, "o", activity, container,
                listener(NativeADListener.class), 0).showAD();
    }

    @Test
    public void interstitialsShowFromTheirLoadCallbackAndAnEarlierOneLeavesALaterOneAlone() {
        host();
        OWInterstitialADDelegate earlier = new OWInterstitialADDelegate(info(5, "1001"), 2, 2, "o", activity,
                listener(InterstitialADListener.class), 0);
        // Same delegate type and kind, different slot ids; destroying the earlier one must not
        // take down the later one.
        OWInterstitialADDelegate later = new OWInterstitialADDelegate(info(5, "1002"), 2, 2, "o", activity,
                listener(InterstitialADListener.class), 0);
        idle(Duration.ofMillis(500));
        earlier.destroy();
        later.showAD();
        assertNotNull("the later ad shows", shownIn(2));

        // Rebaselined so shownIn counts only a dialog opened by this delegate, not the one shown
        // just above.
        before = ShadowDialog.getLatestDialog();
        // The array lets the listener call showAD on the delegate it belongs to; the test relies
        // on onSuccess arriving during the later idle, after plb[0] has been set.
        PLBInterstitialADDelegate[] plb = new PLBInterstitialADDelegate[1];
        plb[0] = new PLBInterstitialADDelegate(info(15, "1001"), 2, 2, "o", activity,
                (InterstitialADListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[]{InterstitialADListener.class}, (p, m, args) -> {
                            if (m.getName().equals("onSuccess")) {
                                plb[0].showAD();
                            }
                            return null;
                        }), 0);
        idle(Duration.ofMillis(500));
        assertNotNull("shown from onSuccess", shownIn(2));
    }

    @Test
    public void splashesEndWithTheirCountdown() {
        host();
        JTSplashADDelegate jt = new JTSplashADDelegate(info(11, "1001"), 3, "o", activity, container,
                listener(SplashADListener.class), 0);
        idle(Duration.ofSeconds(1)); // exposed: its 5 s countdown runs
        assertTrue(calls.toString(), calls.contains("onADPresent"));
        // Destroyed mid-countdown: the 6 s that follow must not bring a time-over.
        jt.destroy();
        idle(Duration.ofSeconds(6));
        assertFalse("no time over after destroy " + calls, calls.contains("onADTimeOver"));

        calls.clear();
        FrameLayout offScreen = new FrameLayout(activity);
        // The container is not attached to the window, so the splash loads but is never on screen.
        new PLBSplashADDelegate(info(15, "1001"), 3, "o", activity, offScreen, listener(SplashADListener.class), 0);
        idle(Duration.ofMillis(3500)); // loaded, but not on screen within 3 s
        assertEquals(Arrays.asList("onNoAD"), calls);
        // Attaching the container after the time-out must not bring the splash back.
        container.addView(offScreen);
        idle(Duration.ofSeconds(1));
        assertEquals("nothing shows after the time-out", Arrays.asList("onNoAD"), calls);
    }

    private static AdInfo info(int sdt, String adpi) {
        // Parsed from the same JSON that source writes, so delegates get the fields a front's
        // config would give them.
        return JsonUtil.parseObject(source(sdt, adpi), AdInfo.class);
    }

    private static String source(int sdt, String adpi) {
        // For example, source(3, "1001") yields {"sdt":3,"ai":"app1","adpi":"1001","ak":"key1"}.
        return "{\"sdt\":" + sdt + ",\"ai\":\"app1\",\"adpi\":\"" + adpi + "\",\"ak\":\"key1\"}";
    }

    /** Builds the front for apt over the given sources and lets the ad load and show. */
    private WaterfallAD<?> start(int apt, String sources) {
        // State 2 skips init; the aics list then holds just one config, with iat 1 and a single
        // group of sources.
        HXADConfig.INIT_STATE = 2;
        HXADConfig.aicsList = new ArrayList<>();
        HXADConfig.aicsList.add(JsonUtil.parseObject(
                "{\"apt\":" + apt + ",\"iat\":1,\"acls\":[[" + sources + "]]}", AdConfig.class));
        host();
        WaterfallAD<?> front;
        // apt 1 to 5 map to banner, interstitial, splash, native and reward video; anything else,
        // such as 7, gets the full-screen video.
        switch (apt) {
            case 1:
                BannerAD banner = new BannerAD(activity, container, 60, listener(BannerADListener.class));
                banner.loadAD();
                front = banner;
                break;
            case 2:
                InterstitialAD interstitial = new InterstitialAD(activity, listener(InterstitialADListener.class));
                interstitial.loadAD();
                front = interstitial;
                break;
            case 3:
                // The splash starts loading in its constructor, so unlike the other fronts it
                // needs no loadAD call.
                front = new SplashAD(activity, container, listener(SplashADListener.class));
                break;
            case 4:
                NativeAD nativ = new NativeAD(activity, container, listener(NativeADListener.class));
                nativ.loadAD();
                front = nativ;
                break;
            case 5:
                RewardVideoAD reward = new RewardVideoAD(activity, listener(RewardVideoADListener.class), 0);
                reward.loadAD();
                front = reward;
                break;
            default:
                FullscreenVideoAD full = new FullscreenVideoAD(activity, listener(FullscreenVideoADListener.class), 0);
                full.loadAD();
                front = full;
        }
        // 500 ms of looper time let the placeholder load and show before the caller looks for it.
        idle(Duration.ofMillis(500));
        return front;
    }

    /** A new activity showing an empty container. */
    private void host() {
        calls.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        before = ShadowDialog.getLatestDialog();
    }

    /** Where kind apt shows: a new dialog for interstitials and videos, else the container. */
    private View shownIn(int apt) {
        // Banner, splash and native (apt 1, 3 and 4) draw into the container; the other kinds are
        // looked for in a dialog.
        if (apt == 1 || apt == 3 || apt == 4) {
            return container;
        }
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog must be newer than the baseline and still showing; its decor view is returned
        // so find and closeControl can search it.
        return d != before && d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
    }

    private <L> L listener(Class<L> type) {
        // Records each callback's method name only, so error codes are not part of calls here.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            calls.add(m.getName());
            return null;
        }));
    }

    private void check(String what, boolean ok) {
        if (!ok) {
            faults.add(what);
        }
    }

    private static View find(View root, String description) {
        ArrayList<View> out = new ArrayList<>();
        // Content description matching in View.findViewsWithText is a case-insensitive substring
        // test, and the first match in traversal order is returned.
        root.findViewsWithText(out, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return out.isEmpty() ? null : out.get(0);
    }

    /** The network's close control, or else the delegate's own close icon. */
    private static View closeControl(View root) {
        View close = find(root, "Close");
        // Falls back to the first clickable ImageView when no view's description contains "Close".
        return close != null ? close : icon(root);
    }

    private static View icon(View v) {
        // Depth-first search that checks a view before its children and returns the first
        // clickable ImageView it meets.
        if (v instanceof ImageView && v.hasOnClickListeners()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = icon(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void idle(Duration d) {
        // Advances Robolectric's looper clock by d and runs the tasks due within it, with no real
        // sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /** The app's own SDK init (started with the test application) must end before the test sets its config. */
    private static void awaitAppInit() {
        // Up to 1000 rounds of 10 ms; unlike await in the other tests it asserts nothing, so an
        // init still running afterwards does not fail the test.
        for (int i = 0; i < 1000 && HXADConfig.INIT_STATE == 1; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
