/*
 * Sends a form body as a synchronous HTTP POST and returns the whole reply as a UTF-8 string,
 * blocking the calling thread while it waits.
 */
package com.obrario.newsdk.pay;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步POST表单，须在子线程调用；失败返回空串
 */
public class HttpUtil {
    public static String post(String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // The two limits are 15000 ms each, and the read limit applies to each wait for data,
            // not to the whole transfer.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            }
            return buf.toString("UTF-8");
        } catch (Exception e) {
            LogUtil2.log("HttpUtil", "post failed: " + e);
            return "";
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
