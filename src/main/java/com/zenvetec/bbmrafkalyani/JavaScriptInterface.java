/*
 * Gives page JavaScript a closeWebView call that brings GatewayActivity back to the top of the
 * stack.
 */
package com.zenvetec.bbmrafkalyani;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class JavaScriptInterface {
    Context context;

    private WebView webView;

    public JavaScriptInterface(WebView webView, Context context) {
        this.webView = webView;
        this.context = context;

    }

    @JavascriptInterface
    public void closeWebView() {
        // JavaScript interface methods run on a background thread, so the activity start is posted
        // to the WebView's UI thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, GatewayActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        });
    }
}
