/*
 * Shows a history list fetched from the server, choosing the endpoint from the "types" intent
 * extra and letting the user narrow the list through a filter panel. On creation it reads the
 * token and username from shared preferences, fills the game spinner from one of three cached game
 * lists, and sends a first request with empty filter fields. Pressing the filter button turns the
 * checked Open/Close and Win/Loose boxes and the spinner choice into the last three request
 * fields. Each successful reply replaces the RecyclerView adapter with a new WalletHistoryAdapter
 * over the returned data, and every reply path hides the progress bar.
 */
package com.zenvetec.bbmrafkalyani;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.bbmrafkalyani.ZENVETECAdapter.WalletHistoryAdapter;
import com.zenvetec.bbmrafkalyani.api.RetrofitClient;
import com.zenvetec.bbmrafkalyani.api.api;
import com.zenvetec.bbmrafkalyani.model.DashboardGame;
import com.zenvetec.bbmrafkalyani.model.PaymentResponse;
import com.zenvetec.bbmrafkalyani.model.PaymentSendData;
import com.zenvetec.bbmrafkalyani.storage.ShareprefManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Expects the launching intent to carry the string extras "types" and "type", which onCreate
 * compares with equals, plus an optional "para" that picks where the back arrow leads.
 */
public class History extends AppCompatActivity {

    /**
     * Request category from the "types" extra: "bid", "gbid" and "sbid" each pick a cached game
     * list and the filter endpoint, and any other value sends the first load to the payment
     * endpoint.
     */
    String types;
    ProgressBar progressBar;
    LinearLayout typehide;

    RecyclerView recyclerView;

    Spinner spinnerGames;

    RelativeLayout filterButton;

    RelativeLayout filterPopup;

    api apis;
    /**
     * Back-navigation switch: "1" returns to GaliDesawar, and any other value, including null,
     * returns to Main_Screen.
     */
    String para;

    AppCompatButton btn_filter;
    AppCompatButton btn_cancel;
    CheckBox checkBoxOpen;
    CheckBox checkBoxClose;
    CheckBox checkBoxWin;
    CheckBox checkBoxLoose;
    /**
     * Session credentials, read once in onCreate and sent with every request this screen makes.
     */
    String token,username;
    String selectedOpenClose = "some_value";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


// Get the intent
        Intent intent = getIntent();

        if(!TextUtils.isEmpty(getIntent().getStringExtra("types")))
        {
            if (intent.getStringExtra("types").equals("bid")) {


            }
        }

        setContentView(R.layout.activity_history);
        typehide=findViewById(R.id.typehide);
        progressBar= findViewById(R.id.progress);
        btn_filter= findViewById(R.id.btn_filter);
        recyclerView= findViewById(R.id.recycler_view);
        apis = RetrofitClient.getRetrofit().create(api.class);
        token = ShareprefManager.getExamData("TOKEN",this);
        username =ShareprefManager.getExamData("USERNAME",this);

        types = getIntent().getStringExtra("types");
        para= getIntent().getStringExtra("para");

        // For "sbid" the typehide section is set to GONE, so it takes no space in the layout.
        if(types.equals("sbid"))
        {
            typehide.setVisibility(View.GONE);
        }

        // Filter panel: filterButton opens it, and btn_cancel or a successful filter reply closes
        // it.
        filterPopup=findViewById(R.id.popking);

