/*
 * Tests the sign-in screen end to end with Robolectric. Each test reaches SignInActivity through
 * the splash, fills its fields and clicks its buttons, and waits for the dialog, toast or next
 * activity the app shows. It then checks server.state for what the app's requests left behind,
 * such as users, coins, device keys and uploaded photos. The helpers here wrap view lookups, while
 * waitFor, next, advance, server and signIn come from AppTestBase.
 */
package com.bralevia.fantasyfist.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.common.RestApi;
import com.bralevia.fantasyfist.server.State;
import com.facebook.FacebookActivity;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.plus.Plus;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class AccountTest extends AppTestBase {

    /** The sign-in screen, reached from the splash once the tutorial was seen. */
    private static SignInActivity signInScreen() {
        // Marks the tutorial as seen so the splash goes on to SignInActivity; advance lets the
        // splash's timed step run before next takes the started screen.
        Application.preferences.setIsSplashTutorial(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        advance(2000);
        return next(splash, SignInActivity.class);
    }

    private static void grant(String... permissions) {
        // Grants the permissions on the shadow application, so the activities' permission checks
        // pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives an empty string when no dialog is showing or it has no message view, so waitFor
        // conditions can compare with equals without null checks.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /**
     * Opens the register tab and fills a fixed last name and password; an empty code registers
     * without a referral.
     */
    private static void register(SignInActivity signIn, String first, String email, String code) {
        signIn.findViewById(R.id.btnTabRegister).performClick();
        type(signIn, R.id.edtRegisterFirstName, first);
        type(signIn, R.id.edtRegisterLastName, "Shah");
        type(signIn, R.id.edtRegisterEmail, email);
        type(signIn, R.id.edtRegisterPassword, "pass123");
        type(signIn, R.id.edtReferralCode, code);
        signIn.findViewById(R.id.btnRegister).performClick();
    }

    private static HomeActivity home(Activity from) throws Exception {
        // Waits for the start request first, since next would find nothing before the reply
        // arrives, and then waits until the toolbar is visible.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        HomeActivity home = next(from, HomeActivity.class);
        waitFor(() -> home.findViewById(R.id.home_toolbar).getVisibility() == View.VISIBLE);
        return home;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns the first EditText in the tree, or null; it is used for the
     * referral prompt, whose field has no known id.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void registerThenSignIn() throws Exception {
        grant(Manifest.permission.READ_PHONE_STATE);
        SignInActivity signIn = signInScreen();
        register(signIn, "Mira", "mira@example.com", "");
        String notice = signIn.getString(R.string.activate_your_account);
        // The activation notice comes in a dialog; its positive button, button1, opens a fresh
        // SignInActivity where the same credentials are entered.
        waitFor(() -> dialogText().equals(notice));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        SignInActivity again = next(signIn, SignInActivity.class);
        type(again, R.id.edtLoginEmail, "mira@example.com");
        type(again, R.id.edtLoginPassword, "pass123");
        again.findViewById(R.id.btnLogin).performClick();
        home(again);
        // The user id stored in preferences after sign-in must match the id the server gave the
        // new user.
        assertEquals(server.state.userByEmail("mira@example.com").id, Application.preferences.getUserID());
    }

    @Test
    public void referralCodeCreditsItsOwnerOnly() throws Exception {
        grant(Manifest.permission.READ_PHONE_STATE);
        State.User referrer = server.state.addUser("Ravi", "Iyer", "ravi@example.com", "secret1");
        SignInActivity signIn = signInScreen();
        register(signIn, "Mira", "mira@example.com", "WRONG9");
        waitFor(() -> dialogText().equals("Registered successfully, welcome Mira"));
        // After a registration with an unknown code the referrer holds 5000 coins; registering
        // with its own referCode below raises this to 5500, a credit of 500.
        assertEquals(5000, referrer.coins);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        SignInActivity again = next(signIn, SignInActivity.class);
        register(again, "Noor", "noor@example.com", referrer.referCode);
        waitFor(() -> dialogText().equals("Registered successfully, welcome Noor"));
        assertEquals(5500, referrer.coins);
        // An e-mail registered already is refused with the server's message.
        register(again, "Noor", "noor@example.com", "");
        waitFor(() -> dialogText().equals("This e-mail is already registered"));
    }

    @Test
    public void signInShowsNamesAndCoinsOrTheServersRefusal() throws Exception {
        grant(Manifest.permission.READ_PHONE_STATE);
        server.state.addUser("Ravi", "Iyer", "ravi@example.com", "secret1");
        SignInActivity signIn = signInScreen();
        type(signIn, R.id.edtLoginEmail, "ravi@example.com");
        // A wrong password first shows the server's refusal in a dialog; the same screen then
        // signs in with the right password.
        type(signIn, R.id.edtLoginPassword, "wrong");
        signIn.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> dialogText().equals("Invalid e-mail or password"));
        type(signIn, R.id.edtLoginPassword, "secret1");
        signIn.findViewById(R.id.btnLogin).performClick();
        HomeActivity home = home(signIn);
        assertEquals("Ravi Iyer", text(home, R.id.tvFFUserName));
        // The coin count is shown with a grouping comma.
        assertEquals("5,100", text(home, R.id.tvCoin));
    }

    @Test
    public void signInWithAnEmptyReplyStaysSignedOut() throws Exception {
        grant(Manifest.permission.READ_PHONE_STATE);
        SignInActivity signIn = signInScreen();
        // Port 0 binds to any free loopback port; the handler answers 200 with length -1, meaning
        // no body, so the app gets an empty reply.
        HttpServer silent = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        silent.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        silent.start();
        // Sends the app's requests to the silent server; the finally block stops the server even
        // if an assertion fails.
        RestApi.serverUrl = "http://localhost:" + silent.getAddress().getPort() + "/";
        try {
            type(signIn, R.id.edtLoginEmail, "ravi@example.com");
            type(signIn, R.id.edtLoginPassword, "secret1");
            signIn.findViewById(R.id.btnLogin).performClick();
            waitFor(() -> dialogText().equals("Something went wrong. Please try again."));
            // An empty reply must leave the user signed out and the sign-in screen open.
            assertFalse(Application.preferences.getIsSignedIn());
            assertFalse(signIn.isFinishing());
        } finally {
            silent.stop(0);
        }
    }

    @Test
    public void forgotPasswordForKnownAndUnknownEmail() throws Exception {
        server.state.addUser("Ravi", "Iyer", "ravi@example.com", "secret1");
        SignInActivity signIn = signInScreen();
        // After the forgot-password link is clicked, the login button asks for a reset for the
        // typed e-mail; an unknown address gets the server's message in a dialog.
        signIn.findViewById(R.id.tvForgetPassword).performClick();
        type(signIn, R.id.edtLoginEmail, "nobody@example.com");
        signIn.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> dialogText().equals("No account uses this e-mail"));
        type(signIn, R.id.edtLoginEmail, "ravi@example.com");
        signIn.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> signIn.getString(R.string.msg_forget_password).equals(ShadowToast.getTextOfLatestToast()));
        // After a known e-mail the toast appears and the password field is visible again.
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.edtLoginPassword).getVisibility());
    }

    @Test
    public void googleSignInRegistersWithReferralAndPicture() throws Exception {
        grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS);
        State.User referrer = server.state.addUser("Ravi", "Iyer", "ravi@example.com", "secret1");
        SignInActivity signIn = signInScreen();
        signIn.findViewById(R.id.btnGoogleLogin).performClick();
        // Google sign-in for a new account first asks for a referral code in an AlertDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText code = editText(prompt.getWindow().getDecorView());
        code.setText("WRONG9");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A wrong code shows a toast and leaves the prompt open for another try.
        assertEquals("Invalid Referral Code", ShadowToast.getTextOfLatestToast());
        assertTrue(prompt.isShowing());
        code.setText(referrer.referCode);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeActivity home = home(signIn);
        assertEquals(5500, referrer.coins);
        assertEquals("Gita Tester", text(home, R.id.tvFFUserName));
        State.User user = server.state.userByEmail(Plus.TEST_ACCOUNT_EMAIL);
        assertEquals(Plus.TEST_ACCOUNT_ID, user.googleId);
        // The photo URL is set by a later request rather than at sign-in, so the test waits for it
        // instead of reading it at once.
        waitFor(() -> !user.photo.isEmpty());
        // The bytes stored under user2.png must equal the test account's photo file, which shows
        // the download and Base64 upload keep the image unchanged.
        assertEquals(server.url() + "photos/user2.png", user.photo);
        assertArrayEquals(Files.readAllBytes(Paths.get(Plus.TEST_ACCOUNT_PHOTO)), server.state.photos.get("user2.png"));
        // Later the same account signs in at once.
        Application.preferences.setIsSignedIn(false);
        // A signed-out restart and a second Google sign-in go straight home without a prompt, and
        // the user count stays at 2, the referrer and this account.
        SignInActivity later = signInScreen();
        later.findViewById(R.id.btnGoogleLogin).performClick();
        home(later);
        assertEquals(2, server.state.users.size());
    }

    @Test
    public void facebookSignInOpensFacebooksLogin() {
        grant(Manifest.permission.READ_PHONE_STATE);
        SignInActivity signIn = signInScreen();
        signIn.findViewById(R.id.btnFacebookLogin).performClick();
        // Only the launch of the Facebook SDK's login activity is checked; no login is completed.
        assertEquals(FacebookActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushKeyIsSavedAndSentWithSignIn() throws Exception {
        grant(Manifest.permission.READ_PHONE_STATE);
        State.User user = server.state.addUser("Ravi", "Iyer", "ravi@example.com", "secret1");
        SignInActivity signIn = signInScreen();
        // The push key appears only after a wait, and it must equal the registration id that
        // GoogleCloudMessaging returns.
        waitFor(() -> GcmMessageHandler.getSessionPushKey(signIn) != null);
        String key = GcmMessageHandler.getSessionPushKey(signIn);
        assertEquals(GoogleCloudMessaging.getInstance(signIn).register(), key);
        type(signIn, R.id.edtLoginEmail, "ravi@example.com");
        type(signIn, R.id.edtLoginPassword, "secret1");
        signIn.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        // The sign-in request must carry the saved key, which the server records as the user's
        // deviceKey.
        assertEquals(key, user.deviceKey);
    }

    @Test
    public void logoutFromTheDrawerClearsTheSession() throws Exception {
        Application.preferences.setIsSplashTutorial(false);
        // signIn leaves a session in place, so the splash goes straight to the home screen.
        State.User user = signIn("Ravi", "Iyer", "ravi@example.com");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        advance(2000);
        HomeActivity home = home(splash);
        // Gives the server a device key so that clearing it on logout can be seen.
        user.deviceKey = GcmMessageHandler.getSessionPushKey(home);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_log_out, 0);
        // Logout first asks for the phone-state permission; the test grants it and delivers the
        // result by hand, then confirms the logout dialog.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        grant(Manifest.permission.READ_PHONE_STATE);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Logout ends with an empty stored user id, the sign-in screen, and the server's device
        // key set to an empty string.
        waitFor(() -> Application.preferences.getUserID().isEmpty());
        next(home, SignInActivity.class);
        assertFalse(Application.preferences.getIsSignedIn());
        assertEquals("", user.deviceKey);
    }
}
