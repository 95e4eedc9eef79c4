/*
 * Drives the league form: onCreate binds the views, wires the date and time pickers and the save
 * button, then calls load, which a subclass may override along with save and onReply. A tap on
 * save checks connectivity, then isValid, and only then save, which builds the request from the
 * field helpers and starts a WSCall. WSCall runs the request on a worker thread and, on error code
 * 0, passes the parsed reply to onReply, which tells the tournament list from the create reply by
 * web-service name. The spinner, tournamentList and minTeam are the state that validation and
 * saving share with a subclass.
 */
package com.bralevia.fantasyfist.app;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bralevia.fantasyfist.app.adapter.TournamentDropDownAdapter;
import com.bralevia.fantasyfist.app.common.LoadingDialog;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.setter_getter.TournamentData;

import java.net.ConnectException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * League form: name, public or private, number of teams and draft date/time. Creates a league for a
 * tournament, then goes on to the invites; EditLeagueActivity reuses it to edit one.
 */
public class CreateLeagueActivity extends AppCompatActivity {

    protected EditText edtLeagueName, edtNoOfTeam, edtDraftDate, edtDraftTime;
    protected RadioButton rbPrivate;
    protected Spinner spnTournament;
    protected Button btnSave;
    /**
     * Backs the spinner; the spinner's selected position indexes this list, so it must hold
     * exactly what the adapter was given.
     */
    protected ArrayList<TournamentData> tournamentList = new ArrayList<>();
    /**
     * Home tab to reopen on back, taken from the starting intent's page_type extra; null if the
     * caller sent none.
     */
    protected String pageType;
    /**
     * Lowest team count isValid accepts; 2 here, and a subclass may raise it before validation
     * runs.
     */
    protected int minTeam = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_league);
        pageType = getIntent().getStringExtra("page_type");

        View v = getLayoutInflater().inflate(R.layout.row_custom_actionbar_home, null);
        ((TextView) v.findViewById(R.id.tvPageTitle)).setText(R.string.create_league_title);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarCreateLeague);
        // Cleared so only the inflated title view shows in the toolbar.
        toolbar.setTitle("");
        toolbar.addView(v);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        spnTournament = (Spinner) findViewById(R.id.spnTournament);
        edtLeagueName = (EditText) findViewById(R.id.edtLeagueName);
        rbPrivate = (RadioButton) findViewById(R.id.rbPrivate);
        edtNoOfTeam = (EditText) findViewById(R.id.edtNoOfTeam);
        edtDraftDate = (EditText) findViewById(R.id.edtDraftDate);
        edtDraftTime = (EditText) findViewById(R.id.edtDraftTime);
        btnSave = (Button) findViewById(R.id.btnSaveLeague);

        edtDraftDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on the date already entered, or on today when the fields can't be parsed
                // yet.
                Calendar c = draftCalendar();
                DatePickerDialog dialog = new DatePickerDialog(CreateLeagueActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months are zero-based, so month 0 is written as 01; the
                        // zero-padded yyyy-MM-dd form matches the pattern draftCalendar parses.
                        edtDraftDate.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // Past days can't be picked; since the bound is one second before now, today stays
                // selectable.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dialog.show();
            }
        });
        edtDraftTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = draftCalendar();
                new TimePickerDialog(CreateLeagueActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        // Seconds are fixed at 00 so the date and time joined with a space match
                        // "yyyy-MM-dd HH:mm:ss".
                        edtDraftTime.setText(String.format(Locale.US, "%02d:%02d:00", hour, minute));
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, only the message shows: no validation and no request.
                if (!Utility.isOnline(CreateLeagueActivity.this)) {
                    new MessageDialog(CreateLeagueActivity.this, R.string.no_internet);
                } else if (isValid()) {
                    save();
                }
            }
        });
        // Called last because a subclass's load fills views that are only bound above.
        load();
    }

    /** Loads the tournaments to choose from; EditLeagueActivity fills the form instead. */
    protected void load() {
        // The tournament list call takes no parameters.
        new WSCall(RestApi.METHODS.GET_TOURNAMENT_LIST.GET_TOURNAMENT_LIST_WS, new ArrayList<NameValueGroup>()).execute();
    }

    /**
     * Parses the two fields joined by a space; if either is empty or malformed the ParseException
     * is swallowed and the calendar stays at the current time, e.g. both empty gives " ", which
     * fails and yields now.
     */
    private Calendar draftCalendar() {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(edtDraftDate.getText() + " " + edtDraftTime.getText()));
        } catch (ParseException ignore) {
        }
        return c;
    }

    /**
     * Checks run in order and only the first failure is reported; true only when every check
     * passes. A blank or non-numeric team count stays 0 and so fails the minimum check.
     */
    private boolean isValid() {
        int noOfTeam = 0;
        try {
            noOfTeam = Integer.parseInt(edtNoOfTeam.getText().toString());
        } catch (NumberFormatException ignore) {
        }
        // No selection while the list reply is pending, or when every tournament was filtered out.
        if (spnTournament.getSelectedItem() == null) {
            new MessageDialog(this, R.string.msg_select_tournament);
        } else if (edtLeagueName.getText().toString().trim().length() == 0) {
            edtLeagueName.setError(getString(R.string.msg_enter_league_name));
        } else if (noOfTeam < minTeam || (tournament().getTournamentTotalTeam() > 0 && noOfTeam > tournament().getTournamentTotalTeam())) {
            edtNoOfTeam.setError(getString(R.string.msg_valid_no_of_team));
        } else if (edtDraftDate.length() == 0 || edtDraftTime.length() == 0) {
            new MessageDialog(this, R.string.msg_select_draft_date_time);
        } else {
            return true;
        }
        return false;
    }

    protected TournamentData tournament() {
        // The spinner's selected item, cast back to the type the adapter holds.
        return (TournamentData) spnTournament.getSelectedItem();
    }

    protected String leagueName() {
        return edtLeagueName.getText().toString().trim();
    }

    protected String leagueType() {
        // These exact strings go to the server, and EditLeagueActivity compares against "Private"
        // ignoring case.
        return rbPrivate.isChecked() ? "Private" : "Public";
    }

    /** The draft date and time entered in device time, sent in server time. */
    protected String draftDateTime() {
        // Joined as "yyyy-MM-dd HH:mm:ss", the form the pickers write, before conversion.
        return Utility.convertDeviceTZToServerTZ(edtDraftDate.getText() + " " + edtDraftTime.getText());
    }

    /** Creating costs the league entry fee, so the balance is checked first. */
    protected void save() {
        // The stored balance is a string and is parsed before comparing; e.g. 40 coins against a
        // fee of 50 shows the message and sends nothing.
        if (Integer.parseInt(Application.preferences.getUserCoin()) < Application.preferences.getSettingEntryFeeForLeague()) {
            new MessageDialog(this, R.string.coins_not_sufficient);
            return;
        }
        List<NameValueGroup> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.CREATE_LEAGUE.PARAM_REQUEST_CREATE_LEAGUE_USER_ID, Application.preferences.getUserID()));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.CREATE_LEAGUE.PARAM_REQUEST_CREATE_LEAGUE_TOURNAMENT_ID, tournament().getTournamentID()));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.CREATE_LEAGUE.PARAM_REQUEST_CREATE_LEAGUE_LEAGUE_NAME, leagueName()));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.CREATE_LEAGUE.PARAM_REQUEST_CREATE_LEAGUE_LEAGUE_TYPE, leagueType()));
        // Sent as typed; isValid has already required it to parse as an integer within range.
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.CREATE_LEAGUE.PARAM_REQUEST_CREATE_LEAGUE_NO_OF_TEAM, edtNoOfTeam.getText().toString()));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.CREATE_LEAGUE.PARAM_REQUEST_CREATE_LEAGUE_LEAGUE_DATETIME, draftDateTime()));
        new WSCall(RestApi.METHODS.CREATE_LEAGUE.CREATE_LEAGUE_WS, nameValuePairs).execute();
    }

    /**
     * Handles a successful reply: the tournament list fills the spinner (on the tournament passed in,
     * if any); a created private league goes on to the invites, a public one (which the invite pages
     * do not send for) to My Leagues.
     */
    protected void onReply(String ws, JSONObject reply, String message) {
        // Dispatch by web-service name; any other name is handled below as the create reply.
        if (ws.equals(RestApi.METHODS.GET_TOURNAMENT_LIST.GET_TOURNAMENT_LIST_WS)) {
            JSONArray jArray = reply.optJSONArray(RestApi.METHODS.GET_TOURNAMENT_LIST.PARAM_RESPONSE_GET_TOURNAMENT_LIST_DATA);
            int selected = 0;
            // A missing data array leaves the list empty.
            for (int i = 0; jArray != null && i < jArray.length(); i++) {
                JSONObject dataObject = jArray.optJSONObject(i);
                // optInt gives 0 for a missing flag, so such entries are skipped too.
                if (dataObject.optInt(RestApi.METHODS.GET_TOURNAMENT_DETAIL.PARAM_RESPONSE_TOURNAMENT_IS_PLAYER_AVAILABLE) == 0) {
                    continue;
                }
                TournamentData data = new TournamentData(dataObject.optString(RestApi.METHODS.GET_TOURNAMENT_LIST.PARAM_RESPONSE_GET_TOURNAMENT_LIST_NAME));
                data.setTournamentID(dataObject.optString(RestApi.METHODS.GET_TOURNAMENT_LIST.PARAM_RESPONSE_GET_TOURNAMENT_LIST_ID));
                data.setTournamentTotalTeam(dataObject.optInt(RestApi.METHODS.GET_TOURNAMENT_LIST.PARAM_RESPONSE_GET_TOURNAMENT_LIST_TOTAL_TEAM));
                if (data.getTournamentID().equals(getIntent().getStringExtra("TournamentID"))) {
                    // The index this item takes once added. If no id matches the TournamentID
                    // extra, or the extra is absent, position 0 stays selected; with duplicate
                    // matches the last one wins.
                    selected = tournamentList.size();
                }
                tournamentList.add(data);
            }
            spnTournament.setAdapter(new TournamentDropDownAdapter(this, tournamentList));
            spnTournament.setSelection(selected);
            return;
        }
        // optString gives an empty string when the reply has no coin value, and the stored balance
        // changes only when Utility.isNotNull accepts it.
        String coin = reply.optString(RestApi.METHODS.CREATE_LEAGUE.PARAM_RESPONSE_CREATE_LEAGUE_USER_COIN);
        if (Utility.isNotNull(coin)) {
            Application.preferences.setUserCoin(coin);
        }
        // Defaults to Home on the My Leagues page; a private league switches the target class and
        // page_type below.
        final Intent i = new Intent(this, HomeActivity.class);
        i.putExtra("page_type", "page_type_create_my_league");
        if (rbPrivate.isChecked()) {
            i.setClass(this, InviteFriendActivity.class);
            i.putExtra("tabPosition", 0);
            // The new league id travels under the key "CreateLeagueArray".
            i.putExtra("CreateLeagueArray", reply.optString(RestApi.METHODS.CREATE_LEAGUE.PARAM_RESPONSE_CREATE_LEAGUE_LEAGUE_ID));
            i.putExtra("league_name", leagueName());
            // One team is the creator's, so e.g. 6 teams leave 5 invites.
            i.putExtra("AllowFriends", Integer.parseInt(edtNoOfTeam.getText().toString()) - 1);
            i.putExtra("LeagueType", leagueType());
            i.putExtra("InviteParam", "ViaCreateLeague");
            i.putExtra("page_type", "page_type_invite_friend");
        }
        // Navigation waits for the dialog's button; then this screen finishes.
        new MessageDialog(this, message, new MessageDialog.onButtonClickListener() {
            @Override
            public void onClick() {
                startActivity(i);
                finish();
            }
        });
    }

    /** The caller finished itself, so going back reopens Home on the tab page_type names. */
    @Override
    public void onBackPressed() {
        // pageType is passed on as received, so a null extra reaches Home as null.
        Intent i = new Intent(this, HomeActivity.class);
        i.putExtra("page_type", pageType);
        startActivity(i);
        finish();
    }

    /** Posts to a league web service and hands a successful reply to onReply. */
    protected class WSCall extends AsyncTask<Void, Void, Void> {
        private final String ws;
        private final List<NameValueGroup> nameValuePairs;
        private LoadingDialog mLoader;
        /**
         * Starts empty and is replaced only when a non-empty response parses as JSON.
         */
        private JSONObject reply = new JSONObject();
        /**
         * 0 success, 1 server message, 100 not authorized, 901 reply without an errorcode, 902
         * connect failure, 903 empty reply or any other exception; 901 matches no branch in
         * onPostExecute, so nothing is shown.
         */
        private int errorCode = 0;
        private String errorMessage = "";

        public WSCall(String ws, List<NameValueGroup> nameValuePairs) {
            this.ws = ws;
            this.nameValuePairs = nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
            mLoader = new LoadingDialog(CreateLeagueActivity.this);
            // The dialog isn't shown over an activity that is already finishing.
            if (!isFinishing()) {
                mLoader.show();
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The request runs on its own thread, which is joined at once, so the AsyncTask
                // thread waits and every field written inside is visible by onPostExecute.
                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String result = RestApi.getDataFromURL(RestApi.createURI(ws), nameValuePairs);
                            if (Utility.isNotNull(result)) {
                                reply = new JSONObject(result);
                                // 901 when the reply parses but lacks an errorcode.
                                errorCode = reply.optInt("errorcode", 901);
                                errorMessage = reply.optString("message");
                            } else {
                                errorCode = 903;
                            }
                        } catch (ConnectException e) {
                            errorCode = 902;
                            e.printStackTrace();
                        } catch (Exception e) {
                            errorCode = 903;
                            e.printStackTrace();
                        }
                    }
                });
                th.start();
                th.join();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (mLoader != null && mLoader.isShowing()) {
                mLoader.dismiss();
            }
            // Only code 0 reaches onReply, so it always gets a reply parsed from the server.
            if (errorCode == 0) {
                onReply(ws, reply, errorMessage);
            } else if (errorCode == 1) {
                new MessageDialog(CreateLeagueActivity.this, errorMessage);
            } else if (errorCode == 100) {
                new MessageDialog(CreateLeagueActivity.this, R.string.msg_not_authorize);
            } else if (errorCode == 903) {
                new MessageDialog(CreateLeagueActivity.this, R.string.msg_try_again);
            } else if (errorCode == 902) {
                new MessageDialog(CreateLeagueActivity.this, R.string.msg_time_out);
            }
            super.onPostExecute(aVoid);
        }
    }
}
