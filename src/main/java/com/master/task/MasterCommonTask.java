/*
 * Wraps Apache HttpClient for simple requests: doGet and the two doPost variants each turn their
 * input into a request and start an HttpRequestThread. That thread reads reTry and MAX_RETRY_TIME
 * from this object and calls getHttpClient for each attempt. Form posts are URL-encoded in UTF-8,
 * and JSON posts send the object's string form as a UTF-8 body.
 */
package com.master.task;

import com.master.callback.MasterHttpCallBack;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

public class MasterCommonTask {

    /**
     * Socket buffer of 8 × 1024 = 8192 bytes.
     */
    private static final int BUFFER_SIZE = 8 * 1024;
    /**
     * 20000 ms, applied both to establishing the connection and to each socket read.
     */
    private static final int TIME_OUT = 20 * 1000;
    /**
     * Package-private so that HttpRequestThread can bound its loop by it.
     */
    static final int MAX_RETRY_TIME = 3;
    /**
     * Incremented by HttpRequestThread after every attempt; one field per instance, so all
     * requests on this instance share it.
     */
    int reTry = 0;

    private void doRequest(HttpRequestBase request, MasterHttpCallBack callback) {
        // Reset before the thread starts, so a reused instance gets the full number of attempts
        // again.
        reTry = 0;
        new HttpRequestThread(this, request, callback).start();
    }

    final HttpClient getHttpClient() {
        BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, TIME_OUT);
        HttpConnectionParams.setSoTimeout(httpParams, TIME_OUT);
        HttpConnectionParams.setSocketBufferSize(httpParams, BUFFER_SIZE);
        // Redirects are followed automatically.
        HttpClientParams.setRedirecting(httpParams, true);
        return new DefaultHttpClient(httpParams);
    }

    public static MasterCommonTask newInstance() {
        return new MasterCommonTask();
    }

    public void doGet(String url, MasterHttpCallBack callback) {
        doRequest(new HttpGet(url), callback);
    }

    public void doPost(String url, ArrayList<NameValuePair> parameters, MasterHttpCallBack callback) throws UnsupportedEncodingException {
        HttpPost request = new HttpPost(url);
        // UrlEncodedFormEntity can throw UnsupportedEncodingException, which this method passes to
        // the caller without starting a request.
        UrlEncodedFormEntity entity = new UrlEncodedFormEntity(parameters, "utf-8");
        request.setEntity(entity);
        doRequest(request, callback);
    }

    public void doPost(String url, JSONObject data, MasterHttpCallBack callback) {
        HttpPost request = new HttpPost(url);
        try {
            request.setEntity(new StringEntity(data.toString(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            //never happen
        }
        doRequest(request, callback);
    }
}
