/*
 * Reports the exit dialog's confirm choice: it builds a new response with status 1 and the text
 * "确定", sends it with request code 8, then dismisses the dialog.
 */
package com.velvevo.sdk.standard.exit;

import android.content.DialogInterface;

import com.velvevo.sdk.standard.ISDKKitCallBack;
import com.velvevo.sdk.standard.beans.ResponseBody;
import com.velvevo.sdk.standard.beans.ResponseHead;
import com.velvevo.sdk.standard.beans.SDKKitResponse;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    private final ISDKKitCallBack callBack;
    ConfirmClickListener(ISDKKitCallBack callBack) {
        this.callBack = callBack;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SDKKitResponse response = new SDKKitResponse();
        ResponseHead head = new ResponseHead();
        ResponseBody body = new ResponseBody();
        head.setErrorMsg("确定");
        head.setStatus(1);
        response.setHead(head);
        response.setBody(body);
        // Request code 8 matches the exit responses from SDKKitCore, so callers handle both the
        // same way.
        callBack.onResponse(response, 8);
        dialog.dismiss();
    }
}
