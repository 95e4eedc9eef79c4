/*
 * Shows one league's detail screen. onCreate builds a custom toolbar view with a coin label and
 * fills the label from the stored coin balance. It then hands that view, the toolbar and the
 * league data from the intent extras to a fresh LeagueDetailTabStrip. Tapping the coin label opens
 * GetCoinsActivity for a result, and only a RESULT_OK reply makes showCoin reread the stored
 * balance. Back starts HomeActivity with a page_type chosen from the one this screen was opened
 * with, then finishes. The static tv field is reassigned in each onCreate, so it points at the
 * label of the most recently created instance.
 */
package com.bralevia.fantasyfist.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.page_sliding_tab.LeagueDetailTabStrip;
import com.bralevia.fantasyfist.app.setter_getter.LeagueUserFFScoreDataItem;
import com.bralevia.fantasyfist.app.setter_getter.MyLeagueData;
import com.bralevia.fantasyfist.app.setter_getter.OpenLeagueData;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * League screen: hosts LeagueDetailTabStrip under a toolbar with the page title and coin label.
 */
public class MyLeagueActivity extends AppCompatActivity {

    /**
     * Request code for the coin store; onActivityResult refreshes the label only for this code
     * together with RESULT_OK.
     */
    private static final int GET_COIN_REQUEST = 0;
    /**
     * Coin label in the toolbar; PlayerFragment updates it after a bid.
     */
    public static TextView tv;
    /**
     * Taken from the page_type extra in onCreate; onBackPressed calls methods on it, so every
     * starter must supply that extra.
     */
    private String pageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tab strip and its pages are built afresh below; the ones the system would restore
        // read inputs that only their newInstance gives.
        super.onCreate(null);
        setContentView(R.layout.activity_my_league);

        Intent in = getIntent();
        pageType = in.getStringExtra("page_type");

        // Fragments and adapters look up tvPageTitle in this view.
        ViewGroup v = (ViewGroup) getLayoutInflater().inflate(R.layout.row_custom_actionbar_home, null);
        // Assigned before showCoin, because showCoin writes into this static label.
        tv = (TextView) v.findViewById(R.id.tvCoin);
        showCoin();
        tv.setVisibility(View.VISIBLE);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(MyLeagueActivity.this, GetCoinsActivity.class), GET_COIN_REQUEST);
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarMyLeague);
        toolbar.setTitle("");
        toolbar.addView(v);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The offline notice is only shown; the tab strip is still created below either way.
        if (!Utility.isOnline(this)) {
            new MessageDialog(this, R.string.no_internet);
        }
        // Missing int extras default to 0 and missing serializable extras arrive as null; the
        // unchecked cast expects MyLeagueUserFFScore to hold an ArrayList of
        // LeagueUserFFScoreDataItem.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, LeagueDetailTabStrip.newInstance(
                in.getIntExtra("TabPositionForMyLeagueDetail", 0),
                (OpenLeagueData) in.getSerializableExtra("OpenLeagueData"),
                pageType, v, this, this, toolbar,
                getResources().getStringArray(R.array.league_detail_tab_title_array),
                (MyLeagueData) in.getSerializableExtra("LeagueArray"),
                in.getIntExtra("ItemPosition", 0),
                (ArrayList<LeagueUserFFScoreDataItem>) in.getSerializableExtra("MyLeagueUserFFScore")), LeagueDetailTabStrip.TAG).commit();
    }

    /**
     * Leaves the label unchanged when no coin value is stored. Otherwise it parses the value as a
     * double and groups the digits; the pattern's last grouping interval of three applies
     * throughout, so "55000" shows as "55,000" and 1234567 as "1,234,567".
     */
    private void showCoin() {
        if (Utility.isNotNull(Application.preferences.getUserCoin())) {
            tv.setText(new DecimalFormat("##,##,##0").format(Double.parseDouble(Application.preferences.getUserCoin())));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled store returns without RESULT_OK, so the old balance stays on the label.
        if (requestCode == GET_COIN_REQUEST && resultCode == RESULT_OK) {
            showCoin();
        }
    }

    @Override
    public void onBackPressed() {
        // Every starter finishes itself, so Back opens Home on the tab the user came from.
        Intent i = new Intent(this, HomeActivity.class);
        // For example, FromOpenLeague returns to the join-league page. Any value starting with
        // from_push_Notification collapses to exactly that prefix. Every other value, such as
        // FromMyLeague, lands on page_type_my_team.
        if (pageType.equalsIgnoreCase("FromOpenLeague")) {
            i.putExtra("page_type", "page_type_join_league");
        } else if (pageType.startsWith("from_push_Notification")) {
            i.putExtra("page_type", "from_push_Notification");
        } else {
            i.putExtra("page_type", "page_type_my_team");
        }
        startActivity(i);
        finish();
    }
}
