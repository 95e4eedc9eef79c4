/*
 * Collects friends' email addresses and sends them to the refer-friend web service for the
 * logged-in user. The invite button checks connectivity and validates the five fields. It drops
 * blank fields and the user's own address, joins the rest with commas and runs SendReferFriends.
 * The floating button either reads contacts through readContact, once READ_CONTACTS is granted, or
 * reuses the contacts already loaded into listEmailAddress; showDialog then lets the user tick
 * entries, with ContactAdapter writing each tick back to its contact. Both sending paths report
 * through MessageDialog, and a successful send clears the five fields.
 */
package com.bralevia.fantasyfist.app;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresPermission;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.common.Utils;
import com.bralevia.fantasyfist.app.setter_getter.Contact;
import com.bralevia.fantasyfist.app.widget.ColorGenerator;
import com.bralevia.fantasyfist.app.widget.TextDrawable;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Fragment with five email fields and a contact picker; either path sends the chosen addresses as
 * one comma-joined string. Dialogs and the online check use the static context, which onAttach
 * sets to the fragment's current host.
 */
public class InviteFriendsFragment extends Fragment implements View.OnClickListener{
    /**
     * Being static, this is shared by every instance of the fragment; newInstance writes it and
     * onAttach overwrites it with the attaching host, and it is what the online check and most
     * MessageDialogs receive.
     */
    private static Context globalContext = null;

    private EditText mEmail1;
    private EditText mEmail2;
    private EditText mEmail3;
    private EditText mEmail4;
    private EditText mEmail5;
    private FloatingActionButton fabEmail;
    /**
     * One entry per contact email address, filled by readContact on the first pick and reused by
     * later picks without a new query; each entry's selected flag is toggled through the dialog
     * checkboxes.
     */
    ArrayList<Contact.UserContact> listEmailAddress = new ArrayList<>();

    public InviteFriendsFragment() {
    }

    /**
     * Creates this fragment and stores the context used by it.
     */
    public static InviteFriendsFragment newInstance(Context c){
        // The context is held in a static field until onAttach replaces it with the current host.
        globalContext = c;
        InviteFriendsFragment fragment = new InviteFriendsFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        globalContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_invite_friends,container, false);

        mEmail1 = (EditText)v.findViewById(R.id.edt_invite_email_1);
        mEmail2 = (EditText)v.findViewById(R.id.edt_invite_email_2);
        mEmail3 = (EditText)v.findViewById(R.id.edt_invite_email_3);
        mEmail4 = (EditText)v.findViewById(R.id.edt_invite_email_4);
        mEmail5 = (EditText)v.findViewById(R.id.edt_invite_email_5);
        fabEmail = (FloatingActionButton)v.findViewById(R.id.fab_mail_email);

        // The fragment itself is the listener, so FAB taps arrive in onClick(View) below.
        fabEmail.setOnClickListener(this);

