/*
 * Shows the detail of one league as a single list row. getView fills that row from one of two
 * sources: leagueData at itemPosition when whereFrom equals "FromMyLeague" ignoring case, or else
 * mLeagueData at the row position. The server's current time and the league's draft and tournament
 * times are parsed from "yyyy-MM-dd HH:mm:ss" strings. They decide which of the two body layouts
 * is visible and whether the prize lines show winners or amounts. Utility.daysCountForLeagueDetail
 * or daysCountForLeagueMember fills the days text and tags btnDraft. The draft click listener
 * reads that tag to open PreHalfHourDraftActivity or DraftingPlayerActivity, or to move the
 * ViewPager to page 3.
 */
package com.bralevia.fantasyfist.app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.Application;
import com.bralevia.fantasyfist.app.DraftingPlayerActivity;
import com.bralevia.fantasyfist.app.PreHalfHourDraftActivity;
import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.ShareDialog;
import com.bralevia.fantasyfist.app.common.ShortName;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.setter_getter.LeagueUserFFScoreDataItem;
import com.bralevia.fantasyfist.app.setter_getter.MyLeagueData;
import com.bralevia.fantasyfist.app.setter_getter.MyLeagueDataItem;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Every field is set once by the constructor and read while binding or from click listeners. The
 * one exception is leagueData, which the draft click on the mLeagueData path replaces.
 */
public class LeagueDetailAdapter extends BaseAdapter {
	private Context globalContext;
	private LayoutInflater mInflater;
	/**
	 * Any value other than "FromMyLeague", in any letter case, makes getView read from mLeagueData
	 * and the row position instead of leagueData and itemPosition.
	 */
	private String whereFrom = "";
	/**
	 * Index into leagueData, used only on the "FromMyLeague" path. It is also sent as the
	 * "ItemPosition" extra when a draft screen opens from that path.
	 */
	private int itemPosition = 0;
	/**
	 * The full stats button moves this pager to page 1, and a "PostDraft" draft click moves it to
	 * page 3.
	 */
	private ViewPager mViewPager;
	/**
	 * Compared with "own" ignoring case to choose between the owner and member day-count helpers.
	 * When Utility.isNotNull rejects it, neither helper runs, so the days text and the draft
	 * button tag are not set during binding.
	 */
	private String mLeagueJoinType;
	private AppCompatActivity mActivity;
	/**
	 * Container outside the row that must hold a view with id tvPageTitle. getView writes the
	 * league name there, and findViewById returning null would make setText throw a
	 * NullPointerException.
	 */
	private ViewGroup mViewGroup;
	/**
	 * Source for the "FromMyLeague" path. On the other path, a draft click overwrites this field
	 * with a one-item container before starting a draft screen.
	 */
	private MyLeagueData leagueData = new MyLeagueData();
	/**
	 * Source for every path other than "FromMyLeague". The row position indexes it, and each item
	 * carries its own FF score list through getFfscore.
	 */
	private ArrayList<MyLeagueDataItem> mLeagueData = new ArrayList<>();
	/**
	 * FF score rows for the "FromMyLeague" path. They feed the score list, the share text and the
	 * "MyLeagueUserFFScore" extra.
	 */
	private ArrayList<LeagueUserFFScoreDataItem> mUserFFScore = new ArrayList<>();

	/**
	 * Stores the given references as they are; no list is copied here. The only work done is
	 * fetching the LayoutInflater from the context's system services, which getView later uses to
	 * inflate row_league_detail.
	 */
	public LeagueDetailAdapter(final ViewPager viewPager, final Context context, final AppCompatActivity activity, final String fromWhere, final MyLeagueData data, final ViewGroup viewGroup, final ArrayList<MyLeagueDataItem> leagueData, final int position, final String mLeagueJoinType, final ArrayList<LeagueUserFFScoreDataItem> userFFScore) {
		mViewPager = viewPager;
		globalContext = context;
		mActivity = activity;
		whereFrom = fromWhere;
		this.leagueData = data;
		itemPosition = position;
		mViewGroup = viewGroup;
		this.mLeagueJoinType = mLeagueJoinType;
		mInflater = (LayoutInflater) globalContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLeagueData = leagueData;
		mUserFFScore = userFFScore;
	}// End constructor

	@Override
	public int getCount() {
		// Always exactly one row, so a ListView asks only for position 0. On the mLeagueData path
		// that means mLeagueData.get(0) is the league shown.
		return 1;
	}// End function getCount

	@Override
	public Object getItem(final int position) {
		// The position itself stands in for the item; nothing in this adapter calls getItem.
		return position;
	}// End function getItem

