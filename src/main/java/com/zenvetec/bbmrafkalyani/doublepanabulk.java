/*
 * Lets a user build a bulk list of three-digit entries from a chosen digit and amount, review them
 * with running totals and the wallet balance, and send them in one request. onCreate wires views,
 * text-to-speech, intent extras, the session spinner, countdown timers and listeners in a fixed
 * order. A digit press checks the amount, then rebuilds both row lists through createLayout.
 * createLayout appends to the shared values string and to the totalPoints and
 * totalCombinationsCount counters, and each row's delete cell and each checkbox untick undo those
 * updates. submitBid checks the amount and session time again, divides the total evenly per entry
 * and posts it with Retrofit, restarting the activity on success.
 */
package com.zenvetec.bbmrafkalyani;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.zenvetec.bbmrafkalyani.api.RetrofitClient;
import com.zenvetec.bbmrafkalyani.api.api;
import com.zenvetec.bbmrafkalyani.model.GameResultResponse;
import com.zenvetec.bbmrafkalyani.model.GameResultSendData;
import com.zenvetec.bbmrafkalyani.storage.ShareprefManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class doublepanabulk extends AppCompatActivity {

    // UI Components
    private RelativeLayout progress;
    /**
     * Unticking a box removes every row whose entry appears in the matching table; ticking does
     * nothing by itself, and digit presses consult only checkBox2.
     */
    private CheckBox checkBox1, checkBox2, checkBox3;
    private LinearLayout parentLayout1;
    /**
     * Totals shown beside the second row list (parentLayout1); createLayout and the delete cell
     * set them to the same values as bidd and point.
     */
    private TextView totalbidd, totalpointt;
    /**
     * Session selector; its item text ("Open" or "Close") is copied onto each row and sent
     * lowercased with the bid.
     */
    private Spinner outputt;
    private RelativeLayout relativeLayout;
    private EditText text1, text2;
    private LinearLayout parentLayout;
    private AppCompatButton button;
    private TextView bidd;
    private RelativeLayout loco3;
    private LinearLayout layoutt;
    private TextView point;

    // Game Data
    private String game;
    /**
     * "HH:mm" strings from the intent; setupCountdownTimers only logs a parse failure, while
     * isWithinTimeConstraints rethrows it unchecked.
     */
    private String opentime, closetime;
    /**
     * Becomes "starline" only when the "starlines" extra equals "yes"; otherwise it stays empty
     * and is sent empty.
     */
    private String startliness = "";
 private  String gamenames;
    // Calculation Variables
    private String values = "";
    /**
     * Running counters raised by createLayout and lowered by delete clicks; both are zeroed before
     * each rebuild.
     */
    private int totalCombinationsCount = 0;
    private int totalPoints = 0;
    /**
     * Distinct, lexically sorted entries from the last digit press, in the order their rows are
     * created.
     */
    private List<String> sortedList = new ArrayList<>();

    private TextToSpeech textToSpeech;
    /**
     * Every started countdown is kept here so onDestroy can cancel it.
     */
    private final List<CountDownTimer> timers = new ArrayList<>();
    /**
     * Amount text from the last accepted digit press; submitBid parses it again for the min/max
     * check, and createLayout shows it on the second row.
     */
    private String panaPoints;
    // Combination Tables as Constants
    private final String[][] combinationTable1 = {
            {"127", "136", "145", "190", "235", "280", "370", "389", "460", "479", "569", "578"},
            {"128", "137", "146", "236", "245", "290", "380", "470", "489", "560", "579", "678"},
            {"129", "138", "147", "156", "237", "246", "345", "390", "480", "570", "589", "679"},
            {"120", "139", "148", "157", "238", "247", "256", "346", "490", "580", "670", "689"},
            {"130", "149", "158", "167", "239", "248", "257", "347", "356", "590", "680", "789"},
            {"140", "159", "168", "230", "249", "258", "267", "348", "357", "456", "690", "780"},
            {"123", "150", "169", "178", "240", "259", "268", "349", "358", "367", "457", "790"},
            {"124", "160", "278", "179", "250", "269", "340", "359", "368", "458", "467", "890"},
            {"125", "134", "170", "189", "260", "279", "350", "369", "468", "378", "459", "567"},
            {"126", "135", "180", "234", "270", "289", "360", "379", "450", "469", "478", "568"}
    };

    /**
     * Row i is the set of entries added when digit i is pressed with checkBox2 ticked; each row
     * has nine entries, so one press yields nine rows and nine times the amount.
     */
    private final String[][] combinationTable2 = {
            {"118", "226", "244", "299", "334", "488", "550", "668", "677"},
            {"100", "119", "155", "227", "335", "344", "399", "588", "669"},
            {"110", "200", "228", "255", "336", "499", "660", "688", "778"},
            {"166", "229", "300", "337", "355", "445", "599", "779", "788"},
            {"112", "220", "266", "338", "400", "446", "455", "699", "770"},
            {"113", "122", "177", "339", "366", "447", "500", "799", "889"},
            {"600", "114", "277", "330", "448", "466", "556", "880", "899"},
            {"115", "133", "188", "223", "377", "449", "557", "566", "700"},
            {"116", "224", "233", "288", "440", "477", "558", "800", "990"},
            {"117", "144", "199", "225", "388", "559", "577", "667", "900"}
    };

    /**
     * One entry per digit; used only when checkBox3 is unticked, to remove matching rows.
     */
    private final String[] combinationTable3 = {
            "000", "777", "444", "111", "888", "555", "222", "999", "666", "333"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doublepanabulk);

        // Views must be bound before any setup step touches them, and setupGameParameters must
        // precede setupSpinner and setupCountdownTimers because both read startliness and the
        // timers need opentime and closetime.
        initializeViews();
        initializeTextToSpeech();
        setupGameParameters();
        setupSpinner();
        setupCountdownTimers();
        setupDateField();
        setupInputFields();
        setupButtonListeners();
        setupCheckBoxListeners();
    }

    @Override
    protected void onDestroy() {
        // Shutting down releases the speech engine, and cancelling the timers keeps their onTick
        // and onFinish from writing to views of a destroyed activity.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        for (CountDownTimer timer : timers) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void initializeViews() {
        progress = findViewById(R.id.progress);
        checkBox1 = findViewById(R.id.check1);
        checkBox2 = findViewById(R.id.check2);
        checkBox3 = findViewById(R.id.check3);
        parentLayout1 = findViewById(R.id.parent_layout1);
        totalbidd = findViewById(R.id.totalbid);
        totalpointt = findViewById(R.id.totalpoint);
        outputt = findViewById(R.id.spinner1);
        relativeLayout = findViewById(R.id.visible1);
        text1 = findViewById(R.id.edittext1);
        text2 = findViewById(R.id.edittext2);
        parentLayout = findViewById(R.id.parent_layout);
        button = findViewById(R.id.addbutton);
        bidd = findViewById(R.id.bid);
        loco3 = findViewById(R.id.loco3);
        layoutt = findViewById(R.id.kunal);
        point = findViewById(R.id.points);
    }

    private void initializeTextToSpeech() {
        // The init callback arrives asynchronously; UK English is requested only on success, and a
        // missing or unsupported language just shows a toast.
        textToSpeech = new TextToSpeech(getApplicationContext(), status -> {
            if (status == TextToSpeech.SUCCESS) {
                int result = textToSpeech.setLanguage(Locale.UK);
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Toast.makeText(this, "TTS language not supported", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "TTS initialization failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setupGameParameters() {
        game = getIntent().getStringExtra("game");
         gamenames = getIntent().getStringExtra("gamename");
        // equals is called only after the null check, so an absent extra leaves startliness empty
        // instead of throwing.
        if (getIntent().getStringExtra("starlines") != null &&
                getIntent().getStringExtra("starlines").equals("yes")) {
            startliness = "starline";
        }

        opentime = getIntent().getStringExtra("opentime");
        closetime = getIntent().getStringExtra("closetime");
    }

    private void setupSpinner() {
        String[] options;
        // A "disable" extra equal to "disable" leaves only Close, starline leaves only Open, and
        // otherwise both are offered; the first option becomes the initial selection.
        if (getIntent().getStringExtra("disable").equals("disable")) {
            options = new String[]{"Close"};
        } else if (startliness.equals("starline")) {
            options = new String[]{"Open"};
        } else {
            options = new String[]{"Open", "Close"};
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        outputt.setAdapter(adapter);
    }

    private void setupCountdownTimers() {
        // Get the current time
        Calendar currentTime = Calendar.getInstance();
        // The current time is reduced to "HH:mm" text and parsed with the same pattern, so all
        // three Dates share one base day and compare by time of day only; seconds are dropped.
        String time = String.format(Locale.getDefault(), "%02d:%02d",
                currentTime.get(Calendar.HOUR_OF_DAY),
                currentTime.get(Calendar.MINUTE));
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            Date currentDate = sdf.parse(time);
            Date openDate = sdf.parse(opentime);
            Date closeDate = sdf.parse(closetime);

            TextView openTimer = findViewById(R.id.timer1);
            TextView closeTimer = findViewById(R.id.timer2);

            // Start timers for open/close times
            if (currentDate.before(openDate)) {
                long timeDifferenceMillis1 = openDate.getTime() - currentDate.getTime();
                startCountdown(openTimer, timeDifferenceMillis1);
            } else {
                openTimer.setVisibility(View.GONE);
            }

            if (currentDate.before(closeDate)) {
                long timeDifferenceMillis2 = closeDate.getTime() - currentDate.getTime();
                startCountdown(closeTimer, timeDifferenceMillis2);
            } else {
                closeTimer.setVisibility(View.GONE);
            }

            // Show the timer matching the selected session
            outputt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (outputt.getSelectedItem().equals("Open")) {
                        closeTimer.setVisibility(View.GONE);
                        openTimer.setVisibility(View.VISIBLE);
                    } else {
                        openTimer.setVisibility(View.GONE);
                        closeTimer.setVisibility(View.VISIBLE);
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });

            // Starline games show only the close countdown.
            if (startliness.equals("starline")) {
                openTimer.setVisibility(View.GONE);
                closeTimer.setVisibility(View.VISIBLE);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void startCountdown(TextView timerText, long milliseconds) {
        // Ticks every 1000 ms; each timer is stored in timers as it starts so onDestroy can cancel
        // it.
        timers.add(new CountDownTimer(milliseconds, 1000) {
            @Override
            public void onTick(long millis) {
                // Hours are not wrapped at 24, while minutes and seconds are taken modulo 60, e.g.
                // 3,725,000 ms shows 01:02:05.
                long hours = TimeUnit.MILLISECONDS.toHours(millis);
                long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
                String formatTime = String.format(Locale.getDefault(), "लास्ट टाइम : %02d:%02d:%02d", hours, minutes, seconds);
                timerText.setText(formatTime);
            }

            @Override
            public void onFinish() {
                // The text is set and then hidden, so the zero reading is never left on screen.
                timerText.setText("00:00:00 !");
                timerText.setVisibility(View.GONE);
            }
        }.start());
    }

    private void setupDateField() {
        EditText text = findViewById(R.id.date);
        final Calendar c = Calendar.getInstance();
        // Day-month-year without zero padding; one is added because Calendar.MONTH counts from
        // zero.
        text.setText(String.format(Locale.getDefault(), "%d-%d-%d",
                c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.MONTH) + 1,
                c.get(Calendar.YEAR)));

        // With the listener cleared, the field shows only today's date and opens no picker.
        text.setOnClickListener(null); // Remove existing listener
    }

    private void setupInputFields() {
        // Set game names
        TextView gnaam = findViewById(R.id.gnaam);
        gnaam.setText(gamenames);

        TextView namee = findViewById(R.id.namee);
        namee.setText(gamenames);

        // Keeps only the first occurrence of each digit and drops anything else, e.g. "1a232"
        // becomes "123".
        text1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();

                Set<Character> seenDigits = new HashSet<>();
                StringBuilder filteredInput = new StringBuilder();

                for (char c : input.toCharArray()) {
                    if (!seenDigits.contains(c) && Character.isDigit(c)) {
                        seenDigits.add(c);
                        filteredInput.append(c);
                    }
                }

                // Update only if the input was modified
                if (!filteredInput.toString().equals(input)) {
                    text1.setText(filteredInput.toString());
                    text1.setSelection(filteredInput.length()); // Move cursor to the end
                }
            }
        });
        // Hides the panel that runs() shows.
        findViewById(R.id.clear).setOnClickListener(v -> relativeLayout.setVisibility(View.GONE));
    }

    private void setupButtonListeners() {
        int[] buttonIds = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5,
                R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn0};

        for (int i = 0; i < buttonIds.length; i++) {
            // Ids run 1 to 9 then 0, so index i maps to digit i+1, except the tenth button, which
            // maps to 0.
            final int index = (i == 9) ? 0 : i + 1; // Button 10 represents 0
            findViewById(buttonIds[i]).setOnClickListener(v -> onDigitButtonClick(index));
        }

        // The add button submits directly; the public button() does the same.
        button.setOnClickListener(v -> submitBid());
    }

    private void setupCheckBoxListeners() {
        // Set checkbox tint
        checkBox1.setButtonTintList(ColorStateList.valueOf(Color.BLACK));
        checkBox2.setButtonTintList(ColorStateList.valueOf(Color.BLACK));
        checkBox3.setButtonTintList(ColorStateList.valueOf(Color.BLACK));

        checkBox1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                removeLayoutsForTable(combinationTable1);
            }
        });

        checkBox2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                removeLayoutsForTable(combinationTable2);
            }
        });

        checkBox3.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                removeLayoutsForTable(combinationTable3);
            }
        });
    }

    private void onDigitButtonClick(int num) {
        String amount;
        amount = text2.getText().toString();
        // An empty or "0" amount stops here, before any row or counter is touched.
        if (TextUtils.isEmpty(amount) || amount.equals("0")) {
            Toast.makeText(this, "Fill Amount", Toast.LENGTH_SHORT).show();
            return;
        }

            // Limits are read from shared preferences under "MB" and "MAB" and parsed as int, and
            // the amount as long; e.g. with 10 and 1000, amounts 5 and 1500 get a toast while 10
            // and 1000 pass.
            int minBidAmount = Integer.parseInt(ShareprefManager.getExamData("MB", this));
            int maxBidAmount = Integer.parseInt(ShareprefManager.getExamData("MAB", this));
            long enteredAmount = Long.parseLong(amount);

            if (enteredAmount < minBidAmount) {
                Toast.makeText(this, "Minimum Point Bid is " + minBidAmount + " Rs", Toast.LENGTH_SHORT).show();
                return;
            } else if (enteredAmount > maxBidAmount) {
                Toast.makeText(this, "Maximum Point Bid is " + maxBidAmount + " Rs", Toast.LENGTH_SHORT).show();
                return;
            }


        // Both row lists and counters are cleared so each press replaces the previous selection
        // instead of adding to it.
        layoutt.setVisibility(View.VISIBLE);
        parentLayout1.removeAllViews();
        parentLayout.removeAllViews();
        totalPoints = 0;
        totalCombinationsCount = 0;
        List<String> next = new ArrayList<>();


        // num is always 0..9 from setupButtonListeners; with checkBox2 unticked, next stays empty
        // and the totals show 0.
        if (checkBox2.isChecked() && (num >= 0 && num <= 9)) {
            next.addAll(Arrays.asList(combinationTable2[num]));
        }

        // Duplicates are removed and strings sorted lexically, e.g. row 6 yields 114, 277, 330,
        // 448, 466, 556, 600, 880, 899.
        sortedList = next.stream().distinct().sorted().collect(Collectors.toList());

       // Set before the loop because createLayout reads it for the second row.
       panaPoints=amount;
        // Create layouts for each combination
        values = "";
        for (String combination : sortedList)  {
            createLayout(combination, amount);

        }

        // Written again after the loop, so the counters read 0 even when no rows were built.
        bidd.setText(String.valueOf(totalCombinationsCount));
        point.setText(String.valueOf(totalPoints));
    }


    /**
     * One overload for two-dimensional tables and one for flat tables; each entry triggers a full
     * scan of parentLayout.
     */
    private void removeLayoutsForTable(String[][] table) {
        for (String[] row : table) {
            for (String s : row) {
                removeLayout(s);
            }
        }
    }

    private void removeLayoutsForTable(String[] table) {
        for (String s : table) {
            removeLayout(s);
        }
    }

    /**
     * Scans parentLayout for rows whose first child shows input; a match is deleted through its
     * delete cell at index 3.
     */
    private void removeLayout(String input) {
        for (int i = 0; i < parentLayout.getChildCount(); i++) {
            View childView = parentLayout.getChildAt(i);
            if (childView instanceof LinearLayout) {
                LinearLayout childLayout = (LinearLayout) childView;
                TextView textView = (TextView) childLayout.getChildAt(0);
                if (textView != null) {
                    String text = textView.getText().toString();
                    if (input.equals(text)) {
                        // the row's delete button takes it out of both lists, the values and the totals
                        childLayout.getChildAt(3).performClick();
                        // The click shrinks parentLayout by one child, so stepping back keeps the
                        // next child from being skipped.
                        i--;
                    }
                }
            }
        }
    }

    /**
     * Builds two rows per entry: a four-cell row (entry, amount, session, delete cell) in
     * parentLayout and a three-cell summary row without delete in parentLayout1; the delete cell
     * removes both together.
     */
    private void createLayout(String combination, String points) {
        // Create main horizontal layout
        LinearLayout horizontalLayout = new LinearLayout(this);
        // The height of 100 and the margins are pixel values, as LayoutParams takes them.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                100
        );
        layoutParams.setMargins(10, 10, 20, 5);
        horizontalLayout.setLayoutParams(layoutParams);
        // A weight sum of 4 gives each of the four weight-1 cells a quarter of the width.
        horizontalLayout.setWeightSum(4);
        horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
        horizontalLayout.setVisibility(View.VISIBLE);
        horizontalLayout.setElevation(5);
        horizontalLayout.setBackground(getResources().getDrawable(R.drawable.backgroundradious));
        horizontalLayout.setPadding(10, 10, 10, 10);

        // Create combination text view
        TextView textViewCombination = new TextView(this);
        LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1
        );
        textViewCombination.setLayoutParams(textViewLayoutParams);
        textViewCombination.setText(combination);
        textViewCombination.setTextColor(getResources().getColor(R.color.black));
        textViewCombination.setTextSize(15);
        textViewCombination.setTypeface(null, Typeface.BOLD);
        textViewCombination.setGravity(Gravity.AXIS_PULL_AFTER);
        horizontalLayout.addView(textViewCombination);

        // Create input text view
        TextView textViewInput = new TextView(this);
        // This params object is shared by all three text cells; each has zero width and weight 1.
        textViewInput.setLayoutParams(textViewLayoutParams);
        textViewInput.setText(points);
        textViewInput.setTextColor(getResources().getColor(R.color.black));
        textViewInput.setTextSize(15);
        textViewInput.setTypeface(null, Typeface.BOLD);
        textViewInput.setGravity(Gravity.AXIS_PULL_AFTER);
        horizontalLayout.addView(textViewInput);

        // Create option text view
        TextView textViewoption = new TextView(this);
        textViewoption.setLayoutParams(textViewLayoutParams);
        textViewoption.setText(outputt.getSelectedItem().toString());
        textViewoption.setTextColor(getResources().getColor(R.color.black));
        textViewoption.setTextSize(15);
        textViewoption.setTypeface(null, Typeface.BOLD);
        textViewoption.setGravity(Gravity.AXIS_PULL_AFTER);
        horizontalLayout.addView(textViewoption);

        // Create delete button layout
        RelativeLayout relativeLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams relativeLayoutParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1
        );
        relativeLayout.setLayoutParams(relativeLayoutParams);

        ImageView imageView = new ImageView(this);
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(40, 40);
        imageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(imageLayoutParams);
        imageView.setBackgroundResource(R.drawable.delete);
        relativeLayout.addView(imageView);

        horizontalLayout.addView(relativeLayout);

        // Update values and counters
             values = values + combination + ",";
            // enteredAmount is captured by the delete listener below, so a delete subtracts
            // exactly what this step added.
            int enteredAmount = Integer.parseInt(points);
            totalPoints += enteredAmount;
            totalCombinationsCount += 1;

            // Update UI
            bidd.setText(String.valueOf(totalCombinationsCount));
            point.setText(String.valueOf(totalPoints));
            // Updates the remaining-wallet figure after each row is counted.
            updateWalletDisplay();

        parentLayout.addView(horizontalLayout);

        LinearLayout horizontalLayout1 = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                100
        );
        layoutParams1.setMargins(10, 10, 20, 5);
        horizontalLayout1.setLayoutParams(layoutParams1);
        // Three weight-1 cells share the width, since this row has no delete cell.
        horizontalLayout1.setWeightSum(3);
        horizontalLayout1.setOrientation(LinearLayout.HORIZONTAL);
        horizontalLayout1.setVisibility(View.VISIBLE);
        horizontalLayout1.setElevation(5);
        horizontalLayout1.setBackground(getResources().getDrawable(R.drawable.backgroundradious));
        horizontalLayout1.setPadding(10, 10, 10, 10);
        // Create combination text view1
        TextView textViewCombination1 = new TextView(this);
        LinearLayout.LayoutParams textViewLayoutParams1 = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1
        );
        textViewCombination1.setLayoutParams(textViewLayoutParams1);
        textViewCombination1.setText(combination);
        textViewCombination1.setTextColor(getResources().getColor(R.color.black));
        textViewCombination1.setTextSize(15);
        textViewCombination1.setTypeface(null, Typeface.BOLD);
        textViewCombination1.setGravity(Gravity.AXIS_PULL_AFTER);
        horizontalLayout1.addView(textViewCombination1);
        // Create input text view1
        TextView textViewInput1 = new TextView(this);
        textViewInput1.setLayoutParams(textViewLayoutParams1);
        // Shows panaPoints rather than points; onDigitButtonClick sets both to the same amount
        // text.
        textViewInput1.setText(panaPoints);
        textViewInput1.setTextColor(getResources().getColor(R.color.black));
        textViewInput1.setTextSize(15);
        textViewInput1.setTypeface(null, Typeface.BOLD);
        textViewInput1.setGravity(Gravity.AXIS_PULL_AFTER);
        horizontalLayout1.addView(textViewInput1);
        // Create option text view
        TextView textViewoption1 = new TextView(this);
        textViewoption1.setLayoutParams(textViewLayoutParams1);
        textViewoption1.setText(outputt.getSelectedItem().toString());
        textViewoption1.setTextColor(getResources().getColor(R.color.black));
        textViewoption1.setTextSize(15);
        textViewoption1.setTypeface(null, Typeface.BOLD);
        textViewoption1.setGravity(Gravity.AXIS_PULL_AFTER);
        horizontalLayout1.addView(textViewoption1);

        parentLayout1.addView(horizontalLayout1);
        // Drops every copy of this entry from values, e.g. "166,229,355," without "229" becomes
        // "166,355,"; an empty values is left alone.
        relativeLayout.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(values)) {
                String[] strArray = values.split(",");
                StringBuilder sb = new StringBuilder();
                for (String item : strArray) {
                    if (!item.equals(combination)) {
                        sb.append(item).append(",");
                    }
                }
                values = sb.toString();
            }

            // When deleting a combination
            parentLayout.removeView(horizontalLayout);
            parentLayout1.removeView(horizontalLayout1);
            totalCombinationsCount -= 1;
            totalPoints -= enteredAmount;
            // Update UI
            bidd.setText(String.valueOf(totalCombinationsCount));
            point.setText(String.valueOf(totalPoints));
            updateWalletDisplay();
            totalbidd.setText(String.valueOf(totalCombinationsCount));
            totalpointt.setText(String.valueOf(totalPoints));
        });
        // Keeps the summary totals equal to bidd and point after each add.
        totalbidd.setText(String.valueOf(totalCombinationsCount));
        totalpointt.setText(String.valueOf(totalPoints));


    }

    /**
     * Shows the stored wallet and the wallet minus totalPoints, e.g. 500 and 90 give 410; a
     * negative result is shown as is. A non-numeric stored value shows a toast and leaves the
     * remaining figure unchanged.
     */
    private void updateWalletDisplay() {
        try {
            String walletStr = ShareprefManager.getExamData("wallet", this);
            TextView wallet = findViewById(R.id.wallett);
            wallet.setText(walletStr);

            int walletAmount = Integer.parseInt(walletStr);
            int remainingAmount = walletAmount - totalPoints;
            findViewById(R.id.after).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.after)).setText(String.valueOf(remainingAmount));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Toast.makeText(this, "Invalid wallet amount", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows relativeLayout and hides loco3; the clear button hides relativeLayout again.
     */
    public void runs(View view) {
        relativeLayout.setVisibility(View.VISIBLE);
        loco3.setVisibility(View.GONE);
    }

    public void button(View view) {
        submitBid();
    }

    private void submitBid() {
        // point holds totalPoints, so empty or "0" means no rows are queued.
        if (TextUtils.isEmpty(point.getText()) || point.getText().toString().equals("0")) {
            Toast.makeText(this, "No Input", Toast.LENGTH_SHORT).show();
            return;
        }

            // The per-entry amount is checked against the limits again, as in onDigitButtonClick.
            int minBidAmount = Integer.parseInt(ShareprefManager.getExamData("MB", this));
            int maxBidAmount = Integer.parseInt(ShareprefManager.getExamData("MAB", this));
            int enteredAmount = Integer.parseInt(panaPoints);

            if (enteredAmount < minBidAmount) {
                Toast.makeText(this, "Minimum Point Bid is " + minBidAmount + " Rs", Toast.LENGTH_SHORT).show();
                return;
            } else if (enteredAmount > maxBidAmount) {
                Toast.makeText(this, "Maximum Point Bid is " + maxBidAmount + " Rs", Toast.LENGTH_SHORT).show();
                return;
            }


        // Returns without a toast of its own, because isWithinTimeConstraints shows one when it
        // refuses.
        if (!isWithinTimeConstraints()) {
            return;
        }

        api api1 = RetrofitClient.getRetrofit().create(api.class);
        String token = ShareprefManager.getExamData("TOKEN", this);
        String uid = ShareprefManager.getExamData("USERNAME", this);
        // Splits the total evenly across entries; split drops the trailing empty string, so
        // "166,229,355," counts 3, and 90 points give 30 per entry by integer division.
        int pointsperpana=(Integer.parseInt(point.getText().toString())/values.split(",").length);

        String output = outputt.getSelectedItem().toString().toLowerCase();
        // The list goes in exactly one of open or close, chosen by the session; the other is
        // empty, and two more fields are always sent empty.
        String open = output.equals("open") ? values : "";
        String close = output.equals("close") ? values : "";

        Call<GameResultResponse> call = api1.GAMES(new GameResultSendData(
                token,
                uid,
                String.valueOf(pointsperpana),
                game,
                gamenames,
                output,
                open,
                close,
                "",
                "",
                startliness
        ));

        // Progress stays visible until one of the callbacks hides it.
        progress.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<GameResultResponse>() {
            @Override
            public void onResponse(Call<GameResultResponse> call, Response<GameResultResponse> response) {
                progress.setVisibility(View.GONE);
                // Success needs a body with status true; restarting through getIntent with
                // CLEAR_TOP and then finishing reloads the screen with the same extras and an
                // empty list.
                if (response.body() != null && response.body().isStatus()) {
                    Toast.makeText(doublepanabulk.this, "Successfully Bid !", Toast.LENGTH_SHORT).show();
                    Intent intent = getIntent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    // Shows the server message, or "Unknown Error" when the body is null, as
                    // Retrofit returns for non-2xx responses.
                    Toast.makeText(doublepanabulk.this,
                            response.body() != null ? response.body().getMessage() : "Unknown Error",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GameResultResponse> call, Throwable t) {
                progress.setVisibility(View.GONE);
                // Network and conversion failures show the throwable's message.
                Toast.makeText(doublepanabulk.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Compares time of day the same way setupCountdownTimers does; after() is strict, so a bid in
     * the cutoff minute passes, e.g. 11:00 against "11:00" is allowed but 11:01 is not.
     */
    private boolean isWithinTimeConstraints() {
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            Date openTime = timeFormat.parse(opentime);
            Date closeTime = timeFormat.parse(closetime);
            Calendar currentTime = Calendar.getInstance();
            String currentTimeString = String.format(Locale.getDefault(), "%02d:%02d",
                    currentTime.get(Calendar.HOUR_OF_DAY),
                    currentTime.get(Calendar.MINUTE));
            Date currentTimeObj = timeFormat.parse(currentTimeString);

            if (outputt.getSelectedItem().toString().equalsIgnoreCase("open") &&
                    currentTimeObj.after(openTime)) {
                Toast.makeText(this, "Open time has expired!", Toast.LENGTH_SHORT).show();
                return false;
            } else if (outputt.getSelectedItem().toString().equalsIgnoreCase("close") &&
                    currentTimeObj.after(closeTime)) {
                Toast.makeText(this, "Close time has expired!", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        } catch (ParseException e) {
            // A malformed time string is rethrown unchecked here, while setupCountdownTimers only
            // logs the same failure.
            throw new RuntimeException(e);
        }
    }
}