        btn_cancel = findViewById(R.id.btn_cancel);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                filterPopup.setVisibility(View.GONE);
            }
        });


        filterButton=findViewById(R.id.filtmain);


        // Each bid type reads its own cached list key; any other types value leaves games null, so
        // the spinner shows only the "All Games" entry.
        List<DashboardGame> games = null;


        if ("bid".equals(types)) {
            games = ShareprefManager.getList("gamelist",this);
        } else if ("gbid".equals(types)) {
            games = ShareprefManager.getList("gamelist2",this);
        } else if ("sbid".equals(types)) {
            games = ShareprefManager.getList("gamelist3",this);
        }

        // Initialize and bind the Spinner
        spinnerGames = findViewById(R.id.spinner_games);

        // Prepare spinner items
        List<String> gameList = new ArrayList<>();
        // Index 0 always holds this placeholder, so spinner positions map straight onto gameList
        // indices, and choosing it means no game filter.
        gameList.add("All Games"); // Default placeholder

        // Add games from the list if available
        if (games != null && !games.isEmpty()) {
            for (int i = 0; i < games.size(); i++) {
                gameList.add(games.get(i).getGame_name());
            }
        }

        if (!gameList.isEmpty()) {
            // Create an ArrayAdapter and attach it to the Spinner
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, gameList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerGames.setAdapter(adapter);

            // Set an item selected listener for the spinner
            spinnerGames.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Example: with cached games A and B, position 2 gives "B", and position 0
                    // gives the placeholder, which is passed on as an empty string. The choice is
                    // not stored here, because the filter click reads spinnerGames again.
                    String selectedGame = gameList.get(position);

                    if ("All Games".equals(selectedGame)) {
                        handleGameSelection(""); // Pass an empty string for "All Games"
                    } else {
                        handleGameSelection(selectedGame); // Pass the selected game name
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else {
            // Create an empty adapter and attach it to the Spinner
            List<String> emptyList = new ArrayList<>();
            emptyList.add("No games available");
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, emptyList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerGames.setAdapter(adapter);

        }

        // Initialize the CheckBoxes
        checkBoxOpen = findViewById(R.id.checkBoxOpen);
        checkBoxClose = findViewById(R.id.checkBoxClose);
        checkBoxWin = findViewById(R.id.checkBoxWin);
        checkBoxLoose = findViewById(R.id.checkBoxLoose);

        // The two pairs act like radio groups: checking one box clears its partner, but both may
        // be left unchecked, which sends an empty string for that field.
        checkBoxOpen.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                checkBoxClose.setChecked(false);
            }
        });

        checkBoxClose.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                checkBoxOpen.setChecked(false);
            }
        });

        checkBoxWin.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                checkBoxLoose.setChecked(false);
            }
        });

        checkBoxLoose.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                checkBoxWin.setChecked(false);
            }
        });

        btn_filter.setOnClickListener(view -> {
            // Get the selected values
            String selectedOpenClose = checkBoxOpen.isChecked() ? "Open" : checkBoxClose.isChecked() ? "Close" : "";
            String selectedWinLoose = checkBoxWin.isChecked() ? "Win" : checkBoxLoose.isChecked() ? "Loose" : "";
            String gameName = spinnerGames.getSelectedItem().toString();
            // The placeholder becomes an empty game name, the same value the first load sends in
            // that slot.
            if (gameName.equals("All Games")) {
                gameName = "";
            }



            // The payment endpoint is queried with the filter values only for types other than the
            // three bid kinds, while the filter endpoint call below runs on every click.
            if ((!getIntent().getStringExtra("types").equals("bid")) && (!getIntent().getStringExtra("types").equals("sbid")) && (!getIntent().getStringExtra("types").equals("gbid"))) {
                // The last three arguments carry the filter, and the empty slots and subdomain
                // string match the first load's request.
                Call<PaymentResponse> responseCall = apis.PAYMENTT_RESPONSE_CALL(
                        new PaymentSendData(token, username,"", "","",getString(R.string.subdomain),"",types,selectedOpenClose,selectedWinLoose,gameName)
                );

                responseCall.enqueue(new Callback<PaymentResponse>() {
                    @Override
                    public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                        // Retrofit gives a null body for non-2xx replies, so these go to onFailure
                        // and the progress bar is still hidden.
                        if (response.body() == null) {
                            onFailure(call, new Throwable(response.message()));
                            return;
                        }
                        // On success the panel closes and a new adapter replaces the old one
                        // instead of updating it in place.
                        if (response.body().isStatus()) {
                            filterPopup.setVisibility(View.GONE);
                            WalletHistoryAdapter dashboardAdapterhistory = new WalletHistoryAdapter(getBaseContext(), response.body().getData());
                            recyclerView.setAdapter(dashboardAdapterhistory);
                            dashboardAdapterhistory.notifyDataSetChanged();
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            progressBar.setVisibility(View.GONE);
                            Log.d("aaaaaaaaaaaaaaaa", response.body().getMessage());
                        } else {
                            // A false status keeps the filter panel open and shows the server's
                            // message as a toast.
                            Toast.makeText(History.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            Log.d("bbbbbbbbbbbbbb", response.body().getMessage());
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<PaymentResponse> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }

// Create the API call
            Call<PaymentResponse> responseCall = apis.Filter_RESPONSE_CALL(
                    new PaymentSendData(token, username,"", "","",getString(R.string.subdomain),"",types,selectedOpenClose,selectedWinLoose,gameName)
            );

// Enqueue the call and handle the response
            responseCall.enqueue(new Callback<PaymentResponse>() {
                // Handles the filter endpoint reply the same way as the payment callback above:
                // the panel closes and the list is replaced on success, and a toast appears on a
                // false status.
                @Override
                public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                    if (response.body() == null) {
                        onFailure(call, new Throwable(response.message()));
                        return;
                    }
                    if (response.body().isStatus()) {
                        filterPopup.setVisibility(View.GONE);
                        WalletHistoryAdapter dashboardAdapterhistory = new WalletHistoryAdapter(getBaseContext(), response.body().getData());
                        recyclerView.setAdapter(dashboardAdapterhistory);
                        dashboardAdapterhistory.notifyDataSetChanged();
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        progressBar.setVisibility(View.GONE);
                        Log.d("aaaaaaaaaaaaaaaa", response.body().getMessage());
                    } else {
                        Toast.makeText(History.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        Log.d("bbbbbbbbbbbbbb", response.body().getMessage());
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<PaymentResponse> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                }
            });
        });



        ImageView back= findViewById(R.id.back);



        LinearLayoutManager layoutmanager
                = new LinearLayoutManager(History.this);
        // Horizontal orientation lays history rows side by side, so the list scrolls sideways.
        layoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(layoutmanager);

        TextView name= findViewById(R.id.name);

        // The title comes from the "type" extra, and "Bid History" is shown as "Market History".
        // Only that title makes the filter button visible, so other screens keep the visibility
        // set in the layout.
        if(getIntent().getStringExtra("type").equals("Bid History"))
        {
            name.setText("Market History");
            filterButton.setVisibility(View.VISIBLE);
        }
        else
        {
            name.setText(getIntent().getStringExtra("type"));
        }
        // Opening the panel also hides the progress bar, which may still be showing from the first
        // load.
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                filterPopup.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });


        Call<PaymentResponse> responseCall;

        // The first load sends empty filter values, and it uses the filter endpoint for the three
        // bid types and the payment endpoint for everything else.
        if((!getIntent().getStringExtra("types").equals("bid")) && (!getIntent().getStringExtra("types").equals("sbid")) && (!getIntent().getStringExtra("types").equals("gbid")))
        {
             responseCall = apis.PAYMENTT_RESPONSE_CALL(
                    new PaymentSendData(token, username,"", "","",getString(R.string.subdomain),"",types,"","","")
            );
        }
        else
        {
             responseCall = apis.Filter_RESPONSE_CALL(
                    new PaymentSendData(token, username,"", "","",getString(R.string.subdomain),"",types,"","","")
            );
        }



        // Unlike the filter callbacks, a false status here shows no toast, and the list stays
        // without an adapter.
        responseCall.enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                Log.d("aaaaaaaaaaa","aaaaaaaaa" + response.body().getMessage());

                if (response.body().isStatus()) {

                    WalletHistoryAdapter dashboardAdapterhistory = new WalletHistoryAdapter(getBaseContext(), response.body().getData());
                    recyclerView.setAdapter(dashboardAdapterhistory);

                    dashboardAdapterhistory.notifyDataSetChanged();
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    progressBar.setVisibility(View.GONE);


                } else {
                    progressBar.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {

                progressBar.setVisibility(View.GONE);

            }
        });





        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent;

                // "1".equals(para) is false for a null para, so a missing extra falls through to
                // Main_Screen.
                if("1".equals(para))
                {
                     intent = new Intent(History.this, GaliDesawar.class);
                }
                else
                {
                     intent = new Intent(History.this, Main_Screen.class);

                }


                    // CLEAR_TOP brings an existing instance of the target activity to the top and
                    // finishes the activities above it, including this screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);


            }
        });
    }

    // Method to handle the selected game
    public void handleGameSelection(String selectedGame) {
        // Only writes the choice to standard output: an empty string stands for the "All Games"
        // placeholder, and nothing here changes the list or the next request.
        if (selectedGame.isEmpty()) {
            // All Games selected
            System.out.println("No specific game selected.");
        } else {
            // Specific game selected
            System.out.println("Selected game: " + selectedGame);
        }
    }
}
