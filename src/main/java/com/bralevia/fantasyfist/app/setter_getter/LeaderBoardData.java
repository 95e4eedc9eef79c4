/*
 * Holds leaderboard data in two plain holders filled by setters after empty constructors. The
 * outer class is one user's entry with ids, first and last name, photo, points and an int rank.
 * The static nested CurrentUserRank keeps only ids, points and rank for one user.
 */
package com.bralevia.fantasyfist.app.setter_getter;

public class LeaderBoardData {

	private String ffscore_user_id;
	private String user_id;
	private String user_fname;
	private String user_lname;
	private String user_photo;
	private String ff_point;
	/**
	 * An int, so it reads 0 until setUserRank runs, while the String fields read null.
	 */
	private int rank;

	public LeaderBoardData() {

	}

	public String getFFScoreUserId() {
		return ffscore_user_id;
	}

	public void setFFScoreUserId(String ffScoreUserID) {
		this.ffscore_user_id = ffScoreUserID;
	}

    public String getFFPoint() {
		return ff_point;
	}

	public void setFFPoint(String ffPoint) {
		this.ff_point = ffPoint;
	}

	public String getUserId() {
		return user_id;
	}

	public void setUserId(String userId) {
		this.user_id = userId;
	}

	public String getUserFName() {
		return user_fname;
	}

	public void setUserFName(String userFirstName) {
		this.user_fname = userFirstName;
	}

	public String getUserLName() {
		return user_lname;
	}

	public void setUserLName(String userLastName) {
		this.user_lname = userLastName;
	}

	public String getUserPhoto() {
		return user_photo;
	}

	public void setUserPhoto(String userPhoto) {
		this.user_photo = userPhoto;
	}
	public int getUserRank() {
		return rank;
	}

	public void setUserRank(int userRank) {
		this.rank = userRank;
	}

	/**
	 * Static, so it can be created without an outer LeaderBoardData instance. Its fields are
	 * separate from the outer class's fields even where the names match.
	 */
	public static class CurrentUserRank{
		private String ffscore_user_id;
		private String user_id;
		private String ff_point;
		private int rank;

		public CurrentUserRank() {

		}

		public String getUserId() {
			return user_id;
		}

		public void setUserId(String userID) {
			this.user_id = userID;
		}

		public String getFFScoreUserId() {
			return ffscore_user_id;
		}

		public void setFFScoreUserId(String ffScoreUserID) {
			this.ffscore_user_id = ffScoreUserID;
		}

		public String getFFPoint() {
			return ff_point;
		}

		public void setFFPoint(String ffPoint) {
			this.ff_point = ffPoint;
		}
		public int getUserRank() {
			return rank;
		}

		public void setUserRank(int userRank) {
			this.rank = userRank;
		}
	}

}
