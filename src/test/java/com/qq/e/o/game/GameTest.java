/*
 * Checks the game centre against the local ad server under Robolectric, reusing
 * GameCentreExample's page, await and rows helpers. The first test compares the game list with the
 * served games.json and taps a game, checking that the delegate receives it. It then pauses and
 * resumes the host, checking for a recent-play group at the top and a list interstitial request to
 * the server. The other two tests drive the H5 bridge from a background thread and compare the
 * exact javascript: answers the page receives: once with preloaded videos, and once with the video
 * fields cleared.
 */
package com.qq.e.o.game;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.belbeza.exercises.R;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.d.m.gi;
import com.qq.e.o.game.data.HXADGameListResp;
import com.qq.e.o.game.data.Hxms;
import com.qq.e.o.game.interfaces.HXADInterfaceGame;
import com.qq.e.o.utils.JsonUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adserver.AdServer;

import static com.qq.e.o.game.GameCentreExample.await;
import static com.qq.e.o.game.GameCentreExample.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @BeforeClass
    public static void startAdServer() {
        AdServer.start();
    }

    @Test
    public void listShowsServedGroupsRecentFirstAndLoadsListAdOnResume() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HXADFragmentGameList.newInstance()).commitNow();
        ListView lv = host.get().findViewById(R.id.lv_game);
        // More than two children means a header and two game rows are laid out, since the tap
        // below uses row 2.
        await(() -> lv.getChildCount() > 2);
        // This reads the same file the server answers gamelist with; the relative path is resolved
        // against the working directory, so the test must run from the project root.
        HXADGameListResp served = JsonUtil.parseObject(new String(Files.readAllBytes(
                Paths.get("stubs/adserver/games.json")), "UTF-8"), HXADGameListResp.class);
        // The expected rows are built in the format rows() produces: each group's header in
        // brackets, then its games as "name - description", in file order.
        List<String> expected = new ArrayList<>();
        for (Hxms group : served.getHxms()) {
            expected.add("[" + group.getMn() + "]");
            for (gi game : group.getGs()) {
                expected.add(game.getGn() + " - " + game.getGd());
            }
        }
        assertEquals(expected, rows(lv));

        List<gi> heard = new ArrayList<>();
        // The delegate only needs to be in place when the tap happens, so setting it after the
        // list is shown is enough.
        HXADGameH5.getInstance().cp_game_delegate = new HXADInterfaceGame() {
            @Override
            public void gameListClose() {
            }

            @Override
            public void gameListClick(gi game) {
                heard.add(game);
            }
        };
        lv.getChildAt(2).performClick(); // the second game of the first group
        gi tapped = served.getHxms().get(0).getGs().get(1);
        // One tap must give exactly one callback, carrying the tapped game's id and URL as served.
        assertEquals(1, heard.size());
        assertEquals(tapped.getGid(), heard.get(0).getGid());
        assertEquals(tapped.getGu(), heard.get(0).getGu());
        // Counting the server's posts so far means only the requests made after the resume are
        // searched below.
        int before = AdServer.received().size();
        host.pause().resume();
        List<String> rows = rows(lv);
        // After the resume the list starts with the recent-play header and the tapped game's row
        // (expected index 2), followed by the whole served list unchanged.
        assertEquals(Arrays.asList("[最近在玩]", expected.get(2)), rows.subList(0, 2));
        assertEquals(expected, rows.subList(2, rows.size()));

        // glas names kind 2 for LIST_INSERT: an interstitial (apt 2) asked for the game component (aps 9)
        await(() -> listAdRequested(before));
        // await does not fail on timeout, so this assertion is what makes a missing request fail
        // the test.
        assertTrue(listAdRequested(before));
    }

    private static boolean listAdRequested(int from) {
        List<String> bodies = AdServer.received();
        // Only bodies from index from onward are joined and searched, so each check may match a
        // different body. The trailing commas mean "apt":20 does not match "apt":2, and a key
        // printed last in its object, with no comma after it, is not matched either.
        String after = String.join("\n", bodies.subList(from, bodies.size()));
        return after.contains("\"apt\":2,") && after.contains("\"aps\":9,");
    }

    @Test
    public void bridgeCallsAnswerThePageWithTheAdStates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameCentreExample.Page page = new GameCentreExample.Page(activity);
        HXADGameH5 h5 = GameCentreExample.openPage(activity, page);

        // each call comes from the page's script, on a background thread as a WebView makes it
        GameCentreExample.watch(() -> GameCentreExample.fromScript(() -> h5.showInsertAD("i")));
        // a second banner replaces the first
        ViewGroup adContainer = (ViewGroup) ((ViewGroup) page.getParent()).getChildAt(0);
        GameCentreExample.fromScript(() -> h5.showBannerAD("a"));
        // 3 = the insert's two answers (shown, then closed) plus the first banner's answer.
        await(() -> page.calls.size() == 3 && adContainer.getChildCount() == 1);
        View first = adContainer.getChildAt(0);
        GameCentreExample.fromScript(() -> h5.showBannerAD("b"));
        await(() -> page.calls.size() == 4 && adContainer.getChildAt(0) != first);
        assertEquals(1, adContainer.getChildCount());
        assertNotSame(first, adContainer.getChildAt(0));
        GameCentreExample.fromScript(() -> h5.closeBannerAD("c"));
        await(() -> page.calls.size() == 5);
        // closeBannerAD must leave the container empty, as well as answering c(3).
        assertEquals(0, adContainer.getChildCount());
        GameCentreExample.watch(() -> GameCentreExample.fromScript(() -> h5.showFullScreenAD("f")));
        GameCentreExample.watch(() -> GameCentreExample.fromScript(() -> h5.showRewardVideoAD("r")));
        // Waiting for at least 10 answers and then comparing the exact list means any extra or
        // reordered answer fails the test.
        await(() -> page.calls.size() >= 10);
        // states: 0 success, 3 closed, 4 reward; a closed video is preloaded again (0)
        assertEquals(Arrays.asList("javascript:i(0)", "javascript:i(3)", "javascript:a(0)", "javascript:b(0)",
                "javascript:c(3)", "javascript:f(3)", "javascript:f(0)", "javascript:r(4)", "javascript:r(3)",
                "javascript:r(0)"), page.calls);
    }

    @Test
    public void videoCallsOfAPageWhoseVideosWereNotPreloadedLoadAndShowThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameCentreExample.Page page = new GameCentreExample.Page(activity);
        await(() -> HXADConfig.INIT_STATE == 2);
        // Only initH5 runs here, after the SDK's own init, with no init for an ad position; the
        // container is a new FrameLayout outside any layout.
        HXADGameH5 h5 = HXADGameH5.getInstance().initH5(activity, page, new FrameLayout(activity));
        h5.ad_full_screen = null; // as before init, or after an init for another position
        h5.ad_reward_video = null;
        GameCentreExample.watch(() -> GameCentreExample.fromScript(() -> h5.showFullScreenAD("f")));
        GameCentreExample.watch(() -> GameCentreExample.fromScript(() -> h5.showRewardVideoAD("r")));
        // 7 = for each video, an answer when it is loaded on request and one when it is closed,
        // then a further answer when it is preloaded again, plus the reward answer r(4).
        await(() -> page.calls.size() >= 7);
        // each is loaded when asked for (0), shown and closed (3), then preloaded again (0)
        assertEquals(Arrays.asList("javascript:f(0)", "javascript:f(3)", "javascript:f(0)", "javascript:r(0)",
                "javascript:r(4)", "javascript:r(3)", "javascript:r(0)"), page.calls);
    }
}
