/*
 * Hosts the home screen's four-tab pager (tournaments, open leagues, the user's leagues,
 * notifications) and wires the host activity's drawer, toolbar coin and point labels, and
 * navigation menu around it. newInstance stores every collaborator in static fields, which the
 * lifecycle callbacks, listeners and inner classes then read, so it must run before the fragment
 * is created. onViewCreated picks the starting tab from pageType, and the page-change and drawer
 * listeners re-apply per-tab button visibility and refresh coin and point text from preferences.
 * Separately, readContact loads device contacts' email addresses, showDialog lets the user pick
 * some, and referFriends posts the picks to the server.
 */
package com.bralevia.fantasyfist.app.page_sliding_tab;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresPermission;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.bralevia.fantasyfist.app.Application;
import com.bralevia.fantasyfist.app.ContactUsActivity;
import com.bralevia.fantasyfist.app.FFPointsActivity;
import com.bralevia.fantasyfist.app.GcmMessageHandler;
import com.bralevia.fantasyfist.app.GetCoinsActivity;
import com.bralevia.fantasyfist.app.LeaderBoardActivity;
import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.RewardActivity;
import com.bralevia.fantasyfist.app.common.DBHelper;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.ShareDialogForApplink;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.common.Utils;
import com.bralevia.fantasyfist.app.fragments.MyLeagueFragment;
import com.bralevia.fantasyfist.app.fragments.NotificationFragment;
import com.bralevia.fantasyfist.app.fragments.OpenLeagueFragment;
import com.bralevia.fantasyfist.app.fragments.TournamentFragment;
import com.bralevia.fantasyfist.app.setter_getter.Contact;
import com.bralevia.fantasyfist.app.webservices.UserLoggedOutWSCall;
import com.bralevia.fantasyfist.app.widget.ColorGenerator;
import com.bralevia.fantasyfist.app.widget.TextDrawable;

