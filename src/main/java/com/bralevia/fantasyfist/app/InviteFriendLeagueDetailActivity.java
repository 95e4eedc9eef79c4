/*
 * Shows the details of a league the user was invited to, found by a code in the launching intent,
 * and lets the user accept or reject the invitation. onCreate binds the toolbar and views. When
 * the device is online and a code is present, it starts GetLeagueDetailWSCall, which hides the
 * body behind a progress bar and fetches and parses the league list on a worker thread. On success
 * it fills the coin label, page title and body through setLeagueData. setLeagueData arms both
 * buttons, and each button starts UpdateMemberStatusWSCall with a status word. The shared list
 * mPrivateLeagueData holds the fetched leagues, and only its first item is displayed.
 */
package com.bralevia.fantasyfist.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.bralevia.fantasyfist.app.common.LoadingDialog;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.ShortName;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.setter_getter.OpenLeagueDataItem;

import java.net.ConnectException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * View fields are bound in onCreate only on the online path, and both tasks and setLeagueData are
 * reached only from that path, so they always find the views bound.
 */
public class InviteFriendLeagueDetailActivity extends AppCompatActivity {

    private LinearLayout linearLayout, linearLayoutHighlighted;
    private RelativeLayout relativeLayoutBody;
    private TextView tvLeagueTitle, tvLeagueWhoIsCreate, tvTournamentTitle, tvOpenLeagueEntryFee, tvOpenLeagueDays, tvFirstWinPrice;
    private TextView tvTotalTeam, tvOpenInvite, tvNoDataFound;
    private ProgressBar processInviteFriendLeagueDetail;
    private Button btnAccept, btnReject;
    private ViewGroup customActionBar;
    /**
     * Request code for the coin purchase screen; onActivityResult matches on it to refresh the
     * coin label.
     */
    private static final int GET_COIN_REQUEST = 0;

