/*
 * Shows one workout day. onCreate reads the day key, name and position from the launching intent.
 * loadDay then parses the matching day from a bundled JSON asset picked by readDayAsset, filling
 * the list for ExerciseAdapter, a parallel list of video values and the day's calorie figure.
 * onStart(View) passes key, calories, name, position and the video list to PlayActivity. Once
 * startPermissionCheck reports permission granted, showInterstitialAd may load an interstitial ad,
 * gated by ExpiryChecker.expired and a 10 second throttle kept in shared preferences; onDestroy
 * releases the ad.
 */
package com.belbeza.exercises.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.belbeza.exercises.ExpiryChecker;
import com.belbeza.exercises.R;
import com.belbeza.exercises.activity.BasePermissionActivity;
import com.belbeza.exercises.model.Article;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialAD;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.error.AdError;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DayActivity extends BasePermissionActivity {

    RecyclerView recyclerView;
    TextView dayNameView, dayKeyView, countView;

    /**
     * Passed through unchanged to PlayActivity; defaults to 0 when the intent lacks the extra.
     */
    int position;
    String dayKey, dayName;
    List<Article> exercises;
    ExerciseAdapter adapter;
    /**
     * Holds each exercise's VIDEO value in the same order as exercises; loadDay always assigns an
     * ArrayList, which the cast in onStart relies on, but it stays null if parsing fails before
     * that assignment.
     */
    List<String> videoUrls;
    /**
     * Calories of the loaded day from its KCal field; stays 0 if loading fails before that field
     * is read.
     */
    int kcal = 0;

    private void loadDay(String day) {
        try {
            // A null result from readDayAsset makes this constructor throw, and the catch below
            // absorbs it.
            JSONObject days = new JSONObject(readDayAsset());
            videoUrls = new ArrayList<>();
            JSONObject jsonObject = days.getJSONObject(day);
            kcal = jsonObject.getInt("KCal");
            // The exercise array sits under the same day key inside the day object, beside KCal.
            JSONArray exercisesJson = jsonObject.getJSONArray(day);
            for (int a = 0; a < exercisesJson.length(); a++) {
                JSONObject object = (JSONObject) exercisesJson.get(a);
                Article exercise = new Article();
                exercise.setName(object.getString("NAME"));
                exercise.setDescription(object.getString("DESC"));
                exercise.setTime(object.getString("TIME"));
                exercise.setVideo(object.getString("VIDEO"));
                videoUrls.add(object.getString("VIDEO"));
                // exercises is appended to but never cleared here, unlike videoUrls, so it must be
                // emptied beforehand as onCreate does; a second call would add the day twice.
                exercises.add(exercise);
            }
            // For example, a day with three entries shows "3 " followed by the exercise string.
            countView.setText(exercises.size() + " " + getString(R.string.exercise));
            adapter = new ExerciseAdapter(this, exercises);
            recyclerView.setAdapter(adapter);

        } catch (Exception e) {
            // Any failure, such as a missing key, ends loading silently: entries already added
            // stay in exercises, and the count and adapter are left unset if it fails inside the
            // loop.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are bound and the list loaded before super.onCreate, because loadDay and
        // readDayAsset need dayName, countView and recyclerView already set.
        setContentView(R.layout.activity_day);
        // Position, key and name come from extras keyed by string resources; the name decides
        // which asset readDayAsset opens.
        position = getIntent().getIntExtra(getString(R.string.p), 0);
        recyclerView = findViewById(R.id.rv_exercises);
        dayKey = getIntent().getStringExtra(getString(R.string.d));
        dayName = getIntent().getStringExtra(getString(R.string.name));
        dayNameView = findViewById(R.id.tv_dname);
        dayKeyView = findViewById(R.id.tv_day_name);
        countView = findViewById(R.id.tv_exercises_count);
        dayKeyView.setText(dayKey);
        dayNameView.setText(dayName);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        exercises = new ArrayList<>();
        loadDay(dayKey);
        super.onCreate(savedInstanceState);
        // The ad is attempted only after the permission callback fires; any exception from it is
        // printed and swallowed so the screen keeps working.
        startPermissionCheck(new PermissionCallback() {
            @Override
            public void onGranted() {
                try {
                    showInterstitialAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is null when showInterstitialAd returned at one of its gates.
        if (null != interstitialAd) interstitialAd.destroy();
    }

    /**
     * Takes a View, so it is a separate method from the lifecycle onStart() and does not override
     * it.
     */
    public void onStart(View view) {
        Intent intent = new Intent(this, PlayActivity.class);
        intent.putExtra(getString(R.string.d), dayKey);
        intent.putExtra(getString(R.string.kcal), kcal);
        intent.putExtra(getString(R.string.name), dayName);
        intent.putExtra(getString(R.string.p), position);
        intent.putStringArrayListExtra(getString(R.string.videos), (ArrayList<String>) videoUrls);
        startActivity(intent);
    }

    /**
     * At most one ad is held; showInterstitialAd closes and destroys the previous one before
     * replacing it.
     */
    private InterstitialAD interstitialAd;

    private void showInterstitialAd() {
        // The ad path continues only when ExpiryChecker.expired is true.
        if (!ExpiryChecker.expired) {
            return;
        }
        //弹一次后10s后再弹
        SharedPreferences preferences = getSharedPreferences("show", Context.MODE_PRIVATE);
        // A missing timestamp reads as 0, so the first call passes the throttle; with a stored
        // 1000 ms and now 8000 ms, 7000 < 10000 and it returns.
        long oldTime = preferences.getLong("time_current", 0L);
        long newTime = System.currentTimeMillis();
        if (newTime - oldTime < 10 * 1000) return;
        SharedPreferences.Editor editor = preferences.edit();
        // The time is stored before the ad loads, so even a failed load blocks retries for 10 s
        // here and in EverydayOkActivity, which shares the key; commit writes synchronously.
        editor.putLong("time_current", System.currentTimeMillis());
        editor.commit();


        if (interstitialAd != null) {
            interstitialAd.closeAD();
            interstitialAd.destroy();
            interstitialAd = null;
        }
        interstitialAd = new InterstitialAD(this, new InterstitialADListener() {
            @Override
            public void onADReceive() {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onSuccess(int adIndex) {

            }

            @Override
            public void onFailed(int adIndex, AdError adError) {

            }
        });
        // Every listener callback is empty, so the load result is not acted on.
        interstitialAd.loadAD();
    }

    /**
     * Reads a whole asset: begin_day.json when dayName matches the begin
     * string ignoring case, otherwise adv_day.json. It returns null on IOException. dayName must
     * not be null, because a null name throws here and only IOException is caught.
     */
    public String readDayAsset() {
        String json = null;
        try {
            InputStream is;
            Log.e("--->", dayName);
            if (dayName.equalsIgnoreCase(getString(R.string.begin))) {
                is = getAssets().open("begin_day.json");
            } else {
                is = getAssets().open("adv_day.json");
            }
            // The buffer is sized from available() and filled with one read, then decoded as
            // UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
}
