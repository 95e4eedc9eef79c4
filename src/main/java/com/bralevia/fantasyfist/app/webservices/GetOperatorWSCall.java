/*
 * Fetches the list of mobile operators as name and code pairs, with a request that carries no
 * parameters, on a background thread. The worker fills tempOperatorData, errorCode and
 * errorMessage. onPostExecute publishes the list to RewardFragment.sOperatorData only on success
 * and then reports the code and message to the listener set through setListener.
 */
package com.bralevia.fantasyfist.app.webservices;

import android.content.Context;
import android.os.AsyncTask;

import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.fragments.RewardFragment;
import com.bralevia.fantasyfist.app.setter_getter.OperatorData;

import java.net.ConnectException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetOperatorWSCall extends AsyncTask<Void, Void, Void> {

    private String result;
    Context globalContext;
    /**
     * 0 or the server's errorcode, 901 if the response gives none, 1 for an empty response, 902
     * for a connection failure, 903 for any other exception.
     */
    private int errorCode = 0;
    private String errorMessage = "";
    private ArrayList<OperatorData> tempOperatorData = new ArrayList<>();
    private OperatorListener mListener;

    @Override
    protected void onPreExecute() {
        tempOperatorData.clear();
        if ( mListener != null ) {
            mListener.onPreSuccess();
        }
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // On any failure the static list keeps its earlier contents.
        if (errorCode == 0) {
            RewardFragment.sOperatorData = tempOperatorData;
        }
        if ( mListener != null ) {
            // Called for every outcome, so the listener has to check errorCode.
            mListener.onSuccess(errorCode,errorMessage);
        }
        super.onPostExecute(aVoid);
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {
            // The worker starts this thread and joins it at once. The join makes the thread's
            // writes visible to onPostExecute.
            Thread th = new Thread(new Runnable() {
                @Override
                public void run() {

                    try {

                        String _URI = RestApi.createURI(RestApi.METHODS.GET_MOBILE_OPERATOR.GET_MOBILE_OPERATOR_WS);
                        result = RestApi.getDataFromURLWithoutParam(_URI);
                        if (Utility.isNotNull(result)) {
                            JSONObject objRes = new JSONObject(result);
                            errorCode = objRes.optInt("errorcode", 901);
                            errorMessage = objRes.optString("message");
                            if (errorCode == 0) {
                                tempOperatorData.clear();
                                // If the data array is absent, optJSONArray gives null and
                                // length() throws, which ends in 903 rather than an empty success.
                                JSONArray jsonArray=objRes.optJSONArray(RestApi.METHODS.GET_MOBILE_OPERATOR.PARAM_RESPONSE_DATA);
                                for (int i=0;i<jsonArray.length();i++){
                                    // An entry that is not an object gives null, and reading it
                                    // throws. The task then reports 903 and the rows parsed so far
                                    // are not published.
                                    JSONObject jsonObject=jsonArray.optJSONObject(i);
                                    OperatorData operatorData=new OperatorData();
                                    operatorData.setOperatorName(jsonObject.optString(RestApi.METHODS.GET_MOBILE_OPERATOR.PARAM_RESPONSE_NAME));
                                    operatorData.setOperatorCode(jsonObject.optString(RestApi.METHODS.GET_MOBILE_OPERATOR.PARAM_RESPONSE_CODE));

                                    tempOperatorData.add(operatorData);
                                }
                            }
                        } else {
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
     * Returns this so it can be chained before execute; set it first so onPreSuccess is called.
     */
    public GetOperatorWSCall setListener(OperatorListener listener) {
        this.mListener = listener;
        return this;
    }

    public interface OperatorListener {
        void onPreSuccess();
        void onSuccess(int errorCode, String errorMsg);
    }
}
