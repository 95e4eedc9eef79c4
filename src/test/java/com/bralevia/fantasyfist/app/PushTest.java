package com.bralevia.fantasyfist.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.common.DBHelper;
import com.bralevia.fantasyfist.app.setter_getter.NotificationData;
import com.bralevia.fantasyfist.server.State;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class PushTest extends AppTestBase {

    private final android.app.Application app = RuntimeEnvironment.getApplication();

    /** Delivers a GCM message with these extras and returns the intent its notification's tap starts. */
    private Intent push(String... extras) {
        // Built as a GCM delivery, with the RECEIVE action and the app's package as its category,
        // so the app's receiver picks it up.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
        // Extras come as name, value pairs, so an odd count throws at extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) {
            message.putExtra(extras[i], extras[i + 1]);
        }
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing first makes get(0) below the notification of this push, not one left by an
        // earlier push in the same test.
        notifications.cancelAll();
        app.sendBroadcast(message);
        // Idling runs the receiver, which is expected to start the handler service; the shadow
        // only records that start.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        // The recorded intent goes straight to onHandleIntent on the test thread, so the
        // notification exists once this returns.
        Robolectric.buildIntentService(GcmMessageHandler.class, started).create().get().onHandleIntent(started);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // Unwraps the tap's PendingIntent to the Intent it would start, so tests can check the
        // target and extras without tapping.
        return shadowOf(shown.contentIntent).getSavedIntent();
    }

    private List<NotificationData> inbox(String userId) {
        // The user id is parsed as an int, so a non-numeric id throws NumberFormatException.
        return new DBHelper(app).getAllNotification(Integer.parseInt(userId));
    }

    @Test
    public void pushIsStoredNotifiedAndOpensItsScreen() throws Exception {
        State.User user = signIn("Ria", "Sen", "ria@example.test");
        String coinsLow = "Your coins below 15000, Purchase more to join more leagues.";
        Intent tap = push("subject", "Coins", "message", coinsLow);
        assertEquals(coinsLow, inbox(user.id).get(0).getMessage());
        // A fresh push is stored as not yet viewed.
        assertEquals("false", inbox(user.id).get(0).getIsView());
        GetCoinsActivity coins = Robolectric.buildActivity(GetCoinsActivity.class, tap).setup().get();
        assertEquals(3, ((ListView) coins.findViewById(R.id.lvCoinPacks)).getAdapter().getCount());

        // Signed out, with the tutorial flag off, the same push is expected to go through the
        // splash screen instead, marked as coming from a push.
        Application.preferences.setUserID("");
        Application.preferences.setIsSignedIn(false);
        Application.preferences.setIsSplashTutorial(false);
        tap = push("subject", "Coins", "message", coinsLow);
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("from_push_Notification", tap.getStringExtra("page_type"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        // After two seconds of looper time, the splash is expected to hand on to sign-in.
        advance(2000);
        next(splash, SignInActivity.class);
    }

    @Test
    public void updatePushStoresTheVersionForTheSplashPrompt() throws Exception {
        State.User user = signIn("Ria", "Sen", "ria@example.test");
        // A push carrying app_version is expected to open the splash with that version and to
        // store the version on the inbox row.
        Intent tap = push("message", "Version 2.0 is out.", "app_version", "2.0", "force_update", "No", "device_type", "android");
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("2.0", tap.getStringExtra("AppVersion"));
        assertEquals("2.0", inbox(user.id).get(0).getAppVersion());
        // A later plain launch of the splash is expected to show the pushed message in a dialog.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("Version 2.0 is out.", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void pushTapsFollowTheMessage() throws Exception {
        State.User user = signIn("Ria", "Sen", "ria@example.test");
        // The message and its extras pick the target: a draft start opens the drafting screen with
        // the league id.
        Intent tap = push("message", "Draft for league Sixers started. Join now!", "league_name", "Sixers", "league_id", "4", "tour_id", "1");
        assertEquals(DraftingPlayerActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("4", tap.getStringExtra("LeagueID"));
        // An invite carries its join code through to the invite screen.
        tap = push("message", "You are invited to league Sixers", "league_id", "4", "join_league", "ABCD234");
        assertEquals(InviteFriendLeagueDetailActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("ABCD234", tap.getStringExtra("IsCodeAvail"));
        // A score push opens the league detail in its my-team mode.
        tap = push("message", "For league Sixers, your FF Score: 151", "league_name", "Sixers", "ffscore", "151", "league_id", "4");
        assertEquals(GetLeagueDetailActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("from_push_Notification_my_team", tap.getStringExtra("page_type"));
        tap = push("message", "Owner modifies the league. Click to see details", "league_id", "4");
        assertEquals("from_push_Notification", tap.getStringExtra("page_type"));
        // Four pushes have gone in so far in this test, yet three rows are expected in the inbox.
        assertEquals(3, inbox(user.id).size());
        // A message with no league extras is expected to fall back to the home screen.
        tap = push("message", "Welcome to FantasyFist");
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
    }
}
