/*
 * Checks the home screen Main_Screen against the dashboard.php reply the backend serves: what it
 * stores in preferences, what its two market lists show and where its buttons lead. dashboard
 * fetches that reply over HttpURLConnection with the stored token, so expected values come from
 * the backend rather than constants. The play checks need the stored lists to match the on-screen
 * rows by position. The last test covers an unknown token and an HTTP error.
 */
package com.zenvetec.bbmrafkalyani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvetec.bbmrafkalyani.model.DashboardGame;
import com.zenvetec.bbmrafkalyani.storage.ShareprefManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

public class HomeTest extends AppTestBase {

    /**
     * Sends a JSON body holding only the token, as UTF-8; setDoOutput makes it a POST. The whole
     * reply is parsed as one object, and an error status makes getInputStream throw.
     */
    private JsonObject dashboard(Activity home) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("token", ShareprefManager.getExamData("TOKEN", home));
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "dashboard.php").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * The name is read from the gamename1 text of the row at that position in the given list.
     */
    private static String name(Activity home, int list, int position) {
        return ((TextView) row(home, list, position).findViewById(R.id.gamename1)).getText().toString();
    }

    private static void play(Activity home, int list, int position) {
        row(home, list, position).findViewById(R.id.play).performClick();
    }

    /** Home stores the settings, limits and market lists the backend sent, shows the wallet and lists the main and starline markets. */
    @Test
    public void homeStoresSettingsAndListsMarkets() throws Exception {
        Main_Screen home = home();
        // limits is the first element of the data array, which holds the betting limits.
        JsonObject sent = dashboard(home), limits = sent.getAsJsonArray("data").get(0).getAsJsonObject();
        // Each pair is a preference key, then a reply field. These share names, while the limit
        // keys below are renamed, for example MDA comes from mad and WOPEN from wot.
        String[][] settings = {{"wallet", "wallet"}, {"call", "call"}, {"whatsapp", "whatsapp"}, {"email", "email"},
                {"notification1", "notification1"}, {"digit11", "digit11"}, {"panna33", "panna33"}, {"star44", "star44"}};
        for (String[] s : settings) {
            // The key is the assertion message, so a failure names the setting.
            assertEquals(s[0], sent.get(s[1]).getAsString(), ShareprefManager.getExamData(s[0], home));
        }
        String[][] limit = {{"MD", "md"}, {"MDA", "mad"}, {"MW", "mw"}, {"MAW", "maw"}, {"MB", "mbt"}, {"MAB", "mabt"}, {"WOPEN", "wot"}, {"WCLOSE", "wct"}};
        for (String[] s : limit) {
            assertEquals(s[0], limits.get(s[1]).getAsString(), ShareprefManager.getExamData(s[0], home));
        }
        // gamelist, gamelist2 and gamelist3 come from game, game2 and game3. Each stored list must
        // keep the reply's length and order, checked field by field.
        String[][] lists = {{"gamelist", "game"}, {"gamelist2", "game2"}, {"gamelist3", "game3"}};
        for (String[] l : lists) {
            List<DashboardGame> stored = ShareprefManager.getList(l[0], home);
            JsonArray markets = sent.getAsJsonArray(l[1]);
            assertEquals(markets.size(), stored.size());
            for (int i = 0; i < markets.size(); i++) {
                JsonObject m = markets.get(i).getAsJsonObject();
                DashboardGame g = stored.get(i);
                assertEquals(m.get("game_name").getAsString(), g.getGame_name());
                assertEquals(m.get("open_time").getAsString(), g.getOpen_time());
                assertEquals(m.get("close_time").getAsString(), g.getClose_time());
                assertEquals(m.get("market_status").getAsString(), g.getMarket_status());
            }
        }
        // The wallet text must show the seeded 5000.
        assertEquals("5000", text(home, R.id.wallet));
        String[] main = {"KALYANI MORNING", "KALYANI DAY", "KALYANI NIGHT", "KALYANI SUNDAY"};
        // The main list must show exactly the four KALYANI markets in this order, and starline
        // exactly two.
        assertEquals(main.length, ((RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        for (int i = 0; i < main.length; i++) {
            assertEquals(main[i], name(home, R.id.recycler_view, i));
        }
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.starline)).getAdapter().getItemCount());
        assertEquals("STAR ONE", name(home, R.id.starline, 0));
        assertEquals("STAR TWO", name(home, R.id.starline, 1));
    }

    /** Play on a closed or holiday market says it is closed; on an open market or starline it opens GameStage with the market's times and mode. */
    @Test
    public void playOpensGameStageOnlyForOpenMarkets() throws Exception {
        Main_Screen home = home();
        // Positions 2 and 3 of the main list and 1 of starline only toast that the market is
        // closed.
        play(home, R.id.recycler_view, 2);
        assertEquals("KALYANI NIGHT Market is Closed", toast());
        play(home, R.id.recycler_view, 3);
        assertEquals("KALYANI SUNDAY Market is Closed", toast());
        play(home, R.id.starline, 1);
        assertEquals("STAR TWO Market is Closed", toast());

        // Each row holds a list id, a position, a preference list and the expected para. The
        // expected extras come from the stored market at the same position, so screen order and
        // preference order must agree.
        Object[][] open = {{R.id.recycler_view, 1, "gamelist", "0"}, {R.id.starline, 0, "gamelist3", "1"}};
        for (Object[] o : open) {
            play(home, (int) o[0], (int) o[1]);
            Intent intent = started(home, GameStage.class);
            DashboardGame market = ShareprefManager.getList((String) o[2], home).get((int) o[1]);
            assertEquals(market.getGame_name(), intent.getStringExtra("gamename"));
            assertEquals(market.getOpen_time(), intent.getStringExtra("opentime"));
            assertEquals(market.getClose_time(), intent.getStringExtra("closetime"));
            assertEquals(o[3], intent.getStringExtra("para"));
        }
        // These pin the positions to KALYANI DAY and STAR ONE, so the loop above checked the
        // intended markets.
        assertEquals("KALYANI DAY", ShareprefManager.getList("gamelist", home).get(1).getGame_name());
        assertEquals("STAR ONE", ShareprefManager.getList("gamelist3", home).get(0).getGame_name());
    }

    /** Each home entry opens its screen. */
    @Test
    public void homeEntriesOpenTheirScreens() throws Exception {
        // signIn is used instead of home(), and each entry pairs a view id with the screen its
        // click must launch.
        signIn();
        Main_Screen home = start(Main_Screen.class);
        Object[][] entries = {{R.id.bids, bidd.class}, {R.id.passbook, activitypassbook.class}, {R.id.funds, activityfund.class},
                {R.id.gali, GaliDesawar.class}, {R.id.rates, GameRates.class}, {R.id.howplay, HowPlay.class},
                {R.id.contact, Contactus.class}, {R.id.statement, WithdrawStatement.class}};
        for (Object[] e : entries) {
            click(home, (int) e[0]);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) e[1];
            started(home, screen);
        }
    }

    /** A token the backend does not know shows the backend's message and lists nothing; an HTTP error shows no connection. */
    @Test
    public void unknownSessionShowsBackendMessage() {
        // The token is unknown to the backend but the mobile is real. The backend's message shows
        // as a toast, the list gets no adapter, gamelist is stored empty and no wallet is stored.
        ShareprefManager.setExamData("TOKEN", "not-a-session", org.robolectric.RuntimeEnvironment.getApplication());
        ShareprefManager.setExamData("USERNAME", backend.mobile(), org.robolectric.RuntimeEnvironment.getApplication());
        Main_Screen home = start(Main_Screen.class);
        assertEquals("Session expired, please login again", toast());
        assertNull(((RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter());
        assertTrue(ShareprefManager.getList("gamelist", home).isEmpty());
        assertNull(ShareprefManager.getExamData("wallet", home));
        // With server errors on, a second start shows the connection toast instead of the session
        // message.
        serverErrors();
        start(Main_Screen.class);
        assertEquals("No Internet Connection !", toast());
    }
}
