// Stand-in web service: pre-draft and live draft (auction) endpoints (see StandInServer).
package com.bralevia.fantasyfist.server;

import static com.bralevia.fantasyfist.server.StandInServer.fail;
import static com.bralevia.fantasyfist.server.StandInServer.ok;

import com.bralevia.fantasyfist.app.common.RestApi.METHODS;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class DraftApi {

	static final String COMPLETE = "Draft completed";
	static final String[] CATEGORIES = {"batsman", "all_rounder", "wicket_kipper", "bowler"};

	/** One league's draft: members take turns to bid on or pass the player put up. */
	static class Draft {
		final List<String> order = new ArrayList<>();
		/** Players still to put up, the current one first. */
		final List<String> queue = new ArrayList<>();
		final Set<String> passed = new HashSet<>();
		int starter;
		String turn, bidUser, bidPlayer, wonPlayer, wonUser;
		int bid, wonBid;
		long turnStart, turnEnd;
		boolean ended;
	}

	private final State state;
	private final Map<String, Draft> drafts = new HashMap<>();
	/** league id + ":" + user id -> the player ids the user put first */
	private final Map<String, List<String>> priorities = new HashMap<>();

	private DraftApi(State state) {
		this.state = state;
	}

	static void register(StandInServer server) {
		new DraftApi(server.state).routes(server);
	}

	private void routes(StandInServer server) {
		server.route(METHODS.GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES.GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES_WS, p -> {
			State.League l = state.league(p.get(METHODS.GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES.PARAM_REQUEST_GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES_LEAGUE_ID));
			if (l == null) {
				return fail("League not found");
			}
			JSONArray data = new JSONArray();
			for (State.Member m : l.joined()) {
				State.User u = state.user(m.userId);
				data.put(new JSONObject()
						.put(METHODS.GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES.PARAM_RESPONSE_GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES_USER_ID, u.id)
						.put(METHODS.GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES.PARAM_RESPONSE_GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES_USER_FIRST_NAME, u.firstName)
						.put(METHODS.GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES.PARAM_RESPONSE_GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES_USER_LAST_NAME, u.lastName)
						.put(METHODS.GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES.PARAM_RESPONSE_GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES_USER_EMAIL, u.email)
						.put(METHODS.GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES.PARAM_RESPONSE_GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES_USER_COINS, String.valueOf(u.coins))
						.put(METHODS.GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES.PARAM_RESPONSE_GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES_USER_ONLINE_STATUS, m.online ? "1" : "0"));
			}
			return ok("").put(METHODS.GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES.PARAM_RESPONSE_GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES_DATA, data);
		});

		server.route(METHODS.USER_OL_STATUS_UPDATE.USER_OL_STATUS_UPDATE_WS, p -> {
			State.League l = state.league(p.get(METHODS.USER_OL_STATUS_UPDATE.PARAM_REQUEST_USER_OL_STATUS_UPDATE_LEAGUE_ID));
			State.Member m = l == null ? null : l.member(p.get(METHODS.USER_OL_STATUS_UPDATE.PARAM_REQUEST_USER_OL_STATUS_UPDATE_USER_ID));
			if (m == null) {
				return fail("You are not a member of this league");
			}
			m.online = "1".equals(p.get(METHODS.USER_OL_STATUS_UPDATE.PARAM_REQUEST_USER_OL_STATUS_UPDATE_STATUS));
			return ok("Status updated");
		});

		// The tournament's players, those this user put first marked selected.
		server.route(METHODS.GET_ALL_PLAYERS.GET_ALL_PLAYERS_WS, p -> {
			List<String> mine = priorities.get(p.get(METHODS.GET_ALL_PLAYERS.PARAM_REQUEST_GET_ALL_PLAYERS_LEAGUE_ID)
					+ ":" + p.get(METHODS.GET_ALL_PLAYERS.PARAM_REQUEST_GET_ALL_PLAYERS_USER_ID));
			JSONArray data = new JSONArray();
			for (State.Player pl : state.players.values()) {
				if (pl.tournamentId.equals(p.get(METHODS.GET_ALL_PLAYERS.PARAM_REQUEST_GET_ALL_PLAYERS_TOUR_ID))) {
					data.put(new JSONObject()
							.put(METHODS.GET_ALL_PLAYERS.PARAM_RESPONSE_GET_ALL_PLAYERS_PLAYER_ID, pl.id)
							.put(METHODS.GET_ALL_PLAYERS.PARAM_RESPONSE_GET_ALL_PLAYERS_PLAYER_NAME, pl.name)
							.put(METHODS.GET_ALL_PLAYERS.PARAM_RESPONSE_GET_ALL_PLAYERS_PLAYER_CATEGORY, pl.category)
							.put(METHODS.GET_ALL_PLAYERS.PARAM_RESPONSE_GET_ALL_PLAYERS_PLAYER_PHOTO, pl.photo)
							.put(METHODS.GET_ALL_PLAYERS.PARAM_RESPONSE_GET_ALL_PLAYERS_PLAYER_IS_SELECTED, mine != null && mine.contains(pl.id) ? 1 : 0)
							.put(METHODS.GET_ALL_PLAYERS.PARAM_RESPONSE_GET_ALL_PLAYERS_TEAM_SHORT_NAME, pl.teamId)
							.put(METHODS.GET_ALL_PLAYERS.PARAM_RESPONSE_GET_ALL_PLAYERS_TEAM_FULL_NAME, pl.teamName)
							.put(METHODS.GET_ALL_PLAYERS.PARAM_RESPONSE_GET_ALL_PLAYERS_TEAM_FLAG, ""));
				}
			}
			if (data.length() == 0) {
				return fail("No players found");
			}
			return ok("").put(METHODS.GET_ALL_PLAYERS.PARAM_RESPONSE_GET_ALL_PLAYERS_DATA, data);
		});

		server.route(METHODS.DEFINE_PLAYER_PRIORITIES.DEFINE_PLAYER_PRIORITIES_WS, p -> {
			String ids = p.get(METHODS.DEFINE_PLAYER_PRIORITIES.PARAM_REQUEST_DEFINE_PLAYER_PRIORITIES_PLAYER_ID);
			List<String> list = ids == null || ids.isEmpty() ? new ArrayList<>() : Arrays.asList(ids.split(","));
			if (list.isEmpty() || list.size() > 15) {
				return fail("Select 1 to 15 players");
			}
			priorities.put(p.get(METHODS.DEFINE_PLAYER_PRIORITIES.PARAM_REQUEST_DEFINE_PLAYER_PRIORITIES_LEAGUE_ID)
					+ ":" + p.get(METHODS.DEFINE_PLAYER_PRIORITIES.PARAM_REQUEST_DEFINE_PLAYER_PRIORITIES_USER_ID), list);
			return ok("Your player priorities are saved");
		});

		// Starts the league's draft once: the joined members in order, the players put first by
		// them, then the rest of the tournament's players not owned yet.
		server.route(METHODS.INIT_AUTO_DRAFT.INIT_AUTO_DRAFT_WS, p -> {
			State.League l = state.league(p.get(METHODS.INIT_AUTO_DRAFT.PARAM_REQUEST_INIT_AUTO_DRAFT_LEAGUE_ID));
			if (l == null) {
				return fail("League not found");
			}
			if (!drafts.containsKey(l.id)) {
				Draft d = new Draft();
				for (State.Member m : l.joined()) {
					d.order.add(m.userId);
					List<String> mine = priorities.get(l.id + ":" + m.userId);
					for (String id : mine == null ? new ArrayList<String>() : mine) {
						if (!d.queue.contains(id) && state.players.containsKey(id)) {
							d.queue.add(id);
						}
					}
				}
				for (State.Player pl : state.players.values()) {
					if (pl.tournamentId.equals(l.tournamentId) && !d.queue.contains(pl.id)) {
						d.queue.add(pl.id);
					}
				}
				d.queue.removeAll(l.owner.keySet());
				d.starter = -1;
				drafts.put(l.id, d);
				putUp(l, d);
			}
			return ok("Draft started");
		});

		server.route(METHODS.GET_INFO_FOR_AUTO_DRAFT.GET_INFO_FOR_AUTO_DRAFT_WS, p -> {
			State.League l = state.league(p.get(METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_REQUEST_GET_INFO_FOR_AUTO_DRAFT_LEAGUE_ID));
			Draft d = l == null ? null : drafts.get(l.id);
			if (d == null) {
				return fail("The draft has not started");
			}
			JSONArray members = new JSONArray();
			for (int i = 0; i < d.order.size(); i++) {
				State.User u = state.user(d.order.get(i));
				boolean turn = u.id.equals(d.turn);
				members.put(new JSONObject()
						.put("mdrft_id", l.id + "-" + u.id)
						.put("mdrft_league_id", l.id)
						.put("mdrft_user_id", u.id)
						.put("mdrft_user_email", u.email)
						.put("mdrft_user_name", u.fullName())
						.put("mdrft_user_coins", String.valueOf(u.coins))
						.put("mdrft_user_online_status", l.member(u.id).online ? "1" : "0")
						.put("mdrft_user_display_order", String.valueOf(i + 1))
						.put("mdrft_user_turne", turn ? "1" : "0")
						.put("mdrft_user_pass", d.passed.contains(u.id) ? "1" : "0")
						.put("mdrft_start_turne_datetime", turn ? State.format(d.turnStart) : "")
						.put("mdrft_end_turne_datetime", turn ? State.format(d.turnEnd) : "")
						.put("mdrft_league_owner", l.ownerId.equals(u.id) ? "1" : "0"));
			}
			JSONArray member = new JSONArray(), player = new JSONArray(), lastBid = new JSONArray();
			JSONArray counts = new JSONArray(), bought = new JSONArray(), limits = new JSONArray();
			if (!d.ended) {
				State.User u = state.user(d.turn);
				State.Player pl = state.players.get(d.queue.get(0));
				member.put(new JSONObject().put("mdrft_user_email", u.email));
				player.put(new JSONObject().put("pdrft_player_name", pl.name).put("pdrft_player_category", pl.category)
						.put("pdrft_team_name", pl.teamName).put("pdrft_player_id", pl.id).put("photo", pl.photo));
				lastBid.put(new JSONObject().put("bdrft_player_bid_points", String.valueOf(d.bid))
						.put("bdrft_user_name", d.bidUser == null ? "" : state.user(d.bidUser).fullName())
						.put("bdrft_player_name", d.bidUser == null ? "" : pl.name));
				for (String c : new String[]{"Batsman", "All Rounder", "Wicket Keeper", "Bowler"}) {
					counts.put(new JSONObject().put("player_category", c).put("player_by_category_count", String.valueOf(owned(l, u.id, c))));
				}
				for (Map.Entry<String, String> e : l.owner.entrySet()) {
					if (e.getValue().equals(u.id)) {
						State.Player o = state.players.get(e.getKey());
						bought.put(new JSONObject().put("player_name", o.name).put("user_name", u.fullName())
								.put("user_email", u.email).put("user_photo", u.photo).put("team_name", o.teamName)
								.put("team_id", o.teamId).put("player_photo", o.photo).put("player_category", o.category)
								.put("bid_points", String.valueOf(l.paid.get(o.id))));
					}
				}
			}
			for (String c : CATEGORIES) {
				limits.put(new JSONObject().put("st_name", c).put("st_value", String.valueOf(limit(c))));
			}
			return ok("")
					.put(METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_CURRENT_TIME, State.format(state.now()))
					.put(METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_LEAGUE_MEMBER, members)
					.put(METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_CURRENT_MEMBER, member)
					.put(METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_CURRENT_PLAYER, player)
					.put(METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_LAST_BID, lastBid)
					.put(METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_BID_BY_PLAYERS, counts)
					.put(METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_BID_TRANSACTIONS_BY_CURRENT_MEMBER, bought)
					.put(METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_SETTINGS_FOR_PLAYER_CATEGORY, limits);
		});

		// The player up now, then those still to come; after the end, the players not drafted.
		server.route(METHODS.NEXT_PLAYER_LIST.NEXT_PLAYER_LIST_WS, p -> {
			Draft d = drafts.get(p.get(METHODS.NEXT_PLAYER_LIST.PARAM_REQUEST_NEXT_PLAYER_LIST_LEAGUE_ID));
			if (d == null) {
				return fail("The draft has not started");
			}
			JSONArray data = new JSONArray();
			for (String id : d.queue) {
				State.Player pl = state.players.get(id);
				data.put(new JSONObject()
						.put(METHODS.NEXT_PLAYER_LIST.PARAM_RESPONSE_NEXT_PLAYER_LIST_PLAYER_ID, pl.id)
						.put(METHODS.NEXT_PLAYER_LIST.PARAM_RESPONSE_NEXT_PLAYER_LIST_PLAYER_NAME, pl.name)
						.put(METHODS.NEXT_PLAYER_LIST.PARAM_RESPONSE_NEXT_PLAYER_LIST_PLAYER_POSITION, pl.category)
						.put(METHODS.NEXT_PLAYER_LIST.PARAM_RESPONSE_NEXT_PLAYER_LIST_PLAYER_COUNTRY_ID, pl.teamId)
						.put(METHODS.NEXT_PLAYER_LIST.PARAM_RESPONSE_NEXT_PLAYER_LIST_PLAYER_COUNTRY, pl.teamName)
						.put(METHODS.NEXT_PLAYER_LIST.PARAM_RESPONSE_NEXT_PLAYER_LIST_PLAYER_PICTURE, pl.photo));
			}
			return ok("").put(METHODS.NEXT_PLAYER_LIST.PARAM_RESPONSE_NEXT_PLAYER_LIST_DATA, data);
		});

		// The app sends the league id under the next-player list's field name.
		server.route(METHODS.DRAFTED_PLAYER_LIST.DRAFTED_PLAYER_LIST_WS, p -> {
			State.League l = state.league(p.get(METHODS.NEXT_PLAYER_LIST.PARAM_REQUEST_NEXT_PLAYER_LIST_LEAGUE_ID));
			if (l == null) {
				return fail("League not found");
			}
			JSONArray data = new JSONArray();
			for (Map.Entry<String, String> e : l.owner.entrySet()) {
				State.Player pl = state.players.get(e.getKey());
				data.put(new JSONObject()
						.put(METHODS.DRAFTED_PLAYER_LIST.PARAM_RESPONSE_DRAFTED_PLAYER_LIST_PLAYER_NAME, pl.name)
						.put(METHODS.DRAFTED_PLAYER_LIST.PARAM_RESPONSE_DRAFTED_PLAYER_LIST_PLAYER_COUNTRY, pl.teamName)
						.put(METHODS.DRAFTED_PLAYER_LIST.PARAM_RESPONSE_DRAFTED_PLAYER_LIST_PLAYER_COUNTRY_ID, pl.teamId)
						.put(METHODS.DRAFTED_PLAYER_LIST.PARAM_RESPONSE_DRAFTED_PLAYER_LIST_PLAYER_POSITION, pl.category)
						.put(METHODS.DRAFTED_PLAYER_LIST.PARAM_RESPONSE_DRAFTED_PLAYER_LIST_PLAYER_AMOUNT, String.valueOf(l.paid.get(pl.id)))
						.put(METHODS.DRAFTED_PLAYER_LIST.PARAM_RESPONSE_DRAFTED_PLAYER_LIST_PLAYER_OWN_BUY, state.user(e.getValue()).fullName()));
			}
			return ok("").put(METHODS.DRAFTED_PLAYER_LIST.PARAM_RESPONSE_DRAFTED_PLAYER_LIST_DATA, data);
		});

		// "0" when the turn or the player up differs from the one the device knows.
		server.route(METHODS.CHECK_MEMBER_PLAYER.CHECK_MEMBER_PLAYER_WS, p -> {
			Draft d = drafts.get(p.get(METHODS.CHECK_MEMBER_PLAYER.PARAM_REQUEST_CHECK_MEMBER_PLAYER_LEAGUE_ID));
			if (d == null) {
				return fail("The draft has not started");
			}
			boolean same = !d.ended && d.turn.equals(p.get(METHODS.CHECK_MEMBER_PLAYER.PARAM_REQUEST_CHECK_MEMBER_PLAYER_USER_ID))
					&& d.queue.get(0).equals(p.get(METHODS.CHECK_MEMBER_PLAYER.PARAM_REQUEST_CHECK_MEMBER_PLAYER_PLAYER_ID));
			return ok("").put(METHODS.CHECK_MEMBER_PLAYER.PARAM_RESPONSE_CHECK_MEMBER_PLAYER_STATUS, same ? "1" : "0");
		});

		server.route(METHODS.SET_BID_PASS_FOR_AUTO_DRAFT.SET_BID_PASS_FOR_AUTO_DRAFT_WS, p -> {
			State.League l = state.league(p.get(METHODS.SET_BID_PASS_FOR_AUTO_DRAFT.PARAM_REQUEST_SET_BID_PASS_FOR_AUTO_DRAFT_LEAGUE_ID));
			Draft d = l == null ? null : drafts.get(l.id);
			if (d == null || d.ended) {
				return new JSONObject().put("errorcode", 110).put("message", "No Current Member Found");
			}
			String userId = p.get(METHODS.SET_BID_PASS_FOR_AUTO_DRAFT.PARAM_REQUEST_SET_BID_PASS_FOR_AUTO_DRAFT_USER_ID);
			State.Player pl = state.players.get(d.queue.get(0));
			if (!d.turn.equals(userId) || !pl.id.equals(p.get(METHODS.SET_BID_PASS_FOR_AUTO_DRAFT.PARAM_REQUEST_SET_BID_PASS_FOR_AUTO_DRAFT_PLAYER_ID))) {
				return fail("It is not your turn on this player");
			}
			String message;
			if ("1".equals(p.get(METHODS.SET_BID_PASS_FOR_AUTO_DRAFT.PARAM_REQUEST_SET_BID_PASS_FOR_AUTO_DRAFT_PASS_FLAG))) {
				d.passed.add(userId);
				message = "Player passed";
			} else {
				int points = Integer.parseInt(p.get(METHODS.SET_BID_PASS_FOR_AUTO_DRAFT.PARAM_REQUEST_SET_BID_PASS_FOR_AUTO_DRAFT_PLAYER_POINT));
				if (points < 1000 || points <= d.bid) {
					return fail("Bid more than " + Math.max(d.bid, 999));
				}
				if (points > budget(l, userId)) {
					return fail("Your budget is " + budget(l, userId));
				}
				if (owned(l, userId, pl.category) >= limit(key(pl.category))) {
					return fail("You own all the " + pl.category + " players allowed");
				}
				d.bid = points;
				d.bidUser = userId;
				message = "Bid placed";
			}
			next(l, d);
			return ok(d.ended ? COMPLETE : message);
		});

		// Who bid last on the player up now.
		server.route(METHODS.GET_LAST_BID_INFO_FOR_AUTO_DRAFT.GET_LAST_BID_INFO_FOR_AUTO_DRAFT_WS, p -> {
			Draft d = drafts.get(p.get(METHODS.GET_LAST_BID_INFO_FOR_AUTO_DRAFT.PARAM_REQUEST_GET_LAST_BID_INFO_FOR_AUTO_DRAFT_LEAGUE_ID));
			if (d == null || d.bidUser == null) {
				return fail("No bid yet");
			}
			return ok("").put(METHODS.GET_LAST_BID_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_LAST_BID_INFO_FOR_AUTO_DRAFT_DATA, new JSONArray().put(new JSONObject()
					.put(METHODS.GET_LAST_BID_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_LAST_BID_INFO_FOR_AUTO_DRAFT_USER_EMAIL, state.user(d.bidUser).email)));
		});

		// The app sends the league id under the priorities' field name.
		server.route(METHODS.GET_LAST_BID_WINNER, p -> {
			Draft d = drafts.get(p.get(METHODS.DEFINE_PLAYER_PRIORITIES.PARAM_REQUEST_DEFINE_PLAYER_PRIORITIES_LEAGUE_ID));
			if (d == null || d.wonPlayer == null) {
				return fail("No player won yet");
			}
			return ok("").put("bid_winning_user", new JSONArray().put(new JSONObject()
					.put("player_name", state.players.get(d.wonPlayer).name).put("user_name", state.user(d.wonUser).fullName())
					.put("bid_points", String.valueOf(d.wonBid)).put("bid_user_id", d.wonUser)));
		});

		server.route(METHODS.END_AUTO_DRAFT.END_AUTO_DRAFT_WS, p -> {
			State.League l = state.league(p.get(METHODS.END_AUTO_DRAFT.PARAM_REQUEST_END_AUTO_DRAFT_LEAGUE_ID));
			if (l == null) {
				return fail("League not found");
			}
			Draft d = drafts.get(l.id);
			end(l, d == null ? new Draft() : d);
			return ok(COMPLETE);
		});
	}

	/** After a bid or pass: the winner takes the player, or the turn moves to the next member still in. */
	private void next(State.League l, Draft d) {
		List<String> in = new ArrayList<>();
		for (String u : d.order) {
			if (!d.passed.contains(u) && !full(l, u)) {
				in.add(u);
			}
		}
		if (in.isEmpty() || in.size() == 1 && in.get(0).equals(d.bidUser)) {
			if (d.bidUser != null) {
				l.owner.put(d.queue.get(0), d.bidUser);
				l.paid.put(d.queue.get(0), d.bid);
				d.wonPlayer = d.queue.get(0);
				d.wonUser = d.bidUser;
				d.wonBid = d.bid;
			}
			d.queue.remove(0);
			putUp(l, d);
			return;
		}
		int i = d.order.indexOf(d.turn);
		do {
			i = (i + 1) % d.order.size();
		} while (!in.contains(d.order.get(i)));
		turn(d, d.order.get(i));
	}

	/** Puts up the next player, the first turn going round the members; ends when none is left or all teams are full. */
	private void putUp(State.League l, Draft d) {
		d.passed.clear();
		d.bid = 0;
		d.bidUser = null;
		d.queue.removeAll(l.owner.keySet());
		for (int n = 0; n < d.order.size() && !d.queue.isEmpty(); n++) {
			d.starter = (d.starter + 1) % d.order.size();
			if (!full(l, d.order.get(d.starter))) {
				turn(d, d.order.get(d.starter));
				return;
			}
		}
		end(l, d);
	}

	private void turn(Draft d, String userId) {
		d.turn = userId;
		d.turnStart = state.now();
		d.turnEnd = d.turnStart + state.setting(0) * 60000L;
	}

	private void end(State.League l, Draft d) {
		d.ended = true;
		l.draftComplete = true;
		l.draftCompleteTime = State.format(state.now());
	}

	/** The draft budget less what the user paid in this league. */
	private int budget(State.League l, String userId) {
		int left = state.rules.optInt("draft_budget");
		for (Map.Entry<String, String> e : l.owner.entrySet()) {
			left -= e.getValue().equals(userId) ? l.paid.get(e.getKey()) : 0;
		}
		return left;
	}

	/** How many players of the category (any, if null) the user owns in the league. */
	private int owned(State.League l, String userId, String category) {
		int n = 0;
		for (Map.Entry<String, String> e : l.owner.entrySet()) {
			if (e.getValue().equals(userId) && (category == null || state.players.get(e.getKey()).category.equals(category))) {
				n++;
			}
		}
		return n;
	}

	private boolean full(State.League l, String userId) {
		int squad = 0;
		for (String c : CATEGORIES) {
			squad += limit(c);
		}
		return owned(l, userId, null) >= squad;
	}

	/** A category's limit from the global settings, by its setting name. */
	private int limit(String name) {
		for (int i = 0; i < state.settings.length(); i++) {
			if (state.settings.optJSONObject(i).optString("name").equals(name)) {
				return state.setting(i);
			}
		}
		return 0;
	}

	/** "Wicket Keeper" -> "wicket_kipper", as the settings spell it. */
	private static String key(String category) {
		return category.toLowerCase().replace("keeper", "kipper").replace(' ', '_');
	}
}
