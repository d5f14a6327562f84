/*
 * Shows the user's wallet history in a list, fetched from the server once when the screen opens.
 * The request carries the stored token and username with the app subdomain, and the returned data
 * goes to WalletHistoryAdapter. The progress bar is hidden on every outcome, and the back icon
 * returns to the passbook screen.
 */
package com.zenvetec.bbmrafkalyani;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.bbmrafkalyani.ZENVETECAdapter.WalletHistoryAdapter;
import com.zenvetec.bbmrafkalyani.api.RetrofitClient;
import com.zenvetec.bbmrafkalyani.api.api;
import com.zenvetec.bbmrafkalyani.model.MembershipSendData;
import com.zenvetec.bbmrafkalyani.model.PaymentResponse;
import com.zenvetec.bbmrafkalyani.storage.ShareprefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawStatement extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_withdraw_statement);
        // Edge-to-edge lets content draw under the status and navigation bars, so the root is
        // padded by the system bar insets to keep it clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        String token = ShareprefManager.getExamData("TOKEN", WithdrawStatement.this);
        String username = ShareprefManager.getExamData("USERNAME", WithdrawStatement.this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(WithdrawStatement.this, LinearLayoutManager.VERTICAL, false));
        ProgressBar progress = findViewById(R.id.progress);

        api api_call1 = RetrofitClient.getRetrofit().create(api.class);
        // Every field other than credentials and subdomain is empty, including the last one, so no
        // type filter is sent.
        MembershipSendData recentData = new MembershipSendData(token, username, "", "", "", getString(R.string.subdomain), "");

        api_call1.PAYMENT_RESPONSE_CALL(recentData).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                // Only the body is checked: an HTTP error response from Retrofit has a null body
                // and falls to the else branch, which just hides the spinner.
                if (response.body() != null && response.body().isStatus()) {
                    // Set adapter and notify changes in UI thread
                    WalletHistoryAdapter adapter = new WalletHistoryAdapter(WithdrawStatement.this.getBaseContext(), response.body().getData());
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    progress.setVisibility(View.GONE);
                } else {
                    progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                progress.setVisibility(View.GONE);
                // This toast appears for any transport failure, not only a lost connection.
                Toast.makeText(WithdrawStatement.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP closes any screens above an existing passbook screen in the task
                // instead of stacking another one.
                Intent i = new Intent(WithdrawStatement.this, activitypassbook.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
    }
}
