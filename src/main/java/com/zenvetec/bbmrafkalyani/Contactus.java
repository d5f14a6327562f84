/*
 * Contact screen that shows the phone numbers, email and messaging number saved through
 * ShareprefManager. Each icon turns one of them into an action: two icons place a direct call, one
 * opens an email chooser, and one opens a WhatsApp chat through its web link. Every action reads
 * its value from storage again at tap time rather than from the TextViews. The back control
 * returns to Main_Screen with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.zenvetec.bbmrafkalyani;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.zenvetec.bbmrafkalyani.storage.ShareprefManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Contactus extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_contactus);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        RelativeLayout go=findViewById(R.id.back);
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Contactus.this,Main_Screen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });


        TextView call,call2,email,whatsapp;

        call=findViewById(R.id.call);
        call2=findViewById(R.id.call2);
        email=findViewById(R.id.email);
        whatsapp=findViewById(R.id.whatsapp);

        call.setText(ShareprefManager.getExamData("call",Contactus.this));
        call2.setText(ShareprefManager.getExamData("call2",Contactus.this));
        email.setText(ShareprefManager.getExamData("useremail",Contactus.this));
        whatsapp.setText(ShareprefManager.getExamData("whatsapp",Contactus.this));


        // place a call to the stored numbers

        ImageView img1=findViewById(R.id.img1);
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When no number is stored, the tap does nothing.
                if(!TextUtils.isEmpty(ShareprefManager.getExamData("call",Contactus.this))){
                    // ACTION_CALL dials at once with no dialer confirmation, which is why the
                    // CALL_PHONE permission is checked first.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:"+ShareprefManager.getExamData("call",Contactus.this)));
                    int val = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE);
                    if (val == PackageManager.PERMISSION_GRANTED) {
                        startActivity(intent);
                    } else {
                        // This tap only asks for the permission, with request code 1. The class
                        // does not override onRequestPermissionsResult, so the call is placed on a
                        // later tap once permission is granted.
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                    }
                }

            }
        });


        ImageView img2=findViewById(R.id.img2);
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the first dial icon, but it uses the "call2" number.
                if(!TextUtils.isEmpty(ShareprefManager.getExamData("call2",Contactus.this))){
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:"+ShareprefManager.getExamData("call2",Contactus.this)));
                    int val = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE);
                    if (val == PackageManager.PERMISSION_GRANTED) {
                        startActivity(intent);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                    }
                }
            }
        });


        ImageView img3=findViewById(R.id.img3);
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!TextUtils.isEmpty(ShareprefManager.getExamData("useremail",Contactus.this))){
                    // ACTION_SENDTO with a mailto URI limits the handlers to email apps, and the
                    // subject is prefilled with the app name.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", ShareprefManager.getExamData("useremail",Contactus.this)+"", null));
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    // A chooser with a null title lets the user pick the email app each time
                    // instead of relying on a default.
                    startActivity(Intent.createChooser(intent, null));
                }
            }
        });


        ImageView img4=findViewById(R.id.img4);
        img4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // The stored number must be the bare national number, because "+91" is
                    // prefixed here: a stored 9000000000 becomes +919000000000. Appending "" turns
                    // a null value into the text "null".
                    String smsNumber = "+91"+ShareprefManager.getExamData("whatsapp",Contactus.this)+"";
                    String smsText = "Hello, \n My Number is "+ShareprefManager.getExamData("usercall",Contactus.this)+"";
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    // Only the message text is URL-encoded. URLEncoder uses form encoding, so
                    // spaces become + and the newline becomes %0A.
                    sendIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone="+smsNumber +"&text="+ URLEncoder.encode(smsText, "UTF-8")));

                    // The intent targets the consumer package when it is installed and otherwise
                    // targets the business package.
                    boolean installed = isAppInstalled("com.whatsapp",getPackageManager());

                    if (installed){
                        sendIntent.setPackage("com.whatsapp");
                        startActivity(sendIntent);
                    }
                    else {
                        sendIntent.setPackage("com.whatsapp.w4b");
                        startActivity(sendIntent);
                    }

                }catch (UnsupportedEncodingException e){
                    // Java guarantees UTF-8 support, so this branch is not expected to run.
                    e.printStackTrace();
                }

            }
        });


    }

    /**
     * Returns true when the package manager can return info for the name, and false on
     * NameNotFoundException. The GET_ACTIVITIES flag only adds activity details to the lookup.
     */
    public boolean isAppInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
