/*
 * Runs the pre-draft waiting screen for one league. It counts down to the league's draft start,
 * lets the user tick up to 15 players as priorities and send them, and shows a strip of tabs for
 * the league members who are online. onCreate reads the league from the intent and requests the
 * league detail, whose server time and draft time seed HalfHourTimer and then trigger the player
 * list load. onResume marks the user online and, once that succeeds, starts a loop in which
 * CounterClass reloads the member list every ten seconds. onPause and back navigation mark the
 * user offline and stop that loop. When the countdown ends, the "FromMyLeague" and
 * "ViaHomeMyLeague" page types move on to DraftingPlayerActivity.
 */
package com.bralevia.fantasyfist.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.bralevia.fantasyfist.app.common.CountDownTimerWithPause;
import com.bralevia.fantasyfist.app.common.LoadingDialog;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.ShortName;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.setter_getter.LeagueUserFFScoreDataItem;
import com.bralevia.fantasyfist.app.setter_getter.MyLeagueData;
import com.bralevia.fantasyfist.app.setter_getter.MyLeagueDataItem;
import com.bralevia.fantasyfist.app.setter_getter.PreDraftAllPlayerData;
import com.bralevia.fantasyfist.app.setter_getter.PreDraftLeagueMemberData;

import java.net.ConnectException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The nested tasks and timers read and write this activity's fields directly. Values a background
 * step writes, such as the player list, the member list and count, are read back on the UI thread
 * in onPostExecute or in later timer callbacks.
 */
public class PreHalfHourDraftActivity extends AppCompatActivity {

    /**
     * pageType picks the branch in onCreate, onBackPressed and HalfHourTimer.onFinish. tourID and
     * leagueID stay null unless onCreate finds at least one league item in the intent.
     */
    private String pageType, tourID, leagueID, userCoins;
    private ListView listPlayerPriorities;
    /**
     * leagueData is the league array passed in the intent and is forwarded unchanged when leaving.
     * leagueDataOriginal is filled from the server's league detail response, and only its first
     * item's times are used.
     */
    private MyLeagueData leagueData = new MyLeagueData();
    private ArrayList<MyLeagueDataItem> leagueDataOriginal = new ArrayList<>();
    private RelativeLayout rlMain;
    private HorizontalScrollView rlHighlightedPlayerBackgroundscroll;
    private LinearLayout users_linear_layout;
    private ArrayList<LeagueUserFFScoreDataItem> userFFScore = new ArrayList<>();
    /**
     * count is the number of ticked players. It is seeded from the server flags and moved by
     * checkbox taps, and the send button checks it. tab_highlighted is the index of the current
     * user's tab. oneTimeFlag turns 1 after the first member strip is built.
     */
    private int width, tab_highlighted = 0, count = 0, tabWidth, itemPosition, oneTimeFlag = 0;

    private ProgressBar processAllPlayersPriorities;
    private Button btnSetPlayerPriorities;
    private RelativeLayout rlAllPlayersBody;
    private ScrollView svDraftingPlayer;

