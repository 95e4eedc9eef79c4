package com.bralevia.fantasyfist.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.page_sliding_tab.InviteFriendTabStrip;

/**
 * Hosts InviteFriendTabStrip (registered users, by e-mail) for the league in the extras, with the
 * remaining-invites label and the shared send button its pages use.
 */
public class InviteFriendActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tab strip and its pages are built afresh below; the ones the system would restore
        // read inputs that only their newInstance gives.
        super.onCreate(null);
        setContentView(R.layout.activity_invite_friend);
        Intent in = getIntent();

        View v = getLayoutInflater().inflate(R.layout.row_custom_actionbar_home, null);
        ((TextView) v.findViewById(R.id.tvPageTitle)).setText(in.getStringExtra("league_name"));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarInviteFriend);
        toolbar.setTitle("");
        toolbar.addView(v);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        int allowFriends = in.getIntExtra("AllowFriends", 0);
        TextView tvInviteFriendAllow = (TextView) findViewById(R.id.tvInviteFriendAllow);
        tvInviteFriendAllow.setText(String.format("%d", allowFriends));
        getSupportFragmentManager().beginTransaction().replace(R.id.frameInviteFriend,
                InviteFriendTabStrip.newInstance(allowFriends, in.getIntExtra("tabPosition", 0),
                        in.getStringExtra("CreateLeagueArray"), in.getStringExtra("league_name"),
                        in.getStringExtra("LeagueType"), in.getStringExtra("InviteParam"), tvInviteFriendAllow,
                        (Button) findViewById(R.id.btnInviteFriendSend), this, this,
                        getResources().getStringArray(R.array.invite_friend_tab_title_array)),
                InviteFriendTabStrip.TAG).commit();
    }

    /** The caller finished itself, so going back reopens Home on My Leagues. */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, HomeActivity.class);
        i.putExtra("page_type", getIntent().getStringExtra("page_type"));
        startActivity(i);
        finish();
    }
}
