/*
 * Runs one prepared HTTP request on a background thread for MasterCommonTask. It retries until it
 * gets a 200 body or the owner's reTry counter reaches MAX_RETRY_TIME, then hands the body, or
 * null, to the callback on this same thread.
 */
package com.master.task;

import com.master.callback.MasterHttpCallBack;
import com.master.utils.LogUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.util.EntityUtils;

final class HttpRequestThread extends Thread {

    final MasterCommonTask client;
    final HttpRequestBase request;
    final MasterHttpCallBack callback;

    HttpRequestThread(MasterCommonTask client, HttpRequestBase request, MasterHttpCallBack callback) {
        this.client = client;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String responseString = null;
        // The counter lives on the MasterCommonTask and is reset by its doRequest; with
        // MAX_RETRY_TIME 3 there are at most three attempts (reTry 0, 1, 2).
        while (responseString == null && client.reTry < MasterCommonTask.MAX_RETRY_TIME) {
            // A fresh client is built for each attempt, with the owner's timeouts.
            HttpClient httpClient = client.getHttpClient();
            try {
                HttpResponse response = httpClient.execute(request);
                int code = response.getStatusLine().getStatusCode();
                LogUtil.e("tag", "masterCommonCode:" + code);
                // Any non-200 status leaves responseString null, so the loop tries again.
                if (code == HttpStatus.SC_OK) {
                    responseString = EntityUtils.toString(response.getEntity(), "utf-8");
                }
            } catch (IOException e) {

            }
            client.reTry++;
        }
        LogUtil.e("tag", "masterCommonResponse:" + responseString);
        // Called on this worker thread, not the UI thread, and with null once all attempts have
        // failed.
        callback.onResponse(responseString);
    }
}
