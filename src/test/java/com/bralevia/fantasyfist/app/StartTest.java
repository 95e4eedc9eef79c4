package com.bralevia.fantasyfist.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.RestApi.METHODS;
import com.bralevia.fantasyfist.server.State;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTestBase {

    /** SplashActivity started with the intent (or none) and routed. */
    private static SplashActivity splash(Intent intent) {
        // setup() drives the activity through create, start and resume; a null intent is a plain
        // launch with no push extras.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        advance(2000);
        return splash;
    }

    /** From the splash to home, loaded. */
    private static HomeActivity home() throws Exception {
        // A visible toolbar is the sign this test uses that home has finished loading.
        HomeActivity home = next(splash(null), HomeActivity.class);
        waitFor(() -> home.findViewById(R.id.home_toolbar).getVisibility() == View.VISIBLE);
        return home;
    }

    @Test
    public void firstStartShowsTheTutorialThenSignIn() throws Exception {
        SplashActivity splash = splash(null);
        TutorialActivity tutorial = next(splash, TutorialActivity.class);
        // Once the tutorial is started, the splash must already be finishing.
        assertTrue(splash.isFinishing());
        ViewPager pager = tutorial.findViewById(R.id.vp_image);
        advance(100);
        // Jumps straight to the last page without smooth scrolling; the OK button row is expected
        // to be visible there.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        assertEquals(View.VISIBLE, tutorial.findViewById(R.id.rel_tutorial_button).getVisibility());
        tutorial.findViewById(R.id.btn_tutorial_ok).performClick();
        next(tutorial, SignInActivity.class);
        // Confirming the tutorial clears the flag, so later starts skip it.
        assertFalse(Application.preferences.getIsSplashTutorial());
    }

    @Test
    public void laterStartsGoToSignInOrHome() throws Exception {
        // With the tutorial marked as seen, the splash routes to sign-in until a user is signed
        // in, and to home after that.
        Application.preferences.setIsSplashTutorial(false);
        next(splash(null), SignInActivity.class);
        signIn("Asha", "Rao", "asha@example.com");
        next(splash(null), HomeActivity.class);
    }

    @Test
    public void newerVersionPromptsAnUpdate() throws Exception {
        Application.preferences.setIsSplashTutorial(false);
        // Saved from a push: "Yes" forces the update, asked again at each start.
        RuntimeEnvironment.getApplication().getSharedPreferences("myPref", 0).edit().putString("notAppVersion", "1.5")
                .putString("notForceUpdateApp", "Yes").putString("notMsg", "Version 1.5 is out").commit();
        // Runs twice to show that a forced update is prompted again at every start. For a forced
        // update the negative button is hidden, so the only way on is the store.
        for (int i = 0; i < 2; i++) {
            SplashActivity splash = splash(null);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Version 1.5 is out", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            advance(100);
            assertTrue(shadowOf(splash).getNextStartedActivity().getDataString().startsWith("market://"));
            assertTrue(splash.isFinishing());
        }
        // Pushed now: "No" offers cancel, which goes on and is not asked again.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("page_type", "from_push_Notification")
                .putExtra("AppVersion", "2.0").putExtra("AppUpdate", "No").putExtra("AppMsg", "Version 2.0 is out");
        // There is no advance before reading the dialog: the pushed update prompt is already
        // showing once setup returns.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancelling lets the normal route go on. The advance goes a little past the 2000 used by
        // splash().
        advance(2100);
        next(splash, SignInActivity.class);
        next(splash(push), SignInActivity.class);
        // The latest dialog is still the one from the first push start, so the second start with
        // the same push showed no new dialog.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void dailyBonusIsCreditedOnceADay() throws Exception {
        Application.preferences.setIsSplashTutorial(false);
        State.User user = signIn("Asha", "Rao", "asha@example.com");
        HomeActivity home = home();
        // First home of the day: 5100 coins, shown with a grouping separator as "5,100".
        assertEquals(5100, user.coins);
        assertEquals("5,100", ((TextView) home.findViewById(R.id.tvCoin)).getText().toString());
        // A second start on the same day must not credit again.
        home();
        assertEquals(5100, user.coins);
        // Moves the server clock one day ahead (24 × 3,600,000 = 86,400,000 ms). The next home
        // then shows 5,200, that is 100 coins credited for the new day.
        server.state.clockOffset = 24 * 3600000L;
        assertEquals("5,200", ((TextView) home().findViewById(R.id.tvCoin)).getText().toString());
        // An inactive user is refused: home shows the server's message and closes.
        user.active = false;
        // At 48 hours another day's bonus is due, but the coins stay at 5200 because the user is
        // inactive.
        server.state.clockOffset = 48 * 3600000L;
        home = next(splash(null), HomeActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertEquals(5200, user.coins);
        assertEquals("Your account is inactive", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // button1 is the dialog's positive button; pressing it must finish home.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeOpensWhileTheDailyBonusIsSlow() throws Exception {
        Application.preferences.setIsSplashTutorial(false);
        signIn("Asha", "Rao", "asha@example.com");
        slow(METHODS.USER_BONUS_COIN_PER_DAY.USER_BONUS_COIN_PER_DAY_WS);
        // Uses wall-clock time. Setup must return within 2000 ms while the bonus call is slowed,
        // so home does not block on it. The coin count still arrives later.
        long start = System.currentTimeMillis();
        // The page_type extra opens home as if it came from the splash.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("page_type", "page_type_splash")).setup().get();
        assertTrue(System.currentTimeMillis() - start < 2000);
        waitFor(() -> home.findViewById(R.id.home_toolbar).getVisibility() == View.VISIBLE);
        assertEquals("5,100", ((TextView) home.findViewById(R.id.tvCoin)).getText().toString());
    }

    @Test
    public void globalSettingsAreStoredAndShownOnOpenLeagues() throws Exception {
        Application.preferences.setIsSplashTutorial(false);
        signIn("Asha", "Rao", "asha@example.com");
        State.User owner = server.state.addUser("Ravi", "Iyer", "ravi@example.com", "secret1");
        // An open public league owned by another user, due in one day, gives home its open-league
        // entry fee and prize views.
        server.state.addLeague(owner, "Weekend Cup", "1", "Public", 4, server.state.now() + 24 * 3600000L);
        JSONArray settings = server.state.settings;
        // Setting index 10 feeds getSettingEntryFeeForLeague, as the assertion below shows.
        settings.getJSONObject(10).put("value", "1500");
        home();
        assertEquals(1500, Application.preferences.getSettingEntryFeeForLeague());
        // Changed on the server: the next start shows the new values.
        settings.getJSONObject(6).put("value", "25000");
        settings.getJSONObject(7).put("status", "Inactive");
        HomeActivity home = home();
        // The open-league views are added only after loading, so the test waits for them before
        // reading their text.
        waitFor(() -> home.findViewById(R.id.tvOpenLeagueEntryFee) != null);
        assertEquals(home.getString(R.string.open_league_entry_fee) + " 1500 C", ((TextView) home.findViewById(R.id.tvOpenLeagueEntryFee)).getText().toString());
        assertEquals(home.getString(R.string.open_league_first_win_price) + " 25000 C", ((TextView) home.findViewById(R.id.tvFirstWinPrice)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.tvSecondWinPrice).getVisibility());
    }
}
