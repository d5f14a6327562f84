/*
 * Lets the user build a bulk set of three-digit bets for one chosen digit and send them to the
 * server in one request. Each digit tap in onDigitButtonClick first checks the amount, the stored
 * wallet and the bid limits, then rebuilds the bet list from the rows of up to three lookup tables
 * chosen by the checkboxes. createLayout adds each bet as a row in two mirrored containers and to
 * three parallel lists that share one index, and keeps the running count and point totals. Single
 * deletions, checkbox unchecks and the wallet preview all change those same lists and totals.
 * button() then checks limits and bidding time again, joins the lists into comma strings and posts
 * them through Retrofit.
 */
package com.zenvetec.bbmrafkalyani;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state lives in fields that the click handlers share, so the order of calls matters:
 * onCreate must run the setup methods before any button or checkbox handler uses the views and
 * times they fill in.
 */
public class singlepanabulk extends AppCompatActivity {
    String game;
    String gamenames;
    String opentime;
    String closetime;
    RelativeLayout relativeLayout;
   /**
    * Row i holds every number with three distinct digits whose digit sum ends in i, and each row
    * has 12 entries. For example, row 0 holds 127 because 1+2+7=10, and row 7 holds 278 because
    * 2+7+8=17. onDigitButtonClick indexes rows directly by the tapped digit.
    */
   String[][] combinationTable1 = {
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
     * Same indexing as combinationTable1, but each entry repeats exactly one digit, and each row
     * has 9 entries. For example, row 1 holds 119 because 1+1+9=11, and row 8 holds 990 because
     * 9+9+0=18.
     */
    String[][] combinationTable2 = {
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
     * Indexed by digit like the tables above, with one triple per digit whose digit sum ends in
     * that index. For example, index 1 is 777 because 7*3=21, and index 4 is 888 because 8*3=24.
     */
    String[] combinationTable3 = {
            "000", "777", "444", "111", "888", "555", "222", "999", "666","333"
    };

    Spinner outputt;
    /**
     * Becomes "starline" only when the intent extra starlines equals "yes". It is sent as the last
     * field of the request and forces the timer layout in setupCountdownTimers.
     */
    String startliness="";
    RelativeLayout loco3;
    TextView bidd;
    TextView point;
    /**
     * Deduplicated and sorted bets from the most recent digit tap. It is replaced on every tap and
     * not read anywhere else here.
     */
    List<String> sortedList = new ArrayList<>();
  CheckBox checkBox1,checkBox2,checkBox3;
  private CountDownTimer openTimer;
  private CountDownTimer closeTimer;
  /**
   * Amount text from the last accepted digit tap. button() checks it again against the bid limits,
   * and createLayout shows it in the mirrored row.
   */
  String panaPoints;
  /**
   * Kept equal to combinationsList.size() by createLayout, removeLayout and the delete click
   * handler. It is reset to 0 on each new digit tap.
   */
  int totalCombinationsCount = 0;
  /**
   * Sum of the per-bet amounts in pointsList. runs() and button() treat 0 as having nothing to
   * submit.
   */
  int totalPoints = 0;
    TextView totalbidd,totalpointt;
   /**
    * Built up as "a,b," inside createLayout, but button() overwrites it with a join that has no
    * trailing comma just before sending.
    */
   String values = "";
   RelativeLayout progress;

    /**
     * Three parallel lists: index j in each one describes the same bet. Any removal must take the
     * same index out of all three, or the points will no longer match their combinations.
     */
    private List<String> combinationsList = new ArrayList<>();
    private List<String> pointsList = new ArrayList<>();
    private List<String> typesList = new ArrayList<>();
    LinearLayout parentLayout,parentLayout1,layoutt;
    EditText text1,text2;
    AppCompatButton button,runsButton;

    /**
     * Reads the game identity, open and close times and mode flags from the intent, then runs
     * setup in a fixed order: the spinner must have its adapter before setupCountdownTimers reads
     * its selected item.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singlepanabulk);

        progress=findViewById(R.id.progress);
        checkBox1 = findViewById(R.id.check1);
        checkBox2 = findViewById(R.id.check2);
        checkBox3 = findViewById(R.id.check3);
        parentLayout1=findViewById(R.id.parent_layout1);
        totalbidd = findViewById(R.id.totalbid);
        totalpointt = findViewById(R.id.totalpoint);
        outputt=findViewById(R.id.spinner1);
        relativeLayout=findViewById(R.id.visible1);
        text1=findViewById(R.id.edittext1);
        text2=findViewById(R.id.edittext2);
        parentLayout = findViewById(R.id.parent_layout);
        button=findViewById(R.id.addbutton);
        bidd = findViewById(R.id.bid);
        loco3=findViewById(R.id.loco3);
        layoutt=findViewById(R.id.kunal);
        point = findViewById(R.id.points);

        game = getIntent().getStringExtra("game");
        gamenames = getIntent().getStringExtra("gamename");
        opentime = getIntent().getStringExtra("opentime");
        closetime = getIntent().getStringExtra("closetime");
        String disable = getIntent().getStringExtra("disable");
        // The emptiness check runs before equals so that a missing extra does not throw. Any value
        // other than "yes" leaves startliness empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("starlines"))) {
            if(getIntent().getStringExtra("starlines").equals("yes")){
                startliness="starline";
            }
        }




        setupSpinner(disable);
        setCurrentDate();
        setupCountdownTimers();
        setupDigitInput();
        setupUIInteractions();

    }

    /**
     * Cancels both countdown timers so their ticks stop writing to the views of a destroyed
     * activity. Either one stays null when its target time had already passed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (openTimer != null) openTimer.cancel();
        if (closeTimer != null) closeTimer.cancel();
    }


    /**
     * Picks the spinner choices: both "Open" and "Close" by default, only "Close" when disable is
     * "disable", and only "Open" in starline mode, which overrides the disable choice because it
     * is checked last.
     */
    private void setupSpinner(String disable) {
        String[] games1 = {"Open", "Close"};
        String[] disableOptions = {"Close"};

        String[] gamesToShow;
        if (disable.equals("disable")) {
            gamesToShow = disableOptions;
        } else {
            gamesToShow = games1;
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("starlines"))) {
           if(getIntent().getStringExtra("starlines").equals("yes")){
               gamesToShow = new String[]{"Open"};
           }
        }
        ArrayAdapter<String> gamesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, gamesToShow);
        gamesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        outputt.setAdapter(gamesAdapter);

        // Set listener for spinner item selection
        outputt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Switches which countdown is visible so it matches the chosen session. It runs on
            // each selection, including the first one the spinner reports after its adapter is
            // set.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView timer1 = findViewById(R.id.timer1);
                TextView timer2 = findViewById(R.id.timer2);
                if (outputt.getSelectedItem().equals("Open")) {
                    timer1.setVisibility(View.VISIBLE);
                    timer2.setVisibility(View.GONE);
                } else {
                    timer1.setVisibility(View.GONE);
                    timer2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Shows today's date in the read-only date field. Day and month are not zero-padded, so
     * single-digit values appear as one character.
     */
    private void setCurrentDate() {
        EditText dateET = findViewById(R.id.date);
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH) + 1; // Months are zero-indexed
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH starts at 0, so the +1 above makes this the usual 1-12 month number.
        String date = day + "-" + month + "-" + year;
        dateET.setText(date);
        // Removes any click listener on the date field, so tapping it does nothing.
        dateET.setOnClickListener(null);
    }

    /**
     * Starts one countdown each to the open and close times and hides a countdown whose time has
     * already passed. Both times are "HH:mm" strings from the intent, so only the time of day is
     * compared.
     */
    private void setupCountdownTimers() {
       TextView timer1=findViewById(R.id.timer1);
        TextView timer2=findViewById(R.id.timer2);
        Calendar calendar = Calendar.getInstance();
        String nowTime = String.format(Locale.getDefault(), "%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));

        try {
            // Parsing both the current time and the target times through the same "HH:mm" format
            // puts them all on the same base date. Their difference is then just the gap in time
            // of day.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            Date currentTime = sdf.parse(nowTime);
            Date openTime = sdf.parse(opentime);
            Date closeTime = sdf.parse(closetime);

            // Example: now 14:30 and close 15:45 gives a closeDifference of 4,500,000 ms, so the
            // close timer starts at 01:15:00. A zero or negative value means the time has passed.
            long openDifference = openTime.getTime() - currentTime.getTime();
            long closeDifference = closeTime.getTime() - currentTime.getTime();

            // Timer for "Open"
            if (openDifference > 0) {
                // Ticks once per second. The reference is kept so onDestroy can cancel it.
                openTimer = new CountDownTimer(openDifference, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // Hours are not wrapped, while minutes and seconds are taken modulo 60.
                        // For example, 4,500,000 ms gives 1 hour, 75 % 60 = 15 minutes and 0
                        // seconds.
                        long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60;
                        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60;
                        String timeLeft = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
                        timer1.setText("लास्ट टाइम : " + timeLeft);
                    }

                    public void onFinish() {
                       timer1.setText("00:00:00 ! ");
                        timer1.setVisibility(View.GONE);
                    }
                }.start();
            } else {
                // The open time has already passed, so the open countdown is hidden straight away
                // instead of being started.
                timer1.setText("00:00:00 ! ");
                timer1.setVisibility(View.GONE);
            }

            // Timer for "Close"
            if (closeDifference > 0) {
                closeTimer = new CountDownTimer(closeDifference, 1000) {
                    public void onTick(long millisUntilFinished) {
                        long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60;
                        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60;
                        String timeLeft = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
                       timer2.setText("लास्ट टाइम : " + timeLeft);
                    }

                    public void onFinish() {
                        timer2.setText("00:00:00 ! ");
                        timer2.setVisibility(View.GONE);
                    }
                }.start();
            } else {
                timer2.setText("00:00:00 ! ");
                timer2.setVisibility(View.GONE);
            }

            // Set visibility and logic based on selected spinner option
            if (outputt.getSelectedItem().equals("Open")) {
                timer1.setVisibility(View.VISIBLE);
                timer2.setVisibility(View.GONE);
            } else {
                timer1.setVisibility(View.GONE);
                timer2.setVisibility(View.VISIBLE);
            }

            // if start line hai toh time1 hide kar denge
            if(startliness.equals("starline")){
                // Starline mode always shows the second timer and hides the first, whatever the
                // spinner shows.
                timer1.setVisibility(View.GONE);
                timer2.setVisibility(View.VISIBLE);
            }

        } catch (ParseException e) {
            // A malformed opentime or closetime leaves both timers unstarted and only shows a
            // toast.
            e.printStackTrace();
            Toast.makeText(this, "Error parsing time", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Tints the three table checkboxes, adds a filter on the first input field, and writes the
     * game name into two labels.
     */
    private void setupDigitInput() {

        checkBox1.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
        checkBox2.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
        checkBox3.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
        text1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // No action needed here
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // No action needed here
            }

            // Keeps only the first copy of each digit and drops every other character. For
            // example, "1a21" becomes "12".
            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                StringBuilder digitsOnly = new StringBuilder();
                Set<Character> seenDigits = new HashSet<>();

                for (char c : input.toCharArray()) {
                    // The HashSet test means a repeated digit is skipped even when it comes much
                    // later in the text.
                    if (!seenDigits.contains(c) && Character.isDigit(c)) {
                        seenDigits.add(c);
                        digitsOnly.append(c);
                    }
                }

                String result = digitsOnly.toString();

                // Writing back only when the text changed stops the loop: setText fires this
                // watcher again, but the second pass finds result equal to input and returns
                // without changing anything.
                if (!result.equals(input)) {
                    text1.setText(result);
                    text1.setSelection(result.length());
                }
            }
        });

        TextView gnaam = findViewById(R.id.gnaam);
        TextView namee=findViewById(R.id.namee);
        gnaam.setText(gamenames);
        namee.setText(gamenames);
    }

