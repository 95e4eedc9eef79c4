package com.bralevia.fantasyfist.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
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
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.ShortName;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.fragments.BiddingDraftedPlayerFragment;
import com.bralevia.fantasyfist.app.fragments.BiddingNextPlayerFragment;
import com.bralevia.fantasyfist.app.page_sliding_tab.DraftingPlayerTabStrip;
import com.bralevia.fantasyfist.app.setter_getter.BiddingDraftedPlayerData;
import com.bralevia.fantasyfist.app.setter_getter.BiddingNextPlayerData;
import com.bralevia.fantasyfist.app.setter_getter.LeagueUserFFScoreDataItem;
import com.bralevia.fantasyfist.app.setter_getter.MyLeagueData;
import com.bralevia.fantasyfist.app.setter_getter.OnlineDataMember;
import com.bralevia.fantasyfist.app.setter_getter.OwnedPlayerData;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the position, bid and pass buttons; every other view gets an
 * anonymous listener in onCreate. The fields below are shared state: the parse methods and task
 * callbacks write them, the timers and click handlers read them, and a few are also written from
 * background threads inside the tasks.
 */
public class DraftingPlayerActivity extends AppCompatActivity implements View.OnClickListener {
    //each tab width and height
    int width;
    /**
     * Set in onCreate to a third of the screen width less 50 px, so three member tabs fill the
     * visible part of the horizontal strip; a 1080 px screen gives (1080 - 50) / 3 = 343 px per
     * tab with integer division.
     */
    int tabwidth;
    int tabhight;
    TextView tvPlayerName;          //textView for player name
    TextView tvPlayerDetail;        //textView for player type (batsman/bowler/wicketkeeper/allrounder)
    /**
     * Decides where the league ids come from in onCreate and which screen each exit path opens
     * afterwards.
     */
    String pageType;                //FromMyLeague,ViaHomeMyLeague,from_push_Notification
    String league_id, league_name, tou_id, tou_name, tour_start_date; //ids required for API calls
    Toolbar toolbar;                //toolbar
    /**
     * user_id_t is taken from the member whose user_turn is "1" in parseResponseMembers_array;
     * player_member_check_WSCall and the on-behalf pass in UserTurnfinishCall(4) both send it.
     */
    String user_id_t, email;        //current turn user id, login user email
    TextView tvCoin, tvCoinNormal;  //textView for coins
    TextView last_won_bid_tv;       //textView for last won bid player
    /**
     * loading_rel is the overlay shown while a bid, pass or reload request runs; onBackPressed
     * does nothing while it is visible.
     */
    RelativeLayout last_won_bid_layout, loading_rel; //layout for last won bid player, loader layout
    //layout for "you can not bid on this player"
    RelativeLayout bidplace_layout_not_allowed, bidplace_layout;
    TextView bidplace_layout_not_allowed_tv;
    /**
     * Tutorial overlay; onResume starts the draft chain only while it is hidden, and its OK button
     * starts the chain itself.
     */
    private RelativeLayout coach_marks_layout;
    RelativeLayout rlMain;
    String Usercoins, user_id, user_name, tempUserName; //for login user
    LinearLayout users_linear_layout;  //all user linear layout
    TextView userfontTextView;         //user wise textView of all online users
    HorizontalScrollView rlHighlightedPlayerBackgroundscroll;  //scroll view for all users
    TextView fontTextView;      //textView for normal
    /**
     * Taken from the tvUserOne view in onCreate and reused as the layout params of every member
     * tab built in parseResponseMembers_array, which overwrites its height and width before each
     * use.
     */
    ViewGroup.LayoutParams params;  //layout params
    ViewGroup v;                    //inflator custom actionbar
    CounterClass timer;             //player turn timer
    CounterClass2 bufferTimer;      //buffer timer after a turn ends
    /**
     * The refresh timer is started in onCreate and restarted by itself and by getInfoForDraft;
     * onPause cancels the turn and refresh timers, while the buffer timer is cancelled on destroy,
     * on exit and by the tasks that act on it.
     */
    CounterClass1 refreshTimer;     //refresh timer
    /**
     * Filled in UserTurnfinishCall from the first entry of nextPlayerData, so the head of the
     * upcoming list is the player a bid or pass is sent for.
     */
    String player_name, player_category, team_name, player_id;  //current player dynamically details
    TextView last_bid_amount_tv;    //textView for last bid amount
    TextView last_bid_by_username_tv;  //textView for last bid user name
    /**
     * The progress bar, scroll view and no-data text are toggled together: the bar during
     * start-up, the scroll view once data loads, and the no-data text when both player lists
     * report an error.
     */
    ProgressBar processDraftingPlayer; //progress bar
    ScrollView svDraftingPlayer;    //scroll view of page
    TextView tvNoDataFound;         //textView for no data
    FrameLayout frame_container;    //frame layout
    /**
     * Request code for GetCoinsActivity; onActivityResult matches it before refreshing the toolbar
     * coin label.
     */
    private static final int GET_COIN_REQUEST = 0;
    //current user turn flag
    int flag_myTurn = 0;
    TextView tvTimer, tvPlayersCurrentStatus;  //textviews of timer and current status of player
    /**
     * btnPlayerPosition opens the owned-players dialog; the bid and pass buttons go through the
     * category checks and UserTurnfinishCall.
     */
    Button btnPlayerPosition, btnBidPlayer, btnPassPlayer;
    ImageView ivPlayerPicture, ivIncreaseBidValue, ivDecreaseBidValue;
    /**
     * The bid amount being entered; increment, decrement and the bid check all parse it as a whole
     * number of coins.
     */
    EditText tvBidValue;
    /**
     * Tabs are built from this list in order, so tab i shows entry i; it is cleared and refilled
     * on every member refresh.
     */
    public ArrayList<OnlineDataMember> onlineDataLeagueMember = new ArrayList<>();
    public ArrayList<LeagueUserFFScoreDataItem> userFFScore = new ArrayList<>();
    public MyLeagueData leagueData = new MyLeagueData();
    /**
     * Static, so the lists outlive any one activity instance and are shared by every instance in
     * the process; GetNext_DraftedPlayerList refills the first two, and
     * parseResponsebidTransaction_array refills ownedPlayerData.
     */
    public static ArrayList<BiddingNextPlayerData> nextPlayerData = new ArrayList<>();
    public static ArrayList<BiddingDraftedPlayerData> draftedPlayerData = new ArrayList<>();
    public static ArrayList<OwnedPlayerData> ownedPlayerData = new ArrayList<>();
    /**
     * Weak reference to the most recently created instance, checked before committing the
     * tab-strip fragment so no transaction is attempted on a finishing activity.
     */
    private static WeakReference<DraftingPlayerActivity> wrActivity = null;
    /**
     * Index into leagueData of the league being drafted; it is sent back with leagueData and
     * userFFScore when returning to MyLeagueActivity.
     */
    public int itemPosition;
    /**
     * The player on the block and the member whose turn it is, as last parsed from
     * getInfoForDraft. Both reload tasks blank them before their request, and the refresh timer
     * polls only while the player name and member email are both non-empty, so blanking them
     * pauses polling until the new state arrives.
     */
    String current_playerName = "", current_memberEmail = "", current_player_category = "", current_play_id = "";

    /**
     * Gives a CounterClass2 of 10 * 1000 = 10000 ms ticking each 1000 ms.
     */
    int buffer_timer = 10; // buffer time in seconds
    int is_firstTime = 0;
    /**
     * Index of the login user's entry in the members array; CounterClass compares it with
     * tab_highlighted to decide who acts when a turn expires.
     */
    int my_tab_position = 0;
    /**
     * Set to 1 by whichever of checkforCompletedDraft or initAutoDraft runs first, so the
     * full-screen progress bar appears only once.
     */
    int progress_dialog_shown = 0;
    /**
     * Result of the last player_member_check_WSCall; 0 means the turn or player changed. The
     * refresh callback puts it back to 1 after acting on a 0, so a stale 0 is not reused when a
     * later check gets no response.
     */
    int status_chng = 1;
    int refresh_interval = 2; //time in seconds for refresh after this interval
    int ol_user_tabsMember = 0;
    /**
     * Index of the tab whose member has user_turn "1"; it selects the tab that is styled as Now
     * Playing and the member a case-4 pass is sent for.
     */
    int tab_highlighted = 0;
    long tempUpdateUserCoin = 0;
    /**
     * my_budget_remaining is the login user's spendable coins and caps bids in increment and
     * UserTurnfinishCall; budget_remaining is scratch for the member whose tab is being built.
     * Both are recomputed on every member refresh.
     */
    long my_budget_remaining = 20000, budget_remaining = 20000;
    /**
     * Per-league spending cap: a member's remaining budget is this minus the sum of their bid
     * points, then lowered to their coin balance if that is smaller.
     */
    long budget_max_limit = 20000;
    /**
     * Written by GetUserBidPointWSCall from its background thread, holding the last entry it read.
     */
    String bidUserEmail, bidUserAmount;
    //Strings to store bowler,batsman,allrounder,wicketkeeper positions of a User
    String batsmanT = "0", batsman = "0", bowlerT = "0", bowler = "0";
    String wkeeperT = "0", wkeeper = "0", allrT = "0", allr = "0";
    /**
     * Copies of the owned counts, made in getOwnedPlayerscatCount only while the current turn
     * member's email equals the login email.
     */
    String my_batsman = "0", my_bowler = "0", my_wkeeper = "0", my_allr = "0";
    //flag for get information call
    int flag_getinfo_called = 0;
    private static final String TAG = "DraftingPlayerActivity";

