/*
 * Builds an owned player's record from a JSON object, reading the player's details and the buying
 * user's name, email and photo by the key constants below. The constructor reads keys one by one
 * with getString inside a single try, so the first missing key stops the rest, leaves those fields
 * null and only prints the stack trace; the object is still created.
 */
package com.bralevia.fantasyfist.app.setter_getter;

import org.json.JSONObject;

public class OwnedPlayerData {

    // private variables
    private String player_name;
    private String player_photo;
    private String player_country;
    private String player_country_id;
    private String player_position;
    private String player_amount;
    private String player_own_buy;
    private String player_own_buy_email;
    private String player_own_buy_photo;

    // Constructor
    public OwnedPlayerData(JSONObject jsonObj){
        // Order matters: if "user_email" is absent, player_name and player_own_buy are set but
        // every field read after it stays null.
        try {
            this.setPlayer_name(jsonObj.getString(PLAYER_NAME));
            this.setPlayer_own_buy(jsonObj.getString(PLAYER_OWN_BUY));
            this.setPlayer_own_buy_email(jsonObj.getString(PLAYER_OWN_BUY_EMAIL));
            this.setPlayer_own_buy_photo(jsonObj.getString(PLAYER_OWN_BUY_PHOTO));

            this.setPlayer_country(jsonObj.getString(PLAYER_COUNTRY));
            this.setPlayer_country_id(jsonObj.getString(PLAYER_COUNTRY_ID));
            this.setPlayer_photo(jsonObj.getString(PLAYER_PHOTO));
            this.setPlayer_position(jsonObj.getString(PLAYER_POSITION));
            this.setPlayer_amount(jsonObj.getString(PLAYER_AMOUNT));
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Several constants map to keys with other names, e.g. PLAYER_COUNTRY reads "team_name" and
     * PLAYER_POSITION reads "player_category"; the getter names follow the constants, not the
     * keys.
     */
    public static final String PLAYER_NAME = "player_name";
    public static final String PLAYER_OWN_BUY = "user_name";
    public static final String PLAYER_OWN_BUY_EMAIL = "user_email";
    public static final String PLAYER_OWN_BUY_PHOTO = "user_photo";
    public static final String PLAYER_COUNTRY = "team_name";
    public static final String PLAYER_COUNTRY_ID = "team_id";
    public static final String PLAYER_PHOTO = "player_photo";
    public static final String PLAYER_POSITION = "player_category";
    /**
     * Bid points arrive as text and are stored unparsed.
     */
    public static final String PLAYER_AMOUNT = "bid_points";

    public String getPlayer_name() {
        return player_name;
    }

    public void setPlayer_name(String player_name) {
        this.player_name = player_name;
    }

    public String getPlayer_photo() {
        return player_photo;
    }

    public void setPlayer_photo(String player_photo) {
        this.player_photo = player_photo;
    }

    public String getPlayer_country() {
        return player_country;
    }

    public void setPlayer_country(String player_country) {
        this.player_country = player_country;
    }

    public String getPlayer_position() {
        return player_position;
    }

    public void setPlayer_position(String player_position) {
        this.player_position = player_position;
    }

    public String getPlayer_amount() {
        return player_amount;
    }

    public void setPlayer_amount(String player_amount) {
        this.player_amount = player_amount;
    }

    public String getPlayer_own_buy() {
        return player_own_buy;
    }

    public void setPlayer_own_buy(String player_own_buy) {
        this.player_own_buy = player_own_buy;
    }

    public String getPlayer_own_buy_email() {
        return player_own_buy_email;
    }

    public void setPlayer_own_buy_email(String player_own_buy_email) {
        this.player_own_buy_email = player_own_buy_email;
    }

    public String getPlayer_own_buy_photo() {
        return player_own_buy_photo;
    }

    public void setPlayer_own_buy_photo(String player_own_buy_photo) {
        this.player_own_buy_photo = player_own_buy_photo;
    }

    /**
     * Upper-cases the team ID on read; if the constructor stopped before reading the team_id key,
     * the field is null and this call throws NullPointerException.
     */
    public String getPlayer_country_id() {
        return player_country_id.toUpperCase();
    }

    public void setPlayer_country_id(String player_country_id) {
        this.player_country_id = player_country_id;
    }

}
