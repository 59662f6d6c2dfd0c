/*
 * Lazily built process-wide singleton holding five parent rows, titled "Item 1" to "Item 5". Every
 * caller gets the same mutable list.
 */
package com.teldabex.stsmapp.utilities;

import android.content.Context;

import com.teldabex.stsmapp.objects.ParentExpandableListObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the titled parent rows of the price list; the screen gives each its children.
 */
public class ExpandableListLab {

    private static ExpandableListLab instance;
    private List<ParentExpandableListObject> parents = new ArrayList<>();

    private ExpandableListLab() {
        for (int i = 1; i <= 5; i++) {
            ParentExpandableListObject parent = new ParentExpandableListObject();
            parent.setTitle("Item " + i);
            parents.add(parent);
        }
    }

    /**
     * The context is not used; the first call builds the instance and every later call returns it.
     */
    public static ExpandableListLab get(Context context) {
        if (instance == null)
            instance = new ExpandableListLab();
        return instance;
    }

    public List<ParentExpandableListObject> getParents() {
        return parents;
    }
}
