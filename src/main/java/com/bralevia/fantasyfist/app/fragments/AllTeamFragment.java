/*
 * Shows a league's teams in a list ranked by score, loading them through AllTeamDataWSCall when
 * the view is built and again on each pull-to-refresh. newInstance writes the caller's context,
 * activity, view group, league data, position and source tag into static fields, and each new
 * fragment copies the source, league data and position into its own fields at construction.
 * onCreateView hides the soft keyboard, inflates the layout, checks connectivity, picks a league
 * ID according to the source tag, and starts a request whose listener switches a progress bar, a
 * header row, a message text and the list. On error code 0 the listener sorts the shared static
 * allTeamData list by score, highest first, and hands it to a new AllTeamAdapter; codes 1, 903 and
 * 902 show a message instead. newInstance has to run before construction, because the copies are
 * taken from its statics and onCreateView reads mActivity and globalContext from them.
 */
package com.bralevia.fantasyfist.app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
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

import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.adapter.AllTeamAdapter;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.MessageDialog.onButtonClickListener;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.setter_getter.AllTeamData;
import com.bralevia.fantasyfist.app.setter_getter.MyLeagueData;
import com.bralevia.fantasyfist.app.setter_getter.OpenLeagueData;
import com.bralevia.fantasyfist.app.webservices.AllTeamDataWSCall;
import com.bralevia.fantasyfist.app.webservices.AllTeamDataWSCall.AllTeamListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Holds two kinds of state: static fields written by newInstance and shared by every instance of
 * the class, and per-instance view references that onCreateView sets and the request listeners
 * read later. The annotation turns off lint's API-level warnings for the whole class.
 */
@SuppressLint("NewApi")
public class AllTeamFragment extends Fragment
{

	/**
	 * Root view inflated by onCreateView and returned from it. When the device is offline at the
	 * first check it is not inflated, so onCreateView returns whatever this field already holds,
	 * which is null on a fresh fragment.
	 */
	private View v;
	/**
	 * One list shared by every instance and reachable from other classes. Every success handler
	 * sorts it in place and gives it to a new adapter, and every onPreSuccess reads its size to
	 * decide whether to show the header row, so all fragments see and reorder the same entries.
	 */
	public static ArrayList<AllTeamData> allTeamData = new ArrayList<AllTeamData>();
	/**
	 * Read from ARG_POSITION in onCreate. newInstance never puts that key into the arguments, so
	 * Bundle.getInt returns its default of 0.
	 */
	int tabPosition;
	/**
	 * Argument key that onCreate reads and newInstance does not write.
	 */
	private static final String ARG_POSITION = "position";
	/**
	 * Message view; hidden before each request and after a code 0 response, shown with text for
	 * codes 1, 903 and 902.
	 */
	TextView tvNoDataFound;
	/**
	 * Index into the league data's items, written by newInstance and copied into ownItemPosition
	 * when a fragment is constructed.
	 */
	public static int itemPosition;
	/**
	 * Context passed to every connectivity check, request, adapter and dialog. It is not copied
	 * per fragment, so every instance uses the one from the most recent newInstance call.
	 */
	private static Context globalContext;
	/**
	 * List that shows the sorted teams; each response with code 0 gives it a new AllTeamAdapter.
	 */
	ListView lvAllTeamData;
	/**
	 * League data used by every source tag except FromOpenLeague; only its per-fragment copy is
	 * read in onCreateView.
	 */
	private static MyLeagueData leagueData;
	/**
	 * Open-league data used only when the source tag is FromOpenLeague.
	 */
	static OpenLeagueData mOpenLeagueData;
	static Toolbar mToolbar;
	/**
	 * View group handed to every AllTeamAdapter this class creates; read from the static at the
	 * moment a response arrives.
	 */
	static ViewGroup mViewGroup;
	/**
	 * Activity used in onCreateView to get the input method service and the focused view. It is
	 * read outside the try block, so newInstance must have set it before the fragment's view is
	 * created or the first call on it throws NullPointerException.
	 */
	static AppCompatActivity mActivity;
	/**
	 * Full-screen progress bar, shown by onPreSuccess when its flag is false and hidden by every
	 * onSuccess.
	 */
	ProgressBar processMyLeagueAllTeam;
	/**
	 * Pull-to-refresh container whose indicator is switched on when the view is built and switched
	 * off by each onSuccess or by an offline check.
	 */
	private SwipeRefreshLayout myLeagueAllTeamSwipeRefreshLayout;
	/**
	 * Header row above the list; visible only after a code 0 response or, during a refresh, while
	 * allTeamData already has entries.
	 */
	RelativeLayout horizontalRow;
	/**
	 * Source tag that selects which league data supplies the ID and name. It is matched
	 * case-insensitively against seven values; any other value sends no request.
	 */
	private static String fromWhere;
	// Copied from the static fields when the fragment is constructed, so a later newInstance
	// call does not change what this fragment loads.
	private MyLeagueData ownLeagueData = leagueData;
	private OpenLeagueData ownOpenLeagueData = mOpenLeagueData;
	private String ownFromWhere = fromWhere;
	private int ownItemPosition = itemPosition;
	/**
	 * Title read from the arguments in onCreate.
	 */
	String Titles;
	/**
	 * Argument key for the title; it is the only key newInstance writes.
	 */
	private static final String ARG_TITLE = "title";

	/**
	 * Arguments survive in the Bundle, but the static fields do not travel with the fragment. If
	 * the system later recreates the fragment through its no-argument constructor, the field
	 * initializers copy whatever the statics hold at that time.
	 */
	public static Fragment newInstance(ViewGroup viewGroup, OpenLeagueData openLeagueData,
			String from, Context context, AppCompatActivity activity, Toolbar toolbar, String title,
			MyLeagueData myLeagueData, final int position)
	{
		// All of these fields are static and hold the values from the most recent newInstance
		// call. The source, league data and position are also copied into the new fragment, and
		// onCreateView and the swipe handler read those copies, so a later newInstance call does
		// not change what an older fragment loads.
		globalContext = context;
		mActivity = activity;
		mToolbar = toolbar;
		mViewGroup = viewGroup;
		mOpenLeagueData = openLeagueData;
		fromWhere = from;
		leagueData = myLeagueData;
		itemPosition = position;
		
		// The static assignments above must come before this constructor call, because the field
		// initializers that fill ownLeagueData, ownOpenLeagueData, ownFromWhere and
		// ownItemPosition run during construction and read the statics just written.
		AllTeamFragment myFragment = new AllTeamFragment();
		// Only the title goes into the arguments bundle; the league data, source tag and position
		// reach the fragment through the statics and the copies taken from them.
		Bundle args = new Bundle();
		args.putString(ARG_TITLE,title);
		myFragment.setArguments(args);

		// Returned as a plain Fragment, so callers that need the class's own members must cast.
		return myFragment;
	}

