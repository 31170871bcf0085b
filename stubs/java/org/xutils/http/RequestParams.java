/*
 * Stand-in for xUtils3's request description (org.xutils.http.RequestParams): URL, form body, cookie and cancel
 * flags, and where a download is saved.
 */
package org.xutils.http;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class RequestParams {
    private final String uri;
    final Map<String, String> bodyParams = new LinkedHashMap<>();
    boolean useCookie = true;
    boolean cancelFast;
    boolean autoResume;
    String saveFilePath;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void setUseCookie(boolean useCookie) {
        this.useCookie = useCookie;
    }

    public void setCancelFast(boolean cancelFast) {
        this.cancelFast = cancelFast;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public String getSaveFilePath() {
        return saveFilePath;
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
