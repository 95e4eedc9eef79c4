/*
 * Shows the detail screen of one league: a pager of match cards at the top, a list built by
 * LeagueDetailAdapter below it and, in some role and draft states, an exchange-player panel.
 * newInstance stores almost every input in static fields, onCreateView inflates the layout and
 * calls onDataUpdate, and onDataUpdate picks a branch by the page-type string and starts
 * GetLeagueWSCall. One callback of that call passes a tournament id to the getMatches task, which
 * refills the static matchData list and feeds ScreenSlidePagerAdapter; each page is a
 * ScreenSlidePageFragment that shows HTML from MatchSmall.getScheduleGMT. The other callback binds
 * the list and may start the two transaction requests, whose results put an ExchangePlayerTabStrip
 * into the flExchangePlayer container.
 */
package com.bralevia.fantasyfist.app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.adapter.LeagueDetailAdapter;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.RestApi.METHODS;
import com.bralevia.fantasyfist.app.common.RoundedTransformation;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.page_sliding_tab.ExchangePlayerTabStrip;
import com.bralevia.fantasyfist.app.setter_getter.LeagueUserFFScoreDataItem;
import com.bralevia.fantasyfist.app.setter_getter.MyLeagueData;
import com.bralevia.fantasyfist.app.setter_getter.MyLeagueDataItem;
import com.bralevia.fantasyfist.app.setter_getter.OpenLeagueData;
import com.bralevia.fantasyfist.app.webservices.GetAllTransactionWSCall;
import com.bralevia.fantasyfist.app.webservices.GetLeagueWSCall;
import com.bralevia.fantasyfist.app.webservices.GetOpenTransactionWSCall;
import com.bralevia.fantasyfist.app.widget.CirclePageIndicator;
import com.squareup.picasso.Picasso;

import java.net.ConnectException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The annotation turns off lint's API-level check for the whole class, nested classes included.
 * Instances share nearly all of their state through static fields, so two LeagueDetailFragment
 * objects alive at once see the same league, position, page type and context. Only the view
 * references and the title belong to each instance.
 */
@SuppressLint("NewApi")
public class LeagueDetailFragment extends Fragment {

    private static final String ARG_POSITION = "position";
    /**
     * Bundle key for the page title. It is the only value newInstance puts into the arguments, so
     * it is the only input the framework restores when it recreates the fragment.
     */
    private static final String ARG_TITLE = "title";

    /**
     * Caller's toolbar, set by newInstance. Being static, it is shared by every instance.
     */
    static Toolbar mToolbar;
    /**
     * Host activity, set by newInstance. onCreateView uses it for the input method service and the
     * focused view, and it is passed on to LeagueDetailAdapter and to every
     * ExchangePlayerTabStrip. It must be set before onCreateView runs, because the
     * getSystemService call sits outside the try block there.
     */
    static AppCompatActivity mActivity;
    /**
     * Outer pager supplied by the caller, a different object from the match-card pager mPager. It
     * is only forwarded to LeagueDetailAdapter.
     */
    static ViewPager mViewPager;
    /**
     * View group from the caller, forwarded unchanged to LeagueDetailAdapter.
     */
    static ViewGroup mViewGroup;
    /**
     * Context used for the online checks, the dialogs, resource lookups and every web-service
     * call. It is static, so the latest newInstance call decides it for all instances.
     */
    private static Context globalContext;
    /**
     * Page-type string that selects the branch in onDataUpdate. It must equal one of the seven
     * literals compared there, case ignored, or no request is started.
     */
    static String whereFrom;

    /**
     * Full-area progress bar. It is shown only while a first load (flag false) is pending, and
     * each handled league result code hides it.
     */
    ProgressBar processMyLeagueDetail;
    /**
     * Message line for the league request. It shows the server message for codes 1 and 903 and is
     * hidden for codes 0 and 902.
     */
    TextView tvNoDataFound;
    /**
     * List of league detail rows. A new adapter is set on it after each successful league
     * response.
     */
    ListView lvMyLeagueDetail;

    /**
     * Match-card pager from the inflated layout. getMatches.onPostExecute gives it a new
     * ScreenSlidePagerAdapter.
     */
    private ViewPager mPager;
    /**
     * Dot indicator bound to mPager. It is hidden when exactly one match card exists.
     */
    private CirclePageIndicator mIndicator;
    /**
     * Root view inflated in onCreateView. When the device is offline at creation it is not
     * assigned, so it stays null on a fresh instance.
     */
    private View v;
    /**
     * Message line for the match request. It shows errorMessage when the match list is empty or
     * the request failed.
     */
    TextView tvNoMatchFound;
    /**
     * Pull-to-refresh wrapper. Its spinner is switched on before each load, and each
     * onSuccess(int, String) league callback switches it off.
     */
    private SwipeRefreshLayout myLeagueHomeSwipeRefreshLayout;

    /**
     * Static list given to GetLeagueWSCall and then to LeagueDetailAdapter, so the request and the
     * adapter work on the same list object, shared across instances.
     */
    public static ArrayList<MyLeagueDataItem> leagueHomeData = new ArrayList<MyLeagueDataItem>();
    /**
     * Static list of match cards. getMatches clears and refills it after a successful response,
     * and ScreenSlidePagerAdapter holds this same list rather than a copy.
     */
    public static ArrayList<MatchSmall> matchData = new ArrayList<MatchSmall>();

    int tabPosition;
    String Titles;

    /**
     * Per-user score rows from the caller. They are passed unchanged to every LeagueDetailAdapter,
     * and each newInstance call swaps the reference.
     */
    public static ArrayList<LeagueUserFFScoreDataItem> mUserFFScore = new ArrayList<LeagueUserFFScoreDataItem>();

    /**
     * League list from the caller. For every page type except FromOpenLeague, its item at
     * itemPosition supplies the league id, match id, role, join type and draft flag.
     */
    public static MyLeagueData leagueData = new MyLeagueData();

    /**
     * Open-league list from the caller. Its items are read only in the FromOpenLeague branch, but
     * it is passed to each ExchangePlayerTabStrip this class creates.
     */
    static OpenLeagueData mOpenLeagueData;

    /**
     * Progress bar for the two transaction requests. Their onPreSuccess shows it and their
     * onSuccess hides it.
     */
    ProgressBar pbExchangePlayerTransaction;
    /**
     * Container for the child ExchangePlayerTabStrip fragment. It starts GONE and becomes visible
     * as soon as any transaction callback reaches onSuccess, whatever error code that callback
     * received.
     */
    private FrameLayout flExchangePlayer;
    /**
     * Index into leagueData, or into mOpenLeagueData for FromOpenLeague. getItem is called with it
     * outside any try block when each request is built, and the callbacks read it again when they
     * run.
     */
    private static int itemPosition;

