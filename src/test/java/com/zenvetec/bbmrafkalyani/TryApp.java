/*
 * Runs the app by hand under Robolectric against a locally started Backend and prints each
 * screen's visible views to standard output. run() points the app at the backend through the
 * api.url system property, builds MainActivity, follows its queued intent to Login and prints
 * Login. Only when a mobile property is given does it fill in the form, wait for the next activity
 * and print Main_Screen once its wallet text appears. The finally block stops the backend and
 * clears api.url on every path out of run().
 */
package com.zenvetec.bbmrafkalyani;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.Backend;

/**
 * Not a test: starts the app for a person, on the backend stand-in, and prints its screens.
 *   mvn -q test -Dtest=TryApp [-Dmobile=... -Dpassword=...]
 * With the seeded user's mobile and password it logs in and prints the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TryApp {
    @Test
    public void run() throws Exception {
        Backend backend = Backend.start();
        System.setProperty("api.url", backend.url());
        try {
            Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Login is built from the intent MainActivity queued, so it starts with whatever
            // MainActivity put in that intent.
            Login login = Robolectric.buildActivity(Login.class, shadowOf(main).getNextStartedActivity()).setup().get();
            show(login);
            String mobile = System.getProperty("mobile");
            if (mobile == null) {
                return;
            }
            ((TextView) login.findViewById(R.id.num_input)).setText(mobile);
            ((TextView) login.findViewById(R.id.num_input2)).setText(System.getProperty("password", ""));
            login.findViewById(R.id.send_otp_btn).performClick();
            Intent next = null;
            // Polls at most 500 times, with about 10 ms of sleep per pass (roughly 5 s in all).
            // Each pass idles the main looper so posted callbacks run, then checks for a started
            // activity.
            for (int i = 0; i < 500 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
                next = shadowOf(login).getNextStartedActivity();
            }
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            // No started activity means the login failed or the wait ran out; the toast printed
            // above shows which.
            if (next == null) {
                return;
            }
            Main_Screen home = Robolectric.buildActivity(Main_Screen.class, next).setup().get();
            TextView wallet = home.findViewById(R.id.wallet);
            // The same bounded wait, which ends once the wallet text is filled.
            for (int i = 0; i < 500 && wallet.getText().length() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            show(home);
        } finally {
            backend.stop();
            System.clearProperty("api.url");
        }
    }

    private static void show(Activity activity) {
        System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
        dump(activity.getWindow().getDecorView(), "");
    }

    private static void dump(View v, String indent) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only positive ids are looked up, so a view without an id gets no name.
        String id = v.getId() > 0 ? "#" + v.getResources().getResourceEntryName(v.getId()) : "";
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0 ? " \"" + ((TextView) v).getText() + "\"" : "";
        // Views with neither an id nor text are not printed, but their children are still visited,
        // and indentation grows by one step per level either way.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + v.getClass().getSimpleName() + id + text);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
