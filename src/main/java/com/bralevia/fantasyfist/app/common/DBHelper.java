/*
 * Stores push notifications on the device in one SQLite table, with each row tied to a user id.
 * SQLiteOpenHelper calls onCreate on a fresh install to build the full version-2 table, and calls
 * onUpgrade to add the user id, match name and match series columns to a version-1 table. Writers
 * insert one row per notification and change its view flag. Readers count or list rows for one
 * user, newest first. Every read and update except truncation filters on nt_user_id, so one user's
 * rows are not returned for another user.
 */
package com.bralevia.fantasyfist.app.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bralevia.fantasyfist.app.Application;
import com.bralevia.fantasyfist.app.setter_getter.NotificationData;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "FantasyFist";

	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade with the old number, so each schema
	 * change needs a matching branch there.
	 */
	private static final int DATABASE_VERSION = 2;

	public static final String TABLE_NOTIFICATION = "tbl_notification";

	// Notification Table Columns
	public static final String NT_ID = "nt_id";

	public static final String NT_TYPE = "nt_type";

	public static final String NT_USER_ID = "nt_user_id";

	public static final String NT_SUBJECT = "nt_subject";

	public static final String NT_MESSAGE = "nt_message";

	public static final String NT_APP_VERSION = "nt_app_version";

	public static final String NT_FORCE_UPDATE_FLAG = "nt_force_update";

	public static final String NT_DEVICE_TYPE = "nt_device_type";

	public static final String NT_LEAGUE_ID = "nt_league_id";

	public static final String NT_LEAGUE_NAME = "nt_league_name";

	public static final String NT_TOURNAMENT_ID = "nt_tournament_id";

	public static final String NT_TOURNAMENT_NAME = "nt_tournament_name";

	public static final String NT_TOURNAMENT_START_DATE = "nt_tournament_start_date";

	public static final String NT_INVITE_FRIEND = "nt_invite_firend";

	public static final String NT_FF_SCORE = "nt_ff_score";

	public static final String NT_TEAM_NAME = "nt_team_name";

	public static final String NT_MATCH_FORMAT = "nt_match_format";

	public static final String NT_LEAGUE_WINNING_COIN = "nt_league_winning_coin";

	public static final String NT_MATCH_NAME = "nt_match_name";

	public static final String NT_MATCH_SERIES = "nt_match_series";

	public static final String NT_IS_VIEW = "nt_is_view";

	/**
	 * nt_id is INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves it out, as
	 * addNotification does; the view flag and most other fields are stored as TEXT.
	 */
	private static final String CREATE_TABLE_NOTIFICATION = "CREATE TABLE " + TABLE_NOTIFICATION + "(" + NT_ID + " INTEGER PRIMARY KEY," + NT_TYPE + " TEXT," + NT_USER_ID + " INTEGER," + NT_SUBJECT + " TEXT," + NT_MESSAGE + " TEXT," + NT_APP_VERSION + " TEXT," + NT_FORCE_UPDATE_FLAG + " TEXT," + NT_DEVICE_TYPE + " TEXT," + NT_LEAGUE_ID + " TEXT," + NT_LEAGUE_NAME + " TEXT," + NT_TOURNAMENT_ID + " TEXT," + NT_TOURNAMENT_NAME + " TEXT," + NT_TOURNAMENT_START_DATE + " TEXT," + NT_INVITE_FRIEND + " TEXT," + NT_FF_SCORE + " TEXT," + NT_TEAM_NAME + " TEXT," + NT_MATCH_FORMAT + " TEXT," + NT_LEAGUE_WINNING_COIN + " TEXT," + NT_MATCH_NAME + " TEXT," + NT_MATCH_SERIES + " TEXT," + NT_IS_VIEW + " TEXT)";


	// Alter Table
	private static final String ALTER_TABLE_NOTIFICATION_USER_ID = "ALTER TABLE " + TABLE_NOTIFICATION + " ADD COLUMN " + NT_USER_ID + " INTEGER DEFAULT " + Application.preferences.getUserID();

	private static final String ALTER_TABLE_NOTIFICATION_MATCH_NAME = "ALTER TABLE " + TABLE_NOTIFICATION + " ADD COLUMN " + NT_MATCH_NAME + " TEXT";

	private static final String ALTER_TABLE_NOTIFICATION_MATCH_SERIES = "ALTER TABLE " + TABLE_NOTIFICATION + " ADD COLUMN " + NT_MATCH_SERIES + " TEXT";

	/**
	 * Opening is lazy: the database file is created or upgraded on the first get...Database call,
	 * not here.
	 */
	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Runs only when no database file exists yet; errors from the CREATE statement are printed and
	 * not rethrown.
	 */
	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		try {
			sqLiteDatabase.execSQL(CREATE_TABLE_NOTIFICATION);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the database if it is not open and then closes it; a later get...Database call reopens
	 * it.
	 */
	public void closeDB() {
		SQLiteDatabase db = this.getReadableDatabase();
		if (db != null && db.isOpen()) db.close();
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
		// Version-1 tables lack all three columns, and each ALTER needs its column to be absent,
		// so the three are added together only when upgrading from below version 2.
		if (oldVersion < 2) {
			Log.i("ALTER TABLE", "ADD " + NT_USER_ID + " field in " + TABLE_NOTIFICATION);
			Log.i("ALTER TABLE", "QUERY " + ALTER_TABLE_NOTIFICATION_USER_ID);
            Log.i("ALTER TABLE", "QUERY " + ALTER_TABLE_NOTIFICATION_MATCH_NAME);
            Log.i("ALTER TABLE", "QUERY " + ALTER_TABLE_NOTIFICATION_MATCH_SERIES);
			// The column default is the preferences user id read when this class was first loaded,
			// since the string is a static constant; Application.preferences must be set up before
			// then, and every row kept from version 1 is assigned to that user.
			sqLiteDatabase.execSQL(ALTER_TABLE_NOTIFICATION_USER_ID);
			sqLiteDatabase.execSQL(ALTER_TABLE_NOTIFICATION_MATCH_NAME);
			sqLiteDatabase.execSQL(ALTER_TABLE_NOTIFICATION_MATCH_SERIES);
		}
	}

	public void addNotification(String mType, int mUserID, String mSubject, String mMessage, String mAppVersion, String mForceAppUpdate, String mDeviceType, String mLeagueID, String mLeagueName, String mTournamentID, String mTournamentName, String mTournamentStartDate, String mInviteFriend, String mFFScore, String mTeamName, String mMatchFormat, String mLeagueWinningCoin, String mMatchName, String mMatchSeries, String mIsView) {
		// Adds one row per call; the id column is not set, so SQLite assigns the next row id.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put(NT_TYPE, mType);
		contentValues.put(NT_USER_ID, mUserID);
		contentValues.put(NT_SUBJECT, mSubject);
		contentValues.put(NT_MESSAGE, mMessage);
		contentValues.put(NT_APP_VERSION, mAppVersion);
		contentValues.put(NT_FORCE_UPDATE_FLAG, mForceAppUpdate);
		contentValues.put(NT_DEVICE_TYPE, mDeviceType);
		contentValues.put(NT_LEAGUE_ID, mLeagueID);
		contentValues.put(NT_LEAGUE_NAME, mLeagueName);
		contentValues.put(NT_TOURNAMENT_ID, mTournamentID);
		contentValues.put(NT_TOURNAMENT_NAME, mTournamentName);
		contentValues.put(NT_TOURNAMENT_START_DATE, mTournamentStartDate);
		contentValues.put(NT_INVITE_FRIEND, mInviteFriend);
		contentValues.put(NT_FF_SCORE, mFFScore);
		contentValues.put(NT_TEAM_NAME, mTeamName);
		contentValues.put(NT_MATCH_FORMAT, mMatchFormat);
		contentValues.put(NT_LEAGUE_WINNING_COIN, mLeagueWinningCoin);
		contentValues.put(NT_MATCH_NAME, mMatchName);
		contentValues.put(NT_MATCH_SERIES, mMatchSeries);
		contentValues.put(NT_IS_VIEW, mIsView);

		// Inserting Row
		db.insert(TABLE_NOTIFICATION, null, contentValues);
	}

	/**
	 * Matches on both the row id and the owner, so it returns 1 when that user owns the
	 * notification and 0 otherwise.
	 */
	public int updateNotificationRead(int mNotificationID, int mUserID, String mIsRead) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(NT_IS_VIEW, mIsRead);

		return db.update(TABLE_NOTIFICATION, values, NT_ID + " = ?" + " AND " + NT_USER_ID + " = ?", new String[]{String.valueOf(mNotificationID), String.valueOf(mUserID)});
	}

	/**
	 * Counts only the given user's rows, so tableName must name a table that has an nt_user_id
	 * column.
	 */
	public int totalRowsInTable(String tableName, int mUserID) {
		SQLiteDatabase db = this.getReadableDatabase();
		return (int) DatabaseUtils.queryNumEntries(db, tableName, NT_USER_ID + " = ?", new String[]{String.valueOf(mUserID)});
	}

	/**
	 * A null where clause deletes every row for every user; SQLiteDatabase.delete then returns 0
	 * rather than the number of rows removed.
	 */
	public Integer truncateTable(String tableName) {
		SQLiteDatabase db = this.getWritableDatabase();
		return db.delete(tableName, null, null);
	}

	/**
	 * The flag is compared with the exact text 'false', so rows whose flag is null or spelled
	 * differently are not counted as unread. The cursor is closed after getCount has read the row
	 * total.
	 */
	public int countUnReadNotification(int mUserID) {
		int mUnReadCount = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		String countQuery = "SELECT * FROM " + TABLE_NOTIFICATION + " WHERE " + NT_IS_VIEW + " = 'false' AND " + NT_USER_ID + " = " + mUserID;
		Cursor cursor = db.rawQuery(countQuery, null);
		mUnReadCount = cursor.getCount();
		cursor.close();

		return mUnReadCount;
	}

	/**
	 * When there are no rows, moveToFirst returns false and an empty list is returned. Ordering by
	 * nt_id descending puts the most recently inserted rows first.
	 */
	public ArrayList<NotificationData> getAllNotification(int mUserID) {
		ArrayList<NotificationData> data = new ArrayList<>();
		NotificationData onceData;

		// Select All Query
		String selectQuery = "SELECT * FROM " + TABLE_NOTIFICATION + " WHERE " + NT_USER_ID + " = " + mUserID + " ORDER BY " + NT_ID + " DESC";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			do {

				onceData = new NotificationData();

				// Columns are looked up by name, so the column order in the CREATE statement does
				// not matter here.
				onceData.setID(c.getInt(c.getColumnIndex(NT_ID)));
				onceData.setUserID(c.getInt(c.getColumnIndex(NT_USER_ID)));
				onceData.setType(c.getString(c.getColumnIndex(NT_TYPE)));
				onceData.setSubject(c.getString(c.getColumnIndex(NT_SUBJECT)));
				onceData.setMessage(c.getString(c.getColumnIndex(NT_MESSAGE)));
				onceData.setAppVersion(c.getString(c.getColumnIndex(NT_APP_VERSION)));
				onceData.setForceAppUpdate(c.getString(c.getColumnIndex(NT_FORCE_UPDATE_FLAG)));
				onceData.setDeviceType(c.getString(c.getColumnIndex(NT_DEVICE_TYPE)));
				onceData.setLeagueID(c.getString(c.getColumnIndex(NT_LEAGUE_ID)));
				onceData.setLeagueName(c.getString(c.getColumnIndex(NT_LEAGUE_NAME)));
				onceData.setTournamentID(c.getString(c.getColumnIndex(NT_TOURNAMENT_ID)));
				onceData.setTournamentName(c.getString(c.getColumnIndex(NT_TOURNAMENT_NAME)));
				onceData.setTournamentStartDate(c.getString(c.getColumnIndex(NT_TOURNAMENT_START_DATE)));
				onceData.setInviteFriend(c.getString(c.getColumnIndex(NT_INVITE_FRIEND)));
				onceData.setFFScore(c.getString(c.getColumnIndex(NT_FF_SCORE)));
				onceData.setTeamName(c.getString(c.getColumnIndex(NT_TEAM_NAME)));
				onceData.setMatchFormat(c.getString(c.getColumnIndex(NT_MATCH_FORMAT)));
				onceData.setLeagueWinningCoin(c.getString(c.getColumnIndex(NT_LEAGUE_WINNING_COIN)));
				onceData.setMatchName(c.getString(c.getColumnIndex(NT_MATCH_NAME)));
				onceData.setMatchSeries(c.getString(c.getColumnIndex(NT_MATCH_SERIES)));
				onceData.setIsView(c.getString(c.getColumnIndex(NT_IS_VIEW)));

				// adding to notification list
				data.add(onceData);
			} while (c.moveToNext());
		}

		// closing cursor
		c.close();

		// returning notifications
		return data;
	}
}
