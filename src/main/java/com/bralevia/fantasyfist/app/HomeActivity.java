/*
 * Home screen activity that checks for a connection, builds a hidden toolbar with a custom view
 * and a navigation drawer header, and then chains two background requests: the bonus-coin call,
 * then the user-info call. When user info succeeds, its fields are written to
 * Application.preferences, the drawer header and coin label are filled from those stored values,
 * the toolbar is shown and the tab strip fragment is installed. Application.preferences is the
 * shared state: the info request writes coin, point and name values, and onResume,
 * onActivityResult and GetUserInfoWSCall.onPostExecute read them back and format them. The Google
 * API client is connected in onStart and on suspension, and a successful connection sets the
 * signed-in flag. Tapping the coin label opens GetCoinsActivity with GET_COIN_REQUEST, and an OK
 * result from it refreshes the coin texts.
 */
package com.bralevia.fantasyfist.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.bralevia.fantasyfist.app.common.BlurTransformation;
import com.bralevia.fantasyfist.app.common.LoadingDialog;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.NameValueGroup;
import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.page_sliding_tab.HomeTabStrip;
import com.bralevia.fantasyfist.app.webservices.UserBonusCoinWSCall;
import com.squareup.picasso.Picasso;

import java.net.ConnectException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code used by the coin label's startActivityForResult; onActivityResult refreshes the
     * coin texts only for this code.
     */
    private static final int GET_COIN_REQUEST = 0;
    private Toolbar toolbar;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Custom action bar view added to the toolbar; it holds the tvCoin label. It stays null when
     * onCreate found no connection.
     */
    private ViewGroup v;
    private ImageView ivUserProfilePicture;
    private ImageView ivNavHeader;

    private NavigationView mNavigationView;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Replaced in onCreate by the "page_type" intent extra, which is null when the extra is
     * absent; it is handed on to HomeTabStrip.
     */
    private String pageType = "";
    /**
     * These three drawer header labels are written from stored preference values by onResume,
     * onActivityResult and the user-info result, and are also passed to HomeTabStrip.
     */
    private TextView tvUserCoin;
    private TextView tvUserPoint;
    private TextView tvUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tab strip and its pages are built afresh below; the ones the system would restore
        // read inputs that only their newInstance gives.
        super.onCreate(null);
        setContentView(R.layout.activity_home);

        // The app's Application subclass supplies the shared analytics tracker; a screen view hit
        // is sent on every onCreate.
        Application application = (Application) getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName("HomeActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // All view and client setup depends on this check. Offline, only a dialog is built whose
        // button finishes the activity, and the fields assigned below stay null.
        if (Utility.isOnline(this)) {
            pageType = getIntent().getStringExtra("page_type");

            v = (ViewGroup) getLayoutInflater().inflate(R.layout.row_custom_actionbar_home, null);
            toolbar = (Toolbar) findViewById(R.id.home_toolbar);
            toolbar.setTitle("");

            toolbar.addView(v);
            // The toolbar stays hidden until GetUserInfoWSCall.onPostExecute sees errorCode 0; the
            // empty title leaves only the custom view visible.
            toolbar.setVisibility(View.GONE);
            setSupportActionBar(toolbar);

            mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            mDrawerToggle = new ActionBarDrawerToggle(this, /* Host Activity */
                    mDrawerLayout, /* DrawerLayout object */
                    toolbar, /* nav drawer icon to replace 'Up' caret */
                    R.string.navigation_drawer_open, /* "open drawer" description */
                    R.string.navigation_drawer_close /* "close drawer" description */);

            // Set the drawer toggle as the DrawerListener
            mDrawerLayout.setDrawerListener(mDrawerToggle);
            // syncState makes the drawer icon match the drawer's current open or closed state.
            mDrawerToggle.syncState();

            // The header is inflated on its own and attached with addHeaderView, so its labels and
            // images are looked up on navView rather than on the activity.
            ViewGroup navView = (ViewGroup) getLayoutInflater().inflate(R.layout.nav_header_main, null, false);
            ivUserProfilePicture = (ImageView) navView.findViewById(R.id.ivFFUserProfilePicture);
            if (Build.VERSION.SDK_INT >= 21) {
                // setElevation exists only from API level 21, hence the version guard.
                ivUserProfilePicture.setElevation(10);
            }

            ivNavHeader = (ImageView) navView.findViewById(R.id.ivNavHeader);
            tvUserName = (TextView) navView.findViewById(R.id.tvFFUserName);
            tvUserCoin = (TextView) navView.findViewById(R.id.tvFFUserCoin);
            tvUserPoint = (TextView) navView.findViewById(R.id.tvFFUserPoint);

            mNavigationView = (NavigationView) findViewById(R.id.nav_view);
            mNavigationView.addHeaderView(navView);

            if (Utility.isOnline(this)) {
                // The client is built with the Plus API and login scope; onStart connects it,
                // onConnectionSuspended reconnects it, and onConnected sets the signed-in flag.
                mGoogleApiClient = new GoogleApiClient.Builder(this)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this).addApi(Plus.API, Plus.PlusOptions.builder().build())
                        .addScope(Plus.SCOPE_PLUS_LOGIN).build();

                if (Utility.isOnline(this)) {
                    try {
                        // The bonus call runs in the background, and user info is requested only
                        // after the bonus result is known. A failure is only logged, and the
                        // screen then stays without a toolbar or tabs.
                        new UserBonusCoinWSCall(this, Application.preferences.getUserID()) {
                            @Override
                            protected void onPostExecute(Integer errorCode) {
                                // Bonus result 0 goes straight on to the user-info request. Result
                                // 1 shows a closing dialog only when the status is "Inactive"; any
                                // other status with 1 also loads user info. Other codes lead to no
                                // further step.
                                if (errorCode == 0) {
                                    GetUserInfoWSCall mGetUserInfoWSCall = new GetUserInfoWSCall(Application.preferences.getUserID());
                                    mGetUserInfoWSCall.execute();
                                } else if (errorCode == 1) {
                                    // userStatus and errorMessage are read as static fields of
                                    // UserBonusCoinWSCall.
                                    if (UserBonusCoinWSCall.userStatus.equalsIgnoreCase("Inactive")) {
                                        new MessageDialog(HomeActivity.this, UserBonusCoinWSCall.errorMessage, new MessageDialog.onButtonClickListener() {
                                            @Override
                                            public void onClick() {
                                                finish();
                                            }
                                        });
                                    } else {
                                        GetUserInfoWSCall mGetUserInfoWSCall = new GetUserInfoWSCall(Application.preferences.getUserID());
                                        mGetUserInfoWSCall.execute();
                                    }
                                }
                            }
                        }.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    new MessageDialog(HomeActivity.this, R.string.no_internet, new MessageDialog.onButtonClickListener() {
                        @Override
                        public void onClick() {
                            finish();
                        }
                    });
                }
            } else {
                new MessageDialog(HomeActivity.this, R.string.no_internet, new MessageDialog.onButtonClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
            }
        } else {
            new MessageDialog(HomeActivity.this, R.string.no_internet, new MessageDialog.onButtonClickListener() {
                @Override
                public void onClick() {
                    finish();
                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only GET_COIN_REQUEST is handled here; other request codes get nothing beyond the super
        // call.
        if (requestCode == GET_COIN_REQUEST) {
            if (resultCode == RESULT_OK) {
                Log.e("RESULT_OK", "Coins Updated");

                TextView tv = (TextView) v.findViewById(R.id.tvCoin);
                // DecimalFormat takes the grouping size from the last group of the pattern
                // ("##0"), so it groups by three with no fraction digits: 1234567 becomes
                // "1,234,567".
                DecimalFormat formatter = new DecimalFormat("##,##,##0");
                String amount = formatter.format(Double.parseDouble(Application.preferences.getUserCoin()));
                tv.setText(amount);
                tvUserCoin.setText(String.format("%s %s C", getString(R.string.total_coins), amount));
            } else {
                Log.e("RESULT_CANCELED", "Coins Not Updated");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The action bar view is only inflated when the activity started online
        if (v == null) {
            return;
        }
        TextView tv = (TextView) v.findViewById(R.id.tvCoin);
        try {
            // The whole refresh sits in a try with an empty catch. If the stored coin value is not
            // a number, parseDouble throws before any text is set. If the point value fails, the
            // coin texts below are skipped as well.
            DecimalFormat formatter = new DecimalFormat("##,##,##0");
            String amount = formatter.format(Double.parseDouble(Application.preferences.getUserCoin()));

            if (Utility.isNotNull(Application.preferences.getUserPoint())) {
                String point = formatter.format(Double.parseDouble(Application.preferences.getUserPoint()));
                tvUserPoint.setText(String.format("%s %s P", getString(R.string.ff_points), point));
            }

            tv.setText(amount);
            tvUserCoin.setText(String.format("%s %s C", getString(R.string.total_coins), amount));
        } catch (Exception e) {
        }
    }

    /**
     * Inner class, so it reaches the activity's views and fields directly. errorCode starts at 0.
     * It becomes the server's errorcode, 901 when the response lacks one, 902 on a connection
     * failure, or 903 on any other exception. An empty response leaves it at 0, so onPostExecute
     * shows whatever values are already stored.
     */
    public class GetUserInfoWSCall extends AsyncTask<Void, Void, String> {

        List<NameValueGroup> nameValuePairs = new ArrayList<>();

        /**
         * Each task builds its own loading dialog bound to the activity; onPreExecute shows it and
         * onPostExecute dismisses it.
         */
        private LoadingDialog mLoadingDialog = new LoadingDialog(HomeActivity.this);
        private String result = null;

        private int errorCode = 0;
        private String errorMessage = "";

        GetUserInfoWSCall(String userId) {

            // The request carries one parameter: the user ID under the API's user-id key.
            nameValuePairs.add(new NameValueGroup(RestApi.METHODS.GET_USER_INFO.PARAM_REQUEST_GET_USER_INFO_USER_ID, userId));

        }

        @Override
        protected void onPreExecute() {
            // The loading dialog is not shown when the activity is already finishing.
            if (!isFinishing()) {
                mLoadingDialog.show();
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Checked with isShowing because onPreExecute may have skipped showing it.
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }

                // Branches on the errorCode field set by the worker thread, not on result. 0 fills
                // the screen. 1 shows the server message and signs out on its button. 903 and 902
                // show retry and timeout messages. 901 and any other code show nothing.
                if (errorCode == 0) {
                    toolbar.setVisibility(View.VISIBLE);

                    TextView tv = (TextView) v.findViewById(R.id.tvCoin);
                    // The coin label gets its click handler and becomes visible only when a coin
                    // value is stored.
                    if (Utility.isNotNull(Application.preferences.getUserCoin())) {
                        DecimalFormat formatter = new DecimalFormat("##,##,##0");
                        String amount = formatter.format(Double.parseDouble(Application.preferences.getUserCoin()));
                        tv.setText(amount);
                        tvUserCoin.setText(String.format("%s %s C", getString(R.string.total_coins), amount));
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.e("startActivityForResult", "HomeActivity.java to GetCoinsActivity.java");
                                Intent i = new Intent(HomeActivity.this, GetCoinsActivity.class);
                                startActivityForResult(i, GET_COIN_REQUEST);
                            }
                        });
                        tv.setVisibility(View.VISIBLE);
                    }

                    DecimalFormat formatter = new DecimalFormat("##,##,##0");
                    // If the stored point value is not a number, parseDouble throws here and the
                    // outer catch skips the rest of this branch: name, pictures and tabs.
                    String point = formatter.format(Double.parseDouble(Application.preferences.getUserPoint()));
                    tvUserPoint.setText(String.format("%s %s P", getString(R.string.ff_points), point));

                    // Html.fromHtml decodes HTML in the stored names, so "Tom &amp; Co" shows as
                    // "Tom & Co".
                    tvUserName.setText(String.format("%s %s", Html.fromHtml(Application.preferences.getUserFirstName()), Html.fromHtml(Application.preferences.getUserLastName())));

                    try {
                        // Picture sources are tried in this order: a stored Facebook ID uses the
                        // Facebook image, else a Google ID uses the Google photo, else the profile
                        // URL, else built-in drawables. Each source is loaded twice, once plain
                        // into the avatar and once with BlurTransformation(25) into the header.
                        if (Utility.isNotNull(Application.preferences.getFacebookId())) {
                            Picasso.with(HomeActivity.this).load(Application.preferences.getFacebookImageBitmap()).placeholder(R.drawable.ic_no_image).error(R.drawable.ic_no_image).into(ivUserProfilePicture);
                            Picasso.with(HomeActivity.this).load(Application.preferences.getFacebookImageBitmap()).placeholder(R.drawable.ic_nav_header_bg).error(R.drawable.ic_nav_header_bg).transform(new BlurTransformation(HomeActivity.this, 25)).into(ivNavHeader);
                        } else if (Utility.isNotNull(Application.preferences.getGoogleId())) {
                            Picasso.with(HomeActivity.this).load(Application.preferences.getGooglePhotoUrl()).placeholder(R.drawable.ic_no_image).error(R.drawable.ic_no_image).into(ivUserProfilePicture);
                            Picasso.with(HomeActivity.this).load(Application.preferences.getGooglePhotoUrl()).placeholder(R.drawable.ic_nav_header_bg).error(R.drawable.ic_nav_header_bg).transform(new BlurTransformation(HomeActivity.this, 25)).into(ivNavHeader);
                        } else {
                            // The two ID checks always hold here, since any stored ID was taken by
                            // an earlier branch; only the profile URL decides.
                            if (Utility.isNotNull(Application.preferences.getUserProfilePictureURL()) && !Utility.isNotNull(Application.preferences.getGoogleId()) && !Utility.isNotNull(Application.preferences.getFacebookId())) {
                                Picasso.with(HomeActivity.this).load(Application.preferences.getUserProfilePictureURL()).placeholder(R.drawable.ic_no_image).error(R.drawable.ic_no_image).into(ivUserProfilePicture);
                                Picasso.with(HomeActivity.this).load(Application.preferences.getUserProfilePictureURL()).placeholder(R.drawable.ic_nav_header_bg).error(R.drawable.ic_nav_header_bg).transform(new BlurTransformation(HomeActivity.this, 25)).into(ivNavHeader);
                            } else {
                                Picasso.with(HomeActivity.this).load(R.drawable.ic_no_image).into(ivUserProfilePicture);
                                Picasso.with(HomeActivity.this).load(R.drawable.ic_nav_header_bg).transform(new BlurTransformation(HomeActivity.this, 25)).into(ivNavHeader);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        // The tab strip replaces frame_container and receives the drawer, client,
                        // toolbar and coin and point labels so the tabs can use them. The activity
                        // is passed in two parameter slots. If this throws, the activity finishes.
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, HomeTabStrip.newInstance(mNavigationView, tvUserCoin, tvUserPoint, pageType, mDrawerToggle, mDrawerLayout, mGoogleApiClient, v, HomeActivity.this, HomeActivity.this, toolbar, getResources().getStringArray(R.array.home_tab_title_array)), HomeTabStrip.TAG).commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                        finish();
                    }

                } else if (errorCode == 1) {
                    new MessageDialog(HomeActivity.this, errorMessage, new MessageDialog.onButtonClickListener() {
                        @Override
                        public void onClick() {
                            // Order matters: sign out of both providers, clear the signed-in flag,
                            // open SignInActivity with page_type "page_type_home", then finish so
                            // Back does not return here.
                            SignInActivity temp = new SignInActivity();
                            temp.signOutFromFacebook();
                            temp.signOutFromGPlus();

                            Application.preferences.setIsSignedIn(false);
                            Intent i = new Intent(HomeActivity.this, SignInActivity.class);
                            i.putExtra("page_type", "page_type_home");
                            startActivity(i);
                            finish();
                        }
                    });

                } else if (errorCode == 903) {
                    new MessageDialog(HomeActivity.this, R.string.msg_try_again);
                } else if (errorCode == 902) {
                    new MessageDialog(HomeActivity.this, R.string.msg_time_out);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPostExecute(result);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {

                // The request runs on its own thread, and join blocks the background worker until
                // it ends. Writes to result, errorCode and errorMessage made on that thread are
                // therefore visible after join.
                Thread th = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            String uri = RestApi.createURI(RestApi.METHODS.GET_USER_INFO.GET_USER_INFO_WS);
                            result = RestApi.getDataFromURL(uri, nameValuePairs);
                            Log.e("result == ", "" + result);
                            if (Utility.isNotNull(result)) {
                                JSONObject objRes = new JSONObject(result);


                                // optInt gives 901 when "errorcode" is missing or not a number.
                                errorCode = objRes.optInt("errorcode", 901);
                                errorMessage = objRes.optString("message");

                                if (errorCode == 0) {
                                    JSONObject jObjectData = objRes.getJSONObject(RestApi.METHODS.GET_USER_INFO.PARAM_RESPONSE_GET_USER_INFO_DATA_ARRAY);
                                    // Takes the first element of the user array. Name, email and
                                    // photo come from this inner object, while refer code, coin
                                    // and point are read from the outer data object.
                                    JSONObject jObjectDataInner = jObjectData.optJSONArray(RestApi.METHODS.GET_USER_INFO.PARAM_RESPONSE_GET_USER_INFO_USER_ARRAY).getJSONObject(0);

                                    /*for user object*/
                                    Application.preferences.setUserFirstName(jObjectDataInner.optString(RestApi.METHODS.GET_USER_INFO.PARAM_RESPONSE_GET_USER_INFO_USER_FIRST_NAME));
                                    Application.preferences.setUserLastName(jObjectDataInner.optString(RestApi.METHODS.GET_USER_INFO.PARAM_RESPONSE_GET_USER_INFO_USER_LAST_NAME));
                                    Application.preferences.setUserEmail(jObjectDataInner.optString(RestApi.METHODS.GET_USER_INFO.PARAM_RESPONSE_GET_USER_INFO_USER_EMAIL));
                                    Application.preferences.setUserProfilePictureURL(jObjectDataInner.optString(RestApi.METHODS.GET_USER_INFO.PARAM_RESPONSE_GET_USER_INFO_USER_PHOTO));

                                    Log.e("refer", ""+jObjectDataInner.optString(RestApi.METHODS.GET_USER_INFO.PARAM_RESPONSE_GET_USER_REFER_CODE));
                                    Application.preferences.setUserReferCode(jObjectData.optString(RestApi.METHODS.GET_USER_INFO.PARAM_RESPONSE_GET_USER_REFER_CODE));

                                    // A coin value containing "-" is stored as "0", so "-50"
                                    // becomes "0" while "1200" is stored as is. A missing key
                                    // yields optString's empty string, which is stored unchanged.
                                    if (!jObjectData.optString(RestApi.METHODS.GET_USER_INFO.PARAM_RESPONSE_GET_USER_INFO_USER_USER_COIN).contains("-")) {
                                        Application.preferences.setUserCoin(jObjectData.optString(RestApi.METHODS.GET_USER_INFO.PARAM_RESPONSE_GET_USER_INFO_USER_USER_COIN));
                                    } else {
                                        Application.preferences.setUserCoin("0");
                                    }

                                    if (!jObjectData.optString(RestApi.METHODS.GET_USER_INFO.PARAM_RESPONSE_GET_USER_INFO_USER_USER_POINT).contains("-")) {
                                        Application.preferences.setUserPoint(jObjectData.optString(RestApi.METHODS.GET_USER_INFO.PARAM_RESPONSE_GET_USER_INFO_USER_USER_POINT));
                                    } else {
                                        Application.preferences.setUserPoint("0");
                                    }
                                }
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
            // Returned to onPostExecute, which branches on errorCode instead of this value.
            return result;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Analytics start and stop reports are paired between onStart and onStop.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        if (Utility.isOnline(this)) {
            mGoogleApiClient.connect();
        } else {
            new MessageDialog(HomeActivity.this, R.string.no_internet, new MessageDialog.onButtonClickListener() {
                @Override
                public void onClick() {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    public void onConnected(Bundle arg0) {
        // A successful client connection is the only place in this activity that sets the
        // signed-in flag to true.
        Application.preferences.setIsSignedIn(true);
    }

    @Override
    public void onConnectionSuspended(int i) {
        // After a suspension the client reconnects when online; otherwise a dialog closes the
        // activity.
        if (Utility.isOnline(this)) {
            mGoogleApiClient.connect();
        } else {
            new MessageDialog(HomeActivity.this, R.string.no_internet, new MessageDialog.onButtonClickListener() {
                @Override
                public void onClick() {
                    finish();
                }
            });
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does it leave the
        // activity.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

}
