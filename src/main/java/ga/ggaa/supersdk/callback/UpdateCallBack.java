package ga.ggaa.supersdk.callback;

/**
 * Receives a state code and an apk url. This interface does not define which states carry a usable
 * url.
 */
public interface UpdateCallBack {
    /**
     *
     *
     * @param state 返回码
     * @param url apk 地址
     */
    void callback(int state, String url);
}
