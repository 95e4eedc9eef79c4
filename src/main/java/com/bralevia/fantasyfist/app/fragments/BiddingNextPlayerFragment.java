/*
 * Shows the upcoming players as a list whose adapter reads the activity's static nextPlayerData on
 * every count and row request. The rows follow whatever that list holds when the list view next
 * redraws or is notified. Each onCreateView replaces the static listNextPlayer with the new list
 * view.
 */
package com.bralevia.fantasyfist.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.DraftingPlayerActivity;
import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.common.ShortName;
import com.bralevia.fantasyfist.app.setter_getter.BiddingNextPlayerData;

/**
 * Drafting screen tab listing DraftingPlayerActivity.nextPlayerData, which the activity refills.
 */
public class BiddingNextPlayerFragment extends Fragment {

    /**
     * Holds only the list view from the most recent onCreateView, and is null until the first one
     * runs.
     */
    public static ListView listNextPlayer;

    /**
     * The title is not used; every call returns a plain new instance.
     */
    public static Fragment newInstance(String title) {
        return new BiddingNextPlayerFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listNextPlayer = new ListView(getActivity());
        listNextPlayer.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return DraftingPlayerActivity.nextPlayerData.size();
            }

            @Override
            public Object getItem(int position) {
                return DraftingPlayerActivity.nextPlayerData.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the drafted-player row layout, filling only name, country and position.
                View view = convertView != null ? convertView : inflater.inflate(R.layout.row_bidding_drafted_player, parent, false);
                BiddingNextPlayerData data = DraftingPlayerActivity.nextPlayerData.get(position);
                ((TextView) view.findViewById(R.id.tvDraftedPlayerName)).setText(ShortName.longToShortPlayerName(data.getPlayer_name().trim()));
                ((TextView) view.findViewById(R.id.tvDraftedPlayerCountry)).setText(data.getPlayer_country_id());
                ((TextView) view.findViewById(R.id.tvDraftedPlayerPosition)).setText(ShortName.longToShortPlayerCategory(data.getPlayer_position().trim()));
                // Amount and own-buy have no value for these players, so they are hidden. Every
                // row of this list hides them, so a recycled row never needs them made visible
                // again.
                view.findViewById(R.id.tvDraftedPlayerAmount).setVisibility(View.GONE);
                view.findViewById(R.id.tvDraftedPlayerOwnBuy).setVisibility(View.GONE);
                return view;
            }
        });
        return listNextPlayer;
    }
}
