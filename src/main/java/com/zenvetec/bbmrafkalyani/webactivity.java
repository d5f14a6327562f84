package com.zenvetec.bbmrafkalyani;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.common.util.concurrent.ExecutionError;

public class webactivity extends AppCompatActivity {

    /**
     * Compared case-insensitively with each main-frame navigation's host; only https URLs on
     * exactly this host stay inside the WebView.
     */
    private static final String CHART_HOST = "charts.example";

    @SuppressLint({"SetJavaScriptEnabled", "SetJavaScriptEnabled"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webactivity);

        Log.d("DebugLog", "Activity started");

        RelativeLayout progressBar = findViewById(R.id.progress);
        WebView webView = findViewById(R.id.webVieww);

        // Render the page in software
        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Wide viewport plus overview mode fit the page to the screen width; zoom works by pinch,
        // with the on-screen buttons hidden.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                final String url = request.getUrl().toString();
                // Checked before the host rule, so upi links from any frame go to an external app;
                // returning true even on failure stops the WebView from loading a scheme it cannot
                // handle.
                if (url.startsWith("upi://")) {
                    try {
                        Intent upiIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(upiIntent);
                        return true;
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), "UPI app not installed", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }
                Uri target = request.getUrl();
                // Subframe requests always load in place. For main frames, http on the chart host
                // or https on any other host both leave the app.
                if (request.isForMainFrame()
                        && (!"https".equalsIgnoreCase(target.getScheme())
                        || !CHART_HOST.equalsIgnoreCase(target.getHost()))) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, target));
                    } catch (ActivityNotFoundException e) {
                        Log.e("ErrorLog", "No app to open URL: " + url);
                    }
                    // Returns true even when no app can open the link, so the WebView never loads
                    // it.
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                Log.d("DebugLog", "Page loaded successfully: " + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(webactivity.this, "Failed to load page. Please try again.", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                Log.e("ErrorLog", "Error loading page: " + description);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Toast.makeText(webactivity.this, message, Toast.LENGTH_SHORT).show();
                // Confirming lets the page's alert() call return; unconfirmed, the script would
                // wait on it.
                result.confirm();
                return true;
            }
        });

        // Page script can reach this object under the name AndroidInterface.
        webView.addJavascriptInterface(new JavaScriptInterface(webView, webactivity.this), "AndroidInterface");

        // A non-empty "gamename" selects the first chart page; otherwise the "gamenames" extra
        // feeds the second, matching the two labels in GameResult.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("gamename"))) {
            try {
                // Uri.encode escapes the market name for the query, so "Day Open" is sent as
                // "Day%20Open".
                webView.loadUrl("https://charts.example/jodi0b8c.php?market=" + Uri.encode(getIntent().getStringExtra("gamename")));
                Log.d("DebugLog", "Loading URL: " + webView.getUrl());
            } catch (ExecutionError e) {
                Log.e("ErrorLog", "Error loading URL: " + e.getMessage());
            }
        } else {
            try {
                webView.loadUrl("https://charts.example/pana0b8c.php?market=" + Uri.encode(getIntent().getStringExtra("gamenames")));
                Log.d("DebugLog", "Loading URL: " + webView.getUrl());
            } catch (ExecutionError e) {
                Log.e("ErrorLog", "Error loading URL: " + e.getMessage());
            }
        }
    }
}
