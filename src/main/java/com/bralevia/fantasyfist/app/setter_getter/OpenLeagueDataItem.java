/*
 * Holds one open league's listing as a serializable bean of string fields: league and tournament
 * identity and names, dates, owner names, team counts, league and user types, draft status, server
 * time and match details. Every value is stored and returned unchanged, including counts and
 * timestamps, so parsing or comparison is left to the caller. Being Serializable lets it be held
 * in OpenLeagueData's serializable list.
 */
package com.bralevia.fantasyfist.app.setter_getter;

import java.io.Serializable;

public class OpenLeagueDataItem implements Serializable {

    /**
     * All twenty-one fields are strings and null until set; counts such as no_of_team and
     * total_join_team are text, not ints.
     */
    private String
            league_owner_id,
            league_id,
            tournament_id,
            league_name,
            tournament_name,
            tournament_start_date,
            tournament_end_date,
            draft_date_time,
            league_created_date_time,
            user_join_league_status,
            league_owner_first_name,
            league_owner_last_name,
            no_of_team,
            total_join_team,
            league_type,
            league_user_type,
            draft_complete_status,
            draft_complete_date_time,
            server_current_date_time,
            match_id,
            match_start_date;

    public OpenLeagueDataItem()
    {
    }

    public String getLeagueOwnerID() {
        return league_owner_id;
    }

    public void setLeagueOwnerID(String id) {
        league_owner_id = id;
    }

    public String getLeagueID() {
        return league_id;
    }

    public void setLeagueID(String id) {
        league_id = id;
    }

    public String getTournamentID() {
        return tournament_id;
    }

    public void setTournamentID(String id) {
        tournament_id = id;
    }

    public String getLeagueName() {
        return league_name;
    }

    public void setLeagueName(String name) {
        league_name = name;
    }

    public String getLeagueCreatedDateTime() {
        return league_created_date_time;
    }

    public void setLeagueCreatedDateTime(String date) {
        league_created_date_time = date;
    }

    /**
     * Join status is text as given; no mapping to a boolean happens here.
     */
    public String getUserJoinLeagueStatus() {
        return user_join_league_status;
    }

    public void setUserJoinLeagueStatus(String status) {
        user_join_league_status = status;
    }

    public String getTournamentName() {
        return tournament_name;
    }

    public void setTournamentName(String name) {
        tournament_name = name;
    }

    public String getTournamentStartDate() {
        return tournament_start_date;
    }

    public void setTournamentStartDate(String date) {
        tournament_start_date = date;
    }

    public String getTournamentEndDate() {
        return tournament_end_date;
    }

    public void setTournamentEndDate(String date) {
        tournament_end_date = date;
    }

    public String getDraftDateTime() {
        return draft_date_time;
    }

    public void setDraftDateTime(String date) {
        draft_date_time = date;
    }

    /**
     * Owner first and last names are kept separately, so join them when displaying a full name.
     */
    public String getOwnerFirstName() {
        return league_owner_first_name;
    }

    public void setOwnerFirstName(String uname) {
        league_owner_first_name = uname;
    }

    public String getOwnerLastName() {
        return league_owner_last_name;
    }

    public void setOwnerLastName(String uname) {
        league_owner_last_name = uname;
    }

    /**
     * Returns no_of_team, the team count as a string; compare it with getTotalJoinedOpenLeague
     * only after parsing both, since as text "10" sorts before "9".
     */
    public String getTotalNoOfTeam() {
        return no_of_team;
    }

    public void setTotalNoOfTeam(String team) {
        no_of_team = team;
    }

    public String getLeagueType() {
        return league_type;
    }

    public void setLeagueType(String type) {
        league_type = type;
    }

    /**
     * Reads the league_user_type field; the accessor name differs from the field, so search by the
     * field name when tracing where it is set.
     */
    public String getMyRole() {
        return league_user_type;
    }

    public void setMyRole(String role) {
        league_user_type = role;
    }

    /**
     * Backed by total_join_team, stored as text.
     */
    public String getTotalJoinedOpenLeague() {
        return total_join_team;
    }

    public void setTotalJoinedOpenLeague(String team) {
        total_join_team = team;
    }

    /**
     * The completion status is a string flag, so tests on it must be string comparisons.
     */
    public String getDraftCompleteStatus() {
        return draft_complete_status;
    }

    public void setDraftCompleteStatus(String status) {
        draft_complete_status = status;
    }

    public String getDraftCompleteDateTime() {
        return draft_complete_date_time;
    }

    public void setDraftCompleteDateTime(String date) {
        draft_complete_date_time = date;
    }

    /**
     * Returns the server time as stored; comparing it with other date fields here requires parsing
     * both in the same format.
     */
    public String getCurrentServerDateTime() {
        return server_current_date_time;
    }

    public void setCurrentServerDateTime(String date) {
        server_current_date_time = date;
    }

    public String getMatchId() {
        return match_id;
    }

    public void setMatchId(String mMatchId) {
        this.match_id = mMatchId;
    }

    public String getMatchStartDate() {
        return match_start_date;
    }

    public void setMatchStartDate(String mMatchStartDate) {
        this.match_start_date = mMatchStartDate;
    }

}
