package com.bralevia.fantasyfist.app.setter_getter;

import android.graphics.Bitmap;

/**
 * Address-book entries read for inviting friends.
 */
public class Contact {

    /**
     * One e-mail address of a contact, with its name and whether it is picked in the list.
     */
    public static class UserContact {
        /**
         * One entry per e-mail address, so a contact with two addresses yields two entries.
         */
        private String name;
        private String email;
        private String number;
        private Bitmap icon;
        private boolean selected;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        /**
         * The contact photo; null, as no photo is read, so rows show a letter badge.
         */
        public Bitmap getIcon() {
            return icon;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * The picked state lives on the entry itself, not on the view that shows it.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * An e-mail address alone, with no name or selection state.
     */
    public static class UserEmail {
        private String email;

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
