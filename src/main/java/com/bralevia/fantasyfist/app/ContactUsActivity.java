/*
 * Collects a feedback message (name, email, reason and comment), hands it to an email app the user
 * picks, and shows the user's coin balance in a custom toolbar. onCreate does all setup only when
 * Utility.isOnline reports a connection. It builds the toolbar from an inflated layout kept in v,
 * prefills name and email from Application.preferences, and wires watchers that clear errors plus
 * the Submit and Reset buttons. Submit runs checkValidation and then starts a mailto chooser for
 * result. onActivityResult resets the form when that chooser returns and refreshes the coin text
 * when the coin screen returns RESULT_OK. Screen views and activity start and stop are reported to
 * Google Analytics.
 */
package com.bralevia.fantasyfist.app;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.Utility;

import java.text.DecimalFormat;

/**
 * This activity provides option to Contact Us.
 */
public class ContactUsActivity extends AppCompatActivity {

    /**
     * Bound only in onCreate's online branch; checkValidation, resetFields and the submit handler
     * read them, so they run only after that binding.
     */
    private EditText edtContactPersonName, edtContactPersonEmail, edtReason, edtComment;
    PackageInfo pInfo;
    /**
     * Custom toolbar content inflated in onCreate, kept so onActivityResult can find tvCoin again
     * after the coin screen returns.
     */
    private ViewGroup v;
    /**
     * The request codes let onActivityResult tell the coin screen's result (0) from the email
     * chooser's (1).
     */
    private static final int GET_COIN_REQUEST = 0;
    private static final int FROM_SOCIAL = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        // Google Analytic
        Application mApplication = (Application) getApplication();
        // Sends one screen-view hit named ContactUsActivity each time the activity is created.
        Tracker mTracker = mApplication.getDefaultTracker();
        mTracker.setScreenName("ContactUsActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // When offline, none of the views below are bound or wired; only the message dialog is
        // shown.
        if (Utility.isOnline(ContactUsActivity.this)) {
            try {
                pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            LayoutInflater inflater = getLayoutInflater();
            // Inflated without a parent, then attached by adding it to the toolbar further down.
            v = (ViewGroup) inflater.inflate(R.layout.row_custom_actionbar_home, null);

            //coin
            TextView tvCoin = (TextView) v.findViewById(R.id.tvCoin);
            final String amount;
            if (Utility.isNotNull(Application.preferences.getUserCoin())) {
                // DecimalFormat uses the last grouping interval, so this groups by threes: a
                // stored "1234567.6" is rounded half-even and shown as 1,234,568, using the
                // default locale's separator.
                DecimalFormat formatter = new DecimalFormat("##,##,##0");
                double coinDisplay = Double.parseDouble(Application.preferences.getUserCoin());
                amount = formatter.format(coinDisplay);
            } else {
                // With no stored coin value the text is set to null, which leaves the TextView
                // empty.
                amount = null;
            }
            tvCoin.setText(amount);

            tvCoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("startActivityForResult","ContactUsActivity.java to GetCoinsActivity.java");
                    Intent i = new Intent(ContactUsActivity.this, GetCoinsActivity.class);
                    // The result comes back as GET_COIN_REQUEST in onActivityResult, which
                    // refreshes this balance on RESULT_OK.
                    startActivityForResult(i, GET_COIN_REQUEST);
                }
            });
            tvCoin.setVisibility(View.VISIBLE);

