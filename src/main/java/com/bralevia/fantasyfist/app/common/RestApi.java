/*
 * Sends each web-service request as a form-encoded POST to serverUrl followed by a method name,
 * and returns the raw reply text for the caller to parse. createURI builds the address.
 * getDataFromURL encodes the NameValueGroup pairs, connects with fixed time-outs, streams the body
 * and reads the whole reply into memory. METHODS holds only string constants: each nested class
 * names one method through its *_WS value, together with the request and reply keys used with it.
 * serverUrl must be set before the first call.
 */
package com.bralevia.fantasyfist.app.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

/**
 * Web-service client: form POSTs to serverUrl + method name; METHODS holds method and field names.
 */
public class RestApi {

	/** Set by Application from the string resource server_url. */
	public static String serverUrl;

	/**
	 * Used for both the connect and the read time-out, so a call can block up to 15 s while
	 * connecting and again between reads. The work is synchronous, so callers must run it off the
	 * main thread, where Android rejects network access.
	 */
	private static final int TIMEOUT_MS = 15000;

	/**
	 * Plain concatenation, so serverUrl must already end with any separator needed: "…/" plus
	 * "get_user_info" gives "…/get_user_info". A null serverUrl yields a string starting with
	 * "null", which getDataFromURL rejects with MalformedURLException.
	 */
	public static String createURI(String methodName) {
		return serverUrl + methodName;
	}

	/**
	 * Still a POST, with an empty body and a Content-Length of 0. It is meant for methods whose
	 * class lists no request keys, such as GET_GLOBAL_SETTINGS.
	 */
	public static String getDataFromURLWithoutParam(String uri) throws IOException {
		return getDataFromURL(uri, Collections.<NameValueGroup>emptyList());
	}