	@Override
	public long getItemId(final int position) {
		// Row ids equal positions, which for the single row is 0.
		return position;
	}// End function getItemId

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View v = convertView;
		ViewHolder contactViewHolder;
		// First use inflates the layout and caches every child view in a ViewHolder kept in the
		// view's tag. A recycled view returns that holder from getTag, so findViewById runs once
		// per inflated view.
		if (convertView == null) {
			v = mInflater.inflate(R.layout.row_league_detail, parent, false);
			contactViewHolder = new ViewHolder();
			contactViewHolder.bodyBeforeTourStart = (RelativeLayout) v.findViewById(R.id.bodyBeforeTourStart);
			contactViewHolder.tvTournamentTitle = (TextView) v.findViewById(R.id.tvMyLeagueTournamentHomeTitle);
			contactViewHolder.tvLeagueTitle = (TextView) v.findViewById(R.id.tvMyLeagueHomeTitle);
			contactViewHolder.tvMyLeagueHomeEntryFee = (TextView) v.findViewById(R.id.tvMyLeagueHomeEntryFee);
			contactViewHolder.tvMyLeagueHomeDays = (TextView) v.findViewById(R.id.tvMyLeagueHomeDays);
			contactViewHolder.tvFirstWinPrice = (TextView) v.findViewById(R.id.tvFirstWinPrice);
			contactViewHolder.tvSecondWinPrice = (TextView) v.findViewById(R.id.tvSecondWinPrice);
			contactViewHolder.tvTotalTeam = (TextView) v.findViewById(R.id.tvTotalTeam);
			contactViewHolder.tvOpenInvite = (TextView) v.findViewById(R.id.tvOpenInvite);
			contactViewHolder.btnDraft = (Button) v.findViewById(R.id.btnDraft);
			contactViewHolder.bodyAfterTourStart = (RelativeLayout) v.findViewById(R.id.bodyAfterTourStart);
			contactViewHolder.tvFirstWinPriceAfterTourStart = (TextView) v.findViewById(R.id.tvFirstWinPriceAfterTourStart);
			contactViewHolder.tvSecondWinPriceAfterTourStart = (TextView) v.findViewById(R.id.tvSecondWinPriceAfterTourStart);
			contactViewHolder.lvUserFFScore = (ListView) v.findViewById(R.id.lvUserFFScore);
			contactViewHolder.btnFullStatsAfterTourStart = (Button) v.findViewById(R.id.btnFullStatsAfterTourStart);
			contactViewHolder.btnShareStatsAfterTourStart = (Button) v.findViewById(R.id.btnShareStatsAfterTourStart);
			v.setTag(contactViewHolder);
		} else {
			contactViewHolder = (ViewHolder) v.getTag();
		}
		// Created on each call, so it is never shared between threads. Locale.US makes the numeric
		// fields parse the same way whatever the device locale is. A string that does not match
		// this pattern makes parse throw ParseException.
		final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		// Everything up to the matching else reads leagueData.getItem(itemPosition). The else
		// branch reads mLeagueData.get(position) and repeats the same steps in a slightly
		// different order.
		if (whereFrom.equalsIgnoreCase("FromMyLeague")) {
			// The page title lives in mViewGroup, not in the inflated row, so it is updated on
			// every bind.
			TextView tvPageTitle = (TextView) mViewGroup.findViewById(R.id.tvPageTitle);
			tvPageTitle.setText(leagueData.getItem(itemPosition).getLeagueName());
			try {
				String currentDate = leagueData.getItem(itemPosition).getServerCurrentDateTime();
				String tourDate = leagueData.getItem(itemPosition).getTournamentStartDate();

				// Both the current and the start times come from the league item, so "started" is
				// judged against server time, not the device clock.
				final Date startDate = dateFormat.parse(currentDate);
				final Date dateTourStart = dateFormat.parse(tourDate);

				// The after-start body shows only when the tournament has started and the item
				// reports FF scores available. Every other case shows the before-start body.
				// Exactly one of the two bodies ends up visible whenever both dates parse.
				if (Utility.tournamentStarted(startDate, dateTourStart)) {

					if (leagueData.getItem(itemPosition).getIsUserFFScoreAvailable()) {
						contactViewHolder.bodyAfterTourStart.setVisibility(View.VISIBLE);
						contactViewHolder.bodyBeforeTourStart.setVisibility(View.GONE);
					} else {
						contactViewHolder.bodyAfterTourStart.setVisibility(View.GONE);
						contactViewHolder.bodyBeforeTourStart.setVisibility(View.VISIBLE);
					}
				} else {
					contactViewHolder.bodyAfterTourStart.setVisibility(View.GONE);
					contactViewHolder.bodyBeforeTourStart.setVisibility(View.VISIBLE);
				}
			} catch (ParseException e1) {
				// A parse failure only prints the stack trace. Visibility then stays as the layout
				// or an earlier bind left it, and the sections below still run.
				e1.printStackTrace();
			}

			contactViewHolder.tvLeagueTitle.setText(leagueData.getItem(itemPosition).getLeagueName());
			contactViewHolder.tvTournamentTitle.setText(leagueData.getItem(itemPosition).getTournamentName());

			/** Setup win prizes area */
			try {
				// Despite its name, tournamentEndDate holds the parsed server current time, and
				// dateTourEnd holds the tournament end.
				String currentDateTourEnd = leagueData.getItem(itemPosition).getServerCurrentDateTime();
				String tourEndDate = leagueData.getItem(itemPosition).getTournamentEndDate();

				final Date tournamentEndDate = dateFormat.parse(currentDateTourEnd);
				final Date dateTourEnd = dateFormat.parse(tourEndDate);

				// After the end, the text depends on which winners are set. Both winners gives two
				// names. Only the first winner gives a name plus the second prize amount.
				// Otherwise, or before the end, both lines show the configured amounts.
				if (Utility.tournamentEnded(tournamentEndDate, dateTourEnd)) {

					if (Utility.isNotNull(leagueData.getItem(itemPosition).getLeagueWinnerFirst()) && Utility.isNotNull(leagueData.getItem(itemPosition).getLeagueWinnerSecond())) {

						// Each prize line appears only when its status reads "Active" ignoring
						// case. Otherwise the view is set to GONE.
						if (Application.preferences.getSettingWinFirstAmountStatus().equalsIgnoreCase("Active")) {
							// Joins the winner label and the winner's name, as shortened by
							// ShortName.longToShortUserNameNormal, with a single space between
							// them.
							contactViewHolder.tvFirstWinPrice.setText(String.format("%s %s", globalContext.getResources().getString(R.string.my_league_first_winner), ShortName.longToShortUserNameNormal(leagueData.getItem(itemPosition).getLeagueWinnerFirst())));
						} else {
							contactViewHolder.tvFirstWinPrice.setVisibility(View.GONE);
						}
						if (Application.preferences.getSettingWinSecondAmountStatus().equalsIgnoreCase("Active")) {
							contactViewHolder.tvSecondWinPrice.setText(String.format("%s %s", globalContext.getResources().getString(R.string.my_league_second_winner), ShortName.longToShortUserNameNormal(leagueData.getItem(itemPosition).getLeagueWinnerSecond())));
						} else {
							contactViewHolder.tvSecondWinPrice.setVisibility(View.GONE);
						}

					} else if (Utility.isNotNull(leagueData.getItem(itemPosition).getLeagueWinnerFirst()) && !Utility.isNotNull(leagueData.getItem(itemPosition).getLeagueWinnerSecond())) {

						if (Application.preferences.getSettingWinFirstAmountStatus().equalsIgnoreCase("Active")) {
							contactViewHolder.tvFirstWinPrice.setText(String.format("%s %s", globalContext.getResources().getString(R.string.my_league_first_winner), ShortName.longToShortUserNameNormal(leagueData.getItem(itemPosition).getLeagueWinnerFirst())));
						} else {
							contactViewHolder.tvFirstWinPrice.setVisibility(View.GONE);
						}
						if (Application.preferences.getSettingWinSecondAmountStatus().equalsIgnoreCase("Active")) {
							// The %d conversion requires getSettingWinSecondAmount to return an
							// integer type. Any other type makes String.format throw
							// IllegalFormatConversionException. The literal " C" follows the
							// number.
							contactViewHolder.tvSecondWinPrice.setText(String.format("%s %d C", globalContext.getResources().getString(R.string.open_league_second_win_price), Application.preferences.getSettingWinSecondAmount()));
						} else {
							contactViewHolder.tvSecondWinPrice.setVisibility(View.GONE);
						}

					} else {

						if (Application.preferences.getSettingWinFirstAmountStatus().equalsIgnoreCase("Active")) {
							contactViewHolder.tvFirstWinPrice.setText(String.format("%s %d C", globalContext.getResources().getString(R.string.open_league_first_win_price), Application.preferences.getSettingWinFirstAmount()));
						} else {
							contactViewHolder.tvFirstWinPrice.setVisibility(View.GONE);
						}
						if (Application.preferences.getSettingWinSecondAmountStatus().equalsIgnoreCase("Active")) {
							contactViewHolder.tvSecondWinPrice.setText(String.format("%s %d C", globalContext.getResources().getString(R.string.open_league_second_win_price), Application.preferences.getSettingWinSecondAmount()));
						} else {
							contactViewHolder.tvSecondWinPrice.setVisibility(View.GONE);
						}
					}
				} else {
					if (Application.preferences.getSettingWinFirstAmountStatus().equalsIgnoreCase("Active")) {
						contactViewHolder.tvFirstWinPrice.setText(String.format("%s %d C", globalContext.getResources().getString(R.string.open_league_first_win_price), Application.preferences.getSettingWinFirstAmount()));
					} else {
						contactViewHolder.tvFirstWinPrice.setVisibility(View.GONE);
					}
					if (Application.preferences.getSettingWinSecondAmountStatus().equalsIgnoreCase("Active")) {
						contactViewHolder.tvSecondWinPrice.setText(String.format("%s %d C", globalContext.getResources().getString(R.string.open_league_second_win_price), Application.preferences.getSettingWinSecondAmount()));
					} else {
						contactViewHolder.tvSecondWinPrice.setVisibility(View.GONE);
					}
				}
			} catch (ParseException e1) {
				// On a parse failure the prize lines keep whatever text the layout or an earlier
				// bind gave them.
				e1.printStackTrace();
			}
			//---------------------------------------------------------------------------------------------------

			contactViewHolder.tvTotalTeam.setText(String.format("%s %d", globalContext.getResources().getString(R.string.open_league_total_team), leagueData.getItem(itemPosition).getTotalNoOfTeam()));
			// Open invites equal total teams minus getTotalMyTeam, clamped at zero. For example, 8
			// and 5 give 3, while 5 and 8 give -3, which is shown as 0.
			int totalMyLeague = leagueData.getItem(itemPosition).getTotalMyTeam();
			int resultOpenInvites = leagueData.getItem(itemPosition).getTotalNoOfTeam() - totalMyLeague;
			if (resultOpenInvites == 0 || resultOpenInvites < 0) {
				contactViewHolder.tvOpenInvite.setText(String.format("%s %d", globalContext.getResources().getString(R.string.my_league_open_invite), 0));
			} else {
				contactViewHolder.tvOpenInvite.setText(String.format("%s %d", globalContext.getResources().getString(R.string.my_league_open_invite), resultOpenInvites));
			}
			// Visibility is set in both branches, so a recycled row shows the fee again once the
			// status is no longer "Inactive".
			if (Application.preferences.getSettingEntryFeeForLeagueStatus().equalsIgnoreCase("Inactive")) {
				contactViewHolder.tvMyLeagueHomeEntryFee.setVisibility(View.GONE);
			} else {
				contactViewHolder.tvMyLeagueHomeEntryFee.setVisibility(View.VISIBLE);
				contactViewHolder.tvMyLeagueHomeEntryFee.setText(String.format("%s %d C", globalContext.getResources().getString(R.string.my_league_entry_fee), Application.preferences.getSettingEntryFeeForLeague()));
			}

			// setup number of days
			try {
				String currentDates = leagueData.getItem(itemPosition).getServerCurrentDateTime();
				String draftStartDate = leagueData.getItem(itemPosition).getDraftDateTime();
				String draftEndDate = leagueData.getItem(itemPosition).getLeagueDraftCompleteDateTime();
				String tourStartDate = leagueData.getItem(itemPosition).getTournamentStartDate();
				String tourEndDate = leagueData.getItem(itemPosition).getTournamentEndDate();

				// All five strings must parse. One bad value skips the whole days section, leaving
				// the days text and the btnDraft tag unset by this bind.
				final Date dateCurrent = dateFormat.parse(currentDates);
				final Date dateDraftStart = dateFormat.parse(draftStartDate);
				final Date dateDraftEnd = dateFormat.parse(draftEndDate);
				final Date dateTourStart = dateFormat.parse(tourStartDate);
				final Date dateTourEnd = dateFormat.parse(tourEndDate);

				if (Utility.isNotNull(mLeagueJoinType)) {
					// Owners go through daysCountForLeagueDetail, which also receives the join
					// type and getMyRole. Invited members go through daysCountForLeagueMember
					// without them. Both helpers get btnDraft and the days TextView, and their
					// return value becomes the days text.
					if (mLeagueJoinType.equalsIgnoreCase("own")) { // Member of
						// own
						// league
						contactViewHolder.tvMyLeagueHomeDays.setText(Utility.daysCountForLeagueDetail(globalContext,
								mLeagueJoinType,
								leagueData.getItem(itemPosition).getIs8PlayersBoughted(),
								leagueData.getItem(itemPosition).getIsLeagueDraftComplete(),
								leagueData.getItem(itemPosition).getMyRole(),
								contactViewHolder.btnDraft,
								contactViewHolder.tvMyLeagueHomeDays,
								dateCurrent,
								dateDraftStart,
								dateDraftEnd,
								dateTourStart,
								dateTourEnd));
					} else { // invited league
						contactViewHolder.tvMyLeagueHomeDays.setText(Utility.daysCountForLeagueMember(globalContext,
								leagueData.getItem(itemPosition).getIs8PlayersBoughted(),
								leagueData.getItem(itemPosition).getIsLeagueDraftComplete(),
								contactViewHolder.btnDraft,
								contactViewHolder.tvMyLeagueHomeDays,
								dateCurrent,
								dateDraftStart,
								dateDraftEnd,
								dateTourStart,
								dateTourEnd));
					}
				}
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			// The listener captures the holder, so it reads the button's tag at click time rather
			// than at bind time.
			contactViewHolder.btnDraft.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {

					// The coin balance is stored as a string. A value that is not a decimal
					// integer makes parseInt throw NumberFormatException inside this click
					// handler.
					final int tempCoin = Integer.parseInt(Application.preferences.getUserCoin());
					// A balance of 15000 or less ends the click with a dialog that cannot be
					// cancelled. For example, 15000 is blocked and 15001 goes on to the tag
					// checks.
					if (tempCoin <= 15000) {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(globalContext);
						// set title
						alertDialogBuilder.setTitle(globalContext.getResources().getString(R.string.bidding_player_title));
						// set dialog message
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

						Intent bidScreen = new Intent();
						// The tag is set by Utility.daysCountForLeagueDetail or
						// daysCountForLeagueMember while the days text is built. A button that
						// never got a tag, as when a date did not parse, reads "null" and does
						// nothing.
						String preDraftTag = String.valueOf(contactViewHolder.btnDraft.getTag());

						// "PreDraft" and "PostDraft" both contain "Draft", so these two checks
						// must come before the plain "Draft" check. Reordering them would send
						// both tags to DraftingPlayerActivity. A tag matching none of the three
						// does nothing.
						if (preDraftTag.contains("PreDraft")) {

							// Each navigation branch first checks connectivity and shows the
							// no-internet dialog instead of navigating when offline.
							if (Utility.isOnline(globalContext)) {

								bidScreen.setClass(globalContext, PreHalfHourDraftActivity.class);
								bidScreen.putExtra("page_type", "ViaHomeMyLeague");
								// The whole leagueData is sent with "ItemPosition" set to
								// itemPosition, so the receiver uses the selected league in the
								// container.
								bidScreen.putExtra("LeagueArray", leagueData);
								bidScreen.putExtra("ItemPosition", itemPosition);
								bidScreen.putExtra("MyLeagueUserFFScore", mUserFFScore);
								// Only the pre-draft screen receives the tag text, as a String
								// extra under "Tag".
								bidScreen.putExtra("Tag", "" + contactViewHolder.btnDraft.getTag());
								globalContext.startActivity(bidScreen);
								// This activity finishes right after starting the next screen, so
								// Back from that screen does not return here.
								mActivity.finish();
							} else {
								new MessageDialog(globalContext, R.string.no_internet,
										new MessageDialog.onButtonClickListener() {
											@Override
											public void onClick() {
											}
										});
							}
						} else if (preDraftTag.contains("PostDraft")) {

							if (Utility.isOnline(globalContext)) {

								// Post-draft clicks stay in this screen and switch the pager to
								// page 3.
								mViewPager.setCurrentItem(3);
							} else {
								new MessageDialog(globalContext, R.string.no_internet,
										new MessageDialog.onButtonClickListener() {
											@Override
											public void onClick() {
											}
										});
							}

						} else if (preDraftTag.contains("Draft")) {

							if (Utility.isOnline(globalContext)) {
								// Same extras as the pre-draft branch except "Tag".
								bidScreen.setClass(globalContext, DraftingPlayerActivity.class);
								bidScreen.putExtra("page_type", "ViaHomeMyLeague");
								bidScreen.putExtra("LeagueArray", leagueData);
								bidScreen.putExtra("ItemPosition", itemPosition);
								bidScreen.putExtra("MyLeagueUserFFScore", mUserFFScore);
								globalContext.startActivity(bidScreen);
								mActivity.finish();
							} else {
								new MessageDialog(globalContext, R.string.no_internet,
										new MessageDialog.onButtonClickListener() {
											@Override
											public void onClick() {
											}
										});
							}
						}
					}

				}
			});

