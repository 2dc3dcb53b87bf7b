/*
 * Walks the workout flow screen by screen: home cards open a plan list, a list row opens a day,
 * the day's Start opens the timed workout, and the workout hands its totals to the completion
 * screen. Helpers build each intent by clicking through the real previous screen, so every test
 * reads extras exactly as their sender writes them. Progress and totals pass through the MyPref
 * preferences, which later checks read back on the plan list and the home tab. setUp turns expiry
 * off, grants permissions and makes every clip ten minutes long, and tearDown restores the flag.
 */
package com.belbeza.exercises.home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.belbeza.exercises.ExpiryChecker;
import com.belbeza.exercises.R;
import com.belbeza.exercises.activity.ExerciseActivity;
import com.belbeza.exercises.timer.IntervalTimer;
import com.belbeza.exercises.view.SeekBarCircleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** Home tab, plan list, day, workout and completion, as the screens hand over to each other. */
@RunWith(RobolectricTestRunner.class)
public class PlansTest {
    /**
     * Holds the flag from before setUp so tearDown can put it back.
     */
    private boolean expired;

    @Before
    public void setUp() {
        expired = ExpiryChecker.expired;
        ExpiryChecker.expired = false; // keeps the interstitials out of the way
        // Granting both permissions up front keeps permission requests out of the started-intent
        // queue that next() reads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Ten-minute clips: a looping clip (the workout video) that wraps under Robolectric doubles its
        // playback events on every wrap, so no clip may reach its end within a test.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
    }

    @After
    public void tearDown() {
        // Restores the shared static flag even when a test fails.
        ExpiryChecker.expired = expired;
    }

