/*
 * Reports the exit dialog's cancel choice: it builds a new response with status 0 and the text
 * "取消", sends it with request code 8, then dismisses the dialog.
 */
package com.velvevo.sdk.standard.exit;

import android.content.DialogInterface;

import com.velvevo.sdk.standard.ISDKKitCallBack;
import com.velvevo.sdk.standard.beans.ResponseBody;
import com.velvevo.sdk.standard.beans.ResponseHead;
import com.velvevo.sdk.standard.beans.SDKKitResponse;

final class CancelClickListener implements DialogInterface.OnClickListener {
    private final ISDKKitCallBack callBack;
    CancelClickListener(ISDKKitCallBack callBack) {
        this.callBack = callBack;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SDKKitResponse response = new SDKKitResponse();
        ResponseHead head = new ResponseHead();
        ResponseBody body = new ResponseBody();
        head.setErrorMsg("取消");
        head.setStatus(0);
        response.setHead(head);
        response.setBody(body);
        // Request code 8 is the same one SDKKitCore.exitGame uses for its exit response.
        callBack.onResponse(response, 8);
        dialog.dismiss();
    }
}
