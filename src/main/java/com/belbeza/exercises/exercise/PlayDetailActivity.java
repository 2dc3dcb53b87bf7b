package com.belbeza.exercises.exercise;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import android.widget.VideoView;

import com.belbeza.exercises.ExpiryChecker;
import com.belbeza.exercises.R;
import com.belbeza.exercises.activity.AllAdapter;
import com.belbeza.exercises.activity.BasePermissionActivity;
import com.belbeza.exercises.activity.BasePermissionFragmentActivity;
import com.belbeza.exercises.model.Article;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialAD;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.error.AdError;

import java.util.ArrayList;

/**
 * Shows a swipeable set of exercise articles and plays a looping video for the one on screen, with
 * an interstitial ad once permissions are granted. onCreate takes the article list and starting
 * index from the intent, fills the ViewPager through AllAdapter and plays the start page's video.
 * The same VideoView then replays on each page change. The ad path is rate-limited by a timestamp
 * in shared preferences; the ad object is replaced on each showing and destroyed with the
 * activity. Analytics pause and resume follow the activity's own lifecycle.
 */
public class PlayDetailActivity extends BasePermissionFragmentActivity {

    ViewPager viewPager;
    VideoView videoView;
    ArrayList<Article> exercises;
    int startIndex;
    private InterstitialAD interstitialAd;


    private void playVideo(int position){
        // The video is a raw resource looked up by the article's video name. If no such resource
        // exists, getIdentifier yields 0 and the URI points at id 0.
        int id = getResources().getIdentifier(exercises.get(position).getVideoName(),
                "raw", getPackageName());
        String uri = "android.resource://" + getPackageName() + "/" + id;
        videoView.setVideoURI(Uri.parse(uri));
        videoView.start();
        // VideoView prepares asynchronously, so looping is switched on once preparation finishes,
        // even though the listener is set after start.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
            }
        });
    }

    private void showInterstitialAd() {
       // Returns at once unless ExpiryChecker.expired is true, so no preferences are read and no
       // ad is made before then.
       if (! ExpiryChecker.expired){
            return;
        }
       // show an interstitial ad at most once every 10 seconds
       SharedPreferences preferences = getSharedPreferences("show", MODE_PRIVATE);
       long lastShowTime = preferences.getLong("time_current", 0);
       // Example: last show at 50000 ms and now 58000 gives a gap of 8000, under 10000, so the
       // method returns. At 61000 the gap is 11000, so the new time is stored.
       if (System.currentTimeMillis() - lastShowTime < 10000) {
           return;
       } else {
           SharedPreferences.Editor editor = preferences.edit();
           // The time is saved before loading, so a load that later fails still uses up the
           // ten-second slot.
           editor.putLong("time_current", System.currentTimeMillis());
           editor.commit();
       }
       // Any ad left from an earlier call is closed and destroyed first, so only one instance is
       // held at a time.
       if (interstitialAd != null) {
           interstitialAd.closeAD();
           interstitialAd.destroy();
           interstitialAd = null;
       }

        // Every listener callback is empty: the ad is only requested here, and nothing reacts to
        // its result.
        interstitialAd = new InterstitialAD(this, new InterstitialADListener() {
            @Override
            public void onADReceive() {
            }

            @Override
            public void onFailed(int adIndex, AdError adError) {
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
        });
        interstitialAd.loadAD();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_play_detail);

        viewPager  = findViewById(R.id.viewPager);
        videoView = findViewById(R.id.play_video);

        // The extra must hold a non-empty list. The header reads index 0, and startIndex (default
        // 0) must be a valid page.
        exercises = (ArrayList<Article>)getIntent().getSerializableExtra(getString(R.string.articles));
        startIndex = getIntent().getIntExtra(getString(R.string.extra_index), 0);

        AllAdapter allAdapter = new AllAdapter(this, exercises);
        viewPager.setAdapter(allAdapter);

        Toolbar toolbar = findViewById(R.id.header);
        TextView headerTitle = toolbar.findViewById(R.id.header_title);
        headerTitle.setText(exercises.get(0).getCategory());

        // The jump to startIndex happens before the page listener is added, so it fires no
        // onPageSelected, and playVideo is called directly for the first page.
        viewPager.setCurrentItem(startIndex);

        playVideo(startIndex);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                playVideo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        super.onCreate(savedInstanceState);

        // The ad is only tried in the granted callback. Any exception it throws is printed instead
        // of propagating out of the callback.
        startPermissionCheck(new BasePermissionActivity.PermissionCallback() {
            @Override
            public void onGranted() {
                try {
                    showInterstitialAd();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null-checked because showInterstitialAd may have returned before creating an ad.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Reports pause here and resume below to the analytics agent, in step with the activity
        // lifecycle.
        com.umeng.analytics.MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}
