/*
 * Reply wrapper with an int result code and a OneLineNoticeInfo in the field data, and no error
 * field, unlike the other reply classes here.
 */
package com.obrario.newsdk.bean;

public class OneLineNoticeInfoRes {
	private OneLineNoticeInfo data;
	private int result;

	public OneLineNoticeInfo getData() {
		return data;
	}

	public int getResult() {
		return result;
	}

	public void setData(OneLineNoticeInfo data) {
		this.data = data;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
