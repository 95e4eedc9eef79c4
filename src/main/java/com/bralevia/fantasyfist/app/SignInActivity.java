/*
 * Handles sign-in by e-mail and password, registration, a forgotten-password mode of the login
 * form, Google and Facebook sign-in, and a link to the tutorial. Login, register, Google and
 * Facebook all go through start(). It first makes sure the phone-state permission (plus accounts
 * for Google) is granted, then checks connectivity, then fires the matching web-service call or
 * provider flow. Both social flows end in socialSignIn, which stores the profile in preferences
 * before calling the server. Facebook results return through onActivityResult into
 * mCallbackManager, and Google results arrive through the static client's onConnected.
 */
package com.bralevia.fantasyfist.app;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.webservices.UserForgetPasswordWSCall;
import com.bralevia.fantasyfist.app.webservices.UserLoginWSCall;
import com.bralevia.fantasyfist.app.webservices.UserRegisterWSCall;
import com.bralevia.fantasyfist.app.webservices.UserSocialRegisterWSCall;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Sign-in screen: e-mail log in, registration, forgotten password, Google and Facebook sign-in.
 */
public class SignInActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Sent as the device type with every login, registration and social registration call.
     */
    private static final String DEVICE_TYPE = "android";
    /**
     * Static so that signOutFromGPlus works on an instance that was never started.
     */
    private static GoogleApiClient mGoogleApiClient;
    /**
     * Receives the Facebook login result only because onActivityResult forwards every activity
     * result to it.
     */
    private CallbackManager mCallbackManager;
    /**
     * Only one of these two panels is visible at a time; the tab buttons swap them.
     */
    private View llLogin, llRegister;
    private EditText edtLoginEmail, edtLoginPassword, edtRegisterFirstName, edtRegisterLastName, edtRegisterEmail, edtRegisterPassword, edtReferralCode;
    private TextView tvForgetPassword;
    private Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        // Sends one screen-view hit each time the activity is created.
        Application application = (Application) getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName("SignInActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        llLogin = findViewById(R.id.llLogin);
        llRegister = findViewById(R.id.llRegister);
        edtLoginEmail = (EditText) findViewById(R.id.edtLoginEmail);
        edtLoginPassword = (EditText) findViewById(R.id.edtLoginPassword);
        tvForgetPassword = (TextView) findViewById(R.id.tvForgetPassword);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        edtRegisterFirstName = (EditText) findViewById(R.id.edtRegisterFirstName);
        edtRegisterLastName = (EditText) findViewById(R.id.edtRegisterLastName);
        edtRegisterEmail = (EditText) findViewById(R.id.edtRegisterEmail);
        edtRegisterPassword = (EditText) findViewById(R.id.edtRegisterPassword);
        edtReferralCode = (EditText) findViewById(R.id.edtReferralCode);

        // All eight clickable views share the onClick dispatcher below.
        for (int id : new int[]{R.id.btnTabLogin, R.id.btnTabRegister, R.id.tvForgetPassword, R.id.btnLogin, R.id.btnRegister, R.id.btnGoogleLogin, R.id.btnFacebookLogin, R.id.tvTutorial}) {
            findViewById(id).setOnClickListener(this);
        }

        // Only builds the client; it is connected later, and only by start() for Google. Each
        // onCreate replaces the static client.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(Plus.API, Plus.PlusOptions.builder().build())
                .addScope(Plus.SCOPE_PLUS_LOGIN).build();

        // Runs before the Facebook LoginManager is used just below.
        FacebookSdk.sdkInitialize(getApplicationContext());
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // After a successful Facebook login, asks the Graph API for the user's own profile
                // using the new access token.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // A null object means the profile request failed, so the response's error
                        // message is shown instead.
                        if (object == null) {
                            new MessageDialog(SignInActivity.this, response.getError().getErrorMessage());
                            return;
                        }
                        String id = object.optString("id");
                        // optString gives "" for a missing field, so the e-mail can be empty. The
                        // picture URL is built from the id alone.
                        socialSignIn("FB", id, object.optString("first_name"), object.optString("last_name"), object.optString("email"), "https://graph.facebook.com/" + id + "/picture?type=large");
                    }
                });
                Bundle parameters = new Bundle();
                // Limits the reply to the four fields read in onCompleted.
                parameters.putString("fields", "id,first_name,last_name,email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            // A cancelled Facebook login is ignored without a message.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                new MessageDialog(SignInActivity.this, error.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnTabLogin || id == R.id.btnTabRegister) {
            // The same button id decides both panels, so exactly one stays visible.
            llLogin.setVisibility(id == R.id.btnTabLogin ? View.VISIBLE : View.GONE);
            llRegister.setVisibility(id == R.id.btnTabLogin ? View.GONE : View.VISIBLE);
        } else if (id == R.id.tvForgetPassword) {
            // The log in button sends the password until UserForgetPasswordWSCall restores the form.
            edtLoginPassword.setVisibility(View.GONE);
            // The hidden password field is the only marker of forgot-password mode; the login
            // button and onBackPressed both test it.
            tvForgetPassword.setVisibility(View.GONE);
            btnLogin.setText(R.string.strSendPassword);
        } else if (id == R.id.btnLogin) {
            // In forgot-password mode, the e-mail is checked and then connectivity, with no
            // permission step, unlike a normal login.
            if (edtLoginPassword.getVisibility() != View.VISIBLE) {
                if (checkEmail(edtLoginEmail) && isOnline()) {
                    new UserForgetPasswordWSCall(this, this, edtLoginEmail.getText().toString().trim(), edtLoginPassword, btnLogin, tvForgetPassword).execute();
                }
            } else if (checkEmail(edtLoginEmail) && checkRequired(edtLoginPassword, R.string.msg_required_password)) {
                start(Utility.PERMISSION_FOR_LOGIN);
            }
        } else if (id == R.id.btnRegister) {
            // Fields are checked top to bottom, and both name fields use the same message. The
            // first empty or invalid one gets the error and focus, and the later ones are not
            // checked.
            if (checkRequired(edtRegisterFirstName, R.string.contact_msg_enter_name) && checkRequired(edtRegisterLastName, R.string.contact_msg_enter_name)
                    && checkEmail(edtRegisterEmail) && checkRequired(edtRegisterPassword, R.string.msg_required_password)) {
                start(Utility.PERMISSION_FOR_REGISTER);
            }
        } else if (id == R.id.btnGoogleLogin) {
            // Google sign-in needs the accounts permission on top of the phone-state one; see
            // start().
            start(Utility.PERMISSION_FOR_GOOGLE_LOGIN1);
        } else if (id == R.id.btnFacebookLogin) {
            start(Utility.PERMISSION_FOR_FACEBOOK_LOGIN);
        } else if (id == R.id.tvTutorial) {
            Intent intTutorial = new Intent(this, TutorialActivity.class);
            intTutorial.putExtra(Utility.PAGE_TYPE, Utility.PAGE_TYPE_SIGNIN);
            // The tutorial is told it was opened from sign-in through the page-type extra.
            startActivity(intTutorial);
            // The tutorial opens a new sign-in screen when it is done.
            finish();
        }
    }

    /**
     * Runs the action of the request code once the phone permission (and for Google the accounts
     * permission) is granted; otherwise asks for it and onRequestPermissionsResult comes back here.
     */
    private void start(int requestCode) {
        // The request code also serves as the permission request code, so
        // onRequestPermissionsResult can call start again with the same action.
        String[] permissions = requestCode == Utility.PERMISSION_FOR_GOOGLE_LOGIN1
                ? new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS}
                : new String[]{Manifest.permission.READ_PHONE_STATE};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // If any permission in the set is missing, the whole set is requested and this run
                // stops.
                ActivityCompat.requestPermissions(this, permissions, requestCode);
                return;
            }
        }
        // Connectivity is checked only after permissions, so the offline dialog never shows while
        // a permission prompt is pending.
        if (!isOnline()) {
            return;
        }
        // The push key is read at the moment of the call and sent with every branch that talks to
        // the server.
        String pushKey = GcmMessageHandler.getSessionPushKey(this);
        if (requestCode == Utility.PERMISSION_FOR_LOGIN) {
            // The e-mail is trimmed, but the password is sent as typed.
            new UserLoginWSCall(this, this, edtLoginEmail.getText().toString().trim(), edtLoginPassword.getText().toString(), pushKey, DEVICE_TYPE).execute();
        } else if (requestCode == Utility.PERMISSION_FOR_REGISTER) {
            // Names, e-mail and referral code are trimmed, and the referral code may be empty; the
            // password is sent untrimmed.
            new UserRegisterWSCall(this, this, edtRegisterFirstName.getText().toString().trim(), edtRegisterLastName.getText().toString().trim(), edtRegisterEmail.getText().toString().trim(),
                    edtRegisterPassword.getText().toString(), "", "", "EMAIL", pushKey, DEVICE_TYPE, edtReferralCode.getText().toString().trim()).execute();
        } else if (requestCode == Utility.PERMISSION_FOR_GOOGLE_LOGIN1) {
            // onConnected continues the sign-in.
            if (mGoogleApiClient.isConnected()) {
                // A client that is already connected would not call onConnected again, so it is
                // called directly; the bundle is not used.
                onConnected(null);
            } else {
                mGoogleApiClient.connect();
            }
        } else if (requestCode == Utility.PERMISSION_FOR_FACEBOOK_LOGIN) {
            // Opens the Facebook login screen; the outcome reaches the callback registered in
            // onCreate.
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied permission shows the rejection dialog and drops the pending action.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                new MessageDialog(this, R.string.msg_permission_phone_state_rejected);
                return;
            }
        }
        // An empty result array, which Android returns when the permission prompt is interrupted,
        // neither shows a dialog nor retries.
        if (grantResults.length > 0) {
            start(requestCode);
        }
    }

    /**
     * Shows the no-internet dialog itself, so callers only need to return on false.
     */
    private boolean isOnline() {
        if (!Utility.isOnline(this)) {
            new MessageDialog(this, R.string.no_internet);
            return false;
        }
        return true;
    }

    private boolean checkRequired(EditText edt, int messageId) {
        // Input made only of spaces counts as empty.
        if (edt.getText().toString().trim().length() == 0) {
            edt.setError(getString(messageId));
            edt.requestFocus();
            return false;
        }
        return true;
    }

    private boolean checkEmail(EditText edt) {
        // An empty field gets the required-email message, and a filled but malformed one gets the
        // valid-email message.
        if (!checkRequired(edt, R.string.msg_required_email)) {
            return false;
        }
        if (!Utility.checkEmail(edt.getText().toString().trim())) {
            edt.setError(getString(R.string.msg_valid_email));
            edt.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Saves the social account to preferences (UserSocialRegisterWSCall and HomeActivity read it
     * there), then signs it in or registers it with the server.
     */
    private void socialSignIn(String userType, String socialId, String firstName, String lastName, String email, String pictureUrl) {
        // Any user type other than "FB" is treated as Google, and the other provider's id and
        // photo are stored as "".
        boolean isFacebook = userType.equals("FB");
        Application.preferences.setUserFirstName(firstName);
        Application.preferences.setUserLastName(lastName);
        Application.preferences.setUserEmail(email);
        Application.preferences.setFacebookId(isFacebook ? socialId : "");
        Application.preferences.setFacebookImageBitmap(isFacebook ? pictureUrl : "");
        Application.preferences.setGoogleId(isFacebook ? "" : socialId);
        Application.preferences.setGooglePhotoUrl(isFacebook ? "" : pictureUrl);
        // The Facebook id goes before the Google id, and only the one matching the user type is
        // filled.
        new UserSocialRegisterWSCall(this, this, firstName, lastName, email, isFacebook ? socialId : "", isFacebook ? "" : socialId,
                userType, GcmMessageHandler.getSessionPushKey(this), DEVICE_TYPE).execute();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Reads the connected Google account's profile, and its account name as the e-mail, then
        // continues like the Facebook path.
        Person person = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
        socialSignIn("GMAIL", person.getId(), person.getName().getGivenName(), person.getName().getFamilyName(),
                Plus.AccountApi.getAccountName(mGoogleApiClient), person.getImage().getUrl());
    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspended connection simply reconnects, and onConnected runs again once it is back.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // connectionResult is not inspected, so every failure shows the same try-again message.
        new MessageDialog(this, R.string.msg_try_again);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook's login activity reports back here; without this call its callback never fires.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the forgot-password form first.
        if (edtLoginPassword.getVisibility() != View.VISIBLE) {
            // Restores the normal login form that tvForgetPassword's click changed.
            edtLoginPassword.setVisibility(View.VISIBLE);
            tvForgetPassword.setVisibility(View.VISIBLE);
            btnLogin.setText(R.string.strLogIn);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Needs no state of this instance: HomeActivity calls it on one that was never started.
     */
    public void signOutFromFacebook() {
        // The Facebook SDK is initialised only in onCreate, so the log-out is skipped if no
        // sign-in screen has been created in this process.
        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut();
        }
    }

    /**
     * Works on the static client from the latest onCreate. It does nothing if no client exists yet
     * or the client is not connected.
     */
    public void signOutFromGPlus() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
            mGoogleApiClient.disconnect();
        }
    }
}
