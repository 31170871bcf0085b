/*
 * Reply wrapper with an int result code, error text and one UpdateInfo.
 */
package com.obrario.newsdk.bean;

public class UpdateInfoRes {
	private String error;
	private UpdateInfo info;
	/**
	 * result is package-private while the other fields are private.
	 */
	int result;

	public String getError() {
		return error;
	}

	public UpdateInfo getInfo() {
		return info;
	}

	public int getResult() {
		return result;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setInfo(UpdateInfo info) {
		this.info = info;
	}

	public void setResult(int result) {
		this.result = result;
	}

}
