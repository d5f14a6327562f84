/*
 * Checks the bid, winning and deposit history screens against bets placed through the app's own
 * Retrofit API. bid places a 20-point bet with the stored token and username. open starts History
 * from a bidd card and waits for its list adapter. filter clicks the filter button, waits for a
 * new adapter and returns the one filterss.php request it sent. Spinner entries, list rows and
 * request bodies are then compared, so the order of bets and recorded requests matters.
 */
package com.zenvetec.bbmrafkalyani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenvetec.bbmrafkalyani.api.RetrofitClient;
import com.zenvetec.bbmrafkalyani.api.api;
import com.zenvetec.bbmrafkalyani.model.GameResultSendData;
import com.zenvetec.bbmrafkalyani.storage.ShareprefManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HistoryTest extends AppTestBase {

    /**
     * The request reads the token and username already in preferences, so home() must run first;
     * the fixed 20 is what appears as Debit 20.00 in the rows. gali picks GAMES_GALI instead of
     * GAMESS, and the bet must report status true.
     */
    private void bid(boolean gali, String gtype, String market, String timetype, String opendigit, String closedigit) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        GameResultSendData data = new GameResultSendData(ShareprefManager.getExamData("TOKEN", app), ShareprefManager.getExamData("USERNAME", app),
                "20", gtype, market, timetype, "", "", opendigit, closedigit, "");
        api apis = RetrofitClient.getRetrofit().create(api.class);
        assertTrue((gali ? apis.GAMES_GALI(data) : apis.GAMESS(data)).execute().body().isStatus());
    }

    /**
     * History is reached by clicking the card on a fresh bidd screen and following the launch. Its
     * RecyclerView has no adapter until the list arrives, so rows must not be read before this
     * returns.
     */
    private static History open(int card) {
        bidd screen = start(bidd.class);
        click(screen, card);
        History history = follow(screen, History.class);
        idleUntil(() -> ((RecyclerView) history.findViewById(R.id.recycler_view)).getAdapter() != null);
        return history;
    }

    private static List<String> games(History history) {
        Spinner spinner = history.findViewById(R.id.spinner_games);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            out.add(spinner.getItemAtPosition(i).toString());
        }
        return out;
    }

    /**
     * The old adapter and the filterss.php count are kept before the click, and the wait ends only
     * when the adapter object changes, so a filter reply must install a new adapter. Exactly one
     * new request must be recorded and popking must close. The request at the old count index is
     * the one just sent.
     */
    private JsonObject filter(History history) {
        RecyclerView.Adapter<?> before = ((RecyclerView) history.findViewById(R.id.recycler_view)).getAdapter();
        int sent = backend.requests("filterss.php").size();
        click(history, R.id.btn_filter);
        idleUntil(() -> ((RecyclerView) history.findViewById(R.id.recycler_view)).getAdapter() != before);
        assertEquals(sent + 1, backend.requests("filterss.php").size());
        assertEquals(View.GONE, history.findViewById(R.id.popking).getVisibility());
        return backend.requests("filterss.php").get(sent);
    }

    private static boolean checked(Activity activity, int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    /** bidd's cards open History with their type/types/para, and its bottom bar opens bids, passbook, funds and home. */
    @Test
    public void biddOpensHistoriesAndBar() {
        // Each card's type, types and para extras are joined with slashes, for example the
        // starline card gives Bid History/sbid/1.
        bidd screen = start(bidd.class);
        int[] cards = {R.id.Bidd, R.id.winng, R.id.starlinebid, R.id.galidesawarbidd};
        String[] extras = {"Bid History/bid/0", "Winning History/winning/0", "Bid History/sbid/1", "Bid History/gbid/1"};
        for (int i = 0; i < cards.length; i++) {
            click(screen, cards[i]);
            Intent intent = started(screen, History.class);
            assertEquals(extras[i], intent.getStringExtra("type") + "/" + intent.getStringExtra("types") + "/" + intent.getStringExtra("para"));
        }
        // b1 launches bidd again from bidd itself.
        int[] bar = {R.id.b1, R.id.b2, R.id.b3, R.id.homme};
        Class<?>[] screens = {bidd.class, activitypassbook.class, activityfund.class, Main_Screen.class};
        for (int i = 0; i < bar.length; i++) {
            click(screen, bar[i]);
            started(screen, screens[i].asSubclass(Activity.class));
        }
    }

    /** Bid History lists the backend's bids, and the filter sends game, open/close and win/loose and shows the narrowed rows. */
    @Test
    public void bidHistoryListsAndFilters() throws Exception {
        home();
        // Two bets in different markets and sessions; the expected rows list the later bet first.
        bid(false, "1", "KALYANI DAY", "open", "5", "");
        bid(false, "1", "KALYANI MORNING", "close", "", "7");
        History history = open(R.id.Bidd);
        assertEquals("Market History", text(history, R.id.name));
        // Opening the screen already sent one filterss.php request, with mode bid.
        assertEquals("bid", backend.requests("filterss.php").get(0).get("mode").getAsString());
        assertEquals(List.of("KALYANI MORNING - Single Digit - 7 - Close", "KALYANI DAY - Single Digit - 5 - Open"), rows(history, R.id.remark));
        assertEquals(List.of("Debit 20.00", "Debit 20.00"), rows(history, R.id.amounts));
        assertEquals(View.VISIBLE, history.findViewById(R.id.filtmain).getVisibility());
        click(history, R.id.filtmain);
        assertEquals(View.VISIBLE, history.findViewById(R.id.popking).getVisibility());
        // The game spinner starts with All Games, followed by the four main market names.
        assertEquals(List.of("All Games", "KALYANI MORNING", "KALYANI DAY", "KALYANI NIGHT", "KALYANI SUNDAY"), games(history));

        ((Spinner) history.findViewById(R.id.spinner_games)).setSelection(1);
        // Clicking Close after Open leaves Open unchecked, so the two boxes allow only one choice;
        // Win and Loose behave the same way.
        click(history, R.id.checkBoxOpen);
        click(history, R.id.checkBoxClose);
        assertFalse(checked(history, R.id.checkBoxOpen));
        click(history, R.id.checkBoxWin);
        click(history, R.id.checkBoxLoose);
        assertFalse(checked(history, R.id.checkBoxWin));
        // With KALYANI MORNING selected, Close and Loose go out as typef, statusf and gamef
        // alongside mode bid. The reply leaves no rows.
        JsonObject sent = filter(history);
        assertEquals("bid/Close/Loose/KALYANI MORNING", sent.get("mode").getAsString() + "/" + sent.get("typef").getAsString() + "/"
                + sent.get("statusf").getAsString() + "/" + sent.get("gamef").getAsString());
        assertEquals(List.of(), rows(history, R.id.remark));

        // A second click unchecks Loose, so statusf is sent empty and the Close bet in KALYANI
        // MORNING comes back.
        click(history, R.id.checkBoxLoose);
        assertEquals("", filter(history).get("statusf").getAsString());
        assertEquals(List.of("KALYANI MORNING - Single Digit - 7 - Close"), rows(history, R.id.remark));

        ((Spinner) history.findViewById(R.id.spinner_games)).setSelection(0);
        // Position 0, All Games, sends an empty gamef. Checking Open clears Close, so only the
        // open KALYANI DAY bet is listed.
        click(history, R.id.checkBoxOpen);
        assertFalse(checked(history, R.id.checkBoxClose));
        sent = filter(history);
        assertEquals("Open//", sent.get("typef").getAsString() + "/" + sent.get("statusf").getAsString() + "/" + sent.get("gamef").getAsString());
        assertEquals(List.of("KALYANI DAY - Single Digit - 5 - Open"), rows(history, R.id.remark));
    }

    /** Starline and Gali Desawar bid histories list only their own bids and markets; starline hides the open/close choice. */
    @Test
    public void starlineAndGaliHistories() throws Exception {
        home();
        // One main, one starline and one Gali bet; each history must list only its own kind.
        bid(false, "1", "KALYANI DAY", "open", "5", "");
        bid(false, "1", "STAR ONE", "open", "3", "");
        bid(true, "2", "GALI", "", "47", "");
        History star = open(R.id.starlinebid);
        // typehide holds the open/close choice: hidden for starline, visible for Gali.
        assertEquals(View.GONE, star.findViewById(R.id.typehide).getVisibility());
        assertEquals(List.of("All Games", "STAR ONE", "STAR TWO"), games(star));
        assertEquals(List.of("STAR ONE - Single Digit - 3 - Open"), rows(star, R.id.remark));
        History gali = open(R.id.galidesawarbidd);
        assertEquals(View.VISIBLE, gali.findViewById(R.id.typehide).getVisibility());
        assertEquals(List.of("All Games", "GALI", "DESAWAR"), games(gali));
        // Gali rows carry no session suffix, only the market, Digit and the number.
        assertEquals(List.of("GALI - Digit - 47"), rows(gali, R.id.remark));
    }

    /** Winning History and the funds' Add Fund History list the seeded credit rows, without the bid filter; an HTTP error leaves an empty list. */
    @Test
    public void winningAndDepositHistories() throws Exception {
        home();
        History winning = open(R.id.winng);
        assertEquals("Winning History", text(winning, R.id.name));
        assertEquals(View.GONE, winning.findViewById(R.id.filtmain).getVisibility());
        // Winning History has no filter button and shows one credit row, although no win was
        // placed in this test.
        assertEquals(List.of("Win KALYANI NIGHT - Jodi - 68"), rows(winning, R.id.remark));
        assertEquals(List.of("Credit 950.00"), rows(winning, R.id.amounts));

        // The funds screen's img8 opens the deposit history, waited on the same way as open.
        activityfund funds = start(activityfund.class);
        click(funds, R.id.img8);
        History deposit = follow(funds, History.class);
        idleUntil(() -> ((RecyclerView) deposit.findViewById(R.id.recycler_view)).getAdapter() != null);
        assertEquals("Add Fund History", text(deposit, R.id.name));
        assertEquals(List.of("Deposit (opening balance)"), rows(deposit, R.id.remark));
        assertEquals(List.of("Credit 3850.00"), rows(deposit, R.id.amounts));
        List<JsonObject> sent = backend.requests("payment.php");
        // payment.php received mode winning first, then deposit, in the order the screens opened.
        assertEquals("winning/deposit", sent.get(0).get("mode").getAsString() + "/" + sent.get(1).get("mode").getAsString());
        // After serverErrors the only sign the request ended is the progress view going away, and
        // the list gets no adapter. This History is started without a para extra.
        serverErrors();
        History failed = start(History.class, new Intent().putExtra("type", "Winning History").putExtra("types", "winning"));
        idleUntil(() -> failed.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertNull(((RecyclerView) failed.findViewById(R.id.recycler_view)).getAdapter());
    }
}
