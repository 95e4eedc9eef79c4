/*
 * Shows the user's redeem transaction history in a pull-to-refresh list, fetched through
 * GetRedeemTransactionWSCall for the stored user id. newInstance stores the context and activity
 * in static fields. onCreateView binds the layout's views into static fields too, so the static
 * onDataUpdate and its listener can reach them. newInstance must therefore run before
 * onCreateView, and onCreateView's online branch before any onDataUpdate. onPreSuccess picks the
 * inline progress bar for a first load or the swipe spinner for a refresh, and onSuccess either
 * sorts and rebinds the shared list or shows a message.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.Application;
import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.adapter.RedeemTransactionHistoryAdapter;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.setter_getter.RedeemsTransactionHistoryData;
import com.bralevia.fantasyfist.app.webservices.GetRedeemTransactionWSCall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * This page is used for display transaction history. It has single list
 *
 */
@SuppressLint("NewApi")
public class RedeemTransactionFragment extends Fragment {


    /**
     * Set only by newInstance, and used for the web call, the adapters, the dialogs and every
     * online check.
     */
    private static Context globalContext;
    public static ProgressBar processRedeemTransaction;
    public static SwipeRefreshLayout srlRedeemTransaction;
    public static ListView lvRedeemTransaction;
    public static TextView tvNoDataFound;
    public static RelativeLayout horizontalRow;
    /**
     * Shared by every instance and by the listener; this class only sorts, clears and displays it
     * and never adds entries itself.
     */
    public static ArrayList<RedeemsTransactionHistoryData> sRedeemTransactionData = new ArrayList<RedeemsTransactionHistoryData>();

    static AppCompatActivity mActivity;

    /**
     * Arguments go into static fields rather than a Bundle, so a later newInstance call also
     * replaces the context and activity seen by any existing instance.
     */
    public static Fragment newInstance(Context context, AppCompatActivity activity) {
        RedeemTransactionFragment myFragment = new RedeemTransactionFragment();
        globalContext = context;
        mActivity = activity;
        return myFragment;
    }

