package com.lib.master.util;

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
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * 描述：http工具类
 */
public final class HttpTask extends AsyncTask<Object, Void, String> {

  /** Timeout (in ms) we specify for each http request. */
  private static final int TIMEOUT_MS = 20 * 1000;

  /** buffer size (8Kb) used for reading and writing bytes. */
  private static final int BUFFER_SIZE = 8 * 1024;

  /** Max retry times. */
  private static final int MAX_RETRIES = 3;

  /** The callback. */
  private MasterHttpCallBack callback;

  /** The attempts. */
  private int attempts;

  /** The http method. */
  private HttpMethod httpMethod;

  /**
   * Instantiates a new http task.
   *
   * @param method the method
   */
  public HttpTask(HttpMethod method) {
    // The method must be POST or GET; any other value leaves the request null.
    httpMethod = method;
  }
/**
 * 执行请求，未得到响应时最多尝试 MAX_RETRIES 次.
 * @param param url，POST 时第二个参数为请求参数列表
 * @return the response body, or null
 */
  @Override
  protected String doInBackground(Object... param) {
    String result = null;
    // Non-200 statuses also leave result null, so they are retried as well, up to 3 attempts in
    // all.
    while (result == null && attempts < MAX_RETRIES) {
      if (isCancelled()) {
        break;
      }
      HttpClient client = createHttpClient();
      HttpRequestBase request = null;
      try {
        if (httpMethod == HttpMethod.POST) {
          // POST expects param[1] to be an ArrayList<NameValuePair>, encoded as a UTF-8 form.
          HttpPost post = new HttpPost(param[0]+"");
         
           post.setEntity(new UrlEncodedFormEntity((ArrayList<NameValuePair>)param[1],"utf-8"));
          request = post;
        } else if (httpMethod == HttpMethod.GET) {
          request = new HttpGet(param[0]+"");

        }
        HttpResponse response = client.execute(request);
        int responseCode = response.getStatusLine().getStatusCode();
        LogUtil.d("tag", "StatusCode:" + responseCode);
        if (responseCode == HttpStatus.SC_OK) {
          // Only status 200 ends the loop; a 200 response with an empty body returns "".
          result = EntityUtils.toString(response.getEntity());
        }else if(responseCode==HttpStatus.SC_INTERNAL_SERVER_ERROR){
          // A 500 body is only logged, and the request is then retried.
          LogUtil.d("tag", "code:"+responseCode+"\t msg:"+EntityUtils.toString(response.getEntity()));
        }

      } catch (ClientProtocolException e) {
        result = null;
      } catch (IOException e) {
        result = null;
      }
      // attempts is never reset, so each task instance permits only 3 tries, and an AsyncTask runs
      // only once anyway.
      attempts++;
    }
    return result;
  }

  /**
   * Creates the http client.
   *
   * @return the http client
   */
  private static HttpClient createHttpClient() {
    // The 20 s connect timeout and 20 s read timeout apply per attempt, so three attempts can take
    // about 2 minutes.
    BasicHttpParams params = new BasicHttpParams();
    HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MS);
    HttpConnectionParams.setSoTimeout(params, TIMEOUT_MS);
    HttpConnectionParams.setSocketBufferSize(params, BUFFER_SIZE);
    HttpClientParams.setRedirecting(params, true);
    return new DefaultHttpClient(params);
  }

/**
 * 将响应结果交给回调.
 */
  @Override
  protected void onPostExecute(String result) {
    super.onPostExecute(result);
    // A null result, once the retries are exhausted, is still delivered to the callback.
    if (callback != null && !isCancelled()) {
      callback.onResponse(result);
      // The callback is cleared so it fires at most once.
      callback = null;
    }
  }

  /**
   * Start request.
   *
   * @param url the url
   * @param cb the cb
   */
  public void startRequest(String url, MasterHttpCallBack cb) {
    callback = cb;
    execute(url);
  }

  /**
   * Start request.
   * @param url the url
   * @param params the params
   * @param cb the cb
   */
  public void startRequest(String url, ArrayList<NameValuePair> params, MasterHttpCallBack cb) {
    callback = cb;
    // A null list is replaced with an empty one so that the cast in doInBackground has a list to
    // encode.
    execute(url, params == null ? new ArrayList<NameValuePair>() : params);
  }

  /**
   * Called when the task is cancelled via calling the {@link #cancel(boolean)}
   * method.
   */
  @Override
  protected void onCancelled() {
    super.onCancelled();
    if (callback != null) {
      // A cancelled task reports onCancel instead of onResponse.
      callback.onCancel();
      callback = null;
    }
  }

 

}
