/*
 * Collects sangam bids on one market, checks each against stored limits and the wallet, and
 * submits them together. The add button validates the three inputs and calls addSangamRow. That
 * method draws the bid twice, as a deletable slip row in parentLayout and as a plain row in the
 * confirm panel parentLayout1, and appends it to three parallel lists, while the totals track
 * count and sum. runs opens the confirm panel. button checks the clock against opentime, joins the
 * lists with commas and posts them through the GAMESS call, going back to Main_Screen on success.
 */
package com.zenvetec.bbmrafkalyani;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Half sangam (game "6": open digit with close panna) and full sangam (game "7": open panna with close panna)
public class GameFinal extends AppCompatActivity {
    /**
     * startliness stays empty unless the "starlines" extra is exactly "yes", and is sent as the
     * last field of the bid request.
     */
    private String game, gamenames, opentime, startliness = "";
    private RelativeLayout progress, relativeLayout, loco3;
    private LinearLayout parentLayout, parentLayout1;
    private TextView bidd, point, totalbidd, totalpointt;
    private EditText text1, text2, text3;
    /**
     * Both totals change only in addSangamRow and its delete handler, so they always match the
     * number of bids on the slip and the sum of their parsed amounts.
     */
    private int totalCombinationsCount = 0;
    private int totalPoints = 0;
    // Lists holding the details of the added bids, row by row
    private List<String> openList = new ArrayList<>();
    /**
     * The three lists are parallel: index i in each, and child i of parentLayout, describe the
     * same bid, and the delete handler relies on that.
     */
    private List<String> closeList = new ArrayList<>();
    private List<String> pointsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_final);

        game = getIntent().getStringExtra("game");
        gamenames = getIntent().getStringExtra("gamename");
        opentime = getIntent().getStringExtra("opentime");
        if ("yes".equals(getIntent().getStringExtra("starlines"))) {
            startliness = "starline";
        }

        progress = findViewById(R.id.progress);
        text1 = findViewById(R.id.edittext1);
        text2 = findViewById(R.id.edittext2);
        text3 = findViewById(R.id.edittext3);
        parentLayout = findViewById(R.id.parent_layout);
        parentLayout1 = findViewById(R.id.parent_layout1);
        relativeLayout = findViewById(R.id.visible1);
        bidd = findViewById(R.id.bid);
        point = findViewById(R.id.points);
        loco3 = findViewById(R.id.loco3);
        totalbidd = findViewById(R.id.totalbid);
        totalpointt = findViewById(R.id.totalpoint);
        ((TextView) findViewById(R.id.gnaam)).setText(gamenames);
        ((TextView) findViewById(R.id.namee)).setText(gamenames);
        // Game "6" takes a one-digit open value and any other game code a three-character panna,
        // matching the length check in the add handler.
        text1.setHint(game.equals("6") ? "Open Digit" : "Open Panna");

        findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the confirm panel; the bids, lists and totals stay as they were, and
                // loco3 stays hidden.
                relativeLayout.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.addbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String open = text1.getText().toString();
                String close = text3.getText().toString();
                String points = text2.getText().toString();

                // Only lengths are checked. For game "6", open "5" with close "123" passes and
                // open "55" fails; for other games both values must be three characters.
                if (open.length() != (game.equals("6") ? 1 : 3) || close.length() != 3) {
                    Toast.makeText(GameFinal.this, "Fill Digit Properly", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(points) || points.equals("0")) {
                    Toast.makeText(GameFinal.this, "Fill Amount", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Integer.parseInt throws NumberFormatException on a non-numeric amount,
                        // and also on a missing or non-numeric MB, MAB or wallet setting because
                        // it rejects null. All of these end in the "Invalid number format" toast;
                        // Main_Screen's dashboard call writes these settings.
                        int pointsValue = Integer.parseInt(points);
                        int mb = Integer.parseInt(ShareprefManager.getExamData("MB", GameFinal.this));
                        int mab = Integer.parseInt(ShareprefManager.getExamData("MAB", GameFinal.this));
                        int wallet = Integer.parseInt(ShareprefManager.getExamData("wallet", GameFinal.this));

                        if (pointsValue < mb) {
                            Toast.makeText(GameFinal.this, "Minimum Point Bid is " + mb + " Rs", Toast.LENGTH_SHORT).show();
                        } else if (pointsValue > mab) {
                            Toast.makeText(GameFinal.this, "Maximum Point Bid is " + mab + " Rs", Toast.LENGTH_SHORT).show();
                        } else if (totalPoints + pointsValue > wallet) {
                            Toast.makeText(GameFinal.this, "Wallet Balance is low", Toast.LENGTH_SHORT).show();
                        } else {
                            // Fields are cleared only after a bid is accepted, so refused input
                            // stays on screen for correction.
                            addSangamRow(open, close, points, pointsValue);
                            text1.setText("");
                            text3.setText("");
                            text2.setText("");
                        }
                    } catch (NumberFormatException e) {
                        Toast.makeText(GameFinal.this, "Invalid number format", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Zero width with weight 1 makes the cells share the row equally under the row's weightSum.
     */
    private TextView cell(String text) {
        TextView textView = new TextView(this);
        textView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        textView.setText(text);
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setTextSize(15);
        textView.setTypeface(null, Typeface.BOLD);
        return textView;
    }

    /**
     * weightSum is 4 for slip rows (three cells plus the delete area) and 3 for confirm rows, so
     * each child gets an equal share.
     */
    private LinearLayout row(float weightSum) {
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(25, 10, 25, 5);
        linearLayout.setLayoutParams(params);
        linearLayout.setWeightSum(weightSum);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackground(getResources().getDrawable(R.drawable.backgroundradious));
        linearLayout.setPadding(10, 10, 10, 10);
        return linearLayout;
    }

    /**
     * Adds one accepted bid by updating both views, the three lists and the totals together. The
     * delete listener set at the end undoes exactly these steps for this bid, using the two rows
     * and the amount captured here.
     */
    private void addSangamRow(String open, String close, String points, int pointsValue) {
        // Slip row with a delete button, and its copy in the confirm panel
        LinearLayout linearLayout = row(4);
        linearLayout.addView(cell(open));
        linearLayout.addView(cell(close));
        linearLayout.addView(cell(points));
        RelativeLayout deleteLayout = new RelativeLayout(this);
        deleteLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageView deleteImageView = new ImageView(this);
        // The 40 by 40 icon is centred in a weight-1 area, which forms the fourth column of the
        // slip row.
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(40, 40);
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        deleteImageView.setLayoutParams(imageParams);
        deleteImageView.setBackgroundResource(R.drawable.delete);
        deleteLayout.addView(deleteImageView);
        linearLayout.addView(deleteLayout);
        parentLayout.addView(linearLayout);

        LinearLayout linearLayout1 = row(3);
        linearLayout1.addView(cell(open));
        linearLayout1.addView(cell(close));
        linearLayout1.addView(cell(points));
        parentLayout1.addView(linearLayout1);

        openList.add(open);
        closeList.add(close);
        pointsList.add(points);
        totalCombinationsCount++;
        totalPoints += pointsValue;
        updateTotals();

        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is looked up at click time rather than captured, because earlier
                // deletions shift positions. With bids A, B and C, deleting A moves C from 2 to 1,
                // and the lists must then lose entry 1.
                int index = parentLayout.indexOfChild(linearLayout);
                parentLayout.removeView(linearLayout);
                parentLayout1.removeView(linearLayout1);
                openList.remove(index);
                closeList.remove(index);
                pointsList.remove(index);
                totalCombinationsCount--;
                // Subtracts the amount captured when the row was added, the same value that was
                // added to totalPoints.
                totalPoints -= pointsValue;
                updateTotals();
            }
        });
    }

    /**
     * Writes the count and the sum to both pairs of fields, so the slip and the confirm panel show
     * the same totals.
     */
    private void updateTotals() {
        bidd.setText(String.valueOf(totalCombinationsCount));
        point.setText(String.valueOf(totalPoints));
        totalbidd.setText(String.valueOf(totalCombinationsCount));
        totalpointt.setText(String.valueOf(totalPoints));
    }

    public void runs(View view) {
        // totalPoints == 0 serves as the empty-slip test here and in button.
        if (totalPoints == 0) {
            Toast.makeText(this, "No Input", Toast.LENGTH_SHORT).show();
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
            loco3.setVisibility(View.GONE);
        }
    }

    public void button(View view) {
        if (totalPoints == 0) {
            Toast.makeText(this, "No Input", Toast.LENGTH_SHORT).show();
            return;
        }
        // Bids are refused at or after the market's open time; see isWithinBiddingTime.
        if (!isWithinBiddingTime()) {
            Toast.makeText(this, "Time Up !", Toast.LENGTH_SHORT).show();
            return;
        }

        String token = ShareprefManager.getExamData("TOKEN", this);
        String username = ShareprefManager.getExamData("USERNAME", this);
        // The lists are joined in slip order, so position i in each string belongs to the same
        // bid. Two bids give, for example, opens "5,7", closepanna "123,456" and amounts "10,20".
        String opens = TextUtils.join(",", openList);
        String closepanna = TextUtils.join(",", closeList);
        String amounts = TextUtils.join(",", pointsList);
        // Game "6" sends the joined opens as opendigit with openpanna empty; any other game sends
        // them as openpanna with opendigit empty.
        String openpanna = game.equals("6") ? "" : opens;
        String opendigit = game.equals("6") ? opens : "";

        GameResultSendData data = new GameResultSendData(token, username, amounts, game, gamenames, "open", openpanna, closepanna, opendigit, "", startliness);

        // The spinner is hidden again in both callbacks.
        progress.setVisibility(View.VISIBLE);

        // RetrofitClient builds a new Retrofit on each call and reads the api.url property at that
        // moment.
        api api = RetrofitClient.getRetrofit().create(api.class);
        Call<GameResultResponse> call = api.GAMESS(data);

        call.enqueue(new Callback<GameResultResponse>() {
            @Override
            public void onResponse(Call<GameResultResponse> call, Response<GameResultResponse> response) {
                progress.setVisibility(View.GONE);
                // A non-2xx reply or an empty body shows the HTTP code, and a body with status
                // false shows the server's message. In both cases the slip is kept so the user can
                // retry.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isStatus()) {
                        Toast.makeText(GameFinal.this, "Successfully Bid !", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(GameFinal.this, Main_Screen.class);
                        // CLEAR_TOP removes any screens above an existing Main_Screen in the task,
                        // and finish closes this one, so back does not return to the submitted
                        // slip.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(GameFinal.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(GameFinal.this, "Error: " + response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GameResultResponse> call, Throwable t) {
                progress.setVisibility(View.GONE);
                Toast.makeText(GameFinal.this, "Network Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both times go through the same "HH:mm" parser, so each becomes that minute on the same base
     * date and only the time of day is compared. Seconds are dropped: with opentime "10:00",
     * bidding is open at 09:59:40 but closed at 10:00, because before() is strict. An opentime the
     * parser cannot read returns false, which shows as "Time Up !".
     */
    private boolean isWithinBiddingTime() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            Calendar calendars = Calendar.getInstance();
            String currentTime = String.format(Locale.getDefault(), "%02d:%02d",
                    calendars.get(Calendar.HOUR_OF_DAY), calendars.get(Calendar.MINUTE));

            Date currentDate = sdf.parse(currentTime);
            Date openDate = sdf.parse(opentime);
            return currentDate.before(openDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }
}
