package com.bralevia.fantasyfist.app.webservices;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;

import com.bralevia.fantasyfist.app.Application;
import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.common.LoadingDialog;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.fragments.GetUserDetailDialogFragment;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * This Webservice Calling for claim user rewards
 */
public class ClaimRewardWSCall extends AsyncTask<Void, Void, Void> {
    /**
     * Sends a reward claim, shows a loader while it runs, then shows the server message in a
     * dialog.
     */
    private ClaimRewardListener mListener;
    private LoadingDialog mLoader;
    private String result;
    List<NameValueGroup> nameValuePairs = new ArrayList<>();
    /**
     * Codes used here: 0 success, 1 server refusal, 901 reply without an errorcode field, 902
     * ConnectException, 903 any other failure.
     */
    private int errorCode = 0;
    private String errorMessage = "";
    Context mContext; AppCompatActivity mActivity;
    private boolean isComeFromDialog;
    /**
     * Stays null when the first constructor is used.
     */
    private GetUserDetailDialogFragment userDetailDialog;

    /**
     * Constructor take param for
     * @param mContext : Application mContext object for call WebService
     * @param userId :contain user id (Need to Send for Webservice)
     * @param redeemPoint : contain user redeem point (Need to Send for Webservice)
     * @param contactNo : contain user contact number (Need to Send for Webservice)
     * @param userEmail : contain user email (Need to Send for Webservice)
     * @param address : contain user address (Need to Send for Webservice)
     * @param operator : contain user operator (Need to Send for Webservice)
     * @param status : contain user status (Need to Send for Webservice)
     * @param type : contain user Type (Need to Send for Webservice)
     */
    public ClaimRewardWSCall(AppCompatActivity mActivity, Context mContext,boolean isComeFromDialog,String userId, String redeemPoint, String contactNo, String userEmail
            , String address, String operator, String status, String type) {
        // This constructor leaves userDetailDialog null, so passing isComeFromDialog true here
        // makes the success dialog's button throw NullPointerException.
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.isComeFromDialog = isComeFromDialog;
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.CLAIM_USER_REWARDS.PARAM_REQUEST_USER_ID, userId));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.CLAIM_USER_REWARDS.PARAM_REQUEST_REDEEM_POINT, redeemPoint));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.CLAIM_USER_REWARDS.PARAM_REQUEST_EMAIL, userEmail));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.CLAIM_USER_REWARDS.PARAM_REQUEST_CONTACT_NO, contactNo));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.CLAIM_USER_REWARDS.PARAM_REQUEST_ADDRESS, address));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.CLAIM_USER_REWARDS.PARAM_REQUEST_OPERATOR, operator));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.CLAIM_USER_REWARDS.PARAM_REQUEST_STATUS, status));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.CLAIM_USER_REWARDS.PARAM_REQUEST_TYPE, type));
    }
    /**
     * Constructor take param for
     * @param mContext : Application mContext object for call WebService
     * @param userDetailDialog :contain getUserDetailDialogFragment object for dismiss the dialog
     * @param isComeFromDialog :check the call for WS from obtain user details dialog (Need for notify data)
     * @param userId :contain user id (Need to Send for Webservice)
     * @param redeemPoint : contain user redeem point (Need to Send for Webservice)
     * @param contactNo : contain user contact number (Need to Send for Webservice)
     * @param userEmail : contain user email (Need to Send for Webservice)
     * @param address : contain user address (Need to Send for Webservice)
     * @param operator : contain user operator (Need to Send for Webservice)
     * @param status : contain user status (Need to Send for Webservice)
     * @param type : contain user Type (Need to Send for Webservice)
     */
    public ClaimRewardWSCall(AppCompatActivity mActivity, Context mContext, GetUserDetailDialogFragment userDetailDialog,boolean isComeFromDialog,String userId, String redeemPoint, String contactNo, String userEmail
            , String address, String operator, String status, String type) {
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.userDetailDialog = userDetailDialog;
        this.isComeFromDialog = isComeFromDialog;
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.CLAIM_USER_REWARDS.PARAM_REQUEST_USER_ID, userId));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.CLAIM_USER_REWARDS.PARAM_REQUEST_REDEEM_POINT, redeemPoint));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.CLAIM_USER_REWARDS.PARAM_REQUEST_EMAIL, userEmail));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.CLAIM_USER_REWARDS.PARAM_REQUEST_CONTACT_NO, contactNo));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.CLAIM_USER_REWARDS.PARAM_REQUEST_ADDRESS, address));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.CLAIM_USER_REWARDS.PARAM_REQUEST_OPERATOR, operator));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.CLAIM_USER_REWARDS.PARAM_REQUEST_STATUS, status));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.CLAIM_USER_REWARDS.PARAM_REQUEST_TYPE, type));
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            // Work runs on a second thread that the background task joins, so results are set
            // before onPostExecute reads them.
            Thread th = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String uri = RestApi.createURI(RestApi.METHODS.CLAIM_USER_REWARDS.CLAIM_USER_REWARDS_WS);
                        result = RestApi.getDataFromURL(uri, nameValuePairs);
                        // A null result is treated as a failure and sets errorCode to 903.
                        if (Utility.isNotNull(result)) {
                            JSONObject objRes = new JSONObject(result);
                            errorCode = objRes.optInt("errorcode", 901);
                            errorMessage = objRes.optString("message");
                            if (errorCode == 0) {
                                // Store the updated coins and points in the preferences
                                Application.preferences.setUserCoin("" + objRes.optInt(RestApi.METHODS.CLAIM_USER_REWARDS.PARAM_RESPONSE_TOTAL_COINS));
                                Application.preferences.setUserPoint("" + objRes.optInt(RestApi.METHODS.CLAIM_USER_REWARDS.PARAM_RESPONSE_TOTAL_POINTS));
                            }
                        } else {
                            errorCode = 903;
                        }
                    } catch (ConnectException timeout) {
                        errorCode = 902;
                        timeout.printStackTrace();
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

    @Override
    protected void onPreExecute() {
        mLoader = new LoadingDialog(mContext);
        // The dialog is shown only while the activity is alive, to avoid showing a window on a
        // finishing activity. It is still created either way.
        if (!mActivity.isFinishing())
            mLoader.show();
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // isShowing() guards against dismissing a loader that was never shown because the activity
        // was finishing.
        if (mLoader != null && mLoader.isShowing()) {
            mLoader.dismiss();
        }
        // The listener runs before any message dialog appears and gets the code, not the message.
        if (mListener != null) {
            mListener.onSuccess(errorCode);
        }
        if (errorCode == 0) {
            // Only the success dialog's button closes the user detail dialog; after an error it
            // stays open so the user can retry.
            if (isComeFromDialog) { // Dismiss the user detail dialog on click
                new MessageDialog(mContext, errorMessage, new MessageDialog.onButtonClickListener() {
                    @Override
                    public void onClick() {
                        userDetailDialog.dismiss();
                    }
                });
            } else {
                new MessageDialog(mContext, errorMessage, new MessageDialog.onButtonClickListener() {
                    @Override
                    public void onClick() {
                    }
                });
            }
        } else if (errorCode == 1) {
            if (isComeFromDialog) {
                new MessageDialog(mContext, errorMessage, new MessageDialog.onButtonClickListener() {
                    @Override
                    public void onClick() {

                    }
                });
            } else {
                new MessageDialog(mContext, errorMessage, new MessageDialog.onButtonClickListener() {
                    @Override
                    public void onClick() {
                    }
                });
            }
        } else if (errorCode == 903) {
            // 902 and 903 show fixed local messages because errorMessage is not set on those
            // paths.
            new MessageDialog(mContext, mContext.getResources().getString(R.string.msg_try_again));
        } else if (errorCode == 902) {
            new MessageDialog(mContext, mContext.getResources().getString(R.string.msg_time_out));
        }
    }

    /**
     * Returns this so it can be chained before execute().
     */
    public ClaimRewardWSCall setListener(ClaimRewardListener mListener) {
        this.mListener = mListener;
        return this;
    }

    public interface ClaimRewardListener {
        void onSuccess(int errorCode);
    }
}
