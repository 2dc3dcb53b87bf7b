package com.belbeza.exercises.timer;

/**
 * A timer listener notifies the ticks and the finishes of a timer.
 */
public interface TimerListener {

    /**
     * the finish has come of the timer.
     */
    void onFinish();

    /**
     * A tick in the timer. Represents the time down.
     * @param miliseconds
     */
    void onTick(long miliseconds);

}
