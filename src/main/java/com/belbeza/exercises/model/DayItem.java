/*
 * A mutable grid cell: the title is fixed at construction, while setDone can flip the done flag
 * later.
 */
package com.belbeza.exercises.model;

/** One cell of the 30-day diet grid: its "Day N" title and whether the day is marked done. */
public class DayItem {

    private String title;
    private boolean done;

    public DayItem(String title, boolean done) {
        this.title = title;
        this.done = done;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
