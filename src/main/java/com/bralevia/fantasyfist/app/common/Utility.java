/*
 * Gathers static helpers for the app's Android screens: fixed string and int constants, regex
 * checks for email, names and phone numbers, clock formatting, and conversion between the device
 * zone and America/New_York. Several countdown builders compare a reference time with draft and
 * tournament dates, return a label such as Starts In: 3 Days, and set visibility, text and tags on
 * the views they are given. Some of them also start a one-second CountDownTimer, so they run with
 * live views on the UI thread. Share, store and version helpers wrap Intents and the
 * PackageManager. Process-wide state is a static Handler slot and one MyLeagueData instance.
 */
package com.bralevia.fantasyfist.app.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.setter_getter.MyLeagueData;
import com.bralevia.fantasyfist.app.setter_getter.MyLeagueDataItem;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * There are no instance fields and no instance methods, so everything is reached through the class
 * name. The two non-final static fields below are the only mutable state, and every caller in the
 * process shares them.
 */
public class Utility {
    /**
     * These String fields are compile-time constants, so javac copies their values into every
     * class that reads them. After changing a value, recompile those classes as well, or they keep
     * the old text. The String values of all constants in this class differ from one another under
     * equals.
     */
    public final static String PAGE_TYPE = "page_type";
    public final static String PAGE_TYPE_SPLASH = "page_type_splash";
    public final static String PAGE_TYPE_SIGNIN = "page_type_sign_in";
    public final static String PAGE_TYPE_REGISTER = "page_type_register";
    public final static String PAGE_TYPE_HOME = "page_type_home";
    public final static String PAGE_TYPE_CREATE_MY_LEAGUE = "page_type_create_my_league";
    public final static String PAGE_TYPE_MY_TEAM = "page_type_my_team";
    public final static String PAGE_TYPE_CREATE_LEAGUE = "page_type_create_league";
    public final static String PAGE_TYPE_INVITE_FRIEND = "page_type_invite_friend";
    public final static String PAGE_TYPE_JOIN_LEAGUE = "page_type_join_league";

    /**
     * The parameter values mix naming styles, such as league_name, tabPosition and
     * CreateLeagueArray. Code that builds the same text by hand instead of using the field must
     * copy the exact spelling and letter case.
     */
    public final static String PAGE_TYPE_PARAM_LEAGUE_NAME = "league_name";
    public final static String PAGE_TYPE_PARAM_LEAGUE_ARRAY = "CreateLeagueArray";
    public final static String PAGE_TYPE_PARAM_INVITE = "InviteParam";
    public final static String PAGE_TYPE_PARAM_MY_LEAGUE_ARRAY = "LeagueArray";
    public final static String PAGE_TYPE_PARAM_ITEM_POSITION = "ItemPosition";
    /**
     * LeagueId differs from LeagueID, the value of PAGE_TYPE_PARAM_BID_LEAGUE_ID, only in letter
     * case. They are separate values under equals but the same under equalsIgnoreCase, which most
     * string tests in this class use.
     */
    public final static String PAGE_TYPE_PARAM_LEAGUE_ID = "LeagueId";
    public final static String PAGE_TYPE_PARAM_LEAGUE_TYPE = "LeagueType";
    public final static String PAGE_TYPE_PARAM_ALLOW_FRIENDS= "AllowFriends";
    public final static String PAGE_TYPE_PARAM_OPEN_LEAGUE_ARRAY = "OpenLeagueData";
    public final static String PAGE_TYPE_PARAM_BID_LEAGUE_ID = "LeagueID";
    public final static String PAGE_TYPE_PARAM_BID_LEAGUE_NAME = "LeagueName";
    public final static String PAGE_TYPE_PARAM_TOURNAMENT_ID = "TournamentID";
    public final static String PAGE_TYPE_PARAM_BID_TOURNAMENT_NAME = "TourName";
    public final static String PAGE_TYPE_PARAM_MY_LEAGUE_USER_FF_SCORE = "MyLeagueUserFFScore";

    /**
     * Two entry-route values. A third one, ViaEditLeague, is declared further down among the later
     * keys.
     */
    public final static String PAGE_TYPE_VIA_HOME_MY_LEAGUE = "ViaHomeMyLeague";
    public final static String PAGE_TYPE_VIA_CREATE_LEAGUE = "ViaCreateLeague";

    /**
     * TourID and TournamentID are distinct values, although both field names speak of a tournament
     * id. Use the field rather than a remembered spelling.
     */
    public final static String PAGE_TYPE_PARAM_BID_TOURNAMENT_ID = "TourID";
    public final static String PAGE_TYPE_PARAM_TAB_POSITION = "tabPosition";
    public final static String PAGE_TYPE_PARAM_MY_LEAGUE_DETAIL_TAB_POSITION = "TabPositionForMyLeagueDetail";
    public final static String PAGE_TYPE_PARAM_BID_TORNAMENT_START_DATE = "TourStartDate";
    public final static String PAGE_TYPE_PARAM_NOTIFICATION_MESSAGE = "NotificationMessage";
    public final static String PAGE_TYPE_VIA_EDIT_LEAGUE = "ViaEditLeague";
    public final static String PAGE_TYPE_PARAM_EDIT_LEAGUE_ARRAY = "EditLeagueArray";


    /**
     * The push-notification values share the prefix from_push_Notification, and the bare prefix is
     * itself one of the values. A startsWith test on that prefix would therefore match all five of
     * them.
     */
    public final static String PAGE_TYPE_FROM_PUSH_NOTIFICATION="from_push_Notification";
    public final static String PAGE_TYPE_FROM_PUSH_NOTIFICATION_PRE_DRAFT="from_push_Notification_pre_draft";
    public final static String PAGE_TYPE_FROM_PUSH_NOTIFICATION_PLAYERS="from_push_Notification_players";
    public final static String PAGE_TYPE_FROM_PUSH_NOTIFICATION_MY_TEAM="from_push_Notification_my_team";
    public final static String PAGE_TYPE_FROM_PUSH_NOTIFICATION_PLAYER_EXCHANGE="from_push_Notification_player_exchange";

    public final static String PAGE_TYPE_FROM_MY_LEAGUE="FromMyLeague";
    public final static String PAGE_TYPE_FROM_DRAFTING="FromDrafting";
    public final static String PAGE_TYPE_FROM_OPEN_LEAGUE="FromOpenLeague";

    /**
     * The local part is one or more runs of letters, digits, underscores or hyphens, joined by
     * single dots. After the @ come dot-joined labels of letters and digits only, and the address
     * must end in a dot plus two or more letters. As a result, a plus sign in the local part, a
     * hyphen in the domain, two dots in a row, or a host with no dot all fail.
     */
    private static final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
    /**
     * Matches one or more ASCII letters or spaces and nothing else. An all-space string therefore
     * passes. An empty string, digits, apostrophes, hyphens and accented letters fail.
     */
    private static final Pattern NAME_PATTERN = Pattern.compile("[a-zA-Z ]+");


    /**
     * Request codes are int constants that are inlined into callers at compile time. All seven
     * values, 10 and 100 through 105, differ, so results keyed on them cannot be mistaken for one
     * another.
     */
    public final static int REQUEST_PERMISSION_READ_CONTACTS_EMAIL = 10;

    public final static int PERMISSION_FOR_GOOGLE_LOGIN1 = 100;
    public final static int PERMISSION_FOR_GOOGLE_LOGIN2 = 101;
    public final static int PERMISSION_FOR_GOOGLE_LOGIN3 = 102;
    public final static int PERMISSION_FOR_FACEBOOK_LOGIN = 103;
    public final static int PERMISSION_FOR_REGISTER = 104;
    public final static int PERMISSION_FOR_LOGIN = 105;
    /**
     * The field is package-private and not final, so any class in this package can assign it
     * directly as well as through setHandler. It stays null until something sets it.
     */
    static Handler mHandler;

    /**
     * Created once when the class loads and never reassigned by code here. getLeagueData hands out
     * this same object and setLeagueData adds to it, so every caller in the process sees the same
     * accumulated items.
     */
    private static MyLeagueData myLeagueData= new MyLeagueData();



    /**
     * Returns the handler that was set last, or null if none was ever set.
     */
    public static Handler getHandler() {
        return mHandler;
    }

    /**
     * Overwrites the shared slot. The previous handler is dropped without notice to whoever set
     * it.
     */
    public static void setHandler(Handler handler) {
        Utility.mHandler = handler;
    }

