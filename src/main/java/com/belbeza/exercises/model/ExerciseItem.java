/*
 * The day's name is fixed at construction, while setProgress changes the progress. No clamp is
 * applied here, unlike SeekBarCircleView.setProgress.
 */
package com.belbeza.exercises.model;

/**
 * One day of a 30-day plan and its progress in percent, kept as JSON in "MyPref".
 */
public class ExerciseItem {

    private String name;
    private int progress;

    public ExerciseItem(String name, int progress) {
        this.name = name;
        this.progress = progress;
    }

    public String getName() {
        return name;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
