/*
 * Handles the reply to one heartbeat request sent by HeartbeatRunnable: an empty or null reply is
 * only logged, while any non-empty reply clears the owning service's isChooseGameServerId flag, so
 * later heartbeat URLs are built with false.
 */
package com.master.service;

import android.text.TextUtils;

import com.master.callback.MasterHttpCallBack;
import com.master.utils.LogUtil;

final class HeartbeatCallBack implements MasterHttpCallBack {

    final HeartbeatRunnable heartbeat;

    HeartbeatCallBack(HeartbeatRunnable heartbeat) {
        this.heartbeat = heartbeat;
    }

    @Override
    public final void onResponse(String responseString) {
        LogUtil.e("开始发送心跳包");
        if (TextUtils.isEmpty(responseString))
            LogUtil.e("tag", "通知服务器角色在线response is null");
        else {
            heartbeat.service.isChooseGameServerId = false;
            LogUtil.e("tag", "通知服务器角色在线response:" + responseString);
        }
    }

    /**
     * Cancellation needs no handling here, because the next heartbeat is scheduled by the runnable
     * whatever this reply turns out to be.
     */
    @Override
    public final void onCancel() {

    }
}
