/*
 * Describes one league row: league ID, owner email, tournament and league names, and a user's
 * first name, last name and coins, all held as strings. Its static members expose the JSON key
 * names for four of these fields, while the instance getters and setters carry the values
 * themselves.
 */
package com.bralevia.fantasyfist.app.setter_getter;

public class OnlineDataLeague {

    // private variables
    private String lea_id;
    private String lea_user_email;
    private String lea_tournament_name;
    private String lea_name;
    private String user_first_name;
    private String user_last_name;
    private String user_coins;

    // Constructor
    public OnlineDataLeague(){
    }

    /**
     * Key names only; the static getters below return these constants, not any object's data.
     */
    public static final String LEAGUE_ID = "lea_id";
    public static final String USER_EMAIL = "lea_user_email";
    public static final String TOURNAMENT_NAME = "lea_tournament_name";
    public static final String LEAGUE_NAME = "lea_name";

    public static String getLeagueId() {
        return LEAGUE_ID;
    }

    public static String getUserEmail() {
        return USER_EMAIL;
    }

    public static String getTournamentName() {
        return TOURNAMENT_NAME;
    }

    public static String getLeagueName() {
        return LEAGUE_NAME;
    }

    public String getLea_id() {
        return lea_id;
    }

    public void setLea_id(String lea_id) {
        this.lea_id = lea_id;
    }

    public String getLea_user_email() {
        return lea_user_email;
    }

    public void setLea_user_email(String lea_user_email) {
        this.lea_user_email = lea_user_email;
    }

    public String getLea_tournament_name() {
        return lea_tournament_name;
    }

    public void setLea_tournament_name(String lea_tournament_name) {
        this.lea_tournament_name = lea_tournament_name;
    }

    public String getLea_name() {
        return lea_name;
    }

    public void setLea_name(String lea_name) {
        this.lea_name = lea_name;
    }

    /**
     * Pairs with setLea_User_First_name; the getter and setter names differ but both use the same
     * field.
     */
    public String getUserFirstName() {
        return user_first_name;
    }

    public void setLea_User_First_name(String user_first_name) {
        this.user_first_name = user_first_name;
    }

    public String getUserLastName() {
        return user_last_name;
    }

    public void setLea_User_Last_name(String user_last_name) {
        this.user_last_name = user_last_name;
    }

    /**
     * Coins are text and read null until setLea_User_Coins is called.
     */
    public String getUserCoins() {
        return user_coins;
    }

    public void setLea_User_Coins(String user_coins) {
        this.user_coins = user_coins;
    }

}
