/*
 * Loads the tournament list and the open-league list from the server in the background. It filters
 * both, then fills a tournament filter spinner and a league list view, and switches the progress
 * bar, the swipe-refresh indicator and the empty-data text to match. The constructor builds the
 * request parameters and keeps the views. onPreExecute clears the result lists and shows a loading
 * state. doInBackground runs both requests in order on a separate thread and joins it.
 * onPostExecute reads the error codes and lists the worker wrote and publishes the lists to static
 * fields of OpenLeagueFragment.
 */
package com.bralevia.fantasyfist.app.webservices;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.adapter.OpenLeagueAdapter;
import com.bralevia.fantasyfist.app.adapter.TournamentDropDownAdapter;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.fragments.OpenLeagueFragment;
import com.bralevia.fantasyfist.app.setter_getter.OpenLeagueDataItem;
import com.bralevia.fantasyfist.app.setter_getter.TournamentData;

import java.net.ConnectException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An AsyncTask can only be executed once, so each refresh needs a new instance built with the
 * current views.
 */
public class GetAllOpenLeagueWSCall extends AsyncTask<Void, Void, Void> {
    private boolean mSwipeToRefresh;
    /**
     * Holds the four request parameters added in the constructor; only the open-league request
     * sends them, because the tournament request goes through getDataFromURLWithoutParam.
     */
    List<NameValueGroup> nameValuePairs = new ArrayList<>();
    private Context globalContext;
    private AppCompatActivity mActivity;
    // Varible to check error msg from server
    private int errorCode = 0, errorCodeListOfTournament = 0;
    /**
     * Set from the server "message" field or a resource string on an empty reply; onPostExecute
     * shows it in tvNoDataFound for codes 1 and 903.
     */
    private String errorMessage = "";
    /**
     * Both lists are filled on the worker thread and later assigned by reference to
     * OpenLeagueFragment static fields, so the fragment, the adapters and this task share the same
     * list objects.
     */
    private ArrayList<TournamentData> tempTournamentList = new ArrayList<>();
    private ArrayList<OpenLeagueDataItem> tempOpenLeagueList = new ArrayList<>();
    private Spinner spnOpenLeagueFilter;
    private ListView lvOpenLeague;
    private ProgressBar processOpenLeague;
    private SwipeRefreshLayout openLeagueSwipeRefreshLayout;
    private TextView tvNoDataFound;

