package com.bralevia.fantasyfist.app.webservices;

import android.os.AsyncTask;
import android.util.Log;

import com.bralevia.fantasyfist.app.Application;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.Utility;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Refreshes the stored coin balance for a user. On success it stores the value in preferences;
 * either way it then notifies the listener with the current user ID.
 */
public class GetUserCoinWSCall extends AsyncTask<Void, Void, String> {

    private CoinListener mListener;
    List<NameValueGroup> nameValuePairs = new ArrayList<>();
    private String result =null;
    private int errorCode = 0;
    private String errorMessage = "";

    /**
     * Package-private, so only classes in this package can start a coin refresh.
     */
    GetUserCoinWSCall(String user_id){
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_USER_INFO.PARAM_REQUEST_GET_USER_INFO_USER_ID,user_id));
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected void onPostExecute(String result) {
        // Only code 0 stores a new balance. For 1, only a log line is written; other codes
        // produce no output. The listener fires for every code, so its caller goes on with the
        // stored balance when the refresh fails.
        if (errorCode == 0) {
            Log.e("GetUserCoin",""+errorMessage);

        }else if(errorCode == 1){
            Log.e("GetUserCoin",""+errorMessage);
        }
        if (mListener != null){
            // Passes the user ID from preferences, not the one sent in the request.
            mListener.onSuccess(Application.preferences.getUserID());
        }
        super.onPostExecute(result);
    }

    @Override
    protected String doInBackground(final Void... params) {
        try {
            // The worker thread is joined at once, so the value returned below is already set.
            // join() also makes errorCode visible on the UI thread.
            Thread th = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        String uri = RestApi.createURI(RestApi.METHODS.GET_USER_INFO.GET_USER_INFO_WS);
                        result = RestApi.getDataFromURL(uri, nameValuePairs);
                        if (Utility.isNotNull(result)) {
                            JSONObject objRes = new JSONObject(result);
                            errorCode = objRes.optInt("errorcode", 901);
                            errorMessage = objRes.optString("message");
                            if (errorCode == 0) {
                                // getJSONObject throws if the data object is absent. That case
                                // ends as 903, and the stored coin value stays unchanged.
                                JSONObject jObjectData = objRes.getJSONObject(RestApi.METHODS.GET_USER_INFO.PARAM_RESPONSE_GET_USER_INFO_DATA_ARRAY);
                                // The coin value is stored as the string from the response, with
                                // no parsing.
                                Application.preferences.setUserCoin(jObjectData.optString(RestApi.METHODS.GET_USER_INFO.PARAM_RESPONSE_GET_USER_INFO_USER_USER_COIN));
                            }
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
        // Returns the raw response body, or null if the request threw before assigning it.
        return result;
    }

    public interface CoinListener {
        void onSuccess(String userId);
    }

    public GetUserCoinWSCall setListener(CoinListener listener) {
        mListener = listener;
        return this;
    }
}
