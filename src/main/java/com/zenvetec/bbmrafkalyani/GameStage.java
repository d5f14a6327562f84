/*
 * Shows one game's menu of bet tiles. It reads the game name, open time, close time and a para
 * flag from the launching Intent, titles the screen, and hides some tiles and two extra rows when
 * para is "1". Each tile's click handler compares the current hour and minute with the open and
 * close times, both parsed as HH:mm. It then either launches a bet-entry screen or shows a "Time
 * Up !" toast. Every launch forwards the same extras: a numeric game code, both times, the game
 * name, the startlines flag under the key "starlines", and a "disable" value that depends on
 * whether the open time has passed.
 */
package com.zenvetec.bbmrafkalyani;

import android.content.Intent;
import android.net.ParseException;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Keeps no state beyond startlines; the per-game values live in onCreate locals that every click
 * listener captures.
 */
public class GameStage extends AppCompatActivity {
  /**
   * Forwarded as the "starlines" extra by every tile. It starts as "no" and becomes "yes" only
   * when para is "1". That happens in onCreate before any listener can run, so every click sees
   * the final value.
   */
  String startlines = "no";


    @Override
    public void onBackPressed() {
        // NEW_TASK with CLEAR_TASK removes every activity in the current task, this one included,
        // so Main_Screen becomes the only screen instead of being stacked on top of old ones.
        Intent intent = new Intent(GameStage.this, Main_Screen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Runs the normal back handling after the restart has been requested, which finishes this
        // activity.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drawing edge to edge places content behind the status and navigation bars. The listener
        // below pads the root view by the system bar insets so nothing is covered, and it returns
        // the insets unchanged so child views still receive them.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_game_stage);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        ImageView single = findViewById(R.id.single);
        TextView namee = findViewById(R.id.namee);
        // The extras are read once here. opentime, closetime and gamename are then captured by
        // every listener below, so each click uses these same values.
        String gamename = getIntent().getStringExtra("gamename");
        namee.setText(gamename);
        // Both times are expected in HH:mm form, because each click handler parses them with that
        // pattern. A value that fails to parse makes a click end with no new screen and no toast.
        String opentime = getIntent().getStringExtra("opentime");
        String closetime = getIntent().getStringExtra("closetime");

        // para is compared with "1" by calling equals on it, so the launching Intent is expected
        // to carry this extra.
        String para = getIntent().getStringExtra("para");
        ImageView img7 = findViewById(R.id.img7);
        ImageView img6 = findViewById(R.id.img6);
        ImageView img5 = findViewById(R.id.img5);
        ImageView img12 = findViewById(R.id.img12);
        ImageView img13 = findViewById(R.id.img13);
        ImageView img8 = findViewById(R.id.img8);
        ImageView img14 = findViewById(R.id.img14);
        LinearLayout extra = findViewById(R.id.extra);
        ImageView img11 = findViewById(R.id.img11);
        ImageView img10 = findViewById(R.id.img10);
        LinearLayout extra2 = findViewById(R.id.extra2);
        ImageView img9 = findViewById(R.id.img9);
        ImageView img15 = findViewById(R.id.img15);
        ImageView img16 = findViewById(R.id.img16);



        // Variant "1" hides img5, img6 and img7, which only accept clicks before the open time,
        // and both extra rows. It also marks startlines "yes" for every screen launched from here.
        if (para.equals("1")) {

            img5.setVisibility(View.GONE);
            startlines = "yes";
            img6.setVisibility(View.GONE);
            img7.setVisibility(View.GONE);
            extra.setVisibility(View.GONE);
            extra2.setVisibility(View.GONE);


        } else {
            // Any other para shows img5 to img7. extra and extra2 are not touched in this branch,
            // so they keep the visibility set by the layout.
            img5.setVisibility(View.VISIBLE);
            img6.setVisibility(View.VISIBLE);
            img7.setVisibility(View.VISIBLE);
        }


        // Single tile: opens singledigit with game code "1". Clicks are allowed while the current
        // time is before either the open or the close time, so the tile stays usable between open
        // and close.
        single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {


                    // Parsing only hours and minutes puts every Date on the same epoch day, so
                    // before and after compare nothing but time of day.
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    Date date1 = sdf.parse(opentime);
                    Date date2 = sdf.parse(closetime);
                    Calendar c = Calendar.getInstance();
                    // Calendar and SimpleDateFormat both use the device's default time zone, so
                    // the current time and the configured times are read in one zone.
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int minute = c.get(Calendar.MINUTE);
                    // Hour and minute are joined without zero padding, so 9 and 5 give "9:5".
                    // SimpleDateFormat still parses that as 09:05, which lines it up with date1
                    // and date2. Seconds are dropped, so 13:59:50 counts as 13:59.
                    Date date3 = sdf.parse(String.valueOf(hour) + ":" + String.valueOf(minute));
                    // Example with opentime "10:00" and closetime "14:00": at 09:30 both tests
                    // hold; at 11:30 only the close test holds, which is still enough. At 14:00 or
                    // later neither holds and the toast shows, because an equal time is not
                    // before.
                    if (date3.before(date1) || date3.before(date2)) {

                        Intent intent = new Intent(GameStage.this, singledigit.class);
                        // game is a code string, and the same code can reach different screens;
                        // for example, "2" is sent both to jodibulk and to spdptp.
                        intent.putExtra("game", "1");
                        // The key is spelled "starlines" while the field is startlines; a
                        // receiving screen has to read the key as written here.
                        intent.putExtra("starlines", startlines);
                        intent.putExtra("opentime", opentime);
                        intent.putExtra("closetime", closetime);
                        // once the open time has passed, the open session is disabled
                        if (date3.after(date1)) {

                            intent.putExtra("disable", "disable");
                        } else {
                            // after() is strict, so a click at exactly the open time (10:00
                            // against "10:00") lands here and sends "enable".
                            intent.putExtra("disable", "enable");

                        }

                        intent.putExtra("gamename", gamename);


                        // Reached only when the time test passed. This activity is not finished,
                        // so it stays underneath the launched screen.
                        startActivity(intent);
                    } else
                        Toast.makeText(GameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();

                } catch (ParseException e) {
                } catch (java.text.ParseException e) {
                    // A java.text.ParseException from any of the three parse calls is logged here.
                    // The click then ends with neither a new screen nor a toast.
                    e.printStackTrace();
                }

            }
        });



