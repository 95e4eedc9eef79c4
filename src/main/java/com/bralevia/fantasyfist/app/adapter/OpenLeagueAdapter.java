/*
 * Binds a list of open leagues to rows built from row_open_league and handles each row's Join and
 * Share buttons. For each row, getView fills in the tournament, league and shortened owner name,
 * the team count, the open seats, a days text from Utility, and entry-fee and prize lines from
 * Application.preferences. Join checks connectivity, then open seats, then the user's coin
 * balance, and only then wraps the clicked league in a fresh OpenLeagueData and runs
 * JoinPublicLeague. Share opens a ShareDialog for the league name when online. Rows reuse views
 * through the ViewHolder kept in each view's tag.
 */
package com.bralevia.fantasyfist.app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.Application;
import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.ShareDialog;
import com.bralevia.fantasyfist.app.common.ShortName;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.setter_getter.OpenLeagueData;
import com.bralevia.fantasyfist.app.setter_getter.OpenLeagueDataItem;
import com.bralevia.fantasyfist.app.webservices.JoinPublicLeague;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class OpenLeagueAdapter extends BaseAdapter {
    private Context globalContext;
    private LayoutInflater mInflater;
    private ArrayList<OpenLeagueDataItem> mLeagueData = new ArrayList<>();
    /**
     * Holds the league of the last Join click; each click starts it afresh.
     */
    private OpenLeagueData openLeagueData = new OpenLeagueData();
    AppCompatActivity mActivity;

    /**
     * The adapter keeps the caller's list object rather than a copy, and gets its inflater from
     * mContext; globalContext is used later for resources and dialogs, and mActivity is passed to
     * the web call and the share dialog.
     */
    public OpenLeagueAdapter(Context mContext, AppCompatActivity activity, ArrayList<OpenLeagueDataItem> leagueDataItems) {
        mInflater
                = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mLeagueData = leagueDataItems;
        mActivity = activity;
        globalContext = mContext;
    }

    public int getCount() {
        return mLeagueData.size();
    }

    public Object getItem(int position) {
        return mLeagueData.get(position);
    }

    /**
     * The position doubles as the id, so an id follows the slot and not the league when the list
     * changes.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every branch below sets its views' text and visibility on each call, so a recycled row never
     * keeps the previous league's values. The click listeners are also replaced on each call, so
     * they capture this call's position and open-seat count.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder contactViewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_open_league, parent, false);
            contactViewHolder = new ViewHolder();

            contactViewHolder.tvTournamentTitle = (TextView) convertView
                    .findViewById(R.id.tvTournamentTitle);
            contactViewHolder.tvLeagueTitle = (TextView) convertView
                    .findViewById(R.id.tvLeagueTitle);
            contactViewHolder.tvLeagueWhoIsCreate = (TextView) convertView
                    .findViewById(R.id.tvLeagueWhoIsCreate);
            // The selected state is set once, when the view is inflated, and it stays with the
            // view when the view is recycled.
            contactViewHolder.tvLeagueWhoIsCreate.setSelected(true);
            contactViewHolder.tvOpenLeagueEntryFee = (TextView) convertView
                    .findViewById(R.id.tvOpenLeagueEntryFee);
            contactViewHolder.tvOpenLeagueDays = (TextView) convertView
                    .findViewById(R.id.tvOpenLeagueDays);
            contactViewHolder.tvFirstWinPrice = (TextView) convertView
                    .findViewById(R.id.tvFirstWinPrice);
            contactViewHolder.tvSecondWinPrice = (TextView) convertView
                    .findViewById(R.id.tvSecondWinPrice);
            contactViewHolder.tvTotalTeam = (TextView) convertView
                    .findViewById(R.id.tvTotalTeam);
            contactViewHolder.tvOpenInvite = (TextView) convertView
                    .findViewById(R.id.tvOpenInvite);

            contactViewHolder.btnShareOpenLeague = (Button) convertView
                    .findViewById(R.id.btnShareOpenLeague);
            contactViewHolder.btnJoinLeague = (Button) convertView
                    .findViewById(R.id.btnJoinOpenLeague);
            convertView.setTag(contactViewHolder);
        } else {
            contactViewHolder = (ViewHolder) convertView.getTag();
        }
        contactViewHolder.tvTournamentTitle.setText(mLeagueData.get(position).getTournamentName());
        contactViewHolder.tvLeagueTitle.setText(mLeagueData.get(position).getLeagueName());
        // The owner's first and last names are joined with a space, shortened by
        // ShortName.longToShortUserName, and wrapped as "(by: ...)".
        contactViewHolder.tvLeagueWhoIsCreate.setText(String.format("(by: %s)", ShortName.longToShortUserName(String.format("%s %s", mLeagueData.get(position).getOwnerFirstName(), mLeagueData.get(position).getOwnerLastName()))));

        // Both counts arrive as strings; a non-numeric value throws NumberFormatException here and
        // stops the row from binding.
        int totalInvitedInLeague = Integer.parseInt(mLeagueData.get(position).getTotalJoinedOpenLeague());
        int totalNoOfTeam = Integer.parseInt(mLeagueData.get(position).getTotalNoOfTeam());
        // Open seats are the team limit minus the joined count: 10 teams with 7 joined gives 3,
        // while 10 teams with 12 joined gives -2.
        final int resultOpenPosition = totalNoOfTeam - totalInvitedInLeague;
        contactViewHolder.tvTotalTeam.setText(String.format("%s %s", globalContext.getResources().getString(R.string.open_league_total_team), mLeagueData.get(position).getTotalNoOfTeam()));
        // A zero or negative seat count is shown as 0, so the -2 above displays as 0 open
        // positions.
        if (resultOpenPosition == 0 || resultOpenPosition < 0)
            contactViewHolder.tvOpenInvite.setText(String.format("%s %d", globalContext.getResources().getString(R.string.open_league_open_positions), 0));
        else
            contactViewHolder.tvOpenInvite.setText(String.format("%s %d", globalContext.getResources().getString(R.string.open_league_open_positions), resultOpenPosition));

        /*check left over days are minus or not */
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        // The server's current time and the draft time are both read with minute precision, in the
        // "yyyy-MM-dd HH:mm" pattern above.
        String fromDate = mLeagueData.get(position).getCurrentServerDateTime();
        String toDate = mLeagueData.get(position).getDraftDateTime();

        Date startDate;
        Date endDate;
        try {
            startDate = dateFormat.parse(fromDate);
            endDate = dateFormat.parse(toDate);
            // Utility.daysCountForOpenLeague returns the days text. The join status, draft status,
            // open-seat count and this row's Join button are passed in along with both dates.
            contactViewHolder.tvOpenLeagueDays.setText(Utility.daysCountForOpenLeague(mLeagueData.get(position).getUserJoinLeagueStatus(), mLeagueData.get(position).getDraftCompleteStatus(), resultOpenPosition, contactViewHolder.btnJoinLeague, startDate, endDate));

        } catch (ParseException e) {
            // If either date fails to parse, the days text is not set on this call.
            e.printStackTrace();
        }
        // The entry fee is hidden when its status equals "Inactive", ignoring case. Otherwise it
        // is shown as the label, the fee and " C"; the %d format needs the fee to be an integral
        // number.
        if (Application.preferences.getSettingEntryFeeForLeagueStatus().equalsIgnoreCase("Inactive"))
            contactViewHolder.tvOpenLeagueEntryFee.setVisibility(View.GONE);
        else {
            contactViewHolder.tvOpenLeagueEntryFee.setVisibility(View.VISIBLE);
            contactViewHolder.tvOpenLeagueEntryFee.setText(String.format("%s %d C", globalContext.getResources().getString(R.string.open_league_entry_fee), Application.preferences.getSettingEntryFeeForLeague()));
        }
        // There are three cases. If the first prize is inactive, only the second prize shows,
        // whatever its own status. Otherwise, if the second prize is inactive, only the first
        // shows. Otherwise both show.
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
        contactViewHolder.btnJoinLeague.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, a no-internet message is shown with an empty callback and nothing
                // else happens.
                if (Utility.isOnline(globalContext)) {
                    if (resultOpenPosition == 0 || resultOpenPosition < 0) {
                        // A full league (zero or negative open seats) gets a message built from
                        // the string resource, with the league name filled in; no join is
                        // attempted.
                        new MessageDialog(globalContext, globalContext.getResources().getString(R.string.no_more_space_to_join_league_member, mLeagueData.get(position).getLeagueName()));
                    } else {
                        // show an alert when total coins are 15000 or below
                        int totalCoins = Integer.parseInt(Application.preferences.getUserCoin());
                        // The coin balance comes from a preference string; 15000 coins takes this
                        // branch, while 15001 coins goes on toward the join.
                        if (totalCoins <= 15000) {
                            // This dialog cannot be cancelled and has only an OK button that
                            // dismisses it, so the join is not started on this path.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(globalContext);

                            // set title
                            alertDialogBuilder.setTitle(globalContext.getResources().getString(R.string.join_league_title));

                            // set dialog message
                            alertDialogBuilder.setCancelable(false);
                            alertDialogBuilder.setMessage(globalContext.getResources().getString(R.string.coins_below_15000));

                            alertDialogBuilder.setPositiveButton(R.string.ok,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });


                            // create alert dialog
                            AlertDialog alertDialog = alertDialogBuilder.create();

                            // show it
                            alertDialog.show();
                        } else {
                            if (totalCoins <= 0) {

                                new MessageDialog(globalContext, globalContext.getResources().getString(R.string.coins_not_sufficient));
                            } else {
                                // The clicked league is the only item, so the join uses index 0.
                                openLeagueData = new OpenLeagueData();
                                openLeagueData.addItem(mLeagueData.get(position));
                                // The join runs with the activity, the context and index 0, which
                                // points at the single league just added.
                                new JoinPublicLeague(mActivity, globalContext, 0, openLeagueData).execute();
                            }
                        }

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
        // The Share button needs a connection too; when offline it shows the no-internet message,
        // without a callback.
        contactViewHolder.btnShareOpenLeague.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.isOnline(globalContext)) {
                    new ShareDialog(globalContext, mActivity, mLeagueData.get(position).getLeagueName(), false).show();
                } else {
                    new MessageDialog(globalContext, R.string.no_internet);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the row's views after their first lookup, so a recycled row skips the findViewById
     * calls.
     */
    class ViewHolder {
        TextView tvTournamentTitle;
        TextView tvLeagueTitle;
        TextView tvLeagueWhoIsCreate;
        TextView tvOpenLeagueEntryFee;
        TextView tvOpenLeagueDays;
        TextView tvFirstWinPrice;
        TextView tvSecondWinPrice;
        TextView tvTotalTeam;
        TextView tvOpenInvite;
        Button btnShareOpenLeague;
        Button btnJoinLeague;
    }


}
