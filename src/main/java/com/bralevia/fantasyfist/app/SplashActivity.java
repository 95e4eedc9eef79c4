/*
 * Shows the splash screen, decides whether to prompt for an app update, and then routes to the
 * tutorial, home or sign-in screen. With a network connection, onCreate reads a target version, an
 * update flag and a message from push-notification intent extras or, failing that, from the
 * "myPref" preferences. It compares that version numerically with the installed one. A newer
 * version shows the update dialog; otherwise, or once the user cancels, initSplash fires two
 * web-service calls, makes sure a push key exists and starts a two-second timer that picks the
 * next screen.
 */
package com.bralevia.fantasyfist.app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.bralevia.fantasyfist.app.common.MessageDialog;
import com.bralevia.fantasyfist.app.common.Utility;
import com.bralevia.fantasyfist.app.webservices.GetGlobalSettingsWSCall;
import com.bralevia.fantasyfist.app.webservices.UserBonusCoinWSCall;

public class SplashActivity extends Activity {

	/**
	 * Update details gathered in onCreate; with no source they stay empty and 0, so no version can
	 * exceed the installed one and no dialog shows.
	 */
	private String strAppUpdate="";
	private String updateMsg="";
	private double strAppVersionNew=0;

	/**
	 * Set in RegisterWithGCM and reused by the background registration, which creates it only if
	 * it is still null.
	 */
	private  GoogleCloudMessaging gcm;
	private  String regId;
	/**
	 * Treats null, the literal text "null" in any case, and blank or whitespace-only text as
	 * absent; here it only tests the stored push key.
	 */
	public static boolean isNotNull(String txt) {
        return txt != null && !txt.equalsIgnoreCase("null") && txt.trim().length() != 0 ;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		Application mApplication = (Application) getApplication();
		Tracker mTracker = mApplication.getDefaultTracker();
		mTracker.setScreenName("SplashActivity");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		// Offline, nothing is checked or started; the message dialog's button only finishes the
		// activity.
		if (Utility.isOnline(this)) {

		// Intent extras are read only when page_type is from_push_Notification; any other
		// non-blank page_type keeps the defaults, and only a missing or blank one falls back to
		// the saved preferences.
		if(Utility.isNotNull(getIntent().getStringExtra("page_type"))) {
			if(getIntent().getStringExtra("page_type").equalsIgnoreCase("from_push_Notification")) {
					if(Utility.isNotNull(getIntent().getStringExtra("AppVersion"))) {
						// Expects numeric version text, e.g. "2.1" becomes 2.1.
						strAppVersionNew = Double.parseDouble(getIntent().getStringExtra("AppVersion"));
					}
					if(Utility.isNotNull(getIntent().getStringExtra("AppUpdate"))) {
						strAppUpdate = getIntent().getStringExtra("AppUpdate");
					}
					if(Utility.isNotNull(getIntent().getStringExtra("AppMsg"))) {
						updateMsg = getIntent().getStringExtra("AppMsg");
					}
				}
		} else{
			SharedPreferences savedSession = getSharedPreferences("myPref", 0);
			String appNewVersionName = savedSession.getString("notAppVersion", "");
			if (Utility.isNotNull(appNewVersionName)) {
				strAppVersionNew = Double.parseDouble(appNewVersionName);
			} else {
				Log.e("else strAppVersionNew", "" + strAppVersionNew);
			}
			// Defaults to "No", an optional update whose dialog also offers a cancel button.
			String appUpdateFlag = savedSession.getString("notForceUpdateApp", "No");
			if (Utility.isNotNull(appUpdateFlag)) {
				strAppUpdate = appUpdateFlag;
			} else {
				Log.e("else strAppUpdate", "" + strAppUpdate);
			}
			String msg = savedSession.getString("notMsg", "");
				if (Utility.isNotNull(msg)) {
					updateMsg = msg;
				} else {
					Log.e("msg", "" + updateMsg);
				}
		}
			// Versions compare as doubles, so "1.10" parses to 1.1 and counts as lower than "1.9".
			double currentVersionName = Double.parseDouble(Utility.getVersionName(SplashActivity.this));
			// Once isAppUpdate is true, stored by either dialog button for an optional update,
			// later launches skip the version check entirely.
			if(Application.preferences.getIsAppUpdate()){
			initSplash();
			}else {
				if (strAppVersionNew > currentVersionName) {
					showUpdateAppAlert(strAppUpdate,updateMsg);
				} else {
					initSplash();
				}
			}
		} else {
			new MessageDialog(this, R.string.no_internet,
					new MessageDialog.onButtonClickListener() {
						@Override public void onClick() {
							finish();
						}
					});
		}
	}


