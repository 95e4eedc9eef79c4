/*
 * Builds the reward centre screen. A custom toolbar view gets a visible coin label and a fixed
 * title. A ViewPager's adapter gives one page per entry of reward_tab_title_array, and a
 * PagerSlidingTabStripForHome is styled and bound to that pager. The first page is a
 * RewardFragment that receives both the point label from the layout and the toolbar's coin label,
 * so it can update them; every later position yields a RedeemTransactionFragment.
 */
package com.bralevia.fantasyfist.app;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.fragments.RedeemTransactionFragment;
import com.bralevia.fantasyfist.app.fragments.RewardFragment;
import com.bralevia.fantasyfist.app.page_sliding_tab.PagerSlidingTabStripForHome;

/**
 * The reward centre: rewards to claim and the redeem history, as two tabs.
 */
public class RewardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are built afresh below; the ones the system would restore read inputs that
        // only their newInstance gives.
        super.onCreate(null);
        setContentView(R.layout.activity_reward);

        ViewGroup v = (ViewGroup) getLayoutInflater().inflate(R.layout.row_custom_actionbar_home, null);
        // Final so that the adapter's getItem can pass it to RewardFragment; its text is not set
        // here.
        final TextView tvCoin = (TextView) v.findViewById(R.id.tvCoin);
        tvCoin.setVisibility(View.VISIBLE);
        ((TextView) v.findViewById(R.id.tvPageTitle)).setText(R.string.reward_center_title);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarReward);
        toolbar.setTitle("");
        toolbar.addView(v);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        final TextView tvUserPoint = (TextView) findViewById(R.id.tvUserPoint);
        final String[] tabTitle = getResources().getStringArray(R.array.reward_tab_title_array);
        ViewPager pager = (ViewPager) findViewById(R.id.viewpagerReward);
        // FragmentPagerAdapter keeps the fragments it creates in the fragment manager, so getItem
        // runs only the first time a position is needed.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitle[position];
            }

            @Override
            public int getCount() {
                // The title array's length sets the page count, so one more title means one more
                // page; any position past 0 gets a RedeemTransactionFragment.
                return tabTitle.length;
            }

            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return RewardFragment.newInstance(RewardActivity.this, RewardActivity.this, tvUserPoint, tvCoin);
                }
                return RedeemTransactionFragment.newInstance(RewardActivity.this, RewardActivity.this);
            }
        });

        PagerSlidingTabStripForHome tabs = (PagerSlidingTabStripForHome) findViewById(R.id.tabsReward);
        tabs.setTextColor(Color.WHITE);
        tabs.setIndicatorColor(Color.YELLOW);
        tabs.setIndicatorHeight(6);
        tabs.setAllCaps(false);
        tabs.setViewPager(pager);
    }
}
