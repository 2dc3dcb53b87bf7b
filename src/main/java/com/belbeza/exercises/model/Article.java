/*
 * Gson fills the private fields by name, so their names must match the JSON keys. Serializable
 * lets a list of these travel as an Intent extra. category has a getter only, so just
 * deserialization sets it.
 */
package com.belbeza.exercises.model;

import java.io.Serializable;

/**
 * One exercise: read by Gson from samp.json, or built from a day's JSON entry. The video is the
 * name of a raw resource.
 */
public class Article implements Serializable {

    private String name;
    private String description;
    private String time;
    private String video;
    private String category;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getVideoName() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getCategory() {
        return category;
    }
}
