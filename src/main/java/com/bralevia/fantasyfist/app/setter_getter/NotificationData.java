/*
 * Carries the fields of one notification as a plain mutable bean: two integer IDs and string
 * fields covering the message text, app-update hints and league, tournament and match details.
 * Nothing is parsed or validated; each setter stores its argument and the matching getter returns
 * it unchanged, so whoever fills it decides which fields apply to a given notification type.
 */
package com.bralevia.fantasyfist.app.setter_getter;

public class NotificationData {

    /**
     * Both IDs are primitive ints and read 0 until set, so an unset ID cannot be told apart from
     * an ID of 0.
     */
    private int mNtId
              , mNtUserId;
    /**
     * All nineteen text fields are null until set; the flags, scores, IDs and dates among them
     * stay raw strings, so callers compare or parse them themselves.
     */
    private String mNtType
                 , mNtSubject
                 , mNtMessage
                 , mNtAppVersion
                 , mNtForceUpdateFlag
                 , mNtDeviceType
                 , mNtFFScore
                 , mNtTeamName
                 , mNtLeagueId
                 , mNtLeagueName
                 , mNtLeagueWinningCoin
                 , mNtInviteFriend
                 , mNtTournamentId
                 , mNtTournamentName
                 , mNtTournamentStartDate
                 , mNtMatchFormat
                 , mNtIsView
                 , mNtMatchName
                 , mNtMatchSeries;


    public int getID() {
        return mNtId;
    }

    public void setID(int id) {
        mNtId = id;
    }

    public int getUserID() {
        return mNtUserId;
    }

    public void setUserID(int userId) {
        mNtUserId = userId;
    }

    public String getType() {
        return mNtType;
    }

    public void setType(String type) {
        mNtType = type;
    }

    public String getSubject() {
        return mNtSubject;
    }

    public void setSubject(String subject) {
        mNtSubject = subject;
    }

    public String getMessage() {
        return mNtMessage;
    }

    public void setMessage(String message) {
        mNtMessage = message;
    }

    public String getAppVersion() {
        return mNtAppVersion;
    }

    public void setAppVersion(String appVersion) {
        mNtAppVersion = appVersion;
    }

    /**
     * Returns the force-update flag field; its value is a string, so checks against it must be
     * string comparisons, not boolean tests.
     */
    public String getForceAppUpdate() {
        return mNtForceUpdateFlag;
    }

    public void setForceAppUpdate(String appUpdateFlag) {
        mNtForceUpdateFlag = appUpdateFlag;
    }

    public String getDeviceType() {
        return mNtDeviceType;
    }

    public void setDeviceType(String deviceType) {
        mNtDeviceType = deviceType;
    }

    public String getLeagueID() {
        return mNtLeagueId;
    }

    public void setLeagueID(String leagueId) {
        mNtLeagueId = leagueId;
    }

    public String getLeagueName() {
        return mNtLeagueName;
    }

    public void setLeagueName(String leagueName) {
        mNtLeagueName = leagueName;
    }

    public String getTournamentID() {
        return mNtTournamentId;
    }

    public void setTournamentID(String tournamentId) {
        mNtTournamentId = tournamentId;
    }

    public String getTournamentName() {
        return mNtTournamentName;
    }

    public void setTournamentName(String tournamentName) {
        mNtTournamentName = tournamentName;
    }

    /**
     * The start date comes back in whatever format it was stored in; no parsing or time-zone
     * handling happens here.
     */
    public String getTournamentStartDate() {
        return mNtTournamentStartDate;
    }

    public void setTournamentStartDate(String tournamentStartDate) {
        mNtTournamentStartDate = tournamentStartDate;
    }

    public String getInviteFriend() {
        return mNtInviteFriend;
    }

    public void setInviteFriend(String inviteFriend) {
        mNtInviteFriend = inviteFriend;
    }

    /**
     * The score is a string; convert it before doing sums or ordering numerically, since "9" sorts
     * after "10" as text.
     */
    public String getFFScore() {
        return mNtFFScore;
    }

    public void setFFScore(String ffScore) {
        mNtFFScore = ffScore;
    }

    public String getTeamName() {
        return mNtTeamName;
    }

    public void setTeamName(String teamName) {
        mNtTeamName = teamName;
    }

    public String getMatchFormat() {
        return mNtMatchFormat;
    }

    public void setMatchFormat(String matchFormat) {
        mNtMatchFormat = matchFormat;
    }

    /**
     * Winning coins are likewise stored as text rather than a number.
     */
    public String getLeagueWinningCoin() {
        return mNtLeagueWinningCoin;
    }

    public void setLeagueWinningCoin(String leagueWinningCoin) {
        mNtLeagueWinningCoin = leagueWinningCoin;
    }

    /**
     * The viewed marker is a string as well, so a null here means it was never set rather than
     * false.
     */
    public String getIsView() {
        return mNtIsView;
    }

    public void setIsView(String isView) {
        mNtIsView = isView;
    }

    public String getMatchName() {
        return mNtMatchName;
    }

    public void setMatchName(String matchName) {
        mNtMatchName = matchName;
    }

    public String getMatchSeries() {
        return mNtMatchSeries;
    }

    public void setMatchSeries(String matchSeries) {
        mNtMatchSeries = matchSeries;
    }

}
