/*
 * Shows the summary screen after a workout. onCreate reads calories, completed-exercise count and
 * day title from intent extras, with missing numbers shown as 0, and binds them to text views
 * before calling super.onCreate. After startPermissionCheck reports permission granted,
 * showInterstitialAd may load an ad under the same gate and preference throttle as DayActivity,
 * and onDestroy releases it. onShare sends the app's store page address as plain text through a
 * chooser.
 */
package com.belbeza.exercises.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbeza.exercises.ExpiryChecker;
import com.belbeza.exercises.R;
import com.belbeza.exercises.activity.BasePermissionActivity;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialAD;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.error.AdError;

public class EverydayOkActivity extends BasePermissionActivity {

    int kcal, workoutCount;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_ok);
        LinearLayout shareView = findViewById(R.id.ll_share);
        kcal = getIntent().getIntExtra(getString(R.string.kcal), 0);
        workoutCount = getIntent().getIntExtra(getString(R.string.done), 0);
        TextView kcalView = findViewById(R.id.tv_calcs);
        TextView dayView = findViewById(R.id.tv_dname);
        TextView doneView = findViewById(R.id.tv_exer_done);
        doneView.setText(String.valueOf(workoutCount));
        kcalView.setText(String.valueOf(kcal));
        // A missing day extra concatenates as the text null followed by Completed.
        dayView.setText(getIntent().getStringExtra(getString(R.string.d)) + " Completed");
        super.onCreate(savedInstanceState);
        // Exceptions from the ad path are printed and swallowed so the summary stays usable.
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
        // Null when showInterstitialAd returned at one of its gates.
        if (null != interstitialAd) interstitialAd.destroy();
    }

    public void onShare(View view) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // The address is built from the running package name, so it follows the application ID of
        // the build.
        String shareBody = "https://play.google.com/store/apps/details?id=" + this.getPackageName();
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Daily Muscle Workout");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // Wrapping the intent in a chooser makes the user pick the share target each time.
        startActivity(Intent.createChooser(sharingIntent, "Shearing"));
    }

    private InterstitialAD interstitialAd;

    /**
     * Shows an interstitial ad. It uses the same expiry gate and the same shared
     * "show"/"time_current" 10 s throttle as DayActivity, so an ad shown there suppresses this
     * one.
     */
    private void showInterstitialAd() {
        // Returns unless ExpiryChecker.expired is true.
        if (!ExpiryChecker.expired) {
            return;
        }

        //弹一次后10s后再弹
        SharedPreferences preferences = getSharedPreferences("show", Context.MODE_PRIVATE);
        long oldTime = preferences.getLong("time_current", 0L);
        long newTime = System.currentTimeMillis();
        // Example: a time stored 4000 ms ago is under 10000, so no ad; a missing key reads as 0
        // and passes.
        if (newTime - oldTime < 10 * 1000) return;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("time_current", System.currentTimeMillis());
        // Saved before loading, so a load that fails still counts toward the throttle.
        editor.commit();

        // Any earlier ad is closed and destroyed before a new one is created, so only one is held.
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
        // Every listener callback is empty, so the load outcome is not acted on.
        interstitialAd.loadAD();
    }
}
