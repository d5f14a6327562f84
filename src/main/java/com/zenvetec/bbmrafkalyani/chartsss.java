/*
 * Loads the dashboard game list into a vertical list while a grid loader animates. onCreate starts
 * a Handler loop that highlights one grid cell at a time every 300 ms. The loop keeps rescheduling
 * only while the progress overlay is visible and the activity is alive. It then posts the stored
 * username and token, with the subdomain, to the Dashboard endpoint. The callback fills a
 * GameResult adapter when the list is non-empty and hides the overlay on every path, which is also
 * what ends the loader loop.
 */
package com.zenvetec.bbmrafkalyani;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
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

import com.zenvetec.bbmrafkalyani.ZENVETECAdapter.GameResult;
import com.zenvetec.bbmrafkalyani.api.RetrofitClient;
import com.zenvetec.bbmrafkalyani.api.api;
import com.zenvetec.bbmrafkalyani.model.Basic_SendData;
import com.zenvetec.bbmrafkalyani.model.DashboardGame;
import com.zenvetec.bbmrafkalyani.model.DashboardResponse;
import com.zenvetec.bbmrafkalyani.storage.ShareprefManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class chartsss extends AppCompatActivity {
/**
 * Loading overlay. Its visibility also serves as the stop signal for the loader animation.
 */
RelativeLayout progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_chartsss);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        progressBar = findViewById(R.id.progress);
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Reference to the GridLayout
        final GridLayout gridLayout = findViewById(R.id.loaderGrid);

        // Store the total number of child views
        final int totalViews = gridLayout.getChildCount();

        // Cycle a highlighted cell through the loader grid
        Handler delayHandler = new Handler();
        // The first tick runs on the main thread's next message-loop pass, after onCreate returns.
        // The Handler uses the looper of the thread that created it, here the UI thread.
        delayHandler.post(new Runnable() {
            // This is a field of the single runnable instance, which reposts itself with this, so
            // the index carries over between ticks.
            int currentIndex = 0;

            @Override
            public void run() {
                // Reset the background of all views to grey
                for (int i = 0; i < totalViews; i++) {
                    gridLayout.getChildAt(i).setBackgroundColor(Color.parseColor("#D3D3D3")); // Light Grey
                }

                // Change the background of the current index to yellow
                gridLayout.getChildAt(currentIndex).setBackgroundColor(Color.parseColor("#F9AF29")); // Yellow
                // Wraps around the grid. With 4 cells the highlight visits 0, 1, 2, 3 and then 0
                // again.
                currentIndex = (currentIndex + 1) % totalViews;
                // Repeat every 300 milliseconds while the list is loading
                if (progressBar.getVisibility() == View.VISIBLE && !isDestroyed()) {
                    // There is no removeCallbacks. Once the overlay is GONE, the next tick still
                    // paints one cell and then stops rescheduling, so the loop ends at most 300 ms
                    // after loading finishes.
                    delayHandler.postDelayed(this, 300);
                }
            }
        });



        String USERNAME = ShareprefManager.getExamData("USERNAME",chartsss.this);
        String TOKEN = ShareprefManager.getExamData("TOKEN",chartsss.this);

        // Username comes before token in this request object, and the last field is an empty
        // string.
        Basic_SendData basic_sendData = new Basic_SendData(USERNAME,TOKEN,getString(R.string.subdomain),"");

        api requestInterface = RetrofitClient.getRetrofit().create(api.class);
        Call<DashboardResponse> call = requestInterface.Dashboard(basic_sendData);
        call.enqueue(new Callback<DashboardResponse>() {
            @Override
            public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                // The layout manager is created only here. On failure or status false, the
                // RecyclerView never gets one or an adapter.
                if(response.body() != null && response.body().isStatus()){
                    RecyclerView recyclrview = findViewById(R.id.recycler_view);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(chartsss.this);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclrview.setLayoutManager(layoutManager);

                    Log.d("ccccccccccccccccc", "aaaaaaaaaaaaaaaaa");
                    List<DashboardGame> data = response.body().getGame();

                    if (data == null) {
                        progressBar.setVisibility(View.GONE);
                        // Handle the case where data is null (e.g., no results returned from API)
                        return;
                    }
                    // An empty list attaches no adapter, so the list stays blank. The overlay is
                    // still hidden below.
                    if (data.size() > 0) {
                        GameResult adapter = new GameResult(getBaseContext(),data);
                        recyclrview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        recyclrview.setHasFixedSize(true);
                        recyclrview.setItemAnimator( new DefaultItemAnimator());
                        progressBar.setVisibility(View.GONE);
                    }
                }
                // Reached by every path except the null-data early return, which already hid the
                // overlay. This covers status false and empty lists, so the loader stops in every
                // response case.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<DashboardResponse> call, Throwable t) {
                // Hiding the overlay here also lets the loader loop stop after its next tick.
                progressBar.setVisibility(View.GONE);
                // Hide progress bar on failure
                Toast.makeText(chartsss.this,"No Internet connection",Toast.LENGTH_SHORT).show();
            }
        });

    }
}
