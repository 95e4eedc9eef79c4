/*
 * Shows a dialog in which the user picks one of their owned players in a single category to drop
 * and enters a bid amount, then passes the bid to a listener. When online, view creation picks a
 * league source by page type and starts three requests for it: a budget fetch that sets the
 * remaining bid budget and how many more distinct players may be exchanged, a category-count fetch
 * that fills the static per-category counters, and a team fetch whose callback lists the owned
 * players of the chosen category. Most state is static and is shared by the callbacks, the list
 * adapter and PlayerFragment.mOldPlayerID, so every instance sees the same budget, lists and
 * counters. The caller must set the page type, league data and item position before the view is
 * created, and the listener before a bid is confirmed. Dropping a row and pressing the exchange
 * button both check the remaining exchange allowance, and the button also checks the bid against
 * the budget.
 */
package com.bralevia.fantasyfist.app.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevia.fantasyfist.app.Application;
import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.ShortName;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.setter_getter.ExchangePlayerTransactionData;
import com.bralevia.fantasyfist.app.setter_getter.MyLeagueData;
import com.bralevia.fantasyfist.app.setter_getter.MyTeamData;
import com.bralevia.fantasyfist.app.setter_getter.OpenLeagueData;
import com.bralevia.fantasyfist.app.webservices.MyTeamDataWSCall;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only the views, the page type and the player category belong to the instance. League data, item
 * position, tapped player id, budgets, counters and both player lists are static, so a second
 * dialog reads and overwrites the values left by the first one. Within this class the inner tasks
 * and the adapter are the ones that read and write those statics.
 */
public class ExchangePlayerDialogFragment extends DialogFragment {
    /**
     * Read only when the page type is "FromOpenLeague"; every other page type reads sLeagueData,
     * so only the field matching the page type needs to be set.
     */
    private static OpenLeagueData sOpenLeagueData;
    private String mPageType;
    /**
     * Index passed to getItem on whichever league data the page type selects, both when the
     * requests start and when a bid is sent to the listener, so it must stay valid for that data
     * while the dialog is open.
     */
    private static int sItemPosition;
    private static MyLeagueData sLeagueData;
    /**
     * Dereferenced without a null check in setPlacedExchangePlayer, so setListener must have run
     * before a bid passes the budget and allowance checks.
     */
    private ExchangePlayerListener mExchangePlayerListener;
    /**
     * Holds the bid budget that bids are compared against. It starts at 6000,
     * GetExchangePlayersBudgetCount.onPostExecute overwrites it with the limit minus the amount
     * already spent (capped by the user's coins), onSuccess adds sPlayerBudget when rebidding, and
     * it drops to 0 if starting the budget task throws.
     */
    public static long sExchangePlayerBidBudget = 6000;
    /**
     * Fixed ceiling from which the spent total is subtracted; for example 6000 minus 1100 spent
     * gives a budget of 4900 before the coin cap.
     */
    public static long sExchangePlayerBidBudgetLimit = 6000;
    /**
     * Bid points of the earlier bid that the tapped player already has against one of the listed
     * owned players. It is found in onSuccess, added back to the budget, and reset to 0 by Cancel.
     */
    public static long sPlayerBudget = 0;
    /**
     * Largest number of distinct players a user may hold exchange bids on; sAllowExchangePlayer is
     * derived by subtracting the distinct count from it.
     */
    public static final int sAllowExchangePlayerLimit = 2;
    /**
     * Id of the player the user tapped. It is compared with each transaction's exchange player id,
     * but only while sIsComingFromBid is true.
     */
    private static String sTapPlayerId;
    /**
     * Category used to filter the team list in onSuccess, compared ignoring case; it stays ""
     * unless setPlayerCategory is called.
     */
    private String mPlayerCategory = "";
    /**
     * Remaining exchange allowance, set to 2 minus the distinct players counted in onPostExecute,
     * so it ranges from 0 to 2. Bids on new players and drops are allowed only when it is 1 or 2.
     */
    public static int sAllowExchangePlayer = 2;
    private Button btnExchangePlayer, btnCancel;
    private EditText etBidAmount;
    private ListView lvSameCategoryPlayer;
    private TextView tvNoDataFound, tvExchangePlayerRemainingBudget;
    /**
     * Static so that the adapter can hide this row after its last player is dropped.
     */
    private static TableLayout tlExchangePlayerRow;
    private ProgressBar processExchangePlayerDialog;
    /**
     * Per-category counts filled by GetOwnedPlayersCatCount from the server and decremented by one
     * when a drop of that category is confirmed. Categories other than the four names matched keep
     * their previous values.
     */
    public static int mBatsman = 0;
    public static int mBowler = 0;
    public static int mWK = 0;
    public static int mAR = 0;
    /**
     * When true, the budget loop in onSuccess and the adapter look for an earlier bid linking the
     * tapped player to a listed owned player. The adapter's other branch writes false to it.
     */
    public static boolean sIsComingFromBid = false;
    /**
     * Raised by the adapter when a row matches an existing bid by the tapped player.
     * setPlacedExchangePlayer reads it to skip the allowance check and only compare the bid with
     * the budget.
     */
    public static boolean sIsPlaceBidOnSamePlayer = false;

