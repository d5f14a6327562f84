/*
 * Smoke-tests every activity declared in the app's manifest. Each activity is built through
 * Robolectric with the extras its callers pass, and it must either put content in its window or
 * finish itself. extras() turns alternating key/value strings into an Intent, and the callers map
 * stores those intents by class name. Screens that are not in the map get an empty Intent.
 */
package com.zenvetec.bbmrafkalyani;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ScreensTest extends AppTestBase {

    /**
     * Keys sit at even indexes and each value at the following odd index; an odd count throws.
     */
    private static Intent extras(String... pairs) {
        Intent intent = new Intent();
        for (int i = 0; i < pairs.length; i += 2) {
            intent.putExtra(pairs[i], pairs[i + 1]);
        }
        return intent;
    }

    /** Every activity of the manifest opens with the extras its callers pass, and its layout inflates. */
    @Test
    public void everyScreenOpens() throws Exception {
        home();
        Map<String, Intent> callers = new HashMap<>();
        // One shared set of bet extras for the seven game entry screens in the loop below.
        String[] bet = {"game", "1", "starlines", "no", "opentime", "23:00", "closetime", "23:30", "disable", "enable", "gamename", "KALYANI MORNING"};
        for (Class<?> screen : new Class<?>[] {singledigit.class, singledigitbulk.class, singlepanabulk.class, doublepanabulk.class, jodibulk.class, spdptp.class, GameFinal.class}) {
            callers.put(screen.getName(), extras(bet));
        }
        callers.put(GameStage.class.getName(), extras("gamename", "KALYANI DAY", "opentime", "11:00", "closetime", "14:00", "para", "0"));
        callers.put(GGameStage.class.getName(), extras("gamename", "GALI", "opentime", "11:00", "closetime", "14:00"));
        callers.put(NewGameFinal.class.getName(), extras("game", "1", "gamename", "GALI", "opentime", "11:00", "closetime", "14:00", "disabled", "enable", "maxtime", "", "gamenamehindi", ""));
        callers.put(History.class.getName(), extras("type", "Bid History", "types", "bid", "para", "0"));
        callers.put(PaymentPage.class.getName(), extras("nameapp", "Add Paytm", "appid", "1"));
        callers.put(WebViewActivityes.class.getName(), extras("amount", "500", "username", backend.mobile()));
        callers.put(webactivity.class.getName(), extras("gamename", "KALYANI DAY"));
        Intent chart = extras("gamename", "KALYANI DAY");
        // Chart is given an empty list extra, so it has to open with no entries.
        chart.putExtra("list", new ArrayList<String>());
        callers.put(Chart.class.getName(), chart);

        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // A lower bound on the number of declared activities, so a short activity list fails here
        // instead of letting the loop pass over too few screens.
        assertTrue(activities.length >= 29);
        for (ActivityInfo info : activities) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(info.name);
            // getOrDefault returns the stored Intent itself, which setClass then changes. Each
            // class name appears once in the manifest, so no stored intent is used twice.
            Intent intent = callers.getOrDefault(info.name, new Intent());
            intent.setClass(RuntimeEnvironment.getApplication(), screen);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            // An activity that finishes during setup passes even with an empty content view. The
            // class name is in the message so that a failure names the screen.
            assertTrue(info.name + " shows its screen", content.getChildCount() > 0 || activity.isFinishing());
        }
    }
}
