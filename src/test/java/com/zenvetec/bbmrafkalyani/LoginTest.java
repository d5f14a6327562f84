/*
 * Covers the login screen from start-up to session storage. It checks routing between
 * MainActivity, Login and Main_Screen by stored token, input checks that run before any request,
 * HTTP failure handling, the exit dialog, and the two-card password reset. The private post helper
 * calls the backend directly over HTTP, both to prepare state (a token and profile payout fields)
 * and to confirm that a stored token still works, without going through the app. Request counts
 * from backend.requests are taken before acting, so the assertions compare against that baseline
 * and not against zero.
 */
package com.zenvetec.bbmrafkalyani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvetec.bbmrafkalyani.storage.ShareprefManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTestBase {

    /**
     * Builds a flat JSON object from alternating key/value arguments, where an odd count throws on
     * kv[i + 1]. It POSTs the object to backend.url() + path and parses the reply body as an
     * object. Reading getInputStream throws on an HTTP error status, so a failing call stops the
     * test.
     */
    private JsonObject post(String path, String... kv) throws Exception {
        JsonObject body = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            body.addProperty(kv[i], kv[i + 1]);
        }
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Fills in the number and password and presses the login button; callers read the outcome from
     * toast() and from the started activity.
     */
    private static void logIn(Login login, String number, String password) {
        type(login, R.id.num_input, number);
        type(login, R.id.num_input2, password);
        click(login, R.id.send_otp_btn);
    }

    /** MainActivity opens Login and finishes; Login stays without a token and goes on to Main_Screen with one, until the stored data is cleared. */
    @Test
    public void startOpensLoginAndSkipsItWithStoredToken() throws Exception {
        MainActivity main = start(MainActivity.class);
        // MainActivity only forwards: it starts Login and finishes itself.
        started(main, Login.class);
        assertTrue(main.isFinishing());
        // Without a stored token, Login starts nothing. After signIn() it goes straight to
        // Main_Screen, and clearing the shared preferences brings back the first behaviour.
        assertNull(shadowOf(start(Login.class)).getNextStartedActivity());
        signIn();
        started(start(Login.class), Main_Screen.class);
        ShareprefManager.getInstance(main.getApplicationContext()).clear();
        assertNull(shadowOf(start(Login.class)).getNextStartedActivity());
    }

    /** HTTP errors at the start, on login and on the reset code are shown as failures and hide the overlay, without a crash. */
    @Test
    public void httpErrorsAreShown() {
        // With serverErrors() set, both requests fail. The login attempt shows its own connection
        // message, while the reset request shows the HTTP status text.
        serverErrors();
        Login login = start(Login.class);
        logIn(login, backend.mobile(), backend.password());
        assertEquals("Check Internet Connection ! Ask Your Administer", toast());
        assertEquals(View.GONE, login.findViewById(R.id.progress).getVisibility());
        click(login, R.id.forget_button);
        type(login, R.id.registernumber, backend.mobile());
        click(login, R.id.sendnumber);
        assertEquals("Not Found", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** Login rejects an empty or short number and an empty password without asking the backend, shows a wrong password's message, and stores the session and payout details on success. */
    @Test
    public void loginChecksInputAndStoresSession() throws Exception {
        // A token from a direct login lets update-profile seed the payout details that the app's
        // own login must later copy into storage.
        String token = post("login.php", "mobile", backend.mobile(), "password", backend.password()).get("token").getAsString();
        post("update-profile.php", "token", token, "gpay", "g@upi", "phonepay", "p@ybl", "paytm", "9111111111",
                "bankname", "Test Bank", "accountno", "00123", "ifsc", "TEST0001", "branch", "Main Road");
        // Baseline count of login requests, which already includes the one from post(). The three
        // invalid inputs below must not add to it.
        int asked = backend.requests("login.php").size();
        Login login = start(Login.class);
        logIn(login, "", "pass");
        assertEquals("Fill Phone Number", toast());
        // A five-digit number is refused locally with the same message the reset card uses for a
        // short number.
        logIn(login, "98765", "pass");
        assertEquals("Invalid Registered Number ", toast());
        logIn(login, backend.mobile(), "");
        assertEquals("Fill Password", toast());
        assertEquals(asked, backend.requests("login.php").size());

        // A wrong password does reach the backend, so this attempt becomes request number asked.
        logIn(login, backend.mobile(), "wrong");
        assertEquals("Invalid mobile number or password", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // Nothing is stored on failure, so TOKEN stays null.
        assertNull(ShareprefManager.getExamData("TOKEN", login));

        logIn(login, backend.mobile(), backend.password());
        assertEquals("Successfully Login !", toast());
        started(login, Main_Screen.class);
        // Index asked + 1 is the successful attempt, because the wrong-password request took index
        // asked.
        JsonObject sent = backend.requests("login.php").get(asked + 1);
        assertEquals(backend.mobile(), sent.get("mobile").getAsString());
        assertEquals(backend.password(), sent.get("password").getAsString());
        assertEquals(backend.mobile(), ShareprefManager.getExamData("USERNAME", login));
        // Pairs of storage key and expected value. The payout entries come from the profile seeded
        // above; mpin and ACCOUNTSTATUS were not set by this test.
        String[][] stored = {{"GPAY", "g@upi"}, {"PHONEPE", "p@ybl"}, {"PAYTM", "9111111111"}, {"BANKNAME", "Test Bank"},
                {"ACCOUNT", "00123"}, {"IFSC", "TEST0001"}, {"BRANCH", "Main Road"}, {"mpin", "1234"}, {"ACCOUNTSTATUS", "1"}};
        for (String[] kv : stored) {
            // The key is passed as the assertion message, so a failure names the field.
            assertEquals(kv[0], kv[1], ShareprefManager.getExamData(kv[0], login));
        }
        // The stored token is checked against the backend directly, which shows that the app saved
        // a working session token.
        assertTrue(post("dashboard.php", "token", ShareprefManager.getExamData("TOKEN", login)).get("status").getAsBoolean());
    }

    /** Back on Login asks to exit: No keeps the screen, Yes closes it. */
    @Test
    public void backAsksBeforeExit() {
        Login login = start(Login.class);
        // Each back press shows a new dialog. No dismisses it and leaves Login running, while Yes
        // finishes the activity.
        login.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(login.isFinishing());
        login.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(login.isFinishing());
    }

    /** Password reset: the card opens and cancels, checks the number, gets a code, checks code and passwords, then changes the password so the new one logs in. */
    @Test
    public void forgottenPasswordIsReset() {
        Login login = start(Login.class);
        // request is the card that asks for the number, and verify is the card for the code and
        // the new passwords. The flow moves from the first card to the second.
        View request = login.findViewById(R.id.card_login1), verify = login.findViewById(R.id.card_login);
        click(login, R.id.forget_button);
        assertEquals(View.VISIBLE, request.getVisibility());
        // While a card is open, the login form is dimmed to half alpha and its inputs are
        // disabled; cancelling restores both.
        assertEquals(0.5f, login.findViewById(R.id.first).getAlpha(), 0f);
        assertFalse(login.findViewById(R.id.num_input).isEnabled());
        assertFalse(login.findViewById(R.id.num_input2).isEnabled());
        click(login, R.id.cancell);
        assertEquals(View.GONE, request.getVisibility());
        assertEquals(1f, login.findViewById(R.id.first).getAlpha(), 0f);
        assertTrue(login.findViewById(R.id.num_input).isEnabled());
        assertTrue(login.findViewById(R.id.num_input2).isEnabled());

        click(login, R.id.forget_button);
        type(login, R.id.registernumber, "98765");
        click(login, R.id.sendnumber);
        assertEquals("Invalid Registered Number ", toast());
        // The short number is refused before any forgot.php request is sent.
        assertTrue(backend.requests("forgot.php").isEmpty());
        type(login, R.id.registernumber, backend.mobile());
        click(login, R.id.sendnumber);
        assertEquals("Verification code sent to " + backend.mobile(), toast());
        assertEquals(View.GONE, request.getVisibility());
        assertEquals(View.VISIBLE, verify.getVisibility());

        // The code the backend issued for this reset.
        String code = backend.lastOtp();
        // Each row holds the code, new password, confirm password and expected toast. All three
        // fields are retyped on every pass, so each row reaches one more check in the order the
        // screen runs them. A two-digit code counts as not filled.
        String[][] wrong = {{"12", "", "", "Fill Verification Code"}, {code, "", "", "Fill New Password"},
                {code, "newpass9", "", "Fill Confirm Password"}, {code, "newpass9", "other", "New Password And Confirm Password Should be Same"}};
        for (String[] w : wrong) {
            type(login, R.id.otp_num, w[0]);
            type(login, R.id.npassword, w[1]);
            type(login, R.id.cpassword, w[2]);
            click(login, R.id.verfy_btn);
            assertEquals(w[3], toast());
        }
        // None of these refusals sent a request, so forgot.php still holds only the code request.
        assertEquals(1, backend.requests("forgot.php").size());
        // Picks a code that always differs from the real one. npassword still holds newpass9 from
        // the last row, so only the code is wrong.
        type(login, R.id.otp_num, code.equals("1111") ? "2222" : "1111");
        type(login, R.id.cpassword, "newpass9");
        click(login, R.id.verfy_btn);
        assertEquals("Wrong verification code", toast());
        // A wrong code leaves the backend password unchanged.
        assertEquals("pass1234", backend.password());

        type(login, R.id.otp_num, code);
        click(login, R.id.verfy_btn);
        assertEquals("Password changed, please login", toast());
        assertEquals("newpass9", backend.password());
        assertEquals(View.GONE, verify.getVisibility());
        assertTrue(login.findViewById(R.id.num_input).isEnabled());
        assertEquals(1f, login.findViewById(R.id.first).getAlpha(), 0f);
        // The new password now logs in and opens Main_Screen.
        logIn(login, backend.mobile(), "newpass9");
        assertEquals("Successfully Login !", toast());
        started(login, Main_Screen.class);
    }
}
