/*
 * Sets RestApi.serverUrl before any activity starts, because the splash's first requests go to
 * that URL, and then follows the splash's first started intent one step.
 */
package com.bralevia.fantasyfist.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.BindException;
import java.time.Duration;

/**
 * Starts the app (mvn -q test -Dtest=AppStart): the stand-in web service on port 8080, or a free
 * port, then SplashActivity against it, and prints where it lands.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Robolectric then makes bindService for this action return false instead of binding.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        try {
            StandInServer.main(new String[]{"8080"});
            RestApi.serverUrl = "http://localhost:8080/";
        } catch (BindException e) {
            RestApi.serverUrl = StandInServer.start().url();
            System.out.println("Stand-in web service at " + RestApi.serverUrl);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the main looper's queued and delayed tasks for three seconds so that the splash can
        // start its next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // Builds the activity named in that intent and passes the intent itself, so the activity
        // sees the same extras.
        Activity landed = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        System.out.println("SplashActivity landed on " + landed.getClass().getSimpleName());
    }
}
