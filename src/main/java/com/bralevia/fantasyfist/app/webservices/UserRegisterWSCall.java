/*
 * Registers an email-and-password account with the server as an AsyncTask. The constructor packs
 * the form values into name/value pairs, onPreExecute shows a loading dialog, doInBackground posts
 * the pairs and records errorCode and errorMessage from the JSON reply, and onPostExecute maps
 * that code to a dialog. On code 0 the user is asked to activate the account and is sent to
 * SignInActivity, and a checkReferralCodeWSCall is started if a referral code was given. Fields
 * set on the worker thread are read only after the join in doInBackground and the AsyncTask
 * hand-off to onPostExecute.
 */
package com.bralevia.fantasyfist.app.webservices;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;

import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.SignInActivity;
import com.bralevia.fantasyfist.app.common.LoadingDialog;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.Utility;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserRegisterWSCall extends AsyncTask<Void, Void, Void> {

    Context globalContext;
    private LoadingDialog mLoader;
    private String result;
    private AppCompatActivity mActivity;
    /**
     * Request body built once in the constructor and sent unchanged by doInBackground, in the
     * order of the add calls.
     */
    List<NameValueGroup> nameValuePairs = new ArrayList<>();
    /**
     * Starts at 0, the success code; doInBackground overwrites it with the server code or with
     * 902/903, and onPostExecute branches on it.
     */
    private int errorCode = 0;
    /**
     * Server message text; it is shown for code 1 and is handed to checkReferralCodeWSCall as the
     * text of that task's dialog.
     */
    private String errorMessage = "";
    private String referralCode;
    private String userEmail;

    public UserRegisterWSCall(AppCompatActivity activity, Context context, String userFirstName, String userLastName, String userEmail, String userPassword, String faceBookID, String googleID, String userType, String reg_id, String device_type, String referral) {
        mActivity = activity;
        globalContext = context;
        this.userEmail = userEmail;
        this.referralCode = referral;
        // Null Facebook, Google and device registration IDs are sent as empty strings so those
        // parameters are always present; the other arguments are sent as given.
        String tempFbID = Utility.isNull(faceBookID) ? "" : faceBookID;
        String tempGoogleID = Utility.isNull(googleID) ? "" : googleID;
        String tempRegId = Utility.isNull(reg_id) ? "" : reg_id;

        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_REGISTER.PARAM_REQUEST_USER_REGISTER_FIRST_NAME, userFirstName));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_REGISTER.PARAM_REQUEST_USER_REGISTER_LAST_NAME, userLastName));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_REGISTER.PARAM_REQUEST_USER_REGISTER_EMAIL, userEmail));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_REGISTER.PARAM_REQUEST_USER_REGISTER_PASSWORD, userPassword));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_REGISTER.PARAM_REQUEST_USER_REGISTER_FACEBOOK_ID, tempFbID));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_REGISTER.PARAM_REQUEST_USER_REGISTER_GOOGLE_ID, tempGoogleID));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_REGISTER.PARAM_REQUEST_USER_REGISTER_USER_TYPE, userType));
        // The device ID is read from the context when the task is constructed, not when the
        // request runs.
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_REGISTER.PARAM_REQUEST_USER_REGISTER_DEVICE_UNIQUE_ID, Utility.getDeviceUniqueID(globalContext)));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_REGISTER.PARAM_REQUEST_USER_REGISTER_DEVICE_KEY, tempRegId));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_REGISTER.PARAM_REQUEST_USER_REGISTER_DEVICE_TYPE, device_type));
    }

    @Override
    protected void onPreExecute() {

        mLoader = new LoadingDialog(globalContext);
        // The loader is shown only while the activity is not finishing; onPostExecute checks
        // isShowing before dismissing, so a loader that was never shown is left alone.
        if (!mActivity.isFinishing()) {
            mLoader.show();
        }

        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void aVoid) {

        if (mLoader != null && mLoader.isShowing()) {
            mLoader.dismiss();
        }

        // A null or empty response body sets 903, so only a server reply is treated as success.
        if (errorCode == 0) {

            // Navigation happens only when the dialog button is pressed, and finishing this
            // activity keeps back from returning to the form.
            new MessageDialog(globalContext, R.string.activate_your_account, new MessageDialog.onButtonClickListener() {
                @Override
                public void onClick() {

                    Intent intHome = new Intent(mActivity, SignInActivity.class);
                    intHome.putExtra("page_type", "page_type_register");
                    globalContext.startActivity(intHome);
                    mActivity.finish();
                }
            });

            // The referral check starts alongside the activation dialog with type 0, so its own
            // dialog, whose text is this reply's message, also leads to SignInActivity.
            if (Utility.isNotNull(referralCode)) {
                (new checkReferralCodeWSCall(mActivity, globalContext, userEmail, referralCode, this.errorMessage, 0)).execute();
            }
        } else if (errorCode == 1) {
            // Code 1 shows the server's text as is; any code not listed here, such as the 901
            // default for a missing errorcode, shows no dialog.
            new MessageDialog(globalContext, errorMessage);
        } else if (errorCode == 100) {
            new MessageDialog(globalContext, R.string.msg_not_authorize);
        } else if (errorCode == 903) {
            new MessageDialog(globalContext, R.string.msg_try_again);
        } else if (errorCode == 902) {
            new MessageDialog(globalContext, R.string.msg_time_out);
        }
        super.onPostExecute(aVoid);
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {

            // The request runs on a second thread that this background thread joins, so
            // doInBackground returns only after errorCode and errorMessage are set.
            Thread th = new Thread(new Runnable() {

                public void run() {
                    try {

                        // Failures from building the URI through parsing the JSON end in the
                        // catches below: ConnectException gives 902, anything else, including
                        // malformed JSON, gives 903.
                        String uri = RestApi.createURI(RestApi.METHODS.USER_REGISTER.USER_REGISTER_WS);

                        result = RestApi.getDataFromURL(uri, nameValuePairs);

                        if (Utility.isNotNull(result)) {
                            // Create json object.
                            JSONObject objRes = new JSONObject(result);
                            // A reply without a numeric errorcode yields 901; for example, a reply
                            // holding only a message field gives errorCode 901 and keeps that
                            // message.
                            errorCode = objRes.optInt("errorcode", 901);
                            errorMessage = objRes.optString("message");
                        } else {
                            errorCode = 903;
                        }
                    } catch (ConnectException e) {
                        errorCode = 902;    //Connection time out.
                        e.printStackTrace();
                    } catch (Exception e) {
                        errorCode = 903;    //Try again error.
                        e.printStackTrace();
                    }
                }
            });
            th.start();
            th.join();

        } catch (Exception e) {
            // Reached only if starting or joining the worker fails; errorCode then keeps whatever
            // the worker had written by that point.
            e.printStackTrace();
        }

        return null;
    }
}
