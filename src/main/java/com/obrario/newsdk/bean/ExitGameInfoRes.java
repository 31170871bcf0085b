/*
 * Reply wrapper that pairs an int result code and error text with one ExitGameAdInfo; it does not
 * interpret the code, and info stays null until it is set.
 */
package com.obrario.newsdk.bean;

public class ExitGameInfoRes {
	private String error;
	private ExitGameAdInfo info;
	private int result;

	public String getError() {
		return error;
	}

	public ExitGameAdInfo getInfo() {
		return info;
	}

	public int getResult() {
		return result;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setInfo(ExitGameAdInfo info) {
		this.info = info;
	}

	public void setResult(int result) {
		this.result = result;
	}

}
