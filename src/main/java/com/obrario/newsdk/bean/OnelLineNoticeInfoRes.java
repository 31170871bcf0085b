package com.obrario.newsdk.bean;

public class OnelLineNoticeInfoRes {
	private OnelLineNoticeInfo data;
	private int result;

	public OnelLineNoticeInfo getData() {
		return data;
	}

	public int getResult() {
		return result;
	}

	public void setData(OnelLineNoticeInfo data) {
		this.data = data;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
