package com.bralevia.fantasyfist.app.setter_getter;

/**
 * One list row with a title and an icon resource id.
 */
public class DrawerItemData {

    private String title;
    /**
     * A drawable resource id, not a bitmap.
     */
    private int icon;

    public DrawerItemData(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
