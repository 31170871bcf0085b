/*
 * Opens the help page from the user centre and checks the WebView: the URL it starts on, that a
 * followed link stays inside the view, that the progress bar hides after a load, and that back
 * walks the history before the activity finishes.
 */
package com.obrario.newsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.obrario.newsdk.SignedIn;
import com.obrario.newsdk.pay.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class FAQActivityTest {

    @Test
    public void helpPageLoadsAndBackWalksItsHistory() throws Exception {
        // A user is signed in before the user centre is built.
        SignedIn.user("0");
        Activity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        center.findViewById(ResourceUtil.getIdId("tv_auc_five")).performClick();
        // FAQActivity is built from the intent the user centre started, so the test covers the
        // help entry as the way in.
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
        WebView web = faq.findViewById(ResourceUtil.getIdId("wv_afaq"));
        ShadowWebView engine = shadowOf(web);
        String home = "http://www.sdk-portal.example/about/mkf.html";
        assertEquals(home, engine.getLastLoadedUrl());
        String page;
        // The start page is fetched directly to confirm it has the relative pay.html link that the
        // test follows next.
        try (InputStream in = new URL(home).openStream()) { page = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
        assertTrue(page.contains("href=\"/about/pay.html\""));

        // a link followed stays in the WebView (the host plays the engine: pages load and enter the history)
        engine.pushEntryToHistory(home);
        // The page-load callbacks run for the start page, as an engine would after loading it.
        engine.performSuccessfulPageLoadClientCallbacks();
        String link = "http://www.sdk-portal.example/about/pay.html";
        // The client is asked about the link, and the last loaded URL then equals the link, so the
        // page loads in this same WebView.
        engine.getWebViewClient().shouldOverrideUrlLoading(web, link);
        engine.pushEntryToHistory(link);
        assertEquals(link, engine.getLastLoadedUrl());
        View progress = faq.findViewById(ResourceUtil.getIdId("pb_afaq"));
        assertTrue(Host.idleUntil(() -> progress.getVisibility() == View.GONE, 2000));

        // With two history entries, the first back returns to the start page and the activity
        // stays open; the second back, with no history left, finishes it.
        faq.onBackPressed();
        assertEquals(home, web.getOriginalUrl());
        assertFalse(faq.isFinishing());
        faq.onBackPressed();
        assertTrue(faq.isFinishing());
    }
}