    /**
     * Builds the screen only when online: resolves the league ids from the intent, binds views and
     * listeners, installs the custom toolbar with the coin label and starts the refresh timer. The
     * draft data itself is loaded afterwards, from onResume or from the tutorial OK button.
     * Offline, only the two views onBackPressed needs are bound and a dialog sends the user back.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drafting_player);

        // Reports a screen view under the class tag to the application's default analytics
        // tracker.
        Application mApplication = (Application) getApplication();
        Tracker mTracker = mApplication.getDefaultTracker();
        mTracker.setScreenName((TAG));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Stored before anything else so GetNext_DraftedPlayerList can check that this instance is
        // still alive.
        wrActivity = new WeakReference<DraftingPlayerActivity>(this);

        pageType = getIntent().getStringExtra("page_type");
        // Every view is bound on this path only, so the code that touches views relies on the
        // screen having started online.
        if (Utility.isOnline(DraftingPlayerActivity.this)) {

            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // 50 px is taken off the screen width before it is split into three tabs.
            width = size.x - 50;
            tabhight = size.y;
            tabwidth = (width) / 3;
            tvPlayerName = (TextView) findViewById(R.id.tvPlayerName);              //textfield for player name
            tvPlayerDetail = (TextView) findViewById(R.id.tvPlayerDetail);          //textfield for player type
            btnBidPlayer = (Button) findViewById(R.id.btnBidPlayer);
            btnBidPlayer.setOnClickListener(this);
            btnPassPlayer = (Button) findViewById(R.id.btnPassPlayer);
            btnPassPlayer.setOnClickListener(this);

            coach_marks_layout = (RelativeLayout) findViewById(R.id.coach_marks_layout);
            // While the tutorial preference is set, the overlay stays up and onResume skips the
            // start-up chain until its OK button runs it.
            if (Application.preferences.getIsDraftTutorial()) {
                coach_marks_layout.setVisibility(View.VISIBLE);
            } else {
                coach_marks_layout.setVisibility(View.GONE);
            }

            Button btn_tutorial_ok = (Button) findViewById(R.id.btn_tutorial_ok);
            btn_tutorial_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears the preference so later visits skip the overlay, then starts the same
                    // online-status chain that onResume runs when no overlay is shown.
                    Application.preferences.setIsDraftTutorial(false);
                    coach_marks_layout.setVisibility(View.GONE);
                    try {
                        //set user as online, then check for league complete
                        new UserOnlineSatusUpdatewithUI("1").execute();
                    } catch (Exception e) {
                        Log.e(TAG, "UserOnlineSatusUpdatewithUI exce " + e.toString());
                    }

                }
            });

            // Both league-screen entry points pass the whole league list plus an index, and the
            // ids are read from the selected item only when the list is non-empty.
            if (pageType.equalsIgnoreCase("FromMyLeague") || pageType.equalsIgnoreCase("ViaHomeMyLeague")) {
                leagueData = (MyLeagueData) getIntent().getSerializableExtra("LeagueArray");
                itemPosition = getIntent().getIntExtra("ItemPosition", 0);
                userFFScore = (ArrayList<LeagueUserFFScoreDataItem>)
                        getIntent().getSerializableExtra("MyLeagueUserFFScore");
                if (leagueData.getItemCount() > 0) {
                    //get all league ids
                    league_id = leagueData.getItem(itemPosition).getLeagueID();
                    tou_id = leagueData.getItem(itemPosition).getTournamentID();
                    league_name = leagueData.getItem(itemPosition).getLeagueName();
                    tou_name = leagueData.getItem(itemPosition).getTournamentName();
                    tour_start_date = leagueData.getItem(itemPosition).getTournamentStartDate();
                }
            } else if (pageType.equalsIgnoreCase("from_push_Notification")) {
                // A notification supplies each id as its own extra instead of a league list.
                league_id = getIntent().getStringExtra("LeagueID");
                tou_id = getIntent().getStringExtra("TourID");
                league_name = getIntent().getStringExtra("LeagueName");
                tou_name = getIntent().getStringExtra("TourName");
                tour_start_date = getIntent().getStringExtra("TourStartDate");
            }

            tvCoinNormal = (TextView) findViewById(R.id.tvCoin);
            //login user detail
            tempUserName = Application.preferences.getUserFirstName() + " " +
                    Application.preferences.getUserLastName();
            // The login email identifies the user's own tab and turn: tab tags and member emails
            // are compared against it throughout.
            email = Application.preferences.getUserEmail();
            user_id = Application.preferences.getUserID();
            user_name = ShortName.longToShortUserNameNormal(tempUserName);

            users_linear_layout = (LinearLayout) findViewById(R.id.rlHighlightedPlayerBackground);
            rlHighlightedPlayerBackgroundscroll = (HorizontalScrollView) findViewById(R.id.rlHighlightedPlayerBackgroundscroll);
            fontTextView = (TextView) findViewById(R.id.tvUserOne);

            last_won_bid_tv = (TextView) findViewById(R.id.last_won_bid_tv);
            last_won_bid_layout = (RelativeLayout) findViewById(R.id.last_won_bid);
            bidplace_layout_not_allowed = (RelativeLayout) findViewById(R.id.bidplace_layout_not_allowed);
            bidplace_layout_not_allowed_tv = (TextView) findViewById(R.id.bidplace_layout_not_allowed_tv);
            last_won_bid_layout.setVisibility(View.GONE);

            frame_container = (FrameLayout) findViewById(R.id.frame_container);
            rlMain = (RelativeLayout) findViewById(R.id.rlMain);
            bidplace_layout = (RelativeLayout) findViewById(R.id.bidplace_layout);
            loading_rel = (RelativeLayout) findViewById(R.id.loading_rel);
            last_bid_amount_tv = (TextView) findViewById(R.id.tvPreviousUserBidValue);
            last_bid_by_username_tv = (TextView) findViewById(R.id.tvPreviousUserBidBy);

            tvPlayersCurrentStatus = (TextView) findViewById(R.id.tvPlayersCurrentStatus);
            btnPlayerPosition = (Button) findViewById(R.id.btnPlayerPosition);
            btnPlayerPosition.setOnClickListener(this);

            params = fontTextView.getLayoutParams();

            Usercoins = Application.preferences.getUserCoin();
            // The custom action-bar row is inflated once and kept in v, so onActivityResult and
            // getUserCoin can update its coin label later.
            v = (ViewGroup) getLayoutInflater().inflate(R.layout.row_custom_actionbar_home, null);
            tvCoin = (TextView) v.findViewById(R.id.tvCoin);
            String amount = null;
            // With grouping in the pattern, DecimalFormat uses the size of the last group, three
            // digits, so a stored balance of 1234567 shows as 1,234,567; with no stored balance
            // the label is set empty.
            if (Utility.isNotNull(Usercoins)) {
                amount = new DecimalFormat("##,##,##0").format(Double.parseDouble(Usercoins));

            }
            tvCoin.setText(amount);
            // Tapping the balance opens GetCoinsActivity for a result, which onActivityResult
            // handles.
            tvCoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(DraftingPlayerActivity.this, GetCoinsActivity.class);
                    startActivityForResult(i, GET_COIN_REQUEST);
                }
            });
            tvCoin.setVisibility(View.VISIBLE);

            // The buffer timer is only built here; switchTurn starts it. The refresh timer starts
            // at once and fires every 2 s, but its check does nothing until getInfoForDraft has
            // filled the current player and member.
            bufferTimer = new CounterClass2(buffer_timer * 1000, 1000);
            refreshTimer = new CounterClass1(refresh_interval * 1000, 1000);
            refreshTimer.start();

            onlineDataLeagueMember = new ArrayList<>();

            TextView tvPageTitle = (TextView) v.findViewById(R.id.tvPageTitle);
            tvPageTitle.setSelected(true);
            tvPageTitle.setText("Draft " + league_name);

            toolbar = (Toolbar) findViewById(R.id.toolbarDraftingPlayer);
            toolbar.setTitle("");
            // The inflated row is added inside the toolbar with an empty title, so only the custom
            // title and coin label show.
            toolbar.addView(v);
            setSupportActionBar(toolbar);
            // The toolbar's navigation icon takes the same exit path as the back key.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            processDraftingPlayer = (ProgressBar) findViewById(R.id.processDraftingPlayer);
            svDraftingPlayer = (ScrollView) findViewById(R.id.svDraftingPlayer);
            tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
            ivPlayerPicture = (ImageView) findViewById(R.id.ivPlayerPicture);
            ivIncreaseBidValue = (ImageView) findViewById(R.id.ivIncreaseBidValue);
            ivDecreaseBidValue = (ImageView) findViewById(R.id.ivDecreaseBidValue);
            tvBidValue = (EditText) findViewById(R.id.tvBidValue);

            // Ends an auto-increment started by a long press once the finger lifts; returning
            // false lets the click and long-click listeners still receive the event.
            ivIncreaseBidValue
                    .setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP
                                    || (event.getAction() == MotionEvent.ACTION_CANCEL)
                                    && mAutoIncrement) {
                                mAutoIncrement = false;
                            }
                            return false;
                        }
                    });

            ivIncreaseBidValue
                    .setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            // Starts the repeat loop: RptUpdater calls increment every REP_DELAY
                            // ms until the touch listener clears the flag.
                            mAutoIncrement = true;
                            repeatUpdateHandler.post(new RptUpdater());
                            return false;
                        }
                    });

            ivDecreaseBidValue
                    .setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            // Starts the repeat loop for decrement, which runs until the touch
                            // listener below clears the flag.
                            mAutoDecrement = true;
                            repeatUpdateHandler.post(new RptUpdater());
                            return false;
                        }
                    });

            ivDecreaseBidValue
                    .setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            // Stops the auto-decrement loop when the finger lifts or the gesture
                            // is cancelled.
                            if ((event.getAction() == MotionEvent.ACTION_UP
                                    || event.getAction() == MotionEvent.ACTION_CANCEL)
                                    && mAutoDecrement) {
                                mAutoDecrement = false;
                            }
                            return false;
                        }
                    });

            // A single tap changes the bid by one 100-coin step.
            ivIncreaseBidValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    increment();
                }
            });

            ivDecreaseBidValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decrement();
                }
            });


        } else {
            // The OK button leaves through onBackPressed, which uses these two views.
            loading_rel = (RelativeLayout) findViewById(R.id.loading_rel);
            svDraftingPlayer = (ScrollView) findViewById(R.id.svDraftingPlayer);
            new MessageDialog(DraftingPlayerActivity.this, R.string.no_internet, new MessageDialog.onButtonClickListener() {
                @Override
                public void onClick() {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Raises the bid field by 100 unless its value has already reached the user's remaining
     * budget. Example: with my_budget_remaining 5000, a field of 4000 becomes 4100, while 5000
     * shows the maximum-bid toast naming 5000. An empty field shows the enter-a-value toast
     * instead.
     */
    public void increment() {
        if (tvBidValue.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(DraftingPlayerActivity.this,
                    getResources().getString(R.string.Enter_Bid_Value_validation),
                    Toast.LENGTH_SHORT).show();
        } else {
            long bidValue = Long.parseLong(tvBidValue.getText().toString());
            long totalCoins = my_budget_remaining;
            if (bidValue >= totalCoins) {
                Toast.makeText(DraftingPlayerActivity.this,
                        String.format(getResources().getString(R.string.Max_Bid_Validation), totalCoins),
                        Toast.LENGTH_SHORT).show();
            } else {
                bidValue = bidValue + 100;
                tvBidValue.setText("" + bidValue);
            }

        }
    }

