/*
 * Requests a password reset for an email address and, on success, shows the password field and
 * forgot-password link again and sets the login button text. onPreExecute shows a loading dialog.
 * doInBackground runs the request on a separate thread and waits for it. onPostExecute dismisses
 * the dialog and picks a toast or a message dialog from the error code and message that thread
 * stored in fields.
 */
package com.bralevia.fantasyfist.app.webservices;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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

public class UserForgetPasswordWSCall extends AsyncTask<Void,Void,Void>
{
    private LoadingDialog mLoader;
    private String result;
    private int errorCode = 0;

    /**
     * Holds only the email parameter, added once in the constructor.
     */
    List<NameValueGroup> nameValuePairs = new ArrayList<NameValueGroup>();
    private String errorMessage;

    private AppCompatActivity mActivity;
    private Context globalContext;
    private EditText edtLoginPassword;
    private TextView tvForgetPassword;
    private Button mLoginButton;

    /**
     * The view references are kept so onPostExecute can restore the password field, login button
     * text and forgot-password link on the UI thread.
     */
    public UserForgetPasswordWSCall(AppCompatActivity pcurrentActivityContext, Context pnextActivityContext, String pstrUserEmail,
                                    EditText pedtLoginPassword, Button pbtnLoginButton, TextView ptvForgetPassword){

        mActivity =  pcurrentActivityContext;
        globalContext =  pnextActivityContext;
        edtLoginPassword = pedtLoginPassword;
        mLoginButton = pbtnLoginButton;
        tvForgetPassword = ptvForgetPassword;

        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_FORGET_PASSWORD.PARAM_REQUEST_USER_FORGET_PASSWORD_EMAIL, pstrUserEmail));

    }
    @Override
    protected void onPreExecute() {

        mLoader = new LoadingDialog(globalContext);
        // The dialog is shown only if the activity is not finishing, since showing a window for a
        // finishing activity can fail; the isShowing check in onPostExecute covers the case where
        // it never appeared.
        if(!mActivity.isFinishing())
            mLoader.show();

        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void result)
    {
        if(mLoader != null && mLoader.isShowing())
            mLoader.dismiss();

        // A null response sets 903, so the success toast needs a server reply.
        if(errorCode == 0)
        {
            edtLoginPassword.setVisibility(View.VISIBLE);
            mLoginButton.setText(globalContext.getResources().getString(R.string.strLogIn));
            tvForgetPassword.setVisibility(View.VISIBLE);

            Toast.makeText(mActivity, globalContext.getResources().getString(R.string.msg_forget_password), Toast.LENGTH_LONG).show();

        }
        else if(errorCode == 1)
        {
            // Code 1 shows the server's own message text; codes with no branch here, such as the
            // 901 fallback, close the loader and show nothing.
            new MessageDialog(globalContext, errorMessage);
        }
        else if(errorCode == 100)
        {
            new MessageDialog(globalContext, R.string.msg_not_authorize);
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
                        String strPrefrencesURI = RestApi.createURI(RestApi.METHODS.USER_FORGET_PASSWORD.USER_FORGET_PASSWORD_WS);
                        result = RestApi.getDataFromURL(strPrefrencesURI, nameValuePairs);

                        if(Utility.isNotNull(result)){
                            JSONObject objRes = new  JSONObject(result);
                            // optInt falls back to 901 when errorcode is absent or not numeric.
                            errorCode = objRes.optInt("errorcode", 901);
                            errorMessage = objRes.optString("message");

                            if(errorCode == 0)
                            {
                                Log.e("ForgetPassword Message",errorMessage);
                            }
                        } else {
                            errorCode = 903;
                        }
                    }
                    catch (ConnectException conEx)
                    {
                        // Checked before the generic catch, so a connection failure gets the
                        // time-out message while parse and other errors get the try-again one.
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
            // Waiting here keeps doInBackground from returning, and so onPostExecute from running,
            // until errorCode and errorMessage are set.
            th.join();
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return null;
    }
}
