/*
 * Shows a deposit screen whose content comes almost entirely from values read through
 * ShareprefManager.getExamData: wallet balance, notice banners, an optional embedded video and
 * which extra panel is visible. Preset labels write fixed amounts into the amount field. The
 * submit button checks that text against stored minimum and maximum limits before passing the
 * amount and the stored username to WebViewActivityes. Call and chat buttons build intents from
 * stored phone numbers. Both the back key and the back view return to Main_Screen.
 */
package com.zenvetec.bbmrafkalyani;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.zenvetec.bbmrafkalyani.storage.ShareprefManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GatewayActivity extends AppCompatActivity {

    /**
     * Shared by the six preset listeners, which write into it, and the submit handler, which reads
     * it, so it is assigned before any listener is attached.
     */
    EditText amount;
    String TAG = "ALEX_JORDAN";
    private static final String UPI = "9000000001@ybl";
    String ORDERID;
    String adminupi = "9000000002@paytm";
    String output = "NULL";
    String notifications;
    String status;

    @Override
    public void onBackPressed() {
        // CLEAR_TOP with SINGLE_TOP drops activities above an existing Main_Screen and reuses that
        // instance instead of recreating it; finish() then removes this screen whether or not
        // Main_Screen was already on the stack.
        Intent intent = new Intent(this, Main_Screen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gateway);

        // The video block runs only when a "yvideo" value is stored; that value is placed in the
        // embed URL path, so it is expected to be a bare video id rather than a full link.
        if (!TextUtils.isEmpty(ShareprefManager.getExamData("yvideo", this))) {
            WebView video = findViewById(R.id.webview);
            video.setVisibility(View.VISIBLE);
            // The embedded player needs JavaScript, and the default WebViewClient keeps any
            // navigation inside this view instead of opening a browser.
            video.getSettings().setJavaScriptEnabled(true);
            video.setWebViewClient(new WebViewClient());
            String videoHtml = "<iframe width='100%' height='100%' src='https://www.youtube.com/embed/" + ShareprefManager.getExamData("yvideo", this) + "'></iframe>";
            Log.d("aaaaaaaaaa", videoHtml + "");

            // The iframe markup is loaded directly as the page content, so no separate page URL is
            // involved.
            video.loadData(videoHtml, "text/html", "utf-8");
        }
        TextView points = findViewById(R.id.pointss);
        points.setText(ShareprefManager.getExamData("wallet", this));

        String mlast ;
        mlast=ShareprefManager.getExamData("notification123", this);

        TextView mlas = findViewById(R.id.mtextt);
        // An empty or missing "notification123" hides the banner; otherwise its text is rendered
        // as HTML so stored markup shows as formatting.
        if (TextUtils.isEmpty(mlast)){
            mlas.setVisibility(View.GONE);

        }else {
            mlas.setText(Html.fromHtml(mlast));

        }


        amount = findViewById(R.id.amount);
        CardView callButton = findViewById(R.id.button2);
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                // ACTION_CALL dials immediately rather than opening the dialer, which is why the
                // CALL_PHONE check follows.
                callIntent.setData(Uri.parse("tel:" + ShareprefManager.getExamData("call", GatewayActivity.this)));
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
                        startActivity(callIntent);
                    } else {
                        // When permission is not yet granted, this tap only shows the request with
                        // code 1; the call is placed on a later tap once permission exists.
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                    }
            }
        });
        CardView whatsappButton = findViewById(R.id.button1);
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent whatsappIntent;
                try {
                    // The link prefixes "+91" to the stored number and URL-encodes the greeting
                    // built from the stored name and usercall values, so spaces and the newlines
                    // survive as query text. UTF-8 is always supported by Java, so the catch below
                    // is not reached in practice.
                    whatsappIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=+91"+ShareprefManager.getExamData("whatsapp", GatewayActivity.this)+"&text="+ URLEncoder.encode("Hello, \nMy Name is "+ShareprefManager.getExamData("name", GatewayActivity.this)+"\n My Number is "+ShareprefManager.getExamData("usercall", GatewayActivity.this),"UTF-8")));
                    // The consumer app package is preferred; if it is absent, the intent is pinned
                    // to the business package instead.
                    if (isAppInstalled("com.whatsapp",getPackageManager())) {
                        whatsappIntent.setPackage("com.whatsapp");
                        startActivity(whatsappIntent);
                    } else {
                        whatsappIntent.setPackage("com.whatsapp.w4b");
                        startActivity(whatsappIntent);

                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
        TextView p1 = findViewById(R.id.payment1);
        p1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Presets only overwrite the field text; each value still passes through the same
                // min/max check on submit.
                amount.setText("500");
            }
        });

        TextView p2 = findViewById(R.id.payment2);
        p2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount.setText("1000");
            }
        });

        TextView p3 = findViewById(R.id.payment3);
        p3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount.setText("2000");
            }
        });

        TextView p4 = findViewById(R.id.payment4);
        p4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount.setText("5000");
            }
        });

        TextView p5 = findViewById(R.id.payment5);
        p5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount.setText("10000");
            }
        });

        TextView p6 = findViewById(R.id.payment6);
        p6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount.setText("20000");
            }
        });

        LinearLayout extra3 = findViewById(R.id.extra3);
        LinearLayout extra2 = findViewById(R.id.extra2);

        // A non-empty "extra1" swaps the panels, showing extra2 and hiding extra3; otherwise both
        // keep their layout defaults.
        if (!TextUtils.isEmpty(ShareprefManager.getExamData("extra1", this))){
            extra2.setVisibility(View.VISIBLE);
            extra3.setVisibility(View.GONE);
        }


        // token and mobile are declared at the bottom of the class; mobile is read later by the
        // submit handler.
        token = ShareprefManager.getExamData("TOKEN", this);
        mobile = ShareprefManager.getExamData("USERNAME", this);
         RelativeLayout bck = findViewById(R.id.back);
        // This local variable shadows the notifications field, so the field stays untouched.
        String notifications = "";
        if (!TextUtils.isEmpty(ShareprefManager.getExamData("notification1", GatewayActivity.this))) {
            CardView mtextdiv = findViewById(R.id.mtextdiv);
            mtextdiv.setVisibility(View.VISIBLE);
            notifications = ShareprefManager.getExamData("notification1", GatewayActivity.this);
            TextView n1 = findViewById(R.id.mtext);
            n1.setText(Html.fromHtml(notifications + ""));
        }
        bck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GatewayActivity.this, Main_Screen.class);
                // Unlike onBackPressed, only CLEAR_TOP is set and this screen is not finished
                // explicitly, so an existing Main_Screen is recreated rather than reused.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });
        AppCompatButton button = findViewById(R.id.submit);
        button.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amnt = amount.getText().toString();
                if (amnt.isEmpty()) {
                    Toast.makeText(GatewayActivity.this, "Fill points", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Limits are read fresh on each tap. For example, with MD 500 and MDA 20000, an
                // entry of 300 shows the minimum message, 25000 shows the maximum message, and
                // 5000 continues; both bounds are inclusive.
                long m1 = Long.parseLong(amnt);
                int minamnt = Integer.parseInt(ShareprefManager.getExamData("MD", GatewayActivity.this));
                int maxamnt = Integer.parseInt(ShareprefManager.getExamData("MDA", GatewayActivity.this));
                if (m1 < minamnt) {
                    Toast.makeText(GatewayActivity.this, "Minimum Deposit points is " + minamnt + " Rs", Toast.LENGTH_SHORT).show();
                    return;

                } else if (m1 > maxamnt) {
                    Toast.makeText(GatewayActivity.this, "Maximum Deposit points is " + maxamnt + " Rs", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(GatewayActivity.this, WebViewActivityes.class);
                // The amount is sent as the entered string, not the parsed number, and the
                // username extra carries the stored "USERNAME" value.
                intent.putExtra("amount",amnt);
                intent.putExtra("username",mobile);
                startActivity(intent);
            }
        }));
    }
    /**
     * Presence is decided only by whether getPackageInfo throws NameNotFoundException; the
     * GET_ACTIVITIES flag does not affect the true/false result.
     */
    private boolean isAppInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    String token;
    /**
     * Holds the stored "USERNAME" value set in onCreate and is forwarded as the "username" extra
     * on submit.
     */
    String mobile;
}
