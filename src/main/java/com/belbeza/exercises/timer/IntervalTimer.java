package com.belbeza.exercises.timer;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * A timer that allows setting an interval on which you receive the ticks rather than every second.
 */
public abstract class IntervalTimer implements TimerListener {

    private long duration;
    private long elapsed;
    private long interval;
    private boolean paused;
    private boolean running;
    private Handler handler;

    public IntervalTimer(long duration, long interval) {
        initialize(duration, interval);
    }

    private void initialize(long duration, long interval) {
        setDuration(duration);
        setInterval(interval);
        createHandler();
    }

    /**
     * pause or resume the timer.
     * @param paused
     */
    private synchronized void setPaused(boolean paused) {
        this.paused = paused;
    }

    @SuppressLint("HandlerLeak")
    private void createHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only message 1 drives ticks. While paused, the message is dropped and the loop
                // stops until resume posts a new one.
                if (msg.what == 1 && !paused) {
                    // Ticks run through elapsed == duration, so the last tick reports 0. For
                    // example, 3000/1000 ticks 3000, 2000, 1000, 0, and the next message stops.
                    if (elapsed <= duration) {
                        onTick(duration - elapsed);
                        elapsed += interval;
                        sendMessageDelayed(handler.obtainMessage(1), interval);
                    } else {
                        stop();
                    }
                }
            }
        };
    }

    /**
     * Set the timer's precision
     * @param interval The precision of the timer in milliseconds
     */
    public void setInterval(long interval) {
        if (!running) {
            // A negative value is made positive only while the current interval is zero or less.
            this.interval = this.interval <= 0 && interval < 0 ? interval *-1 : interval;
        }
    }

    public synchronized boolean isPaused() {
        return paused;
    }

    /**
     * milliseconds
     * @param duration
     */
    public void setDuration(long duration) {
        if (!running) this.duration = this.duration <= 0 && duration < 0 ? duration *-1 : duration;
    }

    public boolean isFinished() {
        return !running;
    }
    /**
     * Pauses the timer
     */
    public synchronized void pause() {
        setPaused(true);
    }


    public synchronized void resume() {
        setPaused(false);
        // A tick still queued from before the pause carries the loop on at its own pace; only a
        // loop that lapsed while paused gets a fresh tick, so one tick loop runs.
        if (!handler.hasMessages(1)) {
            handler.sendMessage(handler.obtainMessage(1));
        }
    }

    /**
     * Starts the timer.
     */
    public void start() {
        if (!running) {
            // running blocks a second start and makes both setters
            // ignore new values until stop clears it.
            running = true;
            paused = false;
            elapsed = 0;
            handler.sendMessage(handler.obtainMessage(1));
        }
    }

    /**
     * Stops the timer
     */
    public void stop() {
        running = false;
        // Drops any pending tick so no onTick arrives after onFinish.
        handler.removeMessages(1);
        onFinish();
    }

}
