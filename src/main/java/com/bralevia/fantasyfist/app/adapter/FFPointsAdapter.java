/*
 * Supplies rows for a list of point-history records, each showing a date, an activity message and
 * a point amount. The constructor keeps the caller's list itself rather than a copy, and every
 * count, item and row lookup reads that list by position. getView inflates a row only when no
 * recycled view is passed in, and caches the row's child views in a ViewHolder stored as the
 * view's tag so later binds skip the lookups.
 */
package com.bralevia.fantasyfist.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.setter_getter.FFPointHistoryData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FFPointsAdapter extends BaseAdapter {
	private ArrayList<FFPointHistoryData> mFFPointData = new ArrayList<FFPointHistoryData>();
	private LayoutInflater mInflater;

	@SuppressWarnings("static-access")
	public FFPointsAdapter(Context c, ArrayList<FFPointHistoryData> FFPointData) {

		this.mInflater = (LayoutInflater) c
				.getSystemService(c.LAYOUT_INFLATER_SERVICE);

		this.mFFPointData = FFPointData;
	}

	@Override
	public int getCount() {
		return mFFPointData.size();
	}

	@Override
	public Object getItem(int position) {
		return mFFPointData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder h;
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.row_ff_points, parent,
					false);
			h = new ViewHolder();

			h.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
			h.tvActivities = (TextView) convertView
					.findViewById(R.id.tvActivities);
			h.tvEarnedPoints = (TextView) convertView
					.findViewById(R.id.tvEarnedPoints);
			h.tlBodyDetailRow = (TableRow) convertView
					.findViewById(R.id.tlBodyDetailRow);

			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}

		try {
			
			// The stored timestamp must match this pattern exactly. Text that fails to parse
			// throws ParseException, which is caught below and leaves tvDate as it was.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			Date userPointCreatedDate = formatter.parse(mFFPointData.get(position).getFFPointCreatedDate());

			Calendar c = Calendar.getInstance();
			c.setTime(userPointCreatedDate);

			// Calendar.MONTH counts from 0, so the value is shifted by one for display: March
			// reads back as 2 and is shown as 3. Day and month are not zero-padded, giving a label
			// in the form day/month/year.
			int month = (c.get(Calendar.MONTH));

			String tempCreatedDate = c.get(Calendar.DAY_OF_MONTH) + "/" + (month + 1) + "/" + c.get(Calendar.YEAR);

			h.tvDate.setText(String.format("%s", tempCreatedDate));

		} catch (Exception e) {
			e.printStackTrace();
		}

		h.tvActivities.setText(String.format("%s",
				mFFPointData.get(position).getFFPointMSG()));

		// Entries whose type is redeem, in any letter case, are shown as a deduction, so an amount
		// of 50 prints as -50 points; every other type prints without a sign.
		if (mFFPointData.get(position).getType().equalsIgnoreCase("redeem"))
			h.tvEarnedPoints.setText(String.format("-%s points",
					mFFPointData.get(position).getUserFFPoint()));
		else
			h.tvEarnedPoints.setText(String.format("%s points",
					mFFPointData.get(position).getUserFFPoint()));

		return convertView;
	}

	class ViewHolder {

		public TextView tvDate;
		public TextView tvActivities;
		public TextView tvEarnedPoints;
		public TableRow tlBodyDetailRow;
	}
}
