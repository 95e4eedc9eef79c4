/*
 * Builds one drafted-player record from a JSON object by reading six string keys named in
 * RestApi's drafted-player-list constants. The constructor is the only code that touches JSON;
 * after it the object is a plain mutable holder. The country id getter upper-cases the value on
 * every read rather than when it is stored.
 */
package com.bralevia.fantasyfist.app.setter_getter;

import android.util.Log;

import com.bralevia.fantasyfist.app.common.RestApi;

import org.json.JSONObject;

public class BiddingDraftedPlayerData {

    private String player_name;
    private String player_country;
    private String player_position;
    private String player_amount;
    private String player_own_buy;
    private String player_country_id;

    public BiddingDraftedPlayerData(JSONObject object) {
        // getString throws on a missing key, and the catch ends the whole block, so every later
        // field stays null. For example, if the position key is absent, name, country and country
        // id are set, while position, amount and own-buy remain null.
        try {
            setPlayerName(object.getString(RestApi.METHODS.DRAFTED_PLAYER_LIST.PARAM_RESPONSE_DRAFTED_PLAYER_LIST_PLAYER_NAME));
            setPlayerCountry(object.getString(RestApi.METHODS.DRAFTED_PLAYER_LIST.PARAM_RESPONSE_DRAFTED_PLAYER_LIST_PLAYER_COUNTRY));
            setPlayer_country_id(object.getString(RestApi.METHODS.DRAFTED_PLAYER_LIST.PARAM_RESPONSE_DRAFTED_PLAYER_LIST_PLAYER_COUNTRY_ID));
            setPlayerPosition(object.getString(RestApi.METHODS.DRAFTED_PLAYER_LIST.PARAM_RESPONSE_DRAFTED_PLAYER_LIST_PLAYER_POSITION));
            setPlayerAmount(object.getString(RestApi.METHODS.DRAFTED_PLAYER_LIST.PARAM_RESPONSE_DRAFTED_PLAYER_LIST_PLAYER_AMOUNT));
            setPlayerOwnBuy(object.getString(RestApi.METHODS.DRAFTED_PLAYER_LIST.PARAM_RESPONSE_DRAFTED_PLAYER_LIST_PLAYER_OWN_BUY));

            // Logs amount and own-buy at error level. Appending an empty string turns a null into
            // the text null, so null is never passed to Log as the message.
            Log.e("getPlayerAmount",getPlayerAmount()+"");
            Log.e("getPlayerOwnBuy",getPlayerOwnBuy()+"");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getPlayerName() {
        return player_name;
    }

    public void setPlayerName(String playerName) {
        this.player_name = playerName;
    }

    public String getPlayerCountry() {
        return player_country;
    }

    public void setPlayerCountry(String playerCountry) {
        this.player_country = playerCountry;
    }

    public String getPlayerPosition() {
        return player_position;
    }

    public void setPlayerPosition(String playerPosition) {
        this.player_position = playerPosition;
    }

    public String getPlayerAmount() {
        return player_amount;
    }

    public void setPlayerAmount(String playerAmount) {
        this.player_amount = playerAmount;
    }

    public String getPlayerOwnBuy() {
        return player_own_buy;
    }

    public void setPlayerOwnBuy(String playerOwnbuy) {
        this.player_own_buy = playerOwnbuy;
    }

    /**
     * Returns the stored id upper-cased. If the id was never set, as when its key or an earlier
     * key was missing, this throws NullPointerException.
     */
    public String getPlayer_country_id() {
        return player_country_id.toUpperCase();
    }

    public void setPlayer_country_id(String player_country_id) {
        this.player_country_id = player_country_id;
    }
}
