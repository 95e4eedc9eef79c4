/*
 * Shows a searchable, multi-select list of registered users that the current user can invite to a
 * league, and sends one invite request for each ticked user. The list is fetched once by
 * GetAllRegisteredUserWSCall, kept sorted by name ignoring case, and shown by installing a new
 * FriendAdapter on the ListView after every change. A running count of ticked rows, changed by
 * checkbox taps and the Select All button, is compared with the shared remaining-invite limit
 * InviteFriendTabStrip.allowFriends before sending. newInstance must run before the view is built,
 * since it fills the static context, Send button, counter view and league fields that the rest of
 * the code reads. Each successful invite removes that user and lowers the limit, and at zero the
 * screen returns to HomeActivity.
 */
package com.bralevia.fantasyfist.app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.bralevia.fantasyfist.app.setter_getter.Friends;
import com.squareup.picasso.Picasso;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All Friends of Invite Friend Box
 */
@SuppressLint("NewApi")
public class InviteAllFriendsFragment extends Fragment {

    /**
     * Static, so every instance shares it; newInstance sets it first and onAttach replaces it with
     * the attached context.
     */
    private static Context globalContext;
    private static AppCompatActivity mActivity;
    /**
     * Backing list for the adapters. GetAllRegisteredUserWSCall fills it on a worker thread and
     * removeFromList shrinks it. It outlives a destroyed view, so onCreateView reuses it instead
     * of fetching again.
     */
    private ArrayList<Friends> friendList = new ArrayList<>();
    private ListView lvFriendsList;
    private ProgressBar processInviteAllFriend;
    private View v;
    private TextView tvNoDataFound;
    private EditText edtSearchFriend;
    /**
     * Send button owned by the host screen and shared with other pages; this class only replaces
     * its click listener.
     */
    private static Button btnCommonButton;
    /**
     * Last send listener built by FriendAdapter.getView; it stays null until at least one row has
     * been bound.
     */
    private View.OnClickListener mSendListener;
    /**
     * Shows the remaining invite count; removeFromList rewrites it after each successful invite.
     */
    private static TextView tvInviteFriendAllow;
    private RelativeLayout rlMain;
    /**
     * Number of ticked rows. Checkbox taps raise or lower it, selectAll adds newly ticked rows,
     * and Unselect All and removeFromList set it to 0. The send listener compares it with
     * allowFriends.
     */
    private int count = 0;

    /**
     * Filled only by newInstance. strInviteParam and strLeagueType pick which branch of the send
     * listener runs; strLeagueID and strLeagueName go into the request and the messages.
     */
    private static String strInviteParam, strLeagueID, strLeagueName, strLeagueType;
    /**
     * Parallel lists rebuilt on each send: index i in both refers to the same friend, and
     * InviteFriendWSCall reads both at the same position.
     */
    private List<String> UserMemberIDList = new ArrayList<>();
    private List<String> UserMemberNameList = new ArrayList<>();

    private Button mCheckAll;

    public InviteAllFriendsFragment() {
    }

    /**
     * Arguments are stored in static fields rather than a Bundle. They therefore apply to every
     * instance and remain in place when the system rebuilds the fragment through the empty
     * constructor.
     */
    public static Fragment newInstance(String leagueID, String leagueName, String leagueType,
                                       String inviteParam, TextView allowInvite, Button commonButton, Context context, AppCompatActivity activity) {
        globalContext = context;
        mActivity = activity;
        btnCommonButton = commonButton;
        tvInviteFriendAllow = allowInvite;
        strInviteParam = inviteParam;
        strLeagueID = leagueID;
        strLeagueName = leagueName;
        strLeagueType = leagueType;
        return new InviteAllFriendsFragment();
    }


