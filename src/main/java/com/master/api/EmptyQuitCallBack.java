/*
 * No-op quit callback held by MasterBaseSDK as its fallback; cancel and quit both do nothing.
 */
package com.master.api;

import com.master.callback.MasterQuitCallBack;

final class EmptyQuitCallBack implements MasterQuitCallBack {
    final MasterBaseSDK sdk;


    EmptyQuitCallBack(MasterBaseSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void cancel() {

    }

    @Override
    public final void quit() {

    }
}
