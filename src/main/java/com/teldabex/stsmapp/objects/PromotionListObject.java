package com.teldabex.stsmapp.objects;

/**
 * A promotion with a yes or no answer. A new object starts with yes selected.
 */
public class PromotionListObject {

    private String text;
    private boolean yes = true;

    public PromotionListObject(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean getYes() {
        return yes;
    }

    public void setYes(boolean yes) {
        this.yes = yes;
    }
}
