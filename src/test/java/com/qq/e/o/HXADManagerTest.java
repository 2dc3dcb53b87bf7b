/*
 * Robolectric tests that drive HXADManager and the ad front classes against the local AdServer,
 * which is started once for the class. Each test first waits for the app's own SDK init to finish.
 * It then builds a fresh activity hosting an empty container and notes how many bodies the server
 * has received, so that sentHere looks only at what this test sent. Listener proxies append each
 * callback's method name to calls. await and playOut run the main looper, because network answers
 * arrive on other threads and are posted back to it.
 */
package com.qq.e.o;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.o.ads.v2.ads.nativ.NativeAD;
import com.qq.e.o.ads.v2.ads.nativ.NativeADListener;
import com.qq.e.o.ads.v2.ads.splash.SplashAD;
import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoAD;
import com.qq.e.o.ads.v2.ads.video.RewardVideoAD;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.game.interfaces.HXADInterfaceFullscreen;
import com.qq.e.o.game.interfaces.HXADInterfaceInsert;
import com.qq.e.o.game.interfaces.HXADInterfaceReward;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adserver.AdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each ad kind from the configuration the app got from the ad server at start, through
 * the calls the game (HXADManager) and the app make.
 */
@RunWith(RobolectricTestRunner.class)
public class HXADManagerTest {

    private Activity activity;
    private FrameLayout container;
    private final List<String> calls = new ArrayList<>();
    /**
     * Index into AdServer.received() taken in setUp; everything from here on was sent by the
     * current test.
     */
    private int sent;

    @BeforeClass
    public static void startServer() {
        AdServer.start();
    }

    @Before
    public void setUp() {
        await(() -> HXADConfig.INIT_STATE != 1); // the app's own init at start
        // Init must have ended in state 2 rather than failing, or the manager has no configuration
        // to serve ads from.
        assertEquals(2, HXADConfig.INIT_STATE);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // Taken after init has settled, so the app's startup requests never count toward this
        // test's reports.
        sent = AdServer.received().size();
    }

    @Test
    public void interstitialShowsOnceLoaded() {
        HXADManager.getInstance().showInsertAD(activity, listener(HXADInterfaceInsert.class), 2);
        await(() -> calls.contains("onSuccess"));
        // Comparing the whole list, not just contains, also proves that no failure or other
        // callback came before or after the success.
        assertEquals("[onSuccess]", calls.toString());
        // The report is posted after the show, so it is awaited rather than checked at once; the
        // match is on the raw JSON text of the bodies.
        await(() -> sentHere().contains("\"type\":\"show\",\"sdt\":3,\"apt\":2"));
    }

    @Test
    public void bannerShowsInItsContainer() {
        HXADManager.getInstance().loadBannerAD(activity, container, 0, listener(HXADInterfaceInsert.class), 2);
        // The banner counts as shown once it has added a child view to the container it was given.
        await(() -> container.getChildCount() > 0);
        assertEquals("[onSuccess]", calls.toString());
    }

    @Test
    public void rewardVideoPreloadsThenPlaysAndRewards() {
        RewardVideoAD ad = HXADManager.getInstance().loadRewardAD(activity, listener(HXADInterfaceReward.class), 2);
        await(() -> calls.contains("onSuccess"));
        // Loading alone must leave the video ready; showing it uses up the preload, so isPreloaded
        // turns false straight after showAD.
        assertTrue(ad.isPreloaded());
        ad.showAD(activity);
        assertFalse(ad.isPreloaded());
        // The reward callback only comes once the placeholder video has run out its time.
        playOut();
        assertTrue(calls.toString(), calls.contains("onReward"));
    }

    @Test
    public void fullScreenVideoPreloadsThenPlays() {
        FullscreenVideoAD ad = HXADManager.getInstance().loadFullScreenAD(activity,
                listener(HXADInterfaceFullscreen.class), 2);
        await(() -> calls.contains("onSuccess"));
        assertTrue(ad.isPreloaded());
        ad.showAD(activity);
        playOut();
        // A "complete" report is expected only after play-out, and it is posted asynchronously.
        await(() -> sentHere().contains("\"type\":\"complete\",\"sdt\":3,\"apt\":7"));
    }

    @Test
    public void splashShowsItselfUntilItsTimeIsOver() {
        // SplashAD starts loading from its constructor, so no loadAD call is needed.
        new SplashAD(activity, container, listener(SplashADListener.class));
        await(() -> calls.contains("onADPresent"));
        assertTrue(container.getChildCount() > 0);
        playOut();
        // Present then time-over, in that order and nothing else: the splash ends by its own
        // timer, not by a close.
        assertEquals("[onADPresent, onADTimeOver]", calls.toString());
    }

    @Test
    public void nativeAdShowsItsViewInItsContainer() {
        // A one-element array lets the anonymous listener hand the view out to the test method.
        final View[] adView = new View[1];
        new NativeAD(activity, container, new NativeADListener() {
            @Override
            public void onSuccess(int adIndex, View view) {
                adView[0] = view;
            }

            @Override
            public void onFailed(int adIndex, AdError error) {
                calls.add("onFailed");
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADClosed() {
            }
        }).loadAD();
        await(() -> container.getChildCount() > 0);
        // The view given to onSuccess must be the very one placed first in the container.
        assertSame(adView[0], container.getChildAt(0));
        assertTrue(calls.isEmpty());
    }

    private <L> L listener(Class<L> type) {
        // Every interface method, whatever its arguments, only records its name and returns null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            calls.add(m.getName());
            return null;
        }));
    }

    /** What the app sent to the ad server during this test. */
    private String sentHere() {
        List<String> all = AdServer.received();
        // The slice is turned into one string so that a single contains call searches all of this
        // test's bodies at once.
        return all.subList(sent, all.size()).toString();
    }

    /** Lets a placeholder video or splash run to its end. */
    private void playOut() {
        // Advances the looper's clock by 6 s, which runs every delayed task due in that span, such
        // as video or splash end timers.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        await(() -> true);
    }

    private static void await(BooleanSupplier cond) {
        // Up to 1000 rounds of 10 ms sleep, about 10 s of real time; a condition already true
        // returns at once without sleeping or idling.
        for (int i = 0; i < 1000 && !cond.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Runs the tasks that other threads have posted to the main looper, which is where the
            // SDK's callbacks land.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Reached after success or after the last round, so a timeout fails with the message
        // "timed out".
        assertTrue("timed out", cond.getAsBoolean());
    }
}
