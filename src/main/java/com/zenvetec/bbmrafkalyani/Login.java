/*
 * Drives the login screen of the app: it checks the phone number and password, posts them to the
 * server with the Firebase Cloud Messaging token, and on success saves the returned account and
 * payment details to shared preferences and opens Main_Screen. A stored TOKEN makes onStart skip
 * straight to Main_Screen, so a saved session bypasses the form. Forgot password is a two-card
 * overlay. The first card sends the registered number through HandleForget("0"). The second, shown
 * only after the server accepts that, sends the code and new password through HandleForget("1").
 * While either card is open, the main form is dimmed and its inputs disabled, and every close path
 * re-enables them.
 */
package com.zenvetec.bbmrafkalyani;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zenvetec.bbmrafkalyani.api.RetrofitClient;
import com.zenvetec.bbmrafkalyani.api.api;
import com.zenvetec.bbmrafkalyani.model.Forget_Response;
import com.zenvetec.bbmrafkalyani.model.Forget_SendData;
import com.zenvetec.bbmrafkalyani.model.LoginResponse;
import com.zenvetec.bbmrafkalyani.model.Login_SendData;
import com.zenvetec.bbmrafkalyani.model.RegistrationResponse;
import com.zenvetec.bbmrafkalyani.model.TransferSendData;
import com.zenvetec.bbmrafkalyani.storage.ShareprefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login extends AppCompatActivity {
    /**
     * Inputs for the forgot-password overlay: otp is the verification code, npassword and
     * cpassword the new password and its confirmation, and editText the registered number typed
     * into the first card.
     */
    EditText otp,npassword,cpassword,editText;
    TextView resend_btn,change_num;

    /**
     * card_login1 is the number-entry card of the reset flow; card_login2 is bound to
     * R.id.card_login and holds the code and new-password fields.
     */
    CardView card_login1, card_login2;
    ProgressBar progressBar;
    /**
     * Full-screen progress overlay, shown while the login request is pending and hidden on every
     * validation failure and response path.
     */
    RelativeLayout progress;
    String verificationId;
    TextView whatsapp;
    int i = 0;

    /**
     * Messaging token, filled only when the asynchronous getToken task in onCreate succeeds; until
     * then it is null and login() sends null in its place.
     */
    String tokens;
    EditText num_input, num_input2;
    /**
     * Container of the main login form, dimmed to half alpha while a reset card is open and
     * restored to full alpha when the flow closes.
     */
    RelativeLayout first;

    @Override
    public void onStart() {
        // A non-empty TOKEN is only written by a successful login(). The NEW_TASK | CLEAR_TASK
        // flags start a fresh task, so this screen is not left on the back stack under
        // Main_Screen.
        String token = ShareprefManager.getExamData("TOKEN",Login.this);
        if (!TextUtils.isEmpty(token)) {
            Intent intent = new Intent(Login.this, Main_Screen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action with a yes/no dialog built from exit_dialog; only "yes"
        // finishes the activity, and "no" or tapping outside only dismisses it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(Login.this);
        builder.setCancelable(true);
        View view1 = getLayoutInflater().inflate(R.layout.exit_dialog, null);
        builder.setView(view1);
        final AlertDialog dialog = builder.create();
        AppCompatButton btn_yes = view1.findViewById(R.id.btn_yes);
        AppCompatButton btn_no = view1.findViewById(R.id.btn_no);
        btn_yes.setOnClickListener(v1 -> {
            dialog.dismiss();
            finish();//finish activity
        });
        btn_no.setOnClickListener(v12 -> dialog.dismiss());
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_login);
        FirebaseApp.initializeApp(this);
        // Pads the root view by the system bar insets so content laid out edge-to-edge is not
        // drawn under the status or navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        RelativeLayout backlog = findViewById(R.id.backlog);
        backlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Login.this, MainActivity.class);
                // CLEAR_TOP returns to an existing MainActivity instance if one is already on the
                // stack, rather than stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                startActivity(intent);
            }
        });
        progress = findViewById(R.id.progress);
        card_login2 = findViewById(R.id.card_login);
        card_login1 = findViewById(R.id.card_login1);
        num_input = findViewById(R.id.num_input);

        // A caller can pre-fill the phone field through the "number" extra; a missing or empty
        // extra leaves the field blank.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("number"))){
            num_input.setText(""+getIntent().getStringExtra("number"));
        }

        num_input2 = findViewById(R.id.num_input2);
        AppCompatButton sendbtn = findViewById(R.id.send_otp_btn);
        otp = findViewById(R.id.otp_num);
        first = findViewById(R.id.first);
        npassword = findViewById(R.id.npassword);

        cpassword = findViewById(R.id.cpassword);
        editText = findViewById(R.id.registernumber);

        // NotificationChannel exists only from API 26, so both the topic subscription and the
        // channel setup are skipped on older devices, while the token fetch below runs on every
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Initialize Firebase (force if missing)
            if (FirebaseApp.getApps(getApplicationContext()).isEmpty()) {
                FirebaseApp.initializeApp(getApplicationContext());
            }

            // Subscribe to topic
            FirebaseMessaging.getInstance().subscribeToTopic("bbmrafkalyani")
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            Log.d("FCM_TOPIC", "Subscribed to topic successfully");
                        } else {
                            Log.e("FCM_TOPIC_ERROR", "Topic subscription failed", task.getException());
                        }
                    });

            // Create Notification Channel
            NotificationChannel channel = new NotificationChannel(
                    "bbmrafkalyani",
                    "bbmrafkalyani Notifications", // Name visible in settings
                    NotificationManager.IMPORTANCE_HIGH
            );
            channel.setDescription("Channel for bbmrafkalyani App");

            // The channel id matches the topic name; creating a channel whose id already exists
            // updates its name and description instead of adding a duplicate.
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }


        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        String token = task.getResult();
                        Log.d("FCM_TOKEN", "Token received");
                        tokens = token;
                    } else {
                        Log.e("FCM_TOKEN_ERROR", "Token fetch failed", task.getException());
                    }
                });


        sendbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The overlay is shown before validation and hidden again on each early return, so
                // a failed check never leaves it visible.
                progress.setVisibility(View.VISIBLE);
                if (num_input.getText().toString().isEmpty()) {
                    progress.setVisibility(View.GONE);
                    Toast.makeText(Login.this, "Fill Phone Number", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The length is checked on the untrimmed text, so exactly 10 characters are
                // needed. For example, "98765" (5 characters) fails here, and so would a 10-digit
                // number with a trailing space added.
                if (num_input.getText().toString().length() != 10) {
                    progress.setVisibility(View.GONE);
                    Toast.makeText(Login.this, "Invalid Registered Number ", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (num_input2.getText().toString().isEmpty()) {
                    progress.setVisibility(View.GONE);
                    Toast.makeText(Login.this, "Fill Password", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Reached only when the number is exactly 10 characters and the password is
                // non-empty; login() then shows the overlay again and owns hiding it.
                login();

            }
        });

        TextView forget_button = findViewById(R.id.forget_button);

        forget_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the first reset card and locks both main inputs, so the form underneath
                // cannot be edited while the overlay is up.
                card_login1.setVisibility(View.VISIBLE);
                first.setAlpha(0.5f);
                num_input.setClickable(false);
                num_input.setEnabled(false);
                num_input2.setClickable(false);
                num_input2.setEnabled(false);
            }
        });

        api apiInterface = RetrofitClient.getRetrofit().create(api.class);
        // Posts a TransferSendData that carries only the subdomain resource string. The success
        // and non-success branches take no action, so the only visible effect is the toast on
        // network failure.
        Call<RegistrationResponse> call = apiInterface.WHATSAPP(new TransferSendData("", "",getString(R.string.subdomain), "", ""));
        call.enqueue(new retrofit2.Callback<RegistrationResponse>() {
            @Override
            public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {

                if (response.body() != null && response.body().isStatus()) {

                } else {

                }

            }

            @Override
            public void onFailure(Call<RegistrationResponse> call, Throwable t) {

                Toast.makeText(Login.this, "No Internet Connection !", Toast.LENGTH_SHORT).show();

            }
        });

        ImageView cancell = findViewById(R.id.cancell);
        // Closes the number card without calling the server, clears the typed number and restores
        // the main form to its normal state.
        cancell.setOnClickListener(view -> {

            card_login1.setVisibility(View.GONE);
            editText.setText("");
            first.setAlpha(1.0f);
            num_input.setClickable(true);
            num_input.setEnabled(true);
            num_input2.setClickable(true);
            num_input2.setEnabled(true);
        });

        Button sendNumberButton = findViewById(R.id.sendnumber);
        sendNumberButton.setOnClickListener(view -> {

            // Same exact-10-character rule as the login number; nothing is sent unless it passes.
            if (editText.getText().toString().length() != 10) {

                Toast.makeText(Login.this, "Invalid Registered Number ", Toast.LENGTH_SHORT).show();

                return;
            }

            // Step "0" asks the server for a verification code for the number in editText.
            HandleForget("0");

        });

        ImageView cancel = findViewById(R.id.cancel);
        // Closes the code and password card and clears every reset field, including the number, so
        // a new attempt starts again from the first card.
        cancel.setOnClickListener(view -> {

            card_login2.setVisibility(View.GONE);
            editText.setText("");
            npassword.setText("");
            otp.setText("");
            cpassword.setText("");
            first.setAlpha(1.0f);
            num_input.setClickable(true);
            num_input.setEnabled(true);
            num_input2.setClickable(true);
            num_input2.setEnabled(true);
        });

        Button verifyButton = findViewById(R.id.verfy_btn);

        verifyButton.setOnClickListener(view -> {
            // The code must be exactly 4 characters; a 3- or 5-character entry gets the same "Fill
            // Verification Code" message as an empty field.
            if ((otp.getText()).length() != 4) {

                Toast.makeText(Login.this, "Fill Verification Code", Toast.LENGTH_SHORT).show();

                return;
            }
            if (npassword.getText().toString().isEmpty()) {

                Toast.makeText(Login.this, "Fill New Password", Toast.LENGTH_SHORT).show();

                return;
            }

            if (cpassword.getText().toString().isEmpty()) {

                Toast.makeText(Login.this, "Fill Confirm Password", Toast.LENGTH_SHORT).show();

                return;
            }


            // The comparison is exact and case-sensitive, with no trimming, so "abc" and "abc "
            // count as different.
            if (!cpassword.getText().toString().equals(npassword.getText().toString())) {

                Toast.makeText(Login.this, "New Password And Confirm Password Should be Same", Toast.LENGTH_SHORT).show();

                return;
            }

            // Step "1" submits the code and the new password for the number still held in editText
            // from the first step.
            HandleForget("1");

        });


    }

    // "0" requests a verification code for the number, anything else submits the new password with the code
    public void HandleForget(String step) {
        api apiInterface = RetrofitClient.getRetrofit().create(api.class);
        // Both steps call the same endpoint and differ only in the fields filled. Step "0" sends
        // empty password and code values, and any other step sends npassword, the number and otp,
        // each with the subdomain.
        Call<Forget_Response> call = step == "0" ? apiInterface.FORGET_RESPONSE_CALL(new Forget_SendData("", editText.getText().toString(), "",getString(R.string.subdomain))) :
                apiInterface.FORGET_RESPONSE_CALL(new Forget_SendData(npassword.getText().toString(), editText.getText().toString(), otp.getText().toString(),getString(R.string.subdomain)));
        call.enqueue(new retrofit2.Callback<Forget_Response>() {
            @Override
            public void onResponse(Call<Forget_Response> call, Response<Forget_Response> response) {

                // Retrofit leaves body() null for non-2xx responses, so those are reported through
                // onFailure with the HTTP status message.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                if (response.body().isStatus()) {


                    // After step 0 succeeds, the number card is swapped for the code card and its
                    // fields are cleared; editText keeps the number, because step 1 sends it
                    // again.
                    if (step == "0") {
                        card_login1.setVisibility(View.GONE);
                        card_login2.setVisibility(View.VISIBLE);
                        otp.setText("");
                        npassword.setText("");
                        cpassword.setText("");
                    } else {
                        // After step 1 succeeds, both cards close and every field is cleared,
                        // leaving the screen as it was before the reset began.
                        card_login1.setVisibility(View.GONE);
                        card_login2.setVisibility(View.GONE);
                        otp.setText("");
                        npassword.setText("");
                        cpassword.setText("");
                        editText.setText("");
                        first.setAlpha(1.0f);
                        num_input.setClickable(true);
                        num_input.setEnabled(true);
                        num_input2.setClickable(true);
                        num_input2.setEnabled(true);
                    }

                    // The server's message is shown on both success and refusal; on refusal the
                    // cards and fields stay as they were, so the user can correct the input and
                    // retry.
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();

                }

            }

            @Override
            public void onFailure(Call<Forget_Response> call, Throwable t) {
                // Shows the throwable's message, which is the HTTP status message when reached
                // through the null-body path above.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();

            }
        });
    }

    private boolean isAppInstalled(String packageName, PackageManager manager) {
        try {
            // getPackageInfo throws NameNotFoundException when no package with that name can be
            // found, and the catch turns that into false.
            manager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;

        } catch (PackageManager.NameNotFoundException e) {

            return false;

        }

    }

    public void login() {
        progress.setVisibility(View.VISIBLE);

        api apiInterface = RetrofitClient.getRetrofit().create(api.class);
        // The phone number is trimmed before sending but the password is not. tokens is whatever
        // the getToken task has delivered by now, possibly null.
        Call<LoginResponse> call = apiInterface.LOGIN_RESPONSE_CALL(new Login_SendData(num_input.getText().toString().trim(), num_input2.getText().toString(), tokens));
        call.enqueue(new retrofit2.Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                // A null body goes through onFailure, which hides the progress overlay and shows
                // the connection message.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                if (response.body().isStatus()) {
                    Toast.makeText(Login.this, "Successfully Login !", Toast.LENGTH_SHORT).show();
                    // Each field of the response is saved under its own key; TOKEN is the key that
                    // onStart checks on later launches to skip this screen.
                    ShareprefManager.setExamData("mpin", response.body().getMpin(), Login.this);
                    ShareprefManager.setExamData("TOKEN", response.body().getToken(), Login.this);
                    // USERNAME is saved from the raw field text, not the trimmed value sent in the
                    // request.
                    ShareprefManager.setExamData("USERNAME", num_input.getText().toString(), Login.this);
                    ShareprefManager.setExamData("ACCOUNTSTATUS", response.body().getAccount(), Login.this);
                    ShareprefManager.setExamData("GPAY", response.body().getGpay(), Login.this);
                    ShareprefManager.setExamData("PHONEPE", response.body().getPhonepay(), Login.this);
                    ShareprefManager.setExamData("PAYTM", response.body().getPaytm(), Login.this);
                    ShareprefManager.setExamData("BANKNAME", response.body().getBankname(), Login.this);
                    ShareprefManager.setExamData("BRANCH", response.body().getBranch(), Login.this);
                    ShareprefManager.setExamData("IFSC", response.body().getIfsc(), Login.this);
                    ShareprefManager.setExamData("ACCOUNT", response.body().getAccountno(), Login.this);

                    Intent intent = new Intent(Login.this, Main_Screen.class);
                    // Clearing the task removes this screen, so back from Main_Screen does not
                    // return to the login form.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                } else {
                    Toast.makeText(Login.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }

                // Runs after both the success and the refusal branches, so the overlay is hidden
                // whatever the server answered.
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {

                // Covers network errors and the forwarded null-body case; the overlay is hidden
                // before the generic message is shown.
                progress.setVisibility(View.GONE);
                Toast.makeText(Login.this, "Check Internet Connection ! Ask Your Administer", Toast.LENGTH_SHORT).show();

            }
        });
    }
}