    /**
     * Returns true only when an active network exists and reports itself connected. It does not
     * test whether any server can actually be reached.
     */
    public static boolean isOnline(Context cx) {
        boolean isOnline = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) cx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active. The null check turns
            // that case into false rather than a NullPointerException.
            NetworkInfo nInfo = cm.getActiveNetworkInfo();
            if (nInfo != null && nInfo.isConnected()) {

                isOnline = true;
            }

        } catch (Exception e) {
            // Any exception is printed and the method answers false. That includes the
            // SecurityException raised when the network-state permission is missing.
            e.printStackTrace();
        }
        return isOnline;
    }

    /**
     * wt selects the pattern: 0 gives the date, 1 the 24-hour time, and 2 both joined by a space.
     * Every call reads the clock afresh. Any other wt returns null because date_time is never
     * assigned.
     */
    static public String getCurrentDateTime(int wt) {
        String date_time = null;
        if (wt == 0) {
            // Locale.US keeps the digits ASCII whatever the device language. The formatter uses
            // the device's default time zone, so the result is local wall-clock time.
            DateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd", Locale.US);
            Date date = new Date();
            date_time = dateFormat.format(date);
        } else if (wt == 1) {
            DateFormat dateFormat = new SimpleDateFormat(
                    "HH:mm:ss", Locale.US);
            Date date = new Date();
            date_time = dateFormat.format(date);
        } else if (wt == 2) {
            DateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.US);
            Date date = new Date();
            date_time = dateFormat.format(date);
        }
        return date_time;

    }

    /**
     * Treats null, the text null in any letter case, and any string that is empty after trim as
     * null. For example, NULL and three spaces both give true, while 0 gives false.
     */
    static public boolean isNull(String string_input) {
        boolean string_status = false;
        if (string_input == null) {
            string_status = true;
        } else if (string_input.equalsIgnoreCase("null")) {
            string_status = true;
        } else {
            // trim strips leading and trailing chars at or below U+0020, so tabs and newlines also
            // count as blank.
            string_status = (string_input.trim().length() == 0);
        }
        return string_status;
    }

    /**
     * Gives the opposite answer to isNull. Null, any casing of null, the empty string and
     * whitespace-only strings give false, and any other string gives true. For example, a single
     * tab gives false, while x gives true.
     */
    static public boolean isNotNull(String string_input) {
        boolean string_status = true;
        if (string_input == null) {
            string_status = false;
        } else if (string_input.equalsIgnoreCase("null")
                || string_input.equalsIgnoreCase("")
                || string_input.equalsIgnoreCase(null)) {
            string_status = false;
        } else {
            string_status = (string_input.trim().length() != 0);
        }
        return string_status;
    }

    /**
     * Uses matches(), so the entire string must fit EMAIL_ADDRESS_PATTERN. Leading or trailing
     * spaces make it fail, so callers trim input that may carry them.
     */
    static public boolean checkEmail(String email_address) {
        return EMAIL_ADDRESS_PATTERN.matcher(email_address).matches();
    }

    /**
     * Walks the tree depth-first and sets enabled on every descendant, recursing into nested
     * groups. vg itself keeps its own enabled state, so callers that want the container changed
     * too must set it separately.
     */
    public static void disableEnableControls(boolean enable, ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            child.setEnabled(enable);
            if (child instanceof ViewGroup) {
                // The recursion is as deep as the layout is nested. Each child is set before its
                // own children are visited.
                disableEnableControls(enable, (ViewGroup) child);
            }
        }
    }

    /**
     * Whole-string match against NAME_PATTERN, so a single trailing digit or punctuation mark
     * rejects the name.
     */
    static public boolean checkName(String sample_name) {
        return NAME_PATTERN.matcher(sample_name).matches();
    }

    /**
     * Builds a repeatable UUID string from the telephony device id, the SIM serial and the
     * ANDROID_ID setting. The TelephonyManager calls need the phone-state permission. Nothing here
     * catches their SecurityException, so it reaches the caller.
     */
    public static String getDeviceUniqueID(Context activity) {
        final TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice, tmSerial, androidId1;
        // Prefixing with an empty string turns a null result into the four letters null. hashCode
        // can then always run, and a missing value hashes the same way on every call.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId1 = "" + Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The ANDROID_ID hash fills the most significant 64 bits. The least significant half is
        // the device id hash shifted left 32 bits and OR-ed with the SIM serial hash. Equal inputs
        // always give the same UUID. Different inputs can still collide, because each part is only
        // a 32-bit String hash.
        UUID deviceUuid = new UUID(androidId1.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());

        return deviceUuid.toString();

    }

    /**
     * Reads sDate as yyyy-MM-dd HH:mm:ss in the device's default zone and writes the same instant
     * in America/New_York. With the device on UTC, 12:00:00 becomes 07:00:00 or 08:00:00 of that
     * day, depending on daylight saving in New York. A parse failure or null input is printed and
     * yields null.
     */
    public static String convertDeviceTZToServerTZ(String sDate) {
        String strResult = null;
        SimpleDateFormat formatter;
        try {
            formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault());
            // No zone is set on this formatter, so parsing uses the default zone. That is what
            // makes the input count as device time.
            Date dt = formatter.parse(sDate);


            // A second formatter is needed because the zone change must apply to the output only,
            // not to the parse above.
            SimpleDateFormat sdfIST = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

            // An unknown zone id would silently give GMT. This one is a standard tz id, and its
            // offset shifts with daylight saving.
            TimeZone tzInIST = TimeZone.getTimeZone("America/New_York");

            sdfIST.setTimeZone(tzInIST);


            // A Date is just an instant with no zone, so the zone set on sdfIST alone decides
            // which wall-clock digits are written.
            strResult = sdfIST.format(dt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strResult;
    }

    /**
     * The inverse of convertDeviceTZToServerTZ: the input is read as America/New_York time and
     * printed in the device default zone. Converting a string there and back returns it unchanged,
     * except inside the hour that repeats when New York clocks fall back.
     */
    public static String convertServerTZToDeviceTZ(String sDate) {
        String strResult = null;
        SimpleDateFormat formatter;

        try {
            formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault());
            TimeZone tzInIST = TimeZone.getTimeZone("America/New_York");
            // Setting the zone before parse makes the input string be read as New York wall-clock
            // time.
            formatter.setTimeZone(tzInIST);

            Date dt = formatter.parse(sDate);
            SimpleDateFormat sdfIST = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault());

            // The variable is reused for the device zone. Only sdfIST's zone changes, because the
            // parse already happened under New York.
            tzInIST = TimeZone.getDefault();

            sdfIST.setTimeZone(tzInIST);
            strResult = sdfIST.format(dt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strResult;
    }

    /**
     * Takes each char's ISO-8859-1 byte and decodes the bytes as UTF-8. This undoes text whose
     * UTF-8 bytes were read as one char per byte: for example, the two chars Ã© become é. Every
     * Java platform must support both charsets.
     */
    public static String convertFromUTF8(String s) {
        String out = null;
        try {
            out = new String(s.getBytes("ISO-8859-1"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        return out;
    }

    /**
     * The inverse conversion: encodes as UTF-8 and reads each byte back as one ISO-8859-1 char. So
     * é becomes the two chars Ã©, while pure ASCII text comes back unchanged.
     */
    public static String convertToUTF8(String s) {
        String out = null;
        try {
            out = new String(s.getBytes("UTF-8"), "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        return out;
    }

    /**
     * oldDate is the reference moment and newDate the tournament start. Returns Tournament Started
     * on an exact match, a Starts In label when the start is ahead, and a Started Before label
     * when it has passed. It also sets the create and join buttons and the three text views to
     * match.
     */
    public static String daysCountForTournament(TextView tvNoPlayerMsg, TextView tvPrize, TextView tvStartingDays, Button btn_Create_League, Button btn_Join_League, int isPlayersAvail, Date oldDate, Date newDate) {
        String daysLeft = "";
        Calendar c1 = Calendar.getInstance();
        // The Calendars only turn the Dates back into millis here. The Date compareTo calls below
        // decide which branch runs.
        c1.setTime(oldDate);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(newDate);
        long ms1 = c1.getTimeInMillis();
        long ms2 = c2.getTimeInMillis();
        // diff is newDate minus oldDate, so it is positive while waiting. It is read before c2 is
        // shifted below, so the label always reflects the full gap rather than the gap less a day.
        long diff = ms2 - ms1;
        // Date equality is exact to the millisecond, so one millisecond apart falls into a
        // labelled branch instead. This branch hides both buttons and leaves the prize,
        // starting-days and no-player views as they were.
        if (oldDate.compareTo(newDate) == 0) {
            btn_Create_League.setVisibility(View.INVISIBLE);
            btn_Join_League.setVisibility(View.INVISIBLE);
            daysLeft = "Tournament Started";
        } else if (oldDate.compareTo(newDate) < 0) {

            // Moving c2 back one calendar day means the buttons can show only while the start is
            // more than a day off. With the start 30 hours ahead, c1 is before start minus one
            // day, so the player check runs. With it 20 hours ahead, both buttons hide.
            c2.add(Calendar.DATE, -1);
            if (c1.compareTo(c2) < 0) {

                // Only the exact value 1 shows both buttons and the prize and starting-days views
                // and hides the no-player message. 0 or any other number flips all five.
                if (isPlayersAvail == 1) {
                    btn_Create_League.setVisibility(View.VISIBLE);
                    btn_Join_League.setVisibility(View.VISIBLE);
                    tvPrize.setVisibility(View.VISIBLE);
                    tvStartingDays.setVisibility(View.VISIBLE);
                    tvNoPlayerMsg.setVisibility(View.GONE);
                } else {
                    btn_Create_League.setVisibility(View.INVISIBLE);
                    btn_Join_League.setVisibility(View.INVISIBLE);
                    tvPrize.setVisibility(View.GONE);
                    tvStartingDays.setVisibility(View.GONE);
                    tvNoPlayerMsg.setVisibility(View.VISIBLE);
                }

            } else {
                // Within a day of the start, both buttons hide whatever isPlayersAvail is. The
                // three text views keep whatever state an earlier call left them in.
                btn_Create_League.setVisibility(View.INVISIBLE);
                btn_Join_League.setVisibility(View.INVISIBLE);
            }
            // TimeUnit conversions truncate toward zero. The first test picks a gap under one
            // minute, the second under one hour, the fourth under one day, and the final else
            // anything longer. For example, 45,000 ms gives 45 Sec. and 2,700,000 ms gives 45 Min.
            // 5,400,000 ms is 90 minutes, so toHours is 1 and the text is 1 Hrs. 277,200,000 ms is
            // 3 days 5 hours and shows 3 Days.
            if (Math.abs(TimeUnit.MILLISECONDS.toDays(diff)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diff)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toMinutes(diff)) == 0) {
                daysLeft = "Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diff)) + " Sec.";
            } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diff)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diff)) == 0) {
                daysLeft = "Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toMinutes(diff)) + " Min.";
            } else if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diff)) == 0) {
                daysLeft = "Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diff)) + " Sec.";
            } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diff)) == 0) {
                daysLeft = "Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toHours(diff)) + " Hrs.";
            } else {
                daysLeft = "Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toDays(diff)) + " Days";
            }

        }
        else if (oldDate.compareTo(newDate) > 0) {
            // Here diff is negative, and both buttons hide. Truncation still runs toward zero
            // before Math.abs. A start 90,000,000 ms ago (25 hours) gives toDays of -1, shown as
            // Started Before: 1 Days. A start 5,400,000 ms ago shows 1 Hrs.
            btn_Create_League.setVisibility(View.INVISIBLE);
            btn_Join_League.setVisibility(View.INVISIBLE);
            if (Math.abs(TimeUnit.MILLISECONDS.toDays(diff)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diff)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toMinutes(diff)) == 0) {
                daysLeft = "Started Before: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diff)) + " Sec.";
            } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diff)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diff)) == 0) {
                daysLeft = "Started Before: " + Math.abs(TimeUnit.MILLISECONDS.toMinutes(diff)) + " Min.";
            } else if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diff)) == 0) {
                daysLeft = "Started Before: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diff)) + " Sec.";
            } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diff)) == 0) {
                daysLeft = "Started Before: " + Math.abs(TimeUnit.MILLISECONDS.toHours(diff)) + " Hrs.";
            } else {
                daysLeft = "Started Before: " + Math.abs(TimeUnit.MILLISECONDS.toDays(diff)) + " Days";
            }
        }
        return daysLeft;
    }

    /**
     * Compares startDate with currentDate according to the mode string, ignoring case. Tournament
     * gives true only when startDate is strictly earlier than currentDate. Draft gives true when
     * startDate equals or is later than currentDate. Any other mode string gives false, so the two
     * modes answer opposite questions for the same dates.
     */
    public static boolean tournamentNotStarted(Date startDate, Date currentDate, String isDraftOrTournament) {
        boolean isStarted = false;
        if (isDraftOrTournament.equalsIgnoreCase("Tournament"))
            isStarted = startDate.compareTo(currentDate) < 0 ? true : false;
        else if (isDraftOrTournament.equalsIgnoreCase("Draft"))
            isStarted = startDate.compareTo(currentDate) == 0 || startDate.compareTo(currentDate) > 0 ? true : false;
        return isStarted;
    }

    // is Draft Started Checking by comparing current date with start date
    public static boolean draftStarted(Date startDate, Date currentDate) {
        // The test is inclusive: identical dates give true, and so does a startDate later than
        // currentDate. Swapping the argument order reverses the answer for unequal dates.
        boolean isStarted = false;
        if (startDate.compareTo(currentDate) >= 0)
            isStarted = true;
        return isStarted;
    }

    /**
     * Checks whether the Draft or Tournament starts more than one day after the current date
     * currentDate -> System date
     * tournamentStartDate -> tournament or draft start date
     * returns true if the start date is more than one day later than the current date else false
     */
    public static boolean priorSpecificDaysToStartTournament(Date currentDate, Date tournamentStartDate) {

        Calendar currentDateCal = Calendar.getInstance();
        currentDateCal.setTime(currentDate);

        Calendar startDateCal = Calendar.getInstance();
        startDateCal.setTime(tournamentStartDate);
        // Calendar.DATE subtracts one calendar day in the default zone, which is 24 hours except
        // across a daylight-saving change. With the current time at 10:00, a start at 10:00 the
        // next day gives false, because the two are equal after the shift. A start at 10:01 the
        // next day gives true.
        startDateCal.add(Calendar.DATE, -1);

        return currentDateCal.compareTo(startDateCal) < 0 ? true : false;
    }

    /**
     * Checks whether the current date lies within the 2 hours prior to the match start
     * currentDate -> System date
     * matchStartDate -> Date when match going to start
     */
    public static boolean priorSpecificHoursToMatchStart(Date currentDate, Date matchStartDate) {

        Calendar startDateCal = Calendar.getInstance();
        startDateCal.setTime(matchStartDate);
        // The lower bound is matchStartDate less two hours. startD below keeps the unshifted start
        // as the upper bound.
        startDateCal.add(Calendar.HOUR_OF_DAY, -2);

        Calendar currentDateCal = Calendar.getInstance();
        currentDateCal.setTime(currentDate);

        Calendar startD = Calendar.getInstance();
        startD.setTime(matchStartDate);

        // Both ends are inclusive. For a match at 18:00 the window runs from 16:00 through 18:00.
        // 15:59 and 18:01 give false, while 16:00 and 18:00 give true.
        return currentDateCal.compareTo(startDateCal) >= 0 && currentDateCal.compareTo(startD) <= 0;
    }

    /**
     * Methods to check whether the tournament is currently running or not
     */
    public static boolean tournamentIsInProgress(Date currentDt, Date startDate, Date endDate) {
        // Inclusive on both ends, so a currentDt equal to startDate or to endDate counts as in
        // progress. If endDate is before startDate, no date passes both tests and the result is
        // always false.
        if (currentDt.compareTo(startDate) >= 0 && currentDt.compareTo(endDate) <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when startDate equals or is later than currentDate, the same test as draftStarted. The
     * argument order decides what the answer means.
     */
    public static boolean tournamentStarted(Date startDate, Date currentDate) {
        boolean isStarted = false;
        if (startDate.compareTo(currentDate) >= 0)
            isStarted = true;
        return isStarted;
    }

    /**
     * True while endDate equals or is later than currentDate. It turns false only once currentDate
     * has passed endDate.
     */
    public static boolean tournamentEnded(Date endDate, Date currentDate) {
        boolean isEnded = false;
        if (endDate.compareTo(currentDate) >= 0)
            isEnded = true;
        return isEnded;
    }

    /**
     * Text-only counterpart of daysCountForTournament, with Draft in every label. oldDate is the
     * reference and newDate the draft start. It touches no views and uses the same
     * seconds-minutes-hours-days cascade, so a 20-minute gap gives Draft Starts In: 20 Min.
     */
    public static String daysCountForInvitedFriendInLeague(Date oldDate, Date newDate) {
        String daysLeft = "";
        Calendar c1 = Calendar.getInstance();
        c1.setTime(oldDate);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(newDate);
        long ms1 = c1.getTimeInMillis();
        long ms2 = c2.getTimeInMillis();
        long diff = ms2 - ms1;


        // Only an exact millisecond match yields Draft Started. The three comparisons cover every
        // ordering, so non-null dates always get a non-empty label.
        if (oldDate.compareTo(newDate) == 0) {
            daysLeft = "Draft Started";
        } else if (oldDate.compareTo(newDate) < 0) {
            if (Math.abs(TimeUnit.MILLISECONDS.toDays(diff)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diff)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toMinutes(diff)) == 0) {
                daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diff)) + " Sec.";
            } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diff)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diff)) == 0) {
                daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toMinutes(diff)) + " Min.";
            } else if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diff)) == 0) {
                daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diff)) + " Sec.";
            } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diff)) == 0) {
                daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toHours(diff)) + " Hrs.";
            } else {
                daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toDays(diff)) + " Days";
            }

        }
        else if (oldDate.compareTo(newDate) > 0) {
            if (Math.abs(TimeUnit.MILLISECONDS.toDays(diff)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diff)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toMinutes(diff)) == 0) {
                daysLeft = "Draft Started Before: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diff)) + " Sec.";
            } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diff)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diff)) == 0) {
                daysLeft = "Draft Started Before: " + Math.abs(TimeUnit.MILLISECONDS.toMinutes(diff)) + " Min.";
            } else if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diff)) == 0) {
                daysLeft = "Draft Started Before: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diff)) + " Sec.";
            } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diff)) == 0) {
                daysLeft = "Draft Started Before: " + Math.abs(TimeUnit.MILLISECONDS.toHours(diff)) + " Hrs.";
            } else {
                daysLeft = "Draft Started Before: " + Math.abs(TimeUnit.MILLISECONDS.toDays(diff)) + " Days";
            }
        }
        return daysLeft;
    }

    // Within 30 minutes before the draft starts, a team member gets a countdown with the pre draft button,
    // which switches to the draft button when the countdown finishes

    public static String daysCountForLeagueOwner(final Context context, final String joinLeagueType, String is8PlayersBoughted, String isDraftIsOver, int openPosition, final String myRoleInLeague, final Button btn_InviteFriend, final Button btn_EditLeague, final Button btn_Draft, final TextView tv_Draft, Date currentDate, Date draftStartDate, Date draftEndDate, Date tournamentStartDate, Date tournamentEndDate) {
        // Owner-side label builder. It compares currentDate with draftStartDate, then with the
        // tournament dates, and matches myRoleInLeague as Team or Admin ignoring case. The role,
        // openPosition, isDraftIsOver and is8PlayersBoughted decide which of the four views show.
        // It returns null for an unmatched role at or after the draft start, on the Team path
        // within 30 minutes of the draft, and when currentDate exactly equals tournamentStartDate
        // after the draft.
        String daysLeft = null;
        // Every call first resets the tag to Draft. A PreDraft or PostDraft tag from an earlier
        // call therefore survives only if a branch below sets it again.
        btn_Draft.setTag("Draft");
        Calendar c1 = Calendar.getInstance();
        c1.setTime(currentDate);

        Calendar c2 = Calendar.getInstance();
        c2.setTime(draftStartDate);

        Calendar c3 = Calendar.getInstance();
        c3.setTime(tournamentStartDate);

        Calendar c4 = Calendar.getInstance();
        c4.setTime(draftEndDate);

        Calendar c5 = Calendar.getInstance();
        c5.setTime(tournamentEndDate);

        long ms1 = c1.getTimeInMillis();
        long ms2 = c2.getTimeInMillis();
        long ms3 = c3.getTimeInMillis();
        long ms4 = c5.getTimeInMillis();

        // The diffs use different signs. Draft and tournament start are target minus now, positive
        // while waiting. Tournament end is now minus end, taken from c5, and is negative while the
        // tournament runs. Only absolute values reach the labels.
        long diffDraftStartDate = ms2 - ms1;
        long diffTournamentStartDate = ms3 - ms1;
        long diffTournamenEndDate = ms1 - ms4;
        long diffInMs;
        long diffInHours;

        Calendar preCal = Calendar.getInstance();
        preCal.setTime(draftEndDate);
        preCal.add(Calendar.DATE, 1);

        // Exact millisecond match with the draft start. Team gets the draft button and Admin gets
        // tv_Draft, and both lose editing. Other roles change no views and leave the result null.
        if (currentDate.compareTo(draftStartDate) == 0) {
            if (myRoleInLeague.equalsIgnoreCase("Team")) {
                btn_Draft.setVisibility(View.VISIBLE);
                tv_Draft.setVisibility(View.GONE);
                btn_EditLeague.setVisibility(View.INVISIBLE);
                // An openPosition of zero or below hides the invite button, and any positive count
                // shows it. The same rule recurs in the other branches of this method.
                if (openPosition == 0 || openPosition < 0) {
                    btn_InviteFriend.setVisibility(View.INVISIBLE);
                } else {
                    btn_InviteFriend.setVisibility(View.VISIBLE);
                }
                daysLeft = "Draft Started";
            } else if (myRoleInLeague.equalsIgnoreCase("Admin")) {
                btn_Draft.setVisibility(View.GONE);
                tv_Draft.setVisibility(View.VISIBLE);
                btn_EditLeague.setVisibility(View.INVISIBLE);
                if (openPosition == 0 || openPosition < 0) {
                    btn_InviteFriend.setVisibility(View.INVISIBLE);
                } else {
                    btn_InviteFriend.setVisibility(View.VISIBLE);
                }
                daysLeft = "Draft Started";
            }

        } else if (currentDate.compareTo(draftStartDate) < 0) {
            // Before the draft starts, every role gets editing and tv_Draft. The 30-minute test
            // below may then switch the draft views for Team.
            btn_Draft.setVisibility(View.GONE);
            tv_Draft.setVisibility(View.VISIBLE);
            btn_EditLeague.setVisibility(View.VISIBLE);
            if (openPosition == 0 || openPosition < 0) {
                btn_InviteFriend.setVisibility(View.INVISIBLE);
            } else {
                btn_InviteFriend.setVisibility(View.VISIBLE);
            }

            // The gap is truncated to whole minutes first, so anything under 31 minutes qualifies.
            // 30 minutes 40 seconds gives 30 and enters the timer path. Exactly 31 minutes gives
            // 31 and shows a label instead.
            if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffDraftStartDate)) <= 30) {
                if (myRoleInLeague.equalsIgnoreCase("Team")) {

                    btn_Draft.setVisibility(View.VISIBLE);
                    tv_Draft.setVisibility(View.GONE);

                    // Counts down the exact remaining milliseconds in one-second ticks.
                    // CountDownTimer delivers its callbacks through a Handler on the thread that
                    // created it, which must have a Looper. Because they update the captured
                    // views, this method runs on the UI thread. Each call that reaches here starts
                    // its own timer, and this path returns a null label.
                    new CountDownTimer(Math.abs(diffDraftStartDate), 1000) {

                        public void onTick(long millisUntilFinished) {
                            // Until the first tick runs, the tag is still the Draft value set at
                            // the top.
                            btn_Draft.setTag("PreDraft");
                            // Splits the remaining time into minutes within the hour and seconds
                            // within the minute. For example, 754,000 ms is 12 minutes 34 seconds
                            // and formats as 12:34. The string is only logged, and the button
                            // shows fixed text.
                            String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            Log.e("time", millisUntilFinished + " - " + hms);
                            btn_Draft.setText(String.format("Click for Pre Draft"));
                        }

                        // When the countdown ends, a non-Admin role loses the invite and edit
                        // buttons, and the draft button switches to tag Draft with the
                        // click_for_draft string. Under Admin, the outcome depends on whether
                        // joinLeagueType is member.
                        public void onFinish() {
                            if (myRoleInLeague.equalsIgnoreCase("Admin")) {
                                if (joinLeagueType.equalsIgnoreCase("member")) {
                                    btn_InviteFriend.setVisibility(View.INVISIBLE);
                                    btn_EditLeague.setVisibility(View.INVISIBLE);
                                    btn_Draft.setTag("Draft");
                                    btn_Draft.setText(context.getResources().getString(R.string.click_for_draft));
                                } else {
                                    btn_Draft.setVisibility(View.GONE);
                                    tv_Draft.setVisibility(View.VISIBLE);
                                }

                            } else {
                                btn_InviteFriend.setVisibility(View.INVISIBLE);
                                btn_EditLeague.setVisibility(View.INVISIBLE);
                                btn_Draft.setTag("Draft");
                                btn_Draft.setText(context.getResources().getString(R.string.click_for_draft));
                            }

                        }
                    }.start();
                } else {
                    // Roles other than Team keep tv_Draft and get a countdown label even inside
                    // the 30 minutes. For example, 12 minutes away gives Draft Starts In: 12 Min.
                    btn_Draft.setVisibility(View.GONE);
                    tv_Draft.setVisibility(View.VISIBLE);
                    if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffDraftStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffDraftStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffDraftStartDate)) == 0) {
                        daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffDraftStartDate)) + " Sec.";
                    } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffDraftStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffDraftStartDate)) == 0) {
                        daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffDraftStartDate)) + " Min.";
                    } else if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffDraftStartDate)) == 0) {
                        daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffDraftStartDate)) + " Sec.";
                    } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffDraftStartDate)) == 0) {
                        daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toHours(diffDraftStartDate)) + " Hrs.";
                    } else {
                        daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toDays(diffDraftStartDate)) + " Days";
                    }
                }
            } else {
                // More than 30 minutes ahead, every role gets a label and the views set above stay
                // as they are. For example, 3,600,000 ms truncates to 1 hour and shows 1 Hrs.
                if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffDraftStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffDraftStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffDraftStartDate)) == 0) {
                    daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffDraftStartDate)) + " Sec.";
                } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffDraftStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffDraftStartDate)) == 0) {
                    daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffDraftStartDate)) + " Min.";
                } else if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffDraftStartDate)) == 0) {
                    daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffDraftStartDate)) + " Sec.";
                } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffDraftStartDate)) == 0) {
                    daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toHours(diffDraftStartDate)) + " Hrs.";
                } else {
                    daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toDays(diffDraftStartDate)) + " Days";
                }
            }

        } else if (currentDate.compareTo(draftStartDate) > 0) {
            // After the draft start editing is always hidden, whatever the role. Everything else
            // depends on role.
            btn_EditLeague.setVisibility(View.INVISIBLE);
            if (myRoleInLeague.equalsIgnoreCase("Team")) {
                if (openPosition == 0 || openPosition < 0) {
                    btn_InviteFriend.setVisibility(View.INVISIBLE);
                } else {
                    // With open places, the invite button stays hidden while isDraftIsOver is 0
                    // and shows for any other value.
                    if (isDraftIsOver.equalsIgnoreCase("0")) {
                        btn_InviteFriend.setVisibility(View.INVISIBLE);
                    } else {
                        btn_InviteFriend.setVisibility(View.VISIBLE);
                    }
                }

                // While isDraftIsOver is 0, the draft button stays usable until the tournament
                // start. From that instant on, tv_Draft takes its place.
                if (isDraftIsOver.equalsIgnoreCase("0")) {
                    if (currentDate.compareTo(tournamentStartDate) < 0) {
                        btn_Draft.setVisibility(View.VISIBLE);
                        tv_Draft.setVisibility(View.GONE);
                    } else {
                        btn_Draft.setVisibility(View.GONE);
                        tv_Draft.setVisibility(View.VISIBLE);
                    }
                    // The labels cover before-start, running and complete. A currentDate exactly
                    // equal to tournamentStartDate matches neither outer test, which leaves the
                    // label null.
                    if (currentDate.compareTo(tournamentStartDate) < 0) {

                        if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamentStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamentStartDate)) == 0) {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamentStartDate)) + " Sec.";
                        } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamentStartDate)) == 0) {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamentStartDate)) + " Min.";
                        } else if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamentStartDate)) == 0) {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamentStartDate)) + " Sec.";
                        } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) == 0) {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamentStartDate)) + " Hrs.";
                        } else {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) + " Days";
                        }
                    } else if (currentDate.compareTo(tournamentStartDate) > 0) {
                        if (currentDate.compareTo(tournamentEndDate) <= 0) {
                            // diffTournamenEndDate is negative while the tournament runs, and
                            // Math.abs turns it into time left. Two hours before the end it is
                            // -7,200,000 ms, so toHours gives -2 and the label reads Tour. Ends
                            // In: 2 Hrs.
                            if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamenEndDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamenEndDate)) == 0) {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamenEndDate)) + " Sec.";
                            } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamenEndDate)) == 0) {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamenEndDate)) + " Min.";
                            } else if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamenEndDate)) == 0) {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamenEndDate)) + " Sec.";
                            } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) == 0) {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamenEndDate)) + " Hrs.";
                            } else {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) + " Days";
                            }
                        } else if (currentDate.compareTo(tournamentEndDate) >= 0) {
                            // Reached only once currentDate is past tournamentEndDate, because
                            // equality was already caught by the <= test above.
                            daysLeft = "Tour. Complete";
                        }
                    }
                } else {

                    if (isDraftIsOver.equalsIgnoreCase("1")) {

                        // Hours since the draft ended, truncated. 24 hours 59 minutes still counts
                        // as 24 and passes the <= 24 test, while exactly 25 hours does not. A
                        // draftEndDate later than currentDate makes the value negative, which also
                        // passes.
                        diffInMs = currentDate.getTime() - draftEndDate.getTime();
                        diffInHours = TimeUnit.MILLISECONDS.toHours(diffInMs);
                        if (diffInHours <= 24) {
                            // A value of 1 before the tournament start turns the draft button into
                            // a pick-player action tagged PostDraft. After the start, or when the
                            // value is 0, tv_Draft shows instead. Values other than 0 and 1 leave
                            // the draft views unchanged.
                            if (is8PlayersBoughted.equalsIgnoreCase("1")) {
                                if (currentDate.compareTo(tournamentStartDate) < 0) {
                                    btn_Draft.setVisibility(View.VISIBLE);
                                    tv_Draft.setVisibility(View.GONE);
                                    btn_InviteFriend.setVisibility(View.INVISIBLE);
                                    btn_Draft.setText(context.getResources().getString(R.string.click_to_pick_player));
                                    btn_Draft.setTag("PostDraft");
                                } else {
                                    btn_Draft.setVisibility(View.GONE);
                                    tv_Draft.setVisibility(View.VISIBLE);
                                    btn_InviteFriend.setVisibility(View.INVISIBLE);
                                }
                            } else if (is8PlayersBoughted.equalsIgnoreCase("0")) {
                                btn_Draft.setVisibility(View.GONE);
                                tv_Draft.setVisibility(View.VISIBLE);
                                btn_InviteFriend.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            btn_Draft.setVisibility(View.GONE);
                            tv_Draft.setVisibility(View.VISIBLE);
                            btn_InviteFriend.setVisibility(View.INVISIBLE);

                        }
                    } else {
                        btn_Draft.setVisibility(View.GONE);
                        tv_Draft.setVisibility(View.VISIBLE);
                        btn_InviteFriend.setVisibility(View.INVISIBLE);
                    }
                    // The label is worked out the same way whatever the block above chose. Once
                    // the tournament is under way, the draft button is hidden regardless.
                    if (currentDate.compareTo(tournamentStartDate) < 0) {

                        if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamentStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamentStartDate)) == 0) {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamentStartDate)) + " Sec.";
                        } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamentStartDate)) == 0) {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamentStartDate)) + " Min.";
                        } else if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamentStartDate)) == 0) {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamentStartDate)) + " Sec.";
                        } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) == 0) {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamentStartDate)) + " Hrs.";
                        } else {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) + " Days";
                        }
                    } else if (currentDate.compareTo(tournamentStartDate) > 0) {
                        btn_Draft.setVisibility(View.GONE);
                        tv_Draft.setVisibility(View.VISIBLE);
                        if (currentDate.compareTo(tournamentEndDate) <= 0) {
                            if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamenEndDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamenEndDate)) == 0) {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamenEndDate)) + " Sec.";
                            } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamenEndDate)) == 0) {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamenEndDate)) + " Min.";
                            } else if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamenEndDate)) == 0) {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamenEndDate)) + " Sec.";
                            } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) == 0) {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamenEndDate)) + " Hrs.";
                            } else {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) + " Days";
                            }
                        } else if (currentDate.compareTo(tournamentEndDate) >= 0) {
                            daysLeft = "Tour. Complete";
                        }
                    }
                }
            } else if (myRoleInLeague.equalsIgnoreCase("Admin")) {
                // Admin mirrors Team for the invite button, but the draft button is never shown to
                // Admin after the draft start.
                if (openPosition == 0 || openPosition < 0) {
                    btn_InviteFriend.setVisibility(View.INVISIBLE);
                } else {
                    if (isDraftIsOver.equalsIgnoreCase("0")) {
                        btn_InviteFriend.setVisibility(View.INVISIBLE);
                    } else {
                        btn_InviteFriend.setVisibility(View.VISIBLE);
                    }
                }
                if (isDraftIsOver.equalsIgnoreCase("0")) {
                    btn_Draft.setVisibility(View.GONE);
                    tv_Draft.setVisibility(View.VISIBLE);
                    if (currentDate.compareTo(tournamentStartDate) < 0) {

                        if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamentStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamentStartDate)) == 0) {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamentStartDate)) + " Sec.";
                        } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamentStartDate)) == 0) {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamentStartDate)) + " Min.";
                        } else if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamentStartDate)) == 0) {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamentStartDate)) + " Sec.";
                        } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) == 0) {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamentStartDate)) + " Hrs.";
                        } else {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) + " Days";
                        }
                    } else if (currentDate.compareTo(tournamentStartDate) > 0) {
                        if (currentDate.compareTo(tournamentEndDate) <= 0) {
                            if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamenEndDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamenEndDate)) == 0) {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamenEndDate)) + " Sec.";
                            } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamenEndDate)) == 0) {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamenEndDate)) + " Min.";
                            } else if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamenEndDate)) == 0) {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamenEndDate)) + " Sec.";
                            } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) == 0) {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamenEndDate)) + " Hrs.";
                            } else {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) + " Days";
                            }
                        } else if (currentDate.compareTo(tournamentEndDate) >= 0) {
                            daysLeft = "Tour. Complete";
                        }
                    }
                } else {
                    // For any isDraftIsOver other than 0, Admin also loses the invite button,
                    // overriding what the open-position block just set.
                    btn_Draft.setVisibility(View.GONE);
                    tv_Draft.setVisibility(View.VISIBLE);
                    btn_InviteFriend.setVisibility(View.INVISIBLE);
                    if (currentDate.compareTo(tournamentStartDate) < 0) {

                        if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamentStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamentStartDate)) == 0) {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamentStartDate)) + " Sec.";
                        } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamentStartDate)) == 0) {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamentStartDate)) + " Min.";
                        } else if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamentStartDate)) == 0) {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamentStartDate)) + " Sec.";
                        } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) == 0) {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamentStartDate)) + " Hrs.";
                        } else {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) + " Days";
                        }
                    } else if (currentDate.compareTo(tournamentStartDate) > 0) {
                        if (currentDate.compareTo(tournamentEndDate) <= 0) {
                            if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamenEndDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamenEndDate)) == 0) {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamenEndDate)) + " Sec.";
                            } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamenEndDate)) == 0) {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamenEndDate)) + " Min.";
                            } else if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamenEndDate)) == 0) {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamenEndDate)) + " Sec.";
                            } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) == 0) {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamenEndDate)) + " Hrs.";
                            } else {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) + " Days";
                            }
                        } else if (currentDate.compareTo(tournamentEndDate) >= 0) {
                            daysLeft = "Tour. Complete";
                        }
                    }
                }
            }
        }
        // Null when no branch assigned a label, so callers check before displaying it.
        return daysLeft;
    }


    /**
     * Member-side variant with the same date tests and labels as daysCountForLeagueOwner, but
     * without roles or the invite and edit buttons, so every caller gets the Team behaviour. It
     * resets the tag to Draft on entry. It returns null on the timer path within 30 minutes of the
     * draft and when currentDate equals tournamentStartDate after the draft start.
     */
    public static String daysCountForLeagueMember(final Context context, String is8PlayersBoughted, String isDraftIsOver, final Button btn_Draft, final TextView tv_Draft, Date currentDate, Date draftStartDate, Date draftEndDate, Date tournamentStartDate, Date tournamentEndDate) {
        String daysLeft = null;
        btn_Draft.setTag("Draft");
        Calendar c1 = Calendar.getInstance();
        c1.setTime(currentDate);

        Calendar c2 = Calendar.getInstance();
        c2.setTime(draftStartDate);

        Calendar c3 = Calendar.getInstance();
        c3.setTime(tournamentStartDate);

        Calendar c4 = Calendar.getInstance();
        c4.setTime(draftEndDate);

        Calendar c5 = Calendar.getInstance();
        c5.setTime(tournamentEndDate);

        long ms1 = c1.getTimeInMillis();
        long ms2 = c2.getTimeInMillis();
        long ms3 = c3.getTimeInMillis();
        long ms4 = c5.getTimeInMillis();

        long diffDraftStartDate = ms2 - ms1;
        long diffTournamentStartDate = ms3 - ms1;
        long diffTournamenEndDate = ms1 - ms4;
        long diffInMs;
        long diffInHours;

        Calendar preCal = Calendar.getInstance();
        preCal.setTime(draftEndDate);
        preCal.add(Calendar.DATE, 1);

        // Exact match with the draft start: the draft button shows with the Draft Started label.
        if (currentDate.compareTo(draftStartDate) == 0) {
            btn_Draft.setVisibility(View.VISIBLE);
            tv_Draft.setVisibility(View.GONE);
            daysLeft = "Draft Started";

        } else if (currentDate.compareTo(draftStartDate) < 0) {
            btn_Draft.setVisibility(View.GONE);
            tv_Draft.setVisibility(View.VISIBLE);
            // Same truncated-minutes window as the owner method. Inside it, each tick sets tag
            // PreDraft and the Click for Pre Draft text. When the timer finishes, the button gets
            // the click_for_draft text and the Draft tag.
            if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffDraftStartDate)) <= 30) {

                btn_Draft.setVisibility(View.VISIBLE);
                tv_Draft.setVisibility(View.GONE);

                // One new timer per call, counting the exact remaining milliseconds. Its callbacks
                // return on the creating thread, so this method runs on the UI thread.
                new CountDownTimer(Math.abs(diffDraftStartDate), 1000) {

                    public void onTick(long millisUntilFinished) {

                        btn_Draft.setTag("PreDraft");
                        String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                        btn_Draft.setText(String.format("Click for Pre Draft"));
                    }

                    public void onFinish() {
                        btn_Draft.setTag("Draft");
                        btn_Draft.setText(context.getResources().getString(R.string.click_for_draft));

                    }
                }.start();
            } else {
                if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffDraftStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffDraftStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffDraftStartDate)) == 0) {
                    daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffDraftStartDate)) + " Sec.";
                } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffDraftStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffDraftStartDate)) == 0) {
                    daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffDraftStartDate)) + " Min.";
                } else if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffDraftStartDate)) == 0) {
                    daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffDraftStartDate)) + " Sec.";
                } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffDraftStartDate)) == 0) {
                    daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toHours(diffDraftStartDate)) + " Hrs.";
                } else {
                    daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toDays(diffDraftStartDate)) + " Days";
                }
            }

        } else if (currentDate.compareTo(draftStartDate) > 0) {

            // A value of 0 keeps the draft button until the tournament starts. The labels then
            // follow the tournament start and end as in the owner method.
            if (isDraftIsOver.equalsIgnoreCase("0")) {
                if (currentDate.compareTo(tournamentStartDate) < 0) {
                    btn_Draft.setVisibility(View.VISIBLE);
                    tv_Draft.setVisibility(View.GONE);
                } else {
                    btn_Draft.setVisibility(View.GONE);
                    tv_Draft.setVisibility(View.VISIBLE);
                }
                if (currentDate.compareTo(tournamentStartDate) < 0) {

                    if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamentStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamentStartDate)) == 0) {
                        daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamentStartDate)) + " Sec.";
                    } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamentStartDate)) == 0) {
                        daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamentStartDate)) + " Min.";
                    } else if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamentStartDate)) == 0) {
                        daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamentStartDate)) + " Sec.";
                    } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) == 0) {
                        daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamentStartDate)) + " Hrs.";
                    } else {
                        daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) + " Days";
                    }
                } else if (currentDate.compareTo(tournamentStartDate) > 0) {
                    btn_Draft.setVisibility(View.GONE);
                    tv_Draft.setVisibility(View.VISIBLE);
                    if (currentDate.compareTo(tournamentEndDate) <= 0) {
                        if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamenEndDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamenEndDate)) == 0) {
                            daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamenEndDate)) + " Sec.";
                        } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamenEndDate)) == 0) {
                            daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamenEndDate)) + " Min.";
                        } else if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamenEndDate)) == 0) {
                            daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamenEndDate)) + " Sec.";
                        } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) == 0) {
                            daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamenEndDate)) + " Hrs.";
                        } else {
                            daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) + " Days";
                        }
                    } else if (currentDate.compareTo(tournamentEndDate) >= 0) {
                        daysLeft = "Tour. Complete";
                    }
                }
            } else {
                // Same 24-hour post-draft window and 1/0 flag test as the owner method, without
                // the invite button.
                if (isDraftIsOver.equalsIgnoreCase("1")) {
                    diffInMs = currentDate.getTime() - draftEndDate.getTime();
                    diffInHours = TimeUnit.MILLISECONDS.toHours(diffInMs);
                    if (diffInHours <= 24) {
                        if (is8PlayersBoughted.equalsIgnoreCase("1")) {
                            if (currentDate.compareTo(tournamentStartDate) < 0) {
                                btn_Draft.setVisibility(View.VISIBLE);
                                tv_Draft.setVisibility(View.GONE);
                                btn_Draft.setText(context.getResources().getString(R.string.click_to_pick_player));
                                btn_Draft.setTag("PostDraft");
                            } else {
                                btn_Draft.setVisibility(View.GONE);
                                tv_Draft.setVisibility(View.VISIBLE);
                            }
                        } else if (is8PlayersBoughted.equalsIgnoreCase("0")) {
                            btn_Draft.setVisibility(View.GONE);
                            tv_Draft.setVisibility(View.VISIBLE);

                        }
                    } else {
                        btn_Draft.setVisibility(View.GONE);
                        tv_Draft.setVisibility(View.VISIBLE);

                    }
                } else {
                    btn_Draft.setVisibility(View.GONE);
                    tv_Draft.setVisibility(View.VISIBLE);
                }
                // The label follows the tournament dates whichever draft view was chosen above.
                // Equality with tournamentStartDate leaves it null.
                if (currentDate.compareTo(tournamentStartDate) < 0) {
                    if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamentStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamentStartDate)) == 0) {
                        daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamentStartDate)) + " Sec.";
                    } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamentStartDate)) == 0) {
                        daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamentStartDate)) + " Min.";
                    } else if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamentStartDate)) == 0) {
                        daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamentStartDate)) + " Sec.";
                    } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) == 0) {
                        daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamentStartDate)) + " Hrs.";
                    } else {
                        daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) + " Days";
                    }
                } else if (currentDate.compareTo(tournamentStartDate) > 0) {
                    btn_Draft.setVisibility(View.GONE);
                    tv_Draft.setVisibility(View.VISIBLE);
                    if (currentDate.compareTo(tournamentEndDate) <= 0) {
                        if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamenEndDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamenEndDate)) == 0) {
                            daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamenEndDate)) + " Sec.";
                        } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamenEndDate)) == 0) {
                            daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamenEndDate)) + " Min.";
                        } else if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamenEndDate)) == 0) {
                            daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamenEndDate)) + " Sec.";
                        } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) == 0) {
                            daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamenEndDate)) + " Hrs.";
                        } else {
                            daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) + " Days";
                        }
                    } else if (currentDate.compareTo(tournamentEndDate) >= 0) {
                        daysLeft = "Tour. Complete";
                    }
                }
            }
        }
        return daysLeft;
    }


    /**
     * Detail-screen variant. It is role-aware like daysCountForLeagueOwner but drives only the
     * draft button and tv_Draft. Team behaves as in daysCountForLeagueMember, and Admin never gets
     * the draft button after the draft start. An unmatched role returns null at or after the draft
     * start, and the Team timer path also returns null.
     */
    public static String daysCountForLeagueDetail(final Context context, final String joinLeagueType, String is8PlayersBoughted, String isDraftIsOver, final String myRoleInLeague, final Button btn_Draft, final TextView tv_Draft, Date currentDate, Date draftStartDate, Date draftEndDate, Date tournamentStartDate, Date tournamentEndDate) {
        String daysLeft = null;
        btn_Draft.setTag("Draft");
        Calendar c1 = Calendar.getInstance();
        c1.setTime(currentDate);

        Calendar c2 = Calendar.getInstance();
        c2.setTime(draftStartDate);

        Calendar c3 = Calendar.getInstance();
        c3.setTime(tournamentStartDate);

        Calendar c4 = Calendar.getInstance();
        c4.setTime(draftEndDate);

        Calendar c5 = Calendar.getInstance();
        c5.setTime(tournamentEndDate);


        long ms1 = c1.getTimeInMillis();
        long ms2 = c2.getTimeInMillis();
        long ms3 = c3.getTimeInMillis();
        long ms4 = c5.getTimeInMillis();

        long diffDraftStartDate = ms2 - ms1;
        long diffTournamentStartDate = ms3 - ms1;
        long diffTournamenEndDate = ms1 - ms4;
        long diffInMs;
        long diffInHours;

        Calendar preCal = Calendar.getInstance();
        preCal.setTime(draftEndDate);
        preCal.add(Calendar.DATE, 1);

        if (currentDate.compareTo(draftStartDate) == 0) {
            if (myRoleInLeague.equalsIgnoreCase("Team")) {
                btn_Draft.setVisibility(View.VISIBLE);
                tv_Draft.setVisibility(View.GONE);
                daysLeft = "Draft Started";
            } else if (myRoleInLeague.equalsIgnoreCase("Admin")) {
                btn_Draft.setVisibility(View.GONE);
                tv_Draft.setVisibility(View.VISIBLE);
                daysLeft = "Draft Started";
            }
        } else if (currentDate.compareTo(draftStartDate) < 0) {
            btn_Draft.setVisibility(View.GONE);
            tv_Draft.setVisibility(View.VISIBLE);
            // Within 30 truncated minutes only Team gets the countdown button. Other roles keep
            // tv_Draft with a label, so 5 minutes away shows Draft Starts In: 5 Min.
            if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffDraftStartDate)) <= 30) {
                if (myRoleInLeague.equalsIgnoreCase("Team")) {

                    btn_Draft.setVisibility(View.VISIBLE);
                    tv_Draft.setVisibility(View.GONE);

                    new CountDownTimer(Math.abs(diffDraftStartDate), 1000) {

                        public void onTick(long millisUntilFinished) {
                            btn_Draft.setTag("PreDraft");
                            String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            btn_Draft.setText(String.format("Click for Pre Draft"));
                        }

                        // When the countdown ends, the button becomes the Draft action with the
                        // click_for_draft text. Under an Admin role, a joinLeagueType other than
                        // member hides it and shows tv_Draft instead.
                        public void onFinish() {
                            if (myRoleInLeague.equalsIgnoreCase("Admin")) {
                                if (joinLeagueType.equalsIgnoreCase("member")) {
                                    btn_Draft.setTag("Draft");
                                    btn_Draft.setText(context.getResources().getString(R.string.click_for_draft));
                                } else {
                                    btn_Draft.setVisibility(View.GONE);
                                    tv_Draft.setVisibility(View.VISIBLE);
                                }

                            } else {
                                btn_Draft.setTag("Draft");
                                btn_Draft.setText(context.getResources().getString(R.string.click_for_draft));
                            }

                        }
                    }.start();
                } else {
                    btn_Draft.setVisibility(View.GONE);
                    tv_Draft.setVisibility(View.VISIBLE);
                    if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffDraftStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffDraftStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffDraftStartDate)) == 0) {
                        daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffDraftStartDate)) + " Sec.";
                    } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffDraftStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffDraftStartDate)) == 0) {
                        daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffDraftStartDate)) + " Min.";
                    } else if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffDraftStartDate)) == 0) {
                        daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffDraftStartDate)) + " Sec.";
                    } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffDraftStartDate)) == 0) {
                        daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toHours(diffDraftStartDate)) + " Hrs.";
                    } else {
                        daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toDays(diffDraftStartDate)) + " Days";
                    }
                }
            } else {
                if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffDraftStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffDraftStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffDraftStartDate)) == 0) {
                    daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffDraftStartDate)) + " Sec.";
                } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffDraftStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffDraftStartDate)) == 0) {
                    daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffDraftStartDate)) + " Min.";
                } else if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffDraftStartDate)) == 0) {
                    daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffDraftStartDate)) + " Sec.";
                } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffDraftStartDate)) == 0) {
                    daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toHours(diffDraftStartDate)) + " Hrs.";
                } else {
                    daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toDays(diffDraftStartDate)) + " Days";
                }
            }

        } else if (currentDate.compareTo(draftStartDate) > 0) {
            if (myRoleInLeague.equalsIgnoreCase("Team")) {
                if (isDraftIsOver.equalsIgnoreCase("0")) {
                    if (currentDate.compareTo(tournamentStartDate) < 0) {
                        btn_Draft.setVisibility(View.VISIBLE);
                        tv_Draft.setVisibility(View.GONE);
                    } else {
                        btn_Draft.setVisibility(View.GONE);
                        tv_Draft.setVisibility(View.VISIBLE);
                    }
                    if (currentDate.compareTo(tournamentStartDate) < 0) {

                        if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamentStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamentStartDate)) == 0) {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamentStartDate)) + " Sec.";
                        } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamentStartDate)) == 0) {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamentStartDate)) + " Min.";
                        } else if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamentStartDate)) == 0) {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamentStartDate)) + " Sec.";
                        } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) == 0) {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamentStartDate)) + " Hrs.";
                        } else {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) + " Days";
                        }
                    } else if (currentDate.compareTo(tournamentStartDate) > 0) {
                        btn_Draft.setVisibility(View.GONE);
                        tv_Draft.setVisibility(View.VISIBLE);
                        if (currentDate.compareTo(tournamentEndDate) <= 0) {
                            if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamenEndDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamenEndDate)) == 0) {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamenEndDate)) + " Sec.";
                            } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamenEndDate)) == 0) {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamenEndDate)) + " Min.";
                            } else if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamenEndDate)) == 0) {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamenEndDate)) + " Sec.";
                            } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) == 0) {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamenEndDate)) + " Hrs.";
                            } else {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) + " Days";
                            }
                        } else if (currentDate.compareTo(tournamentEndDate) >= 0) {
                            daysLeft = "Tour. Complete";
                        }
                    }
                } else {
                    if (isDraftIsOver.equalsIgnoreCase("1")) {
                        diffInMs = currentDate.getTime() - draftEndDate.getTime();
                        diffInHours = TimeUnit.MILLISECONDS.toHours(diffInMs);
                        if (diffInHours <= 24) {
                            if (is8PlayersBoughted.equalsIgnoreCase("1")) {
                                if (currentDate.compareTo(tournamentStartDate) < 0) {
                                    btn_Draft.setVisibility(View.VISIBLE);
                                    tv_Draft.setVisibility(View.GONE);
                                    btn_Draft.setText(context.getResources().getString(R.string.click_to_pick_player));
                                    btn_Draft.setTag("PostDraft");
                                } else {
                                    btn_Draft.setVisibility(View.GONE);
                                    tv_Draft.setVisibility(View.VISIBLE);
                                }
                            } else if (is8PlayersBoughted.equalsIgnoreCase("0")) {
                                btn_Draft.setVisibility(View.GONE);
                                tv_Draft.setVisibility(View.VISIBLE);

                            }
                        } else {
                            btn_Draft.setVisibility(View.GONE);
                            tv_Draft.setVisibility(View.VISIBLE);

                        }
                    } else {
                        btn_Draft.setVisibility(View.GONE);
                        tv_Draft.setVisibility(View.VISIBLE);
                    }
                    if (currentDate.compareTo(tournamentStartDate) < 0) {
                        if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamentStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamentStartDate)) == 0) {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamentStartDate)) + " Sec.";
                        } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamentStartDate)) == 0) {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamentStartDate)) + " Min.";
                        } else if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamentStartDate)) == 0) {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamentStartDate)) + " Sec.";
                        } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) == 0) {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamentStartDate)) + " Hrs.";
                        } else {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) + " Days";
                        }
                    } else if (currentDate.compareTo(tournamentStartDate) > 0) {
                        btn_Draft.setVisibility(View.GONE);
                        tv_Draft.setVisibility(View.VISIBLE);
                        if (currentDate.compareTo(tournamentEndDate) <= 0) {
                            if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamenEndDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamenEndDate)) == 0) {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamenEndDate)) + " Sec.";
                            } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamenEndDate)) == 0) {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamenEndDate)) + " Min.";
                            } else if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamenEndDate)) == 0) {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamenEndDate)) + " Sec.";
                            } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) == 0) {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamenEndDate)) + " Hrs.";
                            } else {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) + " Days";
                            }
                        } else if (currentDate.compareTo(tournamentEndDate) >= 0) {
                            daysLeft = "Tour. Complete";
                        }
                    }
                }
            } else if (myRoleInLeague.equalsIgnoreCase("Admin")) {
                // Admin with isDraftIsOver 0 tests the running case before the pre-start case. For
                // each date the label still matches the other methods, and equality with
                // tournamentStartDate still gives null.
                if (isDraftIsOver.equalsIgnoreCase("0")) {
                    btn_Draft.setVisibility(View.GONE);
                    tv_Draft.setVisibility(View.VISIBLE);
                    if (currentDate.compareTo(tournamentStartDate) > 0) {
                        btn_Draft.setVisibility(View.GONE);
                        tv_Draft.setVisibility(View.VISIBLE);
                        if (currentDate.compareTo(tournamentEndDate) <= 0) {
                            if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamenEndDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamenEndDate)) == 0) {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamenEndDate)) + " Sec.";
                            } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamenEndDate)) == 0) {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamenEndDate)) + " Min.";
                            } else if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamenEndDate)) == 0) {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamenEndDate)) + " Sec.";
                            } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) == 0) {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamenEndDate)) + " Hrs.";
                            } else {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) + " Days";
                            }
                        } else if (currentDate.compareTo(tournamentEndDate) >= 0) {
                            daysLeft = "Tour. Complete";
                        }
                    } else if (currentDate.compareTo(tournamentStartDate) < 0) {
                        if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamentStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamentStartDate)) == 0) {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamentStartDate)) + " Sec.";
                        } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamentStartDate)) == 0) {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamentStartDate)) + " Min.";
                        } else if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamentStartDate)) == 0) {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamentStartDate)) + " Sec.";
                        } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) == 0) {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamentStartDate)) + " Hrs.";
                        } else {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) + " Days";
                        }
                    }
                } else {
                    // For any other isDraftIsOver value, Admin gets tv_Draft and the usual
                    // tournament label.
                    btn_Draft.setVisibility(View.GONE);
                    tv_Draft.setVisibility(View.VISIBLE);
                    if (currentDate.compareTo(tournamentStartDate) < 0) {
                        if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamentStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamentStartDate)) == 0) {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamentStartDate)) + " Sec.";
                        } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamentStartDate)) == 0) {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamentStartDate)) + " Min.";
                        } else if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamentStartDate)) == 0) {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamentStartDate)) + " Sec.";
                        } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) == 0) {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamentStartDate)) + " Hrs.";
                        } else {
                            daysLeft = "Tour. Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamentStartDate)) + " Days";
                        }
                    } else if (currentDate.compareTo(tournamentStartDate) > 0) {
                        if (currentDate.compareTo(tournamentEndDate) <= 0) {
                            if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamenEndDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamenEndDate)) == 0) {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamenEndDate)) + " Sec.";
                            } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamenEndDate)) == 0) {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamenEndDate)) + " Min.";
                            } else if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffTournamenEndDate)) == 0) {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diffTournamenEndDate)) + " Sec.";
                            } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) == 0) {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toHours(diffTournamenEndDate)) + " Hrs.";
                            } else {
                                daysLeft = "Tour. Ends In: " + Math.abs(TimeUnit.MILLISECONDS.toDays(diffTournamenEndDate)) + " Days";
                            }
                        } else if (currentDate.compareTo(tournamentEndDate) >= 0) {
                            daysLeft = "Tour. Complete";
                        }
                    }
                }
            }
        }
        return daysLeft;
    }

    /**
     * oldDate is the reference and newDate the draft start, and the labels match
     * daysCountForInvitedFriendInLeague. Up to and at the start, join_Now shows only when
     * isUserJoinedLeague is anything but 1 and openPosition is positive. After the start, every
     * path hides it.
     */
    public static String daysCountForOpenLeague(String isUserJoinedLeague, String isDraftIsOver, int openPosition,
                                                Button join_Now, Date oldDate, Date newDate) {
        String daysLeft = "";
        Calendar c1 = Calendar.getInstance();
        c1.setTime(oldDate);

        Calendar c2 = Calendar.getInstance();
        c2.setTime(newDate);

        long ms1 = c1.getTimeInMillis();
        long ms2 = c2.getTimeInMillis();

        long diff = ms2 - ms1;

        if (oldDate.compareTo(newDate) == 0) {
            if (isUserJoinedLeague.equalsIgnoreCase("1")) {
                join_Now.setVisibility(View.INVISIBLE);
            } else {
                if (openPosition == 0 || openPosition < 0) {
                    join_Now.setVisibility(View.INVISIBLE);
                } else {
                    join_Now.setVisibility(View.VISIBLE);
                }
            }
            daysLeft = "Draft Started";
        } else if (oldDate.compareTo(newDate) < 0) {
            if (isUserJoinedLeague.equalsIgnoreCase("1")) {
                join_Now.setVisibility(View.INVISIBLE);
            } else {
                if (openPosition == 0 || openPosition < 0) {
                    join_Now.setVisibility(View.INVISIBLE);
                } else {
                    join_Now.setVisibility(View.VISIBLE);
                }
            }

            if (Math.abs(TimeUnit.MILLISECONDS.toDays(diff)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diff)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toMinutes(diff)) == 0) {
                daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diff)) + " Sec.";
            } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diff)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diff)) == 0) {
                daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toMinutes(diff)) + " Min.";
            } else if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diff)) == 0) {
                daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diff)) + " Sec.";
            } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diff)) == 0) {
                daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toHours(diff)) + " Hrs.";
            } else {
                daysLeft = "Draft Starts In: " + Math.abs(TimeUnit.MILLISECONDS.toDays(diff)) + " Days";
            }

        }
        else if (oldDate.compareTo(newDate) > 0) {
            // Whether isDraftIsOver is 0 or not, join_Now ends hidden after the draft start. The
            // two sub-branches differ only in how they reach that state.
            if (isDraftIsOver.equalsIgnoreCase("0")) {
                if (openPosition == 0 || openPosition < 0) {
                    join_Now.setVisibility(View.INVISIBLE);
                } else {
                    if (isDraftIsOver.equalsIgnoreCase("0")) {
                        join_Now.setVisibility(View.INVISIBLE);
                    } else {
                        join_Now.setVisibility(View.VISIBLE);
                    }
                }
                if (Math.abs(TimeUnit.MILLISECONDS.toDays(diff)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diff)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toMinutes(diff)) == 0) {
                    daysLeft = "Draft Started Before: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diff)) + " Sec.";
                } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diff)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diff)) == 0) {
                    daysLeft = "Draft Started Before: " + Math.abs(TimeUnit.MILLISECONDS.toMinutes(diff)) + " Min.";
                } else if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diff)) == 0) {
                    daysLeft = "Draft Started Before: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diff)) + " Sec.";
                } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diff)) == 0) {
                    daysLeft = "Draft Started Before: " + Math.abs(TimeUnit.MILLISECONDS.toHours(diff)) + " Hrs.";
                } else {
                    daysLeft = "Draft Started Before: " + Math.abs(TimeUnit.MILLISECONDS.toDays(diff)) + " Days";
                }
            } else {
                join_Now.setVisibility(View.INVISIBLE);
                if (Math.abs(TimeUnit.MILLISECONDS.toDays(diff)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diff)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toMinutes(diff)) == 0) {
                    daysLeft = "Draft Started Before: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diff)) + " Sec.";
                } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diff)) == 0 && Math.abs(TimeUnit.MILLISECONDS.toHours(diff)) == 0) {
                    daysLeft = "Draft Started Before: " + Math.abs(TimeUnit.MILLISECONDS.toMinutes(diff)) + " Min.";
                } else if (Math.abs(TimeUnit.MILLISECONDS.toMinutes(diff)) == 0) {
                    daysLeft = "Draft Started Before: " + Math.abs(TimeUnit.MILLISECONDS.toSeconds(diff)) + " Sec.";
                } else if (Math.abs(TimeUnit.MILLISECONDS.toDays(diff)) == 0) {
                    daysLeft = "Draft Started Before: " + Math.abs(TimeUnit.MILLISECONDS.toHours(diff)) + " Hrs.";
                } else {
                    daysLeft = "Draft Started Before: " + Math.abs(TimeUnit.MILLISECONDS.toDays(diff)) + " Days";
                }
            }

        }
        return daysLeft;
    }

    /**
     * This method will redirect user to google play for rate us
     */
    public static void onRateUsClick(Activity activity) {
        try {
            // market: URIs open the installed store app. If no activity handles one, the
            // ActivityNotFoundException sends the user to the store's web page for the same
            // package name instead.
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                activity.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            }
        } catch (Exception e) {
            // Any other failure is printed and the method returns normally. That includes a
            // fallback URI with no activity to open it.
            e.printStackTrace();
        }
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the device default zone and passes the instant to DateUtils,
     * which words it relative to now with the preposition flag set. A malformed string is printed
     * and returns null.
     */
    public static String sqlDateToRelativeTimeSpan(@NonNull Context mContext, @NonNull String strDateTime) {
        String modifiedTime = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            Date d = formatter.parse(strDateTime);
            modifiedTime = DateUtils.getRelativeTimeSpanString(mContext, d.getTime(), true).toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return modifiedTime;
    }

    /**
     * uri is a package name, not a URI. The result is true when the PackageManager knows that
     * package on this device.
     */
    public static boolean isInstalled(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            // Success alone proves the package exists. The activity details that GET_ACTIVITIES
            // asks for are discarded.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * First tries ACTION_VIEW with the mms-sms type and the text in sms_body. If nothing handles
     * that, it falls back to ACTION_SENDTO on an empty smsto: URI with the same extra.
     */
    public static void shareOnMessage(Context context, String strMessage) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.putExtra("sms_body", strMessage);
            sendIntent.setType("vnd.android-dir/mms-sms");
            context.startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            // The fallback sits inside the catch block, so an ActivityNotFoundException here
            // reaches the caller.
            Uri uri = Uri.parse("smsto:");
            Intent i = new Intent(Intent.ACTION_SENDTO, uri);
            i.putExtra("sms_body", strMessage);
            context.startActivity(i);
        }
    }

    /**
     * Checks in order that the target package is installed, then that the device is online, then
     * sends a text/plain ACTION_SEND bound to that package. Each failed check shows a long toast
     * instead. Exceptions from starting the activity are printed.
     */
    public static void shareOnWhatsApp(Context context, String strShareMessage) {
        boolean app_installed = isInstalled(context, "com.whatsapp");

        if (app_installed) {
            try {
                if (Utility.isOnline(context)) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, strShareMessage);
                    context.startActivity(shareIntent);
                } else {
                    Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            Toast.makeText(context, context.getString(R.string.msg_app_not_install), Toast.LENGTH_LONG).show();
    }

    /**
     * Same installed-then-online sequence as shareOnWhatsApp, but for another package, and it adds
     * the share_app_subject string as EXTRA_SUBJECT.
     */
    public static void shareOnGPlus(Context context, String strShareMessage) {
        boolean app_installed = isInstalled(context, "com.google.android.apps.plus");

        if (app_installed) {
            try {
                if (Utility.isOnline(context)) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.setPackage("com.google.android.apps.plus");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.share_app_subject));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, strShareMessage);
                    context.startActivity(shareIntent);
                } else
                    Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            Toast.makeText(context, context.getString(R.string.msg_app_not_install), Toast.LENGTH_LONG).show();
    }

    /**
     * No installed-app check here, only the online check. The subject string and the message go in
     * EXTRA_SUBJECT and EXTRA_TEXT. Offline devices get the no_internet toast.
     */
    public static void shareOnEmail(Context context, String strShareMessage) {
        try {
            if (Utility.isOnline(context)) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                Uri data = Uri.parse("mailto:");
                i.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.share_app_subject));
                i.putExtra(Intent.EXTRA_TEXT, strShareMessage);
                i.setData(data);
                // The chooser titled Send mail.. lets the user pick among apps that handle the
                // mailto: data instead of launching one directly.
                context.startActivity(Intent.createChooser(i, "Send mail.."));
            } else
                Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts any run of nonzero digits followed by exactly nine digits of any kind. So 123456789
     * and 9876543210 pass. 0123456789 fails because a leading 0 cannot belong to the prefix.
     * 12345678, spaces, dashes and a leading plus sign also fail.
     */
    static public boolean checkNumber(String number) {
        Pattern PHONE_NUMBER_PATTERN = Pattern.compile("^([1-9]{1})*([0-9]{9})$");
        return PHONE_NUMBER_PATTERN.matcher(number).matches();
    }

    /**
     * Returns the shared object itself, so changes made through it are seen by every later caller.
     */
    public static MyLeagueData getLeagueData() {
        return myLeagueData;
    }

    /**
     * Appends through addItem to the single shared MyLeagueData rather than replacing it, so
     * earlier items stay.
     */
    public static void setLeagueData(MyLeagueDataItem dataItem) {
        Utility.myLeagueData.addItem(dataItem);
    }

    /**
     * Reads this app's own package info. Returns null if the PackageManager is missing or the
     * lookup fails.
     */
    public static String getVersionName(Context context) {
        String versionName = null;
        PackageManager mPManager = context.getPackageManager();
        if (mPManager != null) {
            PackageInfo packageInfo;
            try {
                packageInfo = mPManager.getPackageInfo(context.getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return versionName;
    }

    /**
     * Same lookup as getVersionName. It returns 0 when the PackageManager is missing or the lookup
     * fails.
     */
    public static int getVersionCode(@NonNull Context context) {
        int versioncode = 0;
        PackageManager mPManager = context.getPackageManager();
        if (mPManager != null) {
            PackageInfo packageInfo;
            try {
                packageInfo = mPManager.getPackageInfo(context.getPackageName(), 0);
                versioncode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return versioncode;
    }

    /**
     * Joins with commas and no spaces. For example, [a, b, c] gives a,b,c, a single element has no
     * comma, and an empty list gives an empty string. A null element is appended as the text null.
     */
    public static String collectionToCommaDelimitedString(@NonNull List<String> commaSeperatedList) {
        StringBuilder buff = new StringBuilder();
        String sep = "";

        // sep is empty before the first element and becomes a comma afterwards, which avoids both
        // a leading and a trailing comma without needing an index.
        for (String str: commaSeperatedList) {
            buff.append(sep);
            buff.append(str);
            sep = ",";
        }
        return buff.toString();
    }
}