    /**
     * The single player list that the adapter, unSelectAll and the send button all work on.
     * GetPlayerList clears and refills it.
     */
    private ArrayList<PreDraftAllPlayerData> defineAllPlayersPrioritisList = new ArrayList<>();
    private ArrayList<PreDraftLeagueMemberData> leagueMembersList = new ArrayList<>();
    /**
     * Scratch list rebuilt on each send to hold the IDs of ticked players before they are joined.
     */
    private List<String> playerIDsList = new ArrayList<>();
    private TextView tvNoDataFound, tvHalfHourTimer;
    /**
     * LayoutParams taken from the layout's tvUserOne view and reused for every generated member
     * tab.
     */
    private ViewGroup.LayoutParams params;
    private static final int GET_COIN_REQUEST = 0;
    /**
     * Countdown to the draft start. It is null until the league detail load succeeds for a
     * "PreDraft" tag, so every caller checks it except onResume.
     */
    HalfHourTimer halfHourTimer;
    /**
     * Ten-second poll timer. It is replaced on each successful member load and cancelled on pause,
     * on back and on countdown end.
     */
    CounterClass timer;
    /**
     * Read from the intent, and only a value containing "PreDraft" lets the league detail result
     * start the countdown and the player load.
     */
    private String Tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_half_hour_draft);

        Application mApplication = ((Application) getApplication());
        Tracker mTracker = mApplication.getDefaultTracker();
        mTracker.setScreenName("PreHalfHourDraftActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // The page type is read before the online check because onBackPressed needs it even when
        // the screen is left uninitialised offline.
        pageType = getIntent().getStringExtra("page_type");

        if (Utility.isOnline(PreHalfHourDraftActivity.this)) {
            // Each user tab takes a third of the screen width less a margin
            Display display = getWindowManager().getDefaultDisplay();

            final Point size = new Point();
            display.getSize(size);
            // On a display 1080 px wide, width is 1030 and tabWidth is 1030 / 3 = 343 by integer
            // division, so three tabs fill 1029 px of the strip.
            width = size.x - 50;

            tabWidth = width / 3;

            rlAllPlayersBody = (RelativeLayout) findViewById(R.id.rlAllPlayersBody);
            processAllPlayersPriorities = (ProgressBar) findViewById(R.id.processAllPlayersPriorities);
            tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);

            users_linear_layout = (LinearLayout) findViewById(R.id.rlHighlightedPlayerBackground);
            rlMain = (RelativeLayout) findViewById(R.id.rlMain);
            rlHighlightedPlayerBackgroundscroll = (HorizontalScrollView) findViewById(R.id.rlHighlightedPlayerBackgroundscroll);

            listPlayerPriorities = (ListView) findViewById(R.id.listPlayerPriorities);

            // Asking the parent chain not to intercept keeps an enclosing scroll container from
            // taking over vertical drags that start on the list. Returning false lets the list
            // still handle the touch and scroll itself.
            listPlayerPriorities.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });

            btnSetPlayerPriorities = (Button) findViewById(R.id.btnSetPlayerPriorities);
            btnSetPlayerPriorities.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // count is checked first. With 0 ticked a toast asks for at least one player,
                    // and with 16 or more a toast rejects the send. Only 1 to 15 reach the
                    // request.
                    if (count != 0) {
                        if (count > 15) {
                            Toast.makeText(PreHalfHourDraftActivity.this, "You select more than 15 Players", Toast.LENGTH_SHORT).show();
                        } else {
                            playerIDsList.clear();

                            // IDs are taken in current list order, which after the sort puts
                            // server-selected players first. That order becomes the order of the
                            // joined string.
                            for (int i = 0; i < defineAllPlayersPrioritisList.size(); i++) {
                                if (defineAllPlayersPrioritisList.get(i).isSelected()) {
                                    try {
                                        playerIDsList.add(defineAllPlayersPrioritisList.get(i).getPlayerId());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // With players 7 and 12 ticked, in that list order, the request
                            // carries "7,12". The league ID and the stored user ID go with it.
                            String tempCommaSepData = TextUtils.join(",", playerIDsList);
                            if (Utility.isOnline(PreHalfHourDraftActivity.this)) {
                                new SetPlayerPriorities(leagueID, Application.preferences.getUserID(), tempCommaSepData).execute();
                            } else {
                                new MessageDialog(PreHalfHourDraftActivity.this, R.string.no_internet);
                            }
                        }
                    } else {
                        Toast.makeText(PreHalfHourDraftActivity.this, "Please select atleast one player!", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            final TextView tvUserNames = (TextView) findViewById(R.id.tvUserOne);
            // Each later assignment to params.width and params.height also changes tvUserOne's own
            // params, because getLayoutParams hands back the view's instance.
            params = (ViewGroup.LayoutParams) tvUserNames.getLayoutParams();

            // The stored coin string is shown with thousands grouping. For example, "1234567"
            // shows as "1,234,567", and a fractional value such as "12.5" shows as "12" under the
            // formatter's default half-even rounding. If the stored value is empty or null, amount
            // stays null.
            userCoins = Application.preferences.getUserCoin();
            v = (ViewGroup) getLayoutInflater().inflate(R.layout.row_custom_actionbar_home, null);
            TextView tvCoin = (TextView) v.findViewById(R.id.tvCoin);

            String amount = null;
            if (Utility.isNotNull(userCoins)) {
                DecimalFormat myFormatter = new DecimalFormat("##,##,##0");
                amount = myFormatter.format(Double.parseDouble(userCoins));
            }
            tvCoin.setText(amount);

            // Tapping the coin count opens the coin purchase screen for a result, which
            // onActivityResult uses to refresh this text.
            tvCoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utility.isOnline(PreHalfHourDraftActivity.this)) {
                        Intent i = new Intent(PreHalfHourDraftActivity.this, GetCoinsActivity.class);
                        startActivityForResult(i, GET_COIN_REQUEST);
                    } else {
                        new MessageDialog(PreHalfHourDraftActivity.this, R.string.no_internet);
                    }
                }
            });

            tvCoin.setVisibility(View.VISIBLE);

            TextView tvPageTitle = (TextView) v.findViewById(R.id.tvPageTitle);
            tvPageTitle.setSelected(true);

            final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarDraftingPlayer);

            toolbar.setTitle("");
            // The custom bar view v is added to the toolbar and kept in the field so the coin text
            // can be found again later.
            toolbar.addView(v);

            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            svDraftingPlayer = (ScrollView) findViewById(R.id.svDraftingPlayer);

            // The two league-list page types and the push-notification type read the same intent
            // extras. They differ only in that the push branch checks connectivity again and
            // offers a dialog that leads back.
            if (pageType.equalsIgnoreCase("FromMyLeague") || pageType.equalsIgnoreCase("ViaHomeMyLeague")) {
                Tag = getIntent().getStringExtra("Tag");
                Log.e("Tag == ", "" + Tag);
                leagueData = (MyLeagueData) getIntent().getSerializableExtra("LeagueArray");
                itemPosition = getIntent().getIntExtra("ItemPosition", 0);
                userFFScore = (ArrayList<LeagueUserFFScoreDataItem>) getIntent().getSerializableExtra("MyLeagueUserFFScore");
                // With an empty league array, leagueID and tourID stay null and the title keeps
                // its layout text. The detail request below is still sent, with a null league ID.
                if (leagueData.getItemCount() > 0) {
                    leagueID = leagueData.getItem(itemPosition).getLeagueID();
                    tourID = leagueData.getItem(itemPosition).getTournamentID();

                    final String leagueName = leagueData.getItem(itemPosition).getLeagueName();
                    tvPageTitle.setText(String.format("Pre Draft %s", leagueName));
                }

                try {
                    // The user ID parameter is sent as an empty string, so the request is
                    // identified only by league ID.
                    new GetMyLeagueWSCall("", leagueID).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (pageType.equalsIgnoreCase("from_push_Notification_pre_draft")) {
                Tag = getIntent().getStringExtra("Tag");
                Log.e("Tag == ", "" + Tag);
                leagueData = (MyLeagueData) getIntent().getSerializableExtra("LeagueArray");
                itemPosition = getIntent().getIntExtra("ItemPosition", 0);
                userFFScore = (ArrayList<LeagueUserFFScoreDataItem>) getIntent().getSerializableExtra("MyLeagueUserFFScore");

                if (leagueData.getItemCount() > 0) {
                    leagueID = leagueData.getItem(itemPosition).getLeagueID();
                    tourID = leagueData.getItem(itemPosition).getTournamentID();
                    final String leagueName = leagueData.getItem(itemPosition).getLeagueName();
                    tvPageTitle.setText(String.format("Pre Draft %s", leagueName));
                }

                try {
                    if (Utility.isOnline(PreHalfHourDraftActivity.this)) {
                        new GetMyLeagueWSCall("", leagueID).execute();
                    } else {
                        new MessageDialog(PreHalfHourDraftActivity.this, R.string.no_internet, new MessageDialog.onButtonClickListener() {
                            @Override
                            public void onClick() {
                                onBackPressed();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // When offline at start, no view is looked up and no task runs. The dialog's button
            // leads straight back through onBackPressed.
            new MessageDialog(PreHalfHourDraftActivity.this, R.string.no_internet, new MessageDialog.onButtonClickListener() {
                @Override
                public void onClick() {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Clears every tick and resets count to 0, then re-sorts by the server flag and rebinds a
     * fresh adapter. temp recounts selected players after the reset and is only logged.
     */
    private void unSelectAll() {
        Log.e("SIZE", "" + defineAllPlayersPrioritisList.size());
        int i;
        for (i = 0; i < defineAllPlayersPrioritisList.size(); i++) {
            defineAllPlayersPrioritisList.get(i).setSelected(false);
        }

        count = 0;
        Log.e("All Players CNT in", "" + count);
        // The server flag values are compared as strings in reverse order. For 1 and 0, "1" comes
        // before "0", so server-selected players rise to the top. Collections.sort is stable, so
        // ties keep their server order.
        Collections.sort(defineAllPlayersPrioritisList, new Comparator<PreDraftAllPlayerData>() {
            @Override
            public int compare(PreDraftAllPlayerData lhs, PreDraftAllPlayerData rhs) {
                return String.valueOf(rhs.getPlayerIsSelected()).compareToIgnoreCase(String.valueOf(lhs.getPlayerIsSelected()));
            }
        });

        int temp = 0;
        for (i = 0; i < defineAllPlayersPrioritisList.size(); i++) {
            if (defineAllPlayersPrioritisList.get(i).isSelected()) {
                temp++;
            }
        }

        Log.e("UnSelect temp++", "" + temp);
        listPlayerPriorities.setAdapter(new DefinePlayerPriorityAdapter(PreHalfHourDraftActivity.this, defineAllPlayersPrioritisList));
    }

    @Override
    public void onBackPressed() {
        // The user is marked offline first. The timers are then cancelled here, and the status
        // task's onPostExecute cancels them again for status "0" in case a new one has been
        // started in between.
        new UserOnlineStatusUpdateWithUI("0").execute();
        if (timer != null) {
            timer.cancel();
        }

        if (halfHourTimer != null) {
            halfHourTimer.cancel();
        }
        // "FromMyLeague" and any unmatched page type return to HomeActivity. "ViaHomeMyLeague"
        // returns to MyLeagueActivity with the league array, position and score list that came in.
        // Each route sets a result, starts the target and finishes this screen.
        if (pageType.equalsIgnoreCase("FromMyLeague")) {
            Intent i = new Intent(PreHalfHourDraftActivity.this, HomeActivity.class);
            i.putExtra("page_type", "FromDrafting");
            setResult(RESULT_OK, i);
            startActivity(i);
            finish();
        } else if (pageType.equalsIgnoreCase("ViaHomeMyLeague")) {
            Intent i = new Intent(PreHalfHourDraftActivity.this, MyLeagueActivity.class);
            i.putExtra("page_type", "FromDrafting");
            i.putExtra("LeagueArray", leagueData);
            i.putExtra("ItemPosition", itemPosition);
            i.putExtra("MyLeagueUserFFScore", userFFScore);
            setResult(RESULT_OK, i);
            startActivity(i);
            finish();
        } else {
            Intent i = new Intent(PreHalfHourDraftActivity.this, HomeActivity.class);
            i.putExtra("page_type", "FromDrafting");
            setResult(RESULT_OK, i);
            startActivity(i);
            finish();
        }
    }

    /**
     * Loads the league detail for one league into leagueDataOriginal. On success with a "PreDraft"
     * tag it starts the countdown and chains the player list load. errorCodeMyLeague is 0 on
     * success, 1 for an empty response, 902 for a connection failure, 903 for other failures, or
     * the server's own code.
     */
    public class GetMyLeagueWSCall extends AsyncTask<Void, Void, Void> {
        List<NameValueGroup> nameValuePairs = new ArrayList<NameValueGroup>();
        private int errorCodeMyLeague = 0;
        private String errorMessage = "";

        public GetMyLeagueWSCall(String userID, String leagueID) {
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_REQUEST_GET_MY_LEAGUE_DETAIL_USER_ID, userID));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_REQUEST_GET_MY_LEAGUE_DETAIL_LEAGUE_ID, leagueID));
        }

        @Override
        protected void onPreExecute() {
            // The member strip is made invisible rather than gone, so it keeps its height while
            // the spinner shows. The other content areas are hidden until the result arrives.
            rlHighlightedPlayerBackgroundscroll.setVisibility(View.INVISIBLE);
            tvNoDataFound.setVisibility(View.GONE);
            svDraftingPlayer.setVisibility(View.GONE);
            rlAllPlayersBody.setVisibility(View.GONE);
            processAllPlayersPriorities.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            tvNoDataFound.setVisibility(View.GONE);
            processAllPlayersPriorities.setVisibility(View.GONE);
            // A server code without a branch here, such as the 901 used when "errorcode" is
            // absent, only hides the spinner. In that case no content area or dialog is shown.
            if (errorCodeMyLeague == 0) {
                svDraftingPlayer.setVisibility(View.VISIBLE);
                rlAllPlayersBody.setVisibility(View.VISIBLE);
                if (Tag.contains("PreDraft")) {
                    try {
                        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        // Only the first league item is read. The server time on it is the same
                        // top-level value copied into every item.
                        String currentDate = leagueDataOriginal.get(0).getServerCurrentDateTime();
                        String draftStartDate = leagueDataOriginal.get(0).getDraftDateTime();

                        Date date = format.parse(currentDate);
                        Date datesh = format.parse(draftStartDate);

                        Calendar calCurrent = Calendar.getInstance();
                        calCurrent.setTime(date);

                        Calendar calDraftStart = Calendar.getInstance();
                        calDraftStart.setTime(datesh);

                        long msCurrentDate = calCurrent.getTimeInMillis();
                        long msDraftStartDate = calDraftStart.getTimeInMillis();
                        // Both strings are parsed with the same format and default time zone, so
                        // the difference depends only on the two server values. For example, a
                        // draft time 30 minutes after the server time gives 1,800,000 ms.
                        long diff = msDraftStartDate - msCurrentDate;

                        tvHalfHourTimer = (TextView) findViewById(R.id.tvHalfHourTimer);
                        // If the server time is already past the draft start, the timer starts at
                        // zero and finishes at once. Ticks are one second apart.
                        halfHourTimer = new HalfHourTimer(Math.max(diff, 0), 1000);
                        halfHourTimer.create();
                        // The player list is requested only after the countdown exists. A parse
                        // failure in either date skips both steps, leaving the content areas
                        // visible but empty.
                        new GetPlayerList(tourID, leagueID, Application.preferences.getUserID()).execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (errorCodeMyLeague == 1) {
                new MessageDialog(PreHalfHourDraftActivity.this, errorMessage);
            } else if (errorCodeMyLeague == 903) {
                new MessageDialog(PreHalfHourDraftActivity.this, R.string.msg_try_again);
            } else if (errorCodeMyLeague == 902) {
                new MessageDialog(PreHalfHourDraftActivity.this, R.string.msg_time_out);
            }
            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The request runs on a separate thread, and doInBackground blocks on join, so
                // every field it sets is written before onPostExecute reads it.
                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String uriMyLeague = RestApi.createURI(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.GET_MY_LEAGUE_DETAIL_WS);
                            String resultMyLeague = RestApi.getDataFromURL(uriMyLeague, nameValuePairs);
                            if (Utility.isNotNull(resultMyLeague)) {
                                JSONObject jObjectMyLeague = new JSONObject(resultMyLeague);
                                // A response lacking "errorcode" gets 901, which onPostExecute
                                // treats as no success and shows no message for.
                                errorCodeMyLeague = jObjectMyLeague.optInt("errorcode", 901);
                                errorMessage = jObjectMyLeague.optString("message");
                                if (errorCodeMyLeague == 0) {
                                    JSONArray jArrayMyLeague = jObjectMyLeague.getJSONArray(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_LEAGUE_DETAIL_DATA);

                                    for (int i = 0; i < jArrayMyLeague.length(); i++) {
                                        try {
                                            JSONObject jsonObject = jArrayMyLeague.getJSONObject(i);
                                            MyLeagueDataItem data = new MyLeagueDataItem();
                                            data.setLeagueID(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_ID));
                                            data.setLeagueName(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_NAME));
                                            data.setTournamentID(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_TOURNAMENT_ID));
                                            data.setTournamentName(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_TOURNAMENT_NAME));
                                            data.setTournamentStartDate(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_TOURNAMENT_START_DATE));
                                            data.setTournamentEndDate(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_TOURNAMENT_END_DATE));
                                            data.setDraftDateTime(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_DATETIME));
                                            data.setLeagueCreatedDateTime(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_CREATED_DATE));
                                            // Integer.parseInt throws on a non-numeric team count.
                                            // The inner catch then drops that whole league item,
                                            // and the items after it are still read.
                                            data.setTotalNoOfTeam(Integer.parseInt(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_NO_OF_TEAM)));
                                            data.setLeagueType(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_TYPE));
                                            data.setMyRole(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_USER_TYPE));
                                            data.setIsLeagueDraftComplete(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_DRAFT_COMPLETE_STATUS));
                                            data.setLeagueDraftCompleteDateTime(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_DRAFT_COMPLETE_DATETIME));
                                            data.setTotalMyTeam(Integer.parseInt(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_TOTAL_TEAM_IN_LEAGUE)));

                                            // A null or missing winner field is stored as an empty
                                            // string rather than passed to getString, which would
                                            // throw and drop the item.
                                            if (!jsonObject.isNull(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_WINNER_FIRST)) {
                                                data.setLeagueWinnerFirst(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_WINNER_FIRST));
                                            } else {
                                                data.setLeagueWinnerFirst("");
                                            }

                                            if (!jsonObject.isNull(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_WINNER_SECOND)) {
                                                data.setLeagueWinnerSecond(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_WINNER_SECOND));
                                            } else {
                                                data.setLeagueWinnerSecond("");
                                            }

                                            data.setIs8PlayerBoughted(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_IS_8_PLAYERS_BOUGHTED));
                                            data.setMatchId(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_MATCH_ID));
                                            data.setMatchStartDate(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_MATCH_START_DATE));
                                            // The current server time is read from the top-level
                                            // response object, not the league item, and stored on
                                            // each item.
                                            data.setServerCurrentDateTime(jObjectMyLeague.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_CURRENT_SERVER_DATE_TIME));

                                            // A user type of "Admin" maps to join type "own", the
                                            // league the user runs, and every other value to
                                            // "member".
                                            if (jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_USER_TYPE).equalsIgnoreCase("Admin")) {
                                                data.setLeagueJoinType("own");
                                            } else {
                                                data.setLeagueJoinType("member");
                                            }

                                            // With no score array the availability flag and list
                                            // are left at the item's defaults. An empty array
                                            // marks scores as unavailable, and a non-empty one
                                            // stores its size and each parsed entry.
                                            JSONArray jArrayUserFFScore = jsonObject.optJSONArray(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_USER_FF_SCORE_ARRAY);

                                            if (jArrayUserFFScore != null) {
                                                if (jArrayUserFFScore.length() == 0) {
                                                    data.setIsUserFFScoreAvailable(false);
                                                } else {
                                                    data.setIsUserFFScoreAvailable(true);
                                                    data.setUserFFScoreSize(jArrayUserFFScore.length());
                                                    ArrayList<LeagueUserFFScoreDataItem> dataUserFFScoreList = new ArrayList<LeagueUserFFScoreDataItem>(jArrayUserFFScore.length());
                                                    for (int j = 0; j < jArrayUserFFScore.length(); j++) {
                                                        try {
                                                            JSONObject jObjectUserFFScore = jArrayUserFFScore.optJSONObject(j);

                                                            LeagueUserFFScoreDataItem dataUserFFScore = new LeagueUserFFScoreDataItem();
                                                            dataUserFFScore.setFFScoreFFScoreID(jObjectUserFFScore.optString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_USER_FF_SCORE_ID));
                                                            dataUserFFScore.setFFScoreUserID(jObjectUserFFScore.optString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_USER_FF_SCORE_USER_ID));
                                                            dataUserFFScore.setFFScoreUserFirstName(jObjectUserFFScore.optString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_USER_FF_SCORE_USER_FIRST_NAME));
                                                            dataUserFFScore.setFFScoreUserLastName(jObjectUserFFScore.optString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_USER_FF_SCORE_USER_LAST_NAME));
                                                            dataUserFFScore.setFFScoreUserFFScore(jObjectUserFFScore.optString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_USER_FF_SCORE_USER_FF_SCORE));

                                                            dataUserFFScoreList.add(dataUserFFScore);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    data.setFfscore(dataUserFFScoreList);
                                                }
                                            }
                                            leagueDataOriginal.add(data);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                // An empty or null response is reported as code 1 with a local "no
                                // data" message, which onPostExecute shows in a dialog.
                                errorCodeMyLeague = 1;
                                errorMessage = getString(R.string.response_no_data_found);
                            }
                        } catch (ConnectException e) {
                            errorCodeMyLeague = 902;
                            e.printStackTrace();
                        } catch (Exception e) {
                            errorCodeMyLeague = 903;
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
    }

    /**
     * Sends the user's online status ("1" online, "0" offline) for this league and tournament. The
     * league and tour IDs are read when the task is built, so a task built before onCreate sets
     * them sends nulls.
     */
    public class UserOnlineStatusUpdateWithUI extends AsyncTask<Void, Void, Integer> {
        List<NameValueGroup> nameValuePairs = new ArrayList<NameValueGroup>();
        private int errorCode = 0;
        private String errorMsg = "";
        private String onlineStatus = "";

        UserOnlineStatusUpdateWithUI(String ol_status) {
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_OL_STATUS_UPDATE.PARAM_REQUEST_USER_OL_STATUS_UPDATE_LEAGUE_ID, leagueID));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_OL_STATUS_UPDATE.PARAM_REQUEST_USER_OL_STATUS_UPDATE_USER_ID, Application.preferences.getUserID()));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_OL_STATUS_UPDATE.PARAM_REQUEST_USER_OL_STATUS_UPDATE_TOUR_ID, tourID));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_OL_STATUS_UPDATE.PARAM_REQUEST_USER_OL_STATUS_UPDATE_STATUS, ol_status));
            onlineStatus = ol_status;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Going offline cancels both timers. Going online resumes the countdown if it exists.
            // Subclasses such as the one in onResume must call super to keep this.
            if (onlineStatus.equalsIgnoreCase("0")) {
                if (timer != null) {
                    timer.cancel();
                }

                if (halfHourTimer != null) {
                    halfHourTimer.cancel();
                }
            } else if (halfHourTimer != null) {
                halfHourTimer.resume();
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String uriOLStatusUpdate = RestApi.createURI(RestApi.METHODS.USER_OL_STATUS_UPDATE.USER_OL_STATUS_UPDATE_WS);
                            String resOLStatusUpdate = RestApi.getDataFromURL(uriOLStatusUpdate, nameValuePairs);

                            if (Utility.isNotNull(resOLStatusUpdate)) {
                                Log.e("uriOLStatusUpdate == ", "" + resOLStatusUpdate);
                                JSONObject resObj = new JSONObject(resOLStatusUpdate);
                                // optInt without a default gives 0 when "errorcode" is absent,
                                // which counts as success. A null or empty response also leaves
                                // the initial 0.
                                errorCode = resObj.optInt("errorcode");
                                errorMsg = resObj.optString("message");
                            }
                        } catch (Exception e) {
                            errorCode = 903;
                            // The dialog is posted to the UI thread because this code runs on the
                            // worker thread. It shows the last parsed message, which stays empty
                            // if the failure came before parsing.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isFinishing()) {
                                        new MessageDialog(PreHalfHourDraftActivity.this, errorMsg);
                                    }
                                }
                            });
                            e.printStackTrace();
                        }
                    }
                });

                th.start();
                th.join();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The returned code is read by onResume's onPostExecute. An empty response leaves it
            // at 0, and a failed request gives 903.
            return errorCode;
        }
    }

    /**
     * Sends the comma-separated priority IDs for one user and league while a loading dialog shows.
     * On code 0 the server's message is shown and its button leads back out of the screen.
     */
    public class SetPlayerPriorities extends AsyncTask<Void, Void, Void> {
        List<NameValueGroup> nameValuePairs = new ArrayList<NameValueGroup>();
        private int errorCode = 0;
        private String errorMessage = "";
        private LoadingDialog mLoader;

        SetPlayerPriorities(String league_id, String user_id, String player_id) {
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.DEFINE_PLAYER_PRIORITIES.PARAM_REQUEST_DEFINE_PLAYER_PRIORITIES_LEAGUE_ID, league_id));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.DEFINE_PLAYER_PRIORITIES.PARAM_REQUEST_DEFINE_PLAYER_PRIORITIES_USER_ID, user_id));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.DEFINE_PLAYER_PRIORITIES.PARAM_REQUEST_DEFINE_PLAYER_PRIORITIES_PLAYER_ID, player_id));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLoader = new LoadingDialog(PreHalfHourDraftActivity.this);
            // The loader is created every time, but it is only shown when the activity is not
            // finishing. onPostExecute checks isShowing before dismissing it.
            if (!isFinishing()) {
                mLoader.show();
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            if (mLoader != null)
                if (mLoader.isShowing())
                    mLoader.dismiss();

            // Success goes through onBackPressed, so the user is also marked offline and both
            // timers are cancelled.
            if (errorCode == 0) {
                new MessageDialog(PreHalfHourDraftActivity.this, errorMessage, new MessageDialog.onButtonClickListener() {
                    @Override
                    public void onClick() {
                        onBackPressed();
                    }
                });
            } else if (errorCode == 1) {
                new MessageDialog(PreHalfHourDraftActivity.this, errorMessage);
            } else if (errorCode == 903) {
                new MessageDialog(PreHalfHourDraftActivity.this, R.string.msg_try_again);
            } else if (errorCode == 902) {
                new MessageDialog(PreHalfHourDraftActivity.this, R.string.msg_time_out);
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
                            String uri = RestApi.createURI(RestApi.METHODS.DEFINE_PLAYER_PRIORITIES.DEFINE_PLAYER_PRIORITIES_WS);
                            String result = RestApi.getDataFromURL(uri, nameValuePairs);

                            if (Utility.isNotNull(result)) {
                                JSONObject objRes = new JSONObject(result);
                                errorCode = objRes.optInt("errorcode", 901);
                                errorMessage = objRes.optString("message");

                                if (errorCode == 0) {
                                    Log.e("Player Priorities", errorMessage);
                                }
                            } else {
                                // Unlike the league detail call, an empty response here counts as
                                // a failure (903) and shows the "try again" message.
                                errorCode = 903;
                            }
                        } catch (ConnectException e) {
                            errorCode = 902;
                            e.printStackTrace();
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
    }

    /**
     * Loads every player for the tournament and league with the user's current ticks, rebuilding
     * the shared list and count, then shows the list with the send button. Code 1 shows the server
     * message in place of the list.
     */
    public class GetPlayerList extends AsyncTask<Void, Void, Void> {
        List<NameValueGroup> nameValuePairs = new ArrayList<NameValueGroup>();
        private int errorCode = 0;
        private String errorMessage = "";

        GetPlayerList(String tour_id, String league_id, String user_id) {
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_ALL_PLAYERS.PARAM_REQUEST_GET_ALL_PLAYERS_TOUR_ID, tour_id));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_ALL_PLAYERS.PARAM_REQUEST_GET_ALL_PLAYERS_LEAGUE_ID, league_id));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_ALL_PLAYERS.PARAM_REQUEST_GET_ALL_PLAYERS_USER_ID, user_id));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            btnSetPlayerPriorities.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.GONE);
            rlAllPlayersBody.setVisibility(View.GONE);
            processAllPlayersPriorities.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Void result) {
            processAllPlayersPriorities.setVisibility(View.GONE);
            if (errorCode == 0) {
                btnSetPlayerPriorities.setVisibility(View.VISIBLE);
                rlAllPlayersBody.setVisibility(View.VISIBLE);
                listPlayerPriorities.setVisibility(View.VISIBLE);
                // The same reverse string order as in unSelectAll puts players the server marked
                // selected (1) ahead of the rest (0).
                Collections.sort(defineAllPlayersPrioritisList, new Comparator<PreDraftAllPlayerData>() {
                    @Override
                    public int compare(PreDraftAllPlayerData lhs, PreDraftAllPlayerData rhs) {
                        return String.valueOf(rhs.getPlayerIsSelected()).compareToIgnoreCase(String.valueOf(lhs.getPlayerIsSelected()));
                    }
                });
                listPlayerPriorities.setAdapter(new DefinePlayerPriorityAdapter(PreHalfHourDraftActivity.this, defineAllPlayersPrioritisList));
            } else if (errorCode == 1) {
                tvNoDataFound.setVisibility(View.VISIBLE);
                tvNoDataFound.setText(errorMessage);
                rlAllPlayersBody.setVisibility(View.GONE);
            } else if (errorCode == 903) {
                tvNoDataFound.setVisibility(View.VISIBLE);
                rlAllPlayersBody.setVisibility(View.GONE);
            } else if (errorCode == 902) {
                new MessageDialog(PreHalfHourDraftActivity.this, R.string.msg_time_out);
                rlAllPlayersBody.setVisibility(View.GONE);
            }
            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // This request runs directly on the AsyncTask's background thread. An exception here
            // does not set 902 or 903, so errorCode keeps its last value: 0 if nothing was parsed.
            try {
                String uriNextPlayer = RestApi.createURI(RestApi.METHODS.GET_ALL_PLAYERS.GET_ALL_PLAYERS_WS);
                String resNextPlayer = RestApi.getDataFromURL(uriNextPlayer, nameValuePairs);

                if (Utility.isNotNull(resNextPlayer)) {
                    JSONObject objRes = new JSONObject(resNextPlayer);
                    errorCode = objRes.optInt("errorcode", 901);
                    errorMessage = objRes.optString("message");

                    // The list and count are cleared only after a non-empty response. After an
                    // empty one, the previous players remain and onPostExecute still shows them
                    // under code 0.
                    defineAllPlayersPrioritisList.clear();
                    count = 0;
                    if (errorCode == 0) {
                        JSONArray jArray = objRes.getJSONArray(RestApi.METHODS.GET_ALL_PLAYERS.PARAM_RESPONSE_GET_ALL_PLAYERS_DATA);
                        int length = jArray.length();
                        for (int i = 0; i < length; i++) {
                            try {
                                JSONObject jsonObject = jArray.getJSONObject(i);
                                PreDraftAllPlayerData data = new PreDraftAllPlayerData();
                                data.setPlayerId(jsonObject.optString(RestApi.METHODS.GET_ALL_PLAYERS.PARAM_RESPONSE_GET_ALL_PLAYERS_PLAYER_ID));
                                data.setPlayerName(jsonObject.optString(RestApi.METHODS.GET_ALL_PLAYERS.PARAM_RESPONSE_GET_ALL_PLAYERS_PLAYER_NAME));
                                data.setPlayerCategory(jsonObject.optString(RestApi.METHODS.GET_ALL_PLAYERS.PARAM_RESPONSE_GET_ALL_PLAYERS_PLAYER_CATEGORY));
                                data.setPlayerPicture(jsonObject.optString(RestApi.METHODS.GET_ALL_PLAYERS.PARAM_RESPONSE_GET_ALL_PLAYERS_PLAYER_PHOTO));
                                data.setPlayerIsSelected(jsonObject.optInt(RestApi.METHODS.GET_ALL_PLAYERS.PARAM_RESPONSE_GET_ALL_PLAYERS_PLAYER_IS_SELECTED));

                                data.setTeamShortName(jsonObject.optString(RestApi.METHODS.GET_ALL_PLAYERS.PARAM_RESPONSE_GET_ALL_PLAYERS_TEAM_SHORT_NAME));
                                data.setTeamFullName(jsonObject.optString(RestApi.METHODS.GET_ALL_PLAYERS.PARAM_RESPONSE_GET_ALL_PLAYERS_TEAM_FULL_NAME));
                                data.setTeamFlag(jsonObject.optString(RestApi.METHODS.GET_ALL_PLAYERS.PARAM_RESPONSE_GET_ALL_PLAYERS_TEAM_FLAG));

                                // count starts as the number of players the server marks selected,
                                // so the 15-player limit includes earlier picks. For example, 4
                                // saved picks plus 2 new ticks give 6.
                                if (jsonObject.optInt(RestApi.METHODS.GET_ALL_PLAYERS.PARAM_RESPONSE_GET_ALL_PLAYERS_PLAYER_IS_SELECTED) == 1) {
                                    count++;
                                    data.setSelected(true);
                                }
                                defineAllPlayersPrioritisList.add(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Fetches the league members with their online status, then rebuilds the tab strip and
     * highlights the current user's tab. Each success starts the next ten-second poll, and any
     * error code stops the loop.
     */
    public class GetLeagueMembersList extends AsyncTask<Void, Void, Void> {
        List<NameValueGroup> nameValuePairs = new ArrayList<NameValueGroup>();
        private int errorCode = 0;
        private String errorMessage = "";

        GetLeagueMembersList(String league_id) {
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES.PARAM_REQUEST_GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES_LEAGUE_ID, league_id));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The strip is made visible as soon as polling begins, before any tabs exist.
            rlHighlightedPlayerBackgroundscroll.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Void result) {
            if (errorCode == 0) {
                // This timer's onFinish starts this task again, which keeps the polling loop
                // going. The timer it replaces is cancelled, so only one loop runs and onPause
                // stops it.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new CounterClass(10000, 1000);
                timer.start();
                rlHighlightedPlayerBackgroundscroll.setVisibility(View.VISIBLE);
                // Members are ordered by user ID as text ignoring case, so "10" sorts before "9".
                // The tab order follows this.
                Collections.sort(leagueMembersList, new Comparator<PreDraftLeagueMemberData>() {
                    @Override
                    public int compare(PreDraftLeagueMemberData lhs, PreDraftLeagueMemberData rhs) {
                        return lhs.getUserId().compareToIgnoreCase(rhs.getUserId());
                    }
                });

                final int memberDataLength = leagueMembersList.size();
                int i, i1;
                // Both branches clear the strip first and add one tab per online member. On later
                // polls a member whose email already has a tab in the rebuilt strip is skipped, so
                // duplicate emails get a single tab.
                if (oneTimeFlag == 1) {
                    users_linear_layout.removeAllViews();
                    for (i1 = 0; i1 < memberDataLength; i1++) {
                        int isChange = 0;
                        for (int k = 0; k < users_linear_layout.getChildCount(); k++) {
                            if (users_linear_layout.getChildAt(k).getTag().toString().equals(leagueMembersList.get(i1).getUserEmail())) {
                                isChange = 1;
                            }
                        }

                        if (isChange != 1) {
                            final TextView tvTempUserNames = new TextView(PreHalfHourDraftActivity.this);
                            // Every tab shares the same LayoutParams instance with the fixed
                            // tabWidth and full height, so changing it for one tab changes all of
                            // them.
                            params.height = LinearLayout.LayoutParams.FILL_PARENT;
                            Log.e("tabwidth == ", tabWidth + " width " + width);
                            params.width = tabWidth;
                            tvTempUserNames.setLayoutParams(params);
                            tvTempUserNames.setTextColor(Color.WHITE);
                            tvTempUserNames.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                            tvTempUserNames.setGravity(Gravity.CENTER);
                            tvTempUserNames.setBackgroundResource(R.drawable.normal_tab_new);
                            // The view ID is the member's index in the sorted list, so IDs skip
                            // numbers where offline members get no tab.
                            tvTempUserNames.setId(i1);
                            tvTempUserNames.setText("");
                            final String userName = leagueMembersList.get(i1).getUserFirstName() + " " + leagueMembersList.get(i1).getUserLastName();
                            tvTempUserNames.setText(String.format("%s", ShortName.longToShortUserNameNormal(userName)));
                            tvTempUserNames.setTag(leagueMembersList.get(i1).getUserEmail());

                            // Only members whose status is exactly "1", ignoring case, get a tab.
                            // Others are built and discarded.
                            if (leagueMembersList.get(i1).getUserOnlineStatus().equalsIgnoreCase("1")) {
                                users_linear_layout.addView(tvTempUserNames);
                            }
                        }
                    }
                } else {
                    // On the first successful poll the strip is built without the duplicate check,
                    // and oneTimeFlag switches later polls to the branch above.
                    users_linear_layout.removeAllViews();
                    for (i1 = 0; i1 < memberDataLength; i1++) {
                        final TextView tvTempUserNames = new TextView(PreHalfHourDraftActivity.this);
                        params.height = LinearLayout.LayoutParams.FILL_PARENT;
                        Log.e("tabwidth == ", tabWidth + " width " + width);
                        params.width = tabWidth;
                        tvTempUserNames.setLayoutParams(params);
                        tvTempUserNames.setTextColor(Color.WHITE);
                        tvTempUserNames.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        tvTempUserNames.setGravity(Gravity.CENTER);
                        tvTempUserNames.setBackgroundResource(R.drawable.normal_tab_new);
                        tvTempUserNames.setId(i1);
                        tvTempUserNames.setText("");
                        final String userName = leagueMembersList.get(i1).getUserFirstName() + " " + leagueMembersList.get(i1).getUserLastName();
                        tvTempUserNames.setText(String.format("%s", ShortName.longToShortUserNameNormal(userName)));
                        tvTempUserNames.setTag(leagueMembersList.get(i1).getUserEmail());

                        if (leagueMembersList.get(i1).getUserOnlineStatus().equalsIgnoreCase("1")) {
                            users_linear_layout.addView(tvTempUserNames);
                        }
                    }

                    oneTimeFlag = 1;
                }

                // tab_highlighted is the position of the current user's tab among the online
                // members' tabs, matched by trimmed email ignoring case. If no member matches, the
                // previous value is kept.
                for (i = 0; i < memberDataLength; i++) {
                    if (leagueMembersList.get(i).getUserEmail().trim().equalsIgnoreCase(Application.preferences.getUserEmail())) {
                        tab_highlighted = users_linear_layout.indexOfChild(users_linear_layout.findViewWithTag(leagueMembersList.get(i).getUserEmail()));
                        Log.e("tab_highlighted out == ", "" + tab_highlighted);
                    }
                }

                Log.e("child count == ", "" + users_linear_layout.getChildCount());
                // Highlighting runs only when at least one member is online. With none, the strip
                // stays empty and tab_highlighted keeps its old value.
                if (users_linear_layout.getChildCount() > 0) {
                    rlMain.requestLayout();
                    users_linear_layout.requestLayout();
                    checkCurrentUserTurn();
                }
            }
            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The member list is cleared only after a non-empty response. An empty response
                // leaves errorCode at 0 and the previous members in place, so the strip is rebuilt
                // from them and polling continues.
                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String uriNextPlayer = RestApi.createURI(RestApi.METHODS.GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES.GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES_WS);
                            String resNextPlayer = RestApi.getDataFromURL(uriNextPlayer, nameValuePairs);

                            if (Utility.isNotNull(resNextPlayer)) {
                                JSONObject objRes = new JSONObject(resNextPlayer);
                                errorCode = objRes.optInt("errorcode", 901);
                                errorMessage = objRes.optString("message");
                                leagueMembersList.clear();
                                if (errorCode == 0) {
                                    JSONArray jArray = objRes.getJSONArray(RestApi.METHODS.GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES.PARAM_RESPONSE_GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES_DATA);
                                    int length = jArray.length();
                                    for (int i1 = 0; i1 < length; i1++) {
                                        try {
                                            JSONObject jsonObject = jArray.getJSONObject(i1);
                                            PreDraftLeagueMemberData data = new PreDraftLeagueMemberData();
                                            data.setUserId(jsonObject.optString(RestApi.METHODS.GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES.PARAM_RESPONSE_GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES_USER_ID));
                                            data.setUserFirstName(jsonObject.optString(RestApi.METHODS.GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES.PARAM_RESPONSE_GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES_USER_FIRST_NAME));
                                            data.setUserLastName(jsonObject.optString(RestApi.METHODS.GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES.PARAM_RESPONSE_GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES_USER_LAST_NAME));
                                            data.setUserEmail(jsonObject.optString(RestApi.METHODS.GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES.PARAM_RESPONSE_GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES_USER_EMAIL));
                                            data.setUserCoins(jsonObject.optString(RestApi.METHODS.GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES.PARAM_RESPONSE_GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES_USER_COINS));
                                            data.setUserOnlineStatus(jsonObject.optString(RestApi.METHODS.GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES.PARAM_RESPONSE_GET_LEAGUE_MEMBER_FOR_DRAFT_PRIORITIES_USER_ONLINE_STATUS));
                                            leagueMembersList.add(data);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        } catch (ConnectException e) {
                            errorCode = 902;
                            e.printStackTrace();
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
    }

    /**
     * Binds each player row with a shortened name, team short name and shortened category, plus a
     * checkbox that writes its state back into the player object.
     */
    public class DefinePlayerPriorityAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private ArrayList<PreDraftAllPlayerData> allPlayersList = new ArrayList<>();

        public DefinePlayerPriorityAdapter(Context context,
                                           ArrayList<PreDraftAllPlayerData> allPlayersData) {
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The adapter keeps the passed list itself, not a copy, so ticks made here are seen by
            // the send button and by unSelectAll through the activity's field.
            allPlayersList = allPlayersData;

        }

        @Override
        public int getCount() {
            return allPlayersList.size();
        }

        @Override
        public Object getItem(int position) {
            return allPlayersList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // The checkbox tag is set to the row's current player on every bind, both for new and
            // recycled rows. The listeners read the tag at event time, so a recycled row never
            // writes into the player it showed before.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.row_pre_next_player, parent, false);
                holder = new ViewHolder();

                holder.tvPlayerName = (TextView) convertView.findViewById(R.id.tvNextPlayerTitle);
                holder.tvPlayerCountry = (TextView) convertView.findViewById(R.id.tvNextPlayerCountry);
                holder.tvPlayerPosition = (TextView) convertView.findViewById(R.id.tvNextPlayerPosition);
                holder.cbDefinePlayerPriorities = (CheckBox) convertView.findViewById(R.id.cbDefinePlayerPriorities);

                convertView.setTag(holder);

                holder.cbDefinePlayerPriorities.setTag(allPlayersList.get(position));
            } else {
                holder = (ViewHolder) convertView.getTag();
                ((ViewHolder) convertView.getTag()).cbDefinePlayerPriorities.setTag(allPlayersList.get(position));
            }

            try {
                holder.tvPlayerName.setText(ShortName.longToShortPlayerName(allPlayersList.get(position).getPlayerName().trim()));
                holder.tvPlayerCountry.setText(allPlayersList.get(position).getTeamShortName());
                holder.tvPlayerPosition.setText(ShortName.longToShortPlayerCategory(allPlayersList.get(position).getPlayerCategory().trim()));

                // A focusable checkbox in a list row would take focus from the row. Turning that
                // off lets the list still handle row clicks.
                holder.cbDefinePlayerPriorities.setFocusable(false);
                // Runs for both taps and programmatic setChecked calls. It copies the new state
                // into the tagged player's selected flag.
                holder.cbDefinePlayerPriorities
                        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                PreDraftAllPlayerData element = (PreDraftAllPlayerData) holder.cbDefinePlayerPriorities.getTag();
                                element.setSelected(isChecked);
                                Log.e("AllPlayersForPriorities", "PlayerID => " + element.getPlayerId() + ", Selected => " + isChecked);
                            }
                        });

                if (allPlayersList.get(position).getPlayerIsSelected() == 1) {
                    if (allPlayersList.get(position).isSelected()) {
                        ((PreDraftAllPlayerData) holder.cbDefinePlayerPriorities.getTag()).setSelected(true);
                    }
                }

                // The click listener fires only on user taps, not on setChecked, so count moves by
                // one per tap. For example, 3 ticked, one untick and two ticks give 4.
                holder.cbDefinePlayerPriorities.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.cbDefinePlayerPriorities.isChecked()) {
                            count++;
                        } else {
                            count--;
                        }
                    }
                });

                // setChecked is called after both listeners are attached. A change triggers only
                // the checked-change listener, which writes the same value back to the current
                // player and leaves count untouched.
                holder.cbDefinePlayerPriorities.setChecked(allPlayersList.get(position).isSelected());
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

            return convertView;
        }

        class ViewHolder {
            private TextView tvPlayerName;
            private TextView tvPlayerCountry;
            private TextView tvPlayerPosition;
            private CheckBox cbDefinePlayerPriorities;
        }
    }

    /**
     * Restyles the member tabs so that exactly one looks highlighted. All tabs are reset to white,
     * 14 sp and bold, then the tab at tab_highlighted, or the only tab when there is one, gets the
     * highlighted background, black text and 12 sp.
     */
    public void checkCurrentUserTurn() {
        try {
            int memberChildLength = users_linear_layout.getChildCount();
            if (memberChildLength > 0) {
                int i;
                for (i = 0; i < memberChildLength; i++) {
                    users_linear_layout.getChildAt(i).setBackgroundResource(R.drawable.normal_tab_new);
                    ((TextView) users_linear_layout.getChildAt(i)).setTextColor(Color.WHITE);
                    ((TextView) users_linear_layout.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    ((TextView) users_linear_layout.getChildAt(i)).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                }

                // memberChildLength now holds the child count minus one. Below, it decides between
                // the one-tab and many-tab cases. For 3 tabs it is 2, and tab_highlighted is used.
                memberChildLength = users_linear_layout.getChildCount() - 1;
                for (i = 0; i < memberChildLength; i++) {
                    users_linear_layout.getChildAt(i).setBackgroundResource(R.drawable.normal_tab_new);
                    ((TextView) users_linear_layout.getChildAt(i)).setTextColor(Color.WHITE);
                }

                // With 3 tabs and tab_highlighted 1, the middle tab is highlighted and tabs 0 and
                // 2 stay plain. With a single tab, tab 0 is highlighted whatever tab_highlighted
                // holds. A child lookup that returns null throws inside the try and is caught,
                // leaving every tab plain.
                if (memberChildLength > 0) {
                    TextView current_tab = (TextView) users_linear_layout.getChildAt(tab_highlighted);
                    current_tab.setText(current_tab.getText().toString());
                    current_tab.setBackgroundResource(R.drawable.highlighted_tab_new);
                    current_tab.setTextColor(Color.BLACK);
                    current_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    current_tab.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                } else {
                    TextView current_tab = (TextView) users_linear_layout.getChildAt(0);
                    current_tab.setText(current_tab.getText().toString());
                    current_tab.setBackgroundResource(R.drawable.highlighted_tab_new);
                    current_tab.setTextColor(Color.BLACK);
                    current_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    current_tab.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflated custom action bar from onCreate. It is kept so onActivityResult can find the coin
     * text again. It is null if onCreate took the offline path.
     */
    private ViewGroup v;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GET_COIN_REQUEST) {
            // only if it is success
            if (resultCode == RESULT_OK) {
                Log.e("RESULT_OK", "Coins Updated");
                TextView tv = (TextView) v.findViewById(R.id.tvCoin);
                DecimalFormat myFormatter = new DecimalFormat("##,##,##0");
                String amount = myFormatter.format(Double.parseDouble(Application.preferences.getUserCoin()));
                tv.setText(amount);
            } else {
                Log.e("RESULT_CANCELED", "Coins Not Updated");
            }
        }
    }

    /**
     * Pausable countdown to the draft start. It shows minutes and seconds each second and leaves
     * for the draft screen at zero.
     */
    public class HalfHourTimer extends CountDownTimerWithPause {
        public HalfHourTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval, true);
        }

        /**
         * Both timers are cancelled before the screen changes, so the member poll cannot start
         * another load for a finished activity.
         */
        @Override
        public void onFinish() {
            if (timer != null) {
                timer.cancel();
            }

            if (halfHourTimer != null) {
                halfHourTimer.cancel();
            }

            final Intent bidScreen = new Intent();

            // Only the two league-list page types navigate. "ViaHomeMyLeague" also forwards the
            // score list. For the push-notification type the timers stop and the screen stays
            // open.
            if (pageType.equalsIgnoreCase("FromMyLeague")) {
                bidScreen.setClass(PreHalfHourDraftActivity.this, DraftingPlayerActivity.class);
                bidScreen.putExtra("page_type", "FromMyLeague");
                bidScreen.putExtra("LeagueArray", leagueData);
                bidScreen.putExtra("ItemPosition", itemPosition);
                startActivity(bidScreen);
                finish();
            } else if (pageType.equalsIgnoreCase("ViaHomeMyLeague")) {
                bidScreen.setClass(PreHalfHourDraftActivity.this, DraftingPlayerActivity.class);
                bidScreen.putExtra("page_type", "ViaHomeMyLeague");
                bidScreen.putExtra("LeagueArray", leagueData);
                bidScreen.putExtra("MyLeagueUserFFScore", userFFScore);
                bidScreen.putExtra("ItemPosition", itemPosition);
                startActivity(bidScreen);
                finish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Hours are dropped and only minutes within the hour and seconds are shown. For
            // example, 1,805,000 ms shows "30:05", and 3,700,000 ms (61 min 40 s) shows "01:40".
            String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

            tvHalfHourTimer.setText(hms);
        }
    }

    /**
     * One ten-second interval of the member poll. Its ticks do nothing, and the reload happens
     * only when it finishes.
     */
    public class CounterClass extends CountDownTimer {
        public CounterClass(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Cancelling the finished timer is harmless. The reload it starts creates the next
         * CounterClass if it succeeds, which continues the loop.
         */
        @Override
        public void onFinish() {
            if (timer != null) {
                timer.cancel();
            }
            new GetLeagueMembersList(leagueID).execute();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    /**
     * Each return to the foreground marks the user online again. Member polling restarts only if
     * that request reports code 0.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            Log.e("PreDraft", "From onResume()");
            // The online-status request runs in the background. Polling starts only when that
            // request returns code 0.
            new UserOnlineStatusUpdateWithUI("1") {
                @Override
                protected void onPostExecute(Integer errorCode) {
                    super.onPostExecute(errorCode);
                    if (errorCode == 0) {
                        timer = new CounterClass(10000, 1000);
                        timer.start();
                        // This load also starts its own CounterClass on success, cancelling and
                        // replacing the timer created just above.
                        new GetLeagueMembersList(leagueID).execute();
                    }
                }
            }.execute();
            // On the first resume, right after onCreate, the countdown has not been created yet.
            // The exception this throws is caught here, after the status request has already
            // started.
            halfHourTimer.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaving the foreground stops the poll, pauses rather than cancels the countdown so onResume
     * can continue it, and marks the user offline.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
        }

        if (halfHourTimer != null) {
            halfHourTimer.pause();
        }
        new UserOnlineStatusUpdateWithUI("0").execute();
    }

    /**
     * Screen start and stop are reported to the analytics library together with the screen view
     * sent in onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