        Button mInviteButton = (Button)v.findViewById(R.id.btnInviteFriends);
        mInviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before validation, so an offline user gets only the
                // no_internet message and no field errors.
                if (Utility.isOnline(globalContext)) {
                    if(checkValidation()){
                        ArrayList<String> friendList = new ArrayList<>();
                        if(Utility.isNotNull(mEmail1.getText().toString())) {
                            if(mEmail1.getText().toString().trim().equals(Application.preferences.getUserEmail())){
                                Log.e("","");
                            }else {
                                friendList.add(mEmail1.getText().toString().trim());
                            }

                        }if(Utility.isNotNull(mEmail2.getText().toString())){
                            if(mEmail2.getText().toString().trim().equals(Application.preferences.getUserEmail())){
                                Log.e("","");
                            }else {
                                friendList.add(mEmail2.getText().toString().trim());
                            }

                        }if(Utility.isNotNull(mEmail3.getText().toString())){
                            if(mEmail3.getText().toString().trim().equals(Application.preferences.getUserEmail())){
                                Log.e("","");
                            }else {
                                friendList.add(mEmail3.getText().toString().trim());
                            }
                        }if(Utility.isNotNull(mEmail4.getText().toString())){
                            if(mEmail4.getText().toString().trim().equals(Application.preferences.getUserEmail())){
                                Log.e("","");
                            }else {
                                friendList.add(mEmail4.getText().toString().trim());
                            }

                        }if(Utility.isNotNull(mEmail5.getText().toString())){
                            if(mEmail5.getText().toString().trim().equals(Application.preferences.getUserEmail())){
                                Log.e("","");
                            }else {
                                friendList.add(mEmail5.getText().toString().trim());
                            }

                        }

                        Log.e("getEmail","getEmail : "+Application.preferences.getUserEmail());
                        Log.e("friendList","friendList : "+friendList);
                        if (friendList.size()>0){
                            new SendReferFriends(Application.preferences.getUserID(),TextUtils.join(",", friendList)).execute();
                        }else {
                            new MessageDialog(globalContext, R.string.error_refer_him_self);
                        }
                    }
                } else
                    new MessageDialog(globalContext, R.string.no_internet);

            }
        });
        return  v;
    }

    /**
     * Method has checked invite friends validation
     * @return false if any  validation fail otherwise true
     */
    private boolean checkValidation() {
        // Starts true and is cleared by either failing check, so the caller sends nothing unless
        // every check passes.
        boolean ret = true;

        // Because the fields are trimmed, a field holding only spaces counts as blank here; when
        // all five are blank, none of the format checks below can match, so only this one message
        // appears.
        if (mEmail1.getText().toString().trim().length() <= 0 && mEmail2.getText().toString().trim().length() <= 0 && mEmail3.getText().toString().trim().length() <= 0 && mEmail4.getText().toString().trim().length() <= 0 && mEmail5.getText().toString().trim().length() <= 0)  {
            new MessageDialog(globalContext, R.string.msg_insert_atleast_one_email);
            mEmail1.requestFocus();
            ret = false;

        }if (mEmail1.getText().toString().trim().length() > 0 && !Utility.checkEmail(mEmail1.getText().toString().trim()) ) {
            new MessageDialog(globalContext, R.string.msg_enter_valid_email_id);
            mEmail1.requestFocus();
            ret = false;
        } else if (mEmail2.getText().toString().trim().length() > 0  && !Utility.checkEmail(mEmail2.getText().toString().trim())) {
            new MessageDialog(globalContext, R.string.msg_enter_valid_email_id);
            mEmail2.requestFocus();
            ret = false;
        } else if (mEmail3.getText().toString().trim().length() > 0  && !Utility.checkEmail(mEmail3.getText().toString().trim())) {
            new MessageDialog(globalContext, R.string.msg_enter_valid_email_id);
            mEmail3.requestFocus();
            ret = false;
        } else if (mEmail4.getText().toString().trim().length() > 0  && !Utility.checkEmail(mEmail4.getText().toString().trim())) {
            new MessageDialog(globalContext, R.string.msg_enter_valid_email_id);
            mEmail4.requestFocus();
            ret = false;
        } else if (mEmail5.getText().toString().trim().length() > 0  && !Utility.checkEmail(mEmail5.getText().toString().trim())) {
            new MessageDialog(globalContext, R.string.msg_enter_valid_email_id);
            mEmail5.requestFocus();
            ret = false;
        }

        return ret;
    }

    @Override
    public void onClick(View v) {
        // Only the floating email button is routed here; other ids fall through the switch and do
        // nothing.
        switch (v.getId()){
            case R.id.fab_mail_email:
                // An empty list means contacts have not been read yet. Without the permission a
                // request is made, with the result expected in onRequestPermissionsResult; with it
                // the read starts at once. A non-empty list skips the query and reopens the
                // picker.
                if (listEmailAddress.size() <= 0) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, Utility.REQUEST_PERMISSION_READ_CONTACTS_EMAIL);
                    } else {
                        new readContact().execute();
                    }
                } else {
                    showDialog(listEmailAddress);
                }
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the contacts-email request code is handled; any other code goes to the superclass.
        switch (requestCode) {
            case Utility.REQUEST_PERMISSION_READ_CONTACTS_EMAIL: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new readContact().execute();
                } else {
                    // On denial, a dialog offers Retry, which checks the permission again and
                    // either re-requests it or starts the read, and Cancel, which just closes the
                    // dialog.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    alertDialog.setMessage(R.string.msg_permission_read_contact_rejected);
                    alertDialog.setPositiveButton(R.string.btn_retry, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, Utility.REQUEST_PERMISSION_READ_CONTACTS_EMAIL);
                            } else {
                                new readContact().execute();
                            }
                        }
                    });
                    alertDialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    AlertDialog dialog = alertDialog.create();
                    dialog.show();
                }
                break;
            }
            default:{
                super.onRequestPermissionsResult(requestCode,permissions,grantResults);
            }
        }
    }

    // Show dialog with Multiple Check Box
    public void showDialog(ArrayList<Contact.UserContact> data) {
        // Builds the picker as an AlertDialog holding a ListView of the given contacts, with OK
        // sending the ticked ones and Cancel closing.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(R.string.refer_dialog_title_email);
        // Every cached contact is unticked first, so each picker opens with nothing selected even
        // if earlier ticks were left on the shared list.
        for (int i = 0; i < listEmailAddress.size(); i++) listEmailAddress.get(i).setSelected(false);
        ListView listView = new ListView(getActivity());
        alertDialog.setView(listView);
        ContactAdapter adapter = new ContactAdapter(data);
        listView.setAdapter(adapter);
        // Tapping anywhere on a row flips its checkbox; the checkbox's change listener in
        // ContactAdapter then stores the new state on the contact.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckBox chk = (CheckBox) view.findViewById(R.id.check);
                if (chk.isChecked()) {
                    chk.setChecked(false);
                } else {
                    chk.setChecked(true);
                }
            }
        });

        // Collects ticked contacts whose email differs from the user's own, comma-joins them and
        // sends one request; if none qualify, nothing is sent and no message is shown.
        alertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ArrayList<String> friendList = new ArrayList<>();
                for (int i = 0; i < listEmailAddress.size(); i++) {
                    if (listEmailAddress.get(i).isSelected() && !listEmailAddress.get(i).getEmail().equals(Application.preferences.getUserEmail())) {
                        friendList.add(listEmailAddress.get(i).getEmail());
                    }
                }
                Log.e("friendList","friendList : "+friendList);
                if (friendList.size()>0){
                    new SendReferFriends(Application.preferences.getUserID(),TextUtils.join(",", friendList)).execute();
                }

            }
        });
        alertDialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = alertDialog.create();
        dialog.show();
    }

    /**
     * Called after a successful referral so the form is empty again, with focus back on the first
     * field.
     */
    private void reset(){
        mEmail1.setText("");
        mEmail2.setText("");
        mEmail3.setText("");
        mEmail4.setText("");
        mEmail5.setText("");
        mEmail1.requestFocus();
    }

    /**
     * Posts the user id and comma-joined invitee emails. errorCode carries the outcome to
     * onPostExecute: 0 success, 1 server message, 902 connection failure, 903 empty response or
     * other exception, and 901 when the reply has no usable "errorcode".
     */
    private class SendReferFriends extends AsyncTask<Void, Void, Void> {
        List<NameValueGroup> nameValuePairs = new ArrayList<>();
        private String result, errorMessage;
        private ProgressDialog mLoader;
        private int errorCode = 0;

        /**
         * Both request parameters are fixed at construction, so each send needs a new task
         * instance.
         */
        public SendReferFriends(String userId, String commaSepEmailId) {
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.REFER_FRIEND.PARAM_REQUEST_USER_ID, userId));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.REFER_FRIEND.PARAM_REQUEST_INVITEE_EMAILS, commaSepEmailId));
        }

        @Override
        protected void onPreExecute() {
            // The loader cannot be dismissed by the user and is shown only while the host activity
            // is not finishing.
            mLoader = new ProgressDialog(getActivity());
            mLoader.setMessage(getActivity().getString(R.string.msg_loading));
            mLoader.setCancelable(false);
            if(!getActivity().isFinishing())
                mLoader.show();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            // The loader is dismissed before any result dialog. Codes other than 0, 1, 902 and
            // 903, including the 901 default, show no message.
            if(mLoader.isShowing())
                mLoader.dismiss();
            if (errorCode == 0) {
                new MessageDialog(globalContext, R.string.msg_refer_friend_success);
                reset();
            } else if (errorCode == 1) {
                new MessageDialog(globalContext, errorMessage);
            } else if (errorCode == 903) {
                new MessageDialog(globalContext, R.string.msg_try_again);
            } else if (errorCode == 902) {
                new MessageDialog(globalContext, R.string.msg_time_out);
            }
            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The request runs on a separate thread that doInBackground starts and then joins,
                // so doInBackground returns only after the request ends, and the fields that
                // thread writes are visible once join returns.
                Thread th = new Thread(new Runnable() { // For network connection creation thread
                    @Override
                    public void run() {
                        try {
                            String targetURL = RestApi.createURI(RestApi.METHODS.REFER_FRIEND.REFER_FRIEND_WS);
                            result = RestApi.getDataFromURL(targetURL, nameValuePairs);
                            if (Utility.isNotNull(result)) {
                                JSONObject objRes = new JSONObject(result);
                                // optInt falls back to 901 when "errorcode" is missing or not a
                                // number, and optString leaves errorMessage empty when "message"
                                // is absent.
                                errorCode = objRes.optInt("errorcode", 901);
                                errorMessage = objRes.optString("message");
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
    }

    /**
     * Shows one row per contact email with the name, the address and a checkbox. The icon is the
     * contact's bitmap when set, otherwise a round letter drawable.
     */
    private class ContactAdapter extends BaseAdapter {

        private List<Contact.UserContact> data;
        private LayoutInflater mInflater;
        private ColorGenerator mColorGenerator;
        private TextDrawable.IBuilder mDrawableBuilder;

        public ContactAdapter(List<Contact.UserContact> data) {
            this.data = data;
            mColorGenerator = ColorGenerator.MATERIAL;
            mDrawableBuilder = TextDrawable.builder().round();
            mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            // New rows get a ViewHolder stored as the view tag; recycled rows reuse theirs, so
            // findViewById runs once per row view.
            if (convertView == null) {
                view = mInflater.inflate(R.layout.custom_contact_item, parent, false);
                final ViewHolder h = new ViewHolder();
                h.userName = (TextView) view.findViewById(R.id.tv_name);
                h.userNumber = (TextView) view.findViewById(R.id.tv_number);
                h.userIcon = (ImageView) view.findViewById(R.id.img_icon);
                h.checkbox = (CheckBox) view.findViewById(R.id.check);
                // A non-focusable checkbox lets row taps reach the ListView's item click listener
                // in showDialog.
                h.checkbox.setFocusable(false);
                // The listener reads its contact from the checkbox tag rather than from position,
                // so a recycled row updates whichever contact it currently shows.
                h.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        Contact.UserContact element = (Contact.UserContact) h.checkbox.getTag();
                        element.setSelected(buttonView.isChecked());
                    }
                });
                view.setTag(h);
                h.checkbox.setTag(data.get(position));
            } else {
                view = convertView;
                ((ViewHolder) view.getTag()).checkbox.setTag(data.get(position));
            }
            ViewHolder h = (ViewHolder) view.getTag();

            h.userName.setText(data.get(position).getName());
            // The email is shown in the view held as userNumber.
            h.userNumber.setText(data.get(position).getEmail());
            h.checkbox.setChecked(data.get(position).isSelected());
            if (data.get(position).getIcon() != null) {
                h.userIcon.setImageBitmap(data.get(position).getIcon());
            } else {
                // Uses the first character of the name, so the name must be non-empty; the
                // contacts query filters out empty display names. Color comes from the name, so
                // the same name gets the same color.
                TextDrawable drawable = mDrawableBuilder.build(String.valueOf(data.get(position).getName().charAt(0)),
                        mColorGenerator.getColor(data.get(position).getName()));
                h.userIcon.setImageDrawable(drawable);

            }
            return view;
        }

        class ViewHolder {
            TextView userName;
            TextView userNumber;
            ImageView userIcon;
            CheckBox checkbox;
        }
    }

    /**
     * Loads every visible, named contact in name order, then queries each contact's email rows,
     * adding one list entry per address while a horizontal progress dialog counts contacts.
     */
    private class readContact extends AsyncTask<Void, Integer, Void> {
        private ProgressDialog mLoader;

        /**
         * The annotation marks that callers must hold READ_CONTACTS; the FAB and Retry paths check
         * it before creating this task.
         */
        @RequiresPermission(Manifest.permission.READ_CONTACTS)
        readContact() {

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                ContentResolver cr = getActivity().getContentResolver();
                final String[] PROJECTION = new String[]{ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.DISPLAY_NAME};
                // Utils.hasHoneycomb picks DISPLAY_NAME_PRIMARY or DISPLAY_NAME for both the
                // filter and the sort order.
                String SELECTION = (Utils.hasHoneycomb() ? ContactsContract.Contacts.DISPLAY_NAME_PRIMARY
                        : ContactsContract.Contacts.DISPLAY_NAME)
                        + "<>''"
                        + " AND "
                        + ContactsContract.Contacts.IN_VISIBLE_GROUP
                        + "=1";
                Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, PROJECTION, SELECTION,
                        null, (Utils.hasHoneycomb() ? ContactsContract.Contacts.DISPLAY_NAME_PRIMARY
                                : ContactsContract.Contacts.DISPLAY_NAME));
                int count = 0;

                if (cur != null) {
                    count = cur.getCount();
                }
                Log.e("ReferFriends", "cur.getCount() = " + count);
                int progress = 0;
                String id;
                String emailContact;
                String name;
                // With a null cursor or no rows, nothing is added, and onPostExecute then shows
                // the no-email message.
                if (cur != null && count > 0) {
                    // The dialog was created indeterminate; it is switched on the UI thread now
                    // that the total is known.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mLoader.isIndeterminate()) {
                                mLoader.setIndeterminate(false);
                            }
                        }
                    });
                    mLoader.setMax(count);
                    while (cur.moveToNext()) {
                        // Progress counts contacts, not emails, so it ends at the value given to
                        // setMax: three contacts publish 1, 2 and 3 of 3.
                        progress++;

                        id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                        emailContact = null;

                        name = cur.getString(cur.getColumnIndex(
                                ContactsContract.Contacts.DISPLAY_NAME));

                        publishProgress(progress);
                        // --- get email ---
                        Cursor emailCur = cr.query(
                                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Email.CONTACT_ID
                                        + " = ?"
                                        + " AND "
                                        + ContactsContract.CommonDataKinds.Email.DATA
                                        + "<>''",
                                new String[]{id}, null);
                        if (emailCur != null) {
                            while (emailCur.moveToNext()) {
                                // A contact may have several email addresses; each one becomes an entry
                                emailContact = emailCur.getString(
                                        emailCur.getColumnIndex(
                                                ContactsContract.CommonDataKinds.Email.DATA));

                                Contact.UserEmail userEmail = new Contact.UserEmail();
                                userEmail.setEmail(emailContact);
                                Contact.UserContact userContact = new Contact.UserContact();
                                userContact.setName(name);
                                userContact.setEmail(emailContact);
                                // A contact with two addresses yields two entries with the same
                                // name, each ticked separately in the picker.
                                listEmailAddress.add(userContact);

                            }
                        }

                        if (emailCur != null)
                            emailCur.close();
                        // --- get email ---
                    }
                    cur.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            // Horizontal style with indeterminate mode until the background step knows the contact
            // count.
            mLoader = new ProgressDialog(getActivity());
            mLoader.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mLoader.setMessage(getActivity().getString(R.string.msg_loading));
            mLoader.setIndeterminate(true);
            mLoader.setCancelable(false);
            if (!getActivity().isFinishing())
                mLoader.show();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (mLoader != null && mLoader.isShowing())
                mLoader.dismiss();

            // A normal finish either opens the picker or, with no addresses found, shows a message
            // whose button hides the FAB. A cancelled run clears any partial list so the next tap
            // reads contacts again.
            if (!isCancelled()) {
                if (listEmailAddress.size() <= 0) {
                    new MessageDialog(getActivity(), R.string.msg_email_not_found, new MessageDialog.onButtonClickListener() {
                        @Override
                        public void onClick() {
                            fabEmail.setVisibility(View.GONE);
                        }
                    });
                } else {
                    showDialog(listEmailAddress);
                }

            } else {
                if (listEmailAddress.size() > 0) {
                    listEmailAddress.clear();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // values[0] is the count of contacts processed so far.
            mLoader.setProgress(values[0]);
        }

        @Override
        protected void onCancelled(Void aVoid) {
            // Clearing the list means the next FAB tap starts a fresh read instead of showing
            // partial results.
            super.onCancelled(aVoid);
            if (listEmailAddress.size() > 0) {
                listEmailAddress.clear();
            }
            if (mLoader != null && mLoader.isShowing())
                mLoader.dismiss();
        }

        @Override
        protected void onCancelled() {
            // Matches the other onCancelled overload, so the partial list is cleared and the
            // loader dismissed whichever form is called.
            super.onCancelled();
            if (listEmailAddress.size() > 0) {
                listEmailAddress.clear();
            }
            if (mLoader != null && mLoader.isShowing())
                mLoader.dismiss();
        }
    }

}
