/*
 * Binds a list of team standings to rows of row_all_team, showing each team's rank (its list
 * position), a shortened team name, its score, its in-play count and its top scorer. getView
 * reuses recycled rows through a ViewHolder kept in the view tag. It also writes the league name
 * into the page title found in the view group passed at construction. The adapter keeps the
 * caller's list reference, so getCount and getView always read that list's current contents.
 */
package com.bralevia.fantasyfist.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.common.ShortName;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.setter_getter.AllTeamData;

import java.util.ArrayList;

public class AllTeamAdapter extends BaseAdapter {

	private String strLeagueName;
	private LayoutInflater mInflater;
	/**
	 * The empty list is replaced by the constructor argument.
	 */
	private ArrayList<AllTeamData> allTeamDataList = new ArrayList<AllTeamData>();
	/**
	 * Searched for tvPageTitle on every bind, so it must contain that id or setText fails on a
	 * null view.
	 */
	private ViewGroup mViewGroup;

	public AllTeamAdapter(Context context, ArrayList<AllTeamData> myTeamDataList, ViewGroup viewGroup, String leagueName) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.allTeamDataList = myTeamDataList;
		mViewGroup = viewGroup;
		strLeagueName = leagueName;
	}

	@Override
	public int getCount() {
		return allTeamDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return allTeamDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they follow the row's place in the list rather than the team
		// itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated only when none is recycled, and the holder is stored in the tag so
		// later binds skip findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.row_all_team, parent, false);
			holder = new ViewHolder();
			holder.tvAllTeamRank = (TextView) convertView.findViewById(R.id.tvAllTeamRank);
			holder.tvAllTeamName = (TextView) convertView.findViewById(R.id.tvAllTeamName);
			holder.tvAllTeamScore = (TextView) convertView.findViewById(R.id.tvAllTeamScore);
			holder.tvAllTeamInPlay = (TextView) convertView.findViewById(R.id.tvAllTeamInPlay);
			holder.tvAllTeamHighScorer = (TextView) convertView.findViewById(R.id.tvAllTeamHighScorer);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The title is rewritten each time any row is bound.
		TextView tvPageTitle = (TextView) mViewGroup.findViewById(R.id.tvPageTitle);
		tvPageTitle.setText(strLeagueName);
		// The rank is list order and not a data field: position 0 shows "1".
		holder.tvAllTeamRank.setText(String.format("%d", (position+1)));
		holder.tvAllTeamName.setText(ShortName.longToShortUserNameNormal(allTeamDataList.get(position).getPlayerTeamName()));
		// Falls back to "0" when Utility.isNotNull rejects the score text.
		if(Utility.isNotNull(allTeamDataList.get(position).getPlayerScore()+"")) {
			holder.tvAllTeamScore.setText(allTeamDataList.get(position).getPlayerScore());
		} else {
			holder.tvAllTeamScore.setText("0");
		}
		// For example, an in-play count of 3 shows "3 Play In".
		holder.tvAllTeamInPlay.setText(String.format("%s Play In", allTeamDataList.get(position).getInPlayCount()));
		holder.tvAllTeamHighScorer.setText(allTeamDataList.get(position).getHighScorerPlayer());
		return convertView;
	}

	class ViewHolder {
		public TextView tvAllTeamRank;
		public TextView tvAllTeamName;
		public TextView tvAllTeamScore;
		public TextView tvAllTeamInPlay;
		public TextView tvAllTeamHighScorer;
	}
}
