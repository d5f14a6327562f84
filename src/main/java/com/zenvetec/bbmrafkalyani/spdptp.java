/*
 * Lets a user pick one digit and a point amount, expands that digit into three-digit entries from
 * up to three lookup tables chosen by check boxes, lists them as removable bid rows, and submits
 * them to the server. onCreate wires the views, the digit filter, the add button and the check
 * boxes, and calls setupTimers, which counts down to the open or close time passed in the
 * launching Intent. The add button checks the wallet and bid limits held in ShareprefManager, then
 * calls generateCombinations, which rebuilds every row through createLayout. createLayout,
 * removeLayout and each row's delete icon keep three parallel lists, two totals and two row
 * containers in step, calling updateWalletBalance after each change. button rejects an empty
 * batch, rechecks limits and timing, joins the lists into comma strings and posts them with
 * Retrofit, returning to Main_Screen on success.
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

public class spdptp extends AppCompatActivity {
    /**
     * Entries of three distinct digits, 12 per row. Row i holds the entries whose digit sum ends
     * in i: 127 sums to 10 and sits in row 0, 128 sums to 11 in row 1. generateCombinations picks
     * the row by the entered digit. getEstimatedCombinations uses the length of row 0, which
     * matches every row here.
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
     * Entries with exactly two equal digits, 9 per row, laid out by the same digit-sum rule: 118
     * sums to 10 in row 0, 100 sums to 1 in row 1. No entry here also appears in combinationTable1
     * or combinationTable3. So the de-duplication in generateCombinations never shrinks the count
     * that getEstimatedCombinations predicts from these row lengths.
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
            {"117", "144", "199", "225", "388", "559", "577", "667", "900"},

    };
    /**
     * Confirmation panel: runs makes it visible and the clear view hides it. createLayout declares
     * a local of the same name for each delete icon's holder, which does not touch this field.
     */
    RelativeLayout relativeLayout;
    /**
     * Triple-digit entries, one per input digit, ordered so that index i has a digit sum ending in
     * i: 777 at index 1 sums to 21, 444 at index 2 sums to 12. Because this is a flat array,
     * unchecking its box goes through the String[] overload of removeLayoutsForTable.
     */
    String[] combinationTable3 = {"000","777","444",
            "111", "888", "555", "222", "999",
             "666", "333"
    };

    AppCompatButton button,runsButton;
    LinearLayout layoutt,parentLayout1;
    LinearLayout parentLayout;
    /**
     * game, gamenames, opentime and closetime come from Intent extras. panaPoints holds the point
     * text of the last generated batch, and button checks it against the bid limits.
     */
    String game,gamenames,opentime,closetime,panaPoints;
    TextView bidd,point,totalbidd,totalpointt;


    /**
     * Set to "starline" only when the starlines extra is "yes". A non-empty value limits the
     * spinner to Open, forces the close countdown visible, and is sent as the last request field.
     */
    String startliness="";
    /**
     * Totals for the listed rows: the number of rows and the sum of their points.
     * generateCombinations resets them, createLayout raises them, and removeLayout and the delete
     * icon lower them. runs and button treat a count of 0 as nothing to show or submit.
     */
    int totalCombinationsCount = 0;
    int totalPoints = 0;
    /**
     * Kept so onDestroy can cancel them. Each stays null when its time has already passed or
     * parsing failed.
     */
    private CountDownTimer openTimer;
    private CountDownTimer closeTimer;
    Spinner outputt;
    RelativeLayout loco3,progress;
    CheckBox checkBox1,checkBox2,checkBox3;
    /**
     * Comma-joined entries. createLayout appends with a trailing comma and the delete icon
     * rebuilds it without one. button overwrites it from combinationsList before sending, so the
     * sent value always reflects the list.
     */
    String values="";


    /**
     * De-duplicated, sorted entries of the last batch; generateCombinations replaces it on every
     * add.
     */
    List<String> sortedList = new ArrayList<>();

    EditText text1;
    EditText text2;
    /**
     * Parallel lists: index i of each describes the same row (entry, point text, Open/Close type).
     * Every add and removal in this class changes all three at the same index, which keeps them
     * aligned. button reads combinationsList and pointsList in this order to build the request.
     */
    private List<String> combinationsList = new ArrayList<>();
    private List<String> pointsList = new ArrayList<>();
    private List<String> typesList = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spdptp);
        progress=findViewById(R.id.progress);
        checkBox1=findViewById(R.id.check1);
        checkBox2=findViewById(R.id.check2);
        checkBox3=findViewById(R.id.check3);
        parentLayout1 = findViewById(R.id.parent_layout1);
        totalbidd = findViewById(R.id.totalbid);
        totalpointt = findViewById(R.id.totalpoint);

        outputt=findViewById(R.id.spinner1);
        relativeLayout= findViewById(R.id.visible1);
        layoutt= findViewById(R.id.kunal);

        parentLayout = findViewById(R.id.parent_layout);
        button = findViewById(R.id.addbutton);
        bidd = findViewById(R.id.bid);
        loco3 = findViewById(R.id.loco3);
        point = findViewById(R.id.points);
        text1= findViewById(R.id.edittext1);
        text2 = findViewById(R.id.edittext2);

        // opentime and closetime must be HH:mm text. setupTimers and isWithinBiddingTime parse
        // them with that pattern, and a failed parse disables the countdowns or blocks submission.
        game = getIntent().getStringExtra("game");
        String disable = getIntent().getStringExtra("disable");
        gamenames = getIntent().getStringExtra("gamename");
        opentime = getIntent().getStringExtra("opentime");
        closetime = getIntent().getStringExtra("closetime");

        if (!TextUtils.isEmpty(getIntent().getStringExtra("starlines"))) {
            if (getIntent().getStringExtra("starlines").equals("yes")) {
                startliness="starline";
            }
        }

        // Spinner choices: a "disable" extra leaves only Close, a starline game leaves only Open,
        // and otherwise both are offered. disable is tested first, so a disabled starline game
        // offers Close.
        String[] spinnerItems;
        if (disable.equals("disable")) {
            spinnerItems = new String[]{"Close"};
        } else if (!TextUtils.isEmpty(startliness)) {
            spinnerItems = new String[]{"Open"};
        }
        else {
            spinnerItems = new String[]{"Open", "Close"};
        }

        // Create adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        outputt.setAdapter(adapter);
        // Runs after the adapter is set because setupTimers reads the spinner's selected item,
        // which is the first entry until the user changes it.
        setupTimers();

        EditText dateEditText = findViewById(R.id.date);
        // Get the current date
        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        int currentMonth = calendar.get(Calendar.MONTH) + 1; // Month is 0-indexed, so add 1
        int currentYear = calendar.get(Calendar.YEAR);

        // Set the current date to the EditText
        String currentDate = currentDay + "-" + currentMonth + "-" + currentYear;
        dateEditText.setText(currentDate);

        // No click action on the date field
        dateEditText.setOnClickListener(null);
        TextView gnaam=findViewById(R.id.gnaam);
        TextView namee= findViewById(R.id.namee);
        gnaam.setText(gamenames);
        namee.setText(gamenames);

        RelativeLayout clear = findViewById(R.id.clear);
        // Only hides the confirmation panel; the listed rows and totals stay as they are.
        clear.setOnClickListener(v -> relativeLayout.setVisibility(View.GONE));

        checkBox1.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        checkBox2.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        checkBox3.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));

        text1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // No action needed before the text changed
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // No action needed while text is changing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps only digits and drops any digit already seen, so "1a21" becomes "12".
                // Writing the filtered text back fires this listener again, but that pass finds
                // nothing to drop, so the text is rewritten only once. The cursor is then moved to
                // the end of the new text.
                String input = s.toString();
                Set<Character> seenChars = new HashSet<>();
                StringBuilder validInput = new StringBuilder();

                // Loop through each character of the entered text
                for (char c : input.toCharArray()) {
                    if (!seenChars.contains(c) && Character.isDigit(c)) {
                        seenChars.add(c);
                        validInput.append(c);
                    }
                }
                if (!validInput.toString().equals(input)) {
                    text1.setText(validInput.toString());
                    text1.setSelection(validInput.length());
                }
            }
        });

        button.setOnClickListener(v -> {
            String digitsInput = text1.getText().toString();
            String pointsInput = text2.getText().toString();

            // Exactly one digit is required even though the filter allows several distinct digits;
            // that digit becomes the row index into the tables.
            if (digitsInput.length() != 1) {
                Toast.makeText(getApplicationContext(), "Fill Digit", Toast.LENGTH_SHORT).show();
                return;
            }

            // Only empty text and the literal "0" are rejected here. Other zero spellings such as
            // "00" pass this test and are left to the minimum-bid comparison below.
            if (TextUtils.isEmpty(pointsInput) || pointsInput.equals("0")) {
                Toast.makeText(getApplicationContext(), "Fill Amount", Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                int points = Integer.parseInt(pointsInput);

                // Fetch wallet balance
                String walletStr = ShareprefManager.getExamData("wallet", this);
                if (TextUtils.isEmpty(walletStr)) {
                    Toast.makeText(getApplicationContext(), "Wallet balance not available", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The wallet check covers the whole new batch. For example, 10 points with the
                // first two boxes checked estimates 12+9=21 rows, so 210 must not exceed the
                // wallet. generateCombinations replaces all existing rows, so this is the full new
                // total rather than an increment.
                int walletBalance = Integer.parseInt(walletStr);
                int estimatedCombinationsCount = getEstimatedCombinations();
                int estimatedTotalPoints = points * estimatedCombinationsCount;  // Calculate total points based on points input

                if (estimatedTotalPoints > walletBalance) {
                    Toast.makeText(getApplicationContext(), "Wallet Balance is low", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Fetch minimum and maximum bid values
                String sharedPrefMinValue = ShareprefManager.getExamData("MB", this);
                String sharedPrefMaxValue = ShareprefManager.getExamData("MAB", this);

                if (TextUtils.isEmpty(sharedPrefMinValue) || TextUtils.isEmpty(sharedPrefMaxValue)) {
                    Toast.makeText(getApplicationContext(), "Bid limits not available", Toast.LENGTH_SHORT).show();
                    return;
                }

                int minValue = Integer.parseInt(sharedPrefMinValue);
                int maxValue = Integer.parseInt(sharedPrefMaxValue);

                // Validate points input against minimum and maximum bid values
                if (points < minValue) {
                    Toast.makeText(this, "Minimum Point Bid is " + minValue + " Rs", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (points > maxValue) {
                    Toast.makeText(this, "Maximum Point Bid is " + maxValue + " Rs", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Proceed with combinations generation if all validations pass
                generateCombinations(digitsInput,pointsInput);

            } catch (NumberFormatException e) {
                // One catch covers the points, wallet and limit parses, so any non-numeric value
                // stops the add with this single message.
                Toast.makeText(getApplicationContext(), "Invalid number format", Toast.LENGTH_SHORT).show();
            }
        });

        // Unchecking removes listed rows matching any entry of the whole table, not only the
        // current digit's row. Checking again adds nothing until the add button is pressed.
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
    @Override
    protected void onDestroy() {
        // Cancels pending countdowns so their onTick and onFinish stop updating views of a
        // destroyed activity.
        super.onDestroy();     if (openTimer != null) {
        openTimer.cancel();
    }
        if (closeTimer != null) {
            closeTimer.cancel();
        }
    }
    /**
     * Predicts how many rows one digit will produce from the checked boxes: 12, 9 and 1, so at
     * most 22. This equals what generateCombinations builds, because the three tables share no
     * entries and no table row repeats an entry.
     */
    private int getEstimatedCombinations() {
        int count = 0;
        if (checkBox1.isChecked()) {
            count += combinationTable1[0].length; // 12 per digit
        }
        if (checkBox2.isChecked()) {
            count += combinationTable2[0].length; // 9 per digit
        }
        if (checkBox3.isChecked()) {
            count += 1; // 1 per digit
        }
        return count;
    }


    /**
     * Formats the current hour and minute and parses them with the same HH:mm pattern as the open
     * and close times. All three therefore fall on one base day, and their difference is time of
     * day only: current 10:15 and open 11:00 give 2,700,000 ms. Seconds of the current time are
     * dropped before parsing. A time already reached hides that countdown and leaves its timer
     * null. A parse failure skips both timers and the spinner listener and shows a toast.
     */
    private void setupTimers() {
        TextView timer1TextView = findViewById(R.id.timer1);
        TextView timer2TextView = findViewById(R.id.timer2);

        // Use the Calendar to get the current time
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);

        // Format current time as HH:mm
        String currentTimeStr = String.format(Locale.getDefault(), "%02d:%02d", currentHour, currentMinute);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());

        try {
            Date currentTime = format.parse(currentTimeStr);
            Date openTime = format.parse(opentime);
            Date closeTime = format.parse(closetime);

            // Start the openTimer if the current time is before open time
            if (currentTime.before(openTime)) {
                long openDiffInMillis = openTime.getTime() - currentTime.getTime();
                // Ticks once a second. Hours are not taken modulo 24, but both ends lie on one
                // base day, so the difference stays under a day. 2,700,000 ms first shows 00:45:00
                // after the prefix.
                openTimer = new CountDownTimer(openDiffInMillis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60;
                        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60;
                        timer1TextView.setText("लास्ट टाइम : " + String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds));
                    }

                    @Override
                    public void onFinish() {
                        // The view is hidden right after its text is set, so the time-up text is
                        // seen only if the spinner listener makes this view visible again.
                        timer1TextView.setText("00:00:00 ! ");  // Display time up message
                        timer1TextView.setVisibility(View.GONE);  // Hide timer TextView
                    }
                };
                openTimer.start();
            } else {
                timer1TextView.setVisibility(View.GONE);
            }

            // Start the closeTimer if the current time is before close time
            if (currentTime.before(closeTime)) {
                long closeDiffInMillis = closeTime.getTime() - currentTime.getTime();
                // Assigned the value start() returns, which is this same timer, so onDestroy can
                // cancel it.
                closeTimer = new CountDownTimer(closeDiffInMillis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60;
                        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60;
                        timer2TextView.setText("लास्ट टाइम : " + String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds));
                    }

                    @Override
                    public void onFinish() {
                        timer2TextView.setText("00:00:00 ! ");  // Display time up message
                        timer2TextView.setVisibility(View.GONE);  // Hide timer TextView
                    }
                }.start();
            } else {
                timer2TextView.setVisibility(View.GONE);
            }

            // Show appropriate timer based on the selected spinner item
            if (outputt.getSelectedItem().toString().equals("Open")) {
                timer2TextView.setVisibility(View.GONE);
                timer1TextView.setVisibility(View.VISIBLE);
            } else {
                timer1TextView.setVisibility(View.GONE);
                timer2TextView.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(startliness)){
                timer1TextView.setVisibility(View.GONE);
                timer2TextView.setVisibility(View.VISIBLE);
            }



            // Attached only when all three times parsed. Later selections swap the visible
            // countdown the same way; unlike the starting choice above, this listener applies no
            // starline override.
            outputt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selectedItem = outputt.getSelectedItem().toString();
                    if (selectedItem.equals("Open")) {
                        timer2TextView.setVisibility(View.GONE);
                        timer1TextView.setVisibility(View.VISIBLE);
                    } else if (selectedItem.equals("Close")) {
                        timer1TextView.setVisibility(View.GONE);
                        timer2TextView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // Do nothing
                }
            });

        } catch (ParseException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error parsing time", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces every existing row rather than adding to them. Both containers and the three lists
     * are cleared and the totals reset before rows are built. Entries from the checked tables for
     * the digit are merged, de-duplicated through a HashSet and sorted. Every entry gets the same
     * point text. With only the first box checked, digit 0 yields 12 rows from 127 to 578 and a
     * total of 12 times the points.
     */
    private void generateCombinations(String digitsInput,String pointsInput) {
        int inputDigits = Integer.parseInt(digitsInput);
        layoutt.setVisibility(View.VISIBLE);
        parentLayout1.removeAllViews();
        parentLayout.removeAllViews();

        combinationsList.clear();
        pointsList.clear();
        typesList.clear();
        totalPoints = 0;
        totalCombinationsCount = 0;

        List<String> combinations = new ArrayList<>();

        // The 0 to 9 checks keep the digit a valid row index for all three tables.
        if (checkBox1.isChecked() && inputDigits >= 0 && inputDigits <= 9) {
            combinations.addAll(Arrays.asList(combinationTable1[inputDigits]));
        }
        if (checkBox2.isChecked() && inputDigits >= 0 && inputDigits <= 9) {
            combinations.addAll(Arrays.asList(combinationTable2[inputDigits]));
        }

        if (checkBox3.isChecked() && inputDigits >= 0 && inputDigits <= 9) {
            combinations.add(combinationTable3[inputDigits]);
        }

        // HashSet order is unspecified, so the sort below is what fixes the display and request
        // order.
        Set<String> uniqueSet = new HashSet<>(combinations);
         sortedList = new ArrayList<>(uniqueSet);

            // String order equals numeric order for these three-character entries: 100 sorts
            // before 118, and with the third box 000 comes first.
            Collections.sort(sortedList);

            panaPoints = pointsInput;

        // Reset here so createLayout can rebuild it row by row for the new batch.
        values="";

        for (String sortedCombination : sortedList) {
            createLayout(sortedCombination,panaPoints);
        }
        // Count and points each appear in two labels, one in the main area and one in the
        // confirmation panel.
        bidd.setText(String.valueOf(totalCombinationsCount));
        point.setText(String.valueOf(totalPoints));
        totalbidd.setText(String.valueOf(totalCombinationsCount));
        totalpointt.setText(String.valueOf(totalPoints));

    }

    /**
     * Tries every entry of every table row. Entries for digits that were never added are simply
     * not found and change nothing.
     */
    private void removeLayoutsForTable(String[][] table) {
        for (String[] row : table) {
            for (String combinations : row) {
                removeLayout(combinations);
            }
        }
    }
    private void removeLayoutsForTable(String[] table) {
            for (String combinations : table) {
                removeLayout(combinations);
          }
    }

    /**
     * Finds rows in parentLayout whose first child shows the entry and removes the row at the same
     * index in parentLayout1. This relies on createLayout adding the two rows as a pair in the
     * same order. The i-- keeps the loop on the next child after a removal shifts later indexes
     * down. For each removed row, only the first matching list entry is taken off and its points
     * subtracted.
     */
    private void removeLayout(String combinations) {
        for (int i = 0; i < parentLayout.getChildCount(); i++) {
            View childView = parentLayout.getChildAt(i);
            if (childView instanceof LinearLayout) {
                LinearLayout layout = (LinearLayout) childView;

                // Child 0 is the entry text, the first view createLayout adds to each row.
                TextView comboText = (TextView) layout.getChildAt(0);

                if (comboText != null && combinations.equals(comboText.getText().toString())) {
                    parentLayout.removeViewAt(i);
                    parentLayout1.removeViewAt(i);
                    i--;

                    for (int j = 0; j < combinationsList.size(); j++) {
                        if (combinationsList.get(j).equals(combinations) ) {
                            int points = Integer.parseInt(pointsList.get(j));
                            totalPoints -= points;
                            totalCombinationsCount--;


                            combinationsList.remove(j);
                            pointsList.remove(j);
                            typesList.remove(j);
                            break;
                        }
                    }

                    bidd.setText(String.valueOf(totalCombinationsCount));
                    point.setText(String.valueOf(totalPoints));
                    totalbidd.setText(String.valueOf(totalCombinationsCount));
                    totalpointt.setText(String.valueOf(totalPoints));



                    // Recomputes the shown remaining balance after each removed row.
                    updateWalletBalance();
                }
            }
        }
    }


    /**
     * Builds two rows per entry. A four-column row with a delete icon goes into parentLayout, and
     * a three-column copy without it goes into parentLayout1. The method then records the entry,
     * point text and current spinner choice at the end of the three lists and adds to the totals.
     * The delete icon removes both rows, the first list entry equal in all three fields, and this
     * row's points; it then rebuilds values and refreshes the labels and balance.
     */
    private void createLayout(String combinations, String pointsText) {
        LinearLayout rowLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The same LayoutParams object is reused for the paired row below, so both get these
        // margins.
        layoutParams.setMargins(10, 10, 20, 5);

        rowLayout.setLayoutParams(layoutParams);
        // A weight sum of 4 matches the four children of weight 1 each; the paired row uses 3 for
        // its three.
        rowLayout.setWeightSum(4);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setVisibility(View.VISIBLE);
        rowLayout.setElevation(5);
        rowLayout.setBackground(getResources().getDrawable(R.drawable.backgroundradious));
        rowLayout.setPadding(10, 10, 10, 10);

        TextView textViewCombination = new TextView(this);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        textViewCombination.setLayoutParams(textParams);
        textViewCombination.setText(combinations);
        textViewCombination.setTextColor(getResources().getColor(R.color.black));
        textViewCombination.setTextSize(15);
        textViewCombination.setTypeface(null, Typeface.BOLD);
        textViewCombination.setGravity(Gravity.AXIS_PULL_AFTER);

        TextView textViewPoint = new TextView(this);
        LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        textViewPoint.setLayoutParams(pointParams);
        textViewPoint.setText(pointsText);
        textViewPoint.setTextColor(getResources().getColor(R.color.black));
        textViewPoint.setTextSize(15);
        textViewPoint.setTypeface(null, Typeface.BOLD);
        textViewPoint.setGravity(Gravity.AXIS_PULL_AFTER);

        TextView textViewType = new TextView(this);
        LinearLayout.LayoutParams typeParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        textViewType.setLayoutParams(typeParams);
        // The type is taken from the spinner when the row is created, so a row keeps Open or Close
        // after the spinner changes. button sends the spinner's current choice instead.
        String selectedItem = outputt.getSelectedItem().toString();
        textViewType.setText(selectedItem);
        textViewType.setTextColor(getResources().getColor(R.color.black));
        textViewType.setTextSize(15);
        textViewType.setTypeface(null, Typeface.BOLD);
        textViewType.setGravity(Gravity.AXIS_PULL_AFTER);

        // A local that shadows the panel field. It holds the delete icon and receives the click
        // listener below.
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        ImageView imageView = new ImageView(this);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(40, 40);
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(imageParams);
        imageView.setBackgroundResource(R.drawable.delete);
        relativeLayout.addView(imageView);

        rowLayout.addView(textViewCombination);
        rowLayout.addView(textViewPoint);
        rowLayout.addView(textViewType);
        rowLayout.addView(relativeLayout);

        LinearLayout rowLayout1 = new LinearLayout(this);
        rowLayout1.setLayoutParams(layoutParams);
        rowLayout1.setWeightSum(3);
        rowLayout1.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout1.setVisibility(View.VISIBLE);
        rowLayout1.setElevation(5);
        rowLayout1.setBackground(getResources().getDrawable(R.drawable.backgroundradious));
        rowLayout1.setPadding(10, 10, 10, 10);

        TextView textViewCombination1 = new TextView(this);
        LinearLayout.LayoutParams textParams1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        textViewCombination1.setLayoutParams(textParams1);
        textViewCombination1.setText(combinations);
        textViewCombination1.setTextColor(getResources().getColor(R.color.black));
        textViewCombination1.setTextSize(15);
        textViewCombination1.setTypeface(null, Typeface.BOLD);
        textViewCombination1.setGravity(Gravity.AXIS_PULL_AFTER);

        TextView textViewPoint2 = new TextView(this);
        LinearLayout.LayoutParams pointParams2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        textViewPoint2.setLayoutParams(pointParams2);
        textViewPoint2.setText(pointsText);
        textViewPoint2.setTextColor(getResources().getColor(R.color.black));
        textViewPoint2.setTextSize(15);
        textViewPoint2.setTypeface(null, Typeface.BOLD);
        textViewPoint2.setGravity(Gravity.AXIS_PULL_AFTER);

        TextView textViewType2 = new TextView(this);
        LinearLayout.LayoutParams typeParams2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        textViewType2.setLayoutParams(typeParams2);
        textViewType2.setText(selectedItem);
        textViewType2.setTextColor(getResources().getColor(R.color.black));
        textViewType2.setTextSize(15);
        textViewType2.setTypeface(null, Typeface.BOLD);
        textViewType2.setGravity(Gravity.AXIS_PULL_AFTER);

        rowLayout1.addView(textViewCombination1);
        rowLayout1.addView(textViewPoint2);
        rowLayout1.addView(textViewType2);

        parentLayout.addView(rowLayout);
        parentLayout1.addView(rowLayout1);

        // Appended at the same index in all three lists, matching the row just added to each
        // container.
        combinationsList.add(combinations);
        pointsList.add(pointsText);
        typesList.add(selectedItem);

        // Leaves a trailing comma, e.g. "127,136," after two rows.
        values += combinations + ",";
        // Captured by the delete listener, so removal subtracts exactly what this row added.
        int points = Integer.parseInt(pointsText);
        totalPoints += points;
        totalCombinationsCount++;

        updateWalletBalance();

        relativeLayout.setOnClickListener(v -> {
            parentLayout.removeView(rowLayout);
            parentLayout1.removeView(rowLayout1);

            // The size is read once, but the loop breaks right after its single removal, so the
            // shrunken list is never read past its end.
            for (int i = 0, sizeLimit = combinationsList.size(); i < sizeLimit; i++) {
                // Matches on all three fields. Rows equal in all three are interchangeable, so
                // removing the first match keeps the totals right.
                if (combinationsList.get(i).equals(combinations) &&
                        pointsList.get(i).equals(pointsText) &&
                        typesList.get(i).equals(selectedItem)) {  // Check type too

                    totalPoints -= points;
                    totalCombinationsCount--;

                    combinationsList.remove(i);
                    pointsList.remove(i);
                    typesList.remove(i);
                    break;
                }
            }

            // Rebuilds values from the remaining list with commas only between entries.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < combinationsList.size(); i++) {
                if (i > 0) builder.append(",");
                builder.append(combinationsList.get(i));
            }
            values = builder.toString();

            bidd.setText(String.valueOf(totalCombinationsCount));
            point.setText(String.valueOf(totalPoints));
            totalbidd.setText(String.valueOf(totalCombinationsCount));
            totalpointt.setText(String.valueOf(totalPoints));

            updateWalletBalance();
        });


    }


    /**
     * Shows the stored wallet and the wallet minus totalPoints: 500 with 210 listed shows 290. The
     * stored wallet value itself is not changed here. A missing or non-numeric wallet shows a
     * toast and leaves both labels as they were.
     */
    private void updateWalletBalance() {
        try {
            String walletStr = ShareprefManager.getExamData("wallet", this);
            if (TextUtils.isEmpty(walletStr)) {
                Toast.makeText(this, "Wallet balance not available", Toast.LENGTH_SHORT).show();
                return;
            }

            int walletBalance = Integer.parseInt(walletStr);
            TextView walletTextView = findViewById(R.id.wallett);
            walletTextView.setText(walletStr);

            TextView afterTextView = findViewById(R.id.after);
            int remainingBalance = walletBalance - totalPoints;
            afterTextView.setText(String.valueOf(remainingBalance));

        } catch (NumberFormatException e) {
            e.printStackTrace();
            Toast.makeText(this, "Invalid wallet amount", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the confirmation panel and hides loco3, but only when at least one row is listed.
     */
    public void runs(View view) {
        if (totalCombinationsCount == 0) {
            Toast.makeText(this, "No Input", Toast.LENGTH_SHORT).show();
            return;
        }
        relativeLayout.setVisibility(View.VISIBLE);
        loco3.setVisibility(View.GONE);
    }

    /**
     * Final submission. The checks run in order: at least one row, bid limits against panaPoints,
     * bidding time, then token and username. Any failure shows a toast and sends nothing. All rows
     * of a batch share panaPoints, so one limit check covers them.
     */
    public void button(View view) {
        if (totalCombinationsCount == 0) {
            Toast.makeText(this, "No Input", Toast.LENGTH_SHORT).show();
            return;
        }
         try {
            // Fetch and validate minimum and maximum bid values
            String sharedPrefMinValue = ShareprefManager.getExamData("MB", this);
            String sharedPrefMaxValue = ShareprefManager.getExamData("MAB", this);

            if (TextUtils.isEmpty(sharedPrefMinValue) || TextUtils.isEmpty(sharedPrefMaxValue)) {
                Toast.makeText(this, "Bid limits not available", Toast.LENGTH_SHORT).show();
                return;
            }

            int minValue = Integer.parseInt(sharedPrefMinValue);
            int maxValue = Integer.parseInt(sharedPrefMaxValue);

            // panaPoints is set here, because a non-zero count can only follow a
            // generateCombinations call.
            if (Integer.parseInt(panaPoints) < minValue) {
                Toast.makeText(this, "Minimum Point Bid is " + minValue + " Rs", Toast.LENGTH_SHORT).show();
                return;
            }

            if (Integer.parseInt(panaPoints) > maxValue) {
                Toast.makeText(this, "Maximum Point Bid is " + maxValue + " Rs", Toast.LENGTH_SHORT).show();
                return;
            }             if (!isWithinBiddingTime()) {
            Toast.makeText(this, "Time Up !", Toast.LENGTH_SHORT).show();
            return;
         }

             api apiInterface = RetrofitClient.getRetrofit().create(api.class);
             String token = ShareprefManager.getExamData("TOKEN", this);
             String username = ShareprefManager.getExamData("USERNAME", this);

         if (TextUtils.isEmpty(token) || TextUtils.isEmpty(username)) {
            Toast.makeText(this, "User data not available", Toast.LENGTH_SHORT).show();
            return;
         }

            // Joins the lists in order: rows 127 and 136 at 10 points give "127,136" and "10,10".
            StringBuilder combinationsBuilder = new StringBuilder();
            StringBuilder pointsBuilder = new StringBuilder();

            for (int i = 0; i < combinationsList.size(); i++) {
                if (i > 0) {
                    combinationsBuilder.append(",");
                    pointsBuilder.append(",");
                }
                combinationsBuilder.append(combinationsList.get(i));
                pointsBuilder.append(pointsList.get(i));
            }
             values = combinationsBuilder.toString();
            String pointsValue = pointsBuilder.toString();

            Call<GameResultResponse> call;
            String selectedItem = outputt.getSelectedItem().toString();

             // The entries go in the seventh argument for Open and the eighth for Close, and the
             // other slot is left empty. startliness is always passed last.
             if (selectedItem.equals("Open")) {
                call = apiInterface.GAMES(new GameResultSendData(token, username, pointsValue, game, gamenames, "open", values, "", "", "",startliness));
             } else {
                call = apiInterface.GAMES(new GameResultSendData(token, username, pointsValue, game, gamenames, "close", "", values, "", "",startliness));
             }
             // The progress view stays visible until one of the two callbacks hides it.
             progress.setVisibility(View.VISIBLE);
             call.enqueue(new Callback<GameResultResponse>() {
                @Override
                public void onResponse(Call<GameResultResponse> call, Response<GameResultResponse> response) {
                    progress.setVisibility(View.GONE);

                    // Success needs a 2xx response, a non-null body and a true status. Main_Screen
                    // then starts with a cleared task, and this activity finishes. Otherwise the
                    // server message or the HTTP code is shown, and the rows stay for another try.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().isStatus()) {
                            Toast.makeText(spdptp.this, "Successfully Bid!", Toast.LENGTH_SHORT).show();
                            Intent intent=new Intent(spdptp.this, Main_Screen.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(spdptp.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(spdptp.this, "Error: " + response.code(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<GameResultResponse> call, Throwable t) {
                    progress.setVisibility(View.GONE);
                    Toast.makeText(spdptp.this, "Network Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });


        } catch (NumberFormatException e) {
            // Catches a non-numeric min, max or panaPoints value.
            Toast.makeText(this, "Invalid number format", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Open bids are allowed only strictly before the open time, and Close bids only strictly
     * before the close time, to the minute. With open at 11:00, 10:59 returns true and 11:00
     * returns false. A parse failure returns false, which blocks submission.
     */
    private boolean isWithinBiddingTime() {
    try {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);
        String currentTimeStr = String.format(Locale.getDefault(), "%02d:%02d", currentHour, currentMinute);
        
        Date currentTime = format.parse(currentTimeStr);
        Date openTime = format.parse(opentime);
        Date closeTime = format.parse(closetime);

        if (outputt.getSelectedItem().toString().equals("Open")) {
            return currentTime.before(openTime);
        } else {
            return currentTime.before(closeTime);
        }
    } catch (ParseException e) {
        e.printStackTrace();
        return false;
    }
}

    }
