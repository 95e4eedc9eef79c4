/*
 * Supplies leaderboard rows showing each user's rank, full name, formatted fantasy score and
 * profile picture. It reads the caller's list directly and recycles row views through a ViewHolder
 * kept in the view's tag. The Context given to the constructor is kept so Picasso can load remote
 * photos into each row's ImageView.
 */
package com.bralevia.fantasyfist.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.setter_getter.LeaderBoardData;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LeaderBoardAdapter extends BaseAdapter {
	private ArrayList<LeaderBoardData> mLeaderBoardData = new ArrayList<LeaderBoardData>();
	private LayoutInflater mInflater;
	private Context globalContext;

	@SuppressWarnings("static-access")
	public LeaderBoardAdapter(Context c, ArrayList<LeaderBoardData> leaderBoardData) {

		this.globalContext = c;
		this.mInflater = (LayoutInflater) c
				.getSystemService(c.LAYOUT_INFLATER_SERVICE);

		this.mLeaderBoardData = leaderBoardData;
	}

	@Override
	public int getCount() {
		return mLeaderBoardData.size();
	}

	@Override
	public Object getItem(int position) {
		return mLeaderBoardData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder h;
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.row_leader_board, parent,
					false);
			h = new ViewHolder();

			h.tvRank = (TextView) convertView
					.findViewById(R.id.tvLeaderBoardRank);
			h.tvUserName = (TextView) convertView
					.findViewById(R.id.tvLeaderBoardUserName);
			h.tvFFScore = (TextView) convertView
					.findViewById(R.id.tvLeaderBoardFFScore);
			h.ivUserPicture = (ImageView) convertView
					.findViewById(R.id.ivLeaderBoardUserPicture);

			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}

		// The %d conversion accepts only integer types, so getUserRank must return one or
		// formatting throws.
		h.tvRank.setText(String.format("%d", mLeaderBoardData.get(position)
				.getUserRank()));
		h.tvUserName.setText(String.format("%s %s", mLeaderBoardData
				.get(position).getUserFName(), mLeaderBoardData.get(position)
				.getUserLName()));
		
		// The score arrives as text and is parsed as a double, so a non-numeric value throws
		// NumberFormatException, which is not caught here. DecimalFormat uses the last grouping
		// interval, three digits, and drops the fraction with half-even rounding, so 1234567.5
		// becomes 1,234,568.
		DecimalFormat myFormatter = new DecimalFormat("##,##,##0");
		String ffScore = myFormatter.format(Double.parseDouble(mLeaderBoardData.get(position).getFFPoint()));
		
		h.tvFFScore.setText(ffScore);

		// With a photo URL, Picasso shows ic_no_image while loading and on failure. Without one,
		// the placeholder is set directly, which also replaces any picture left on a recycled row.
		if (Utility.isNotNull(mLeaderBoardData.get(position).getUserPhoto())) {
			try {
				Picasso.with(globalContext)
						.load(mLeaderBoardData.get(position).getUserPhoto())
						.placeholder(R.drawable.ic_no_image)
						.error(R.drawable.ic_no_image).into(h.ivUserPicture);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			h.ivUserPicture.setImageResource(R.drawable.ic_no_image);
		}

		return convertView;
	}

	class ViewHolder {

		public TextView tvRank;
		public TextView tvUserName;
		public TextView tvFFScore;
		public ImageView ivUserPicture;
	}
}