    /**
     * Connects the clear button, the ten digit buttons and the three table checkboxes to their
     * handlers.
     */
    private void setupUIInteractions() {
        // Only hides the relativeLayout panel that runs() shows. The bet list and totals are kept.
        findViewById(R.id.clear).setOnClickListener(v -> relativeLayout.setVisibility(View.GONE));

        // Each button passes its own digit, which onDigitButtonClick uses as the row index into
        // every table.
        findViewById(R.id.btn1).setOnClickListener(v -> onDigitButtonClick(1));
        findViewById(R.id.btn2).setOnClickListener(v -> onDigitButtonClick(2));
        findViewById(R.id.btn3).setOnClickListener(v -> onDigitButtonClick(3));
        findViewById(R.id.btn4).setOnClickListener(v -> onDigitButtonClick(4));
        findViewById(R.id.btn5).setOnClickListener(v -> onDigitButtonClick(5));
        findViewById(R.id.btn6).setOnClickListener(v -> onDigitButtonClick(6));
        findViewById(R.id.btn7).setOnClickListener(v -> onDigitButtonClick(7));
        findViewById(R.id.btn8).setOnClickListener(v -> onDigitButtonClick(8));
        findViewById(R.id.btn9).setOnClickListener(v -> onDigitButtonClick(9));
        findViewById(R.id.btn0).setOnClickListener(v -> onDigitButtonClick(0));

        // Unchecking a box removes, from the current list, every bet that appears anywhere in that
        // table. Checking a box adds nothing until the next digit tap.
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

        // combinationTable3 is a flat array, so this uses the String[] overload.
        checkBox3.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                removeLayoutsForTable(combinationTable3);
            }
        });
    }


    /**
     * Goes through every entry of every row and calls removeLayout for each. Entries with no
     * matching row on screen change nothing.
     */
    private void removeLayoutsForTable(String[][] table) {
        for (String[] row : table) {
            for (String combination : row) {
                removeLayout(combination);
            }
        }
    }

    /**
     * Flat-array form of the method above, used for combinationTable3.
     */
    private void removeLayoutsForTable(String[] table) {
        for (String combination : table) {
            removeLayout(combination);
        }
    }

    /**
     * Removes each row in parentLayout whose first cell shows combination, removes the child at
     * the same index in parentLayout1, and takes the first matching entry out of the parallel
     * lists. It depends on createLayout adding to both containers in the same order, so that index
     * i in each refers to the same bet.
     */
    private void removeLayout(String combination) {
        for (int i = 0; i < parentLayout.getChildCount(); i++) {
            View child = parentLayout.getChildAt(i);
            if (child instanceof LinearLayout) {
                LinearLayout layout = (LinearLayout) child;
                // Child 0 of each row built by createLayout is the combination TextView.
                TextView layoutCombination = (TextView) layout.getChildAt(0);
                if (layoutCombination != null && combination.equals(layoutCombination.getText().toString())) {
                    // The mirrored container is trimmed by position rather than by text. This
                    // stays correct only while both containers have the same number of children in
                    // the same order.
                    parentLayout.removeViewAt(i);
                    parentLayout1.removeViewAt(i);
                    // Steps back one place so the child that slid into position i after the
                    // removal is still checked.
                    i--;

                    // Update points and combinations count
                    for (int j = 0; j < combinationsList.size(); j++) {
                        // Only the first list entry with this combination is removed. Its stored
                        // amount is taken off the totals, so the totals follow the lists rather
                        // than the views.
                        if (combinationsList.get(j).equals(combination)) {
                            int points = Integer.parseInt(pointsList.get(j));
                            totalPoints -= points; // Decrease the total points
                            totalCombinationsCount--; // Decrement the combinations count
                            combinationsList.remove(j);
                            pointsList.remove(j);
                            typesList.remove(j);
                            break;
                        }
                    }

                    // Update UI with the new values
                    bidd.setText(String.valueOf(totalCombinationsCount));
                    point.setText(String.valueOf(totalPoints));

                    totalbidd.setText(String.valueOf(totalCombinationsCount));
                    totalpointt.setText(String.valueOf(totalPoints));
                    // Refreshes the balance-after-bets preview now that totalPoints has dropped.
                    updateWalletBalance(); // Update the wallet balance after removal
                }
            }
        }
    }


    /**
     * Replaces the current bet list with every combination for this digit from the checked tables,
     * all with the same amount. Each guard returns early with a toast and leaves the previous list
     * untouched. The order is: amount present, wallet covers amount times the estimated count,
     * then amount within the min and max limits.
     */
    public void onDigitButtonClick(int digit) {
        // The empty or "0" test compares text only, so input such as "00" gets past it and is left
        // to the later checks.
        String amount = text2.getText().toString();
        // Check if amount is empty or zero
        if (TextUtils.isEmpty(amount) || amount.equals("0")) {
            Toast.makeText(getApplicationContext(), "Fill Amount", Toast.LENGTH_SHORT).show();
            return;
        }

// Check if wallet balance is available
        try {
            // A non-numeric amount, wallet or limit throws NumberFormatException here or below,
            // and the catch at the end shows "Invalid number format".
            int amountValue = Integer.parseInt(amount);
            String walletString = ShareprefManager.getExamData("wallet", this);
            if (TextUtils.isEmpty(walletString)) {
                Toast.makeText(getApplicationContext(), "Wallet balance not available", Toast.LENGTH_SHORT).show();
                return;
            }
            int wallet = Integer.parseInt(walletString);

// Calculate the total cost based on the estimated number of combinations
            int estimatedCombinations = getEstimatedCombinations();
            // Example: an amount of 10 with the first two boxes checked gives 10 * (12 + 9) = 210,
            // which must not be more than the stored wallet.
            int totalCost = amountValue * estimatedCombinations;

// Check if total cost exceeds wallet balance
            if (totalCost > wallet) {
                Toast.makeText(getApplicationContext(), "Wallet Balance is low", Toast.LENGTH_SHORT).show();
                return;
            }

// Check bet limits
            String minBidString = ShareprefManager.getExamData("MB", this);
            String maxBidString = ShareprefManager.getExamData("MAB", this);
            if (TextUtils.isEmpty(minBidString) || TextUtils.isEmpty(maxBidString)) {
                Toast.makeText(getApplicationContext(), "Bid limits not available", Toast.LENGTH_SHORT).show();
                return;
            }
            // The limits are checked against the amount of one bet, not against totalCost.
            int minBid = Integer.parseInt(minBidString);
            int maxBid = Integer.parseInt(maxBidString);

            if (amountValue < minBid) {
                Toast.makeText(this, "Minimum Point Bid is " + minBid + " Rs", Toast.LENGTH_SHORT).show();
                return;
            }

            if (amountValue > maxBid) {
                Toast.makeText(this, "Maximum Point Bid is " + maxBid + " Rs", Toast.LENGTH_SHORT).show();
                return;
            }

// Show the layout and proceed with processing
            layoutt.setVisibility(View.VISIBLE);
            // Clears both containers, all three lists and both totals, so each tap starts a new
            // list instead of adding to the old one.
            parentLayout1.removeAllViews();
            parentLayout.removeAllViews();
            combinationsList.clear();
            pointsList.clear();
            typesList.clear();
            totalPoints = 0;
            totalCombinationsCount = 0;

// Gather combinations based on selected checkboxes
            List<String> allCombinations = new ArrayList<>();
            // The 0-9 range test guards the array index. For the digit buttons connected in
            // setupUIInteractions it is always true.
            if (checkBox1.isChecked() && digit >= 0 && digit <= 9) {
                allCombinations.addAll(Arrays.asList(combinationTable1[digit]));
            }
            if (checkBox2.isChecked() && digit >= 0 && digit <= 9) {
                Collections.addAll(allCombinations, combinationTable2[digit]);
            }
            if (checkBox3.isChecked() && digit >= 0 && digit <= 9) {
                allCombinations.add(combinationTable3[digit]);
            }

            // Removes duplicates across the chosen tables before sorting. With no box checked the
            // list is empty, and the totals stay at 0.
            Set<String> uniqueSet1 = new HashSet<>(allCombinations);
            sortedList = new ArrayList<>(uniqueSet1);

            // Sorting compares strings, so for these three-digit entries the order is the same as
            // numeric order.
            Collections.sort(sortedList);
            // Stored so button() and the mirrored rows use the same amount as this tap.
            panaPoints = amount;
            values = ""; // Reset the values string
            // Each createLayout call adds amount to totalPoints. For example, 12 bets at 10 give
            // totalPoints 120.
            for (String combination : sortedList) {
                createLayout(combination, amount);
            }

// Update the UI elements
            bidd.setText(String.valueOf(totalCombinationsCount));
            point.setText(String.valueOf(totalPoints));
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Invalid number format", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Adds up the fixed row sizes of the checked tables (12, 9 and 1) so the wallet check can run
     * before the rows are built. The result is 0 when no box is checked.
     */
    private int getEstimatedCombinations() {
        int count = 0;
        if (checkBox1.isChecked()) {
            count += 12;
        }
        if (checkBox2.isChecked()) {
            count += 9;
        }
        if (checkBox3.isChecked()) {
            count += 1;
        }
        return count;
    }



    /**
     * Adds one bet: a four-cell row with a delete icon to parentLayout, a three-cell copy to
     * parentLayout1, and one entry to each parallel list. It then updates the totals and the
     * wallet preview. points must parse as an int, and onDigitButtonClick has already checked it.
     */
    private void createLayout(String combination,  String points) {



        // Main row. Its weightSum of 4 matches the four children below, each with weight 1 and
        // width 0, so they share the width equally.
        LinearLayout layout1 = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams1.setMargins(10, 10, 20, 5); // Set margins
        layout1.setLayoutParams(layoutParams1);
        layout1.setWeightSum(4); // Set weight sum
        layout1.setOrientation(LinearLayout.HORIZONTAL); // Set orientation
        layout1.setVisibility(View.VISIBLE); // Visibility
        layout1.setElevation(5); // Elevation
        layout1.setBackground(getResources().getDrawable(R.drawable.backgroundradious)); // Background
        layout1.setPadding(10, 10, 10, 10); // Padding

// Create TextView for combination
        TextView combinationTextView = new TextView(this);
        LinearLayout.LayoutParams combinationParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f
        );
        combinationTextView.setLayoutParams(combinationParams);
        combinationTextView.setText(combination);
        combinationTextView.setTextColor(getResources().getColor(R.color.black));
        combinationTextView.setTextSize(15);
        combinationTextView.setTypeface(null, Typeface.BOLD);
        combinationTextView.setGravity(Gravity.AXIS_PULL_AFTER);

// Create TextView for points
        TextView pointsTextView = new TextView(this);
        LinearLayout.LayoutParams pointsParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f
        );
        pointsTextView.setLayoutParams(pointsParams);
        pointsTextView.setText(points);
        pointsTextView.setTextColor(getResources().getColor(R.color.black));
        pointsTextView.setTextSize(15);
        pointsTextView.setTypeface(null, Typeface.BOLD);
        pointsTextView.setGravity(Gravity.AXIS_PULL_AFTER);

// Create TextView for game type (open or close)
        TextView typeTextView = new TextView(this);
        LinearLayout.LayoutParams typeParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f
        );
        typeTextView.setLayoutParams(typeParams);
        // The session is read from the spinner when the row is built. If the spinner changes
        // later, rows already built keep their old label.
        String type = outputt.getSelectedItem().toString();
        typeTextView.setText(type);
        typeTextView.setTextColor(getResources().getColor(R.color.black));
        typeTextView.setTextSize(15);
        typeTextView.setTypeface(null, Typeface.BOLD);
        typeTextView.setGravity(Gravity.AXIS_PULL_AFTER);

