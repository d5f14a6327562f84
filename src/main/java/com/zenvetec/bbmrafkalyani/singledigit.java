/*
 * Lets a player build a list of single-digit bids for one session, Open or Close, checking each
 * against the stored wallet balance and bid limits, then submits the list in one server request.
 * onCreate reads the game details from the launching intent and sets up views, the session
 * spinner, countdowns and digit suggestions in an order later steps rely on. Each bid is kept in
 * three parallel lists and two running totals and drawn twice: in an editable list with a delete
 * icon and in a read-only summary. Submitting rechecks limits and the time window, joins the lists
 * into comma-separated strings and returns to the main screen on success.
 */
package com.zenvetec.bbmrafkalyani;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class singledigit extends AppCompatActivity {
    /**
     * game and gamenames are sent with the request unchanged; opentime and closetime must be
     * "HH:mm" strings, since both the countdowns and the time-window check parse them with that
     * pattern. startliness is either empty or "starline" and is the last request field; values and
     * amountss are filled only just before submission.
     */
    private String game, gamenames, opentime, closetime, startliness = "", values = "", amountss = "";
    /**
     * progress is shown while the request is in flight; relativeLayout is the confirmation panel
     * that runs shows and the clear button hides; loco3 is hidden when that panel opens.
     */
    private RelativeLayout progress, relativeLayout, loco3 ;
    private Spinner outputt;
    /**
     * parentLayout receives the rows that carry a delete icon and parentLayout1 the matching
     * read-only rows; a row and its twin are added together and removed together.
     */
    private LinearLayout parentLayout, parentLayout1;
    /**
     * bidd and totalbidd both show the bid count, and point and totalpointt both show the points
     * total, so every update sets all four.
     */
    private TextView bidd, point, totalbidd, totalpointt;
    private EditText text2;
    private CountDownTimer openTimer,closeTimer;
    /**
     * totalCombinationsCount always equals the size of the bid lists and totalPoints the sum of
     * their point values; only addDigitRow and its delete listener change them.
     */
    private int totalCombinationsCount = 0;
    private int totalPoints = 0;
    private AutoCompleteTextView text1;
    private AppCompatButton button, runsButton;
    // Lists holding the details of the added bids
    private List<String> digitsList = new ArrayList<>();
    /**
     * The same index in digitsList, pointsList and typesList describes one bid; points are kept as
     * the typed strings and parsed again at submission.
     */
    private List<String> pointsList = new ArrayList<>();
    private List<String> typesList = new ArrayList<>();

    /**
     * initializeViews must run first because every later step uses its fields, and setupSpinner
     * must come before setupCountdownTimers, which reads the spinner's selected item; with a fresh
     * adapter that is its first entry.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singledigit);

        // Get intent extras in onCreate
        game = getIntent().getStringExtra("game");
        gamenames = getIntent().getStringExtra("gamename");
        opentime = getIntent().getStringExtra("opentime");
        closetime = getIntent().getStringExtra("closetime");
        String disable = getIntent().getStringExtra("disable");

        // Safe check for starlines extra
        if (!TextUtils.isEmpty(getIntent().getStringExtra("starlines"))) {
            // The extra is read again only after the emptiness check, so equals is never called on
            // null; any value other than "yes" leaves startliness empty.
            if (getIntent().getStringExtra("starlines").equals("yes")) {
                startliness = "starline";
            }
        }

        // Initialize views
        initializeViews();
        setGameName();
        setupSpinner(disable);
        setCurrentDate();
        setupCountdownTimers();
        setupDigitAutocomplete();
        setupUIInteractions();
    }

    /**
     * Cancels both countdowns so their ticks stop updating views after the screen is gone; either
     * may be null when its time had already passed at start.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (openTimer != null) openTimer.cancel();
        if (closeTimer != null) closeTimer.cancel();
    }

    private void initializeViews() {
        progress = findViewById(R.id.progress);
        outputt = findViewById(R.id.spinner1);
        text1 = findViewById(R.id.edittext1);
        text2 = findViewById(R.id.edittext2);
        parentLayout = findViewById(R.id.parent_layout);
        parentLayout1 = findViewById(R.id.parent_layout1);
        relativeLayout = findViewById(R.id.visible1);
        button = findViewById(R.id.addbutton);
        runsButton = findViewById(R.id.runsbutton);
        bidd = findViewById(R.id.bid);
        point = findViewById(R.id.points);
        loco3 = findViewById(R.id.loco3);
        totalbidd = findViewById(R.id.totalbid);
        totalpointt = findViewById(R.id.totalpoint);
    }

    private void setGameName() {
        ((TextView) findViewById(R.id.gnaam)).setText(gamenames);
        ((TextView) findViewById(R.id.namee)).setText(gamenames);
    }

    /**
     * A starline value of "yes" offers only Open; otherwise a disable value of "disable" leaves
     * only Close, and anything else offers both. The disable extra is compared only when the game
     * is not a starline.
     */
    private void setupSpinner(String disable) {
        // Safe check for starlines extra
        String[] items;
        if (!TextUtils.isEmpty(getIntent().getStringExtra("starlines")))
        {
            if (getIntent().getStringExtra("starlines").equals("yes"))
            {
                items = new String[]{"Open"};
            }
            else if (disable.equals("disable"))
            {
                items = new String[]{"Close"};
            }
            else
            {
                items = new String[]{"Open", "Close"};
            }
        }
        else
        {
            if (disable.equals("disable"))
            {
                items = new String[]{"Close"};
            }
            else
            {
                items = new String[]{"Open", "Close"};
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_text_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        outputt.setAdapter(adapter);

        // On every selection, shows the countdown for the chosen session and hides the other; the
        // countdown texts themselves are set by setupCountdownTimers.
        outputt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView open = findViewById(R.id.timer1);
                TextView close = findViewById(R.id.timer2);
                if (outputt.getSelectedItem().equals("Open")) {
                    close.setVisibility(View.GONE);
                    open.setVisibility(View.VISIBLE);
                } else {
                    open.setVisibility(View.GONE);
                    close.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    /**
     * Day and month are not zero-padded, so day 5 of the third month gives "5-3-" followed by the
     * year; the click listener is cleared so no handler is attached to the field.
     */
    private void setCurrentDate() {
        EditText date = findViewById(R.id.date);
        Calendar calendar = Calendar.getInstance();
        date.setText(calendar.get(Calendar.DAY_OF_MONTH) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.YEAR));
        date.setOnClickListener(null);
    }

    /**
     * Starts one countdown per session if its time is still ahead, otherwise marks that timer
     * ended and hides it. Now is reduced to "HH:mm" and parsed with the same pattern as the
     * extras, so all three dates fall on the same day and only the time of day counts; a close
     * time after midnight is treated as already passed.
     */
    private void setupCountdownTimers() {
        TextView open = findViewById(R.id.timer1);
        TextView close = findViewById(R.id.timer2);

        Calendar calendars = Calendar.getInstance();
        String currentTime = String.format(Locale.getDefault(), "%02d:%02d", calendars.get(Calendar.HOUR_OF_DAY), calendars.get(Calendar.MINUTE));

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            Date currentDate = sdf.parse(currentTime);
            Date openDate = sdf.parse(opentime);
            Date closeDate = sdf.parse(closetime);

            // Example: opentime "14:30" at 13:05 gives 85 minutes, 5,100,000 ms, shown as 01:25:00
            // since minutes and seconds are taken modulo 60. Because now drops its seconds, at
            // 13:05:40 the countdown still ends 40 seconds after 14:30.
            long openDiff = openDate.getTime() - currentDate.getTime();
            long closeDiff = closeDate.getTime() - currentDate.getTime();

            if (openDiff > 0) {
                openTimer = new CountDownTimer(openDiff, 1000) {
                    public void onTick(long millisUntilFinished) {
                        long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                        String remainingTime = "लास्ट टाइम : " + String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60, TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
                        open.setText(remainingTime);
                    }

                    public void onFinish() {
                        open.setText("00:00:00 ! ");
                        open.setVisibility(View.GONE);
                    }
                };
                openTimer.start();
            } else {
                // A session whose time has passed gets the ended text and is hidden at once, and
                // no timer is created, so the field stays null.
                open.setText("00:00:00 ! ");
                open.setVisibility(View.GONE);
            }

            if (closeDiff > 0) {
                closeTimer = new CountDownTimer(closeDiff, 1000) {
                    public void onTick(long millisUntilFinished) {
                        long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                        String remainingTime = "लास्ट टाइम : " + String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60, TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
                        close.setText(remainingTime);
                    }

                    public void onFinish() {
                        close.setText("00:00:00 ! ");
                        close.setVisibility(View.GONE);
                    }
                };
                closeTimer.start();
            } else {
                close.setText("00:00:00 ! ");
                close.setVisibility(View.GONE);
            }

            // Re-applies the spinner's visibility rule after the branches above, which can make
            // visible again a timer view that was just hidden because its time had passed.
            if (outputt.getSelectedItem().equals("Open")) {
                close.setVisibility(View.GONE);
                open.setVisibility(View.VISIBLE);
            } else {
                open.setVisibility(View.GONE);
                close.setVisibility(View.VISIBLE);
            }

            // In starline mode the close countdown is the one shown, overriding the rule just
            // above.
            if (startliness.equals("starline")) {
                open.setVisibility(View.GONE);
                close.setVisibility(View.VISIBLE);
            }
        } catch (ParseException e) {
            // All three parses run before either timer is built, so any bad time string means
            // neither countdown starts.
            e.printStackTrace();
            Toast.makeText(this, "Error parsing time", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A threshold of 1 shows the ten digit suggestions after the first typed character.
     */
    private void setupDigitAutocomplete() {
        String[] digitsArray = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        ArrayAdapter<String> digitAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, digitsArray);
        text1.setAdapter(digitAdapter);
        text1.setThreshold(1);
    }

    private void setupUIInteractions() {
        // The clear button only hides the confirmation panel; the added bids and totals stay.
        findViewById(R.id.clear).setOnClickListener(v -> relativeLayout.setVisibility(View.GONE));

        // Validates the entered digit and amount, then adds a bid row
        button.setOnClickListener(v -> {
            // Checks run in order: digit length, non-empty amount, parse, wallet, limits; the
            // first failure shows a message and nothing is added.
            String digit = text1.getText().toString();
            String points = text2.getText().toString();

            // Validate digit input
            if (digit.length() != 1) {
                Toast.makeText(singledigit.this, "Fill Digit Properly", Toast.LENGTH_SHORT).show();
            }
            // Validate points input
            else if (TextUtils.isEmpty(points) || points.equals("0")) {
                Toast.makeText(singledigit.this, "Fill Amount", Toast.LENGTH_SHORT).show();
            }
            else {
                // Safe parsing of points
                try {
                    // Non-numeric text, or a value too large for an int, throws and is reported by
                    // the catch below.
                    int pointsValue = Integer.parseInt(points);

                    // Check wallet balance safely
                    String walletData = ShareprefManager.getExamData("wallet", singledigit.this);
                    if (TextUtils.isEmpty(walletData)) {
                        Toast.makeText(singledigit.this, "Wallet balance not available", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // A stored balance that is not an integer also ends in the
                    // NumberFormatException catch.
                    int walletAmount = Integer.parseInt(walletData);
                    // The new amount is checked together with bids already added: a wallet of 500
                    // with 300 already bid rejects 250 because 550 exceeds 500, while an amount
                    // exactly reaching the balance is accepted.
                    if (totalPoints + pointsValue > walletAmount) {
                        Toast.makeText(singledigit.this, "Wallet Balance is low", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Check min/max bid values
                    String mbData = ShareprefManager.getExamData("MB", singledigit.this);
                    String mabData = ShareprefManager.getExamData("MAB", singledigit.this);

                    if (TextUtils.isEmpty(mbData) || TextUtils.isEmpty(mabData)) {
                        Toast.makeText(singledigit.this, "Bid limits not available", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    int mb = Integer.parseInt(mbData);
                    int mab = Integer.parseInt(mabData);

                    // Example with bounds 10 and 1000: 5 is rejected as too low, 10 and 1000 are
                    // accepted, 1001 is too high.
                    if (pointsValue < mb) {
                        Toast.makeText(singledigit.this, "Minimum Point Bid is " + mb + " Rs", Toast.LENGTH_SHORT).show();
                    }
                    else if (pointsValue > mab) {
                        Toast.makeText(singledigit.this, "Maximum Point Bid is " + mab + " Rs", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // All validations passed, add the digit row
                        addDigitRow(digit, points, pointsValue);

                        // Clear input fields
                        text1.setText("");
                        text2.setText("");
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(singledigit.this, "Invalid number format", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Records one validated bid: builds its two display rows, appends it to the lists, updates
     * totals and the balance preview, and wires the delete icon. The type is read from the spinner
     * now, so each row keeps the session it was added under.
     */
    private void addDigitRow(String digit, String points, int pointsValue) {
        // Add to the first parent layout (with delete functionality)
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Margins and padding are raw pixel values, not scaled by screen density.
        params.setMargins(25, 10, 25, 5);
        linearLayout.setLayoutParams(params);
        linearLayout.setWeightSum(4);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setVisibility(View.VISIBLE);
        linearLayout.setElevation(5);
        linearLayout.setBackground(getResources().getDrawable(R.drawable.backgroundradious));
        linearLayout.setPadding(10, 10, 10, 10);

        // Create Digit TextView
        TextView digitView = new TextView(this);
        // Each cell gets width 0 and weight 1 out of a weight sum of 4, so the four cells share
        // the row width equally; the summary row uses three cells and a sum of 3.
        digitView.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1
        ));
        digitView.setText(digit);
        digitView.setTextColor(getResources().getColor(R.color.black));
        digitView.setTextSize(15);
        digitView.setTypeface(null, Typeface.BOLD);
        digitView.setGravity(Gravity.AXIS_PULL_AFTER);

        // Create Points TextView
        TextView pointsView = new TextView(this);
        pointsView.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1
        ));
        pointsView.setText(points);
        pointsView.setTextColor(getResources().getColor(R.color.black));
        pointsView.setTextSize(15);
        pointsView.setTypeface(null, Typeface.BOLD);
        pointsView.setGravity(Gravity.AXIS_PULL_AFTER);

        // Create Type TextView
        TextView typeView = new TextView(this);
        typeView.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1
        ));
        String type = outputt.getSelectedItem().toString();
        typeView.setText(type);
        typeView.setTextColor(getResources().getColor(R.color.black));
        typeView.setTextSize(15);
        typeView.setTypeface(null, Typeface.BOLD);
        typeView.setGravity(Gravity.AXIS_PULL_AFTER);

        // Create RelativeLayout for delete button
        RelativeLayout relativeLayout = new RelativeLayout(this);
        // This local relativeLayout shadows the field of the same name; it is the delete cell, and
        // its click listener is set at the end of the method.
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1
        ));

        // Create ImageView for delete button
        ImageView deleteImageView = new ImageView(this);
        // The delete icon is 40 by 40 pixels, centred in its cell.
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(40, 40);
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        deleteImageView.setLayoutParams(imageParams);
        deleteImageView.setBackgroundResource(R.drawable.delete);

        // Add views to layouts
        relativeLayout.addView(deleteImageView);
        linearLayout.addView(digitView);
        linearLayout.addView(pointsView);
        linearLayout.addView(typeView);
        linearLayout.addView(relativeLayout);
        parentLayout.addView(linearLayout);

        // The summary twin repeats digit, points and type without a delete cell; it is removed
        // only through the delete listener of its editable row.
        LinearLayout linearLayout1 = new LinearLayout(this);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params1.setMargins(25, 10, 25, 5);
        linearLayout1.setLayoutParams(params1);
        linearLayout1.setWeightSum(3);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout1.setVisibility(View.VISIBLE);
        linearLayout1.setElevation(5);
        linearLayout1.setBackground(getResources().getDrawable(R.drawable.backgroundradious));
        linearLayout1.setPadding(10, 10, 10, 10);

        // Create Digit TextView
        TextView digitView1 = new TextView(this);
        digitView1.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1
        ));
        digitView1.setText(digit);
        digitView1.setTextColor(getResources().getColor(R.color.black));
        digitView1.setTextSize(15);
        digitView1.setTypeface(null, Typeface.BOLD);
        digitView1.setGravity(Gravity.AXIS_PULL_AFTER);

        // Create Points TextView
        TextView pointsView1 = new TextView(this);
        pointsView1.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1
        ));
        pointsView1.setText(points);
        pointsView1.setTextColor(getResources().getColor(R.color.black));
        pointsView1.setTextSize(15);
        pointsView1.setTypeface(null, Typeface.BOLD);
        pointsView1.setGravity(Gravity.AXIS_PULL_AFTER);

        // Create Type TextView
        TextView typeView1 = new TextView(this);
        typeView1.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1
        ));
        typeView1.setText(type);
        typeView1.setTextColor(getResources().getColor(R.color.black));
        typeView1.setTextSize(15);
        typeView1.setTypeface(null, Typeface.BOLD);
        typeView1.setGravity(Gravity.AXIS_PULL_AFTER);

        linearLayout1.addView(digitView1);
        linearLayout1.addView(pointsView1);
        linearLayout1.addView(typeView1);
        parentLayout1.addView(linearLayout1);

        // Store the details
        digitsList.add(digit);
        // The three lists are appended together so one index keeps describing one bid.
        pointsList.add(points);
        typesList.add(type);

        // Update counters
        totalCombinationsCount++;
        totalPoints += pointsValue;

        // Update UI
        bidd.setText(String.valueOf(totalCombinationsCount));
        point.setText(String.valueOf(totalPoints));
        totalbidd.setText(String.valueOf(totalCombinationsCount));
        totalpointt.setText(String.valueOf(totalPoints));
        // Refreshes the wallet and remaining-balance labels using the new totalPoints.
        updateWalletBalance();

        // Set delete button listener
        relativeLayout.setOnClickListener(view -> {
            // Removes both views of this row, then the first list entry with the same digit,
            // points and type. Entries with identical values are interchangeable, so removing the
            // first match keeps the totals right even when duplicates exist.
            parentLayout.removeView(linearLayout);
            parentLayout1.removeView(linearLayout1);

            // Find and remove corresponding items from the lists
            int index = -1;
            for (int i = 0; i < digitsList.size(); i++) {
                if (digitsList.get(i).equals(digit) &&
                        pointsList.get(i).equals(points) &&
                        typesList.get(i).equals(type)) {
                    index = i;
                    break;
                }
            }

            // index stays -1 only if no entry matches, and then the counters are left untouched.
            if (index != -1) {
                // Remove from the lists
                digitsList.remove(index);
                pointsList.remove(index);
                typesList.remove(index);

                // Update counters and UI
                totalCombinationsCount--;
                // pointsValue was captured when the row was added and parses to the same number as
                // the points string just removed.
                totalPoints -= pointsValue;
                bidd.setText(String.valueOf(totalCombinationsCount));
                point.setText(String.valueOf(totalPoints));
                totalbidd.setText(String.valueOf(totalCombinationsCount));
                totalpointt.setText(String.valueOf(totalPoints));
                updateWalletBalance();
            }
        });
    }

    /**
     * Shows the stored balance and what remains after the current bids, for example 500 with 300
     * bid shows 200; a missing or non-numeric balance shows a message and leaves both labels as
     * they were.
     */
    private void updateWalletBalance() {
        try {
            String walletData = ShareprefManager.getExamData("wallet", this);
            if (TextUtils.isEmpty(walletData)) {
                Toast.makeText(this, "Wallet balance not available", Toast.LENGTH_SHORT).show();
                return;
            }

            int walletAmount = Integer.parseInt(walletData);
            ((TextView) findViewById(R.id.wallet)).setText(walletData);
            ((TextView) findViewById(R.id.after)).setText(String.valueOf(walletAmount - totalPoints));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Toast.makeText(this, "Invalid wallet amount", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the confirmation panel and hides loco3, but only when the points total is not zero.
     */
    public void runs(View view) {
        if (totalPoints == 0) {
            Toast.makeText(this, "No Input", Toast.LENGTH_SHORT).show();
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
            loco3.setVisibility(View.GONE);
        }
    }

    /**
     * Submits all added bids. Limits are read afresh and every row is checked against them again,
     * then the time window and the saved login are checked, all before any request is sent.
     */
    public void button(View view) {
        if (totalPoints == 0) {
            Toast.makeText(this, "No Input", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // Safely check minimum and maximum bid
            String mbData = ShareprefManager.getExamData("MB", this);
            String mabData = ShareprefManager.getExamData("MAB", this);

            if (TextUtils.isEmpty(mbData) || TextUtils.isEmpty(mabData)) {
                Toast.makeText(this, "Bid limits not available", Toast.LENGTH_SHORT).show();
                return;
            }

            int mb = Integer.parseInt(mbData);
            int mab = Integer.parseInt(mabData);

            // The first row outside the bounds stops submission with the same messages used when
            // adding.
            for (String rowPoints : pointsList) {
                if (Integer.parseInt(rowPoints) < mb) {
                    Toast.makeText(this, "Minimum Point Bid is " + mb + " Rs", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (Integer.parseInt(rowPoints) > mab) {
                    Toast.makeText(this, "Maximum Point Bid is " + mab + " Rs", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // Check if current time is within bidding time
            if (!isWithinBiddingTime()) {
                // A bad time string also ends here, since isWithinBiddingTime returns false on a
                // parse error.
                Toast.makeText(this, "Time Up !", Toast.LENGTH_SHORT).show();
                return;
            }

            // Safely check auth data
            String token = ShareprefManager.getExamData("TOKEN", this);
            String username = ShareprefManager.getExamData("USERNAME", this);

            // A missing token or username stops before the request is built.
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(username)) {
                Toast.makeText(this, "User data not available", Toast.LENGTH_SHORT).show();
                return;
            }

            // Prepare comma-separated strings
            StringBuilder digitsBuilder = new StringBuilder();
            StringBuilder pointsBuilder = new StringBuilder();

            // Separators go before every entry but the first, so digits 3 and 7 with points 100
            // and 50 become "3,7" and "100,50"; the two strings stay aligned by position.
            for (int i = 0; i < digitsList.size(); i++) {
                if (i > 0) {
                    digitsBuilder.append(",");
                    pointsBuilder.append(",");
                }
                digitsBuilder.append(digitsList.get(i));
                pointsBuilder.append(pointsList.get(i));
            }

            values = digitsBuilder.toString();
            amountss = pointsBuilder.toString();

            // The session sent comes from the spinner's current selection for the whole batch, not
            // from each row's stored type. The digits string takes the ninth argument for Open and
            // the tenth for Close, the other left empty, and the lowercase session name is the
            // sixth.
            GameResultSendData gameResultSend;
            if (outputt.getSelectedItem().toString().equals("Open")) {
                gameResultSend = new GameResultSendData(token, username, amountss, game, gamenames, "open", "", "", values, "", startliness);
            } else {
                gameResultSend = new GameResultSendData(token, username, amountss, game, gamenames, "close", "", "", "", values, startliness);
            }

            // Show progress
            progress.setVisibility(View.VISIBLE);

            // Make API call
            Call<GameResultResponse> call = RetrofitClient.getRetrofit().create(api.class).GAMESS(gameResultSend);
            // enqueue runs the call in the background and Retrofit on Android delivers both
            // callbacks on the main thread, so they can update views directly; each callback hides
            // the progress view first.
            call.enqueue(new Callback<GameResultResponse>() {
                @Override
                public void onResponse(Call<GameResultResponse> call, Response<GameResultResponse> response) {
                    progress.setVisibility(View.GONE);
                    if (response.isSuccessful() && response.body() != null) {
                        // A reply with status false carries a message that is shown as-is; the
                        // bids stay so they can be submitted again.
                        if (response.body().isStatus()) {
                            Toast.makeText(singledigit.this, "Successfully Bid !", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(singledigit.this, Main_Screen.class);
                            // If the main screen is already in the task, these flags close the
                            // screens above it, and finish removes this one, so back does not
                            // return to the submitted bids.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(singledigit.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // An HTTP error or an empty body shows only the status code.
                        Toast.makeText(singledigit.this, "Error: " + response.code(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<GameResultResponse> call, Throwable t) {
                    // On a network failure all bids are kept so the user can retry.
                    progress.setVisibility(View.GONE);
                    Toast.makeText(singledigit.this, "Network Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Invalid number format", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True while now, to the minute, is before the chosen session's time. With opentime "14:30",
     * 14:29 passes but 14:30 fails because before is strict; unparsable times give false and so
     * block submission.
     */
    private boolean isWithinBiddingTime() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            Calendar calendars = Calendar.getInstance();
            String currentTime = String.format(Locale.getDefault(), "%02d:%02d",
                    calendars.get(Calendar.HOUR_OF_DAY), calendars.get(Calendar.MINUTE));

            Date currentDate = sdf.parse(currentTime);
            Date openDate = sdf.parse(opentime);
            Date closeDate = sdf.parse(closetime);

            if (outputt.getSelectedItem().toString().equals("Open")) {
                return currentDate.before(openDate);
            } else {
                return currentDate.before(closeDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }
}
