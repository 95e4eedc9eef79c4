/*
 * Holds one player row for the pre-draft listing: the player's identity, category and picture, the
 * player's team names and flag, and two separate selection markers. Each setter stores its value
 * unchanged and each getter returns it unchanged, except the short team name, which is upper-cased
 * on every read.
 */
package com.bralevia.fantasyfist.app.setter_getter;

public class PreDraftAllPlayerData {
    // PreDraft All Players Data
    private String player_id , player_name , player_category , player_picture;
    private String team_short_name, team_full_name;
    private String team_flag;
    /**
     * Boolean selection flag, kept apart from the integer player_selected; setting one never
     * updates the other.
     */
    private boolean selected;
    private int player_selected;

    public String getPlayerId() {
        return player_id;
    }

    public void setPlayerId(String player_id) {
        this.player_id = player_id;
    }

    public String getPlayerName() {
        return player_name;
    }

    public void setPlayerName(String player_name) {
        this.player_name = player_name;
    }

    public String getPlayerCategory() {
        return player_category;
    }

    public void setPlayerCategory(String player_category) {
        this.player_category = player_category;
    }

    public String getPlayerPicture() {
        return player_picture;
    }

    public void setPlayerPicture(String player_picture) {
        this.player_picture = player_picture;
    }

    public int getPlayerIsSelected() {
        return player_selected;
    }

    public void setPlayerIsSelected(int player_selected) {
        this.player_selected = player_selected;
    }

    public String getTeamShortName() {
        // Upper-cases on every read, so a stored "abc" comes back as "ABC"; calling this before
        // setTeamShortName throws NullPointerException because the field is still null.
        return team_short_name.toUpperCase();
    }

    public void setTeamShortName(String team_name) {
        this.team_short_name = team_name;
    }

    public String getTeamFullName() {
        return team_full_name;
    }

    public void setTeamFullName(String team_full_name) {
        this.team_full_name = team_full_name;
    }

    public String getTeamFlag() {
        return team_flag;
    }

    public void setTeamFlag(String team_flag) {
        this.team_flag = team_flag;
    }

    public boolean isSelected()
    {
     return selected ;
    }

    public void setSelected(boolean isselected)
    {
        selected=isselected;
    }

}
