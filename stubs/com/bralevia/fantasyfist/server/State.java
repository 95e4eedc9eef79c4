// Stand-in web service's state: seeded from one plain data file (stubs/seed.json), the rest made by
// requests. Kept in memory only.
package com.bralevia.fantasyfist.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

public class State {

	static final String PHOTOS = "photos/";
	static final long HOUR = 3600000L;

	public static class User {
		public String id, firstName, lastName, email, password, facebookId = "", googleId = "";
		public String deviceKey = "", photo = "", referCode, bonusDay = "";
		public int coins, points;
		public boolean active = true;

		public String fullName() {
			return firstName + " " + lastName;
		}
	}

	public static class Tournament {
		public String id, name;
		public long start, end;
		public int totalTeam, playerAvailable;
	}

	public static class Match {
		public String id, tournamentId;
		public long start, end;
		/** The seed's fields: teams, flags, venue, format, series, scores, result. */
		public JSONObject data;

		public String status(long now) {
			return now < start ? "notstarted" : now < end ? "started" : "completed";
		}
	}

	public static class Player {
		public String id, tournamentId, name, category, teamId, teamName, country, photo;
		public int price, points, runs, wickets, catches, runOuts;
	}

	public static class Member {
		public String userId, status;
		public boolean online;
	}

	public static class League {
		public String id, name, tournamentId, type, code, ownerId, created, draftTime;
		public String draftCompleteTime = "";
		public int noOfTeams;
		public boolean draftComplete;
		public final List<Member> members = new ArrayList<>();
		/** player id -> owning user id, and what was paid for him */
		public final Map<String, String> owner = new LinkedHashMap<>();
		public final Map<String, Integer> paid = new LinkedHashMap<>();

		public Member member(String userId) {
			for (Member m : members) {
				if (m.userId.equals(userId)) {
					return m;
				}
			}
			return null;
		}

		/** Members who joined (not only invited). */
		public List<Member> joined() {
			List<Member> list = new ArrayList<>();
			for (Member m : members) {
				if ("Accepted".equals(m.status)) {
					list.add(m);
				}
			}
			return list;
		}
	}

	/** Tests move the server's clock by this many milliseconds. */
	public long clockOffset;
	public final JSONObject rules;
	public final JSONArray settings, rewards, operators;
	public final Map<String, Tournament> tournaments = new LinkedHashMap<>();
	public final List<Match> matches = new ArrayList<>();
	public final Map<String, Player> players = new LinkedHashMap<>();
	public final Map<String, User> users = new LinkedHashMap<>();
	public final Map<String, League> leagues = new LinkedHashMap<>();
	public final Map<String, byte[]> photos = new LinkedHashMap<>();
	private final Random random = new Random();
	private final long started = System.currentTimeMillis();

	public State(File seed) throws IOException {
		try (FileInputStream in = new FileInputStream(seed)) {
			JSONObject data = new JSONObject(new String(StandInServer.read(in), "UTF-8"));
			rules = data.getJSONObject("rules");
			settings = data.getJSONArray("settings");
			rewards = data.getJSONArray("rewards");
			operators = data.getJSONArray("operators");
			JSONArray list = data.getJSONArray("tournaments");
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.getJSONObject(i);
				Tournament t = new Tournament();
				t.id = o.getString("id");
				t.name = o.getString("name");
				t.start = started + o.getLong("start_hours") * HOUR;
				t.end = started + o.getLong("end_hours") * HOUR;
				t.totalTeam = o.getInt("total_team");
				t.playerAvailable = o.getInt("player_available");
				tournaments.put(t.id, t);
			}
			list = data.getJSONArray("matches");
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.getJSONObject(i);
				Match m = new Match();
				m.id = o.getString("id");
				m.tournamentId = o.getString("tournament");
				m.start = started + o.getLong("start_hours") * HOUR;
				m.end = m.start + o.getLong("hours") * HOUR;
				m.data = o;
				matches.add(m);
			}
			list = data.getJSONArray("players");
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.getJSONObject(i);
				Player p = new Player();
				p.id = o.getString("id");
				p.tournamentId = o.getString("tournament");
				p.name = o.getString("name");
				p.category = o.getString("category");
				p.teamId = o.getString("team_id");
				p.teamName = o.getString("team_name");
				p.country = o.getString("country");
				p.photo = o.optString("photo");
				p.price = o.getInt("price");
				p.points = o.getInt("points");
				p.runs = o.optInt("runs");
				p.wickets = o.optInt("wickets");
				p.catches = o.optInt("catches");
				p.runOuts = o.optInt("run_outs");
				players.put(p.id, p);
			}
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("bad seed " + seed, e);
		}
	}

	public long now() {
		return System.currentTimeMillis() + clockOffset;
	}

	/** The server's wall time is New York time, as the app reads it (Utility.convertDeviceTZToServerTZ). */
	private static SimpleDateFormat dateFormat() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("America/New_York"));
		return format;
	}

	public static String format(long time) {
		return dateFormat().format(new Date(time));
	}

	public static long parse(String date) throws java.text.ParseException {
		return dateFormat().parse(date).getTime();
	}

	/** A random code of upper-case letters and digits. */
	public String code(int length) {
		String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < length; i++) {
			code.append(chars.charAt(random.nextInt(chars.length())));
		}
		return code.toString();
	}

	/** A global setting's value by its position (the order the app reads them in). */
	public int setting(int index) {
		return settings.optJSONObject(index).optInt("value");
	}

	public User user(String id) {
		return users.get(id);
	}

	public User userByEmail(String email) {
		for (User u : users.values()) {
			if (u.email.equalsIgnoreCase(email)) {
				return u;
			}
		}
		return null;
	}

	public User addUser(String first, String last, String email, String password) {
		User u = new User();
		u.id = String.valueOf(users.size() + 1);
		u.firstName = first;
		u.lastName = last;
		u.email = email;
		u.password = password;
		u.coins = rules.optInt("new_user_coins");
		u.referCode = code(6);
		users.put(u.id, u);
		return u;
	}

	public League league(String id) {
		return leagues.get(id);
	}

	/** A new league whose owner is its first member, playing as a team. */
	public League addLeague(User owner, String name, String tournamentId, String type, int teams, long draftTime) {
		League l = new League();
		l.id = String.valueOf(leagues.size() + 1);
		l.name = name;
		l.tournamentId = tournamentId;
		l.type = type;
		l.noOfTeams = teams;
		l.draftTime = format(draftTime);
		l.created = format(now());
		l.ownerId = owner.id;
		l.code = code(7);
		leagues.put(l.id, l);
		Member m = new Member();
		m.userId = owner.id;
		m.status = "Accepted";
		l.members.add(m);
		return l;
	}

	/** Adds a user to a league as a team member with the given invite status. */
	public Member addMember(League league, User user, String status) {
		Member m = new Member();
		m.userId = user.id;
		m.status = status;
		league.members.add(m);
		return m;
	}

	/** The tournament's next match not yet started, or its last one. */
	public Match nextMatch(String tournamentId) {
		Match last = null;
		for (Match m : matches) {
			if (m.tournamentId.equals(tournamentId)) {
				last = m;
				if (m.start > now()) {
					return m;
				}
			}
		}
		return last;
	}

	/** A team's FF score: the sum of its players' points. */
	public int score(League league, String userId) {
		int score = 0;
		for (Map.Entry<String, String> e : league.owner.entrySet()) {
			if (e.getValue().equals(userId)) {
				score += players.get(e.getKey()).points;
			}
		}
		return score;
	}
}
