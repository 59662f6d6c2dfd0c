package com.teldabex.stsmapp.objects;

/**
 * A row of the navigation drawer: its name and icon resource.
 */
public class DrawerObject {

    private String name;
    private int iconId;

    public DrawerObject(String name, int iconId) {
        this.name = name;
        this.iconId = iconId;
    }

    public String getName() {
        return name;
    }

    public int getIconId() {
        return iconId;
    }
}
