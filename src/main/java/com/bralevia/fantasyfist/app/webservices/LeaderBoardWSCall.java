/*
 * Fetches the leaderboard for one user in the background and publishes it to static lists on
 * LeaderBoardActivity. onPreExecute calls onPreSuccess on the listener. doInBackground runs the
 * request and JSON parsing on an extra worker thread and waits for it, filling the temp lists and
 * errorCode/errorMessage. onPostExecute copies the lists to the activity only on success, then
 * reports the code and message through onSuccess.
 */
package com.bralevia.fantasyfist.app.webservices;

import android.content.Context;
import android.os.AsyncTask;

import com.bralevia.fantasyfist.app.LeaderBoardActivity;
import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.setter_getter.LeaderBoardData;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaderBoardWSCall extends AsyncTask<Void, Void, Void> {

    private LeaderBoardListener mListener;
    /**
     * The list object itself, not a copy, becomes LeaderBoardActivity.sLeaderBoardData on success.
     */
    private ArrayList<LeaderBoardData> tempLeaderBoardData = new ArrayList<>();
    /**
     * Holds the current user's rank rows from the response, or a single placeholder row when the
     * response has none.
     */
    private ArrayList<LeaderBoardData.CurrentUserRank> tempCurrentUserRankData = new ArrayList<>();
    List<NameValueGroup> nameValuePairs = new ArrayList<>();
    /**
     * 0 means success. The worker sets 901 when the response has no "errorcode", 1 for an empty
     * body, 902 for a connection failure and 903 for any other exception; otherwise it keeps the
     * server's own value.
     */
    private int errorCode = 0;
    private String errorMessage = "";
    private boolean mSwipeToRefresh;
    Context globalContext;
    private String result;

    /**
     * userId is the only request parameter. SwipeToRefresh is not used for the request and is only
     * passed back through onPreSuccess.
     */
    public LeaderBoardWSCall(boolean SwipeToRefresh, Context context, String userId) {
        mSwipeToRefresh = SwipeToRefresh;
        globalContext = context;
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_LEADER_BOARD.PARAM_REQUEST_USER_ID, userId));
    }

    @Override
    protected void onPreExecute() {
        tempLeaderBoardData.clear();
        // The listener only gets this call if setListener ran before execute(); setListener
        // returns this so it can be chained onto the constructor.
        if (mListener != null)
            mListener.onPreSuccess(mSwipeToRefresh);
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // On failure the activity's static lists keep their previous contents, but the listener is
        // still told the code and message.
        if (errorCode == 0) {
            LeaderBoardActivity.sLeaderBoardData = tempLeaderBoardData;
            LeaderBoardActivity.sCurrentUserRankData = tempCurrentUserRankData;
        }
        if (mListener != null)
            mListener.onSuccess(errorCode, errorMessage);

        super.onPostExecute(aVoid);
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // join blocks doInBackground until the worker ends, so result, errorCode and the lists
            // it wrote are visible once onPostExecute runs.
            Thread th = new Thread(new Runnable() {
                @Override
                public void run() {
                    String uri;
                    try {
                        uri = RestApi.createURI(RestApi.METHODS.GET_LEADER_BOARD.GET_LEADER_BOARD_WS);

                        result = RestApi.getDataFromURL(uri, nameValuePairs);

                        if (Utility.isNotNull(result)) {
                            JSONObject objRes = new JSONObject(result);

                            // A reply without "errorcode" counts as failure 901 rather than
                            // success.
                            errorCode = objRes.optInt("errorcode", 901);
                            errorMessage = objRes.optString("message");

                            // A non-zero server code skips parsing, so only errorMessage carries
                            // information back.
                            if (errorCode == 0) {
                                tempLeaderBoardData.clear();
                                JSONArray jsonArray = objRes.optJSONArray(RestApi.METHODS.GET_LEADER_BOARD.PARAM_RESPONSE_DATA);
                                // optString and optInt return "" and 0 for missing keys, so
                                // incomplete rows still produce an entry rather than an exception.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                                    LeaderBoardData data = new LeaderBoardData();

                                    data.setFFScoreUserId(jsonObject.optString(RestApi.METHODS.GET_LEADER_BOARD.PARAM_RESPONSE_FF_SCORE_USER_ID));
                                    data.setFFPoint(jsonObject.optString(RestApi.METHODS.GET_LEADER_BOARD.PARAM_RESPONSE_FF_POINT));
                                    data.setUserId(jsonObject.optString(RestApi.METHODS.GET_LEADER_BOARD.PARAM_RESPONSE_USER_ID));
                                    data.setUserFName(jsonObject.optString(RestApi.METHODS.GET_LEADER_BOARD.PARAM_RESPONSE_USER_FIRST_NAME));
                                    data.setUserLName(jsonObject.optString(RestApi.METHODS.GET_LEADER_BOARD.PARAM_RESPONSE_USER_LAST_NAME));
                                    data.setUserPhoto(jsonObject.optString(RestApi.METHODS.GET_LEADER_BOARD.PARAM_RESPONSE_USER_PHOTO));
                                    data.setUserRank(jsonObject.optInt(RestApi.METHODS.GET_LEADER_BOARD.PARAM_RESPONSE_USER_RANK));

                                    tempLeaderBoardData.add(data);
                                }

                                // isNull is true both when the key is absent and when it is JSON
                                // null. For example, {"errorcode":0,"data":[]} with no rank key
                                // takes the else branch.
                                if (!objRes.isNull(RestApi.METHODS.GET_LEADER_BOARD.PARAM_RESPONSE_CURRENT_USER_RANK)) {
                                    JSONArray jsonArrayCurrentUserRank = objRes.optJSONArray(RestApi.METHODS.GET_LEADER_BOARD.PARAM_RESPONSE_CURRENT_USER_RANK);
                                    for (int i = 0; i < jsonArrayCurrentUserRank.length(); i++) {
                                        JSONObject jsonObject = jsonArrayCurrentUserRank.optJSONObject(i);
                                        LeaderBoardData.CurrentUserRank data = new LeaderBoardData.CurrentUserRank();

                                        data.setUserId(jsonObject.optString(RestApi.METHODS.GET_LEADER_BOARD.PARAM_RESPONSE_USER_ID));
                                        data.setFFScoreUserId(jsonObject.optString(RestApi.METHODS.GET_LEADER_BOARD.PARAM_RESPONSE_FF_SCORE_USER_ID));
                                        data.setFFPoint(jsonObject.optString(RestApi.METHODS.GET_LEADER_BOARD.PARAM_RESPONSE_FF_POINT));
                                        data.setUserRank(jsonObject.optInt(RestApi.METHODS.GET_LEADER_BOARD.PARAM_RESPONSE_USER_RANKS));
                                        tempCurrentUserRankData.add(data);
                                    }
                                } else {
                                    // The placeholder has score id "0", points "0" and rank 0,
                                    // leaves the user id unset, and is inserted at index 0.
                                    LeaderBoardData.CurrentUserRank data = new LeaderBoardData.CurrentUserRank();
                                    data.setFFScoreUserId("0");
                                    data.setFFPoint("0");
                                    data.setUserRank(0);
                                    tempCurrentUserRankData.add(0, data);
                                }
                            }
                        } else {
                            // An empty body is reported as code 1 with the localized no-data
                            // message, and both lists stay empty.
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

    /**
     * Both callbacks run on the UI thread: onPreSuccess before the request and onSuccess after it
     * with the final code.
     */
    public interface LeaderBoardListener {
        public void onPreSuccess(boolean swipeToRefresh);

        public void onSuccess(int errorCode, String message);
    }

    public LeaderBoardWSCall setListener(LeaderBoardListener listener) {
        mListener = listener;
        return this;
    }
}
