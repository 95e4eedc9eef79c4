/*
 * Binds a RecyclerView list of leagues in which each row shows either a pre-start body with
 * countdown, prizes and action buttons, or a post-start body with prizes and a nested score list.
 * onBindViewHolder parses the server timestamps on each MyLeagueDataItem with one yyyy-MM-dd
 * HH:mm:ss US-locale format. From the row's join type, dates, winner names and the app-wide
 * settings in Application.preferences it chooses visibility, text and click listeners. Rows whose
 * join type is own or member go through two parallel branches, and only the own branch shows the
 * invite and edit buttons and gives them listeners. Click handlers read the row again when tapped,
 * wrap it in a fresh one-item MyLeagueData, start the target activity and then finish the host
 * activity.
 */
package com.bralevia.fantasyfist.app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.Application;
import com.bralevia.fantasyfist.app.DraftingPlayerActivity;
import com.bralevia.fantasyfist.app.EditLeagueActivity;
import com.bralevia.fantasyfist.app.InviteFriendActivity;
import com.bralevia.fantasyfist.app.MyLeagueActivity;
import com.bralevia.fantasyfist.app.PreHalfHourDraftActivity;
import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.ShareDialog;
import com.bralevia.fantasyfist.app.common.ShortName;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.setter_getter.MyLeagueData;
import com.bralevia.fantasyfist.app.setter_getter.MyLeagueDataItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Adapter for the league list. Holders keep only view references, so each bind must set every view
 * and listener that the row depends on; anything left unset keeps what the holder's previous row
 * gave it.
 */
public class MyLeagueAdapter extends RecyclerView.Adapter<MyLeagueAdapter.MyLeagueViewHolder> {

    /**
     * Backing list of rows. The constructor replaces this empty list with the caller's reference,
     * so getItemCount, binding and every click read the caller's list as it stands when they run.
     */
    private ArrayList<MyLeagueDataItem> mLeagueData = new ArrayList<>();
    /**
     * Holds the row of the last click, made afresh on each click, so every intent's ItemPosition 0
     * is the row that was tapped.
     */
    private MyLeagueData leagueData = new MyLeagueData();
    /**
     * Used for string resources, dialogs, connectivity checks and starting activities.
     * startActivity is called on it without FLAG_ACTIVITY_NEW_TASK, so it must be a context that
     * can start activities directly, such as an activity.
     */
    private Context globalContext;
    /**
     * Host screen. It is finished right after each navigation started from a row, so back from the
     * target screen does not return to this list; it also supplies resources to the share text and
     * is passed to ShareDialog.
     */
    private AppCompatActivity mActivity;

    /**
     * Stores the three arguments as given. A null list is not replaced here, so it would make the
     * first getItemCount call throw.
     */
    public MyLeagueAdapter(Context context, AppCompatActivity activity,
                           ArrayList<MyLeagueDataItem> myLeagueData) {
        mLeagueData = myLeagueData;
        globalContext = context;
        mActivity = activity;
    }

    @Override
    public int getItemCount() {
        // Row count is the list size. An empty list shows no rows, and onBindViewHolder is then
        // never called.
        return mLeagueData.size();
    }

    /**
     * Caches the views of both row bodies, which live in the same inflated row; when date parsing
     * succeeds, onBindViewHolder makes exactly one of bodyBeforeTourStart and bodyAfterTourStart
     * visible.
     */
    public static class MyLeagueViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout bodyBeforeTourStart;
        TextView tvTournamentTitle, tvLeagueTitle, tvMyLeagueStartingDays,
                tvFirstWinPrice, tvSecondWinPrice, tvMyLeagueEntryFee, tvTotalTeam, tvOpenInvite;
        Button btnInviteFriend, btnEdit, btnShareMyLeague, btnDraft;
        LinearLayout linearLayoutHeaderView;

        RelativeLayout bodyAfterTourStart;
        TextView tvFirstWinPriceAfterTourStart, tvSecondWinPriceAfterTourStart;
        ListView lvUserFFScore;
        Button btnFullStatsAfterTourStart, btnShareStatsAfterTourStart;

