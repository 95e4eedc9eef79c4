/*
 * Shows the static list of all exchange transactions in a list view, or a no-data text when that
 * list is empty at the time the view is created.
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
import com.bralevia.fantasyfist.app.adapter.ExchangePlayerAllTransactionAdapter;
import com.bralevia.fantasyfist.app.setter_getter.ExchangePlayerTransactionData;

import java.util.ArrayList;

/**
 * Exchange panel tab listing every transaction that GetAllTransactionWSCall publishes here.
 */
public class ExchangePlayerAllTransFragment extends Fragment {

    /**
     * Shared by every instance and read only in onCreateView, so changes made afterwards appear
     * only once the view is created again.
     */
    public static ArrayList<ExchangePlayerTransactionData> sExchangePlayerAllTransaction = new ArrayList<>();

    /**
     * Neither argument is used.
     */
    public static Fragment newInstance(Context context, AppCompatActivity activity) {
        return new ExchangePlayerAllTransFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Callers rebuild the tab strip after each load, so a copy of the current list is shown.
        if (sExchangePlayerAllTransaction.isEmpty()) {
            // Emptiness is judged when the view is made, so a tab built while the list was empty
            // keeps this text until it is rebuilt.
            TextView tvNoDataFound = new TextView(getActivity());
            tvNoDataFound.setText(R.string.response_no_data_found);
            return tvNoDataFound;
        }
        ListView lvAllTransaction = new ListView(getActivity());
        lvAllTransaction.setAdapter(new ExchangePlayerAllTransactionAdapter(getActivity(), new ArrayList<>(sExchangePlayerAllTransaction)));
        return lvAllTransaction;
    }
}
