/*
 * An immutable record for one recommended app: a drawable resource id for the icon plus title and
 * description strings. All three are set once in the constructor and only read afterwards.
 */
package com.belbeza.exercises.model;

/**
 * A recommended app: icon, title and description.
 */
public class AppItem {

    private int imageRes;
    private String title;
    private String description;

    public AppItem(int imageRes, String title, String description) {
        this.imageRes = imageRes;
        this.title = title;
        this.description = description;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