        // img2 opens singlepanabulk with game code "3", under the same open-or-close window as the
        // single tile. img9 and img15 launch the same screen with the same extras.
        ImageView singlePanna = findViewById(R.id.img2);
        singlePanna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {

                    // Each click builds its own SimpleDateFormat, so no formatter instance is
                    // shared between listeners or between clicks.
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    Date date1 = sdf.parse(opentime);
                    Date date2 = sdf.parse(closetime);
                    Calendar c = Calendar.getInstance();
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int minute = c.get(Calendar.MINUTE);
                    Date date3 = sdf.parse(String.valueOf(hour) + ":" + String.valueOf(minute));
                    // Open until the close time: with opentime "10:00" and closetime "14:00", a
                    // click at 13:59 launches and one at 14:00 shows the toast.
                    if (date3.before(date1) || date3.before(date2)) {

                        Intent intent = new Intent(GameStage.this, singlepanabulk.class);
                        intent.putExtra("game", "3");

                        intent.putExtra("opentime", opentime);
                        intent.putExtra("starlines", startlines);
                        intent.putExtra("closetime", closetime);

                        // Past the open time but before close (for example 12:00 against "10:00"
                        // and "14:00"), the target receives "disable".
                        if (date3.after(date1)) {

                            intent.putExtra("disable", "disable");
                        } else {
                            intent.putExtra("disable", "enable");

                        }

                        intent.putExtra("gamename", gamename);
                        startActivity(intent);
                    } else
                        Toast.makeText(GameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();

                } catch (ParseException e) {
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        // img3 opens doublepanabulk with code "4". img10 and img16 send identical extras to the
        // same screen.
        ImageView doublePanna = findViewById(R.id.img3);
        doublePanna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {

                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    Date date1 = sdf.parse(opentime);
                    Date date2 = sdf.parse(closetime);
                    Calendar c = Calendar.getInstance();
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int minute = c.get(Calendar.MINUTE);
                    Date date3 = sdf.parse(String.valueOf(hour) + ":" + String.valueOf(minute));
                    // Same window rule as the single and img2 tiles: usable until the later of the
                    // two configured times.
                    if (date3.before(date1) || date3.before(date2)) {

                        Intent intent = new Intent(GameStage.this, doublepanabulk.class);
                        intent.putExtra("game", "4");
                        intent.putExtra("opentime", opentime);
                        intent.putExtra("starlines", startlines);
                        intent.putExtra("closetime", closetime);

                        if (date3.after(date1)) {

                            intent.putExtra("disable", "disable");
                        } else {
                            intent.putExtra("disable", "enable");

                        }
                        intent.putExtra("gamename", gamename);
                        startActivity(intent);
                    } else
                        Toast.makeText(GameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();

                } catch (ParseException e) {
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        // img4 opens spdptp with code "5". img11 and img14 do the same, while img13 opens spdptp
        // with code "2" under a stricter time rule.
        ImageView triplePanna = findViewById(R.id.img4);
        triplePanna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                try {

                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    Date date1 = sdf.parse(opentime);
                    Date date2 = sdf.parse(closetime);
                    Calendar c = Calendar.getInstance();
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int minute = c.get(Calendar.MINUTE);
                    Date date3 = sdf.parse(String.valueOf(hour) + ":" + String.valueOf(minute));
                    if (date3.before(date1) || date3.before(date2)) {

                        Intent intent = new Intent(GameStage.this, spdptp.class);
                        intent.putExtra("game", "5");
                        intent.putExtra("opentime", opentime);
                        intent.putExtra("starlines", startlines);
                        intent.putExtra("closetime", closetime);

                        if (date3.after(date1)) {

                            intent.putExtra("disable", "disable");
                        } else {
                            intent.putExtra("disable", "enable");

                        }
                        intent.putExtra("gamename", gamename);
                        startActivity(intent);
                    } else
                        Toast.makeText(GameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();

                } catch (ParseException e) {
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }
        });


        // img5 opens GameFinal with code "6". Unlike the tiles above, it only accepts clicks
        // strictly before the open time. It is one of the tiles hidden when para is "1".
        img5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    Date date1 = sdf.parse(opentime);
                    Date date2 = sdf.parse(closetime);
                    Calendar c = Calendar.getInstance();
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int minute = c.get(Calendar.MINUTE);
                    Date date3 = sdf.parse(String.valueOf(hour) + ":" + String.valueOf(minute));
                    // Only the open time decides here: with opentime "10:00", a click at 09:59
                    // goes through, and one at 10:00 or later shows the toast, whatever closetime
                    // says.
                    if (date3.before(date1)) {

                        Intent intent = new Intent(GameStage.this, GameFinal.class);
                        intent.putExtra("game", "6");

                        intent.putExtra("opentime", opentime);
                        intent.putExtra("starlines", startlines);
                        intent.putExtra("closetime", closetime);

                        if (date3.after(date1)) {

                            intent.putExtra("disable", "disable");
                        } else {
                            intent.putExtra("disable", "enable");

                        }

                        intent.putExtra("gamename", gamename);
                        startActivity(intent);
                    } else
                        Toast.makeText(GameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();


                } catch (ParseException e) {
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }



            }
        });
        // img6 also opens GameFinal under the same before-open rule as img5, but with code "7".
        // The two tiles differ only in the game code sent.
        img6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    Date date1 = sdf.parse(opentime);
                    Date date2 = sdf.parse(closetime);
                    Calendar c = Calendar.getInstance();
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int minute = c.get(Calendar.MINUTE);
                    Date date3 = sdf.parse(String.valueOf(hour) + ":" + String.valueOf(minute));
                    // Same cut-off as img5: from the open time onward, the toast shows instead of
                    // the screen.
                    if (date3.before(date1)) {

                        Intent intent = new Intent(GameStage.this, GameFinal.class);
                        intent.putExtra("game", "7");
                        intent.putExtra("opentime", opentime);
                        intent.putExtra("starlines", startlines);
                        intent.putExtra("closetime", closetime);
                        if (date3.after(date1)) {

                            intent.putExtra("disable", "disable");
                        } else {
                            intent.putExtra("disable", "enable");

                        }

                        intent.putExtra("gamename", gamename);
                        startActivity(intent);
                    } else
                        Toast.makeText(GameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();

                } catch (ParseException e) {
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }

            }
        });
        // img7 opens jodibulk with code "2" and accepts clicks only before the open time. It is
        // hidden together with img5 and img6 when para is "1".
        img7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    Date date1 = sdf.parse(opentime);
                    Date date2 = sdf.parse(closetime);
                    Calendar c = Calendar.getInstance();
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int minute = c.get(Calendar.MINUTE);
                    Date date3 = sdf.parse(String.valueOf(hour) + ":" + String.valueOf(minute));
                    if (date3.before(date1)) {

                        Intent intent = new Intent(GameStage.this, jodibulk.class);
                        intent.putExtra("game", "2");
                        // The extras are added in a different order from the other tiles. This has
                        // no effect, because Intent extras are looked up by key.
                        intent.putExtra("opentime", opentime);
                        intent.putExtra("closetime", closetime);
                        intent.putExtra("starlines", startlines);

                        if (date3.after(date1)) {

                            intent.putExtra("disable", "disable");
                        } else {
                            intent.putExtra("disable", "enable");

                        }

                        intent.putExtra("gamename", gamename);
                        startActivity(intent);
                    } else
                        Toast.makeText(GameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();

                } catch (ParseException e) {
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }
        });



        // img12 launches exactly what img7 does: jodibulk with code "2" under the before-open
        // rule. It is not among the views this code hides when para is "1".
        img12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    Date date1 = sdf.parse(opentime);
                    Date date2 = sdf.parse(closetime);
                    Calendar c = Calendar.getInstance();
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int minute = c.get(Calendar.MINUTE);
                    Date date3 = sdf.parse(String.valueOf(hour) + ":" + String.valueOf(minute));
                    // Example with opentime "18:30": a click at 18:29 launches jodibulk, and a
                    // click at 18:30 shows the toast.
                    if (date3.before(date1)) {

                        Intent intent = new Intent(GameStage.this, jodibulk.class);
                        intent.putExtra("game", "2");
                        intent.putExtra("opentime", opentime);
                        intent.putExtra("closetime", closetime);
                        intent.putExtra("starlines", startlines);

                        if (date3.after(date1)) {

                            intent.putExtra("disable", "disable");
                        } else {
                            intent.putExtra("disable", "enable");

                        }

                        intent.putExtra("gamename", gamename);
                        startActivity(intent);
                    } else
                        Toast.makeText(GameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();

                } catch (ParseException e) {
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }
        });


        // img13 opens spdptp like img4, img11 and img14. It differs in two ways: it sends code
        // "2", and it closes at the open time rather than at the close time.
        img13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    Date date1 = sdf.parse(opentime);
                    Date date2 = sdf.parse(closetime);
                    Calendar c = Calendar.getInstance();
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int minute = c.get(Calendar.MINUTE);
                    Date date3 = sdf.parse(String.valueOf(hour) + ":" + String.valueOf(minute));
                    // Before-open rule, as with img5 to img7 and img12; closetime plays no part in
                    // whether this tile opens.
                    if (date3.before(date1)) {

                        Intent intent = new Intent(GameStage.this, spdptp.class);
                        intent.putExtra("game", "2");
                        intent.putExtra("opentime", opentime);
                        intent.putExtra("closetime", closetime);
                        intent.putExtra("starlines", startlines);

                        if (date3.after(date1)) {

                            intent.putExtra("disable", "disable");
                        } else {
                            intent.putExtra("disable", "enable");

                        }

                        intent.putExtra("gamename", gamename);
                        startActivity(intent);
                    } else
                        Toast.makeText(GameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();

                } catch (ParseException e) {
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }
        });


        // img14 matches img4: spdptp, code "5", and the open-or-close window.
        img14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {


                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    Date date1 = sdf.parse(opentime);
                    Date date2 = sdf.parse(closetime);
                    Calendar c = Calendar.getInstance();
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int minute = c.get(Calendar.MINUTE);
                    Date date3 = sdf.parse(String.valueOf(hour) + ":" + String.valueOf(minute));
                    // The window ends at the later of the two times. With opentime "20:00" and
                    // closetime "13:00", a click at 15:00 still passes, because it is before
                    // 20:00.
                    if (date3.before(date1) || date3.before(date2)) {

                        Intent intent = new Intent(GameStage.this, spdptp.class);
                        intent.putExtra("game", "5");
                        intent.putExtra("opentime", opentime);
                        intent.putExtra("starlines", startlines);
                        intent.putExtra("closetime", closetime);
                        // In that same example, 15:00 is not after "20:00", so "enable" is sent
                        // even though the close time has passed.
                        if (date3.after(date1)) {

                            intent.putExtra("disable", "disable");
                        } else {
                            intent.putExtra("disable", "enable");

                        }

                        intent.putExtra("gamename", gamename);


                        startActivity(intent);
                    } else
                        Toast.makeText(GameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();

                } catch (ParseException e) {
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }

            }
        });

        // img9 repeats img2's launch of singlepanabulk with code "3" under the open-or-close
        // window.
        img9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {


                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    Date date1 = sdf.parse(opentime);
                    Date date2 = sdf.parse(closetime);
                    Calendar c = Calendar.getInstance();
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int minute = c.get(Calendar.MINUTE);
                    // Because date3 keeps only hour and minute, a click at 13:59:50 counts as
                    // 13:59 and still passes against closetime "14:00".
                    Date date3 = sdf.parse(String.valueOf(hour) + ":" + String.valueOf(minute));
                    if (date3.before(date1) || date3.before(date2)) {

                        Intent intent = new Intent(GameStage.this, singlepanabulk.class);
                        intent.putExtra("game", "3");
                        intent.putExtra("opentime", opentime);
                        intent.putExtra("starlines", startlines);
                        intent.putExtra("closetime", closetime);
                        if (date3.after(date1)) {

                            intent.putExtra("disable", "disable");
                        } else {
                            intent.putExtra("disable", "enable");

                        }

                        intent.putExtra("gamename", gamename);


                        startActivity(intent);
                    } else
                        Toast.makeText(GameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();

                } catch (ParseException e) {
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }

            }
        });
        // img10 repeats img3: doublepanabulk with code "4", usable until the later of the open and
        // close times.
        img10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {


                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    Date date1 = sdf.parse(opentime);
                    Date date2 = sdf.parse(closetime);
                    Calendar c = Calendar.getInstance();
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int minute = c.get(Calendar.MINUTE);
                    Date date3 = sdf.parse(String.valueOf(hour) + ":" + String.valueOf(minute));
                    // Example with opentime "11:00" and closetime "17:00": a click at 16:45 passes
                    // the close test and, being after 11:00, sends "disable".
                    if (date3.before(date1) || date3.before(date2)) {

                        Intent intent = new Intent(GameStage.this, doublepanabulk.class);
                        intent.putExtra("game", "4");
                        intent.putExtra("opentime", opentime);
                        intent.putExtra("starlines", startlines);
                        intent.putExtra("closetime", closetime);
                        if (date3.after(date1)) {

                            intent.putExtra("disable", "disable");
                        } else {
                            intent.putExtra("disable", "enable");

                        }

                        intent.putExtra("gamename", gamename);


                        startActivity(intent);
                    } else
                        Toast.makeText(GameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();

                } catch (ParseException e) {
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }

            }
        });
        // img11 is the third tile bound to spdptp with code "5". Its time rule and extras match
        // img4 and img14.
        img11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {


                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    Date date1 = sdf.parse(opentime);
                    Date date2 = sdf.parse(closetime);
                    Calendar c = Calendar.getInstance();
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int minute = c.get(Calendar.MINUTE);
                    Date date3 = sdf.parse(String.valueOf(hour) + ":" + String.valueOf(minute));
                    // Same open-or-close test as img4: any time before the later configured time
                    // lets the click through.
                    if (date3.before(date1) || date3.before(date2)) {

                        Intent intent = new Intent(GameStage.this, spdptp.class);
                        intent.putExtra("game", "5");
                        intent.putExtra("opentime", opentime);
                        intent.putExtra("starlines", startlines);
                        intent.putExtra("closetime", closetime);
                        if (date3.after(date1)) {

                            intent.putExtra("disable", "disable");
                        } else {
                            intent.putExtra("disable", "enable");

                        }

                        intent.putExtra("gamename", gamename);


                        startActivity(intent);
                    } else
                        Toast.makeText(GameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();

                } catch (ParseException e) {
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }

            }
        });
        // img15 is the third tile bound to singlepanabulk with code "3", with the same rule and
        // extras as img2 and img9.
        img15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {


                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    Date date1 = sdf.parse(opentime);
                    Date date2 = sdf.parse(closetime);
                    Calendar c = Calendar.getInstance();
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int minute = c.get(Calendar.MINUTE);
                    Date date3 = sdf.parse(String.valueOf(hour) + ":" + String.valueOf(minute));
                    // Example with opentime "09:00" and closetime "21:00": clicks from midnight up
                    // to 20:59 launch, and from 21:00 onward the toast shows.
                    if (date3.before(date1) || date3.before(date2)) {

                        Intent intent = new Intent(GameStage.this, singlepanabulk.class);
                        intent.putExtra("game", "3");
                        intent.putExtra("opentime", opentime);
                        intent.putExtra("starlines", startlines);
                        intent.putExtra("closetime", closetime);
                        if (date3.after(date1)) {

                            intent.putExtra("disable", "disable");
                        } else {
                            intent.putExtra("disable", "enable");

                        }

                        intent.putExtra("gamename", gamename);


                        startActivity(intent);
                    } else
                        Toast.makeText(GameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();

                } catch (ParseException e) {
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }

            }
        });
        // img16 is the third tile bound to doublepanabulk with code "4", with the same rule and
        // extras as img3 and img10.
        img16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {


                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    Date date1 = sdf.parse(opentime);
                    Date date2 = sdf.parse(closetime);
                    Calendar c = Calendar.getInstance();
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int minute = c.get(Calendar.MINUTE);
                    Date date3 = sdf.parse(String.valueOf(hour) + ":" + String.valueOf(minute));
                    if (date3.before(date1) || date3.before(date2)) {

                        Intent intent = new Intent(GameStage.this, doublepanabulk.class);
                        intent.putExtra("game", "4");
                        intent.putExtra("opentime", opentime);
                        intent.putExtra("starlines", startlines);
                        intent.putExtra("closetime", closetime);
                        // Whether the open time has passed only changes the "disable" value; it
                        // does not block the launch while the close time is still ahead.
                        if (date3.after(date1)) {

                            intent.putExtra("disable", "disable");
                        } else {
                            intent.putExtra("disable", "enable");

                        }

                        intent.putExtra("gamename", gamename);


                        startActivity(intent);
                    } else
                        Toast.makeText(GameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();

                } catch (ParseException e) {
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }

            }
        });


        // img8 opens singledigitbulk rather than singledigit. It still sends code "1" and uses the
        // same open-or-close window as the single tile.
        img8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {


                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    Date date1 = sdf.parse(opentime);
                    Date date2 = sdf.parse(closetime);
                    Calendar c = Calendar.getInstance();
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int minute = c.get(Calendar.MINUTE);
                    Date date3 = sdf.parse(String.valueOf(hour) + ":" + String.valueOf(minute));
                    // Example with opentime "10:00" and closetime "14:00": at 08:00 the screen
                    // opens with "enable", and at 12:00 it opens with "disable".
                    if (date3.before(date1) || date3.before(date2)) {

                        Intent intent = new Intent(GameStage.this, singledigitbulk.class);
                        intent.putExtra("game", "1");
                        intent.putExtra("opentime", opentime);
                        intent.putExtra("starlines", startlines);
                        intent.putExtra("closetime", closetime);
                        if (date3.after(date1)) {

                            intent.putExtra("disable", "disable");
                        } else {
                            intent.putExtra("disable", "enable");

                        }

                        intent.putExtra("gamename", gamename);


                        // As with every tile, this activity stays open underneath the launched
                        // screen.
                        startActivity(intent);
                    } else
                        Toast.makeText(GameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();

                } catch (ParseException e) {
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }

            }
        });


    }
}
