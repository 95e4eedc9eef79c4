/*
 * Fetches a user's redeem transaction history and, on success, installs it as
 * RedeemTransactionFragment's static list. The constructor stores the user ID as the request
 * parameter. onPreExecute clears the buffer and signals the listener, doInBackground fills the
 * buffer and sets errorCode and errorMessage, and onPostExecute publishes the buffer only for code
 * 0 before reporting the code and message. Call setListener before execute, or onPreSuccess is
 * missed.
 */
package com.bralevia.fantasyfist.app.webservices;

import android.content.Context;
import android.os.AsyncTask;

import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.fragments.RedeemTransactionFragment;
import com.bralevia.fantasyfist.app.setter_getter.RedeemsTransactionHistoryData;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetRedeemTransactionWSCall extends AsyncTask<Void, Void, Void> {
    private List<NameValueGroup> nameValuePairs = new ArrayList<>();
    private String result;
    /**
     * Read by onPostExecute: 0 is success, 1 means isNotNull rejected the response, 901 a missing
     * errorcode key, 902 a ConnectException and 903 any other exception; any other value comes
     * from the server.
     */
    private int errorCode = 0;
    private String errorMessage = "";
    /**
     * On success this list object itself, not a copy, becomes the fragment's static field.
     */
    private ArrayList<RedeemsTransactionHistoryData> tempRedeemTransactionData = new ArrayList<>();
    private Context globalContext;
    /**
     * Only forwarded to onPreSuccess; the task does not branch on it.
     */
    private boolean mSwipeToRefresh;

    private RedeemTransactionListener mListener;

    public GetRedeemTransactionWSCall(boolean mSwipeToRefresh,Context context,String userID){
        this.mSwipeToRefresh=mSwipeToRefresh;
        globalContext=context;
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_REDEEMS_TRANSACTION_HISTORY.PARAM_REQUEST_USER_ID, userID));
    }

    @Override
    protected void onPreExecute() {
        tempRedeemTransactionData.clear();
        if (mListener != null) {
            mListener.onPreSuccess(mSwipeToRefresh);
        }
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void result) {
        // Any nonzero code leaves the fragment's previous list in place.
        if(errorCode == 0){
            RedeemTransactionFragment.sRedeemTransactionData = tempRedeemTransactionData;
        }
        if (mListener != null) {
            mListener.onSuccess(errorCode, errorMessage);
        }
        super.onPostExecute(result);
    }

    @Override
    protected Void doInBackground(final Void... params) {
        try {
            // The worker is joined at once, so doInBackground returns only after the fields are
            // written, and the join makes those writes visible to onPostExecute.
            Thread th = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        String uri = RestApi.createURI(RestApi.METHODS.GET_REDEEMS_TRANSACTION_HISTORY.GET_REDEEMS_TRANSACTION_HISTORY_WS);
                        result = RestApi.getDataFromURL(uri, nameValuePairs);
                        if (Utility.isNotNull(result)) {
                            JSONObject objRes = new JSONObject(result);
                            // Without an errorcode key the code becomes 901, so parsing is skipped
                            // and nothing is published.
                            errorCode = objRes.optInt("errorcode", 901);
                            errorMessage = objRes.optString("message");
                            if (errorCode == 0) {
                                tempRedeemTransactionData.clear();
                                // If the data key is absent, optJSONArray yields null and the
                                // length call throws into the 903 catch with the buffer empty.
                                JSONArray jsonArray  = objRes.optJSONArray(RestApi.METHODS.GET_REDEEMS_TRANSACTION_HISTORY.PARAM_RESPONSE_DATA);
                                for(int i=0;i<jsonArray.length();i++){
                                    // A non-object element gives null here and ends the loop
                                    // through the 903 catch, so the rows parsed so far are not
                                    // published.
                                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                                    RedeemsTransactionHistoryData redeemsTransactionHistoryData = new RedeemsTransactionHistoryData();
                                    redeemsTransactionHistoryData.setRewardCreatedDate(jsonObject.optString(RestApi.METHODS.GET_REDEEMS_TRANSACTION_HISTORY.PARAM_RESPONSE_REWARD_CREATED_DATE));
                                    redeemsTransactionHistoryData.setReward(jsonObject.optString(RestApi.METHODS.GET_REDEEMS_TRANSACTION_HISTORY.PARAM_RESPONSE_REWARD));
                                    redeemsTransactionHistoryData.setStatus(jsonObject.optString(RestApi.METHODS.GET_REDEEMS_TRANSACTION_HISTORY.PARAM_RESPONSE_STATUS));
                                    tempRedeemTransactionData.add(redeemsTransactionHistoryData);
                                }

                            }
                        }else{
                            errorCode=1;
                            errorMessage=globalContext.getResources().getString(R.string.response_no_data_found);
                        }
                    } catch (ConnectException e) {
                        errorCode = 902;
                        e.printStackTrace();
                    } catch (Exception e){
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
     * onSuccess is called for every code, so implementers must check errorcode before reading the
     * fragment's list.
     */
    public interface RedeemTransactionListener {
        void onPreSuccess(boolean mSwipeToRefresh);
        void onSuccess(int errorcode, String message);
    }

    public GetRedeemTransactionWSCall setListener(RedeemTransactionListener listener) {
        mListener = listener;
        return this;
    }


}
