/*
 * Loads the open player-exchange transactions for one league and match on a background thread and
 * hands the outcome to an optional listener. The request posts the league and match IDs. The
 * worker parses each transaction into ExchangePlayerTransactionData, keeps only those whose
 * finalist field is not "1", and records errorCode and errorMessage. onPostExecute then publishes
 * the kept list to two static fragment fields on success and calls the listener for every outcome.
 * The listener must be attached with setListener before execute for onPreSuccess to be called.
 */
package com.bralevia.fantasyfist.app.webservices;

import android.content.Context;
import android.os.AsyncTask;

import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.fragments.ExchangePlayerOpenTransFragment;
import com.bralevia.fantasyfist.app.fragments.PlayerFragment;
import com.bralevia.fantasyfist.app.setter_getter.ExchangePlayerTransactionData;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetOpenTransactionWSCall extends AsyncTask<Void, Void, Void> {
    List<NameValueGroup> nameValuePairs = new ArrayList<>();
    private String result;
    /**
     * 0 or the server's errorcode, 901 if the response gives none, 1 for an empty response, 902
     * for a connection failure, 903 for any other exception.
     */
    private int errorCode = 0;
    private String errorMessage = "";
    /**
     * Filled only by the worker, then shared by reference with both static fields on success.
     */
    private ArrayList<ExchangePlayerTransactionData> tempExchangePlayerOpenHistory = new ArrayList<>();
    Context globalContext;
    private OpenTransactionListener mListener;

    /**
     * The context is used only to read the no-data message string.
     */
    public GetOpenTransactionWSCall(Context mContext, String mLeagueID, String mMatchID) {
        this.globalContext = mContext;
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_REQUEST_GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER_LEAGUE_ID, mLeagueID));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_REQUEST_GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER_MATCH_ID, mMatchID));

    }

    @Override
    protected void onPreExecute() {
        tempExchangePlayerOpenHistory.clear();
        if (mListener != null) {
            mListener.onPreSuccess();
        }
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void aVoid) {


        // Only a successful load replaces the static lists. On failure they keep whatever was
        // there.
        if (errorCode == 0) {
            // Both fields get the same list object, so a change made through one is seen through
            // the other.
            ExchangePlayerOpenTransFragment.sExchangePlayerOpenTransaction = tempExchangePlayerOpenHistory;
            PlayerFragment.tempExchangePlayerOpenData = tempExchangePlayerOpenHistory;

        }
        if ( mListener != null ) {
            // Called for every outcome, failures included, so the listener has to branch on
            // errorCode.
            mListener.onSuccess(errorCode,errorMessage);
        }
        super.onPostExecute(aVoid);
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {
            // The request runs on a second thread that the worker starts and joins at once. The
            // join makes that thread's writes to errorCode, errorMessage and the list visible to
            // onPostExecute once doInBackground returns.
            Thread th = new Thread(new Runnable() {
                @Override
                public void run() {


                    try {

                        String _URI = RestApi.createURI(RestApi.METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER_WS);
                        result = RestApi.getDataFromURL(_URI, nameValuePairs);
                        if (Utility.isNotNull(result)) {
                            JSONObject objRes = new JSONObject(result);
                            errorCode = objRes.optInt("errorcode", 901);
                            errorMessage = objRes.optString("message");
                            if (errorCode == 0) {
                                // Only this task's own list is cleared here. The shared static
                                // lists are replaced in onPostExecute on success, so UI code
                                // reading them never sees them change under it.
                                tempExchangePlayerOpenHistory.clear();

                                // A missing or JSON-null transaction key skips parsing. The call
                                // then still succeeds with an empty list, and the static lists are
                                // replaced by it.
                                if (!objRes.isNull(RestApi.METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_TRANSACTION)) {
                                    JSONArray jsonArray = objRes.optJSONArray(RestApi.METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_TRANSACTION);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        int tempFlag=0;
                                        // An entry that is not an object gives null here, and the
                                        // first optString on it throws. The outer catch then sets
                                        // 903, so rows kept so far are never published.
                                        JSONObject jsonObjectMyTeam = jsonArray.optJSONObject(i);
                                        ExchangePlayerTransactionData transactionData = new ExchangePlayerTransactionData();

                                        transactionData.setExchangeID(jsonObjectMyTeam.optString(RestApi.METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_EXCHANGE_ID));
                                        transactionData.setExchangeLeagueID(jsonObjectMyTeam.optString(RestApi.METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_LEAGUE_ID));
                                        transactionData.setExchangeMatchID(jsonObjectMyTeam.optString(RestApi.METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_MATCH_ID));
                                        transactionData.setExchangeUserID(jsonObjectMyTeam.optString(RestApi.METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_USER_ID));
                                        transactionData.setExchangeUserName(jsonObjectMyTeam.optString(RestApi.METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_USER_NAME));
                                        transactionData.setExchangePlayerID(jsonObjectMyTeam.optString(RestApi.METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_PLAYER_ID));
                                        transactionData.setExchangePlayerName(jsonObjectMyTeam.optString(RestApi.METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_PLAYER_NAME));
                                        transactionData.setExchangePlayerCategory(jsonObjectMyTeam.optString(RestApi.METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_PLAYER_CATEGORY));
                                        transactionData.setExchangeWithPlayerID(jsonObjectMyTeam.optString(RestApi.METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_EXCHANGE_WITH_PLAYER_ID));
                                        transactionData.setExchangeBidPoint(jsonObjectMyTeam.optString(RestApi.METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_BID_POINT));
                                        transactionData.setExchangeFinalist(jsonObjectMyTeam.optString(RestApi.METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_FINALIST));
                                        transactionData.setExchangeCreatedDate(jsonObjectMyTeam.optString(RestApi.METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_CREATED_DATE));

                                        transactionData.setExchangeMatchStartDate(jsonObjectMyTeam.optString(RestApi.METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_MATCH_START_DATE));
                                        transactionData.setExchangeProcessedListByCronjob(jsonObjectMyTeam.optString(RestApi.METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_PROCESSED_LIST_BY_CRONJOB));

                                        // Worked case: a finalist of "1" drops the row, while "0",
                                        // "" or a missing field (optString gives "") keep it. The
                                        // row is fully built either way before this check.
                                        if (jsonObjectMyTeam.optString(RestApi.METHODS.GET_OPEN_TRANSACTION_FOR_EXCHANGE_PLAYER.PARAM_RESPONSE_FINALIST).equalsIgnoreCase("1")){
                                            tempFlag=1;
                                        }
                                        if (tempFlag==0){
                                            tempExchangePlayerOpenHistory.add(transactionData);
                                        }
                                    }
                                }
                            }
                        } else {
                            // A result that Utility.isNotNull rejects becomes code 1 with the
                            // no-data message.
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
     * Returns this so it can be chained between the constructor and execute.
     */
    public GetOpenTransactionWSCall setListener(OpenTransactionListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Both methods run on the UI thread: onPreSuccess from onPreExecute, and onSuccess from
     * onPostExecute with the final code and message.
     */
    public interface OpenTransactionListener {
        void onPreSuccess();
        void onSuccess(int errorCode,String errorMsg);
    }
}