    /**
     * Starts one GetRedeemTransactionWSCall for the current user id and passes swipeRefreshed to
     * it; a flag of the same name comes back to onPreSuccess to choose the loading indicator.
     */
    public static void onDataUpdate(boolean swipeRefreshed) {

       GetRedeemTransactionWSCall getRedeemTransactionWSCall = new GetRedeemTransactionWSCall
                (swipeRefreshed, globalContext,  Application.preferences.getUserID());
        getRedeemTransactionWSCall.setListener(new GetRedeemTransactionWSCall
                .RedeemTransactionListener() {
            @Override
            public void onPreSuccess(boolean swipeRefreshed) {
                tvNoDataFound.setVisibility(View.GONE);
                // A refresh keeps the list on screen under the swipe spinner, while a first load
                // hides the list and header row behind the progress bar.
                if (swipeRefreshed) {
                    processRedeemTransaction.setVisibility(View.GONE);
                    lvRedeemTransaction.setVisibility(View.VISIBLE);
                    srlRedeemTransaction.setRefreshing(true);
                    // The header row shows only when rows are already loaded: an empty list gives
                    // INVISIBLE, and three entries give VISIBLE.
                    if(sRedeemTransactionData != null && sRedeemTransactionData.size() <= 0) {
                        horizontalRow.setVisibility(View.INVISIBLE);
                    } else {
                        horizontalRow.setVisibility(View.VISIBLE);
                    }
                } else {
                    processRedeemTransaction.setVisibility(View.VISIBLE);
                    horizontalRow.setVisibility(View.INVISIBLE);
                    lvRedeemTransaction.setVisibility(View.INVISIBLE);

                }
            }

            @Override
            public void onSuccess(int success, String msg) {


                // Both indicators are cleared for every status, so a code other than 0, 1, 902 or
                // 903 does only this and leaves the rest of the views as they were.
                processRedeemTransaction.setVisibility(View.GONE);
                srlRedeemTransaction.setRefreshing(false);

                if (success == 0) {

                    tvNoDataFound.setVisibility(View.GONE);
                    horizontalRow.setVisibility(View.VISIBLE);
                    lvRedeemTransaction.setVisibility(View.VISIBLE);

                    // Sorts in descending order of the created-date string, ignoring case, because
                    // the comparator compares item2 to item1; for strings "b" and "A", the "b"
                    // entry comes first.
                    Collections.sort(sRedeemTransactionData,
                            new Comparator<RedeemsTransactionHistoryData>()
                            {
                                @Override
                                public int compare(RedeemsTransactionHistoryData item1, RedeemsTransactionHistoryData item2)
                                {
                                    return item2.getRewardCreatedDate().compareToIgnoreCase(item1.getRewardCreatedDate());
                                }
                            });

                    // A new adapter is set on each success instead of notifying an existing one.
                    lvRedeemTransaction.setAdapter(new RedeemTransactionHistoryAdapter(globalContext,
                            sRedeemTransactionData));

                } else if (success == 1) {

                    // Codes 1 and 903 show the service's message and 902 shows the fixed time-out
                    // text; all three empty the shared list and bind an empty adapter, so old rows
                    // disappear.
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    tvNoDataFound.setText(msg);
                    horizontalRow.setVisibility(View.INVISIBLE);
                    sRedeemTransactionData.clear();
                    lvRedeemTransaction.setAdapter(new RedeemTransactionHistoryAdapter(globalContext,
                            sRedeemTransactionData));
                    lvRedeemTransaction.setVisibility(View.VISIBLE);
                } else if (success == 903) {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    tvNoDataFound.setText(msg);
                    horizontalRow.setVisibility(View.INVISIBLE);
                    sRedeemTransactionData.clear();
                    lvRedeemTransaction.setAdapter(new RedeemTransactionHistoryAdapter(globalContext,
                            sRedeemTransactionData));
                    lvRedeemTransaction.setVisibility(View.VISIBLE);
                } else if (success == 902) {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    tvNoDataFound.setText(R.string.msg_time_out);
                    horizontalRow.setVisibility(View.INVISIBLE);
                    sRedeemTransactionData.clear();
                    lvRedeemTransaction.setAdapter(new RedeemTransactionHistoryAdapter(globalContext,
                            sRedeemTransactionData));
                    lvRedeemTransaction.setVisibility(View.VISIBLE);
                }
            }
        }).execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView;
        // Hides the soft keyboard of the view that has focus in the activity; any exception here
        // is swallowed, so the view is still built.
        InputMethodManager mgr = (InputMethodManager) mActivity.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            final View v = mActivity.getCurrentFocus();


            if (v != null) mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
        }
        // Only the online branch binds the progress bar, list, header row and message text;
        // offline, only the swipe layout is looked up.
        if (Utility.isOnline(globalContext)) {

            rootView = inflater.inflate(R.layout.fragment_redeem_transaction, container, false);
            processRedeemTransaction = (ProgressBar) rootView.findViewById(R.id.processRedeemTransaction);
            horizontalRow = (RelativeLayout) rootView.findViewById(R.id.horizontalRow);
            lvRedeemTransaction = (ListView) rootView.findViewById(R.id.lvRedeemTransaction);
            tvNoDataFound = (TextView) rootView.findViewById(R.id.tvNoDataFound);
            srlRedeemTransaction = (SwipeRefreshLayout) rootView.findViewById(R.id.srlRedeemTransaction);

            srlRedeemTransaction.setColorSchemeResources(R.color.primary, R.color
                    .orange, R.color.primaryDark, R.color.green, R.color.blue);

            // The spinner starts on before the first request, and onSuccess turns it off.
            srlRedeemTransaction.setRefreshing(true);

            // A pull re-checks connectivity; when offline, it stops the spinner at once and shows
            // the dialog instead of calling the service.
            srlRedeemTransaction.setOnRefreshListener(new SwipeRefreshLayout
                    .OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (Utility.isOnline(globalContext)) {
                        onDataUpdate(true);
                    } else {
                        srlRedeemTransaction.setRefreshing(false);
                        new MessageDialog(globalContext, R.string.no_internet);
                    }
                }
            });
            // A second connectivity check runs just before the first load; if it fails, the
            // spinner is turned off and the no-internet dialog is shown.
            if (Utility.isOnline(globalContext)) {
                onDataUpdate(false);
            } else {
                srlRedeemTransaction.setRefreshing(false);
                new MessageDialog(globalContext, R.string.no_internet);
            }


        } else {

            // Offline, the layout is still inflated so the fragment has a view, with the spinner
            // off and a no-internet dialog on top.
            rootView = inflater.inflate(R.layout.fragment_redeem_transaction, container, false);
            srlRedeemTransaction = (SwipeRefreshLayout) rootView.findViewById(R.id.srlRedeemTransaction);
            srlRedeemTransaction.setColorSchemeResources(R.color.primary, R.color
                    .orange, R.color.primaryDark, R.color.green, R.color.blue);
            srlRedeemTransaction.setRefreshing(false);
            new MessageDialog(globalContext, R.string.no_internet);

        }
        return rootView;


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
    }


}
