/*
 * Runs one form-encoded HTTP POST off the main thread and hands the body to a MasterHttpCallBack.
 * doRequest stores the callback and starts the AsyncTask, and doInBackground makes up to three
 * attempts, each with a new client, until a 200 response gives a body. onPostExecute passes that
 * body, or null after every attempt failed, to the callback, and onCancelled calls onCancel
 * instead.
 */
package com.master.net;

import android.os.AsyncTask;

import com.master.callback.MasterHttpCallBack;
import com.master.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * [POST] 请求
 */
public final class HttpPostTask extends AsyncTask<Object, Object, String> {
	/**
	 * Twenty seconds, applied to both the connect and the socket read timeout of each attempt.
	 */
	private static final int TIMEOUT_MS = 1000 * 20;
	private static final int BUFFER_SIZE = 8 * 1024;
	private static final int MAX_RETRIES = 3;
	private MasterHttpCallBack callBack;
	/**
	 * Never reset, so the three-attempt limit covers the task's whole life; an AsyncTask instance
	 * can only be executed once anyway.
	 */
	private int retryCount;

	public static HttpPostTask newInstance() {
		return new HttpPostTask();
	}

	private String postRequest(Object... params) {
		HttpClient client = null;
		String result = null;
		// Stops at the first non-null body; a non-200 status or an exception leaves result null
		// and tries again, so three 500 responses end with null.
		while (result == null && retryCount < MAX_RETRIES) {
			if (isCancelled()) {
				break;
			}
			client = createHttpClient();
			HttpPost request = new HttpPost(String.valueOf(params[0]));
			try {
				UrlEncodedFormEntity encodedFormEntity = new UrlEncodedFormEntity((ArrayList<NameValuePair>) params[1], "utf-8");
				request.setEntity(encodedFormEntity);
				HttpResponse response = client.execute(request);
				int code = response.getStatusLine().getStatusCode();
				if (code == HttpStatus.SC_OK) {
					result = EntityUtils.toString(response.getEntity());
					LogUtil.e("code:" + code + "\tresponse:" + result);
				}
				LogUtil.e("tag", "url:" + params[0]);
				LogUtil.e("tag", "code:" + code + "\nmsg:" + result);
			} catch (ClientProtocolException e) {
				result = null;
			} catch (IOException e) {
				result = null;
			} catch (Exception e) {
				result = null;
			}
			retryCount++;
		}
		return result;
	}

	private void deliverResult(String result) {
		super.onPostExecute(result);
		// Skips delivery if the task was cancelled, and clears callBack so the callback fires at
		// most once.
		if (callBack != null && !isCancelled()) {
			callBack.onResponse(result);
			callBack = null;
		}
	}

	private static HttpClient createHttpClient() {
		final HttpParams p = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(p, TIMEOUT_MS);
		HttpConnectionParams.setSoTimeout(p, TIMEOUT_MS);
		HttpConnectionParams.setSocketBufferSize(p, BUFFER_SIZE);
		HttpClientParams.setRedirecting(p, true);
		return new DefaultHttpClient(p);
	}

	public final void doRequest(String url, ArrayList<NameValuePair> params, MasterHttpCallBack callBack) {
		this.callBack = callBack;
		// A null parameter list becomes an empty one, so the cast and form encoding in postRequest
		// still receive a list.
		if (params == null) {
			params = new ArrayList<NameValuePair>();
		}
		execute(url, params);
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
		if (callBack != null) {
			callBack.onCancel();
			callBack = null;
		}
	}

	@Override
	protected final String doInBackground(Object[] params) {
		return postRequest(params);
	}

	@Override
	protected final void onPostExecute(String result) {
		deliverResult(result);
	}
}
