/*
 * Activity where the user enters bets in one of three modes and posts them to a server before a
 * close time passed in by the launching Intent. onCreate reads the time values from the Intent and
 * starts countdown timers that redraw the remaining time every second. 100 ms later it inflates a
 * grid of 120 amount fields and wires up the controls for all three modes. The int field filter
 * holds the current mode and steers each later step: text watchers keep the shown total or a
 * preview table in step with the inputs, processGameData packs the entries into a comma-separated
 * string, and sendGameDataToServer splits that string into request fields and sends it with
 * Retrofit. The activity finishes only when the server reports success, and onDestroy cancels the
 * timers and shuts down TextToSpeech.
 */
package com.zenvetec.bbmrafkalyani;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.zenvetec.bbmrafkalyani.api.RetrofitClient;
import com.zenvetec.bbmrafkalyani.api.api;
import com.zenvetec.bbmrafkalyani.model.GameResultResponse;
import com.zenvetec.bbmrafkalyani.model.GameResultSendData;
import com.zenvetec.bbmrafkalyani.storage.ShareprefManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewGameFinal extends AppCompatActivity {
    /**
     * View ids of the inflated grid: ids holds 100 fields for positions 1 to 100, while ids1 and
     * ids2 hold 10 fields each. All three arrays are assigned inside the delayed runnable in
     * initializeGameInterface, and every method that loops over them is reached only from
     * listeners set up in that same runnable.
     */
    int[] ids, ids1, ids2;
    /**
     * filter is the active mode (1 grid, 2 single digits, 3 digit pairs) and starts at 1 to match
     * the grid shown first; crossing is set to 0 when mode 2 or 3 is picked and to 1 once add has
     * built a table; selectedAmount is the per-row amount from the last add call, which each
     * Delete button subtracts.
     */
    int crossing = 0, filter = 1, selectedAmount;
    TextView countdownTextView, limittext;
    RadioButton pay1, pay2;
    /**
     * Both come from Intent extras as "HH:mm" text; closetime bounds the market countdown and the
     * check before sending, and maxtime drives the second countdown shown in limittext.
     */
    String closetime, maxtime;
    CardView card;
    RelativeLayout progressBar;

    /**
     * Holds the "gamenamehindi" extra while the maxtime countdown is running and is reset to empty
     * when it finishes.
     */
    String maxx = "";
    TextToSpeech textToSpeech;
    /**
     * Every started CountDownTimer is kept here so onDestroy can cancel it; without that, ticks
     * would keep updating views of a destroyed activity.
     */
    List<CountDownTimer> timers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_game_final);


        progressBar = findViewById(R.id.progressBar);
        limittext = findViewById(R.id.limittext);

        // An absent or empty extra leaves limittext in its layout state and starts no second
        // timer.
        maxtime = getIntent().getStringExtra("maxtime");
        if (!TextUtils.isEmpty(maxtime)) {
            limittext.setVisibility(View.VISIBLE);
            startMaxtimeCountdown();
        }

        // Initialize TextToSpeech
        textToSpeech = new TextToSpeech(getApplicationContext(), status -> {
            // The engine reports its status asynchronously, so the language is set only once
            // initialisation has finished without ERROR.
            if (status != TextToSpeech.ERROR) {
                textToSpeech.setLanguage(Locale.UK);
            }
        });

        countdownTextView = findViewById(R.id.timer);

        pay1 = findViewById(R.id.pay1);

        pay2 = findViewById(R.id.pay2);

        String openTime = getIntent().getStringExtra("opentime");
        // closetime must be assigned before startMarketCountdown runs, because that method and
        // isMarketTimeValid both read the field.
        closetime = getIntent().getStringExtra("closetime");

        startMarketCountdown();

        initializeGameInterface(openTime);

    }

    /**
     * Starts a one-second countdown to maxtime that writes the remaining time into limittext and
     * hides it at zero. Nothing starts when maxtime is not later than the current minute or when
     * the current-time string fails to parse.
     */
    private void startMaxtimeCountdown() {
        try {
            // The current time is formatted to "HH:mm" and parsed back, so seconds are dropped and
            // both it and maxtime land on the same base date from SimpleDateFormat; only their
            // time of day is compared.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Calendar now = Calendar.getInstance();
            String currentTimeStr = String.format("%02d", now.get(Calendar.HOUR_OF_DAY)) + ":" +
                    String.format("%02d", now.get(Calendar.MINUTE));
            Date currentTime = sdf.parse(currentTimeStr);

            // Convert maxtime to milliseconds
            long closeTimeMillis = getCloseTimeMillis(maxtime);

            // Only proceed if close time is in the future
            if (closeTimeMillis > currentTime.getTime()) {
                // Example: at 14:05:40 with maxtime "15:00", both values are whole minutes apart,
                // so the timer runs 55 minutes (3,300,000 ms) and first shows 00:55:00 even though
                // 54 min 20 s really remain.
                CountDownTimer countDownTimer = new CountDownTimer(closeTimeMillis - currentTime.getTime(), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        updateLimitText(millisUntilFinished);
                        // Re-read on each tick, so maxx keeps the extra for as long as the
                        // countdown is running.
                        maxx = getIntent().getStringExtra("gamenamehindi");
                    }

                    @Override
                    public void onFinish() {
                        // Hiding the view first means the "00:00:00 ! " text set after it is not
                        // visible.
                        limittext.setVisibility(View.GONE);
                        limittext.setText("00:00:00 ! ");
                        maxx = "";
                    }

                };
                countDownTimer.start();
                // Registered only after start(), and only when the countdown was actually created.
                timers.add(countDownTimer);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as startMaxtimeCountdown, but driven by closetime and writing into
     * countdownTextView; the countdown starts only when the close time is strictly later than the
     * current minute.
     */
    private void startMarketCountdown() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Calendar now = Calendar.getInstance();
            String currentTimeStr = String.format("%02d", now.get(Calendar.HOUR_OF_DAY)) + ":" +
                    String.format("%02d", now.get(Calendar.MINUTE));
            Date currentTime = sdf.parse(currentTimeStr);

            // Convert closetime to milliseconds
            long closeTimeMillis = getCloseTimeMillis(closetime);

            // Only proceed if close time is in the future
            if (closeTimeMillis > currentTime.getTime()) {
                // Duration is the gap between two times of day on the same base date, truncated to
                // whole minutes as in the maxtime countdown.
                CountDownTimer countDownTimer = new CountDownTimer(closeTimeMillis - currentTime.getTime(), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        updateCountdownText(millisUntilFinished);
                    }

                    @Override
                    public void onFinish() {
                        // The text is set before the view is hidden at zero, so the view ends up
                        // gone either way.
                        countdownTextView.setText("00:00:00 ! ");
                        countdownTextView.setVisibility(View.GONE);
                    }
                };
                countDownTimer.start();
                timers.add(countDownTimer);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the title from the "gamename" extra, then defers all grid and listener setup by 100 ms
     * on the main looper. The inflated grid, the mode tabs, the Play button and the input watchers
     * exist only after that runnable has run.
     */
    private void initializeGameInterface(String openTime) {
        EditText oldvalue = findViewById(R.id.first);
        card = findViewById(R.id.card);
        TextView filteranamee = findViewById(R.id.activityname);
        filteranamee.setText(getIntent().getStringExtra("gamename") + "");
        RadioGroup group = findViewById(R.id.extra);
        EditText egameamount = findViewById(R.id.amounts);
        Handler handler = new Handler(Looper.getMainLooper());

        // The runnable runs once, which matters because a ViewStub can be inflated only once and
        // is then replaced in the hierarchy by the inflated layout.
        handler.postDelayed(() -> {
            ViewStub viewStub = findViewById(R.id.layout_stub);
            viewStub.setLayoutResource(R.layout.child_layout1);
            View inflatedView = viewStub.inflate();

            // Assigned here rather than in onCreate, so ids, ids1 and ids2 are null until this
            // runnable has run.
            ids = new int[]{R.id.id1, R.id.id2, R.id.id3, R.id.id4, R.id.id5, R.id.id6, R.id.id7, R.id.id8, R.id.id9, R.id.id10, R.id.id11, R.id.id12, R.id.id13, R.id.id14, R.id.id15, R.id.id16, R.id.id17, R.id.id18, R.id.id19, R.id.id20, R.id.id21, R.id.id22, R.id.id23, R.id.id24, R.id.id25, R.id.id26, R.id.id27, R.id.id28, R.id.id29, R.id.id30, R.id.id31, R.id.id32, R.id.id33, R.id.id34, R.id.id35, R.id.id36, R.id.id37, R.id.id38, R.id.id39, R.id.id40, R.id.id41, R.id.id42, R.id.id43, R.id.id44, R.id.id45, R.id.id46, R.id.id47, R.id.id48, R.id.id49, R.id.id50, R.id.id51, R.id.id52, R.id.id53, R.id.id54, R.id.id55, R.id.id56, R.id.id57, R.id.id58, R.id.id59, R.id.id60, R.id.id61, R.id.id62, R.id.id63, R.id.id64, R.id.id65, R.id.id66, R.id.id67, R.id.id68, R.id.id69, R.id.id70, R.id.id71, R.id.id72, R.id.id73, R.id.id74, R.id.id75, R.id.id76, R.id.id77, R.id.id78, R.id.id79, R.id.id80, R.id.id81, R.id.id82, R.id.id83, R.id.id84, R.id.id85, R.id.id86, R.id.id87, R.id.id88, R.id.id89, R.id.id90, R.id.id91, R.id.id92, R.id.id93, R.id.id94, R.id.id95, R.id.id96, R.id.id97, R.id.id98, R.id.id99, R.id.id100};
            ids1 = new int[]{R.id.ida1, R.id.ida2, R.id.ida3, R.id.ida4, R.id.ida5, R.id.ida6, R.id.ida7, R.id.ida8, R.id.ida9, R.id.ida10,};
            ids2 = new int[]{R.id.idb1, R.id.idb2, R.id.idb3, R.id.idb4, R.id.idb5, R.id.idb6, R.id.idb7, R.id.idb8, R.id.idb9, R.id.idb10,};

            // layout1 is looked up in the inflated view; the other views are found through the
            // activity, which also finds views inside the inflated layout now that it is attached.
            LinearLayout layout1 = inflatedView.findViewById(R.id.layout1);
            LinearLayout layout2 = findViewById(R.id.layout2);
            TextView filter1 = findViewById(R.id.filter1);
            TextView filter2 = findViewById(R.id.filter2);
            TextView filter3 = findViewById(R.id.filter3);

            EditText first = findViewById(R.id.first);

            TextView amount = findViewById(R.id.amount);
            // Mode 1 shows the grid, hides the digit entry and the option group, and resets the
            // total, both text inputs and all 120 grid fields.
            filter1.setOnClickListener(v -> {
                // filter is switched before oldvalue is cleared, so the oldvalue watcher sees mode
                // 1 and does not call add.
                filter = 1;
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                filter1.setBackgroundResource(R.drawable.filter1);
                filter2.setBackgroundResource(R.drawable.filter2);
                filter3.setBackgroundResource(R.drawable.filter2);
                group.setVisibility(View.GONE);
                filter1.setTextColor(Color.parseColor("#FF4081"));
                filter2.setTextColor(Color.parseColor("#000000"));
                filter3.setTextColor(Color.parseColor("#000000"));
                amount.setText("0");
                oldvalue.setText("");
                egameamount.setText("");
                // Each cleared field fires its watcher, which re-sums the grid, so the total ends
                // at 0 in line with the "0" set above.
                clearAllFields();
            });

            // Mode 2 shows the digit entry with the option group hidden, resets the total and the
            // inputs, and hides the preview card.
            filter2.setOnClickListener(v -> {

                crossing = 0;
                layout2.setVisibility(View.VISIBLE);
                layout1.setVisibility(View.GONE);
                amount.setText("0");

                filter = 2;
                group.setVisibility(View.GONE);

                filter2.setBackgroundResource(R.drawable.filter1);
                filter1.setBackgroundResource(R.drawable.filter2);
                filter3.setBackgroundResource(R.drawable.filter2);
                filter2.setTextColor(Color.parseColor("#FF4081"));
                filter1.setTextColor(Color.parseColor("#000000"));
                filter3.setTextColor(Color.parseColor("#000000"));
                card.setVisibility(View.GONE);
                // In mode 2 each character becomes its own bet, so at most 6 digits can be
                // entered.
                first.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                oldvalue.setText("");
                egameamount.setText("");
            });
            // Mode 3 is the same as mode 2 apart from showing the option group and allowing longer
            // input.
            filter3.setOnClickListener(v -> {

                crossing = 0;
                layout2.setVisibility(View.VISIBLE);
                layout1.setVisibility(View.GONE);
                amount.setText("0");
                filter = 3;
                group.setVisibility(View.VISIBLE);
                filter3.setBackgroundResource(R.drawable.filter1);
                filter1.setBackgroundResource(R.drawable.filter2);
                filter2.setBackgroundResource(R.drawable.filter2);
                filter3.setTextColor(Color.parseColor("#FF4081"));
                filter1.setTextColor(Color.parseColor("#000000"));
                filter2.setTextColor(Color.parseColor("#000000"));
                card.setVisibility(View.GONE);
                // In mode 3 digits are read in pairs, so 40 characters allow up to 20 pairs.
                first.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
                oldvalue.setText("");
                egameamount.setText("");
            });

            Button play = findViewById(R.id.play);
            // Checks run in a fixed order, and each failure hides the progress overlay and shows
            // one Toast: amounts field filled, then a positive integer, then still before close
            // time, then a non-empty packed string. Only after all of them does the request go
            // out, and the overlay stays visible until the Retrofit callback.
            play.setOnClickListener(v -> {


                progressBar.setVisibility(View.VISIBLE);

                // The amounts field must hold a value in every mode, mode 1 included, even though
                // mode 1 packs the per-field grid values and not this amount.
                if (TextUtils.isEmpty(egameamount.getText().toString())) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(this, "Add Game Amount", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    // Text that does not parse as an int, such as a value beyond
                    // Integer.MAX_VALUE, is reported as an invalid format instead of crashing.
                    int amount2 = Integer.parseInt(egameamount.getText().toString());
                    if (amount2 <= 0) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(this, "Amount must be greater than 0", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (NumberFormatException e) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(this, "Invalid amount format", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Check market time
                if (!isMarketTimeValid()) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(this, "Time Up !", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Process game data
                String gameData = processGameData();
                // processGameData returns an empty string on any validation failure, after it has
                // already shown its own Toast, so the user can see two messages in a row.
                if (gameData.isEmpty()) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(this, "No valid game data", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Send to server
                sendGameDataToServer(gameData);
            });

            // In modes 2 and 3 every edit to the digit entry rebuilds the preview table and the
            // total through add.
            oldvalue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (filter == 2 || filter == 3) {
                        // The root view is passed only because add takes a View; add reads its
                        // inputs by id instead.
                        add(oldvalue.getRootView());
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            egameamount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Changing the amount rebuilds the preview only when digits are present and a
                    // digit mode is active, so the table rows always carry the current amount.
                    if (!oldvalue.getText().toString().isEmpty() && (filter == 2 || filter == 3)) {
                        add(egameamount.getRootView());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Called last, after the three id arrays above have been assigned, because the
            // listener setup loops over them.
            setupGameFieldListeners(inflatedView);

            // Hides the overlay that stays shown from the layout while the grid is prepared.
            progressBar.setVisibility(View.GONE);
        }, 100);

    }

    /**
     * Attaches a watcher to each of the 120 grid fields that refreshes the displayed total on
     * every change. Each field is looked up in the inflated view, so every id must exist in
     * child_layout1.
     */
    private void setupGameFieldListeners(View inflatedView) {
        for (int i = 0; i < ids.length; i++) {
            // A fresh 1-based copy per loop pass, so each anonymous watcher captures its own
            // position.
            int finalI = i + 1;
            EditText editText = inflatedView.findViewById(ids[i]);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The position, text and type arguments are not used to compute the total;
                    // updateTotalAmount re-sums every grid field on each call.
                    updateTotalAmount(String.valueOf(finalI), s.toString(), "1");
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        // Fields of ids1
        for (int i = 0; i < ids1.length; i++) {
            int finalI = i + 1;
            EditText editText = inflatedView.findViewById(ids1[i]);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The "2" type tag here and in the ids2 loop has no effect on the sum, for the
                    // same reason.
                    updateTotalAmount(String.valueOf(finalI), s.toString(), "2");
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        // Fields of ids2
        for (int i = 0; i < ids2.length; i++) {
            int finalI = i + 1;
            EditText editText = inflatedView.findViewById(ids2[i]);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updateTotalAmount(String.valueOf(finalI), s.toString(), "2");
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }


    /**
     * Empties every grid field that can still be found, skipping ids with no view.
     */
    private void clearAllFields() {
        // Clear fields of ids
        for (int id : ids) {
            EditText field = findViewById(id);
            // Each setText fires that field's watcher, so the total is recomputed once per field.
            if (field != null) field.setText("");
        }

        // Clear fields of ids1
        for (int id : ids1) {
            EditText field = findViewById(id);
            if (field != null) field.setText("");
        }

        // Clear fields of ids2
        for (int id : ids2) {
            EditText field = findViewById(id);
            if (field != null) field.setText("");
        }
    }

    /**
     * Returns true only while the current minute is strictly before closetime, both parsed as
     * "HH:mm" on the same base date; at the close minute itself it is already false. A parse
     * failure counts as closed.
     */
    private boolean isMarketTimeValid() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Calendar now = Calendar.getInstance();
            String currentTimeStr = String.format("%02d", now.get(Calendar.HOUR_OF_DAY)) + ":" +
                    String.format("%02d", now.get(Calendar.MINUTE));
            Date currentTime = sdf.parse(currentTimeStr);
            Date closeTime = sdf.parse(closetime);

            // Handle case when closetime is midnight (00:00)
            Calendar closeCal = Calendar.getInstance();
            closeCal.setTime(closeTime);
            // Example: "00:00" would be the earliest time of the day and fail every check, so hour
            // 24 is set; lenient Calendar rolls that to 00:00 of the next day, which makes any
            // current time count as before it.
            if (closeCal.get(Calendar.HOUR_OF_DAY) == 0 && closeCal.get(Calendar.MINUTE) == 0) {
                closeCal.set(Calendar.HOUR_OF_DAY, 24); // Treat as end of day
                closeTime = closeCal.getTime();
            }

            // Check if current time is before close time
            return currentTime.before(closeTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Packs the current entries into "type-position-amount" items joined by commas, reading fields
     * by id. The first entry that fails validateBidAmount, or a failed mode-3 rule, aborts with an
     * empty string and whatever was gathered so far is discarded.
     */
    private String processGameData() {
        StringBuilder allData = new StringBuilder();

        // Process based on filter type
        if (filter == 1) {
            // Type 1 entries (ids)
            for (int i = 0; i < ids.length; i++) {
                // Empty fields are skipped, so only filled positions become entries.
                EditText digitField = findViewById(ids[i]);
                if (digitField != null && !TextUtils.isEmpty(digitField.getText().toString())) {
                    String amount = digitField.getText().toString();
                    // Positions are 1-based, so the field at index 2 is written as position 3.
                    int digit = i + 1;

                    // The validator has already shown why the amount was refused.
                    if (!validateBidAmount(amount)) {
                        return "";
                    }

                    // A comma goes in only when something is already present; example: 50 in the
                    // third grid field and 20 in the first ids1 field give "1-3-50,2-1-20".
                    if (allData.length() == 0) {
                        allData.append("1-").append(digit).append("-").append(amount);
                    } else {
                        allData.append(",1-").append(digit).append("-").append(amount);
                    }
                }
            }

            // Type 2 entries (ids1)
            for (int i = 0; i < ids1.length; i++) {
                // Same packing as above but tagged "2" for the ten ids1 fields.
                EditText pannaField = findViewById(ids1[i]);
                if (pannaField != null && !TextUtils.isEmpty(pannaField.getText().toString())) {
                    String amount = pannaField.getText().toString();
                    int panna = i + 1;

                    if (!validateBidAmount(amount)) {
                        return "";
                    }

                    if (allData.length() == 0) {
                        allData.append("2-").append(panna).append("-").append(amount);
                    } else {
                        allData.append(",2-").append(panna).append("-").append(amount);
                    }
                }
            }

            // Type 3 entries (ids2)
            for (int i = 0; i < ids2.length; i++) {
                // Same packing again, tagged "3" for the ten ids2 fields.
                EditText digitField = findViewById(ids2[i]);
                if (digitField != null && !TextUtils.isEmpty(digitField.getText().toString())) {
                    String amount = digitField.getText().toString();
                    int digit = i + 1;

                    if (!validateBidAmount(amount)) {
                        return "";
                    }

                    if (allData.length() == 0) {
                        allData.append("3-").append(digit).append("-").append(amount);
                    } else {
                        allData.append(",3-").append(digit).append("-").append(amount);
                    }
                }
            }
        } else if (filter == 2 || filter == 3) {
            // Handle single digits or double digits
            EditText bidDigits = findViewById(R.id.first);
            // Modes 2 and 3 read the digit string from first and a single shared amount from
            // amounts.
            EditText amountField = findViewById(R.id.amounts);

            // If either input is empty, no entries are added and an empty string is returned
            // without a message of its own.
            if (bidDigits != null && !TextUtils.isEmpty(bidDigits.getText().toString()) &&
                    amountField != null && !TextUtils.isEmpty(amountField.getText().toString())) {

                String digitsStr = bidDigits.getText().toString();
                String amount = amountField.getText().toString();

                // The shared amount is checked once, since every entry uses it.
                if (!validateBidAmount(amount)) {
                    return "";
                }

                // For filter 3, validate even number of digits
                if (filter == 3 && (digitsStr.length() % 2) != 0) {
                    // An odd count is refused before any packing; example: "123" has 3 characters
                    // and is rejected, while "1234" passes.
                    Toast.makeText(this, "Fill Digit Based on Even (2)", Toast.LENGTH_SHORT).show();
                    return "";
                }

                // For filter 3, one of the two options must be selected
                if (filter == 3 && !pay1.isChecked() && !pay2.isChecked()) {
                    // Only the presence of a choice is checked; neither option is written into the
                    // returned string.
                    Toast.makeText(this, "Select Pati", Toast.LENGTH_SHORT).show();
                    return "";
                }

                // Determine digit length based on filter
                int digitLength = (filter == 2) ? 1 : 2; // Filter 2: 1 digit, Filter 3: 2 digits

                // Process each group of digits
                for (int i = 0; i < digitsStr.length(); i += digitLength) {
                    String currentDigits;
                    // After the even-length check above, each mode-3 group is a full pair, so the
                    // min bound matters only as a guard.
                    if (filter == 2) {
                        // For filter 2, process one digit at a time
                        currentDigits = digitsStr.substring(i, Math.min(i + 1, digitsStr.length()));
                    } else {
                        // For filter 3, process two digits at a time
                        int end = Math.min(i + digitLength, digitsStr.length());
                        currentDigits = digitsStr.substring(i, end);
                    }

                    // Every mode-2 and mode-3 item carries type "0"; example: mode 2 with "135"
                    // and amount 10 gives "0-1-10,0-3-10,0-5-10", and mode 3 with "1234" gives
                    // "0-12-10,0-34-10".
                    if (allData.length() == 0) {
                        allData.append("0-").append(currentDigits).append("-").append(amount);
                    } else {
                        allData.append(",0-").append(currentDigits).append("-").append(amount);
                    }
                }
            }
        }

        // Empty here as well when mode 1 has no filled field.
        return allData.toString();
    }

    /**
     * Checks one amount against the bounds read from ShareprefManager under "MB" and "MAB", where
     * an empty value means 0 and Integer.MAX_VALUE. Returns false with a Toast when the amount is
     * below the minimum or above the maximum, or when the amount or either stored bound fails to
     * parse.
     */
    private boolean validateBidAmount(String amountStr) {
        try {
            int amount = Integer.parseInt(amountStr);

            // Get min and max bid from SharedPreferences
            String minBalanceStr = ShareprefManager.getExamData("MB", this);
            // Example: with "MB" set to "10", an amount of 5 shows "Minimum Bid is 10 Rs" and
            // fails, and an amount of 10 passes because the bound is inclusive.
            int minBalance = TextUtils.isEmpty(minBalanceStr) ? 0 : Integer.parseInt(minBalanceStr);

            String maxBalanceStr = ShareprefManager.getExamData("MAB", this);
            int maxBalance = TextUtils.isEmpty(maxBalanceStr) ? Integer.MAX_VALUE : Integer.parseInt(maxBalanceStr);

            if (amount < minBalance) {
                Toast.makeText(this, "Minimum Bid is " + minBalance + " Rs", Toast.LENGTH_SHORT).show();
                return false;
            }

            if (amount > maxBalance) {
                Toast.makeText(this, "Maximum Bid is " + maxBalance + " Rs", Toast.LENGTH_SHORT).show();
                return false;
            }

            return true;
        } catch (NumberFormatException e) {
            // This catch also covers a stored bound that is not an int, so the message then
            // describes the stored value and not what the user typed.
            Toast.makeText(this, "Invalid amount format", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Builds a GameResultSendData from stored credentials, Intent extras, the shown total and the
     * packed string, then sends it with Retrofit. The packed items are regrouped by mode: mode 1
     * splits them into openDigit, openPanna and closePanna by their type tag, mode 2 puts all of
     * them in openDigit, and mode 3 puts all of them in openPanna. closeDigit is always sent
     * empty.
     */
    private void sendGameDataToServer(String gameData) {
        String token = ShareprefManager.getExamData("TOKEN", this);
        String username = ShareprefManager.getExamData("USERNAME", this);
        String gameName = getIntent().getStringExtra("gamename");
        String subdomain = getString(R.string.subdomain);

        try {
            // Get total amount from TextView
            TextView totalAmountTextView = findViewById(R.id.amount);
            // The amount sent is the text shown in the total view, as last set by
            // updateTotalAmount, add or a Delete button, not a sum taken from gameData.
            String totalAmount = totalAmountTextView != null ? totalAmountTextView.getText().toString() : "0";

            // Set gType based on filter
            String gType = String.valueOf(filter);

            // Parse game data based on filter type
            String openPanna = "";
            String closePanna = "";
            String openDigit = "";
            String closeDigit = "";

            if (filter == 1) {
                // Example: "1-3-50,2-1-20,3-4-5" becomes openDigit "3-50", openPanna "1-20" and
                // closePanna "4-5", with the type tag dropped from each item.
                String[] entries = gameData.split(",");
                for (String entry : entries) {
                    String[] parts = entry.split("-");
                    // Items with fewer than three dash-separated parts are skipped.
                    if (parts.length >= 3) {
                        String type = parts[0];
                        String value = parts[1];
                        String amount = parts[2];

                        if ("1".equals(type)) {
                            openDigit += (openDigit.isEmpty() ? "" : ",") + value + "-" + amount;
                        } else if ("2".equals(type)) {
                            openPanna += (openPanna.isEmpty() ? "" : ",") + value + "-" + amount;
                        } else if ("3".equals(type)) {
                            closePanna += (closePanna.isEmpty() ? "" : ",") + value + "-" + amount;
                        }
                    }
                }
            } else if (filter == 2) {
                // Example: "0-1-10,0-3-10" becomes openDigit "1-10,3-10"; the "0" tag is ignored.
                String[] entries = gameData.split(",");
                for (String entry : entries) {
                    String[] parts = entry.split("-");
                    if (parts.length >= 3) {
                        String number = parts[1];
                        String amount = parts[2];
                        openDigit += (openDigit.isEmpty() ? "" : ",") + number + "-" + amount;
                    }
                }
            } else if (filter == 3) {
                // Example: "0-12-10,0-34-10" becomes openPanna "12-10,34-10".
                String[] entries = gameData.split(",");
                for (String entry : entries) {
                    String[] parts = entry.split("-");
                    if (parts.length >= 3) {
                        String number = parts[1];
                        String amount = parts[2];
                        openPanna += (openPanna.isEmpty() ? "" : ",") + number + "-" + amount;
                    }
                }
            }

            // Create data object for single game
            GameResultSendData data = new GameResultSendData(
                    token,
                    username,
                    totalAmount,
                    gType,
                    gameName,
                    "",
                    openPanna,
                    closePanna,
                    openDigit,
                    closeDigit,
                    subdomain
            );

            // Log the data being sent
            Log.d("NewGameFinal", "Sending game data: " + gameData);
            Log.d("NewGameFinal", "Username: " + username);
            Log.d("NewGameFinal", "Game: " + gameName);
            Log.d("NewGameFinal", "Amount: " + totalAmount);
            Log.d("NewGameFinal", "GType: " + gType);
            Log.d("NewGameFinal", "OpenPanna: " + openPanna);
            Log.d("NewGameFinal", "ClosePanna: " + closePanna);
            Log.d("NewGameFinal", "OpenDigit: " + openDigit);
            Log.d("NewGameFinal", "CloseDigit: " + closeDigit);
            Log.d("NewGameFinal", "Subdomain: " + subdomain);

            // Make API call
            api apiService = RetrofitClient.getRetrofit().create(api.class);
            // Only creates the call; enqueue below runs it in the background.
            Call<GameResultResponse> call = apiService.GAMES_GALI(data);

            // On Android, Retrofit delivers both callbacks on the main thread, so they can update
            // views and show Toasts directly.
            call.enqueue(new Callback<GameResultResponse>() {
                @Override
                public void onResponse(Call<GameResultResponse> call, Response<GameResultResponse> response) {
                    // The overlay is hidden before any branch, so every outcome leaves the screen
                    // usable.
                    progressBar.setVisibility(View.GONE);
                    try {
                        // Log the response
                        Log.d("NewGameFinal", "Response code: " + response.code());
                        Log.d("NewGameFinal", "Response message: " + response.message());

                        if (response.isSuccessful()) {
                            GameResultResponse data = response.body();
                            if (data != null) {
                                Log.d("NewGameFinal", "Response status: " + data.isStatus());
                                Log.d("NewGameFinal", "Response message: " + data.getMessage());

                                // Only a body with status true closes the activity; a false status
                                // shows the server message, or a default text when that message is
                                // null.
                                if (data.isStatus()) {
                                    Toast.makeText(NewGameFinal.this, "Game placed successfully", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    String errorMsg = data.getMessage() != null ? data.getMessage() : "Failed to place game";
                                    Toast.makeText(NewGameFinal.this, errorMsg, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(NewGameFinal.this, "Empty response from server", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Try to get error details from response body
                            String errorMsg = "Server error: " + response.code();
                            try {
                                if (response.errorBody() != null) {
                                    // errorBody().string() reads the body and can throw, so it has
                                    // its own try; on failure the message keeps only the status
                                    // code.
                                    String errorBody = response.errorBody().string();
                                    Log.e("NewGameFinal", "Error body: " + errorBody);
                                    errorMsg = "Server error: " + errorBody;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(NewGameFinal.this, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any other failure while reading the response becomes a single generic
                        // Toast.
                        e.printStackTrace();
                        Toast.makeText(NewGameFinal.this, "Error processing response", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<GameResultResponse> call, Throwable t) {
                    // Called when the request never got a response; the Throwable's message is
                    // appended when it has one.
                    progressBar.setVisibility(View.GONE);
                    String errorMsg = "Network error";
                    if (t.getMessage() != null) {
                        errorMsg = "Network error: " + t.getMessage();
                    }
                    Log.e("NewGameFinal", "Network error", t);
                    Toast.makeText(NewGameFinal.this, errorMsg, Toast.LENGTH_SHORT).show();

                }
            });

        } catch (Exception e) {
            // Covers failures while building or enqueuing the request, which would otherwise leave
            // the overlay shown.
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, "Error preparing request", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Recomputes the total as the sum of every non-empty grid field in all three arrays and writes
     * it to the amount view. The three arguments do not affect the result.
     */
    private void updateTotalAmount(String key, String value, String type) {
        int totalAmount = 0;

        // Sum all bids in ids
        for (int id : ids) {
            EditText field = findViewById(id);
            if (field != null) {
                String text = field.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    try {
                        // Text that does not parse as an int is left out of the sum and does not
                        // stop it.
                        totalAmount += Integer.parseInt(text);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Sum all bids in ids1
        for (int id : ids1) {
            EditText field = findViewById(id);
            if (field != null) {
                String text = field.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    try {
                        totalAmount += Integer.parseInt(text);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Sum all bids in ids2
        for (int id : ids2) {
            EditText field = findViewById(id);
            if (field != null) {
                String text = field.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    try {
                        totalAmount += Integer.parseInt(text);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Update total amount display
        TextView amountTextView = findViewById(R.id.amount);
        if (amountTextView != null) {
            // In mode 1 this overwrites the total shown; modes 2 and 3 set it in add instead.
            amountTextView.setText(totalAmount + "");
        }
    }

    /**
     * Rebuilds the preview table inside tabledata from scratch and sets the total to amount times
     * the number of rows. The view argument is not read. With no digits entered it only hides the
     * card.
     */
    public void add(View view) {
        EditText oldValue = findViewById(R.id.first);
        EditText bidAmounts = findViewById(R.id.amounts);
        TextView textView = findViewById(R.id.amount);

        // An empty digit entry hides the preview card, which is how clearing the field removes an
        // old table.
        if (oldValue == null || TextUtils.isEmpty(oldValue.getText().toString())) {
            card.setVisibility(View.GONE);
            return;
        }

        LinearLayout tableData = findViewById(R.id.tabledata);
        if (tableData == null) return;

        card.setVisibility(View.VISIBLE);
        // Old rows are removed first, so repeated calls from the watchers never stack tables.
        tableData.removeAllViews();

        // Layout params
        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rowParams.setMargins(0, 10, 0, 10);
        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1F);

        // Main container
        LinearLayout childLayout = new LinearLayout(this);
        childLayout.setLayoutParams(mainParams);
        childLayout.setOrientation(LinearLayout.VERTICAL);

        // Header row
        LinearLayout headerRow = new LinearLayout(this);
        headerRow.setLayoutParams(rowParams);
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        headerRow.setWeightSum(3f);
        headerRow.setPadding(15, 15, 15, 15);
        headerRow.setBackgroundResource(R.drawable.border_bottom);

        // Header cells
        TextView numberHeader = new TextView(this);
        numberHeader.setText("NUMBER");
        numberHeader.setTextSize(12);
        numberHeader.setTextColor(Color.parseColor("#FF4081"));
        numberHeader.setLayoutParams(cellParams);
        numberHeader.setTypeface(Typeface.DEFAULT_BOLD);
        numberHeader.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        TextView amountHeader = new TextView(this);
        amountHeader.setText("AMOUNT");
        amountHeader.setTextColor(Color.parseColor("#FF4081"));
        amountHeader.setTextSize(12);
        amountHeader.setLayoutParams(cellParams);
        amountHeader.setTypeface(Typeface.DEFAULT_BOLD);
        amountHeader.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        TextView actionHeader = new TextView(this);
        actionHeader.setText("ACTION");
        actionHeader.setTextSize(12);
        actionHeader.setLayoutParams(cellParams);
        actionHeader.setTextColor(Color.parseColor("#FF4081"));
        actionHeader.setTypeface(Typeface.DEFAULT_BOLD);
        actionHeader.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        headerRow.addView(numberHeader);
        headerRow.addView(amountHeader);
        headerRow.addView(actionHeader);
        childLayout.addView(headerRow);
        tableData.addView(childLayout);

        String digitsStr = oldValue.getText().toString();
        // A missing or empty amount is shown as "0" in each row, and then the total becomes 0.
        String amountStr = (bidAmounts != null && !TextUtils.isEmpty(bidAmounts.getText().toString()))
                ? bidAmounts.getText().toString()
                : "0";

        try {
            // Stored for the Delete buttons; an amount that does not parse leaves the header
            // without rows and the total unchanged.
            selectedAmount = TextUtils.isEmpty(amountStr) ? 0 : Integer.parseInt(amountStr);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Invalid amount format", Toast.LENGTH_SHORT).show();
            return;
        }
        // Counts built rows so the total matches what is shown.
        int rowCount = 0;

        if (filter == 2) { // single digits
            for (int i = 0; i < digitsStr.length(); i++) {
                String firstDigit = String.valueOf(digitsStr.charAt(i));
                // Each row gets the character's index in first, which its Delete button uses to
                // remove exactly that character.
                addTableRow(tableData, firstDigit, amountStr, i, 0);
                rowCount++;
            }
        } else if (filter == 3) { // pairs of digits
            for (int i = 0; i < digitsStr.length(); i += 2) {
                // An unpaired last digit gets no row; example: "12345" builds rows "12" and "34"
                // only, so with amount 10 the total is 20.
                if (i + 1 < digitsStr.length()) {
                    String firstDigit = digitsStr.substring(i, i + 2); // Take 2 digits
                    // i is the pair's start index in first; the second index is passed along but
                    // not used in the row.
                    addTableRow(tableData, firstDigit, amountStr, i, i + 1);
                    rowCount++;
                }
            }
        }

        crossing = 1;
        // amountStr was already parsed above without error, so this parse cannot fail here.
        if (textView != null && !TextUtils.isEmpty(amountStr)) {
            int amount = Integer.parseInt(amountStr);
            textView.setText(amount * rowCount + "");
        }
    }

    /**
     * Adds one data row showing the number and amount, plus a Delete button that hides the row,
     * lowers the total by selectedAmount and removes that number's characters from first.
     */
    private void addTableRow(LinearLayout tableData, String firstDigit, String amount, int index, int secondIndex) {
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rowParams.setMargins(0, 10, 0, 10);

        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1F);

        LinearLayout row = new LinearLayout(this);
        row.setLayoutParams(rowParams);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setWeightSum(3f);
        row.setPadding(15, 15, 15, 15);
        row.setBackgroundResource(R.drawable.border_bottom);

        TextView numberCell = new TextView(this);
        numberCell.setText(firstDigit);
        numberCell.setLayoutParams(cellParams);
        numberCell.setTextSize(12);
        numberCell.setTextColor(Color.parseColor("#FF4081"));
        numberCell.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        TextView amountCell = new TextView(this);
        amountCell.setText(amount);
        amountCell.setLayoutParams(cellParams);
        amountCell.setTextColor(Color.parseColor("#FF4081"));
        amountCell.setTextSize(12);
        amountCell.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        TextView deleteCell = new TextView(this);
        deleteCell.setText("Delete");
        deleteCell.setBackgroundResource(R.drawable.button_design2);
        deleteCell.setPadding(0, 12, 0, 12);
        deleteCell.setTextColor(Color.parseColor("#FF4081"));
        deleteCell.setLayoutParams(cellParams);
        deleteCell.setTextSize(12);
        deleteCell.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        // The row index stays accurate because the edit to first fires its watcher, which rebuilds
        // the table with fresh positions after every deletion.
        deleteCell.setOnClickListener(v -> {
            row.setVisibility(View.GONE);
            numberCell.setText("");
            amountCell.setText("");

            // Update total
            TextView amountTextView = findViewById(R.id.amount);
            if (amountTextView != null) {
                try {
                    int currentTotal = Integer.parseInt(amountTextView.getText().toString());
                    // Example: total 30 with selectedAmount 10 shows 20; this value lasts only
                    // until the rebuild caused by the edit below.
                    amountTextView.setText((currentTotal - selectedAmount) + "");
                } catch (NumberFormatException e) {
                    amountTextView.setText("0");
                }
            }
            // Take the row's number out of first: its TextWatcher rebuilds the preview, the total and the bet from what is left
            ((EditText) findViewById(R.id.first)).getText().delete(index, index + firstDigit.length());
        });

        row.addView(numberCell);
        row.addView(amountCell);
        row.addView(deleteCell);
        tableData.addView(row);
    }

    /**
     * Parses an "HH:mm" value to milliseconds on SimpleDateFormat's base date. Any failure,
     * including text that does not match the pattern, returns 0.
     */
    private long getCloseTimeMillis(String closeTimeStr) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date date = sdf.parse(closeTimeStr);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Splits the remaining milliseconds into hours plus minutes and seconds each taken modulo 60;
     * example: 3,725,000 ms is 1 h, 62 min mod 60 = 2 and 3,725 s mod 60 = 5, shown as "01:02:05".
     */
    private void updateLimitText(long millisUntilFinished) {
        long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                % 60;

        // Format time with leading zeros
        String timeString = String.format(Locale.getDefault(),
                "%02d:%02d:%02d", hours, minutes, seconds);

        // Show remaining time with a Hindi label
        limittext.setText("मोटी जोडी लास्ट टाइम : " + timeString);
    }

    /**
     * Same split and zero-padded format as updateLimitText, written into the market countdown view
     * without a label.
     */
    private void updateCountdownText(long millisUntilFinished) {
        long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60;

        // Format time with leading zeros
        String timeString = String.format(Locale.getDefault(),
                "%02d:%02d:%02d", hours, minutes, seconds);

        countdownTextView.setText(timeString);
    }

    /**
     * Releases the speech engine and every running countdown so no callback outlives the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clean up TextToSpeech when activity is destroyed
        if (textToSpeech != null) {
            // stop() ends any utterance in progress before shutdown() frees the engine.
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        // Cancelling also stops onFinish from running, so the views are not touched after
        // destruction.
        for (CountDownTimer timer : timers) {
            timer.cancel();
        }

    }

}
