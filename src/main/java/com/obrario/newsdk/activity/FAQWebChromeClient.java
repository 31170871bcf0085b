/*
 * Chrome client for the FAQ page. It hides the activity's progress bar once loading reports 100
 * percent; lower values leave the bar as it is.
 */
package com.obrario.newsdk.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class FAQWebChromeClient extends WebChromeClient {

    final FAQActivity activity;

    FAQWebChromeClient(FAQActivity faqActivity){
        this.activity=faqActivity;
    }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                //隐藏进度条
                activity.progressBar.setVisibility(View.GONE);
            }
        }
    }