    // ---- Home tab
    @Test
    public void homeCardsOpenThePlansAndTheGuideLink() {
        // Idling after setup lets the home page's fragment attach before its cards are looked up.
        ExerciseActivity a = Robolectric.buildActivity(ExerciseActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        a.findViewById(R.id.cv_begin).performClick();
        // next() pops the oldest unread started intent, so each click's intent is read before the
        // next click.
        Intent i = next(a);
        assertEquals(SimpleActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("Beginner", i.getStringExtra(s(R.string.exercise_type)));
        a.findViewById(R.id.cv_advif).performClick();
        assertEquals("Advanced", next(a).getStringExtra(s(R.string.exercise_type)));
        a.findViewById(R.id.tv_all_c).performClick();
        assertEquals("https://docs.example/doc/document", next(a).getDataString());
    }

    // ---- plan list
    @Test
    public void planListSeedsThirtyDaysAndARowOpensItsDay() {
        // The two plan types; advice resolves to Advanced, whose days are numbered from 1, while
        // the beginner plan's are numbered from 31.
        for (String type : new String[]{s(R.string.begin), s(R.string.advice)}) {
            SimpleActivity a = plan(type).get();
            int first = type.equals("Advanced") ? 1 : 31;
            RecyclerView rv = a.findViewById(R.id.recycler);
            assertEquals(30, rv.getAdapter().getItemCount());
            for (int p : new int[]{0, 29}) {
                // Positions 0 and 29 read Day 1 and Day 30 for Advanced, Day 31 and Day 60 for the
                // beginner plan, with no saved progress yet.
                assertEquals("Day " + (first + p), text(row(rv, p), R.id.i_exercise_name));
                assertEquals(0, circle(row(rv, p)));
            }
            // Row 2 opens Day 3 or Day 33.
            row(rv, 2).findViewById(R.id.i_exercise_card).performClick();
            Intent i = next(a);
            assertEquals(DayActivity.class.getName(), i.getComponent().getClassName());
            assertEquals("Day " + (first + 2), i.getStringExtra(s(R.string.d)));
            assertEquals(type, i.getStringExtra(s(R.string.name)));
            // The position travels separately as p, beside the day name and plan type.
            assertEquals(2, i.getIntExtra(s(R.string.p), -1));
        }
    }

    // ---- day
    @Test
    public void dayListsItsExercisesAndStartOpensTheWorkout() {
        // dayIntent(begin, 1) clicks beginner row 1, which is Day 32 (31 + 1).
        DayActivity a = Robolectric.buildActivity(DayActivity.class, dayIntent(s(R.string.begin), 1)).setup().get();
        assertEquals("Day 32", text(a.getWindow().getDecorView(), R.id.tv_day_name));
        assertEquals("Beginner", text(a.getWindow().getDecorView(), R.id.tv_dname));
        assertEquals("4 Exercises", text(a.getWindow().getDecorView(), R.id.tv_exercises_count));
        RecyclerView rv = a.findViewById(R.id.rv_exercises);
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("Squats", text(row(rv, 0), R.id.day_exercise_name));
        a.findViewById(R.id.bt_start).performClick();
        Intent i = next(a);
        assertEquals(PlayActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("Day 32", i.getStringExtra(s(R.string.title_exercise)));
        // 65 is the day's calorie total, carried under total_reps, whose string equals kcal's.
        assertEquals(65, i.getIntExtra(s(R.string.total_reps), 0));
        assertEquals("Beginner", i.getStringExtra(s(R.string.type)));
        assertEquals(1, i.getIntExtra(s(R.string.exercise_index), -1));
        // Clips are passed by raw resource name in the day's order.
        assertEquals(Arrays.asList("ex_squat", "ex_plank", "ex_lunge", "ex_jumping_jack"),
                i.getStringArrayListExtra(s(R.string.videos)));
    }

    // ---- workout (Day 31: three exercises, 60 kcal; phases of 30 s and 45 s)
    @Test
    public void workoutCountsDownPausesSkipsSavesAndCompletes() {
        // playIntent(begin, 0) gives Day 31: three exercises, each a 30 s phase then a 45 s phase.
        PlayActivity a = Robolectric.buildActivity(PlayActivity.class, playIntent(s(R.string.begin), 0)).setup().get();
        assertEquals(left(30), status(a));
        assertTrue(video(a).endsWith("/" + R.raw.ex_pushup));
        idle(2500); // ticks come a little over a second apart under Robolectric
        // Two ticks in 2500 ms take the count from 30 to 28.
        assertEquals(left(28), status(a));
        TextView pause = a.findViewById(R.id.button3);
        pause.performClick();
        // While paused no ticks arrive, so 5 s of looper time leaves 28.
        assertEquals("Resume", pause.getText().toString());
        idle(5000);
        assertEquals(left(28), status(a));
        pause.performClick();
        idle(0);
        assertEquals("Pause", pause.getText().toString());
        // Resuming ticks at once, taking 28 to 27 without waiting a second.
        assertEquals(left(27), status(a));
        a.findViewById(R.id.button1).performClick(); // Next ends the first phase
        idle(0);
        // Next cuts the 30 s phase short and starts the 45 s one.
        assertEquals(left(45), status(a));
        a.findViewById(R.id.button1).performClick(); // and the second: round one is done
        idle(0);
        // One of three rounds done is one third, shown as 33 and saved in the beg_list JSON under
        // the day's name.
        assertEquals("33 %", text(a.getWindow().getDecorView(), R.id.percent));
        assertEquals(33, ((SeekBarCircleView) a.findViewById(R.id.circularProgressbar)).getProgress());
        assertTrue(prefs().getString("beg_list", "").contains("{\"name\":\"Day 31\",\"progress\":33}"));
        // 20 kcal per round is 60 / 3, and total_exercises counts finished rounds.
        assertEquals(20, prefs().getInt("total_kcal", 0));
        assertEquals(1, prefs().getInt("total_exercises", 0));
        // Round two plays the second clip.
        assertTrue(video(a).endsWith("/" + R.raw.ex_squat));
        idle(170_000); // two more rounds of 31 + 46 ticks
        Intent i = next(a);
        assertEquals(EverydayOkActivity.class.getName(), i.getComponent().getClassName());
        // Two rounds of 31 + 46 ticks are 154 ticks, which fit in 170 s at a little over a second
        // each; the totals then reach 60 kcal and three rounds.
        assertEquals(60, i.getIntExtra(s(R.string.kcal), 0));
        assertEquals(3, i.getIntExtra(s(R.string.done), 0));
        assertEquals("Day 31", i.getStringExtra(s(R.string.d)));
        assertTrue(a.isFinishing());
        assertTrue(prefs().getString("beg_list", "").contains("{\"name\":\"Day 31\",\"progress\":100}"));
        assertEquals(60, prefs().getInt("total_kcal", 0));
        assertEquals(3, prefs().getInt("total_exercises", 0));
        // Exercises counts finished days, one here.
        assertEquals(1, prefs().getInt("Exercises", 0));
    }

    // ---- completion, with the extras as PlayActivity writes them
    @Test
    public void completionShowsTheResultAndShares() {
        // The extras follow PlayActivity: total_reps carries kcal, total_ex the finished rounds.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), EverydayOkActivity.class)
                .putExtra(s(R.string.total_reps), 60).putExtra(s(R.string.title_exercise), "Day 31")
                .putExtra(s(R.string.total_ex), 3);
        EverydayOkActivity a = Robolectric.buildActivity(EverydayOkActivity.class, in).setup().get();
        View root = a.getWindow().getDecorView();
        assertEquals("60", text(root, R.id.tv_calcs));
        assertEquals("3", text(root, R.id.tv_exer_done));
        // The day name is followed by Completed.
        assertEquals("Day 31 Completed", text(root, R.id.tv_dname));
        a.findViewById(R.id.ll_share).performClick();
        // Share wraps a send intent in a chooser, as on the main screen.
        Intent chooser = next(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.belbeza.exercises",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    // ---- rules: the keys written under one name and read under another carry one value
    @Test
    public void stringJoinsAreEqualAndKeysInOneIntentOrFileDiffer() {
        // Each inner array lists ids whose strings must be equal, because one screen writes an
        // extra or preference under one id and another reads it under a different one; changing
        // one string alone would drop the value unseen.
        int[][] equal = {{R.string.did, R.string.exercise_type}, {R.string.advice, R.string.advanced},
                {R.string.intent_exercise_category, R.string.name, R.string.type},
                {R.string.extra_index, R.string.p, R.string.exercise_index},
                {R.string.intent_exercise_name, R.string.d, R.string.title_exercise},
                {R.string.kcal, R.string.total_reps}, {R.string.total_ex, R.string.done},
                {R.string.exercise, R.string.exercises_performed}, {R.string.tcalc, R.string.total_reps_done},
                {R.string.scount, R.string.total_exs}};
        for (int[] group : equal) {
            // Every id in the group is compared with the group's first.
            for (int id : group) assertEquals(s(group[0]), s(id));
        }
        // Keys put in the same intent, or the same preferences file, must differ or one value
        // would overwrite another.
        assertDistinct(R.string.d, R.string.kcal, R.string.name, R.string.p, R.string.videos);
        assertDistinct(R.string.adv_list, R.string.beg_list, R.string.workoutss, R.string.exercise,
                R.string.tcalc, R.string.scount);
        // Lowercased first, so two labels differing only in case also fail.
        assertNotEquals(s(R.string.begin).toLowerCase(), s(R.string.advanced).toLowerCase());
        assertNotEquals(s(R.string.pause).toLowerCase(), s(R.string.resume).toLowerCase());
    }

    // ---- rule: what the workout saves is what the plan list and the Home tab show
    @Test
    public void savedProgressShowsOnThePlanListAndHome() {
        // Advanced row 0 is Day 1.
        ActivityController<SimpleActivity> list = plan(s(R.string.advice));
        RecyclerView rv = list.get().findViewById(R.id.recycler);
        row(rv, 0).findViewById(R.id.i_exercise_card).performClick();
        DayActivity day = Robolectric.buildActivity(DayActivity.class, next(list.get())).setup().get();
        // Pausing the list now and resuming it after the workout is how it reloads its rows, as
        // when returning to it.
        list.pause();
        day.findViewById(R.id.bt_start).performClick();
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, next(day)).setup().get();
        for (int k = 0; k < 8; k++) { // Day 1: four rounds of two phases, each ended by Next
            play.findViewById(R.id.button1).performClick();
            // idle(0) runs what each Next posts before the next click.
            idle(0);
        }
        list.resume();
        // Day 1 now reads 100, Day 2 still 0.
        assertEquals(100, circle(row(rv, 0)));
        assertEquals(0, circle(row(rv, 1)));
        View home = Robolectric.buildActivity(ExerciseActivity.class).setup().get().getWindow().getDecorView();
        shadowOf(getMainLooper()).idle();
        // The home tab reads the same totals after Day 1: 1 in tv_days, 120 in tv_total and 4 in
        // tv_streak.
        assertEquals("1", text(home, R.id.tv_days));
        assertEquals("120", text(home, R.id.tv_total));
        assertEquals("4", text(home, R.id.tv_streak));
    }

    // ---- rule: a pause and resume inside one second leaves one tick loop (the countdown keeps its speed)
    @Test
    public void pauseAndResumeInsideOneTickKeepTheCountdownSpeed() {
        PlayActivity a = Robolectric.buildActivity(PlayActivity.class, playIntent(s(R.string.begin), 0)).setup().get();
        idle(500);
        a.findViewById(R.id.button3).performClick();
        a.findViewById(R.id.button3).performClick();
        // Three seconds come off in 3400 ms of looper time, 30 to 27; a leftover second tick loop
        // would take off about twice as many.
        idle(2900);
        assertEquals(left(27), status(a));
    }

    // ---- rule: the timer reads finished only once stopped, and a resume while it runs keeps its pace
    @Test
    public void timerIsFinishedOnlyAfterStopAndResumeWhileRunningAddsNoTick() {
        final List<Long> ticks = new ArrayList<>();
        // 3000 ms total with a 1000 ms interval; the subclass records each remaining-time value it
        // receives.
        IntervalTimer timer = new IntervalTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                ticks.add(millisUntilFinished);
            }

            @Override
            public void onFinish() {
            }
        };
        timer.start();
        idle(500);
        // Half a second in, the timer is running, not finished.
        assertFalse(timer.isFinished());
        timer.resume();
        idle(0);
        // Resuming a running timer schedules no extra loop: only the first tick, at 3000, has
        // arrived.
        assertEquals(Arrays.asList(3000L), ticks);
        timer.stop();
        // stop is what makes the timer report finished.
        assertTrue(timer.isFinished());
    }

    // ---- helpers
    private static String s(int id) {
        // Resolves a string resource, mostly intent and preference keys.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static SharedPreferences prefs() {
        // The preferences file where the workout saves progress and totals.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0);
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The status line as PlayActivity writes it: the resting label, then the seconds left. */
    private static String left(int seconds) {
        // Joined with no separator, so left(30) is the resting text, then 30 and " s".
        return s(R.string.resting) + seconds + " s";
    }

    private static String status(Activity a) {
        return text(a.getWindow().getDecorView(), R.id.status_text);
    }

    private static String video(Activity a) {
        return shadowOf((VideoView) a.findViewById(R.id.video)).getVideoURIString();
    }

    private static int circle(View row) {
        // Progress of a row's circle, 0 to 100.
        return ((SeekBarCircleView) row.findViewById(R.id.i_circle_view)).getProgress();
    }

    /** Lays the list out around position p and returns that row. */
    private static View row(RecyclerView rv, int p) {
        // The list is not laid out by any window here, so the helper scrolls, measures at 480 by
        // 1600 pixels and lays out by hand; without this there is no view holder for p and the
        // last line throws.
        rv.scrollToPosition(p);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv.findViewHolderForAdapterPosition(p).itemView;
    }

    /** The plan list as the Home tab opens it. */
    private static ActivityController<SimpleActivity> plan(String type) {
        // Uses the did key, whose string equals exercise_type, as the home cards do.
        return Robolectric.buildActivity(SimpleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SimpleActivity.class).putExtra(s(R.string.did), type)).setup();
    }

    /** The intent a plan list row sends to DayActivity. */
    private static Intent dayIntent(String type, int p) {
        SimpleActivity a = plan(type).get();
        // The row's card, not the row, carries the click listener.
        row((RecyclerView) a.findViewById(R.id.recycler), p).findViewById(R.id.i_exercise_card).performClick();
        return next(a);
    }

    /** The intent DayActivity's Start sends to PlayActivity. */
    private static Intent playIntent(String type, int p) {
        // Each intent is built by clicking through the real previous screen, so its extras are the
        // ones that screen actually sends.
        DayActivity a = Robolectric.buildActivity(DayActivity.class, dayIntent(type, p)).setup().get();
        a.findViewById(R.id.bt_start).performClick();
        return next(a);
    }

    /**
     * Equal strings collapse in the set, so any duplicate makes the size smaller than the number
     * of ids.
     */
    private static void assertDistinct(int... ids) {
        HashSet<String> values = new HashSet<>();
        for (int id : ids) values.add(s(id));
        assertEquals(ids.length, values.size());
    }
}
