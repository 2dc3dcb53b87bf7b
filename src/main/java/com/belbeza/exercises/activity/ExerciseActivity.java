package com.belbeza.exercises.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belbeza.exercises.ExpiryChecker;
import com.belbeza.exercises.R;
import com.belbeza.exercises.clock.GuideFragment;
import com.belbeza.exercises.custablelayout.CusTabRelative;
import com.belbeza.exercises.exercise.ExercisesFragment;
import com.belbeza.exercises.home.HomeFragment;
import com.qq.e.o.ads.v2.ads.banner.BannerAD;
import com.qq.e.o.ads.v2.ads.banner.BannerADListener;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialAD;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.error.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ExerciseActivity extends BasePermissionActivity implements NavigationView.OnNavigationItemSelectedListener {

    private BannerAD bannerAD;
    private InterstitialAD interstitialAD;

    private FrameLayout bannerContainer;

    Toolbar toolbar;
    TextView titleView;
    DrawerLayout drawerLayout;
    CusTabRelative tabLayout;

    private void loadBannerAD(Activity activity, ViewGroup adContainer, BannerADListener bannerADListener) {
        if (ExpiryChecker.expired) {
        // Only one banner is held: the one from an earlier page change is destroyed first.
        if (bannerAD != null) {
            bannerAD.destroy();
        }
        bannerAD = new BannerAD(activity, adContainer, 60, bannerADListener);
        bannerAD.loadAD();
        Log.e("===========", "fetchBannerAD: ");
    }

    }

    private void showInterstitialAd() {
        if (ExpiryChecker.expired) {
        SharedPreferences sharedPreferences = getSharedPreferences("show", 0);
        long lastShowTime = sharedPreferences.getLong("time_current", 0);

        // show the interstitial at most once every 10 seconds
        if (System.currentTimeMillis() - lastShowTime < 10000) return;
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putLong("time_current", System.currentTimeMillis());
        editor.commit();

        if (interstitialAD != null) {
            interstitialAD.closeAD();
            interstitialAD.destroy();
            interstitialAD = null;
        }

        interstitialAD = new InterstitialAD(this, new InterstitialADListener() {
            @Override
            public void onADReceive() {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onFailed(int adIndex, AdError adError) {

            }

            @Override
            public void onSuccess(int adIndex) {

            }
        });
        interstitialAD.loadAD();
    }
    }

    private void loadAds() {

        startPermissionCheck(new PermissionCallback() {
            @Override
            public void onGranted() {
                try {
                     showInterstitialAd();
                    loadBannerAD(ExerciseActivity.this, bannerContainer, new BannerADListener() {
                        @Override
                        public void onADClicked() {

                        }

                        @Override
                        public void onADClosed() {

                        }

                        @Override
                        public void onADPresent() {

                        }

                        @Override
                        public void onFailed(int adIndex, AdError adError) {

                        }

                        @Override
                        public void onSuccess(int adIndex) {

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);

        bannerContainer = findViewById(R.id.ll_ad);
        toolbar = findViewById(R.id.toolbar);


        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        titleView = toolbar.findViewById(R.id.tv_toolbar);

        toolbar.setVisibility(View.GONE);

        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new HomeFragment());
        fragments.add(new ExercisesFragment());
        fragments.add(new GuideFragment());

        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinatorLayout);
        ViewPager viewPager = findViewById(R.id.pager);

        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupPager(viewPager, getSupportFragmentManager(), fragments, savedInstanceState);
        tabLayout.setTabOneOnClickListener(new SnackbarClickListener(coordinatorLayout));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if (position == 0) {
                    toolbar.setVisibility(View.GONE);
                } else if (position == 1) {
                    toolbar.setVisibility(View.VISIBLE);
                    titleView.setText(getString(R.string.exercises));
                    return;
                } else {
                    toolbar.setVisibility(View.VISIBLE);
                    titleView.setText(getString(R.string.guide));
                }
                loadAds();
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        loadAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.interstitialAD != null) {
            this.interstitialAD.destroy();
        }
        if (this.bannerAD != null) {
            this.bannerAD.destroy();
        }
    }

    class SnackbarClickListener implements View.OnClickListener {

        final CoordinatorLayout anchor;

        SnackbarClickListener(CoordinatorLayout anchor) {
            this.anchor = anchor;
        }

        @Override
        public void onClick(View v) {
            Snackbar snackbar = Snackbar.make(anchor, "Good Luckly", Snackbar.LENGTH_SHORT);
            snackbar.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ExpiryChecker.expired) {
                int choice = new Random().nextInt(3);

                Intent intent;
                switch (choice) {
                    case 0:
                        intent = new Intent(ExerciseActivity.this, NiceAppList.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri contentUrl = Uri.parse("https://shop.example/promo");
                        intent.setData(contentUrl);
                        startActivity(intent);
                        return true;
                    case 2:
                        intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri adUri = Uri.parse("https://promo.example/invite");
                        intent.setData(adUri);
                        startActivity(intent);
                        return true;
                    default:
                        return true;
                }
            }
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Intent intent = null;
        drawerLayout.closeDrawer(Gravity.LEFT);
        switch (item.getItemId()) {
            case R.id.navagation_share:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String text = getResources().getString(com.qq.e.R.string.app_name);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Daily Muscle Workout");
                shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                intent = Intent.createChooser(shareIntent, "Shearing");
                break;
            case R.id.navagation_policy:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://docs.example/privacy-policy"));
                break;
            default:
                return true;
        }
        startActivity(intent);
        return true;
    }
}