			//---------------------------------------------------------------------------------------------------
			try {
				// Applies the same winner-or-amount rules as the prize section above, but writes
				// the copies inside the after-start body.
				String currentDateTourEnd = leagueData.getItem(itemPosition).getServerCurrentDateTime();
				String tourEndDate = leagueData.getItem(itemPosition).getTournamentEndDate();

				final Date tournamentEndDate = dateFormat.parse(currentDateTourEnd);
				final Date dateTourEnd = dateFormat.parse(tourEndDate);

				if (Utility.tournamentEnded(tournamentEndDate, dateTourEnd)) {

					if (Utility.isNotNull(leagueData.getItem(itemPosition).getLeagueWinnerFirst()) && Utility.isNotNull(leagueData.getItem(itemPosition).getLeagueWinnerSecond())) {

						if (Application.preferences.getSettingWinFirstAmountStatus().equalsIgnoreCase("Active")) {
							contactViewHolder.tvFirstWinPriceAfterTourStart.setText(String.format("%s %s", globalContext.getResources().getString(R.string.my_league_first_winner), ShortName.longToShortUserNameNormal(leagueData.getItem(itemPosition).getLeagueWinnerFirst())));
						} else {
							contactViewHolder.tvFirstWinPriceAfterTourStart.setVisibility(View.GONE);
						}
						if (Application.preferences.getSettingWinSecondAmountStatus().equalsIgnoreCase("Active")) {
							contactViewHolder.tvSecondWinPriceAfterTourStart.setText(String.format("%s %s", globalContext.getResources().getString(R.string.my_league_second_winner), ShortName.longToShortUserNameNormal(leagueData.getItem(itemPosition).getLeagueWinnerSecond())));
						} else {
							contactViewHolder.tvSecondWinPriceAfterTourStart.setVisibility(View.GONE);
						}

					} else if (Utility.isNotNull(leagueData.getItem(itemPosition).getLeagueWinnerFirst()) && !Utility.isNotNull(leagueData.getItem(itemPosition).getLeagueWinnerSecond())) {

						if (Application.preferences.getSettingWinFirstAmountStatus().equalsIgnoreCase("Active")) {
							contactViewHolder.tvFirstWinPriceAfterTourStart.setText(String.format("%s %s", globalContext.getResources().getString(R.string.my_league_first_winner), ShortName.longToShortUserNameNormal(leagueData.getItem(itemPosition).getLeagueWinnerFirst())));
						} else {
							contactViewHolder.tvFirstWinPriceAfterTourStart.setVisibility(View.GONE);
						}
						if (Application.preferences.getSettingWinSecondAmountStatus().equalsIgnoreCase("Active")) {
							contactViewHolder.tvSecondWinPriceAfterTourStart.setText(String.format("%s %d C", globalContext.getResources().getString(R.string.open_league_second_win_price), Application.preferences.getSettingWinSecondAmount()));
						} else {
							contactViewHolder.tvSecondWinPriceAfterTourStart.setVisibility(View.GONE);
						}

					} else {

						if (Application.preferences.getSettingWinFirstAmountStatus().equalsIgnoreCase("Active")) {
							contactViewHolder.tvFirstWinPriceAfterTourStart.setText(String.format("%s %d C", globalContext.getResources().getString(R.string.open_league_first_win_price), Application.preferences.getSettingWinFirstAmount()));
						} else {
							contactViewHolder.tvFirstWinPriceAfterTourStart.setVisibility(View.GONE);
						}
						if (Application.preferences.getSettingWinSecondAmountStatus().equalsIgnoreCase("Active")) {
							contactViewHolder.tvSecondWinPriceAfterTourStart.setText(String.format("%s %d C", globalContext.getResources().getString(R.string.open_league_second_win_price), Application.preferences.getSettingWinSecondAmount()));
						} else {
							contactViewHolder.tvSecondWinPriceAfterTourStart.setVisibility(View.GONE);
						}
					}
				} else {
					if (Application.preferences.getSettingWinFirstAmountStatus().equalsIgnoreCase("Active")) {
						contactViewHolder.tvFirstWinPriceAfterTourStart.setText(String.format("%s %d C", globalContext.getResources().getString(R.string.open_league_first_win_price), Application.preferences.getSettingWinFirstAmount()));
					} else {
						contactViewHolder.tvFirstWinPriceAfterTourStart.setVisibility(View.GONE);
					}
					if (Application.preferences.getSettingWinSecondAmountStatus().equalsIgnoreCase("Active")) {
						contactViewHolder.tvSecondWinPriceAfterTourStart.setText(String.format("%s %d C", globalContext.getResources().getString(R.string.open_league_second_win_price), Application.preferences.getSettingWinSecondAmount()));
					} else {
						contactViewHolder.tvSecondWinPriceAfterTourStart.setVisibility(View.GONE);
					}
				}
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			// The score list sits inside a scrolling parent. On each touch, the view two levels up
			// is told not to intercept, so the list keeps the vertical drag. The view must have
			// that grandparent, or getParent() returns null and the call throws.
			contactViewHolder.lvUserFFScore.setOnTouchListener(new View.OnTouchListener() {
				// Setting on Touch Listener for handling the touch inside
				// ScrollView
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Disallow the touch request for parent scroll on touch of
					// child view
					v.getParent().getParent().requestDisallowInterceptTouchEvent(true);
					// Returning false leaves the event to the ListView's own handling, so its
					// scrolling still works.
					return false;
				}
			});
			// A new UserFFScoreAdapter is built on every bind over the current mUserFFScore rows.
			contactViewHolder.lvUserFFScore.setAdapter(new UserFFScoreAdapter(globalContext, R.layout.row_user_ff_score, mUserFFScore));

