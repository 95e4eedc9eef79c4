/*
 * Drives the draft screens end to end against the server that AppTestBase starts. Helpers create
 * users and a tournament-1 league directly in server.state, and open a screen with the league
 * loaded through GetLeagueWSCall, as My leagues would. Other members' bids and status updates are
 * sent straight through RestApi. The tests cover the pre-draft countdown and priority picks,
 * member polling on that screen, bidding rules and turn timeouts, draft completion, coin purchases
 * and an offline start. Device time moves only through advance, while waitFor gives background
 * requests time to finish, so each check follows the advance that makes the screen poll.
 */
package com.bralevia.fantasyfist.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.RestApi.METHODS;
import com.bralevia.fantasyfist.app.fragments.BiddingDraftedPlayerFragment;
import com.bralevia.fantasyfist.app.fragments.BiddingNextPlayerFragment;
import com.bralevia.fantasyfist.app.setter_getter.MyLeagueData;
import com.bralevia.fantasyfist.app.setter_getter.MyLeagueDataItem;
import com.bralevia.fantasyfist.app.webservices.GetLeagueWSCall;
import com.bralevia.fantasyfist.billing.BillingStandIn;
import com.bralevia.fantasyfist.server.State;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class DraftTest extends AppTestBase {

    /**
     * buyCoins switches purchases on; turning the static flag off after every test keeps it from
     * reaching the next test.
     */
    @After
    public void unpay() {
        BillingStandIn.setPaidForTests(false);
    }

    /** The signed-in user, with coins enough to draft. */
    private State.User me() {
        // The coin count is raised on the server record only; the preferences keep the value that
        // signIn stored before this line.
        State.User me = signIn("Ann", "Lee", "ann@example.test");
        me.coins = 30000;
        return me;
    }

    /** A user on the server with coins enough to draft. */

    private State.User user(String first, String last, String email) {
        // Unlike me(), this user is not signed in on the device; the user exists only on the
        // server, for requests sent through call.
        State.User u = server.state.addUser(first, last, email, "secret1");
        u.coins = 30000;
        return u;
    }

    /** The league of tournament 1, its draft at the given server time, the others joined. */

    private State.League league(State.User owner, long draftTime, State.User... others) {
        // Every league here is the private tournament-1 league named Lions, which the completion
        // message quotes; the other members join with status Accepted.
        State.League l = server.state.addLeague(owner, "Lions", "1", "Private", 4, draftTime);
        for (State.User u : others) {
            server.state.addMember(l, u, "Accepted");
        }
        return l;
    }

    /** The league as My leagues loads it and hands it on to the draft screens. */

    private static Intent open(Class<? extends Activity> screen, String pageType, State.League l) throws Exception {
        // The league is fetched for the signed-in user, so signIn must already have run; waitFor
        // spins the main looper until the single item arrives.
        ArrayList<MyLeagueDataItem> items = new ArrayList<>();
        new GetLeagueWSCall(Application.preferences.getUserID(), l.id, RuntimeEnvironment.getApplication(), items).execute();
        waitFor(() -> items.size() == 1);
        MyLeagueData data = new MyLeagueData();
        data.addItem(items.get(0));
        // ItemPosition 0 points at the single item added to MyLeagueData above.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("page_type", pageType)
                .putExtra("LeagueArray", data).putExtra("ItemPosition", 0).putExtra("Tag", "PreDraft");
    }

    /** From the splash to My leagues, where the Draft button of the one league's card opens the screen. */

    private static <T extends Activity> T fromMyLeagues(Class<T> screen) throws Exception {
        // With the splash tutorial off, the splash moves on to Home after its delay, which
        // advance(2000) runs out.
        Application.preferences.setIsSplashTutorial(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        advance(2000);
        HomeActivity home = next(splash, HomeActivity.class);
        // Waiting for the entry-fee setting to read 1000 ensures Home's settings have loaded
        // before its pager is used.
        waitFor(() -> home.findViewById(R.id.viewpager_home) != null && Application.preferences.getSettingEntryFeeForLeague() == 1000);
        ((ViewPager) home.findViewById(R.id.viewpager_home)).setCurrentItem(2);
        waitFor(() -> home.findViewById(R.id.my_league_cardList) != null);
        RecyclerView list = home.findViewById(R.id.my_league_cardList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The card is created and bound by hand rather than taken from laid-out children;
        // advance(100) then runs whatever binding posted before the Draft tap.
        RecyclerView.ViewHolder card = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(card, 0);
        advance(100);
        card.itemView.findViewById(R.id.btnDraft).performClick();
        return next(home, screen);
    }

    /** A request as another member's device sends it. */

    private static JSONObject call(String method, String... fields) throws Exception {
        List<NameValueGroup> pairs = new ArrayList<>();
        // Fields come in name, value order, so an odd count would read past the end of the array.
        for (int i = 0; i < fields.length; i += 2) {
            pairs.add(new NameValueGroup(fields[i], fields[i + 1]));
        }
        return new JSONObject(RestApi.getDataFromURL(RestApi.createURI(method), pairs));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Whether a message dialog with this text is up. */

    private static boolean showing(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Matches only dialogs that carry the platform message view; no dialog, or no such view,
        // gives false.
        TextView t = d == null ? null : d.findViewById(android.R.id.message);
        return t != null && d.isShowing() && text.equals(t.getText().toString());
    }

    private static void check(ListView list, int position) {
        // A fresh row view is built and its checkbox clicked. In the priority test, clicking rows
        // 20 to 35 checks 16 players, and clicking rows 20 to 33 again leaves 2 checked.
        list.getAdapter().getView(position, null, list).findViewById(R.id.cbDefinePlayerPriorities).performClick();
    }

    /** The other member's device bids (points) or passes ("0") on the player up. */

    private static JSONObject bid(State.League l, State.User u, String playerId, String points) throws Exception {
        // A points value of "0" sends pass_flag 1; any other value sends that bid with pass_flag
        // 0.
        return call(METHODS.SET_BID_PASS_FOR_AUTO_DRAFT.SET_BID_PASS_FOR_AUTO_DRAFT_WS, "email", u.email, "user_name", u.firstName,
                "league_id", l.id, "user_id", u.id, "player_id", playerId, "player_name", "", "player_category", "",
                "player_point", points, "pass_flag", "0".equals(points) ? "1" : "0");
    }

    private void own(State.League l, State.User u, int paid, String... playerIds) {
        for (String id : playerIds) {
            // Writes ownership straight into the server state, so the draft opens with these
            // players already taken at this price each.
            l.owner.put(id, u.id);
            l.paid.put(id, paid);
        }
    }

    /** The live draft, opened the way My leagues opens it, loaded. */

    private DraftingPlayerActivity draft(State.League l, String pageType, String player) throws Exception {
        Application.preferences.setIsDraftTutorial(false);
        // The draft tutorial flag is cleared first, so no overlay needs dismissing; waitFor then
        // holds until the given player is up.
        DraftingPlayerActivity draft = Robolectric.buildActivity(DraftingPlayerActivity.class,
                open(DraftingPlayerActivity.class, pageType, l)).setup().get();
        waitFor(() -> text(draft, R.id.tvPlayerName).equals(player));
        return draft;
    }

    /** How many players this draft screen lists as drafted (the list is kept in a static). */
    private static int drafted(Activity draft) {
        ListView list = BiddingDraftedPlayerFragment.listDraftedPlayer;
        // Returns -1 while the static list is unset or belongs to another activity, so a list left
        // over from an earlier test never counts.
        return list != null && list.getContext() == draft ? list.getAdapter().getCount() : -1;
    }

    /** Waits for my turn on this player, the upcoming list (which bids name) led by him. */

    private static void myTurnOn(Activity draft, String player) throws Exception {
        // The name on screen only has to start with the player, since it carries his team after a
        // comma, while the upcoming list's first entry must match exactly.
        waitFor(() -> myTurn(draft) && text(draft, R.id.tvPlayerName).startsWith(player) && !DraftingPlayerActivity.nextPlayerData.isEmpty()
                && player.equals(DraftingPlayerActivity.nextPlayerData.get(0).getPlayer_name()));
    }

    private static boolean myTurn(Activity draft) {
        // The bid panel is visible only while this device holds the turn.
        return draft.findViewById(R.id.bidplace_layout).getVisibility() == View.VISIBLE;
    }

    private static void bidWith(Activity draft, String value) {
        ((TextView) draft.findViewById(R.id.tvBidValue)).setText(value);
        draft.findViewById(R.id.btnBidPlayer).performClick();
    }

    /** Taps the coin label, buys the first pack in the coin store and comes back with its result. */

    private void buyCoins(Activity screen) throws Exception {
        screen.findViewById(R.id.tvCoin).performClick();
        // The request intent is kept so that the result can be delivered back to the same request.
        Intent intent = shadowOf(screen).peekNextStartedActivityForResult().intent;
        GetCoinsActivity store = next(screen, GetCoinsActivity.class);
        // The billing flag is switched on before the pack is tapped, so the purchase succeeds.
        BillingStandIn.setPaidForTests(true);
        ListView packs = store.findViewById(R.id.lvCoinPacks);
        packs.performItemClick(packs.getAdapter().getView(0, null, packs), 0, 0);
        waitFor(() -> shadowOf(store).getResultCode() == Activity.RESULT_OK);
        // The result is delivered by hand, because the screen rereads coins only on an OK result
        // for its request.
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, null);
    }

    @Test
    public void preDraftPicksPrioritiesShowsOnlineMembersAndOpensTheDraftAtZero() throws Exception {
        State.User away = user("Cal", "Day", "cal@example.test");
        State.User me = me();
        State.User bea = user("Bea", "Cole", "bea@example.test");
        server.state.clockOffset = -3600000L;
        // The league is mine: its creator drafts like any member.
        State.League l = league(me, server.state.now() + 120000, away, bea);
        // Only Bea reports herself online and Cal never does, so the screen shows two member tabs,
        // with this user first as ALee.
        call(METHODS.USER_OL_STATUS_UPDATE.USER_OL_STATUS_UPDATE_WS, "league_id", l.id, "user_id", bea.id, "tour_id", "1", "status", "1");

        PreHalfHourDraftActivity pre = fromMyLeagues(PreHalfHourDraftActivity.class);
        ListView list = pre.findViewById(R.id.listPlayerPriorities);
        // 48 rows make up the whole player list of tournament 1; later checks count 47 and then 46
        // upcoming as players are drafted.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 48);
        // Accepts 01:5x or 02:00, allowing for seconds passed since the draft was set two minutes
        // after server time.
        assertTrue(text(pre, R.id.tvHalfHourTimer).matches("01:5.|02:00"));

        LinearLayout tabs = pre.findViewById(R.id.rlHighlightedPlayerBackground);
        waitFor(() -> tabs.getChildCount() == 2);
        assertEquals("ALee", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(Color.BLACK, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) tabs.getChildAt(1)).getCurrentTextColor());

        pre.findViewById(R.id.btnSetPlayerPriorities).performClick();
        // With nothing checked, the button only toasts; with 16 checked, it refuses because the
        // limit is 15.
        assertEquals("Please select atleast one player!", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 16; i++) {
            check(list, 20 + i);
        }
        pre.findViewById(R.id.btnSetPlayerPriorities).performClick();
        assertEquals("You select more than 15 Players", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 14; i++) {
            check(list, 20 + i);
        }
        pre.findViewById(R.id.btnSetPlayerPriorities).performClick();
        waitFor(() -> showing("Your player priorities are saved"));

        // Two minutes of looper time run the countdown to zero, which starts the draft screen and
        // finishes this one.
        advance(120000);
        DraftingPlayerActivity draft = next(pre, DraftingPlayerActivity.class);
        assertTrue(pre.isFinishing());
        // The draft tutorial flag was not cleared in this test, so the tutorial's OK is tapped
        // before waiting for the first player.
        draft.findViewById(R.id.btn_tutorial_ok).performClick();
        waitFor(() -> text(draft, R.id.tvPlayerName).equals("Kiran Abbott, Eastern Tigers"));
    }

    /** Lets half a minute pass on the device, with time for the requests it makes. */
    private static void halfAMinute() throws Exception {
        // 60 steps of 500 ms make 30 s of looper time, each step followed by a 20 ms real sleep so
        // requests on other threads can answer.
        for (int i = 0; i < 60; i++) {
            advance(500);
            Thread.sleep(20);
        }
    }

    @Test
    public void preDraftPastItsStartOpensTheDraftAtOnce() throws Exception {
        // With a draft time one minute in the past, the pre-draft screen finishes and hands over
        // without any countdown.
        State.League l = league(me(), server.state.now() - 60000, user("Bea", "Cole", "bea@example.test"));
        PreHalfHourDraftActivity pre = Robolectric.buildActivity(PreHalfHourDraftActivity.class,
                open(PreHalfHourDraftActivity.class, "FromMyLeague", l)).setup().get();
        waitFor(pre::isFinishing);
        next(pre, DraftingPlayerActivity.class);
    }

    @Test
    public void preDraftStopsPollingMembersWhenLeft() throws Exception {
        State.User bea = user("Bea", "Cole", "bea@example.test");
        State.League l = league(me(), server.state.now() + 600000, bea);
        ActivityController<PreHalfHourDraftActivity> pre = Robolectric.buildActivity(PreHalfHourDraftActivity.class,
                open(PreHalfHourDraftActivity.class, "FromMyLeague", l)).setup();
        LinearLayout tabs = pre.get().findViewById(R.id.rlHighlightedPlayerBackground);
        waitFor(() -> "ALee".equals(((TextView) tabs.getChildAt(0)).getText().toString()));
        // Bea goes online only after the pause, so any poll run after leaving would have added her
        // tab.
        pre.pause();
        call(METHODS.USER_OL_STATUS_UPDATE.USER_OL_STATUS_UPDATE_WS, "league_id", l.id, "user_id", bea.id, "tour_id", "1", "status", "1");
        halfAMinute();
        // Still the tabs of the last poll before leaving: no poll ran since.
        assertEquals(1, tabs.getChildCount());
        assertEquals("ALee", ((TextView) tabs.getChildAt(0)).getText().toString());
    }

    @Test
    public void preDraftPollsNoMembersWhenItCannotGoOnline() throws Exception {
        State.League l = league(me(), server.state.now() + 600000, user("Bea", "Cole", "bea@example.test"));
        Intent intent = open(PreHalfHourDraftActivity.class, "FromMyLeague", l);
        // Every status update now fails on the server, so the screen never reaches its member
        // polling.
        server.route(METHODS.USER_OL_STATUS_UPDATE.USER_OL_STATUS_UPDATE_WS, p -> {
            throw new IllegalStateException("status service down");
        });
        PreHalfHourDraftActivity pre = Robolectric.buildActivity(PreHalfHourDraftActivity.class, intent).setup().get();
        halfAMinute();
        // The member tabs keep the layout's placeholder: no member list was loaded.
        View first = ((LinearLayout) pre.findViewById(R.id.rlHighlightedPlayerBackground)).getChildAt(0);
        // tvUserOne is the layout's own first child; it is still in place because no poll replaced
        // the tabs.
        assertTrue(first != null && first.getId() == R.id.tvUserOne);
    }

    @Test
    public void myTurnRaisesBidsRefusesBadOnesAndPasses() throws Exception {
        State.User me = me();
        State.User bea = user("Bea", "Cole", "bea@example.test");
        // Bea owns the league and takes the first turn, so this device starts out waiting.
        State.League l = league(bea, server.state.now(), me);
        // Owning 13 and 14 lowers what this user can bid, which the 16100 bid below exceeds.
        own(l, me, 2000, "13", "14");
        DraftingPlayerActivity draft = draft(l, "FromMyLeague", "Arun Abbott, Northern Hawks");
        assertTrue(!myTurn(draft));

        bid(l, bea, "1", "1500");
        advance(2000);
        // After Bea's 1500, the field is pre-filled one step higher at 1600.
        waitFor(() -> myTurn(draft) && text(draft, R.id.tvBidValue).equals("1600"));
        assertEquals("1500", text(draft, R.id.tvPreviousUserBidValue));
        bidWith(draft, "");
        assertEquals(draft.getString(R.string.Enter_Bid_Value_validation), ShadowToast.getTextOfLatestToast());
        bidWith(draft, "1500");
        // A bid equal to the standing 1500 is refused; it must be higher.
        assertEquals("Bid too low (limit: 1500 coins).", ShadowToast.getTextOfLatestToast());
        bidWith(draft, "16100");
        assertEquals(draft.getString(R.string.Insufficient_coins_validation), ShadowToast.getTextOfLatestToast());
        ((TextView) draft.findViewById(R.id.tvBidValue)).setText("1600");
        // The increase control adds 100: 1600 becomes 1700.
        draft.findViewById(R.id.ivIncreaseBidValue).performClick();
        assertEquals("1700", text(draft, R.id.tvBidValue));
        draft.findViewById(R.id.btnBidPlayer).performClick();
        waitFor(() -> !myTurn(draft));

        // Bea's pass closes the round, and the server gives player 1 to this user at 1700.
        bid(l, bea, "1", "0");
        assertEquals(me.id, l.owner.get("1"));
        assertEquals(1700, (int) l.paid.get("1"));
        advance(2000);
        myTurnOn(draft, "Ben Hale");
        draft.findViewById(R.id.btnBidPlayer).performClick();
        // With 13, 14 and now player 1 owned, this user has three batsmen, so the bid is refused
        // and only a pass is accepted.
        assertEquals("You already own the maximum of 3 batsmen. Please pass this player.", ShadowToast.getTextOfLatestToast());
        draft.findViewById(R.id.btnPassPlayer).performClick();
        waitFor(() -> !myTurn(draft));
        // Errorcode 0 confirms the turn went back to Bea for player 2.
        assertEquals(0, bid(l, bea, "2", "1000").getInt("errorcode"));
    }

    @Test
    public void othersTurnsAreFollowedAndPassedForWhenTheyRunOut() throws Exception {
        State.User me = me();
        State.User bea = user("Bea", "Cole", "bea@example.test");
        State.League l = league(bea, server.state.now(), me);
        own(l, me, 1200, "7");
        DraftingPlayerActivity draft = draft(l, "FromMyLeague", "Arun Abbott, Northern Hawks");
        LinearLayout tabs = draft.findViewById(R.id.rlHighlightedPlayerBackground);
        // Each tab shows a member's name and coins, and the tab of the player holding the turn
        // comes first.
        assertEquals("Now Playing\nBCole\n20,000 C", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("ALee\n18,800 C", ((TextView) tabs.getChildAt(1)).getText().toString());
        // Player 7 is already drafted, so 1 drafted and 47 upcoming out of 48.
        waitFor(() -> BiddingNextPlayerFragment.listNextPlayer != null && BiddingNextPlayerFragment.listNextPlayer.getAdapter().getCount() == 47
                && BiddingDraftedPlayerFragment.listDraftedPlayer != null && BiddingDraftedPlayerFragment.listDraftedPlayer.getAdapter().getCount() == 1);

        bid(l, bea, "1", "1000");
        advance(2000);
        waitFor(() -> myTurn(draft) && text(draft, R.id.tvPreviousUserBidValue).equals("1000"));
        assertEquals("Bid By Bea Cole", text(draft, R.id.tvPreviousUserBidBy));
        // Player 7, owned by this user, fills the single WK place.
        assertEquals("BATS 0/3 BOWL 0/3 AR 0/1 WK 1/1", text(draft, R.id.tvPlayersCurrentStatus));
        draft.findViewById(R.id.btnPlayerPosition).performClick();
        ListView owned = ShadowDialog.getLatestDialog().findViewById(R.id.owned_player_cardList);
        assertEquals("G Shaw", ((TextView) owned.getAdapter().getView(0, null, owned).findViewById(R.id.tvDraftedPlayerName)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        draft.findViewById(R.id.btnPassPlayer).performClick();
        // Passing after Bea's 1000 bid hands her Arun Abbott, who moves from the upcoming list to
        // the drafted one.
        waitFor(() -> "B. Cole won A Abbott for 1000 C".equals(text(draft, R.id.last_won_bid_tv))
                && BiddingDraftedPlayerFragment.listDraftedPlayer.getAdapter().getCount() == 2
                && BiddingNextPlayerFragment.listNextPlayer.getAdapter().getCount() == 46);

        myTurnOn(draft, "Ben Hale");
        draft.findViewById(R.id.btnPassPlayer).performClick();
        // The status line now reads BATS 1/3, counting player 1 won by Bea.
        waitFor(() -> !myTurn(draft) && text(draft, R.id.tvPlayersCurrentStatus).startsWith("BATS 1/3"));
        // Three minutes let Bea's turn on Ben Hale run out, and ten more seconds cover the next
        // poll; the device passes for her, so player 2 stays unowned.
        advance(180000);
        advance(10000);
        waitFor(() -> text(draft, R.id.tvPlayerName).startsWith("Chris Owen"));
        assertTrue(!l.owner.containsKey("2"));
    }

    @Test
    public void aTurnThatRunsOutPassesAndTheFullDraftOpensTheLeague() throws Exception {
        State.User me = me();
        State.User bea = user("Bea", "Cole", "bea@example.test");
        State.League l = league(bea, server.state.now(), me);
        // Bea holds eight players and this user seven; this user's saved priorities 11 and 12 come
        // into play once the turn runs out.
        own(l, bea, 1000, "13", "14", "15", "17", "19", "21", "22", "23");
        own(l, me, 1000, "1", "2", "3", "5", "7", "9", "10");
        call(METHODS.DEFINE_PLAYER_PRIORITIES.DEFINE_PLAYER_PRIORITIES_WS, "league_id", l.id, "user_id", me.id, "player_id", "11,12");
        DraftingPlayerActivity draft = draft(l, "ViaHomeMyLeague", "Kiran Wood, Northern Hawks");
        assertTrue(myTurn(draft));
        assertTrue(text(draft, R.id.tvTime).matches("03:00|02:5."));

        // Letting the three-minute turn run out passes on Kiran Wood; afterwards player 11 is
        // still unowned.
        advance(180000);
        myTurnOn(draft, "Leo Fox");
        assertTrue(!l.owner.containsKey("11"));
        // Winning Leo Fox gives this user player 12 and an eighth place, 16 drafted in all, so the
        // draft ends and the completion dialog appears.
        draft.findViewById(R.id.btnBidPlayer).performClick();
        waitFor(() -> showing("The draft for league Lions is complete."));
        assertEquals(me.id, l.owner.get("12"));
        assertTrue(l.draftComplete);
        // OK on the dialog opens MyLeagueActivity for page_type ViaHomeMyLeague and finishes the
        // draft screen.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        next(draft, MyLeagueActivity.class);
        assertTrue(draft.isFinishing());
    }

    @Test
    public void aDraftEndedOnAnotherDeviceIsToldWithinATurn() throws Exception {
        State.User me = me();
        State.User bea = user("Bea", "Cole", "bea@example.test");
        State.League l = league(bea, server.state.now(), me);
        own(l, me, 1000, "1", "2", "3", "5", "7", "9", "10", "11");
        own(l, bea, 1000, "13", "14", "15", "17", "19", "21", "22");
        call(METHODS.DEFINE_PLAYER_PRIORITIES.DEFINE_PLAYER_PRIORITIES_WS, "league_id", l.id, "user_id", bea.id, "player_id", "12");
        DraftingPlayerActivity draft = draft(l, "FromMyLeague", "Leo Fox, Northern Hawks");
        // Fifteen of the sixteen places are filled before Bea's last bid.
        waitFor(() -> drafted(draft) == 15);

        // Bea's bid fills the last place; this device learns it at its next poll.
        bid(l, bea, "12", "1000");
        assertTrue(l.draftComplete);
        // The device sees the sixteenth drafted player at its next poll, but the completion dialog
        // appears only after the running three-minute turn and the poll that follows it.
        advance(2000);
        waitFor(() -> drafted(draft) == 16);
        advance(180000);
        advance(10000);
        waitFor(() -> showing("The draft for league Lions is complete."));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // With page_type FromMyLeague, OK returns to HomeActivity instead.
        next(draft, HomeActivity.class);
    }

    @Test
    public void boughtCoinsShowOnBothDraftScreens() throws Exception {
        State.User me = me();
        // Bea owns this league, and a draft two minutes ahead keeps the pre-draft screen counting
        // down.
        State.League l = league(user("Bea", "Cole", "bea@example.test"), server.state.now() + 120000, me);
        PreHalfHourDraftActivity pre = Robolectric.buildActivity(PreHalfHourDraftActivity.class,
                open(PreHalfHourDraftActivity.class, "FromMyLeague", l)).setup().get();
        waitFor(() -> ((ListView) pre.findViewById(R.id.listPlayerPriorities)).getAdapter() != null);
        buyCoins(pre);
        // Each purchase of the first pack adds 25000: 30000 becomes 55,000 here and 80,000 on the
        // draft screen.
        assertEquals("55,000", text(pre, R.id.tvCoin));

        DraftingPlayerActivity draft = draft(l, "FromMyLeague", "Arun Abbott, Northern Hawks");
        // The draft screen starts with the balance left by the first purchase, before any purchase
        // of its own.
        waitFor(() -> text(draft, R.id.tvCoin).equals("55,000"));
        buyCoins(draft);
        assertEquals("80,000", text(draft, R.id.tvCoin));
    }

    @Test
    public void leavingAOneMemberDraftEndsItAndReopeningSaysSo() throws Exception {
        State.User me = me();
        // No other members join, so this user is alone in the league.
        State.League l = league(me, server.state.now());
        DraftingPlayerActivity draft = draft(l, "FromMyLeague", "Arun Abbott, Northern Hawks");
        // Leaving a one-member draft completes it on the server and returns to Home.
        draft.onBackPressed();
        waitFor(draft::isFinishing);
        assertTrue(l.draftComplete);
        assertEquals(HomeActivity.class.getName(), shadowOf(draft).getNextStartedActivity().getComponent().getClassName());

        // Opening the same league again shows the completion message straight away.
        Robolectric.buildActivity(DraftingPlayerActivity.class, open(DraftingPlayerActivity.class, "FromMyLeague", l)).setup();
        waitFor(() -> showing("The draft for league Lions is complete."));
    }

    @Test
    public void theDraftOpenedOfflineSaysSoAndOkLeaves() throws Exception {
        State.League l = league(me(), server.state.now() + 120000, user("Bea", "Cole", "bea@example.test"));
        Intent intent = open(DraftingPlayerActivity.class, "FromMyLeague", l);
        Application.preferences.setIsDraftTutorial(false);
        // Clearing the active network makes the screen find itself offline when it is created.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DraftingPlayerActivity draft = Robolectric.buildActivity(DraftingPlayerActivity.class, intent).setup().get();
        assertTrue(showing(draft.getString(R.string.no_internet)));
        // Confirming the offline dialog finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(draft::isFinishing);
    }
}