    /** The page coming into view takes the shared Send button. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check covers a page that comes into view before any of its rows has been bound.
        if (isVisibleToUser && mSendListener != null) {
            btnCommonButton.setOnClickListener(mSendListener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        globalContext = context;
        // mActivity changes only when the host is an AppCompatActivity; otherwise the activity
        // from newInstance stays.
        if (context instanceof AppCompatActivity) {
            mActivity = (AppCompatActivity) context;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Hides the soft keyboard left open by the previous screen. Any exception is swallowed so
        // that building the view goes on.
        InputMethodManager inputMethodManager = (InputMethodManager) globalContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            if (mActivity.getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception ignore) {
        }

        // When offline no layout is inflated. Only a dialog is shown, and v is returned as it was,
        // which is null on the first call.
        if (Utility.isOnline(globalContext)) {

            v = inflater.inflate(R.layout.fragment_invite_friend_all, container, false);

            rlMain = (RelativeLayout) v.findViewById(R.id.rlMain);
            processInviteAllFriend = (ProgressBar) v.findViewById(R.id.processInviteAllFriend);
            tvNoDataFound = (TextView) v.findViewById(R.id.tvNoDataFound);
            lvFriendsList = (ListView) v.findViewById(R.id.friendsList);
            lvFriendsList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

            edtSearchFriend = (EditText) v.findViewById(R.id.edtSearchFriend);
            edtSearchFriend.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each keystroke refilters on the whole current text; s + "" turns the
                    // CharSequence into a String.
                    loadHistory(s + "");
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // A list kept from an earlier view is only re-sorted and shown. An empty list starts
            // the web call, and its onPostExecute installs the adapter.
            if (friendList != null && friendList.size() > 0) {

                Collections.sort(friendList, new Comparator<Friends>() {
                    @Override
                    public int compare(Friends lhs, Friends rhs) {
                        return lhs.getUserName().compareToIgnoreCase(rhs.getUserName());
                    }
                });
                lvFriendsList.setAdapter((new FriendAdapter(globalContext, friendList)));

            } else {
                new GetAllRegisteredUserWSCall(Application.preferences.getUserID()).execute();
            }

            //Select All Checkbox
            mCheckAll = (Button) v.findViewById(R.id.cbSelectAll);
            mCheckAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The button's state is read from its label. The labels are compared with the
                    // literals "Unselect All" and "Select All" ignoring case, so if btn_select_all
                    // or btn_unselect_all render other text, neither branch runs.
                    if (mCheckAll.getText().toString().equalsIgnoreCase("Unselect All")) {
                        count = 0;
                        mCheckAll.setText(R.string.btn_select_all);
                        unSelectAll();
                    } else if (mCheckAll.getText().toString().equalsIgnoreCase("Select All")) {
                        mCheckAll.setText(R.string.btn_unselect_all);
                        // Passes the current remaining-invite limit, so Select All never ticks
                        // more rows than invites left.
                        selectAll(InviteFriendTabStrip.allowFriends);
                    }
                }
            });

        } else {
            // Informational dialog; its button does nothing further.
            new MessageDialog(globalContext, R.string.no_internet, new MessageDialog.onButtonClickListener() {
                @Override
                public void onClick() {
                }
            });
        }

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Marks friends as selected, up to the remaining invite limit, in the list's current order.
     * For example, with 10 friends and a limit of 3, only the first 3 are selected and count grows
     * by those of them not ticked already.
     */
    private void selectAll(int frndSelectionLimit) {
        Log.e("SelectAll limit", frndSelectionLimit + "");

        // With fewer friends than the limit, every friend is ticked; otherwise exactly the first
        // frndSelectionLimit entries are. Equal sizes take the second branch and tick all of them.
        if (friendList.size() < frndSelectionLimit) {
            for (int i = 0; i < friendList.size(); i++) {
                // A friend ticked by hand is already counted.
                count += friendList.get(i).isSelected() ? 0 : 1;
                friendList.get(i).setSelected(true);
            }
        } else {
            for (int i = 0; i < frndSelectionLimit; i++) {
                // A friend ticked by hand is already counted.
                count += friendList.get(i).isSelected() ? 0 : 1;
                friendList.get(i).setSelected(true);
            }
        }

        Log.e("All Frnds CNT in", count + "");
        Log.e("InviteAllFriend Select", "size= " + friendList.size());
        // Re-sorting and a new adapter redraw every row, so the new ticks appear on screen.
        Collections.sort(friendList, new Comparator<Friends>() {
            @Override
            public int compare(Friends lhs, Friends rhs) {
                return lhs.getUserName().compareToIgnoreCase(rhs.getUserName());
            }
        });
        lvFriendsList.setAdapter((new FriendAdapter(globalContext, friendList)));
    }

