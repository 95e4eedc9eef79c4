/*
 * Collects up to InviteFriendTabStrip.allowFriends email addresses and sends one league invitation
 * request per address. newInstance keeps the league details and the host's views in static fields,
 * and onCreateView reads them, so newInstance must run before the view is built. The user adds
 * addresses with Add, removes them from the list rows, and then presses the shared Send button.
 * Its listener starts one request per listed address. Each success removes that address, lowers
 * the shared allowFriends counter and updates the remaining-slots label. When no slots are left,
 * it returns to HomeActivity.
 */
package com.bralevia.fantasyfist.app.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevia.fantasyfist.app.Application;
import com.bralevia.fantasyfist.app.HomeActivity;
import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.common.LoadingDialog;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.ShortName;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.page_sliding_tab.InviteFriendTabStrip;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("NewApi") public class InviteViaEmailFragment extends Fragment {

    /**
     * Static, so every instance shares these values, and the latest newInstance call replaces
     * them.
     */
    private static Context globalContext;
    private static AppCompatActivity mActivity;
    private static Button btnCommonButton;
    private View.OnClickListener mSendListener;
    private EditText etEmailAddress;
    /**
     * The same list object goes to every FriendAdapter, so row deletes, removeFromList and the
     * send loop all act on it.
     */
    private ArrayList<String> friendList = new ArrayList<>();
    private ListView lvFriendsList;
    private static TextView tvInviteFriendAllow;
    private static String strInviteParam, strLeagueID, strLeagueName, strLeagueType;
    private View v;

    /**
     * Stores every argument in the static fields and passes nothing through a Bundle, so the new
     * fragment depends on this call having run in the same process.
     */
    public static Fragment newInstance(String leagueID, String leagueName, String leagueType, String inviteParam, TextView allowInvite, Button commonButton, Context context, AppCompatActivity activity) {
        globalContext = context;
        mActivity = activity;
        btnCommonButton = commonButton;
        tvInviteFriendAllow = allowInvite;
        strInviteParam = inviteParam;
        strLeagueID = leagueID;
        strLeagueName = leagueName;
        strLeagueType = leagueType;
        return new InviteViaEmailFragment();
    }

    /** The page coming into view takes the shared Send button. */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mSendListener != null) {
            btnCommonButton.setOnClickListener(mSendListener);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hides any open soft keyboard before the page is built; a failure here is ignored,
        // because the keyboard is only cosmetic.
        InputMethodManager inputMethodManager = (InputMethodManager) globalContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            if (mActivity.getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
        // When offline nothing is inflated, so the field v is returned unchanged, which is null on
        // a first creation.
        if (Utility.isOnline(globalContext)) {
            v = inflater.inflate(R.layout.fragment_invite_friend_via_email, container, false);

            Log.e("FantasyFist", "InviteViaEmail");
            // Shows the number of invite slots still free; removeFromList updates it after each
            // sent invite.
            tvInviteFriendAllow.setText(String.format("%d",InviteFriendTabStrip.allowFriends));
            etEmailAddress = (EditText) v.findViewById(R.id.edtEmailID);
            final Button btnAddFriend = (Button) v.findViewById(R.id.btnAddFriend);
            lvFriendsList = (ListView) v.findViewById(R.id.friendsListInviteViaEmail);

            btnAddFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the raw field text; checkValidation reads the field again and trims
                    // it on its own.
                    addEmailIdInList(etEmailAddress.getText().toString());
                }
            });

        } else {

            new MessageDialog(globalContext, R.string.no_internet, new MessageDialog.onButtonClickListener() {
                @Override
                public void onClick() {

                }
            });
        }
        return v;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void addEmailIdInList(String emailId) {
        boolean ifExists = false;
        // Stops adding once the list holds as many addresses as there are free slots; for example,
        // with allowFriends 3 and three listed addresses, the league-full message is shown
        // instead.
        if ((InviteFriendTabStrip.allowFriends) != friendList.size()) {

            if (checkValidation()) {
                for (int i = 0; i < friendList.size(); i++) {
                    if (emailId.equalsIgnoreCase(friendList.get(i))) {
                        ifExists = true;
                    }
                }
                if (ifExists) {
                    new MessageDialog(globalContext, "Your entered Email-ID is already exists in list.\nPlease enter different Email-ID.");
                    etEmailAddress.setText("");

                } else if (Application.preferences.getUserEmail().equalsIgnoreCase(emailId)) {
                    new MessageDialog(globalContext, "Your entered Email-ID is already logged in.");
                    etEmailAddress.setText("");
                } else {
                    friendList.add(emailId);
                    etEmailAddress.setText("");
                    // Builds a new adapter over the same list on every add, instead of notifying
                    // an existing one.
                    lvFriendsList.setAdapter(new FriendAdapter(globalContext, friendList));
                }
            }
        } else {
            // The league name is substituted into the full-list message.
            new MessageDialog(globalContext, globalContext.getResources().getString(R.string.no_more_space_to_invite_league_member, strLeagueName));
        }
    }


    /**
     * Returns true only when the trimmed field is non-empty and passes Utility.checkEmail. In
     * every other case it shows a toast and moves focus back to the field.
     */
    private boolean checkValidation() {
        boolean flag = false;

        if (etEmailAddress.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(globalContext, globalContext.getResources().getString(R.string.msg_required_email), Toast.LENGTH_SHORT).show();
            etEmailAddress.requestFocus();
        } else {
            if (!Utility.checkEmail(etEmailAddress.getText().toString().trim())) {
                etEmailAddress.requestFocus();
                Toast.makeText(globalContext, globalContext.getResources().getString(R.string.msg_valid_email), Toast.LENGTH_SHORT).show();
            } else {
                flag = true;
            }
        }
        return flag;

    }

    @Override public void onStart() {
        super.onStart();
    }

    @Override public void onStop() {
        super.onStop();
    }

    /**
     * Shows each address as a row with a delete button. It holds the list passed in without
     * copying it, so changes appear in friendList.
     */
    private class FriendAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<String> data;

        public FriendAdapter(Context context, List<String> data) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.data = data;
            notifyDataSetChanged();
        }

        @Override public int getCount() {
            return data.size();
        }

        @Override public Object getItem(int position) {
            return data.get(position);

        }

        @Override public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses rows through ViewHolder tags and binds the text, the delete action and the Send
         * listener again each time.
         */
        @Override public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder h;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.row_invite_friend_via_email, parent, false);
                h = new ViewHolder();
                h.tvFriendEmailID = (TextView) convertView.findViewById(R.id.tvInviteFriendName);
                h.btnDeleteFriend = (Button) convertView.findViewById(R.id.btnDeleteFriend);
                convertView.setTag(h);
            } else {
                h = (ViewHolder) convertView.getTag();

            }

            h.tvFriendEmailID.setText(String.format("%s", data.get(position)));

            h.btnDeleteFriend.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(globalContext);

                    // set title
                    alertDialogBuilder.setTitle(globalContext.getResources().getString(R.string.app_name));

                    // set dialog message
                    alertDialogBuilder
                            .setMessage(globalContext.getResources().getString(R.string.msg_delete_confirm))
                            .setCancelable(false)
                            .setPositiveButton(globalContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                @Override public void onClick(DialogInterface dialog, int id) {
                                    // Uses the position captured when the row was bound and
                                    // removes the address from friendList itself. allowFriends is
                                    // unchanged, because nothing was sent.
                                    data.remove(position);
                                    notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton(globalContext.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                @Override public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();

                    // show it
                    alertDialog.show();
                }
            });
            // The shared send button's listener is rebuilt on every row bind; the button takes it
            // while this page is in view, and again when the page comes into view. It acts on the
            // whole friendList, not on this row.
            mSendListener = new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (Utility.isOnline(globalContext)) {
                        // Only Private leagues send in the ViaCreateLeague case; for other league
                        // types the click does nothing.
                        if (strInviteParam.equalsIgnoreCase("ViaCreateLeague")) {
                            if (strLeagueType.equalsIgnoreCase("Private")) {
                                int cnt = 0;
                                if (friendList.size() != 0) {
                                    for (int i = 0; i < friendList.size(); i++) {
                                        Log.e("InviteFriendViaEmail", "selected id in loop => " + friendList.get(i));
                                        try {
                                            Log.e("InviteFriendViaEmail", "cnt => " + cnt);
                                            // Each call reads friendList.get(cnt) at once while
                                            // building its parameters, before its task runs.
                                            // Because of this, later removals by removeFromList
                                            // cannot shift the address captured for this index.
                                            sendInvitationViaAllEmail(cnt);
                                            cnt++;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                Log.e("InviteFriendViaEmail", "Selected size => " + friendList.size());
                            }
                        } else if (strInviteParam.equalsIgnoreCase("ViaHomeMyLeague")) {
                            // The loop runs zero times on an empty list, so no emptiness check is
                            // needed in this branch.
                            if (strLeagueType.equalsIgnoreCase("Public")) {
                                int cnt = 0;
                                for (int i = 0; i < friendList.size(); i++) {
                                    Log.e("InviteFriendViaEmail", "selected id in loop => " + friendList.get(i));

                                    try {
                                        Log.e("InviteFriendViaEmail", "cnt => " + cnt);
                                        sendInvitationViaAllEmail(cnt);
                                        cnt++;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                Log.e("InviteFriendViaEmail", "Selected size => " + friendList.size());
                            } else if (strLeagueType.equalsIgnoreCase("Private")) {
                                int cnt = 0;
                                if (friendList.size() != 0) {
                                    for (int i = 0; i < friendList.size(); i++) {
                                        Log.e("InviteFriendViaEmail", "selected id in loop => " + friendList.get(i));
                                        try {
                                            Log.e("InviteFriendViaEmail", "cnt => " + cnt);
                                            sendInvitationViaAllEmail(cnt);
                                            cnt++;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                Log.e("InviteFriendViaEmail", "Selected size => " + friendList.size());
                            }
                        }
                    } else {

                        // Offline: no request is started and the list is kept.
                        new MessageDialog(globalContext, R.string.no_internet, new MessageDialog.onButtonClickListener() {
                            @Override
                            public void onClick() {

                            }
                        });
                    }

                }
            };
            // Only the page in view takes the shared button, so a hidden page cannot replace the
            // visible page's Send action.
            if (getUserVisibleHint()) {
                btnCommonButton.setOnClickListener(mSendListener);
            }

            return convertView;
        }

        class ViewHolder {
            TextView tvFriendEmailID;
            Button btnDeleteFriend;
        }

    }

    /**
     * Runs once after each successful send. It removes the address sent to, lowers allowFriends by
     * one, refreshes the counter label and list, and goes back to HomeActivity once no invite slots
     * are left.
     */
    private void removeFromList(String emailId) {
        // List.remove returns false when the address is already gone, so the counter only drops
        // for an address actually removed.
        if (friendList.remove(emailId)) {
            InviteFriendTabStrip.allowFriends--;
        }
        Log.e("Invite Via Email", "Allow Friend: " + InviteFriendTabStrip.allowFriends);
        tvInviteFriendAllow.setText(String.format("%d", InviteFriendTabStrip.allowFriends));
        lvFriendsList.setAdapter(new FriendAdapter(globalContext, friendList));

        // Exactly zero triggers the return; the counter is only lowered here, one step per removed
        // address.
        if ((InviteFriendTabStrip.allowFriends) == 0) {
            Intent intHome = new Intent(globalContext, HomeActivity.class);
            intHome.putExtra("page_type", "page_type_invite_friend");
            globalContext.startActivity(intHome);
            mActivity.finish();
        }
    }

    /**
     * Sends one invite for the address at the given index. The request parameters are fixed before
     * the task starts, and the result is handled on the UI thread in onPostExecute.
     */
    public void sendInvitationViaAllEmail(int position) {

        final List<NameValueGroup> nameValuePairs = new ArrayList<>();

        // Fixed order: 0 league ID, 1 invited address, 2 owner name, 3 owner ID. onPostExecute
        // reads index 1 to know which address succeeded.
        nameValuePairs.add(0, new NameValueGroup(RestApi.METHODS.INVITE_FRIEND_VIA_EMAIL.PARAM_REQUEST_INVITE_FRIEND_VIA_EMAIL_LEAGUE_ID, strLeagueID));
        nameValuePairs.add(1, new NameValueGroup(RestApi.METHODS.INVITE_FRIEND_VIA_EMAIL.PARAM_REQUEST_INVITE_FRIEND_VIA_EMAIL_USER_EMAIL, friendList.get(position)));
        // Joins the first and last name with a space, then passes the result through ShortName and
        // Utility before sending.
        nameValuePairs.add(2, new NameValueGroup(RestApi.METHODS.INVITE_FRIEND_VIA_EMAIL.PARAM_REQUEST_INVITE_FRIEND_VIA_EMAIL_USER_OWNER_Name, Utility.convertFromUTF8(ShortName.longToShortUserNameNormal(Application.preferences.getUserFirstName() + " " + Application.preferences.getUserLastName()))));
        nameValuePairs.add(3, new NameValueGroup(RestApi.METHODS.INVITE_FRIEND_VIA_EMAIL.PARAM_REQUEST_INVITE_FRIEND_VIA_EMAIL_USER_OWNER_ID, Application.preferences.getUserID()));

        new AsyncTask<Void, Void, Void>() {

            private LoadingDialog mLoader;
            String result;

            int errorCode = 0;
            String errorMessage = "";

            @Override protected void onPreExecute() {
                mLoader = new LoadingDialog(globalContext);
                // The loader is shown only while the activity is not finishing; onPostExecute
                // dismisses it only if it is showing.
                if (!mActivity.isFinishing()) {
                    mLoader.show();
                 }
                super.onPreExecute();
            }

            @Override protected void onPostExecute(Void result) {
                if (mLoader != null && mLoader.isShowing()) {
                    mLoader.dismiss();
                }

                // A null or empty response gives 903, shown as try again. 901, meaning no
                // errorcode key in the JSON, has no branch
                // here, so no message is shown for it.
                if (errorCode == 0) {

                    // Success: removes exactly the address this request was sent for, whatever its
                    // index is now.
                    removeFromList(nameValuePairs.get(1).value);
                } else if (errorCode == 1) {
                    // Code 1 shows the server's own "message" text.
                    Toast.makeText(globalContext, errorMessage, Toast.LENGTH_SHORT).show();
                } else if (errorCode == 903) {

                    Toast.makeText(globalContext, R.string.msg_try_again, Toast.LENGTH_SHORT).show();
                } else if (errorCode == 902) {

                    Toast.makeText(globalContext, R.string.msg_time_out, Toast.LENGTH_SHORT).show();
                }
                super.onPostExecute(result);
            }

            @Override protected Void doInBackground(Void... params) {

                try {
                    // The worker thread fills result, errorCode and errorMessage. join() blocks
                    // until it ends, so onPostExecute sees those values.
                    Thread th = new Thread(new Runnable() {
                        @Override public void run() {

                            try {
                                String uri = RestApi.createURI(RestApi.METHODS.INVITE_FRIEND_VIA_EMAIL.INVITE_FRIEND_VIA_EMAIL_WS);
                                result = RestApi.getDataFromURL(uri, nameValuePairs);
                                if (Utility.isNotNull(result)) {
                                    JSONObject objRes = new JSONObject(result);
                                    // A missing "errorcode" key gives 901; "message" becomes an
                                    // empty string when absent.
                                    errorCode = objRes.optInt("errorcode", 901);
                                    errorMessage = objRes.optString("message");
                                } else {
                                    errorCode = 903;
                                }

                            } catch (ConnectException e) {
                                // A connection failure maps to 902, shown as a time-out; any other
                                // failure, including bad JSON, maps to 903.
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
        }.execute();

    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
