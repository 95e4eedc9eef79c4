/*
 * Shows a two-page tab screen for exchanging players: open transactions from
 * ExchangePlayerOpenTransFragment and all transactions from ExchangePlayerAllTransFragment.
 * newInstance keeps the titles and start page in the argument Bundle and, together with the league
 * data, context, activity and origin, in static fields; the inner adapter reads those statics
 * whenever the pager asks for a page. All view setup happens in onCreateView, which hides the soft
 * keyboard, styles the tab strip, gives the ViewPager an adapter on the child fragment manager,
 * picks the start page and then attaches the strip.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.fragments.ExchangePlayerAllTransFragment;
import com.bralevia.fantasyfist.app.fragments.ExchangePlayerOpenTransFragment;
import com.bralevia.fantasyfist.app.setter_getter.MyLeagueData;
import com.bralevia.fantasyfist.app.setter_getter.OpenLeagueData;

public class ExchangePlayerTabStrip extends Fragment {
    /**
     * Static, so it holds the titles of the latest instance; the adapter's page count and page
     * titles both come from it.
     */
    private static String[] tabTitle;
    public static final String TAG = ExchangePlayerTabStrip.class.getSimpleName();
    private static final String ARG_TITLE = "title";
    private static final String ARG_POSITION = "position";
    /**
     * League data, context, activity and origin live only in statics and not in the arguments, so
     * after a process restart they are null; the league screen therefore builds this strip afresh
     * instead of letting the system restore it.
     */
    private static OpenLeagueData sOpenLeagueData;
    private static MyLeagueData sMyLeagueData;
    private static Context globalContext;
    private static AppCompatActivity mActivity;
    private static int tabPosition;
    private static String sWhereFrom;
    /**
     * List index handed unchanged to the open-transactions page.
     */
    private static int sItemPosition;

    public ExchangePlayerTabStrip() {
        // Required empty public constructor
    }

    /**
     * Each static here is replaced on every call, so two strips alive at once both use the values
     * of the later call; only the titles and start page also go into the Bundle.
     */
    public static ExchangePlayerTabStrip newInstance(Context context, AppCompatActivity activity, int position, String[] title, int itemPosition, MyLeagueData myLeagueData, OpenLeagueData openLeagueData, String whereFrom) {
        globalContext = context;
        mActivity = activity;
        tabTitle = title;
        tabPosition = position;
        sItemPosition = itemPosition;
        sMyLeagueData = myLeagueData;
        sOpenLeagueData = openLeagueData;
        sWhereFrom = whereFrom;
        ExchangePlayerTabStrip f = new ExchangePlayerTabStrip();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putStringArray(ARG_TITLE, tabTitle);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reloads titles and start page from the arguments, the only values here that survive
        // recreation.
        tabTitle = getArguments().getStringArray(ARG_TITLE);
        tabPosition = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.row_pager_exchange_player, container, false);

        // Uses the hosting activity from getActivity(), which is attached while the view is created.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        try {
            View currentFocusedView = getActivity().getCurrentFocus();
            // Hide the soft keyboard if a view currently has focus
            if (currentFocusedView != null) {
                // The keyboard is hidden through the focused view's window token; the empty catch
                // lets view creation go on if this step throws.
                inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
            }
        } catch (Exception ex) {
        }

        // Initialize the ViewPager and set an adapter
        PagerSlidingTabStripForRegister tabs = (PagerSlidingTabStripForRegister) view.findViewById(R.id.tabs_exchangePlayer);

        // ARGB value with alpha 0x1A (26 of 255), roughly 10% white.
        tabs.setBackgroundColor(Color.parseColor("#1AFFFFFF"));
        tabs.setTextColor(Color.WHITE);
        tabs.setIndicatorColor(Color.YELLOW);
        tabs.setDividerColor(Color.WHITE);
        tabs.setIndicatorHeight(4);
        tabs.setAllCaps(false);

        ViewPager pager = (ViewPager) view.findViewById(R.id.viewpager_exchangePlayer);
        // The child fragment manager keeps the page fragments nested inside this fragment, so they
        // are tied to its lifecycle.
        ExchangePlayerTabStrip.MyPagerAdapter adapter = new ExchangePlayerTabStrip.MyPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        // Set before setViewPager, so the strip attaches to a pager already on tabPosition.
        pager.setCurrentItem(tabPosition);

        // Attach the ViewPager to the tab strip
        tabs.setViewPager(pager);

        return view;
    }

    /**
     * Only calls the base class; the whole layout is prepared in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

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

            // Position 0 gets the open-transactions page with league data, item index and origin;
            // position 1 gets the all-transactions page, which receives only the context and
            // activity.
            switch (position) {
                case 0:
                    fragment = ExchangePlayerOpenTransFragment.newInstance(globalContext,mActivity, sItemPosition, sMyLeagueData, sOpenLeagueData, sWhereFrom);
                    break;
                case 1:
                    fragment = ExchangePlayerAllTransFragment.newInstance(globalContext,mActivity);
                    break;
            }
            return fragment;
        }
    }
}
