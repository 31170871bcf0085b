/*
 * Help page that loads a fixed web address into a WebView with a progress bar. The WebView and
 * chrome clients are built at field initialisation with this activity and attached in initViews
 * after the load has started. The progress bar is package-visible, so same-package code can reach
 * it. The back key steps back through the web history before it closes the screen.
 */
package com.obrario.newsdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrario.newsdk.pay.AccountUtil;
import com.obrario.newsdk.pay.ResourceUtil;

public class FAQActivity extends Activity implements View.OnClickListener {
    private ImageView backButton;
    private TextView helpButton;
    private WebView webView;
    ProgressBar progressBar;

    private WebViewClient webViewClient = new FAQWebViewClient(this);
    private WebChromeClient webChromeClient = new FAQWebChromeClient(this);

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        backButton = (ImageView) findViewById(ResourceUtil.getIdId("iv_htwbbg_back"));
        TextView titleText = (TextView) findViewById(ResourceUtil.getIdId("tv_htwbbg_title"));
        titleText.setText("帮助说明");
        helpButton = (TextView) findViewById(ResourceUtil.getIdId("tv_htwbbg_bgame"));
        webView = (WebView) findViewById(ResourceUtil.getIdId("wv_afaq"));
        progressBar = (ProgressBar) findViewById(ResourceUtil.getIdId("pb_afaq"));

        WebSettings settings = webView.getSettings();
        // JavaScript is on for the page, file access is off, and the built-in zoom controls are
        // shown.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setBuiltInZoomControls(true);
        webView.loadUrl("http://www.sdk-portal.example/about/mkf.html");

        backButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);

        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
    }

    @Override
    public void onBackPressed() {
        // canGoBack is checked first: after following two links, for example, the back key goes
        // back twice and only the third press finishes.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == helpButton) {
            AccountUtil.openFaq();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId("activity_faq"));

        AccountUtil.initWindow(this);

        initViews();
    }
}
