/*
 * Shows how-to-play instructions with up to four buttons, each opening a video link saved in
 * shared preferences under "video1" to "video4". A button is made visible only when its stored
 * value is non-empty. A click hands that value to whichever app handles an ACTION_VIEW intent for
 * it. The screen draws edge to edge, and the back arrow returns to Main_Screen.
 */
package com.zenvetec.bbmrafkalyani;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.zenvetec.bbmrafkalyani.storage.ShareprefManager;

public class HowPlay extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_how_play);
        // Pads the root view by the system-bar sizes, because edge-to-edge drawing otherwise lets
        // content run under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        ImageView back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HowPlay.this, Main_Screen.class);
                // CLEAR_TOP reuses an existing Main_Screen on the back stack and finishes the
                // activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        Button submit1 = findViewById(R.id.submit1);
        Button submit2 = findViewById(R.id.submit2);
        Button submit3 = findViewById(R.id.submit3);
        Button submit4 = findViewById(R.id.submit4);
        // Only a non-empty stored link makes its button visible; an empty or missing value leaves
        // the visibility set in the layout.
        if(!TextUtils.isEmpty(ShareprefManager.getExamData("video1",this)))
        {
            submit1.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(ShareprefManager.getExamData("video2",this)))
        {
            submit2.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(ShareprefManager.getExamData("video3",this)))
        {
            submit3.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(ShareprefManager.getExamData("video4",this)))
        {
            submit4.setVisibility(View.VISIBLE);
        }
        submit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is read again at click time, so a value changed since the screen opened
                // is the one that gets used.
                String videoUrl = ShareprefManager.getExamData("video1",HowPlay.this);

                Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
                Intent intenta= new Intent(Intent.ACTION_VIEW, Uri.parse(""+videoUrl));
                // If no installed app can handle the link, startActivity throws
                // ActivityNotFoundException, and a second intent built from the same string is
                // tried.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(intenta);
                }
            }
        });
        // Same behaviour as submit1, for the link stored under "video2".
        submit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String videoUrl = ShareprefManager.getExamData("video2",HowPlay.this);

                Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
                Intent intenta= new Intent(Intent.ACTION_VIEW, Uri.parse(""+videoUrl));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(intenta);
                }
            }
        });
        // Same behaviour as submit1, for the link stored under "video3".
        submit3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String videoUrl = ShareprefManager.getExamData("video3",HowPlay.this);

                Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
                Intent intenta= new Intent(Intent.ACTION_VIEW, Uri.parse(""+videoUrl));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(intenta);
                }
            }
        });
        // Same behaviour as submit1, for the link stored under "video4".
        submit4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String videoUrl = ShareprefManager.getExamData("video4",HowPlay.this);

                Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
                Intent intenta= new Intent(Intent.ACTION_VIEW, Uri.parse(""+videoUrl));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(intenta);
                }
            }
        });
    }
}