import java.net.ConnectException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeTabStrip extends Fragment {

    /**
     * Log tag; readContact uses it when logging how many contacts its query returned.
     */
    public static final String TAG = HomeTabStrip.class.getSimpleName();

    /**
     * The static collaborators below are written only by newInstance and are shared by every
     * instance of this fragment, so a later newInstance call replaces them for any instance still
     * on screen.
     */
    private static Context globalContext;
    private static AppCompatActivity mActivity;
    private static ViewGroup mViewGroup;

    /**
     * Public and static so the pager and the strip can be reached without an instance; the pager
     * is also passed into the TournamentFragment and NotificationFragment factories.
     */
    public static ViewPager pager;
    /**
     * Tab titles indexed by pager position; its length sets the page count, and onViewCreated
     * reads indexes 0 to 2 when choosing the start tab.
     */
    private static String[] tabTitle;
    public static PagerSlidingTabStripForHome tabs;
    /**
     * Starting-page selector compared case-insensitively in onViewCreated; the empty default and
     * any unknown value open tab 0.
     */
    private static String pageType = "";
    /**
     * Labels outside this fragment's layout that show the formatted coin total with a C suffix and
     * the point total with a P suffix; refreshed on view creation, on every drawer open and close,
     * on page changes and after a coin purchase result.
     */
    private static TextView tvCoinNormal, tvPointNormal;
    /**
     * Looked up in the host view group, not in this fragment's layout, and set to the selected
     * tab's title.
     */
    private TextView tvPageTitle;

    private static NavigationView sNavigationView;
    /**
     * Replaced in onViewCreated by a toggle whose drawer callbacks refresh this screen, so the
     * toggle passed to newInstance is only held until then.
     */
    private static ActionBarDrawerToggle mDrawerToggle;
    private static DrawerLayout mDrawerLayout;
    private static Toolbar mToolbar;
    /**
     * Read by the static googlePlusLogout; it stays null until newInstance has run.
     */
    private static GoogleApiClient mGoogleApiClient;

    /**
     * Request code for GetCoinsActivity; onActivityResult refreshes the coin labels only when this
     * code comes back.
     */
    private static final int GET_COIN_REQUEST = 0;

    /**
     * Contacts with email, filled by readContact with one entry per email address; showDialog and
     * ContactAdapter work on this same list, and readContact's cancel callbacks clear it.
     */
    ArrayList<Contact.UserContact> listEmailAddress = new ArrayList<Contact.UserContact>();

    /**
     * Stores all arguments in the static fields above and returns a bare fragment with no
     * arguments Bundle; nothing is written to the instance itself, so the values live only as long
     * as the process and are shared with any other instance.
     */
    public static HomeTabStrip newInstance(NavigationView navigationView, TextView coin, TextView point, String pType,
                                           ActionBarDrawerToggle mDrawerTogglei, DrawerLayout drawerLayout, GoogleApiClient mGoogleApiClienti, ViewGroup v, Context context, AppCompatActivity activity, Toolbar toolbar, String[] title) {
        HomeTabStrip f = new HomeTabStrip();
        globalContext = context;
        mActivity = activity;
        sNavigationView = navigationView;
        mToolbar = toolbar;
        mViewGroup = v;
        mDrawerToggle = mDrawerTogglei;
        mDrawerLayout = drawerLayout;
        mGoogleApiClient = mGoogleApiClienti;
        pageType = pType;
        tvCoinNormal = coin;
        tvPointNormal = point;
        tabTitle = title;
        return f;
    }


    /**
     * Used by the framework when it re-creates the fragment; such an instance gets no arguments
     * and depends on whatever the static fields still hold from the last newInstance call.
     */
    public HomeTabStrip() {
        // Required empty public constructor
    }

    /**
     * Acts only when the static client is connected: the signed-in preference is cleared first,
     * then the default account is cleared while the connection still exists, and only then is the
     * client disconnected.
     */
    public static void googlePlusLogout() {
        if (mGoogleApiClient.isConnected()) {
            Application.preferences.setIsSignedIn(false);
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Initializes the Facebook SDK with the stored context each time the fragment is
            // created; any exception is printed and creation continues.
            FacebookSdk.sdkInitialize(globalContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Hides the soft keyboard if some view in the host activity has focus, so it does not
            // stay over the new page; any failure here is ignored.
            InputMethodManager imm = (InputMethodManager) globalContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (mActivity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.row_pager_home, container, false);
        return v;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All setup below shares this try, so an exception at any step, for example a point value
        // that parseDouble cannot read, skips the rest, including the pager, drawer and menu
        // listeners.
        try {
            // tv and btnRemoveAllNotification live in the host view group, not in this fragment's
            // layout; the listeners below capture them as finals.
            final TextView tv = (TextView) mViewGroup.findViewById(R.id.tvCoin);
            final Button btnRemoveAllNotification = (Button) mViewGroup.findViewById(R.id.btnRemoveAllNotification);
            // The coin label and its purchase listener are set up only when a coin value is
            // stored; otherwise tv is not made visible here.
            if (Utility.isNotNull(Application.preferences.getUserCoin())) {
                // DecimalFormat groups by the interval after the last comma in the pattern, so
                // digits come in threes, and with no fraction digits the value is rounded
                // half-even: in a comma locale 1234567 gives 1,234,567 and 1234.5 gives 1,234.
                String amount = new DecimalFormat("##,##,##0").format(Double.parseDouble(Application.preferences.getUserCoin()));
                tv.setText("" + amount);
                tvCoinNormal.setText(String.format("%s %s C", getString(R.string.total_coins), amount));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Buying coins needs a connection; when offline the user gets a
                        // no-internet dialog instead of GetCoinsActivity.
                        if (Utility.isOnline(globalContext)) {
                            Intent i = new Intent(globalContext, GetCoinsActivity.class);
                            // Started from the fragment rather than the activity, so the result is
                            // delivered to this fragment's onActivityResult with GET_COIN_REQUEST.
                            startActivityForResult(i, GET_COIN_REQUEST);
                        } else {
                            new MessageDialog(globalContext, R.string.no_internet);
                        }
                    }
                });
                tv.setVisibility(View.VISIBLE);
            }
            String point = new DecimalFormat("##,##,##0").format(Double.parseDouble(Application.preferences.getUserPoint()));
            tvPointNormal.setText(String.format("%s %s P", getString(R.string.ff_points), point));

            tabs = (PagerSlidingTabStripForHome) view.findViewById(R.id.tabs_home);
            tvPageTitle = (TextView) mViewGroup.findViewById(R.id.tvPageTitle);

            // ARGB hex: alpha 0x1A, which is 26 of 255 or about 10% opacity, over white, giving a
            // faint white tint behind the tabs.
            tabs.setBackgroundColor(Color.parseColor("#1AFFFFFF"));
            tabs.setTextColor(Color.WHITE);

            //Indicator Color
            tabs.setIndicatorColor(Color.YELLOW);

            // Set the color for the tab underlines
            tabs.setDividerColor(Color.WHITE);

            // set height of indicator/underline
            tabs.setIndicatorHeight(6);

            tabs.setAllCaps(false);

            // Initialize the ViewPager and set an adapter
            try {
                pager = (ViewPager) view.findViewById(R.id.viewpager_home);
                // The child fragment manager ties the four tab fragments to this fragment's
                // lifecycle rather than to the activity's.
                MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
                pager.setAdapter(adapter);
                tabs.setViewPager(pager);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Change the position of Tab bar based on the incoming page type
            if (pageType.equalsIgnoreCase("page_type_invite_friend")) {
                // Start tab by pageType: invite friend, my team, FromDrafting and create my league
                // open tab 2; join league opens tab 1; push notification, create league and
                // anything else open tab 0. For example PAGE_TYPE_JOIN_LEAGUE matches
                // case-insensitively and opens tab 1.
                pager.setCurrentItem(2);
                // The header is set directly here because the page listener is only registered
                // further down, so this setCurrentItem does not reach onPageSelected.
                tvPageTitle.setText(tabTitle[2]);
            } else if (pageType.equalsIgnoreCase("page_type_my_team")) {
                pager.setCurrentItem(2);
                tvPageTitle.setText(tabTitle[2]);
            } else if (pageType.equalsIgnoreCase("from_push_Notification")) {
                pager.setCurrentItem(0);
                tvPageTitle.setText(tabTitle[0]);
            } else if (pageType.equalsIgnoreCase("FromDrafting")) {
                pager.setCurrentItem(2);
                tvPageTitle.setText(tabTitle[2]);
            } else if (pageType.equalsIgnoreCase("page_type_create_league")) {
                pager.setCurrentItem(0);
                tvPageTitle.setText(tabTitle[0]);
            } else if (pageType.equalsIgnoreCase("page_type_create_my_league")) {
                pager.setCurrentItem(2);
                tvPageTitle.setText(tabTitle[2]);
            } else if (pageType.equalsIgnoreCase("page_type_join_league")) {
                pager.setCurrentItem(1);
                tvPageTitle.setText(tabTitle[1]);
            } else {
                pager.setCurrentItem(0);
                tvPageTitle.setText(tabTitle[0]);
            }

            // if this is current tab then
            if (pager.getCurrentItem() == 2) {
                // Initial button state for the start tab, using the same rules as the page
                // listener: My League (2) hides coins and shows Create League; Notifications (3)
                // shows Remove All instead of coins only when the user has stored notifications;
                // other tabs keep the state set above.
                tv.setVisibility(View.GONE);
                final Button btnCreateLeague = (Button) mViewGroup.findViewById(R.id.btnCreateLeagueHome);
                btnCreateLeague.setVisibility(View.VISIBLE);
                btnRemoveAllNotification.setVisibility(View.GONE);
            } else if (pager.getCurrentItem() == 3) {
                final Button btnCreateLeague = (Button) mViewGroup.findViewById(R.id.btnCreateLeagueHome);
                btnCreateLeague.setVisibility(View.GONE);
                DBHelper mDbHelper = new DBHelper(globalContext);
                // Counts tbl_notification rows for the current user, so the stored user ID must
                // parse as an int; with 3 rows the coin label hides and Remove All shows, with 0
                // rows it is the reverse.
                int total = mDbHelper.totalRowsInTable("tbl_notification", Integer.parseInt(Application.preferences.getUserID()));
                if (total > 0) {
                    tv.setVisibility(View.GONE);
                    btnRemoveAllNotification.setVisibility(View.VISIBLE);
                } else {
                    tv.setVisibility(View.VISIBLE);
                    btnRemoveAllNotification.setVisibility(View.GONE);
                }
                mDbHelper.closeDB();
            }


            // Replaces the static toggle with one bound to this fragment, so the drawer callbacks
            // below can refresh the labels and buttons of this screen.
            mDrawerToggle = new ActionBarDrawerToggle(
                    mActivity,                    /* host Activity */
                    mDrawerLayout,           /* DrawerLayout object */
                    mToolbar,  /* Toolbar */
                    R.string.navigation_drawer_open,  /* "open drawer" description for accessibility */
                    R.string.navigation_drawer_close  /* "close drawer" description for accessibility */
            ) {
                // Hides the keyboard, asks for the options menu to be rebuilt, then re-reads coins
                // and points from preferences and re-applies the tab's button rules, so balances
                // changed while the drawer was open show up. On tab 2 the buttons are only touched
                // when a coin value exists.
                public void onDrawerClosed(View view) {
                    // Hide the keyboard
                    InputMethodManager imm = (InputMethodManager) globalContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    try {
                        View focusedView = mActivity.getCurrentFocus();
                        if (focusedView != null) {
                            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                        }
                    } catch (Exception e) {
                    }

                    // The super call keeps the toggle's indicator in step with the drawer before
                    // the labels are refreshed.
                    super.onDrawerClosed(view);
                    mActivity.supportInvalidateOptionsMenu(); // creates call to
                    // onPrepareOptionsMenu()
                    // if this is current tab then
                    if (pager.getCurrentItem() == 2) {
                        if (Utility.isNotNull(Application.preferences.getUserCoin())) {
                            String amount = new DecimalFormat("##,##,##0").format(Double.parseDouble(Application.preferences.getUserCoin()));
                            tvCoinNormal.setText(String.format("%s %s C", getString(R.string.total_coins), amount));
                            tv.setVisibility(View.GONE);
                            final Button btnCreateLeague = (Button) mViewGroup.findViewById(R.id.btnCreateLeagueHome);
                            btnCreateLeague.setVisibility(View.VISIBLE);
                            btnRemoveAllNotification.setVisibility(View.GONE);
                        }
                        String pont = new DecimalFormat("##,##,##0").format(Double.parseDouble(Application.preferences.getUserPoint()));
                        tvPointNormal.setText(String.format("%s %s P", getString(R.string.ff_points), pont));
                    } else if (pager.getCurrentItem() == 3) {//NotificationTab

                        final Button btnCreateLeague = (Button) mViewGroup.findViewById(R.id.btnCreateLeagueHome);
                        btnCreateLeague.setVisibility(View.GONE);
                        DBHelper mDbHelper = new DBHelper(globalContext);
                        int total = mDbHelper.totalRowsInTable("tbl_notification", Integer.parseInt(Application.preferences.getUserID()));
                        if (total > 0) {
                            tv.setVisibility(View.GONE);
                            btnRemoveAllNotification.setVisibility(View.VISIBLE);
                        } else {
                            tv.setVisibility(View.VISIBLE);
                            btnRemoveAllNotification.setVisibility(View.GONE);
                        }
                        mDbHelper.closeDB();


                    } else {
                        // On the remaining tabs the coin label is refilled, its listener
                        // re-attached to open GetCoinsActivity for a result, and both buttons
                        // hidden; nothing here changes when no coin value is stored.
                        if (Utility.isNotNull(Application.preferences.getUserCoin())) {
                            String amount = new DecimalFormat("##,##,##0").format(Double.parseDouble(Application.preferences.getUserCoin()));
                            tv.setText("" + amount);
                            tvCoinNormal.setText(String.format("%s %s C", getString(R.string.total_coins), amount));
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Log.e("startActivityForResult", "HomeActivity.java to GetCoinsActivity.java");
                                    Intent i = new Intent(globalContext, GetCoinsActivity.class);
                                    startActivityForResult(i, GET_COIN_REQUEST);
                                }
                            });
                            tv.setVisibility(View.VISIBLE);
                            final Button btnCreateLeague = (Button) mViewGroup.findViewById(R.id.btnCreateLeagueHome);
                            btnCreateLeague.setVisibility(View.GONE);
                            btnRemoveAllNotification.setVisibility(View.GONE);
                        }
                        String point = new DecimalFormat("##,##,##0").format(Double.parseDouble(Application.preferences.getUserPoint()));
                        tvPointNormal.setText(String.format("%s %s P", getString(R.string.ff_points), point));
                    }
                }

                // Mirrors onDrawerClosed step for step, so the same refresh happens when the
                // drawer opens; a change to the tab rules in one callback needs the same change in
                // the other and in onPageSelected.
                public void onDrawerOpened(View drawerView) {
                    // Hide the keyboard
                    InputMethodManager imm = (InputMethodManager) globalContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    try {
                        View focusedView = mActivity.getCurrentFocus();
                        if (focusedView != null) {
                            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                        }
                    } catch (Exception e) {
                    }

                    super.onDrawerOpened(drawerView);
                    mActivity.supportInvalidateOptionsMenu(); // creates call to
                    // onPrepareOptionsMenu()
                    // if this is current tab then
                    if (pager.getCurrentItem() == 2) {
                        if (Utility.isNotNull(Application.preferences.getUserCoin())) {
                            String amount = new DecimalFormat("##,##,##0").format(Double.parseDouble(Application.preferences.getUserCoin()));
                            tvCoinNormal.setText(String.format("%s %s C", getString(R.string.total_coins), amount));
                            tv.setVisibility(View.GONE);
                            final Button btnCreateLeague = (Button) mViewGroup.findViewById(R.id.btnCreateLeagueHome);
                            btnCreateLeague.setVisibility(View.VISIBLE);
                            btnRemoveAllNotification.setVisibility(View.GONE);
                        }
                        String pont = new DecimalFormat("##,##,##0").format(Double.parseDouble(Application.preferences.getUserPoint()));
                        tvPointNormal.setText(String.format("%s %s P", getString(R.string.ff_points), pont));
                    } else if (pager.getCurrentItem() == 3) {//NotificationTab

                        final Button btnCreateLeague = (Button) mViewGroup.findViewById(R.id.btnCreateLeagueHome);
                        btnCreateLeague.setVisibility(View.GONE);
                        DBHelper mDbHelper = new DBHelper(globalContext);
                        int total = mDbHelper.totalRowsInTable("tbl_notification", Integer.parseInt(Application.preferences.getUserID()));
                        if (total > 0) {
                            tv.setVisibility(View.GONE);
                            btnRemoveAllNotification.setVisibility(View.VISIBLE);
                        } else {
                            tv.setVisibility(View.VISIBLE);
                            btnRemoveAllNotification.setVisibility(View.GONE);
                        }
                        mDbHelper.closeDB();


                    } else {
                        if (Utility.isNotNull(Application.preferences.getUserCoin())) {
                            String amount = new DecimalFormat("##,##,##0").format(Double.parseDouble(Application.preferences.getUserCoin()));
                            tv.setText("" + amount);
                            tvCoinNormal.setText(String.format("%s %s C", getString(R.string.total_coins), amount));
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Log.e("startActivityForResult", "HomeActivity.java to GetCoinsActivity.java");
                                    Intent i = new Intent(globalContext, GetCoinsActivity.class);
                                    startActivityForResult(i, GET_COIN_REQUEST);
                                }
                            });
                            tv.setVisibility(View.VISIBLE);
                            final Button btnCreateLeague = (Button) mViewGroup.findViewById(R.id.btnCreateLeagueHome);
                            btnCreateLeague.setVisibility(View.GONE);
                            btnRemoveAllNotification.setVisibility(View.GONE);
                        }
                        String point = new DecimalFormat("##,##,##0").format(Double.parseDouble(Application.preferences.getUserPoint()));
                        tvPointNormal.setText(String.format("%s %s P", getString(R.string.ff_points), point));
                    }
                }
            };

            // Set the drawer toggle as the DrawerListener
            mDrawerLayout.setDrawerListener(mDrawerToggle);
            // Makes the toolbar's drawer indicator match whether the drawer is currently open.
            mDrawerToggle.syncState();

            // Handles each drawer item, then closes the drawer and returns true so the item counts
            // as handled, even when an offline dialog was shown instead of the action.
            sNavigationView.setNavigationItemSelectedListener(
                    new NavigationView.OnNavigationItemSelectedListener() {
                        @Override
                        public boolean onNavigationItemSelected(MenuItem menuItem) {
                            int id = menuItem.getItemId();

                            if (id == R.id.nav_my_league) {
                                if (Utility.isOnline(globalContext)) {
                                    // My League is tab 2; changing the page fires onPageSelected,
                                    // which updates the title and buttons.
                                    pager.setCurrentItem(2);
                                } else {
                                    new MessageDialog(globalContext, R.string.no_internet);
                                }
                            } else if (id == R.id.nav_get_coins) {
                                if (Utility.isOnline(globalContext)) {
                                    Intent intent = new Intent(globalContext, GetCoinsActivity.class);
                                    startActivity(intent);
                                } else {
                                    new MessageDialog(globalContext, R.string.no_internet);
                                }
                            } else if (id == R.id.nav_reward_center) {
                                // The reward center, leaderboard and points screens open without a
                                // connectivity check.
                                Intent intent = new Intent(globalContext, RewardActivity.class);
                                startActivity(intent);
                            } else if (id == R.id.nav_leader_board) {
                                Intent intent = new Intent(globalContext, LeaderBoardActivity.class);
                                startActivity(intent);
                            } else if (id == R.id.nav_ff_points) {
                                Intent intent = new Intent(globalContext, FFPointsActivity.class);
                                startActivity(intent);
                            } else if (id == R.id.nav_how_to_play) {
                                // Builds the help dialog from inline HTML: fromHtml turns the br
                                // and b tags into line breaks and bold spans, and Linkify.ALL
                                // turns web addresses, email addresses and phone numbers in the
                                // text into link spans.
                                final AlertDialog alertDialogHowFFWorks;
                                AlertDialog.Builder alertDialogBuilderHowFFWorks = new AlertDialog.Builder(globalContext);
                                alertDialogBuilderHowFFWorks.setTitle(globalContext.getResources().getString(R.string.how_fantasyfist_works_title));

                                String message = "FantasyFist allows you to play auction based fantasy sports for real prizes.<br /><b>Create League:</b><br />1. Under \"Tournament\" tab, click on \"Create\" button of selected tournament.<br />2. On \"Create League\" page, enter league details and draft/bidding date/time.<br />3. On \"Invite players\" page, select the players to invite. Invitees will receive invitation code in the email.<br /><b>Join League:</b><br />1. To join \"Public league\", click on the \"Open League\" tab.<br />2. To join \"Private league\", enter the code (received in the email) in the text box under \"Tournament\" tab.<br /><b>Create/Draft Team:</b><br />1. On Draft day/time, login to the app, and go to \"My league\" tab.<br />2. Click on the \"Click to Draft\" button of your league to enter on draft page.<br />3. On draft page, top row shows the bidding order and highlighted blue shows the current user who is bidding.<br />4. When your order comes, your name will be highlighted in Blue.<br />5. Players will be displayed one by one in middle section.<br />6. If you want the player, enter your bid higher than last bid and click on the \u201cBid\u201d button within specified time.<br />7. If you don\u2019t want the player, click on \u201cPass\u201d button.<br />8. If you bid highest and all other pass, player will be added to your team.<br /><b>Manage Your Team:\u00a0</b><br />i) Under \u201cMy league\u201d tab, click on the league to view your and your opponents live scores and positions.<br />ii) Before start of each match, use \u201cPlayer\u201d tab to exchange bad players. <br/><b>Add \u201cWin Real Prizes\u201d</b><br/>Under left user menu, click on the \u201cReward Center\u201d to claim your prizes.<br/><b>For additional FAQ, visit our website at: www.league-site.example</b>";

                                SpannableString s = new SpannableString(Html.fromHtml(message));
                                Linkify.addLinks(s, Linkify.ALL);
                                alertDialogBuilderHowFFWorks.setMessage(s);
                                // Not cancelable, so back presses and outside taps do not close
                                // it; only OK does.
                                alertDialogBuilderHowFFWorks.setCancelable(false);

                                // set positive button OK
                                alertDialogBuilderHowFFWorks.setPositiveButton(globalContext.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alertDialogHowFFWorks = alertDialogBuilderHowFFWorks.create();
                                alertDialogHowFFWorks.show();
                            } else if (id == R.id.nav_contact_us) {
                                if (Utility.isOnline(globalContext)) {
                                    Intent intentContactUs = new Intent(globalContext, ContactUsActivity.class);
                                    // Passes the localized Contact Us menu label to
                                    // ContactUsActivity as the PageTitle extra.
                                    intentContactUs.putExtra("PageTitle", globalContext.getResources().getString(R.string.nav_menu_contact_us));
                                    mActivity.startActivity(intentContactUs);
                                } else {
                                    new MessageDialog(globalContext, R.string.no_internet);
                                }
                            } else if (id == R.id.nav_rate_us) {
                                if (Utility.isOnline(globalContext)) {
                                    // Rating is delegated to Utility with the host activity, and
                                    // only when a connection is available.
                                    Utility.onRateUsClick(mActivity);
                                } else {
                                    new MessageDialog(globalContext, R.string.no_internet);
                                }
                            } else if (id == R.id.nav_refer_friend) {
                                if (Utility.isOnline(globalContext)) {
                                    onShareClick();
                                } else {
                                    new MessageDialog(globalContext, R.string.no_internet);
                                }
                            } else if (id == R.id.nav_log_out) {
                                if (Utility.isOnline(globalContext)) {
                                    // logOut needs READ_PHONE_STATE; if it is missing, the
                                    // fragment requests it with code 100 and
                                    // onRequestPermissionsResult continues the flow, otherwise the
                                    // confirmation dialog opens at once.
                                    if (ContextCompat.checkSelfPermission(globalContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                        // Requested through the fragment, not the activity, so the
                                        // answer arrives in this fragment's
                                        // onRequestPermissionsResult.
                                        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
                                    } else {
                                        logOut();
                                    }
                                } else {
                                    new MessageDialog(globalContext, R.string.no_internet);
                                }
                            }

                            mDrawerLayout.closeDrawer(GravityCompat.START);
                            return true;
                        }
                    });

            // Registered on the strip rather than directly on the pager; each selection updates
            // the header and applies the per-tab button rules.
            tabs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Uses tabTitle directly, not getPageTitle, so the header for the
                    // Notifications tab never carries the unread count.
                    tvPageTitle.setText(tabTitle[position]);
                    // if this is current tab then
                    if (position == 2) {
                        tv.setVisibility(View.GONE);
                        final Button btnCreateLeague = (Button) mViewGroup.findViewById(R.id.btnCreateLeagueHome);
                        btnCreateLeague.setVisibility(View.VISIBLE);
                        btnRemoveAllNotification.setVisibility(View.GONE);
                    } else if (pager.getCurrentItem() == 3) {//NotificationTab
                        final Button btnCreateLeague = (Button) mViewGroup.findViewById(R.id.btnCreateLeagueHome);
                        btnCreateLeague.setVisibility(View.GONE);
                        // Check if any notification exists for current user
                        DBHelper mDbHelper = new DBHelper(globalContext);
                        int total = mDbHelper.totalRowsInTable("tbl_notification", Integer.parseInt(Application.preferences.getUserID()));
                        if (total > 0) {
                            tv.setVisibility(View.GONE);
                            btnRemoveAllNotification.setVisibility(View.VISIBLE);
                        } else {
                            tv.setVisibility(View.VISIBLE);
                            btnRemoveAllNotification.setVisibility(View.GONE);
                        }
                        mDbHelper.closeDB();
                    } else {
                        String amount = null;
                        if (Utility.isNotNull(Application.preferences.getUserCoin())) {
                            amount = new DecimalFormat("##,##,##0").format(Double.parseDouble(Application.preferences.getUserCoin()));
                        }
                        tv.setText(amount);
                        // Re-attached on every selection of tabs 0 and 1; setOnClickListener
                        // replaces the previous listener, so only one is ever active on tv.
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (Utility.isOnline(globalContext)) {
                                    Intent i = new Intent(globalContext, GetCoinsActivity.class);
                                    startActivityForResult(i, GET_COIN_REQUEST);
                                } else {
                                    new MessageDialog(globalContext, R.string.no_internet);
                                }
                            }
                        });
                        // getString needs the fragment attached to an activity and throws
                        // otherwise, so these label updates are skipped when a page change arrives
                        // while detached.
                        if (mActivity != null && isAdded()) {
                            tvCoinNormal.setText(String.format("%s %s C", getString(R.string.total_coins), amount));
                            String point = new DecimalFormat("##,##,##0").format(Double.parseDouble(Application.preferences.getUserPoint()));
                            tvPointNormal.setText(String.format("%s %s P", getString(R.string.ff_points), point));
                            tv.setVisibility(View.VISIBLE);
                            final Button btnCreateLeague = (Button) mViewGroup.findViewById(R.id.btnCreateLeagueHome);
                            btnCreateLeague.setVisibility(View.GONE);
                            btnRemoveAllNotification.setVisibility(View.GONE);
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*-------------------- Show alert dialog --------------------*/

    public void showDialog(ArrayList<Contact.UserContact> alList) {
        // Every entry in listEmailAddress is unselected first, so each opening starts with nothing
        // checked, while the list view shows alList; readContact passes listEmailAddress itself,
        // so both refer to the same entries.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Invite Friends");

        for (int i = 0; i < listEmailAddress.size(); i++) {
            listEmailAddress.get(i).setSelected(false);
        }


        // A plain ListView is the whole dialog content, with ContactAdapter binding one row per
        // email address.
        ListView listView = new ListView(getActivity());
        alertDialog.setView(listView);
        listView.setAdapter(new ContactAdapter(alList));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row tap flips the row's checkbox; that fires its change listener in
                // ContactAdapter, which stores the new state on the contact.
                CheckBox chk = (CheckBox) view.findViewById(R.id.check);
                if (chk.isChecked()) {
                    chk.setChecked(false);

                } else {
                    chk.setChecked(true);

                }
            }
        });


        alertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                // Collects checked addresses, skipping the user's own; for example three checked
                // rows including the user's own produce two addresses, joined with one comma for
                // referFriends. With none left a toast asks for a selection and no request is
                // sent.
                ArrayList<String> friendList = new ArrayList<String>();
                for (int i = 0; i < listEmailAddress.size(); i++) {
                    if (listEmailAddress.get(i).isSelected() && !listEmailAddress.get(i).getEmail().equals(Application.preferences.getUserEmail())) {
                        friendList.add(listEmailAddress.get(i).getEmail());
                    }
                }
                Log.e("friendList", "friendList : " + friendList);
                if (friendList.size() > 0) {
                    // referFriends is an inner class, so it is created against this fragment and
                    // reads its preferences and context.
                    new HomeTabStrip.referFriends(TextUtils.join(",", friendList)).execute();
                } else {
                    Toast.makeText(mActivity, "Please select some friends.", Toast.LENGTH_LONG).show();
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

    /*Contact Adapter*/

    private class ContactAdapter extends BaseAdapter {

        private List<Contact.UserContact> data;
        /**
         * Round letter avatars for contacts without a photo, with the color taken from the
         * MATERIAL palette by name.
         */
        private TextDrawable.IBuilder mDrawableBuilder;
        private ColorGenerator mColorGenerator;

        private LayoutInflater mInflater;

        public ContactAdapter(List<Contact.UserContact> data) {
            this.data = data;
            mColorGenerator = ColorGenerator.MATERIAL;
            mDrawableBuilder = TextDrawable.builder().round();
            // getActivity must be non-null here, so the adapter can only be built while the
            // fragment is attached.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder h;
            // Holder recycling: a new row is inflated and its views cached in a ViewHolder set as
            // the row tag, and a recycled row reuses them.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.custom_contact_item, parent, false);
                h = new ViewHolder();
                h.userName = (TextView) convertView.findViewById(R.id.tv_name);
                h.userNumber = (TextView) convertView.findViewById(R.id.tv_number);
                h.userIcon = (ImageView) convertView.findViewById(R.id.img_icon);
                h.checkbox = (CheckBox) convertView.findViewById(R.id.check);

                // A non-focusable checkbox lets taps on the row reach the ListView's item click
                // listener instead of being consumed by the checkbox.
                h.checkbox.setFocusable(false);

                // The checkbox's tag holds the contact shown in this row
                final ViewHolder holder = h;
                // Created once per inflated row; it reads the contact from the checkbox tag at
                // call time, so a recycled row updates whichever contact it currently shows.
                h.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        Contact.UserContact element = (Contact.UserContact) holder.checkbox.getTag();
                        element.setSelected(buttonView.isChecked());
                    }
                });
                convertView.setTag(h);
                h.checkbox.setTag(data.get(position));
            } else {
                h = (ViewHolder) convertView.getTag();
                // The tag must be updated before setChecked below: setChecked fires the listener,
                // and with a stale tag a recycled row would copy the new row's state onto the
                // contact it showed before.
                h.checkbox.setTag(data.get(position));
            }

            h = (ViewHolder) convertView.getTag();

            h.userName.setText(data.get(position).getName());
            h.userNumber.setText(data.get(position).getEmail());

            // Restores the stored selection; this also triggers the listener, which writes the
            // same value back.
            h.checkbox.setChecked(data.get(position).isSelected());

            // readContact never sets an icon, so its entries get the letter avatar: the first
            // character of the name, for example A for Ann, in a color chosen from the name. Its
            // query skips empty names, so charAt(0) has a character.
            if (data.get(position).getIcon() != null)
                h.userIcon.setImageBitmap(data.get(position).getIcon());
            else {
                TextDrawable drawable = mDrawableBuilder.build(String.valueOf(data.get(position).getName().charAt(0)), mColorGenerator.getColor(data.get(position).getName()));
                h.userIcon.setImageDrawable(drawable);
            }

            return convertView;
        }

        class ViewHolder {
            TextView userName;
            TextView userNumber;
            ImageView userIcon;
            CheckBox checkbox;

        }

    }

    /*Read contacts' email addresses*/

    private class readContact extends AsyncTask<Void, Integer, Void> {
        /**
         * Horizontal progress dialog created in onPreExecute; it starts indeterminate and becomes
         * a count of contacts once the total is known.
         */
        private ProgressDialog mLoader;

        /**
         * Marks that running this task needs READ_CONTACTS; the constructor itself does nothing.
         */
        @RequiresPermission(Manifest.permission.READ_CONTACTS)
        readContact() {

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                ContentResolver cr = getActivity().getContentResolver();
                // Only the contact ID and display name are read; the query below keeps contacts
                // with a non-empty name that are in a visible group, sorted by display name.
                String[] PROJECTION = new String[]{
                        ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.DISPLAY_NAME,


                };
                String SELECTION = ContactsContract.Contacts.DISPLAY_NAME + "<>''" + " AND " + (Utils.hasHoneycomb() ? ContactsContract.Contacts.IN_VISIBLE_GROUP : ContactsContract.Contacts.IN_VISIBLE_GROUP) + "=1";
                Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                        PROJECTION, SELECTION, null, ContactsContract.Contacts.DISPLAY_NAME);
                int i = 0;
                // count is 0 when the provider returns no cursor, and then no loop runs and the
                // list stays as it was.
                int count = (cur != null) ? cur.getCount() : 0;
                Log.e(TAG, "cur.getCount() = " + count);

                if (cur != null && count > 0) {
                    // The dialog was created on the UI thread, so the switch to determinate mode
                    // is posted there.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mLoader.isIndeterminate()) {
                                mLoader.setIndeterminate(false);
                            }
                        }
                    });
                    mLoader.setMax(count);

                    // i counts contacts, not emails, so progress reaches the maximum after the
                    // last contact; for example 40 contacts give steps 1 to 40.
                    while (cur.moveToNext()) {
                        i++;
                        String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                        String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        publishProgress(i);


                        // Get all email addresses.
                        Cursor emailCur = cr.query(
                                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ? AND " +
                                        ContactsContract.CommonDataKinds.Email.DATA1 + "<>''",
                                new String[]{id},
                                null);
                        // A second query per contact fetches its email rows with a non-empty
                        // address; every address becomes its own UserContact with the contact's
                        // name and an empty number, so a contact with two emails appears twice in
                        // the picker.
                        while (emailCur.moveToNext()) {
                            String emailContact = emailCur.getString(
                                    emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1));

                            Contact.UserEmail userEmail = new Contact.UserEmail();
                            userEmail.setEmail(emailContact);

                            Contact.UserContact userContact = new Contact.UserContact();
                            userContact.setName(name);
                            userContact.setEmail(emailContact);
                            userContact.setNumber("");

                            listEmailAddress.add(userContact);
                        }
                        // Each per-contact cursor is closed before moving on, so at most two
                        // cursors are open at once.
                        emailCur.close();
                    }
                    cur.close();
                }
            } catch (Exception e) {
                // Any failure is printed and the task still completes normally, so onPostExecute
                // works with whatever was collected up to that point.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            mLoader = new ProgressDialog(getActivity());
            mLoader.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mLoader.setMessage(getActivity().getString(R.string.msg_loading));
            mLoader.setIndeterminate(true);
            mLoader.setCancelable(false);
            // Skips showing the dialog on an activity that is already finishing.
            if (!getActivity().isFinishing()) {
                mLoader.show();
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The progress dialog is dismissed before deciding what to show next.
            if (mLoader != null && mLoader.isShowing()) {
                mLoader.dismiss();
            }
            if (!isCancelled()) {
                // An empty list shows a not-found message whose button does nothing more;
                // otherwise the picker opens on the collected list.
                if (listEmailAddress.size() <= 0) {
                    new MessageDialog(getActivity(), R.string.msg_email_not_found, new MessageDialog.onButtonClickListener() {
                        @Override
                        public void onClick() {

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
            // values[0] is the contact counter from doInBackground, applied on the UI thread.
            mLoader.setProgress(values[0]);
        }

        @Override
        protected void onCancelled(Void aVoid) {
            // In AsyncTask the default onCancelled(Result) calls onCancelled(), so this super call
            // also runs the method below; the size and isShowing guards make that second pass do
            // nothing.
            super.onCancelled(aVoid);
            if (listEmailAddress.size() > 0) {
                listEmailAddress.clear();
            }
            if (mLoader != null && mLoader.isShowing()) {
                mLoader.dismiss();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (listEmailAddress.size() > 0) {
                listEmailAddress.clear();
            }
            if (mLoader != null && mLoader.isShowing()) {
                mLoader.dismiss();
            }
        }
    }

    /**
     * Sends the chosen invitee emails to the refer-friend web service and reports the outcome in a
     * dialog; the response fields are written in doInBackground and read in onPostExecute.
     */
    public class referFriends extends AsyncTask<Void, Void, Void> {


        /**
         * Request parameters: the current user ID and the comma-separated invitee list.
         */
        List<NameValueGroup> nameValuePairs = new ArrayList<>();
        private String result;
        /**
         * 0 means success; 901 is used for a missing errorcode field, an empty response or any
         * exception.
         */
        private int errorCode = 0;
        private String errorMessage = "";
        /**
         * Addresses the server rejected, read only when errorCode is non-zero; it stays null if
         * the response has no email array.
         */
        private JSONArray emailsObj;
        private List<String> emailsArray;

        public referFriends(String friendList) {
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.REFER_FRIEND.PARAM_REQUEST_USER_ID, Application.preferences.getUserID()));
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.REFER_FRIEND.PARAM_REQUEST_INVITEE_EMAILS, friendList));

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            String msg = "";
            // Success when errorCode is 0. Otherwise, when errorMessage passes Utility.isNotNull,
            // rejected addresses are listed one per line and numbered from 1 after the header; a
            // null emailsObj throws inside the try, leaving only the header set on the previous
            // step. When the check fails, msg stays empty.
            if (errorCode == 0) {
                msg = "Invitaion sent " + "Successfully.";
            } else {
                if (Utility.isNotNull(errorMessage)) {
                    msg = "Invitation could not be sent to some Recipients, it seems they have already registered or Invited.\n";
                    try {
                        String mails = "";
                        for (int i = 0; i < emailsObj.length(); i++) {
                            try {
                                Log.e("email", "" + emailsObj.get(i));
                                mails = mails + "\n" + (i + 1) + ") " + emailsObj.get(i);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        msg = "Invitation could not be sent to some Recipients, it seems they have already registered or Invited.\n" + mails;
                    } catch (Exception e) {
                    }
                }
            }
            // The dialog uses globalContext, but getResources below needs the fragment to be
            // attached when the task finishes.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(globalContext);

            // set title
            alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));

            // set dialog message
            alertDialogBuilder.setMessage(msg);
            alertDialogBuilder.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });


            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                // The request runs on one more thread that this background thread joins at once,
                // so doInBackground returns only after result, errorCode, errorMessage and
                // emailsObj are set, and the join makes those writes visible afterwards.
                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Builds the endpoint URL and sends the two parameters; result holds
                            // what getDataFromURL returns and is parsed below as a JSON object.
                            String uri = RestApi.createURI(RestApi.METHODS.REFER_FRIEND.REFER_FRIEND_WS);
                            Log.e("invite uri == ", "" + uri);
                            result = RestApi.getDataFromURL(uri, nameValuePairs);
                            Log.e("refer result", "" + result);
                            if (Utility.isNotNull(result)) {
                                JSONObject objRes = new JSONObject(result);
                                // optInt falls back to 901 when errorcode is missing or not a
                                // number, so a response without it counts as a failure.
                                errorCode = objRes.optInt("errorcode", 901);
                                errorMessage = objRes.optString("message");
                                if (errorCode == 0) {
                                    // On success the email list is not read and emailsObj stays
                                    // null.
                                    return;
                                }
                                try {
                                    emailsObj = objRes.getJSONArray("email");
                                } catch (Exception e) {

                                }


                            } else {
                                // An empty response and each exception map to 901 with the no-data
                                // message from resources.
                                errorCode = 901;
                                errorMessage = globalContext.getResources().getString(R.string.response_no_data_found);
                            }
                        } catch (ConnectException e) {
                            e.printStackTrace();
                            errorCode = 901;
                            errorMessage = globalContext.getResources().getString(R.string.response_no_data_found);
                        } catch (Exception e) {
                            e.printStackTrace();
                            errorCode = 901;
                            errorMessage = globalContext.getResources().getString(R.string.response_no_data_found);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only GET_COIN_REQUEST with RESULT_OK refreshes the labels; coin and point text are
        // re-read from preferences and formatted as in onViewCreated, and a cancelled purchase is
        // only logged.
        if (requestCode == GET_COIN_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                Log.e("RESULT_OK", "Coins Updated");
                final TextView tv = (TextView) mViewGroup.findViewById(R.id.tvCoin);
                //Real Time Update
                String amount = new DecimalFormat("##,##,##0").format(Double.parseDouble(Application.preferences.getUserCoin()));
                tv.setText("" + amount);

                tvCoinNormal.setText(String.format("%s %s C", getString(R.string.total_coins), amount));

                String point = new DecimalFormat("##,##,##0").format(Double.parseDouble(Application.preferences.getUserPoint()));

                tvPointNormal.setText(String.format("%s %s P", getString(R.string.ff_points), point));
            } else {
                Log.e("RESULT_CANCELED", "Coins Not Updated");
            }
        }
    }

    /**
     * FragmentPagerAdapter keeps each created page fragment in the child manager and calls getItem
     * only when no fragment exists yet for that position.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from tabTitle except on the Notifications tab (3), which is rebuilt from
            // a database count each time a title is requested: 5 unread gives Notification(5),
            // none gives Notification.
            String title = tabTitle[position];
            if (position == 3) {//NotificationTab
                // Check if any unRead notification exits for current user
                DBHelper mDBHelper = new DBHelper(globalContext);
                // The stored user ID must parse as an int for the unread count to run.
                int count = mDBHelper.countUnReadNotification(Integer.parseInt(Application.preferences.getUserID()));
                mDBHelper.closeDB();
                if (count > 0) {
                    title = "Notification(" + count + ")";
                } else {
                    title = "Notification";
                }
            }
            return title;
        }

        @Override
        public int getCount() {
            // The page count follows the title array length, while getItem builds fragments only
            // for positions 0 to 3 and returns null for any other.
            return tabTitle.length;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            android.support.v4.app.Fragment fragment = null;
            // Positions map to Tournament (0), Open League (1), My League (2) and Notifications
            // (3); each gets its title and the shared static views, and the Tournament and
            // Notification pages also get the pager.
            switch (position) {
                case 0:
                    fragment = TournamentFragment.newInstance(mViewGroup, globalContext, mActivity, tabTitle[position], pager);
                    break;
                case 1:
                    fragment = OpenLeagueFragment.newInstance(mViewGroup, globalContext, mActivity, tabTitle[position]);
                    break;
                case 2:
                    fragment = MyLeagueFragment.newInstance(mViewGroup, globalContext, mActivity, tabTitle[position]);
                    break;
                case 3:
                    fragment = NotificationFragment.newInstance(mViewGroup, pager, globalContext, mActivity, tabTitle[position]);
                    break;
                default:
                    break;
            }
            return fragment;
        }
    }

    // Asks for confirmation, then logs the user out
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public void logOut() {
        // On the confirm button, pending push notifications are marked read, then
        // UserLoggedOutWSCall starts with the user ID and the session push key; cancel only
        // dismisses.
        final AlertDialog alertDialog;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(globalContext);
        alertDialogBuilder.setTitle(getResources().getString(R.string.log_out_title));
        alertDialogBuilder.setMessage(R.string.log_out_confirmation_message);
        alertDialogBuilder.setPositiveButton(R.string.log_out_btn_logout, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Set Push Notification is read true for all if any un read push notification exits
                GcmMessageHandler.setNotificationRead(globalContext);
                new UserLoggedOutWSCall(mActivity, globalContext, Application.preferences.getUserID(), GcmMessageHandler.getSessionPushKey(globalContext)).execute();
            }
        });
        alertDialogBuilder.setNegativeButton(R.string.log_out_btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    // For share referral code
    public void onShareClick() {
        // getResources needs the fragment attached. The share text is the share_app_content
        // resource filled with a share link and the user's referral code, and it is shown only
        // when online.
        Resources resources = getResources();
        if (Utility.isOnline(globalContext)) {
            ShareDialogForApplink shareDialog = new ShareDialogForApplink(globalContext, mActivity, resources.getString(R.string.share_app_content, "" + Uri.parse("https://links.example/share"), Application.preferences.getUserReferCode()));
            shareDialog.show();
        } else {
            new MessageDialog(globalContext, R.string.no_internet);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 100 is the READ_PHONE_STATE request sent from the log-out item and from the retry
        // button below.
        if (requestCode == 100) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Granted: continue straight to the confirmation dialog.
                logOut();
            } else {
                // Denied or cancelled: a dialog explains the rejection, and Retry checks the
                // permission again, re-requesting with code 100 or going to logOut if it was
                // granted in the meantime; the dialog has no other button.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(globalContext);
                alertDialog.setMessage(R.string.msg_permission_get_account_rejected);
                alertDialog.setPositiveButton(R.string.btn_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (ContextCompat.checkSelfPermission(globalContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
                        } else {
                            logOut();
                        }
                    }
                });

                final AlertDialog dialog = alertDialog.create();
                dialog.show();
            }
        }
    }

}
