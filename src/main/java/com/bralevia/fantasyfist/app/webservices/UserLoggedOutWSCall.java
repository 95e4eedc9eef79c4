/*
 * Signs the user out on the server and, when the server replies with code 0, clears the local
 * session and returns to the sign-in screen. The constructor sends the user id, the device key and
 * the device's unique id. doInBackground runs the request on its own thread and joins it.
 * onPostExecute reads the error code that thread stored. On success it calls LoginManager.logOut
 * and HomeTabStrip.googlePlusLogout, blanks the stored profile fields, starts SignInActivity and
 * finishes the current activity.
 */
package com.bralevia.fantasyfist.app.webservices;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.facebook.login.LoginManager;
import com.bralevia.fantasyfist.app.Application;
import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.SignInActivity;
import com.bralevia.fantasyfist.app.common.LoadingDialog;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.page_sliding_tab.HomeTabStrip;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserLoggedOutWSCall extends AsyncTask<Void,Void,Void>
{
    private LoadingDialog mLoader;
    private String result;
    private int errorCode = 0;

    List<NameValueGroup> nameValuePairs = new ArrayList<NameValueGroup>();
    private String errorMessage;

    private AppCompatActivity mActivity;
    Context globalContext;

    public UserLoggedOutWSCall(AppCompatActivity pcurrentActivityContext, Context pnextActivityContext, String pstrUserID, String pstrDeviceKey){

        mActivity =  pcurrentActivityContext;
        globalContext =  pnextActivityContext;

        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_LOGOUT.PARAM_REQUEST_USER_LOGOUT_USER_ID, pstrUserID));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_LOGOUT.PARAM_REQUEST_USER_LOGOUT_DEVICE_KEY, pstrDeviceKey));
        // The device unique id is read from globalContext here, so that context must be usable
        // when the task is constructed, not only when it runs.
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_LOGOUT.PARAM_REQUEST_USER_LOGOUT_DEVICE_UNIQUE_ID, Utility.getDeviceUniqueID(globalContext)));
    }
    @Override
    protected void onPreExecute() {

        mLoader = new LoadingDialog(globalContext);
        // Skipping show for a finishing activity avoids attaching a dialog to a window that is
        // going away.
        if(!mActivity.isFinishing())
            mLoader.show();
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void result)
    {
        if(mLoader != null && mLoader.isShowing())
            mLoader.dismiss();

        if(errorCode == 0)
        {
            // The cleanup runs only while the preferences say the user is signed in; a success
            // reply when the user is already marked signed out changes nothing on screen.
            if(Application.preferences.getIsSignedIn())
            {
                LoginManager mLoginManager = LoginManager.getInstance();
                mLoginManager.logOut();

                HomeTabStrip.googlePlusLogout();

                // Every identity field below is set to an empty string and the draft counter to 0,
                // so the next sign-in starts from blank values.
                Application.preferences.setIsSignedIn(false);

                Application.preferences.setFacebookId("");
                Application.preferences.setFacebookImageBitmap("");
                Application.preferences.setFacebookCoverBitmap("");

                Application.preferences.setGoogleId("");
                Application.preferences.setGooglePhotoUrl("");
                Application.preferences.setGoogleCoverUrl("");

                Application.preferences.setUserID("");

                Application.preferences.setUserFirstName("");
                Application.preferences.setUserLastName("");
                Application.preferences.setUserEmail("");
                Application.preferences.setUserCoin("");
                Application.preferences.setUserPoint("");
                Application.preferences.setUserProfilePictureURL("");

                Application.preferences.setPhoneNumber("");
                Application.preferences.setAddress("");

                //For My League default Draft Remaining
                Application.preferences.setMyLeagueRemainingDraft(0);

                // SignInActivity is started with page_type set to page_type_home, and the current
                // activity is finished so it is not left on the back stack.
                Intent intLoginActivity = new Intent(globalContext,SignInActivity.class);
                intLoginActivity.putExtra("page_type","page_type_home");
                globalContext.startActivity(intLoginActivity);
                mActivity.finish();
            }

        }
        else if(errorCode == 1)
        {
            // Code 1 shows the server's message; this class has no branch for 100, so that code,
            // like the 901 fallback, ends with the loader closed and no message.
            new MessageDialog(globalContext, errorMessage);
        }
        else if(errorCode == 903)
        {
            new MessageDialog(globalContext, R.string.msg_try_again);
        }
        else if(errorCode == 902)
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
                        String strSignOutURI = RestApi.createURI(RestApi.METHODS.USER_LOGOUT.USER_LOGOUT_WS);
                        result = RestApi.getDataFromURL(strSignOutURI, nameValuePairs);

                        if(Utility.isNotNull(result)){
                            JSONObject objRes = new  JSONObject(result);
                            // optInt returns 901 when the errorcode field is missing or not an
                            // int.
                            errorCode = objRes.optInt("errorcode", 901);
                            errorMessage = objRes.optString("message");

                            if(errorCode == 0)
                            {
                                Log.i("LogOut Message",errorMessage);
                            }
                        }
                    }
                    catch (ConnectException conEx)
                    {
                        // ConnectException is caught first to report a time-out (902); every other
                        // exception, JSON parsing included, becomes 903.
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
            // Joining makes this AsyncTask thread wait for the request, so onPostExecute sees the
            // final errorCode and errorMessage.
            th.join();
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return null;
    }
}