	/**
	 * Runs from onCreate or from the dialog's cancel button; starts the network calls only when
	 * online, then leaves this screen after a fixed delay.
	 */
	public  void initSplash(){

		if (Utility.isOnline(this)) {
			new UserBonusCoinWSCall(this, Application.preferences.getUserID())
					.execute();
		}
		if (Utility.isOnline(this)) {
			new GetGlobalSettingsWSCall().execute();
		}

		// Registration failures are printed and ignored so the timer below still starts.
		try {

			RegisterWithGCM(SplashActivity.this);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// onFinish runs once after 2000 ms and the 1000 ms ticks do nothing; the tutorial flag
		// wins over signed-in state, and every branch passes page_type_splash and finishes this
		// activity.
		new CountDownTimer(2000, 1000) {
			public void onTick(long millisUntilFinished) {}
			public void onFinish() {
				if (Application.preferences.getIsSplashTutorial()) {
					Intent intTutorial = new Intent(SplashActivity.this, TutorialActivity.class);
					intTutorial.putExtra("page_type", "page_type_splash");
					startActivity(intTutorial);
					finish();
				}

				else {
					if (Application.preferences.getIsSignedIn()) {
						Intent intHome = new Intent(SplashActivity.this,HomeActivity.class);
						intHome.putExtra("page_type", "page_type_splash");
						startActivity(intHome);
						finish();
					}
					else{
						Intent intSignIn = new Intent(SplashActivity.this,SignInActivity.class);
						intSignIn.putExtra("page_type", "page_type_splash");
						startActivity(intSignIn);
						finish();
					}
				}
			}
		}.start();

	}

	/**
	 * Builds a dialog that cannot be cancelled by back or outside taps; update is compared
	 * case-insensitively with "Yes" and "No", so any other value gets only the Update Now button.
	 */
	public void showUpdateAppAlert(final String update,String msg) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				SplashActivity.this);
		alertDialogBuilder.setTitle("Update the App");
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setMessage(msg);
		alertDialogBuilder.setPositiveButton("Update Now", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// A forced update ("Yes") stores false so the prompt returns on the next launch,
				// while any other value stores true and stops further prompts; either way the
				// activity finishes after Utility.onRateUsClick.
				if (update.equalsIgnoreCase("Yes")) {
					Application.preferences.setIsAppUpdate(false);
				} else {
					Application.preferences.setIsAppUpdate(true);
				}
				Utility.onRateUsClick(SplashActivity.this);
				dialog.dismiss();
				finish();
			}
		});
		// Only an optional update can be dismissed; cancel continues into initSplash and
		// suppresses later prompts.
		if(update.equalsIgnoreCase("No")){

			alertDialogBuilder.setNegativeButton(R.string.log_out_btn_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					initSplash();
					dialog.dismiss();
					Application.preferences.setIsAppUpdate(true);
				}
			});
		}

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * A stored key is written back unchanged; a blank or "null" key starts a background
	 * registration.
	 */
	private void RegisterWithGCM(Context context) {
		gcm = GoogleCloudMessaging.getInstance(this);
		regId = GcmMessageHandler.getSessionPushKey(context);
		Log.e("TAG", regId + "\n");
		if (!isNotNull(regId)) {
			registerInBackground();
		}else{
			GcmMessageHandler.setSessionPushKey(this, regId);
		}
	}

	private void registerInBackground() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				try {
					if (gcm == null) {
						gcm = GoogleCloudMessaging
								.getInstance(getApplicationContext());
					}
					// A blocking network call, hence doInBackground; the new id is saved so later
					// launches reuse it.
					regId = gcm.register(getString(R.string.gcm_sender_id));
					msg = "Device registered, registration ID=" + regId;
					GcmMessageHandler.setSessionPushKey(SplashActivity.this, regId);
				} catch (Exception ex) {
					// Any failure becomes message text, which onPostExecute only logs on the main
					// thread.
					msg = "Error :" + ex.getMessage();
				}
				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {
				super.onPostExecute(msg);
				Log.e("TAG", msg + "\n");
			}
		}.execute(null, null, null);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop so analytics tracks the visible lifetime.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

}
