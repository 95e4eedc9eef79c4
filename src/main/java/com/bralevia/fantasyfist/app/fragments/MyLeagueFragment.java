/*
 * Shows the signed-in user's leagues in four status tabs (draft pending, upcoming, live,
 * completed), with a spinner that filters each tab by the user's role. onCreateView inflates the
 * layout, wires the tab and spinner listeners, and starts a GetMyLeagueWSCall through
 * onDataUpdate. When that call succeeds, its listener selects the draft-pending tab. Each tab
 * shows the matching shared static list, filtered by role, in one RecyclerView. The four boolean
 * tab flags and mMyParticipationType are fragment state shared by the tab, spinner and refresh
 * listeners. setTabSelectionOnTap both restyles a tab and rebinds the list, so the order of its
 * calls decides what is finally shown.
 */
package com.bralevia.fantasyfist.app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.Application;
import com.bralevia.fantasyfist.app.CreateLeagueActivity;
import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.adapter.MyLeagueAdapter;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.SpinnerAdapter;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.setter_getter.MyLeagueData;
import com.bralevia.fantasyfist.app.setter_getter.MyLeagueDataItem;
import com.bralevia.fantasyfist.app.setter_getter.SpinnerNavItem;
import com.bralevia.fantasyfist.app.webservices.GetMyLeagueWSCall;

import java.util.ArrayList;

/**
 * Suppresses lint's NewApi check for the whole class; the only newer-API call here, setElevation,
 * is still guarded by an SDK_INT check at each use.
 */
@SuppressLint("NewApi")
public class MyLeagueFragment extends Fragment {


    /**
     * Bundle key that onCreate reads into tabPosition.
     */
    private static final String ARG_POSITION = "position";
    private static final String ARG_TITLE = "title";
    /**
     * Host view group given to newInstance; onCreateView looks up the create-league button in it
     * rather than in this fragment's own layout, so that button belongs to the host screen.
     */
    static ViewGroup mViewGroup;
    /**
     * Static like globalContext and mViewGroup, so it is shared by every instance and replaced on
     * each newInstance call; onCreateView needs it to be non-null.
     */
    static AppCompatActivity mActivity;
    /**
     * Public static league data shared by every instance; this file neither reads nor writes it.
     */
    public static MyLeagueData dataItem;
    public static ArrayList<MyLeagueDataItem> myLeagueDataOriginal = new ArrayList<>();
    /**
     * Source list for the draft-pending tab. Within this file the four status lists are only read,
     * never filled; each tab filters one of them by role into a fresh list before binding.
     */
    public static ArrayList<MyLeagueDataItem> sDraftPendingLeagueList = new ArrayList<>();
    public static ArrayList<MyLeagueDataItem> sUpcomingLeagueList = new ArrayList<>();
    public static ArrayList<MyLeagueDataItem> sLiveLeagueList = new ArrayList<>();
    public static ArrayList<MyLeagueDataItem> sCompletedLeagueList = new ArrayList<>();
    /**
     * Set from the arguments in onCreate; no other method in this file reads it.
     */
    int tabPosition;
    /**
     * Root view of the fragment, kept in a field so that the single return at the end of
     * onCreateView can hand back whichever branch inflated it.
     */
    private View v;
    private RecyclerView lvMyLeague;
    private HorizontalScrollView hsvInnerTabHeader;
    /**
     * Each tab has a title and a counter. Every time a tab is refreshed, its counter is set to the
     * size of the full status list, not the role-filtered one.
     */
    private TextView tvDraftPendingTitle, tvDraftPendingCounter,
            tvUpcomingTitle, tvUpcomingCounter,
            tvLiveTitle, tvLiveCounter,
            tvCompletedTitle, tvCompletedCounter;
    /**
     * The pair of empty-state messages, always shown or hidden together; their text is switched to
     * the current tab's headline and detail strings.
     */
    private TextView tvNoDataFound, tvNoLeagueFound;
    /**
     * Found in the layout and handed to GetMyLeagueWSCall; this fragment never changes it itself.
     */
    private ProgressBar processMyLeague;
    private Spinner spnMyParticipationInLeague;
    /**
     * Spinner entries built from a string array. The list is cleared before it is filled, so
     * creating the view again does not duplicate items.
     */
    private ArrayList<SpinnerNavItem> navSpinnerMyParticipation = new ArrayList<SpinnerNavItem>();
    /**
     * Role that the tab lists are filtered by, compared with equalsIgnoreCase against each item's
     * getMyRole. The spinner listener sets it to "Team" for position 0 and "Admin" otherwise;
     * until then it is empty.
     */
    private String mMyParticipationType = "";
    /**
     * Tab flags. setTabSelectionOnTap and the click handlers leave exactly one of them true. The
     * spinner listener reads them to know which tab to refilter when the role changes.
     */
    private boolean mDraftPending = false;
    private boolean mUpcoming = false;
    private boolean mLive = false;
    private boolean mCompleted = false;

    /**
     * The clickable containers of the four tabs; their elevation and background mark which tab is
     * selected.
     */
    private RelativeLayout rlDraftPending, rlUpcoming, rlLive, rlCompleted;

    private SwipeRefreshLayout myLeagueSwipeRefreshLayout;
    /**
     * Static context captured by newInstance and used for resources, colours, dialogs and adapters
     * throughout; every instance shares the last value passed in.
     */
    private static Context globalContext;

