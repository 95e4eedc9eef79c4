package com.bralevia.fantasyfist.app.setter_getter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable so a whole item can be passed between screens. Every field, including each element
 * of ffscore, must then be serializable too, or writing an item with a non-empty list fails.
 */
public class MyLeagueDataItem implements Serializable {
    private String league_join_type;
    private String league_id;
    private String league_name;
    private String tournament_id;
    private String tournament_name;
    /**
     * Dates and times in this class are held as the strings they were given. Comparing or ordering
     * them is left to the caller.
     */
    private String tournament_start_date;
    private String tournament_end_date;
    /**
     * Backs getDraftDateTime and setDraftDateTime, despite the field name.
     */
    private String my_league_date_time;
    private String league_created_date_time;
    /**
     * Plain int, 0 until set. Nothing here checks it against total_my_team.
     */
    private int total_team;
    private String my_type;
    private String my_role;
    /**
     * Plain int, 0 until set.
     */
    private int total_my_team;
    /**
     * Yes/no state kept as the raw string that was set. No parsing or check happens here, so null
     * and empty values pass through.
     */
    private String is_league_draft_complete;
    private String league_draft_complete_date_time;
    /**
     * Independent of ffscore. An item can hold scores while this is false, or hold none while it
     * is true.
     */
    private boolean isUserFFScoreAvail;
    /**
     * Set on its own through setUserFFScoreSize. Nothing here keeps it equal to ffscore.size(), so
     * the two can differ.
     */
    private int user_ff_score_size;

    /**
     * Starts as an empty list, so getFfscore never returns null unless setFfscore is given null.
     */
    private ArrayList<LeagueUserFFScoreDataItem> ffscore = new
            ArrayList<LeagueUserFFScoreDataItem>();

    private String league_winner_first;
    private String league_winner_second;

    private String server_current_date_time;
    /**
     * Read by getIs8PlayersBoughted but written by setIs8PlayerBoughted. Search for both names
     * when renaming.
     */
    private String is_8_players_boughted;

    private String match_id;
    private String match_start_date;

    public String getLeagueJoinType() {
        return league_join_type;
    }

    public void setLeagueJoinType(String leagueJoinType) {
        this.league_join_type = leagueJoinType;
    }

    /**
     * Get League ID
     *
     * @return
     */
    public String getLeagueID() {
        return league_id;
    }

    /**
     * Set League ID
     *
     * @param leagueID
     */
    public void setLeagueID(String leagueID) {
        this.league_id = leagueID;
    }

    /**
     * Get League Name
     */
    public String getLeagueName() {
        return league_name;
    }

    /**
     * Set League Name
     *
     * @param leagueName
     */
    public void setLeagueName(String leagueName) {
        this.league_name = leagueName;
    }

    /**
     * Get Tournament ID
     *
     * @return
     */
    public String getTournamentID() {
        return tournament_id;
    }

    /**
     * Set Tournament ID
     *
     * @param tournamentID
     */
    public void setTournamentID(String tournamentID) {
        this.tournament_id = tournamentID;
    }

    /**
     * Get Tournament Name
     *
     * @return
     */
    public String getTournamentName() {
        return tournament_name;
    }

    /**
     * Set Tournament Name
     *
     * @param tournamentName
     */
    public void setTournamentName(String tournamentName) {
        this.tournament_name = tournamentName;
    }

    /**
     * Get Tournament Start Date
     *
     * @return
     */
    public String getTournamentStartDate() {
        return tournament_start_date;
    }

    /**
     * Set Tournament Start Date
     *
     * @param tournamentStartDate
     */
    public void setTournamentStartDate(String tournamentStartDate) {
        this.tournament_start_date = tournamentStartDate;
    }

    /**
     * Get Tournament End Date
     *
     * @return
     */
    public String getTournamentEndDate() {
        return tournament_end_date;
    }

    /**
     * Set Tournament End Date
     *
     * @param tournamentEndDate
     */
    public void setTournamentEndDate(String tournamentEndDate) {
        this.tournament_end_date = tournamentEndDate;
    }

