package ga.ggaa.supersdk.callback;

public interface UpdateCallBack {
    /**
     *
     *
     * @param version 最新版本
     * @param url apk 地址
     */
    void callback(int version, String url);
}
