/*
 * Shows a two-page swipeable tab screen for bidding players: one page is built by
 * BiddingNextPlayerFragment and the other by BiddingDraftedPlayerFragment, with tab titles
 * supplied by the caller. newInstance stores the titles and start page both in static fields and
 * in the argument Bundle, and onCreate reloads them from the Bundle; the inner adapter then reads
 * the static title array. onCreateView hides the soft keyboard and inflates the layout, and
 * onViewCreated styles the tab strip, gives a ViewPager the adapter and links the strip to it.
 */
package com.bralevia.fantasyfist.app.page_sliding_tab;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.fragments.BiddingDraftedPlayerFragment;
import com.bralevia.fantasyfist.app.fragments.BiddingNextPlayerFragment;

public class DraftingPlayerTabStrip extends Fragment {
    private static final String ARG_POSITION = "position";
    /**
     * Shared by every instance and by the inner adapter; it is overwritten by each newInstance
     * call and again from the arguments in onCreate, so the most recently created fragment decides
     * the titles.
     */
    private static String[] tabTitle;
    public static final String TAG = DraftingPlayerTabStrip.class.getSimpleName();
    private static final String ARG_TITLE = "title";
    static int tabPosition;
    /**
     * Public and static, so it refers to the strip of the most recently created view; it is
     * assigned in onViewCreated.
     */
    public static PagerSlidingTabStripBiddingPlayer tabs;
    static String strTournamentName;
    View v;

    public DraftingPlayerTabStrip() {
        // Required empty public constructor
    }

    /**
     * Writes the statics first and then the Bundle, so the fragment has its titles and position on
     * the normal path and also when it is rebuilt from its arguments alone; the tournament name
     * goes only into a static.
     */
    public static DraftingPlayerTabStrip newInstance(String strTourneyName, int position, String[] title) {
        Log.e("ED-Pager ins", "");
        tabTitle = title;
        tabPosition = position;
        strTournamentName = strTourneyName;
        DraftingPlayerTabStrip f = new DraftingPlayerTabStrip();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putStringArray(ARG_TITLE, tabTitle);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores titles and start page from the arguments, which survive fragment recreation
        // while static fields may not.
        tabTitle = getArguments().getStringArray(ARG_TITLE);
        tabPosition = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        try {
            View currentFocusedView = getActivity().getCurrentFocus();
            // Hide the soft keyboard if a view currently has focus
            if (currentFocusedView != null) {
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception ex) {
        }
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.row_pager_draft_player, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        v = view;

        // Initialize the ViewPager and set an adapter
        tabs = (PagerSlidingTabStripBiddingPlayer) view.findViewById(R.id.tabs_bidding_player);

        tabs.setTextColor(Color.WHITE);
        tabs.setDividerColor(Color.WHITE);
        tabs.setIndicatorColor(Color.WHITE);
        // ARGB value with alpha 0x1A (26 of 255), about 10% white over whatever lies behind the
        // strip.
        tabs.setBackgroundColor(Color.parseColor("#1AFFFFFF"));
        tabs.setIndicatorHeight(6);
        tabs.setAllCaps(false);

        ViewPager pager = (ViewPager) view.findViewById(R.id.viewpager_bidding_player);
        DraftingPlayerTabStrip.MyPagerAdapter adapter = new DraftingPlayerTabStrip.MyPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);

        // The start page is chosen before the strip is attached, so the strip is linked to a pager
        // already showing tabPosition.
        pager.setCurrentItem(tabPosition);

        // Attach the ViewPager to the tab strip
        tabs.setViewPager(pager);
    }


    public class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitle[position];
        }

        @Override
        public int getCount() {
            return tabTitle.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;

            // Position 0 builds the next-player page and position 1 the drafted-player page, each
            // given its own tab title.
            switch (position) {
                case 0:
                    Log.e("Next-Adapter", " getItem called");
                    fragment = BiddingNextPlayerFragment.newInstance(tabTitle[position]);
                    break;
                case 1:
                    Log.e("Drafted-Adapter", " getItem called");
                    fragment = BiddingDraftedPlayerFragment.newInstance(tabTitle[position]);
                    break;
            }
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // After the base class detaches the fragment, its view is also taken out of the pager
            // container.
            super.destroyItem(container, position, object);
            container.removeView(((Fragment) object).getView());

        }
    }
}
