/*
 * Renders a read-only history of exchange-player transactions, one sentence per row, such as "2.
 * You bid on <player> for 50". The finalist flag of each row chooses its verb and text colour. The
 * current user, read from Application.preferences, is written as "You". The bid button that the
 * layout shares with the open-transaction list is hidden in every row.
 */
package com.bralevia.fantasyfist.app.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.Application;
import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.common.ShortName;
import com.bralevia.fantasyfist.app.setter_getter.ExchangePlayerTransactionData;

import java.util.List;

public class ExchangePlayerAllTransactionAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<ExchangePlayerTransactionData> mExchangePlayerTransaction;
	/**
	 * Kept for the colour lookups in getView.
	 */
	private Context globalContext;

	public ExchangePlayerAllTransactionAdapter(Context context, List<ExchangePlayerTransactionData> data) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mExchangePlayerTransaction = data;
		globalContext = context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {
			// Uses the same row layout as the open-transaction adapter. A holder is created once
			// for each newly inflated view.
			view = mInflater.inflate(R.layout.row_exchange_player, parent, false);
			ViewHolder h = new ViewHolder();

			h.tvTransaction = (TextView) view.findViewById(R.id.tvTransaction);
			h.btnPlaceBid = (Button) view.findViewById(R.id.btnPlaceBid);

			view.setTag(h);
		}

		// Read from the tag for new and recycled rows alike.
		ViewHolder h = (ViewHolder) view.getTag();

		String mShortUserName = ShortName.longToShortUserNameNormal(mExchangePlayerTransaction.get(position).getExchangeUserName());
		String mShortPlayerName = ShortName.longToShortPlayerName(mExchangePlayerTransaction.get(position).getExchangePlayerName());
		String mCurrentBidFlag = null;
		// A flag of "0" gives "bid on" in the open colour, and "1" gives "drafted" in the
		// all-transaction colour. Any other value sets neither a verb nor a colour.
		if (mExchangePlayerTransaction.get(position).getExchangeFinalist().equalsIgnoreCase("0")) {
			mCurrentBidFlag = "bid on";
			h.tvTransaction.setTextColor(ContextCompat.getColor(globalContext, R.color.open_transaction));
		} else if (mExchangePlayerTransaction.get(position).getExchangeFinalist().equalsIgnoreCase("1")) {
			mCurrentBidFlag = "drafted";
			h.tvTransaction.setTextColor(ContextCompat.getColor(globalContext, R.color.all_transaction));
		}
		String mBidAmount = mExchangePlayerTransaction.get(position).getExchangeBidPoint();
		String mFinalMessage;
		// Compares the row's user id with the stored id, ignoring case. For example, the current
		// user's own bid at position 1 reads "2. You bid on <short player> for 50".
		if (mExchangePlayerTransaction.get(position).getExchangeUserID().equalsIgnoreCase(Application.preferences.getUserID())) {
			mFinalMessage = (position + 1) + ". You " + mCurrentBidFlag + " " + mShortPlayerName + " for " + mBidAmount;
		} else {
			mFinalMessage = (position + 1) + ". " + mShortUserName + " " + mCurrentBidFlag + " " + mShortPlayerName + " for " + mBidAmount;
		}

		h.tvTransaction.setText(mFinalMessage);

		// INVISIBLE keeps the button's space, so rows line up with the open-transaction list.
		h.btnPlaceBid.setVisibility(View.INVISIBLE);
		return view;
	}

	class ViewHolder {
		TextView tvTransaction;
		Button btnPlaceBid;
	}
}
