/*
 * Wraps HttpURLConnection for the SDK's server calls: Post sends either form-encoded pairs or a
 * JSON body, Request does a plain GET, and all three read the whole reply as one UTF-8 string.
 * Each gets its connection from URLConnection, which connects only when checkNetworkState reports
 * an available Wi-Fi or mobile network, and sets 10-second connect and read timeouts. I/O errors
 * are printed and turned into a null or partial result rather than thrown.
 */
package ga.ggaa.supersdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

class HttpHelper {
	/**
	 * cmwap代表中国移动梦网
	 */
	public final static String CMWAP = "cmwap";
	/**
	 * UNIWAP 代表中国联通
	 */
	public final static String UNIWAP = "uniwap";
	/**
	 * CTWAP 代表中国电信
	 */
	public final static String CTWAP = "ctwap";
	public final static String WAP_3G = "3gwap";
	/**
	 * Obtained once in the constructor; checkNetworkState queries it on every connection attempt.
	 */
	protected ConnectivityManager connectivityManager = null;

	public HttpHelper(Context context) {
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * Returns null when no connection opens; pairs with a null or empty value are left out, so
	 * {a=1, b=""} sends "a=1".
	 */
	public String Post(String url, Map<String, String> params) {

		String res = null;
		HttpURLConnection conn = URLConnection(url);
		if (null != conn) {
			try {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setUseCaches(false);
				conn.setDoInput(true);
				if (null != params) {
					StringBuilder paramsBuilder = new StringBuilder();
					for (Map.Entry<String, String> entry : params.entrySet()) {
						String value = entry.getValue();
						if (value != null && value.length() > 0) {
							paramsBuilder.append(URLEncoder.encode(
									entry.getKey(), "UTF-8"));
							paramsBuilder.append("=");
							paramsBuilder.append(URLEncoder.encode(
							entry.getValue(), "UTF-8"));
							paramsBuilder.append("&");
						}
					}
					Log.e("DATA:", paramsBuilder.toString());
					// Drops the trailing "&" left by the loop; it is skipped when every value was
					// empty.
					if (paramsBuilder.length() > 0)
						paramsBuilder.deleteCharAt(paramsBuilder.length() - 1);
					DataOutputStream out = new DataOutputStream(
							conn.getOutputStream());
					byte[] sendByte = paramsBuilder.toString()
							.getBytes("utf-8");
					out.write(sendByte);
					out.flush();
					out.close();
				}
				InputStreamReader isr = new InputStreamReader(
						conn.getInputStream(), "utf-8");
				BufferedReader br1 = new BufferedReader(isr);

				// This is set only after getInputStream succeeds, so an HTTP error status, which
				// makes getInputStream throw, leaves res null; lines are joined without newlines.
				res = "";
				String line = "";
				while ((line = br1.readLine()) != null) {
					res += line;
				}
				isr.close();
				conn.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Cuts any text before the first "{" so JSON parsing starts at the object; for example,
		// "ok{\"code\":1}" becomes "{\"code\":1}".
		if(!TextUtils.isEmpty(res)){
			if(res.contains("{")){
				res = res.substring(res.indexOf("{"), res.length());
			}
		}
		return res;
	}

	/**
	 * Sends obj's JSON text as the raw body, with the same null-on-failure and leading-text
	 * trimming as the form version.
	 */
	public String Post(String url, JSONObject obj) {

		String res = null;
		HttpURLConnection conn = URLConnection(url);
		if (null != conn) {
			try {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setUseCaches(false);
				conn.setDoInput(true);
				if (null != obj) {
					String json = String.valueOf(obj);
					DataOutputStream out = new DataOutputStream(
							conn.getOutputStream());
					byte[] sendByte = json
							.getBytes("utf-8");
					out.write(sendByte);
					out.flush();
					out.close();
				}
				InputStreamReader isr = new InputStreamReader(
						conn.getInputStream(), "utf-8");
				BufferedReader br1 = new BufferedReader(isr);

				res = "";
				String line = "";
				while ((line = br1.readLine()) != null) {
					res += line;
				}
				isr.close();
				conn.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(!TextUtils.isEmpty(res)){
			if(res.contains("{")){
				res = res.substring(res.indexOf("{"), res.length());
			}
		}
		return res;
	}

	/**
	 * A GET whose reply keeps any text before the first "{", unlike both Post methods.
	 */
	public String Request(String url) {

		String res = null;
		HttpURLConnection conn = URLConnection(url);
		if (null != conn) {
			try {
				InputStreamReader isr = new InputStreamReader(
						conn.getInputStream(), "utf-8");
				BufferedReader br1 = new BufferedReader(isr);

				res = "";
				String line = "";
				while ((line = br1.readLine()) != null) {
					res += line;
				}
				isr.close();
				conn.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return res;
	}

	/**
	 * 返回HttpURLConnection
	 */
	protected HttpURLConnection URLConnection(String strUrl) {
		URL url;
		HttpURLConnection conn = null;
		// A result of -1 leaves conn null, and every caller treats that as a failed request.
		if (checkNetworkState() > 0) {
			try {
				url = new URL(strUrl);
				conn = (HttpURLConnection) url.openConnection();
			} catch (Exception e) {
				e.printStackTrace();
				conn = null;
			}
		}

		if (null != conn) {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
		}

		return conn;
	}

	/**
	 * Returns -1 when no network is available, 2 for Wi-Fi, 1 for mobile whose extra info equals
	 * CMWAP ignoring case, and 3 for other mobile; any other type, such as Ethernet, also falls
	 * through to -1.
	 */
	protected int checkNetworkState() {
		NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
		if (networkinfo == null || !networkinfo.isAvailable()) {
			return -1;
		} else {
			int netType = networkinfo.getType();
			if (netType == ConnectivityManager.TYPE_WIFI) {
				return 2;
			} else if (netType == ConnectivityManager.TYPE_MOBILE) {
				String extra_info = networkinfo.getExtraInfo();
				if (extra_info != null && extra_info.toLowerCase().equals(CMWAP)) {
					return 1;
				} else {
					return 3;
				}
			}

		}

		return -1;
	}
}
