/*
 * Loads one league's details from the web service and then forwards the user to another screen
 * chosen by the launching intent's "page_type" extra. onCreate reads the extras and starts a
 * GetLeagueDetailWSCall when the device is online. The task's background step parses the response
 * into leagueDataItem and records errorCodeMyLeague and errorMessage. onPostExecute reads those on
 * the UI thread and either starts MyLeagueActivity or PreHalfHourDraftActivity and finishes, or
 * shows an error text with a reload icon that repeats the same request.
 */
package com.bralevia.fantasyfist.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.setter_getter.LeagueUserFFScoreDataItem;
import com.bralevia.fantasyfist.app.setter_getter.MyLeagueData;
import com.bralevia.fantasyfist.app.setter_getter.MyLeagueDataItem;
import com.bralevia.fantasyfist.app.setter_getter.OpenLeagueData;

import java.net.ConnectException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetLeagueDetailActivity extends Activity{

	/**
	 * Filled by the background task with one item per league object in the response; only item 0
	 * is read afterwards, and the whole object travels on as the "LeagueArray" extra.
	 */
	private MyLeagueData leagueDataItem = new MyLeagueData();
	/**
	 * Read only in the pre-draft branch, where it must contain a fixed phrase before the bid
	 * screen can open.
	 */
	private String mNotificationMsg = "";
	private String leagueID = "";
	/**
	 * Set only when page_type is "FromOpenLeague"; it is forwarded unchanged and stays null for
	 * every other page type.
	 */
	private com.bralevia.fantasyfist.app.setter_getter.OpenLeagueData mOpenLeagueDate;
	/**
	 * The launching intent must carry "page_type", because it is dereferenced without a null check
	 * both here and in onPostExecute.
	 */
	private String pageType;
	private TextView tvNoDataFound;
	private ProgressBar progressBarFBDummyShare;
	private ImageView ivReload;


	/**
	 * Reads the extras, wires the toolbar back arrow and the reload icon, and starts the first
	 * fetch; all navigation waits for that fetch's result.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dummy_fb_share);

		// One screen-view hit is sent each time the activity is created, so a recreation counts
		// again.
		Application mApplication = (Application) getApplication();
		Tracker mTracker = mApplication.getDefaultTracker();
		mTracker.setScreenName("GetLeagueDetailActivity");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		Toolbar toolbarFBDummy=(Toolbar)findViewById(R.id.toolbarFBDummy);
		// The navigation icon just closes this screen; no result is returned to the caller.
		toolbarFBDummy.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		pageType = getIntent().getStringExtra("page_type");
		leagueID = getIntent().getStringExtra("LeagueId");
		mNotificationMsg = getIntent().getStringExtra("NotificationMessage");
		// Only this page type forwards an OpenLeagueData object, so it is the only one that reads
		// that extra.
		if(pageType.equalsIgnoreCase("FromOpenLeague"))
		mOpenLeagueDate = (com.bralevia.fantasyfist.app.setter_getter.OpenLeagueData)getIntent().getSerializableExtra("OpenLeagueData");

		tvNoDataFound=(TextView)findViewById(R.id.tvNoDataFound);
		progressBarFBDummyShare=(ProgressBar)findViewById(R.id.progressBarFBDummyShare);
		ivReload=(ImageView)findViewById(R.id.ivReload);

		//====Reload League Detail Data ============//

		ivReload.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The reload icon is made visible only by error codes 1, 902 and 903, so this path
				// repeats a request that has already failed.
				if(Utility.isOnline(GetLeagueDetailActivity.this)){

					// The user ID is sent empty here and on the first call; only the league ID
					// identifies the request.
					new GetLeagueDetailWSCall("",leagueID,GetLeagueDetailActivity.this).execute();

				}else{
					new MessageDialog(GetLeagueDetailActivity.this,R.string.no_internet);
				}		
			}
		});

		// When offline, no task starts, so the reload icon is never shown by this code and only
		// the dialog explains the empty screen.
		if(Utility.isOnline(this)){

			new GetLeagueDetailWSCall("",leagueID,this).execute();

		}else{
			new MessageDialog(this,R.string.no_internet);
		}		
	}

	/**
	 * Paired with reportActivityStop in onStop so analytics can measure how long the screen is
	 * visible.
	 */
	@Override
	protected void onStart(){
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop(){
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}


	//=========GetLeagueDetail Web Service=======


	public class GetLeagueDetailWSCall extends  AsyncTask<Void,Void,Void>{

		/**
		 * Request parameters, built once in the constructor: the user ID first, then the league
		 * ID.
		 */
		List<NameValueGroup> nameValuePairs = new ArrayList<NameValueGroup>();
		/**
		 * 0 means success, 1 an empty response, 902 a connection failure and 903 any other
		 * failure; a server "errorcode" is stored as sent, and 901 is used when that key is
		 * absent. onPostExecute handles only 0, 1, 902 and 903, so any other code just hides the
		 * progress bar.
		 */
		private int errorCodeMyLeague = 0;
		private String errorMessage="";
		private Context globalContext;

		/**
		 * Only builds the parameters and keeps the context; globalContext is used later to load
		 * the "no data" string.
		 */
		public GetLeagueDetailWSCall(String userID, String leagueID,
				Context c) {
			nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_REQUEST_GET_MY_LEAGUE_DETAIL_USER_ID, userID));
			nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_REQUEST_GET_MY_LEAGUE_DETAIL_LEAGUE_ID, leagueID));
			globalContext = c;
		}

		/**
		 * Runs on the UI thread before the fetch, clearing any earlier error text and reload icon
		 * so a retry starts from a clean screen.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			tvNoDataFound.setVisibility(View.GONE);
			ivReload.setVisibility(View.GONE);
			progressBarFBDummyShare.setVisibility(View.VISIBLE);
		}

		/**
		 * Runs on the UI thread after doInBackground returns, so it sees the fields set by the
		 * worker thread.
		 */
		@Override
		protected void onPostExecute(Void result) {
			progressBarFBDummyShare.setVisibility(View.GONE);
			if(errorCodeMyLeague == 0){

				// Any exception in this block, for example a ParseException from a date in another
				// format, is only printed, leaving the screen with no message and no reload icon.
				try {
					// Both server strings must match this pattern exactly, with hours on a 24-hour
					// clock.
					DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
					Date currentDate =  formatter.parse(leagueDataItem.getItem(0).getServerCurrentDateTime());
					final Date draftStartDate = formatter.parse(leagueDataItem.getItem(0).getDraftDateTime());
					//Current Time
					Calendar c1 = Calendar.getInstance(); 
					c1.setTime(formatter.parse(leagueDataItem.getItem(0).getServerCurrentDateTime()));
					//draft start time
					Calendar c2 = Calendar.getInstance(); 
					c2.setTime(formatter.parse(leagueDataItem.getItem(0).getDraftDateTime()));

					// Each push-notification type opens MyLeagueActivity on a fixed tab (2 for my
					// team, 3 for players and player exchange, 0 for a plain notification) and
					// then closes this screen; a page type that matches no branch leaves the
					// screen empty.
					if(pageType.equalsIgnoreCase("from_push_Notification_my_team")){

						Intent myTeamIntent = new Intent(GetLeagueDetailActivity.this, MyLeagueActivity.class);
						myTeamIntent.putExtra("page_type", "from_push_Notification_my_team");
						myTeamIntent.putExtra("LeagueArray", leagueDataItem);
						myTeamIntent.putExtra("TabPositionForMyLeagueDetail", 2);
						myTeamIntent.putExtra("ItemPosition", 0);
						startActivity(myTeamIntent);
						finish();
					}else	if(pageType.equalsIgnoreCase("FromOpenLeague")){
						Intent myTeamIntent = new Intent(GetLeagueDetailActivity.this, MyLeagueActivity.class);
						myTeamIntent.putExtra("page_type", "FromOpenLeague");
						myTeamIntent.putExtra("OpenLeagueData", mOpenLeagueDate);
						myTeamIntent.putExtra("ItemPosition", 0);
						startActivity(myTeamIntent);
						finish();
					}else if(pageType.equalsIgnoreCase("from_push_Notification_players")){

						Intent playerIntent = new Intent(GetLeagueDetailActivity.this, MyLeagueActivity.class);
						playerIntent.putExtra("page_type", "from_push_Notification_players");
						playerIntent.putExtra("LeagueArray", leagueDataItem);
						playerIntent.putExtra("TabPositionForMyLeagueDetail", 3);
						playerIntent.putExtra("ItemPosition", 0);
						startActivity(playerIntent);
						finish();
					}else if(pageType.equalsIgnoreCase("from_push_Notification_player_exchange")){

						Intent playerIntent = new Intent(GetLeagueDetailActivity.this, MyLeagueActivity.class);
						playerIntent.putExtra("page_type", "from_push_Notification_player_exchange");
						playerIntent.putExtra("LeagueArray", leagueDataItem);
						playerIntent.putExtra("TabPositionForMyLeagueDetail", 3);
						playerIntent.putExtra("ItemPosition", 0);
						startActivity(playerIntent);
						finish();

					}else if(pageType.equalsIgnoreCase("from_push_Notification")){

						Intent playerIntent = new Intent(GetLeagueDetailActivity.this, MyLeagueActivity.class);
						playerIntent.putExtra("page_type", "from_push_Notification");
						playerIntent.putExtra("LeagueArray", leagueDataItem);
						playerIntent.putExtra("TabPositionForMyLeagueDetail", 0);
						playerIntent.putExtra("ItemPosition", 0);
						startActivity(playerIntent);
						finish();

					}else if(pageType.equalsIgnoreCase("from_push_Notification_pre_draft") && mNotificationMsg.contains("starts in 30 min. Select the players you like to bid!")){

						// compareTo is negative only while the server's current time is before the
						// draft start; for example, a server time of 10:00:00 against a draft at
						// 10:30:00 opens the bid screen, while equal or later times fall to the
						// "over" message.
						if(currentDate.compareTo(draftStartDate)<0){

							Intent bidScreen  = new Intent(GetLeagueDetailActivity.this,PreHalfHourDraftActivity.class);
							bidScreen.putExtra("page_type", "from_push_Notification_pre_draft");
							bidScreen.putExtra("LeagueArray", leagueDataItem);
							bidScreen.putExtra("ItemPosition", 0);
							bidScreen.putExtra("Tag", "PreDraft");
							startActivity(bidScreen);
							finish();
						}else{
							tvNoDataFound.setVisibility(View.VISIBLE);
							// This message keeps the activity open and shows no reload icon, since
							// retrying cannot change the outcome.
							tvNoDataFound.setText(String.format("Pre Draft for %s is over.", leagueDataItem.getItem(0).getLeagueName()));
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}else if(errorCodeMyLeague == 1){
				// Code 1 shows errorMessage, which is either the server's "message" text or the
				// "no data found" string set in the background.
				tvNoDataFound.setVisibility(View.VISIBLE);
				tvNoDataFound.setText(errorMessage);
				ivReload.setVisibility(View.VISIBLE);
			}else if(errorCodeMyLeague == 903){
				// 903 covers parsing and other failures in the background thread.
				tvNoDataFound.setVisibility(View.VISIBLE);
				tvNoDataFound.setText(R.string.msg_try_again);
				ivReload.setVisibility(View.VISIBLE);
			}else if(errorCodeMyLeague == 902){
				// 902 is set only for a ConnectException, which this screen reports as a time-out.
				tvNoDataFound.setVisibility(View.VISIBLE);
				tvNoDataFound.setText(R.string.msg_time_out);
				ivReload.setVisibility(View.VISIBLE);
			}
			super.onPostExecute(result);
		}
		/**
		 * The request runs on a separate Thread that this worker joins, so the method blocks until
		 * parsing ends; the join also makes that thread's field writes visible before
		 * onPostExecute reads them.
		 */
		@Override
		protected Void doInBackground(Void... params) {


			try {
				Thread th = new Thread(new Runnable() {
					public void run() {
						try {
							String strGetMyLeagueURl = RestApi.createURI(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.GET_MY_LEAGUE_DETAIL_WS);
							String resultMyLeague = RestApi.getDataFromURL(strGetMyLeagueURl, nameValuePairs);
							// A response rejected by Utility.isNotNull is treated as "no data"
							// (code 1) rather than as a failure.
							if(Utility.isNotNull(resultMyLeague)){
								JSONObject json_data = new JSONObject(resultMyLeague);

								// The status comes from the JSON body, not from HTTP; a body
								// without "errorcode" gets 901.
								errorCodeMyLeague = json_data.optInt("errorcode", 901);
								errorMessage = json_data.optString("message");

								if(errorCodeMyLeague == 0){

									// A missing data array throws here and ends as code 903 via
									// the outer catch.
									JSONArray jArrayMyLeague = json_data.getJSONArray(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_LEAGUE_DETAIL_DATA);

									for(int i = 0; i < jArrayMyLeague.length(); i++){

										// Each league is parsed in its own try, so a malformed
										// entry, for example one with a missing key, is skipped
										// and the rest are still added.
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
											// The team counts arrive as strings; a non-numeric
											// value throws NumberFormatException and drops this
											// league.
											data.setTotalNoOfTeam(Integer.parseInt(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_NO_OF_TEAM)));
											data.setLeagueType(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_TYPE));
											data.setMyRole(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_USER_TYPE));
											data.setIsLeagueDraftComplete(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_DRAFT_COMPLETE_STATUS));								
											data.setLeagueDraftCompleteDateTime(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_DRAFT_COMPLETE_DATETIME));
											data.setTotalMyTeam(Integer.parseInt(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_TOTAL_TEAM_IN_LEAGUE)));
											// A JSON null for a winner is stored as an empty
											// string so later readers do not see null.
											if(!jsonObject.isNull(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_WINNER_FIRST)){

												data.setLeagueWinnerFirst(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_WINNER_FIRST));
											}else{
												data.setLeagueWinnerFirst("");
											}
											if(!jsonObject.isNull(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_WINNER_SECOND)){

												data.setLeagueWinnerSecond(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_LEAGUE_WINNER_SECOND));
											}else{
												data.setLeagueWinnerSecond("");
											}

											data.setIs8PlayerBoughted(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_IS_8_PLAYERS_BOUGHTED));
											data.setMatchId(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_MATCH_ID));
											data.setMatchStartDate(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_MATCH_START_DATE));
											// The server time is read from the top level of the
											// response, so every item gets the same value;
											// onPostExecute compares it with the draft time.
											data.setServerCurrentDateTime(json_data.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_CURRENT_SERVER_DATE_TIME));


											// A league role of "Admin" maps to join type "own", the
											// league the user runs, and any other role to "member".
											if(jsonObject.getString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_GET_MY_LEAGUE_DETAIL_USER_TYPE).equalsIgnoreCase("Admin")){
												data.setLeagueJoinType("own");
											}else{
												data.setLeagueJoinType("member");
											}


											//=============== Getting USER FF Score ============

											JSONArray jArrayUserFFScore = jsonObject.optJSONArray(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_USER_FF_SCORE_ARRAY);

											// optJSONArray returns null when the key is missing or
											// not an array; the score fields are then left unset
											// rather than marked unavailable.
											if(jArrayUserFFScore != null){	

												if(jArrayUserFFScore.length() == 0){
													data.setIsUserFFScoreAvailable(false);
												}else{

													data.setIsUserFFScoreAvailable(true);
													// The size is the raw array length, counted before
													// any entry is parsed.
													data.setUserFFScoreSize(jArrayUserFFScore.length());

													ArrayList<LeagueUserFFScoreDataItem> dataUserFFScoreList = new ArrayList<LeagueUserFFScoreDataItem>(jArrayUserFFScore.length());
													for(int j =0 ; j < jArrayUserFFScore.length(); j++){

														try {

															// optJSONObject returns null for an entry that is
															// not an object; the next call then throws, the
															// catch below drops that entry, and the list ends up
															// shorter than the stored size.
															JSONObject jObjectUserFFScore = jArrayUserFFScore.optJSONObject(j);

															LeagueUserFFScoreDataItem dataUserFFScore = new LeagueUserFFScoreDataItem();
															dataUserFFScore.setFFScoreFFScoreID(jObjectUserFFScore.optString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_USER_FF_SCORE_ID));
															dataUserFFScore.setFFScoreUserID(jObjectUserFFScore.optString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_USER_FF_SCORE_USER_ID));
															dataUserFFScore.setFFScoreUserFirstName(jObjectUserFFScore.optString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_USER_FF_SCORE_USER_FIRST_NAME));
															dataUserFFScore.setFFScoreUserLastName(jObjectUserFFScore.optString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_USER_FF_SCORE_USER_LAST_NAME));
															dataUserFFScore.setFFScoreUserFFScore(jObjectUserFFScore.optString(RestApi.METHODS.GET_MY_LEAGUE_DETAIL.PARAM_RESPONSE_USER_FF_SCORE_USER_FF_SCORE));
															dataUserFFScoreList.add(dataUserFFScore);
														}catch (Exception e) {
															e.printStackTrace();
														}
													}
													data.setFfscore(dataUserFFScoreList);	
												}
											}
											// A league is added only after every required field
											// has parsed, so no item is ever half filled.
											leagueDataItem.addItem(data);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}	

								}
							}
							else {
								GetLeagueDetailWSCall.this.errorCodeMyLeague = 1;
								// The context passed to the constructor supplies the message shown
								// for code 1.
								GetLeagueDetailWSCall.this.errorMessage = globalContext.getResources().getString(R.string.response_no_data_found);

							}

						} catch (ConnectException e) {
							// Caught before the general Exception so that connection failures get
							// their own code, 902.
							GetLeagueDetailWSCall.this.errorCodeMyLeague = 902;
							e.printStackTrace();
						}catch (Exception e) {
							GetLeagueDetailWSCall.this.errorCodeMyLeague = 903;
							e.printStackTrace();
						}
					}
				});
				th.start();
				// join blocks this worker until the fetch thread has set the error code and filled
				// leagueDataItem.
				th.join();

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Results travel through the task's fields and leagueDataItem, not through the return
			// value.
			return null;
		}

	}

}