    /**
     * These are static lists shared between the async tasks, the network callback and the adapter.
     * mExchangedPlayerList is refilled on the UI thread in onPostExecute from a list built in the
     * background.
     */
    private static ArrayList<MyTeamData> mOwnedPlayerData = new ArrayList<>();
    /**
     * Each entry is built from one transaction object in the budget response. The onSuccess budget
     * loop, the adapter and the distinct-player count all iterate it.
     */
    private static ArrayList<ExchangePlayerTransactionData> mExchangedPlayerList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle saveInstanceState) {

        View view = inflater.inflate(R.layout.dialog_exchange_player, container);
        btnExchangePlayer = (Button) view.findViewById(R.id.btnExchangePlayer);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        etBidAmount = (EditText) view.findViewById(R.id.etBidAmount);
        lvSameCategoryPlayer = (ListView) view.findViewById(R.id.lvSameCategoryPlayer);
        tvNoDataFound = (TextView) view.findViewById(R.id.tvNoDataFound);
        tvExchangePlayerRemainingBudget = (TextView) view.findViewById(R.id.tvExchangePlayerRemainingBudget);
        tlExchangePlayerRow = (TableLayout) view.findViewById(R.id.tlExchangePlayerRow);
        processExchangePlayerDialog = (ProgressBar) view.findViewById(R.id.processExchangePlayerDialog);

        // Validates only that the bid text is present and parses as an int; the budget, allowance
        // and page-type handling all happen in setPlacedExchangePlayer.
        btnExchangePlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Integer.parseInt throws NumberFormatException for non-digit input or values
                // beyond int range; such input is refused with the bid amount message.
                if (Utility.isNotNull(etBidAmount.getText().toString())) {
                    try {
                        setPlacedExchangePlayer(Integer.parseInt(etBidAmount.getText().toString()));
                    } catch (NumberFormatException e) {
                        etBidAmount.requestFocus();
                        // Shows the current static budget in the message, so the user sees the
                        // largest amount the next check will accept.
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.exchange_player_bid_amount, sExchangePlayerBidBudget), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    etBidAmount.requestFocus();
                    // An empty field is refused before any parsing, and focus is moved back to the
                    // input.
                    Toast.makeText(getActivity(), R.string.exchange_player_enter_bid_amount, Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Cancel clears the per-dialog exchange state before closing, so the next dialog does not
        // start with an earlier rebid amount or a dropped player still recorded.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting sPlayerBudget keeps a rebid amount found in this dialog from carrying
                // into the next one.
                sPlayerBudget = 0;
                // Clearing the dropped player id lets the drop button in a later dialog work
                // again, since the adapter refuses drops while this field holds a value.
                PlayerFragment.mOldPlayerID = "";
                // Hides the soft keyboard through the view that currently has focus; when nothing
                // has focus there is no window token, so the call is skipped, and any exception
                // from the activity is ignored.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                try {
                    View v = getActivity().getCurrentFocus();
                    if (v != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                } catch (Exception e) {
                }
                // Dismisses only after the shared state is reset, so listeners that run on
                // dismissal already see the cleared values.
                dismiss();
            }
        });

        // All page types follow the same sequence: a budget request, a category-count request,
        // then a team fetch. Only FromOpenLeague reads from the OpenLeagueData; every other type
        // reads from the MyLeagueData set by the caller.
        if (Utility.isOnline(getActivity())) {
            // Page types are compared ignoring case. A page type that matches no branch starts no
            // request and leaves the layout in its inflated state, and a null page type throws
            // here.
            if (getPageType().equalsIgnoreCase("FromOpenLeague")) {
                try {
                    // The league id, match id and user id sent to the budget endpoint come from
                    // the OpenLeagueData entry at the stored position.
                    new GetExchangePlayersBudgetCount(getOpenLeagueData().getItem(getLeagueItemPosition()).getLeagueID(), getOpenLeagueData().getItem(getLeagueItemPosition()).getMatchId(), Application.preferences.getUserID()).execute();
                } catch (Exception e) {
                    // If building or starting the budget task throws, the budget becomes 0, so
                    // every positive bid is then refused until a later budget fetch succeeds.
                    sExchangePlayerBidBudget = 0;
                    e.printStackTrace();
                }
                // Fills the static category counters in the background; nothing in this dialog
                // waits for it, so the counters may still hold older values while the list is
                // shown.
                new GetOwnedPlayersCatCount(getOpenLeagueData().getItem(getLeagueItemPosition()).getLeagueID(), Application.preferences.getUserID()).execute();

                // The team request is keyed by tournament id and league id. Its listener drives
                // every view state change of the dialog, while the budget task only updates
                // statics and the shared transaction list.
                new MyTeamDataWSCall(false, getActivity(), getOpenLeagueData().getItem(getLeagueItemPosition()).getTournamentID(), getOpenLeagueData().getItem(getLeagueItemPosition()).getLeagueID()).setListener(new MyTeamDataWSCall.MyTeamListener() {
                    @Override
                    public void onPreSuccess(boolean swipeRefreshFlag) {
                        tvNoDataFound.setVisibility(View.INVISIBLE);
                        if (swipeRefreshFlag) {
                            processExchangePlayerDialog.setVisibility(View.GONE);
                            lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                        } else {
                            processExchangePlayerDialog.setVisibility(View.VISIBLE);
                            etBidAmount.setVisibility(View.GONE);
                            tvExchangePlayerRemainingBudget.setVisibility(View.GONE);
                            btnExchangePlayer.setVisibility(View.INVISIBLE);
                            btnCancel.setVisibility(View.INVISIBLE);
                            tlExchangePlayerRow.setVisibility(View.INVISIBLE);
                            lvSameCategoryPlayer.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(int errorCode, String errorMessage) {
                        // The progress bar is hidden for every error code. Codes other than 0, 1,
                        // 902 and 903 change nothing else, so the controls stay as onPreSuccess
                        // left them.
                        processExchangePlayerDialog.setVisibility(View.GONE);
                        if (errorCode == 0) {
                            tvNoDataFound.setVisibility(View.GONE);
                            etBidAmount.setVisibility(View.VISIBLE);
                            tvExchangePlayerRemainingBudget.setVisibility(View.VISIBLE);
                            btnExchangePlayer.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);
                            lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                            tlExchangePlayerRow.setVisibility(View.VISIBLE);
                            // The owned list is rebuilt from MyTeamFragment.myTeamDataList,
                            // keeping only players whose category equals the dialog's category
                            // ignoring case, so players of other categories never appear as drop
                            // choices.
                            mOwnedPlayerData.clear();
                            for (int i = 0; i < MyTeamFragment.myTeamDataList.size(); i++) {
                                if (MyTeamFragment.myTeamDataList.get(i).getPlayerCategory().equalsIgnoreCase(getPlayerCategory())) {
                                    mOwnedPlayerData.add(MyTeamFragment.myTeamDataList.get(i));
                                }
                            }
                            if (mOwnedPlayerData.size() != 0) {
                                tvNoDataFound.setVisibility(View.GONE);
                                tlExchangePlayerRow.setVisibility(View.VISIBLE);
                                lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                                // The adapter is given mOwnedPlayerData itself, not a copy, so a
                                // drop inside the adapter removes the player from this static list
                                // too, and the adapter can read either reference by position.
                                lvSameCategoryPlayer.setAdapter(new OwnedPlayerAdapter(getActivity(), mOwnedPlayerData));

                                Log.e("mExchanPlayerList.size", "" + mExchangedPlayerList.size());

                                // Reset before searching so that a budget from an earlier callback
                                // is not added again when no match is found this time.
                                sPlayerBudget = 0;
                                for (int j = 0; j < mOwnedPlayerData.size(); j++) {
                                    for (int k = 0; k < mExchangedPlayerList.size(); k++) {
                                        // A transaction matches only when the dialog came from a
                                        // bid, the transaction has an exchange-with id, its
                                        // exchange player id equals the tapped player's id, and
                                        // its exchange-with id equals this owned player's id, all
                                        // compared ignoring case. If several match, the last one
                                        // in list order wins.
                                        if (sIsComingFromBid && Utility.isNotNull(mExchangedPlayerList.get(k).getExchangeWithPlayerID()) && getPlayerId().equalsIgnoreCase(mExchangedPlayerList.get(k).getExchangePlayerID()) && mExchangedPlayerList.get(k).getExchangeWithPlayerID().equalsIgnoreCase(mOwnedPlayerData.get(j).getPlayerID())) {
                                            sPlayerBudget = Long.parseLong(mExchangedPlayerList.get(k).getExchangeBidPoint());
                                            Log.e("bid budget in if", "" + sPlayerBudget);
                                        }
                                    }
                                }
                                if (sPlayerBudget > 0) {
                                    Log.e("bid budget in if if", "" + sPlayerBudget);
                                    // Adds the earlier bid back so the user can rebid up to it;
                                    // for example, a budget of 4900 with an earlier bid of "800"
                                    // becomes 5700. A zero or missing match leaves the budget
                                    // unchanged.
                                    sExchangePlayerBidBudget = sExchangePlayerBidBudget + sPlayerBudget;
                                }
                                Log.e("bid budget", "" + sExchangePlayerBidBudget);

                                if (!sIsComingFromBid) {
                                    // The text joins the remaining budget and, on a second line,
                                    // sAllowExchangePlayer; for example "Remaining Budget:
                                    // 4900,\nPlayer Budget: 1".
                                    tvExchangePlayerRemainingBudget.setText(String.format("%s%s", String.format("Remaining Budget: %d", sExchangePlayerBidBudget), String.format(",\nPlayer Budget: %d", sAllowExchangePlayer)));
                                } else {
                                    // When coming from a bid, the first part carries the budget
                                    // after the earlier bid was added back, such as "Remaining
                                    // Budget for this Player: 5700".
                                    tvExchangePlayerRemainingBudget.setText(String.format("%s%s", String.format("Remaining Budget for this Player: %d", sExchangePlayerBidBudget), String.format(",\nPlayer Budget: %d", sAllowExchangePlayer)));
                                }
                            } else {
                                // With no owned players in the category, the list and its header
                                // row are removed from the layout, and the no-data text stays
                                // hidden.
                                tvNoDataFound.setVisibility(View.GONE);
                                tlExchangePlayerRow.setVisibility(View.GONE);
                                lvSameCategoryPlayer.setVisibility(View.GONE);
                            }
                        } else if (errorCode == 1) {
                            // Error code 1 shows the message text from the team call, keeps Cancel
                            // available and hides the header row while leaving the list area
                            // visible.
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);
                            tvNoDataFound.setText(errorMessage);
                            tlExchangePlayerRow.setVisibility(View.INVISIBLE);
                            lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                        } else if (errorCode == 903) {
                            // Code 903 uses the same layout as code 1 and also shows the message
                            // from the team call.
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);
                            tvNoDataFound.setText(errorMessage);
                            tlExchangePlayerRow.setVisibility(View.INVISIBLE);
                            lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                        } else if (errorCode == 902) {
                            // Code 902 ignores the returned message and shows the time-out string
                            // resource instead.
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);
                            tvNoDataFound.setText(R.string.msg_time_out);
                            tlExchangePlayerRow.setVisibility(View.INVISIBLE);
                            lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                        }
                    }
                }).execute();
            } else if (getPageType().equalsIgnoreCase("FromMyLeague")) {
                try {
                    // A getItem failure for the stored position lands in the catch, which zeroes
                    // the budget; the category-count and team calls below make the same getItem
                    // calls outside any try.
                    new GetExchangePlayersBudgetCount(getMyLeagueData().getItem(getLeagueItemPosition()).getLeagueID(), getMyLeagueData().getItem(getLeagueItemPosition()).getMatchId(), Application.preferences.getUserID()).execute();
                } catch (Exception e) {
                    sExchangePlayerBidBudget = 0;
                    e.printStackTrace();
                }
                new GetOwnedPlayersCatCount(getMyLeagueData().getItem(getLeagueItemPosition()).getLeagueID(), Application.preferences.getUserID()).execute();
                // Starts the team request for this league. Its callbacks update the views of this
                // dialog and, on code 0, rebuild the static owned list.
                new MyTeamDataWSCall(false, getActivity(), getMyLeagueData().getItem(getLeagueItemPosition()).getTournamentID(), getMyLeagueData().getItem(getLeagueItemPosition()).getLeagueID()).setListener(new MyTeamDataWSCall.MyTeamListener() {
                    @Override
                    public void onPreSuccess(boolean swipeRefreshFlag) {
                        tvNoDataFound.setVisibility(View.INVISIBLE);
                        if (swipeRefreshFlag) {
                            processExchangePlayerDialog.setVisibility(View.GONE);
                            lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                        } else {
                            processExchangePlayerDialog.setVisibility(View.VISIBLE);
                            etBidAmount.setVisibility(View.GONE);
                            tvExchangePlayerRemainingBudget.setVisibility(View.GONE);
                            btnExchangePlayer.setVisibility(View.INVISIBLE);
                            btnCancel.setVisibility(View.INVISIBLE);
                            tlExchangePlayerRow.setVisibility(View.INVISIBLE);
                            lvSameCategoryPlayer.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(int errorCode, String errorMessage) {
                        processExchangePlayerDialog.setVisibility(View.GONE);
                        if (errorCode == 0) {
                            tvNoDataFound.setVisibility(View.GONE);
                            etBidAmount.setVisibility(View.VISIBLE);
                            tvExchangePlayerRemainingBudget.setVisibility(View.VISIBLE);
                            btnExchangePlayer.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);
                            lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                            tlExchangePlayerRow.setVisibility(View.VISIBLE);
                            mOwnedPlayerData.clear();
                            for (int i = 0; i < MyTeamFragment.myTeamDataList.size(); i++) {
                                if (MyTeamFragment.myTeamDataList.get(i).getPlayerCategory().equalsIgnoreCase(getPlayerCategory())) {
                                    mOwnedPlayerData.add(MyTeamFragment.myTeamDataList.get(i));
                                }
                            }
                            if (mOwnedPlayerData.size() != 0) {
                                tvNoDataFound.setVisibility(View.GONE);
                                tlExchangePlayerRow.setVisibility(View.VISIBLE);
                                lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                                // The adapter is built before the rebid search runs, so the rows
                                // it draws can already read the flags and the shared transaction
                                // list.
                                lvSameCategoryPlayer.setAdapter(new OwnedPlayerAdapter(getActivity(), mOwnedPlayerData));

                                Log.e("mExchanPlayerList.size", "" + mExchangedPlayerList.size());

                                sPlayerBudget = 0;
                                for (int j = 0; j < mOwnedPlayerData.size(); j++) {
                                    for (int k = 0; k < mExchangedPlayerList.size(); k++) {
                                        // sIsComingFromBid is tested first, so when it is false
                                        // the tapped player id is never read and may still be
                                        // unset.
                                        if (sIsComingFromBid && Utility.isNotNull(mExchangedPlayerList.get(k).getExchangeWithPlayerID()) && getPlayerId().equalsIgnoreCase(mExchangedPlayerList.get(k).getExchangePlayerID()) && mExchangedPlayerList.get(k).getExchangeWithPlayerID().equalsIgnoreCase(mOwnedPlayerData.get(j).getPlayerID())) {
                                            sPlayerBudget = Long.parseLong(mExchangedPlayerList.get(k).getExchangeBidPoint());
                                            Log.e("bid budget in if", "" + sPlayerBudget);
                                        }
                                    }
                                }
                                if (sPlayerBudget > 0) {
                                    Log.e("bid budget in if if", "" + sPlayerBudget);
                                    // The static budget itself is increased here, not a local
                                    // copy, so setPlacedExchangePlayer later compares the bid with
                                    // the raised value.
                                    sExchangePlayerBidBudget = sExchangePlayerBidBudget + sPlayerBudget;
                                }
                                Log.e("bid budget", "" + sExchangePlayerBidBudget);

                                if (!sIsComingFromBid) {
                                    // The label reads sAllowExchangePlayer as last written by the
                                    // budget task's onPostExecute, or the starting value 2 if that
                                    // has not run yet.
                                    tvExchangePlayerRemainingBudget.setText(String.format("%s%s", String.format("Remaining Budget: %d", sExchangePlayerBidBudget), String.format(",\nPlayer Budget: %d", sAllowExchangePlayer)));
                                } else {
                                    tvExchangePlayerRemainingBudget.setText(String.format("%s%s", String.format("Remaining Budget for this Player: %d", sExchangePlayerBidBudget), String.format(",\nPlayer Budget: %d", sAllowExchangePlayer)));
                                }
                            } else {
                                tvNoDataFound.setVisibility(View.GONE);
                                tlExchangePlayerRow.setVisibility(View.GONE);
                                lvSameCategoryPlayer.setVisibility(View.GONE);
                            }
                        } else if (errorCode == 1) {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);
                            tvNoDataFound.setText(errorMessage);
                            tlExchangePlayerRow.setVisibility(View.INVISIBLE);
                            lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                        } else if (errorCode == 903) {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);
                            tvNoDataFound.setText(errorMessage);
                            tlExchangePlayerRow.setVisibility(View.INVISIBLE);
                            lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                        } else if (errorCode == 902) {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);
                            tvNoDataFound.setText(R.string.msg_time_out);
                            tlExchangePlayerRow.setVisibility(View.INVISIBLE);
                            lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                        }
                    }
                }).execute();
            } else if (getPageType().equalsIgnoreCase("from_push_Notification_my_team")) {
                try {
                    new GetExchangePlayersBudgetCount(getMyLeagueData().getItem(getLeagueItemPosition()).getLeagueID(), getMyLeagueData().getItem(getLeagueItemPosition()).getMatchId(), Application.preferences.getUserID()).execute();
                } catch (Exception e) {
                    // On failure here the budget is set to 0 before the team result arrives, so
                    // the label shows 0 unless a rebid amount is added back.
                    sExchangePlayerBidBudget = 0;
                    e.printStackTrace();
                }
                new GetOwnedPlayersCatCount(getMyLeagueData().getItem(getLeagueItemPosition()).getLeagueID(), Application.preferences.getUserID()).execute();
                // The team call starts right after the two background tasks without waiting for
                // them, and its callback reads the shared transaction list that the budget task
                // fills.
                new MyTeamDataWSCall(false, getActivity(), getMyLeagueData().getItem(getLeagueItemPosition()).getTournamentID(), getMyLeagueData().getItem(getLeagueItemPosition()).getLeagueID()).setListener(new MyTeamDataWSCall.MyTeamListener() {
                    @Override
                    public void onPreSuccess(boolean swipeRefreshFlag) {
                        tvNoDataFound.setVisibility(View.INVISIBLE);
                        if (swipeRefreshFlag) {
                            processExchangePlayerDialog.setVisibility(View.GONE);
                            lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                        } else {
                            processExchangePlayerDialog.setVisibility(View.VISIBLE);
                            etBidAmount.setVisibility(View.GONE);
                            tvExchangePlayerRemainingBudget.setVisibility(View.GONE);
                            btnExchangePlayer.setVisibility(View.INVISIBLE);
                            btnCancel.setVisibility(View.INVISIBLE);
                            tlExchangePlayerRow.setVisibility(View.INVISIBLE);
                            lvSameCategoryPlayer.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(int errorCode, String errorMessage) {
                        processExchangePlayerDialog.setVisibility(View.GONE);
                        if (errorCode == 0) {
                            tvNoDataFound.setVisibility(View.GONE);
                            etBidAmount.setVisibility(View.VISIBLE);
                            tvExchangePlayerRemainingBudget.setVisibility(View.VISIBLE);
                            btnExchangePlayer.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);
                            lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                            tlExchangePlayerRow.setVisibility(View.VISIBLE);
                            mOwnedPlayerData.clear();
                            for (int i = 0; i < MyTeamFragment.myTeamDataList.size(); i++) {
                                if (MyTeamFragment.myTeamDataList.get(i).getPlayerCategory().equalsIgnoreCase(getPlayerCategory())) {
                                    mOwnedPlayerData.add(MyTeamFragment.myTeamDataList.get(i));
                                }
                            }
                            // An empty filtered list hides the list and header row; the bid field
                            // and buttons stay visible, since they were shown above before
                            // filtering.
                            if (mOwnedPlayerData.size() != 0) {
                                tvNoDataFound.setVisibility(View.GONE);
                                tlExchangePlayerRow.setVisibility(View.VISIBLE);
                                lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                                lvSameCategoryPlayer.setAdapter(new OwnedPlayerAdapter(getActivity(), mOwnedPlayerData));

                                Log.e("mExchanPlayerList.size", "" + mExchangedPlayerList.size());

                                sPlayerBudget = 0;
                                for (int j = 0; j < mOwnedPlayerData.size(); j++) {
                                    for (int k = 0; k < mExchangedPlayerList.size(); k++) {
                                        if (sIsComingFromBid && Utility.isNotNull(mExchangedPlayerList.get(k).getExchangeWithPlayerID()) && getPlayerId().equalsIgnoreCase(mExchangedPlayerList.get(k).getExchangePlayerID()) && mExchangedPlayerList.get(k).getExchangeWithPlayerID().equalsIgnoreCase(mOwnedPlayerData.get(j).getPlayerID())) {
                                            sPlayerBudget = Long.parseLong(mExchangedPlayerList.get(k).getExchangeBidPoint());
                                            Log.e("bid budget in if", "" + sPlayerBudget);
                                        }
                                    }
                                }
                                if (sPlayerBudget > 0) {
                                    Log.e("bid budget in if if", "" + sPlayerBudget);
                                    sExchangePlayerBidBudget = sExchangePlayerBidBudget + sPlayerBudget;
                                }
                                Log.e("bid budget", "" + sExchangePlayerBidBudget);

                                if (!sIsComingFromBid) {
                                    tvExchangePlayerRemainingBudget.setText(String.format("%s%s", String.format("Remaining Budget: %d", sExchangePlayerBidBudget), String.format(",\nPlayer Budget: %d", sAllowExchangePlayer)));
                                } else {
                                    tvExchangePlayerRemainingBudget.setText(String.format("%s%s", String.format("Remaining Budget for this Player: %d", sExchangePlayerBidBudget), String.format(",\nPlayer Budget: %d", sAllowExchangePlayer)));
                                }
                            } else {
                                tvNoDataFound.setVisibility(View.GONE);
                                tlExchangePlayerRow.setVisibility(View.GONE);
                                lvSameCategoryPlayer.setVisibility(View.GONE);
                            }
                        } else if (errorCode == 1) {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);
                            tvNoDataFound.setText(errorMessage);
                            tlExchangePlayerRow.setVisibility(View.INVISIBLE);
                            lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                        } else if (errorCode == 903) {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);
                            tvNoDataFound.setText(errorMessage);
                            tlExchangePlayerRow.setVisibility(View.INVISIBLE);
                            lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                        } else if (errorCode == 902) {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);
                            tvNoDataFound.setText(R.string.msg_time_out);
                            tlExchangePlayerRow.setVisibility(View.INVISIBLE);
                            lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                        }
                    }
                }).execute();
            } else if (getPageType().equalsIgnoreCase("from_push_Notification_players") || getPageType().equalsIgnoreCase("from_push_Notification_player_exchange")) {
                try {
                    // Uses the match id as well as the league id and user id, because the budget
                    // and transactions are looked up per match.
                    new GetExchangePlayersBudgetCount(getMyLeagueData().getItem(getLeagueItemPosition()).getLeagueID(), getMyLeagueData().getItem(getLeagueItemPosition()).getMatchId(), Application.preferences.getUserID()).execute();
                } catch (Exception e) {
                    sExchangePlayerBidBudget = 0;
                    e.printStackTrace();
                }
                new GetOwnedPlayersCatCount(getMyLeagueData().getItem(getLeagueItemPosition()).getLeagueID(), Application.preferences.getUserID()).execute();
                // As in the other branches, the team call's own error codes decide what the dialog
                // shows; the two background tasks never touch any view.
                new MyTeamDataWSCall(false, getActivity(), getMyLeagueData().getItem(getLeagueItemPosition()).getTournamentID(), getMyLeagueData().getItem(getLeagueItemPosition()).getLeagueID()).setListener(new MyTeamDataWSCall.MyTeamListener() {
                    @Override
                    public void onPreSuccess(boolean swipeRefreshFlag) {
                        tvNoDataFound.setVisibility(View.INVISIBLE);
                        if (swipeRefreshFlag) {
                            processExchangePlayerDialog.setVisibility(View.GONE);
                            lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                        } else {
                            processExchangePlayerDialog.setVisibility(View.VISIBLE);
                            etBidAmount.setVisibility(View.GONE);
                            tvExchangePlayerRemainingBudget.setVisibility(View.GONE);
                            btnExchangePlayer.setVisibility(View.INVISIBLE);
                            btnCancel.setVisibility(View.INVISIBLE);
                            tlExchangePlayerRow.setVisibility(View.INVISIBLE);
                            lvSameCategoryPlayer.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(int errorCode, String errorMessage) {
                        processExchangePlayerDialog.setVisibility(View.GONE);
                        if (errorCode == 0) {
                            tvNoDataFound.setVisibility(View.GONE);
                            etBidAmount.setVisibility(View.VISIBLE);
                            tvExchangePlayerRemainingBudget.setVisibility(View.VISIBLE);
                            btnExchangePlayer.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);
                            lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                            tlExchangePlayerRow.setVisibility(View.VISIBLE);
                            mOwnedPlayerData.clear();
                            for (int i = 0; i < MyTeamFragment.myTeamDataList.size(); i++) {
                                if (MyTeamFragment.myTeamDataList.get(i).getPlayerCategory().equalsIgnoreCase(getPlayerCategory())) {
                                    mOwnedPlayerData.add(MyTeamFragment.myTeamDataList.get(i));
                                }
                            }
                            if (mOwnedPlayerData.size() != 0) {
                                tvNoDataFound.setVisibility(View.GONE);
                                tlExchangePlayerRow.setVisibility(View.VISIBLE);
                                lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                                lvSameCategoryPlayer.setAdapter(new OwnedPlayerAdapter(getActivity(), mOwnedPlayerData));

                                Log.e("mExchanPlayerList.size", "" + mExchangedPlayerList.size());

                                sPlayerBudget = 0;
                                for (int j = 0; j < mOwnedPlayerData.size(); j++) {
                                    for (int k = 0; k < mExchangedPlayerList.size(); k++) {
                                        // The exchange-with id is checked for presence before it
                                        // is compared, so transactions without one are skipped
                                        // here.
                                        if (sIsComingFromBid && Utility.isNotNull(mExchangedPlayerList.get(k).getExchangeWithPlayerID()) && getPlayerId().equalsIgnoreCase(mExchangedPlayerList.get(k).getExchangePlayerID()) && mExchangedPlayerList.get(k).getExchangeWithPlayerID().equalsIgnoreCase(mOwnedPlayerData.get(j).getPlayerID())) {
                                            sPlayerBudget = Long.parseLong(mExchangedPlayerList.get(k).getExchangeBidPoint());
                                            Log.e("bid budget in if", "" + sPlayerBudget);
                                        }
                                    }
                                }
                                if (sPlayerBudget > 0) {
                                    Log.e("bid budget in if if", "" + sPlayerBudget);
                                    sExchangePlayerBidBudget = sExchangePlayerBidBudget + sPlayerBudget;
                                }
                                Log.e("bid budget", "" + sExchangePlayerBidBudget);

                                if (!sIsComingFromBid) {
                                    tvExchangePlayerRemainingBudget.setText(String.format("%s%s", String.format("Remaining Budget: %d", sExchangePlayerBidBudget), String.format(",\nPlayer Budget: %d", sAllowExchangePlayer)));
                                } else {
                                    tvExchangePlayerRemainingBudget.setText(String.format("%s%s", String.format("Remaining Budget for this Player: %d", sExchangePlayerBidBudget), String.format(",\nPlayer Budget: %d", sAllowExchangePlayer)));
                                }
                            } else {
                                tvNoDataFound.setVisibility(View.GONE);
                                tlExchangePlayerRow.setVisibility(View.GONE);
                                lvSameCategoryPlayer.setVisibility(View.GONE);
                            }
                        } else if (errorCode == 1) {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);
                            tvNoDataFound.setText(errorMessage);
                            tlExchangePlayerRow.setVisibility(View.INVISIBLE);
                            lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                        } else if (errorCode == 903) {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);
                            tvNoDataFound.setText(errorMessage);
                            tlExchangePlayerRow.setVisibility(View.INVISIBLE);
                            lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                        } else if (errorCode == 902) {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);
                            tvNoDataFound.setText(R.string.msg_time_out);
                            tlExchangePlayerRow.setVisibility(View.INVISIBLE);
                            lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                        }
                    }
                }).execute();
            } else if (getPageType().equalsIgnoreCase("FromDrafting")) {
                try {
                    new GetExchangePlayersBudgetCount(getMyLeagueData().getItem(getLeagueItemPosition()).getLeagueID(), getMyLeagueData().getItem(getLeagueItemPosition()).getMatchId(), Application.preferences.getUserID()).execute();
                } catch (Exception e) {
                    sExchangePlayerBidBudget = 0;
                    e.printStackTrace();
                }
                new GetOwnedPlayersCatCount(getMyLeagueData().getItem(getLeagueItemPosition()).getLeagueID(), Application.preferences.getUserID()).execute();
                // Passes false as the first constructor argument, which the listener receives as
                // its own flag value is not shown here; both flag values are handled in
                // onPreSuccess.
                new MyTeamDataWSCall(false, getActivity(), getMyLeagueData().getItem(getLeagueItemPosition()).getTournamentID(), getMyLeagueData().getItem(getLeagueItemPosition()).getLeagueID()).setListener(new MyTeamDataWSCall.MyTeamListener() {
                    @Override
                    public void onPreSuccess(boolean swipeRefreshFlag) {
                        tvNoDataFound.setVisibility(View.INVISIBLE);
                        if (swipeRefreshFlag) {
                            processExchangePlayerDialog.setVisibility(View.GONE);
                            lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                        } else {
                            processExchangePlayerDialog.setVisibility(View.VISIBLE);
                            etBidAmount.setVisibility(View.GONE);
                            tvExchangePlayerRemainingBudget.setVisibility(View.GONE);
                            btnExchangePlayer.setVisibility(View.INVISIBLE);
                            btnCancel.setVisibility(View.INVISIBLE);
                            tlExchangePlayerRow.setVisibility(View.INVISIBLE);
                            lvSameCategoryPlayer.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(int errorCode, String errorMessage) {
                        processExchangePlayerDialog.setVisibility(View.GONE);
                        if (errorCode == 0) {
                            tvNoDataFound.setVisibility(View.GONE);
                            etBidAmount.setVisibility(View.VISIBLE);
                            tvExchangePlayerRemainingBudget.setVisibility(View.VISIBLE);
                            btnExchangePlayer.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);
                            lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                            tlExchangePlayerRow.setVisibility(View.VISIBLE);
                            mOwnedPlayerData.clear();
                            for (int i = 0; i < MyTeamFragment.myTeamDataList.size(); i++) {
                                if (MyTeamFragment.myTeamDataList.get(i).getPlayerCategory().equalsIgnoreCase(getPlayerCategory())) {
                                    mOwnedPlayerData.add(MyTeamFragment.myTeamDataList.get(i));
                                }
                            }
                            if (mOwnedPlayerData.size() != 0) {
                                tvNoDataFound.setVisibility(View.GONE);
                                tlExchangePlayerRow.setVisibility(View.VISIBLE);
                                lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                                lvSameCategoryPlayer.setAdapter(new OwnedPlayerAdapter(getActivity(), mOwnedPlayerData));

                                Log.e("mExchanPlayerList.size", "" + mExchangedPlayerList.size());

                                sPlayerBudget = 0;
                                for (int j = 0; j < mOwnedPlayerData.size(); j++) {
                                    for (int k = 0; k < mExchangedPlayerList.size(); k++) {
                                        if (sIsComingFromBid && Utility.isNotNull(mExchangedPlayerList.get(k).getExchangeWithPlayerID()) && getPlayerId().equalsIgnoreCase(mExchangedPlayerList.get(k).getExchangePlayerID()) && mExchangedPlayerList.get(k).getExchangeWithPlayerID().equalsIgnoreCase(mOwnedPlayerData.get(j).getPlayerID())) {
                                            sPlayerBudget = Long.parseLong(mExchangedPlayerList.get(k).getExchangeBidPoint());
                                            Log.e("bid budget in if", "" + sPlayerBudget);
                                        }
                                    }
                                }
                                if (sPlayerBudget > 0) {
                                    Log.e("bid budget in if if", "" + sPlayerBudget);
                                    sExchangePlayerBidBudget = sExchangePlayerBidBudget + sPlayerBudget;
                                }
                                Log.e("bid budget", "" + sExchangePlayerBidBudget);

                                if (!sIsComingFromBid) {
                                    tvExchangePlayerRemainingBudget.setText(String.format("%s%s", String.format("Remaining Budget: %d", sExchangePlayerBidBudget), String.format(",\nPlayer Budget: %d", sAllowExchangePlayer)));
                                } else {
                                    tvExchangePlayerRemainingBudget.setText(String.format("%s%s", String.format("Remaining Budget for this Player: %d", sExchangePlayerBidBudget), String.format(",\nPlayer Budget: %d", sAllowExchangePlayer)));
                                }
                            } else {
                                tvNoDataFound.setVisibility(View.GONE);
                                tlExchangePlayerRow.setVisibility(View.GONE);
                                lvSameCategoryPlayer.setVisibility(View.GONE);
                            }
                        } else if (errorCode == 1) {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);
                            tvNoDataFound.setText(errorMessage);
                            tlExchangePlayerRow.setVisibility(View.INVISIBLE);
                            lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                        } else if (errorCode == 903) {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);
                            tvNoDataFound.setText(errorMessage);
                            tlExchangePlayerRow.setVisibility(View.INVISIBLE);
                            lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                        } else if (errorCode == 902) {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);
                            tvNoDataFound.setText(R.string.msg_time_out);
                            tlExchangePlayerRow.setVisibility(View.INVISIBLE);
                            lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                        }
                    }
                }).execute();
            } else if (getPageType().equalsIgnoreCase("from_push_Notification")) {
                try {
                    // Like every branch, the budget task is started first, but it is asynchronous,
                    // so its result can arrive before or after the team result.
                    new GetExchangePlayersBudgetCount(getMyLeagueData().getItem(getLeagueItemPosition()).getLeagueID(), getMyLeagueData().getItem(getLeagueItemPosition()).getMatchId(), Application.preferences.getUserID()).execute();
                } catch (Exception e) {
                    sExchangePlayerBidBudget = 0;
                    e.printStackTrace();
                }
                new GetOwnedPlayersCatCount(getMyLeagueData().getItem(getLeagueItemPosition()).getLeagueID(), Application.preferences.getUserID()).execute();
                new MyTeamDataWSCall(false, getActivity(), getMyLeagueData().getItem(getLeagueItemPosition()).getTournamentID(), getMyLeagueData().getItem(getLeagueItemPosition()).getLeagueID()).setListener(new MyTeamDataWSCall.MyTeamListener() {
                    @Override
                    public void onPreSuccess(boolean swipeRefreshFlag) {
                        tvNoDataFound.setVisibility(View.INVISIBLE);
                        if (swipeRefreshFlag) {
                            processExchangePlayerDialog.setVisibility(View.GONE);
                            lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                        } else {
                            processExchangePlayerDialog.setVisibility(View.VISIBLE);
                            etBidAmount.setVisibility(View.GONE);
                            tvExchangePlayerRemainingBudget.setVisibility(View.GONE);
                            btnExchangePlayer.setVisibility(View.INVISIBLE);
                            btnCancel.setVisibility(View.INVISIBLE);
                            tlExchangePlayerRow.setVisibility(View.INVISIBLE);
                            lvSameCategoryPlayer.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(int errorCode, String errorMessage) {
                        processExchangePlayerDialog.setVisibility(View.GONE);
                        if (errorCode == 0) {
                            tvNoDataFound.setVisibility(View.GONE);
                            etBidAmount.setVisibility(View.VISIBLE);
                            tvExchangePlayerRemainingBudget.setVisibility(View.VISIBLE);
                            btnExchangePlayer.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);
                            lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                            tlExchangePlayerRow.setVisibility(View.VISIBLE);
                            mOwnedPlayerData.clear();
                            for (int i = 0; i < MyTeamFragment.myTeamDataList.size(); i++) {
                                if (MyTeamFragment.myTeamDataList.get(i).getPlayerCategory().equalsIgnoreCase(getPlayerCategory())) {
                                    mOwnedPlayerData.add(MyTeamFragment.myTeamDataList.get(i));
                                }
                            }
                            if (mOwnedPlayerData.size() != 0) {
                                tvNoDataFound.setVisibility(View.GONE);
                                tlExchangePlayerRow.setVisibility(View.VISIBLE);
                                lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                                lvSameCategoryPlayer.setAdapter(new OwnedPlayerAdapter(getActivity(), mOwnedPlayerData));

                                Log.e("mExchanPlayerList.size", "" + mExchangedPlayerList.size());

                                sPlayerBudget = 0;
                                for (int j = 0; j < mOwnedPlayerData.size(); j++) {
                                    for (int k = 0; k < mExchangedPlayerList.size(); k++) {
                                        if (sIsComingFromBid && Utility.isNotNull(mExchangedPlayerList.get(k).getExchangeWithPlayerID()) && getPlayerId().equalsIgnoreCase(mExchangedPlayerList.get(k).getExchangePlayerID()) && mExchangedPlayerList.get(k).getExchangeWithPlayerID().equalsIgnoreCase(mOwnedPlayerData.get(j).getPlayerID())) {
                                            sPlayerBudget = Long.parseLong(mExchangedPlayerList.get(k).getExchangeBidPoint());
                                            Log.e("bid budget in if", "" + sPlayerBudget);
                                        }
                                    }
                                }
                                if (sPlayerBudget > 0) {
                                    Log.e("bid budget in if if", "" + sPlayerBudget);
                                    sExchangePlayerBidBudget = sExchangePlayerBidBudget + sPlayerBudget;
                                }
                                Log.e("bid budget", "" + sExchangePlayerBidBudget);

                                if (!sIsComingFromBid) {
                                    tvExchangePlayerRemainingBudget.setText(String.format("%s%s", String.format("Remaining Budget: %d", sExchangePlayerBidBudget), String.format(",\nPlayer Budget: %d", sAllowExchangePlayer)));
                                } else {
                                    tvExchangePlayerRemainingBudget.setText(String.format("%s%s", String.format("Remaining Budget for this Player: %d", sExchangePlayerBidBudget), String.format(",\nPlayer Budget: %d", sAllowExchangePlayer)));
                                }
                            } else {
                                tvNoDataFound.setVisibility(View.GONE);
                                tlExchangePlayerRow.setVisibility(View.GONE);
                                lvSameCategoryPlayer.setVisibility(View.GONE);
                            }
                        } else if (errorCode == 1) {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);
                            tvNoDataFound.setText(errorMessage);
                            tlExchangePlayerRow.setVisibility(View.INVISIBLE);
                            lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                        } else if (errorCode == 903) {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);
                            tvNoDataFound.setText(errorMessage);
                            tlExchangePlayerRow.setVisibility(View.INVISIBLE);
                            lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                        } else if (errorCode == 902) {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);
                            tvNoDataFound.setText(R.string.msg_time_out);
                            tlExchangePlayerRow.setVisibility(View.INVISIBLE);
                            lvSameCategoryPlayer.setVisibility(View.VISIBLE);
                        }
                    }
                }).execute();
            }
        } else {
            // Offline, no request is started and a message dialog is shown, while the inflated
            // view is still returned and shown with its layout defaults.
            new MessageDialog(getActivity(), R.string.no_internet);
        }
        // The returned view is the inflated dialog layout; the async callbacks keep their
        // references to its widgets through the fields assigned above.
        return view;
    }

    /**
     * Sends an accepted bid to the listener as a string together with the league id, match id,
     * user id and match start date of the selected league entry. Same-player rebids skip the
     * allowance check, while new exchanges need an allowance of 1 or 2 and a bid no greater than
     * the budget.
     */
    private void setPlacedExchangePlayer(int mBidPoint) {
        if (!sIsPlaceBidOnSamePlayer) {
            // Since sAllowExchangePlayer ranges from 0 to 2, this passes for 1 or 2 and fails only
            // at 0, when two distinct players already have bids.
            if (sAllowExchangePlayer <= sAllowExchangePlayerLimit && sAllowExchangePlayer != 0) {
                // The comparison is inclusive: with a budget of 4900, a bid of 4900 is accepted
                // and 4901 is refused with the budget message.
                if (mBidPoint <= sExchangePlayerBidBudget) {
                    // The page-type strings here must match those in onCreateView. An unmatched
                    // type sends nothing and shows no message, so the dialog stays open without
                    // feedback.
                    if (getPageType().equalsIgnoreCase("FromOpenLeague")) {
                        mExchangePlayerListener.onFinishInputDialog(getOpenLeagueData().getItem(getLeagueItemPosition()).getLeagueID(), getOpenLeagueData().getItem(getLeagueItemPosition()).getMatchId(), Application.preferences.getUserID(), "" + mBidPoint, getOpenLeagueData().getItem(getLeagueItemPosition()).getMatchStartDate());
                    } else if (getPageType().equalsIgnoreCase("FromMyLeague")) {
                        mExchangePlayerListener.onFinishInputDialog(getMyLeagueData().getItem(getLeagueItemPosition()).getLeagueID(), getMyLeagueData().getItem(getLeagueItemPosition()).getMatchId(), Application.preferences.getUserID(), "" + mBidPoint, getMyLeagueData().getItem(getLeagueItemPosition()).getMatchStartDate());
                    } else if (getPageType().equalsIgnoreCase("from_push_Notification_my_team")) {
                        mExchangePlayerListener.onFinishInputDialog(getMyLeagueData().getItem(getLeagueItemPosition()).getLeagueID(), getMyLeagueData().getItem(getLeagueItemPosition()).getMatchId(), Application.preferences.getUserID(), "" + mBidPoint, getMyLeagueData().getItem(getLeagueItemPosition()).getMatchStartDate());
                    } else if (getPageType().equalsIgnoreCase("from_push_Notification_players") || getPageType().equalsIgnoreCase("from_push_Notification_player_exchange")) {
                        mExchangePlayerListener.onFinishInputDialog(getMyLeagueData().getItem(getLeagueItemPosition()).getLeagueID(), getMyLeagueData().getItem(getLeagueItemPosition()).getMatchId(), Application.preferences.getUserID(), "" + mBidPoint, getMyLeagueData().getItem(getLeagueItemPosition()).getMatchStartDate());
                    } else if (getPageType().equalsIgnoreCase("FromDrafting")) {
                        mExchangePlayerListener.onFinishInputDialog(getMyLeagueData().getItem(getLeagueItemPosition()).getLeagueID(), getMyLeagueData().getItem(getLeagueItemPosition()).getMatchId(), Application.preferences.getUserID(), "" + mBidPoint, getMyLeagueData().getItem(getLeagueItemPosition()).getMatchStartDate());
                    } else if (getPageType().equalsIgnoreCase("from_push_Notification")) {
                        mExchangePlayerListener.onFinishInputDialog(getMyLeagueData().getItem(getLeagueItemPosition()).getLeagueID(), getMyLeagueData().getItem(getLeagueItemPosition()).getMatchId(), Application.preferences.getUserID(), "" + mBidPoint, getMyLeagueData().getItem(getLeagueItemPosition()).getMatchStartDate());
                    }
                } else {
                    // Shows the budget the bid exceeded, formatted into the bid-amount string
                    // resource.
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.exchange_player_bid_amount, sExchangePlayerBidBudget), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Reached when the allowance is 0, meaning exchange bids already exist for two
                // distinct players.
                Toast.makeText(getActivity(), R.string.exchange_player_limit, Toast.LENGTH_SHORT).show();
            }
        } else {
            // place bid on same player
            if (mBidPoint <= sExchangePlayerBidBudget) {
                // Same dispatch as the first branch: the open-league entry for "FromOpenLeague",
                // otherwise the my-league entry at the stored position.
                if (getPageType().equalsIgnoreCase("FromOpenLeague")) {
                    mExchangePlayerListener.onFinishInputDialog(getOpenLeagueData().getItem(getLeagueItemPosition()).getLeagueID(), getOpenLeagueData().getItem(getLeagueItemPosition()).getMatchId(), Application.preferences.getUserID(), "" + mBidPoint, getOpenLeagueData().getItem(getLeagueItemPosition()).getMatchStartDate());
                } else if (getPageType().equalsIgnoreCase("FromMyLeague")) {
                    mExchangePlayerListener.onFinishInputDialog(getMyLeagueData().getItem(getLeagueItemPosition()).getLeagueID(), getMyLeagueData().getItem(getLeagueItemPosition()).getMatchId(), Application.preferences.getUserID(), "" + mBidPoint, getMyLeagueData().getItem(getLeagueItemPosition()).getMatchStartDate());
                } else if (getPageType().equalsIgnoreCase("from_push_Notification_my_team")) {
                    mExchangePlayerListener.onFinishInputDialog(getMyLeagueData().getItem(getLeagueItemPosition()).getLeagueID(), getMyLeagueData().getItem(getLeagueItemPosition()).getMatchId(), Application.preferences.getUserID(), "" + mBidPoint, getMyLeagueData().getItem(getLeagueItemPosition()).getMatchStartDate());
                } else if (getPageType().equalsIgnoreCase("from_push_Notification_players") || getPageType().equalsIgnoreCase("from_push_Notification_player_exchange")) {
                    mExchangePlayerListener.onFinishInputDialog(getMyLeagueData().getItem(getLeagueItemPosition()).getLeagueID(), getMyLeagueData().getItem(getLeagueItemPosition()).getMatchId(), Application.preferences.getUserID(), "" + mBidPoint, getMyLeagueData().getItem(getLeagueItemPosition()).getMatchStartDate());
                } else if (getPageType().equalsIgnoreCase("FromDrafting")) {
                    mExchangePlayerListener.onFinishInputDialog(getMyLeagueData().getItem(getLeagueItemPosition()).getLeagueID(), getMyLeagueData().getItem(getLeagueItemPosition()).getMatchId(), Application.preferences.getUserID(), "" + mBidPoint, getMyLeagueData().getItem(getLeagueItemPosition()).getMatchStartDate());
                } else if (getPageType().equalsIgnoreCase("from_push_Notification")) {
                    mExchangePlayerListener.onFinishInputDialog(getMyLeagueData().getItem(getLeagueItemPosition()).getLeagueID(), getMyLeagueData().getItem(getLeagueItemPosition()).getMatchId(), Application.preferences.getUserID(), "" + mBidPoint, getMyLeagueData().getItem(getLeagueItemPosition()).getMatchStartDate());
                }
            } else {
                // Same refusal as for a new exchange, showing the budget that was exceeded.
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.exchange_player_bid_amount, sExchangePlayerBidBudget), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns the static league data, so every instance sees the value set most recently by any
     * caller.
     */
    public MyLeagueData getMyLeagueData() {
        return sLeagueData;
    }

    public void setMyLeagueData(MyLeagueData mData) {
        sLeagueData = mData;
    }

    public OpenLeagueData getOpenLeagueData() {
        return sOpenLeagueData;
    }

    public void setOpenLeagueData(OpenLeagueData mData) {
        sOpenLeagueData = mData;
    }

    /**
     * The position is static and shared by all instances; it indexes whichever league data the
     * page type selects.
     */
    public int getLeagueItemPosition() {
        return sItemPosition;
    }

    public void setLeagueItemPosition(int mPosition) {
        sItemPosition = mPosition;
    }

    /**
     * Read only when sIsComingFromBid is true, both in the onSuccess search and in the adapter.
     */
    public String getPlayerId() {
        return sTapPlayerId;
    }

    public void setPlayerId(String mPlayerId) {
        sTapPlayerId = mPlayerId;
    }

    public String getPlayerCategory() {
        return mPlayerCategory;
    }

    /**
     * Must be set before the team result arrives, because onSuccess filters by it; an unset
     * category stays "".
     */
    public void setPlayerCategory(String mPlayerCat) {
        mPlayerCategory = mPlayerCat;
    }

    public String getPageType() {
        return mPageType;
    }

    /**
     * Must be set before the view is created, since onCreateView branches on it with
     * equalsIgnoreCase and a null value throws.
     */
    public void setPageType(String pageType) {
        mPageType = pageType;
    }

    /**
     * Returns this so the caller can chain it with the other setters before showing the dialog.
     */
    public ExchangePlayerDialogFragment setListener(ExchangePlayerListener listener) {
        mExchangePlayerListener = listener;
        return this;
    }

    /**
     * Receives the bid as a decimal string together with the identifiers of the selected league
     * entry and its match start date.
     */
    public interface ExchangePlayerListener {
        void onFinishInputDialog(String leagueID, String matchID, String userID, String bidPoints, String matchStartTime);
    }

    /**
     * Requests per-category counts of the user's players in the league and writes them into the
     * static counters. Its error code stays inside the task; onPostExecute adds nothing, so
     * failures only show in the log.
     */
    public class GetOwnedPlayersCatCount extends AsyncTask<Void, Void, Void> {
        List<NameValueGroup> nameValuePairs = new ArrayList<>();
        private int errorCode = 0;

        GetOwnedPlayersCatCount(String leagueId, String userId) {
            // The request carries only the league id and user id; no match id is sent for the
            // category counts.
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_OWNED_PLAYERS_CATEGORY_COUNT.PARAM_REQUEST_GET_OWNED_PLAYERS_CATEGORY_COUNT_LEAGUE_ID, leagueId));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_OWNED_PLAYERS_CATEGORY_COUNT.PARAM_REQUEST_GET_OWNED_PLAYERS_CATEGORY_COUNT_USER_ID, userId));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // URI building sits in the outer try, so a failure there is also recorded as 903.
                String uriOwnedPlayersCatCountWS = RestApi.createURI(RestApi.METHODS.GET_OWNED_PLAYERS_CATEGORY_COUNT.GET_OWNED_PLAYERS_CATEGORY_COUNT_WS);
                try {
                    String res = RestApi.getDataFromURL(uriOwnedPlayersCatCountWS, nameValuePairs);
                    if (Utility.isNotNull(res)) {
                        JSONObject objRes = new JSONObject(res);
                        // A missing or non-integer "errorcode" key reads as 901 through optInt,
                        // which skips parsing just like any other nonzero code.
                        errorCode = objRes.optInt("errorcode", 901);
                        if (errorCode == 0) {
                            // getJSONArray throws when the key is missing, which the inner catch
                            // records as 903, leaving every counter unchanged.
                            JSONArray jsonArray = objRes.getJSONArray("bids_by_players_category");
                            for (int i = 0, limit = jsonArray.length(); i < limit; i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                String cat = obj.optString("player_category");
                                String count = obj.optString("player_by_category_count");
                                // Category names are matched ignoring case. An entry whose count
                                // is not an integer makes Integer.parseInt throw, so counters
                                // earlier in the array keep their new values while later ones keep
                                // their old values.
                                if (cat.equalsIgnoreCase("Batsman"))
                                    mBatsman = Integer.parseInt(count);
                                else if (cat.equalsIgnoreCase("Bowler"))
                                    mBowler = Integer.parseInt(count);
                                else if (cat.equalsIgnoreCase("All Rounder"))
                                    mAR = Integer.parseInt(count);
                                else if (cat.equalsIgnoreCase("Wicket Keeper"))
                                    mWK = Integer.parseInt(count);
                            }
                        }
                    }
                } catch (ConnectException e) {
                    // A ConnectException is caught before the general case, so it is told apart as
                    // 902.
                    errorCode = 902;
                    e.printStackTrace();
                } catch (Exception e) {
                    errorCode = 903;
                    e.printStackTrace();
                }
            } catch (Exception e) {
                errorCode = 903;
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Nothing is applied on the UI thread; the counters were already written from the
         * background thread in doInBackground.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Fetches the user's exchange transactions for a league and match, sums the latest bid per
     * player as the amount spent, then on the UI thread sets the remaining budget, replaces the
     * shared transaction list and computes the remaining exchange allowance.
     */
    public class GetExchangePlayersBudgetCount extends AsyncTask<Void, Void, String> {
        List<NameValueGroup> nameValuePairs = new ArrayList<>();
        private int errorCode = 0;
        /**
         * Maps each player id to its bid point. A later transaction for the same id replaces the
         * earlier one, so only the last bid per player counts toward the spent total.
         */
        private HashMap<String, Long> tempPlayerData = new HashMap<>();
        /**
         * Starts at 0 and stays 0 when the request or parsing fails before the summing loop, so a
         * failed fetch leaves the full limit as budget before the coin cap.
         */
        private long mBidAmountSpend;
        /**
         * Stays null when the response is null or empty or an exception occurs before parsing
         * starts, which tells onPostExecute to keep the previous shared list.
         */
        private ArrayList<ExchangePlayerTransactionData> mFetchedList;

        GetExchangePlayersBudgetCount(String leagueId, String matchId, String userId) {
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_EXCHANGE_PLAYER_BUDGET_COUNT.PARAM_REQUEST_GET_EXCHANGE_PLAYER_BUDGET_COUNT_LEAGUE_ID, leagueId));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_EXCHANGE_PLAYER_BUDGET_COUNT.PARAM_REQUEST_GET_EXCHANGE_PLAYER_BUDGET_COUNT_MATCH_ID, matchId));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_EXCHANGE_PLAYER_BUDGET_COUNT.PARAM_REQUEST_GET_EXCHANGE_PLAYER_BUDGET_COUNT_USER_ID, userId));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // The request runs on a separate thread that doInBackground joins straight away.
                // The result is therefore complete before onPostExecute reads mBidAmountSpend and
                // the fetched list.
                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // As in the category task, URI creation failures fall to the outer
                            // catch and become 903.
                            String uriOwnedPlayersCatCountWS = RestApi.createURI(RestApi.METHODS.GET_EXCHANGE_PLAYER_BUDGET_COUNT.GET_EXCHANGE_PLAYER_BUDGET_COUNT_WS);
                            try {
                                // The request runs on the worker thread that doInBackground joins,
                                // so it still runs off the UI thread.
                                String res = RestApi.getDataFromURL(uriOwnedPlayersCatCountWS, nameValuePairs);
                                if (Utility.isNotNull(res)) {
                                    // A new fetched list is started before parsing, so when
                                    // the error code is not 0 it stays empty. The adapter and the
                                    // budget loop in onSuccess then see no transactions.
                                    mFetchedList = new ArrayList<>();
                                    JSONObject objRes = new JSONObject(res);
                                    // A missing or non-integer "errorcode" reads as 901; any
                                    // nonzero code leaves the fetched list empty and the spent
                                    // total at 0.
                                    errorCode = objRes.optInt("errorcode", 901);
                                    if (errorCode == 0) {
                                        JSONArray jsonArray = objRes.getJSONArray(RestApi.METHODS.GET_EXCHANGE_PLAYER_BUDGET_COUNT.PARAM_RESPONSE_TRANSACTION);
                                        for (int i = 0, limit = jsonArray.length(); i < limit; i++) {
                                            JSONObject obj = jsonArray.getJSONObject(i);
                                            // Removing before putting does not change the result,
                                            // since put replaces an existing key; for example,
                                            // bids (P1, 500), (P1, 800), (P2, 300) leave {P1: 800,
                                            // P2: 300}.
                                            if (tempPlayerData.containsKey(obj.optString(RestApi.METHODS.GET_EXCHANGE_PLAYER_BUDGET_COUNT.PARAM_RESPONSE_PLAYER_ID)))
                                                tempPlayerData.remove(obj.optString(RestApi.METHODS.GET_EXCHANGE_PLAYER_BUDGET_COUNT.PARAM_RESPONSE_PLAYER_ID));
                                            // A missing or non-numeric bid point makes
                                            // Long.parseLong throw. The catch below then sets
                                            // errorCode 903 and leaves the fetched list
                                            // empty.
                                            tempPlayerData.put(obj.optString(RestApi.METHODS.GET_EXCHANGE_PLAYER_BUDGET_COUNT.PARAM_RESPONSE_PLAYER_ID), Long.parseLong(obj.optString(RestApi.METHODS.GET_EXCHANGE_PLAYER_BUDGET_COUNT.PARAM_RESPONSE_BID_POINT)));
                                        }

                                        // Sums the map values in whatever order HashMap returns
                                        // them, which does not affect the total; the example map
                                        // above gives 1100 spent.
                                        for (Object aCollection : tempPlayerData.values().toArray()) {
                                            Log.e("collection[j]", "" + aCollection);
                                            mBidAmountSpend += (Long) aCollection;
                                        }
                                        // The transaction list keeps every entry, including
                                        // repeated players, while the spent total above counts
                                        // each player once.
                                        for (int i = 0, dataLength = jsonArray.length(); i < dataLength; i++) {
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
                                            // Every field is read with optString, so missing keys
                                            // become empty strings rather than exceptions; only
                                            // the bid point parse in the first loop can fail on a
                                            // bad value.
                                            data.setExchangeProcessedListByCronjob(jsonObject.optString(RestApi.METHODS.GET_EXCHANGE_PLAYER_BUDGET_COUNT.PARAM_RESPONSE_PROCESSED_LIST_BY_CRONJOB));
                                            mFetchedList.add(data);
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
                        } catch (Exception e) {
                            errorCode = 903;
                            e.printStackTrace();
                        }
                    }
                });
                th.start();
                th.join();
            } catch (Exception e) {
                // Catches an interrupted join or a thread start failure; the task then returns
                // whatever total was reached.
                e.printStackTrace();
            }
            // The total travels to onPostExecute as a decimal string and is parsed back there with
            // Long.parseLong.
            return mBidAmountSpend + "";
        }

        @Override
        protected void onPostExecute(String spendCoin) {
            super.onPostExecute(spendCoin);
            // Runs on the UI thread; with the 6000 limit and 1100 spent, the budget becomes 4900
            // before the coin cap.
            sExchangePlayerBidBudget = sExchangePlayerBidBudgetLimit - Long.parseLong(spendCoin);
            // Caps the budget at the user's stored coin count parsed as a long; for example, a
            // 4900 budget with "3000" coins becomes 3000, while "8000" coins leaves 4900.
            if (sExchangePlayerBidBudget > Long.parseLong(Application.preferences.getUserCoin()))
                sExchangePlayerBidBudget = Long.parseLong(Application.preferences.getUserCoin());
            Log.e("bid budget onPost", "" + sExchangePlayerBidBudget);
            // The shared list is updated in place with clear and addAll, so the adapter and
            // onSuccess keep the same list object and see the new entries.
            if (mFetchedList != null) {
                mExchangedPlayerList.clear();
                mExchangedPlayerList.addAll(mFetchedList);
            }

            // counts distinct players, stopping once a second one is found
            int size = 0;
            String tempPId;
            // Compares every entry's exchange player id with the first one ignoring case, and
            // stops at the first different id, so size ends at 0, 1 or 2.
            if (mExchangedPlayerList.size() > 0) {
                size = 1;
                tempPId = mExchangedPlayerList.get(0).getExchangePlayerID();
                for (int i = 0; i < mExchangedPlayerList.size(); i++) {
                    if (!tempPId.equalsIgnoreCase(mExchangedPlayerList.get(i).getExchangePlayerID())) {
                        size += 1;
                        break;
                    }
                }
            }
            Log.e("distinct size == ", size + "");
            // Examples: no transactions gives an allowance of 2; players A, A gives 1; A, A, B
            // gives 0, after which new exchanges and drops are refused.
            sAllowExchangePlayer = sAllowExchangePlayerLimit - size;
        }
    }

    /**
     * Lists the owned players of the chosen category. Each row is drawn in red with its drop
     * control hidden when the player already appears as the exchange-with player in any
     * transaction, and a confirmed drop removes the player and records it in
     * PlayerFragment.mOldPlayerID.
     */
    public class OwnedPlayerAdapter extends BaseAdapter {
        private Context globalContext;
        private LayoutInflater mInflater;
        public List<MyTeamData> playerData;


        /**
         * The list passed in is kept by reference; onSuccess passes mOwnedPlayerData, so removals
         * here change that static list as well.
         */
        public OwnedPlayerAdapter(Context context, List<MyTeamData> data) {
            globalContext = context;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            playerData = data;
        }

        @Override
        public int getCount() {
            return playerData.size();
        }

        @Override
        public Object getItem(int position) {
            return playerData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, so ids shift when a player is removed.
            return position;
        }

        /**
         * Rebinds a recycled row through its ViewHolder, sets the name, team id and short category
         * text, then decides the row colour and drop state from the shared transaction list.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // The holder is created only when a row is inflated; recycled rows reuse the holder
            // stored in their tag.
            if (view == null) {
                view = mInflater.inflate(R.layout.row_exchange_player_for_same_category, parent, false);
                ViewHolder h = new ViewHolder();
                h.tvDraftedPlayerName = (TextView) view.findViewById(R.id.tvPlayers);
                h.tvDraftedPlayerCountry = (TextView) view.findViewById(R.id.tvPlayerTeam);
                h.tvDraftedPlayerPosition = (TextView) view.findViewById(R.id.tvPlayerCategory);
                h.btnDropPlayer = (ImageView) view.findViewById(R.id.btnDropPlayer);

                view.setTag(h);
            }
            ViewHolder h = (ViewHolder) view.getTag();
            h.tvDraftedPlayerName.setText(playerData.get(position).getPlayerName());
            h.tvDraftedPlayerCountry.setText(playerData.get(position).getPlayerTeamID());
            // ShortName.longToShortPlayerCategory turns the full category name into the short
            // label shown in the row.
            h.tvDraftedPlayerPosition.setText(ShortName.longToShortPlayerCategory(playerData.get(position).getPlayerCategory()));

            try {
                // When the shared transaction list is empty, colours and drop visibility are not
                // set here, so rows keep their layout defaults or the values from their last
                // binding.
                if (mExchangedPlayerList != null && mExchangedPlayerList.size() > 0) {
                    boolean tempFlag = false;
                    for (int i = 0; i < mExchangedPlayerList.size(); i++) {
                        if (sIsComingFromBid) {
                            if (Utility.isNotNull(mExchangedPlayerList.get(i).getExchangeWithPlayerID())) {
                                // A row matches when the tapped player's bid names this owned
                                // player as its exchange-with player. That row's player id is then
                                // recorded as the old player and the same-player flag is raised,
                                // which later lets setPlacedExchangePlayer skip the allowance
                                // check.
                                if ((getPlayerId().equalsIgnoreCase(mExchangedPlayerList.get(i).getExchangePlayerID())) && (mExchangedPlayerList.get(i).getExchangeWithPlayerID().equalsIgnoreCase(mOwnedPlayerData.get(position).getPlayerID()))) {
                                    Log.e("Exchange Player", mExchangedPlayerList.get(i).getExchangePlayerID() + " " + mExchangedPlayerList.get(i).getExchangeID());
                                    PlayerFragment.mOldPlayerID = mExchangedPlayerList.get(i).getExchangeWithPlayerID();
                                    sIsPlaceBidOnSamePlayer = true;
                                }
                                // Independently of the tapped player, any transaction that targets
                                // this owned player marks the row as already used.
                                if (mExchangedPlayerList.get(i).getExchangeWithPlayerID().equalsIgnoreCase(mOwnedPlayerData.get(position).getPlayerID()))
                                    tempFlag = true;
                            }
                        } else {
                            // This branch runs only when sIsComingFromBid is already false, so it
                            // keeps that value and also clears the same-player flag for each
                            // transaction visited.
                            sIsComingFromBid = false;
                            sIsPlaceBidOnSamePlayer = false;
                            if (mExchangedPlayerList.get(i).getExchangeWithPlayerID().equalsIgnoreCase(mOwnedPlayerData.get(position).getPlayerID()))
                                tempFlag = true;
                        }
                    }
                    // Used rows turn red and lose their drop control, so a player already offered
                    // in an exchange cannot be dropped a second time; other rows are reset to
                    // black with the control shown.
                    if (tempFlag == true) {
                        h.tvDraftedPlayerName.setTextColor(ContextCompat.getColor(globalContext, android.R.color.holo_red_dark));
                        h.tvDraftedPlayerCountry.setTextColor(ContextCompat.getColor(globalContext, android.R.color.holo_red_dark));
                        h.tvDraftedPlayerPosition.setTextColor(ContextCompat.getColor(globalContext, android.R.color.holo_red_dark));
                        h.btnDropPlayer.setVisibility(View.INVISIBLE);
                        h.btnDropPlayer.setClickable(false);
                    } else {
                        h.tvDraftedPlayerName.setTextColor(ContextCompat.getColor(globalContext, android.R.color.black));
                        h.tvDraftedPlayerCountry.setTextColor(ContextCompat.getColor(globalContext, android.R.color.black));
                        h.tvDraftedPlayerPosition.setTextColor(ContextCompat.getColor(globalContext, android.R.color.black));
                        h.btnDropPlayer.setVisibility(View.VISIBLE);
                        h.btnDropPlayer.setClickable(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A new listener is attached on every binding, so it always captures the position this
            // row currently shows.
            h.btnDropPlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only one drop per dialog session is allowed: once
                    // PlayerFragment.mOldPlayerID holds a value, from a drop or from a matched
                    // rebid, further drops are refused with a message.
                    if(Utility.isNotNull(PlayerFragment.mOldPlayerID)){
                        Toast.makeText(globalContext, "You have already dropped player/s.", Toast.LENGTH_SHORT).show();
                    }else {
                        // Uses the same allowance rule as a bid on a new player: drops are offered
                        // only while 1 or 2 exchanges remain.
                        if (sAllowExchangePlayer <= sAllowExchangePlayerLimit && sAllowExchangePlayer != 0) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(globalContext);

                            alertDialogBuilder.setTitle("Drop Player");
                            // Confirmation is required and the dialog cannot be cancelled from
                            // outside, so only Yes or No closes it.
                            alertDialogBuilder.setMessage(globalContext.getResources().getString(R.string.msg_remove_player_confirm, playerData.get(position).getPlayerName())).setCancelable(false).setPositiveButton(globalContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        // Keeps the static category counters in step with the drop
                                        // by lowering the matching one by one; other category
                                        // names change no counter.
                                        if (playerData.get(position).getPlayerCategory().equalsIgnoreCase("Batsman"))
                                            mBatsman--;
                                        else if (playerData.get(position).getPlayerCategory().equalsIgnoreCase("Bowler"))
                                            mBowler--;
                                        else if (playerData.get(position).getPlayerCategory().equalsIgnoreCase("All Rounder"))
                                            mAR--;
                                        else if (playerData.get(position).getPlayerCategory().equalsIgnoreCase("Wicket Keeper"))
                                            mWK--;
                                        // Records the dropped player's id before removing it, so
                                        // the id is still readable afterwards.
                                        PlayerFragment.mOldPlayerID = playerData.get(position).getPlayerID();
                                        // Removes the player by the position captured when the row
                                        // was bound; because the list is mOwnedPlayerData, the
                                        // onSuccess budget search also no longer sees this player.
                                        playerData.remove(position);
                                        notifyDataSetChanged();

                                        // When the last player has been dropped, the header row is
                                        // removed from the layout, matching the empty-list state
                                        // in onSuccess.
                                        if (playerData.size() == 0) {
                                            tlExchangePlayerRow.setVisibility(View.GONE);
                                        }
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).setNegativeButton(globalContext.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }else{
                            // Refuses the drop when no exchange allowance remains and names the
                            // player in the message.
                            Toast.makeText(globalContext, globalContext.getResources().getString(R.string.exchange_player_cant_drop, playerData.get(position).getPlayerName()), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            notifyDataSetChanged();
            return view;
        }

        /**
         * Caches the row's three text views and drop icon, so that rebinding avoids repeated
         * findViewById lookups.
         */
        class ViewHolder {
            TextView tvDraftedPlayerName;
            TextView tvDraftedPlayerCountry;
            TextView tvDraftedPlayerPosition;
            ImageView btnDropPlayer;
        }
    }
}
