/*
 * Fetches every team in one league from the server and publishes the parsed list for the all-team
 * fragment. The constructor stores the league id as the only request parameter; execute() then
 * runs onPreExecute on the UI thread, doInBackground off it, and onPostExecute back on the UI
 * thread. Parsed rows collect in tempAllTeamData and are assigned to the static
 * AllTeamFragment.allTeamData only when the final error code is 0. A listener attached through
 * setListener before execution is told when loading starts and when it ends, along with the code
 * and message.
 */
package com.bralevia.fantasyfist.app.webservices;

import android.content.Context;
import android.os.AsyncTask;

import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.fragments.AllTeamFragment;
import com.bralevia.fantasyfist.app.setter_getter.AllTeamData;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllTeamDataWSCall extends AsyncTask<Void, Void, Void> {

    private AllTeamListener mListener;
    Context globalContext;
    private String result;
    List<NameValueGroup> nameValuePairs = new ArrayList<>();
    /**
     * 0 means success; the background step may set 1 (no usable response), 902 (connection
     * failure), 903 (any other exception) or the server's own code, with 901 when the reply lacks
     * one.
     */
    private int errorCode = 0;
    private String errorMessage = "";
    private ArrayList<AllTeamData> tempAllTeamData = new ArrayList<>();
    private boolean mSwipeToRefresh;

    public AllTeamDataWSCall(boolean isSwipeToRefresh, Context context, String league_id) {
        mSwipeToRefresh = isSwipeToRefresh;
        globalContext = context;
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_ALL_TEAM.PARAM_REQUEST_GET_ALL_TEAM_LEAGUE_ID, league_id));
    }

    @Override
    protected void onPreExecute() {
        tempAllTeamData.clear();
        if (mListener != null) {
            mListener.onPreSuccess(mSwipeToRefresh);
        }
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void params) {
        if (errorCode == 0) {
            // The static field is pointed at this task's list, so the fragment sees the same list
            // this task filled; on any non-zero code the previous list is left in place.
            AllTeamFragment.allTeamData = tempAllTeamData;
        }
        if (mListener != null) {
            mListener.onSuccess(errorCode, errorMessage);
        }
        super.onPostExecute(params);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            // The request runs on a second thread that the background thread joins at once, so
            // doInBackground returns only after the request and parsing have finished.
            Thread th = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String uri = RestApi.createURI(RestApi.METHODS.GET_ALL_TEAM.GET_ALL_TEAM_WS);
                        result = RestApi.getDataFromURL(uri, nameValuePairs);
                        if (Utility.isNotNull(result)) {
                            JSONObject objRes = new JSONObject(result);
                            // A reply without an "errorcode" field is treated as error 901, and
                            // nothing is parsed.
                            errorCode = objRes.optInt("errorcode", 901);
                            errorMessage = objRes.optString("message");
                            if (errorCode == 0) {
                                tempAllTeamData.clear();
                                JSONArray jsonArray = objRes.optJSONArray(RestApi.METHODS.GET_ALL_TEAM.PARAM_RESPONSE_GET_ALL_TEAM_DATA);
                                // If the data array is absent, optJSONArray returns null and
                                // length() throws; the catch below then sets 903, so partly filled
                                // rows are never published.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObjectMyTeam = jsonArray.optJSONObject(i);
                                    AllTeamData allteam = new AllTeamData();
                                    allteam.setPlayerUserID(jsonObjectMyTeam.optString(RestApi.METHODS.GET_ALL_TEAM.PARAM_RESPONSE_GET_ALL_TEAM_USER_ID));
                                    allteam.setPlayerTeamName(jsonObjectMyTeam.optString(RestApi.METHODS.GET_ALL_TEAM.PARAM_RESPONSE_GET_ALL_TEAM_NAME));
                                    allteam.setPlayerScore(jsonObjectMyTeam.optString(RestApi.METHODS.GET_ALL_TEAM.PARAM_RESPONSE_GET_ALL_TEAM_SCORE));
                                    allteam.setInPlayCount(jsonObjectMyTeam.optString(RestApi.METHODS.GET_ALL_TEAM.PARAM_RESPONSE_GET_ALL_TEAM_IN_PLAY));
                                    allteam.setHighScorerPlayer(jsonObjectMyTeam.optString(RestApi.METHODS.GET_ALL_TEAM.PARAM_RESPONSE_GET_ALL_TEAM_HIGH_SCORER));
                                    tempAllTeamData.add(allteam);
                                }
                            }
                        } else {
                            errorCode = 1;
                            errorMessage = globalContext.getResources().getString(R.string.response_no_data_found);
                        }
                    } catch (ConnectException timeout) {
                        errorCode = 902;
                        timeout.printStackTrace();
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

    /**
     * Returns this so the listener can be chained onto the constructor before execute().
     */
    public AllTeamDataWSCall setListener(AllTeamListener mListener) {
        this.mListener = mListener;
        return this;
    }

    public interface AllTeamListener {
        void onPreSuccess(boolean isSwipeToRefresh);
        void onSuccess(int errorCode, String errorMessage);
    }
}
