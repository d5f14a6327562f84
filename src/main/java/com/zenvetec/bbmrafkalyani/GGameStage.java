/*
 * Stage picker for one game. It shows the game name from the Intent and offers three tappable
 * options that open NewGameFinal with the "game" codes 8, 9 and 10. Each tap compares the current
 * time of day with the passed opentime and closetime, both read as HH:mm. Within the window it
 * forwards the game details with an "enable" or "disable" flag; after closetime it shows "Time Up
 * !". The three handlers differ only in the code they send.
 */
package com.zenvetec.bbmrafkalyani;

import android.content.Intent;
import android.net.ParseException;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GGameStage extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ggame_stage);

        String gamename=getIntent().getStringExtra("gamename");
        // All three extras are captured by the click listeners below, so they must stay unchanged
        // after this point.
        final String opentime=getIntent().getStringExtra("opentime");
        String closetime=getIntent().getStringExtra("closetime");

        TextView text=findViewById(R.id.namee);
        text.setText(gamename);


        LinearLayout layout=findViewById(R.id.single);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Parsing only hours and minutes gives every Date the same base day, so before
                    // and after compare times of day alone.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                    Date inTime = dateFormat.parse(opentime);
                    Date outTime = dateFormat.parse(closetime);

                    //current time
                    Calendar now = Calendar.getInstance();
                    // The clock is rebuilt as text such as "9:5" and parsed with the same format,
                    // so it shares that base day with opentime and closetime.
                    Date currentDate = dateFormat.parse(String.valueOf(now.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(now.get(Calendar.MINUTE)));

                    // Worked example with opentime 10:00 and closetime 14:00: at 09:00 the screen
                    // opens with "enable", at 12:30 it opens with "disable", and at 15:00 it shows
                    // "Time Up !".
                    if (currentDate.before(inTime) || currentDate.before(outTime)) {

                        Intent intent = new Intent(GGameStage.this, NewGameFinal.class);
                        intent.putExtra("game", "8");
                        // At exactly the open time, after() is false, so the flag is still
                        // "enable". The flag becomes "disable" only once a later minute is
                        // reached.
                        if (currentDate.after(inTime)) {
                            intent.putExtra("disable", "disable");
                        } else {
                            intent.putExtra("disable", "enable");
                        }

                        intent.putExtra("gamename", gamename);
                        intent.putExtra("opentime", opentime);
                        intent.putExtra("closetime", closetime);
                        startActivity(intent);
                    } else {
                        Toast.makeText(GGameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();
                    }

                }catch (ParseException e) {}
                catch (java.text.ParseException e) {
                    // A malformed time string ends up here: the stack trace is printed and no
                    // screen is opened.
                    e.printStackTrace();
                }

        }});


        // Same time rules as the first option; only the game code sent differs.
        LinearLayout layout2=findViewById(R.id.img2);
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                    Date inTime = dateFormat.parse(opentime);
                    Date outTime = dateFormat.parse(closetime);

                    //current time
                    Calendar now = Calendar.getInstance();
                    Date currentDate = dateFormat.parse(String.valueOf(now.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(now.get(Calendar.MINUTE)));

                    if (currentDate.before(inTime) || currentDate.before(outTime)) {

                        Intent intent = new Intent(GGameStage.this, NewGameFinal.class);
                        // Code 9 marks this second option for NewGameFinal.
                        intent.putExtra("game", "9");
                        if (currentDate.after(inTime)) {
                            intent.putExtra("disable", "disable");
                        } else {
                            intent.putExtra("disable", "enable");
                        }
                        intent.putExtra("gamename", gamename);
                        intent.putExtra("opentime", opentime);
                        intent.putExtra("closetime", closetime);
                        startActivity(intent);
                    } else {
                        Toast.makeText(GGameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();
                    }

                }catch (ParseException e) {}
                catch (java.text.ParseException e) {
                    e.printStackTrace();
                }

        }});



        LinearLayout layout3=findViewById(R.id.img7);
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                    Date inTime = dateFormat.parse(opentime);
                    Date outTime = dateFormat.parse(closetime);

                    //current time
                    Calendar now = Calendar.getInstance();
                    Date currentDate = dateFormat.parse(String.valueOf(now.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(now.get(Calendar.MINUTE)));

                    if (currentDate.before(inTime) || currentDate.before(outTime)) {

                        Intent intent = new Intent(GGameStage.this, NewGameFinal.class);
                        // Code 10 marks this third option for NewGameFinal.
                        intent.putExtra("game", "10");
                        if (currentDate.after(inTime)) {
                            intent.putExtra("disable", "disable");
                        } else {
                            intent.putExtra("disable", "enable");
                        }
                        intent.putExtra("gamename", gamename);
                        intent.putExtra("opentime", opentime);
                        intent.putExtra("closetime", closetime);
                        startActivity(intent);
                    } else {
                        Toast.makeText(GGameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();
                    }

                }catch (ParseException e) {}
                catch (java.text.ParseException e) {
                    e.printStackTrace();
                }

              }});
    }
}
