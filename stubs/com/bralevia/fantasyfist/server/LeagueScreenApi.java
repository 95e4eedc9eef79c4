// Stand-in web service: endpoints (see StandInServer).
package com.bralevia.fantasyfist.server;

class LeagueScreenApi {

	static void register(StandInServer server) {
	}
}
