/*
 * Shows the static list of open exchange transactions, handing the adapter the league context that
 * newInstance stored. An empty list gives a no-data text instead. newInstance must run before the
 * view is created, because onCreateView reads the values it stores.
 */
package com.bralevia.fantasyfist.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.adapter.ExchangePlayerOpenTransactionAdapter;
import com.bralevia.fantasyfist.app.setter_getter.ExchangePlayerTransactionData;
import com.bralevia.fantasyfist.app.setter_getter.MyLeagueData;
import com.bralevia.fantasyfist.app.setter_getter.OpenLeagueData;

import java.util.ArrayList;

/**
 * Exchange panel tab listing the open transactions that GetOpenTransactionWSCall publishes here.
 */
public class ExchangePlayerOpenTransFragment extends Fragment {

    public static ArrayList<ExchangePlayerTransactionData> sExchangePlayerOpenTransaction = new ArrayList<>();
    /**
     * These four fields are static, so the values from the latest newInstance call are the ones
     * every instance passes on, whichever instance that call created.
     */
    private static int sItemPosition;
    private static MyLeagueData sMyLeagueData;
    private static OpenLeagueData sOpenLeagueData;
    private static String sWhereFrom;

    /**
     * Context and activity are not used.
     */
    public static Fragment newInstance(Context context, AppCompatActivity activity, int itemPosition, MyLeagueData myLeagueData, OpenLeagueData openLeagueData, String whereFrom) {
        sItemPosition = itemPosition;
        sMyLeagueData = myLeagueData;
        sOpenLeagueData = openLeagueData;
        sWhereFrom = whereFrom;
        return new ExchangePlayerOpenTransFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Callers rebuild the tab strip after each load, so a copy of the current list is shown.
        if (sExchangePlayerOpenTransaction.isEmpty()) {
            TextView tvNoDataFound = new TextView(getActivity());
            tvNoDataFound.setText(R.string.response_no_data_found);
            return tvNoDataFound;
        }
        ListView lvOpenTransaction = new ListView(getActivity());
        // getParentFragment() must be non-null here, so this fragment has to be nested inside a
        // parent fragment; the adapter receives that parent's fragment manager.
        lvOpenTransaction.setAdapter(new ExchangePlayerOpenTransactionAdapter(getActivity(), new ArrayList<>(sExchangePlayerOpenTransaction), sItemPosition, sMyLeagueData, sOpenLeagueData, sWhereFrom, getParentFragment().getFragmentManager()));
        return lvOpenTransaction;
    }
}
