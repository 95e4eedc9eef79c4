// Stand-in web service: endpoints (see StandInServer).
package com.bralevia.fantasyfist.server;

class DraftApi {

	static void register(StandInServer server) {
	}
}
