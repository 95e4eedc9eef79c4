package com.bralevia.fantasyfist.app.page_sliding_tab;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip of PagerSlidingTabStripForHome under the name its layout uses.
 */
public class PagerSlidingTabStripBiddingPlayer extends PagerSlidingTabStripForHome {

    /**
     * Two-argument constructor so the layout inflater can create the view.
     */
    public PagerSlidingTabStripBiddingPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
