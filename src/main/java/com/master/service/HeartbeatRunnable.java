/*
 * Runs each heartbeat: while the service is marked as gaming, it builds a heartbeat URL from the
 * stored login time info, fires an asynchronous GET through MasterLoginTimeTask with a
 * HeartbeatCallBack, and schedules itself again five minutes later.
 */
package com.master.service;

import com.master.task.MasterLoginTimeTask;
import com.master.utils.LogUtil;

final class HeartbeatRunnable implements Runnable {

    final MasterService service;

    HeartbeatRunnable(MasterService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // When isGaming is false the runnable neither sends nor reschedules, so an offline action
        // ends the cycle at the next tick.
        if (service.isGaming) {//正在游戏
            service.url = service.loginTimeInfo.buildUrl("http://hb.sdk.example/heartbeat?", service.isChooseGameServerId);
            LogUtil.e("tag", "通知服务器角色在线");
            LogUtil.e("tag", "heart - url:" + service.url);
            MasterLoginTimeTask.newInstance().doRequest(service.url, new HeartbeatCallBack(this));
            // Rescheduling happens right after the request starts, not in the callback, so the
            // cycle goes on whether the request succeeds or fails.
            service.startStatisticsGameTime();
        }
    }
}
