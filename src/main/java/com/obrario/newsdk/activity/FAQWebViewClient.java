/*
 * Web view client for the FAQ page that loads each clicked link inside the same WebView, and
 * returns true so no other app handles it.
 */
package com.obrario.newsdk.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FAQWebViewClient extends WebViewClient {

    final FAQActivity activity;

    FAQWebViewClient(FAQActivity faqActivity){
        this.activity=faqActivity;
    }
    /**
     * WebView网页内部链接跳转
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
