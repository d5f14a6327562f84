/*
 * Navigation hub that only starts other screens; nothing is fetched here. Each history card opens
 * History with three extras: a title in "type", a category key in "types" ("bid", "winning",
 * "sbid" or "gbid"), and "para", which is "0" for the first two keys and "1" for the last two. The
 * bottom-bar buttons open the fund screen, the passbook, this screen itself, or a chat link built
 * from a stored number. The home card returns to Main_Screen. Stored values are read at click
 * time, not when the screen opens.
 */
package com.zenvetec.bbmrafkalyani;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.zenvetec.bbmrafkalyani.storage.ShareprefManager;

public class bidd extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_bidd);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // The bid history, fund, passbook, self and home targets set FLAG_ACTIVITY_CLEAR_TOP. The
        // winning card and the other two bid cards do not, so they stack a new History on top of
        // any existing one.
        CardView bidHistoryCard=findViewById(R.id.Bidd);
        bidHistoryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(bidd.this, History.class);
                // Three cards share the "Bid History" title and differ only in "types" and "para".
                myIntent.putExtra("type","Bid History");
                myIntent.putExtra("types","bid");
                myIntent.putExtra("para","0");
                // If a History instance is already in the task, the activities above it are
                // finished and that instance is used instead of a duplicate.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(myIntent);
            }
        });


        CardView winningCard=findViewById(R.id.winng);
        winningCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(bidd.this, History.class);
                myIntent.putExtra("type","Winning History");
                myIntent.putExtra("types","winning");
                myIntent.putExtra("para","0");
                startActivity(myIntent);
            }
        });


        RelativeLayout fundButton=findViewById(R.id.b3);
        fundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(bidd.this, activityfund.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(myIntent);
            }
        });

        RelativeLayout whatsappButton=findViewById(R.id.b4);
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on each click, so a number saved after this screen opened is still used.
                String data = ShareprefManager.getExamData("whatsapp",bidd.this);

                // A null or empty value skips the intent entirely and only shows a toast.
                if (data != null && !data.isEmpty()) {
                    // Prepare WhatsApp URL
                    Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
                    try {
                        // Use WhatsApp URL scheme
                        String url = "https://wa.me/91" + data;
                        whatsappIntent.setData(Uri.parse(url));
                        // Limiting the intent to this package makes startActivity throw when that
                        // app is absent. The catch turns the throw into a toast instead of falling
                        // back to a browser.
                        whatsappIntent.setPackage("com.whatsapp");

                        // Start the WhatsApp intent
                        startActivity(whatsappIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(bidd.this, "WhatsApp is not installed or data is invalid.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Handle case where no data is found
                    Toast.makeText(bidd.this, "No data found to redirect to WhatsApp.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        RelativeLayout b1=findViewById(R.id.b1);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts this same screen. With CLEAR_TOP and the default launch mode, the
                // running instance is finished and created again, which resets the page.
                Intent myIntent = new Intent(bidd.this, bidd.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(myIntent);
            }
        });

        RelativeLayout b2=findViewById(R.id.b2);
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(bidd.this, activitypassbook.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(myIntent);
            }
        });





        CardView homeCard=findViewById(R.id.homme);
        homeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(bidd.this, Main_Screen.class);
                // CLEAR_TOP finishes every activity above an existing Main_Screen, so pressing
                // back from home does not return to this hub.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                startActivity(myIntent);
            }
        });


        CardView starlineBidCard=findViewById(R.id.starlinebid);
        starlineBidCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(bidd.this, History.class);
                myIntent.putExtra("type","Bid History");
                myIntent.putExtra("types","sbid");
                // "para" is "1" here and on the next card, unlike the "0" sent by the bid and
                // winning history cards.
                myIntent.putExtra("para","1");
                startActivity(myIntent);
            }
        });

        CardView galiDesawarBidCard=findViewById(R.id.galidesawarbidd);
        galiDesawarBidCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(bidd.this, History.class);
                myIntent.putExtra("type","Bid History");
                myIntent.putExtra("types","gbid");
                myIntent.putExtra("para","1");
                startActivity(myIntent);
            }
        });
    }
}