	/**
	 * Reads the arguments set by newInstance. A fragment created without arguments would get null
	 * from getArguments, and both reads here would throw NullPointerException.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// ARG_POSITION is never set by newInstance, so this yields 0.
		tabPosition = getArguments().getInt(ARG_POSITION);
		Titles = getArguments().getString(ARG_TITLE);
	}

	/**
	 * Builds the view, attaches the refresh handler and starts the first load. The list itself is
	 * filled later by the request listener, so this method returns before any team data is shown.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState)
	{
		// These locals shadow the static fields of the same names, so every later reference in
		// this method, including those inside the anonymous listeners, reads this fragment's own
		// copies. They are final so the anonymous classes can capture them.
		final MyLeagueData leagueData = ownLeagueData;
		final OpenLeagueData mOpenLeagueData = ownOpenLeagueData;
		final String fromWhere = ownFromWhere;
		final int itemPosition = ownItemPosition;
		
		// Obtained before the try block, so a null mActivity fails here rather than being
		// swallowed below.
		InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		//Find the currently focused view, so we can grab the correct window token from it.
		View view =null;
		// Any exception from the focus lookup or the hide call is caught and ignored, so a
		// keyboard problem never stops the view from being built.
		try {
			view = mActivity.getCurrentFocus();

		//Only hide the keyboard when some view currently has focus
		if (view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		} catch (Exception e) {
		}
		
		// The layout is inflated only when online. Offline, the method skips straight to the
		// dialog at the end and returns the field v as it stands.
		if (Utility.isOnline(globalContext)) 
		{
			// attachToRoot is false because a fragment must return a view that the fragment
			// manager attaches to the container itself.
			v = inflater.inflate(R.layout.fragment_all_team, container, false);
			horizontalRow = (RelativeLayout) v.findViewById(R.id.horizontalRow);
			processMyLeagueAllTeam = (ProgressBar) v.findViewById(R.id.processMyLeagueAllTeam);
			tvNoDataFound = (TextView) v.findViewById(R.id.tvNoDataFound);
			lvAllTeamData = (ListView) v.findViewById(R.id.my_league_all_team_cardList);
			myLeagueAllTeamSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.myLeagueAllTeamSwipeRefreshLayout);
			// The refresh indicator cycles through these five colours while it spins.
			myLeagueAllTeamSwipeRefreshLayout.setColorSchemeResources(R.color.primary, R.color.orange,
					R.color.primaryDark, R.color.green, R.color.blue);
			// The indicator is on from the start; onSuccess or an offline check switches it off.
			// If the source tag matches none of the branches below, no request is made and it
			// stays on.
			myLeagueAllTeamSwipeRefreshLayout.setRefreshing(true);
			// The swipe handler checks connectivity again, because the network can drop after the
			// view is created. It then sends a new request for whichever source fromWhere names,
			// using this fragment's own source, league data and position.
			myLeagueAllTeamSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener()
			{

				// Runs on each pull gesture and repeats the same tag dispatch as the initial load
				// further down, but each request here is built with true as its first argument.
				@Override
				public void onRefresh()
				{
					if (Utility.isOnline(globalContext)) 
					{
						// Only this branch reads the open-league data; the other six tags all take
						// the ID from leagueData. A null tag would make equalsIgnoreCase throw
						// NullPointerException.
						if (fromWhere.equalsIgnoreCase("FromOpenLeague"))
						{
							// The league ID is the one at itemPosition in the open-league data;
							// the first argument is true, unlike the false used by the initial
							// load for the same tag.
							new AllTeamDataWSCall(true,globalContext,mOpenLeagueData.getItem(itemPosition).getLeagueID())
							.setListener(new AllTeamListener()
							{
								
								@Override
								public void onSuccess(int errorCode, String errorMsg) 
								{
									// Both loading indicators are cleared before the code is
									// examined, so whatever the code, the progress bar and the
									// refresh spinner end up hidden.
									processMyLeagueAllTeam.setVisibility(View.GONE);
									myLeagueAllTeamSwipeRefreshLayout.setRefreshing(false);
									// Code 0 hides the message, shows the list and header, sorts
									// the shared list and installs a fresh adapter.
									if (errorCode == 0)
									{
										tvNoDataFound.setVisibility(View.GONE);
										
										lvAllTeamData.setVisibility(View.VISIBLE);
										horizontalRow.setVisibility(View.VISIBLE);
										// Sorts allTeamData in place, descending by numeric score.
										// Scores "12", "30", "7", "30" become 30, 30, 12, 7; the
										// sort is stable, so the two 30s keep their earlier
										// relative order.
										Collections.sort(allTeamData, new Comparator<AllTeamData>()
												{

													// Returns 1 when lhs scores lower, so lhs moves
													// after rhs; -1 when it scores higher; 0 on a tie.
													// For "5" against "12" it returns 1. Scores are
													// parsed as decimal ints, so a score that is not a
													// whole number makes parseInt throw
													// NumberFormatException out of onSuccess.
													@Override
													public int compare(AllTeamData lhs, AllTeamData rhs) {
														// highest score first
														return Integer.parseInt(lhs.getPlayerScore()) < Integer.parseInt(rhs.getPlayerScore()) ? 1 : (Integer.parseInt(lhs.getPlayerScore()) > Integer.parseInt(rhs.getPlayerScore()) ) ? -1 : 0 ;
													}
													
												});
										// A new adapter is created on each successful response.
										// The league name is read from the open-league data when
										// the response arrives, not when the request was sent.
										lvAllTeamData.setAdapter(new AllTeamAdapter(globalContext, allTeamData,mViewGroup,mOpenLeagueData.getItem(itemPosition).getLeagueName()));
									}
									else if (errorCode == 1)
									{
										// Code 1 shows the message supplied with the response and
										// hides the header. The list stays visible, so rows from
										// an earlier successful load remain on screen under the
										// message.
										tvNoDataFound.setVisibility(View.VISIBLE);
										tvNoDataFound.setText(errorMsg);
										horizontalRow.setVisibility(View.INVISIBLE);
										lvAllTeamData.setVisibility(View.VISIBLE);
									}
									else if (errorCode == 903)
									{
										// Code 903 is handled exactly like code 1, showing
										// errorMsg.
										tvNoDataFound.setVisibility(View.VISIBLE);
										tvNoDataFound.setText(errorMsg);
										horizontalRow.setVisibility(View.INVISIBLE);
										lvAllTeamData.setVisibility(View.VISIBLE);
									} 
									else if (errorCode == 902)
									{
										// Code 902 ignores errorMsg and shows the string resource
										// msg_time_out. For any code other than the four handled
										// here, only the indicators change, and the message stays
										// invisible as set in onPreSuccess.
										tvNoDataFound.setVisibility(View.VISIBLE);
										tvNoDataFound.setText(R.string.msg_time_out);
										horizontalRow.setVisibility(View.INVISIBLE);
										lvAllTeamData.setVisibility(View.VISIBLE);
									}
								}
								
								// Runs before the response is handled and chooses between two
								// loading presentations based on its flag.
								@Override
								public void onPreSuccess(boolean swipeRefreshFlag)
								{
									// Clears any message left from a previous response before
									// loading starts.
									tvNoDataFound.setVisibility(View.INVISIBLE);
									// With the flag true, the list stays on screen and the swipe
									// spinner shows progress instead of the full-screen bar.
									if (swipeRefreshFlag) 
									{
										processMyLeagueAllTeam.setVisibility(View.GONE);
										lvAllTeamData.setVisibility(View.VISIBLE);
										myLeagueAllTeamSwipeRefreshLayout.setRefreshing(true);
										// The header is kept only if the shared list still holds
										// entries from an earlier load; an empty list hides it so
										// no header appears above nothing.
										if (allTeamData.size() > 0) {
											horizontalRow.setVisibility(View.VISIBLE);
										} else {
											horizontalRow.setVisibility(View.INVISIBLE);
										}
									}
									else
									{
										// With the flag false, the full-screen bar replaces both
										// the list and the header until onSuccess runs.
										processMyLeagueAllTeam.setVisibility(View.VISIBLE);
										horizontalRow.setVisibility(View.INVISIBLE);
										lvAllTeamData.setVisibility(View.INVISIBLE);
									}
								}
							}).execute();
						}
						else if (fromWhere.equalsIgnoreCase("FromMyLeague"))
						{
							// From here on, every branch uses the league ID at itemPosition in
							// leagueData rather than the open-league data.
							new AllTeamDataWSCall(true,globalContext,leagueData.getItem(itemPosition).getLeagueID())
							.setListener(new AllTeamListener()
							{
								
								@Override
								public void onSuccess(int errorCode, String errorMsg) 
								{
									// Same ending of the loading state as the open-league handler,
									// done before the code is checked.
									processMyLeagueAllTeam.setVisibility(View.GONE);
									myLeagueAllTeamSwipeRefreshLayout.setRefreshing(false);
									if (errorCode == 0)
									{
										tvNoDataFound.setVisibility(View.GONE);
										
										lvAllTeamData.setVisibility(View.VISIBLE);
										horizontalRow.setVisibility(View.VISIBLE);
										// Same descending score order as the open-league handler;
										// equal scores keep their relative order.
										Collections.sort(allTeamData, new Comparator<AllTeamData>()
												{

													// Compares the parsed scores of the two teams; a
													// higher score sorts first.
													@Override
													public int compare(AllTeamData lhs, AllTeamData rhs) {
														// highest score first
														return Integer.parseInt(lhs.getPlayerScore()) < Integer.parseInt(rhs.getPlayerScore()) ? 1 : (Integer.parseInt(lhs.getPlayerScore()) > Integer.parseInt(rhs.getPlayerScore()) ) ? -1 : 0 ;
													}
													
												});
										// The adapter receives the league name from leagueData,
										// read when the response arrives.
										lvAllTeamData.setAdapter(new AllTeamAdapter(globalContext, allTeamData,mViewGroup,leagueData.getItem(itemPosition).getLeagueName()));
									}
									else if (errorCode == 1)
									{
										// Code 1 shows the server's message; earlier rows stay in
										// the visible list.
										tvNoDataFound.setVisibility(View.VISIBLE);
										tvNoDataFound.setText(errorMsg);
										horizontalRow.setVisibility(View.INVISIBLE);
										lvAllTeamData.setVisibility(View.VISIBLE);
									}
									else if (errorCode == 903)
									{
										// Code 903 shows errorMsg, the same as code 1.
										tvNoDataFound.setVisibility(View.VISIBLE);
										tvNoDataFound.setText(errorMsg);
										horizontalRow.setVisibility(View.INVISIBLE);
										lvAllTeamData.setVisibility(View.VISIBLE);
									} 
									else if (errorCode == 902)
									{
										// Code 902 shows the msg_time_out resource instead of
										// errorMsg.
										tvNoDataFound.setVisibility(View.VISIBLE);
										tvNoDataFound.setText(R.string.msg_time_out);
										horizontalRow.setVisibility(View.INVISIBLE);
										lvAllTeamData.setVisibility(View.VISIBLE);
									}
								}
								
								@Override
								public void onPreSuccess(boolean swipeRefreshFlag)
								{
									// Hides the message before the new response is handled.
									tvNoDataFound.setVisibility(View.INVISIBLE);
									if (swipeRefreshFlag) 
									{
										// Refresh presentation: list visible, swipe spinner on,
										// full bar hidden.
										processMyLeagueAllTeam.setVisibility(View.GONE);
										lvAllTeamData.setVisibility(View.VISIBLE);
										myLeagueAllTeamSwipeRefreshLayout.setRefreshing(true);
										// Header shown only while the shared list is non-empty.
										if (allTeamData.size() > 0) 
										{
											horizontalRow.setVisibility(View.VISIBLE);
										} 
										else {
											horizontalRow.setVisibility(View.INVISIBLE);
										}
									}
									else
									{
										// Non-refresh presentation: full bar shown, list and
										// header hidden.
										processMyLeagueAllTeam.setVisibility(View.VISIBLE);
										horizontalRow.setVisibility(View.INVISIBLE);
										lvAllTeamData.setVisibility(View.INVISIBLE);
									}
								}
							}).execute();
						}
						else if (fromWhere.equalsIgnoreCase("FromDrafting")) 
						{
							// Exceptions raised while the league ID is looked up or the request is
							// built and started are caught, so a missing leagueData or an
							// out-of-range itemPosition does not escape the refresh handler for
							// this tag.
							try {
								new AllTeamDataWSCall(true, globalContext,
											leagueData.getItem(itemPosition).getLeagueID())
									.setListener(new AllTeamListener() {

										// Identical handling to the FromMyLeague listener: both
										// indicators cleared, then codes 0, 1, 903 and 902
										// handled.
										@Override
										public void onSuccess(int errorCode,
												String errorMsg) {
											processMyLeagueAllTeam
													.setVisibility(View.GONE);
											myLeagueAllTeamSwipeRefreshLayout
													.setRefreshing(false);
											// Code 0: message hidden, list and header shown, list
											// sorted and a new adapter installed.
											if (errorCode == 0) {
												tvNoDataFound
														.setVisibility(View.GONE);

												lvAllTeamData
														.setVisibility(View.VISIBLE);
												horizontalRow
														.setVisibility(View.VISIBLE);
												// Sorts the shared list by parsed score, highest
												// first.
												Collections.sort(allTeamData,
														new Comparator<AllTeamData>() {

															@Override
															public int compare(
																	AllTeamData lhs,
																	AllTeamData rhs) {
																// highest score first
																return Integer
																		.parseInt(lhs
																				.getPlayerScore()) < Integer
																		.parseInt(rhs
																				.getPlayerScore()) ? 1
																		: (Integer
																				.parseInt(lhs
																						.getPlayerScore()) > Integer
																				.parseInt(rhs
																						.getPlayerScore())) ? -1
																				: 0;
															}

														});
												// League name taken from leagueData at itemPosition
												// when the response arrives.
												lvAllTeamData
														.setAdapter(new AllTeamAdapter(
																globalContext,
																allTeamData,
																mViewGroup,
																leagueData
																		.getItem(
																				itemPosition)
																		.getLeagueName()));
											} else if (errorCode == 1) {
												// Code 1 shows errorMsg and hides the header.
												tvNoDataFound
														.setVisibility(View.VISIBLE);
												tvNoDataFound
														.setText(errorMsg);
												horizontalRow
														.setVisibility(View.INVISIBLE);
												lvAllTeamData
														.setVisibility(View.VISIBLE);
											} else if (errorCode == 903) {
												// Code 903 shows errorMsg and hides the header.
												tvNoDataFound
														.setVisibility(View.VISIBLE);
												tvNoDataFound
														.setText(errorMsg);
												horizontalRow
														.setVisibility(View.INVISIBLE);
												lvAllTeamData
														.setVisibility(View.VISIBLE);
											} else if (errorCode == 902) {
												// Code 902 shows the msg_time_out resource.
												tvNoDataFound
														.setVisibility(View.VISIBLE);
												tvNoDataFound
														.setText(R.string.msg_time_out);
												horizontalRow
														.setVisibility(View.INVISIBLE);
												lvAllTeamData
														.setVisibility(View.VISIBLE);
											}
										}

										@Override
										public void onPreSuccess(boolean swipeRefreshFlag) {
											// The message is cleared whichever presentation is
											// chosen.
											tvNoDataFound
													.setVisibility(View.INVISIBLE);
											if (swipeRefreshFlag) {
												processMyLeagueAllTeam
														.setVisibility(View.GONE);
												lvAllTeamData
														.setVisibility(View.VISIBLE);
												myLeagueAllTeamSwipeRefreshLayout
														.setRefreshing(true);
												// The header depends on whether the shared list
												// already holds entries.
												if (allTeamData.size() > 0) {
													horizontalRow
															.setVisibility(View.VISIBLE);
												} else {
													horizontalRow
															.setVisibility(View.INVISIBLE);
												}
											} else {
												// Full-screen loading when the flag is false.
												processMyLeagueAllTeam
														.setVisibility(View.VISIBLE);
												horizontalRow
														.setVisibility(View.INVISIBLE);
												lvAllTeamData
														.setVisibility(View.INVISIBLE);
											}
										}
									}).execute();
							} catch (Exception e) {
								// The catch shows the full progress bar and hides the list and
								// header, but it leaves the swipe spinner as it was.
								e.printStackTrace();
								processMyLeagueAllTeam.setVisibility(View.VISIBLE);
								horizontalRow.setVisibility(View.INVISIBLE);
								lvAllTeamData.setVisibility(View.INVISIBLE);
							}
							}//From Drafting
						else if (fromWhere.equalsIgnoreCase("from_push_Notification_my_team")) 
						{
							
								// Same request and listener as FromMyLeague, with the league ID
								// from leagueData; this branch has no try block, so a lookup
								// failure is thrown out of onRefresh.
								new AllTeamDataWSCall(true, globalContext,
											leagueData.getItem(itemPosition).getLeagueID())
									.setListener(new AllTeamListener() {

										@Override
										public void onSuccess(int errorCode,
												String errorMsg) {
											// Both indicators cleared before checking the code.
											processMyLeagueAllTeam
													.setVisibility(View.GONE);
											myLeagueAllTeamSwipeRefreshLayout
													.setRefreshing(false);
											if (errorCode == 0) {
												tvNoDataFound
														.setVisibility(View.GONE);

												lvAllTeamData
														.setVisibility(View.VISIBLE);
												horizontalRow
														.setVisibility(View.VISIBLE);
												// Descending score sort of the shared list.
												Collections.sort(allTeamData,
														new Comparator<AllTeamData>() {

															@Override
															public int compare(
																	AllTeamData lhs,
																	AllTeamData rhs) {
																// highest score first
																return Integer
																		.parseInt(lhs
																				.getPlayerScore()) < Integer
																		.parseInt(rhs
																				.getPlayerScore()) ? 1
																		: (Integer
																				.parseInt(lhs
																						.getPlayerScore()) > Integer
																				.parseInt(rhs
																						.getPlayerScore())) ? -1
																				: 0;
															}

														});
												// New adapter with the league name from leagueData.
												lvAllTeamData
														.setAdapter(new AllTeamAdapter(
																globalContext,
																allTeamData,
																mViewGroup,
																leagueData
																		.getItem(
																				itemPosition)
																		.getLeagueName()));
											} else if (errorCode == 1) {
												// Code 1: errorMsg shown, header hidden, list left
												// visible.
												tvNoDataFound
														.setVisibility(View.VISIBLE);
												tvNoDataFound
														.setText(errorMsg);
												horizontalRow
														.setVisibility(View.INVISIBLE);
												lvAllTeamData
														.setVisibility(View.VISIBLE);
											} else if (errorCode == 903) {
												// Code 903: handled like code 1.
												tvNoDataFound
														.setVisibility(View.VISIBLE);
												tvNoDataFound
														.setText(errorMsg);
												horizontalRow
														.setVisibility(View.INVISIBLE);
												lvAllTeamData
														.setVisibility(View.VISIBLE);
											} else if (errorCode == 902) {
												// Code 902: the msg_time_out resource is shown.
												tvNoDataFound
														.setVisibility(View.VISIBLE);
												tvNoDataFound
														.setText(R.string.msg_time_out);
												horizontalRow
														.setVisibility(View.INVISIBLE);
												lvAllTeamData
														.setVisibility(View.VISIBLE);
											}
										}

										@Override
										public void onPreSuccess(boolean swipeRefreshFlag) {
											// Clears the message before loading.
											tvNoDataFound
													.setVisibility(View.INVISIBLE);
											if (swipeRefreshFlag) {
												processMyLeagueAllTeam
														.setVisibility(View.GONE);
												lvAllTeamData
														.setVisibility(View.VISIBLE);
												myLeagueAllTeamSwipeRefreshLayout
														.setRefreshing(true);
												// Header visible only while the shared list is
												// non-empty.
												if (allTeamData.size() > 0) {
													horizontalRow
															.setVisibility(View.VISIBLE);
												} else {
													horizontalRow
															.setVisibility(View.INVISIBLE);
												}
											} else {
												// Full-screen bar when the flag is false.
												processMyLeagueAllTeam
														.setVisibility(View.VISIBLE);
												horizontalRow
														.setVisibility(View.INVISIBLE);
												lvAllTeamData
														.setVisibility(View.INVISIBLE);
											}
										}
									}).execute();
						}//From Push Notification My Team
						else if (fromWhere.equalsIgnoreCase("from_push_Notification_players")) 
						{
							
								// Same request and listener as the previous tag, again taking the
								// ID from leagueData and without a try block.
								new AllTeamDataWSCall(true, globalContext,
											leagueData.getItem(itemPosition).getLeagueID())
									.setListener(new AllTeamListener() {

										@Override
										public void onSuccess(int errorCode,
												String errorMsg) {
											// Loading state ended before the code is checked.
											processMyLeagueAllTeam
													.setVisibility(View.GONE);
											myLeagueAllTeamSwipeRefreshLayout
													.setRefreshing(false);
											if (errorCode == 0) {
												tvNoDataFound
														.setVisibility(View.GONE);

												lvAllTeamData
														.setVisibility(View.VISIBLE);
												horizontalRow
														.setVisibility(View.VISIBLE);
												// Highest score first, ties keep their order.
												Collections.sort(allTeamData,
														new Comparator<AllTeamData>() {

															@Override
															public int compare(
																	AllTeamData lhs,
																	AllTeamData rhs) {
																// highest score first
																return Integer
																		.parseInt(lhs
																				.getPlayerScore()) < Integer
																		.parseInt(rhs
																				.getPlayerScore()) ? 1
																		: (Integer
																				.parseInt(lhs
																						.getPlayerScore()) > Integer
																				.parseInt(rhs
																						.getPlayerScore())) ? -1
																				: 0;
															}

														});
												// Adapter built with the current league name from
												// leagueData.
												lvAllTeamData
														.setAdapter(new AllTeamAdapter(
																globalContext,
																allTeamData,
																mViewGroup,
																leagueData
																		.getItem(
																				itemPosition)
																		.getLeagueName()));
											} else if (errorCode == 1) {
												// Code 1 shows the response message.
												tvNoDataFound
														.setVisibility(View.VISIBLE);
												tvNoDataFound
														.setText(errorMsg);
												horizontalRow
														.setVisibility(View.INVISIBLE);
												lvAllTeamData
														.setVisibility(View.VISIBLE);
											} else if (errorCode == 903) {
												// Code 903 shows the response message.
												tvNoDataFound
														.setVisibility(View.VISIBLE);
												tvNoDataFound
														.setText(errorMsg);
												horizontalRow
														.setVisibility(View.INVISIBLE);
												lvAllTeamData
														.setVisibility(View.VISIBLE);
											} else if (errorCode == 902) {
												// Code 902 shows the fixed msg_time_out text.
												tvNoDataFound
														.setVisibility(View.VISIBLE);
												tvNoDataFound
														.setText(R.string.msg_time_out);
												horizontalRow
														.setVisibility(View.INVISIBLE);
												lvAllTeamData
														.setVisibility(View.VISIBLE);
											}
										}

										@Override
										public void onPreSuccess(boolean swipeRefreshFlag) {
											// Message hidden before the response.
											tvNoDataFound
													.setVisibility(View.INVISIBLE);
											if (swipeRefreshFlag) {
												processMyLeagueAllTeam
														.setVisibility(View.GONE);
												lvAllTeamData
														.setVisibility(View.VISIBLE);
												myLeagueAllTeamSwipeRefreshLayout
														.setRefreshing(true);
												// Header follows whether the shared list has
												// entries.
												if (allTeamData.size() > 0) {
													horizontalRow
															.setVisibility(View.VISIBLE);
												} else {
													horizontalRow
															.setVisibility(View.INVISIBLE);
												}
											} else {
												// Full-screen loading presentation.
												processMyLeagueAllTeam
														.setVisibility(View.VISIBLE);
												horizontalRow
														.setVisibility(View.INVISIBLE);
												lvAllTeamData
														.setVisibility(View.INVISIBLE);
											}
										}
									}).execute();
						
							}//From Push Notification Player
						else if (fromWhere.equalsIgnoreCase("from_push_Notification_player_exchange"))
						{
							
								// Same request and listener again, for the player-exchange tag,
								// with the ID from leagueData and no try block.
								new AllTeamDataWSCall(true, globalContext,
											leagueData.getItem(itemPosition).getLeagueID())
									.setListener(new AllTeamListener() {

										@Override
										public void onSuccess(int errorCode,
												String errorMsg) {
											// Both indicators hidden before the code is examined.
											processMyLeagueAllTeam
													.setVisibility(View.GONE);
											myLeagueAllTeamSwipeRefreshLayout
													.setRefreshing(false);
											if (errorCode == 0) 
											{
												tvNoDataFound
														.setVisibility(View.GONE);

												lvAllTeamData
														.setVisibility(View.VISIBLE);
												horizontalRow
														.setVisibility(View.VISIBLE);
												// Sorts the shared list by parsed score, descending.
												Collections.sort(allTeamData,
														new Comparator<AllTeamData>() {

															@Override
															public int compare(
																	AllTeamData lhs,
																	AllTeamData rhs) {
																// highest score first
																return Integer
																		.parseInt(lhs
																				.getPlayerScore()) < Integer
																		.parseInt(rhs
																				.getPlayerScore()) ? 1
																		: (Integer
																				.parseInt(lhs
																						.getPlayerScore()) > Integer
																				.parseInt(rhs
																						.getPlayerScore())) ? -1
																				: 0;
															}

														});
												// New adapter named after the league at itemPosition
												// in leagueData.
												lvAllTeamData
														.setAdapter(new AllTeamAdapter(
																globalContext,
																allTeamData,
																mViewGroup,
																leagueData
																		.getItem(
																				itemPosition)
																		.getLeagueName()));
											} else if (errorCode == 1) {
												// Code 1: message shown, header hidden.
												tvNoDataFound
														.setVisibility(View.VISIBLE);
												tvNoDataFound
														.setText(errorMsg);
												horizontalRow
														.setVisibility(View.INVISIBLE);
												lvAllTeamData
														.setVisibility(View.VISIBLE);
											} else if (errorCode == 903) {
												// Code 903: message shown, header hidden.
												tvNoDataFound
														.setVisibility(View.VISIBLE);
												tvNoDataFound
														.setText(errorMsg);
												horizontalRow
														.setVisibility(View.INVISIBLE);
												lvAllTeamData
														.setVisibility(View.VISIBLE);
											} else if (errorCode == 902) {
												// Code 902: msg_time_out shown instead of the
												// response text.
												tvNoDataFound
														.setVisibility(View.VISIBLE);
												tvNoDataFound
														.setText(R.string.msg_time_out);
												horizontalRow
														.setVisibility(View.INVISIBLE);
												lvAllTeamData
														.setVisibility(View.VISIBLE);
											}
										}

										@Override
										public void onPreSuccess(boolean swipeRefreshFlag) {
											// Clears the message.
											tvNoDataFound
													.setVisibility(View.INVISIBLE);
											if (swipeRefreshFlag) {
												processMyLeagueAllTeam
														.setVisibility(View.GONE);
												lvAllTeamData
														.setVisibility(View.VISIBLE);
												myLeagueAllTeamSwipeRefreshLayout
														.setRefreshing(true);
												// Header only while the shared list is non-empty.
												if (allTeamData.size() > 0) {
													horizontalRow
															.setVisibility(View.VISIBLE);
												} else {
													horizontalRow
															.setVisibility(View.INVISIBLE);
												}
											} else {
												// Full-screen bar with list and header hidden.
												processMyLeagueAllTeam
														.setVisibility(View.VISIBLE);
												horizontalRow
														.setVisibility(View.INVISIBLE);
												lvAllTeamData
														.setVisibility(View.INVISIBLE);
											}
										}
									}).execute();
						} else if (fromWhere.equalsIgnoreCase("from_push_Notification")) {
							// This tag is wrapped in a try block like FromDrafting, so failures in
							// looking up the ID or starting the request are caught.
							try {
								new AllTeamDataWSCall(true, globalContext,
											leagueData.getItem(itemPosition).getLeagueID())
									.setListener(new AllTeamListener() {

										@Override
										public void onSuccess(int errorCode,
												String errorMsg) {
											// Loading indicators cleared for every code.
											processMyLeagueAllTeam
													.setVisibility(View.GONE);
											myLeagueAllTeamSwipeRefreshLayout
													.setRefreshing(false);
											if (errorCode == 0) {
												tvNoDataFound
														.setVisibility(View.GONE);

												lvAllTeamData
														.setVisibility(View.VISIBLE);
												horizontalRow
														.setVisibility(View.VISIBLE);
												// Shared list sorted, highest score first.
												Collections.sort(allTeamData,
														new Comparator<AllTeamData>() {

															@Override
															public int compare(
																	AllTeamData lhs,
																	AllTeamData rhs) {
																// highest score first
																return Integer
																		.parseInt(lhs
																				.getPlayerScore()) < Integer
																		.parseInt(rhs
																				.getPlayerScore()) ? 1
																		: (Integer
																				.parseInt(lhs
																						.getPlayerScore()) > Integer
																				.parseInt(rhs
																						.getPlayerScore())) ? -1
																				: 0;
															}

														});
												// Adapter receives the league name from leagueData
												// at response time.
												lvAllTeamData
														.setAdapter(new AllTeamAdapter(
																globalContext,
																allTeamData,
																mViewGroup,
																leagueData
																		.getItem(
																				itemPosition)
																		.getLeagueName()));
											} else if (errorCode == 1) {
												// Code 1 shows errorMsg.
												tvNoDataFound
														.setVisibility(View.VISIBLE);
												tvNoDataFound
														.setText(errorMsg);
												horizontalRow
														.setVisibility(View.INVISIBLE);
												lvAllTeamData
														.setVisibility(View.VISIBLE);
											} else if (errorCode == 903) {
												// Code 903 shows errorMsg.
												tvNoDataFound
														.setVisibility(View.VISIBLE);
												tvNoDataFound
														.setText(errorMsg);
												horizontalRow
														.setVisibility(View.INVISIBLE);
												lvAllTeamData
														.setVisibility(View.VISIBLE);
											} else if (errorCode == 902) {
												// Code 902 shows msg_time_out.
												tvNoDataFound
														.setVisibility(View.VISIBLE);
												tvNoDataFound
														.setText(R.string.msg_time_out);
												horizontalRow
														.setVisibility(View.INVISIBLE);
												lvAllTeamData
														.setVisibility(View.VISIBLE);
											}
										}

										@Override
										public void onPreSuccess(boolean swipeRefreshFlag) {
											// Message hidden before the response.
											tvNoDataFound
													.setVisibility(View.INVISIBLE);
											if (swipeRefreshFlag) {
												processMyLeagueAllTeam
														.setVisibility(View.GONE);
												lvAllTeamData
														.setVisibility(View.VISIBLE);
												myLeagueAllTeamSwipeRefreshLayout
														.setRefreshing(true);
												// Header shown only when the shared list already has
												// entries.
												if (allTeamData.size() > 0) {
													horizontalRow
															.setVisibility(View.VISIBLE);
												} else {
													horizontalRow
															.setVisibility(View.INVISIBLE);
												}
											} else {
												// Full-screen loading when the flag is false.
												processMyLeagueAllTeam
														.setVisibility(View.VISIBLE);
												horizontalRow
														.setVisibility(View.INVISIBLE);
												lvAllTeamData
														.setVisibility(View.INVISIBLE);
											}
										}
									}).execute();
							} catch (Exception e) {
								// Same fallback as FromDrafting: full bar shown, list and header
								// hidden, swipe spinner untouched.
								e.printStackTrace();
								processMyLeagueAllTeam.setVisibility(View.VISIBLE);
								horizontalRow.setVisibility(View.INVISIBLE);
								lvAllTeamData.setVisibility(View.INVISIBLE);
							}
								}
					} else {

						// Offline at refresh time: the spinner started by the pull gesture is
						// stopped, and a MessageDialog is built with the no_internet string and a
						// click listener that does nothing.
						myLeagueAllTeamSwipeRefreshLayout.setRefreshing(false);
						new MessageDialog(globalContext, R.string.no_internet, new
								onButtonClickListener()
						{
							
							@Override
							public void onClick()
							{
								
								
							}
						}
								
								);

					}
				}
			});

			// Connectivity is checked a second time before the first load; the else branch runs
			// only if the network went away after the check at the top of the method.
			if (Utility.isOnline(globalContext))
			{
				// Initial load; same seven-way tag dispatch as the refresh handler.
				if (fromWhere.equalsIgnoreCase("FromOpenLeague"))
				{
					// First argument false, unlike the true used for this tag in the refresh
					// handler.
					new AllTeamDataWSCall(false, globalContext,mOpenLeagueData.getItem(itemPosition).getLeagueID())
					.setListener(new AllTeamListener()
					{
						
						@Override
						public void onSuccess(int errorCode, String errorMsg) 
						{
							// Clears the progress bar and the refresh spinner switched on when the
							// view was built.
							processMyLeagueAllTeam.setVisibility(View.GONE);
							myLeagueAllTeamSwipeRefreshLayout.setRefreshing(false);
							// Code 0 shows the sorted list and header.
							if (errorCode == 0)
							{
								tvNoDataFound.setVisibility(View.GONE);
								
								lvAllTeamData.setVisibility(View.VISIBLE);
								horizontalRow.setVisibility(View.VISIBLE);
								// In-place descending sort of the shared list by parsed score.
								Collections.sort(allTeamData, new Comparator<AllTeamData>()
										{

											@Override
											public int compare(AllTeamData lhs, AllTeamData rhs) {
												// highest score first
												return Integer.parseInt(lhs.getPlayerScore()) < Integer.parseInt(rhs.getPlayerScore()) ? 1 : (Integer.parseInt(lhs.getPlayerScore()) > Integer.parseInt(rhs.getPlayerScore()) ) ? -1 : 0 ;
											}
											
										});
								// League name from the open-league data at itemPosition.
								lvAllTeamData.setAdapter(new AllTeamAdapter(globalContext, allTeamData,mViewGroup,mOpenLeagueData.getItem(itemPosition).getLeagueName()));
							}
							else if (errorCode == 1)
							{
								// Code 1 shows the server's message with the header hidden.
								tvNoDataFound.setVisibility(View.VISIBLE);
								tvNoDataFound.setText(errorMsg);
								horizontalRow.setVisibility(View.INVISIBLE);
								lvAllTeamData.setVisibility(View.VISIBLE);
							}
							else if (errorCode == 903)
							{
								// Code 903 shows the server's message.
								tvNoDataFound.setVisibility(View.VISIBLE);
								tvNoDataFound.setText(errorMsg);
								horizontalRow.setVisibility(View.INVISIBLE);
								lvAllTeamData.setVisibility(View.VISIBLE);
							} 
							else if (errorCode == 902)
							{
								// Code 902 shows msg_time_out.
								tvNoDataFound.setVisibility(View.VISIBLE);
								tvNoDataFound.setText(R.string.msg_time_out);
								horizontalRow.setVisibility(View.INVISIBLE);
								lvAllTeamData.setVisibility(View.VISIBLE);
							}
						}
						
						@Override
						public void onPreSuccess(boolean swipeRefreshFlag)
						{
							// Clears any message before loading.
							tvNoDataFound.setVisibility(View.INVISIBLE);
							if (swipeRefreshFlag) {
								processMyLeagueAllTeam.setVisibility(View.GONE);
								lvAllTeamData.setVisibility(View.VISIBLE);
								myLeagueAllTeamSwipeRefreshLayout.setRefreshing(true);
								// Header kept only if the shared list is non-empty.
								if (allTeamData.size() > 0) {
									horizontalRow.setVisibility(View.VISIBLE);
								} else {
									horizontalRow.setVisibility(View.INVISIBLE);
								}
							}
							else
							{
								// Full-screen loading: bar shown, list and header hidden.
								processMyLeagueAllTeam.setVisibility(View.VISIBLE);
								horizontalRow.setVisibility(View.INVISIBLE);
								lvAllTeamData.setVisibility(View.INVISIBLE);
							}
						}
					}).execute();
				}
				else if(fromWhere.equalsIgnoreCase("FromMyLeague"))
				{
					// Initial load for FromMyLeague, taking the ID from leagueData.
					new AllTeamDataWSCall(false, globalContext, leagueData.getItem(itemPosition).getLeagueID())
					.setListener(new AllTeamListener()
					{
						
						@Override
						public void onSuccess(int errorCode, String errorMsg) 
						{
							// Both indicators cleared first.
							processMyLeagueAllTeam.setVisibility(View.GONE);
							myLeagueAllTeamSwipeRefreshLayout.setRefreshing(false);
							if (errorCode == 0)
							{
								tvNoDataFound.setVisibility(View.GONE);
								
								lvAllTeamData.setVisibility(View.VISIBLE);
								horizontalRow.setVisibility(View.VISIBLE);
								// Descending score sort.
								Collections.sort(allTeamData, new Comparator<AllTeamData>()
										{

											@Override
											public int compare(AllTeamData lhs, AllTeamData rhs) {
												// highest score first
												return Integer.parseInt(lhs.getPlayerScore()) < Integer.parseInt(rhs.getPlayerScore()) ? 1 : (Integer.parseInt(lhs.getPlayerScore()) > Integer.parseInt(rhs.getPlayerScore()) ) ? -1 : 0 ;
											}
											
										});
								// Adapter with the league name from leagueData.
								lvAllTeamData.setAdapter(new AllTeamAdapter(globalContext, allTeamData,mViewGroup,leagueData.getItem(itemPosition).getLeagueName()));
							}
							else if (errorCode == 1)
							{
								// Code 1 shows errorMsg.
								tvNoDataFound.setVisibility(View.VISIBLE);
								tvNoDataFound.setText(errorMsg);
								horizontalRow.setVisibility(View.INVISIBLE);
								lvAllTeamData.setVisibility(View.VISIBLE);
							}
							else if (errorCode == 903)
							{
								// Code 903 shows errorMsg.
								tvNoDataFound.setVisibility(View.VISIBLE);
								tvNoDataFound.setText(errorMsg);
								horizontalRow.setVisibility(View.INVISIBLE);
								lvAllTeamData.setVisibility(View.VISIBLE);
							} 
							else if (errorCode == 902)
							{
								// Code 902 shows msg_time_out.
								tvNoDataFound.setVisibility(View.VISIBLE);
								tvNoDataFound.setText(R.string.msg_time_out);
								horizontalRow.setVisibility(View.INVISIBLE);
								lvAllTeamData.setVisibility(View.VISIBLE);
							}
						}
						
						@Override
						public void onPreSuccess(boolean swipeRefreshFlag)
						{
							// Message hidden.
							tvNoDataFound.setVisibility(View.INVISIBLE);
							if (swipeRefreshFlag) 
							{
								processMyLeagueAllTeam.setVisibility(View.GONE);
								lvAllTeamData.setVisibility(View.VISIBLE);
								myLeagueAllTeamSwipeRefreshLayout.setRefreshing(true);
								// Header depends on the shared list's size.
								if (allTeamData.size() > 0) 
								{
									horizontalRow.setVisibility(View.VISIBLE);
								} 
								else {
									horizontalRow.setVisibility(View.INVISIBLE);
								}
							}
							else
							{
								// Full-screen loading presentation.
								processMyLeagueAllTeam.setVisibility(View.VISIBLE);
								horizontalRow.setVisibility(View.INVISIBLE);
								lvAllTeamData.setVisibility(View.INVISIBLE);
							}
						}
					}).execute();
				}
				else if (fromWhere.equalsIgnoreCase("FromDrafting")) 
				{
					// As in the refresh handler, this tag's lookup and request start are guarded
					// by a try block.
					try {
								new AllTeamDataWSCall(false, globalContext,
										leagueData.getItem(itemPosition).getLeagueID())
										.setListener(new AllTeamListener() {

											@Override
											public void onSuccess(int errorCode,
													String errorMsg) {
												// Loading indicators cleared for every code.
												processMyLeagueAllTeam
														.setVisibility(View.GONE);
												myLeagueAllTeamSwipeRefreshLayout
														.setRefreshing(false);
												if (errorCode == 0) {
													tvNoDataFound
															.setVisibility(View.GONE);

													lvAllTeamData
															.setVisibility(View.VISIBLE);
													horizontalRow
															.setVisibility(View.VISIBLE);
													// Highest score first; ties keep order.
													Collections.sort(
															allTeamData,
															new Comparator<AllTeamData>() {

																@Override
																public int compare(
																		AllTeamData lhs,
																		AllTeamData rhs) {
																	// highest score first
																	return Integer.parseInt(lhs
																			.getPlayerScore()) < Integer
																			.parseInt(rhs
																					.getPlayerScore()) ? 1
																					: (Integer
																							.parseInt(lhs
																									.getPlayerScore()) > Integer
																									.parseInt(rhs
																											.getPlayerScore())) ? -1
																											: 0;
																}

															});
													// New adapter named after the league in leagueData.
													lvAllTeamData
															.setAdapter(new AllTeamAdapter(
																	globalContext,
																	allTeamData,
																	mViewGroup,
																	leagueData
																			.getItem(
																					itemPosition)
																			.getLeagueName()));
												} else if (errorCode == 1) {
													// Code 1 shows errorMsg.
													tvNoDataFound
															.setVisibility(View.VISIBLE);
													tvNoDataFound
															.setText(errorMsg);
													horizontalRow
															.setVisibility(View.INVISIBLE);
													lvAllTeamData
															.setVisibility(View.VISIBLE);
												} else if (errorCode == 903) {
													// Code 903 shows errorMsg.
													tvNoDataFound
															.setVisibility(View.VISIBLE);
													tvNoDataFound
															.setText(errorMsg);
													horizontalRow
															.setVisibility(View.INVISIBLE);
													lvAllTeamData
															.setVisibility(View.VISIBLE);
												} else if (errorCode == 902) {
													// Code 902 shows msg_time_out.
													tvNoDataFound
															.setVisibility(View.VISIBLE);
													tvNoDataFound
															.setText(R.string.msg_time_out);
													horizontalRow
															.setVisibility(View.INVISIBLE);
													lvAllTeamData
															.setVisibility(View.VISIBLE);
												}
											}

											@Override
											public void onPreSuccess(
													boolean swipeRefreshFlag) {
												// Message hidden before loading.
												tvNoDataFound
														.setVisibility(View.INVISIBLE);
												if (swipeRefreshFlag) {
													processMyLeagueAllTeam
															.setVisibility(View.GONE);
													lvAllTeamData
															.setVisibility(View.VISIBLE);
													myLeagueAllTeamSwipeRefreshLayout
															.setRefreshing(true);
													// Header only while the shared list has entries.
													if (allTeamData.size() > 0) {
														horizontalRow
																.setVisibility(View.VISIBLE);
													} else {
														horizontalRow
																.setVisibility(View.INVISIBLE);
													}
												} else {
													// Full-screen loading presentation.
													processMyLeagueAllTeam
															.setVisibility(View.VISIBLE);
													horizontalRow
															.setVisibility(View.INVISIBLE);
													lvAllTeamData
															.setVisibility(View.INVISIBLE);
												}
											}
										}).execute();
					} catch (Exception e) {
						// On failure the full bar stays visible and the list and header stay
						// hidden; the refresh spinner from the view setup is not switched off.
						e.printStackTrace();
						processMyLeagueAllTeam.setVisibility(View.VISIBLE);
						horizontalRow.setVisibility(View.INVISIBLE);
						lvAllTeamData.setVisibility(View.INVISIBLE);
					}
					}//From Drafting
				else if (fromWhere.equalsIgnoreCase("from_push_Notification_my_team"))
				{
					
						// Initial load for the my-team tag; no try block, so a lookup failure
						// propagates out of onCreateView.
						new AllTeamDataWSCall(false, globalContext,
									leagueData.getItem(itemPosition).getLeagueID())
							.setListener(new AllTeamListener() {

								@Override
								public void onSuccess(int errorCode,
										String errorMsg) {
									// Indicators cleared before the code check.
									processMyLeagueAllTeam
											.setVisibility(View.GONE);
									myLeagueAllTeamSwipeRefreshLayout
											.setRefreshing(false);
									if (errorCode == 0) {
										tvNoDataFound
												.setVisibility(View.GONE);

										lvAllTeamData
												.setVisibility(View.VISIBLE);
										horizontalRow
												.setVisibility(View.VISIBLE);
										// Shared list sorted by score, descending.
										Collections.sort(allTeamData,
												new Comparator<AllTeamData>() {

													@Override
													public int compare(
															AllTeamData lhs,
															AllTeamData rhs) {
														// highest score first
														return Integer
																.parseInt(lhs
																		.getPlayerScore()) < Integer
																.parseInt(rhs
																		.getPlayerScore()) ? 1
																		: (Integer
																				.parseInt(lhs
																						.getPlayerScore()) > Integer
																						.parseInt(rhs
																								.getPlayerScore())) ? -1
																								: 0;
															}

														});
										// Adapter with the current league name.
										lvAllTeamData
												.setAdapter(new AllTeamAdapter(
														globalContext,
														allTeamData,
														mViewGroup,
														leagueData
																.getItem(
																		itemPosition)
																.getLeagueName()));
									} else if (errorCode == 1) {
										// Code 1: message shown.
										tvNoDataFound
												.setVisibility(View.VISIBLE);
										tvNoDataFound
												.setText(errorMsg);
										horizontalRow
												.setVisibility(View.INVISIBLE);
										lvAllTeamData
												.setVisibility(View.VISIBLE);
									} else if (errorCode == 903) {
										// Code 903: message shown.
										tvNoDataFound
												.setVisibility(View.VISIBLE);
										tvNoDataFound
												.setText(errorMsg);
										horizontalRow
												.setVisibility(View.INVISIBLE);
										lvAllTeamData
												.setVisibility(View.VISIBLE);
									} else if (errorCode == 902) {
										// Code 902: msg_time_out shown.
										tvNoDataFound
												.setVisibility(View.VISIBLE);
										tvNoDataFound
												.setText(R.string.msg_time_out);
										horizontalRow
												.setVisibility(View.INVISIBLE);
										lvAllTeamData
												.setVisibility(View.VISIBLE);
									}
								}

								@Override
								public void onPreSuccess(
										boolean swipeRefreshFlag) {
									// Message hidden.
									tvNoDataFound
											.setVisibility(View.INVISIBLE);
									if (swipeRefreshFlag) {
										processMyLeagueAllTeam
												.setVisibility(View.GONE);
										lvAllTeamData
												.setVisibility(View.VISIBLE);
										myLeagueAllTeamSwipeRefreshLayout
												.setRefreshing(true);
										// Header follows the shared list's size.
										if (allTeamData.size() > 0) {
											horizontalRow
													.setVisibility(View.VISIBLE);
										} else {
											horizontalRow
													.setVisibility(View.INVISIBLE);
										}
									} else {
										// Full-screen loading.
										processMyLeagueAllTeam
												.setVisibility(View.VISIBLE);
										horizontalRow
												.setVisibility(View.INVISIBLE);
										lvAllTeamData
												.setVisibility(View.INVISIBLE);
									}
								}
							}).execute();
				}//From Push Notification My Team
				else if (fromWhere.equalsIgnoreCase("from_push_Notification_players")) 
				{
					
						// Initial load for the players tag; same request and listener, no try
						// block.
						new AllTeamDataWSCall(false, globalContext,
									leagueData.getItem(itemPosition).getLeagueID())
							.setListener(new AllTeamListener() {

								@Override
								public void onSuccess(int errorCode,
										String errorMsg) {
									// Indicators cleared first.
									processMyLeagueAllTeam
											.setVisibility(View.GONE);
									myLeagueAllTeamSwipeRefreshLayout
											.setRefreshing(false);
									if (errorCode == 0) {
										tvNoDataFound
												.setVisibility(View.GONE);

										lvAllTeamData
												.setVisibility(View.VISIBLE);
										horizontalRow
												.setVisibility(View.VISIBLE);
										// Descending score sort.
										Collections.sort(allTeamData,
												new Comparator<AllTeamData>() {

													@Override
													public int compare(
															AllTeamData lhs,
															AllTeamData rhs) {
														// highest score first
														return Integer
																.parseInt(lhs
																		.getPlayerScore()) < Integer
																.parseInt(rhs
																		.getPlayerScore()) ? 1
																		: (Integer
																				.parseInt(lhs
																						.getPlayerScore()) > Integer
																						.parseInt(rhs
																								.getPlayerScore())) ? -1
																								: 0;
															}

														});
										// Adapter named after the league in leagueData.
										lvAllTeamData
												.setAdapter(new AllTeamAdapter(
														globalContext,
														allTeamData,
														mViewGroup,
														leagueData
																.getItem(
																		itemPosition)
																.getLeagueName()));
									} else if (errorCode == 1) {
										// Code 1 shows errorMsg.
										tvNoDataFound
												.setVisibility(View.VISIBLE);
										tvNoDataFound
												.setText(errorMsg);
										horizontalRow
												.setVisibility(View.INVISIBLE);
										lvAllTeamData
												.setVisibility(View.VISIBLE);
									} else if (errorCode == 903) {
										// Code 903 shows errorMsg.
										tvNoDataFound
												.setVisibility(View.VISIBLE);
										tvNoDataFound
												.setText(errorMsg);
										horizontalRow
												.setVisibility(View.INVISIBLE);
										lvAllTeamData
												.setVisibility(View.VISIBLE);
									} else if (errorCode == 902) {
										// Code 902 shows msg_time_out.
										tvNoDataFound
												.setVisibility(View.VISIBLE);
										tvNoDataFound
												.setText(R.string.msg_time_out);
										horizontalRow
												.setVisibility(View.INVISIBLE);
										lvAllTeamData
												.setVisibility(View.VISIBLE);
									}
								}

								@Override
								public void onPreSuccess(
										boolean swipeRefreshFlag) {
									// Message hidden before loading.
									tvNoDataFound
											.setVisibility(View.INVISIBLE);
									if (swipeRefreshFlag) {
										processMyLeagueAllTeam
												.setVisibility(View.GONE);
										lvAllTeamData
												.setVisibility(View.VISIBLE);
										myLeagueAllTeamSwipeRefreshLayout
												.setRefreshing(true);
										// Header only if entries exist.
										if (allTeamData.size() > 0) {
											horizontalRow
													.setVisibility(View.VISIBLE);
										} else {
											horizontalRow
													.setVisibility(View.INVISIBLE);
										}
									} else {
										// Full-screen loading presentation.
										processMyLeagueAllTeam
												.setVisibility(View.VISIBLE);
										horizontalRow
												.setVisibility(View.INVISIBLE);
										lvAllTeamData
												.setVisibility(View.INVISIBLE);
									}
								}
							}).execute();
				}//From Push Notification Player
				else if (fromWhere.equalsIgnoreCase("from_push_Notification_player_exchange")) 
				{
					
						// Initial load for the player-exchange tag; same request and listener, no
						// try block.
						new AllTeamDataWSCall(false, globalContext,
									leagueData.getItem(itemPosition).getLeagueID())
							.setListener(new AllTeamListener() {

								@Override
								public void onSuccess(int errorCode,
										String errorMsg) {
									// Indicators cleared for every code.
									processMyLeagueAllTeam
											.setVisibility(View.GONE);
									myLeagueAllTeamSwipeRefreshLayout
											.setRefreshing(false);
									if (errorCode == 0) {
										tvNoDataFound
												.setVisibility(View.GONE);

										lvAllTeamData
												.setVisibility(View.VISIBLE);
										horizontalRow
												.setVisibility(View.VISIBLE);
										// Highest score first.
										Collections.sort(allTeamData,
												new Comparator<AllTeamData>() {

													@Override
													public int compare(
															AllTeamData lhs,
															AllTeamData rhs) {
														// highest score first
														return Integer
																.parseInt(lhs
																		.getPlayerScore()) < Integer
																.parseInt(rhs
																		.getPlayerScore()) ? 1
																		: (Integer
																				.parseInt(lhs
																						.getPlayerScore()) > Integer
																						.parseInt(rhs
																								.getPlayerScore())) ? -1
																								: 0;
															}

														});
										// New adapter with the league name from leagueData.
										lvAllTeamData
												.setAdapter(new AllTeamAdapter(
														globalContext,
														allTeamData,
														mViewGroup,
														leagueData
																.getItem(
																		itemPosition)
																.getLeagueName()));
									} else if (errorCode == 1) {
										// Code 1 shows errorMsg.
										tvNoDataFound
												.setVisibility(View.VISIBLE);
										tvNoDataFound
												.setText(errorMsg);
										horizontalRow
												.setVisibility(View.INVISIBLE);
										lvAllTeamData
												.setVisibility(View.VISIBLE);
									} else if (errorCode == 903) {
										// Code 903 shows errorMsg.
										tvNoDataFound
												.setVisibility(View.VISIBLE);
										tvNoDataFound
												.setText(errorMsg);
										horizontalRow
												.setVisibility(View.INVISIBLE);
										lvAllTeamData
												.setVisibility(View.VISIBLE);
									} else if (errorCode == 902) {
										// Code 902 shows msg_time_out.
										tvNoDataFound
												.setVisibility(View.VISIBLE);
										tvNoDataFound
												.setText(R.string.msg_time_out);
										horizontalRow
												.setVisibility(View.INVISIBLE);
										lvAllTeamData
												.setVisibility(View.VISIBLE);
									}
								}

								@Override
								public void onPreSuccess(
										boolean swipeRefreshFlag) {
									// Message hidden.
									tvNoDataFound
											.setVisibility(View.INVISIBLE);
									if (swipeRefreshFlag) {
										processMyLeagueAllTeam
												.setVisibility(View.GONE);
										lvAllTeamData
												.setVisibility(View.VISIBLE);
										myLeagueAllTeamSwipeRefreshLayout
												.setRefreshing(true);
										// Header visible only with existing entries.
										if (allTeamData.size() > 0) {
											horizontalRow
													.setVisibility(View.VISIBLE);
										} else {
											horizontalRow
													.setVisibility(View.INVISIBLE);
										}
									} else {
										// Full-screen loading.
										processMyLeagueAllTeam
												.setVisibility(View.VISIBLE);
										horizontalRow
												.setVisibility(View.INVISIBLE);
										lvAllTeamData
												.setVisibility(View.INVISIBLE);
									}
								}
							}).execute();
				} else if (fromWhere.equalsIgnoreCase("from_push_Notification")) {
					// Guarded like the refresh handler's branch for this tag.
					try {
							new AllTeamDataWSCall(false, globalContext,
										leagueData.getItem(itemPosition).getLeagueID())
								.setListener(new AllTeamListener() {

									@Override
									public void onSuccess(int errorCode,
											String errorMsg) {
										// Both indicators cleared before the code check.
										processMyLeagueAllTeam
												.setVisibility(View.GONE);
										myLeagueAllTeamSwipeRefreshLayout
												.setRefreshing(false);
										if (errorCode == 0) {
											tvNoDataFound
													.setVisibility(View.GONE);

											lvAllTeamData
													.setVisibility(View.VISIBLE);
											horizontalRow
													.setVisibility(View.VISIBLE);
											// Shared list sorted, highest score first.
											Collections.sort(allTeamData,
													new Comparator<AllTeamData>() {

														@Override
														public int compare(
																AllTeamData lhs,
																AllTeamData rhs) {
															// highest score first
															return Integer
																	.parseInt(lhs
																			.getPlayerScore()) < Integer
																	.parseInt(rhs
																			.getPlayerScore()) ? 1
																			: (Integer
																					.parseInt(lhs
																							.getPlayerScore()) > Integer
																							.parseInt(rhs
																									.getPlayerScore())) ? -1
																									: 0;
																}

															});
											// Adapter with the league name at response time.
											lvAllTeamData
													.setAdapter(new AllTeamAdapter(
															globalContext,
															allTeamData,
															mViewGroup,
															leagueData
																	.getItem(
																			itemPosition)
																	.getLeagueName()));
										} else if (errorCode == 1) {
											// Code 1 shows errorMsg.
											tvNoDataFound
													.setVisibility(View.VISIBLE);
											tvNoDataFound
													.setText(errorMsg);
											horizontalRow
													.setVisibility(View.INVISIBLE);
											lvAllTeamData
													.setVisibility(View.VISIBLE);
										} else if (errorCode == 903) {
											// Code 903 shows errorMsg.
											tvNoDataFound
													.setVisibility(View.VISIBLE);
											tvNoDataFound
													.setText(errorMsg);
											horizontalRow
													.setVisibility(View.INVISIBLE);
											lvAllTeamData
													.setVisibility(View.VISIBLE);
										} else if (errorCode == 902) {
											// Code 902 shows msg_time_out.
											tvNoDataFound
													.setVisibility(View.VISIBLE);
											tvNoDataFound
													.setText(R.string.msg_time_out);
											horizontalRow
													.setVisibility(View.INVISIBLE);
											lvAllTeamData
													.setVisibility(View.VISIBLE);
										}
									}

									@Override
									public void onPreSuccess(
											boolean swipeRefreshFlag) {
										// Message hidden before loading.
										tvNoDataFound
												.setVisibility(View.INVISIBLE);
										if (swipeRefreshFlag) {
											processMyLeagueAllTeam
													.setVisibility(View.GONE);
											lvAllTeamData
													.setVisibility(View.VISIBLE);
											myLeagueAllTeamSwipeRefreshLayout
													.setRefreshing(true);
											// Header follows whether the shared list has entries.
											if (allTeamData.size() > 0) {
												horizontalRow
														.setVisibility(View.VISIBLE);
											} else {
												horizontalRow
														.setVisibility(View.INVISIBLE);
											}
										} else {
											// Full-screen loading presentation.
											processMyLeagueAllTeam
													.setVisibility(View.VISIBLE);
											horizontalRow
													.setVisibility(View.INVISIBLE);
											lvAllTeamData
													.setVisibility(View.INVISIBLE);
										}
									}
								}).execute();
					} catch (Exception e) {
						// Fallback leaves the full bar showing and the list and header hidden.
						e.printStackTrace();
						processMyLeagueAllTeam.setVisibility(View.VISIBLE);
						horizontalRow.setVisibility(View.INVISIBLE);
						lvAllTeamData.setVisibility(View.INVISIBLE);
					}
				}
			} 
			else {

				// The spinner switched on during view setup is stopped here, because no request
				// will clear it.
				myLeagueAllTeamSwipeRefreshLayout.setRefreshing(false);
				new MessageDialog(globalContext,R.string.no_internet);
			}
		} 
		else {
			// Offline from the start: nothing is inflated and no refresh handler is attached, only
			// the no_internet dialog is constructed.
			new MessageDialog(globalContext, R.string.no_internet);
			
		}

		// Either the freshly inflated layout or, on the offline path, the field's previous value.
		return v;
	}

	/**
	 * Adds nothing to the base behaviour; all view setup and loading happen in onCreateView.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}
	

	
}
