/*
 * Drives the game centre end to end under Robolectric against the local ad server, printing what
 * happens and asserting nothing. run() installs a host delegate, shows the game list fragment and
 * taps its first game. Inside that click, the delegate builds the game page with openPage and
 * makes bridge calls on it. The static helpers are shared with GameTest: openPage lays out an ad
 * container above a recording WebView and waits for init and the video preloads. watch shows a
 * dialog ad, lets it run and closes it; fromScript makes a call off the main thread; await pumps
 * the paused main looper; rows reads every row of the list through its adapter.
 */
package com.qq.e.o.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belbeza.exercises.R;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.HXSdk;
import com.qq.e.o.d.m.TerminalInfo;
import com.qq.e.o.d.m.gi;
import com.qq.e.o.game.interfaces.HXADInterfaceGame;
import com.qq.e.o.game.interfaces.HXInterfaceGameInit;
import com.qq.e.o.utils.TInfoUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adserver.AdServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The game centre as a host would run it: the game list fragment, a tapped game opened in the
 * host's game page, then that page's H5 bridge with the ad calls its script makes. Not a test: run
 * it with {@code mvn -B -ntp test -Dtest=GameCentreExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCentreExample {

    /** The game page's WebView; keeps every URL loaded into it (the bridge's javascript: calls). */
    static class Page extends WebView {
        /**
         * Tests compare both the size and the exact order of this list against the javascript:
         * answers they expect from the bridge.
         */
        final List<String> calls = new ArrayList<>();

        Page(Context context) {
            super(context);
        }

        @Override
        public void loadUrl(String url) {
            // The URL is recorded before the WebView gets it, so entries keep the order of the
            // calls even if loading does nothing.
            calls.add(url);
            super.loadUrl(url);
        }
    }

    @BeforeClass
    public static void startAdServer() {
        // AdServer.start returns at once when a server is already running, so this class and
        // GameTest can both call it in one JVM.
        AdServer.start();
    }

    @Test
    public void run() {
        TerminalInfo ti = TInfoUtil.getTInfo(RuntimeEnvironment.getApplication());
        // openPage later waits for HXADConfig.INIT_STATE to reach 2, so this init has to be
        // started before any game page is opened.
        HXSdk.initSDK(RuntimeEnvironment.getApplication(), ti.getCh(), ti.getCid());

        // the host: a tapped game opens in its game page, whose script then makes its ad calls
        HXADGameH5.getInstance().cp_game_delegate = new HXADInterfaceGame() {
            @Override
            public void gameListClose() {
                System.out.println("== game list closed");
            }

            @Override
            public void gameListClick(gi game) {
                // This runs inside performClick at the end of run(), on the test thread, so the
                // whole page scenario finishes before run() returns.
                Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
                Page page = new Page(activity);
                // The game URL becomes page.calls[0], so every count below is one higher than in
                // GameTest, and the final printout starts at index 1 to skip it.
                page.loadUrl(game.getGu());
                System.out.println("== game page: " + game.getGn() + ", loaded " + shadowOf(page).getLastLoadedUrl());
                HXADGameH5 h5 = openPage(activity, page);
                watch(() -> h5.showInsertAD("onInsert"));
                // The page's parent is openPage's vertical LinearLayout, and its child 0 is the
                // FrameLayout ad container added before the page.
                ViewGroup adContainer = (ViewGroup) ((ViewGroup) page.getParent()).getChildAt(0);
                fromScript(() -> h5.showBannerAD("onBanner"));
                // 4 = the game URL, the insert's two answers and this banner's answer; the
                // banner's view must also have reached the container.
                await(() -> page.calls.size() == 4 && adContainer.getChildCount() == 1);
                View first = adContainer.getChildAt(0);
                fromScript(() -> h5.showBannerAD("onBannerAgain"));
                // A second banner replaces the first rather than adding to it: the container must
                // hold a view other than first, and the printout checks there is still one.
                await(() -> page.calls.size() == 5 && adContainer.getChildAt(0) != first);
                System.out.println("   ad container after the second showBannerAD: " + adContainer.getChildCount()
                        + " views, the first banner replaced: " + (adContainer.getChildAt(0) != first));
                fromScript(() -> h5.closeBannerAD("onBannerClosed"));
                // The close answer is the sixth entry; the printout then shows whether the
                // container was emptied.
                await(() -> page.calls.size() == 6);
                System.out.println("   ad container after closeBannerAD: " + adContainer.getChildCount() + " views");
                watch(() -> h5.showFullScreenAD("onFullScreen"));
                watch(() -> h5.showRewardVideoAD("onReward"));
                h5.showLog("log line from the game page");
                // showLog adds no entry: 11 is the 6 so far plus the full-screen video's two
                // answers and the reward video's three, as GameTest lists them.
                await(() -> page.calls.size() == 11);
                System.out.println("   " + String.join("\n   ", page.calls.subList(1, page.calls.size())));
            }
        };

        FragmentActivity listHost = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        listHost.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HXADFragmentGameList.newInstance()).commitNow();
        ListView lv = listHost.findViewById(R.id.lv_game);
        // More than one child means at least the first group header and one game row have been
        // laid out.
        await(() -> lv.getChildCount() > 1);
        System.out.println("== game list");
        for (String row : rows(lv)) {
            System.out.println("   " + row);
        }
        System.out.println("== tap " + rows(lv).get(1));
        // Row 0 is the first group's header, so row 1 is its first game; the click calls
        // gameListClick above.
        lv.getChildAt(1).performClick();
    }

    /** A game page's host: the bridge for the LIST_INSERT position, with its preloaded videos. */
    static HXADGameH5 openPage(Activity activity, Page page) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout adContainer = new FrameLayout(activity);
        root.addView(adContainer);
        root.addView(page);
        activity.setContentView(root);
        // the SDK keeps one pending request while its init runs: let the app's init finish first
        await(() -> HXADConfig.INIT_STATE == 2);
        final HXADGameH5 h5 = HXADGameH5.getInstance();
        // Both callbacks are left empty because the page does not use init's result; what it waits
        // for is the video preloads below.
        h5.init(activity, HXADGameH5.AD_POS.LIST_INSERT, new HXInterfaceGameInit() {
            @Override
            public void initSuccess(String json) {
            }

            @Override
            public void initFail() {
            }
        });
        // initH5 ties the bridge to this page and container, and the name hxgame is how the page's
        // script reaches the bridge's methods.
        h5.initH5(activity, page, adContainer);
        page.addJavascriptInterface(h5, "hxgame");
        // The scenarios expect both videos ready before their calls; GameTest's third test covers
        // these fields being null instead.
        await(() -> h5.ad_full_screen.isPreloaded() && h5.ad_reward_video.isPreloaded());
        return h5;
    }

    /** Runs a call whose ad opens in a dialog, lets it play 4 s, then taps its close control. */
    static void watch(Runnable call) {
        // The latest dialog before the call is remembered so that a new dialog can be told apart
        // from an older, already closed one.
        Dialog before = ShadowDialog.getLatestDialog();
        call.run();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        // Advancing the main looper 4 s passes Placeholder.PLAY_MS (3 s), so a video reports
        // played before it is closed; this is why the reward answer r(4) comes ahead of r(3).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ArrayList<View> close = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        close.get(0).performClick();
        // This runs the dismiss callbacks and whatever the bridge posts in answer to them, before
        // the next call starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes a bridge call as the page's script does: on a background thread, as a WebView does. */
    static void fromScript(Runnable call) {
        // A one-element array because the lambda can only capture effectively final locals; join()
        // makes the thread's write visible once it returns.
        Throwable[] thrown = new Throwable[1];
        Thread script = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        }, "JavaBridge");
        script.start();
        try {
            script.join();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (thrown[0] != null) {
            // Rethrowing on the test thread lets an assertion error or exception inside the call
            // fail the test, instead of ending only with the background thread.
            throw new RuntimeException(thrown[0]);
        }
    }

    /** Runs the main looper (and lets the server answer) until done, at most 10 s. */
    static void await(BooleanSupplier done) {
        // The 10 s limit is wall-clock time, while idleFor advances only the looper's own clock by
        // 100 ms per pass; on timeout this returns without failing, so callers that must fail
        // assert afterwards.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The real 5 ms sleep gives the server's threads and other background work time to
                // answer between passes of the looper.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The list's rows: "[group title]" or "game name - description". */
    static List<String> rows(ListView lv) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = lv.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getView with no convert view builds a fresh row for every position, including rows
            // not on screen, so the result covers the whole list and not only the laid-out
            // children.
            View row = adapter.getView(i, null, lv);
            TextView title = row.findViewById(R.id.tv_group_title);
            // Only header rows have tv_group_title; any row without it is read as a game row with
            // a name and a description.
            rows.add(title != null ? "[" + title.getText() + "]"
                    : ((TextView) row.findViewById(R.id.tv_game_name)).getText() + " - "
                    + ((TextView) row.findViewById(R.id.tv_game_desc)).getText());
        }
        return rows;
    }
}
