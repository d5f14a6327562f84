package com.zenvetec.bbmrafkalyani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.bbmrafkalyani.api.RetrofitClient;
import com.zenvetec.bbmrafkalyani.api.api;
import com.zenvetec.bbmrafkalyani.model.DashboardGame;
import com.zenvetec.bbmrafkalyani.model.LoginResponse;
import com.zenvetec.bbmrafkalyani.model.Login_SendData;
import com.zenvetec.bbmrafkalyani.storage.ShareprefManager;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.Backend;

/** Runs each test against a fresh backend stand-in, with the local clock near noon (the screens compare "HH:mm"). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Backend backend;
    private TimeZone zone;

    @Before
    public void startBackend() throws Exception {
        zone = TimeZone.getDefault();
        // The offset makes the local hour 12. At UTC 03:xx it is +9; at 20:xx it is -8. Every
        // result stays within ZoneOffset's range.
        int utcHour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
        // The default zone drives Calendar.getInstance in GameFinal and LocalTime.now in openBet.
        TimeZone.setDefault(TimeZone.getTimeZone(java.time.ZoneOffset.ofHours(12 - utcHour)));
        backend = Backend.start();
        // Set after start so the backend's URL is known. RetrofitClient reads this property on
        // every request.
        System.setProperty("api.url", backend.url());
    }

    @After
    public void stopBackend() {
        // The property is cleared and the zone restored so later tests start from the defaults.
        backend.stop();
        System.clearProperty("api.url");
        TimeZone.setDefault(zone);
    }

    /** Points the app at a path where the backend answers every call with an HTTP error (404) and no body. */
    void serverErrors() {
        // This takes effect on the next request, because getRetrofit reads the property each time.
        System.setProperty("api.url", backend.url() + "down/");
    }

    /** Idles the main Looper (where Retrofit posts its callbacks) until the condition holds. */
    static void idleUntil(BooleanSupplier condition) {
        // Gives up after 10 seconds. Retrofit calls finish on another thread, so the loop sleeps
        // between idles until their callbacks are posted.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting on the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Idles until a new Toast shows, and returns its text. */
    static String toast() {
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        // The reset makes the next toast() wait for a new toast instead of returning this one.
        ShadowToast.reset();
        return text;
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        // setup() takes the activity through create, start and resume, so onCreate's requests are
        // already enqueued.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The intent the activity started last, checked to open the given screen. */
    static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen the activity started last, as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // The started intent keeps its extras, so the screen opens with what the app passed.
        return start(screen, started(from, screen));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The item view at a position of a list, once its adapter has it, laid out on a tall screen. */
    static View row(Activity activity, int list, int position) {
        RecyclerView rv = activity.findViewById(list);
        idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        // Unbounded height lays out every row, so the holder at the given position exists instead
        // of being null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1000, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** One field of every row of the screen's recycler_view, each bound by the list's own adapter. */
    @SuppressWarnings("unchecked")
    static List<String> rows(Activity activity, int field) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter() != null);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position is bound into a new holder, so rows are read without any layout.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(((TextView) holder.itemView.findViewById(field)).getText().toString());
        }
        return out;
    }

    /** Opens a bet screen of a stored main market with the extras GameStage passes. */
    static <T extends Activity> T openBet(Class<T> screen, String game, String market) {
        for (DashboardGame m : ShareprefManager.getList("gamelist", RuntimeEnvironment.getApplication())) {
            if (m.getGame_name().equals(market)) {
                // "disable" is "enable" only while the local time is before the market's open
                // time.
                boolean ahead = LocalTime.now().isBefore(LocalTime.parse(m.getOpen_time()));
                T activity = start(screen, new Intent().putExtra("game", game).putExtra("starlines", "no")
                        .putExtra("opentime", m.getOpen_time()).putExtra("closetime", m.getClose_time())
                        .putExtra("disable", ahead ? "enable" : "disable").putExtra("gamename", market));
                // Toasts raised during startup are cleared, so tests see only toasts caused by
                // their own actions.
                shadowOf(Looper.getMainLooper()).idle();
                ShadowToast.reset();
                return activity;
            }
        }
        throw new AssertionError("no market " + market);
    }

    /** Logs the seeded user in through the backend and stores the token as Login does. */
    void signIn() throws Exception {
        LoginResponse login = RetrofitClient.getRetrofit().create(api.class)
                .LOGIN_RESPONSE_CALL(new Login_SendData(backend.mobile(), backend.password(), null)).execute().body();
        ShareprefManager.setExamData("TOKEN", login.getToken(), RuntimeEnvironment.getApplication());
        ShareprefManager.setExamData("USERNAME", backend.mobile(), RuntimeEnvironment.getApplication());
    }

    /** Signs in and opens the home screen, which stores the settings the other screens read. */
    Main_Screen home() throws Exception {
        signIn();
        Main_Screen home = start(Main_Screen.class);
        // The same dashboard callback stores WCLOSE, the other settings and the game lists, so
        // once WCLOSE is set, all of them are stored.
        idleUntil(() -> ShareprefManager.getExamData("WCLOSE", home) != null);
        return home;
    }
}
