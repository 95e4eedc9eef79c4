/*
 * Loads the players of the current user's team for one league and tour, and stores them in
 * MyTeamFragment.myTeamDataList. onPreExecute notifies the listener. doInBackground sends the
 * request on a worker thread that it joins, and the worker parses each returned player into
 * tempMyTeamData and sets errorCode/errorMessage. onPostExecute publishes the list only when
 * errorCode is 0 and always reports the result through onSuccess.
 */
package com.bralevia.fantasyfist.app.webservices;

import android.content.Context;
import android.os.AsyncTask;

import com.bralevia.fantasyfist.app.Application;
import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.fragments.MyTeamFragment;
import com.bralevia.fantasyfist.app.setter_getter.MyTeamData;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyTeamDataWSCall extends AsyncTask<Void, Void, Void> {

    private MyTeamListener mListener;
    /**
     * On success this exact list object becomes MyTeamFragment.myTeamDataList.
     */
    private ArrayList<MyTeamData> tempMyTeamData = new ArrayList<>();
    List<NameValueGroup> nameValuePairs = new ArrayList<>();
    List<NameValueGroup> nameValuePairsMyScore = new ArrayList<>();
    /**
     * Same scheme as the worker sets it: 0 success, 901 missing "errorcode", 1 empty body, 902
     * connect failure, 903 other exception, or else the server's value.
     */
    private int errorCode = 0;
    private String errorMessage = "";
    Context globalContext;
    private String result;
    private boolean mSwipeToRefresh;

    /**
     * The user id comes from Application.preferences, not from a parameter, so preferences must
     * hold it before construction. The league id and tour_ID complete the request.
     */
    public MyTeamDataWSCall(boolean SwipeToRefresh, Context context, String tour_ID, String leagueId) {
        globalContext = context;
        mSwipeToRefresh = SwipeToRefresh;
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_MY_TEAM.PARAM_REQUEST_GET_MY_TEAM_USER_ID, Application.preferences.getUserID()));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_MY_TEAM.PARAM_REQUEST_GET_MY_TEAM_LEAGUE_ID, leagueId));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_MY_TEAM.PARAM_REQUEST_GET_MY_TEAM_TOUR_ID, tour_ID));
        nameValuePairsMyScore.add(new NameValueGroup(RestApi.METHODS.GET_ALL_TEAM.PARAM_REQUEST_GET_ALL_TEAM_LEAGUE_ID, leagueId));
    }

    @Override
    protected void onPreExecute() {
        tempMyTeamData.clear();
        // onPreSuccess is only delivered when setListener was chained before execute().
        if (mListener != null)
            mListener.onPreSuccess(mSwipeToRefresh);
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // On failure the fragment's previous list is left in place, while the listener still
        // receives the code.
        if (errorCode == 0) {
            MyTeamFragment.myTeamDataList = tempMyTeamData;
        }
        if (mListener != null)
            mListener.onSuccess(errorCode, errorMessage);

        super.onPostExecute(aVoid);
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // The worker thread is joined right away, so doInBackground returns only after parsing
            // ends and its field writes are visible to onPostExecute.
            Thread th = new Thread(new Runnable() {
                @Override
                public void run() {
                    String uri;
                    try {
                        uri = RestApi.createURI(RestApi.METHODS.GET_MY_TEAM.GET_MY_TEAM_WS);

                        result = RestApi.getDataFromURL(uri, nameValuePairs);

                        if (Utility.isNotNull(result)) {
                            JSONObject objRes = new JSONObject(result);

                            // Without an "errorcode" key the reply is treated as failure 901.
                            errorCode = objRes.optInt("errorcode", 901);
                            errorMessage = objRes.optString("message");

                            if (errorCode == 0) {
                                // Cleared again on the worker so that only this response's players
                                // end up in the list.
                                tempMyTeamData.clear();
                                JSONArray jsonArray = objRes.optJSONArray(RestApi.METHODS.GET_MY_TEAM.PARAM_RESPONSE_GET_MY_TEAM_DATA);

                                // Missing string keys become "" and missing numeric stats become 0
                                // through optString and optInt. For example, a player with no
                                // wickets key gets wickets 0.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObjectMyTeam = jsonArray.optJSONObject(i);
                                    MyTeamData data = new MyTeamData();

                                    data.setPlayerID(jsonObjectMyTeam.optString(RestApi.METHODS.GET_MY_TEAM.PARAM_RESPONSE_GET_MY_TEAM_PLAYER_ID));
                                    data.setPlayerName(jsonObjectMyTeam.optString(RestApi.METHODS.GET_MY_TEAM.PARAM_RESPONSE_GET_MY_TEAM_PLAYER_NAME));
                                    data.setPlayerCategory(jsonObjectMyTeam.optString(RestApi.METHODS.GET_MY_TEAM.PARAM_RESPONSE_GET_MY_TEAM_PLAYER_CATEGORY));
                                    data.setPlayerTeamID(jsonObjectMyTeam.optString(RestApi.METHODS.GET_MY_TEAM.PARAM_RESPONSE_GET_MY_TEAM_PLAYER_TEAM_ID));
                                    data.setPlayerTeamName(jsonObjectMyTeam.optString(RestApi.METHODS.GET_MY_TEAM.PARAM_RESPONSE_GET_MY_TEAM_PLAYER_TEAM_NAME));
                                    data.setPlayerFFPoint(jsonObjectMyTeam.optString(RestApi.METHODS.GET_MY_TEAM.PARAM_RESPONSE_GET_MY_TEAM_PLAYER_FF_SCORE));
                                    data.setPlayerPhoto(jsonObjectMyTeam.optString(RestApi.METHODS.GET_MY_TEAM.PARAM_RESPONSE_GET_MY_TEAM_PLAYER_PHOTO));
                                    data.setPlayerRuns(jsonObjectMyTeam.optInt(RestApi.METHODS.GET_MY_TEAM.PARAM_RESPONSE_GET_MY_TEAM_PLAYER_RUNS));
                                    data.setPlayerWickets(jsonObjectMyTeam.optInt(RestApi.METHODS.GET_MY_TEAM.PARAM_RESPONSE_GET_MY_TEAM_PLAYER_WKTS));
                                    data.setPlayerCatches(jsonObjectMyTeam.optInt(RestApi.METHODS.GET_MY_TEAM.PARAM_RESPONSE_GET_MY_TEAM_PLAYER_CATCHES));
                                    data.setPlayerRunOuts(jsonObjectMyTeam.optInt(RestApi.METHODS.GET_MY_TEAM.PARAM_RESPONSE_GET_MY_TEAM_PLAYER_RUNOUTS));

                                    tempMyTeamData.add(data);
                                }
                            }
                        } else {
                            // An empty response becomes code 1 with the localized no-data text,
                            // and the list stays empty.
                            errorCode = 1;
                            errorMessage = globalContext.getResources().getString(R.string.response_no_data_found);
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
        return null;
    }

    public interface MyTeamListener {
        public void onPreSuccess(boolean swipeToRefresh);

        public void onSuccess(int errorCode, String message);
    }

    public MyTeamDataWSCall setListener(MyTeamListener listener) {
        mListener = listener;
        return this;
    }
}