    /**
     * Get Draft Date time
     *
     * @return
     */
    public String getDraftDateTime() {
        return my_league_date_time;
    }

    /**
     * Set Draft Date time
     *
     * @param date
     */
    public void setDraftDateTime(String date) {
        this.my_league_date_time = date;
    }

    /**
     * Get League Created Date time
     *
     * @return
     */
    public String getLeagueCreatedDateTime() {
        return league_created_date_time;
    }

    /**
     * Set League Created Date time
     *
     * @param date
     */
    public void setLeagueCreatedDateTime(String date) {
        this.league_created_date_time = date;
    }

    /**
     * Get total no. of team
     *
     * @return
     */
    public int getTotalNoOfTeam() {
        return total_team;
    }

    /**
     * Set total no. of team
     *
     * @param totalTeam
     */
    public void setTotalNoOfTeam(int totalTeam) {
        this.total_team = totalTeam;
    }

    /**
     * Get League Type
     *
     * @return
     */
    public String getLeagueType() {
        return my_type;
    }

    /**
     * Set League Type
     *
     * @param type
     */
    public void setLeagueType(String type) {
        this.my_type = type;
    }

    /**
     * Get My Role
     *
     * @return
     */
    public String getMyRole() {
        return my_role;
    }

    public void setMyRole(String myRole) {
        this.my_role = myRole;
    }

    /**
     * Get Total my team
     */
    public int getTotalMyTeam() {
        return total_my_team;
    }

    public void setTotalMyTeam(int totalMy) {
        this.total_my_team = totalMy;
    }

    /**
     * Get is League Draft Complete Status
     */
    public String getIsLeagueDraftComplete() {
        return is_league_draft_complete;
    }

    public void setIsLeagueDraftComplete(String draftOverFlag) {
        this.is_league_draft_complete = draftOverFlag;
    }

    /**
     * Get League Draft Complete Date time
     *
     * @return
     */
    public String getLeagueDraftCompleteDateTime() {
        return league_draft_complete_date_time;
    }

    /**
     * Set League Draft Complete Date time
     *
     * @param draftOverDateTime
     */
    public void setLeagueDraftCompleteDateTime(String draftOverDateTime) {
        this.league_draft_complete_date_time = draftOverDateTime;
    }



    public boolean getIsUserFFScoreAvailable() {
        return isUserFFScoreAvail;
    }

    public void setIsUserFFScoreAvailable(boolean userFFScoreAvailable) {
        this.isUserFFScoreAvail = userFFScoreAvailable;
    }

    /**
     * Get User FF Score Size
     *
     * @return
     */
    public int getUserFFScoreSize() {
        return user_ff_score_size;
    }

    public void setUserFFScoreSize(int size) {
        this.user_ff_score_size = size;
    }

    /**
     * Returns the stored list itself, not a copy. Adding to or clearing it changes this item.
     */
    public ArrayList<LeagueUserFFScoreDataItem> getFfscore() {
        return ffscore;
    }

    /**
     * Replaces the list by reference. Later changes made by the caller to that list show up here.
     */
    public void setFfscore(ArrayList<LeagueUserFFScoreDataItem> ffscore) {
        this.ffscore = ffscore;
    }

    public String getLeagueWinnerFirst() {
        return league_winner_first;
    }

    public void setLeagueWinnerFirst(String winnerFirst) {
        this.league_winner_first = winnerFirst;
    }

    public String getLeagueWinnerSecond() {
        return league_winner_second;
    }

    public void setLeagueWinnerSecond(String winnerSecond) {
        this.league_winner_second = winnerSecond;
    }

    public String getServerCurrentDateTime() {
        return server_current_date_time;
    }

    public void setServerCurrentDateTime(String datetime) {
        this.server_current_date_time = datetime;
    }

    public String getIs8PlayersBoughted() {
        return is_8_players_boughted;
    }

    public void setIs8PlayerBoughted(String player_boughted_status) {
        this.is_8_players_boughted = player_boughted_status;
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
