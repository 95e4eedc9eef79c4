/*
 * Loads one league's details for a user from the server off the UI thread and reports the outcome
 * to an optional listener, or in a message dialog on failure. The constructor fixes the request
 * parameters and keeps the caller's list. On success, doInBackground clears that list and refills
 * it from the response, and it also appends every parsed league to the static
 * LeagueDetailFragment.leagueHomeData. The request runs on a second thread that the AsyncTask
 * worker joins, and errorCodeMyLeague and errorMessage carry its result to onPostExecute. Callers
 * attach the listener with setListener before execute.
 */
package com.bralevia.fantasyfist.app.webservices;

import android.content.Context;
import android.os.AsyncTask;

import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.fragments.LeagueDetailFragment;
import com.bralevia.fantasyfist.app.setter_getter.LeagueUserFFScoreDataItem;
import com.bralevia.fantasyfist.app.setter_getter.MyLeagueDataItem;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetLeagueWSCall extends AsyncTask<Void, Void, Void> {

    /**
     * Null until setListener is called; every callback is skipped while it is null.
     */
    private LeagueHomeListener mListener;
    /**
     * Request parameters, user ID then league ID. They are built once in the constructor and sent
     * with the request.
     */
    List<NameValueGroup> nameValuePairs = new ArrayList<NameValueGroup>();
    /**
     * 0 success, 1 empty response or server code 1, 901 no errorcode field, 902 connection
     * failure, 903 any other exception; other values come straight from the server.
     */
    private int errorCodeMyLeague = 0;
    /**
     * Holds the server's message field, or the no-data string for an empty body. The dialog for
     * code 1 shows it, and it is passed to the second onSuccess.
     */
    private String errorMessage = "";
    /**
     * This is the caller's own list: a successful parse clears it and refills it in place, so the
     * caller sees the new leagues.
     */
    private ArrayList<MyLeagueDataItem> myLeagueData;
    private Context globalContext;

    /**
     * Only stores its arguments; nothing is sent until execute.
     */
    public GetLeagueWSCall(String userID, String leagueID, Context context, ArrayList<MyLeagueDataItem> myLeagueData) {
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_REQUEST_GET_MY_LEAGUE_DETAIL_USER_ID, userID));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_REQUEST_GET_MY_LEAGUE_DETAIL_LEAGUE_ID,
                leagueID));
        this.globalContext = context;
        this.myLeagueData = myLeagueData;
    }

    @Override
    protected void onPreExecute() {
        // Runs only if setListener was called before execute, because the listener can be attached
        // no other way.
        if (mListener != null) {
            mListener.onPreSuccess();
        }
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void result) {
        // On success with at least one league, the listener receives the first league's tournament
        // ID. A successful response with an empty data array triggers neither this callback nor a
        // dialog.
        if (errorCodeMyLeague == 0) {
            if (mListener != null && myLeagueData != null && myLeagueData.size() > 0) {
                mListener.onSuccess(myLeagueData.get(0).getTournamentID());
            }
        } else if (errorCodeMyLeague == 1) {
            // Code 1 comes either from the server or from an empty body, so errorMessage is either
            // the server's message or the no-data string.
            new MessageDialog(globalContext, errorMessage);
        } else if (errorCodeMyLeague == 903) {
            new MessageDialog(globalContext, globalContext.getResources().getString(R.string.msg_try_again));
        } else if (errorCodeMyLeague == 902) {
            // 903 and 902 show fixed strings. 901 and server codes other than 1 show no dialog.
            new MessageDialog(globalContext, R.string.msg_time_out);
        }
        // This callback runs for every code, but only while the list has items. Only a success
        // clears the list, so after a failure it fires only if the list passed in still holds
        // earlier items.
        if (mListener != null && myLeagueData != null && myLeagueData.size() > 0) {
            mListener.onSuccess(errorCodeMyLeague, errorMessage);
        }


        super.onPostExecute(result);
    }

    @Override
    protected Void doInBackground(Void... param) {
        try {
            // Runs the request on a separate thread, which this worker joins below.
            Thread th = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String uriMyLeague = RestApi.createURI(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.GET_MY_LEAGUE_DETAIL_WS);
                        String resultMyLeague = RestApi.getDataFromURL(uriMyLeague, nameValuePairs);

                        if (Utility.isNotNull(resultMyLeague)) {
                            {
                                JSONObject jObjectMyLeague = new JSONObject(resultMyLeague);
                                // A missing errorcode field gives 901, and a missing message gives
                                // an empty string.
                                errorCodeMyLeague = jObjectMyLeague.optInt("errorcode", 901);
                                errorMessage = jObjectMyLeague.optString("message");
                                if (errorCodeMyLeague == 0) {
                                    // Cleared before the data array is read. If getJSONArray then
                                    // throws, the caller's list is left empty and the code becomes
                                    // 903.
                                    myLeagueData.clear();
                                    JSONArray jArrayMyLeague = jObjectMyLeague.getJSONArray(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_LEAGUE_DETAIL_DATA);
                                    // Each league is parsed in its own try block, so a league that
                                    // fails to parse is skipped and the others still load.
                                    for (int i = 0; i < jArrayMyLeague.length(); i++) {
                                        try {
                                            JSONObject jsonObject = jArrayMyLeague.getJSONObject(i);
                                            MyLeagueDataItem data = new MyLeagueDataItem();
                                            // getString throws JSONException when the key is
                                            // missing, which skips this league.
                                            data.setLeagueID(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_ID));
                                            data.setLeagueName(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_NAME));
                                            data.setTournamentID(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_TOURNAMENT_ID));
                                            data.setTournamentName(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_TOURNAMENT_NAME));
                                            data.setTournamentStartDate(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_TOURNAMENT_START_DATE));
                                            data.setTournamentEndDate(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_TOURNAMENT_END_DATE));
                                            data.setDraftDateTime(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_DATETIME));
                                            data.setLeagueCreatedDateTime(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_CREATED_DATE));
                                            // parseInt throws NumberFormatException for a
                                            // non-integer value, such as "" or "4.0", which also
                                            // skips this league.
                                            data.setTotalNoOfTeam(Integer.parseInt(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_NO_OF_TEAM)));
                                            data.setLeagueType(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_TYPE));
                                            data.setMyRole(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_USER_TYPE));
                                            data.setIsLeagueDraftComplete(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_DRAFT_COMPLETE_STATUS));
                                            data.setLeagueDraftCompleteDateTime(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_DRAFT_COMPLETE_DATETIME));
                                            data.setTotalMyTeam(Integer.parseInt(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_TOTAL_TEAM_IN_LEAGUE)));
                                            // isNull is true for an absent key and for JSON null,
                                            // and either case stores an empty string.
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
                                            // Read from the top-level response, not the league
                                            // entry, so every league gets the same server time.
                                            data.setServerCurrentDateTime(jObjectMyLeague.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_CURRENT_SERVER_DATE_TIME));

                                            // "Admin", the league the user runs, maps to join type
                                            // "own", and any other role maps to "member".
                                            if (jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_USER_TYPE).equalsIgnoreCase("Admin")) {
                                                data.setLeagueJoinType("own");
                                            } else {
                                                data.setLeagueJoinType("member");
                                            }


                                            //User FF score list
                                            JSONArray jArrayUserFFScore = jsonObject.optJSONArray(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_USER_FF_SCORE_ARRAY);
                                            // optJSONArray returns null when the key is absent or
                                            // not an array. In that case neither the availability
                                            // flag nor the score list is set on this league.
                                            if (jArrayUserFFScore != null) {
                                                if (jArrayUserFFScore.length() == 0) {
                                                    data.setIsUserFFScoreAvailable(false);
                                                } else {
                                                    data.setIsUserFFScoreAvailable(true);
                                                    // This is the full array length, set before any
                                                    // entry is parsed, so it also counts entries the
                                                    // loop below may skip.
                                                    data.setUserFFScoreSize(jArrayUserFFScore.length());
                                                    ArrayList<LeagueUserFFScoreDataItem> dataUserFFScoreList = new ArrayList<>(jArrayUserFFScore.length());

                                                    for (int iUserFFScore = 0; iUserFFScore < jArrayUserFFScore.length(); iUserFFScore++) {
                                                        try {
                                                            // optJSONObject returns null for a non-object
                                                            // element. The optString calls then throw
                                                            // NullPointerException, and the catch skips only
                                                            // that entry.
                                                            JSONObject jObjectUserFFScore = jArrayUserFFScore.optJSONObject(iUserFFScore);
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
                                                    // Assigned once after the loop, so the list holds
                                                    // only the entries that parsed.
                                                    data.setFfscore(dataUserFFScoreList);
                                                }
                                            }

                                            //End - User FF score list

                                            Utility.setLeagueData(data);
                                            // Each parsed league goes into both the caller's list
                                            // and the static leagueHomeData, and this class clears
                                            // only the former.
                                            myLeagueData.add(data);
                                            LeagueDetailFragment.leagueHomeData.add(data);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        } else {
                            // When Utility.isNotNull rejects the body, the call is treated as code
                            // 1 with the no-data message, so onPostExecute shows a dialog.
                            errorCodeMyLeague = 1;
                            errorMessage = globalContext.getResources().getString(R.string.response_no_data_found);
                        }
                    } catch (ConnectException e) {
                        // 902 marks a failed connection; 903 covers any other escaping exception,
                        // such as malformed JSON or a missing data array.
                        errorCodeMyLeague = 902;
                        e.printStackTrace();
                    } catch (Exception e) {
                        errorCodeMyLeague = 903;
                        e.printStackTrace();
                    }
                }
            });
            th.start();

            // join makes doInBackground wait for the request thread, so its writes to the error
            // fields and lists are visible when onPostExecute runs.
            th.join();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns this so the call can be chained, as in new
     * GetLeagueWSCall(...).setListener(l).execute().
     */
    public GetLeagueWSCall setListener(LeagueHomeListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * onPostExecute invokes the onSuccess callbacks and onPreExecute invokes onPreSuccess.
     * onPreSuccess runs before the request, onSuccess(String) gets the first tournament ID on
     * success, and onSuccess(int, String) gets the final code and message.
     */
    public interface LeagueHomeListener {
        void onSuccess(String tournamentId);

        void onSuccess(int errorCodeMyLeague, String errorMessage);

        void onPreSuccess();
    }
}
