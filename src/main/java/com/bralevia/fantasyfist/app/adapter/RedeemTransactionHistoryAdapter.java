/*
 * Shows redeem history rows from row_redeem_transaction_history, one for each
 * RedeemsTransactionHistoryData in the list the caller passes in. Each row shows the claim date as
 * day/month/year, the reward and the status. The views are cached in a ViewHolder stored in the
 * view's tag.
 */
package com.bralevia.fantasyfist.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.setter_getter.RedeemsTransactionHistoryData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RedeemTransactionHistoryAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<RedeemsTransactionHistoryData> mRedeemTransactionData = new ArrayList<>();

    public RedeemTransactionHistoryAdapter(Context mContext, ArrayList<RedeemsTransactionHistoryData> redeemTransactionData) {
        mInflater
                = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.mRedeemTransactionData = redeemTransactionData;
    }

    public int getCount() {
        return mRedeemTransactionData.size();
    }

    public Object getItem(int position) {
        return mRedeemTransactionData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        View view = convertView;

        if (convertView == null) {
            view = mInflater.inflate(R.layout.row_redeem_transaction_history, parent, false);
            mViewHolder = new ViewHolder();
            mViewHolder.tvRedeemDate = (TextView) view
                    .findViewById(R.id.tvRedeemDate);
            mViewHolder.tvRedeemRewards = (TextView) view
                    .findViewById(R.id.tvRedeemRewards);
            mViewHolder.tvRedeemStatus = (TextView) view
                    .findViewById(R.id.tvRedeemStatus);

            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }

        // The stored date, in "yyyy-MM-dd HH:mm:ss" form, becomes day/month/year with no zero
        // padding: day 5 with month field 2 gives text starting "5/3/". Any exception, including a
        // parse failure or a null date, is caught here, and the date text is then not set on this
        // call.
        try {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date redeemClaimedDate = dateFormat.parse(mRedeemTransactionData.get(position).getRewardCreatedDate());
            // Calendar.getInstance and SimpleDateFormat both use the default time zone, so the
            // fields read back match the parsed text.
            Calendar c = Calendar.getInstance();
            c.setTime(redeemClaimedDate);
            // Calendar.MONTH is zero-based
            String tempCreatedDate = c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/"
                    + c.get(Calendar.YEAR);

            mViewHolder.tvRedeemDate.setText(String.format("%s", tempCreatedDate));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Formatting with %s turns a null reward or status into the text "null" instead of
        // throwing.
        mViewHolder.tvRedeemRewards.setText(String.format("%s", mRedeemTransactionData.get(position).getReward()));
        mViewHolder.tvRedeemStatus.setText(String.format("%s", mRedeemTransactionData.get(position).getStatus()));
        return view;
    }

    class ViewHolder {
        public TextView tvRedeemDate;
        public TextView tvRedeemRewards;
        public TextView tvRedeemStatus;
    }
}
