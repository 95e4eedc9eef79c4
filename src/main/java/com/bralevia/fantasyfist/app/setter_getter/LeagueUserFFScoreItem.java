/*
 * Collects score rows in a Vector-backed list with its own count. The count rises only in addItem,
 * so it equals the list size as long as rows are added only there.
 */
package com.bralevia.fantasyfist.app.setter_getter;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

public class LeagueUserFFScoreItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<LeagueUserFFScoreDataItem> _itemList;
	private int _itemCount;

	public LeagueUserFFScoreItem() {
		_itemCount = 0;
		_itemList = new Vector<>(0);
	}

	public void addItem(LeagueUserFFScoreDataItem item) {
		_itemList.add(item);
		_itemCount++;
	}

	/**
	 * Vector.get throws ArrayIndexOutOfBoundsException for a location below 0 or at or beyond
	 * getItemCount.
	 */
	public LeagueUserFFScoreDataItem getItem(int location) {

		return _itemList.get(location);

	}

	public int getItemCount() {
		return _itemCount;
	}
}