// Create RelativeLayout to wrap ImageView
        RelativeLayout imageContainer = new RelativeLayout(this);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f
        );
        imageContainer.setLayoutParams(containerParams);

// Create ImageView
        ImageView imageView = new ImageView(this);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                40,
                40
        );
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(imageParams);
        imageView.setBackgroundResource(R.drawable.delete);
        imageContainer.addView(imageView);

// Add views to parent layout
        layout1.addView(combinationTextView);
        layout1.addView(pointsTextView);
        layout1.addView(typeTextView);
        layout1.addView(imageContainer);
        // Added to parentLayout before layout3 is added to parentLayout1, which keeps the two
        // containers at the same position for removeLayout.
        parentLayout.addView(layout1);

        // Mirrored row without a delete cell, so its weightSum is 3.
        LinearLayout layout3 = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams2.setMargins(10, 10, 20, 5); // Set margins
        layout3.setLayoutParams(layoutParams2);
        layout3.setWeightSum(3); // Set weight sum
        layout3.setOrientation(LinearLayout.HORIZONTAL); // Set orientation
        layout3.setVisibility(View.VISIBLE); // Visibility
        layout3.setElevation(5); // Elevation
        layout3.setBackground(getResources().getDrawable(R.drawable.backgroundradious)); // Background
        layout3.setPadding(10, 10, 10, 10); // Padding

