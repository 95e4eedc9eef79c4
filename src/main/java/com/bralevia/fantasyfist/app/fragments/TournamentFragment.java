/*
 * Shows upcoming tournaments in a tab and lets the user look up a private league by a
 * seven-character code, then accept or reject its invitation. newInstance stores the activity,
 * context and pager in static fields that onCreateView, both AsyncTask subclasses and the adapter
 * read. Tournaments come from the static tournamentData cache when it has rows, otherwise from
 * GetAllUpComingTournamentWSCall through onDataUpdate. A valid code starts
 * GetPrivateLeagueUsingCodeWSCall, whose result fills privateLeagueData and swaps lvTournament for
 * lvPrivateLeague with a JoinPrivateLeagueAdapter. The row buttons start UpdateMemberStatusWSCall,
 * and its dialog or the back arrow returns to the tournament list through onDataUpdate(true).
 */
package com.bralevia.fantasyfist.app.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevia.fantasyfist.app.Application;
import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.adapter.TournamentAdapter;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.ShortName;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.setter_getter.OpenLeagueDataItem;
import com.bralevia.fantasyfist.app.setter_getter.TournamentData;
import com.bralevia.fantasyfist.app.webservices.GetAllUpComingTournamentWSCall;

import java.net.ConnectException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment shown as one ViewPager page; the NewApi lint check is suppressed for the whole class.
 */
@SuppressLint("NewApi")
public class TournamentFragment extends Fragment {

    /**
     * Static cache of tournament rows shared by every instance of this class. When onCreateView
     * finds it non-empty, it sorts and shows it without a network request; when it is null or
     * empty, a fetch starts instead.
     */
    public static ArrayList<TournamentData> tournamentData = new ArrayList<>();
    /**
     * Read from the ARG_POSITION argument, which newInstance never puts, so Bundle.getInt falls
     * back to 0.
     */
    int tabPosition;
    private static final String ARG_POSITION = "position";
    private static final String ARG_TITLE = "title";
    private SwipeRefreshLayout tournamentSwipeRefreshLayout;
    /**
     * Static UI handles written by newInstance and shared by every instance, so a later
     * newInstance call replaces the values that earlier fragments read.
     */
    static String tabTitle;
    static AppCompatActivity mActivity;
    static ViewGroup mViewGroup;
    static ViewPager mViewPager;
    static Context globalContext;

    /**
     * View references bound in the online branch of onCreateView and read later by the listeners,
     * the two tasks and the adapter.
     */
    private EditText edtCouponCode;
    private ListView lvTournament;
    private ListView lvPrivateLeague;
    private TextView tvNoDataFound;
    private ProgressBar processTournament;
    private RelativeLayout rlSearchBar;

    /**
     * Saves its arguments in the static fields before building the fragment and puts only the
     * title in the argument Bundle; everything else is read back from the statics.
     */
    public static Fragment newInstance(ViewGroup viewGroup, Context context, AppCompatActivity activity, String title, ViewPager viewPager) {
        globalContext = context;
        mActivity = activity;
        mViewPager = viewPager;
        mViewGroup = viewGroup;
        TournamentFragment f = new TournamentFragment();
        Bundle b = new Bundle();
        b.putString(ARG_TITLE, title);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabPosition = getArguments().getInt(ARG_POSITION);
        // The title goes into a static field, so the fragment created last decides tabTitle for
        // all instances.
        tabTitle = getArguments().getString(ARG_TITLE);
    }

