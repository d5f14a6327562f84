/*
 * Opens the payment page inside a WebView with JavaScript on and a JavaScriptInterface exposed to
 * the page as "AndroidInterface". The URL is pay/index.php resolved against the Retrofit base URL,
 * so it follows any api.url override. Token, mobile (from the "username" extra), subdomain and
 * amount are added as encoded query parameters.
 */
package com.zenvetec.bbmrafkalyani;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvetec.bbmrafkalyani.api.RetrofitClient;
import com.zenvetec.bbmrafkalyani.storage.ShareprefManager;

public class WebViewActivityes extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_activityes);

        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new JavaScriptInterface(webView, this), "AndroidInterface");

        // the payment page, pay/index.php (api.ADDFUND), on the same backend as the app's calls
        String url = RetrofitClient.getRetrofit().baseUrl().resolve("pay/index.php").newBuilder()
                .addQueryParameter("token", ShareprefManager.getExamData("TOKEN", this))
                .addQueryParameter("mobile", getIntent().getStringExtra("username"))
                .addQueryParameter("subdomain", getString(R.string.subdomain))
                .addQueryParameter("amount", getIntent().getStringExtra("amount"))
                .build().toString();
        webView.loadUrl(url);
    }
}
