package com.bralevia.fantasyfist.app.setter_getter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * Contains the value for Preference.
 */
@SuppressLint("CommitPrefEdits")
public class MyPreferences {

	// ========================================================="|
	// ==================== PREFERENCE NAME ==================== "|
	// ========================================================="|

	/** Global Settings */
	public static final String GLOBAL_SETTINGS = "FFGlobalSettings";

	/** Preference key for Name */
	public static final String PREF_NAME = "FantasyFist";

	// ========================================================="|
	// ==================== MY PREFERENCE VARIABLES ==================== "|
	// ========================================================="|

	// Tutorial

	/** Preference key for Is Draft Tutorial */
	public static final String TUTORIAL_DRAFT = "pref_tutorial";

	/** Preference key for Is Splash Tutorial */
	public static final String TUTORIAL_SPLASH = "pref_splash";

	/** Preference key for Is Signed IN */
	public static final String IS_SIGNED_IN = "is_signed_in";

	/** Preference key for Is Email SignedIN */
	public static final String IS_EMAIL_SIGNED_IN = "is_email_signed_in";

	/** Preference key for User ID */
	public static final String USER_ID = "user_id";

	/** Preference key for User First Name */
	public static final String USER_FIRST_NAME = "user_first_name";

	/** Preference key for User Last Name */
	public static final String USER_LAST_NAME = "user_last_name";

	/** Preference key for User Email */
	public static final String USER_EMAIL = "user_email";

	/** Preference key for User Profile Picture URL */
	public static final String USER_PROFILE_PICTURE_URL = "user_profile_picture_url";


	/** Preference key for Google Id */
	public static final String GOOGLE_ID = "google_id";

	/** Preference key for Google Photo Url */
	public static final String GOOGLE_PHOTO_URL = "google_photo_url";

	/** Preference key for Google Cover Url */
	public static final String GOOGLE_COVER_URL = "google_cover_url";

	/** Preference key for Facebook Id */
	public static final String FACEBOOK_ID = "facebook_id";

	/** Preference key for Facebook Image Bitmap */
	public static final String FACEBOOK_IMAGE_BITMAP = "facebook_image_bitmap";

	/** Preference key for Facebook Cover Bitmap */
	public static final String FACEBOOK_COVER_BITMAP = "facebook_cover_bitmap";

	/** Preference key for User Cover Picture URL */
	public static final String USER_COVER_PICTURE_URL = "user_cover_picture_url";

	/** Preference key for User Coin */
	public static final String USER_COIN = "user_coin";

	/** Preference key for User Point */
	public static final String USER_POINT = "user_point";


	/** Preference key for Remaining Draft Count */
	public static final String MY_LEAGUE_COUNT_REMAINING_COUNT = "my_league_count_for_draft_remaining";

	/** Preference key for Bidding Time */
	public static final String ADMIN_SETTING_BIDDING_TIME = "bid_time";

	/** Preference key for Bidding Time Status */
	public static final String ADMIN_SETTING_BIDDING_TIME_STATUS = "bid_time_status";

	/** Preference key for 24 Hour Window Time */
	public static final String ADMIN_SETTING_24_HOUR_WINDOW_TIME = "24_hour_window_time";

	/** Preference key for 24 Hour Window Time Status */
	public static final String ADMIN_SETTING_24_HOUR_WINDOW_TIME_STATUS = "24_hour_window_time_status";

	/** Preference key for Batsman Category Limit */
	public static final String ADMIN_SETTING_CAT_LIMIT_BATSMAN = "batsman";

	/** Preference key for Batsman Category Limit Status */
	public static final String ADMIN_SETTING_CAT_LIMIT_BATSMAN_STATUS = "batsman_status";

	/** Preference key for All-Rounder Category Limit */
	public static final String ADMIN_SETTING_CAT_LIMIT_ALL_ROUNDER = "all_rounder";

	/** Preference key for All-Rounder Category Limit Status */
	public static final String ADMIN_SETTING_CAT_LIMIT_ALL_ROUNDER_STATUS = "all_rounder_status";

	/** Preference key for Wicket Keeper Category Limit */
	public static final String ADMIN_SETTING_CAT_LIMIT_WICKET_KEEPER = "wicket_kipper";

	/** Preference key for Wicket Keeper Category Limit Status */
	public static final String ADMIN_SETTING_CAT_LIMIT_WICKET_KEEPER_STATUS = "wicket_kipper_status";

	/** Preference key for Bowler Category Limit */
	public static final String ADMIN_SETTING_CAT_LIMIT_BOWLER = "bowler";

	/** Preference key for Bowler Category Limit Status */
	public static final String ADMIN_SETTING_CAT_LIMIT_BOWLER_STATUS = "bowler_status";

	/** Preference key for Bidding Hour */
	public static final String ADMIN_SETTING_BIDDING_HOUR = "bids_hours";

