/*
 * Saves the user's number for one payment app, chosen by the "appid" extra, first on the server
 * and then locally. The submit handler puts the trimmed number into that app's slot and sends the
 * UPDATE call with every other field empty. Only after a status-true reply does it store the
 * number under PAYTM, PHONEPE or GPAY and close the screen.
 */
package com.zenvetec.bbmrafkalyani;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.zenvetec.bbmrafkalyani.api.RetrofitClient;
import com.zenvetec.bbmrafkalyani.api.UpdateSendData;
import com.zenvetec.bbmrafkalyani.api.api;
import com.zenvetec.bbmrafkalyani.model.UpdateResponse;
import com.zenvetec.bbmrafkalyani.storage.ShareprefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_payment_page);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        TextView nameapp = findViewById(R.id.nameapp);
        nameapp.setText(getIntent().getStringExtra("nameapp"));
        String appid = getIntent().getStringExtra("appid");
        EditText number = findViewById(R.id.number);

        AppCompatButton submit = findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = number.getText().toString().trim();
                // Only emptiness is checked after trimming; any other text is sent as it is.
                if (num.isEmpty()) { Toast.makeText(PaymentPage.this, "Fill Number", Toast.LENGTH_SHORT).show();   return; }

                // 1 paytm, 2 phonepay, 3 gpay
                String paytm = appid.equals("1") ? num : "";
                // Exactly one slot gets the number for appid "1", "2" or "3"; any other appid
                // leaves all three slots empty.
                String phonepay = appid.equals("2") ? num : "";
                String gpay = appid.equals("3") ? num : "";
                // Any appid other than "1" or "2" maps to the GPAY key.
                String key = appid.equals("1") ? "PAYTM" : appid.equals("2") ? "PHONEPE" : "GPAY";

                String TOKEN = ShareprefManager.getExamData("TOKEN", PaymentPage.this);
                String USERNAME = ShareprefManager.getExamData("USERNAME", PaymentPage.this);
                // The arguments go in the order gpay, phonepay, paytm, the reverse of the
                // variables above, and the twelve trailing fields are sent empty.
                UpdateSendData data = new UpdateSendData(USERNAME, TOKEN, getString(R.string.subdomain), gpay, phonepay, paytm, "", "", "", "", "", "", "", "", "", "", "", "");
                Call<UpdateResponse> call = RetrofitClient.getRetrofit().create(api.class).UPDATE(data);
                call.enqueue(new Callback<UpdateResponse>() {
                    @Override
                    public void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> response) {
                        if (response.body() == null) {
                            // A missing body is handled as a failure, and the toast shows the HTTP
                            // reason text from response.message().
                            onFailure(call, new Throwable(response.message()));
                            return;
                        }
                        if (response.body().isStatus()) {
                            // The local copy is written only after the server accepts the update,
                            // so a refused update leaves the stored number unchanged.
                            ShareprefManager.setExamData(key, num, PaymentPage.this);
                            Toast.makeText(PaymentPage.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            // On refusal the screen stays open with the server's message so the
                            // number can be edited.
                            Toast.makeText(PaymentPage.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<UpdateResponse> call, Throwable t) {
                        Toast.makeText(PaymentPage.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
