/*
 * Runs a screen for placing bulk bids on the ten single digits of one game session, then
 * submitting them to the server in one request. onCreate reads the game name, open and close times
 * and mode flags from the launching Intent, starts countdowns to the open and close times, and
 * wires ten digit tiles. Each tile tap adds the typed amount to that digit's running total, which
 * is held in totalAmounts and shown in the tile's add TextView. runs then gathers every digit that
 * has a total, checks the clock against the session chosen in the spinner, and sends the digits
 * and points through Retrofit. On success the activity returns to Main_Screen.
 */
package com.zenvetec.bbmrafkalyani;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.zenvetec.bbmrafkalyani.api.RetrofitClient;
import com.zenvetec.bbmrafkalyani.api.api;
import com.zenvetec.bbmrafkalyani.model.GameResultResponse;
import com.zenvetec.bbmrafkalyani.model.GameResultSendData;
import com.zenvetec.bbmrafkalyani.storage.ShareprefManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as its own TextToSpeech init listener. The engine is created in onCreate and released
 * in onDestroy.
 */
public class singledigitbulk extends AppCompatActivity implements TextToSpeech.OnInitListener{
    RelativeLayout progress;
    Spinner outputt;
    /**
     * One flag per digit index, set the first time that digit gets a bid, so the bid counter
     * counts distinct digits and not taps.
     */
    private boolean bidd[] = new boolean[10];
    /**
     * The number written into the bid view when a new digit is first bid on; it starts at 1 and
     * goes up by one per distinct digit.
     */
    private int bids=1;
    RelativeLayout but0,but1,but2,but3,but4,but5,but6,but7,but8,but9;
    private TextView add0TextView, add1TextView, add2TextView, add3TextView, add4TextView,
            add5TextView, add6TextView, add7TextView, add8TextView, add9TextView;
    /**
     * Only startliness has an initializer; the other four Strings stay null until onCreate fills
     * them from the Intent extras.
     */
    String opentime, closetime, game, gamenames, startliness = "";
    private EditText amountEditText;
    AppCompatButton runsButton ;
    private TextView bid, points;
    TextToSpeech textToSpeech =null;
    CountDownTimer openTimer, closeTimer;
    /**
     * Running point total per digit index, using the same order as the tiles and add views: index
     * 0 is digit 1 up to index 8 for digit 9, and index 9 is digit 0.
     */
    private int[] totalAmounts = new int[10];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singledigitbulk);
        // The activity receives onInit once the engine is ready; until then textToSpeech must not
        // be used for speaking.
        textToSpeech = new TextToSpeech(getApplicationContext(), this);
        game = getIntent().getStringExtra("game");
        gamenames = getIntent().getStringExtra("gamename");
        opentime = getIntent().getStringExtra("opentime");
        closetime = getIntent().getStringExtra("closetime");
        String disable = getIntent().getStringExtra("disable");
        progress =  findViewById(R.id.progress);
        outputt = findViewById(R.id.spinner1);
        TextView timer1 = findViewById(R.id.timer1);
        TextView timer2 = findViewById(R.id.timer2);

       RelativeLayout extra = findViewById(R.id.extra);

        amountEditText = findViewById(R.id.amounttype);
         runsButton = findViewById(R.id.runsbutton);
        bid = findViewById(R.id.bid);
        points = findViewById(R.id.points);
        String st= getIntent().getStringExtra("starlines");
        // A "starlines" extra of exactly "yes" switches to starline mode: the extra layout is
        // hidden and "starline" is sent with the bid instead of "".
        if (!TextUtils.isEmpty(st) && st.equals("yes")) {
            startliness="starline";
            extra.setVisibility(View.GONE);
        }
        // When the disable extra equals "disable", the spinner offers only Close. This leaves the
        // open session unavailable to choose.
        String[] str = disable.equals("disable") ? new String[]{"Close"} : new String[]{"Open", "Close"};
        ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, str); //selected item will look like a spinner set from XML
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        outputt.setAdapter(adapter4);
        Calendar c = Calendar.getInstance();
        String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
        String minute = String.valueOf(c.get(Calendar.MINUTE));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            // The current time is rebuilt from hour and minute as text so that all three Dates are
            // parsed the same way and compare only time of day. For example, 9:05 arrives as
            // "9:5", which the HH:mm parser still reads as 09:05.
            Date d1 = simpleDateFormat.parse(hour+ ":" +minute);
            Date d2 = simpleDateFormat.parse(opentime);
            Date d3 = simpleDateFormat.parse(closetime);
            // Only a future open time gets a countdown. For example, now 14:30 and open 15:00
            // gives 1,800,000 ms, ticking once per second; otherwise the open timer view is
            // hidden.
            if (d2.after(d1)) {
                openTimer = new CountDownTimer(d2.getTime() - d1.getTime(), 1000) {
                    public void onTick(long millisUntilFinished) {

                        long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                        // Hours are not reduced, so a gap over a day would show more than 24. For
                        // example, 3,725,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 =
                        // 5 seconds, shown as 01:02:05.
                        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60; // Adjust to show only the remaining minutes
                        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60; // Adjust to show only the remaining seconds

                        String formattedTime = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
                        String text = "लास्ट टाइम : " + formattedTime;

                        timer1.setText(text);
                    }

                    public void onFinish() {
                        timer1.setText("00:00:00 ! ");
                        timer1.setVisibility(View.GONE);
                    }
                }.start();
            } else {
                timer1.setVisibility(View.GONE);
            }
            // Same countdown as above for the close time, driving timer2; if the close time has
            // passed, timer2 stays hidden.
            if (d3.after(d1)) {
                closeTimer = new CountDownTimer(d3.getTime() - d1.getTime(), 1000) {
                    public void onTick(long millisUntilFinished) {
                        long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60; // Adjust to show only the remaining minutes
                        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60; // Adjust to show only the remaining seconds

                        String formattedTime = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
                        String text = "लास्ट टाइम : " + formattedTime;

                        timer2.setText(text);
                    }

                    public void onFinish() {
                        timer2.setText("00:00:00 ! ");
                        timer2.setVisibility(View.GONE);
                    }
                }.start();
            } else {
                timer2.setVisibility(View.GONE);
            }
            // Shows only the timer for the session currently selected. This can make a hidden,
            // finished timer visible again with its last text.
            if (outputt.getSelectedItem().toString().equals("Open")) {
                timer2.setVisibility(View.GONE);
                timer1.setVisibility(View.VISIBLE);
            } else {
                timer1.setVisibility(View.GONE);
                timer2.setVisibility(View.VISIBLE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Initialize TextViews
        TextView name = findViewById(R.id.namee);
        name.setText(gamenames);
        // Initialize buttons and set click listeners
        add1TextView = findViewById(R.id.add1);
        add2TextView = findViewById(R.id.add2);
        add3TextView = findViewById(R.id.add3);
        add4TextView = findViewById(R.id.add4);
        add5TextView = findViewById(R.id.add5);
        add6TextView = findViewById(R.id.add6);
        add7TextView = findViewById(R.id.add7);
        add8TextView = findViewById(R.id.add8);
        add9TextView = findViewById(R.id.add9);
        add0TextView = findViewById(R.id.add0);

        but1 = findViewById(R.id.button1);
        but2 = findViewById(R.id.button2);
        but3 = findViewById(R.id.button3);
        but4 = findViewById(R.id.button4);
        but5 = findViewById(R.id.button5);
        but6 = findViewById(R.id.button6);
        but7 = findViewById(R.id.button7);
        but8 = findViewById(R.id.button8);
        but9 = findViewById(R.id.button9);
        but0 = findViewById(R.id.button0);

        // Tile n is mapped to index n-1 and tile 0 to index 9, matching the order of the add views
        // and totalAmounts.
        but1.setOnClickListener(v -> onDigitButtonClick(0));
        but2.setOnClickListener(v -> onDigitButtonClick(1));
        but3.setOnClickListener(v -> onDigitButtonClick(2));
        but4.setOnClickListener(v -> onDigitButtonClick(3));
        but5.setOnClickListener(v -> onDigitButtonClick(4));
        but6.setOnClickListener(v -> onDigitButtonClick(5));
        but7.setOnClickListener(v -> onDigitButtonClick(6));
        but8.setOnClickListener(v -> onDigitButtonClick(7));
        but9.setOnClickListener(v -> onDigitButtonClick(8));
        but0.setOnClickListener(v -> onDigitButtonClick(9));

        // Disable run button initially
        runsButton.setEnabled(false);

        // Keeps the visible countdown in step with the spinner whenever the user switches between
        // Open and Close.
        outputt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (outputt.getSelectedItem().toString().equals("Open")) {
                    timer2.setVisibility(View.GONE);
                    timer1.setVisibility(View.VISIBLE);
                } else {
                    timer1.setVisibility(View.GONE);
                    timer2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing for now
            }
        });
    }


    /**
     * Validates the typed amount against the stored minimum bid, then adds it to the digit's total
     * and refreshes the per-digit, bid-count and total-points views. The run button is enabled
     * only after a first accepted bid.
     */
    private void onDigitButtonClick(int digitIndex) {
        String amountToBid = amountEditText.getText().toString();
        if(!TextUtils.isEmpty(amountToBid)){
            // Only the exact text "0" is caught here; "00" passes, parses to 0 and is then stopped
            // by the minimum check if the minimum is above zero.
            if(!amountToBid.equals("0")) {
                try {
                    int amount = Integer.parseInt(amountToBid);
                    // The minimum is read from shared preferences under "MB". A non-numeric stored
                    // value throws NumberFormatException and is reported as an invalid amount,
                    // like a bad typed value.
                    int minamount = Integer.parseInt(ShareprefManager.getExamData("MB", this));
                    if (amount < minamount) {
                        Toast.makeText(this, "Minimum Point Bid is " + minamount + " Rs", Toast.LENGTH_SHORT).show();
                    } else {
                        // Repeated taps accumulate. For example, 10 then 20 on the same digit
                        // shows 30 in its add view.
                        totalAmounts[digitIndex] += amount;
                        TextView[] textViews = {add1TextView, add2TextView, add3TextView, add4TextView, add5TextView,
                                add6TextView, add7TextView, add8TextView, add9TextView, add0TextView};
                        textViews[digitIndex].setVisibility(View.VISIBLE);
                        textViews[digitIndex].setText(String.valueOf(totalAmounts[digitIndex]));
                        // The bid count advances only on a digit's first bid. For example, tapping
                        // 5, 5 and then 2 shows 1, 1 and then 2.
                        if (!bidd[digitIndex]) {
                            bid.setText(String.valueOf(bids));
                            bids++;
                            bidd[digitIndex] = true;
                        }
                        // Update total points
                        int totalPoints = 0;
                        // Recomputed from all ten totals each time, so the points view always
                        // equals their sum.
                        for (int amt : totalAmounts) {
                            totalPoints += amt;
                        }
                        points.setText(String.valueOf(totalPoints));
                        // Enable run button
                        runsButton.setEnabled(true);
                    }
                } catch (NumberFormatException e) {
                    // Also reached for amounts too large for an int, since parseInt throws the
                    // same exception on overflow.
                    Toast.makeText(this, "Invalid amount", Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(this, "Fill Amount", Toast.LENGTH_SHORT).show();
            }

        }else {
            Toast.makeText(this, "Fill Amount", Toast.LENGTH_SHORT).show();

        }
    }

    // Method to handle run button click

    public void runs(View view) {
        // Only checks that the amount field is not empty; the bids sent come from the per-digit
        // add views, not from this field.
        String amount = amountEditText.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            Toast.makeText(this, "Please enter amount", Toast.LENGTH_SHORT).show();
        } else {
            // The clock is checked at submit time, as well as by the countdowns, because the
            // screen may stay open past the cutoff.
            if (!isWithinTimeLimits()) {
                Toast.makeText(this, "Time Up !", Toast.LENGTH_SHORT).show();
            } else {
                // Logic to process bids
                StringBuilder pointsBuilder = new StringBuilder();
                StringBuilder digitsBuilder = new StringBuilder();
                // Combine digit array with points
                TextView[] textViews = {add1TextView, add2TextView, add3TextView, add4TextView, add5TextView,
                        add6TextView, add7TextView, add8TextView, add9TextView, add0TextView};

                // Must keep the same order as textViews so each digit label lines up with its own
                // total.
                RelativeLayout [] buttons = {but1, but2,but3,but4,but5,but6,but7,but8,but9,but0};

                for (int i = 0; i < 10; i++) {
                    RelativeLayout buttonLayout = buttons[i];
                    // Expects the first child of each tile layout to be the TextView holding the
                    // digit's label, which is what gets sent.
                    TextView buttonTextView = (TextView) buttonLayout.getChildAt(0);
                    String digit = buttonTextView.getText().toString();
                    // Get the digit
                    String totalAmount = textViews[i].getText().toString(); // Get total amount

                    // Digits with no text in their add view are skipped. For example, totals on 3
                    // and 7 of 20 and 50 build "3," and "20,", then "3,7," and "20,50,".
                    if (!TextUtils.isEmpty(totalAmount)) {
                        digitsBuilder.append(digit).append(",");
                        pointsBuilder.append(totalAmount).append(",");
                    }
                }

                // Removing the last comma
                String digits = digitsBuilder.toString();
                // Strips the one trailing comma, turning "3,7," into "3,7"; an empty list stays
                // empty.
                if (digits.endsWith(",")) {
                    digits = digits.substring(0, digits.length() - 1);
                }

                String points = pointsBuilder.toString();
                if (points.endsWith(",")) {
                    points = points.substring(0, points.length() - 1);
                }
                progress.setVisibility(View.VISIBLE);
                api apiInterface = RetrofitClient.getRetrofit().create(api.class);
                String selectedOption = outputt.getSelectedItem().toString();
                String token = ShareprefManager.getExamData("TOKEN", this);
                String username = ShareprefManager.getExamData("USERNAME", this);
                // The lower-cased spinner label decides whether the digit list goes in the open or
                // the close slot of the request; the other slot is sent empty.
                String timeType = selectedOption.toLowerCase();
                String openDigits, closeDigits;
                if (timeType.equals("open")) {
                    openDigits = digits;
                    closeDigits = "";
                } else if (timeType.equals("close")) {
                    closeDigits = digits;
                    openDigits = "";
                } else {

                    openDigits = "";
                    closeDigits = "";

                }
                // The two "" arguments sit in positions this bulk screen does not fill. Points and
                // digits are parallel comma lists in the same order.
                GameResultSendData data = new GameResultSendData(token, username, points, game, gamenames, timeType, "", "", openDigits, closeDigits, startliness);

                Call<GameResultResponse> call = apiInterface.GAMESS(data);
                call.enqueue(new Callback<GameResultResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<GameResultResponse> call, @NonNull Response<GameResultResponse> response) {
                        progress.setVisibility(View.GONE);
                        // A 2xx response with a body can still be refused: status false shows the
                        // server's message and keeps the screen open.
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().isStatus()) {
                                Toast.makeText(singledigitbulk.this, "Successfully Bid !", Toast.LENGTH_SHORT).show();
                                // Navigate to Main_Screen and finish current activity
                                Intent intent = new Intent(singledigitbulk.this, Main_Screen.class);
                                // CLEAR_TOP removes screens above an existing Main_Screen in the
                                // stack, so back does not return to this bid page.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.makeText(singledigitbulk.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(singledigitbulk.this, "Failed to place bid", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<GameResultResponse> call, @NonNull Throwable t) {
                        progress.setVisibility(View.GONE);
                        Toast.makeText(singledigitbulk.this, "Network error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
           }
        }
    }

    /**
     * Returns true while the current time of day is strictly before the cutoff for the selected
     * session. For example, 14:59 against an open time of 15:00 passes and 15:00 does not.
     */
    private boolean isWithinTimeLimits() {
        try {
            Calendar c = Calendar.getInstance();
            String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
            String minute = String.valueOf(c.get(Calendar.MINUTE));
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            // Parsing hour and minute as text strips the date, so the comparison below works on
            // time of day alone.
            Date currentTime = simpleDateFormat.parse(hour+ ":" +minute);
            Date openTime = simpleDateFormat.parse(opentime);
            Date closeTime = simpleDateFormat.parse(closetime);
            if (outputt.getSelectedItem().toString().equals("Open")) {
                return currentTime.before(openTime);
            } else {
                return currentTime.before(closeTime);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when a time string fails to parse; returning false makes runs report "Time
        // Up !".
        return false;
    }
    @Override
    public void onInit(int status) {
        // The language is set only when the engine started; on ERROR the engine is left as is.
        if(status!= TextToSpeech.ERROR){
            textToSpeech.setLanguage(Locale.UK);
        }
    }
    @Override
    protected void onDestroy() {
        // Releases the speech engine and cancels both countdowns, so they stop calling setText on
        // this destroyed activity's views.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        if (openTimer != null) {
            openTimer.cancel();
        }
        if (closeTimer != null) {
            closeTimer.cancel();
        }
        super.onDestroy();
    }
}
