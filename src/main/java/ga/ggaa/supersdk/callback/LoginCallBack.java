/*
 * Callback that receives a login result as an integer state, a user ID and a token.
 */
package ga.ggaa.supersdk.callback;

public interface LoginCallBack {
    void callback(int state, String userID, String token);
}
