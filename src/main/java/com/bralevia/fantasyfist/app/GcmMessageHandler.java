/*
 * Handles push intents passed on by GcmBroadcastReceiver, running on the IntentService worker
 * thread. onHandleIntent reads the payload extras and sorts each push into a regular message or an
 * app-update message. It saves the push as a database row and as the latest-push entry in the
 * "myPref" preferences, then posts a system notification. For regular messages,
 * displayNotification picks the screen a tap opens by matching the message text against fixed
 * phrases; update pushes always open SplashActivity. Each handling path completes the wakeful
 * intent once, and the static helpers read and clear the unread flag and keep the push key in the
 * default preferences.
 */
package com.bralevia.fantasyfist.app;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.bralevia.fantasyfist.app.common.DBHelper;
import com.bralevia.fantasyfist.app.common.Utility;

import java.util.Random;

/**
 * This Class is use for receive and handle Gcm Message which comes from GCM
 * server to android device
 *
 */

public class GcmMessageHandler extends IntentService {

    /**
     * Set to a fresh random int for every handled intent, then read by both display methods as the
     * notification id and the PendingIntent request code. The IntentService handles intents one
     * after another, so the value stays in place from onHandleIntent until the notification is
     * posted.
     */
    public int notifyNo = 0;

    /**
     * Lives in the default shared preferences, a different file from the "myPref" file that holds
     * the notification keys below.
     */
    public static final String PUSH_KEY = "push_key";
    /**
     * The keys below live in "myPref". addNewNotification overwrites all of them on every stored
     * push, so they only ever describe the latest one. PUSH_NOT_READ stays true until
     * setNotificationRead clears it.
     */
    public static final String PUSH_NOT_READ = "notRead";
    public static final String PUSH_NOT_SUBJECT = "notSubject";
    public static final String PUSH_NOT_MSG = "notMsg";
    public static final String PUSH_NOT_LEAGUE_ID = "lea_id";
    public static final String PUSH_NOT_LEAGUE_CODE = "lea_code";
    public static final String PUSH_NOT_APP_VERSION = "notAppVersion";
    public static final String PUSH_NOT_FORCE_UPDATE_APP = "notForceUpdateApp";

    /**
     * Returns true after addNewNotification has run and before setNotificationRead clears the
     * flag. With no push ever stored, the default false is returned.
     */
    public static boolean checkPendingNotification(Context context){
        SharedPreferences prefs = context.getSharedPreferences("myPref", Context.MODE_PRIVATE);
        return prefs.getBoolean(PUSH_NOT_READ, false);
    }

    /**
     * Unlike the instance method of the same name, this overload shows nothing itself; it only
     * marks the latest push as read.
     */
    public static void displayNotification(Context context){
        setNotificationRead(context);
    }

    /**
     * apply writes to disk asynchronously, but reads in this process through getSharedPreferences
     * see false at once.
     */
    public static void setNotificationRead(Context context){
        SharedPreferences.Editor editor = context.getSharedPreferences("myPref", Context.MODE_PRIVATE).edit();
        editor.putBoolean(PUSH_NOT_READ, false);
        editor.apply();
    }

