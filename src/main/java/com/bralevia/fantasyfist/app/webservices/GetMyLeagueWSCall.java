/*
 * Fetches the user's leagues from the league-detail web service and publishes them into static
 * lists on MyLeagueFragment. onPreExecute sets the loading UI, and doInBackground runs the request
 * and parsing, leaving an error code, an error message and the parsed items in fields.
 * onPostExecute then picks a UI state from that code. On success it also sorts the leagues into
 * draft-pending, upcoming, live and completed lists by comparing the server's current time with
 * each tournament's dates. Other shared state is the remaining-draft count in
 * Application.preferences, and a listener must be set before execute to be told of success.
 */
package com.bralevia.fantasyfist.app.webservices;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.Application;
import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.adapter.MyLeagueAdapter;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.fragments.MyLeagueFragment;
import com.bralevia.fantasyfist.app.setter_getter.LeagueUserFFScoreDataItem;
import com.bralevia.fantasyfist.app.setter_getter.MyLeagueData;
import com.bralevia.fantasyfist.app.setter_getter.MyLeagueDataItem;

import java.net.ConnectException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each fetch needs a new instance because an AsyncTask runs only once and the result fields are
 * filled by one run and read once by onPostExecute.
 */
public class GetMyLeagueWSCall extends AsyncTask<Void, Void, Void> {

