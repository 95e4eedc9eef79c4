// Stand-in web service: endpoints (see StandInServer).
package com.bralevia.fantasyfist.server;

class DrawerApi {

	static void register(StandInServer server) {
	}
}