// Create TextView for combination
        TextView combinationTextView2 = new TextView(this);
        LinearLayout.LayoutParams combinationParams2 = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f
        );
        combinationTextView2.setLayoutParams(combinationParams2);
        combinationTextView2.setText(combination);
        combinationTextView2.setTextColor(getResources().getColor(R.color.black));
        combinationTextView2.setTextSize(15);
        combinationTextView2.setTypeface(null, Typeface.BOLD);
        combinationTextView2.setGravity(Gravity.AXIS_PULL_AFTER);

// Create TextView for points
        TextView pointsTextView2 = new TextView(this);
        LinearLayout.LayoutParams pointsParams2 = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f
        );
        pointsTextView2.setLayoutParams(pointsParams2);
        // Uses panaPoints rather than the points parameter. The two are equal when called from
        // onDigitButtonClick.
        pointsTextView2.setText(panaPoints);
        pointsTextView2.setTextColor(getResources().getColor(R.color.black));
        pointsTextView2.setTextSize(15);
        pointsTextView2.setTypeface(null, Typeface.BOLD);
        pointsTextView2.setGravity(Gravity.AXIS_PULL_AFTER);

// Create TextView for game type (open or close)
        TextView typeTextView2 = new TextView(this);
        LinearLayout.LayoutParams typeParams2 = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f
        );
        typeTextView2.setLayoutParams(typeParams2);
        typeTextView2.setText(type);
        typeTextView2.setTextColor(getResources().getColor(R.color.black));
        typeTextView2.setTextSize(15);
        typeTextView2.setTypeface(null, Typeface.BOLD);
        typeTextView2.setGravity(Gravity.AXIS_PULL_AFTER);