	/** Preference key for Bidding Hour Status */
	public static final String ADMIN_SETTING_BIDDING_HOUR_STATUS = "bids_hours_status";

	/** Preference key for Winning Amount (First) */
	public static final String ADMIN_SETTING_WIN_FIRST = "win1";

	/** Preference key for Winning Amount (First) Status */
	public static final String ADMIN_SETTING_WIN_FIRST_STATUS = "win1_status";

	/** Preference key for Winning Amount (Second) */
	public static final String ADMIN_SETTING_WIN_SECOND = "win2";

	/** Preference key for Winning Amount (Second) Status */
	public static final String ADMIN_SETTING_WIN_SECOND_STATUS = "win2_status";

	/** Preference key for Man of the Match Amount */
	public static final String ADMIN_SETTING_MAN_OF_THE_MATCH = "man_of_the_match";

	/** Preference key for Man of the Match Amount Status */
	public static final String ADMIN_SETTING_MAN_OF_THE_MATCH_STATUS = "man_of_the_match_status";

	/** Preference key for Man of the Series Amount */
	public static final String ADMIN_SETTING_MAN_OF_THE_SERIES = "man_of_the_series";

	/** Preference key for Man of the Series Amount Status */
	public static final String ADMIN_SETTING_MAN_OF_THE_SERIES_STATUS = "man_of_the_series_status";

	/** Preference key for Entry Fee for League */
	public static final String ADMIN_SETTING_ENTRY_FEE_FOR_LEAGUE = "entry_fee_for_league";

	/** Preference key for Entry Fee for League Status */
	public static final String ADMIN_SETTING_ENTRY_FEE_FOR_LEAGUE_STATUS = "entry_fee_for_league_status";


	/** Preference key for Is App update */
	public static final String IS_APP_UPDATE = "is_app_update";


	/** Preference key for User Contact Address */
	public static final String USER_CONTACT_ADDRESS = "user_contact_address";

	/** Preference key for User Contact Number */
	public static final String USER_CONTACT_NUMBER = "user_contact_number";


	/** Preference key for Referral Code */
	public static final String USER_REFER_CODE = "user_refer_code";

	/**
	 * Every key in this class lives in the app's default preference file, not a file named by
	 * GLOBAL_SETTINGS or PREF_NAME.
	 */
	private SharedPreferences pref;

