/*
 * Shows the drafted players as a list whose adapter keeps no copy of them. Every count and row is
 * read from the activity's static draftedPlayerData at the moment the list asks. The rows
 * therefore follow whatever that list holds whenever the list view next redraws or is notified.
 * Each onCreateView replaces the static listDraftedPlayer with the new list view.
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
import com.bralevia.fantasyfist.app.setter_getter.BiddingDraftedPlayerData;

/**
 * Drafting screen tab listing DraftingPlayerActivity.draftedPlayerData, which the activity refills.
 */
public class BiddingDraftedPlayerFragment extends Fragment {

    /**
     * Holds only the list view from the most recent onCreateView, and is null until the first one
     * runs.
     */
    public static ListView listDraftedPlayer;

    /**
     * The title is not used; every call returns a plain new instance.
     */
    public static Fragment newInstance(String title) {
        return new BiddingDraftedPlayerFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listDraftedPlayer = new ListView(getActivity());
        listDraftedPlayer.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return DraftingPlayerActivity.draftedPlayerData.size();
            }

            @Override
            public Object getItem(int position) {
                return DraftingPlayerActivity.draftedPlayerData.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused without clearing it. All five fields are set below on
                // every call, so no values from an earlier row remain.
                View view = convertView != null ? convertView : inflater.inflate(R.layout.row_bidding_drafted_player, parent, false);
                // Name and position are trimmed before ShortName shortens them; country, amount
                // and own-buy are shown as given.
                BiddingDraftedPlayerData data = DraftingPlayerActivity.draftedPlayerData.get(position);
                ((TextView) view.findViewById(R.id.tvDraftedPlayerName)).setText(ShortName.longToShortPlayerName(data.getPlayerName().trim()));
                ((TextView) view.findViewById(R.id.tvDraftedPlayerCountry)).setText(data.getPlayer_country_id());
                ((TextView) view.findViewById(R.id.tvDraftedPlayerPosition)).setText(ShortName.longToShortPlayerCategory(data.getPlayerPosition().trim()));
                ((TextView) view.findViewById(R.id.tvDraftedPlayerAmount)).setText(data.getPlayerAmount());
                ((TextView) view.findViewById(R.id.tvDraftedPlayerOwnBuy)).setText(data.getPlayerOwnBuy());
                return view;
            }
        });
        return listDraftedPlayer;
    }
}
