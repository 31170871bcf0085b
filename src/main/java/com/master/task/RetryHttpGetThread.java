/*
 * Runs a blocking HTTP GET on its own thread and retries until a 200 reply body is read or the
 * task's retry counter passes 3. It then hands the body, or null, to the callback.
 */
package com.master.task;

import com.master.callback.MasterHttpCallBack;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

final class RetryHttpGetThread extends Thread {

	final MasterLoginTimeTask task;
	final String url;
	final MasterHttpCallBack callback;

	RetryHttpGetThread(MasterLoginTimeTask task, String url,
			MasterHttpCallBack callback) {

		this.task = task;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public final void run() {

		String result = null;

		// reTry lives on the task, not on the thread, so attempts already counted there are not
		// reset; from 0 this allows four tries, 0 through 3.
		while (null == result && task.reTry <= 3) {

			HttpClient client = task.getHttpClient();
			HttpGet request = new HttpGet(url);

			try {
				HttpResponse response = client.execute(request);

				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity resEntity = response.getEntity();
					result = EntityUtils.toString(resEntity, "utf-8");
				} else {
					result = null;
				}

			} catch (IOException e) {

			}

			// The counter rises after every attempt, whether it failed by status code or by an I/O
			// error.
			task.reTry++;
		}

		callback.onResponse(result);

	}
}
