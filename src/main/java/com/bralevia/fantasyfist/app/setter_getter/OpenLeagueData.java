/*
 * Keeps an ordered, serializable list of open-league items; addItem appends and bumps a separate
 * counter, which getItemCount returns.
 */
package com.bralevia.fantasyfist.app.setter_getter;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

public class OpenLeagueData implements Serializable {

    private static final long serialVersionUID = 1L;

    private int _itemCount=0;
    private List<OpenLeagueDataItem> _itemList =new Vector<OpenLeagueDataItem>(0);

    public OpenLeagueData()
    {
    }

    public void addItem(OpenLeagueDataItem item)
    {
        _itemList.add(item);
        _itemCount++;
    }

    /**
     * The index runs from 0 to getItemCount() minus one; outside that range Vector.get throws
     * ArrayIndexOutOfBoundsException.
     */
    public OpenLeagueDataItem getItem(int location)
    {
        return _itemList.get(location);
    }

    // Get item count
    public int getItemCount()
    {
        return _itemCount;
    }

}
