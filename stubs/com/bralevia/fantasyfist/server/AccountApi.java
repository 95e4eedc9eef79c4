// Stand-in web service: endpoints (see StandInServer).
package com.bralevia.fantasyfist.server;

class AccountApi {

	static void register(StandInServer server) {
	}
}
