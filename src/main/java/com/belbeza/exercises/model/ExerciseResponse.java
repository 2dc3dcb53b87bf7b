/*
 * Gson root for samp.json; exercises stays null when that key is missing.
 */
package com.belbeza.exercises.model;

import java.util.List;

/** The exercise library asset (samp.json): {"exercises": [Article, ...]}. */
public class ExerciseResponse {

    private List<Article> exercises;

    public List<Article> getExercises() {
        return exercises;
    }
}
