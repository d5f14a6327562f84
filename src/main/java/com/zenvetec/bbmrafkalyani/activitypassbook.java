/*
 * Shows the user's payment records as a vertical list loaded from the server. onCreate pads the
 * root for edge-to-edge drawing, sets up an orientation toggle, reads the stored token and
 * username, and sends a payment request that carries them with the subdomain resource. The request
 * runs asynchronously through Retrofit. Its callback either attaches a PassbookAdapter with the
 * returned data or shows a toast, and it hides the progress overlay in every case.
 */
package com.zenvetec.bbmrafkalyani;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.bbmrafkalyani.ZENVETECAdapter.PassbookAdapter;
import com.zenvetec.bbmrafkalyani.api.RetrofitClient;
import com.zenvetec.bbmrafkalyani.api.api;
import com.zenvetec.bbmrafkalyani.model.PaymentResponse;
import com.zenvetec.bbmrafkalyani.model.PaymentSendData;
import com.zenvetec.bbmrafkalyani.storage.ShareprefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class activitypassbook extends AppCompatActivity {
    /**
     * Loading overlay. Every callback path hides it, but nothing here shows it, so its starting
     * visibility comes from the layout.
     */
    RelativeLayout progressBar;
    /**
     * Tracks the last orientation this button asked for, not the real device orientation. Because
     * it starts true, the first tap always requests landscape.
     */
    public boolean isPortrait = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_activitypassbook);
        // Pads the root by the system bar insets so content drawn edge to edge is not covered by
        // the status or navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        Button rotateButton = findViewById(R.id.rotate_button);
        progressBar= findViewById(R.id.progress);

        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPortrait) {
                    // Switch to landscape
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    // Switch to portrait
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                // Toggle orientation state
                isPortrait = !isPortrait;
            }
        });

        // Both values are read from shared preferences under these keys and sent as they are, even
        // if missing.
        String token = ShareprefManager.getExamData("TOKEN", activitypassbook.this);
        String username = ShareprefManager.getExamData("USERNAME", activitypassbook.this);
        RecyclerView recyclrview = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclrview.setLayoutManager(layoutManager);
        // Only the token, username and subdomain are filled in; the other eight fields are empty
        // strings.
        PaymentSendData paymentSendData = new PaymentSendData(token, username, "", "", "",getString(R.string.subdomain), "", "",
                "", "", "");
        api service = RetrofitClient.getRetrofit().create(api.class);
        Call<PaymentResponse> call = service.PAYMENTT_RESPONSE_CALL(paymentSendData);
        call.enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                // A missing body, for example on an error HTTP status, is passed to onFailure, so
                // the user sees the connection toast and the overlay is hidden.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                if(response.body().isStatus()){
                    Log.d("aaaaaa", ""+response.body().getData().size());
                    PassbookAdapter adapter = new PassbookAdapter(getBaseContext(),response.body().getData());
                    recyclrview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    recyclrview.setHasFixedSize(true);
                    recyclrview.setItemAnimator( new DefaultItemAnimator());
                    progressBar.setVisibility(View.GONE);
                }else{
                    // The server returned status false, so its message is shown and the list stays
                    // without an adapter.
                    Toast.makeText(activitypassbook.this,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Toast.makeText(activitypassbook.this,"Please Check Your Internet Connection",Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        });

    }
}
