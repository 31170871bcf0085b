/*
 * Sends heartbeat GETs: doRequest starts a RetryHttpGetThread with this task, the URL and the
 * callback. getHttpClient supplies a client with 20-second connect and read timeouts, an 8 KB
 * socket buffer and redirect following.
 */
package com.master.task;

import com.master.callback.MasterHttpCallBack;

import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class MasterLoginTimeTask {

    private static final int BUFFER_SIZE = 8 * 1024;
    private static final int TIME_OUT = 20 * 1000;
    private static final int MAX_RETRY_TIME = 3;
    /**
     * Package-private attempt counter; nothing in this class resets it, so each newInstance starts
     * at zero.
     */
    int reTry = 0;

    final HttpClient getHttpClient() {
        BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, TIME_OUT);
        HttpConnectionParams.setSoTimeout(httpParams, TIME_OUT);
        HttpConnectionParams.setSocketBufferSize(httpParams, BUFFER_SIZE);
        HttpClientParams.setRedirecting(httpParams, true);
        return new DefaultHttpClient(httpParams);
    }

    public static MasterLoginTimeTask newInstance() {
        return new MasterLoginTimeTask();
    }

    public void doRequest(String url, MasterHttpCallBack callback) {
        new RetryHttpGetThread(this, url, callback).start();
    }
}
