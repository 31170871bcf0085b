package ga.ggaa.supersdk.callback;

/**
 * Receives the plateform id and the raw string returned by that channel's pay call.
 */
public interface RechargeCallBack {
    /**
     * @param plateform 渠道ID
     * @param msg         渠道调用 pay 方法返回值
     */
    void callback(int plateform, String msg);
}