    private void unSelectAll() {

        // Clears every tick. The caller has already set count to 0, so an empty list also ends
        // with count 0.
        for (int i = 0; i < friendList.size(); i++) {
            friendList.get(i).setSelected(false);
            count = 0;
        }

        Log.e("All Frnds CNT in", count + "");
        Log.e("InviteAllFriend Unslct", "size= " + friendList.size());
        Collections.sort(friendList, new Comparator<Friends>() {
            @Override
            public int compare(Friends lhs, Friends rhs) {
                return lhs.getUserName().compareToIgnoreCase(rhs.getUserName());
            }
        });
        lvFriendsList.setAdapter((new FriendAdapter(globalContext, friendList)));
    }

    /**
     * Matches entries by user ID ignoring case, whatever the parameter name says. Each match is
     * removed and takes one from the shared allowFriends, so the other pages see the lower limit
     * too.
     */
    private void removeFromList(String emailId) {
        for (int i = 0; i < friendList.size(); i++) {
            if (emailId.equalsIgnoreCase(friendList.get(i).getUserID())) {
                friendList.remove(i);

                InviteFriendTabStrip.allowFriends--;
            }
        }
        // count is reset to 0 after any removal, whether or not a match was found.
        count = 0;
        Log.e("Invite All", "Allow Friend" + InviteFriendTabStrip.allowFriends);

        // For example, allowFriends going from 3 to 2 makes the counter read "2".
        tvInviteFriendAllow.setText(String.format("%d", InviteFriendTabStrip.allowFriends));

        Collections.sort(friendList, new Comparator<Friends>() {
            @Override
            public int compare(Friends lhs, Friends rhs) {
                return lhs.getUserName().compareToIgnoreCase(rhs.getUserName());
            }
        });
        lvFriendsList.setAdapter((new FriendAdapter(globalContext, friendList)));

        // Once the last invite slot is used, HomeActivity opens with page_type set to
        // page_type_invite_friend, and the host activity finishes.
        if (InviteFriendTabStrip.allowFriends == 0) {
            Intent intHome = new Intent(globalContext, HomeActivity.class);
            intHome.putExtra("page_type", "page_type_invite_friend");
            globalContext.startActivity(intHome);
            mActivity.finish();
        }
    }

    /**
     * Filters friendList by query through a fresh FriendAdapter; the filter's publishResults then
     * installs the matches on lvFriendsList.
     */
    private void loadHistory(String query) {
        List<String> items = new ArrayList<>();
        for (int index = 0; index < friendList.size(); index++) {
            items.add(friendList.get(index).getUserName());
        }

        String[] columns = {"_name"};
        Object[] temp = {"default"}; // Column is only one

        MatrixCursor cursor = new MatrixCursor(columns);
        if (items.size() > 0) {
            Log.d("FriendList : " + friendList.size(), "items: " + items.size());
            for (int i = 0; i < items.size(); i++) {
                temp[0] = items.get(i);
                cursor.addRow(temp);
            }
        }
        FriendAdapter mFriend = new FriendAdapter(globalContext, cursor, friendList);
        // Filter.filter runs performFiltering on a worker thread and publishResults on the UI
        // thread, so the list changes after this method returns.
        mFriend.getFilter().filter(query);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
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

    /**
     * Binds Friends entries to rows showing a name, a picture and a checkbox, and writes each tick
     * back into its Friends object. It also builds the send listener for the shared button and
     * supplies the name filter. data is the list on screen; orig records the list seen on the
     * first filtering pass.
     */
    public class FriendAdapter extends BaseAdapter implements Filterable {
        private LayoutInflater mInflater;
        private List<Friends> data;
        private List<Friends> orig;


        /**
         * Keeps the given list itself, not a copy, so ticks made through this adapter show up in
         * friendList as well.
         */
        public FriendAdapter(Context context, List<Friends> data) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.data = data;
        }


        public FriendAdapter(Context context, @NonNull Cursor cursor, List<Friends> data) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.data = data;
            getFilter();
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
            // Row position serves as the item id.
            return position;
        }

