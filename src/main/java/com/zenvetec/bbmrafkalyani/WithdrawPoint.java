/*
 * Lets the user ask to withdraw wallet points and shows their past withdrawals. On creation it
 * shows the stored wallet value and an optional notice, wires the bottom-bar and payment-detail
 * shortcuts, and asks the server for withdraw history to fill the list. The submit button runs its
 * checks in a fixed order: amount present, amount an int within the stored minimum and maximum, a
 * real method picked, saved details for that method, and current time inside the stored window. It
 * stops at the first failure with a toast, and only after all of them pass does it post the
 * request. The mode field carries the chosen method from the switch into that request.
 */
package com.zenvetec.bbmrafkalyani;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.bbmrafkalyani.ZENVETECAdapter.WithdrawAdapter;
import com.zenvetec.bbmrafkalyani.api.RetrofitClient;
import com.zenvetec.bbmrafkalyani.api.api;
import com.zenvetec.bbmrafkalyani.model.MembershipSendData;
import com.zenvetec.bbmrafkalyani.model.PaymentResponse;
import com.zenvetec.bbmrafkalyani.model.PaymentSendData;
import com.zenvetec.bbmrafkalyani.model.RegistrationResponse;
import com.zenvetec.bbmrafkalyani.storage.ShareprefManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawPoint extends AppCompatActivity {


    private Spinner userMsgEdt;
    /**
     * Payment mode text sent with the withdrawal; each submit empties it, then the method switch
     * sets it to Paytm, PhonePe, Google Pay or Bank Account.
     */
    private String mode ;
    private String remark;
    /**
     * Overlay layout whose visibility decides what the back button does; it is looked up both in
     * onCreate and in onBackPressed.
     */
    private RelativeLayout withdraws;
    private LinearLayout card6;

    /**
     * While the overlay is visible, back only closes it and unticks the checkbox, so the box must
     * be ticked again next time; back leaves the screen only when the overlay is already hidden.
     */
    @Override
    public void onBackPressed() {
        withdraws = findViewById(R.id.withdraws);
        CheckBox accept = findViewById(R.id.checked);
        // Check if withdraws RelativeLayout is visible
        if (withdraws.getVisibility() == View.VISIBLE) {
            accept.setChecked(false);
            withdraws.setVisibility(View.GONE); // Hide withdraws layout
        } else {
            super.onBackPressed(); // Call the default behavior for back press
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_point);
        RelativeLayout back = findViewById(R.id.back);
        withdraws = findViewById(R.id.withdraws);
        Button accept = findViewById(R.id.btn_accept);
        TextView wallet = findViewById(R.id.pointss);
        Spinner Payment_spinner = findViewById(R.id.payment_spinner);
        RelativeLayout progress = findViewById(R.id.progress);
        AppCompatButton add = findViewById(R.id.submit);
        EditText points = findViewById(R.id.name);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        TextView mText = findViewById(R.id.mtext);
        // The wallet value is read once at creation and shown exactly as stored, with no
        // formatting.
        wallet.setText(ShareprefManager.getExamData("wallet", this));
        back.setOnClickListener(view -> {
            // CLEAR_TOP closes any screens above an existing Main_Screen in the task instead of
            // stacking a new one on top.
            Intent backIntent = new Intent(this, Main_Screen.class);
            backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(backIntent);
        });

        accept.setOnClickListener(view -> withdraws.setVisibility(View.GONE));

        // Spinner items come from the payment_options array; the submit checks rely on one item
        // reading exactly Select Method and on the others matching the switch labels.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.payment_options, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Payment_spinner.setAdapter(adapter);

        findViewById(R.id.b1).setOnClickListener(v -> {
            Intent i = new Intent(this, bidd.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        });

        findViewById(R.id.b3).setOnClickListener(v -> {
            Intent i = new Intent(this, activityfund.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        });

        findViewById(R.id.b4).setOnClickListener(view -> {
            // 91 is added in front of the stored number to build the wa.me link, so the stored
            // value must not already include a country code.
            String phoneNumber = ShareprefManager.getExamData("whatsapp", WithdrawPoint.this); // Phone number without "91" prefix

            if (phoneNumber != null && !phoneNumber.isEmpty()) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://wa.me/" + "91" + phoneNumber));
                    // Binding the intent to the WhatsApp package makes startActivity throw
                    // ActivityNotFoundException when that app is absent, and the catch turns this
                    // into a toast instead of a crash.
                    intent.setPackage("com.whatsapp");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "WhatsApp is not installed or data is invalid.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "No data found to redirect to WhatsApp.", Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.b2).setOnClickListener(v -> {
            Intent i = new Intent(this, activitypassbook.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        });

        findViewById(R.id.homme).setOnClickListener(v -> {
            Intent i = new Intent(this, Main_Screen.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            startActivity(i);
        });

        String mymsg = ShareprefManager.getExamData("notification2", WithdrawPoint.this);
        // The notice is rendered as HTML; when it is empty or absent, the view keeps the
        // visibility set in the layout.
        if (!TextUtils.isEmpty(mymsg)) {
            mText.setVisibility(View.VISIBLE);
            mText.setText(Html.fromHtml(mymsg, Html.FROM_HTML_MODE_LEGACY));
            // Selecting the TextView is what lets marquee scrolling run when the layout uses
            // marquee ellipsizing.
            mText.setSelected(true);
        }

        // These four cards open the detail-entry screens, and the submit handler calls the same
        // methods when the chosen method has no saved details.
        findViewById(R.id.card5).setOnClickListener(v -> card5());
        card6 = findViewById(R.id.card6);
        card6.setOnClickListener(v -> card6());
        findViewById(R.id.card7).setOnClickListener(v -> card7());
        findViewById(R.id.card8).setOnClickListener(v -> card8());

        add.setOnClickListener(v -> {
            RelativeLayout progress1 = findViewById(R.id.progress);
            EditText pointsEd1 = findViewById(R.id.name);
            Spinner paymentMethod = findViewById(R.id.payment_spinner);
            // The progress overlay is shown first, so every early return below must hide it again.
            progress1.setVisibility(View.VISIBLE);

            String amount1 = pointsEd1.getText().toString().trim();
            if (TextUtils.isEmpty(amount1)) {
                Toast.makeText(WithdrawPoint.this, "Fill Points", Toast.LENGTH_SHORT).show();
                progress1.setVisibility(View.GONE);
                return;
            }

            try {
                // parseInt throws NumberFormatException for decimals, blanks and values outside
                // int range, in the entry or in either stored limit, and all of these reach the
                // catch below. Example: with min 500 and max 10000, an entry of 300 stops at the
                // minimum check and 12000 stops at the maximum, while 500 and 10000 themselves
                // pass because both comparisons are strict.
                int enteredPoints = Integer.parseInt(amount1);
                int minPoints = Integer.parseInt(ShareprefManager.getExamData("MW", this));
                int maxPoints = Integer.parseInt(ShareprefManager.getExamData("MAW", this));

                if (enteredPoints < minPoints) {
                    Toast.makeText(WithdrawPoint.this, "Minimum Point Withdraw is " + minPoints + " Rs", Toast.LENGTH_SHORT).show();
                    progress1.setVisibility(View.GONE);
                    return;
                } else if (enteredPoints > maxPoints) {
                    Toast.makeText(WithdrawPoint.this, "Maximum Point Withdraw is " + maxPoints + " Rs", Toast.LENGTH_SHORT).show();
                    progress1.setVisibility(View.GONE);
                    return;
                }
            } catch (NumberFormatException e) {
                Toast.makeText(WithdrawPoint.this, "Invalid points value", Toast.LENGTH_SHORT).show();
                progress1.setVisibility(View.GONE);
                return;
            }

            String selectedMethod = paymentMethod.getSelectedItem().toString();
            // The placeholder item means no method was chosen yet.
            if (selectedMethod.equals("Select Method")) {
                Toast.makeText(WithdrawPoint.this, "Select Method", Toast.LENGTH_SHORT).show();
                progress1.setVisibility(View.GONE);
                return;
            }

            // Both fields are cleared on each press so a value from an earlier submit cannot carry
            // into this one.
            remark = "";
            mode = "";

            // Without saved details for the chosen method, open the page to add them
            switch (selectedMethod) {
                // Each case sets the mode text the server receives and checks a different stored
                // key: PAYTM, PHONEPE, GPAY, or BANKNAME for bank. A spinner item that matches no
                // case goes on with mode still empty.
                case "Paytm":
                    Log.d("WithdrawPoint", "Paytm selected");
                    Log.d("WithdrawPoint", "PAYTM: " + ShareprefManager.getExamData("PAYTM", this));

                    remark = "Paytm";
                    mode = "Paytm";
                    if (TextUtils.isEmpty(ShareprefManager.getExamData("PAYTM", this))) {
                        card5();
                        progress1.setVisibility(View.GONE);
                        return;
                    }
                    break;
                case "PhonePe":
                    Log.d("WithdrawPoint", "PhonePe selected");
                    Log.d("WithdrawPoint", "PHONEPE: " + ShareprefManager.getExamData("PHONEPE", this));

                    remark = "PhonePe";
                    mode = "PhonePe";
                    if (TextUtils.isEmpty(ShareprefManager.getExamData("PHONEPE", this))) {
                        card6();
                        progress1.setVisibility(View.GONE);
                        return;
                    }
                    break;
                case "Google Pay":
                    Log.d("WithdrawPoint", "Google Pay selected");
                    Log.d("WithdrawPoint", "GPAY: " + ShareprefManager.getExamData("GPAY", this));

                    remark = "Google";
                    mode = "Google Pay";
                    if (TextUtils.isEmpty(ShareprefManager.getExamData("GPAY", this))) {
                        card7();
                        progress1.setVisibility(View.GONE);
                        return;
                    }
                    break;
                case "Bank":
                    Log.d("WithdrawPoint", "Bank selected");

                    // A bank is treated as set up from the saved bank name alone, and its mode
                    // text differs from the spinner label.
                    mode = "Bank Account";
                    if (TextUtils.isEmpty(ShareprefManager.getExamData("BANKNAME", this))) {
                        card8();
                        progress1.setVisibility(View.GONE);
                        return;
                    }
                    break;
            }


            // Window bounds are stored as HH:mm text, for example 10:00 and 22:00.
            String openTime = ShareprefManager.getExamData("WOPEN", this);
            String closeTime = ShareprefManager.getExamData("WCLOSE", this);

            try {
                // One pattern parses all three times, so each lands on the same default date and
                // only hour and minute are compared.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                Date openDate = sdf.parse(openTime);
                Date closeDate = sdf.parse(closeTime);

                Calendar calendar = Calendar.getInstance();
                // Hour and minute are joined without zero padding, so 9:05 becomes 9:5, which the
                // HH:mm parser still reads as 9:05.
                Date currentTime = sdf.parse(calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));

                // Both bounds are exclusive: with a 10:00 to 22:00 window, 10:00 and 22:00 are
                // rejected while 10:01 through 21:59 pass.
                if (currentTime.after(openDate) && currentTime.before(closeDate)) {
                    // Proceed with the API call
                } else {
                    progress1.setVisibility(View.GONE);
                    Toast.makeText(this, "Withdraw Will be possible from " + openTime + " to " + closeTime, Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                progress1.setVisibility(View.GONE);
                Toast.makeText(this, "Error checking withdrawal time", Toast.LENGTH_SHORT).show();
                return;
            }

            String token = ShareprefManager.getExamData("TOKEN", this);
            String username = ShareprefManager.getExamData("USERNAME", this);

            api apiService = RetrofitClient.getRetrofit().create(api.class);
            // The amount goes as the trimmed text validated above, the fifth field is left empty,
            // the subdomain comes from string resources, and the last argument marks the request
            // as a withdraw.
            MembershipSendData withdrawData = new MembershipSendData(token, username, amount1, mode, "", getString(R.string.subdomain), "withdraw");

            apiService.SubscribeMembership(withdrawData).enqueue(new Callback<RegistrationResponse>() {
                @Override
                public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {
                    // The callback runs when the request finishes, and the overlay is hidden first
                    // so every branch below clears it.
                    progress1.setVisibility(View.GONE);
                    if (response.isSuccessful() && response.body() != null) {
                        // HTTP success alone isn't enough: the body's status flag decides whether
                        // the server accepted the withdrawal, and its message is shown either way.
                        if (response.body().isStatus()) {
                            Toast.makeText(WithdrawPoint.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            // Relaunching this activity with its own intent and CLEAR_TOP, then
                            // finishing, rebuilds the screen so the wallet text and the history
                            // load again.
                            Intent intent = getIntent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(WithdrawPoint.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(WithdrawPoint.this, "Withdrawal failed", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<RegistrationResponse> call, Throwable t) {
                    progress1.setVisibility(View.GONE);
                    // Any transport failure shows this message, not only a missing network.
                    Toast.makeText(WithdrawPoint.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        String token1 = ShareprefManager.getExamData("TOKEN", this);
        String username1 = ShareprefManager.getExamData("USERNAME", this);

        api apiService1 = RetrofitClient.getRetrofit().create(api.class);
        // Apart from credentials and subdomain, only the type argument withdraw is filled, asking
        // the server for withdraw history.
        PaymentSendData recentData = new PaymentSendData(token1, username1, "", "", "", getString(R.string.subdomain), "", "withdraw", "", "", "");
        apiService1.PAYMENTT_RESPONSE_CALL(recentData).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                // The overlay covering the first load is the same one the submit handler reuses;
                // it is hidden on every outcome.
                progress.setVisibility(View.GONE);
                // An error response or a false status leaves the list empty and shows no message.
                if (response.isSuccessful() && response.body() != null && response.body().isStatus()) {
                    WithdrawAdapter adapter = new WithdrawAdapter(getBaseContext(), response.body().getData());
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                progress.setVisibility(View.GONE);
                Toast.makeText(WithdrawPoint.this, "Failed to load history", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Opens PaymentPage with a title in nameapp and appid 1; the PhonePe and Google Pay variants
     * below pass appid 2 and 3.
     */
    private void card5() {
        Intent i = new Intent(WithdrawPoint.this, PaymentPage.class);
        i.putExtra("nameapp","Add Paytm");
        i.putExtra("appid","1");
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    private void card6() {
        Intent i = new Intent(WithdrawPoint.this, PaymentPage.class);
        i.putExtra("nameapp","Add Phonepe");
        i.putExtra("appid","2");
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    private void card7() {
        Intent i = new Intent(WithdrawPoint.this, PaymentPage.class);
        i.putExtra("nameapp","Add Google Pay");
        i.putExtra("appid","3");
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * Bank details use their own Bank screen and pass no extras.
     */
    private void card8() {
        Intent i = new Intent(WithdrawPoint.this, Bank.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
}