    /**
     * Builds the tab from fragment_tournaments in one of two ways. Online, it binds all views,
     * wires the refresh, search and join listeners, and shows cached or fetched tournaments.
     * Offline, it binds only the refresh layout and creates a no_internet dialog. Connectivity is
     * tested with Utility.isOnline when the view is built, and each later action tests it again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to the hosting activity when the statics were never set, such as when the
        // fragment is created without newInstance.
        if (mActivity == null) {
            mActivity = (AppCompatActivity) getActivity();
        }
        if (globalContext == null) {
            globalContext = getActivity();
        }
        // Hides the soft keyboard left open by the previously focused view. Any exception from
        // this step is swallowed so it cannot stop the view from being built.
        InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view;
        try {
            View curView = mActivity.getCurrentFocus();
            if (curView != null) {
                inputMethodManager.hideSoftInputFromWindow(curView.getWindowToken(), 0);
            }
        } catch (Exception exp) {
        }
        if (Utility.isOnline(globalContext)) {
            view = inflater.inflate(R.layout.fragment_tournaments, container, false);
            edtCouponCode = (EditText) view.findViewById(R.id.edtCouponCode);
            ImageView btnAdd = (ImageView) view.findViewById(R.id.btnJoinPrivateLeague);
            rlSearchBar = (RelativeLayout) view.findViewById(R.id.rlSearchBar);
            processTournament = (ProgressBar) view.findViewById(R.id.processTournament);
            lvTournament = (ListView) view.findViewById(R.id.tournament_cardList);
            lvPrivateLeague = (ListView) view.findViewById(R.id.lvPrivateLeague);
            tvNoDataFound = (TextView) view.findViewById(R.id.tvNoDataFound);

            // The spinner starts in the refreshing state. It is turned off below when cached data
            // is shown or the device is offline; otherwise the fetch task receives the layout.
            tournamentSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.tournamentSwipeRefreshLayout);
            tournamentSwipeRefreshLayout.setColorSchemeResources(R.color.primary, R.color.orange, R.color.primaryDark, R.color.green, R.color.blue);
            tournamentSwipeRefreshLayout.setRefreshing(true);
            // Pull-to-refresh always asks for a fresh load with onDataUpdate(true). When offline,
            // it stops the spinner at once, and the dialog's click handler does nothing.
            tournamentSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (Utility.isOnline(globalContext)) {
                        onDataUpdate(true);
                    } else {
                        tournamentSwipeRefreshLayout.setRefreshing(false);
                        new MessageDialog(globalContext, R.string.no_internet, new MessageDialog.onButtonClickListener() {

                            @Override
                            public void onClick() {
                            }
                        });
                    }
                }
            });
            // Cached path: shows the search bar and tournament list straight from tournamentData
            // and skips the network.
            if (tournamentData != null && tournamentData.size() > 0) {
                rlSearchBar.setVisibility(View.VISIBLE);
                edtCouponCode.setVisibility(View.VISIBLE);
                lvTournament.setVisibility(View.VISIBLE);
                tvNoDataFound.setVisibility(View.GONE);
                tournamentSwipeRefreshLayout.setRefreshing(false);
                // Sorts in place, descending by the case-insensitive text of getIsPlayersAvail,
                // because rhs is compared with lhs. For example, rows whose values print as "1"
                // and "0" end up with "1" first. Since tournamentData is static, every reader of
                // the list sees the new order.
                Collections.sort(tournamentData, new Comparator<TournamentData>() {
                    @Override
                    public int compare(TournamentData lhs, TournamentData rhs) {
                        return String.valueOf(rhs.getIsPlayersAvail()).compareToIgnoreCase(String.valueOf(lhs.getIsPlayersAvail()));
                    }
                });
                lvTournament.setAdapter(new TournamentAdapter(globalContext, mActivity, tournamentData, mViewPager));

            } else {
                // Empty cache: fetch with onDataUpdate(false), the only caller in this class that
                // passes false. When offline, the spinner is stopped so it does not keep running.
                if (Utility.isOnline(globalContext)) {
                    onDataUpdate(false);
                } else {
                    tournamentSwipeRefreshLayout.setRefreshing(false);
                    new MessageDialog(globalContext, R.string.no_internet);
                }
            }
            // Lets the keyboard's search or done key, or a hardware Enter press, submit the coupon
            // code the same way the add button does.
            edtCouponCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // && binds tighter than ||, so the event checks apply only to the Enter case.
                    // event may be null for IME actions, hence the null check before reading it.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE ||
                            event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (Utility.isOnline(globalContext)) {
                            // Validation order: blank text after trim gives coupon_code_required,
                            // then any trimmed length other than 7 gives coupon_code_not_valid.
                            // For example, " ABC12 " trims to 5 characters and is rejected, while
                            // " ABC1234 " trims to 7 and is sent. Focus returns to the field
                            // either way.
                            if (edtCouponCode.getText().toString().trim().equalsIgnoreCase("")) {
                                Toast.makeText(globalContext, globalContext.getResources().getString(R.string.coupon_code_required), Toast.LENGTH_LONG).show();
                                edtCouponCode.requestFocus();
                            } else if (edtCouponCode.getText().toString().trim().length() != 7) {
                                Toast.makeText(globalContext, globalContext.getResources().getString(R.string.coupon_code_not_valid), Toast.LENGTH_LONG).show();
                                edtCouponCode.requestFocus();
                            } else {
                                // Sends the trimmed code, not the raw text, together with the
                                // stored user ID.
                                new GetPrivateLeagueUsingCodeWSCall(Application.preferences.getUserID(), edtCouponCode.getText().toString().trim()).execute();
                            }
                        } else {
                            new MessageDialog(globalContext, R.string.no_internet);
                        }
                        // Returning true consumes the action even when validation failed or the
                        // device is offline; other actions return false so the default editor
                        // handling runs.
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            // Same checks and request as the editor listener above, for taps on the add image.
            btnAdd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (Utility.isOnline(globalContext)) {
                        if (edtCouponCode.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.makeText(globalContext, globalContext.getResources().getString(R.string.coupon_code_required), Toast.LENGTH_LONG).show();
                            edtCouponCode.requestFocus();
                        } else if (edtCouponCode.getText().toString().trim().length() != 7) {
                            Toast.makeText(globalContext, globalContext.getResources().getString(R.string.coupon_code_not_valid), Toast.LENGTH_LONG).show();
                            edtCouponCode.requestFocus();
                        } else {
                            new GetPrivateLeagueUsingCodeWSCall(Application.preferences.getUserID(), edtCouponCode.getText().toString().trim()).execute();
                        }
                    } else {
                        new MessageDialog(globalContext, R.string.no_internet);
                    }
                }

            });
        } else {
            // Offline path: only the refresh layout is looked up, so the other view fields are not
            // assigned by this call, and no listeners are attached.
            view = inflater.inflate(R.layout.fragment_tournaments, container, false);
            tournamentSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.tournamentSwipeRefreshLayout);
            tournamentSwipeRefreshLayout.setColorSchemeResources(R.color.primary, R.color.orange, R.color.primaryDark, R.color.green, R.color.blue);
            tournamentSwipeRefreshLayout.setRefreshing(false);
            new MessageDialog(globalContext, R.string.no_internet);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Starts the tournament fetch task and hands it every view it updates, including the refresh
     * layout and progress bar. The flag is true for pull-to-refresh and after leaving the private
     * league view, and false only for the first load with an empty cache.
     */
    public void onDataUpdate(boolean isDataUpdate) {
        new GetAllUpComingTournamentWSCall(isDataUpdate, globalContext, mActivity, mViewPager, rlSearchBar, tvNoDataFound, lvTournament, lvPrivateLeague, tournamentSwipeRefreshLayout, processTournament, edtCouponCode).execute();
    }

