/*
 * Shows the leader board in a list, with the signed-in user's rank and points in a line above it.
 * The data is fetched by LeaderBoardWSCall when the screen opens and again on each
 * swipe-to-refresh. Results arrive through the two public static lists, which onSuccess reads once
 * the call reports error code 0. When the device is offline, a dialog is shown and no call starts.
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

import com.bralevia.fantasyfist.app.adapter.LeaderBoardAdapter;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.setter_getter.LeaderBoardData;
import com.bralevia.fantasyfist.app.webservices.LeaderBoardWSCall;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Lists the leader board and the user's own rank, as LeaderBoardWSCall fills them.
 */
public class LeaderBoardActivity extends AppCompatActivity {

    /**
     * Static, so the contents outlive this activity instance; onSuccess reads them but never
     * clears them.
     */
    public static ArrayList<LeaderBoardData> sLeaderBoardData = new ArrayList<>();
    /**
     * Only the first entry is read, and only to build the my-rank text.
     */
    public static ArrayList<LeaderBoardData.CurrentUserRank> sCurrentUserRankData = new ArrayList<>();

    private SwipeRefreshLayout srlLeaderBoard;
    private ListView lvLeaderBoard;
    private ProgressBar processLeaderBoard;
    private TextView tvNoDataFound, tvMyRank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_board);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarLeaderBoard);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvMyRank = (TextView) findViewById(R.id.tvMyRank);
        lvLeaderBoard = (ListView) findViewById(R.id.lvLeaderBoard);
        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        processLeaderBoard = (ProgressBar) findViewById(R.id.processLeaderBoard);
        srlLeaderBoard = (SwipeRefreshLayout) findViewById(R.id.srlLeaderBoard);
        srlLeaderBoard.setColorSchemeResources(R.color.primary, R.color.orange, R.color.primaryDark, R.color.green, R.color.blue);
        srlLeaderBoard.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onDataUpdate(true);
            }
        });
        onDataUpdate(false);
    }

    /**
     * A true value means the swipe layout is already showing its own spinner. The flag is handed
     * to LeaderBoardWSCall and comes back in onPreSuccess, which then skips the centre progress
     * bar.
     */
    private void onDataUpdate(boolean swipeRefreshed) {
        if (!Utility.isOnline(this)) {
            // Stops a swipe spinner that would otherwise keep turning, because no callback will
            // arrive to stop it.
            srlLeaderBoard.setRefreshing(false);
            new MessageDialog(this, R.string.no_internet);
            return;
        }
        new LeaderBoardWSCall(swipeRefreshed, this, Application.preferences.getUserID()).setListener(new LeaderBoardWSCall.LeaderBoardListener() {
            @Override
            public void onPreSuccess(boolean swipeToRefresh) {
                tvNoDataFound.setVisibility(View.GONE);
                // A swipe refresh shows only the swipe spinner, never the centre bar as well.
                if (!swipeToRefresh) {
                    processLeaderBoard.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(int errorCode, String message) {
                // Both indicators are cleared here, whichever of them was started.
                srlLeaderBoard.setRefreshing(false);
                processLeaderBoard.setVisibility(View.GONE);
                if (errorCode == 0) {
                    lvLeaderBoard.setAdapter(new LeaderBoardAdapter(LeaderBoardActivity.this, sLeaderBoardData));
                    // An empty rank list leaves tvMyRank with its previous text.
                    if (!sCurrentUserRankData.isEmpty()) {
                        LeaderBoardData.CurrentUserRank rank = sCurrentUserRankData.get(0);
                        // getFFPoint must be a numeric string, or parseDouble throws. The pattern
                        // groups digits in threes and keeps no decimals, so "1234567.8" becomes
                        // "1,234,568".
                        String point = new DecimalFormat("##,##,##0").format(Double.parseDouble(rank.getFFPoint()));
                        tvMyRank.setText(getString(R.string.leader_board_my_rank, rank.getUserRank(), point));
                    }
                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    // The codes 902 and 903 map to fixed string resources. Any other non-zero code
                    // shows the server's own message.
                    if (errorCode == 902) {
                        tvNoDataFound.setText(R.string.msg_time_out);
                    } else if (errorCode == 903) {
                        tvNoDataFound.setText(R.string.msg_try_again);
                    } else {
                        tvNoDataFound.setText(message);
                    }
                }
            }
        }).execute();
    }
}
