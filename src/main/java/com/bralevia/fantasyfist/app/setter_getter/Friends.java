/*
 * Holds one friend entry with email, id, first and last name, user name, profile picture and a
 * selection flag. The email can only be supplied through the one-argument constructor, since it
 * has no setter. An entry built with the empty constructor therefore always returns null from
 * getUserEmail.
 */
package com.bralevia.fantasyfist.app.setter_getter;

public class Friends {

    private String user_email;
    private String user_id;
    private String user_name;
    private String user_first_name;
    private String user_last_name;
    private String user_profile_picture;
    /**
     * Defaults to false and changes only through setSelected; it is the only field that is not a
     * String.
     */
    private boolean selected;


    public Friends() {

    }

    public  Friends(String userEmail){
        this.user_email = userEmail;
    }

    public String getUserEmail() {
        return user_email;
    }

    public String getUserID() {
        return user_id;
    }

    public void setUserID(String userID) {
        this.user_id = userID;
    }

    public String getUserName() {
        return user_name;
    }

    public void setUserName(String userName) {
        this.user_name = userName;
    }

    public String getUserFirstName() {
        return user_first_name;
    }

    public void setUserFirstName(String userFirstName) {
        this.user_first_name = userFirstName;
    }

    public String getUserLastName() {
        return user_last_name;
    }

    public void setUserLastName(String userLastName) {
        this.user_last_name = userLastName;
    }
    public String getUserProfilePicture() {
        return user_profile_picture;
    }

    public void setUserProfilePicture(String userProfilePicture) {
        this.user_profile_picture = userProfilePicture;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
