/*
 * Exercises the deposit flow: GatewayActivity's preset buttons and amount field, its limit checks
 * on Submit, the WebViewActivityes pay page it opens, and the way back through the page's
 * JavaScript bridge. Each test calls home() before starting the gateway, and the checks compare
 * what the screens show and send with the backend's mobile, url and wallet and the stored token.
 */
package com.zenvetec.bbmrafkalyani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.zenvetec.bbmrafkalyani.storage.ShareprefManager;

import org.junit.Test;

public class GatewayTest extends AppTestBase {

    /** Presets fill the amount; Submit opens the pay page with token, mobile, subdomain and amount; its close returns to the gateway. */
    @Test
    public void depositOpensPayPageAndReturns() throws Exception {
        home();
        GatewayActivity g = start(GatewayActivity.class);
        // 5000 is the wallet figure, the same value the final check expects after the page closes.
        assertEquals("5000", text(g, R.id.pointss));
        int[] ids = {R.id.payment1, R.id.payment2, R.id.payment3, R.id.payment4, R.id.payment5, R.id.payment6};
        String[] amounts = {"500", "1000", "2000", "5000", "10000", "20000"};
        // Each preset click must overwrite the amount field, so payment1 to payment6 give 500 up
        // to 20000 in order.
        for (int i = 0; i < ids.length; i++) {
            click(g, ids[i]);
            assertEquals(amounts[i], text(g, R.id.amount));
        }
        // payment3 leaves 2000 in the field, which Submit forwards as the amount extra and the
        // mobile as username.
        click(g, R.id.payment3);
        click(g, R.id.submit);
        Intent intent = started(g, WebViewActivityes.class);
        assertEquals("2000", intent.getStringExtra("amount"));
        assertEquals(backend.mobile(), intent.getStringExtra("username"));

        // The captured intent is replayed to start the web screen, so the page address is built
        // only from those extras and the stored token.
        WebViewActivityes web = start(WebViewActivityes.class, intent);
        WebView view = web.findViewById(R.id.webview);
        String url = shadowOf(view).getLastLoadedUrl();
        Uri uri = Uri.parse(url);
        // Text before the first ? must be the backend URL plus pay/index.php. The query must carry
        // the stored token, the mobile, the fixed subdomain bbmrafkalyani and the amount.
        assertEquals(backend.url() + "pay/index.php", url.substring(0, url.indexOf('?')));
        assertEquals(ShareprefManager.getExamData("TOKEN", web), uri.getQueryParameter("token"));
        assertEquals(backend.mobile(), uri.getQueryParameter("mobile"));
        assertEquals("bbmrafkalyani", uri.getQueryParameter("subdomain"));
        assertEquals("2000", uri.getQueryParameter("amount"));

        ((JavaScriptInterface) shadowOf(view).getJavascriptInterface("AndroidInterface")).closeWebView();
        // closeWebView is called directly on the object registered as AndroidInterface. Idling the
        // main looper runs any work it posted, so the launch of the gateway screen can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        started(web, GatewayActivity.class);
        // Closing the page leaves the backend wallet at 5000.
        assertEquals(5000, backend.wallet());
    }

    /** Empty, below-minimum and above-maximum amounts are refused with a Toast; the limits themselves pass; back goes home. */
    @Test
    public void depositLimits() throws Exception {
        home();
        GatewayActivity g = start(GatewayActivity.class);
        // Each case pairs an input with its exact toast: empty, 99 just under the 100 minimum, and
        // 50001 just over the 50000 maximum. None may start an activity.
        String[][] refused = {{"", "Fill points"}, {"99", "Minimum Deposit points is 100 Rs"}, {"50001", "Maximum Deposit points is 50000 Rs"}};
        for (String[] c : refused) {
            type(g, R.id.amount, c[0]);
            click(g, R.id.submit);
            assertEquals(c[1], toast());
            assertNull(shadowOf(g).getNextStartedActivity());
        }
        // The bounds 100 and 50000 themselves are accepted, so both limits are inclusive.
        for (String ok : new String[] {"100", "50000"}) {
            type(g, R.id.amount, ok);
            click(g, R.id.submit);
            assertEquals(ok, started(g, WebViewActivityes.class).getStringExtra("amount"));
        }
        click(g, R.id.back);
        started(g, Main_Screen.class);
    }

    /** The home screen's notice shows in mtextdiv; with extra1 empty the deposit box extra3 shows and extra2 is hidden, and the reverse. */
    @Test
    public void notices() throws Exception {
        home();
        GatewayActivity g = start(GatewayActivity.class);
        // With the home screen's defaults the notice box shows the backend's text, and extra1
        // counts as empty, so extra3 shows and extra2 is hidden.
        assertEquals(View.VISIBLE, g.findViewById(R.id.mtextdiv).getVisibility());
        assertEquals("Deposits are not available in the test build.", text(g, R.id.mtext));
        assertEquals(View.VISIBLE, g.findViewById(R.id.extra3).getVisibility());
        assertEquals(View.GONE, g.findViewById(R.id.extra2).getVisibility());

        // A non-empty extra1 and an empty notification1 are stored before a fresh screen starts.
        // That flips all three views: the empty notice hides mtextdiv, and extra1 hides extra3 and
        // shows extra2.
        ShareprefManager.setExamData("extra1", "x", g);
        ShareprefManager.setExamData("notification1", "", g);
        g = start(GatewayActivity.class);
        assertEquals(View.GONE, g.findViewById(R.id.mtextdiv).getVisibility());
        assertEquals(View.GONE, g.findViewById(R.id.extra3).getVisibility());
        assertEquals(View.VISIBLE, g.findViewById(R.id.extra2).getVisibility());
    }
}
