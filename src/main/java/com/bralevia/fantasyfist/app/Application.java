/*
 * Sets up process-wide state at startup: onCreate builds the shared preferences and gives RestApi
 * its server URL from resources, so both are ready before any screen reads them; the analytics
 * tracker is made on first request.
 */
package com.bralevia.fantasyfist.app;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.setter_getter.MyPreferences;

/**
 * Holds the app-wide preferences and the shared analytics tracker.
 */
public class Application extends android.app.Application {

	public static MyPreferences preferences;

	private Tracker mTracker;

	@Override
	public void onCreate() {
		super.onCreate();
		preferences = new MyPreferences(this);
		RestApi.serverUrl = getString(R.string.server_url);
	}

	/**
	 * Synchronized so two first callers can't each build a tracker.
	 */
	synchronized public Tracker getDefaultTracker() {
		if (mTracker == null) {
			mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
		}
		return mTracker;
	}
}
