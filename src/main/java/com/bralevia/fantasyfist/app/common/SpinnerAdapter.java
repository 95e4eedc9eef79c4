/*
 * Adapts a list of SpinnerNavItem objects to a Spinner, showing only each item's title. The closed
 * view and the dropdown rows share one binding method and differ only in the platform layout they
 * inflate.
 */
package com.bralevia.fantasyfist.app.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.setter_getter.SpinnerNavItem;

import java.util.ArrayList;

/**
 * Spinner adapter showing the title of each item.
 */
public class SpinnerAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	/**
	 * The caller's list is kept, not copied, so changes to it appear the next time a view is
	 * bound.
	 */
	private final ArrayList<SpinnerNavItem> mItems;

	public SpinnerAdapter(Context context, ArrayList<SpinnerNavItem> items) {
		mInflater = LayoutInflater.from(context);
		mItems = items;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Both platform layouts hold a TextView with id text1, which bind fills with the title.
		return bind(position, convertView, parent, android.R.layout.simple_spinner_item);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return bind(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
	}

	private View bind(int position, View convertView, ViewGroup parent, int layout) {
		// A recycled view is reused as it is, and only its text is replaced.
		if (convertView == null) {
			convertView = mInflater.inflate(layout, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(mItems.get(position).getTitle());
		return convertView;
	}
}
