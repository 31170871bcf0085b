/*
 * Sends the activation form built from a MasterActivationInfo as a POST to the activation URL
 * through HttpPostTask; ActivationCallBack translates the reply into success or failure for the
 * caller.
 */
package com.master.task;

import com.master.callback.MasterCallBack;
import com.master.contacts.Constant;
import com.master.model.MasterActivationInfo;
import com.master.net.HttpPostTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class MasterActivationTask {
    private HttpPostTask task;

    public static MasterActivationTask newInstance() {
        return new MasterActivationTask();
    }

    public void doRequest(MasterActivationInfo info, MasterCallBack<MasterActivationInfo> callback) {
        ArrayList<NameValuePair> postData = info.build();
        // A new HttpPostTask is made for each call, and the field holds the latest one.
        task = HttpPostTask.newInstance();
        task.doRequest(Constant.getUrlActivation(), postData, new ActivationCallBack(this, callback));
    }

}
