/*
 * Holds one team's display row: user id, team name, score, in-play count and high-scoring player.
 * Each is a String filled in by setters after the empty constructor, with no parsing or checks, so
 * a field reads null until its setter runs.
 */
package com.bralevia.fantasyfist.app.setter_getter;

public class AllTeamData {

    private String player_user_id;
    private String player_team_name;
    private String score;
    private String in_play_count;
    private String high_scorer_player;

    public AllTeamData(){

    }

    public String getPlayerUserID(){
        return player_user_id;
    }

    public void setPlayerUserID(String playeruserID){
        this.player_user_id = playeruserID;
    }

    public String getPlayerTeamName(){
        return player_team_name;
    }

    public void setPlayerTeamName(String playerTeamName){
        this.player_team_name = playerTeamName;
    }

    /**
     * Reads the field named score. Since it is kept as text, any numeric ranking or sum must parse
     * it first.
     */
    public String getPlayerScore(){
        return score;
    }

    public void setPlayerScore(String playerScore){
        this.score = playerScore;
    }

    public String getInPlayCount(){
        return in_play_count;
    }

    public void setInPlayCount(String inPlayCount){
        this.in_play_count = inPlayCount;
    }

    public String getHighScorerPlayer(){
        return high_scorer_player;
    }

    public void setHighScorerPlayer(String highScorerPlayer){
        this.high_scorer_player = highScorerPlayer;
    }


}