			contactViewHolder.btnFullStatsAfterTourStart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Shows pager page 1 for the full stats.
					mViewPager.setCurrentItem(1);
				}
			});
			contactViewHolder.btnShareStatsAfterTourStart.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The share text is built only when Utility.isOnline reports a connection.
					if (Utility.isOnline(globalContext)) {
						try {
							final Resources resources = mActivity.getResources();

							String temp = "";
							// The loop count comes from the league item while the rows come from
							// mUserFFScore, so that list must hold at least getUserFFScoreSize
							// entries. Otherwise get(i) throws IndexOutOfBoundsException, which
							// the catch below absorbs, and no dialog opens.
							for (int i = 0; i < leagueData.getItem(itemPosition).getUserFFScoreSize(); i++) {
								// Each entry becomes "\n" plus Html.fromHtml of the rank, the
								// shortened full name and the score, then "\n". For i = 0 the rank
								// part is "1. ". Concatenation turns the Spanned result into plain
								// text.
								temp += "\n" + Html.fromHtml(
										(i + 1) + ". " + ShortName.longToShortUserNameNormal(
												mUserFFScore.get(i).getFFScoreUserFirstName() + " "
														+ mUserFFScore.get(i).getFFScoreUserLastName()) + " "
														+ mUserFFScore.get(i).getFFScoreUserFFScore()) + "\n";
							}

							// The shared message is the league heading, the ranked list, the
							// description string formatted with the league name, and the app link
							// string.
							String finalShareText = "Current Stats for " + leagueData.getItem(itemPosition).getLeagueName() + "\n\n" + temp + "\n"
									+ resources.getString(R.string.share_content_description, leagueData.getItem(itemPosition).getLeagueName()) + " "
									+ resources.getString(R.string.app_link, "" + Uri.parse("https://app.example/share"));

							if (Utility.isOnline(globalContext)) {// opening share dialog box
								new ShareDialog(globalContext, mActivity, finalShareText, true).show();

							} else {
								new MessageDialog(globalContext, R.string.no_internet);
							}

						} catch (Exception ex) {
							ex.printStackTrace();
						}

					} else {
						new MessageDialog(globalContext, R.string.no_internet);
					}
				}
			});
		} else {


			// From here, position indexes mLeagueData; with one row, that is element 0.
			TextView tvPageTitle = (TextView) mViewGroup.findViewById(R.id.tvPageTitle);
			tvPageTitle.setText(mLeagueData.get(position).getLeagueName());
			try {
				String currentDate = mLeagueData.get(position).getServerCurrentDateTime();
				String tourDate = mLeagueData.get(position).getTournamentStartDate();

				final Date startDate = dateFormat.parse(currentDate);
				final Date dateTourStart = dateFormat.parse(tourDate);

				if (Utility.tournamentStarted(startDate, dateTourStart)) {

					// Same body rule as the other path: the after-start body shows only when the
					// tournament has started and FF scores are available.
					if (mLeagueData.get(position).getIsUserFFScoreAvailable()) {
						contactViewHolder.bodyAfterTourStart.setVisibility(View.VISIBLE);
						contactViewHolder.bodyBeforeTourStart.setVisibility(View.GONE);
					} else {
						contactViewHolder.bodyAfterTourStart.setVisibility(View.GONE);
						contactViewHolder.bodyBeforeTourStart.setVisibility(View.VISIBLE);
					}
				} else {
					contactViewHolder.bodyAfterTourStart.setVisibility(View.GONE);
					contactViewHolder.bodyBeforeTourStart.setVisibility(View.VISIBLE);
				}
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			// setup number of days
			try {
				// Same five-date parse as the other path. The first failure skips the days text
				// and the btnDraft tag.
				String currentDates = mLeagueData.get(position).getServerCurrentDateTime();
				String draftStartDate = mLeagueData.get(position).getDraftDateTime();
				String draftEndDate = mLeagueData.get(position).getLeagueDraftCompleteDateTime();
				String tourStartDate = mLeagueData.get(position).getTournamentStartDate();
				String tourEndDate = mLeagueData.get(position).getTournamentEndDate();

				final Date dateCurrent = dateFormat.parse(currentDates);
				final Date dateDraftStart = dateFormat.parse(draftStartDate);
				final Date dateDraftEnd = dateFormat.parse(draftEndDate);
				final Date dateTourStart = dateFormat.parse(tourStartDate);
				final Date dateTourEnd = dateFormat.parse(tourEndDate);

				if (Utility.isNotNull(mLeagueJoinType)) {
					// Same owner-versus-member split as the other path, with values read from
					// mLeagueData.get(position).
					if (mLeagueJoinType.equalsIgnoreCase("own")) {// Member of own league
						contactViewHolder.tvMyLeagueHomeDays.setText(Utility.daysCountForLeagueDetail(globalContext,
								mLeagueJoinType,
								mLeagueData.get(position).getIs8PlayersBoughted(),
								mLeagueData.get(position).getIsLeagueDraftComplete(),
								mLeagueData.get(position).getMyRole(),
								contactViewHolder.btnDraft,
								contactViewHolder.tvMyLeagueHomeDays,
								dateCurrent,
								dateDraftStart,
								dateDraftEnd,
								dateTourStart,
								dateTourEnd));
					} else {// invited league
						contactViewHolder.tvMyLeagueHomeDays.setText(Utility.daysCountForLeagueMember(globalContext,
								mLeagueData.get(position).getIs8PlayersBoughted(),
								mLeagueData.get(position).getIsLeagueDraftComplete(),
								contactViewHolder.btnDraft,
								contactViewHolder.tvMyLeagueHomeDays,
								dateCurrent,
								dateDraftStart,
								dateDraftEnd,
								dateTourStart,
								dateTourEnd));
					}
				}
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			//---------------------------------------------------------------------------------------------------

			contactViewHolder.tvLeagueTitle.setText(mLeagueData.get(position).getLeagueName());
			contactViewHolder.tvTournamentTitle.setText(mLeagueData.get(position).getTournamentName());
			// Team count and open invites follow the same formula and the same zero clamp as the
			// other path.
			contactViewHolder.tvTotalTeam.setText(String.format("%s %d", globalContext.getResources().getString(R.string.open_league_total_team), mLeagueData.get(position).getTotalNoOfTeam()));
			int totalMyLeague = mLeagueData.get(position).getTotalMyTeam();
			int resultOpenInvites = mLeagueData.get(position).getTotalNoOfTeam() - totalMyLeague;
			if (resultOpenInvites == 0 || resultOpenInvites < 0) {
				contactViewHolder.tvOpenInvite.setText(String.format("%s %d", globalContext.getResources().getString(R.string.my_league_open_invite), 0));
			} else {
				contactViewHolder.tvOpenInvite.setText(String.format("%s %d", globalContext.getResources().getString(R.string.my_league_open_invite), resultOpenInvites));
			}


			/** Setup win prizes area */
			try {
				// tournamentEndDate again holds the server current time; dateTourEnd holds the
				// tournament end.
				String currentDateTourEnd = mLeagueData.get(position).getServerCurrentDateTime();
				String tourEndDate = mLeagueData.get(position).getTournamentEndDate();

				final Date tournamentEndDate = dateFormat.parse(currentDateTourEnd);
				final Date dateTourEnd = dateFormat.parse(tourEndDate);

				if (Utility.tournamentEnded(tournamentEndDate, dateTourEnd)) {

					if (Utility.isNotNull(mLeagueData.get(position).getLeagueWinnerFirst()) && Utility.isNotNull(mLeagueData.get(position).getLeagueWinnerSecond())) {

						if (Application.preferences.getSettingWinFirstAmountStatus().equalsIgnoreCase("Active")) {
							contactViewHolder.tvFirstWinPrice.setText(String.format("%s %s", globalContext.getResources().getString(R.string.my_league_first_winner), ShortName.longToShortUserNameNormal(mLeagueData.get(position).getLeagueWinnerFirst())));
						} else {
							contactViewHolder.tvFirstWinPrice.setVisibility(View.GONE);
						}
						if (Application.preferences.getSettingWinSecondAmountStatus().equalsIgnoreCase("Active")) {
							contactViewHolder.tvSecondWinPrice.setText(String.format("%s %s", globalContext.getResources().getString(R.string.my_league_second_winner), ShortName.longToShortUserNameNormal(mLeagueData.get(position).getLeagueWinnerSecond())));
						} else {
							contactViewHolder.tvSecondWinPrice.setVisibility(View.GONE);
						}

					} else if (Utility.isNotNull(mLeagueData.get(position).getLeagueWinnerFirst()) && !Utility.isNotNull(mLeagueData.get(position).getLeagueWinnerSecond())) {

						if (Application.preferences.getSettingWinFirstAmountStatus().equalsIgnoreCase("Active")) {
							contactViewHolder.tvFirstWinPrice.setText(String.format("%s %s", globalContext.getResources().getString(R.string.my_league_first_winner), ShortName.longToShortUserNameNormal(mLeagueData.get(position).getLeagueWinnerFirst())));
						} else {
							contactViewHolder.tvFirstWinPrice.setVisibility(View.GONE);
						}
						if (Application.preferences.getSettingWinSecondAmountStatus().equalsIgnoreCase("Active")) {
							contactViewHolder.tvSecondWinPrice.setText(String.format("%s %d C", globalContext.getResources().getString(R.string.open_league_second_win_price), Application.preferences.getSettingWinSecondAmount()));
						} else {
							contactViewHolder.tvSecondWinPrice.setVisibility(View.GONE);
						}

					} else {

						if (Application.preferences.getSettingWinFirstAmountStatus().equalsIgnoreCase("Active")) {
							contactViewHolder.tvFirstWinPrice.setText(String.format("%s %d C", globalContext.getResources().getString(R.string.open_league_first_win_price), Application.preferences.getSettingWinFirstAmount()));
						} else {
							contactViewHolder.tvFirstWinPrice.setVisibility(View.GONE);
						}
						if (Application.preferences.getSettingWinSecondAmountStatus().equalsIgnoreCase("Active")) {
							contactViewHolder.tvSecondWinPrice.setText(String.format("%s %d C", globalContext.getResources().getString(R.string.open_league_second_win_price), Application.preferences.getSettingWinSecondAmount()));
						} else {
							contactViewHolder.tvSecondWinPrice.setVisibility(View.GONE);
						}
					}
				} else {
					if (Application.preferences.getSettingWinFirstAmountStatus().equalsIgnoreCase("Active")) {
						contactViewHolder.tvFirstWinPrice.setText(String.format("%s %d C", globalContext.getResources().getString(R.string.open_league_first_win_price), Application.preferences.getSettingWinFirstAmount()));
					} else {
						contactViewHolder.tvFirstWinPrice.setVisibility(View.GONE);
					}
					if (Application.preferences.getSettingWinSecondAmountStatus().equalsIgnoreCase("Active")) {
						contactViewHolder.tvSecondWinPrice.setText(String.format("%s %d C", globalContext.getResources().getString(R.string.open_league_second_win_price), Application.preferences.getSettingWinSecondAmount()));
					} else {
						contactViewHolder.tvSecondWinPrice.setVisibility(View.GONE);
					}
				}
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			// Entry fee visibility is set in both branches, the same as on the other path.
			if (Application.preferences.getSettingEntryFeeForLeagueStatus().equalsIgnoreCase("Inactive")) {
				contactViewHolder.tvMyLeagueHomeEntryFee.setVisibility(View.GONE);
			} else {
				contactViewHolder.tvMyLeagueHomeEntryFee.setVisibility(View.VISIBLE);
				contactViewHolder.tvMyLeagueHomeEntryFee.setText(String.format("%s %d C", globalContext.getResources().getString(R.string.my_league_entry_fee), Application.preferences.getSettingEntryFeeForLeague()));
			}
			//---------------------------------------------------------------------------------------------------
			contactViewHolder.btnDraft.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {

					final int tempCoin = Integer.parseInt(Application.preferences.getUserCoin());
					// Same 15000 threshold as the other path's draft button.
					if (tempCoin <= 15000) {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(globalContext);
						// set title
						alertDialogBuilder.setTitle(globalContext.getResources().getString(R.string.bidding_player_title));
						// set dialog message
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
						// Replaces the shared leagueData field with a container holding only this
						// league, so "ItemPosition" 0 addresses it in the next screen. The field
						// keeps this value after the click.
						leagueData = new MyLeagueData();
						leagueData.addItem(mLeagueData.get(position));
						Intent bidScreen = new Intent();
						// The tag comes from the same day-count helpers. The same order of
						// "PreDraft", "PostDraft" and "Draft" checks applies.
						String preDraftTag = String.valueOf(contactViewHolder.btnDraft.getTag());

						if (preDraftTag.contains("PreDraft")) {

							if (Utility.isOnline(globalContext)) {

								bidScreen.setClass(globalContext, PreHalfHourDraftActivity.class);
								bidScreen.putExtra("page_type", "ViaHomeMyLeague");
								bidScreen.putExtra("LeagueArray", leagueData);
								bidScreen.putExtra("ItemPosition", 0);
								// FF scores for the next screen come from the league item's
								// getFfscore, not from mUserFFScore.
								bidScreen.putExtra("MyLeagueUserFFScore", mLeagueData.get(position).getFfscore());
								bidScreen.putExtra("Tag", "" + contactViewHolder.btnDraft.getTag());
								globalContext.startActivity(bidScreen);
								mActivity.finish();
							} else {
								new MessageDialog(globalContext, R.string.no_internet,
										new MessageDialog.onButtonClickListener() {
											@Override
											public void onClick() {
											}
										});
							}
						} else if (preDraftTag.contains("PostDraft")) {

							if (Utility.isOnline(globalContext)) {

								// Post-draft clicks switch the pager to page 3 without leaving
								// this screen.
								mViewPager.setCurrentItem(3);
							} else {
								new MessageDialog(globalContext, R.string.no_internet,
										new MessageDialog.onButtonClickListener() {
											@Override
											public void onClick() {
											}
										});
							}

						} else if (preDraftTag.contains("Draft")) {

							if (Utility.isOnline(globalContext)) {
								bidScreen.setClass(globalContext, DraftingPlayerActivity.class);
								bidScreen.putExtra("page_type", "ViaHomeMyLeague");
								bidScreen.putExtra("LeagueArray", leagueData);
								bidScreen.putExtra("ItemPosition", 0);
								// The drafting screen gets the same one-item container and index 0
								// as the pre-draft branch, without the "Tag" extra.
								bidScreen.putExtra("MyLeagueUserFFScore", mLeagueData.get(position).getFfscore());
								globalContext.startActivity(bidScreen);
								mActivity.finish();
							} else {
								new MessageDialog(globalContext, R.string.no_internet,
										new MessageDialog.onButtonClickListener() {
											@Override
											public void onClick() {
											}
										});
							}

						}
					}

				}
			});

			//---------------------------------------------------------------------------------------------------
			try {
				// Writes the after-start prize copies using the same rules as the prize section
				// above.
				String currentDateTourEnd = mLeagueData.get(position).getServerCurrentDateTime();
				String tourEndDate = mLeagueData.get(position).getTournamentEndDate();

				final Date tournamentEndDate = dateFormat.parse(currentDateTourEnd);
				final Date dateTourEnd = dateFormat.parse(tourEndDate);

				if (Utility.tournamentEnded(tournamentEndDate, dateTourEnd)) {

					if (Utility.isNotNull(mLeagueData.get(position).getLeagueWinnerFirst()) && Utility.isNotNull(mLeagueData.get(position).getLeagueWinnerSecond())) {

						if (Application.preferences.getSettingWinFirstAmountStatus().equalsIgnoreCase("Active")) {
							contactViewHolder.tvFirstWinPriceAfterTourStart.setText(String.format("%s %s", globalContext.getResources().getString(R.string.my_league_first_winner), ShortName.longToShortUserNameNormal(mLeagueData.get(position).getLeagueWinnerFirst())));
						} else {
							contactViewHolder.tvFirstWinPriceAfterTourStart.setVisibility(View.GONE);
						}
						if (Application.preferences.getSettingWinSecondAmountStatus().equalsIgnoreCase("Active")) {
							contactViewHolder.tvSecondWinPriceAfterTourStart.setText(String.format("%s %s", globalContext.getResources().getString(R.string.my_league_second_winner), ShortName.longToShortUserNameNormal(mLeagueData.get(position).getLeagueWinnerSecond())));
						} else {
							contactViewHolder.tvSecondWinPriceAfterTourStart.setVisibility(View.GONE);
						}

					} else if (Utility.isNotNull(mLeagueData.get(position).getLeagueWinnerFirst()) && !Utility.isNotNull(mLeagueData.get(position).getLeagueWinnerSecond())) {

						if (Application.preferences.getSettingWinFirstAmountStatus().equalsIgnoreCase("Active")) {
							contactViewHolder.tvFirstWinPriceAfterTourStart.setText(String.format("%s %s", globalContext.getResources().getString(R.string.my_league_first_winner), ShortName.longToShortUserNameNormal(mLeagueData.get(position).getLeagueWinnerFirst())));
						} else {
							contactViewHolder.tvFirstWinPriceAfterTourStart.setVisibility(View.GONE);
						}
						if (Application.preferences.getSettingWinSecondAmountStatus().equalsIgnoreCase("Active")) {
							contactViewHolder.tvSecondWinPriceAfterTourStart.setText(String.format("%s %d C", globalContext.getResources().getString(R.string.open_league_second_win_price), Application.preferences.getSettingWinSecondAmount()));
						} else {
							contactViewHolder.tvSecondWinPriceAfterTourStart.setVisibility(View.GONE);
						}

					} else {

						if (Application.preferences.getSettingWinFirstAmountStatus().equalsIgnoreCase("Active")) {
							contactViewHolder.tvFirstWinPriceAfterTourStart.setText(String.format("%s %d C", globalContext.getResources().getString(R.string.open_league_first_win_price), Application.preferences.getSettingWinFirstAmount()));
						} else {
							contactViewHolder.tvFirstWinPriceAfterTourStart.setVisibility(View.GONE);
						}
						if (Application.preferences.getSettingWinSecondAmountStatus().equalsIgnoreCase("Active")) {
							contactViewHolder.tvSecondWinPriceAfterTourStart.setText(String.format("%s %d C", globalContext.getResources().getString(R.string.open_league_second_win_price), Application.preferences.getSettingWinSecondAmount()));
						} else {
							contactViewHolder.tvSecondWinPriceAfterTourStart.setVisibility(View.GONE);
						}
					}
				} else {
					if (Application.preferences.getSettingWinFirstAmountStatus().equalsIgnoreCase("Active")) {
						contactViewHolder.tvFirstWinPriceAfterTourStart.setText(String.format("%s %d C", globalContext.getResources().getString(R.string.open_league_first_win_price), Application.preferences.getSettingWinFirstAmount()));
					} else {
						contactViewHolder.tvFirstWinPriceAfterTourStart.setVisibility(View.GONE);
					}
					if (Application.preferences.getSettingWinSecondAmountStatus().equalsIgnoreCase("Active")) {
						contactViewHolder.tvSecondWinPriceAfterTourStart.setText(String.format("%s %d C", globalContext.getResources().getString(R.string.open_league_second_win_price), Application.preferences.getSettingWinSecondAmount()));
					} else {
						contactViewHolder.tvSecondWinPriceAfterTourStart.setVisibility(View.GONE);
					}
				}
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			contactViewHolder.lvUserFFScore.setOnTouchListener(new View.OnTouchListener() {
				// Setting on Touch Listener for handling the touch inside
				// ScrollView
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Disallow the touch request for parent scroll on touch of
					// child view
					v.getParent().getParent().requestDisallowInterceptTouchEvent(true);
					return false;
				}
			});
			// On this path the score list shows the selected league's own getFfscore rows.
			contactViewHolder.lvUserFFScore.setAdapter(new UserFFScoreAdapter(globalContext, R.layout.row_user_ff_score, mLeagueData.get(position).getFfscore()));

			contactViewHolder.btnFullStatsAfterTourStart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mViewPager.setCurrentItem(1);
				}
			});
			contactViewHolder.btnShareStatsAfterTourStart.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (Utility.isOnline(globalContext)) {
						try {
							final Resources resources = mActivity.getResources();

							String temp = "";
							// Both the loop count and the rows come from the same league item. The
							// lines are built the same way as on the other path: rank, shortened
							// name, score.
							for (int i = 0; i < mLeagueData.get(position).getUserFFScoreSize(); i++) {
								temp += "\n" + Html.fromHtml(
										(i + 1) + ". " + ShortName.longToShortUserNameNormal(
												mLeagueData.get(position).getFfscore().get(i).getFFScoreUserFirstName() + " "
														+ mLeagueData.get(position).getFfscore().get(i).getFFScoreUserLastName()) + " "
														+ mLeagueData.get(position).getFfscore().get(i).getFFScoreUserFFScore()) + "\n";
							}

							// Same message layout as the other path, using this path's league
							// name.
							String finalShareText = "Current Stats for " + mLeagueData.get(position).getLeagueName() + "\n\n" + temp + "\n"
									+ resources.getString(R.string.share_content_description, mLeagueData.get(position).getLeagueName()) + " "
									+ resources.getString(R.string.app_link, "" + Uri.parse("https://app.example/share"));

							if (Utility.isOnline(globalContext)) {// opening share dialog box
								new ShareDialog(globalContext, mActivity, finalShareText, true).show();

							} else {
								new MessageDialog(globalContext, R.string.no_internet);
							}

						} catch (Exception ex) {
							ex.printStackTrace();
						}

					} else {
						new MessageDialog(globalContext, R.string.no_internet);
					}
				}
			});
		}
		// The same view object is returned whether it was inflated or recycled.
		return v;
	}// End function getView

	/**
	 * Holder pattern implementation,
	 * Provides a direct reference to each of the views within a data row used
	 * reused views to cut down on the number of findViewById calls. The Holder
	 * pattern aids in improving the performance of the ListView/GridView
	 */
	class ViewHolder {
		/**
		 * Carries a tag set by the day-count helpers. The draft click listener matches that tag
		 * against "PreDraft", "PostDraft" and "Draft" to decide where to go.
		 */
		protected Button btnDraft;

		protected TextView tvTournamentTitle;
		protected TextView tvLeagueTitle;
		protected TextView tvMyLeagueHomeEntryFee;
		protected TextView tvMyLeagueHomeDays;
		/**
		 * The prize lines inside the before-start body. Their after-start copies are
		 * tvFirstWinPriceAfterTourStart and tvSecondWinPriceAfterTourStart.
		 */
		protected TextView tvFirstWinPrice;
		protected TextView tvSecondWinPrice;
		protected TextView tvTotalTeam;
		/**
		 * Shows total teams minus my teams, never below zero.
		 */
		protected TextView tvOpenInvite;

		/**
		 * Visible before the tournament starts, and also after it starts when no FF scores are
		 * available.
		 */
		RelativeLayout bodyBeforeTourStart;

		TextView tvFirstWinPriceAfterTourStart;
		TextView tvSecondWinPriceAfterTourStart;
		/**
		 * Shows the FF score rows through UserFFScoreAdapter and keeps vertical drags from its
		 * scrolling parent.
		 */
		ListView lvUserFFScore;
		Button btnFullStatsAfterTourStart;
		Button btnShareStatsAfterTourStart;
		/**
		 * Visible only after the tournament starts and when FF scores are available. It is the
		 * opposite of bodyBeforeTourStart.
		 */
		RelativeLayout bodyAfterTourStart;
	}// End class ViewHolder

}// End class LeagueDetailAdapter
