/*
 * Fills list rows with notification messages rendered from HTML, and colours each row by whether
 * it has been viewed. Only the constructor that takes a Context sets mInflater, which getView
 * needs whenever it must inflate a new row. The list is read directly from the caller.
 */
package com.bralevia.fantasyfist.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.setter_getter.NotificationData;

import java.util.List;

/**
 * load different notification data's on the list
 */
public class NotificationAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<NotificationData> mNotificationData;

    public NotificationAdapter(){

    }

	public NotificationAdapter(List<NotificationData> notificationDatas) {

		this.mNotificationData = notificationDatas;
	}

	public NotificationAdapter(Context c, List<NotificationData> notificationDatas){
		this.mInflater = (LayoutInflater) c
				.getSystemService(c.LAYOUT_INFLATER_SERVICE);
		this.mNotificationData = notificationDatas;
	}
	@Override
	public int getCount() {
		return mNotificationData.size();
	}

	@Override
	public Object getItem(int position) {
		return mNotificationData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {

			convertView = mInflater.inflate(R.layout.row_notification, parent, false);
			holder = new ViewHolder();
			holder.message = (TextView) convertView.findViewById(R.id.tvNotificationMessage);
            holder.rlNotificationRow = (RelativeLayout) convertView.findViewById(R.id.rlNotificationRow);
			convertView.setTag(holder);
		}
		else
			holder = (ViewHolder) convertView.getTag();

			// getIsView holds text, not a boolean: only "true" in any letter case picks the read
			// background, and any other string picks the unread one. Both branches set a
			// background, so a recycled row never keeps the previous item's state.
			if(mNotificationData.get(position).getIsView().equalsIgnoreCase("true")){
				holder.rlNotificationRow.setBackgroundResource(R.drawable.notification_read_row_bg);
			} else {
				holder.rlNotificationRow.setBackgroundResource(R.drawable.notification_unread_row_bg);
			}

		// Html.fromHtml turns tags in the message into styled text, so markup such as bold is
		// shown formatted rather than as literal tags.
		holder.message.setText(Html.fromHtml(mNotificationData.get(position).getMessage()));
		return convertView;
	}

	class ViewHolder{
		TextView message;
        RelativeLayout rlNotificationRow;
	}

}
