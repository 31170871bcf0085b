/*
 * Stand-in for the SDKKit platform statistics SDK (outside code): the answer to init.
 */
package com.sdkkit.gameplatform.statistic.util;

public interface InitListener {
    void onSuccess();

    void onFailed();
}
