/*
 * Shows a league's players in a swipe-to-refresh list and lets the user buy an unowned player for
 * 1000 coins or open an exchange bid for one. newInstance parks the league source, data and host
 * views in static fields. onCreateView copies the chosen league's fields into instance strings and
 * starts AsyncTasks that fill the budget, category counts, exchange transactions, the
 * draft-completion flag and finally the player list. The adapter reads those shared fields on
 * every row bind to pick row colors and whether the button adds or exchanges a player. A
 * successful bid or exchange reruns the same loads.
 */
package com.bralevia.fantasyfist.app.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevia.fantasyfist.app.Application;
import com.bralevia.fantasyfist.app.MyLeagueActivity;
import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.common.LoadingDialog;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.ShortName;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.setter_getter.ExchangePlayerTransactionData;
import com.bralevia.fantasyfist.app.setter_getter.LeaguePlayers;
import com.bralevia.fantasyfist.app.setter_getter.MyLeagueData;
import com.bralevia.fantasyfist.app.setter_getter.OpenLeagueData;
import com.bralevia.fantasyfist.app.webservices.GetOpenTransactionWSCall;
import com.bralevia.fantasyfist.app.webservices.SetBidForExchangePlayerWSCall;

import java.net.ConnectException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * NewApi lint is suppressed for the whole class. Inputs other than the title live in static
 * fields, so every instance sees the values from the latest newInstance call.
 */
