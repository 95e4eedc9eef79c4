/*
 * Shows the user's FF point total and point history. onCreate wires the toolbar, list and
 * swipe-to-refresh, then loads once; every load goes through onDataUpdate, which checks
 * connectivity and starts FFPointHistoryWSCall with a listener. The listener hides the no-data
 * text before the call, shows the progress bar only on a first load, and on success binds the list
 * to the static sFFPointData; on failure it shows an error text instead of the list.
 */
package com.bralevia.fantasyfist.app;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.adapter.FFPointsAdapter;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.setter_getter.FFPointHistoryData;
import com.bralevia.fantasyfist.app.webservices.FFPointHistoryWSCall;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Lists the user's FF point history, as FFPointHistoryWSCall fills it.
 */
public class FFPointsActivity extends AppCompatActivity {

    /**
     * Static, so the web call and this screen share one list; the adapter is bound to it after
     * each successful call.
     */
    public static ArrayList<FFPointHistoryData> sFFPointData = new ArrayList<>();

    private SwipeRefreshLayout srlFFPoints;
    private ListView lvFFPoints;
    private ProgressBar processFFPoints;
    private TextView tvNoDataFound, tvUserPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ff_points);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarFFPoints);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvUserPoint = (TextView) findViewById(R.id.tvUserPoint);
        lvFFPoints = (ListView) findViewById(R.id.lvFFPoints);
        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        processFFPoints = (ProgressBar) findViewById(R.id.processFFPoints);
        srlFFPoints = (SwipeRefreshLayout) findViewById(R.id.srlFFPoints);
        // Colors cycled by the refresh indicator while it spins.
        srlFFPoints.setColorSchemeResources(R.color.primary, R.color.orange, R.color.primaryDark, R.color.green, R.color.blue);
        srlFFPoints.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onDataUpdate(true);
            }
        });
        // false marks a first load, so the progress bar shows instead of the swipe indicator.
        onDataUpdate(false);
    }

    private void onDataUpdate(boolean swipeRefreshed) {
        if (!Utility.isOnline(this)) {
            // Stops a swipe indicator that would otherwise keep spinning when no request is made.
            srlFFPoints.setRefreshing(false);
            new MessageDialog(this, R.string.no_internet);
            return;
        }
        new FFPointHistoryWSCall(swipeRefreshed, this, Application.preferences.getUserID()).setListener(new FFPointHistoryWSCall.FFPointHistoryListener() {
            @Override
            public void onPreSuccess(boolean swipeToRefresh) {
                tvNoDataFound.setVisibility(View.GONE);
                // On a swipe the layout's own indicator is already showing, so the progress bar
                // stays hidden.
                if (!swipeToRefresh) {
                    processFFPoints.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(int errorCode, String errorMessage, int strCurrentUserFFPoint) {
                // Both indicators are cleared whatever the outcome.
                srlFFPoints.setRefreshing(false);
                processFFPoints.setVisibility(View.GONE);
                if (errorCode == 0) {
                    // DecimalFormat groups by the last interval in the pattern, three digits here,
                    // so 1234567 becomes "1,234,567" with the default locale's separator.
                    String point = new DecimalFormat("##,##,##0").format(strCurrentUserFFPoint);
                    tvUserPoint.setText(getString(R.string.user_ff_point) + " " + point + " P");
                    // A fresh adapter each time so the list shows the data the call just loaded.
                    lvFFPoints.setAdapter(new FFPointsAdapter(FFPointsActivity.this, sFFPointData));
                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    // Timeout and retry codes get fixed texts; any other code shows the server's
                    // message.
                    if (errorCode == 902) {
                        tvNoDataFound.setText(R.string.msg_time_out);
                    } else if (errorCode == 903) {
                        tvNoDataFound.setText(R.string.msg_try_again);
                    } else {
                        tvNoDataFound.setText(errorMessage);
                    }
                }
            }
        }).execute();
    }
}
