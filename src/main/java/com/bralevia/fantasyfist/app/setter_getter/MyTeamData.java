/*
 * Holds one player's entry in a team as a mutable bean: identity, category, team and photo as
 * strings, plus four integer match counters. Callers fill it through the setters and read it back
 * through the getters, and no method converts its value except the team ID getter.
 */
package com.bralevia.fantasyfist.app.setter_getter;

public class MyTeamData {

    private String player_id;
    private String player_name;
    private String player_category;
    private String player_team_id;
    private String player_team_name;
    private String player_photo;
    /**
     * The points value is kept as a string, so any arithmetic needs the caller to parse it first.
     */
    private String player_ff_point;
    /**
     * These four counters read 0 until their setters run, so an unset count looks the same as a
     * real zero.
     */
    private int
            player_runs,
            player_wickets,
            player_catches,
            player_run_outs;

    public String getPlayerID() {
        return player_id;
    }

    public void setPlayerID(String id) {
        player_id = id;
    }

    public String getPlayerName() {
        return player_name;
    }

    public void setPlayerName(String name) {
        player_name = name;
    }

    public String getPlayerCategory() {
        return player_category;
    }

    public void setPlayerCategory(String category) {
        player_category = category;
    }

    /**
     * Returns an upper-cased copy rather than the stored value, so "ind" set here reads back as
     * "IND"; the field must hold a non-null value first or this call throws NullPointerException.
     */
    public String getPlayerTeamID() {
        return player_team_id.toUpperCase();
    }

    /**
     * Stores the ID exactly as given; case is only changed on read.
     */
    public void setPlayerTeamID(String id) {
        player_team_id = id;
    }

    public String getPlayerTeamName() {
        return player_team_name;
    }

    public void setPlayerTeamName(String name) {
        player_team_name = name;
    }

    public String getPlayerFFPoint() {
        return player_ff_point;
    }

    public void setPlayerFFPoint(String point) {
        player_ff_point = point;
    }

    public String getPlayerPhoto() {
        return player_photo;
    }

    public void setPlayerPhoto(String photo) {
        player_photo = photo;
    }

    public int getPlayerRuns() {
        return player_runs;
    }

    public void setPlayerRuns(int runs) {
        player_runs = runs;
    }

    public int getPlayerWickets() {
        return player_wickets;
    }

    public void setPlayerWickets(int wickets) {
        player_wickets = wickets;
    }

    public int getPlayerCatches() {
        return player_catches;
    }

    public void setPlayerCatches(int catches) {
        player_catches = catches;
    }

    public int getPlayerRunOuts() {
        return player_run_outs;
    }

    public void setPlayerRunOuts(int runOuts) {
        player_run_outs = runOuts;
    }

}
