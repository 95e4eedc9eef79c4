/*
 * Shows the notifications stored for the user whose ID is in preferences as a swipe-to-refresh
 * list, and turns a tap on a row into navigation chosen by that row's message text. The static
 * fields hold the context, activity, pager and outer view group. newInstance sets them, and
 * onCreate fills in any that are still null, so one of the two must run before onCreateView reads
 * them. onCreateView sets up three handlers: clear-all, refresh and item click. Each one reads the
 * notification table again through DBHelper, binds a new NotificationAdapter over the shared
 * static list, and re-attaches the home tab strip to its pager. When the device is offline, only
 * the layout and a no-internet dialog are shown, and no handlers are attached.
 */
package com.bralevia.fantasyfist.app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.Application;
import com.bralevia.fantasyfist.app.DraftingPlayerActivity;
import com.bralevia.fantasyfist.app.GetCoinsActivity;
import com.bralevia.fantasyfist.app.GetLeagueDetailActivity;
import com.bralevia.fantasyfist.app.InviteFriendLeagueDetailActivity;
import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.SplashActivity;
import com.bralevia.fantasyfist.app.adapter.NotificationAdapter;
import com.bralevia.fantasyfist.app.common.DBHelper;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.page_sliding_tab.HomeTabStrip;
import com.bralevia.fantasyfist.app.page_sliding_tab.PagerSlidingTabStripForHome;
import com.bralevia.fantasyfist.app.setter_getter.NotificationData;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class NotificationFragment extends Fragment {

	/**
	 * Static, so every instance of this fragment shares one set of host references; handlers read
	 * them when they fire, so they see whatever the latest newInstance call or onCreate fallback
	 * stored.
	 */
	private static AppCompatActivity sActivity;
	private static ViewPager sViewPager;
	/**
	 * The outer view group is searched for the clear-all button and coin label, which are found
	 * here rather than in this fragment's own layout.
	 */
	private static ViewGroup sViewGroup;
	/**
	 * Context used for every DBHelper, adapter, dialog and Intent built in this class.
	 */
	private static Context sGlobalContext;
	private static final String ARG_TITLE = "title";
	/**
	 * Helper opened in onCreate; onCreateView uses it for the first row count and read, and the
	 * refresh listener keeps calling it through this field.
	 */
	private DBHelper mDBHelper;
	/**
	 * Shared with the item-click handler, which indexes it by list position, so it is reassigned
	 * together with each new adapter to keep positions aligned with what is on screen; every
	 * reload replaces the list rather than changing it in place.
	 */
	public static ArrayList<NotificationData> sNotificationList = new ArrayList<NotificationData>();

	private ListView lvNotificationList;
	private TextView tvNoDataFound;
	private SwipeRefreshLayout notificationSwipeRefreshLayout;

	/**
	 * Only the title goes into the argument bundle; the host references go into static fields, so
	 * the Bundle alone cannot restore them.
	 */
	public static Fragment newInstance(ViewGroup v, ViewPager pager,
			Context context, AppCompatActivity activity, String title) {
		sGlobalContext = context;
		sActivity = activity;
		sViewPager = pager;
		sViewGroup = v;
		NotificationFragment f = new NotificationFragment();

		Bundle b = new Bundle();
		b.putString(ARG_TITLE, title);

		f.setArguments(b);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the context stored by newInstance, or the host activity when the system recreated
		// this fragment without calling newInstance.
		if (sGlobalContext == null)
			sGlobalContext = getActivity();
		if (sActivity == null)
			sActivity = (AppCompatActivity) getActivity();
		// The decor view is used as the fallback so findViewById can still reach the clear-all
		// button and coin label outside this fragment's layout.
		if (sViewGroup == null)
			sViewGroup = (ViewGroup) getActivity().getWindow().getDecorView();
		// Created after the fallbacks so it receives the stored context, or the host activity when
		// none was stored.
		mDBHelper = new DBHelper(sGlobalContext);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v;
		// The soft keyboard is hidden for whatever view in the host activity has focus, so it does
		// not cover the list; any exception is ignored and the layout is still built.
		InputMethodManager inputMethodManager = (InputMethodManager) sActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		try {
			View focus = sActivity.getCurrentFocus();
			if (focus != null)
				inputMethodManager.hideSoftInputFromWindow(focus
						.getWindowToken(), 0);
		} catch (Exception e) {
		}

		// Only the online branch attaches listeners and loads rows; the offline branch inflates
		// the same layout but never binds an adapter.
		if (Utility.isOnline(sGlobalContext)) {
			v = inflater
					.inflate(R.layout.fragment_notification, container, false);
			notificationSwipeRefreshLayout = (SwipeRefreshLayout) v
					.findViewById(R.id.notificationSwipeRefreshLayout);
			notificationSwipeRefreshLayout.setColorSchemeResources(
					R.color.primary, R.color.orange, R.color.primaryDark,
					R.color.green, R.color.blue);
			// The spinner starts on; the load logic further down turns it off once it knows
			// whether any rows exist for the user.
			notificationSwipeRefreshLayout.setRefreshing(true);
			lvNotificationList = (ListView) v
					.findViewById(R.id.notificationList);
			tvNoDataFound = (TextView) v.findViewById(R.id.tvNoDataFound);
			ProgressBar processNotification = (ProgressBar) v
					.findViewById(R.id.processNotification);
			processNotification.setVisibility(8);
			// Both views are final because the dialog and refresh callbacks capture them; they
			// must exist in sViewGroup or the listener calls below throw a NullPointerException.
			final Button btnRemoveAllNotification = (Button) sViewGroup
					.findViewById(R.id.btnRemoveAllNotification);
			final TextView tvCoin = (TextView) sViewGroup
					.findViewById(R.id.tvCoin);
			// Only the positive dialog button touches the database; the negative button just
			// dismisses the dialog.
			btnRemoveAllNotification.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							sGlobalContext);

					alertDialogBuilder
							.setTitle(getResources().getString(
									R.string.remove_notification_title));

					alertDialogBuilder
							.setMessage(R.string.remove_notification_confirmation_msg);

					alertDialogBuilder.setPositiveButton(
							R.string.remove_notification_btn_yes,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,
										int arg1) {
									// The table is truncated with one helper, then read again
									// through a second helper, so the list that gets bound comes
									// from the database and is not cleared by hand.
									DBHelper mDbHelper = new DBHelper(
											sGlobalContext);
									mDbHelper
											.truncateTable("tbl_notification");
									mDbHelper.closeDB();
									DBHelper mDBHelperInner = new DBHelper(sGlobalContext);
									// Integer.parseInt throws NumberFormatException if the stored
									// user ID is not a decimal integer; the same parse is repeated
									// at every database call in this class.
									sNotificationList = mDBHelperInner
											.getAllNotification(Integer
													.parseInt(Application.preferences
															.getUserID()));
									// A new adapter is bound on every reload instead of refreshing
									// an existing one, so the ListView always gets the newest list
									// object.
									lvNotificationList
											.setAdapter(new NotificationAdapter(
													sGlobalContext,
													sNotificationList));
									NotificationAdapter mNotificationAdapter = new NotificationAdapter(
											sNotificationList);
									mNotificationAdapter.notifyDataSetChanged();
									mDBHelperInner.closeDB();
									// HomeTabStrip.tabs and HomeTabStrip.pager are static fields
									// set elsewhere, and they must be non-null here, otherwise
									// this line throws.
									PagerSlidingTabStripForHome home = new PagerSlidingTabStripForHome(
											sGlobalContext);
									home.notifyDataSetChanged();
									HomeTabStrip.tabs
											.setViewPager(HomeTabStrip.pager);
									// These three settings make up the empty state: the message is
									// visible, the clear-all button is gone and the coin label is
									// shown; the later empty-state blocks set the same views.
									tvNoDataFound.setVisibility(View.VISIBLE);
									tvNoDataFound
											.setText(R.string.notification_msg);
									btnRemoveAllNotification
											.setVisibility(View.GONE);
									tvCoin.setVisibility(View.VISIBLE);
								}
							});
					alertDialogBuilder.setNegativeButton(
							R.string.remove_notification_btn_no,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}
			});
			// The refresh handler repeats the first load at the end of onCreateView step for step:
			// count the rows, read them if any exist, then bind them.
			notificationSwipeRefreshLayout
					.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

						@Override
						public void onRefresh() {
							notificationSwipeRefreshLayout.setRefreshing(true);
							// In the else branch sNotificationList is not reassigned, so the bind
							// block below works with whatever list was loaded last; with a
							// non-empty older list it rebinds that list.
							if (mDBHelper
									.totalRowsInTable(
											"tbl_notification",
											Integer.parseInt(Application.preferences
													.getUserID())) > 0) {
								sNotificationList = mDBHelper
										.getAllNotification(Integer
												.parseInt(Application.preferences
														.getUserID()));
								if (sNotificationList.size() < 0) {
									tvNoDataFound.setVisibility(View.VISIBLE);
									tvNoDataFound
											.setText(R.string.notification_msg);
									btnRemoveAllNotification
											.setVisibility(View.GONE);
									tvCoin.setVisibility(View.VISIBLE);
								}
							} else {
								notificationSwipeRefreshLayout
										.setRefreshing(false);
								tvNoDataFound.setVisibility(View.VISIBLE);
								tvNoDataFound
										.setText(R.string.notification_msg);
								lvNotificationList.setVisibility(View.VISIBLE);
							}

							// When rows exist, the list is read twice, once above and once here,
							// and the second read is the one that gets bound.
							if (sNotificationList != null
									&& sNotificationList.size() > 0) {
								lvNotificationList.setVisibility(View.VISIBLE);
								tvNoDataFound.setVisibility(View.GONE);
								notificationSwipeRefreshLayout
										.setRefreshing(false);
								// This local helper shadows the field, so the closeDB call below
								// closes only this local helper and the field stays as it was.
								DBHelper mDBHelper = new DBHelper(
										sGlobalContext);
								sNotificationList = mDBHelper
										.getAllNotification(Integer
												.parseInt(Application.preferences
														.getUserID()));
								lvNotificationList
										.setAdapter(new NotificationAdapter(
												sGlobalContext,
												sNotificationList));
								NotificationAdapter mNotificationAdapter = new NotificationAdapter(
										sNotificationList);
								mNotificationAdapter.notifyDataSetChanged();
								mDBHelper.closeDB();
								PagerSlidingTabStripForHome home = new PagerSlidingTabStripForHome(
										sGlobalContext);
								home.notifyDataSetChanged();
								HomeTabStrip.tabs
										.setViewPager(HomeTabStrip.pager);
								if (sNotificationList.size() < 0) {
									tvNoDataFound.setVisibility(View.VISIBLE);
									tvNoDataFound
											.setText(R.string.notification_msg);
									btnRemoveAllNotification
											.setVisibility(View.GONE);
									tvCoin.setVisibility(View.VISIBLE);
								}
							}
						}
					});

			// Every field is read from the tapped row before the reload below replaces
			// sNotificationList, because position refers to the list the user saw and could point
			// to a different row afterwards.
			lvNotificationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					String notificationMsg = sNotificationList.get(position)
							.getMessage();
					String leagueName = sNotificationList.get(position)
							.getLeagueName();
					String leagueID = sNotificationList.get(position)
							.getLeagueID();
					String tourID = sNotificationList.get(position)
							.getTournamentID();
					String tourName = sNotificationList.get(position)
							.getTournamentName();
					String tourStartDate = sNotificationList.get(position)
							.getTournamentStartDate();
					String leagueFFScore = sNotificationList.get(position)
							.getFFScore();
					String winningCoin = sNotificationList.get(position)
							.getLeagueWinningCoin();
					String teamName = sNotificationList.get(position)
							.getTeamName();
					String matchFormat = sNotificationList.get(position)
							.getMatchFormat();
					String inviteFriend = sNotificationList.get(position)
							.getInviteFriend();
					String matchName = sNotificationList.get(position)
							.getMatchName();
					String matchSeries = sNotificationList.get(position)
							.getMatchSeries();

					// Updating notification_read true for notification which is
					// clicked
					DBHelper mDBHelper = new DBHelper(sGlobalContext);
					// The tapped row is marked read by its ID and user, then the list is read and
					// bound again so the adapter reflects the change before any navigation starts.
					mDBHelper.updateNotificationRead(sNotificationList.get(
							position).getID(),
							Integer.parseInt(Application.preferences
									.getUserID()), "true");
					sNotificationList = mDBHelper
							.getAllNotification(Integer
									.parseInt(Application.preferences
											.getUserID()));
					lvNotificationList
							.setAdapter(new NotificationAdapter(
									sGlobalContext,
									sNotificationList));
					NotificationAdapter mNotificationAdapter = new NotificationAdapter(
							sNotificationList);
					mNotificationAdapter.notifyDataSetChanged();
					mDBHelper.closeDB();
					PagerSlidingTabStripForHome home = new PagerSlidingTabStripForHome(
							sGlobalContext);
					home.notifyDataSetChanged();
					HomeTabStrip.tabs
							.setViewPager(HomeTabStrip.pager);

					// Routing uses substring tests on the message, checked top to bottom, and the
					// first match wins. Several patterns are built from this row's own fields. For
					// example, with leagueName "Alpha" the draft test matches only text containing
					// "Draft for league Alpha started. Join now!".
					if (notificationMsg
							.contains("Your coins below 15000, Purchase more to join more leagues.")) {
						Log.e("Notification",
								"Your coins below 15000, Purchase more to join more leagues.");
						Intent coinIntent;
						// Every destination follows this pattern. A signed-in user gets the target
						// screen with its extras. Anyone else gets SplashActivity with only
						// page_type "from_push_Notification". With CLEAR_TOP plus SINGLE_TOP, an
						// instance of the target already in the task is reused and sent the new
						// intent, and the activities above it are cleared.
						if (Application.preferences.getIsSignedIn()){
							coinIntent = new Intent(sGlobalContext,
									GetCoinsActivity.class);
							coinIntent.putExtra("page_type",
									"from_push_Notification");
							coinIntent
									.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
											| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						}else{
							coinIntent = new Intent(sGlobalContext,
									SplashActivity.class);
							coinIntent.putExtra("page_type",
									"from_push_Notification");
							coinIntent
									.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
											| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						}
						sActivity.startActivity(coinIntent);


					} else if (notificationMsg.contains("Draft for league "
							+ leagueName + " started. Join now!")) {
						Log.e("Notification", "Draft for league " + leagueName
								+ " started. Join now!");
						Intent draftingIntent;
						if (Application.preferences.getIsSignedIn()){
							draftingIntent = new Intent(
									sGlobalContext,
									DraftingPlayerActivity.class);
							draftingIntent.putExtra(
									"page_type",
									"from_push_Notification");
							draftingIntent.putExtra(
									"LeagueID",
									leagueID);
							draftingIntent.putExtra(
									"TourID",
									tourID);
							draftingIntent
									.putExtra(
											"LeagueName",
											leagueName);
							draftingIntent
									.putExtra(
											"TourName",
											tourName);
							draftingIntent
									.putExtra(
											"TourStartDate",
											tourStartDate);
							draftingIntent
									.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
											| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						}else{
							draftingIntent = new Intent(sGlobalContext,
									SplashActivity.class);
							draftingIntent.putExtra("page_type",
									"from_push_Notification");
							draftingIntent
									.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
											| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						}
						sActivity.startActivity(draftingIntent);


					} else if (notificationMsg.contains("For league "
							+ leagueName + ", your FF Score: " + leagueFFScore)) {
						Log.e("Notification", "For league " + leagueName
								+ ", your FF Score: " + leagueFFScore);
						Intent my_teamIntent;
						if (Application.preferences.getIsSignedIn()){
							my_teamIntent = new Intent(sGlobalContext,
									GetLeagueDetailActivity.class);
							// The GetLeagueDetailActivity branches differ only in their page_type
							// value; each one also passes LeagueId and the full message.
							my_teamIntent.putExtra(
									"page_type",
									"from_push_Notification_my_team");
							my_teamIntent.putExtra("LeagueId",
									leagueID);
							my_teamIntent
									.putExtra(
											"NotificationMessage",
											notificationMsg);
							my_teamIntent
									.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
											| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						}else{
							my_teamIntent = new Intent(sGlobalContext,
									SplashActivity.class);
							my_teamIntent.putExtra("page_type",
									"from_push_Notification");
							my_teamIntent
									.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
											| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						}
						sActivity.startActivity(my_teamIntent);

					} else if (notificationMsg
							.contains("Reminder - 12 hr left to pick remaining players for league "
									+ leagueName)) {
						Log.e("Notification",
								"Reminder - 12 hr left to pick remaining players for league "
										+ leagueName);
						Intent my_teamIntent;
						if (Application.preferences.getIsSignedIn()){
							my_teamIntent = new Intent(sGlobalContext,
									GetLeagueDetailActivity.class);
							my_teamIntent.putExtra(
									"page_type",
									"from_push_Notification_players");
							my_teamIntent.putExtra("LeagueId",
									leagueID);
							my_teamIntent
									.putExtra(
											"NotificationMessage",
											notificationMsg);
							my_teamIntent
									.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
											| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						}else{
							my_teamIntent = new Intent(sGlobalContext,
									SplashActivity.class);
							my_teamIntent.putExtra("page_type",
									"from_push_Notification");
							my_teamIntent
									.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
											| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						}
						sActivity.startActivity(my_teamIntent);

					} else if (notificationMsg
							.contains("Congrts, you have won the league"
									+ leagueName + " and " + winningCoin)) {
						Log.e("Notification",
								"Congrts, you have won the league" + leagueName
										+ " and " + winningCoin);
						Intent my_teamIntent;
						if (Application.preferences.getIsSignedIn()){
							my_teamIntent = new Intent(sGlobalContext,
									GetLeagueDetailActivity.class);
							my_teamIntent.putExtra(
									"page_type",
									"from_push_Notification");
							my_teamIntent.putExtra("LeagueId",
									leagueID);
							my_teamIntent
									.putExtra(
											"NotificationMessage",
											notificationMsg);
							my_teamIntent
									.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
											| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						}else{
							my_teamIntent = new Intent(sGlobalContext,
									SplashActivity.class);
							my_teamIntent.putExtra("page_type",
									"from_push_Notification");
							my_teamIntent
									.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
											| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						}
						sActivity.startActivity(my_teamIntent);

					} else if (notificationMsg.contains(teamName + ", "
							+ matchFormat + ", started Now")) {
						Log.e("Notification", teamName + ", "
								+ matchFormat + ", started Now");
						if (Application.preferences.getIsSignedIn()){
							sViewPager.setCurrentItem(0);
						}else{
							Intent splashIntent = new Intent(
									sGlobalContext,
									SplashActivity.class);
							splashIntent.putExtra(
									"page_type",
									"from_push_Notification");
							splashIntent
									.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
											| Intent.FLAG_ACTIVITY_SINGLE_TOP);
							sActivity.startActivity(splashIntent);
						}

					} else {
						// The fallback splits on which of leagueID and inviteFriend
						// Utility.isNotNull accepts: both present, league only, or no league.
						if (Utility.isNotNull(leagueID)
								&& Utility.isNotNull(inviteFriend)) {
							Log.e("Notification",
									"league_id and invite_friend is not null");
							if (Application.preferences.getIsSignedIn()){
								Intent inviteFriendIntent = new Intent(
										sGlobalContext,
										InviteFriendLeagueDetailActivity.class);
								// page_type, LeagueId and the invite value (under the key
								// IsCodeAvail) are passed on to the invite screen.
								inviteFriendIntent.putExtra(
										"page_type",
										"from_push_Notification");
								inviteFriendIntent.putExtra(
										"LeagueId",
										leagueID);
								inviteFriendIntent.putExtra(
										"IsCodeAvail",
										inviteFriend);
								inviteFriendIntent
										.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
												| Intent.FLAG_ACTIVITY_SINGLE_TOP);
								sActivity.startActivity(inviteFriendIntent);
							}else{
								Intent splashIntent = new Intent(
										sGlobalContext,
										SplashActivity.class);
								splashIntent.putExtra(
										"page_type",
										"from_push_Notification");
								splashIntent
										.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
												| Intent.FLAG_ACTIVITY_SINGLE_TOP);
								sActivity.startActivity(splashIntent);
							}

						} else if (Utility.isNotNull(leagueID)
								&& !Utility.isNotNull(inviteFriend)) {
							Log.e("Notification",
									"league_id is not null and invite_friend null");
							if (notificationMsg
									.contains("Reminder - 12 hr left to pick remaining players")) {
								Log.e("Notification",
										"Reminder - 12 hr left to pick remaining players for league "
												+ leagueName);
								Intent my_teamIntent;
								if (Application.preferences.getIsSignedIn()){
									my_teamIntent = new Intent(
											sGlobalContext,
											GetLeagueDetailActivity.class);
									my_teamIntent
											.putExtra(
													"page_type",
													"from_push_Notification_players");
									my_teamIntent
											.putExtra(
													"LeagueId",
													leagueID);
									my_teamIntent
											.putExtra(
													"NotificationMessage",
													notificationMsg);
									my_teamIntent
											.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
													| Intent.FLAG_ACTIVITY_SINGLE_TOP);
								}else{
									my_teamIntent = new Intent(
											sGlobalContext,
											SplashActivity.class);
									my_teamIntent.putExtra(
											"page_type",
											"from_push_Notification");
									my_teamIntent
											.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
													| Intent.FLAG_ACTIVITY_SINGLE_TOP);
								}

								sActivity.startActivity(my_teamIntent);
							} else if (notificationMsg
									.contains(matchName + " - " + matchSeries
											+ " will start in 2 hr,")) {
								Log.e("Notification",
										matchName
												+ " - "
												+ matchSeries
												+ " will start in 2 hr,"
												+ " Initiate \"Player Exchange\" if you want.");
								Intent my_teamIntent;
								if (Application.preferences.getIsSignedIn()){
									my_teamIntent = new Intent(
											sGlobalContext,
											GetLeagueDetailActivity.class);
									my_teamIntent
											.putExtra(
													"page_type",
													"from_push_Notification_player_exchange");
									my_teamIntent
											.putExtra(
													"LeagueId",
													leagueID);
									my_teamIntent
											.putExtra(
													"NotificationMessage",
													notificationMsg);
									my_teamIntent
											.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
													| Intent.FLAG_ACTIVITY_SINGLE_TOP);
								}else{
									my_teamIntent = new Intent(
											sGlobalContext,
											SplashActivity.class);
									my_teamIntent.putExtra(
											"page_type",
											"from_push_Notification");
									my_teamIntent
											.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
													| Intent.FLAG_ACTIVITY_SINGLE_TOP);
								}

								sActivity.startActivity(my_teamIntent);
							} else if (notificationMsg
									.contains("starts in 30 min. Select the players you like to bid!")) {
								Log.e("Notification",
										"Draft for league <league_name> starts in 30 min. Select the players you like to bid!");
								Intent my_teamIntent;
								if (Application.preferences.getIsSignedIn()){
									my_teamIntent = new Intent(
											sGlobalContext,
											GetLeagueDetailActivity.class);
									my_teamIntent
											.putExtra(
													"page_type",
													"from_push_Notification_pre_draft");
									my_teamIntent
											.putExtra(
													"LeagueId",
													leagueID);
									my_teamIntent
											.putExtra(
													"NotificationMessage",
													notificationMsg);
									my_teamIntent
											.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
													| Intent.FLAG_ACTIVITY_SINGLE_TOP);
								}else{
									my_teamIntent = new Intent(
											sGlobalContext,
											SplashActivity.class);
									my_teamIntent.putExtra(
											"page_type",
											"from_push_Notification");
									my_teamIntent
											.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
													| Intent.FLAG_ACTIVITY_SINGLE_TOP);
								}

								sActivity.startActivity(my_teamIntent);
							} else {
								Log.e("Notification",
										"league_id is null and invite_friend is not null");
								// The last league branch uses the generic page_type, the same
								// value the won-league branch passes.
								Intent my_teamIntent;
								if (Application.preferences.getIsSignedIn()){
									my_teamIntent = new Intent(
											sGlobalContext,
											GetLeagueDetailActivity.class);
									my_teamIntent
											.putExtra(
													"page_type",
													"from_push_Notification");
									my_teamIntent
											.putExtra(
													"LeagueId",
													leagueID);
									my_teamIntent
											.putExtra(
													"NotificationMessage",
													notificationMsg);
									my_teamIntent
											.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
													| Intent.FLAG_ACTIVITY_SINGLE_TOP);
								}else{
									my_teamIntent = new Intent(
											sGlobalContext,
											SplashActivity.class);
									my_teamIntent.putExtra(
											"page_type",
											"from_push_Notification");
									my_teamIntent
											.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
													| Intent.FLAG_ACTIVITY_SINGLE_TOP);
								}
								sActivity.startActivity(my_teamIntent);
							}
						} else {
							Log.e("Notification",
									"else part");
							if (Application.preferences.getIsSignedIn()){
								sViewPager.setCurrentItem(0);
							}else{
								Intent splashIntent = new Intent(
										sGlobalContext,
										SplashActivity.class);
								splashIntent.putExtra(
										"page_type",
										"from_push_Notification");
								splashIntent
										.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
												| Intent.FLAG_ACTIVITY_SINGLE_TOP);

								sActivity.startActivity(splashIntent);
							}

						}
					}
				}
			});

			// The first load: if the user has no rows, the empty message shows and the spinner
			// stops; otherwise the rows are read and bound by the block below.
			if (mDBHelper.totalRowsInTable(
					"tbl_notification",
					Integer.parseInt(Application.preferences.getUserID())) > 0) {
				notificationSwipeRefreshLayout.setRefreshing(true);
				sNotificationList = mDBHelper.getAllNotification(Integer
						.parseInt(Application.preferences.getUserID()));
				if (sNotificationList.size() < 0) {
					tvNoDataFound.setVisibility(View.VISIBLE);
					tvNoDataFound.setText(R.string.notification_msg);
					btnRemoveAllNotification.setVisibility(View.GONE);
					tvCoin.setVisibility(View.VISIBLE);
				}
			} else {
				notificationSwipeRefreshLayout.setRefreshing(false);
				tvNoDataFound.setVisibility(View.VISIBLE);
				tvNoDataFound.setText(R.string.notification_msg);
				lvNotificationList.setVisibility(View.VISIBLE);
			}

			// sNotificationList is checked for null because it is only reassigned inside the
			// row-count branch, so it may still hold an earlier value.
			if (sNotificationList != null && sNotificationList.size() > 0) {
				lvNotificationList.setVisibility(View.VISIBLE);
				tvNoDataFound.setVisibility(View.GONE);
				notificationSwipeRefreshLayout.setRefreshing(false);
				// This is a local helper, the same as in the refresh handler; it is opened and
				// closed just for this read.
				DBHelper mDBHelper = new DBHelper(sGlobalContext);
				sNotificationList = mDBHelper.getAllNotification(Integer
						.parseInt(Application.preferences.getUserID()));
				lvNotificationList.setAdapter(new NotificationAdapter(
						sGlobalContext, sNotificationList));
				NotificationAdapter mNotificationAdapter = new NotificationAdapter(
						sNotificationList);
				mNotificationAdapter.notifyDataSetChanged();
				mDBHelper.closeDB();
				PagerSlidingTabStripForHome home = new PagerSlidingTabStripForHome(
						sGlobalContext);
				home.notifyDataSetChanged();
				HomeTabStrip.tabs.setViewPager(HomeTabStrip.pager);
				if (sNotificationList.size() < 0) {
					tvNoDataFound.setVisibility(View.VISIBLE);
					tvNoDataFound.setText(R.string.notification_msg);
					btnRemoveAllNotification.setVisibility(View.GONE);
					tvCoin.setVisibility(View.VISIBLE);
				}
			}
		} else {
			// Offline, the view is returned with no list data and no handlers, so pulling to
			// refresh does nothing until the view is created again.
			v = inflater
					.inflate(R.layout.fragment_notification, container, false);
			notificationSwipeRefreshLayout = (SwipeRefreshLayout) v
					.findViewById(R.id.notificationSwipeRefreshLayout);
			notificationSwipeRefreshLayout.setColorSchemeResources(
					R.color.primary, R.color.orange, R.color.primaryDark,
					R.color.green, R.color.blue);
			notificationSwipeRefreshLayout.setRefreshing(false);
			// The no-internet dialog's button callback is empty; dismissing it leaves the empty
			// layout in place.
			new MessageDialog(sGlobalContext, R.string.no_internet,
					new MessageDialog.onButtonClickListener() {

						@Override
						public void onClick() {

						}
					});
		}
		// This runs on both branches, so the helper opened in onCreate is closed once the view has
		// been built.
		mDBHelper.closeDB();
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

}