    /**
     * Written by the detail task's worker thread and read by onPostExecute and setLeagueData.
     * Every reader uses index 0, so any further items are parsed but never shown.
     */
    private ArrayList<OpenLeagueDataItem> mPrivateLeagueData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_league_detail);
        // Obtain the shared Tracker instance.
        Application mApplication = (Application) getApplication();
        Tracker mTracker = mApplication.getDefaultTracker();

        // Each creation of the activity sends one screen-view hit under this fixed name.
        mTracker.setScreenName("InviteFriendLeagueDetailActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // When offline, no view is bound, not even the toolbar, and only the message dialog
        // appears.
        if (Utility.isOnline(InviteFriendLeagueDetailActivity.this) == true) {
            // The league code arrives under the extra key "IsCodeAvail"; getStringExtra returns
            // null when the extra is absent, which the isNotNull check below catches.
            String leagueCode = getIntent().getStringExtra("IsCodeAvail");

            // Inflated without a parent and then added to the toolbar. The same view is searched
            // later for the coin label and the page title.
            customActionBar = (ViewGroup) getLayoutInflater().inflate(R.layout.row_custom_actionbar_home, null);

            processInviteFriendLeagueDetail = (ProgressBar) findViewById(R.id.processInviteFriendLeagueDetail);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarInviteFriendLeagueDetail);
            // An empty title leaves the custom action bar as the only visible header content.
            toolbar.setTitle("");
            toolbar.addView(customActionBar);
            setSupportActionBar(toolbar);
            // The navigation arrow goes through onBackPressed, so the RESULT_OK result is set on
            // this path too.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
            linearLayoutHighlighted = (LinearLayout) findViewById(R.id.linearLayoutHighlighted);
            relativeLayoutBody = (RelativeLayout) findViewById(R.id.relativeLayoutBody);

            tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
            tvLeagueTitle = (TextView) findViewById(R.id.tvLeagueTitle);
            tvLeagueWhoIsCreate = (TextView) findViewById(R.id.tvLeagueWhoIsCreate);
            tvTournamentTitle = (TextView) findViewById(R.id.tvTournamentTitle);
            tvOpenLeagueEntryFee = (TextView) findViewById(R.id.tvOpenLeagueEntryFee);
            tvOpenLeagueDays = (TextView) findViewById(R.id.tvOpenLeagueDays);
            tvFirstWinPrice = (TextView) findViewById(R.id.tvFirstWinPrice);
            tvTotalTeam = (TextView) findViewById(R.id.tvTotalTeam);
            tvOpenInvite = (TextView) findViewById(R.id.tvOpenInvite);

            btnAccept = (Button) findViewById(R.id.btnAccept);
            btnReject = (Button) findViewById(R.id.btnReject);

            // Connectivity is checked again inside the online branch. The missing-code branch and
            // both offline branches show the same no_internet dialog.
            if (Utility.isOnline(InviteFriendLeagueDetailActivity.this) == true) {
                if (Utility.isNotNull(leagueCode)) {
                    // The user ID comes from saved preferences. The code is sent as the
                    // league-code parameter.
                    new GetLeagueDetailWSCall(Application.preferences.getUserID(), leagueCode).execute();
                }
                else {
                    new MessageDialog(InviteFriendLeagueDetailActivity.this, R.string.no_internet); // league code missing
                }
            }
            else {
                new MessageDialog(InviteFriendLeagueDetailActivity.this, R.string.no_internet);
            }
        }
        else {
            new MessageDialog(InviteFriendLeagueDetailActivity.this, R.string.no_internet);
        }
    }

    @Override
    public void onBackPressed() {
        // Hands the incoming intent back with RESULT_OK, before super.onBackPressed finishes the
        // activity, as a result set later is not delivered.
        Intent i = getIntent();
        setResult(RESULT_OK, i);
        super.onBackPressed();
        finish();
    }

    /**
     * Toggles the three body containers together. Callers set the progress bar and tvNoDataFound
     * on their own.
     */
    private void showHideWidget(int visibility) {
        linearLayout.setVisibility(visibility);
        linearLayoutHighlighted.setVisibility(visibility);
        relativeLayoutBody.setVisibility(visibility);
    }

    /**
     * Fetches the league detail by code. errorCode and errorMessage are written on the worker
     * thread and read in onPostExecute. errorCode starts at 0, so a run that never sets it is
     * treated as success if the list has items.
     */
    private class GetLeagueDetailWSCall extends AsyncTask<Void, Void, Void> {
        List<NameValueGroup> nameValuePairs = new ArrayList<>();
        private int errorCode = 0;
        private String errorMessage = "";

        public GetLeagueDetailWSCall(String userID, String code) {

            // Parameters in order: user ID, an empty league ID, an empty tournament ID, then the
            // league code.
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_REQUEST_GET_ALL_OPEN_LEAGUE_DETAIL_USER_ID, userID));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_REQUEST_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_ID, ""));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_REQUEST_GET_ALL_OPEN_LEAGUE_DETAIL_TOURNAMENT_ID, ""));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_REQUEST_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_CODE, code));
        }

        @Override
        protected void onPreExecute() {
            // While the request runs, only the spinner shows; the body and the no-data text are
            // hidden.
            processInviteFriendLeagueDetail.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);
            showHideWidget(View.GONE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            processInviteFriendLeagueDetail.setVisibility(View.GONE);

            // Success needs a zero code and at least one parsed item. Code 1 shows the server
            // message. Code 903, or 0 with an empty list, shows the no-data text. Code 902 also
            // opens a time-out dialog. Any other code, such as 901 from a missing errorcode key,
            // hides the spinner and leaves both the body and the no-data text hidden.
            if (errorCode == 0 && !mPrivateLeagueData.isEmpty()) { // Success
                tvNoDataFound.setVisibility(View.GONE);
                showHideWidget(View.VISIBLE);

                TextView tvCoin = (TextView) customActionBar.findViewById(R.id.tvCoin);
                // amount stays null when no coin value is stored, and setText(null) leaves the
                // label blank.
                String amount = null;
                if (Utility.isNotNull(Application.preferences.getUserCoin())) {
                    // DecimalFormat uses only the interval after the last grouping separator, so
                    // this pattern groups by threes. For example, 1234567 becomes 1,234,567 in a
                    // locale that uses commas.
                    DecimalFormat df = new DecimalFormat("##,##,##0");
                    // A stored coin value that is not numeric makes parseDouble throw
                    // NumberFormatException here, on the UI thread.
                    amount = df.format(Double.parseDouble(Application.preferences.getUserCoin()));
                }
                tvCoin.setText(amount);

                tvCoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("startActivityForResult", "InviteFriendLeagueDetailActivity.java to GetCoinsActivity.java");

                        Intent i = new Intent(InviteFriendLeagueDetailActivity.this, GetCoinsActivity.class);
                        // The purchase screen's result returns through onActivityResult under
                        // GET_COIN_REQUEST.
                        startActivityForResult(i, GET_COIN_REQUEST);
                    }
                });

                tvCoin.setVisibility(View.VISIBLE);

                TextView tvPageTitle = (TextView) customActionBar.findViewById(R.id.tvPageTitle);
                // The page title is the first item's league name.
                tvPageTitle.setText(String.format("%s", mPrivateLeagueData.get(0).getLeagueName()));

                setLeagueData(mPrivateLeagueData);
            }
            else if (errorCode == 1) { // Server (error code 1)
                tvNoDataFound.setVisibility(View.VISIBLE);
                // The server's message replaces the no-data label's text.
                tvNoDataFound.setText(errorMessage);
                showHideWidget(View.GONE);
            }
            else if (errorCode == 903 || errorCode == 0) { // Exception, or success with no items
                tvNoDataFound.setVisibility(View.VISIBLE);
            }
            else if (errorCode == 902) {
                // A refused connection opens a time-out dialog on top of the no-data text.
                new MessageDialog(InviteFriendLeagueDetailActivity.this, R.string.msg_time_out);
                tvNoDataFound.setVisibility(View.VISIBLE);
            }

            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String uriOpenLeague = RestApi.createURI(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.GET_ALL_OPEN_LEAGUE_DETAIL_WS);
                            String resultOpenLeague = RestApi.getDataFromURL(uriOpenLeague, nameValuePairs);

                            // If the response is null or empty, errorCode keeps its initial 0 and
                            // the list is not cleared, so onPostExecute takes the success path
                            // only if the list already holds items.
                            if (Utility.isNotNull(resultOpenLeague) == true) {
                                JSONObject objResOpenLeague = new JSONObject(resultOpenLeague);
                                // A response without an "errorcode" key yields 901, and optString
                                // gives "" for a missing message.
                                errorCode = objResOpenLeague.optInt("errorcode", 901);
                                errorMessage = objResOpenLeague.optString("message");

                                // The list is cleared only when the response is non-empty, but
                                // before the code is checked. A server error therefore still
                                // empties the list, while an empty response keeps earlier items.
                                mPrivateLeagueData.clear();
                                if (errorCode == 0) {
                                    // getJSONArray throws when the data key is missing or not an
                                    // array. That lands in the general catch as 903, with the list
                                    // already cleared.
                                    JSONArray jArrayOpenLeague = objResOpenLeague.getJSONArray(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_DATA);

                                    // Each array element becomes one item. A non-object element
                                    // throws, which sets 903 and keeps the items parsed so far.
                                    for (int i = 0; i < jArrayOpenLeague.length(); i++) {
                                        JSONObject dataObjectOpenLeague = jArrayOpenLeague.getJSONObject(i);
                                        OpenLeagueDataItem data = new OpenLeagueDataItem();

                                        // optString returns "" for missing keys, so no field is
                                        // null. The team counts parsed later in setLeagueData must
                                        // still hold digits.
                                        data.setLeagueOwnerID(dataObjectOpenLeague.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_OWNER_ID));
                                        data.setLeagueID(dataObjectOpenLeague.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_ID));
                                        data.setLeagueName(dataObjectOpenLeague.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_NAME));
                                        data.setLeagueType(dataObjectOpenLeague.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_TYPE));
                                        data.setLeagueCreatedDateTime(dataObjectOpenLeague.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_CREATED_DATE));
                                        data.setUserJoinLeagueStatus(dataObjectOpenLeague.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_USER_JOIN_LEAGUE_STATUS));
                                        data.setTournamentID(dataObjectOpenLeague.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_TOURNAMENT_ID));
                                        data.setTournamentName(dataObjectOpenLeague.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_TOURNAMENT_NAME));
                                        data.setTournamentStartDate(dataObjectOpenLeague.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_TOURNAMENT_START_DATE));
                                        data.setTournamentEndDate(dataObjectOpenLeague.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_TOURNAMENT_END_DATE));
                                        data.setDraftDateTime(dataObjectOpenLeague.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_DATETIME));
                                        data.setOwnerFirstName(dataObjectOpenLeague.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_OWNER_FIRST_NAME));
                                        data.setOwnerLastName(dataObjectOpenLeague.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_OWNER_LAST_NAME));
                                        data.setTotalNoOfTeam(dataObjectOpenLeague.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_NO_OF_TEAM));
                                        data.setMyRole(dataObjectOpenLeague.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_USER_TYPE));
                                        data.setDraftCompleteStatus(dataObjectOpenLeague.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_DRAFT_COMPLETE_STATUS));
                                        data.setDraftCompleteDateTime(dataObjectOpenLeague.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_DRAFT_COMPLETE_DATETIME));
                                        data.setTotalJoinedOpenLeague(dataObjectOpenLeague.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_TOTAL_TEAM_IN_LEAGUE));
                                        data.setMatchId(dataObjectOpenLeague.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_MATCH_ID));
                                        data.setMatchStartDate(dataObjectOpenLeague.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_MATCH_START_DATE));
                                        // The server time is read from the top-level response
                                        // rather than the element, so every item gets the same
                                        // value.
                                        data.setCurrentServerDateTime(objResOpenLeague.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_SERVER_CURRENT_DATE_TIME));

                                        // Items keep the server's array order, so index 0 is the
                                        // first element returned.
                                        mPrivateLeagueData.add(data);
                                    }
                                }
                            }
                        }
                        catch (ConnectException e) {
                            // A refused connection is caught ahead of the general catch, so it
                            // reports 902 rather than 903.
                            errorCode = 902; // ConnectException
                            e.printStackTrace();
                        }
                        catch (Exception e) {
                            errorCode = 903; // Network Or Others
                            e.printStackTrace();
                        }
                    }
                });
                th.start();
                th.join();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Fills the body from the first item and arms both buttons; the caller calls it only when the
     * list is non-empty. The entry fee and first-win amounts come from saved settings rather than
     * from the league response. Their %d format needs an integral value.
     */
    private void setLeagueData(ArrayList<OpenLeagueDataItem> privateLeagueData) {
        tvLeagueTitle.setText(privateLeagueData.get(0).getLeagueName());
        // The owner's first and last names are joined with a space, shortened by ShortName, and
        // wrapped as "(by: name)".
        tvLeagueWhoIsCreate.setText(String.format("(by: %s)", ShortName.longToShortUserName(privateLeagueData.get(0).getOwnerFirstName() + " " + privateLeagueData.get(0).getOwnerLastName())));
        tvTournamentTitle.setText(privateLeagueData.get(0).getTournamentName());
        tvOpenLeagueEntryFee.setText(String.format("%s %d C", getResources().getString(R.string.open_league_entry_fee),
                Application.preferences.getSettingEntryFeeForLeague()));

        // DateFormat.parse reads from the start and ignores trailing text, so a value with
        // seconds, such as "… 12:30:45", still parses at minute precision. Locale.US fixes the
        // digit set.
        DateFormat d = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        Date startDate, endDate;
        try {
            String currentDate = privateLeagueData.get(0).getCurrentServerDateTime();
            String leagueDate = privateLeagueData.get(0).getDraftDateTime();
            // The current server time is the start and the draft time is the end. On a
            // ParseException the days label keeps its previous text and the rest of the body still
            // fills.
            startDate = d.parse(currentDate);
            endDate = d.parse(leagueDate);

            tvOpenLeagueDays.setText(Utility.daysCountForInvitedFriendInLeague(startDate, endDate));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        tvFirstWinPrice.setText(String.format("%s %d C", getResources().getString(R.string.open_league_first_win_price),
                Application.preferences.getSettingWinFirstAmount()));

        // Open positions are total teams minus joined teams; for example, 10 teams with 7 joined
        // shows 3. An empty string from a missing key makes parseInt throw NumberFormatException.
        int totalInvitedInLeague = Integer.parseInt(privateLeagueData.get(0).getTotalJoinedOpenLeague());
        int totalNoOfTeam = Integer.parseInt(privateLeagueData.get(0).getTotalNoOfTeam());
        int resultOpenPosition = totalNoOfTeam - totalInvitedInLeague;

        // The total is shown from the raw string, not from the parsed number.
        tvTotalTeam.setText(String.format("%s %s", getResources().getString(R.string.open_league_total_team), privateLeagueData.get(0).getTotalNoOfTeam()));
        tvOpenInvite.setText(String.format("%s %d", getResources().getString(R.string.open_league_open_positions), resultOpenPosition));

        // Accept sends "Accepted" with the owner ID, the user ID, the league ID and the user's
        // shortened full name converted by convertToUTF8. When offline, the tap does nothing.
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utility.isOnline((InviteFriendLeagueDetailActivity.this))) {
                    new UpdateMemberStatusWSCall(privateLeagueData.get(0).getLeagueOwnerID(),
                            Application.preferences.getUserID(),
                            privateLeagueData.get(0).getLeagueID(),
                            Utility.convertToUTF8(ShortName.longToShortUserNameNormal(
                                    Application.preferences.getUserFirstName() + " " + Application.preferences.getUserLastName())),
                            "Accepted")
                            .execute();
                }
            }
        });

        // Reject sends the same parameters as Accept, but with the status "Rejected".
        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utility.isOnline((InviteFriendLeagueDetailActivity.this))) {
                    new UpdateMemberStatusWSCall(privateLeagueData.get(0).getLeagueOwnerID(),
                            Application.preferences.getUserID(),
                            privateLeagueData.get(0).getLeagueID(),
                            Utility.convertToUTF8(ShortName.longToShortUserNameNormal(
                                    Application.preferences.getUserFirstName() + " " + Application.preferences.getUserLastName())),
                            "Rejected")
                            .execute();
                }
            }
        });
    }

    /**
     * Sends the user's answer to the invitation. The status string goes to the server and is also
     * kept in mInviteStatus to pick the success message.
     */
    public class UpdateMemberStatusWSCall extends AsyncTask<Void, Void, Void> {
        private LoadingDialog mLoader;
        /**
         * result holds the raw response, and msg holds the success text chosen in onPostExecute.
         */
        private String result, msg;
        List<NameValueGroup> nameValuePairs = new ArrayList<>();
        private int errorCode = 0;
        private String errorMessage = "";
        private String mInviteStatus;

        /**
         * Parameters in order: owner ID, member ID, member full name, league ID and invite status.
         */
        UpdateMemberStatusWSCall(String leagueOwnerUserID, String loggedInUserID, String leagueID,
                                 String loggedInUserFullName, String inviteStatus) {
            nameValuePairs.add(new NameValueGroup(
                    RestApi.METHODS.JOIN_PRIVATE_LEAGUE.PARAM_REQUEST_JOIN_PRIVATE_LEAGUE_OWNER_ID, leagueOwnerUserID));
            nameValuePairs.add(new NameValueGroup(
                    RestApi.METHODS.JOIN_PRIVATE_LEAGUE.PARAM_REQUEST_JOIN_PRIVATE_LEAGUE_MEMBER_ID, loggedInUserID));
            nameValuePairs.add(new NameValueGroup(
                    RestApi.METHODS.JOIN_PRIVATE_LEAGUE.PARAM_REQUEST_JOIN_PRIVATE_LEAGUE_USER_FULL_NAME, loggedInUserFullName));
            nameValuePairs.add(new NameValueGroup(
                    RestApi.METHODS.JOIN_PRIVATE_LEAGUE.PARAM_REQUEST_JOIN_PRIVATE_LEAGUE_ID, leagueID));
            nameValuePairs.add(new NameValueGroup(
                    RestApi.METHODS.JOIN_PRIVATE_LEAGUE.PARAM_REQUEST_JOIN_PRIVATE_LEAGUE_INVITE_STATUS, inviteStatus));
            mInviteStatus = inviteStatus;
        }

        @Override
        protected void onPreExecute() {
            // The loader is always created but shown only while the activity is not finishing.
            // onPostExecute dismisses it only if it is showing.
            mLoader = new LoadingDialog(InviteFriendLeagueDetailActivity.this);
            if (!InviteFriendLeagueDetailActivity.this.isFinishing()) {
                mLoader.show();
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (mLoader != null && mLoader.isShowing()) {
                mLoader.dismiss();
            }

            // On success, the dialog's button calls finish() directly. Because onBackPressed is
            // skipped, its RESULT_OK is not set on this path.
            if (errorCode == 0) { // Success
                // Only the two button words reach this task. For any other status, msg would stay
                // null.
                if (mInviteStatus.equalsIgnoreCase("Accepted")) {
                    msg = "Invitation accepted.";
                } else if (mInviteStatus.equalsIgnoreCase("Rejected")) {
                    msg = "Invitation rejected.";
                }

                new MessageDialog(InviteFriendLeagueDetailActivity.this, msg, new MessageDialog.onButtonClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
            }
            else if (errorCode == 1) { // Server (error code 1)
                // The button does nothing, so the screen stays open and the user can tap again.
                new MessageDialog(InviteFriendLeagueDetailActivity.this, errorMessage, new MessageDialog.onButtonClickListener() {
                    @Override
                    public void onClick() {

                    }
                });
            }
            else if (errorCode == 100) { // Authorization
                // Code 100 shows the not-authorized message; the screen stays open.
                new MessageDialog(InviteFriendLeagueDetailActivity.this, R.string.msg_not_authorize);
            }
            else if (errorCode == 903) { // Exception
                new MessageDialog(InviteFriendLeagueDetailActivity.this, R.string.msg_try_again);
            }
            else if (errorCode == 902) {
                new MessageDialog(InviteFriendLeagueDetailActivity.this, R.string.msg_time_out);
            }

            super.onPostExecute(aVoid);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String uri = RestApi.createURI(RestApi.METHODS.JOIN_PRIVATE_LEAGUE.JOIN_PRIVATE_LEAGUE_WS);
                            // The response is kept in the result field, and the success log below
                            // prints it.
                            result = RestApi.getDataFromURL(uri, nameValuePairs);
                            if (Utility.isNotNull(result)) {
                                JSONObject objRes = new JSONObject(result);
                                // As in the detail call, a missing "errorcode" gives 901, which no
                                // branch handles. A null or empty response gives 903.
                                errorCode = objRes.optInt("errorcode", 901);
                                errorMessage = objRes.optString("message");

                                if (errorCode == 0) {
                                    // A successful response is logged in full at warn level.
                                    Log.w("Update Member Res.", result);
                                }
                            } else {
                                errorCode = 903;
                            }
                        } catch (ConnectException e) {
                            errorCode = 902; // ConnectException
                            e.printStackTrace();
                        } catch (Exception e) {
                            errorCode = 903; // Network Or Others
                            e.printStackTrace();
                        }
                    }
                });
                th.start();
                // Waiting here keeps onPostExecute from reading errorCode before the request
                // thread sets it.
                th.join();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The start and stop reports are paired with the lifecycle callbacks so that activity
        // tracking sees each visible period.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coins bought on GetCoinsActivity show in the coin label.
        if (requestCode == GET_COIN_REQUEST && resultCode == RESULT_OK) {
            // Reached only through the coin label, which is wired after a successful load, so
            // customActionBar is bound. The stored coin is read again and formatted with the same
            // grouping pattern as in onPostExecute.
            TextView tvCoin = (TextView) customActionBar.findViewById(R.id.tvCoin);
            tvCoin.setText(new DecimalFormat("##,##,##0").format(Double.parseDouble(Application.preferences.getUserCoin())));
        }
    }
}