    /**
     * Looks up private leagues by code. onPreExecute swaps the tournament list for a progress bar,
     * doInBackground calls the open-league detail service and parses the reply, and onPostExecute
     * picks the screen state from errorCode. Codes: 0 success, 1 server error with message, 902
     * connection failure, 903 any other exception, and 901 when the reply lacks "errorcode".
     */
    public class GetPrivateLeagueUsingCodeWSCall extends AsyncTask<Void, Void, Void> {
        List<NameValueGroup> nameValuePairs = new ArrayList<>();
        private int errorCode = 0;
        private String errorMessage = "";
        private ArrayList<OpenLeagueDataItem> fetchedLeagueData;

        public GetPrivateLeagueUsingCodeWSCall(String userID, String leagueCode) {
            // The tournament ID parameter is always sent empty; only the user ID and league code
            // carry values.
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_REQUEST_GET_ALL_OPEN_LEAGUE_DETAIL_USER_ID, userID));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_REQUEST_GET_ALL_OPEN_LEAGUE_DETAIL_TOURNAMENT_ID, ""));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_REQUEST_GET_ALL_OPEN_LEAGUE_DETAIL_LEAGUE_CODE, leagueCode));
        }

        /**
         * Runs on the UI thread before the request. Because lvTournament is hidden here, each
         * outcome below decides which list becomes visible again.
         */
        @Override
        protected void onPreExecute() {
            processTournament.setVisibility(View.VISIBLE);
            lvTournament.setVisibility(View.GONE);
            super.onPreExecute();
        }

        /**
         * Runs on the UI thread after doInBackground returns. Any errorCode not listed, such as
         * 901, matches no branch, so only the progress bar is hidden and the lists keep the state
         * set in onPreExecute.
         */
        @Override
        protected void onPostExecute(Void result) {
            processTournament.setVisibility(View.GONE);
            if (errorCode == 0) {
                // A null list means no success reply was parsed, as when the response failed
                // Utility.isNotNull and errorCode kept its initial 0. In that case
                // privateLeagueData keeps its previous rows and is shown again; otherwise the old
                // rows are replaced, not merged.
                if (fetchedLeagueData != null) {
                    privateLeagueData.clear();
                    privateLeagueData.addAll(fetchedLeagueData);
                }
                tvNoDataFound.setVisibility(View.GONE);
                lvPrivateLeague.setVisibility(View.VISIBLE);
                lvTournament.setVisibility(View.GONE);
                // A new adapter is set on every success. It holds no list of its own and reads
                // privateLeagueData directly.
                lvPrivateLeague.setAdapter(new JoinPrivateLeagueAdapter(globalContext));
            } else if (errorCode == 1) {
                // Error code 1 shows the server's message. The code field is cleared and the
                // tournaments reloaded only after the user taps.
                new MessageDialog(globalContext, errorMessage, new MessageDialog.onButtonClickListener() {

                    @Override
                    public void onClick() {
                        edtCouponCode.setText("");
                        lvPrivateLeague.setVisibility(View.GONE);
                        onDataUpdate(true);
                    }
                });
            } else if (errorCode == 903) {
                // Exception (903) and connection failure (902) both clear the code, hide both
                // lists and show tvNoDataFound; they differ only in the dialog text.
                edtCouponCode.setText("");
                tvNoDataFound.setVisibility(View.VISIBLE);
                lvPrivateLeague.setVisibility(View.GONE);
                lvTournament.setVisibility(View.GONE);
                new MessageDialog(globalContext, R.string.msg_try_again);
            } else if (errorCode == 902) {
                edtCouponCode.setText("");
                new MessageDialog(globalContext, R.string.msg_time_out);
                tvNoDataFound.setVisibility(View.VISIBLE);
                lvPrivateLeague.setVisibility(View.GONE);
                lvTournament.setVisibility(View.GONE);
            }
            super.onPostExecute(result);
        }


        /**
         * Returns null in every case, so results reach onPostExecute only through errorCode,
         * errorMessage and fetchedLeagueData.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The work runs on a second thread and join() waits for it to finish. Because of
                // the join, errorCode and fetchedLeagueData written on that thread are visible to
                // onPostExecute, which copies the leagues into privateLeagueData.
                Thread thread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            // Builds the service URL and sends the three parameters from the
                            // constructor; a ConnectException raised here is reported as 902.
                            String urlOpenLeague = RestApi.createURI(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.GET_ALL_OPEN_LEAGUE_DETAIL_WS);
                            String resultOpenLeague = RestApi.getDataFromURL(urlOpenLeague, nameValuePairs);
                            if (Utility.isNotNull(resultOpenLeague)) {
                                JSONObject objResOpenLeague = new JSONObject(resultOpenLeague);
                                // A reply without "errorcode" gets 901, which onPostExecute does
                                // not handle. optString yields an empty string when "message" is
                                // absent.
                                errorCode = objResOpenLeague.optInt("errorcode", 901);
                                errorMessage = objResOpenLeague.optString("message");
                                if (errorCode == 0) {
                                    fetchedLeagueData = new ArrayList<>();
                                    // getJSONArray throws when the data key is missing or is not
                                    // an array. That lands in the generic catch as 903, so the
                                    // empty list created just before is never shown.
                                    JSONArray jArrayOpenLeague = objResOpenLeague.getJSONArray(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_DATA);
                                    for (int i1 = 0; i1 < jArrayOpenLeague.length(); i1++) {
                                        JSONObject dataObjectOpenLeague = jArrayOpenLeague.getJSONObject(i1);
                                        // Each array element becomes one OpenLeagueDataItem, and
                                        // optString stores an empty string for any missing field
                                        // instead of failing.
                                        OpenLeagueDataItem data = new OpenLeagueDataItem();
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
                                        // The server time comes from the top-level reply, not from
                                        // the league element, so every item in one reply carries
                                        // the same value. The adapter compares it with the draft
                                        // time to fill the days text.
                                        data.setCurrentServerDateTime(objResOpenLeague.optString(RestApi.METHODS.GET_ALL_OPEN_LEAGUE_DETAIL.PARAM_RESPONSE_GET_ALL_OPEN_LEAGUE_DETAIL_SERVER_CURRENT_DATE_TIME));
                                        fetchedLeagueData.add(data);
                                    }
                                }
                            }
                        } catch (ConnectException cex) {
                            // ConnectException is caught before the general Exception so that
                            // connection failures keep their own code.
                            errorCode = 902;
                            cex.printStackTrace();
                        } catch (Exception e) {
                            errorCode = 903;
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
                thread.join();
            } catch (Exception e) {
                // An interrupt or other failure around start or join is only logged. errorCode
                // then holds whatever the inner thread had set, which may still be 0.
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Filled by GetPrivateLeagueUsingCodeWSCall and read by JoinPrivateLeagueAdapter. It is only
     * written on the UI thread, in that task's onPostExecute.
     */
    private ArrayList<OpenLeagueDataItem> privateLeagueData = new ArrayList<>();

    /**
     * Binds privateLeagueData to rows of row_private_league. It reads the outer field on every
     * call, so changing that list's contents changes what the next layout pass shows.
     */
    private class JoinPrivateLeagueAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public JoinPrivateLeagueAdapter(Context context) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * The count and items come straight from privateLeagueData, and positions double as IDs,
         * so IDs do not follow a league across reloads.
         */
        @Override
        public int getCount() {
            return privateLeagueData.size();
        }

        @Override
        public Object getItem(int position) {
            return privateLeagueData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * Reuses rows through a view holder: a new row is inflated and its children looked up
         * once, and later binds fetch the holder from the tag. Every bind rewrites all texts,
         * visibilities and listeners, because a recycled row still carries the previous league's
         * values.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder contactViewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.row_private_league, parent, false);
                contactViewHolder = new ViewHolder();
                contactViewHolder.tvTournamentTitle = (TextView) convertView.findViewById(R.id.tvTournamentTitle);
                contactViewHolder.tvLeagueTitle = (TextView) convertView.findViewById(R.id.tvLeagueTitle);
                contactViewHolder.tvLeagueWhoIsCreate = (TextView) convertView.findViewById(R.id.tvLeagueWhoIsCreate);
                // Selecting the TextView is what lets it scroll when the layout gives it marquee
                // ellipsizing.
                contactViewHolder.tvLeagueWhoIsCreate.setSelected(true);
                contactViewHolder.tvOpenLeagueEntryFee = (TextView) convertView.findViewById(R.id.tvOpenLeagueEntryFee);
                contactViewHolder.tvOpenLeagueDays = (TextView) convertView.findViewById(R.id.tvOpenLeagueDays);
                contactViewHolder.tvFirstWinPrice = (TextView) convertView.findViewById(R.id.tvFirstWinPrice);
                contactViewHolder.tvSecondWinPrice = (TextView) convertView.findViewById(R.id.tvSecondWinPrice);
                contactViewHolder.tvTotalTeam = (TextView) convertView.findViewById(R.id.tvTotalTeam);
                contactViewHolder.tvOpenInvite = (TextView) convertView.findViewById(R.id.tvOpenInvite);
                contactViewHolder.btnAccept = (Button) convertView.findViewById(R.id.btnAccept);
                contactViewHolder.btnReject = (Button) convertView.findViewById(R.id.btnReject);
                contactViewHolder.backNavigation = (ImageView) convertView.findViewById(R.id.backNavigation);
                convertView.setTag(contactViewHolder);
            } else {
                contactViewHolder = (ViewHolder) convertView.getTag();
            }
            contactViewHolder.tvTournamentTitle.setText(privateLeagueData.get(position).getTournamentName());
            contactViewHolder.tvLeagueTitle.setText(privateLeagueData.get(position).getLeagueName());
            // The owner name is first and last name joined by a space, shortened by ShortName and
            // wrapped as "(by: ...)".
            contactViewHolder.tvLeagueWhoIsCreate.setText(String.format("(by: %s)", ShortName.longToShortUserName(privateLeagueData.get(position).getOwnerFirstName() + " " + privateLeagueData.get(position).getOwnerLastName())));
            // Both counts must be numeric strings. optString gives an empty string for a missing
            // field, and Integer.parseInt throws NumberFormatException on it.
            int totalInvitedInLeague = Integer.parseInt(privateLeagueData.get(position).getTotalJoinedOpenLeague());
            int totalNoOfTeam = Integer.parseInt(privateLeagueData.get(position).getTotalNoOfTeam());
            // Open positions are total teams minus joined, floored at zero. With 8 teams and 5
            // joined the row shows 3; with 8 teams and 9 joined it shows 0 instead of -3.
            int resultOpenPosition = totalNoOfTeam - totalInvitedInLeague;
            if (resultOpenPosition == 0 || resultOpenPosition < 0) {
                contactViewHolder.tvOpenInvite.setText(String.format("%s %d", globalContext.getResources().getString(R.string.open_league_open_positions), 0));
            } else {
                contactViewHolder.tvOpenInvite.setText(String.format("%s %d", globalContext.getResources().getString(R.string.open_league_open_positions), resultOpenPosition));
            }
            // Total teams is shown from the raw string, not the parsed int, so it appears exactly
            // as received.
            contactViewHolder.tvTotalTeam.setText(String.format("%s %s", globalContext.getResources().getString(R.string.open_league_total_team), privateLeagueData.get(position).getTotalNoOfTeam()));

            // Both times must start in the form yyyy-MM-dd HH:mm. DateFormat.parse reads from the
            // beginning and ignores trailing text such as seconds. A new formatter per bind keeps
            // it confined to this call.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            try {
                String fromDate = privateLeagueData.get(position).getCurrentServerDateTime();
                String toDate = privateLeagueData.get(position).getDraftDateTime();
                Date startDate = dateFormat.parse(fromDate);
                Date endDate = dateFormat.parse(toDate);
                // The server's current time is passed as the start and the draft time as the end.
                // On a ParseException, this row's days text is not set.
                contactViewHolder.tvOpenLeagueDays.setText(Utility.daysCountForInvitedFriendInLeague(startDate, endDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Prize lines follow the settings: if the first prize is inactive, only the second
            // line shows; otherwise, if the second is inactive, only the first shows; otherwise
            // both show. When both are inactive, the first branch still wins, so the second prize
            // stays visible. Amounts use %d with a literal " C" suffix.
            if (Application.preferences.getSettingWinFirstAmountStatus().equalsIgnoreCase("Inactive")) {
                contactViewHolder.tvFirstWinPrice.setVisibility(View.GONE);
                contactViewHolder.tvSecondWinPrice.setVisibility(View.VISIBLE);
                contactViewHolder.tvSecondWinPrice.setText(String.format("%s %d C", globalContext.getResources().getString(R.string.open_league_second_win_price), Application.preferences.getSettingWinSecondAmount()));
            } else if (Application.preferences.getSettingWinSecondAmountStatus().equalsIgnoreCase("Inactive")) {
                contactViewHolder.tvFirstWinPrice.setVisibility(View.VISIBLE);
                contactViewHolder.tvFirstWinPrice.setText(String.format("%s %d C", globalContext.getResources().getString(R.string.open_league_first_win_price), Application.preferences.getSettingWinFirstAmount()));
                contactViewHolder.tvSecondWinPrice.setVisibility(View.GONE);
            } else {
                contactViewHolder.tvFirstWinPrice.setVisibility(View.VISIBLE);
                contactViewHolder.tvSecondWinPrice.setVisibility(View.VISIBLE);
                contactViewHolder.tvFirstWinPrice.setText(String.format("%s %d C", globalContext.getResources().getString(R.string.open_league_first_win_price), Application.preferences.getSettingWinFirstAmount()));
                contactViewHolder.tvSecondWinPrice.setText(String.format("%s %d C", globalContext.getResources().getString(R.string.open_league_second_win_price), Application.preferences.getSettingWinSecondAmount()));
            }
            // The entry fee line is hidden only when its status equals "Inactive" ignoring case;
            // any other status shows it.
            if (Application.preferences.getSettingEntryFeeForLeagueStatus().equalsIgnoreCase("Inactive")) {
                contactViewHolder.tvOpenLeagueEntryFee.setVisibility(View.GONE);
            } else {
                contactViewHolder.tvOpenLeagueEntryFee.setVisibility(View.VISIBLE);
                contactViewHolder.tvOpenLeagueEntryFee.setText(String.format("%s %d C", globalContext.getResources().getString(R.string.open_league_entry_fee), Application.preferences.getSettingEntryFeeForLeague()));
            }

            // The back arrow leaves the private league view: it hides that list, clears the code
            // and reloads tournaments with onDataUpdate(true).
            contactViewHolder.backNavigation.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    lvPrivateLeague.setVisibility(View.GONE);
                    edtCouponCode.setText("");
                    onDataUpdate(true);
                }
            });

            // position is captured as final at bind time. Because listeners are replaced on every
            // bind, a recycled row acts on its current league. Offline taps do nothing and show no
            // message.
            contactViewHolder.btnAccept.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View paramView) {
                    if (Utility.isOnline(globalContext)) {
                        // Sends the league owner, the current user, the league ID and the user's
                        // shortened, UTF-8 converted full name with status "Accepted". The reject
                        // handler below differs only in sending "Rejected".
                        new UpdateMemberStatusWSCall(privateLeagueData.get(position).getLeagueOwnerID(),
                                Application.preferences.getUserID(),
                                privateLeagueData.get(position).getLeagueID(),
                                Utility.convertToUTF8(ShortName.longToShortUserNameNormal(Application.preferences.getUserFirstName() + " " + Application.preferences.getUserLastName())),
                                "Accepted").execute();
                    }
                }
            });

            contactViewHolder.btnReject.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View paramView) {
                    if (Utility.isOnline(globalContext)) {
                        new UpdateMemberStatusWSCall(privateLeagueData.get(position).getLeagueOwnerID(),
                                Application.preferences.getUserID(),
                                privateLeagueData.get(position).getLeagueID(),
                                Utility.convertToUTF8(ShortName.longToShortUserNameNormal(Application.preferences.getUserFirstName() + " " + Application.preferences.getUserLastName())),
                                "Rejected").execute();
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds the row's child views so findViewById runs once per inflated row.
         */
        class ViewHolder {
            Button btnAccept;
            Button btnReject;
            ImageView backNavigation;
            TextView tvTournamentTitle;
            TextView tvOpenInvite;
            TextView tvLeagueTitle;
            TextView tvOpenLeagueDays;
            TextView tvLeagueWhoIsCreate;
            TextView tvTotalTeam;
            TextView tvOpenLeagueEntryFee;
            TextView tvFirstWinPrice;
            TextView tvSecondWinPrice;
        }
    }

    /**
     * Sends the user's accept or reject answer to the join-private-league service behind a
     * non-cancelable progress dialog, then reports the outcome. It uses the same errorCode scheme
     * as the lookup task, but a reply that fails Utility.isNotNull counts as 903 here.
     */
    public class UpdateMemberStatusWSCall extends AsyncTask<Void, Void, Void> {
        List<NameValueGroup> nameValuePairs = new ArrayList<>();
        private int errorCode = 0;
        /**
         * result holds the raw reply for logging; msg is the success text chosen from
         * mInviteStatus.
         */
        private String errorMessage = "", result, msg;
        private ProgressDialog mLoader;
        /**
         * Kept to pick the success message in onPostExecute.
         */
        private String mInviteStatus;

        /**
         * Request parameter order: owner ID, member ID, full name, league ID, invite status.
         */
        UpdateMemberStatusWSCall(String leagueOwnerUserID, String loggedInUserID, String leagueID,
                                 String loggedInUserFullName, String inviteStatus) {
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.JOIN_PRIVATE_LEAGUE.PARAM_REQUEST_JOIN_PRIVATE_LEAGUE_OWNER_ID, leagueOwnerUserID));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.JOIN_PRIVATE_LEAGUE.PARAM_REQUEST_JOIN_PRIVATE_LEAGUE_MEMBER_ID, loggedInUserID));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.JOIN_PRIVATE_LEAGUE.PARAM_REQUEST_JOIN_PRIVATE_LEAGUE_USER_FULL_NAME, loggedInUserFullName));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.JOIN_PRIVATE_LEAGUE.PARAM_REQUEST_JOIN_PRIVATE_LEAGUE_ID, leagueID));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.JOIN_PRIVATE_LEAGUE.PARAM_REQUEST_JOIN_PRIVATE_LEAGUE_INVITE_STATUS, inviteStatus));
            mInviteStatus = inviteStatus;
        }

        @Override
        protected void onPreExecute() {
            // getString is the Fragment method and throws IllegalStateException if the fragment is
            // not attached when the task starts. setCancelable(false) keeps the back key from
            // dismissing the dialog before onPostExecute.
            mLoader = new ProgressDialog(globalContext);
            mLoader.setMessage(getString(R.string.msg_loading));
            mLoader.setCancelable(false);
            mLoader.show();
            super.onPreExecute();
        }

        /**
         * Runs on the UI thread after the request. A code outside the handled ones, such as 901,
         * only dismisses the loader and shows nothing.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            if (this.mLoader.isShowing())
                this.mLoader.dismiss();
            // Success and error 1 end the same way once the dialog is tapped: the private list is
            // hidden, the code cleared and the tournaments reloaded.
            if (errorCode == 0) {
                // The adapter passes only "Accepted" or "Rejected"; any other status would leave
                // msg null.
                if (mInviteStatus.equalsIgnoreCase("Accepted")) {
                    msg = "Invitation accepted.";
                } else if (mInviteStatus.equalsIgnoreCase("Rejected")) {
                    msg = "Invitation rejected.";
                }
                new MessageDialog(globalContext, msg, new MessageDialog.onButtonClickListener() {
                    @Override
                    public void onClick() {
                        lvPrivateLeague.setVisibility(View.GONE);
                        edtCouponCode.setText("");
                        onDataUpdate(true);
                    }
                });
            } else if (errorCode == 1) {
                new MessageDialog(globalContext, errorMessage, new MessageDialog.onButtonClickListener() {
                    @Override
                    public void onClick() {
                        lvPrivateLeague.setVisibility(View.GONE);
                        edtCouponCode.setText("");
                        onDataUpdate(true);
                    }
                });
            } else if (errorCode == 903) {
                // On 903 and 902, only the code field is cleared, and the private league list is
                // left as it is.
                edtCouponCode.setText("");
                new MessageDialog(globalContext, R.string.msg_try_again);
            } else if (errorCode == 902) {
                edtCouponCode.setText("");
                new MessageDialog(globalContext, R.string.msg_time_out);
            }
            super.onPostExecute(aVoid);
        }

        /**
         * Uses the same start-and-join pattern as the lookup task, so onPostExecute sees the
         * fields set by the inner thread.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread thread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            String urlJoinPrivateLeague = RestApi.createURI(RestApi.METHODS.JOIN_PRIVATE_LEAGUE.JOIN_PRIVATE_LEAGUE_WS);
                            // The raw reply is kept in result so that a success can be logged at
                            // warning level under "Update Member Res.".
                            result = RestApi.getDataFromURL(urlJoinPrivateLeague, nameValuePairs);
                            if (Utility.isNotNull(result)) {
                                JSONObject objRes = new JSONObject(result);
                                errorCode = objRes.optInt("errorcode", 901);
                                errorMessage = objRes.optString("message");
                                if (errorCode == 0) {
                                    Log.w("Update Member Res.", result);
                                }
                            } else {
                                // A missing reply counts as 903 here, while in the lookup task
                                // errorCode stays 0 in the same case.
                                errorCode = 903;
                            }
                        } catch (ConnectException cex) {
                            // Connection failures get their own code 902, caught ahead of the
                            // generic 903.
                            errorCode = 902;
                            cex.printStackTrace();
                        } catch (Exception e) {
                            errorCode = 903;
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
                thread.join();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