    /**
     * Stores the context, activity and host view group in static fields before creating the
     * fragment, so a later call replaces them for any existing instance too. Only the title goes
     * into the arguments bundle.
     */
    public static Fragment newInstance(ViewGroup v, Context context, AppCompatActivity activity, String title) {
        globalContext = context;
        mActivity = activity;
        mViewGroup = v;

        MyLeagueFragment f = new MyLeagueFragment();
        Bundle b = new Bundle();
        b.putString(ARG_TITLE, title);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 when the key is absent.
        tabPosition = getArguments().getInt(ARG_POSITION);

    }

    /**
     * When online at creation time, this builds the full screen: the create-league button, the
     * role spinner, the four tabs, the list and pull-to-refresh, then starts the first load. When
     * offline, it only inflates the layout and shows a no-internet dialog. The returned view is
     * whatever v holds once the try block ends.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Looked up through the static activity rather than getActivity(), which is why
        // newInstance must have been called first.
        InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);


        // Closes the soft keyboard left open by whatever view has focus in the host activity; any
        // failure here is ignored so that the view is still built.
        try {

            // getCurrentFocus can be null when nothing has focus, which the check below covers.
            View focus = mActivity.getCurrentFocus();

            if (focus != null) {
                inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
            }

        } catch (Exception e) {

        }

        // Only NullPointerException is caught for the whole build below, for example when
        // mViewGroup or globalContext is null; v is then returned as it stood when the exception
        // was thrown.
        try {


            // Connectivity is checked once here. The offline branch below attaches none of the
            // tab, spinner, button or refresh listeners.
            if (Utility.isOnline(globalContext)) {

                // This listener is attached only when the view is created online, and it checks
                // connectivity again at tap time.
                Button btnCreateLeague = (Button) mViewGroup.findViewById(R.id.btnCreateLeagueHome);
                btnCreateLeague.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Utility.isOnline(globalContext)) {
                            // The coin balance is stored as a string in preferences and parsed to
                            // an int for comparison.
                            int tempCoin = Integer.parseInt(Application.preferences.getUserCoin());
                            // A balance at or below 15000 shows a non-cancelable alert that needs
                            // OK to dismiss. For example, "15000" shows the alert, while "15001"
                            // opens the create-league screen.
                            if (tempCoin <= 15000) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(globalContext);
                                alertDialogBuilder.setTitle(globalContext.getResources().getString(R.string.create_league_title));
                                alertDialogBuilder.setCancelable(false);
                                alertDialogBuilder.setMessage(globalContext.getResources().getString(R.string.coins_below_15000));
                                alertDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            } else if (tempCoin <= 0) {
                                new MessageDialog(globalContext, globalContext.getResources().getString(R.string.coins_not_sufficient));
                            } else {
                                // The extra tells CreateLeagueActivity which flow to open. The
                                // host activity is finished right after starting it, so going back
                                // does not return to this screen.
                                Intent i = new Intent(getActivity(), CreateLeagueActivity.class);
                                i.putExtra("page_type", "page_type_create_my_league");
                                startActivity(i);
                                mActivity.finish();
                            }
                        } else {
                            // Shown when the tap happens while offline.
                            new MessageDialog(globalContext, R.string.no_internet);
                        }
                    }
                });
                // attachToRoot is false because the fragment manager adds the returned view to the
                // container itself.
                v = inflater.inflate(R.layout.fragment_my_league, container, false);
                myLeagueSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.myLeagueSwipeRefreshLayout);
                // The refresh indicator cycles through these five colours while it spins.
                myLeagueSwipeRefreshLayout.setColorSchemeResources(R.color.primary, R.color.orange, R.color.primaryDark, R.color.green, R.color.blue);
                // The indicator is shown before the first load starts. In this file it is turned
                // off only on the offline path; otherwise the layout is passed to
                // GetMyLeagueWSCall.
                myLeagueSwipeRefreshLayout.setRefreshing(true);

                lvMyLeague = (RecyclerView) v.findViewById(R.id.my_league_cardList);

                processMyLeague = (ProgressBar) v.findViewById(R.id.processMyLeague);

                spnMyParticipationInLeague = (Spinner) v.findViewById(R.id.spnMyParticipationInLeague);
//                    ------- initializations of My Participation Spinner ----------------

                String[] mSpinnerMyParticipation = globalContext.getResources().getStringArray(R.array.my_league_participation_array);

                // Cleared first because the list is a field that survives when the view is
                // destroyed and created again.
                navSpinnerMyParticipation.clear();

                for (String strTempFilter : mSpinnerMyParticipation)
                    navSpinnerMyParticipation.add(new SpinnerNavItem(strTempFilter));

                // SpinnerAdapter is this app's own class from the common package, not the Android
                // interface of the same name.
                SpinnerAdapter adapterMyParticipation = new SpinnerAdapter(globalContext, navSpinnerMyParticipation);
                spnMyParticipationInLeague.setAdapter(adapterMyParticipation);

                // When the role changes, this refilters whichever tab is current with the new
                // role. The other three tabs keep their styling and counters, and nothing happens
                // to the list while all four flags are false.
                spnMyParticipationInLeague.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            // Position 0 maps to "Team" and every other position to "Admin", so
                            // the spinner is treated as having two meaningful choices.
                            if (position == 0) {
                                mMyParticipationType = "Team";
                                // Only the first true flag is acted on. setTabSelectionOnTap(n,
                                // true, ...) styles tab n as selected, rebinds the list to its
                                // role-filtered items and sets the flags to n, so the assignments
                                // after it match what it already left.
                                if (mDraftPending) {
                                    tvNoDataFound.setVisibility(View.GONE);
                                    tvNoLeagueFound.setVisibility(View.GONE);
                                    setTabSelectionOnTap(0, true, mMyParticipationType);
                                    mUpcoming = false;
                                    mLive = false;
                                    mCompleted = false;
                                } else if (mUpcoming) {
                                    tvNoDataFound.setVisibility(View.GONE);
                                    tvNoLeagueFound.setVisibility(View.GONE);
                                    setTabSelectionOnTap(1, true, mMyParticipationType);
                                    mDraftPending = false;
                                    mLive = false;
                                    mCompleted = false;
                                } else if (mLive) {
                                    tvNoDataFound.setVisibility(View.GONE);
                                    tvNoLeagueFound.setVisibility(View.GONE);
                                    setTabSelectionOnTap(2, true, mMyParticipationType);
                                    mDraftPending = false;
                                    mUpcoming = false;
                                    mCompleted = false;
                                } else if (mCompleted) {
                                    tvNoDataFound.setVisibility(View.GONE);
                                    tvNoLeagueFound.setVisibility(View.GONE);
                                    setTabSelectionOnTap(3, true, mMyParticipationType);
                                    mDraftPending = false;
                                    mUpcoming = false;
                                    mLive = false;
                                }

                            } else {
                                mMyParticipationType = "Admin";
                                if (mDraftPending) {
                                    tvNoDataFound.setVisibility(View.GONE);
                                    tvNoLeagueFound.setVisibility(View.GONE);
                                    setTabSelectionOnTap(0, true, mMyParticipationType);
                                    mUpcoming = false;
                                    mLive = false;
                                    mCompleted = false;
                                } else if (mUpcoming) {
                                    tvNoDataFound.setVisibility(View.GONE);
                                    tvNoLeagueFound.setVisibility(View.GONE);
                                    setTabSelectionOnTap(1, true, mMyParticipationType);
                                    mDraftPending = false;
                                    mLive = false;
                                    mCompleted = false;
                                } else if (mLive) {
                                    tvNoDataFound.setVisibility(View.GONE);
                                    tvNoLeagueFound.setVisibility(View.GONE);
                                    setTabSelectionOnTap(2, true, mMyParticipationType);
                                    mDraftPending = false;
                                    mUpcoming = false;
                                    mCompleted = false;
                                } else if (mCompleted) {
                                    tvNoDataFound.setVisibility(View.GONE);
                                    tvNoLeagueFound.setVisibility(View.GONE);
                                    setTabSelectionOnTap(3, true, mMyParticipationType);
                                    mDraftPending = false;
                                    mUpcoming = false;
                                    mLive = false;
                                }
                            }
                        } catch (Exception e) {
                            // A failure while refiltering, such as a null role on an item, is
                            // logged and the spinner keeps its new selection.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }

                });

                // Not touched here beyond lookup; it is passed to GetMyLeagueWSCall.
                hsvInnerTabHeader = (HorizontalScrollView) v.findViewById(R.id.hsvInnerTabHeader);

                tvNoDataFound = (TextView) v.findViewById(R.id.tvNoDataFound);
                // INVISIBLE rather than GONE keeps the messages' space in the layout until the
                // first load decides whether they are needed.
                tvNoDataFound.setVisibility(View.INVISIBLE);

                tvNoLeagueFound = (TextView) v.findViewById(R.id.tvNoLeagueFound);
                tvNoLeagueFound.setVisibility(View.INVISIBLE);

                rlDraftPending = (RelativeLayout) v.findViewById(R.id.rlDraftPending);
                tvDraftPendingTitle = (TextView) v.findViewById(R.id.tvDraftPendingTitle);
                tvDraftPendingCounter = (TextView) v.findViewById(R.id.tvDraftPendingCounter);

                rlUpcoming = (RelativeLayout) v.findViewById(R.id.rlUpcoming);
                tvUpcomingTitle = (TextView) v.findViewById(R.id.tvUpcomingTitle);
                tvUpcomingCounter = (TextView) v.findViewById(R.id.tvUpcomingCounter);

                rlLive = (RelativeLayout) v.findViewById(R.id.rlLive);
                tvLiveTitle = (TextView) v.findViewById(R.id.tvLiveTitle);
                tvLiveCounter = (TextView) v.findViewById(R.id.tvLiveCounter);

                rlCompleted = (RelativeLayout) v.findViewById(R.id.rlCompleted);
                tvCompletedTitle = (TextView) v.findViewById(R.id.tvCompletedTitle);
                tvCompletedCounter = (TextView) v.findViewById(R.id.tvCompletedCounter);


                // setTabSelectionOnTap rebinds the list and sets the flags on every call, even
                // with false. After these four calls the list holds the completed tab's items and
                // mCompleted is true. The flags and the list are therefore set again below for the
                // tab that was tapped.
                rlDraftPending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvNoDataFound.setVisibility(View.GONE);
                        tvNoLeagueFound.setVisibility(View.GONE);
                        setTabSelectionOnTap(0, true, mMyParticipationType);
                        setTabSelectionOnTap(1, false, mMyParticipationType);
                        setTabSelectionOnTap(2, false, mMyParticipationType);
                        setTabSelectionOnTap(3, false, mMyParticipationType);

                        mDraftPending = true;
                        mUpcoming = false;
                        mLive = false;
                        mCompleted = false;

                        try {
                            tvNoDataFound.setVisibility(View.GONE);
                            tvNoLeagueFound.setVisibility(View.GONE);
                            // Counts every draft-pending league, whatever its role. The list below
                            // shows only the matching role, so the two numbers can differ.
                            tvDraftPendingCounter.setText(String.format("%d", sDraftPendingLeagueList.size()));

                            // Keeps items whose role equals mMyParticipationType, ignoring case.
                            // For example, 5 items with roles team, Team, Admin, admin, Admin
                            // under "Team" give 2 rows, while the counter shows 5.
                            ArrayList<MyLeagueDataItem> tempDraftPending = new ArrayList<>();
                            for (int i = 0; i < sDraftPendingLeagueList.size(); i++) {
                                if (sDraftPendingLeagueList.get(i).getMyRole().equalsIgnoreCase(mMyParticipationType)) {
                                    tempDraftPending.add(sDraftPendingLeagueList.get(i));
                                }
                            }

                            // The adapter is replaced even when the filtered list is empty, so
                            // rows from the previously shown tab are cleared before the
                            // empty-state messages appear.
                            lvMyLeague.setAdapter(new MyLeagueAdapter(globalContext, mActivity, tempDraftPending));

                            if (tempDraftPending.size() != 0) {
                                tvNoDataFound.setVisibility(View.GONE);
                                tvNoLeagueFound.setVisibility(View.GONE);

                                lvMyLeague.setAdapter(new MyLeagueAdapter(globalContext, mActivity, tempDraftPending));
                            } else {
                                // No league with the current role in this tab: both messages are
                                // shown with the draft-pending texts.
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFound.setText(R.string.msg_no_draft_pending);
                                tvNoLeagueFound.setVisibility(View.VISIBLE);
                                tvNoLeagueFound.setText(R.string.msg_no_draft_pending_detail);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


                // Same sequence as the draft-pending handler: restyle all four tabs, where the
                // last call leaves the completed list bound. The flags are then set to upcoming,
                // and the list is rebuilt from sUpcomingLeagueList filtered by role.
                rlUpcoming.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvNoDataFound.setVisibility(View.GONE);
                        tvNoLeagueFound.setVisibility(View.GONE);
                        setTabSelectionOnTap(0, false, mMyParticipationType);
                        setTabSelectionOnTap(1, true, mMyParticipationType);
                        setTabSelectionOnTap(2, false, mMyParticipationType);
                        setTabSelectionOnTap(3, false, mMyParticipationType);

                        mDraftPending = false;
                        mUpcoming = true;
                        mLive = false;
                        mCompleted = false;

                        try {
                            tvNoDataFound.setVisibility(View.GONE);
                            tvNoLeagueFound.setVisibility(View.GONE);
                            // Total count of upcoming leagues, not the filtered count.
                            tvUpcomingCounter.setText(String.format("%d", sUpcomingLeagueList.size()));

                            ArrayList<MyLeagueDataItem> tempUpcoming = new ArrayList<>();
                            for (int i = 0; i < sUpcomingLeagueList.size(); i++) {
                                if (sUpcomingLeagueList.get(i).getMyRole().equalsIgnoreCase(mMyParticipationType)) {
                                    tempUpcoming.add(sUpcomingLeagueList.get(i));
                                }
                            }

                            // Bound before the empty check so that an empty tab clears the
                            // previous rows.
                            lvMyLeague.setAdapter(new MyLeagueAdapter(globalContext, mActivity, tempUpcoming));
                            if (tempUpcoming.size() != 0) {
                                tvNoDataFound.setVisibility(View.GONE);
                                tvNoLeagueFound.setVisibility(View.GONE);
                                lvMyLeague.setAdapter(new MyLeagueAdapter(globalContext, mActivity, tempUpcoming));
                            } else {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFound.setText(R.string.msg_no_upcoming);
                                tvNoLeagueFound.setVisibility(View.VISIBLE);
                                tvNoLeagueFound.setText(R.string.msg_no_upcoming_detail);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Restyles the tabs so that live is selected, then rebuilds the list from
                // sLiveLeagueList. This explicit rebinding is needed because the final
                // setTabSelectionOnTap call above leaves the completed list bound.
                rlLive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvNoDataFound.setVisibility(View.GONE);
                        tvNoLeagueFound.setVisibility(View.GONE);
                        setTabSelectionOnTap(0, false, mMyParticipationType);
                        setTabSelectionOnTap(1, false, mMyParticipationType);
                        setTabSelectionOnTap(2, true, mMyParticipationType);
                        setTabSelectionOnTap(3, false, mMyParticipationType);

                        mDraftPending = false;
                        mUpcoming = false;
                        mLive = true;
                        mCompleted = false;

                        try {
                            tvNoDataFound.setVisibility(View.GONE);
                            tvNoLeagueFound.setVisibility(View.GONE);
                            // Counter shows every live league, regardless of role.
                            tvLiveCounter.setText(String.format("%d", sLiveLeagueList.size()));

                            ArrayList<MyLeagueDataItem> tempLive = new ArrayList<>();
                            for (int i = 0; i < sLiveLeagueList.size(); i++) {
                                if (sLiveLeagueList.get(i).getMyRole().equalsIgnoreCase(mMyParticipationType)) {
                                    tempLive.add(sLiveLeagueList.get(i));
                                }
                            }

                            lvMyLeague.setAdapter(new MyLeagueAdapter(globalContext, mActivity, tempLive));
                            if (tempLive.size() != 0) {
                                tvNoDataFound.setVisibility(View.GONE);
                                tvNoLeagueFound.setVisibility(View.GONE);
                                lvMyLeague.setAdapter(new MyLeagueAdapter(globalContext, mActivity, tempLive));
                            } else {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFound.setText(R.string.msg_no_live);
                                tvNoLeagueFound.setVisibility(View.VISIBLE);
                                tvNoLeagueFound.setText(R.string.msg_no_live_detail);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // The completed tab is restyled last and with true, so its setTabSelectionOnTap
                // call already binds the right list and flags; the steps below repeat them with
                // the current role, as the other three handlers do.
                rlCompleted.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvNoDataFound.setVisibility(View.GONE);
                        tvNoLeagueFound.setVisibility(View.GONE);
                        setTabSelectionOnTap(0, false, mMyParticipationType);
                        setTabSelectionOnTap(1, false, mMyParticipationType);
                        setTabSelectionOnTap(2, false, mMyParticipationType);
                        setTabSelectionOnTap(3, true, mMyParticipationType);

                        mDraftPending = false;
                        mUpcoming = false;
                        mLive = false;
                        mCompleted = true;
                        try {
                            tvNoDataFound.setVisibility(View.GONE);
                            tvNoLeagueFound.setVisibility(View.GONE);
                            // Total completed leagues, unfiltered by role.
                            tvCompletedCounter.setText(String.format("%d", sCompletedLeagueList.size()));

                            ArrayList<MyLeagueDataItem> tempCompleted = new ArrayList<>();
                            for (int i = 0; i < sCompletedLeagueList.size(); i++) {
                                if (sCompletedLeagueList.get(i).getMyRole().equalsIgnoreCase(mMyParticipationType)) {
                                    tempCompleted.add(sCompletedLeagueList.get(i));
                                }
                            }

                            lvMyLeague.setAdapter(new MyLeagueAdapter(globalContext, mActivity, tempCompleted));
                            if (tempCompleted.size() != 0) {
                                tvNoDataFound.setVisibility(View.GONE);
                                tvNoLeagueFound.setVisibility(View.GONE);
                                lvMyLeague.setAdapter(new MyLeagueAdapter(globalContext, mActivity, tempCompleted));
                            } else {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFound.setText(R.string.msg_no_completed);
                                tvNoLeagueFound.setVisibility(View.VISIBLE);
                                tvNoLeagueFound.setText(R.string.msg_no_completed_detail);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Tells the RecyclerView that adapter changes do not alter its own size, so it can
                // skip relayout of its parent; each tab switch replaces the whole adapter anyway.
                lvMyLeague.setHasFixedSize(true);
                LinearLayoutManager llm = new LinearLayoutManager(globalContext);
                lvMyLeague.setLayoutManager(llm);

                // Pull-to-refresh reloads through onDataUpdate(true). While offline it hides the
                // indicator at once and shows a dialog whose button does nothing beyond closing.
                myLeagueSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        if (Utility.isOnline(globalContext)) {

                            onDataUpdate(true);

                        } else {
                            myLeagueSwipeRefreshLayout.setRefreshing(false);
                            new MessageDialog(globalContext, R.string.no_internet, new MessageDialog.onButtonClickListener() {
                                @Override
                                public void onClick() {

                                }
                            });
                        }
                    }
                });

                // First load when the view is created, with false rather than the true used for
                // pull-to-refresh; the flag is passed to GetMyLeagueWSCall unchanged.
                if (Utility.isOnline(globalContext)) {

                    onDataUpdate(false);

                } else {
                    // The indicator started above is stopped here because no load will run to end
                    // it.
                    myLeagueSwipeRefreshLayout.setRefreshing(false);
                    new MessageDialog(globalContext, R.string.no_internet, new MessageDialog.onButtonClickListener() {
                        @Override
                        public void onClick() {

                        }
                    });
                }
            } else {
                // Offline at creation time: only the refresh layout is looked up and set to not
                // refreshing. The tab, list and spinner fields stay as they were, and no listeners
                // are attached.
                v = inflater.inflate(R.layout.fragment_my_league, container, false);
                myLeagueSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.myLeagueSwipeRefreshLayout);
                myLeagueSwipeRefreshLayout.setColorSchemeResources(R.color.primary, R.color.orange, R.color.primaryDark, R.color.green, R.color.blue);
                myLeagueSwipeRefreshLayout.setRefreshing(false);
                new MessageDialog(globalContext, R.string.no_internet, new MessageDialog.onButtonClickListener() {
                    @Override
                    public void onClick() {

                    }
                });

            }

        } catch (NullPointerException e) {

            e.printStackTrace();

        }
        // Null if the very first attempt failed before either inflate ran.
        return v;
    }

    /**
     * Restyles one tab (0 draft pending, 1 upcoming, 2 live, 3 completed) as selected or
     * unselected. Either way, it also sets that tab's counter, rebinds the shared list to that
     * tab's items matching myRole, and sets the four flags to that tab. Because both branches
     * rebind the list and the flags, the last call in any sequence decides what is shown and which
     * flag is true. An index outside 0 to 3 only hides the empty-state messages.
     */
    private void setTabSelectionOnTap(int tabIndicator, boolean mSelectionFlag, String myRole) {

        // Hidden first so that a tab without data shows its own messages rather than those of the
        // previous tab.
        tvNoDataFound.setVisibility(View.GONE);
        tvNoLeagueFound.setVisibility(View.GONE);

        if (tabIndicator == 0) {

            // Set whether or not the tab is being selected, which is why callers that pass false
            // for this tab afterwards must set the flags again.
            mDraftPending = true;
            mUpcoming = false;
            mLive = false;
            mCompleted = false;

            if (mSelectionFlag) {

                // View.setElevation exists only from API 21 (Lollipop), so older devices show
                // selection by background and text colour alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Do something for lollipop and above versions
                    rlDraftPending.setElevation(10);
                }
                // The selected look is a rounded drawable background, 10 units of elevation and
                // the selected text colours.
                rlDraftPending.setBackgroundResource(R.drawable.rounded_corner_my_league_tab);

                tvDraftPendingTitle.setTextColor(ContextCompat.getColor(globalContext, R.color.tab_selected_title));
                tvDraftPendingCounter.setTextColor(ContextCompat.getColor(globalContext, R.color.tab_selected_text_counter));

                try {
                    tvNoDataFound.setVisibility(View.GONE);
                    tvNoLeagueFound.setVisibility(View.GONE);

                    // Unfiltered size of the status list, as in every branch of this method.
                    tvDraftPendingCounter.setText(String.format("%d", sDraftPendingLeagueList.size()));

                    // Role filter, ignoring case; an item whose getMyRole returns null throws here
                    // and is caught below, leaving the previous adapter in place.
                    ArrayList<MyLeagueDataItem> tempDraftPending = new ArrayList<>();
                    for (int i = 0; i < sDraftPendingLeagueList.size(); i++) {
                        if (sDraftPendingLeagueList.get(i).getMyRole().equalsIgnoreCase(myRole)) {
                            tempDraftPending.add(sDraftPendingLeagueList.get(i));
                        }
                    }

                    // The adapter is replaced before the empty check so that stale rows from
                    // another tab never remain.
                    lvMyLeague.setAdapter(new MyLeagueAdapter(globalContext, mActivity, tempDraftPending));
                    if (tempDraftPending.size() != 0) {
                        tvNoDataFound.setVisibility(View.GONE);
                        tvNoLeagueFound.setVisibility(View.GONE);
                        lvMyLeague.setAdapter(new MyLeagueAdapter(globalContext, mActivity, tempDraftPending));
                    } else {
                        // Empty result: both messages show the draft-pending texts.
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        tvNoDataFound.setText(R.string.msg_no_draft_pending);
                        tvNoLeagueFound.setVisibility(View.VISIBLE);
                        tvNoLeagueFound.setText(R.string.msg_no_draft_pending_detail);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                // Unselected look: elevation back to 0 on Lollipop and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Do something for lollipop and above versions
                    rlDraftPending.setElevation(0);
                }

                // A plain colour replaces the rounded drawable set when the tab was selected.
                rlDraftPending.setBackgroundColor(ContextCompat.getColor(globalContext, R.color.tab_normal));
                tvDraftPendingTitle.setTextColor(ContextCompat.getColor(globalContext, R.color.tab_normal_title));
                tvDraftPendingCounter.setTextColor(ContextCompat.getColor(globalContext, R.color.tab_normal_text_counter));

                // The unselected branch still rebinds the list to this tab's items, so a call with
                // false is not only cosmetic.
                try {
                    tvNoDataFound.setVisibility(View.GONE);
                    tvNoLeagueFound.setVisibility(View.GONE);

                    tvDraftPendingCounter.setText(String.format("%d", sDraftPendingLeagueList.size()));

                    ArrayList<MyLeagueDataItem> tempDraftPending = new ArrayList<>();
                    for (int i = 0; i < sDraftPendingLeagueList.size(); i++) {
                        if (sDraftPendingLeagueList.get(i).getMyRole().equalsIgnoreCase(myRole)) {
                            tempDraftPending.add(sDraftPendingLeagueList.get(i));
                        }
                    }

                    lvMyLeague.setAdapter(new MyLeagueAdapter(globalContext, mActivity, tempDraftPending));
                    if (tempDraftPending.size() != 0) {
                        tvNoDataFound.setVisibility(View.GONE);
                        tvNoLeagueFound.setVisibility(View.GONE);

                        lvMyLeague.setAdapter(new MyLeagueAdapter(globalContext, mActivity, tempDraftPending));
                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        tvNoDataFound.setText(R.string.msg_no_draft_pending);
                        tvNoLeagueFound.setVisibility(View.VISIBLE);
                        tvNoLeagueFound.setText(R.string.msg_no_draft_pending_detail);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Upcoming tab, same two branches as tab 0 with the upcoming list, views and messages.
        if (tabIndicator == 1) {

            mDraftPending = false;
            // Set regardless of mSelectionFlag, like tab 0.
            mUpcoming = true;
            mLive = false;
            mCompleted = false;

            if (mSelectionFlag) {

                // Elevation is API 21 and up only.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Do something for lollipop and above versions
                    rlUpcoming.setElevation(10);
                }
                rlUpcoming.setBackgroundResource(R.drawable.rounded_corner_my_league_tab);

                tvUpcomingTitle.setTextColor(ContextCompat.getColor(globalContext, R.color.tab_selected_title));
                tvUpcomingCounter.setTextColor(ContextCompat.getColor(globalContext, R.color.tab_selected_text_counter));

                try {
                    tvNoDataFound.setVisibility(View.GONE);
                    tvNoLeagueFound.setVisibility(View.GONE);

                    // Full size of sUpcomingLeagueList.
                    tvUpcomingCounter.setText(String.format("%d", sUpcomingLeagueList.size()));

                    ArrayList<MyLeagueDataItem> tempUpcoming = new ArrayList<>();
                    for (int i = 0; i < sUpcomingLeagueList.size(); i++) {
                        if (sUpcomingLeagueList.get(i).getMyRole().equalsIgnoreCase(myRole)) {
                            tempUpcoming.add(sUpcomingLeagueList.get(i));
                        }
                    }

                    // Rebinding before the size check clears rows from the previous tab.
                    lvMyLeague.setAdapter(new MyLeagueAdapter(globalContext, mActivity, tempUpcoming));
                    if (tempUpcoming.size() != 0) {
                        tvNoDataFound.setVisibility(View.GONE);
                        tvNoLeagueFound.setVisibility(View.GONE);

                        lvMyLeague.setAdapter(new MyLeagueAdapter(globalContext, mActivity, tempUpcoming));
                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        tvNoDataFound.setText(R.string.msg_no_upcoming);
                        tvNoLeagueFound.setVisibility(View.VISIBLE);
                        tvNoLeagueFound.setText(R.string.msg_no_upcoming_detail);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                // Deselect: flat elevation, colour background and normal text colours.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Do something for lollipop and above versions
                    rlUpcoming.setElevation(0);
                }
                rlUpcoming.setBackgroundColor(ContextCompat.getColor(globalContext, R.color.tab_normal));
                tvUpcomingTitle.setTextColor(ContextCompat.getColor(globalContext, R.color.tab_normal_title));
                tvUpcomingCounter.setTextColor(ContextCompat.getColor(globalContext, R.color.tab_normal_text_counter));

                try {
                    tvNoDataFound.setVisibility(View.GONE);
                    tvNoLeagueFound.setVisibility(View.GONE);

                    // Even when deselected, the counter and the list are refreshed from this tab's
                    // data.
                    tvUpcomingCounter.setText(String.format("%d", sUpcomingLeagueList.size()));

                    ArrayList<MyLeagueDataItem> tempUpcoming = new ArrayList<>();
                    for (int i = 0; i < sUpcomingLeagueList.size(); i++) {
                        if (sUpcomingLeagueList.get(i).getMyRole().equalsIgnoreCase(myRole)) {
                            tempUpcoming.add(sUpcomingLeagueList.get(i));
                        }
                    }

                    lvMyLeague.setAdapter(new MyLeagueAdapter(globalContext, mActivity, tempUpcoming));
                    if (tempUpcoming.size() != 0) {
                        tvNoDataFound.setVisibility(View.GONE);
                        tvNoLeagueFound.setVisibility(View.GONE);

                        lvMyLeague.setAdapter(new MyLeagueAdapter(globalContext, mActivity, tempUpcoming));
                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        tvNoDataFound.setText(R.string.msg_no_upcoming);
                        tvNoLeagueFound.setVisibility(View.VISIBLE);
                        tvNoLeagueFound.setText(R.string.msg_no_upcoming_detail);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Live tab, same two branches using sLiveLeagueList and the live messages.
        if (tabIndicator == 2) {

            mDraftPending = false;
            mUpcoming = false;
            // The flags always end up naming this tab, selected or not.
            mLive = true;
            mCompleted = false;

            if (mSelectionFlag) {

                // Elevation only on API 21 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Do something for lollipop and above versions
                    rlLive.setElevation(10);
                }
                rlLive.setBackgroundResource(R.drawable.rounded_corner_my_league_tab);

                tvLiveTitle.setTextColor(ContextCompat.getColor(globalContext, R.color.tab_selected_title));
                tvLiveCounter.setTextColor(ContextCompat.getColor(globalContext, R.color.tab_selected_text_counter));

                try {
                    tvNoDataFound.setVisibility(View.GONE);
                    tvNoLeagueFound.setVisibility(View.GONE);

                    // Unfiltered live count.
                    tvLiveCounter.setText(String.format("%d", sLiveLeagueList.size()));

                    ArrayList<MyLeagueDataItem> tempLive = new ArrayList<>();
                    for (int i = 0; i < sLiveLeagueList.size(); i++) {
                        if (sLiveLeagueList.get(i).getMyRole().equalsIgnoreCase(myRole)) {
                            tempLive.add(sLiveLeagueList.get(i));
                        }
                    }

                    // Bound first so that an empty result clears the old rows.
                    lvMyLeague.setAdapter(new MyLeagueAdapter(globalContext, mActivity, tempLive));
                    if (tempLive.size() != 0) {
                        tvNoDataFound.setVisibility(View.GONE);
                        tvNoLeagueFound.setVisibility(View.GONE);

                        lvMyLeague.setAdapter(new MyLeagueAdapter(globalContext, mActivity, tempLive));
                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        tvNoDataFound.setText(R.string.msg_no_live);
                        tvNoLeagueFound.setVisibility(View.VISIBLE);
                        tvNoLeagueFound.setText(R.string.msg_no_live_detail);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                // Deselect styling for the live tab.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Do something for lollipop and above versions
                    rlLive.setElevation(0);
                }
                rlLive.setBackgroundColor(ContextCompat.getColor(globalContext, R.color.tab_normal));
                tvLiveTitle.setTextColor(ContextCompat.getColor(globalContext, R.color.tab_normal_title));
                tvLiveCounter.setTextColor(ContextCompat.getColor(globalContext, R.color.tab_normal_text_counter));

                try {
                    tvNoDataFound.setVisibility(View.GONE);
                    tvNoLeagueFound.setVisibility(View.GONE);

                    // The deselect branch also rebinds the list, as in the other tabs.
                    tvLiveCounter.setText(String.format("%d", sLiveLeagueList.size()));

                    ArrayList<MyLeagueDataItem> tempLive = new ArrayList<>();
                    for (int i = 0; i < sLiveLeagueList.size(); i++) {
                        if (sLiveLeagueList.get(i).getMyRole().equalsIgnoreCase(myRole)) {
                            tempLive.add(sLiveLeagueList.get(i));
                        }
                    }

                    lvMyLeague.setAdapter(new MyLeagueAdapter(globalContext, mActivity, tempLive));
                    if (tempLive.size() != 0) {
                        tvNoDataFound.setVisibility(View.GONE);
                        tvNoLeagueFound.setVisibility(View.GONE);

                        lvMyLeague.setAdapter(new MyLeagueAdapter(globalContext, mActivity, tempLive));
                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        tvNoDataFound.setText(R.string.msg_no_live);
                        tvNoLeagueFound.setVisibility(View.VISIBLE);
                        tvNoLeagueFound.setText(R.string.msg_no_live_detail);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Completed tab, the last block checked, with the same two branches using
        // sCompletedLeagueList and the completed messages.
        if (tabIndicator == 3) {

            mDraftPending = false;
            mUpcoming = false;
            mLive = false;
            // Flags are set to completed whether or not the tab is selected.
            mCompleted = true;

            if (mSelectionFlag) {

                // API 21 and above only.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Do something for lollipop and above versions
                    rlCompleted.setElevation(10);
                }
                rlCompleted.setBackgroundResource(R.drawable.rounded_corner_my_league_tab);

                tvCompletedTitle.setTextColor(ContextCompat.getColor(globalContext, R.color.tab_selected_title));
                tvCompletedCounter.setTextColor(ContextCompat.getColor(globalContext, R.color.tab_selected_text_counter));

                try {
                    tvNoDataFound.setVisibility(View.GONE);
                    tvNoLeagueFound.setVisibility(View.GONE);

                    // Total completed count, unfiltered.
                    tvCompletedCounter.setText(String.format("%d", sCompletedLeagueList.size()));

                    ArrayList<MyLeagueDataItem> tempCompleted = new ArrayList<>();
                    for (int i = 0; i < sCompletedLeagueList.size(); i++) {
                        if (sCompletedLeagueList.get(i).getMyRole().equalsIgnoreCase(myRole)) {
                            tempCompleted.add(sCompletedLeagueList.get(i));
                        }
                    }

                    // Bound before the empty check so that stale rows are cleared.
                    lvMyLeague.setAdapter(new MyLeagueAdapter(globalContext, mActivity, tempCompleted));
                    if (tempCompleted.size() != 0) {
                        tvNoDataFound.setVisibility(View.GONE);
                        tvNoLeagueFound.setVisibility(View.GONE);

                        lvMyLeague.setAdapter(new MyLeagueAdapter(globalContext, mActivity, tempCompleted));
                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        tvNoDataFound.setText(R.string.msg_no_completed);
                        tvNoLeagueFound.setVisibility(View.VISIBLE);
                        tvNoLeagueFound.setText(R.string.msg_no_completed_detail);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                // Deselect styling for the completed tab.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Do something for lollipop and above versions
                    rlCompleted.setElevation(0);
                }
                rlCompleted.setBackgroundColor(ContextCompat.getColor(globalContext, R.color.tab_normal));
                tvCompletedTitle.setTextColor(ContextCompat.getColor(globalContext, R.color.tab_normal_title));
                tvCompletedCounter.setTextColor(ContextCompat.getColor(globalContext, R.color.tab_normal_text_counter));

                try {
                    tvNoDataFound.setVisibility(View.GONE);
                    tvNoLeagueFound.setVisibility(View.GONE);

                    // The list and counter are rebound even on deselect, so a final call with
                    // false for tab 3 leaves the completed items on screen.
                    tvCompletedCounter.setText(String.format("%d", sCompletedLeagueList.size()));

                    ArrayList<MyLeagueDataItem> tempCompleted = new ArrayList<>();
                    for (int i = 0; i < sCompletedLeagueList.size(); i++) {
                        if (sCompletedLeagueList.get(i).getMyRole().equalsIgnoreCase(myRole)) {
                            tempCompleted.add(sCompletedLeagueList.get(i));
                        }
                    }

                    lvMyLeague.setAdapter(new MyLeagueAdapter(globalContext, mActivity, tempCompleted));
                    if (tempCompleted.size() != 0) {
                        tvNoDataFound.setVisibility(View.GONE);
                        tvNoLeagueFound.setVisibility(View.GONE);

                        lvMyLeague.setAdapter(new MyLeagueAdapter(globalContext, mActivity, tempCompleted));
                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        tvNoDataFound.setText(R.string.msg_no_completed);
                        tvNoLeagueFound.setVisibility(View.VISIBLE);
                        tvNoLeagueFound.setText(R.string.msg_no_completed_detail);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Adds nothing to the superclass; all view wiring happens in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Starts a league fetch with the stored user id, handing it the views it needs. flag is true
     * for pull-to-refresh and false for the first load. It must run after onCreateView has
     * assigned the views, since it reads the fields directly. Once the call reports success, the
     * draft-pending tab is selected and the role spinner is reset to its first entry.
     */
    public void onDataUpdate(boolean flag) {
        // INVISIBLE clears old empty-state text while the request runs but keeps its layout space.
        tvNoDataFound.setVisibility(View.INVISIBLE);
        tvNoLeagueFound.setVisibility(View.INVISIBLE);
        // The second argument is passed as an empty string. The call also receives the refresh
        // layout, list, tab header, spinner, both messages and the progress bar.
        new GetMyLeagueWSCall(Application.preferences.getUserID(), "", flag, globalContext, mActivity, myLeagueSwipeRefreshLayout, lvMyLeague, hsvInnerTabHeader, spnMyParticipationInLeague, tvNoDataFound, tvNoLeagueFound, processMyLeague)
                .setListener(new GetMyLeagueWSCall.MyLeagueListener() {
                    @Override
                    public void onSuccess() {
                        setTabSelectionOnTap(1, false, mMyParticipationType);
                        setTabSelectionOnTap(2, false, mMyParticipationType);
                        setTabSelectionOnTap(3, false, mMyParticipationType);
                        setTabSelectionOnTap(0, true, mMyParticipationType);
                        // Resets the role filter choice to its first entry, the one the spinner
                        // listener maps to "Team".
                        spnMyParticipationInLeague.setSelection(0);

                        // Same flags as the last setTabSelectionOnTap call already left.
                        mDraftPending = true;
                        mUpcoming = false;
                        mLive = false;
                        mCompleted = false;
                    }
                })
                .execute();
    }


}
