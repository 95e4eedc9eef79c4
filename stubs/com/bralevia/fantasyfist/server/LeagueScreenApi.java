// Stand-in web service: league screen endpoints (matches, teams, players, buys after the draft and
// exchange bids before a match, settled once it starts; see StandInServer).
package com.bralevia.fantasyfist.server;

import static com.bralevia.fantasyfist.server.StandInServer.fail;
import static com.bralevia.fantasyfist.server.StandInServer.ok;

import com.bralevia.fantasyfist.app.common.RestApi.METHODS;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class LeagueScreenApi {

	/** The app's exchange rules: a bid of at least 1000, 6000 coins a match, at most 2 players. */
	static final int MIN_BID = 1000, EXCHANGE_BUDGET = 6000, EXCHANGE_PLAYERS = 2;
	/** In the order of their limits in the settings (1 to 4). */
	static final List<String> CATEGORIES = Arrays.asList("Batsman", "All Rounder", "Wicket Keeper", "Bowler");

	/** One exchange bid: a user offers bid coins for player, giving up withPlayer; won once settled as the top bid. */
	static class Exchange {
		String id, leagueId, matchId, userId, playerId, withPlayerId, created;
		int bid;
		boolean won;
	}

	private final State state;
	private final List<Exchange> exchanges = new ArrayList<>();
	/** "league/match" of the bids settled. */
	private final Set<String> settled = new HashSet<>();

	private LeagueScreenApi(State state) {
		this.state = state;
	}

	static void register(StandInServer server) {
		final State state = server.state;
		final LeagueScreenApi api = new LeagueScreenApi(state);

		server.route(METHODS.GET_ALL_MATCHES.GET_ALL_MATCHES_WS, p -> {
			JSONArray data = new JSONArray();
			for (State.Match m : state.matches) {
				if (m.tournamentId.equals(p.get(METHODS.GET_ALL_MATCHES.PARAM_REQUEST_GET_ALL_MATCHES_TOUR_ID))) {
					data.put(api.card(m));
				}
			}
			return ok(data.length() == 0 ? "No match found" : "").put(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MY_TEAM_DATA, data);
		});

		server.route(METHODS.GET_ALL_TEAM.GET_ALL_TEAM_WS, p -> {
			State.League l = api.league(p.get(METHODS.GET_ALL_TEAM.PARAM_REQUEST_GET_ALL_TEAM_LEAGUE_ID));
			if (l == null) {
				return fail("League not found");
			}
			State.Match nm = state.nextMatch(l.tournamentId);
			JSONObject next = nm == null ? new JSONObject() : nm.data;
			JSONArray data = new JSONArray();
			for (State.Member m : l.joined()) {
				int inPlay = 0;
				State.Player top = null;
				for (State.Player pl : api.team(l, m.userId)) {
					inPlay += pl.teamId.equals(next.optString("short_a")) || pl.teamId.equals(next.optString("short_b")) ? 1 : 0;
					top = top == null || pl.points > top.points ? pl : top;
				}
				data.put(new JSONObject()
						.put(METHODS.GET_ALL_TEAM.PARAM_RESPONSE_GET_ALL_TEAM_USER_ID, m.userId)
						.put(METHODS.GET_ALL_TEAM.PARAM_RESPONSE_GET_ALL_TEAM_NAME, state.user(m.userId).fullName())
						.put(METHODS.GET_ALL_TEAM.PARAM_RESPONSE_GET_ALL_TEAM_SCORE, String.valueOf(state.score(l, m.userId)))
						.put(METHODS.GET_ALL_TEAM.PARAM_RESPONSE_GET_ALL_TEAM_IN_PLAY, String.valueOf(inPlay))
						.put(METHODS.GET_ALL_TEAM.PARAM_RESPONSE_GET_ALL_TEAM_HIGH_SCORER, top == null ? "" : top.name));
			}
			return ok("").put(METHODS.GET_ALL_TEAM.PARAM_RESPONSE_GET_ALL_TEAM_DATA, data);
		});

		server.route(METHODS.GET_MY_TEAM.GET_MY_TEAM_WS, p -> {
			State.League l = api.league(p.get(METHODS.GET_MY_TEAM.PARAM_REQUEST_GET_MY_TEAM_LEAGUE_ID));
			List<State.Player> team = l == null ? new ArrayList<>() : api.team(l, p.get(METHODS.GET_MY_TEAM.PARAM_REQUEST_GET_MY_TEAM_USER_ID));
			if (team.isEmpty()) {
				return fail("You have no players in this league yet");
			}
			JSONArray data = new JSONArray();
			for (State.Player pl : team) {
				data.put(new JSONObject()
						.put(METHODS.GET_MY_TEAM.PARAM_RESPONSE_GET_MY_TEAM_PLAYER_ID, pl.id)
						.put(METHODS.GET_MY_TEAM.PARAM_RESPONSE_GET_MY_TEAM_PLAYER_NAME, pl.name)
						.put(METHODS.GET_MY_TEAM.PARAM_RESPONSE_GET_MY_TEAM_PLAYER_CATEGORY, pl.category)
						.put(METHODS.GET_MY_TEAM.PARAM_RESPONSE_GET_MY_TEAM_PLAYER_TEAM_ID, pl.teamId)
						.put(METHODS.GET_MY_TEAM.PARAM_RESPONSE_GET_MY_TEAM_PLAYER_TEAM_NAME, pl.teamName)
						.put(METHODS.GET_MY_TEAM.PARAM_RESPONSE_GET_MY_TEAM_PLAYER_FF_SCORE, String.valueOf(pl.points))
						.put(METHODS.GET_MY_TEAM.PARAM_RESPONSE_GET_MY_TEAM_PLAYER_PHOTO, pl.photo)
						.put(METHODS.GET_MY_TEAM.PARAM_RESPONSE_GET_MY_TEAM_PLAYER_RUNS, pl.runs)
						.put(METHODS.GET_MY_TEAM.PARAM_RESPONSE_GET_MY_TEAM_PLAYER_WKTS, pl.wickets)
						.put(METHODS.GET_MY_TEAM.PARAM_RESPONSE_GET_MY_TEAM_PLAYER_CATCHES, pl.catches)
						.put(METHODS.GET_MY_TEAM.PARAM_RESPONSE_GET_MY_TEAM_PLAYER_RUNOUTS, pl.runOuts));
			}
			return ok("").put(METHODS.GET_MY_TEAM.PARAM_RESPONSE_GET_MY_TEAM_DATA, data);
		});

		// Every player of the tournament, best first, with the owner's name (LeaguePlayers' keys).
		server.route(METHODS.GET_OPEN_PLAYERS.GET_OPEN_PLAYERS_WS, p -> {
			State.League l = api.league(p.get(METHODS.GET_OPEN_PLAYERS.PARAM_REQUEST_GET_OPEN_PLAYERS_LEAGUE_ID));
			if (l == null) {
				return fail("League not found");
			}
			List<State.Player> players = new ArrayList<>();
			for (State.Player pl : state.players.values()) {
				if (pl.tournamentId.equals(l.tournamentId)) {
					players.add(pl);
				}
			}
			players.sort((a, b) -> b.points - a.points);
			JSONArray data = new JSONArray();
			for (State.Player pl : players) {
				String owner = l.owner.get(pl.id);
				data.put(new JSONObject().put("player_id", pl.id).put("player_name", pl.name).put("player_category", pl.category)
						.put("team_name", pl.teamName).put("tp_team_id", pl.teamId)
						.put("user_name", owner == null ? "" : state.user(owner).fullName()));
			}
			return ok("").put(METHODS.GET_OPEN_PLAYERS.PARAM_RESPONSE_GET_OPEN_PLAYERS_DATA, data);
		});

		server.route(METHODS.GET_OWNED_PLAYERS_CATEGORY_COUNT.GET_OWNED_PLAYERS_CATEGORY_COUNT_WS, p -> {
			State.League l = api.league(p.get(METHODS.GET_OWNED_PLAYERS_CATEGORY_COUNT.PARAM_REQUEST_GET_OWNED_PLAYERS_CATEGORY_COUNT_LEAGUE_ID));
			if (l == null) {
				return fail("League not found");
			}
			JSONArray data = new JSONArray();
			for (String category : CATEGORIES) {
				data.put(new JSONObject()
						.put(METHODS.GET_OWNED_PLAYERS_CATEGORY_COUNT.PARAM_RESPONSE_GET_OWNED_PLAYERS_CATEGORY_COUNT_PLAYER_CATEGORY, category)
						.put(METHODS.GET_OWNED_PLAYERS_CATEGORY_COUNT.PARAM_RESPONSE_GET_OWNED_PLAYERS_CATEGORY_COUNT_PLAYER_CATEGORY_COUNT,
								String.valueOf(api.count(l, p.get(METHODS.GET_OWNED_PLAYERS_CATEGORY_COUNT.PARAM_REQUEST_GET_OWNED_PLAYERS_CATEGORY_COUNT_USER_ID), category))));
			}
			return ok("").put(METHODS.GET_OWNED_PLAYERS_CATEGORY_COUNT.PARAM_RESPONSE_GET_OWNED_PLAYERS_CATEGORY_COUNT_DATA, data);
		});

		server.route(METHODS.GET_BID_POINTS.GET_BID_POINTS_WS, p -> {
			State.League l = api.league(p.get(METHODS.GET_BID_POINTS.PARAM_REQUEST_GET_BID_POINTS_LEAGUE_ID));
			State.User u = state.user(p.get(METHODS.GET_BID_POINTS.PARAM_REQUEST_GET_BID_POINTS_USER_ID));
			if (l == null || u == null) {
				return fail("League not found");
			}
			JSONArray data = new JSONArray();
			for (int spend : api.spends(l, u.id)) {
				data.put(new JSONObject().put(METHODS.GET_BID_POINTS.PARAM_RESPONSE_GET_BID_POINTS_USER_EMAIL, u.email)
						.put(METHODS.GET_BID_POINTS.PARAM_RESPONSE_GET_BID_POINTS_BID_POINTS, String.valueOf(spend)));
			}
			return ok("").put(METHODS.GET_BID_POINTS.PARAM_RESPONSE_GET_BID_POINTS_DATA, data);
		});

		server.route(METHODS.GET_LEAGUE_COMPLETE_TIME.GET_LEAGUE_COMPLETE_TIME_WS, p -> {
			State.League l = api.league(p.get(METHODS.GET_LEAGUE_COMPLETE_TIME.PARAM_REQUEST_GET_LEAGUE_COMPLETE_TIME_LEAGUE_ID));
			if (l == null) {
				return fail("League not found");
			}
			return ok("").put(METHODS.GET_LEAGUE_COMPLETE_TIME.PARAM_RESPONSE_GET_LEAGUE_COMPLETE_TIME, l.draftComplete ? l.draftCompleteTime : "")
					.put(METHODS.GET_LEAGUE_COMPLETE_TIME.PARAM_RESPONSE_GET_LEAGUE_COMPLETE_TIME_SERVER_CURRENT_DATE_TIME, State.format(state.now()));
		});

		// A buy at a fixed price in the hours after the draft (setting 24_hour_window_time).
		server.route(METHODS.SET_BID_FOR_OPEN_PLAYERS.SET_BID_FOR_OPEN_PLAYERS_WS, p -> {
			State.League l = api.league(p.get(METHODS.SET_BID_FOR_OPEN_PLAYERS.PARAM_REQUEST_SET_BID_FOR_OPEN_PLAYERS_LEAGUE_ID));
			State.User u = state.user(p.get(METHODS.SET_BID_FOR_OPEN_PLAYERS.PARAM_REQUEST_SET_BID_FOR_OPEN_PLAYERS_USER_ID));
			State.Player pl = state.players.get(p.get(METHODS.SET_BID_FOR_OPEN_PLAYERS.PARAM_REQUEST_SET_BID_FOR_OPEN_PLAYERS_PLAYER_ID));
			int price = Integer.parseInt(p.get(METHODS.SET_BID_FOR_OPEN_PLAYERS.PARAM_REQUEST_SET_BID_FOR_OPEN_PLAYERS_PLAYER_POINT));
			if (l == null || u == null || l.member(u.id) == null || pl == null || !pl.tournamentId.equals(l.tournamentId)) {
				return fail("Player or league not found");
			}
			if (!l.draftComplete || state.now() - State.parse(l.draftCompleteTime) > state.setting(5) * State.HOUR) {
				return fail("Players can be bought only in the hours after the draft");
			}
			if (l.owner.containsKey(pl.id)) {
				return fail("This player is owned already");
			}
			if (api.count(l, u.id, pl.category) >= state.setting(CATEGORIES.indexOf(pl.category) + 1)) {
				return fail("Your " + pl.category + " places are full");
			}
			int spent = 0;
			for (int spend : api.spends(l, u.id)) {
				spent += spend;
			}
			if (u.coins < price || spent + price > state.rules.getInt("draft_budget")) {
				return fail("Not enough coins");
			}
			l.owner.put(pl.id, u.id);
			l.paid.put(pl.id, price);
			u.coins -= price;
			return ok(pl.name + " is in your team");
		});

		server.route(METHODS.SET_BID_FOR_EXCHANGE_PLAYER.SET_BID_FOR_EXCHANGE_PLAYER_WS, p -> {
			State.League l = api.league(p.get(METHODS.SET_BID_FOR_EXCHANGE_PLAYER.PARAM_REQUEST_LEAGUE_ID));
			State.User u = state.user(p.get(METHODS.SET_BID_FOR_EXCHANGE_PLAYER.PARAM_REQUEST_USER_ID));
			State.Player pl = state.players.get(p.get(METHODS.SET_BID_FOR_EXCHANGE_PLAYER.PARAM_REQUEST_PLAYER_ID));
			String matchId = p.get(METHODS.SET_BID_FOR_EXCHANGE_PLAYER.PARAM_REQUEST_MATCH_ID);
			String with = p.get(METHODS.SET_BID_FOR_EXCHANGE_PLAYER.PARAM_REQUEST_EXCHANGE_WITH_PLAYER_ID);
			int bid = Integer.parseInt(p.get(METHODS.SET_BID_FOR_EXCHANGE_PLAYER.PARAM_REQUEST_BID_POINT));
			State.Match m = state.nextMatch(l == null ? "" : l.tournamentId);
			if (l == null || u == null || l.member(u.id) == null || pl == null || m == null || !pl.tournamentId.equals(l.tournamentId)) {
				return fail("Player or league not found");
			}
			if (!m.id.equals(matchId) || state.now() < m.start - 2 * State.HOUR || state.now() >= m.start) {
				return fail("Exchange bids are open only in the 2 hours before a match");
			}
			if (l.owner.containsKey(pl.id) || !u.id.equals(l.owner.get(with)) || !pl.category.equals(state.players.get(with).category)) {
				return fail("Give up one of your own " + pl.category + " players for an unowned one");
			}
			int top = MIN_BID - 1;
			boolean pledged = false;
			for (Exchange e : api.exchanges) {
				if (e.matchId.equals(matchId) && e.leagueId.equals(l.id)) {
					top = e.playerId.equals(pl.id) && !e.userId.equals(u.id) ? Math.max(top, e.bid) : top;
					pledged |= e.userId.equals(u.id) && e.withPlayerId.equals(with) && !e.playerId.equals(pl.id);
				}
			}
			if (pledged) {
				return fail(state.players.get(with).name + " is given up in another bid already");
			}
			if (bid <= top) {
				return fail("Bid more than " + top + " coins");
			}
			Map<String, Integer> mine = api.bids(l.id, matchId, u.id);
			mine.remove(matchId + "/" + pl.id);
			int left = EXCHANGE_BUDGET;
			for (int b : mine.values()) {
				left -= b;
			}
			if (bid > Math.min(left, u.coins)) {
				return fail("You have " + Math.min(left, u.coins) + " coins left to bid");
			}
			if (mine.size() >= EXCHANGE_PLAYERS) {
				return fail("You can bid for " + EXCHANGE_PLAYERS + " players a match");
			}
			Exchange e = new Exchange();
			e.id = String.valueOf(api.exchanges.size() + 1);
			e.leagueId = l.id;
			e.matchId = matchId;
			e.userId = u.id;
			e.playerId = pl.id;
			e.withPlayerId = with;
			e.bid = bid;
			e.created = State.format(state.now());
			api.exchanges.add(e);
			return ok("Your bid of " + bid + " coins for " + pl.name + " has been placed");
		});

		server.route(METHODS.GET_EXCHANGE_PLAYER_BUDGET_COUNT.GET_EXCHANGE_PLAYER_BUDGET_COUNT_WS, p -> api.transactions(
				p.get(METHODS.GET_EXCHANGE_PLAYER_BUDGET_COUNT.PARAM_REQUEST_GET_EXCHANGE_PLAYER_BUDGET_COUNT_LEAGUE_ID),
				p.get(METHODS.GET_EXCHANGE_PLAYER_BUDGET_COUNT.PARAM_REQUEST_GET_EXCHANGE_PLAYER_BUDGET_COUNT_MATCH_ID),
				p.get(METHODS.GET_EXCHANGE_PLAYER_BUDGET_COUNT.PARAM_REQUEST_GET_EXCHANGE_PLAYER_BUDGET_COUNT_USER_ID),
				METHODS.GET_EXCHANGE_PLAYER_BUDGET_COUNT.PARAM_RESPONSE_TRANSACTION));

		server.route(METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER_WS, p -> api.transactions(
				p.get(METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_REQUEST_GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER_LEAGUE_ID),
				p.get(METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_REQUEST_GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER_MATCH_ID), null,
				METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_TRANSACTION));

		server.route(METHODS.GET_ALL_TRANSACTION_FOR_EXCHANGE_PLAYER.GET_ALL_TRANSACTION_FOR_EXCHANGE_PLAYER_WS, p -> api.transactions(
				p.get(METHODS.GET_ALL_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_REQUEST_GET_ALL_TRANSACTION_FOR_EXCHANGE_PLAYER_LEAGUE_ID), null, null,
				METHODS.GET_ALL_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_TRANSACTION));
	}

	private JSONObject card(State.Match m) throws Exception {
		String status = m.status(state.now());
		boolean played = !status.equals("notstarted");
		JSONObject d = m.data;
		return new JSONObject()
				.put(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_TEAM_NAME_A, d.getString("team_a"))
				.put(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_SHORT_TEAM_NAME_A, d.getString("short_a"))
				.put(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_TEAM_NAME_B, d.getString("team_b"))
				.put(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_SHORT_TEAM_NAME_B, d.getString("short_b"))
				.put(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MATCH_START_SCHEDULE, State.format(m.start))
				.put(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MATCH_END_SCHEDULE, State.format(m.end))
				.put(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MATCH_STATUS, status)
				.put(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MATCH_VENUE, d.getString("venue"))
				.put(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MATCH_WIN_TEAM, status.equals("completed") ? d.getString("result") : "")
				.put(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MATCH_FORMAT, d.getString("format"))
				.put(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MATCH_SERIES, d.getString("series"))
				.put(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_LEAD_BY, played ? d.getString("lead_by") : "")
				.put(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_TEAM_A_BATTING, played ? "1" : "0")
				.put(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_TEAM_B_BATTING, "0")
				.put(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MATCH_TEAM_SCORE_A1, played ? d.getString("score_a") : "")
				.put(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MATCH_TEAM_WICKET_A1, played ? d.getString("wicket_a") : "")
				.put(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MATCH_TEAM_OVER_A1, played ? d.getString("over_a") : "")
				.put(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MATCH_TEAM_SCORE_B1, played ? d.getString("score_b") : "")
				.put(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MATCH_TEAM_WICKET_B1, played ? d.getString("wicket_b") : "")
				.put(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MATCH_TEAM_OVER_B1, played ? d.getString("over_b") : "");
	}

	/** The league, once the exchange bids of each match begun are settled (see settle). */
	private State.League league(String id) {
		State.League l = state.league(id);
		for (State.Match m : state.matches) {
			if (l != null && state.now() >= m.start && settled.add(l.id + "/" + m.id)) {
				settle(l, m.id);
			}
		}
		return l;
	}

	/**
	 * For each player bid on in the match, the highest bid wins (the earlier on a tie): its user gives
	 * up the player named in it, owns the new one at the bid and pays the bid in coins.
	 */
	private void settle(State.League l, String matchId) {
		Map<String, Exchange> top = new LinkedHashMap<>();
		for (Exchange e : exchanges) {
			if (e.leagueId.equals(l.id) && e.matchId.equals(matchId) && (!top.containsKey(e.playerId) || e.bid > top.get(e.playerId).bid)) {
				top.put(e.playerId, e);
			}
		}
		for (Exchange e : top.values()) {
			e.won = true;
			l.owner.remove(e.withPlayerId);
			l.owner.put(e.playerId, e.userId);
			l.paid.put(e.playerId, e.bid);
			state.user(e.userId).coins -= e.bid;
		}
	}

	private String matchStart(String id) {
		for (State.Match m : state.matches) {
			if (m.id.equals(id)) {
				return State.format(m.start);
			}
		}
		return "";
	}

	/** A member's players in the league, by category. */
	private List<State.Player> team(State.League l, String userId) {
		List<State.Player> team = new ArrayList<>();
		for (Map.Entry<String, String> e : l.owner.entrySet()) {
			if (e.getValue().equals(userId)) {
				team.add(state.players.get(e.getKey()));
			}
		}
		team.sort((a, b) -> CATEGORIES.indexOf(a.category) - CATEGORIES.indexOf(b.category));
		return team;
	}

	private int count(State.League l, String userId, String category) {
		int n = 0;
		for (State.Player pl : team(l, userId)) {
			n += pl.category.equals(category) ? 1 : 0;
		}
		return n;
	}

	/** What a member paid for each of his players, and his latest open exchange bid per match and player. */
	private List<Integer> spends(State.League l, String userId) {
		List<Integer> spends = new ArrayList<>(bids(l.id, null, userId).values());
		for (State.Player pl : team(l, userId)) {
			spends.add(l.paid.getOrDefault(pl.id, 0));
		}
		return spends;
	}

	/** A user's latest open exchange bid per match and player ("match/player" -> bid), of one match or all. */
	private Map<String, Integer> bids(String leagueId, String matchId, String userId) {
		Map<String, Integer> bids = new LinkedHashMap<>();
		for (Exchange e : exchanges) {
			if (e.leagueId.equals(leagueId) && e.userId.equals(userId) && (matchId == null || e.matchId.equals(matchId))
					&& !settled.contains(leagueId + "/" + e.matchId)) {
				bids.put(e.matchId + "/" + e.playerId, e.bid);
			}
		}
		return bids;
	}

	/** Exchange bids of a league, of one match and one user where given; the three readers share the keys. */
	private JSONObject transactions(String leagueId, String matchId, String userId, String arrayKey) throws Exception {
		league(leagueId);
		JSONArray data = new JSONArray();
		for (Exchange e : exchanges) {
			if (e.leagueId.equals(leagueId) && (matchId == null || e.matchId.equals(matchId)) && (userId == null || e.userId.equals(userId))) {
				State.Player pl = state.players.get(e.playerId);
				data.put(new JSONObject()
						.put(METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_EXCHANGE_ID, e.id)
						.put(METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_LEAGUE_ID, e.leagueId)
						.put(METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_MATCH_ID, e.matchId)
						.put(METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_USER_ID, e.userId)
						.put(METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_USER_NAME, state.user(e.userId).fullName())
						.put(METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_PLAYER_ID, pl.id)
						.put(METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_PLAYER_NAME, pl.name)
						.put(METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_PLAYER_CATEGORY, pl.category)
						.put(METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_EXCHANGE_WITH_PLAYER_ID, e.withPlayerId)
						.put(METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_BID_POINT, String.valueOf(e.bid))
						.put(METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_FINALIST, e.won ? "1" : "0")
						.put(METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_CREATED_DATE, e.created)
						.put(METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_MATCH_START_DATE, matchStart(e.matchId))
						.put(METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_PROCESSED_LIST_BY_CRONJOB, "0"));
			}
		}
		return ok("").put(arrayKey, data);
	}
}
