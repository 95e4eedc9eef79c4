package com.bralevia.fantasyfist.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.server.StandInServer;
import com.bralevia.fantasyfist.server.State;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Starts the stand-in web service on a free loopback port and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // The Facebook SDK binds the advertising-id service, which has no host here.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        server = StandInServer.start();
        RestApi.serverUrl = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds: web calls finish on other threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Moves the main looper's clock on, running what falls due. */
    protected static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Makes the stand-in answer this method three seconds late, as on a slow network. */
    protected void slow(String method) {
        StandInServer.Endpoint endpoint = server.endpoint(method);
        server.route(method, p -> {
            Thread.sleep(3000);
            return endpoint.handle(p);
        });
    }

    /** A user made on the server and signed in on this device. */
    protected State.User signIn(String first, String last, String email) {
        State.User user = server.state.addUser(first, last, email, "secret1");
        Application.preferences.setUserID(user.id);
        Application.preferences.setUserFirstName(first);
        Application.preferences.setUserLastName(last);
        Application.preferences.setUserEmail(email);
        Application.preferences.setUserCoin(String.valueOf(user.coins));
        Application.preferences.setIsSignedIn(true);
        return user;
    }

    /** The activity the given one started last, created and resumed. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            fail("expected " + type.getSimpleName() + " but got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
