/*
 * Sends a request to join the open league at a list position, with a loading dialog during the
 * call and a result dialog after it. The constructor takes the league and owner IDs from that
 * item, plus the user's ID and shortened full name from preferences. doInBackground posts them and
 * records the code and message. On code 0, onPostExecute first refreshes the coin balance through
 * GetUserCoinWSCall; once that reports back it shows the server message, and confirming it opens
 * the league detail screen and finishes the current activity.
 */
package com.bralevia.fantasyfist.app.webservices;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;

import com.bralevia.fantasyfist.app.Application;
import com.bralevia.fantasyfist.app.GetLeagueDetailActivity;
import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.common.LoadingDialog;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.ShortName;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.setter_getter.OpenLeagueData;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JoinPublicLeague extends AsyncTask<Void, Void, Void> {
    List<NameValueGroup> nameValuePairsJoinLeague = new ArrayList<>();
    private LoadingDialog mLoader;
    private String resultJoinLeague;
    /**
     * The constructor replaces this initial object with the caller's list.
     */
    private OpenLeagueData openLeagueData = new OpenLeagueData();;
    private int errorCodeJoinLeague = 0;
    /**
     * Read again when the dialog is confirmed, so the list must still hold the same league at this
     * position.
     */
    int itemPosition;
    private String errorMessage = "";
    AppCompatActivity mActivity;
    Context mContext;

    public JoinPublicLeague(AppCompatActivity activity,Context context,int position,OpenLeagueData leagueData){
        this.mActivity = activity;
        mContext = context;
        this.openLeagueData = leagueData;
        itemPosition = position;
        // getItem is called during construction, so the position must be valid before the task is
        // built.
        nameValuePairsJoinLeague.add(new NameValueGroup(RestApi.METHODS.JOIN_PUBLIC_LEAGUE.PARAM_REQUEST_JOIN_PUBLIC_LEAGUE_LEAGUE_ID, openLeagueData.getItem(itemPosition).getLeagueID()));
        nameValuePairsJoinLeague.add(new NameValueGroup(RestApi.METHODS.JOIN_PUBLIC_LEAGUE.PARAM_REQUEST_JOIN_PUBLIC_LEAGUE_OWNER_ID, openLeagueData.getItem(itemPosition).getLeagueOwnerID()));
        nameValuePairsJoinLeague.add(new NameValueGroup(RestApi.METHODS.JOIN_PUBLIC_LEAGUE.PARAM_REQUEST_JOIN_PUBLIC_LEAGUE_PARTICIPATING_USER_ID, Application.preferences.getUserID()));
        // First and last name are joined with a space, shortened by ShortName and passed through
        // Utility.convertToUTF8 before sending.
        nameValuePairsJoinLeague.add(new NameValueGroup(RestApi.METHODS.JOIN_PUBLIC_LEAGUE.PARAM_REQUEST_JOIN_PUBLIC_LEAGUE_PARTICIPATING_FULL_NAME,Utility.convertToUTF8(ShortName.longToShortUserNameNormal(Application.preferences.getUserFirstName()+" "+Application.preferences.getUserLastName()))));
    }

    @Override
    protected Void doInBackground(final Void... params) {
        try {
            // The worker is joined at once, so doInBackground returns only after the code and
            // message are written.
            Thread th = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String uriJoinLeague = RestApi.createURI(RestApi.METHODS.JOIN_PUBLIC_LEAGUE.JOIN_PUBLIC_LEAGUE_WS);
                        resultJoinLeague = RestApi.getDataFromURL(uriJoinLeague, nameValuePairsJoinLeague);
                        // An empty response counts as a failure (903), not as a join.
                        if (Utility.isNotNull(resultJoinLeague)) {
                            JSONObject objRes = new JSONObject(resultJoinLeague);
                            // Without an errorcode key the result is 901, which matches no branch
                            // in onPostExecute, so only the loader is dismissed.
                            errorCodeJoinLeague = objRes.optInt("errorcode", 901);
                            errorMessage = objRes.optString("message");
                        } else {
                            errorCodeJoinLeague = 903;
                        }
                    } catch (ConnectException e) {
                        errorCodeJoinLeague = 902;
                        e.printStackTrace();
                    } catch (Exception e){
                        errorCodeJoinLeague = 903;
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
        // While the activity is finishing the loader is not shown; the isShowing check in
        // onPostExecute handles that case.
        if (!mActivity.isFinishing()) {
            mLoader.show();
        }
        super.onPreExecute();
    }


    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (mLoader != null && mLoader.isShowing()) {
            mLoader.dismiss();
        }
        if(errorCodeJoinLeague == 0){
            // The join message waits until the coin refresh reports back. That listener fires for
            // any refresh outcome, so the dialog appears after every successful join.
            new GetUserCoinWSCall(Application.preferences.getUserID()).setListener(new GetUserCoinWSCall.CoinListener() {
                @Override
                public void onSuccess(String userId) {
                    new MessageDialog(mContext,errorMessage, new MessageDialog.onButtonClickListener() {
                        @Override
                        public void onClick() {
                            Intent noteIntent = new Intent(mContext,GetLeagueDetailActivity.class);
                            noteIntent.putExtra("page_type","FromOpenLeague");
                            noteIntent.putExtra("LeagueId",openLeagueData.getItem(itemPosition).getLeagueID());
                            noteIntent.putExtra("NotificationMessage","");
                            // The whole league list goes along as an extra, so OpenLeagueData must
                            // be a type an Intent can carry.
                            noteIntent.putExtra("OpenLeagueData",openLeagueData);
                            mContext.startActivity(noteIntent);
                            // The current activity closes only after the user confirms the dialog
                            // and the detail screen is started.
                            mActivity.finish();
                        }
                    });
                }
            }).execute();
        }
        else if(errorCodeJoinLeague == 1){
            // Code 1 shows the server's message; 903 and 902 use the local try-again and time-out
            // strings instead.
            new MessageDialog(mContext, errorMessage);
        }
        else if(errorCodeJoinLeague == 903){
            new MessageDialog(mContext,mContext.getResources().getString(R.string.msg_try_again));
        }else if(errorCodeJoinLeague == 902){
            new MessageDialog(mContext,mContext.getResources().getString(R.string.msg_time_out));
        }
    }

}
