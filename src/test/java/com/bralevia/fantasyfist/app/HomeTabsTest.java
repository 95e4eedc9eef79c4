/*
 * Robolectric tests that go from the splash screen to the home tabs (tournaments, open leagues, my
 * leagues, notifications) and through the screens they open, checking each against leagues,
 * members, coins and tournaments placed in server.state beforehand. Before each test signedIn()
 * clears the tournaments list kept statically between screens, signs in Ann with 20000 coins and
 * adds Raj, who owns most leagues made here. home() then passes the splash and waits until the
 * tournaments tab has a view and the settings are loaded; helpers reach into tab views, bind list
 * rows and cards directly, and wait for a message dialog and dismiss it. Activities a tap starts
 * are read from the Robolectric shadow, consumed with getNextStartedActivity or followed with
 * next(), so each launch is read once.
 */
package com.bralevia.fantasyfist.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.common.DBHelper;
import com.bralevia.fantasyfist.app.common.RestApi.METHODS;
import com.bralevia.fantasyfist.app.common.ShareDialog;
import com.bralevia.fantasyfist.app.common.ShortName;
import com.bralevia.fantasyfist.app.fragments.MyLeagueFragment;
import com.bralevia.fantasyfist.app.fragments.NotificationFragment;
import com.bralevia.fantasyfist.app.fragments.OpenLeagueFragment;
import com.bralevia.fantasyfist.app.fragments.TournamentFragment;
import com.bralevia.fantasyfist.app.page_sliding_tab.HomeTabStrip;
import com.bralevia.fantasyfist.app.setter_getter.MyLeagueData;
import com.bralevia.fantasyfist.app.setter_getter.OpenLeagueData;
import com.bralevia.fantasyfist.app.setter_getter.TournamentData;
import com.bralevia.fantasyfist.app.webservices.GetNotificationListWSCall;
import com.bralevia.fantasyfist.server.StandInServer;
import com.bralevia.fantasyfist.server.State;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class HomeTabsTest extends AppTestBase {

    /**
     * One hour in milliseconds, for draft times and clock offsets.
     */
    private static final long HOUR = 3600000L;
    /**
     * me is the signed-in user; owner is a second user who makes the leagues me only joins or is
     * invited to.
     */
    private State.User me, owner;

    @Before
    public void signedIn() {
        // The tournaments tab keeps its list in a static between screens.
        TournamentFragment.tournamentData.clear();
        // With this flag false, home() expects the splash to lead straight on to HomeActivity.
        Application.preferences.setIsSplashTutorial(false);
        me = signIn("Ann", "Lee", "ann@example.com");
        // Joining, creating and drafting need more than 15000 coins; home adds the daily 100.
        me.coins = 20000;
        owner = server.state.addUser("Raj", "Roy", "raj@example.com", "secret1");
    }

    /** From the splash to home, signed in, with the settings and the tab strip loaded. */
    private HomeActivity home() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lets 2000 ms of scheduled work run so the splash moves on to HomeActivity.
        advance(2000);
        HomeActivity home = next(splash, HomeActivity.class);
        // An entry fee of 1000 shows the settings have arrived; later tests subtract exactly that
        // fee when me joins or creates a league.
        waitFor(() -> page(home, TournamentFragment.class) != null && Application.preferences.getSettingEntryFeeForLeague() == 1000);
        return home;
    }

    /** The view of the home tab of the given type. */
    private static View page(HomeActivity home, Class<? extends Fragment> type) {
        // Tabs are child fragments of the tab strip, so they are searched in its child fragment
        // manager; the result is null until the strip and the tab exist, which is why callers poll
        // on it.
        Fragment strip = home.getSupportFragmentManager().findFragmentByTag(HomeTabStrip.TAG);
        for (Fragment f : strip != null ? strip.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    private static ViewPager pager(Activity home) {
        return home.findViewById(R.id.viewpager_home);
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for a MessageDialog with the text and presses its button. */
    private static void answer(String text) throws Exception {
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog != null && dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
            return message != null && text.equals(message.getText().toString());
        });
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

    private static View card(RecyclerView list, int position) {
        // Creates and binds a new holder for the position with view type 0 instead of reading the
        // laid-out RecyclerView; binding runs the adapter's own code, so taps on the card reach
        // the listeners it set for that position.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The class and league of the screen the activity started last from a My Leagues card. */
    private static String opened(Activity from) {
        // Consumes the next started intent, so two calls read two different launches; the short
        // class name starts with a dot for app-package classes, so a result looks like
        // .MyLeagueActivity followed by the league id.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent.getComponent().getShortClassName() + " "
                + ((MyLeagueData) intent.getSerializableExtra("LeagueArray")).getItem(intent.getIntExtra("ItemPosition", -1)).getLeagueID();
    }

    private State.League league(State.User admin, String name, String tournament, String type, long draftTime) {
        // Every league made by the tests has 4 teams; the checks below on open positions and
        // allowed invitations read 3.
        return server.state.addLeague(admin, name, tournament, type, 4, draftTime);
    }

    @Test
    public void tournamentsTabListsUpcomingTournamentsToJoinCreateOrShare() throws Exception {
        // Moves the server clock an hour ahead before home loads, which sets the start countdown
        // the first card shows.
        server.state.clockOffset = HOUR;
        HomeActivity home = home();
        ListView list = home.findViewById(R.id.tournament_cardList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View cup = row(list, 0);
        assertEquals("Four Nations T20 Cup", text(cup, R.id.tvTournamentTitle));
        assertEquals(home.getString(R.string.tournament_no_of_matches) + " 6", text(cup, R.id.tvTournamentNoOfMatches));
        assertEquals(View.VISIBLE, cup.findViewById(R.id.tvTournamentPrize).getVisibility());
        assertEquals("Starts In: 1 Days", text(cup, R.id.tvTournamentDays));
        // The second has no players yet: no buttons, a message instead.
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.btnJoinLeague).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tvNoPlayerMsg).getVisibility());

        Spinner filter = page(home, OpenLeagueFragment.class).findViewById(R.id.spnOpenLeagueFilter);
        waitFor(() -> filter.getAdapter() != null);
        // Join switches the pager to the open leagues tab and selects that tournament in its
        // filter, so the filter needs its adapter first; advance(100) lets the page change run.
        cup.findViewById(R.id.btnJoinLeague).performClick();
        advance(100);
        assertEquals(1, pager(home).getCurrentItem());
        assertEquals("Four Nations T20 Cup", ((TournamentData) filter.getSelectedItem()).getTournamentName());

        cup.findViewById(R.id.btnShareLeague).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // 15000 coins or fewer: only the coin message.
        Application.preferences.setUserCoin("15000");
        // With coins at 15000, Join stops at the coin message and opens nothing.
        cup.findViewById(R.id.btnJoinLeague).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.coins_below_15000), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();

        // 20100 is above the 15000 limit, so Create goes on and starts CreateLeagueActivity for
        // tournament id 1.
        Application.preferences.setUserCoin("20100");
        cup.findViewById(R.id.btnCreateLeague).performClick();
        Intent create = shadowOf(home).getNextStartedActivity();
        assertEquals(CreateLeagueActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("1", create.getStringExtra("TournamentID"));
    }

    @Test
    public void privateLeagueCodeOnTournamentsTabJoinsTheLeague() throws Exception {
        State.League office = league(owner, "Office", "1", "Private", server.state.now() + 30 * HOUR);
        server.state.addMember(office, me, "Pending");
        HomeActivity home = home();
        View tab = page(home, TournamentFragment.class);
        EditText code = tab.findViewById(R.id.edtCouponCode);
        tab.findViewById(R.id.btnJoinPrivateLeague).performClick();
        // An empty code is refused with a toast before any league lookup.
        assertEquals(home.getString(R.string.coupon_code_required), ShadowToast.getTextOfLatestToast());
        code.setText("ZZZZZZZ");
        tab.findViewById(R.id.btnJoinPrivateLeague).performClick();
        // An unknown code is refused with a message dialog that names the code.
        answer("No league has the code ZZZZZZZ");

        code.setText(office.code);
        tab.findViewById(R.id.btnJoinPrivateLeague).performClick();
        ListView found = tab.findViewById(R.id.lvPrivateLeague);
        waitFor(() -> found.getVisibility() == View.VISIBLE && found.getAdapter().getCount() == 1);
        View row = row(found, 0);
        assertEquals("Office", text(row, R.id.tvLeagueTitle));
        // The private league found by its code shows 3 open positions of its 4 teams.
        assertEquals(home.getString(R.string.open_league_open_positions) + " 3", text(row, R.id.tvOpenInvite));
        row.findViewById(R.id.btnAccept).performClick();
        answer("Invitation accepted.");
        assertEquals("Accepted", office.member(me.id).status);
        // 20100 is the 20000 set in signedIn plus the daily 100 home adds; accepting costs the
        // 1000 entry fee, leaving 19100.
        assertEquals(20100 - 1000, me.coins);

        // Index 2 is My Leagues, where the accepted league is now the only card.
        pager(home).setCurrentItem(2);
        RecyclerView mine = home.findViewById(R.id.my_league_cardList);
        waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 1);
        assertEquals("Office", text(card(mine, 0), R.id.tvMyLeagueTitle));
    }

    @Test
    public void notificationsTabOpensWhatEachNotificationNamesAndRemovesAll() throws Exception {
        State.League office = league(owner, "Office", "1", "Private", server.state.now() + 30 * HOUR);
        server.state.addMember(office, me, "Pending");
        // The local notification table keys notifications by an integer user id, so the server's
        // string id is parsed.
        int id = Integer.parseInt(me.id);
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        // Stored in the local database before home loads; the invitation row carries the league's
        // code and the score row a score of 10, and both start unread.
        db.addNotification("league", id, "Invitation", "Raj invites you to league Office", "", "", "", office.id, "Office",
                "1", "", "", office.code, "", "", "", "", "", "", "false");
        db.addNotification("league", id, "Score", "For league Office, your FF Score: 10", "", "", "", office.id, "Office",
                "1", "", "", "", "10", "", "", "", "", "", "false");
        HomeActivity home = home();
        pager(home).setCurrentItem(3);
        ListView inbox = home.findViewById(R.id.notificationList);
        waitFor(() -> inbox.getAdapter() != null && inbox.getAdapter().getCount() == 2);

        // Newest first: the score opens the league's team page.
        shadowOf(inbox).performItemClick(0);
        Intent score = shadowOf(home).getNextStartedActivity();
        assertEquals(GetLeagueDetailActivity.class.getName(), score.getComponent().getClassName());
        assertEquals("from_push_Notification_my_team", score.getStringExtra("page_type"));
        assertEquals(office.id, score.getStringExtra("LeagueId"));
        // Opening the score notification marks it read, leaving the invitation as the one unread.
        assertEquals(1, db.countUnReadNotification(id));

        // The invitation opens the league by its code, to accept or reject.
        shadowOf(inbox).performItemClick(1);
        InviteFriendLeagueDetailActivity invite = next(home, InviteFriendLeagueDetailActivity.class);
        waitFor(() -> "Office".equals(text(invite.getWindow().getDecorView(), R.id.tvLeagueTitle)));
        invite.findViewById(R.id.btnReject).performClick();
        answer("Invitation rejected.");
        assertEquals("Rejected", office.member(me.id).status);
        assertTrue(invite.isFinishing());
        // Rejecting from the invitation's screen records the rejection on the server, closes that
        // screen and marks the last notification read.
        assertEquals(0, db.countUnReadNotification(id));

        // Remove all asks for confirmation first; after the positive button the list empties and
        // the tab shows its no-notifications text.
        home.findViewById(R.id.btnRemoveAllNotification).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> inbox.getAdapter().getCount() == 0);
        assertEquals(home.getString(R.string.notification_msg), text(page(home, NotificationFragment.class), R.id.tvNoDataFound));
    }

    @Test
    public void openLeaguesTabFiltersByTournamentAndJoinsTheLeagueTapped() throws Exception {
        State.League alpha = league(owner, "Alpha", "1", "Public", server.state.now() + 30 * HOUR);
        State.League beta = league(owner, "Beta", "1", "Public", server.state.now() + 30 * HOUR);
        league(owner, "Gamma", "2", "Public", server.state.now() + 200 * HOUR);
        // The private league is left out of the open list, so the three public ones appear: Alpha
        // and Beta for tournament 1, Gamma for tournament 2.
        league(owner, "Hidden", "1", "Private", server.state.now() + 30 * HOUR);
        HomeActivity home = home();
        pager(home).setCurrentItem(1);
        ListView list = home.findViewById(R.id.open_league_cardList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        Spinner filter = home.findViewById(R.id.spnOpenLeagueFilter);
        // Choosing the filter's second entry leaves Alpha and Beta, with Beta at row 1.
        filter.setSelection(1);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Beta", text(row(list, 1), R.id.tvLeagueTitle));

        // Alpha filled up meanwhile: refused. Joining Beta next must join Beta, not Alpha again.
        for (String name : new String[]{"Ola", "Pia", "Quy"}) {
            // Three accepted members are added after the list was drawn, so Alpha's row still
            // offers Join while the server now refuses it.
            server.state.addMember(alpha, server.state.addUser(name, "X", name + "@example.com", "secret1"), "Accepted");
        }
        row(list, 0).findViewById(R.id.btnJoinOpenLeague).performClick();
        answer("Alpha is full");
        row(list, 1).findViewById(R.id.btnJoinOpenLeague).performClick();
        answer("You have joined Beta");
        assertEquals("Accepted", beta.member(me.id).status);
        assertEquals(20100 - 1000, me.coins);
        // The stored coin balance matches the server's 20100 − 1000 = 19100.
        assertEquals("19100", Application.preferences.getUserCoin());

        GetLeagueDetailActivity loader = next(home, GetLeagueDetailActivity.class);
        // The league loader finishes once it has started MyLeagueActivity, whose OpenLeagueData
        // must hold Beta, not the Alpha tapped first.
        waitFor(loader::isFinishing);
        Intent league = shadowOf(loader).getNextStartedActivity();
        assertEquals(MyLeagueActivity.class.getName(), league.getComponent().getClassName());
        assertEquals(beta.id, ((OpenLeagueData) league.getSerializableExtra("OpenLeagueData")).getItem(0).getLeagueID());
    }

    @Test
    public void joiningAPublicLeagueGoesOnWhenTheCoinRefreshFails() throws Exception {
        State.League beta = league(owner, "Beta", "1", "Public", server.state.now() + 30 * HOUR);
        HomeActivity home = home();
        // Routed after home has loaded, so only user-info calls made after joining fail; the join
        // message, the membership and the next screen must still follow.
        server.route(METHODS.GET_USER_INFO.GET_USER_INFO_WS, p -> StandInServer.fail("Try again later"));
        pager(home).setCurrentItem(1);
        ListView list = home.findViewById(R.id.open_league_cardList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        row(list, 0).findViewById(R.id.btnJoinOpenLeague).performClick();
        answer("You have joined Beta");
        assertEquals("Accepted", beta.member(me.id).status);
        next(home, GetLeagueDetailActivity.class);
    }

    @Test
    public void serverNotificationListShowsEachMessage() throws Exception {
        State.League office = league(owner, "Office", "1", "Private", server.state.now() + 30 * HOUR);
        server.state.addMember(office, me, "Pending");
        Context app = RuntimeEnvironment.getApplication();
        ListView list = new ListView(app);
        // Runs the notification web-service call directly with views made for the purpose and no
        // activity; the list gets its adapter when the call completes.
        new GetNotificationListWSCall(me.id, false, app, list, new SwipeRefreshLayout(app), new ProgressBar(app), new TextView(app)).execute();
        waitFor(() -> list.getAdapter() != null);
        assertEquals("You are invited to join league Office", text(row(list, 0), R.id.tvNotificationMessage));
    }

    @Test
    public void myLeaguesTabSortsLeaguesByStateAndRoleAndOpensTheOneTapped() throws Exception {
        long now = server.state.now();
        // Draft pending: Raj's league on tournament 1, its draft 30 hours away, with me accepted.
        server.state.addMember(league(owner, "Pending", "1", "Private", now + 30 * HOUR), me, "Accepted");
        // Upcoming: me's own league, its draft marked complete an hour ago.
        State.League upcoming = league(me, "Upcoming", "1", "Private", now - HOUR);
        upcoming.draftComplete = true;
        upcoming.draftCompleteTime = State.format(now - HOUR);
        State.Tournament live = server.state.tournaments.get("2");
        // Moving tournament 2's start an hour back makes leagues on it live.
        live.start = now - HOUR;
        server.state.addMember(league(owner, "Live", "2", "Public", now - 2 * HOUR), me, "Accepted");
        State.Tournament old = new State.Tournament();
        old.id = "3";
        old.name = "Old Cup";
        old.start = now - 300 * HOUR;
        old.end = now - HOUR;
        server.state.tournaments.put(old.id, old);
        // A tournament that ended an hour ago puts me's league on it under Completed.
        State.League completed = league(me, "Completed", "3", "Public", now - 400 * HOUR);

        HomeActivity home = home();
        pager(home).setCurrentItem(2);
        RecyclerView list = home.findViewById(R.id.my_league_cardList);
        // The tab opens on the draft-pending filter, showing one card while all four counters read
        // 1.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Draft pending, as a team member.
        assertEquals("Pending", text(card(list, 0), R.id.tvMyLeagueTitle));
        for (int counter : new int[]{R.id.tvDraftPendingCounter, R.id.tvUpcomingCounter, R.id.tvLiveCounter, R.id.tvCompletedCounter}) {
            assertEquals("1", text(home.getWindow().getDecorView(), counter));
        }
        // Tapping a counter's row switches the list to that state.
        home.findViewById(R.id.rlLive).performClick();
        assertEquals("Live", text(card(list, 0), R.id.tvMyLeagueTitle));
        // The leagues the user made are here too: their creator plays as a team member.
        home.findViewById(R.id.rlUpcoming).performClick();
        assertEquals("Upcoming", text(card(list, 0), R.id.tvMyLeagueTitle));
        home.findViewById(R.id.rlCompleted).performClick();
        View card = card(list, 0);
        assertEquals(View.VISIBLE, card.findViewById(R.id.bodyAfterTourStart).getVisibility());
        // The completed card names me as first winner, shortened by
        // ShortName.longToShortUserNameNormal.
        assertEquals(home.getString(R.string.my_league_first_winner) + " " + ShortName.longToShortUserNameNormal("Ann Lee"),
                text(card, R.id.tvFirstWinPriceAfterTourStart));
        card.findViewById(R.id.linearLayoutHeaderView).performClick();
        assertEquals(".MyLeagueActivity " + completed.id, opened(home));

        // As admin: no league, as every member plays.
        ((Spinner) home.findViewById(R.id.spnMyParticipationInLeague)).setSelection(1);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(home.getString(R.string.msg_no_completed), text(page(home, MyLeagueFragment.class), R.id.tvNoDataFound));
    }

    @Test
    public void myLeagueCardsInviteEditAndDraftByTime() throws Exception {
        long now = server.state.now();
        State.League mine = league(me, "Mine", "1", "Private", now + 30 * HOUR);
        // Soon's draft is 20 minutes away and Started's an hour past, so the two Draft buttons
        // open different screens.
        State.League soon = league(owner, "Soon", "1", "Public", now + 20 * 60000L);
        State.League started = league(owner, "Started", "1", "Public", now - HOUR);
        server.state.addMember(soon, me, "Accepted");
        server.state.addMember(started, me, "Accepted");
        HomeActivity home = home();
        pager(home).setCurrentItem(2);
        RecyclerView list = home.findViewById(R.id.my_league_cardList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        // Within 30 minutes of the draft: the pre-draft screen; after its start: the draft.
        View card = card(list, 1);
        advance(100);
        card.findViewById(R.id.btnDraft).performClick();
        assertEquals(".PreHalfHourDraftActivity " + soon.id, opened(home));
        // The second tap in the same list opens its own league, not the first one again.
        card(list, 2).findViewById(R.id.btnDraft).performClick();
        assertEquals(".DraftingPlayerActivity " + started.id, opened(home));

        // The league I made, its draft a day away: invite and edit.
        card = card(list, 0);
        assertEquals(View.VISIBLE, card.findViewById(R.id.btnEditLeague).getVisibility());
        card.findViewById(R.id.btnInviteFriend).performClick();
        Intent invite = shadowOf(home).getNextStartedActivity();
        assertEquals(InviteFriendActivity.class.getName(), invite.getComponent().getClassName());
        // CreateLeagueArray carries just the league id, and AllowFriends the 3 places left to
        // fill.
        assertEquals(mine.id, invite.getStringExtra("CreateLeagueArray"));
        assertEquals(3, invite.getIntExtra("AllowFriends", 0));

        card.findViewById(R.id.btnEditLeague).performClick();
        EditLeagueActivity edit = next(home, EditLeagueActivity.class);
        EditText teams = edit.findViewById(R.id.edtNoOfTeam);
        assertEquals("4", teams.getText().toString());
        teams.setText("5");
        edit.findViewById(R.id.btnSaveLeague).performClick();
        // 5 teams breaks the 2-to-4 rule, so the save is refused and the same form is edited
        // again.
        answer("The league can have 2 to 4 teams");
        ((EditText) edit.findViewById(R.id.edtLeagueName)).setText("Our League");
        teams.setText("3");
        edit.findViewById(R.id.btnSaveLeague).performClick();
        answer("League Our League saved");
        assertEquals(3, mine.noOfTeams);
        assertEquals("Our League", mine.name);
        // After a save the edit screen starts HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void createdLeagueInvitesRegisteredUsersAndByEmail() throws Exception {
        State.User cy = server.state.addUser("Cy", "Das", "cy@example.com", "secret1");
        HomeActivity home = home();
        ListView tournaments = home.findViewById(R.id.tournament_cardList);
        waitFor(() -> tournaments.getAdapter() != null && tournaments.getAdapter().getCount() == 2);
        row(tournaments, 0).findViewById(R.id.btnCreateLeague).performClick();
        CreateLeagueActivity create = next(home, CreateLeagueActivity.class);
        // The tournament spinner fills asynchronously; the form is filled only once it has a
        // selection.
        waitFor(() -> ((Spinner) create.findViewById(R.id.spnTournament)).getSelectedItem() != null);
        ((EditText) create.findViewById(R.id.edtLeagueName)).setText("Friends");
        ((RadioButton) create.findViewById(R.id.rbPrivate)).setChecked(true);
        ((EditText) create.findViewById(R.id.edtNoOfTeam)).setText("4");
        // The draft is set 30 hours ahead by the device clock, formatted with Locale.US so the
        // digits match the date and time patterns.
        Date draft = new Date(System.currentTimeMillis() + 30 * HOUR);
        ((EditText) create.findViewById(R.id.edtDraftDate)).setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(draft));
        ((EditText) create.findViewById(R.id.edtDraftTime)).setText(new SimpleDateFormat("HH:mm:00", Locale.US).format(draft));
        create.findViewById(R.id.btnSaveLeague).performClick();
        answer("League Friends created");
        State.League friends = server.state.league("1");
        assertEquals("Private", friends.type);
        // Creating costs the same 1000 entry fee as joining: 20100 becomes 19100.
        assertEquals(20100 - 1000, me.coins);

        InviteFriendActivity invite = next(create, InviteFriendActivity.class);
        TextView allowed = invite.findViewById(R.id.tvInviteFriendAllow);
        assertEquals("3", allowed.getText().toString());
        ListView users = invite.findViewById(R.id.friendsList);
        // The two registered users besides me are listed, with Raj at row 1.
        waitFor(() -> users.getAdapter() != null && users.getAdapter().getCount() == 2);
        View raj = row(users, 1);
        assertEquals("Raj Roy", text(raj, R.id.tvInviteFriendName));

        // Addresses listed on the e-mail page, whose rows are drawn, then back to the friends page.
        ViewPager pages = invite.findViewById(R.id.viewpager_invite_friend);
        pages.setCurrentItem(1);
        advance(100);
        EditText email = invite.findViewById(R.id.edtEmailID);
        for (String address : new String[]{"zed@example.com", "cy@example.com"}) {
            email.setText(address);
            invite.findViewById(R.id.btnAddFriend).performClick();
        }
        ListView emails = invite.findViewById(R.id.friendsListInviteViaEmail);
        row(emails, 0);
        pages.setCurrentItem(0);
        advance(100);

        // Send acts for the page on screen: the friend ticked is invited, no address is.
        raj.findViewById(R.id.cbCheckFriend).performClick();
        invite.findViewById(R.id.btnInviteFriendSend).performClick();
        // Sending Raj's invitation lowers the allowed count from 3 to 2.
        waitFor(() -> "2".equals(allowed.getText().toString()));
        assertEquals("Pending", friends.member(owner.id).status);
        assertNull(friends.member(cy.id));

        // By e-mail: an unregistered address is refused and stays listed; the registered one is sent.
        pages.setCurrentItem(1);
        advance(100);
        invite.findViewById(R.id.btnInviteFriendSend).performClick();
        // Cy's registered address is sent, lowering the count from 2 to 1; zed's is refused with a
        // toast and stays listed.
        waitFor(() -> "1".equals(allowed.getText().toString()));
        assertEquals("zed@example.com is not registered", ShadowToast.getTextOfLatestToast());
        assertEquals("Pending", friends.member(cy.id).status);
        assertEquals(1, emails.getAdapter().getCount());
        assertEquals("zed@example.com", text(row(emails, 0), R.id.tvInviteFriendName));

        // The invitee finds the league by the code the invitation carries.
        Application.preferences.setUserID(cy.id);
        // IsCodeAvail carries the league code the detail screen looks the league up by.
        Intent byCode = new Intent(invite, InviteFriendLeagueDetailActivity.class).putExtra("IsCodeAvail", friends.code);
        InviteFriendLeagueDetailActivity seen = Robolectric.buildActivity(InviteFriendLeagueDetailActivity.class, byCode).setup().get();
        waitFor(() -> "Friends".equals(text(seen.getWindow().getDecorView(), R.id.tvLeagueTitle)));
        // Coins bought from its coin label show there.
        seen.findViewById(R.id.tvCoin).performClick();
        Intent buy = shadowOf(seen).getNextStartedActivity();
        Application.preferences.setUserCoin("25000");
        // The buy screen's result is delivered as RESULT_OK after the stored coins are set to
        // 25000, and the label reads them back grouped as 25,000.
        shadowOf(seen).receiveResult(buy, Activity.RESULT_OK, null);
        assertEquals("25,000", text(seen.getWindow().getDecorView(), R.id.tvCoin));
    }

    @Test
    public void selectAllCountsAFriendTickedByHandOnce() throws Exception {
        State.League mine = league(me, "Mine", "1", "Private", server.state.now() + 30 * HOUR);
        for (String name : new String[]{"Cy", "Dev", "Eve"}) {
            server.state.addUser(name, "X", name + "@example.com", "secret1");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteFriendActivity.class)
                .putExtra("CreateLeagueArray", mine.id).putExtra("league_name", "Mine").putExtra("AllowFriends", 3)
                .putExtra("LeagueType", "Private").putExtra("InviteParam", "ViaHomeMyLeague").putExtra("page_type", "page_type_invite_friend");
        // Built directly with the extras a My Leagues card passes, for a private league with 3
        // places.
        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class, intent).setup().get();
        ListView users = invite.findViewById(R.id.friendsList);
        waitFor(() -> users.getAdapter() != null && users.getAdapter().getCount() == 4);
        row(users, 1).findViewById(R.id.cbCheckFriend).performClick();
        // One friend is ticked by hand before Select all, so that friend must count once among the
        // ticks.
        invite.findViewById(R.id.cbSelectAll).performClick();
        row(users, 0); // bound as drawn, handing the send button to this list
        invite.findViewById(R.id.btnInviteFriendSend).performClick();
        // Three ticked for three places: all are invited, the places are used up and Home opens.
        waitFor(() -> mine.members.size() == 4);
        // Only three of the four listed users are invited, and Raj is not one of them.
        assertNull(mine.member(owner.id));
        waitFor(invite::isFinishing);
    }

    @Test
    public void shareDialogRowsAndContactUs() throws Exception {
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Registers a package named com.whatsapp with the shadow package manager, so that target
        // finds it installed; no package is added for the Google+ target.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
        HomeActivity home = home();
        ListView tournaments = home.findViewById(R.id.tournament_cardList);
        waitFor(() -> tournaments.getAdapter() != null && tournaments.getAdapter().getCount() == 2);
        String text = home.getString(R.string.share_content_description, "Four Nations T20 Cup");
        // One entry per share target, each read right after its tap, and null when the tap started
        // nothing.
        Intent[] shared = new Intent[5];
        for (int target = 0; target < 5; target++) {
            row(tournaments, 0).findViewById(R.id.btnShareLeague).performClick();
            ListView targets = ShadowDialog.getLatestDialog().findViewById(R.id.lvShareContent);
            // A null view still runs the list's item-click listener for the given position.
            targets.performItemClick(null, target, target);
            shared[target] = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(DummyFBShareActivity.class.getName(), shared[0].getComponent().getClassName());
        assertEquals(text + ". Download now.", shared[0].getStringExtra("ContentDescription"));
        // Google+ is not installed; WhatsApp is.
        assertNull(shared[1]);
        assertEquals(home.getString(R.string.msg_app_not_install), ShadowToast.getTextOfLatestToast());
        assertEquals("com.whatsapp", shared[2].getPackage());
        assertTrue(shared[2].getStringExtra(Intent.EXTRA_TEXT).startsWith(text));
        assertEquals(Intent.ACTION_CHOOSER, shared[3].getAction());
        assertEquals("mailto:", ((Intent) shared[3].getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        assertEquals("vnd.android-dir/mms-sms", shared[4].getType());
        assertTrue(shared[4].getStringExtra("sms_body").startsWith(text));

        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_contact_us, 0);
        ContactUsActivity contact = next(home, ContactUsActivity.class);
        EditText name = contact.findViewById(R.id.edtContactPersonName);
        assertEquals("Ann Lee", name.getText().toString());
        name.setText("Al");
        contact.findViewById(R.id.btnSubmit).performClick();
        // The name Al is refused with an error on the name field; with a valid name the empty
        // reason is flagged next.
        assertEquals(contact.getString(R.string.contact_msg_enter_valid_name), name.getError().toString());
        name.setText("Ann Lee");
        contact.findViewById(R.id.btnSubmit).performClick();
        assertEquals(contact.getString(R.string.contact_msg_enter_reason), ((EditText) contact.findViewById(R.id.edtReason)).getError().toString());
        ((EditText) contact.findViewById(R.id.edtReason)).setText("Scores");
        ((EditText) contact.findViewById(R.id.edtComment)).setText("Late by a day");
        contact.findViewById(R.id.btnSubmit).performClick();
        // The mail intent sits inside a chooser as its EXTRA_INTENT; its address is the data's
        // scheme-specific part.
        Intent mail = (Intent) shadowOf(contact).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@feedback.example", mail.getData().getSchemeSpecificPart());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Reason : Scores\nComment : Late by a day"));
    }
}
