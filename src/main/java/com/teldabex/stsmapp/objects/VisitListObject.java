/*
 * Represents one row of a visit list: display text, an image identifier and a completion flag, all
 * set in the constructor and changeable through setters. All three fields are boxed types, so any
 * of them may be null.
 */
package com.teldabex.stsmapp.objects;

public class VisitListObject {

    private String text;
    private Integer imageId;
    private Boolean completed;

    public VisitListObject(String t, Integer id, Boolean c) {
        text = t;
        imageId = id;
        completed = c;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getImageId() {
        return imageId;
    }

    public void setImageId(Integer imageId) {
        this.imageId = imageId;
    }

    public Boolean getCompleted() {
        return completed;
    }

    public void setCompleted(Boolean completed) {
        this.completed = completed;
    }

}
