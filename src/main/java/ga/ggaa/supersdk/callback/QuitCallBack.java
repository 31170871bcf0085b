package ga.ggaa.supersdk.callback;

/**
 * Listener with a single method that receives the quit state and a message.
 */
public interface QuitCallBack {
    /**
     * @param state , Quit status
     * @param msg   , Status message
     */
    void callback(int state, String msg);
}
