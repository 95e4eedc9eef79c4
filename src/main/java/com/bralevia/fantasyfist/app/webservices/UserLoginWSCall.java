/*
 * Signs a user in with email and password and, on success, stores the returned profile values and
 * opens the home screen. The constructor builds the request from the credentials, the device's
 * unique id, a device key and the device type. doInBackground performs the request on a separate
 * thread, joins it, and saves the user id, names and coins to the preferences. onPostExecute then
 * marks the user signed in and starts HomeActivity, or shows a message chosen by the error code.
 */
package com.bralevia.fantasyfist.app.webservices;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.bralevia.fantasyfist.app.Application;
import com.bralevia.fantasyfist.app.HomeActivity;
import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.common.LoadingDialog;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.Utility;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserLoginWSCall extends AsyncTask<Void,Void,Void>
{
    private LoadingDialog mLoader;
    private String result;
    private int errorCode = 0;

    List<NameValueGroup> nameValuePairs = new ArrayList<NameValueGroup>();
    private String errorMessage = "";

    private AppCompatActivity mActivity;
    Context globalContext;

    public UserLoginWSCall(AppCompatActivity pcurrentActivityContext, Context pnextActivityContext, String pstrEmail,
                           String pstrPassword, String pstrDeviceKey, String pstrDeviceType){

        mActivity =  pcurrentActivityContext;
        globalContext =  pnextActivityContext;

        String strRegisterId = pstrDeviceKey;
        if(Utility.isNull(strRegisterId)){
            //Send an empty device key when none is available
            strRegisterId = "";
        }

        // The five parameters are added in a fixed order: email, password, unique id, device key,
        // device type.
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_LOGIN.PARAM_REQUEST_USER_LOGIN_EMAIL, pstrEmail));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_LOGIN.PARAM_REQUEST_USER_LOGIN_PASSWORD, pstrPassword));
        // Utility.getDeviceUniqueID reads from globalContext at construction time, so that context
        // must be valid before execute is called.
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_LOGIN.PARAM_REQUEST_USER_LOGIN_DEVICE_UNIQUE_ID, Utility.getDeviceUniqueID(globalContext)));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_LOGIN.PARAM_REQUEST_USER_LOGIN_DEVICE_KEY, strRegisterId));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_LOGIN.PARAM_REQUEST_USER_LOGIN_DEVICE_TYPE, pstrDeviceType));
    }
    @Override
    protected void onPreExecute() {

        mLoader = new LoadingDialog(globalContext);
        // The loader is shown only when the activity is not finishing; onPostExecute dismisses it
        // only if it is showing, which covers the case where it was never shown.
        if (!mActivity.isFinishing())
            mLoader.show();
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void result)
    {
        if (mLoader != null && mLoader.isShowing())
            mLoader.dismiss();

        // A null response is treated as a failure, so only a server errorcode of 0 signs the
        // user in.
        if (errorCode == 0)
        {
            // The signed-in flag is set here on the UI thread, after the background thread has
            // already written the user fields.
            Application.preferences.setIsSignedIn(true);
            // The intent is built from mActivity but started through globalContext, with page_type
            // set to page_type_register; finishing mActivity drops the login screen from the back
            // stack.
            Intent intHome = new Intent(mActivity,HomeActivity.class);
            intHome.putExtra("page_type", "page_type_register");
            globalContext.startActivity(intHome);
            mActivity.finish();
        }
        else if (errorCode == 1)
        {
            // Code 1 displays the server's message, which stays an empty string if the request
            // never got as far as setting it.
            new MessageDialog(globalContext, errorMessage);
        }
        else if (errorCode == 100)
        {
            new MessageDialog(globalContext, R.string.msg_not_authorize);
        }
        else if (errorCode == 903)
        {
            new MessageDialog(globalContext, R.string.msg_try_again);
        }
        else if (errorCode == 902)
        {
            new MessageDialog(globalContext, R.string.msg_time_out);
        }
        super.onPostExecute(result);
    }

    @Override
    protected Void doInBackground(Void... params) {
        try{
            Thread th = new Thread(new Runnable() {

                @Override
                public void run() {
                    try
                    {
                        String strLoginURI = RestApi.createURI(RestApi.METHODS.USER_LOGIN.USER_LOGIN_WS);
                        result = RestApi.getDataFromURL(strLoginURI, nameValuePairs);
                        Log.e("login result",""+result);
                        // Presetting 903 before the null check means a null reply ends as 903; a
                        // parsed reply then overwrites it, with 901 when errorcode is missing or
                        // not numeric.
                        errorCode = 903;

                        if(Utility.isNotNull(result))
                        {
                            JSONObject objRes = new  JSONObject(result);
                            errorCode = objRes.optInt("errorcode", 901);
                            errorMessage = objRes.optString("message");

                            if(errorCode == 0)
                            {

                                // The user fields come from a nested data object; any failure
                                // while reading or storing them is caught just below and leaves
                                // errorCode at 0.
                                JSONObject objResData = objRes.optJSONObject(RestApi.METHODS.USER_LOGIN.PARAM_RESPONSE_USER_LOGIN_DATA_ARRAY);
                                try{
                                    Application.preferences.setUserID(objResData.optString(RestApi.METHODS.USER_LOGIN.PARAM_RESPONSE_USER_LOGIN_USER_ID));
                                    Application.preferences.setUserFirstName(objResData.optString(RestApi.METHODS.USER_LOGIN.PARAM_RESPONSE_USER_LOGIN_USER_FIRST_NAME));
                                    Application.preferences.setUserLastName(objResData.optString(RestApi.METHODS.USER_LOGIN.PARAM_RESPONSE_USER_LOGIN_USER_LAST_NAME));
                                    Application.preferences.setUserCoin(objResData.optString(RestApi.METHODS.USER_LOGIN.PARAM_RESPONSE_USER_LOGIN_USER_COIN));
                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    catch (ConnectException conEx)
                    {
                        // The ConnectException handler is checked before the generic one, giving
                        // 902 for connection failures and 903 for everything else.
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
            // doInBackground blocks on join, so the preference writes and errorCode are complete
            // and visible before onPostExecute runs.
            th.join();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
