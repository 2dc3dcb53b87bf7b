/*
 * Shows the 30-day list for one program type, advanced or beginner, taken from the "type" extra.
 * The list is a JSON array of ExerciseItem kept in the "MyPref" preferences under the same keys
 * PlayActivity updates; it is read again on every onResume, so progress saved by a session shows
 * when the user comes back. If nothing is stored yet, the list is seeded with 30 entries at
 * progress 0 and saved. An interstitial ad is tried after the permission check, throttled through
 * the same "show" timestamp PlayActivity uses.
 */
package com.belbeza.exercises.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbeza.exercises.ExpiryChecker;
import com.belbeza.exercises.R;
import com.belbeza.exercises.activity.BasePermissionActivity;
import com.belbeza.exercises.activity.BasePermissionFragmentActivity;
import com.belbeza.exercises.model.ExerciseItem;
import com.belbeza.exercises.exercise.ExerciseAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialAD;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SimpleActivity extends BasePermissionFragmentActivity {
    RecyclerView recyclerView;
    /**
     * Rebuilt on every onResume from preferences, or seeded if none is stored.
     */
    List<ExerciseItem> exercises;
    String type;
    TextView titleText;
    ImageView placeholderImage;
    SharedPreferences prefs;
    RelativeLayout rootLayout;
    private InterstitialAD interstitialAd;

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_simple);
        recyclerView = findViewById(R.id.recycler);
        rootLayout = findViewById(R.id.root_layout);

        titleText = findViewById(R.id.title_text_box);
        placeholderImage = findViewById(R.id.placeholder_image);
        // type must be present; onResume calls equalsIgnoreCase on it and would throw
        // NullPointerException on null.
        type = getIntent().getStringExtra(getString(R.string.exercise_type));

        super.onCreate(savedInstanceState);
        // The ad is tried only after permissions are granted, and any exception it throws is
        // printed.
        startPermissionCheck(new BasePermissionActivity.PermissionCallback() {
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

    private void showInterstitialAd(){
        // Returns unless ExpiryChecker.expired is true.
        if(!ExpiryChecker.expired){
            return;
        }
        SharedPreferences preferences = getSharedPreferences("show", Context.MODE_PRIVATE);

        long currentTime = System.currentTimeMillis();
        long lastShowTime = preferences.getLong("time_current", 0);
        long sinceLastShow = currentTime - lastShowTime;

        // Shares the "time_current" value with PlayActivity, so an ad shown there 5 s earlier
        // blocks this one.
        if(sinceLastShow < 10000L){
            return;
        }

        // Saved before loading, so a failed load still counts toward the 10 s gap.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("time_current",System.currentTimeMillis());
        editor.commit();

        if(interstitialAd!=null){
            interstitialAd.closeAD();
            interstitialAd.destroy();
            interstitialAd = null;
        }
        interstitialAd = new InterstitialAD(this, new InterstitialADListener() {
            @Override
            public void onSuccess(int adIndex) {

            }

            @Override
            public void onFailed(int adIndex, AdError adError) {

            }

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
        });
        interstitialAd.loadAD();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(SimpleActivity.this);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(SimpleActivity.this);
        // Reading on each resume picks up the progress PlayActivity wrote while this screen was
        // hidden.
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        String json = null;
        if (type.equalsIgnoreCase(getString(R.string.advanced))) {
            json = prefs.getString(getString(R.string.adv_list), null);
        } else {
            json = prefs.getString(getString(R.string.beg_list), null);
        }
        if (json != null) {
            Gson gson = new Gson();
            exercises = gson.fromJson(json, new TypeToken<List<ExerciseItem>>() {
            }.getType());
        } else {
            // Seeding: advanced gets "Day 1" to "Day 30", any other type "Day 31" to "Day 60", all
            // at progress 0; PlayActivity then indexes into this list by exerciseIndex.
            if (type.equalsIgnoreCase(getString(R.string.advanced))) {
                exercises = new ArrayList<>();
                for (int i = 1; i <= 30; i++) {
                    ExerciseItem day = new ExerciseItem("Day " + i, 0);
                    exercises.add(day);
                }
            } else {
                exercises = new ArrayList<>();
                for (int i = 31; i <= 60; i++) {
                    ExerciseItem day = new ExerciseItem("Day " + i, 0);
                    exercises.add(day);
                }
            }
            Gson gson = new Gson();
            json = gson.toJson(exercises);
            SharedPreferences.Editor editor = prefs.edit();
            // The removal is committed first and the seeded JSON by the second commit.
            if (type.equalsIgnoreCase(getString(R.string.advanced))) {
                editor.remove(getString(R.string.adv_list)).commit();
                editor.putString(getString(R.string.adv_list), json);
            } else {
                editor.remove(getString(R.string.beg_list)).commit();
                editor.putString(getString(R.string.beg_list), json);
            }
            editor.commit();
        }

        // A fresh adapter is set on each resume so the rows show the progress just read.
        if (type.equalsIgnoreCase(getString(R.string.advanced))) {
            rootLayout.setBackground(getResources().getDrawable(R.drawable.app_background_male));
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recyclerView.setAdapter(new ExerciseAdapter(this, exercises, type));
            placeholderImage.setVisibility(View.GONE);
            titleText.setText(getString(R.string.advanced));
        } else {
            placeholderImage.setVisibility(View.VISIBLE);
            titleText.setText(getString(R.string.beginners));
            rootLayout.setBackground(getResources().getDrawable(R.drawable.app_background));
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recyclerView.setAdapter(new ExerciseAdapter(this, exercises, type));
        }
        super.onResume();
    }
}
