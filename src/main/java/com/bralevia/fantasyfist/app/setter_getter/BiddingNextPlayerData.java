/*
 * Builds one next-player record from a JSON object using the key names in RestApi's
 * next-player-list constants, and stores id, name, position, country id, country and picture as
 * strings. Every key is read with optString, so a missing key gives an empty string and does not
 * stop the remaining fields from loading.
 */
package com.bralevia.fantasyfist.app.setter_getter;

import com.bralevia.fantasyfist.app.common.RestApi;

import org.json.JSONObject;

public class BiddingNextPlayerData {

    private String player_name;
    private String player_country;
    private String player_position;
    private String player_id;
    private String player_country_id;
    private String player_picture;

    public BiddingNextPlayerData(JSONObject object) {
        // optString does not throw for a missing key, so the catch runs only on other failures,
        // such as a null object. In that case every field stays null.
        try {
            setPlayer_id(object.optString(RestApi.METHODS.NEXT_PLAYER_LIST.PARAM_RESPONSE_NEXT_PLAYER_LIST_PLAYER_ID));
            setPlayer_name(object.optString(RestApi.METHODS.NEXT_PLAYER_LIST.PARAM_RESPONSE_NEXT_PLAYER_LIST_PLAYER_NAME));
            setPlayer_position(object.optString(RestApi.METHODS.NEXT_PLAYER_LIST.PARAM_RESPONSE_NEXT_PLAYER_LIST_PLAYER_POSITION));
            setPlayer_country_id(object.optString(RestApi.METHODS.NEXT_PLAYER_LIST.PARAM_RESPONSE_NEXT_PLAYER_LIST_PLAYER_COUNTRY_ID));
            setPlayer_country(object.optString(RestApi.METHODS.NEXT_PLAYER_LIST.PARAM_RESPONSE_NEXT_PLAYER_LIST_PLAYER_COUNTRY));
            setPlayer_picture(object.optString(RestApi.METHODS.NEXT_PLAYER_LIST.PARAM_RESPONSE_NEXT_PLAYER_LIST_PLAYER_PICTURE));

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

    public String getPlayer_id() {
        return player_id;
    }

    public void setPlayer_id(String player_id) {
        this.player_id = player_id;
    }

    public String getPlayer_picture() {
        return player_picture;
    }

    public void setPlayer_picture(String player_picture) {
        this.player_picture = player_picture;
    }

    /**
     * Upper-cases on each read. A missing key leaves an empty string, which stays empty, but a
     * null id, as after a failed construction, throws NullPointerException.
     */
    public String getPlayer_country_id() {
        return player_country_id.toUpperCase();
    }

    public void setPlayer_country_id(String player_country_id) {
        this.player_country_id = player_country_id;
    }
}
