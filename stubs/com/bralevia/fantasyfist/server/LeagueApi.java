// Stand-in web service: endpoints (see StandInServer).
package com.bralevia.fantasyfist.server;

class LeagueApi {

	static void register(StandInServer server) {
	}
}
