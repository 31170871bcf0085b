/*
 * Result callback for SDK initialization, reporting only success or failure.
 */
package com.obrario.newsdk.interf;

public interface KWSdkInitCallback {
    void OnSuccess();

    void OnFailed();
}
