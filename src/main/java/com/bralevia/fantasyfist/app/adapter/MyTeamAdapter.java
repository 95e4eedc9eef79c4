/*
 * Supplies rows for the players in a team. Each row shows the player's name, short category and
 * team, a role icon, and the player's runs, wickets, catches, run-outs and fantasy points. Rows
 * are recycled through a ViewHolder kept in the view's tag, and the list given to the constructor
 * is read directly. Each getView call also writes the league name into a page title view inside
 * the ViewGroup passed to the constructor, so that group must contain a TextView with id
 * tvPageTitle.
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
import com.bralevia.fantasyfist.app.common.ShortName;
import com.bralevia.fantasyfist.app.setter_getter.MyTeamData;

import java.util.ArrayList;

public class MyTeamAdapter extends BaseAdapter {
	private ArrayList<MyTeamData> myTeamDataList = new ArrayList<MyTeamData>();
	private LayoutInflater mInflater;
	/**
	 * Container outside the list rows that holds the page title; in this class it is used only so
	 * getView can set that title.
	 */
	private ViewGroup mViewGroup;
	private String strLeagueName;

	@SuppressWarnings("static-access")
	public MyTeamAdapter(Context c, ArrayList<MyTeamData> listData,
			ViewGroup viewGroup, String leagueName) {

		this.mInflater = (LayoutInflater) c
				.getSystemService(c.LAYOUT_INFLATER_SERVICE);

		this.myTeamDataList = listData;
		this.mViewGroup = viewGroup;
		this.strLeagueName = leagueName;
	}

	@Override
	public int getCount() {
		return myTeamDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return myTeamDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder h;
		if (convertView == null) {

			convertView = mInflater
					.inflate(R.layout.row_my_team, parent, false);
			h = new ViewHolder();

			h.btnRemovePlayer = (ImageView) convertView
					.findViewById(R.id.btnRemovePlayer);
			h.ivPlayerProfilePicture = (ImageView) convertView
					.findViewById(R.id.ivPlayerProfilePicture);
			h.tvPlayer = (TextView) convertView.findViewById(R.id.tvPlayer);
			h.tvPlayerDetail = (TextView) convertView
					.findViewById(R.id.tvPlayerDetail);
			h.tvRun = (TextView) convertView.findViewById(R.id.tvRun);
			h.tvWkt = (TextView) convertView.findViewById(R.id.tvWkt);
			h.tvCatch = (TextView) convertView.findViewById(R.id.tvCatch);
			h.tvRunOut = (TextView) convertView.findViewById(R.id.tvRunOut);
			h.tvPlayerFFPoint = (TextView) convertView
					.findViewById(R.id.tvPlayerFFPoint);

			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}

		// This runs on every row bind, not once per list, and sets the same title each time. If
		// mViewGroup has no tvPageTitle, findViewById returns null and setText throws
		// NullPointerException.
		TextView tvPageTitle = (TextView) mViewGroup
				.findViewById(R.id.tvPageTitle);
		tvPageTitle.setText(strLeagueName);

		h.tvPlayer.setText(myTeamDataList.get(position).getPlayerName());
		h.tvPlayerDetail.setText(String.format(
				"%s, %s",
				ShortName
						.longToShortPlayerCategory(myTeamDataList.get(position)
								.getPlayerCategory()), myTeamDataList.get(
						position).getPlayerTeamID()));

		// The category is matched case-insensitively against four fixed names to pick an icon. Any
		// other value sets no icon, so the ImageView keeps whatever a recycled row last showed, or
		// the layout default.
		if (myTeamDataList.get(position).getPlayerCategory()
				.equalsIgnoreCase("Batsman")) {
			h.ivPlayerProfilePicture.setImageResource(R.drawable.bat);
		} else if (myTeamDataList.get(position).getPlayerCategory()
				.equalsIgnoreCase("Bowler")) {
			h.ivPlayerProfilePicture.setImageResource(R.drawable.ball);
		} else if (myTeamDataList.get(position).getPlayerCategory()
				.equalsIgnoreCase("All Rounder")) {
			h.ivPlayerProfilePicture.setImageResource(R.drawable.bat_ball);
		} else if (myTeamDataList.get(position).getPlayerCategory()
				.equalsIgnoreCase("Wicket Keeper")) {
			h.ivPlayerProfilePicture.setImageResource(R.drawable.keeper);
		}

		// The four counts use %d, so their getters must return integer types. The fantasy point
		// value uses %s and accepts any type.
		h.tvRun.setText(String.format("%d",
				myTeamDataList.get(position).getPlayerRuns()));
		h.tvWkt.setText(String.format("%d",
				myTeamDataList.get(position).getPlayerWickets()));
		h.tvCatch.setText(String.format("%d",
				myTeamDataList.get(position).getPlayerCatches()));
		h.tvRunOut.setText(String.format("%d",
				myTeamDataList.get(position).getPlayerRunOuts()));
		h.tvPlayerFFPoint.setText(String.format("%s", myTeamDataList.get(
				position).getPlayerFFPoint()));

		return convertView;
	}

	class ViewHolder {

		public ImageView btnRemovePlayer;
		public ImageView ivPlayerProfilePicture;
		public TextView tvPlayer;
		public TextView tvPlayerDetail;
		public TextView tvRun;
		public TextView tvWkt;
		public TextView tvCatch;
		public TextView tvRunOut;
		public TextView tvPlayerFFPoint;
	}
}
