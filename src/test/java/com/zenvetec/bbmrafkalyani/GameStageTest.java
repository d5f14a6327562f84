/*
 * Drives GameStage and GGameStage under Robolectric. Each screen is started with an intent
 * carrying a market name, open and close times and a mode flag, and its buttons are clicked to see
 * which bet screen opens and with which extras. Times are built relative to the current clock, so
 * the same screens are checked before open, between open and close, and after close. BUTTONS links
 * each button to its expected screen, game code and whether it stays playable after open; opens
 * checks a launch and timeUp checks a refusal with no launch.
 */
package com.zenvetec.bbmrafkalyani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class GameStageTest extends AppTestBase {

    /** Button, screen, game code, and whether it stays open after the open time (until the close time). */
    private static final Object[][] BUTTONS = {
            {R.id.single, singledigit.class, "1", true}, {R.id.img2, singlepanabulk.class, "3", true},
            {R.id.img3, doublepanabulk.class, "4", true}, {R.id.img4, spdptp.class, "5", true},
            {R.id.img5, GameFinal.class, "6", false}, {R.id.img6, GameFinal.class, "7", false},
            {R.id.img7, jodibulk.class, "2", false}, {R.id.img8, singledigitbulk.class, "1", true},
            {R.id.img9, singlepanabulk.class, "3", true}, {R.id.img10, doublepanabulk.class, "4", true},
            {R.id.img11, spdptp.class, "5", true}, {R.id.img12, jodibulk.class, "2", false},
            {R.id.img13, spdptp.class, "2", false}, {R.id.img14, spdptp.class, "5", true},
            {R.id.img15, singlepanabulk.class, "3", true}, {R.id.img16, doublepanabulk.class, "4", true}};

    /**
     * Formats the clock reading hours hours from now as HH:mm, for example at(-1) at 10:30 gives
     * 09:30. The long literal keeps the multiplication in long arithmetic.
     */
    private static String at(int hours) {
        return new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + hours * 3_600_000L));
    }

    /**
     * Every stage uses the name KALYANI MORNING, which opens later expects to see forwarded; para
     * is passed as given, "0" for a normal market and "1" for starline here.
     */
    private static GameStage stage(String open, String close, String para) {
        Intent intent = new Intent();
        intent.putExtra("gamename", "KALYANI MORNING");
        intent.putExtra("opentime", open);
        intent.putExtra("closetime", close);
        intent.putExtra("para", para);
        return start(GameStage.class, intent);
    }

    /**
     * The cast of button[1] is unchecked because the table stores classes as Object. One click
     * must launch the row's screen with its game code, the stage's name and times forwarded
     * unchanged, and the starlines and disable flags the caller expects for the mode and time
     * window.
     */
    @SuppressWarnings("unchecked")
    private static void opens(GameStage stage, Object[] button, String open, String close, String starlines, String disable) {
        click(stage, (int) button[0]);
        Intent intent = started(stage, (Class<? extends Activity>) button[1]);
        assertEquals(button[2], intent.getStringExtra("game"));
        assertEquals("KALYANI MORNING", intent.getStringExtra("gamename"));
        assertEquals(open, intent.getStringExtra("opentime"));
        assertEquals(close, intent.getStringExtra("closetime"));
        assertEquals(starlines, intent.getStringExtra("starlines"));
        assertEquals(disable, intent.getStringExtra("disable"));
    }

    /**
     * A refused click must show exactly the Time Up ! toast and leave no started activity pending,
     * so a screen launched alongside the toast still fails.
     */
    private static void timeUp(GameStage stage, Object[] button) {
        click(stage, (int) button[0]);
        assertEquals("Time Up !", toast());
        assertNull(shadowOf(stage).getNextStartedActivity());
    }

    /** Before the open time every button opens its bet screen with its game code and the open session enabled. */
    @Test
    public void everyButtonOpensItsGameBeforeOpenTime() {
        // Open in one hour and close in three puts now before open, so all sixteen rows must
        // launch with disable set to enable.
        String open = at(1), close = at(3);
        GameStage stage = stage(open, close, "0");
        assertEquals("KALYANI MORNING", text(stage, R.id.namee));
        for (Object[] button : BUTTONS) {
            opens(stage, button, open, close, "no", "enable");
        }
    }

    /** After the open time only the close-session games open, with the open session disabled; after the close time every button says time is up. */
    @Test
    public void runningAndClosedMarketsLimitTheGames() {
        // Open an hour ago and close in two hours puts now inside the session: rows with a true
        // fourth column still launch but with disable set to disable, and the rest refuse.
        String open = at(-1), close = at(2);
        GameStage running = stage(open, close, "0");
        for (Object[] button : BUTTONS) {
            if ((boolean) button[3]) {
                opens(running, button, open, close, "no", "disable");
            } else {
                timeUp(running, button);
            }
        }
        // Both times lie in the past, so every row must refuse, including those that launched on
        // the running market.
        GameStage closed = stage(at(-3), at(-1), "0");
        for (Object[] button : BUTTONS) {
            timeUp(closed, button);
        }
    }

    /** Starline mode hides the sangam and jodi games and marks the bets it opens as starline. */
    @Test
    public void starlineHidesGamesAndMarksBets() {
        String open = at(1), close = at(3);
        GameStage stage = stage(open, close, "1");
        // img5, img6 and img7 are table rows; extra and extra2 are other views that starline mode
        // also hides.
        for (int id : new int[] {R.id.img5, R.id.img6, R.id.img7, R.id.extra, R.id.extra2}) {
            assertEquals(View.GONE, stage.findViewById(id).getVisibility());
        }
        // isShown is false when the view or any ancestor is not visible, so hidden rows are
        // skipped rather than checked for refusal. The expected 12 of 16 counts every row hidden
        // directly or through a hidden parent.
        int shown = 0;
        for (Object[] button : BUTTONS) {
            if (stage.findViewById((int) button[0]).isShown()) {
                opens(stage, button, open, close, "yes", "enable");
                shown++;
            }
        }
        assertEquals(12, shown);
    }

    /** Gali's game stage opens NewGameFinal for each of its games, handing on the market's open and close times; after the close time it says time is up. */
    @Test
    public void galiStageOpensNewGameFinalWithTimes() {
        // GGameStage gets no para extra, and its buttons still launch after the open time. Only
        // three buttons are checked, sending codes 8, 9 and 10 to NewGameFinal.
        String open = at(-1), close = at(2);
        Intent in = new Intent();
        in.putExtra("gamename", "GALI");
        in.putExtra("opentime", open);
        in.putExtra("closetime", close);
        GGameStage stage = start(GGameStage.class, in);
        String[] games = {"8", "9", "10"};
        int[] ids = {R.id.single, R.id.img2, R.id.img7};
        for (int i = 0; i < ids.length; i++) {
            click(stage, ids[i]);
            Intent intent = started(stage, NewGameFinal.class);
            assertEquals(games[i], intent.getStringExtra("game"));
            assertEquals("GALI", intent.getStringExtra("gamename"));
            assertEquals(open, intent.getStringExtra("opentime"));
            assertEquals(close, intent.getStringExtra("closetime"));
        }
        // Both times are in the past here, so each of the three buttons must refuse.
        GGameStage closed = start(GGameStage.class, new Intent().putExtra("gamename", "GALI").putExtra("opentime", at(-3)).putExtra("closetime", at(-1)));
        for (int id : ids) {
            click(closed, id);
            assertEquals("Time Up !", toast());
            assertNull(shadowOf(closed).getNextStartedActivity());
        }
    }
}
