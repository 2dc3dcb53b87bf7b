/*
 * Checks the exercise library and the diet guide reached from the main screen's second and third
 * pager pages. The tall screen qualifier lets every library row and all 30 grid cells lay out at
 * once, so children are read by index without scrolling. Each test turns expiry off to keep the
 * main screen on the plain path, and the @After hook restores the load-time value. Expected meal
 * text is read from the same JSON assets the diet screen shows, so the checks follow the data
 * files rather than fixed strings.
 */
package com.belbeza.exercises.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.belbeza.exercises.ExpiryChecker;
import com.belbeza.exercises.R;
import com.belbeza.exercises.activity.ExerciseActivity;
import com.belbeza.exercises.clock.DietActivity;
import com.belbeza.exercises.model.Article;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.Scanner;

/** Exercise library and diet guide, from the main screen's tabs. A tall screen shows every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LibraryTest {

    /**
     * Read at class load so the flag can be put back after each test.
     */
    private static final boolean EXPIRED = ExpiryChecker.expired;

    @After
    public void restoreExpiry() {
        // Restores the shared static flag even when a test fails.
        ExpiryChecker.expired = EXPIRED;
    }

    /**
     * Switches the pager and idles the main looper so the page's fragment is attached and laid out
     * before its views are looked up.
     */
    private static ExerciseActivity mainOnPage(ActivityController<ExerciseActivity> main, int page) {
        ((ViewPager) main.get().findViewById(R.id.pager)).setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        return main.get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the decor view so any id in the window, toolbar included, is found.
     */
    private static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * The shadow records the URI last set on the player's video view.
     */
    private static String videoUri(PlayDetailActivity detail) {
        return shadowOf((VideoView) detail.findViewById(R.id.play_video)).getVideoURIString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void exercisesTabOpensSectionInPlayer() {
        ExpiryChecker.expired = false;
        ExerciseActivity main = mainOnPage(Robolectric.buildActivity(ExerciseActivity.class).setup(), 1);
        RecyclerView list = main.findViewById(R.id.rv_all_exercises);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i); // a section header, or an exercise row
            // Section headers are bare TextViews and exercise rows are layouts, so instanceof
            // picks the id to read; the joined string checks order and grouping together.
            rows.append(row instanceof TextView ? text(row, R.id.group_title) : text(row, R.id.group_article_name))
                    .append('|');
        }
        assertEquals("Basic|Push-up|Bodyweight Squat|Crunch|Jumping Jack|Intermediate|Forward Lunge|Plank|"
                + "Wide Push-up|Expert|Jump Squat|Walking Lunge|Long Plank|Fast Jumping Jack|", rows.toString());

        list.getChildAt(2).performClick(); // "Bodyweight Squat", the second of "Basic"
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The extra carries the whole section, the four Basic exercises, while exercise_index 1 is
        // the clicked row's place inside it, not its list position 2.
        ArrayList<Article> section = (ArrayList<Article>) intent.getSerializableExtra("articles");
        assertEquals(4, section.size());
        assertEquals("Crunch", section.get(2).getName());
        assertEquals(1, intent.getIntExtra("exercise_index", -1));

        // Building the player from the captured intent follows the same path a real start would.
        PlayDetailActivity detail = Robolectric.buildActivity(PlayDetailActivity.class, intent).setup().get();
        String raw = "android.resource://" + detail.getPackageName() + "/";
        ViewPager pager = detail.findViewById(R.id.viewPager);
        assertEquals("Basic", text(detail, R.id.header_title));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(raw + R.raw.ex_squat, videoUri(detail));
        VideoView video = detail.findViewById(R.id.play_video);
        // The video has been started, not just loaded.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        pager.setCurrentItem(2); // swipe on to "Crunch"
        // Idling lets the page change swap the clip before the URI is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(raw + R.raw.ex_crunch, videoUri(detail));
    }

    private static String meal(String asset, int day, String field) throws Exception {
        // The \A delimiter makes Scanner return the whole stream as one token.
        String json = new Scanner(RuntimeEnvironment.getApplication().getAssets().open(asset), "UTF-8")
                .useDelimiter("\\A").next();
        // Takes the first entry of the field for a zero-based day, so day 6 is Day 7.
        return new JSONObject(json).getJSONArray("days").getJSONObject(day).getJSONArray(field).getString(0);
    }

    private static void assertMeals(DietActivity diet, String asset, int day) throws Exception {
        // The two arrays are parallel: each view id shows the first entry of the field at the same
        // index, and the field name is the failure message.
        int[] ids = {R.id.custext, R.id.lunchtext, R.id.dinnertext, R.id.snakstext, R.id.sumarry};
        String[] fields = {"titles", "lunch", "dinner", "snacks", "summary"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(fields[i], meal(asset, day, fields[i]), text(diet, ids[i]));
        }
    }

    @Test
    public void guideTabOpensDayAndMarksItDone() throws Exception {
        ExpiryChecker.expired = false;
        ActivityController<ExerciseActivity> main = Robolectric.buildActivity(ExerciseActivity.class).setup();
        GridView grid = mainOnPage(main, 2).findViewById(R.id.grid_view);
        // Thirty cells, Day 1 to Day 30, all visible on the tall screen.
        assertEquals(30, grid.getChildCount());
        for (int i = 0; i < 30; i++) {
            assertEquals("Day " + (i + 1), text(grid.getChildAt(i), R.id.title));
            // No day carries its done mark before any is finished.
            assertEquals(View.GONE, grid.getChildAt(i).findViewById(R.id.right).getVisibility());
        }

        grid.getChildAt(6).performClick(); // "Day 7"
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(DietActivity.class.getName(), intent.getComponent().getClassName());
        DietActivity diet = Robolectric.buildActivity(DietActivity.class, intent).setup().get();
        assertEquals("Day 7", text(diet, R.id.title));
        // The vegetarian asset is the one shown by default.
        assertMeals(diet, "diet_vega.json", 6);

        // The other radio switches the screen to the other asset; switching back restores the
        // first.
        diet.findViewById(R.id.nonVegaRadio).performClick();
        assertMeals(diet, "diet.json", 6);
        // Guards the switch check: identical lunches in both files would make it prove nothing.
        assertNotEquals(meal("diet.json", 6, "lunch"), meal("diet_vega.json", 6, "lunch"));
        diet.findViewById(R.id.vegaRadio).performClick();
        assertMeals(diet, "diet_vega.json", 6);

        // Done finishes the diet screen and records the day as done.
        diet.findViewById(R.id.diet_done).performClick();
        assertTrue(diet.isFinishing());

        // The grid found earlier is reused, so its cells must update in place once the main screen
        // resumes.
        main.pause().resume(); // back on the Guide tab
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 30; i++) {
            // Only Day 7, index 6, shows its mark.
            assertEquals("Day " + (i + 1), i == 6 ? View.VISIBLE : View.GONE,
                    grid.getChildAt(i).findViewById(R.id.right).getVisibility());
        }
    }
}
