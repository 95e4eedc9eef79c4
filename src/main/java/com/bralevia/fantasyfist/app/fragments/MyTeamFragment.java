/*
 * Shows the current user's team for one league as a list, with the user's score above it, and
 * reloads both when the user swipes down. newInstance stores the league source, item position,
 * host activity and container in static fields, and the view code and every callback read them
 * later, so it has to run before the fragment's view is created. onCreateView inflates the layout
 * only when the device is online. It then picks a league source from the fromWhere string and
 * starts two requests: GetMyScore, which fills the score label, and MyTeamDataWSCall, whose
 * listener switches the progress bar, header row, no-data text and list. The swipe listener
 * repeats the same dispatch, passing true as the first MyTeamDataWSCall argument where the initial
 * load passes false.
 */
package com.bralevia.fantasyfist.app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.Application;
import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.adapter.MyTeamAdapter;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.setter_getter.MyLeagueData;
import com.bralevia.fantasyfist.app.setter_getter.MyTeamData;
import com.bralevia.fantasyfist.app.setter_getter.OpenLeagueData;
import com.bralevia.fantasyfist.app.webservices.MyTeamDataWSCall;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns off lint's NewApi check for the whole class, so calls above the declared minimum SDK level
 * are not flagged anywhere in this fragment or its inner task.
 */
@SuppressLint("NewApi")
public class MyTeamFragment extends Fragment {

    /**
     * Receives a new MyTeamAdapter each time a load reports error code 0. It is left VISIBLE after
     * every handled error code, and its adapter is not replaced on error, so the no-data text
     * appears over whatever the list last showed.
     */
    ListView lvMyTeamDataList;
    /**
     * Static and public, so every instance of this fragment and any other class that touches it
     * share one list. This class only reads it. onPreSuccess checks its size to decide whether the
     * header row shows during a refresh, and onSuccess wraps it in a new MyTeamAdapter on code 0.
     * Example: a refresh that starts with 5 entries keeps the header VISIBLE under the spinner;
     * with 0 entries the header is hidden.
     */
    public static ArrayList<MyTeamData> myTeamDataList = new ArrayList<MyTeamData>();
    /**
     * Context passed to newInstance and kept statically. It is used for every connectivity check,
     * every MessageDialog, each MyTeamDataWSCall and each adapter, instead of the fragment's own
     * context.
     */
    private static Context globalContext;

    /**
     * Key for a tab position that onCreate reads back from the arguments.
     */
    private static final String ARG_POSITION = "position";
    /**
     * Key under which newInstance stores the title text; onCreate copies it into Titles.
     */
    private static final String ARG_TITLE = "title";
    String Titles;
    int tabPosition;
    /**
     * Root view inflated on the online path of onCreateView. The offline path does not assign it
     * and returns the field as it stands.
     */
    private View v;
    /**
     * Container passed to newInstance, held statically and handed to every MyTeamAdapter this
     * class builds.
     */
    static ViewGroup mViewGroup;
    /**
     * League source for every fromWhere value except FromOpenLeague. The entry at itemPosition
     * supplies the league ID for GetMyScore, the tournament and league IDs for MyTeamDataWSCall,
     * and the league name for the adapter.
     */
    private static MyLeagueData leagueData;
    /**
     * tvUserFFScore shows the text written by GetMyScore.onPostExecute. tvNoDataFound shows the
     * server message for codes 1 and 903, or the time-out string for 902.
     */
    TextView tvUserFFScore,tvNoDataFound;
    /**
     * Index passed to getItem on whichever league source fromWhere selects. One load uses the same
     * index for the league ID, the tournament ID and the league name.
     */
    private static int itemPosition;
    /**
     * League source read only when fromWhere equals FromOpenLeague, ignoring case.
     */
    static OpenLeagueData mOpenLeagueData;
    /**
     * Score shown by GetMyScore. It is reset to 0 in onPreExecute on the main thread, written by
     * the inner worker thread in doInBackground, and formatted into tvUserFFScore in
     * onPostExecute. It stays 0 when no team in the response carries the stored user ID.
     */
    private int myScore=0;
    /**
     * Chooses the league source and branch in both onCreateView and the swipe listener, by
     * case-insensitive comparison with seven fixed strings, so it must be non-null before the view
     * is created. A value that matches none of them starts no request, and the spinner switched on
     * before the initial dispatch then keeps turning.
     */
    static String fromWhere;
    /**
     * Wraps the list. Its spinner is switched on before the first load, kept on during a refresh
     * by onPreSuccess, and switched off by onSuccess or by the offline branches.
     */
    private SwipeRefreshLayout myLeagueMyTeamSwipeRefreshLayout;
    /**
     * Host activity from newInstance; onCreateView uses it to get the input-method service and the
     * currently focused view.
     */
    static AppCompatActivity mActivity;
    static Toolbar mToolbar;
    /**
     * Progress bar made VISIBLE only on the non-refresh path of onPreSuccess; every onSuccess sets
     * it back to GONE.
     */
    ProgressBar processMyTeamData;
    /**
     * Header row above the list. It is hidden at inflation and after codes 1, 902 and 903, shown
     * after code 0, and during a refresh shown only while myTeamDataList already has entries.
     */
    RelativeLayout horizontalRow;

