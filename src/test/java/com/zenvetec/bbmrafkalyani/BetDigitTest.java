package com.zenvetec.bbmrafkalyani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.zenvetec.bbmrafkalyani.storage.ShareprefManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Tests for the digit, jodi and sangam bet screens. The backend wallet starts at 5000, and each
 * worked sum below is taken from it.
 */
public class BetDigitTest extends AppTestBase {

    /**
     * findViewsWithText matches a case-insensitive substring in visible views only. Any other
     * visible text containing "confirm" breaks the count, and the dialog must already be showing.
     */
    private static void confirm(Activity activity) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "Confirm", View.FIND_VIEWS_WITH_TEXT);
        assertEquals("one visible Confirm button", 1, found.size());
        found.get(0).performClick();
    }

    private static int rows(Activity activity) {
        return ((ViewGroup) activity.findViewById(R.id.parent_layout)).getChildCount();
    }

    /**
     * One line per recorded bid, as "game gtype timetype field number=amount". An empty timetype
     * leaves two spaces in a row.
     */
    private List<String> bids() {
        List<String> out = new ArrayList<>();
        for (JsonObject b : backend.bids()) {
            out.add(b.get("game").getAsString() + " " + b.get("gtype").getAsString() + " " + b.get("timetype").getAsString()
                    + " " + b.get("field").getAsString() + " " + b.get("number").getAsString() + "=" + b.get("amount").getAsInt());
        }
        return out;
    }

    /**
     * Checks a placed bid in a fixed order: the Toast, the rows in send order, the backend wallet,
     * then the move to Main_Screen with this screen finishing.
     */
    private void placed(Activity screen, int wallet, String... bids) {
        assertEquals("Successfully Bid !", toast());
        assertEquals(List.of(bids), bids());
        assertEquals(wallet, backend.wallet());
        started(screen, Main_Screen.class);
        assertTrue(screen.isFinishing());
    }

    /** Opens a sangam screen of KALYANI MORNING, still ahead of its open time, from home through GameStage's button. */
    private GameFinal sangam(int button) throws Exception {
        Main_Screen home = home();
        // Row 0 of the home list is KALYANI MORNING. GameStage's img5 opens half sangam and img6
        // opens full sangam.
        row(home, R.id.recycler_view, 0).findViewById(R.id.play).performClick();
        GameStage stage = follow(home, GameStage.class);
        click(stage, button);
        return follow(stage, GameFinal.class);
    }

    /**
     * edittext3 takes the close value and edittext2 the points, so the arguments are not in
     * field-id order.
     */
    private static void addSangam(GameFinal s, String open, String close, String points) {
        type(s, R.id.edittext1, open);
        type(s, R.id.edittext3, close);
        type(s, R.id.edittext2, points);
        click(s, R.id.addbutton);
    }

    /** Single digit: two rows added on the open session of a market still ahead reach gamess.php as open digits, and leave the wallet. */
    @Test
    public void singleDigitOpenBet() throws Exception {
        home();
        singledigit s = openBet(singledigit.class, "1", "KALYANI MORNING");
        type(s, R.id.edittext1, "3");
        type(s, R.id.edittext2, "50");
        click(s, R.id.addbutton);
        type(s, R.id.edittext1, "7");
        type(s, R.id.edittext2, "20");
        click(s, R.id.addbutton);
        assertEquals("2", text(s, R.id.bid));
        assertEquals("70", text(s, R.id.points));
        click(s, R.id.runsbutton);
        assertEquals(View.VISIBLE, s.findViewById(R.id.visible1).getVisibility());
        // 50 + 20 = 70 over two rows, and 5000 - 70 = 4930.
        assertEquals("4930", text(s, R.id.after));
        confirm(s);
        placed(s, 4930, "KALYANI MORNING 1 open opendigit 3=50", "KALYANI MORNING 1 open opendigit 7=20");
    }

    /** Single digit bulk: taps on digit keys add up per digit and go as close digits once the open time has passed. */
    @Test
    public void singleDigitBulkCloseBet() throws Exception {
        home();
        singledigitbulk s = openBet(singledigitbulk.class, "1", "KALYANI DAY");
        type(s, R.id.amounttype, "20");
        // Two taps at 20 on key 3 make 40 and one on key 0 makes 20. That is 60 in all, leaving
        // 4940.
        click(s, R.id.button3);
        click(s, R.id.button3);
        click(s, R.id.button0);
        assertEquals("40", text(s, R.id.add3));
        assertEquals("2", text(s, R.id.bid));
        assertEquals("60", text(s, R.id.points));
        click(s, R.id.runsbutton);
        placed(s, 4940, "KALYANI DAY 1 close closedigit 3=40", "KALYANI DAY 1 close closedigit 0=20");
    }

    /** Jodi bulk: a row per two-digit jodi with the amount typed before it, sent as jodi numbers on confirm. */
    @Test
    public void jodiBulkBet() throws Exception {
        home();
        jodibulk s = openBet(jodibulk.class, "2", "KALYANI MORNING");
        type(s, R.id.edittext1, "25");
        type(s, R.id.edittext2, "12");
        // The amount is read when a two-digit jodi is typed. 12 gets 25 and 45 gets 40, so 65 in
        // all, leaving 4935. The jodi field is cleared after each row.
        type(s, R.id.edittext1, "40");
        type(s, R.id.edittext2, "45");
        assertEquals(2, rows(s));
        assertEquals("", text(s, R.id.edittext2));
        assertEquals("65", text(s, R.id.points));
        click(s, R.id.submitted);
        assertEquals("4935", text(s, R.id.after));
        confirm(s);
        // Jodi bids carry an empty timetype, hence the double space.
        placed(s, 4935, "KALYANI MORNING 2  opendigit 12=25", "KALYANI MORNING 2  opendigit 45=40");
    }

    /** Single digit: missing digit, empty or zero amount, below minimum, above the wallet or the maximum, no rows, and a closed market each give their Toast and send nothing. */
    @Test
    public void singleDigitChecks() throws Exception {
        home();
        singledigit s = openBet(singledigit.class, "1", "KALYANI MORNING");
        type(s, R.id.edittext2, "50");
        click(s, R.id.addbutton);
        assertEquals("Fill Digit Properly", toast());
        type(s, R.id.edittext1, "5");
        // The digit stays 5 through these cases. 5001 is one above the 5000 wallet.
        String[][] cases = {{"", "Fill Amount"}, {"0", "Fill Amount"}, {"9", "Minimum Point Bid is 10 Rs"},
                {"5001", "Wallet Balance is low"}};
        for (String[] c : cases) {
            type(s, R.id.edittext2, c[0]);
            click(s, R.id.addbutton);
            assertEquals(c[1], toast());
        }
        // Raises only the wallet the screen reads, and the backend stays at 5000. 10001 then meets
        // the maximum check instead of the wallet check.
        ShareprefManager.setExamData("wallet", "20000", s);
        type(s, R.id.edittext2, "10001");
        click(s, R.id.addbutton);
        assertEquals("Maximum Point Bid is 10000 Rs", toast());
        assertEquals(0, rows(s));
        click(s, R.id.runsbutton);
        assertEquals("No Input", toast());
        assertEquals(View.GONE, s.findViewById(R.id.visible1).getVisibility());

        // KALYANI NIGHT is past its time. Adding a row still works, and only Confirm refuses it,
        // before any request is sent.
        singledigit late = openBet(singledigit.class, "1", "KALYANI NIGHT");
        type(late, R.id.edittext1, "5");
        type(late, R.id.edittext2, "50");
        click(late, R.id.addbutton);
        click(late, R.id.runsbutton);
        confirm(late);
        assertEquals("Time Up !", toast());
        assertTrue(backend.requests("gamess.php").isEmpty());
    }

    /** Single digit: a row that takes the slip past the wallet is refused; rows each within the maximum go on together though their total is above it. */
    @Test
    public void singleDigitSlipTotals() throws Exception {
        home();
        singledigit s = openBet(singledigit.class, "1", "KALYANI MORNING");
        type(s, R.id.edittext1, "1");
        type(s, R.id.edittext2, "3000");
        click(s, R.id.addbutton);
        type(s, R.id.edittext1, "2");
        type(s, R.id.edittext2, "2500");
        // 3000 + 2500 = 5500 is above the 5000 wallet, so the second row is refused.
        click(s, R.id.addbutton);
        assertEquals("Wallet Balance is low", toast());
        assertEquals(1, rows(s));
        // With the screen's wallet at 20000, a 9000 row passes. The slip total of 3000 + 9000 =
        // 12000 is above the 10000 maximum yet goes on, and the backend, still at 5000, refuses
        // it.
        ShareprefManager.setExamData("wallet", "20000", s);
        type(s, R.id.edittext1, "2");
        type(s, R.id.edittext2, "9000");
        click(s, R.id.addbutton);
        click(s, R.id.runsbutton);
        confirm(s);
        assertEquals("Insufficient wallet balance: 5000 points, bid total 12000", toast());
    }

    /** Single digit bulk: submitting with the amount cleared asks for it; a bet above the wallet, which the screen does not check, is refused by the backend and its message shown. */
    @Test
    public void singleDigitBulkChecks() throws Exception {
        home();
        singledigitbulk s = openBet(singledigitbulk.class, "1", "KALYANI DAY");
        type(s, R.id.amounttype, "20");
        click(s, R.id.button1);
        // The tap at 20 already added a row, yet clearing the amount still blocks Submit.
        type(s, R.id.amounttype, "");
        click(s, R.id.runsbutton);
        assertEquals("Please enter amount", toast());
        assertTrue(backend.requests("gamess.php").isEmpty());
        type(s, R.id.amounttype, "5000");
        // 20 on key 1 plus 5000 on key 5 make 5020.
        click(s, R.id.button5);
        click(s, R.id.runsbutton);
        assertEquals("Insufficient wallet balance: 5000 points, bid total 5020", toast());
        assertTrue(backend.bids().isEmpty());
        assertEquals(5000, backend.wallet());
        // A refused bid leaves the screen open.
        assertFalse(s.isFinishing());
    }

    /** Jodi bulk: a one-digit jodi adds no row, a jodi without amount, a row above the maximum and a market past its open time each give their Toast and send nothing. */
    @Test
    public void jodiBulkChecks() throws Exception {
        home();
        jodibulk s = openBet(jodibulk.class, "2", "KALYANI MORNING");
        type(s, R.id.edittext2, "12");
        assertEquals("Fill Amount", toast());
        assertEquals("", text(s, R.id.edittext2));
        type(s, R.id.edittext1, "10001");
        type(s, R.id.edittext2, "4");
        assertEquals(0, rows(s));
        type(s, R.id.edittext2, "45");
        type(s, R.id.edittext2, "67");
        assertEquals(2, rows(s));
        click(s, R.id.submitted);
        confirm(s);
        assertEquals("Maximum Point Bid is 10000 Rs", toast());

        jodibulk late = openBet(jodibulk.class, "2", "KALYANI DAY");
        type(late, R.id.edittext1, "50");
        type(late, R.id.edittext2, "45");
        click(late, R.id.submitted);
        confirm(late);
        assertEquals("Time Up !", toast());
        assertTrue(backend.requests("gamess.php").isEmpty());
    }

    /** Half sangam: an open digit of two digits is refused; two rows of open digit and close panna are recorded as gtype 6 pairs and leave the wallet. */
    @Test
    public void halfSangamBet() throws Exception {
        GameFinal s = sangam(R.id.img5);
        assertEquals("KALYANI MORNING", text(s, R.id.namee));
        addSangam(s, "45", "123", "20");
        assertEquals("Fill Digit Properly", toast());
        addSangam(s, "4", "123", "20");
        addSangam(s, "7", "459", "30");
        assertEquals("2", text(s, R.id.bid));
        assertEquals("50", text(s, R.id.points));
        click(s, R.id.runsbutton);
        confirm(s);
        placed(s, 4950, "KALYANI MORNING 6 open sangam 4-123=20", "KALYANI MORNING 6 open sangam 7-459=30");
    }

    /** Full sangam: a row that takes the slip past the wallet is refused; two rows of open and close panna are recorded as gtype 7 pairs. */
    @Test
    public void fullSangamBet() throws Exception {
        GameFinal s = sangam(R.id.img6);
        addSangam(s, "123", "456", "3000");
        // 3000 + 2500 = 5500 is above 5000 and is refused. 3000 + 1500 = 4500 fits and leaves 500.
        addSangam(s, "578", "900", "2500");
        assertEquals("Wallet Balance is low", toast());
        addSangam(s, "578", "900", "1500");
        assertEquals("4500", text(s, R.id.points));
        click(s, R.id.runsbutton);
        confirm(s);
        placed(s, 500, "KALYANI MORNING 7 open sangam 123-456=3000", "KALYANI MORNING 7 open sangam 578-900=1500");
    }
}
