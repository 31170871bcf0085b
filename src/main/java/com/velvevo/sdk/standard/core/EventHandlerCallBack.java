/*
 * Relays each message it receives to the wrapped Handler as a new message carrying the same what,
 * arg1, arg2 and obj.
 */
package com.velvevo.sdk.standard.core;

import android.os.Handler;
import android.os.Message;

/**
 * 平台请求结束后，把结果（what 请求，arg1 状态，obj 返回的json）转给 SDKKitCore 的 Handler
 */
class EventHandlerCallBack implements Handler.Callback {
    private final Handler handler;

    EventHandlerCallBack(Handler handler) {
        this.handler = handler;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A fresh copy is needed because the incoming Message is recycled once dispatch returns.
        handler.obtainMessage(msg.what, msg.arg1, msg.arg2, msg.obj).sendToTarget();
        // Returning true stops the owning Handler from also running its own handleMessage.
        return true;
    }
}
