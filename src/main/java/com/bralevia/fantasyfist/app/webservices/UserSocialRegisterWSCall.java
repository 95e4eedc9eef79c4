/*
 * Sends a social-login profile (Facebook or Google IDs, names, email, device data) to the server
 * as an AsyncTask and acts on the JSON reply. doInBackground runs the request on a joined thread.
 * On code 0 it stores the returned user ID, names and coin count in Application.preferences and
 * takes the message from the inner data object. onPostExecute then starts a profile picture load
 * for FB or GMAIL logins. If that message contains Register, it asks for an optional referral code
 * before marking the user signed in and opening HomeActivity; other codes map to error dialogs.
 */
package com.bralevia.fantasyfist.app.webservices;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bralevia.fantasyfist.app.Application;
import com.bralevia.fantasyfist.app.GcmMessageHandler;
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
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

public class UserSocialRegisterWSCall extends AsyncTask<Void, Void, Void> {

    List<NameValueGroup> nameValuePairs = new ArrayList<>();
    private Context globalContext;
    private LoadingDialog mLoader;
    private String result;
    private int errorCode = 0;
    private String errorMessage = "";
    private AppCompatActivity mActivity;
    /**
     * The userType argument, compared case-insensitively with FB and GMAIL to pick which stored
     * image source to load.
     */
    private String loginType;

