/*
 * Singleton exposing an Executor that posts work to the main looper, so submitted runnables run on
 * the UI thread in the order they were posted.
 */
package com.qq.e.o.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs work on the main thread.
 */
public class RunUtil {

    private static final RunUtil INSTANCE = new RunUtil();

    private final Executor mMainThread = new Executor() {
        @Override
        public void execute(Runnable command) {
            // Each call creates its own Handler on the main looper, but all of them feed the same
            // queue, so the order of posts is kept.
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    public static RunUtil get() {
        return INSTANCE;
    }

    /** Posts each runnable to the main thread's queue (it runs later, also when called there). */
    public Executor mainThread() {
        return mMainThread;
    }
}