    /**
     * Holds the user ID and league ID pairs, in that order, that are sent with the request.
     */
    List<NameValueGroup> nameValuePairs;
    /**
     * Starts at the success value 0 and is overwritten by the worker. 1 means an empty response or
     * the server's own code 1, 902 a connection failure and 903 any other exception. The server
     * may send other values, and 901 is used when it omits the code.
     */
    private int errorCodeMyLeague = 0;
    private String errorMessage = "";
    /**
     * Filled only when the code is 0, so it is empty on every error branch; onPostExecute hands
     * this object itself to the fragment.
     */
    private ArrayList<MyLeagueDataItem> tempLeagueList = new ArrayList<>();
    /**
     * Receives the same items in the same order as tempLeagueList.
     */
    private MyLeagueData leagueDataItem = new MyLeagueData();
    private Context globalContext;
    private AppCompatActivity mActivity;
    private SwipeRefreshLayout myLeagueSwipeRefreshLayout;
    private RecyclerView lvMyLeague;
    private HorizontalScrollView hsvInnerTabHeader;
    private Spinner spnMyParticipationInLeague;
    private ProgressBar processMyLeague;
    private TextView tvNoDataFound, tvNoLeagueFound;
    private MyLeagueListener mListener;
    /**
     * True keeps the current list visible under the pull-to-refresh spinner; false blanks the
     * screen behind the progress bar.
     */
    private boolean mSwipeToRefresh;
    /**
     * Builds the request parameters now but touches no view until the task is executed.
     */
    public GetMyLeagueWSCall(String userID, String leagueID, boolean swipeToRefresh, Context context, AppCompatActivity activity, SwipeRefreshLayout swipeRefreshLayout, RecyclerView listView, HorizontalScrollView tabHeader, Spinner spnParticipation, TextView txtNoDataFound, TextView txtNoLeagueFound, ProgressBar progressBar) {
        super();
        nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_REQUEST_GET_MY_LEAGUE_DETAIL_USER_ID, userID));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_REQUEST_GET_MY_LEAGUE_DETAIL_LEAGUE_ID, leagueID));
        mSwipeToRefresh=swipeToRefresh;
        this.globalContext = context;
        this.mActivity = activity;
        this.myLeagueSwipeRefreshLayout = swipeRefreshLayout;
        this.lvMyLeague = listView;
        this.hsvInnerTabHeader = tabHeader;
        this.spnMyParticipationInLeague = spnParticipation;
        this.tvNoDataFound = txtNoDataFound;
        this.tvNoLeagueFound = txtNoLeagueFound;
        this.processMyLeague = progressBar;
    }

    /**
     * Returns this so it can be chained after the constructor; the listener is read only in
     * onPostExecute.
     */
    public GetMyLeagueWSCall setListener(MyLeagueListener listener) {
        this.mListener = listener;
        return this;
    }

    @Override
    protected void onPreExecute() {
        tvNoDataFound.setVisibility(View.INVISIBLE);
        tvNoLeagueFound.setVisibility(View.INVISIBLE);
        // On refresh, the previous data stays on screen while the new load runs.
        if(mSwipeToRefresh){
            myLeagueSwipeRefreshLayout.setRefreshing(true);
            processMyLeague.setVisibility(View.GONE);
            lvMyLeague.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.INVISIBLE);
            tvNoLeagueFound.setVisibility(View.INVISIBLE);
            // The header and participation spinner are shown only if an earlier load left data,
            // e.g. size 0 on a refresh keeps both hidden.
            if(MyLeagueFragment.myLeagueDataOriginal.size()==0){
                hsvInnerTabHeader.setVisibility(View.INVISIBLE);
                spnMyParticipationInLeague.setVisibility(View.INVISIBLE);
            }else{
                hsvInnerTabHeader.setVisibility(View.VISIBLE);
                spnMyParticipationInLeague.setVisibility(View.VISIBLE);
            }
        }else {
            // On a first load only the progress bar is visible.
            processMyLeague.setVisibility(View.VISIBLE);
            lvMyLeague.setVisibility(View.INVISIBLE);
            hsvInnerTabHeader.setVisibility(View.INVISIBLE);
            spnMyParticipationInLeague.setVisibility(View.INVISIBLE);
            tvNoDataFound.setVisibility(View.INVISIBLE);
            tvNoLeagueFound.setVisibility(View.INVISIBLE);
        }
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void result) {
        // Both indicators are reset whatever the code, so a code no branch matches (such as 901)
        // ends with only this and the views left as onPreExecute set them.
        processMyLeague.setVisibility(View.GONE);
        myLeagueSwipeRefreshLayout.setRefreshing(false);
        if (errorCodeMyLeague == 0) {
            // Locale.US keeps digit parsing independent of the device locale; all dates compared
            // below pass through this one pattern.
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            lvMyLeague.setVisibility(View.VISIBLE);
            hsvInnerTabHeader.setVisibility(View.VISIBLE);
            spnMyParticipationInLeague.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);
            tvNoLeagueFound.setVisibility(View.GONE);
            // The fragment's static fields now point at this task's own list and data objects, not
            // copies.
            MyLeagueFragment.myLeagueDataOriginal = tempLeagueList;
            MyLeagueFragment.dataItem = leagueDataItem;

            // Each of the four passes has its own try, so an unparseable date ends only that pass
            // at that item; later items in that pass stay unclassified while the other passes
            // still run. The static lists were cleared by the worker only on code 0, the sole way
            // here, so they hold just this load.
            try {
                for (int i = 0; i < tempLeagueList.size(); i++) {
                    String fromDate = tempLeagueList.get(i).getServerCurrentDateTime();
                    String tourStartDate = tempLeagueList.get(i).getTournamentStartDate();
                    String tourEndDate = tempLeagueList.get(i).getTournamentEndDate();
                    Date startDate = sdf.parse(fromDate);
                    Date dateTourStart = sdf.parse(tourStartDate);
                    Date dateTourEnd = sdf.parse(tourEndDate);
                    // Draft-pending means draft status "0" and a tournament that has neither ended
                    // nor started.
                    if (tempLeagueList.get(i).getIsLeagueDraftComplete().equalsIgnoreCase("0") && (!Utility.tournamentEnded(startDate,dateTourEnd)) && (!Utility.tournamentStarted(startDate,dateTourStart))) {
                        MyLeagueFragment.sDraftPendingLeagueList.add(tempLeagueList.get(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            try {
                for (int i = 0; i < tempLeagueList.size(); i++) {
                    String fromDate = tempLeagueList.get(i).getServerCurrentDateTime();
                    String toDate = tempLeagueList.get(i).getTournamentStartDate();
                    Date startDate = sdf.parse(fromDate);
                    Date endDate = sdf.parse(toDate);
                    // Upcoming takes only leagues with draft status "1" whose tournament has not
                    // started.
                    if (tempLeagueList.get(i).getIsLeagueDraftComplete().equalsIgnoreCase("1")) {
                        if(Utility.tournamentNotStarted(startDate,endDate,"Tournament"))
                            MyLeagueFragment.sUpcomingLeagueList.add(tempLeagueList.get(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            try {
                for (int i = 0; i < tempLeagueList.size(); i++) {
                    String currentDate = tempLeagueList.get(i).getServerCurrentDateTime();
                    String tourStartDate = tempLeagueList.get(i).getTournamentStartDate();
                    String tourEndDate = tempLeagueList.get(i).getTournamentEndDate();
                    Date dateCurrent = sdf.parse(currentDate);
                    Date dateTourStart = sdf.parse(tourStartDate);
                    Date dateTourEnd = sdf.parse(tourEndDate);
                    // Live has no draft-status check, so an in-progress league is added whatever
                    // its status.
                    if (Utility.tournamentIsInProgress(dateCurrent, dateTourStart, dateTourEnd)) {
                        MyLeagueFragment.sLiveLeagueList.add(tempLeagueList.get(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            try {
                for (int i = 0; i < tempLeagueList.size(); i++) {
                    String fromDate = tempLeagueList.get(i).getServerCurrentDateTime();
                    String toDate = tempLeagueList.get(i).getTournamentEndDate();
                    Date startDate = sdf.parse(fromDate);
                    Date endDate = sdf.parse(toDate);
                    // Completed also ignores draft status and uses only the server time and
                    // tournament end date.
                    if (Utility.tournamentEnded(startDate,endDate)) {
                        MyLeagueFragment.sCompletedLeagueList.add(tempLeagueList.get(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            // Called after all four lists are filled, so the listener sees them complete. Unlike
            // the error branches, this branch sets no adapter on lvMyLeague.
            if(mListener!=null){
                mListener.onSuccess();
            }
        }else if (errorCodeMyLeague == 1) {
            // Clearing before reassigning empties the previous list object itself, so any other
            // holder of that reference also sees it empty.
            MyLeagueFragment.myLeagueDataOriginal.clear();
            MyLeagueFragment.myLeagueDataOriginal = tempLeagueList;
            MyLeagueFragment.dataItem = leagueDataItem;
            // Only this exact message, compared without case, resets the remaining-draft count;
            // other code-1 messages leave it unchanged.
            if (errorMessage.equalsIgnoreCase("No Record found in League")) {
                Application.preferences.setMyLeagueRemainingDraft(0);
            }
            // The empty list gives an adapter with no rows, which removes rows shown by an earlier
            // load.
            lvMyLeague.setAdapter(new MyLeagueAdapter(globalContext, mActivity, tempLeagueList));
            lvMyLeague.setVisibility(View.VISIBLE);
            spnMyParticipationInLeague.setVisibility(View.INVISIBLE);
            hsvInnerTabHeader.setVisibility(View.INVISIBLE);
            tvNoDataFound.setVisibility(View.VISIBLE);
            tvNoDataFound.setText(errorMessage);
            tvNoLeagueFound.setVisibility(View.GONE);
        } else if (errorCodeMyLeague == 903) {
            MyLeagueFragment.myLeagueDataOriginal.clear();
            MyLeagueFragment.myLeagueDataOriginal = tempLeagueList;
            MyLeagueFragment.dataItem = leagueDataItem;
            lvMyLeague.setAdapter(new MyLeagueAdapter(globalContext, mActivity, tempLeagueList));
            lvMyLeague.setVisibility(View.VISIBLE);
            spnMyParticipationInLeague.setVisibility(View.INVISIBLE);
            hsvInnerTabHeader.setVisibility(View.INVISIBLE);
            tvNoDataFound.setVisibility(View.VISIBLE);
            tvNoDataFound.setText(errorMessage);
            tvNoLeagueFound.setVisibility(View.GONE);
        } else if (errorCodeMyLeague == 902) {
            MyLeagueFragment.myLeagueDataOriginal.clear();
            MyLeagueFragment.myLeagueDataOriginal = tempLeagueList;
            MyLeagueFragment.dataItem = leagueDataItem;
            lvMyLeague.setAdapter(new MyLeagueAdapter(globalContext, mActivity, tempLeagueList));
            new MessageDialog(globalContext, R.string.msg_time_out);
        }
        super.onPostExecute(result);
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The work runs on a separate Thread that is joined at once. Join makes the worker's
        // writes to the fields visible to this thread before onPostExecute reads them.
        try {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String uriMyLeague = RestApi.createURI(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.GET_MY_LEAGUE_DETAIL_WS);
                        String resultMyLeague = RestApi.getDataFromURL(uriMyLeague, nameValuePairs);
                        if (Utility.isNotNull(resultMyLeague)) {
                            JSONObject jObjectMyLeague = new JSONObject(resultMyLeague);
                            // optInt yields 901 when the key is missing; formatting and parsing it
                            // back leaves the int unchanged.
                            errorCodeMyLeague = Integer.parseInt(jObjectMyLeague.optInt("errorcode", 901) + "");
                            // optString gives an empty string when the key is missing.
                            errorMessage = jObjectMyLeague.optString("message");
                            if (errorCodeMyLeague == 0) {
                                // The clears happen only on code 0, so on any error the fragment's
                                // previous categorized lists survive.
                                tempLeagueList.clear();
                                MyLeagueFragment.sDraftPendingLeagueList.clear();
                                MyLeagueFragment.sUpcomingLeagueList.clear();
                                MyLeagueFragment.sLiveLeagueList.clear();
                                MyLeagueFragment.sCompletedLeagueList.clear();
                                int tempFlag = 0;
                                // The count is reset to 0 before counting, so a load with no
                                // undrafted live leagues stores 0.
                                Application.preferences.setMyLeagueRemainingDraft(tempFlag);
                                JSONArray jArrayMyLeague = jObjectMyLeague.getJSONArray(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_LEAGUE_DETAIL_DATA);
                                for (int i = 0; i < jArrayMyLeague.length(); i++) {
                                    // getString throws on a missing key and parseInt on
                                    // non-numeric text. The item is then dropped while the rest of
                                    // the array is still parsed.
                                    try {
                                        JSONObject jsonObject = jArrayMyLeague.getJSONObject(i);
                                        MyLeagueDataItem data = new MyLeagueDataItem();
                                        data.setLeagueID(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_ID));
                                        data.setLeagueName(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_NAME));
                                        data.setTournamentID(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_TOURNAMENT_ID));
                                        data.setTournamentName(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_TOURNAMENT_NAME));
                                        data.setTournamentStartDate(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_TOURNAMENT_START_DATE));
                                        data.setTournamentEndDate(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_TOURNAMENT_END_DATE));
                                        data.setDraftDateTime(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_DATETIME));
                                        data.setLeagueCreatedDateTime(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_CREATED_DATE));
                                        data.setTotalNoOfTeam(Integer.parseInt(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_NO_OF_TEAM)));
                                        data.setLeagueType(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_TYPE));
                                        data.setMyRole(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_USER_TYPE));
                                        data.setIsLeagueDraftComplete(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_DRAFT_COMPLETE_STATUS));
                                        data.setLeagueDraftCompleteDateTime(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_DRAFT_COMPLETE_DATETIME));
                                        data.setTotalMyTeam(Integer.parseInt(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_TOTAL_TEAM_IN_LEAGUE)));
                                        data.setLeagueJoinType(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_JOIN_TYPE));
                                        // A null or absent winner is stored as an empty string.
                                        if (!jsonObject.isNull(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_WINNER_FIRST)) {
                                            data.setLeagueWinnerFirst(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_WINNER_FIRST));
                                        } else {
                                            data.setLeagueWinnerFirst("");

                                        }
                                        if (!jsonObject.isNull(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_WINNER_SECOND)) {
                                            data.setLeagueWinnerSecond(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_WINNER_SECOND));
                                        } else {
                                            data.setLeagueWinnerSecond("");

                                        }
                                        data.setIs8PlayerBoughted(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_IS_8_PLAYERS_BOUGHTED));
                                        data.setMatchId(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_MATCH_ID));
                                        data.setMatchStartDate(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_MATCH_START_DATE));
                                        // The server's current time sits once at the top level; it
                                        // is copied onto each item so onPostExecute can compare
                                        // per item.
                                        data.setServerCurrentDateTime(jObjectMyLeague.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_CURRENT_SERVER_DATE_TIME));

                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                                        try {
                                            String fromDate = jObjectMyLeague.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_CURRENT_SERVER_DATE_TIME);
                                            String toDate = jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_TOURNAMENT_END_DATE);
                                            Date startDate = sdf.parse(fromDate);
                                            Date endDate = sdf.parse(toDate);
                                            // An undrafted league ("0") whose tournament has not
                                            // ended counts as a remaining draft. A date parse
                                            // failure is caught just below, so the item is still
                                            // added, only uncounted.
                                            if (jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_DRAFT_COMPLETE_STATUS).equalsIgnoreCase("0") && (!Utility.tournamentEnded(startDate,endDate))) {
                                                // The preference is written on every increment and
                                                // so ends at the total, e.g. three leagues with two
                                                // undrafted and unfinished write 1, then 2.
                                                tempFlag++;
                                                Application.preferences.setMyLeagueRemainingDraft(tempFlag);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();

                                        }

                                        // optJSONArray returns null when the key is missing or not
                                        // an array. The availability flag is then not set at all,
                                        // unlike the empty case.
                                        JSONArray jArrayUserFFScore = jsonObject.optJSONArray(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_USER_FF_SCORE_ARRAY);
                                        if(jArrayUserFFScore != null){
                                            if(jArrayUserFFScore.length() == 0){
                                                data.setIsUserFFScoreAvailable(false);
                                            }else{
                                                data.setIsUserFFScoreAvailable(true);
                                                // The size is the raw array length, so entries
                                                // skipped below still count in it.
                                                data.setUserFFScoreSize(jArrayUserFFScore.length());

                                                ArrayList<LeagueUserFFScoreDataItem> dataUserFFScoreList = new ArrayList<>(jArrayUserFFScore.length());
                                                for (int j = 0; j < jArrayUserFFScore.length(); j++) {
                                                    try {
                                                        // optJSONObject returns null for an entry that is
                                                        // not an object; the next call then throws inside
                                                        // this try and only that entry is skipped.
                                                        JSONObject jObjectUserFFScore = jArrayUserFFScore.optJSONObject(j);
                                                        LeagueUserFFScoreDataItem dataUserFFScore = new LeagueUserFFScoreDataItem();
                                                        dataUserFFScore.setFFScoreFFScoreID(jObjectUserFFScore.optString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_USER_FF_SCORE_ID));
                                                        dataUserFFScore.setFFScoreUserID(jObjectUserFFScore.optString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_USER_FF_SCORE_USER_ID));
                                                        dataUserFFScore.setFFScoreUserFirstName(jObjectUserFFScore.optString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_USER_FF_SCORE_USER_FIRST_NAME));
                                                        dataUserFFScore.setFFScoreUserLastName(jObjectUserFFScore.optString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_USER_FF_SCORE_USER_LAST_NAME));
                                                        dataUserFFScore.setFFScoreUserFFScore(jObjectUserFFScore.optString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_USER_FF_SCORE_USER_FF_SCORE));
                                                        dataUserFFScoreList.add(dataUserFFScore);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                data.setFfscore(dataUserFFScoreList);
                                            }
                                        }

                                        // Reached only when every step above succeeded, and adds
                                        // the item to both collections.
                                        tempLeagueList.add(data);
                                        leagueDataItem.addItem(data);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            // A response failing Utility.isNotNull is treated as no data, with the
                            // message taken from resources.
                            errorCodeMyLeague = 1;
                            errorMessage = globalContext.getResources().getString(R.string.response_no_data_found);
                        }
                    } catch (ConnectException e) {
                        // A connection failure maps to 902, which onPostExecute shows as a timeout
                        // dialog.
                        errorCodeMyLeague = 902;
                        e.printStackTrace();
                    } catch (Exception e) {
                        // Any other failure maps to 903, including a non-JSON response or a
                        // missing data array.
                        errorCodeMyLeague = 903;
                        e.printStackTrace();
                    }

                }
            });
            t.start();
            t.join();
        } catch (Exception e) {
            // If the join is interrupted, the code keeps whatever value the worker had written by
            // then.
            e.printStackTrace();
        }
        // The result travels through fields, not this return value.
        return null;
    }

    /**
     * Implemented by callers through setListener, and invoked only on the code-0 branch after all
     * categorized lists are filled.
     */
    public interface MyLeagueListener {
        void onSuccess();
    }

}
