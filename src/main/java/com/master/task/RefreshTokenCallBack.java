/*
 * Resumes a pay order after a token refresh: on success it posts the parameter list handed back by
 * the refresh flow, through pay2 for the Yingyongbao or Ysdk platforms and through pay otherwise.
 * On failure it shows a toast and passes the error on to the caller's callback. The order task
 * supplies context, platform and msg.
 */
package com.master.task;

import com.master.callback.MasterCallBack;
import com.master.common.SessionPrefs;
import com.master.model.MasterErrorInfo;
import com.master.utils.LogUtil;

import java.util.ArrayList;

final class RefreshTokenCallBack implements MasterCallBack {

    final MasterGotPayOrderTask orderTask;
    /**
     * The parameters built before the refresh, used by payAfterRefresh; onSuccess posts the list
     * it receives instead.
     */
    final ArrayList params;
    final MasterCallBack callback;

    RefreshTokenCallBack(MasterGotPayOrderTask orderTask, ArrayList parameters, MasterCallBack callback) {
        this.orderTask = orderTask;
        this.params = parameters;
        this.callback = callback;

    }

    private void payAfterRefresh() {
        SessionPrefs.getInstance(orderTask.context);
        LogUtil.i("tag2", "刷新成功，已更新accessToken");
        if ("Yingyongbao".equalsIgnoreCase(orderTask.platform) || "Ysdk".equalsIgnoreCase(orderTask.platform)) {
            orderTask.pay2(orderTask.msg, params, callback);
        } else {
            orderTask.pay(params, callback);
        }
    }

    @Override
    public final void onSuccess(Object o) {
        SessionPrefs.getInstance(orderTask.context);
        LogUtil.i("tag2", "刷新成功，已更新accessToken");
        // o: the order parameters rebuilt with the new token and sign
        if ("Yingyongbao".equalsIgnoreCase(orderTask.platform) || "Ysdk".equalsIgnoreCase(orderTask.platform)) {
            // The cast expects the refresh flow to pass an ArrayList; this platform test is the
            // positive form of doRequest's negated one, so the same platforms reach pay2.
            orderTask.pay2(orderTask.msg, (ArrayList) o, callback);
        } else {
            orderTask.pay((ArrayList) o, callback);
        }
    }

    @Override
    public final void onFailed(MasterErrorInfo errorInfo) {
        LogUtil.i("tag2", "刷新accessToken失败，生成订单失败");
        // The toast shows even when callback is null, so the user sees the failure either way.
        orderTask.toast("生成订单失败");
        if (callback != null) {
            callback.onFailed(errorInfo);
        }
    }
}