	/**
	 * Constructor
	 */
	public MyPreferences(Context context) {
		// Uses the default preference file, so any other code reading default preferences sees,
		// and can overwrite, these same keys.
		this.pref = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Set Is Draft Tutorial Value in Shared Preference
	 *
	 * @param isDraftTutorial
	 */
	public void setIsDraftTutorial(final boolean isDraftTutorial) {
		// Each setter opens its own editor and commits alone. Setting several values means several
		// separate disk writes, and a crash between them can leave only some saved.
		Editor editor = pref.edit();
		editor.putBoolean(TUTORIAL_DRAFT, isDraftTutorial);
		// commit() writes synchronously on the calling thread and returns whether it succeeded.
		// That result is ignored, so a failed write goes unnoticed.
		editor.commit();
	}

	/**
	 * Get Is Draft Tutorial value from Shared Preference
	 *
	 * @return
	 */
	public boolean getIsDraftTutorial() {
		// Defaults to true, so the draft tutorial counts as not yet seen until false is stored.
		return pref.getBoolean(TUTORIAL_DRAFT, true);
	}

	/**
	 * Set Is Splash Tutorial Value in Shared Preference
	 *
	 * @param isSplashTutorial
	 */
	public void setIsSplashTutorial(final boolean isSplashTutorial) {
		Editor editor = pref.edit();
		editor.putBoolean(TUTORIAL_SPLASH, isSplashTutorial);
		editor.commit();
	}

	/**
	 * Get Is Splash Tutorial value from Shared Preference
	 *
	 * @return
	 */
	public boolean getIsSplashTutorial() {
		// Defaults to true, like the draft tutorial, until false is stored.
		return pref.getBoolean(TUTORIAL_SPLASH, true);
	}

	/**
	 * Set is SignedIN Value in Shared Preference
	 *
	 * @param isSignedIn
	 */
	public void setIsSignedIn(final boolean isSignedIn) {
		Editor editor = pref.edit();
		editor.putBoolean(IS_SIGNED_IN, isSignedIn);
		editor.commit();
	}

	/**
	 * Get is SignedIN value from Shared Preference
	 *
	 * @return
	 */
	public boolean getIsSignedIn() {
		// Defaults to false, so a fresh install counts as signed out.
		return pref.getBoolean(IS_SIGNED_IN, false);
	}

	/**
	 * Set is Email SignedIN Value in Shared Preference
	 *
	 * @param isEmailSignedIn
	 */
	public void setIsEmailSignedIn(final boolean isEmailSignedIn) {
		Editor editor = pref.edit();
		editor.putBoolean(IS_EMAIL_SIGNED_IN, isEmailSignedIn);
		editor.commit();
	}

	/**
	 * Get is Email SignedIN value from Shared Preference
	 *
	 * @return
	 */
	public boolean getIsEmailSignedIn() {
		return pref.getBoolean(IS_EMAIL_SIGNED_IN, false);
	}

	/**
	 * Set User ID Value in Shared Preference
	 * 
	 * @param user_id
	 */
	public void setUserID(final String user_id) {
		Editor editor = pref.edit();
		editor.putString(USER_ID, user_id);
		editor.commit();
	}

	/**
	 * Get User ID value from Shared Preference
	 * 
	 * @return pref user_id
	 */
	public String getUserID() {
		// Returns "" when no user has been stored. Callers test for empty, not null.
		return pref.getString(USER_ID, "");
	}

	/**
	 * Set User First Name Value in Shared Preference
	 * 
	 * @param user_name
	 */
	public void setUserFirstName(final String user_name) {
		Editor editor = pref.edit();
		editor.putString(USER_FIRST_NAME, user_name);
		editor.commit();
	}

	/**
	 * Get User First Name value from Shared Preference
	 * 
	 * @return pref First user_name
	 */
	public String getUserFirstName() {
		return pref.getString(USER_FIRST_NAME, "");
	}

	/**
	 * Set User Last Name Value in Shared Preference
	 * 
	 * @param user_name
	 */
	public void setUserLastName(final String user_name) {
		Editor editor = pref.edit();
		editor.putString(USER_LAST_NAME, user_name);
		editor.commit();
	}

	/**
	 * Get User Last Name value from Shared Preference
	 * 
	 * @return pref Last user_name
	 */
	public String getUserLastName() {
		return pref.getString(USER_LAST_NAME, "");
	}

	/**
	 * Set Users Email Value in Shared Preference
	 * 
	 * @param user_email
	 */
	public void setUserEmail(final String user_email) {
		Editor editor = pref.edit();
		editor.putString(USER_EMAIL, user_email);
		editor.commit();
	}

	/**
	 * Get Users Email value from Shared Preference
	 * 
	 * @return pref user_email
	 */
	public String getUserEmail() {
		return pref.getString(USER_EMAIL, "");
	}

	/**
	 * Set Users Profile Picture URL Value in Shared Preference
	 * 
	 * @param user_profile_picture_url
	 */
	public void setUserProfilePictureURL(final String user_profile_picture_url) {
		Editor editor = pref.edit();
		editor.putString(USER_PROFILE_PICTURE_URL, user_profile_picture_url);
		editor.commit();
	}

	/**
	 * Get Users Profile Picture URL value from Shared Preference
	 * 
	 * @return pref user_profile_picture_url
	 */
	public String getUserProfilePictureURL() {
		return pref.getString(USER_PROFILE_PICTURE_URL, "");
	}


	/**
	 * Set Google ID Value in Shared Preference
	 *
	 * @param gbId
	 */
	public void setGoogleId(final String gbId) {
		Editor editor = pref.edit();
		editor.putString(GOOGLE_ID, gbId);
		editor.commit();
	}

	/**
	 * Get Google ID value from Shared Preference
	 *
	 * @return pref Google ID
	 */
	public String getGoogleId() {
		return pref.getString(GOOGLE_ID, "");
	}

	/**
	 * Set Google Photo Url Value in Shared Preference
	 *
	 * @param googlePhotoUrl
	 */
	public void setGooglePhotoUrl(final String googlePhotoUrl) {
		Editor editor = pref.edit();
		editor.putString(GOOGLE_PHOTO_URL, googlePhotoUrl);
		editor.commit();
	}

	/**
	 * Get Google Photo Url value from Shared Preference
	 *
	 * @return pref Google Photo Url
	 */
	public String getGooglePhotoUrl() {
		return pref.getString(GOOGLE_PHOTO_URL, "");
	}

	/**
	 * Set Google Cover Url Value in Shared Preference
	 *
	 * @param googleCoverUrl
	 */
	public void setGoogleCoverUrl(final String googleCoverUrl) {
		Editor editor = pref.edit();
		editor.putString(GOOGLE_COVER_URL, googleCoverUrl);
		editor.commit();
	}

	/**
	 * Get Google Cover Url value from Shared Preference
	 *
	 * @return Google Cover pref Url
	 */
	public String getGoogleCoverUrl() {
		return pref.getString(GOOGLE_COVER_URL, "");
	}

	/**
	 * Set Facebook ID Value in Shared Preference
	 *
	 * @param fbId
	 */
	public void setFacebookId(final String fbId) {
		Editor editor = pref.edit();
		editor.putString(FACEBOOK_ID, fbId);
		editor.commit();
	}

	/**
	 * Get Facebook ID value from Shared Preference
	 *
	 * @return Facebook pref ID
	 */
	public String getFacebookId() {
		return pref.getString(FACEBOOK_ID, "");
	}

	/**
	 * Set Facebook Image Bitmap Value in Shared Preference
	 *
	 * @param fbImageBitmap
	 */
	public void setFacebookImageBitmap(final String fbImageBitmap) {
		// Whatever string encoding the caller uses for the image is stored as given. A large value
		// makes the whole preference file larger to load.
		Editor editor = pref.edit();
		editor.putString(FACEBOOK_IMAGE_BITMAP, fbImageBitmap);
		editor.commit();
	}

	/**
	 * Get Facebook Image Bitmap value from Shared Preference
	 *
	 * @return pref Facebook Image Bitmap
	 */
	public String getFacebookImageBitmap() {
		return pref.getString(FACEBOOK_IMAGE_BITMAP, "");
	}

	/**
	 * Set Facebook Cover Bitmap Value in Shared Preference
	 *
	 * @param fbCoverBitmap
	 */
	public void setFacebookCoverBitmap(final String fbCoverBitmap) {
		Editor editor = pref.edit();
		editor.putString(FACEBOOK_COVER_BITMAP, fbCoverBitmap);
		editor.commit();
	}

	/**
	 * Get Facebook Cover Bitmap value from Shared Preference
	 *
	 * @return pref Facebook Cover Bitmap
	 */
	public String getFacebookCoverBitmap() {
		return pref.getString(FACEBOOK_COVER_BITMAP, "");
	}


	/**
	 * Set User Coin Value in Shared Preference
	 *
	 * @param userCoin
	 */
	public void setUserCoin(final String userCoin) {
		// Coin balance is stored as a string, not an int. Arithmetic needs parsing by the caller,
		// and the default "" does not parse.
		Editor editor = pref.edit();
		editor.putString(USER_COIN, userCoin);
		editor.commit();
	}

	/**
	 * Get User Coin value from Shared Preference
	 *
	 * @return pref User Coin
	 */
	public String getUserCoin() {
		return pref.getString(USER_COIN, "");
	}

	/**
	 * Set User Point Value in Shared Preference
	 *
	 * @param userPoint
	 */
	public void setUserPoint(final String userPoint) {
		// Points are stored as a string, as coins are, with the same "" default.
		Editor editor = pref.edit();
		editor.putString(USER_POINT, userPoint);
		editor.commit();
	}

	/**
	 * Get User Point value from Shared Preference
	 *
	 * @return pref User Point
	 */
	public String getUserPoint() {
		return pref.getString(USER_POINT, "");
	}

	/**
	 * Set Remaining Draft Value in Shared Preference
	 *
	 * @param count
	 */
	public void setMyLeagueRemainingDraft(final int count) {
		Editor editor = pref.edit();
		editor.putInt(MY_LEAGUE_COUNT_REMAINING_COUNT, count);
		editor.commit();
	}

	/**
	 * Get Remaining Draft value from Shared Preference
	 *
	 * @return pref Remaining Draft count
	 */
	public int getMyLeagueRemainingDraft() {
		// Defaults to 0 when never set.
		return pref.getInt(MY_LEAGUE_COUNT_REMAINING_COUNT, 0);
	}

	/**
	 * Set Bidding Time Value in Shared Preference
	 *
	 * @param biddingTime
	 */
	public void setSettingBiddingTime(final String biddingTime) {
		Editor editor = pref.edit();
		// Parsed before the editor writes anything. A null, empty, decimal or out-of-range string
		// throws NumberFormatException and nothing is stored. For example, "5" stores the int 5,
		// while "5.0" throws.
		editor.putInt(ADMIN_SETTING_BIDDING_TIME, Integer.parseInt(biddingTime));
		editor.commit();
	}

	/**
	 * Get Bidding Time value from Shared Preference
	 *
	 * @return pref Bidding Time
	 */
	public int getSettingBiddingTime() {
		// Stored with putInt, so this key must always be read as an int. Reading it with getString
		// throws ClassCastException. Defaults to 3.
		return pref.getInt(ADMIN_SETTING_BIDDING_TIME, 3);
	}

	/**
	 * Set Bidding Time Status Value in Shared Preference
	 *
	 * @param settingStatus
	 */
	public void setSettingBiddingTimeStatus(final String settingStatus) {
		Editor editor = pref.edit();
		editor.putString(ADMIN_SETTING_BIDDING_TIME_STATUS, settingStatus);
		editor.commit();
	}

	/**
	 * Get Bidding Time Status value from Shared Preference
	 *
	 * @return pref Bidding Time Status
	 */
	public String getSettingBiddingTimeStatus() {
		// Status values are plain strings with "Active" as the default. Comparisons elsewhere must
		// match the exact text and case.
		return pref.getString(ADMIN_SETTING_BIDDING_TIME_STATUS, "Active");
	}

	/**
	 * Set 24 Hour Window Time Value in Shared Preference
	 *
	 * @param setting24HourWindowTimw
	 */
	public void setSetting24HourWindowTime(final String setting24HourWindowTimw) {
		Editor editor = pref.edit();
		// Same parsing rule as the bidding time: the string must be a whole number, or
		// NumberFormatException is thrown before anything is written.
		editor.putInt(ADMIN_SETTING_24_HOUR_WINDOW_TIME, Integer.parseInt(setting24HourWindowTimw));
		editor.commit();
	}

	/**
	 * Get 24 Hour Window Time value from Shared Preference
	 *
	 * @return pref 24 Hour Window Time
	 */
	public int getSetting24HourWindowTime() {
		// Defaults to 24 when no value has been stored.
		return pref.getInt(ADMIN_SETTING_24_HOUR_WINDOW_TIME, 24);
	}

	/**
	 * Set 24 Hour Window Time Status Value in Shared Preference
	 *
	 * @param setting24HourWindowTimeStatus
	 */
	public void setSetting24HourWindowTimeStatus(final String setting24HourWindowTimeStatus) {
		Editor editor = pref.edit();
		editor.putString(ADMIN_SETTING_24_HOUR_WINDOW_TIME_STATUS, setting24HourWindowTimeStatus);
		editor.commit();
	}

	/**
	 * Get 24 Hour Window Time Status value from Shared Preference
	 *
	 * @return pref 24 Hour Window Time Status
	 */
	public String getSetting24HourWindowTimeStatus() {
		return pref.getString(ADMIN_SETTING_24_HOUR_WINDOW_TIME_STATUS, "Active");
	}

	/**
	 * Set Batsman Category Limit Value in Shared Preference
	 *
	 * @param catBatsman
	 */
	public void setSettingPlayerCategoryBatsman(final String catBatsman) {
		Editor editor = pref.edit();
		// Category limits arrive as strings and are stored as ints. Non-numeric input throws
		// before the commit.
		editor.putInt(ADMIN_SETTING_CAT_LIMIT_BATSMAN, Integer.parseInt(catBatsman));
		editor.commit();
	}

	/**
	 * Get Batsman Category Limit value from Shared Preference
	 *
	 * @return pref Batsman Category Limit
	 */
	public int getSettingPlayerCategoryBatsman() {
		// Defaults to 3 batsmen.
		return pref.getInt(ADMIN_SETTING_CAT_LIMIT_BATSMAN, 3);
	}

	/**
	 * Set Batsman Category Limit Status Value in Shared Preference
	 *
	 * @param catBatsmanStatus
	 */
	public void setSettingPlayerCategoryBatsmanStatus(final String catBatsmanStatus) {
		Editor editor = pref.edit();
		editor.putString(ADMIN_SETTING_CAT_LIMIT_BATSMAN_STATUS, catBatsmanStatus);
		editor.commit();
	}

	/**
	 * Get Batsman Category Limit Status value from Shared Preference
	 *
	 * @return pref Batsman Category Limit Status
	 */
	public String getSettingPlayerCategoryBatsmanStatus() {
		return pref.getString(ADMIN_SETTING_CAT_LIMIT_BATSMAN_STATUS, "Active");
	}

	/**
	 * Set All-Rounder Category Limit Value in Shared Preference
	 *
	 * @param catAllRounder
	 */
	public void setSettingPlayerCategoryAllRounder(final String catAllRounder) {
		Editor editor = pref.edit();
		editor.putInt(ADMIN_SETTING_CAT_LIMIT_ALL_ROUNDER, Integer.parseInt(catAllRounder));
		editor.commit();
	}

	/**
	 * Get All-Rounder Category Limit value from Shared Preference
	 *
	 * @return pref All-Rounder Category Limit
	 */
	public int getSettingPlayerCategoryAllRounder() {
		// Defaults to 1 all-rounder.
		return pref.getInt(ADMIN_SETTING_CAT_LIMIT_ALL_ROUNDER, 1);
	}

	/**
	 * Set All-Rounder Category Limit Status Value in Shared Preference
	 *
	 * @param catAllRounderStatus
	 */
	public void setSettingPlayerCategoryAllRounderStatus(final String catAllRounderStatus) {
		Editor editor = pref.edit();
		editor.putString(ADMIN_SETTING_CAT_LIMIT_ALL_ROUNDER_STATUS, catAllRounderStatus);
		editor.commit();
	}

	/**
	 * Get All-Rounder Category Limit Status value from Shared Preference
	 *
	 * @return pref All-Rounder Category Limit Status
	 */
	public String getSettingPlayerCategoryAllRounderStatus() {
		return pref.getString(ADMIN_SETTING_CAT_LIMIT_ALL_ROUNDER_STATUS, "Active");
	}

	/**
	 * Set Wicket Keeper Category Limit Value in Shared Preference
	 *
	 * @param catWeekKeeper
	 */
	public void setSettingPlayerCategoryWicketKeeper(final String catWeekKeeper) {
		Editor editor = pref.edit();
		editor.putInt(ADMIN_SETTING_CAT_LIMIT_WICKET_KEEPER, Integer.parseInt(catWeekKeeper));
		editor.commit();
	}

	/**
	 * Get Wicket Keeper Category Limit Value from Shared Preference
	 *
	 * @return Wicket Keeper Category Limit pref
	 */
	public int getSettingPlayerCategoryWicketKeeper() {
		// Defaults to 1 wicket keeper.
		return pref.getInt(ADMIN_SETTING_CAT_LIMIT_WICKET_KEEPER, 1);
	}

	/**
	 * Set Wicket Keeper Category Limit Status Value in Shared Preference
	 *
	 * @param catWeekKeeperStatus
	 */
	public void setSettingPlayerCategoryWicketKeeperStatus(final String catWeekKeeperStatus) {
		Editor editor = pref.edit();
		editor.putString(ADMIN_SETTING_CAT_LIMIT_WICKET_KEEPER_STATUS, catWeekKeeperStatus);
		editor.commit();
	}

	/**
	 * Get Wicket Keeper Category Limit Status Value from Shared Preference
	 *
	 * @return Wicket Keeper Category Limit Status pref
	 */
	public String getSettingPlayerCategoryWicketKeeperStatus() {
		return pref.getString(ADMIN_SETTING_CAT_LIMIT_WICKET_KEEPER_STATUS, "Active");
	}

	/**
	 * Set Bowler Category Limit Value in Shared Preference
	 *
	 * @param catBowler
	 */
	public void setSettingPlayerCategoryBowler(final String catBowler) {
		Editor editor = pref.edit();
		editor.putInt(ADMIN_SETTING_CAT_LIMIT_BOWLER, Integer.parseInt(catBowler));
		editor.commit();
	}

	/**
	 * Get Bowler Category Limit Value from Shared Preference
	 *
	 * @return Bowler Category Limit pref
	 */
	public int getSettingPlayerCategoryBowler() {
		// Defaults to 3 bowlers. With the other category defaults, that makes 3 + 1 + 1 + 3 = 8
		// players.
		return pref.getInt(ADMIN_SETTING_CAT_LIMIT_BOWLER, 3);
	}

	/**
	 * Set Bowler Category Limit Status Value in Shared Preference
	 *
	 * @param catBowlerStatus
	 */
	public void setSettingPlayerCategoryBowlerStatus(final String catBowlerStatus) {
		Editor editor = pref.edit();
		editor.putString(ADMIN_SETTING_CAT_LIMIT_BOWLER_STATUS, catBowlerStatus);
		editor.commit();
	}

	/**
	 * Get Bowler Category Limit Status Value from Shared Preference
	 *
	 * @return Bowler Category Limit Status pref
	 */
	public String getSettingPlayerCategoryBowlerStatus() {
		return pref.getString(ADMIN_SETTING_CAT_LIMIT_BOWLER_STATUS, "Active");
	}

	/**
	 * Set Bidding Hour Value in Shared Preference
	 *
	 * @param biddingHour
	 */
	public void setSettingPlayerBiddingHour(final String biddingHour) {
		Editor editor = pref.edit();
		// Parsed to an int, so fractional hours cannot be stored.
		editor.putInt(ADMIN_SETTING_BIDDING_HOUR, Integer.parseInt(biddingHour));
		editor.commit();
	}

	/**
	 * Get Bidding Hour Value from Shared Preference
	 *
	 * @return Bidding Hour pref
	 */
	public int getSettingPlayerBiddingHour() {
		// Defaults to 24.
		return pref.getInt(ADMIN_SETTING_BIDDING_HOUR, 24);
	}

	/**
	 * Set Bidding Hour Status Value in Shared Preference
	 *
	 * @param biddingHourStatus
	 */
	public void setSettingPlayerBiddingHourStatus(final String biddingHourStatus) {
		Editor editor = pref.edit();
		editor.putString(ADMIN_SETTING_BIDDING_HOUR_STATUS, biddingHourStatus);
		editor.commit();
	}

	/**
	 * Get Bidding Hour Status Value from Shared Preference
	 *
	 * @return Bidding Hour Status pref
	 */
	public String getSettingPlayerBiddingHourStatus() {
		return pref.getString(ADMIN_SETTING_BIDDING_HOUR_STATUS, "Active");
	}

	/**
	 * Set Winning Amount (First) Value in Shared Preference
	 *
	 * @param winFirstAmount
	 */
	public void setSettingWinFirstAmount(final String winFirstAmount) {
		Editor editor = pref.edit();
		// Amounts are kept as ints. A string beyond Integer.MAX_VALUE, such as "3000000000",
		// throws NumberFormatException.
		editor.putInt(ADMIN_SETTING_WIN_FIRST, Integer.parseInt(winFirstAmount));
		editor.commit();
	}

	/**
	 * Get Winning Amount (First) Value from Shared Preference
	 *
	 * @return Winning Amount (First) pref
	 */
	public int getSettingWinFirstAmount() {
		// Defaults to 20000 until a value is stored.
		return pref.getInt(ADMIN_SETTING_WIN_FIRST, 20000);
	}

	/**
	 * Set Win First Amount Status Value in Shared Preference
	 *
	 * @param winFirstAmountStatus
	 */
	public void setSettingWinFirstAmountStatus(final String winFirstAmountStatus) {
		Editor editor = pref.edit();
		editor.putString(ADMIN_SETTING_WIN_FIRST_STATUS, winFirstAmountStatus);
		editor.commit();
	}

	/**
	 * Get Winning Amount (First) Status Value from Shared Preference
	 *
	 * @return Winning Amount (First) Status pref
	 */
	public String getSettingWinFirstAmountStatus() {
		return pref.getString(ADMIN_SETTING_WIN_FIRST_STATUS, "Active");
	}

	/**
	 * Set Winning Amount (Second) Value in Shared Preference
	 *
	 * @param winSecondAmount
	 */
	public void setSettingWinSecondAmount(final String winSecondAmount) {
		Editor editor = pref.edit();
		editor.putInt(ADMIN_SETTING_WIN_SECOND, Integer.parseInt(winSecondAmount));
		editor.commit();
	}

	/**
	 * Get Winning Amount (Second) Value from Shared Preference
	 *
	 * @return Winning Amount (Second) pref
	 */
	public int getSettingWinSecondAmount() {
		// Defaults to 10000, half of the first-place default.
		return pref.getInt(ADMIN_SETTING_WIN_SECOND, 10000);
	}

	/**
	 * Set Winning Amount (Second) Status Value in Shared Preference
	 *
	 * @param winSecondAmountStatus
	 */
	public void setSettingWinSecondAmountStatus(final String winSecondAmountStatus) {
		Editor editor = pref.edit();
		editor.putString(ADMIN_SETTING_WIN_SECOND_STATUS, winSecondAmountStatus);
		editor.commit();
	}

	/**
	 * Get Winning Amount (Second) Status Value from Shared Preference
	 *
	 * @return Winning Amount (Second) Status pref
	 */
	public String getSettingWinSecondAmountStatus() {
		return pref.getString(ADMIN_SETTING_WIN_SECOND_STATUS, "Active");
	}

	/**
	 * Set Man of the Match Amount Value in Shared Preference
	 *
	 * @param manOfTheMatchAmount
	 */
	public void setSettingManOfTheMatchAmount(final String manOfTheMatchAmount) {
		Editor editor = pref.edit();
		editor.putInt(ADMIN_SETTING_MAN_OF_THE_MATCH, Integer.parseInt(manOfTheMatchAmount));
		editor.commit();
	}

	/**
	 * Get Man of the Match Amount Value from Shared Preference
	 *
	 * @return Man of the Match Amount pref
	 */
	public int getSettingManOfTheMatchAmount() {
		// Defaults to 5000.
		return pref.getInt(ADMIN_SETTING_MAN_OF_THE_MATCH, 5000);
	}

	/**
	 * Set Man of the Match Amount Status Value in Shared Preference
	 *
	 * @param manOfTheMatchAmountStatus
	 */
	public void setSettingManOfTheMatchAmountStatus(final String manOfTheMatchAmountStatus) {
		Editor editor = pref.edit();
		editor.putString(ADMIN_SETTING_MAN_OF_THE_MATCH_STATUS, manOfTheMatchAmountStatus);
		editor.commit();
	}

	/**
	 * Get Man of the Match Amount Status Value from Shared Preference
	 *
	 * @return Man of the Match Amount Status pref
	 */
	public String getSettingManOfTheMatchAmountStatus() {
		return pref.getString(ADMIN_SETTING_MAN_OF_THE_MATCH_STATUS, "Active");
	}

	/**
	 * Set Man of the Series Amount Value in Shared Preference
	 *
	 * @param manOfTheSeriesAmount
	 */
	public void setSettingManOfTheSeriesAmount(final String manOfTheSeriesAmount) {
		Editor editor = pref.edit();
		editor.putInt(ADMIN_SETTING_MAN_OF_THE_SERIES, Integer.parseInt(manOfTheSeriesAmount));
		editor.commit();
	}

	/**
	 * Get Man of the Series Amount Value from Shared Preference
	 *
	 * @return Man of the Series Amount pref
	 */
	public int getSettingManOfTheSeriesAmount() {
		// Defaults to 5000, the same as the man-of-the-match default.
		return pref.getInt(ADMIN_SETTING_MAN_OF_THE_SERIES, 5000);
	}

	/**
	 * Set Man of the Series Amount Status Value in Shared Preference
	 *
	 * @param manOfTheSeriesAmountStatus
	 */
	public void setSettingManOfTheSeriesAmountStatus(final String manOfTheSeriesAmountStatus) {
		Editor editor = pref.edit();
		editor.putString(ADMIN_SETTING_MAN_OF_THE_SERIES_STATUS, manOfTheSeriesAmountStatus);
		editor.commit();
	}

	/**
	 * Get Man of the Series Amount Status Value from Shared Preference
	 *
	 * @return Man of the Series Amount Status pref
	 */
	public String getSettingManOfTheSeriesAmountStatus() {
		return pref.getString(ADMIN_SETTING_MAN_OF_THE_SERIES_STATUS, "Active");
	}

	/**
	 * Set Entry Fee for League Value in Shared Preference
	 *
	 * @param entryFeeForLeague
	 */
	public void setSettingEntryFeeForLeague(final String entryFeeForLeague) {
		Editor editor = pref.edit();
		editor.putInt(ADMIN_SETTING_ENTRY_FEE_FOR_LEAGUE, Integer.parseInt(entryFeeForLeague));
		editor.commit();
	}

	/**
	 * Get Entry Fee for League Value from Shared Preference
	 *
	 * @return Entry Fee for League pref
	 */
	public int getSettingEntryFeeForLeague() {
		// Defaults to 1000.
		return pref.getInt(ADMIN_SETTING_ENTRY_FEE_FOR_LEAGUE, 1000);
	}

	/**
	 * Set Entry Fee for League Status Value in Shared Preference
	 *
	 * @param entryFeeForLeagueStatus
	 */
	public void setSettingEntryFeeForLeagueStatus(final String entryFeeForLeagueStatus) {
		Editor editor = pref.edit();
		editor.putString(ADMIN_SETTING_ENTRY_FEE_FOR_LEAGUE_STATUS, entryFeeForLeagueStatus);
		editor.commit();
	}

	/**
	 * Get Entry Fee for League Status Value from Shared Preference
	 *
	 * @return Entry Fee for League Status pref
	 */
	public String getSettingEntryFeeForLeagueStatus() {
		return pref.getString(ADMIN_SETTING_ENTRY_FEE_FOR_LEAGUE_STATUS, "Active");
	}
	
	/**
	 * Set is_app_update Value in Shared Preference
	 *
	 * @param isAppUpdateFlag
	 */
	public void setIsAppUpdate(final boolean isAppUpdateFlag) {
		Editor editor = pref.edit();
		editor.putBoolean(IS_APP_UPDATE, isAppUpdateFlag);
		editor.commit();
	}

	/**
	 * Get Is App Update value from Shared Preference
	 *
	 * @return
	 */
	public boolean getIsAppUpdate() {
		// Defaults to false when the flag has never been set.
		return pref.getBoolean(IS_APP_UPDATE, false);
	}
	
	

	/**
	 * Set User Contact Number Value in Shared Preference
	 *
	 * @param phoneNumber
	 */
	public void setPhoneNumber(final String phoneNumber) {
		Editor editor = pref.edit();
		// Stored under USER_CONTACT_NUMBER, so the method name and the key name differ.
		editor.putString(USER_CONTACT_NUMBER, phoneNumber);
		editor.commit();
	}

	/**
	 * Get User Contact Number value from Shared Preference
	 *
	 * @return Phone Number pref
	 */
	public String getPhoneNumber() {
		return pref.getString(USER_CONTACT_NUMBER, "");
	}

	/**
	 * Set User Contact Address Value in Shared Preference
	 *
	 * @param address
	 */
	public void setAddress(final String address) {
		Editor editor = pref.edit();
		// Stored under USER_CONTACT_ADDRESS.
		editor.putString(USER_CONTACT_ADDRESS, address);
		editor.commit();
	}

	/**
	 * Get User Contact Address value from Shared Preference
	 *
	 * @return Address pref
	 */
	public String getAddress() {
		return pref.getString(USER_CONTACT_ADDRESS, "");
	}



	/**
	 * Set User refer_code Value in Shared Preference
	 *
	 * @param referCode
	 */
	public void setUserReferCode(final String referCode) {
		Editor editor = pref.edit();
		editor.putString(USER_REFER_CODE, referCode);
		editor.commit();
	}

	/**
	 * Get User refer_code value from Shared Preference
	 *
	 * @return refer_code pref
	 */
	public String getUserReferCode() {
		// Writes the stored code to the log at error level on every read, then reads the same key
		// again for the return value.
		Log.e("refer ==", pref.getString(USER_REFER_CODE, ""));
		return pref.getString(USER_REFER_CODE, "");
	}

}
