/*
 * Hosts the league detail screen: a ViewPager of up to four pages (league detail, all teams, my
 * team, players) under a tab strip, with the current page's title shown in a header view found in
 * a ViewGroup the caller supplies. newInstance stores every input, including toolbar, header
 * container, league data, score list and start tab, in static fields; only the titles also go into
 * the arguments, and onCreate reads nothing back. onViewCreated builds the pager only when
 * Utility.isOnline reports a connection, then chooses the start page from the origin string. The
 * inner adapter builds each page from the statics, and the first page also receives the pager
 * itself.
 */
package com.bralevia.fantasyfist.app.page_sliding_tab;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.fragments.AllTeamFragment;
import com.bralevia.fantasyfist.app.fragments.LeagueDetailFragment;
import com.bralevia.fantasyfist.app.fragments.MyTeamFragment;
import com.bralevia.fantasyfist.app.fragments.PlayerFragment;
import com.bralevia.fantasyfist.app.setter_getter.LeagueUserFFScoreDataItem;
import com.bralevia.fantasyfist.app.setter_getter.MyLeagueData;
import com.bralevia.fantasyfist.app.setter_getter.OpenLeagueData;

import java.util.ArrayList;

public class LeagueDetailTabStrip extends Fragment {

    /**
     * Static and package-visible; it sets the page count and supplies the header text for the
     * chosen start page.
     */
    static String[] tabTitle;
    public static final String TAG = LeagueDetailTabStrip.class.getSimpleName();
    private static final String ARG_TITLE = "title";
    private static Context globalContext;
    private static AppCompatActivity mActivity;
    static Toolbar mToolbar;
    static ViewGroup mViewGroup;
    /**
     * Start tab, used only when the origin is one of the two my-league values.
     */
    public static int mTabPosition;
    static OpenLeagueData mOpenLeagueData;
    static String whereFrom;
    /**
     * Starts as an empty object and is replaced by whatever each newInstance call passes in.
     */
    public static MyLeagueData leagueData = new MyLeagueData();
    public static int itemPosition;
    public static ArrayList<LeagueUserFFScoreDataItem> mUserFFScore = new ArrayList<>();

    TextView tvPageTitle;

    PagerSlidingTabStripForHome tabs;

    /**
     * Public and static so the current pager can be reached from outside; it is assigned in
     * onViewCreated before setAdapter, so the first page built by getItem already receives it.
     */
    public static ViewPager pager;

    public LeagueDetailTabStrip() {
        // Required empty public constructor
    }

    /**
     * The start tab and the item's list position are separate values; every argument is written to
     * a static, replacing the previous instance's.
     */
    public static LeagueDetailTabStrip newInstance(int tabPosition, OpenLeagueData openLeagueData, String coming_from, ViewGroup v, Context context, AppCompatActivity activity, Toolbar toolbar, String[] title, MyLeagueData myLeagueDataItem, int position, ArrayList<LeagueUserFFScoreDataItem> data) {
        whereFrom = coming_from;
        globalContext = context;
        mActivity = activity;
        mToolbar = toolbar;
        mViewGroup = v;
        tabTitle = title;
        leagueData = myLeagueDataItem;
        mOpenLeagueData = openLeagueData;
        mUserFFScore = data;
        mTabPosition = tabPosition;
        itemPosition = position;
        LeagueDetailTabStrip f = new LeagueDetailTabStrip();
        Bundle b = new Bundle();
        b.putStringArray(ARG_TITLE, title);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reaches the input method service through the activity given to newInstance.
        InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        try {
            View currentFocusedView = mActivity.getCurrentFocus();
            // Hide the soft keyboard if a view currently has focus
            if (currentFocusedView != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
            }
        } catch (Exception ex) {
        }
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.row_pager_league_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When offline nothing below runs: tabs, pager and header text stay unset, and the
        // inflated layout shows no pages.
        if (Utility.isOnline(globalContext)) {
            // The header text view is looked up in the caller's ViewGroup, not in this fragment's
            // own layout.
            tvPageTitle = mViewGroup.findViewById(R.id.tvPageTitle);

            // Initialize the ViewPager and set an adapter
            tabs = view.findViewById(R.id.tabs_my_league);

            tabs.setBackgroundColor(Color.parseColor("#1AFFFFFF"));
            tabs.setTextColor(Color.WHITE);
            tabs.setIndicatorColor(Color.YELLOW);
            tabs.setDividerColor(Color.WHITE);
            tabs.setIndicatorHeight(6);
            tabs.setAllCaps(false);

            pager = view.findViewById(R.id.viewpager_my_league);
            LeagueDetailTabStrip.MyPagerAdapter adapter = new LeagueDetailTabStrip.MyPagerAdapter(getChildFragmentManager());
            pager.setAdapter(adapter);

            // Attach the ViewPager to the tab strip
            tabs.setViewPager(pager);

            // The origin string, compared ignoring case, picks the start page and header text. For
            // example "from_push_Notification_players" opens page 3 and sets the header to
            // tabTitle[3], the same page the player-exchange push opens; unknown origins open page
            // 0. The push branches index titles 2 and 3, so they need at least four titles.
            if (whereFrom.equalsIgnoreCase("FromMyLeague") || whereFrom.equalsIgnoreCase("ViaHomeMyLeague")) {
                pager.setCurrentItem(mTabPosition);
                tvPageTitle.setText(tabTitle[mTabPosition]);
            } else if (whereFrom.equalsIgnoreCase("from_push_Notification_my_team")) {
                pager.setCurrentItem(2);
                tvPageTitle.setText(tabTitle[2]);
            } else if (whereFrom.equalsIgnoreCase("from_push_Notification_players")) {
                pager.setCurrentItem(3);
                tvPageTitle.setText(tabTitle[3]);
            } else if (whereFrom.equalsIgnoreCase("from_push_Notification_player_exchange")) {
                pager.setCurrentItem(3);
                tvPageTitle.setText(tabTitle[3]);
            } else {
                pager.setCurrentItem(0);
                tvPageTitle.setText(tabTitle[0]);
            }
        }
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

            // Positions 0 to 3 map to detail, all teams, my team and players; each page gets its
            // own tab title along with the shared statics.
            switch (position) {
                case 0:
                    // Only the detail page also receives the pager and the user score list.
                    fragment = LeagueDetailFragment.newInstance(pager, mOpenLeagueData, whereFrom, mViewGroup, globalContext, mActivity, mToolbar, tabTitle[position], leagueData, itemPosition, mUserFFScore);
                    break;
                case 1:
                    fragment = AllTeamFragment.newInstance(mViewGroup, mOpenLeagueData, whereFrom, globalContext, mActivity, mToolbar, tabTitle[position], leagueData, itemPosition);
                    break;
                case 2:
                    fragment = MyTeamFragment.newInstance(mViewGroup, mOpenLeagueData, whereFrom, globalContext, mActivity, mToolbar, tabTitle[position], leagueData, itemPosition);
                    break;
                case 3:
                    fragment = PlayerFragment.newInstance(whereFrom, mOpenLeagueData, mViewGroup, globalContext, mActivity, tabTitle[position], leagueData, itemPosition);
                    break;
            }
            return fragment;
        }
    }
}
