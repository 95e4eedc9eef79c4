/*
 * Asks the server for the user's per-day bonus coins as a background task and exposes the outcome.
 * The constructor sends only the user id. doInBackground runs the request on its own thread, joins
 * it and returns the error code as the task result. The reply's message and status are copied into
 * static fields shared by every instance, so each run overwrites what the previous one left there.
 */
package com.bralevia.fantasyfist.app.webservices;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.Utility;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserBonusCoinWSCall extends AsyncTask<Void,Void,Integer>
{
    private String result;
    private int errorCode = 0;


    List<NameValueGroup> nameValuePairs = new ArrayList<NameValueGroup>();
    /**
     * Static, so the value from the latest finished run is readable by callers without a reference
     * to the task; optString makes it empty rather than null when the key is missing.
     */
    public static String errorMessage;
    public static String userStatus;

    Context globalContext;

    public UserBonusCoinWSCall(Context context, String strUserId){
        globalContext = context;

        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_BONUS_COIN_PER_DAY.PARAM_REQUEST_USER__ID, strUserId));


    }
    @Override
    protected void onPreExecute() {

        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer result)
    {
        // The returned error code is not acted on here; callers read it in their own
        // onPostExecute or through the static fields.
        super.onPostExecute(result);



    }

    @Override
    protected Integer doInBackground(Void... params) {
        try{
            Thread th = new Thread(new Runnable() {

                @Override
                public void run() {
                    try
                    {
                        String strUserPreferencesURI = RestApi.createURI(RestApi.METHODS.USER_BONUS_COIN_PER_DAY.USER_BONUS_COIN_PER_DAY_WS);
                        result = RestApi.getDataFromURL(strUserPreferencesURI, nameValuePairs);

                        if(Utility.isNotNull(result)){
                            JSONObject objRes = new  JSONObject(result);

                            // 901 is the optInt fallback for a missing or non-numeric errorcode.
                            errorCode = objRes.optInt("errorcode", 901);
                            errorMessage=objRes.optString("message");
                            userStatus=objRes.optString("status");
                            Log.e("ErrorCode",""+objRes.optInt("errorcode", 901));
                            Log.e("ErrorMessage",""+objRes.optString("message"));
                            Log.e("Status",""+objRes.optString("status"));

                            if(errorCode == 0)
                            {
                                Log.i("User Bonus Coin",errorMessage);

                            }
                        }
                    }
                    catch (ConnectException conEx)
                    {
                        // A ConnectException maps to 902; any other failure, including unparsable
                        // JSON, falls to 903 below because the more specific catch is checked
                        // first.
                        errorCode = 902;
                        conEx.printStackTrace();
                    }
                    catch(Exception e){
                        errorCode = 903;
                        e.printStackTrace();
                    }
                }
            });
            th.start();
            th.join();
        }
        catch(Exception e){
            e.printStackTrace();
        }
        // Read after join, so it holds the code the request thread set; this Integer is what
        // onPostExecute, and any override of it in a subclass, receives.
        return errorCode;
    }
}
