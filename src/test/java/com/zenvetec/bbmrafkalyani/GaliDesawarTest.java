/*
 * Walks the Gali markets from the home screen's gali button into GaliDesawar's list, then on to
 * the NewGameFinal bet screen. It checks the list's state texts, rates and history links, the bets
 * games_gali.php records from each of the bet screen's three tabs, the screen's refusals, and its
 * countdown to the close time. play opens GALI's bet screen and lets posted work run; refused
 * presses Play and checks for one Toast text. refused then clears the Toast record so each check
 * sees only its own Toast. Bids are flattened into "game gtype field number amount" strings, in
 * the order the backend recorded them.
 */
package com.zenvetec.bbmrafkalyani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GaliDesawarTest extends AppTestBase {

    private GaliDesawar gali() throws Exception {
        Main_Screen home = home();
        click(home, R.id.gali);
        // Returns the GaliDesawar activity started by home's gali button.
        return follow(home, GaliDesawar.class);
    }

    private static NewGameFinal play(GaliDesawar g) {
        row(g, R.id.recycler_view, 0).findViewById(R.id.play).performClick();
        NewGameFinal n = follow(g, NewGameFinal.class);
        // Runs 200 ms of main-looper work, so whatever the screen posts on start has run before
        // the test reads it or types into it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return n;
    }

    private static void refused(NewGameFinal n, String message) {
        click(n, R.id.play);
        // showedToast matches any Toast shown since the last reset, not only the latest. The reset
        // below keeps a later check from passing on this message.
        assertTrue(message, ShadowToast.showedToast(message));
        ShadowToast.reset();
    }

    /**
     * Unlike the digit tests' version, this leaves out timetype and keeps the amount as text.
     */
    private List<String> bids() {
        List<String> out = new ArrayList<>();
        for (JsonObject b : backend.bids()) {
            out.add(b.get("game").getAsString() + " " + b.get("gtype").getAsString() + " " + b.get("field").getAsString()
                    + " " + b.get("number").getAsString() + " " + b.get("amount").getAsString());
        }
        return out;
    }

    /** GaliDesawar lists the Gali markets with their state and rates, opens the histories, refuses the closed market and opens GALI's bet screen. */
    @Test
    public void listsGaliMarketsAndOpensThem() throws Exception {
        GaliDesawar g = gali();
        View galiRow = row(g, R.id.recycler_view, 0), desawar = row(g, R.id.recycler_view, 1);
        List<JsonObject> asked = backend.requests("dashboard.php");
        // The Gali list asks dashboard.php with mode "Galidisswar".
        assertEquals("Galidisswar", asked.get(asked.size() - 1).get("mode").getAsString());
        assertEquals("GALI", text(galiRow, R.id.gamename1));
        assertEquals("Market is Running", text(galiRow, R.id.availble));
        assertEquals("DESAWAR", text(desawar, R.id.gamename1));
        assertEquals("Close For Today", text(desawar, R.id.availble));
        assertEquals("10-95", text(g, R.id.put1));
        assertEquals("10-95", text(g, R.id.put2));
        assertEquals("10-950", text(g, R.id.put3));

        click(g, R.id.win);
        Intent win = started(g, History.class);
        assertEquals("Winning History", win.getStringExtra("type"));
        assertEquals("gwinning", win.getStringExtra("types"));
        // Both history links pass para "1".
        assertEquals("1", win.getStringExtra("para"));
        click(g, R.id.bid);
        Intent bid = started(g, History.class);
        assertEquals("Bid History", bid.getStringExtra("type"));
        assertEquals("gbid", bid.getStringExtra("types"));
        assertEquals("1", bid.getStringExtra("para"));

        desawar.findViewById(R.id.play).performClick();
        // DESAWAR is closed for today, so it answers with a Toast and starts nothing.
        assertEquals("DESAWAR Market is Closed", toast());
        galiRow.findViewById(R.id.play).performClick();
        Intent bet = started(g, NewGameFinal.class);
        assertEquals("1", bet.getStringExtra("game"));
        assertEquals("GALI", bet.getStringExtra("gamename"));
        DateTimeFormatter ampm = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);
        // The intent carries 24-hour times that the row shows in 12-hour form; for example,
        // "13:05" in the extra is "01:05 PM" on the row.
        assertEquals(text(galiRow, R.id.time1), LocalTime.parse(bet.getStringExtra("opentime")).format(ampm));
        assertEquals(text(galiRow, R.id.time2), LocalTime.parse(bet.getStringExtra("closetime")).format(ampm));
    }

    /** A bet from each tab of GALI's screen reaches games_gali.php with its game code, numbers and amounts, and is taken from the wallet. */
    @Test
    public void betsFromEachTabAreRecorded() throws Exception {
        GaliDesawar g = gali();
        NewGameFinal n = play(g);
        assertEquals("GALI", text(n, R.id.activityname));
        type(n, R.id.amounts, "10");
        type(n, R.id.id7, "20");
        type(n, R.id.ida3, "30");
        type(n, R.id.idb9, "40");
        // 20 + 30 + 40 = 90: only the amounts typed against numbers count, and the 10 typed in
        // amounts is not added on this tab.
        assertEquals("90", text(n, R.id.amount));
        click(n, R.id.play);
        assertEquals("Game placed successfully", toast());
        assertTrue(n.isFinishing());
        JsonObject sent = backend.requests("games_gali.php").get(0);
        assertEquals("90", sent.get("amount").getAsString());
        // id7, ida3 and idb9 become open digit 7, open panna 3 and close panna 9, all under gtype
        // 1.
        assertEquals(List.of("GALI 1 opendigit 7 20", "GALI 1 openpanna 3 30", "GALI 1 closepanna 9 40"), bids());
        // 5000 − 90 = 4910.
        assertEquals(4910, backend.wallet());

        n = play(g);
        click(n, R.id.filter2);
        type(n, R.id.first, "35");
        type(n, R.id.amounts, "15");
        // On tab 2 each digit of "35" takes the typed amount: 2 × 15 = 30.
        assertEquals("30", text(n, R.id.amount));
        click(n, R.id.play);
        assertEquals("Game placed successfully", toast());
        assertEquals("30", backend.requests("games_gali.php").get(1).get("amount").getAsString());
        // Indices 3 and 4 come after the three bids of the first slip.
        assertEquals(List.of("GALI 2 opendigit 3 15", "GALI 2 opendigit 5 15"), bids().subList(3, 5));

        n = play(g);
        click(n, R.id.filter3);
        type(n, R.id.first, "1289");
        type(n, R.id.amounts, "10");
        click(n, R.id.pay1);
        // pay1 splits "1289" into the pairs 12 and 89 at 10 each, so 2 × 10 = 20.
        assertEquals("20", text(n, R.id.amount));
        click(n, R.id.play);
        assertEquals("Game placed successfully", toast());
        assertEquals("20", backend.requests("games_gali.php").get(2).get("amount").getAsString());
        assertEquals(List.of("GALI 3 openpanna 12 10", "GALI 3 openpanna 89 10"), bids().subList(5, 7));
        // 4910 − 30 − 20 = 4860.
        assertEquals(4860, backend.wallet());
    }

    /** Delete on a Single Digits preview row takes its number out of the bet: only the numbers left are recorded and charged. */
    @Test
    public void deletedPreviewRowIsNotBet() throws Exception {
        NewGameFinal n = play(gali());
        click(n, R.id.filter2);
        type(n, R.id.first, "369");
        type(n, R.id.amounts, "10");
        ViewGroup table = n.findViewById(R.id.tabledata);
        ((ViewGroup) table.getChildAt(2)).getChildAt(2).performClick();
        // Three digits at 10 would make 30; without 6 the total is 20.
        assertEquals("20", text(n, R.id.amount));
        click(n, R.id.play);
        assertEquals("Game placed successfully", toast());
        // The request lists each remaining digit with its amount as comma-joined "digit-amount"
        // pairs.
        assertEquals("3-10,9-10", backend.requests("games_gali.php").get(0).get("opendigit").getAsString());
        assertEquals(List.of("GALI 2 opendigit 3 10", "GALI 2 opendigit 9 10"), bids());
        assertEquals(4980, backend.wallet());
    }

    /** Play refuses an empty amount in every tab, bids under the minimum or over the maximum, tab 3 without pati or with an odd digit count, a bet over the wallet, and an amount too long for a number. */
    @Test
    public void playChecksAmountsAndWallet() throws Exception {
        NewGameFinal n = play(gali());
        refused(n, "Add Game Amount");
        type(n, R.id.amounts, "10");
        // With an amount but no number filled in, Play still refuses.
        refused(n, "No valid game data");
        type(n, R.id.id1, "5");
        refused(n, "Minimum Bid is 10 Rs");
        type(n, R.id.id1, "20000");
        refused(n, "Maximum Bid is 10000 Rs");
        assertTrue(backend.requests("games_gali.php").isEmpty());
        type(n, R.id.id1, "4000");
        type(n, R.id.id2, "4000");
        // Each 4000 passes the per-bid limits; their 8000 total fails only against the backend's
        // 5000-point wallet.
        click(n, R.id.play);
        assertEquals("Insufficient wallet balance: 5000 points, bid total 8000", toast());
        assertTrue(backend.bids().isEmpty());
        assertEquals(5000, backend.wallet());

        click(n, R.id.filter2);
        refused(n, "Add Game Amount");
        click(n, R.id.filter3);
        refused(n, "Add Game Amount");
        type(n, R.id.amounts, "10");
        type(n, R.id.first, "12");
        refused(n, "Select Pati");
        type(n, R.id.first, "123");
        click(n, R.id.pay2);
        refused(n, "Fill Digit Based on Even (2)");
        // Only the 8000 request reached games_gali.php, because none of the refused() checks sent
        // anything.
        assertEquals(1, backend.requests("games_gali.php").size());
        click(n, R.id.filter2);
        type(n, R.id.first, "35");
        // 99999999999 is above Java's int maximum of 2147483647, and the format Toast appears as
        // soon as it is typed.
        type(n, R.id.amounts, "99999999999");
        assertEquals("Invalid amount format", toast());
    }

    /** An HTTP error on the market list hides the loader and ends the pull to refresh. */
    @Test
    public void httpErrorEndsLoading() {
        serverErrors();
        GaliDesawar g = start(GaliDesawar.class);
        // Waits for the loader to go away rather than for a fixed delay, then checks that the pull
        // to refresh has also stopped.
        idleUntil(() -> g.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertFalse(((SwipeRefreshLayout) g.findViewById(R.id.pullToRefresh)).isRefreshing());
    }

    /** The timer counts down to the close time and ends at zero; once the close time is past play answers "Time Up !" and sends nothing. */
    @Test
    public void timeUpAtCloseTime() throws Exception {
        GaliDesawar g = gali();
        NewGameFinal n = play(g);
        // Right after opening, the countdown shows one to two hours, plus minutes and seconds, to
        // the close time.
        assertTrue(text(n, R.id.timer).matches("0[12]:\\d\\d:\\d\\d"));
        // 130 minutes runs past any time in that range, so the timer ends at zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(130));
        assertEquals("00:00:00 ! ", text(n, R.id.timer));
        assertEquals(View.GONE, n.findViewById(R.id.timer).getVisibility());

        row(g, R.id.recycler_view, 0).findViewById(R.id.play).performClick();
        // Replaces the close time with 11:00, which this test treats as already past, then starts
        // the screen with that intent.
        Intent late = started(g, NewGameFinal.class).putExtra("closetime", "11:00");
        n = start(NewGameFinal.class, late);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // With the close time past, no countdown is written.
        assertEquals("", text(n, R.id.timer));
        type(n, R.id.amounts, "10");
        type(n, R.id.id1, "10");
        click(n, R.id.play);
        assertEquals("Time Up !", toast());
        // The refusal happens on the screen, before any request reaches games_gali.php.
        assertTrue(backend.requests("games_gali.php").isEmpty());
    }
}
