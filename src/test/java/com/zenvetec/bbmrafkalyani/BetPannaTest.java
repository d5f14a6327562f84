/*
 * Drives the three panna bet screens (singlepanabulk, spdptp and doublepanabulk) through their
 * keys, checkboxes and Submit or Confirm buttons, then checks the bets the backend recorded and
 * the wallet it kept. The tests address Submit and Confirm by their captions, so press walks the
 * view tree from a known parent to find them. assertBids flattens the recorded bids into one comma
 * list, in the order they arrived. singlepanabulk posts to gamess.php, while spdptp and
 * doublepanabulk post to games.php, and doublepanabulk sends straight from its Add button. Amounts
 * are checked twice: first by the screen against the stored wallet and the limits, then by the
 * backend against its own 5000-point wallet.
 */
package com.zenvetec.bbmrafkalyani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenvetec.bbmrafkalyani.storage.ShareprefManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class BetPannaTest extends AppTestBase {

    /**
     * Depth-first, pre-order search for the first TextView whose whole text equals label. A view
     * is tested before its children, so a matching parent wins over a matching child, and null
     * comes back when nothing in the subtree matches. A Button is a TextView, which is how buttons
     * are found by their caption.
     */
    private static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Fails with the label as its message when no view under parent carries it, so a missing
     * button reports its name instead of a NullPointerException. Searching only under loco3 or
     * visible1 keeps a same-named view elsewhere on the screen from being pressed.
     */
    private static void press(Activity activity, int parent, String label) {
        View button = find(activity.findViewById(parent), label);
        assertNotNull(label, button);
        button.performClick();
    }

    /**
     * Sets the state directly rather than clicking, so a box already in the wanted state stays as
     * it is. The tests rely on the screen reacting to the checked change, as the untick tests show
     * when rows disappear.
     */
    private static void tick(Activity activity, int id, boolean on) {
        ((CheckBox) activity.findViewById(id)).setChecked(on);
    }

    /**
     * Every recorded bid must carry the same gtype, timetype, field and amount; only the numbers
     * may differ. The numbers are compared as one comma-joined string in recorded order, so order
     * and duplicates count, and a run with no bids must match an empty string.
     */
    private void assertBids(String gtype, String timetype, String field, int amount, String numbers) {
        List<String> got = new ArrayList<>();
        for (JsonObject bid : backend.bids()) {
            assertEquals(gtype, bid.get("gtype").getAsString());
            assertEquals(timetype, bid.get("timetype").getAsString());
            assertEquals(field, bid.get("field").getAsString());
            assertEquals(amount, bid.get("amount").getAsInt());
            got.add(bid.get("number").getAsString());
        }
        assertEquals(numbers, String.join(",", got));
    }

    /** singlepanabulk: amount then key 1 lists digit 1's SP pannas; Submit, Confirm bets them on the open session via gamess.php. */
    @Test
    public void singlePanaBulkBetsOpenSession() throws Exception {
        home();
        singlepanabulk screen = openBet(singlepanabulk.class, "3", "KALYANI MORNING");
        type(screen, R.id.edittext2, "10");
        click(screen, R.id.btn1);
        // Digit 1 has the twelve single pannas listed below, so 12 rows at 10 each make 120
        // points.
        assertEquals("12", text(screen, R.id.bid));
        assertEquals("120", text(screen, R.id.points));
        press(screen, R.id.loco3, "Submit");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.visible1).getVisibility());
        // After is the wallet less the slip, 5000 − 120 = 4880, the same figure the backend keeps
        // after Confirm.
        assertEquals("4880", text(screen, R.id.after));
        press(screen, R.id.visible1, "Confirm");
        assertEquals("Successfully Bid !", toast());
        String pannas = "128,137,146,236,245,290,380,470,489,560,579,678";
        JsonObject sent = backend.requests("gamess.php").get(0);
        // The open session fills only openpanna; closepanna is still sent, but empty.
        assertEquals(pannas, sent.get("openpanna").getAsString());
        assertEquals("", sent.get("closepanna").getAsString());
        assertBids("3", "open", "openpanna", 10, pannas);
        assertEquals(4880, backend.wallet());
        started(screen, Main_Screen.class);
    }

    /** doublepanabulk: with the open time passed only Close is offered; key 2 lists its DP pannas and Submit bets them on closepanna. */
    @Test
    public void doublePanaBulkBetsCloseSession() throws Exception {
        home();
        doublepanabulk screen = openBet(doublepanabulk.class, "4", "KALYANI DAY");
        // KALYANI DAY is past its open time, so the session spinner holds a single entry, Close.
        assertEquals(1, ((Spinner) screen.findViewById(R.id.spinner1)).getCount());
        type(screen, R.id.edittext2, "20");
        click(screen, R.id.btn2);
        // Key 2 gives nine double pannas: 9 × 20 = 180 points, which leaves 5000 − 180 = 4820.
        assertEquals("9", text(screen, R.id.bid));
        assertEquals("180", text(screen, R.id.points));
        // On this screen the Add button posts the bet itself, with no Confirm step.
        click(screen, R.id.addbutton);
        assertEquals("Successfully Bid !", toast());
        assertEquals("", backend.requests("games.php").get(0).get("openpanna").getAsString());
        assertBids("4", "close", "closepanna", 20, "110,200,228,255,336,499,660,688,778");
        assertEquals(4820, backend.wallet());
        // After a successful bid, doublepanabulk starts itself again rather than going home.
        started(screen, doublepanabulk.class);
    }

    /** spdptp: Close picked on the spinner, TP unticked, digit 3 lists SP and DP pannas; Confirm bets them on closepanna via games.php. */
    @Test
    public void spDpTpBetsChosenSession() throws Exception {
        home();
        spdptp screen = openBet(spdptp.class, "5", "KALYANI MORNING");
        ((Spinner) screen.findViewById(R.id.spinner1)).setSelection(1);
        // Without TP, digit 3 gives 21 rows: its single and double pannas together.
        tick(screen, R.id.check3, false);
        type(screen, R.id.edittext1, "3");
        type(screen, R.id.edittext2, "10");
        click(screen, R.id.addbutton);
        assertEquals("21", text(screen, R.id.bid));
        press(screen, R.id.loco3, "Submit");
        press(screen, R.id.visible1, "Confirm");
        // spdptp's success Toast has no space before the mark, unlike the Toast of the bulk
        // screens.
        assertEquals("Successfully Bid!", toast());
        assertBids("5", "close", "closepanna", 10, "120,139,148,157,166,229,238,247,256,300,337,346,355,445,490,580,599,670,689,779,788");
        // 21 × 10 = 210 points, which leaves 4790.
        assertEquals(4790, backend.wallet());
        started(screen, Main_Screen.class);
    }

    /** singlepanabulk keys refuse an empty or zero amount, one below MB, and a set of rows above the stored wallet; Submit/Confirm refuse no rows. */
    @Test
    public void singlePanaBulkChecks() throws Exception {
        home();
        singlepanabulk screen = openBet(singlepanabulk.class, "3", "KALYANI MORNING");
        // No amount has been typed yet, and each key checks the amount before adding rows.
        click(screen, R.id.btn1);
        assertEquals("Fill Amount", toast());
        type(screen, R.id.edittext2, "0");
        click(screen, R.id.btn1);
        assertEquals("Fill Amount", toast());
        type(screen, R.id.edittext2, "5");
        click(screen, R.id.btn1);
        assertEquals("Minimum Point Bid is 10 Rs", toast());
        // 420 × 12 pannas = 5040, above the 5000 wallet, so the key adds nothing and bid stays 0.
        type(screen, R.id.edittext2, "420");
        click(screen, R.id.btn1);
        assertEquals("Wallet Balance is low", toast());
        assertEquals("0", text(screen, R.id.bid));
        press(screen, R.id.loco3, "Submit");
        assertEquals("No Input", toast());
        assertEquals(View.GONE, screen.findViewById(R.id.visible1).getVisibility());
        // Confirm is pressed while its panel is hidden, and it still refuses an empty slip.
        press(screen, R.id.visible1, "Confirm");
        assertEquals("No Input", toast());
        assertTrue(backend.requests("gamess.php").isEmpty());
    }

    /** spdptp Add needs one digit and an amount, weighs the amount by the ticked tables against the wallet, and unticking drops rows; a past market is Time Up. */
    @Test
    public void spDpTpChecks() throws Exception {
        home();
        spdptp screen = openBet(spdptp.class, "5", "KALYANI MORNING");
        type(screen, R.id.edittext2, "230");
        click(screen, R.id.addbutton);
        // The digit is checked before the amount.
        assertEquals("Fill Digit", toast());
        type(screen, R.id.edittext1, "1");
        type(screen, R.id.edittext2, "");
        click(screen, R.id.addbutton);
        assertEquals("Fill Amount", toast());
        type(screen, R.id.edittext2, "230");
        click(screen, R.id.addbutton);
        // With all three tables ticked, digit 1 has 22 pannas (12 single, 9 double, and 777). 22 ×
        // 230 = 5060, which is above 5000.
        assertEquals("Wallet Balance is low", toast());
        tick(screen, R.id.check3, false);
        // Without TP, 21 × 230 = 4830, which fits the wallet.
        click(screen, R.id.addbutton);
        assertEquals("21", text(screen, R.id.bid));
        // Unticking DP after Add removes its nine rows, so Submit then shows 12 rows and 12 × 230
        // = 2760.
        tick(screen, R.id.check2, false);
        press(screen, R.id.loco3, "Submit");
        assertEquals("12", text(screen, R.id.totalbid));
        assertEquals("2760", text(screen, R.id.totalpoint));

        spdptp night = openBet(spdptp.class, "5", "KALYANI NIGHT");
        tick(night, R.id.check2, false);
        tick(night, R.id.check3, false);
        type(night, R.id.edittext1, "1");
        type(night, R.id.edittext2, "10");
        click(night, R.id.addbutton);
        press(night, R.id.loco3, "Submit");
        press(night, R.id.visible1, "Confirm");
        // KALYANI NIGHT is past its time, so the screen refuses Confirm before any request is
        // made.
        assertEquals("Time Up !", toast());
        assertTrue(backend.requests("games.php").isEmpty());
    }

    /** With TP ticked a key adds only its digit's triple panna, and Confirm weighs each panna, not the slip's total, against the maximum (singlepanabulk, spdptp). */
    @Test
    public void triplePannaAndMaximumPerPanna() throws Exception {
        home();
        String pannas = "128,137,146,236,245,290,380,470,489,560,579,678,777";
        singlepanabulk sp = openBet(singlepanabulk.class, "3", "KALYANI MORNING");
        // Only the stored wallet is raised. The screen's own check therefore passes, and the
        // refusal below comes from the backend's 5000-point wallet.
        ShareprefManager.setExamData("wallet", "20000", sp);
        tick(sp, R.id.check3, true);
        type(sp, R.id.edittext2, "800");
        click(sp, R.id.btn1);
        // With TP ticked, key 1 adds 777 after the twelve single pannas, making 13 rows.
        assertEquals("13", text(sp, R.id.bid));
        press(sp, R.id.loco3, "Submit");
        press(sp, R.id.visible1, "Confirm");
        // 13 × 800 = 10400. Each panna is within the 10000 maximum, so the request goes out and
        // only the backend's wallet check refuses it.
        assertEquals("Insufficient wallet balance: 5000 points, bid total 10400", toast());
        assertEquals(pannas, backend.requests("gamess.php").get(0).get("openpanna").getAsString());

        spdptp all = openBet(spdptp.class, "5", "KALYANI MORNING");
        // With DP unticked, spdptp lists the same 13 single and triple pannas as singlepanabulk.
        tick(all, R.id.check2, false);
        type(all, R.id.edittext1, "1");
        type(all, R.id.edittext2, "800");
        click(all, R.id.addbutton);
        assertEquals("13", text(all, R.id.bid));
        press(all, R.id.loco3, "Submit");
        press(all, R.id.visible1, "Confirm");
        assertEquals("Insufficient wallet balance: 5000 points, bid total 10400", toast());
        assertEquals(pannas, backend.requests("games.php").get(0).get("openpanna").getAsString());
    }

    /** doublepanabulk: a slip whose total is above the maximum goes on, and unticking DP takes its rows out of the slip and the totals. */
    @Test
    public void doublePanaBulkTotalsAndUntick() throws Exception {
        home();
        doublepanabulk screen = openBet(doublepanabulk.class, "4", "KALYANI MORNING");
        type(screen, R.id.edittext2, "1200");
        click(screen, R.id.btn1);
        click(screen, R.id.addbutton);
        // Key 1 gives nine double pannas: 1200 × 9 = 10800. That total is above the 10000 maximum,
        // yet it is still sent, and the backend refuses it on the wallet.
        assertEquals("Insufficient wallet balance: 5000 points, bid total 10800", toast());
        // Unticking DP clears the nine rows and sets bid and points back to 0.
        tick(screen, R.id.check2, false);
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.parent_layout)).getChildCount());
        assertEquals("0", text(screen, R.id.bid));
        assertEquals("0", text(screen, R.id.points));
        click(screen, R.id.addbutton);
        assertEquals("No Input", toast());
    }

    /** doublepanabulk keys refuse an amount above MAB and add nothing with DP unticked; Submit refuses no rows, a past market, and a bet above the wallet. */
    @Test
    public void doublePanaBulkChecks() throws Exception {
        home();
        doublepanabulk screen = openBet(doublepanabulk.class, "4", "KALYANI DAY");
        // 10001 is one above the maximum.
        type(screen, R.id.edittext2, "10001");
        click(screen, R.id.btn1);
        assertEquals("Maximum Point Bid is 10000 Rs", toast());
        // With DP unticked the key adds no rows, so Add has nothing to send.
        tick(screen, R.id.check2, false);
        type(screen, R.id.edittext2, "20");
        click(screen, R.id.btn1);
        click(screen, R.id.addbutton);
        assertEquals("No Input", toast());

        doublepanabulk night = openBet(doublepanabulk.class, "4", "KALYANI NIGHT");
        type(night, R.id.edittext2, "20");
        click(night, R.id.btn1);
        click(night, R.id.addbutton);
        // doublepanabulk's late message speaks of the close time, unlike the "Time Up !" of the
        // other screens.
        assertEquals("Close time has expired!", toast());
        assertTrue(backend.requests("games.php").isEmpty());

        // Back on the KALYANI DAY screen: 600 × 9 = 5400, above the 5000 wallet. The bet reaches
        // the backend, which refuses it and records nothing.
        tick(screen, R.id.check2, true);
        type(screen, R.id.edittext2, "600");
        click(screen, R.id.btn1);
        click(screen, R.id.addbutton);
        assertTrue(toast().startsWith("Insufficient wallet balance"));
        assertTrue(backend.bids().isEmpty());
        assertEquals(5000, backend.wallet());
    }
}
