// Stand-in web service: tournament and league endpoints (see StandInServer).
package com.bralevia.fantasyfist.server;

import static com.bralevia.fantasyfist.server.StandInServer.fail;
import static com.bralevia.fantasyfist.server.StandInServer.ok;

import com.bralevia.fantasyfist.app.common.RestApi.METHODS.CREATE_LEAGUE;
import com.bralevia.fantasyfist.app.common.RestApi.METHODS.EDIT_LEAGUE;
import com.bralevia.fantasyfist.app.common.RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL;
import com.bralevia.fantasyfist.app.common.RestApi.METHODS.GET_MY_LEAGUE_DETAIL;
import com.bralevia.fantasyfist.app.common.RestApi.METHODS.GET_REGISTERED_USERS;
import com.bralevia.fantasyfist.app.common.RestApi.METHODS.GET_TOURNAMENT_DETAIL;
import com.bralevia.fantasyfist.app.common.RestApi.METHODS.GET_TOURNAMENT_LIST;
import com.bralevia.fantasyfist.app.common.RestApi.METHODS.INVITE_FRIEND;
import com.bralevia.fantasyfist.app.common.RestApi.METHODS.INVITE_FRIEND_VIA_EMAIL;
import com.bralevia.fantasyfist.app.common.RestApi.METHODS.JOIN_PRIVATE_LEAGUE;
import com.bralevia.fantasyfist.app.common.RestApi.METHODS.JOIN_PUBLIC_LEAGUE;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class LeagueApi {

	/** Index of the league entry fee among the global settings. */
	static final int ENTRY_FEE = 10;

	static void register(StandInServer server) {
		final State state = server.state;

		server.route(GET_TOURNAMENT_DETAIL.GET_TOURNAMENT_DETAIL_WS, p -> {
			JSONArray data = new JSONArray();
			for (State.Tournament t : upcoming(state)) {
				int matches = 0;
				for (State.Match m : state.matches) {
					matches += m.tournamentId.equals(t.id) ? 1 : 0;
				}
				data.put(new JSONObject()
						.put(GET_TOURNAMENT_DETAIL.PARAM_RESPONSE_TOURNAMENT_ID, t.id)
						.put(GET_TOURNAMENT_DETAIL.PARAM_RESPONSE_TOURNAMENT_NAME, t.name)
						.put(GET_TOURNAMENT_DETAIL.PARAM_RESPONSE_TOURNAMENT_START_DATE, State.format(t.start))
						.put(GET_TOURNAMENT_DETAIL.PARAM_RESPONSE_TOURNAMENT_END_DATE, State.format(t.end))
						.put(GET_TOURNAMENT_DETAIL.PARAM_RESPONSE_TOTAL_MATCHES, String.valueOf(matches))
						.put(GET_TOURNAMENT_DETAIL.PARAM_RESPONSE_TOURNAMENT_TOTAL_TEAM, String.valueOf(t.totalTeam))
						.put(GET_TOURNAMENT_DETAIL.PARAM_RESPONSE_TOURNAMENT_IS_PLAYER_AVAILABLE, t.playerAvailable));
			}
			return data.length() == 0 ? fail("No upcoming tournaments") : ok("")
					.put(GET_TOURNAMENT_DETAIL.PARAM_RESPONSE_TOURNAMENT_SERVER_DATE_TIME, State.format(state.now()))
					.put(GET_TOURNAMENT_DETAIL.PARAM_RESPONSE_GET_TOURNAMENT_DETAIL_DATA, data);
		});

		// The same tournaments, for the open-league filter and the create form.
		server.route(GET_TOURNAMENT_LIST.GET_TOURNAMENT_LIST_WS, p -> {
			JSONArray data = new JSONArray();
			for (State.Tournament t : upcoming(state)) {
				data.put(new JSONObject()
						.put(GET_TOURNAMENT_LIST.PARAM_RESPONSE_GET_TOURNAMENT_LIST_ID, t.id)
						.put(GET_TOURNAMENT_LIST.PARAM_RESPONSE_GET_TOURNAMENT_LIST_NAME, t.name)
						.put(GET_TOURNAMENT_LIST.PARAM_RESPONSE_GET_TOURNAMENT_LIST_START_DATE, State.format(t.start))
						.put(GET_TOURNAMENT_LIST.PARAM_RESPONSE_GET_TOURNAMENT_LIST_TOTAL_TEAM, String.valueOf(t.totalTeam))
						.put(GET_TOURNAMENT_DETAIL.PARAM_RESPONSE_TOURNAMENT_IS_PLAYER_AVAILABLE, t.playerAvailable));
			}
			return ok("").put(GET_TOURNAMENT_DETAIL.PARAM_RESPONSE_TOURNAMENT_SERVER_DATE_TIME, State.format(state.now()))
					.put(GET_TOURNAMENT_LIST.PARAM_RESPONSE_GET_TOURNAMENT_LIST_DATA, data);
		});

		// A league by its code (any type), else the public leagues, optionally of one tournament.
		server.route(GET_ALL_OPEN_LEAGUE_DETAIL.GET_ALL_OPEN_LEAGUE_DETAIL_WS, p -> {
			String code = p.get(GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_REQUEST_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_CODE);
			String tournamentId = p.get(GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_REQUEST_GET_ALL_OPEN_LEAGUE_DETAIL_TOURNAMENT_ID);
			JSONArray data = new JSONArray();
			for (State.League l : state.leagues.values()) {
				if (empty(code) ? "Public".equalsIgnoreCase(l.type) && (empty(tournamentId) || l.tournamentId.equals(tournamentId))
						: l.code.equalsIgnoreCase(code)) {
					data.put(openLeague(state, l, p.get(GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_REQUEST_GET_ALL_OPEN_LEAGUE_DETAIL_USER_ID)));
				}
			}
			if (data.length() == 0) {
				return fail(empty(code) ? "No open leagues" : "No league has the code " + code);
			}
			return ok("").put(GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_SERVER_CURRENT_DATE_TIME, State.format(state.now()))
					.put(GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_DATA, data);
		});

		server.route(JOIN_PUBLIC_LEAGUE.JOIN_PUBLIC_LEAGUE_WS, p -> {
			State.League l = state.league(p.get(JOIN_PUBLIC_LEAGUE.PARAM_REQUEST_JOIN_PUBLIC_LEAGUE_LEAGUE_ID));
			State.User user = state.user(p.get(JOIN_PUBLIC_LEAGUE.PARAM_REQUEST_JOIN_PUBLIC_LEAGUE_PARTICIPATING_USER_ID));
			if (l == null || user == null || !"Public".equalsIgnoreCase(l.type)) {
				return fail("League not found");
			}
			String refusal = join(state, l, user);
			if (refusal != null) {
				return fail(refusal);
			}
			state.addMember(l, user, "Accepted");
			return ok("You have joined " + l.name);
		});

		// An invitee (or anyone with the code) accepts or rejects; accepting pays the entry fee.
		server.route(JOIN_PRIVATE_LEAGUE.JOIN_PRIVATE_LEAGUE_WS, p -> {
			State.League l = state.league(p.get(JOIN_PRIVATE_LEAGUE.PARAM_REQUEST_JOIN_PRIVATE_LEAGUE_ID));
			State.User user = state.user(p.get(JOIN_PRIVATE_LEAGUE.PARAM_REQUEST_JOIN_PRIVATE_LEAGUE_MEMBER_ID));
			String status = p.get(JOIN_PRIVATE_LEAGUE.PARAM_REQUEST_JOIN_PRIVATE_LEAGUE_INVITE_STATUS);
			if (l == null || user == null) {
				return fail("League not found");
			}
			String refusal = "Accepted".equals(status) ? join(state, l, user) : null;
			if (refusal != null) {
				return fail(refusal);
			}
			State.Member m = l.member(user.id);
			if (m == null) {
				state.addMember(l, user, status);
			} else {
				m.status = status;
			}
			return ok("Invitation " + status.toLowerCase());
		});

		server.route(GET_REGISTERED_USERS.GET_REGISTERED_USERS_WS, p -> {
			JSONArray data = new JSONArray();
			for (State.User u : state.users.values()) {
				if (u.active && !u.id.equals(p.get(GET_REGISTERED_USERS.PARAM_REQUEST_GET_REGISTERED_USER_ID))) {
					data.put(new JSONObject()
							.put(GET_REGISTERED_USERS.PARAM_RESPONSE_GET_REGISTERED_USERS_ID, u.id)
							.put(GET_REGISTERED_USERS.PARAM_RESPONSE_GET_REGISTERED_USERS_FIRST_NAME, u.firstName)
							.put(GET_REGISTERED_USERS.PARAM_RESPONSE_GET_REGISTERED_USERS_LAST_NAME, u.lastName)
							.put(GET_REGISTERED_USERS.PARAM_RESPONSE_GET_REGISTERED_USERS_PROFILE_PICTURE, u.photo));
				}
			}
			return data.length() == 0 ? fail("No registered users") : ok("")
					.put(GET_REGISTERED_USERS.PARAM_RESPONSE_GET_REGISTERED_USERS_DATA, data);
		});

		server.route(INVITE_FRIEND.INVITE_FRIEND_WS, p -> invite(state,
				state.league(p.get(INVITE_FRIEND.PARAM_REQUEST_INVITE_FRIEND_LEAGUE_ID)),
				p.get(INVITE_FRIEND.PARAM_REQUEST_INVITE_FRIEND_USER_OWNER_ID),
				state.user(p.get(INVITE_FRIEND.PARAM_REQUEST_INVITE_FRIEND_USER_MEMBER_ID))));

		// Only a registered address can be invited: the invitee is a member waiting to answer.
		server.route(INVITE_FRIEND_VIA_EMAIL.INVITE_FRIEND_VIA_EMAIL_WS, p -> {
			String email = p.get(INVITE_FRIEND_VIA_EMAIL.PARAM_REQUEST_INVITE_FRIEND_VIA_EMAIL_USER_EMAIL);
			State.User user = state.userByEmail(email);
			return user == null ? fail(email + " is not registered") : invite(state,
					state.league(p.get(INVITE_FRIEND_VIA_EMAIL.PARAM_REQUEST_INVITE_FRIEND_VIA_EMAIL_LEAGUE_ID)),
					p.get(INVITE_FRIEND_VIA_EMAIL.PARAM_REQUEST_INVITE_FRIEND_VIA_EMAIL_USER_OWNER_ID), user);
		});

		// Creating costs the entry fee, like joining; the creator owns the league.
		server.route(CREATE_LEAGUE.CREATE_LEAGUE_WS, p -> {
			State.User user = state.user(p.get(CREATE_LEAGUE.PARAM_REQUEST_CREATE_LEAGUE_USER_ID));
			State.Tournament t = state.tournaments.get(p.get(CREATE_LEAGUE.PARAM_REQUEST_CREATE_LEAGUE_TOURNAMENT_ID));
			int teams = Integer.parseInt(p.get(CREATE_LEAGUE.PARAM_REQUEST_CREATE_LEAGUE_NO_OF_TEAM));
			if (user == null || t == null) {
				return fail("Tournament not found");
			}
			if (teams < 2 || teams > t.totalTeam) {
				return fail("A league of " + t.name + " has 2 to " + t.totalTeam + " teams");
			}
			if (user.coins < state.setting(ENTRY_FEE)) {
				return fail("You do not have enough coins");
			}
			user.coins -= state.setting(ENTRY_FEE);
			State.League l = state.addLeague(user, p.get(CREATE_LEAGUE.PARAM_REQUEST_CREATE_LEAGUE_LEAGUE_NAME), t.id,
					p.get(CREATE_LEAGUE.PARAM_REQUEST_CREATE_LEAGUE_LEAGUE_TYPE), teams,
					State.parse(p.get(CREATE_LEAGUE.PARAM_REQUEST_CREATE_LEAGUE_LEAGUE_DATETIME)));
			return ok("League " + l.name + " created").put(CREATE_LEAGUE.PARAM_RESPONSE_CREATE_LEAGUE_LEAGUE_ID, l.id)
					.put(CREATE_LEAGUE.PARAM_RESPONSE_CREATE_LEAGUE_USER_COIN, String.valueOf(user.coins));
		});

		server.route(EDIT_LEAGUE.EDIT_LEAGUE_WS, p -> {
			State.League l = state.league(p.get(EDIT_LEAGUE.PARAM_REQUEST_EDIT_LEAGUE_LEAGUE_ID));
			if (l == null || !l.ownerId.equals(p.get(EDIT_LEAGUE.PARAM_REQUEST_EDIT_LEAGUE_USER_ID))) {
				return fail("Only the league's creator can edit it");
			}
			int teams = Integer.parseInt(p.get(EDIT_LEAGUE.PARAM_REQUEST_EDIT_LEAGUE_NO_OF_TEAM));
			int max = state.tournaments.get(l.tournamentId).totalTeam;
			if (teams > max || teams < Math.max(2, l.joined().size())) {
				return fail("The league can have " + Math.max(2, l.joined().size()) + " to " + max + " teams");
			}
			l.name = p.get(EDIT_LEAGUE.PARAM_REQUEST_EDIT_LEAGUE_LEAGUE_NAME);
			l.type = p.get(EDIT_LEAGUE.PARAM_REQUEST_EDIT_LEAGUE_LEAGUE_TYPE);
			l.noOfTeams = teams;
			l.draftTime = State.format(State.parse(p.get(EDIT_LEAGUE.PARAM_REQUEST_EDIT_LEAGUE_LEAGUE_DATETIME)));
			return ok("League " + l.name + " saved");
		});

		// One league by id (any user id, even none), or all leagues the user joined.
		server.route(GET_MY_LEAGUE_DETAIL.GET_MY_LEAGUE_DETAIL_WS, p -> {
			String userId = p.get(GET_MY_LEAGUE_DETAIL.PARAM_REQUEST_GET_MY_LEAGUE_DETAIL_USER_ID);
			String leagueId = p.get(GET_MY_LEAGUE_DETAIL.PARAM_REQUEST_GET_MY_LEAGUE_DETAIL_LEAGUE_ID);
			List<State.League> leagues = new ArrayList<>();
			for (State.League l : state.leagues.values()) {
				State.Member m = l.member(userId);
				if (!empty(leagueId) ? l.id.equals(leagueId) : m != null && "Accepted".equals(m.status)) {
					leagues.add(l);
				}
			}
			if (leagues.isEmpty()) {
				return fail("No Record found in League");
			}
			JSONArray data = new JSONArray();
			for (State.League l : leagues) {
				data.put(leagueDetail(state, l, userId));
			}
			return ok("").put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_CURRENT_SERVER_DATE_TIME, State.format(state.now()))
					.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_LEAGUE_DETAIL_DATA, data);
		});
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	/** Tournaments not started yet. */
	private static List<State.Tournament> upcoming(State state) {
		List<State.Tournament> list = new ArrayList<>();
		for (State.Tournament t : state.tournaments.values()) {
			if (t.start > state.now()) {
				list.add(t);
			}
		}
		return list;
	}

	/** Why the user can't join the league, or null: the user pays the entry fee on joining. */
	private static String join(State state, State.League l, State.User user) {
		State.Member m = l.member(user.id);
		if (m != null && "Accepted".equals(m.status)) {
			return "You have already joined " + l.name;
		}
		if (l.joined().size() >= l.noOfTeams) {
			return l.name + " is full";
		}
		if (user.coins < state.setting(ENTRY_FEE)) {
			return "You do not have enough coins";
		}
		user.coins -= state.setting(ENTRY_FEE);
		return null;
	}

	private static JSONObject invite(State state, State.League l, String ownerId, State.User user) throws Exception {
		if (l == null || user == null || !l.ownerId.equals(ownerId)) {
			return fail("League not found");
		}
		State.Member m = l.member(user.id);
		if (m != null && !"Rejected".equals(m.status)) {
			return fail(user.fullName() + " is already invited");
		}
		if (l.joined().size() >= l.noOfTeams) {
			return fail(l.name + " is full");
		}
		if (m == null) {
			state.addMember(l, user, "Pending");
		} else {
			m.status = "Pending";
		}
		return ok("Invitation sent to " + user.fullName());
	}

	/** Whether the user created the league (join type "own"); every member plays as "Team". */
	private static boolean creator(State.League l, String userId) {
		return l.ownerId.equals(userId);
	}

	static JSONObject openLeague(State state, State.League l, String userId) throws Exception {
		State.Tournament t = state.tournaments.get(l.tournamentId);
		State.User owner = state.user(l.ownerId);
		State.Member m = l.member(userId);
		State.Match match = state.nextMatch(l.tournamentId);
		return new JSONObject()
				.put(GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_ID, l.id)
				.put(GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_NAME, l.name)
				.put(GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_TYPE, l.type)
				.put(GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_CREATED_DATE, l.created)
				.put(GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_DATETIME, l.draftTime)
				.put(GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_OWNER_ID, owner.id)
				.put(GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_OWNER_FIRST_NAME, owner.firstName)
				.put(GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_OWNER_LAST_NAME, owner.lastName)
				.put(GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_USER_JOIN_LEAGUE_STATUS, m != null && "Accepted".equals(m.status) ? "1" : "0")
				.put(GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_USER_TYPE, "Team")
				.put(GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_TOURNAMENT_ID, t.id)
				.put(GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_TOURNAMENT_NAME, t.name)
				.put(GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_TOURNAMENT_START_DATE, State.format(t.start))
				.put(GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_TOURNAMENT_END_DATE, State.format(t.end))
				.put(GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_NO_OF_TEAM, String.valueOf(l.noOfTeams))
				.put(GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_TOTAL_TEAM_IN_LEAGUE, String.valueOf(l.joined().size()))
				.put(GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_DRAFT_COMPLETE_STATUS, l.draftComplete ? "1" : "0")
				.put(GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_DRAFT_COMPLETE_DATETIME, draftEnd(l))
				.put(GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_MATCH_ID, match == null ? "" : match.id)
				.put(GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_MATCH_START_DATE, match == null ? "" : State.format(match.start));
	}

	/** When the draft ended; a zero date until then, as the app parses it either way. */
	private static String draftEnd(State.League l) {
		return l.draftComplete ? l.draftCompleteTime : "0000-00-00 00:00:00";
	}

	/**
	 * One league as the given user sees it. The creator is "Team" with join type "own" (invite,
	 * edit, and drafts like any member); anyone else "Team" with "member". is_8_players_boughted is "1" while the user still has
	 * players to pick (the app then offers "Click to Pick Player"). Winners are named once the
	 * tournament is over.
	 */
	static JSONObject leagueDetail(State state, State.League l, String userId) throws Exception {
		State.Tournament t = state.tournaments.get(l.tournamentId);
		State.Match match = state.nextMatch(l.tournamentId);
		boolean creator = creator(l, userId);
		int owned = 0;
		for (String owner : l.owner.values()) {
			owned += owner.equals(userId) ? 1 : 0;
		}
		int squad = 0;
		for (int i = 1; i <= 4; i++) {
			squad += state.setting(i);
		}
		JSONArray scores = new JSONArray();
		List<State.Member> ranked = l.joined();
		ranked.sort((a, b) -> state.score(l, b.userId) - state.score(l, a.userId));
		for (State.Member m : ranked) {
			State.User u = state.user(m.userId);
			scores.put(new JSONObject()
					.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_USER_FF_SCORE_ID, l.id + "-" + u.id)
					.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_USER_FF_SCORE_USER_ID, u.id)
					.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_USER_FF_SCORE_USER_FIRST_NAME, u.firstName)
					.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_USER_FF_SCORE_USER_LAST_NAME, u.lastName)
					.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_USER_FF_SCORE_USER_FF_SCORE, String.valueOf(state.score(l, u.id))));
		}
		boolean ended = state.now() > t.end;
		return new JSONObject()
				.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_ID, l.id)
				.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_NAME, l.name)
				.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_TOURNAMENT_ID, t.id)
				.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_TOURNAMENT_NAME, t.name)
				.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_TOURNAMENT_START_DATE, State.format(t.start))
				.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_TOURNAMENT_END_DATE, State.format(t.end))
				.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_DATETIME, l.draftTime)
				.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_CREATED_DATE, l.created)
				.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_NO_OF_TEAM, String.valueOf(l.noOfTeams))
				.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_TYPE, l.type)
				.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_USER_TYPE, "Team")
				.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_JOIN_TYPE, creator ? "own" : "member")
				.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_DRAFT_COMPLETE_STATUS, l.draftComplete ? "1" : "0")
				.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_DRAFT_COMPLETE_DATETIME, draftEnd(l))
				.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_TOTAL_TEAM_IN_LEAGUE, String.valueOf(l.joined().size()))
				.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_IS_8_PLAYERS_BOUGHTED, owned < squad ? "1" : "0")
				.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_MATCH_ID, match == null ? "" : match.id)
				.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_MATCH_START_DATE, match == null ? "" : State.format(match.start))
				.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_WINNER_FIRST, ended && ranked.size() > 0 ? state.user(ranked.get(0).userId).fullName() : JSONObject.NULL)
				.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_WINNER_SECOND, ended && ranked.size() > 1 ? state.user(ranked.get(1).userId).fullName() : JSONObject.NULL)
				.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_USER_FF_SCORE_ARRAY, scores);
	}
}
