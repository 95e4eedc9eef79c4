/*
 * Sends an email and a referral code to the server's referral check, and returns the server
 * errorcode so that callers using get() can branch on it. It follows the same sequence as the
 * registration calls: a loader in onPreExecute, a joined worker thread in doInBackground, and a
 * dialog in onPostExecute. That dialog shows the caller's msgToDisplay whatever the code, and type
 * decides whether its button goes on to SignInActivity.
 */
package com.bralevia.fantasyfist.app.webservices;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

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

public class checkReferralCodeWSCall extends AsyncTask<Void, Void, Integer> {

    Context globalContext;
    private LoadingDialog mLoader;
    private String result;
    private AppCompatActivity mActivity;
    List<NameValueGroup> nameValuePairs = new ArrayList<>();
    private int errorCode = 0;
    private String errorMessage = "";
    /**
     * With 0 the dialog button opens SignInActivity's register page and finishes the activity; any
     * other value, such as the 1 used by the social flow, only closes the dialog.
     */
    private int type=0;
    private String userEmail;
    /**
     * Text for the result dialog, supplied by the caller rather than taken from this reply.
     */
    private String msgToDisplay;

    public checkReferralCodeWSCall(AppCompatActivity activity, Context context, String userEmail, String referralCode, String msgToDisplay, int type) {
        mActivity = activity;
        globalContext = context;
        this.msgToDisplay=msgToDisplay;
        this.type=type;

        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.CHECK_REFERRAL_CODE.PARAM_REQUEST_USER_EMAIL, userEmail));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.CHECK_REFERRAL_CODE.PARAM_REQUEST_REFERRAL_CODE, referralCode));
    }

    @Override
    protected void onPreExecute() {

        mLoader = new LoadingDialog(globalContext);
        if (!mActivity.isFinishing()) {
            mLoader.show();
        }

        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer aVoid) {

        if (mLoader != null && mLoader.isShowing()) {
            mLoader.dismiss();
        }

        // Shown for every outcome, failures included, since no errorCode check comes before it.
        new MessageDialog(globalContext, msgToDisplay, new MessageDialog.onButtonClickListener() {
            @Override
            public void onClick() {
                if(type==0) {
                    Intent intHome = new Intent(mActivity, SignInActivity.class);
                    intHome.putExtra("page_type", "page_type_register");
                    globalContext.startActivity(intHome);
                    mActivity.finish();
                }
            }
        });

        // Passes the field, which holds the same value doInBackground returned.
        super.onPostExecute(errorCode);
    }

    @Override
    protected Integer doInBackground(Void... params) {

        try {

            Thread th = new Thread(new Runnable() {

                public void run() {
                    try {

                        String uri = RestApi.createURI(RestApi.METHODS.CHECK_REFERRAL_CODE.CHECK_REFERRAL_CODEWS);
                        Log.e(" reguri == ", uri);

                        result = RestApi.getDataFromURL(uri, nameValuePairs);
                        // A null result makes Log.e throw, which records 903.
                        Log.e("referral result", result);
                        if (Utility.isNotNull(result)) {
                            // Create json object.
                            JSONObject objRes = new JSONObject(result);
                            // A reply without a numeric errorcode gives 901, which is non-zero and
                            // so counts as a rejected code for callers that compare with 0.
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
            // The join makes errorCode final before doInBackground returns it, which is the value
            // get() hands back to callers.
            th.join();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns 0 only on acceptance; an empty reply gives 903.
        return errorCode;
    }
}
