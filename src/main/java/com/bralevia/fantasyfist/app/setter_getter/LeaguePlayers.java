/*
 * Builds one league-player record from a JSON object, using the public key constants declared at
 * the top so other code can refer to the same keys. Each value is read with optString, so a
 * missing key yields an empty string and the rest still load.
 */
package com.bralevia.fantasyfist.app.setter_getter;

import org.json.JSONObject;

public class LeaguePlayers {

    /**
     * Field names and JSON keys differ: country comes from team_name, position from
     * player_category, own-buy from user_name, and country id from tp_team_id.
     */
    public static final String PLAYER_NAME = "player_name";
    public static final String PLAYER_ID = "player_id";
    public static final String PLAYER_COUNTRY = "team_name";
    public static final String PLAYER_POSITION = "player_category";
    public static final String PLAYER_OWN_BUY = "user_name";
    public static final String PLAYER_COUNTRY_ID = "tp_team_id";

    private String player_name;
    private String player_id;
    private String player_country;
    private String player_position;
    private String player_own_buy;
    private String player_country_id;

    /**
     * optString does not throw for a missing key, so the catch runs only on other failures, such
     * as a null object, which leaves every field null.
     */
    public LeaguePlayers(JSONObject object) {
        try {
            setPlayer_name(object.optString(PLAYER_NAME));
            setPlayer_country(object.optString(PLAYER_COUNTRY));
            setPlayer_country_id(object.optString(PLAYER_COUNTRY_ID));
			setPlayer_position(object.optString(PLAYER_POSITION));
            setPlayer_own_buy(object.optString(PLAYER_OWN_BUY));
			setPlayer_id(object.optString(PLAYER_ID));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getPlayer_name() {
        return player_name;
    }

    public void setPlayer_name(String player_name) {
        this.player_name = player_name;
    }

    public String getPlayer_id() {
        return player_id;
    }

    public void setPlayer_id(String player_id) {
        this.player_id = player_id;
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

    public String getPlayer_own_buy() {
        return player_own_buy;
    }

    public void setPlayer_own_buy(String player_own_buy) {
        this.player_own_buy = player_own_buy;
    }

    /**
     * Upper-cases the stored id on each read. An empty string stays empty, while a null id throws
     * NullPointerException.
     */
    public String getPlayer_country_id() {
        return player_country_id.toUpperCase();
    }

    public void setPlayer_country_id(String player_country_id) {
        this.player_country_id = player_country_id;
    }
}
