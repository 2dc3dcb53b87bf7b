/*
 * Gson root for a diet asset; days stays null if the JSON has no "days" key.
 */
package com.belbeza.exercises.model;

import java.util.List;

/** A diet asset (diet.json, diet_vega.json): {"days": [DayDiet, ...]}, one entry per day. */
public class DietResponse {

    private List<DayDiet> days;

    public List<DayDiet> getDays() {
        return days;
    }
}
