/*
 * Drives the information screens (passbook, withdraw statement, game rates, how-to-play videos and
 * contact page) through the base class helpers, and checks what each screen shows and which intent
 * each button starts. Each test first sets up a session with signIn() or home() and then starts
 * the screen, so the screen's requests see that session. Both history tests assert the same three
 * wallet entries, so their credits and balances have to agree with each other.
 */
package com.zenvetec.bbmrafkalyani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;

import com.zenvetec.bbmrafkalyani.storage.ShareprefManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class InfoPagesTest extends AppTestBase {

    /** The passbook lists the wallet history newest first with credit, before and after balances; rotate toggles the orientation; an HTTP error is shown. */
    @Test
    public void passbook() throws Exception {
        signIn();
        activitypassbook p = start(activitypassbook.class);
        // Each row holds the description, credit, balance before and balance after. Before plus
        // credit gives after: 4800 + 200 = 5000, 3850 + 950 = 4800 and 0 + 3850 = 3850. Each row's
        // balance before equals the next row's balance after, which is what makes the list newest
        // first.
        String[][] rows = {{"Win DESAWAR - Andar - 4", "200", "4800", "5000"}, {"Win KALYANI NIGHT - Jodi - 68", "950", "3850", "4800"},
                {"Deposit (opening balance)", "3850", "0", "3850"}};
        for (int i = 0; i < rows.length; i++) {
            View v = row(p, R.id.recycler_view, i);
            assertEquals(rows[i][0], text(v, R.id.tvDescription));
            assertEquals("Credit : " + rows[i][1], text(v, R.id.tvCredit));
            assertEquals("+" + rows[i][1], text(v, R.id.tvTransactionAmount));
            assertEquals(rows[i][2], text(v, R.id.tvPreviousBalance));
            assertEquals("Current Balence : " + rows[i][3], text(v, R.id.tvCurrentBalance));
        }
        // The button toggles, so the first press asks for landscape and the second asks for
        // portrait again; the two checks depend on this order.
        click(p, R.id.rotate_button);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, p.getRequestedOrientation());
        click(p, R.id.rotate_button);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, p.getRequestedOrientation());
        // serverErrors() is called before the second start so that this screen's load fails. The
        // toast and the GONE progress view show that the failure path ran and cleared the overlay.
        serverErrors();
        activitypassbook failed = start(activitypassbook.class);
        assertEquals("Please Check Your Internet Connection", toast());
        assertEquals(View.GONE, failed.findViewById(R.id.progress).getVisibility());
    }

    /** The withdraw statement lists the wallet history with remark, credit and the balance after it; back opens the passbook. */
    @Test
    public void withdrawStatement() throws Exception {
        signIn();
        WithdrawStatement w = start(WithdrawStatement.class);
        String[][] rows = {{"Win DESAWAR - Andar - 4", "200", "5000"}, {"Win KALYANI NIGHT - Jodi - 68", "950", "4800"},
                {"Deposit (opening balance)", "3850", "3850"}};
        for (int i = 0; i < rows.length; i++) {
            View v = row(w, R.id.recycler_view, i);
            assertEquals(rows[i][0], text(v, R.id.remark));
            // Here the credit is shown with two decimals while the passbook shows it bare, and
            // only the balance after the entry is listed.
            assertEquals("Credit " + rows[i][1] + ".00", text(v, R.id.amounts));
            assertEquals("Current Balance : " + rows[i][2], text(v, R.id.amount));
        }
        click(w, R.id.back);
        started(w, activitypassbook.class);
    }

    /** Game rates show the home screen's digit, panna, sangam and star pairs; back goes home. */
    @Test
    public void gameRates() throws Exception {
        home();
        GameRates r = start(GameRates.class);
        // ids and rates are parallel arrays of 14 entries. Each view must read "10-" followed by
        // the rate at the same index, so a new rate needs an entry at the same position in both
        // arrays.
        int[] ids = {R.id.put1, R.id.put2, R.id.put11, R.id.put22, R.id.put33, R.id.put3, R.id.put4, R.id.put5, R.id.put6, R.id.put7,
                R.id.put9, R.id.put10, R.id.put111, R.id.put12};
        String[] rates = {"95", "950", "95", "95", "950", "1500", "3000", "7000", "10000", "100000", "95", "1500", "3000", "7000"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals("10-" + rates[i], text(r, ids[i]));
        }
        click(r, R.id.back);
        started(r, Main_Screen.class);
    }

    /** Each video button is hidden while its link is empty, and once set shows and opens the link; back goes home. */
    @Test
    public void howPlay() throws Exception {
        home();
        int[] ids = {R.id.submit1, R.id.submit2, R.id.submit3, R.id.submit4};
        HowPlay h = start(HowPlay.class);
        for (int id : ids) {
            // With no video link stored, every button starts hidden.
            assertEquals(View.GONE, h.findViewById(id).getVisibility());
        }
        for (int i = 0; i < ids.length; i++) {
            String link = "https://youtu.be/v" + (i + 1);
            // The test restarts HowPlay after storing each link, so the check covers what the
            // screen reads when it starts. Only button i is checked on each pass, and the links
            // stored on earlier passes stay in place.
            ShareprefManager.setExamData("video" + (i + 1), link, h);
            h = start(HowPlay.class);
            assertEquals(View.VISIBLE, h.findViewById(ids[i]).getVisibility());
            click(h, ids[i]);
            // getNextStartedActivity takes the intent off Robolectric's queue, so each pass sees
            // only the intent from its own click.
            Intent intent = shadowOf(h).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(Uri.parse(link), intent.getData());
        }
        click(h, R.id.back);
        started(h, Main_Screen.class);
    }

    /** Contact us shows the stored contacts; its buttons call (once permitted), mail the address shown and open WhatsApp; back goes home. */
    @Test
    public void contactUs() throws Exception {
        home();
        Contactus c = start(Contactus.class);
        assertEquals("9000000001", text(c, R.id.call));
        assertEquals("9000000002", text(c, R.id.call2));
        assertEquals("help@example.com", text(c, R.id.email));
        assertEquals("9000000001", text(c, R.id.whatsapp));

        // The first call press happens before CALL_PHONE is granted. The screen must request that
        // permission and start some intent other than ACTION_CALL.
        click(c, R.id.img1);
        assertEquals(android.Manifest.permission.CALL_PHONE, shadowOf(c).getLastRequestedPermission().requestedPermissions[0]);
        assertNotEquals(Intent.ACTION_CALL, shadowOf(c).getNextStartedActivity().getAction());
        // Granting on the application's shadow lets the activity's later permission checks pass,
        // so both dial buttons now start ACTION_CALL with their own tel: number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        int[] dial = {R.id.img1, R.id.img2};
        String[] numbers = {"tel:9000000001", "tel:9000000002"};
        for (int i = 0; i < dial.length; i++) {
            click(c, dial[i]);
            Intent call = shadowOf(c).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals(numbers[i], call.getDataString());
        }

        click(c, R.id.img3);
        // The mail button starts a wrapping intent that carries the mail intent in EXTRA_INTENT,
        // so the SENDTO intent is read from that extra.
        Intent mail = shadowOf(c).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("help@example.com", mail.getData().getSchemeSpecificPart());
        assertEquals("BBM Raf Kalyani", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        click(c, R.id.img4);
        Intent wa = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wa.getAction());
        // The stored WhatsApp number is sent with +91 in front. getQueryParameter decodes the text
        // parameter, so the comparison is against the plain message ending in the signed-in
        // mobile.
        assertTrue(wa.getDataString().startsWith("https://api.whatsapp.com/send?phone=+919000000001&text="));
        assertEquals("Hello, \n My Number is " + backend.mobile(), wa.getData().getQueryParameter("text"));

        click(c, R.id.back);
        started(c, Main_Screen.class);
    }
}
