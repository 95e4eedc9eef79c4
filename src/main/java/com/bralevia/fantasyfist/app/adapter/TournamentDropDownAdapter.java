/*
 * Fills a spinner with tournament names. The closed spinner and its open list use the platform's
 * simple spinner layouts, and one bind method sets each layout's text1 view to the tournament's
 * name.
 */
package com.bralevia.fantasyfist.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.setter_getter.TournamentData;

import java.util.ArrayList;

/**
 * Spinner adapter showing each tournament's name.
 */
public class TournamentDropDownAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	private final ArrayList<TournamentData> mTournaments;

	public TournamentDropDownAdapter(Context context, ArrayList<TournamentData> tournaments) {
		mInflater = LayoutInflater.from(context);
		mTournaments = tournaments;
	}

	@Override
	public int getCount() {
		return mTournaments.size();
	}

	@Override
	public Object getItem(int position) {
		return mTournaments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bind(position, convertView, parent, android.R.layout.simple_spinner_item);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return bind(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
	}

	/**
	 * Both platform layouts contain android.R.id.text1, so one binder serves both; only the layout
	 * inflated for a new view differs.
	 */
	private View bind(int position, View convertView, ViewGroup parent, int layout) {
		if (convertView == null) {
			convertView = mInflater.inflate(layout, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(mTournaments.get(position).getTournamentName());
		return convertView;
	}
}
