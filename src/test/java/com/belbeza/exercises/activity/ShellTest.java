/*
 * Drives the app's entry screens under Robolectric: the splash screen's hand-off to the main
 * screen with and without expiry, the main screen's tabs, drawer and back key, the
 * recommended-apps list, and the page-session logging. Tests pick a branch by writing the static
 * ExpiryChecker.expired flag, and the @After hook puts back the value read when the class loaded,
 * so one test's choice never reaches the next. Time moves only when a test idles the main looper,
 * so delayed posts run exactly when a test asks for them.
 */
package com.belbeza.exercises.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belbeza.exercises.ExpiryChecker;
import com.belbeza.exercises.R;
import com.belbeza.exercises.custablelayout.CusTabRelative;
import com.belbeza.exercises.home.SimpleActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;

/** Splash, main screen, recommended apps, page sessions. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /**
     * Read once at class load, before any test writes the flag; tests that assert expired is true
     * depend on this startup value and do not set it.
     */
    private static final boolean EXPIRED = ExpiryChecker.expired;

    @After
    public void restoreExpiry() {
        // Runs after every test, failed ones included, so each test starts from the load-time flag
        // value.
        ExpiryChecker.expired = EXPIRED;
    }

    /**
     * Advances the main looper's clock by ms and runs every task due by then; with zero only tasks
     * already due run.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void splashNotExpiredOpensMainAfterDelay() {
        // With expiry off the splash skips the permission and ad path and only waits out its
        // delay.
        ExpiryChecker.expired = false;
        GuideSplashActivity splash = Robolectric.setupActivity(GuideSplashActivity.class);
        // Nothing has started at 1500 ms, but the main screen has by 1700 ms, which brackets the
        // splash delay between those two times.
        idle(1500);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(200);
        assertEquals(ExerciseActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashExpiredAsksPermissionThenLeavesWhenNoAdComes() throws InterruptedException {
        // No assignment here: the test needs the load-time value to be true, and the message
        // explains a failure when it is not.
        assertTrue("the licence date is past", ExpiryChecker.expired);
        GuideSplashActivity splash = Robolectric.setupActivity(GuideSplashActivity.class);
        // The request's code and permission names are fed back below to play the part of the
        // user's answer.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
        idle(3000); // before the grant the splash starts nothing but the permission request
        // The permission request itself shows up as a started intent with this action, so it is
        // taken off the queue before checking that nothing else started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Granting in the shadow application first keeps later permission checks consistent with
        // the result delivered next.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Calling the callback directly acts as the system dialog's answer, with every requested
        // permission reported granted.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        Intent next = null;
        // Polls at most 100 rounds of 20 ms real sleep plus 100 ms of looper time, so it gives up
        // after about 2 s real and 10 s looper time; if nothing starts, next stays null and the
        // line after the loop fails with a NullPointerException.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20); // the SDK's init request runs off the main thread
            idle(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(ExerciseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenTabsDrawerAndBack() {
        ExpiryChecker.expired = false;
        // setupActivity runs create, start, resume and visible, so the layout and tab listeners
        // exist before the checks.
        ExerciseActivity main = Robolectric.setupActivity(ExerciseActivity.class);
        ViewPager pager = main.findViewById(R.id.pager);
        View toolbar = main.findViewById(R.id.toolbar);
        TextView title = main.findViewById(R.id.tv_toolbar);
        CusTabRelative tabLayout = main.findViewById(R.id.tabLayout);
        // The custom tab layout's first child holds one view per tab, three here.
        ViewGroup tabs = (ViewGroup) tabLayout.getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals(View.GONE, toolbar.getVisibility());

        // Clicking a tab view moves the pager to that index, shows the toolbar and sets its title.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals("Guide", title.getText().toString());

        // The reverse direction: a pager change updates tab selection and title, so tabs and pager
        // stay in step both ways.
        pager.setCurrentItem(1);
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(2).isSelected());
        assertEquals("Exercises", title.getText().toString());

        tabs.getChildAt(0).performClick();
        // Idling lets posted layout and scroll-behaviour work finish before the visibility, text
        // and translation checks.
        idle(500);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, toolbar.getVisibility());
        assertTrue(hasText(main.findViewById(R.id.coordinatorLayout), "Good Luckly"));
        assertTrue("TabBehavior lifts the bar", tabLayout.getTranslationY() < 0);

        NavigationView nav = main.findViewById(R.id.nav_view);
        // performIdentifierAction routes through the drawer menu's selection handling as a tap
        // would.
        nav.getMenu().performIdentifierAction(R.id.navagation_share, 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(main.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_TEXT));
        nav.getMenu().performIdentifierAction(R.id.navagation_policy, 0);
        assertEquals("https://docs.example/privacy-policy", shadowOf(main).getNextStartedActivity().getDataString());

        // onKeyDown is called directly with the back key; with expiry off it finishes the
        // activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainScreenBackWhenExpiredPromotes() {
        // Uses the load-time flag with no assignment; back either opens the recommended-apps list
        // and finishes, or opens a view intent for one of two links and stays open, and both
        // outcomes pass.
        ExerciseActivity main = Robolectric.setupActivity(ExerciseActivity.class);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent next = shadowOf(main).getNextStartedActivity();
        // An explicit intent has a component; the view intent has only an action and data.
        if (next.getComponent() != null) {
            assertEquals(NiceAppList.class.getName(), next.getComponent().getClassName());
            assertTrue(main.isFinishing());
        } else {
            assertEquals(Intent.ACTION_VIEW, next.getAction());
            assertTrue(Arrays.asList("https://shop.example/promo", "https://promo.example/invite")
                    .contains(next.getDataString()));
            assertFalse(main.isFinishing());
        }
    }

    @Test
    public void interstitialsAreAskedAtMostOnceInTenSecondsAcrossScreens() {
        // Needs the load-time flag to be true so the screens take the interstitial path.
        assertTrue(ExpiryChecker.expired);
        Application app = RuntimeEnvironment.getApplication();
        // Granting both permissions up front keeps permission requests from interrupting the
        // screens under test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The show preferences hold the time of the last interstitial request under time_current,
        // which the test reads to tell whether a new request happened.
        SharedPreferences show = app.getSharedPreferences("show", 0);
        Robolectric.setupActivity(ExerciseActivity.class);
        long first = show.getLong("time_current", 0);
        // Opening the main screen records a nonzero request time.
        assertTrue(first > 0);
        Intent plan = new Intent(app, SimpleActivity.class).putExtra(app.getString(R.string.exercise_type), "Beginner");
        Robolectric.buildActivity(SimpleActivity.class, plan).setup(); // too soon: no new interstitial
        // An unchanged value means the plan screen opened too soon after and made no new request.
        assertEquals(first, show.getLong("time_current", 0));
        show.edit().putLong("time_current", first - 10000).commit(); // as if the last one was 10 s ago
        Robolectric.buildActivity(SimpleActivity.class, plan).setup();
        // A new request rewrites time_current with the current time, which is at least first,
        // while a skipped one would leave first - 10000; >= allows the clock not to have moved.
        assertTrue(show.getLong("time_current", 0) >= first);
    }

    @Test
    public void niceAppListRowsOpenMarketLinks() {
        // Builds the recommended-apps screen on its own, with no intent extras.
        NiceAppList list = Robolectric.setupActivity(NiceAppList.class);
        ListView listView = list.findViewById(R.id.list_nice);
        assertEquals(3, listView.getCount());
        for (int i = 0; i < 3; i++) {
            // getView with no convertView inflates and binds each row fresh, independent of
            // on-screen layout.
            View row = listView.getAdapter().getView(i, null, listView);
            assertNotNull(((ImageView) row.findViewById(R.id.right)).getDrawable());
            assertTrue(((TextView) row.findViewById(R.id.title)).length() > 0);
            assertTrue(((TextView) row.findViewById(R.id.showitem)).length() > 0);
        }
        // Row 1's click fires the list's item listener, which starts a market intent for that app.
        shadowOf(listView).performItemClick(1);
        assertEquals("market://details?id=com.callscreen.colorful",
                shadowOf(list).getNextStartedActivity().getDataString());
        // checkActivities(true) makes starting an unresolved intent fail, so the row 0 click takes
        // the no-store branch, and the screen must stay open.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true); // no app store
        shadowOf(listView).performItemClick(0);
        assertFalse(list.isFinishing());
        // The back view, not the key, is what finishes this screen here.
        list.findViewById(R.id.back).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void pageSessionRunsFromResumeToPause() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.exercise_type), "Beginner");
        // setup runs through resume, which starts the page session; pause below ends it.
        ActivityController<SimpleActivity> controller = Robolectric.buildActivity(SimpleActivity.class, intent).setup();
        controller.pause();
        StringBuilder log = new StringBuilder();
        // Gathers the messages logged under this tag one per line, so the check can require start
        // to be followed directly by end for the same page.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            log.append(item.msg).append('\n');
        }
        String page = SimpleActivity.class.getName();
        // The whole log is the failure message, so a mismatch shows what was logged.
        assertTrue(log.toString(), log.toString().contains("session start: " + page + "\nsession end: " + page + " after"));
    }

    /**
     * Depth-first search for a TextView whose text equals the given string; it returns at the
     * first match and false when no view in the tree matches.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
