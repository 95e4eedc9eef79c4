/*
 * Robolectric tests that open the league screens against a server whose state each test sets up
 * directly, then read back what the screens show. The setup builds a two-member league with a
 * finished draft, and at() moves the server's clock and the draft's end time so the tests can
 * reach before-match, live and after-match states. Helpers either start MyLeagueActivity the way a
 * push does or open it from a row of the home list. Other helpers walk view trees, building
 * adapter rows to read their texts, and drive the exchange dialog, its yes alert and the answering
 * message dialog. The fields me, rival and league, the preferences that use() rewrites, and static
 * views such as LeagueDetailTabStrip.pager are shared between the helpers and the test bodies.
 */
package com.bralevia.fantasyfist.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.adapter.ExchangePlayerAllTransactionAdapter;
import com.bralevia.fantasyfist.app.adapter.ExchangePlayerOpenTransactionAdapter;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.RestApi.METHODS;
import com.bralevia.fantasyfist.app.fragments.ExchangePlayerAllTransFragment;
import com.bralevia.fantasyfist.app.fragments.ExchangePlayerOpenTransFragment;
import com.bralevia.fantasyfist.app.fragments.PlayerFragment;
import com.bralevia.fantasyfist.app.page_sliding_tab.LeagueDetailTabStrip;
import com.bralevia.fantasyfist.app.setter_getter.ExchangePlayerTransactionData;
import com.bralevia.fantasyfist.app.setter_getter.MyLeagueDataItem;
import com.bralevia.fantasyfist.app.webservices.GetAllTransactionWSCall;
import com.bralevia.fantasyfist.app.webservices.GetGlobalSettingsWSCall;
import com.bralevia.fantasyfist.app.webservices.GetLeagueWSCall;
import com.bralevia.fantasyfist.app.webservices.GetOpenTransactionWSCall;
import com.bralevia.fantasyfist.server.StandInServer;
import com.bralevia.fantasyfist.server.State;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LeagueScreenTest extends AppTestBase {

    /**
     * One hour in milliseconds, used to place the clock and the draft end relative to match times.
     */
    private static final long HOUR = 3600000L;
    /**
     * The league's two members; use() points the device at either one, and both stay known to the
     * server throughout.
     */
    private State.User me, rival;
    private State.League league;

    /** A drafted league of two: the signed-in owner and a rival, each with eight seed players. */
    @Before
    public void draftedLeague() throws Exception {
        // The league's creator; the rival is added as an accepted member, so rankings, the
        // all-teams list and bidding each have two teams.
        me = signIn("Ann", "Lee", "ann@example.com");
        rival = server.state.addUser("Raj", "Roy", "raj@example.com", "secret1");
        league = server.state.addLeague(me, "Office League", "1", "Private", 4, server.state.now());
        server.state.addMember(league, rival, "Accepted");
        // Each member starts with eight players. Because own() only writes into the league, a test
        // can later remove an id to open a slot.
        own(me, "13", "14", "15", "17", "19", "21", "22", "23");
        own(rival, "1", "2", "3", "5", "7", "9", "10", "11");
        // Marks the draft as finished; playersBeforeTheDraftEndsCannotBeBought clears this again
        // to check that buying is then refused.
        league.draftComplete = true;
        // The app keeps the settings the splash screen loaded.
        new GetGlobalSettingsWSCall().execute();
        // The batsman category setting reading 3 is taken as the sign that the call's result has
        // been stored; without this wait, screens could open before the settings arrive.
        waitFor(() -> Application.preferences.getSettingPlayerCategoryBatsman() == 3);
    }

    /**
     * Gives each listed player id to the user and records that player's server price as what was
     * paid for it.
     */
    private void own(State.User user, String... players) {
        for (String id : players) {
            league.owner.put(id, user.id);
            league.paid.put(id, server.state.players.get(id).price);
        }
    }

    /** Moves the server's clock to the given time and dates the draft's end some hours before it. */
    private void at(long time, long draftHoursAgo) {
        // Only the server's offset changes, not the device clock, so the two clocks differ by this
        // amount from here on; the live-match test has to satisfy both.
        server.state.clockOffset = time - System.currentTimeMillis();
        // Example: at(t, 30) dates the draft's end 30 hours before t, and at(t, 2) dates it two
        // hours before.
        league.draftCompleteTime = State.format(time - draftHoursAgo * HOUR);
    }

    /** Opens the league the way a push does: GetLeagueDetailActivity loads it and starts MyLeagueActivity. */
    private MyLeagueActivity open(String pageType) throws Exception {
        // page_type chooses the tab MyLeagueActivity lands on; the empty NotificationMessage
        // matches a push that carries no text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetLeagueDetailActivity.class)
                .putExtra("page_type", pageType).putExtra("LeagueId", league.id).putExtra("NotificationMessage", "");
        GetLeagueDetailActivity loader = Robolectric.buildActivity(GetLeagueDetailActivity.class, intent).setup().get();
        // The loader finishes only after it has started the next screen, so waiting for that keeps
        // next() from looking too early.
        waitFor(loader::isFinishing);
        return next(loader, MyLeagueActivity.class);
    }

    /** Opens the league from the Live tab of My leagues, tapping the view with this id in its row. */
    private static MyLeagueActivity fromMyLeagues(int tap) throws Exception {
        // page_type_my_team makes HomeActivity show the My leagues list.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("page_type", "page_type_my_team")).setup().get();
        // The list view and its adapter appear at different times, so each is waited for on its
        // own.
        waitFor(() -> home.findViewById(R.id.my_league_cardList) != null);
        RecyclerView leagues = home.findViewById(R.id.my_league_cardList);
        waitFor(() -> leagues.getAdapter() != null);
        // Switches to the Live tab before the row is built, so position 0 is taken from the live
        // leagues.
        home.findViewById(R.id.rlLive).performClick();
        // Builds and binds row 0 through the adapter, so the test does not depend on the list
        // having laid out any children.
        RecyclerView.ViewHolder row = leagues.getAdapter().createViewHolder(leagues, leagues.getAdapter().getItemViewType(0));
        leagues.getAdapter().bindViewHolder(row, 0);
        // The id picks what the row opens: the header leads to the league card, and the full stats
        // button leads straight to the all-teams page.
        row.itemView.findViewById(tap).performClick();
        return next(home, MyLeagueActivity.class);
    }

    /**
     * A null convertView makes the adapter inflate a fresh row on each call, so the row reflects
     * the adapter's current data, and clicks on it run the adapter's own listeners.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The rows of every list under root with this kind of adapter, as the adapter makes them. */
    private static List<View> rows(View root, Class<?> adapter) {
        List<View> rows = new ArrayList<>();
        // Only a ListView whose adapter is of the given class is read through that adapter. Any
        // other ListView falls to the ViewGroup branch, since it is one, and its children are
        // searched instead.
        if (root instanceof ListView && adapter.isInstance(((ListView) root).getAdapter())) {
            for (int i = 0; i < ((ListView) root).getAdapter().getCount(); i++) {
                rows.add(row((ListView) root, i));
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                rows.addAll(rows(((ViewGroup) root).getChildAt(i), adapter));
            }
        }
        return rows;
    }

    /** The exchange transactions the activity's open or all transactions lists show. */
    private static List<String> listed(Activity activity, Class<?> adapter) {
        List<String> found = new ArrayList<>();
        // The decor view covers the whole window, so the lists of every pager page that has been
        // created are included, not just the page in view.
        for (View row : rows(activity.getWindow().getDecorView(), adapter)) {
            found.add(text(row, R.id.tvTransaction));
        }
        return found;
    }

    /** The texts of every view with the id under root. */
    private static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        // Both the id and the type must match; an id shared with a non-text view adds nothing.
        if (root.getId() == id && root instanceof TextView) {
            found.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /** The players tab's row for the player with this short name. */
    private static View player(ListView players, String shortName) {
        // Rows are built in order and the first name that matches wins; if none matches, the
        // AssertionError fails the test with that name.
        for (int i = 0; i < players.getAdapter().getCount(); i++) {
            View row = row(players, i);
            if (text(row, R.id.tvPlayerName).equals(shortName)) {
                return row;
            }
        }
        throw new AssertionError(shortName + " not listed");
    }

    /** Signs the device in as another member. */
    private void use(State.User user) {
        // Only the stored identity and coin balance change, and screens opened after this call use
        // them; the server side stays as it was.
        Application.preferences.setUserID(user.id);
        Application.preferences.setUserFirstName(user.firstName);
        Application.preferences.setUserLastName(user.lastName);
        Application.preferences.setUserCoin(String.valueOf(user.coins));
    }

    /** The exchange dialog once it shows. */
    private static Dialog shown() throws Exception {
        // Needing lvSameCategoryPlayer tells the exchange dialog apart from any alert or message
        // dialog that is also latest at some point.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.lvSameCategoryPlayer) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The exchange dialog once its budget and the user's players of the category are loaded. */
    private static Dialog exchangeDialog() throws Exception {
        Dialog dialog = shown();
        // The adapter is set only after the budget and the category's players have loaded, so rows
        // read before this could be missing.
        waitFor(() -> ((ListView) dialog.findViewById(R.id.lvSameCategoryPlayer)).getAdapter() != null);
        return dialog;
    }

    /** Answers yes to the alert on screen. */
    private static AlertDialog yes() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Runs the positive button's click, then idles the main looper so the work that click
        // posts has run before the caller continues.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return alert;
    }

    /** Drops the named player (if any) in the exchange dialog, enters the bid and taps Exchange. */
    private static void bid(Dialog dialog, String drop, String amount) {
        ListView owned = dialog.findViewById(R.id.lvSameCategoryPlayer);
        // With drop null the loop never runs. Otherwise every row whose name matches is dropped
        // and confirmed, and the count is read again on each pass.
        for (int i = 0; drop != null && i < owned.getAdapter().getCount(); i++) {
            View row = row(owned, i);
            if (text(row, R.id.tvPlayers).equals(drop)) {
                row.findViewById(R.id.btnDropPlayer).performClick();
                yes();
            }
        }
        ((EditText) dialog.findViewById(R.id.etBidAmount)).setText(amount);
        dialog.findViewById(R.id.btnExchangePlayer).performClick();
    }

    /** Confirms the bid and waits for the server's answer. */
    private static String confirm() throws Exception {
        // Accepts the confirm alert, then waits for a MessageDialog other than that alert, which
        // carries the server's reply.
        Dialog asked = yes();
        waitFor(() -> ShadowDialog.getLatestDialog() != asked && ShadowDialog.getLatestDialog() instanceof MessageDialog);
        Dialog answer = ShadowDialog.getLatestDialog();
        String message = text(answer.getWindow().getDecorView(), android.R.id.message);
        // android.R.id.button1 is the dialog's positive button; tapping it closes the message, so
        // the next bid starts with no reply on screen.
        answer.findViewById(android.R.id.button1).performClick();
        return message;
    }

    /** Runs the main looper for about two seconds, letting the loads in flight finish. */
    private static void settle() throws Exception {
        // Example: 100 passes of 20 ms of looper time plus 20 ms of real sleep give about two
        // seconds of each, so background loads get real time and their posted results also run.
        for (int i = 0; i < 100; i++) {
            advance(20);
            Thread.sleep(20);
        }
    }

    /**
     * Shows the screen, then rebuilds it from the state it saved as a new process would: with no
     * static of a page or tab strip holding a screen or a view.
     */
    private static <T extends FragmentActivity> T restored(Class<T> type, Intent intent) throws Exception {
        ActivityController<T> shown = Robolectric.buildActivity(type, intent).setup();
        waitFor(() -> !shown.get().getSupportFragmentManager().getFragments().isEmpty());
        // Lets the loads started by the shown screen finish, so what gets saved is the loaded
        // state rather than a half-loaded one.
        settle();
        Bundle saved = new Bundle();
        // Follows the lifecycle order a kill goes through: pause, save state into the bundle,
        // stop, destroy.
        shown.pause().saveInstanceState(saved).stop().destroy();
        for (String folder : new String[]{"fragments", "page_sliding_tab"}) {
            // The package is read as a folder of class files, which works only while compiled
            // classes sit in a directory on the classpath rather than in a jar.
            File classes = new File(LeagueScreenTest.class.getClassLoader().getResource("com/bralevia/fantasyfist/app/" + folder).toURI());
            for (String name : classes.list()) {
                // Dropping ".class" also turns nested classes' Outer$Inner file names into names
                // that Class.forName accepts.
                for (Field field : Class.forName("com.bralevia.fantasyfist.app." + folder + "." + name.replace(".class", "")).getDeclaredFields()) {
                    // Every static field whose type is a Context or a View, in any class of these
                    // packages, is cleared, the way a fresh process would start with them empty.
                    if (Modifier.isStatic(field.getModifiers()) && (Context.class.isAssignableFrom(field.getType()) || View.class.isAssignableFrom(field.getType()))) {
                        // Needed for private fields, which most such statics are likely to be.
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        }
        // A new activity of the same type and intent is created from the saved bundle, as the
        // system would recreate it.
        return Robolectric.buildActivity(type, intent).setup(saved).get();
    }

    @Test
    public void leagueDetailShowsCardMatchesAndScores() throws Exception {
        // The first match is over by an hour on the server's clock, and the draft ended 30 hours
        // before that.
        at(server.state.matches.get(0).end + HOUR, 30);
        // The second match is in play by the server's clock and by the device's, which the card checks.
        State.Match live = server.state.matches.get(1);
        live.start = System.currentTimeMillis() - 6 * HOUR;
        live.end = server.state.now() + 6 * HOUR;
        // Viewed as the rival, whose 520 points put that team at the top of the score list.
        use(rival);
        MyLeagueActivity activity = fromMyLeagues(R.id.linearLayoutHeaderView);
        ListView card = activity.findViewById(R.id.my_league_home_cardList);
        ViewPager matches = activity.findViewById(R.id.pagerTeamMatch);
        // More than one child means at least two match cards are inflated, so the first two card
        // texts can be read.
        waitFor(() -> card.getAdapter() != null && matches.getAdapter() != null && matches.getChildCount() > 1);

        View league = row(card, 0);
        assertEquals("Office League", text(league, R.id.tvMyLeagueHomeTitle));
        assertEquals("1st Prize: 20000 C", text(league, R.id.tvFirstWinPriceAfterTourStart));
        assertEquals("2nd Prize: 10000 C", text(league, R.id.tvSecondWinPriceAfterTourStart));
        ListView scores = league.findViewById(R.id.lvUserFFScore);
        View top = row(scores, 0);
        // The name shown is the first name's initial joined to the last name, for example Raj Roy
        // becomes RRoy.
        assertEquals("RRoy", text(top, R.id.tvUserFFScoreName));
        assertEquals("520", text(top, R.id.tvUserFFScore));
        // The second row is the owner's team, with the lower score of 392.
        assertEquals("392", text(row(scores, 1), R.id.tvUserFFScore));

        // Six match pages, of which only the inflated ones are searched by texts().
        assertEquals(6, matches.getAdapter().getCount());
        List<String> cards = texts(matches, R.id.tvMatchDetail);
        // Card order follows the match list: the finished first match shows its result and the
        // live second match its score and overs.
        assertTrue(cards.toString(), cards.get(0).startsWith("Northern Hawks won"));
        assertTrue(cards.toString(), cards.get(1).startsWith("ETG: 147/4\n20 ovs"));
        matches.setCurrentItem(2);
        // Page 2 is only inflated after the pager moves towards it, so the wait lasts until its
        // not-yet-started card appears.
        waitFor(() -> texts(matches, R.id.tvMatchDetail).toString().contains("Start on"));

        league.findViewById(R.id.btnShareStatsAfterTourStart).performClick();
        ListView targets = ShadowDialog.getLatestDialog().findViewById(R.id.lvShareContent);
        // Picks the first share target, whose started activity carries the share text as the
        // ContentDescription extra.
        targets.performItemClick(row(targets, 0), 0, 0);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertTrue(share.getStringExtra("ContentDescription"), share.getStringExtra("ContentDescription").startsWith("Current Stats for Office League"));

        league.findViewById(R.id.btnFullStatsAfterTourStart).performClick();
        // Full stats moves the static tab pager to page 1, the all-teams list.
        assertEquals(1, LeagueDetailTabStrip.pager.getCurrentItem());
    }

    @Test
    public void allTeamsRankedByScore() throws Exception {
        // Before the first match, with the draft finished 30 hours earlier.
        at(server.state.matches.get(0).start - HOUR, 30);
        use(rival);
        MyLeagueActivity activity = fromMyLeagues(R.id.btnFullStatsAfterTourStart);
        assertEquals(1, LeagueDetailTabStrip.pager.getCurrentItem());
        ListView teams = activity.findViewById(R.id.my_league_all_team_cardList);
        waitFor(() -> teams.getAdapter() != null);

        // One row for each of the two members, ranked by score.
        assertEquals(2, teams.getAdapter().getCount());
        View first = row(teams, 0);
        assertEquals("1", text(first, R.id.tvAllTeamRank));
        assertEquals("RRoy", text(first, R.id.tvAllTeamName));
        assertEquals("520", text(first, R.id.tvAllTeamScore));
        // All eight of the rival's players count as in play.
        assertEquals("8 Play In", text(first, R.id.tvAllTeamInPlay));
        assertEquals("Chris Owen", text(first, R.id.tvAllTeamHighScorer));
        assertEquals("ALee", text(row(teams, 1), R.id.tvAllTeamName));
        assertEquals("392", text(row(teams, 1), R.id.tvAllTeamScore));
    }

    @Test
    public void myTeamShowsPlayersAndScore() throws Exception {
        // An hour before the first match, opened on the My Team tab through the push route.
        at(server.state.matches.get(0).start - HOUR, 30);
        MyLeagueActivity activity = open("from_push_Notification_my_team");
        ListView team = activity.findViewById(R.id.my_league_my_team_cardList);
        TextView score = activity.findViewById(R.id.tvMyTeamScore);
        // The list and the score load separately, so both are waited for; the score must be the
        // owner's 392.
        waitFor(() -> team.getAdapter() != null && score.getText().toString().equals("SCORE: 392"));

        assertEquals("My Team", LeagueDetailTabStrip.pager.getAdapter().getPageTitle(LeagueDetailTabStrip.pager.getCurrentItem()));
        assertEquals(8, team.getAdapter().getCount());
        View batsman = row(team, 0);
        assertEquals("Mo Nash", text(batsman, R.id.tvPlayer));
        // Rows are grouped by category: batsmen first, the all-rounder at position 3 and the last
        // row a bowler.
        assertEquals("BATS, SLN", text(batsman, R.id.tvPlayerDetail));
        assertEquals("64", text(batsman, R.id.tvPlayerFFPoint));
        assertEquals("AR, SLN", text(row(team, 3), R.id.tvPlayerDetail));
        assertEquals("BOWL, SLN", text(row(team, 7), R.id.tvPlayerDetail));
    }

    @Test
    public void playersCanBeBoughtAfterTheDraft() throws Exception {
        // Twenty hours before the first match, with the draft two hours past, so buying is open.
        at(server.state.matches.get(0).start - 20 * HOUR, 2);
        // Releasing these two players leaves one open batsman slot and one open bowler slot, as
        // the first status line shows.
        league.owner.remove("15");
        league.owner.remove("23");
        // The balance is set on the server and on the device alike, so both report 1500.
        me.coins = 1500;
        Application.preferences.setUserCoin("1500");
        MyLeagueActivity activity = open("from_push_Notification_players");
        ListView players = activity.findViewById(R.id.my_league_player_cardList);
        TextView status = activity.findViewById(R.id.tvPlayersCurrentStatus);
        waitFor(() -> players.getAdapter() != null && status.getText().toString().contains("BOWL 2/3"));
        assertEquals("Remaining Budget: 1500 C\nBATS 2/3 BOWL 2/3 AR 1/1 WK 1/1", status.getText().toString());
        assertEquals("RR", text(player(players, "C Owen"), R.id.tvPlayerOwnBuy));
        // The all-rounder quota shows 1/1, so the tap is refused with a toast.
        player(players, "S Carter").findViewById(R.id.btnAddPlayer).performClick();
        assertEquals("You already own the maximum of 1 all rounders.", ShadowToast.getTextOfLatestToast());

        player(players, "I Khan").findViewById(R.id.btnAddPlayer).performClick();
        // Accepts the purchase alert. Example: 1500 minus the 1000 paid leaves the 500 that the
        // static coin view and the status line must show.
        yes();
        waitFor(() -> "Player purchased successfully.".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> MyLeagueActivity.tv.getText().toString().equals("500"));
        // The server now gives player 33, I Khan, to the owner, and the bowler count goes from 2/3
        // to 3/3.
        assertEquals(me.id, league.owner.get("33"));
        assertEquals("Remaining Budget: 500 C\nBATS 2/3 BOWL 3/3 AR 1/1 WK 1/1", status.getText().toString());
        // The row's owner tag updates later than the toast, hence the wait.
        waitFor(() -> text(player(players, "I Khan"), R.id.tvPlayerOwnBuy).equals("AL"));

        player(players, "P Khan").findViewById(R.id.btnAddPlayer).performClick();
        // With 500 coins left, below the 1000 needed, the tap only shows a toast and the server
        // keeps player 16 unowned.
        assertEquals("You need at least 1000 coins in your budget to buy a player.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, league.owner.get("16"));
    }

    @Test
    public void playersBeforeTheDraftEndsCannotBeBought() throws Exception {
        // The draft is still open here, so the players tab must offer no buying.
        league.draftComplete = false;
        at(server.state.matches.get(0).start - 20 * HOUR, 2);
        MyLeagueActivity activity = open("from_push_Notification_players");
        ListView players = activity.findViewById(R.id.my_league_player_cardList);
        TextView status = activity.findViewById(R.id.tvPlayersCurrentStatus);
        waitFor(() -> players.getAdapter() != null && status.getText().toString().contains("BATS 3/3"));
        // Gives any pending work a second of looper time before the spinner and the buttons are
        // checked.
        advance(1000);
        assertEquals(View.GONE, activity.findViewById(R.id.processMyLeaguePlayer).getVisibility());
        // INVISIBLE rather than GONE keeps the button's space in the row while it is hidden.
        assertEquals(View.INVISIBLE, player(players, "I Khan").findViewById(R.id.btnAddPlayer).getVisibility());
    }

    @Test
    public void exchangeBidsBeforeAMatch() throws Exception {
        // One hour before the first match, while exchange bids are allowed.
        at(server.state.matches.get(0).start - HOUR, 30);
        MyLeagueActivity activity = open("from_push_Notification_player_exchange");
        ListView players = activity.findViewById(R.id.my_league_player_cardList);
        waitFor(() -> players.getAdapter() != null);
        // On the exchange page the add button opens the exchange dialog, not a purchase.
        player(players, "P Khan").findViewById(R.id.btnAddPlayer).performClick();
        Dialog dialog = exchangeDialog();
        assertEquals("Remaining Budget: 5000,\nPlayer Budget: 2", text(dialog.getWindow().getDecorView(), R.id.tvExchangePlayerRemainingBudget));
        // Gives up Nate Usman and bids 1500 for P Khan, which passes the 1000 minimum and the 5000
        // budget.
        bid(dialog, "Nate Usman", "1500");
        assertEquals("Your bid of 1500 coins for Pete Khan has been placed", confirm());

        // Page 0 holds the open and all transactions lists, and both show the bid, worded as "You"
        // for the one who placed it.
        LeagueDetailTabStrip.pager.setCurrentItem(0);
        waitFor(() -> listed(activity, ExchangePlayerOpenTransactionAdapter.class).contains("1. You bid on P Khan for 1500"));
        assertTrue(listed(activity, ExchangePlayerAllTransactionAdapter.class).contains("1. You bid on P Khan for 1500"));

        use(rival);
        MyLeagueActivity rivals = open("from_push_Notification");
        // The rival sees the same bid under the bidder's short name, ALee.
        waitFor(() -> listed(rivals, ExchangePlayerOpenTransactionAdapter.class).contains("1. ALee bid on P Khan for 1500"));
        for (View row : rows(rivals.getWindow().getDecorView(), ExchangePlayerOpenTransactionAdapter.class)) {
            if (text(row, R.id.tvTransaction).equals("1. ALee bid on P Khan for 1500")) {
                // Bids against the owner's entry from the row's own button; break stops after the
                // first matching row.
                row.findViewById(R.id.btnPlaceBid).performClick();
                break;
            }
        }
        // Example: 2000 is more than the current 1500, so the counter-bid is accepted.
        bid(exchangeDialog(), "Arun Abbott", "2000");
        assertEquals("Your bid of 2000 coins for Pete Khan has been placed", confirm());
        // One panel, its two tabs both showing the new bid.
        waitFor(() -> listed(rivals, ExchangePlayerAllTransactionAdapter.class).contains("2. You bid on P Khan for 2000"));
        // The open list keeps both bids in the order they were placed.
        assertEquals(Arrays.asList("1. ALee bid on P Khan for 1500", "2. You bid on P Khan for 2000"),
                listed(rivals, ExchangePlayerOpenTransactionAdapter.class));

        // Once the match starts, the higher bid takes the player in exchange for the one given up.
        at(server.state.matches.get(0).start + HOUR, 30);
        // Still signed in as the rival, whose team should now hold the winning bid's player.
        MyLeagueActivity later = open("from_push_Notification_my_team");
        ListView team = later.findViewById(R.id.my_league_my_team_cardList);
        waitFor(() -> team.getAdapter() != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < team.getAdapter().getCount(); i++) {
            names.add(text(row(team, i), R.id.tvPlayer));
        }
        // The higher bid won: Pete Khan joins the rival's team and Arun Abbott, the player given
        // up, leaves it.
        assertTrue(names.toString(), names.contains("Pete Khan") && !names.contains("Arun Abbott"));
        LeagueDetailTabStrip.pager.setCurrentItem(0);
        // In the all transactions list, the winning bid now reads as a draft at its price.
        waitFor(() -> listed(later, ExchangePlayerAllTransactionAdapter.class)
                .equals(Arrays.asList("1. ALee bid on P Khan for 1500", "2. You drafted P Khan for 2000")));
    }

    @Test
    public void exchangeBidsAreChecked() throws Exception {
        at(server.state.matches.get(0).start - HOUR, 30);
        // A member with no players, whose exchange dialog has nothing to offer for dropping.
        State.User newcomer = server.state.addUser("Sam", "Sen", "sam@example.com", "secret1");
        server.state.addMember(league, newcomer, "Accepted");
        use(newcomer);
        ListView players = open("from_push_Notification_player_exchange").findViewById(R.id.my_league_player_cardList);
        waitFor(() -> players.getAdapter() != null);
        player(players, "P Khan").findViewById(R.id.btnAddPlayer).performClick();
        TextView noTeam = shown().findViewById(R.id.tvNoDataFound);
        waitFor(() -> noTeam.getVisibility() == View.VISIBLE);
        assertEquals("You have no players in this league yet", noTeam.getText().toString());

        use(me);
        ListView mine = open("from_push_Notification_player_exchange").findViewById(R.id.my_league_player_cardList);
        waitFor(() -> mine.getAdapter() != null);
        player(mine, "P Khan").findViewById(R.id.btnAddPlayer).performClick();
        Dialog dialog = exchangeDialog();
        // The checks run in turn on each tap: 900 fails the 1000 minimum, and 1500 with nothing
        // dropped fails the drop check.
        bid(dialog, null, "900");
        assertEquals("The minimum exchange bid is 1000 coins.", ShadowToast.getTextOfLatestToast());
        bid(dialog, null, "1500");
        assertEquals("Please drop one of your players first.", ShadowToast.getTextOfLatestToast());
        // Nate Usman is dropped but 5500 is over the 5000 budget; the drop stays in effect, so the
        // next 1500 bid with no new drop goes through.
        bid(dialog, "Nate Usman", "5500");
        assertEquals("Your bid cannot be more than 5000 coins.", ShadowToast.getTextOfLatestToast());
        bid(dialog, null, "1500");
        assertEquals("Your bid of 1500 coins for Pete Khan has been placed", confirm());

        use(rival);
        MyLeagueActivity rivals = open("from_push_Notification");
        waitFor(() -> !listed(rivals, ExchangePlayerOpenTransactionAdapter.class).isEmpty());
        rows(rivals.getWindow().getDecorView(), ExchangePlayerOpenTransactionAdapter.class).get(0).findViewById(R.id.btnPlaceBid).performClick();
        // Equalling the current 1500 is refused, because a new bid must be strictly higher.
        bid(exchangeDialog(), "Arun Abbott", "1500");
        assertEquals("Your bid must be more than 1500 coins (current bid: 1500 coins).", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLeagueAnAdminRunsIsTheirOwn() throws Exception {
        // Wraps the real detail handler and marks the first league in its reply as one the user
        // runs as Admin.
        StandInServer.Endpoint detail = server.endpoint(METHODS.GET_MY_LEAGUE_DETAIL.GET_MY_LEAGUE_DETAIL_WS);
        server.route(METHODS.GET_MY_LEAGUE_DETAIL.GET_MY_LEAGUE_DETAIL_WS, p -> {
            JSONObject reply = detail.handle(p);
            reply.getJSONArray(METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_LEAGUE_DETAIL_DATA).getJSONObject(0)
                    .put(METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_USER_TYPE, "Admin");
            return reply;
        });
        ArrayList<MyLeagueDataItem> items = new ArrayList<>();
        new GetLeagueWSCall(me.id, league.id, RuntimeEnvironment.getApplication(), items).execute();
        waitFor(() -> items.size() == 1);
        // GetLeagueWSCall turns the Admin user type into the join type "own".
        assertEquals("own", items.get(0).getLeagueJoinType());
    }

    @Test
    public void playersTabDoesNotWaitForTheBudget() throws Exception {
        at(server.state.matches.get(0).start - 20 * HOUR, 2);
        me.coins = 1500;
        Application.preferences.setUserCoin("1500");
        // Opened once first, so the time measured below is not the first screen's start-up.
        open("from_push_Notification_players");
        // Delays the bid points reply, so the budget arrives well after the players list.
        slow(METHODS.GET_BID_POINTS.GET_BID_POINTS_WS);
        long start = System.currentTimeMillis();
        MyLeagueActivity activity = open("from_push_Notification_players");
        // The time open() took counts as the first main-thread wait measured.
        long longest = System.currentTimeMillis() - start;
        TextView status = activity.findViewById(R.id.tvPlayersCurrentStatus);
        // Idles the main looper in short steps and keeps the longest single step, stopping once
        // the status shows category counts or after ten seconds.
        while (!status.getText().toString().contains("BOWL") && System.currentTimeMillis() - start < 10000) {
            long step = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idle();
            longest = Math.max(longest, System.currentTimeMillis() - step);
            Thread.sleep(20);
        }
        // No step near two seconds means the screen did not block the main thread waiting for the
        // slow budget.
        assertTrue("the main thread waited " + longest + " ms", longest < 2000);
        // No players were released in this test, so every category is full, and the budget is the
        // 1500 set above.
        assertEquals("Remaining Budget: 1500 C\nBATS 3/3 BOWL 3/3 AR 1/1 WK 1/1", status.getText().toString());
    }

    @Test
    public void exchangeListsKeepWhatTheyShowWhenAReplyFailsToParse() throws Exception {
        // One single-item list shared by all three statics, to check that a reply that cannot be
        // parsed neither empties it nor swaps it out.
        ArrayList<ExchangePlayerTransactionData> shown = new ArrayList<>(Arrays.asList(new ExchangePlayerTransactionData()));
        ExchangePlayerAllTransFragment.sExchangePlayerAllTransaction = shown;
        ExchangePlayerOpenTransFragment.sExchangePlayerOpenTransaction = shown;
        PlayerFragment.tempExchangePlayerOpenData = shown;
        // A success reply whose one transaction is not an object.
        StandInServer.Endpoint broken = p -> new JSONObject().put("errorcode", 0).put("transaction", new JSONArray().put(1));
        server.route(METHODS.GET_ALL_TRANSACTION_FOR_EXCHANGE_PLAYER.GET_ALL_TRANSACTION_FOR_EXCHANGE_PLAYER_WS, broken);
        server.route(METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER_WS, broken);
        // Each listener adds its call's error code, so two entries mean both calls have answered.
        List<Integer> codes = new ArrayList<>();
        new GetAllTransactionWSCall(RuntimeEnvironment.getApplication(), league.id).setListener(new GetAllTransactionWSCall.AllTransactionListener() {
            public void onSuccess(int errorCode, String errorMessage) {
                codes.add(errorCode);
            }

            public void onPreSuccess() {
            }
        }).execute();
        new GetOpenTransactionWSCall(RuntimeEnvironment.getApplication(), league.id, "1").setListener(new GetOpenTransactionWSCall.OpenTransactionListener() {
            public void onPreSuccess() {
            }

            public void onSuccess(int errorCode, String errorMessage) {
                codes.add(errorCode);
            }
        }).execute();
        waitFor(() -> codes.size() == 2);
        // Both calls report 903 for a reply whose transaction entry cannot be read as an object.
        assertEquals(Arrays.asList(903, 903), codes);
        assertEquals(1, shown.size());
        // The statics still hold the very same list instance, not a new one.
        assertTrue(ExchangePlayerAllTransFragment.sExchangePlayerAllTransaction == shown && PlayerFragment.tempExchangePlayerOpenData == shown);
    }

    @Test
    public void screensComeBackAfterTheProcessIsKilled() throws Exception {
        at(server.state.matches.get(0).start - HOUR, 30);
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), GetLeagueDetailActivity.class)
                .putExtra("page_type", "from_push_Notification_my_team").putExtra("LeagueId", league.id).putExtra("NotificationMessage", "");
        GetLeagueDetailActivity loader = Robolectric.buildActivity(GetLeagueDetailActivity.class, mine).setup().get();
        waitFor(loader::isFinishing);
        // The intent the loader started is reused, so the rebuilt screen gets the same extras a
        // push would give it.
        MyLeagueActivity activity = restored(MyLeagueActivity.class, shadowOf(loader).getNextStartedActivity());
        ListView team = activity.findViewById(R.id.my_league_my_team_cardList);
        // After the rebuild the team must load again from the server, all eight players.
        waitFor(() -> team.getAdapter() != null && team.getAdapter().getCount() == 8);

        // The other screens are put through the same save-and-rebuild, and settle() gives their
        // loads time to run afterwards.
        HomeActivity home = restored(HomeActivity.class, new Intent().putExtra("page_type", "page_type_my_team"));
        waitFor(() -> home.findViewById(R.id.my_league_cardList) != null);
        restored(RewardActivity.class, new Intent());
        restored(InviteFriendActivity.class, new Intent().putExtra("CreateLeagueArray", league.id).putExtra("league_name", "Office League")
                .putExtra("AllowFriends", 2).putExtra("LeagueType", "Private").putExtra("InviteParam", "ViaHomeMyLeague"));
        settle();
    }
}
