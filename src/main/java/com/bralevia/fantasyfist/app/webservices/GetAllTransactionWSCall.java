/*
 * Fetches the exchange-player transactions of one league in the background and hands them to
 * ExchangePlayerAllTransFragment. The constructor builds a single league-id request parameter.
 * onPreExecute clears the task's list and calls onPreSuccess on the UI thread. doInBackground runs
 * the request and JSON parsing on a second thread and waits for it. onPostExecute publishes the
 * list only when errorCode is 0, then passes the code and message to onSuccess. The worker thread
 * and the UI callbacks share errorCode, errorMessage and tempExchangePlayerAllHistory, and
 * setListener must be called before execute() for either callback to fire.
 */
package com.bralevia.fantasyfist.app.webservices;

import android.content.Context;
import android.os.AsyncTask;

import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.fragments.ExchangePlayerAllTransFragment;
import com.bralevia.fantasyfist.app.setter_getter.ExchangePlayerTransactionData;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAllTransactionWSCall extends AsyncTask<Void, Void, Void> {
    Context globalContext;
    List<NameValueGroup> nameValuePairs = new ArrayList<NameValueGroup>();
    private String result;
    /**
     * Result code read by onPostExecute: 0 on success, 1 when the response fails
     * Utility.isNotNull, 901 when the reply has no integer errorcode, 902 on ConnectException, 903
     * on any other exception, and otherwise whatever non-zero code the server sent.
     */
    private int errorCode = 0;
    /**
     * Holds the server's message, or the no-data resource text for code 1; the 902 and 903 paths
     * leave it as last set, which is the empty string if no reply was parsed.
     */
    private String errorMessage = "";
    private ArrayList<ExchangePlayerTransactionData> tempExchangePlayerAllHistory = new ArrayList<ExchangePlayerTransactionData>();
    private AllTransactionListener mListener;

    /**
     * The league id is the only request parameter and is passed as given to
     * RestApi.getDataFromURL; it is not checked for null here.
     */
    public GetAllTransactionWSCall(Context context, String leagueIDPassed) {
        this.globalContext = context;
        //***************create parameter for getting league record*****************
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_ALL_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_REQUEST_GET_ALL_TRANSACTION_FOR_EXCHANGE_PLAYER_LEAGUE_ID, leagueIDPassed));


    }

    /**
     * Runs on the UI thread before doInBackground, so onPreSuccess lets the caller show progress
     * before any network work starts.
     */
    @Override
    protected void onPreExecute() {
        //clear your all data here
        tempExchangePlayerAllHistory.clear();
        if (mListener != null) {
            mListener.onPreSuccess();
        }
        super.onPreExecute();
    }


    /**
     * Runs on the UI thread after doInBackground returns; because the worker thread was joined
     * there, its writes to errorCode, errorMessage and the list are visible here.
     */
    @Override
    protected void onPostExecute(Void result) {
//***************************Set transaction history in fragment object*******************************************
        //on success publish the list, then report the result to the listener
        if (errorCode == 0) {
            // The fragment's static field is replaced by this task's own list, not copied into it.
            // After this point both refer to the same ArrayList. On any non-zero code the field is
            // left as it was.
            ExchangePlayerAllTransFragment.sExchangePlayerAllTransaction = tempExchangePlayerAllHistory;
        }
        // onSuccess is called for every outcome, failures included, so the listener must check
        // errorCode itself; for example, a connection failure before any reply is parsed arrives
        // as onSuccess(902, "").
        if (mListener != null) {
            mListener.onSuccess(errorCode, errorMessage);
        }

        super.onPostExecute(result);
    }

    /**
     * Starts a second thread and blocks on join(), so the AsyncTask worker only waits for it; the
     * outer catch just logs, which covers an interrupted join, and the method then returns with
     * whatever values the inner thread had set.
     */
    @Override
    protected Void doInBackground(Void... params) {
        try {
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        //**********************************get all transaction WS URL and download data**************************************************
                        String uri = RestApi.createURI(RestApi.METHODS.GET_ALL_TRANSACTION_FOR_EXCHANGE_PLAYER.GET_ALL_TRANSACTION_FOR_EXCHANGE_PLAYER_WS);
                        result = RestApi.getDataFromURL(uri, nameValuePairs);
                        if (Utility.isNotNull(result)) {
                            //**********************************Parse result JSON and Process result to set variablefor UI**************************************************
                            JSONObject objRes = new JSONObject(result);

                            //********************GET Root Level data of JSON*********************
                            errorCode = objRes.optInt("errorcode", 901);
                            errorMessage = objRes.optString("message");

                            if (errorCode == 0) {
                                //********************GET Details data of transactions*********************
                                // Only this task's own list is cleared here. The shared fragment
                                // list is replaced in onPostExecute on success, so a parse failure
                                // leaves the earlier data in place.
                                tempExchangePlayerAllHistory.clear();

                                // optJSONArray returns null when the key is missing or is not an
                                // array; the loop's length() call then throws
                                // NullPointerException, which the generic catch turns into code
                                // 903.
                                JSONArray jsonArray = objRes.optJSONArray(RestApi.METHODS.GET_ALL_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_TRANSACTION);
                                //********************fetch transaction data from jsonarray to arraylist*********************

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // A non-object element also gives null here and ends parsing
                                    // the same way, with code 903.
                                    JSONObject jsonObjectMyTeam = jsonArray.optJSONObject(i);
                                    ExchangePlayerTransactionData exchangeplayerhistory = new ExchangePlayerTransactionData();

                                    // Every field is read with optString, so a missing key stores
                                    // an empty string instead of failing the whole parse.
                                    exchangeplayerhistory.setExchangeID(jsonObjectMyTeam.optString(RestApi.METHODS.GET_ALL_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_EXCHANGE_ID));
                                    exchangeplayerhistory.setExchangeLeagueID(jsonObjectMyTeam.optString(RestApi.METHODS.GET_ALL_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_LEAGUE_ID));
                                    exchangeplayerhistory.setExchangeMatchID(jsonObjectMyTeam.optString(RestApi.METHODS.GET_ALL_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_MATCH_ID));
                                    exchangeplayerhistory.setExchangeUserID(jsonObjectMyTeam.optString(RestApi.METHODS.GET_ALL_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_USER_ID));
                                    exchangeplayerhistory.setExchangeUserName(jsonObjectMyTeam.optString(RestApi.METHODS.GET_ALL_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_USER_NAME));
                                    exchangeplayerhistory.setExchangePlayerID(jsonObjectMyTeam.optString(RestApi.METHODS.GET_ALL_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_PLAYER_ID));
                                    exchangeplayerhistory.setExchangePlayerName(jsonObjectMyTeam.optString(RestApi.METHODS.GET_ALL_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_PLAYER_NAME));
                                    exchangeplayerhistory.setExchangePlayerCategory(jsonObjectMyTeam.optString(RestApi.METHODS.GET_ALL_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_PLAYER_CATEGORY));
                                    exchangeplayerhistory.setExchangeWithPlayerID(jsonObjectMyTeam.optString(RestApi.METHODS.GET_ALL_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_EXCHANGE_WITH_PLAYER_ID));
                                    exchangeplayerhistory.setExchangeBidPoint(jsonObjectMyTeam.optString(RestApi.METHODS.GET_ALL_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_BID_POINT));
                                    exchangeplayerhistory.setExchangeFinalist(jsonObjectMyTeam.optString(RestApi.METHODS.GET_ALL_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_FINALIST));
                                    exchangeplayerhistory.setExchangeCreatedDate(jsonObjectMyTeam.optString(RestApi.METHODS.GET_ALL_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_CREATED_DATE));
                                    exchangeplayerhistory.setExchangeMatchStartDate(jsonObjectMyTeam.optString(RestApi.METHODS.GET_ALL_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_MATCH_START_DATE));
                                    exchangeplayerhistory.setExchangeProcessedListByCronjob(jsonObjectMyTeam.optString(RestApi.METHODS.GET_ALL_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_PROCESSED_LIST_BY_CRONJOB));
                                    // Entries are appended in the server's array order; no sorting
                                    // is done.
                                    tempExchangePlayerAllHistory.add(exchangeplayerhistory);

                                }
                            }


                        } else {
                            // Code 1 marks a response rejected by Utility.isNotNull and pairs it
                            // with the no-data string from resources.
                            errorCode = 1;
                            errorMessage = globalContext.getResources().getString(R.string.response_no_data_found);

                        }

                    } catch (ConnectException e) {
                        // Connection failures get their own code so callers can tell them apart
                        // from parse errors; errorMessage is not updated.
                        errorCode = 902;

                        e.printStackTrace();
                    } catch (Exception e) {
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


    /**
     * Callback contract: onPreSuccess comes from onPreExecute and onSuccess from onPostExecute,
     * both on the UI thread.
     */
    public interface AllTransactionListener {
        void onSuccess(int errorCode, String errorMessage);

        void onPreSuccess();
    }

    /**
     * Returns this so the call can be chained before execute(); setting the listener later can
     * miss onPreSuccess.
     */
    public GetAllTransactionWSCall setListener(AllTransactionListener listener) {
        mListener = listener;
        return this;
    }

}
