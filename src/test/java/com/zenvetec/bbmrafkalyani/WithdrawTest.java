/*
 * Exercises withdrawals from end to end: the funds screen's navigation, WithdrawPoint's
 * validation, the detail pages that must be filled before a method can be used (PaymentPage for
 * the apps, Bank for bank transfer), and what the backend records. withdrawals() reads the
 * backend's payment.php requests and keeps only the withdraw ones as "amount tid" strings, so
 * assertions see exactly which withdrawals reached the server. The spinner index picks the method:
 * 0 is none, 1 Paytm, 2 PhonePe, 3 Google Pay and 4 Bank, as the pages and tids the tests expect
 * show.
 */
package com.zenvetec.bbmrafkalyani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.zenvetec.bbmrafkalyani.storage.ShareprefManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WithdrawTest extends AppTestBase {

    /**
     * Requests without a type field are skipped, and the order follows the backend's request
     * order. For example, a PhonePe withdraw of 600 followed by a Google Pay withdraw of 700 gives
     * "600 PhonePe" and then "700 Google Pay".
     */
    private List<String> withdrawals() {
        List<String> out = new ArrayList<>();
        for (JsonObject r : backend.requests("payment.php")) {
            if (r.has("type") && r.get("type").getAsString().equals("withdraw")) {
                out.add(r.get("amount").getAsString() + " " + r.get("tid").getAsString());
            }
        }
        return out;
    }

    /**
     * Starts a new WithdrawPoint on each call, so no input carries over; the caller reads the
     * toast or the started page.
     */
    private static WithdrawPoint withdraw(String points, int method) {
        WithdrawPoint screen = start(WithdrawPoint.class);
        type(screen, R.id.name, points);
        ((Spinner) screen.findViewById(R.id.payment_spinner)).setSelection(method);
        click(screen, R.id.submit);
        return screen;
    }

    private static String stored(String key) {
        return ShareprefManager.getExamData(key, RuntimeEnvironment.getApplication());
    }

    /**
     * Both detail pages confirm a save with the same toast and finish on success.
     */
    private static void save(Activity page) {
        click(page, R.id.submit);
        assertEquals("Details updated", toast());
        assertTrue(page.isFinishing());
    }

    /** The funds screen opens withdraw and deposit histories, the withdraw page, the gateway, the bank page and the wallet; so does the withdraw page's wallet button. */
    @Test
    public void fundsOpensItsPages() throws Exception {
        activityfund funds = start(activityfund.class);
        click(funds, R.id.with);
        Intent intent = started(funds, History.class);
        // type, types and para are joined so that one assertion checks all three extras that
        // History receives.
        assertEquals("Withdraw History/withdraw/0", intent.getStringExtra("type") + "/" + intent.getStringExtra("types") + "/" + intent.getStringExtra("para"));
        click(funds, R.id.img8);
        intent = started(funds, History.class);
        assertEquals("Add Fund History/deposit/0", intent.getStringExtra("type") + "/" + intent.getStringExtra("types") + "/" + intent.getStringExtra("para"));
        click(funds, R.id.withdrawfund);
        started(funds, WithdrawPoint.class);
        click(funds, R.id.addpoint);
        started(funds, GatewayActivity.class);
        click(funds, R.id.bank);
        started(funds, Bank.class);
        click(funds, R.id.b2);
        started(funds, activitypassbook.class);
        home();
        WithdrawPoint withdraw = start(WithdrawPoint.class);
        // The withdraw page has its own wallet button, which also opens the passbook.
        click(withdraw, R.id.b2);
        started(withdraw, activitypassbook.class);
    }

    /** A Paytm withdraw without a saved number adds it through PaymentPage, then is recorded, debited and listed. */
    @Test
    public void withdrawThroughPaytm() throws Exception {
        home();
        activityfund funds = start(activityfund.class);
        click(funds, R.id.withdrawfund);
        WithdrawPoint screen = follow(funds, WithdrawPoint.class);
        // The wallet starts at 5000 points.
        assertEquals("5000", text(screen, R.id.pointss));
        type(screen, R.id.name, "600");
        ((Spinner) screen.findViewById(R.id.payment_spinner)).setSelection(1);
        click(screen, R.id.submit);
        // With Paytm chosen and no number saved, submit opens PaymentPage instead of sending a
        // request.
        PaymentPage page = follow(screen, PaymentPage.class);
        assertEquals("Add Paytm", text(page, R.id.nameapp));
        click(page, R.id.submit);
        assertEquals("Fill Number", toast());
        // An empty number is refused locally, and no profile update is sent.
        assertEquals(0, backend.requests("update-profile.php").size());
        type(page, R.id.number, "9123456780");
        save(page);
        // Only paytm is filled in; the other two app fields come back empty.
        assertEquals("9123456780//", backend.profile().get("paytm").getAsString() + "/" + backend.profile().get("phonepay").getAsString()
                + "/" + backend.profile().get("gpay").getAsString());
        assertEquals("9123456780", stored("PAYTM"));
        assertEquals(List.of(), withdrawals());

        // Back on the same WithdrawPoint, a second submit finds the stored number and sends the
        // withdraw, so 5000 - 600 leaves 4400.
        click(screen, R.id.submit);
        assertEquals("Withdraw request of 600 points submitted", toast());
        assertEquals(List.of("600 Paytm"), withdrawals());
        assertEquals(4400, backend.wallet());
        WithdrawPoint again = follow(screen, WithdrawPoint.class);
        // A new WithdrawPoint lists the request with a minus sign, and History's withdraw tab
        // shows the same remark.
        assertEquals(List.of("Withdraw request (Paytm)"), rows(again, R.id.remark));
        assertEquals(List.of("- 600"), rows(again, R.id.amount));

        click(funds, R.id.with);
        History history = follow(funds, History.class);
        assertEquals(List.of("Withdraw request (Paytm)"), rows(history, R.id.remark));
    }

    /** Empty, invalid, too small or too large points, no method, and a time outside withdraw hours are refused with Toasts. */
    @Test
    public void withdrawRefusals() throws Exception {
        home();
        // A stored Paytm number stops method 1 from opening PaymentPage, so only the checks under
        // test fire.
        ShareprefManager.setExamData("PAYTM", "9123456780", RuntimeEnvironment.getApplication());
        withdraw("", 1);
        assertEquals("Fill Points", toast());
        withdraw("abc", 1);
        assertEquals("Invalid points value", toast());
        // 499 and 20001 sit just outside the 500 to 20000 range named in the toasts.
        withdraw("499", 1);
        assertEquals("Minimum Point Withdraw is 500 Rs", toast());
        withdraw("20001", 1);
        assertEquals("Maximum Point Withdraw is 20000 Rs", toast());
        withdraw("600", 0);
        assertEquals("Select Method", toast());
        // The test expects the time it runs at to fall outside this one-hour window stored under
        // WOPEN and WCLOSE.
        ShareprefManager.setExamData("WOPEN", "01:00", RuntimeEnvironment.getApplication());
        ShareprefManager.setExamData("WCLOSE", "02:00", RuntimeEnvironment.getApplication());
        withdraw("600", 1);
        assertEquals("Withdraw Will be possible from 01:00 to 02:00", toast());
        // After all the refusals nothing was sent and the wallet is untouched.
        assertEquals(List.of(), withdrawals());
        assertEquals(5000, backend.wallet());
    }

    /** Each method without saved details opens its page: PaymentPage with nameapp/appid for the apps, Bank for Bank. */
    @Test
    public void missingDetailsOpenTheirPages() throws Exception {
        home();
        // Expected nameapp/appid pairs for spinner positions 1 to 3. Position 4 opens Bank, and no
        // extras are checked for it.
        String[] pages = {"Add Paytm/1", "Add Phonepe/2", "Add Google Pay/3"};
        for (int i = 0; i < pages.length; i++) {
            Intent intent = started(withdraw("600", i + 1), PaymentPage.class);
            assertEquals(pages[i], intent.getStringExtra("nameapp") + "/" + intent.getStringExtra("appid"));
        }
        started(withdraw("600", 4), Bank.class);
        assertEquals(List.of(), withdrawals());
    }

    /** PaymentPage saves PhonePe and Google Pay numbers into their own profile field and key, and the withdraw then goes on; an HTTP error saves nothing. */
    @Test
    public void paymentPageSavesEachApp() throws Exception {
        home();
        // Each row holds the page title, appid, profile field, storage key and number.
        String[][] apps = {{"Add Phonepe", "2", "phonepay", "PHONEPE", "9000000022"}, {"Add Google Pay", "3", "gpay", "GPAY", "9000000033"}};
        for (String[] app : apps) {
            Intent intent = new Intent().putExtra("nameapp", app[0]).putExtra("appid", app[1]);
            PaymentPage page = start(PaymentPage.class, intent);
            type(page, R.id.number, app[4]);
            save(page);
            assertEquals(app[4], backend.profile().get(app[2]).getAsString());
            assertEquals(app[4], stored(app[3]));
        }
        // Saving PhonePe and Google Pay left paytm empty, so each app writes only its own field.
        assertEquals("", backend.profile().get("paytm").getAsString());
        withdraw("600", 2);
        assertEquals("Withdraw request of 600 points submitted", toast());
        withdraw("700", 3);
        assertEquals("Withdraw request of 700 points submitted", toast());
        assertEquals(List.of("600 PhonePe", "700 Google Pay"), withdrawals());
        // With errors on, saving shows the HTTP status text and PAYTM stays unset in storage.
        serverErrors();
        PaymentPage failed = start(PaymentPage.class, new Intent().putExtra("nameapp", "Add Paytm").putExtra("appid", "1"));
        type(failed, R.id.number, "9000000011");
        click(failed, R.id.submit);
        assertEquals("Not Found", toast());
        assertNull(stored("PAYTM"));
    }

    /** Bank refuses each empty field and mismatched account numbers, saves valid details, shows them again, and Bank withdraws go on; an HTTP error is shown. */
    @Test
    public void bankChecksAndSaves() throws Exception {
        home();
        Bank bank = start(Bank.class);
        // fields, values and toasts run in step. Each submit shows the toast for the first check
        // that still fails, and then the test fills that field. account2 is typed twice: first
        // with a different number to reach the mismatch toast, then with the matching one.
        int[] fields = {R.id.branchaddress, R.id.accountname, R.id.account1, R.id.account2, R.id.account2, R.id.ifsc};
        String[] values = {"MG Road", "Test Player", "1234567890", "1234567899", "1234567890", "SBIN0000001"};
        String[] toasts = {"Fill Bank Name", "Fill Account Holder Name", "Fill Account Number", "Fill Confirm Account Number",
                "Account Number & Confirm Account Number Not Match", "Fill IFSC Code"};
        for (int i = 0; i < fields.length; i++) {
            click(bank, R.id.submit);
            assertEquals(toasts[i], toast());
            type(bank, fields[i], values[i]);
        }
        assertEquals(0, backend.requests("update-profile.php").size());
        click(bank, R.id.submit);
        assertEquals("Details updated", toast());
        JsonObject sent = backend.requests("update-profile.php").get(0);
        String[] keys = {"bankname", "accountno", "ifsc", "branch"};
        String[] stored = {"BANKNAME", "ACCOUNT", "IFSC", "BRANCH"};
        // keys, stored and expected are parallel. At each index the request, the backend profile
        // and local storage must hold the same value, and the text typed into accountname is the
        // one sent as bankname.
        String[] expected = {"Test Player", "1234567890", "SBIN0000001", "MG Road"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(expected[i], sent.get(keys[i]).getAsString());
            assertEquals(expected[i], backend.profile().get(keys[i]).getAsString());
            assertEquals(expected[i], stored(stored[i]));
        }
        // A reopened Bank fills every field from storage, including both account boxes.
        Bank reopened = start(Bank.class);
        assertEquals("Test Player/1234567890/1234567890/MG Road/SBIN0000001", text(reopened, R.id.accountname) + "/" + text(reopened, R.id.account1)
                + "/" + text(reopened, R.id.account2) + "/" + text(reopened, R.id.branchaddress) + "/" + text(reopened, R.id.ifsc));
        withdraw("600", 4);
        assertEquals("Withdraw request of 600 points submitted", toast());
        assertEquals(List.of("600 Bank Account"), withdrawals());
        // reopened is still running, so its submit after serverErrors() shows the HTTP status
        // text.
        serverErrors();
        click(reopened, R.id.submit);
        assertEquals("Not Found", toast());
    }
}
