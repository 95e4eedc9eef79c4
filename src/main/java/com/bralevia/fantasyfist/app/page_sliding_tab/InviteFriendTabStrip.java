/*
 * Shows a two-page tab screen for inviting friends to a league: one page from
 * InviteAllFriendsFragment and one from InviteViaEmailFragment. newInstance keeps the league id,
 * name, type, invite parameter, the caller's TextView and Button, the context and the activity in
 * static fields, and both pages receive that same set, so the label and button are handed on to
 * each page. Titles and start page also go into the argument Bundle and are reloaded in onCreate.
 * onCreateView hides the keyboard, styles the strip, sets up the ViewPager and returns the view.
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
import android.widget.Button;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.fragments.InviteAllFriendsFragment;
import com.bralevia.fantasyfist.app.fragments.InviteViaEmailFragment;

public class InviteFriendTabStrip extends Fragment {
    private static String[] tabTitle;
    public static final String TAG = InviteFriendTabStrip.class.getSimpleName();
    private static final String ARG_TITLE = "title";
    private static final String ARG_POSITION = "position";

    private static Context globalContext;
    private static AppCompatActivity mActivity;
    private static int tabPosition;

    /**
     * Views from the caller's layout, passed through to both pages; they stay referenced
     * statically until the next newInstance call replaces them.
     */
    private static Button btnCommonButton;
    private static TextView tvInviteFriendAllow;
    private static String strInviteParam;
    private static String strLeagueID;
    private static String strLeagueName;
    private static String strLeagueType;

    /**
     * Holds the selection limit from the latest newInstance call; being public and static, any
     * class can read or change it.
     */
    public static int allowFriends=0;
    public InviteFriendTabStrip() {
        // Required empty public constructor
    }

    /**
     * Every argument except the titles and position lives only in statics, replaced on each call.
     */
    public static InviteFriendTabStrip newInstance(int selectionLimit, int position, String strLeagueId, String strLeagueName1, String strLeagueType1, String strInviteParam1, TextView tvInviteFriendsAllow,Button commonButton, Context context, AppCompatActivity activity, String[] title) {
        globalContext = context;
        mActivity = activity;
        tabTitle = title;
        btnCommonButton = commonButton;
        tvInviteFriendAllow = tvInviteFriendsAllow;
        strInviteParam =strInviteParam1;
        strLeagueID = strLeagueId;
        strLeagueName = strLeagueName1;
        strLeagueType = strLeagueType1;
        tabPosition = position;

        allowFriends = selectionLimit;

        InviteFriendTabStrip f = new InviteFriendTabStrip();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putStringArray(ARG_TITLE, tabTitle);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Titles and start page come back from the arguments; the other inputs rely on the
        // statics.
        tabTitle = getArguments().getStringArray(ARG_TITLE);
        tabPosition = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.row_pager_invite_friend, container, false);

        // Reaches the input method service and the focused view through the activity given to
        // newInstance, not through getActivity().
        InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        try {
            View currentFocusedView = mActivity.getCurrentFocus();
            // Hide the soft keyboard if a view currently has focus
            if (currentFocusedView != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
            }
        } catch (Exception ex) {
        }

        // Initialize the ViewPager and set an adapter
        PagerSlidingTabStripForInviteFriend tabs = view.findViewById(R.id.tabs_invite_friend);

        // ARGB value with alpha 0x1A (26 of 255), about 10% white behind the tabs.
        tabs.setBackgroundColor(Color.parseColor("#1AFFFFFF"));
        tabs.setTextColor(Color.WHITE);
        tabs.setIndicatorColor(Color.YELLOW);
        tabs.setDividerColor(Color.WHITE);
        tabs.setIndicatorHeight(6);
        tabs.setAllCaps(false);

        ViewPager pager = view.findViewById(R.id.viewpager_invite_friend);
        InviteFriendTabStrip.MyPagerAdapter adapter = new InviteFriendTabStrip.MyPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        // The start page is chosen before the strip is attached, so the strip sees the pager
        // already on tabPosition.
        pager.setCurrentItem(tabPosition);

        // Attach the ViewPager to the tab strip
        tabs.setViewPager(pager);

        return view;
    }

    /**
     * Only calls the base class; all setup is done in onCreateView.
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

            // Positions 0 and 1 build their pages from the same static values, so both pages act
            // on the same league and share the caller's label and button.
            switch (position) {
                case 0:
                    fragment = InviteAllFriendsFragment.newInstance(strLeagueID, strLeagueName,  strLeagueType, strInviteParam, tvInviteFriendAllow,btnCommonButton, globalContext, mActivity);
                    break;
                case 1:
                    fragment = InviteViaEmailFragment.newInstance(strLeagueID, strLeagueName,  strLeagueType, strInviteParam, tvInviteFriendAllow,btnCommonButton, globalContext, mActivity);
                    break;
            }
            return fragment;
        }
    }
}
