package ga.ggaa.supersdk.callback;

public interface QuitCallBack {
    /**
     * @param statu , Logout status
     * @param agent  , Agent ID
     */
    void callback(int statu, String agent);
}
