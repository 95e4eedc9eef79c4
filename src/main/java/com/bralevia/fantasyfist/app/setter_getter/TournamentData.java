/*
 * Holds one tournament's details: id, name, start and end dates, a server date-time, match count,
 * team count and a players-available flag. Dates and the match count are kept as Strings, while
 * team count and player availability are ints. Instances are built either empty and then filled
 * through setters, or with only a name.
 */
package com.bralevia.fantasyfist.app.setter_getter;

public class TournamentData {

    private String tournament_id, tournament_name, tournament_start_date, tournament_end_date,server_date_time;
    private String tournament_no_of_matches;
    /**
     * Both ints default to 0 until their setters run, so an unset availability flag reads as 0.
     */
    private int tournament_total_team, is_players_available;


    /**
     * Sets only the name; every other field stays null or 0 until set, so a getter such as
     * getTournamentID returns null on an object built this way.
     */
    public TournamentData(String tournament_name) {
        this.tournament_name = tournament_name;
    }
    public TournamentData() {

    }

    public String getTournamentID() {
        return tournament_id;
    }

    public void setTournamentID(String TournamentID) {
        this.tournament_id = TournamentID;
    }

    public String getTournamentName() {
        return tournament_name;
    }

    public void setTournamentName(String TournamentName) {
        this.tournament_name = TournamentName;
    }

    public String getTournamentStartDate() {
        return tournament_start_date;
    }

    public void setTournamentStartDate(String TournamentStartDate) {
        this.tournament_start_date = TournamentStartDate;
    }

    public String getTournamentEndDate() {
        return tournament_end_date;
    }

    public void setTournamentEndDate(String TournamentEndDate) {
        this.tournament_end_date = TournamentEndDate;
    }

    public String getTournamentNoOfMatches() {
        return tournament_no_of_matches;
    }

    public void setTournamentNoOfMatches(String tournament_no_of_matches) {
        this.tournament_no_of_matches = tournament_no_of_matches;
    }

    public int getTournamentTotalTeam() {
        return tournament_total_team;
    }

    public void setTournamentTotalTeam(int tournament_total_team) {
        this.tournament_total_team = tournament_total_team;
    }

    public int getIsPlayersAvail() {
        return is_players_available;
    }

    public void setIsPlayersAvail(int is_players_available) {
        this.is_players_available = is_players_available;
    }

    public String getServerDateTime() {
        return server_date_time;
    }

    public void setServerDateTime(String server_date_time) {
        this.server_date_time = server_date_time;
    }
}
