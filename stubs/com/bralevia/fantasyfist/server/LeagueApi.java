// Stand-in web service: tournament and league endpoints (see StandInServer).
package com.bralevia.fantasyfist.server;

import static com.bralevia.fantasyfist.server.StandInServer.fail;
import static com.bralevia.fantasyfist.server.StandInServer.ok;

import com.bralevia.fantasyfist.app.common.RestApi.METHODS.GET_MY_LEAGUE_DETAIL;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class LeagueApi {

	static void register(StandInServer server) {
		final State state = server.state;

		// One league by id (any user id, even none), or all leagues the user joined.
		server.route(GET_MY_LEAGUE_DETAIL.GET_MY_LEAGUE_DETAIL_WS, p -> {
			String userId = p.get(GET_MY_LEAGUE_DETAIL.PARAM_REQUEST_GET_MY_LEAGUE_DETAIL_USER_ID);
			String leagueId = p.get(GET_MY_LEAGUE_DETAIL.PARAM_REQUEST_GET_MY_LEAGUE_DETAIL_LEAGUE_ID);
			List<State.League> leagues = new ArrayList<>();
			for (State.League l : state.leagues.values()) {
				State.Member m = l.member(userId);
				if (leagueId != null && !leagueId.isEmpty() ? l.id.equals(leagueId)
						: m != null && "Accepted".equals(m.status)) {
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

	static JSONObject leagueDetail(State state, State.League l, String userId) throws Exception {
		State.Tournament t = state.tournaments.get(l.tournamentId);
		State.Match match = state.nextMatch(l.tournamentId);
		boolean admin = l.ownerId.equals(userId);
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
		boolean ended = state.now() > t.end && ranked.size() > 1;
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
				.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_USER_TYPE, admin ? "Admin" : "Team")
				.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_JOIN_TYPE, admin ? "member" : "own")
				.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_DRAFT_COMPLETE_STATUS, l.draftComplete ? "1" : "0")
				.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_DRAFT_COMPLETE_DATETIME, l.draftCompleteTime)
				.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_TOTAL_TEAM_IN_LEAGUE, String.valueOf(l.joined().size()))
				.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_IS_8_PLAYERS_BOUGHTED, owned >= squad ? "1" : "0")
				.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_MATCH_ID, match.id)
				.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_MATCH_START_DATE, State.format(match.start))
				.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_WINNER_FIRST, ended ? state.user(ranked.get(0).userId).fullName() : JSONObject.NULL)
				.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_WINNER_SECOND, ended ? state.user(ranked.get(1).userId).fullName() : JSONObject.NULL)
				.put(GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_USER_FF_SCORE_ARRAY, scores);
	}
}
