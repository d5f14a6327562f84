/*
 * Follows the chart links from the home list through the chartsss market list to webactivity,
 * checking the extras each step carries and the URL the WebView finally loads. It also checks that
 * the chart list's loader ends both on a refused session and on an HTTP error.
 */
package com.zenvetec.bbmrafkalyani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ChartsTest extends AppTestBase {

    /**
     * Robolectric's WebView shadow records the last URL handed to the WebView, so the test reads
     * what would have loaded without any network.
     */
    private static String chartUrl(webactivity w) {
        return shadowOf((WebView) w.findViewById(R.id.webVieww)).getLastLoadedUrl();
    }

    /** The home chart link opens the chart list of the main markets, whose jodi and panel links load that market's jodi and pana chart pages. */
    @Test
    public void chartLinksOpenTheMarketsCharts() throws Exception {
        Main_Screen home = home();
        row(home, R.id.recycler_view, 1).findViewById(R.id.chart).performClick();
        Intent fromHome = started(home, chartsss.class);
        assertEquals("KALYANI DAY", fromHome.getStringExtra("gamename"));
        chartsss charts = start(chartsss.class, fromHome);

        String[] names = {"KALYANI MORNING", "KALYANI DAY", "KALYANI NIGHT", "KALYANI SUNDAY"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) row(charts, R.id.recycler_view, i).findViewById(R.id.gamename)).getText().toString());
        }
        List<JsonObject> asked = backend.requests("dashboard.php");
        // The chart list asks dashboard.php with an empty mode, unlike GaliDesawar's
        // "Galidisswar".
        assertEquals("", asked.get(asked.size() - 1).get("mode").getAsString());

        row(charts, R.id.recycler_view, 1).findViewById(R.id.jodis).performClick();
        Intent jodi = started(charts, webactivity.class);
        assertEquals("KALYANI DAY", jodi.getStringExtra("gamename"));
        String url = chartUrl(start(webactivity.class, jodi));
        // The space in the market name arrives encoded as %20 at the end of the URL.
        assertTrue(url, url.startsWith("https://charts.example/jodi") && url.endsWith("market=KALYANI%20DAY"));

        row(charts, R.id.recycler_view, 2).findViewById(R.id.panels).performClick();
        Intent pana = started(charts, webactivity.class);
        // The panel link carries the name under "gamenames", not the "gamename" key the jodi link
        // uses.
        assertEquals("KALYANI NIGHT", pana.getStringExtra("gamenames"));
        url = chartUrl(start(webactivity.class, pana));
        assertTrue(url, url.startsWith("https://charts.example/pana") && url.endsWith("market=KALYANI%20NIGHT"));
    }

    /**
     * Reads each grid cell's background colour in child order. Every cell must have a
     * ColorDrawable background, or the cast fails.
     */
    private static List<Integer> loaderColors(chartsss charts) {
        GridLayout grid = charts.findViewById(R.id.loaderGrid);
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            colors.add(((ColorDrawable) grid.getChildAt(i).getBackground()).getColor());
        }
        return colors;
    }

    /** The loader ends when the backend refuses the session or answers with an HTTP error, and stops cycling once hidden. */
    @Test
    public void loaderEndsOnRefusalAndError() {
        // Started without an intent: the backend refuses this session, which must still hide the
        // loader.
        chartsss refused = start(chartsss.class);
        idleUntil(() -> refused.findViewById(R.id.progress).getVisibility() == View.GONE);
        serverErrors();
        chartsss failed = start(chartsss.class);
        idleUntil(() -> failed.findViewById(R.id.progress).getVisibility() == View.GONE);
        // Samples the colours after 300 ms and again 600 ms later. Equal lists show that the cells
        // stopped changing once the loader was hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        List<Integer> stopped = loaderColors(failed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(stopped, loaderColors(failed));
    }
}
