/*
 * Fills a list with one row per tournament and wires up each row's buttons. getView binds a
 * TournamentData entry to recycled row views and gets the days text from Utility, using the server
 * time and the start date. It also attaches the click handlers. Join and create both need a
 * connection and a stored coin balance above 15000. Join then sets the tournament in
 * OpenLeagueFragment's shared holder and moves the pager to page index 1, while create starts
 * CreateLeagueActivity and finishes the host activity. Share opens a ShareDialog with the
 * tournament name.
 */
package com.bralevia.fantasyfist.app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.Application;
import com.bralevia.fantasyfist.app.CreateLeagueActivity;
import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.ShareDialog;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.fragments.OpenLeagueFragment;
import com.bralevia.fantasyfist.app.setter_getter.TournamentData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TournamentAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	/**
	 * Kept as the same list object the caller passed in; the count, the items and every click
	 * handler read it at the time they run, so indices are positions in this list.
	 */
	private ArrayList<TournamentData> mTournamentData;

	private Context globalContext;

	/**
	 * Host activity; it is passed to ShareDialog and finished once the create-league screen is
	 * started.
	 */
	AppCompatActivity mActivity;

	/**
	 * Pager that is switched to page index 1 after a successful join.
	 */
	private ViewPager mViewPager;

	public TournamentAdapter(Context c, AppCompatActivity mActivity, ArrayList<TournamentData> mTournamentData, ViewPager mViewPager) {
		this.globalContext = c;
		this.mActivity = mActivity;
		this.mViewPager = mViewPager;
		mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mTournamentData = mTournamentData;

	}

	@Override
	public int getCount() {
		return mTournamentData.size();
	}

	@Override
	public Object getItem(int i) {
		return mTournamentData.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so an id changes if the list is reordered.
		return i;
	}

	/**
	 * Reuses convertView when one is given, taking its ViewHolder from the tag, so the
	 * findViewById lookups run only when a new row is inflated. Every text and listener below is
	 * set again on each call, so a recycled row shows the current position's data.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder contactViewHolder;

		if (convertView == null) {
			v = mInflater.inflate(R.layout.row_tournament, parent, false);
			contactViewHolder = new ViewHolder();
			contactViewHolder.tvTournamentTitle = (TextView) v.findViewById(R.id.tvTournamentTitle);
			contactViewHolder.tvTournamentStartingDays = (TextView) v.findViewById(R.id.tvTournamentDays);
			contactViewHolder.tvTournamentNoOfMatches = (TextView) v.findViewById(R.id.tvTournamentNoOfMatches);
			contactViewHolder.tvTournamentMaxTeamPerLeague = (TextView) v.findViewById(R.id.tvTournamentMaxTeamPerLeague);
			contactViewHolder.tvTournamentPrize = (TextView) v.findViewById(R.id.tvTournamentPrize);
			contactViewHolder.tvNoPlayerMsg = (TextView) v.findViewById(R.id.tvNoPlayerMsg);
			contactViewHolder.btnCreateLeague = (Button) v.findViewById(R.id.btnCreateLeague);
			// The selected state is set only when the row is inflated and stays on the view
			// through reuse unless other code changes it.
			contactViewHolder.btnCreateLeague.setSelected(true);
			contactViewHolder.btnJoinLeague = (Button) v.findViewById(R.id.btnJoinLeague);
			contactViewHolder.btnShareLeague = (Button) v.findViewById(R.id.btnShareLeague);
			v.setTag(contactViewHolder);
		} else contactViewHolder = (ViewHolder) v.getTag();

		// Null, empty or the literal text "null" in any case falls back to 0; for example "12"
		// gives the label followed by " 12".
		if (mTournamentData.get(position).getTournamentNoOfMatches() != null && !(mTournamentData.get(position).getTournamentNoOfMatches().equalsIgnoreCase("")) && !(mTournamentData.get(position).getTournamentNoOfMatches().equalsIgnoreCase("null")))
			contactViewHolder.tvTournamentNoOfMatches.setText(String.format("%s %s", globalContext.getResources().getString(R.string.tournament_no_of_matches), mTournamentData.get(position).getTournamentNoOfMatches()));

		else contactViewHolder.tvTournamentNoOfMatches.setText(String.format("%s 0", globalContext.getResources().getString(R.string.tournament_no_of_matches)));

		contactViewHolder.tvTournamentTitle.setText(mTournamentData.get(position).getTournamentName());
		contactViewHolder.tvTournamentMaxTeamPerLeague.setText(String.format("%s %d", globalContext.getResources().getString(R.string.tournament_max_team_per_league), mTournamentData.get(position).getTournamentTotalTeam()));


		// Both strings must match the yyyy-MM-dd HH:mm:ss pattern or parse throws; the exception
		// is caught and printed, and the days text and buttons of a recycled row keep their last
		// values.
		try {
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			String fromDate = mTournamentData.get(position).getServerDateTime();
			String toDate = mTournamentData.get(position).getTournamentStartDate();

			Date startDate = dateFormat.parse(fromDate);
			Date endDate = dateFormat.parse(toDate);

			// Passes Utility the row's message, prize and days views, both league buttons, the
			// players-available flag and the two dates; the text it returns becomes the days
			// label.
			String date = Utility.daysCountForTournament(contactViewHolder.tvNoPlayerMsg, contactViewHolder.tvTournamentPrize, contactViewHolder.tvTournamentStartingDays, contactViewHolder.btnCreateLeague, contactViewHolder.btnJoinLeague, mTournamentData.get(position).getIsPlayersAvail(), startDate, endDate);
			contactViewHolder.tvTournamentStartingDays.setText(date);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Join: when offline it shows the no-internet message; otherwise the stored coin count
		// decides what happens.
		contactViewHolder.btnJoinLeague.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (Utility.isOnline(globalContext)) {

					// The coin count is stored as text in preferences; text that is not an integer
					// makes parseInt throw NumberFormatException.
					int tempCoin = Integer.parseInt(Application.preferences.getUserCoin());

					// A balance of 15000 or less, including zero and negative values, stops here
					// with an alert that cannot be cancelled and whose OK button only dismisses
					// it.
					if (tempCoin <= 15000) {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(globalContext);
						alertDialogBuilder.setTitle(globalContext.getResources().getString(R.string.join_league_title));
						alertDialogBuilder.setCancelable(false);
						alertDialogBuilder.setMessage(globalContext.getResources().getString(R.string.coins_below_15000));
						alertDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();
					} else if (tempCoin <= 0) {
						new MessageDialog(globalContext, globalContext.getResources().getString(R.string.coins_not_sufficient));
					} else {
						// Stores the row index plus one, so the first row sets 1; the pager then
						// shows its second page.
						OpenLeagueFragment.sTournamentForOpenLeague.setTournament(position + 1);
						mViewPager.setCurrentItem(1);
					}
				} else {
					new MessageDialog(globalContext, R.string.no_internet, new MessageDialog.onButtonClickListener() {

						@Override
						public void onClick() {
						}
					});
				}
			}
		});

		// Create: the same connection and coin checks as join, with the create-league title on the
		// alert.
		contactViewHolder.btnCreateLeague.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Utility.isOnline(globalContext)) {

					int tempCoin = Integer.parseInt(Application.preferences.getUserCoin());

					if (tempCoin <= 15000) {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(globalContext);
						alertDialogBuilder.setTitle(globalContext.getResources().getString(R.string.create_league_title));
						alertDialogBuilder.setCancelable(false);
						alertDialogBuilder.setMessage(globalContext.getResources().getString(R.string.coins_below_15000));
						alertDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();
					} else if (tempCoin <= 0) {
						new MessageDialog(globalContext, globalContext.getResources().getString(R.string.coins_not_sufficient));
					} else {
						Intent i = new Intent(globalContext, CreateLeagueActivity.class);
						// Sends the row's tournament id and a fixed page-type value as extras.
						i.putExtra("TournamentID", mTournamentData.get(position).getTournamentID());
						i.putExtra("page_type", "page_type_create_league");
						globalContext.startActivity(i);
						// Finishing the host removes this list from the back stack, so pressing
						// back on the new screen does not return here.
						mActivity.finish();
					}
				} else {
					new MessageDialog(globalContext, R.string.no_internet, new MessageDialog.onButtonClickListener() {

						@Override
						public void onClick() {

						}
					});
				}
			}
		});

		// Share: needs a connection and passes the tournament name and a false flag to
		// ShareDialog.
		contactViewHolder.btnShareLeague.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (Utility.isOnline(globalContext)) {

					new ShareDialog(globalContext, mActivity, mTournamentData.get(position).getTournamentName(), false).show();
				} else {
					new MessageDialog(globalContext, R.string.no_internet);
				}

			}
		});
		return v;
	}

	/**
	 * Caches a row's child views; it is stored as the row's tag when the row is inflated and read
	 * back when the row is recycled.
	 */
	class ViewHolder {

		TextView tvTournamentNoOfMatches, tvNoPlayerMsg;

		TextView tvTournamentTitle;

		TextView tvTournamentStartingDays;

		TextView tvTournamentMaxTeamPerLeague;

		TextView tvTournamentPrize;

		Button btnCreateLeague;

		Button btnJoinLeague;

		Button btnShareLeague;
	}
}