    /**
     * Copies every argument except text into static fields shared by all instances, and stores
     * text as the title argument. Because these values are static, a later newInstance call for
     * another league replaces what earlier fragments read on their next swipe or view creation.
     */
    public static Fragment newInstance(ViewGroup mViewGroup, OpenLeagueData mOpenLeagueData, String fromWhere, Context context, AppCompatActivity mActivity, Toolbar mToolbar, String text, MyLeagueData mLeagueData, int position) {
        globalContext = context;
        MyTeamFragment.mActivity = mActivity;
        MyTeamFragment.mToolbar = mToolbar;
        MyTeamFragment.mViewGroup = mViewGroup;
        MyTeamFragment.mOpenLeagueData = mOpenLeagueData;
        MyTeamFragment.fromWhere = fromWhere;
        MyTeamFragment.leagueData = mLeagueData;
        MyTeamFragment.itemPosition = position;
        MyTeamFragment f = new MyTeamFragment();
        Bundle b = new Bundle();
        // Only the title goes into the arguments Bundle; every other value lives only in the
        // static fields set above.
        b.putString(ARG_TITLE, text);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance never puts ARG_POSITION into the Bundle, so for fragments built there
        // Bundle.getInt returns its default of 0.
        tabPosition = getArguments().getInt(ARG_POSITION);
        Titles = getArguments().getString(ARG_TITLE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Gets the input-method service so the soft keyboard left open by the previously focused
        // view can be closed before this layout appears.
        InputMethodManager inputMethodManager = (InputMethodManager)mActivity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Any exception from the focus lookup or the hide call is caught and ignored here, so
        // keyboard handling does not stop the view from being built.
        try {
            View view1 = mActivity.getCurrentFocus();
            // getCurrentFocus returns null when nothing in the activity has focus; the hide call
            // needs that view's window token, so it is skipped in that case.
            if (view1 != null)
                inputMethodManager.hideSoftInputFromWindow(view1.getWindowToken(), 0);
        }
        catch (Exception e){

        }
        // Inflation, the swipe listener and the initial requests all sit behind this check.
        // Offline, only the no-internet dialog in the final else runs.
        if(Utility.isOnline(globalContext))
        {
            v = inflater.inflate(R.layout.fragment_my_team, container, false);
            horizontalRow = (RelativeLayout) v.findViewById(R.id.horizontalRow);
            // Stays hidden until a load reports code 0, or until a refresh starts while
            // myTeamDataList already holds entries.
            horizontalRow.setVisibility(View.INVISIBLE);
            processMyTeamData=(ProgressBar)v.findViewById(R.id.processMyLeagueMyTeam);

            tvNoDataFound = (TextView) v.findViewById(R.id.tvNoDataFound);
            tvUserFFScore = (TextView) v.findViewById(R.id.tvMyTeamScore);
            lvMyTeamDataList = (ListView) v.findViewById(R.id.my_league_my_team_cardList);
            myLeagueMyTeamSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.myLeagueMyTeamSwipeRefreshLayout);

            // The swipe spinner cycles through these five colour resources while it turns.
            myLeagueMyTeamSwipeRefreshLayout.setColorSchemeResources(R.color.primary, R.color.orange,
                    R.color.primaryDark, R.color.green, R.color.blue);

            // Spinner turned on before any request so the first load shows activity at once;
            // onSuccess or the offline branch below turns it off.
            myLeagueMyTeamSwipeRefreshLayout.setRefreshing(true);
            // Swipe handler. It checks connectivity again and then runs the same fromWhere
            // dispatch as the initial load, with true in place of false as the first
            // MyTeamDataWSCall argument. Each swipe builds a new GetMyScore and a new
            // MyTeamDataWSCall.
            myLeagueMyTeamSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Checked on every swipe, not only at view creation, because the connection
                    // can drop while the fragment is on screen.
                    if(Utility.isOnline(globalContext)) {
                        if(fromWhere.equalsIgnoreCase("FromOpenLeague")) {{
                            if(fromWhere.equalsIgnoreCase("FromOpenLeague")){
                                // The score request runs as its own AsyncTask next to the team
                                // request. GetMyScore writes only the score label, and the
                                // listener below writes the list, header and no-data text.
                                new GetMyScore(mOpenLeagueData.getItem(itemPosition).getLeagueID()).execute();
                            }
                            // Open-league branch: the tournament ID and league ID both come from
                            // mOpenLeagueData at itemPosition. It is the only branch that does not
                            // read leagueData.
                            new MyTeamDataWSCall(true,globalContext, mOpenLeagueData.getItem(itemPosition).getTournamentID(), mOpenLeagueData.getItem(itemPosition).getLeagueID()).setListener(new MyTeamDataWSCall.MyTeamListener() {
                                @Override
                                public void onPreSuccess(boolean isRefreshing) {
                                    // The no-data text is cleared at the start of each load so an
                                    // old error does not remain over the new result.
                                    tvNoDataFound.setVisibility(View.INVISIBLE);
                                    // Refresh path: the current list stays visible under the swipe
                                    // spinner instead of being replaced by the progress bar.
                                    if (isRefreshing) {
                                        processMyTeamData.setVisibility(View.GONE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                        myLeagueMyTeamSwipeRefreshLayout.setRefreshing(true);
                                        // Example: a refresh that starts with 0 entries hides the
                                        // header; with 3 entries the header stays visible while
                                        // the request runs.
                                        if (myTeamDataList.size() <= 0)
                                        {
                                            horizontalRow.setVisibility(View.INVISIBLE);
                                        }
                                        else
                                        {
                                            horizontalRow.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // First-load path: the progress bar replaces both the
                                        // header and the list until onSuccess runs.
                                        processMyTeamData.setVisibility(View.VISIBLE);
                                        horizontalRow.setVisibility(View.INVISIBLE);
                                        lvMyTeamDataList.setVisibility(View.INVISIBLE);
                                    }
                                }

                                @Override
                                public void onSuccess(int errorCode, String errorMsg) {
                                    // Both progress indicators are turned off before the code is
                                    // checked, so they stop whatever code comes back.
                                    processMyTeamData.setVisibility(View.GONE);
                                    myLeagueMyTeamSwipeRefreshLayout.setRefreshing(false);

                                    // Code 0 is the only case that shows the score label and
                                    // installs an adapter. Any code other than 0, 1, 902 or 903
                                    // changes nothing more, so the list and header keep the
                                    // visibility onPreSuccess gave them.
                                    if (errorCode == 0) {
                                        tvNoDataFound.setVisibility(View.GONE);
                                        tvUserFFScore.setVisibility(View.VISIBLE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                        horizontalRow.setVisibility(View.VISIBLE);
                                        // A new adapter is built on each success over the shared
                                        // static list, with the league name taken from the same
                                        // source and position as the request.
                                        lvMyTeamDataList.setAdapter(new MyTeamAdapter(globalContext, myTeamDataList,mViewGroup, mOpenLeagueData.getItem(itemPosition).getLeagueName()));
                                    } else if (errorCode == 1) {
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(errorMsg);
                                        horizontalRow.setVisibility(View.INVISIBLE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                    } else if (errorCode == 903) {
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(errorMsg);
                                        horizontalRow.setVisibility(View.INVISIBLE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                    } else if (errorCode == 902) {
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(R.string.msg_time_out);
                                        horizontalRow.setVisibility(View.INVISIBLE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                    }
                                }
                            }).execute();
                        }}
                        else if(fromWhere.equalsIgnoreCase("FromMyLeague"))
                        {
                            if(fromWhere.equalsIgnoreCase("FromMyLeague")){
                                // Score request for the league at itemPosition in leagueData. From
                                // this branch on, every request reads leagueData.
                                new GetMyScore(leagueData.getItem(itemPosition).getLeagueID()).execute();
                            }
                            // Same flow as the open-league branch, with leagueData supplying the
                            // tournament ID, the league ID and the adapter's league name.
                            new MyTeamDataWSCall(true,globalContext,leagueData.getItem(itemPosition).getTournamentID(), leagueData.getItem(itemPosition).getLeagueID()).setListener(new MyTeamDataWSCall.MyTeamListener() {
                                @Override
                                public void onPreSuccess(boolean isRefreshing) {
                                    tvNoDataFound.setVisibility(View.INVISIBLE);
                                    if (isRefreshing) {
                                        processMyTeamData.setVisibility(View.GONE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                        myLeagueMyTeamSwipeRefreshLayout.setRefreshing(true);
                                        // Example: a swipe while the previous load left 4 entries
                                        // keeps the header VISIBLE; an empty list hides it.
                                        if (myTeamDataList.size() <= 0)
                                        {
                                            horizontalRow.setVisibility(View.INVISIBLE);
                                        }
                                        else
                                        {
                                            horizontalRow.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        processMyTeamData.setVisibility(View.VISIBLE);
                                        horizontalRow.setVisibility(View.INVISIBLE);
                                        lvMyTeamDataList.setVisibility(View.INVISIBLE);
                                    }
                                }

                                @Override
                                public void onSuccess(int errorCode, String errorMsg) {
                                    processMyTeamData.setVisibility(View.GONE);
                                    myLeagueMyTeamSwipeRefreshLayout.setRefreshing(false);

                                    // Success installs a fresh adapter over the shared list; the
                                    // score label is made visible here, and its text comes from
                                    // GetMyScore.
                                    if (errorCode == 0) {
                                        tvNoDataFound.setVisibility(View.GONE);
                                        tvUserFFScore.setVisibility(View.VISIBLE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                        horizontalRow.setVisibility(View.VISIBLE);
                                        lvMyTeamDataList.setAdapter(new MyTeamAdapter(globalContext, myTeamDataList,mViewGroup,leagueData.getItem(itemPosition).getLeagueName()));
                                    } else if (errorCode == 1) {
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(errorMsg);
                                        horizontalRow.setVisibility(View.INVISIBLE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                    } else if (errorCode == 903) {
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(errorMsg);
                                        horizontalRow.setVisibility(View.INVISIBLE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                    } else if (errorCode == 902) {
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(R.string.msg_time_out);
                                        horizontalRow.setVisibility(View.INVISIBLE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                    }
                                }
                            }).execute();
                        }
                        else if(fromWhere.equalsIgnoreCase("from_push_Notification_my_team"))
                        {
                            if(fromWhere.equalsIgnoreCase("from_push_Notification_my_team")){
                                // Push-notification entry for the team screen. The requests are
                                // the same as for FromMyLeague; only the matched fromWhere string
                                // differs.
                                new GetMyScore(leagueData.getItem(itemPosition).getLeagueID()).execute();
                            }
                            // Refresh-mode team request for the notification entry, using the same
                            // leagueData position as the score request above.
                            new MyTeamDataWSCall(true,globalContext, leagueData.getItem(itemPosition).getTournamentID(), leagueData.getItem(itemPosition).getLeagueID()).setListener(new MyTeamDataWSCall.MyTeamListener() {
                                @Override
                                public void onPreSuccess(boolean isRefreshing) {
                                    tvNoDataFound.setVisibility(View.INVISIBLE);
                                    if (isRefreshing) {
                                        processMyTeamData.setVisibility(View.GONE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                        myLeagueMyTeamSwipeRefreshLayout.setRefreshing(true);
                                        if (myTeamDataList.size() <= 0)
                                        {
                                            horizontalRow.setVisibility(View.INVISIBLE);
                                        }
                                        else
                                        {
                                            horizontalRow.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        processMyTeamData.setVisibility(View.VISIBLE);
                                        horizontalRow.setVisibility(View.INVISIBLE);
                                        lvMyTeamDataList.setVisibility(View.INVISIBLE);
                                    }
                                }

                                @Override
                                public void onSuccess(int errorCode, String errorMsg) {
                                    processMyTeamData.setVisibility(View.GONE);
                                    myLeagueMyTeamSwipeRefreshLayout.setRefreshing(false);

                                    // Code 0 shows the data; the other handled codes below leave
                                    // the score label as it was.
                                    if (errorCode == 0) {
                                        tvNoDataFound.setVisibility(View.GONE);
                                        tvUserFFScore.setVisibility(View.VISIBLE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                        horizontalRow.setVisibility(View.VISIBLE);
                                        lvMyTeamDataList.setAdapter(new MyTeamAdapter(globalContext, myTeamDataList,mViewGroup,leagueData.getItem(itemPosition).getLeagueName()));
                                    } else if (errorCode == 1) {
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(errorMsg);
                                        horizontalRow.setVisibility(View.INVISIBLE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                    } else if (errorCode == 903) {
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(errorMsg);
                                        horizontalRow.setVisibility(View.INVISIBLE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                    } else if (errorCode == 902) {
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(R.string.msg_time_out);
                                        horizontalRow.setVisibility(View.INVISIBLE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                    }
                                }
                            }).execute();
                        }
                        else if(fromWhere.equalsIgnoreCase("from_push_Notification_players"))
                        {
                            if(fromWhere.equalsIgnoreCase("from_push_Notification_players")){
                                // Push-notification entry for the players screen. It reads
                                // leagueData at itemPosition exactly like FromMyLeague.
                                new GetMyScore(leagueData.getItem(itemPosition).getLeagueID()).execute();
                            }
                            // Refresh-mode team request for the players notification entry.
                            new MyTeamDataWSCall(true,globalContext, leagueData.getItem(itemPosition).getTournamentID(), leagueData.getItem(itemPosition).getLeagueID()).setListener(new MyTeamDataWSCall.MyTeamListener() {
                                @Override
                                public void onPreSuccess(boolean isRefreshing) {
                                    tvNoDataFound.setVisibility(View.INVISIBLE);
                                    if (isRefreshing) {
                                        processMyTeamData.setVisibility(View.GONE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                        myLeagueMyTeamSwipeRefreshLayout.setRefreshing(true);
                                        if (myTeamDataList.size() <= 0)
                                        {
                                            horizontalRow.setVisibility(View.INVISIBLE);
                                        }
                                        else
                                        {
                                            horizontalRow.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        processMyTeamData.setVisibility(View.VISIBLE);
                                        horizontalRow.setVisibility(View.INVISIBLE);
                                        lvMyTeamDataList.setVisibility(View.INVISIBLE);
                                    }
                                }

                                @Override
                                public void onSuccess(int errorCode, String errorMsg) {
                                    processMyTeamData.setVisibility(View.GONE);
                                    myLeagueMyTeamSwipeRefreshLayout.setRefreshing(false);

                                    if (errorCode == 0) {
                                        tvNoDataFound.setVisibility(View.GONE);
                                        tvUserFFScore.setVisibility(View.VISIBLE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                        horizontalRow.setVisibility(View.VISIBLE);
                                        lvMyTeamDataList.setAdapter(new MyTeamAdapter(globalContext, myTeamDataList,mViewGroup,leagueData.getItem(itemPosition).getLeagueName()));
                                    } else if (errorCode == 1) {
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(errorMsg);
                                        horizontalRow.setVisibility(View.INVISIBLE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                    } else if (errorCode == 903) {
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(errorMsg);
                                        horizontalRow.setVisibility(View.INVISIBLE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                    } else if (errorCode == 902) {
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(R.string.msg_time_out);
                                        horizontalRow.setVisibility(View.INVISIBLE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                    }
                                }
                            }).execute();
                        }
                        else if(fromWhere.equalsIgnoreCase("from_push_Notification_player_exchange"))
                        {
                            if(fromWhere.equalsIgnoreCase("from_push_Notification_player_exchange")){
                                // Push-notification entry for a player exchange, again with
                                // leagueData as the source.
                                new GetMyScore(leagueData.getItem(itemPosition).getLeagueID()).execute();
                            }
                            // Refresh-mode team request for the player-exchange notification
                            // entry.
                            new MyTeamDataWSCall(true,globalContext, leagueData.getItem(itemPosition).getTournamentID(), leagueData.getItem(itemPosition).getLeagueID()).setListener(new MyTeamDataWSCall.MyTeamListener() {
                                @Override
                                public void onPreSuccess(boolean isRefreshing) {
                                    tvNoDataFound.setVisibility(View.INVISIBLE);
                                    if (isRefreshing) {
                                        processMyTeamData.setVisibility(View.GONE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                        myLeagueMyTeamSwipeRefreshLayout.setRefreshing(true);
                                        if (myTeamDataList.size() <= 0)
                                        {
                                            horizontalRow.setVisibility(View.INVISIBLE);
                                        }
                                        else
                                        {
                                            horizontalRow.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        processMyTeamData.setVisibility(View.VISIBLE);
                                        horizontalRow.setVisibility(View.INVISIBLE);
                                        lvMyTeamDataList.setVisibility(View.INVISIBLE);
                                    }
                                }

                                @Override
                                public void onSuccess(int errorCode, String errorMsg) {
                                    processMyTeamData.setVisibility(View.GONE);
                                    myLeagueMyTeamSwipeRefreshLayout.setRefreshing(false);

                                    if (errorCode == 0) {
                                        tvNoDataFound.setVisibility(View.GONE);
                                        tvUserFFScore.setVisibility(View.VISIBLE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                        horizontalRow.setVisibility(View.VISIBLE);
                                        lvMyTeamDataList.setAdapter(new MyTeamAdapter(globalContext, myTeamDataList,mViewGroup,leagueData.getItem(itemPosition).getLeagueName()));
                                    } else if (errorCode == 1) {
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(errorMsg);
                                        horizontalRow.setVisibility(View.INVISIBLE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                    } else if (errorCode == 903) {
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(errorMsg);
                                        horizontalRow.setVisibility(View.INVISIBLE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                    } else if (errorCode == 902) {
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(R.string.msg_time_out);
                                        horizontalRow.setVisibility(View.INVISIBLE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                    }
                                }
                            }).execute();
                        }
                        else if(fromWhere.equalsIgnoreCase("FromDrafting"))
                        {
                            if(fromWhere.equalsIgnoreCase("FromDrafting")){
                                // Drafting entry point; its score and team requests use leagueData
                                // at itemPosition.
                                new GetMyScore(leagueData.getItem(itemPosition).getLeagueID()).execute();
                            }
                            // Unlike the earlier refresh branches, this listener also hides the
                            // score label on codes 1 and 903.
                            new MyTeamDataWSCall(true,globalContext, leagueData.getItem(itemPosition).getTournamentID(), leagueData.getItem(itemPosition).getLeagueID()).setListener(new MyTeamDataWSCall.MyTeamListener() {
                                @Override
                                public void onPreSuccess(boolean isRefreshing) {
                                    tvNoDataFound.setVisibility(View.INVISIBLE);
                                    if (isRefreshing) {
                                        processMyTeamData.setVisibility(View.GONE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                        myLeagueMyTeamSwipeRefreshLayout.setRefreshing(true);
                                        if (myTeamDataList.size() <= 0)
                                        {
                                            horizontalRow.setVisibility(View.INVISIBLE);
                                        }
                                        else
                                        {
                                            horizontalRow.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        processMyTeamData.setVisibility(View.VISIBLE);
                                        horizontalRow.setVisibility(View.INVISIBLE);
                                        lvMyTeamDataList.setVisibility(View.INVISIBLE);
                                    }
                                }

                                @Override
                                public void onSuccess(int errorCode, String errorMsg) {
                                    processMyTeamData.setVisibility(View.GONE);
                                    myLeagueMyTeamSwipeRefreshLayout.setRefreshing(false);

                                    if (errorCode == 0) {
                                        tvNoDataFound.setVisibility(View.GONE);
                                        tvUserFFScore.setVisibility(View.VISIBLE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                        horizontalRow.setVisibility(View.VISIBLE);
                                        lvMyTeamDataList.setAdapter(new MyTeamAdapter(globalContext, myTeamDataList,mViewGroup,leagueData.getItem(itemPosition).getLeagueName()));
                                    } else if (errorCode == 1) {
                                        // On codes 1 and 903 the score label is hidden in the
                                        // refresh branches for FromDrafting and
                                        // from_push_Notification only. The initial-load branches
                                        // for those values leave it visible.
                                        tvUserFFScore.setVisibility(View.INVISIBLE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(errorMsg);
                                        horizontalRow.setVisibility(View.INVISIBLE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                    } else if (errorCode == 903) {
                                        tvUserFFScore.setVisibility(View.INVISIBLE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(errorMsg);
                                        horizontalRow.setVisibility(View.INVISIBLE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                    } else if (errorCode == 902) {
                                        // Code 902 does not hide the score label here, unlike
                                        // codes 1 and 903 just above.
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(R.string.msg_time_out);
                                        horizontalRow.setVisibility(View.INVISIBLE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                    }
                                }
                            }).execute();
                        }
                        else if(fromWhere.equalsIgnoreCase("from_push_Notification"))
                        {
                            // equalsIgnoreCase compares whole strings, so this test does not also
                            // catch the longer from_push_Notification_ values checked above,
                            // whatever order the tests come in. The score request is started here
                            // without a second test.
                            new GetMyScore(leagueData.getItem(itemPosition).getLeagueID()).execute();
                            // Refresh-mode team request for the plain notification entry, using
                            // leagueData at itemPosition.
                            new MyTeamDataWSCall(true,globalContext, leagueData.getItem(itemPosition).getTournamentID(), leagueData.getItem(itemPosition).getLeagueID()).setListener(new MyTeamDataWSCall.MyTeamListener() {
                                @Override
                                public void onPreSuccess(boolean isRefreshing) {
                                    tvNoDataFound.setVisibility(View.INVISIBLE);
                                    if (isRefreshing) {
                                        processMyTeamData.setVisibility(View.GONE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                        myLeagueMyTeamSwipeRefreshLayout.setRefreshing(true);
                                        if (myTeamDataList.size() <= 0)
                                        {
                                            horizontalRow.setVisibility(View.INVISIBLE);
                                        }
                                        else
                                        {
                                            horizontalRow.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        processMyTeamData.setVisibility(View.VISIBLE);
                                        horizontalRow.setVisibility(View.INVISIBLE);
                                        lvMyTeamDataList.setVisibility(View.INVISIBLE);
                                    }
                                }

                                @Override
                                public void onSuccess(int errorCode, String errorMsg) {
                                    processMyTeamData.setVisibility(View.GONE);
                                    myLeagueMyTeamSwipeRefreshLayout.setRefreshing(false);

                                    if (errorCode == 0) {
                                        tvNoDataFound.setVisibility(View.GONE);
                                        tvUserFFScore.setVisibility(View.VISIBLE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                        horizontalRow.setVisibility(View.VISIBLE);
                                        lvMyTeamDataList.setAdapter(new MyTeamAdapter(globalContext, myTeamDataList,mViewGroup,leagueData.getItem(itemPosition).getLeagueName()));
                                    } else if (errorCode == 1) {
                                        // Same extra step as in the drafting refresh branch: a
                                        // failed load with a message also hides the score label.
                                        tvUserFFScore.setVisibility(View.INVISIBLE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(errorMsg);
                                        horizontalRow.setVisibility(View.INVISIBLE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                    } else if (errorCode == 903) {
                                        tvUserFFScore.setVisibility(View.INVISIBLE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(errorMsg);
                                        horizontalRow.setVisibility(View.INVISIBLE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                    } else if (errorCode == 902) {
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setText(R.string.msg_time_out);
                                        horizontalRow.setVisibility(View.INVISIBLE);
                                        lvMyTeamDataList.setVisibility(View.VISIBLE);
                                    }
                                }
                            }).execute();
                        }
                    }
                    else
                    {
                        // Offline at swipe time: the spinner is stopped and a dialog shown. No
                        // request starts, and the list keeps its current contents.
                        myLeagueMyTeamSwipeRefreshLayout.setRefreshing(false);
                        new MessageDialog(globalContext, R.string.no_internet);
                    }


                }
            });

            // Initial load. It runs the same seven-way dispatch as the swipe handler, with false
            // as the first MyTeamDataWSCall argument.
            if(Utility.isOnline(globalContext))
            {
                if(fromWhere.equalsIgnoreCase("FromOpenLeague")){
                    if(fromWhere.equalsIgnoreCase("FromOpenLeague")){
                        // First score request for the open league, started next to the team
                        // request below.
                        new GetMyScore(mOpenLeagueData.getItem(itemPosition).getLeagueID()).execute();
                    }
                    // First load for the open league: tournament and league IDs both come from
                    // mOpenLeagueData at itemPosition.
                    new MyTeamDataWSCall(false,globalContext,mOpenLeagueData.getItem(itemPosition).getTournamentID(),mOpenLeagueData.getItem(itemPosition).getLeagueID()).setListener(new MyTeamDataWSCall.MyTeamListener() {
                        @Override
                        public void onPreSuccess(boolean isRefreshing) {
                            tvNoDataFound.setVisibility(View.INVISIBLE);
                            // On a first load the refresh path applies only if the listener is
                            // told it is refreshing; otherwise the progress bar path below runs.
                            if(isRefreshing)
                            {
                                processMyTeamData.setVisibility(View.GONE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                                myLeagueMyTeamSwipeRefreshLayout.setRefreshing(true);
                                if (myTeamDataList.size() <= 0)
                                {
                                    horizontalRow.setVisibility(View.INVISIBLE);
                                }
                                else
                                {
                                    horizontalRow.setVisibility(View.VISIBLE);
                                }
                            }
                            else
                            {
                                // The progress bar replaces the header and list until the response
                                // is handled.
                                processMyTeamData.setVisibility(View.VISIBLE);
                                horizontalRow.setVisibility(View.INVISIBLE);
                                lvMyTeamDataList.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onSuccess(int errorCode, String errorMsg) {
                            processMyTeamData.setVisibility(View.GONE);
                            myLeagueMyTeamSwipeRefreshLayout.setRefreshing(false);

                            // Code 0 is the only case that installs an adapter and reveals the
                            // score label and header.
                            if (errorCode==0) {
                                tvNoDataFound.setVisibility(View.GONE);
                                tvUserFFScore.setVisibility(View.VISIBLE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                                horizontalRow.setVisibility(View.VISIBLE);
                                // The league name shown by the adapter comes from mOpenLeagueData,
                                // matching the source of the request IDs.
                                lvMyTeamDataList.setAdapter(new MyTeamAdapter(globalContext, myTeamDataList, mViewGroup, mOpenLeagueData.getItem(itemPosition).getLeagueName()));
                            } else if (errorCode == 1) {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFound.setText(errorMsg);
                                horizontalRow.setVisibility(View.INVISIBLE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                            }
                            else if (errorCode == 903)
                            {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFound.setText(errorMsg);
                                horizontalRow.setVisibility(View.INVISIBLE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                            }
                            else if (errorCode == 902) {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFound.setText(R.string.msg_time_out);
                                horizontalRow.setVisibility(View.INVISIBLE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                            }
                        }
                    }).execute();

                }
                else if(fromWhere.equalsIgnoreCase("FromMyLeague")){
                    if(fromWhere.equalsIgnoreCase("FromMyLeague")){
                        // First score request for a league opened from the user's own leagues.
                        new GetMyScore(leagueData.getItem(itemPosition).getLeagueID()).execute();
                    }
                    // First team load with leagueData as the source.
                    new MyTeamDataWSCall(false,globalContext,leagueData.getItem(itemPosition).getTournamentID(),leagueData.getItem(itemPosition).getLeagueID()).setListener(new MyTeamDataWSCall.MyTeamListener() {
                        @Override
                        public void onPreSuccess(boolean isRefreshing) {
                            tvNoDataFound.setVisibility(View.INVISIBLE);
                            if(isRefreshing)
                            {
                                processMyTeamData.setVisibility(View.GONE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                                myLeagueMyTeamSwipeRefreshLayout.setRefreshing(true);
                                if (myTeamDataList.size() <= 0)
                                {
                                    horizontalRow.setVisibility(View.INVISIBLE);
                                }
                                else
                                {
                                    horizontalRow.setVisibility(View.VISIBLE);
                                }
                            }
                            else
                            {
                                processMyTeamData.setVisibility(View.VISIBLE);
                                horizontalRow.setVisibility(View.INVISIBLE);
                                lvMyTeamDataList.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onSuccess(int errorCode, String errorMsg) {
                            processMyTeamData.setVisibility(View.GONE);
                            myLeagueMyTeamSwipeRefreshLayout.setRefreshing(false);

                            if (errorCode==0) {
                                tvNoDataFound.setVisibility(View.GONE);
                                tvUserFFScore.setVisibility(View.VISIBLE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                                horizontalRow.setVisibility(View.VISIBLE);
                                // Adapter over the shared static list, labelled with the
                                // leagueData league name.
                                lvMyTeamDataList.setAdapter(new MyTeamAdapter(globalContext, myTeamDataList, mViewGroup, leagueData.getItem(itemPosition).getLeagueName()));
                            } else if (errorCode == 1) {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFound.setText(errorMsg);
                                horizontalRow.setVisibility(View.INVISIBLE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                            }
                            else if (errorCode == 903)
                            {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFound.setText(errorMsg);
                                horizontalRow.setVisibility(View.INVISIBLE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                            }
                            else if (errorCode == 902) {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFound.setText(R.string.msg_time_out);
                                horizontalRow.setVisibility(View.INVISIBLE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                            }
                        }
                    }).execute();
                }
                else if(fromWhere.equalsIgnoreCase("from_push_Notification_my_team")){
                    if(fromWhere.equalsIgnoreCase("from_push_Notification_my_team")){
                        // First score request when opened from a team notification.
                        new GetMyScore(leagueData.getItem(itemPosition).getLeagueID()).execute();
                    }
                    // First team load for the team notification entry.
                    new MyTeamDataWSCall(false,globalContext,leagueData.getItem(itemPosition).getTournamentID(),leagueData.getItem(itemPosition).getLeagueID()).setListener(new MyTeamDataWSCall.MyTeamListener() {
                        @Override
                        public void onPreSuccess(boolean isRefreshing) {
                            tvNoDataFound.setVisibility(View.INVISIBLE);
                            if(isRefreshing)
                            {
                                processMyTeamData.setVisibility(View.GONE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                                myLeagueMyTeamSwipeRefreshLayout.setRefreshing(true);
                                if (myTeamDataList.size() <= 0)
                                {
                                    horizontalRow.setVisibility(View.INVISIBLE);
                                }
                                else
                                {
                                    horizontalRow.setVisibility(View.VISIBLE);
                                }
                            }
                            else
                            {
                                processMyTeamData.setVisibility(View.VISIBLE);
                                horizontalRow.setVisibility(View.INVISIBLE);
                                lvMyTeamDataList.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onSuccess(int errorCode, String errorMsg) {
                            processMyTeamData.setVisibility(View.GONE);
                            myLeagueMyTeamSwipeRefreshLayout.setRefreshing(false);

                            if (errorCode==0) {
                                tvNoDataFound.setVisibility(View.GONE);
                                tvUserFFScore.setVisibility(View.VISIBLE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                                horizontalRow.setVisibility(View.VISIBLE);
                                lvMyTeamDataList.setAdapter(new MyTeamAdapter(globalContext, myTeamDataList, mViewGroup, leagueData.getItem(itemPosition).getLeagueName()));
                            } else if (errorCode == 1) {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFound.setText(errorMsg);
                                horizontalRow.setVisibility(View.INVISIBLE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                            }
                            else if (errorCode == 903)
                            {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFound.setText(errorMsg);
                                horizontalRow.setVisibility(View.INVISIBLE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                            }
                            else if (errorCode == 902) {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFound.setText(R.string.msg_time_out);
                                horizontalRow.setVisibility(View.INVISIBLE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                            }
                        }
                    }).execute();
                }
                else if(fromWhere.equalsIgnoreCase("from_push_Notification_players")){
                    if(fromWhere.equalsIgnoreCase("from_push_Notification_players")){
                        // First score request when opened from a players notification.
                        new GetMyScore(leagueData.getItem(itemPosition).getLeagueID()).execute();
                    }
                    // First team load for the players notification entry.
                    new MyTeamDataWSCall(false,globalContext,leagueData.getItem(itemPosition).getTournamentID(),leagueData.getItem(itemPosition).getLeagueID()).setListener(new MyTeamDataWSCall.MyTeamListener() {
                        @Override
                        public void onPreSuccess(boolean isRefreshing) {
                            tvNoDataFound.setVisibility(View.INVISIBLE);
                            if(isRefreshing)
                            {
                                processMyTeamData.setVisibility(View.GONE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                                myLeagueMyTeamSwipeRefreshLayout.setRefreshing(true);
                                if (myTeamDataList.size() <= 0)
                                {
                                    horizontalRow.setVisibility(View.INVISIBLE);
                                }
                                else
                                {
                                    horizontalRow.setVisibility(View.VISIBLE);
                                }
                            }
                            else
                            {
                                processMyTeamData.setVisibility(View.VISIBLE);
                                horizontalRow.setVisibility(View.INVISIBLE);
                                lvMyTeamDataList.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onSuccess(int errorCode, String errorMsg) {
                            processMyTeamData.setVisibility(View.GONE);
                            myLeagueMyTeamSwipeRefreshLayout.setRefreshing(false);

                            if (errorCode==0) {
                                tvNoDataFound.setVisibility(View.GONE);
                                tvUserFFScore.setVisibility(View.VISIBLE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                                horizontalRow.setVisibility(View.VISIBLE);
                                lvMyTeamDataList.setAdapter(new MyTeamAdapter(globalContext, myTeamDataList, mViewGroup, leagueData.getItem(itemPosition).getLeagueName()));
                            } else if (errorCode == 1) {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFound.setText(errorMsg);
                                horizontalRow.setVisibility(View.INVISIBLE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                            }
                            else if (errorCode == 903)
                            {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFound.setText(errorMsg);
                                horizontalRow.setVisibility(View.INVISIBLE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                            }
                            else if (errorCode == 902) {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFound.setText(R.string.msg_time_out);
                                horizontalRow.setVisibility(View.INVISIBLE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                            }
                        }
                    }).execute();
                }
                else if(fromWhere.equalsIgnoreCase("from_push_Notification_player_exchange")){
                    if(fromWhere.equalsIgnoreCase("from_push_Notification_player_exchange")){
                        // First score request when opened from a player-exchange notification.
                        new GetMyScore(leagueData.getItem(itemPosition).getLeagueID()).execute();
                    }
                    // First team load for the player-exchange notification entry.
                    new MyTeamDataWSCall(false,globalContext,leagueData.getItem(itemPosition).getTournamentID(),leagueData.getItem(itemPosition).getLeagueID()).setListener(new MyTeamDataWSCall.MyTeamListener() {
                        @Override
                        public void onPreSuccess(boolean isRefreshing) {
                            tvNoDataFound.setVisibility(View.INVISIBLE);
                            if(isRefreshing)
                            {
                                processMyTeamData.setVisibility(View.GONE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                                myLeagueMyTeamSwipeRefreshLayout.setRefreshing(true);
                                if (myTeamDataList.size() <= 0)
                                {
                                    horizontalRow.setVisibility(View.INVISIBLE);
                                }
                                else
                                {
                                    horizontalRow.setVisibility(View.VISIBLE);
                                }
                            }
                            else
                            {
                                processMyTeamData.setVisibility(View.VISIBLE);
                                horizontalRow.setVisibility(View.INVISIBLE);
                                lvMyTeamDataList.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onSuccess(int errorCode, String errorMsg) {
                            processMyTeamData.setVisibility(View.GONE);
                            myLeagueMyTeamSwipeRefreshLayout.setRefreshing(false);

                            if (errorCode==0) {
                                tvNoDataFound.setVisibility(View.GONE);
                                tvUserFFScore.setVisibility(View.VISIBLE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                                horizontalRow.setVisibility(View.VISIBLE);
                                lvMyTeamDataList.setAdapter(new MyTeamAdapter(globalContext, myTeamDataList, mViewGroup, leagueData.getItem(itemPosition).getLeagueName()));
                            } else if (errorCode == 1) {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFound.setText(errorMsg);
                                horizontalRow.setVisibility(View.INVISIBLE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                            }
                            else if (errorCode == 903)
                            {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFound.setText(errorMsg);
                                horizontalRow.setVisibility(View.INVISIBLE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                            }
                            else if (errorCode == 902) {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFound.setText(R.string.msg_time_out);
                                horizontalRow.setVisibility(View.INVISIBLE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                            }
                        }
                    }).execute();
                }
                else if(fromWhere.equalsIgnoreCase("FromDrafting")){
                    if(fromWhere.equalsIgnoreCase("FromDrafting")){
                        // First score request when opened from drafting.
                        new GetMyScore(leagueData.getItem(itemPosition).getLeagueID()).execute();
                    }
                    // First team load for drafting. Unlike its refresh counterpart, this listener
                    // does not hide the score label on codes 1 and 903.
                    new MyTeamDataWSCall(false,globalContext,leagueData.getItem(itemPosition).getTournamentID(),leagueData.getItem(itemPosition).getLeagueID()).setListener(new MyTeamDataWSCall.MyTeamListener() {
                        @Override
                        public void onPreSuccess(boolean isRefreshing) {
                            tvNoDataFound.setVisibility(View.INVISIBLE);
                            if(isRefreshing)
                            {
                                processMyTeamData.setVisibility(View.GONE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                                myLeagueMyTeamSwipeRefreshLayout.setRefreshing(true);
                                if (myTeamDataList.size() <= 0)
                                {
                                    horizontalRow.setVisibility(View.INVISIBLE);
                                }
                                else
                                {
                                    horizontalRow.setVisibility(View.VISIBLE);
                                }
                            }
                            else
                            {
                                processMyTeamData.setVisibility(View.VISIBLE);
                                horizontalRow.setVisibility(View.INVISIBLE);
                                lvMyTeamDataList.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onSuccess(int errorCode, String errorMsg) {
                            processMyTeamData.setVisibility(View.GONE);
                            myLeagueMyTeamSwipeRefreshLayout.setRefreshing(false);

                            if (errorCode==0) {
                                tvNoDataFound.setVisibility(View.GONE);
                                tvUserFFScore.setVisibility(View.VISIBLE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                                horizontalRow.setVisibility(View.VISIBLE);
                                lvMyTeamDataList.setAdapter(new MyTeamAdapter(globalContext, myTeamDataList, mViewGroup, leagueData.getItem(itemPosition).getLeagueName()));
                            } else if (errorCode == 1) {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFound.setText(errorMsg);
                                horizontalRow.setVisibility(View.INVISIBLE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                            }
                            else if (errorCode == 903)
                            {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFound.setText(errorMsg);
                                horizontalRow.setVisibility(View.INVISIBLE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                            }
                            else if (errorCode == 902) {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFound.setText(R.string.msg_time_out);
                                horizontalRow.setVisibility(View.INVISIBLE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                            }
                        }
                    }).execute();
                }
                else if(fromWhere.equalsIgnoreCase("from_push_Notification")){
                    // Plain notification entry: the score request starts here without a repeated
                    // string test.
                    new GetMyScore(leagueData.getItem(itemPosition).getLeagueID()).execute();
                    // First team load for the plain notification entry, from leagueData at
                    // itemPosition.
                    new MyTeamDataWSCall(false,globalContext,leagueData.getItem(itemPosition).getTournamentID(),leagueData.getItem(itemPosition).getLeagueID()).setListener(new MyTeamDataWSCall.MyTeamListener() {
                        @Override
                        public void onPreSuccess(boolean isRefreshing) {
                            tvNoDataFound.setVisibility(View.INVISIBLE);
                            if(isRefreshing)
                            {
                                processMyTeamData.setVisibility(View.GONE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                                myLeagueMyTeamSwipeRefreshLayout.setRefreshing(true);
                                if (myTeamDataList.size() <= 0)
                                {
                                    horizontalRow.setVisibility(View.INVISIBLE);
                                }
                                else
                                {
                                    horizontalRow.setVisibility(View.VISIBLE);
                                }
                            }
                            else
                            {
                                processMyTeamData.setVisibility(View.VISIBLE);
                                horizontalRow.setVisibility(View.INVISIBLE);
                                lvMyTeamDataList.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onSuccess(int errorCode, String errorMsg) {
                            processMyTeamData.setVisibility(View.GONE);
                            myLeagueMyTeamSwipeRefreshLayout.setRefreshing(false);

                            // Success: a new adapter is installed and the header and score label
                            // are shown.
                            if (errorCode==0) {
                                tvNoDataFound.setVisibility(View.GONE);
                                tvUserFFScore.setVisibility(View.VISIBLE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                                horizontalRow.setVisibility(View.VISIBLE);
                                lvMyTeamDataList.setAdapter(new MyTeamAdapter(globalContext, myTeamDataList, mViewGroup, leagueData.getItem(itemPosition).getLeagueName()));
                            } else if (errorCode == 1) {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFound.setText(errorMsg);
                                horizontalRow.setVisibility(View.INVISIBLE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                            }
                            else if (errorCode == 903)
                            {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFound.setText(errorMsg);
                                horizontalRow.setVisibility(View.INVISIBLE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                            }
                            else if (errorCode == 902) {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFound.setText(R.string.msg_time_out);
                                horizontalRow.setVisibility(View.INVISIBLE);
                                lvMyTeamDataList.setVisibility(View.VISIBLE);
                            }
                        }
                    }).execute();
                }
            }
            else
            {
                // Reached if connectivity drops between the two online checks; stops the spinner
                // that was switched on just above.
                myLeagueMyTeamSwipeRefreshLayout.setRefreshing(false);
                new MessageDialog(globalContext, R.string.no_internet);
            }
        }
        else
        {
            // Offline at view creation: only the dialog is shown. No layout is inflated here, so
            // no swipe listener or request is set up for this call.
            new MessageDialog(globalContext, R.string.no_internet);
        }
        // Returns the layout inflated on the online path; on the offline path this is whatever v
        // held before.
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    // Fetches all teams of the league and picks out the current user's score.
    public class GetMyScore extends AsyncTask<Void, Void, Void> {
        /**
         * Raw response body, written and parsed on the inner worker thread. A body that
         * Utility.isNotNull rejects leads to errorCode 1.
         */
        private String result;
        /**
         * Request parameters: a single pair holding the league ID, added in the constructor.
         */
        List<NameValueGroup> nameValuePairs = new ArrayList<NameValueGroup>();
        /**
         * Outcome read by onPostExecute. It is 0 by default, otherwise the server's errorcode
         * value, 901 when that key is missing, 1 for an empty body, 902 on ConnectException and
         * 903 on any other exception.
         */
        private int errorCode = 0;
        /**
         * Takes the league ID from whichever source the calling branch uses. A new task is built
         * for each load because an AsyncTask can execute only once.
         */
        public GetMyScore(String leagueId)
        {
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_ALL_TEAM.PARAM_REQUEST_GET_ALL_TEAM_LEAGUE_ID,leagueId));
        }
        @Override
        protected void onPreExecute() {
            myScore=0;
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if(errorCode==0) {
                tvUserFFScore.setText(String.format("SCORE: %d", myScore));
            }
            else {
                // Any non-zero code forces the score back to 0, even if the worker parsed a
                // matching score before a later element made it fail with 903.
                myScore=0;
                tvUserFFScore.setText(String.format("SCORE: %d", 0));
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // URL for the all-teams call, built from the RestApi constant; the
                            // league ID travels in nameValuePairs.
                            String uri = RestApi.createURI(RestApi.METHODS.GET_ALL_TEAM.GET_ALL_TEAM_WS);
                            result = RestApi.getDataFromURL(uri, nameValuePairs);
                            if (Utility.isNotNull(result)) {
                                JSONObject objRes = new JSONObject(result);
                                // optInt falls back to 901 when errorcode is missing or not
                                // numeric. onPostExecute treats that as failure and shows SCORE:
                                // 0.
                                errorCode = objRes.optInt("errorcode",901);
                                if(errorCode==0) {
                                    // optJSONArray returns null when the data key is missing or
                                    // not an array. The length call below then throws a
                                    // NullPointerException, which the generic catch records as
                                    // 903.
                                    JSONArray jsonArray = objRes.optJSONArray(RestApi.METHODS.GET_ALL_TEAM.PARAM_RESPONSE_GET_ALL_TEAM_DATA);

                                    // Scans every team in the league. The loop does not stop at a
                                    // match, so if two entries carry the user's ID the later one's
                                    // score is kept.
                                    for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                                        // optJSONObject returns null for an element that is not an
                                        // object. The optString call below then throws, which ends
                                        // the scan with code 903.
                                        JSONObject jsonObjectMyTeam = jsonArray.optJSONObject(i1);

                                            // The stored user ID is compared with each team's user
                                            // ID field, ignoring case.
                                            if(Application.preferences.getUserID().equalsIgnoreCase(jsonObjectMyTeam.optString(RestApi.METHODS.GET_ALL_TEAM.PARAM_RESPONSE_GET_ALL_TEAM_USER_ID))) {
                                                if (Utility.isNotNull(jsonObjectMyTeam.optString(RestApi.METHODS.GET_ALL_TEAM.PARAM_RESPONSE_GET_ALL_TEAM_SCORE))) {
                                                    // parseInt accepts only whole numbers. "42" gives
                                                    // 42, while "42.5" throws NumberFormatException,
                                                    // which is caught below as 903, so the label shows
                                                    // SCORE: 0.
                                                    myScore = Integer.parseInt(jsonObjectMyTeam.optString(RestApi.METHODS.GET_ALL_TEAM.PARAM_RESPONSE_GET_ALL_TEAM_SCORE));
                                                }
                                                else {
                                                    // An empty score field on the user's own team counts
                                                    // as 0.
                                                    myScore=0;
                                                }
                                        }
                                    }
                                }
                            }
                            else
                            {
                                // No usable body: code 1, so onPostExecute shows SCORE: 0.
                                errorCode = 1;
                            }
                        } catch (ConnectException e1) {
                            // Connection failure: 902, the same number the team listener maps to
                            // the time-out message.
                            errorCode = 902;
                            e1.printStackTrace();
                        } catch (Exception e1) {
                            // Every other failure, including malformed JSON, a null array or
                            // element, and a non-integer score, lands here as 903.
                            errorCode = 903;
                            e1.printStackTrace();
                        }
                    }
                });
                // The inner thread does the network call and the parsing; this task's own worker
                // only waits for it.
                th.start();
                // Blocks until the inner thread ends. If that wait is interrupted, the catch below
                // logs it, and onPostExecute still runs with whatever errorCode and myScore hold
                // at that moment.
                th.join();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Void task: results reach the UI through the errorCode and myScore fields, not
            // through this return value.
            return null;
        }
    }

}
