/*
 * Builds one league member's draft state from a JSON object in a single constructor call, then
 * exposes each value through getters and setters. The public constants name the JSON keys that the
 * constructor reads; each value is copied in as a string with optString, so a missing key becomes
 * an empty string instead of an exception. Turn start and end times are kept twice, as plain and
 * time-zone-based values, exactly as the JSON provides them.
 */
package com.bralevia.fantasyfist.app.setter_getter;

import org.json.JSONObject;

public class OnlineDataMember {

    // private variables
    private String draft_id;
    private String draft_league_id;
    private String user_id;
    private String lm_tournament_name;
    private String lea_name;
    private String lm_user_email;

    private String user_name;
    private String user_ol_status;
    private String user_turn;
    private String user_turn_st_time;
    private String user_turn_st_time_tz;
    private String user_turn_en_time;
    private String user_turn_en_time_tz;
    private String user_coins;
    private String user_display_order;
    private String user_pass_status;
    private String is_owner;

    // Constructor
    public OnlineDataMember(JSONObject jsonObj){
        // optString returns "" for an absent key, so after construction every field filled here is
        // non-null; callers checking for a missing value should test for an empty string, not
        // null.
        this.setDraft_id(jsonObj.optString(DRAFT_ID));
        this.setDraft_league_id(jsonObj.optString(DRAFT_LEAGUE_ID));
        this.setUser_id(jsonObj.optString(DRAFT_USER_ID));

        this.setLm_user_email(jsonObj.optString(USER_EMAIL));
        this.setUser_name(jsonObj.optString(USER_NAME));
        this.setUser_coins(jsonObj.optString(USER_COINS));
        this.setUser_ol_status(jsonObj.optString(USER_OL_STATUS));
        // Display order and turn come in as strings; parse them before sorting members, since text
        // order puts "10" before "2".
        this.setUser_display_order(jsonObj.optString(USER_DISPLAY_ORDER));
        this.setUser_turn(jsonObj.optString(USER_TURN));
        this.setUser_pass_status(jsonObj.optString(USER_PASS_STATUS));

        // Each time is copied as a raw string with no parsing, so the caller must pick the plain
        // or time-zone-based value and parse it itself.
        this.setUser_turn_st_time(jsonObj.optString(USER_TURN_ST_TIME));
        this.setUser_turn_st_time_tz(jsonObj.optString(USER_TURN_ST_TIME_TZ));
        this.setUser_turn_en_time(jsonObj.optString(USER_TURN_EN_TIME));
        this.setUser_turn_en_time_tz(jsonObj.optString(USER_TURN_EN_TIME_TZ));

        // Ownership is a string flag, not a boolean, so comparisons against it are string
        // comparisons.
        this.setIs_owner(jsonObj.optString(IS_OWNER));
    }

    /**
     * These constants are the JSON key names the constructor uses; renaming one changes which
     * field of the response is read.
     */
    public static final String DRAFT_ID = "mdrft_id";
    public static final String DRAFT_LEAGUE_ID = "mdrft_league_id";
    public static final String DRAFT_USER_ID = "mdrft_user_id";
    public static final String IS_OWNER = "mdrft_league_owner";

    public static final String TOURNAMENT_NAME = "mdrft_turnament_name";
    public static final String LEAGUE_NAME = "mdrft_league_name";
    public static final String USER_EMAIL = "mdrft_user_email";

    public static final String USER_NAME = "mdrft_user_name";
    public static final String USER_COINS = "mdrft_user_coins";
    public static final String USER_OL_STATUS = "mdrft_user_online_status";
    public static final String USER_DISPLAY_ORDER = "mdrft_user_display_order";
    public static final String USER_TURN = "mdrft_user_turne";
    public static final String USER_PASS_STATUS = "mdrft_user_pass";

    public static final String USER_TURN_ST_TIME = "mdrft_start_turne_datetime";
    public static final String USER_TURN_EN_TIME = "mdrft_end_turne_datetime";
    public static final String USER_TURN_ST_TIME_TZ = "mdrft_start_turne_datetime_timezone_based";
    public static final String USER_TURN_EN_TIME_TZ = "mdrft_end_turne_datetime_timezone_based";

    /**
     * Returns the value read under the DRAFT_ID key, or "" if that key was absent.
     */
    public String getDraft_id() {
        return draft_id;
    }

    public void setDraft_id(String draft_id) {
        this.draft_id = draft_id;
    }

    public String getDraft_league_id() {
        return draft_league_id;
    }

    public void setDraft_league_id(String draft_league_id) {
        this.draft_league_id = draft_league_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Returns "" when the JSON lacked the owner key, so an empty result is distinct from a null,
     * which would only come from an explicit setter call with null.
     */
    public String getIs_owner() {
        return is_owner;
    }

    public void setIs_owner(String is_owner) {
        this.is_owner = is_owner;
    }

    public String getUser_turn_st_time() {
        return user_turn_st_time;
    }

    public void setUser_turn_st_time(String user_turn_st_time) {
        this.user_turn_st_time = user_turn_st_time;
    }

    public String getUser_turn_st_time_tz() {
        return user_turn_st_time_tz;
    }

    public void setUser_turn_st_time_tz(String user_turn_st_time_tz) {
        this.user_turn_st_time_tz = user_turn_st_time_tz;
    }

    public String getUser_turn_en_time() {
        return user_turn_en_time;
    }

    public void setUser_turn_en_time(String user_turn_en_time) {
        this.user_turn_en_time = user_turn_en_time;
    }

    public String getUser_turn_en_time_tz() {
        return user_turn_en_time_tz;
    }

    public void setUser_turn_en_time_tz(String user_turn_en_time_tz) {
        this.user_turn_en_time_tz = user_turn_en_time_tz;
    }

    public String getLm_tournament_name() {
        return lm_tournament_name;
    }

    public void setLm_tournament_name(String lm_tournament_name) {
        this.lm_tournament_name = lm_tournament_name;
    }

    public String getLea_name() {
        return lea_name;
    }

    public void setLea_name(String lea_name) {
        this.lea_name = lea_name;
    }

    public String getLm_user_email() {
        return lm_user_email;
    }

    public void setLm_user_email(String lm_user_email) {
        this.lm_user_email = lm_user_email;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Coins arrive as a string from the JSON and are not converted to a number.
     */
    public String getUser_coins() {
        return user_coins;
    }

    public void setUser_coins(String user_coins) {
        this.user_coins = user_coins;
    }

    public String getUser_ol_status() {
        return user_ol_status;
    }

    public void setUser_ol_status(String user_ol_status) {
        this.user_ol_status = user_ol_status;
    }

    public String getUser_display_order() {
        return user_display_order;
    }

    public void setUser_display_order(String user_display_order) {
        this.user_display_order = user_display_order;
    }

    /**
     * The turn value is whatever string the JSON held under USER_TURN; an empty string means the
     * key was missing.
     */
    public String getUser_turn() {
        return user_turn;
    }

    public void setUser_turn(String user_turn) {
        this.user_turn = user_turn;
    }

    public String getUser_pass_status() {
        return user_pass_status;
    }

    public void setUser_pass_status(String user_pass_status) {
        this.user_pass_status = user_pass_status;
    }

}
