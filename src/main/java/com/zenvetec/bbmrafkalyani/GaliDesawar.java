/*
 * Market list screen for the Galidisswar category. It shows three stored result pairs, links to
 * winning and bid history, and loads markets from the Dashboard endpoint into a RecyclerView
 * through the GReferal adapter. loadMarkets runs once from onCreate and again on every
 * pull-to-refresh, and each run rebuilds the layout manager and the adapter. Every response path
 * hides the progress view and ends the refresh spinner.
 */
package com.zenvetec.bbmrafkalyani;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvetec.bbmrafkalyani.ZENVETECAdapter.GReferal;
import com.zenvetec.bbmrafkalyani.api.RetrofitClient;
import com.zenvetec.bbmrafkalyani.api.api;
import com.zenvetec.bbmrafkalyani.model.Basic_SendData;
import com.zenvetec.bbmrafkalyani.model.DashboardResponse;
import com.zenvetec.bbmrafkalyani.storage.ShareprefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GaliDesawar extends AppCompatActivity {

    /**
     * Kept as a field rather than a local so the loadMarkets callbacks can stop the spinner when a
     * request ends.
     */
    SwipeRefreshLayout pullToRefresh ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_gali_desawar);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });


        pullToRefresh = findViewById(R.id.pullToRefresh);
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays on until a loadMarkets callback clears it, whether the request
                // succeeds or fails.
                pullToRefresh.setRefreshing(true);
                loadMarkets();
            }
        });


        ImageView back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GaliDesawar.this,Main_Screen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        TextView put1,put2,put3;

        put1=findViewById(R.id.put1);
        put2=findViewById(R.id.put2);
        put3=findViewById(R.id.put3);

        // Each label joins two stored values with a hyphen: digit3 "12" and digit33 "34" give
        // "12-34".
        put1.setText(ShareprefManager.getExamData("digit3",GaliDesawar.this)+"-"+ShareprefManager.getExamData("digit33",GaliDesawar.this));
        put2.setText(ShareprefManager.getExamData("digit4",GaliDesawar.this)+"-"+ShareprefManager.getExamData("digit44",GaliDesawar.this));
        put3.setText(ShareprefManager.getExamData("digit5",GaliDesawar.this)+"-"+ShareprefManager.getExamData("digit55",GaliDesawar.this));


        TextView win=findViewById(R.id.win);
        win.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History learns what to list from its extras: "type" is the title, "types" picks
                // gwinning or gbid, and "para" is "1" for both links.
                Intent intent=new Intent(GaliDesawar.this,History.class);
                intent.putExtra("type","Winning History");
                intent.putExtra("types","gwinning");
                intent.putExtra("para","1");
                startActivity(intent);

            }
        });

        TextView bid=findViewById(R.id.bid);
        bid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GaliDesawar.this,History.class);
                intent.putExtra("type","Bid History");
                intent.putExtra("types","gbid");
                intent.putExtra("para","1");
                startActivity(intent);

            }
        });

        // First load of the list; later loads come only from pull-to-refresh.
        loadMarkets();
    }

    public void loadMarkets(){

        String TOKEN= ShareprefManager.getExamData("TOKEN",GaliDesawar.this);
        String USERNAME= ShareprefManager.getExamData("USERNAME",GaliDesawar.this);
        // Views are looked up and a new layout manager is set on every call, so a refresh replaces
        // the earlier layout state rather than adding to it.
        RecyclerView recyclerview=findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        RelativeLayout progress=findViewById(R.id.progress);

        // The fourth argument names the requested market category and is sent together with the
        // stored credentials and the subdomain string resource.
        Basic_SendData data = new Basic_SendData(USERNAME, TOKEN, getString(R.string.subdomain), "Galidisswar");

        Call<DashboardResponse> call = RetrofitClient.getRetrofit().create(api.class).Dashboard(data);

        call.enqueue(new Callback<DashboardResponse>() {
            @Override
            public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {

                // A null body and a false status both take the else branch, which only hides the
                // progress view. Whatever list was shown before stays in place.
                if (response.body() != null && response.body().isStatus() == true) {

                    GReferal adapter = new GReferal(getBaseContext(), response.body().getGame(),"2");
                    // The adapter hands back a game name through onViewClick, and this screen
                    // answers every such callback with a market-closed toast.
                    adapter.setOnItemClickListener(new GReferal.OnItemClickListener() {
                        @Override
                        public void onViewClick(String game_name) {
                            Toast.makeText(GaliDesawar.this, game_name + " Market is Closed", Toast.LENGTH_SHORT).show();
                        }
                    });
                    recyclerview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // A fixed size tells RecyclerView that changes to the adapter's contents do
                    // not change its own size, so it can skip full layout passes.
                    recyclerview.setHasFixedSize(true);
                    recyclerview.setItemAnimator(new DefaultItemAnimator());
                    progress.setVisibility(View.GONE);

                } else {
                    progress.setVisibility(View.GONE);

                }
                // This runs after both branches, so a swipe never leaves the spinner running once
                // a response arrives.
                pullToRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<DashboardResponse> call, Throwable t) {
                // A network failure shows no message. Clearing the progress view and the spinner
                // lets the user retry by pulling again.
                progress.setVisibility(View.GONE);
                pullToRefresh.setRefreshing(false);
            }
        });

    }

}
