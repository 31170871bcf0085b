/*
 * Callback that receives an order result as an integer status, an order number and a message.
 */
package ga.ggaa.supersdk.callback;

public interface OrderCallback {
    void callback(int statu, String orderNo, String msg);
}