    public UserSocialRegisterWSCall(AppCompatActivity activity, Context context, String userFirstName, String userLastName, String userEmail, String faceBookID, String googleID, String userType, String reg_id, String device_type) {
        this.loginType = userType;
        this.mActivity = activity;
        this.globalContext = context;

        // Missing social or device IDs are sent as empty strings; unlike the email registration,
        // no password is part of this request.
        String tempFbID = Utility.isNull(faceBookID) ? "" : faceBookID;
        String tempGoogleID = Utility.isNull(googleID) ? "" : googleID;
        String tempRegId = Utility.isNull(reg_id) ? "" : reg_id;

        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_SOCIAL_REGISTER.PARAM_REQUEST_USER_SOCIAL_REGISTER_FIRST_NAME, userFirstName));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_SOCIAL_REGISTER.PARAM_REQUEST_USER_SOCIAL_REGISTER_LAST_NAME, userLastName));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_SOCIAL_REGISTER.PARAM_REQUEST_USER_SOCIAL_REGISTER_EMAIL, userEmail));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_SOCIAL_REGISTER.PARAM_REQUEST_USER_SOCIAL_REGISTER_FACEBOOK_ID, tempFbID));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_SOCIAL_REGISTER.PARAM_REQUEST_USER_SOCIAL_REGISTER_GOOGLE_ID, tempGoogleID));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_SOCIAL_REGISTER.PARAM_REQUEST_USER_SOCIAL_REGISTER_DEVICE_UNIQUE_ID, Utility.getDeviceUniqueID(globalContext)));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_SOCIAL_REGISTER.PARAM_REQUEST_USER_SOCIAL_REGISTER_USER_TYPE, userType));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_SOCIAL_REGISTER.PARAM_REQUEST_USER_SOCIAL_REGISTER_DEVICE_KEY, tempRegId));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_SOCIAL_REGISTER.PARAM_REQUEST_USER_SOCIAL_REGISTER_DEVICE_TYPE, device_type));
    }

    @Override
    protected void onPreExecute() {
        // The loader is shown only while the activity is not finishing.
        super.onPreExecute();
        mLoader = new LoadingDialog(globalContext);
        if (!mActivity.isFinishing()) {
            mLoader.show();
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // An exception from dismiss is only logged, so the result handling below still runs.
        try {
            if (mLoader != null && mLoader.isShowing()) {
                mLoader.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null or empty response sets errorCode to 903, so it does not reach this branch.
        if (errorCode == 0) {
            try {
                if (mLoader != null && mLoader.isShowing()) {
                    mLoader.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // FB passes the stored Facebook bitmap and GMAIL the stored Google photo URL; any
            // other type skips the picture load.
            if (loginType.equalsIgnoreCase("FB")) {
                (new LoadSocialUserProfilePictureWSCall()).execute(Application.preferences.getFacebookImageBitmap());
            } else if (loginType.equalsIgnoreCase("GMAIL")) {
                (new LoadSocialUserProfilePictureWSCall()).execute(Application.preferences.getGooglePhotoUrl());
            }

            // errorMessage here is the inner data message set in doInBackground; if it contains
            // Register (case-sensitive), a referral prompt is shown, otherwise sign-in completes
            // at once.
            if (errorMessage.contains("Register")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setMessage("Do you have any referral code to Enter?\nPlease enter that below:");
                final EditText input = new EditText(globalContext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                input.setLayoutParams(lp);
                builder.setView(input);
                // The empty listener only makes the Yes button exist; its click handling is
                // replaced after show so the dialog can stay open on a bad code.
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

                // No skips the referral code and completes sign-in the same way as the other
                // success paths.
                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Application.preferences.setIsSignedIn(true);
                        Intent intHome = new Intent(globalContext, HomeActivity.class);
                        intHome.putExtra("page_type", "page_type_sign_in");
                        globalContext.startActivity(intHome);
                        mActivity.finish();
                    }
                });

                final AlertDialog dialog = builder.create();
                dialog.show();
                // getButton returns the button only once the dialog is shown, which is why the
                // replacement listener is attached here and not on the builder.
                Button b = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Boolean wantToCloseDialog = false;

                        GcmMessageHandler.setNotificationRead(globalContext);
                        // Empty input shows a toast and leaves the dialog open.
                        if (Utility.isNotNull(input.getText().toString())) {
                            int result1= 0;
                            try {
                                // get() blocks the UI thread until the referral task's
                                // doInBackground returns its errorCode; type 1 keeps that task's
                                // dialog from navigating, and this call's errorMessage becomes its
                                // text.
                                result1 = (new checkReferralCodeWSCall(mActivity, globalContext, Application.preferences.getUserEmail(), input.getText().toString(), errorMessage,1)).execute().get();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }
                            // Any non-zero code, for example 1, 901, 902 or 903, keeps the dialog
                            // open with a toast; if get() threw, result1 keeps its initial 0 and
                            // the flow continues as accepted.
                            if (result1 != 0) {
                                Toast.makeText(mActivity, "Invalid Referral Code",Toast.LENGTH_LONG).show();
                            }else{
                                wantToCloseDialog = true;
                            }
                        } else {
                            Toast.makeText(mActivity, "Please Enter Referral Code",Toast.LENGTH_LONG).show();
                        }
                        // The dialog is closed and the user is signed in and sent to HomeActivity
                        // only after an accepted code.
                        if(wantToCloseDialog) {
                            dialog.dismiss();
                            Application.preferences.setIsSignedIn(true);
                            Intent intHome = new Intent(globalContext, HomeActivity.class);
                            intHome.putExtra("page_type", "page_type_sign_in");
                            globalContext.startActivity(intHome);
                            mActivity.finish();
                        }
                    }
                });
            } else {
                // Direct sign-in: the signed-in flag is set before HomeActivity starts, and finish
                // removes the login screen from the back stack.
                Application.preferences.setIsSignedIn(true);
                Intent intHome = new Intent(globalContext, HomeActivity.class);
                intHome.putExtra("page_type", "page_type_sign_in");
                globalContext.startActivity(intHome);
                mActivity.finish();
            }
        } else if (errorCode == 1) {
            // Code 1 shows the server's text; codes not listed here, such as 901, show nothing.
            new MessageDialog(globalContext, errorMessage);
        } else if (errorCode == 100) {
            new MessageDialog(globalContext, R.string.msg_not_authorize);
        } else if (errorCode == 903) {
            new MessageDialog(globalContext, R.string.msg_try_again);
        } else if (errorCode == 902) {
            new MessageDialog(globalContext, R.string.msg_time_out);
        }
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {

            Thread th = new Thread(new Runnable() {
                public void run() {
                    try {
                        String uri = RestApi.createURI(RestApi.METHODS.USER_SOCIAL_REGISTER.USER_SOCIAL_REGISTER_WS);

                        result = RestApi.getDataFromURL(uri, nameValuePairs);
                        // Log.e throws on a null message, so a null result ends in the generic
                        // catch as 903 before the null check is reached.
                        Log.e("result == ", result);
                        if (Utility.isNotNull(result)) {
                            // Create json object.
                            JSONObject objRes = new JSONObject(result);
                            errorCode = objRes.optInt("errorcode", 901);
                            errorMessage = objRes.optString("message");

                            // User data is stored only for code 0, and the inner message replaces
                            // the top-level one that was just read.
                            if (errorCode == 0) {

                                // If the reply has no such data object, objResData is null and the
                                // optString call throws, which the outer catch turns into 903.
                                JSONObject objResData = objRes.optJSONObject(RestApi.METHODS.USER_SOCIAL_REGISTER.PARAM_RESPONSE_USER_SOCIAL_REGISTER_DATA_ARRAY);
                                errorMessage = objResData.optString("message");
                                Log.e("errorMessage == ", errorMessage);
                                // A failure while writing preferences is only logged, so errorCode
                                // stays 0 and onPostExecute still takes the success path.
                                try {
                                    Application.preferences.setUserID(objResData.optString(RestApi.METHODS.USER_SOCIAL_REGISTER.PARAM_RESPONSE_USER_SOCIAL_REGISTER_USER_ID));
                                    Application.preferences.setUserFirstName(objResData.optString(RestApi.METHODS.USER_SOCIAL_REGISTER.PARAM_RESPONSE_USER_SOCIAL_REGISTER_USER_FIRST_NAME));
                                    Application.preferences.setUserLastName(objResData.optString(RestApi.METHODS.USER_SOCIAL_REGISTER.PARAM_RESPONSE_USER_SOCIAL_REGISTER_USER_LAST_NAME));
                                    Application.preferences.setUserCoin(objResData.optString(RestApi.METHODS.USER_SOCIAL_REGISTER.PARAM_RESPONSE_USER_SOCIAL_REGISTER_USER_COIN));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            errorCode = 903;    //Try again error.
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
            // The join keeps doInBackground from returning until the worker has set errorCode,
            // errorMessage and the stored user data.
            th.join();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
