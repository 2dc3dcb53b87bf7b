/*
 * Runs one guided workout session: for each name in the video list it plays a rest phase, then an
 * exercise phase, with a looping exercise video, spoken countdown cues and a looping background
 * track. playExercise starts a RestCountDownTimer, whose finish starts an ExerciseCountDownTimer,
 * whose finish saves progress and calls playExercise with the next roundIndex; when the rounds run
 * out the session is marked 100 % and EverydayOkActivity is opened. Progress is kept as a JSON
 * list of ExerciseItem in the "MyPref" preferences, under the advanced or beginner key chosen by
 * exerciseType. Pause, next and the activity lifecycle all act on the single shared timer field.
 */
package com.belbeza.exercises.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.belbeza.exercises.ExpiryChecker;
import com.belbeza.exercises.R;
import com.belbeza.exercises.activity.BasePermissionActivity;
import com.belbeza.exercises.model.ExerciseItem;
import com.belbeza.exercises.timer.IntervalTimer;
import com.belbeza.exercises.view.SeekBarCircleView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialAD;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.error.AdError;

import java.util.List;

public class PlayActivity extends BasePermissionActivity {
    /**
     * Position in the stored ExerciseItem list whose progress this session writes; it must be a
     * valid index into that list.
     */
    int exerciseIndex;
    String title;
    String exerciseType;
    VideoView videoView;
    /**
     * Index into videoNames of the round now running; it rises by one each time an exercise phase
     * finishes.
     */
    int roundIndex = 0;
    TextView titleText;
    TextView percentText;
    TextView statusText;
    TextView pauseButton;
    TextView nextButton;
    /**
     * Whichever of the rest or exercise timer was started last; the pause and next buttons and
     * onPause/onResume act on it.
     */
    IntervalTimer timer = null;
    /**
     * Share of totalReps credited per round, by integer division: 20 reps over 3 videos gives 6,
     * so 18 are counted over the whole session.
     */
    private int repsPerRound;
    int totalReps;
    List<String> videoNames;
    /**
     * Lengths in ms. onCreate resets exerciseDuration; restDuration stays 30000.
     */
    long exerciseDuration = 30000;
    long restDuration = 30000;
    SharedPreferences prefs;
    /**
     * Percentage added per finished round, by integer division: 3 videos give 33, so rounds show
     * 33, 66, 99 and the finish sets 100.
     */
    int progressStep;
    List<ExerciseItem> exerciseList;
    SharedPreferences.Editor editor;
    SeekBarCircleView progressCircle;
    /**
     * Video position kept across a pause, so playback can seek back to it on resume.
     */
    int savedPosition = 0;
    /**
     * Holds the latest exercise-phase cue; each cue replaces it with a new player.
     */
    MediaPlayer countdownPlayer;
    /**
     * Holds the latest rest-phase cue; each cue replaces it with a new player.
     */
    MediaPlayer nextRoundPlayer;
    /**
     * Background track that loops for the whole session and is released in onDestroy.
     */
    MediaPlayer workoutPlayer;
    private InterstitialAD interstitialAd;
    /**
     * Second timer of a round, run for exerciseDuration. Its finish closes the round: it saves
     * progress and totals, then starts the next round.
     */
    class ExerciseCountDownTimer extends IntervalTimer {

        ExerciseCountDownTimer(long startTime,
                               long countDownInterval) {
            super(startTime, countDownInterval);
        }

