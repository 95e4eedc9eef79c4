/*
 * Loads the list of upcoming tournaments, drops those that fail a start-date check against the
 * server clock, and shows the rest in a list view. The constructor only stores the caller's views.
 * onPreExecute shows either the swipe-refresh spinner or a full-screen progress bar, chosen by
 * mSwipeToRefresh. doInBackground fetches and parses the data on a second thread and waits for it.
 * onPostExecute replaces TournamentFragment.tournamentData with this task's list for the codes it
 * handles, sorts it, attaches a new TournamentAdapter and sets view visibility by errorCode. The
 * worker thread and the UI callbacks share errorCode, errorMessage and tempTournamentList.
 */
package com.bralevia.fantasyfist.app.webservices;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.adapter.TournamentAdapter;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.fragments.TournamentFragment;
import com.bralevia.fantasyfist.app.setter_getter.TournamentData;

import java.net.ConnectException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAllUpComingTournamentWSCall extends AsyncTask<Void, Void, Void> {
    private int errorCode = 0;
    private String errorMessage = "";
    /**
     * Built by the worker thread; for codes 0, 1, 902 and 903 it becomes
     * TournamentFragment.tournamentData by reference, so the field and this list are the same
     * object.
     */
    private ArrayList<TournamentData> tempTournamentList = new ArrayList<>();
    /**
     * True when the run was started by a pull-to-refresh, which keeps the current list visible
     * while loading.
     */
    private boolean mSwipeToRefresh;
    private Context globalContext;
    private AppCompatActivity mActivity;
    private ViewPager mViewPager;
    private RelativeLayout rlSearchBar;
    private TextView tvNoDataFound;
    private SwipeRefreshLayout tournamentSwipeRefreshLayout;
    private ProgressBar processTournament;
    private EditText edtCouponCode;
    private ListView lvTournament, lvPrivateLeague;

    /**
     * Stores the views without checks; processTournament, rlSearchBar and
     * tournamentSwipeRefreshLayout are dereferenced on every completion, so they must be non-null.
     */
    public GetAllUpComingTournamentWSCall(boolean swipeToRefresh, Context context, AppCompatActivity activity,
                                          ViewPager viewPager, RelativeLayout rlSearchBar, TextView tvNoDataFound,
                                          ListView lvTournament, ListView lvPrivateLeague,
                                          SwipeRefreshLayout tournamentSwipeRefreshLayout, ProgressBar processTournament,
                                          EditText editText) {
        this.mSwipeToRefresh = swipeToRefresh;
        this.globalContext = context;
        this.mActivity = activity;
        this.mViewPager = viewPager;
        this.rlSearchBar = rlSearchBar;
        this.tvNoDataFound = tvNoDataFound;
        this.lvTournament = lvTournament;
        this.lvPrivateLeague = lvPrivateLeague;
        this.tournamentSwipeRefreshLayout = tournamentSwipeRefreshLayout;
        this.processTournament = processTournament;
        this.edtCouponCode = editText;
    }

    @Override
    protected void onPreExecute() {
        tempTournamentList.clear();

        // A refresh keeps the list visible and hides the progress bar, so the spinner appears over
        // the current data.
        if (mSwipeToRefresh) {
            tournamentSwipeRefreshLayout.setRefreshing(true);
            processTournament.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.INVISIBLE);
            lvTournament.setVisibility(View.VISIBLE);
            // The search bar reappears only when an earlier load left tournaments to search.
            if (TournamentFragment.tournamentData.size() == 0) {
                rlSearchBar.setVisibility(View.INVISIBLE);
            } else {
                rlSearchBar.setVisibility(View.VISIBLE);
            }

        } else {
            // A first load hides the list and the search bar until results arrive.
            processTournament.setVisibility(View.VISIBLE);
            rlSearchBar.setVisibility(View.INVISIBLE);
            tvNoDataFound.setVisibility(View.GONE);
            lvTournament.setVisibility(View.INVISIBLE);
        }

        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void result) {
        // These resets run for every code; a code that no branch handles, such as 901 or another
        // server code, changes nothing else, so the list and the fragment's data stay as they
        // were.
        processTournament.setVisibility(View.GONE);
        rlSearchBar.setVisibility(View.GONE);
        tournamentSwipeRefreshLayout.setRefreshing(false);
        if (errorCode == 0) {
            tvNoDataFound.setVisibility(View.GONE);
            lvTournament.setVisibility(View.VISIBLE);
            lvPrivateLeague.setVisibility(View.GONE);
            edtCouponCode.setVisibility(View.VISIBLE);
            rlSearchBar.setVisibility(View.VISIBLE);
            // The field is assigned before sorting, which still works because both names refer to
            // the same list.
            TournamentFragment.tournamentData = tempTournamentList;
            // Orders by the string form of getIsPlayersAvail(), comparing right against left so
            // the order is descending; with values 1 and 0, every 1 comes first, while 9 and 10
            // would sort as "9" before "10".
            Collections.sort(tempTournamentList, new Comparator<TournamentData>() {
                @Override
                public int compare(TournamentData tournamentLeft, TournamentData tournamentRight) {
                    return String.valueOf(tournamentRight.getIsPlayersAvail()).compareToIgnoreCase(String.valueOf(tournamentLeft.getIsPlayersAvail()));
                }
            });
            // A fresh adapter is attached on each run rather than updating the old one.
            lvTournament.setAdapter(new TournamentAdapter(globalContext, mActivity,
                    tempTournamentList, mViewPager));

        } else if (errorCode == 1) {
            // Clearing the old list object before the reference is replaced also empties it for
            // anything else still holding it; the new list is empty for code 1 because the worker
            // adds nothing when the response is rejected.
            TournamentFragment.tournamentData.clear();
            TournamentFragment.tournamentData = tempTournamentList;
            Collections.sort(tempTournamentList, new Comparator<TournamentData>() {
                @Override
                public int compare(TournamentData tournamentLeft, TournamentData tournamentRight) {
                    return String.valueOf(tournamentRight.getIsPlayersAvail()).compareToIgnoreCase(String.valueOf(tournamentLeft.getIsPlayersAvail()));
                }
            });
            lvTournament.setAdapter(new TournamentAdapter(globalContext, mActivity,
                    tempTournamentList, mViewPager));
            rlSearchBar.setVisibility(View.INVISIBLE);
            tvNoDataFound.setVisibility(View.VISIBLE);
            // Shows the no-data resource string set by the worker.
            tvNoDataFound.setText(errorMessage);
            lvTournament.setVisibility(View.VISIBLE);
            lvPrivateLeague.setVisibility(View.INVISIBLE);
            edtCouponCode.setVisibility(View.INVISIBLE);
        } else if (errorCode == 903) {
            // For 903 the list may hold tournaments added before the exception, and they are shown
            // together with the message.
            TournamentFragment.tournamentData.clear();
            TournamentFragment.tournamentData = tempTournamentList;
            Collections.sort(tempTournamentList, new Comparator<TournamentData>() {
                @Override
                public int compare(TournamentData tournamentLeft, TournamentData tournamentRight) {
                    return String.valueOf(tournamentRight.getIsPlayersAvail()).compareToIgnoreCase(String.valueOf(tournamentLeft.getIsPlayersAvail()));
                }
            });
            lvTournament.setAdapter(new TournamentAdapter(globalContext, mActivity,
                    tempTournamentList, mViewPager));
            rlSearchBar.setVisibility(View.INVISIBLE);
            tvNoDataFound.setVisibility(View.VISIBLE);
            // On 903, errorMessage is the server's message if it was read before the failure, or
            // the empty string otherwise.
            tvNoDataFound.setText(errorMessage);
            lvTournament.setVisibility(View.VISIBLE);
            lvPrivateLeague.setVisibility(View.INVISIBLE);
            edtCouponCode.setVisibility(View.INVISIBLE);
        } else if (errorCode == 902) {
            // A connection failure updates the data and adapter like the other branches, but
            // leaves visibility as reset above and builds a MessageDialog with the time-out text.
            TournamentFragment.tournamentData.clear();
            TournamentFragment.tournamentData = tempTournamentList;
            Collections.sort(tempTournamentList, new Comparator<TournamentData>() {
                @Override
                public int compare(TournamentData tournamentLeft, TournamentData tournamentRight) {
                    return String.valueOf(tournamentRight.getIsPlayersAvail()).compareToIgnoreCase(String.valueOf(tournamentLeft.getIsPlayersAvail()));
                }
            });
            lvTournament.setAdapter(new TournamentAdapter(globalContext, mActivity,
                    tempTournamentList, mViewPager));
            new MessageDialog(globalContext, R.string.msg_time_out);
        }
        super.onPostExecute(result);
    }

    /**
     * Runs the request on a second thread and blocks on join(), so onPostExecute sees the fields
     * that thread set; an interrupted join is only logged.
     */
    @Override
    protected Void doInBackground(Void... params) {
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String uriUpComingTournament = RestApi.createURI(RestApi
                                .METHODS.GET_TOURNAMENT_DETAIL
                                .GET_TOURNAMENT_DETAIL_WS);
                        String resUpComingTournament = RestApi.getDataFromURLWithoutParam(uriUpComingTournament);
                        if (Utility.isNotNull(resUpComingTournament)) {
                            JSONObject objResUpComingTournament = new JSONObject(resUpComingTournament);
                            // A reply without an integer errorcode gets 901 and matches no branch
                            // in onPostExecute.
                            errorCode = objResUpComingTournament.optInt("errorcode", 901);
                            errorMessage = objResUpComingTournament
                                    .optString("message");
                            if (errorCode == 0) {
                                // Cleared again on the worker thread so that only entries from
                                // this reply remain.
                                tempTournamentList.clear();
                                // getJSONArray throws when the key is missing, which sends the run
                                // to the 903 branch with an empty list.
                                JSONArray jArrayUpComingTournament = objResUpComingTournament.
                                        getJSONArray(RestApi.METHODS.GET_TOURNAMENT_DETAIL.
                                                PARAM_RESPONSE_GET_TOURNAMENT_DETAIL_DATA);
                                for (int i = 0; i < jArrayUpComingTournament.length(); i++) {
                                    // 0 keeps the tournament and 1 drops it; the flag starts at 0
                                    // for every element.
                                    int tempFlag = 0;
                                    JSONObject dataObject = jArrayUpComingTournament.getJSONObject(i);
                                    TournamentData data = new TournamentData();
                                    // ID, name, start date and end date use getString, so a
                                    // missing key throws JSONException and stops the loop with
                                    // code 903, keeping only the tournaments added before it.
                                    data.
                                            setTournamentID(dataObject.
                                                    getString(RestApi.
                                                            METHODS.GET_TOURNAMENT_DETAIL.
                                                            PARAM_RESPONSE_TOURNAMENT_ID));
                                    data.setTournamentName(dataObject.getString(RestApi.METHODS.GET_TOURNAMENT_DETAIL.
                                            PARAM_RESPONSE_TOURNAMENT_NAME));
                                    data.setTournamentStartDate(dataObject.getString(RestApi.METHODS.GET_TOURNAMENT_DETAIL.
                                            PARAM_RESPONSE_TOURNAMENT_START_DATE));
                                    data.
                                            setTournamentEndDate(dataObject.getString(RestApi.METHODS.GET_TOURNAMENT_DETAIL.
                                                    PARAM_RESPONSE_TOURNAMENT_END_DATE));
                                    data.setTournamentNoOfMatches(dataObject.optString(RestApi.METHODS.GET_TOURNAMENT_DETAIL.
                                            PARAM_RESPONSE_TOTAL_MATCHES));
                                    // A missing or non-numeric total-team value makes parseInt
                                    // throw NumberFormatException, which also ends the loop with
                                    // code 903.
                                    data.setTournamentTotalTeam(Integer
                                            .parseInt(dataObject.optString(RestApi.METHODS.GET_TOURNAMENT_DETAIL.
                                                    PARAM_RESPONSE_TOURNAMENT_TOTAL_TEAM)));
                                    data.setIsPlayersAvail(dataObject.optInt(RestApi.METHODS.GET_TOURNAMENT_DETAIL.
                                            PARAM_RESPONSE_TOURNAMENT_IS_PLAYER_AVAILABLE));
                                    // The server time comes from the root object, so every
                                    // tournament in one reply gets the same value.
                                    data.setServerDateTime(objResUpComingTournament.optString(RestApi.METHODS.GET_TOURNAMENT_DETAIL.
                                            PARAM_RESPONSE_TOURNAMENT_SERVER_DATE_TIME));

                                    // skip tournaments that are too close to their start relative to server time
                                    try {
                                        // Both the server time and the start date must match this
                                        // pattern to be compared.
                                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

                                        Date tournamentDate = dateFormat.
                                                parse(objResUpComingTournament.
                                                        optString(RestApi.METHODS.GET_TOURNAMENT_DETAIL.
                                                                PARAM_RESPONSE_TOURNAMENT_SERVER_DATE_TIME));

                                        Date matchDate = dateFormat.parse(dataObject
                                                .getString(RestApi.METHODS.GET_TOURNAMENT_DETAIL.
                                                        PARAM_RESPONSE_TOURNAMENT_START_DATE));
                                        // A tournament is dropped when
                                        // Utility.priorSpecificDaysToStartTournament returns false
                                        // for the server time and its start date.
                                        if (!Utility.priorSpecificDaysToStartTournament(tournamentDate, matchDate)) {
                                            tempFlag = 1;
                                        }
                                    } catch (Exception e) {
                                        // A parse failure is only logged here; tempFlag stays 0,
                                        // so a tournament whose dates cannot be read is kept.
                                        e.printStackTrace();
                                    }
                                    if (tempFlag == 0) {
                                        tempTournamentList.add(data);
                                    }
                                }
                            }
                        } else {
                            // Code 1 marks a response rejected by Utility.isNotNull and takes the
                            // no-data string from resources for display.
                            errorCode = 1;
                            errorMessage = globalContext
                                    .getResources()
                                    .getString(R.string.response_no_data_found);

                        }

                    } catch (ConnectException e) {
                        // 902 makes onPostExecute build the time-out dialog; errorMessage is not
                        // changed.
                        errorCode = 902;

                        e.printStackTrace();
                    } catch (Exception e) {
                        // 903 covers JSON and number-format errors from the loop above and any
                        // other exception in the worker.
                        errorCode = 903;
                        e.printStackTrace();
                    }
                }
            });

            thread.start();
            thread.join();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
