/*
 * Holds one player-exchange transaction as fourteen String fields. They cover ids for the
 * exchange, league, match, user, player and the player exchanged with, plus user and player names,
 * category, bid points, a finalist value, created and match-start dates, and a
 * processed-list-by-cronjob value. Nothing is parsed or checked, and each accessor pair only reads
 * or replaces one field, so callers fill the record field by field.
 */
package com.bralevia.fantasyfist.app.setter_getter;

public class ExchangePlayerTransactionData {

    private String mExchangeID;
    private String mExchangeLeagueID;
    private String mExchangeMatchID;
    private String mExchangeUserID;
    private String mExchangeUserName;
    private String mExchangePlayerID;
    private String mExchangePlayerName;
    private String mExchangePlayerCategory;
    /**
     * Kept apart from mExchangePlayerID, so one transaction stores both player ids of the
     * exchange. Only mExchangePlayerID has a matching name field.
     */
    private String mExchangeWithPlayerID;
    /**
     * Stored as text, so comparing or summing bid points needs parsing. A null or non-numeric
     * value makes that parsing fail.
     */
    private String mExchangeBidPoint;
    private String mExchangeFinalist;
    /**
     * Both dates are kept as the raw strings given to their setters with no format enforced.
     * Ordering them as strings works only if that format sorts lexically.
     */
    private String mExchangeCreatedDate;
    private String mExchangeMatchStartDate;
    private String mExchangeProcessedListByCronjob;

    /**
     * Leaves all fourteen fields null; callers must set each value they later read.
     */
    public ExchangePlayerTransactionData(){

    }

    public String getExchangeID() {
        return mExchangeID;
    }

    public void setExchangeID(String exchangeID) {
        this.mExchangeID = exchangeID;
    }

    public String getExchangeLeagueID() {
        return mExchangeLeagueID;
    }

    public void setExchangeLeagueID(String leagueID) {
        this.mExchangeLeagueID = leagueID;
    }

    public String getExchangeMatchID() {
        return mExchangeMatchID;
    }

    public void setExchangeMatchID(String matchID) {
        this.mExchangeMatchID = matchID;
    }

    public String getExchangeUserID() {
        return mExchangeUserID;
    }

    public void setExchangeUserID(String userID) {
        this.mExchangeUserID = userID;
    }

    public String getExchangeUserName() {
        return mExchangeUserName;
    }

    public void setExchangeUserName(String userName) {
        this.mExchangeUserName = userName;
    }

    public String getExchangePlayerID() {
        return mExchangePlayerID;
    }

    public void setExchangePlayerID(String playerID) {
        this.mExchangePlayerID = playerID;
    }

    public String getExchangePlayerName() {
        return mExchangePlayerName;
    }

    public void setExchangePlayerName(String playerName) {
        this.mExchangePlayerName = playerName;
    }

    public String getExchangePlayerCategory() {
        return mExchangePlayerCategory;
    }

    public void setExchangePlayerCategory(String playerCategory) {
        this.mExchangePlayerCategory = playerCategory;
    }

    public String getExchangeWithPlayerID() {
        return mExchangeWithPlayerID;
    }

    public void setExchangeWithPlayerID(String exchangeWithPlayerID) {
        this.mExchangeWithPlayerID = exchangeWithPlayerID;
    }

    public String getExchangeBidPoint() {
        return mExchangeBidPoint;
    }

    public void setExchangeBidPoint(String exchangeBidPoint) {
        this.mExchangeBidPoint = exchangeBidPoint;
    }

    public String getExchangeFinalist() {
        return mExchangeFinalist;
    }

    public void setExchangeFinalist(String exchangeFinalist) {
        this.mExchangeFinalist = exchangeFinalist;
    }

    public String getExchangeCreatedDate() {
        return mExchangeCreatedDate;
    }

    public void setExchangeCreatedDate(String exchangeCreatedDate) {
        this.mExchangeCreatedDate = exchangeCreatedDate;
    }

    public String getExchangeMatchStartDate() {
        return mExchangeMatchStartDate;
    }

    public void setExchangeMatchStartDate(String matchStartDate) {
        this.mExchangeMatchStartDate = matchStartDate;
    }

    public String getExchangeProcessedListByCronjob() {
        return mExchangeProcessedListByCronjob;
    }

    public void setExchangeProcessedListByCronjob(String exchangeProcessedListByCronjob) {
        this.mExchangeProcessedListByCronjob = exchangeProcessedListByCronjob;
    }
}