        @Override
        public void onFinish() {

            // Round 0 of 3 videos gives 33 * 1 = 33, so the circle and label show 33 % once the
            // first exercise phase ends.
            progressCircle.setProgress(progressStep * (roundIndex + 1));
            percentText.setText((progressStep * (roundIndex + 1)) + " %");
            // Reloads the whole list from preferences, so updates made by other screens are kept;
            // if no list is stored, only the totals below are updated.
            prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            String json = null;
            if (exerciseType.equalsIgnoreCase(getString(R.string.advanced))) {
                json = prefs.getString(getString(R.string.adv_list), null);
            } else {
                json = prefs.getString(getString(R.string.beg_list), null);
            }
            Gson gson = new Gson();
            if (json != null) {
                exerciseList = gson.fromJson(json, new TypeToken<List<ExerciseItem>>() {
                }.getType());

                // exerciseIndex must lie inside the stored list, or get throws
                // IndexOutOfBoundsException.
                ExerciseItem current = exerciseList.get(exerciseIndex);
                current.setProgress(progressStep * (roundIndex + 1));
                exerciseList.set(exerciseIndex, current);
                json = gson.toJson(exerciseList);
                editor = prefs.edit();
                if (exerciseType.equalsIgnoreCase(getString(R.string.advanced))) {
                    // The removal is committed at once, and the new JSON is written by the second
                    // commit below.
                    editor.remove(getString(R.string.adv_list)).commit();
                    editor.putString(getString(R.string.adv_list), json);
                } else {
                    editor.remove(getString(R.string.beg_list)).commit();
                    editor.putString(getString(R.string.beg_list), json);
                }

                editor.commit();
            }
            // The running totals grow on every finished round, whether or not a progress list was
            // found.
            int reps = prefs.getInt(getString(R.string.total_reps_done), 0) + repsPerRound;
            int exs = prefs.getInt(getString(R.string.total_exs), 0) + 1;
            editor = prefs.edit();
            editor.putInt(getString(R.string.total_reps_done), reps);
            editor.putInt(getString(R.string.total_exs), exs);
            editor.commit();
            // roundIndex must rise before playExercise, which uses it to pick the next video or to
            // detect the end.
            roundIndex++;
            playExercise(roundIndex);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Cues match exact tick values, so each sound plays only on a tick that reports
            // exactly 20000, 10000 or 5000 ms remaining.
            if (millisUntilFinished == 20000) {
                int m = getResources().getIdentifier("s20", "raw", getPackageName());
                countdownPlayer = MediaPlayer.create(PlayActivity.this, m);
                countdownPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        countdownPlayer.start();
                    }
                });
                countdownPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        countdownPlayer.release();
                    }
                });
            } else if (millisUntilFinished == 10000) {
                int m = getResources().getIdentifier("s10", "raw", getPackageName());
                countdownPlayer = MediaPlayer.create(PlayActivity.this, m);
                countdownPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        countdownPlayer.start();
                    }
                });
                countdownPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        countdownPlayer.release();
                    }
                });
            } else if (millisUntilFinished == 5000) {
                int m = getResources().getIdentifier("s5", "raw", getPackageName());
                countdownPlayer = MediaPlayer.create(PlayActivity.this, m);
                countdownPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        countdownPlayer.start();
                    }
                });
                countdownPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        countdownPlayer.release();
                    }
                });
            }
            // Shows whole seconds left: 19500 ms remaining is shown as 19 s.
            statusText.setText(getString(R.string.resting) + String.valueOf(millisUntilFinished / 1000) + " s");
        }
    }

    /**
     * First timer of a round, started by playExercise with restDuration. When it finishes, it
     * starts ExerciseCountDownTimer with exerciseDuration.
     */
    class RestCountDownTimer extends IntervalTimer {

        RestCountDownTimer(long startTime,
                           long countDownInterval) {
            super(startTime, countDownInterval);
        }

        @Override
        public void onFinish() {

            // Chains the phases: the exercise phase only begins once the rest phase ends.
            startExerciseTimer(exerciseDuration);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // restDuration is 30000, so this cue plays only if IntervalTimer reports a tick at the
            // full starting value.
            if (millisUntilFinished == 30000) {

                int next = getResources().getIdentifier("next_round", "raw", getPackageName());
                nextRoundPlayer = MediaPlayer.create(PlayActivity.this, next);
                nextRoundPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        nextRoundPlayer.start();
                    }
                });
                nextRoundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        nextRoundPlayer.release();
                    }
                });


            } else if (millisUntilFinished == 20000) {
                int next = getResources().getIdentifier("next_round_20", "raw", getPackageName());
                nextRoundPlayer = MediaPlayer.create(PlayActivity.this, next);
                nextRoundPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        nextRoundPlayer.start();
                    }
                });
                nextRoundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        nextRoundPlayer.release();
                    }
                });

            } else if (millisUntilFinished == 10000) {
                int next = getResources().getIdentifier("next_round_10", "raw", getPackageName());
                nextRoundPlayer = MediaPlayer.create(PlayActivity.this, next);
                nextRoundPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        nextRoundPlayer.start();
                    }
                });
                nextRoundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        nextRoundPlayer.release();
                    }
                });
            }
            statusText.setText(getString(R.string.resting) + String.valueOf(millisUntilFinished / 1000) + " s");
        }
    }

    @Override
    public void onBackPressed() {
        // Frees the cue players before the activity is left; the looping background track is freed
        // in onDestroy.
        if (countdownPlayer != null)
            countdownPlayer.release();
        if (nextRoundPlayer != null)
            nextRoundPlayer.release();
        super.onBackPressed();
    }

    /**
     * Starts round nextIndex, or ends the session once nextIndex reaches the number of videos, so
     * a list of 3 names plays rounds 0, 1 and 2.
     */
    private void playExercise(int nextIndex) {
        if (nextIndex < videoNames.size()) {
            // The rest timer starts first, so the round's video is already playing on a loop
            // during the rest phase.
            startRestTimer(restDuration);
            // Each entry of videoNames is looked up as the name of a raw resource and played
            // through an android.resource URI.
            int videoId = getResources().getIdentifier(videoNames.get(nextIndex), "raw", getPackageName());
            String path = "android.resource://" + getPackageName() + "/" + videoId;
            videoView.setVideoURI(Uri.parse(path));
            videoView.start();
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Loops the clip so it keeps playing through both the rest and exercise phases
                    // of the round.
                    mp.setLooping(true);
                }
            });
        } else {
            // End of session: cue players are freed and the saved progress for this exercise is
            // set to 100 instead of a multiple of progressStep.
            if (countdownPlayer != null)
                countdownPlayer.release();
            if (nextRoundPlayer != null)
                nextRoundPlayer.release();
            progressCircle.setProgress(100);
            percentText.setText("100 %");
            statusText.setText(getString(R.string.finished));
            prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            String json = null;
            if (exerciseType.equalsIgnoreCase(getString(R.string.advanced))) {
                json = prefs.getString(getString(R.string.adv_list), null);
            } else {
                json = prefs.getString(getString(R.string.beg_list), null);
            }
            Gson gson = new Gson();
            if (json != null) {
                exerciseList = gson.fromJson(json, new TypeToken<List<ExerciseItem>>() {
                }.getType());
                ExerciseItem current = exerciseList.get(exerciseIndex);
                current.setProgress(100);
                exerciseList.set(exerciseIndex, current);
                json = gson.toJson(exerciseList);
                editor = prefs.edit();
                if (exerciseType.equalsIgnoreCase(getString(R.string.advanced))) {
                    editor.remove(getString(R.string.adv_list)).commit();
                    editor.putString(getString(R.string.adv_list), json);
                } else {
                    editor.remove(getString(R.string.beg_list)).commit();
                    editor.putString(getString(R.string.beg_list), json);
                }

                editor.commit();

            }

            // Passes the session totals to the result screen and finishes this activity, so the
            // back key does not return here.
            Intent i = new Intent(PlayActivity.this, EverydayOkActivity.class);
            i.putExtra(getString(R.string.total_reps), totalReps);
            i.putExtra(getString(R.string.title_exercise), title);
            i.putExtra(getString(R.string.total_ex), videoNames.size());
            startActivity(i);
            finish();
        }
    }

    private void startRestTimer(long duration) {
        // Ticks every 1000 ms; the timer is stored in the shared field so pause and next can reach
        // it.
        timer = new RestCountDownTimer(duration, 1000);
        timer.start();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The views and the first round are set up before super.onCreate, which runs near the end
        // of this method.
        setContentView(R.layout.activity_play);

        // exerciseType must be present: equalsIgnoreCase is called on it, and a null value would
        // throw NullPointerException.
        exerciseIndex = getIntent().getIntExtra(getString(R.string.exercise_index), 0);
        totalReps = getIntent().getIntExtra(getString(R.string.total_reps), 0);
        exerciseType = getIntent().getStringExtra(getString(R.string.type));

        // Advanced sessions use 30 s exercise phases and all others 45 s; the rest phase stays at
        // restDuration.
        if (exerciseType.equalsIgnoreCase(getString(R.string.advanced))) {
            exerciseDuration = 30000;
        } else {
            exerciseDuration = 45000;
        }

        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        // Counts every creation of this activity, so a session started again adds one more.
        int c = prefs.getInt(getString(R.string.exercises_performed), 0);
        c++;
        editor = prefs.edit();
        editor.putInt(getString(R.string.exercises_performed), c);
        editor.commit();

        videoView = findViewById(R.id.video);
        titleText = findViewById(R.id.header_text);
        pauseButton = findViewById(R.id.button3);
        pauseButton.setText(getString(R.string.pause));
        percentText = findViewById(R.id.percent);
        statusText = findViewById(R.id.status_text);
        nextButton = findViewById(R.id.button1);
        progressCircle = findViewById(R.id.circularProgressbar);
        progressCircle.setEnabled(false);
        // Get the string array
        videoNames = getIntent().getStringArrayListExtra(getString(R.string.videos));
        title = getIntent().getStringExtra(getString(R.string.title_exercise));
        titleText.setText(title);
        // videoNames must not be empty, since both divisions below use its size as divisor.
        repsPerRound = totalReps / videoNames.size();
        progressStep = 100 / videoNames.size();
        int workoutId = getResources().getIdentifier("workout", "raw", getPackageName());
        workoutPlayer = MediaPlayer.create(this, workoutId);
        // The background track starts and loops once it is prepared, independent of the round
        // timers.
        workoutPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                workoutPlayer.start();
                workoutPlayer.setLooping(true);
            }
        });
        // The first round begins here, before the permission check and the ad.
        playExercise(roundIndex);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Acts on whichever timer phase is current; nothing here changes roundIndex or
                    // the video.
                    if (timer != null)
                        timer.stop();

            }
        });
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button label doubles as the pause state: Pause means running, Resume means
                // paused.
                if (pauseButton.getText().toString().equalsIgnoreCase(getString(R.string.pause))) {
                    pauseButton.setText(getString(R.string.resume));
                    // A finished timer is not paused, so a press after the session ends does not
                    // touch it.
                    if(timer!=null && !timer.isFinished()) {
                        timer.pause();
                    }
                    savedPosition = videoView.getCurrentPosition();
                        videoView.pause();
                } else {
                    pauseButton.setText(getString(R.string.pause));
                    if(timer!=null && timer.isPaused()) {
                        timer.resume();
                    }
                    // Seeks back to the saved position before starting, so playback goes on where
                    // it stopped.
                    videoView.seekTo(savedPosition);
                        videoView.start();
                }
            }
        });

        super.onCreate(savedInstanceState);
        // The ad is tried only once permissions are granted, and any exception it throws is
        // printed rather than ending the session.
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

    private void showInterstitialAd(){
        // Returns unless ExpiryChecker.expired is true.
        if(!ExpiryChecker.expired){
            return;
        }
        SharedPreferences preferences = getSharedPreferences("show", Context.MODE_PRIVATE);

        long currentTime = System.currentTimeMillis();
        long lastShowTime = preferences.getLong("time_current", 0);
        long sinceLastShow = currentTime - lastShowTime;

        // Throttle shared through the "show" preferences: if the last ad was recorded 4000 ms ago
        // the call returns, while a stored value of 0 lets the first call through.
        if(sinceLastShow < 10000L){
            return;
        }

        // The time is saved before loading, so an ad that fails to load still holds off the next
        // attempt for 10 s.
        SharedPreferences.Editor showEditor = preferences.edit();
        showEditor.putLong("time_current",System.currentTimeMillis());
        showEditor.commit();

        // Any earlier ad is closed and destroyed so only one instance is held at a time.
        if(interstitialAd!=null){
            interstitialAd.closeAD();
            interstitialAd.destroy();
            interstitialAd = null;
        }
        // Every callback is empty; loading and showing are left to the ad object.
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

    private void startExerciseTimer(long duration) {
        timer = new ExerciseCountDownTimer(duration, 1000);
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // The players are released before super.onDestroy, and the ad after it.
        if (countdownPlayer != null)
            countdownPlayer.release();
        if (nextRoundPlayer != null)
            nextRoundPlayer.release();
        if (workoutPlayer != null)
            workoutPlayer.release();
        super.onDestroy();
        if(interstitialAd!=null){
            interstitialAd.destroy();
        }
    }

    @Override
    public void onPause() {
        // Puts the pause button, timer, video and background track into the paused state, so a
        // resume from the button or from onResume continues the same way.
        pauseButton.setText(getString(R.string.resume));
        if (timer != null && !timer.isFinished()) {
            timer.pause();
        }
        if (videoView != null) {
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
        if (workoutPlayer != null) {
            workoutPlayer.pause();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        // Also runs right after onCreate; then the timer is not paused, so only the video and
        // track are (re)started from position 0.
        pauseButton.setText(getString(R.string.pause));
        if (timer != null && timer.isPaused()) {
            timer.resume();
        }
        if (videoView != null) {
            videoView.seekTo(savedPosition);
            videoView.start();
        }
        if (workoutPlayer != null) {
            workoutPlayer.start();
        }
        super.onResume();

    }
}
