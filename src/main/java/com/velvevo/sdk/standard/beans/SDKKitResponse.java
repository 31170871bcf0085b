/*
 * Pairs one head with one body. Both are null until set, so calling getHead().getStatus() on a
 * fresh response throws.
 */
package com.velvevo.sdk.standard.beans;

/**
 * 返回参数：head 为状态，body 为数据
 */
public class SDKKitResponse {
    private ResponseHead head;
    private ResponseBody body;

    public ResponseHead getHead() {
        return head;
    }

    public void setHead(ResponseHead head) {
        this.head = head;
    }

    public ResponseBody getBody() {
        return body;
    }

    public void setBody(ResponseBody body) {
        this.body = body;
    }
}