// Add views to layout3
        layout3.addView(combinationTextView2);
        layout3.addView(pointsTextView2);
        layout3.addView(typeTextView2);
        parentLayout1.addView(layout3);



        // All three lists are appended together so their indices stay aligned.
        combinationsList.add(combination);
        pointsList.add(points);
        typesList.add(type);

        // Builds up "127,136," and so on. button() rebuilds this string from combinationsList
        // before sending.
        values = values+combination+",";

// Update data and UI after creating the layout
        int pointsValue = Integer.parseInt(points); // Convert points string to int
        totalCombinationsCount++; // Update combination count
        totalPoints += pointsValue; // Update total points

// Update UI
        bidd.setText(String.valueOf(totalCombinationsCount));
        point.setText(String.valueOf(totalPoints));
        totalbidd.setText(String.valueOf(totalCombinationsCount));
        totalpointt.setText(String.valueOf(totalPoints));

// Update wallet balance
        updateWalletBalance();

// Set click listener for the delete button
        imageContainer.setOnClickListener(view -> {
            // Removes these two exact views by reference, so the pair stays matched even after
            // other rows have moved.
            parentLayout.removeView(layout1);
            parentLayout1.removeView(layout3);
            // Removes the first list entry with this combination. Since onDigitButtonClick
            // deduplicates, there is at most one.
            for (int i = 0; i < combinationsList.size(); i++) {
                if (combinationsList.get(i).equals(combination)) {
                    totalPoints -= pointsValue;
                    totalCombinationsCount--;
                    combinationsList.remove(i);
                    pointsList.remove(i);
                    typesList.remove(i);
                    break;
                }
            }

            bidd.setText(String.valueOf(totalCombinationsCount));
            point.setText(String.valueOf(totalPoints));
            totalbidd.setText(String.valueOf(totalCombinationsCount));
            totalpointt.setText(String.valueOf(totalPoints));
            updateWalletBalance();
        });

    }


    /**
     * Shows the stored wallet and wallet minus totalPoints as a preview. The stored wallet value
     * itself is not changed. For example, a wallet of 500 and totalPoints of 120 shows 380.
     */
    private void updateWalletBalance() {
        try {
            String walletString = ShareprefManager.getExamData("wallet", this); // Get wallet balance from SharedPreferences
            if (TextUtils.isEmpty(walletString)) {
                Toast.makeText(this, "Wallet balance not available", Toast.LENGTH_SHORT).show();
                return;
            }
            int wallet = Integer.parseInt(walletString); // Convert wallet balance to integer
            TextView wallett = findViewById(R.id.wallett); // Get the TextView for wallet balance
            wallett.setText(walletString); // Set the wallet balance text
            TextView after = findViewById(R.id.after); // Get the TextView for balance after deduction
            // The result can go below zero if totalPoints is more than the wallet.
            after.setText(String.valueOf(wallet - totalPoints)); // Calculate balance after deduction and set the text
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Toast.makeText(this, "Invalid wallet amount", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Click handler for the runs button. With no bets it only shows a toast. Otherwise it hides
     * loco3 and shows the relativeLayout panel, which the clear button hides again.
     */
    public void runs(View view) {
        if(totalPoints==0){
            Toast.makeText(this, "No Input" , Toast.LENGTH_SHORT).show();
            return;
        }
loco3.setVisibility(View.GONE);
relativeLayout.setVisibility(View.VISIBLE);

    }


    /**
     * Click handler for the submit button. It checks the amount against the limits again, checks
     * the time with isWithinBiddingTime, and needs a token and username before building and
     * sending the request.
     */
    public void button(View view) {
        if(totalPoints==0){
            Toast.makeText(this, "No Input" , Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            String minBidString = ShareprefManager.getExamData("MB", this); // Get minimum bet from SharedPreferences
            String maxBidString = ShareprefManager.getExamData("MAB", this); // Get maximum bet from SharedPreferences

            // Check for null or empty values
            if (TextUtils.isEmpty(minBidString) || TextUtils.isEmpty(maxBidString)) {
                Toast.makeText(this, "Bid limits not available", Toast.LENGTH_SHORT).show();
                return;
            }

            int minBid = Integer.parseInt(minBidString);
            int maxBid = Integer.parseInt(maxBidString);

            // Uses the amount from the last digit tap, because every bet in the list shares it.
            if (Integer.parseInt(panaPoints) < minBid) {
                Toast.makeText(this, "Minimum Point Bid is " + minBid + " Rs", Toast.LENGTH_SHORT).show();
                return;
            }

            if (Integer.parseInt(panaPoints) > maxBid) {
                Toast.makeText(this, "Maximum Point Bid is " + maxBid + " Rs", Toast.LENGTH_SHORT).show();
                return;
            }

            // Check if current time is within the allowed bidding time
            if (!isWithinBiddingTime()) {
                Toast.makeText(this, "Time Up !", Toast.LENGTH_SHORT).show();
                return;
            }

            // Get user token and username
            String token = ShareprefManager.getExamData("TOKEN", this); // Get authentication token
            String username = ShareprefManager.getExamData("USERNAME", this);

            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(username)) {
                Toast.makeText(this, "User data not available", Toast.LENGTH_SHORT).show();
                return;
            }

            // Joins the parallel lists in the same order, so position k in both strings describes
            // the same bet. For example, bets 127 and 136 at 10 give "127,136" and "10,10".
            StringBuilder combinations = new StringBuilder();
            StringBuilder points = new StringBuilder();

            for (int i = 0; i < combinationsList.size(); i++) {
                if (i > 0) {
                    combinations.append(",");
                    points.append(",");
                }
                combinations.append(combinationsList.get(i));
                points.append(pointsList.get(i));
            }

            // Replaces the string built up in createLayout with one that has no trailing comma and
            // no rows that were deleted.
            values = combinations.toString();
            String result2 = points.toString();
// Construct the data object
            GameResultSendData data;

            // The joined combinations go into a different constructor argument for "open" and for
            // "close", and the other slot is left as an empty string.
            String selectedOutput = outputt.getSelectedItem().toString();
            if (selectedOutput.equals("Open")) {
                data = new GameResultSendData(token, username, result2, game, gamenames, "open", values, "", "", "", startliness);
            } else {
                data = new GameResultSendData(token, username, result2, game, gamenames, "close", "", values, "", "", startliness);
            }

            // The progress overlay stays up until one of the callbacks below hides it.
            progress.setVisibility(View.VISIBLE);

            // Initialize Retrofit and make API call
            api apiService = RetrofitClient.getRetrofit().create(api.class);
            // enqueue runs the request off the main thread and delivers the callbacks on it, so
            // they can touch views directly.
            Call<GameResultResponse> call = apiService.GAMESS(data);

            call.enqueue(new Callback<GameResultResponse>() {
                @Override
                public void onResponse(Call<GameResultResponse> call, Response<GameResultResponse> response) {
                    progress.setVisibility(View.GONE);

                    // A successful HTTP response can still be refused by the server. isStatus()
                    // decides, and its message is shown when it is false.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().isStatus()) {
                            // Handle success response
                            Toast.makeText(singlepanabulk.this, "Successfully Bid !", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(singlepanabulk.this, Main_Screen.class);
                            // Clears the activities above Main_Screen, and finish() removes this
                            // screen so the back button cannot return to a bet that was already
                            // sent.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            // Handle error response
                            Toast.makeText(singlepanabulk.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Handle other response issues
                        Toast.makeText(singlepanabulk.this, "Error: " + response.code(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<GameResultResponse> call, Throwable t) {
                    // On network failure the bet list stays in place, so the user can send it
                    // again.
                    progress.setVisibility(View.GONE);

                    // Handle network failure
                    Toast.makeText(singlepanabulk.this, "Network Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        } catch (NumberFormatException e) {
            Toast.makeText(this, "Invalid number format", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns true only when the current time of day is strictly before the selected session's
     * time. For example, close 15:45 allows 15:44 but not 15:45. A parse error returns false.
     */
    private boolean isWithinBiddingTime() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            String nowTime = String.format(Locale.getDefault(), "%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
            // The current time is rounded down to the minute, using the same "HH:mm" parsing as
            // setupCountdownTimers, so it compares on the same base date as the target times.
            Date now = sdf.parse(nowTime);
            Date openTime = sdf.parse(opentime);
            Date closeTime = sdf.parse(closetime);
            if (outputt.getSelectedItem().toString().equals("Open")) {
                // In starline mode the spinner only holds "Open", so only opentime is checked.
                return now.before(openTime);
            } else {
                return now.before(closeTime);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }


}