	/**
	 * Posts the pairs form-encoded in UTF-8 (a null value is sent as "") and returns the reply body.
	 * A refused connection or a time-out is thrown as ConnectException.
	 */
	public static String getDataFromURL(String uri, List<NameValueGroup> params) throws IOException {
		// Pairs are joined in list order, and a name given twice is sent twice, not merged.
		StringBuilder form = new StringBuilder();
		for (NameValueGroup p : params) {
			// A separator goes before every pair except the first, so an empty list gives an empty
			// body.
			if (form.length() > 0) {
				form.append('&');
			}
			// Names and values are both percent-encoded, with spaces becoming '+'. For example,
			// (email, "a b@c") and (user_id, "7") give "email=a+b%40c&user_id=7".
			form.append(URLEncoder.encode(p.name, "UTF-8")).append('=')
					.append(URLEncoder.encode(p.value == null ? "" : p.value, "UTF-8"));
		}
		// After URL-encoding, the text is pure ASCII, so the byte count equals the character
		// count. This array's length is what the fixed-length mode below declares.
		byte[] body = form.toString().getBytes("UTF-8");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(uri).openConnection();
			// Separate limits apply to opening the connection and to each wait for reply data.
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// Declares the exact body size up front, so the body streams with a Content-Length
			// header instead of being buffered. Writing a different number of bytes than declared
			// makes the request fail.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			// Closing the output ends the request body, and only after that is the reply read.
			out.close();
			// getInputStream waits for the reply and throws an IOException for an HTTP status of
			// 400 or above. An error page is therefore never returned to the caller as text.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			// Reads to the end of the stream in 8 KB chunks, holding the whole reply in memory.
			for (int n; (n = in.read(buf)) != -1; ) {
				reply.write(buf, 0, n);
			}
			in.close();
			// Always decoded as UTF-8, whatever charset the server declares.
			return reply.toString("UTF-8");
		} catch (SocketTimeoutException | UnknownHostException e) {
			// An unknown host is reported the same way as a time-out. Only the original
			// exception's text survives, inside the message. Other IOExceptions, such as an HTTP
			// error status, pass through with their own type, so callers can tell them apart.
			throw new ConnectException(e.toString());
		} finally {
			// Runs on success and failure alike. conn is still null only when the URL could not be
			// opened.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** Web-service method names (*_WS) and their request and reply field names. */
	public static class METHODS {
		/**
		 * The only entry in METHODS without its own nested class: a bare method name with no
		 * request or reply keys listed.
		 */
		public static final String GET_LAST_BID_WINNER = "get_last_bid_winner";

		/**
		 * Sends six fields; EDIT_LEAGUE takes the same ones, except that it sends league_id where
		 * this class sends tournament_id.
		 */
		public static class CREATE_LEAGUE {
			public static final String CREATE_LEAGUE_WS = "create_league";
			public static final String PARAM_REQUEST_CREATE_LEAGUE_USER_ID = "user_id";
			public static final String PARAM_REQUEST_CREATE_LEAGUE_TOURNAMENT_ID = "tournament_id";
			public static final String PARAM_REQUEST_CREATE_LEAGUE_LEAGUE_NAME = "league_name";
			public static final String PARAM_REQUEST_CREATE_LEAGUE_LEAGUE_TYPE = "league_type";
			public static final String PARAM_REQUEST_CREATE_LEAGUE_NO_OF_TEAM = "no_of_team";
			public static final String PARAM_REQUEST_CREATE_LEAGUE_LEAGUE_DATETIME = "league_datetime";
			/**
			 * Two reply keys: the league_id created and user_coin. user_coin is the same string
			 * used by the buy_coins, get_user_info, user_login and user_social_register replies.
			 */
			public static final String PARAM_RESPONSE_CREATE_LEAGUE_LEAGUE_ID = "league_id";
			public static final String PARAM_RESPONSE_CREATE_LEAGUE_USER_COIN = "user_coin";
		}

		/**
		 * Unlike CREATE_LEAGUE, no reply keys are listed here.
		 */
		public static class EDIT_LEAGUE {
			public static final String EDIT_LEAGUE_WS = "edit_league";
			public static final String PARAM_REQUEST_EDIT_LEAGUE_USER_ID = "user_id";
			public static final String PARAM_REQUEST_EDIT_LEAGUE_LEAGUE_ID = "league_id";
			public static final String PARAM_REQUEST_EDIT_LEAGUE_LEAGUE_NAME = "league_name";
			public static final String PARAM_REQUEST_EDIT_LEAGUE_LEAGUE_TYPE = "league_type";
			public static final String PARAM_REQUEST_EDIT_LEAGUE_NO_OF_TEAM = "no_of_team";
			public static final String PARAM_REQUEST_EDIT_LEAGUE_LEAGUE_DATETIME = "league_datetime";
		}

		/**
		 * Sends the coin count with a purchase_token and reads user_coin back.
		 */
		public static class BUY_COINS {
			public static final String BUY_COINS_WS = "buy_coins";
			public static final String PARAM_REQUEST_BUY_COINS_USER_ID = "user_id";
			public static final String PARAM_REQUEST_BUY_COINS_COINS = "coins";
			public static final String PARAM_REQUEST_BUY_COINS_PURCHASE_TOKEN = "purchase_token";
			public static final String PARAM_RESPONSE_BUY_COINS_USER_COIN = "user_coin";
		}

		/**
		 * Sends league, player and user ids, and reads a single status key.
		 */
		public static class CHECK_MEMBER_PLAYER {
			public static final String CHECK_MEMBER_PLAYER_WS = "check_member_player";
			public static final String PARAM_REQUEST_CHECK_MEMBER_PLAYER_LEAGUE_ID = "league_id";
			public static final String PARAM_REQUEST_CHECK_MEMBER_PLAYER_PLAYER_ID = "player_id";
			public static final String PARAM_REQUEST_CHECK_MEMBER_PLAYER_USER_ID = "user_id";
			public static final String PARAM_RESPONSE_CHECK_MEMBER_PLAYER_STATUS = "status";
		}

		/**
		 * The method-name constant is CHECK_REFERRAL_CODEWS, without the underscore the other *_WS
		 * names have, so a search for "_WS" misses it. It sends referral_code and user_email and
		 * lists no reply keys.
		 */
		public static class CHECK_REFERRAL_CODE {
			public static final String CHECK_REFERRAL_CODEWS = "check_referral_code";
			public static final String PARAM_REQUEST_REFERRAL_CODE = "referral_code";
			public static final String PARAM_REQUEST_USER_EMAIL = "user_email";
		}

		/**
		 * These constant names drop the method prefix used in most classes here. Eight keys are
		 * sent and two totals, total_coins and total_points, are read back.
		 */
		public static class CLAIM_USER_REWARDS {
			public static final String CLAIM_USER_REWARDS_WS = "claim_user_rewards";
			public static final String PARAM_REQUEST_ADDRESS = "address";
			public static final String PARAM_REQUEST_CONTACT_NO = "contact_no";
			public static final String PARAM_REQUEST_EMAIL = "email";
			public static final String PARAM_REQUEST_OPERATOR = "operator";
			public static final String PARAM_REQUEST_REDEEM_POINT = "redeem_point";
			public static final String PARAM_REQUEST_STATUS = "status";
			public static final String PARAM_REQUEST_TYPE = "type";
			public static final String PARAM_REQUEST_USER_ID = "user_id";
			public static final String PARAM_RESPONSE_TOTAL_COINS = "total_coins";
			public static final String PARAM_RESPONSE_TOTAL_POINTS = "total_points";
		}

		/**
		 * Sends league, player and user ids, and lists no reply keys.
		 */
		public static class DEFINE_PLAYER_PRIORITIES {
			public static final String DEFINE_PLAYER_PRIORITIES_WS = "define_player_priorities";
			public static final String PARAM_REQUEST_DEFINE_PLAYER_PRIORITIES_LEAGUE_ID = "league_id";
			public static final String PARAM_REQUEST_DEFINE_PLAYER_PRIORITIES_PLAYER_ID = "player_id";
			public static final String PARAM_REQUEST_DEFINE_PLAYER_PRIORITIES_USER_ID = "user_id";
		}

		/**
		 * Lists no request keys, only the data key plus six player_ reply keys.
		 */
		public static class DRAFTED_PLAYER_LIST {
			public static final String DRAFTED_PLAYER_LIST_WS = "drafted_player_list";
			public static final String PARAM_RESPONSE_DRAFTED_PLAYER_LIST_DATA = "data";
			public static final String PARAM_RESPONSE_DRAFTED_PLAYER_LIST_PLAYER_AMOUNT = "player_amount";
			public static final String PARAM_RESPONSE_DRAFTED_PLAYER_LIST_PLAYER_COUNTRY = "player_country";
			public static final String PARAM_RESPONSE_DRAFTED_PLAYER_LIST_PLAYER_COUNTRY_ID = "player_country_id";
			public static final String PARAM_RESPONSE_DRAFTED_PLAYER_LIST_PLAYER_NAME = "player_name";
			public static final String PARAM_RESPONSE_DRAFTED_PLAYER_LIST_PLAYER_OWN_BUY = "player_own_buy";
			public static final String PARAM_RESPONSE_DRAFTED_PLAYER_LIST_PLAYER_POSITION = "player_position";
		}

		/**
		 * Only league_id is sent.
		 */
		public static class END_AUTO_DRAFT {
			public static final String END_AUTO_DRAFT_WS = "end_auto_draft";
			public static final String PARAM_REQUEST_END_AUTO_DRAFT_LEAGUE_ID = "league_id";
		}

		/**
		 * One of four methods that send the tournament as tour_id; the others are get_all_players,
		 * get_my_team and user_ol_status_update. create_league, get_all_open_league_detail,
		 * get_open_players and init_auto_draft send tournament_id instead, so check the spelling
		 * before reusing a key.
		 */
		public static class GET_ALL_MATCHES {
			public static final String GET_ALL_MATCHES_WS = "get_all_matches";
			public static final String PARAM_REQUEST_GET_ALL_MATCHES_TOUR_ID = "tour_id";
			public static final String PARAM_RESPONSE_LEAD_BY = "lead_by";
			public static final String PARAM_RESPONSE_MATCH_END_SCHEDULE = "match_end_schedule";
			public static final String PARAM_RESPONSE_MATCH_FORMAT = "match_format";
			public static final String PARAM_RESPONSE_MATCH_SERIES = "match_series";
			public static final String PARAM_RESPONSE_MATCH_START_SCHEDULE = "match_start_schedule";
			public static final String PARAM_RESPONSE_MATCH_STATUS = "match_status";
			/**
			 * The over, score and wicket keys each come in four variants suffixed a1, a2, b1 and
			 * b2, twelve keys in all. They sit beside name, flag and batting keys for sides a and
			 * b.
			 */
			public static final String PARAM_RESPONSE_MATCH_TEAM_OVER_A1 = "match_team_over_a1";
			public static final String PARAM_RESPONSE_MATCH_TEAM_OVER_A2 = "match_team_over_a2";
			public static final String PARAM_RESPONSE_MATCH_TEAM_OVER_B1 = "match_team_over_b1";
			public static final String PARAM_RESPONSE_MATCH_TEAM_OVER_B2 = "match_team_over_b2";
			public static final String PARAM_RESPONSE_MATCH_TEAM_SCORE_A1 = "match_team_score_a1";
			public static final String PARAM_RESPONSE_MATCH_TEAM_SCORE_A2 = "match_team_score_a2";
			public static final String PARAM_RESPONSE_MATCH_TEAM_SCORE_B1 = "match_team_score_b1";
			public static final String PARAM_RESPONSE_MATCH_TEAM_SCORE_B2 = "match_team_score_b2";
			public static final String PARAM_RESPONSE_MATCH_TEAM_WICKET_A1 = "match_team_wicket_a1";
			public static final String PARAM_RESPONSE_MATCH_TEAM_WICKET_A2 = "match_team_wicket_a2";
			public static final String PARAM_RESPONSE_MATCH_TEAM_WICKET_B1 = "match_team_wicket_b1";
			public static final String PARAM_RESPONSE_MATCH_TEAM_WICKET_B2 = "match_team_wicket_b2";
			public static final String PARAM_RESPONSE_MATCH_VENUE = "match_venue";
			public static final String PARAM_RESPONSE_MATCH_WIN_TEAM = "match_win_team";
			public static final String PARAM_RESPONSE_MY_TEAM_DATA = "my_team_data";
			public static final String PARAM_RESPONSE_SHORT_TEAM_NAME_A = "short_team_name_a";
			public static final String PARAM_RESPONSE_SHORT_TEAM_NAME_B = "short_team_name_b";
			public static final String PARAM_RESPONSE_TEAM_A_BATTING = "team_a_batting";
			public static final String PARAM_RESPONSE_TEAM_B_BATTING = "team_b_batting";
			public static final String PARAM_RESPONSE_TEAM_FLAG_A = "team_flag_a";
			public static final String PARAM_RESPONSE_TEAM_FLAG_B = "team_flag_b";
			public static final String PARAM_RESPONSE_TEAM_NAME_A = "team_name_a";
			public static final String PARAM_RESPONSE_TEAM_NAME_B = "team_name_b";
		}

		/**
		 * Four request keys: league_code, league_id, tournament_id and user_id. league_id and
		 * tournament_id are also reply keys here.
		 */
		public static class GET_ALL_OPEN_LEAGUE_DETAIL {
			public static final String GET_ALL_OPEN_LEAGUE_DETAIL_WS = "get_all_open_league_detail";
			public static final String PARAM_REQUEST_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_CODE = "league_code";
			public static final String PARAM_REQUEST_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_ID = "league_id";
			public static final String PARAM_REQUEST_GET_ALL_OPEN_LEAGUE_DETAIL_TOURNAMENT_ID = "tournament_id";
			public static final String PARAM_REQUEST_GET_ALL_OPEN_LEAGUE_DETAIL_USER_ID = "user_id";
			public static final String PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_DATA = "data";
			public static final String PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_DRAFT_COMPLETE_DATETIME = "draft_complete_datetime";
			public static final String PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_DRAFT_COMPLETE_STATUS = "draft_complete_status";
			public static final String PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_CREATED_DATE = "league_created_date";
			public static final String PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_DATETIME = "league_datetime";
			public static final String PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_ID = "league_id";
			public static final String PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_NAME = "league_name";
			public static final String PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_OWNER_FIRST_NAME = "league_owner_first_name";
			public static final String PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_OWNER_ID = "league_owner_id";
			public static final String PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_OWNER_LAST_NAME = "league_owner_last_name";
			public static final String PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_TYPE = "league_type";
			public static final String PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_MATCH_ID = "match_id";
			public static final String PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_MATCH_START_DATE = "match_start_date";
			public static final String PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_NO_OF_TEAM = "no_of_team";
			/**
			 * The same string as in get_league_complete_time. get_my_league_detail uses
			 * current_server_date_time and get_tournament_detail uses tournament_server_date_time,
			 * so these server-time keys are not interchangeable.
			 */
			public static final String PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_SERVER_CURRENT_DATE_TIME = "server_current_date_time";
			public static final String PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_TOTAL_TEAM_IN_LEAGUE = "total_team_in_league";
			public static final String PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_TOURNAMENT_END_DATE = "tournament_end_date";
			public static final String PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_TOURNAMENT_ID = "tournament_id";
			public static final String PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_TOURNAMENT_NAME = "tournament_name";
			public static final String PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_TOURNAMENT_START_DATE = "tournament_start_date";
			public static final String PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_USER_JOIN_LEAGUE_STATUS = "user_join_league_status";
			public static final String PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_USER_TYPE = "user_type";
		}

		/**
		 * Sends league_id, tour_id and user_id. The reply keys include player_is_selected, plus
		 * the team flag and both team names for each player.
		 */
		public static class GET_ALL_PLAYERS {
			public static final String GET_ALL_PLAYERS_WS = "get_all_players";
			public static final String PARAM_REQUEST_GET_ALL_PLAYERS_LEAGUE_ID = "league_id";
			public static final String PARAM_REQUEST_GET_ALL_PLAYERS_TOUR_ID = "tour_id";
			public static final String PARAM_REQUEST_GET_ALL_PLAYERS_USER_ID = "user_id";
			public static final String PARAM_RESPONSE_GET_ALL_PLAYERS_DATA = "data";
			public static final String PARAM_RESPONSE_GET_ALL_PLAYERS_PLAYER_CATEGORY = "player_category";
			public static final String PARAM_RESPONSE_GET_ALL_PLAYERS_PLAYER_ID = "player_id";
			public static final String PARAM_RESPONSE_GET_ALL_PLAYERS_PLAYER_IS_SELECTED = "player_is_selected";
			public static final String PARAM_RESPONSE_GET_ALL_PLAYERS_PLAYER_NAME = "player_name";
			public static final String PARAM_RESPONSE_GET_ALL_PLAYERS_PLAYER_PHOTO = "player_photo";
			public static final String PARAM_RESPONSE_GET_ALL_PLAYERS_TEAM_FLAG = "team_flag";
			public static final String PARAM_RESPONSE_GET_ALL_PLAYERS_TEAM_FULL_NAME = "team_full_name";
			public static final String PARAM_RESPONSE_GET_ALL_PLAYERS_TEAM_SHORT_NAME = "team_short_name";
		}

		/**
		 * Only league_id is sent. The reply keys are data plus five plain names without a player_
		 * or team_ prefix.
		 */
		public static class GET_ALL_TEAM {
			public static final String GET_ALL_TEAM_WS = "get_all_team";
			public static final String PARAM_REQUEST_GET_ALL_TEAM_LEAGUE_ID = "league_id";
			public static final String PARAM_RESPONSE_GET_ALL_TEAM_DATA = "data";
			public static final String PARAM_RESPONSE_GET_ALL_TEAM_HIGH_SCORER = "high_scorer";
			public static final String PARAM_RESPONSE_GET_ALL_TEAM_IN_PLAY = "in_play";
			public static final String PARAM_RESPONSE_GET_ALL_TEAM_NAME = "name";
			public static final String PARAM_RESPONSE_GET_ALL_TEAM_SCORE = "score";
			public static final String PARAM_RESPONSE_GET_ALL_TEAM_USER_ID = "user_id";
		}

		/**
		 * This class, GET_EXCHANGE_PLAYER_BUDGET_COUNT and
		 * GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER list the same reply keys, except that the
		 * budget count has no player_name or user_name. Their requests differ: league_id alone
		 * here, league_id and match_id for the open list, and those two plus user_id for the
		 * budget count.
		 */
		public static class GET_ALL_TRANSACTION_FOR_EXCHANGE_PLAYER {
			public static final String GET_ALL_TRANSACTION_FOR_EXCHANGE_PLAYER_WS = "get_all_transaction_for_exchange_player";
			public static final String PARAM_REQUEST_GET_ALL_TRANSACTION_FOR_EXCHANGE_PLAYER_LEAGUE_ID = "league_id";
			/**
			 * Eight of these reply strings are also request keys of SET_BID_FOR_EXCHANGE_PLAYER:
			 * bid_point, exchange_with_player_id, league_id, match_id, match_start_date,
			 * player_category, player_id and user_id.
			 */
			public static final String PARAM_RESPONSE_BID_POINT = "bid_point";
			public static final String PARAM_RESPONSE_CREATED_DATE = "created_date";
			public static final String PARAM_RESPONSE_EXCHANGE_ID = "exchange_id";
			public static final String PARAM_RESPONSE_EXCHANGE_WITH_PLAYER_ID = "exchange_with_player_id";
			public static final String PARAM_RESPONSE_FINALIST = "finalist";
			public static final String PARAM_RESPONSE_LEAGUE_ID = "league_id";
			public static final String PARAM_RESPONSE_MATCH_ID = "match_id";
			public static final String PARAM_RESPONSE_MATCH_START_DATE = "match_start_date";
			public static final String PARAM_RESPONSE_PLAYER_CATEGORY = "player_category";
			public static final String PARAM_RESPONSE_PLAYER_ID = "player_id";
			public static final String PARAM_RESPONSE_PLAYER_NAME = "player_name";
			public static final String PARAM_RESPONSE_PROCESSED_LIST_BY_CRONJOB = "processed_list_by_cronjob";
			public static final String PARAM_RESPONSE_TRANSACTION = "transaction";
			public static final String PARAM_RESPONSE_USER_ID = "user_id";
			public static final String PARAM_RESPONSE_USER_NAME = "user_name";
		}

		/**
		 * The reply key bid_points is plural, unlike bid_point in the exchange classes.
		 */
		public static class GET_BID_POINTS {
			public static final String GET_BID_POINTS_WS = "get_bid_points";
			public static final String PARAM_REQUEST_GET_BID_POINTS_LEAGUE_ID = "league_id";
			public static final String PARAM_REQUEST_GET_BID_POINTS_USER_ID = "user_id";
			public static final String PARAM_RESPONSE_GET_BID_POINTS_BID_POINTS = "bid_points";
			public static final String PARAM_RESPONSE_GET_BID_POINTS_DATA = "data";
			public static final String PARAM_RESPONSE_GET_BID_POINTS_USER_EMAIL = "user_email";
		}

		/**
		 * Needs match_id and user_id as well as league_id, and lists thirteen reply keys.
		 */
		public static class GET_EXCHANGE_PLAYER_BUDGET_COUNT {
			public static final String GET_EXCHANGE_PLAYER_BUDGET_COUNT_WS = "get_exchange_player_budget_count";
			public static final String PARAM_REQUEST_GET_EXCHANGE_PLAYER_BUDGET_COUNT_LEAGUE_ID = "league_id";
			public static final String PARAM_REQUEST_GET_EXCHANGE_PLAYER_BUDGET_COUNT_MATCH_ID = "match_id";
			public static final String PARAM_REQUEST_GET_EXCHANGE_PLAYER_BUDGET_COUNT_USER_ID = "user_id";
			public static final String PARAM_RESPONSE_BID_POINT = "bid_point";
			public static final String PARAM_RESPONSE_CREATED_DATE = "created_date";
			public static final String PARAM_RESPONSE_EXCHANGE_ID = "exchange_id";
			public static final String PARAM_RESPONSE_EXCHANGE_WITH_PLAYER_ID = "exchange_with_player_id";
			public static final String PARAM_RESPONSE_FINALIST = "finalist";
			public static final String PARAM_RESPONSE_LEAGUE_ID = "league_id";
			public static final String PARAM_RESPONSE_MATCH_ID = "match_id";
			public static final String PARAM_RESPONSE_MATCH_START_DATE = "match_start_date";
			public static final String PARAM_RESPONSE_PLAYER_CATEGORY = "player_category";
			public static final String PARAM_RESPONSE_PLAYER_ID = "player_id";
			public static final String PARAM_RESPONSE_PROCESSED_LIST_BY_CRONJOB = "processed_list_by_cronjob";
			public static final String PARAM_RESPONSE_TRANSACTION = "transaction";
			public static final String PARAM_RESPONSE_USER_ID = "user_id";
		}

		/**
		 * The constant names drop the method prefix; only user_id is sent.
		 */
		public static class GET_FF_POINT_HISTORY {
			public static final String GET_FF_POINT_HISTORY_WS = "get_ff_point_history";
			public static final String PARAM_REQUEST_USER_ID = "user_id";
			/**
			 * current_user_ff_point sits beside the data key. user_point, user_point_created_date
			 * and user_point_value are three separate keys.
			 */
			public static final String PARAM_RESPONSE_CURRENT_USER_FF_POINT = "current_user_ff_point";
			public static final String PARAM_RESPONSE_DATA = "data";
			public static final String PARAM_RESPONSE_USER_POINT = "user_point";
			public static final String PARAM_RESPONSE_USER_POINT_CREATED_DATE = "user_point_created_date";
			public static final String PARAM_RESPONSE_USER_POINT_VALUE = "user_point_value";
			public static final String PARAM_RESPONSE_USER_STATUS = "user_status";
			public static final String PARAM_RESPONSE_USER_TYPE = "user_type";
		}

		/**
		 * Lists no request keys; the reply keys are data, name, status and value.
		 */
		public static class GET_GLOBAL_SETTINGS {
			public static final String GET_GLOBAL_SETTINGS_WS = "get_global_settings";
			public static final String PARAM_RESPONSE_GET_GLOBAL_SETTINGS_DATA_ARRAY = "data";
			public static final String PARAM_RESPONSE_GET_GLOBAL_SETTINGS_NAME = "name";
			public static final String PARAM_RESPONSE_GET_GLOBAL_SETTINGS_STATUS = "status";
			public static final String PARAM_RESPONSE_GET_GLOBAL_SETTINGS_VALUE = "value";
		}

		/**
		 * Sends one league_id and lists eight reply keys. One of them, current_time, differs from
		 * the server-time spellings used in other classes.
		 */
		public static class GET_INFO_FOR_AUTO_DRAFT {
			public static final String GET_INFO_FOR_AUTO_DRAFT_WS = "get_info_for_auto_draft";
			public static final String PARAM_REQUEST_GET_INFO_FOR_AUTO_DRAFT_LEAGUE_ID = "league_id";
			public static final String PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_BID_BY_PLAYERS = "bid_by_players";
			public static final String PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_BID_TRANSACTIONS_BY_CURRENT_MEMBER = "bid_transactions_by_current_member";
			public static final String PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_CURRENT_MEMBER = "current_member";
			public static final String PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_CURRENT_PLAYER = "current_player";
			public static final String PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_CURRENT_TIME = "current_time";
			public static final String PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_LAST_BID = "last_bid";
			public static final String PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_LEAGUE_MEMBER = "league_members"; // read as "league_members" by DraftingPlayerActivity
			public static final String PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_SETTINGS_FOR_PLAYER_CATEGORY = "settings_for_player_category";
		}

		/**
		 * Sends league_id; the reply keys are data and user_email.
		 */
		public static class GET_LAST_BID_INFO_FOR_AUTO_DRAFT {
			public static final String GET_LAST_BID_INFO_FOR_AUTO_DRAFT_WS = "get_last_bid_info_for_auto_draft";
			public static final String PARAM_REQUEST_GET_LAST_BID_INFO_FOR_AUTO_DRAFT_LEAGUE_ID = "league_id";
			public static final String PARAM_RESPONSE_GET_LAST_BID_INFO_FOR_AUTO_DRAFT_DATA = "data";
			public static final String PARAM_RESPONSE_GET_LAST_BID_INFO_FOR_AUTO_DRAFT_USER_EMAIL = "user_email";
		}

		/**
		 * Sends user_id. The reply lists user_id and ff_score_user_id, user_rank and user_ranks,
		 * and current_user_rank, so near-identical keys must not be mixed up.
		 */
		public static class GET_LEADER_BOARD {
			public static final String GET_LEADER_BOARD_WS = "get_leader_board";
			public static final String PARAM_REQUEST_USER_ID = "user_id";
			public static final String PARAM_RESPONSE_CURRENT_USER_RANK = "current_user_rank";
			public static final String PARAM_RESPONSE_DATA = "data";
			public static final String PARAM_RESPONSE_FF_POINT = "ff_point";
			public static final String PARAM_RESPONSE_FF_SCORE_USER_ID = "ff_score_user_id";
			public static final String PARAM_RESPONSE_USER_FIRST_NAME = "user_first_name";
			public static final String PARAM_RESPONSE_USER_ID = "user_id";
			public static final String PARAM_RESPONSE_USER_LAST_NAME = "user_last_name";
			public static final String PARAM_RESPONSE_USER_PHOTO = "user_photo";
			public static final String PARAM_RESPONSE_USER_RANK = "user_rank";
			public static final String PARAM_RESPONSE_USER_RANKS = "user_ranks";
		}

		/**
		 * The reply pairs league_complete_time with server_current_date_time.
		 */
		public static class GET_LEAGUE_COMPLETE_TIME {
			public static final String GET_LEAGUE_COMPLETE_TIME_WS = "get_league_complete_time";
			public static final String PARAM_REQUEST_GET_LEAGUE_COMPLETE_TIME_LEAGUE_ID = "league_id";
			public static final String PARAM_RESPONSE_GET_LEAGUE_COMPLETE_TIME = "league_complete_time";
			public static final String PARAM_RESPONSE_GET_LEAGUE_COMPLETE_TIME_SERVER_CURRENT_DATE_TIME = "server_current_date_time";
		}

		/**
		 * The coin key here is user_coins, plural, while get_user_info and the login replies use
		 * user_coin.
		 */
		public static class GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES {
			public static final String GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES_WS = "get_league_member_for_draft_priorities";
			public static final String PARAM_REQUEST_GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES_LEAGUE_ID = "league_id";
			public static final String PARAM_RESPONSE_GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES_DATA = "data";
			public static final String PARAM_RESPONSE_GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES_USER_COINS = "user_coins";
			public static final String PARAM_RESPONSE_GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES_USER_EMAIL = "user_email";
			public static final String PARAM_RESPONSE_GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES_USER_FIRST_NAME = "user_first_name";
			public static final String PARAM_RESPONSE_GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES_USER_ID = "user_id";
			public static final String PARAM_RESPONSE_GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES_USER_LAST_NAME = "user_last_name";
			public static final String PARAM_RESPONSE_GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES_USER_ONLINE_STATUS = "user_online_status";
		}

		/**
		 * Lists no request keys; the reply keys are code, data and name.
		 */
		public static class GET_MOBILE_OPERATOR {
			public static final String GET_MOBILE_OPERATOR_WS = "get_mobile_operator";
			public static final String PARAM_RESPONSE_CODE = "code";
			public static final String PARAM_RESPONSE_DATA = "data";
			public static final String PARAM_RESPONSE_NAME = "name";
		}

		/**
		 * Sends league_id and user_id.
		 */
		public static class GET_MY_LEAGUE_DETAIL {
			public static final String GET_MY_LEAGUE_DETAIL_WS = "get_my_league_detail";
			public static final String PARAM_REQUEST_GET_MY_LEAGUE_DETAIL_LEAGUE_ID = "league_id";
			public static final String PARAM_REQUEST_GET_MY_LEAGUE_DETAIL_USER_ID = "user_id";
			/**
			 * The data constant is named PARAM_RESPONSE_GET_LEAGUE_DETAIL_DATA, without MY, unlike
			 * its neighbours.
			 */
			public static final String PARAM_RESPONSE_GET_LEAGUE_DETAIL_DATA = "data";
			/**
			 * The word order differs from server_current_date_time in get_all_open_league_detail
			 * and get_league_complete_time.
			 */
			public static final String PARAM_RESPONSE_GET_MY_LEAGUE_CURRENT_SERVER_DATE_TIME = "current_server_date_time";
			public static final String PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_DRAFT_COMPLETE_DATETIME = "draft_complete_datetime";
			public static final String PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_DRAFT_COMPLETE_STATUS = "draft_complete_status";
			/**
			 * The key string is matched exactly as written: is_8_players_boughted.
			 */
			public static final String PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_IS_8_PLAYERS_BOUGHTED = "is_8_players_boughted";
			public static final String PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_CREATED_DATE = "league_created_date";
			public static final String PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_DATETIME = "league_datetime";
			public static final String PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_ID = "league_id";
			public static final String PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_JOIN_TYPE = "league_join_type";
			public static final String PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_NAME = "league_name";
			public static final String PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_TYPE = "league_type";
			/**
			 * Two winner keys, first and second, are listed for a league.
			 */
			public static final String PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_WINNER_FIRST = "league_winner_first";
			public static final String PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_WINNER_SECOND = "league_winner_second";
			public static final String PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_MATCH_ID = "match_id";
			public static final String PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_MATCH_START_DATE = "match_start_date";
			public static final String PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_NO_OF_TEAM = "no_of_team";
			public static final String PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_TOTAL_TEAM_IN_LEAGUE = "total_team_in_league";
			public static final String PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_TOURNAMENT_END_DATE = "tournament_end_date";
			public static final String PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_TOURNAMENT_ID = "tournament_id";
			public static final String PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_TOURNAMENT_NAME = "tournament_name";
			public static final String PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_TOURNAMENT_START_DATE = "tournament_start_date";
			public static final String PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_USER_TYPE = "user_type";
			/**
			 * user_ff_scores is an array key. The five USER_FF_SCORE constants after it share its
			 * prefix, and their id is a different key from their user_id.
			 */
			public static final String PARAM_RESPONSE_USER_FF_SCORE_ARRAY = "user_ff_scores";
			public static final String PARAM_RESPONSE_USER_FF_SCORE_ID = "id";
			public static final String PARAM_RESPONSE_USER_FF_SCORE_USER_FF_SCORE = "user_ff_score";
			public static final String PARAM_RESPONSE_USER_FF_SCORE_USER_FIRST_NAME = "user_first_name";
			public static final String PARAM_RESPONSE_USER_FF_SCORE_USER_ID = "user_id";
			public static final String PARAM_RESPONSE_USER_FF_SCORE_USER_LAST_NAME = "user_last_name";
		}

		/**
		 * Sends league_id, tour_id and user_id; the reply lists data plus eleven player_ keys.
		 */
		public static class GET_MY_TEAM {
			public static final String GET_MY_TEAM_WS = "get_my_team";
			public static final String PARAM_REQUEST_GET_MY_TEAM_LEAGUE_ID = "league_id";
			public static final String PARAM_REQUEST_GET_MY_TEAM_TOUR_ID = "tour_id";
			public static final String PARAM_REQUEST_GET_MY_TEAM_USER_ID = "user_id";
			public static final String PARAM_RESPONSE_GET_MY_TEAM_DATA = "data";
			public static final String PARAM_RESPONSE_GET_MY_TEAM_PLAYER_CATCHES = "player_catches";
			public static final String PARAM_RESPONSE_GET_MY_TEAM_PLAYER_CATEGORY = "player_category";
			public static final String PARAM_RESPONSE_GET_MY_TEAM_PLAYER_FF_SCORE = "player_ff_score";
			public static final String PARAM_RESPONSE_GET_MY_TEAM_PLAYER_ID = "player_id";
			public static final String PARAM_RESPONSE_GET_MY_TEAM_PLAYER_NAME = "player_name";
			public static final String PARAM_RESPONSE_GET_MY_TEAM_PLAYER_PHOTO = "player_photo";
			public static final String PARAM_RESPONSE_GET_MY_TEAM_PLAYER_RUNOUTS = "player_runouts";
			public static final String PARAM_RESPONSE_GET_MY_TEAM_PLAYER_RUNS = "player_runs";
			public static final String PARAM_RESPONSE_GET_MY_TEAM_PLAYER_TEAM_ID = "player_team_id";
			public static final String PARAM_RESPONSE_GET_MY_TEAM_PLAYER_TEAM_NAME = "player_team_name";
			public static final String PARAM_RESPONSE_GET_MY_TEAM_PLAYER_WKTS = "player_wkts";
		}

		/**
		 * Only user_id is sent, and no reply keys are listed.
		 */
		public static class GET_NOTIFICATION_LIST {
			public static final String GET_NOTIFICATION_LIST_WS = "get_notification_list";
			public static final String PARAM_REQUEST_GET_NOTIFICATION_LIST_USER_ID = "user_id";
		}

		/**
		 * Sends league_id and tournament_id, not tour_id; the reply key is data.
		 */
		public static class GET_OPEN_PLAYERS {
			public static final String GET_OPEN_PLAYERS_WS = "get_open_players";
			public static final String PARAM_REQUEST_GET_OPEN_PLAYERS_LEAGUE_ID = "league_id";
			public static final String PARAM_REQUEST_GET_OPEN_PLAYERS_TOURNAMENT_ID = "tournament_id";
			public static final String PARAM_RESPONSE_GET_OPEN_PLAYERS_DATA = "data";
		}

		/**
		 * Needs match_id as well as league_id. The fifteen reply keys match
		 * GET_ALL_TRANSACTION_FOR_EXCHANGE_PLAYER exactly.
		 */
		public static class GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER {
			public static final String GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER_WS = "get_open_transaction_for_exchange_player";
			public static final String PARAM_REQUEST_GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER_LEAGUE_ID = "league_id";
			public static final String PARAM_REQUEST_GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER_MATCH_ID = "match_id";
			public static final String PARAM_RESPONSE_BID_POINT = "bid_point";
			public static final String PARAM_RESPONSE_CREATED_DATE = "created_date";
			public static final String PARAM_RESPONSE_EXCHANGE_ID = "exchange_id";
			public static final String PARAM_RESPONSE_EXCHANGE_WITH_PLAYER_ID = "exchange_with_player_id";
			public static final String PARAM_RESPONSE_FINALIST = "finalist";
			public static final String PARAM_RESPONSE_LEAGUE_ID = "league_id";
			public static final String PARAM_RESPONSE_MATCH_ID = "match_id";
			public static final String PARAM_RESPONSE_MATCH_START_DATE = "match_start_date";
			public static final String PARAM_RESPONSE_PLAYER_CATEGORY = "player_category";
			public static final String PARAM_RESPONSE_PLAYER_ID = "player_id";
			public static final String PARAM_RESPONSE_PLAYER_NAME = "player_name";
			public static final String PARAM_RESPONSE_PROCESSED_LIST_BY_CRONJOB = "processed_list_by_cronjob";
			public static final String PARAM_RESPONSE_TRANSACTION = "transaction";
			public static final String PARAM_RESPONSE_USER_ID = "user_id";
			public static final String PARAM_RESPONSE_USER_NAME = "user_name";
		}

		/**
		 * Sends league_id and user_id.
		 */
		public static class GET_OWNED_PLAYERS_CATEGORY_COUNT {
			public static final String GET_OWNED_PLAYERS_CATEGORY_COUNT_WS = "get_owned_players_category_count";
			public static final String PARAM_REQUEST_GET_OWNED_PLAYERS_CATEGORY_COUNT_LEAGUE_ID = "league_id";
			public static final String PARAM_REQUEST_GET_OWNED_PLAYERS_CATEGORY_COUNT_USER_ID = "user_id";
			public static final String PARAM_RESPONSE_GET_OWNED_PLAYERS_CATEGORY_COUNT_DATA = "bids_by_players_category"; // read as "bids_by_players_category" by PlayerFragment and ExchangePlayerDialogFragment
			public static final String PARAM_RESPONSE_GET_OWNED_PLAYERS_CATEGORY_COUNT_PLAYER_CATEGORY = "player_category"; // read as "player_category" by PlayerFragment and ExchangePlayerDialogFragment
			public static final String PARAM_RESPONSE_GET_OWNED_PLAYERS_CATEGORY_COUNT_PLAYER_CATEGORY_COUNT = "player_by_category_count"; // read as "player_by_category_count" by PlayerFragment and ExchangePlayerDialogFragment
		}

		/**
		 * Sends user_id and reads data, reward, reward_created_date and status. The constant names
		 * carry no method prefix.
		 */
		public static class GET_REDEEMS_TRANSACTION_HISTORY {
			public static final String GET_REDEEMS_TRANSACTION_HISTORY_WS = "get_redeems_transaction_history";
			public static final String PARAM_REQUEST_USER_ID = "user_id";
			public static final String PARAM_RESPONSE_DATA = "data";
			public static final String PARAM_RESPONSE_REWARD = "reward";
			public static final String PARAM_RESPONSE_REWARD_CREATED_DATE = "reward_created_date";
			public static final String PARAM_RESPONSE_STATUS = "status";
		}

		/**
		 * The request constant is GET_REGISTERED_USER_ID, singular. The reply uses first_name,
		 * last_name and id, not the user_-prefixed keys of get_user_info.
		 */
		public static class GET_REGISTERED_USERS {
			public static final String GET_REGISTERED_USERS_WS = "get_registered_users";
			public static final String PARAM_REQUEST_GET_REGISTERED_USER_ID = "user_id";
			public static final String PARAM_RESPONSE_GET_REGISTERED_USERS_DATA = "data";
			public static final String PARAM_RESPONSE_GET_REGISTERED_USERS_FIRST_NAME = "first_name";
			public static final String PARAM_RESPONSE_GET_REGISTERED_USERS_ID = "id";
			public static final String PARAM_RESPONSE_GET_REGISTERED_USERS_LAST_NAME = "last_name";
			public static final String PARAM_RESPONSE_GET_REGISTERED_USERS_PROFILE_PICTURE = "profile_picture";
		}

		/**
		 * Lists no request keys; the reply keys are data, image, reward, reward_point and type.
		 */
		public static class GET_REWARDS {
			public static final String GET_REWARDS_WS = "get_rewards";
			public static final String PARAM_RESPONSE_DATA = "data";
			public static final String PARAM_RESPONSE_IMAGE = "image";
			public static final String PARAM_RESPONSE_REWARD = "reward";
			public static final String PARAM_RESPONSE_REWARD_POINT = "reward_point";
			public static final String PARAM_RESPONSE_TYPE = "type";
		}

		/**
		 * Lists no request keys. Every reply key carries a tournament_ prefix except data and
		 * total_matches.
		 */
		public static class GET_TOURNAMENT_DETAIL {
			public static final String GET_TOURNAMENT_DETAIL_WS = "get_tournament_detail";
			public static final String PARAM_RESPONSE_GET_TOURNAMENT_DETAIL_DATA = "data";
			public static final String PARAM_RESPONSE_TOTAL_MATCHES = "total_matches";
			public static final String PARAM_RESPONSE_TOURNAMENT_END_DATE = "tournament_end_date";
			public static final String PARAM_RESPONSE_TOURNAMENT_ID = "tournament_id";
			public static final String PARAM_RESPONSE_TOURNAMENT_IS_PLAYER_AVAILABLE = "tournament_is_player_available";
			public static final String PARAM_RESPONSE_TOURNAMENT_NAME = "tournament_name";
			/**
			 * This reply's server time comes under tournament_server_date_time.
			 */
			public static final String PARAM_RESPONSE_TOURNAMENT_SERVER_DATE_TIME = "tournament_server_date_time";
			public static final String PARAM_RESPONSE_TOURNAMENT_START_DATE = "tournament_start_date";
			public static final String PARAM_RESPONSE_TOURNAMENT_TOTAL_TEAM = "tournament_total_team";
		}

		/**
		 * Lists no request keys. The reply uses the short keys id, name, start_date and
		 * total_team, not the tournament_-prefixed keys of get_tournament_detail.
		 */
		public static class GET_TOURNAMENT_LIST {
			public static final String GET_TOURNAMENT_LIST_WS = "get_tournament_list";
			public static final String PARAM_RESPONSE_GET_TOURNAMENT_LIST_DATA = "data";
			public static final String PARAM_RESPONSE_GET_TOURNAMENT_LIST_ID = "id";
			public static final String PARAM_RESPONSE_GET_TOURNAMENT_LIST_NAME = "name";
			public static final String PARAM_RESPONSE_GET_TOURNAMENT_LIST_START_DATE = "start_date";
			public static final String PARAM_RESPONSE_GET_TOURNAMENT_LIST_TOTAL_TEAM = "total_team";
		}

		/**
		 * Sends user_id. The reply has both a data key and a user key, besides the user_ fields
		 * and refer_code.
		 */
		public static class GET_USER_INFO {
			public static final String GET_USER_INFO_WS = "get_user_info";
			public static final String PARAM_REQUEST_GET_USER_INFO_USER_ID = "user_id";
			public static final String PARAM_RESPONSE_GET_USER_INFO_DATA_ARRAY = "data"; // read as "data" by DraftingPlayerActivity and PlayerFragment
			public static final String PARAM_RESPONSE_GET_USER_INFO_USER_ARRAY = "user";
			public static final String PARAM_RESPONSE_GET_USER_INFO_USER_EMAIL = "user_email";
			public static final String PARAM_RESPONSE_GET_USER_INFO_USER_FIRST_NAME = "user_first_name";
			public static final String PARAM_RESPONSE_GET_USER_INFO_USER_LAST_NAME = "user_last_name";
			public static final String PARAM_RESPONSE_GET_USER_INFO_USER_PHOTO = "user_photo";
			public static final String PARAM_RESPONSE_GET_USER_INFO_USER_USER_COIN = "user_coin"; // read as "user_coin" by DraftingPlayerActivity and PlayerFragment
			public static final String PARAM_RESPONSE_GET_USER_INFO_USER_USER_POINT = "user_point";
			public static final String PARAM_RESPONSE_GET_USER_REFER_CODE = "refer_code";
		}

		/**
		 * Sends league_id and tournament_id.
		 */
		public static class INIT_AUTO_DRAFT {
			public static final String INIT_AUTO_DRAFT_WS = "init_auto_draft";
			public static final String PARAM_REQUEST_INIT_AUTO_DRAFT_LEAGUE_ID = "league_id";
			public static final String PARAM_REQUEST_INIT_AUTO_DRAFT_TOURNAMENT_ID = "tournament_id";
		}

		/**
		 * Five request keys, giving an id and a name for both the owner and the member.
		 */
		public static class INVITE_FRIEND {
			public static final String INVITE_FRIEND_WS = "invite_friend";
			public static final String PARAM_REQUEST_INVITE_FRIEND_LEAGUE_ID = "league_id";
			public static final String PARAM_REQUEST_INVITE_FRIEND_USER_MEMBER_ID = "user_member_id";
			public static final String PARAM_REQUEST_INVITE_FRIEND_USER_NAME_MEMBER = "user_name_member";
			public static final String PARAM_REQUEST_INVITE_FRIEND_USER_NAME_OWNER = "user_name_owner";
			public static final String PARAM_REQUEST_INVITE_FRIEND_USER_OWNER_ID = "user_owner_id";
		}

		/**
		 * The owner-name constant ends in _Name, in mixed case, unlike its siblings; its value is
		 * user_owner_name.
		 */
		public static class INVITE_FRIEND_VIA_EMAIL {
			public static final String INVITE_FRIEND_VIA_EMAIL_WS = "invite_friend_via_email";
			public static final String PARAM_REQUEST_INVITE_FRIEND_VIA_EMAIL_LEAGUE_ID = "league_id";
			public static final String PARAM_REQUEST_INVITE_FRIEND_VIA_EMAIL_USER_EMAIL = "user_email";
			public static final String PARAM_REQUEST_INVITE_FRIEND_VIA_EMAIL_USER_OWNER_ID = "user_owner_id";
			public static final String PARAM_REQUEST_INVITE_FRIEND_VIA_EMAIL_USER_OWNER_Name = "user_owner_name";
		}

		/**
		 * The league-id constant here is PARAM_REQUEST_JOIN_PRIVATE_LEAGUE_ID. invite_status,
		 * member_id, owner_id and user_full_name are sent with it.
		 */
		public static class JOIN_PRIVATE_LEAGUE {
			public static final String JOIN_PRIVATE_LEAGUE_WS = "join_private_league";
			public static final String PARAM_REQUEST_JOIN_PRIVATE_LEAGUE_ID = "league_id";
			public static final String PARAM_REQUEST_JOIN_PRIVATE_LEAGUE_INVITE_STATUS = "invite_status";
			public static final String PARAM_REQUEST_JOIN_PRIVATE_LEAGUE_MEMBER_ID = "member_id";
			public static final String PARAM_REQUEST_JOIN_PRIVATE_LEAGUE_OWNER_ID = "owner_id";
			public static final String PARAM_REQUEST_JOIN_PRIVATE_LEAGUE_USER_FULL_NAME = "user_full_name";
		}

		/**
		 * The joining user goes as participating_user_id and participating_full_name, while the
		 * private join uses member_id and user_full_name.
		 */
		public static class JOIN_PUBLIC_LEAGUE {
			public static final String JOIN_PUBLIC_LEAGUE_WS = "join_public_league";
			public static final String PARAM_REQUEST_JOIN_PUBLIC_LEAGUE_LEAGUE_ID = "league_id";
			public static final String PARAM_REQUEST_JOIN_PUBLIC_LEAGUE_OWNER_ID = "owner_id";
			public static final String PARAM_REQUEST_JOIN_PUBLIC_LEAGUE_PARTICIPATING_FULL_NAME = "participating_full_name";
			public static final String PARAM_REQUEST_JOIN_PUBLIC_LEAGUE_PARTICIPATING_USER_ID = "participating_user_id";
		}

		/**
		 * The photo key here is player_picture, while get_all_players and get_my_team use
		 * player_photo.
		 */
		public static class NEXT_PLAYER_LIST {
			public static final String NEXT_PLAYER_LIST_WS = "next_player_list";
			public static final String PARAM_REQUEST_NEXT_PLAYER_LIST_LEAGUE_ID = "league_id";
			public static final String PARAM_RESPONSE_NEXT_PLAYER_LIST_DATA = "data";
			public static final String PARAM_RESPONSE_NEXT_PLAYER_LIST_PLAYER_COUNTRY = "player_country";
			public static final String PARAM_RESPONSE_NEXT_PLAYER_LIST_PLAYER_COUNTRY_ID = "player_country_id";
			public static final String PARAM_RESPONSE_NEXT_PLAYER_LIST_PLAYER_ID = "player_id";
			public static final String PARAM_RESPONSE_NEXT_PLAYER_LIST_PLAYER_NAME = "player_name";
			public static final String PARAM_RESPONSE_NEXT_PLAYER_LIST_PLAYER_PICTURE = "player_picture";
			public static final String PARAM_RESPONSE_NEXT_PLAYER_LIST_PLAYER_POSITION = "player_position";
		}

		/**
		 * Sends invitee_emails and user_id.
		 */
		public static class REFER_FRIEND {
			public static final String REFER_FRIEND_WS = "refer_friend";
			public static final String PARAM_REQUEST_INVITEE_EMAILS = "invitee_emails";
			public static final String PARAM_REQUEST_USER_ID = "user_id";
		}

		/**
		 * Eight request keys, each the same string as a reply key of the exchange transaction
		 * classes.
		 */
		public static class SET_BID_FOR_EXCHANGE_PLAYER {
			public static final String SET_BID_FOR_EXCHANGE_PLAYER_WS = "set_bid_for_exchange_player";
			public static final String PARAM_REQUEST_BID_POINT = "bid_point";
			public static final String PARAM_REQUEST_EXCHANGE_WITH_PLAYER_ID = "exchange_with_player_id";
			public static final String PARAM_REQUEST_LEAGUE_ID = "league_id";
			public static final String PARAM_REQUEST_MATCH_ID = "match_id";
			public static final String PARAM_REQUEST_MATCH_START_DATE = "match_start_date";
			public static final String PARAM_REQUEST_PLAYER_CATEGORY = "player_category";
			public static final String PARAM_REQUEST_PLAYER_ID = "player_id";
			public static final String PARAM_REQUEST_USER_ID = "user_id";
		}

		/**
		 * The bid amount goes as player_point here, and as bid_point in the exchange bid.
		 */
		public static class SET_BID_FOR_OPEN_PLAYERS {
			public static final String SET_BID_FOR_OPEN_PLAYERS_WS = "set_bid_for_open_players";
			public static final String PARAM_REQUEST_SET_BID_FOR_OPEN_PLAYERS_LEAGUE_ID = "league_id";
			public static final String PARAM_REQUEST_SET_BID_FOR_OPEN_PLAYERS_PLAYER_ID = "player_id";
			public static final String PARAM_REQUEST_SET_BID_FOR_OPEN_PLAYERS_PLAYER_POINT = "player_point";
			public static final String PARAM_REQUEST_SET_BID_FOR_OPEN_PLAYERS_USER_ID = "user_id";
		}

		/**
		 * Nine request keys, among them pass_flag, and email and user_name besides user_id.
		 */
		public static class SET_BID_PASS_FOR_AUTO_DRAFT {
			public static final String SET_BID_PASS_FOR_AUTO_DRAFT_WS = "set_bid_pass_for_auto_draft";
			public static final String PARAM_REQUEST_SET_BID_PASS_FOR_AUTO_DRAFT_EMAIL = "email";
			public static final String PARAM_REQUEST_SET_BID_PASS_FOR_AUTO_DRAFT_LEAGUE_ID = "league_id";
			public static final String PARAM_REQUEST_SET_BID_PASS_FOR_AUTO_DRAFT_PASS_FLAG = "pass_flag";
			public static final String PARAM_REQUEST_SET_BID_PASS_FOR_AUTO_DRAFT_PLAYER_CATEGORY = "player_category";
			public static final String PARAM_REQUEST_SET_BID_PASS_FOR_AUTO_DRAFT_PLAYER_ID = "player_id";
			public static final String PARAM_REQUEST_SET_BID_PASS_FOR_AUTO_DRAFT_PLAYER_NAME = "player_name";
			public static final String PARAM_REQUEST_SET_BID_PASS_FOR_AUTO_DRAFT_PLAYER_POINT = "player_point";
			public static final String PARAM_REQUEST_SET_BID_PASS_FOR_AUTO_DRAFT_USER_ID = "user_id";
			public static final String PARAM_REQUEST_SET_BID_PASS_FOR_AUTO_DRAFT_USER_NAME = "user_name";
		}

		/**
		 * The user-id constant is PARAM_REQUEST_USER__ID, with a double underscore; its value is
		 * plain user_id.
		 */
		public static class USER_BONUS_COIN_PER_DAY {
			public static final String USER_BONUS_COIN_PER_DAY_WS = "user_bonus_coin_per_day";
			public static final String PARAM_REQUEST_USER__ID = "user_id";
		}

		/**
		 * Only email is sent.
		 */
		public static class USER_FORGET_PASSWORD {
			public static final String USER_FORGET_PASSWORD_WS = "user_forget_password";
			public static final String PARAM_REQUEST_USER_FORGET_PASSWORD_EMAIL = "email";
		}

		/**
		 * All five keys are request keys, data among them. The image key is matched exactly as
		 * written: image_binay.
		 */
		public static class USER_IMAGE_UPLOAD {
			public static final String USER_IMAGE_UPLOAD_WS = "user_image_upload";
			public static final String PARAM_REQUEST_USER_IMAGE_UPLOAD_DATA = "data";
			public static final String PARAM_REQUEST_USER_IMAGE_UPLOAD_IMAGE_BINAY = "image_binay";
			public static final String PARAM_REQUEST_USER_IMAGE_UPLOAD_IMAGE_TYPE = "image_type";
			public static final String PARAM_REQUEST_USER_IMAGE_UPLOAD_PHOTO = "photo";
			public static final String PARAM_REQUEST_USER_IMAGE_UPLOAD_USER_ID = "user_id";
		}

		/**
		 * Login, logout, register and social register all send device_key and device_unique_id;
		 * logout is the only one without device_type.
		 */
		public static class USER_LOGIN {
			public static final String USER_LOGIN_WS = "user_login";
			public static final String PARAM_REQUEST_USER_LOGIN_DEVICE_KEY = "device_key";
			public static final String PARAM_REQUEST_USER_LOGIN_DEVICE_TYPE = "device_type";
			public static final String PARAM_REQUEST_USER_LOGIN_DEVICE_UNIQUE_ID = "device_unique_id";
			public static final String PARAM_REQUEST_USER_LOGIN_EMAIL = "email";
			public static final String PARAM_REQUEST_USER_LOGIN_PASSWORD = "password";
			/**
			 * These five reply strings are the same as USER_SOCIAL_REGISTER's, so both replies
			 * carry the same keys.
			 */
			public static final String PARAM_RESPONSE_USER_LOGIN_DATA_ARRAY = "data";
			public static final String PARAM_RESPONSE_USER_LOGIN_USER_COIN = "user_coin";
			public static final String PARAM_RESPONSE_USER_LOGIN_USER_FIRST_NAME = "user_first_name";
			public static final String PARAM_RESPONSE_USER_LOGIN_USER_ID = "user_id";
			public static final String PARAM_RESPONSE_USER_LOGIN_USER_LAST_NAME = "user_last_name";
		}

		public static class USER_LOGOUT {
			public static final String USER_LOGOUT_WS = "user_logout";
			public static final String PARAM_REQUEST_USER_LOGOUT_DEVICE_KEY = "device_key";
			public static final String PARAM_REQUEST_USER_LOGOUT_DEVICE_UNIQUE_ID = "device_unique_id";
			public static final String PARAM_REQUEST_USER_LOGOUT_USER_ID = "user_id";
		}

		/**
		 * Sends status with league, user and tour ids; the tournament goes as tour_id, not
		 * tournament_id.
		 */
		public static class USER_OL_STATUS_UPDATE {
			public static final String USER_OL_STATUS_UPDATE_WS = "user_ol_status_update";
			public static final String PARAM_REQUEST_USER_OL_STATUS_UPDATE_LEAGUE_ID = "league_id";
			public static final String PARAM_REQUEST_USER_OL_STATUS_UPDATE_STATUS = "status";
			public static final String PARAM_REQUEST_USER_OL_STATUS_UPDATE_TOUR_ID = "tour_id";
			public static final String PARAM_REQUEST_USER_OL_STATUS_UPDATE_USER_ID = "user_id";
		}

		/**
		 * Ten request keys, including password, facebook_id, google_id and user_type; no reply
		 * keys are listed.
		 */
		public static class USER_REGISTER {
			public static final String USER_REGISTER_WS = "user_register";
			public static final String PARAM_REQUEST_USER_REGISTER_DEVICE_KEY = "device_key";
			public static final String PARAM_REQUEST_USER_REGISTER_DEVICE_TYPE = "device_type";
			public static final String PARAM_REQUEST_USER_REGISTER_DEVICE_UNIQUE_ID = "device_unique_id";
			public static final String PARAM_REQUEST_USER_REGISTER_EMAIL = "email";
			public static final String PARAM_REQUEST_USER_REGISTER_FACEBOOK_ID = "facebook_id";
			public static final String PARAM_REQUEST_USER_REGISTER_FIRST_NAME = "first_name";
			public static final String PARAM_REQUEST_USER_REGISTER_GOOGLE_ID = "google_id";
			public static final String PARAM_REQUEST_USER_REGISTER_LAST_NAME = "last_name";
			public static final String PARAM_REQUEST_USER_REGISTER_PASSWORD = "password";
			public static final String PARAM_REQUEST_USER_REGISTER_USER_TYPE = "user_type";
		}

		/**
		 * Uses the same request keys as USER_REGISTER, minus password.
		 */
		public static class USER_SOCIAL_REGISTER {
			public static final String USER_SOCIAL_REGISTER_WS = "user_social_register";
			public static final String PARAM_REQUEST_USER_SOCIAL_REGISTER_DEVICE_KEY = "device_key";
			public static final String PARAM_REQUEST_USER_SOCIAL_REGISTER_DEVICE_TYPE = "device_type";
			public static final String PARAM_REQUEST_USER_SOCIAL_REGISTER_DEVICE_UNIQUE_ID = "device_unique_id";
			public static final String PARAM_REQUEST_USER_SOCIAL_REGISTER_EMAIL = "email";
			public static final String PARAM_REQUEST_USER_SOCIAL_REGISTER_FACEBOOK_ID = "facebook_id";
			public static final String PARAM_REQUEST_USER_SOCIAL_REGISTER_FIRST_NAME = "first_name";
			public static final String PARAM_REQUEST_USER_SOCIAL_REGISTER_GOOGLE_ID = "google_id";
			public static final String PARAM_REQUEST_USER_SOCIAL_REGISTER_LAST_NAME = "last_name";
			public static final String PARAM_REQUEST_USER_SOCIAL_REGISTER_USER_TYPE = "user_type";
			/**
			 * The same reply key strings as USER_LOGIN.
			 */
			public static final String PARAM_RESPONSE_USER_SOCIAL_REGISTER_DATA_ARRAY = "data";
			public static final String PARAM_RESPONSE_USER_SOCIAL_REGISTER_USER_COIN = "user_coin";
			public static final String PARAM_RESPONSE_USER_SOCIAL_REGISTER_USER_FIRST_NAME = "user_first_name";
			public static final String PARAM_RESPONSE_USER_SOCIAL_REGISTER_USER_ID = "user_id";
			public static final String PARAM_RESPONSE_USER_SOCIAL_REGISTER_USER_LAST_NAME = "user_last_name";
		}
	}
}
