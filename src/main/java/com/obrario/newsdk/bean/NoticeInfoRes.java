/*
 * Reply wrapper with an int result code, error text and one NoticeInfo; it only holds the values
 * and does not check that they agree.
 */
package com.obrario.newsdk.bean;

public class NoticeInfoRes {
	private String error;
	private NoticeInfo info;
	private int result;

	public String getError() {
		return error;
	}

	public NoticeInfo getInfo() {
		return info;
	}

	public int getResult() {
		return result;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setInfo(NoticeInfo info) {
		this.info = info;
	}

	public void setResult(int result) {
		this.result = result;
	}

}
