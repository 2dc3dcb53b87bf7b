/*
 * Shows one day's title, lunch, dinner, snacks and summary from a JSON asset, for the day index
 * passed in the launching intent. The asset is chosen by the vega/non-vega radio pair. onCreate
 * reads the index, finds the views, loads the vega file and reloads on each radio change. loadDiet
 * uses those view fields and dayIndex, so it only works after that setup. After a permission
 * check, an interstitial ad may load, throttled by a timestamp in preferences. onFab stores the
 * day in the string set that GuideFragment reads to mark days done.
 */
package com.belbeza.exercises.clock;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belbeza.exercises.ExpiryChecker;
import com.belbeza.exercises.activity.BasePermissionActivity;
import com.belbeza.exercises.activity.BasePermissionFragmentActivity;
import com.belbeza.exercises.model.DayDiet;
import com.belbeza.exercises.model.DietResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialAD;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class DietActivity extends BasePermissionFragmentActivity {

  TextView dayTitle;
  TextView lunchText;
  TextView dinnerText;
  TextView snackText;
  TextView summaryText;
  /**
   * This is the zero-based day from the intent extra, defaulting to 0. It indexes the parsed day
   * list and is shown plus one.
   */
  int dayIndex;

  RadioGroup dietGroup;
  RadioButton vegaRadio;
  private InterstitialAD interstitialAd;

  private void showInterstitialAd() {

    // Goes on only when ExpiryChecker.expired is true, and otherwise no ad is loaded.
    if (!ExpiryChecker.expired) {
      return;
    }

    SharedPreferences preferences = getSharedPreferences("show", 0);

    // Load an interstitial at most once every 10 seconds
    long sinceLastShow = System.currentTimeMillis() - preferences.getLong("time_current", 0);
    // If the last stored time was 4000 ms ago, 4000 < 10000, so it returns and leaves the
    // timestamp alone. A missing key reads as 0, so the difference is the whole current time and
    // passes.
    if (sinceLastShow < 10000) {
      return;
    }
    SharedPreferences.Editor editor = preferences.edit();

    // The time is written before the ad loads, so the 10-second window counts from this attempt
    // whether or not the ad arrives.
    editor.putLong("time_current", System.currentTimeMillis());
    editor.commit();

    // Any earlier ad is closed and destroyed before a new one is made, so only one instance is
    // held.
    if (interstitialAd != null) {
      interstitialAd.closeAD();
      interstitialAd.destroy();
      interstitialAd = null;
    }
    interstitialAd =
        new InterstitialAD(DietActivity.this, new InterstitialADListener() {
          @Override
          public void onFailed(int adIndex, AdError msg) {
          }

          @Override
          public void onSuccess(int adIndex) {
          }

          @Override
          public void onADClicked() {
          }

          @Override
          public void onADExposure() {
          }

          @Override
          public void onADClosed() {
          }

          @Override
          public void onADReceive() {
          }
        });
    interstitialAd.loadAD();
  }

  private void loadDiet(String name) {

    try {

      // A failure inside this try is caught below and leaves the views as far as they were set.
      // Causes include a null from readAsset, malformed JSON, fewer days than dayIndex+1, or an
      // empty inner list.
      JSONObject dietJson =
          new JSONObject(readAsset(name));

      // The text is parsed by org.json and written back to a string before Gson maps it to
      // DietResponse.
      DietResponse diet = new Gson().fromJson(dietJson.toString(), new TypeToken<DietResponse>() {

      }.getType());
      List<DayDiet> diets = diet.getDays();

      // Only the first entry of each list is shown for the chosen day.
      dayTitle.setText(diets.get(dayIndex).getTitles().get(0));
      lunchText.setText(diets.get(dayIndex).getLunch().get(0));
      dinnerText.setText(diets.get(dayIndex).getDinner().get(0));
      snackText.setText(diets.get(dayIndex).getSnacks().get(0));
      summaryText.setText(diets.get(dayIndex).getSummary().get(0));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public String readAsset(String fileName) {
    String json = null;
    try {
      InputStream is = getAssets().open(fileName);
      // available() is taken as the asset's size, and one read fills the buffer before it is
      // decoded as UTF-8.
      int size = is.available();
      byte[] buffer = new byte[size];
      is.read(buffer);
      is.close();
      json = new String(buffer, "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
      // Any failure while reading yields null instead of text.
      return null;
    }
    return json;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    setContentView(R.layout.diet_activity);
    Toolbar toolbar = findViewById(R.id.main_toolbar);
    TextView title = toolbar.findViewById(R.id.title);
    // Without the extra, index 0 is used and the title reads Day 1.
    dayIndex = getIntent().getIntExtra(getString(R.string.id), 0);
    title.setText("Day " + (dayIndex + 1));
    dayTitle = findViewById(R.id.custext);

    lunchText = findViewById(R.id.lunchtext);
    dinnerText = findViewById(R.id.dinnertext);
    snackText = findViewById(R.id.snakstext);
    summaryText = findViewById(R.id.sumarry);
    dietGroup = findViewById(R.id.diet_group);
    vegaRadio = findViewById(R.id.vegaRadio);
    RadioButton nonVegaRadio = findViewById(R.id.nonVegaRadio);

    // The button is checked before the listener is attached, so no reload fires here. The vega
    // file is loaded directly below.
    vegaRadio.setChecked(true);
    loadDiet("diet_vega.json");

    dietGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radioButton = group.findViewById(checkedId);

        String selectedText = radioButton.getText().toString();


        // The choice compares the button label with the non_vega string, ignoring case. Any other
        // label loads diet_vega.json.
        if (selectedText.equalsIgnoreCase(getString(R.string.non_vega))) {

          loadDiet("diet.json");

        } else {
          loadDiet("diet_vega.json");
        }
      }
    });
    super.onCreate(savedInstanceState);

    // The ad runs only once permissions are granted, and any exception it throws is caught and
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

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (interstitialAd != null) {
      interstitialAd.destroy();
    }
  }

  public void onFab(View view) {

    SharedPreferences preferences = getApplicationContext().getSharedPreferences("MyPref", 0);
    SharedPreferences.Editor editor = preferences.edit();


    // A null set means no day has been stored yet under this key.
    Set<String> set = preferences.getStringSet(getString(R.string.workoutss), null);
    if (set != null) {
      set.add("Day " + (dayIndex + 1));

    } else {
      set = new HashSet<>();
      set.add("Day " + (dayIndex + 1));
    }


    // The key is removed and then written with the set that now holds this day. A repeat tap on
    // the same day adds nothing, since a set drops duplicates.
    editor.remove(getString(R.string.workoutss));
    editor.apply();
    editor.putStringSet(getString(R.string.workoutss), set);
    editor.apply();


    // Closing returns to the launching screen, and GuideFragment rebuilds its grid on resume.
    finish();

  }

  @Override
  protected void onPause() {

    super.onPause();
    // This pairs with the analytics resume call in onResume.
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume() {

    super.onResume();
    MobclickAgent.onResume(this);
  }
}
