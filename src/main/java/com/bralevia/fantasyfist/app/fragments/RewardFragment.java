/*
 * Shows a list of rewards loaded through GetRewardWSCall and keeps the point and coin totals in
 * two TextViews owned by the caller. newInstance stores the context, the activity and those
 * TextViews in static fields, while the list, progress bar, message text and swipe layout are
 * instance fields bound in onCreateView. onDataUpdate runs the reward call and then starts
 * GetOperatorWSCall with no listener. The reward listener toggles the indicators, writes the point
 * total and binds RewardAdapter over sRewardData. onResume rewrites the coin total from
 * preferences each time the fragment resumes.
 */
package com.bralevia.fantasyfist.app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.Application;
import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.adapter.RewardAdapter;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.setter_getter.OperatorData;
import com.bralevia.fantasyfist.app.setter_getter.RewardData;
import com.bralevia.fantasyfist.app.webservices.GetOperatorWSCall;
import com.bralevia.fantasyfist.app.webservices.GetRewardWSCall;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * This page is used for display reward ffPoint. It has single list
 *
 */
@SuppressLint("NewApi")
public class RewardFragment extends Fragment {


    private static Context globalContext;
    private ProgressBar processReward;
    private SwipeRefreshLayout srlReward;
    private ListView lvReward;
    private TextView tvNoDataFound;
    private static TextView tvTotalUserPoint;
    private static TextView tvTotalUserCoin;
    /**
     * Handed to RewardAdapter on success; this class neither fills nor clears it.
     */
    public static ArrayList<RewardData> sRewardData = new ArrayList<RewardData>();
    public static ArrayList<OperatorData> sOperatorData = new ArrayList<OperatorData>();

    static AppCompatActivity mActivity;

    /**
     * userPoint and userCoin are views owned by the caller: the success handler and onResume write
     * into them, and RewardAdapter also receives both.
     */
    public static Fragment newInstance(Context context, AppCompatActivity activity,
                                       TextView userPoint, TextView userCoin) {
        RewardFragment myFragment = new RewardFragment();
        globalContext = context;
        mActivity = activity;
        tvTotalUserPoint = userPoint;
        tvTotalUserCoin = userCoin;
        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView;
        // Hides the soft keyboard of the view that has focus in the activity; exceptions are
        // swallowed so the view is still built.
        InputMethodManager mgr = (InputMethodManager) mActivity.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            final View v = mActivity.getCurrentFocus();


            if (v != null) mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
        }
        // Only the online branch binds the progress bar, list and message text that onDataUpdate's
        // listener uses.
        if (Utility.isOnline(globalContext)) {

            rootView = inflater.inflate(R.layout.fragment_reward, container, false);
            processReward = (ProgressBar) rootView.findViewById(R.id.processReward);
            lvReward = (ListView) rootView.findViewById(R.id.lvReward);
            tvNoDataFound = (TextView) rootView.findViewById(R.id.tvNoDataFound);
            srlReward = (SwipeRefreshLayout) rootView.findViewById(R.id.srlReward);

            srlReward.setColorSchemeResources(R.color.primary, R.color
                    .orange, R.color.primaryDark, R.color.green, R.color.blue);
            // The spinner is on before the first request, and onSuccess turns it off.
            srlReward.setRefreshing(true);

            // A pull re-checks connectivity and, when offline, stops the spinner and shows the
            // dialog instead of calling the service.
            srlReward.setOnRefreshListener(new SwipeRefreshLayout
                    .OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (Utility.isOnline(globalContext)) {
                        onDataUpdate(true);
                    } else {
                        srlReward.setRefreshing(false);
                        new MessageDialog(globalContext, R.string.no_internet);
                    }
                }
            });
            if (Utility.isOnline(globalContext)) {
                onDataUpdate(false);
            } else {
                srlReward.setRefreshing(false);
                new MessageDialog(globalContext, R.string.no_internet);
            }
        } else {

            // Offline, the layout is still inflated so the fragment has a view, with the spinner
            // off and a no-internet dialog shown.
            rootView = inflater.inflate(R.layout.fragment_reward, container, false);
            srlReward = (SwipeRefreshLayout) rootView.findViewById(R.id.srlReward);
            srlReward.setColorSchemeResources(R.color.primary, R.color
                    .orange, R.color.primaryDark, R.color.green, R.color.blue);
            srlReward.setRefreshing(false);
            new MessageDialog(globalContext, R.string.no_internet);

        }
        return rootView;


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Runs on every resume, whether or not the online branch ran. "##,##,##0" groups by the last
     * interval of three digits and rounds to a whole number, so a stored "1234567.8" shows as
     * 1,234,568.
     */
    @Override
    public void onResume() {
        super.onResume();
        DecimalFormat formatter = new DecimalFormat("##,##,##0");
        String userCoin = formatter.format
                (Double.parseDouble( Application.preferences.getUserCoin()));
        tvTotalUserCoin.setText(userCoin);

    }

    /**
     * Unlike the redeem history's static version, this is an instance method and so uses this
     * fragment's own view fields.
     */
    public void onDataUpdate(boolean swipeRefreshed) {

        GetRewardWSCall getRewardWSCall = new GetRewardWSCall
                (swipeRefreshed, globalContext);
        getRewardWSCall.setListener(new GetRewardWSCall.RewardListener() {
            @Override
            public void onPreSuccess(boolean swipeRefreshed) {
                tvNoDataFound.setVisibility(View.GONE);
                // A refresh keeps the list visible under the swipe spinner; a first load hides it
                // behind the progress bar.
                if (swipeRefreshed) {
                    processReward.setVisibility(View.GONE);
                    lvReward.setVisibility(View.VISIBLE);
                    srlReward.setRefreshing(true);
                } else {
                    processReward.setVisibility(View.VISIBLE);
                    lvReward.setVisibility(View.INVISIBLE);

                }
            }

            @Override
            public void onSuccess(int success, String msg) {
                srlReward.setRefreshing(false);
                processReward.setVisibility(View.GONE);
                if (success == 0) {

                    tvNoDataFound.setVisibility(View.GONE);
                    lvReward.setVisibility(View.VISIBLE);

                    // The point total uses the same grouping as the coin total, with the
                    // user_ff_point label in front and " P" after it; for example, 1500 points
                    // become the label followed by " 1,500 P".
                    DecimalFormat formatter = new DecimalFormat("##,##,##0");
                    String userPoint = formatter.format
                            (Double.parseDouble(Application.preferences.getUserPoint()));
                    tvTotalUserPoint.setText(globalContext.getResources().getString(R.string
                            .user_ff_point) + " " + userPoint + " P");
                    lvReward.setAdapter(new RewardAdapter(globalContext, mActivity, sRewardData,
                            tvTotalUserPoint, tvTotalUserCoin));

                } else if (success == 1) {

                    // On 1, 903 and 902 the message is shown, but the adapter and sRewardData are
                    // not touched, so rows from an earlier success stay in the list.
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    tvNoDataFound.setText(msg);
                    lvReward.setVisibility(View.VISIBLE);
                } else if (success == 903) {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    tvNoDataFound.setText(msg);
                    lvReward.setVisibility(View.VISIBLE);

                } else if (success == 902) {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    tvNoDataFound.setText(R.string.msg_time_out);
                    lvReward.setVisibility(View.VISIBLE);

                }
            }
        }).execute();


        // Started right after the reward call, without waiting for its result and with no listener
        // attached.
        new GetOperatorWSCall().execute();
    }
}
