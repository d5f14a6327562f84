/*
 * Shows a read-only screen of rate pairs. Each TextView gets two values read from ShareprefManager
 * by key and joined with a hyphen: for example, keys "digit1" and "digit11" yield "x-y". Values
 * are read once in onCreate, so later changes to the stored data appear only after the activity is
 * recreated. The back icon returns to Main_Screen.
 */
package com.zenvetec.bbmrafkalyani;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.zenvetec.bbmrafkalyani.storage.ShareprefManager;

public class GameRates extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_game_rates);
        // With edge-to-edge enabled, the layout would draw under the status and navigation bars.
        // Padding the root by the system-bar insets keeps the content clear of them. Returning the
        // insets unconsumed lets child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // put1, put6 and put7 are only looked up here and filled further down; findViewById just
        // fetches the view, so this split ordering has no effect.
        final TextView put1= findViewById(R.id.put1);

        final TextView put7= findViewById(R.id.put7);

        final TextView put6= findViewById(R.id.put6);


        TextView tv = findViewById(R.id.put11);
        // Each pair uses a base key plus the same key with its last character repeated, such as
        // digit3 and digit33. String concatenation turns a null result into the text "null".
        tv.setText(ShareprefManager.getExamData("digit3", this)+"-"+ShareprefManager.getExamData("digit33", this));

        TextView tv2 = findViewById(R.id.put22);
        tv2.setText(ShareprefManager.getExamData("digit4", this)+"-"+ShareprefManager.getExamData("digit44", this));

        TextView tv3 = findViewById(R.id.put33);
        tv3.setText(ShareprefManager.getExamData("digit5", this)+"-"+ShareprefManager.getExamData("digit55", this));

        TextView tv4 = findViewById(R.id.put9);
        tv4.setText(ShareprefManager.getExamData("star1", this)+"-"+ShareprefManager.getExamData("star11", this));

        TextView tv5 = findViewById(R.id.put10);
        tv5.setText(ShareprefManager.getExamData("star2", this)+"-"+ShareprefManager.getExamData("star22", this));

        TextView tv6 = findViewById(R.id.put111);
        tv6.setText(ShareprefManager.getExamData("star3", this)+"-"+ShareprefManager.getExamData("star33", this));
        TextView tv7 = findViewById(R.id.put12);
        tv7.setText(ShareprefManager.getExamData("star4", this)+"-"+ShareprefManager.getExamData("star44", this));


        put1.setText(ShareprefManager.getExamData("digit1", this)+"-"+ShareprefManager.getExamData("digit11", this));
        final TextView put2= findViewById(R.id.put2);
        put2.setText(ShareprefManager.getExamData("digit2", this)+"-"+ShareprefManager.getExamData("digit22", this));
        final TextView put3= findViewById(R.id.put3);
        put3.setText(ShareprefManager.getExamData("panna1", this)+"-"+ShareprefManager.getExamData("panna11", this));
        final TextView put4= findViewById(R.id.put4);
        put4.setText(ShareprefManager.getExamData("panna2", this)+"-"+ShareprefManager.getExamData("panna22", this));
        final TextView put5= findViewById(R.id.put5);
        put5.setText(ShareprefManager.getExamData("panna3", this)+"-"+ShareprefManager.getExamData("panna33", this));
        put6.setText(ShareprefManager.getExamData("sangam1", this)+"-"+ShareprefManager.getExamData("sangam11", this));
        put7.setText(ShareprefManager.getExamData("sangam2", this)+"-"+ShareprefManager.getExamData("sangam22", this));

        final ImageView back = findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent androidIntent = new Intent(GameRates.this, Main_Screen.class);
                // CLEAR_TOP closes the activities above an existing Main_Screen in the task, this
                // one included, instead of stacking another copy on top.
                androidIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(androidIntent);
            }
        });
    }
}