    /**
     * Lowers the bid field by 100 but not under the minimum bid: 1000 when the last-bid label
     * reads 0, otherwise the last bid plus 100. Examples: no bid yet, 1200 becomes 1100 and 1000
     * shows the minimum toast; last bid 1500, 1800 becomes 1700 and 1600 shows the toast naming
     * 1600. A value already under the floor is left unchanged with no message.
     */
    public void decrement() {
        if (tvBidValue.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(DraftingPlayerActivity.this,
                    getResources().getString(R.string.Enter_Bid_Value_validation),
                    Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(last_bid_amount_tv.getText().toString()) == 0) {
            if (Integer.parseInt(tvBidValue.getText().toString()) >= 1000) {
                int bidValue = Integer.parseInt(tvBidValue.getText().toString());
                if (bidValue == 1000) {
                    Toast.makeText(DraftingPlayerActivity.this,
                            String.format(getResources().getString(R.string.Min_Bid_Validation), "1000"),
                            Toast.LENGTH_SHORT).show();
                } else {
                    bidValue = bidValue - 100;
                    tvBidValue.setText("" + bidValue);
                }
            }
        } else if (Integer.parseInt(tvBidValue.getText().toString()) >= (Integer.parseInt(last_bid_amount_tv.getText().toString()) + 100)) {
            int bidValue = Integer.parseInt(tvBidValue.getText().toString());
            if (bidValue == (Integer.parseInt(last_bid_amount_tv.getText().toString()) + 100)) {
                Toast.makeText(DraftingPlayerActivity.this,
                        String.format(getResources().getString(R.string.Min_Bid_Validation),
                                "" + (Integer.parseInt(last_bid_amount_tv.getText().toString()) + 100)),
                        Toast.LENGTH_SHORT).show();
            } else {
                bidValue = bidValue - 100;
                tvBidValue.setText("" + bidValue);
            }
        }
    }

    /**
     * Back is ignored while the loader overlay is showing, so a bid, pass or reload cannot be
     * interrupted. Otherwise all three timers stop first, so no turn or refresh callback fires
     * during the exit, and getInfoForDraft_forEndDraft decides whether to end the draft before
     * navigating away.
     */
    @Override
    public void onBackPressed() {
        if (loading_rel.getVisibility() == View.GONE) {
            if (timer != null) {
                timer.cancel();
            }
            if (bufferTimer != null) {
                bufferTimer.cancel();
            }
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
            new getInfoForDraft_forEndDraft().execute();
        }
    }

    /**
     * Stops all three timers so none of their callbacks runs against this activity after
     * destruction, then sends the offline status.
     */
    @Override
    protected void onDestroy() {
        Log.e("onDestroy", "onDestroy");
        if (timer != null) {
            timer.cancel();
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        if (bufferTimer != null) {
            bufferTimer.cancel();
        }
        // The offline request is started but not awaited; super.onDestroy continues at once.
        new UserOnlineSatusUpdate("0").execute();
        super.onDestroy();
    } //Handler for holding the autoincrement button

    /**
     * Created on the main thread, so RptUpdater runs there and may change the bid field.
     */
    private Handler repeatUpdateHandler = new Handler();
    private boolean mAutoIncrement = false;
    private boolean mAutoDecrement = false;
    /**
     * Milliseconds between repeats; 200 gives five 100-coin steps, 500 coins, per second of
     * holding.
     */
    int REP_DELAY = 200;


    /**
     * Each run performs one step and posts a fresh instance after REP_DELAY while its flag is set;
     * once both flags are clear, the next run posts nothing and the loop ends.
     */
    class RptUpdater implements Runnable {

        @Override
        public void run() {
            if (mAutoIncrement) {
                increment();
                repeatUpdateHandler.postDelayed(new RptUpdater(), REP_DELAY);
            } else if (mAutoDecrement) {
                decrement();
                repeatUpdateHandler.postDelayed(new RptUpdater(), REP_DELAY);
            }
        }
    }


    /**
     * Bids are gated by the per-category squad limits: a bid goes out only when the owned count
     * for the current player's category is under the league limit, so 3 of 4 batsmen allows it and
     * 4 of 4 shows the category-full toast. Categories are matched against string resources, and a
     * category that matches none refuses the bid with a toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPlayerPosition:
                try {
                    // The dialog opens only when the user owns at least one player, counting only
                    // rows with a non-zero amount, since parseResponsebidTransaction_array skips
                    // zero-amount rows.
                    if (ownedPlayerData.size() != 0) {
                        View dialoglayout = getLayoutInflater().inflate(R.layout.row_owned_player, null);
                        ListView listview = (ListView) dialoglayout.findViewById(R.id.owned_player_cardList);
                        listview.setAdapter(new OwnedPlayerAdapter(this, ownedPlayerData));
                        final Dialog playerdialog = new Dialog(this);
                        // The dialog has no title and a transparent window, so the inflated row
                        // layout supplies its own frame.
                        playerdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        playerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        playerdialog.setContentView(dialoglayout);
                        playerdialog.show();
                    }
                } catch (Exception e) {
                    Log.e("owned player exce", e.toString());
                }
                break;
            case R.id.btnBidPlayer:
                if (current_player_category.equalsIgnoreCase(getResources().getString(R.string.Batsman))) {
                    if (Integer.parseInt(batsman) < Integer.parseInt(batsmanT)) {
                        // call ws asynctask
                        UserTurnfinishCall(1);
                    } else {
                        Toast.makeText(DraftingPlayerActivity.this,
                                String.format(getResources().getString(R.string.Batsman_Cat_Full), batsmanT),
                                Toast.LENGTH_LONG).show();
                    }
                } else if (current_player_category.equalsIgnoreCase(getResources().getString(R.string.Bowler))) {
                    if (Integer.parseInt(bowler) < Integer.parseInt(bowlerT)) {
                        // call ws asynctask
                        UserTurnfinishCall(1);
                    } else {
                        Toast.makeText(DraftingPlayerActivity.this,
                                String.format(getResources().getString(R.string.Bowler_Cat_Full), bowlerT),
                                Toast.LENGTH_LONG).show();
                    }
                } else if (current_player_category.equalsIgnoreCase(getResources().getString(R.string.Wicket_Keeper))) {
                    if (Integer.parseInt(wkeeper) < Integer.parseInt(wkeeperT)) {
                        // call ws asynctask
                        UserTurnfinishCall(1);
                    } else {
                        Toast.makeText(DraftingPlayerActivity.this,
                                String.format(getResources().getString(R.string.Wicket_Keeper_Cat_Full), wkeeperT),
                                Toast.LENGTH_LONG).show();
                    }
                } else if (current_player_category.equalsIgnoreCase(getResources().getString(R.string.All_Rounder))) {
                    if (Integer.parseInt(allr) < Integer.parseInt(allrT)) {
                        // call ws asynctask
                        UserTurnfinishCall(1);
                    } else {
                        Toast.makeText(DraftingPlayerActivity.this,
                                String.format(getResources().getString(R.string.All_Rounder_Cat_Full), allrT),
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(DraftingPlayerActivity.this,
                            "You can not bid on this player, please pass the player.",
                            Toast.LENGTH_LONG).show();
                }
                break;
            // Passing needs no limit check; UserTurnfinishCall(2) sends it only during the user's
            // own turn.
            case R.id.btnPassPlayer:
                //call's ws asynctask
                UserTurnfinishCall(2);
                break;
        }
    }

    //ws call for update and next player
    public void UserTurnfinishCall(int flag) {
        // The flag selects the action: 1 is the user's bid, 2 the pass button, 3 the automatic
        // pass when the user's own turn runs out, and 4 a pass sent for the highlighted member
        // after the buffer timer. Cases 1 to 3 act only when flag_myTurn is 1, while case 4 sends
        // the highlighted tab's email and user_id_t in place of the login user's.
        Log.e("frame layout ==", "" + frame_container.getChildCount()
                + " " + frame_container.getVisibility() + " " + frame_container.getRootView().getHeight());
        // Offline, the call does nothing at all.
        if (Utility.isOnline(DraftingPlayerActivity.this)) {
            // With no upcoming players there is nothing to bid on; the toast shows only once the
            // tab-strip fragment is in the container.
            if (nextPlayerData.size() != 0) {
                String email_t = "", user_name_t = "";
                // The player comes from the head of nextPlayerData and the member from the
                // highlighted tab, whose tag holds the email and whose text reads Now Playing,
                // name and amount on three lines. Cutting from the first newline to the last gives
                // a newline plus the name, which bidForPlayerWSCall trims; a tab without an amount
                // line has a single newline and gives an empty name.
                try {
                    player_name = nextPlayerData.get(0).getPlayer_name();
                    team_name = nextPlayerData.get(0).getPlayer_country();
                    player_category = nextPlayerData.get(0).getPlayer_position();
                    player_id = nextPlayerData.get(0).getPlayer_id();
                    email_t = users_linear_layout.getChildAt(tab_highlighted).getTag().toString();
                    String name = ((TextView) users_linear_layout.getChildAt(tab_highlighted)).getText().toString();
                    user_name_t = name.substring(name.indexOf("\n"), name.lastIndexOf("\n"));
                } catch (Exception e) {
                    // if exception occurs then call for UI update
                    new getInfoForDraft().execute();
                }
                switch (flag) {
                    case 1: {
                        // A bid must be at least 1000, within my_budget_remaining and above the
                        // last bid, except that exactly 1000 is accepted while the last bid reads
                        // 0. Example with last bid 1500 and budget 8000: 1500 gets the minimum
                        // toast, 1600 is sent, and 9000 gets the insufficient-coins toast.
                        if (flag_myTurn == 1 && tvBidValue.getText().toString().equals("")) {
                            Toast.makeText(DraftingPlayerActivity.this,
                                    getResources().getString(R.string.Enter_Bid_Value_validation),
                                    Toast.LENGTH_SHORT).show();
                        } else if (flag_myTurn == 1) {
                            long bidPoint = Long.parseLong(tvBidValue.getText().toString());
                            long totalCoins = my_budget_remaining;
                            if (bidPoint >= 1000) {
                                if (bidPoint <= totalCoins) {
                                    // Exactly 1000 with no earlier bid is the opening bid; every
                                    // other amount must beat the last bid shown.
                                    if (bidPoint == 1000 && last_bid_amount_tv.getText().toString().equals("0")) {
                                        Log.e(TAG, "1000 pre");
                                        new bidForPlayerWSCall(email, user_name_t, league_id,
                                                user_id, player_id,
                                                player_name, player_category, "" + bidPoint, "0").execute();
                                        Log.e(TAG, "1000 post");
                                    } else if (bidPoint > Long.parseLong(last_bid_amount_tv.getText().toString())) {
                                        tempUpdateUserCoin = totalCoins - bidPoint;
                                        new bidForPlayerWSCall(email, user_name_t, league_id,
                                                user_id, player_id,
                                                player_name, player_category, "" + bidPoint, "0").execute();
                                    } else {
                                        Toast.makeText(DraftingPlayerActivity.this,
                                                String.format(getResources().getString(R.string.Min_Bid_Validation),
                                                        last_bid_amount_tv.getText().toString()),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(DraftingPlayerActivity.this,
                                            getResources().getString(R.string.Insufficient_coins_validation),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(DraftingPlayerActivity.this,
                                        String.format(getResources().getString(R.string.Min_Bid_Validation),
                                                "1000"),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                    case 2: {
                        if (flag_myTurn == 1) {
                            int bidPoint = 0;
                            new bidForPlayerWSCall(email, user_name_t, league_id,
                                    user_id, player_id,
                                    player_name, player_category, "" + bidPoint, "1").execute();
                        }
                    }
                    break;
                    case 3: {
                        // Sends the same pass request as case 2; CounterClass calls this when the
                        // user's own turn expires.
                        if (flag_myTurn == 1) {
                            int bidPoint = 0;
                            new bidForPlayerWSCall(email, user_name_t, league_id,
                                    user_id, player_id,
                                    player_name, player_category, "" + bidPoint, "1").execute();
                        }
                    }
                    break;
                    case 4: {
                        // Passes for the member whose turn just expired, so their email and id are
                        // sent in place of the login user's. There is no flag_myTurn check,
                        // because only the next member in turn starts the buffer timer that leads
                        // here. The buffer timer is cancelled so it cannot fire again while the
                        // request runs.
                        if (bufferTimer != null) {
                            bufferTimer.cancel();
                        }
                        int bidPoint = 0;
                        new bidForPlayerWSCall(email_t, user_name_t, league_id,
                                user_id_t, player_id,
                                player_name, player_category, "" + bidPoint, "1").execute();
                    }
                    break;
                }
            } else {
                Log.e(TAG, "frame layout ==" + frame_container.getChildCount()
                        + " " + frame_container.getVisibility() + " " + frame_container.getRootView().getHeight());
                if (frame_container.getChildCount() != 0) {
                    Toast.makeText(DraftingPlayerActivity.this,
                            getResources().getString(R.string.No_More_Upcoming_Players),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    } //set highlight tab


    /**
     * Marks whose turn it is: the tab at tab_highlighted gets a Now Playing first line, bold black
     * 12 sp text and the highlighted background, and the bid panel is shown only if that tab's
     * email tag is the login email. It reads users_linear_layout by index, so it must run after
     * parseResponseMembers_array has rebuilt the tabs.
     */
    public void checkCurrentUserTurnandRefreshUI() {
        int limit = users_linear_layout.getChildCount() - 1;

        //reset user tabs to normal
        for (int i = 0; i < limit; i++) {
            users_linear_layout.getChildAt(i).setBackgroundResource(R.drawable.normal_tab_new);
            ((TextView) users_linear_layout.getChildAt(i)).setTextColor(Color.WHITE);
            if (((TextView) users_linear_layout.getChildAt(i)).getText().toString().contains("Now Playing")) {
                String temp = ((TextView) users_linear_layout.getChildAt(i)).getText().toString().replace("Now Playing", "");
                temp = ((TextView) users_linear_layout.getChildAt(i)).getText().toString().trim();
                ((TextView) users_linear_layout.getChildAt(i)).setText(temp);
            }
        }

        // The Now Playing prefix also gives UserTurnfinishCall the first newline it cuts the
        // member name from.
        TextView current_tab = (TextView) users_linear_layout.getChildAt(tab_highlighted);
        String temp_data = current_tab.getText().toString();
        current_tab.setText("Now Playing\n" + temp_data);
        String email_t = current_tab.getTag().toString();
        String name = current_tab.getText().toString();
        name = name.substring(0, name.indexOf("\n"));
        current_tab.setBackgroundResource(R.drawable.highlighted_tab_new);
        current_tab.setTextColor(Color.BLACK);
        current_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        current_tab.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        // flag_myTurn set here is what UserTurnfinishCall checks before sending a bid or pass.
        if (email.equals(email_t)) {
            flag_myTurn = 1;
            bidplace_layout.setVisibility(View.VISIBLE);
        } else {
            flag_myTurn = 0;
            bidplace_layout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from GetCoinsActivity refreshes the label; a cancelled one
        // leaves the old value.
        if (requestCode == GET_COIN_REQUEST && resultCode == RESULT_OK) {
            TextView tv = (TextView) v.findViewById(R.id.tvCoin);
            // GetCoinsActivity has stored the new balance in preferences.
            String amount = new DecimalFormat("##,##,##0").format(Double.parseDouble(Application.preferences.getUserCoin()));
            tv.setText(amount);
        }
    }

    /**
     * Each return to the screen marks the user online and restarts the start-up chain, which
     * reloads the whole draft state. While the coach-marks overlay is up, its OK button does this
     * instead, and coach_marks_layout is null when onCreate took the offline path, so nothing runs
     * then.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (coach_marks_layout != null && coach_marks_layout.getVisibility() == View.GONE) {
            try {
                //set user as online, then check for league complete
                new UserOnlineSatusUpdatewithUI("1").execute();
            } catch (Exception e) {
                Log.e(TAG, "UserOnlineSatusUpdatewithUI exce " + e.toString());
            }
        }
    }

    /**
     * Stops the turn countdown and the refresh poll and sends the offline status; on return, the
     * getInfoForDraft in the restarted chain starts both again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "onPause");
        if (timer != null) {
            timer.cancel();
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        new UserOnlineSatusUpdate("0").execute();
    }


    /**
     * Rebuilds the member tabs from the league_members array. The first pass records the user's
     * own index and the member with user_turn "1", and starts the countdown from the gap between
     * that member's turn end time and current_server_time, both taken from the server. The second
     * pass makes one fixed-width tab per member with short name and remaining budget, then
     * highlights the current turn. Example: a turn ending 90 s after the server's current time
     * starts a 01:30 countdown.
     */
    private void parseResponseMembers_array(JSONArray members_array, String current_server_time) {
        Log.e(TAG, "parseResponseMembers_array");

        //updating members data
        onlineDataLeagueMember.clear();
        int length = members_array.length();
        // Members are taken in server order; CounterClass treats tab index plus one, wrapping at
        // the end, as the next member in turn.
        for (int i = 0; i < length; i++) {
            try {
                JSONObject jsonObject = members_array.getJSONObject(i);
                OnlineDataMember onlineMember = new OnlineDataMember(jsonObject);
                if (onlineMember.getLm_user_email().equals(email))
                    my_tab_position = i;
                // If several members carry user_turn "1", the last of them ends up highlighted and
                // owns the countdown, since each one restarts the timer.
                if (onlineMember.getUser_turn().equals("1")) {
                    tab_highlighted = i;
                    user_id_t = onlineMember.getUser_id();
                    //set time
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                    String end_date_server = onlineMember.getUser_turn_en_time();
                    Utility.getCurrentDateTime(2);
                    Date endDate, startDate;

                    endDate = dateFormat.parse(end_date_server);
                    startDate = dateFormat.parse(current_server_time);

                    long diffInMs = endDate.getTime() - startDate.getTime();

                    // TimeUnit truncates toward zero, so a gap of 89500 ms becomes 89 seconds.
                    int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(diffInMs);
                    Log.e(TAG, "seconds == " + seconds);
                    intializeTimer(seconds);

                }
                onlineDataLeagueMember.add(onlineMember);

            } catch (Exception e) {
                Log.e(TAG, "exception parse member" + e.toString());
            }
        }
        ol_user_tabsMember = onlineDataLeagueMember.size();

        int memberdataLength = onlineDataLeagueMember.size();
        // Old tabs are removed before rebuilding, so tab indices match this pass's list.
        users_linear_layout.removeAllViews();
        for (int i = 0; i < memberdataLength; i++) {

            //First name, Current Balance

            //font textview for user and with it user coin amount
            userfontTextView = new TextView(DraftingPlayerActivity.this);
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = tabwidth;
            userfontTextView.setLayoutParams(params);
            userfontTextView.setTextColor(Color.WHITE);
            userfontTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            userfontTextView.setGravity(Gravity.CENTER);
            userfontTextView.setBackgroundResource(R.drawable.normal_tab_new);
            // The view id is the tab index; the text and email tag are set from the member below.
            userfontTextView.setId(i);
            userfontTextView.setText("");
            try {
                // get() waits on the main thread for the task's result, so each member's spent
                // total is fetched one after another before the tab is drawn. Example: 4500 spent
                // leaves 20000 - 4500 = 15500, which is lowered to the member's coin balance if
                // that is smaller, say 12000.
                String coin_used = (new GetUserBidPointWSCall(league_id, onlineDataLeagueMember.get(i).getUser_id())).execute().get();
                Log.e(TAG, "coin_used == " + coin_used);
                budget_remaining = budget_max_limit - Long.parseLong(coin_used);

                if (budget_remaining > Long.parseLong(onlineDataLeagueMember.get(i).getUser_coins()))
                    budget_remaining = Long.parseLong(onlineDataLeagueMember.get(i).getUser_coins());

                if (onlineDataLeagueMember.get(i).getLm_user_email().equalsIgnoreCase(email))
                    my_budget_remaining = budget_remaining;
            } catch (Exception e) {
                budget_remaining = 0;
                my_budget_remaining = 0;
            }
            String amount = null;
            if (Utility.isNotNull(onlineDataLeagueMember.get(i).getUser_coins())) {
                // Grouping as in onCreate: 15500 is shown as 15,500 followed by " C".
                amount = new DecimalFormat("##,##,##0")
                        .format(budget_remaining);
            }
            // A zero budget shows the name alone without an amount line, and UserTurnfinishCall
            // then reads an empty name from this tab when it is highlighted.
            if (budget_remaining != 0) {
                userfontTextView.setText("" + ShortName.longToShortUserNameNormal(onlineDataLeagueMember.get(i).getUser_name()) + "\n" + amount + " C");
            } else {
                userfontTextView.setText("" + ShortName.longToShortUserNameNormal(onlineDataLeagueMember.get(i).getUser_name()));
            }

            // The email tag is how checkCurrentUserTurnandRefreshUI and UserTurnfinishCall tell
            // which member a tab belongs to.
            userfontTextView.setTag(onlineDataLeagueMember.get(i).getLm_user_email());
            users_linear_layout.addView(userfontTextView, i);
        }
        // Both the container and the strip re-measure, since the tab count and texts may have
        // changed.
        rlMain.requestLayout();
        users_linear_layout.requestLayout();

        //set my turn or not to disable or enableUI
        checkCurrentUserTurnandRefreshUI();
    }

    /**
     * Reads the player on the block from the first entry, shows name, team and category, and picks
     * the icon by case-insensitive category text; an unknown category keeps the previous icon. It
     * must run before parseResponseLastBid_array, which compares the last bid's player name with
     * current_playerName.
     */
    private void parseResponseCurrentPlayer_array(JSONArray currentPlayer_array) {
        //parsing main json array - current_player
        Log.e(TAG, "parseResponseCurrentPlayer_array");
        try {
            // An empty array throws here and leaves the previous card on screen, while
            // current_playerName stays blank from the reload's onPreExecute.
            JSONObject jsonObject = currentPlayer_array.getJSONObject(0);
            String pdrft_player_name = jsonObject.getString("pdrft_player_name");
            current_playerName = pdrft_player_name;
            String pdrft_player_category = jsonObject.getString("pdrft_player_category");
            current_player_category = pdrft_player_category;
            String pdrft_player_country = jsonObject.getString("pdrft_team_name");
            current_play_id = jsonObject.optString("pdrft_player_id");
            jsonObject.getString("photo");
            tvPlayerName.setText(pdrft_player_name + ", " + pdrft_player_country);
            tvPlayerDetail.setText(pdrft_player_category);
            if (current_player_category.equalsIgnoreCase("Batsman")) {
                ivPlayerPicture.setImageResource(R.drawable.bat);
            } else if (current_player_category.equalsIgnoreCase("bowler")) {
                ivPlayerPicture.setImageResource(R.drawable.ball);
            } else if (current_player_category.equalsIgnoreCase("wicket keeper")) {
                ivPlayerPicture.setImageResource(R.drawable.keeper);
            } else if (current_player_category.equalsIgnoreCase("all rounder")) {
                ivPlayerPicture.setImageResource(R.drawable.bat_ball);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Keeps only the email of the member whose turn it is; the refresh poll and lastBidWSCall
     * compare against it.
     */
    private void parseResponseCurrentMember_array(JSONArray currentMember_array) {
        //parsing main json array - currentMember
        Log.e(TAG, "parseResponseCurrentMember_array");
        try {
            // An empty array leaves current_memberEmail blank, which keeps the refresh poll
            // paused.
            JSONObject jsonObject = currentMember_array.getJSONObject(0);
            current_memberEmail = jsonObject.getString("mdrft_user_email");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Fills the owned count per category from the bid-by-players array; all four are reset first,
     * so a category absent from the array reads "0". Labels here use spaces, such as wicket
     * keeper, unlike the settings keys.
     */
    private void parseResponseplayerPositions_array(JSONArray playerPositions_array) {
        //parsing main json array - bid by players
        try {
            int limit = playerPositions_array.length();
            wkeeper = "0";
            allr = "0";
            bowler = "0";
            batsman = "0";
            for (int i = 0; i < limit; i++) {
                JSONObject jsonObject = playerPositions_array.getJSONObject(i);
                String player_cat = jsonObject.getString("player_category");
                if (player_cat.equalsIgnoreCase("batsman")) {
                    batsman = jsonObject.getString("player_by_category_count");
                } else if (player_cat.equalsIgnoreCase("bowler")) {
                    bowler = jsonObject.getString("player_by_category_count");
                } else if (player_cat.equalsIgnoreCase("wicket keeper")) {
                    wkeeper = jsonObject.getString("player_by_category_count");
                } else if (player_cat.equalsIgnoreCase("all rounder")) {
                    allr = jsonObject.getString("player_by_category_count");
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Rebuilds ownedPlayerData, the list behind the owned-players dialog, from the bid
     * transactions. It is cleared first so a reload does not duplicate entries, and a failure
     * partway keeps the entries read so far.
     */
    private void parseResponsebidTransaction_array(JSONArray bidTransaction_array) {
        //parsing main json array - bid by current member
        try {
            ownedPlayerData.clear();
            int limit = bidTransaction_array.length();
            for (int i = 0; i < limit; i++) {
                JSONObject jsonObject = bidTransaction_array.getJSONObject(i);
                OwnedPlayerData ownedPlayer = new OwnedPlayerData(jsonObject);
                //skip players with zero amount
                if (!ownedPlayer.getPlayer_amount().equals("0"))
                    ownedPlayerData.add(ownedPlayer);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Reads the per-category limits from the league settings, matched on the st_name keys batsman,
     * all_rounder, wicket_kipper and bowler, then writes the status line. The format takes
     * owned/limit pairs for batsman, bowler, all-rounder and keeper, so the owned counts must be
     * parsed before this runs, as getInfoForDraft does.
     */
    private void parseResponseplayerTotalPositions_array(JSONArray playerTotalPositions_array) {
        //parsing main json array - settings for player category
        try {
            wkeeperT = "0";
            bowlerT = "0";
            allrT = "0";
            batsmanT = "0";
            // Entries with any other st_name are ignored, leaving their limit at "0".
            for (int i = 0; i < playerTotalPositions_array.length(); i++) {
                JSONObject jsonObject = playerTotalPositions_array.getJSONObject(i);
                if (jsonObject.optString("st_name").equalsIgnoreCase("batsman")) {
                    batsmanT = jsonObject.getString("st_value");
                } else if (jsonObject.optString("st_name").equalsIgnoreCase("all_rounder")) {
                    allrT = jsonObject.getString("st_value");
                } else if (jsonObject.optString("st_name").equalsIgnoreCase("wicket_kipper")) {
                    wkeeperT = jsonObject.getString("st_value");
                } else if (jsonObject.optString("st_name").equalsIgnoreCase("bowler")) {
                    bowlerT = jsonObject.getString("st_value");
                }
            }
            tvPlayersCurrentStatus.setText(String.format(getResources().getString(R.string.player_position_detail),
                    batsman, batsmanT, bowler, bowlerT, allr, allrT, wkeeper, wkeeperT));
        } catch (Exception e1) {
            Log.e(TAG, "exceptionparseResponseplayerTotalPositions_array" + e1.toString());
            e1.printStackTrace();
        }
    }

    /**
     * If the last bid is for the player on the block and is non-zero, it is shown and the bid
     * field is pre-filled one step above, so 1500 gives 1600. A last bid for a different player
     * means nobody has bid on the new one yet, so the label resets to 0 and the field to the 1000
     * minimum. A zero bid for the same player leaves both unchanged.
     */
    private void parseResponseLastBid_array(JSONArray lastBid_array) {
        //parsing main json array - last bid
        try {
            JSONObject jsonObject = lastBid_array.getJSONObject(0);
            String last_bid_amount = jsonObject.getString("bdrft_player_bid_points");
            String last_bid_user = jsonObject.getString("bdrft_user_name");
            String Player_name = jsonObject.getString("bdrft_player_name");
            if (Player_name.equals(current_playerName)) {
                if (!last_bid_amount.equals("0")) {
                    last_bid_amount_tv.setText(last_bid_amount);
                    tvBidValue.setText("" + (Long.parseLong(last_bid_amount) + 100));

                    last_bid_by_username_tv.setText("Bid By " + Html.fromHtml(last_bid_user));
                }
            } else {
                last_bid_amount_tv.setText("0");
                tvBidValue.setText("1000");

                last_bid_by_username_tv.setText("");
            }
        } catch (Exception e) {
            Log.e(TAG, "exception " + e.toString());
        }
    }

    //start turn timer for given seconds
    public void intializeTimer(int secs) {
        // The millis are formatted as a Date from the epoch in UTC, which yields plain minutes and
        // seconds, so 95 s shows as 01:35; only mm:ss is shown. Any running turn timer and pending
        // buffer timer are cancelled first, since a new turn replaces both.
        tvTimer = (TextView) findViewById(R.id.tvTime);
        int millis = secs * 1000;
        TimeZone tz = TimeZone.getTimeZone("UTC");
        SimpleDateFormat df = new SimpleDateFormat("mm:ss");
        df.setTimeZone(tz);
        String time = df.format(new Date(millis));
        if (timer != null) {
            timer.cancel();
        }
        if (bufferTimer != null) {
            bufferTimer.cancel();
        }
        timer = new CounterClass(millis, 1000);
        tvTimer.setText(time);
        timer.start();
    }

    /**
     * Refreshes the toolbar coin balance from the server, and only when online.
     */
    private void updateCoins() {
        if (Utility.isOnline(DraftingPlayerActivity.this)) {
            new getUserCoin().execute();
        }
    }

    /**
     * Posts the user's online status for this league and tournament and ignores the answer; "1"
     * marks online and "0" offline, which onPause, onDestroy and the exit paths send.
     */
    public class UserOnlineSatusUpdate extends AsyncTask<Void, Void, Void> {
        private int errorCode = 0;
        private String errorMsg = "";
        List<NameValueGroup> nameValuePairs = new ArrayList<NameValueGroup>();

        UserOnlineSatusUpdate(String ol_status) {
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_OL_STATUS_UPDATE.PARAM_REQUEST_USER_OL_STATUS_UPDATE_LEAGUE_ID, league_id));  //league_id
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_OL_STATUS_UPDATE.PARAM_REQUEST_USER_OL_STATUS_UPDATE_USER_ID, user_id));   //user_id
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_OL_STATUS_UPDATE.PARAM_REQUEST_USER_OL_STATUS_UPDATE_TOUR_ID, tou_id));      //tournament_id
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_OL_STATUS_UPDATE.PARAM_REQUEST_USER_OL_STATUS_UPDATE_STATUS, ol_status));          //online_status
        }

        //For Online People
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The request runs on a new thread that doInBackground joins, so the AsyncTask
                // worker waits for it and the fields it set are visible once join returns.
                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            String uriOLStatusUpdate = RestApi.createURI(
                                    RestApi.METHODS.USER_OL_STATUS_UPDATE.USER_OL_STATUS_UPDATE_WS);
                            String resOLStatusUpdate = RestApi.getDataFromURL(
                                    uriOLStatusUpdate, nameValuePairs);
                            Log.e(TAG, "resOLStatusUpdate == " + resOLStatusUpdate);
                            if (Utility.isNotNull(resOLStatusUpdate)) {

                                JSONObject resObj = new JSONObject(resOLStatusUpdate);
                                errorCode = resObj.optInt("errorcode");
                                errorMsg = resObj.optString("message");
                            }

                        } catch (Exception e) {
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
     * Reloads the user's coin balance from the user-info call; on success it stores the balance in
     * preferences and shows it grouped by thousands on the toolbar. A response without errorcode
     * counts as 901 and changes nothing.
     */
    public class getUserCoin extends AsyncTask<Void, Void, String> {
        List<NameValueGroup> nameValuePairs = new ArrayList<NameValueGroup>();
        private String result = null;
        private String name = null;
        private String coins = null;
        private int errorCode = 0;

        getUserCoin() {
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_USER_INFO.PARAM_REQUEST_GET_USER_INFO_USER_ID, user_id));
        }

        @Override
        protected void onPostExecute(String result) {

            // Preferences and the toolbar label change only when the server returned errorcode 0.
            if (errorCode == 0) {
                String amount = null;
                if (Utility.isNotNull(coins)) {
                    amount = new DecimalFormat("##,##,##0").format(Double.parseDouble(coins));
                    Application.preferences.setUserCoin(coins);
                    Usercoins = Application.preferences.getUserCoin();
                }
                tvCoin.setText(amount);
                tvCoin.setVisibility(View.VISIBLE);
            }
            super.onPostExecute(result);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String uri = RestApi.createURI(RestApi.METHODS.GET_USER_INFO.GET_USER_INFO_WS);
                            result = RestApi.getDataFromURL(uri, nameValuePairs);
                            Log.e(TAG, "coins result == " + result);

                            if (Utility.isNotNull(result)) {
                                JSONObject objRes = new JSONObject(result);
                                errorCode = objRes.optInt("errorcode", 901);
                                if (errorCode == 0) {

                                    JSONObject jArray = objRes
                                            .getJSONObject("data");
                                    coins = jArray.optString("user_coin");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                th.start();
                th.join();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }
    }

    //ws call for updating UI only
    public class UserOnlineSatusUpdatewithUI extends AsyncTask<Void, Void, Integer> {
        /**
         * Sends the same status request as UserOnlineSatusUpdate, but its result drives the
         * start-up chain: errorcode 0 continues to checkforCompletedDraft. An exception sets 903
         * and shows the server message, which stays empty when nothing was parsed; with no
         * response at all errorCode stays 0 and the chain continues.
         */
        private int errorCode = 0;
        private String errorMsg = "";
        List<NameValueGroup> nameValuePairs = new ArrayList<NameValueGroup>();

        UserOnlineSatusUpdatewithUI(String ol_status) {
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_OL_STATUS_UPDATE.PARAM_REQUEST_USER_OL_STATUS_UPDATE_LEAGUE_ID, league_id));  //league_id
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_OL_STATUS_UPDATE.PARAM_REQUEST_USER_OL_STATUS_UPDATE_USER_ID, user_id));   //user_id
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_OL_STATUS_UPDATE.PARAM_REQUEST_USER_OL_STATUS_UPDATE_TOUR_ID, tou_id));      //tournament_id
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.USER_OL_STATUS_UPDATE.PARAM_REQUEST_USER_OL_STATUS_UPDATE_STATUS, ol_status));          //online_status
        }

        //For Online People


        @Override
        protected Integer doInBackground(Void... params) {
            try {
                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            String uriOLStatusUpdate = RestApi.createURI(
                                    RestApi.METHODS.USER_OL_STATUS_UPDATE.USER_OL_STATUS_UPDATE_WS);
                            String resOLStatusUpdate = RestApi.getDataFromURL(
                                    uriOLStatusUpdate, nameValuePairs);
                            if (Utility.isNotNull(resOLStatusUpdate)) {
                                Log.e("uriOLStatusUpdate == ", "" + resOLStatusUpdate);
                                JSONObject resObj = new JSONObject(resOLStatusUpdate);
                                errorCode = resObj.optInt("errorcode");
                                errorMsg = resObj.optString("message");

                            }

                        } catch (Exception e) {
                            errorCode = 903;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isFinishing()) {
                                        new MessageDialog(DraftingPlayerActivity.this, errorMsg);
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
            return errorCode;
        }

        @Override
        protected void onPostExecute(Integer err) {
            if (err == 0) {
                new checkforCompletedDraft().execute();
            }
        }
    }


    /**
     * Loads the upcoming and the drafted player lists one after the other with the same league id
     * parameter, and tells the tab fragments' list adapters to redraw. Afterwards the content
     * shows if either call returned errorcode 0, and the tab strip is placed in frame_container
     * when there is at least one upcoming player; if both report a non-zero code, the no-data text
     * shows instead.
     */
    public class GetNext_DraftedPlayerList extends AsyncTask<Void, Void, Void> {
        List<NameValueGroup> nameValuePairs = new ArrayList<NameValueGroup>();
        private int errorCodeNextPlayer = 0, errorCodeDraftedPlayer = 0;

        GetNext_DraftedPlayerList() {
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.NEXT_PLAYER_LIST.PARAM_REQUEST_NEXT_PLAYER_LIST_LEAGUE_ID, league_id));
        }

