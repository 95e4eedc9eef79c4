/*
 * Turns a list of DrawerItemData into rows of row_drawer_item, each showing the item's icon
 * resource and title. The list is kept by reference, so changes to it appear after
 * notifyDataSetChanged.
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
import com.bralevia.fantasyfist.app.setter_getter.DrawerItemData;

import java.util.ArrayList;

/**
 * List adapter showing an icon and a title per row.
 */
public class DrawerAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	private final ArrayList<DrawerItemData> mItems;

	public DrawerAdapter(Context context, ArrayList<DrawerItemData> items) {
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
		// The id is just the position, so it does not follow an item when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A layout is inflated only when no recycled view is offered. Both fields are rebound
		// every time, because a recycled row still shows the previous item.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.row_drawer_item, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.ivDrawerItemIcon)).setImageResource(mItems.get(position).getIcon());
		((TextView) convertView.findViewById(R.id.tvDrawerItemTitle)).setText(mItems.get(position).getTitle());
		return convertView;
	}
}
