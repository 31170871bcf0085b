/*
 * Outcome callback for a payment, with one method for each result: success, failure or cancel.
 */
package com.obrario.newsdk.interf;

public interface KWSdkGamePayCallback {
    void OnPaySuccess();

    void OnPayFailed();

    void OnPayCancel();
}
