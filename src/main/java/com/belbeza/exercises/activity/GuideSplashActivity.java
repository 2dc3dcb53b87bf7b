package com.belbeza.exercises.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.belbeza.exercises.ExpiryChecker;
import com.belbeza.exercises.R;
import com.qq.e.o.ads.v2.ads.splash.SplashAD;
import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.error.AdError;

public class GuideSplashActivity extends BasePermissionActivity {

    private long splashDelay = 6000;
    private FrameLayout splashContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_guide);

        splashContainer = findViewById(R.id.splash_container);
        RelativeLayout nativeSplashContainer = findViewById(R.id.natvieSplashView);

        if (!ExpiryChecker.expired) {
            splashDelay = 1600;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openMainScreen();
                }
            }, splashDelay);
        } else {
            startPermissionCheck(new PermissionCallback() {
                @Override
                public void onGranted() {
                    SplashAD splashAD = new SplashAD(GuideSplashActivity.this, splashContainer, new SplashADListener() {
                        @Override
                        public void onNoAD(AdError error) {
                            openMainScreen();
                            Log.e("============", "onNoAD: " + error.getErrorMsg());
                        }

                        @Override
                        public void onADPresent() {
                            Log.e("============", "onADPresent: ");
                        }

                        @Override
                        public void onADSkip() {
                            openMainScreen();
                            Log.e("============", "onADSkip: ");
                        }

                        @Override
                        public void onADTimeOver() {
                            openMainScreen();
                            Log.e("============", "onADTimeOver: ");
                        }

                        @Override
                        public void onADClicked() {
                            Log.e("============", "onADClicked: ");
                        }
                    });
                }
            });
        }
    }

    private void openMainScreen() {
        Intent intent = new Intent(this, ExerciseActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