    /**
     * All arguments except the title are stored in static fields, not in the Bundle. The most
     * recent call therefore decides the state of every instance, and that state does not survive
     * process death. position is the index into leagueData or mOpenLeagueData.
     */
    public static Fragment newInstance(ViewPager mPager, OpenLeagueData openLeagueData, String fromWhere, ViewGroup mViewGroup, Context mContext, AppCompatActivity mActivity, Toolbar mToolbar, String title, MyLeagueData mLeagueData, int position, ArrayList<LeagueUserFFScoreDataItem> ffUserScore)
    {
        // All static state is assigned before the instance exists, so onCreate and onCreateView
        // find it ready once the framework adds the fragment.
        mViewPager = mPager;
        whereFrom = fromWhere;
        globalContext = mContext;
        // The class-name prefix is needed because these parameters shadow the static fields of the
        // same name; without it the assignment would only write the parameter back to itself.
        LeagueDetailFragment.mActivity = mActivity;
        LeagueDetailFragment.mToolbar = mToolbar;
        LeagueDetailFragment.mViewGroup = mViewGroup;
        mOpenLeagueData = openLeagueData;
        mUserFFScore = ffUserScore;
        leagueData = mLeagueData;
        itemPosition = position;
        // The fragment is created with the public no-argument constructor, and only the Bundle
        // below is attached to it.
        LeagueDetailFragment f = new LeagueDetailFragment();
        Bundle b = new Bundle();
        b.putString(ARG_TITLE, title);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabPosition = getArguments().getInt(ARG_POSITION);
        Titles = getArguments().getString(ARG_TITLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Hides the soft keyboard before the new screen is built. The service lookup is not
        // guarded, so mActivity must already be set; only the focus lookup and the hide call are
        // inside the try.
        InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // getCurrentFocus returns null when no view in the window holds focus, and then the
            // keyboard is left alone. Any exception from these calls is ignored.
            View view = mActivity.getCurrentFocus();
            if (view != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
        }


        // The layout is built and loaded only when Utility.isOnline reports a connection.
        if (Utility.isOnline(globalContext)) {
            v = inflater.inflate(R.layout.fragment_league_detail, container, false);

            lvMyLeagueDetail = (ListView) v.findViewById(R.id.my_league_home_cardList);
            processMyLeagueDetail = (ProgressBar) v.findViewById(R.id.processMyLeagueDetail);
            pbExchangePlayerTransaction = (ProgressBar) v.findViewById(R.id.pbExchangePlayerTransaction);
            tvNoDataFound = (TextView) v.findViewById(R.id.tvNoDataFound);
            tvNoMatchFound = (TextView) v.findViewById(R.id.tvNoMatchFound);

            // The exchange panel starts hidden; only a transaction callback in onDataUpdate shows
            // it again.
            flExchangePlayer = (FrameLayout)v.findViewById(R.id.flExchangePlayer);
            flExchangePlayer.setVisibility(View.GONE);

            // mPager and mIndicator must be assigned here, before onDataUpdate runs, because the
            // league callbacks and getMatches read these fields later.
            mPager = (ViewPager) v.findViewById(R.id.pagerTeamMatch);
            mIndicator = (CirclePageIndicator) v.findViewById(R.id.indicatorTeamMatch);

            myLeagueHomeSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.myLeagueHomeSwipeRefreshLayout);
            // The swipe spinner cycles through these five colour resources while it runs.
            myLeagueHomeSwipeRefreshLayout.setColorSchemeResources(R.color.primary, R.color.orange, R.color.primaryDark, R.color.green, R.color.blue);
            // The spinner is switched on before the first load. onPreSuccess with flag false does
            // not touch it, so it keeps running until onSuccess(int, String) stops it.
            myLeagueHomeSwipeRefreshLayout.setRefreshing(true);
            // Pull-to-refresh reloads with flag true, which keeps the current cards and list on
            // screen during the request instead of swapping to the progress bar.
            myLeagueHomeSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Connectivity is checked again when the user pulls, which can be long after
                    // creation.
                    if (Utility.isOnline(globalContext)) {
                        onDataUpdate(true, whereFrom);
                    }else
                    {
                        // Offline at refresh time: no callback will arrive to stop the spinner, so
                        // it is stopped here.
                        myLeagueHomeSwipeRefreshLayout.setRefreshing(false);
                        // The dialog gets a listener that does nothing, and no reference to it is
                        // kept.
                        new MessageDialog(globalContext, R.string.no_internet, new MessageDialog.onButtonClickListener() {
                            @Override
                            public void onClick() {
                            }
                        });
                    }
                }
            });

            // The first load uses flag false, so onPreSuccess hides the cards and list behind
            // processMyLeagueDetail.
            if (Utility.isOnline(globalContext)) {
                onDataUpdate(false, whereFrom);
            } else {
                // The connection was lost between the two checks, so the spinner switched on above
                // is stopped here, because no request will run to stop it.
                myLeagueHomeSwipeRefreshLayout.setRefreshing(false);
                new MessageDialog(globalContext, R.string.no_internet, new MessageDialog.onButtonClickListener() {
                    @Override
                    public void onClick() {
                    }
                });
            }
        } else {
            // Offline at creation: nothing is inflated or requested. The method returns v as it
            // stands, null for a fresh instance, so the fragment shows no view until it is created
            // again.
            new MessageDialog(globalContext, R.string.no_internet, new MessageDialog.onButtonClickListener() {
                @Override
                public void onClick() {

                }
            });
        }
        // Returns the inflated layout, or, when offline, whatever v already held.
        return v;
    }

    /**
     * Adds nothing to the base class; all setup happens in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    /**
     * Requests the league detail for itemPosition and, through its callbacks, the match cards and
     * the exchange-player panel. flag true means a pull-to-refresh, false a first load; it must be
     * final because the anonymous listeners capture it. FromOpenLeague reads mOpenLeagueData, and
     * the other six page types run the same code against leagueData. pageType must not be null,
     * since equalsIgnoreCase is called on it. An unknown value starts nothing and leaves the
     * refresh spinner in its current state.
     */
    public void onDataUpdate(final boolean flag, final String pageType)
    {
        // Offline: no request is made and no view changes.
        if (Utility.isOnline(globalContext))
        {
            // FromMyLeague: the league id, match id, role, join type and draft flag all come from
            // leagueData.getItem(itemPosition).
            if (pageType.equalsIgnoreCase("FromMyLeague"))
            {
                if (Utility.isOnline(globalContext)) {
                    // The first argument is an empty string. The shared static leagueHomeData list
                    // is passed so that the adapter built in onSuccess reads the same list object.
                    new GetLeagueWSCall("", leagueData.getItem(itemPosition).getLeagueID(), globalContext, leagueHomeData)
                            .setListener(new GetLeagueWSCall.LeagueHomeListener() {
                                @Override
                                public void onPreSuccess() {
                                    // Refresh: the cards and list stay visible, the swipe spinner
                                    // is made sure to run, and any old message in tvNoDataFound is
                                    // cleared.
                                    if (flag) {
                                        myLeagueHomeSwipeRefreshLayout.setRefreshing(true);
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                    } else {
                                        // First load: the cards, indicator and list are hidden and
                                        // only the progress bar shows until onSuccess(int, String)
                                        // arrives.
                                        mPager.setVisibility(View.GONE);
                                        mIndicator.setVisibility(View.GONE);
                                        processMyLeagueDetail.setVisibility(View.VISIBLE);
                                        lvMyLeagueDetail.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onSuccess(String tournamentId) {
                                    // A separate callback delivers the tournament id. Each call
                                    // starts a new getMatches task, and its result is applied
                                    // apart from the league result handled below.
                                    new getMatches(tournamentId).execute();
                                }

                                @Override
                                public void onSuccess(int errorCode, String errorMessage) {
                                    // The spinner stops for every code. A code other than 0, 1,
                                    // 902 or 903 changes nothing else, so the views keep the state
                                    // onPreSuccess gave them; after a first load that means the
                                    // progress bar stays visible.
                                    myLeagueHomeSwipeRefreshLayout.setRefreshing(false);
                                    // Code 0: the cards and list are shown, and the list gets an
                                    // adapter over leagueHomeData with the join type of the item
                                    // at itemPosition.
                                    if (errorCode == 0) {
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                        // A new adapter is built on each success, so a refresh
                                        // replaces the old adapter rather than updating it.
                                        // itemPosition, whereFrom and leagueData are static, so
                                        // the values read here are those present when the callback
                                        // runs.
                                        lvMyLeagueDetail.setAdapter(new LeagueDetailAdapter(mViewPager, globalContext, mActivity, whereFrom, leagueData, mViewGroup, leagueHomeData, itemPosition, leagueData.getItem(itemPosition).getLeagueJoinType(), mUserFFScore));
                                        // An exception from the getters below, for example
                                        // equalsIgnoreCase called on a null draft, role or
                                        // join-type string, is printed and skips only the
                                        // transaction panel. The list bound above stays.
                                        try {
                                            // The panel is considered only when the draft flag
                                            // equals "1"; any other value leaves flExchangePlayer
                                            // hidden.
                                            if (leagueData.getItem(itemPosition).getIsLeagueDraftComplete().equalsIgnoreCase("1")) {
                                                // Admin is compared ignoring case. An admin gets the
                                                // transaction requests only when the join type is
                                                // "member".
                                                if (leagueData.getItem(itemPosition).getMyRole().equalsIgnoreCase("Admin"))
                                                {
                                                    // An admin whose join type is anything other than
                                                    // "member" gets no transaction requests, so the
                                                    // panel stays hidden.
                                                    if (leagueData.getItem(itemPosition).getLeagueJoinType().equalsIgnoreCase("member"))
                                                    {
                                                        // Open transactions are requested by league id and
                                                        // match id. Both requests are started here, open
                                                        // transactions first, and each listener drives the
                                                        // same progress bar and container.
                                                        new GetOpenTransactionWSCall(globalContext, leagueData.getItem(itemPosition).getLeagueID(), leagueData.getItem(itemPosition).getMatchId())
                                                                .setListener(new GetOpenTransactionWSCall.OpenTransactionListener() {
                                                                    @Override
                                                                    public void onPreSuccess() {
                                                                        // Hides the panel while this request is pending. The
                                                                        // other request's onPreSuccess does the same, so the
                                                                        // progress bar is shown if either one starts later.
                                                                        pbExchangePlayerTransaction.setVisibility(View.VISIBLE);
                                                                        flExchangePlayer.setVisibility(View.GONE);
                                                                    }
                                                                    @Override
                                                                    public void onSuccess( int errorCode, String errorMessage) {
                                                                        // The panel is shown whatever errorCode and
                                                                        // errorMessage say; neither value is read here.
                                                                        flExchangePlayer.setVisibility(View.VISIBLE);
                                                                        pbExchangePlayerTransaction.setVisibility(View.GONE);
                                                                        try{
                                                                            // Replaces whatever fragment is in flExchangePlayer,
                                                                            // under ExchangePlayerTabStrip.TAG, with a new tab
                                                                            // strip titled from the
                                                                            // exchange_player_tab_title_array resource.
                                                                            // Whichever request finishes last decides which
                                                                            // strip stays. A commit after the state has been
                                                                            // saved throws, and the exception is printed with
                                                                            // the panel left visible.
                                                                            getChildFragmentManager().beginTransaction().replace(R.id.flExchangePlayer, ExchangePlayerTabStrip.newInstance(globalContext, mActivity, 0, globalContext.getResources().getStringArray(R.array.exchange_player_tab_title_array), itemPosition, leagueData, mOpenLeagueData, whereFrom), ExchangePlayerTabStrip.TAG).commit();
                                                                        }catch (Exception e){e.printStackTrace();}
                                                                    }
                                                                }).execute();

                                                        // All transactions are requested by league id alone.
                                                        new GetAllTransactionWSCall(globalContext, leagueData.getItem(itemPosition).getLeagueID())
                                                                .setListener(new GetAllTransactionWSCall.AllTransactionListener() {
                                                                    @Override
                                                                    public void onPreSuccess() {
                                                                        // Same pending state as the open-transaction
                                                                        // request.
                                                                        pbExchangePlayerTransaction.setVisibility(View.VISIBLE);
                                                                        flExchangePlayer.setVisibility(View.GONE);
                                                                    }
                                                                    @Override
                                                                    public void onSuccess( int errorCode, String errorMessage) {
                                                                        // This request shows the panel on its own, even if
                                                                        // the open-transaction request is still pending.
                                                                        flExchangePlayer.setVisibility(View.VISIBLE);
                                                                        pbExchangePlayerTransaction.setVisibility(View.GONE);
                                                                        try{
                                                                            // A second replace builds a new tab strip instance
                                                                            // rather than updating the one the first callback
                                                                            // created.
                                                                            getChildFragmentManager().beginTransaction().replace(R.id.flExchangePlayer, ExchangePlayerTabStrip.newInstance(globalContext, mActivity, 0, globalContext.getResources().getStringArray(R.array.exchange_player_tab_title_array), itemPosition, leagueData, mOpenLeagueData, whereFrom), ExchangePlayerTabStrip.TAG).commit();
                                                                        }catch (Exception e){e.printStackTrace();}
                                                                    }
                                                                }).execute();
                                                    }
                                                }else
                                                {
                                                    // Any role other than Admin gets both requests, with
                                                    // no join-type check.
                                                    new GetOpenTransactionWSCall(globalContext, leagueData.getItem(itemPosition).getLeagueID(), leagueData.getItem(itemPosition).getMatchId())
                                                            .setListener(new GetOpenTransactionWSCall.OpenTransactionListener() {
                                                                @Override
                                                                public void onPreSuccess() {
                                                                    // The progress bar and container are shared with the
                                                                    // request below; whichever callback runs last sets
                                                                    // their visibility.
                                                                    pbExchangePlayerTransaction.setVisibility(View.VISIBLE);
                                                                    flExchangePlayer.setVisibility(View.GONE);
                                                                }
                                                                @Override
                                                                public void onSuccess( int errorCode, String errorMessage) {
                                                                    // The panel becomes visible even when this request
                                                                    // reports an error code.
                                                                    flExchangePlayer.setVisibility(View.VISIBLE);
                                                                    pbExchangePlayerTransaction.setVisibility(View.GONE);
                                                                    try{
                                                                        // The fragment transaction needs the fragment to be
                                                                        // attached with its state not yet saved; a failure
                                                                        // is only printed.
                                                                        getChildFragmentManager().beginTransaction().replace(R.id.flExchangePlayer, ExchangePlayerTabStrip.newInstance(globalContext, mActivity, 0, globalContext.getResources().getStringArray(R.array.exchange_player_tab_title_array), itemPosition, leagueData, mOpenLeagueData, whereFrom), ExchangePlayerTabStrip.TAG).commit();
                                                                    }catch (Exception e){e.printStackTrace();}
                                                                }
                                                            }).execute();

                                                    // League id only, as in the admin branch.
                                                    new GetAllTransactionWSCall(globalContext, leagueData.getItem(itemPosition).getLeagueID())
                                                            .setListener(new GetAllTransactionWSCall.AllTransactionListener() {
                                                                @Override
                                                                public void onPreSuccess() {
                                                                    pbExchangePlayerTransaction.setVisibility(View.VISIBLE);
                                                                    flExchangePlayer.setVisibility(View.GONE);
                                                                }
                                                                @Override
                                                                public void onSuccess( int errorCode, String errorMessage) {
                                                                    // Same visibility switch as the open-transaction
                                                                    // callback above.
                                                                    flExchangePlayer.setVisibility(View.VISIBLE);
                                                                    pbExchangePlayerTransaction.setVisibility(View.GONE);
                                                                    try{
                                                                        getChildFragmentManager().beginTransaction().replace(R.id.flExchangePlayer, ExchangePlayerTabStrip.newInstance(globalContext, mActivity, 0, globalContext.getResources().getStringArray(R.array.exchange_player_tab_title_array), itemPosition, leagueData, mOpenLeagueData, whereFrom), ExchangePlayerTabStrip.TAG).commit();
                                                                    }catch (Exception e){e.printStackTrace();}
                                                                }
                                                            }).execute();
                                                }
                                            }
                                        } catch (Exception e) {
                                            // The failure is printed only; nothing on screen shows
                                            // it.
                                            e.printStackTrace();
                                        }
                                    } else if (errorCode == 1) {
                                        // Code 1: the cards and list stay visible, and
                                        // tvNoDataFound shows the server message.
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(errorMessage);
                                    } else if (errorCode == 903) {
                                        // Code 903 is shown the same way as code 1, with the
                                        // message text in tvNoDataFound.
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(errorMessage);
                                    } else if (errorCode == 902) {
                                        // Code 902 shows a time-out dialog instead of an inline
                                        // message, and tvNoDataFound is hidden.
                                        new MessageDialog(globalContext, R.string.msg_time_out);
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                    }
                                }
                            }).execute();
                }

            }else if (pageType.equalsIgnoreCase("FromOpenLeague"))
            {
                // FromOpenLeague: the league id, match id, draft flag, role and join status all
                // come from mOpenLeagueData.getItem(itemPosition).
                if (Utility.isOnline(globalContext)) {
                    // Only this request and the two transaction requests read mOpenLeagueData; the
                    // adapter and the tab strip still receive leagueData as well.
                    new GetLeagueWSCall("", mOpenLeagueData.getItem(itemPosition).getLeagueID(), globalContext, leagueHomeData)
                            .setListener(new GetLeagueWSCall.LeagueHomeListener() {
                                @Override
                                public void onPreSuccess() {
                                    // Same refresh-versus-first-load split as the FromMyLeague
                                    // branch.
                                    if (flag) {
                                        myLeagueHomeSwipeRefreshLayout.setRefreshing(true);
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                    } else {
                                        // First load hides the content until the league result
                                        // arrives.
                                        mPager.setVisibility(View.GONE);
                                        mIndicator.setVisibility(View.GONE);
                                        processMyLeagueDetail.setVisibility(View.VISIBLE);
                                        lvMyLeagueDetail.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onSuccess(String tournamentId) {
                                    // Match cards load through the same getMatches task as every
                                    // other page type.
                                    new getMatches(tournamentId).execute();
                                }

                                @Override
                                public void onSuccess(int errorCode, String errorMessage) {
                                    // As in the other branches, only the four listed codes change
                                    // anything besides the spinner.
                                    myLeagueHomeSwipeRefreshLayout.setRefreshing(false);
                                    if (errorCode == 0) {
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                        // The adapter's join type is the literal "member" here,
                                        // not a value read from the item.
                                        lvMyLeagueDetail.setAdapter(new LeagueDetailAdapter(mViewPager, globalContext, mActivity, whereFrom, leagueData, mViewGroup, leagueHomeData, itemPosition, "member", mUserFFScore));
                                        try
                                        {
                                            // The draft flag of an open-league item is read
                                            // through getDraftCompleteStatus and must equal "1".
                                            if (mOpenLeagueData.getItem(itemPosition).getDraftCompleteStatus().equalsIgnoreCase("1"))
                                            {
                                                // The join type is derived from the item rather than
                                                // read directly.
                                                String mJoinLeagueType;
                                                // A join status of "1" gives "member"; any other
                                                // string, including an empty one, gives "own". A
                                                // null status throws and ends at the catch below.
                                                if (mOpenLeagueData.getItem(itemPosition).getUserJoinLeagueStatus().equalsIgnoreCase("1"))
                                                {
                                                    mJoinLeagueType = "member";
                                                }else
                                                {
                                                    mJoinLeagueType = "own";
                                                }

                                                // FROM OPEN LEAGUE
                                                if (mOpenLeagueData.getItem(itemPosition).getMyRole().equalsIgnoreCase("Admin"))
                                                {
                                                    // The Admin rule is the same as in the other
                                                    // branches but uses the derived join type, so an
                                                    // admin with status other than "1" gets no requests.
                                                    if (mJoinLeagueType.equalsIgnoreCase("member")) {
                                                        // Both transaction requests use the open-league
                                                        // item's ids, while their callbacks pass both
                                                        // leagueData and mOpenLeagueData to
                                                        // ExchangePlayerTabStrip.
                                                        new GetOpenTransactionWSCall(globalContext, mOpenLeagueData.getItem(itemPosition).getLeagueID(), mOpenLeagueData.getItem(itemPosition).getMatchId())
                                                                .setListener(new GetOpenTransactionWSCall.OpenTransactionListener() {
                                                                    @Override
                                                                    public void onPreSuccess() {
                                                                        pbExchangePlayerTransaction.setVisibility(View.VISIBLE);
                                                                        flExchangePlayer.setVisibility(View.GONE);
                                                                    }
                                                                    @Override
                                                                    public void onSuccess( int errorCode, String errorMessage) {
                                                                        // The panel is shown whatever code the request
                                                                        // returns.
                                                                        flExchangePlayer.setVisibility(View.VISIBLE);
                                                                        pbExchangePlayerTransaction.setVisibility(View.GONE);
                                                                        try{
                                                                            // Same child-fragment replacement as in the
                                                                            // FromMyLeague branch.
                                                                            getChildFragmentManager().beginTransaction().replace(R.id.flExchangePlayer, ExchangePlayerTabStrip.newInstance(globalContext, mActivity, 0, globalContext.getResources().getStringArray(R.array.exchange_player_tab_title_array), itemPosition, leagueData, mOpenLeagueData, whereFrom), ExchangePlayerTabStrip.TAG).commit();
                                                                        }catch (Exception e){e.printStackTrace();}
                                                                    }
                                                                }).execute();
                                                        // Started right after the open-transaction request;
                                                        // it does not wait for that request's result.
                                                        new GetAllTransactionWSCall(globalContext, mOpenLeagueData.getItem(itemPosition).getLeagueID())
                                                                .setListener(new GetAllTransactionWSCall.AllTransactionListener() {
                                                                    @Override
                                                                    public void onPreSuccess() {
                                                                        pbExchangePlayerTransaction.setVisibility(View.VISIBLE);
                                                                        flExchangePlayer.setVisibility(View.GONE);
                                                                    }
                                                                    @Override
                                                                    public void onSuccess( int errorCode, String errorMessage) {
                                                                        // Whichever of the two callbacks runs last leaves
                                                                        // the panel visible and the progress bar hidden.
                                                                        flExchangePlayer.setVisibility(View.VISIBLE);
                                                                        pbExchangePlayerTransaction.setVisibility(View.GONE);
                                                                        try{
                                                                            getChildFragmentManager().beginTransaction().replace(R.id.flExchangePlayer, ExchangePlayerTabStrip.newInstance(globalContext, mActivity, 0, globalContext.getResources().getStringArray(R.array.exchange_player_tab_title_array), itemPosition, leagueData, mOpenLeagueData, whereFrom), ExchangePlayerTabStrip.TAG).commit();
                                                                        }catch (Exception e){e.printStackTrace();}
                                                                    }
                                                                }).execute();
                                                    }
                                                }else
                                                {
                                                    // A non-admin gets both requests whatever the
                                                    // derived join type.
                                                    new GetOpenTransactionWSCall(globalContext, mOpenLeagueData.getItem(itemPosition).getLeagueID(), mOpenLeagueData.getItem(itemPosition).getMatchId())
                                                            .setListener(new GetOpenTransactionWSCall.OpenTransactionListener() {
                                                                @Override
                                                                public void onPreSuccess() {
                                                                    pbExchangePlayerTransaction.setVisibility(View.VISIBLE);
                                                                    flExchangePlayer.setVisibility(View.GONE);
                                                                }
                                                                @Override
                                                                public void onSuccess( int errorCode, String errorMessage) {
                                                                    // The error code is not checked before the tab strip
                                                                    // is installed.
                                                                    flExchangePlayer.setVisibility(View.VISIBLE);
                                                                    pbExchangePlayerTransaction.setVisibility(View.GONE);
                                                                    try{
                                                                        getChildFragmentManager().beginTransaction().replace(R.id.flExchangePlayer, ExchangePlayerTabStrip.newInstance(globalContext, mActivity, 0, globalContext.getResources().getStringArray(R.array.exchange_player_tab_title_array), itemPosition, leagueData, mOpenLeagueData, whereFrom), ExchangePlayerTabStrip.TAG).commit();
                                                                    }catch (Exception e){e.printStackTrace();}
                                                                }
                                                            }).execute();

                                                    // League id taken from the open-league item.
                                                    new GetAllTransactionWSCall(globalContext, mOpenLeagueData.getItem(itemPosition).getLeagueID())
                                                            .setListener(new GetAllTransactionWSCall.AllTransactionListener() {
                                                                @Override
                                                                public void onPreSuccess() {
                                                                    pbExchangePlayerTransaction.setVisibility(View.VISIBLE);
                                                                    flExchangePlayer.setVisibility(View.GONE);
                                                                }
                                                                @Override
                                                                public void onSuccess( int errorCode, String errorMessage) {
                                                                    // Same visibility switch as the open-transaction
                                                                    // callback.
                                                                    flExchangePlayer.setVisibility(View.VISIBLE);
                                                                    pbExchangePlayerTransaction.setVisibility(View.GONE);
                                                                    try{
                                                                        getChildFragmentManager().beginTransaction().replace(R.id.flExchangePlayer, ExchangePlayerTabStrip.newInstance(globalContext, mActivity, 0, globalContext.getResources().getStringArray(R.array.exchange_player_tab_title_array), itemPosition, leagueData, mOpenLeagueData, whereFrom), ExchangePlayerTabStrip.TAG).commit();
                                                                    }catch (Exception e){e.printStackTrace();}
                                                                }
                                                            }).execute();
                                                }

                                            }
                                        } catch (Exception e) {
                                            // An exception anywhere in the draft, role or
                                            // join-status checks only skips the panel.
                                            e.printStackTrace();
                                        }
                                    } else if (errorCode == 1) {
                                        // Code 1: the server message is shown under the visible
                                        // list.
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(errorMessage);
                                    } else if (errorCode == 903) {
                                        // Code 903 is handled exactly like code 1.
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(errorMessage);
                                    } else if (errorCode == 902) {
                                        // Code 902: time-out dialog, with no inline message.
                                        new MessageDialog(globalContext, R.string.msg_time_out);
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                    }
                                }
                            }).execute();
                }

            }else if (pageType.equalsIgnoreCase("FromDrafting")) {
                // FromDrafting: same request and callbacks as FromMyLeague, with every id and flag
                // read from leagueData at itemPosition.
                if (Utility.isOnline(globalContext)) {
                    // The league id is read once, when the request is built; the callbacks read
                    // leagueData and itemPosition again later.
                    new GetLeagueWSCall("", leagueData.getItem(itemPosition).getLeagueID(), globalContext, leagueHomeData)
                            .setListener(new GetLeagueWSCall.LeagueHomeListener() {
                                @Override
                                public void onPreSuccess() {
                                    // flag is captured by this anonymous listener, which is why
                                    // the parameter is declared final.
                                    if (flag) {
                                        myLeagueHomeSwipeRefreshLayout.setRefreshing(true);
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                    } else {
                                        // Without refresh, the spinner keeps the state set in
                                        // onCreateView, and the progress bar takes the content
                                        // area.
                                        mPager.setVisibility(View.GONE);
                                        mIndicator.setVisibility(View.GONE);
                                        processMyLeagueDetail.setVisibility(View.VISIBLE);
                                        lvMyLeagueDetail.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onSuccess(String tournamentId) {
                                    // Each tournament id starts its own getMatches, so two
                                    // overlapping refreshes can each rebuild the pager in turn.
                                    new getMatches(tournamentId).execute();
                                }

                                @Override
                                public void onSuccess(int errorCode, String errorMessage) {
                                    // The spinner is stopped before the code is examined.
                                    myLeagueHomeSwipeRefreshLayout.setRefreshing(false);
                                    if (errorCode == 0) {
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                        // The adapter gets whereFrom as it is when the callback
                                        // runs, normally "FromDrafting" for this branch.
                                        lvMyLeagueDetail.setAdapter(new LeagueDetailAdapter(mViewPager, globalContext, mActivity, whereFrom, leagueData, mViewGroup, leagueHomeData, itemPosition, leagueData.getItem(itemPosition).getLeagueJoinType(), mUserFFScore));
                                        try {
                                            // The draft flag is read with getIsLeagueDraftComplete
                                            // for leagueData items and with getDraftCompleteStatus
                                            // for open-league items.
                                            if (leagueData.getItem(itemPosition).getIsLeagueDraftComplete().equalsIgnoreCase("1")) {
                                                // The role check uses equalsIgnoreCase, so "admin"
                                                // and "ADMIN" match as well.
                                                if (leagueData.getItem(itemPosition).getMyRole().equalsIgnoreCase("Admin"))
                                                {
                                                    // An admin reaches the requests only with join type
                                                    // "member".
                                                    if (leagueData.getItem(itemPosition).getLeagueJoinType().equalsIgnoreCase("member"))
                                                    {
                                                        // Same open-transaction request as in the other
                                                        // leagueData branches.
                                                        new GetOpenTransactionWSCall(globalContext, leagueData.getItem(itemPosition).getLeagueID(), leagueData.getItem(itemPosition).getMatchId())
                                                                .setListener(new GetOpenTransactionWSCall.OpenTransactionListener() {
                                                                    @Override
                                                                    public void onPreSuccess() {
                                                                        pbExchangePlayerTransaction.setVisibility(View.VISIBLE);
                                                                        flExchangePlayer.setVisibility(View.GONE);
                                                                    }
                                                                    @Override
                                                                    public void onSuccess( int errorCode, String errorMessage) {
                                                                        // The panel is shown before the child fragment is
                                                                        // replaced, so a failed commit leaves a visible but
                                                                        // unchanged container.
                                                                        flExchangePlayer.setVisibility(View.VISIBLE);
                                                                        pbExchangePlayerTransaction.setVisibility(View.GONE);
                                                                        try{
                                                                            getChildFragmentManager().beginTransaction().replace(R.id.flExchangePlayer, ExchangePlayerTabStrip.newInstance(globalContext, mActivity, 0, globalContext.getResources().getStringArray(R.array.exchange_player_tab_title_array), itemPosition, leagueData, mOpenLeagueData, whereFrom), ExchangePlayerTabStrip.TAG).commit();
                                                                        }catch (Exception e){e.printStackTrace();}
                                                                    }
                                                                }).execute();

                                                        // Same all-transaction request, keyed by league id.
                                                        new GetAllTransactionWSCall(globalContext, leagueData.getItem(itemPosition).getLeagueID())
                                                                .setListener(new GetAllTransactionWSCall.AllTransactionListener() {
                                                                    @Override
                                                                    public void onPreSuccess() {
                                                                        pbExchangePlayerTransaction.setVisibility(View.VISIBLE);
                                                                        flExchangePlayer.setVisibility(View.GONE);
                                                                    }
                                                                    @Override
                                                                    public void onSuccess( int errorCode, String errorMessage) {
                                                                        // The panel is shown once this request completes,
                                                                        // however it completed.
                                                                        flExchangePlayer.setVisibility(View.VISIBLE);
                                                                        pbExchangePlayerTransaction.setVisibility(View.GONE);
                                                                        try{
                                                                            getChildFragmentManager().beginTransaction().replace(R.id.flExchangePlayer, ExchangePlayerTabStrip.newInstance(globalContext, mActivity, 0, globalContext.getResources().getStringArray(R.array.exchange_player_tab_title_array), itemPosition, leagueData, mOpenLeagueData, whereFrom), ExchangePlayerTabStrip.TAG).commit();
                                                                        }catch (Exception e){e.printStackTrace();}
                                                                    }
                                                                }).execute();
                                                    }
                                                }else
                                                {
                                                    // A role other than Admin gets both requests without
                                                    // any join-type check.
                                                    new GetOpenTransactionWSCall(globalContext, leagueData.getItem(itemPosition).getLeagueID(), leagueData.getItem(itemPosition).getMatchId())
                                                            .setListener(new GetOpenTransactionWSCall.OpenTransactionListener() {
                                                                @Override
                                                                public void onPreSuccess() {
                                                                    pbExchangePlayerTransaction.setVisibility(View.VISIBLE);
                                                                    flExchangePlayer.setVisibility(View.GONE);
                                                                }
                                                                @Override
                                                                public void onSuccess( int errorCode, String errorMessage) {
                                                                    // The panel and progress bar switch as in every
                                                                    // other transaction callback.
                                                                    flExchangePlayer.setVisibility(View.VISIBLE);
                                                                    pbExchangePlayerTransaction.setVisibility(View.GONE);
                                                                    try{
                                                                        getChildFragmentManager().beginTransaction().replace(R.id.flExchangePlayer, ExchangePlayerTabStrip.newInstance(globalContext, mActivity, 0, globalContext.getResources().getStringArray(R.array.exchange_player_tab_title_array), itemPosition, leagueData, mOpenLeagueData, whereFrom), ExchangePlayerTabStrip.TAG).commit();
                                                                    }catch (Exception e){e.printStackTrace();}
                                                                }
                                                            }).execute();

                                                    // The second request for non-admins, keyed by league
                                                    // id.
                                                    new GetAllTransactionWSCall(globalContext, leagueData.getItem(itemPosition).getLeagueID())
                                                            .setListener(new GetAllTransactionWSCall.AllTransactionListener() {
                                                                @Override
                                                                public void onPreSuccess() {
                                                                    pbExchangePlayerTransaction.setVisibility(View.VISIBLE);
                                                                    flExchangePlayer.setVisibility(View.GONE);
                                                                }
                                                                @Override
                                                                public void onSuccess( int errorCode, String errorMessage) {
                                                                    // Same visibility switch and tab strip replacement
                                                                    // as above.
                                                                    flExchangePlayer.setVisibility(View.VISIBLE);
                                                                    pbExchangePlayerTransaction.setVisibility(View.GONE);
                                                                    try{
                                                                        getChildFragmentManager().beginTransaction().replace(R.id.flExchangePlayer, ExchangePlayerTabStrip.newInstance(globalContext, mActivity, 0, globalContext.getResources().getStringArray(R.array.exchange_player_tab_title_array), itemPosition, leagueData, mOpenLeagueData, whereFrom), ExchangePlayerTabStrip.TAG).commit();
                                                                    }catch (Exception e){e.printStackTrace();}
                                                                }
                                                            }).execute();
                                                }

                                            }
                                        } catch (Exception e) {
                                            // Printed only; the list stays bound.
                                            e.printStackTrace();
                                        }
                                    } else if (errorCode == 1) {
                                        // Code 1: the list is shown with the server message.
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(errorMessage);
                                    } else if (errorCode == 903) {
                                        // Code 903: the same display as code 1.
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(errorMessage);
                                    } else if (errorCode == 902) {
                                        // Code 902: dialog first, then the content is made visible
                                        // with no inline message.
                                        new MessageDialog(globalContext, R.string.msg_time_out);
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                    }
                                }
                            }).execute();
                }
            }else if (pageType.equalsIgnoreCase("from_push_Notification_my_team"))
            {
                // from_push_Notification_my_team: same handling as FromMyLeague. The page type
                // changes only the whereFrom value that LeagueDetailAdapter and
                // ExchangePlayerTabStrip receive.
                if(Utility.isOnline(globalContext))
                {
                    // The league id comes from leagueData at itemPosition, as for FromMyLeague.
                    new GetLeagueWSCall("", leagueData.getItem(itemPosition).getLeagueID(), globalContext, leagueHomeData)
                            .setListener(new GetLeagueWSCall.LeagueHomeListener() {
                                @Override
                                public void onPreSuccess() {
                                    // Refresh keeps the content on screen; the first load swaps it
                                    // for the progress bar.
                                    if (flag){
                                        myLeagueHomeSwipeRefreshLayout.setRefreshing(true);
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                    }else
                                    {
                                        // First-load state, kept until a handled result code
                                        // arrives.
                                        mPager.setVisibility(View.GONE);
                                        mIndicator.setVisibility(View.GONE);
                                        processMyLeagueDetail.setVisibility(View.VISIBLE);
                                        lvMyLeagueDetail.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onSuccess(String tournamentId) {
                                    // The match cards are fetched with the tournament id, as in
                                    // every branch.
                                    new getMatches(tournamentId).execute();
                                }

                                @Override
                                public void onSuccess(int errorCode, String errorMessage) {
                                    // The spinner stops whichever code arrives.
                                    myLeagueHomeSwipeRefreshLayout.setRefreshing(false);
                                    if (errorCode == 0) {
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                        // The list adapter is bound before the draft checks, so it
                                        // stays even when those checks throw.
                                        lvMyLeagueDetail.setAdapter(new LeagueDetailAdapter(mViewPager, globalContext, mActivity, whereFrom, leagueData, mViewGroup, leagueHomeData, itemPosition, leagueData.getItem(itemPosition).getLeagueJoinType(), mUserFFScore));
                                        try {
                                            // The panel path runs only for a completed draft.
                                            if (leagueData.getItem(itemPosition).getIsLeagueDraftComplete().equalsIgnoreCase("1")) {
                                                // Admin role, case ignored.
                                                if (leagueData.getItem(itemPosition).getMyRole().equalsIgnoreCase("Admin"))
                                                {
                                                    // An admin needs join type "member".
                                                    if (leagueData.getItem(itemPosition).getLeagueJoinType().equalsIgnoreCase("member"))
                                                    {
                                                        // Open transactions for this league and match.
                                                        new GetOpenTransactionWSCall(globalContext, leagueData.getItem(itemPosition).getLeagueID(), leagueData.getItem(itemPosition).getMatchId())
                                                                .setListener(new GetOpenTransactionWSCall.OpenTransactionListener() {
                                                                    @Override
                                                                    public void onPreSuccess() {
                                                                        pbExchangePlayerTransaction.setVisibility(View.VISIBLE);
                                                                        flExchangePlayer.setVisibility(View.GONE);
                                                                    }
                                                                    @Override
                                                                    public void onSuccess( int errorCode, String errorMessage) {
                                                                        // The panel is shown whatever the error code.
                                                                        flExchangePlayer.setVisibility(View.VISIBLE);
                                                                        pbExchangePlayerTransaction.setVisibility(View.GONE);
                                                                        try{
                                                                            getChildFragmentManager().beginTransaction().replace(R.id.flExchangePlayer, ExchangePlayerTabStrip.newInstance(globalContext, mActivity, 0, globalContext.getResources().getStringArray(R.array.exchange_player_tab_title_array), itemPosition, leagueData, mOpenLeagueData, whereFrom), ExchangePlayerTabStrip.TAG).commit();
                                                                        }catch (Exception e){e.printStackTrace();}
                                                                    }
                                                                }).execute();

                                                        // All transactions for this league.
                                                        new GetAllTransactionWSCall(globalContext, leagueData.getItem(itemPosition).getLeagueID())
                                                                .setListener(new GetAllTransactionWSCall.AllTransactionListener() {
                                                                    @Override
                                                                    public void onPreSuccess() {
                                                                        pbExchangePlayerTransaction.setVisibility(View.VISIBLE);
                                                                        flExchangePlayer.setVisibility(View.GONE);
                                                                    }
                                                                    @Override
                                                                    public void onSuccess( int errorCode, String errorMessage) {
                                                                        // The last callback to run decides the visible
                                                                        // state.
                                                                        flExchangePlayer.setVisibility(View.VISIBLE);
                                                                        pbExchangePlayerTransaction.setVisibility(View.GONE);
                                                                        try{
                                                                            getChildFragmentManager().beginTransaction().replace(R.id.flExchangePlayer, ExchangePlayerTabStrip.newInstance(globalContext, mActivity, 0, globalContext.getResources().getStringArray(R.array.exchange_player_tab_title_array), itemPosition, leagueData, mOpenLeagueData, whereFrom), ExchangePlayerTabStrip.TAG).commit();
                                                                        }catch (Exception e){e.printStackTrace();}
                                                                    }
                                                                }).execute();
                                                    }
                                                }else
                                                {
                                                    // A non-admin gets both transaction requests.
                                                    new GetOpenTransactionWSCall(globalContext, leagueData.getItem(itemPosition).getLeagueID(), leagueData.getItem(itemPosition).getMatchId())
                                                            .setListener(new GetOpenTransactionWSCall.OpenTransactionListener() {
                                                                @Override
                                                                public void onPreSuccess() {
                                                                    pbExchangePlayerTransaction.setVisibility(View.VISIBLE);
                                                                    flExchangePlayer.setVisibility(View.GONE);
                                                                }
                                                                @Override
                                                                public void onSuccess( int errorCode, String errorMessage) {
                                                                    // Same switch to the visible panel.
                                                                    flExchangePlayer.setVisibility(View.VISIBLE);
                                                                    pbExchangePlayerTransaction.setVisibility(View.GONE);
                                                                    try{
                                                                        getChildFragmentManager().beginTransaction().replace(R.id.flExchangePlayer, ExchangePlayerTabStrip.newInstance(globalContext, mActivity, 0, globalContext.getResources().getStringArray(R.array.exchange_player_tab_title_array), itemPosition, leagueData, mOpenLeagueData, whereFrom), ExchangePlayerTabStrip.TAG).commit();
                                                                    }catch (Exception e){e.printStackTrace();}
                                                                }
                                                            }).execute();

                                                    // All transactions, keyed by league id.
                                                    new GetAllTransactionWSCall(globalContext, leagueData.getItem(itemPosition).getLeagueID())
                                                            .setListener(new GetAllTransactionWSCall.AllTransactionListener() {
                                                                @Override
                                                                public void onPreSuccess() {
                                                                    pbExchangePlayerTransaction.setVisibility(View.VISIBLE);
                                                                    flExchangePlayer.setVisibility(View.GONE);
                                                                }
                                                                @Override
                                                                public void onSuccess( int errorCode, String errorMessage) {
                                                                    // Panel shown, progress hidden.
                                                                    flExchangePlayer.setVisibility(View.VISIBLE);
                                                                    pbExchangePlayerTransaction.setVisibility(View.GONE);
                                                                    try{
                                                                        getChildFragmentManager().beginTransaction().replace(R.id.flExchangePlayer, ExchangePlayerTabStrip.newInstance(globalContext, mActivity, 0, globalContext.getResources().getStringArray(R.array.exchange_player_tab_title_array), itemPosition, leagueData, mOpenLeagueData, whereFrom), ExchangePlayerTabStrip.TAG).commit();
                                                                    }catch (Exception e){e.printStackTrace();}
                                                                }
                                                            }).execute();
                                                }
                                            }
                                        } catch (Exception e) {
                                            // The draft and role checks failing only skips the
                                            // panel.
                                            e.printStackTrace();
                                        }
                                    } else if (errorCode == 1) {
                                        // Code 1: the message appears under the list.
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(errorMessage);
                                    } else if (errorCode == 903) {
                                        // Code 903: handled as code 1.
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(errorMessage);
                                    } else if (errorCode == 902) {
                                        // Code 902: time-out dialog.
                                        new MessageDialog(globalContext, R.string.msg_time_out);
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                    }
                                }
                            })
                            .execute();
                }
            }else if (pageType.equalsIgnoreCase("from_push_Notification_players"))
            {
                // from_push_Notification_players: same handling as FromMyLeague, differing only in
                // the whereFrom value passed on.
                if(Utility.isOnline(globalContext))
                {
                    // League id from leagueData at itemPosition.
                    new GetLeagueWSCall("", leagueData.getItem(itemPosition).getLeagueID(), globalContext, leagueHomeData)
                            .setListener(new GetLeagueWSCall.LeagueHomeListener() {
                                @Override
                                public void onPreSuccess() {
                                    // Refresh keeps the old content visible.
                                    if (flag){
                                        myLeagueHomeSwipeRefreshLayout.setRefreshing(true);
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                    }else
                                    {
                                        // First load hides the content.
                                        mPager.setVisibility(View.GONE);
                                        mIndicator.setVisibility(View.GONE);
                                        processMyLeagueDetail.setVisibility(View.VISIBLE);
                                        lvMyLeagueDetail.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onSuccess(String tournamentId) {
                                    // Starts getMatches for the match cards.
                                    new getMatches(tournamentId).execute();
                                }

                                @Override
                                public void onSuccess(int errorCode, String errorMessage) {
                                    // The spinner stops for every code.
                                    myLeagueHomeSwipeRefreshLayout.setRefreshing(false);
                                    if (errorCode == 0) {
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                        // New adapter over the shared leagueHomeData list.
                                        lvMyLeagueDetail.setAdapter(new LeagueDetailAdapter(mViewPager, globalContext, mActivity, whereFrom, leagueData, mViewGroup, leagueHomeData, itemPosition, leagueData.getItem(itemPosition).getLeagueJoinType(), mUserFFScore));
                                        try {
                                            // Panel only after the draft is complete.
                                            if (leagueData.getItem(itemPosition).getIsLeagueDraftComplete().equalsIgnoreCase("1")) {
                                                // Admin check, case ignored.
                                                if (leagueData.getItem(itemPosition).getMyRole().equalsIgnoreCase("Admin"))
                                                {
                                                    if (leagueData.getItem(itemPosition).getLeagueJoinType().equalsIgnoreCase("member"))
                                                    {
                                                        // Open-transaction request for an admin who is a
                                                        // member.
                                                        new GetOpenTransactionWSCall(globalContext, leagueData.getItem(itemPosition).getLeagueID(), leagueData.getItem(itemPosition).getMatchId())
                                                                .setListener(new GetOpenTransactionWSCall.OpenTransactionListener() {
                                                                    @Override
                                                                    public void onPreSuccess() {
                                                                        pbExchangePlayerTransaction.setVisibility(View.VISIBLE);
                                                                        flExchangePlayer.setVisibility(View.GONE);
                                                                    }
                                                                    @Override
                                                                    public void onSuccess( int errorCode, String errorMessage) {
                                                                        // Shows the panel whatever the result.
                                                                        flExchangePlayer.setVisibility(View.VISIBLE);
                                                                        pbExchangePlayerTransaction.setVisibility(View.GONE);
                                                                        try{
                                                                            getChildFragmentManager().beginTransaction().replace(R.id.flExchangePlayer, ExchangePlayerTabStrip.newInstance(globalContext, mActivity, 0, globalContext.getResources().getStringArray(R.array.exchange_player_tab_title_array), itemPosition, leagueData, mOpenLeagueData, whereFrom), ExchangePlayerTabStrip.TAG).commit();
                                                                        }catch (Exception e){e.printStackTrace();}
                                                                    }
                                                                }).execute();

                                                        // All-transaction request, keyed by league id.
                                                        new GetAllTransactionWSCall(globalContext, leagueData.getItem(itemPosition).getLeagueID())
                                                                .setListener(new GetAllTransactionWSCall.AllTransactionListener() {
                                                                    @Override
                                                                    public void onPreSuccess() {
                                                                        pbExchangePlayerTransaction.setVisibility(View.VISIBLE);
                                                                        flExchangePlayer.setVisibility(View.GONE);
                                                                    }
                                                                    @Override
                                                                    public void onSuccess( int errorCode, String errorMessage) {
                                                                        flExchangePlayer.setVisibility(View.VISIBLE);
                                                                        pbExchangePlayerTransaction.setVisibility(View.GONE);
                                                                        try{
                                                                            getChildFragmentManager().beginTransaction().replace(R.id.flExchangePlayer, ExchangePlayerTabStrip.newInstance(globalContext, mActivity, 0, globalContext.getResources().getStringArray(R.array.exchange_player_tab_title_array), itemPosition, leagueData, mOpenLeagueData, whereFrom), ExchangePlayerTabStrip.TAG).commit();
                                                                        }catch (Exception e){e.printStackTrace();}
                                                                    }
                                                                }).execute();
                                                    }
                                                }else
                                                {
                                                    // A non-admin gets both requests.
                                                    new GetOpenTransactionWSCall(globalContext, leagueData.getItem(itemPosition).getLeagueID(), leagueData.getItem(itemPosition).getMatchId())
                                                            .setListener(new GetOpenTransactionWSCall.OpenTransactionListener() {
                                                                @Override
                                                                public void onPreSuccess() {
                                                                    pbExchangePlayerTransaction.setVisibility(View.VISIBLE);
                                                                    flExchangePlayer.setVisibility(View.GONE);
                                                                }
                                                                @Override
                                                                public void onSuccess( int errorCode, String errorMessage) {
                                                                    // Same visibility switch.
                                                                    flExchangePlayer.setVisibility(View.VISIBLE);
                                                                    pbExchangePlayerTransaction.setVisibility(View.GONE);
                                                                    try{
                                                                        getChildFragmentManager().beginTransaction().replace(R.id.flExchangePlayer, ExchangePlayerTabStrip.newInstance(globalContext, mActivity, 0, globalContext.getResources().getStringArray(R.array.exchange_player_tab_title_array), itemPosition, leagueData, mOpenLeagueData, whereFrom), ExchangePlayerTabStrip.TAG).commit();
                                                                    }catch (Exception e){e.printStackTrace();}
                                                                }
                                                            }).execute();

                                                    // Second request for non-admins.
                                                    new GetAllTransactionWSCall(globalContext, leagueData.getItem(itemPosition).getLeagueID())
                                                            .setListener(new GetAllTransactionWSCall.AllTransactionListener() {
                                                                @Override
                                                                public void onPreSuccess() {
                                                                    pbExchangePlayerTransaction.setVisibility(View.VISIBLE);
                                                                    flExchangePlayer.setVisibility(View.GONE);
                                                                }
                                                                @Override
                                                                public void onSuccess( int errorCode, String errorMessage) {
                                                                    // Panel shown, progress bar hidden.
                                                                    flExchangePlayer.setVisibility(View.VISIBLE);
                                                                    pbExchangePlayerTransaction.setVisibility(View.GONE);
                                                                    try{
                                                                        getChildFragmentManager().beginTransaction().replace(R.id.flExchangePlayer, ExchangePlayerTabStrip.newInstance(globalContext, mActivity, 0, globalContext.getResources().getStringArray(R.array.exchange_player_tab_title_array), itemPosition, leagueData, mOpenLeagueData, whereFrom), ExchangePlayerTabStrip.TAG).commit();
                                                                    }catch (Exception e){e.printStackTrace();}
                                                                }
                                                            }).execute();
                                                }

                                            }
                                        } catch (Exception e) {
                                            // Any check failure only skips the panel.
                                            e.printStackTrace();
                                        }
                                    } else if (errorCode == 1) {
                                        // Code 1: the server message is shown.
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(errorMessage);
                                    } else if (errorCode == 903) {
                                        // Code 903: same display as code 1.
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(errorMessage);
                                    } else if (errorCode == 902) {
                                        // Code 902: time-out dialog.
                                        new MessageDialog(globalContext, R.string.msg_time_out);
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                    }
                                }
                            })
                            .execute();
                }
            }else if (pageType.equalsIgnoreCase("from_push_Notification_player_exchange"))
            {
                // from_push_Notification_player_exchange: same handling as FromMyLeague, differing
                // only in the whereFrom value passed on.
                if(Utility.isOnline(globalContext))
                {
                    // League id from leagueData at itemPosition.
                    new GetLeagueWSCall("", leagueData.getItem(itemPosition).getLeagueID(), globalContext, leagueHomeData)
                            .setListener(new GetLeagueWSCall.LeagueHomeListener() {
                                @Override
                                public void onPreSuccess() {
                                    // Refresh-versus-first-load split as elsewhere.
                                    if (flag){
                                        myLeagueHomeSwipeRefreshLayout.setRefreshing(true);
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                    }else
                                    {
                                        mPager.setVisibility(View.GONE);
                                        mIndicator.setVisibility(View.GONE);
                                        processMyLeagueDetail.setVisibility(View.VISIBLE);
                                        lvMyLeagueDetail.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onSuccess(String tournamentId) {
                                    // The match cards load through getMatches.
                                    new getMatches(tournamentId).execute();
                                }

                                @Override
                                public void onSuccess(int errorCode, String errorMessage) {
                                    // The spinner stops before the code is examined.
                                    myLeagueHomeSwipeRefreshLayout.setRefreshing(false);
                                    if (errorCode == 0) {
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                        // The list is rebound with a fresh adapter.
                                        lvMyLeagueDetail.setAdapter(new LeagueDetailAdapter(mViewPager, globalContext, mActivity, whereFrom, leagueData, mViewGroup, leagueHomeData, itemPosition, leagueData.getItem(itemPosition).getLeagueJoinType(), mUserFFScore));
                                        try {
                                            // Panel only for a completed draft.
                                            if (leagueData.getItem(itemPosition).getIsLeagueDraftComplete().equalsIgnoreCase("1")) {
                                                if (leagueData.getItem(itemPosition).getMyRole().equalsIgnoreCase("Admin"))
                                                {
                                                    if (leagueData.getItem(itemPosition).getLeagueJoinType().equalsIgnoreCase("member"))
                                                    {
                                                        // Open transactions for an admin who is a member.
                                                        new GetOpenTransactionWSCall(globalContext, leagueData.getItem(itemPosition).getLeagueID(), leagueData.getItem(itemPosition).getMatchId())
                                                                .setListener(new GetOpenTransactionWSCall.OpenTransactionListener() {
                                                                    @Override
                                                                    public void onPreSuccess() {
                                                                        pbExchangePlayerTransaction.setVisibility(View.VISIBLE);
                                                                        flExchangePlayer.setVisibility(View.GONE);
                                                                    }
                                                                    @Override
                                                                    public void onSuccess( int errorCode, String errorMessage) {
                                                                        // Shows the panel whatever the result.
                                                                        flExchangePlayer.setVisibility(View.VISIBLE);
                                                                        pbExchangePlayerTransaction.setVisibility(View.GONE);
                                                                        try{
                                                                            getChildFragmentManager().beginTransaction().replace(R.id.flExchangePlayer, ExchangePlayerTabStrip.newInstance(globalContext, mActivity, 0, globalContext.getResources().getStringArray(R.array.exchange_player_tab_title_array), itemPosition, leagueData, mOpenLeagueData, whereFrom), ExchangePlayerTabStrip.TAG).commit();
                                                                        }catch (Exception e){e.printStackTrace();}
                                                                    }
                                                                }).execute();

                                                        // All transactions for the league.
                                                        new GetAllTransactionWSCall(globalContext, leagueData.getItem(itemPosition).getLeagueID())
                                                                .setListener(new GetAllTransactionWSCall.AllTransactionListener() {
                                                                    @Override
                                                                    public void onPreSuccess() {
                                                                        pbExchangePlayerTransaction.setVisibility(View.VISIBLE);
                                                                        flExchangePlayer.setVisibility(View.GONE);
                                                                    }
                                                                    @Override
                                                                    public void onSuccess( int errorCode, String errorMessage) {
                                                                        flExchangePlayer.setVisibility(View.VISIBLE);
                                                                        pbExchangePlayerTransaction.setVisibility(View.GONE);
                                                                        try{
                                                                            getChildFragmentManager().beginTransaction().replace(R.id.flExchangePlayer, ExchangePlayerTabStrip.newInstance(globalContext, mActivity, 0, globalContext.getResources().getStringArray(R.array.exchange_player_tab_title_array), itemPosition, leagueData, mOpenLeagueData, whereFrom), ExchangePlayerTabStrip.TAG).commit();
                                                                        }catch (Exception e){e.printStackTrace();}
                                                                    }
                                                                }).execute();
                                                    }
                                                }else
                                                {
                                                    // A non-admin gets both requests.
                                                    new GetOpenTransactionWSCall(globalContext, leagueData.getItem(itemPosition).getLeagueID(), leagueData.getItem(itemPosition).getMatchId())
                                                            .setListener(new GetOpenTransactionWSCall.OpenTransactionListener() {
                                                                @Override
                                                                public void onPreSuccess() {
                                                                    pbExchangePlayerTransaction.setVisibility(View.VISIBLE);
                                                                    flExchangePlayer.setVisibility(View.GONE);
                                                                }
                                                                @Override
                                                                public void onSuccess( int errorCode, String errorMessage) {
                                                                    // Same visibility switch.
                                                                    flExchangePlayer.setVisibility(View.VISIBLE);
                                                                    pbExchangePlayerTransaction.setVisibility(View.GONE);
                                                                    try{
                                                                        getChildFragmentManager().beginTransaction().replace(R.id.flExchangePlayer, ExchangePlayerTabStrip.newInstance(globalContext, mActivity, 0, globalContext.getResources().getStringArray(R.array.exchange_player_tab_title_array), itemPosition, leagueData, mOpenLeagueData, whereFrom), ExchangePlayerTabStrip.TAG).commit();
                                                                    }catch (Exception e){e.printStackTrace();}
                                                                }
                                                            }).execute();

                                                    // Second request for non-admins.
                                                    new GetAllTransactionWSCall(globalContext, leagueData.getItem(itemPosition).getLeagueID())
                                                            .setListener(new GetAllTransactionWSCall.AllTransactionListener() {
                                                                @Override
                                                                public void onPreSuccess() {
                                                                    pbExchangePlayerTransaction.setVisibility(View.VISIBLE);
                                                                    flExchangePlayer.setVisibility(View.GONE);
                                                                }
                                                                @Override
                                                                public void onSuccess( int errorCode, String errorMessage) {
                                                                    flExchangePlayer.setVisibility(View.VISIBLE);
                                                                    pbExchangePlayerTransaction.setVisibility(View.GONE);
                                                                    try{
                                                                        getChildFragmentManager().beginTransaction().replace(R.id.flExchangePlayer, ExchangePlayerTabStrip.newInstance(globalContext, mActivity, 0, globalContext.getResources().getStringArray(R.array.exchange_player_tab_title_array), itemPosition, leagueData, mOpenLeagueData, whereFrom), ExchangePlayerTabStrip.TAG).commit();
                                                                    }catch (Exception e){e.printStackTrace();}
                                                                }
                                                            }).execute();
                                                }

                                            }
                                        } catch (Exception e) {
                                            // Any check failure only skips the panel.
                                            e.printStackTrace();
                                        }
                                    } else if (errorCode == 1) {
                                        // Code 1: the server message is shown.
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(errorMessage);
                                    } else if (errorCode == 903) {
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(errorMessage);
                                    } else if (errorCode == 902) {
                                        // Code 902: time-out dialog.
                                        new MessageDialog(globalContext, R.string.msg_time_out);
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                    }
                                }
                            })
                            .execute();
                }
            }else if (pageType.equalsIgnoreCase("from_push_Notification"))
            {
                // from_push_Notification: same handling as FromMyLeague. It is compared as a whole
                // string, so the longer push page types above do not match it.
                if(Utility.isOnline(globalContext))
                {
                    // League id from leagueData at itemPosition.
                    new GetLeagueWSCall("", leagueData.getItem(itemPosition).getLeagueID(), globalContext, leagueHomeData)
                            .setListener(new GetLeagueWSCall.LeagueHomeListener() {
                                @Override
                                public void onPreSuccess() {
                                    // Refresh-versus-first-load split as elsewhere.
                                    if (flag){
                                        myLeagueHomeSwipeRefreshLayout.setRefreshing(true);
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                    }else
                                    {
                                        mPager.setVisibility(View.GONE);
                                        mIndicator.setVisibility(View.GONE);
                                        processMyLeagueDetail.setVisibility(View.VISIBLE);
                                        lvMyLeagueDetail.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onSuccess(String tournamentId) {
                                    // Match cards load through getMatches.
                                    new getMatches(tournamentId).execute();
                                }

                                @Override
                                public void onSuccess(int errorCode, String errorMessage) {
                                    // The spinner stops for every code.
                                    myLeagueHomeSwipeRefreshLayout.setRefreshing(false);
                                    if (errorCode == 0) {
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                        // A fresh adapter is set on the list.
                                        lvMyLeagueDetail.setAdapter(new LeagueDetailAdapter(mViewPager, globalContext, mActivity, whereFrom, leagueData, mViewGroup, leagueHomeData, itemPosition, leagueData.getItem(itemPosition).getLeagueJoinType(), mUserFFScore));
                                        try {
                                            // Panel only for a completed draft.
                                            if (leagueData.getItem(itemPosition).getIsLeagueDraftComplete().equalsIgnoreCase("1")) {
                                                if (leagueData.getItem(itemPosition).getMyRole().equalsIgnoreCase("Admin"))
                                                {
                                                    if (leagueData.getItem(itemPosition).getLeagueJoinType().equalsIgnoreCase("member"))
                                                    {
                                                        // Open transactions for an admin who is a member.
                                                        new GetOpenTransactionWSCall(globalContext, leagueData.getItem(itemPosition).getLeagueID(), leagueData.getItem(itemPosition).getMatchId())
                                                                .setListener(new GetOpenTransactionWSCall.OpenTransactionListener() {
                                                                    @Override
                                                                    public void onPreSuccess() {
                                                                        pbExchangePlayerTransaction.setVisibility(View.VISIBLE);
                                                                        flExchangePlayer.setVisibility(View.GONE);
                                                                    }
                                                                    @Override
                                                                    public void onSuccess( int errorCode, String errorMessage) {
                                                                        // Shows the panel whatever the result.
                                                                        flExchangePlayer.setVisibility(View.VISIBLE);
                                                                        pbExchangePlayerTransaction.setVisibility(View.GONE);
                                                                        try{
                                                                            getChildFragmentManager().beginTransaction().replace(R.id.flExchangePlayer, ExchangePlayerTabStrip.newInstance(globalContext, mActivity, 0, globalContext.getResources().getStringArray(R.array.exchange_player_tab_title_array), itemPosition, leagueData, mOpenLeagueData, whereFrom), ExchangePlayerTabStrip.TAG).commit();
                                                                        }catch (Exception e){e.printStackTrace();}
                                                                    }
                                                                }).execute();

                                                        // All transactions for the league.
                                                        new GetAllTransactionWSCall(globalContext, leagueData.getItem(itemPosition).getLeagueID())
                                                                .setListener(new GetAllTransactionWSCall.AllTransactionListener() {
                                                                    @Override
                                                                    public void onPreSuccess() {
                                                                        pbExchangePlayerTransaction.setVisibility( View.VISIBLE);
                                                                        flExchangePlayer.setVisibility(View.GONE);
                                                                    }
                                                                    @Override
                                                                    public void onSuccess( int errorCode, String errorMessage) {
                                                                        flExchangePlayer.setVisibility(View.VISIBLE);
                                                                        pbExchangePlayerTransaction.setVisibility(View.GONE);
                                                                        try{
                                                                            getChildFragmentManager().beginTransaction().replace(R.id.flExchangePlayer, ExchangePlayerTabStrip.newInstance(globalContext, mActivity, 0, globalContext.getResources().getStringArray(R.array.exchange_player_tab_title_array), itemPosition, leagueData, mOpenLeagueData, whereFrom), ExchangePlayerTabStrip.TAG).commit();
                                                                        }catch (Exception e){e.printStackTrace();}
                                                                    }
                                                                }).execute();
                                                    }
                                                }else
                                                {
                                                    // A non-admin gets both requests.
                                                    new GetOpenTransactionWSCall(globalContext, leagueData.getItem(itemPosition).getLeagueID(), leagueData.getItem(itemPosition).getMatchId())
                                                            .setListener(new GetOpenTransactionWSCall.OpenTransactionListener() {
                                                                @Override
                                                                public void onPreSuccess() {
                                                                    pbExchangePlayerTransaction.setVisibility(View.VISIBLE);
                                                                    flExchangePlayer.setVisibility(View.GONE);
                                                                }
                                                                @Override
                                                                public void onSuccess( int errorCode, String errorMessage) {
                                                                    flExchangePlayer.setVisibility(View.VISIBLE);
                                                                    pbExchangePlayerTransaction.setVisibility(View.GONE);
                                                                    try{
                                                                        getChildFragmentManager().beginTransaction().replace(R.id.flExchangePlayer, ExchangePlayerTabStrip.newInstance(globalContext, mActivity, 0, globalContext.getResources().getStringArray(R.array.exchange_player_tab_title_array), itemPosition, leagueData, mOpenLeagueData, whereFrom), ExchangePlayerTabStrip.TAG).commit();
                                                                    }catch (Exception e){e.printStackTrace();}
                                                                }
                                                            }).execute();

                                                    // Second request for non-admins.
                                                    new GetAllTransactionWSCall(globalContext, leagueData.getItem(itemPosition).getLeagueID())
                                                            .setListener(new GetAllTransactionWSCall.AllTransactionListener() {
                                                                @Override
                                                                public void onPreSuccess() {
                                                                    pbExchangePlayerTransaction.setVisibility(View.VISIBLE);
                                                                    flExchangePlayer.setVisibility(View.GONE);
                                                                }
                                                                @Override
                                                                public void onSuccess( int errorCode, String errorMessage) {
                                                                    flExchangePlayer.setVisibility(View.VISIBLE);
                                                                    pbExchangePlayerTransaction.setVisibility(View.GONE);
                                                                    try{
                                                                        getChildFragmentManager().beginTransaction().replace(R.id.flExchangePlayer, ExchangePlayerTabStrip.newInstance(globalContext, mActivity, 0, globalContext.getResources().getStringArray(R.array.exchange_player_tab_title_array), itemPosition, leagueData, mOpenLeagueData, whereFrom), ExchangePlayerTabStrip.TAG).commit();
                                                                    }catch (Exception e){e.printStackTrace();}
                                                                }
                                                            }).execute();
                                                }
                                            }
                                        } catch (Exception e) {
                                            // Any check failure only skips the panel.
                                            e.printStackTrace();
                                        }
                                    } else if (errorCode == 1) {
                                        // Code 1: the server message is shown.
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(errorMessage);
                                    } else if (errorCode == 903) {
                                        // Code 903: same display as code 1.
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(errorMessage);
                                    } else if (errorCode == 902) {
                                        // Code 902: time-out dialog.
                                        new MessageDialog(globalContext, R.string.msg_time_out);
                                        mPager.setVisibility(View.VISIBLE);
                                        mIndicator.setVisibility(View.VISIBLE);
                                        lvMyLeagueDetail.setVisibility(View.VISIBLE);
                                        processMyLeagueDetail.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                    }
                                }
                            })
                            .execute();
                }
            }
        }
    }

    /**
     * Fetches the match list for one tournament id off the main thread, then rebuilds the
     * match-card pager from it on the main thread. Each league onSuccess(String) callback creates
     * a new instance. As an inner class it reaches this fragment's views, its child fragment
     * manager and the static matchData list.
     */
    public class getMatches extends AsyncTask<Void, Void, Void> {
        /**
         * Starts at 0. A response rejected by Utility.isNotNull leaves it at 0 with newMatches
         * null, and onPostExecute then takes the success path and reuses whatever matchData
         * already holds.
         */
        private int errorCode = 0;
        /**
         * Set from the response's "message" key; optString makes it an empty string when the key
         * is absent. It stays null when no response was parsed, and tvNoMatchFound then shows
         * blank text.
         */
        private String errorMessage;
        /**
         * result holds the raw response text; TOUR_ID is sent as the tournament parameter.
         */
        private String result, TOUR_ID = "";
        /**
         * Built only when the response code is 0. Null tells onPostExecute to keep the previous
         * contents of matchData.
         */
        private ArrayList<MatchSmall> newMatches;

        getMatches(String TournamentID) {
            this.TOUR_ID = TournamentID;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread after doInBackground, so the views can be changed here.
            if (errorCode == 0) {
                // When newMatches exists, its contents are swapped into the static list; the
                // adapter created next then shares that list.
                if (newMatches != null) {
                    matchData.clear();
                    matchData.addAll(newMatches);
                }
                try {
                    // A non-empty list, fresh or left from an earlier run, rebuilds the adapter.
                    // An empty list shows tvNoMatchFound with errorMessage.
                    if (matchData.size() != 0) {
                        mPager.setVisibility(View.VISIBLE);
                        mIndicator.setVisibility(View.VISIBLE);
                        tvNoMatchFound.setVisibility(View.GONE);
                        // A new adapter is created on each successful run and uses the child
                        // fragment manager, so pages belong to this fragment.
                        PagerAdapter mPagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager(), matchData);
                        mPager.setAdapter(mPagerAdapter);
                        // Bind the indicator to the pager
                        mIndicator.setViewPager(mPager);
                        // Example: one match hides the indicator, while two or more show it.
                        if (matchData.size() > 1) {
                            mIndicator.setVisibility(View.VISIBLE);
                        } else {
                            mIndicator.setVisibility(View.GONE);
                        }

                        // Forwards each pager event to the indicator. A listener is added on every
                        // successful run that has matches.
                        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                            }

                            @Override
                            public void onPageSelected(int position) {
                                mIndicator.onPageSelected(position);

                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                                mIndicator.onPageScrollStateChanged(state);

                            }
                        });
                    } else {
                        // Example: a response with code 0 and an empty match array leaves
                        // matchData empty and shows the server's message here.
                        tvNoMatchFound.setVisibility(View.VISIBLE);
                        tvNoMatchFound.setText(errorMessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Any non-zero code hides the cards and shows errorMessage. The codes are 901 when
                // the response lacks "errorcode", 902 on ConnectException, 903 on other
                // exceptions, or any value the server sent.
                mPager.setVisibility(View.GONE);
                mIndicator.setVisibility(View.GONE);
                tvNoMatchFound.setVisibility(View.VISIBLE);
                tvNoMatchFound.setText(errorMessage);
            }
            super.onPostExecute(aVoid);
        }

        /**
         * The network work runs on a second thread, and this one blocks in join() until it ends.
         * The fields it sets (result, errorCode, errorMessage and newMatches) are therefore final
         * before onPostExecute reads them. Any exception from start() or join() is only printed,
         * and the task still returns null.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread th = new Thread(new Runnable() {
                    public void run() {
                        try {
                            // The request carries a single parameter, the tournament id under the
                            // GET_ALL_MATCHES key.
                            List<NameValueGroup> nameValuePairs = new ArrayList<NameValueGroup>();
                            nameValuePairs.add(new NameValueGroup(METHODS.GET_ALL_MATCHES.PARAM_REQUEST_GET_ALL_MATCHES_TOUR_ID, TOUR_ID));
                            String uri = RestApi.createURI(METHODS.GET_ALL_MATCHES.GET_ALL_MATCHES_WS);
                            // The response body is parsed only when Utility.isNotNull accepts it;
                            // otherwise errorCode stays 0 and newMatches stays null.
                            result = RestApi.getDataFromURL(uri, nameValuePairs);
                            if (Utility.isNotNull(result)) {
                                JSONObject objRes = new JSONObject(result);
                                // A missing "errorcode" maps to 901, which onPostExecute treats as
                                // a failure.
                                errorCode = objRes.optInt("errorcode", 901);
                                errorMessage = objRes.optString("message");

                                // matchData is replaced only on a successful response, in
                                // onPostExecute. After a failed request the old list stays in
                                // memory, but the error branch in onPostExecute hides the pager
                                // anyway.
                                if (errorCode == 0) {
                                    newMatches = new ArrayList<MatchSmall>();
                                    // optJSONArray returns null when the key is absent or not an
                                    // array. length() then throws NullPointerException, which the
                                    // catch below turns into 903.
                                    JSONArray jsonArray = objRes.optJSONArray(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MY_TEAM_DATA);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // getJSONObject throws JSONException for an element that
                                        // is not an object, which also ends as 903. newMatches may
                                        // then hold a partial list, but onPostExecute ignores it
                                        // because errorCode is no longer 0.
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        MatchSmall match = new MatchSmall();
                                        // Every field uses optString, so an absent key becomes an
                                        // empty string, never null. A JSON null value becomes the
                                        // text "null".
                                        match.setTeamA(jsonObject.optString(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_SHORT_TEAM_NAME_A));
                                        match.setFlagA(jsonObject.optString(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_TEAM_FLAG_A));
                                        match.setCountryA(jsonObject.optString(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_TEAM_NAME_A));
                                        match.setTeamB(jsonObject.optString(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_SHORT_TEAM_NAME_B));
                                        match.setFlagB(jsonObject.optString(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_TEAM_FLAG_B));
                                        match.setCountryB(jsonObject.optString(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_TEAM_NAME_B));
                                        match.setStartSchedule(jsonObject.optString(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MATCH_START_SCHEDULE));
                                        match.setEndSchedule(jsonObject.optString(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MATCH_END_SCHEDULE));
                                        match.setMatchStatus(jsonObject.optString(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MATCH_STATUS));
                                        match.setMatchVenue(jsonObject.optString(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MATCH_VENUE));
                                        match.setMatchWinTeam(jsonObject.optString(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MATCH_WIN_TEAM));
                                        match.setMatchFormat(jsonObject.optString(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MATCH_FORMAT));
                                        match.setMatchSeries(jsonObject.optString(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MATCH_SERIES));
                                        match.setLeadBy(jsonObject.optString(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_LEAD_BY));
                                        match.setTeam_A_Batting(jsonObject.optString(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_TEAM_A_BATTING));
                                        match.setTeam_B_Batting(jsonObject.optString(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_TEAM_B_BATTING));
                                        match.setTeamScoreA1(jsonObject.optString(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MATCH_TEAM_SCORE_A1));
                                        match.setTeamScoreA2(jsonObject.optString(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MATCH_TEAM_SCORE_A2));
                                        match.setTeamScoreB1(jsonObject.optString(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MATCH_TEAM_SCORE_B1));
                                        match.setTeamScoreB2(jsonObject.optString(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MATCH_TEAM_SCORE_B2));
                                        match.setTeamWicketA1(jsonObject.optString(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MATCH_TEAM_WICKET_A1));
                                        match.setTeamWicketA2(jsonObject.optString(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MATCH_TEAM_WICKET_A2));
                                        match.setTeamWicketB1(jsonObject.optString(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MATCH_TEAM_WICKET_B1));
                                        match.setTeamWicketB2(jsonObject.optString(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MATCH_TEAM_WICKET_B2));
                                        match.setTeamOverA1(jsonObject.optString(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MATCH_TEAM_OVER_A1));
                                        match.setTeamOverA2(jsonObject.optString(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MATCH_TEAM_OVER_A2));
                                        match.setTeamOverB1(jsonObject.optString(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MATCH_TEAM_OVER_B1));
                                        match.setTeamOverB2(jsonObject.optString(METHODS.GET_ALL_MATCHES.PARAM_RESPONSE_MATCH_TEAM_OVER_B2));
                                        // Matches keep the order of the server's array, which
                                        // becomes the page order in the pager.
                                        newMatches.add(match);
                                    }
                                }
                            }
                        } catch (ConnectException e) {
                            // A ConnectException becomes 902; errorMessage keeps whatever was set
                            // before, usually null.
                            errorCode = 902;
                            e.printStackTrace();
                        } catch (Exception e) {
                            // Any other failure, parsing included, becomes 903.
                            errorCode = 903;
                            e.printStackTrace();
                        }
                    }
                });
                // The AsyncTask thread is blocked for the whole request while the worker runs.
                th.start();
                // If join is interrupted, InterruptedException is printed and the task goes on to
                // onPostExecute with whatever fields the worker had written by then.
                th.join();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Holder for one match card, filled field by field from the JSON in getMatches. Every value is
     * kept as the string received, and getScheduleGMT is the only method with logic; the others
     * just read or write one field.
     */
    private class MatchSmall {
        /**
         * The ...1 and ...2 fields are the two score, wicket and over sets per team;
         * getScheduleGMT reads the ...2 set only for test-format matches.
         */
        private String teamA, teamB, countryA, flagA, countryB, flagB, start_schedule, end_schedule, match_status, match_venue, match_win_team, match_format, match_series,
                match_lead_by, match_batting_a, match_batting_b, team_score_a1, team_score_a2, team_score_b1, team_score_b2, team_wicket_a1, team_wicket_a2, team_wicket_b1,
                team_wicket_b2, team_over_a1, team_over_a2, team_over_b1, team_over_b2;

        public String getTeamA() {
            return teamA;
        }

        public void setTeamA(String teamA) {
            this.teamA = teamA;
        }

        public String getTeamB() {
            return teamB;
        }

        public void setTeamB(String teamB) {
            this.teamB = teamB;
        }

        public String getCountryA() {
            return countryA;
        }

        public void setCountryA(String countryA) {
            this.countryA = countryA;
        }

        public String getFlagA() {
            return flagA;
        }

        public void setFlagA(String flagA) {
            this.flagA = flagA;
        }

        public String getCountryB() {
            return countryB;
        }

        public void setCountryB(String countryB) {
            this.countryB = countryB;
        }

        public String getFlagB() {
            return flagB;
        }

        public void setFlagB(String flagB) {
            this.flagB = flagB;
        }

        public String getStartSchedule() {
            return start_schedule;
        }

        public void setStartSchedule(String schedule) {
            this.start_schedule = schedule;
        }

        public String getEndSchedule() {
            return end_schedule;
        }

        public void setEndSchedule(String schedule) {
            this.end_schedule = schedule;
        }

        public String getMatchStatus() {
            return match_status;
        }

        public void setMatchStatus(String status) {
            this.match_status = status;
        }

        public String getMatchVenue() {
            return match_venue;
        }

        public void setMatchVenue(String venue) {
            this.match_venue = venue;
        }

        public String getMatchWinTeam() {
            return match_win_team;
        }

        public void setMatchWinTeam(String winTeam) {
            this.match_win_team = winTeam;
        }

        public String getMatchFormat() {
            return match_format;
        }

        public void setMatchFormat(String matchFormat) {
            this.match_format = matchFormat;
        }

        public String getMatchSeries() {
            return match_series;
        }

        public void setMatchSeries(String matchSeries) {
            this.match_series = matchSeries;
        }

        public String getLeadBy() {
            return match_lead_by;
        }

        public void setLeadBy(String leadBy) {
            this.match_lead_by = leadBy;
        }

        public String getTeam_A_Batting() {
            return match_batting_a;
        }

        public void setTeam_A_Batting(String matchBattingA) {
            this.match_batting_a = matchBattingA;
        }

        public String getTeam_B_Batting() {
            return match_batting_b;
        }

        public void setTeam_B_Batting(String matchBattingB) {
            this.match_batting_b = matchBattingB;
        }

        public String getTeamScoreA1() {
            return team_score_a1;
        }

        public void setTeamScoreA1(String score_a1) {
            this.team_score_a1 = score_a1;
        }

        public String getTeamScoreA2() {
            return team_score_a2;
        }

        public void setTeamScoreA2(String score_a2) {
            this.team_score_a2 = score_a2;
        }

        public String getTeamScoreB1() {
            return team_score_b1;
        }

        public void setTeamScoreB1(String score_b1) {
            this.team_score_b1 = score_b1;
        }

        public String getTeamScoreB2() {
            return team_score_b2;
        }

        public void setTeamScoreB2(String score_b2) {
            this.team_score_b2 = score_b2;
        }

        public String getTeamWicketA1() {
            return team_wicket_a1;
        }

        public void setTeamWicketA1(String wicket_a1) {
            this.team_wicket_a1 = wicket_a1;
        }

        public String getTeamWicketA2() {
            return team_wicket_a2;
        }

        public void setTeamWicketA2(String wicket_a2) {
            this.team_wicket_a2 = wicket_a2;
        }

        public String getTeamWicketB1() {
            return team_wicket_b1;
        }

        public void setTeamWicketB1(String wicket_b1) {
            this.team_wicket_b1 = wicket_b1;
        }

        public String getTeamWicketB2() {
            return team_wicket_b2;
        }

        public void setTeamWicketB2(String wicket_b2) {
            this.team_wicket_b2 = wicket_b2;
        }

        public String getTeamOverA1() {
            return team_over_a1;
        }

        public void setTeamOverA1(String over_a1) {
            this.team_over_a1 = over_a1;
        }

        public String getTeamOverA2() {
            return team_over_a2;
        }

        public void setTeamOverA2(String over_a2) {
            this.team_over_a2 = over_a2;
        }

        public String getTeamOverB1() {
            return team_over_b1;
        }

        public void setTeamOverB1(String over_b1) {
            this.team_over_b1 = over_b1;
        }

        public String getTeamOverB2() {
            return team_over_b2;
        }

        public void setTeamOverB2(String over_b2) {
            this.team_over_b2 = over_b2;
        }

        /**
         * Builds the HTML text of a card from the match status: a result for completed, a live
         * score for started inside its time window, and start times in device time and GMT for
         * notstarted. It returns null for any other status, for started outside the window or with
         * no team flagged as batting, and whenever a step throws, since the exception is only
         * printed.
         */
        public String getScheduleGMT() {

            String newSchedule = null;

            try {

                // The US locale keeps the digits in ASCII, so the formatted current time parses
                // back with the same pattern. The round trip also drops milliseconds, so the
                // comparisons work in whole seconds.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                Calendar cal = Calendar.getInstance();
                String currentDT = dateFormat.format(cal.getTime());
                // Utility.convertServerTZToDeviceTZ must return the same "yyyy-MM-dd HH:mm:ss"
                // form, or parse throws ParseException and the method returns null.
                String matchStartDT = Utility.convertServerTZToDeviceTZ(getStartSchedule());
                String matchEndDT = Utility.convertServerTZToDeviceTZ(getEndSchedule());
                // These three parses are done for every status, so a bad start or end string fails
                // the method even for completed matches.
                Date currentDate = dateFormat.parse(currentDT);
                Date matchStartDate = dateFormat.parse(matchStartDT);
                Date matchEndDate = dateFormat.parse(matchEndDT);

                Calendar calMatchStart = Calendar.getInstance();
                calMatchStart.setTime(matchStartDate);
                Calendar calMatchEnd = Calendar.getInstance();
                calMatchEnd.setTime(matchEndDate);
                // completed: the big line is the winning team, then the venue, then the series
                // name.
                if (getMatchStatus().equalsIgnoreCase("completed"))
                {
                    Calendar calStartDate = Calendar.getInstance();
                    Calendar calEndDate = Calendar.getInstance();
                    // The display dates come from the raw server strings, not the converted ones,
                    // so the day shown is the one in the server's string.
                    calStartDate.setTime(dateFormat.parse(getStartSchedule()));
                    calEndDate.setTime(dateFormat.parse(getEndSchedule()));
                    // Each date prints as the short month name in the device locale, a space and
                    // the day of the month without padding.
                    String strStartDate = calStartDate.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) + " " + calStartDate.get(Calendar.DAY_OF_MONTH);
                    String strEndDate = calEndDate.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) + " " + calEndDate.get(Calendar.DAY_OF_MONTH);
                    // combineDate joins start and end with " - ".
                    String combineDate = strStartDate + " - " + strEndDate;
                    // Test matches show the start-to-end range; every other format shows only the
                    // start date.
                    if (getMatchFormat().equalsIgnoreCase("test"))
                    {
                        // replaceAll treats "Match" as a pattern and removes each case-sensitive
                        // occurrence before trimming. For example, "2nd Test Match" becomes "2nd
                        // Test", while "T20 match" is unchanged.
                        newSchedule = ("<big><B>" + getMatchWinTeam() + "</B></big><br>" + getMatchVenue() + "<br><B>" + getMatchSeries().replaceAll("Match", "").trim() + ", " + combineDate + "</B>");
                    }
                    else {
                        // Non-test result: same lines as above, ending with the start date only.
                        newSchedule = ("<big><B>" + getMatchWinTeam() + "</B></big><br>" + getMatchVenue() + "<br><B>" + getMatchSeries().replaceAll("Match", "").trim() + ", " + strStartDate + "</B>");
                    }
                }
                else if (getMatchStatus().equalsIgnoreCase("started"))
                {
                    // started: the card is built only when the current time lies between start and
                    // end, both ends included; outside that window nothing is assigned and null is
                    // returned.
                    if (currentDate.compareTo(matchStartDate) >= 0 && currentDate.compareTo(matchEndDate) <= 0)
                    {
                        // Here the raw strings are parsed in the device locale, unlike the
                        // US-locale format used above.
                        DateFormat scheduleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        Calendar calStartDate = Calendar.getInstance();
                        Calendar calEndDate = Calendar.getInstance();
                        calStartDate.setTime(scheduleFormat.parse(getStartSchedule()));
                        calEndDate.setTime(scheduleFormat.parse(getEndSchedule()));
                        String strStartDate = calStartDate.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) + " " + calStartDate.get(Calendar.DAY_OF_MONTH);
                        String strEndDate = calEndDate.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) + " " + calEndDate.get(Calendar.DAY_OF_MONTH);
                        String combineDate = strStartDate + " - " + strEndDate;

                        if (getMatchFormat().equalsIgnoreCase("test"))
                        {
                            // Team A is checked first, so when both flags are "1" only team A's
                            // score is shown. When neither is "1", the result stays null.
                            if (getTeam_A_Batting().equalsIgnoreCase("1"))
                            {
                                // The second set is used only when its score, wickets and overs
                                // are all accepted by Utility.isNotNull.
                                if (Utility.isNotNull(getTeamScoreA2()) && Utility.isNotNull(getTeamWicketA2()) && Utility.isNotNull(getTeamOverA2()))
                                {
                                    // All three second-set values must also differ from "0";
                                    // otherwise the first set is shown.
                                    if (!getTeamScoreA2().equalsIgnoreCase("0") && !getTeamWicketA2().equalsIgnoreCase("0") && !getTeamOverA2().equalsIgnoreCase("0"))
                                    {
                                        // Example: team "ind", first score "250", second score
                                        // "120", wickets "3" and overs "40" give the big line
                                        // "IND: 250 & 120/3", then "40 ovs", then the lead-by
                                        // text, then the series and the date range.
                                        newSchedule = ("<big><B>" + getTeamA().toUpperCase() + ": " + getTeamScoreA1() + " & " + getTeamScoreA2() + "/" + getTeamWicketA2() + "</B></big><br>" + getTeamOverA2() + " ovs" + "<br><B>" + getLeadBy() + "</B><br><B>" + getMatchSeries().replaceAll("Match", "").trim() + ", " + combineDate + "</B>");
                                    }
                                    else {
                                        // The first set is shown as score/wickets with its overs.
                                        newSchedule = ("<big><B>" + getTeamA().toUpperCase() + ": " + getTeamScoreA1() + "/" + getTeamWicketA1() + "</B></big><br>" + getTeamOverA1() + " ovs" + "<br><B>" + getLeadBy() + "</B><br><B>" + getMatchSeries().replaceAll("Match", "").trim() + ", " + combineDate + "</B>");
                                    }
                                }
                                else {
                                    // Same first-set line, used when a second-set value is
                                    // rejected by Utility.isNotNull.
                                    newSchedule = ("<big><B>" + getTeamA().toUpperCase() + ": " + getTeamScoreA1() + "/" + getTeamWicketA1() + "</B></big><br>" + getTeamOverA1() + " ovs" + "<br><B>" + getLeadBy() + "</B><br><B>" + getMatchSeries().replaceAll("Match", "").trim() + ", " + combineDate + "</B>");
                                }
                            }
                            else if (getTeam_B_Batting().equalsIgnoreCase("1"))
                            {
                                // Team B mirrors team A, using the B values.
                                if (Utility.isNotNull(getTeamScoreB2()) && Utility.isNotNull(getTeamWicketB2()) && Utility.isNotNull(getTeamOverB2()))
                                {
                                    if (!getTeamScoreB2().equalsIgnoreCase("0") && !getTeamWicketB2().equalsIgnoreCase("0") && !getTeamOverB2().equalsIgnoreCase("0"))
                                    {
                                        // Both B scores, then the second wickets and overs.
                                        newSchedule = ("<big><B>" + getTeamB().toUpperCase() + ": " + getTeamScoreB1() + " & " + getTeamScoreB2() + "/" + getTeamWicketB2() + "</B></big><br>" + getTeamOverB2() + " ovs" + "<br><B>" + getLeadBy() + "</B><br><B>" + getMatchSeries().replaceAll("Match", "").trim() + ", " + combineDate + "</B>");
                                    }
                                    else {
                                        // Team B's first set.
                                        newSchedule = ("<big><B>" + getTeamB().toUpperCase() + ": " + getTeamScoreB1() + "/" + getTeamWicketB1() + "</B></big><br>" + getTeamOverB1() + " ovs" + "<br><B>" + getLeadBy() + "</B><br><B>" + getMatchSeries().replaceAll("Match", "").trim() + ", " + combineDate + "</B>");
                                    }
                                }
                                else {
                                    newSchedule = ("<big><B>" + getTeamB().toUpperCase() + ": " + getTeamScoreB1() + "/" + getTeamWicketB1() + "</B></big><br>" + getTeamOverB1() + " ovs" + "<br><B>" + getLeadBy() + "</B><br><B>" + getMatchSeries().replaceAll("Match", "").trim() + ", " + combineDate + "</B>");
                                }
                            }
                        }
                        else {
                            // Non-test formats show only the first set and the start date.
                            if (getTeam_A_Batting().equalsIgnoreCase("1")) {
                                newSchedule = ("<big><B>" + getTeamA().toUpperCase() + ": " + getTeamScoreA1() + "/" + getTeamWicketA1() + "</B></big><br>" + getTeamOverA1() + " ovs" + "<br><B>" + getLeadBy() + "</B><br><B>" + getMatchSeries().replaceAll("Match", "").trim() + ", " + strStartDate + "</B>");
                            } else if (getTeam_B_Batting().equalsIgnoreCase("1")) {
                                // Team B is used only when team A is not flagged as batting.
                                newSchedule = ("<big><B>" + getTeamB().toUpperCase() + ": " + getTeamScoreB1() + "/" + getTeamWicketB1() + "</B></big><br>" + getTeamOverB1() + " ovs" + "<br><B>" + getLeadBy() + "</B><br><B>" + getMatchSeries().replaceAll("Match", "").trim() + ", " + strStartDate + "</B>");
                            }
                        }
                    }
                }
                else if (getMatchStatus().equalsIgnoreCase("notstarted")) {
                    // notstarted: the converted start time is printed twice, once in GMT and once
                    // in the device zone.
                    DateFormat gmtFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    // Example: a start of 20:00 in a device zone at GMT+05:30 prints "14:30 GMT".
                    gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                    String mMatchStartTimeInGMT = gmtFormat.format(matchStartDate) + " GMT";

                    // Formats the same start time in the device's default zone, so it shows the
                    // clock time the user sees.
                    DateFormat dtzFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    TimeZone tzDefault = TimeZone.getDefault();
                    Calendar cal2 = Calendar.getInstance();
                    cal2.setTime(matchStartDate);
                    dtzFormat.setTimeZone(tzDefault);
                    // getDisplayName(Locale) gives the long standard-time name, so the
                    // abbreviation does not switch during daylight saving time.
                    String strTZ = tzDefault.getDisplayName(Locale.getDefault());
                    // Abbreviate the device time zone name from the first letter of each word
                    StringBuilder sb = new StringBuilder();
                    // Example: "Pacific Standard Time" gives "PST". Two spaces in a row produce an
                    // empty word; charAt(0) then throws, and the method returns null.
                    for (String s : strTZ.split(" ")) {
                        sb.append(s.charAt(0));
                    }
                    // The device time and its abbreviation, for example "20:00 PST".
                    String mMatchStartTimeInDTZ = dtzFormat.format(cal2.getTime()) + " " + sb.toString().toUpperCase();

                    // Display dates again come from the raw server strings, parsed in the device
                    // locale.
                    DateFormat scheduleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Calendar calStartDate = Calendar.getInstance();
                    Calendar calEndDate = Calendar.getInstance();
                    calStartDate.setTime(scheduleFormat.parse(getStartSchedule()));
                    calEndDate.setTime(scheduleFormat.parse(getEndSchedule()));
                    String strStartDate = calStartDate.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) + " " + calStartDate.get(Calendar.DAY_OF_MONTH);
                    String strEndDate = calEndDate.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) + " " + calEndDate.get(Calendar.DAY_OF_MONTH);
                    String combineDate = strStartDate + " - " + strEndDate;


                    // Test matches end with the date range, other formats with the start date
                    // only.
                    if (getMatchFormat().equalsIgnoreCase("test")) {
                        newSchedule = "<B>Start on " + strStartDate + "</B><br>" + mMatchStartTimeInDTZ + " / " + mMatchStartTimeInGMT + "<br>" + getMatchVenue() + "<br><B>" + getMatchSeries().replaceAll("Match", "").trim() + ", " + combineDate + "</B>";
                    } else {
                        newSchedule = "<B>Start on " + strStartDate + "</B><br>" + mMatchStartTimeInDTZ + " / " + mMatchStartTimeInGMT + "<br>" + getMatchVenue() + "<br><B>" + getMatchSeries().replaceAll("Match", "").trim() + ", " + strStartDate + "</B>";
                    }
                }
            } catch (Exception e) {
                // Any parse or null failure ends here. newSchedule is still null, because each
                // branch assigns it only in its final statement.
                e.printStackTrace();
            }
            return newSchedule;
        }
    }

    /**
     * Supplies one ScreenSlidePageFragment per match in the list it was given. As a
     * FragmentStatePagerAdapter it keeps only nearby pages alive and saves the state of the rest.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList<MatchSmall> matchList;

        public ScreenSlidePagerAdapter(FragmentManager fm, ArrayList<MatchSmall> matchList) {
            super(fm);
            // Keeps the list reference, not a copy. With matchData passed in, a later clear and
            // addAll in getMatches changes what getCount and getItem see.
            this.matchList = matchList;
        }

        @Override
        public Fragment getItem(int position) {
            // A new page is built each time the pager asks for one, so getScheduleGMT runs then,
            // with the clock at that moment.
            return ScreenSlidePageFragment.newInstance(matchList.get(position), globalContext);
        }

        @Override
        public int getCount() {
            // The page count follows the list size at the moment the pager asks.
            return matchList.size();
        }
    }

    /**
     * Static nested fragment that shows one match card: two team names, their flag images and the
     * schedule HTML. Being static, it can be recreated by the framework from its Bundle, which
     * carries all the card text; only the context used for Picasso is not in the Bundle.
     */
    public static class ScreenSlidePageFragment extends Fragment {
        /**
         * Static and overwritten by each newInstance call, so Picasso loads through whichever
         * context was passed last.
         */
        public static Context globalContext;
        private String CountryA, CountryB, FlagA, FlagB, Schedule;
        /**
         * Bundle keys for the five card values.
         */
        public static final String PARAM_COUNTRY_A = "CountryA", PARAM_COUNTRY_B = "CountryB", PARAM_FLAG_A = "FlagA", PARAM_FLAG_B = "FlagB", PARAM_SCHEDULE = "Schedule";

        /**
         * The short team names from getTeamA and getTeamB go under the CountryA and CountryB keys.
         * The schedule HTML is computed now and kept unchanged in the Bundle.
         */
        public static ScreenSlidePageFragment newInstance(MatchSmall match, Context c) {
            globalContext = c;
            ScreenSlidePageFragment fragment = new ScreenSlidePageFragment();
            Bundle args = new Bundle();
            args.putString(PARAM_COUNTRY_A, match.getTeamA());
            args.putString(PARAM_COUNTRY_B, match.getTeamB());
            args.putString(PARAM_FLAG_A, match.getFlagA());
            args.putString(PARAM_FLAG_B, match.getFlagB());
            // getScheduleGMT may return null, which is then stored under PARAM_SCHEDULE.
            args.putString(PARAM_SCHEDULE, match.getScheduleGMT());
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {

            // Above API level 9, the calling thread's StrictMode policy is replaced with one that
            // permits everything. Since onCreate runs on the main thread, the change applies to
            // that thread from then on, not just to this fragment.
            if (Build.VERSION.SDK_INT > 9) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            super.onCreate(savedInstanceState);
            // The fields stay null when there are no arguments, as for an instance not made by
            // newInstance.
            if (getArguments() != null) {
                CountryA = getArguments().getString(PARAM_COUNTRY_A);
                CountryB = getArguments().getString(PARAM_COUNTRY_B);
                FlagA = getArguments().getString(PARAM_FLAG_A);
                FlagB = getArguments().getString(PARAM_FLAG_B);
                Schedule = getArguments().getString(PARAM_SCHEDULE);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
            // The inflater comes from the activity. parent only supplies layout parameters,
            // because attachToRoot is false.
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.row_match_widget, parent, false);
            try {
                ImageView mCountryAFlag = (ImageView) v.findViewById(R.id.countryAFlag);
                // A flag URL accepted by Utility.isNotNull is loaded by Picasso with the loading
                // drawable as placeholder and error image; otherwise that drawable is set
                // directly.
                if (Utility.isNotNull(FlagA))
                    Picasso.with(globalContext).load(FlagA).placeholder(R.drawable.loading).transform(new RoundedTransformation(5, 4)).error(R.drawable.loading).into(mCountryAFlag);
                else
                    mCountryAFlag.setImageResource(R.drawable.loading);

                TextView mCountryAName = (TextView) v.findViewById(R.id.countryAName);
                // String.format with "%s" prints a null name as the text "null".
                mCountryAName.setText(String.format("%s", CountryA));

                ImageView mCountryBFlag = (ImageView) v.findViewById(R.id.countryBFlag);
                // Team B's flag follows the same rule as team A's.
                if (Utility.isNotNull(FlagB))
                    Picasso.with(globalContext).load(FlagB).placeholder(R.drawable.loading).transform(new RoundedTransformation(5, 4)).error(R.drawable.loading).into(mCountryBFlag);
                else
                    mCountryBFlag.setImageResource(R.drawable.loading);

                TextView mCountryBName = (TextView) v.findViewById(R.id.countryBName);
                mCountryBName.setText(String.format("%s", CountryB));
                TextView mMatchDetail = (TextView) v.findViewById(R.id.tvMatchDetail);
                // Html.fromHtml turns the <big>, <B> and <br> tags from getScheduleGMT into larger
                // text, bold text and line breaks.
                Spanned sp = Html.fromHtml(Schedule);
                mMatchDetail.setText(sp);

            } catch (Exception e) {
                // A failure while filling the card is printed, and the partly filled view is still
                // returned.
                e.printStackTrace();
            }
            return v;
        }
    }

}
