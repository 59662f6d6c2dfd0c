package com.teldabex.stsmapp.objects;

/**
 * Child row of the expandable price list: an item title and its price.
 */
public class ChildExpandableListObject {

    private String title;
    private int price;

    public ChildExpandableListObject(String title, int price) {
        this.title = title;
        this.price = price;
    }
}
