// Stand-in web service: drawer endpoints (rewards, redeem and FF point history, leader board, refer a
// friend, notifications, coin purchases; see StandInServer).
package com.bralevia.fantasyfist.server;

import static com.bralevia.fantasyfist.server.StandInServer.fail;
import static com.bralevia.fantasyfist.server.StandInServer.ok;

import com.bralevia.fantasyfist.app.common.RestApi.METHODS;
import com.bralevia.fantasyfist.billing.BillingStandIn;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class DrawerApi {

	private final State state;
	/** user id -> redeem transactions, and FF point entries newest first */
	private final Map<String, List<JSONObject>> redeems = new HashMap<>(), points = new HashMap<>();
	/** leagues whose results were credited as FF points; e-mails referred */
	private final Set<String> settled = new HashSet<>(), referred = new HashSet<>();

	private DrawerApi(State state) {
		this.state = state;
	}

	static DrawerApi register(StandInServer server) {
		final State state = server.state;
		final DrawerApi api = new DrawerApi(state);

		server.route(METHODS.GET_REWARDS.GET_REWARDS_WS, p -> {
			JSONArray data = new JSONArray();
			for (int i = 0; i < state.rewards.length(); i++) {
				JSONObject r = state.rewards.getJSONObject(i);
				data.put(new JSONObject()
						.put(METHODS.GET_REWARDS.PARAM_RESPONSE_REWARD, r.getString("reward"))
						.put(METHODS.GET_REWARDS.PARAM_RESPONSE_REWARD_POINT, r.getString("reward_point"))
						.put(METHODS.GET_REWARDS.PARAM_RESPONSE_TYPE, r.getString("type"))
						.put(METHODS.GET_REWARDS.PARAM_RESPONSE_IMAGE, r.getString("image")));
			}
			return ok("").put(METHODS.GET_REWARDS.PARAM_RESPONSE_DATA, data);
		});

		server.route(METHODS.GET_MOBILE_OPERATOR.GET_MOBILE_OPERATOR_WS, p -> {
			JSONArray data = new JSONArray();
			for (int i = 0; i < state.operators.length(); i++) {
				JSONObject o = state.operators.getJSONObject(i);
				data.put(new JSONObject()
						.put(METHODS.GET_MOBILE_OPERATOR.PARAM_RESPONSE_NAME, o.getString("name"))
						.put(METHODS.GET_MOBILE_OPERATOR.PARAM_RESPONSE_CODE, o.getString("code")));
			}
			return ok("").put(METHODS.GET_MOBILE_OPERATOR.PARAM_RESPONSE_DATA, data);
		});

		// The reward is the one of the given type and cost; a coin reward credits the coins it names.
		server.route(METHODS.CLAIM_USER_REWARDS.CLAIM_USER_REWARDS_WS, p -> {
			State.User user = state.user(p.get(METHODS.CLAIM_USER_REWARDS.PARAM_REQUEST_USER_ID));
			if (user == null) {
				return fail("User not found");
			}
			api.settle();
			JSONObject reward = null;
			for (int i = 0; i < state.rewards.length(); i++) {
				JSONObject r = state.rewards.getJSONObject(i);
				if (r.getString("type").equals(p.get(METHODS.CLAIM_USER_REWARDS.PARAM_REQUEST_TYPE))
						&& r.getString("reward_point").equals(p.get(METHODS.CLAIM_USER_REWARDS.PARAM_REQUEST_REDEEM_POINT))) {
					reward = r;
				}
			}
			if (reward == null) {
				return fail("Reward not found");
			}
			int cost = reward.getInt("reward_point");
			if (user.points < cost) {
				return fail("You do not have enough FF points for this reward.");
			}
			String name = reward.getString("reward"), status = p.get(METHODS.CLAIM_USER_REWARDS.PARAM_REQUEST_STATUS);
			user.points -= cost;
			if ("coins".equals(reward.getString("type"))) {
				user.coins += Integer.parseInt(name.replaceAll("\\D", ""));
			}
			api.list(api.redeems, user.id).add(new JSONObject()
					.put(METHODS.GET_REDEEMS_TRANSACTION_HISTORY.PARAM_RESPONSE_REWARD, name)
					.put(METHODS.GET_REDEEMS_TRANSACTION_HISTORY.PARAM_RESPONSE_REWARD_CREATED_DATE, State.format(state.now()))
					.put(METHODS.GET_REDEEMS_TRANSACTION_HISTORY.PARAM_RESPONSE_STATUS, status));
			api.addPoints(user.id, cost, "Claimed " + name, status, "redeem");
			return ok(name + " claimed.")
					.put(METHODS.CLAIM_USER_REWARDS.PARAM_RESPONSE_TOTAL_COINS, user.coins)
					.put(METHODS.CLAIM_USER_REWARDS.PARAM_RESPONSE_TOTAL_POINTS, user.points);
		});

		server.route(METHODS.GET_REDEEMS_TRANSACTION_HISTORY.GET_REDEEMS_TRANSACTION_HISTORY_WS, p -> {
			List<JSONObject> list = api.list(api.redeems, p.get(METHODS.GET_REDEEMS_TRANSACTION_HISTORY.PARAM_REQUEST_USER_ID));
			return list.isEmpty() ? fail("No rewards redeemed yet")
					: ok("").put(METHODS.GET_REDEEMS_TRANSACTION_HISTORY.PARAM_RESPONSE_DATA, new JSONArray(list));
		});

		server.route(METHODS.GET_FF_POINT_HISTORY.GET_FF_POINT_HISTORY_WS, p -> {
			State.User user = state.user(p.get(METHODS.GET_FF_POINT_HISTORY.PARAM_REQUEST_USER_ID));
			if (user == null) {
				return fail("User not found");
			}
			api.settle();
			return ok("").put(METHODS.GET_FF_POINT_HISTORY.PARAM_RESPONSE_CURRENT_USER_FF_POINT, user.points)
					.put(METHODS.GET_FF_POINT_HISTORY.PARAM_RESPONSE_DATA, new JSONArray(api.list(api.points, user.id)));
		});

		// All users by FF points; equal points share a rank.
		server.route(METHODS.GET_LEADER_BOARD.GET_LEADER_BOARD_WS, p -> {
			api.settle();
			List<State.User> users = new ArrayList<>(state.users.values());
			users.sort((a, b) -> b.points - a.points);
			JSONArray data = new JSONArray(), mine = new JSONArray();
			for (int i = 0, rank = 0; i < users.size(); i++) {
				State.User u = users.get(i);
				if (i == 0 || users.get(i - 1).points != u.points) {
					rank = i + 1;
				}
				data.put(new JSONObject()
						.put(METHODS.GET_LEADER_BOARD.PARAM_RESPONSE_FF_SCORE_USER_ID, u.id)
						.put(METHODS.GET_LEADER_BOARD.PARAM_RESPONSE_FF_POINT, String.valueOf(u.points))
						.put(METHODS.GET_LEADER_BOARD.PARAM_RESPONSE_USER_ID, u.id)
						.put(METHODS.GET_LEADER_BOARD.PARAM_RESPONSE_USER_FIRST_NAME, u.firstName)
						.put(METHODS.GET_LEADER_BOARD.PARAM_RESPONSE_USER_LAST_NAME, u.lastName)
						.put(METHODS.GET_LEADER_BOARD.PARAM_RESPONSE_USER_PHOTO, u.photo)
						.put(METHODS.GET_LEADER_BOARD.PARAM_RESPONSE_USER_RANK, rank));
				if (u.id.equals(p.get(METHODS.GET_LEADER_BOARD.PARAM_REQUEST_USER_ID))) {
					mine.put(new JSONObject()
							.put(METHODS.GET_LEADER_BOARD.PARAM_RESPONSE_USER_ID, u.id)
							.put(METHODS.GET_LEADER_BOARD.PARAM_RESPONSE_FF_SCORE_USER_ID, u.id)
							.put(METHODS.GET_LEADER_BOARD.PARAM_RESPONSE_FF_POINT, String.valueOf(u.points))
							.put(METHODS.GET_LEADER_BOARD.PARAM_RESPONSE_USER_RANKS, rank));
				}
			}
			return ok("").put(METHODS.GET_LEADER_BOARD.PARAM_RESPONSE_DATA, data)
					.put(METHODS.GET_LEADER_BOARD.PARAM_RESPONSE_CURRENT_USER_RANK, mine);
		});

		// Registered or already referred addresses are refused and listed under "email".
		server.route(METHODS.REFER_FRIEND.REFER_FRIEND_WS, p -> {
			if (state.user(p.get(METHODS.REFER_FRIEND.PARAM_REQUEST_USER_ID)) == null) {
				return fail("User not found");
			}
			JSONArray refused = new JSONArray();
			for (String email : p.get(METHODS.REFER_FRIEND.PARAM_REQUEST_INVITEE_EMAILS).split(",")) {
				if (state.userByEmail(email.trim()) != null || !api.referred.add(email.trim().toLowerCase())) {
					refused.put(email.trim());
				}
			}
			return refused.length() == 0 ? ok("Invitation sent")
					: fail("Some invitations were not sent").put("email", refused);
		});

		// The user's open league invitations.
		server.route(METHODS.GET_NOTIFICATION_LIST.GET_NOTIFICATION_LIST_WS, p -> {
			JSONArray data = new JSONArray();
			for (State.League l : state.leagues.values()) {
				State.Member m = l.member(p.get(METHODS.GET_NOTIFICATION_LIST.PARAM_REQUEST_GET_NOTIFICATION_LIST_USER_ID));
				if (m != null && !"Accepted".equals(m.status) && !"Rejected".equals(m.status)) {
					data.put(new JSONObject().put("subject", "League invitation")
							.put("message", "You are invited to join league " + l.name)
							.put("league_id", l.id).put("league_name", l.name).put("join_league", l.code));
				}
			}
			return data.length() == 0 ? fail("No notifications") : ok("").put("data", data);
		});

		// A token the billing stand-in issued for a paid purchase credits its pack once.
		server.route(METHODS.BUY_COINS.BUY_COINS_WS, p -> {
			State.User user = state.user(p.get(METHODS.BUY_COINS.PARAM_REQUEST_BUY_COINS_USER_ID));
			if (user == null) {
				return fail("User not found");
			}
			String coins = p.get(METHODS.BUY_COINS.PARAM_REQUEST_BUY_COINS_COINS);
			if (!("coins_" + coins).equals(BillingStandIn.redeem(p.get(METHODS.BUY_COINS.PARAM_REQUEST_BUY_COINS_PURCHASE_TOKEN)))) {
				return fail("The purchase could not be verified");
			}
			user.coins += Integer.parseInt(coins);
			return ok(coins + " coins added").put(METHODS.BUY_COINS.PARAM_RESPONSE_BUY_COINS_USER_COIN, user.coins);
		});
		return api;
	}

	private List<JSONObject> list(Map<String, List<JSONObject>> map, String userId) {
		return map.computeIfAbsent(userId, k -> new ArrayList<>());
	}

	private void addPoints(String userId, int value, String what, String status, String type) throws Exception {
		list(points, userId).add(0, new JSONObject()
				.put(METHODS.GET_FF_POINT_HISTORY.PARAM_RESPONSE_USER_POINT, String.valueOf(value))
				.put(METHODS.GET_FF_POINT_HISTORY.PARAM_RESPONSE_USER_POINT_VALUE, what)
				.put(METHODS.GET_FF_POINT_HISTORY.PARAM_RESPONSE_USER_POINT_CREATED_DATE, State.format(state.now()))
				.put(METHODS.GET_FF_POINT_HISTORY.PARAM_RESPONSE_USER_STATUS, status)
				.put(METHODS.GET_FF_POINT_HISTORY.PARAM_RESPONSE_USER_TYPE, type));
	}

	/** Once a league's tournament has ended, credits each member's team score as FF points. */
	void settle() throws Exception {
		for (State.League l : state.leagues.values()) {
			if (state.now() > state.tournaments.get(l.tournamentId).end && settled.add(l.id)) {
				for (State.Member m : l.joined()) {
					int score = state.score(l, m.userId);
					state.user(m.userId).points += score;
					addPoints(m.userId, score, "League " + l.name, "Completed", "earn");
				}
			}
		}
	}
}
