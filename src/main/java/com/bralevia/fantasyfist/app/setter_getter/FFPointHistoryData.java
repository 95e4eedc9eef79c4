/*
 * Holds one points-history entry: the entry's points, a message, the user's running total, a
 * created date, a status and a type. All are Strings set after the empty constructor.
 */
package com.bralevia.fantasyfist.app.setter_getter;

public class FFPointHistoryData {

    private String user_points;
    private String point_msg;
    private String userTotalPoints;
    private String point_createddate;
    private String status;
    private String type;
    public FFPointHistoryData() {

    }

    /**
     * Reads userTotalPoints, not user_points. The current-point accessors and the per-entry
     * accessors are paired with differently named fields, so changing one pair leaves the other
     * untouched.
     */
    public String getCurrentUserFFPoint() {
        return userTotalPoints;
    }

    public void setCurrentUserFFPoint(String currentUserFFPoint) {
        this.userTotalPoints = currentUserFFPoint;
    }

    public String getUserFFPoint() {
        return user_points;
    }

    public void setUserFFPoint(String userFFPoint) {
        this.user_points = userFFPoint;
    }

    public String getFFPointMSG() {
        return point_msg;
    }

    public void setFFPointMSG(String pointMSG) {
        this.point_msg = pointMSG;
    }

    public String getFFPointCreatedDate() {
        return point_createddate;
    }

    public void setFFPointCreatedDate(String ffPointCreatedDate) {
        this.point_createddate = ffPointCreatedDate;
    }
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
