/*
 * Stand-in for xUtils3's request description (org.xutils.http.RequestParams): URL, form body, and where a download
 * is saved.
 */
package org.xutils.http;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class RequestParams {
    private final String uri;
    final Map<String, String> bodyParams = new LinkedHashMap<>();
    boolean autoResume;
    String saveFilePath;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    /** No cookie store: no server the app calls sets one. */
    public void setUseCookie(boolean useCookie) {
    }

    /** A cancel stops at once in any case. */
    public void setCancelFast(boolean cancelFast) {
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.put(name, value);
    }

    public String toJSONString() {
        JSONObject json = new JSONObject();
        try {
            json.put("uri", uri);
            for (Map.Entry<String, String> e : bodyParams.entrySet()) json.put(e.getKey(), e.getValue());
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    @Override
    public String toString() {
        return uri;
    }
}
