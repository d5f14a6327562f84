/*
 * Serves as the home screen: it wires the menu buttons to their screens and loads the dashboard
 * for the signed-in user. The dashboard call sends the stored USERNAME and TOKEN with the app's
 * subdomain. On a status-true reply it copies the settings, the limits and three game lists into
 * ShareprefManager, where other screens such as GameFinal read them. It then shows the wallet and
 * fills the two market lists. The stored values refresh only when this screen is created and the
 * call succeeds.
 */
package com.zenvetec.bbmrafkalyani;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.bbmrafkalyani.ZENVETECAdapter.GReferal;
import com.zenvetec.bbmrafkalyani.ZENVETECAdapter.Referal;
import com.zenvetec.bbmrafkalyani.api.RetrofitClient;
import com.zenvetec.bbmrafkalyani.api.api;
import com.zenvetec.bbmrafkalyani.model.Basic_SendData;
import com.zenvetec.bbmrafkalyani.model.DashboardResponse;
import com.zenvetec.bbmrafkalyani.model.DashboardResponseData;
import com.zenvetec.bbmrafkalyani.storage.ShareprefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Main_Screen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main_screen);
        // Pads the root by the system bar insets, which is needed because EdgeToEdge lets content
        // draw under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Each button starts a new instance of its screen on every tap; see open.
        open(R.id.bids, bidd.class);
        open(R.id.passbook, activitypassbook.class);
        open(R.id.funds, activityfund.class);
        open(R.id.gali, GaliDesawar.class);
        open(R.id.rates, GameRates.class);
        open(R.id.howplay, HowPlay.class);
        open(R.id.contact, Contactus.class);
        open(R.id.statement, WithdrawStatement.class);

        TextView wallet = findViewById(R.id.wallet);
        RecyclerView markets = findViewById(R.id.recycler_view);
        markets.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView starline = findViewById(R.id.starline);
        starline.setLayoutManager(new LinearLayoutManager(this));

        String TOKEN = ShareprefManager.getExamData("TOKEN", Main_Screen.this);
        String USERNAME = ShareprefManager.getExamData("USERNAME", Main_Screen.this);

        // Basic_SendData takes the username first and the token second, followed by the subdomain
        // and an empty field.
        Call<DashboardResponse> call = RetrofitClient.getRetrofit().create(api.class).Dashboard(new Basic_SendData(USERNAME, TOKEN, getString(R.string.subdomain), ""));
        call.enqueue(new Callback<DashboardResponse>() {
            @Override
            public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                DashboardResponse body = response.body();
                // A reply without a body, such as an HTTP error, is passed to onFailure, so server
                // errors also show the "No Internet Connection !" toast.
                if (body == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                if (body.isStatus()) {
                    // Key and value pairs are written in one loop. The keys are the names other
                    // screens look up, and each value is stored as its getter returns it.
                    String[][] settings = {
                            {"wallet", body.getWallet()}, {"call", body.getCall()}, {"call2", body.getCall2()},
                            {"whatsapp", body.getWhatsapp()}, {"email", body.getEmail()}, {"useremail", body.getUseremail()},
                            {"name", body.getName()}, {"usercall", body.getUsercall()}, {"extra1", body.getExtra1()},
                            {"notification1", body.getNotification1()}, {"notification2", body.getNotification2()},
                            {"notification123", body.getNotification123()}, {"yvideo", body.getYvideo()},
                            {"video1", body.getVideo1()}, {"video2", body.getVideo2()}, {"video3", body.getVideo3()}, {"video4", body.getVideo4()},
                            {"digit1", body.getDigit1()}, {"digit11", body.getDigit11()}, {"digit2", body.getDigit2()}, {"digit22", body.getDigit22()},
                            {"digit3", body.getDigit3()}, {"digit33", body.getDigit33()}, {"digit4", body.getDigit4()}, {"digit44", body.getDigit44()},
                            {"digit5", body.getDigit5()}, {"digit55", body.getDigit55()},
                            {"panna1", body.getPanna1()}, {"panna2", body.getPanna2()}, {"panna3", body.getPanna3()},
                            {"panna11", body.getPanna11()}, {"panna22", body.getPanna22()}, {"panna33", body.getPanna33()},
                            {"sangam1", body.getSangam1()}, {"sangam2", body.getSangam2()}, {"sangam11", body.getSangam11()}, {"sangam22", body.getSangam22()},
                            {"star1", body.getStar1()}, {"star2", body.getStar2()}, {"star3", body.getStar3()}, {"star4", body.getStar4()},
                            {"star11", body.getStar11()}, {"star22", body.getStar22()}, {"star33", body.getStar33()}, {"star44", body.getStar44()}};
                    for (String[] setting : settings) {
                        ShareprefManager.setExamData(setting[0], setting[1], Main_Screen.this);
                    }
                    // Only the first entry of data holds the limits, and the reply must carry at
                    // least one entry, since get(0) throws otherwise.
                    DashboardResponseData limits = body.getData().get(0);
                    // Stored key names do not always match the getters: MDA comes from getMad, MB
                    // from getMbt and MAB from getMabt. MB and MAB are the minimum and maximum bid
                    // that GameFinal checks.
                    ShareprefManager.setExamData("MD", limits.getMd(), Main_Screen.this);
                    ShareprefManager.setExamData("MDA", limits.getMad(), Main_Screen.this);
                    ShareprefManager.setExamData("MW", limits.getMw(), Main_Screen.this);
                    ShareprefManager.setExamData("MAW", limits.getMaw(), Main_Screen.this);
                    ShareprefManager.setExamData("MB", limits.getMbt(), Main_Screen.this);
                    ShareprefManager.setExamData("MAB", limits.getMabt(), Main_Screen.this);
                    ShareprefManager.setExamData("WOPEN", limits.getWot(), Main_Screen.this);
                    ShareprefManager.setExamData("WCLOSE", limits.getWct(), Main_Screen.this);
                    // game and game3 feed the two lists below, while game2 is only stored.
                    ShareprefManager.setDashboardList("gamelist", body.getGame(), Main_Screen.this);
                    ShareprefManager.setDashboardList("gamelist2", body.getGame2(), Main_Screen.this);
                    ShareprefManager.setDashboardList("gamelist3", body.getGame3(), Main_Screen.this);

                    wallet.setText(body.getWallet());

                    // The market list uses game with "0" and the starline list uses game3 with
                    // "1". Both listeners only show a closed-market toast for the name the adapter
                    // passes.
                    Referal adapter = new Referal(Main_Screen.this, body.getGame(), "0");
                    adapter.setOnItemClickListener(new Referal.OnItemClickListener() {
                        @Override
                        public void onViewClick(String s) {
                            Toast.makeText(Main_Screen.this, s + " Market is Closed", Toast.LENGTH_SHORT).show();
                        }
                    });
                    markets.setAdapter(adapter);

                    GReferal starlineAdapter = new GReferal(Main_Screen.this, body.getGame3(), "1");
                    starlineAdapter.setOnItemClickListener(new GReferal.OnItemClickListener() {
                        @Override
                        public void onViewClick(String game_name) {
                            Toast.makeText(Main_Screen.this, game_name + " Market is Closed", Toast.LENGTH_SHORT).show();
                        }
                    });
                    starline.setAdapter(starlineAdapter);
                } else {
                    // On status false nothing is stored, and values from an earlier successful
                    // load stay in place.
                    Toast.makeText(Main_Screen.this, body.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DashboardResponse> call, Throwable t) {
                Toast.makeText(Main_Screen.this, "No Internet Connection !", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds a view id to starting the given activity class. The listener captures the screen
     * argument, so each id keeps its own target.
     */
    private void open(int id, Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main_Screen.this, screen));
            }
        });
    }
}
