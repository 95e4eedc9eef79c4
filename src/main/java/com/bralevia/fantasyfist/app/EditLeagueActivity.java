/*
 * Turns the create form into an edit form: load fills the fields from the intent's string array
 * instead of fetching tournaments, save posts the edited values to EDIT_LEAGUE, and onReply
 * returns to Home once the server's message is acknowledged. The inherited validation still runs
 * before save, using the raised minTeam.
 */
package com.bralevia.fantasyfist.app;

import android.widget.TextView;

import com.bralevia.fantasyfist.app.adapter.TournamentDropDownAdapter;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.setter_getter.TournamentData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The league form filled from MyLeagueAdapter's EditLeagueArray (name, tournament id and name, draft
 * date, draft time, type, teams joined, league id, number of teams, role); saves through EDIT_LEAGUE.
 */
public class EditLeagueActivity extends CreateLeagueActivity {

    /**
     * Read in load for the fields and again in save for the league id at index 7.
     */
    private String[] editLeagueArray;

    @Override
    protected void load() {
        editLeagueArray = getIntent().getStringArrayExtra("EditLeagueArray");
        ((TextView) findViewById(R.id.tvPageTitle)).setText(R.string.edit_league_title);
        btnSave.setText(R.string.league_btn_save);

        // The one tournament the league belongs to; the spinner is locked on it, so the tournament
        // can't change.
        TournamentData data = new TournamentData(editLeagueArray[2]);
        data.setTournamentID(editLeagueArray[1]);
        tournamentList.add(data);
        spnTournament.setAdapter(new TournamentDropDownAdapter(this, tournamentList));
        spnTournament.setEnabled(false);

        edtLeagueName.setText(editLeagueArray[0]);
        edtDraftDate.setText(editLeagueArray[3]);
        edtDraftTime.setText(editLeagueArray[4]);
        rbPrivate.setChecked(editLeagueArray[5].equalsIgnoreCase("Private"));
        // The league can't shrink below the teams already in it.
        minTeam = Math.max(minTeam, Integer.parseInt(editLeagueArray[6]));
        // Index 8 is the league's team count; index 6, used above, is the teams already joined.
        edtNoOfTeam.setText(editLeagueArray[8]);
    }

    @Override
    protected void save() {
        List<NameValueGroup> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.EDIT_LEAGUE.PARAM_REQUEST_EDIT_LEAGUE_USER_ID, Application.preferences.getUserID()));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.EDIT_LEAGUE.PARAM_REQUEST_EDIT_LEAGUE_LEAGUE_ID, editLeagueArray[7]));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.EDIT_LEAGUE.PARAM_REQUEST_EDIT_LEAGUE_LEAGUE_NAME, leagueName()));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.EDIT_LEAGUE.PARAM_REQUEST_EDIT_LEAGUE_LEAGUE_TYPE, leagueType()));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.EDIT_LEAGUE.PARAM_REQUEST_EDIT_LEAGUE_NO_OF_TEAM, edtNoOfTeam.getText().toString()));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.EDIT_LEAGUE.PARAM_REQUEST_EDIT_LEAGUE_LEAGUE_DATETIME, draftDateTime()));
        new WSCall(RestApi.METHODS.EDIT_LEAGUE.EDIT_LEAGUE_WS, nameValuePairs).execute();
    }

    /** Saved: back to My Leagues, which reloads the league. */
    @Override
    protected void onReply(String ws, JSONObject reply, String message) {
        // ws and reply go unused: load sends no request, so the only call from this screen is the
        // edit.
        new MessageDialog(this, message, new MessageDialog.onButtonClickListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });
    }
}
