/*
 * Shows one row per league member's FF score in the layout passed to the constructor. Each row
 * carries a rank taken from its list position, a shortened full name and the score text.
 */
package com.bralevia.fantasyfist.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.common.ShortName;
import com.bralevia.fantasyfist.app.setter_getter.LeagueUserFFScoreDataItem;

import java.util.ArrayList;

/**
 * League members' FF scores, one row each: rank (list order), short name and score.
 */
public class UserFFScoreAdapter extends ArrayAdapter<LeagueUserFFScoreDataItem> {

	private final int mResource;

	public UserFFScoreAdapter(Context context, int resource, ArrayList<LeagueUserFFScoreDataItem> scores) {
		super(context, resource, scores);
		mResource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates the same layout id that was given to the super constructor.
			convertView = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
		}
		// The rank is the list position plus one, so the server's order decides it: position 0
		// shows "1. ". The score is shown as the string it arrived as.
		LeagueUserFFScoreDataItem item = getItem(position);
		((TextView) convertView.findViewById(R.id.tvUserFFScoreRank)).setText(String.format("%d. ", position + 1));
		((TextView) convertView.findViewById(R.id.tvUserFFScoreName)).setText(ShortName.longToShortUserNameNormal(item.getFFScoreUserFirstName() + " " + item.getFFScoreUserLastName()));
		((TextView) convertView.findViewById(R.id.tvUserFFScore)).setText(item.getFFScoreUserFFScore());
		return convertView;
	}
}
