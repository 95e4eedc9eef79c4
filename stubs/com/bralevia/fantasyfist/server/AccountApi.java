// Stand-in web service: account endpoints (see StandInServer).
package com.bralevia.fantasyfist.server;

import static com.bralevia.fantasyfist.server.StandInServer.fail;
import static com.bralevia.fantasyfist.server.StandInServer.ok;

import com.bralevia.fantasyfist.app.common.RestApi.METHODS;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Base64;

class AccountApi {

	static void register(StandInServer server) {
		final State state = server.state;

		server.route(METHODS.USER_LOGIN.USER_LOGIN_WS, p -> {
			State.User user = state.userByEmail(p.get(METHODS.USER_LOGIN.PARAM_REQUEST_USER_LOGIN_EMAIL));
			if (user == null || !user.password.equals(p.get(METHODS.USER_LOGIN.PARAM_REQUEST_USER_LOGIN_PASSWORD))) {
				return fail("Invalid e-mail or password");
			}
			if (!user.active) {
				return fail("Your account is inactive");
			}
			user.deviceKey = p.get(METHODS.USER_LOGIN.PARAM_REQUEST_USER_LOGIN_DEVICE_KEY);
			return ok("Logged in successfully").put(METHODS.USER_LOGIN.PARAM_RESPONSE_USER_LOGIN_DATA_ARRAY, new JSONObject()
					.put(METHODS.USER_LOGIN.PARAM_RESPONSE_USER_LOGIN_USER_ID, user.id)
					.put(METHODS.USER_LOGIN.PARAM_RESPONSE_USER_LOGIN_USER_FIRST_NAME, user.firstName)
					.put(METHODS.USER_LOGIN.PARAM_RESPONSE_USER_LOGIN_USER_LAST_NAME, user.lastName)
					.put(METHODS.USER_LOGIN.PARAM_RESPONSE_USER_LOGIN_USER_COIN, String.valueOf(user.coins)));
		});

		// No activation mail can be sent here: the new user can sign in at once.
		server.route(METHODS.USER_REGISTER.USER_REGISTER_WS, p -> {
			String email = p.get(METHODS.USER_REGISTER.PARAM_REQUEST_USER_REGISTER_EMAIL);
			if (state.userByEmail(email) != null) {
				return fail("This e-mail is already registered");
			}
			State.User user = state.addUser(p.get(METHODS.USER_REGISTER.PARAM_REQUEST_USER_REGISTER_FIRST_NAME),
					p.get(METHODS.USER_REGISTER.PARAM_REQUEST_USER_REGISTER_LAST_NAME), email,
					p.get(METHODS.USER_REGISTER.PARAM_REQUEST_USER_REGISTER_PASSWORD));
			user.deviceKey = p.get(METHODS.USER_REGISTER.PARAM_REQUEST_USER_REGISTER_DEVICE_KEY);
			return ok("Registered successfully, welcome " + user.firstName);
		});

		// Credits the referrer when the code is another user's refer code.
		server.route(METHODS.CHECK_REFERRAL_CODE.CHECK_REFERRAL_CODEWS, p -> {
			State.User user = state.userByEmail(p.get(METHODS.CHECK_REFERRAL_CODE.PARAM_REQUEST_USER_EMAIL));
			String code = p.get(METHODS.CHECK_REFERRAL_CODE.PARAM_REQUEST_REFERRAL_CODE);
			for (State.User referrer : state.users.values()) {
				if (referrer != user && referrer.referCode.equalsIgnoreCase(code)) {
					referrer.coins += state.rules.getInt("referral_coins");
					return ok("Referral code accepted");
				}
			}
			return fail("Invalid referral code");
		});

		server.route(METHODS.USER_FORGET_PASSWORD.USER_FORGET_PASSWORD_WS, p -> {
			State.User user = state.userByEmail(p.get(METHODS.USER_FORGET_PASSWORD.PARAM_REQUEST_USER_FORGET_PASSWORD_EMAIL));
			if (user == null) {
				return fail("No account uses this e-mail");
			}
			return ok("Your password has been sent to " + user.email);
		});

		// Signs in the account of the social id (or e-mail), or registers it: the data's "message"
		// says "Registered" only for a new account.
		server.route(METHODS.USER_SOCIAL_REGISTER.USER_SOCIAL_REGISTER_WS, p -> {
			String facebookId = p.get(METHODS.USER_SOCIAL_REGISTER.PARAM_REQUEST_USER_SOCIAL_REGISTER_FACEBOOK_ID);
			String googleId = p.get(METHODS.USER_SOCIAL_REGISTER.PARAM_REQUEST_USER_SOCIAL_REGISTER_GOOGLE_ID);
			String email = p.get(METHODS.USER_SOCIAL_REGISTER.PARAM_REQUEST_USER_SOCIAL_REGISTER_EMAIL);
			State.User user = null;
			for (State.User u : state.users.values()) {
				if (!facebookId.isEmpty() && facebookId.equals(u.facebookId) || !googleId.isEmpty() && googleId.equals(u.googleId)) {
					user = u;
				}
			}
			if (user == null) {
				user = state.userByEmail(email);
			}
			String message = "Signed in successfully";
			if (user == null) {
				user = state.addUser(p.get(METHODS.USER_SOCIAL_REGISTER.PARAM_REQUEST_USER_SOCIAL_REGISTER_FIRST_NAME),
						p.get(METHODS.USER_SOCIAL_REGISTER.PARAM_REQUEST_USER_SOCIAL_REGISTER_LAST_NAME), email, "");
				message = "User Registered successfully";
			} else if (!user.active) {
				return fail("Your account is inactive");
			}
			user.facebookId = facebookId.isEmpty() ? user.facebookId : facebookId;
			user.googleId = googleId.isEmpty() ? user.googleId : googleId;
			user.deviceKey = p.get(METHODS.USER_SOCIAL_REGISTER.PARAM_REQUEST_USER_SOCIAL_REGISTER_DEVICE_KEY);
			return ok(message).put(METHODS.USER_SOCIAL_REGISTER.PARAM_RESPONSE_USER_SOCIAL_REGISTER_DATA_ARRAY, new JSONObject()
					.put("message", message)
					.put(METHODS.USER_SOCIAL_REGISTER.PARAM_RESPONSE_USER_SOCIAL_REGISTER_USER_ID, user.id)
					.put(METHODS.USER_SOCIAL_REGISTER.PARAM_RESPONSE_USER_SOCIAL_REGISTER_USER_FIRST_NAME, user.firstName)
					.put(METHODS.USER_SOCIAL_REGISTER.PARAM_RESPONSE_USER_SOCIAL_REGISTER_USER_LAST_NAME, user.lastName)
					.put(METHODS.USER_SOCIAL_REGISTER.PARAM_RESPONSE_USER_SOCIAL_REGISTER_USER_COIN, String.valueOf(user.coins)));
		});

		// The Base64 picture is stored under photos/ and served from there.
		server.route(METHODS.USER_IMAGE_UPLOAD.USER_IMAGE_UPLOAD_WS, p -> {
			State.User user = state.user(p.get(METHODS.USER_IMAGE_UPLOAD.PARAM_REQUEST_USER_IMAGE_UPLOAD_USER_ID));
			if (user == null) {
				return fail("User not found");
			}
			String name = "user" + user.id + "." + p.get(METHODS.USER_IMAGE_UPLOAD.PARAM_REQUEST_USER_IMAGE_UPLOAD_IMAGE_TYPE);
			state.photos.put(name, Base64.getDecoder().decode(p.get(METHODS.USER_IMAGE_UPLOAD.PARAM_REQUEST_USER_IMAGE_UPLOAD_IMAGE_BINAY)));
			user.photo = server.url() + State.PHOTOS + name;
			return ok("Picture uploaded").put(METHODS.USER_IMAGE_UPLOAD.PARAM_REQUEST_USER_IMAGE_UPLOAD_DATA, new JSONObject()
					.put(METHODS.USER_IMAGE_UPLOAD.PARAM_REQUEST_USER_IMAGE_UPLOAD_PHOTO, user.photo));
		});

		// The device stops getting this user's pushes.
		server.route(METHODS.USER_LOGOUT.USER_LOGOUT_WS, p -> {
			State.User user = state.user(p.get(METHODS.USER_LOGOUT.PARAM_REQUEST_USER_LOGOUT_USER_ID));
			if (user == null) {
				return fail("User not found");
			}
			if (user.deviceKey.equals(p.get(METHODS.USER_LOGOUT.PARAM_REQUEST_USER_LOGOUT_DEVICE_KEY))) {
				user.deviceKey = "";
			}
			return ok("Logged out successfully");
		});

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

		// The points include those of leagues whose tournament has ended.
		server.route(METHODS.GET_USER_INFO.GET_USER_INFO_WS, p -> {
			State.User user = state.user(p.get(METHODS.GET_USER_INFO.PARAM_REQUEST_GET_USER_INFO_USER_ID));
			if (user == null) {
				return fail("User not found");
			}
			server.drawer.settle();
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
