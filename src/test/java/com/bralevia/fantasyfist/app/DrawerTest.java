/*
 * Robolectric tests that drive the signed-in home screen through its navigation drawer and its
 * coin label, then check the screens and dialogs each item opens against users, leagues and points
 * placed in server.state beforehand. Every test signs a user in, and most build HomeActivity with
 * home(), which waits for the tab strip, before firing a drawer item with drawer() and following
 * the started activity with next(). Dialog text is read only from ShadowDialog's latest dialog, so
 * message() and waitForMessage() see just the dialog shown most recently. The paid flag on
 * BillingStandIn is class-level state shared across tests, and unpay() resets it after each one.
 */
package com.bralevia.fantasyfist.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.fragments.RedeemTransactionFragment;
import com.bralevia.fantasyfist.app.page_sliding_tab.HomeTabStrip;
import com.bralevia.fantasyfist.billing.BillingStandIn;
import com.bralevia.fantasyfist.server.State;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class DrawerTest extends AppTestBase {

    /**
     * Runs after every test so the paid flag that getCoinsCreditsOnlyAPaidPurchase turns on cannot
     * leak; without it a later test's purchase would be credited instead of refused.
     */
    @After
    public void unpay() {
        BillingStandIn.setPaidForTests(false);
    }

    /** The signed-in home screen, loaded. */
    private HomeActivity home() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("page_type", "page_type_splash");
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // setup() takes the activity through its lifecycle, but the tab strip fragment can still
        // lack a view afterwards; polling until its view exists means callers can find tab views
        // and drawer items right away.
        waitFor(() -> {
            Fragment f = home.getSupportFragmentManager().findFragmentByTag(HomeTabStrip.TAG);
            return f != null && f.getView() != null;
        });
        return home;
    }

    /**
     * Fires a drawer menu item by its id through the NavigationView's menu, as a tap would; flag 0
     * asks performIdentifierAction for no special behaviour.
     */
    private static void drawer(HomeActivity home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row from the adapter instead of reading a laid-out child, so it works on
        // lists never drawn; taps on its buttons run whatever handlers getView attached.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String message() {
        // Throws if no dialog was ever shown, and returns null for a dialog without an
        // android.R.id.message view, such as one with its own layout.
        TextView text = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    private static void waitForMessage(String text) throws Exception {
        // Polls until the latest dialog is showing with exactly this text; calling equals on the
        // expected text keeps a null message() from throwing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text.equals(message()));
    }

    private static void claim(ListView rewards, int position) {
        // The tap is expected to show an AlertDialog at once, since the cast and the
        // positive-button press follow with no wait.
        row(rewards, position).findViewById(R.id.btnClaimReward).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void rewardCentreClaimsRewardsForPoints() throws Exception {
        State.User user = signIn("Ria", "Sen", "ria@example.test");
        // 450 points covers the 100-point first reward (450 → 350) and then the second (350 → 50),
        // and the 50 left is too few for the first reward at the end.
        user.points = 450;
        HomeActivity home = home();
        drawer(home, R.id.nav_reward_center);
        final RewardActivity reward = next(home, RewardActivity.class);
        final ListView rewards = (ListView) reward.findViewById(R.id.lvReward);
        // The rewards list and the redeem history are both filled asynchronously; the
        // empty-history text on the static RedeemTransactionFragment view must be visible before
        // rows are counted or claims made.
        waitFor(() -> rewards.getAdapter() != null && RedeemTransactionFragment.tvNoDataFound.getVisibility() == View.VISIBLE);
        assertEquals(3, rewards.getAdapter().getCount());
        assertEquals("100 points", ((TextView) row(rewards, 0).findViewById(R.id.tvRewardPoint)).getText().toString());
        assertEquals("Your FF Points: 450 P", text(reward, R.id.tvUserPoint));

        claim(rewards, 0);
        waitForMessage("500 Coins claimed.");
        assertEquals("Your FF Points: 350 P", text(reward, R.id.tvUserPoint));
        // The coin label uses grouping separators, so e.g. 12345 coins reads 12,345, whatever
        // amount the server credited.
        assertEquals(String.format("%,d", user.coins), text(reward, R.id.tvCoin));
        // The history list is static on RedeemTransactionFragment and reloads after a claim;
        // waiting for one entry makes sure the first claim is recorded before the clock moves.
        waitFor(() -> RedeemTransactionFragment.lvRedeemTransaction.getAdapter().getCount() == 1);

        server.state.clockOffset += 60000; // the history is ordered by claim time
        claim(rewards, 1);
        // This reward does not confirm with a message; it shows a details dialog fragment that may
        // not exist right after the click, hence the wait before looking it up by tag.
        waitFor(() -> reward.getSupportFragmentManager().findFragmentByTag("Get User Detail Dialog") != null);
        Dialog details = ((DialogFragment) reward.getSupportFragmentManager().findFragmentByTag("Get User Detail Dialog")).getDialog();
        Spinner operators = (Spinner) details.findViewById(R.id.spOperator);
        assertEquals(View.VISIBLE, operators.getVisibility());
        assertEquals("Skylink", operators.getAdapter().getItem(1));
        // Picks the operator the assertion above found at index 1; the phone and address are then
        // filled before submitting.
        operators.setSelection(1);
        ((EditText) details.findViewById(R.id.edtUserPhone)).setText("9876543210");
        ((EditText) details.findViewById(R.id.edtUserAddress)).setText("1 Pitch Road");
        details.findViewById(R.id.btnUserDetailSubmit).performClick();
        waitForMessage("Talk Time 50 claimed.");
        assertEquals("Your FF Points: 50 P", text(reward, R.id.tvUserPoint));
        waitFor(() -> RedeemTransactionFragment.lvRedeemTransaction.getAdapter().getCount() == 2);
        // Row 0 holds the second claim because the clock moved a minute ahead before it was made.
        View latest = row(RedeemTransactionFragment.lvRedeemTransaction, 0);
        assertEquals("Talk Time 50", ((TextView) latest.findViewById(R.id.tvRedeemRewards)).getText().toString());
        assertEquals("Pending", ((TextView) latest.findViewById(R.id.tvRedeemStatus)).getText().toString());

        // With 50 points left, under the 100 the first reward costs, the tap shows the
        // not-sufficient message immediately, with no confirm dialog, and no points are taken.
        row(rewards, 0).findViewById(R.id.btnClaimReward).performClick();
        assertEquals(reward.getString(R.string.point_not_sufficient), message());
        assertEquals(50, user.points);
    }

    @Test
    public void leaderBoardRanksUsersByPoints() throws Exception {
        // Ben's 1700 ranks first; Ria and Cal tie at 300 and share rank 2, so row 2 reads 2 and
        // Ria's own rank line shows 2 with her points as the text 300.
        signIn("Ria", "Sen", "ria@example.test").points = 300;
        server.state.addUser("Ben", "Ode", "ben@example.test", "secret1").points = 1700;
        server.state.addUser("Cal", "Fry", "cal@example.test", "secret1").points = 300;
        HomeActivity home = home();
        drawer(home, R.id.nav_leader_board);
        LeaderBoardActivity board = next(home, LeaderBoardActivity.class);
        final ListView list = (ListView) board.findViewById(R.id.lvLeaderBoard);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("1", ((TextView) first.findViewById(R.id.tvLeaderBoardRank)).getText().toString());
        assertEquals("Ben Ode", ((TextView) first.findViewById(R.id.tvLeaderBoardUserName)).getText().toString());
        assertEquals("1,700", ((TextView) first.findViewById(R.id.tvLeaderBoardFFScore)).getText().toString());
        assertEquals("2", ((TextView) row(list, 2).findViewById(R.id.tvLeaderBoardRank)).getText().toString());
        assertEquals(board.getString(R.string.leader_board_my_rank, 2, "300"), text(board, R.id.tvMyRank));
    }

    @Test
    public void ffPointsListTheLeagueResults() throws Exception {
        State.User user = signIn("Ria", "Sen", "ria@example.test");
        State.League league = server.state.addLeague(user, "Sixers", "1", "Public", 4, server.state.now());
        // Two more owner entries for the user are set on the league, and the clock is moved 721
        // hours (721 × 3,600,000 ms) ahead before home loads; the points screen then lists the
        // league as one row worth 151 points.
        league.owner.put("2", user.id);
        league.owner.put("3", user.id);
        server.state.clockOffset = 721 * 3600000L;
        HomeActivity home = home();
        drawer(home, R.id.nav_ff_points);
        FFPointsActivity points = next(home, FFPointsActivity.class);
        final ListView list = (ListView) points.findViewById(R.id.lvFFPoints);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("League Sixers", ((TextView) row(list, 0).findViewById(R.id.tvActivities)).getText().toString());
        assertEquals("151 points", ((TextView) row(list, 0).findViewById(R.id.tvEarnedPoints)).getText().toString());
        assertEquals("Your FF Points: 151 P", text(points, R.id.tvUserPoint));
        // The total shown is also written to preferences as the string 151.
        assertEquals("151", Application.preferences.getUserPoint());
    }

    @Test
    public void getCoinsCreditsOnlyAPaidPurchase() throws Exception {
        State.User user = signIn("Ria", "Sen", "ria@example.test");
        HomeActivity home = home();
        home.findViewById(R.id.tvCoin).performClick();
        // Peeked rather than consumed, so next() still finds this started intent; the request is
        // kept to hand the result back to home later.
        Intent request = shadowOf(home).peekNextStartedActivity();
        final GetCoinsActivity coins = next(home, GetCoinsActivity.class);
        ListView packs = (ListView) coins.findViewById(R.id.lvCoinPacks);
        assertEquals("25,000 coins for $0.99", ((TextView) row(packs, 0)).getText().toString());
        int before = user.coins;
        packs.performItemClick(row(packs, 0), 0, 0);
        // The first tap comes while the paid flag is still false, so the purchase is refused and
        // the coins are unchanged.
        assertEquals(coins.getString(R.string.msg_purchase_not_paid), message());
        assertEquals(before, user.coins);

        BillingStandIn.setPaidForTests(true);
        packs.performItemClick(row(packs, 1), 1, 1);
        // With the flag set, the second pack credits 60000 coins and its message confirms it.
        waitForMessage("60000 coins added");
        assertEquals(before + 60000, user.coins);
        // button1 is the dialog's positive button; pressing it finishes GetCoinsActivity with a
        // result.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertTrue(coins.isFinishing());
        // The finished activity's result code and intent are passed to home with receiveResult,
        // after which both the coin label and the drawer header show the new grouped total.
        shadowOf(home).receiveResult(request, shadowOf(coins).getResultCode(), shadowOf(coins).getResultIntent());
        String amount = String.format("%,d", user.coins);
        assertEquals(amount, text(home, R.id.tvCoin));
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals(home.getString(R.string.total_coins) + " " + amount + " C",
                ((TextView) header.findViewById(R.id.tvFFUserCoin)).getText().toString());
    }

    @Test
    public void howToPlayRateUsAndReferAFriend() throws Exception {
        State.User user = signIn("Ria", "Sen", "ria@example.test");
        HomeActivity home = home();
        drawer(home, R.id.nav_how_to_play);
        final AlertDialog howTo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(message().startsWith("FantasyFist allows you to play auction based fantasy sports"));
        howTo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The how-to-play dialog must be gone before the next drawer item, since message() and
        // later dialog lookups read only the latest dialog.
        waitFor(() -> !howTo.isShowing());

        drawer(home, R.id.nav_rate_us);
        assertEquals("market://details?id=com.bralevia.fantasyfist.app", shadowOf(home).getNextStartedActivity().getDataString());

        drawer(home, R.id.nav_refer_friend);
        ListView targets = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvShareContent);
        // Row 4 of the share list is the SMS target, whose intent carries the message, with the
        // user's referral code, in sms_body.
        targets.performItemClick(row(targets, 4), 4, 4);
        String sms = shadowOf(home).getNextStartedActivity().getStringExtra("sms_body");
        assertTrue(sms, sms.contains("use my referral code " + user.referCode));
    }

    @Test
    public void referAFriendByEmail() throws Exception {
        signIn("Ria", "Sen", "ria@example.test");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Hosts InviteFriendsFragment in a bare FragmentActivity with no home screen; commitNow
        // adds it synchronously so its views are found on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, InviteFriendsFragment.newInstance(host)).commitNow();
        ((EditText) host.findViewById(R.id.edt_invite_email_1)).setText("zed@example.test");
        host.findViewById(R.id.btnInviteFriends).performClick();
        waitForMessage("Invitation sent successfully.");
    }
}