        MyLeagueViewHolder(View itemView) {
            super(itemView);
            // Every lookup runs once per holder, not per bind. Each id must exist in
            // row_my_league; otherwise findViewById returns null and the first use in
            // onBindViewHolder throws.
            bodyBeforeTourStart = (RelativeLayout) itemView.findViewById(R.id.bodyBeforeTourStart);
            tvTournamentTitle = (TextView) itemView.findViewById(R.id.tvMyLeagueTournamentTitle);
            tvLeagueTitle = (TextView) itemView.findViewById(R.id.tvMyLeagueTitle);
            tvMyLeagueStartingDays = (TextView) itemView.findViewById(R.id.tvMyLeagueDays);
            tvFirstWinPrice = (TextView) itemView.findViewById(R.id.tvFirstWinPrice);
            tvSecondWinPrice = (TextView) itemView.findViewById(R.id.tvSecondWinPrice);
            tvMyLeagueEntryFee = (TextView) itemView.findViewById(R.id.tvMyLeagueEntryFee);
            tvTotalTeam = (TextView) itemView.findViewById(R.id.tvTotalTeam);
            tvOpenInvite = (TextView) itemView.findViewById(R.id.tvOpenInvite);
            btnInviteFriend = (Button) itemView.findViewById(R.id.btnInviteFriend);
            btnEdit = (Button) itemView.findViewById(R.id.btnEditLeague);
            btnShareMyLeague = (Button) itemView.findViewById(R.id.btnShareMyLeague);
            btnDraft = (Button) itemView.findViewById(R.id.btnDraft);
            linearLayoutHeaderView = (LinearLayout) itemView.findViewById(R.id.linearLayoutHeaderView);

            // Views of the post-start body: two prize lines, the embedded score list and its
            // full-stats and share buttons.
            bodyAfterTourStart = (RelativeLayout) itemView.findViewById(R.id.bodyAfterTourStart);
            tvFirstWinPriceAfterTourStart = (TextView) itemView
                    .findViewById(R.id.tvFirstWinPriceAfterTourStart);
            tvSecondWinPriceAfterTourStart = (TextView) itemView
                    .findViewById(R.id.tvSecondWinPriceAfterTourStart);
            // A ListView nested inside a RecyclerView row. onBindViewHolder gives it a touch
            // listener so it can scroll on its own without the outer list taking the gesture.
            lvUserFFScore = (ListView) itemView.findViewById(R.id.lvUserFFScore);
            btnFullStatsAfterTourStart = (Button) itemView.findViewById(R.id.btnFullStatsAfterTourStart);
            btnShareStatsAfterTourStart = (Button) itemView.findViewById(R.id.btnShareStatsAfterTourStart);
        }
    }

    @Override
    public MyLeagueViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MyLeagueViewHolder myLeagueVH;

        // Inflated with attachToRoot false because RecyclerView adds the row itself. Passing the
        // parent still lets the layout params in row_my_league resolve against it.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_my_league, viewGroup, false);

        myLeagueVH = new MyLeagueViewHolder(v);
        return myLeagueVH;
    }

    @Override
    public void onBindViewHolder(MyLeagueViewHolder myLeagueVH, final int position) {

        // One parser per bind, shared by every date block below. Each server timestamp must match
        // this pattern; a value with a date part only, for example, fails parse and sends that
        // block to its catch.
        DateFormat serverDateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        /**
         * ====================== Condition to check Tournament started or not START =================
         * if(tournament started)
         *      if(user FF score available)
         *          show after tournament player UFF Score
         *      else
         *          show before tournament start layout
         * else
         *      show before tournament start layout
         */

        try {
            // Chooses the body. A started tournament with a score available shows the post-start
            // body, and every other outcome shows the pre-start body. For example, a started
            // tournament whose getIsUserFFScoreAvailable is false still shows the pre-start body
            // with its countdown.
            String currentDateTime = mLeagueData.get(position).getServerCurrentDateTime();
            String tourStartDate = mLeagueData.get(position).getTournamentStartDate();
            Date dateCurrentDateTime = serverDateformat.parse(currentDateTime);
            Date dateTourStartDate = serverDateformat.parse(tourStartDate);
            if (Utility.tournamentStarted(dateCurrentDateTime, dateTourStartDate)) {
                if (mLeagueData.get(position).getIsUserFFScoreAvailable()) {
                    myLeagueVH.bodyAfterTourStart.setVisibility(View.VISIBLE);
                    myLeagueVH.bodyBeforeTourStart.setVisibility(View.GONE);
                } else {
                    myLeagueVH.bodyAfterTourStart.setVisibility(View.GONE);
                    myLeagueVH.bodyBeforeTourStart.setVisibility(View.VISIBLE);
                }
            } else {
                myLeagueVH.bodyAfterTourStart.setVisibility(View.GONE);
                myLeagueVH.bodyBeforeTourStart.setVisibility(View.VISIBLE);
            }
        } catch (Exception e1) {
            // A parse or lookup failure is only logged. Neither body's visibility changes, so a
            // recycled holder keeps the body its last row chose.
            e1.printStackTrace();
        }

        // Set before the join-type split, so rows of every join type get a share action. The item
        // is read at click time, using the index captured when this row was bound.
        myLeagueVH.btnShareMyLeague.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, a no-internet message is shown in place of the share dialog.
                if (Utility.isOnline(globalContext)) {
                    // Passes the league name with false; the stats share further down passes
                    // composed text with true.
                    new ShareDialog(globalContext, mActivity, mLeagueData.get(position)
                            .getLeagueName(), false).show();
                } else {
                    new MessageDialog(globalContext, R.string.no_internet);
                }
            }
        });

        // Join type is matched case-insensitively, so OWN and own both take this branch. A null
        // join type throws here, before any owner-specific view is set.
        if (mLeagueData.get(position).getLeagueJoinType().equalsIgnoreCase("own")) {

            // Owners can invite and edit, so both buttons are shown. The member branch keeps their
            // space but makes them INVISIBLE.
            myLeagueVH.btnInviteFriend.setVisibility(View.VISIBLE);
            myLeagueVH.btnEdit.setVisibility(View.VISIBLE);
            // Open slots are total teams minus joined teams; 8 teams with 5 joined gives 3. Both
            // values are final so the invite and edit listeners below can capture them.
            final int totalMyLeague = mLeagueData.get(position).getTotalMyTeam();
            final int resultOpenInvites = (mLeagueData.get(position).getTotalNoOfTeam())
                    - totalMyLeague;

            /**
             * ================== Condition for days left [owner] START ===================
             */

            try {
                // All five timestamps are parsed before the helper is called, so a single bad
                // value skips the whole countdown for this row.
                String currentDate = mLeagueData.get(position).getServerCurrentDateTime();
                String draftStartDate = mLeagueData.get(position).getDraftDateTime();
                String draftEndDate = mLeagueData.get(position).getLeagueDraftCompleteDateTime();
                String tourStartDate = mLeagueData.get(position).getTournamentStartDate();
                String tourEndDate = mLeagueData.get(position).getTournamentEndDate();
                Date dateCurrent = serverDateformat.parse(currentDate);
                Date dateDraftStart = serverDateformat.parse(draftStartDate);
                Date dateDraftEnd = serverDateformat.parse(draftEndDate);
                Date dateTourStart = serverDateformat.parse(tourStartDate);
                Date dateTourEnd = serverDateformat.parse(tourEndDate);

                // The owner helper returns the countdown text. It also receives the join type, the
                // bought and draft-complete flags, the open-slot count, the role, the invite, edit
                // and draft buttons, the text view itself, and the five parsed dates.
                myLeagueVH.tvMyLeagueStartingDays.setText(Utility.daysCountForLeagueOwner(globalContext,
                        mLeagueData.get(position).getLeagueJoinType(),
                        mLeagueData.get(position).getIs8PlayersBoughted(),
                        mLeagueData.get(position).getIsLeagueDraftComplete(),
                        resultOpenInvites, mLeagueData.get(position).getMyRole(),
                        myLeagueVH.btnInviteFriend, myLeagueVH.btnEdit, myLeagueVH.btnDraft,
                        myLeagueVH.tvMyLeagueStartingDays, dateCurrent, dateDraftStart,
                        dateDraftEnd, dateTourStart, dateTourEnd));
            } catch (Exception e1) {
                // Only logged, so tvMyLeagueStartingDays keeps the text from the holder's previous
                // row.
                e1.printStackTrace();
            }
            /**
             * ================== Condition for days left [owner] END =====================
             */

            /**
             * ================== Condition for total team/open invite START ==============
             */

            myLeagueVH.tvTotalTeam.setText(String.format("%s %d",
                    globalContext.getResources().getString(R.string.open_league_total_team),
                    mLeagueData.get(position).getTotalNoOfTeam()));

            // Zero and negative counts both show 0, and only a positive count is shown as is. For
            // example, 8 teams with 9 joined gives -1, and the label reads 0.
            if (resultOpenInvites == 0 || resultOpenInvites < 0) {
                myLeagueVH.tvOpenInvite.setText(String.format("%s %d",
                        globalContext.getResources().getString(R.string.my_league_open_invite), 0));
            } else {
                myLeagueVH.tvOpenInvite.setText(String.format("%s %d", globalContext.getResources()
                        .getString(R.string.my_league_open_invite), resultOpenInvites));
            }
            /**
             * ================== Condition for total team/open invite END ================
             */

            /**
             * ================== Condition for entry fee START ===========================
             */
            if (Application.preferences.getSettingEntryFeeForLeagueStatus().equalsIgnoreCase("Inactive")) {
                // Only the word Inactive, in any case, hides the fee; any other status value shows
                // it.
                myLeagueVH.tvMyLeagueEntryFee.setVisibility(View.GONE);
            } else {
                myLeagueVH.tvMyLeagueEntryFee.setVisibility(View.VISIBLE);
                // %d needs an integral amount, and the literal C follows it, so an amount of 500
                // prints the label, a space, then 500 C.
                myLeagueVH.tvMyLeagueEntryFee.setText(String.format("%s %d C",
                        globalContext.getResources().getString(R.string.my_league_entry_fee),
                        Application.preferences.getSettingEntryFeeForLeague()));
            }
            /**
             * ================== Condition for entry fee END =============================
             */

            /**
             * ================= Condition for Win price START ============================
             * if(tour completed)
             *      if(first & second winner not null)
             *           show winner
             *      else if(first winner not null & second winner null)
             *           show first winner & second default
             *      else
             *           show default win price
             * else
             *      show default win price
             */

            try {
                // Prizes for the pre-start body. Before the end time the configured amounts show;
                // after it, winner names replace them when they are present.
                String currentDateTime = mLeagueData.get(position).getServerCurrentDateTime();
                String tourEndDate = mLeagueData.get(position).getTournamentEndDate();
                Date dateCurrentDateTime = serverDateformat.parse(currentDateTime);
                Date dateTourEndDate = serverDateformat.parse(tourEndDate);
                // Trace: ended, first winner set, second winner null, both statuses Active. The
                // first line shows the shortened first winner and the second line shows the
                // configured second amount.
                if (Utility.tournamentEnded(dateCurrentDateTime, dateTourEndDate)) {
                    // Both winners known: each line shows the shortened winner name, unless its
                    // setting is not Active.
                    if (Utility.isNotNull(mLeagueData.get(position).getLeagueWinnerFirst())
                            && Utility.isNotNull(mLeagueData.get(position).getLeagueWinnerSecond())) {

                        // The first and second lines are gated separately. A status other than
                        // Active, case ignored, hides that line with GONE rather than printing a
                        // name.
                        if (Application.preferences.getSettingWinFirstAmountStatus().equalsIgnoreCase("Active")) {
                            myLeagueVH.tvFirstWinPrice
                                    .setText(String.format("%s %s",
                                            globalContext.getResources().getString(R.string.my_league_first_winner),
                                            ShortName.longToShortUserNameNormal(mLeagueData.get(position)
                                                    .getLeagueWinnerFirst())));
                        } else {
                            myLeagueVH.tvFirstWinPrice.setVisibility(View.GONE);
                        }

                        // The second line follows the same rule using its own status setting, so
                        // one line can show while the other is hidden.
                        if (Application.preferences.getSettingWinSecondAmountStatus().equalsIgnoreCase("Active")) {
                            myLeagueVH.tvSecondWinPrice
                                    .setText(String.format("%s %s",
                                            globalContext.getResources().getString(R.string.my_league_second_winner),
                                            ShortName.longToShortUserNameNormal(mLeagueData.get(position)
                                                    .getLeagueWinnerSecond())));
                        } else {
                            myLeagueVH.tvSecondWinPrice.setVisibility(View.GONE);
                        }

                    } else if (Utility.isNotNull(mLeagueData.get(position).getLeagueWinnerFirst())
                            && !Utility.isNotNull(mLeagueData.get(position).getLeagueWinnerSecond())) {

                        // Only the first winner is known. The first line names them and the second
                        // line falls back to the configured second amount.
                        if (Application.preferences.getSettingWinFirstAmountStatus().equalsIgnoreCase("Active")) {
                            myLeagueVH.tvFirstWinPrice
                                    .setText(String.format("%s %s",
                                            globalContext.getResources().getString(R.string.my_league_first_winner),
                                            ShortName.longToShortUserNameNormal(mLeagueData.get(position)
                                                    .getLeagueWinnerFirst())));
                        } else {
                            myLeagueVH.tvFirstWinPrice.setVisibility(View.GONE);
                        }

                        if (Application.preferences.getSettingWinSecondAmountStatus().equalsIgnoreCase("Active")) {
                            myLeagueVH.tvSecondWinPrice.setText(String.format("%s %d C",
                                    globalContext.getResources()
                                            .getString(R.string.open_league_second_win_price),
                                    Application.preferences.getSettingWinSecondAmount()));
                        } else {
                            myLeagueVH.tvSecondWinPrice.setVisibility(View.GONE);
                        }
                    } else {

                        // No first winner, whether or not a second one is stored: both lines show
                        // configured amounts, formatted with %d and the C suffix.
                        if (Application.preferences.getSettingWinFirstAmountStatus().equalsIgnoreCase("Active")) {
                            myLeagueVH.tvFirstWinPrice.setText(String.format("%s %d C",
                                    globalContext.getResources().getString(R.string.open_league_first_win_price),
                                    Application.preferences.getSettingWinFirstAmount()));
                        } else {
                            myLeagueVH.tvFirstWinPrice.setVisibility(View.GONE);
                        }

                        if (Application.preferences.getSettingWinSecondAmountStatus().equalsIgnoreCase("Active")) {
                            myLeagueVH.tvSecondWinPrice.setText(String.format("%s %d C",
                                    globalContext.getResources()
                                            .getString(R.string.open_league_second_win_price),
                                    Application.preferences.getSettingWinSecondAmount()));
                        } else {
                            myLeagueVH.tvSecondWinPrice.setVisibility(View.GONE);
                        }
                    }
                } else {

                    // Tournament not yet ended: configured amounts show even if winner names are
                    // already stored on the item.
                    if (Application.preferences.getSettingWinFirstAmountStatus().equalsIgnoreCase("Active")) {
                        myLeagueVH.tvFirstWinPrice.setText(String.format("%s %d C",
                                globalContext.getResources().getString(R.string.open_league_first_win_price),
                                Application.preferences.getSettingWinFirstAmount()));
                    } else {
                        myLeagueVH.tvFirstWinPrice.setVisibility(View.GONE);
                    }

                    if (Application.preferences.getSettingWinSecondAmountStatus().equalsIgnoreCase("Active")) {
                        myLeagueVH.tvSecondWinPrice.setText(String.format("%s %d C",
                                globalContext.getResources().getString(R.string.open_league_second_win_price),
                                Application.preferences.getSettingWinSecondAmount()));
                    } else {
                        myLeagueVH.tvSecondWinPrice.setVisibility(View.GONE);
                    }
                }

            } catch (Exception e1) {
                // A failed parse skips the whole prize block, so neither prize line is rewritten
                // for this row.
                e1.printStackTrace();
            }
            /**
             * ================= Condition for Win price END ==============================
             * =============================================================================
             * ================= Condition for Click listener START =======================
             * =============================================================================
             */
            myLeagueVH.btnInviteFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked first. Offline, a message is shown whose button
                    // listener does nothing.
                    if (Utility.isOnline(globalContext)) {
                        // Together the two tests mean strictly positive. Three open slots opens
                        // the invite screen; 0 or -1 shows the no-more-space message instead.
                        if (resultOpenInvites != 0 && resultOpenInvites >= 0) {

                            try {
                                Intent i = new Intent(globalContext, InviteFriendActivity.class);
                                // Extras the invite screen receives: tab 0, the league id under
                                // CreateLeagueArray, the league name, an allowed count equal to
                                // the open slots, the league type, and two marker strings.
                                i.putExtra("tabPosition", 0);
                                i.putExtra("CreateLeagueArray", mLeagueData.get(position).getLeagueID());
                                i.putExtra("league_name", mLeagueData.get(position).getLeagueName());
                                i.putExtra("AllowFriends", resultOpenInvites);
                                i.putExtra("LeagueType", mLeagueData.get(position).getLeagueType());
                                i.putExtra("InviteParam", "ViaHomeMyLeague");
                                i.putExtra("page_type", "page_type_invite_friend");
                                globalContext.startActivity(i);
                                // Finished after starting the invite screen, so back from it does
                                // not land on this list.
                                mActivity.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // The message formats the league name into
                            // no_more_space_to_invite_league_member.
                            new MessageDialog(globalContext,
                                    globalContext.getResources()
                                            .getString(R.string.no_more_space_to_invite_league_member,
                                                    mLeagueData.get(position).getLeagueName()));
                        }
                    } else {
                        new MessageDialog(globalContext, R.string.no_internet,
                                new MessageDialog.onButtonClickListener() {
                                    @Override
                                    public void onClick() {
                                    }
                                });
                    }
                }
            });

            // Owner-row titles are set after the invite listener; the listeners above read the
            // item themselves and do not depend on these labels.
            myLeagueVH.tvTournamentTitle.setText(mLeagueData.get(position).getTournamentName());
            myLeagueVH.tvLeagueTitle.setText(mLeagueData.get(position).getLeagueName());

            myLeagueVH.linearLayoutHeaderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the header opens the league detail screen online; offline shows the
                    // no-internet message.
                    if (Utility.isOnline(globalContext)) {
                        leagueData = new MyLeagueData();
                        leagueData.addItem(mLeagueData.get(position));

                        // Opens detail tab 0. The row's score list is also sent on its own under
                        // MyLeagueUserFFScore.
                        Intent i = new Intent(globalContext, MyLeagueActivity.class);
                        i.putExtra("LeagueArray", leagueData);
                        i.putExtra("ItemPosition", 0);
                        i.putExtra("MyLeagueUserFFScore", mLeagueData.get(position).getFfscore());
                        i.putExtra("TabPositionForMyLeagueDetail", 0);
                        i.putExtra("page_type", "FromMyLeague");
                        globalContext.startActivity(i);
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
            });

            myLeagueVH.btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Edit is offered only online. Any failure while building the extras, such as
                    // a bad draft time, is logged and nothing opens.
                    if (Utility.isOnline(globalContext)) {
                        try {
                            // Eleven slots start as empty strings. Indexes 0 to 9 are filled
                            // below, and index 10 keeps its empty value.
                            String[] editLeagueArray = new String[]{"", "", "", "", "", "", "", "", "", "", ""};
                            DateFormat databaseDateFormat = new SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss", Locale.US);
                            DateFormat formattedDateFormat = new SimpleDateFormat("yyyy-MM-dd",
                                    Locale.US);
                            DateFormat formattedTimeFormat = new SimpleDateFormat("HH:mm:ss",
                                    Locale.US);
                            Calendar c = Calendar.getInstance();
                            // The draft time is converted from the server time zone to the device
                            // time zone before parsing, so the date and time the edit screen
                            // receives are local.
                            c.setTime(databaseDateFormat.parse(Utility.convertServerTZToDeviceTZ(
                                    mLeagueData.get(position).getDraftDateTime())));

                            editLeagueArray[0] = mLeagueData.get(position).getLeagueName();
                            editLeagueArray[1] = mLeagueData.get(position).getTournamentID();
                            editLeagueArray[2] = mLeagueData.get(position).getTournamentName();
                            // Indexes 3 and 4 split one instant into yyyy-MM-dd and HH:mm:ss; a
                            // local time of 18:30:00 goes to index 4.
                            editLeagueArray[3] = formattedDateFormat.format(c.getTime());
                            editLeagueArray[4] = formattedTimeFormat.format(c.getTime());
                            editLeagueArray[5] = mLeagueData.get(position).getLeagueType();
                            // Numbers become strings by concatenation with an empty string. Index
                            // 6 holds joined teams and index 8 holds total teams.
                            editLeagueArray[6] = totalMyLeague + "";
                            editLeagueArray[7] = mLeagueData.get(position).getLeagueID();
                            editLeagueArray[8] = mLeagueData.get(position).getTotalNoOfTeam() + "";
                            editLeagueArray[9] = mLeagueData.get(position).getMyRole();

                            // The edit screen gets the positional array. Its order is the contract
                            // between the two screens, so moving a value to another index moves it
                            // to another field there.
                            Intent intentEditLeague = new Intent(globalContext, EditLeagueActivity.class);
                            intentEditLeague.putExtra("page_type", "page_type_create_my_league");
                            intentEditLeague.putExtra("EditLeagueArray", editLeagueArray);
                            globalContext.startActivity(intentEditLeague);
                            mActivity.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        new MessageDialog(globalContext, R.string.no_internet,
                                new MessageDialog.onButtonClickListener() {
                                    @Override
                                    public void onClick() {
                                    }
                                });
                    }
                }
            });
            myLeagueVH.btnDraft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The coin balance is stored as a string. A non-numeric value throws
                    // NumberFormatException, and this listener does not catch it.
                    int tempCoin = Integer.parseInt(Application.preferences.getUserCoin());
                    // At or below 15000 coins only an alert appears and nothing opens. A balance
                    // of 15000 is stopped here, while 15001 goes on to the tag check.
                    if (tempCoin <= 15000) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(globalContext);
                        alertDialogBuilder.setTitle(globalContext.getResources()
                                .getString(R.string.bidding_player_title));
                        // Not cancelable, so the alert closes only through its OK button, which
                        // dismisses it.
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setMessage(globalContext.getResources()
                                .getString(R.string.coins_below_15000));
                        alertDialogBuilder.setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    } else {
                        if (tempCoin == 0) {
                            new MessageDialog(globalContext,
                                    globalContext.getResources()
                                            .getString(R.string.coins_not_sufficient));
                        } else {
                            // A fresh one-row wrapper is built before the tag decides which screen
                            // opens.
                            leagueData = new MyLeagueData();
                            leagueData.addItem(mLeagueData.get(position));
                            Intent bidScreen = new Intent();
                            // The draft button's tag picks the target screen. It must be set:
                            // toString on a null tag throws NullPointerException, and nothing here
                            // catches it.
                            String preDraftTag = myLeagueVH.btnDraft.getTag().toString();

                            // PreDraft and PostDraft both contain Draft, so these two checks must
                            // come before the plain Draft check; otherwise every such tag would
                            // open the drafting screen.
                            if (preDraftTag.contains("PreDraft")) {
                                if (Utility.isOnline(globalContext)) {
                                    bidScreen.setClass(globalContext, PreHalfHourDraftActivity.class);
                                    bidScreen.putExtra("page_type", "FromMyLeague");
                                    bidScreen.putExtra("LeagueArray", leagueData);
                                    bidScreen.putExtra("ItemPosition", 0);
                                    // Forwards the tag text to the pre-draft screen, built by
                                    // string concatenation.
                                    bidScreen.putExtra("Tag", "" + myLeagueVH.btnDraft.getTag());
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
                                    try {
                                        leagueData.addItem(mLeagueData.get(position));
                                        bidScreen.setClass(globalContext, MyLeagueActivity.class);
                                        bidScreen.putExtra("LeagueArray", leagueData);
                                        bidScreen.putExtra("ItemPosition", 0);
                                        bidScreen.putExtra("MyLeagueUserFFScore", mLeagueData.get(position).getFfscore());
                                        // Opens detail tab 3. The header opens tab 0 and full
                                        // stats opens tab 1.
                                        bidScreen.putExtra("TabPositionForMyLeagueDetail", 3);
                                        bidScreen.putExtra("page_type", "FromMyLeague");
                                        globalContext.startActivity(bidScreen);
                                        mActivity.finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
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
                                    // A tag containing Draft but neither longer word opens the
                                    // drafting screen. A tag with none of the three words does
                                    // nothing when tapped.
                                    bidScreen.setClass(globalContext, DraftingPlayerActivity.class);
                                    bidScreen.putExtra("page_type", "FromMyLeague");
                                    bidScreen.putExtra("LeagueArray", leagueData);
                                    bidScreen.putExtra("ItemPosition", 0);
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
                }
            });

            /**
             * ================= Condition for Win price START ============================
             * if(tour completed)
             *      if(first & second winner not null)
             *           show winner
             *      else if(first winner not null & second winner null)
             *           show first winner & second default
             *      else
             *           show default win price
             * else
             *      show default win price
             */

            try {
                // The same prize rules again, written to the post-start body's own prize views.
                // Only one body is visible at a time, and each body has its own pair of lines.
                String currentDateTime = mLeagueData.get(position).getServerCurrentDateTime();
                String tourEndDate = mLeagueData.get(position).getTournamentEndDate();
                Date dateCurrentDateTime = serverDateformat.parse(currentDateTime);
                Date dateTourEndDate = serverDateformat.parse(tourEndDate);
                // Trace: the end time has not passed, and the first status is Active while the
                // second is not. The first line shows the configured first amount and the second
                // line is hidden.
                if (Utility.tournamentEnded(dateCurrentDateTime, dateTourEndDate)) {
                    if (Utility.isNotNull(mLeagueData.get(position).getLeagueWinnerFirst())
                            && Utility.isNotNull(mLeagueData.get(position).getLeagueWinnerSecond())) {

                        // Both winners known: the post-start first line shows the shortened first
                        // winner when its setting is Active.
                        if (Application.preferences.getSettingWinFirstAmountStatus().equalsIgnoreCase("Active")) {
                            myLeagueVH.tvFirstWinPriceAfterTourStart.setText(String.format("%s %s",
                                    globalContext.getResources().getString(R.string.my_league_first_winner),
                                    ShortName.longToShortUserNameNormal(mLeagueData.get(position)
                                            .getLeagueWinnerFirst())));
                        } else {
                            myLeagueVH.tvFirstWinPriceAfterTourStart.setVisibility(View.GONE);
                        }

                        // The second winner's name goes to the post-start second line under its
                        // own setting.
                        if (Application.preferences.getSettingWinSecondAmountStatus().equalsIgnoreCase("Active")) {
                            myLeagueVH.tvSecondWinPriceAfterTourStart
                                    .setText(String.format("%s %s",
                                            globalContext
                                                    .getResources()
                                                    .getString(
                                                            R.string.my_league_second_winner),
                                            ShortName.longToShortUserNameNormal(mLeagueData
                                                    .get(position)
                                                    .getLeagueWinnerSecond())));
                        } else {
                            myLeagueVH.tvSecondWinPriceAfterTourStart.setVisibility(View.GONE);
                        }

                    } else if (Utility.isNotNull(mLeagueData.get(position).getLeagueWinnerFirst())
                            && !Utility.isNotNull(mLeagueData.get(position).getLeagueWinnerSecond())) {

                        // First winner only: the name goes on the first line and the configured
                        // amount on the second.
                        if (Application.preferences.getSettingWinFirstAmountStatus().equalsIgnoreCase("Active")) {
                            myLeagueVH.tvFirstWinPriceAfterTourStart
                                    .setText(String.format("%s %s",
                                            globalContext.getResources().getString(R.string.my_league_first_winner),
                                            ShortName.longToShortUserNameNormal(mLeagueData.get(position)
                                                    .getLeagueWinnerFirst())));
                        } else {
                            myLeagueVH.tvFirstWinPriceAfterTourStart.setVisibility(View.GONE);
                        }

                        if (Application.preferences.getSettingWinSecondAmountStatus().equalsIgnoreCase("Active")) {
                            myLeagueVH.tvSecondWinPriceAfterTourStart.setText(String.format("%s %d C",
                                    globalContext.getResources()
                                            .getString(R.string.open_league_second_win_price),
                                    Application.preferences.getSettingWinSecondAmount()));
                        } else {
                            myLeagueVH.tvSecondWinPriceAfterTourStart.setVisibility(View.GONE);
                        }
                    } else {

                        // No first winner: both post-start lines show configured amounts.
                        if (Application.preferences.getSettingWinFirstAmountStatus().equalsIgnoreCase("Active")) {
                            myLeagueVH.tvFirstWinPriceAfterTourStart.setText(String.format("%s %d C",
                                    globalContext.getResources().getString(R.string.open_league_first_win_price),
                                    Application.preferences.getSettingWinFirstAmount()));
                        } else {
                            myLeagueVH.tvFirstWinPriceAfterTourStart.setVisibility(View.GONE);
                        }

                        if (Application.preferences.getSettingWinSecondAmountStatus().equalsIgnoreCase("Active")) {
                            myLeagueVH.tvSecondWinPriceAfterTourStart.setText(String.format("%s %d C",
                                    globalContext.getResources()
                                            .getString(R.string.open_league_second_win_price),
                                    Application.preferences.getSettingWinSecondAmount()));
                        } else {
                            myLeagueVH.tvSecondWinPriceAfterTourStart.setVisibility(View.GONE);
                        }
                    }
                } else {

                    // Not ended yet: configured amounts, whatever winners are stored.
                    if (Application.preferences.getSettingWinFirstAmountStatus().equalsIgnoreCase("Active")) {
                        myLeagueVH.tvFirstWinPriceAfterTourStart.setText(String.format("%s %d C",
                                globalContext.getResources().getString(R.string.open_league_first_win_price),
                                Application.preferences.getSettingWinFirstAmount()));
                    } else {
                        myLeagueVH.tvFirstWinPriceAfterTourStart.setVisibility(View.GONE);
                    }

                    if (Application.preferences.getSettingWinSecondAmountStatus().equalsIgnoreCase("Active")) {
                        myLeagueVH.tvSecondWinPriceAfterTourStart.setText(String.format("%s %d C",
                                globalContext.getResources().getString(R.string.open_league_second_win_price),
                                Application.preferences.getSettingWinSecondAmount()));
                    } else {
                        myLeagueVH.tvSecondWinPriceAfterTourStart.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e1) {
                // Only logged; the post-start prize lines keep their earlier text.
                e1.printStackTrace();
            }

            // On touch, asks the list's grandparent and its ancestors not to intercept, so drags
            // scroll this nested ListView and not the outer list. Returning false lets the
            // ListView handle the event itself.
            myLeagueVH.lvUserFFScore.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });

            // Each bind makes a new UserFFScoreAdapter over this row's score list, drawing every
            // entry with row_user_ff_score.
            myLeagueVH.lvUserFFScore.setAdapter(new UserFFScoreAdapter(globalContext,
                    R.layout.row_user_ff_score, mLeagueData.get(position).getFfscore()));

            myLeagueVH.btnShareStatsAfterTourStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The outer connectivity check gates building the text; the inner one is
                    // tested again just before the dialog opens.
                    if (Utility.isOnline(globalContext)) {
                        try {
                            Resources resources = mActivity.getResources();
                            // Builds the ranked lines. Each entry adds a newline, its one-based
                            // rank, the shortened first-and-last name, a space, the score, then
                            // one more newline, so entry 0 starts with 1 and a period.
                            String temp = "";
                            for (int i = 0; i < mLeagueData.get(position).getUserFFScoreSize(); i++) {
                                // Html.fromHtml parses the line as HTML, and appending the result
                                // to a String keeps only its plain text. Tags and entities in
                                // names are therefore interpreted, not copied literally.
                                // getUserFFScoreSize must not exceed getFfscore's length, or get
                                // throws inside the try.
                                temp += "\n" + Html.fromHtml((i + 1) + ". "
                                        + ShortName.longToShortUserNameNormal(mLeagueData.get(position)
                                        .getFfscore().get(i).getFFScoreUserFirstName()
                                        + " " + mLeagueData.get(position).getFfscore().get(i)
                                        .getFFScoreUserLastName())
                                        + " "
                                        + mLeagueData.get(position).getFfscore().get(i)
                                        .getFFScoreUserFFScore());
                                temp += "\n";
                            }
                            // Full text: a heading with the league name, a blank line, the ranked
                            // lines, a newline, share_content_description filled with the league
                            // name, a space, and app_link filled with a fixed link.
                            String finalShareText = "Current Stats for "
                                    + mLeagueData.get(position).getLeagueName() + "\n\n" + temp
                                    + "\n"
                                    + resources.getString(R.string.share_content_description,
                                    mLeagueData.get(position).getLeagueName())
                                    + " "
                                    + resources.getString(R.string.app_link,
                                    "" + Uri.parse(
                                            "https://goo.gl/IuX1dA"));
                            // Offline at this point, the plain no-internet message appears instead
                            // of the dialog.
                            if (Utility.isOnline(globalContext)) {
                                new ShareDialog(globalContext, mActivity, finalShareText, true).show();
                            } else {
                                new MessageDialog(globalContext, R.string.no_internet);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        new MessageDialog(globalContext, R.string.no_internet);
                    }
                }
            });
            // Full stats opens detail tab 1, with the row wrapped and its score list passed
            // alongside.
            myLeagueVH.btnFullStatsAfterTourStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utility.isOnline(globalContext)) {
                        try {
                            // A fresh wrapper on each tap keeps this row as the only item.
                            leagueData = new MyLeagueData();
                            leagueData.addItem(mLeagueData.get(position));
                            Intent i = new Intent(globalContext, MyLeagueActivity.class);
                            i.putExtra("LeagueArray", leagueData);
                            i.putExtra("ItemPosition", 0);
                            i.putExtra("MyLeagueUserFFScore", mLeagueData.get(position).getFfscore());
                            i.putExtra("TabPositionForMyLeagueDetail", 1);
                            i.putExtra("page_type", "FromMyLeague");
                            globalContext.startActivity(i);
                            mActivity.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        new MessageDialog(globalContext, R.string.no_internet,
                                new MessageDialog.onButtonClickListener() {
                                    @Override
                                    public void onClick() {
                                    }
                                });
                    }
                }
            });

        } else if (mLeagueData.get(position).getLeagueJoinType().equalsIgnoreCase("member")) {

            // INVISIBLE keeps the buttons' layout space, unlike GONE. This branch sets no
            // listeners on them.
            myLeagueVH.btnInviteFriend.setVisibility(View.INVISIBLE);
            myLeagueVH.btnEdit.setVisibility(View.INVISIBLE);

            /**
             * ================== Condition for day left [member] START ===================
             */

            try {
                // The member countdown parses the same five timestamps as the owner's. Again, one
                // bad value skips the countdown.
                String currentDate = mLeagueData.get(position).getServerCurrentDateTime();
                String draftStartDate = mLeagueData.get(position).getDraftDateTime();
                String draftEndDate = mLeagueData.get(position).getLeagueDraftCompleteDateTime();
                String tourStartDate = mLeagueData.get(position).getTournamentStartDate();
                String tourEndDate = mLeagueData.get(position).getTournamentEndDate();
                Date dateCurrent = serverDateformat.parse(currentDate);
                Date dateDraftStart = serverDateformat.parse(draftStartDate);
                Date dateDraftEnd = serverDateformat.parse(draftEndDate);
                Date dateTourStart = serverDateformat.parse(tourStartDate);
                Date dateTourEnd = serverDateformat.parse(tourEndDate);

                // The member helper gets the bought and draft-complete flags, the draft button,
                // the text view and the five dates, but no join type, role, open-slot count or
                // invite and edit buttons.
                myLeagueVH.tvMyLeagueStartingDays
                        .setText(Utility.daysCountForLeagueMember(globalContext,
                                mLeagueData.get(position).getIs8PlayersBoughted(),
                                mLeagueData.get(position).getIsLeagueDraftComplete(),
                                myLeagueVH.btnDraft, myLeagueVH.tvMyLeagueStartingDays,
                                dateCurrent, dateDraftStart,
                                dateDraftEnd, dateTourStart, dateTourEnd));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            /**
             * ================== Condition for day left [member] END =====================
             */

            /**
             * ================== Condition for league title and entry fee START ==========
             */

            myLeagueVH.tvTournamentTitle.setText(mLeagueData.get(position).getTournamentName());
            // Member rows set both titles before the prize and team blocks.
            myLeagueVH.tvLeagueTitle.setText(mLeagueData.get(position).getLeagueName());

            // Same fee rule as for owners: only Inactive, in any case, hides it.
            if (Application.preferences.getSettingEntryFeeForLeagueStatus().equalsIgnoreCase("Inactive")) {
                myLeagueVH.tvMyLeagueEntryFee.setVisibility(View.GONE);
            } else {
                myLeagueVH.tvMyLeagueEntryFee.setVisibility(View.VISIBLE);
                // Shows the label, a space, the integral fee and the literal C.
                myLeagueVH.tvMyLeagueEntryFee.setText(String.format("%s %d C",
                        globalContext.getResources().getString(R.string.my_league_entry_fee),
                        Application.preferences.getSettingEntryFeeForLeague()));
            }
            /**
             * ================= Condition for Win price START ============================
             * if(tour completed)
             *      if(first & second winner not null)
             *           show winner
             *      else if(first winner not null & second winner null)
             *           show first winner & second default
             *      else
             *           show default win price
             * else
             *      show default win price
             */

            try {
                // Pre-start prize lines for member rows follow the same four cases as for owners.
                String currentDateTime = mLeagueData.get(position).getServerCurrentDateTime();
                String tourEndDate = mLeagueData.get(position).getTournamentEndDate();
                Date dateCurrentDateTime = serverDateformat.parse(currentDateTime);
                Date dateTourEndDate = serverDateformat.parse(tourEndDate);
                // Trace: ended with no winners stored, both statuses Active. Both lines show
                // configured amounts.
                if (Utility.tournamentEnded(dateCurrentDateTime, dateTourEndDate)) {
                    if (Utility.isNotNull(mLeagueData.get(position).getLeagueWinnerFirst())
                            && Utility.isNotNull(mLeagueData.get(position).getLeagueWinnerSecond())) {

                        // Both winners known: the first line names the first winner when Active.
                        if (Application.preferences.getSettingWinFirstAmountStatus().equalsIgnoreCase("Active")) {
                            myLeagueVH.tvFirstWinPrice
                                    .setText(String.format("%s %s",
                                            globalContext.getResources().getString(R.string.my_league_first_winner),
                                            ShortName.longToShortUserNameNormal(mLeagueData.get(position)
                                                    .getLeagueWinnerFirst())));
                        } else {
                            myLeagueVH.tvFirstWinPrice.setVisibility(View.GONE);
                        }

                        // The second line names the second winner under its own setting.
                        if (Application.preferences.getSettingWinSecondAmountStatus().equalsIgnoreCase("Active")) {
                            myLeagueVH.tvSecondWinPrice
                                    .setText(String.format("%s %s",
                                            globalContext.getResources().getString(R.string.my_league_second_winner),
                                            ShortName.longToShortUserNameNormal(mLeagueData.get(position)
                                                    .getLeagueWinnerSecond())));
                        } else {
                            myLeagueVH.tvSecondWinPrice.setVisibility(View.GONE);
                        }

                    } else if (Utility.isNotNull(mLeagueData.get(position).getLeagueWinnerFirst())
                            && !Utility.isNotNull(mLeagueData.get(position).getLeagueWinnerSecond())) {

                        // First winner only: the first line names them when Active.
                        if (Application.preferences.getSettingWinFirstAmountStatus().equalsIgnoreCase("Active")) {
                            myLeagueVH.tvFirstWinPrice
                                    .setText(String.format("%s %s",
                                            globalContext.getResources().getString(R.string.my_league_first_winner),
                                            ShortName.longToShortUserNameNormal(mLeagueData.get(position)
                                                    .getLeagueWinnerFirst())));
                        } else {
                            myLeagueVH.tvFirstWinPrice.setVisibility(View.GONE);
                        }

                        // With no second winner, the second line shows the configured second
                        // amount.
                        if (Application.preferences.getSettingWinSecondAmountStatus().equalsIgnoreCase("Active")) {
                            myLeagueVH.tvSecondWinPrice.setText(String.format("%s %d C",
                                    globalContext.getResources()
                                            .getString(R.string.open_league_second_win_price),
                                    Application.preferences.getSettingWinSecondAmount()));
                        } else {
                            myLeagueVH.tvSecondWinPrice.setVisibility(View.GONE);
                        }
                    } else {

                        // No first winner: the configured first amount, or hidden.
                        if (Application.preferences.getSettingWinFirstAmountStatus().equalsIgnoreCase("Active")) {
                            myLeagueVH.tvFirstWinPrice.setText(String.format("%s %d C",
                                    globalContext.getResources().getString(R.string.open_league_first_win_price),
                                    Application.preferences.getSettingWinFirstAmount()));
                        } else {
                            myLeagueVH.tvFirstWinPrice.setVisibility(View.GONE);
                        }

                        if (Application.preferences.getSettingWinSecondAmountStatus().equalsIgnoreCase("Active")) {
                            myLeagueVH.tvSecondWinPrice.setText(String.format("%s %d C",
                                    globalContext.getResources()
                                            .getString(R.string.open_league_second_win_price),
                                    Application.preferences.getSettingWinSecondAmount()));
                        } else {
                            myLeagueVH.tvSecondWinPrice.setVisibility(View.GONE);
                        }
                    }
                } else {

                    // Not ended: both lines show configured amounts or are hidden.
                    if (Application.preferences.getSettingWinFirstAmountStatus().equalsIgnoreCase("Active")) {
                        myLeagueVH.tvFirstWinPrice.setText(String.format("%s %d C",
                                globalContext.getResources().getString(R.string.open_league_first_win_price),
                                Application.preferences.getSettingWinFirstAmount()));
                    } else {
                        myLeagueVH.tvFirstWinPrice.setVisibility(View.GONE);
                    }

                    if (Application.preferences.getSettingWinSecondAmountStatus().equalsIgnoreCase("Active")) {
                        myLeagueVH.tvSecondWinPrice.setText(String.format("%s %d C",
                                globalContext.getResources().getString(R.string.open_league_second_win_price),
                                Application.preferences.getSettingWinSecondAmount()));
                    } else {
                        myLeagueVH.tvSecondWinPrice.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e1) {
                // A parse failure leaves both pre-start prize lines as they were.
                e1.printStackTrace();
            }
            /**
             * ================= Condition for Win price END ==============================
             * =============================================================================
             * ================== Condition for total team/open invite START ==============
             */
            int totalJoinLeague = mLeagueData.get(position).getTotalMyTeam();
            // The total-teams label has the same %s %d shape as in the owner branch.
            myLeagueVH.tvTotalTeam.setText(String.format("%s %d", globalContext.getResources()
                    .getString(R.string.open_league_total_team), mLeagueData.get(position)
                    .getTotalNoOfTeam()));

            // Open slots are computed as a local here, not final, because no member listener uses
            // them.
            int resultOpenInvites = (mLeagueData.get(position).getTotalNoOfTeam()) - totalJoinLeague;

            // Clamped to 0 for zero or negative results; 6 teams with 6 joined shows 0.
            if (resultOpenInvites == 0 || resultOpenInvites < 0) {
                myLeagueVH.tvOpenInvite.setText(String.format("%s %d", globalContext.getResources()
                        .getString(R.string.my_league_open_invite), 0));
            } else {
                myLeagueVH.tvOpenInvite.setText(String.format("%s %d", globalContext.getResources()
                        .getString(R.string.my_league_open_invite), resultOpenInvites));
            }
            /**
             * ================== Condition for total team/open invite END ================
             * =============================================================================
             */

            /**
             * =============================================================================
             * ================= Condition for Click listener START =======================
             */
            myLeagueVH.linearLayoutHeaderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The member header opens detail tab 0 exactly as the owner header does.
                    if (Utility.isOnline(globalContext)) {
                        leagueData = new MyLeagueData();
                        leagueData.addItem(mLeagueData.get(position));

                        Intent i = new Intent(globalContext, MyLeagueActivity.class);
                        i.putExtra("LeagueArray", leagueData);
                        i.putExtra("ItemPosition", 0);
                        i.putExtra("MyLeagueUserFFScore", mLeagueData.get(position).getFfscore());
                        i.putExtra("TabPositionForMyLeagueDetail", 0);
                        i.putExtra("page_type", "FromMyLeague");
                        globalContext.startActivity(i);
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
            });

            // Same coin gate and tag routing as the owner draft button. The member branch passes
            // the identical extras to each target.
            myLeagueVH.btnDraft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Parsing fails with an uncaught NumberFormatException if the stored balance
                    // is not numeric.
                    int tempCoin = Integer.parseInt(Application.preferences.getUserCoin());
                    // 15000 or fewer coins shows only the alert; 15001 proceeds to the tag check.
                    if (tempCoin <= 15000) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(globalContext);
                        alertDialogBuilder.setTitle(globalContext.getResources()
                                .getString(R.string.bidding_player_title));
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setMessage(globalContext.getResources()
                                .getString(R.string.coins_below_15000));
                        alertDialogBuilder.setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    } else {
                        if (tempCoin == 0) {
                            new MessageDialog(globalContext,
                                    globalContext.getResources()
                                            .getString(R.string.coins_not_sufficient));
                        } else {
                            leagueData = new MyLeagueData();
                            leagueData.addItem(mLeagueData.get(position));
                            Intent bidScreen = new Intent();
                            // The tag must be non-null, since toString is called on it directly.
                            String preDraftTag = myLeagueVH.btnDraft.getTag().toString();

                            // Longer words are tested first because PreDraft and PostDraft both
                            // contain Draft.
                            if (preDraftTag.contains("PreDraft")) {
                                if (Utility.isOnline(globalContext)) {
                                    bidScreen.setClass(globalContext, PreHalfHourDraftActivity.class);
                                    bidScreen.putExtra("page_type", "FromMyLeague");
                                    bidScreen.putExtra("LeagueArray", leagueData);
                                    bidScreen.putExtra("ItemPosition", 0);
                                    bidScreen.putExtra("Tag", "" + myLeagueVH.btnDraft.getTag());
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
                                    try {
                                        leagueData.addItem(mLeagueData.get(position));
                                        bidScreen.setClass(globalContext, MyLeagueActivity.class);
                                        bidScreen.putExtra("LeagueArray", leagueData);
                                        bidScreen.putExtra("ItemPosition", 0);
                                        bidScreen.putExtra("MyLeagueUserFFScore", mLeagueData.get(position).getFfscore());
                                        // Tab 3 of the detail screen, as in the owner branch.
                                        bidScreen.putExtra("TabPositionForMyLeagueDetail", 3);
                                        bidScreen.putExtra("page_type", "FromMyLeague");
                                        globalContext.startActivity(bidScreen);
                                        mActivity.finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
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
                                    // Plain Draft opens the drafting screen with the wrapped row
                                    // at position 0.
                                    bidScreen.setClass(globalContext, DraftingPlayerActivity.class);
                                    bidScreen.putExtra("page_type", "FromMyLeague");
                                    bidScreen.putExtra("LeagueArray", leagueData);
                                    bidScreen.putExtra("ItemPosition", 0);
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
                }
            });

            /**
             * ================= Condition for Win price START ============================
             * if(tour completed)
             *      if(first & second winner not null)
             *           show winner
             *      else if(first winner not null & second winner null)
             *           show first winner & second default
             *      else
             *           show default win price
             * else
             *      show default win price
             */

            try {
                // Post-start prize lines for member rows, using the same rules as the pre-start
                // pair.
                String currentDateTime = mLeagueData.get(position).getServerCurrentDateTime();
                String tourEndDate = mLeagueData.get(position).getTournamentEndDate();
                Date dateCurrentDateTime = serverDateformat.parse(currentDateTime);
                Date dateTourEndDate = serverDateformat.parse(tourEndDate);
                // Trace: ended, both winners set, only the first status Active. The first line
                // names the first winner and the second line is hidden.
                if (Utility.tournamentEnded(dateCurrentDateTime, dateTourEndDate)) {
                    if (Utility.isNotNull(mLeagueData.get(position).getLeagueWinnerFirst())
                            && Utility.isNotNull(mLeagueData.get(position).getLeagueWinnerSecond())) {

                        // Both winners known: first winner's name when Active.
                        if (Application.preferences.getSettingWinFirstAmountStatus().equalsIgnoreCase("Active")) {
                            myLeagueVH.tvFirstWinPriceAfterTourStart.setText(String.format("%s %s",
                                    globalContext.getResources().getString(R.string.my_league_first_winner),
                                    ShortName.longToShortUserNameNormal(mLeagueData.get(position)
                                            .getLeagueWinnerFirst())));
                        } else {
                            myLeagueVH.tvFirstWinPriceAfterTourStart.setVisibility(View.GONE);
                        }

                        // Second winner's name when the second status is Active.
                        if (Application.preferences.getSettingWinSecondAmountStatus().equalsIgnoreCase("Active")) {
                            myLeagueVH.tvSecondWinPriceAfterTourStart.setText(String.format("%s %s",
                                    globalContext.getResources().getString(R.string.my_league_second_winner),
                                    ShortName.longToShortUserNameNormal(mLeagueData.get(position)
                                            .getLeagueWinnerSecond())));
                        } else {
                            myLeagueVH.tvSecondWinPriceAfterTourStart.setVisibility(View.GONE);
                        }

                    } else if (Utility.isNotNull(mLeagueData.get(position).getLeagueWinnerFirst())
                            && !Utility.isNotNull(mLeagueData.get(position).getLeagueWinnerSecond())) {

                        // First winner only: the first line names them.
                        if (Application.preferences.getSettingWinFirstAmountStatus().equalsIgnoreCase("Active")) {
                            myLeagueVH.tvFirstWinPriceAfterTourStart.setText(String.format("%s %s",
                                    globalContext.getResources().getString(R.string.my_league_first_winner),
                                    ShortName.longToShortUserNameNormal(mLeagueData.get(position)
                                            .getLeagueWinnerFirst())));
                        } else {
                            myLeagueVH.tvFirstWinPriceAfterTourStart.setVisibility(View.GONE);
                        }

                        // The second line falls back to the configured amount.
                        if (Application.preferences.getSettingWinSecondAmountStatus().equalsIgnoreCase("Active")) {
                            myLeagueVH.tvSecondWinPriceAfterTourStart.setText(String.format("%s %d C",
                                    globalContext.getResources()
                                            .getString(R.string.open_league_second_win_price),
                                    Application.preferences.getSettingWinSecondAmount()));
                        } else {
                            myLeagueVH.tvSecondWinPriceAfterTourStart.setVisibility(View.GONE);
                        }
                    } else {

                        // No first winner: configured amounts on both lines.
                        if (Application.preferences.getSettingWinFirstAmountStatus().equalsIgnoreCase("Active")) {
                            myLeagueVH.tvFirstWinPriceAfterTourStart.setText(String.format("%s %d C",
                                    globalContext.getResources().getString(R.string.open_league_first_win_price),
                                    Application.preferences.getSettingWinFirstAmount()));
                        } else {
                            myLeagueVH.tvFirstWinPriceAfterTourStart.setVisibility(View.GONE);
                        }

                        if (Application.preferences.getSettingWinSecondAmountStatus().equalsIgnoreCase("Active")) {
                            myLeagueVH.tvSecondWinPriceAfterTourStart.setText(String.format("%s %d C",
                                    globalContext.getResources()
                                            .getString(R.string.open_league_second_win_price),
                                    Application.preferences.getSettingWinSecondAmount()));
                        } else {
                            myLeagueVH.tvSecondWinPriceAfterTourStart.setVisibility(View.GONE);
                        }
                    }
                } else {

                    // Not ended: configured amounts regardless of stored winners.
                    if (Application.preferences.getSettingWinFirstAmountStatus().equalsIgnoreCase("Active")) {
                        myLeagueVH.tvFirstWinPriceAfterTourStart.setText(String.format("%s %d C",
                                globalContext.getResources().getString(R.string.open_league_first_win_price),
                                Application.preferences.getSettingWinFirstAmount()));
                    } else {
                        myLeagueVH.tvFirstWinPriceAfterTourStart.setVisibility(View.GONE);
                    }

                    if (Application.preferences.getSettingWinSecondAmountStatus().equalsIgnoreCase("Active")) {
                        myLeagueVH.tvSecondWinPriceAfterTourStart.setText(String.format("%s %d C",
                                globalContext.getResources().getString(R.string.open_league_second_win_price),
                                Application.preferences.getSettingWinSecondAmount()));
                    } else {
                        myLeagueVH.tvSecondWinPriceAfterTourStart.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e1) {
                // Only logged; the post-start prize lines stay as the last bind left them.
                e1.printStackTrace();
            }

            // Keeps ancestors from intercepting touches on the nested list; returning false leaves
            // handling to the ListView.
            myLeagueVH.lvUserFFScore.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });

            // A new score adapter per bind, fed this row's score list.
            myLeagueVH.lvUserFFScore.setAdapter(new UserFFScoreAdapter(globalContext,
                    R.layout.row_user_ff_score, mLeagueData.get(position).getFfscore()));

            myLeagueVH.btnShareStatsAfterTourStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity gates building the stats text, and it is checked again before
                    // the dialog.
                    if (Utility.isOnline(globalContext)) {
                        try {
                            Resources resources = mActivity.getResources();
                            String temp = "";

                            // One block per entry, each with its rank, shortened name and score
                            // between newlines. The count comes from getUserFFScoreSize, which
                            // must fit getFfscore's length.
                            for (int i = 0; i < mLeagueData.get(position).getUserFFScoreSize(); i++) {
                                temp += "\n"
                                        + Html.fromHtml((i + 1) + ". "
                                        + ShortName.longToShortUserNameNormal(mLeagueData.get(position)
                                        .getFfscore().get(i).getFFScoreUserFirstName()
                                        + " " + mLeagueData.get(position).getFfscore().get(i).getFFScoreUserLastName())
                                        + " "
                                        + mLeagueData.get(position).getFfscore().get(i).getFFScoreUserFFScore()
                                );
                                temp += "\n";
                            }
                            // The heading, the ranked lines, the description with the league name,
                            // and the app link string make up the shared text.
                            String finalShareText = "Current Stats for "
                                    + mLeagueData.get(position).getLeagueName() + "\n\n" + temp
                                    + "\n"
                                    + resources.getString(R.string.share_content_description,
                                    mLeagueData.get(position).getLeagueName())
                                    + " "
                                    + resources.getString(R.string.app_link,
                                    "" + Uri.parse(
                                            "https://goo.gl/IuX1dA"));
                            // Offline just before sharing shows the plain no-internet message.
                            if (Utility.isOnline(globalContext)) {
                                new ShareDialog(globalContext, mActivity, finalShareText, true).show();
                            } else {
                                new MessageDialog(globalContext, R.string.no_internet);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        new MessageDialog(globalContext, R.string.no_internet);
                    }
                }
            });
            // Full stats opens detail tab 1 for the member row.
            myLeagueVH.btnFullStatsAfterTourStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utility.isOnline(globalContext)) {
                        try {
                            // A fresh one-row wrapper on each tap, so ItemPosition 0 is this row.
                            leagueData = new MyLeagueData();
                            leagueData.addItem(mLeagueData.get(position));
                            Intent i = new Intent(globalContext, MyLeagueActivity.class);
                            i.putExtra("LeagueArray", leagueData);
                            i.putExtra("ItemPosition", 0);
                            i.putExtra("MyLeagueUserFFScore", mLeagueData.get(position).getFfscore());
                            i.putExtra("TabPositionForMyLeagueDetail", 1);
                            i.putExtra("page_type", "FromMyLeague");
                            globalContext.startActivity(i);
                            mActivity.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        new MessageDialog(globalContext, R.string.no_internet,
                                new MessageDialog.onButtonClickListener() {
                                    @Override
                                    public void onClick() {
                                    }
                                });
                    }
                }
            });
        }
    }
}