        @SuppressWarnings("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final View view;
            final ViewHolder h;
            // A new row creates a ViewHolder once; a recycled row reuses it. In both cases the
            // checkbox tag is re-pointed to this position's Friends before any listener can fire.
            if (convertView == null) {
                view = mInflater.inflate(R.layout.row_invite_friend_all, parent, false);
                final ViewHolder holder = new ViewHolder();
                holder.friendName = (TextView) view.findViewById(R.id.tvInviteFriendName);
                holder.friendProfilePicture = (ImageView) view.findViewById(R.id.ivInviteFriendProfilePicture);
                holder.selectFriend = (CheckBox) view.findViewById(R.id.cbCheckFriend);
                view.setTag(holder);
                holder.selectFriend.setTag(data.get(position));
            } else {
                view = convertView;
                ((ViewHolder) view.getTag()).selectFriend.setTag(data.get(position));
            }
            h = (ViewHolder) view.getTag();

            // The name is parsed as HTML, so entities such as &amp; appear as their characters.
            h.friendName.setText(Html.fromHtml(data.get(position).getUserName()));
            h.selectFriend.setFocusable(false);
            // The listener reads the tagged Friends when it fires, so it writes to the row bound
            // now, not the one the view held before. The setChecked call below can fire it only
            // with that row's own stored value.
            h.selectFriend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Friends element = (Friends) h.selectFriend.getTag();
                    element.setSelected(isChecked);
                    Log.e("InviteAllFriend", "UserID => " + element.getUserID() + ", Selected => " + isChecked);
                }
            });
            h.selectFriend.setChecked(data.get(position).isSelected());

            // With a picture URL, Picasso loads it and shows ic_no_image while loading or on
            // error. Without one, the default image is set directly, which also clears a picture
            // left on a recycled row.
            if (Utility.isNotNull(data.get(position).getUserProfilePicture())) {
                try {
                    Picasso.with(globalContext).load(data.get(position).getUserProfilePicture()).placeholder
                            (R.drawable.ic_no_image).error(R.drawable.ic_no_image).into(h.friendProfilePicture);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                h.friendProfilePicture.setImageResource(R.drawable.ic_no_image);
            }

            // OnClickListener fires on user taps only, not on setChecked, so binding rows never
            // changes count. The box has already toggled when onClick runs, so isChecked gives the
            // new state.
            h.selectFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (h.selectFriend.isChecked()) {
                        count++;
                    } else {
                        count--;
                    }
                }
            });

            // The shared button's listener is rebuilt each time a row is bound; the button takes
            // it while this page is in view, and again when the page comes into view.
            mSendListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utility.isOnline(globalContext)) {
                        // ViaCreateLeague handles only Private leagues; ViaHomeMyLeague handles
                        // Public and Private. Any other parameter or type does nothing on click.
                        if (strInviteParam.equalsIgnoreCase("ViaCreateLeague")) {

                            if (strLeagueType.equalsIgnoreCase("Private")) {
                                // Refuses to send when more rows are ticked than invites left; for
                                // example, allowFriends 2 and count 3 shows the no-space message
                                // and sends nothing.
                                if (InviteFriendTabStrip.allowFriends < count) {
                                    new MessageDialog(globalContext, globalContext.getResources().getString(R.string.no_more_space_to_invite_league_member, strLeagueName));
                                } else {
                                    int cnt = 0;
                                    UserMemberIDList.clear();
                                    UserMemberNameList.clear();
                                    // Selection is collected from this adapter's data, so after a
                                    // search only the ticked friends among the shown matches are
                                    // sent. IDs and names are added together, which keeps the two
                                    // lists aligned.
                                    for (int i = 0; i < data.size(); i++) {
                                        if (data.get(i).isSelected()) {
                                            try {
                                                UserMemberIDList.add(data.get(i).getUserID());
                                                UserMemberNameList.add(data.get(i).getUserName());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    if (UserMemberIDList.size() != 0) {
                                        for (int i = 0; i < UserMemberIDList.size(); i++) {
                                            Log.e("InviteAllFriend", "selected id in loop => " + UserMemberIDList.get(i));
                                            try {
                                                Log.e("InviteAllFriend", "cnt => " + cnt);
                                                // One request per selected friend, with cnt as its
                                                // index into the parallel lists. The requests run as
                                                // separate async tasks, and each finishes on its
                                                // own.
                                                InviteFriendWSCall(cnt);
                                                cnt++;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        Log.e("InviteAllFriend", "Selected size => " + UserMemberIDList.size());

                                    } else {
                                        // With nothing ticked, the same no-space message is shown.
                                        new MessageDialog(globalContext, globalContext.getResources().getString(R.string.no_more_space_to_invite_league_member, strLeagueName));
                                    }
                                }
                            }

                        } else if (strInviteParam.equalsIgnoreCase("ViaHomeMyLeague")) {
                            if (strLeagueType.equalsIgnoreCase("Public")) {
                                if (InviteFriendTabStrip.allowFriends < count) {
                                    new MessageDialog(globalContext, globalContext.getResources().getString(R.string.no_more_space_to_invite_league_member, strLeagueName));
                                } else {

                                    int cnt = 0;
                                    UserMemberIDList.clear();
                                    UserMemberNameList.clear();

                                    // Here each request starts while the lists are still being
                                    // filled. InviteFriendWSCall reads the entry at cnt right
                                    // away, and that entry was added just before the call.
                                    for (int i = 0; i < data.size(); i++) {
                                        if (data.get(i).isSelected()) {
                                            try {
                                                Log.e("InviteAllFriend", "cnt => " + cnt);
                                                UserMemberIDList.add(data.get(i).getUserID());
                                                UserMemberNameList.add(data.get(i).getUserName());
                                                InviteFriendWSCall(cnt);
                                                cnt++;

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    Log.e("InviteAllFriend", "Selected size => " + UserMemberIDList.size());
                                }
                            } else if (strLeagueType.equalsIgnoreCase("Private")) {
                                if (InviteFriendTabStrip.allowFriends < count) {
                                    new MessageDialog(globalContext, globalContext.getResources().getString(R.string.no_more_space_to_invite_league_member, strLeagueName));

                                } else {

                                    int cnt = 0;
                                    UserMemberIDList.clear();
                                    UserMemberNameList.clear();
                                    for (int i = 0; i < data.size(); i++) {
                                        if (data.get(i).isSelected()) {
                                            try {
                                                UserMemberIDList.add(data.get(i).getUserID());
                                                UserMemberNameList.add(data.get(i).getUserName());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    if (UserMemberIDList.size() != 0) {
                                        for (int i = 0; i < UserMemberIDList.size(); i++) {
                                            Log.e("InviteAllFriend", "selected id in loop => " + UserMemberIDList.get(i));
                                            try {
                                                Log.e("InviteAllFriend", "cnt => " + cnt);
                                                InviteFriendWSCall(cnt);
                                                cnt++;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    Log.e("InviteAllFriend", "Selected size => " + UserMemberIDList.size());
                                }
                            }
                        }

                    } else {
                        new MessageDialog(globalContext, R.string.no_internet, new MessageDialog.onButtonClickListener() {
                            @Override
                            public void onClick() {
                            }
                        });
                    }
                }
            };
            // Only the page in view takes the shared button, so rows bound on a neighbouring page
            // in the background don't redirect Send.
            if (getUserVisibleHint()) {
                btnCommonButton.setOnClickListener(mSendListener);
            }
            return view;
        }

        @Override
        public Filter getFilter() {
            Log.d("getFilter", "onGetFilters");
            // Each call returns a new Filter that closes over this adapter's fields.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults oReturn = new FilterResults();
                    final ArrayList<Friends> results = new ArrayList<>();
                    // The first filtering pass records the list current at that time.
                    if (orig == null) orig = data;

                    // Matching is a case-sensitive substring test on the full name. For example,
                    // "an" matches "Dan Lee" but not "ANNA"; an empty query matches every name.
                    if (constraint != null) {
                        if (orig != null && orig.size() > 0) {
                            for (int index = 0; index < data.size(); index++) {
                                // Searches data. Because loadHistory builds a fresh adapter over
                                // friendList for each keystroke, every search runs over the full
                                // list and not over the previous matches.
                                if (data.get(index).getUserName().contains(constraint.toString())) {
                                    results.add(data.get(index));
                                }
                            }
                        }
                        oReturn.values = results;
                    }
                    return oReturn;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    Log.d("publishResults", "pnPublishResults");
                    // The result is a new list holding the same Friends objects, so ticks made
                    // while a search is shown still update the entries in friendList.
                    data = (List<Friends>) results.values;
                    notifyDataSetChanged();

                    Collections.sort(data, new Comparator<Friends>() {
                        @Override
                        public int compare(Friends lhs, Friends rhs) {
                            return lhs.getUserName().compareToIgnoreCase(rhs.getUserName());
                        }
                    });
                    // A new adapter over the sorted matches replaces whatever the ListView showed.
                    lvFriendsList.setAdapter((new FriendAdapter(globalContext, data)));
                }
            };
        }

        /**
         * Caches a row's child views so a recycled row is rebound without new lookups.
         */
        class ViewHolder {
            TextView friendName;
            ImageView friendProfilePicture;
            CheckBox selectFriend;
        }
    }


    /**
     * Sends one invite for the friend at position in the parallel ID and name lists, together with
     * the league ID and the owner's ID and name from preferences. A loading dialog covers the
     * request, and success removes that friend through removeFromList.
     */
    public void InviteFriendWSCall(final int position) {
        final List<NameValueGroup> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.INVITE_FRIEND.PARAM_REQUEST_INVITE_FRIEND_LEAGUE_ID, strLeagueID));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.INVITE_FRIEND.PARAM_REQUEST_INVITE_FRIEND_USER_MEMBER_ID, UserMemberIDList.get(position)));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.INVITE_FRIEND.PARAM_REQUEST_INVITE_FRIEND_USER_OWNER_ID, Application.preferences.getUserID()));
        // Owner name is first and last name from preferences joined by a space, shortened by
        // ShortName and then passed through Utility.convertFromUTF8.
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.INVITE_FRIEND.PARAM_REQUEST_INVITE_FRIEND_USER_NAME_OWNER, Utility.convertFromUTF8(ShortName.longToShortUserNameNormal(Application.preferences.getUserFirstName() + " " + Application.preferences.getUserLastName()))));
        nameValuePairs.add(new NameValueGroup(RestApi.METHODS.INVITE_FRIEND.PARAM_REQUEST_INVITE_FRIEND_USER_NAME_MEMBER, ShortName.longToShortUserNameNormal(UserMemberNameList.get(position))));

        new AsyncTask<Void, Void, Void>() {
            String result;
            int errorCode = 0;
            String errorMessage = "";
            LoadingDialog mLoader;

            @Override
            protected void onPreExecute() {
                mLoader = new LoadingDialog(mActivity);
                // A dialog shown over a finishing activity can fail, so it is shown only while the
                // activity is live.
                if (!mActivity.isFinishing()) {
                    mLoader.show();
                }
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(Void aVoid) {

                if (mLoader != null && !mActivity.isFinishing()) {
                    mLoader.dismiss();
                }
                // 0 removes the invited friend. 1 shows the server's message, 903 a retry message
                // and 902 a timeout message. Other codes such as 901 only dismiss the loader.
                if (errorCode == 0) {
                    // Looks up the ID by the same position that built the request.
                    removeFromList(UserMemberIDList.get(position));
                } else if (errorCode == 1) {
                    Toast.makeText(globalContext, errorMessage, Toast.LENGTH_SHORT).show();
                } else if (errorCode == 903) {
                    Toast.makeText(globalContext, R.string.msg_try_again, Toast.LENGTH_SHORT).show();
                } else if (errorCode == 902) {
                    Toast.makeText(globalContext, R.string.msg_time_out, Toast.LENGTH_SHORT).show();
                }
                super.onPostExecute(aVoid);
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The request runs on an extra thread that doInBackground joins.
                    // doInBackground therefore returns only after result, errorCode and
                    // errorMessage are set, and join makes those writes visible to onPostExecute.
                    Thread th = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String uri = RestApi.createURI(RestApi.METHODS.INVITE_FRIEND.INVITE_FRIEND_WS);

                                result = RestApi.getDataFromURL(uri, nameValuePairs);

                                if (Utility.isNotNull(result)) {
                                    JSONObject objRes = new JSONObject(result);
                                    // A reply without "errorcode" gives 901. onPostExecute has no
                                    // branch for 901, so nothing is shown to the user. An empty or
                                    // null reply gives 903.
                                    errorCode = objRes.optInt("errorcode", 901);
                                    errorMessage = objRes.optString("message");
                                } else {
                                    errorCode = 903;
                                }
                            } catch (ConnectException e) {
                                // A refused connection maps to 902 and any other failure,
                                // including JSON parsing, to 903.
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


    /**
     * Fetches every registered user for the given user ID into friendList on a worker thread, then
     * shows the list, an empty state or an error dialog on the UI thread.
     */
    public class GetAllRegisteredUserWSCall extends AsyncTask<Void, Void, Void> {
        private String result;
        List<NameValueGroup> nameValuePairs = new ArrayList<>();
        private int errorCode = 0;
        private String errorMessage = "";

        /**
         * @param userID User's User id
         */
        public GetAllRegisteredUserWSCall(String userID) {
            // The request carries only the current user's ID.
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_REGISTERED_USERS.PARAM_REQUEST_GET_REGISTERED_USER_ID, userID));
        }

        @Override
        protected void onPreExecute() {
            // The spinner shows while the list, the search row and the empty message are hidden.
            processInviteAllFriend.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);
            rlMain.setVisibility(View.GONE);
            lvFriendsList.setVisibility(View.GONE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            processInviteAllFriend.setVisibility(View.GONE);

            rlMain.setVisibility(View.VISIBLE);
            lvFriendsList.setVisibility(View.VISIBLE);

            // 0 shows the search box, Select All and the sorted list, if it has entries. 1 shows
            // the no-data text and hides the search box and Select All. 903 and 902 show dialogs.
            // Other codes such as 901 only restore the list area.
            if (errorCode == 0) {
                tvNoDataFound.setVisibility(View.GONE);
                edtSearchFriend.setVisibility(View.VISIBLE);
                mCheckAll.setVisibility(View.VISIBLE);
                if (friendList != null && friendList.size() > 0) {
                    Collections.sort(friendList, new Comparator<Friends>() {
                        @Override
                        public int compare(Friends lhs, Friends rhs) {
                            return lhs.getUserName().compareToIgnoreCase(rhs.getUserName());
                        }
                    });

                    lvFriendsList.setAdapter((new FriendAdapter(globalContext, friendList)));
                }
            } else if (errorCode == 1) {
                tvNoDataFound.setVisibility(View.VISIBLE);
                edtSearchFriend.setVisibility(View.GONE);
                mCheckAll.setVisibility(View.GONE);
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
                // As in InviteFriendWSCall, the joined thread ensures friendList and errorCode are
                // complete before onPostExecute runs.
                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String uri = RestApi.createURI(RestApi.METHODS.GET_REGISTERED_USERS.GET_REGISTERED_USERS_WS);

                            result = RestApi.getDataFromURL(uri, nameValuePairs);
                            if (Utility.isNotNull(result)) {
                                JSONObject objRes = new JSONObject(result);
                                errorCode = objRes.optInt("errorcode", 901);
                                errorMessage = objRes.optString("message");
                                // Any non-empty reply clears the list before errorCode is checked,
                                // so a reply with an error code also leaves friendList empty.
                                friendList.clear();
                                if (errorCode == 0) {
                                    // A success reply without the data array throws here and is
                                    // caught below, turning errorCode 0 into 903.
                                    JSONArray jArray = objRes.getJSONArray(RestApi.METHODS.GET_REGISTERED_USERS.PARAM_RESPONSE_GET_REGISTERED_USERS_DATA);
                                    for (int i = 0; i < jArray.length(); i++) {
                                        JSONObject jObject = jArray.getJSONObject(i);
                                        try {
                                            Friends data = new Friends();
                                            data.setUserID(jObject.optString(RestApi.METHODS.GET_REGISTERED_USERS.PARAM_RESPONSE_GET_REGISTERED_USERS_ID));
                                            // Display name is first and last name joined by a
                                            // space; optString gives "" for a missing field, so a
                                            // user with only "Sam" becomes "Sam ".
                                            data.setUserName(jObject.optString(RestApi.METHODS.GET_REGISTERED_USERS.PARAM_RESPONSE_GET_REGISTERED_USERS_FIRST_NAME) + " " + jObject.optString(RestApi.METHODS.GET_REGISTERED_USERS.PARAM_RESPONSE_GET_REGISTERED_USERS_LAST_NAME));
                                            data.setUserFirstName(jObject.optString(RestApi.METHODS.GET_REGISTERED_USERS.PARAM_RESPONSE_GET_REGISTERED_USERS_FIRST_NAME));
                                            data.setUserLastName(jObject.optString(RestApi.METHODS.GET_REGISTERED_USERS.PARAM_RESPONSE_GET_REGISTERED_USERS_LAST_NAME));
                                            data.setUserProfilePicture(jObject.optString(RestApi.METHODS.GET_REGISTERED_USERS.PARAM_RESPONSE_GET_REGISTERED_USERS_PROFILE_PICTURE));
                                            // Each entry is parsed on its own; an exception skips
                                            // that user and keeps the rest.
                                            friendList.add(data);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        } catch (ConnectException e) {
                            // A refused connection gives 902; any other failure gives 903, after
                            // whatever entries were already added.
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

}
