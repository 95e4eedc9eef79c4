// Stand-in web service: account endpoints (see StandInServer).
package com.bralevia.fantasyfist.server;

import static com.bralevia.fantasyfist.server.StandInServer.fail;
import static com.bralevia.fantasyfist.server.StandInServer.ok;

import com.bralevia.fantasyfist.app.common.RestApi.METHODS;

import org.json.JSONArray;
import org.json.JSONObject;

class AccountApi {

	static void register(StandInServer server) {
		final State state = server.state;

		server.route(METHODS.GET_GLOBAL_SETTINGS.GET_GLOBAL_SETTINGS_WS, p -> {
			JSONArray data = new JSONArray();
			for (int i = 0; i < state.settings.length(); i++) {
				JSONObject s = state.settings.getJSONObject(i);
				data.put(new JSONObject()
						.put(METHODS.GET_GLOBAL_SETTINGS.PARAM_RESPONSE_GET_GLOBAL_SETTINGS_NAME, s.getString("name"))
						.put(METHODS.GET_GLOBAL_SETTINGS.PARAM_RESPONSE_GET_GLOBAL_SETTINGS_VALUE, s.getString("value"))
						.put(METHODS.GET_GLOBAL_SETTINGS.PARAM_RESPONSE_GET_GLOBAL_SETTINGS_STATUS, s.getString("status")));
			}
			return ok("").put(METHODS.GET_GLOBAL_SETTINGS.PARAM_RESPONSE_GET_GLOBAL_SETTINGS_DATA_ARRAY, data);
		});

		// Once a day per user; an inactive user is refused with status "Inactive".
		server.route(METHODS.USER_BONUS_COIN_PER_DAY.USER_BONUS_COIN_PER_DAY_WS, p -> {
			State.User user = state.user(p.get(METHODS.USER_BONUS_COIN_PER_DAY.PARAM_REQUEST_USER__ID));
			if (user == null) {
				return fail("User not found").put("status", "");
			}
			if (!user.active) {
				return fail("Your account is inactive").put("status", "Inactive");
			}
			String today = State.format(state.now()).substring(0, 10);
			if (today.equals(user.bonusDay)) {
				return fail("Today's bonus has been credited already").put("status", "Active");
			}
			user.bonusDay = today;
			user.coins += state.rules.getInt("daily_bonus_coins");
			return ok(state.rules.getInt("daily_bonus_coins") + " bonus coins credited").put("status", "Active");
		});

		server.route(METHODS.GET_USER_INFO.GET_USER_INFO_WS, p -> {
			State.User user = state.user(p.get(METHODS.GET_USER_INFO.PARAM_REQUEST_GET_USER_INFO_USER_ID));
			if (user == null) {
				return fail("User not found");
			}
			JSONObject profile = new JSONObject()
					.put(METHODS.GET_USER_INFO.PARAM_RESPONSE_GET_USER_INFO_USER_FIRST_NAME, user.firstName)
					.put(METHODS.GET_USER_INFO.PARAM_RESPONSE_GET_USER_INFO_USER_LAST_NAME, user.lastName)
					.put(METHODS.GET_USER_INFO.PARAM_RESPONSE_GET_USER_INFO_USER_EMAIL, user.email)
					.put(METHODS.GET_USER_INFO.PARAM_RESPONSE_GET_USER_INFO_USER_PHOTO, user.photo);
			return ok("").put(METHODS.GET_USER_INFO.PARAM_RESPONSE_GET_USER_INFO_DATA_ARRAY, new JSONObject()
					.put(METHODS.GET_USER_INFO.PARAM_RESPONSE_GET_USER_INFO_USER_ARRAY, new JSONArray().put(profile))
					.put(METHODS.GET_USER_INFO.PARAM_RESPONSE_GET_USER_REFER_CODE, user.referCode)
					.put(METHODS.GET_USER_INFO.PARAM_RESPONSE_GET_USER_INFO_USER_USER_COIN, String.valueOf(user.coins))
					.put(METHODS.GET_USER_INFO.PARAM_RESPONSE_GET_USER_INFO_USER_USER_POINT, String.valueOf(user.points)));
		});
	}
}
