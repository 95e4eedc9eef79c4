/*
 * Collects league items in a Vector, whose methods are synchronized, and counts them in addItem.
 * getItem expects an index from 0 to getItemCount minus 1.
 */
package com.bralevia.fantasyfist.app.setter_getter;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

public class MyLeagueData implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<MyLeagueDataItem> _itemList;
	private int _itemCount;

	public MyLeagueData() {
		_itemCount = 0;
		_itemList = new Vector<>(0);
	}

	public void addItem(MyLeagueDataItem item) {
		_itemList.add(item);
		_itemCount++;
	}

	public MyLeagueDataItem getItem(int location) {

		return _itemList.get(location);

	}

	public int getItemCount() {
		return _itemCount;
	}
}