    /**
     * Stored in the default preferences rather than "myPref", and read back by getSessionPushKey.
     */
    public static void setSessionPushKey(Context context, String push_key) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(PUSH_KEY, push_key);
        editor.apply();
    }

    /**
     * Returns null until setSessionPushKey has stored a key.
     */
    public static String getSessionPushKey(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(PUSH_KEY, null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * IntentService uses this name for its worker thread, on which onHandleIntent runs.
     */
    public GcmMessageHandler() {
        super("GcmMessageHandler");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A new DBHelper is made per intent and is closed after addNotification in both storing
        // branches.
        DBHelper dbHelper = new DBHelper(getApplicationContext());
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);
        // nextInt spans the whole int range, negatives included, so successive pushes usually get
        // distinct ids and stay visible side by side. If two ids collide, the later notification
        // replaces the earlier one.
        Random rnd = new Random();
        notifyNo = rnd.nextInt();

        // getStringExtra returns null for any extra missing from the payload, so these empty
        // defaults are replaced by null rather than kept.
        String
                subject = "",
                message = "",
                league_ID = "",
                tour_ID = "",
                league_name = "",
                tour_name = "",
                tour_start_date = "",
                inviteFriend = "",
                FFScore = "",
                team_name = "",
                AppVersion = "",
                ForceUpdate = "",
                DeviceType = "",
                match_format = "",
                winning_coin = "",
                match_name = "",
                match_series = "";

        subject = intent.getStringExtra("subject");
        message = intent.getStringExtra("message");
        AppVersion = intent.getStringExtra("app_version");
        ForceUpdate = intent.getStringExtra("force_update");
        DeviceType = intent.getStringExtra("device_type");
        league_ID = intent.getStringExtra("league_id");
        tour_ID = intent.getStringExtra("tour_id");
        league_name = intent.getStringExtra("league_name");
        tour_name = intent.getStringExtra("tour_name");
        tour_start_date = intent.getStringExtra("tour_start_date");
        inviteFriend = intent.getStringExtra("join_league");
        FFScore = intent.getStringExtra("ffscore");
        intent.getStringExtra("tournament_name");
        team_name = intent.getStringExtra("team_name");
        match_format = intent.getStringExtra("format");
        winning_coin = intent.getStringExtra("coin");
        intent.getStringExtra("device_user_id");
        intent.getStringExtra("device_key");
        intent.getStringExtra("device_unique_id");
        match_name = intent.getStringExtra("match_name");
        match_series = intent.getStringExtra("match_series");

        // Signed out, the user id is "" and the push is stored under 0.
        int userID = Utility.isNotNull(Application.preferences.getUserID()) ? Integer.parseInt(Application.preferences.getUserID()) : 0;
        // Routing depends on the three update fields together. None set means a regular message,
        // and all three set means an update push. Any mix, such as app_version present but
        // device_type absent, falls to the final else, which only releases the wake lock without
        // storing or showing anything. A missing messageType or message also ends there.
        if (Utility.isNotNull(messageType) && Utility.isNotNull(message)
                && !Utility.isNotNull(AppVersion) && !Utility.isNotNull(ForceUpdate) && !Utility.isNotNull(DeviceType)) {
            // The comparison ignores case but must match the whole message. This one text is still
            // saved as the latest push and shown, but no database row is written for it.
            if (!message.equalsIgnoreCase("Owner modifies the league. Click to see details")) {
                // Stores every extra, including the empty update fields, together with messageType
                // and the userID computed above.
                dbHelper.addNotification(messageType, userID, subject,
                        message,
                        AppVersion, ForceUpdate, DeviceType, league_ID, league_name, tour_ID, tour_name, tour_start_date
                        , inviteFriend, FFScore, team_name, match_format, winning_coin, match_name, match_series, "false"
                );
                dbHelper.closeDB();
            }

            // Records the summary fields in "myPref" and raises the unread flag before the
            // notification is posted.
            addNewNotification(getApplicationContext(), subject, message, league_ID, inviteFriend, AppVersion, ForceUpdate);

            // This call posts the notification and also completes the wakeful intent, so nothing
            // after it may rely on the wake lock.
            displayNotification(
                    message,
                    league_ID,
                    tour_ID,
                    league_name,
                    tour_name,
                    tour_start_date,
                    inviteFriend,
                    FFScore,
                    team_name,
                    match_format,
                    winning_coin,
                    match_name,
                    match_series,
                    intent);
        } else if (Utility.isNotNull(messageType) && Utility.isNotNull(message)
                && Utility.isNotNull(AppVersion) && Utility.isNotNull(ForceUpdate) && Utility.isNotNull(DeviceType)) {
            // Update pushes are always stored; this branch has no exception for a particular
            // message text, unlike the first one.
            dbHelper.addNotification(messageType, userID, subject,
                    message,
                    AppVersion, ForceUpdate, DeviceType, league_ID, league_name, tour_ID, tour_name, tour_start_date
                    , inviteFriend, FFScore, team_name, match_format, winning_coin, match_name, match_series, "false"

            );
            dbHelper.closeDB();

            addNewNotification(getApplicationContext(), subject, message, league_ID, inviteFriend, AppVersion, ForceUpdate);

            // Builds a notification that always opens SplashActivity carrying the version, the
            // force flag and the message.
            displayNotificationForUpdateApp(message, AppVersion, ForceUpdate, intent);
        } else {
            // No notification is built on this path, so the wake lock taken by the receiver is
            // released here directly.
            GcmBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    /**
     * Chooses the activity a tap opens by testing notificationMsg against phrases in a fixed
     * order, and the first match wins, so a specific test must stay ahead of a looser one. Most
     * phrases are built from payload values, and Java concatenation writes null as "null". With
     * league_name missing, the draft test therefore looks for "Draft for league null started. Join
     * now!". Whenever the user is signed out, every branch opens SplashActivity with only
     * page_type set.
     */
    protected void displayNotification(String notificationMsg,
                                       String league_id, String tour_id, String league_name, String tour_name, String tour_start_date,
                                       String inv_fri, String FFScore, String team_name,
                                       String match_format, String winning_coin, String match_name, String match_series,
                                       Intent intent) {
        Intent noteIntent = null;
        // This phrase holds no payload values, so any message containing it opens
        // GetCoinsActivity.
        if (notificationMsg.contains("Your coins below 15000, Purchase more to join more leagues.")) {
            Log.e("Notification", "Your coins below 15000, Purchase more to join more leagues.");
            if (Application.preferences.getIsSignedIn()) {
                noteIntent = new Intent(getApplicationContext(), GetCoinsActivity.class);
                noteIntent.putExtra("page_type", "from_push_Notification");
                // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity and
                // closes the activities above it. The new extras then arrive through onNewIntent
                // instead of a second copy being created.
                noteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else {
                noteIntent = new Intent(getApplicationContext(), SplashActivity.class);
                noteIntent.putExtra("page_type", "from_push_Notification");
                noteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        } else if (notificationMsg.contains("Draft for league " + league_name + " started. Join now!")) {
            Log.e("Notification", "Draft for league " + league_name + " started. Join now!");
            if (Application.preferences.getIsSignedIn()) {
                noteIntent = new Intent(getApplicationContext(), DraftingPlayerActivity.class);
                noteIntent.putExtra("page_type", "from_push_Notification");
                noteIntent.putExtra("LeagueID", league_id);
                noteIntent.putExtra("TourID", tour_id);
                noteIntent.putExtra("LeagueName", league_name);
                noteIntent.putExtra("TourName", tour_name);
                noteIntent.putExtra("TourStartDate", tour_start_date);
                noteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else {
                noteIntent = new Intent(getApplicationContext(), SplashActivity.class);
                noteIntent.putExtra("page_type", "from_push_Notification");
                noteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        } else if (notificationMsg.contains("For league " + league_name + ", your FF Score: " + FFScore)) {
            Log.e("Notification", "For league " + league_name + ", your FF Score: " + FFScore);
            if (Application.preferences.getIsSignedIn()) {
                noteIntent = new Intent(getApplicationContext(), GetLeagueDetailActivity.class);
                noteIntent.putExtra("page_type", "from_push_Notification_my_team");
                noteIntent.putExtra("LeagueId", league_id);
                noteIntent.putExtra("NotificationMessage", notificationMsg);
                noteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else {
                noteIntent = new Intent(getApplicationContext(), SplashActivity.class);
                noteIntent.putExtra("page_type", "from_push_Notification");
                noteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        } else if (notificationMsg.contains("Reminder - 12 hr left to pick remaining players for league " + league_name)) {
            Log.e("Notification", "Reminder - 12 hr left to pick remaining players for league " + league_name);
            if (Application.preferences.getIsSignedIn()) {
                noteIntent = new Intent(getApplicationContext(), GetLeagueDetailActivity.class);
                noteIntent.putExtra("page_type", "from_push_Notification_players");
                noteIntent.putExtra("LeagueId", league_id);
                noteIntent.putExtra("NotificationMessage", notificationMsg);
                noteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else {
                noteIntent = new Intent(getApplicationContext(), SplashActivity.class);
                noteIntent.putExtra("page_type", "from_push_Notification");
                noteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        } else if (notificationMsg.contains("Congrts, you have won the league" + league_name + " and " + winning_coin)) {
            Log.e("Notification", "Congrts, you have won the league" + league_name + " and " + winning_coin);
            if (Application.preferences.getIsSignedIn()) {
                noteIntent = new Intent(getApplicationContext(), GetLeagueDetailActivity.class);
                noteIntent.putExtra("page_type", "from_push_Notification");
                noteIntent.putExtra("LeagueId", league_id);
                noteIntent.putExtra("NotificationMessage", notificationMsg);
                noteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else {
                noteIntent = new Intent(getApplicationContext(), SplashActivity.class);
                noteIntent.putExtra("page_type", "from_push_Notification");
                noteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        } else if (notificationMsg.contains(team_name + ", " + match_format + ", started Now")) {
            Log.e("Notification", team_name + ", " + match_format + ", started Now");
            if (Application.preferences.getIsSignedIn()) {
                noteIntent = new Intent(getApplicationContext(), HomeActivity.class);
                noteIntent.putExtra("page_type", "from_push_Notification");
                noteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else {
                noteIntent = new Intent(getApplicationContext(), SplashActivity.class);
                noteIntent.putExtra("page_type", "from_push_Notification");
                noteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        }
        else if (Utility.isNotNull(league_id) && (Utility.isNotNull(inv_fri))) {
            Log.e("Notification", "league_id and invite_friend is not null");
            if (Application.preferences.getIsSignedIn()) {
                noteIntent = new Intent(getApplicationContext(), InviteFriendLeagueDetailActivity.class);
                noteIntent.putExtra("page_type", "from_push_Notification");
                noteIntent.putExtra("LeagueId", league_id);
                noteIntent.putExtra("IsCodeAvail", inv_fri);
                noteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else {
                noteIntent = new Intent(getApplicationContext(), SplashActivity.class);
                noteIntent.putExtra("page_type", "from_push_Notification");
                noteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        } else if (Utility.isNotNull(league_id) && !(Utility.isNotNull(inv_fri))) {
            Log.e("Notification", "league_id is not null and invite_friend null");
            // Has no league name in it, so it catches reminders that missed the named test above.
            if (notificationMsg.contains("Reminder - 12 hr left to pick remaining players")) {
                Log.e("Notification", "Reminder - 12 hr left to pick remaining players for league " + league_name);
                if (Application.preferences.getIsSignedIn()) {
                    noteIntent = new Intent(getApplicationContext(), GetLeagueDetailActivity.class);
                    noteIntent.putExtra("page_type", "from_push_Notification_players");
                    noteIntent.putExtra("LeagueId", league_id);
                    noteIntent.putExtra("NotificationMessage", notificationMsg);
                    noteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    noteIntent = new Intent(getApplicationContext(), SplashActivity.class);
                    noteIntent.putExtra("page_type", "from_push_Notification");
                    noteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
            } else if (notificationMsg.contains(match_name+" - "+match_series+" will start in 2 hr,")) {
                Log.e("Notification",  match_name+" - "+match_series+" will start in 2 hr, Initiate \"Player Exchange\" if you want.");
                if (Application.preferences.getIsSignedIn()) {
                    noteIntent = new Intent(getApplicationContext(), GetLeagueDetailActivity.class);
                    noteIntent.putExtra("page_type", "from_push_Notification_player_exchange");
                    noteIntent.putExtra("LeagueId", league_id);
                    noteIntent.putExtra("NotificationMessage", notificationMsg);
                    noteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    noteIntent = new Intent(getApplicationContext(), SplashActivity.class);
                    noteIntent.putExtra("page_type", "from_push_Notification");
                    noteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
            }else if (notificationMsg.contains("starts in 30 min. Select the players you like to bid!")) {
                Log.e("Notification",  "Draft for league <league_name> starts in 30 min. Select the players you like to bid!");
                if (Application.preferences.getIsSignedIn()) {
                    noteIntent = new Intent(getApplicationContext(), GetLeagueDetailActivity.class);
                    noteIntent.putExtra("page_type", "from_push_Notification_pre_draft");
                    noteIntent.putExtra("LeagueId", league_id);
                    noteIntent.putExtra("NotificationMessage", notificationMsg);
                    noteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    noteIntent = new Intent(getApplicationContext(), SplashActivity.class);
                    noteIntent.putExtra("page_type", "from_push_Notification");
                    noteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
            } else {
                Log.e("Notification", "league_id is null and invite_friend is not null");
                if (Application.preferences.getIsSignedIn()) {
                    noteIntent = new Intent(getApplicationContext(), GetLeagueDetailActivity.class);
                    noteIntent.putExtra("page_type", "from_push_Notification");
                    noteIntent.putExtra("LeagueId", league_id);
                    noteIntent.putExtra("NotificationMessage", notificationMsg);
                    noteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    noteIntent = new Intent(getApplicationContext(), SplashActivity.class);
                    noteIntent.putExtra("page_type", "from_push_Notification");
                    noteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
            }
        } else {
            Log.e("Notification", "else part");
            if (Application.preferences.getIsSignedIn()) {
                noteIntent = new Intent(getApplicationContext(), HomeActivity.class);
                noteIntent.putExtra("page_type", "from_push_Notification");
                noteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else {
                noteIntent = new Intent(getApplicationContext(), SplashActivity.class);
                noteIntent.putExtra("page_type", "from_push_Notification");
                noteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        }

        // notifyNo as the request code keeps this PendingIntent apart from ones made with other
        // codes. FLAG_UPDATE_CURRENT writes the new extras into an existing matching one.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                /* context */ getApplicationContext(),
                /* request code */  notifyNo,
                /* pending intent */ noteIntent,
                /* flags */ PendingIntent.FLAG_UPDATE_CURRENT);

        // build notification

        NotificationCompat.Builder notificationBuilder = null;

        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setSmallIcon(R.drawable.ic_noti);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(
                getResources(),
                R.drawable.ic_launcher));
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setContentTitle(getApplicationContext().getResources().getString(R.string.app_name));
        // The message is parsed as HTML, so markup such as <b> in the payload is rendered instead
        // of shown as text.
        notificationBuilder.setContentText(Html.fromHtml(notificationMsg));
        // Tapping the notification removes it.
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setTicker(Html.fromHtml(notificationMsg));
        // Sound, lights and vibration follow the user's system defaults.
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
        // BigTextStyle shows the whole message when the notification is expanded.
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(notificationMsg)));
        notificationBuilder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.primary));
        notificationBuilder.setPriority(Notification.PRIORITY_HIGH);

        NotificationManagerCompat notificationManager = NotificationManagerCompat
                .from(getApplicationContext());

        // Build the notification and issues it with notification manager.
        notificationManager.notify(notifyNo, notificationBuilder.build());

        // Releases the wake lock the receiver took, and only after the notification has been
        // posted.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * The tap target here depends on neither the message text nor the sign-in state. It always
     * opens SplashActivity with the AppVersion, AppUpdate and AppMsg extras.
     */
    public void displayNotificationForUpdateApp(String notificationMsg, String app_ver, String fo_update,
                                                Intent intent) {
        Intent noteIntent = null;

        noteIntent = new Intent(getApplicationContext(), SplashActivity.class);
        noteIntent.putExtra("page_type", "from_push_Notification");
        // Clears the app-update preference each time an update push is shown, before the tap
        // target is built.
        Application.preferences.setIsAppUpdate(false);
        noteIntent.putExtra("AppVersion", app_ver);
        noteIntent.putExtra("AppUpdate", fo_update);
        noteIntent.putExtra("AppMsg", notificationMsg);
        noteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Uses the same notifyNo request code and flag rule as the regular notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                /* context */ getApplicationContext(),
                /* request code */  notifyNo,
                /* pending intent */ noteIntent,
                /* flags */ PendingIntent.FLAG_UPDATE_CURRENT);

        // build notification

        NotificationCompat.Builder notificationBuilder = null;

        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setSmallIcon(R.drawable.ic_noti);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(
                getResources(),
                R.drawable.ic_launcher));
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setContentTitle(getApplicationContext().getResources().getString(R.string.app_name));
        notificationBuilder.setContentText(Html.fromHtml(notificationMsg));
        // A fixed hint shown below the content text. This variant sets no BigTextStyle or ticker.
        notificationBuilder.setSubText("Tap to Update the app.");
        notificationBuilder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.primary));
        notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);

        NotificationManagerCompat notificationManager = NotificationManagerCompat
                .from(getApplicationContext());

        // Build the notification and issues it with notification manager.
        notificationManager.notify(notifyNo, notificationBuilder.build());

        // Must run on this path as well, because onHandleIntent completes the intent itself only
        // when no branch matches.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * Overwrites the single latest-push record in "myPref". A null argument from a missing extra
     * goes through putString, which treats null as removing that key.
     */
    public void addNewNotification(Context context,
                                   String subject, String message, String league_ID, String inviteFriend, String AppVersion, String ForceUpdate) {
        SharedPreferences.Editor editor = context.getSharedPreferences("myPref", Context.MODE_PRIVATE).edit();
        editor.putString(PUSH_NOT_SUBJECT, subject);
        editor.putString(PUSH_NOT_MSG, message);
        editor.putString(PUSH_NOT_LEAGUE_ID, league_ID);
        editor.putString(PUSH_NOT_LEAGUE_CODE, inviteFriend);
        editor.putString(PUSH_NOT_APP_VERSION, AppVersion);
        editor.putString(PUSH_NOT_FORCE_UPDATE_APP, ForceUpdate);
        // Set in the same edit as the fields, so a reader that sees the flag also sees this push's
        // values.
        editor.putBoolean(PUSH_NOT_READ, true);
        editor.apply();
    }
}
