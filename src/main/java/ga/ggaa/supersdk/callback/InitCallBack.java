package ga.ggaa.supersdk.callback;

/**
 * Listener with a single int state. No state values are defined in this interface.
 */
public interface InitCallBack {
    /**
     *
     * @param state 错误码
     */
    void callback(int state);
}
