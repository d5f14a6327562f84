/*
 * Screen for entering a list of two-digit entries, each paired with an amount, keeping running
 * totals and a projected wallet balance, and submitting the whole list in one network request.
 * Intent extras supply the open and close times, the game id and name, and a starline flag. A text
 * watcher on the second input calls addPanaRow, which appends to the shared comma lists values and
 * amountss and to the counters; each row's delete listener rebuilds those lists. button() checks
 * every stored amount and the time, then posts the trimmed lists through Retrofit. A countdown to
 * the open time runs alongside and is cancelled in onDestroy.
 */
package com.zenvetec.bbmrafkalyani;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputEditText;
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

public class jodibulk extends AppCompatActivity {
    /**
     * opentime and closetime are expected as "HH:mm" strings; opentime drives both the countdown
     * and isWithinBiddingTime.
     */
    String opentime;
    String closetime;
    String game;
    String gamenames;

    /**
     * Overlay shown while the submit request is in flight and hidden in both callback paths.
     */
    RelativeLayout progress;
    AppCompatButton runsButton;
    TextToSpeech textToSpeech;
    CountDownTimer openTimer;
    RelativeLayout relativeLayout, loco3;
    TextInputEditText text1, text2;
    String panaText;
    String pointsText;
    /**
     * amountss and values are parallel comma-terminated lists where item i of each belongs to the
     * same row, e.g. after adding 12 for 50 and then 34 for 20 they hold "50,20," and "12,34,".
     */
    String amountss = "";
    /**
     * Row count and amount sum, raised in addPanaRow and lowered by a row's delete listener;
     * button() refuses to submit while totalPoints is 0.
     */
    int totalCombinationsCount = 0;
    int totalPoints = 0;
    TextView totalbidd, totalpointt;
    TextView bidd, point;
    TextView pana, pointt;
    Spinner outputt;
    LinearLayout parentLayout, parentLayout1;
    Editable s;
    /**
     * Stays empty unless the "starlines" extra is "yes", in which case it becomes "starline"; it
     * is sent as the last request field.
     */
    String startliness = "";
    String values = "";

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jodibulk);

        // Get intent data
        opentime = getIntent().getStringExtra("opentime");
        closetime = getIntent().getStringExtra("closetime");
        game = getIntent().getStringExtra("game");
        gamenames = getIntent().getStringExtra("gamename");

        // Initialize views
        TextView mTimerTextView = findViewById(R.id.timer1);
        progress = findViewById(R.id.progress);
        text1 = findViewById(R.id.edittext1);
        text2 = findViewById(R.id.edittext2);
        parentLayout = findViewById(R.id.parent_layout);
        parentLayout1 = findViewById(R.id.parent_layout1);
        relativeLayout = findViewById(R.id.visible1);
        totalbidd = findViewById(R.id.totalbid);
        totalpointt = findViewById(R.id.totalpoint);
        runsButton = findViewById(R.id.submitted);
        bidd = findViewById(R.id.bid);
        loco3 = findViewById(R.id.loco3);
        point = findViewById(R.id.points);

        // Set game details
        TextView s1 = findViewById(R.id.gnaam);
        s1.setText(gamenames);
        TextView s2 = findViewById(R.id.namee);
        s2.setText(gamenames);

        // Check starlines mode
        String star = getIntent().getStringExtra("starlines");
        // TextUtils.isEmpty handles a missing extra, so equals is never called on null.
        if (!TextUtils.isEmpty(star) && star.equals("yes")) {
            startliness = "starline";
        }

        // Initialize TTS
        textToSpeech = new TextToSpeech(getApplicationContext(), status -> {
            // The UK language is applied only when initialisation did not report ERROR.
            if (status != TextToSpeech.ERROR) {
                textToSpeech.setLanguage(Locale.UK);
            }
        });

        // Runs after the views are looked up because the timer writes into mTimerTextView.
        setupCountdownTimer(opentime, mTimerTextView);
        setupUIInteractions();
    }

    @Override
    protected void onDestroy() {
        // Releasing the speech engine and cancelling the timer here stops onTick from writing to a
        // view of a destroyed screen.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        if (openTimer != null) {
            openTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Both the target time and the current hour:minute are parsed with the same "HH:mm" format, so
     * they fall on the same day and their difference is the gap within that day; current seconds
     * are dropped. If parsing fails no timer is created and openTimer stays null, which onDestroy
     * tolerates.
     */
    private void setupCountdownTimer(String leftTimeString, TextView mTextView) {
        Calendar calendar = Calendar.getInstance();
        String mHour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        String mMin = String.valueOf(calendar.get(Calendar.MINUTE));

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            Date date1 = simpleDateFormat.parse(leftTimeString);
            Date date2 = simpleDateFormat.parse(mHour + ":" + mMin);

            // Example: open 14:30, now 13:05, giving 85 minutes = 5,100,000 ms; when the open time
            // has already passed the value is zero or negative.
            long millis = date1.getTime() - date2.getTime();

            openTimer = new CountDownTimer(millis, 1000) {
                @SuppressLint("SetTextI18n")
                public void onTick(long millisUntilFinished) {
                    // Hours are not wrapped, while minutes and seconds wrap at 60, so 5,100,000 ms
                    // shows as 01:25:00.
                    long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                    String time = String.format(Locale.getDefault(), "%02d:%02d:%02d",
                            hours,
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);

                    mTextView.setText("लास्ट टाइम : " + time);
                    mTextView.setVisibility(View.VISIBLE);
                }

                @SuppressLint("SetTextI18n")
                public void onFinish() {
                    mTextView.setText("00:00:00 ! ");
                    mTextView.setVisibility(View.GONE);
                }
            }.start();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void setupUIInteractions() {
        // Submit button state
        runsButton.setEnabled(false);

        // Clear button
        findViewById(R.id.clear).setOnClickListener(view -> {
            relativeLayout.setVisibility(View.GONE);
        });

        // Point input listener
        text2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // Reacts only once exactly two characters are present; each setText("") below
                // re-enters this watcher with length 0, which this check ignores.
                if (s.length() == 2) {
                    panaText = s.toString();
                    pointsText = text1.getText().toString();

                    // The amount must already be in text1; an empty or "0" amount clears the typed
                    // digits and adds nothing.
                    if (TextUtils.isEmpty(pointsText) || pointsText.equals("0")) {
                        Toast.makeText(jodibulk.this, "Fill Amount", Toast.LENGTH_SHORT).show();
                        text2.setText("");
                        return;
                    }

                    try {
                        int points = Integer.parseInt(pointsText);
                        // Minimum bid is read from preferences key "MB"; a non-numeric amount or
                        // stored value lands in the catch below and shows "Invalid amount".
                        int minBid = Integer.parseInt(ShareprefManager.getExamData("MB", jodibulk.this));

                        if (points < minBid) {
                            Toast.makeText(jodibulk.this,
                                    "Minimum Point Bid is " + minBid + " Rs",
                                    Toast.LENGTH_SHORT).show();
                            text2.setText("");
                            return;
                        }

                        // Clearing the field after adding lets the next two digits be typed
                        // straight away, and the submit button is enabled once a row exists.
                        addPanaRow(panaText, pointsText);
                        text2.setText("");
                        runsButton.setEnabled(true);
                    } catch (NumberFormatException e) {
                        Toast.makeText(getApplicationContext(), "Invalid amount", Toast.LENGTH_SHORT).show();
                        text2.setText("");
                    }
                }
            }
        });
    }

    /**
     * Builds two views of the same entry, a row with a delete cell in parentLayout and a compact
     * row in parentLayout1, then updates the lists, counters and wallet; both rows are removed
     * together by the delete listener.
     */
    @SuppressLint("SetTextI18n")
    private void addPanaRow(String panaText, String pointsText) {
        // First row (detailed view)
        LinearLayout newRowLayout = new LinearLayout(this);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Margins, padding and the icon size below are raw pixel values, not dp.
        rowParams.setMargins(25, 10, 25, 5);
        newRowLayout.setLayoutParams(rowParams);
        // Three children of weight 1 against a weight sum of 3 give three equal columns.
        newRowLayout.setWeightSum(3f);
        newRowLayout.setOrientation(LinearLayout.HORIZONTAL);
        newRowLayout.setVisibility(View.VISIBLE);
        newRowLayout.setElevation(5);
        newRowLayout.setBackground(getResources().getDrawable(R.drawable.backgroundradious));
        newRowLayout.setPadding(10, 10, 10, 10);

        // Pana TextView
        TextView textView1 = new TextView(this);
        LinearLayout.LayoutParams textViewParams1 = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1
        );
        textView1.setLayoutParams(textViewParams1);
        textView1.setText(panaText);
        textView1.setTextColor(getResources().getColor(R.color.black));
        textView1.setTextSize(15);
        textView1.setTypeface(null, Typeface.BOLD);
        textView1.setGravity(Gravity.AXIS_PULL_AFTER);

        // Points TextView
        TextView textView2 = new TextView(this);
        LinearLayout.LayoutParams textViewParams2 = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1
        );
        textView2.setLayoutParams(textViewParams2);
        textView2.setText(pointsText);
        textView2.setTextColor(getResources().getColor(R.color.black));
        textView2.setTextSize(15);
        textView2.setTypeface(null, Typeface.BOLD);
        textView2.setGravity(Gravity.AXIS_PULL_AFTER);

        // Delete button container
        RelativeLayout relativeLayout1 = new RelativeLayout(this);
        LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1
        );
        relativeLayout1.setLayoutParams(relativeParams);

        // Delete icon
        ImageView imageView1 = new ImageView(this);
        // Fixed 40 by 40 pixel icon centred inside its third of the row.
        RelativeLayout.LayoutParams imageViewParams1 = new RelativeLayout.LayoutParams(40, 40);
        imageViewParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView1.setLayoutParams(imageViewParams1);
        imageView1.setBackgroundResource(R.drawable.delete);

        // Add views to layout
        relativeLayout1.addView(imageView1);
        newRowLayout.addView(textView1);
        newRowLayout.addView(textView2);
        newRowLayout.addView(relativeLayout1);
        parentLayout.addView(newRowLayout);

        // Second row (compact view)
        LinearLayout newRowLayout1 = new LinearLayout(this);
        LinearLayout.LayoutParams rowParams1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        rowParams1.setMargins(25, 10, 25, 5);
        newRowLayout1.setLayoutParams(rowParams1);
        // Two children of weight 1 against a weight sum of 2 give two equal columns.
        newRowLayout1.setWeightSum(2f);
        newRowLayout1.setOrientation(LinearLayout.HORIZONTAL);
        newRowLayout1.setVisibility(View.VISIBLE);
        newRowLayout1.setElevation(5);
        newRowLayout1.setBackground(getResources().getDrawable(R.drawable.backgroundradious));
        newRowLayout1.setPadding(10, 10, 10, 10);

        // Second row TextViews
        TextView textView3 = new TextView(this);
        LinearLayout.LayoutParams textViewParams3 = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1
        );
        textView3.setLayoutParams(textViewParams3);
        textView3.setText(panaText);
        textView3.setTextColor(getResources().getColor(R.color.black));
        textView3.setTextSize(15);
        textView3.setTypeface(null, Typeface.BOLD);
        textView3.setGravity(Gravity.AXIS_PULL_AFTER);

        TextView textView4 = new TextView(this);
        LinearLayout.LayoutParams textViewParams4 = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1
        );
        textView4.setLayoutParams(textViewParams4);
        textView4.setText(pointsText);
        textView4.setTextColor(getResources().getColor(R.color.black));
        textView4.setTextSize(15);
        textView4.setTypeface(null, Typeface.BOLD);
        textView4.setGravity(Gravity.AXIS_PULL_AFTER);

        // Add views to second layout
        newRowLayout1.addView(textView3);
        newRowLayout1.addView(textView4);
        parentLayout1.addView(newRowLayout1);

        // Update data storage
        values += panaText + ",";
        amountss += pointsText + ",";
        totalCombinationsCount++;
        // On the watcher path pointsText has already parsed as an int, so this parse succeeds
        // there.
        totalPoints += Integer.parseInt(pointsText);

        // Update UI counters
        bidd.setText(String.valueOf(totalCombinationsCount));
        point.setText(String.valueOf(totalPoints));
        totalbidd.setText(String.valueOf(totalCombinationsCount));
        totalpointt.setText(String.valueOf(totalPoints));

        // Update wallet
        updateWalletBalance();

        // Delete row functionality
        relativeLayout1.setOnClickListener(view -> {
            parentLayout.removeView(newRowLayout);
            parentLayout1.removeView(newRowLayout1);

            // Rebuild values and amounts without this row's entry
            String[] valueParts = values.split(",");
            String[] amountParts = amountss.split(",");

            values = "";
            amountss = "";

            boolean removed = false;
            for (int i = 0; i < valueParts.length; i++) {
                // Both value and amount must match, so a row with the same digits but a different
                // amount stays in the lists.
                if (!removed && valueParts[i].equals(panaText) && amountParts[i].equals(pointsText)) {
                    removed = true;
                    continue;
                }
                values += valueParts[i] + ",";
                amountss += amountParts[i] + ",";
            }

            totalCombinationsCount--;
            totalPoints -= Integer.parseInt(pointsText);

            // Update UI counters
            bidd.setText(String.valueOf(totalCombinationsCount));
            point.setText(String.valueOf(totalPoints));
            totalbidd.setText(String.valueOf(totalCombinationsCount));
            totalpointt.setText(String.valueOf(totalPoints));

            // Update wallet
            updateWalletBalance();

            // Disable submit button if no items left
            if (totalCombinationsCount == 0) {
                runsButton.setEnabled(false);
            }
        });
    }

    /**
     * Shows the stored "wallet" value and that value minus totalPoints, e.g. 500 and 70 give 430;
     * the result is shown as-is even when negative, and a non-numeric stored value only shows a
     * toast.
     */
    private void updateWalletBalance() {
        try {
            String walletStr = ShareprefManager.getExamData("wallet", jodibulk.this);
            int wallet = Integer.parseInt(walletStr);

            TextView mWallet = findViewById(R.id.wallett);
            mWallet.setText(walletStr);

            int walletAfterDeduction = wallet - totalPoints;
            TextView mAfter = findViewById(R.id.after);
            mAfter.setText(String.valueOf(walletAfterDeduction));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Toast.makeText(this, "Invalid wallet amount", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reveals the summary panel and hides loco3.
     */
    @SuppressLint("SetTextI18n")
    public void runs(View view) {
        relativeLayout.setVisibility(View.VISIBLE);
        loco3.setVisibility(View.GONE);
    }

    /**
     * Checks run in order: a nonzero total, every amount within the stored "MB" and "MAB" bounds,
     * then the time check; only then is the request sent.
     */
    public void button(View view) {
        if (totalPoints == 0) {
            Toast.makeText(this, "No Input", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            int minBid = Integer.parseInt(ShareprefManager.getExamData("MB", this));
            int maxBid = Integer.parseInt(ShareprefManager.getExamData("MAB", this));

            // totalPoints is nonzero here, so at least one row exists and each split item is one
            // row's amount.
            for (String rowPoints : amountss.split(",")) {
                if (Integer.parseInt(rowPoints) < minBid) {
                    Toast.makeText(this, "Minimum Point Bid is " + minBid + " Rs", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (Integer.parseInt(rowPoints) > maxBid) {
                    Toast.makeText(this, "Maximum Point Bid is " + maxBid + " Rs", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            if (!isWithinBiddingTime()) {
                Toast.makeText(this, "Time Up !", Toast.LENGTH_SHORT).show();
                return;
            }

            String token = ShareprefManager.getExamData("TOKEN", this);
            String userId = ShareprefManager.getExamData("USERNAME", this);

            // Clean up data; the stored lists keep their trailing commas for later additions
            String sendValues = values;
            String sendAmounts = amountss;
            if (sendValues.endsWith(",")) sendValues = sendValues.substring(0, sendValues.length() - 1);
            if (sendAmounts.endsWith(",")) sendAmounts = sendAmounts.substring(0, sendAmounts.length() - 1);

            // Debug log
            Log.d("BULK_DATA", "Values: " + sendValues);
            Log.d("BULK_DATA", "Amounts: " + sendAmounts);

            // Argument order follows the GameResultSendData constructor; the empty strings fill
            // positions this screen leaves blank.
            GameResultSendData data = new GameResultSendData(
                    token, userId, sendAmounts,
                    game,
                    gamenames,
                    "", "", "",
                    sendValues,
                    "",
                    startliness
            );

            progress.setVisibility(View.VISIBLE);

            api api = RetrofitClient.getRetrofit().create(api.class);
            Call<GameResultResponse> call = api.GAMESS(data);

            // enqueue returns at once; Retrofit on Android delivers these callbacks on the main
            // thread, so the views can be touched directly.
            call.enqueue(new Callback<GameResultResponse>() {
                @Override
                public void onResponse(Call<GameResultResponse> call, Response<GameResultResponse> response) {
                    progress.setVisibility(View.GONE);
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().isStatus()) {
                            Toast.makeText(jodibulk.this, "Successfully Bid !", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(jodibulk.this, Main_Screen.class);
                            // CLEAR_TOP with NEW_TASK brings up Main_Screen and clears activities
                            // above an existing instance; finish closes this screen as well.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(jodibulk.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A non-2xx response or an empty body shows only the HTTP code.
                        Toast.makeText(jodibulk.this, "Error: " + response.code(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<GameResultResponse> call, Throwable t) {
                    progress.setVisibility(View.GONE);
                    Toast.makeText(jodibulk.this, "Network Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        } catch (NumberFormatException e) {
            Toast.makeText(this, "Invalid number format", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when the current minute is strictly before opentime, e.g. with opentime
     * 14:30 it is true at 14:29 and false at 14:30. A parse failure of any of the three times,
     * including closetime, returns false.
     */
    private boolean isWithinBiddingTime() {
        try {
            SimpleDateFormat currentformat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            // Hour and minute are not zero-padded (9:05 becomes "9:5"); SimpleDateFormat parsing
            // still reads it as 09:05, matching the format used for opentime.
            String currentTime = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)) + ":" +
                    String.valueOf(calendar.get(Calendar.MINUTE));

            Date currentTimeD = currentformat.parse(currentTime);
            Date openTime = currentformat.parse(opentime);
            Date closeTime = currentformat.parse(closetime);

            return currentTimeD.before(openTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }
}