            TextView tvPageTitle = (TextView) v.findViewById(R.id.tvPageTitle);
            // The title comes from the launching intent's PageTitle extra; a missing extra gives
            // null and an empty title.
            tvPageTitle.setText(getIntent().getStringExtra("PageTitle"));

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarContactUs);
            // A blank title keeps the toolbar's own title from showing beside the inflated custom
            // view.
            toolbar.setTitle("");
            toolbar.addView(v);
            setSupportActionBar(toolbar);

            // Set a Navigation listener on my new toolbar
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            edtContactPersonName = (EditText) findViewById(R.id.edtContactPersonName);
            edtContactPersonEmail = (EditText) findViewById(R.id.edtContactPersonEmail);
            edtReason = (EditText) findViewById(R.id.edtReason);
            // Focus starts on Reason because name and email are prefilled at the end of onCreate.
            edtReason.requestFocus();
            edtComment = (EditText) findViewById(R.id.edtComment);

            // Each of the four watchers clears its own field's error when that field's text
            // changes, so a message set by checkValidation goes away once the user edits the
            // field.
            edtContactPersonName.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    edtContactPersonName.setError(null, null);
                }
            });

            edtContactPersonEmail.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    edtContactPersonEmail.setError(null, null);
                }
            });

            edtReason.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    edtReason.setError(null, null);
                }
            });

            edtComment.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    edtComment.setError(null, null);
                }
            });

            final Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
            Button btnReset = (Button) findViewById(R.id.btnReset);

            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Connectivity is checked again at click time, because the state seen at
                    // creation may have changed.
                    if (Utility.isOnline(ContactUsActivity.this)) {

                        if (checkValidation()) {
                            String contactPersonName = edtContactPersonName.getText().toString().trim();
                            String contactPersonEmail = edtContactPersonEmail.getText().toString().trim();
                            String contactReason = edtReason.getText().toString().trim();
                            String contactComment = edtComment.getText().toString().trim();

                            //send from email
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@feedback.example", null));
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback/Query from Android app");
                            // The body puts one labelled line per field, e.g. a name "Sam" and
                            // reason "Bug" give "Person name : Sam" and "Reason : Bug" on separate
                            // lines, each value already trimmed.
                            emailIntent.putExtra(Intent.EXTRA_TEXT, "Person name : " + contactPersonName + "\nPerson Email : " + contactPersonEmail + "\nReason : " + contactReason + "\nComment : " + contactComment);
                            // Started for result so that returning from the chooser or email app
                            // reaches onActivityResult with FROM_SOCIAL, which resets the form.
                            startActivityForResult(Intent.createChooser(emailIntent, "Send email..."), FROM_SOCIAL);
                        }
                    } else {
                        // When offline at submit time, the dialog's button leaves the screen
                        // through onBackPressed.
                        new MessageDialog(ContactUsActivity.this, R.string.no_internet, new MessageDialog.onButtonClickListener() {
                            @Override
                            public void onClick() {
                                onBackPressed();
                            }
                        });
                    }
                }
            });

            btnReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetFields();
                }
            });

            edtContactPersonEmail.setText(Application.preferences.getUserEmail());
            // First and last name are joined by a space and parsed as HTML, so HTML entities in
            // the stored names are shown decoded.
            edtContactPersonName.setText(Html.fromHtml(Application.preferences.getUserFirstName() + " " + Application.preferences.getUserLastName()));

        } else {
            // This dialog's button does nothing, so the screen stays open with no form wired.
            new MessageDialog(ContactUsActivity.this, R.string.no_internet, new MessageDialog.onButtonClickListener() {
                @Override
                public void onClick() {
                }
            });
        }
    }

    /**
     * This method validates fields.
     *
     * @return isValid :  validate or not.
     */
    private boolean checkValidation() {
        // The checks run in a fixed order and stop at the first failure, which gets the error text
        // and focus; fields after it are not checked. For example, name "Al" trims to length 2 and
        // fails the second check even when email is empty. Returns true only when all six checks
        // pass.
        boolean isValid = false;

        if (edtContactPersonName.getText().toString().trim().equalsIgnoreCase("")) {
            edtContactPersonName.setError(getString(R.string.contact_msg_enter_name));
            edtContactPersonName.requestFocus();
        } else if (edtContactPersonName.getText().toString().trim().length() < 3) {
            edtContactPersonName.setError(getString(R.string.contact_msg_enter_valid_name));
            edtContactPersonName.requestFocus();
        } else if (edtContactPersonEmail.getText().toString().trim().equalsIgnoreCase("")) {
            edtContactPersonEmail.setError(getString(R.string.contact_msg_required_email));
            edtContactPersonEmail.requestFocus();
        } else if (!Utility.checkEmail(edtContactPersonEmail.getText().toString().trim())) {
            edtContactPersonEmail.requestFocus();
            edtContactPersonEmail.setError(getString(R.string.contact_msg_valid_email));
        } else if (edtReason.getText().toString().trim().length() <= 0) {
            edtReason.setError(getString(R.string.contact_msg_enter_reason));
            edtReason.requestFocus();
        } else if (edtComment.getText().toString().trim().length() <= 0) {
            edtComment.setError(getString(R.string.contact_msg_enter_comment));
            edtComment.requestFocus();
        } else {
            isValid = true;
        }

        return isValid;
    }

    /**
     * This method reset field.
     */
    private void resetFields() {
        // Restores name and email from preferences and clears reason and comment. Unlike onCreate,
        // the name is joined with String.format and not parsed as HTML, so "Ann" and "Lee" give
        // "Ann Lee" as plain text.
        edtContactPersonEmail.setText(Application.preferences.getUserEmail());
        edtContactPersonName.setText(String.format("%s %s", Application.preferences.getUserFirstName(), Application.preferences.getUserLastName()));
        edtReason.setText("");
        edtComment.setText("");
        edtReason.requestFocus();
    }

    /**
     * This method get device Name
     */
    public String getDeviceName() {
        // If the model already starts with the manufacturer (case-sensitive), only the capitalized
        // model is returned. Otherwise manufacturer "maker" and model "Z1" on API level 23 give
        // "Maker - Z1(OS: 23)".
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " - " + model + "(OS: " + android.os.Build.VERSION.SDK + ")";
        }
    }

    /**
     *This method capitalize model.
     */
    private String capitalize(String s) {
        // Null or empty input gives ""; otherwise only the first character is uppercased, and only
        // if it isn't already, so "maker" becomes "Maker" and "Z1" stays unchanged.
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //get coin
        if (requestCode == GET_COIN_REQUEST) {
            if (resultCode == RESULT_OK) {
                Log.e("RESULT_OK","Coins Updated");

                // v is the toolbar view from onCreate; this request is started only from the coin
                // click listener set in that same online branch, so v is set by the time this
                // runs.
                TextView tv = (TextView) v.findViewById(R.id.tvCoin);
                DecimalFormat formatter = new DecimalFormat("##,##,##0");
                // Reads the balance from preferences again and formats it with the same pattern as
                // onCreate.
                double coinDisplay = Double.parseDouble(Application.preferences.getUserCoin());
                String amount = formatter.format(coinDisplay);
                tv.setText(amount);

            } else {
                Log.e("RESULT_CANCELED","Coins Not Updated");
            }
        }

        // The form is reset whatever resultCode the chooser returns, because the code is not
        // checked here.
        if (requestCode == FROM_SOCIAL) {
            Log.e("SEND_MAIL","From Social");
            resetFields();
        }
    }


    @Override
    public void onBackPressed() {
        Intent i = getIntent();
        // The launching intent is handed back as the result data with RESULT_OK. It is set before
        // super.onBackPressed finishes the activity, as a result set later is not delivered.
        setResult(RESULT_OK, i);

        super.onBackPressed();
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with reportActivityStop in onStop so Google Analytics records when this activity
        // starts and stops.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
