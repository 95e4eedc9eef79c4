/*
 * Holds one league member's profile for the pre-draft screen: id, first and last name, email, coin
 * balance and online status. Every value, including coins and online status, is stored as a String
 * exactly as passed to its setter, with no parsing or checking, so any numeric or status meaning
 * is left to the caller.
 */
package com.bralevia.fantasyfist.app.setter_getter;

public class PreDraftLeagueMemberData {
    private String user_id, user_first_name, user_last_name, user_coins, user_email, user_online_status;

    public String getUserId() {
        return user_id;
    }

    public void setUserId(String user_id) {
        this.user_id = user_id;
    }

    public String getUserFirstName() {
        return user_first_name;
    }

    public void setUserFirstName(String user_first_name) {
        this.user_first_name = user_first_name;
    }

    public String getUserLastName() {
        return user_last_name;
    }

    public void setUserLastName(String user_last_name) {
        this.user_last_name = user_last_name;
    }

    public String getUserEmail() {
        return user_email;
    }

    public void setUserEmail(String user_email) {
        this.user_email = user_email;
    }

    public String getUserCoins() {
        return user_coins;
    }

    public void setUserCoins(String user_coins) {
        this.user_coins = user_coins;
    }

    public String getUserOnlineStatus() {
        return user_online_status;
    }

    public void setUserOnlineStatus(String user_online_status) {
        this.user_online_status = user_online_status;
    }
}
