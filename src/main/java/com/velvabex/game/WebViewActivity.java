package com.velvabex.game;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page given by the "URL" string extra (user agreement, privacy policy).
 */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Links open inside this WebView instead of an external browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // Without a "URL" extra nothing is loaded and the activity shows an empty WebView instead
        // of failing.
        String url = getIntent().getStringExtra("URL");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
