/*
 * Lists open leagues and filters them by tournament with a spinner; the list can be reloaded by
 * swiping down. onCreate registers the instance in the static sTournamentForOpenLeague, so other
 * code can pick a tournament through setTournament, which moves the spinner and so runs its
 * filter. Loading is handed to GetAllOpenLeagueWSCall together with the list, spinner, progress
 * and refresh views. The filter reads the static lists openLeagueDataOriginal and navSpinner,
 * which this code only reads.
 */
package com.bralevia.fantasyfist.app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.Application;
import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.adapter.OpenLeagueAdapter;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.TournamentDropDown;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.setter_getter.OpenLeagueDataItem;
import com.bralevia.fantasyfist.app.setter_getter.TournamentData;
import com.bralevia.fantasyfist.app.webservices.GetAllOpenLeagueWSCall;

import java.util.ArrayList;

@SuppressLint("NewApi") public class OpenLeagueFragment extends Fragment implements TournamentDropDown {

    public static TournamentDropDown sTournamentForOpenLeague;


    private static final String ARG_TITLE = "title";
    private static final String ARG_POSITION = "position";
    public static ArrayList<OpenLeagueDataItem> openLeagueDataOriginal = new ArrayList<>();
    public Spinner spnOpenLeagueFilter;
    private static Context globalContext;

    static AppCompatActivity mActivity;
    static ViewGroup mViewGroup;
    public static ArrayList<TournamentData> navSpinner = new ArrayList<>();
    int tabPosition;
    private ListView lvOpenLeague;
    private ProgressBar processOpenLeague;
    private TextView tvNoDataFound;
    private SwipeRefreshLayout openLeagueSwipeRefreshLayout;

    /**
     * Context, activity and view group go into static fields; only the title goes into the Bundle.
     */
    public static Fragment newInstance(final ViewGroup viewGroup, final Context context, final AppCompatActivity activity, final String title) {
        globalContext = context;
        mActivity = activity;
        mViewGroup = viewGroup;
        final OpenLeagueFragment openLeagueFragment = new OpenLeagueFragment();
        final Bundle b = new Bundle();
        b.putString(ARG_TITLE, title);
        openLeagueFragment.setArguments(b);
        return openLeagueFragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the static context and activity from newInstance with the activity this
        // fragment is attached to.
        globalContext = getActivity();
        if (getActivity() instanceof AppCompatActivity) {
            mActivity = (AppCompatActivity) getActivity();
        }
        sTournamentForOpenLeague = this;
        // newInstance never stores ARG_POSITION, so this reads Bundle.getInt's default of 0.
        tabPosition = getArguments().getInt(ARG_POSITION);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            View focus = mActivity.getCurrentFocus();
            if (focus != null) {
                inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }

        View v;
        if (Utility.isOnline(globalContext)) {
            v = inflater.inflate(R.layout.fragment_open_league, container, false);

            processOpenLeague = (ProgressBar) v.findViewById(R.id.processOpenLeague);
            lvOpenLeague = (ListView) v.findViewById(R.id.open_league_cardList);
            tvNoDataFound = (TextView) v.findViewById(R.id.tvNoDataFound);
            spnOpenLeagueFilter = (Spinner) v.findViewById(R.id.spnOpenLeagueFilter);
            openLeagueSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.openLeagueSwipeRefreshLayout);
            openLeagueSwipeRefreshLayout.setColorSchemeResources(R.color.primary, R.color.orange, R.color.primaryDark, R.color.green, R.color.blue);
            // The refresh indicator starts on; the offline branches below turn it off here.
            openLeagueSwipeRefreshLayout.setRefreshing(true);
            openLeagueSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override public void onRefresh() {
                    if (Utility.isOnline(globalContext)) {
                        // true marks a load started by the swipe; the first load below passes
                        // false.
                        onDataUpdate(true);
                    } else {
                        openLeagueSwipeRefreshLayout.setRefreshing(false);
                        new MessageDialog(globalContext, R.string.no_internet);
                    }
                }
            });
            spnOpenLeagueFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    try {
                        // Position 0 shows every league. Any other position keeps the leagues
                        // whose tournament ID matches navSpinner at the same index, ignoring case;
                        // for example, position 2 compares against navSpinner.get(2).
                        if (position != 0) {
                            ArrayList<OpenLeagueDataItem> temp_openLeagueData = new ArrayList<>();
                            for (int j = 0; j < openLeagueDataOriginal.size(); j++) {

                                if ((openLeagueDataOriginal.get(j).getTournamentID()).equalsIgnoreCase(navSpinner.get(position).getTournamentID())) {
                                    temp_openLeagueData.add(openLeagueDataOriginal.get(j));
                                }
                            }

                            if (temp_openLeagueData.size() != 0) {
                                lvOpenLeague.setAdapter(new OpenLeagueAdapter(globalContext, mActivity, temp_openLeagueData));
                            } else {
                                new MessageDialog(globalContext, globalContext.getResources().getString(R.string.no_league_found, navSpinner.get(position).getTournamentName()), new MessageDialog.onButtonClickListener() {
                                    @Override
                                    public void onClick() {
                                        // Going back to position 0 fires this listener again and
                                        // restores the full list.
                                        spnOpenLeagueFilter.setSelection(0, true);
                                    }
                                });
                            }
                        } else {
                            lvOpenLeague.setAdapter(new OpenLeagueAdapter(globalContext, mActivity, openLeagueDataOriginal));
                        }
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }

                @Override public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            if (Utility.isOnline(globalContext)) {
                onDataUpdate(false);
            } else {
                openLeagueSwipeRefreshLayout.setRefreshing(false);
                new MessageDialog(globalContext, R.string.no_internet);
            }

        } else {

            // Even offline the layout is inflated, so a view is always returned; only the refresh
            // layout is set up, and its indicator is turned off.
            v = inflater.inflate(R.layout.fragment_open_league, container, false);
            openLeagueSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.openLeagueSwipeRefreshLayout);
            openLeagueSwipeRefreshLayout.setColorSchemeResources(R.color.primary, R.color.orange, R.color.primaryDark, R.color.green, R.color.blue);
            openLeagueSwipeRefreshLayout.setRefreshing(false);

            new MessageDialog(globalContext, R.string.no_internet);
        }


        return v;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Position 0 is ignored. If called before onCreateView, the spinner is still null, and the
     * resulting exception is caught and logged.
     */
    @Override public void setTournament(int position) {
        if (position != 0) {
            try {
                Log.e("position == ", "" + position);
                spnOpenLeagueFilter.setSelection(position, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onDataUpdate(boolean isCalledFormLoop) {
        // Three filter arguments go as empty strings. The call receives the views it fills, so it
        // must run after onCreateView has assigned them.
        new GetAllOpenLeagueWSCall(Application.preferences.getUserID(), "", "", "", isCalledFormLoop, globalContext, mActivity, spnOpenLeagueFilter, lvOpenLeague, processOpenLeague, openLeagueSwipeRefreshLayout, tvNoDataFound).execute();
    }


}
