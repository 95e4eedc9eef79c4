package com.bralevia.fantasyfist.app.setter_getter;

/**
 * One spinner entry, holding its title.
 */
public class SpinnerNavItem {

    /**
     * Set only in the constructor; there is no setter.
     */
    private String title;

    public SpinnerNavItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
