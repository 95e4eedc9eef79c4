/*
 * Holds one league user's score row as Strings: a score-record id, user id, first and last name,
 * and score. It implements Serializable, so it can be written with Java serialization, for example
 * inside a LeagueUserFFScoreItem.
 */
package com.bralevia.fantasyfist.app.setter_getter;

import java.io.Serializable;

public class LeagueUserFFScoreDataItem implements Serializable {

	private String ff_score_user_id;
	private String user_id;
	private String user_first_name;
	private String user_last_name;
	private String user_ff_score;

	public LeagueUserFFScoreDataItem() {

	}

	public String getUserFFScoreID() {
		return ff_score_user_id;
	}

	/**
	 * Sets ff_score_user_id, the field getUserFFScoreID reads, even though the setter and getter
	 * names differ.
	 */
	public void setFFScoreFFScoreID(String userFFScoreID) {
		this.ff_score_user_id = userFFScoreID;
	}


	/**
	 * Returns user_id, not the score-record id.
	 */
	public String getFFScoreUserID() {
		return user_id;
	}

	public void setFFScoreUserID(String userID) {
		this.user_id = userID;
	}

	public String getFFScoreUserFirstName() {
		return user_first_name;
	}

	public void setFFScoreUserFirstName(String userFirstName) {
		this.user_first_name = userFirstName;
	}

	public String getFFScoreUserLastName() {
		return user_last_name;
	}

	public void setFFScoreUserLastName(String userLastName) {
		this.user_last_name = userLastName;
	}

	public String getFFScoreUserFFScore() {
		return user_ff_score;
	}

	public void setFFScoreUserFFScore(String userFFScore) {
		this.user_ff_score = userFFScore;
	}

}
