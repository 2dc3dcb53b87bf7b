/*
 * Gson target for one day of a diet asset. Each list is filled from the JSON array with the same
 * key and stays null when that key is absent. There are no setters, so values come only from
 * parsing.
 */
package com.belbeza.exercises.model;

import java.util.List;

/** One day's meals; each field is a JSON array of strings. */
public class DayDiet {

    private List<String> titles;
    private List<String> lunch;
    private List<String> dinner;
    private List<String> snacks;
    private List<String> summary;

    public List<String> getTitles() {
        return titles;
    }

    public List<String> getLunch() {
        return lunch;
    }

    public List<String> getDinner() {
        return dinner;
    }

    public List<String> getSnacks() {
        return snacks;
    }

    public List<String> getSummary() {
        return summary;
    }
}