        @Override
        protected void onPostExecute(Void result) {
            if (is_firstTime == 0) {
                is_firstTime = 1;
            }
            if (errorCodeNextPlayer == 0 || errorCodeDraftedPlayer == 0) {

                processDraftingPlayer.setVisibility(View.GONE);
                svDraftingPlayer.setVisibility(View.VISIBLE);
                tvNoDataFound.setVisibility(View.GONE);
                if (nextPlayerData.size() > 0) {
                    try {
                        // The weak reference guards against committing a fragment transaction
                        // after the activity has begun finishing.
                        if (wrActivity.get() != null && !wrActivity.get().isFinishing()) {
                            FragmentManager fm = getSupportFragmentManager();
                            DraftingPlayerTabStrip f = DraftingPlayerTabStrip.newInstance(
                                    tou_name, 0, getResources().getStringArray(
                                            R.array.bidding_screen_tab_title_array));
                            // replace rather than add, so repeated reloads keep a single tab strip
                            // in the container.
                            fm.beginTransaction().replace(R.id.frame_container, f,
                                    DraftingPlayerTabStrip.TAG).commit();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                processDraftingPlayer.setVisibility(View.GONE);
                svDraftingPlayer.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
            }

            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                String uriNextPlayer = RestApi.createURI(
                        RestApi.METHODS.NEXT_PLAYER_LIST.NEXT_PLAYER_LIST_WS);
                String resNextPlayer = RestApi.getDataFromURL(
                        uriNextPlayer, nameValuePairs);
                if (Utility.isNotNull(resNextPlayer)) {

                    JSONObject objRes = new JSONObject(resNextPlayer);
                    errorCodeNextPlayer = objRes.optInt("errorcode", 901);
                    // Cleared only after a parseable response, so a failed request keeps the
                    // previous list.
                    nextPlayerData.clear();
                    // If valid response then parse and set response
                    if (errorCodeNextPlayer == 0) {
                        JSONArray jArray = objRes.getJSONArray(RestApi.METHODS.NEXT_PLAYER_LIST.PARAM_RESPONSE_NEXT_PLAYER_LIST_DATA);

                        int length = jArray.length();
                        for (int i = 0; i < length; i++) {
                            try {
                                BiddingNextPlayerData nextdata = new BiddingNextPlayerData(
                                        jArray.getJSONObject(i));
                                nextPlayerData.add(nextdata);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Adapters must be notified on the main thread; a fragment list
                                // that does not exist yet throws, and the exception is caught.
                                try {
                                    ((BaseAdapter) BiddingNextPlayerFragment.listNextPlayer
                                            .getAdapter())
                                            .notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                String uriDraftedPlayer = RestApi.createURI(
                        RestApi.METHODS.DRAFTED_PLAYER_LIST.DRAFTED_PLAYER_LIST_WS);
                String resDraftedPlayer = RestApi.getDataFromURL(
                        uriDraftedPlayer, nameValuePairs);
                if (Utility.isNotNull(resDraftedPlayer)) {

                    JSONObject objRes = new JSONObject(resDraftedPlayer);
                    errorCodeDraftedPlayer = objRes.optInt("errorcode", 901);
                    draftedPlayerData.clear();
                    // If valid response then parse and set response
                    if (errorCodeDraftedPlayer == 0) {
                        JSONArray jArray = objRes.getJSONArray(RestApi.METHODS.DRAFTED_PLAYER_LIST.PARAM_RESPONSE_DRAFTED_PLAYER_LIST_DATA);

                        int length = jArray.length();
                        for (int i = 0; i < length; i++) {
                            try {
                                BiddingDraftedPlayerData nextdata = new BiddingDraftedPlayerData(
                                        jArray.getJSONObject(i));
                                draftedPlayerData.add(nextdata);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ((BaseAdapter) BiddingDraftedPlayerFragment.listDraftedPlayer
                                        .getAdapter())
                                        .notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Runs on back press: shows the loader, locks the controls and asks the server for the league
     * members. If exactly one member is listed, EndAutoDraftWSCall ends the draft and then
     * navigates; otherwise the activity returns to the screen it came from without ending the
     * draft. The offline status is sent first in both cases.
     */
    public class getInfoForDraft_forEndDraft extends AsyncTask<Void, Void, Void> {
        List<NameValueGroup> nameValuePairs = new ArrayList<NameValueGroup>();
        private int errorCode = 0;
        private String errorMesg = "";
        int ol_members;

        getInfoForDraft_forEndDraft() {
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_REQUEST_GET_INFO_FOR_AUTO_DRAFT_LEAGUE_ID, league_id));

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cancels the buffer countdown so it cannot pass for a member while the screen is
            // leaving.
            if (bufferTimer != null) {
                bufferTimer.cancel();
            } //Disable UI till call execute
            flag_getinfo_called = 1;
            current_memberEmail = "";
            current_playerName = "";
            current_play_id = "";
            loading_rel.setVisibility(View.VISIBLE);
            loading_rel.bringToFront();
            // The controls stay locked, since both outcomes of this task leave the screen.
            Utility.disableEnableControls(false, svDraftingPlayer);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            loading_rel.setVisibility(View.GONE);
            // The offline status goes out before any navigation.
            new UserOnlineSatusUpdate("0").execute();
            if (ol_members == 1) {
                //call end auto draft call
                new EndAutoDraftWSCall().execute();
            } else {
                if (loading_rel.getVisibility() == View.VISIBLE) {
                    loading_rel.setVisibility(View.GONE);
                }
                if (timer != null) {
                    timer.cancel();
                }
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                }
                if (bufferTimer != null) {
                    bufferTimer.cancel();
                }
                // The exit target follows the entry point: a league-list entry returns to
                // MyLeagueActivity with the league list, index and scores it received, and any
                // other entry goes to HomeActivity. The same three-way choice is repeated on the
                // other exit paths.
                if (pageType.equalsIgnoreCase("FromMyLeague")) {
                    Intent i = new Intent(DraftingPlayerActivity.this, HomeActivity.class);
                    i.putExtra("page_type", "FromDrafting");
                    setResult(RESULT_OK, i);
                    startActivity(i);
                    finish();
                } else if (pageType.equalsIgnoreCase("ViaHomeMyLeague")) {
                    Intent i = new Intent(DraftingPlayerActivity.this, MyLeagueActivity.class);
                    i.putExtra("page_type", "FromDrafting");
                    i.putExtra("LeagueArray", leagueData);
                    i.putExtra("ItemPosition", itemPosition);
                    i.putExtra("MyLeagueUserFFScore", userFFScore);
                    setResult(RESULT_OK, i);
                    startActivity(i);
                    finish();
                } else {
                    Intent i = new Intent(DraftingPlayerActivity.this, HomeActivity.class);
                    i.putExtra("page_type", "FromDrafting");
                    setResult(RESULT_OK, i);
                    startActivity(i);
                    finish();
                }

            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String uriGetInfoForAutoDraft = RestApi.createURI(
                                    RestApi.METHODS.GET_INFO_FOR_AUTO_DRAFT.GET_INFO_FOR_AUTO_DRAFT_WS);
                            String resGetInfoForAutoDraft = RestApi.getDataFromURL(
                                    uriGetInfoForAutoDraft, nameValuePairs);
                            Log.e(TAG, "getInfoForAutoDraft " + resGetInfoForAutoDraft);
                            try {
                                final JSONObject resObj = new JSONObject(resGetInfoForAutoDraft);
                                errorCode = resObj.optInt("errorcode");
                                errorMesg = resObj.optString("message");
                                if (errorCode == 0) {
                                    // ol_members is set in a runnable posted to the main thread
                                    // before doInBackground returns, so it is queued ahead of
                                    // onPostExecute, which reads it. If the request fails it stays
                                    // 0 and the draft is not ended.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                JSONArray members_array = resObj.getJSONArray(
                                                        RestApi.METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_LEAGUE_MEMBER);
                                                ol_members = members_array.length();
                                                Log.e(TAG, "ol_members " + ol_members);
                                            } catch (Exception e4) {
                                                Log.e(TAG, "exception == " + e4.toString());
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e2) {
                                Log.e(TAG, "getInfoForDraft exc " + e2);
                            }
                        } catch (Exception e1) {
                            Log.e(TAG, "getInfoForDraft exc " + e1);
                            e1.printStackTrace();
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
     * Central reload of the draft state. onPreExecute blanks the current player and member, which
     * pauses the refresh poll, and locks the screen; the response's sub-arrays are parsed on the
     * main thread, and onPostExecute rebuilds the member tabs and turn timer. On success it then
     * fetches the player lists, last winning bid and coin balance, and in every case it restarts
     * the refresh timer.
     */
    public class getInfoForDraft extends AsyncTask<Void, Void, Void> {
        List<NameValueGroup> nameValuePairs = new ArrayList<NameValueGroup>();
        JSONObject resObj;
        private String resGetInfoForAutoDraft, current_server_time;
        private int errorCode = 0;
        private String errorMesg = "";

        getInfoForDraft() {
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_REQUEST_GET_INFO_FOR_AUTO_DRAFT_LEAGUE_ID, league_id));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Disable UI till call execute
            flag_getinfo_called = 1;
            current_memberEmail = "";
            current_playerName = "";
            current_play_id = "";
            if (loading_rel.getVisibility() == View.GONE) {
                loading_rel.setVisibility(View.VISIBLE);
                loading_rel.bringToFront();
            }
            Utility.disableEnableControls(false, svDraftingPlayer);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                loading_rel.setVisibility(View.GONE);
                // Unlocks the controls that onPreExecute and bidForPlayerWSCall locked.
                Utility.disableEnableControls(true, svDraftingPlayer);
                rlHighlightedPlayerBackgroundscroll.setVisibility(View.VISIBLE);
                if (svDraftingPlayer.getVisibility() == View.GONE) {
                    processDraftingPlayer.setVisibility(View.GONE);
                    svDraftingPlayer.setVisibility(View.VISIBLE);
                    tvNoDataFound.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //update UI
            try {
                // current_server_time was set by the runnable queued before this callback. When
                // the request failed, resObj is null and the catch leaves the existing tabs in
                // place.
                JSONArray members_array = resObj.getJSONArray("league_members");
                parseResponseMembers_array(members_array, current_server_time);
            } catch (Exception e1) {
                Log.e(TAG, "parseResponseMembers_array exc " + e1.toString());
            }

            // The follow-up loads run only when the draft-info call returned errorcode 0.
            if (errorCode == 0) {
                new GetNext_DraftedPlayerList().execute();
                new getlastBidWinnerWSCall().execute();
                //update coins
                updateCoins();
            }
            // Polling restarts even after a failed reload, so a later change triggers another
            // attempt, and clearing flag_getinfo_called allows that attempt.
            refreshTimer.start();
            flag_getinfo_called = 0;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String uriGetInfoForAutoDraft = RestApi.createURI(RestApi.METHODS.GET_INFO_FOR_AUTO_DRAFT.GET_INFO_FOR_AUTO_DRAFT_WS);
                            resGetInfoForAutoDraft = RestApi.getDataFromURL(
                                    uriGetInfoForAutoDraft, nameValuePairs);
                            Log.e(TAG, "getInfoForAutoDraft" + resGetInfoForAutoDraft);
                            try {
                                resObj = new JSONObject(resGetInfoForAutoDraft);
                                errorCode = resObj.optInt("errorcode");
                                errorMesg = resObj.optString("message");
                                if (errorCode == 0) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Read on the main thread inside the runnable, before
                                            // onPostExecute uses it to time the current turn.
                                            current_server_time = resObj.optString(RestApi.METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_CURRENT_TIME);
                                            // The order matters: current member and player first,
                                            // then the last bid, which compares against the new
                                            // player name, then owned counts before the limits,
                                            // which print both.
                                            try {
                                                JSONArray currentMember_array = resObj.getJSONArray(RestApi.METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_CURRENT_MEMBER);
                                                parseResponseCurrentMember_array(currentMember_array);
                                                JSONArray currentPlayer_array = resObj.getJSONArray(RestApi.METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_CURRENT_PLAYER);
                                                parseResponseCurrentPlayer_array(currentPlayer_array);
                                                JSONArray lastBid_array = resObj.getJSONArray(RestApi.METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_LAST_BID);
                                                parseResponseLastBid_array(lastBid_array);
                                                JSONArray playerPositions_array = resObj.getJSONArray(RestApi.METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_BID_BY_PLAYERS);
                                                parseResponseplayerPositions_array(playerPositions_array);
                                                JSONArray bidTransaction_array = resObj.getJSONArray(RestApi.METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_BID_TRANSACTIONS_BY_CURRENT_MEMBER);
                                                parseResponsebidTransaction_array(bidTransaction_array);
                                                JSONArray playerTotalPositions_array = resObj.getJSONArray(RestApi.METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_SETTINGS_FOR_PLAYER_CATEGORY);
                                                parseResponseplayerTotalPositions_array(playerTotalPositions_array);
                                            } catch (Exception e) {
                                                Log.e(TAG, "getInfoForDraft exc1 " + e);
                                                // Each fallback level restarts one array further
                                                // down, so a missing array is skipped and the arrays
                                                // after it are still parsed; arrays before it are
                                                // parsed again, which works because each parse
                                                // method resets or overwrites its own state. With no
                                                // last-bid array, for example, the retries reach the
                                                // level starting at the owned counts.
                                                try {
                                                    JSONArray currentPlayer_array = resObj.getJSONArray(RestApi.METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_CURRENT_PLAYER);
                                                    parseResponseCurrentPlayer_array(currentPlayer_array);
                                                    JSONArray lastBid_array = resObj.getJSONArray(RestApi.METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_LAST_BID);
                                                    parseResponseLastBid_array(lastBid_array);
                                                    JSONArray playerPositions_array = resObj.getJSONArray(RestApi.METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_BID_BY_PLAYERS);
                                                    parseResponseplayerPositions_array(playerPositions_array);
                                                    JSONArray bidTransaction_array = resObj.getJSONArray(RestApi.METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_BID_TRANSACTIONS_BY_CURRENT_MEMBER);
                                                    parseResponsebidTransaction_array(bidTransaction_array);
                                                    JSONArray playerTotalPositions_array = resObj.getJSONArray(RestApi.METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_SETTINGS_FOR_PLAYER_CATEGORY);
                                                    parseResponseplayerTotalPositions_array(playerTotalPositions_array);
                                                } catch (Exception e2) {
                                                    Log.e(TAG, "getInfoForDraft exc2 " + e2);
                                                    try {
                                                        JSONArray lastBid_array = resObj.getJSONArray(RestApi.METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_LAST_BID);
                                                        parseResponseLastBid_array(lastBid_array);
                                                        JSONArray playerPositions_array = resObj.getJSONArray(RestApi.METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_BID_BY_PLAYERS);
                                                        parseResponseplayerPositions_array(playerPositions_array);
                                                        JSONArray bidTransaction_array = resObj.getJSONArray(RestApi.METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_BID_TRANSACTIONS_BY_CURRENT_MEMBER);
                                                        parseResponsebidTransaction_array(bidTransaction_array);
                                                        JSONArray playerTotalPositions_array = resObj.getJSONArray(RestApi.METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_SETTINGS_FOR_PLAYER_CATEGORY);
                                                        parseResponseplayerTotalPositions_array(playerTotalPositions_array);
                                                    } catch (Exception e3) {
                                                        Log.e(TAG, "getInfoForDraft exc3 " + e3);
                                                        try {
                                                            JSONArray playerPositions_array = resObj.getJSONArray(RestApi.METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_BID_BY_PLAYERS);
                                                            parseResponseplayerPositions_array(playerPositions_array);
                                                            JSONArray bidTransaction_array = resObj.getJSONArray(RestApi.METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_BID_TRANSACTIONS_BY_CURRENT_MEMBER);
                                                            parseResponsebidTransaction_array(bidTransaction_array);
                                                            JSONArray playerTotalPositions_array = resObj.getJSONArray(RestApi.METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_SETTINGS_FOR_PLAYER_CATEGORY);
                                                            parseResponseplayerTotalPositions_array(playerTotalPositions_array);
                                                        } catch (Exception e4) {
                                                            Log.e(TAG, "getInfoForDraft exc4 " + e4);
                                                            try {
                                                                JSONArray bidTransaction_array = resObj.getJSONArray(RestApi.METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_BID_TRANSACTIONS_BY_CURRENT_MEMBER);
                                                                parseResponsebidTransaction_array(bidTransaction_array);
                                                                JSONArray playerTotalPositions_array = resObj.getJSONArray(RestApi.METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_SETTINGS_FOR_PLAYER_CATEGORY);
                                                                parseResponseplayerTotalPositions_array(playerTotalPositions_array);
                                                            } catch (Exception e5) {
                                                                Log.e(TAG, "getInfoForDraft exc5 " + e5);
                                                                // When the owned counts or transactions still cannot
                                                                // be read, both are treated as empty before the
                                                                // limits are tried alone.
                                                                batsman = bowler = allr = wkeeper = "0";
                                                                ownedPlayerData.clear();
                                                                try {
                                                                    JSONArray playerTotalPositions_array = resObj.getJSONArray(RestApi.METHODS.GET_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_INFO_FOR_AUTO_DRAFT_SETTINGS_FOR_PLAYER_CATEGORY);
                                                                    parseResponseplayerTotalPositions_array(playerTotalPositions_array);
                                                                } catch (Exception e6) {
                                                                    // Without settings every limit is 0, which refuses
                                                                    // every bid through the category check in onClick,
                                                                    // and the status line shows zeros.
                                                                    batsmanT = bowlerT = allrT = wkeeperT = "0";
                                                                    ownedPlayerData.clear();
                                                                    Log.e(TAG, "getInfoForDraft exc6 " + e6);
                                                                    tvPlayersCurrentStatus.setText(
                                                                            String.format(
                                                                                    getResources().getString(R.string.player_position_detail),
                                                                                    batsman, batsmanT, bowler, bowlerT, allr, allrT,
                                                                                    wkeeper, wkeeperT));
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                Log.e(TAG, "exception ==" + e.toString());
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e7) {
                                Log.e(TAG, "getInfoForDraft exc " + e7);
                            }
                        } catch (Exception e1) {
                            Log.e(TAG, "getInfoForDraft exc " + e1);
                            e1.printStackTrace();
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
     * Fetches how many players the login user owns per category and updates the status line.
     * onPostExecute compares the total owned with the total allowed: limits of 5, 5, 2 and 1 allow
     * 13, and once 13 are owned a message naming the tournament start date is shown and its OK
     * leaves the screen. A lone member also ends the draft on the server.
     */
    public class getOwnedPlayerscatCount extends AsyncTask<Void, Void, Void> {
        List<NameValueGroup> nameValuePairs = new ArrayList<NameValueGroup>();
        private String res, res_player_name = "";
        private int errorCode = 0;
        private String errorMsg = "";

        getOwnedPlayerscatCount() {
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_OWNED_PLAYERS_CATEGORY_COUNT.PARAM_REQUEST_GET_OWNED_PLAYERS_CATEGORY_COUNT_LEAGUE_ID, league_id));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_OWNED_PLAYERS_CATEGORY_COUNT.PARAM_REQUEST_GET_OWNED_PLAYERS_CATEGORY_COUNT_USER_ID, user_id));

        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                String uriownedPlayerscatCountWS = RestApi.createURI(RestApi.METHODS.GET_OWNED_PLAYERS_CATEGORY_COUNT.GET_OWNED_PLAYERS_CATEGORY_COUNT_WS);
                res = RestApi.getDataFromURL(uriownedPlayerscatCountWS, nameValuePairs);
                if (Utility.isNotNull(res)) {
                    JSONObject objRes = new JSONObject(res);
                    errorCode = objRes.optInt("errorcode", 901);
                    errorMsg = objRes.optString("message");
                    JSONArray jsonArray = objRes.getJSONArray(RestApi.METHODS.GET_OWNED_PLAYERS_CATEGORY_COUNT.PARAM_RESPONSE_GET_OWNED_PLAYERS_CATEGORY_COUNT_DATA);

                    int limit = jsonArray.length();

                    for (int i = 0; i < limit; i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        String cat = obj.optString(RestApi.METHODS.GET_OWNED_PLAYERS_CATEGORY_COUNT.PARAM_RESPONSE_GET_OWNED_PLAYERS_CATEGORY_COUNT_PLAYER_CATEGORY);
                        String count = obj.optString(RestApi.METHODS.GET_OWNED_PLAYERS_CATEGORY_COUNT.PARAM_RESPONSE_GET_OWNED_PLAYERS_CATEGORY_COUNT_PLAYER_CATEGORY_COUNT);
                        if (cat.equalsIgnoreCase("Batsman")) {
                            batsman = count;
                        } else if (cat.equalsIgnoreCase("Bowler")) {
                            bowler = count;
                        } else if (cat.equalsIgnoreCase("All Rounder")) {
                            allr = count;
                        } else if (cat.equalsIgnoreCase("Wicket Keeper")) {
                            wkeeper = count;
                        }
                        if (current_memberEmail.equals(email)) {
                            my_batsman = batsman;
                            my_allr = allr;
                            my_bowler = bowler;
                            my_wkeeper = wkeeper;
                            Log.e(TAG, "bat -" + my_batsman + "bol " + my_bowler + "keep " + my_wkeeper + "all " + my_allr);
                        }
                    }
                    // Worker threads cannot touch views, so the status line is posted to the main
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvPlayersCurrentStatus.setText(String.format(getResources().getString(R.string.player_position_detail),
                                    batsman, batsmanT, bowler, bowlerT, allr, allrT, wkeeper, wkeeperT));
                        }
                    });

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            int total_owned = Integer.parseInt(batsman) + Integer.parseInt(bowler)
                    + Integer.parseInt(allr) + Integer.parseInt(wkeeper);
            int total_allowed = Integer.parseInt(batsmanT) + Integer.parseInt(bowlerT)
                    + Integer.parseInt(allrT) + Integer.parseInt(wkeeperT);

            // The non-zero test keeps a league whose limits never loaded from counting as full
            // with nothing owned.
            if ((total_allowed == total_owned) && (total_allowed != 0)) {
                //all allowed players owned: end auto draft if only one user and exit
                if (users_linear_layout.getChildCount() == 1) {
                    new EndAutoDraftWSCall().execute();
                }
                new MessageDialog(DraftingPlayerActivity.this,
                        String.format(getResources().getString(R.string.Allowed_player_owned_message),
                                tour_start_date), new MessageDialog.onButtonClickListener() {
                    @Override
                    public void onClick() {
                        if (timer != null) {
                            timer.cancel();
                        }
                        if (refreshTimer != null) {
                            refreshTimer.cancel();
                        }
                        new UserOnlineSatusUpdate("0").execute();
                        if (pageType.equalsIgnoreCase("FromMyLeague")) {
                            Intent i = new Intent(DraftingPlayerActivity.this, HomeActivity.class);
                            i.putExtra("page_type", "FromDrafting");
                            setResult(RESULT_OK, i);
                            startActivity(i);
                            finish();
                        } else if (pageType.equalsIgnoreCase("ViaHomeMyLeague")) {
                            Intent i = new Intent(DraftingPlayerActivity.this, MyLeagueActivity.class);
                            i.putExtra("page_type", "FromDrafting");
                            i.putExtra("LeagueArray", leagueData);
                            i.putExtra("ItemPosition", itemPosition);
                            i.putExtra("MyLeagueUserFFScore", userFFScore);
                            setResult(RESULT_OK, i);
                            startActivity(i);
                            finish();
                        } else {
                            Intent i = new Intent(DraftingPlayerActivity.this, HomeActivity.class);
                            i.putExtra("page_type", "FromDrafting");
                            setResult(RESULT_OK, i);
                            startActivity(i);
                            finish();
                        }

                    }
                });
            }

        }
    }

    //asynctask for placing bid
    public class bidForPlayerWSCall extends AsyncTask<Void, Void, String> {
        /**
         * Sends a bid or a pass for one player: pass is "0" with the bid points, or "1" with 0
         * points. The screen stays locked after success, and the getInfoForDraft started from
         * onPostExecute unlocks it when the new state arrives. Only the unrecognised-error branch
         * and the catch unlock it here, showing the bid panel again so the user can retry.
         */
        List<NameValueGroup> nameValuePairs = new ArrayList<NameValueGroup>();
        private String res, pass;
        private int errorCode = 0;
        private String errorMsg;

        bidForPlayerWSCall(String email, String user_name, String league_id,
                           String user_id, String player_id, String player_name,
                           String player_category, String point, String pass) {
            this.pass = pass;
            // The name is trimmed because UserTurnfinishCall cuts it from the tab text with a
            // leading newline.
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.SET_BID_PASS_FOR_AUTO_DRAFT.PARAM_REQUEST_SET_BID_PASS_FOR_AUTO_DRAFT_EMAIL, email));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.SET_BID_PASS_FOR_AUTO_DRAFT.PARAM_REQUEST_SET_BID_PASS_FOR_AUTO_DRAFT_USER_NAME, user_name.trim()));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.SET_BID_PASS_FOR_AUTO_DRAFT.PARAM_REQUEST_SET_BID_PASS_FOR_AUTO_DRAFT_LEAGUE_ID, league_id));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.SET_BID_PASS_FOR_AUTO_DRAFT.PARAM_REQUEST_SET_BID_PASS_FOR_AUTO_DRAFT_USER_ID, user_id));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.SET_BID_PASS_FOR_AUTO_DRAFT.PARAM_REQUEST_SET_BID_PASS_FOR_AUTO_DRAFT_PLAYER_ID, player_id));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.SET_BID_PASS_FOR_AUTO_DRAFT.PARAM_REQUEST_SET_BID_PASS_FOR_AUTO_DRAFT_PLAYER_NAME, player_name));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.SET_BID_PASS_FOR_AUTO_DRAFT.PARAM_REQUEST_SET_BID_PASS_FOR_AUTO_DRAFT_PLAYER_CATEGORY, player_category));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.SET_BID_PASS_FOR_AUTO_DRAFT.PARAM_REQUEST_SET_BID_PASS_FOR_AUTO_DRAFT_PLAYER_POINT, point));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.SET_BID_PASS_FOR_AUTO_DRAFT.PARAM_REQUEST_SET_BID_PASS_FOR_AUTO_DRAFT_PASS_FLAG, pass));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("setBid", "onpre");
            loading_rel.setVisibility(View.VISIBLE);
            loading_rel.bringToFront();
            Utility.disableEnableControls(false, svDraftingPlayer);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                String uriBidWS = RestApi.createURI(RestApi.METHODS.SET_BID_PASS_FOR_AUTO_DRAFT.SET_BID_PASS_FOR_AUTO_DRAFT_WS);
                res = RestApi.getDataFromURL(uriBidWS, nameValuePairs);
                Log.e(" uriBidWS res == ", "" + res);
                if (Utility.isNotNull(res)) {
                    JSONObject objRes = new JSONObject(res);
                    // A response without errorcode counts as 901 and falls through to the retry
                    // branch.
                    errorCode = objRes.optInt("errorcode", 901);
                    Log.d("Error Code", "" + errorCode);
                    errorMsg = objRes.optString("message");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            Log.e("setBid", "onpost");
            try {

                if (svDraftingPlayer.getVisibility() == View.GONE) {
                    processDraftingPlayer.setVisibility(View.GONE);
                    svDraftingPlayer.setVisibility(View.VISIBLE);
                    tvNoDataFound.setVisibility(View.GONE);
                }
                // The server's draft-complete message is recognised by comparing it, ignoring
                // case, with a string resource.
                if (errorCode == 0 && errorMsg.equalsIgnoreCase(getResources().getString(R.string.Bid_Complete_msg_from_WS))) {
                    new MessageDialog(DraftingPlayerActivity.this, String.format(
                            getResources().getString(R.string.Bid_Complete_msg), league_name),
                            new MessageDialog.onButtonClickListener() {
                                @Override
                                public void onClick() {
                                    new UserOnlineSatusUpdate("0").execute();
                                    if (pageType.equalsIgnoreCase("FromMyLeague")) {
                                        Intent i = new Intent(DraftingPlayerActivity.this, HomeActivity.class);
                                        i.putExtra("page_type", "FromDrafting");
                                        setResult(RESULT_OK, i);
                                        startActivity(i);
                                        finish();
                                    } else if (pageType.equalsIgnoreCase("ViaHomeMyLeague")) {
                                        Intent i = new Intent(DraftingPlayerActivity.this, MyLeagueActivity.class);
                                        i.putExtra("page_type", "FromDrafting");
                                        i.putExtra("LeagueArray", leagueData);
                                        i.putExtra("ItemPosition", itemPosition);
                                        i.putExtra("MyLeagueUserFFScore", userFFScore);
                                        setResult(RESULT_OK, i);
                                        startActivity(i);
                                        finish();
                                    } else {
                                        Intent i = new Intent(DraftingPlayerActivity.this, HomeActivity.class);
                                        i.putExtra("page_type", "FromDrafting");
                                        setResult(RESULT_OK, i);
                                        startActivity(i);
                                        finish();
                                    }

                                }
                            });
                } else if (errorCode == 0) {
                    // A pass on the last upcoming player also counts as the end of the draft.
                    if (nextPlayerData.size() <= 1 && pass.equals("1")) {
                        new MessageDialog(DraftingPlayerActivity.this, String.format
                                (getResources().getString(R.string.Bid_Complete_msg), league_name),
                                new MessageDialog.onButtonClickListener() {
                                    @Override
                                    public void onClick() {
                                        new UserOnlineSatusUpdate("0").execute();
                                        if (pageType.equalsIgnoreCase("FromMyLeague")) {
                                            Intent i = new Intent(DraftingPlayerActivity.this, HomeActivity.class);
                                            i.putExtra("page_type", "FromDrafting");
                                            setResult(RESULT_OK, i);
                                            startActivity(i);
                                            finish();
                                        } else if (pageType.equalsIgnoreCase("ViaHomeMyLeague")) {
                                            Intent i = new Intent(DraftingPlayerActivity.this, MyLeagueActivity.class);
                                            i.putExtra("page_type", "FromDrafting");
                                            i.putExtra("LeagueArray", leagueData);
                                            i.putExtra("ItemPosition", itemPosition);
                                            i.putExtra("MyLeagueUserFFScore", userFFScore);
                                            setResult(RESULT_OK, i);
                                            startActivity(i);
                                            finish();
                                        } else {
                                            Intent i = new Intent(DraftingPlayerActivity.this, HomeActivity.class);
                                            i.putExtra("page_type", "FromDrafting");
                                            setResult(RESULT_OK, i);
                                            startActivity(i);
                                            finish();
                                        }

                                    }
                                });
                    } else {
                        // After the user's own bid or pass the owned counts are refetched, which
                        // can trigger the full-squad exit; getInfoForDraft then reloads the draft
                        // state and unlocks the screen.
                        if (flag_myTurn == 1) {
                            new getOwnedPlayerscatCount().execute();
                        }
                        new getInfoForDraft().execute();
                    }
                } else if (errorCode == 110 && errorMsg.equalsIgnoreCase("No Current Member Found")) {
                    // Error 110 with this message is treated as a finished draft and handled like
                    // the completion branches above.
                    new MessageDialog(DraftingPlayerActivity.this, String.format
                            (getResources().getString(R.string.Bid_Complete_msg), league_name),
                            new MessageDialog.onButtonClickListener() {
                                @Override
                                public void onClick() {
                                    new UserOnlineSatusUpdate("0").execute();
                                    if (pageType.equalsIgnoreCase("FromMyLeague")) {
                                        Intent i = new Intent(DraftingPlayerActivity.this, HomeActivity.class);
                                        i.putExtra("page_type", "FromDrafting");
                                        setResult(RESULT_OK, i);
                                        startActivity(i);
                                        finish();
                                    } else if (pageType.equalsIgnoreCase("ViaHomeMyLeague")) {
                                        Intent i = new Intent(DraftingPlayerActivity.this, MyLeagueActivity.class);
                                        i.putExtra("page_type", "FromDrafting");
                                        i.putExtra("LeagueArray", leagueData);
                                        i.putExtra("ItemPosition", itemPosition);
                                        i.putExtra("MyLeagueUserFFScore", userFFScore);
                                        setResult(RESULT_OK, i);
                                        startActivity(i);
                                        finish();
                                    } else {
                                        Intent i = new Intent(DraftingPlayerActivity.this, HomeActivity.class);
                                        i.putExtra("page_type", "FromDrafting");
                                        setResult(RESULT_OK, i);
                                        startActivity(i);
                                        finish();
                                    }

                                }
                            });
                } else {
                    // Restores the controls and the bid panel so the user can try again within the
                    // remaining turn time.
                    loading_rel.setVisibility(View.GONE);
                    Utility.disableEnableControls(true, svDraftingPlayer);

                    bidplace_layout.setVisibility(View.VISIBLE);
                    Toast.makeText(DraftingPlayerActivity.this, getResources().getString(R.string.msg_try_again), Toast.LENGTH_LONG).show();

                }

            } catch (Exception e1) {
                e1.printStackTrace();
                loading_rel.setVisibility(View.GONE);
                Utility.disableEnableControls(true, svDraftingPlayer);

                bidplace_layout.setVisibility(View.VISIBLE);
                Toast.makeText(DraftingPlayerActivity.this, getResources().getString(R.string.msg_try_again), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows the latest won bid under the player card, naming the winner as You when the winning
     * user id is the login user's. The banner appears only when errorcode is 0 and a user name was
     * read; a parse failure before that leaves it unchanged.
     */
    public class getlastBidWinnerWSCall extends AsyncTask<Void, Void, Void> {
        List<NameValueGroup> nameValuePairs = new ArrayList<NameValueGroup>();
        private int errorCode = 0;
        private String errorMsg = "", player_name = "", user_name = "", bid_amount = "", bid_user_id = "";

        getlastBidWinnerWSCall() {
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.DEFINE_PLAYER_PRIORITIES.PARAM_REQUEST_DEFINE_PLAYER_PRIORITIES_LEAGUE_ID, league_id));
        }

        @Override
        protected void onPreExecute() {
            // A pending buffer countdown is cancelled before the request.
            if (bufferTimer != null) {
                bufferTimer.cancel();
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String urilastBidWinner = RestApi.createURI(
                                    RestApi.METHODS.GET_LAST_BID_WINNER);
                            String reslastBidWinner = RestApi.getDataFromURL(
                                    urilastBidWinner, nameValuePairs);
                            Log.e(TAG, "reslastBidWinner == " + reslastBidWinner);
                            // Only the first entry of bid_winning_user is used.
                            JSONObject jsonObject = new JSONObject(reslastBidWinner).getJSONArray("bid_winning_user").getJSONObject(0);
                            player_name = jsonObject.getString("player_name");
                            user_name = jsonObject.getString("user_name");
                            bid_amount = jsonObject.getString("bid_points");
                            bid_user_id = jsonObject.getString("bid_user_id");
                            try {
                                JSONObject resObj = new JSONObject(reslastBidWinner);
                                errorCode = resObj.optInt("errorcode");
                                errorMsg = resObj.optString("message");

                            } catch (Exception e2) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isFinishing()) {
                                            new MessageDialog(DraftingPlayerActivity.this, errorMsg);
                                        }
                                    }
                                });
                                e2.printStackTrace();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (errorCode == 0 && Utility.isNotNull(user_name)) {
                                        last_won_bid_layout.setVisibility(View.VISIBLE);
                                        if (bid_user_id.equals(Application.preferences.getUserID())) {
                                            last_won_bid_tv.setText(String.format(getResources().getString(R.string.last_won_bid), "You"
                                                    , ShortName.longToShortPlayerName(player_name), bid_amount));
                                        } else {
                                            last_won_bid_tv.setText(String.format(getResources().getString(R.string.last_won_bid),
                                                    ShortName.longToShortUserName(user_name),
                                                    ShortName.longToShortPlayerName(player_name), bid_amount));
                                        }
                                    }
                                }
                            });
                        } catch (Exception e1) {
                            e1.printStackTrace();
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
     * Runs when the buffer timer ends: it reads the latest bid and compares its bidder with the
     * member getInfoForDraft last reported as current. If that member placed it, no pass is sent;
     * otherwise onPostExecute passes the player on their behalf through UserTurnfinishCall(4).
     * flag_call starts at 0, so a failed request also leads to the pass.
     */
    public class lastBidWSCall extends AsyncTask<Void, Void, Void> {
        List<NameValueGroup> nameValuePairs = new ArrayList<NameValueGroup>();
        private String reslastBid;
        private int errorCode = 0;
        private String errorMsg = "";
        private int flag_call = 0;

        lastBidWSCall() {
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_LAST_BID_INFO_FOR_AUTO_DRAFT.PARAM_REQUEST_GET_LAST_BID_INFO_FOR_AUTO_DRAFT_LEAGUE_ID, league_id));
        }

        @Override
        protected void onPreExecute() {
            if (bufferTimer != null) {
                bufferTimer.cancel();
            }
            super.onPreExecute();
            loading_rel.setVisibility(View.VISIBLE);
            loading_rel.bringToFront();
            Utility.disableEnableControls(false, svDraftingPlayer);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            loading_rel.setVisibility(View.GONE);
            Utility.disableEnableControls(true, svDraftingPlayer);

            if (flag_call == 0) {
                UserTurnfinishCall(4);
            }
            if (bufferTimer != null) {
                bufferTimer.cancel();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String urilastBid = RestApi.createURI(
                                    RestApi.METHODS.GET_LAST_BID_INFO_FOR_AUTO_DRAFT.GET_LAST_BID_INFO_FOR_AUTO_DRAFT_WS);
                            reslastBid = RestApi.getDataFromURL(
                                    urilastBid, nameValuePairs);
                            JSONObject obj = new JSONObject(reslastBid);
                            JSONObject jsonObject = obj.getJSONArray(RestApi.METHODS.GET_LAST_BID_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_LAST_BID_INFO_FOR_AUTO_DRAFT_DATA).getJSONObject(0);
                            String last_bid_user = jsonObject.getString(RestApi.METHODS.GET_LAST_BID_INFO_FOR_AUTO_DRAFT.PARAM_RESPONSE_GET_LAST_BID_INFO_FOR_AUTO_DRAFT_USER_EMAIL);
                            // Equal emails set flag_call to 1, which stops onPostExecute from
                            // sending the pass.
                            if (last_bid_user.equals(current_memberEmail)) {
                                flag_call = 1;
                            } else {
                                flag_call = 0;
                            }
                            try {
                                JSONObject resObj = new JSONObject(reslastBid);
                                errorCode = resObj.optInt("errorcode");
                                errorMsg = resObj.optString("message");

                            } catch (Exception e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isFinishing()) {
                                            new MessageDialog(DraftingPlayerActivity.this, errorMsg);
                                        }
                                    }
                                });
                                e.printStackTrace();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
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
     * Second step of the start-up chain: asks for the league's completion time and, if none is
     * set, starts initAutoDraft; otherwise it shows the draft-complete message, and OK stops the
     * timers, sends the offline status and leaves. A null, empty, "null" or all-zero time counts
     * as not complete.
     */
    public class checkforCompletedDraft extends AsyncTask<Void, Void, Void> {
        List<NameValueGroup> nameValuePairs = new ArrayList<NameValueGroup>();
        private String league_cmplete_time, current_server_date_time;
        private int errorCode = 0;
        private String errorMsg = "";

        checkforCompletedDraft() {
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_LEAGUE_COMPLETE_TIME.PARAM_REQUEST_GET_LEAGUE_COMPLETE_TIME_LEAGUE_ID, league_id));
        }

        @Override
        protected void onPreExecute() {
            if (progress_dialog_shown == 0) {
                progress_dialog_shown = 1;
                processDraftingPlayer.setVisibility(View.VISIBLE);
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            processDraftingPlayer.setVisibility(View.GONE);
            if (league_cmplete_time == null ||
                    league_cmplete_time.equalsIgnoreCase("0000-00-00 00:00:00") ||
                    league_cmplete_time.equalsIgnoreCase("") ||
                    league_cmplete_time.equalsIgnoreCase("null")) {
                new initAutoDraft().execute();
            } else {
                new MessageDialog(DraftingPlayerActivity.this, String.format(
                        getResources().getString(R.string.Bid_Complete_msg), league_name),
                        new MessageDialog.onButtonClickListener() {
                            @Override
                            public void onClick() {
                                if (timer != null) {
                                    timer.cancel();
                                }
                                if (refreshTimer != null) {
                                    refreshTimer.cancel();
                                }
                                new UserOnlineSatusUpdate("0").execute();
                                if (pageType.equalsIgnoreCase("FromMyLeague")) {
                                    Intent i = new Intent(DraftingPlayerActivity.this, HomeActivity.class);
                                    i.putExtra("page_type", "FromDrafting");
                                    setResult(RESULT_OK, i);
                                    startActivity(i);
                                    finish();
                                } else if (pageType.equalsIgnoreCase("ViaHomeMyLeague")) {
                                    Intent i = new Intent(DraftingPlayerActivity.this, MyLeagueActivity.class);
                                    i.putExtra("page_type", "FromDrafting");
                                    i.putExtra("LeagueArray", leagueData);
                                    i.putExtra("ItemPosition", itemPosition);
                                    i.putExtra("MyLeagueUserFFScore", userFFScore);
                                    setResult(RESULT_OK, i);
                                    startActivity(i);
                                    finish();
                                } else {
                                    Intent i = new Intent(DraftingPlayerActivity.this, HomeActivity.class);
                                    i.putExtra("page_type", "FromDrafting");
                                    setResult(RESULT_OK, i);
                                    startActivity(i);
                                    finish();
                                }

                            }
                        });
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String urigetDraftCompleteTime = RestApi.createURI(
                                    RestApi.METHODS.GET_LEAGUE_COMPLETE_TIME.GET_LEAGUE_COMPLETE_TIME_WS);
                            String resgetDraftCompleteTime = RestApi.getDataFromURL(
                                    urigetDraftCompleteTime, nameValuePairs);
                            try {
                                JSONObject resObj = new JSONObject(resgetDraftCompleteTime);
                                // optString gives an empty string when the key is absent, which
                                // onPostExecute treats as not complete.
                                league_cmplete_time = resObj.optString(RestApi.METHODS.GET_LEAGUE_COMPLETE_TIME.PARAM_RESPONSE_GET_LEAGUE_COMPLETE_TIME);
                                current_server_date_time = resObj.optString(RestApi.METHODS.GET_LEAGUE_COMPLETE_TIME.PARAM_RESPONSE_GET_LEAGUE_COMPLETE_TIME_SERVER_CURRENT_DATE_TIME);
                                errorCode = resObj.optInt("errorcode");
                                errorMsg = resObj.optString("message");
                            } catch (Exception e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isFinishing()) {
                                            new MessageDialog(DraftingPlayerActivity.this, errorMsg);
                                        }
                                    }
                                });
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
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
     * Third step of the start-up chain: asks the server to initialise the draft for this league
     * and tournament, then loads the draft state with getInfoForDraft and the user's owned counts
     * with getOwnedPlayerscatCount, whatever errorcode came back.
     */
    public class initAutoDraft extends AsyncTask<Void, Void, Void> {
        List<NameValueGroup> nameValuePairs = new ArrayList<NameValueGroup>();
        private String resInitAutoDraft;
        private int errorCode = 0;
        private String errorMsg = "";

        initAutoDraft() {
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.INIT_AUTO_DRAFT.PARAM_REQUEST_INIT_AUTO_DRAFT_LEAGUE_ID, league_id));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.INIT_AUTO_DRAFT.PARAM_REQUEST_INIT_AUTO_DRAFT_TOURNAMENT_ID, tou_id));
        }

        @Override
        protected void onPreExecute() {
            if (progress_dialog_shown == 0) {
                progress_dialog_shown = 1;
                processDraftingPlayer.setVisibility(View.VISIBLE);
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            processDraftingPlayer.setVisibility(View.GONE);
            new getInfoForDraft().execute();

            new getOwnedPlayerscatCount().execute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String uriInitAutoDraft = RestApi.createURI(
                                    RestApi.METHODS.INIT_AUTO_DRAFT.INIT_AUTO_DRAFT_WS);
                            resInitAutoDraft = RestApi.getDataFromURL(
                                    uriInitAutoDraft, nameValuePairs);
                            Log.e(TAG, "resInitAutoDraft == " + resInitAutoDraft);
                            try {
                                JSONObject resObj = new JSONObject(resInitAutoDraft);
                                errorCode = resObj.optInt("errorcode");
                                errorMsg = resObj.optString("message");

                            } catch (Exception e1) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isFinishing()) {
                                            new MessageDialog(DraftingPlayerActivity.this, errorMsg);
                                        }
                                    }
                                });
                                e1.printStackTrace();
                            }
                        } catch (Exception e) {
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
     * Returns, as a decimal string, the total bid points one member has spent in the league,
     * summing bid_points over the returned entries, so 1500 and 2200 give "3700". With no
     * response, a non-zero errorcode or no entries it returns "0", and a failure partway returns
     * the sum so far. It is used through get() in parseResponseMembers_array, so only
     * doInBackground's result matters.
     */
    private class GetUserBidPointWSCall extends AsyncTask<Void, Void, String> {
        List<NameValueGroup> nameValuePairs = new ArrayList<NameValueGroup>();
        String result = "";
        private int errorCode = 0;
        private String errorMessage = "";
        long coins_spend = 0;

        GetUserBidPointWSCall(String league_id, String user_id) {
            nameValuePairs.add(new NameValueGroup(
                    RestApi.METHODS.GET_BID_POINTS.PARAM_REQUEST_GET_BID_POINTS_LEAGUE_ID, league_id));
            nameValuePairs.add(new NameValueGroup(
                    RestApi.METHODS.GET_BID_POINTS.PARAM_REQUEST_GET_BID_POINTS_USER_ID, user_id));

        }

        @Override
        protected void onPostExecute(String result) {
            if (errorCode == 0) {
                Log.e(TAG, "errorMessage getUserBidPointWSCall: "
                        + errorMessage);
            }
            super.onPostExecute(result);
        }

        //Get total budget spend
        @Override
        protected String doInBackground(Void... params) {
            try {

                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String uri = RestApi
                                    .createURI(RestApi.METHODS.GET_BID_POINTS.GET_BID_POINTS_WS);
                            result = RestApi.getDataFromURL(uri,
                                    nameValuePairs);
                            Log.e(TAG, "GetUserBidPointWSCall " + result);
                            if (Utility.isNotNull(result)) {
                                JSONObject objRes = new JSONObject(result);
                                errorCode = objRes.optInt("errorcode", 901);
                                errorMessage = objRes.optString("message");

                                if (errorCode == 0) {
                                    // If valid response then sum up the bid points
                                    JSONArray jsonArray = objRes
                                            .getJSONArray(RestApi.METHODS.GET_BID_POINTS.PARAM_RESPONSE_GET_BID_POINTS_DATA);
                                    int limit = jsonArray.length();
                                    for (int i = 0; i < limit; i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        bidUserEmail = jsonObject.optString(
                                                RestApi.METHODS.GET_BID_POINTS.PARAM_RESPONSE_GET_BID_POINTS_USER_EMAIL);
                                        bidUserAmount = jsonObject.optString(
                                                RestApi.METHODS.GET_BID_POINTS.PARAM_RESPONSE_GET_BID_POINTS_BID_POINTS);
                                        coins_spend += Long.parseLong(bidUserAmount);

                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                th.start();
                th.join();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "" + coins_spend;
        }
    }

    /**
     * Ends the draft for the league, then, whatever the response, hides the loader, sends the
     * offline status, stops all timers and leaves the screen like the other exits.
     */
    public class EndAutoDraftWSCall extends AsyncTask<Void, Void, Void> {
        List<NameValueGroup> nameValuePairs = new ArrayList<NameValueGroup>();
        private int errorCode = 0;
        private String errorMsg = "";

        EndAutoDraftWSCall() {
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.END_AUTO_DRAFT.PARAM_REQUEST_END_AUTO_DRAFT_LEAGUE_ID, league_id));
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (loading_rel.getVisibility() == View.VISIBLE) {
                loading_rel.setVisibility(View.GONE);
            }
            new UserOnlineSatusUpdate("0").execute();
            if (timer != null) {
                timer.cancel();
            }
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
            if (bufferTimer != null) {
                bufferTimer.cancel();
            }
            if (pageType.equalsIgnoreCase("FromMyLeague")) {
                Intent i = new Intent(DraftingPlayerActivity.this, HomeActivity.class);
                i.putExtra("page_type", "FromDrafting");
                setResult(RESULT_OK, i);
                startActivity(i);
                finish();
            } else if (pageType.equalsIgnoreCase("ViaHomeMyLeague")) {
                Intent i = new Intent(DraftingPlayerActivity.this, MyLeagueActivity.class);
                i.putExtra("page_type", "FromDrafting");
                i.putExtra("LeagueArray", leagueData);
                i.putExtra("ItemPosition", itemPosition);
                i.putExtra("MyLeagueUserFFScore", userFFScore);
                setResult(RESULT_OK, i);
                startActivity(i);
                finish();
            } else {
                Intent i = new Intent(DraftingPlayerActivity.this, HomeActivity.class);
                i.putExtra("page_type", "FromDrafting");
                setResult(RESULT_OK, i);
                startActivity(i);
                finish();
            }
        }


        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            String uriOLStatusUpdate = RestApi.createURI(
                                    RestApi.METHODS.END_AUTO_DRAFT.END_AUTO_DRAFT_WS);
                            String resOLStatusUpdate = RestApi.getDataFromURL(
                                    uriOLStatusUpdate, nameValuePairs);
                            Log.e(TAG, "resOLStatusUpdate " + resOLStatusUpdate);
                            if (Utility.isNotNull(resOLStatusUpdate)) {
                                JSONObject resObj = new JSONObject(resOLStatusUpdate);
                                errorCode = resObj.optInt("errorcode");
                                errorMsg = resObj.optString("message");
                            }

                        } catch (Exception e) {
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
     * Lists the user's owned players in the owned-players dialog, using the drafted-player row
     * layout with its own/buy column hidden. playerData is static, so constructing an adapter
     * replaces the list seen by every instance.
     */
    public static class OwnedPlayerAdapter extends BaseAdapter {

        public static List<OwnedPlayerData> playerData;
        private LayoutInflater mInflater;

        public OwnedPlayerAdapter(Context context, List<OwnedPlayerData> data) {
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            playerData = data;
        }

        @Override
        public int getCount() {
            return playerData.size();
        }

        @Override
        public Object getItem(int position) {
            return playerData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;

            // Rows are inflated once and recycled, with a ViewHolder kept in the view tag so
            // findViewById runs only for new rows.
            if (convertView == null) {
                view = mInflater.inflate(R.layout.row_bidding_drafted_player, parent, false);
                ViewHolder h = new ViewHolder();
                h.tvDraftedPlayerName = (TextView) view.findViewById(R.id.tvDraftedPlayerName);
                h.tvDraftedPlayerCountry = (TextView) view.findViewById(R.id.tvDraftedPlayerCountry);
                h.tvDraftedPlayerPosition = (TextView) view.findViewById(R.id.tvDraftedPlayerPosition);
                h.tvDraftedPlayerAmount = (TextView) view.findViewById(R.id.tvDraftedPlayerAmount);
                h.tvDraftedPlayerOwnBuy = (TextView) view.findViewById(R.id.tvDraftedPlayerOwnBuy);
                view.setTag(h);
            } else {
                view = convertView;
            }

            // The holder comes from the tag for new and recycled rows alike, so the binding below
            // is the same for both.
            ViewHolder h = (ViewHolder) view.getTag();
            h.tvDraftedPlayerName.setText(ShortName.longToShortPlayerName(playerData.get(position).getPlayer_name().trim()));
            h.tvDraftedPlayerCountry.setText(playerData.get(position).getPlayer_country_id());
            h.tvDraftedPlayerPosition.setText(ShortName.longToShortPlayerCategory(playerData.get(position).getPlayer_position().trim()));
            h.tvDraftedPlayerAmount.setText(playerData.get(position).getPlayer_amount().trim());
            h.tvDraftedPlayerOwnBuy.setVisibility(View.GONE);

            notifyDataSetChanged();
            return view;
        }

        class ViewHolder {
            TextView tvDraftedPlayerName, tvDraftedPlayerCountry, tvDraftedPlayerPosition, tvDraftedPlayerAmount, tvDraftedPlayerOwnBuy;
        }
    }

    //class for refresh timer
    public class CounterClass1 extends CountDownTimer {
        /**
         * A one-shot CountDownTimer used as a repeating 2 s poll: each onFinish restarts the same
         * instance before running its check.
         */
        public CounterClass1(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            //restart refresh and check whether current member/player changed
            refreshTimer.cancel();
            // Restarting before the check keeps the 2 s cadence even when the check throws.
            refreshTimer.start();
            try {
                //check for update only if current member is not me
                if ((!current_playerName.equals("")) && (!current_memberEmail.equals(""))) {
                    // The poll is also skipped while a reload has blanked the current player or
                    // member.
                    if (flag_myTurn != 1) {
                        // player_member_check_WSCall runs in the background. A status of 0
                        // means the turn or player has changed on the server, which triggers a
                        // full refresh.
                        new player_member_check_WSCall() {
                            @Override
                            protected void onPostExecute(String result) {
                                // A change found while a reload is in flight is dropped; otherwise
                                // the poll stops here and getInfoForDraft restarts it in its
                                // onPostExecute.
                                status_chng = Integer.parseInt(result);
                                if (status_chng == 0 && flag_getinfo_called == 0) {
                                    refreshTimer.cancel();
                                    status_chng = 1;
                                    new getInfoForDraft().execute();
                                }
                            }
                        }.execute();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    //class to check player info update
    public class player_member_check_WSCall extends AsyncTask<Void, Void, String> {
        /**
         * Asks the server whether the member and player being polled are still current, using
         * user_id_t and current_play_id as they were when the task was built. The answer goes into
         * status_chng: the parsed status when errorcode is 0, 1 for any other code, and with no
         * response the previous value is returned.
         */
        List<NameValueGroup> nameValuePairs = new ArrayList<NameValueGroup>();
        private String resChckMemberPlayer;
        private int errorCode = 0;
        private String errorMsg = "";

        player_member_check_WSCall() {
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.CHECK_MEMBER_PLAYER.PARAM_REQUEST_CHECK_MEMBER_PLAYER_LEAGUE_ID, league_id));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.CHECK_MEMBER_PLAYER.PARAM_REQUEST_CHECK_MEMBER_PLAYER_USER_ID, user_id_t));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.CHECK_MEMBER_PLAYER.PARAM_REQUEST_CHECK_MEMBER_PLAYER_PLAYER_ID, current_play_id));
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String urichckMemberPlayer = RestApi.createURI(RestApi.METHODS.CHECK_MEMBER_PLAYER.CHECK_MEMBER_PLAYER_WS);
                            resChckMemberPlayer = RestApi.getDataFromURL(
                                    urichckMemberPlayer, nameValuePairs);
                            if (Utility.isNotNull(resChckMemberPlayer)) {
                                JSONObject obj = new JSONObject(resChckMemberPlayer);
                                errorCode = obj.optInt("errorcode");
                                errorMsg = obj.optString("message");
                                if (errorCode == 0) {
                                    String status = obj.optString(RestApi.METHODS.CHECK_MEMBER_PLAYER.PARAM_RESPONSE_CHECK_MEMBER_PLAYER_STATUS);
                                    // A non-numeric status throws here, leaving status_chng as it
                                    // was.
                                    status_chng = Integer.parseInt(status);
                                    Log.e(TAG, "status_chng == " + status_chng);
                                } else {
                                    status_chng = 1;
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                th.start();
                th.join();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "" + status_chng;
        }
    }

    //class for buffer timer after a turn ends
    public class CounterClass2 extends CountDownTimer {
        /**
         * Started by switchTurn for buffer_timer seconds; onTick does nothing.
         */
        public CounterClass2(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            //fetch last bid and pass for the current member if needed
            bufferTimer.cancel();
            // The bid panel is hidden so no bid can begin while lastBidWSCall decides whether to
            // pass for the previous member.
            if (bidplace_layout.getVisibility() == View.VISIBLE) {
                bidplace_layout.setVisibility(View.GONE);
            }
            new lastBidWSCall().execute();
        }
    }


    //class for timer instance for player wise
    public class CounterClass extends CountDownTimer {
        /**
         * Turn countdown built by intializeTimer for the seconds left in the current turn, ticking
         * once per second.
         */
        public CounterClass(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
        @Override
        public void onTick(long millisUntilFinished) {

            // Minutes and seconds within the hour: 125000 ms gives 2 minutes and 125 - 120 = 5
            // seconds, shown as 02:05.
            String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS
                            .toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
            tvTimer.setText(hms);
        }

        @Override
        public void onFinish() {
            //turn over: start buffer timer if next turn is mine, finish turn if it was mine
            tvTimer.setText("00:00");
            timer.cancel();
            // The bid panel hides as soon as any turn ends.
            if (bidplace_layout.getVisibility() == View.VISIBLE) {
                bidplace_layout.setVisibility(View.GONE);
            }
            // When the expired turn was someone else's, the user acts only if their tab comes
            // next, wrapping from the last tab to the first: with four tabs, tab 3 expiring makes
            // tab 0 start the buffer, and tab 1 expiring makes tab 2 start it. When it was the
            // user's own turn, UserTurnfinishCall(3) sends the pass at once.
            if (my_tab_position != tab_highlighted) {
                if (tab_highlighted != users_linear_layout.getChildCount() - 1) {
                    if (tab_highlighted + 1 == my_tab_position) {
                        switchTurn();
                    }
                } else {
                    if (my_tab_position == 0) {
                        switchTurn();
                    }
                }
            } else {
                UserTurnfinishCall(3);
            }
        }
    }

    /**
     * Starts the buffer countdown; only CounterClass calls it, when the user is next in turn.
     */
    public void switchTurn() {
        bufferTimer.start();
    }

    /**
     * Pairs with onStop to report the activity's visible lifetime to GoogleAnalytics.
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