    /**
     * Adds the four identifiers in a fixed order and only stores the views; no request is made
     * until execute is called.
     */
    public GetAllOpenLeagueWSCall(String of_strUserID, String of_strTournamentId, String of_strLeagueID,
                                  String of_strLeagueUniqueCode, boolean swipeToRefresh, final Context of_objectContext,
                                  AppCompatActivity of_activity, Spinner spnOpenLeagueFilter, ListView lvOpenLeague, ProgressBar processOpenLeague,
                                  SwipeRefreshLayout openLeagueSwipeRefreshLayout, TextView tvNoDataFound) {
        /* Request parameters for the open league call */
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_REQUEST_GET_ALL_OPEN_LEAGUE_DETAIL_USER_ID, of_strUserID));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_REQUEST_GET_ALL_OPEN_LEAGUE_DETAIL_TOURNAMENT_ID, of_strTournamentId));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_REQUEST_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_ID, of_strLeagueID));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_REQUEST_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_CODE, of_strLeagueUniqueCode));
        mSwipeToRefresh = swipeToRefresh;
        globalContext = of_objectContext;
        mActivity = of_activity;
        this.spnOpenLeagueFilter = spnOpenLeagueFilter;
        this.lvOpenLeague = lvOpenLeague;
        this.processOpenLeague = processOpenLeague;
        this.openLeagueSwipeRefreshLayout = openLeagueSwipeRefreshLayout;
        this.tvNoDataFound = tvNoDataFound;
    }

    @Override
    protected void onPreExecute() {
        // Empties both lists before the background thread appends to them, so results from no
        // earlier run leak in.
        tempTournamentList.clear();
        tempOpenLeagueList.clear();
        // On swipe refresh the list stays visible under the refresh indicator. The filter is shown
        // only if the fragment already holds league data. A normal load hides the list and the
        // filter behind the full progress bar instead.
        if (mSwipeToRefresh) {
            openLeagueSwipeRefreshLayout.setRefreshing(true);
            processOpenLeague.setVisibility(View.GONE);
            lvOpenLeague.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.INVISIBLE);
            if (OpenLeagueFragment.openLeagueDataOriginal.size() == 0) {
                spnOpenLeagueFilter.setVisibility(View.INVISIBLE);
            } else {
                spnOpenLeagueFilter.setVisibility(View.VISIBLE);
            }
        } else {
            processOpenLeague.setVisibility(View.VISIBLE);
            spnOpenLeagueFilter.setVisibility(View.INVISIBLE);
            lvOpenLeague.setVisibility(View.INVISIBLE);
        }
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void result) {
        processOpenLeague.setVisibility(View.GONE);
        openLeagueSwipeRefreshLayout.setRefreshing(false);
        // The spinner is rebuilt only when the tournament call succeeded; on any tournament error
        // it keeps its previous adapter.
        if (errorCodeListOfTournament == 0) {
            // navSpinner gets the same list object that is sorted and given a placeholder below,
            // so the fragment also sees the placeholder at index 0.
            OpenLeagueFragment.navSpinner = tempTournamentList;
            /* sort tournaments with available players first */
            Collections.sort(tempTournamentList, new Comparator<TournamentData>() {
                @Override
                public int compare(TournamentData lhs, TournamentData rhs) {
                    // Orders by the string form of isPlayersAvail, descending, because rhs is
                    // compared with lhs. For example "1" against "0" puts the 1 first.
                    // Collections.sort is stable, so equal values keep the server order.
                    return String.valueOf(rhs.getIsPlayersAvail()).compareToIgnoreCase(String.valueOf(lhs.getIsPlayersAvail()));
                }
            });
            // Inserted after sorting so the placeholder always stays first; setSelection(0) then
            // selects it.
            tempTournamentList.add(0, new TournamentData("Select Tournament"));
            spnOpenLeagueFilter.setAdapter(new TournamentDropDownAdapter(globalContext, tempTournamentList));
            spnOpenLeagueFilter.setSelection(0);
        }
        // In both success branches the list gets a new adapter on the fetched list. An empty list
        // hides the filter and shows tvNoDataFound with whatever text it already has, since
        // errorMessage is not applied here.
        if (errorCode == 0) {
            spnOpenLeagueFilter.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);
            lvOpenLeague.setVisibility(View.VISIBLE);
            OpenLeagueFragment.openLeagueDataOriginal = tempOpenLeagueList;
            if (tempOpenLeagueList.size() <= 0) {
                spnOpenLeagueFilter.setVisibility(View.INVISIBLE);
                tvNoDataFound.setVisibility(View.VISIBLE);
                lvOpenLeague.setVisibility(View.VISIBLE);
                OpenLeagueFragment.openLeagueDataOriginal = tempOpenLeagueList;
                lvOpenLeague.setAdapter(new OpenLeagueAdapter(globalContext, mActivity, tempOpenLeagueList));
            } else {
                spnOpenLeagueFilter.setVisibility(View.VISIBLE);
                tvNoDataFound.setVisibility(View.GONE);
                lvOpenLeague.setVisibility(View.VISIBLE);
                OpenLeagueFragment.openLeagueDataOriginal = tempOpenLeagueList;
                lvOpenLeague.setAdapter(new OpenLeagueAdapter(globalContext, mActivity, tempOpenLeagueList));
            }
        } else if (errorCode == 1) {
            // clear() empties the previous list object in place, so any other holder of that
            // reference sees it empty, before the fragment field is pointed at the new list. For
            // code 1 the new list is empty, because it is only filled when the code is 0.
            OpenLeagueFragment.openLeagueDataOriginal.clear();
            OpenLeagueFragment.openLeagueDataOriginal = tempOpenLeagueList;
            lvOpenLeague.setAdapter(new OpenLeagueAdapter(globalContext, mActivity, tempOpenLeagueList));
            spnOpenLeagueFilter.setVisibility(View.INVISIBLE);
            tvNoDataFound.setVisibility(View.VISIBLE);
            tvNoDataFound.setText(errorMessage);
            lvOpenLeague.setVisibility(View.VISIBLE);
        } else if (errorCode == 903) {
            spnOpenLeagueFilter.setVisibility(View.INVISIBLE);
            OpenLeagueFragment.openLeagueDataOriginal.clear();
            OpenLeagueFragment.openLeagueDataOriginal = tempOpenLeagueList;
            lvOpenLeague.setAdapter(new OpenLeagueAdapter(globalContext, mActivity, tempOpenLeagueList));
            tvNoDataFound.setVisibility(View.VISIBLE);
            tvNoDataFound.setText(errorMessage);
            lvOpenLeague.setVisibility(View.VISIBLE);
        } else if (errorCode == 902) {
            OpenLeagueFragment.openLeagueDataOriginal.clear();
            OpenLeagueFragment.openLeagueDataOriginal = tempOpenLeagueList;
            lvOpenLeague.setAdapter(new OpenLeagueAdapter(globalContext, mActivity, tempOpenLeagueList));
            new MessageDialog(globalContext, R.string.msg_time_out);
        }
        super.onPostExecute(result);
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Runs on the AsyncTask worker, which starts a second thread and blocks in join.
        // Everything the inner thread writes to the fields is therefore visible once this method
        // returns and onPostExecute runs. If join is interrupted, the exception is printed and
        // null is still returned, so onPostExecute runs with whatever codes were set so far.
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The tournament list is fetched first and without parameters; its outcome
                        // does not stop the league request below.
                        String uri = RestApi.createURI(RestApi.METHODS.GET_TOURNAMENT_LIST.GET_TOURNAMENT_LIST_WS);
                        String result = RestApi.getDataFromURLWithoutParam(uri);
                        // When Utility.isNotNull rejects the result, the tournament code stays 0
                        // and the list stays empty, so onPostExecute builds a spinner holding only
                        // the placeholder.
                        if (Utility.isNotNull(result)) {
                            JSONObject objRes = new JSONObject(result);
                            // A reply without the tag gets 901, which onPostExecute treats as
                            // failure and skips the spinner.
                            errorCodeListOfTournament = objRes.optInt("errorcode", 901);/*default error code when the tag is missing*/
                            tempTournamentList.clear();
                            if (errorCodeListOfTournament == 0) {
                                JSONArray jArray = objRes.getJSONArray(RestApi.METHODS.GET_TOURNAMENT_LIST.PARAM_RESPONSE_GET_TOURNAMENT_LIST_DATA);
                                for (int i = 0; i < jArray.length(); i++) {
                                    boolean tempFlag = false;
                                    JSONObject dataObject = jArray.getJSONObject(i);
                                    final TournamentData data = new TournamentData();
                                    data.setTournamentID(dataObject.optString(RestApi.METHODS.GET_TOURNAMENT_LIST.PARAM_RESPONSE_GET_TOURNAMENT_LIST_ID));
                                    data.setTournamentName(dataObject.optString(RestApi.METHODS.GET_TOURNAMENT_LIST.PARAM_RESPONSE_GET_TOURNAMENT_LIST_NAME));
                                    data.setTournamentStartDate(dataObject.optString(RestApi.METHODS.GET_TOURNAMENT_LIST.PARAM_RESPONSE_GET_TOURNAMENT_LIST_START_DATE));
                                    // A missing or non-numeric team count throws
                                    // NumberFormatException. The outer catch turns it into 903,
                                    // ends the loop and keeps the tournaments added so far.
                                    data.setTournamentTotalTeam(Integer.parseInt(dataObject.optString(RestApi.METHODS.GET_TOURNAMENT_LIST.PARAM_RESPONSE_GET_TOURNAMENT_LIST_TOTAL_TEAM)));
                                    data.setIsPlayersAvail(dataObject.optInt(RestApi.METHODS.GET_TOURNAMENT_DETAIL.PARAM_RESPONSE_TOURNAMENT_IS_PLAYER_AVAILABLE));
                                    // The server time is read from the top-level response object,
                                    // so every tournament gets the same value.
                                    data.setServerDateTime(objRes.optString(RestApi.METHODS.GET_TOURNAMENT_DETAIL.PARAM_RESPONSE_TOURNAMENT_SERVER_DATE_TIME));
                                    // optInt returns 0 when the flag is missing, so tournaments
                                    // with the flag 0 or without it are dropped; only those with a
                                    // nonzero flag reach the list.
                                    tempFlag = (dataObject.optInt(RestApi.METHODS.GET_TOURNAMENT_DETAIL.PARAM_RESPONSE_TOURNAMENT_IS_PLAYER_AVAILABLE) == 0);
                                    if (tempFlag == false) {
                                        /* add in list */
                                        tempTournamentList.add(data);
                                    }
                                }/*end for loop*/
                            }/*if error code is 0 */
                        }
                    } catch (ConnectException e) {
                        // ConnectException has to be caught before Exception; with the catches in
                        // the other order the code would not compile.
                        errorCodeListOfTournament = 902;
                        e.printStackTrace();
                    } catch (Exception e) {
                        errorCodeListOfTournament = 903;
                        e.printStackTrace();
                    }
                    // Runs even when the tournament request failed, because it has its own try
                    // block and error code.
                    try {
                        String uri = RestApi.createURI(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.GET_ALL_OPEN_LEAGUE_DETAIL_WS);
                        String result = RestApi.getDataFromURL(uri, nameValuePairs);
                        if (Utility.isNotNull(result)) {
                            JSONObject objRes = new JSONObject(result);
                            // As with tournaments, a missing "errorcode" tag gives 901, and no
                            // league is parsed for any nonzero code.
                            errorCode = objRes.optInt("errorcode", 901);/*default error code when the tag is missing*/
                            errorMessage = objRes.optString("message");
                            if (errorCode == 0) {
                                // Only cleared on success, so on a server error the list keeps
                                // what onPreExecute left, which is empty.
                                tempOpenLeagueList.clear();
                                JSONArray jArray = objRes.getJSONArray(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_DATA);
                                for (int i = 0; i < jArray.length(); i++) {
                                    boolean tempFlag = false;
                                    JSONObject dataObject = jArray.getJSONObject(i);
                                    final OpenLeagueDataItem data = new OpenLeagueDataItem();
                                    data.setLeagueOwnerID(dataObject.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_OWNER_ID));
                                    data.setLeagueID(dataObject.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_ID));
                                    data.setLeagueName(dataObject.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_NAME));
                                    data.setLeagueType(dataObject.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_TYPE));
                                    data.setLeagueCreatedDateTime(dataObject.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_CREATED_DATE));
                                    data.setUserJoinLeagueStatus(dataObject.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_USER_JOIN_LEAGUE_STATUS));
                                    data.setTournamentID(dataObject.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_TOURNAMENT_ID));
                                    data.setTournamentName(dataObject.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_TOURNAMENT_NAME));
                                    data.setTournamentStartDate(dataObject.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_TOURNAMENT_START_DATE));
                                    data.setTournamentEndDate(dataObject.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_TOURNAMENT_END_DATE));
                                    data.setDraftDateTime(dataObject.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_DATETIME));
                                    data.setOwnerFirstName(dataObject.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_OWNER_FIRST_NAME));
                                    data.setOwnerLastName(dataObject.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_OWNER_LAST_NAME));
                                    data.setTotalNoOfTeam(dataObject.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_NO_OF_TEAM));
                                    data.setMyRole(dataObject.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_USER_TYPE));
                                    data.setDraftCompleteStatus(dataObject.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_DRAFT_COMPLETE_STATUS));
                                    data.setDraftCompleteDateTime(dataObject.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_DRAFT_COMPLETE_DATETIME));
                                    data.setTotalJoinedOpenLeague(dataObject.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_TOTAL_TEAM_IN_LEAGUE));
                                    data.setMatchId(dataObject.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_MATCH_ID));
                                    data.setMatchStartDate(dataObject.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_MATCH_START_DATE));
                                    data.setCurrentServerDateTime(objRes.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_SERVER_CURRENT_DATE_TIME));
                                    // Open places are the team limit minus the teams already in
                                    // the league. With 10 and 7 this gives 3 and the league can be
                                    // shown; with 8 and 8 it gives 0 and it is hidden. A
                                    // non-numeric value aborts the whole loop with 903.
                                    int resultOpenPosition = Integer.parseInt(dataObject.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_NO_OF_TEAM)) - Integer
                                            .parseInt(dataObject.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_TOTAL_TEAM_IN_LEAGUE));
                                    // Any one of these conditions hides the league, so their order
                                    // does not change the result; each sets the same flag.
                                    if (resultOpenPosition <= 0) {
                                        /* no open position, so hide league */
                                        tempFlag = true;
                                    } else if ((dataObject.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_USER_JOIN_LEAGUE_STATUS))
                                            .equals("1")) {
                                        /* user already joined this league, so hide league */
                                        tempFlag = true;
                                    } else if ((dataObject.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_DRAFT_COMPLETE_STATUS))
                                            .equals("1")) {
                                        /* draft completed,so hide leargue */
                                        tempFlag = true;
                                    }
                                    try {
                                        // Locale.US makes parsing of this fixed numeric pattern
                                        // independent of the device locale; a new formatter is
                                        // made for each league.
                                        DateFormat serverSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                                        Date dateStart = null, dateEnd = null;
                                        // The server's current time, not the device clock, is
                                        // compared with the league's draft time through
                                        // Utility.draftStarted.
                                        dateStart = serverSdf.parse(objRes.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_SERVER_CURRENT_DATE_TIME));
                                        dateEnd = serverSdf.parse(dataObject.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_DATETIME));
                                        /* draft already started, so hide league */
                                        if (Utility.draftStarted(dateStart, dateEnd)) {
                                            tempFlag = true;
                                        }
                                    } catch (Exception e) {
                                        // A date that fails to parse only prints the error and
                                        // leaves the flag unchanged, so the league can still be
                                        // listed.
                                        e.printStackTrace();
                                    }
                                    // A league is added only when no check above marked it for
                                    // hiding.
                                    if (tempFlag == false) {
                                        /* add in list */
                                        tempOpenLeagueList.add(data);
                                    }
                                }/*end for loop*/
                            }/*if error code is 0 */
                        } else {
                            // When the league response fails Utility.isNotNull, code 1 is set with
                            // a resource message, which onPostExecute shows in tvNoDataFound.
                            errorCode = 1;
                            errorMessage = globalContext.getResources().getString(R.string.response_no_data_found);
                        }
                    } catch (ConnectException e) {
                        // A connection failure on the league request becomes 902, which makes
                        // onPostExecute show the time-out dialog.
                        errorCode = 902;
                        e.printStackTrace();
                    } catch (Exception e) {
                        // Any other failure, including JSON and number parsing, becomes 903.
                        errorCode = 903;
                        e.printStackTrace();
                    }
                }
            });
            // start followed at once by join makes both requests run in order before
            // doInBackground returns.
            thread.start();
            thread.join();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Results go through the fields, not the return value, because the task's result type is
        // Void.
        return null;
    }
}
