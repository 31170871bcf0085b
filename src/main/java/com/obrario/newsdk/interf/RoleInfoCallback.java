/*
 * Result callback for role info handling, where failure carries a message string.
 */
package com.obrario.newsdk.interf;

public interface RoleInfoCallback {
    void OnSuccess();

    void OnFailed(String msg);
}
