/*
 * Serves as the funds hub: each card or bottom-bar button starts another screen, and the activity
 * keeps no state. The two history cards open the same History screen and pass extras for what it
 * shows: a title in type, withdraw or deposit in types, and para set to 0. Other cards open the
 * withdrawal, add-points and bank screens. The bottom bar links to bidding, passbook, home, this
 * screen itself and a WhatsApp chat built from the stored number. Every launch sets CLEAR_TOP, so
 * if the target already sits in the task, the screens above it are closed.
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

public class activityfund extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_activityfund);
        // Edge-to-edge drawing puts content under the system bars, so the root is padded by their
        // insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;

        });
        CardView with = findViewById(R.id.with);
        with.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shared History screen in withdraw mode with para 0.
                Intent i = new Intent(activityfund.this, History.class);
                i.putExtra("type", "Withdraw History");
                i.putExtra("types", "withdraw");
                i.putExtra("para", "0");
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });


        CardView withdraw = findViewById(R.id.withdrawfund);
        withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activityfund.this, WithdrawPoint.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
        CardView add = findViewById(R.id.addpoint);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding points goes through GatewayActivity.
                Intent i = new Intent(activityfund.this, GatewayActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

        CardView img8 = findViewById(R.id.img8);
        img8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activityfund.this, History.class);
                i.putExtra("type", "Add Fund History");
                // Same extras as the withdraw card but with deposit and its own title, so one
                // History screen serves both lists.
                i.putExtra("types", "deposit");
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("para", "0");
                startActivity(i);
            }
        });
        CardView bank = findViewById(R.id.bank);
        bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activityfund.this, Bank.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

        RelativeLayout b1 = findViewById(R.id.b1);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activityfund.this, bidd.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
        RelativeLayout b3 = findViewById(R.id.b3);
        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // b3 restarts this same screen; CLEAR_TOP closes anything above an existing copy
                // first.
                Intent i = new Intent(activityfund.this, activityfund.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
        RelativeLayout b4 = findViewById(R.id.b4);
        b4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is stored without a country code, so 91 is prefixed below to form the
                // wa.me chat link.
                String phoneNumber = ShareprefManager.getExamData("whatsapp", activityfund.this);

                // Check if phone number is not empty
                if (phoneNumber != null && !phoneNumber.isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    try {
                        intent.setData(Uri.parse("https://wa.me/" + "91" + phoneNumber));
                        // Limiting the intent to the WhatsApp package makes a missing app throw
                        // ActivityNotFoundException, which is caught below and shown as a toast.
                        intent.setPackage("com.whatsapp");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(activityfund.this, "WhatsApp is not installed or data is invalid.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activityfund.this, "No data found to redirect to WhatsApp.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        RelativeLayout b2 = findViewById(R.id.b2);
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activityfund.this, activitypassbook.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
        CardView homme = findViewById(R.id.homme);
        homme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activityfund.this, Main_Screen.class);
                // Home opens Main_Screen with the same pair of flags the withdraw screen uses for
                // its home button.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                startActivity(i);
            }
        });
    }
}
