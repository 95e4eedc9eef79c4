/*
 * Lists open exchange bids and lets the user outbid another user's bid on a player. When the
 * device is online, tapping a row's bid button sets a static flag on ExchangePlayerDialogFragment
 * and opens that dialog with this adapter's league context. The dialog's listener accepts the
 * entry only if the new amount is above the row's bid and PlayerFragment.mOldPlayerID names a
 * player to swap out, and then it asks for confirmation. Confirming sends
 * SetBidForExchangePlayerWSCall. On error or success the old player id is cleared and both
 * transaction lists are reloaded, and each reload replaces the tab strip in flExchangePlayer.
 */
package com.bralevia.fantasyfist.app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevia.fantasyfist.app.Application;
import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.common.ShortName;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.fragments.ExchangePlayerDialogFragment;
import com.bralevia.fantasyfist.app.fragments.PlayerFragment;
import com.bralevia.fantasyfist.app.page_sliding_tab.ExchangePlayerTabStrip;
import com.bralevia.fantasyfist.app.setter_getter.ExchangePlayerTransactionData;
import com.bralevia.fantasyfist.app.setter_getter.MyLeagueData;
import com.bralevia.fantasyfist.app.setter_getter.OpenLeagueData;
import com.bralevia.fantasyfist.app.webservices.GetAllTransactionWSCall;
import com.bralevia.fantasyfist.app.webservices.GetOpenTransactionWSCall;
import com.bralevia.fantasyfist.app.webservices.SetBidForExchangePlayerWSCall;

import java.util.List;

public class ExchangePlayerOpenTransactionAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<ExchangePlayerTransactionData> mExchangePlayerTransaction;
	private Context globalContext;
    private AppCompatActivity mActivity;
    /**
     * mItemPosition, mMyLeagueData, mOpenLeagueData and mWhereFrom are not read here. They are
     * handed unchanged to the dialog and to each rebuilt tab strip.
     */
    private int mItemPosition;
    private MyLeagueData mMyLeagueData;
    private OpenLeagueData mOpenLeagueData;
    private String mWhereFrom;
    private FragmentManager mStripFragmentManager;

	/**
	 * The context is cast to AppCompatActivity, so it must be one; its fragment manager shows the
	 * dialog. The tab strip is swapped in the fragment manager that holds it.
	 */
	public ExchangePlayerOpenTransactionAdapter(Context context, List<ExchangePlayerTransactionData> data, int itemPosition, MyLeagueData mMyLeagueData, OpenLeagueData openLeagueData, String mWhereFrom, FragmentManager stripFragmentManager) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mExchangePlayerTransaction = data;
		globalContext = context;
        mActivity = (AppCompatActivity) context;
        mItemPosition = itemPosition;
        this.mMyLeagueData = mMyLeagueData;
        mOpenLeagueData = openLeagueData;
        this.mWhereFrom = mWhereFrom;
        mStripFragmentManager = stripFragmentManager;
	}

	@Override
	public int getCount() {
		return mExchangePlayerTransaction.size();

	}

	@Override
	public Object getItem(int position) {
		return mExchangePlayerTransaction.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {
			view = mInflater.inflate(R.layout.row_exchange_player, parent, false);
			ViewHolder h = new ViewHolder();

			h.tvTransaction = (TextView) view.findViewById(R.id.tvTransaction);
			h.btnPlaceBid = (Button) view.findViewById(R.id.btnPlaceBid);

			view.setTag(h);
		}

		ViewHolder h = (ViewHolder) view.getTag();
		// Every row here is an open bid, so the colour is set on each bind with no other choice.
		h.tvTransaction.setTextColor(ContextCompat.getColor(globalContext, R.color.open_transaction));

		String mShortUserName = ShortName.longToShortUserNameNormal(mExchangePlayerTransaction.get(position).getExchangeUserName());
		String mShortPlayerName = ShortName.longToShortPlayerName(mExchangePlayerTransaction.get(position).getExchangePlayerName());
		String mCurrentBidFlag = null;
		// Only a "0" flag gets a verb in this list.
		if (mExchangePlayerTransaction.get(position).getExchangeFinalist().equalsIgnoreCase("0")) {
			mCurrentBidFlag = "bid on";
		}
		final String mBidAmount = mExchangePlayerTransaction.get(position).getExchangeBidPoint();
		String mFinalMessage;
		// Rows for the current user's own bids hide the button and all other rows show it. Setting
		// the visibility both ways matters because rows are recycled.
		if (mExchangePlayerTransaction.get(position).getExchangeUserID().equalsIgnoreCase(Application.preferences.getUserID())) {
			mFinalMessage = (position + 1) + ". You " + mCurrentBidFlag + " " + mShortPlayerName + " for " + mBidAmount;
			h.btnPlaceBid.setVisibility(View.INVISIBLE);
		} else {
			mFinalMessage = (position + 1) + ". " + mShortUserName + " " + mCurrentBidFlag + " " + mShortPlayerName + " for " + mBidAmount;
			h.btnPlaceBid.setVisibility(View.VISIBLE);
		}

		h.tvTransaction.setText(mFinalMessage);

		// The listener is replaced on each bind, so a recycled row captures its current position
		// and bid amount.
		h.btnPlaceBid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// When offline the tap does nothing and shows no message.
				if (Utility.isOnline(globalContext)) {
					// The static flag is set before the dialog is created and shown.
					ExchangePlayerDialogFragment.sIsComingFromBid=true;
					showExchangePlayerDialog(mExchangePlayerTransaction.get(position).getExchangePlayerID(), mExchangePlayerTransaction.get(position).getExchangePlayerCategory(), mBidAmount);
				}
			}
		});
		return view;
	}

	private void showExchangePlayerDialog(final String mPlayerID, final String mPlayerCategory, final String mBidAmount) {
		// Logged at error level, like the other values in this flow.
		Log.e("Bid Amount", "" + mBidAmount);
		FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
		final ExchangePlayerDialogFragment exchangePlayerDialog = new ExchangePlayerDialogFragment();
		// The dialog is not cancelable, so back presses and outside touches do not dismiss it.
		exchangePlayerDialog.setCancelable(false);
		exchangePlayerDialog.setPlayerId( mPlayerID);
        exchangePlayerDialog.setLeagueItemPosition(mItemPosition);
        exchangePlayerDialog.setMyLeagueData(mMyLeagueData);
        exchangePlayerDialog.setOpenLeagueData(mOpenLeagueData);
        exchangePlayerDialog.setPageType(mWhereFrom);
        exchangePlayerDialog.setPlayerCategory(mPlayerCategory);
		exchangePlayerDialog.show(fragmentManager, "Exchange Player Dialog");

		// The result listener is attached after show is called.
		exchangePlayerDialog.setListener(new ExchangePlayerDialogFragment.ExchangePlayerListener() {
			@Override
			public void onFinishInputDialog(final String leagueId, final String matchId, final String userId, final String bidAmount, final String matchStartDate) {
				// Both strings are parsed as int, so text that is not a number throws
				// NumberFormatException here. With a row bid of 50, an entry of 60 goes on, while
				// 50 or less goes to the validation toast, because equal amounts are rejected.
				int tempAmount = Integer.parseInt(bidAmount);
				int disableAmount = Integer.parseInt(mBidAmount);
				if (tempAmount > disableAmount) {
					// A bid goes ahead only if PlayerFragment holds the id of the player to give
					// up; otherwise a toast asks for that choice.
					if(Utility.isNotNull(PlayerFragment.mOldPlayerID)){
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(globalContext);
						alertDialogBuilder.setTitle(globalContext.getResources().getString(R.string.bid_place_title));
						// The confirmation message formats the entered amount into the string
						// resource.
						alertDialogBuilder.setMessage(globalContext.getResources().getString(R.string.exchange_player_bid_place_msg, bidAmount)).setCancelable(false).setPositiveButton(globalContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								Log.e("League ID", "" + leagueId);
								Log.e("Match ID", "" + matchId);
								Log.e("User ID", "" + userId);
								Log.e("Player ID", "" + mPlayerID);
								Log.e("Player Category", "" + mPlayerCategory);
								Log.e("Exchange With Player ID", "" + PlayerFragment.mOldPlayerID);
								Log.e("Bid Amount", "" + bidAmount);
								Log.e("Match Start Date", "" + matchStartDate);
								// Sends the league, match, user, both player ids, the category,
								// the amount and the start date, and passes the exchange dialog to
								// the call.
								new SetBidForExchangePlayerWSCall(globalContext, leagueId, matchId, userId , mPlayerID, mPlayerCategory, PlayerFragment.mOldPlayerID, bidAmount, matchStartDate, exchangePlayerDialog).setListener(new SetBidForExchangePlayerWSCall.SetExchangePlayerBidListener() {
									@Override
									public void onError(int errorCode) {
										// The old player id is cleared on failure too, so the next
										// bid needs a fresh choice in PlayerFragment.
										PlayerFragment.mOldPlayerID = "";
										// The two reloads run independently, and each one replaces
										// the strip in its own onSuccess, so the strip can be
										// rebuilt twice and the later commit stays.
										new GetOpenTransactionWSCall(globalContext, leagueId, matchId).setListener(new GetOpenTransactionWSCall.OpenTransactionListener() {
											@Override
											public void onPreSuccess() {
											}

											@Override
											public void onSuccess(int errorCode, String errorMessage) {
												try {
													// commit can throw, for example after the activity's
													// state is saved; the exception is caught and
													// printed, and the strip is then not replaced.
													mStripFragmentManager.beginTransaction().replace(R.id.flExchangePlayer, ExchangePlayerTabStrip.newInstance(globalContext, mActivity, 0, globalContext.getResources().getStringArray(R.array.exchange_player_tab_title_array), mItemPosition, mMyLeagueData, mOpenLeagueData, mWhereFrom), ExchangePlayerTabStrip.TAG).commit();
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										}).execute();
										new GetAllTransactionWSCall(globalContext, leagueId).setListener(new GetAllTransactionWSCall.AllTransactionListener() {
											@Override
											public void onPreSuccess() {
											}

											@Override
											public void onSuccess(int errorCode, String errorMessage) {
												try {
													mStripFragmentManager.beginTransaction().replace(R.id.flExchangePlayer, ExchangePlayerTabStrip.newInstance(globalContext, mActivity, 0, globalContext.getResources().getStringArray(R.array.exchange_player_tab_title_array), mItemPosition, mMyLeagueData, mOpenLeagueData, mWhereFrom), ExchangePlayerTabStrip.TAG).commit();
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										}).execute();
									}

									@Override
									public void onPreSuccess() {
									}

									@Override
									public void onSuccess(int errorCode, String errorMessage) {
										// The success path clears the id the same way as the error
										// path.
										PlayerFragment.mOldPlayerID = "";
										// On success, both reloads rebuild the tab strip.
										new GetOpenTransactionWSCall(globalContext, leagueId, matchId).setListener(new GetOpenTransactionWSCall.OpenTransactionListener() {
											@Override
											public void onPreSuccess() {
											}

											@Override
											public void onSuccess(int errorCode, String errorMessage) {
												try {
													mStripFragmentManager.beginTransaction().replace(R.id.flExchangePlayer, ExchangePlayerTabStrip.newInstance(globalContext, mActivity, 0, globalContext.getResources().getStringArray(R.array.exchange_player_tab_title_array), mItemPosition, mMyLeagueData, mOpenLeagueData, mWhereFrom), ExchangePlayerTabStrip.TAG).commit();
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										}).execute();
										// The all-transaction reload rebuilds the tab strip too,
										// so All Transactions shows the new bid.
										new GetAllTransactionWSCall(globalContext, leagueId).setListener(new GetAllTransactionWSCall.AllTransactionListener() {
											@Override
											public void onPreSuccess() {
											}

											@Override
											public void onSuccess(int errorCode, String errorMessage) {
												try {
													mStripFragmentManager.beginTransaction().replace(R.id.flExchangePlayer, ExchangePlayerTabStrip.newInstance(globalContext, mActivity, 0, globalContext.getResources().getStringArray(R.array.exchange_player_tab_title_array), mItemPosition, mMyLeagueData, mOpenLeagueData, mWhereFrom), ExchangePlayerTabStrip.TAG).commit();
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										}).execute();
									}
								}).execute();
							}
						}).setNegativeButton(globalContext.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Answering No only closes the confirmation; no request is sent.
								dialog.cancel();
							}
						});
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();
					}else{
						Toast.makeText(globalContext, R.string.exchange_player_drop_confirmation, Toast.LENGTH_SHORT).show();
					}
				} else {
					// The row's bid amount fills both format arguments of the validation message.
					Toast.makeText(globalContext, globalContext.getResources().getString(R.string.exchange_player_bid_amount_validation, mBidAmount, mBidAmount), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Caches the row's two views in the view tag.
	 */
	class ViewHolder {
		TextView tvTransaction;
		Button btnPlaceBid;
	}
}