@SuppressLint("NewApi")
public class PlayerFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the title; no other argument goes into the bundle.
     */
    private static final String ARG_TITLE             = "title";
    /**
     * Player the user gives up in an exchange. It is public and static so code outside this class
     * can set it. The exchange bid flow in showExchangePlayerDialog will not proceed until
     * Utility.isNotNull accepts it, and every bid result and every row-button press sets it back
     * to an empty string.
     */
    public static        String mOldPlayerID          = null;
    /**
     * The statics from here to openLeagueData are written only by newInstance and are read
     * throughout, including from AsyncTask callbacks and row listeners; creating another instance
     * replaces them for all live instances.
     */
    private static       Context globalContext;
    private static       AppCompatActivity mActivity;
    private static       ViewGroup mViewGroup;
    /**
     * Used for every source except FromOpenLeague; sItemPosition indexes whichever of this and
     * openLeagueData the source selects.
     */
    private static       MyLeagueData  leagueData;
    private static       int           sItemPosition;
    /**
     * Source tag that picks which data set onCreateView reads; it is also passed to the exchange
     * dialog as its page type.
     */
    private static       String        whereFrom;
    private static       OpenLeagueData openLeagueData;
    /**
     * Root view, assigned only when onCreateView runs while Utility.isOnline passes.
     */
    private              View          v;
    private              RelativeLayout horizontalRow;
    private              RelativeLayout rlPositionDetail;
    private              ListView recList;
    private ProgressBar           processMyLeaguePlayer;
    private TextView tvNoDataFound, tvPlayersCurrentStatus;
    /**
     * League state copied from the selected item in onCreateView. mIsLeagueComplete equal to "1"
     * switches loads to the draft-completed path. mCurrentTime and mMatchStartDate are parsed with
     * the pattern yyyy-MM-dd HH:mm:ss, so any other format makes the parse throw and the steps
     * that depend on it are skipped. bidUserAmount ends up holding only the last bid value seen
     * while summing.
     */
    private String mLeagueId, mUserId, mTourId, mMatchId, mMatchStartDate, mTourStartDate, draftStart_Time, mCurrentTime, mIsLeagueComplete, bidUserAmount, mJoinLeagueType, mMyRoleInLeague;
    /**
     * Player rows for the adapter. parsePlayerData replaces the whole list on each successful
     * load, and a non-empty list lets a recreated view skip the initial network load.
     */
    private ArrayList<LeaguePlayers>             leaguePlayers;
    private SwipeRefreshLayout myLeaguePlayerSwipeRefreshLayout;
    /**
     * Loading dialog of the current bidForPlayerWSCall; each bid task replaces it with a new one.
     */
    private LoadingDialog dialog;
    /**
     * flag_draft_time_completed_24Hour starts at 1 and only GetLeagueDraftCompletedTime sets it to
     * 0; 0 makes the row button add a player, 1 makes it exchange one. Names ending in T are
     * per-category limits read from preferences; the others are owned counts from the server, each
     * raised by one after a successful purchase in its category.
     */
    private int flag_draft_time_completed_24Hour = 1, BatsT = 0, Bats = 0, BowlT = 0, Bowl = 0, WKeeper = 0, WKeeperT = 0, AllRT = 0, AllR = 0;
    /**
     * This user's exchange transactions for the current match. GetExchangedPlayers refills it with
     * at most two entries, and the adapter reads it to color rows and hide exchange buttons.
     */
    private ArrayList<ExchangePlayerTransactionData> mExchangedPlayerList = new ArrayList<>();
    /**
     * Remaining budget in coins. Both values start at 20000. GetUserBidPointWSCall recomputes the
     * remainder from the limit, and each successful purchase subtracts 1000. The add button needs
     * at least 1000 left.
     */
    private long mBudgetRemaining = 20000, mBudgetMaxLimit = 20000;
    /**
     * Public static list that outside code fills; a row whose player ID matches any entry's
     * exchange player ID gets no exchange button.
     */
    public static ArrayList<ExchangePlayerTransactionData> tempExchangePlayerOpenData = new ArrayList<>();

    /**
     * Returns a fragment whose only argument is the title and stores every other parameter in the
     * class statics. Those statics must be set before onCreateView runs, because it dereferences
     * mActivity, mViewGroup and the selected data set without checks.
     */
    public static Fragment newInstance(String from, OpenLeagueData openData, ViewGroup v, Context context, AppCompatActivity activity, String title, MyLeagueData data, int position) {

        globalContext = context;
        mActivity = activity;
        mViewGroup = v;
        leagueData = data;
        sItemPosition = position;
        whereFrom = from;
        openLeagueData = openData;
        PlayerFragment f = new PlayerFragment();
        Bundle b = new Bundle();
        b.putString(ARG_TITLE, title);
        f.setArguments(b);
        return f;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the view, copies the league's fields according to the source tag, wires
     * pull-to-refresh and starts the initial load unless this instance already holds a player
     * list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hides the soft keyboard of whatever view in the host activity has focus; any failure
        // here is ignored and does not stop the view setup.
        InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            View focus = mActivity.getCurrentFocus();
            if (focus != null)
                inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        } catch (Exception ignored) {
        }

        // When offline nothing is inflated and only the no-internet dialog appears, so the method
        // returns whatever v already held: the view from an earlier inflation of this instance, or
        // null.
        if (Utility.isOnline(globalContext)) {
            v = inflater.inflate(R.layout.fragment_player, container, false);

            // User ID for the owned-count and coin requests; the bid-point and exchange loads read
            // the preference again each time they are started.
            mUserId = Application.preferences.getUserID();

            // These per-category limits feed both the status line and the capacity checks in the
            // row click handler.
            BatsT = Application.preferences.getSettingPlayerCategoryBatsman();
            BowlT = Application.preferences.getSettingPlayerCategoryBowler();
            AllRT = Application.preferences.getSettingPlayerCategoryAllRounder();
            WKeeperT = Application.preferences.getSettingPlayerCategoryWicketKeeper();

            // The page title lives in the host view group passed to newInstance, not in this
            // fragment's layout.
            TextView tvPageTitle = (TextView) mViewGroup.findViewById(R.id.tvPageTitle);

            // Only the open-league source reads openLeagueData, takes the current time from
            // getCurrentServerDateTime and the draft state from getDraftCompleteStatus, and fixes
            // the join type to member. The six other sources read the same fields from leagueData
            // in identical branches. whereFrom must match one of the seven tags, because
            // mIsLeagueComplete is dereferenced below without a null check.
            if (whereFrom.equalsIgnoreCase("FromOpenLeague")) {
                tvPageTitle.setText(openLeagueData.getItem(sItemPosition).getLeagueName());
                mJoinLeagueType = "member";
                mMyRoleInLeague = openLeagueData.getItem(sItemPosition).getMyRole();
                mIsLeagueComplete = openLeagueData.getItem(sItemPosition).getDraftCompleteStatus();
                draftStart_Time = openLeagueData.getItem(sItemPosition).getDraftDateTime();
                mCurrentTime = openLeagueData.getItem(sItemPosition).getCurrentServerDateTime();

                mLeagueId = openLeagueData.getItem(sItemPosition).getLeagueID();
                mTourId = openLeagueData.getItem(sItemPosition).getTournamentID();
                mTourStartDate = openLeagueData.getItem(sItemPosition).getTournamentStartDate();
                mMatchId = openLeagueData.getItem(sItemPosition).getMatchId();
                mMatchStartDate = openLeagueData.getItem(sItemPosition).getMatchStartDate();
            } else if (whereFrom.equalsIgnoreCase("FromMyLeague")) {
                tvPageTitle.setText(leagueData.getItem(sItemPosition).getLeagueName());
                mJoinLeagueType = leagueData.getItem(sItemPosition).getLeagueJoinType();
                mMyRoleInLeague = leagueData.getItem(sItemPosition).getMyRole();
                mIsLeagueComplete = leagueData.getItem(sItemPosition).getIsLeagueDraftComplete();
                draftStart_Time = leagueData.getItem(sItemPosition).getDraftDateTime();
                mCurrentTime = leagueData.getItem(sItemPosition).getServerCurrentDateTime();

                mLeagueId = leagueData.getItem(sItemPosition).getLeagueID();
                mTourId = leagueData.getItem(sItemPosition).getTournamentID();
                mTourStartDate = leagueData.getItem(sItemPosition).getTournamentStartDate();
                mMatchId = leagueData.getItem(sItemPosition).getMatchId();
                mMatchStartDate = leagueData.getItem(sItemPosition).getMatchStartDate();
            } else if (whereFrom.equalsIgnoreCase("from_push_Notification_my_team")) {
                tvPageTitle.setText(leagueData.getItem(sItemPosition).getLeagueName());
                mJoinLeagueType = leagueData.getItem(sItemPosition).getLeagueJoinType();
                mMyRoleInLeague = leagueData.getItem(sItemPosition).getMyRole();
                mIsLeagueComplete = leagueData.getItem(sItemPosition).getIsLeagueDraftComplete();
                draftStart_Time = leagueData.getItem(sItemPosition).getDraftDateTime();
                mCurrentTime = leagueData.getItem(sItemPosition).getServerCurrentDateTime();

                mLeagueId = leagueData.getItem(sItemPosition).getLeagueID();
                mTourId = leagueData.getItem(sItemPosition).getTournamentID();
                mTourStartDate = leagueData.getItem(sItemPosition).getTournamentStartDate();
                mMatchId = leagueData.getItem(sItemPosition).getMatchId();
                mMatchStartDate = leagueData.getItem(sItemPosition).getMatchStartDate();
            } else if (whereFrom.equalsIgnoreCase("from_push_Notification_players")) {
                tvPageTitle.setText(leagueData.getItem(sItemPosition).getLeagueName());
                mJoinLeagueType = leagueData.getItem(sItemPosition).getLeagueJoinType();
                mMyRoleInLeague = leagueData.getItem(sItemPosition).getMyRole();
                mIsLeagueComplete = leagueData.getItem(sItemPosition).getIsLeagueDraftComplete();
                draftStart_Time = leagueData.getItem(sItemPosition).getDraftDateTime();
                mCurrentTime = leagueData.getItem(sItemPosition).getServerCurrentDateTime();

                mLeagueId = leagueData.getItem(sItemPosition).getLeagueID();
                mTourId = leagueData.getItem(sItemPosition).getTournamentID();
                mTourStartDate = leagueData.getItem(sItemPosition).getTournamentStartDate();
                mMatchId = leagueData.getItem(sItemPosition).getMatchId();
                mMatchStartDate = leagueData.getItem(sItemPosition).getMatchStartDate();
            } else if (whereFrom.equalsIgnoreCase("from_push_Notification_player_exchange")) {
                tvPageTitle.setText(leagueData.getItem(sItemPosition).getLeagueName());
                mJoinLeagueType = leagueData.getItem(sItemPosition).getLeagueJoinType();
                mMyRoleInLeague = leagueData.getItem(sItemPosition).getMyRole();
                mIsLeagueComplete = leagueData.getItem(sItemPosition).getIsLeagueDraftComplete();
                draftStart_Time = leagueData.getItem(sItemPosition).getDraftDateTime();
                mCurrentTime = leagueData.getItem(sItemPosition).getServerCurrentDateTime();

                mLeagueId = leagueData.getItem(sItemPosition).getLeagueID();
                mTourId = leagueData.getItem(sItemPosition).getTournamentID();
                mTourStartDate = leagueData.getItem(sItemPosition).getTournamentStartDate();
                mMatchId = leagueData.getItem(sItemPosition).getMatchId();
                mMatchStartDate = leagueData.getItem(sItemPosition).getMatchStartDate();
            } else if (whereFrom.equalsIgnoreCase("FromDrafting")) {
                tvPageTitle.setText(leagueData.getItem(sItemPosition).getLeagueName());
                mJoinLeagueType = leagueData.getItem(sItemPosition).getLeagueJoinType();
                mMyRoleInLeague = leagueData.getItem(sItemPosition).getMyRole();
                mIsLeagueComplete = leagueData.getItem(sItemPosition).getIsLeagueDraftComplete();
                draftStart_Time = leagueData.getItem(sItemPosition).getDraftDateTime();
                mCurrentTime = leagueData.getItem(sItemPosition).getServerCurrentDateTime();

                mLeagueId = leagueData.getItem(sItemPosition).getLeagueID();
                mTourId = leagueData.getItem(sItemPosition).getTournamentID();
                mTourStartDate = leagueData.getItem(sItemPosition).getTournamentStartDate();
                mMatchId = leagueData.getItem(sItemPosition).getMatchId();
                mMatchStartDate = leagueData.getItem(sItemPosition).getMatchStartDate();
            } else if (whereFrom.equalsIgnoreCase("from_push_Notification")) {
                tvPageTitle.setText(leagueData.getItem(sItemPosition).getLeagueName());
                mJoinLeagueType = leagueData.getItem(sItemPosition).getLeagueJoinType();
                mMyRoleInLeague = leagueData.getItem(sItemPosition).getMyRole();
                mIsLeagueComplete = leagueData.getItem(sItemPosition).getIsLeagueDraftComplete();
                draftStart_Time = leagueData.getItem(sItemPosition).getDraftDateTime();
                mCurrentTime = leagueData.getItem(sItemPosition).getServerCurrentDateTime();

                mLeagueId = leagueData.getItem(sItemPosition).getLeagueID();
                mTourId = leagueData.getItem(sItemPosition).getTournamentID();
                mTourStartDate = leagueData.getItem(sItemPosition).getTournamentStartDate();
                mMatchId = leagueData.getItem(sItemPosition).getMatchId();
                mMatchStartDate = leagueData.getItem(sItemPosition).getMatchStartDate();
            }

            // These views must be bound before any task starts, since every task's onPreExecute
            // touches them right away.
            horizontalRow = (RelativeLayout) v.findViewById(R.id.horizontalRow);
            rlPositionDetail = (RelativeLayout) v.findViewById(R.id.rlPositionDetail);
            recList = (ListView) v.findViewById(R.id.my_league_player_cardList);
            processMyLeaguePlayer = (ProgressBar) v.findViewById(R.id.processMyLeaguePlayer);
            tvNoDataFound = (TextView) v.findViewById(R.id.tvNoDataFound);
            tvPlayersCurrentStatus = (TextView) v.findViewById(R.id.tvPlayersCurrentStatus);
            myLeaguePlayerSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.myLeaguePlayerSwipeRefreshLayout);
            // Setting the color of indicator
            myLeaguePlayerSwipeRefreshLayout.setColorSchemeResources(R.color.primary, R.color.orange, R.color.primaryDark, R.color.green, R.color.blue);
            // Setting the Progressbar
            myLeaguePlayerSwipeRefreshLayout.setRefreshing(true);
            // Initialized the listener for swipeRefreshLayout.
            myLeaguePlayerSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull reloads everything with swipe flags true. For a completed draft,
                    // GetLeagueDraftCompletedTime settles the row mode and then loads the player
                    // list itself; otherwise the list is loaded directly. Bid points and exchanges
                    // are started first in both paths, so on the default serial AsyncTask executor
                    // they finish before the list is bound.
                    if (Utility.isOnline(globalContext)) {

                        if (mIsLeagueComplete.equals("1")) {
                            new GetUserBidPointWSCall(mLeagueId, Application.preferences.getUserID()).execute();

                            new GetExchangedPlayers(mLeagueId, mMatchId, Application.preferences.getUserID()).execute();
                            new GetLeagueDraftCompletedTime(true).execute();
                            new GetOwnedPlayersCatCount(true).execute();
                            // The open-transaction call gets empty callbacks, so nothing in this
                            // class reacts to its result.
                            new GetOpenTransactionWSCall(globalContext, mLeagueId, mMatchId).setListener(new GetOpenTransactionWSCall.OpenTransactionListener() {
                                @Override
                                public void onPreSuccess() {
                                }

                                @Override
                                public void onSuccess(int errorCode, String errorMessage) {
                                }
                            }).execute();
                        } else {
                            new GetUserBidPointWSCall(mLeagueId, Application.preferences.getUserID()).execute();

                            new GetExchangedPlayers(mLeagueId, mMatchId, Application.preferences.getUserID()).execute();
                            new GetOwnedPlayersCatCount(true).execute();
                            new GetAllOpenPlayersWSCall(true, false).execute();
                            new GetOpenTransactionWSCall(globalContext, mLeagueId, mMatchId).setListener(new GetOpenTransactionWSCall.OpenTransactionListener() {
                                @Override
                                public void onPreSuccess() {
                                }

                                @Override
                                public void onSuccess(int errorCode, String errorMessage) {
                                }
                            }).execute();
                        }
                    } else {
                        // Offline pull: the indicator is stopped here because no task will be
                        // started to stop it.
                        myLeaguePlayerSwipeRefreshLayout.setRefreshing(false);
                        new MessageDialog(globalContext, R.string.no_internet);
                    }
                }
            });

            // A list this instance kept from an earlier load is rebound without any request, for
            // example when the view is recreated while the fragment survives. Budget and counts
            // then show the values still held in the instance fields.
            if (leaguePlayers != null && leaguePlayers.size() > 0) {
                tvNoDataFound.setVisibility(View.GONE);
                rlPositionDetail.setVisibility(View.VISIBLE);
                horizontalRow.setVisibility(View.VISIBLE);
                recList.setVisibility(View.VISIBLE);
                myLeaguePlayerSwipeRefreshLayout.setRefreshing(false);
                try {
                    recList.setAdapter(new MyLeaguePlayerAdapter(globalContext, leaguePlayers));
                    // Example: with 17000 remaining the first line reads Remaining Budget: 17000
                    // C, and the second fills the player_position_detail format with owned and
                    // limit pairs in the order batsman, bowler, all-rounder, wicket keeper.
                    String tString = "Remaining Budget: " +
                            mBudgetRemaining + " C" +
                            "\n" +
                            String.format(globalContext.getResources().getString(R.string.player_position_detail),
                                    Bats, BatsT, Bowl, BowlT, AllR, AllRT, WKeeper, WKeeperT);
                    tvPlayersCurrentStatus.setText(tString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // No cached list: the same load chains as a pull, but with swipe flags false, so
                // the full-screen progress bar is used and the list stays hidden until it loads.
                if (Utility.isOnline(globalContext)) {

                    if (mIsLeagueComplete.equals("1")) {
                        new GetUserBidPointWSCall(mLeagueId, Application.preferences.getUserID()).execute();

                        new GetExchangedPlayers(mLeagueId, mMatchId, Application.preferences.getUserID()).execute();
                        new GetLeagueDraftCompletedTime(false).execute();
                        new GetOwnedPlayersCatCount(false).execute();
                        new GetOpenTransactionWSCall(globalContext, mLeagueId, mMatchId).setListener(new GetOpenTransactionWSCall.OpenTransactionListener() {
                            @Override
                            public void onPreSuccess() {
                            }

                            @Override
                            public void onSuccess(int errorCode, String errorMessage) {
                            }
                        }).execute();
                    } else {
                        new GetUserBidPointWSCall(mLeagueId, Application.preferences.getUserID()).execute();

                        new GetExchangedPlayers(mLeagueId, mMatchId, Application.preferences.getUserID()).execute();
                        new GetOwnedPlayersCatCount(false).execute();
                        new GetAllOpenPlayersWSCall(false, false).execute();
                        new GetOpenTransactionWSCall(globalContext, mLeagueId, mMatchId).setListener(new GetOpenTransactionWSCall.OpenTransactionListener() {
                            @Override
                            public void onPreSuccess() {
                            }

                            @Override
                            public void onSuccess(int errorCode, String errorMessage) {
                            }
                        }).execute();
                    }
                } else {
                    myLeaguePlayerSwipeRefreshLayout.setRefreshing(false);
                    new MessageDialog(globalContext, R.string.no_internet);
                }
            }

        } else {
            // Offline at creation: no layout, listeners or loads are set up.
            new MessageDialog(globalContext, R.string.no_internet);
        }
        return v;
    }

    /**
     * Refreshes the stored and displayed coin balance in the background, only when
     * Utility.isOnline passes; it is called after a successful purchase.
     */
    private void updateCoins() {
        if (Utility.isOnline(mActivity)) {
            new getUserCoin().execute();
        }
    }

    /**
     * Runs on the worker thread of GetAllOpenPlayersWSCall. leaguePlayers is replaced before the
     * loop, so a bad entry leaves a list with only the entries before it, while a missing data
     * array leaves the previous list in place. Both errors are only logged.
     */
    private void parsePlayerData(JSONObject jsonobject) {
        JSONArray jsonarray;
        try {
            jsonarray = jsonobject.getJSONArray(RestApi.METHODS.GET_OPEN_PLAYERS.PARAM_RESPONSE_GET_OPEN_PLAYERS_DATA);
            leaguePlayers = new ArrayList<>(jsonarray.length());
            for (int i = 0; i < jsonarray.length(); i++) {
                LeaguePlayers leaguePlayer = new LeaguePlayers(jsonarray.getJSONObject(i));
                leaguePlayers.add(leaguePlayer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Opens the exchange dialog for the chosen incoming player and category and hands it the same
     * league source and position the fragment uses. The listener, attached after show, receives
     * the league, match, user, bid amount and match start that the dialog reports.
     */
    private void showExchangePlayerDialog(String mPlayerID, String mPlayerCategory) {

        FragmentManager fragmentManager = getChildFragmentManager();
        ExchangePlayerDialogFragment exchangePlayerDialog = new ExchangePlayerDialogFragment();
        exchangePlayerDialog.setCancelable(false);
        exchangePlayerDialog.setLeagueItemPosition(sItemPosition);
        exchangePlayerDialog.setMyLeagueData(leagueData);
        exchangePlayerDialog.setOpenLeagueData(openLeagueData);
        exchangePlayerDialog.setPageType(whereFrom);
        exchangePlayerDialog.setPlayerCategory(mPlayerCategory);
        exchangePlayerDialog.show(fragmentManager, "Exchange Player Dialog");
        exchangePlayerDialog.setListener(new ExchangePlayerDialogFragment.ExchangePlayerListener() {
            @Override
            public void onFinishInputDialog(String leagueId, String matchId, String userId, String bidAmount, String matchStartDate) {

                // Bids under 1000 are refused with a toast before anything else: 999 stops here,
                // 1000 continues. bidAmount must be an integer string, since Integer.parseInt
                // reads it.
                if (Integer.parseInt(bidAmount) >= 1000) {

                    // A bid also needs the outgoing player in mOldPlayerID; without one the user
                    // is told to pick a player to drop.
                    if (Utility.isNotNull(mOldPlayerID)) {

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(globalContext);
                        alertDialogBuilder.setTitle(globalContext.getResources().getString(R.string.bid_place_title));
                        // The confirmation message embeds the bid amount. The dialog is not
                        // cancelable, so only yes or no closes it.
                        alertDialogBuilder.setMessage(globalContext.getResources().getString(R.string.exchange_player_bid_place_msg, bidAmount)).setCancelable(false).setPositiveButton(globalContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();

                                Log.e("League ID", "" + leagueId);
                                Log.e("Match ID", "" + matchId);
                                Log.e("User ID", "" + userId);
                                Log.e("Player ID", "" + mPlayerID);
                                Log.e("Player Category", "" + mPlayerCategory);
                                Log.e("Exchange With Player ID", "" + mOldPlayerID);
                                Log.e("Bid Amount", "" + bidAmount);
                                Log.e("Match Start Date", "" + matchStartDate);

                                // The exchange dialog instance is passed along with the call. The
                                // success and error handlers below do the same work: they clear
                                // mOldPlayerID and rerun the full refresh, so the rows reflect the
                                // server's state either way.
                                new SetBidForExchangePlayerWSCall(globalContext, leagueId, matchId, userId, mPlayerID, mPlayerCategory, mOldPlayerID, bidAmount, matchStartDate, exchangePlayerDialog).setListener(new SetBidForExchangePlayerWSCall.SetExchangePlayerBidListener() {
                                    @Override
                                    public void onPreSuccess() {

                                    }

                                    @Override
                                    public void onSuccess(int errorCode, String errorMessage) {
                                        // Cleared first so a later bid cannot reuse the outgoing
                                        // player from this one.
                                        mOldPlayerID = "";
                                        if (Utility.isOnline(globalContext)) {
                                            if (mIsLeagueComplete.equals("1")) {
                                                new GetUserBidPointWSCall(mLeagueId, Application.preferences.getUserID()).execute();

                                                new GetExchangedPlayers(mLeagueId, mMatchId, Application.preferences.getUserID()).execute();
                                                new GetLeagueDraftCompletedTime(true).execute();
                                                new GetOwnedPlayersCatCount(true).execute();
                                                new GetOpenTransactionWSCall(globalContext, mLeagueId, mMatchId).setListener(new GetOpenTransactionWSCall.OpenTransactionListener() {
                                                    @Override
                                                    public void onPreSuccess() {
                                                    }

                                                    @Override
                                                    public void onSuccess(int errorCode, String errorMessage) {
                                                    }
                                                }).execute();
                                            } else {
                                                new GetUserBidPointWSCall(mLeagueId, Application.preferences.getUserID()).execute();

                                                new GetExchangedPlayers(mLeagueId, mMatchId, Application.preferences.getUserID()).execute();
                                                new GetOwnedPlayersCatCount(true).execute();
                                                new GetAllOpenPlayersWSCall(true, false).execute();
                                                new GetOpenTransactionWSCall(globalContext, mLeagueId, mMatchId).setListener(new GetOpenTransactionWSCall.OpenTransactionListener() {
                                                    @Override
                                                    public void onPreSuccess() {
                                                    }

                                                    @Override
                                                    public void onSuccess(int errorCode, String errorMessage) {
                                                    }
                                                }).execute();
                                            }
                                        } else {
                                            // No task is started offline, so the pull indicator is
                                            // stopped here directly.
                                            myLeaguePlayerSwipeRefreshLayout.setRefreshing(false);
                                            new MessageDialog(globalContext, R.string.no_internet);
                                        }
                                    }

                                    @Override
                                    public void onError(int errorCode) {
                                        mOldPlayerID = "";
                                        if (Utility.isOnline(globalContext)) {
                                            if (mIsLeagueComplete.equals("1")) {
                                                new GetUserBidPointWSCall(mLeagueId, Application.preferences.getUserID()).execute();

                                                new GetExchangedPlayers(mLeagueId, mMatchId, Application.preferences.getUserID()).execute();
                                                new GetLeagueDraftCompletedTime(true).execute();
                                                new GetOwnedPlayersCatCount(true).execute();
                                                new GetOpenTransactionWSCall(globalContext, mLeagueId, mMatchId).setListener(new GetOpenTransactionWSCall.OpenTransactionListener() {
                                                    @Override
                                                    public void onPreSuccess() {
                                                    }

                                                    @Override
                                                    public void onSuccess(int errorCode, String errorMessage) {
                                                    }
                                                }).execute();
                                            } else {
                                                new GetUserBidPointWSCall(mLeagueId, Application.preferences.getUserID()).execute();

                                                new GetExchangedPlayers(mLeagueId, mMatchId, Application.preferences.getUserID()).execute();
                                                new GetOwnedPlayersCatCount(true).execute();
                                                new GetAllOpenPlayersWSCall(true, false).execute();
                                                new GetOpenTransactionWSCall(globalContext, mLeagueId, mMatchId).setListener(new GetOpenTransactionWSCall.OpenTransactionListener() {
                                                    @Override
                                                    public void onPreSuccess() {
                                                    }

                                                    @Override
                                                    public void onSuccess(int errorCode, String errorMessage) {
                                                    }
                                                }).execute();
                                            }
                                        } else {
                                            myLeaguePlayerSwipeRefreshLayout.setRefreshing(false);
                                            new MessageDialog(globalContext, R.string.no_internet);
                                        }
                                    }
                                }).execute();

                            }
                        }).setNegativeButton(globalContext.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        alertDialogBuilder.create();
                        alertDialogBuilder.show();
                    } else {
                        Toast.makeText(getActivity(), R.string.exchange_player_drop_confirmation, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.exchange_player_bid_amount_default, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Loads how many players this user owns in each category and shows them with the budget in the
     * status line. Its onPostExecute leaves the pull indicator or progress bar running;
     * GetAllOpenPlayersWSCall.onPostExecute is what hides them.
     */
    public class GetOwnedPlayersCatCount extends AsyncTask<Void, Void, Void> {

        List<NameValueGroup> nameValuePairs = new ArrayList<>();
        private int errorCode = 0;
        private String errorMsg = "";
        boolean mSwipeToRefresh;

        /**
         * League and user IDs are read from the fragment when the task is built, so onCreateView
         * must have set them first.
         */
        GetOwnedPlayersCatCount(boolean swipeToRefresh) {
            mSwipeToRefresh = swipeToRefresh;
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_OWNED_PLAYERS_CATEGORY_COUNT.PARAM_REQUEST_GET_OWNED_PLAYERS_CATEGORY_COUNT_LEAGUE_ID, mLeagueId));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_OWNED_PLAYERS_CATEGORY_COUNT.PARAM_REQUEST_GET_OWNED_PLAYERS_CATEGORY_COUNT_USER_ID, mUserId));
        }

        /**
         * Swipe mode keeps the list visible under the pull indicator; initial mode hides the list
         * and position header behind the progress bar.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            tvNoDataFound.setVisibility(View.GONE);
            if (mSwipeToRefresh) {
                recList.setVisibility(View.VISIBLE);
                rlPositionDetail.setVisibility(View.VISIBLE);
                horizontalRow.setVisibility(View.VISIBLE);
                myLeaguePlayerSwipeRefreshLayout.setRefreshing(true);
            } else {
                processMyLeaguePlayer.setVisibility(View.VISIBLE);
                recList.setVisibility(View.GONE);
                rlPositionDetail.setVisibility(View.INVISIBLE);
                horizontalRow.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                String uriownedPlayerscatCountWS = RestApi.createURI(RestApi.METHODS.GET_OWNED_PLAYERS_CATEGORY_COUNT.GET_OWNED_PLAYERS_CATEGORY_COUNT_WS);
                String res = RestApi.getDataFromURL(uriownedPlayerscatCountWS, nameValuePairs);
                if (Utility.isNotNull(res)) {
                    JSONObject objRes = new JSONObject(res);
                    // Error codes shared by these tasks: 901 when the response carries no
                    // errorcode, 902 for a connection failure, 903 for any other exception,
                    // otherwise the server's own value.
                    errorCode = objRes.optInt("errorcode", 901);
                    errorMsg = objRes.optString("message");

                    if (errorCode == 0) {

                        // Each entry names a category and its count. Names match ignoring case,
                        // unknown names are skipped, and a category missing from the response
                        // keeps its previous count. A non-numeric count throws, ending the loop as
                        // error 903 with the counts read before it already stored.
                        JSONArray jsonArray = objRes.getJSONArray("bids_by_players_category");
                        int limit = jsonArray.length();
                        for (int i = 0; i < limit; i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            String cat = obj.optString("player_category");
                            String count = obj.optString("player_by_category_count");
                            if (cat.equalsIgnoreCase("Batsman")) {
                                Bats = Integer.parseInt(count);
                            } else if (cat.equalsIgnoreCase("Bowler")) {
                                Bowl = Integer.parseInt(count);
                            } else if (cat.equalsIgnoreCase("All Rounder")) {
                                AllR = Integer.parseInt(count);
                            } else if (cat.equalsIgnoreCase("Wicket Keeper")) {
                                WKeeper = Integer.parseInt(count);
                            }
                        }

                    }
                }
            } catch (ConnectException e) {
                errorCode = 902;
                e.printStackTrace();
            } catch (Exception e) {
                Log.e("bidForPlayerWSCall exc.", "" + e);
                errorCode = 903;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs whatever the error code, so a failed load still redraws the old counts with the
            // current budget. Initial mode keeps the progress bar shown for the player list load
            // to hide.
            if (mSwipeToRefresh) {
                myLeaguePlayerSwipeRefreshLayout.setRefreshing(true);
                processMyLeaguePlayer.setVisibility(View.GONE);
            } else {
                processMyLeaguePlayer.setVisibility(View.VISIBLE);
            }
            String tString = "Remaining Budget: " +
                    mBudgetRemaining + " C" +
                    "\n" +
                    String.format(globalContext.getResources().getString(R.string.player_position_detail),
                            Bats, BatsT, Bowl, BowlT, AllR, AllRT, WKeeper, WKeeperT);
            tvPlayersCurrentStatus.setText(tString);
        }
    }

    /**
     * Fetches the user's coin balance, stores it in preferences and passes the formatted amount to
     * MyLeagueActivity.tv.
     */
    public class getUserCoin extends AsyncTask<Void, Void, String> {

        List<NameValueGroup> nameValuePairs = new ArrayList<>();
        private String result = null;
        private String coins = null;
        private int errorCode = 0;

        getUserCoin() {
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_USER_INFO.PARAM_REQUEST_GET_USER_INFO_USER_ID, mUserId));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            // Example: coins "1234567" formats to 1,234,567 in a locale that groups with commas,
            // because DecimalFormat uses the size of the last group in the pattern, three digits,
            // and rounds to a whole number. When coins is missing, amount stays null and an empty
            // text is set.
            if (errorCode == 0) {

                String amount = null;

                if (Utility.isNotNull(coins)) {
                    amount = new DecimalFormat("##,##,##0").format(Double.parseDouble(coins));
                    Log.e("amount", amount);
                    Application.preferences.setUserCoin(coins);
                }

                MyLeagueActivity.tv.setText(amount);
                MyLeagueActivity.tv.setVisibility(View.VISIBLE);
            }
            super.onPostExecute(result);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // The request runs on a separate thread that doInBackground joins, so the task
                // stays busy until it ends, and the fields written on that thread are visible once
                // join returns.
                Thread th = new Thread(new Runnable() {
                    public void run() {
                        try {
                            String uri = RestApi.createURI(RestApi.METHODS.GET_USER_INFO.GET_USER_INFO_WS);
                            result = RestApi.getDataFromURL(uri, nameValuePairs);
                            if (Utility.isNotNull(result)) {
                                JSONObject objRes = new JSONObject(result);
                                // errorCode changes only when a body arrives; without one it stays
                                // 0, so onPostExecute still runs its success path with coins null.
                                errorCode = objRes.optInt("errorcode", 901);
                                if (errorCode == 0) {
                                    JSONObject jArray = objRes.getJSONObject("data");
                                    coins = jArray.optString("user_coin");
                                    Application.preferences.setUserCoin(jArray.optString("user_coin"));
                                }
                            }
                        } catch (ConnectException e) {
                            errorCode = 902;
                            e.printStackTrace();
                        } catch (Exception e) {
                            errorCode = 903;
                            e.printStackTrace();
                        }
                    }
                });
                th.start();
                th.join();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * Sums this user's bid points in the league and turns the total into the remaining budget.
     */
    private class GetUserBidPointWSCall extends AsyncTask<Void, Void, String> {
        List<NameValueGroup> nameValuePairs = new ArrayList<>();
        String result = "";
        long coins_spend = 0;
        private int errorCode = 0;
        private String errorMessage = "";

        /**
         * IDs are passed in here, unlike the tasks that read fragment fields when they are built.
         */
        GetUserBidPointWSCall(String league_id, String user_id) {
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_BID_POINTS.PARAM_REQUEST_GET_BID_POINTS_LEAGUE_ID, league_id));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_BID_POINTS.PARAM_REQUEST_GET_BID_POINTS_USER_ID, user_id));
        }

        /**
         * Sets the remaining budget from the bid total. Example: bids of 1000 and 2000 give
         * "3000", so the budget is 20000 - 3000 = 17000. If the stored coin balance is 12000, the
         * budget is capped to 12000. A parse error in either value sets the budget to 0. The
         * tasks started after this one run after it, so they see the new budget.
         */
        @Override
        protected void onPostExecute(String coin_used) {
            if (errorCode == 0) {
                Log.e("PlayerTab", "errorMessage getUserBidPointWSCall: " + errorMessage);
            }
            try {
                Log.e("PlayerTab", "coin_used == " + coin_used);
                mBudgetRemaining = mBudgetMaxLimit - Long.parseLong(coin_used);
                if (mBudgetRemaining > Long.parseLong(Application.preferences.getUserCoin())) {
                    mBudgetRemaining = Long.parseLong(Application.preferences.getUserCoin());
                }
            } catch (Exception e) {
                mBudgetRemaining = 0;
            }
            super.onPostExecute(coin_used);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Same joined-thread pattern as getUserCoin: coins_spend and result are final once
                // join returns.
                Thread th = new Thread(new Runnable() {
                    public void run() {
                        try {
                            String uri = RestApi.createURI(RestApi.METHODS.GET_BID_POINTS.GET_BID_POINTS_WS);
                            result = RestApi.getDataFromURL(uri, nameValuePairs);
                            Log.e("PlayerTab", "GetUserBidPointWSCall " + result);
                            if (Utility.isNotNull(result)) {
                                JSONObject objRes = new JSONObject(result);
                                errorCode = objRes.optInt("errorcode", 901);
                                errorMessage = objRes.optString("message");

                                if (errorCode == 0) {

                                    // Each entry's bid points are added as longs. A failed request
                                    // leaves the sum at 0, which onPostExecute turns into the full
                                    // limit capped by the coin balance. A non-numeric value throws
                                    // and stops summing, keeping the partial total.
                                    JSONArray jsonArray = objRes.getJSONArray(RestApi.METHODS.GET_BID_POINTS.PARAM_RESPONSE_GET_BID_POINTS_DATA);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        bidUserAmount = jsonObject.optString(RestApi.METHODS.GET_BID_POINTS.PARAM_RESPONSE_GET_BID_POINTS_BID_POINTS);
                                        coins_spend = coins_spend + Long.parseLong(bidUserAmount);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                th.start();
                th.join();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returned as a string for onPostExecute to parse; the value is at least "0", never
            // empty.
            return "" + coins_spend;
        }
    }

    /**
     * Loads this user's exchange transactions for the league and match into mExchangedPlayerList,
     * which the adapter reads on every row bind. No UI changes happen in this task, so the list
     * takes effect when rows are next bound.
     */
    public class GetExchangedPlayers extends AsyncTask<Void, Void, Void> {
        List<NameValueGroup> nameValuePairs = new ArrayList<>();
        private int errorCode = 0;

        GetExchangedPlayers(String leagueId, String matchId, String userId) {
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_EXCHANGE_PLAYER_BUDGET_COUNT.PARAM_REQUEST_GET_EXCHANGE_PLAYER_BUDGET_COUNT_LEAGUE_ID, leagueId));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_EXCHANGE_PLAYER_BUDGET_COUNT.PARAM_REQUEST_GET_EXCHANGE_PLAYER_BUDGET_COUNT_MATCH_ID, matchId));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_EXCHANGE_PLAYER_BUDGET_COUNT.PARAM_REQUEST_GET_EXCHANGE_PLAYER_BUDGET_COUNT_USER_ID, userId));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                String uriOwnedPlayersCatCountWS = RestApi.createURI(RestApi.METHODS.GET_EXCHANGE_PLAYER_BUDGET_COUNT.GET_EXCHANGE_PLAYER_BUDGET_COUNT_WS);
                String res = RestApi.getDataFromURL(uriOwnedPlayersCatCountWS, nameValuePairs);
                if (Utility.isNotNull(res)) {
                    JSONObject objRes = new JSONObject(res);
                    errorCode = objRes.optInt("errorcode", 901);
                    // The list is cleared whenever a body arrives, even with a nonzero error code,
                    // so an error response leaves it empty; a missing body, or an exception before
                    // this line, keeps the old entries.
                    mExchangedPlayerList.clear();
                    if (errorCode == 0) {
                        JSONArray jsonArray = objRes.getJSONArray(RestApi.METHODS.GET_EXCHANGE_PLAYER_BUDGET_COUNT.PARAM_RESPONSE_TRANSACTION);
                        int dataLength;
                        // Only the first two transactions are kept: five entries yield two, one
                        // entry yields one.
                        if (jsonArray.length() > 2) {
                            dataLength = 2;
                        } else {
                            dataLength = jsonArray.length();
                        }
                        for (int i = 0; i < dataLength; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ExchangePlayerTransactionData data = new ExchangePlayerTransactionData();
                            data.setExchangeID(jsonObject.optString(RestApi.METHODS.GET_EXCHANGE_PLAYER_BUDGET_COUNT.PARAM_RESPONSE_EXCHANGE_ID));
                            data.setExchangeLeagueID(jsonObject.optString(RestApi.METHODS.GET_EXCHANGE_PLAYER_BUDGET_COUNT.PARAM_RESPONSE_LEAGUE_ID));
                            data.setExchangeMatchID(jsonObject.optString(RestApi.METHODS.GET_EXCHANGE_PLAYER_BUDGET_COUNT.PARAM_RESPONSE_MATCH_ID));
                            data.setExchangeUserID(jsonObject.optString(RestApi.METHODS.GET_EXCHANGE_PLAYER_BUDGET_COUNT.PARAM_RESPONSE_USER_ID));
                            data.setExchangePlayerID(jsonObject.optString(RestApi.METHODS.GET_EXCHANGE_PLAYER_BUDGET_COUNT.PARAM_RESPONSE_PLAYER_ID));
                            data.setExchangePlayerCategory(jsonObject.optString(RestApi.METHODS.GET_EXCHANGE_PLAYER_BUDGET_COUNT.PARAM_RESPONSE_PLAYER_CATEGORY));
                            data.setExchangeWithPlayerID(jsonObject.optString(RestApi.METHODS.GET_EXCHANGE_PLAYER_BUDGET_COUNT.PARAM_RESPONSE_EXCHANGE_WITH_PLAYER_ID));
                            data.setExchangeBidPoint(jsonObject.optString(RestApi.METHODS.GET_EXCHANGE_PLAYER_BUDGET_COUNT.PARAM_RESPONSE_BID_POINT));
                            data.setExchangeFinalist(jsonObject.optString(RestApi.METHODS.GET_EXCHANGE_PLAYER_BUDGET_COUNT.PARAM_RESPONSE_FINALIST));
                            data.setExchangeCreatedDate(jsonObject.optString(RestApi.METHODS.GET_EXCHANGE_PLAYER_BUDGET_COUNT.PARAM_RESPONSE_CREATED_DATE));
                            data.setExchangeMatchStartDate(jsonObject.optString(RestApi.METHODS.GET_EXCHANGE_PLAYER_BUDGET_COUNT.PARAM_RESPONSE_MATCH_START_DATE));
                            data.setExchangeProcessedListByCronjob(jsonObject.optString(RestApi.METHODS.GET_EXCHANGE_PLAYER_BUDGET_COUNT.PARAM_RESPONSE_PROCESSED_LIST_BY_CRONJOB));
                            mExchangedPlayerList.add(data);
                        }

                    }
                }
            } catch (ConnectException e) {
                errorCode = 902;
                e.printStackTrace();
            } catch (Exception e) {
                errorCode = 903;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Fetches when the league's draft finished, decides from it whether rows offer adding or
     * exchanging, and then starts the player list load. Only the completed-draft paths start it.
     */
    public class GetLeagueDraftCompletedTime extends AsyncTask<Void, Void, Void> {

        List<NameValueGroup> nameValuePairs = new ArrayList<>();
        boolean mSwipeToRefresh;
        private int errorCode = 0;

        /**
         * The league ID is read from the fragment when the task is built.
         */
        GetLeagueDraftCompletedTime(boolean swipeToRefresh) {
            mSwipeToRefresh = swipeToRefresh;
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_LEAGUE_COMPLETE_TIME.PARAM_REQUEST_GET_LEAGUE_COMPLETE_TIME_LEAGUE_ID, mLeagueId));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (mSwipeToRefresh) {
                recList.setVisibility(View.VISIBLE);
                rlPositionDetail.setVisibility(View.VISIBLE);
                horizontalRow.setVisibility(View.VISIBLE);

                myLeaguePlayerSwipeRefreshLayout.setRefreshing(true);
            } else {
                processMyLeaguePlayer.setVisibility(View.VISIBLE);
                recList.setVisibility(View.GONE);
                rlPositionDetail.setVisibility(View.INVISIBLE);
                horizontalRow.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                String urifetchDraftCompletedTimesWS = RestApi.createURI(RestApi.METHODS.GET_LEAGUE_COMPLETE_TIME.GET_LEAGUE_COMPLETE_TIME_WS);
                String res = RestApi.getDataFromURL(urifetchDraftCompletedTimesWS, nameValuePairs);
                if (Utility.isNotNull(res)) {
                    JSONObject objRes = new JSONObject(res);
                    errorCode = objRes.optInt("errorcode", 901);
                    if (errorCode == 0) {

                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

                        // The completion time comes from the response, but the current time is the
                        // server time captured in onCreateView, not the device clock and not the
                        // time of this request.
                        Date endDate = dateFormat.parse(objRes.optString(RestApi.METHODS.GET_LEAGUE_COMPLETE_TIME.PARAM_RESPONSE_GET_LEAGUE_COMPLETE_TIME));
                        Date startDate = dateFormat.parse(mCurrentTime);

                        Log.e("start date", startDate.toString());
                        Log.e("end date", endDate.toString());

                        //milliseconds
                        long diffInMs = startDate.getTime() - endDate.getTime();
                        // toHours truncates, so 24 hours 59 minutes counts as 24. Example:
                        // completion 10 hours before mCurrentTime gives 10 and sets the flag to 0;
                        // 30 hours gives 30 and leaves it at 1. A completion time after
                        // mCurrentTime gives a negative value, which also sets 0.
                        long diffInHours = TimeUnit.MILLISECONDS.toHours(diffInMs);

                        Log.e("Hours == ", "" + diffInHours);

                        // Nothing in this class sets the flag back to 1, so once a load finds the
                        // draft within 24 hours this instance stays in add-player mode.
                        if (diffInHours <= 24) {
                            flag_draft_time_completed_24Hour = 0;
                        }
                    }
                }
            } catch (ConnectException e) {
                errorCode = 902;
                e.printStackTrace();
            } catch (Exception e) {
                // A time that does not match the pattern lands here as 903 and leaves the flag
                // unchanged.
                errorCode = 903;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {

                // Swipe mode keeps the pull indicator running, because the player list load
                // started below is what stops it.
                if (mSwipeToRefresh) {
                    myLeaguePlayerSwipeRefreshLayout.setRefreshing(true);
                    processMyLeaguePlayer.setVisibility(View.GONE);
                } else {
                    processMyLeaguePlayer.setVisibility(View.VISIBLE);
                }

                // Both branches start the same list load with swipe flag false, so its
                // onPreExecute only shows the progress bar; the mode chosen above reaches the rows
                // only through the flag the adapter reads.
                if (flag_draft_time_completed_24Hour == 0) {
                    new GetAllOpenPlayersWSCall(false, true).execute();
                } else {
                    new GetAllOpenPlayersWSCall(false, true).execute();
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the league's open players for the tournament into leaguePlayers and binds a fresh
     * adapter. Every load chain in this class ends in its onPostExecute, which stops both the pull
     * indicator and the progress bar.
     */
    public class GetAllOpenPlayersWSCall extends AsyncTask<Void, Void, Void> {

        List<NameValueGroup> nameValuePairs = new ArrayList<>();
        boolean mSwipeToRefresh, mFromInnerWebservice;
        private int errorCode = 0;
        private String errorMsg = "";

        /**
         * swipeToRefresh uses the pull indicator instead of the progress bar; fromInnerWebService
         * matters only in swipe mode, where it keeps the progress bar visible as well.
         */
        GetAllOpenPlayersWSCall(boolean swipeToRefresh, boolean fromInnerWebService) {
            mSwipeToRefresh = swipeToRefresh;
            mFromInnerWebservice = fromInnerWebService;
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_OPEN_PLAYERS.PARAM_REQUEST_GET_OPEN_PLAYERS_LEAGUE_ID, mLeagueId));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_OPEN_PLAYERS.PARAM_REQUEST_GET_OPEN_PLAYERS_TOURNAMENT_ID, mTourId));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            tvNoDataFound.setVisibility(View.INVISIBLE);

            if (mSwipeToRefresh) {
                recList.setVisibility(View.VISIBLE);
                myLeaguePlayerSwipeRefreshLayout.setRefreshing(true);
                // In swipe mode the position header stays visible only if rows are already loaded.
                if (leaguePlayers == null || leaguePlayers.size() == 0) {
                    horizontalRow.setVisibility(View.INVISIBLE);
                    rlPositionDetail.setVisibility(View.INVISIBLE);
                } else {
                    horizontalRow.setVisibility(View.VISIBLE);
                    rlPositionDetail.setVisibility(View.VISIBLE);
                }
                if (!mFromInnerWebservice) {
                    processMyLeaguePlayer.setVisibility(View.GONE);
                } else {
                    processMyLeaguePlayer.setVisibility(View.VISIBLE);
                }
            } else {
                processMyLeaguePlayer.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                String urifetchOpenPlayersWS = RestApi.createURI(RestApi.METHODS.GET_OPEN_PLAYERS.GET_OPEN_PLAYERS_WS);
                String res = RestApi.getDataFromURL(urifetchOpenPlayersWS, nameValuePairs);
                if (Utility.isNotNull(res)) {
                    JSONObject objRes = new JSONObject(res);
                    errorCode = objRes.optInt("errorcode", 901);
                    errorMsg = objRes.optString("message");
                    // parsePlayerData runs here on the worker thread, so leaguePlayers is already
                    // replaced when onPostExecute binds it.
                    if (errorCode == 0) {
                        parsePlayerData(objRes);
                    }
                }
            } catch (ConnectException e) {
                errorCode = 902;
                e.printStackTrace();
            } catch (Exception e) {
                errorCode = 903;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            myLeaguePlayerSwipeRefreshLayout.setRefreshing(false);
            processMyLeaguePlayer.setVisibility(View.GONE);
            try {
                // Outcomes: 0 binds a new adapter; 1 and 903 show errorMsg, which is empty if the
                // exception came before the message was read; 902 shows the timeout text; any
                // other code, 901 included, changes only the indicators. A missing body keeps 0,
                // so the existing leaguePlayers is rebound.
                if (errorCode == 0) {
                    tvNoDataFound.setVisibility(View.GONE);
                    recList.setVisibility(View.VISIBLE);
                    horizontalRow.setVisibility(View.VISIBLE);
                    rlPositionDetail.setVisibility(View.VISIBLE);

                    // onPostExecute already runs on the main thread, so runOnUiThread runs the
                    // block at once. Binding a new adapter rather than reusing the old one makes
                    // every row re-read the flags and transaction lists.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                recList.setAdapter(new MyLeaguePlayerAdapter(globalContext, leaguePlayers));
                                recList.requestLayout();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else if (errorCode == 1) {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    tvNoDataFound.setText(errorMsg);
                    recList.setVisibility(View.VISIBLE);
                    rlPositionDetail.setVisibility(View.INVISIBLE);
                    horizontalRow.setVisibility(View.INVISIBLE);
                } else if (errorCode == 903) {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    tvNoDataFound.setText(errorMsg);
                    recList.setVisibility(View.VISIBLE);
                    rlPositionDetail.setVisibility(View.INVISIBLE);
                    horizontalRow.setVisibility(View.INVISIBLE);
                } else if (errorCode == 902) {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    tvNoDataFound.setText(R.string.msg_time_out);
                    recList.setVisibility(View.VISIBLE);
                    rlPositionDetail.setVisibility(View.INVISIBLE);
                    horizontalRow.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Buys an unowned player at a fixed bid while the add-player mode is active, then updates
     * budget, counts and the list on success.
     */
    public class bidForPlayerWSCall extends AsyncTask<Void, Void, Void> {

        List<NameValueGroup> nameValuePairs = new ArrayList<>();
        String category = "";
        private int errorCode = 0;

        /**
         * player_category is kept locally and not sent; on success it decides which owned count
         * rises.
         */
        bidForPlayerWSCall(String league_id, String user_id, String player_id, String player_bid_points, String player_category) {
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.SET_BID_FOR_OPEN_PLAYERS.PARAM_REQUEST_SET_BID_FOR_OPEN_PLAYERS_LEAGUE_ID, league_id));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.SET_BID_FOR_OPEN_PLAYERS.PARAM_REQUEST_SET_BID_FOR_OPEN_PLAYERS_USER_ID, user_id));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.SET_BID_FOR_OPEN_PLAYERS.PARAM_REQUEST_SET_BID_FOR_OPEN_PLAYERS_PLAYER_ID, player_id));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.SET_BID_FOR_OPEN_PLAYERS.PARAM_REQUEST_SET_BID_FOR_OPEN_PLAYERS_PLAYER_POINT, player_bid_points));
            category = player_category;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading dialog is stored in the fragment field so onPostExecute can dismiss it,
            // and it is shown only while the activity is not finishing.
            dialog = new LoadingDialog(mActivity);
            if (!mActivity.isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                String uriBidWS = RestApi.createURI(RestApi.METHODS.SET_BID_FOR_OPEN_PLAYERS.SET_BID_FOR_OPEN_PLAYERS_WS);
                String res = RestApi.getDataFromURL(uriBidWS, nameValuePairs);
                if (Utility.isNotNull(res)) {
                    JSONObject objRes = new JSONObject(res);
                    errorCode = objRes.optInt("errorcode", 901);
                } else {
                    // When Utility.isNotNull rejects the body the bid counts as 903, unlike the
                    // loaders above, which keep 0 in that case.
                    errorCode = 903;
                }
            } catch (ConnectException e) {
                errorCode = 902;
                e.printStackTrace();
            } catch (Exception e) {
                errorCode = 903;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            try {
                if (errorCode == 0) {
                    // Subtracts the same 1000 that allowBid sends, so the budget follows the bid
                    // locally until GetUserBidPointWSCall next recomputes it. Example: 17000
                    // becomes 16000 and a bought batsman raises Bats by one.
                    mBudgetRemaining = mBudgetRemaining - 1000;

                    // Names match case-sensitively here; a name that matches no case leaves all
                    // counts unchanged while the budget still drops.
                    switch (category) {
                        case "Batsman":
                            Bats++;
                            break;
                        case "Bowler":
                            Bowl++;
                            break;
                        case "All Rounder":
                            AllR++;
                            break;
                        case "Wicket Keeper":
                            WKeeper++;
                            break;
                    }

                    // Runs at once on the main thread: shows success, redraws the status line,
                    // refreshes coins and reloads the list so the bought player appears as owned.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mActivity, globalContext.getResources().getString(R.string.Player_Purchased_Success_msg), Toast.LENGTH_LONG).show();
                            String tString = "Remaining Budget: " +
                                    mBudgetRemaining + " C" +
                                    "\n" +
                                    String.format(globalContext.getResources().getString(R.string.player_position_detail),
                                            Bats, BatsT, Bowl, BowlT, AllR, AllRT, WKeeper, WKeeperT);
                            tvPlayersCurrentStatus.setText(tString);

                            updateCoins();
                            new GetAllOpenPlayersWSCall(false, true).execute();
                        }
                    });

                    // The completion message appears when the total owned equals the sum of the
                    // four limits; with limits 4, 4, 2 and 1 the eleventh purchase triggers it.
                    // The tournament start date is formatted into the message.
                    int total_owned = (Bats + Bowl + AllR + WKeeper);
                    int total_allowed = (BatsT + BowlT + AllRT + WKeeperT);

                    if (total_allowed == total_owned) {
                        new MessageDialog(mActivity, String.format(globalContext.getResources().getString(R.string.Allowed_player_owned_message), mTourStartDate), new MessageDialog.onButtonClickListener() {
                            @Override
                            public void onClick() {
                            }
                        });
                    }
                } else {
                    // On failure the list is still reloaded, so the rows show the server's current
                    // ownership.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(mActivity, globalContext.getResources().getString(R.string.msg_try_again), Toast.LENGTH_LONG).show();
                            new GetAllOpenPlayersWSCall(false, true).execute();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds each LeaguePlayers entry to a row_player view and wires the row button for purchase or
     * exchange. It reads the fragment's flags, budget, counts and transaction lists on every bind
     * instead of keeping copies.
     */
    public class MyLeaguePlayerAdapter extends BaseAdapter {

        private List<LeaguePlayers> players;
        private LayoutInflater mInflater;

        public MyLeaguePlayerAdapter(Context context, List<LeaguePlayers> leaguePlayers) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Keeps the given list reference; GetAllOpenPlayersWSCall binds a new adapter after
            // each load instead of changing this one.
            players = leaguePlayers;
        }

        @Override
        public int getCount() {
            return players.size();
        }

        @Override
        public Object getItem(int position) {
            return players.size();
        }

        @Override
        public long getItemId(int position) {
            // Row IDs are just positions.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new formatter per bind; mCurrentTime and mMatchStartDate are parsed with it here
            // and again in the button logic and the click handler.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            ViewHolder h;
            // Rows are recycled: the holder is made once per inflated view and kept as its tag, so
            // each bind must reset every text, color and button state it may have changed.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.row_player, parent, false);
                h = new ViewHolder();
                h.btnAddPlayer = (ImageView) convertView.findViewById(R.id.btnAddPlayer);
                h.tvPlayerRank = (TextView) convertView.findViewById(R.id.tvPlayerRank);
                h.tvPlayerName = (TextView) convertView.findViewById(R.id.tvPlayerName);
                h.tvCategory = (TextView) convertView.findViewById(R.id.tvPlayerCategory);
                h.tvTeam = (TextView) convertView.findViewById(R.id.tvPlayerTeam);
                h.tvOwnedBy = (TextView) convertView.findViewById(R.id.tvPlayerOwnBuy);
                convertView.setTag(h);
            } else {
                h = (ViewHolder) convertView.getTag();
            }

            // Rank is the 1-based position, so position 0 shows 1.
            h.tvPlayerRank.setText(String.format("%d", position + 1));
            h.tvPlayerName.setText(String.format("%s", ShortName.longToShortPlayerName(players.get(position).getPlayer_name())));
            if (Utility.isNotNull(players.get(position).getPlayer_position())) {
                h.tvCategory.setText(String.format("%s", ShortName.longToShortPlayerCategory(players.get(position).getPlayer_position())));
            } else {
                h.tvCategory.setText("");
            }

            if (Utility.isNotNull(players.get(position).getPlayer_own_buy())) {
                h.tvOwnedBy.setText(String.format("%s", ShortName.longToShortUserNameInitials(players.get(position).getPlayer_own_buy())));
            } else {
                h.tvOwnedBy.setText("");
            }

            // Rows are colored only while Utility.priorSpecificHoursToMatchStart is true for the
            // stored server time and match start. A player on the incoming side of a transaction
            // whose finalist value is "0" gets the open_transaction color, one on the outgoing
            // side gets dark red, and the incoming check wins when both apply. Every other case
            // resets to black.
            try {
                boolean tempFlagExchange = false, tempFlagExchangeWith = false;
                Date startDate = dateFormat.parse(mCurrentTime);
                Date dateMatchStart = dateFormat.parse(mMatchStartDate);
                if (Utility.priorSpecificHoursToMatchStart(startDate, dateMatchStart)) {
                    if (mExchangedPlayerList.size() > 0) {
                        for (int i = 0; i < mExchangedPlayerList.size(); i++) {
                            if (players.get(position).getPlayer_id().equalsIgnoreCase(mExchangedPlayerList.get(i).getExchangePlayerID())
                                    && mExchangedPlayerList.get(i).getExchangeFinalist().equalsIgnoreCase("0")) {
                                tempFlagExchange = true;
                            }
                            if (Utility.isNotNull(mExchangedPlayerList.get(i).getExchangeWithPlayerID())
                                    && players.get(position).getPlayer_id().equalsIgnoreCase(mExchangedPlayerList.get(i).getExchangeWithPlayerID())
                                    && mExchangedPlayerList.get(i).getExchangeFinalist().equalsIgnoreCase("0")) {
                                tempFlagExchangeWith = true;
                            }
                        }

                        if (tempFlagExchange) {
                            setWidgetColor(h, ContextCompat.getColor(globalContext, R.color.open_transaction));
                        } else if (tempFlagExchangeWith) {
                            setWidgetColor(h, ContextCompat.getColor(globalContext, android.R.color.holo_red_dark));
                        } else {
                            setWidgetColor(h, ContextCompat.getColor(globalContext, android.R.color.black));
                        }
                    } else {
                        setWidgetColor(h, ContextCompat.getColor(globalContext, android.R.color.black));
                    }
                } else {
                    setWidgetColor(h, ContextCompat.getColor(globalContext, android.R.color.black));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Button rules apply only to players with a position; a row without one never shows a
            // button.
            if (Utility.isNotNull(players.get(position).getPlayer_position())) {

                try {
                    Date startDate = dateFormat.parse(mCurrentTime);
                    Date dateMatchStart = dateFormat.parse(mMatchStartDate);

                    // Admins get buttons only in leagues joined as member; any other role follows
                    // the same rules for every join type.
                    if (mMyRoleInLeague.equalsIgnoreCase("Admin")) {
                        if (mJoinLeagueType.equalsIgnoreCase("member")) {
                            // Unowned player: mode 0 gives the add icon. In mode 1 the exchange
                            // icon appears only for a completed draft inside the match window, and
                            // only if the player appears neither in mExchangedPlayerList, whatever
                            // its finalist value, nor in tempExchangePlayerOpenData.
                            if (!Utility.isNotNull(players.get(position).getPlayer_own_buy())) {
                                h.tvOwnedBy.setText("");

                                if (flag_draft_time_completed_24Hour == 0) {
                                    h.btnAddPlayer.setVisibility(View.VISIBLE);
                                    h.btnAddPlayer.setImageResource(R.drawable.ic_add_player);
                                    h.btnAddPlayer.setClickable(true);
                                } else {
                                    if (mIsLeagueComplete.equalsIgnoreCase("1")) {
                                        if (Utility.priorSpecificHoursToMatchStart(startDate, dateMatchStart)) {
                                            try {
                                                if (mExchangedPlayerList.size() > 0) {
                                                    boolean tempFlag = false, tempFlag2 = false;
                                                    for (int i = 0; i < mExchangedPlayerList.size(); i++) {
                                                        if (players.get(position).getPlayer_id().equalsIgnoreCase(mExchangedPlayerList.get(i).getExchangePlayerID())) {
                                                            tempFlag = true;
                                                        }
                                                    }
                                                    for (int i = 0; i < tempExchangePlayerOpenData.size(); i++) {
                                                        if (players.get(position).getPlayer_id().equalsIgnoreCase(tempExchangePlayerOpenData.get(i).getExchangePlayerID())) {
                                                            tempFlag2 = true;
                                                        }
                                                    }

                                                    if (tempFlag) {
                                                        h.btnAddPlayer.setVisibility(View.INVISIBLE);
                                                        h.btnAddPlayer.setClickable(false);
                                                    } else {
                                                        if (Utility.priorSpecificHoursToMatchStart(startDate, dateMatchStart)) {
                                                            if (tempFlag2) {
                                                                h.btnAddPlayer.setVisibility(View.INVISIBLE);
                                                                h.btnAddPlayer.setClickable(false);
                                                            } else {
                                                                h.btnAddPlayer.setVisibility(View.VISIBLE);
                                                                h.btnAddPlayer.setImageResource(R.drawable.ic_exchange_player);
                                                                h.btnAddPlayer.setClickable(true);
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    boolean tempFlag2 = false;
                                                    for (int i = 0; i < tempExchangePlayerOpenData.size(); i++) {
                                                        if (players.get(position).getPlayer_id().equalsIgnoreCase(tempExchangePlayerOpenData.get(i).getExchangePlayerID())) {
                                                            tempFlag2 = true;
                                                        }
                                                    }

                                                    if (tempFlag2) {
                                                        h.btnAddPlayer.setVisibility(View.INVISIBLE);
                                                        h.btnAddPlayer.setClickable(false);
                                                    } else {
                                                        h.btnAddPlayer.setVisibility(View.VISIBLE);
                                                        h.btnAddPlayer.setImageResource(R.drawable.ic_exchange_player);
                                                        h.btnAddPlayer.setClickable(true);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            h.btnAddPlayer.setVisibility(View.INVISIBLE);
                                            h.btnAddPlayer.setClickable(false);
                                        }
                                    } else {
                                        h.btnAddPlayer.setVisibility(View.INVISIBLE);
                                        h.btnAddPlayer.setClickable(false);
                                    }
                                }
                            } else {
                                // Owned players show the owner's initials and never a button.
                                h.tvOwnedBy.setText(String.format("%s", ShortName.longToShortUserNameInitials(players.get(position).getPlayer_own_buy())));
                                h.btnAddPlayer.setVisibility(View.INVISIBLE);
                                h.btnAddPlayer.setClickable(false);
                            }
                        } else {
                            // Admin in a league whose join type is not member: no button for any
                            // player.
                            h.btnAddPlayer.setVisibility(View.INVISIBLE);
                            h.btnAddPlayer.setClickable(false);
                        }
                    } else {
                        // Non-admins get the same unowned, owned and mode rules as admins of
                        // member leagues.
                        if (!Utility.isNotNull(players.get(position).getPlayer_own_buy())) {
                            h.tvOwnedBy.setText("");
                            if (flag_draft_time_completed_24Hour == 0) {
                                h.btnAddPlayer.setVisibility(View.VISIBLE);
                                h.btnAddPlayer.setImageResource(R.drawable.ic_add_player);
                                h.btnAddPlayer.setClickable(true);
                            } else {
                                if (mIsLeagueComplete.equalsIgnoreCase("1")) {
                                    if (Utility.priorSpecificHoursToMatchStart(startDate, dateMatchStart)) {
                                        try {
                                            if (mExchangedPlayerList.size() > 0) {
                                                boolean tempFlag = false, tempFlag2 = false;
                                                for (int i = 0; i < mExchangedPlayerList.size(); i++) {
                                                    if (players.get(position).getPlayer_id().equalsIgnoreCase(mExchangedPlayerList.get(i).getExchangePlayerID())) {
                                                        tempFlag = true;
                                                    }
                                                }
                                                for (int i = 0; i < tempExchangePlayerOpenData.size(); i++) {
                                                    if (players.get(position).getPlayer_id().equalsIgnoreCase(tempExchangePlayerOpenData.get(i).getExchangePlayerID())) {
                                                        tempFlag2 = true;
                                                    }
                                                }

                                                if (tempFlag) {
                                                    h.btnAddPlayer.setVisibility(View.INVISIBLE);
                                                    h.btnAddPlayer.setClickable(false);
                                                } else {
                                                    if (Utility.priorSpecificHoursToMatchStart(startDate, dateMatchStart)) {
                                                        if (tempFlag2) {
                                                            h.btnAddPlayer.setVisibility(View.INVISIBLE);
                                                            h.btnAddPlayer.setClickable(false);
                                                        } else {
                                                            h.btnAddPlayer.setVisibility(View.VISIBLE);
                                                            h.btnAddPlayer.setImageResource(R.drawable.ic_exchange_player);
                                                            h.btnAddPlayer.setClickable(true);
                                                        }
                                                    }
                                                }
                                            } else {
                                                boolean tempFlag2 = false;
                                                for (int i = 0; i < tempExchangePlayerOpenData.size(); i++) {
                                                    if (players.get(position).getPlayer_id().equalsIgnoreCase(tempExchangePlayerOpenData.get(i).getExchangePlayerID())) {
                                                        tempFlag2 = true;
                                                    }
                                                }

                                                if (tempFlag2) {
                                                    h.btnAddPlayer.setVisibility(View.INVISIBLE);
                                                    h.btnAddPlayer.setClickable(false);
                                                } else {
                                                    h.btnAddPlayer.setVisibility(View.VISIBLE);
                                                    h.btnAddPlayer.setImageResource(R.drawable.ic_exchange_player);
                                                    h.btnAddPlayer.setClickable(true);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        h.btnAddPlayer.setVisibility(View.INVISIBLE);
                                        h.btnAddPlayer.setClickable(false);
                                    }
                                } else {
                                    h.btnAddPlayer.setVisibility(View.INVISIBLE);
                                    h.btnAddPlayer.setClickable(false);
                                }
                            }
                        } else {
                            h.tvOwnedBy.setText(String.format("%s", ShortName.longToShortUserNameInitials(players.get(position).getPlayer_own_buy())));
                            h.btnAddPlayer.setVisibility(View.INVISIBLE);
                            h.btnAddPlayer.setClickable(false);
                        }
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                h.btnAddPlayer.setVisibility(View.INVISIBLE);
                h.btnAddPlayer.setClickable(false);
            }
            // Team text is reset on every bind, like the other fields.
            h.tvTeam.setText(String.format("%s", players.get(position).getPlayer_country_id()));
            // A new listener is set on each bind so it captures this row's position. Invisible
            // buttons receive no touches, so it only fires where a branch above made the button
            // visible.
            h.btnAddPlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utility.isOnline(globalContext)) {
                        // Every press clears the exchange dialog's static flags and the outgoing
                        // player before anything else is decided.
                        ExchangePlayerDialogFragment.sIsComingFromBid = false;
                        ExchangePlayerDialogFragment.sIsPlaceBidOnSamePlayer = false;
                        mOldPlayerID = "";

                        try {
                            Date startDate = dateFormat.parse(mCurrentTime);
                            Date dateMatchStart = dateFormat.parse(mMatchStartDate);
                            // Add mode needs at least 1000 budget, then room in the player's
                            // category. Example: Bats 3 with limit 4 opens the confirmation; Bats
                            // 4 shows the full-category toast naming 4. Positions outside the four
                            // categories are refused.
                            if (flag_draft_time_completed_24Hour == 0) {
                                if (mBudgetRemaining >= 1000) {
                                    if (players.get(position).getPlayer_position().equalsIgnoreCase("Batsman")) {
                                        if (Bats < BatsT) {
                                            allowBid(position);
                                        } else {
                                            Toast.makeText(mActivity, String.format(globalContext.getResources().getString(R.string.Batsman_Cat_Full_1), BatsT), Toast.LENGTH_LONG).show();
                                        }
                                    } else if (players.get(position).getPlayer_position().equalsIgnoreCase("Bowler")) {
                                        if (Bowl < BowlT) {
                                            allowBid(position);
                                        } else {
                                            Toast.makeText(mActivity, String.format(globalContext.getResources().getString(R.string.Bowler_Cat_Full_1), BowlT), Toast.LENGTH_LONG).show();
                                        }
                                    } else if (players.get(position).getPlayer_position().equalsIgnoreCase("All Rounder")) {
                                        if (AllR < AllRT) {
                                            allowBid(position);
                                        } else {
                                            Toast.makeText(mActivity, String.format(globalContext.getResources().getString(R.string.All_Rounder_Cat_Full_1), AllRT), Toast.LENGTH_LONG).show();
                                        }
                                    } else if (players.get(position).getPlayer_position().equalsIgnoreCase("Wicket Keeper")) {
                                        if (WKeeper < WKeeperT) {
                                            allowBid(position);
                                        } else {
                                            Toast.makeText(mActivity, String.format(globalContext.getResources().getString(R.string.Wicket_Keeper_Cat_Full_1), WKeeperT), Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(mActivity, "You can not purchase this player.", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(globalContext, R.string.Budget_coins_validation, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Exchange mode: a player already listed as incoming in
                                // mExchangedPlayerList is refused. Otherwise the dialog opens only
                                // inside the match window, and outside it the press does nothing.
                                boolean tempFlag = false;
                                for (int i = 0; i < mExchangedPlayerList.size(); i++) {
                                    if (players.get(position).getPlayer_id().equalsIgnoreCase(mExchangedPlayerList.get(i).getExchangePlayerID())) {
                                        tempFlag = true;
                                    }
                                }

                                if (tempFlag) {
                                    Toast.makeText(globalContext, "You have already exchanged this player...", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (Utility.priorSpecificHoursToMatchStart(startDate, dateMatchStart)) {
                                        showExchangePlayerDialog(players.get(position).getPlayer_id(), players.get(position).getPlayer_position());
                                    }
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        new MessageDialog(globalContext, R.string.no_internet);
                    }
                }
            });
            return convertView;
        }

        /**
         * Asks for confirmation before spending. Yes starts bidForPlayerWSCall with a fixed bid of
         * 1000 for this row's player and category, and no cancels; the dialog is not cancelable
         * otherwise.
         */
        private void allowBid(final int position) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(globalContext);
            alertDialogBuilder.setTitle(globalContext.getResources().getString(R.string.bid_place_title));
            alertDialogBuilder.setMessage(globalContext.getResources().getString(R.string.bid_place_msg)).setCancelable(false).setPositiveButton(globalContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    new bidForPlayerWSCall(mLeagueId, mUserId, players.get(position).getPlayer_id(), "1000", players.get(position).getPlayer_position()).execute();
                }
            }).setNegativeButton(globalContext.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            AlertDialog alertDialog = alertDialogBuilder.create();
            // show it
            alertDialog.show();
        }

        /**
         * Colors the five text fields of a row; the button image is not tinted.
         */
        private void setWidgetColor(ViewHolder holder, int color) {
            holder.tvPlayerRank.setTextColor(color);
            holder.tvPlayerName.setTextColor(color);
            holder.tvCategory.setTextColor(color);
            holder.tvTeam.setTextColor(color);
            holder.tvOwnedBy.setTextColor(color);
        }

        /**
         * Per-row view cache kept as the row view's tag, so a recycled view skips the findViewById
         * lookups.
         */
        class ViewHolder {
            public ImageView btnAddPlayer;
            public TextView tvPlayerRank, tvPlayerName, tvCategory, tvTeam, tvOwnedBy;
        }

    }
}
